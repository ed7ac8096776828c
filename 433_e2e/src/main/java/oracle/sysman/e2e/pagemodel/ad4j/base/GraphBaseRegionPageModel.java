/*
 * Abstract base for a graph region's page model that loads time-series rows, places a
 * time-selector slider over them and handles zoom in and zoom out. On region setup, regionPreTask
 * runs the parent initialization first. populateData then fills the row list, setSliderTimings
 * derives the slider window from the sample bounds and the loaded rows, and getGraphPointsMap
 * summarizes the rows per date for later snapping. That order matters because each later step
 * reads the row list. The slider window lives in m_sliderStartDate and m_sliderEndDate and is
 * mirrored as millisecond strings into the shared timeBean. Zoom in pushes the previous range onto
 * a per-component stack in the workbench set's region cache, zoom out pops it, and each then
 * reloads data reflectively and refreshes the UI.
 */
package oracle.sysman.e2e.pagemodel.ad4j.base;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.faces.component.UIComponent;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.TimeSelectorEvent;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.GraphTimeBean;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.GraphTimeRange;
import oracle.sysman.e2e.ad4j.view.jdaas.admin.JdaasAdminUserSummaryView;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.pagemodel.ad4j.ttg.ThreadTransitionGraphPageModelBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Subclasses supply the graph component id and the id of the region that holds it; these are used
 * to find the graph when the slider is moved.
 */
public abstract class GraphBaseRegionPageModel extends BaseRegionPageModel {

    private static Logger logger = Logger.getLogger(GraphBaseRegionPageModel.class);

    /**
     * When false, setSliderTimings does no window work and the resetTimeSlider call it ends with
     * returns at once.
     */
    protected Boolean showTimeSlider = Boolean.FALSE;

    /**
     * When true, setSliderTimings ignores the stored window and recomputes it from the sample
     * bounds; once it recomputes, it sets this to true itself.
     */
    protected Boolean refreshSliderTiming = Boolean.FALSE;

    protected Date m_sliderEndDate = new Date();
    /**
     * The default window is the four minutes before construction time, e.g. an end of 12:04:00
     * gives a start of 12:00:00.
     */
    protected Date m_sliderStartDate = new Date(m_sliderEndDate.getTime() - (4 * 60000));

    /**
     * Holds the graph duration, the compare mode and the slider window as strings; most methods
     * read it without a null check, so it must be set before region setup.
     */
    protected GraphTimeBean timeBean = null;

    protected static final int ONE_SEC = 1000;
    protected static final int ONE_MINUTE = 60 * ONE_SEC;

    protected static final int FIFTEEN_MINUTES = 15 * ONE_MINUTE;
    protected static final int ONE_HR = 4 * FIFTEEN_MINUTES;
    /**
     * Below this graph duration (two minutes), slider edges are snapped to sample buckets and
     * shifted near the right end.
     */
    protected static final long MAX_ACCURACY_WINDOW = 2 * ONE_MINUTE;
    protected static final double BUFFER_MULTIPLIER = 1.2;

    // ID(s) of graphs whose Y-axis will undergo static axis patch
    protected static final String GRAPH_ACTIVE_THREAD_KEY =  "GRAPH_ACTIVE_THREAD_KEY";
    protected static final String GRAPH_CPU_UTILIZATION_KEY =  "GRAPH_CPU_UTILIZATION_KEY";
    protected static final String GRAPH_MEMORY_UTILIZATION_KEY =  "GRAPH_MEMORY_UTILIZATION_KEY";
    protected static final String GRAPH_GC_OVERHEAD_KEY =  "GRAPH_GC_OVERHEAD_KEY";
    protected static final String GRAPH_RESPONSE_LOAD_Y1_KEY = "GRAPH_RESPONSE_LOAD_Y1_KEY";
    protected static final String GRAPH_RESPONSE_LOAD_Y2_KEY = "GRAPH_RESPONSE_LOAD_Y2_KEY";

    /**
     * Flag for refreshing the thread graph color map
     */
    protected Boolean refreshThreadGraph = false;

    /**
     * Always stored with a px suffix when set through setHeight.
     */
    protected String height = "125px";
    protected Integer graphPlottingPoints = 100;

    public boolean disableZoomOutLink;

    public boolean disableZoomInLink;

    /**
     * Set by callers so that resetAxisMaxValue zeroes the stored axis maxima once.
     */
    private boolean refreshYAxisValue;

    /**
     * Null is ignored, so the default of 100 stays.
     */
    public void setGraphPlottingPoints(Integer graphPlottingPoints) {
        if (graphPlottingPoints != null) {
            this.graphPlottingPoints = graphPlottingPoints;
        }
    }

    public Integer getGraphPlottingPoints() {
        return graphPlottingPoints;
    }

    public void setRefreshSliderTiming(Boolean refreshSliderTiming) {
        if (refreshSliderTiming != null) {
            this.refreshSliderTiming = refreshSliderTiming;
        }
    }

    public Boolean getRefreshSliderTiming() {
        return refreshSliderTiming;
    }

    public void setHeight(String height) {
        if (height != null) {
            // A value already ending in px is kept as is, otherwise px is appended, e.g. 200
            // becomes 200px.
            this.height = height.endsWith("px") ? height : height + "px";
        }
    }

