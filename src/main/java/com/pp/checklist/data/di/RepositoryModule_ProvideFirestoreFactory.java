/*
 * Dagger factory that supplies the FirebaseFirestore instance from RepositoryModule; the
 * repository factories in this package take it through their Firestore providers.
 */
package com.pp.checklist.data.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideFirestoreFactory implements Factory<FirebaseFirestore> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideFirestoreFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFirestore get() {
    return provideFirestore(module);
  }

  public static RepositoryModule_ProvideFirestoreFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideFirestoreFactory(module);
  }

  public static FirebaseFirestore provideFirestore(RepositoryModule instance) {
    // Throws a NullPointerException if provideFirestore returns null, so neither repository is
    // built with a missing database.
    return Preconditions.checkNotNullFromProvides(instance.provideFirestore());
  }
}
