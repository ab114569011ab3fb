/*
 * Hosts a task search. The options menu expands a SearchView, tints its text field and attaches a
 * query listener, while onViewCreated sets up the results RecyclerView and starts loadChecklists
 * in the lifecycle scope. filterTasks matches a query against the in-memory searchResults, orders
 * the matches and submits them to SearchAdapter, toggling an empty-state view. The last query is
 * kept in query and put back into the SearchView in onResume, and findChecklistById looks up a
 * loaded checklist by id.
 */
package com.pp.checklist.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.FragmentCallback
import com.bumptech.glide.c_2
import com.pp.checklist.R
import com.pp.checklist.data.model.domain.Checklist
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.model.domain.TaskSearchResult
import com.pp.checklist.data.model.firestore.FirestoreChecklist
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import layouts.SearchBinding
import queries.SearchQueryListener
import reporting.CrashReporter
import repositories.AlarmRepository
import repositories.TaskRepository
import searching.SearchAdapter
import searching.SearchExpandListener
import utils.ContextUtils

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {
    var binding: SearchBinding? = null
    var searchView: SearchView? = null
    var searchAdapter: SearchAdapter? = null
    /**
     * Null until assigned; findChecklistById returns null while it is.
     */
    var checklists: List<FirestoreChecklist>? = null
    var query: String? = null

    val searchResults: MutableList<TaskSearchResult> = ArrayList()

    @Inject
    lateinit var listRepository: TaskRepository

    @Inject
    lateinit var categoryRepository: AlarmRepository

    @Inject
    lateinit var taskRepository: AlarmRepository

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_search, menu)
        val searchMenuItem = menu.findItem(R.id.search)
        searchMenuItem.setOnActionExpandListener(SearchExpandListener(this))
        searchMenuItem.expandActionView()
        // Styling failures are recorded with CrashReporter instead of being thrown, and the calls
        // below use searchView?. so they are skipped if searchView was never set.
        try {
            searchView = searchMenuItem.actionView as SearchView
            val searchAutoCompleteTextView = searchView!!.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            searchAutoCompleteTextView.setTextColor(c_2.p(R.attr.toolbarTextColor))
            searchAutoCompleteTextView.setHintTextColor(c_2.p(R.attr.toolbarTextColor))
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
        searchView?.setOnQueryTextListener(SearchQueryListener(this, 15))
        searchView?.requestFocus()
        onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Restore the last query and submit it again
        searchView?.setQuery(query, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        f0()

        searchAdapter = SearchAdapter(FragmentCallback(this, 13))
        binding!!.apply {
            results.adapter = searchAdapter
            results.layoutManager = LinearLayoutManager(requireContext())
            lifecycleScope.launch {
                loadChecklists()
            }
        }
    }

    fun filterTasks(query: String?) {
        // Queries shorter than two characters clear the results and the stored query; the adapter
        // gets this.query below.
        this.query = query
        // Only queries of two or more characters filter: "a" submits an empty list with the empty
        // view hidden, while "ab" filters.
        if (query != null && query.length > 1) {
            // A result matches when its normalized task name, its task title or its list name
            // contains the query, ignoring case; only the name is normalized, and matches without
            // a list name are then dropped.
            val filteredTasks =
                searchResults
                    .filter { result: TaskSearchResult? ->
                        result!!.task?.name != null &&
                            ContextUtils.normalize(result.task!!.name!!).contains(query, ignoreCase = true) ||
                            result.task?.title != null &&
                            result.task.title!!.contains(query, ignoreCase = true) ||
                            result.listName != null &&
                            result.listName!!.contains(query, ignoreCase = true)
                    }.mapNotNull { it.takeIf { it.listName != null } }

            if (filteredTasks.isEmpty()) {
                binding!!.emptyView.visibility = View.VISIBLE
                searchAdapter?.submitItems(emptyList())
            } else {
                // Non-diary matches keep only the first per list name and come first, then every
                // diary match follows: regular A and B in "Home" plus diary C and D give [A, C,
                // D].
                val (regularResults, diaryResults) = filteredTasks.partition { it.checklistType != ListType.DIARY }
                val orderedList =
                    regularResults
                        .distinctBy { it.listName }
                        .plus(diaryResults)

                searchAdapter?.submitItems(orderedList)
                binding!!.emptyView.visibility = View.GONE
            }
        } else {
            searchAdapter?.submitItems(emptyList())
            binding!!.emptyView.visibility = View.GONE
        }
        // The adapter gets the query even when no filtering ran, and refresh then redraws the rows
        // with it.
        searchAdapter?.query = this.query
        searchAdapter?.refresh()
    }

    companion object {
        fun findChecklistById(
            fragment: SearchFragment,
            id: String?,
        ): Checklist? {
            if (fragment.checklists == null || id.isNullOrEmpty()) {
                return null
            }
            return fragment.checklists!!.firstOrNull { it.id == id }?.toDomain()
        }
    }
}
