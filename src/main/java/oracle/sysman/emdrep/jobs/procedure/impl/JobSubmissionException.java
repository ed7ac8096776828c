package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emdrep.jobs.procedure.diagnosability.ExecutionIncidentException;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;

/**
 * Thrown when a step of a procedure fails to submit its job. It keeps the job and the execution
 * being submitted, when there were any, and the error code of the step that failed.
 */
public class JobSubmissionException extends ExecutionIncidentException
{
  private final Job m_job;
  private final JobExecution m_jobExecution;
  private PAFErrorCode m_errorCode;

  public JobSubmissionException(String msg)
  {
    this(msg, null, null, null);
  }

  public JobSubmissionException(String msg, Throwable cause)
  {
    this(msg, cause, null, null);
  }

  public JobSubmissionException(String msg, Throwable cause, JobExecution jobExecution)
  {
    this(msg, cause, null, jobExecution);
  }

  public JobSubmissionException(String msg, Throwable cause, Job job, JobExecution jobExecution)
  {
    super(msg, cause);
    m_job = job;
    m_jobExecution = jobExecution;
  }

  public Job getJob()
  {
    return m_job;
  }

  public JobExecution getJobExecution()
  {
    return m_jobExecution;
  }

  public PAFErrorCode getErrorCode()
  {
    return m_errorCode;
  }

  public void setErrorCode(PAFErrorCode errorCode)
  {
    m_errorCode = errorCode;
  }
}
