/*
 * Implements JobValidator by handing each job to a new FMWProcessControlJobParamsHandler, which
 * checks the job type, variables, targets and credentials, throws any collected
 * JobValidationException, and otherwise runs the lifecycle operation on the targets.
 */
package oracle.sysman.as.pctl.pojo.job.validate;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.validation.JobValidationException;
import oracle.sysman.emSDK.core.job.validation.JobValidator;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.Logger;

public class FMWProcessControlValidator implements JobValidator
{

  private static final Logger s_log = Logger.getLogger(FMWProcessControlValidator.class);

  public void validateJob(Connection conn, JobTypeSignature signature, Job job) throws JobValidationException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.entering(FMWProcessControlValidator.class.getName(), "validateJob", new Object[]{conn, signature, job });
    }

    // The handler keeps parsed inputs such as command and credentials in instance fields that it
    // does not reset, so a new one per call keeps one job's values out of the next.
    FMWProcessControlJobParamsHandler jobParamsHandler = new FMWProcessControlJobParamsHandler();
    jobParamsHandler.validateJob(conn, job);
     
  }

}
