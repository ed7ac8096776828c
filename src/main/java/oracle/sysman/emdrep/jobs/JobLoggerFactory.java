/*
 * Builds the user and support ObjectLogger instances for the jobs package. Every public overload
 * passes an execution id or job id, an optional step id and an optional extra bundle name to one
 * of the two private builders. Each builder attaches the JobDiag instance to the logger it
 * returns.
 */
package oracle.sysman.emdrep.jobs;

import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.resources.diag.jobs.JobsDiagMsg;

public final class JobLoggerFactory
{
  private JobLoggerFactory()
  {
  }

  public static final String LOGGER_NAME = JobLoggerFactory.class.getPackage().getName();
  public static final String MODULE = "EM.jobs";
  public static final String BUNDLE = JobsDiagMsg.class.getName();

  private static ObjectLogger getUserObjectLogger(String guid, Long stepId, String bundleName)
  {
    // When no id is given, the step id is dropped as well, so a step id never reaches the logger
    // on its own; getSupportObjectLogger() sends null for both.
    if (null == guid)
    {
      stepId = null;
    }

    // The bundle array always lists BUNDLE first, then bundleName, which is null from the
    // two-argument overloads.
    ObjectLogger ol = ObjectLogger.getUserLogger(LOGGER_NAME, MODULE, guid, stepId, null, new String[] { BUNDLE, bundleName });
    ol.setOLDiag(JobDiag.getInstance());

    return ol;
  }

  private static ObjectLogger getSupportObjectLogger(String guid, Long stepId, String bundleName)
  {
    if (null == guid)
    {
      stepId = null;
    }

    ObjectLogger ol = ObjectLogger.getSupportLogger(LOGGER_NAME, MODULE, guid, stepId, null, new String[] { BUNDLE, bundleName });
    ol.setOLDiag(JobDiag.getInstance());

    return ol;
  }

  public static ObjectLogger getStepUserObjectLogger(String executionId, Long stepId)
  {
    return getUserObjectLogger(executionId, stepId, null);
  }

  public static ObjectLogger getStepUserObjectLogger(String executionId, Long stepId, String bundleName)
  {
    return getUserObjectLogger(executionId, stepId, bundleName);
  }

  public static ObjectLogger getStepSupportObjectLogger(String executionId, Long stepId)
  {
    return getSupportObjectLogger(executionId, stepId, null);
  }

  public static ObjectLogger getStepSupportObjectLogger(String executionId, Long stepId, String bundleName)
  {
    return getSupportObjectLogger(executionId, stepId, bundleName);
  }

  /**
   * Logs at job level: the job id is the only key, with no step id.
   */
  public static ObjectLogger getJobSupportObjectLogger(String jobId)
  {
    return getSupportObjectLogger(jobId, null, null);
  }

  public static ObjectLogger getSupportObjectLogger()
  {
    return getSupportObjectLogger(null, null, null);
  }
}
