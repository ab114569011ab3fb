/*
 * Dagger factory that hands out the FirebaseAuthManager returned by
 * RepositoryModule.provideFirebaseAuthManager, which takes no dependencies.
 */
package com.pp.checklist.data.di;

import com.pp.checklist.data.auth.FirebaseAuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideFirebaseAuthManagerFactory implements Factory<FirebaseAuthManager> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideFirebaseAuthManagerFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuthManager get() {
    return provideFirebaseAuthManager(module);
  }

  public static RepositoryModule_ProvideFirebaseAuthManagerFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideFirebaseAuthManagerFactory(module);
  }

  public static FirebaseAuthManager provideFirebaseAuthManager(RepositoryModule instance) {
    // A null return from the module method fails here with a NullPointerException instead of
    // reaching injected fields; each call runs the module method again.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAuthManager());
  }
}
