/*
 * Sends analytics to Firebase Analytics. Every event goes out under the single name
 * "select_content", with the specific event name stored in the "content_type" parameter.
 */
package com.pp.checklist.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.pp.checklist.App
import com.pp.checklist.data.auth.AuthManager

object EventLogger{

    enum class Event {
        PURCHASE,
        PURCHASE_ANONYMOUS,
        CLICK_LIST_STYLE,
        CLICK_FONT_SIZE,
        CLICK_SHARE_LIST,
        CLICK_PRINT,
        CLICK_IMAGE,
        CLICK_EDIT_TASK,
        CLICK_BUY_BUTTON,
        CLICK_THEME,
        TASK_CREATED,
        TASK_DELETED,
    }

    fun logEvent(event: Event) {
        logEvent(event.name)
    }

    /**
     * A new empty Bundle is made per call by default. Any "content_type" already in a passed
     * bundle is overwritten.
     */
    private fun logEvent(event: String, bundle: Bundle = Bundle()) {
        bundle.putString("content_type", event)
        FirebaseAnalytics.getInstance(App.get()).logEvent("select_content", bundle)
    }

    fun purchaseEvent() {
        val bundle = Bundle()
        bundle.putBoolean("is_anonymous",AuthManager.isAnonymousLogin())
        logEvent(Event.PURCHASE.name, bundle)

        // Anonymous purchases log a second event that reuses the same bundle. Its content_type
        // becomes PURCHASE_ANONYMOUS, while is_anonymous stays true.
        if (AuthManager.isAnonymousLogin()) {
            logEvent(Event.PURCHASE_ANONYMOUS.name,bundle)
        }
    }
}
