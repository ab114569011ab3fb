/*
 * Supplies AuthFragment with its dependencies and a context tied to the fragment. Whichever attach
 * entry runs first, E with an Activity or F with a Context, builds the FragmentContextWrapper. It
 * then injects six fields exactly once from the application component: restrictionManager,
 * firebaseAuth, usersRepository, and the list, task and category repositories. Afterwards r() and
 * the inflater returned by M hand out that wrapper, and generatedComponent creates its
 * FragmentComponentManager lazily under componentLock.
 */
package com.pp.checklist.ui.auth;

import authui.AuthFragmentInjector;

import components.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import authentication.FirebaseAuthManager;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import utils.ContextUtils;

import injection.AppComponent;
import injection.FragmentComponent;

import repositories.RestrictionManager;
import repositories.UsersRepository;

public abstract class Hilt_AuthFragment extends BaseFragment implements ComponentProvider {

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injectFragment: it is set before the lookups, so a second attach skips injection.
     */
    public boolean injected = false;

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextDisabled;

    @Override
    public final void E(Activity activity) {
        this.O_3 = true;
        ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // Holds on the first attach, and whenever the wrapper's activity is the one passed now. A
        // different activity makes the condition false for d_2.f.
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
        // Views inflated through the returned inflater see the fragment wrapper rather than the
        // plain inflater context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager is built, and the second check, inside
        // the lock, stops two threads from each creating a manager.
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
        // Only the first call builds the wrapper and samples contextDisabled; both then stay
        // fixed.
        if (componentContext == null) {
            Context context = super.r();
            componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextDisabled = ContextUtils.isContextFixDisabled(super.r());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            AuthFragmentInjector injector = (AuthFragmentInjector) generatedComponent();
            FragmentComponent fragmentCImpl = (FragmentComponent) injector;
            AuthFragment fragment = (AuthFragment) this;
            AppComponent appComponent = fragmentCImpl.appComponent;
            fragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
            // firebaseAuth and usersRepository come from providers, while the other three
            // repositories come from direct appComponent calls. listRepository and
            // categoryRepository both go into fields typed AlarmRepository.
            fragment.firebaseAuth = (FirebaseAuthManager) appComponent.firebaseAuthProvider.get();
            fragment.usersRepository = (UsersRepository) appComponent.usersRepositoryProvider.get();
            fragment.listRepository = appComponent.listRepository();
            fragment.taskRepository = appComponent.taskRepository();
            fragment.categoryRepository = appComponent.categoryRepository();
        }
    }

    @Override
    public final Context r() {
        // Returns null only for a null base context with contextDisabled false; otherwise it
        // returns the wrapper, building it first if it is still missing.
        if (super.r() == null && !contextDisabled) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }
}
