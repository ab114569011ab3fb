/*
 * Dagger factory that builds RestrictionManager from a UsersRepository provider. get asks the
 * provider for a repository on every call and returns a new RestrictionManager each time.
 * newInstance does the same construction from a repository already at hand.
 */
package com.pp.checklist.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestrictionManager_Factory implements Factory<RestrictionManager> {
  private final Provider<UsersRepository> usersRepositoryProvider;

  public RestrictionManager_Factory(Provider<UsersRepository> usersRepositoryProvider) {
    this.usersRepositoryProvider = usersRepositoryProvider;
  }

  @Override
  public RestrictionManager get() {
    return newInstance(usersRepositoryProvider.get());
  }

  public static RestrictionManager_Factory create(
      Provider<UsersRepository> usersRepositoryProvider) {
    return new RestrictionManager_Factory(usersRepositoryProvider);
  }

  public static RestrictionManager newInstance(UsersRepository usersRepository) {
    return new RestrictionManager(usersRepository);
  }
}
