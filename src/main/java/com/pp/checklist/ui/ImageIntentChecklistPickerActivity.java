/*
 * Receives images shared to the app: onCreate keeps the stream Uri from an ACTION_SEND intent with
 * an image/ MIME type, and picking a checklist opens MainActivity with the checklist id and that
 * Uri. A lazily created ActivityComponentManager serves both the context-available listener
 * registered in the constructor and generatedComponent. initializeComponent fills the holder's
 * saved reference, and onDestroy clears it.
 */
package com.pp.checklist.ui;

import base.BaseHiltActivity;

import components.ComponentProvider;

import holders.ActivityComponentHolder;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pp.checklist.R;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import intrinsics.KotlinIntrinsics;

public final class ImageIntentChecklistPickerActivity extends BaseHiltActivity
        implements ComponentProvider {
    /**
     * Stays null unless a shared image Uri was found, in which case MainActivity receives a null
     * extra.
     */
    public Uri sharedImageUri = null;
    public ActivityComponentHolder componentHolder;
    /**
     * Created under componentLock with a second null check, so concurrent callers end up with one
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ImageIntentChecklistPickerActivity() {
        // Registered in the constructor so the component is requested as soon as a context is
        // attached during creation.
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                getComponentManager().c();
            }
        });
    }

    @Override
    public final void setActionBarTitle() {
        final com.bumptech.glide.c_2 actionBar = getSupportActionBar();
        // A missing action bar is skipped, leaving the title unset.
        if (actionBar != null)
            actionBar.R(getString(R.string.pick_check_list));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initializeComponent(final Bundle bundle) {
        // The superclass onCreate is called here rather than in onCreate, so onCreate must call
        // this method exactly once, first.
        super.onCreate(bundle);
        Application application = getApplication();
        // The holder is only set when the Application implements ComponentProvider, otherwise
        // componentHolder stays null, which onDestroy checks for.
        if (application instanceof ComponentProvider) {
            componentHolder = getComponentManager().b();
            // Filled only when empty, so an existing reference is kept rather than replaced.
            if (componentHolder.savedComponentRef == null)
                componentHolder.savedComponentRef = createSavedComponentRef();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().c();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initializeComponent(savedInstanceState);

        final Intent intent = getIntent();
        // areEqual accepts null, so a null intent or action simply fails the check.
        if (KotlinIntrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_SEND)) {
            final String type = getIntent().getType();
            if (type != null && type.startsWith("image/")) {
                final Parcelable parcelable = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                // A missing or non-Uri extra gives null and leaves sharedImageUri unchanged.
                final Uri imageUri = (parcelable instanceof Uri) ? (Uri) parcelable : null;
                if (imageUri != null) {
                    sharedImageUri = imageUri;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.savedComponentRef = null;
        }
    }

    @Override
    public final void navigateToChecklist(String checklistId) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it removed
        // instead of a second copy being stacked.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("checklist_id", checklistId);
        mainIntent.putExtra("ARG_SHARED_IMAGE", sharedImageUri);

        startActivity(mainIntent);
    }

    @Override
    public final void onChecklistCancelled(String cancelledChecklistId) {
    }
}
