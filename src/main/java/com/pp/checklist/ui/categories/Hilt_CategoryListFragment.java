/*
 * Injects CategoryListFragment's dependencies and wraps its context. Each onAttach overload first
 * calls injectContextIfNeeded, which builds the context wrapper once and records the flag that r
 * uses. It then calls inject, which on its first call only pulls a restriction manager, a category
 * repository and a checklist repository from the application component reached through
 * generatedComponent. generatedComponent creates its FragmentComponentManager lazily, using a
 * locked double check on a volatile field. The instance must be a CategoryListFragment, since
 * inject casts this to that type.
 */
package com.pp.checklist.ui.categories;

import componentsupport.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import uiutils.ContextUtils;

import appdi.AppComponentHolder;
import appdi.AppComponent;

import categoryhelpers.CategoryListEntryPoint;

import appdata.RestrictionManager;

public abstract class Hilt_CategoryListFragment extends BaseFragment implements ComponentProvider {
   public ViewComponentManager.FragmentContextWrapper componentContext;
   public boolean disableGetContextFix;
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   /**
    * Flipped before any dependency is fetched, so repeated attaches inject at most once per
    * instance.
    */
   public boolean injected = false;

   @Override
   public final void onAttach(Activity activity) {
      this.O_3 = true;
      ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
      d_2.f(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.injectContextIfNeeded();
      this.inject();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.injectContextIfNeeded();
      this.inject();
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

   public final void injectContextIfNeeded() {
      if (this.componentContext == null) {
         Context context = super.r();
         // Built from the superclass context and this fragment; later r calls return this wrapper
         // rather than the superclass value.
         this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
         this.disableGetContextFix = ContextUtils.isFragmentGetContextFixDisabled(super.r());
      }
   }

   public final void inject() {
      if (!this.injected) {
         this.injected = true;
         CategoryListEntryPoint entryPoint = (CategoryListEntryPoint) this.generatedComponent();
         CategoryListFragment fragment = (CategoryListFragment) this;
         AppComponent appComponent = ((AppComponentHolder) entryPoint).appComponent;
         // The restriction manager comes from a provider, while the repositories come from
         // component methods. restrictionManager is the BaseFragment field that
         // getRestrictionManager reads.
         fragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
         fragment.categoryRepository = appComponent.categoryRepository();
         fragment.checkListRepository = appComponent.checklistRepository();
      }
   }

   @Override
   public final Context r() {
      // Returns null only when the superclass has no context and the flag read at wrapping time is
      // false. Otherwise the wrapper is created if needed and returned.
      if (super.r() == null && !this.disableGetContextFix) {
         return null;
      }
      this.injectContextIfNeeded();
      return this.componentContext;
   }
}
