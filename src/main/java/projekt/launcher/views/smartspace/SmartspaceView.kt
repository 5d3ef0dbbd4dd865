/*
 * SmartspaceView is a launcher header that shows either a one-line row (clock plus optional
 * weather) or a two-line row (the first calendar event plus optional weather), and switches
 * between them at runtime. onFinishInflate binds the child views once. Each updateSmartspace call
 * decides the mode, swaps the inflated container when the mode changes, rebinds every view field,
 * styles the views and starts a weather request, either from the last known location or from a
 * stored city name. The twoLines flag and the bound view fields are shared state, replaced
 * together whenever the container is swapped. The minute-tick receiver is registered at the end of
 * an update and stays registered until unregisterTimeReceiver is called.
 */
package projekt.launcher.views.smartspace

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.android.launcher3.BubbleTextView
import com.android.launcher3.CalendarClickListener
import com.android.launcher3.CalendarEventProvider
import com.android.launcher3.ConnectivityUtils
import com.android.launcher3.ItemInfo
import com.android.launcher3.Launcher
import com.android.launcher3.LocationSuccessListener
import com.android.launcher3.SmartspaceClickListener
import com.android.launcher3.SmartspaceLocationCallback
import com.android.launcher3.SmartspaceSettingsShortcut
import com.android.launcher3.SmartspaceWeatherListener
import com.android.launcher3.SystemShortcut
import com.android.launcher3.TimeTickReceiver
import com.android.launcher3.WeatherProvider
import com.android.launcher3.popup.PopupContainerWithArrow
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.TaskExecutors

import java.util.ArrayList

import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.utils.weather.OwmWeatherProvider

