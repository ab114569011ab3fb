/*
 * Injects ListsFragment's restrictionManager, listRepository, taskRepository, settings and
 * categoryRepository when it attaches, and hands out a context and layout inflater built around
 * this fragment. Both onAttach overloads create componentContext first and then call injectFields,
 * whose body runs on the first call only. c() lazily creates componentManager under double-checked
 * locking, and its result is cast to the generated injector to reach the app component.
 */
package com.pp.checklist.ui.lists;

import M6.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.h;
import dagger.hilt.android.internal.managers.i_2;

import di.AppComponent;
import di.ComponentImpl;

import k4.u0_2;

import listsui.ListsFragment_GeneratedInjector;

import repository.RestrictionManager;
import repository.Settings;

public abstract class Hilt_ListsFragment extends BaseFragment implements b_2 {
    public i_2 componentContext;
    /**
     * volatile pairs with the lock in c() so the unlocked read sees a fully published manager and
     * only one manager is ever created.
     */
    public volatile h componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public boolean disableGetContextFix;

    @Override
    public final Object c() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new h(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final void onAttach(Activity activity) {
        this.mCalled = true;
        i_2 contextWrapper = this.componentContext;
        // The condition holds on a first attach, when componentContext is null; afterwards h.b of
        // the stored context has to equal the new activity.
        d_2.f(contextWrapper == null || h.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFields();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new i_2(inflater, this));
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new i_2(super.getContext(), this);
            this.disableGetContextFix = u0_2.C(super.getContext());
        }
    }

    public final void injectFields() {
        if (this.injected) {
            return;
        }
        // The flag is set before any field is read, so a repeated attach returns at once without
        // touching the fields again.
        this.injected = true;
        ListsFragment_GeneratedInjector injector = (ListsFragment_GeneratedInjector) c();
        ListsFragment listsFragment = (ListsFragment) this;
        AppComponent appComponent = ((ComponentImpl) injector).appComponent;
        // restrictionManager and settings come from provider get() calls cast to their types,
        // while the three repositories come from factory methods on appComponent.
        listsFragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
        listsFragment.listRepository = appComponent.listRepository();
        listsFragment.taskRepository = appComponent.taskRepository();
        listsFragment.settings = (Settings) appComponent.settingsProvider.get();
        listsFragment.categoryRepository = appComponent.categoryRepository();
    }

    @Override
    public final Context getContext() {
        // With a null base context and disableGetContextFix false, callers get null instead of
        // componentContext.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
