/*
 * Hosts a rich-text diary editor. onCreateView builds a CalendarBinding from required child views,
 * and onViewCreated loads the entry from the "task" argument, wires the style bar, word-count
 * setting and scroll observers, and registers with EventBus. Edits flow back through the companion
 * saveTask, which creates the task on the first save and afterwards updates it only when its
 * content changed, keeping uiData.task as the local copy that later comparisons read. Menu ids
 * handle undo, redo, sharing, font size, statistics, locking and voice recording among others, and
 * refreshMenu rebuilds the items whenever the lock state flips. Images and finished voice notes
 * are appended to copied lists on the task, persisted, shown in the adapters and queued as pending
 * uploads. The binding is null outside the view lifecycle, so saveTask then does nothing, and
 * methods that use binding!! must only run while the view exists.
 */
package com.pp.checklist.ui.diary

import A0.PrefsHelper
import B3.AppHelpers
import C1.ActivityContract
import C1.AlertDialogBuilder
import C5.CalendarBinding
import D2.ImageFileHelper
import E5.ShareClickListener
import G6.PreferenceStore
import J5.DialogDismissListener
import M5.BindingClickListener
import M5.BindingObserver
import M5.DiaryCallbacks
import M5.DiaryFactories
import M5.DiaryInitializer
import M5.DiaryScrollListener
import M5.DiaryUiData
import M5.DiaryViewModel
import M5.EditorCallbacks
import M5.EditorHooks
import M5.ImageAdapter
import M5.ObserverAdapter
import M5.RecordingSession
import M5.ResultCallback
import M5.UndoEntry
import M5.VoiceRecordItem
import N5.EditorAdapter
import N5.ToolbarState
import O0.AppUtils
import X0.PermissionRequests
import a.EditorHtml
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Selection
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import c1.ViewLookup
import com.bumptech.glide.c_2
import com.bumptech.glide.manager.n_2
import com.chinalwb.are.AREditText
import com.chinalwb.are.colorpicker.ColorPickerView
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract
import com.pp.checklist.App
import com.pp.checklist.data.model.domain.PendingTaskType
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.data.model.firestore.VoiceRecord
import com.pp.checklist.ui.MainActivity
import com.pp.checklist.util.EventLogger
import com.pp.checklist.widget.stylebar.ChecklistAreToolbar
import com.pp.checklist.widget.stylebar.options.ChecklistToolItemBackgroundColor
import com.pp.checklist.widget.stylebar.options.ChecklistToolItemBold
import com.pp.checklist.widget.stylebar.options.ChecklistToolItemColor
import com.pp.checklist.widget.stylebar.options.ChecklistToolItemItalic
import com.pp.checklist.widget.stylebar.options.ChecklistToolItemListBullet
import com.pp.checklist.widget.stylebar.options.ChecklistToolItemStrikethrough
import com.pp.checklist.widget.stylebar.options.ChecklistToolItemUnderlined
import com.pp.checklist.widget.stylebar.options.alignment.ChecklistToolItemAlignmentCenter
import com.pp.checklist.widget.stylebar.options.alignment.ChecklistToolItemAlignmentLeft
import com.pp.checklist.widget.stylebar.options.alignment.ChecklistToolItemAlignmentRight
import f.BasicDialog
import f.DialogParams
import java.io.FileOutputStream
import java.util.Date
import java.util.LinkedList
import java.util.Timer
import javax.inject.Inject
import k4.ContextUtils
import kotlinx.coroutines.launch
import n6.EventName
import n6.ImageManager
import n6.VoiceRecordsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import p6.FontSizeDialog
import p6.PermissionHelper
import r2.BootAlarmScheduler
import x5.RecordingEvent
import x6.ColorToolHolder
import z5.PendingTaskRepository
import z5.TaskRepository

class DiaryEditorFragment : Hilt_DiaryEditorFragment() {

    /**
     * Resolved on first access; onViewCreated casts it to DiaryViewModel and feeds it scroll
     * events.
     */
    private val viewModel by lazy(DiaryInitializer(this@DiaryEditorFragment, 6))

    /**
     * Shared with the editor adapter through ToolbarState, and stopVoiceRecording pushes the
     * refreshed voice-note list through it.
     */
    val editorCallbacks = EditorCallbacks(
        EditorHooks(this@DiaryEditorFragment, 0),
        DiaryCallbacks(this@DiaryEditorFragment, 4),
        EditorHooks(this@DiaryEditorFragment, 1)
    )

    @JvmField
    var binding: CalendarBinding? = null

    /**
     * Holds the entry being edited plus its list id; task stays null until saveTask creates the
     * document, and at that point saveTask replaces the whole object.
     */
    @JvmField
    var uiData = DiaryUiData(null, "")

