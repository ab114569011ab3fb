/*
 * Shows a RecyclerView, through MoveListAdapter, that is fed by a category observation on the
 * injected repository. onViewCreated shows the back button, sets a toolbar title built from the
 * "list_name" argument, wires the list and starts observing. onDestroy stops observing and drops
 * the binding, so observation runs from view creation to fragment destruction.
 */
package com.pp.checklist.ui.lists.move

import adapters.MoveListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.MoveListBinding
import callbacks.FragmentCallback
import com.pp.checklist.R
import com.pp.checklist.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import observers.CategoryObserver
import repositories.AlarmRepository

@AndroidEntryPoint
class MoveListFragment : Hilt_MoveListFragment() {
    @Inject
    lateinit var categoryRepository: AlarmRepository

    var binding: MoveListBinding? = null
    val adapter = MoveListAdapter(FragmentCallback(this, 11))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = MoveListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        categoryRepository.stopObserving()
    }

    override fun onViewCreated(view: View) {
        (activity as MainActivity).showBackButton()
        // The "list_name" argument is required; a missing or non-String value makes this cast
        // throw.
        val listName = requireArguments().getString("list_name") as String
        (activity as MainActivity).setToolbarTitle(getString(R.string.title_category_move_tasks).format(listName))

        binding!!.apply {
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
        }
        categoryRepository.observeCategories(CategoryObserver(this, 8))
    }
}
