/*
 * Supplies the concrete SelectListBottomSheet with its listRepository when the fragment attaches,
 * and hands out a context and layout inflater built around this fragment. Each onAttach overload
 * first creates componentContext, then, on the first attach only, sets injected and casts the
 * result of c() to the generated injector to read the repository from the app component. c()
 * creates componentManager lazily under double-checked locking, so every caller shares one
 * instance.
 */
package com.pp.checklist.ui.listcontent.move;

import M6.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.h;
import dagger.hilt.android.internal.managers.i_2;

import di.ComponentImpl;

import k4.u0_2;

import selectlist.SelectListBottomSheet_GeneratedInjector;

public abstract class Hilt_SelectListBottomSheet extends BottomSheetDialogFragment implements b_2 {
    public i_2 componentContext;
    /**
     * volatile so the unlocked null check in c() sees a manager published by another thread; the
     * second check inside the lock keeps two threads from each creating one.
     */
    public volatile h componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Set once together with componentContext; when true, getContext returns componentContext even
     * while the base context is null.
     */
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
        // The condition holds on a first attach, because componentContext is still null, and
        // afterwards only when h.b of the stored context equals the new activity.
        d_2.f(contextWrapper == null || h.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        // Set before the injector is read, so a second onAttach call skips injection entirely.
        this.injected = true;
        SelectListBottomSheet_GeneratedInjector injector = (SelectListBottomSheet_GeneratedInjector) c();
        ((SelectListBottomSheet) this).listRepository = ((ComponentImpl) injector).appComponent.listRepository();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        SelectListBottomSheet_GeneratedInjector injector = (SelectListBottomSheet_GeneratedInjector) c();
        ((SelectListBottomSheet) this).listRepository = ((ComponentImpl) injector).appComponent.listRepository();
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

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
