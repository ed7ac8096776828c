/*
 * Holds one execution of an SPA task, a trial or a comparison. It covers identity, type and
 * status, three timestamps and progress. It also names the reference and changed trials, the
 * metric with its unit and overall impact, each trial's metric value, and the SQL tuning report's
 * name and owner. All state is set one field at a time through the setters. The only behavior
 * beyond plain access is on the three Date getters, which send the dates through
 * DateToISO8601StringSerializer when Jackson writes this object.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * @brief The pojo (plain-old-java-object) used to hold an SPA trial or comparison of a task
 */
public class SPATaskExecution
{
    /**
     * Integer, so an id that was never set stays null rather than zero.
     */
    Integer id;
    String name;
    String description;
    /**
     * Type and status each come as an internal name paired with a display name, and the setters
     * store the two separately.
     */
    String execTypeName;
    String execTypeDisplayName;
    String execStatusName;
    String execStatusDisplayName;
    /**
     * The setters keep the Date object they are given rather than a copy, so a caller that later
     * changes that Date changes this execution too.
     */
    Date timeStarted;
    Date timeUpdated;
    Date timeEnded;
    /**
     * A nested Progress object holding processed and total SQL counts; it stays null until
     * setProgress is called.
     */
    Progress progress;
    /**
     * The reference and changed trials are each given by id and by name, stored separately with no
     * check that they match.
     */
    Integer referenceTrialId;
    String referenceTrialName;
    Integer changedTrialId;
    String changedTrialName;
    String metricName;
    String metricDisplayName;
    String metricUnit;
    /**
     * Boxed Double, so an impact that was never set stays null rather than 0.0.
     */
    Double overallImpact;
    /**
     * Both trials' metric values are strings, not numbers, so nothing here does arithmetic on
     * them; metricUnit names their unit separately.
     */
    String referenceTrialMetricValue;
    String changedTrialMetricValue;
    /**
     * The tuning report is named by name and owner together, each with its own setter.
     */
    String sqlTuningReportName;
    String sqlTuningReportOwner;

    public SPATaskExecution()
    {
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setExecTypeName(String execTypeName)
    {
        this.execTypeName = execTypeName;
    }

    public String getExecTypeName()
    {
        return execTypeName;
    }

    public void setExecTypeDisplayName(String execTypeDisplayName)
    {
        this.execTypeDisplayName = execTypeDisplayName;
    }

    public String getExecTypeDisplayName()
    {
        return execTypeDisplayName;
    }

    public void setExecStatusName(String execStatusName)
    {
        this.execStatusName = execStatusName;
    }

    public String getExecStatusName()
    {
        return execStatusName;
    }

    public void setExecStatusDisplayName(String execStatusDisplayName)
    {
        this.execStatusDisplayName = execStatusDisplayName;
    }

    public String getExecStatusDisplayName()
    {
        return execStatusDisplayName;
    }

    public void setTimeStarted(Date timeStarted)
    {
        this.timeStarted = timeStarted;
    }

    /**
     * The serializer annotation sits on the getter, so it controls how Jackson writes this date.
     * setTimeStarted carries none, so reading JSON back in uses Jackson's default Date handling.
     */
    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getTimeStarted()
    {
        return timeStarted;
    }

    public void setTimeUpdated(Date timeUpdated)
    {
        this.timeUpdated = timeUpdated;
    }

    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getTimeUpdated()
    {
        return timeUpdated;
    }

    public void setTimeEnded(Date timeEnded)
    {
        this.timeEnded = timeEnded;
    }

    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getTimeEnded()
    {
        return timeEnded;
    }

    public void setProgress(Progress progress)
    {
        this.progress = progress;
    }

    public Progress getProgress()
    {
        return progress;
    }

    public void setReferenceTrialId(Integer referenceTrialId)
    {
        this.referenceTrialId = referenceTrialId;
    }

    public Integer getReferenceTrialId()
    {
        return referenceTrialId;
    }

    public void setReferenceTrialName(String referenceTrialName)
    {
        this.referenceTrialName = referenceTrialName;
    }

    public String getReferenceTrialName()
    {
        return referenceTrialName;
    }

    public void setChangedTrialId(Integer changedTrialId)
    {
        this.changedTrialId = changedTrialId;
    }

    public Integer getChangedTrialId()
    {
        return changedTrialId;
    }

    public void setChangedTrialName(String changedTrialName)
    {
        this.changedTrialName = changedTrialName;
    }

    public String getChangedTrialName()
    {
        return changedTrialName;
    }

    public void setMetricName(String metricName)
    {
        this.metricName = metricName;
    }

    public String getMetricName()
    {
        return metricName;
    }

    public void setMetricDisplayName(String metricDisplayName)
    {
        this.metricDisplayName = metricDisplayName;
    }

    public String getMetricDisplayName()
    {
        return metricDisplayName;
    }

    public void setMetricUnit(String metricUnit)
    {
        this.metricUnit = metricUnit;
    }

    public String getMetricUnit()
    {
        return metricUnit;
    }

    public void setOverallImpact(Double overallImpact)
    {
        this.overallImpact = overallImpact;
    }

    public Double getOverallImpact()
    {
        return overallImpact;
    }

    public void setReferenceTrialMetricValue(String referenceTrialMetricValue)
    {
        this.referenceTrialMetricValue = referenceTrialMetricValue;
    }

    public String getReferenceTrialMetricValue()
    {
        return referenceTrialMetricValue;
    }

    public void setChangedTrialMetricValue(String changedTrialMetricValue)
    {
        this.changedTrialMetricValue = changedTrialMetricValue;
    }

    public String getChangedTrialMetricValue()
    {
        return changedTrialMetricValue;
    }

    public void setSqlTuningReportName(String sqlTuningReportName)
    {
        this.sqlTuningReportName = sqlTuningReportName;
    }

    public String getSqlTuningReportName()
    {
        return sqlTuningReportName;
    }

    public void setSqlTuningReportOwner(String sqlTuningReportOwner)
    {
        this.sqlTuningReportOwner = sqlTuningReportOwner;
    }

    public String getSqlTuningReportOwner()
    {
        return sqlTuningReportOwner;
    }
}
