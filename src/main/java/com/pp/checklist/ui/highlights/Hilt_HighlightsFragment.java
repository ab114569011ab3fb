/*
 * Prepares a highlights fragment for dependency injection. Attaching through either onAttach
 * overload first builds a component context from the base context. It then fills the
 * HighlightsFragment subclass's fields once from a lazily created component. generatedComponent
 * creates the FragmentComponentManager under componentLock, and getContext and onGetLayoutInflater
 * hand out i_2 instances built from this fragment rather than the plain base context.
 */
package com.pp.checklist.ui.highlights;

import component.ComponentProvider;

import injection.FragmentComponent;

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

public abstract class Hilt_HighlightsFragment extends BaseFragment implements ComponentProvider {
    public final Object componentLock = new Object();
    public i_2 componentContext;
    public boolean injected = false;
    public volatile FragmentComponentManager componentManager;
    public boolean isContextWrapped;

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and isContextWrapped is false. When that
        // flag is true, the context built earlier keeps being returned after the base context is
        // gone.
        if (super.getContext() == null && !this.isContextWrapped) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // Built only once, so later calls keep the first instance; the flag is read from the base
        // context at that same moment.
        if (this.componentContext == null) {
            this.componentContext = new i_2(super.getContext(), this);
            this.isContextWrapped = ContextUtils.isGetContextFixDisabled(super.getContext());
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
        this.called = true;
        i_2 c = this.componentContext;
        // The check passes on the first attach, when nothing is built yet, or when the earlier
        // context belongs to this same activity.
        d_2.f(c == null || FragmentComponentManager.findActivity(c) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public final void inject() {
        // Both onAttach overloads call this, so the flag stops the fields from being assigned
        // twice. It is set before any lookup that might fail.
        if (!this.injected) {
            this.injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            HighlightsFragment highlightsFragment = (HighlightsFragment) this;
            AppComponent appComponent = ((ApplicationEntryPoint) component).appComponent;
            // highlightRepository receives taskRepository() and checkListRepository receives
            // alarmRepository().
            highlightsFragment.restrictionManager =
                    (RestrictionManager) appComponent.restrictionManagerProvider.get();
            highlightsFragment.highlightRepository =
                    appComponent.taskRepository();
            highlightsFragment.checkListRepository =
                    appComponent.alarmRepository();
            FirebaseFirestore firebaseFirestore = FirebaseFirestore.b();
            // colorRepository does not come from the component; it is constructed here from a
            // FirebaseFirestore instance and the argument 1.
            highlightsFragment.colorRepository =
                    new AlarmRepository(firebaseFirestore, 1);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built manager, and the second check under the lock stops two threads from both creating
        // one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the clone get an i_2 made from the inflater and this fragment as
        // their context.
        return inflater.cloneInContext(new i_2(inflater, this));
    }
}
