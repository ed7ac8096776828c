package oracle.sysman.emSDK.model.timeSelector;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.model.timeSelector.CustomDateFormat;
import oracle.sysman.core.model.timeSelector.DefaultTimeSpans;
import oracle.sysman.core.model.timeSelector.SessionState;
import oracle.sysman.core.model.timeSelector.TimeZoneUtil;
import oracle.sysman.core.model.timeSelector.rsc.TimeSelectorMsg;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.SelectedTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TargetTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The overall model for the time selector.
 */
public class TimeSelectorModel extends EMObject
{
    public static final String BEAN_NAME = "viewScope.sdk_timeSelectorModel";

    public static final long ONE_SECOND = 1000;
    public static final long ONE_MINUTE = 60000;
    public static final long FIFTEEN_MINUTES = 900000;
    public static final long ONE_HOUR = 3600000;
    public static final long TWO_HOURS = 7200000;
    public static final long ONE_DAY = 86400000;
    public static final long ONE_WEEK = 604800000;
    public static final long ONE_MONTH = 2592000000l;
    public static final long ONE_YEAR = 31536000000l;

    /**
     * Returns the view-scoped instance, creating and registering it if needed.
     */
    public static TimeSelectorModel getInstance()
    {
        // The bean is looked up under its full EL name but stored in the view scope under the bare
        // key, so both must name the same entry for later lookups to find this instance.
        TimeSelectorModel instance = (TimeSelectorModel)AdfUtil.resolveVariable(BEAN_NAME);

        if (instance == null) {
            instance = new TimeSelectorModel();

            Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
            viewScope.put("sdk_timeSelectorModel", instance);

            // If the page context is a target context, use its data to initialize
            // the target of this model.
            EMContext emContext = EMContext.getCurrentEMContext();
            if (emContext != null) {
                ContextObject pageContext = emContext.getPageContext();
                if (pageContext != null && "target".equals(pageContext.getContextType())) {
                    instance.setTargetName(pageContext.getName());
                    instance.setTargetType(pageContext.getType());
                }
            }
        }

        return instance;
    }

    /**
     * Handle the link between the total allowed amount of time and
     * the maximum time past which the system could possibly have collected data
     * (e.g.: the current time.)
     */
    public class TotalTimeRangeModel extends DefaultTimeRangeModel
    {
        private static final long serialVersionUID = 0L;

        // The current computed start and end
        private Date m_startTime;
        private Date m_endTime;
        // The current time.
        private Date m_currentTime;

        /**
         * The start and end are computed from a map of time ranges. This setting
         * also lets the current time extend the end.
         */
        private boolean m_includeCurrentTime = true;
        /**
         * Keyed by range id, so putting an id again replaces its range instead of adding a second
         * one.
         */
        private Map<String, TimeRangeModel> m_timeRangeMap = new HashMap<String, TimeRangeModel>();

        private Set<TotalTimeRangeUpdateListener> m_updateListeners = new HashSet<TotalTimeRangeUpdateListener>();

        private TimeRangeModel m_targetTimeRange = new TargetTimeRangeModel();
        private static final String TARGET_TIME_RANGE_ID = "_targetTimeRange";

        TotalTimeRangeModel()
        {
            // The target time range is registered from the start. Callers must turn it off
            // explicitly if they do not want it.
            setIncludeTargetTimeRange(true);
        }

        public void addUpdateListener(String updateListenerMethodExpr)
        {
            m_updateListeners.add(new MethodExpressionTotalTimeRangeUpdateListener(
                    updateListenerMethodExpr));
        }

        public void removeUpdateListener(String updateListenerMethodExpr)
        {
            m_updateListeners.remove(new MethodExpressionTotalTimeRangeUpdateListener(
                    updateListenerMethodExpr));
        }

        public void addUpdateListener(TotalTimeRangeUpdateListener updateListener)
        {
            m_updateListeners.add(updateListener);
        }

        public void removeUpdateListener(TotalTimeRangeUpdateListener updateListener)
        {
            m_updateListeners.remove(updateListener);
        }

        public TotalTimeRangeUpdateListener[] getUpdateListeners()
        {
            TotalTimeRangeUpdateListener[] l =
                new TotalTimeRangeUpdateListener[m_updateListeners.size()];
            m_updateListeners.toArray(l);
            return l;
        }

        /**
         * This fires a total time range update.
         * 
         * @param initialUpdate
         *            True if this is starting from nothing.
         */
        private void fireUpdateEvent(boolean initialUpdate)
        {
            // A single event object is shared by all listeners. The set gives no ordering
            // guarantee between them.
            TotalTimeRangeUpdateEvent event = new TotalTimeRangeUpdateEvent(initialUpdate, this);
            for (TotalTimeRangeUpdateListener l : m_updateListeners)
                l.update(event);
        }

        /**
         * Return true if there is a computed time block available.
         * 
         * @return True if the current time is known yet.
         */
        boolean isComputed()
        {
            // The current time is set only by update(), so this stays false until the first
            // update.
            return m_currentTime != null;
        }

        /**
         * Updates the start and end times of the modeled object.
         */
        public void update()
        {
            // This must be read before the current time is assigned, or every update would look
            // like a repeat.
            boolean firstUpdate = m_currentTime == null;
            m_currentTime = new Date();
            // Mark our start/end as recomputation-needed.
            m_startTime = null;
            m_endTime = null;
            // Notify the update listeners.
            fireUpdateEvent(firstUpdate);
            // On the subsequent updates, the range may have moved, so
            // notify the time range listeners as well.
            if (!firstUpdate)
                fireTimeRangeEvent();
        }

