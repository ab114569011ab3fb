/*
 * Injects dependencies into MoveListFragment. It wraps the fragment's context in a
 * FragmentContextWrapper and fills restrictionManager and listsRepository from the app component
 * exactly once. Both attach paths, E and F, create the wrapper first and then inject. The injected
 * flag stops a second attach from repeating the work. r hands out the wrapper in place of the
 * plain context.
 */
package com.pp.checklist.ui.lists.move;

import M6.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import c6.MoveListFragmentEntryPoint;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import k4.ContextUtils;

import p5.AppComponent;
import p5.FragmentComponentImpl;

import z5.RestrictionManager;

public abstract class Hilt_MoveListFragment extends BaseFragment implements ComponentProvider {
    /**
     * volatile plus componentLock give double-checked locking, so concurrent callers end up
     * sharing a single manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Taken from ContextUtils.isTablet when the wrapper is first created. It decides whether r may
     * return null.
     */
    public boolean disableGetContextFix;

    public boolean injected = false;

    @Override
    public final void E(Activity activity) {
        // Marks the attach callback as handled, as the superclass call would
        O_3 = true;
        // The condition holds when no wrapper exists yet, or when the existing wrapper resolves to
        // the same activity passed in.
        d_2.f(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final LayoutInflater M(Bundle savedInstanceState) {
        LayoutInflater inflater = super.M(savedInstanceState);
        // A new wrapper is made on each call, so views inflated through the clone get a context
        // tied to this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Created only once, so later changes to super.r() never replace the wrapper.
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.r(), this);
            disableGetContextFix = ContextUtils.isTablet(super.r());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // Both casts assume the generated component is a FragmentComponentImpl implementing
            // the entry point; otherwise ClassCastException is thrown.
            MoveListFragmentEntryPoint entryPoint = (MoveListFragmentEntryPoint) generatedComponent();
            MoveListFragment fragment = (MoveListFragment) this;
            AppComponent appComponent = ((FragmentComponentImpl) entryPoint).appComponent;
            fragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
            fragment.listsRepository = appComponent.listsRepository();
        }
    }

    @Override
    public final Context r() {
        // Returns null only while super.r() is null and the flag is false.
        if (super.r() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
