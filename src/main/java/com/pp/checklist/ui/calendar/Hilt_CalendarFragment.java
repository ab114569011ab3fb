/*
 * Supplies CalendarFragment with its dependencies and a wrapped context. When the fragment
 * attaches, either onAttach overload wraps the current context once. Then, on the first attach
 * only, it fetches the fragment's component and copies a checklist repository into the subclass.
 * The component comes from generatedComponent, which lazily creates a single
 * FragmentComponentManager under a lock. r returns the wrapped context instead of the superclass
 * value, and M clones the inflater so that inflated views see a wrapper built around this
 * fragment. The concrete instance must be a CalendarFragment, because injection casts this to that
 * type.
 */
package com.pp.checklist.ui.calendar;

import calendarentry.CalendarEntryPoint;

import componentsupport.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.d_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import uiutils.ContextUtils;

import appdi.AppComponentHolder;

public abstract class Hilt_CalendarFragment extends Fragment implements ComponentProvider {
   public ViewComponentManager.FragmentContextWrapper componentContext;
   /**
    * Read from the superclass context when the wrapper is built. While it is false, r reports null
    * whenever the superclass has no context.
    */
   public boolean disableGetContextFix;
   /**
    * Volatile, so the unlocked null check in generatedComponent sees a manager fully built by
    * another thread.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   /**
    * Set before the first injection, so a later onAttach call through either overload leaves the
    * injected repository untouched.
    */
   public boolean injected = false;

   @Override
   public final void onAttach(Activity activity) {
      this.O_3 = true;
      ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
      // The condition passed here holds when no wrapper exists yet, or when the wrapper's activity
      // is the activity now being attached.
      d_2.f(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.inject();
      if (!this.injected) {
         this.injected = true;
         CalendarEntryPoint entryPoint = (CalendarEntryPoint) this.generatedComponent();
         ((CalendarFragment) this).checklistRepository = ((AppComponentHolder) entryPoint).appComponent.checklistRepository();
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.inject();
      if (!this.injected) {
         this.injected = true;
         CalendarEntryPoint entryPoint = (CalendarEntryPoint) this.generatedComponent();
         ((CalendarFragment) this).checklistRepository = ((AppComponentHolder) entryPoint).appComponent.checklistRepository();
      }
   }

   @Override
   public final LayoutInflater M(Bundle bundle) {
      LayoutInflater inflater = super.M(bundle);
      return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   // Wraps the fragment's context once so the component can be reached through it.
   public final void inject() {
      if (this.componentContext == null) {
         Context context = super.r();
         this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
         this.disableGetContextFix = ContextUtils.isFragmentGetContextFixDisabled(super.r());
      }
   }

   @Override
   public final Context r() {
      // Example: with no superclass context and the flag false, this returns null. With the flag
      // true, it still builds and returns the wrapper, whose base context is then the null
      // superclass value.
      if (super.r() == null && !this.disableGetContextFix) {
         return null;
      }
      this.inject();
      return this.componentContext;
   }
}