        private long m_minimumLength = DefaultTimeSpans.getMinimumTotalTimeSpan();

        public long getMinimumLength()
        {
            return m_minimumLength;
        }

        public void setMinimumLength(long length)
        {
            // Any change to an input clears the cached start and end, so the next read recomputes
            // them.
            m_startTime = null;
            m_endTime = null;
            m_minimumLength = length;
        }

        public boolean getIncludeCurrentTime()
        {
            return m_includeCurrentTime;
        }

        public void setIncludeCurrentTime(boolean includeCurrentTime)
        {
            m_startTime = null;
            m_endTime = null;
            m_includeCurrentTime = includeCurrentTime;
        }

        public boolean getIncludeTargetTimeRange()
        {
            return m_timeRangeMap.containsKey(TARGET_TIME_RANGE_ID);
        }

        public void setIncludeTargetTimeRange(boolean includeTargetTimeRange)
        {
            if (includeTargetTimeRange)
                putTimeRange(TARGET_TIME_RANGE_ID, m_targetTimeRange);
            else
                removeTimeRange(TARGET_TIME_RANGE_ID);
        }

        public void putTimeRange(String timeRangeId, TimeRangeModel timeRange)
        {
            m_startTime = null;
            m_endTime = null;
            m_timeRangeMap.put(timeRangeId, timeRange);
        }

        public void removeTimeRange(String timeRangeId)
        {
            // The caches are cleared only when an entry was actually removed. Removing an unknown
            // id leaves them alone.
            TimeRangeModel timeRange = m_timeRangeMap.remove(timeRangeId);
            if (timeRange != null) {
                m_startTime = null;
                m_endTime = null;
            }
        }

        public boolean containsTimeRange(String timeRangeId)
        {
            return m_timeRangeMap.containsKey(timeRangeId);
        }

        /**
         * Start is not settable for the TotalTimeRange
         */
        @Override
        protected boolean setStartImpl(Date start)
        {
            // The total range is derived from its inputs and cannot be set directly.
            throw new UnsupportedOperationException();
        }

        /**
         * End is not settable for the TotalTimeRange
         */
        @Override
        protected boolean setEndImpl(Date end)
        {
            throw new UnsupportedOperationException();
        }

        /**
         * Get the start time of the total range. This is recomputed whenever
         * the data in this object is changed.
         */
        @Override
        public Date getStart()
        {
            // Reuse the start if we've already computed it.
            if (m_startTime != null)
                return m_startTime;
            // If the time has not been updated yet, do so to get a start/end pair.
            if (m_currentTime == null)
                update();
            // Now, compute the start as the first point from which we have data.
            Date minStart = null;
            // Ranges with a null start are skipped. If all are null, the start stays null unless a
            // minimum length applies.
            for (TimeRangeModel timeRange : m_timeRangeMap.values()) {
                Date start = timeRange.getStart();
                if (start != null && (minStart == null || start.getTime() < minStart.getTime()))
                    minStart = start;
            }

            // Now, include enough time to satisfy the minimum length, measured back from the end.
            if (m_minimumLength > 0) {
                // getEnd() is computed and cached independently, so calling it here cannot recurse
                // back into getStart().
                Date end = getEnd();
                if (end != null)
                    if (minStart == null || (end.getTime() - m_minimumLength) < minStart.getTime())
                        minStart = new Date(end.getTime() - m_minimumLength);
            }

            // Cache start and return.
            m_startTime = minStart;
            return minStart;
        }

        /**
         * Get the end time of the total range. This is recomputed whenever
         * the data in this object is changed.
         */
        @Override
        public Date getEnd()
        {
            // Reuse the end if we've already computed it.
            if (m_endTime != null)
                return m_endTime;
            // If the time has not been updated yet, do so to get a start/end pair.
            if (m_currentTime == null)
                update();
            // Now, compute the end as the last point from which we have data.
            Date maxEnd = null;
            // The latest non-null end among the ranges wins, and ranges with no end are ignored.
            for (TimeRangeModel timeRange : m_timeRangeMap.values()) {
                Date end = timeRange.getEnd();
                if (end != null && (maxEnd == null || end.getTime() > maxEnd.getTime()))
                    maxEnd = end;
            }

            // Now, include the current time if it is the last point
            // and we are supposed to do so.
            if (m_includeCurrentTime && (m_currentTime != null)
                    && (maxEnd == null || m_currentTime.getTime() > maxEnd.getTime()))
                maxEnd = m_currentTime;

            // Cache the end and return.
            m_endTime = maxEnd;
            return maxEnd;
        }
    }

    // Our totalTimeRange is the time over which we allow the view of the data.
    // i.e.: the total set, inside of which none will be lost, and outside of which,
    // it will not be available.
    private TotalTimeRangeModel m_totalTimeRange;

    /**
     * Get the total time range.
     */
    public TotalTimeRangeModel getTotalTimeRange()
    {
        // Created lazily, so the view range, which needs it, always gets the same instance.
        if (m_totalTimeRange == null)
            m_totalTimeRange = new TotalTimeRangeModel();

        return m_totalTimeRange;
    }

    /**
     * Reset means "recompute the time."
     */
    @Override
    public void reset()
    {
        // Does nothing until the total range has been created.
        if (m_totalTimeRange != null)
            m_totalTimeRange.update();
    }

    /**
     * Here's where we track selected time. Initial start and end are settable through the
     * data objects.
     */
    public class ViewTimeRangeModel extends SelectedTimeRangeModel
    {
        private static final long serialVersionUID = 0L;

