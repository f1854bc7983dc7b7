/*
 * Shows one pet's measurement history as a calendar, a combined bpm/breath chart, a table of
 * measurement rows, a summary card and playback of a selected recording. onCreate reads the pet
 * index from the intent, puts the recent daily averages into the chart, fills the table with all
 * of the pet's history and sets up the calendar. After that, user and lifecycle events go through
 * the private EventFacade, whose EventFacadeByOne implementation calls the clean* and display*
 * helpers. Shared fields tie the parts together: weeklyEntities holds the visible span's database
 * rows, dailyEntities the clicked day's subset, rowEntities the list that table positions index
 * into, and lastSelectedPosition and selectedEntity the chosen row. Playback runs a ClientPlayer,
 * a Default-dispatcher coroutine that feeds the selected PCM buffer in 256-sample chunks, and a
 * line-bar visualizer fed from the player's audio callback on the UI thread.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.Response
import com.fenvebex.withapet.AiActivity
import com.fenvebex.withapet.App
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityHistoryBinding
import com.fenvebex.withapet.databinding.IncludeWhereDayViewResourceBinding
import com.fenvebex.withapet.databinding.IncludeWhereMonthHeaderResourceBinding
import com.fenvebex.withapet.databinding.ItemWhereTableRowBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.ShareContent
import com.fenvebex.withapet.model.SignalGraph
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.SleepHealthCard
import com.fenvebex.withapet.view.bar.DebugBar
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.experimental.and

class HistoryActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra key for the pet index. initIntent reads it, and the AI button's click listener
         * reuses it for AiActivity.
         */
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        /**
         * Builds the only kind of intent initIntent accepts. Starting this activity without
         * KEY_PET_IDX makes onCreate throw.
         */
        fun getIntent(context: Context, petIdx: Int) : Intent{
            return Intent(context, HistoryActivity::class.java).apply {
                putExtra(KEY_PET_IDX, petIdx)
            }
        }
    }

    private lateinit var binding: ActivityHistoryBinding
    /**
     * Single entry point for UI, lifecycle and player events. The inner-class implementation reads
     * and writes the activity's fields directly.
     */
    private val eventFacade = EventFacadeByOne()

    /**
     * Set by initIntent before any database query. Every DAO call below filters by this index.
     */
    private var petIdx:Int = 0
    /**
     * Lazy, so the first read decides which pet is loaded. initPetInfoView is the first reader and
     * runs after initIntent, so petIdx is already set. Reading it earlier would load the entity
     * for index 0.
     */
    private val petEntity by lazy {  Pet.PetDatabase.getInstance(this)!!.dao.getEntity(this.petIdx) }
    private var displayPlayTimeLong:Int = -1

    private var showedDebugBar: Boolean = false
    private val debugBarListener = object : DebugBar.BasicListener {
        override fun onClicked1() {
            LLog.debug()

            val intent = Intent(this@HistoryActivity, HistoryTableActivity::class.java)
            startActivity(intent)
        }//button1

        override fun onClicked2() {
            LLog.debug()
        }

        override fun onClicked3() {
            LLog.debug()

            val b = listOf<Int>().average()
            val c = if (b.isNaN()) 0f else b.toFloat()
            LLog.debug("b:$b")
            LLog.debug("c:$c")

        }//button3

        override fun onClicked4() {
            LLog.debug()
        }//button4

        override fun onClicked5() {
            LLog.debug()
        }//button5

        override fun onClicked6() {
            LLog.debug()
        }//button6

        override fun onClicked7() {
            LLog.debug()

            binding.combinedChart.data = null
            binding.combinedChart.invalidate()
        }//button7

        override fun onClicked8() {
            LLog.debug()

            /* Line Chart */
            val lineData = LineData().apply {
                val values = ArrayList<Entry>()
                for (index in 0 until 7) {
                    values.add(Entry(index.toFloat(), (index + 1) * 10f))
                }

                val lineDataSet = LineDataSet(values, "Line").apply {
                    color = ContextCompat.getColor(this@HistoryActivity, R.color.red)
                    lineWidth = 2.5f
                    setCircleColor(ContextCompat.getColor(this@HistoryActivity, R.color.red))
                    setDrawCircleHole(false)
                    isHighlightEnabled = false
                }
                addDataSet(lineDataSet)
                setDrawValues(false)
            }

            /* Bar Chart */
            val barData = BarData().apply {
                val values = ArrayList<BarEntry>()
                for (index in 0 until 7) {
                    values.add(BarEntry(index.toFloat(), (index + 1) * 10f))
                }

                val barDataSet = BarDataSet(values, "BAR").apply {
                    color = ContextCompat.getColor(this@HistoryActivity, R.color.green)
                    setDrawValues(false)
                }
                addDataSet(barDataSet)
                setDrawValues(false)
            }

            val combinedData = CombinedData()
            combinedData.setData(lineData)
            combinedData.setData(barData)

            binding.combinedChart.data = combinedData
            binding.combinedChart.invalidate()
        }//button8
    }

    /**
     * Created again on each share click, so it always holds the entity that was selected at that
     * moment.
     */
    internal lateinit var shareContent: ShareContent

    /**
     * The order of the init calls matters. initIntent must come before anything that uses petIdx
     * or petEntity. initBpmThreshold runs before the chart is drawn, because the bar colors read
     * bpmThreshold. displayRecentChart must precede initCombinedChart, because the x-axis
     * formatter copies recentHistoryEntities when it is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        binding = ActivityHistoryBinding
            .inflate(layoutInflater)
            .apply { setContentView(root) }

        initIntent()
        initDebugBar()
        initAppBar()
        initBottomBar()
        initPetInfoView()
        initInfoImageView()
        initCalendarView()
        initBpmThreshold()
        displayRecentChart()
        // Fills the table with every history row of the pet. At this point rowEntities falls back
        // to allHistoryEntities, because dailyEntities is still empty.
        getAllHistory()


        initCombinedChart()
        initSleepHealthCard()
        initVisualizer()
        initPlayCheckBox()

        initRecordTable()

        initTwoButtonBar()

        // The card stays hidden even though row clicks fill its fields.
        binding.sleepHealthCard.visibility = View.GONE
    }

    override fun onBackPressed() {
        ActivityHelper.backPress(this)
    }

    /**
     * A missing extra is treated as a hard error rather than defaulting to pet 0.
     */
    private fun initIntent() {
        if ( intent.hasExtra(KEY_PET_IDX)) {
            petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
            LLog.debug("petIdx:$petIdx")
        } else {
            throw NotImplementedError()
        }
    }


    private fun initDebugBar() {
        if ( showedDebugBar ) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    /**
     * Only the title is visible at first. onRecordTableItemClick later shows the Share item, but
     * only for rows that carry PCM audio.
     */
    private fun initAppBar() {
        binding.appBar.setListener(appBarListener)
        binding.appBar.apply {
            this.setItemShewed(AppBar.Item.Hamburger, false)
            this.setItemShewed(AppBar.Item.Human,false)
            this.setItemShewed(AppBar.Item.Back,false)
            this.setItemShewed(AppBar.Item.Ok,false)
            this.setItemShewed(AppBar.Item.Title,true)
            this.setItemShewed(AppBar.Item.Refresh,false)
            this.setItemShewed(AppBar.Item.Share,false)
            this.setItemColor(true)
            this.setTitle(resources.getString(R.string.where_appbar_History))
        }
    }

    private val appBarListener = object : AppBar.BasicListener {
        override fun onAppBarHamburgerClick() {
            LLog.debug()
        }

        override fun onAppBarBackClick() {
            LLog.debug()
        }

        override fun onAppBarHumanClick() {
            LLog.debug()
        }

        override fun onAppBarOkClick() {
            LLog.debug()
        }

        override fun onAppBarRefresh() {
            LLog.debug()
        }

        // Shares selectedEntity. Share is only shown after a row with PCM data was clicked, so
        // normally this is the row chosen last.
        override fun onShareClick() {
            LLog.debug()
            delegate
            shareContent = ShareContent(this@HistoryActivity)
            shareContent.run {
                this.setShareContent(selectedEntity)
                this.saveShareFile()
                this.startShareActivity()
            }
        }
    }

    /**
     * Marks History as the current destination, which is why onBottomBarHistoryClick and
     * onBottomBarMyClick only log.
     */
    private fun initBottomBar() {
        binding.bottomBar.apply {
            this.setListener(bottomBarListener)
            this.setDestination(BottomBar.Destination.History)
        }
    }

    private val bottomBarListener = object : BottomBar.BasicListener {
        override fun onBottomBarHomeClick() {
            LLog.debug()
            eventFacade.onBottomBarHomeClick()
        }

        override fun onBottomBarHeartClick() {
            LLog.debug()
            eventFacade.onBottomBarHeartClick()
        }

        override fun onBottomBarLungClick() {
            LLog.debug()
            eventFacade.onBottomBarLungClick()
        }

        override fun onBottomBarHistoryClick() {
            LLog.debug()
        }

        override fun onBottomBarMyClick() {
            LLog.debug()
        }
    }

    /**
     * patientNum is appended after " | " only when it is neither null nor empty. Otherwise only
     * the name is shown.
     */
    private fun initPetInfoView() {
        if ( petEntity.patientNum.isNullOrEmpty() ) {
            binding.petInfoTextView.text = petEntity.name
        } else {
            binding.petInfoTextView.text = "${petEntity.name} | ${petEntity.patientNum}"
        }
    }

    /**
     * Each tap inflates a fresh dialog_chart_info view and a new AlertDialog, and the dialog's
     * cancel image dismisses that dialog.
     */
    private fun initInfoImageView() {
        val activity: AppCompatActivity = this;

        binding.infoImageView.setOnClickListener {

            var layoutInflater = activity.layoutInflater
            var view = layoutInflater.inflate(R.layout.dialog_chart_info, null)

            val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
            builder.setView(view)
            val dialog = builder.create()

            view.findViewById<AppCompatImageView>(R.id.cancel).setOnClickListener{ _ ->
                dialog.dismiss()
            };

            dialog.show()
        }
    }

    /**
     * Number of x slots in both charts. It is also the count of daily averages that
     * displayRecentChart and initBpmThreshold request.
     */
    private val MAX_X = 7;

    /**
     * Sets up a three-month window around the current month. The scroll listener moves this window
     * one month at a time, so the calendar never holds more than three months.
     */
    private fun initCalendarView() {
        // Each day cell is sized from 60 dp converted to pixels, and the calendar derives its
        // width from that value.
        val daySize = CalendarView.sizeAutoWidth( Util.dpToPx2(baseContext,60) )
        binding.calendarView.daySize = daySize

        val dayBinder = object : DayBinder<DayViewContainer> {

            // Called only when a new container is needed.
            override fun create(view: View) = DayViewContainer(view)

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.bind(day)
            }
        }

        val monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            // Called only when a new container is needed.
            override fun create(view: View) = MonthViewContainer(view)

            // Called every time we need to reuse a container.
            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                container.bind(month)
            }
        }

        binding.calendarView.dayBinder = dayBinder
        binding.calendarView.monthHeaderBinder = monthHeaderBinder

        val currentMonth = YearMonth.now()
        // The first weekday depends on the locale, for example Sunday or Monday. It controls where
        // each visible row starts.
        val firstDayOfWeek  = daysOfWeekFromLocale().first()

        val startMonth = currentMonth.minusMonths(1)
        val endMonth = currentMonth.plusMonths(1)
        // The window bounds are kept in fields, because the scroll listener must compare against
        // them and shift them later.
        startYearMonth = startMonth
        endYearMonth = endMonth
        LLog.debug("start:${startMonth}, end:${endMonth}")
        binding.calendarView.setup(startMonth, endMonth, firstDayOfWeek)
        // Starts on the row that contains today. selectedDate also defaults to today, so the first
        // week load can fill the table for today.
        binding.calendarView.scrollToDate(LocalDate.now())

        // se counts the days from the window's first day to the visible span's first day, and et
        // the days from the span's last day to the window's last day. For example, if the span
        // ends four days after the window's last day, et = -4, and the whole window moves one
        // month forward.
        binding.calendarView.monthScrollListener  = { it ->
            LLog.debug("monthScrollListener")

            val startDate = startYearMonth.atDay(1)
            val endDate = endYearMonth.atEndOfMonth()

            val monthStartDate = it.weekDays.first().first().date
            val monthEndDate = it.weekDays.last().last().date
            val se = ChronoUnit.DAYS.between(startDate, monthStartDate)
            val et = ChronoUnit.DAYS.between(monthEndDate, endDate)

            // Extend the month range when the visible week reaches either end of it.
            if ( et <= 0 ) {
                val newStartMonth = startYearMonth.plusMonths(1)
                val newEndMonth = endYearMonth.plusMonths(1)
                startYearMonth = newStartMonth
                endYearMonth = newEndMonth
                binding.calendarView.updateMonthRange(newStartMonth,newEndMonth)
                // Scrolls back to the old window end, so the view keeps its position while more
                // months become available after it.
                binding.calendarView.scrollToDate(endDate)
            } else if (se <= 0) {
                val newStartMonth = startYearMonth.minusMonths(1)
                val newEndMonth = endYearMonth.minusMonths(1)
                startYearMonth = newStartMonth
                endYearMonth = newEndMonth
                binding.calendarView.updateMonthRange(newStartMonth,newEndMonth)
                binding.calendarView.scrollToDate(startDate)
            }
            else {
                // Only a span lying fully inside the window, with se > 0 and et > 0, reaches the
                // facade and loads week data. A pass that shifts the window loads nothing itself.
                eventFacade.onWeekCalendarMonthScroll(it)
            }
        }
    }

    /**
     * Holds one day cell. bind fills it each time the calendar reuses it, so the click listener
     * always reads the current day.
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        // Will be set when this container is bound. See the dayBinder.
        lateinit var day: CalendarDay
        private val bind = IncludeWhereDayViewResourceBinding.bind(view)

        init {
            view.setOnClickListener {
                // A tap on the date that is already selected does nothing. Otherwise both the new
                // date and the old one are rebound, so the highlight moves, and then the day's
                // table rows are rebuilt.
                if (selectedDate != day.date) {
                    LLog.debug()
                    val oldDate = selectedDate
                    selectedDate = day.date
                    binding.calendarView.notifyDateChanged(day.date)
                    oldDate?.let { binding.calendarView.notifyDateChanged(it) }
                    eventFacade.onWeekCalendarDateClick()
                }
            }
        }

        /**
         * Shows the day as its short weekday name ("EEE") and its day of month ("dd").
         */
        fun bind(day: CalendarDay) {
            this.day = day
            bind.dayTextView.text = dayFormatter.format( day.date )
            bind.dateTextView.text = dateFormatter.format( day.date )
            // Today's red takes priority over the selected green. Every other day is black.
            bind.dateTextView.setTextColor( getColorCompat(view.context,  if(day.date == LocalDate.now()) R.color.red_now else if (day.date == selectedDate) R.color.green else R.color.black)  )

            bind.selectedView.visibility = View.GONE

            // The filled background appears only when today is also the selected date. A selected
            // past or future day is marked by green text alone.
            if (day.date== LocalDate.now() && day.date == selectedDate ) {
                bind.selectedView.setBackgroundResource(R.drawable.shape_where_background_now)
                bind.dateTextView.setTextColor( getColor(R.color.white)  );
                bind.selectedView.visibility = View.VISIBLE
            } else {
                bind.selectedView.visibility = View.GONE
            }

        }

    }

    /**
     * Holds the header for one calendar span. bind sets month before the header is shown, and the
     * arrow listeners read it.
     */
    inner class MonthViewContainer(view: View) : ViewContainer(view) {
        private lateinit var month: CalendarMonth

        private val bind = IncludeWhereMonthHeaderResourceBinding.bind(view)

        init {
            bind.preImageView.setOnClickListener {
                // Jumps to the date seven days before the span's last day, which moves the
                // calendar back by one row of seven days.
                val selectedDate = month.weekDays.last().last().date.minusDays(7)
                binding.calendarView.scrollToDate(selectedDate)
            }

            bind.nextImageView.setOnClickListener {
                // Jumps to the date seven days after the span's first day.
                val selectedDate = month.weekDays.first().first().date.plusDays(7)
                binding.calendarView.scrollToDate(selectedDate)
            }
        }

        /**
         * The title is the span's first and last dates, each formatted as yyyy.MM.dd and joined by
         * " - ".
         */
        fun bind(month: CalendarMonth) {
            this.month = month
            val firstDayOfWeek: CalendarDay = month.weekDays.first().first()
            val lastDayOfWeek: CalendarDay = month.weekDays.last().last()
            val firstDate = titleFormatter.format(firstDayOfWeek.date)
            val endDate = titleFormatter.format(lastDayOfWeek.date)
            bind.monthTextView.text =  "$firstDate - $endDate"
        }
    }

    /**
     * Sets up the chart's look and axes, and leaves its data alone. Zoom and double-tap zoom are
     * off, so the seven slots stay fixed on screen.
     */
    private fun initCombinedChart() {
        binding.combinedChart.apply {
            setNoDataText( resources.getString(R.string.where_combined_chart_no_data) )
            description.isEnabled = false
            setBackgroundColor(Color.WHITE)
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            setHighlightFullBarEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setScaleXEnabled(false);
            setScaleYEnabled(false);
        }

        // draw bars behind lines
        binding.combinedChart.drawOrder = arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE)

        // The left axis shows bpm from VAL_HEART_MIN to VAL_HEART_MAX with five evenly spaced
        // labels. Bar data sets are tied to this axis.
        val leftAxis = binding.combinedChart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.axisMinimum = VAL_HEART_MIN.toFloat()
        leftAxis.axisMaximum = VAL_HEART_MAX.toFloat()
        leftAxis.setLabelCount(5, true)

        // The right axis shows breath values from VAL_LUNG_MIN to VAL_LUNG_MAX with three labels.
        // Line data sets are tied to this axis.
        val rightAxis = binding.combinedChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.axisMinimum = VAL_LUNG_MIN.toFloat()
        rightAxis.axisMaximum = VAL_LUNG_MAX.toFloat()
        rightAxis.setLabelCount(3, true)

        val xAxis = binding.combinedChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // A granularity of 1 keeps labels on whole slot indices, which is what MyXAxisFormatter
        // expects when it truncates the value to an index.
        xAxis.granularity = 1f
        xAxis.setLabelCount(MAX_X)
        // The formatter copies the date list at construction. It therefore has to be built after
        // displayRecentChart has filled recentHistoryEntities, and displayWeeklyChart replaces it.
        xAxis.valueFormatter = MyXAxisFormatter(recentHistoryEntities)

        binding.combinedChart.legend.isEnabled = false
    }

    /**
     * The listener fires on every change of the checked state, including changes made in code.
     * Setting isChecked = false elsewhere therefore also runs stopPlay, but only if the box was
     * checked.
     */
    private fun initPlayCheckBox() {
        binding.playCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            LLog.debug("checked:$isChecked")
            eventFacade.onPlayCheckedChanged(isChecked);
        }
    }

    private fun initRecordTable() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Row click positions from this adapter index into rowEntities, so items must always be built
     * from that same list, in the same order.
     */
    private val adapter = TableRowAdapter()
    /**
     * -1 means no row is selected. Any other value is an index into both adapter.items and
     * rowEntities.
     */
    private var lastSelectedPosition = -1;



    /**
     * Only renders the rows. Selection lives in each row's isSelected flag and in
     * lastSelectedPosition.
     */
    private inner class TableRowAdapter : RecyclerView.Adapter<TableRowViewHolder>() {
        /**
         * Replaced as a whole by getAllHistory and onWeekCalendarDateClick. Callers must call
         * notifyDataSetChanged afterwards.
         */
        var items : List<History.TableRow> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRowViewHolder {
            return TableRowViewHolder(ItemWhereTableRowBinding.inflate(layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: TableRowViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    private fun dodoDummyData() : List<History.TableRow> {
        var dummy : MutableList<History.TableRow> = mutableListOf()

        for ( i in 0 until 6 ) {
            var row = History.TableRow()
            row.name = i.toString()
            dummy.add(row)
        }

        return dummy
    }

    /**
     * The calendar date whose rows the table shows. DayViewContainer compares against it to color
     * cells.
     */
    private var selectedDate = LocalDate.now();

    /**
     * With endYearMonth, this is the current calendar window. Both are assigned in
     * initCalendarView before the scroll listener can read them.
     */
    private lateinit var startYearMonth : YearMonth

    private lateinit var endYearMonth : YearMonth

    /**
     * Sets up the detail, AI and delete buttons. The detail button stays hidden, and the AI button
     * is shown only for dogs. Later row clicks narrow the AI button to heart rows as well.
     */
    private fun initTwoButtonBar() {

        binding.detailTextView.text = resources.getString(R.string.where_history_weekly_chart)
        binding.detailTextView.visibility = View.GONE
        binding.aiTextView.text = resources.getString(R.string.where_history_ai)
        binding.deleteTextView.text = resources.getString(R.string.where_history_delete)

        val activity = this

        binding.detailTextView.setOnClickListener {
            LLog.debug()
            eventFacade.onDataDetailClick();
        }

        binding.aiTextView.setOnClickListener {
            // Does nothing until a row has been selected. The AI screen receives the selected
            // entity's idx and the pet index.
            if ( lastSelectedPosition != -1 ) {
                val intent = Intent(activity, AiActivity::class.java);
                intent.putExtra("entity_idx",selectedEntity.idx)
                intent.putExtra(KEY_PET_IDX, petIdx);
                activity.startActivity(intent);
            }
        }

        binding.deleteTextView.setOnClickListener {
            LLog.debug()
            eventFacade.onDataDeleteClick();
        }

        if ( petEntity.type == Pet.Type.Dog ) {
            binding.aiTextView.visibility = View.VISIBLE
        } else {
            binding.aiTextView.visibility = View.GONE
        }
    }

    /**
     * Filled by displayRecentChart with up to MAX_X daily averages, in the reverse of the query's
     * order.
     */
    private var recentHistoryEntities : List<History.DailyAvgValue> = listOf()

    private fun getColorCompat(context: Context, id: Int) = ContextCompat.getColor(context, id)

    /**
     * Returns all seven days, starting from the locale's first day of the week. For example, with
     * Sunday (ordinal 6) as the first day, rhs = [SUNDAY] and lhs = [MONDAY..SATURDAY], which
     * gives SUNDAY, MONDAY, …, SATURDAY.
     */
    private fun daysOfWeekFromLocale(): Array<DayOfWeek> {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val weeks = DayOfWeek.values()
        // Order `daysOfWeek` array so that firstDayOfWeek is at index 0.
        // Only necessary if firstDayOfWeek != DayOfWeek.MONDAY which has ordinal 0.
        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            val rhs = weeks.sliceArray(firstDayOfWeek.ordinal until weeks.size)
            val lhs = weeks.sliceArray(0 until firstDayOfWeek.ordinal)
            return rhs + lhs
        } else {
            return weeks
        }
    }

    /**
     * Coming back to the screen drops any row selection and hides the play box.
     */
    override fun onResume() {
        super.onResume()
        LLog.debug()
        eventFacade.onResume()
    }

    /**
     * Stops the player before the activity leaves the foreground, so no audio or chunk feeding
     * continues while it is paused.
     */
    override fun onPause() {
        LLog.debug()
        eventFacade.onPause()
        super.onPause()
    }

    private val dateFormatter = DateTimeFormatter.ofPattern("dd")
    private val dayFormatter = DateTimeFormatter.ofPattern("EEE")
    private val titleFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")

    /**
     * Drops the week's rows and empties the chart, so the chart shows its no-data text until
     * displayWeeklyChart redraws it.
     */
    private fun cleanBySelectedWeek() {
        weeklyEntities = listOf();
        binding.combinedChart.data = null
        binding.combinedChart.invalidate()
    }

    /**
     * Empties the table. rowEntities now falls back to allHistoryEntities, but the adapter has no
     * rows that could be clicked.
     */
    private fun cleanBySelectedDate() {
        dailyEntities = listOf();
        adapter.items = mutableListOf();
        adapter.notifyDataSetChanged()
    }

    /**
     * Clears the selection. The row flag is reset before lastSelectedPosition becomes -1, because
     * the flag must be cleared at the old position.
     */
    private fun cleanBySelectedItem() {
        if ( lastSelectedPosition >=0 ) {
            adapter.items[lastSelectedPosition].isSelected = false
            adapter.notifyItemChanged(lastSelectedPosition)
        }

        lastSelectedPosition = -1
        binding.sleepHealthCard.cleanAll()

        // Unchecking a checked box fires its listener, which stops any playback that is running.
        binding.playCheckBox.isChecked = false
        binding.playCheckBox.visibility = View.INVISIBLE
    }

    private var weeklyEntities : List<History.HistoryEntity> = listOf();/* automatic sync with Calendar when scroll */

    private var dailyEntities : List<History.HistoryEntity> = listOf();/* last Clicked Day */

    /** The entities behind the table rows: the clicked day's once the calendar has filled them, else all of the pet's. */
    private val rowEntities get() = dailyEntities.ifEmpty { allHistoryEntities }

    private fun dodoA() {
        val day = binding.calendarView.findFirstVisibleDay() ?: return

        val avgResultHdlList: MutableList<Double> = mutableListOf();
        val avgResultLdlList: MutableList<Double> = mutableListOf();
        var entry : ArrayList<List<History.HistoryEntity>> = arrayListOf()

        for ( i in 0 until 7 ) {
            val s = day.date.plusDays(i.toLong());
            val e = day.date.plusDays((i + 1).toLong());
            LLog.debug("s:$s, e:$e")
            val l = weeklyEntities.filter {
                it.dateTime.toLocalDate() >= s &&
                        it.dateTime.toLocalDate() <  e }
            entry.add(i, l)


                val resultHdl = entry[i].filter {
                    it.measureWhat == History.MeasureWhat.Heart
                }
                val resultLdl = entry[i].filter { it.measureWhat == History.MeasureWhat.Lung }

                val arrRsl: MutableList<Int> = mutableListOf();
                resultHdl.forEach { entity ->
                    arrRsl.add(entity.resultBpm)
                }

                val lungRsl: MutableList<Int> = mutableListOf();
                resultLdl.forEach { entity ->
                    lungRsl.add(entity.resultBreath)
                }

                LLog.debug("resultHdl.size:${arrRsl.size}, resultHdl.average():${arrRsl.average()}")
                LLog.debug("resultLdl.size:${lungRsl.size}, resultLdl.average():${lungRsl.average()}")

                avgResultHdlList.add((if (!arrRsl.average().isNaN()) arrRsl.average() else 0.0));
                avgResultLdlList.add((if (!lungRsl.average().isNaN()) lungRsl.average() else 0.0));


        }

        LLog.debug("avgResultHdl:${avgResultHdlList}")
        LLog.debug("avgResultLdl:${avgResultLdlList}")

        /* Line Chart */
        val lineData = LineData().apply {
            val values = ArrayList<Entry>()
            for (index in 0 until 7 ) {
                values.add(Entry(index.toFloat(), avgResultHdlList[index].toFloat()))
            }

            val lineDataSet = LineDataSet(values, "Line").apply {
                axisDependency = YAxis.AxisDependency.LEFT
                color = ContextCompat.getColor(this@HistoryActivity, R.color.red)
                lineWidth = 2.5f
                setCircleColor(ContextCompat.getColor(this@HistoryActivity, R.color.red))
                setDrawCircleHole(false)
                isHighlightEnabled = false
            }
            addDataSet(lineDataSet)
            setDrawValues(false) /* hide Text */
        }

        /* Bar Chart */
        val barData = BarData().apply {
            val values = ArrayList<BarEntry>()

            for ( index in 0 until 7 ) {
                values.add(BarEntry(index.toFloat(), avgResultLdlList[index].toFloat()))
            }

            val barDataSet = BarDataSet(values, "BAR").apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                color = ContextCompat.getColor(this@HistoryActivity, R.color.green)
                setDrawValues(false)
            }

            addDataSet(barDataSet)
            setDrawValues(false)
        }

        val combinedData = CombinedData()
        combinedData.setData(lineData)
        combinedData.setData(barData)

        binding.combinedChart.data = combinedData
        binding.combinedChart.invalidate()

    }

    /**
     * Draws the most recent MAX_X daily averages: bpm averages as bars on the left axis, breath
     * averages as a line on the right axis. Each point carries its date as entry data.
     */
    private fun displayRecentChart() {
        // Reversing the query result changes which end of the result lands at slot 0.
        recentHistoryEntities = History.HistoryDatabase.getInstance(this)!!.dao.getRecentDailyAvgValue(petIdx, MAX_X).reversed()

        val size = recentHistoryEntities.size

        /* Line Chart */
        val lineData = LineData().apply {
            val values = ArrayList<Entry>()
            for (index in 0 until MAX_X ) {
                // Slots past the returned count are padded with 0 and an empty data string, so
                // both data sets always have exactly MAX_X points. For example, 4 averages fill
                // slots 0–3 and give zeros in slots 4–6.
                if( index < size) {
                    values.add(Entry(index.toFloat(), recentHistoryEntities[index].breathAvg, recentHistoryEntities[index].date))
                } else {
                    values.add(Entry(index.toFloat(), 0f, ""))
                }
            }

            val lineDataSet = LineDataSet(values, "Line").apply {
                color = ContextCompat.getColor(this@HistoryActivity, R.color.gray_127)
                lineWidth = 2.5f
                setCircleColor(ContextCompat.getColor(this@HistoryActivity, R.color.gray_127))
                setDrawCircleHole(false)
                isHighlightEnabled = false
                axisDependency = YAxis.AxisDependency.RIGHT
            }
            addDataSet(lineDataSet)
            setDrawValues(true)
        }

        /* Bar Chart */
        val barData = BarData().apply {
            val values = ArrayList<BarEntry>()

            for ( index in 0 until MAX_X ) {
                if( index < size) {
                    values.add(BarEntry(index.toFloat(), recentHistoryEntities[index].bpmAvg, recentHistoryEntities[index].date))
                } else {
                    values.add(BarEntry(index.toFloat(), 0f, ""))
                }
            }

            // Uses the threshold-aware data set, so each bar's color depends on bpmThreshold.
            val barDataSet = CustomBarDataSet(values, "BPM")
            // The order of the colors matters: index 0 is green, 1 is amber and 2 is red, as
            // CustomBarDataSet.getColor picks them by position.
            barDataSet.setColors(resources.getColor(R.color.green), resources.getColor(R.color.amber), resources.getColor(R.color.red));

            barDataSet.apply {
                axisDependency = YAxis.AxisDependency.LEFT

                setDrawValues(false)
                axisDependency = YAxis.AxisDependency.LEFT
                setDrawValues(true)
                isHighlightEnabled = false
            }

            addDataSet(barDataSet)
            setDrawValues(true)
        }

        val combinedData = CombinedData()
        combinedData.setData(lineData)
        combinedData.setData(barData)

        binding.combinedChart.data = combinedData
        binding.combinedChart.invalidate()


    }

    /**
     * Bar data set whose color is chosen per bar from the bpm threshold rather than by cycling
     * through the color list.
     */
    inner class CustomBarDataSet(yVals: List<BarEntry>, label: String) : BarDataSet(yVals, label) {
        override fun getEntryIndex(e: BarEntry?): Int {
            return super.getEntryIndex(e)
        }

        // Bar color by relative deviation from the bpm threshold.
        override fun getColor(index: Int): Int {
            // Without a threshold (fewer than MAX_X daily averages), every bar is green.
            if (bpmThreshold == -1) {
                return mColors[0]
            }

            // y is the bar's relative distance from the threshold. For example, with a threshold
            // of 120, a bar at 150 gives 30/120 = 0.25, which is amber. A bar at 170 gives about
            // 0.42, which is red, and a bar at 130 gives about 0.08, which is green.
            val y = abs( (bpmThreshold - getEntryForIndex(index).y) / bpmThreshold).toDouble();
            return if( y in 0.15..0.2999 ) {
                mColors[1]
            } else if ( y in 0.30..Double.MAX_VALUE ) {
                mColors[2]
            } else {
                mColors[0]
            }
        }
    }

    /**
     * Turns x slot indexes into "MM.dd" labels from the given list, and shows "." for slots with
     * no entry.
     */
    private inner class MyXAxisFormatter(entityList: List<History.DailyAvgValue>) : ValueFormatter() {
        /**
         * The labels are formatted once, here, so later changes to the source list do not reach
         * this formatter.
         */
        private val xs = entityList.map {
            DateTimeFormatter.ofPattern("MM.dd").format(it.date);
        }

        /**
         * value.toInt() truncates, so x = 2.0 reads label 2. Indexes outside the list, such as 5
         * and 6 when there are 5 dates, give ".".
         */
        override fun getAxisLabel(value: Float, axis: AxisBase?) : String {
            return if( xs.getOrNull(value.toInt()) != null ) {
                xs[value.toInt()];
            } else { ".";}
        }
    }

    /**
     * Fixed axis ranges: bpm from 50 to 250 on the left axis, breath from 0 to 50 on the right
     * axis.
     */
    private val VAL_HEART_MIN = 50;
    private val VAL_HEART_MAX = 250;
    private var VAL_LUNG_MIN = 0;
    private val VAL_LUNG_MAX = 50;


    /**
     * Rebuilds the chart for the seven days starting at the first visible calendar day. Each day
     * gets the average heart bpm as a bar and the average breath count as a line, both taken from
     * weeklyEntities.
     */
    private fun displayWeeklyChart() {

        val day = binding.calendarView.findFirstVisibleDay() ?: return

        if( day.date == null ) {
            return;
        }

        val avgResultHdlList: MutableList<Double> = mutableListOf();
        val avgResultLdlList: MutableList<Double> = mutableListOf();

        var entry : ArrayList<List<History.HistoryEntity>> = arrayListOf()

        // Day i covers [start + i, start + i + 1) by local date, so each entity falls into at most
        // one bucket.
        for ( i in 0 until 7 ) {
            val s = day.date.plusDays(i.toLong());
            val e = day.date.plusDays((i + 1).toLong());
            LLog.debug("s:$s, e:$e")
            val l = weeklyEntities.filter { it.dateTime.toLocalDate() >= s && it.dateTime.toLocalDate()  < e }
            entry.add(i, l)

            val resultHdl = entry[i].filter { entity -> entity.measureWhat == History.MeasureWhat.Heart }
            val resultLdl = entry[i].filter { entity -> entity.measureWhat == History.MeasureWhat.Lung }

            val arrRsl: MutableList<Int> = mutableListOf();
            resultHdl.forEach { entity ->
                arrRsl.add(entity.resultBpm)
            }

            // Lung rows that carry recorded PCM audio are left out, so only breath-count entries
            // feed the breath line.
            val lungRsl: MutableList<Int> = mutableListOf();
            resultLdl.forEach { entity ->
                if (entity.audioPcmData == null) {
                    lungRsl.add(entity.resultBreath)
                }
            }

            // average() of an empty list is NaN, so a day with no rows plots as 0. For example,
            // bpms 120 and 130 on a day give a bar of 125.0.
            avgResultHdlList.add((if (!arrRsl.average().isNaN()) arrRsl.average() else 0.0));
            avgResultLdlList.add((if (!lungRsl.average().isNaN()) lungRsl.average() else 0.0));
        }

        LLog.debug("avgResultHdl:${avgResultHdlList}")
        LLog.debug("avgResultLdl:${avgResultLdlList}")

            /* Line Chart */
            val lineData = LineData().apply {
                // Unlike the recent chart, the weekly line holds breath averages in gray on the
                // right axis.
                val values = ArrayList<Entry>()
                for (index in 0 until 7 ) {
                    values.add(Entry(index.toFloat(), avgResultLdlList[index].toFloat()))
                }

                val lineDataSet = LineDataSet(values, "Line").apply {
                    axisDependency = YAxis.AxisDependency.RIGHT
                    color = ContextCompat.getColor(this@HistoryActivity, R.color.gray_127)
                    lineWidth = 2.5f
                    setCircleColor(ContextCompat.getColor(this@HistoryActivity, R.color.gray_127))
                    setDrawCircleHole(false)
                    isHighlightEnabled = false
                }
                addDataSet(lineDataSet)
                setDrawValues(false) /* hide Text */
            }

            /* Bar Chart */
            val values = ArrayList<BarEntry>()

            // Weekly bars hold heart averages and take their colors from the same threshold rules
            // as the recent chart.
            for ( index in 0 until 7 ) {
                values.add(BarEntry(index.toFloat(), avgResultHdlList[index].toFloat()))
            }

            val barDataSet = CustomBarDataSet(values, "BPM")
            barDataSet.setColors(resources.getColor(R.color.green), resources.getColor(R.color.amber), resources.getColor(R.color.red));

            barDataSet.apply {
                axisDependency = YAxis.AxisDependency.LEFT
                setDrawValues(true)
            }

            // Highlighting is off for the whole bar data, so taps on the chart select nothing.
            val barData = BarData(barDataSet).apply {
                isHighlightEnabled = false
            }

            // The week's seven days label the axis, in place of the recent chart's dates.
            binding.combinedChart.xAxis.valueFormatter =
                MyXAxisFormatter((0L until 7).map { History.DailyAvgValue(day.date.plusDays(it).atStartOfDay()) })

            val combinedData = CombinedData()
            combinedData.setData(lineData)
            combinedData.setData(barData)

            binding.combinedChart.data = combinedData
            binding.combinedChart.invalidate()


    }



    /**
     * Per-pet value read from the pet database and passed as the last argument of
     * ClientPlayer.create.
     */
    private fun getPetProcessTiming() : Int{
        return Pet.PetDatabase.getInstance(this)!!.dao.getProcessTiming(petIdx);
    }

    /**
     * Starts the three parts in this order: visualizer, then player, then the feeding coroutine.
     * The player therefore exists before chunks reach Response.handlerRawPCM.
     */
    private fun startPlay() {
        startVisualizer()
        startPlayer()
        startSendPcm()
    }

    /**
     * Stops the parts in the reverse of startPlay's order. It is called from onPause, from row
     * clicks and from the check box, so it must work even when nothing is playing.
     */
    private fun stopPlay() {
        stopSendPcm()
        stopPlayer()
        stopVisualizer()
    }

    /**
     * Maps the selected entity's type to the mode code passed to ClientPlayer.create. The when has
     * no else, so it must cover every MeasureWhat value.
     */
    private fun getMeasureMode() : Int {
        return when(selectedEntity.measureWhat) {
            History.MeasureWhat.Heart -> 0
            History.MeasureWhat.Lung -> 2
        }
    }

    /**
     * Read when playback starts and again on every audio callback, so a change of selectedEntity
     * during playback changes the wave drawing.
     */
    private fun isHeart() : Boolean {
        return when(selectedEntity.measureWhat) {
            History.MeasureWhat.Heart -> true
            History.MeasureWhat.Lung -> false
        }
    }

    /**
     * Creates a new player on each start and stores it in player. Its audio and enqueue callbacks
     * are forwarded to the facade.
     */
    private fun startPlayer() {
        val listener = object: ClientPlayer.ClientPlayerListener {
            override fun onAudio(audio: FloatArray) {
                eventFacade.onClientPlayerAudio(audio)
            }

            override fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
                eventFacade.onClientPlayerCompleteEnqueue(enqueueSize, sumWrite)
            }

            override fun onSystemInfo(version: String) {
                TODO("Not yet implemented")
            }

            override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int, err: Int) {
            }
        }
        (ClientPlayer(this).also { player=it}).apply {
            setListener(listener)

            // Converts the app-wide headset flag into the 1 or 0 that create expects.
            val headsetConnected = when (App.getInstance().headsetPluggedIn) {
                true -> 1
                false -> 0
            }

            create(
                null,
                this@HistoryActivity.getMeasureMode(),
                headsetConnected,
                this@HistoryActivity.getPetProcessTiming()
            )
        }
    }

    /**
     * The isInitialized check lets stopPlay run before any playback has started. Removing the
     * listener first keeps late callbacks from reaching the facade.
     */
    private fun stopPlayer() {
        if (::player.isInitialized) {
            player.setListener(null)
            player.stopPlay()
        }
    }

    /**
     * Runs the PCM feeding loop off the main thread. delay inside the loop does not block a
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default);

    /**
     * Loads the selected entity's audio into App's buffer and then streams it. Both run in the
     * same coroutine, so streaming only begins after the buffer is updated.
     */
    private fun startSendPcm() {
        sendPcmJob = coroutineScope.launch {
            App.getInstance().updateBuffer(selectedEntity)
            sendPcm()
        }
    }

    /**
     * Cancellation takes effect at the loop's next delay, so at most one more chunk is sent after
     * this call.
     */
    private fun stopSendPcm() {
        sendPcmJob?.cancel()
    }
    private lateinit var player: ClientPlayer
    /**
     * Null until the first playback. It is replaced on every start.
     */
    private var sendPcmJob : Job? = null

    /**
     * Sends App's PCM buffer to Response.handlerRawPCM in order. It returns at once if no buffer
     * has been loaded.
     */
    private suspend fun sendPcm() {
        if ( App.getInstance().bufferPcm == null ) {
            return;
        }

        AudioProcessing.setEndAutoGain(true);
        val bufferPcm = App.getInstance().bufferPcm!!

        // Each chunk holds up to 256 samples, with a pause of 15 × delayFactor = 30 ms after it.
        val arraySize = 256;
        val delayFactor = 2

        var sumWriteSize = 0;

        // For example, 1000 samples give chunks starting at 0, 256, 512 and 768. The last chunk is
        // clipped to 768..999, which is 232 samples.
        for (index in 0 until bufferPcm.size step arraySize) {

            val startIndex = index
            var endIndex = index + arraySize

            if( endIndex > bufferPcm.size) {
                endIndex = bufferPcm.size
            }

            // IntRange is inclusive, so endIndex - 1 makes the chunk [startIndex, endIndex).
            val slicedPCM = bufferPcm.slice(IntRange(startIndex, endIndex-1)).toShortArray()

            sumWriteSize += slicedPCM.size;

            Response.handlerRawPCM(slicedPCM);
            delay(15L * delayFactor)
        }
    }
    private fun makeWaveHeader(totalAudioLen : Int) : ByteArray {
        // WAV 파일 포맷에 대한 헤더를 생성

        val RECORDER_SAMPLERATE  = 8000;
        val RECORDER_BPP = 16;
        val RECORDER_CHANNEL_NUM = 1;

        val header = ByteArray(44)

        val fileFileLength = (totalAudioLen + 36)
        val byteRate = (RECORDER_BPP * RECORDER_SAMPLERATE * RECORDER_CHANNEL_NUM / 8).toLong()

        // RIFF 청크 디스크립터 (12바이트)
        // 1번 ~ 4번 byte: 'RIFF'의 아스키 코드
        header[0] = 'R'.code.toByte() // RIFF/WAVE header
        header[1] = 'I'.code.toByte()
        header[2] = 'F'.code.toByte()
        header[3] = 'F'.code.toByte()
        // 5번 ~ 8번 byte: 전체 파일 크기 - 8;

        header[4] = (fileFileLength.toByte() and 0xff.toByte())
        header[5] = (fileFileLength shr 8 and 0xff).toByte()
        header[6] = (fileFileLength shr 16 and 0xff).toByte()
        header[7] = (fileFileLength shr 24 and 0xff).toByte()
        LLog.debug("$totalAudioLen: ")
        var s = Integer.toString(header[4].toInt(), 16)
        LLog.debug("0:$s")
        s = Integer.toString(header[5].toInt(), 16)
        LLog.debug("1:$s")
        s = Integer.toString(header[6].toInt(), 16)
        LLog.debug("2:$s")
        s = Integer.toString(header[7].toInt(), 16)
        LLog.debug("3:$s")
        // 9번 ~ 12번 byte: 'WAVE의 아스키 코드
        header[8] = 'W'.code.toByte()
        header[9] = 'A'.code.toByte()
        header[10] = 'V'.code.toByte()
        header[11] = 'E'.code.toByte()
        // fmt 서브청크 (24바이트)
        // 13번 ~ 16번 byte: 'fmt '의 아스키 코드 (마지막 빈칸 포함)
        header[12] = 'f'.code.toByte() // 'fmt ' chunk
        header[13] = 'm'.code.toByte()
        header[14] = 't'.code.toByte()
        header[15] = ' '.code.toByte() // 32 == space
        // 17번 ~ 20번 byte: fmt 서브청크의 크기 = 16 (bytes)
        header[16] = 16 // 4 bytes: size of 'fmt '
        header[17] = 0
        header[18] = 0
        header[19] = 0
        // 21번 ~ 22번 byte: audio format 코드 (PCM = 1)
        header[20] = 1
        header[21] = 0
        // 23번 ~ 24번 byte: 채널 수 (mono = 1 / streo = 2)
        header[22] = RECORDER_CHANNEL_NUM.toByte()
        header[23] = 0
        // 25번 ~ 28번 byte: 샘플링 주파수 (8000 Hz)
        header[24] = (RECORDER_SAMPLERATE and 0xff).toByte()
        header[25] = (RECORDER_SAMPLERATE shr 8 and 0xff).toByte()
        header[26] = (RECORDER_SAMPLERATE shr 16 and 0xff).toByte()
        header[27] = (RECORDER_SAMPLERATE shr 24 and 0xff).toByte()
        // 29번 ~ 32번 byte: 바이트 수/초 = 샘플링 주파수 * 채널 수 * 샘플 당 비트 수 / 8
        header[28] = (byteRate and 0xff.toByte().toLong()).toByte()
        header[29] = (byteRate shr 8 and 0xff.toByte().toLong()).toByte()
        header[30] = (byteRate shr 16 and 0xff.toByte().toLong()).toByte()
        header[31] = (byteRate shr 24 and 0xff.toByte().toLong()).toByte()
        // 33번 ~ 34번 byte: 블록 정렬
        header[32] = (RECORDER_CHANNEL_NUM * RECORDER_BPP / 8).toByte() // block align
        header[33] = 0
        // 35번 ~ 36번 byte: 샘플 당 비트 수 (16)
        header[34] = RECORDER_BPP.toByte() // bits per sample
        header[35] = 0
        // data 서브청크 (8바이트)
        // 37번 ~ 40번 byte: 'data'의 아스키 코드
        header[36] = 'd'.code.toByte()
        header[37] = 'a'.code.toByte()
        header[38] = 't'.code.toByte()
        header[39] = 'a'.code.toByte()
        // 41번 ~ 44번 byte: PCM 데이터의 바이트 수
        header[40] = (totalAudioLen and 0xff.toByte().toInt())
            .toByte()
        header[41] = (totalAudioLen shr 8 and 0xff.toByte().toInt()).toByte()
        header[42] = (totalAudioLen shr 16 and 0xff.toByte().toInt()).toByte()
        header[43] = (totalAudioLen shr 24 and 0xff.toByte().toInt()).toByte()
        return header
    }

    /**
     * The visualizer is rebuilt for the selected type before it starts, so the bar width matches
     * heart or lung data.
     */
    private fun startVisualizer() {
        initVisualizer(isHeart());
        binding.lineBarVisualizer.start()
    }

    private fun stopVisualizer() {
        binding.lineBarVisualizer.stop()
    }

    /**
     * The bar width is the view width divided by the number of bars. For example, a 1080 px wide
     * view gives 2.88 px for heart data (375 bars) and about 1.08 px for lung data (999 bars).
     */
    private fun initVisualizer(isHeart : Boolean){

        val markerWidth = if ( isHeart ) 375f else 999f

        binding.lineBarVisualizer.clear()
        binding.lineBarVisualizer.setColor(Color.BLACK)

        // measuredWidth is 0 before layout, so this width is only meaningful once the view has
        // been measured.
        binding.lineBarVisualizer.meteringLevelBarWidth = binding.lineBarVisualizer.measuredWidth/markerWidth
        binding.lineBarVisualizer.init()
    }

    /**
     * History.defaultEntity is used until a row is clicked. Sharing, the AI button and playback
     * all read this field.
     */
    private var selectedEntity : History.HistoryEntity = History.defaultEntity;
    /**
     * -1 means no threshold. CustomBarDataSet and getBpmValueString then fall back to plain
     * output.
     */
    private var bpmThreshold = -1;

    /**
     * Sets the threshold to the third smallest of the last MAX_X daily bpm averages, rounded. For
     * example, averages of 100, 110, 120, 130, 140, 150 and 160 give 120.
     */
    fun initBpmThreshold() {

        History.HistoryDatabase.getInstance(this)!!.dao.getRecentDailyAvgValue(petIdx, MAX_X).let {

            // With fewer than MAX_X days of data, there is no threshold.
            if (it.size < MAX_X) {
                bpmThreshold = -1
                LLog.debug("bpmThreshold = Not up to data count criteria");
                return;
            }

            it.sortedBy {
                it.bpmAvg
            }[2].run {
                bpmThreshold = bpmAvg.roundToInt();
                LLog.debug("bpmThreshold = ${bpmThreshold}");
            }
        }
    }

    /**
     * Formats a value with a parenthesized suffix. For heart rows with a threshold, the suffix is
     * the signed difference. For example, with a threshold of 120, 130 gives "+10", 110 gives -10
     * and 120 gives 0.
     */
    private fun getBpmValueString(bpm:Int, measureWhat: History.MeasureWhat = History.MeasureWhat.Heart) : String {
        // A lung row's breath count is not compared with the bpm threshold.
        if (bpmThreshold == -1 || measureWhat == History.MeasureWhat.Lung) {
            return "$bpm${getString(R.string.where_unit_parenthesis_for_string, getString(R.string.where_unit_blank))}"
        }

        // Above the threshold the suffix is the plus-sign string followed by the difference. At or
        // below it, the negative or zero Int difference is used directly.
        val plusMinuStr =
            if( bpm > bpmThreshold) getString(R.string.where_unit_plus)+(bpm-bpmThreshold) else if (bpm <=bpmThreshold ) (bpm-bpmThreshold) else getString(R.string.where_unit_blank2);

        return "$bpm${getString(R.string.where_unit_parenthesis_for_string, plusMinuStr)}"
    }

    private var allHistoryEntities : List<History.HistoryEntity> = listOf();
    /**
     * Loads all of the pet's entities into allHistoryEntities and builds one table row per entity,
     * in the same order. This keeps row positions aligned with rowEntities while no day has been
     * clicked.
     */
    private fun getAllHistory() {
        allHistoryEntities = History.HistoryDatabase.getInstance(this)!!.dao.getAllEntityByPet(petIdx)

        val items = mutableListOf<History.TableRow>()

        allHistoryEntities.forEach {
            val row = History.TableRow()
            row.name = DateTimeFormatter.ofPattern("MM.dd").format(it.dateTime)
            row.time = DateTimeFormatter.ofPattern("HH:mm:ss").format(it.dateTime)
            row.resultValue = when( it.measureWhat ) {
                History.MeasureWhat.Heart -> {
                    it.resultBpm.toString()
                }
                History.MeasureWhat.Lung -> {
                    it.resultBreath.toString()
                }
            }

            row.measureWhat = it.measureWhat
            // The AI score is stored as a fraction and shown as a rounded percentage, so 0.456
            // becomes 46. A null score becomes 0.
            row.aiAbnormal = it.aiAbnormal?.run { (it.aiAbnormal!! * 100).roundToInt() } ?: 0
            row.isRecorded = it.audioPcmData!=null
            items.add( row )
        }

        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    private fun initSleepHealthCard() {}

    private fun initVisualizer() {}

    /**
     * Binds one measurement row. A tap reports the row's adapter position to the facade.
     */
    private inner class TableRowViewHolder(val binding : ItemWhereTableRowBinding) : RecyclerView.ViewHolder(binding.root) {

        private var item : History.TableRow? = null

        init {

            val vh = this;
            binding.root.setOnClickListener {
                LLog.debug("p:"+vh.absoluteAdapterPosition);
                val p = vh.absoluteAdapterPosition
                // NO_POSITION is returned while the row is being removed or re-laid out, and such
                // taps are ignored.
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                eventFacade.onRecordTableItemClick(p)
            }
        }

        /**
         * Renders the selection through the activated state. The icon tells heart rows from lung
         * rows, and lung rows with recorded audio from breath-count-only rows.
         */
        fun bind(item: History.TableRow){
            this.item = item
            binding.root.isActivated = item.isSelected

            binding.modeImageView.setImageResource(
                when( item.measureWhat ) {
                    History.MeasureWhat.Heart -> {
                        R.drawable.ic_mode_heart
                    }
                    History.MeasureWhat.Lung -> {
                        if ( item.isRecorded ) R.drawable.ic_mode_lung else R.drawable.ic_mode_lung_breath_count
                    }
                }
            )
            binding.dateTextView.text = item.name
            binding.timeTextView.text = item.time
            // resultValue was built from an Int by getAllHistory or onWeekCalendarDateClick, so
            // toInt parses it back. The measurement type lets lung rows skip the threshold suffix.
            binding.resultValueTextView.text = this@HistoryActivity.getBpmValueString(item.resultValue.toInt(), item.measureWhat)
            // A score of 0 means either no score or a score that rounded to 0. In both cases the
            // blank string is shown instead of a number.
            binding.AiValueTextView.text = if ( item.aiAbnormal == 0 ) "${this@HistoryActivity.getString(R.string.where_unit_blank2)}" else item.aiAbnormal.toString()

            // The signal color bands are: 0 is gray, 1–30 is green, 31–69 is the middle color, and
            // everything else, including 70 and above, is red.
            binding.signalLightImageView.setBackgroundColor(
                when(item.aiAbnormal) {
                    0 -> this@HistoryActivity.resources.getColor(R.color.gray_127)
                    in 1..30 -> this@HistoryActivity.resources.getColor(R.color.ai_green)
                    in 31..69 -> this@HistoryActivity.resources.getColor(R.color.nordicFall)
                    else -> this@HistoryActivity.resources.getColor(R.color.red)
                })


        }
    }

    /**
     * Every event this screen reacts to, so the view code only forwards events and the handling
     * lives in one class.
     */
    private interface EventFacade {
        fun onBottomBarHeartClick()

        fun onBottomBarHomeClick()

        fun onBottomBarLungClick()

        fun onClientPlayerAudio(audio: FloatArray)

        fun onClientPlayerCompleteEnqueue(enqueueSize: Int, sumWrite: Int)

        fun onDataDeleteClick()

        fun onDataDetailClick()

        fun onPause()

        fun onPlayCheckedChanged(checked: Boolean)

        fun onRecordTableItemClick(position: Int)

        fun onResume()

        fun onWeekCalendarDateClick()

        fun onWeekCalendarMonthScroll(month: CalendarMonth)
    }

    /**
     * Holds the screen's event logic. It reads and changes the activity's state through its
     * inner-class access.
     */
    private inner class EventFacadeByOne : EventFacade {

        override fun onResume() {
            cleanBySelectedItem()
        }

        override fun onPause() {
            stopPlay()
        }

        override fun onBottomBarHomeClick() {
            ActivityHelper.goZeroAndHome(this@HistoryActivity)
        }

        override fun onBottomBarHeartClick() {
            ActivityHelper.goZeroAndHeart(this@HistoryActivity, petIdx)
        }

        override fun onBottomBarLungClick() {
            ActivityHelper.goZeroAndLung(this@HistoryActivity, petIdx)
        }

        /**
         * Handles a new visible calendar span. It clears the selection, the table and the chart,
         * reloads the span's rows from the database, refills the table if selectedDate falls
         * inside the span, and redraws the weekly chart.
         */
        override fun onWeekCalendarMonthScroll(month: CalendarMonth) {
            LLog.debug("month:$month")
            // The clears run from the most specific to the broadest, so the selection is reset
            // while adapter.items still holds the row it points at.
            cleanBySelectedItem()
            cleanBySelectedDate()
            cleanBySelectedWeek()

            // The end is the day after the span's last day, so the query covers the half-open
            // range [first day, last day + 1).
            val startDate = month.weekDays.first().first().date
            val endDate = month.weekDays.last().last().date.plusDays(1)
            LLog.debug("start:$startDate, end$endDate")

            weeklyEntities = History.HistoryDatabase.getInstance(this@HistoryActivity)!!.dao
                .getEntityByTerm(petIdx, startDate.atStartOfDay(), endDate.atStartOfDay())

            // If selectedDate is outside the span, the table stays empty until a day in the span
            // is clicked.
            if (selectedDate >= startDate && selectedDate < endDate) {
                onWeekCalendarDateClick()
            }
            displayWeeklyChart()
        }

        /**
         * Builds the table for selectedDate from weeklyEntities without a new query, so it only
         * finds rows of the currently loaded span.
         */
        override fun onWeekCalendarDateClick() {
            LLog.debug("Date:$selectedDate")
            cleanBySelectedItem()
            cleanBySelectedDate()

            val startTime = selectedDate.atStartOfDay()
            val endTime = selectedDate.plusDays(1).atStartOfDay()
            // The filter works on the half-open range [midnight, next midnight), so an entry at
            // exactly midnight belongs to the day that starts then.
            dailyEntities = weeklyEntities.filter { it.dateTime >= startTime && it.dateTime < endTime }

            val items = mutableListOf<History.TableRow>()

            dailyEntities.forEach {
                val row = History.TableRow()
                row.name = DateTimeFormatter.ofPattern("MM.dd").format(it.dateTime)
                row.time = DateTimeFormatter.ofPattern("HH:mm:ss").format(it.dateTime)
                row.resultValue = when( it.measureWhat ) {
                    History.MeasureWhat.Heart -> it.resultBpm.toString()
                    History.MeasureWhat.Lung -> it.resultBreath.toString()
                }

                row.measureWhat = it.measureWhat
                row.aiAbnormal = it.aiAbnormal?.run { (it.aiAbnormal!! * 100).roundToInt() } ?: 0
                row.isRecorded = it.audioPcmData!=null
                items.add( row )
            }

            adapter.items = items
            adapter.notifyDataSetChanged()
        }

        /**
         * Selects a row. It shows or hides Share, moves the highlight, fills the summary card,
         * resets playback and sets selectedEntity. position must be valid for rowEntities, which
         * holds as long as the adapter items were built from that list.
         */
        override fun onRecordTableItemClick(position: Int) {
            val appBar = binding.appBar
            // Share is offered only for rows that carry PCM audio.
            if (rowEntities[position].audioPcmData != null) {
                appBar.setItemShewed(AppBar.Item.Share, true)
            } else {
                appBar.setItemShewed(AppBar.Item.Share, false)
            }

            // The previous highlight is cleared before the new one is set, so only one row is ever
            // marked as selected.
            if (lastSelectedPosition >= 0) {
                adapter.items[lastSelectedPosition].isSelected = false
                adapter.notifyItemChanged(lastSelectedPosition)
            }
            adapter.items[position].isSelected = true
            adapter.notifyItemChanged(position)
            lastSelectedPosition = position

            // The card shows the clicked value together with the pet's min, max and average for
            // the same measurement type, taken from the database.
            binding.sleepHealthCard.apply {
                val entity = rowEntities[position]
                setDate(entity.dateTime)
                val type = when (entity.measureWhat) {
                    History.MeasureWhat.Heart -> SleepHealthCard.Type.Heart
                    History.MeasureWhat.Lung -> SleepHealthCard.Type.Lung
                }
                setIcon(type)
                setValue(type, when (entity.measureWhat) {
                    History.MeasureWhat.Heart -> entity.resultBpm
                    History.MeasureWhat.Lung -> entity.resultBreath
                })

                val dao = History.HistoryDatabase.getInstance(this@HistoryActivity)!!.dao
                val calculateEntity = when (entity.measureWhat) {
                    History.MeasureWhat.Heart -> dao.getBpmCalculateEntity(petIdx)
                    History.MeasureWhat.Lung -> dao.getBreathCalculateEntity(petIdx)
                }
                setMin(calculateEntity.min)
                setMax(calculateEntity.max)
                setAvr(calculateEntity.avg)
                setPicture(entity.petIdx)
            }

            val playCheckBox = binding.playCheckBox
            val clickedEntity = rowEntities[position]
            // Playback needs both the headset and the pcm recording.
            when (clickedEntity.audioHeadsetData != null && clickedEntity.audioPcmData != null) {
                true -> {
                    playCheckBox.isChecked = false
                    playCheckBox.visibility = View.VISIBLE
                }
                false -> playCheckBox.visibility = View.INVISIBLE
            }

            val lineBarVisualizer = binding.lineBarVisualizer
            // Any playback of the previous row stops before selectedEntity changes. The next play
            // therefore creates a player for the new row.
            stopPlay()
            lineBarVisualizer.init()

            // lastSelectedPosition equals position at this point, so this is the clicked entity.
            selectedEntity = rowEntities[lastSelectedPosition]
            // The AI button is shown only for heart rows of a dog.
            binding.aiTextView.visibility =
                if (selectedEntity.measureWhat != History.MeasureWhat.Heart || petEntity.type != Pet.Type.Dog) View.GONE else View.VISIBLE
        }

        /**
         * The check box is the only switch for playback: checking starts it, unchecking stops it.
         */
        override fun onPlayCheckedChanged(checked: Boolean) {
            when (checked) {
                true -> startPlay()
                false -> stopPlay()
            }
        }

        /**
         * Opens the table screen for the first visible calendar day, but only if the loaded span
         * has rows.
         */
        override fun onDataDetailClick() {
            if (weeklyEntities.isNotEmpty()) {
                val day = binding.calendarView.findFirstVisibleDay() ?: return
                val date = day.date ?: return
                val intent = HistoryTableActivity.getIntent(this@HistoryActivity, petIdx, date)
                startActivity(intent)
            }
        }

        /**
         * Deletes the selected row's entity by idx. The idx is read before any refresh, because
         * the refresh resets lastSelectedPosition.
         */
        override fun onDataDeleteClick() {
            if (lastSelectedPosition != -1) {
                val idx = rowEntities[lastSelectedPosition].idx
                History.HistoryDatabase.getInstance(this@HistoryActivity)!!.dao.deleteEntity(idx)
                // Re-running the week load (without the calendar, the recent chart and the pet's
                // list) refreshes the chart and the list after the delete. It also clears the
                // current selection.
                binding.calendarView.findFirstVisibleMonth()?.let {
                    onWeekCalendarMonthScroll(it)
                } ?: run { cleanBySelectedItem(); initBpmThreshold(); displayRecentChart(); getAllHistory(); initCombinedChart() }
            }
        }

        /**
         * Player callbacks can arrive off the main thread, so the visualizer is only touched
         * inside runOnUiThread.
         */
        override fun onClientPlayerAudio(audio: FloatArray) {
            runOnUiThread {
                when (isHeart()) {
                    true -> displayHeartWave(audio)
                    false -> displayLungWave(audio)
                }
            }
        }

        /**
         * Heart drawing derives one level from the whole audio block, scaled to the view's height.
         */
        private fun displayHeartWave(audio: FloatArray) {
            val height = binding.lineBarVisualizer.measuredHeight.toFloat()
            val level = SignalGraph.calcHeartLevel(audio.toList(), height)
            binding.lineBarVisualizer.add(level)
        }

        /**
         * Lung drawing uses only the block's first sample.
         */
        private fun displayLungWave(audio: FloatArray) {
            val height = binding.lineBarVisualizer.measuredHeight.toFloat()
            val level = SignalGraph.calcLungLevel(audio[0], height)
            binding.lineBarVisualizer.add(level)
        }

        /**
         * Playback ends when the player reports that it has written at least as many samples as
         * the buffer holds. Unchecking the box then fires its listener, which calls stopPlay a
         * second time.
         */
        override fun onClientPlayerCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
            if (sumWrite >= App.getInstance().bufferPcm!!.size) {
                stopPlay()
                runOnUiThread {
                    binding.playCheckBox.isChecked = false
                }
            }
        }
    }

}