    public String getHeight() {
        return height;
    }

    /**
     * Id of the graph component, searched inside the master region first and in the view root if
     * it is not found there.
     */
    protected abstract String getGraphID();

    /**
     * Appended to the emT: or emT:cmp prefix to find the enclosing region.
     */
    protected abstract String getMasterGraphRegionIdID();

    @Override
    public String regionPreTask() {
        // Returns a fixed outcome string after initialization.
        doInitialization();
        return "init_model";
    }

    private void doInitialization() {
        // Order matters: the row list must be filled before the slider timings and the points map
        // read it.
        super.initializeData();
        populateData();
        setSliderTimings();
        getGraphPointsMap();
    }

    @Override
    public void populateData() {
        // In compare mode the compare source rows are stored unchecked; otherwise a list with no
        // positive value is replaced by an empty list.
        if (timeBean != null && timeBean.isShowCompareWithData()) {
            setRegionModelRowList(getDataFromSource(createCompareRegionDataSource()));
        } else {
            List graphPoints = getDataFromSource(createRegionDataSource());
            if (hasValidPoints(graphPoints)) {
                setRegionModelRowList(graphPoints);
            } else {
                setRegionModelRowList(Collections.emptyList());
            }
        }
    }

    /**
     * A null or empty list counts as valid and is stored as it is. Otherwise the list is valid if
     * any row's third element parses to a number above zero. Null rows are skipped, and a failed
     * cast, a parse failure or a null third element ends the check with false.
     */
    private Boolean hasValidPoints(List graphPointsList) {
        if ((graphPointsList == null) || (graphPointsList.isEmpty())) {
            return true;
        }
        try {
            for (Object point : graphPointsList) {
                Object[] pointData = (Object[]) point;
                // E.g. rows with values 0, 0 and 3.5 pass at the third row, while rows that are
                // all zero fall through to false.
                if ((pointData != null) && (!pointData[2].toString().isEmpty())
                        && (Double.valueOf(pointData[2].toString()) > 0)) {
                    return true;
                }
            }
        }
        catch (Exception ignore) {
            return false;
        }

        return false;
    }

    protected void resetTimeSlider() {
        if (!showTimeSlider) {
            return;
        }
        // The region is looked up under a prefix that depends on compare mode, then the graph
        // inside it; if either lookup fails, the graph id is searched from the view root.
        UIComponent component = AdfUtil.findComponent((timeBean.isShowCompareWithData() ? "emT:cmp" : "emT:") + getMasterGraphRegionIdID());
        if (component != null) {
            component = ((RichRegion) component).findComponent(getGraphID());
        }
        if (component == null) {
            component = UIUtil.findComponentInRoot(getGraphID());
        }
        // The graph's selector is moved to the stored window both through its event handler and
        // through explicit start and end values.
        if (component != null && component instanceof UIGraph) {
            ((UIGraph) component).handleTimeSelectorEvent( m_sliderStartDate.getTime(), m_sliderEndDate.getTime() );
            ((UIGraph) component).getTimeSelector().setExplicitStart(m_sliderStartDate);
            ((UIGraph) component).getTimeSelector().setExplicitEnd(m_sliderEndDate);

        }
        // The duration card is refreshed even when no graph was found.
        UIUtil.refreshComponent("durCard");
    }

