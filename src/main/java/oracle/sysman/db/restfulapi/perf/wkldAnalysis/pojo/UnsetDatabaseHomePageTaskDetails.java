/*
 * Carries the single task id of an unset-home-page request. validate has PerfUtils require taskId
 * with the same true flag. toString prints { taskId: null } while no id is set.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

public class UnsetDatabaseHomePageTaskDetails
{
  private Integer taskId;

  public void setTaskId(Integer taskId)
  {
    this.taskId = taskId;
  }

  public Integer getTaskId()
  {
    return taskId;
  }
  
  public void validate() throws IllegalArgumentException
  {
    PerfUtils.validateRequiredIntegerParameter("taskId", this.taskId, true);
  }
  
  @Override
  public String toString()
  {
    return "{ taskId: " + this.taskId + " }";
  }
  
}
