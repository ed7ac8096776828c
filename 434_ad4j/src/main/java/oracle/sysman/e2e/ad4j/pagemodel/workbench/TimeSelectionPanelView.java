/*
 * Backs the workbench date-range panel for either the primary graph or the compare graph, and
 * keeps the chosen start and end times in the matching GraphTimeBean from WorkbenchPageModel.
 * Preset buttons (doAll, do1Day and the others) and the custom dialog (processDateTimeDialog) set
 * the range on that bean through setTime or directly. For the primary graph, a row-count check
 * against the JVM data tables runs first so that oversized ranges are refused with an error
 * dialog. The two validators keep pending dialog values in temp_startDate and temp_endDate, and
 * the popup listeners reseed them from the bean. After a change on the primary graph in compare
 * modes, updatecompareWithGraph carries the new timing over to the compare graph.
 */
package oracle.sysman.e2e.ad4j.pagemodel.workbench;

import java.sql.Connection;
import java.util.Date;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.trace;
import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.e2e.view.ad4j.validators.UIValidator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Handles all activities related to data range selection.
 */
public class TimeSelectionPanelView {
    /**
     * View-scope key under which this bean is registered.
     */
    public static final String BEAN_NAME = "viewScope.emas_ad4j_vew_workbench_TimeSelectionPanelView";
    private static Logger s_log = Logger.getLogger("TimeSelectionPanelView.class");
    /**
     * Highest row count doPrereqCheck accepts; the comparison is inclusive, so exactly 2,000,000
     * rows still passes.
     */
    Integer MAX_RECORD_COUNT = 2000000; //limit on the number of records to load
    /**
     * One minute in milliseconds (60,000), the shortest custom range processDateTimeDialog
     * accepts.
     */
    private final int _1MIN = 1000 * 60;
    private String timeRangeDisplay = "";
    /**
     * startDate/endDate hold the last value read from the bean by the getters or pushed in by the
     * setters, and processDateTimeDialog reads them directly; the temp_ fields hold values typed
     * into the dialog but not yet applied.
     */
    private Date startDate, temp_startDate;
    private Date endDate, temp_endDate;
    /**
     * Chooses the bean graphTimeBean returns, and lets the compare graph skip the record-count
     * check and the propagation step in updatecompareWithGraph.
     */
    private boolean iscompareWithGraph = false;
    private String traceID;

    /**
     * Counts poll rows for the bound JVM id list with no time filter; it is used for the all-time
     * range. All four queries bind the id array as their last parameter.
     */
    private static final String POLL_INC2_QRY = "select count(*) from jam_thread_poll_inc2 where "
        + " jvm_id in "
        + " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";
    /**
     * Same count limited to a poll_id window; callers bind the window bounds in seconds, since
     * they divide millisecond times by 1000.
     */
    private static final String POLL_INC2_IWTH_BIND_VARS_QRY = "select count(*) from jam_thread_poll_inc2 where poll_id between ? and ? and "
        + " jvm_id in "
        + " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";
    /**
     * Poll-row count on the jam_thread_poll_inc table, also bound with second-based bounds.
     */
    private static final String POLL_INC_QRY = "select count(*) from jam_thread_poll_inc where poll_id between ? and ? and "
        + " jvm_id in "
        + " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";
    /**
     * Sample count on jam_thread_samples; sample_no is bound with raw millisecond times, not
     * seconds.
     */
    private static final String JAM_THREAD_SUMMARY_QRY = "select count(*) from jam_thread_samples where sample_no between ? and ? and "
        + " jvm_id in "
        + " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";


    /**
     * Returns the compare graph's bean when iscompareWithGraph is set, otherwise the current
     * graph's bean, so every read and write in this class targets one graph.
     */
    private GraphTimeBean graphTimeBean() {
        return (iscompareWithGraph ? WorkbenchPageModel.getInstance().getCompareWithGraphTimeBean()
                : WorkbenchPageModel.getInstance().getCurrentGraphTimeBean());
    }

    public String getRange() {
        GraphTimeRange graphTime = graphTimeBean();
        return (graphTime.getRange().toString());
    }

