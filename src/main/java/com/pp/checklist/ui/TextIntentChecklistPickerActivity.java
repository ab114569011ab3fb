/*
 * Receives text shared into the app and passes it on along with a chosen checklist. onCreate first
 * runs the component setup, then keeps EXTRA_TEXT only from a SEND intent of type text/plain.
 * onChecklistSelected later starts MainActivity with that text and the checklist id. The component
 * manager is built lazily and shared by generatedComponent and hiltOnCreate, and onDestroy clears
 * the holder extras that hiltOnCreate set.
 */
package com.pp.checklist.ui;

import screens.BaseHiltActivity;
import screens.ActivityContextListener;

import components.ComponentProvider;

import holders.ActivityComponentHolder;

import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.c_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import intrinsics.KotlinIntrinsics;

public final class TextIntentChecklistPickerActivity extends BaseHiltActivity implements ComponentProvider {

    public ActivityComponentHolder componentHolder;
    public volatile ActivityComponentManager componentManager;
    /**
     * Stays null unless onCreate saw a matching share that had EXTRA_TEXT present.
     */
    public String sharedText;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public TextIntentChecklistPickerActivity() {
        l(new ActivityContextListener(this, 2));
    }

    @Override
    public final void setToolbarTitle() {
        c_2 actionBar = v();
        if (actionBar != null) {
            String title = getString(2131886463);
            actionBar.R(title);
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a manager that
     * another thread published, and the lock makes sure only one manager is built.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Calls super.onCreate first. The holder is fetched only when the Application implements
     * ComponentProvider, so componentHolder can stay null. Extras are filled only if still null,
     * which keeps any that are already present.
     */
    public final void hiltOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof ComponentProvider) {
            ActivityComponentHolder holder = componentManager().getSavedStateHandleHolder();
            componentHolder = holder;
            if (holder.extras == null) {
                holder.extras = d();
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        hiltOnCreate(savedInstanceState);
        Intent intent = getIntent();
        // The action is read null-safely, and both tests must pass: a SEND with type image/png, or
        // a VIEW with text/plain, leaves sharedText null.
        if (KotlinIntrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.SEND") && 
            "text/plain".equals(getIntent().getType())) {
            String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            if (sharedText != null) {
                this.sharedText = sharedText;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when hiltOnCreate skipped the holder; otherwise the extras it set are dropped here.
        ActivityComponentHolder holder = componentHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }

    @Override
    public final void onChecklistSelected(String checkListId) {
        KotlinIntrinsics.checkNotNullParameter(checkListId, "checkListId");
        Intent intent = new Intent(this, MainActivity.class);
        // Together these flags bring MainActivity to the front and clear the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("checklist_id", checkListId);
        // sharedText may be null here, and then the extra is stored with a null value.
        intent.putExtra("ARG_SHARED_TEXT", sharedText);
        startActivity(intent);
    }

    @Override
    public final void onChecklistDismissed(String checkListId) {
        KotlinIntrinsics.checkNotNullParameter(checkListId, "checkListId");
    }
}
