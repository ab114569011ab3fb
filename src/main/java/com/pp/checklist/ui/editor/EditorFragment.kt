/*
 * Screen for writing one task's text, either creating it in a list or renaming an existing task. A
 * factory stores a Task and a State in the arguments, onCreate reads them back, and the view
 * starts with the task's name. The toolbar's done item writes through TaskRepository, posts an
 * editor result and pops the back stack.
 */
package com.pp.checklist.ui.editor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.pp.checklist.R
import com.pp.checklist.data.repository.TaskRepository
import com.pp.checklist.databinding.FragmentEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class EditorFragment : Hilt_EditorFragment() {

    @Inject
    lateinit var taskRepository: TaskRepository

    private var _binding: FragmentEditorBinding? = null
    private val binding: FragmentEditorBinding
        get() = _binding!!

    /**
     * Chooses what the done action does: NEW creates a task in listId, and EDIT renames the task
     * with id.
     */
    enum class State {
        NEW,
        EDIT
    }

    private lateinit var task: Task
    private var state = State.NEW

    /**
     * Serializable so it can travel in the arguments Bundle; which of id and listId must be set
     * depends on State.
     */
    class Task(
        val id: String? = null,
        val name: String,
        val listId: String? = null
    ) : Serializable

    companion object {
        /**
         * Item id used to recognize the done action in onOptionsItemSelected.
         */
        private const val DONE_MENU_ID = 3_001
        private const val ARG_TASK = "ARG_TASK"
        private const val ARG_STATE = "ARG_STATE"

        /**
         * Create the fragment through this or newInstance; onCreate casts both arguments, and
         * otherwise task is never set, so reading it throws.
         */
        fun editInstance(task: Task): EditorFragment {
            val f = EditorFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_TASK, task)
            bundle.putSerializable(ARG_STATE, State.EDIT)
            f.arguments = bundle
            return f
        }

        fun newInstance(task: Task): EditorFragment {
            val f = EditorFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_TASK, task)
            bundle.putSerializable(ARG_STATE, State.NEW)
            f.arguments = bundle
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            task = it.getSerializable(ARG_TASK) as Task
            state = it.getSerializable(ARG_STATE) as State
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        requireActivity().title = getString(R.string.editor)

        when (state) {
            State.NEW -> {

            }
            State.EDIT -> {

            }
        }

        binding.textInput.apply {
            setText(task.name)
            requestFocus()
            // Puts the cursor after the existing text, so a name such as Milk leaves it at 4.
            setSelection(text.toString().length)
        }

    }

    private fun showKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Removes items the host added, so done is the only action shown.
        menu.clear()
        // Ordered after any remaining items; with the menu just cleared, the order is 1.
        menu.add(Menu.NONE, DONE_MENU_ID, menu.size() + 1, getString(R.string.edit_list))
            .apply {
                setIcon(R.drawable.ic_round_done_24)
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == DONE_MENU_ID) {
            onDoneClick()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onDoneClick() {
        val text = binding.textInput.text.toString()
        // Blank text does nothing, keeping the user on the screen.
        if (text.isBlank()) return

        when (state) {
            State.NEW -> {
                // NEW requires the listId passed to newInstance; a null one throws here.
                taskRepository.create(
                    text,
                    task.listId!!
                )
            }
            State.EDIT -> {
                // EDIT requires the id of the task being renamed.
                taskRepository.updateTask(
                    task.id!!,
                    text
                )
            }
        }
        // Sends arg=ok under the editor request key before leaving, for any listener registered
        // with that key in this FragmentManager.
        setFragmentResult("editor", bundleOf("arg" to "ok"))
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

}
