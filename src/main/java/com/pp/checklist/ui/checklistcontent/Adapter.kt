/*
 * Shows FirestoreTask items in a RecyclerView, using a text row or an image row depending on each
 * task's type, and reports taps, long presses, done toggles and link taps through Callback.
 * setList replaces the backing list, and onBindViewHolder passes the task at each position to the
 * matching holder's bind, which sets its views and listeners. The adapter and both holders share
 * selectedList, lastTouchDownXY and lastClickedTask. touchListener stores the press point, a
 * text-row click then saves its task and forwards that point, and addLastClickedTaskToSelectedList
 * later puts that task into the selection. listType and fontSize are only read during bind, so a
 * change shows after a notify call such as the one in fontSizeChanged.
 */
package com.pp.checklist.ui.checklistcontent

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pp.checklist.R
import com.pp.checklist.data.AppPrefs
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.model.domain.TaskType
import com.pp.checklist.data.model.firestore.FirestoreTask
import com.pp.checklist.databinding.ListItemImageTaskBinding
import com.pp.checklist.databinding.ListItemTaskBinding
import com.pp.checklist.util.ColorUtils
import com.pp.checklist.util.Util

class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * getItemViewType returns these and onCreateViewHolder matches them; any other view type
         * makes onCreateViewHolder throw.
         */
        const val VIEW_TYPE_IMAGE_TASK = 0
        const val VIEW_TYPE_TASK_TEXT = 1
    }

    /**
     * Only setList writes this list, so every position lookup in the adapter reads from it.
     */
    private val list: MutableList<FirestoreTask> = mutableListOf()
    /**
     * Holders test membership with contains, so FirestoreTask equality decides whether a task is
     * highlighted. The long-press toggle never adds a task that is already present.
     */
    val selectedList: MutableList<FirestoreTask> = mutableListOf()
    var listType: ListType = ListType.CHECKLIST
    /**
     * This is read once when the adapter is built; fontSizeChanged reads it again.
     */
    var fontSize: Int = AppPrefs.fontSize().value
    var touchListener: View.OnTouchListener
    var callback: Callback? = null
    /**
     * The x and y of the latest press, relative to the touched view. This same array is handed to
     * onItemClick, so later presses overwrite what the receiver holds.
     */
    private val lastTouchDownXY: FloatArray = FloatArray(2)
    private var lastClickedTask: FirestoreTask? = null

    init {
        // Returning false leaves the event unconsumed, so click and long-click detection on the
        // row still run after the point is recorded.
        touchListener = View.OnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchDownXY[0] = event.x
                    lastTouchDownXY[1] = event.y
                }
            }
            false
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to newList itself do not
     * show. Every row is then rebound.
     */
    fun setList(newList: List<FirestoreTask>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_IMAGE_TASK -> {
                val binding = ListItemImageTaskBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ImageTaskViewHolder(binding)
            }
            VIEW_TYPE_TASK_TEXT -> {
                val binding = ListItemTaskBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TaskViewHolder(binding)
            }
            else -> throw RuntimeException("onCreateViewHolder error")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class is left unbound.
        when (holder) {
            is TaskViewHolder -> {
                holder.bind(list[position])
            }
            is ImageTaskViewHolder -> {
                holder.bind(list[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The callback fires after the redraw and receives the now empty list.
     */
    fun clearSelections() {
        selectedList.clear()
        notifyDataSetChanged()
        callback?.onSelectedListChanged(selectedList)
    }

    override fun getItemViewType(position: Int): Int {
        // A taskType other than IMAGE or TEXT throws, so setList must only receive those two
        // types.
        return when (list[position].taskType) {
            TaskType.IMAGE -> VIEW_TYPE_IMAGE_TASK
            TaskType.TEXT -> VIEW_TYPE_TASK_TEXT
            else -> throw RuntimeException("Unknown view type")
        }
    }

    fun fontSizeChanged() {
        fontSize = AppPrefs.fontSize().value
        notifyDataSetChanged()
    }

    /**
     * This does nothing until a text row has been clicked. An empty selection gains the task;
     * otherwise index 0 is overwritten, so [A, B] with C last clicked becomes [C, B].
     */
    fun addLastClickedTaskToSelectedList() {
        lastClickedTask?.let {
            if (selectedList.isEmpty()) {
                selectedList.add(it)
            } else {
                selectedList[0] = it
            }
        }
    }

    inner class TaskViewHolder(
        val binding: ListItemTaskBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(task: FirestoreTask) {
            val textName = task.name
            binding.taskName.text = textName ?: ""
            // This is set on every bind because a recycled view keeps its earlier listeners; the
            // link branch below replaces it.
            binding.root.setOnClickListener { view ->
                lastClickedTask = task
                callback?.onItemClick(view, lastTouchDownXY)
            }
            // This holds a color resource id, resolved from a theme attribute, and it is
            // overridden for links.
            var taskNameColor = ColorUtils.getColorAttrId(R.attr.text_primary)
            textName?.let {
                // Only the prefix is checked, so "httpfoo" also counts as a link.
                val isHyperLink = textName.startsWith("http") || textName.startsWith("www.")
                if (isHyperLink) {
                    taskNameColor = R.color.accent
                }

                // A link opens in the browser instead of the option popup.
                if (isHyperLink) {
                    binding.root.setOnClickListener { callback?.onUrlClick(textName) }
                }
            }

            binding.taskName.setTextColor(
                ContextCompat.getColor(binding.taskName.context, taskNameColor)
            )

            if (selectedList.contains(task)) {
                binding.selectedBackground.visibility = View.VISIBLE
            } else {
                binding.selectedBackground.visibility = View.GONE
            }

            // Both branches write the paint flags so a recycled view does not keep the
            // strike-through from a previously bound task.
            if (task.isDone) {
                binding.checkedIcon.setImageResource(R.drawable.ic_round_check_circle_outline_24)
                binding.taskName.paintFlags =
                    binding.taskName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.checkedIcon.setImageResource(R.drawable.ic_round_radio_button_unchecked_24)
                binding.taskName.paintFlags =
                    binding.taskName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            binding.checkedIcon.setOnClickListener { callback?.onDoneClick(task) }

            // Long press toggles selection and returns true to consume the event, so no click
            // follows it.
            binding.root.setOnLongClickListener {
                if (selectedList.contains(task)) {
                    selectedList.remove(task)
                } else {
                    selectedList.add(task)
                }
                callback?.onSelectedListChanged(selectedList)
                notifyDataSetChanged()
                true
            }

            // The touch listener must run on the row so the press point is recorded before the
            // click handler forwards it.
            binding.root.setOnTouchListener(touchListener)

            // The done icon is only shown for CHECKLIST lists.
            when (listType) {
                ListType.CHECKLIST -> binding.checkedIcon.visibility = View.VISIBLE
                else -> binding.checkedIcon.visibility = View.GONE
            }

            // TextView interprets this value in sp.
            binding.taskName.textSize = fontSize.toFloat()
        }
    }

    inner class ImageTaskViewHolder(
        val binding: ListItemImageTaskBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * No click or touch listener is set here, so image rows never report onItemClick or update
         * lastClickedTask.
         */
        fun bind(task: FirestoreTask) {
            // With no image URL a pending load is cancelled and the drawable cleared so a recycled
            // view does not show another task's image.
            task.imageUrl?.let {
                Glide.with(binding.root.context)
                    .load(it)
                    .into(binding.taskImage)
            } ?: run {
                Glide.with(binding.root.context).clear(binding.taskImage)
                binding.taskImage.setImageDrawable(null)
            }

            if (selectedList.contains(task)) {
                binding.selectedBackground.visibility = View.VISIBLE
            } else {
                binding.selectedBackground.visibility = View.GONE
            }

            // Unlike the text row, no strike-through is applied here.
            if (task.isDone) {
                binding.checkedIcon.setImageResource(R.drawable.ic_round_check_circle_outline_24)
            } else {
                binding.checkedIcon.setImageResource(R.drawable.ic_round_radio_button_unchecked_24)
            }

            binding.checkedIcon.setOnClickListener { callback?.onDoneClick(task) }

            binding.root.setOnLongClickListener {
                if (selectedList.contains(task)) {
                    selectedList.remove(task)
                } else {
                    selectedList.add(task)
                }
                callback?.onSelectedListChanged(selectedList)
                notifyDataSetChanged()
                true
            }
            // The constraints are cloned from the current layout and rebuilt on every bind, since
            // a recycled view may carry the other list type's layout. In CHECKLIST the image sits
            // below the done icon; otherwise it is pinned to the root's top with a 16 dp margin
            // converted by Util.dpToPx.
            when (listType) {
                ListType.CHECKLIST -> {
                    binding.checkedIcon.visibility = View.VISIBLE
                    val set = ConstraintSet().apply {
                        clone(binding.root)
                        clear(R.id.imageView, ConstraintSet.END)
                        connect(
                            R.id.task_image,
                            ConstraintSet.TOP,
                            R.id.checked_icon,
                            ConstraintSet.BOTTOM,
                        )
                    }
                    set.applyTo(binding.root)
                }
                else -> {
                    binding.checkedIcon.visibility = View.GONE
                    val set = ConstraintSet().apply {
                        clone(binding.root)
                        clear(R.id.imageView, ConstraintSet.END)
                        connect(
                            R.id.task_image,
                            ConstraintSet.TOP,
                            R.id.root,
                            ConstraintSet.TOP,
                            Util.dpToPx(16f)
                        )
                    }
                    set.applyTo(binding.root)

                }
            }
        }
    }

    /**
     * This is implemented by the host; every call is made through a null-safe call, so a missing
     * callback simply drops the events.
     */
    interface Callback {
        /**
         * lastTouchDownXY is the adapter's live array, holding index 0 as x and index 1 as y.
         */
        fun onItemClick(view: View, lastTouchDownXY: FloatArray)
        /**
         * Called when the set of selected tasks changes
         */
        fun onSelectedListChanged(selectedList: List<FirestoreTask>)
        /**
         * Only reports the tap; the adapter does not change isDone itself, so the new state shows
         * after the host rebinds.
         */
        fun onDoneClick(task: FirestoreTask)
        /**
         * This receives the whole task name, unchanged.
         */
        fun onUrlClick(url: String)
    }
}
