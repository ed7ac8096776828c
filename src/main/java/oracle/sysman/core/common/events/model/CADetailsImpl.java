package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.util.Date;

/**
 * The corrective action that ran for an event: its job (id, name, owner, type), the execution
 * and its status, the step output, the state change that started it and when it occurred.
 */
public class CADetailsImpl implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_jobId;
  private final String m_jobName;
  private final String m_jobOwner;
  private final String m_jobType;
  private final int m_status;
  private final String m_stepOutput;
  private final String m_executionId;
  private final String m_stateChangeId;
  private final Date m_occurredDate;

  public CADetailsImpl(String jobId, String jobName, String jobOwner, String jobType, int status,
                       String stepOutput, String executionId, String stateChangeId, Date occurredDate)
  {
    m_jobId = jobId;
    m_jobName = jobName;
    m_jobOwner = jobOwner;
    m_jobType = jobType;
    m_status = status;
    m_stepOutput = stepOutput;
    m_executionId = executionId;
    m_stateChangeId = stateChangeId;
    m_occurredDate = occurredDate;
  }

  public String getCAJobID() { return m_jobId; }

  public String getCAJobName() { return m_jobName; }

  public String getCAJobOwner() { return m_jobOwner; }

  public String getCAJobType() { return m_jobType; }

  /** The status of the execution, as the job system codes it. */
  public int getCAStatus() { return m_status; }

  public String getCAJobStepOutput() { return m_stepOutput; }

  public String getCAExecutionID() { return m_executionId; }

  public String getCAStateChangeID() { return m_stateChangeId; }

  public Date getCAOccurredDate() { return m_occurredDate; }
}
