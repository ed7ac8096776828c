/*
 * Declares the operations that carry a patch plan through analysis, pre-deploy, deploy, revert and
 * restore, where each run method takes a Schedule and returns an ExecutionInstance. Around these
 * runs sit permission checks, time estimates and, for analysis, deploy and revert, a
 * ProcedureConfiguration lookup. The plan's working data is a map from each Target to its Patch
 * list, which can be read, replaced and passed into many of the methods. Analysis and deployment
 * results are nested by Target, then OracleHome, into PrereqResult lists, and plan state is
 * reported through PlanDeployStatus and its State values.
 */
package oracle.sysman.emInternalSDK.core.patch.deploy;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.patch.PCDataAccessLayer;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialRegionInfo;
import oracle.sysman.emInternalSDK.core.patch.common.HomogeneousRule;
import oracle.sysman.emInternalSDK.core.patch.common.ImpactedTargetsResponse;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.SubPatch;
import oracle.sysman.emInternalSDK.core.patch.common.SubpatchObj;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.TargetMaintenanceOperation;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceRuleInfo;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureNotFoundException;
import oracle.sysman.emInternalSDK.core.patch.emcli.OptionValuePropertiesTransformManager;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.NoPrivilegeException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.PlanDeployException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.prereq.Remedy;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Declares only abstract methods, so no state is held here; any shared plan data lives in
 * implementations.
 */
public interface PlanDeployer
{
	String getPlanId();

	Map<Target, List<Patch>> getTargetPatchesMap();

	/**
	 * Throws InvalidInstanceException instead of returning a status, so callers must handle that
	 * case.
	 */
	PlanDeployStatus getStatus() throws InvalidInstanceException;

	/**
	 * Analysis overload without a Schedule; the next method is the same operation with one.
	 */
	ExecutionInstance analyzeTargets()
			throws OperationNotApplicableException,
			MissingDataException,
			SubmitFailedException,
			NoPrivilegeException;

	ExecutionInstance analyzeTargets(Schedule i_sch)
			throws OperationNotApplicableException,
			MissingDataException,
			SubmitFailedException,
			NoPrivilegeException;

	ProcedureConfiguration getProcedureForAnalysis() throws ProcedureNotFoundException;

	/**
	 * Deploy, pre-deploy, revert and restore all share this exception set, so callers can handle
	 * them the same way.
	 */
	ExecutionInstance deploy(Schedule i_sch)
			throws OperationNotApplicableException,
			MissingDataException,
			SubmitFailedException,
			NoPrivilegeException;

	ProcedureConfiguration getProcedureForDeploy() throws ProcedureNotFoundException;

	ExecutionInstance preDeploy(Schedule i_sch)
			throws OperationNotApplicableException,
			MissingDataException,
			SubmitFailedException,
			NoPrivilegeException;

	ExecutionInstance revert(Schedule i_sch)
			throws OperationNotApplicableException,
			MissingDataException,
			SubmitFailedException,
			NoPrivilegeException;

	ProcedureConfiguration getProcedureForRevert() throws ProcedureNotFoundException;

	/**
	 * Deprecated form taking the target maps, target list, impact response and three flags as
	 * separate arguments; the next method takes a single PatchDeployabilityContext instead.
	 */
	@Deprecated
	boolean checkDeployability(Map<Target, List<Patch>> i_targetToPatchesMap,
			Map<Target, List<Patch>> i_oneOffInfo,
			Map<Target, List<Patch>> oui_procmap,
			Map<Target, List<Patch>> i_targetPatchMapToBeApplied,
			List<Target> i_targetList,
			ImpactedTargetsResponse i_impactedTargetsResponse,
			boolean i_skipPrereqs, boolean isDowngrade,
			boolean isForced) throws IncompatibleException,
			OperationNotApplicableException;

	boolean checkDeployability(PatchDeployabilityContext i_deployabilityCtx) throws IncompatibleException, OperationNotApplicableException;

	/**
	 * The boolean is the verdict, and the caller-supplied StringBuilder is the only channel here
	 * for returning message text.
	 */
	boolean validateCredential(Target i_target, CredentialInfo i_credentialInfo, StringBuilder o_errMsg) throws MissingDataException;

	PatchingDPIntgFactory getPatchingDPIntgFactory();

	OptionValuePropertiesTransformManager getOptionValuePropertiesTransformManager();

	/**
	 * Uses the caller's Connection and plan GUID, and lets SQLException escape unwrapped, unlike
	 * most methods that use framework exceptions.
	 */
	List<Target> getAllImpactedTargets(Connection i_conn, List<Target> i_targets, String i_planGuid) throws SQLException;

