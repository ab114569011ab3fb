/*
 * Sets up the application when its process starts. It keeps a static reference to itself, turns on
 * Firestore offline persistence with an unlimited cache, then initialises billing and runs the
 * restriction check through Hilt-injected managers. get() only works after onCreate has set the
 * instance.
 */
package com.pp.checklist

import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.pp.checklist.data.billing.BillingManager
import com.pp.checklist.data.repository.RestrictionManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class App : Hilt_App() {

    companion object {

        /**
         * Runs when App is first loaded, before onCreate, so vector drawables from resources are
         * enabled before any UI inflates.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        private lateinit var instance: App

        @JvmStatic
        fun get(): App {
            return instance
        }
    }

    @Inject
    lateinit var restrictionManager: RestrictionManager

    @Inject
    lateinit var billingManager: BillingManager

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Settings are applied first because Firestore rejects new settings once the instance has
        // been used.
        initFirestore()
        billingManager.init(this)
        restrictionManager.validate()

    }

    private fun initFirestore() {
        val settings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED)
                .build()
        FirebaseFirestore.getInstance().setFirestoreSettings(settings)
    }
}
