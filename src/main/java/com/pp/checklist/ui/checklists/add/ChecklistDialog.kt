/*
 * Dialog that collects a new list's name and color. A six-column grid from ColorsAdapter retints
 * the preview image on each pick, and OK hands the name and the adapter's selectedColor to
 * Callback before closing. The binding exists only between onCreateView and onDestroyView.
 */
package com.pp.checklist.ui.checklists.add

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.pp.checklist.databinding.DialogChecklistBinding

class ChecklistDialog : DialogFragment() {

    private var _binding: DialogChecklistBinding? = null
    /**
     * Throws if used outside the view's lifetime, since _binding is null then.
     */
    val binding: DialogChecklistBinding
        get() = _binding!!

    val adapter = ColorsAdapter()
    var callback: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChecklistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.okButton.setOnClickListener {
            val name = binding.checklistNameInput.text.toString()
            // A blank name keeps the dialog open and calls nothing.
            if (name.isNotBlank()) {
                callback?.onOkClick(
                    name = name,
                    selectedColor = adapter.selectedColor
                )
                // Allows dismissal even after the host's state is saved, where plain dismiss would
                // throw IllegalStateException.
                dismissAllowingStateLoss()
            }
        }
        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.recyclerView.layoutManager = GridLayoutManager(context, 6)
        binding.recyclerView.adapter = adapter
        // The adapter passes the picked color string, which retints the preview at once, while
        // selectedColor is read only when OK is pressed.
        adapter.setCallback {
            setListColor(it)
        }
    }

    private fun setListColor(color: String) {
        binding.imageView.imageTintList = ColorStateList.valueOf(
            Color.parseColor(color)
        )
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists, to stretch it to full width while
        // keeping its height fitted to content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface Callback {
        fun onOkClick(name: String, selectedColor: String)
    }

}