    protected void setSliderTimings() {
        if (showTimeSlider) {
            Long startTime = null;
            Long endTime = null;

            MonitorRecent mr = null;
            // The sample bounds come from the compare source in compare mode. MinSampleID and
            // MaxSampleID are parsed as epoch milliseconds, and a parse failure returns early
            // without moving the slider.
            if (timeBean.isShowCompareWithData()) {
                mr = getCompareWithDataSource();
            } else {
                mr = getDataSource();
            }

            try {
                startTime = Long.parseLong(mr.MinSampleID);
                endTime = Long.parseLong(mr.MaxSampleID);
            } catch (Exception e) {
                logger.finer("Failed to get start/end time", e);
                return ;
            }

            // Non-positive bounds skip all window work but still reach resetTimeSlider at the end.
            if( startTime > 0 && endTime > 0 ) {
                try
                {
                    // Starts from the window already stored in timeBean; if it is missing or
                    // cannot be parsed, the current dates stay.
                    m_sliderStartDate = new Date(Long.valueOf(timeBean
                            .getSliderWindowStartTime()));
                    m_sliderEndDate = new Date(Long.valueOf(timeBean
                            .getSliderWindowEndTime()));

                }
                catch (Exception e)
                {
                    logger.finer("Failed to get slider start/end time",e);
                }
                Date maxAvailabeSample = new Date(endTime);
                // If the window end is six hours or more away from the first sample, the last
                // row's date is taken whatever its value; otherwise the last row with a positive
                // value is taken.
                if (Math.abs(startTime - m_sliderEndDate.getTime()) >= (6 * ONE_HR))
                {
                    //for the scenario , if we switch 1st time from current set to previous 
                    //month snapshot. In that case start date is calculated before thus 
                    //start time will be great than that of start time using getmaxAvailableSampleEndTime().
                    //In the case we are calculating the time based on monitor recent table.
                    maxAvailabeSample = getMaxAvailabeSampleTime(false);
                }
                else
                {
                    // If graph points are not coming fast or no data we need to
                    // leave some time for slider windows to appear next to
                    // each other.
                    maxAvailabeSample = getMaxAvailabeSampleTime(true);
                }
                Date minAvailabeSample = getMinAvailabeSampleTime();

                // When filter criteria with values exist and no refresh is forced, the stored
                // window is written back unchanged and the slider is not reset.
                if (!refreshSliderTiming && isAdjustmentRequired())
                {
                    timeBean.setSliderWindowStartTime(String
                            .valueOf(m_sliderStartDate.getTime()));
                    timeBean.setSliderWindowEndTime(String
                            .valueOf(m_sliderEndDate.getTime()));
                    return;
                }

                // Otherwise, when rows and a stored window exist, the window keeps its width but
                // slides so that it ends at the latest sample.
                if (!refreshSliderTiming && minAvailabeSample != null
                        && maxAvailabeSample != null
                        && timeBean.getSliderWindowEndTime() != null
                        && timeBean.getSliderWindowStartTime() != null)
                {
                    resetSlider(maxAvailabeSample);
                    return;
                }

                // From here the window is recomputed; the flag stays true, so later calls also
                // recompute.
                refreshSliderTiming = true;
                if (maxAvailabeSample != null)
                {
                    m_sliderEndDate = maxAvailabeSample;
                }
                else
                {
                    // no sample with data, fall back to the maximum sample id
                    m_sliderEndDate = new Date(endTime);
                }


                // The window width depends on how far the first sample lies before the end. E.g.
                // with the end at 12:00 and the first sample 72 hours earlier, the start is 12
                // hours back (one sixth of the gap); 10 hours earlier gives a one-hour window.
                if (startTime < (m_sliderEndDate.getTime() - (48 * ONE_HR)))
                {
                    m_sliderStartDate = new Date((m_sliderEndDate.getTime() - ((m_sliderEndDate.getTime() - startTime) / 6)));
                }
                else if(startTime < (m_sliderEndDate.getTime() - (6 * ONE_HR)))
                {
                    m_sliderStartDate = new Date(m_sliderEndDate.getTime() - ONE_HR);
                }
                else if (startTime < (m_sliderEndDate.getTime() - FIFTEEN_MINUTES))
                {
                    m_sliderStartDate = new Date(m_sliderEndDate.getTime() - FIFTEEN_MINUTES);
                    m_sliderEndDate = new Date(m_sliderEndDate.getTime() + ((endTime - m_sliderEndDate.getTime()) / 2));
                }
                else if (startTime < (m_sliderEndDate.getTime() - ONE_MINUTE))
                {
                    // For a gap between one and fifteen minutes, the start sits halfway between
                    // the first sample and the end, e.g. a 10-minute gap gives a 5-minute window
                    // before the end moves halfway toward the max sample id.
                    m_sliderStartDate = new Date((m_sliderEndDate.getTime() - ((m_sliderEndDate.getTime() - startTime) / 2)));
                    m_sliderEndDate = new Date(m_sliderEndDate.getTime() + ((endTime - m_sliderEndDate.getTime()) / 2));
                }
                else if((startTime < (m_sliderEndDate.getTime() - ONE_SEC)) &&
                        (startTime > (m_sliderEndDate.getTime() - ONE_MINUTE)))
                {
                    // For a gap between one second and one minute, the window spans the sample
                    // bounds trimmed by one second at each side.
                    m_sliderStartDate = new Date(startTime + 1000);
                    m_sliderEndDate = new Date(endTime - 1000);
                }
                else
                {
                    // The remaining cases, including a gap of exactly one minute or of one second
                    // or less, move the start back by a quarter of the gap and the end a quarter
                    // of the way toward the max sample id.
                    m_sliderStartDate = new Date(m_sliderEndDate.getTime() - ((m_sliderEndDate.getTime() - startTime) / 4));
                    m_sliderEndDate = new Date(m_sliderEndDate.getTime() + ((endTime - m_sliderEndDate.getTime()) / 4));
                }

                // The result is mirrored into timeBean so the next request reuses it.
                timeBean.setSliderWindowStartTime(String.valueOf(m_sliderStartDate.getTime()));
                timeBean.setSliderWindowEndTime(String.valueOf(m_sliderEndDate.getTime()));
            }
        }

        // Reached on every path except the early returns, including when the slider is hidden.
        resetTimeSlider();
    }

    /**
     * Reset the slider at the correct position
     *
     * @param maxAvailabeSample
     */
    private void resetSlider(Date maxAvailabeSample)
    {
        long endTimeOfSlider = maxAvailabeSample.getTime();
        // E.g. a stored window of 12:00 to 12:15 with the latest sample at 13:00 becomes 12:45 to
        // 13:00 before any end pad is added.
        long sliderDifference = m_sliderEndDate.getTime() - m_sliderStartDate.getTime();
        long startTimeOfSlider = endTimeOfSlider - sliderDifference;
        m_sliderStartDate = new Date(startTimeOfSlider);
        m_sliderEndDate = new Date(endTimeOfSlider);

        // May push the end later by a pad that depends on the duration, so the window can grow
        // slightly.
        adjustSliderWindowEndTime();

        timeBean.setSliderWindowEndTime(String.valueOf(m_sliderEndDate.getTime()));
        timeBean.setSliderWindowStartTime(String.valueOf(m_sliderStartDate.getTime()));
        resetTimeSlider();
    }