    /**
     * stopVoiceRecording calls MediaRecorder.stop only while this is true, because stopping a
     * recorder that is not recording throws.
     */
    @JvmField
    var isRecording: Boolean = false

    /**
     * Used by saveTask whenever its title argument is null or dropped by flag bit 1; for a new
     * entry, onViewCreated fills it with today's date when auto-fill is on.
     */
    var defaultTitle: String = ""
    /**
     * Fallback content for saveTask when content is null or dropped by flag bit 2; the calls with
     * flags 6 and 7 save this value as the content.
     */
    var defaultContent: String = ""

    @Inject
    lateinit var taskRepository: TaskRepository

    /**
     * Captured in onCreateOptionsMenu so refreshMenu can rebuild the items later, for example
     * after the lock toggles; while it is null, refreshMenu does nothing.
     */
    @JvmField
    var optionsMenu: Menu? = null

    @Inject
    @JvmField
    var imageManager: ImageManager? = null

    @Inject
    @JvmField
    var voiceRecordsManager: VoiceRecordsManager? = null

    @Inject
    lateinit var pendingTaskRepository: PendingTaskRepository

    /**
     * Toggled by menu id 8016 and read by applyLockState and refreshMenu; it is written to the
     * stored task only for an existing entry.
     */
    @JvmField
    var lockDiary = false

    /**
     * Undo and redo both consume the click even while this is null, so those menu items then do
     * nothing.
     */
    var diaUndoManager: n_2? = null
    private val diaLockVoiceManager by lazy(DiaryInitializer(this@DiaryEditorFragment, 2))
    /**
     * Created with the fragment and reused across views: playerStop resets it on each
     * onDestroyView, and onDestroy releases it.
     */
    val diaPlayer: MediaPlayer = MediaPlayer().apply { setAudioStreamType(3) }

    var diaRecordingSession: RecordingSession? = null
    /**
     * All launchers are registered as field initializers because registerForActivityResult must be
     * called before the fragment is created; calling it later throws.
     */
    val encLaunch = registerForActivityResult(
        ActivityContract(2),
        ResultCallback(this@DiaryEditorFragment, 0)
    )

    val openCameraLauncher = registerForActivityResult(
        ActivityContract(0),
        ResultCallback(this@DiaryEditorFragment, 1)
    )
    val permLaunch = registerForActivityResult(
        ActivityContract(5),
        ResultCallback(this@DiaryEditorFragment, 2)
    )
    val recorderLauncher = registerForActivityResult(
        ActivityContract(9),
        ResultCallback(this@DiaryEditorFragment, 3)
    )
    val fileLaunch = registerForActivityResult(
        ActivityContract(7),
        ResultCallback(this@DiaryEditorFragment, 4)
    )

    /**
     * Assigned in onViewCreated before the editor adapter receives it; any access before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var imageAdapter: ImageAdapter

    /** Duration of the last recorded voice note. */
    @JvmField
    var recordDuration: Int = 0

    var voiceRecord: VoiceRecord? = null

    /** Whether the word count footer is visible, driven by user preference. */
    @JvmField
    var showWordCount: Boolean = false

    /** Timer running while recording is active. */
    @JvmField
    var recordTimer: Timer? = null

    /** Dialog that is dismissed when the recording stops. */
    var recordingDialog: BasicDialog? = null

    /** Holds the color tool item of the style bar. */
    private val colorToolHolder by lazy(DiaryFactories.createColorToolHolder)

    private val lazyFileHelper by lazy(DiaryInitializer(this@DiaryEditorFragment, 0))

    /**
     * stopVoiceRecording stops this recorder only when isRecording is true.
     */
    var mediaRecorder: MediaRecorder? = null

    /** The rich-text editor instance for this diary entry. */
    @JvmField
    var contentEditor: AREditText? = null

    /** True when the task already exists (edit mode, not create mode). */
    var isExistingTask: Boolean = false

    var imageUri: Uri? = null
    var fileUri: Uri? = null

    /**
     * Cast to EditorAdapter in onViewCreated, where it receives a single ToolbarState item.
     */
    private val toolItemAdapter by lazy(DiaryInitializer(this@DiaryEditorFragment, 1))

