/*
 * Dagger factory that builds a new BillingManager from a users repository and a restriction
 * manager each time get is called.
 */
package com.pp.checklist.data.billing;

import com.pp.checklist.data.repository.RestrictionManager;
import com.pp.checklist.data.repository.UsersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManager_Factory implements Factory<BillingManager> {
  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<RestrictionManager> restrictionManagerProvider;

  public BillingManager_Factory(Provider<UsersRepository> usersRepositoryProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  @Override
  public BillingManager get() {
    // Asks each provider for its instance at call time, so their scoping decides whether instances
    // are shared; no BillingManager is cached here.
    return newInstance(usersRepositoryProvider.get(), restrictionManagerProvider.get());
  }

  public static BillingManager_Factory create(Provider<UsersRepository> usersRepositoryProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    return new BillingManager_Factory(usersRepositoryProvider, restrictionManagerProvider);
  }

  /**
   * Lets injection code build a BillingManager directly when it already holds both dependencies,
   * bypassing the providers.
   */
  public static BillingManager newInstance(UsersRepository usersRepository,
      RestrictionManager restrictionManager) {
    return new BillingManager(usersRepository, restrictionManager);
  }
}
