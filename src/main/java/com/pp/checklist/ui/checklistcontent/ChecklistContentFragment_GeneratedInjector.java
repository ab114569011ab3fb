/*
 * Declares the method through which ChecklistContentFragment receives its dependencies.
 */
package com.pp.checklist.ui.checklistcontent;

public interface ChecklistContentFragment_GeneratedInjector {
  void injectChecklistContentFragment(ChecklistContentFragment checklistContentFragment);
}
