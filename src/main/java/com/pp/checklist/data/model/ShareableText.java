/*
 * Builds a plain-text version of a task list for sharing. The text has one bullet line per task
 * name, then a blank line and a credit line with the app name. It ends with a store link that
 * finishes with the app's package name; the constructor builds it once and asString returns it.
 */
package com.pp.checklist.data.model;

import com.pp.checklist.App;
import com.pp.checklist.R;
import com.pp.checklist.data.model.firestore.FirestoreTask;

import java.util.List;

public class ShareableText {

    private final StringBuilder stringBuilder = new StringBuilder();

    public ShareableText(List<FirestoreTask> tasks) {
        // For names Milk and Eggs this gives two bullet lines, each with a space before its
        // newline. An empty list gives text that starts with the blank line, and a null list
        // throws NullPointerException.
        for (FirestoreTask task : tasks) {
            stringBuilder
                    .append("\u2022").append(" ").append(task.getName()).append(" ").append("\n");
        }

        stringBuilder.append("\n")
                .append("Created by").append(" - ").append(App.get().getString(R.string.app_name)).append("\n")
                .append("https://play.google.com/store/apps/details?id=")
                .append(App.get().getApplicationContext().getPackageName());
    }

    public String asString() {
        return stringBuilder.toString();
    }
}
