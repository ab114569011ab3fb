package com.pp.checklist.ui.calendar

import A4.TransitionListener
import C4.ProgressTask
import C5.CalendarBinding
import G5.ToggleClickListener
import I5.DayViewHolder
import I5.EventsAdapter
import I5.ScrollListener
import I5.SwipeCallback
import I5.SwipeItemListener
import I5.SwipeTouchListener
import W4.CallbackHolder
import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import c1.Extensions
import com.bumptech.glide.c_2
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.WeekCalendarView
import com.kizitonwose.calendar.view.internal.monthcalendar.MonthCalendarLayoutManager
import com.kizitonwose.calendar.view.internal.weekcalendar.WeekCalendarLayoutManager
import com.pp.checklist.R
import com.pp.checklist.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import j5.Week
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale
import javax.inject.Inject
import k4.ContextUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n5.MonthAdapter
import n6.RecurrenceUtils
import o5.WeekAdapter
import r2.ValueHolder
import w5.ViewMode
import y5.Event
import z5.AlarmRepository

@AndroidEntryPoint
class CalendarFragment : Hilt_CalendarFragment() {

    @Inject
    lateinit var viewModel: AlarmRepository
    var binding: CalendarBinding? = null

    var selectedDate: LocalDate? = null
    var touchStartX = 0f
    var touchStartY = 0f
    /**
     * The last week that updateTitle used in weekly mode, reused when weekCalendar.q0() gives
     * null.
     */
    lateinit var weekRange: Week
    val eventsByDate = mutableMapOf<LocalDate, List<Any>>()
    /**
     * Filled by the IO load in U; showEventsFor tests each event against the chosen date.
     */
    val events = mutableListOf<Event>()
    /**
     * Only switchViewMode changes this, and U passes it back to switchViewMode when the view is
     * rebuilt.
     */
    var viewMode = ViewMode.MONTHLY

