/*
 * Page model for a thread transition graph region with a time slider. On region entry it reads
 * start and end times from the region input parameters and builds a total time range plus a
 * shorter view range. It also builds a localized label for the slider period and fetches rows from
 * a ThreadTransitionGraphData source, bounded by the slider times and the stored filter lists.
 * When the slider is positioned at its end, the view window is trimmed, the label is rebuilt, the
 * rows are fetched again and a sibling component is refreshed. The slider start and end fields
 * drive both the label and each fetch. The formatter created in setSliderTimings is needed by the
 * label and by convertTimetoString.
 */
package oracle.sysman.e2e.pagemodel.ad4j.ttg;

import java.awt.Color;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.ttg.ThreadTransitionGraphData;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.ui.TTCNavigatorModel;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.TTCComparator;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.timeSlider.PositionedAtEndEvent;
import oracle.sysman.emSDK.view.timeSlider.UITimeSlider;

/**
 * ThreadTransition page model bean. It creates the required models and handles
 * all interactions performed on the page.
 */
public class ThreadTransitionGraphPageModelBean extends BaseRegionPageModel {
    // constants

    // pre-defined color series
    public static final Map<Integer, Series> activeThreadGraphColorMap = new HashMap<Integer, Series>();
    // timing constants in milliseconds
    private static final long ONE_SECOND = 1000;
    /**
     * ONE_SECOND and ONE_MINUTE choose the unit of the duration label, while HALF_HOUR and
     * ONE_HOUR cap the length of the view window.
     */
    private static final long ONE_MINUTE = 1000 * 60;
    private static final long FIVE_MINUTES = ONE_MINUTE * 5;
    private static final long TEN_MINUTES = ONE_MINUTE * 10;
    private static final long HALF_HOUR = ONE_MINUTE * 30;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    // page fields
    // -- time range

    private Date m_sliderStartTime;
    /**
     * Together with m_sliderStartTime this bounds the visible window, and both values are copied
     * into the sample bounds of every fetch in populateData.
     */
    private Date m_sliderEndTime;
    /**
     * These only cache the last string built by the matching getter; nothing reads them elsewhere.
     */
    private String localSliderStartTime;
    private String localSliderEndTime;

    private UITimeSlider m_timeSlider;
    /**
     * The total range spans the whole input period, and the view range is the sub-window inside it
     * that the slider shows.
     */
    private TimeRangeModel m_totalTimeRange = new DefaultTimeRangeModel();
    private TimeRangeModel m_viewTimeRange = new DefaultTimeRangeModel();
    /**
     * Stays empty until calculateSliderTimePeriod has run.
     */
    private String m_sliderTimePeriod = "";
    /**
     * Stays null unless setSliderTimings finds a request with a client locale. In that case the
     * label gets no date prefix and convertTimetoString returns an empty string.
     */
    private DateFormat dateFormatter;

    /**
     * Keeps this default unless a formatter was created, in which case it becomes the formatter's
     * time zone ID.
     */
    private String timeZoneId = "GMT";
    private String startTime;
    private String endTime;

    // -- Search parameters
    private List threadIdFilters;
    /**
     * These filter lists are handed as-is to each new data source in populateData.
     */
    private List ecidFilters;
    private List sessionIdFilters;
    private List requestFilters;

    // -- data rows
    private TTCNavigatorModel ttcNavigator = new TTCNavigatorModel();
    /**
     * Only stored and returned by this class.
     */
    private boolean updatedTTC; // whether the TTC navigator was updated

    // -- row comparator
    private static final TTCComparator TTC_ROW_COMPARATOR = new TTCComparator();

    private static final Ad4jLogger logger = Ad4jLogger.getInstance(ThreadTransitionGraphPageModelBean.class);

