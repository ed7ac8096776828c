package oracle.sysman.core.jobs.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 *  ViewObject implementation for the ExecutionsInARun view object.
 */
public class ExecutionsInARunVOImpl extends EMViewObjectImpl 
{
  /**
   * This is the default constructor (do not remove).
   */
  public ExecutionsInARunVOImpl() 
  {
  }
  
  /**
   * Gets the variable value for job_run_id
   */

  public Raw getjob_run_id()
  {
      // The cast assumes the bind variable holds a Raw; another type stored under "job_run_id"
      // throws ClassCastException here.
      return (Raw)getNamedWhereClauseParam("job_run_id");
  }


  /**
   * Sets <value> as the variable value for job_run_id
   */
  public void setjob_run_id(Raw job_run_id)
  {
      // The new value only affects results once the query is run again.
      setNamedWhereClauseParam("job_run_id", job_run_id);
  }
}
