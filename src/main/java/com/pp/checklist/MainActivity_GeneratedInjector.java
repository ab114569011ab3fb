/*
 * One-method contract that ActivityC implements to inject a MainActivity's members.
 */
package com.pp.checklist;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
