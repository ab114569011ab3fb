/*
 * Hosts the home screen, which pages through checklist categories and shows tabs, two floating
 * buttons, a rating banner, a no-backup dialog and a one-time notification permission request.
 * onCreate may start a background startup task. onCreateView inflates the binding and observes the
 * empty-state flag. onViewCreated wires the pager, broadcast receiver and listeners, and
 * onDestroyView undoes that wiring. Checklist loads arrive through onChecklistsLoaded and are
 * summed per key to drive the activity's counter and the empty state, and onResume clears those
 * sums.
 */
package com.pp.checklist.ui.home

import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backup.BackupState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pp.checklist.R
import com.pp.checklist.data.model.domain.Category
import com.pp.checklist.data.model.domain.Checklist
import com.pp.checklist.ui.MainActivity
import common.FragmentReceiver
import common.ObserverAdapter
import config.Features
import dagger.hilt.android.AndroidEntryPoint
import databinding.HomeBinding
import handlers.ChecklistsCallback
import homeparts.EmptyStateHandler
import homeparts.FabClickListener
import homeparts.RateClickListener
import homeparts.RateDismissListener
import homeparts.StartupCallback
import homeparts.TabPageListener
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.DialogClickListener
import notifications.NotificationPermission
import pager.CategoryPagerAdapter
import preferences.Preference
import repository.ErrorLogger
import repository.Repository
import repository.StartupTask
import services.HomeService
import settings.Settings
import shared.MoveListResultListener
import values.PreferenceValues
import viewutils.hide
import viewutils.show
import y7.N_2

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    @Inject lateinit var categoryRepository: Repository
    /**
     * Observed in onViewCreated and closed in onDestroyView, as categoryRepository also is, so
     * each created view ends with one close of each.
     */
    @Inject lateinit var listRepository: Repository
    @Inject lateinit var homeService: HomeService

    /**
     * Holds a value only from onCreateView until onDestroyView, so every binding!! call made
     * outside that window throws.
     */
    private var binding: HomeBinding? = null
    /**
     * Replaced by each setupViewPager call, so it stays null until onViewCreated first runs.
     */
    private var pagerAdapter: CategoryPagerAdapter? = null

    private var tabsAttached = false
    private var pageListenerAdded = false

    /**
     * Starts false, becomes true only when the loaded total reaches zero, and is set back to false
     * by resetState.
     */
    val emptyStateLiveData = MutableLiveData(false)

    /**
     * Keyed by the first value of each loaded pair, so a second load for the same key replaces its
     * list instead of adding to it.
     */
    private val checklistsByCategory = mutableMapOf<Any?, List<Checklist>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // True only when the feature flag is on and the object returned by startupRepository() is
        // not yet completed.
        val isFirstLoad = Features.isActive() && !startupRepository().completed
        val repository = startupRepository()
        val primaryCallback = StartupCallback(isFirstLoad, this, 0)
        // The two callbacks share isFirstLoad and this and differ only in their last argument, and
        // StartupTask receives the secondary one first.
        val secondaryCallback = StartupCallback(isFirstLoad, this, 1)
        if (Features.isActive()) {
            @Suppress("UNCHECKED_CAST")
            val task = StartupTask(repository, secondaryCallback, primaryCallback, null)
                as suspend CoroutineScope.() -> Unit
            // The new scope has its own job and is not tied to the fragment lifecycle, so the task
            // keeps running after the fragment is destroyed.
            CoroutineScope(N_2.b).launch(block = task)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return HomeBinding.inflate(inflater, container, false).also {
            binding = it
            // Uses viewLifecycleOwner so the observer is dropped with the view and a recreated
            // view does not get a second observer.
            emptyStateLiveData.observe(viewLifecycleOwner, ObserverAdapter(EmptyStateHandler(this, 0), 1))
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        categoryRepository.close()
        listRepository.close()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(changeReceiver)
        // Must come before binding is cleared below, because binding!! throws once it is null.
        binding!!.viewPager.removeOnPageChangeListener(pageChangeListener)
        tabsAttached = false
        pageListenerAdded = false
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so totals are rebuilt from loads that arrive afterwards.
        resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run first, because it creates pagerAdapter and attaches it to the pager.
        setupViewPager()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(changeReceiver, changedViewPagerFilter)

        if (Settings.manyColumns().value() ||
            Settings.appBarTheme().value() == "TABS"
        ) {
            binding!!.secondaryFab.hide()
        }

        binding!!.secondaryFab.setOnClickListener(FabClickListener(this, 0))
        binding!!.primaryFab.setOnClickListener(FabClickListener(this, 1))
        listRepository.observe(ChecklistsCallback(this, 27), ErrorLogger.INSTANCE)
        requireActivity().supportFragmentManager
            .setFragmentResultListener("move list", this, MoveListResultListener(this, 10))

        // Truncates to whole days, so a first launch 6.9 days ago gives 6 and shows no banner. A
        // stored value of -1 gives 0.
        val showForDay =
            if (Settings.firstLaunch().longValue() > -1L)
                TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - Settings.firstLaunch().longValue())
            else 0L

        // Banner de avaliação após 7, 15 e 30 dias
        var key = "preferences_show_rate_window"
        val rateEntry = Preference.of(key)
        rateEntry.bind(true)
        // More than one of the three checks can pass, and the last one that passes sets the
        // listeners. At day 20 with the 7-day and 15-day flags still true, the buttons end up with
        // variant 2.
        if (PreferenceValues.getBoolean(rateEntry.preference) && showForDay >= 7) {
            val bindingRate = binding!!.rateBanner
            bindingRate.root.show()
            bindingRate.laterText.setOnClickListener(RateDismissListener(bindingRate, 1))
            bindingRate.rateText.setOnClickListener(RateClickListener(bindingRate, this, 1))
        }

        key = "preferences_show_rate_window_15"
        val rateEntry15 = Preference.of(key)
        rateEntry15.bind(true)
        if (PreferenceValues.getBoolean(rateEntry15.preference) && showForDay >= 15) {
            val bindingRate = binding!!.rateBanner
            bindingRate.root.show()
            bindingRate.laterText.setOnClickListener(RateDismissListener(bindingRate, 2))
            bindingRate.rateText.setOnClickListener(RateClickListener(bindingRate, this, 2))
        }

        key = "preferences_show_rate_window_30"
        val rateEntry30 = Preference.of(key)
        rateEntry30.bind(true)
        if (PreferenceValues.getBoolean(rateEntry30.preference) && showForDay >= 30) {
            val bindingRate = binding!!.rateBanner
            bindingRate.root.show()
            bindingRate.laterText.setOnClickListener(RateDismissListener(bindingRate, 0))
            bindingRate.rateText.setOnClickListener(RateClickListener(bindingRate, this, 0))
        }

        if (BackupState.shouldWarn()) {
            key = "preference_no_backup"
            val noBackupEntry = Preference.of(key)
            noBackupEntry.bind(false)
            if (!PreferenceValues.getBoolean(noBackupEntry.preference)) {
                // The dialog cannot be cancelled, so it closes only through its OK button.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.dialog_no_backup_title))
                    .setMessage(getString(R.string.dialog_no_backup_message))
                    .setPositiveButton(R.string.global_ok, DialogClickListener(2))
                    .setCancelable(false)
                    .show()
            }
        }

        key = "preference_is_notification_permission_shown"
        val notificationEntry = Preference.of(key)
        notificationEntry.bind(false)
        if (!PreferenceValues.getBoolean(notificationEntry.preference)) {
            val shownEntry = Preference.of(key)
            shownEntry.bind(false)
            val preference = shownEntry.preference
            preference.load()
            // The flag is written as true before the request is made, so the request runs at most
            // once while the preference persists.
            preference.putBoolean(true)
            NotificationPermission.request(null, 1)
        }
    }

    /**
     * Clears the adapter, refills it and sets it on the pager again so the pages are rebuilt, then
     * jumps to the first page without animation.
     */
    fun showCategories(list: List<Category>) {
        pagerAdapter!!.clear()
        pagerAdapter!!.setCategories(list)
        binding!!.viewPager.setAdapter(pagerAdapter)
        binding!!.viewPager.setCurrentItem(0, false)
    }

    /**
     * The host activity must be a MainActivity or the cast throws. Duplicates are removed by id
     * and the first copy is kept. For example, key A holding ids 1, 1, 2 and key B holding four
     * checklists gives a total of 6, shown as "x6".
     */
    fun onChecklistsLoaded(dat: Pair<Any?, Iterable<Checklist>>) {
        checklistsByCategory.put(dat.first, dat.second.distinctBy { it.id })
        val qtd = checklistsByCategory.values.flatten().size
        (activity as MainActivity).updateCountChecklists("x${qtd}")
        // With no checklists at all, the map is emptied and the empty state shown.
        if (qtd == 0) {
            resetState()
            emptyStateLiveData.setValue(true)
            return
        }
    }

    fun resetState() {
        emptyStateLiveData.setValue(false)
        checklistsByCategory.clear()
    }

    /**
     * Builds a new adapter on each call. The page listener is added only when tabs are shown, so
     * callers must remove it before calling again or it will be registered twice.
     */
    fun setupViewPager() {
        pagerAdapter = CategoryPagerAdapter(childFragmentManager)
        binding!!.viewPager.setAdapter(pagerAdapter)
        when {
            Settings.manyColumns().value() -> {
                binding!!.tabs.hide()
            }
            else -> when (Settings.appBarTheme().value()) {
                "DRAWER" -> {
                    binding!!.tabs.hide()
                }
                else -> {
                    binding!!.viewPager.addOnPageChangeListener(pageChangeListener)
                    binding!!.tabs.show()
                }
            }
        }
    }

    fun selectCategory(category: Category) {
        // The selected id is saved before either branch runs.
        Settings.selectedCategory().save(category.id)
        when (Settings.appBarTheme().value()) {
            "DRAWER" -> {
                pagerAdapter?.clear()
                binding!!.viewPager.removeOnPageChangeListener(pageChangeListener)
                setupViewPager()
                // Color.parseColor throws IllegalArgumentException when category.color is not a
                // colour string it can parse.
                val color = Color.parseColor(category.color)
                binding!!.tabs.setSelectedTabIndicatorColor(color)
                pagerAdapter!!.setCategories(listOf(category))
            }
            else -> {
                // indexOf relies on Category equality and returns -1 when the category is not
                // among the adapter's categories.
                val index = pagerAdapter!!.categories.indexOf(category)
                binding!!.viewPager.setCurrentItem(index, false)
            }
        }
    }

    /**
     * This initializer runs while the fragment is being constructed, so the listener exists before
     * any lifecycle callback uses it.
     */
    private val pageChangeListener = TabPageListener(this)

    /**
     * Matches the action string defined in the companion, and the receiver is registered with it
     * in onViewCreated and unregistered in onDestroyView.
     */
    val changedViewPagerFilter =
        IntentFilter(ON_CHANGED_VIEW_PAGER)
    private val changeReceiver = FragmentReceiver(this, 3)

    companion object {

        private const val ON_CHANGED_VIEW_PAGER = "ON_CHANGED_VIEW_PAGER"
    }
}
