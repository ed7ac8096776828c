package oracle.sysman.core.jobs.uimodel.results.pageModel;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import oracle.sysman.emSDK.job.model.Status;

/**
 * Serializable holder for the state of the job run page. The refreshed date starts as the time the
 * object was created.
 */
public class JobRunPageDTO implements Serializable
{
  
  /* Holds state of Page. Whether any row is selected. 
   * If yes the value is true; else false  
   */
  private boolean executionRowSelected = false; 
  
  /* Holds state of Page. Filter status */
  private int filterStatus;
  
  /*Id of the selected Execution*/
  private String selectedExecutionId;

  private Date refreshedDate = new Date();
  
  /* Holds state of Page. Maps each status to its execution count.
   */
  private Map<Status,Integer> statusExecutionCountMap;
  
   
  public void setSelectedExecutionId (String selectedExecutionId)
  {
    this.selectedExecutionId = selectedExecutionId;
  }

  public String getSelectedExecutionId ()
  {
    return selectedExecutionId;
  }

  public void setRefreshedDate (Date refreshedDate)
  {
    this.refreshedDate = refreshedDate;
  }

  public Date getRefreshedDate ()
  {
    return refreshedDate;
  }


  public void setStatusExecutionCountMap (Map<Status, Integer> statusExecutionCountMap)
  {
    this.statusExecutionCountMap = statusExecutionCountMap;
  }

  public Map<Status, Integer> getStatusExecutionCountMap ()
  {
    return statusExecutionCountMap;
  }

  public boolean isExecutionRowSelected ()
  {
    return executionRowSelected;
  }

  public void setExecutionRowSelected (boolean executionRowSelected)
  {
    this.executionRowSelected = executionRowSelected;
  }


  public int getFilterStatus ()
  {
    return filterStatus;
  }


  public void setFilterStatus (int filterStatus)
  {
    this.filterStatus = filterStatus;
  }
  
  
  
  
  
}
