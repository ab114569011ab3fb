/*
 * Dagger module that builds the data layer. The auth manager, image manager and image repository
 * are singletons, and the image manager is built from the provided image repository. The users and
 * checklist repositories are unscoped, so each injection gets a new instance, and all of them
 * share the Firestore from this module.
 */
package com.pp.checklist.data.di

import com.google.firebase.firestore.FirebaseFirestore
import com.pp.checklist.data.auth.FirebaseAuthManager
import com.pp.checklist.data.repository.CheckListRepository
import com.pp.checklist.data.repository.UsersRepository
import com.pp.checklist.util.ImageManager
import com.pp.checklist.util.ImageRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideFirebaseAuthManager(): FirebaseAuthManager = FirebaseAuthManager()

    @Provides
    fun provideUsersRepository(firestore: FirebaseFirestore): UsersRepository = UsersRepository(
        firestore = firestore
    )

    @Provides
    fun provideCheckListRepository(firestore: FirebaseFirestore): CheckListRepository = CheckListRepository(
        firestore = firestore
    )

    @Provides
    @Singleton
    fun provideImageManager(imageRepository: ImageRepository): ImageManager = ImageManager(
        imageRepository = imageRepository
    )

    @Provides
    @Singleton
    fun provideImageRepository(): ImageRepository = ImageRepository()

    /**
     * This provider is unscoped, but getInstance returns the default app's shared Firestore, so
     * every repository uses the same database.
     */
    @Provides
    fun provideFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()
}