    /**
     * The inflater is not used; refreshMenu adds the items in code, so the menu must be stored
     * first for that call to do anything.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        refreshMenu()
    }

    /**
     * Each required child is looked up, and a missing one fails fast with a NullPointerException
     * naming its resource; the LinearLayout and HorizontalScrollView results are discarded, but
     * those views still must exist.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false so the fragment manager attaches the root itself; the
        // root must be a FrameLayout, or the cast below fails.
        val root = LayoutInflater.from(this@DiaryEditorFragment.requireActivity()).inflate(2131492950, container, false)

        ViewLookup.findChildViewById(root, 2131296340) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296340))
        val imageButton = ViewLookup.findChildViewById(root, 2131296396) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    2131296396
                )
            )
        val colorPickerView = ViewLookup.findChildViewById(root, 2131296465) as ColorPickerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    2131296465
                )
            )
        val colorPickerView2 = ViewLookup.findChildViewById(root, 2131296466) as ColorPickerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    2131296466
                )
            )
        val recyclerView = ViewLookup.findChildViewById(root, 2131296868) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    2131296868
                )
            )
        val checklistAreToolbar = ViewLookup.findChildViewById(root, 2131296996) as ChecklistAreToolbar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    2131296996
                )
            )
        ViewLookup.findChildViewById(root, 2131296997) as HorizontalScrollView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    2131296997
                )
            )
        val imageButton2 = ViewLookup.findChildViewById(root, 2131297071) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    2131297071
                )
            )
        val textView = ViewLookup.findChildViewById(root, 2131297169) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    2131297169
                )
            )

        // The binding is filled by hand from the views found above, and the rest of the fragment
        // reaches those views only through it.
        val calendarBinding = CalendarBinding()
        calendarBinding.root = root as FrameLayout
        calendarBinding.imageButtonStart = imageButton
        calendarBinding.colorPickerPrimary = colorPickerView
        calendarBinding.colorPickerSecondary = colorPickerView2
        calendarBinding.recyclerView = recyclerView
        calendarBinding.toolbar = checklistAreToolbar
        calendarBinding.imageButtonEnd = imageButton2
        calendarBinding.wordCount = textView
        this.binding = calendarBinding
        // Without this the host never calls onCreateOptionsMenu, and the menu would stay empty.
        setHasOptionsMenu(true)

        return this.binding!!.root as FrameLayout
    }

    /**
     * The keyboard is hidden while the view is still attached, before super tears it down.
     */
    override fun onDestroyView() {
        ContextUtils.hideKeyboard(this@DiaryEditorFragment)
        super.onDestroyView()
        // Paired with the register at the end of onViewCreated; EventBus rejects registering the
        // same subscriber twice, so each new view needs this unregister first.
        EventBus.getDefault().unregister(this@DiaryEditorFragment)
        // This only resets a playing player; the instance itself survives until onDestroy.
        playerStop()
        // Clearing the binding makes later saveTask calls no-ops and lets the old views go; code
        // that uses binding!! must not run after this.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player outlives each view but not the editor, so it is released here.
        diaPlayer.release()
    }

