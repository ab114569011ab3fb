/*
 * Lists highlight items and narrows them to the colours picked in a chip group. A coroutine
 * collector launched on the view lifecycle supplies the data. allHighlights holds the full list,
 * and filterHighlights submits either a subset of it or all of it to the adapter. The toolbar
 * carries one menu item, which swaps in ManageHighlightsFragment on the back stack.
 * setHasOptionsMenu in onViewCreated is what causes onCreateOptionsMenu to build that item.
 */
package com.pp.checklist.ui.highlights

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.HighlightsBinding
import callbacks.ListCallback
import com.google.android.material.chip.ChipGroup
import com.pp.checklist.R
import com.pp.checklist.ui.MainActivity
import com.pp.checklist.ui.highlights.details.ManageHighlightsFragment
import com.pp.checklist.util.EventLogger
import dagger.hilt.android.AndroidEntryPoint
import events.EventName
import highlightlist.HighlightAdapter
import highlightlist.HighlightItem
import highlightlist.HighlightsCollector
import javax.inject.Inject
import repositories.AlarmRepository
import repositories.TaskRepository
import views.ViewFinder

@AndroidEntryPoint
class HighlightsFragment : Hilt_HighlightsFragment() {

    @Inject
    lateinit var highlightRepository: TaskRepository
    @Inject
    lateinit var checkListRepository: AlarmRepository
    @Inject
    lateinit var colorRepository: AlarmRepository

    /**
     * Set in onCreateView and dereferenced with !! in onViewCreated, so the two must run in that
     * order.
     */
    var binding: HighlightsBinding? = null
    /**
     * Null until onViewCreated. The ?. calls in filterHighlights do nothing before then.
     */
    var highlightAdapter: HighlightAdapter? = null
    /**
     * The unfiltered list. filterHighlights reads it both as its source and as its fallback. It
     * starts empty.
     */
    var allHighlights: List<HighlightItem> = arrayListOf()

    companion object {
        // The same constant is used when adding the menu item and when matching the selection, so
        // the two always agree.
        private const val MANAGE_HIGHLIGHT_BUTTON_ID = 9000

        // Multiplies by the system display density and adds 0.5 before truncating, which rounds to
        // the nearest pixel. For example, 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, which
        // becomes 22. It uses system resources, not the fragment's context.
        fun dpToPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and binds its required child views
        val view = inflater.inflate(2131492952, container, false)
        var id = 2131296450
        val chipGroup = ViewFinder.findChildViewById(view, id) as ChipGroup?
        if (chipGroup != null) {
            id = 2131296915
            val highlightList = ViewFinder.findChildViewById(view, id) as RecyclerView?
            if (highlightList != null) {
                val root = view as LinearLayout
                binding = HighlightsBinding(root, chipGroup, highlightList)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The method returns true whether or not the id matches, so it reports every item as
        // handled.
        if (item.itemId == MANAGE_HIGHLIGHT_BUTTON_ID) {
            // Replaces whatever is in nav_host_fragment and tags it with the class name.
            // addToBackStack lets Back return to this screen.
            requireActivity().supportFragmentManager.commit {
                replace(
                    R.id.nav_host_fragment,
                    ManageHighlightsFragment(),
                    ManageHighlightsFragment::class.java.name
                )
                addToBackStack(null)
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        // Clears the menu first, so only the single item added below is shown.
        menu.clear()
        menu.add(
            Menu.FIRST,
            MANAGE_HIGHLIGHT_BUTTON_ID,
            Menu.NONE,
            getString(R.string.manage_highlights)
        ).apply {
            setIcon(R.drawable.ic_format_color_fill_white_24dp)
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
        (activity as MainActivity).setToolbarTitle(getString(R.string.highlights))
        (activity as MainActivity).showBackButton()

        EventLogger.logEvent(EventName.HIGHLIGHTS_FRAGMENT)
        // The adapter must exist before the collector starts and before the list is given an
        // adapter below.
        highlightAdapter = HighlightAdapter(ListCallback(this, 6))
        // launchWhenStarted runs the collector only while the view lifecycle is at least STARTED.
        // The scope is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(HighlightsCollector(this, null))

        (binding!!.highlightList as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding!!.highlightList as RecyclerView).adapter = highlightAdapter
    }

    /**
     * Builds the union of items across every checked chip by comparing each chip id with the hash
     * code of the item colour's hex. When the colour is null, null.hashCode() is 0, so those items
     * match only a chip whose id is 0. Checked chip ids are distinct, so an item is added more
     * than once only if two different hex strings hash to the same value.
     */
    fun filterHighlights(chipGroup: ChipGroup) {
        val filteredHighlights = mutableListOf<HighlightItem>()

        // Chip ids are the hash codes of the highlight colors' hex values
        for (id in chipGroup.checkedChipIds) {
            filteredHighlights += allHighlights.filter { highlightItem ->
                highlightItem.item.newHighlight.color?.hex.hashCode() == id
            }
        }

        // With no chip checked, or with checked chips that match nothing, the full list is shown
        // rather than an empty one. For example, two checked chips with zero matches still show
        // every highlight.
        if (filteredHighlights.isNotEmpty()) {
            highlightAdapter?.submitList(filteredHighlights)
        } else {
            highlightAdapter?.submitList(allHighlights)
        }
    }

}
