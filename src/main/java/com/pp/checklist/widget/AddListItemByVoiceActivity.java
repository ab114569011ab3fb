/*
 * Adds a list item from speech. onStart launches speech recognition with request code 7017, and a
 * successful result opens the add-item dialog prefilled with the first recognized phrase. The
 * target list id comes from the from_widget_list_id extra, and the view model is created lazily.
 */
package com.pp.checklist.widget;

import functions.IndexedFunction;

import callbacks.IndexedCallback;

import utils.AppUtils;

import lazy.LazyValue;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import speech.VoiceIntents;

import initializers.LazyInitializers;

public final class AddListItemByVoiceActivity extends Activity {
    public String listId;
    public final LazyValue viewModelLazy = AppUtils.lazy(LazyInitializers.addItemByVoice);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String spokenText = null;
        switch (requestCode) {
            case 7017:
                // Cancelled or other results show nothing.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> results;
                    // A missing intent or results list gives a null prefill, and a null first
                    // result becomes the empty string.
                    if (intent != null && (results = intent.getStringArrayListExtra("android.speech.extra.RESULTS")) != null) {
                        spokenText = results.get(0);
                        if (spokenText == null) {
                            spokenText = "";
                        }
                    } else {
                        spokenText = null;
                    }
                    AppUtils.showAddItemDialog(this, spokenText, new IndexedCallback(this, 17), new IndexedFunction(this, 18));
                    break;
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        this.listId = extras != null ? extras.getString("from_widget_list_id") : null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            startActivityForResult(VoiceIntents.recognizeSpeech, 7017);
        } catch (ActivityNotFoundException e) {
            // If no activity handles recognition, the fallback intent is started instead.
            startActivity(VoiceIntents.fallback);
        }
    }
}
