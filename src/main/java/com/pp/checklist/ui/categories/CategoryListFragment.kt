/*
 * Shows a swipeable list of categories under an add button and keeps it tied to a repository
 * subscription for as long as the view exists. onCreateView finds the required child views and
 * stores them in the binding. onViewCreated then reads that binding with !!, so it must run after
 * onCreateView. onViewCreated attaches the adapter and swipe handling, then subscribes to the
 * category repository. onDestroyView undoes the subscriptions, may send the activity back to its
 * home screen, and drops the binding.
 */
package com.pp.checklist.ui.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.RateWindowBinding
import callbacks.ListCallback
import categorylist.CategoryAdapter
import clicklisteners.OnAddClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pp.checklist.R
import com.pp.checklist.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import repositories.AlarmRepository
import scheduling.BootAlarmScheduler
import swipe.SwipeCallback
import views.ViewFinder

@AndroidEntryPoint
class CategoryListFragment : Hilt_CategoryListFragment() {

    /**
     * Both repositories have the same type. Only this one is subscribed in onViewCreated, but both
     * are unsubscribed in onDestroyView.
     */
    @Inject
    lateinit var categoryRepository: AlarmRepository
    @Inject
    lateinit var checkListRepository: AlarmRepository

    /**
     * Non-null only between onCreateView and onDestroyView. The !! reads in onViewCreated throw if
     * it is used outside that window.
     */
    var binding: RateWindowBinding? = null
    /**
     * Built once per fragment instance, so it survives view re-creation. Its three lambdas send
     * select, edit and delete actions back to this fragment's methods.
     */
    val categoryAdapter = CategoryAdapter({ selectCategory(it) },
        { showEditCategoryDialog(it) }, { showDeleteConfirmationDialog(it)},
        ListCallback(this, 4)
    )
    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * While false, destroying the view asks MainActivity to show its home fragment. Setting it to
     * true skips that step.
     */
    var keepActivityState = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and binds its required child views
        val view = inflater.inflate(2131492949, container, false)
        // id always holds the view being looked up, so the exception at the end names the first
        // child that is missing.
        var id = 2131296570
        // Each lookup is nested in the previous one, so a null at any step falls through to the
        // throw.
        val addButton = ViewFinder.findChildViewById(view, id) as FloatingActionButton?
        if (addButton != null) {
            id = 2131296867
            val categoryList = ViewFinder.findChildViewById(view, id) as RecyclerView?
            if (categoryList != null) {
                id = 2131297102
                val textView = ViewFinder.findChildViewById(view, id) as TextView?
                if (textView != null) {
                    // Assumes the layout's top view is a ConstraintLayout. Any other type throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = RateWindowBinding(root, addButton, categoryList, textView)
                    return root
                }
            }
        }
        // For example, if the add button is found but the list is not, id still holds 2131296867,
        // and that resource name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).showBackButton()
        (activity as MainActivity).setToolbarTitle(getString(R.string.categories))
        (binding!!.addButton as FloatingActionButton).setOnClickListener(OnAddClickListener(this, 1))

        (binding!!.categoryList as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding!!.categoryList as RecyclerView).adapter = categoryAdapter

        // The callback holds the adapter, so swipe gestures on rows are handed to it.
        val categoryListCallback = SwipeCallback(categoryAdapter)
        itemTouchHelper = ItemTouchHelper(categoryListCallback)
        itemTouchHelper.attachToRecyclerView(binding!!.categoryList as RecyclerView)

        // Paired with the unsubscribe calls in onDestroyView, so each view creation leaves at most
        // one subscription open.
        categoryRepository.subscribe(BootAlarmScheduler(this, 12))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        categoryRepository.unsubscribe()
        checkListRepository.unsubscribe()
        // The is-check is false once the fragment is detached and activity is null, so no
        // navigation is attempted then.
        if ((activity is MainActivity) && !keepActivityState) {
            (activity as MainActivity).showHomeFragment()
        }
        // Runs last so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null
    }

}
