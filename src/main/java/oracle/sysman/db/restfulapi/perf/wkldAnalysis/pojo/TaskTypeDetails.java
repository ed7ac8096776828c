package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Task type details of a workload analysis task: the JSON property taskTypeName (the task type's value) selects the subclass.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "taskTypeName")
@JsonSubTypes({
    @JsonSubTypes.Type(value = OneTimeTaskDetails.class, name = "WKLD_ANALYSIS_ONE_TIME"),
    @JsonSubTypes.Type(value = AutoTaskDetails.class, name = "WKLD_ANALYSIS_AUTO")
})
public abstract class TaskTypeDetails
{
  String taskTypeDisplayName;

  public void setTaskTypeDisplayName(String taskTypeDisplayName)
  {
    this.taskTypeDisplayName = taskTypeDisplayName;
  }

  public String getTaskTypeDisplayName()
  {
    return taskTypeDisplayName;
  }

  public abstract void validate() throws IllegalArgumentException;
}
