/*
 * Injects usersRepository into SortListsDialog. It mirrors the fragment wrapper: both attach
 * paths, E and F, create a FragmentContextWrapper and then inject once, guarded by the injected
 * flag. The component manager is created lazily under double-checked locking, and r returns the
 * wrapper.
 */
package com.pp.checklist.ui.lists.sort;

import M6.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseDialog;

import d6.SortListsDialogEntryPoint;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import k4.ContextUtils;

import p5.FragmentComponentImpl;

import z5.UsersRepository;

public abstract class Hilt_SortListsDialog extends BaseDialog implements ComponentProvider {
    /**
     * Read without the lock on the fast path; volatile makes a manager built by another thread
     * visible.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    /**
     * Set before the lookups run, so a second attach does not repeat injection.
     */
    public boolean injected = false;

    @Override
    public final void E(Activity activity) {
        // Marks the attach callback as handled, as the superclass call would
        O_3 = true;
        d_2.f(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContextWrapper();
        injectDialog();
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        initContextWrapper();
        injectDialog();
    }

    @Override
    public final LayoutInflater M(Bundle savedInstanceState) {
        LayoutInflater inflater = super.M(savedInstanceState);
        // Each call wraps a fresh context around the inflater's, so inflated views resolve through
        // this dialog.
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

    @Override
    public final Context r() {
        // Null only while super.r() is null and disableGetContextFix is false; otherwise the wrapper
        // is returned even if super.r() is null.
        if (super.r() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.r(), this);
            // Computed once, together with the wrapper; later calls do not recheck.
            disableGetContextFix = ContextUtils.isTablet(super.r());
        }
    }

    public final void injectDialog() {
        if (!injected) {
            injected = true;
            // The cast chain requires the component to be a FragmentComponentImpl; usersRepository
            // comes from the app component's provider.
            SortListsDialogEntryPoint entryPoint = (SortListsDialogEntryPoint) generatedComponent();
            ((SortListsDialog) this).usersRepository = (UsersRepository) ((FragmentComponentImpl) entryPoint).appComponent.usersRepositoryProvider.get();
        }
    }
}
