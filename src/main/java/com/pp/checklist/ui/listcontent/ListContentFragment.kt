/*
 * Shows the tasks of one checklist, note list or diary in a RecyclerView and lets the user add,
 * edit, sort, share, move and delete them. The list comes in as a serialized argument in onCreate,
 * and onViewCreated wires the adapter, the input box and the buttons, then starts taskRepository
 * listening with this fragment as the TasksListener. Each onTasksChanged call keeps this list's
 * tasks, sorts them by the saved preferences, hands them through applyFilter to the adapter and
 * may scroll to a searched task. populateMenu rebuilds the options menu from the list type and
 * preferences, and onOptionsItemSelected dispatches on the numeric item ids it adds. editState,
 * the adapter's selection and the view binding are shared by these paths, and the binding is null
 * after onDestroyView.
 */
package com.pp.checklist.ui.listcontent

import alarm.AlarmScheduler

import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.datepicker.o_2
import com.google.android.material.snackbar.SnackbarContentLayout
import com.pp.checklist.R
import com.pp.checklist.data.model.domain.Checklist
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.model.domain.PendingTaskType
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.ui.MainActivity
import com.pp.checklist.ui.diary.DiaryEditorFragment
import com.pp.checklist.ui.editor.EditorFragment
import com.pp.checklist.ui.lists.add.ListDialog
import com.pp.checklist.util.CategoryOrderUtil
import com.pp.checklist.util.EventLogger
import com.pp.checklist.widget.SimpleNotesWidget
import com.pp.checklist.widget.WidgetPinnedReceiver

import compat.AlertDialogBuilder
import compat.ResultContract

import config.ConfigReader

import dagger.hilt.android.AndroidEntryPoint

import data.ListRepository

import dialogs.DialogAction

import display.DisplaySettings

import editing.EditorMode
import editing.TaskDraft

import extensions.TextExtensions

import font.FontSizeDialog

import helpers.AppHelpers

import java.io.FileOutputStream

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import listeners.ClickAction

import listscreen.ClickHandler
import listscreen.ContentAction
import listscreen.CopyTextTask
import listscreen.DefaultInitializer
import listscreen.DeleteReminderRef
import listscreen.DialogChoice
import listscreen.EditState
import listscreen.FragmentCallback
import listscreen.ListListener
import listscreen.ListQueryTask
import listscreen.MenuActionTask
import listscreen.OrderSaveListener
import listscreen.ResultHandler
import listscreen.ScrollButtonClick
import listscreen.ScrollButtonObserver
import listscreen.SetReminderRef
import listscreen.ShareAsChoice
import listscreen.ShareChoice
import listscreen.TaskAdapter

import listview.DiaryEditorArgs
import listview.ScrollButtonsListener
import listview.ScrollButtonsState

import media.MediaUtils

import pins.PinnedListPrefs

import prefs.Preference

import repository.AlarmRepository
import repository.PendingTaskRepository
import repository.SyncMode
import repository.TaskRepository
import repository.TasksListener

import settings.Prefs

import share.ShareUtils

import sync.ListChangeRegistry

import tools.DateFormatter
import tools.EventName
import tools.ImageManager

import viewbinding.ListContentBinding

import watchers.InputWatcher

@AndroidEntryPoint
class ListContentFragment : Hilt_ListContentFragment(), TasksListener {
    @Inject
    lateinit var taskRepository: TaskRepository

    /**
     * Stores or clears the list's reminder in deleteReminder and has its listening stopped in
     * onDestroyView.
     */
    @Inject
    lateinit var checkListRepository: AlarmRepository

    /**
     * Only its listener registration is touched here; it is removed in onDestroyView.
     */
    @Inject
    lateinit var highlightRepository: AlarmRepository

    /**
     * Gets one upload entry, keyed by the new task's id, for each image task made from a shared
     * image.
     */
    @Inject
    lateinit var pendingTaskRepository: PendingTaskRepository

    @Inject
    lateinit var dataHelper: ImageManager

    /**
     * Set in onCreateView and nulled in onDestroyView; the many binding!! reads throw if they run
     * while no view exists.
     */
    var binding: ListContentBinding? = null
    /**
     * Assigned from ARG_CHECKLIST in onCreate; nearly every method reads it, and reading it before
     * it is assigned throws.
     */
    lateinit var list: Checklist
    /**
     * Created in onViewCreated; holds the rows on screen and the current selection that menu
     * actions and the editor read.
     */
    var adapter: TaskAdapter? = null

    /**
     * Kept from onCreateOptionsMenu so populateMenu can clear and refill it and deleteReminder can
     * retitle one item in place.
     */
    var menu: Menu? = null

    /**
     * This list's tasks after the parentId filter and the sort; null until the first
     * onTasksChanged, so applyFilter's tasks!! needs that call to have happened.
     */
    var tasks: List<FirestoreTask>? = null
    var photoUri: Uri? = null
    var cropUri: Uri? = null

    /**
     * Starts at DEFAULT and is reset there in onDestroyView; EDIT_TASK hides the image buttons and
     * makes openEditor edit the selected task.
     */
    val editState = MutableLiveData(EditState.DEFAULT)

    /**
     * The ContentAction index picks what each lazy produces; use sites cast preferencesLazy to
     * PinnedListPrefs, settingsLazy to DisplaySettings, listViewModelLazy to ScrollButtonsState
     * and repositoryLazy to ListRepository.
     */
    val defaultLazy = lazy(DefaultInitializer.INSTANCE)
    val extraLazy = lazy(ContentAction(this, 2))
    val repositoryLazy = lazy(ContentAction(this, 0))
    val preferencesLazy = lazy(ContentAction(this, 9))
    val settingsLazy = lazy(ContentAction(this, 11))
    val listViewModelLazy = lazy(ContentAction(this, 12))
    val notificationLazy = lazy(ContentAction(this, 1))