	/**
	 * Both save and update declare DBOperationFailedException and MissingDataException, so a
	 * persistence failure surfaces as one of these.
	 */
	void save()
			throws DBOperationFailedException,
			MissingDataException;

	void update() throws DBOperationFailedException, MissingDataException;

	/**
	 * Results are keyed first by Target and then by OracleHome, so one target can report separate
	 * PrereqResult lists per home.
	 */
	Map<Target, Map<OracleHome, List<PrereqResult>>> getAnalysisResults() throws InvalidInstanceException, OperationNotApplicableException;

	Map<Target, Map<OracleHome, List<PrereqResult>>> getDeploymentResults() throws InvalidInstanceException, OperationNotApplicableException;

	boolean hasPreDeploy();

	boolean hasRevert();

	boolean isRevertAsSwitchBack();

	DeploymentOption getDeploymentOptions();

	void updateDeploymentOptions(DeploymentOption i_deploymentOptions) throws NoPrivilegeException, OperationNotApplicableException, PlanDeployException;

	ExecutionInstance getLatestExecutionInstance() throws InvalidInstanceException;

	/**
	 * Single-target form taking one Remedy; the fully qualified type is the same Remedy imported
	 * above.
	 */
	void performRemedialAction(Target i_target, oracle.sysman.emInternalSDK.core.patch.prereq.Remedy i_remedialAction)
			throws MissingDataException, OperationNotApplicableException, DBOperationFailedException;

	/**
	 * Bulk form mapping each Target to a list of Remedy objects.
	 */
	void performRemedialAction(Map<Target, List<Remedy>> i_remeidesMap) throws MissingDataException, OperationNotApplicableException, DBOperationFailedException;

	/**
	 * No-argument form; a later overload takes an explicit set of targets referred to in the plan.
	 */
	Set<Target> getTargetsForCredentials() throws PatchingCentralFwkException;

	void setTargetsWithCredentials(Set<Target> i_targetsWithCredentials) throws PatchingCentralFwkException, OperationNotApplicableException;

	void setTargetPatchesMap(Map<Target, List<Patch>> i_patchedTargets);

	HomogeneousRule getHomogeneousRule();

	PatchComplianceRuleInfo getPatchComplianceRuleInfo() throws PatchingCentralFwkException;

	String getHomogeneousGroupLabel();

	int getTargetAnalysisEstimate();

	int getPreDeployTimeEstimate();

	int getDeployTimeEstimate();

	String getDeployConfirmationMessage();

	int getRevertTimeEstimate();

	void setAnalysisResults(Map<Target, Map<OracleHome, List<PrereqResult>>> i_analysisResults);

	void stopRunningAnalysis() throws InvalidInstanceException, OperationNotApplicableException;

	void cancelScheduledExecutionInstance() throws OperationNotApplicableException, InvalidInstanceException, NoPrivilegeException;

	/**
	 * These boolean checks take no arguments, while the canDo variants below take a Connection and
	 * plan id and return a PlanDeployActions.
	 */
	boolean canAnalyze() throws PatchingCentralFwkException;

	boolean canDeploy() throws PatchingCentralFwkException;

	boolean canPreDeploy() throws PatchingCentralFwkException;

	boolean canRevert() throws PatchingCentralFwkException;

	/**
	 * Analysis has no canDo counterpart here; pre-deploy, deploy, revert and restore do.
	 */
	PlanDeployActions canDoPreDeploy(Connection i_conn, String i_planId) throws PatchingCentralFwkException;

	PlanDeployActions canDoDeploy(Connection i_conn, String i_planId) throws PatchingCentralFwkException;

	PlanDeployActions canDoRevert(Connection i_conn, String i_planId) throws PatchingCentralFwkException;

	DeploymentOption getDeploymentOption(String i_deploymentOptionName) throws InvalidDataException;

	/**
	 * Takes and returns a target-to-patches map, so the result can be passed wherever the plan's
	 * own map is accepted.
	 */
	Map<Target, List<Patch>> buildSystemBasedTargetToPatchesMap(Map<Target, List<Patch>> i_targetPatchesMap);

	void clearExecutionURL();

	/**
	 * Takes a State value directly, which bypasses the operation methods' exceptions.
	 */
	void changeState(PlanDeployStatus.State i_newState);

	/**
	 * Declares the broad PatchingCentralFwkException rather than a specific subtype.
	 */
	boolean isPatchAnalysisRequired() throws PatchingCentralFwkException;

