/*
 * Fills App's billingManager and restrictionManager fields from two Providers. The component
 * either calls injectMembers on an App or calls the static setters directly with values it has
 * already resolved.
 */
package com.pp.checklist;

import com.pp.checklist.data.billing.BillingManager;
import com.pp.checklist.data.repository.RestrictionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<RestrictionManager> restrictionManagerProvider;

  public App_MembersInjector(Provider<BillingManager> billingManagerProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  public static MembersInjector<App> create(Provider<BillingManager> billingManagerProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    return new App_MembersInjector(billingManagerProvider, restrictionManagerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Calls get() on each provider once per injection, billing before restriction. Whether each
    // call returns a shared or a fresh object depends on the binding's scope, not on this class.
    injectBillingManager(instance, billingManagerProvider.get());
    injectRestrictionManager(instance, restrictionManagerProvider.get());
  }

  /**
   * Assigns the field directly, so App's fields must be reachable from this package and cannot be
   * private or final.
   */
  public static void injectBillingManager(App instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectRestrictionManager(App instance, RestrictionManager restrictionManager) {
    instance.restrictionManager = restrictionManager;
  }
}
