/*
 * Acts as the base for ListContentFragment and follows the same pattern as the home fragment base:
 * a lazily built component, a wrapped context and one-time field injection triggered from E or F.
 * Besides the restriction manager, the two repositories and the image manager taken from
 * AppComponent, injectFragment constructs two Firestore-backed repositories directly. Those two
 * are therefore new instances on every injection rather than objects supplied by the component.
 */
package com.pp.checklist.ui.listcontent;

import M6.ComponentProvider;

import V5.ListContentFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentContextWrapper;

import k4.ContextUtils;

import n6.ImageManager;

import p5.AppComponent;
import p5.ComponentHolder;

import z5.AlarmRepository;
import z5.PendingTaskRepository;
import z5.RestrictionManager;

public abstract class Hilt_ListContentFragment extends BaseFragment implements ComponentProvider {
    public FragmentContextWrapper componentContext;
    /**
     * Declared volatile so that a manager published inside the synchronized block is seen fully
     * built by threads that skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injectFragment so that fields are assigned only once, even though both E and F call
     * it.
     */
    public boolean injected = false;
    public boolean disableGetContextFix;

    @Override
    public final void E(Activity activity) {
        O_3 = true;
        FragmentContextWrapper contextWrapper = this.componentContext;
        // The condition passes when there is no wrapper yet, or when the wrapper's activity is the
        // one now being attached.
        d_2.f(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater M(Bundle savedInstanceState) {
        LayoutInflater inflater = super.M(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Uses super.r because this.r calls initializeComponentContext and would loop while
            // componentContext is null.
            this.componentContext = new FragmentContextWrapper(super.r(), this);
            this.disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.r());
        }
    }

    public final void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ListContentFragmentInjector listContentFragmentInjector = (ListContentFragmentInjector) generatedComponent();
        // The cast holds only when the concrete class is ListContentFragment; any other subclass
        // throws ClassCastException here.
        ListContentFragment listContentFragment = (ListContentFragment) this;
        AppComponent appComponent = ((ComponentHolder) listContentFragmentInjector).appComponent;
        listContentFragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
        listContentFragment.taskRepository = appComponent.getTaskRepository();
        listContentFragment.checkListRepository = appComponent.getListRepository();

        // These two repositories are built with new here instead of coming from appComponent
        // providers, so each fragment instance gets its own copies.
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.b();
        listContentFragment.highlightRepository = new AlarmRepository(firebaseFirestore, 1);
        FirebaseFirestore firebaseFirestore2 = FirebaseFirestore.b();
        listContentFragment.pendingTaskRepository = new PendingTaskRepository(firebaseFirestore2, 7);
        listContentFragment.dataHelper = (ImageManager) appComponent.imageManagerProvider.get();
    }

    @Override
    public final Context r() {
        // Returns null while the superclass has no context, unless disableGetContextFix is set;
        // otherwise it returns the lazily built wrapper.
        if (super.r() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
