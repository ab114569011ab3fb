/*
 * Shows the user's checklists in a list with total and done task counts, opens a checklist on tap,
 * and offers creating lists, logging out and switching the theme. Each checklist snapshot from the
 * checklist repository is mapped to domain objects. A task listener is then registered that
 * recounts tasks for those objects and hands them to the adapter. Both listeners are unregistered
 * and the binding cleared in onDestroyView. Theme switching is limited to pro or beta users and
 * takes effect by restarting MainActivity.
 */
package com.pp.checklist.ui.checklists

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.pp.checklist.AuthFragment
import com.pp.checklist.MainActivity
import com.pp.checklist.R
import com.pp.checklist.data.AppPrefs
import com.pp.checklist.data.auth.AuthManager
import com.pp.checklist.data.model.domain.Checklist
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.model.firestore.FirestoreChecklist
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.data.repository.CheckListRepository
import com.pp.checklist.data.repository.DataListener
import com.pp.checklist.data.repository.RestrictionManager
import com.pp.checklist.data.repository.TaskRepository
import com.pp.checklist.data.repository.UsersRepository
import com.pp.checklist.databinding.FragmentChecklistsBinding
import com.pp.checklist.ui.checklistcontent.ChecklistContentFragment
import com.pp.checklist.ui.checklists.add.ChecklistDialog
import com.pp.checklist.ui.pro.ProFragment
import com.pp.checklist.util.ColorUtils
import com.pp.checklist.util.EventLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

@AndroidEntryPoint
class CheckListsFragment : Hilt_CheckListsFragment() {

