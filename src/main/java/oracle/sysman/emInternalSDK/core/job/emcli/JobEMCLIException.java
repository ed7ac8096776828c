package oracle.sysman.emInternalSDK.core.job.emcli;

import oracle.sysman.emSDK.job.FaultException;

/**
 *
 * {@link FaultException} based exception for EMCLI job verbs.
 */
public class JobEMCLIException
  extends FaultException
{
  /**
   * Creates a JobEMCLIException with the cause of the exception specified
   *
   * @param cause the cause of this JobEMCLIException.
   */
  public JobEMCLIException(JobEMCLIException cause)
  {
    super(cause);
  }

  /**
   * Creates an JobEMCLIException, which takes a faultId, and
   * a resource bundle in which to lookup the message to be displayed
   *
   * @param faultId A unique identifier defined in the Resource Bundle, identifying this exception
   * @param resbundle A Resource Bundle identifier
   */
  public JobEMCLIException(String faultId, String resbundle)
  {
    super(faultId, resbundle);
  }

  /**
   * Creates an JobEMCLIException, which takes a faultId, and
   * a resource bundle in which to lookup the message to be displayed
   *
   * @param faultId A unique identifier defined in the Resource Bundle, identifying this exception
   * @param resbundle A Resource Bundle identifier
   * @param messageParams the message parameter objects to substitute in the fault message
   */
  public JobEMCLIException(String faultId, String resbundle, Object... messageParams)
  {
    super(faultId, resbundle, messageParams);
  }

  /**
   * Creates an JobEMCLIException
   *
   * @param faultMessage A fault message to be displayed directly
   */
  public JobEMCLIException(String faultMessage)
  {
    super(faultMessage);
  }

}