    /**
     * Set by onTasksChanged when a searched task arrives; scrollToTask clears it only once that
     * task is in tasks, so a later update retries the scroll.
     */
    var pendingScroll = false
    /**
     * Made in onViewCreated from the recycler view's context; its targetPosition is set just
     * before each startSmoothScroll.
     */
    var smoothScroller: o_2? = null

    // Read from the note editor preference on every resume
    var useNoteEditor = false

    /**
     * searchedTask lives in the companion object, so it is shared by every instance of this
     * fragment; onDestroyView sets it back to null.
     */
    companion object {
        var searchedTask: FirestoreTask? = null
    }

    var items: List<FirestoreTask> = emptyList()

    /**
     * Acts only when this list's pin flag is set and a notification whose id is list.id.hashCode()
     * is still active; then the list id, name and a text built from its items are passed on, and a
     * dismissed notification is left alone.
     */
    fun refreshPinnedNotification() {
        val preferences = preferencesLazy.value as PinnedListPrefs
        if (preferences.preferences.getBoolean(list.id, false)) {
            val listId: String = list.id
            val listTitle: String = list.name
            val listContent: String = com.bumptech.glide.c_2.y(list.items)
            val context = requireContext()
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The notification id is the hash of the list id, the same key unPinNotification
            // cancels.
            val activeNotification = notificationManager.activeNotifications.firstOrNull { it.id == listId.hashCode() }

            if (activeNotification != null) {
                com.bumptech.glide.c_2.G(
                    listId,
                    listTitle,
                    listContent,
                    context
                )
            }
        }
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu; with a bundle lacking
     * ARG_CHECKLIST the cast of null to Checklist throws, and with no bundle at all list stays
     * unassigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {

            list = it.getSerializable("ARG_CHECKLIST") as Checklist
        }
    }

    // Helper function to handle visibility logic
    fun updateEditorVisibility(vararg views: View) {
        // Both editor preferences are built and loaded fresh on each call, defaulting to false; a
        // CHECKLIST follows the checklist editor flag, NOTES the note editor flag, and any other
        // type leaves the views as they are, e.g. NOTES with the note editor on makes each view
        // VISIBLE.
        val checklistEditorBuilder = Preference.builder("preferences_use_checklist_editor")
        checklistEditorBuilder.setDefault(false)
        val checklistEditorPreference = checklistEditorBuilder.preference as Preference<Boolean>
        checklistEditorPreference.load()
        val useChecklistEditor = checklistEditorPreference.get()

        val noteEditorBuilder = Preference.builder("preferences_use_note_editor")
        noteEditorBuilder.setDefault(false)
        val noteEditorPreference = noteEditorBuilder.preference as Preference<Boolean>
        noteEditorPreference.load()
        val useNoteEditor = noteEditorPreference.get()

        when (list.type) {
            ListType.CHECKLIST -> views.forEach {
                it.visibility = if (useChecklistEditor) View.VISIBLE else View.GONE
            }
            ListType.NOTES -> views.forEach {
                it.visibility = if (useNoteEditor) View.VISIBLE else View.GONE
            }
            else -> { /* Do nothing for other types */ }
        }
    }

