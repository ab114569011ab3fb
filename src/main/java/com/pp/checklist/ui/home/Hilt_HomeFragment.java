/*
 * Acts as the Hilt-style base for HomeFragment: it builds a per-fragment dependency component
 * lazily and fills HomeFragment's fields from it. Both E and F call initializeComponentContext and
 * then injectFragment, so whichever runs first does the work, and the injected flag turns the
 * second call into a no-op. r returns a FragmentContextWrapper around the superclass context
 * instead of that context itself, and M clones the inflater with a wrapper so that views inflated
 * through it are tied to this fragment.
 */
package com.pp.checklist.ui.home;

import M6.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentContextWrapper;

import k4.ContextUtils;

import p5.AppComponent;
import p5.ComponentHolder;

import t5.SelectedTabCache;

import U5.HomeFragmentInjector;

import z5.RestrictionManager;

public abstract class Hilt_HomeFragment extends BaseFragment implements ComponentProvider {
    public FragmentContextWrapper componentContext;
    /**
     * Declared volatile so that the double-checked locking in generatedComponent hands other
     * threads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Set once from the superclass context. When it is true, r keeps returning the wrapper even
     * after the superclass reports no context.
     */
    public boolean disableGetContextFix;

    @Override
    public final void E(Activity activity) {
        O_3 = true;
        FragmentContextWrapper contextWrapper = this.componentContext;
        // The condition holds on the first attach, when no wrapper exists yet, or when the wrapper
        // resolves to the same activity that is being attached.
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
            // Calls super.r rather than this.r, because this.r calls back into this method and
            // would recurse while componentContext is still null.
            this.componentContext = new FragmentContextWrapper(super.r(), this);
            this.disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.r());
        }
    }

    public final void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        HomeFragmentInjector homeFragmentInjector = (HomeFragmentInjector) generatedComponent();
        // This cast succeeds only because the concrete subclass is HomeFragment; any other
        // subclass would fail here with ClassCastException.
        HomeFragment homeFragment = (HomeFragment) this;
        AppComponent appComponent = ((ComponentHolder) homeFragmentInjector).appComponent;
        homeFragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
        homeFragment.categoryRepository = appComponent.getCategoryRepository();
        homeFragment.listRepository = appComponent.getListRepository();
        homeFragment.selectedTabCache = (SelectedTabCache) appComponent.selectedTabCacheProvider.get();
    }

    @Override
    public final Context r() {
        // Returns null while the superclass has no context, unless disableGetContextFix is set;
        // otherwise it builds the wrapper if needed.
        if (super.r() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
