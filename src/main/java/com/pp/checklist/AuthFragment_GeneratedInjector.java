/*
 * One-method contract that FragmentC implements to inject an AuthFragment's members.
 */
package com.pp.checklist;

public interface AuthFragment_GeneratedInjector {
  void injectAuthFragment(AuthFragment authFragment);
}
