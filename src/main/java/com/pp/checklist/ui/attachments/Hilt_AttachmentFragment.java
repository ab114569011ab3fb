/*
 * Supplies AttachmentFragment with its dependencies and a context tied to the fragment. Either
 * attach entry, E with an Activity or F with a Context, first creates the FragmentContextWrapper.
 * It then injects restrictionManager, viewModel and attachmentsStore from the application
 * component exactly once. Afterwards r() and the inflater from M hand out that wrapper, and
 * generatedComponent builds its FragmentComponentManager on first use under componentLock.
 */
package com.pp.checklist.ui.attachments;

import attachmentsui.AttachmentFragmentInjector;

import components.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import utils.ContextUtils;

import injection.AppComponent;
import injection.FragmentComponent;

import repositories.RestrictionManager;

public abstract class Hilt_AttachmentFragment extends BaseFragment implements ComponentProvider {

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped to true before the component lookup, which keeps a second attach call from repeating
     * the injection.
     */
    public boolean injected = false;

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextDisabled;

    @Override
    public final void E(Activity activity) {
        this.O_3 = true;
        ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // Passes on the first attach, while the wrapper is still null. On a later attach it passes
        // only if the wrapper's activity is the argument itself.
        d_2.f(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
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
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked under componentLock: the volatile read avoids locking once the manager
        // exists.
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
        // Created on the first call only, with contextDisabled taken from the same base context at
        // that moment.
        if (componentContext == null) {
            Context context = super.r();
            componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextDisabled = ContextUtils.isContextFixDisabled(super.r());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // The casts require this object to be an AttachmentFragment and the component to
            // implement both AttachmentFragmentInjector and FragmentComponent; otherwise a
            // ClassCastException is thrown.
            AttachmentFragmentInjector injector = (AttachmentFragmentInjector) generatedComponent();
            FragmentComponent fragmentCImpl = (FragmentComponent) injector;
            AttachmentFragment fragment = (AttachmentFragment) this;
            AppComponent appComponent = fragmentCImpl.appComponent;
            fragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
            // viewModel is taken from taskRepository() and attachmentsStore from listRepository(),
            // both through direct calls on appComponent rather than through providers.
            fragment.viewModel = appComponent.taskRepository();
            fragment.attachmentsStore = appComponent.listRepository();
        }
    }

    @Override
    public final Context r() {
        // Null only if the base context is null while contextDisabled is false. For example, a
        // present base gives the wrapper, and a null base with contextDisabled true also gives the
        // wrapper.
        if (super.r() == null && !contextDisabled) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }
}
