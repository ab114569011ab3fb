/*
 * Shows the tasks of one checklist and lets the user add, edit, select, delete, share, print and
 * restyle them, and attach cropped images. Task data arrives through onDataUpdated from the
 * registered TaskRepository. It is kept to this checklist's tasks, then filtered by the
 * show-completed preference before it reaches the adapter. A State held in LiveData drives the
 * input area and the options menu: DEFAULT for adding, SELECTED while the adapter has selections,
 * and EDIT_TASK while the first selected task is rewritten. Images go through a pick intent, a
 * copy into the external cache, a crop activity, a second copy and an upload whose result becomes
 * an image task.
 */
package com.pp.checklist.ui.checklistcontent

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.pp.checklist.MainActivity
import com.pp.checklist.R
import com.pp.checklist.data.AppPrefs
import com.pp.checklist.data.model.ShareableText
import com.pp.checklist.data.model.domain.Checklist
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.model.domain.TaskType
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.data.repository.CheckListRepository
import com.pp.checklist.data.repository.DataListener
import com.pp.checklist.data.repository.RestrictionManager
import com.pp.checklist.data.repository.TaskRepository
import com.pp.checklist.databinding.FragmentChecklistContentBinding
import com.pp.checklist.databinding.TaskOptionMenuBinding
import com.pp.checklist.ui.checklists.add.ChecklistDialog
import com.pp.checklist.ui.common.SimpleTextWatcher
import com.pp.checklist.ui.editor.EditorFragment
import com.pp.checklist.ui.pro.ProFragment
import com.pp.checklist.util.CallbackResult
import com.pp.checklist.util.EventLogger
import com.pp.checklist.util.ImageManager
import com.pp.checklist.util.Util
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.tiromansev.permissionmanager.PermissionsManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject

/**
 * Acts as the DataListener for task updates, so the repository pushes the full task list into
 * onDataUpdated while the view exists.
 */
@AndroidEntryPoint
class ChecklistContentFragment : Hilt_ChecklistContentFragment(), DataListener<FirestoreTask> {

    @Inject lateinit var taskRepository: TaskRepository
    @Inject lateinit var checkListRepository: CheckListRepository
    @Inject lateinit var imageManager: ImageManager
    @Inject lateinit var restrictionManager: RestrictionManager

    /**
     * One adapter lives as long as the fragment and is reattached to each new RecyclerView in
     * onViewCreated.
     */
    private val adapter = Adapter()

