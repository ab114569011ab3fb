/*
 * Dagger factory that obtains a CheckListRepository from
 * RepositoryModule.provideCheckListRepository, feeding it the Firestore instance from its
 * provider.
 */
package com.pp.checklist.data.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pp.checklist.data.repository.CheckListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideCheckListRepositoryFactory implements Factory<CheckListRepository> {
  private final RepositoryModule module;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public RepositoryModule_ProvideCheckListRepositoryFactory(RepositoryModule module,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.module = module;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public CheckListRepository get() {
    // The Firestore provider is resolved on every get, and whether the module returns a fresh
    // repository each time is up to the module.
    return provideCheckListRepository(module, firestoreProvider.get());
  }

  public static RepositoryModule_ProvideCheckListRepositoryFactory create(RepositoryModule module,
      Provider<FirebaseFirestore> firestoreProvider) {
    return new RepositoryModule_ProvideCheckListRepositoryFactory(module, firestoreProvider);
  }

  public static CheckListRepository provideCheckListRepository(RepositoryModule instance,
      FirebaseFirestore firestore) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckListRepository(firestore));
  }
}
