package com.pp.checklist.ui.attachments

import C5.AttachmentBinding
import G5.AttachmentsAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import c1.Extensions
import com.pp.checklist.R
import com.pp.checklist.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import z5.AlarmRepository
import z5.TaskRepository

@AndroidEntryPoint
class AttachmentFragment : Hilt_AttachmentFragment() {

    @Inject
    lateinit var attachmentsStore: AlarmRepository
    @Inject
    lateinit var viewModel: TaskRepository
    var binding: AttachmentBinding? = null
    private val adapter by lazy { AttachmentsAdapter(this) }

    override fun I(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.fragment_attachments, container, false)
        // A missing RecyclerView throws at once, and the message names the resource ID that was
        // looked up.
        val recyclerView = Extensions.findChildViewById(view, R.id.attachmentsRecyclerView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.attachmentsRecyclerView)
            )
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val layout = view as LinearLayout
        binding = AttachmentBinding(layout, recyclerView)
        return layout
    }

    override fun U(view: View) {
        (activity as MainActivity).showBackButton()
        (activity as MainActivity).setToolbarTitle(getString(R.string.footer_attachments))

        val binding = this.binding!!
        binding.recyclerView.adapter = adapter

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        // collectLatest drops work for a list once a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.attachments.collectLatest { attachments ->
                adapter.submitList(attachments)
            }
        }
    }
}
