/*
 * Hilt base class for PinFragment. On attach it wraps the host context, lazily builds the fragment
 * component and injects usersRepository once from the app component's provider. Both onAttach
 * overloads run ensureComponentContext before injectIfNeeded, because injection reads the
 * component that generatedComponent creates on demand. getContext and onGetLayoutInflater hand out
 * the wrapped context in place of the raw one.
 */
package com.pp.checklist.ui.pin;

import M6.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.d_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import g6.PinFragmentComponent;

import k4.ContextUtils;

import p5.ComponentHolder;

import z5.UsersRepository;

public abstract class Hilt_PinFragment extends Fragment implements ComponentProvider {
    public FragmentContextWrapper componentContext;
    public boolean disableContextWrapping;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_PinFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds only on the first attach, or when reattaching to the same activity
        // that is already behind componentContext.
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
        // Cloning the inflater into a FragmentContextWrapper gives every view inflated by this
        // fragment the wrapped context.
        return inflater.cloneInContext(
                new FragmentContextWrapper(inflater, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the lock stops two threads from each creating one.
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
        // The wrapper and the disable flag are fixed from the base context on the first call and
        // are never recomputed.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableContextWrapping = ContextUtils.shouldDisableContextWrapping(super.getContext());
        }
    }
    // Field injection runs only once per fragment instance
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, and the cast below requires this instance to be a
            // PinFragment, otherwise it throws ClassCastException.
            injected = true;
            PinFragmentComponent component = (PinFragmentComponent) generatedComponent();
            ((PinFragment) this).usersRepository =
                    (UsersRepository) ((ComponentHolder) component).appComponent.usersRepositoryProvider.get();
        }
    }
    @Override
    public final Context getContext() {
        // Before attach the base context is null, so this returns null unless wrapping was
        // disabled at an earlier attach.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
}
