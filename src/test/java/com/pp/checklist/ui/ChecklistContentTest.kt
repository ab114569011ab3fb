/*
 * Works inside one opened list the way a user does. ListScreen opens a list by name from the lists
 * screen. It then offers reads of the visible rows, the stored tasks and the menu titles, plus
 * actions: menu clicks, typing, sending and row popups, most of them followed by idle(). The tests
 * cover adding, ticking, hiding and clearing tasks, long-click selection, in-place editing, the
 * row popup, links, pro-gated items, sharing, editing and deleting the list, and back navigation.
 * They rely on the lists that skipSignIn() leaves behind, such as "Shopping Checklist" with Milk,
 * Bread, Water and Coffee.
 */
package com.pp.checklist.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pp.checklist.AppDriver.checklists
import com.pp.checklist.AppDriver.confirm
import com.pp.checklist.AppDriver.idle
import com.pp.checklist.AppDriver.makePro
import com.pp.checklist.AppDriver.rows
import com.pp.checklist.AppDriver.screen
import com.pp.checklist.AppDriver.skipSignIn
import com.pp.checklist.AppDriver.tasks
import com.pp.checklist.AppDriver.view
import com.pp.checklist.MainActivity
import com.pp.checklist.R
import com.pp.checklist.child
import com.pp.checklist.data.AppPrefs
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.text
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens a list from the lists screen, as a user does, and works in it. */
class ListScreen(name: String) {
    /**
     * Property initializers and init run in declaration order, so activity and list are both set
     * before init clicks the row.
     */
    val activity: MainActivity = skipSignIn()
    /**
     * single throws unless exactly one list has this name, so a duplicate name stops the screen
     * from opening.
     */
    val list = checklists().single { it.name == name }

    init {
        // first throws if no row on the lists screen shows the name.
        rows(view(activity, R.id.recycle_view)).first { it.itemView.text(R.id.name) == name }.itemView.performClick()
        idle()
    }

    /**
     * A getter, so it is re-read on each use and follows the current screen. The cast fails once
     * another screen, such as the pro screen, the editor or the lists, is in front.
     */
    val fragment get() = screen(activity) as ChecklistContentFragment

    /**
     * Looks up recycle_view inside the content fragment's own view rather than across the
     * activity.
     */
    fun rows(): List<RecyclerView.ViewHolder> = rows(fragment.requireView().child(R.id.recycle_view))

    fun row(name: String): View = rows().first { it.itemView.text(R.id.task_name) == name }.itemView

    fun shown(): List<String> = rows().map { it.itemView.text(R.id.task_name) }

    /**
     * Reads stored data by parentId, independent of the rows. Tasks hidden from the list still
     * count here.
     */
    fun stored(): List<FirestoreTask> = tasks().filter { it.parentId == list.id }

    fun menu(id: Int) {
        shadowOf(activity).clickMenuItem(id)
        idle()
    }

