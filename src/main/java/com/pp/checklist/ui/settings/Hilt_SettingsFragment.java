/*
 * Hilt base class for SettingsFragment. On attach it wraps the host context, creates the fragment
 * component on demand and injects restrictionManager and usersRepository from app-component
 * providers one time. Both onAttach overloads run the same two steps in the same order:
 * ensureComponentContext first, then injectIfNeeded, which needs generatedComponent. Callers of
 * getContext and onGetLayoutInflater receive the wrapped context.
 */
package com.pp.checklist.ui.settings;

import M6.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import j6.SettingsFragmentComponent;

import k4.ContextUtils;

import p5.AppComponent;
import p5.ComponentHolder;

import z5.RestrictionManager;
import z5.UsersRepository;

public abstract class Hilt_SettingsFragment extends BaseFragment implements ComponentProvider {
    public FragmentContextWrapper componentContext;
    public boolean disableContextWrapping;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SettingsFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check succeeds only when no wrapper exists yet or when its activity is the one now
        // attaching, so reattaching to a different activity fails here.
        d_2.f(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained."
        );
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through the clone gives child views the FragmentContextWrapper instead of the
        // plain host context.
        return inflater.cloneInContext(
                new FragmentContextWrapper(inflater, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        // The first null check runs without the lock for speed, and the second check inside the
        // lock keeps concurrent callers from building two managers; volatile makes the published
        // manager visible.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    public final void ensureComponentContext() {
        // Runs its body only once; the disable flag reflects the base context seen on that first
        // call.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableContextWrapping = ContextUtils.shouldDisableContextWrapping(super.getContext());
        }
    }
    // Field injection runs only once per fragment instance
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag guards against a second injection, and the cast fails with
            // ClassCastException unless this is a SettingsFragment.
            injected = true;
            SettingsFragmentComponent component = (SettingsFragmentComponent) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            AppComponent appComponent = ((ComponentHolder) component).appComponent;
            fragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
            fragment.usersRepository = (UsersRepository) appComponent.usersRepositoryProvider.get();
        }
    }
    @Override
    public final Context getContext() {
        // While the fragment has no base context this returns null, unless wrapping was disabled
        // at an earlier attach.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
}