    static {

        // Each Series gets an index from 0 to 6 and a color from GraphConstants.COLOR_PALETTE.
        // Palette positions do not follow the index order; for example, index 1 takes palette
        // entry 3 and index 4 takes entry 2.
        Series seriesLock = new Series();
        seriesLock.setIndex(0);
        Color colorLock = GraphConstants.COLOR_PALETTE.get(0);
        seriesLock.setColor(colorLock);

        Series seriesCPU = new Series();
        seriesCPU.setIndex(1);
        Color colorCPU = GraphConstants.COLOR_PALETTE.get(3);
        seriesCPU.setColor(colorCPU);

        Series seriesDB = new Series();
        seriesDB.setIndex(2);
        Color colorDB = GraphConstants.COLOR_PALETTE.get(4);
        seriesDB.setColor(colorDB);

        Series seriesNet = new Series();
        seriesNet.setIndex(3);
        Color colorNet = GraphConstants.COLOR_PALETTE.get(5);
        seriesNet.setColor(colorNet);

        Series seriesIO = new Series();
        seriesIO.setIndex(4);
        Color colorIO = GraphConstants.COLOR_PALETTE.get(2);
        seriesIO.setColor(colorIO);

        Series seriesRmi = new Series();
        seriesRmi.setIndex(5);
        Color colorRmi = GraphConstants.COLOR_PALETTE.get(1);
        seriesRmi.setColor(colorRmi);

        Series seriesOther = new Series();
        seriesOther.setIndex(6);
        Color colorOther = GraphConstants.COLOR_PALETTE.get(7);
        seriesOther.setColor(colorOther);

        // Each key equals the index set on its series, so looking up a series index returns the
        // series that carries that index and color.
        activeThreadGraphColorMap.put(0, seriesLock);
        activeThreadGraphColorMap.put(1, seriesCPU);
        activeThreadGraphColorMap.put(2, seriesDB);
        activeThreadGraphColorMap.put(3, seriesNet);
        activeThreadGraphColorMap.put(4, seriesIO);
        activeThreadGraphColorMap.put(5, seriesRmi);
        activeThreadGraphColorMap.put(6, seriesOther);
    }

    // Constructor
    public ThreadTransitionGraphPageModelBean() {

    }

    /**
     * gets the page flow scope instance of the page model bean
     *
     * @return the instance
     */
    public static ThreadTransitionGraphPageModelBean getInstance() {
        // Looks the bean up in page flow scope under BEAN_NAME, which gives null if nothing is
        // stored under that key.
        return (ThreadTransitionGraphPageModelBean) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(BEAN_NAME);
    }

    @Override
    public String regionPreTask() {
        // Slider times and rows are prepared before "init_model" is returned, so they are ready
        // when the region renders.
        doInitialization();

        getRegionInputParams().getGeneralParams();

        return "init_model";

    }

    private void doInitialization() {
        // Order matters here: setSliderTimings sets m_sliderStartTime and m_sliderEndTime, which
        // populateData dereferences when it builds the fetch bounds.
        super.initializeData();
        setSliderTimings();
        populateData();
    }

    public void setSliderTimings() {
        // The times arrive as epoch-millisecond strings. Long.valueOf throws NumberFormatException
        // on non-numeric text, and these two lines sit outside the try block.
        m_sliderStartTime = new Date(Long.valueOf(getRegionInputParams().getGeneralParams().getStartTime()).longValue());
        m_sliderEndTime = new Date(Long.valueOf(getRegionInputParams().getGeneralParams().getEndTime()).longValue());
        if ((m_sliderStartTime == null) || (m_sliderEndTime == null)) {
            // get data for last 24 hours
            m_sliderEndTime = new Date();

            m_sliderStartTime = new Date(m_sliderEndTime.getTime() - 86400000L);
        }

        try {

            m_totalTimeRange.setEnd(m_sliderEndTime);
            // The length is the full input span; for example, a start of 10:00 and an end of 12:00
            // give 7,200,000 ms.
            m_totalTimeRange.setLength(m_sliderEndTime.getTime() - m_sliderStartTime.getTime());

            // Use last 30 mins for the view by default
            if (m_sliderEndTime.getTime() - m_sliderStartTime.getTime() > HALF_HOUR) {
                // A two-hour input from 10:00 to 12:00 gives a view of 11:30 to 12:00, while a
                // span of 30 minutes or less is shown whole. The total range set above still
                // covers the full input.
                m_sliderStartTime = new Date(m_sliderEndTime.getTime() - HALF_HOUR);
            }

            m_viewTimeRange.setRange(m_sliderStartTime, m_sliderEndTime);

            // The request's client locale decides the LONG date and time style used by every label
            // this bean formats.
            HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

            if (request != null) {
                // Get the locale
                Locale locale = NLSUtil.getClientLocale(request);
                if (locale != null) {
                    this.dateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
                }
            }

            // Get the time zone id
            if (this.dateFormatter != null) {
                // A formatter from DateFormat.getDateTimeInstance uses the default time zone of
                // the JVM, so that zone's ID is reported.
                TimeZone tzone = this.dateFormatter.getTimeZone();
                this.timeZoneId = tzone.getID();
            }

            // update the time period for the slider
            calculateSliderTimePeriod();
        } catch (Exception e) {
            // A failure is only logged, so any fields assigned before it keep their new values.
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
        }

    }

