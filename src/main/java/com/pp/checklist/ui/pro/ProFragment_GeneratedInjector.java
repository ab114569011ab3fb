/*
 * Declares the hook that injects a ProFragment's dependencies.
 */
package com.pp.checklist.ui.pro;

public interface ProFragment_GeneratedInjector {
  void injectProFragment(ProFragment proFragment);
}
