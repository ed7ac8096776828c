package oracle.sysman.emInternalSDK.core.patch.recom;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * Define routines of System Patch Recommendation framework.
 */
public interface SystemPatchRecommendationMgr {
  /**
   * Sets the command manager for remote bits download
   */
  public void setCommandManager(CommandManager cmd);

  /**
   * Return a map of engineered system recommendation engine keyed with subtarget type
   *
   * @return
   * @throws SystemPatchDwdAndRecomException
   */
  public Map<String, EngrSysMemberPatchRecommendationService> getEngrSysMemberPatchRecommendationService() 
    throws SystemPatchDwdAndRecomException;

  /**
   * Returns the appropriate member subtargets kept in a list for the engineered system
   *
   * @param conn Database connection
   * @return List of Applicable SubTargets
   * @throws SystemPatchDwdAndRecomException 
   */
  public List<SystemTarget> getDiscoveredSysTargets(Connection conn) 
    throws SystemPatchDwdAndRecomException;

  /**
   * Return associated (applicable/non-applicable) engineered system patches from the metadata swlib
   * zip that is downloaded
   *
   * @param systemTargets
   * @return Set of engineered system patches
   * @throws SystemPatchDwdAndRecomException
   */
  public Set<Patch> getSysPatchesFromSwlib(List<SystemTarget> systemTargets) 
    throws SystemPatchDwdAndRecomException;

  /**
   * Return associated (applicable/non-applicable) engineered system patches from the Repository if
   * swlib engineered system metadata zip is not downloaded.
   *
   * @param conn Database connection
   * @param systemTarget List of applicable System Targets
   * @return Set of applicable engineered system patches for the engineered system
   * @throws SystemPatchDwdAndRecomException 
   */
  public Set<Patch> getSysPatchesFromMOS(Connection conn, List<SystemTarget> systemTarget) 
    throws SystemPatchDwdAndRecomException;
  
  
  /**
   * Returns a map of Patches for a given Target Name
   * @param conn
   * @param systemPatches
   * @param systemTargets
   * @return
   * @throws SystemPatchDwdAndRecomException
   */
  @Deprecated
  public Map<String, Map<SystemPatchRecomEval, SystemPatchRecomEval.PatchRecomResult>> 
    consolidateApplicablePatches(Connection conn, List<SystemPatch> systemPatches, List<SystemTarget> systemTargets) 
      throws SystemPatchDwdAndRecomException;

  /**
   * Takes patches already grouped by system target instead of separate patch and target lists, and
   * returns results keyed by target name.
   */
  public Map<String, Map<SystemPatchRecomEval, SystemPatchRecomEval.PatchRecomResult>> 
    consolidateApplicablePatches(Connection conn, Map<SystemTarget, List<SystemPatch>> patchesbyTarget)
      throws SystemPatchDwdAndRecomException;

  /**
   * Merges the per-target result maps produced by consolidateApplicablePatches into one map keyed
   * by evaluation.
   */
  public Map<SystemPatchRecomEval, SystemPatchRecomEval.PatchRecomResult> consolidatePatchRecommendations(
                      Map<String, Map<SystemPatchRecomEval, SystemPatchRecomEval.PatchRecomResult>> recomsByTarget)
    throws SystemPatchDwdAndRecomException;

  /**
   * Name of this recommendation framework as shown to users.
   */
  public String getDisplayName();

  /**
   * Turns the Patch entries found in swlib or MOS into SystemPatch objects for evaluation.
   */
  public List<SystemPatch> getSystemPatches(Connection conn, Set<Patch> foundPatches)
    throws SystemPatchDwdAndRecomException;

  /**
   * Groups the subpatch applicability contexts for one evaluation. Each group is keyed like the
   * recomServices map, by subtarget type.
   */
  public Map<String, List<SystemPatchRecomEval.SubPatchAppliContext>> getSubPatchAppliContexts(SystemPatchRecomEval evaluation,
                                                                          Map<String, EngrSysMemberPatchRecommendationService> recomServices);
  
  /**
   * Like getSubPatchAppliContexts, but only for the members named in sysMemberSet.
   */
  public Map<String, List<SystemPatchRecomEval.SubPatchAppliContext>> getSubPatchAppliContextsToCompute(SystemPatchRecomEval evaluation,
                                                                          Map<String, EngrSysMemberPatchRecommendationService> recomServices, 
                                                                          Set<String> sysMemberSet) throws SystemPatchDwdAndRecomException;
  
  /**
   * Returns the recent systempatch among two system patches based on the release and update
   * @param systemPatch1
   * @param systemPatch2
   * @return
   */
  public SystemPatch getNewerSystemPatch(SystemPatch systemPatch1, SystemPatch systemPatch2);
}
