/*
 * Serves as the injecting base class for TrashFragment. On attach it wraps the host context in a
 * FragmentContextWrapper, lazily builds a FragmentComponentManager, and copies a
 * RestrictionManager and the list and task repositories from the app-level component into
 * TrashFragment's fields. Both onAttach overloads run initContextWrapper before
 * injectFragmentMembers, so the wrapper exists before injection starts. getContext and
 * onGetLayoutInflater then hand out the wrapped context.
 */
package com.pp.checklist.ui.trash;

import components.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import support.ContextUtils;

import generated.GeneratedComponent;

import di.AppComponent;
import di.FragmentComponentImpl;

import restriction.RestrictionManager;

public abstract class Hilt_TrashFragment extends BaseFragment implements ComponentProvider {
    /**
     * Volatile so the unsynchronized first null check in generatedComponent sees a manager that
     * another thread has fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContextFix;
    public boolean injected;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    @Override
    public final Context getContext() {
        // With no host context the fragment reports null, unless the flag read when the wrapper
        // was built disables that. Otherwise the wrapper is created on demand and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            initContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // Fragment checks mCalled after onAttach, and this overload sets it directly instead of
        // calling super.
        mCalled = true;
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // d_2.f receives a condition and a message about retained fragments. The condition is that
        // no wrapper exists yet or that the wrapper resolves to this same activity.
        d_2.f(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragmentMembers();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragmentMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a FragmentContextWrapper makes inflated views carry this
        // fragment's wrapped context.
        return baseLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(baseLayoutInflater, this));
    }

    @Override // components.ComponentProvider
    public final Object generatedComponent() {
        // Double-checked locking means only a first caller that finds no manager takes
        // componentLock and builds one, and later calls skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            // The flag is read from the raw host context once, together with creating the wrapper.
            this.disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragmentMembers() {
        // Both onAttach overloads can run, and the flag makes any later call a no-op so the fields
        // are assigned once.
        if (this.injected) {
            return;
        }
        this.injected = true;
        GeneratedComponent generatedComponent = (GeneratedComponent) generatedComponent();
        TrashFragment trashFragment = (TrashFragment) this;
        FragmentComponentImpl componentImpl = (FragmentComponentImpl) generatedComponent;
        AppComponent appComponent = componentImpl.appComponent;
        trashFragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
        trashFragment.listRepository = appComponent.listRepository();
        trashFragment.taskRepository = appComponent.taskRepository();
    }
}
