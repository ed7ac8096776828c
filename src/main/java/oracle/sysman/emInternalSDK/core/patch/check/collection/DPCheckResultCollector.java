/*
 * Gathers check results for a whole deployment procedure run. It finds the root step state of the
 * execution and passes it, with the collector and step definitions from the arguments, to the step
 * orchestrator. It then hands the results and the root status to a helper that can force a failed
 * result. The arguments it reads are the collectorList and dpStepList keys that DPCollectorBuilder
 * stores.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.util.logging.Logger;

public class DPCheckResultCollector
  implements CheckResultCollector
{

  private static final Logger    LOGGER      = Logger.getLogger(DPCheckResultCollector.class);

  private Connection             conn;

  @Override
  public List<CheckResult> collect(CheckCollectionContext ctx,
                                   Map<String, Object> args) throws CheckCollectionException
  {
    try
    {

      conn = ctx.getConnection();
      String dpInstGUID = ctx.getExecutionInstance()
                             .getExecutionGuid();
      StepState stepState  = CheckCollectionUtils.getRootStepState(dpInstGUID, conn);
      // Stays null unless args hold both a non-empty collectorList and a non-empty dpStepList; the
      // helper then receives null together with the root step's status.
      List<CheckResult> checkResults = null;
      if (null != args && !args.isEmpty())
      {
        HashedList collectorList = (HashedList) args.get("collectorList");
        if (null != collectorList && !collectorList.isEmpty())
        {
          HashedList dpStepList = (HashedList) args.get("dpStepList");

          if (null != dpStepList && !dpStepList.isEmpty())
          {
            checkResults = DPStepCollectionOrchestrater.collect(ctx,
                                                                           stepState, null, collectorList, dpStepList);
          }
        }
      }
      return CheckResultUtils.addFailedCheckResultForcely(checkResults, stepState.getStatus(), args);

    } catch (InvalidInstanceException e)
    {
      LOGGER.severe("Invalid Instance GUID", e);
      // An invalid execution GUID reaches callers only as error code CHKC-001; the cause is logged
      // but not attached to the exception.
      throw new CheckCollectionException("CHKC-001");
    }
  }

}
