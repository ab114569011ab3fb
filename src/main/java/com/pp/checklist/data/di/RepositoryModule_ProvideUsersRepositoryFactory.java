/*
 * Dagger factory that obtains a UsersRepository from RepositoryModule.provideUsersRepository,
 * giving it the FirebaseFirestore supplied by its provider.
 */
package com.pp.checklist.data.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pp.checklist.data.repository.UsersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideUsersRepositoryFactory implements Factory<UsersRepository> {
  private final RepositoryModule module;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public RepositoryModule_ProvideUsersRepositoryFactory(RepositoryModule module,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.module = module;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public UsersRepository get() {
    // Resolves Firestore on each get, so building this factory does not yet touch Firestore.
    return provideUsersRepository(module, firestoreProvider.get());
  }

  public static RepositoryModule_ProvideUsersRepositoryFactory create(RepositoryModule module,
      Provider<FirebaseFirestore> firestoreProvider) {
    return new RepositoryModule_ProvideUsersRepositoryFactory(module, firestoreProvider);
  }

  public static UsersRepository provideUsersRepository(RepositoryModule instance,
      FirebaseFirestore firestore) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so code
    // injecting UsersRepository can rely on a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.provideUsersRepository(firestore));
  }
}
