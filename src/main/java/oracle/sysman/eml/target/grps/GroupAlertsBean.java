/*
 * Holds one group's alert summary for display: counts of warning alerts, critical alerts, total
 * alerts and metric errors, each with a destination string. The warning, critical and total counts
 * also have a second count suffixed 24. Nothing is computed here. Callers fill each value through
 * its setter and read it back through its getter. Counts default to 0 and destinations to null
 * until set.
 */
package oracle.sysman.eml.target.grps;

import org.apache.log4j.Category;

public class GroupAlertsBean
{
    private static final Category m_log = Category.getInstance( GroupAlertsBean.class);

    /**
     * Warning and critical values each come as a plain count, a 24 count and one destination
     * string shared by both counts.
     */
    private int m_warningCount;
    private int m_warningCount24;
    private String m_warningDest;

    private int m_criticalCount;
    private int m_criticalCount24;
    private String m_criticalDest;

    /**
     * The totals are stored as given, not derived from the warning and critical counts, so the
     * caller keeps the three consistent.
     */
    private int m_totalAlerts;
    private int m_totalAlerts24;
    private String m_totalAlertsDest;

    private int m_metricErrorCount;
    private String m_metricErrorDest;
    /**
     * The history destination has no count paired with it.
     */
    private String m_alertHistoryDest;

    /**
     * Leaves every count at 0 and every destination at null. A caller must set each value it later
     * reads.
     */
    public GroupAlertsBean()
    {
    }

    // Getters and Setters

    public void setWarningCount( int warningCount)
    {
        m_warningCount = warningCount;
    }

    public int getWarningCount()
    {
        return m_warningCount;
    }

    public void setWarningDest( String warningDest)
    {
        m_warningDest = warningDest;
    }

    public String getWarningDest()
    {
        return m_warningDest;
    }


    public void setCriticalCount( int criticalCount)
    {
        m_criticalCount = criticalCount;
    }

    public int getCriticalCount()
    {
        return m_criticalCount;
    }

    public void setCriticalDest( String criticalDest)
    {
        m_criticalDest = criticalDest;
    }

    public String getCriticalDest()
    {
        return m_criticalDest;
    }

    public void setTotalAlerts( int totalAlerts)
    {
        m_totalAlerts = totalAlerts;
    }

    public int getTotalAlerts()
    {
        return m_totalAlerts;
    }

    public void setTotalAlerts24( int totalAlerts24)
    {
        m_totalAlerts24 = totalAlerts24;
    }

    public int getTotalAlerts24()
    {
        return m_totalAlerts24;
    }

    public void setMetricErrorCount( int metricErrorCount)
    {
        m_metricErrorCount = metricErrorCount;
    }

    public int getMetricErrorCount()
    {
        return m_metricErrorCount;
    }

    public void setMetricErrorDest( String metricErrorDest)
    {
        m_metricErrorDest = metricErrorDest;
    }

    public String getMetricErrorDest()
    {
        return m_metricErrorDest;
    }

    public void setWarningCount24( int warningCount24)
    {
        m_warningCount24 = warningCount24;
    }

    public int getWarningCount24()
    {
        return m_warningCount24;
    }

    public void setCriticalCount24( int criticalCount24)
    {
        m_criticalCount24 = criticalCount24;
    }

    public int getCriticalCount24()
    {
        return m_criticalCount24;
    }

    public void setTotalAlertsDest( String totalAlertsDest)
    {
        m_totalAlertsDest = totalAlertsDest;
    }

    public String getTotalAlertsDest()
    {
        return m_totalAlertsDest;
    }

    public void setAlertHistoryDest( String alertHistoryDest)
    {
        m_alertHistoryDest = alertHistoryDest;
    }

    public String getAlertHistoryDest()
    {
        return m_alertHistoryDest;
    }
}
