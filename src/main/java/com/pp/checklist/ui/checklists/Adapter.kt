/*
 * Shows checklists in a RecyclerView. setList replaces the held items and redraws every row, and
 * each ViewHolder fills one row from a Checklist with its name, initial, counts and tint. Row taps
 * go to the optional Callback, which is read at click time, so it can be set after rows are bound.
 */
package com.pp.checklist.ui.checklists

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pp.checklist.data.model.domain.Checklist
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.databinding.ListItemChecklistBinding

class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

    /**
     * Read inside each row's click listener, so while it is null, taps do nothing.
     */
    var callback : Callback? = null

    private val list = mutableListOf<Checklist>()

    fun setList(newList: List<Checklist>) {
        list.clear()
        list.addAll(newList)

        // Redraws all rows because the whole list was swapped rather than compared item by item.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemChecklistBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = list.size

    inner class ViewHolder(val binding: ListItemChecklistBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(checkList: Checklist) {
            binding.name.text = checkList.name

            // Guards first(), which throws on an empty string; an empty name leaves the initial
            // blank.
            if (checkList.name.isNotEmpty()) {
              binding.firstNameChar.text = checkList.name.first().toString()
            } else {
              binding.firstNameChar.text = ""
            }
          
            // Checklists show done over total, so 3 done of 5 gives 3/5; other list types show
            // only the total, here 5.
            if (checkList.type == ListType.CHECKLIST) {
                binding.checklistStats.text = buildString {
                    append(checkList.doneCount)
                    append("/")
                    append(checkList.totalCount)
                }
            } else {
                binding.checklistStats.text = buildString {
                    append(checkList.totalCount)
                }
            }

          binding.root.setOnClickListener {
              callback?.onItemClick(checkList)
          }

            // The color string must be a form that Color.parseColor accepts, such as #RRGGBB, or
            // binding throws IllegalArgumentException.
            binding.image.imageTintList = ColorStateList.valueOf(
                Color.parseColor(checkList.color)
            )

        }

    }

    interface Callback {
      fun onItemClick(checkList: Checklist)
    }

}