    public void showTimeSelectionPanel(ActionEvent event) {
        // The popup id depends on compare mode; the clicked component is the popup's anchor.
        UIUtil.showPopup(timeBean.isShowCompareWithData() ? "cmtimeS" : "timeset", (UIComponent)event.getSource());
    }

    /**
     * Used to retrieve color map for every active thread
     *
     * @return
     */
    public Map<Integer, Series> getGraphColorMap()
    {
        // This getter also moves the slider, so each evaluation of the property has that side
        // effect; the map is a static field of the thread transition bean class.
        resetTimeSlider();
        return ThreadTransitionGraphPageModelBean.activeThreadGraphColorMap;
    }

    /**
     * Get the maximum available end sample time of data points
     *
     * @return
     */
    private Date getMaxAvailabeSampleTime(boolean ignoreZero)
    {
        // Rows are Object arrays with the date at index 0 and the value at index 2.
        List data = getRegionModelRowList();
        if (data != null && data.size() > 0)
        {
            try {
                Object[] lastNode = null;
                // Without ignoreZero, the last row is used if it has more than two elements;
                // otherwise, or if it is too short, rows are scanned backwards for the latest
                // positive value. E.g. values 5, 3, 0, 0 return the second row's date.
                if (!ignoreZero)
                {
                    lastNode = (Object[]) data.get(data.size() - 1);
                    if (lastNode != null && lastNode.length > 2)
                    {
                        return (Date) lastNode[0];
                    }
                }
                for (int start = (data.size() - 1); start > -1; start--)
                {
                    lastNode = (Object[]) data.get(start);
                    if (lastNode != null && lastNode.length > 2
                            && Double.valueOf(lastNode[2].toString().trim()) > 0)
                    {
                        return (Date) lastNode[0];
                    }
                }
            } catch (Exception e) {
                // Return null if fails
            }
        }
        // Null when the list is empty, no row qualifies, or a cast or parse fails.
        return null;
    }

    /**
     * Get the minimum available start sample time of data points
     *
     * @return the minimum sample time
     */
    private Date getMinAvailabeSampleTime()
    {
        // Takes the first row as the earliest; returns null on an empty list or a failed cast.
        List data = getRegionModelRowList();
        if (data != null && data.size() > 0)
        {
            try {
                Object[] firstNode = (Object[]) data.get(0);
                return (Date) firstNode[0];
            }
            catch (Exception e)
            {
                // Return null if fails
            }
        }
        return null;
    }

    public void processTimeSelectorEvent(TimeSelectorEvent event) throws AbortProcessingException {

        // Order matters: the end is rounded relative to the already rounded start, then both are
        // shifted by position, and the end pad is added last.
        long startSliderTime = roundOffSliderStartTime(event.getStartDate().getTime());
        long endSliderTime = roundOffSliderEndTime(event.getEndDate().getTime(), startSliderTime);

        startSliderTime = adjustStartAndEndTimeOnPosition(startSliderTime);
        endSliderTime = adjustStartAndEndTimeOnPosition(endSliderTime);


        // Stored as java.sql.Date, a subclass of Date, so the getters return that type after a
        // user selection.
        m_sliderStartDate = new java.sql.Date(startSliderTime);
        m_sliderEndDate = new java.sql.Date(endSliderTime);

        adjustSliderWindowEndTime();

        if (timeBean != null) {
            timeBean.setSliderWindowStartTime(String.valueOf(m_sliderStartDate.getTime()));
            timeBean.setSliderWindowEndTime(String.valueOf(m_sliderEndDate.getTime()));
        }

        // A window chosen by the user enables zoom in again.
        this.disableZoomInLink = false;
        UIUtil.refreshComponent("zoomSel");

        UIUtil.refreshComponent("durCard");

    }

    public String getLabel() {
        WorkbenchSet workBenchSet = getRegionInputParams().getWorkbenchParams().getWorkbenchSet();
        // In compare mode the label is the compare baseline name in COMPARE display mode, else the
        // compare set name. Otherwise it is the baseline name, then the current set name, then a
        // localized NONE.
        if (timeBean.isShowCompareWithData()) {
            return workBenchSet.mode == WorkbenchSet.DisplayModeEnum.COMPARE ? workBenchSet.getCompareToBaselineName() : workBenchSet.compareToSetName;
        } else {
            return workBenchSet.getBaselineName() != null ? workBenchSet.getBaselineName() : (workBenchSet.getCurrentSetName() != null ? workBenchSet.getCurrentSetName() : UIUtil.getNLSString("NONE"));
        }
    }


    public void setShowTimeSlider(Boolean showTimeSlider) {
        if (showTimeSlider != null) {
            this.showTimeSlider = showTimeSlider;
        }
    }


    public Boolean getShowTimeSlider() {
        return showTimeSlider;
    }


    /**
     * Time-axis getters return the same fields as the slider getters.
     */
    public Date getTimeAxisStartDate() {
        return m_sliderStartDate;
    }


