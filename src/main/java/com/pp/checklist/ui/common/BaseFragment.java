/*
 * Base for fragments that gate features on a RestrictionManager. runIfPro and
 * runIfWithinImageLimit decide whether to run a block or to send the user to the ProFragment or to
 * a limit dialog. getRestrictionManager throws when the field was never set, so a subclass must
 * fill restrictionManager before either gate is used. Q logs the screen through EventLogger.
 */
package com.pp.checklist.ui.common;

import dialogs.DialogClickListener;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pp.checklist.data.model.firestore.FirestoreUser;
import com.pp.checklist.ui.pro.ProFragment;
import com.pp.checklist.util.EventLogger;

import uiutils.ContextUtils;

import managers.EventName;

import functions.Function0;

import kotlinsupport.KotlinIntrinsics;

import appdata.RestrictionManager;

public class BaseFragment extends Fragment {
   public RestrictionManager restrictionManager;

   @Override
   public void Q() {
      this.O_3 = true;
      EventLogger.INSTANCE.logScreen(this);
   }

   public final RestrictionManager getRestrictionManager() {
      RestrictionManager restrictionManager = this.restrictionManager;
      if (restrictionManager == null) {
         KotlinIntrinsics.throwUninitializedPropertyAccessException("restrictionManager");
         throw null;
      }

      return restrictionManager;
   }

   public final void showProFragment() {
      // Any exception while building the transaction is printed and swallowed, and the caller
      // continues normally.
      try {
         FragmentManager fragmentManager = this.Z().s();
         BackStackRecord transaction = new BackStackRecord(fragmentManager);
         transaction.k(2131296594, new ProFragment(), null);
         transaction.c();
         transaction.f();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void runIfPro(Function0 block) {
      if (this.getRestrictionManager().pro) {
         block.invoke();
      } else {
         this.showProFragment();
      }
   }

   public final void runIfWithinImageLimit(Function0 block) {
      RestrictionManager restrictionManager = this.getRestrictionManager();
      // Pro users skip the checks. Example: a free, non-beta user with 9 images runs the block,
      // while one with 10 gets the dialog; a beta user runs it at any count.
      if (!restrictionManager.pro) {
         FirestoreUser user = restrictionManager.state.user;
         // Without a loaded user, or for free users at 10 images or more, show the limit dialog.
         if (user == null || !user.getProUser() && !user.betaUser && user.getImageCount() >= 10L) {
            EventLogger.INSTANCE.logEvent(EventName.IMAGE_LIMIT);
            ContextUtils.showDialog(this, this.v(2131886120), this.v(2131886333), new DialogClickListener(this, 3));
            return;
         }
      }

      block.invoke();
   }
}