        /**
         * Create with the default view span inside the given total range.
         */
        ViewTimeRangeModel(TimeRangeModel totalTimeRange)
        {
            // The session values overwrite the defaults set here, so a stored selection survives a
            // new view regardless of the order in which setters are called.
            super(DefaultTimeSpans.getDefaultViewTimeSpan(), totalTimeRange);

            // If we're using a session to store our data, load up any data that's stored in the
            // session. We do this here so that
            // the initialization order doesn't affect the values.
            if (isPersistInSession()) {
                SessionState sessionState = SessionState.getInstance();
                if (sessionState != null) {
                    // The set flag distinguishes an empty session from one that was explicitly
                    // saved. Without it, null start and end would wipe the defaults.
                    if (sessionState.set) {
                        m_start = sessionState.start;
                        m_end = sessionState.end;
                        m_length = sessionState.length;
                        // stayCurrent is restored only under the same condition under which it is
                        // saved below, so the two stay symmetric.
                        if (getShowCustom() || isExpanded())
                            m_stayCurrent = sessionState.stayCurrent;
                    }
                }
            }
        }

        @Override
        public void setStart(Date start)
        {
            // Once the total range is computed, the superclass handles the setter. Before that,
            // values are only recorded.
            if (((TotalTimeRangeModel)getTotalTimeRange()).isComputed())
                super.setStart(start);
            else {
                // An explicit start replaces the length
                m_length = -1;
                m_start = start;
            }
        }

        @Override
        public void setEnd(Date end)
        {
            if (((TotalTimeRangeModel)getTotalTimeRange()).isComputed())
                super.setEnd(end);
            else {
                m_end = end;
                // If a length is pending, a new end turns it into a start. For example, a length
                // of 3600000 with an end at 12:00 gives a start of 11:00, and the length is
                // cleared.
                if (m_length >= 0 && end != null) {
                    m_start = new Date(end.getTime() - m_length);
                    m_length = -1;
                }
            }
        }

        @Override
        public void setRange(Date start, Date end)
        {
            if (((TotalTimeRangeModel)getTotalTimeRange()).isComputed())
                super.setRange(start, end);
            else {
                m_length = -1;
                m_start = start;
                m_end = end;
            }
        }

        @Override
        public void setLength(long length)
        {
            if (((TotalTimeRangeModel)getTotalTimeRange()).isComputed())
                super.setLength(length);
            // If we're unresolved, size has precedence. We'll reset start/end accordingly.
            else {
                // Without an end, the length is kept as is and resolved later when an end arrives
                // in setEnd().
                if (m_end == null) {
                    // No end yet, so just keep the length
                    m_length = length;
                } else {
                    // With an end, the length becomes an explicit start. For example, an end at
                    // 12:00 and a length of 15 minutes give a start of 11:45.
                    m_start = new Date(m_end.getTime() - length);
                    m_length = -1;
                }
            }
        }

        @Override
        protected void fireTimeRangeEvent()
        {
            // Listeners are notified before the session copy is written.
            super.fireTimeRangeEvent();

            // If we're using a session to store our data, update its stored state.
            // stayCurrent is only stored when custom is shown or the selector is expanded.
            if (isPersistInSession()) {
                SessionState sessionState = SessionState.getInstance();
                if (sessionState != null) {
                    // This marks the session as holding a saved selection, which the constructor
                    // checks before reading the values back.
                    sessionState.set = true;
                    sessionState.start = m_start;
                    sessionState.end = m_end;
                    sessionState.length = m_length;
                    if (getShowCustom() || isExpanded())
                        sessionState.stayCurrent = m_stayCurrent;
                }
            }
        }
    }

    // The selected range of time being viewed.
    // (NOTE: Created lazily, since it needs the total time range)
    private ViewTimeRangeModel m_viewTimeRange;

    public ViewTimeRangeModel getViewTimeRange()
    {
        // The view range is created after the total range, which it takes as its bounding range.
        if (m_viewTimeRange == null)
            m_viewTimeRange = new ViewTimeRangeModel(getTotalTimeRange());

        return m_viewTimeRange;
    }

    // Auto update
    private boolean m_autoUpdate = true;

    public boolean isAutoUpdate()
    {
        return m_autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate)
    {
        m_autoUpdate = autoUpdate;
    }

    // Update-interval related data.
    private boolean m_useDefaultUpdateInterval = true;
    private long m_updateInterval;

    public void setUpdateInterval(long updateInterval)
    {
        // Any explicit interval disables the computed default for good; there is no way back to
        // the default.
        m_useDefaultUpdateInterval = false;
        m_updateInterval = updateInterval;
    }

    public long getUpdateInterval()
    {
        if (!m_useDefaultUpdateInterval)
            return m_updateInterval;

        // Without a repository we update quickest. Views that don't stay current update
        // slowly; spans longer than two hours update every minute, shorter ones about
        // every thirty seconds.
        if (EMServletUtil.isEMRepositoryless())
            return 15 * ONE_SECOND;

        // This creates the view range if needed, which may read the session state.
        if (!getViewTimeRange().isStayCurrent())
            return 90 * ONE_SECOND;

        long viewLength = getViewTimeRange().getLength();
        // Exactly two hours still counts as short and gets the 31-second interval.
        if (viewLength > 2 * ONE_HOUR)
            return ONE_MINUTE;

        return 31 * ONE_SECOND;
    }

    // PASS-THROUGHS TO THE TIME RANGE MODELS.

    public void setStayCurrent(boolean stayCurrent)
    {
        getViewTimeRange().setStayCurrent(stayCurrent);
    }

