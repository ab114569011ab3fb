/*
 * Hilt base class for SearchFragment. It wraps the host context on attach, lazily builds the
 * fragment component and fills four fields of the concrete fragment from the app component a
 * single time. Each onAttach overload calls ensureComponentContext and then injectIfNeeded, and
 * the injection depends on the component that generatedComponent creates on first use. getContext
 * and onGetLayoutInflater return the wrapped context, not the raw host context.
 */
package com.pp.checklist.ui.search;

import M6.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import i6.SearchFragmentComponent;

import k4.ContextUtils;

import p5.AppComponent;
import p5.ComponentHolder;

import z5.RestrictionManager;

public abstract class Hilt_SearchFragment extends BaseFragment implements ComponentProvider {
    public FragmentContextWrapper componentContext;
    public boolean disableContextWrapping;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SearchFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // This passes only on the first attach, or when the fragment is attached again to the
        // activity already found behind componentContext.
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
        // The cloned inflater carries a FragmentContextWrapper, so views this fragment inflates
        // see the wrapped context.
        return inflater.cloneInContext(
                new FragmentContextWrapper(inflater, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field makes the unlocked null check safe to read, and the synchronized
        // block guarantees that only one FragmentComponentManager is ever created.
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
        // Built once from the base context present at the time; later calls keep the same wrapper
        // and flag.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableContextWrapping = ContextUtils.shouldDisableContextWrapping(super.getContext());
        }
    }
    // Field injection runs only once per fragment instance
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set first, so any later call skips injection. restrictionManager comes
            // from a provider, while the other three fields come from direct AppComponent
            // accessors. The cast requires a SearchFragment instance.
            injected = true;
            SearchFragmentComponent component = (SearchFragmentComponent) generatedComponent();
            SearchFragment fragment = (SearchFragment) this;
            AppComponent appComponent = ((ComponentHolder) component).appComponent;
            fragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
            fragment.listRepository = appComponent.getViewModel();
            fragment.categoryRepository = appComponent.getBinding();
            fragment.taskRepository = appComponent.getRepository();
        }
    }
    @Override
    public final Context getContext() {
        // Returns null while detached unless context wrapping was disabled at an earlier attach.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
}