    /**
     * Keeps the menu for later rebuilds; the items are added in code by populateMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        populateMenu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout by resource id and binds it, so binding is ready before
        // onViewCreated runs.
        val view = inflater.inflate(2131492954, container, false)
        binding = ListContentBinding.bind(view)
        return view
    }

    /**
     * Resetting editState, removing both registrations, stopping the alarm listener and clearing
     * searchedTask before binding is nulled pairs with taskRepository.listen in onViewCreated,
     * which runs again for every new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        editState.value = EditState.DEFAULT
        taskRepository.registration?.remove()
        checkListRepository.stopListening()
        searchedTask = null
        binding = null
        highlightRepository.registration?.remove()
    }

    /**
     * For notes and checklists one callback is added per resume under the list id; onPause removes
     * one matching entry, so the registry holds it only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        if (list.type === ListType.NOTES || list.type === ListType.CHECKLIST) {
            val entry = Pair(list.id, FragmentCallback(this, 1))
            ListChangeRegistry.callbacks.add(entry)
        }
        // Re-read on each resume so sharing a task (item 7008) follows the current note editor
        // setting.
        useNoteEditor = Prefs.useNoteEditor().get()
    }

    /**
     * Steps run in order: toolbar, stale pin flags, adapter and scroll buttons, click handlers,
     * input setup, the task stream, editor results and shared arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as MainActivity).resetToolbar()
        updateToolbarTitle()

        val context = requireContext()

        val preferences = preferencesLazy.value as PinnedListPrefs

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val sharedPreferences = preferences.preferences
        // Keys of the pinned-list preferences; a key's hash is the id of its notification, so they
        // can be matched against active notifications.
        val keys = sharedPreferences.all.keys.toList()

        val activeNotifications = notificationManager.activeNotifications

        // With no active notifications every pin flag is dropped at once; the loop below also
        // drops single stale keys, e.g. with keys "a" and "b" and only hash("a") active, "b" is
        // removed.
        if (activeNotifications.isEmpty()) {
            sharedPreferences.edit().clear().commit()
        }

        val activeIds = activeNotifications.map { it.id }
        for (key in keys) {
            // Only a pin flag whose notification is no longer active is cleared.
            if (!activeIds.contains(key.hashCode())) {
                sharedPreferences.edit().remove(key).commit()
            }
        }

        EventLogger.logEvent(EventName.LIST_OPEN)

        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = layoutManager

        // Built once per view; scrollToTask reuses it and only changes its target.
        smoothScroller = o_2(binding!!.recyclerView.context, 1)

        // The adapter starts in the saved selection mode and gets the display settings and a
        // FragmentCallback for row events.
        adapter = TaskAdapter(
            binding!!.recyclerView,
            Prefs.selectionMode().get(),
            settingsLazy.value as DisplaySettings,
            FragmentCallback(this, 2)
        )

        binding!!.recyclerView.adapter = adapter
        // Set before the check below, which reads listType to decide whether the scroll buttons
        // are wired.
        adapter!!.listType = list.type
        adapter!!.listener = ListListener(this)

        val views = binding!!
        views.recyclerView.addOnScrollListener(
            ScrollButtonsListener(
                listViewModelLazy.value as ScrollButtonsState
            )
        )

        // Only checklists and notes get scroll buttons; index 0 drives the up button and 1 the
        // down button, both for the observers and for the click handlers.
        if (adapter?.listType == ListType.CHECKLIST || adapter?.listType == ListType.NOTES) {

            (listViewModelLazy.value as ScrollButtonsState).scrollUpVisible.observe(
                viewLifecycleOwner,
                Observer(ScrollButtonObserver(views, 0))
            )

            (listViewModelLazy.value as ScrollButtonsState).scrollDownVisible.observe(
                viewLifecycleOwner,
                Observer(ScrollButtonObserver(views, 1))
            )

            views.scrollUpButton.setOnClickListener(ScrollButtonClick(views, 0))

            views.scrollDownButton.setOnClickListener(ScrollButtonClick(views, 1))
        }

        // Each button gets a ClickHandler bound to this fragment, and the number picks which
        // action it runs.
        binding!!.sendButton.setOnClickListener(ClickHandler(this, 2))

        binding!!.attachImageButton.setOnClickListener(ClickHandler(this, 3))

        binding!!.cameraButton.setOnClickListener(ClickHandler(this, 4))

        binding!!.editorButton.setOnClickListener(ClickHandler(this, 5))

        binding!!.moreButton.setOnClickListener(ClickHandler(this, 0))

        // The input uses the same saved font size that onFontClick's dialog edits.
        binding!!.input.textSize = Prefs.fontSize().get()


        // Sets the buttons for the text already in the box before any typing happens.
        updateActionButtons(binding!!.input.text.toString())

        // Added before the shared text is set below, so the watcher also sees that text.
        binding!!.input.addTextChangedListener(InputWatcher(this, 2))

        // Observed with the view's lifecycle, so the observer stops when the view is destroyed.
        editState.observe(
            viewLifecycleOwner,
            Observer(FragmentCallback(this, 4))
        )

        // Starts the task stream; each delivery comes back through onTasksChanged.
        taskRepository.listen(this, SyncMode.DEFAULT)

        // Results posted under the key "editor" reach ResultHandler only while this view's
        // lifecycle is active.
        parentFragmentManager.setFragmentResultListener("editor", viewLifecycleOwner, ResultHandler(this, 1))

        binding!!.fab.setOnClickListener(ClickHandler(this, 1))

        binding!!.input.hint = getString(2131886514)

        // Text shared into the app lands in the input for the user to send.
        arguments?.getString("ARG_SHARED_TEXT")?.let {

            binding!!.input.setText(it)
        }

        // A shared image turns into a new image task at once, while the view is first built; the
        // argument is removed so a rebuilt view does not add it again.
        arguments?.getParcelable<Uri>("ARG_SHARED_IMAGE")?.let {
            arguments?.remove("ARG_SHARED_IMAGE")
            handleSharedImage(it)
        }

        val isMultiline = Prefs.multiline().get()

        // When the multiline preference is off the input type is replaced by a fixed value;
        // otherwise the layout's own input type stays.
        if (isMultiline == false) {
            binding!!.input.inputType = 655505
        }

        // Only the editor button's visibility depends on the editor preferences.
        updateEditorVisibility(
            binding!!.editorButton
        )
    }

    /**
     * A list named in customOrderLists is ordered by each task's index in list.order; any other
     * list by title or time in the chosen direction, or left unsorted for other sort values. A
     * task missing from list.order gets a null key, and sortedBy places nulls first, e.g. order
     * [b, a] with tasks a, b, c gives c, b, a.
     */
    fun sortTasks() {

        val sorted = Prefs.sortBy().get()

        val directionName = Prefs.sortDirection().get()

        val sortedIds = CategoryOrderUtil.toList(Prefs.customOrderLists().get())

        if (sortedIds.contains(list.id)) {
            // A failure is logged and reported, and tasks keeps its previous order.
            try {

                val idIndices = list.order.withIndex().associate { it.value to it.index }
                tasks = tasks?.sortedBy { idIndices[it.id] }
            } catch (e: Exception) {
                Log.e("sorting", "failed to sort by custom order")
                d4.c_2.a().b(e)
            }
        }
        else {
            tasks = tasks?.let { t ->
                if (sorted == "sort_by_title") {
                    if (list.type == ListType.DIARY) {
                        if (directionName == "direction_descending") t.sortedByDescending { it.title } else t.sortedBy { it.title }
                    } else {
                        if (directionName == "direction_descending") t.sortedByDescending { it.title } else t.sortedBy { it.title }
                    }
                } else if (sorted == "sort_by_date") {
                    if (directionName == "direction_descending") {
                        t.sortedByDescending { it.timeMillis }
                    } else {
                        t.sortedBy { it.timeMillis }
                    }
                } else {
                    t
                }
            }
        }

        // The adapter must hold the new rows before scrollToTask looks positions up in
        // adapter.items.
        applyFilter()

        scrollToTask()
    }