class SmartspaceView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, 0), ValueAnimator.AnimatorUpdateListener, View.OnClickListener,
    View.OnLongClickListener, Runnable {
    /**
     * Hidden anchor for the long-press popup; null until onFinishInflate finds it.
     */
    private var dummyBubbleTextView: BubbleTextView? = null
    /**
     * Tracks which container is currently inflated. It starts false, so a first update with no
     * events keeps the inflated single-line layout and does not re-inflate it.
     */
    @JvmField var twoLines: Boolean = false

    val backgroundRes = R.drawable.bg_smartspace

    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    @JvmField var titleWeatherText: TextView? = null
    @JvmField var subtitleWeatherText: TextView? = null
    private var clockView: IcuDateTextView? = null
    @JvmField var titleSeparator: View? = null
    @JvmField var subtitleSeparator: View? = null
    private var subtitleIcon: ImageView? = null
    @JvmField var titleWeatherIcon: ImageView? = null
    @JvmField var subtitleWeatherIcon: ImageView? = null

    private var smartspaceContent: ViewGroup? = null
    @JvmField var titleWeatherContent: ViewGroup? = null
    @JvmField var subtitleWeatherContent: ViewGroup? = null

    private val clickListener = SmartspaceClickListener(this, context)
    @JvmField val calendarClickListener = CalendarClickListener(context)

    private val prefs = App.getDataStore()
    @JvmField val calendarProvider = CalendarEventProvider(context)

    /**
     * Read once at construction, so later changes to either preference have no effect on this
     * instance.
     */
    private val smartspaceEnabled = prefs.prefs.getBoolean("pref_smartspace", false) ||
            prefs.isSmartspaceInDock

    /**
     * Non-null exactly while this view has a receiver registered; updateSmartspace and
     * unregisterTimeReceiver use it to avoid registering or unregistering twice.
     */
    private var timeTickReceiver: BroadcastReceiver? = null

    @JvmField var weatherProvider: WeatherProvider = OwmWeatherProvider(context)
    @JvmField var locationClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Removed from locationClient in onDetachedFromWindow.
     */
    @JvmField val locationListener = SmartspaceLocationCallback(this)
    /**
     * Passed to every city-based weather request.
     */
    @JvmField val weatherCallback = SmartspaceWeatherListener(this)

    /**
     * Lets the view itself be posted as a task that refreshes the smartspace.
     */
    override fun run() {
        updateSmartspace()
    }

    /**
     * Clicks on the container itself do nothing; the child views get clickListener instead.
     */
    override fun onClick(v: View) {
    }

    /**
     * If a popup is already open, focus is cleared from the anchor and false is returned, so the
     * press is not consumed. Otherwise a popup is inflated using the drag layer only for layout
     * params, then shown with only the settings shortcut and two empty lists. True is returned to
     * consume the press.
     */
    override fun onLongClick(view: View): Boolean {
        val launcher = Launcher.getLauncher(context)
        if (PopupContainerWithArrow.getOpen(launcher) != null) {
            dummyBubbleTextView?.clearFocus()
            return false
        }
        @SuppressLint("InflateParams")
        val popup: PopupContainerWithArrow = launcher.layoutInflater
            .inflate(R.layout.popup_container, launcher.dragLayer, false)
                as PopupContainerWithArrow
        val options = ArrayList<SystemShortcut>(1)
        options.add(SmartspaceSettingsShortcut())
        popup.populateAndShow(dummyBubbleTextView, ArrayList(), ArrayList(), options, false)
        return true
    }

    /**
     * Unregistering only when a receiver is held avoids the IllegalArgumentException that
     * unregisterReceiver throws for an unknown receiver. Nulling the field lets the next update
     * register again.
     */
    fun unregisterTimeReceiver() {
        timeTickReceiver?.let {
            context.unregisterReceiver(it)
            timeTickReceiver = null
        }

        updateClockVisibility(false)
    }

    /**
     * onVisibilityAggregated exists only from API 24. The clock counts as visible only in
     * single-line mode: visible=true with twoLines=true passes false.
     */
    private fun updateClockVisibility(visible: Boolean) {
        if (ConnectivityUtils.IS_AT_LEAST_N)
            clockView?.onVisibilityAggregated(visible && !twoLines)
    }

    @Suppress("SetTextI18n")
    fun updateSmartspace() {
        if (!smartspaceEnabled) return

        // Events are considered only with calendar permission, the events preference on, and the
        // smartspace not placed in the dock.
        val calendarEnabled =
            ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED &&
                    prefs.isSmartspaceEventsShown() && !prefs.isSmartspaceInDock

        // Two-line mode needs at least one event. Any exception from the provider is treated as no
        // events, so the view falls back to one line.
        val twoLines = calendarEnabled && try {
            calendarProvider.getEvents().size >= 1
        } catch (e: Exception) {
            false
        }

        // The swap happens only on a mode change. The old container's index keeps the new one in
        // the same position among the siblings. Inflating with attachToRoot false and then calling
        // addView inserts it exactly once.
        if (this.twoLines != twoLines) {
            this.twoLines = twoLines
            val index = indexOfChild(smartspaceContent)
            removeView(smartspaceContent)

            // Adding two line container if needed, otherwise one line container
            val resId = if (twoLines) R.layout.smartspace_twolines else R.layout.smartspace_singleline
            val view = LayoutInflater.from(context).inflate(resId, this, false)
            addView(view, index)

            // Rebind views
            bindViews()
        }

        // Set on every update, including updates that do not swap the container.
        setOnClickListener(this)
        setOnLongClickListener(this)

        // Two lines  in smartspace
        if (twoLines) {
            // Set styles
            if (!smartspaceEnabled) return

            // Only two-line mode gets the background; the single-line branch clears it with 0.
            setBackgroundResource(backgroundRes)

            // The shadow preference defaults to on. When it is off, both shadow layers are made
            // transparent instead of being removed.
            if (!prefs.prefs.getBoolean("pref_smartspace_text_shadow", true)) {
                (titleText as DoubleShadowTextView?)?.shadowInfo?.apply {
                    ambientShadowColor = Color.TRANSPARENT
                    keyShadowColor = Color.TRANSPARENT
                }

                (subtitleText as DoubleShadowTextView?)?.shadowInfo?.apply {
                    ambientShadowColor = Color.TRANSPARENT
                    keyShadowColor = Color.TRANSPARENT
                }

                (subtitleWeatherText as DoubleShadowTextView?)?.shadowInfo?.apply {
                    ambientShadowColor = Color.TRANSPARENT
                    keyShadowColor = Color.TRANSPARENT
                }
            }

            // Title: calendar event title
            titleText?.apply {
                // Marquee scrolling runs only when the view is selected and single-line, so all
                // three settings are needed together.
                text = calendarProvider.getEventTitle()
                ellipsize = TextUtils.TruncateAt.MARQUEE
                isSelected = true
                isSingleLine = true
                setOnLongClickListener(this@SmartspaceView)
                setOnClickListener(clickListener)
            }

            // Subtitle: event time range, or all day
            subtitleText?.apply {
                // The duration is in milliseconds, and dividing by 3,600,000 gives whole hours. An
                // 8:00–9:30 event gives 5,400,000 ms, or 1 hour, so the range is shown. An event
                // of exactly 86,400,000 ms gives 24, so "all day" is shown.
                val timeDifference = (calendarProvider.getEvents()[0].end.time -
                        calendarProvider.getEvents()[0].start.time)
                text = if (timeDifference / (1000L * 60 * 60) >= 24) {
                    calendarProvider.context.getString(R.string.smartspace_all_day)
                } else {
                    val firstEvent = calendarProvider.getEvents()[0]
                    // The 12- or 24-hour pattern follows the device setting. Both the start and
                    // the end of the range come from the first event in the list.
                    val startText = (if (DateFormat.is24HourFormat(firstEvent.context))
                        firstEvent.format24 else firstEvent.format12).
                        format(firstEvent.start.time)
                    val secondEvent = calendarProvider.getEvents()[0]
                    "" + startText +
                            " - " +
                            (if (
                                DateFormat.is24HourFormat(secondEvent.context)
                            ) secondEvent.format24 else
                                secondEvent.format12).
                                format(secondEvent.end.time)
                }

                setOnLongClickListener(this@SmartspaceView)
                setOnClickListener(clickListener)
            }

            // Subtitle Icon
            subtitleIcon?.apply {
                // Two-line mode always shows the calendar icon here.
                setImageDrawable(context.getDrawable(R.drawable.smartspace_calendar))
                setOnLongClickListener(this@SmartspaceView)
                setOnClickListener(clickListener)
            }

            // Weather defaults to off. Both the weather block and its separator are hidden so no
            // orphaned separator remains.
            if (!prefs.prefs.getBoolean("pref_smartspace_show_weather", false)) {
                subtitleWeatherContent?.run { visibility = View.GONE }
                subtitleSeparator?.run { visibility = View.GONE }
            } else {
                // A long press on the weather block opens the same settings popup as the rest of
                // the view.
                subtitleWeatherContent?.setOnLongClickListener(this)
                try {
                    if (App.getDataStore().prefs.getBoolean("pref_weather_location_auto", false) &&
                        ContextCompat.checkSelfPermission(
                            App.getContext(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED) {
                        // The last known location is delivered on the main thread to
                        // LocationSuccessListener, as in the single-line branch.
                        locationClient.lastLocation
                            .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                                LocationSuccessListener<Location>(this))
                    } else {
                        // With auto-location off or location permission missing, a stored city is
                        // used. A null or blank value sends no request.
                        val weatherLocation = prefs.getWeatherLocation()
                        if (weatherLocation != null)
                            if (!weatherLocation.isBlank())
                                weatherProvider.getWeatherByCity(weatherLocation, weatherCallback)
                    }
                } catch (e: Exception) {}
            }
        }
        // One line in smartspace
        else {
            if (!smartspaceEnabled) return

            // Clears the two-line background so the single-line row draws without it.
            setBackgroundResource(0)

            if (!prefs.prefs.getBoolean("pref_smartspace_text_shadow", true)) {
                (titleWeatherText as DoubleShadowTextView?)?.shadowInfo?.apply {
                    ambientShadowColor = Color.TRANSPARENT
                    keyShadowColor = Color.TRANSPARENT
                }

                clockView?.shadowInfo?.apply {
                    ambientShadowColor = Color.TRANSPARENT
                    keyShadowColor = Color.TRANSPARENT
                }
            }

            // Clock instead of title text
            clockView?.apply {
                setOnClickListener(clickListener)
                setOnLongClickListener(this@SmartspaceView)
                // Before Android N, which has no onVisibilityAggregated, the clock's visibility is
                // left untouched here, matching updateClockVisibility.
                if (ConnectivityUtils.IS_AT_LEAST_N)
                    onVisibilityAggregated(true)
            }

            // Same weather toggle as the two-line branch, but it acts on the title-row weather
            // views.
            if (!prefs.prefs.getBoolean("pref_smartspace_show_weather", false)) {
                titleWeatherContent?.run { visibility = View.GONE }
                titleSeparator?.run { visibility = View.GONE }
            } else {
                // Any exception while requesting weather is dropped, leaving the weather views
                // unchanged for this update.
                try {
                    if (App.getDataStore().prefs.getBoolean("pref_weather_location_auto", false) &&
                        ContextCompat.checkSelfPermission(
                        App.getContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED) {
                        locationClient.lastLocation
                            .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                                LocationSuccessListener<Location>(this))
                    } else {
                        val weatherLocation = prefs.getWeatherLocation()
                        if (weatherLocation != null)
                            if (!weatherLocation.isBlank())
                                weatherProvider.getWeatherByCity(weatherLocation, weatherCallback)
                    }
                } catch (e: Exception) {}
            }
        }

        // ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
        // at runtime. It is registered only when none is held.
        if (timeTickReceiver == null) {
            timeTickReceiver = TimeTickReceiver(this)
            context.registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        }
    }

    /**
     * Redraws the view on every frame of an animator this view listens to.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        invalidate()
    }

    /**
     * On detach, the location listener is removed from the location client. The removal completes
     * asynchronously.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregister the location listener from the location client
        locationClient.removeLocationUpdates(locationListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The view fields are bound before the anchor is looked up, so a disabled smartspace
        // leaves them all null.
        bindViews()

        // Hidden view used as the anchor of the long-press popup
        dummyBubbleTextView = findViewById(R.id.dummyBubbleTextView)
        // The popup anchor gets an ItemInfo tag whose target component is built from this view's
        // context.
        dummyBubbleTextView?.tag = object : ItemInfo() {
            override fun getTargetComponent(): ComponentName {
                return ComponentName(context, "")
            }
        }
        dummyBubbleTextView?.contentDescription = ""
    }

    /**
     * Every field is re-found by id. findViewById returns null for ids the current layout lacks,
     * which is why every use of these fields is null-safe.
     */
    private fun bindViews() {
        if (!smartspaceEnabled) return

        titleText = findViewById(R.id.title_text)
        subtitleText = findViewById(R.id.subtitle_text)
        subtitleIcon = findViewById(R.id.subtitle_icon)
        titleWeatherIcon = findViewById(R.id.title_weather_icon)
        subtitleWeatherIcon = findViewById(R.id.subtitle_weather_icon)
        smartspaceContent = findViewById(R.id.smartspace_content)
        titleWeatherContent = findViewById(R.id.title_weather_content)
        subtitleWeatherContent = findViewById(R.id.subtitle_weather_content)
        titleWeatherText = findViewById(R.id.title_weather_text)
        subtitleWeatherText = findViewById(R.id.subtitle_weather_text)
        titleSeparator = findViewById(R.id.title_sep)
        subtitleSeparator = findViewById(R.id.subtitle_sep)

        // The outgoing clock is told it is hidden before the reference changes. The new clock is
        // then told it is visible, which still resolves to false in two-line mode.
        updateClockVisibility(false)
        clockView = findViewById(R.id.clock)
        updateClockVisibility(true)

        // Set smartspace text color
        val views = arrayOf(
            titleText, subtitleText, titleWeatherText, subtitleWeatherText, clockView,
            titleSeparator, subtitleSeparator
        )

        // A value of -1 keeps the layout's colors. Text views get the color as text color, and
        // other views such as the separators get it as background.
        val color = prefs.getSmartspaceColor()
        if (color != -1) views.forEach {
            if (it is TextView) {
                it.setTextColor(color)
            } else {
                it?.setBackgroundColor(color)
            }
        }

        // Set smartspace font
        if (!prefs.prefs.getBoolean("pref_smartspace_font", false)) {
            val textViews = arrayOf(titleText, subtitleText, titleWeatherText, subtitleWeatherText, clockView)
            val font = prefs.getFontFile()
            val typeface =
                if (font != null) Typeface.createFromFile(font)
                else ResourcesCompat.getFont(context, R.font.gsans_regular)
            for (textView in textViews) textView?.typeface = typeface
        }
    }

    /**
     * Every padding request is replaced with zero, so padding from XML or from callers never
     * applies to this view.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(0, 0, 0, 0)
    }
}
