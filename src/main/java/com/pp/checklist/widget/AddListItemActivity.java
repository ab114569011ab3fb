/*
 * Opens the add-item dialog each time this activity starts, with no prefilled text. The target
 * list id arrives in the from_widget_list_id extra, and the view model is created lazily.
 */
package com.pp.checklist.widget;

import functions.IndexedFunction;

import callbacks.IndexedCallback;

import utils.AppUtils;

import lazy.LazyValue;

import android.app.Activity;
import android.os.Bundle;

import initializers.LazyInitializers;

public final class AddListItemActivity extends Activity {
    public String listId;
    public final LazyValue viewModelLazy = AppUtils.lazy(LazyInitializers.addItem);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // With no extras, listId stays null.
        this.listId = extras != null ? extras.getString("from_widget_list_id") : null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppUtils.showAddItemDialog(this, null, new IndexedCallback(this, 16), new IndexedFunction(this, 17));
    }
}