    private var _binding: FragmentChecklistContentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws, which is
     * why the upload callbacks use _binding with safe calls instead.
     */
    private val binding get() = _binding!!
    private val TAG = "ChecklistContentFragmen"
    private lateinit var checklist: Checklist
    /**
     * Starts as DEFAULT; the observer added in onViewCreated turns each value into visibility
     * changes and menu rebuilds.
     */
    private val stateLiveData = MutableLiveData(State.DEFAULT)
    /**
     * Stays null until onCreateOptionsMenu runs, so earlier calls to setDefaultMenu or
     * setSelectedTasksOptionsMenu change no items.
     */
    private var optionMenu: Menu? = null
    /**
     * Holds every task of this checklist, including completed ones hidden by the filter; null
     * until the first update, which makes clear, share-building and print loops skip their work.
     */
    private var tasks: List<FirestoreTask>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            // Must be set before onViewCreated, because nearly every method reads checklist;
            // without arguments the lateinit property stays unset and the first read throws.
            checklist = it.getSerializable(ARG_CHECKLIST) as Checklist
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChecklistContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).showBackArrow()
        setTitle()
        binding.recycleView.layoutManager = LinearLayoutManager(requireContext())

        binding.recycleView.adapter = adapter
        adapter.listType = checklist.type
        // Wires list interactions: a tap opens the task popup, a link opens a browser, the check
        // toggles completion, and selection changes switch state, menu and title.
        adapter.callback = object : Adapter.Callback {
            override fun onItemClick(view: View, lastTouchDownXY: FloatArray) {
                showOptionMenu(view, lastTouchDownXY)
            }

            override fun onUrlClick(url: String) {
                var httpUrl = url
                if (!httpUrl.contains("http")) {
                    httpUrl = "https://$httpUrl"
                }
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl))
                startActivity(browserIntent)
            }

            override fun onDoneClick(task: FirestoreTask) {
                // The flag is flipped on the adapter's object first and that new value is what
                // gets persisted.
                task.isDone = !task.isDone
                taskRepository.update(task.id!!, task.isDone)
            }

            override fun onSelectedListChanged(selectedList: List<FirestoreTask>) {
                // This assignment is unconditional, so any non-empty selection moves to SELECTED
                // even from EDIT_TASK, and an empty one returns to DEFAULT.
                stateLiveData.value =
                    if (selectedList.isNotEmpty()) State.SELECTED else State.DEFAULT
                when (stateLiveData.value) {
                    State.SELECTED, State.EDIT_TASK -> setSelectedTasksOptionsMenu()

                    else -> setDefaultMenu()
                }
                activity?.let {
                    if (selectedList.isNotEmpty()) {
                        // While selecting, the title shows the count instead of the list name,
                        // e.g. three selected tasks give "x   3".
                        it.title = "x   ${selectedList.size}"
                    } else {
                        setTitle()
                    }
                }
            }
        }

        binding.sendButton.setOnClickListener {
            val taskString = binding.taskInput.text.toString()
            // Blank or whitespace-only input is ignored in every state.
            if (taskString.isBlank()) return@setOnClickListener

            // In EDIT_TASK the first selected task is renamed and the selection cleared; in
            // DEFAULT a new task is created in this checklist; in SELECTED nothing is written.
            if (stateLiveData.value == State.EDIT_TASK) {
                taskRepository.updateTask(selectedTask.id!!, taskString)
                adapter.clearSelections()
            } else if (stateLiveData.value == State.DEFAULT) {
                taskRepository.create(taskString, checklist.id)
            }
            binding.taskInput.setText("")
            if (stateLiveData.value == State.SELECTED) {
                adapter.clearSelections()
            }
        }
        binding.attachImageButton.setOnClickListener {
            pickImage()
            EventLogger.logEvent(EventLogger.Event.CLICK_IMAGE)
        }
        binding.fontSeekBar.progress = AppPrefs.fontSize().value - 11
        binding.fontSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                AppPrefs.fontSize().value = progress + 11
                // Each step writes the preference right away and lets the adapter redraw with the
                // new size.
                adapter.fontSizeChanged()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.fontDoneButton.setOnClickListener { binding.fontContainer.visibility = View.GONE }
        binding.openEditorButton.setOnClickListener { openEditor() }
        binding.cancelEditButton.setOnClickListener { goBack() }

        // Sets the send and attach buttons for the current text once, before the watcher starts
        // handling later edits.
        initInputContainerViews(binding.taskInput.text.toString())
        binding.taskInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                initInputContainerViews(s.toString())
            }
        })

        // LiveData delivers the current value when the observer becomes active, so DEFAULT is
        // applied on each new view without an explicit call.
        stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                State.DEFAULT -> {
                    binding.typeContainer.visibility = View.VISIBLE
                    binding.editContainer.visibility = View.GONE
                    binding.attachImageButton.visibility = View.VISIBLE
                    setDefaultMenu()
                }

                State.EDIT_TASK -> {
                    binding.typeContainer.visibility = View.VISIBLE
                    binding.editContainer.visibility = View.VISIBLE
                    binding.attachImageButton.visibility = View.GONE
                    setDefaultMenu()
                    // editTask reads selectedTask, so EDIT_TASK may only be entered while at least
                    // one task is selected.
                    editTask()
                }

                State.SELECTED -> {
                    binding.typeContainer.visibility = View.GONE
                    binding.editContainer.visibility = View.GONE
                    binding.attachImageButton.visibility = View.GONE
                }

                else -> throw RuntimeException("Invalid state - null")
            }
        }

        // Paired with the unregister call in onDestroyView, so updates arrive only while a view
        // exists.
        taskRepository.registerListener(this)

        // The editor screen reports back under the "editor" key; on return the input is emptied
        // and the state goes back to DEFAULT.
        parentFragmentManager.setFragmentResultListener("editor", viewLifecycleOwner) { _, bundle ->
            bundle.getString("arg")
            stateLiveData.value = State.DEFAULT
            binding.taskInput.setText("")
        }
    }

    private fun initInputContainerViews(text: String) {
        // The fade animates the button visibility swaps below inside typeContainer.
        TransitionManager.beginDelayedTransition(binding.typeContainer, Fade())
        // Text present shows send and hides attach; empty text hides send and shows attach, except
        // in EDIT_TASK, where attaching is never offered.
        if (text.isNotBlank()) {
            binding.sendButton.visibility = View.VISIBLE
            binding.attachImageButton.visibility = View.GONE
        } else {
            binding.sendButton.visibility = View.GONE
            if (stateLiveData.value == State.EDIT_TASK) {
                binding.attachImageButton.visibility = View.GONE
            } else {
                binding.attachImageButton.visibility = View.VISIBLE
            }
        }
    }

    private fun setTitle() {
        activity?.title = checklist.name
    }

    private fun pickImage() {
        // A rejected permission leaves everything unchanged; an accepted one opens the gallery
        // chooser, whose result returns to onActivityResult as PICK_IMAGE.
        PermissionsManager.get().checkReadExternalAccess(object : PermissionsManager.PermissionCallback {
            override fun permissionAccepted() {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.type = "image/*"
                startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.select_picture)),
                    PICK_IMAGE
                )
            }

            override fun permissionRejected() {
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Kept so both menu builders can clear and refill the same Menu when the state changes.
        optionMenu = menu
        setDefaultMenu()
    }

    /**
     * Rebuilds the whole list-level menu each time; order values are size()+1, so items keep
     * insertion order, e.g. edit gets 1, delete 2, share 3.
     */
    private fun setDefaultMenu() {

        // The non-null assertion throws if the hosting activity has no app_bar_layout view.
        val container = (activity as AppCompatActivity).findViewById<ViewGroup>(R.id.app_bar_layout)!!
        TransitionManager.beginDelayedTransition(container, Fade())
        (activity as MainActivity).showBackArrow()
        optionMenu?.let { menu ->
            menu.clear()
            menu.add(0, EDIT_LIST_MENU_ID, menu.size() + 1, getString(R.string.edit_list))
            menu.add(0, DELETE_MENU_ID, menu.size() + 1, getString(R.string.delete_list))
            menu.add(0, SHARE_LIST_MENU_ID, menu.size() + 1, getString(R.string.send_list))

            // Completed-task items appear only for CHECKLIST lists, and the show/hide label
            // reflects the current preference.
            if (checklist.type == ListType.CHECKLIST) {
                val showCompleted = AppPrefs.showCompleted().value
                if (showCompleted) {
                    menu.add(0, SHOW_COMPLETED_MENU_ID, menu.size() + 1, getString(R.string.hide_completed))
                } else {
                    menu.add(0, SHOW_COMPLETED_MENU_ID, menu.size() + 1, getString(R.string.show_completed))
                }
                menu.add(0, CLEAR_COMPLETED_MENU_ID, menu.size() + 1, getString(R.string.clear_completed))
            }

            menu.add(0, CLEAR_MENU_ID, menu.size() + 1, getString(R.string.clear_all))

            // The style item is labelled with the style the list would switch to.
            if (checklist.type == ListType.CHECKLIST) {
                menu.add(0, LIST_STYLE_MENU_ID, menu.size() + 1, getString(R.string.notes_style))
            } else {
                menu.add(0, LIST_STYLE_MENU_ID, menu.size() + 1, getString(R.string.checklist_style))
            }

            menu.add(0, PRINT_MENU_ID, menu.size() + 1, getString(R.string.print))
            menu.add(0, FONT_SIZE_MENU_ID, menu.size() + 1, getString(R.string.text_size))
        }
    }

    /**
     * Builds the action-bar menu for selection mode: delete is always shown, and copy and edit are
     * added only for exactly one non-image task.
     */
    private fun setSelectedTasksOptionsMenu() {
        val container = (activity as AppCompatActivity).findViewById<ViewGroup>(R.id.app_bar_layout)!!
        TransitionManager.beginDelayedTransition(container, Fade())
        (activity as MainActivity).apply {
            hideBackArrow()
            showBackArrow()
        }
        optionMenu?.let { menu ->
            menu.clear()
            // The size check runs first, so selectedTask is read only when exactly one task is
            // selected.
            if (adapter.selectedList.size == 1 && selectedTask.taskType !== TaskType.IMAGE) {
                val menuItemCopy = menu.add(
                    0,
                    COPY_CLIPBOARD_MENU_ID,
                    menu.size() + 1,
                    getString(R.string.copy_to_clipboard)
                )
                menuItemCopy.setIcon(R.drawable.ic_baseline_content_copy_24)
                menuItemCopy.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                val item =
                    menu.add(0, TASK_EDIT_MENU_ID, menu.size() + 1, getString(R.string.edit_task))
                item.setIcon(R.drawable.ic_round_edit_24)
                item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            val deleteMenuItem =
                menu.add(0, DELETE_TASKS_MENU_ID, menu.size() + 1, getString(R.string.delete))
            deleteMenuItem.setIcon(R.drawable.ic_delete)
            deleteMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Deleting the whole list waits for a positive answer in the confirmation dialog.
            DELETE_MENU_ID -> AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.delete_list))
                .setMessage(getString(R.string.delete_comfirm))
                .setPositiveButton(getString(R.string.ok)) { _, _ -> deleteList() }
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .show()

            EDIT_LIST_MENU_ID -> editList()

            DELETE_TASKS_MENU_ID -> deleteSelected()

            CLEAR_MENU_ID -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.clear_all))
                    .setMessage(getString(R.string.delete_comfirm))
                    .setPositiveButton(getString(R.string.ok)) { _, _ -> clearAll() }
                    .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                    .show()
            }

            CLEAR_COMPLETED_MENU_ID -> clearCompleted()

            SHOW_COMPLETED_MENU_ID -> toggleShowCompleted()

            TASK_EDIT_MENU_ID -> {
                // The state observer then runs editTask, which loads the selected task into the
                // input.
                stateLiveData.value = State.EDIT_TASK
                EventLogger.logEvent(EventLogger.Event.CLICK_EDIT_TASK)
            }

            COPY_CLIPBOARD_MENU_ID -> copyToClipboard()

            LIST_STYLE_MENU_ID -> {
                toggleListStyle()
                EventLogger.logEvent(EventLogger.Event.CLICK_LIST_STYLE)
            }

            FONT_SIZE_MENU_ID -> {
                showFontSizeContainer()
                EventLogger.logEvent(EventLogger.Event.CLICK_FONT_SIZE)
            }

            SHARE_LIST_MENU_ID -> {
                shareList()
                EventLogger.logEvent(EventLogger.Event.CLICK_SHARE_LIST)
            }

            PRINT_MENU_ID -> {
                // Printing runs only for pro or beta users; the event is logged either way.
                useFeatureOrBuyPro { showPdfDocument() }
                EventLogger.logEvent(EventLogger.Event.CLICK_PRINT)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shares the plain-text form of tasks, which holds completed tasks even when they are hidden
     * from the list.
     */
    private fun shareList() {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, ShareableText(tasks).asString())
        requireActivity().run { startActivity(Intent.createChooser(share, getString(R.string.send_list))) }
    }

    private fun showFontSizeContainer() {
        useFeatureOrBuyPro { binding.fontContainer.visibility = View.VISIBLE }
    }

    /**
     * Runs the block only when restrictionManager reports a pro or beta user; otherwise it opens
     * the pro screen instead.
     */
    private fun useFeatureOrBuyPro(block: () -> Unit) {
        if (restrictionManager.proOrBetaUser) {
            block()
        } else {
            showProFragment()
        }
    }

    /**
     * Replaces this fragment and adds the change to the back stack, so back returns here.
     */
    private fun showProFragment() {
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ProFragment(), null)
            .addToBackStack(null)
            .commit()
    }

    /**
     * In EDIT_TASK the editor receives the selected task's id and the current input; otherwise it
     * gets a null id plus this checklist's id so it can create a new task.
     */
    private fun openEditor() {
        val editorFragment = if (stateLiveData.value == State.EDIT_TASK) {
            EditorFragment.editInstance(
                EditorFragment.Task(
                    selectedTask.id!!,
                    binding.taskInput.text.toString()
                )
            )
        } else {
            EditorFragment.newInstance(
                EditorFragment.Task(
                    null,
                    binding.taskInput.text.toString(),
                    checklist.id
                )
            )
        }
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, editorFragment, null)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Flips the type, stores it, and updates the local checklist and adapter; all rows redraw and
     * the menu is rebuilt because its items depend on the type.
     */
    private fun toggleListStyle() {
        useFeatureOrBuyPro {
            val listType =
                if (checklist.type === ListType.CHECKLIST) ListType.NOTES else ListType.CHECKLIST
            checkListRepository.updateType(checklist.id, listType)
            checklist.type = listType
            adapter.listType = listType
            adapter.notifyDataSetChanged()
            setDefaultMenu()
        }
    }

    private fun editTask() {
        val task = selectedTask
        val taskInput = binding.taskInput
        taskInput.setText(task.name)
        taskInput.requestFocus()
        // Puts the cursor after the last character, e.g. position 4 for "Milk".
        taskInput.setSelection(taskInput.text.toString().length)
        // The preview keeps the task's current text visible while the input is being changed.
        binding.editPreview.text = task.name
        showKeyboard()
    }

    private fun showKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * Flips the preference, reapplies the filter to the list, then rebuilds the menu so the
     * show/hide label follows.
     */
    private fun toggleShowCompleted() {
        val show = AppPrefs.showCompleted().value
        AppPrefs.showCompleted().value = !show
        setList()
        setDefaultMenu()
    }

    /**
     * tasks is filled by onDataUpdated; before that the list is empty.
     */
    private fun setList() {
        val showCompleted = AppPrefs.showCompleted().value
        if (showCompleted) {
            adapter.setList(tasks.orEmpty())
        } else {
            adapter.setList(tasks.orEmpty().filter { !it.isDone })
        }
    }

    /**
     * Deletes every done task of this checklist, including those hidden by the filter.
     */
    private fun clearCompleted() {
        tasks?.let { list -> taskRepository.delete(list.filter { it.isDone }) }
    }

    private fun clearAll() {
        // Deletes every task of this checklist, done or not, after the dialog confirms.
        tasks?.let { list -> taskRepository.delete(list) }
    }

    private fun editList() {
        // The callback is attached after show but before the user can confirm; a blank name leaves
        // the list unchanged.
        val dialog = ChecklistDialog()
        dialog.show(childFragmentManager, null)
        dialog.callback = object : ChecklistDialog.Callback  {
            override fun onOkClick(name: String, selectedColor: String) {
                if (name.isNotBlank()) {
                    checkListRepository.update(checklist.id, name, selectedColor)
                    checklist.name = name
                    setTitle()
                }
            }
        }
        // The dialog's views are not ready right after show, so its name and colour are filled in
        // 30 ms later; with no view this prefill is skipped.
        view?.postDelayed({
            dialog.binding.checklistNameInput.setText(checklist.name)
            dialog.adapter.setDefColor(checklist.color)
        }, 30)
    }

    private fun deleteList() {
        // The list is deleted first and then this screen is popped, returning to the previous one.
        checkListRepository.delete(checklist.id)
        parentFragmentManager.popBackStack()
    }

    private fun deleteSelected() {
        // Deletes every selected task, then clears the selection.
        taskRepository.delete(adapter.selectedList)
        adapter.clearSelections()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped before unregistering, so late upload callbacks find a null
        // binding and do nothing.
        _binding = null
        taskRepository.unregister()
    }

    override fun onDataUpdated(list: List<FirestoreTask>) {
        // Only tasks whose parentId matches this checklist are kept, and the visible list is
        // rebuilt from them.
        tasks = list.filter { it.parentId == checklist.id }
        setList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A picked image is first copied into the cache under a time-based name with no extension,
        // then that copy is opened for cropping.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val filePath = writeToFile(data.data!!, getNewFileName())
                showCropActivity(filePath)
            } else {
                Log.e(TAG, "onActivityResult: error")
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // result of the crop activity
            if (data != null) {
                processCropImageResult(data)
            } else {
                Log.e(TAG, "onActivityResult: error")
            }
        }
    }

    private fun processCropImageResult(data: Intent) {
        val imageUri = CropImage.getActivityResult(data).uri
        // The cropped result is copied again, this time under a ".png" name, and that copy is
        // uploaded.
        val imageCacheFilePath = writeToFile(imageUri, getNewFileName() + ".png")
        // The attach button is hidden and the progress bar shown until the upload callback
        // answers.
        binding.attachImageButton.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        // The buttons are restored on failure, or on success only when a non-null result arrives.
        // A null result leaves the progress bar showing. A view left before then has no buttons.
        imageManager.uploadImage("hgffgdggh", imageCacheFilePath, object : CallbackResult<String> {
            override fun onResult(result: String?) {
                if (result != null) {
                    taskRepository.createImage(checklist.id, result)
                    _binding?.attachImageButton?.visibility = View.VISIBLE
                    _binding?.progressBar?.visibility = View.GONE
                }
            }

            override fun onFailure(e: Exception?) {
                _binding?.attachImageButton?.visibility = View.VISIBLE
                _binding?.progressBar?.visibility = View.GONE
            }
        })
    }

    /**
     * Crops with a fixed aspect ratio, no guidelines and a crop window spanning the image.
     */
    private fun showCropActivity(imageCacheFilePath: String) {
        CropImage.activity(Uri.fromFile(File(imageCacheFilePath)))
            .setGuidelines(CropImageView.Guidelines.OFF)
            .setInitialCropWindowPaddingRatio(0f)
            .setFixAspectRatio(true)
            .start(requireContext(), this)
    }

    /**
     * Builds day_month_year_hour_minute_second without zero padding; Calendar.MONTH is zero-based,
     * hence the +1. E.g. day 5, MONTH 2, hour 14, minute 7, second 9 give "5_3_<year>_14_7_9".
     */
    private fun getNewFileName(): String {
        val c = Calendar.getInstance()
        return c[Calendar.DAY_OF_MONTH].toString() + "_" +
                (c[Calendar.MONTH] + 1) + "_" +
                c[Calendar.YEAR] + "_" +
                c[Calendar.HOUR_OF_DAY] + "_" +
                c[Calendar.MINUTE] + "_" +
                c[Calendar.SECOND]
    }

    /**
     * Copies the content at uri into the image cache directory in 1 KB chunks until read returns
     * end of stream; errors inside the try are printed and swallowed, and the path is returned
     * even when the file is missing or partial.
     */
    private fun writeToFile(uri: Uri, fileName: String): String {
        val inputStream = requireContext().contentResolver.openInputStream(uri)
        val outputFile = File(getImageDir() + "/" + fileName)
        try {
            val fileOutputStream = FileOutputStream(outputFile)
            val buffer = ByteArray(1024)
            var bytesRead = inputStream!!.read(buffer)
            while (bytesRead > 0) {
                fileOutputStream.write(buffer, 0, bytesRead)
                bytesRead = inputStream.read(buffer)
            }
            fileOutputStream.close()
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputFile.path
    }

    private fun getImageDir(): String {
        // Throws when the external cache directory is unavailable and the call returns null.
        return requireContext().externalCacheDir!!.absolutePath
    }

    /**
     * True while tasks are selected or one is being edited; goBack then clears the selection and
     * the input.
     */
    fun canGoBack(): Boolean =
        stateLiveData.value == State.SELECTED || stateLiveData.value == State.EDIT_TASK

    fun goBack() {
        adapter.clearSelections()
        binding.taskInput.setText("")
    }

    private fun copyToClipboard() {
        val clipboard = ContextCompat.getSystemService(
            requireContext(),
            ClipboardManager::class.java
        )
        val clip = ClipData.newPlainText("label", selectedTask.name)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(requireContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads the first selected task, so callers need a non-empty selection or the index lookup
     * throws.
     */
    private val selectedTask: FirestoreTask
        get() = adapter.selectedList[0]

    /*Create pdf document and write tasks to it.*/
    private fun showPdfDocument() {
        // Draws every task onto one 800 by 1200 page: each task adds a 10-unit gap before it and
        // then its laid-out height, with lines wrapped at the page width minus both margins (660).
        val pdfDocument = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(800, 1200, 1).create()
        val myPage = pdfDocument.startPage(pageInfo)
        val canvas = myPage.canvas
        val paint = Paint()
        paint.textSize = 15f
        // The baseline starts at 30, so the first task is drawn at 40; if it takes height h, the
        // second is drawn at 40 + h + 10.
        var ySum = 30f
        val margin = 70f
        tasks?.let {
            for (i in it.indices) {
                ySum += 10
                val taskText = it[i].name
                val textPaint = TextPaint()
                val staticLayout = StaticLayout(
                    taskText,
                    textPaint,
                    canvas.width - (margin * 2).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1F,
                    0F,
                    false
                )
                // Saving and restoring the canvas keeps each translate local to one task, so
                // offsets do not build up.
                canvas.save()
                // The x offset equals the margin, so the text is centred within the page width.
                canvas.translate(margin, ySum)
                staticLayout.draw(canvas)
                canvas.restore()
                ySum += staticLayout.height
            }
        }
        pdfDocument.finishPage(myPage)
        // The PDF goes into the external cache as "notes-" plus the time-based name; write errors
        // are printed, the document is always closed, and the viewer is opened anyway.
        val file = File(requireContext().externalCacheDir, "notes-" + getNewFileName() + ".pdf")
        try {
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            pdfDocument.close()
        }
        openPdfFile(file)
    }

    /**
     * The authority must match a FileProvider declared for the app, and the read grant lets the
     * chosen viewer open the file.
     */
    private fun openPdfFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(
            FileProvider.getUriForFile(
                requireContext(),
                "com.pp.checklist.fileprovider",
                file
            ), "application/pdf"
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, ""))
    }

    private fun showOptionMenu(view: View, lastTouchDownXY: FloatArray) {
        // The popup is ignored while tasks are already selected or a task is being edited.
        if (stateLiveData.value == State.EDIT_TASK || stateLiveData.value == State.SELECTED) return
        // Marks the tapped task as selected, so selectedTask refers to it for the popup actions.
        adapter.addLastClickedTaskToSelectedList()
        val popupViewBinding = TaskOptionMenuBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = popupViewBinding.root
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_pop_up
            )
        )
        popupWindow.setElevation(5.0f)
        popupViewBinding.root.animation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
        // The popup is placed at the touch x minus 200 dp and at the row's y position.
        popupWindow.showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            lastTouchDownXY[0].toInt() - Util.dpToPx(200f),
            view.y.toInt()
        )
        // Dismissing the popup by any other route clears the selection, so the tapped task does
        // not stay selected.
        popupWindow.setOnDismissListener { adapter.clearSelections() }
        popupViewBinding.editButton.setOnClickListener {
            stateLiveData.value = State.EDIT_TASK
            // The dismiss listener is removed first so the selection survives, which editTask
            // needs once EDIT_TASK is set.
            popupWindow.setOnDismissListener(null)
            popupWindow.dismiss()
        }
        popupViewBinding.copyButton.setOnClickListener {
            // Copy keeps the dismiss listener, so the selection is cleared when the popup closes.
            copyToClipboard()
            popupWindow.dismiss()
        }
        popupViewBinding.editorButton.setOnClickListener {
            // EDIT_TASK is set before openEditor so the editor receives the selected task's id
            // instead of a new-task request.
            stateLiveData.value = State.EDIT_TASK
            openEditor()
            popupWindow.setOnDismissListener(null)
            popupWindow.dismiss()
        }
        popupViewBinding.deleteButton.setOnClickListener {
            deleteSelected()
            popupWindow.setOnDismissListener(null)
            popupWindow.dismiss()
        }
    }

    /**
     * DEFAULT adds tasks, SELECTED acts on the adapter's selection, and EDIT_TASK rewrites the
     * first selected task.
     */
    enum class State {
        DEFAULT, SELECTED, EDIT_TASK
    }

    companion object {
        private const val ARG_CHECKLIST = "ARG_CHECKLIST"
        /**
         * Request code for the gallery pick, matched in onActivityResult; the menu ids below must
         * stay distinct for the when in onOptionsItemSelected.
         */
        private const val PICK_IMAGE = 122
        private const val CLEAR_MENU_ID = 7004
        private const val CLEAR_COMPLETED_MENU_ID = 7005
        private const val SHOW_COMPLETED_MENU_ID = 7006
        private const val TASK_EDIT_MENU_ID = 7007
        private const val COPY_CLIPBOARD_MENU_ID = 7008
        private const val LIST_STYLE_MENU_ID = 7009
        private const val FONT_SIZE_MENU_ID = 7010
        private const val SHARE_LIST_MENU_ID = 7011
        private const val DELETE_TASKS_MENU_ID = 7003
        private const val DELETE_MENU_ID = 7001
        private const val EDIT_LIST_MENU_ID = 7002
        private const val PRINT_MENU_ID = 7012

        /**
         * Stores the checklist as a Serializable under ARG_CHECKLIST, which onCreate reads back.
         */
        fun newInstance(checklist: Checklist): ChecklistContentFragment {
            val fragment = ChecklistContentFragment()
            val args = Bundle()
            args.putSerializable(ARG_CHECKLIST, checklist)
            fragment.arguments = args
            return fragment
        }
    }
}
