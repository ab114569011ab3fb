/*
 * One-method contract, implemented by SingletonC, for injecting members into an App.
 */
package com.pp.checklist;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
