/*
 * Checks the editor screen opened from a list. Opened empty, it creates a task; opened from a
 * task's popup, it renames that task. write() asserts that the editor is in front with the title
 * "Editor", sets its text and clicks menu item 3001. Blank text leaves the editor open; text that
 * is kept returns to the list with the input empty.
 */
package com.pp.checklist.ui

import android.view.View
import android.widget.EditText
import com.pp.checklist.AppDriver.idle
import com.pp.checklist.AppDriver.screen
import com.pp.checklist.AppDriver.view
import com.pp.checklist.R
import com.pp.checklist.child
import com.pp.checklist.ui.checklistcontent.ChecklistContentFragment
import com.pp.checklist.ui.editor.EditorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorTest {

    /**
     * An extension of ListScreen, so it reuses that screen's activity and its menu(), which idles
     * after the click.
     */
    private fun ListScreen.write(text: String) {
        assertTrue(screen(activity) is EditorFragment)
        assertEquals("Editor", activity.title)
        view<EditText>(activity, R.id.text_input).setText(text)
        menu(3001)
    }

    @Test
    fun theEditorOpenedEmptyCreatesATask() {
        val list = ListScreen("Thoughts")
        view<View>(list.activity, R.id.open_editor_button).performClick()
        idle()
        list.write("   ")
        assertTrue(screen(list.activity) is EditorFragment)

        // The line break stays part of the stored name.
        list.write("A long\nthought")
        assertTrue(screen(list.activity) is ChecklistContentFragment)
        assertEquals(setOf("My smart thought", "A long\nthought"), list.stored().map { it.name }.toSet())
        assertEquals("", view<EditText>(list.activity, R.id.task_input).text.toString())
    }

    @Test
    fun theEditorOpenedOnATaskRenamesIt() {
        val list = ListScreen("Thoughts")
        list.popup("My smart thought").child<View>(R.id.editor_button).performClick()
        idle()
        assertEquals("My smart thought", view<EditText>(list.activity, R.id.text_input).text.toString())

        list.write("My smarter thought")
        assertEquals(listOf("My smarter thought"), list.stored().map { it.name })
        // A rename leaves no edit mode behind: edit_container is hidden and the input is empty.
        assertEquals(View.GONE, view<View>(list.activity, R.id.edit_container).visibility)
        assertEquals("", view<EditText>(list.activity, R.id.task_input).text.toString())
    }
}
