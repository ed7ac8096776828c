package oracle.sysman.emInternalSDK.core.patch.plan;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * Repository operations on patch plans. Every method takes a caller-owned JDBC connection and
 * reports failures as PatchPlanException.
 */
public interface PatchPlanManager
{
  /**
   * Method to create patch plan.
   * 
   * @param con, Connection object to management responsitory
   * @param name, name of the patch plan
   * @param targetPatchIds, the patches to be deployed in each target
   * @param options, the deployment options
   * @param userInputs, other user inputs
   * @throws PatchPlanException 
   * @return plan instance Id generated for the given patch plan as String
   */
  public String createPatchPlan(final Connection con, String name,
                                      final Map<String, List<PatchCompositeID>> targetPatchIds,
                                      final Map<String, String> options,
                                      final Map<String, String> userInputs) throws PatchPlanException;
  
  /**
   * Method to retrieve the Procedure Configuration for patch plan analysis.
   * 
   * @param con
   * @param planId
   * @throws PatchPlanException
   */
  public ProcedureConfiguration getProcedureForPatchPlanAnalysis(final Connection con,
                                                                 final String planId) throws PatchPlanException;
  
  /**
   * Method to retrieve the Procedure Configuration for patch plan deploy.
   * 
   * @param con
   * @param planId
   * @throws PatchPlanException
   */
  public ProcedureConfiguration getProcedureForPatchPlanDeploy(final Connection con,
                                                               final String planId) throws PatchPlanException;
  
  /**
   * Method to retrieve the Procedure Configuration for patch plan switch back.
   * 
   * @param con
   * @param planId
   * @throws PatchPlanException
   */
  public ProcedureConfiguration getProcedureForPatchPlanSwitchBack(final Connection con,
                                                                   final String planId) throws PatchPlanException;
  
  /**
   * Method to retrieve the target patches map for patch plan.
   * 
   * @param con
   * @param planId
   * @return map of target to patch objects
   * @throws PatchPlanException
   */
  public Map<Target, List<Patch>> getExistingTargetPatchMapByPlanId(final Connection con,
                                                                    final String planId) throws PatchPlanException;
  /**
   * Method to retrieve targets by targetGuids
   * @param conn
   * @param targetGuids
   * @throws PatchPlanException 
   * @return Map of Target guid and Target Objects
   */
  public Map<String, Target> getTargetMap(final Connection conn, final Set<String> targetGuids) throws PatchPlanException;
  
}
