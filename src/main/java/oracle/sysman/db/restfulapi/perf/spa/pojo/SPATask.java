/*
 * Holds one SPA task, built through its setters and read through its getters, with only two
 * conversions. The description is capped through PerfUtils.shorten on the way in, and the created
 * and updated dates are written to JSON by DateToISO8601StringSerializer. It also nests related
 * objects: the SQL tuning set, a user action, the most recent execution and job, the trials, the
 * comparison groupings and a scheduled job count. No setter checks for null, and every field is a
 * reference type, so any field left unset stays null.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;

public class SPATask extends PerfBaseResource
{
    /**
     * Fields have package access, so code in this package can assign them directly and bypass the
     * description cap in setDescription.
     */
    Integer id;
    String name;
    String owner;
    String description;
    Date timeCreated;
    Date timeUpdated;
    String taskTypeName;
    String taskTypeDisplayName;
    String taskStatusName;
    String taskStatusDisplayName;
    SQLTuningSetSummary sqlTuningSet;
    UserAction userAction;
    SPATaskExecution mostRecentTaskExecution;
    SPAJob mostRecentJobExecution;
    /**
     * Trials and comparisonGroupings hold the very list the setter received, not a copy, so later
     * changes to that list show through this task.
     */
    List<SPATaskExecution> trials;
    List<SPATaskExecutionGrouping> comparisonGroupings;
    /**
     * A boxed Integer, so it is null until set rather than zero.
     */
    Integer scheduledJobCount;

    public SPATask()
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

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setDescription(String description)
    {
        // The shortened value is what gets stored, with 256 as the limit passed to
        // PerfUtils.shorten, so getDescription may not return exactly what was set.
        this.description = PerfUtils.shorten(description, 256, true);
    }

    public String getDescription()
    {
        return description;
    }

    public void setTaskTypeName(String taskTypeName)
    {
        this.taskTypeName = taskTypeName;
    }

    public String getTaskTypeName()
    {
        return taskTypeName;
    }

    public void setTaskTypeDisplayName(String taskTypeDisplayName)
    {
        this.taskTypeDisplayName = taskTypeDisplayName;
    }

    public String getTaskTypeDisplayName()
    {
        return taskTypeDisplayName;
    }

    public void setTaskStatusName(String taskStatusName)
    {
        this.taskStatusName = taskStatusName;
    }

    public String getTaskStatusName()
    {
        return taskStatusName;
    }

    public void setTaskStatusDisplayName(String taskStatusDisplayName)
    {
        this.taskStatusDisplayName = taskStatusDisplayName;
    }

    public String getTaskStatusDisplayName()
    {
        return taskStatusDisplayName;
    }

    public void setTimeCreated(Date timeCreated)
    {
        this.timeCreated = timeCreated;
    }

    /**
     * Jackson writes this Date with DateToISO8601StringSerializer instead of its default Date
     * form; setTimeCreated stores the Date unchanged.
     */
    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getTimeCreated()
    {
        return timeCreated;
    }

    public void setTimeUpdated(Date timeUpdated)
    {
        this.timeUpdated = timeUpdated;
    }

    /**
     * Serialized the same way as timeCreated.
     */
    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getTimeUpdated()
    {
        return timeUpdated;
    }

    public void setSqlTuningSet(SQLTuningSetSummary sqlTuningSet)
    {
        this.sqlTuningSet = sqlTuningSet;
    }

    public SQLTuningSetSummary getSqlTuningSet()
    {
        return sqlTuningSet;
    }

    public void setUserAction(UserAction userAction)
    {
        this.userAction = userAction;
    }

    public UserAction getUserAction()
    {
    	return userAction;
    }

    public SPATaskExecution getMostRecentTaskExecution()
    {
        return mostRecentTaskExecution;
    }
    
    public void setMostRecentTaskExecution(SPATaskExecution mostRecentTaskExecution)
    {
        this.mostRecentTaskExecution=mostRecentTaskExecution;   
    }

    public SPAJob getMostRecentJobExecution()
    {
        return mostRecentJobExecution;
    }
    
    public void setMostRecentJobExecution(SPAJob mostRecentJobExecution)
    {
        this.mostRecentJobExecution=mostRecentJobExecution;   
    }

    public void setTrials(List<SPATaskExecution> executions)
    {
        this.trials=executions;
    }
    
    public List<SPATaskExecution> getTrials() {
        return trials;
    }

    public void setComparisonGroupings(List<SPATaskExecutionGrouping> grouping) {
        this.comparisonGroupings=grouping;
    }
    
    public List<SPATaskExecutionGrouping> getComparisonGroupings() {
        return comparisonGroupings;
    }

    public void setScheduledJobCount(Integer scheduledJobCount) {
        this.scheduledJobCount=scheduledJobCount;
    }
    
    public Integer getScheduledJobCount() {
        return scheduledJobCount;
    }
}
