package oracle.sysman.emas.model.fmwprov.dpfunction;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;

/**
 * Function to check if the source domain is not in edit mode.
 */
public class DomainEditModeValidation extends ProvCommonComputeStep
{
  /**
   * Checks that no other process holds the configuration lock of the source domain.
   * 
   * @param args any arguments passed to this step
   * @exception ProcedureException if the domain cannot be reached or a configuration lock is active
   * 
   * @return always null
   */
  @Override
  public Object execute(Object[] args) throws ProcedureException
  {
    // Get input parameter values
    String domainTargetName = this.getVariableValueAsString("DOMAIN_TARGET_NAME"); 

    this.writeDebugMsgToJobLog("\nSource Domain Target Name obtained from the procedure variable: " + domainTargetName);

    this.writeDebugMsgToJobLog("\nCheck if source domain is not-in edit mode, e.g. make sure domain configuration lock is not obtained by other processes.");

    boolean domainHasActiveLock;
    try {
          // Any failure of the lock query, of whatever kind, is reported as a connectivity
          // problem, and the original exception and its message are dropped.
          domainHasActiveLock = JavaEEDPUtil.hasActiveConfigLock(domainTargetName);
    } catch (Exception e) {
          this.writeDebugMsgToJobLog("\nFailed to communicate with WebLogic Domain or Management Agent. " +
                                     "Please make sure WebLogic Domain and Management Agent are up and running.");
          this.writeDebugMsgToJobLog("\nCheck Status: failed.\n");

          throw new ProcedureException("Failed to communicate with WebLogic Domain or Management Agent. " +
                                       "Please make sure WebLogic Domain and Management Agent are up and running.");
    }

    // The lock is treated as held by another process even when it was taken by the same user; the
    // job stops so that no edits land on a locked domain.
    if (domainHasActiveLock) {
        this.writeDebugMsgToJobLog("\nThere is an active configuration lock already acquired by other process. " +
                                    "Please release the lock and resubmit the deployment procedure for this source domain");
        this.writeDebugMsgToJobLog("\nCheck Status: failed.\n");

        throw new ProcedureException("There is an active configuration lock already acquired by other process. " +
                                     "Please release the lock and resubmit the deployment procedure for this source domain");
    } else {
        this.writeDebugMsgToJobLog("\nSource domain is not in edit mode.");
        this.writeDebugMsgToJobLog("\nCheck Status: Passed.");
    }


    // The result is never used; success is signalled only by returning without an exception.
    return null;
  }
}
