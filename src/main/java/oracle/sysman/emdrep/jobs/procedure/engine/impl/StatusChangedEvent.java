/*
 * State event that can also carry a job status and a job execution ID, both set after
 * construction.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

public class StatusChangedEvent extends StateEvent
  implements Serializable
{
  /**
   * Stays -1 until setJobStatus is called.
   */
  protected int m_jobStatus = -1;
  protected String m_jobExecID;			

  public StatusChangedEvent(String executionGUID, String stateGUID, ReasonCode rCode)
  {
    super(executionGUID, stateGUID, rCode);
  }

  public void setJobStatus(int jobStatus) {
    this.m_jobStatus = jobStatus;
  }

  public int getJobStatus() {
    return this.m_jobStatus;
  }

  public void setJobExecID(String jobExecID) {
    this.m_jobExecID = jobExecID;
  }

  public String getJobExecID() {
    return this.m_jobExecID;
  }
}