    /**
     * Two modes: a pending scroll to a searched task, or an auto-scroll that follows the sort; it
     * returns early when the layout manager or tasks is missing.
     */
    fun scrollToTask() {
        val recyclerView = binding!!.recyclerView
        val layoutManager = recyclerView.layoutManager ?: return
        val currentTasks = tasks ?: return

        if (pendingScroll) {
            // pendingScroll is only set together with searchedTask, so the !! relies on
            // onTasksChanged setting both.
            val task = currentTasks.firstOrNull { it.id == searchedTask!!.id }
            if (task != null) {
                // The position is taken from the adapter's list because filtering can move rows; a
                // task hidden by the filter gives -1 and is not scrolled to.
                val position = adapter!!.items.indexOf(task)
                if (position >= 0) {
                    smoothScroller?.targetPosition = position
                    layoutManager.startSmoothScroll(smoothScroller)
                }
                pendingScroll = false
            }
            return
        }

        // Auto-scroll is on by default; when the preference is off nothing scrolls unless a search
        // is pending.
        val autoScroll = Preference.builder("preference_auto_scroll_on_add")
        autoScroll.setDefault(true)
        if (!ConfigReader.isEnabled(autoScroll.preference as Preference<Boolean>)) {
            return
        }

        // By date the scroll goes to the end where the newest row sits: ascending with 10 rows
        // gives position 9, descending gives 0. By title it goes to the searched task's row; other
        // sorts do not scroll.
        if (currentTasks.isNotEmpty() && searchedTask != null) {
            if (Prefs.sortBy().get() == "sort_by_date") {
                var position = 0
                if (Prefs.sortDirection().get() != "direction_descending") {
                    position = adapter!!.items.size - 1
                }
                layoutManager.smoothScrollToPosition(recyclerView, null, position)
            } else if (Prefs.sortBy().get() == "sort_by_title") {
                val task = currentTasks.firstOrNull { searchedTask?.id == it.id }
                if (task != null) {
                    smoothScroller?.targetPosition = adapter!!.items.indexOf(task)
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }
        }
    }

    /**
     * Returns when detached from an activity, otherwise clears the menu and adds every item again
     * from the list type and preferences. Each order value is the current size plus one, so items
     * keep the order they are added in, and each id is handled in onOptionsItemSelected.
     */
    fun populateMenu() {
        if (activity == null) return

        val root = (activity as AppCompatActivity).findViewById<View>(R.id.mainContentLayout) as ViewGroup
        H0.t_2.a(root, H0.h())

        (activity as MainActivity).resetToolbar()

        menu?.let { menu ->
            menu.clear()
            menu.add(Menu.NONE, 7002, menu.size() + 1, getString(2131886231))

            menu.add(Menu.NONE, 7001, menu.size() + 1, getString(2131886339))


            if (list.type === ListType.CHECKLIST) {
                // The same id 7006 gets one of two titles, depending on whether done tasks are
                // shown now.
                val showDone = Prefs.showDone().get()
                if (showDone) {
                    menu.add(Menu.NONE, 7006, menu.size() + 1, getString(2131886260))
                } else {
                    menu.add(Menu.NONE, 7006, menu.size() + 1, getString(2131886475))
                }
                menu.add(Menu.NONE, 7005, menu.size() + 1, getString(2131886170))
                menu.add(Menu.NONE, 7021, menu.size() + 1, getString(2131886516))
            }

            menu.add(Menu.NONE, 7004, menu.size() + 1, getString(2131886169))
            menu.add(Menu.NONE, 7010, menu.size() + 1, getString(2131886498))
            val sortItem: MenuItem = menu.add(Menu.NONE, 7013, menu.size() + 1, getString(2131886485))
            sortItem.setIcon(2131230973)
            sortItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            if (list.type === ListType.NOTES || list.type === ListType.CHECKLIST) {
                menu.add(Menu.NONE, 7014, menu.size() + 1, getString(2131886116))

                // The pin item flips between pin (7018) and unpin (7019) by the flag stored under
                // the list id.
                val isPinned: Boolean = (preferencesLazy.value as PinnedListPrefs).preferences.getBoolean(list.id, false)
                if (isPinned) {
                    menu.add(Menu.NONE, 7019, menu.size() + 1, getString(2131886522))
                } else {
                    menu.add(Menu.NONE, 7018, menu.size() + 1, getString(2131886428))
                }
            }
            // The reminder item's title carries the reminder's date and time when one is set.
            menu.add(Menu.NONE, 7015, menu.size() + 1, getReminderText())

            // Diaries get their own share item, 7016, instead of the three items added for other
            // types.
            if (list.type !== ListType.DIARY) {

                menu.add(Menu.NONE, 7011, menu.size() + 1, getString(2131886278))
                menu.add(Menu.NONE, 7012, menu.size() + 1, getString(2131886237))
                menu.add(Menu.NONE, 7020, menu.size() + 1, getString(2131886274))
            }

            if (list.type === ListType.DIARY) {
                menu.add(Menu.NONE, 7016, menu.size() + 1, getString(2131886278))
            }
            // The label of 7026 depends on the current selection mode.
            if (Prefs.selectionMode().get()) {
                menu.add(Menu.NONE, 7026, menu.size() + 1, getString(2131886479))
            } else {
                menu.add(Menu.NONE, 7026, menu.size() + 1, getString(2131886449))
            }
        }
    }

    /**
     * Returns false for every id, so the selection still goes on through the normal menu
     * processing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            7001 -> {
                // The task runs in lifecycleScope, so it is cancelled when the fragment is
                // destroyed.
                lifecycleScope.launch {
                    MenuActionTask(this@ListContentFragment).run()
                }
            }
            // The dialog gets the list color before showing; its callback is set after show, and a
            // DeferredRunnable runs 30 ms later on the fragment's view, only if a view exists.
            7002 -> {
                val dialog = ListDialog()
                dialog.color = list.color
                dialog.show(childFragmentManager, null)
                dialog.callback = ListListener(this)
                view?.postDelayed(DeferredRunnable(19, dialog, this), 30L)
            }
            // Removes the selected rows from the adapter and offers an undo.
            7003 -> deleteWithUndo()
            // Asks for confirmation first; only the positive button runs DialogChoice.
            7004 -> {
                val builder = AlertDialogBuilder(requireContext())
                builder.setTitle(getString(2131886169))
                builder.setMessage(getString(2131886210))
                builder.setPositiveButton(getString(2131886413), DialogChoice(this, 0))
                builder.setNegativeButton(getString(2131886151), DialogAction(0))
                builder.show()
            }
            // Deletes only the done tasks of this list in one repository call; with tasks still
            // null nothing happens.
            7005 -> {
                tasks?.let { t ->
                    taskRepository.deleteTasks(list.id, t.filter { it.isDone })
                }
            }
            // Flips the preference, refilters at once and rebuilds the menu so 7006 shows its
            // other title.
            7006 -> {
                val showDone = Prefs.showDone().get()
                Prefs.showDone().set(!showDone)
                applyFilter()
                populateMenu()
            }
            7007 -> {
                editState.value = EditState.EDIT_TASK
                EventLogger.logEvent(EventName.CLICK_EDIT_TASK)
            }
            // Needs a selection, since getSelectedTask throws without one; a name starting with
            // "<html>" is stripped of markup before sharing, and a null name shares nothing.
            7008 -> {
                val name = getSelectedTask().name
                if (name != null) {
                    if (name.startsWith("<html>")) {
                        ShareUtils.shareText(requireActivity(), TextExtensions.stripHtml(name), useNoteEditor)
                    } else {
                        ShareUtils.shareText(requireActivity(), name, useNoteEditor)
                    }
                }
            }
            7010 -> onFontClick()
            // The rows are taken from the adapter before sortTasks, so the share uses the filtered
            // rows as they were on screen; the three options go to ShareAsChoice.
            7011 -> {
                val currentItems: List<FirestoreTask> = adapter?.items ?: emptyList()
                EventLogger.logEvent(EventName.CLICK_SHARE_AS)
                sortTasks()
                val options = listOf(getString(2131886494), getString(2131886513), getString(2131886422)).toTypedArray()
                val doneAsCheckbox = list.type == ListType.CHECKLIST
                val builder = AlertDialogBuilder(requireContext())
                builder.setTitle(getString(2131886473))
                builder.setItems(options, ShareAsChoice(this, currentItems, doneAsCheckbox, 2))
                builder.show()
            }
            // sortTasks runs first, so the full sorted task list, done tasks included, is handed
            // to ShareChoice; with tasks null no dialog opens.
            7012 -> {
                val options = listOf(getString(2131886513), getString(2131886422)).toTypedArray()
                sortTasks()
                tasks?.let { t ->
                    val builder = AlertDialogBuilder(requireContext())
                    builder.setTitle(getString(2131886237))
                    builder.setItems(options, ShareChoice(this, t, 1))
                    builder.show()
                }
            }
            // The sort dialog gets the list id as an argument and a ContentAction to run
            // afterwards.
            7013 -> {
                val listId = list.id
                val dialog = SortTasksDialog(ContentAction(this, 5))
                dialog.arguments = Bundle().apply {
                    putString("ARG_LIST_ID", listId)
                }
                dialog.show(childFragmentManager, null)
            }
            7014 -> addWidgetToHome()
            // The two callbacks name setReminder and deleteReminder with their JVM signatures; the
            // dialog gets them together with the current reminder, which may be null.
            7015 -> {
                val currentReminder = list.reminder

                val onSetReminder = SetReminderRef(
                    2,
                    this,
                    ListContentFragment::class.java,
                    "setReminder",
                    "setReminder(JLcom/pp/checklist/data/model/domain/ReminderType\$Repeat;)V",
                    0
                )

                val onDeleteReminder = DeleteReminderRef(
                    0,
                    this,
                    ListContentFragment::class.java,
                    "deleteReminder",
                    "deleteReminder()V",
                    0,
                    0
                )

                AddReminderDialog(currentReminder, onSetReminder, onDeleteReminder).show(childFragmentManager, null)
            }
            // Shares the diary's tasks in their current sorted order, or an empty list before the
            // first update.
            7016 -> {
                val shareTasks = tasks ?: emptyList()
                val options = listOf(getString(2131886513), getString(2131886422)).toTypedArray()
                val builder = AlertDialogBuilder(requireContext())
                builder.setTitle(getString(2131886473))
                builder.setItems(options, ShareChoice(this, shareTasks, 0))
                builder.show()
            }
            // Pinning runs through AppHelpers.runInBackground rather than on this thread.
            7018 -> AppHelpers.runInBackground(ContentAction(this, 6), 2)
            7019 -> unPinNotification()
            7020 -> showListInfo()
            // One setDone(false) call per task of this list; tasks without an id are skipped.
            7021 -> {
                tasks?.forEach { task ->
                    val id = task.id
                    if (id != null) {
                        taskRepository.setDone(
                            id,
                            list.id,
                            false,
                        )
                    }
                }
            }
            7022 -> {
                // runBlocking holds the calling thread until ListQueryTask finishes.
                runBlocking {
                    ListQueryTask(this@ListContentFragment).run()
                }
            }
            // applySort puts the selection in the list's sort order before the share options open.
            7023 -> {
                val selectedTasks = applySort(adapter?.selected)
                val options = listOf(getString(2131886494), getString(2131886513), getString(2131886422)).toTypedArray()
                val doneAsCheckbox = list.type == ListType.CHECKLIST
                val builder = AlertDialogBuilder(requireContext())
                builder.setTitle(getString(2131886473))
                builder.setItems(options, ShareAsChoice(this, selectedTasks, doneAsCheckbox, 0))
                builder.show()
            }
            // Copies the selected names, one per line, and then deletes those tasks; with blank
            // text nothing is copied or deleted. The selection is copied into a new list before
            // being passed to deleteTasks.
            7024 -> {
                val selectedTasks = applySort(adapter?.selected)
                val textToAdd = selectedTasks.map { it.name }.joinToString("\n")

                if (!textToAdd.isBlank()) {
                    runBlocking {
                        CopyTextTask(this@ListContentFragment, textToAdd).run()
                    }

                    val copied = ArrayList(adapter!!.selected)
                    taskRepository.deleteTasks(
                        list.id,
                        copied,
                    )

                    // The pinned notification text is refreshed because the list lost items.
                    refreshPinnedNotification()

                    clearInput()
                }
            }
            7025 -> {
                val options = arrayOf(getString(2131886336), getString(2131886337))
                val builder = AlertDialogBuilder(requireContext())
                builder.setTitle(getString(2131886465))
                builder.setItems(options, DialogChoice(this, 1))
                builder.setCancelButton(DialogAction(0))
                builder.show()
            }
            7026 -> {
                // Toggles the saved selection mode, rebuilds the menu for the new label and
                // redraws every row in the new mode.
                Prefs.selectionMode().set(!Prefs.selectionMode().get())
                populateMenu()
                adapter?.let {
                    it.selectionMode = Prefs.selectionMode().get()
                    it.notifyItemRangeChanged(0, it.items.size)
                }
            }
        }
        return false
    }

    /**
     * Refuses an empty list id or a launcher without pin support, each with a toast, before asking
     * to pin a widget.
     */
    private fun addWidgetToHome() {
        val listId = list.id
        if (listId.isEmpty()) {
            TextExtensions.showToast(this, "Invalid id")
            return
        }

        val appWidgetManager = AppWidgetManager.getInstance(requireContext())
        val provider = ComponentName(requireContext(), SimpleNotesWidget::class.java)

        if (!appWidgetManager.isRequestPinAppWidgetSupported) {
            TextExtensions.showToast(this, "Pin app widget is not supported")
            return
        }

        val context = requireContext()
        val intent = Intent(context, WidgetPinnedReceiver::class.java)
        intent.putExtras(Bundle().apply {
            putString("WIDGET_NAME", listId)
        })
        // The request code is the list id's hash, so each list has its own callback intent; on
        // Android 12 and later a mutability flag must be given, and FLAG_MUTABLE lets the system
        // add the new widget's id before sending it.
        val successCallback = PendingIntent.getBroadcast(
            context,
            listId.hashCode(),
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        appWidgetManager.requestPinAppWidget(provider, Bundle(), successCallback)
        EventLogger.logEvent(EventName.ADD_WIDGET)
    }

    /**
     * Shows word, character and image counts, progress and creation time, computed from
     * list.items.
     */
    private fun showListInfo() {
        val builder = AlertDialogBuilder(requireContext())
        builder.setTitle(getString(2131886274))

        val currentList = list

        // Words are counted by splitting on single spaces, so "buy milk" and "eggs" give 3, a
        // double space adds an empty piece, and a null name adds 0.
        var wordCount = 0
        for (task in currentList.items) {
            val name = task.name
            wordCount += name?.split(" ")?.size ?: 0
        }

        // Characters are the plain name lengths, so the same two tasks give 8 + 4 = 12.
        var charCount = 0
        for (task in currentList.items) {
            charCount += (task.name ?: "").length
        }

        val imageCount = currentList.items.mapNotNull { it.imageUrl }.size
        val totalCount = currentList.items.size
        val doneCount = currentList.items.filter { it.isDone }.size

        // Checklists show done over total, e.g. 2/5; notes show only the total; other types get no
        // progress line.
        val progress = when (currentList.type) {
            ListType.CHECKLIST -> AppHelpers.stringOf(2131886492) + ": " + doneCount + "/" + totalCount + "\n"
            ListType.NOTES -> AppHelpers.stringOf(2131886492) + ": " + totalCount + "\n"
            else -> ""
        }

        builder.setMessage(
            AppHelpers.formatStats(wordCount, charCount, imageCount, progress, currentList.createdTimeStamp)
        )
        builder.setPositiveButton(getString(2131886413), DialogAction(3))
        builder.show()
    }

    /**
     * The parameter shadows the field, hence this.list.id; only tasks whose parentId is this list
     * are kept, then sorted, shown and the widgets refreshed.
     */
    override fun onTasksChanged(list: List<FirestoreTask>) {
        tasks = list.filter { it.parentId == this.list.id }

        sortTasks()

        MediaUtils.refreshWidgets(requireContext())

        // The searched task argument is used once: it is nulled after scheduling the scroll so
        // later updates do not scroll again.
        arguments?.getSerializable("ARG_SEARCHED_TASK")?.let {
            searchedTask = it as FirestoreTask
            pendingScroll = true
            scrollToTask()
            arguments?.putSerializable("ARG_SEARCHED_TASK", null)
            return
        }


    }

    /**
     * Needs tasks and adapter set. With done tasks shown and done-at-bottom on, the stable
     * sortedBy on isDone keeps relative order, e.g. [A done, B, C done, D] becomes [B, D, A, C];
     * with done tasks hidden only undone ones go to the adapter.
     */
    fun applyFilter() {

        if (Prefs.showDone().get()) {

            if ((settingsLazy.value as DisplaySettings).isDoneAtBottom()) {
                adapter?.setTasks(tasks!!.sortedBy { it.isDone })
            }

            else {
                adapter!!.setTasks(tasks!!)
            }
        }

        else {
            val filtered = tasks!!.filter { !it.isDone }
            adapter!!.setTasks(filtered)
        }
    }


    fun updateToolbarTitle() {
        val toolbarTitle = list.name

        (activity as MainActivity).setToolbarTitle(toolbarTitle)

    }

    /**
     * Applies the same ordering rules as sortTasks to a given list and returns a new list,
     * touching neither tasks nor the adapter; null gives an empty list and a failed custom sort
     * returns the input order.
     */
    fun applySort(sourceList: ArrayList<FirestoreTask>?): List<FirestoreTask> {

        var result: List<FirestoreTask> = sourceList ?: emptyList()

        val sorted = Prefs.sortBy().get()

        val directionName = Prefs.sortDirection().get()

        val sortedIds = CategoryOrderUtil.toList(Prefs.customOrderLists().get())

        if (sortedIds.contains(list.id)) {
            try {
                val idIndices = list.order.withIndex().associate { it.value to it.index }
                result = result.sortedBy { idIndices[it.id] }
            } catch (e: Exception) {
                d4.c_2.a().b(e)
            }
        }
        else {
            if (sorted == "sort_by_title") {
                if (list.type == ListType.DIARY) {
                    if (directionName == "direction_descending") {
                        result = result.sortedByDescending { it.title }
                    } else {
                        result = result.sortedBy { it.title }
                    }
                } else {
                    if (directionName == "direction_descending") {
                        result = result.sortedByDescending { it.title }
                    } else {
                        result = result.sortedBy { it.title }
                    }
                }

            } else if (sorted == "sort_by_date") {
                result = if (directionName == "direction_descending") {
                    result.sortedByDescending { it.timeMillis }
                } else {
                    result.sortedBy { it.timeMillis }
                }
            }
        }
        return result
    }

    /**
     * Removes one entry per pause, matching the one added per resume; the loop stops right after
     * removing, so iteration never continues over the changed collection.
     */
    override fun onPause() {
        super.onPause()
        if (list.type === ListType.NOTES || list.type === ListType.CHECKLIST) {
            val key = list.id
            for (entry in ListChangeRegistry.callbacks) {
                if (entry.first == key) {
                    ListChangeRegistry.callbacks.remove(entry)
                    break
                }
            }
        }
    }

    /**
     * Removes the selected rows from the adapter and shows a message whose undo action works on
     * those rows.
     */
    fun deleteWithUndo() {
        for (task in adapter!!.selected) {
            adapter!!.remove(task)
        }
        // Copied before clearSelection so the list handed to UndoCallback keeps the removed tasks.
        val removedTasks = ArrayList(adapter!!.selected)

        adapter!!.clearSelection()

        val undone = o7.p_2()
        val message = getString(2131886213)
        val snackbar = u3.g.f(binding!!.contentLayout, message)
        val undoString = getString(2131886517)

        val undoAction = ClickAction(5, undone, this)

        val snackbarLayout = snackbar.i
        val textView = (snackbarLayout.getChildAt(0) as SnackbarContentLayout).actionView

        // The action view is shown with the undo text and its click handler only when that text is
        // non-empty; otherwise it is hidden and its handler cleared.
        if (!TextUtils.isEmpty(undoString)) {
            snackbar.C = true
            textView.visibility = View.VISIBLE
            textView.text = undoString
            textView.setOnClickListener(ClickAction(12, snackbar, undoAction))
        }
        else {
            textView.visibility = View.GONE
            textView.setOnClickListener(null)
            snackbar.C = false
        }
        val color = ContextCompat.getColor(requireContext(), 2131099673)
        (snackbarLayout.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(color)
        // UndoCallback gets the same undone object as the click action and the copy of the removed
        // tasks.
        val undoCallback = UndoCallback(undone, this, removedTasks)
        if (snackbar.s == null) {
            snackbar.s = ArrayList()
        }
        snackbar.s.add(undoCallback)
        snackbar.g()
    }

    /**
     * Every task starts checked and selectedOptions starts as every index; unchecking removes that
     * index value and checking appends it, so unchecking 1 and checking it again gives [0, 2, 1].
     * Empty titles show as "Untitled".
     */
    fun showTaskSelectionDialog(tasks: List<FirestoreTask>, shouldSave: Boolean) {
        val builder = AlertDialogBuilder(requireContext())
        val title = "${getString(2131886278)} ${list.name}"
        builder.setTitle(title)

        val selectedOptions = tasks.mapIndexed {
                index, _ -> index
        }.toMutableList()

        val options = tasks.map { it.title.ifEmpty { "Untitled" } }.toTypedArray()
        val optionsChecked = tasks.map { true }.toBooleanArray()

        builder.setMultiChoiceItems(options, optionsChecked) {
                dialog, which, isChecked ->

            if (isChecked) {
                selectedOptions.add(which)
            } else {
                selectedOptions.remove(which)
            }
        }

        // OrderSaveListener gets the chosen indexes, the save flag and the tasks they index into.
        builder.setPositiveButton(2131886413, OrderSaveListener(selectedOptions, shouldSave, this, tasks))

        builder.setCancelButton(null)

        builder.create().show()
    }

    /**
     * Cancels the notification whose id is the list id's hash, stores false under the list id and
     * rebuilds the menu so the pin item comes back.
     */
    private fun unPinNotification() {

        EventLogger.logEvent(EventName.UNPIN_NOTIFICATION)

        val listId: String = list.id

        val context = requireContext()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.cancel(listId.hashCode())

        val sharedPreferences = context.getSharedPreferences("PIN_NOTIFICATION_PREFS_KEY", Context.MODE_PRIVATE)
        sharedPreferences.edit().putBoolean(listId, false).commit()

        populateMenu()
    }

    /**
     * The dialog starts from the saved font size and reports the choice through a
     * FragmentCallback.
     */
    private fun onFontClick() {
        FontSizeDialog(
            Prefs.fontSize().get(),
            FragmentCallback(this, 5)
        ).show(requireContext())
        EventLogger.logEvent(EventName.CLICK_FONT_SIZE)
    }

    /**
     * The blank check is made on the text after stripHtml. Non-blank text shows only the send
     * button; blank text hides send and shows the image and camera buttons unless a task is being
     * edited.
     */
    fun updateActionButtons(text: String) {

        H0.t_2.a(
            binding!!.contentLayout,
            H0.h(),
        )

        val isBlank = TextExtensions.stripHtml(text).isBlank()

        if (!isBlank) {
            binding!!.sendButton.visibility = View.VISIBLE

            binding!!.attachImageButton.visibility = View.GONE

            binding!!.cameraButton.visibility = View.GONE

            return
        }

        binding!!.sendButton.visibility = View.GONE

        if (editState.value === EditState.EDIT_TASK) {

            binding!!.attachImageButton.visibility = View.GONE

            binding!!.cameraButton.visibility = View.GONE
        }
        else {
            binding!!.attachImageButton.visibility = View.VISIBLE

            binding!!.cameraButton.visibility = View.VISIBLE
        }
    }

    /**
     * The launchers are registered while the fragment is constructed, before it is created, as
     * registerForActivityResult requires.
     */
    val pickImageLauncher =
        registerForActivityResult(ResultContract(7), ResultHandler(this, 0))

    val cropImageLauncher =
        registerForActivityResult(ResultContract(9), ResultHandler(this, 2))

    val cameraLauncher =
        registerForActivityResult(ResultContract(7), ResultHandler(this, 3))

    val permissionLauncher =
        registerForActivityResult(ResultContract(0), ResultHandler(this, 4))

    val galleryLauncher =
        registerForActivityResult(ResultContract(7), ResultHandler(this, 5))

    val fileLauncher =
        registerForActivityResult(ResultContract(4), ResultHandler(this, 6))

    /**
     * Returns the first selected task and throws when nothing is selected.
     */
    fun getSelectedTask(): FirestoreTask = adapter!!.selected[0]

    /**
     * In EDIT_TASK the draft carries the selected task's id and the input text; otherwise a new
     * draft carries the text and this list's id. The selection is cleared only after the draft is
     * built, because getSelectedTask reads it.
     */
    fun openEditor() {

        val fragment: EditorFragment

        if (editState.value === EditState.EDIT_TASK) {

            val task = TaskDraft(
                id = getSelectedTask().id!!,
                name = binding!!.input.text.toString(),
            )

            fragment = EditorFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("ARG_TASK", task)
                putSerializable("ARG_STATE", EditorMode.EDIT)
            }
        }
        else {
            val task = TaskDraft(
                name = binding!!.input.text.toString(),
                listId = list.id
            )

            fragment = EditorFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("ARG_TASK", task)
                putSerializable("ARG_STATE", EditorMode.NEW)
            }
        }

        adapter!!.clearSelection()
        fragment.onDismiss = ContentAction(this, 7)

        // Replacing the content layout and adding to the back stack lets Back return to this list.
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.content_layout, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * A null model opens the diary editor with only the list id; otherwise the entry is passed
     * along with the list id.
     */
    fun openDiaryEditor(model: FirestoreTask?) {
        model?.let {
            val diary = DiaryEditorArgs(model, list.id)
            val bundle = Bundle().apply {
                putSerializable("task", diary)
            }
            val fragment = DiaryEditorFragment().apply {
                arguments = bundle
            }

            // Perform transaction to replace fragment
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.content_layout, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        } ?: run {
            val diary = DiaryEditorArgs(null, list.id)
            val bundle = Bundle().apply {
                putSerializable("task", diary)
            }
            val fragment = DiaryEditorFragment().apply {
                arguments = bundle
            }

            // Perform transaction to replace fragment
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.content_layout, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun openUrlInBrowser(url: String) {
        val fixedUrl = if (!url.startsWith("http")) "https://$url" else url
        context?.let { context ->
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fixedUrl)))
            } catch (e: Exception) {
                Log.d("Extension", "openUrlInBrowser: error ${e.message} ")
            }
        }
    }