    /**
     * Used to build the panel for the compare graph when passed true.
     */
    public TimeSelectionPanelView(Boolean iscompareWithGraph) {
        super();
        this.iscompareWithGraph = iscompareWithGraph;
    }

    /**
     * Default instance drives the primary graph, since iscompareWithGraph stays false.
     */
    public TimeSelectionPanelView() {
        super();
    }

    private boolean isValidInterval(Date date1, Date date2) {

        // Equal dates compare as 0 and so count as valid; only a start strictly after the end is
        // rejected.
        int res = date1.compareTo(date2);

        if (res > 0) {
            return false;
        }

        return true;
    }

    public void validateStartDate(FacesContext facesContext,
                                  UIComponent uiComponent, Object value) {

        // The new start is paired with the pending end, or with the applied endDate when no end
        // has been typed yet.
        temp_startDate = (Date) value;
        if (temp_endDate == null)
            temp_endDate = endDate;
        // With no end known at all, the start is accepted without a check.
        if (temp_endDate != null) {
            boolean result = isValidInterval(temp_startDate, temp_endDate);
            if (!result) {
                UIValidator.showValidatorException(UIUtil.getNLSString("START_DATE_ERROR_MSG"));
            } else {
                RichInputDate endRIDate = null;
                // Compare modes render the panel under the timeS1 naming container and other modes
                // under timeSel, so the component id must match the active mode.
                if (JvmdCardView.getInstance().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET
                        || JvmdCardView.getInstance().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) {
                    endRIDate =
                        (RichInputDate)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:timeS1:endDateInput");
                } else {
                    endRIDate =
                        (RichInputDate)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:timeSel:endDateInput");
                }
                // Pushes the end value back into its input and re-renders it, so both fields show
                // a consistent pair once the start passes.
                endRIDate.setValue(temp_endDate);
                AdfFacesContext.getCurrentInstance().addPartialTarget(endRIDate);
            }
        }
        return;
    }

    public void validateEndDate(FacesContext facesContext,
                                UIComponent uiComponent, Object value) {

        // Mirror of validateStartDate: checks the typed end against the pending or applied start,
        // and on success writes the start back into its own input.
        temp_endDate = (Date) value;
        if (temp_startDate == null)
            temp_startDate = startDate;
        if (temp_startDate != null) {
            boolean result = isValidInterval(temp_startDate, temp_endDate);
            if (!result) {
                UIValidator.showValidatorException(UIUtil.getNLSString("END_DATE_ERROR_MSG"));
            } else {
                RichInputDate startRIDate = null;
                if (JvmdCardView.getInstance().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET
                        || JvmdCardView.getInstance().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) {
                    startRIDate =
                        (RichInputDate)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:timeS1:startDateInput");
                } else {
                    startRIDate =
                        (RichInputDate)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:timeSel:startDateInput");
                }
                startRIDate.setValue(temp_startDate);
                AdfFacesContext.getCurrentInstance().addPartialTarget(startRIDate);
            }
        }
        return;
    }