	List<Target> loadTargetData(Set<Target> i_targetsTo) throws MissingDataException, DBOperationFailedException;

	Set<Target> getTargetsSuccessfullyAnalyzed() throws InvalidInstanceException, OperationNotApplicableException;

	Set<Target> getTargetsSuccessfullyDeployed() throws InvalidInstanceException, OperationNotApplicableException;

	void saveStatus(PlanDeployStatus i_status) throws PatchingCentralFwkException;

	void saveAnalysisResults(Map<Target, Map<OracleHome, List<PrereqResult>>> i_analysisResultsMap)
			throws DBOperationFailedException,
			MissingDataException;

	void saveDeploymentResults(Map<Target, Map<OracleHome, List<PrereqResult>>> i_deploymentResultsMap)
			throws DBOperationFailedException,
			MissingDataException;

	/**
	 * The overload with a map checks a supplied target-to-patches map instead of the plan's own.
	 */
	boolean canDeployWithoutAnalysis();

	boolean canDeployWithoutAnalysis(Map<Target, List<Patch>> i_targetPatchesMap);

	/**
	 * Together with updateDataAccessLayer, lets the plan id and PCDataAccessLayer be replaced
	 * after construction.
	 */
	void updatePlanId(String i_planId);

	void updateDataAccessLayer(PCDataAccessLayer i_pcDAL);

	List<FwkTargetCredentialRegionInfo> getTargetCredentialRegionList(List<Target> i_targetsToFindCredential, List<Target> i_allApplicableTargets)
			throws PatchingCentralFwkException;

	boolean isCredentialFrameworkEnabled();

	/**
	 * Current and previous states are read as enum values, while the previous status is also saved
	 * and read as a String.
	 */
	PlanDeployStatus.State getCurrentPlanDeployState();

	PlanDeployStatus.State getPreviousPlanDeployState();

	void savePreviousPlanStatus(String i_prevStatus) throws DBOperationFailedException, MissingDataException;

	String getPreviousPlanStatus();

	Map<Target, List<SubPatch>> getSubPatchesForSystemPatches(Map<Target, List<Patch>> i_targetPatchesMap);

	List<String> getDeploymentTips();

	boolean hasRestore();

	/**
	 * Restore has the same exception set as the other run methods, and canRestore and canDoRestore
	 * below mirror the checks of the other operations.
	 */
	ExecutionInstance restore(Schedule i_sch) throws OperationNotApplicableException, MissingDataException, SubmitFailedException, NoPrivilegeException;

  boolean canRestore() throws PatchingCentralFwkException;

  PlanDeployActions canDoRestore(Connection i_conn, String i_planId) throws PatchingCentralFwkException;

  int getRestoreTimeEstimate();

  /**
   * The first method takes a setup preference name and a map; the second takes an operation and
   * its DeploymentOption, and neither declares checked exceptions.
   */
  void updateDeploymentOptionsForSetupPreference(String i_setupPreferenceName, Map<Target, List<Patch>> i_targetPatchesMap);

  void updateDeploymentOptionsFromSetupPreference(TargetMaintenanceOperation i_opn, DeploymentOption i_opnOption);

  Set<Target> getTargetsForCredentials(Set<Target> i_allTargetsReferredInPlan) throws PatchingCentralFwkException;

  /**
   * The outer String keys each group of File-to-String entries.
   */
  Map<String, Map<File, String>> getLogFiles(Map<Target, List<Patch>> i_targetPatches, DeploymentOption i_options);

  /**
   * Fetches a single log File for one target, using the given path and log type.
   */
  File getLogFileOnDemand(Target i_target, Map<Target, List<Patch>> i_targetPatches, DeploymentOption i_options, String i_filePath, String i_logType);

  boolean isTargetMonitoringEnabled();

  Deploy getDeployObj();

  /**
   * The result is keyed by Patch and then Target, the reverse of the plan's Target-to-Patch map,
   * and the caller supplies the Connection.
   */
  Map<Patch, Map<Target, SubpatchObj>> getSubPatchToBeAppliedForAllTargets(Map<Patch, List<Target>> i_patchesToBeApplied, Connection i_con);

  /**
   * General permission check for any TargetMaintenanceOperation against a given plan id and
   * target-to-patches map.
   */
  boolean canDoOperation(TargetMaintenanceOperation i_opnToCheck, String i_planId, Map<Target, List<Patch>> i_currentTargetPatchMap);

}