    val repository: ListRepository
        get() = repositoryLazy.value as ListRepository

    /**
     * The image is decoded and written as a new JPEG at quality 100; Bitmap.compress writes no
     * EXIF, so the source EXIF is read first and copied back afterwards.
     */
    fun handleSharedImage(sourceUri: Uri) {

        // A file that cannot be decoded as a bitmap adds nothing.
        val selectedBitmap = MediaUtils.decodeBitmap(
            requireContext(),
            sourceUri
        ) ?: return

        val exif = MediaUtils.readExif(
            requireContext(),
            sourceUri
        )

        val newFile = MediaUtils.createImageFile(
            requireContext()
        )

        FileOutputStream(newFile).use { output ->
            selectedBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                output
            )
        }

        if (exif != null) {
            MediaUtils.copyExif(exif, newFile.path)
        }

        // The FileProvider content URI is what the image task stores and what the upload entry
        // refers to.
        val contentUri = FileProvider.getUriForFile(
            requireContext(),
            "com.pp.checklist.fileprovider",
            newFile
        )

        // The returned task's id keys the upload entry, so it must not be null.
        val task = taskRepository.addImageTask(
            list.id,
            contentUri!!.toString()
        )

        pendingTaskRepository.add(
            task.id!!,
            contentUri.toString(),
            PendingTaskType.UPLOAD_IMAGE
        )