    /**
     * Reads the options menu anew on each call, so it reflects the menu's current state, such as
     * during a selection.
     */
    fun menuTitles(): List<String> {
        val menu = shadowOf(activity).optionsMenu
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    /**
     * Only fills the input; send() is what adds or renames.
     */
    fun type(text: String) {
        view<EditText>(activity, R.id.task_input).setText(text)
        idle()
    }

    fun send() {
        view<View>(activity, R.id.send_button).performClick()
        idle()
    }

    /** A tap on a row opens its option popup. */
    fun popup(name: String): View {
        row(name).performClick()
        idle()
        // The latest popup shown anywhere in the application, so each call returns the popup its
        // own tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    }

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so a second call returns the
     * next started intent, or null.
     */
    fun startedIntent(): Intent = shadowOf(activity).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class ChecklistContentTest {

    @Test
    fun addingATaskIgnoresBlankInput() {
        val screen = ListScreen("Shopping Checklist")
        assertEquals(setOf("Milk", "Bread", "Water", "Coffee"), screen.shown().toSet())

        // Three spaces are sent, yet the stored count stays at the four existing tasks.
        screen.type("   ")
        screen.send()
        assertEquals(4, screen.stored().size)

        screen.type("Eggs")
        screen.send()
        // A successful add empties the input.
        assertEquals("", view<EditText>(screen.activity, R.id.task_input).text.toString())
        assertEquals(setOf("Milk", "Bread", "Water", "Coffee", "Eggs"), screen.shown().toSet())
        assertTrue(screen.stored().any { it.name == "Eggs" && !it.isDone })
    }

    @Test
    fun tickingATaskMarksItDoneAndCompletedOnesCanBeHiddenAndCleared() {
        val screen = ListScreen("Shopping Checklist")
        screen.row("Milk").child<View>(R.id.checked_icon).performClick()
        idle()
        assertTrue(screen.stored().single { it.name == "Milk" }.isDone)
        val milk = screen.row("Milk").child<TextView>(R.id.task_name)
        // The bitwise and isolates the strike-through bit of the done task's paint flags.
        assertTrue(milk.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        // The first click turns showCompleted off and hides Milk from the rows while it stays
        // stored. The menu then offers "Show completed", and a second click on the same id brings
        // back all 4 rows.
        screen.menu(7006)
        assertFalse(AppPrefs.showCompleted().value)
        assertEquals(setOf("Bread", "Water", "Coffee"), screen.shown().toSet())
        assertTrue("Show completed" in screen.menuTitles())
        screen.menu(7006)
        assertEquals(4, screen.shown().size)

        screen.menu(7005)
        // Only the done task, Milk, is removed from storage.
        assertEquals(setOf("Bread", "Water", "Coffee"), screen.stored().map { it.name }.toSet())
    }

    @Test
    fun notesHaveNoTickAndNoCompletedItems() {
        val screen = ListScreen("Notes")
        assertEquals(View.GONE, screen.row("My important note").child<View>(R.id.checked_icon).visibility)
        assertFalse("Clear completed" in screen.menuTitles())
        assertTrue("Clear all" in screen.menuTitles())
    }

    @Test
    fun clearAllAsksFirstAndKeepsOtherLists() {
        val screen = ListScreen("Shopping Checklist")
        screen.menu(7004)
        confirm()
        assertEquals(emptyList<FirestoreTask>(), screen.stored())
        // The 9 tasks left belong to the other lists, so only this list's 4 were deleted.
        assertEquals(9, tasks().size)
    }

    @Test
    fun longClickSelectsTasksForCopyEditAndDelete() {
        val screen = ListScreen("Shopping Checklist")
        screen.row("Bread").performLongClick()
        idle()
        // During a selection the title becomes "x   1" for the one selected task.
        assertEquals("x   1", screen.activity.title)
        assertEquals(listOf("Copy to clipboard", "Edit task", "Delete"), screen.menuTitles())

        screen.menu(7008)
        val clipboard = screen.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Bread", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The copy kept Bread selected, so this long click makes two selected tasks. The menu
        // narrows to Delete, and deleting both leaves Milk and Coffee and restores the list's
        // title.
        screen.row("Water").performLongClick()
        idle()
        assertEquals(listOf("Delete"), screen.menuTitles())
        screen.menu(7003)
        assertEquals(setOf("Milk", "Coffee"), screen.stored().map { it.name }.toSet())
        assertEquals("Shopping Checklist", screen.activity.title)
    }

    @Test
    fun editingATaskInPlaceRenamesIt() {
        val screen = ListScreen("Shopping Checklist")
        screen.row("Bread").performLongClick()
        idle()
        screen.menu(7007)
        // Edit puts the task's name in the input and shows edit_container. The next send renames
        // the task, which leaves 4 stored names rather than adding a fifth.
        assertEquals("Bread", view<EditText>(screen.activity, R.id.task_input).text.toString())
        assertEquals(View.VISIBLE, view<View>(screen.activity, R.id.edit_container).visibility)

        screen.type("Rye bread")
        screen.send()
        assertEquals(setOf("Milk", "Rye bread", "Water", "Coffee"), screen.stored().map { it.name }.toSet())
        assertEquals(View.GONE, view<View>(screen.activity, R.id.edit_container).visibility)
    }

    @Test
    fun theRowPopupOffersEditCopyEditorAndDelete() {
        val screen = ListScreen("Shopping Checklist")
        val popup = screen.popup("Water")
        listOf(R.id.edit_button, R.id.copy_button, R.id.editor_button, R.id.delete_button).forEach {
            assertEquals(View.VISIBLE, popup.child<View>(it).visibility)
        }
        // A delete from the popup removes only the tapped task.
        popup.child<View>(R.id.delete_button).performClick()
        idle()
        assertEquals(setOf("Milk", "Bread", "Coffee"), screen.stored().map { it.name }.toSet())

        screen.popup("Milk").child<View>(R.id.edit_button).performClick()
        idle()
        assertEquals("Milk", view<EditText>(screen.activity, R.id.task_input).text.toString())
    }

    @Test
    fun aLinkInATaskOpensTheBrowser() {
        val screen = ListScreen("Thoughts")
        screen.type("www.example.com")
        screen.send()
        screen.row("www.example.com").performClick()
        idle()

        val intent = screen.startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.example.com", intent.dataString)
    }

    @Test
    fun fontSizeStyleAndPrintNeedPro() {
        val screen = ListScreen("Shopping Checklist")
        // For a user who is not pro, each of these three items opens ProFragment. Back returns to
        // the list, and the list's type stays CHECKLIST.
        for (item in listOf(7010, 7009, 7012)) {
            screen.menu(item)
            assertTrue(screen(screen.activity) is ProFragment)
            screen.activity.onBackPressed()
            idle()
        }
        assertEquals(ListType.CHECKLIST, checklists().single { it.name == "Shopping Checklist" }.type)
    }

    @Test
    fun aProUserChangesTheFontSize() {
        val screen = ListScreen("Shopping Checklist")
        makePro()
        screen.menu(7010)
        assertEquals(View.VISIBLE, view<View>(screen.activity, R.id.font_container).visibility)

        // Progress 9 stores 20 as the font size, and the Milk row's text size follows without
        // reopening the list.
        view<SeekBar>(screen.activity, R.id.font_seek_bar).progress = 9
        assertEquals(20, AppPrefs.fontSize().value)
        assertEquals(20f, screen.row("Milk").child<TextView>(R.id.task_name).textSize)
        view<View>(screen.activity, R.id.font_done_button).performClick()
        assertEquals(View.GONE, view<View>(screen.activity, R.id.font_container).visibility)
    }

    @Test
    fun aProUserSwitchesBetweenChecklistAndNotesStyle() {
        val screen = ListScreen("Shopping Checklist")
        makePro()
        // After makePro, this item switches the stored type to NOTES, hides the ticks, and the
        // menu then offers "Checklist style".
        screen.menu(7009)
        idle()
        assertEquals(ListType.NOTES, checklists().single { it.id == screen.list.id }.type)
        assertEquals(View.GONE, screen.row("Milk").child<View>(R.id.checked_icon).visibility)
        assertTrue("Checklist style" in screen.menuTitles())
    }

    @Test
    fun sendListSharesTheTasksAsText() {
        val screen = ListScreen("Shopping Checklist")
        screen.menu(7011)
        @Suppress("DEPRECATION")
        val send = screen.startedIntent().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // Each of the first four lines is a bullet, the name and a trailing space. toSet ignores
        // their order.
        assertEquals(setOf("\u2022 Milk ", "\u2022 Bread ", "\u2022 Water ", "\u2022 Coffee "), text.lines().take(4).toSet())
        assertTrue(text.contains("Created by - Checklist"))
    }

    @Test
    fun editListChangesNameAndColour() {
        val screen = ListScreen("Plans")
        screen.menu(7002)
        // Advances the main looper clock by 50 ms, so work posted within that time runs before the
        // dialog is looked up among the child fragments.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        val dialog = screen.fragment.childFragmentManager.fragments.filterIsInstance<ChecklistDialog>().single()
        assertEquals("Plans", dialog.binding.checklistNameInput.text.toString())
        // The dialog opens filled with the list's current name and colour.
        assertEquals("#1BAF4E", dialog.adapter.selectedColor)

        dialog.binding.checklistNameInput.setText("Goals")
        // Clicks the first colour swatch, which is stored as "#5AE4A7"; the activity title follows
        // the new name.
        rows(dialog.binding.recyclerView)[0].itemView.child<View>(R.id.color_image).performClick()
        dialog.binding.okButton.performClick()
        idle()

        val list = checklists().single { it.id == screen.list.id }
        assertEquals("Goals" to "#5AE4A7", list.name to list.color)
        assertEquals("Goals", screen.activity.title)
    }

    @Test
    fun deleteListAsksFirstThenGoesBack() {
        val screen = ListScreen("Plans")
        screen.menu(7001)
        confirm()
        // The list is gone, the screen is back on the lists, and other lists such as Notes remain.
        assertNull(checklists().firstOrNull { it.id == screen.list.id })
        assertTrue(screen(screen.activity) is CheckListsFragment)
        assertNotNull(checklists().firstOrNull { it.name == "Notes" })
    }

    @Test
    fun backLeavesSelectionBeforeTheScreen() {
        val screen = ListScreen("Shopping Checklist")
        screen.row("Milk").performLongClick()
        idle()
        // The first back only ends the selection and restores the title; the second leaves the
        // list.
        screen.activity.onBackPressed()
        idle()
        assertTrue(screen(screen.activity) is ChecklistContentFragment)
        assertEquals("Shopping Checklist", screen.activity.title)
        screen.activity.onBackPressed()
        idle()
        assertTrue(screen(screen.activity) is CheckListsFragment)
    }
}
