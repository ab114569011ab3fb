/*
 * Checks the pro screen, reached by a user who is not pro choosing the theme item. It checks the
 * shown price against billingManager. It checks that buying without a store leaves pro off both in
 * restrictionManager and on the user's document. Cancel returns to the lists with the app bar
 * visible, and a long press copies the user id.
 */
package com.pp.checklist.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.pp.checklist.AppDriver.app
import com.pp.checklist.AppDriver.idle
import com.pp.checklist.AppDriver.screen
import com.pp.checklist.AppDriver.skipSignIn
import com.pp.checklist.AppDriver.uid
import com.pp.checklist.AppDriver.users
import com.pp.checklist.AppDriver.view
import com.pp.checklist.MainActivity
import com.pp.checklist.R
import com.pp.checklist.ui.checklists.CheckListsFragment
import com.pp.checklist.ui.pro.ProFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProScreenTest {

    /** A user who is not pro asks for a pro feature (the theme) and gets the pro screen. */
    private fun openPro(): MainActivity {
        val activity = skipSignIn()
        shadowOf(activity).clickMenuItem(8002)
        idle()
        assertTrue(screen(activity) is ProFragment)
        return activity
    }

    @Test
    fun showsThePriceAndBuyingWithoutAStoreLeavesProOff() {
        val activity = openPro()
        assertEquals(app().billingManager.getProPrice(), view<TextView>(activity, R.id.price).text.toString())

        view<View>(activity, R.id.buy_button).performClick()
        idle()

        // The buy click stays on the pro screen and sets no pro flag, locally or on the stored
        // user.
        assertTrue(screen(activity) is ProFragment)
        assertFalse(app().restrictionManager.proOrBetaUser)
        assertFalse(users().single { it.id == uid() }.proUser)
    }

    @Test
    fun cancelGoesBackToTheListsWithTheirToolbar() {
        val activity = openPro()
        view<View>(activity, R.id.cancel_button).performClick()
        idle()

        assertTrue(screen(activity) is CheckListsFragment)
        // The app bar is visible again once the lists are back.
        assertEquals(View.VISIBLE, view<View>(activity, R.id.app_bar_layout).visibility)
    }

    @Test
    fun longPressCopiesTheUserId() {
        val activity = openPro()
        // No idle() follows, so the copy has to happen during the long click itself.
        view<View>(activity, R.id.imageView3).performLongClick()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(uid(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
