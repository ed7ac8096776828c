/*
 * Carries a job's new numeric status and execution ID to one state; JobProducerStateImpl copies
 * both onto its job and saves them to the repository.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

public class JobStatusChangedEvent extends StateEvent implements Serializable
{
  /**
   * Stored as given, with no range check.
   */
  protected int m_newStatus;
  protected String m_jobExecID;

  public JobStatusChangedEvent(String executionGUID, String stateGUID,
                               ReasonCode rCode,
                               int newStatus, String jobExecID) 
  {
    super(executionGUID, stateGUID, rCode);
    m_newStatus = newStatus;
    m_jobExecID = jobExecID;
  }

  public int getNewStatus() 
  {
    return m_newStatus; 
  }

  public String getJobExecID() 
  {
    return m_jobExecID; 
  }

}