    public boolean isStayCurrent()
    {
        return getViewTimeRange().isStayCurrent();
    }

    public void update()
    {
        getTotalTimeRange().update();
    }

    private boolean m_expanded = false;

    /**
     * Call this to tell the time picker that it should/shouldn't be truly expanded. When custom
     * is shown and the state is persisted in the session, it sets/reports the session variable.
     * 
     * @param expanded
     *            True to expand, false to collapse.
     */
    public void setExpanded(boolean expanded)
    {
        m_expanded = expanded;
        // The session is written only when custom is shown and session persistence is on. The
        // local field is always updated.
        if (m_showCustom && isPersistInSession()) {
            SessionState sessionState = SessionState.getInstance();
            if (sessionState != null)
                sessionState.expanded = expanded;
        }
    }

    // REGISTER EXPANDED IN SESSION.
    public boolean isExpanded()
    {
        // Reads must use the same condition as setExpanded(), or the two would disagree about
        // where the state is kept.
        if (m_showCustom && isPersistInSession()) {
            SessionState sessionState = SessionState.getInstance();
            if (sessionState != null)
                return sessionState.expanded;
        }

        return m_expanded;
    }

    // SESSION AND TIME ZONE INFORMATION.
    private boolean m_persistInSession = true;
    private String m_timeZone;

    /**
     * Know whether the duration should be stored and read from the session (if one exists.)
     */
    public boolean isPersistInSession()
    {
        return m_persistInSession;
    }

    /**
     * Set whether the duration should be stored and read from the session (if one exists.)
     */
    public void setPersistInSession(boolean persistInSession)
    {
        m_persistInSession = persistInSession;
    }

    /**
     * Get the named time zone. (See TimeZoneUtil for supported values.)
     */
    public String getTimeZone()
    {
        return m_timeZone;
    }

    /**
     * Set the named time zone. (See TimeZoneUtil for supported values.)
     */
    public void setTimeZone(String timeZone)
    {
        m_timeZone = timeZone;
    }

    /**
     * Get the resolved time zone.
     */
    public TimeZone getTimeZoneObj()
    {
        // A null zone name is passed on to TimeZoneUtil to resolve.
        return TimeZoneUtil.resolveTimeZone(getTimeZone());
    }

    /**
     * Get the current bundle.
     */
    private static ResourceBundle getBundle()
    {
        // The bundle follows the client locale, not the server default.
        return ResourceBundle.getBundle(TimeSelectorMsg.class.getName(),
                NLSUtil.getClientLocale());
    }

