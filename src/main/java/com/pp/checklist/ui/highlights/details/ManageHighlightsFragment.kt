/*
 * Lets the user manage highlights. The screen binds an add button, a progress bar and a list, and
 * fills them from the view model's highlights, loading and message LiveData. Each of the three
 * observers wraps a StateCallback built with a different number, and each is scoped to the view
 * lifecycle. The back-press handler is also scoped to the view lifecycle, so both are removed when
 * the view is destroyed. Each view creation cancels the repository's earlier listener and attaches
 * a new one, so listeners do not pile up.
 */
package com.pp.checklist.ui.highlights.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.RateWindowBinding
import clicklisteners.OnAddClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pp.checklist.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import highlightdetails.HighlightDetailAdapter
import javax.inject.Inject
import managehighlights.AdapterInitializer
import managehighlights.BackPressHandler
import managehighlights.ManageHighlightsViewModel
import managehighlights.StateCallback
import observers.ObserverWrapper
import scheduling.BootAlarmScheduler
import subscriptions.RefreshCallback
import subscriptions.SubscribeCallback
import views.ViewFinder

@AndroidEntryPoint
class ManageHighlightsFragment : Hilt_ManageHighlightsFragment() {

    @Inject
    lateinit var viewModel: ManageHighlightsViewModel

    /**
     * Non-null only between onCreateView and onDestroyView. onViewCreated reads it with !!.
     */
    var binding: RateWindowBinding? = null
    val refreshCallback = RefreshCallback(this, 20)
    /**
     * Built by AdapterInitializer on first access, which here happens in onViewCreated. It then
     * lives as long as the fragment instance, so a re-created view reuses the same adapter.
     */
    val adapter: HighlightDetailAdapter by lazy(AdapterInitializer(this, 0))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and binds its required child views
        val view = inflater.inflate(2131492956, container, false)
        // id always holds the view being looked up, so the exception names the first child that is
        // missing.
        var id = 2131296570
        val addButton = ViewFinder.findChildViewById(view, id) as FloatingActionButton?
        if (addButton != null) {
            id = 2131296844
            val progressBar = ViewFinder.findChildViewById(view, id) as ProgressBar?
            if (progressBar != null) {
                id = 2131296867
                val highlightList = ViewFinder.findChildViewById(view, id) as RecyclerView?
                if (highlightList != null) {
                    // Assumes the layout's top view is a ConstraintLayout. Any other type throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = RateWindowBinding(root, addButton, progressBar, highlightList)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).setToolbarTitle(getString(2131886307))
        // Using viewLifecycleOwner ties each observer to the view, so observers are removed on
        // destroy and are not duplicated when the view is re-created.
        viewModel.highlights.observe(
            viewLifecycleOwner,
            ObserverWrapper(1, StateCallback(this, 0))
        )
        viewModel.loading.observe(
            viewLifecycleOwner,
            ObserverWrapper(1, StateCallback(this, 1))
        )
        viewModel.message.observe(
            viewLifecycleOwner,
            ObserverWrapper(1, StateCallback(this, 2))
        )
        // Registered against the view lifecycle, so the handler is removed with the view and
        // re-added only once per creation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressHandler(this, 0)
        )
        (binding!!.highlightList as RecyclerView).adapter = adapter
        (binding!!.addButton as FloatingActionButton).setOnClickListener(OnAddClickListener(this, 4))

        // Replaces any earlier repository subscription with a fresh one
        val onHighlightsChanged = BootAlarmScheduler(viewModel, 24)
        // The old subscription, if any, is cancelled before the new one is stored, so only one
        // listener stays attached. A null subscription skips the cancel.
        val repository = viewModel.repository
        repository.subscription?.cancel()
        repository.subscription =
            repository.query().addListener(SubscribeCallback(2, onHighlightsChanged, repository))
    }

}
