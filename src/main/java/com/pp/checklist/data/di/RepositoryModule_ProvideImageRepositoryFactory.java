/*
 * Dagger factory that returns the ImageRepository made by RepositoryModule.provideImageRepository,
 * the type the ImageManager factory draws on.
 */
package com.pp.checklist.data.di;

import com.pp.checklist.util.ImageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideImageRepositoryFactory implements Factory<ImageRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideImageRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ImageRepository get() {
    return provideImageRepository(module);
  }

  public static RepositoryModule_ProvideImageRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideImageRepositoryFactory(module);
  }

  public static ImageRepository provideImageRepository(RepositoryModule instance) {
    // A null result from the module throws a NullPointerException here; no instance is cached, so
    // each get calls the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideImageRepository());
  }
}