    /** The string that the time range is rendered to. */
    public String getTimeRangeDisplay()
    {
        TimeRangeModel viewTimeRange = getViewTimeRange();
        Date startTime = viewTimeRange.getStart();
        Date endTime = viewTimeRange.getEnd();

        ResourceBundle bundle = getBundle();

        if (startTime != null && endTime != null) {
            // The range is measured in milliseconds, in wall-clock terms; month and year are fixed
            // at 30 and 365 days.
            long range = endTime.getTime() - startTime.getTime();

            if (isStayCurrent()) {
                // Exact round spans get their own messages.
                if (range == ONE_YEAR)
                    return bundle.getString("PAST_YEAR");
                if (range == ONE_MONTH)
                    return bundle.getString("PAST_MONTH");
                if (range == ONE_WEEK)
                    return bundle.getString("PAST_WEEK");
                if (range == ONE_DAY)
                    return bundle.getString("PAST_DAY");
                if (range == ONE_HOUR)
                    return bundle.getString("PAST_HOUR");
                if (range == ONE_MINUTE)
                    return bundle.getString("PAST_MINUTE");
                if (range == ONE_SECOND)
                    return bundle.getString("PAST_SECOND");

                NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());

                // Past year and x months, past month and x days, past week and x days,
                // past day and x hours, past hour and x minutes,
                // past minute and x seconds, past ... seconds.
                if (range > ONE_YEAR) {
                    // For example, 1.5 years gives years = 1 and a remainder of about 182 days,
                    // which rounds to 6 months and shows "past year and 6 months". A remainder
                    // that rounds to 0, 1 or 12 months falls through to whole years.
                    int years = (int)(range / ONE_YEAR);
                    // At three years or more, months are dropped and the value is rounded to whole
                    // years.
                    if (years < 3) {
                        // Remaining months, rounded.
                        int months = (int)Math.round(((double)(range - (years * ONE_YEAR))
                                / (double)ONE_MONTH));
                        if (months > 1 && months < 12) {
                            if (years == 1)
                                return MessageFormat.format(bundle.getString("PAST_YEAR_N_MONTHS"),
                                        numberFormat.format(months));
                            else
                                return MessageFormat.format(bundle
                                        .getString("PAST_N_YEARS_N_MONTHS"),
                                        numberFormat.format(years), numberFormat.format(months));
                        }
                    }
                    // Otherwise round to whole years.
                    years = (int)Math.round(range / (double)ONE_YEAR);
                    if (years == 1)
                        return bundle.getString("PAST_YEAR");
                    else
                        return MessageFormat.format(bundle.getString("PAST_N_YEARS"),
                                numberFormat.format(years));
                }
                // Less than a year: try months.
                if (range > ONE_MONTH) {
                    int months = (int)(range / ONE_MONTH);
                    if (months < 3) {
                        // Remaining days, rounded.
                        int days = (int)Math.round(((double)(range - (months * ONE_MONTH)) / (double)ONE_DAY));
                        // For example, 40 days gives one month and 10 days. Remainders of 0 to 1
                        // days, or 29 days, fall through to whole months.
                        if (days >= 2 && days <= 28) {
                            if (months == 1)
                                return MessageFormat.format(bundle
                                        .getString("PAST_MONTH_N_DAYS"), numberFormat.format(days));
                            else
                                return MessageFormat.format(bundle
                                        .getString("PAST_N_MONTHS_N_DAYS"), numberFormat
                                        .format(months), numberFormat.format(days));
                        }
                    }
                    // Otherwise round to whole months.
                    months = (int)Math.round(range / (double)ONE_MONTH);
                    if (months == 1)
                        return bundle.getString("PAST_MONTH");
                    else
                        return MessageFormat.format(bundle.getString("PAST_N_MONTHS"),
                                numberFormat.format(months));
                }
                // Less than a month: try weeks.
                if (range > ONE_WEEK) {
                    int weeks = (int)(range / ONE_WEEK);
                    if (weeks < 3) {
                        // Remaining days, rounded.
                        int days = (int)Math.round(((double)(range - (weeks * ONE_WEEK)) / (double)ONE_DAY));
                        // Remainders of 2 to 6 days are shown. For example, 10 days gives "past
                        // week and 3 days".
                        if (days > 1 && days < 7) {
                            if (weeks == 1)
                                return MessageFormat.format(bundle
                                        .getString("PAST_WEEK_N_DAYS"), numberFormat.format(days));
                            else
                                return MessageFormat.format(bundle
                                        .getString("PAST_N_WEEKS_N_DAYS"), numberFormat
                                        .format(weeks), numberFormat.format(days));
                        }
                    }
                    // Otherwise round to whole weeks.
                    weeks = (int)Math.round(range / (double)ONE_WEEK);
                    if (weeks == 1)
                        return bundle.getString("PAST_WEEK");
                    else
                        return MessageFormat.format(bundle.getString("PAST_N_WEEKS"),
                                numberFormat.format(weeks));
                }
                // Less than a week: try days.
                if (range > ONE_DAY) {
                    int days = (int)(range / ONE_DAY);
                    if (days < 3) {
                        // Remaining hours, rounded.
                        int hours = (int)Math.round(((double)(range - (days * ONE_DAY)) / (double)ONE_HOUR));
                        // For example, 30 hours gives "past day and 6 hours". A remainder of 23 or
                        // more hours rounds to the next whole day instead.
                        if (hours >= 2 && hours <= 22) {
                            if (days == 1)
                                return MessageFormat.format(bundle
                                        .getString("PAST_DAY_N_HOURS"), numberFormat.format(hours));
                            else
                                return MessageFormat.format(bundle
                                        .getString("PAST_N_DAYS_N_HOURS"), numberFormat
                                        .format(days), numberFormat.format(hours));
                        }
                    }
                    // Otherwise round to whole days.
                    days = (int)Math.round(range / (double)ONE_DAY);
                    if (days == 1)
                        return bundle.getString("PAST_DAY");
                    else
                        return MessageFormat.format(bundle.getString("PAST_N_DAYS"),
                                numberFormat.format(days));
                }
                // Less than a day: try hours.
                if (range > ONE_HOUR) {
                    int hours = (int)(range / ONE_HOUR);
                    if (hours < 3) {
                        // Remaining minutes, rounded.
                        int minutes = (int)Math.round(((double)(range - (hours * ONE_HOUR)) / (double)ONE_MINUTE));
                        // For example, 90 minutes gives "past hour and 30 minutes". Remainders
                        // under 5 or over 55 minutes round to whole hours.
                        if (minutes >= 5 && minutes <= 55) {
                            if (hours == 1)
                                return MessageFormat.format(bundle.getString("PAST_HOUR_N_MINUTES"),
                                        numberFormat.format(minutes));
                            else
                                return MessageFormat.format(bundle.getString("PAST_N_HOURS_N_MINUTES"),
                                        numberFormat.format(hours), numberFormat.format(minutes));
                        }
                    }
                    // Otherwise round to whole hours.
                    hours = (int)Math.round(range / (double)ONE_HOUR);
                    if (hours == 1)
                        return bundle.getString("PAST_HOUR");
                    else
                        return MessageFormat.format(bundle.getString("PAST_N_HOURS"),
                                numberFormat.format(hours));
                }
                // Less than an hour: try minutes.
                if (range > ONE_MINUTE) {
                    int minutes = (int)(range / ONE_MINUTE);
                    if (minutes < 3) {
                        // Remaining seconds, rounded.
                        int seconds = (int)Math.round(((double)(range - (minutes * ONE_MINUTE)) / (double)ONE_SECOND));
                        // Seconds are shown only between 5 and 55. For example, 70 seconds gives
                        // "past minute and 10 seconds".
                        if (seconds >= 5 && seconds <= 55) {
                            if (minutes == 1)
                                return MessageFormat.format(bundle
                                        .getString("PAST_MINUTE_N_SECONDS"), numberFormat.format(seconds));
                            else
                                return MessageFormat.format(bundle
                                        .getString("PAST_N_MINUTES_N_SECONDS"), numberFormat.format(minutes),
                                        numberFormat.format(seconds));
                        }
                    }
                    // Otherwise round to whole minutes.
                    minutes = (int)Math.round(range / (double)ONE_MINUTE);
                    if (minutes == 1)
                        return bundle.getString("PAST_MINUTE");
                    else
                        return MessageFormat.format(bundle.getString("PAST_N_MINUTES"),
                                numberFormat.format(minutes));
                }
                // Less than a minute: use seconds.
                int seconds = (int)Math.round(range / (double)ONE_SECOND);
                if (seconds == 1)
                    return bundle.getString("PAST_SECOND");
                else
                    return MessageFormat.format(bundle.getString("PAST_N_SECONDS"),
                            numberFormat.format(seconds));
            }

            // Compute time zone information and use it.
            Locale locale = NLSUtil.getClientLocale();
            TimeZone timeZone = getTimeZoneObj();

            // The current time is taken in the same zone, so start fields can be compared with now
            // and with the end.
            Calendar now = Calendar.getInstance(timeZone, locale);
            Calendar start = Calendar.getInstance(timeZone, locale);
            start.setTime(startTime);
            Calendar end = Calendar.getInstance(timeZone, locale);
            end.setTime(endTime);

            // Show only the fields needed to tell the start, the end and the current time
            // apart, depending on the length of the range.
            boolean showStartYear = ((start.get(Calendar.YEAR) != now.get(Calendar.YEAR)) || (start
                    .get(Calendar.YEAR) != end.get(Calendar.YEAR)));
            // Day, hour and minute are shown only for spans shorter than 90 days, 3 days and 3
            // hours respectively. Seconds are shown only for spans under 3 minutes, so long ranges
            // are not cluttered.
            boolean showStartDay =
                    (range < 90l * ONE_DAY && (showStartYear || ((start.get(Calendar.DAY_OF_MONTH) != now
                            .get(Calendar.DAY_OF_MONTH)) || (start.get(Calendar.DAY_OF_MONTH) != end
                            .get(Calendar.DAY_OF_MONTH)))));
            // Showing a day forces the month on, and a shown minute forces the hour on. A finer
            // field is never printed without its coarser one.
            boolean showStartMonth =
                    (showStartDay || (range < 3l * ONE_YEAR && ((start.get(Calendar.MONTH) != now
                            .get(Calendar.MONTH)) || (start.get(Calendar.MONTH) != end.get(Calendar.MONTH)))));
            boolean showStartSecond =
                    (range < 3l * ONE_MINUTE && ((start.get(Calendar.SECOND) != now
                            .get(Calendar.SECOND)) || (start.get(Calendar.SECOND) != end
                            .get(Calendar.SECOND))));
            boolean showStartMinute =
                    (showStartSecond || (range < 3l * ONE_HOUR && ((start.get(Calendar.MINUTE) != now
                            .get(Calendar.MINUTE)) || (start.get(Calendar.MINUTE) != end.get(Calendar.MINUTE)))));
            boolean showStartHour =
                    (showStartMinute || (range < 3l * ONE_DAY && (showStartDay || ((start
                            .get(Calendar.HOUR_OF_DAY) != now.get(Calendar.HOUR_OF_DAY)) || (start
                            .get(Calendar.HOUR_OF_DAY) != end.get(Calendar.HOUR_OF_DAY))))));

            // The end is formatted against the start, not against now, because the start already
            // gives the context.
            boolean showEndYear = (start.get(Calendar.YEAR) != end.get(Calendar.YEAR));
            boolean showEndDay =
                    (range < 90l * ONE_DAY && (showEndYear || (start.get(Calendar.DAY_OF_MONTH) != end
                            .get(Calendar.DAY_OF_MONTH))));
            boolean showEndMonth =
                    (showEndDay || (range < 3l * ONE_YEAR && (start.get(Calendar.MONTH) != end
                            .get(Calendar.MONTH))));
            boolean showEndSecond =
                    (range < 3l * ONE_MINUTE && (showStartSecond || (start.get(Calendar.SECOND) != end
                            .get(Calendar.SECOND))));
            boolean showEndMinute =
                    (showEndSecond || (range < 3l * ONE_HOUR && (showStartMinute || (start
                            .get(Calendar.MINUTE) != end.get(Calendar.MINUTE)))));
            boolean showEndHour =
                    (showEndMinute || (range < 3l * ONE_DAY && (showEndDay || (start
                            .get(Calendar.HOUR_OF_DAY) != end.get(Calendar.HOUR_OF_DAY)))));

            // Field bits for CustomDateFormat: 0x40 year, 0x20 month, 0x10 day,
            // 0x04 and 0x08 hour, 0x02 minute, 0x01 second.
            int startFields = 0x0000;
            if (showStartYear)
                startFields |= 0x40;
            if (showStartMonth)
                startFields |= 0x20;
            if (showStartDay)
                startFields |= 0x10;
            if (showStartHour) {
                startFields |= 0x04;
                startFields |= 0x08;
            }
            if (showStartMinute)
                startFields |= 0x02;
            if (showStartSecond)
                startFields |= 0x01;

            int endFields = 0x0000;
            if (showEndYear)
                endFields |= 0x40;
            if (showEndMonth)
                endFields |= 0x20;
            if (showEndDay)
                endFields |= 0x10;
            if (showEndHour) {
                endFields |= 0x04;
                endFields |= 0x08;
            }
            if (showEndMinute)
                endFields |= 0x02;
            if (showEndSecond)
                endFields |= 0x01;

            // Generate the custom date formats.
            CustomDateFormat startFormat = new CustomDateFormat(startFields, locale, timeZone);
            CustomDateFormat endFormat = new CustomDateFormat(endFields, locale, timeZone);

            // The TIME_RANGE message receives the start as {0} and the end as {1}.
            return MessageFormat.format(bundle.getString("TIME_RANGE"),
                    startFormat.format(startTime), endFormat.format(endTime));
        } else {
            // This is also returned when only one of start or end is known.
            return bundle.getString("NO_TIME_SELECTED");
        }
    }

    /**
     * Tells us whether the total time range involves multiple calendar days
     * or not. This is useful when formatting times in certain respects.
     * 
     * @return True if it spans multiple days, false otherwise.
     */
    public boolean getMultiDate()
    {
        // This uses the total range, not the view range, and may trigger the first update.
        Date startTime = getTotalTimeRange().getStart();
        Date endTime = getTotalTimeRange().getEnd();

        if (startTime != null && endTime != null) {
            // Compute time zone information and use it.
            Locale locale = NLSUtil.getClientLocale();
            TimeZone timeZone = getTimeZoneObj();

            Calendar start = Calendar.getInstance(timeZone, locale);
            start.setTime(startTime);
            Calendar end = Calendar.getInstance(timeZone, locale);
            end.setTime(endTime);

            // A different year or a different day of the year means multiple dates.
            if (start.get(Calendar.YEAR) != end.get(Calendar.YEAR))
                return true;

            // Years are checked first, because the same day of the year in different years would
            // otherwise look like a single date.
            if (start.get(Calendar.DAY_OF_YEAR) != end.get(Calendar.DAY_OF_YEAR))
                return true;

            return false;
        }

        return false;
    }

    /**
     * Determines whether the view-time range is real-time or not.
     */
    public boolean getRealTime()
    {
        // If we don't support historical, then we assume real time.
        if (!getSupportsHistorical())
            return true;

        ViewTimeRangeModel view = getViewTimeRange();

        // A view counts as real time only if it stays current and is at most two hours long.
        return view.isStayCurrent() && view.getLength() <= 2 * ONE_HOUR;
    }

    /**
     * Know whether this time picker model supports historical data (or in other words, whether the
     * repository exists.)
     */
    private boolean m_supportsHistorical = !EMServletUtil.isEMRepositoryless();

    public boolean getSupportsHistorical()
    {
        return m_supportsHistorical;
    }

    public void setSupportsHistorical(boolean supportsHistorical)
    {
        m_supportsHistorical = supportsHistorical;
    }

    // SECTION FOR OPTION EXPOSURE AND HIDING.
    private boolean m_showAll = true;
    private boolean m_showYear = true;
    private boolean m_showMonth = true;
    private boolean m_showWeek = true;
    private boolean m_showDay = true;
    private boolean m_showTwoHours = true;
    private boolean m_showFifteenMinutes = true;
    private boolean m_showCustom = true;

    /**
     * Set whether the ALL range is available.
     */
    public void setShowAll(boolean showAll)
    { m_showAll = showAll; }
    /**
     * Get whether the ALL range is available.
     */
    public boolean getShowAll()
    {
        if (!m_showAll)
            return false;
        // If we're in a value for which we already have a button, don't show
        long length = getTotalTimeRange().getLength();
        // The All option is hidden when the total length exactly equals a month, week, day, two
        // hours or fifteen minutes. A length equal to one year is not in this list.
        return ((length != ONE_MONTH) && (length != ONE_WEEK) && (length != ONE_DAY)
                && (length != TWO_HOURS) && (length != FIFTEEN_MINUTES));
    }

    /**
     * Set whether the YEAR range is available.
     */
    public void setShowYear(boolean showYear)
    { m_showYear = showYear; }
    /**
     * Get whether this range should be shown.
     */
    public boolean getShowYear()
    {
        if (!m_showYear)
            return false;
        TimeRangeModel total = getTotalTimeRange();
        // A preset is offered only if the total range is at least that long.
        return total.getLength() >= ONE_YEAR;
    }

    /**
     * Set whether the MONTH range is available.
     */
    public void setShowMonth(boolean showMonth)
    { m_showMonth = showMonth; }
    /**
     * Get whether this range should be shown.
     */
    public boolean getShowMonth()
    {
        if (!m_showMonth)
            return false;
        TimeRangeModel total = getTotalTimeRange();
        return total.getLength() >= ONE_MONTH;
    }

    /**
     * Set whether the WEEK range is available.
     */
    public void setShowWeek(boolean showWeek)
    { m_showWeek = showWeek; }
    /**
     * Get whether this range should be shown.
     */
    public boolean getShowWeek()
    {
        if (!m_showWeek)
            return false;
        TimeRangeModel total = getTotalTimeRange();
        return total.getLength() >= ONE_WEEK;
    }

    /**
     * Set whether the DAY range is available.
     */
    public void setShowDay(boolean showDay)
    { m_showDay = showDay; }
    /**
     * Get whether this range should be shown.
     */
    public boolean getShowDay()
    {
        if (!m_showDay)
            return false;
        TimeRangeModel total = getTotalTimeRange();
        return total.getLength() >= ONE_DAY;
    }

    /**
     * Set whether the TWO-HOUR range is available.
     */
    public void setShowTwoHours(boolean showTwoHours)
    { m_showTwoHours = showTwoHours; }
    /**
     * Get whether this range should be shown.
     */
    public boolean getShowTwoHours()
    {
        if (!m_showTwoHours)
            return false;
        TimeRangeModel total = getTotalTimeRange();
        return total.getLength() >= TWO_HOURS;
    }

    /**
     * Set whether the FIFTEEN-MINUTE range is available.
     */
    public void setShowFifteenMinutes(boolean showFifteenMinutes)
    { m_showFifteenMinutes = showFifteenMinutes; }
    /**
     * Get whether this range should be shown.
     */
    public boolean getShowFifteenMinutes()
    {
        if (!m_showFifteenMinutes)
            return false;
        TimeRangeModel total = getTotalTimeRange();
        return total.getLength() >= FIFTEEN_MINUTES;
    }

    /**
     * Set whether the CUSTOM range is available.
     */
    public void setShowCustom(boolean showCustom)
    { m_showCustom = showCustom; }
    /**
     * Get whether this range should be shown.
     */
    public boolean getShowCustom()
    { return m_showCustom; }

    // SECTION FOR DURATION TRACKING.

    /**
     * Know if we're showing "At All"
     */
    public boolean getAtAll()
    {
        ViewTimeRangeModel viewTimeRange = getViewTimeRange();
        // "All" means no length, start or end is set, which is exactly the state doAll() produces.
        return !viewTimeRange.hasLength() && !viewTimeRange.hasStart() && !viewTimeRange.hasEnd();
    }

    /** Know if we're showing "At Year" */
    public boolean getAtYear()
    {
        ViewTimeRangeModel viewTimeRange = getViewTimeRange();
        // This is true only for a length set to exactly one year. A start and end that are a year
        // apart do not count unless a length is held.
        return viewTimeRange.hasLength() && viewTimeRange.getLength() == ONE_YEAR;
    }

    /** Know if we're showing "At Month" */
    public boolean getAtMonth()
    {
        ViewTimeRangeModel viewTimeRange = getViewTimeRange();
        return viewTimeRange.hasLength() && viewTimeRange.getLength() == ONE_MONTH;
    }

    /** Know if we're showing "At Week" */
    public boolean getAtWeek()
    {
        ViewTimeRangeModel viewTimeRange = getViewTimeRange();
        return viewTimeRange.hasLength() && viewTimeRange.getLength() == ONE_WEEK;
    }

    /** Know if we're showing "At Day" */
    public boolean getAtDay()
    {
        ViewTimeRangeModel viewTimeRange = getViewTimeRange();
        return viewTimeRange.hasLength() && viewTimeRange.getLength() == ONE_DAY;
    }

    /** Know if we're showing "At Two Hours". */
    public boolean getAtTwoHours()
    {
        ViewTimeRangeModel viewTimeRange = getViewTimeRange();
        return viewTimeRange.hasLength() && viewTimeRange.getLength() == TWO_HOURS;
    }

    /** Know if we're showing "At Fifteen Minutes". */
    public boolean getAtFifteenMinutes()
    {
        ViewTimeRangeModel viewTimeRange = getViewTimeRange();
        return viewTimeRange.hasLength() && viewTimeRange.getLength() == FIFTEEN_MINUTES;
    }

    /** Show all past recorded data */
    public void doAll()
    {
        TimeRangeModel viewTimeRange = getViewTimeRange();
        // Clearing both ends also clears the length, which getAtAll() depends on.
        viewTimeRange.setRange(null, null);
    }

    /** Show only the past year of data */
    public void doYear()
    {
        TimeRangeModel viewTimeRange = getViewTimeRange();
        // Before the total range is computed, this only records the length (see
        // ViewTimeRangeModel.setLength).
        viewTimeRange.setLength(ONE_YEAR);
    }

    /** Show only the past month of data */
    public void doMonth()
    {
        TimeRangeModel viewTimeRange = getViewTimeRange();
        viewTimeRange.setLength(ONE_MONTH);
    }

    /** Show only the past week of data */
    public void doWeek()
    {
        TimeRangeModel viewTimeRange = getViewTimeRange();
        viewTimeRange.setLength(ONE_WEEK);
    }

    /** Show only the past day of data */
    public void doDay()
    {
        TimeRangeModel viewTimeRange = getViewTimeRange();
        viewTimeRange.setLength(ONE_DAY);
    }

    /** Show only the past two hours of data */
    public void doTwoHours()
    {
        TimeRangeModel viewTimeRange = getViewTimeRange();
        viewTimeRange.setLength(TWO_HOURS);
    }

    /** Show only the past fifteen minutes of data */
    public void doFifteenMinutes()
    {
        TimeRangeModel viewTimeRange = getViewTimeRange();
        viewTimeRange.setLength(FIFTEEN_MINUTES);
    }

    // ==============TIME CONVERSION HELPERS===============

    /**
     * Do a "translation" operation on the time picker model. This takes a "time zone skewed"
     * date and adds in their difference from the system's time zone so that the resulting date
     * instance can be just parsed according to Date rules. This is useful for incoming data that
     * already has a date/time skew.
     * 
     * @param time
     *            The time to handle.
     * @param timeZone
     *            The time zone 'key' to use for whatever client/pick.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static Date addTimeSkew(Date time, String timeZone)
    {
        TimeZone dataTZ = TimeZone.getTimeZone(timeZone);
        TimeZone baseTZ = TimeZone.getDefault();
        // The skew is the difference between the two zone offsets at this instant, so daylight
        // saving time is taken into account. For example, data at +1h on a UTC server gives a skew
        // of 3600000, which is added.
        int skew = dataTZ.getOffset(time.getTime()) - baseTZ.getOffset(time.getTime());
        return new Date(time.getTime() + skew);
    }

    /**
     * Do a "translation" operation. This takes a "normal" date instance and computes what the
     * time would be in some other time zone. This is only useful when working with time to be
     * shown in some other time zone.
     * 
     * @param time
     *            The time to handle.
     * @param timeZone
     *            The time zone 'key' to use for whatever client/pick.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static Date removeTimeSkew(Date time, String timeZone)
    {
        TimeZone dataTZ = TimeZone.getTimeZone(timeZone);
        TimeZone baseTZ = TimeZone.getDefault();
        int skew = dataTZ.getOffset(time.getTime()) - baseTZ.getOffset(time.getTime());
        // This is the inverse of addTimeSkew(). The same skew is subtracted.
        return new Date(time.getTime() - skew);
    }

}
