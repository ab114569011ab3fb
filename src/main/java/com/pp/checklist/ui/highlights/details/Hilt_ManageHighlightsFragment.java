/*
 * Prepares a manage-highlights fragment for dependency injection. Either onAttach overload builds
 * a component context from the base context, then runs a one-time inject. That inject sets the
 * fragment's restriction manager and assembles a new ManageHighlightsViewModel from component
 * repositories plus a Firestore-backed one. The FragmentComponentManager is created lazily under
 * componentLock, and getContext and onGetLayoutInflater supply i_2 instances built from this
 * fragment.
 */
package com.pp.checklist.ui.highlights.details;

import component.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.i_2;

import utils.ContextUtils;

import di.ApplicationEntryPoint;
import di.AppComponent;

import repository.AlarmRepository;
import repository.RestrictionManager;
import repository.TaskRepository;

import managehighlights.ManageHighlightsComponent;
import managehighlights.ManageHighlightsViewModel;

public abstract class Hilt_ManageHighlightsFragment extends BaseFragment implements ComponentProvider {

    public final Object componentLock = new Object();

    public volatile FragmentComponentManager componentManager;

    public i_2 componentContext;

    public boolean injected = false;

    public boolean isContextWrapped;

    @Override
    public final Context getContext() {
        // Returns null only with no base context and isContextWrapped false; otherwise it ensures
        // the component context exists and returns it, even after detach when the flag is true.
        if (super.getContext() == null && !isContextWrapped) {
            return null;
        } else {
            initializeComponentContext();
            return componentContext;
        }
    }

    public final void initializeComponentContext() {
        // The first call fixes both the context instance and the flag, both taken from the base
        // context at that time.
        if (componentContext == null) {
            componentContext = new i_2(super.getContext(), this);
            isContextWrapped = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        called = true;
        i_2 componentContext = this.componentContext;
        // The check passes when no context was built yet or when the earlier one resolves to the
        // same activity now attaching.
        d_2.f(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public final void inject() {
        // The flag is set before the lookups, so whichever onAttach runs first does the work and
        // the other skips it.
        if (!injected) {
            injected = true;
            ManageHighlightsComponent c = ((ManageHighlightsComponent) generatedComponent());
            ManageHighlightsFragment fragment = (ManageHighlightsFragment) this;
            AppComponent component = ((ApplicationEntryPoint) c).appComponent;
            // The restriction manager comes from a provider. The view model is constructed
            // directly here, so each fragment instance gets its own.
            fragment.restrictionManager = (RestrictionManager) component.restrictionManagerProvider.get();
            AlarmRepository appAlarmRepository = component.alarmRepository();
            TaskRepository checkListRepository = component.taskRepository();
            FirebaseFirestore firebaseFirestore = FirebaseFirestore.b();
            // A second AlarmRepository, built from a FirebaseFirestore instance with argument 1,
            // fills the view model's middle parameter between the component's alarm and task
            // repositories.
            AlarmRepository firestoreAlarmRepository = new AlarmRepository(firebaseFirestore, 1);
            fragment.viewModel = new ManageHighlightsViewModel(
                    appAlarmRepository,
                    firestoreAlarmRepository,
                    checkListRepository
            );
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the recheck under componentLock ensure concurrent callers create
        // only one manager and see it fully constructed.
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
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the clone get an i_2 made from the inflater and this fragment as
        // their context.
        return inflater.cloneInContext(new i_2(inflater, this));
    }
}
