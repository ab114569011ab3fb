/*
 * Dagger factory that builds an ImageManager by passing the ImageRepository from its provider to
 * RepositoryModule.provideImageManager.
 */
package com.pp.checklist.data.di;

import com.pp.checklist.util.ImageManager;
import com.pp.checklist.util.ImageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideImageManagerFactory implements Factory<ImageManager> {
  private final RepositoryModule module;

  private final Provider<ImageRepository> imageRepositoryProvider;

  public RepositoryModule_ProvideImageManagerFactory(RepositoryModule module,
      Provider<ImageRepository> imageRepositoryProvider) {
    this.module = module;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public ImageManager get() {
    // The repository is fetched from its provider on each get before the module method runs, so a
    // scoped ImageRepository binding is shared across managers while an unscoped one is new each
    // time.
    return provideImageManager(module, imageRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideImageManagerFactory create(RepositoryModule module,
      Provider<ImageRepository> imageRepositoryProvider) {
    return new RepositoryModule_ProvideImageManagerFactory(module, imageRepositoryProvider);
  }

  public static ImageManager provideImageManager(RepositoryModule instance,
      ImageRepository imageRepository) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImageManager(imageRepository));
  }
}
