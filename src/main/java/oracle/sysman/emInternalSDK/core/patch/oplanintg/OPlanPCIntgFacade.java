/*
 * Builds the OPlan facade for a patching run. It turns string flags from the procedure inputs and
 * the requested operation type into deployment settings, builds one SystemInstance, and wraps both
 * in an OPlanAccess. The patch processor runs first and the system-instance processor second, both
 * on that same SystemInstance, and then the facade is returned.
 */
package oracle.sysman.emInternalSDK.core.patch.oplanintg;

import java.util.List;
import java.util.Map;

import model.SystemInstance;

import oracle.opatch.system.automation.jaxb.DeploymentSubType;
import oracle.opatch.system.automation.jaxb.DeploymentType;
import oracle.opatch.system.automation.jaxb.Operation;
import oracle.opatch.system.automation.jaxb.Strategy;
import oracle.oplan.sdk.ExecutionMode;
import oracle.oplan.sdk.OPlanAccess;
import oracle.oplan.sdk.OPlanFacade;
import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.MultiPatchProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceBuilder;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;

public class OPlanPCIntgFacade
{

  public OPlanFacade
         getOplanFacade(final OPlanIntgFactory oplanIntg, final SystemInstanceBuilder sysInstBuilder,
                        final Map<Target, List<Patch>> targetToPatchMap,
                        final Map<ProcInputPopulator.PropertyName, String> inputValues,
                        final OptionData.OperationType op,
                        final DeploymentOption options, final MultiPatchProcessor patchProcessor,
                        final SystemInstanceProcessor sysInstProcessor) throws MissingDataException,
                                                                               Exception
  {

    // Boolean.parseBoolean gives false for a missing key or any value other than "true" in any
    // case, so absent flags mean in-place, rolling deployment.
    boolean outOfPlace = Boolean.parseBoolean(inputValues.get(ProcInputPopulator.PropertyName.OUT_OF_PLACE));
    boolean parallel = Boolean.parseBoolean(inputValues.get(ProcInputPopulator.PropertyName.PARALLEL_MODE));

    DeploymentType deplType = outOfPlace ? DeploymentType.OUT_OF_PLACE : DeploymentType.IN_PLACE;
    // Parallel runs map to NON_ROLLING_UPGRADE; otherwise ROLLING_UPGRADE.
    DeploymentSubType deplSubType = parallel ? DeploymentSubType.NON_ROLLING_UPGRADE
                                            : DeploymentSubType.ROLLING_UPGRADE;
    // Stays null for any operation type other than DEPLOY, PRE_DEPLOY, ANALYZE or REVERT, and is
    // passed to OPlanAccess as null.
    Operation opType = null;
    boolean switchbackAfterMigrate = false;

    // All three operations share one mapping: APPLY, or ROLLBACK when the "rollbackMode" option
    // parses as true.
    if ((op == OptionData.OperationType.DEPLOY) || (op == OptionData.OperationType.PRE_DEPLOY)
        || (op == OptionData.OperationType.ANALYZE))
    {
      opType = Operation.APPLY;
      boolean isRollback = Boolean.parseBoolean(
                                                options.getOptionValue("rollbackMode"));
      if (isRollback)
      {
        opType = Operation.ROLLBACK;
      }
    }
    else if (op == OptionData.OperationType.REVERT)
    {
      // REVERT is the only operation type that maps to SWITCHBACK.
      opType = Operation.SWITCHBACK;
      switchbackAfterMigrate = true;
    }

    // This single SystemInstance is shared by the OPlanAccess and both processors below, so
    // changes the patch processor makes are visible to the later steps.
    SystemInstance targetConfig = sysInstBuilder.buildSystemInstance();

    OPlanAccess oplanAccess = new OPlanAccess(oplanIntg, targetConfig, deplType, deplSubType,
                                              opType, Strategy.MANUAL, ExecutionMode.EM);

    if (patchProcessor != null)
    {
      patchProcessor.process(targetConfig, targetToPatchMap, oplanAccess, options, op, null);
    }

    // The system-instance processor is skipped when OPlanAccess reports the configuration as
    // unsupported, even if a processor was given.
    if ((sysInstProcessor != null) && oplanAccess.isSupported())
    {
      sysInstProcessor.process(targetConfig, oplanAccess.getOplanFacade(), options, op);
    }
    // The facade is returned even when neither processor ran.
    return oplanAccess.getOplanFacade();
  }
}
