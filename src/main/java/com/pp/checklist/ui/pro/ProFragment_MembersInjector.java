/*
 * Fills a ProFragment's billingManager field through Dagger's MembersInjector contract.
 * injectMembers takes one BillingManager from the provider on each call and passes it to the
 * static injectBillingManager. That method writes the field directly, so the field must stay
 * visible within this package.
 */
package com.pp.checklist.ui.pro;

import com.pp.checklist.data.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProFragment_MembersInjector implements MembersInjector<ProFragment> {
  private final Provider<BillingManager> billingManagerProvider;

  public ProFragment_MembersInjector(Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<ProFragment> create(
      Provider<BillingManager> billingManagerProvider) {
    return new ProFragment_MembersInjector(billingManagerProvider);
  }

  @Override
  public void injectMembers(ProFragment instance) {
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectBillingManager(ProFragment instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