    public void processDateTimeDialog() {

        // Ranges under a minute are refused: for example 10:00:00 to 10:00:30 gives 30,000 ms,
        // which is below 60,000, so the duerror popup is shown and the bean is left unchanged.
        if (endDate.getTime() - startDate.getTime() < _1MIN) {

            RichPopup popup = null;
            if (JvmdCardView.getInstance().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET
                    || JvmdCardView.getInstance().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) {
                popup = (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:timeS1:duerror");
            } else {
                popup = (RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:timeSel:duerror");
            }
            if (popup != null) {
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                popup.show(hints);
            }
            return;
        }

        // Only the primary graph is checked against MAX_RECORD_COUNT; the custom start and end are
        // passed in milliseconds so getRecordCount can choose a table by interval length.
        if (iscompareWithGraph ||
            doPrereqCheck(GraphTimeRange.TIME_PERIOD._CUSTOM,
                          Long.valueOf(startDate.getTime()), Long.valueOf(endDate.getTime()))) {

            GraphTimeBean graphTime = graphTimeBean();
            // Flags the slider for retiming before the bean is changed; the range is then marked
            // _CUSTOM and the default graph points are rebuilt for the selected master graph.
            WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
            graphTime.setStartTime(startDate);
            graphTime.setEndTime(endDate);
            graphTime.setRange(GraphTimeRange.TIME_PERIOD._CUSTOM);
            graphTime.setDefaultGraphPoints(JvmdCardView.getInstance().getMasterGraphSelected(),
                                            WorkbenchPageModel.getInstance().getGraphPointType());
            UIUtil.refreshComponents("timeDis");
            UIUtil.refreshComponents("timeSel");
        }
    }

    public void popupCompTimeCanceledListener(PopupCanceledEvent event) {
    }


    /**
     * Set time interval to all time
     */
    public void doAll() {

        // The same guard is used by do1Day, do2Hours, do1Hour and do15Minutes: the compare graph
        // always proceeds, and the primary graph proceeds only if the count check passes.
        if (iscompareWithGraph || doPrereqCheck(GraphTimeRange.TIME_PERIOD._ALL)) {

            GraphTimeBean graphTime = graphTimeBean();
            // setPeriod runs before setTime, which for _ALL replaces the start and end with the
            // data's min and max poll ids or a trace's own bounds.
            graphTime.setPeriod(GraphTimeRange.TIME_PERIOD._ALL);
            setTime(GraphTimeRange.TIME_PERIOD._ALL);
            WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
            graphTime.setDefaultGraphPoints(JvmdCardView.getInstance().getMasterGraphSelected(),
                                            WorkbenchPageModel.getInstance().getGraphPointType());
            UIUtil.refreshComponents("timeDis");
            // Clears cached communicators and, in compare modes, carries the new timing to the
            // compare graph.
            updatecompareWithGraph();
        }
    }

    /**
     * Set time interval to 30 days
     */
    public void do30Days() {
        // Unlike the shorter presets, the 30-, 15- and 7-day handlers run no count check, rebuild
        // no graph points and do not call updatecompareWithGraph.
        GraphTimeRange graphTime = graphTimeBean();
        graphTime.setRange(GraphTimeRange.TIME_PERIOD._30DAY);
        setTime(GraphTimeRange.TIME_PERIOD._30DAY);
    }

    /**
     * Set time interval to 1 day
     */
    public void do1Day() {
        if (iscompareWithGraph || doPrereqCheck(GraphTimeRange.TIME_PERIOD._1DAY)) {
            GraphTimeBean graphTime = graphTimeBean();
            graphTime.setPeriod(GraphTimeRange.TIME_PERIOD._1DAY);

            WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
            graphTime.setDefaultGraphPoints(JvmdCardView.getInstance().getMasterGraphSelected(),
                                            WorkbenchPageModel.getInstance().getGraphPointType());
            setTime(GraphTimeRange.TIME_PERIOD._1DAY);
            UIUtil.refreshComponents("timeDis");
            updatecompareWithGraph();
        }
    }

    /**
     * Set time interval to 2 hours
     */
    public void do2Hours() {

        if (iscompareWithGraph || doPrereqCheck(GraphTimeRange.TIME_PERIOD._2HOURS)) {
            GraphTimeBean graphTime = graphTimeBean();
            graphTime.setPeriod(GraphTimeRange.TIME_PERIOD._2HOURS);

            WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
            setTime(GraphTimeRange.TIME_PERIOD._2HOURS);
            graphTime.setDefaultGraphPoints(JvmdCardView.getInstance().getMasterGraphSelected(),
                                            WorkbenchPageModel.getInstance().getGraphPointType());
            UIUtil.refreshComponents("timeDis");
            updatecompareWithGraph();
        }
    }

    /**
     * Set time interval to 1 hour
     */
    public void do1Hour() {

        if (iscompareWithGraph || doPrereqCheck(GraphTimeRange.TIME_PERIOD._1HOUR)) {
            GraphTimeBean graphTime = graphTimeBean();
            graphTime.setPeriod(GraphTimeRange.TIME_PERIOD._1HOUR);
            WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
            setTime(GraphTimeRange.TIME_PERIOD._1HOUR);
            graphTime.setDefaultGraphPoints(JvmdCardView.getInstance().getMasterGraphSelected(),
                                            WorkbenchPageModel.getInstance().getGraphPointType());
            UIUtil.refreshComponents("timeDis");
            updatecompareWithGraph();
        }
    }

    /**
     * Set time interval to 15 minutes
     */
    public void do15Minutes() {
        if (iscompareWithGraph || doPrereqCheck(GraphTimeRange.TIME_PERIOD._15MINUTES)) {
            GraphTimeBean graphTime = graphTimeBean();
            graphTime.setPeriod(GraphTimeRange.TIME_PERIOD._15MINUTES);
            WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
            setTime(GraphTimeRange.TIME_PERIOD._15MINUTES);
            graphTime.setDefaultGraphPoints(JvmdCardView.getInstance().getMasterGraphSelected(),
                                            WorkbenchPageModel.getInstance().getGraphPointType());
            UIUtil.refreshComponents("timeDis");
            updatecompareWithGraph();
        }
    }

    /**
     * Set time interval to 15 days
     */
    public void do15Days() {
        GraphTimeRange graphTime = graphTimeBean();
        graphTime.setPeriod(GraphTimeRange.TIME_PERIOD._15DAY);
        setTime(GraphTimeRange.TIME_PERIOD._15DAY);
    }

    /**
     * Set time interval to 7 days
     */
    public void do7Days() {
        GraphTimeRange graphTime = graphTimeBean();
        graphTime.setPeriod(GraphTimeRange.TIME_PERIOD._7DAY);
        setTime(GraphTimeRange.TIME_PERIOD._7DAY);
    }

    /**
     * Checks that the number of records in the given time interval does not exceed
     * MAX_RECORD_COUNT; shows an error dialog if it does.
     * If the count cannot be determined the check passes.
     * @param timeInterval - the selected time period
     */
    private boolean doPrereqCheck(GraphTimeRange.TIME_PERIOD timeInterval) {
        // A preset passes no explicit times, so getRecordCount measures a window ending now.
        return (doPrereqCheck(timeInterval, null, null));
    }

    private boolean doPrereqCheck(GraphTimeRange.TIME_PERIOD timeInterval, Long startTime, Long endTime) {
        try {
            // A null count from getRecordCount fails to unbox in this comparison; the exception is
            // caught below and the check passes.
            if (getRecordCount(timeInterval, startTime, endTime) <=
                MAX_RECORD_COUNT) { //within the limit, no message is displayed
                return true;
            } else {
                // The same message text is used as both title and body of the error dialog.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS206),
                                              UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS206), false);
                return false;
            }
        } catch (Exception e) {
            // Any failure while counting, including a null count, lets the change go ahead.
            return true;
        }
    }

