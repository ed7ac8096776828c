/*
 * Flattens one comparison result into a single record. It holds the task's identity and type, the
 * comparison's id, name and start, update and end times, the reference and changed trials, and one
 * metric with its overall impact and a value from each trial. Every field is a boxed or reference
 * type filled only by its setter, so anything unset is null. The three comparison dates go to JSON
 * through DateToISO8601StringSerializer.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * @brief The pojo (plain-old-java-object) used to hold a summarized task details of the latest comparison execution of the task
 */
public class SummarizeLatestComparisonDetails
{
    // Task info
    Integer taskId;
    String taskName;
    String taskOwner;
    String taskType;
    String taskTypeDisplayName;
    // Comparison info
    Integer comparisonId;
    String comparisonName;
    /**
     * Three separate timestamps for the comparison; any of them may be null, for example
     * comparisonTimeEnded when no end time was set.
     */
    Date comparisonTimeStarted;
    Date comparisonTimeUpdated;
    Date comparisonTimeEnded;
    // Trial info
    Integer referenceTrialId;
    String referenceTrialName;
    /**
     * The changed and reference trials are kept as separate id and name pairs; nothing here checks
     * that the two ids differ or that each name matches its id.
     */
    Integer changedTrialId;
    String changedTrialName;
    /**
     * The metric fields describe a single metric; there is no list, so this record carries one
     * metric per comparison.
     */
    String metricName;
    String metricDisplayName;
    String metricUnit;
    /**
     * overallImpact is a Double while the two trial values are Long, and this class does not
     * derive it from them; it is stored exactly as given.
     */
    Double overallImpact;
    /**
     * Boxed Long values that stay null until set, so callers must check for null before unboxing
     * them.
     */
    Long referenceTrialMetricValue;
    Long changedTrialMetricValue;

    public SummarizeLatestComparisonDetails()
    {
    }

    public void setTaskId(Integer taskId)
    {
        this.taskId = taskId;
    }

    public Integer getTaskId()
    {
        return taskId;
    }

    public void setTaskName(String taskName)
    {
        this.taskName = taskName;
    }

    public String getTaskName()
    {
        return taskName;
    }

    public void setTaskOwner(String taskOwner)
    {
        this.taskOwner = taskOwner;
    }

    public String getTaskOwner()
    {
        return taskOwner;
    }

    public void setTaskType(String taskType)
    {
        this.taskType = taskType;
    }

    public String getTaskType()
    {
        return taskType;
    }
    
    /**
     * Despite its parameter name, this fills taskTypeDisplayName and leaves taskType unchanged;
     * setTaskType is the only setter for taskType.
     */
    public void setTaskTypeDisplayName(String taskType)
    {
        this.taskTypeDisplayName = taskType;
    }

    public String getTaskTypeDisplayName()
    {
        return taskTypeDisplayName;
    }

    public void setComparisonId(Integer comparisonId)
    {   
        this.comparisonId = comparisonId;
    }

    public Integer getComparisonId()
    {
        return comparisonId;
    }

    public void setComparisonName(String comparisonName)
    {    
        this.comparisonName = comparisonName;
    }

    public String getComparisonName()
    {
        return comparisonName;
    }

    public void setComparisonTimeStarted(Date comparisonTimeStarted)
    {   
        this.comparisonTimeStarted = comparisonTimeStarted;
    }
    /**
     * Jackson writes this getter's Date with DateToISO8601StringSerializer; the setter above
     * stores the Date unchanged.
     */
    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getComparisonTimeStarted()
    {
        return comparisonTimeStarted;
    }

    public void setComparisonTimeUpdated(Date comparisonTimeUpdated)
    {   
        this.comparisonTimeUpdated = comparisonTimeUpdated;
    }
    /**
     * Uses the same ISO 8601 serializer as the start time.
     */
    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getComparisonTimeUpdated()
    {
        return comparisonTimeUpdated;
    }

    public void setComparisonTimeEnded(Date comparisonTimeEnded)
    {   
        this.comparisonTimeEnded = comparisonTimeEnded;
    }
    /**
     * Uses the same serializer again, so all three comparison dates share one JSON format.
     */
    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getComparisonTimeEnded()
    {
        return comparisonTimeEnded;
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

    public void setReferenceTrialMetricValue(Long referenceTrialMetricValue)
    {
        this.referenceTrialMetricValue = referenceTrialMetricValue;
    }

    public Long getReferenceTrialMetricValue()
    {
        return referenceTrialMetricValue;
    }

    public void setChangedTrialMetricValue(Long changedTrialMetricValue)
    {
        this.changedTrialMetricValue = changedTrialMetricValue;
    }

    public Long getChangedTrialMetricValue()
    {
        return changedTrialMetricValue;
    }
}