    override fun I(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.fragment_calendar, container, false)
        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.calendarView
        val monthCalendarView = Extensions.findChildViewById(view, R.id.calendarView) as CalendarView?
        if (monthCalendarView != null) {
            // Each found view moves missingId on to the next lookup, so the final exception names
            // the first missing view. For example, if weekRow is absent, missingId still holds
            // R.id.weekRow.
            missingId = R.id.weekCalendarView
            val weekCalendarView = Extensions.findChildViewById(view, R.id.weekCalendarView) as WeekCalendarView?
            if (weekCalendarView != null) {
                missingId = R.id.toggleButton
                val toggleButton = Extensions.findChildViewById(view, R.id.toggleButton) as ImageView?
                if (toggleButton != null) {
                    missingId = R.id.weekRow
                    val weekRowView = Extensions.findChildViewById(view, R.id.weekRow)
                    if (weekRowView != null) {
                        val weekRow = ValueHolder(weekRowView as LinearLayout, 6)
                        missingId = R.id.eventsRecyclerView
                        val eventsRecyclerView =
                            Extensions.findChildViewById(view, R.id.eventsRecyclerView) as RecyclerView?
                        if (eventsRecyclerView != null) {
                            missingId = R.id.tvMonthYear
                            val tvMonthYear = Extensions.findChildViewById(view, R.id.tvMonthYear) as TextView?
                            if (tvMonthYear != null) {
                                missingId = R.id.tvSelectedDate
                                val tvSelectedDate =
                                    Extensions.findChildViewById(view, R.id.tvSelectedDate) as TextView?
                                if (tvSelectedDate != null) {
                                    missingId = R.id.empty_view
                                    // empty_view only has to exist; it is not stored in the
                                    // binding.
                                    if (Extensions.findChildViewById(view, R.id.empty_view) != null) {
                                        // The root must be a MotionLayout, or this cast throws
                                        // ClassCastException.
                                        val topMotionLayout = view as MotionLayout
                                        val calendarBinding = CalendarBinding()
                                        calendarBinding.motionLayout = topMotionLayout
                                        calendarBinding.monthCalendar = monthCalendarView
                                        calendarBinding.weekCalendar = weekCalendarView
                                        calendarBinding.toggleButton = toggleButton
                                        calendarBinding.weekRow = weekRow
                                        calendarBinding.eventsList = eventsRecyclerView
                                        calendarBinding.monthYearText = tvMonthYear
                                        calendarBinding.selectedDateText = tvSelectedDate
                                        binding = calendarBinding
                                        return topMotionLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun U(view: View) {
        (activity as MainActivity).showBackButton()
        (activity as MainActivity).setToolbarTitle(getString(R.string.more_calendar))
        val binding = this.binding!!
        // This runs before selectedDate gets its default below. On a first run the range centres
        // on YearMonth.now(); on a rebuilt view it centres on the selected month.
        val currentMonth = selectedDate?.let { Extensions.toYearMonth(it) } ?: YearMonth.now()
        // The range runs 120 months before and after the centre month, 241 months in all.
        val firstMonth = currentMonth.minusMonths(120)
        val lastMonth = currentMonth.plusMonths(120)
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        (binding.weekRow.value as LinearLayout).children
            .map { it as TextView }
            .forEachIndexed { index, textView ->
                val firstDay = WeekFields.of(Locale.getDefault()).firstDayOfWeek
                // Rotate the week so that it starts at the locale's first day
                val pivot = 7 - firstDay.ordinal
                val days = DayOfWeek.entries
                // Example: with Sunday first, ordinal 6 gives pivot 1, so takeLast(1) is [SUNDAY]
                // and dropLast(1) is Monday to Saturday. With Monday first, pivot is 7 and the
                // natural order stays. weekRow must hold only TextViews, at most seven, or the
                // cast or the index throws.
                textView.text = (days.takeLast(pivot) + days.dropLast(pivot))[index]
                    .getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }

        binding.weekCalendar.apply {
            setDayBinder(ValueHolder(this@CalendarFragment, 11))
            setWeekScrollListener(ScrollListener(this@CalendarFragment, 1))
        }

        // The week calendar runs from the first day of firstMonth to the last day of lastMonth,
        // the same span as the month calendar.
        val startWeek = firstMonth.atDay(1)
        val endWeek = lastMonth.atEndOfMonth()
        binding.weekCalendar.apply {
            c_2.f(startWeek, endWeek)
            val listener = b1
            r0?.remove(listener)
            j(listener)
            setLayoutManager(WeekCalendarLayoutManager(this))
            setAdapter(WeekAdapter(this, startWeek, endWeek, firstDayOfWeek))
            u0(currentMonth.atDay(1))
        }

        binding.monthCalendar.apply {
            setDayBinder(CallbackHolder(this@CalendarFragment, 11))
            setMonthScrollListener(ScrollListener(this@CalendarFragment, 0))
            c_2.f(firstMonth, lastMonth)
            h1 = firstMonth
            i1 = lastMonth
            j1 = firstDayOfWeek
            val listener = d1
            r0?.remove(listener)
            j(listener)
            setLayoutManager(MonthCalendarLayoutManager(this))
            setAdapter(MonthAdapter(this, a1, firstMonth, lastMonth, firstDayOfWeek))
            u0(currentMonth)
        }

        binding.motionLayout.setTransitionListener(TransitionListener(this, 6))

        // A null date means first setup, so today becomes selected. Otherwise the view was
        // rebuilt: the saved mode is reapplied with flags 2 (progress set to 1.0, then the step
        // runs) and the date's events are shown again.
        if (selectedDate == null) {
            selectedDate = LocalDate.now()
        } else {
            switchViewMode(this, binding, viewMode, 2)
            showEventsFor(selectedDate!!)
        }
        binding.toggleButton.setOnClickListener(ToggleClickListener(1, this, binding))
        binding.eventsList.adapter = adapter

        // Each calendar gets its own swipe handler with its own shared state.
        binding.weekCalendar.let(::attachSwipeListener)
        binding.monthCalendar.let(::attachSwipeListener)

        lifecycleScope.launch(Dispatchers.IO) {
            // Loads on the IO dispatcher; the list that showEventsFor reads is replaced on the main
            // thread. Dates shown before loading ends have no recurring events.
            val loaded = viewModel.getEvents()
            withContext(Dispatchers.Main) {
                events.clear()
                events.addAll(loaded)
            }
        }
    }

    /**
     * Writes the header for the given mode. It returns without changing the text when no month or
     * week can be found.
     */
    fun updateTitle(mode: ViewMode) {
        var title = ""
        val year: String
        val month: String
        when (mode) {
            ViewMode.MONTHLY -> {
                // In monthly mode, a null from q0() leaves the old title in place.
                val visibleMonth = binding!!.monthCalendar.q0() ?: return
                val mo = visibleMonth.yearMonth
                year = mo.year.toString()
                month = ContextUtils.toTitleCase(mo.month.name)
            }

            ViewMode.WEEKLY -> {
                val week = binding!!.weekCalendar.q0()
                    ?: if (::weekRange.isInitialized) weekRange else return
                // Stored so a later call can fall back to this week.
                weekRange = week
                val firstDate = week.days.first().date
                val lastDate = weekRange.days.last().date

                // A week inside one month shows that month and its year. A week crossing months
                // within one year shows both months and one year. A week crossing a year end
                // builds the whole title with both years and leaves month and year empty.
                if (Extensions.toYearMonth(firstDate) == Extensions.toYearMonth(lastDate)) {
                    year = firstDate.year.toString()
                    month = ContextUtils.toTitleCase(firstDate.month.name)
                } else if (firstDate.year == lastDate.year) {
                    year = firstDate.year.toString()
                    month = "${ContextUtils.toTitleCase(firstDate.month.name)} - ${ContextUtils.toTitleCase(lastDate.month.name)}"
                } else {
                    title =
                        "${ContextUtils.toTitleCase(firstDate.month.name)} ${firstDate.year} - ${ContextUtils.toTitleCase(lastDate.month.name)} ${lastDate.year}"
                    year = ""
                    month = ""
                }
            }
        }

        // The cross-year title wins when it is set. Otherwise month and year are joined with two
        // spaces.
        binding!!.monthYearText.text = if (title.isEmpty()) "$month  $year" else title
    }

    /**
     * Both the old and the new date are redrawn in both calendars, because bindDayView draws the
     * highlight from selectedDate. selectedDate is set before the redraw so it sees the new value.
     */
    fun selectDate(date: LocalDate, mode: ViewMode) {
        val old = selectedDate
        selectedDate = date
        old?.let { oldDate ->
            ViewMode.values().forEach { refreshDay(oldDate, it) }
        }
        selectedDate?.let { newDate ->
            ViewMode.values().forEach { refreshDay(newDate, it) }
        }

        // A pick in monthly mode switches to weekly with flags 6 (the step runs from the current
        // progress), and that switch shows the date's events. In weekly mode the events are shown
        // directly.
        when (mode) {
            ViewMode.MONTHLY -> switchViewMode(this, binding!!, ViewMode.WEEKLY, 6)
            ViewMode.WEEKLY -> showEventsFor(date)
        }
    }

    /**
     * Joins the eventsByDate entries for the date with at most one occurrence per loaded event. It
     * then sets the date heading and hands the combined list to eventsList.
     */
    fun showEventsFor(date: LocalDate) {
        val specificEvents = eventsByDate[date].orEmpty()
        val occurrences = mutableListOf<Event>()
        events.forEach { ev ->
            val start = ev.start
            // An event that starts after the date cannot occur on it. A null from
            // RecurrenceUtils.occurrenceOn adds nothing for that event.
            if (date.isBefore(start)) return@forEach
            RecurrenceUtils.occurrenceOn(ev, start, date)?.let { occurrence ->
                occurrences += occurrence
            }
        }

        val consolidated = ArrayList<Any>()
        consolidated.addAll(specificEvents)
        consolidated.addAll(occurrences)

        binding!!.apply {
            // The heading is empty when there are no events. Otherwise it is the day number and
            // the month name passed through ContextUtils.toTitleCase.
            val title = if (consolidated.isNotEmpty()) {
                "${date.dayOfMonth} ${ContextUtils.toTitleCase(date.month.name)}"
            } else {
                ""
            }
            selectedDateText.text = title

            // Posted, so the task runs on the UI thread from eventsList's queue after the current
            // work.
            eventsList.post(ProgressTask(8, this@CalendarFragment, consolidated))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachSwipeListener(view: RecyclerView) {
        // Each Ref is shared by reference among the objects created here. b starts true and goes
        // to both the touch listener and the item listener, so a change made through either is
        // seen by the other.
        val event = Ref.ObjectRef<Any?>()
        val b = Ref.BooleanRef()
        b.element = true
        val itemHelper = ValueHolder(b0(), SwipeCallback(this, event))
        view.setOnTouchListener(SwipeTouchListener(b, this, itemHelper))
        view.y.add(SwipeItemListener(this, b))
    }

    /**
     * Redraws one date only in the calendar that belongs to the given mode.
     */
    fun refreshDay(date: LocalDate, mode: ViewMode) {
        val binding = this.binding!!
        when (mode) {
            ViewMode.MONTHLY -> CalendarView.t0(binding.monthCalendar, date)
            ViewMode.WEEKLY -> binding.weekCalendar.t0(date)
        }
    }

    /**
     * Created on first use and kept on the fragment, so a rebuilt view gets the same adapter
     * again.
     */
    val adapter by lazy { EventsAdapter(this) }

    companion object {

        /**
         * Every branch sets both alpha and background, so nothing from an earlier bind of a reused
         * holder remains. Out-of-range days are dimmed to 0.2 and never highlighted. Only the
         * in-range day equal to selectedDate gets bg_selected_day.
         */
        @JvmStatic
        fun bindDayView(fragment: CalendarFragment, date: LocalDate, holder: DayViewHolder, inRange: Boolean) {
            holder.dayText.text = date.dayOfMonth.toString()
            val container = holder.binding.value as LinearLayout
            if (inRange) {
                container.alpha = 1.0f
                if (date == fragment.selectedDate) {
                    container.setBackgroundResource(R.drawable.bg_selected_day)
                } else {
                    container.background = null
                }
            } else {
                container.alpha = 0.2f
                container.background = null
            }
        }

        /**
         * flags is a bit set: 2 runs the MotionLayout step, and 4 with it skips forcing progress
         * to 1.0 first. Flags 2 forces progress to 1.0 and then runs the step. Flags 6 runs the
         * step from the current progress. Flags 0 only swaps the icon, calls u0, updates the title
         * and stores the mode.
         */
        @JvmStatic
        fun switchViewMode(fragment: CalendarFragment, binding: CalendarBinding, destination: ViewMode, flags: Int) {
            val runTransition = (flags and 2) != 0
            val keepProgress = (flags and 4) != 0
            when (destination) {
                ViewMode.MONTHLY -> {
                    binding.toggleButton.setImageResource(R.drawable.ic_collapse)
                    if (runTransition) {
                        if (!keepProgress) {
                            fragment.binding!!.motionLayout.progress = 1.0f
                        }
                        binding.motionLayout.D()
                    }
                    val selectedDate = fragment.selectedDate
                    if (selectedDate != null) {
                        binding.monthCalendar.u0(Extensions.toYearMonth(selectedDate))
                    }
                    fragment.updateTitle(ViewMode.MONTHLY)
                    // The mode is stored last, after the title has been updated.
                    fragment.viewMode = ViewMode.MONTHLY
                }

                ViewMode.WEEKLY -> {
                    binding.toggleButton.setImageResource(R.drawable.ic_expand)
                    if (runTransition) {
                        if (!keepProgress) {
                            fragment.binding!!.motionLayout.progress = 1.0f
                        }
                        binding.motionLayout.C()
                    }
                    val selectedDate = fragment.selectedDate
                    if (selectedDate != null) {
                        binding.weekCalendar.u0(selectedDate)
                        // Only weekly mode shows the selected date's events here; monthly mode
                        // leaves the list as it is.
                        fragment.showEventsFor(selectedDate)
                    }
                    fragment.updateTitle(ViewMode.WEEKLY)
                    fragment.viewMode = ViewMode.WEEKLY
                }
            }
        }
    }

}
