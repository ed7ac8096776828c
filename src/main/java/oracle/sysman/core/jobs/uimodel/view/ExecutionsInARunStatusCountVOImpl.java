package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.jobs.uimodel.applicationModule.JobAppModuleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 *  ViewObject implementation for the ExecutionsInARunStatusCount view object.
 */
public class ExecutionsInARunStatusCountVOImpl extends EMViewObjectImpl 
{
  /**
   * This is the default constructor (do not remove).
   */
  public ExecutionsInARunStatusCountVOImpl() 
  {
  }
  
  /**
   * Gets the variable value for job_run_id
   */
  
  public Raw getjob_run_id()
  {
      // The cast assumes the bind variable holds a Raw; getStatusCountMap binds a String to the
      // same name, and a read after that call would throw ClassCastException.
      return (Raw)getNamedWhereClauseParam("job_run_id");
  }

  
  /**
   * Sets <value> as the variable value for job_run_id
   */
  public void setjob_run_id(Raw job_run_id)
  {
      setNamedWhereClauseParam("job_run_id", job_run_id);
  }

    /**
     * Gets a HashMap having the execution status counts for the requested job run
     * @param jobRunId the job run to count executions for
     * @return map from status bucket to the number of executions in it
     */
    public Map<String,Integer> getStatusCountMap(String jobRunId) {
        // A new map is built per call; if the query returns no rows, it comes back empty and not
        // null.
        Map<String,Integer> statusCountMap = new HashMap<String,Integer>();

        JobAppModuleAMImpl appModule = (JobAppModuleAMImpl) this.getApplicationModule();
        // The query runs on the instance the application module exposes, not necessarily on this
        // object, so bind and row position change on that shared instance.
        ExecutionsInARunStatusCountVOImpl vo = (ExecutionsInARunStatusCountVOImpl) appModule.getExecutionsInARunStatusCount1();
        // A String is bound here, unlike the Raw that setjob_run_id takes.
        vo.setNamedWhereClauseParam("job_run_id", jobRunId);

        vo.executeQuery();

        while (vo.hasNext()) {
            Row row = vo.next();
            // A null count or bucket in a row would throw NullPointerException at intValue() or
            // toString().
            BigDecimal statusCount = (BigDecimal) row.getAttribute("StatusBucketCount");
            String statusBucket = row.getAttribute("StatusBucket").toString();
            // intValue() drops any fraction and wraps values outside the int range. If two rows
            // share a bucket text, the later count replaces the earlier one.
            statusCountMap.put(statusBucket, statusCount.intValue());
     }
        
        return statusCountMap;
    }
}
