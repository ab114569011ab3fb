/*
 * Injects AboutFragment's dependencies and gives it a context tied to the fragment. The first
 * attach through E or F builds a FragmentContextWrapper around the base context. It then pulls
 * restrictionManager and preferences, once only, from the application component reached through
 * generatedComponent. Afterwards r() and M expose that wrapper to callers and to inflated views,
 * and the component manager is created lazily under a lock and reused for every lookup.
 */
package com.pp.checklist.ui.about;

import aboutui.AboutFragmentInjector;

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

import settings.AppPreferences;

public abstract class Hilt_AboutFragment extends BaseFragment implements ComponentProvider {

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the lookup so that injectFragment assigns the fields at most once, even though E
     * and F both call it.
     */
    public boolean injected = false;

    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Computed together with componentContext; it decides what r() returns when the base context
     * is null.
     */
    public boolean contextDisabled;

    @Override
    public final void E(Activity activity) {
        this.O_3 = true;
        ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // The condition is true on the first attach, when no wrapper exists yet, or when the
        // existing wrapper belongs to the same activity. A different activity gives d_2.f a false
        // condition along with the message.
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
        // Clones the inflater inside a wrapper, so views inflated for this fragment get the
        // fragment-bound context.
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

    public final void initContextWrapper() {
        // Built once; later calls keep the first wrapper even if the base context has since
        // changed.
        if (componentContext == null) {
            Context context = super.r();
            componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextDisabled = ContextUtils.isContextFixDisabled(super.r());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            AboutFragmentInjector injector = (AboutFragmentInjector) generatedComponent();
            FragmentComponent fragmentCImpl = (FragmentComponent) injector;
            AboutFragment fragment = (AboutFragment) this;
            AppComponent appComponent = fragmentCImpl.appComponent;
            fragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
            fragment.preferences = (AppPreferences) appComponent.preferencesProvider.get();
        }
    }

    @Override
    public final Context r() {
        // Returns null only when the base context is null and contextDisabled is false. When
        // contextDisabled is true, the wrapper is returned anyway.
        if (super.r() == null && !contextDisabled) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }
}
