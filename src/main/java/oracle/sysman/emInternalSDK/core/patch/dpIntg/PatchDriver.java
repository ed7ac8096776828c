/*
 * Declares the entry points that turn a target-to-patches map, deployment options and an operation
 * type into a procedure configuration. That configuration is then submitted on a schedule,
 * returning an ExecutionInstance.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData.OperationType;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * This Interface is the Main interface for PatchDpIntegrator.
 * PatchDriverImpl is the default implementation of this interface.
 */
public interface PatchDriver
{
  /**
   * PatchDPIntgManager calls this on the static path; it takes options before targetToPatch,
   * unlike buildProcedureAndOrchestrate.
   */
  public ExecutionInstance orchestrate(final DeploymentOption options, final Map<Target, List<Patch>> targetToPatch,
                                                     final OperationType operationType, final Schedule schedule)
    throws InvalidOptionException,ProcedureNotFoundException, UnsupportedTargetException,SubmitFailedException;

  /**
   * PatchDPIntgManager calls this on the dynamic path; it declares the same four exceptions as
   * orchestrate.
   */
  public ExecutionInstance buildProcedureAndOrchestrate(final Map<Target, List<Patch>> targetToPatch,
                                                        final DeploymentOption options, final OperationType operationType, final Schedule schedule)
    throws InvalidOptionException,ProcedureNotFoundException, UnsupportedTargetException,SubmitFailedException;

  /**
   * Its exception list matches those of OptionProcessor and ProcedureMapper, unlike
   * buildProcedure, which declares only not-found and submit failures.
   */
  public ProcedureConfiguration getProcedure(final Map<Target, List<Patch>> targetToPatch,
                                             final DeploymentOption options, final OperationType operationType)
    throws SubmitFailedException,ProcedureNotFoundException, UnsupportedTargetException,InvalidOptionException;

  public ProcedureConfiguration buildProcedure(final Map<Target, List<Patch>> targetToPatch,
                                                                        final DeploymentOption options, final OperationType operationType)
    throws ProcedureNotFoundException,SubmitFailedException;

  /**
   * Accepts a configuration from either getProcedure or buildProcedure, as their shared return
   * type allows, and declares only SubmitFailedException.
   */
  public ExecutionInstance submitProcedure(final ProcedureConfiguration procedureConfiguration,
                                                              final DeploymentOption options, final Schedule schedule) throws SubmitFailedException;

}
