/*
 * Declares the method through which CheckListsFragment receives its dependencies.
 */
package com.pp.checklist.ui.checklists;

public interface CheckListsFragment_GeneratedInjector {
  void injectCheckListsFragment(CheckListsFragment checkListsFragment);
}
