/*
 * Checks the lists screen: ordering, per-list counts, live updates from data written through the
 * repositories, the add dialog, opening a list, log out, and the pro-gated theme switch with its
 * restart. shown() reduces each row to its name and stats text, so assertions compare what the
 * user sees. Data is written straight through CheckListRepository and TaskRepository, and the
 * screen is expected to follow after idle() without being reopened.
 */
package com.pp.checklist.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.pp.checklist.AppDriver.app
import com.pp.checklist.AppDriver.checklists
import com.pp.checklist.AppDriver.confirm
import com.pp.checklist.AppDriver.googleSignIn
import com.pp.checklist.AppDriver.idle
import com.pp.checklist.AppDriver.later
import com.pp.checklist.AppDriver.makePro
import com.pp.checklist.AppDriver.result
import com.pp.checklist.AppDriver.rows
import com.pp.checklist.AppDriver.screen
import com.pp.checklist.AppDriver.skipSignIn
import com.pp.checklist.AppDriver.start
import com.pp.checklist.AppDriver.tasks
import com.pp.checklist.AppDriver.uid
import com.pp.checklist.AppDriver.users
import com.pp.checklist.AppDriver.view
import com.pp.checklist.AuthFragment
import com.pp.checklist.child
import com.pp.checklist.text
import com.pp.checklist.MainActivity
import com.pp.checklist.R
import com.pp.checklist.data.AppPrefs
import com.pp.checklist.data.auth.AuthManager
import com.pp.checklist.data.repository.CheckListRepository
import com.pp.checklist.data.repository.TaskRepository
import com.pp.checklist.ui.checklistcontent.ChecklistContentFragment
import com.pp.checklist.ui.checklists.CheckListsFragment
import com.pp.checklist.ui.checklists.add.ChecklistDialog
import com.pp.checklist.ui.pro.ProFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChecklistsScreenTest {

    private fun shown(activity: MainActivity): List<Pair<String, String>> =
        rows(view<RecyclerView>(activity, R.id.recycle_view)).map {
            it.itemView.text(R.id.name) to it.itemView.text(R.id.checklist_stats)
        }

    @Test
    fun listsShowOldestFirstWithTheirCountsAndFollowChanges() {
        val activity = skipSignIn()
        val lists = CheckListRepository(FirebaseFirestore.getInstance())
        // The later() calls before each create are what let the two new lists sort after the
        // existing ones with Zeta ahead of Alpha, so the order follows creation, not name.
        later()
        lists.create("Zeta", "#1BAF4E")
        later()
        val alpha = lists.create("Alpha", "#3386C7")
        idle()

        val rows = shown(activity)
        // The 6 existing lists plus the 2 created here give 8.
        assertEquals(8, rows.size)
        // A list of another type shows a plain task count. A checklist shows done/total, as "0/4"
        // shows.
        assertEquals(listOf("Zeta" to "0", "Alpha" to "0"), rows.takeLast(2))
        assertTrue("Tutorial" to "5" in rows)
        // A checklist-type list shows done/total.
        assertTrue("Shopping Checklist" to "0/4" in rows)

        val shopping = checklists().single { it.name == "Shopping Checklist" }
        val milk = tasks().single { it.name == "Milk" && it.parentId == shopping.id }
        // Marking Milk done turns "0/4" into "1/4", and adding Soap to Alpha turns its "0" into
        // "1".
        TaskRepository(FirebaseFirestore.getInstance()).update(milk.id!!, true)
        TaskRepository(FirebaseFirestore.getInstance()).create("Soap", alpha.id!!)
        idle()
        assertTrue("Shopping Checklist" to "1/4" in shown(activity))
        assertEquals("Alpha" to "1", shown(activity).last())

        // The lists screen stores the push token on the user's document.
        val token = result(FirebaseMessaging.getInstance().token)
        // The token resolved from FirebaseMessaging must equal the one on this user's document.
        assertEquals(token, users().single { it.id == uid() }.token)
    }

    @Test
    fun addingAChecklistTakesANameAndAColour() {
        val activity = skipSignIn()
        view<View>(activity, R.id.fab_add).performClick()
        idle()
        val dialog = screen(activity)!!.childFragmentManager.fragments.filterIsInstance<ChecklistDialog>().single()
        val colors = dialog.binding.recyclerView
        // The third swatch is chosen, and the created list is later stored with "#1BAF4E".
        val chosen = rows(colors)[2]
        chosen.itemView.child<View>(R.id.color_image).performClick()

        // A blank name keeps the dialog open and creates nothing.
        dialog.binding.checklistNameInput.setText("  ")
        dialog.binding.okButton.performClick()
        idle()
        // With a blank name the dialog stays added and the count stays at 6.
        assertTrue(dialog.isAdded)
        assertEquals(6, checklists().size)

        dialog.binding.checklistNameInput.setText("Garden")
        dialog.binding.okButton.performClick()
        idle()
        assertFalse(dialog.isAdded)
        assertEquals("#1BAF4E", checklists().single { it.name == "Garden" }.color)
        assertTrue(shown(activity).any { it.first == "Garden" })
    }

    @Test
    fun tappingAChecklistOpensItsContent() {
        val activity = skipSignIn()
        val row = rows(view(activity, R.id.recycle_view)).first {
            it.itemView.text(R.id.name) == "Plans"
        }
        row.itemView.performClick()
        idle()

        val content = screen(activity) as ChecklistContentFragment
        assertEquals("Plans", activity.title)
        assertEquals(listOf("My gorgeous plan"),
            rows(content.requireView().child(R.id.recycle_view)).map { it.itemView.text(R.id.task_name) })
    }

    @Test
    fun logOutAfterConfirmationShowsTheSignInScreen() {
        val activity = googleSignIn()
        // Only a Google user has this menu item, unlike the anonymous user below, and the log out
        // goes through a confirmation.
        shadowOf(activity).clickMenuItem(8001)
        idle()
        confirm()

        assertFalse(AuthManager.isLoggedIn())
        assertTrue(screen(activity) is AuthFragment)
    }

    @Test
    fun anAnonymousUserHasNoLogOut() {
        val activity = skipSignIn()
        val menu = shadowOf(activity).optionsMenu
        assertNull(menu.findItem(8001))
        assertNotNull(menu.findItem(8002))
    }

    @Test
    fun themeNeedsProOrBeta() {
        val activity = skipSignIn()
        shadowOf(activity).clickMenuItem(8002)
        idle()
        assertTrue(screen(activity) is ProFragment)
        // The theme item opens the pro screen instead and leaves LightTheme in place.
        assertEquals(R.style.LightTheme, AppPrefs.appTheme().value)
    }

    @Test
    fun aProUserSwitchesToTheDarkThemeAndTheActivityRestarts() {
        val activity = skipSignIn()
        makePro()
        assertTrue(app().restrictionManager.proOrBetaUser)

        shadowOf(activity).clickMenuItem(8002)
        idle()

        assertEquals(R.style.DarkTheme, AppPrefs.appTheme().value)
        // The switch finishes the activity and starts MainActivity again. Building an activity
        // from that intent and resolving text_primary gives the dark colour, so the new theme
        // applies from creation.
        assertTrue(activity.isFinishing)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        idle()
        val value = android.util.TypedValue()
        restarted.theme.resolveAttribute(R.attr.text_primary, value, true)
        assertEquals(R.color.text_primary_dark, value.resourceId)
    }
}
