/*
 * Fault type for the jobs web service layer; each constructor only forwards its arguments to the
 * matching JobEMCLIException constructor.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import oracle.sysman.emInternalSDK.core.job.emcli.JobEMCLIException;

public class JobServiceFault extends JobEMCLIException
{
  /**
   * Wraps an existing fault by handing it to the superclass constructor.
   */
  public JobServiceFault(JobServiceFault e)
  {
    super(e);
  }

  public JobServiceFault(String faultId, String resbundle)
  {
    super(faultId, resbundle);
  }

  public JobServiceFault(String faultId, String resbundle, Object... messageParams)
  {
    super(faultId, resbundle, messageParams);
  }

  public JobServiceFault(String faultMessage)
  {
    super(faultMessage);
  }
}