    // update the visible time range of the slider.
    public void processSliderPositionedAtEnd(PositionedAtEndEvent event) {
        // Starts from the view range currently held by the bean rather than from the total range.
        m_sliderStartTime = m_viewTimeRange.getStart();
        m_sliderEndTime = m_viewTimeRange.getEnd();

        // Use the last hour for view
        if (m_sliderEndTime.getTime() - m_sliderStartTime.getTime() > ONE_HOUR) {
            // A view from 09:00 to 12:00 becomes 11:00 to 12:00. The cap here is one hour, while
            // the cap applied on entry is half an hour.
            m_sliderStartTime = new Date(m_sliderEndTime.getTime() - ONE_HOUR);
        }

        m_viewTimeRange.setRange(m_sliderStartTime, m_sliderEndTime);
        calculateSliderTimePeriod();

        populateData(); // refresh for the new time period
        // Refreshes the child at index 3 of the slider's parent, so this depends on the order of
        // components on the page.
        UIUtil.refreshComponent(((UITimeSlider) event.getSource()).getParent().getChildren().get(3));
    }

    /**
     * Builds a label of the form "start - end (DURATION : n unit)", using the localized strings
     * for DURATION and the unit.
     */
    private void calculateSliderTimePeriod() {
        // Build the localized time range string
        if (m_sliderStartTime == null || m_sliderEndTime == null) {
            return;
        }

        try {

            Long sliderPeriodInMs = m_sliderEndTime.getTime() - m_sliderStartTime.getTime();
            if (this.dateFormatter != null) {
                m_sliderTimePeriod = this.dateFormatter.format(m_sliderStartTime) + " - " + this.dateFormatter.format(m_sliderEndTime)
                        + " (" + UIUtil.getNLSString("DURATION") + " : ";
            }

            // For example, 90,000 ms gives 1.5 minutes and 45,000 ms gives 45.0 seconds, while 800
            // ms is shown as 800 milliseconds. Exactly 60,000 ms is not above one minute, so it
            // shows as 60.0 seconds.
            if (sliderPeriodInMs > ONE_MINUTE) {
                double sliderPeriodInMins = (double) sliderPeriodInMs / (1000 * 60);
                m_sliderTimePeriod += String.valueOf(roundOneDecimal(sliderPeriodInMins)) + " "
                        + UIUtil.getNLSString("MINUTES");
            } else if (sliderPeriodInMs > ONE_SECOND) {
                double sliderPeriodInSecs = (double) sliderPeriodInMs / (1000);
                m_sliderTimePeriod += String.valueOf(roundOneDecimal(sliderPeriodInSecs)) + " "
                        + UIUtil.getNLSString("SECOND");
            } else {
                m_sliderTimePeriod += String.valueOf(sliderPeriodInMs) + " "
                        + UIUtil.getNLSString("MILLISECONDS");
            }

            m_sliderTimePeriod += ")";
        } catch (Exception e) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
        }
    }

    /**
     * The "#.#" pattern rounds half-even to at most one decimal. For example, 12.345 gives 12.3,
     * 2.25 gives 2.2, and 2.0 is formatted as "2" and comes back as 2.0.
     */
    double roundOneDecimal(double value) {
        // the result is parsed back with Double.valueOf, so a '.' decimal separator is needed
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat oneDForm = (DecimalFormat) nf;
        oneDForm.applyPattern("#.#");

        return Double.valueOf(oneDForm.format(value));
    }

    /**
     * Returns an empty string for null or non-numeric input and when no formatter exists;
     * surrounding spaces are trimmed before parsing.
     */
    public String convertTimetoString(String timeInMs) {
        try {
            Date dt = new Date(Long.parseLong(timeInMs.trim()));
            if (this.dateFormatter == null) {
                return "";
            }

            return this.dateFormatter.format(dt);
        } catch (Exception e) {
            return "";
        }
    }

    // Setters and getters
    public void setTtcNavigator(TTCNavigatorModel ttcNavigator) {
        this.ttcNavigator = ttcNavigator;
    }

    public TTCNavigatorModel getTtcNavigator() {
        return this.ttcNavigator;
    }

    public void setUpdatedTTC(boolean updatedTTC) {
        this.updatedTTC = updatedTTC;
    }

    public boolean isUpdatedTTC() {
        return this.updatedTTC;
    }

    public void setSliderStartTime(Date m_sliderStartTime) {
        this.m_sliderStartTime = m_sliderStartTime;
    }

    public Date getSliderStartTime() {
        return m_sliderStartTime;
    }

    public String getLocalSliderStartTime() {
        // Uses MEDIUM style and the client locale on its own, independent of dateFormatter and its
        // LONG style.
        Locale locale = NLSUtil.getClientLocale();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);

        localSliderStartTime = df.format(m_sliderStartTime);
        return localSliderStartTime;

    }

    public void setSliderEndTime(Date m_sliderEndTime) {
        this.m_sliderEndTime = m_sliderEndTime;
    }

    public Date getSliderEndTime() {
        return m_sliderEndTime;
    }

    public String getLocalSliderEndTime() {
        Locale locale = NLSUtil.getClientLocale();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);

        localSliderEndTime = df.format(m_sliderEndTime);
        return localSliderEndTime;

    }

    public UITimeSlider getTimeSliderBinding() {
        return null;
    }

    public void setTimeSliderBinding(UITimeSlider timeSlider) {
        m_timeSlider = timeSlider;
    }

    public void setTotalTimeRange(TimeRangeModel m_totalTimeRange) {
        this.m_totalTimeRange = m_totalTimeRange;
    }

    public TimeRangeModel getTotalTimeRange() {
        return m_totalTimeRange;
    }

    public void setViewTimeRange(TimeRangeModel m_viewTimeRange) {
        this.m_viewTimeRange = m_viewTimeRange;
    }

    public TimeRangeModel getViewTimeRange() {
        return m_viewTimeRange;
    }

    public void setSliderTimePeriod(String sliderTimePeriod) {
        m_sliderTimePeriod = sliderTimePeriod;
    }

    public String getSliderTimePeriod() {
        return m_sliderTimePeriod;
    }

    public void setTimeZoneId(String id) {
        this.timeZoneId = id;
    }

    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        // Ignores the startTime field and reports the view range start in epoch milliseconds;
        // getEndTime does the same with the end.
        return String.valueOf(this.getViewTimeRange().getStart().getTime());
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return String.valueOf(this.getViewTimeRange().getEnd().getTime());
    }

    @Override
    public void populateData() {
        // A fresh data source is created on every call, so the filters and bounds are set anew
        // each time.
        Base dataModel = createRegionDataSource();
        ((ThreadTransitionGraphData) dataModel).setThreadIdFilters(threadIdFilters);
        ((ThreadTransitionGraphData) dataModel).setEcidFilters(ecidFilters);
        ((ThreadTransitionGraphData) dataModel).setRequestFilters(requestFilters);
        ((ThreadTransitionGraphData) dataModel).setSessionIdFilters(sessionIdFilters);

        // set time bounds for the data fetch
        MonitorRecent mr = dataModel.getRepoData();
        // The sample bounds are the epoch-millisecond strings of the current slider window, and
        // they must be set before getDataFromSource reads the data.
        mr.MinSampleID = String.valueOf(m_sliderStartTime.getTime());
        mr.MaxSampleID = String.valueOf(m_sliderEndTime.getTime());

        // Whatever getDataFromSource returns becomes the region's row list.
        setRegionModelRowList(getDataFromSource(dataModel));
    }

    @Override
    protected Base createRegionDataSource() {

        return new ThreadTransitionGraphData(this.getDataSource());
    }

    @Override
    protected Base createCompareRegionDataSource() {
        // This region has no comparison data source.
        return null;
    }

    @Override
    protected List toRegionModelRowList(List<Object[]> rawResultData, Base data) {
        // A null result sets the thread count to 0 but leaves the start point unchanged. Otherwise
        // the start point resets to 0 and the count equals the number of rows, which are returned
        // unsorted and unchanged.
        if (rawResultData == null) {
            ttcNavigator.setThreadCount(0);
        } else {
            ttcNavigator.setStartPoint(0);
            ttcNavigator.setThreadCount(rawResultData.size());
        }

        return rawResultData;
    }

    @Override
    protected String getSearchFilterName() {
        return null;
    }

    public Map<Integer, Series> getActiveThreadGraphColorMap() {
        return activeThreadGraphColorMap;
    }

    public void setThreadIdFilters(List threadIdFilters) {
        this.threadIdFilters = threadIdFilters;
    }

    public List getThreadIdFilters() {
        return threadIdFilters;
    }

    public void setEcidFilters(List ecidFilters) {
        this.ecidFilters = ecidFilters;
    }

    public List getEcidFilters() {
        return ecidFilters;
    }

    public void setSessionIdFilters(List sessionIdFilters) {
        this.sessionIdFilters = sessionIdFilters;
    }

    public List getSessionIdFilters() {
        return sessionIdFilters;
    }

    public void setRequestFilters(List requestFilters) {
        this.requestFilters = requestFilters;
    }

    public List getRequestFilters() {
        return requestFilters;
    }

    /**
     * The key under which getInstance finds this bean in page flow scope.
     */
    private static final String BEAN_NAME = "emas_e2e_workbench_threadTransitionGraphPageModelBean";

}