        com.bumptech.glide.c_2.n().a()
    }

    /**
     * Appends the reminder's date and then its time, both from the same millis; with no reminder
     * only the label is returned.
     */
    fun getReminderText(): String {
        val text = getString(2131886441)
        val reminder = list.reminder
        return if (reminder != null) {
            text + " " + DateFormatter.formatDate(reminder.timeMillis) + " " + DateFormatter.formatTime(reminder.timeMillis)
        } else {
            text
        }
    }

    /**
     * Does nothing when there is no reminder. The copy is taken before list.reminder is nulled so
     * the alarm for the old reminder can still be cancelled; the stored reminder is cleared first,
     * then the local one, then the alarm.
     */
    fun deleteReminder() {
        val deletedReminder = list.reminder?.copy() ?: return

        checkListRepository.setReminder(
            list.id,
            null
        )

        list.reminder = null
        AlarmScheduler.cancel(requireContext(), deletedReminder)


        // Only the reminder item's title is updated, without a full menu rebuild.
        menu?.let {
            it.findItem(7015)?.title = getReminderText()
        }

        EventLogger.logEvent(EventName.DELETE_ALARM)
    }

    fun clearInput() {

        binding!!.input.text?.clear()



        // The selection is cleared only in SELECTED state, so clearing the input while editing
        // keeps the edited task selected.
        if (editState.value === EditState.SELECTED) {
            adapter?.clearSelection()
        }
    }
}