    companion object {
        /**
         * These IDs are given to menu items built in code in onCreateOptionsMenu and matched again
         * in onOptionsItemSelected.
         */
        private const val LOG_OUT_MENU_ID = 8001
        private const val THEME_MENU_ID = 8002
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * through !! if used outside that window.
     */
    private var _binding: FragmentChecklistsBinding? = null

    @Inject
    lateinit var checkListRepository: CheckListRepository

    @Inject
    lateinit var taskRepository: TaskRepository

    @Inject
    lateinit var usersRepository: UsersRepository

    @Inject
    lateinit var restrictionManager: RestrictionManager

    val adapter = Adapter()
    private val binding get() = _binding!!

    private var optionMenu: Menu? = null

    private var tasks: List<FirestoreTask>? = null
    private var checklists: List<Checklist>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChecklistsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).hideBackArrow()
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
        requireActivity().title = getString(R.string.app_name)
        binding.fabAdd.setOnClickListener {
            val dialog = ChecklistDialog()
            dialog.show(childFragmentManager, null)
            // The callback is set after show; it only has to exist before the user confirms the
            // dialog.
            dialog.callback = object : ChecklistDialog.Callback {

                override fun onOkClick(name: String, selectedColor: String) {
                    // The adapter is not updated here; the new checklist appears only when the
                    // repository listener below reports it.
                    checkListRepository.create(name, selectedColor)
                }
            }
        }
        binding.recycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.recycleView.adapter = adapter
        adapter.callback = object : Adapter.Callback {
            override fun onItemClick(checkList: Checklist) {
                // Added to the back stack so Back returns to this list.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        ChecklistContentFragment.newInstance(checkList),
                        null
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
        checkListRepository.registerListener(object : DataListener<FirestoreChecklist> {
            override fun onDataUpdated(list: List<FirestoreChecklist>) {
                // These domain objects are captured by the task listener and changed in place on
                // each task update.
                val checkLists = list.map { it.toDomain() }
                lifecycleScope.launch {
                    // Recount total and done tasks per checklist on every task update
                    taskRepository.registerListener(object : DataListener<FirestoreTask> {
                        override fun onDataUpdated(taskList: List<FirestoreTask>) {
                            // Counts are rebuilt from the full task list each time, e.g. tasks
                            // with parentIds A, A, B where one A task is done give A 2 total and 1
                            // done, and B 1 and 0. A checklist with no tasks gets 0 and 0.
                            checkLists.forEach { checkList ->
                                val currentChecklistTasks =
                                    taskList.filter { it.parentId == checkList.id }
                                checkList.totalCount = currentChecklistTasks.size
                                checkList.doneCount = currentChecklistTasks.count { it.isDone }
                            }
                            // Passes the same checklist instances on every call, carrying the
                            // newest counts.
                            adapter.setList(checkLists)
                        }
                    })
                }
            }
        })
        // Only a successful token fetch is handled; on failure the stored token is left unchanged.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            lifecycleScope.launch {
                supervisorScope { usersRepository.updateToken(token) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionMenu = menu
        // Signed-in users get log out plus theme; anonymous users get only the theme item. The
        // menu is cleared first so repeated calls don't add duplicates.
        if (!AuthManager.isFirebaseAnonymous()) {
            optionMenu?.apply {
                clear()
                // After clear the size is 0, so log out gets order 1 and the theme item that
                // follows gets order 2.
                add(
                    0,
                    LOG_OUT_MENU_ID,
                    this.size() + 1,
                    getString(R.string.log_out)
                ).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
                // The icon shows the theme the tap switches to: a dark icon while the light theme
                // is active.
                add(0, THEME_MENU_ID, this.size() + 1, "Theme").also { item ->
                    if (ColorUtils.isLightTheme()) {
                        item.setIcon(R.drawable.ic_dark_theme)
                    } else {
                        item.setIcon(R.drawable.ic_light_theme)
                    }
                }.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        } else {
            optionMenu?.apply {
                clear()
                add(0, THEME_MENU_ID, this.size() + 1, "Theme").also { item ->
                    if (ColorUtils.isLightTheme()) {
                        item.setIcon(R.drawable.ic_dark_theme)
                    } else {
                        item.setIcon(R.drawable.ic_light_theme)
                    }
                }.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Logging out only happens after the user confirms in the dialog.
            LOG_OUT_MENU_ID -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.log_out))
                    .setMessage("Are you sure you want to log out?")
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        AuthManager.logOut(requireActivity())
                        // After logging out, the auth screen replaces this one and goes on the
                        // back stack.
                        parentFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, AuthFragment(), null)
                            .addToBackStack(null)
                            .commit()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                        // do nothing
                    }
                    .show()
            }
            THEME_MENU_ID -> {
                // Non-pro, non-beta users are sent to the pro screen instead of switching.
                useFeatureOrBuyPro {
                    EventLogger.logEvent(EventLogger.Event.CLICK_THEME)
                    // Toggles the stored theme style between the two themes.
                    if (ColorUtils.isLightTheme()) {
                        AppPrefs.appTheme().value = R.style.DarkTheme
                    } else {
                        AppPrefs.appTheme().value = R.style.LightTheme
                    }
                    // The new style is only applied when the activity is created again.
                    recreateActivity()
                }
            }
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun recreateActivity() {
        // A fresh MainActivity is started before this one finishes, so the user lands on a newly
        // created activity.
        val intent = Intent(activity, MainActivity::class.java)
        startActivity(intent)
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Stops both data callbacks once the view they feed is gone.
        checkListRepository.unregister()
        taskRepository.unregister()
    }

    /**
     * Seeds four sample checklists with one or two tasks each; only the first is given the
     * CHECKLIST type. Any exception stops the seeding, leaving earlier entries in place. It is
     * reported as a new RuntimeException with a fixed message, without the original exception
     * attached.
     */
    private fun createDefaultData() {
        try {
            val shopping = checkListRepository.create("Shopping", "#5AE4A7")
            checkListRepository.updateType(shopping.id!!, ListType.CHECKLIST)
            taskRepository.create("Milk", shopping.id!!)
            taskRepository.create("Bread", shopping.id!!)
            val thoughts = checkListRepository.create("Thoughts", "#3386C7")
            taskRepository.create("My smart thoughts", thoughts.id!!)
            val plans = checkListRepository.create("Plans", "#1BAF4E")
            taskRepository.create("My gorgeous plans", plans.id!!)
            val notes = checkListRepository.create("Notes", "#FCB716")
            taskRepository.create("My important notes", notes.id!!)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException("failed to create default data"))
        }
    }

    /**
     * Runs the block only when the restriction manager reports a pro or beta user.
     */
    private fun useFeatureOrBuyPro(block: () -> Unit) {
        if (restrictionManager.proOrBetaUser) {
            block()
        } else {
            showProFragment()
        }
    }

    /**
     * Replaces this screen with the pro screen and adds it to the back stack.
     */
    private fun showProFragment() {
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ProFragment(), null)
            .addToBackStack(null)
            .commit()
    }
}