    /**
     * Every path returns true, so the click is always reported as handled, including ids that
     * match none of the cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val taskData = uiData.task
        val itemId = item.itemId
        when (itemId) {
            // Undo
            8009 -> {
                // History is a list of entries plus a cursor; undo steps the cursor back and
                // reverts the entry at the new position. With cursor 3, entry 2 is read and the
                // cursor ends at 2; at 0, nothing is undone.
                val undoHelper = diaUndoManager
                if (undoHelper != null) {
                    val history = undoHelper.d as AlertDialogBuilder
                    var undo: UndoEntry? = null
                    var position = history.position
                    if (position != 0) {
                        position--
                        history.position = position
                        undo = (history.content as LinkedList<*>)[position] as UndoEntry
                    }
                    if (undo != null) {
                        // The span from start to start + text.length is swapped for next; for
                        // start 5, text "abc" and next "x", characters 5 to 8 become "x" and the
                        // cursor lands at 6.
                        val editable = (undoHelper.c as EditText).editableText
                        val startIndex = undo.start
                        val newText = undo.text
                        val replaceEnd = startIndex + newText.length
                        undoHelper.b = true
                        editable.replace(
                            startIndex,
                            replaceEnd,
                            undo.next
                        )
                        undoHelper.b = false
                        Selection.setSelection(
                            editable,
                            undo.next.length + startIndex
                        )
                        EventLogger.logEvent(EventName.UNDO)
                    }
                    return true
                }
                return true
            }

            // Redo
            8010 -> {
                // Redo reads the entry at the cursor and then advances it; when the cursor equals
                // the list size, everything has been redone and nothing changes.
                val redoHelper = diaUndoManager
                if (redoHelper != null) {
                    val history = redoHelper.d as AlertDialogBuilder
                    var redo: UndoEntry? = null
                    val position = history.position
                    val entries = history.content as LinkedList<*>
                    if (position < entries.size) {
                        redo = entries[history.position] as UndoEntry
                        history.position++
                    }
                    if (redo != null) {
                        // Mirror of undo: the span from start to start + next.length is replaced
                        // by text, which restores what the matching undo removed, and the cursor
                        // is placed after it.
                        val editable = (redoHelper.c as EditText).editableText
                        val startIndex = redo.start
                        val newText = redo.next
                        val replaceEnd = startIndex + newText.length
                        redoHelper.b = true
                        editable.replace(
                            startIndex,
                            replaceEnd,
                            redo.text
                        )
                        redoHelper.b = false
                        Selection.setSelection(
                            editable,
                            redo.text.length + startIndex
                        )
                        EventLogger.logEvent(EventName.REDO)
                    }
                    return true
                }
                return true
            }

            8011 -> {
                PermissionHelper.request(
                    this@DiaryEditorFragment.requireContext(),
                    DiaryCallbacks(this@DiaryEditorFragment, 0)
                )
            }

            // Share
            8012 -> {
                // Sharing needs a stored entry; without one, the click is swallowed.
                if (taskData == null) return true
                // Flags 7 drop both arguments and take the comparison path, so the default title
                // and content are written first if the title or plain text differ.
                saveTask(
                    this@DiaryEditorFragment,
                    null,
                    null,
                    7
                )
                EventLogger.logEvent(EventName.CLICK_DIARY_SHARE_AS)
                val stringArray = arrayOf<String>(
                    this@DiaryEditorFragment.getString(2131886513),
                    this@DiaryEditorFragment.getString(2131886422)
                )
                // The listener gets the task captured before the save, and the two string
                // resources are the choices offered.
                val builder = AlertDialogBuilder(
                    this@DiaryEditorFragment.requireContext()
                )
                (builder.content as DialogParams).title = this@DiaryEditorFragment.getString(2131886473)
                builder.setItems(
                    stringArray,
                    ShareClickListener(4, this@DiaryEditorFragment, taskData)
                )
                builder.show()
            }

            // Font size
            8013 -> {
                EventLogger.logEvent(EventName.CLICK_FONT_SIZE)
                // The dialog opens on the currently stored size, and onConfirm is handed to it.
                val fontSize = AppUtils.fontSizePreference().current()
                val onConfirm = DiaryCallbacks(this@DiaryEditorFragment, 3)
                val dialog = FontSizeDialog(fontSize, onConfirm)
                dialog.show(this@DiaryEditorFragment.requireContext())
            }

            8014 -> {
                ContextUtils.hideKeyboard(this@DiaryEditorFragment)
                // Only an existing entry asks for confirmation first; an unsaved one just leaves
                // the screen by popping the back stack.
                if (this@DiaryEditorFragment.isExistingTask) {
                    val getString = this@DiaryEditorFragment.getString(
                        2131886209
                    )
                    ContextUtils.showConfirmDialog(
                        this@DiaryEditorFragment,
                        getString,
                        this@DiaryEditorFragment.getString(2131886210),
                        DiaryInitializer(this@DiaryEditorFragment, 4),
                        DiaryFactories.doNothing
                    )
                } else {
                    this@DiaryEditorFragment.parentFragmentManager.popBackStack()
                }
            }

            // Statistics: words, characters, attachments and creation time
            8015 -> {
                // Characters are counted on the plain text. Words come from the sanitized text
                // with newlines turned into spaces and split on single spaces, and empty pieces
                // are skipped, so "a  b\nc" gives the pieces a, "", b, c and 3 words.
                if (taskData == null) return true
                val dialogBuilder = AlertDialogBuilder(
                    this@DiaryEditorFragment.requireContext()
                )
                val dialogParams = dialogBuilder.content as DialogParams
                dialogParams.title = this@DiaryEditorFragment.getString(2131886274)
                val text = ContextUtils.htmlToText(
                    taskData.name ?: "",
                    null,
                    null
                ).toString()
                val sanitizeText = ContextUtils.sanitizeText(taskData.name ?: "")
                    .toString().replace("\n", " ")
                val vArray = arrayOf(*sanitizeText.split(" ").toTypedArray())
                val vArray2 = vArray as Array<*>
                var words = 0
                for (item in vArray2) {
                    if (item.toString().isNotEmpty()) {
                        words++
                    }
                }
                // Attachments count images plus voice notes; for example, 2 images and 1 recording
                // give 3.
                val spaces = taskData.images.size + taskData.voiceRecords.size
                val directionsString = ""
                val message = AppHelpers.buildStatsMessage(
                    words,
                    text.length,
                    spaces,
                    directionsString,
                    taskData.createdTimeMillis
                )
                dialogParams.message = message
                dialogBuilder.setPositiveButton(
                    this@DiaryEditorFragment.getString(2131886413),
                    DialogDismissListener(1)
                )
                dialogBuilder.show()
            }

            // Lock or unlock the diary entry
            8016 -> {
                // The flag flips before anything is stored, so the UI follows even when the entry
                // has no id yet; isDiaryLocked is written only for an existing task with an id.
                val newValue = !this@DiaryEditorFragment.lockDiary
                this@DiaryEditorFragment.lockDiary = newValue
                if (this@DiaryEditorFragment.isExistingTask) {
                    val taskId = taskData?.id
                    if (taskId != null) {
                        taskRepository.tasksCollection().document(taskId)
                            .updateField(newValue, "isDiaryLocked")
                    }
                }
                // Updates the editor and, through refreshMenu, swaps the lock icon.
                this@DiaryEditorFragment.applyLockState()
            }

            // Voice recording
            8017 -> {
                EventLogger.logEvent(EventName.VOICE_RECORDING)
                // The recording flow continues in the callback passed here together with request
                // code 110.
                PermissionRequests.instance.request(
                    110,
                    BootAlarmScheduler(
                        this@DiaryEditorFragment,
                        13
                    )
                )
            }
        }
        return true
    }

    /**
     * Saves on every pause. The editor HTML goes in as content and flag 1 drops the title, so
     * defaultTitle is used, and the autosave path writes only when the cleaned HTML differs from
     * the stored one.
     */
    override fun onPause() {
        val editor = contentEditor
        if (editor != null) {
            val string = EditorHtml.toHtml(editor)
            saveTask(this@DiaryEditorFragment, null, string, 1)
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = this@DiaryEditorFragment.activity as MainActivity
        activity.setToolbarTitle(this@DiaryEditorFragment.getString(2131886232))
        val arguments = this@DiaryEditorFragment.arguments
        if (arguments != null) {
            // When the view is recreated for an entry that already exists, the arguments still
            // carry the data the screen opened with, possibly without a task; reading them again
            // would discard the task that saveTask created.
            if (!this@DiaryEditorFragment.isExistingTask) {
                // Throws if the "task" argument is missing or is not a DiaryUiData.
                val serializable = arguments.getSerializable("task") as DiaryUiData
                this@DiaryEditorFragment.uiData = serializable
            }
            if (uiData.task != null) {
                this@DiaryEditorFragment.isExistingTask = true
            }
        }

        imageAdapter = ImageAdapter(
            DiaryCallbacks(this@DiaryEditorFragment, 1),
            DiaryCallbacks(this@DiaryEditorFragment, 2)
        )

        // The word count is shown by default when the preference was never set.
        val wordCountEntry = PreferenceStore.entry("preferences_show_word_count")
        wordCountEntry.setDefault(true)
        val shouldShowWordCount = PrefsHelper.isEnabled(wordCountEntry.store as PreferenceStore)
        this@DiaryEditorFragment.showWordCount = shouldShowWordCount

        (binding!!.wordCount as TextView).visibility = if (showWordCount) View.VISIBLE else View.GONE

        // The style bar is shown unless the hide preference is on.
        val codingFormLayout = AppUtils.hideStyleBarPreference()
        (binding!!.toolbar as ChecklistAreToolbar).visibility = if (!codingFormLayout.current()) View.VISIBLE else View.GONE

        // A new entry is created right away when the date auto-fill preference is on. Flags 6 drop
        // the content but keep the date title, and since no task exists, saveTask creates one with
        // that title and defaultContent.
        if (uiData.task == null) {
            val dateEntry = PreferenceStore.entry("auto_fill_title_with_date")
            dateEntry.setDefault(true)
            if (PrefsHelper.isEnabled(dateEntry.store as PreferenceStore)) {
                val dateTitle = DateFormat.getDateFormat(this@DiaryEditorFragment.context).format(Date())
                defaultTitle = dateTitle
                saveTask(
                    this@DiaryEditorFragment,
                    dateTitle,
                    null,
                    6
                )
            }
        }

        (binding!!.recyclerView as RecyclerView).adapter = toolItemAdapter as EditorAdapter

        val toolbarBinding = binding!!
        // A check chooses one of the two color pickers in the layout, and that picker is bound to
        // the color tool.
        val activeColorPicker = (if (c_2.x()) {
            toolbarBinding.colorPickerSecondary
        } else {
            toolbarBinding.colorPickerPrimary
        }) as ColorPickerView
        val colorHolder = colorToolHolder as ColorToolHolder
        val checklistAreToolbar = toolbarBinding.toolbar as ChecklistAreToolbar
        colorHolder.colorItem = ChecklistToolItemColor(checklistAreToolbar, activeColorPicker)

        // Capacity 10 matches the full set when the color tool exists, and the order of the adds
        // is the order in which the items are passed to addToolbarItem.
        val arrayList = ArrayList<ARE_ToolItem_Abstract>(10)

        arrayList.add(ChecklistToolItemBold(requireContext(), checklistAreToolbar))
        arrayList.add(ChecklistToolItemItalic(requireContext(), checklistAreToolbar))
        arrayList.add(ChecklistToolItemUnderlined(requireContext(), checklistAreToolbar))
        arrayList.add(ChecklistToolItemStrikethrough(requireContext(), checklistAreToolbar))
        arrayList.add(ChecklistToolItemBackgroundColor(requireContext(), checklistAreToolbar))

        val colorTool = colorHolder.colorItem
        // The color item is left out if the holder has none.
        if (colorTool != null) {
            arrayList.add(colorTool)
        }

        arrayList.add(ChecklistToolItemAlignmentLeft(requireContext(), checklistAreToolbar))
        arrayList.add(ChecklistToolItemAlignmentCenter(requireContext(), checklistAreToolbar))
        arrayList.add(ChecklistToolItemAlignmentRight(requireContext(), checklistAreToolbar))
        arrayList.add(ChecklistToolItemListBullet(requireContext(), checklistAreToolbar))

        for (item in arrayList) {
            checklistAreToolbar.addToolbarItem(item)
        }

        val adapter = toolItemAdapter as EditorAdapter
        // The adapter holds exactly one item carrying the word-count flag, image adapter,
        // callbacks, style bar and uiData, and notifyDataSetChanged redraws it.
        adapter.items = listOf(
            ToolbarState(
                this@DiaryEditorFragment.showWordCount,
                imageAdapter,
                editorCallbacks,
                binding!!.toolbar as ChecklistAreToolbar,
                uiData
            )
        )
        adapter.notifyDataSetChanged()

        val viewModel = viewModel as DiaryViewModel
        val recyclerView = toolbarBinding.recyclerView as RecyclerView
        // Scroll events go to the view model, and its start and end states are observed with the
        // view lifecycle owner, so those observers stop when the view is destroyed.
        val callback = DiaryScrollListener(viewModel)
        recyclerView.addOnScrollListener(callback)

        viewModel.scrollStartState.observe(viewLifecycleOwner, ObserverAdapter(0, BindingObserver(toolbarBinding, 0)))

        viewModel.scrollEndState.observe(viewLifecycleOwner, ObserverAdapter(0, BindingObserver(toolbarBinding, 1)))

        (toolbarBinding.imageButtonEnd as ImageView).setOnClickListener(BindingClickListener(toolbarBinding, 1))
        (toolbarBinding.imageButtonStart as ImageView).setOnClickListener(BindingClickListener(toolbarBinding, 0))
        // Registered last, after the binding and adapters are wired, so any delivered event finds
        // the view set up.
        EventBus.getDefault().register(this@DiaryEditorFragment)
    }

    /**
     * Delivered on the main thread. For an existing entry, the task is reloaded in a coroutine
     * tied to the fragment lifecycle; a new entry ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RecordingEvent) {
        if (isExistingTask) {
            lifecycleScope.launch {
                DiaryEditHelper.refreshTask(this@DiaryEditorFragment)
            }
        }
    }

    /**
     * Stops the active recording session, persists the voice record to the task,
     * and queues it for background upload.
     */
    fun stopVoiceRecording() {
        // The timer is cancelled and purged first, so it stops ticking before the recorder is
        // stopped.
        val timer = recordTimer
        if (timer != null) {
            timer.cancel()
            timer.purge()
        }
        val recorder = mediaRecorder
        if (recorder != null && isRecording) {
            recorder.stop()
            isRecording = false
        }
        // The dialog is dismissed whether or not the recorder was running.
        val recordingDialog = recordingDialog
        if (recordingDialog != null) {
            recordingDialog.dismiss()
        }
        val session = diaRecordingSession
        val uri = Uri.fromFile(session?.file)
        // Flags 7 save the defaults and create the task if it does not exist yet, so the
        // uiData.task!! below finds a task whenever the binding is still present.
        saveTask(this@DiaryEditorFragment, null, null, 7)
        val currentTask = uiData.task!!
        // The list is copied, appended to and assigned back, so the task, the repository and the
        // adapter all get the same new list; the start time falls back to now when no session is
        // set.
        val voiceRecords = ArrayList<VoiceRecord>(currentTask.voiceRecords)
        val uriString = uri.toString()
        val startTime = diaRecordingSession?.startTime ?: Date().time
        val newVoiceRecord = VoiceRecord(uriString, startTime, recordDuration)
        voiceRecords.add(newVoiceRecord)
        val fileName = diaRecordingSession?.file?.path
        Log.i("Korvel", "Stop record file: $fileName")
        currentTask.voiceRecords = voiceRecords

        // The record is stored under the task and its parent, mirrored as adapter items, and its
        // file URI is queued as an UPLOAD_VOICE pending task.
        val taskId = currentTask.id!!
        taskRepository.updateVoiceRecords(taskId, voiceRecords, currentTask.parentId)
        val adapterItems = ArrayList<VoiceRecordItem>(voiceRecords.size)
        for (voiceRecord in voiceRecords) {
            adapterItems.add(VoiceRecordItem(voiceRecord))
        }
        editorCallbacks.setVoiceRecords(adapterItems)
        pendingTaskRepository.addPendingTask(uiData.task!!.id!!, uri.toString(), PendingTaskType.UPLOAD_VOICE)
        App.instance
        c_2.n().a()
    }

    /**
     * Rebuilds the options menu items.
     * The diary-lock icon follows the lock state.
     */
    fun refreshMenu() {
        // Clears before adding so that repeated calls do not stack duplicates. Each item's order
        // is menu.size() + 1 at the moment it is added, giving 1, 2, 3 and so on, in the order
        // written.
        if (optionsMenu != null) {
            val menu = optionsMenu!!
            menu.clear()
        }
        if (optionsMenu != null) {
            val menu = optionsMenu!!
            val item0 = menu.add(0, 8009, menu.size() + 1, getString(2131886517))
            item0.setIcon(2131231045)
            item0.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            val item1 = menu.add(0, 8010, menu.size() + 1, getString(2131886438))
            item1.setIcon(2131231026)
            item1.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // The lock item has an empty title and always shows as an icon chosen by lockDiary,
            // which is why applyLockState calls this method.
            val item2 = menu.add(0, 8016, menu.size() + 1, "")
            item2.setIcon(if (lockDiary) 2131231131 else 2131231132)
            item2.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // The remaining items keep the default show-as-action setting, and only the first of
            // them gets an icon.
            menu.add(0, 8011, menu.size() + 1, getString(2131886113)).setIcon(2131230957)
            menu.add(0, 8017, menu.size() + 1, getString(2131886115))
            menu.add(0, 8013, menu.size() + 1, getString(2131886498))
            menu.add(0, 8012, menu.size() + 1, getString(2131886278))
            menu.add(0, 8014, menu.size() + 1, getString(2131886209))
            menu.add(0, 8015, menu.size() + 1, getString(2131886274))
        }
    }

    /**
     * Stop and reset run only while playing; reset returns the player to its idle state so it can
     * take a new data source.
     */
    fun playerStop() {
        if (diaPlayer.isPlaying) {
            diaPlayer.stop()
            diaPlayer.reset()
        }
    }

    /**
     * Applies the editor lock state. When locked, hides the keyboard and makes
     * the content read-only; when unlocked, re-enables editing and shows the keyboard.
     */
    fun applyLockState() {
        // Looks up the editor inside the current root each time, so this needs a live binding and
        // fails if called after onDestroyView.
        val editText = (binding!!.root as FrameLayout).findViewById<AREditText>(2131296551)
        if (lockDiary) {
            editText.clearFocus()
            editText.isEnabled = false
            ContextUtils.hideKeyboard(this@DiaryEditorFragment)
        } else {
            editText.isEnabled = true
            editText.requestFocus()
            ContextUtils.showKeyboard(this@DiaryEditorFragment)
        }
        // Rebuilding the menu swaps the lock icon to match the new state.
        refreshMenu()
    }

    /** Stores the picked image as a JPEG file, adds it to the task and queues it for background upload. */
    fun addImage(uri: Uri) {
        // The bitmap is re-encoded as a JPEG at quality 100 into a new app file. use closes the
        // stream even if compress throws, and a null bitmap throws before anything is written.
        val bitmap = ImageFileHelper.loadBitmap(requireContext(), uri)
        val exif = ImageFileHelper.readExif(requireContext(), uri)
        val imageFile = ImageFileHelper.createImageFile(requireContext())
        FileOutputStream(imageFile).use { bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // Exif data is copied only when it could be read from the source.
        if (exif != null) {
            ImageFileHelper.saveExifPath(exif, imageFile.path)
        }
        // The content URI from this authority, not the raw file path, is what gets stored and
        // uploaded.
        val contentUri = FileProvider.getUriForFile(
            requireContext(),
            "com.pp.checklist.fileprovider",
            imageFile
        )
        // Ensures a task exists before the task!! below, as in stopVoiceRecording.
        saveTask(this@DiaryEditorFragment, null, null, 7)
        val task = uiData.task!!
        // Copy, append and reassign, so the task, the repository and the image adapter share the
        // same new list; the URI is then queued as an UPLOAD_IMAGE pending task.
        val copy = ArrayList<String>(task.images)
        val uriString = contentUri.toString()
        copy.add(uriString)
        task.images = copy
        val taskRepo = taskRepository
        val taskId = task.id!!
        taskRepo.updateImages(taskId, copy, task.parentId)
        imageAdapter.setImages(copy)
        pendingTaskRepository.addPendingTask(uiData.task!!.id!!, contentUri.toString(), PendingTaskType.UPLOAD_IMAGE)
        App.instance
        c_2.n().a()
    }

    companion object {

        /**
         * Saves the editor's title and content to the task.
         *
         * Bit 1 of `flags` drops `title` and bit 2 drops `content`; a missing value falls back
         * to the default one. With bit 4 clear the save is an autosave: trailing line breaks are
         * stripped and the task is written only when its HTML changed. With bit 4 set the task is
         * written when its title or plain text changed. A task that does not exist yet is created.
         */
        @JvmStatic
        fun saveTask(fragment: DiaryEditorFragment, title: String?, content: String?, flags: Int) {
            // Flags 6 set only bits 2 and 4, so the title is kept, the content is dropped and the
            // comparison path runs; flags 1 drop only the title and leave autosave on.
            val givenTitle = if ((flags and 1) != 0) null else title
            val givenContent = if ((flags and 2) != 0) null else content
            val autoSave = (flags and 4) == 0
            // After onDestroyView the binding is null, and the whole save is skipped, including
            // task creation.
            val binding = fragment.binding
            if (binding != null) {
                val raw = givenTitle ?: fragment.defaultTitle
                val rawContent = givenContent ?: fragment.defaultContent
                // Both sides are reduced to trimmed plain text for the non-autosave comparison, so
                // changes that touch only markup are not written on that path.
                val plainContent = Html.fromHtml(rawContent, Html.FROM_HTML_MODE_LEGACY).toString().trim()
                val existingName = fragment.uiData.task?.name ?: ""
                val existingContent = fragment.uiData.task?.name ?: ""
                val plainExisting = Html.fromHtml(existingContent, Html.FROM_HTML_MODE_LEGACY).toString().trim()
                if (fragment.isExistingTask) {
                    if (autoSave) {
                        // Removes one or more <br> tags, each with any following whitespace, that
                        // sit right before </body>, in any letter case: "<p>hi</p><br><BR>
                        // </body>" becomes "<p>hi</p></body>".
                        val trailingBrPattern = Regex("(?:<br>\\s*)+(?=<\\/body>)", RegexOption.IGNORE_CASE)
                        val cleaned = trailingBrPattern.replace(rawContent, "")
                        // The stored name is compared with the cleaned HTML, so a save that only
                        // adds trailing breaks writes nothing.
                        if (existingName != cleaned) {
                            val taskRepo = fragment.taskRepository
                            val taskId = fragment.uiData.task!!.id!!
                            taskRepo.update(taskId, raw, cleaned, fragment.uiData.task?.parentId)
                        }
                    } else {
                        val task = fragment.uiData.task
                        // Writes when the title or the plain text differs; the uncleaned HTML is
                        // stored on this path.
                        if (task?.title != raw || plainExisting != plainContent) {
                            val taskRepo = fragment.taskRepository
                            val taskId = fragment.uiData.task!!.id!!
                            taskRepo.update(taskId, raw, rawContent, fragment.uiData.task?.parentId)
                        }
                    }
                } else {
                    // To create a task, a new document id is taken locally and the task is written
                    // with the current time and false. The list is then refreshed, and uiData and
                    // isExistingTask switch so that later calls take the update branches.
                    val listId = fragment.uiData.listId
                    val repository = fragment.taskRepository
                    EventLogger.logEvent(EventName.TASK_CREATED)
                    val localTaskId = repository.tasksCollection().newDocument()
                    val taskId = localTaskId.documentId()

                    val importedAt = System.currentTimeMillis()

                    val newTask = FirestoreTask(taskId, listId, rawContent, raw, importedAt, false)
                    localTaskId.set(newTask)
                    repository.refreshChecklist(listId)
                    fragment.uiData = DiaryUiData(newTask, fragment.uiData.listId)
                    fragment.isExistingTask = true
                }
                // The local copy is updated even when nothing was written, so the next comparison
                // runs against the latest title and content.
                val task = fragment.uiData.task
                if (task != null) {
                    task.title = raw
                    task.name = rawContent
                }
            }
        }
    }

}
