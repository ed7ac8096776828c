/*
 * Holds one row of execution statistics for a single time window. The constructor builds each
 * lookup key by joining a status prefix, "_INTERVAL_IN_MIN_" and the window length. It then reads
 * the matching count strings from the supplied map and keeps them for the getters. Counts that are
 * missing or empty become the string "DATA_NOT_AVAILABLE". The row name is filled in only when
 * JobExecSummaryInterval knows the window length. The link fields are read by getters but not
 * assigned in this class, so they return their empty-string defaults.
 */
package oracle.sysman.core.jobs.ui.health;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.LangUtil;

/*
 * This class represents Constants for statistics count of  Running, Completed, Delayed and Total Scheduled executions
 * for a given interval in minutes.
 * 
 * The appropriate statistics count is being fetched in the constructor and is stored in the objects of the class.
 * 
 * */

public class ExecutionsTableRow
{
    /*
     * EXECUTION Satus keys
     * 
     * */
    private static final String RUNNING = "EXECUTING_STATUS";
    private static final String COMPLETE = "COMPLETED_STATUS";
    /**
     * The delayed count is read under the SCHEDULED_STATUS prefix, so getDelayed returns the
     * scheduled-status value from the map.
     */
    private static final String DELAYED = "SCHEDULED_STATUS";
    private static final String OTHERS = "OTHERS_STATUS";
    private static final String ALL = "ALL_STATUS";
    @Deprecated
    private static final String AVG_DELAY = "AVERAGE_DELAY";
    /*
     * Used in concatenation... 
     * */
    private static final String INTERVAL_IN_MIN = "_INTERVAL_IN_MIN_";

    private String m_sched_total;
    private String m_totalLink = "";
    private String m_running;
    private String m_runningLink = "";
    private String m_complete;
    private String m_delayed;
    private String m_delayedLink = "";
    private String m_others;
    private String m_othersLink = "";
    @Deprecated
    private String m_avg_delay;
    private String m_name = "";

    public ExecutionsTableRow(HttpServletRequest request, ServletContext context, HashMap infoMap,
            int interval_min)
    {
        /* 
         * Storing infomap values of the form
         * SCHEDULED_STATUS_INTERVAL_IN_MIN_30.... | SCHEDULED_STATUS_INTERVAL_IN_MIN_1440
         * COMPLETED_STATUS_INTERVAL_IN_MIN_30.... | COMPLETED_STATUS_INTERVAL_IN_MIN_1440
         * EXECUTING_STATUS_INTERVAL_IN_MIN_30.... | EXECUTING_STATUS_INTERVAL_IN_MIN_1440
         * OTHERS_STATUS_INTERVAL_IN_MIN_30....| OTHERS_STATUS_INTERVAL_IN_MIN_1440
         * ALL_STATUS_INTERVAL_IN_MIN_30.... | ALL_STATUS_INTERVAL_IN_MIN_1440
         * AVERAGE_DELAY_INTERVAL_IN_MIN_30.... |AVERAGE_DELAY_INTERVAL_IN_MIN_1440..
         * */

        String appLbl = INTERVAL_IN_MIN + Integer.toString(interval_min);

        // Example: interval_min 30 gives appLbl "_INTERVAL_IN_MIN_30", so the total is read from
        // "ALL_STATUS_INTERVAL_IN_MIN_30" and the running count from
        // "EXECUTING_STATUS_INTERVAL_IN_MIN_30".
        String totalLabel = ALL + appLbl;
        String runningLabel = RUNNING + appLbl;
        String completLabel = COMPLETE + appLbl;
        String delayedLabel = DELAYED + appLbl;
        String othersLabel = OTHERS + appLbl;
        String avg_delayLabel = AVG_DELAY + appLbl;

        // The map is raw, so each value is cast to String; a value of another type would throw
        // ClassCastException here.
        m_running = SetZeroIfEmpty((String) infoMap.get(runningLabel));
        m_complete = SetZeroIfEmpty((String) infoMap.get(completLabel));
        m_delayed = SetZeroIfEmpty((String) infoMap.get(delayedLabel));
        m_others = SetZeroIfEmpty((String) infoMap.get(othersLabel));
        m_sched_total = SetZeroIfEmpty((String) infoMap.get(totalLabel));
        m_avg_delay = SetZeroIfEmpty((String) infoMap.get(avg_delayLabel));

        /* 
         * The row name is only set for known interval values
         *
         */
        JobExecSummaryInterval invl_obj = JobExecSummaryInterval
                .getJobExecSumInterval(interval_min);
        // When the lookup returns null for an interval it does not know, m_name keeps its empty
        // default.
        if (invl_obj != null) {
            // The name is localized with the request's locale, taken from the servlet request.
            m_name = invl_obj.text(request.getLocale());
        }
    }

    private String SetZeroIfEmpty(String s)
    {
        // Any value LangUtil.isEmpty rejects becomes the marker string; every other value is kept
        // exactly as given.
        return LangUtil.isEmpty(s) ? "DATA_NOT_AVAILABLE" : s;
    }

    public String getTotal()
    {
        return m_sched_total;
    }

    public String getTotalLink()
    {
        return m_totalLink;
    }

    public String getRunning()
    {
        return m_running;
    }

    public String getRunningLink()
    {
        return m_runningLink;
    }

    public String getComplete()
    {
        return m_complete;
    }

    public String getDelayed()
    {
        return m_delayed;
    }

    public String getDelayedLink()
    {
        return m_delayedLink;
    }

    public String getOthers()
    {
        return m_others;
    }

    public String getOthersLink()
    {
        return m_othersLink;
    }

    public String getAvg_delay()
    {
        return m_avg_delay;
    }

    public String getName()
    {
        return m_name;
    }
}
