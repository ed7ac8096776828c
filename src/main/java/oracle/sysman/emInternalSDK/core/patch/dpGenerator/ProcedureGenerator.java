/*
 * Declares the builder that turns a populated property map, an operation type, a deployment option
 * and a StepsMapper into a ProcedureConfiguration. It also holds string names of operations and
 * prefixes for target-list names.
 */
package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import java.sql.Connection;
import java.util.Map;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * Builds deployment procedure and its configuration.
 * 
 */
public interface ProcedureGenerator
{
  /**
   * Operation names are kept as plain strings, while buildProcedureAndConfig takes an
   * OptionData.OperationType, so these strings are not part of its signature.
   */
  static public final String DEPLOY = "deploy";
  static public final String PREPARE_AND_DEPLOY = "prepareAndDeploy";
  static public final String PREPARE = "prepare";
  static public final String SWITCHBACK = "switchback";
  static public final String ANALYZE = "analyze";

  // for host targets and that these are parent further for other targets
  static public final String OUTER_TARGET_LIST = "TargetList_";

  // for non-host targets
  static public final String INNER_TARGET_LIST = "Inner_TargetList_";

  /**
   * The returned ProcedureConfiguration has the type that RuntimeDataPopulator.populateRuntimeData
   * accepts, and the broad throws Exception clause makes callers handle any failure.
   */
  ProcedureConfiguration buildProcedureAndConfig(Connection conn, OPlanFacade oPlanFacade,
                                                 Map<ProcInputPopulator.PropertyName, String> properties, OptionData.OperationType opType,
                                                 DeploymentOption deploymentOption, StepsMapper stepsMapper) throws Exception;

}
