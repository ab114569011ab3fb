/*
 * Injects DiaryEditorFragment's dependencies and wraps its context. Both onAttach overloads call
 * injectContextIfNeeded, which creates the context wrapper once and records the flag that r
 * consults. They then call inject, which on its first call only fills the restriction manager,
 * diary repository, image manager, voice records manager and a pending task repository. Component
 * access goes through generatedComponent, which lazily creates one FragmentComponentManager per
 * instance under a lock on a volatile field. inject casts this to DiaryEditorFragment, so only
 * that subclass can use it.
 */
package com.pp.checklist.ui.diary;

import diaryentry.DiaryEditorEntryPoint;

import componentsupport.ComponentProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pp.checklist.ui.common.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import uiutils.ContextUtils;

import managers.ImageManager;
import managers.VoiceRecordsManager;

import appdi.AppComponentHolder;
import appdi.AppComponent;

import appdata.PendingTaskRepository;
import appdata.RestrictionManager;

public abstract class Hilt_DiaryEditorFragment extends BaseFragment implements ComponentProvider {
   public ViewComponentManager.FragmentContextWrapper componentContext;
   public boolean disableGetContextFix;
   /**
    * Being volatile, together with componentManagerLock, lets the double check in
    * generatedComponent create the manager once even when several threads call it.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   @Override
   public final void onAttach(Activity activity) {
      this.O_3 = true;
      // A wrapper left from an earlier attach is compared against the new activity; a fresh
      // fragment has none, so the condition holds.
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

   /**
    * Its body runs only while componentContext is null, so the flag is read once, at the same time
    * the wrapper is built.
    */
   public final void injectContextIfNeeded() {
      if (this.componentContext == null) {
         Context context = super.r();
         this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
         this.disableGetContextFix = ContextUtils.isFragmentGetContextFixDisabled(super.r());
      }
   }

   public final void inject() {
      if (!this.injected) {
         this.injected = true;
         DiaryEditorEntryPoint entryPoint = (DiaryEditorEntryPoint) this.generatedComponent();
         DiaryEditorFragment fragment = (DiaryEditorFragment) this;
         AppComponent appComponent = ((AppComponentHolder) entryPoint).appComponent;
         fragment.restrictionManager = (RestrictionManager) appComponent.restrictionManagerProvider.get();
         fragment.diaryRepository = appComponent.diaryRepository();
         fragment.imageManager = (ImageManager) appComponent.imageManagerProvider.get();
         fragment.voiceRecordsManager = (VoiceRecordsManager) appComponent.voiceRecordsManagerProvider.get();
         // Unlike the other dependencies, this repository is not taken from the component but
         // built here from the default Firestore instance. A new one is made on each injection,
         // which the injected flag limits to one per fragment.
         FirebaseFirestore firestore = FirebaseFirestore.getInstance();
         fragment.pendingTaskRepository = new PendingTaskRepository(firestore, 7);
      }
   }

   @Override
   public final Context r() {
      if (super.r() == null && !this.disableGetContextFix) {
         return null;
      }
      this.injectContextIfNeeded();
      return this.componentContext;
   }
}
