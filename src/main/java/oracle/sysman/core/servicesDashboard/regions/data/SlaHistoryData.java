/*
 * Holds one row of service level history: the SLA and SLO ids it belongs to, a status code, the
 * period's begin and end dates, a begin label already formatted as text, and day counts. It has no
 * logic of its own; values come in through setters and leave through getters.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

import java.sql.Date;

/**
 *
 * <p>Provides the data to display the service level history SLA information.
 * Holds information about Start Date and Number of Days for each SLA STATUS.
 */

public class SlaHistoryData
{

    private String targetGuid ;
    private int slaId;
    private int sloId;
    private int status;
    /**
     * java.sql.Date rather than java.util.Date, so a date read from a JDBC row can be stored as
     * is.
     */
    private Date period_begin_date;
    private Date period_end_date;
    private double period_duration;
    /**
     * Kept apart from period_begin_date and never derived from it, so the caller must set both to
     * match.
     */
    private String period_begin_display;
    /**
     * Day counts are doubles, so 36 hours is held as 1.5 rather than being cut to 1.
     */
    private double upNumDays;
    private double activeNumDays;
    private double overallActiveNumDays ;



    public void setTargetGuid(String targetGuid)
    {
        this.targetGuid = targetGuid;
    }

    public void setSlaId(int slaId)
    {
        this.slaId = slaId;
    }

    public void setSloId(int sloId)
    {
        this.sloId = sloId;
    }


    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }

    public void setPeriod_begin_date(Date period_begin_date)
    {
        this.period_begin_date = period_begin_date;
    }

    public void setPeriod_end_date(Date period_end_date)
    {
        this.period_end_date = period_end_date;
    }

    public void setPeriod_begin_display(String period_begin_display)
    {
        this.period_begin_display = period_begin_display;
    }

    public String getPeriod_begin_display()
    {
        return period_begin_display;
    }

    public Date getPeriod_begin_date()
    {
        return period_begin_date;
    }

    public void setUpNumDays(double upNumDays)
    {
        this.upNumDays = upNumDays;
    }

    public double getUpNumDays()
    {
        return upNumDays;
    }

    public void setActiveNumDays(double activeNumDays)
    {
        this.activeNumDays = activeNumDays;
    }

    public double getActiveNumDays()
    {
        return activeNumDays;
    }

    public void setOverallActiveNumDays(double overallActiveNumDays)
    {
        this.overallActiveNumDays = overallActiveNumDays;
    }

    public double getOverallActiveNumDays()
    {
        return overallActiveNumDays;
    }

    public Date getPeriod_end_date()
    {
        return period_end_date;
    }
}