    /**
     * Choose which table to retrieve from on the basis of the time period selected
     * and count the records of the selected JVMs in that period.
     */
    public static Integer getRecordCount(GraphTimeRange.TIME_PERIOD period,
                                         Long startTime, Long endTime) {

        String recCountSQL = "";
        Object[] bindVars = null;

        try {

            // Preset windows end at the current time, not at the end time stored in the graph
            // bean.
            Date m_endTime = new Date();

            Connection conn = WorkbenchPageModel.getInstance().getConnection();

            // The table is chosen by period: _ALL and _1DAY use jam_thread_poll_inc2, _2HOURS uses
            // jam_thread_poll_inc, and _1HOUR and _15MINUTES use jam_thread_samples. The bounds
            // are in seconds for the first two tables and in milliseconds for the samples table.
            if (period == GraphTimeRange.TIME_PERIOD._ALL) {
                recCountSQL = POLL_INC2_QRY;
                bindVars = new Object[] { commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray()) };
            } else if (period == GraphTimeRange.TIME_PERIOD._1DAY) {
                recCountSQL = POLL_INC2_IWTH_BIND_VARS_QRY;
                bindVars = new Object[] { ((m_endTime.getTime() - ((GraphTimeRange._1DAY))) / 1000), m_endTime.getTime() / 1000,
                                             commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray())  };
            } else if (period == GraphTimeRange.TIME_PERIOD._2HOURS) {
                recCountSQL = POLL_INC_QRY;
                bindVars = new Object[] { ((m_endTime.getTime() - ((GraphTimeRange._2HR))) / 1000), m_endTime.getTime() / 1000,
                                          commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray()) };
            } else if (period == GraphTimeRange.TIME_PERIOD._1HOUR) {
                recCountSQL = JAM_THREAD_SUMMARY_QRY;
                bindVars = new Object[] { m_endTime.getTime() - (GraphTimeRange._1HR), m_endTime.getTime(),
                                          commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray())  };
            } else if (period == GraphTimeRange.TIME_PERIOD._15MINUTES) {
                recCountSQL = JAM_THREAD_SUMMARY_QRY;
                bindVars = new Object[] { m_endTime.getTime() - (GraphTimeRange._15MIN), m_endTime.getTime(),
                                          commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray()) };
            }

            // For any other period, or for a custom range missing a time or with start after end,
            // no branch sets a query and recCountSQL stays empty.
            if (period == GraphTimeRange.TIME_PERIOD._CUSTOM) {
                //Qualify for processing only if both times are given
                if (startTime != null && endTime != null) {
                    if (startTime <= endTime) {

                        long interval = endTime - startTime;
                        // Custom ranges longer than twice _2HR use poll_inc2, those longer than
                        // _1HR use poll_inc, and shorter ones use samples. So an interval between
                        // _1HR and 2 × _2HR binds startTime/1000 and endTime/1000 to POLL_INC_QRY.
                        if (interval > ((2L * GraphTimeRange._2HR))) {
                            recCountSQL = POLL_INC2_IWTH_BIND_VARS_QRY;
                            bindVars = new Object[] { startTime / 1000, endTime / 1000,
                                                      commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray()) };
                        } else if (interval > (GraphTimeRange._1HR)) {
                            recCountSQL = POLL_INC_QRY;
                            bindVars = new Object[] { startTime / 1000, endTime / 1000,
                                                      commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray()) };
                        } else {
                            recCountSQL = JAM_THREAD_SUMMARY_QRY;
                            bindVars = new Object[] { startTime, endTime, 
                                                      commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray()) };
                        }
                    }
                }

            }
            List<Object[]> resultSet =
                DbDAL.executeQuery(conn, recCountSQL, bindVars);
            // The first column of the first row is cast to String and parsed; any exception on the
            // way, including an empty result, makes the method return null.
            return Integer.parseInt((String)resultSet.get(0)[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Change time interval
     */
    public void setTime(GraphTimeRange.TIME_PERIOD period) {
        GraphTimeRange graphTime = graphTimeBean();
        JvmdCardView jvmdCardView = JvmdCardView.getInstance();
        String traceId = null;
        // A baseline set's trace supplies the time bounds; for the compare graph, a compare-to
        // baseline trace overrides it.
        if (jvmdCardView.getWorkbenchSet().baselineName != null &&
            !jvmdCardView.getWorkbenchSet().baselineName.isEmpty()) {
            traceId = jvmdCardView.getWorkbenchSet().getBaselineTraceId();
        }
        if (iscompareWithGraph && jvmdCardView.getWorkbenchSet().compareToBaselineName != null &&
            !jvmdCardView.getWorkbenchSet().compareToBaselineName.isEmpty()) {
            traceId = jvmdCardView.getWorkbenchSet().getCompareToBaselineTraceId();
        }
        if (traceId != null && !traceId.isEmpty()) {
            try {
                // The trace's start and end come back as millisecond strings; a failed lookup is
                // ignored and the bean keeps its previous times.
                List<Object[]> time = trace.getStartEndDate(WorkbenchPageModel.getInstance().getConnection(), traceId);

                if (time.size() > 0 && time.get(0) != null) {
                    long start = Long.valueOf((String)time.get(0)[0]).longValue();
                    long end = Long.valueOf((String)time.get(0)[1]).longValue();
                    graphTime.setStartTime(new Date(start));
                    graphTime.setEndTime(new Date(end));
                }
            } catch (Exception e) {

            }
            // For any period other than _ALL, the start is moved back from the trace's end by
            // period.getTime(), so the window sits at the end of the trace. For example, _1HOUR
            // shows the trace's final hour.
            if (period != GraphTimeRange.TIME_PERIOD._ALL)
                graphTime.setStartTime(new Date(graphTime.getEndTime().getTime() - period.getTime()));
        } else {
            if (period == GraphTimeRange.TIME_PERIOD._ALL) {
                try {

                    String minMaxSQL = "select min(poll_id), max(poll_id) from jam_thread_poll_inc2 where "
                        + " jvm_id in "
                        + " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) ";

                    Connection conn = WorkbenchPageModel.getInstance().getConnection();
                    List<Object[]> resultSet =
                        DbDAL.executeQuery(conn, minMaxSQL, new Object[] { commonUtil.getJvmdIdsArray(conn, WorkbenchPageModel.getInstance().getJvmIdsIntArray()) });

                    // min and max poll_id are in seconds and are scaled by 1000 to millisecond
                    // Dates, so all time ranges span the stored data for the selected JVMs.
                    long start = Long.valueOf((String)resultSet.get(0)[0]).longValue();
                    long end = Long.valueOf((String)resultSet.get(0)[1]).longValue();

                    graphTime.setStartTime(new Date(start * 1000));
                    graphTime.setEndTime(new Date(end * 1000));
                } catch (Exception e) {
                    // If the min/max lookup fails, for example when there are no rows, the range
                    // falls back to one day.
                    graphTime.setRange(GraphTimeRange.TIME_PERIOD._1DAY);
                }
            } else {
                // Without a trace, the bean computes the window for the period itself.
                graphTime.setRange(period);
            }
        }
        UIUtil.refreshComponent("timeDis");
    }

    private void updatecompareWithGraph() {
        //clean cached viewModel instance to force regeneration of the communicatorMap
        WorkbenchPageModel.getInstance().cleanCommunicatorMap();

        if (iscompareWithGraph)
            return;

        if (JvmdCardView.getInstance().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET
                || JvmdCardView.getInstance().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) {
            // A compare bean without a trace is rebuilt from the current bean's time scale; one
            // tied to a trace only takes the current bean's duration.
            if (WorkbenchPageModel.getInstance().getCompareWithGraphTimeBean().getTraceId() == null) {
                WorkbenchPageModel.getInstance().getCompareWithGraphTimeBean().initilizeTimeScaleForMetadataSet(WorkbenchPageModel.getInstance().getCurrentGraphTimeBean());
            } else {
                WorkbenchPageModel.getInstance().getCompareWithGraphTimeBean().updateTime(WorkbenchPageModel.getInstance().getCurrentGraphTimeBean().getDuration());
            }
        }
    }


    /**
     * Set time range data
     */
    public void setTimeRangeDisplay(String timeRangeDisplay) {
        this.timeRangeDisplay = timeRangeDisplay;
    }

    /**
     * Get time range data
     */
    public String getTimeRangeDisplay() {
        // Derived from the bean's duration on every read.
        GraphTimeRange graphTime = graphTimeBean();
        return graphTime.getDurationString();
    }

    /**
     * Set start date of time range
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * get start date of time range
     */
    public Date getStartDate() {
        // Each read refreshes the field from the bean, replacing any value set earlier through
        // setStartDate.
        startDate = graphTimeBean().getStartTime();
        return startDate;
    }

    /**
     * set end date of time range
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * get end date of time range
     */
    public Date getEndDate() {
        // Each read refreshes the field from the bean, replacing any value set earlier through
        // setEndDate.
        endDate = graphTimeBean().getEndTime();
        return endDate;
    }

    /**
     * reset values for popup
     * @param event
     */
    public void actionOnDateTimePopUp(PopupFetchEvent event) {
        // Seeds the pending values from the applied range when the popup opens, so the validators
        // compare against the current range.
        temp_startDate = graphTimeBean().getStartTime();
        temp_endDate = graphTimeBean().getEndTime();
        UIUtil.refreshComponents("dateTimeDialog");
    }

    /**
     * reset values for popup
     * @param event
     */
    public void resetOnDateTimePopupClose(PopupCanceledEvent event) {
        // Drops any edits left in the cancelled dialog by reseeding the pending values from the
        // bean.
        temp_startDate = graphTimeBean().getStartTime();
        temp_endDate = graphTimeBean().getEndTime();
        UIUtil.refreshComponents("dateTimeDialog");
    }

}
