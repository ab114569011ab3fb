/*
 * Handles the "remove_notification" broadcast: it cancels the checklist's notification, stores
 * false for that checklist id in private preferences, then hands the id in a Bundle to every
 * listener in NotificationRegistry; other actions are ignored.
 */
package com.pp.checklist.ui.listcontent.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import registry.NotificationRegistry

class NotificationsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        when (intent.action) {
            "remove_notification" -> {
                val listId = intent.getStringExtra("checklist_id") ?: ""
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // cancel only removes a notification posted under this same id, so the id must be
                // computed from the checklist id exactly as when the notification was shown.
                notificationManager.cancel(listId.hashCode())
                val preferences = context.getSharedPreferences("PIN_NOTIFICATION_PREFS_KEY", Context.MODE_PRIVATE)
                // commit writes synchronously, so the flag is saved before any listener runs.
                preferences.edit().putBoolean(listId, false).commit()

                val data = Bundle()
                data.putString("checklist_id", listId)
                // Tell every registered listener that this checklist's notification was removed
                for (entry in NotificationRegistry.listeners) {
                    entry.callback.invoke(data)
                }
            }
        }
    }
}
