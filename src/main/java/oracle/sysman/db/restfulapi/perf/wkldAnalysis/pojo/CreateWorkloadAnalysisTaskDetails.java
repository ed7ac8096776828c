/*
 * Carries a create request's name, description, resource group, optional comparison and
 * type-specific details, and validates them in one pass. validate checks the plain fields' lengths
 * against the SPAConstants limits. It then hands off to the polymorphic taskTypeDetails and, when
 * present, to comparison. The ForSql getters give the name and resource group after
 * PerfUtils.prepNameForSQL, and they are kept out of JSON.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAConstants;

/**
 * The request to create a workload analysis task.
 */
public class CreateWorkloadAnalysisTaskDetails
{
  String name;
  String description;
  String resourceGroupName;
  ComparisonDetails comparison;
  TaskTypeDetails taskTypeDetails;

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

  public void setResourceGroupName(String resourceGroupName)
  {
    this.resourceGroupName = resourceGroupName;
  }

  public String getResourceGroupName()
  {
    return resourceGroupName;
  }

  public void setComparison(ComparisonDetails comparison)
  {
    this.comparison = comparison;
  }

  public ComparisonDetails getComparison()
  {
    return comparison;
  }

  public void setTaskTypeDetails(TaskTypeDetails taskTypeDetails)
  {
    this.taskTypeDetails = taskTypeDetails;
  }

  public TaskTypeDetails getTaskTypeDetails()
  {
    return taskTypeDetails;
  }

  public void validate() throws IllegalArgumentException
  {
    PerfUtils.validateRequiredParameter("name", name, SPAConstants.MAX_TASK_NAME_LENGTH);
    PerfUtils.validateOptionalParameter("description", description, SPAConstants.MAX_DESCRIPTION_LENGTH);
    PerfUtils.validateOptionalParameter("resourceGroupName", resourceGroupName, SPAConstants.MAX_RESOURCE_GROUP_NAME_LENGTH);
    // Must run before the next line, which calls validate on taskTypeDetails and would fail on
    // null.
    PerfUtils.validateRequiredParameter("taskTypeDetails", taskTypeDetails);
    // Runs the check of whichever subclass Jackson built from the taskTypeName property.
    taskTypeDetails.validate();
    if (comparison != null)
    {
      comparison.validate();
    }
  }

  /**
   * JsonIgnore keeps this derived value out of request and response bodies.
   */
  @JsonIgnore
  public String getNameForSql()
  {
    return PerfUtils.prepNameForSQL(getName());
  }

  @JsonIgnore
  public String getResourceGroupNameForSql()
  {
    return PerfUtils.prepNameForSQL(getResourceGroupName());
  }
}