    public Date getTimeAxisEndDate() {
        return m_sliderEndDate;
    }

    /**
     * Setters store the value unchecked, including null.
     */
    public void setSliderEndDate(Date m_sliderEndDate) {
        this.m_sliderEndDate = m_sliderEndDate;
    }

    public Date getSliderEndDate() {
        return m_sliderEndDate;
    }

    public void setSliderStartDate(Date m_sliderStartDate) {
        this.m_sliderStartDate = m_sliderStartDate;
    }

    public Date getSliderStartDate() {
        return m_sliderStartDate;
    }


    public void setTimeBean(GraphTimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public GraphTimeBean getTimeBean() {
        return timeBean;
    }

    public void setRefreshThreadGraph(Boolean refreshThreadGraph) {
        if (refreshThreadGraph != null) {
            this.refreshThreadGraph = refreshThreadGraph;
        }
    }

    public Boolean getRefreshThreadGraph() {
        return refreshThreadGraph;
    }

    public void setRefreshYAxisValue(boolean refreshYAxisValue) {
        this.refreshYAxisValue = refreshYAxisValue;
    }

    public boolean isRefreshYAxisValue() {
        return refreshYAxisValue;
    }

    public void setAxisValueData(String key, double value) {
        // Values are kept in page flow scope under the graph key so they last across requests of
        // the same flow; nothing is stored if the scope map is null.
        Map<String, Object> scopeMap = AdfUtil.pageFlowScope();
        if (null != scopeMap)
        {
            scopeMap.put(key, new Double(value));
        }
    }

    public double getAxisValueData(String key)
    {
        Map<String, Object> scopeMap = AdfUtil.pageFlowScope();
        // A missing scope or key gives 0.0.
        if (null != scopeMap && scopeMap.containsKey(key))
        {
            return (Double) scopeMap.get(key);
        }
        return 0.0;
    }

    public void resetAxisMaxValue()
    {
        // Zeroes all six axis keys and clears the flag, so repeated calls do nothing until the
        // flag is set again.
        if (this.isRefreshYAxisValue())
        {
            this.setAxisValueData(GRAPH_ACTIVE_THREAD_KEY, 0);
            this.setAxisValueData(GRAPH_RESPONSE_LOAD_Y1_KEY, 0);
            this.setAxisValueData(GRAPH_RESPONSE_LOAD_Y2_KEY, 0);
            this.setAxisValueData(GRAPH_CPU_UTILIZATION_KEY, 0);
            this.setAxisValueData(GRAPH_GC_OVERHEAD_KEY, 0);
            this.setAxisValueData(GRAPH_MEMORY_UTILIZATION_KEY, 0);
            this.setRefreshYAxisValue(false);
        }
    }

    private void adjustSliderWindowEndTime() {

        // The pad depends on the whole graph duration, not the window width. Durations of two
        // minutes or less get no pad, and a pad is added only when filter values exist, e.g. a
        // 3-hour duration with a filter moves the end 2 minutes later.
        long timeDuration = timeBean.getDuration();
        if(timeDuration > (6 * ONE_HR))
        {
            // Above 6 hours, take the end time to 10 minutes further
            m_sliderEndDate = sliderWindowEndTimeAdjustment(m_sliderEndDate, 10 * ONE_MINUTE);
        }
        else if (timeDuration > ONE_HR)
        {
            // 1 to 6 hours, take the end time to 2 minutes further
            m_sliderEndDate = sliderWindowEndTimeAdjustment(m_sliderEndDate, 2 * ONE_MINUTE);
        }
        else if (timeDuration > FIFTEEN_MINUTES)
        {
            // 15 minutes to 1 hour, take the end time to 1 minutes further
            m_sliderEndDate = sliderWindowEndTimeAdjustment(m_sliderEndDate, ONE_MINUTE);
        }
        else if (timeDuration > (5 * ONE_MINUTE))
        {
            // 5 minutes to 15 minutes, take the end time to 30 seconds further
            m_sliderEndDate = sliderWindowEndTimeAdjustment(m_sliderEndDate, 30 * ONE_SEC);
        }
        else if (timeDuration > (2 * ONE_MINUTE))
        {
            // 2 minutes to 5 minutes, take the end time to 10 seconds further
            m_sliderEndDate = sliderWindowEndTimeAdjustment(m_sliderEndDate, 10 * ONE_SEC);
        }
    }

    private Date sliderWindowEndTimeAdjustment(Date endDate, long interval) {
        // Returns endDate unchanged when no filter values exist; otherwise it returns a new Date
        // rather than altering the one passed in.
        if (isAdjustmentRequired())
        {
            endDate = new Date(endDate.getTime() + interval);
        }

        return endDate;
    }
    /**
     * True only when the search criteria have at least one sub-criterion with a non-empty value
     * list; missing criteria, an empty list or only empty value lists give false.
     */
    private boolean isAdjustmentRequired() {
        boolean bAdjustmentRequired = false;
        List<Criteria> lstCriteria = null;

        if (getRegionInputParams().getWorkbenchParams().getSearchCriteria() != null){
            lstCriteria = getRegionInputParams().getWorkbenchParams().getSearchCriteria().getSubCriteriaList();
        }
        if(lstCriteria != null && !lstCriteria.isEmpty())
        {
            for (Criteria cr:lstCriteria)
            {
                if(cr.getValueList()!= null && cr.getValueList().size() > 0)
                {
                    bAdjustmentRequired  = true;
                    break;
                }
            }
        }
        return bAdjustmentRequired;
    }

    public void zoomInTimeSelector(ActionEvent event) {
        String key = getUniqueCompKey(event);
        boolean spclaction = false;
        // A window of one minute or less is not halved; instead the graph duration is widened to
        // one minute around it if possible, and otherwise zoom in is disabled.
        if ((m_sliderEndDate.getTime() - m_sliderStartDate.getTime()) <= 60000) {

            boolean navigationAllowed = alterGraphTimeDuration(key);

            if (navigationAllowed) {
                return;
            }

            disableZoomInLink = true;
            UIUtil.refreshComponent(getComponentId(event));
            return;
        }
        // The current range and window are pushed before anything changes, so zoom out can restore
        // them.
        stackMapforPreviousTimeBean(key, true);

        // The graph range becomes the current window and the window becomes its right half, e.g. a
        // window of 12:00 to 12:10 makes the graph 12:00 to 12:10 and the window 12:05 to 12:10.
        timeBean.setEndTime(m_sliderEndDate);
        timeBean.setStartTime(m_sliderStartDate);
        timeBean.setRange(GraphTimeRange.TIME_PERIOD._CUSTOM);
        long diff = m_sliderEndDate.getTime() - m_sliderStartDate.getTime();

        m_sliderStartDate = new Date(m_sliderStartDate.getTime() + (diff / 2));
        timeBean.setSliderWindowStartTime(String.valueOf(m_sliderStartDate.getTime()));
        timeBean.setSliderWindowEndTime(String.valueOf(m_sliderEndDate.getTime()));
        reflectionMethodInvoke();
    }

    private boolean isCurrentBaseLine() {
        // True if either the baseline name or the current set name is non-empty.
        if ((getRegionInputParams().getWorkbenchParams().getWorkbenchSet().baselineName != null && !getRegionInputParams().getWorkbenchParams().getWorkbenchSet().baselineName.isEmpty()) || (getRegionInputParams().getWorkbenchParams().getWorkbenchSet().currentSetName != null && !getRegionInputParams().getWorkbenchParams().getWorkbenchSet().currentSetName.isEmpty())) {
            return true;
        }
        return false;
    }

    private GraphTimeLineBean stackMapforPreviousTimeBean(String compkey, boolean push) {
        // Stacks live in the workbench set's region cache under the component key plus a suffix
        // per mode, so master and compare graphs keep separate histories.
        Map mapForPreviousTime = getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();

        if (!timeBean.isShowCompareWithData()) {
            return stackOperation(mapForPreviousTime, push, compkey + "stkMasterGraph");
        } else if (timeBean.isShowCompareWithData()) {
            return stackOperation(mapForPreviousTime, push, compkey + "stkCompareGraph");
        } else if ((isCurrentBaseLine())) {
            return stackOperation(mapForPreviousTime, push, compkey + "stkBaseLineGraph");
        }
        return null;
    }

    private GraphTimeLineBean stackOperation(Map mapForPreviousTime, boolean push, String key) {
        Stack<GraphTimeLineBean> stackTimeBean;
        GraphTimeLineBean tempTimeLineBean = null;

        // On push, a snapshot of timeBean's start, end and slider window, all as millisecond
        // strings, goes on top of the stack, zoom out is enabled, and null is returned.
        if (push) {
            disableZoomOutLink = false;
            UIUtil.refreshComponent("zoomSel");
            if (mapForPreviousTime.containsKey(key)) {
                stackTimeBean = (Stack) mapForPreviousTime.get(key);
                // If the key maps to null, nothing is pushed.
                if (stackTimeBean != null) {
                    GraphTimeLineBean graphTimelineBean = new GraphTimeLineBean();
                    graphTimelineBean.setStartTime(String.valueOf(timeBean.getStartTime().getTime()));
                    graphTimelineBean.setEndTime(String.valueOf(timeBean.getEndTime().getTime()));
                    graphTimelineBean.setStartSliderWindowTime(timeBean.getSliderWindowStartTime());
                    graphTimelineBean.setEndSliderWindowTime(timeBean.getSliderWindowEndTime());
                    stackTimeBean.add(graphTimelineBean);
                    mapForPreviousTime.put(key, stackTimeBean);
                }
            } else {
                stackTimeBean = new Stack<GraphTimeLineBean>();
                GraphTimeLineBean graphTimelineBean = new GraphTimeLineBean();
                graphTimelineBean.setStartTime(String.valueOf(timeBean.getStartTime().getTime()));
                graphTimelineBean.setEndTime(String.valueOf(timeBean.getEndTime().getTime()));
                graphTimelineBean.setStartSliderWindowTime(timeBean.getSliderWindowStartTime());
                graphTimelineBean.setEndSliderWindowTime(timeBean.getSliderWindowEndTime());

                stackTimeBean.add(graphTimelineBean);
                mapForPreviousTime.put(key, stackTimeBean);
            }
        } else {
            // On pop, the top snapshot is returned and the key of an emptied stack is removed, so
            // a missing key means there is no history.
            stackTimeBean = (Stack) mapForPreviousTime.get(key);
            if (stackTimeBean != null) {
                tempTimeLineBean = stackTimeBean.pop();
                if (stackTimeBean.size() == 0) {
                    mapForPreviousTime.remove(key);
                } else {
                    mapForPreviousTime.put(key, stackTimeBean);
                }

            }
        }
        return tempTimeLineBean;
    }

    public void ZoomOutTimeSelector(ActionEvent event) {
        String key = getUniqueCompKey(event);
        // Restores the most recent snapshot; with no history, zoom out is disabled instead.
        GraphTimeLineBean tempTimeBean = stackMapforPreviousTimeBean(key, false);
        if (tempTimeBean != null) {
            // The snapshot strings are parsed back as epoch milliseconds.
            Date startTime = new Date(new Long(tempTimeBean.getStartTime()));
            Date endTime = new Date(new Long(tempTimeBean.getEndTime()));
            // A snapshot whose range is not positive is popped but not applied.
            if ((endTime.getTime() - startTime.getTime()) > 0) {
                timeBean.setStartTime(startTime);
                timeBean.setEndTime(endTime);
                long startsliderWindowTime = new Long(tempTimeBean.getStartSliderWindowTime());
                long endsliderWindowTime = new Long(tempTimeBean.getEndSliderWindowTime());
                m_sliderStartDate = new Date(startsliderWindowTime);
                m_sliderEndDate = new Date(endsliderWindowTime);
                timeBean.setSliderWindowStartTime(String.valueOf(m_sliderStartDate.getTime()));
                timeBean.setSliderWindowEndTime(String.valueOf(m_sliderEndDate.getTime()));
                reflectionMethodInvoke();
            }
        } else {
            disableZoomOutLink = true;
            UIUtil.refreshComponent(getComponentId(event));
        }
    }

    private String getUniqueCompKey(ActionEvent event) {
        String key = "";
        String clientId = event.getComponent().getClientId();
        if (clientId != null) {
            // Joins the second and third colon-separated parts of the client id, e.g. a:b:c:d
            // gives bc, so links in different containers keep separate histories.
            String[] clintId = clientId.split(":");
            key = clintId[1] + clintId[2];
        }
        return key;
    }

    private String getComponentId(ActionEvent event) {
        String compId = "";
        // Uses the short component id, not the client id, for the refresh.
        compId = event.getComponent().getId();
        return compId;
    }

    public boolean isDisableZoomOutLink() {
        return disableZoomOutLink;
    }

    public boolean isDisableZoomInLink() {
        return disableZoomInLink;
    }
    /**
     * Summed value per date, holding only positive sums in first-seen order; read by
     * checkValidDataPoint.
     */
    private Map<Date, Double> validGraphdataMap = new LinkedHashMap<Date, Double>();
    /**
     * Distinct sample dates in first-seen order; the positions are used by
     * adjustStartAndEndTimeOnPosition.
     */
    private List<Date> seqList = new ArrayList<Date>();
    /**
     * Gap in milliseconds between the first two distinct dates, 2000 when it cannot be derived.
     */
    private long bucketWidth = 2000;

    /**
     * Row values are summed per sample date, and dates keep their first-seen order in seqList.
     * Only positive sums go into validGraphdataMap. Both map and list are cleared at the start of
     * each call, so only the current data is kept.
     */
    public void getGraphPointsMap() {
        validGraphdataMap.clear();
        seqList.clear();
        Map<Date, Double> allGraphdataMap = new LinkedHashMap<Date, Double>();
        List data = getRegionModelRowList();
        if (data != null && data.size() > 0) {
            try {
                for (int i = 0; i < data.size(); i++) {
                    Object[] dataNode = (Object[]) data.get(i);
                    Date dtaDate = (Date) dataNode[0];
                    // The date must sit at index 0 and a Double at index 2; a failed cast stops
                    // processing, leaving the maps partly built and bucketWidth unchanged.
                    double val = (Double) dataNode[2];
                    if (allGraphdataMap.containsKey(dtaDate)) {
                        Double value = allGraphdataMap.get(dtaDate);
                        allGraphdataMap.put(dtaDate, (value + val));
                    } else {
                        allGraphdataMap.put(dtaDate, val);
                        seqList.add(dtaDate);
                    }
                }
                long tempBucketWidth = 0;
                long count = 0;
                // the bucket width is the distance between the first two sample times
                for (Map.Entry<Date, Double> allGraphPointsSet : allGraphdataMap.entrySet()) {
                    // tempBucketWidth starts at 0, so the first pass stores the first time and the
                    // second pass subtracts it, e.g. times 10000 and 12000 give 2000.
                    long pointIndex = count++;
                    if (pointIndex < 2) {
                        tempBucketWidth = (allGraphPointsSet.getKey().getTime() - tempBucketWidth);
                    }

                    if (allGraphPointsSet.getValue() > 0) {
                        validGraphdataMap.put(allGraphPointsSet.getKey(), allGraphPointsSet.getValue());
                    }
                }
                // A zero or negative difference falls back to 2000 ms.
                bucketWidth = tempBucketWidth > 0 ? tempBucketWidth : 2000;
            } catch (Exception ignored) {
            }
        }
    }

    private long roundOffSliderStartTime(long sliderStartTime) {
        // Applies only to graph durations under two minutes. The time is floored to a bucket
        // boundary, and if the next boundary holds a positive sum, the start moves to the bucket's
        // middle. E.g. with a width of 2000, 10700 floors to 10000, and if 12000 is valid the
        // start becomes 11000.
        if (timeBean != null && timeBean.getDuration() < MAX_ACCURACY_WINDOW) {
            long roundfloorTime = (sliderStartTime / bucketWidth) * bucketWidth;
            if (checkValidDataPoint(roundfloorTime)) {
                sliderStartTime = roundfloorTime + (bucketWidth / 2);
            }
        }
        return sliderStartTime;
    }

    private long roundOffSliderEndTime(long sliderEndTime, long sliderStartTime) {
        if (timeBean != null && timeBean.getDuration() < MAX_ACCURACY_WINDOW) {
            long roundfloorTime = (sliderEndTime / bucketWidth) * bucketWidth;
            if (checkValidDataPoint(roundfloorTime)) {
                sliderEndTime = roundfloorTime + (bucketWidth / 2);
            }

            // Keeps at least one second between start and end in this mode, e.g. a start of 11000
            // and an end of 11500 become 11000 and 12000.
            if (sliderEndTime - sliderStartTime < 1000L) {
                sliderEndTime = (sliderStartTime + 1000L);
            }
        }
        return sliderEndTime;
    }

    private boolean checkValidDataPoint(long floorDataTime) {
        // Checks the sample one bucket after the floor, the one that closes that bucket.
        return validGraphdataMap.containsKey(new Date(floorDataTime + bucketWidth));
    }

    public boolean isBarGraph() {
        // Durations up to and including fifteen minutes are drawn as bars; a null timeBean gives
        // false.
        if ((timeBean != null) && (timeBean.getDuration() <= FIFTEEN_MINUTES)) {
            return true;
        }
        return false;
    }

    public boolean alterGraphTimeDuration(String key) {
        // Only when the graph duration exceeds one minute: the state is pushed, then the graph
        // range is widened evenly to one minute around the unchanged window. E.g. a 20-second
        // window from 12:00:20 to 12:00:40 gets 20 seconds of padding on each side, giving
        // 12:00:00 to 12:01:00.
        if ((timeBean != null) && (timeBean.getDuration() > ONE_MINUTE)) {
            stackMapforPreviousTimeBean(key, true);
            long timeDiff = (ONE_MINUTE - (m_sliderEndDate.getTime() - m_sliderStartDate.getTime())) / 2;
            timeBean.setEndTime(new Date(m_sliderEndDate.getTime() + timeDiff));
            timeBean.setStartTime(new Date(m_sliderStartDate.getTime() - timeDiff));
            timeBean.setRange(GraphTimeRange.TIME_PERIOD._CUSTOM);
            timeBean.setSliderWindowStartTime(String.valueOf(m_sliderStartDate
                    .getTime()));
            timeBean.setSliderWindowEndTime(String.valueOf(m_sliderEndDate
                    .getTime()));
            reflectionMethodInvoke();
            return true;
        }
        return false;
    }

    private long adjustStartAndEndTimeOnPosition(long timeStampToLeftShift) {
        // For durations under two minutes, a time whose bucket lies in the last quarter of the
        // sample sequence is shifted left by up to 20 percent of a bucket, in proportion to its
        // position. E.g. with a width of 2000, 100 dates and position 90, the buffer is 400 and
        // the shift is 90*400/100 = 360 ms.
        if (timeBean != null && timeBean.getDuration() < MAX_ACCURACY_WINDOW && seqList != null && !seqList.isEmpty()) {
            int MAX_BUFFER = (int) (0.2 * bucketWidth);

            long roundoffTime = (timeStampToLeftShift / bucketWidth) * bucketWidth;

            // A bucket start that is not among the dates gives -1, so it is not shifted.
            int positionOfTimeSelector = seqList.indexOf(new Date(roundoffTime));
            int n = seqList.size();

            if (positionOfTimeSelector > (0.75 * n)) {

                long leftshift = (positionOfTimeSelector * MAX_BUFFER) / n;

                timeStampToLeftShift -= leftshift;
            }
        }
        return timeStampToLeftShift;
    }

    private void reflectionMethodInvoke() {
        // Looks up a named bean and calls its no-argument getActiveThreadGraphData through
        // reflection to reload the graph data. Any failure, including a null bean or a missing
        // method, is only logged at finer level, and the refreshes below still run.
        Object bean = EMObjectUtil.getEMObject(JdaasAdminUserSummaryView.BEAN_NAME);
        try {
            final Method method = bean.getClass().getMethod("getActiveThreadGraphData");
            method.invoke(bean);
        } catch (final Exception e) {
            logger.finer("failed to execute callback function : getActiveThreadGraphData", e);
        }        
        UIUtil.refreshComponent("timeDis");
        UIUtil.refreshComponent("timeSel");
        UIUtil.refreshComponent("durCard");
    }
}
