/*
 * Runs one patch plan's operations in two steps. The submitting operations first check the user's
 * operator privilege, then each routed operation hands this deployer to the current
 * PatchPlanState, whose call back into the overload taking a caller is refused unless that caller
 * is a PatchPlanState. That overload submits through the Deploy implementation and records the
 * returned execution instance. The state, the latest instance with its last stored status, and
 * cached analysis and deployment results are shared across these calls. Plan GUID, previous state
 * and previous status live as entries in the deployment options and are stored with them.
 */
package oracle.sysman.core.patch;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.sysman.core.patch.states.PatchPlanReady;
import oracle.sysman.core.patch.states.PatchPlanState;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialRegionInfo;
import oracle.sysman.emInternalSDK.core.patch.common.HomogeneousRule;
import oracle.sysman.emInternalSDK.core.patch.common.ImpactedTargetsResponse;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCConstants;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.SubPatch;
import oracle.sysman.emInternalSDK.core.patch.common.SubpatchObj;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.TargetMaintenanceOperation;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceRuleInfo;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployActions;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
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
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployActions;
import oracle.sysman.emInternalSDK.core.patch.util.SystemPlanUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The deployment side of one patch plan. It holds the plan's targets and patches, the Deploy
 * object registered for their target type (which does the actual submission of analysis,
 * pre-deploy, deploy, revert and restore), the latest execution instance, and the plan's current
 * state. Every operation goes through the current PatchPlanState, which decides whether it is
 * allowed and calls back into this class (passing itself as the caller) to do the work, then moves
 * the plan to its next state. The repository is reached through PCDataAccessLayer.
 */
public class PlanDeployerImpl implements PlanDeployer
{
  private static final Logger LOGGER = Logger.getLogger(PlanDeployerImpl.class);

  /**
   * May be null; recordNewInstance, saveInstanceStatus, changeState and storeDeploymentOptions
   * skip their repository writes while it or dataAccessLayer is null, keeping changes in memory.
   */
  private String planId;
  /**
   * Replaced by updateDataAccessLayer; getConnection falls back to PCHelper when it is null.
   */
  private PCDataAccessLayer dataAccessLayer;
  /**
   * Stays null until the plan has targets; the delegating methods then return a fallback (null,
   * empty, 0, false or true depending on the method), while submissions fail in requireDeploy with
   * MissingDataException.
   */
  private Deploy deployObj;
  /**
   * The routed operations all go to this object; after construction only the private changeState
   * replaces it.
   */
  private PatchPlanState currentState;
  /**
   * Set by recordNewInstance and saveStatus and cleared by cancelScheduledExecutionInstance;
   * rescheduling, status polling and result reads act on it.
   */
  private ExecutionInstance currentInstance;
  /** Last status stored for the current instance, so that polling only writes on a change. */
  private InstanceStatus lastSavedInstanceStatus;

  /**
   * Starts empty and setTargetPatchesMap turns null into an empty map, so the code tests isEmpty;
   * the first two constructors copy the map they get, while setTargetPatchesMap keeps the caller's
   * map itself.
   */
  private Map<Target, List<Patch>> targetPatchesMap = new HashMap<Target, List<Patch>>();
  /**
   * Results by target and Oracle home; null or empty counts as not yet loaded, and each analysis
   * submission clears it.
   */
  private Map<Target, Map<OracleHome, List<PrereqResult>>> analysisResults;
  /**
   * Cleared by each deploy submission and filled on demand from the Deploy implementation.
   */
  private Map<Target, Map<OracleHome, List<PrereqResult>>> deploymentResults;

  /**
   * Creates the deployer of a new plan. The Deploy implementation is the one registered for the
   * type of the first target; with no targets it is looked up when targets are first given.
   */
  public PlanDeployerImpl(PCDataAccessLayer dal, String planId, Map<Target, List<Patch>> targetToPatches)
      throws PatchingCentralFwkException, MissingDataException
  {
    this.dataAccessLayer = dal;
    this.planId = planId;
    this.currentState = new PatchPlanReady();
    this.currentInstance = null;
    if (targetToPatches != null) {
      // A shallow copy: later puts on the caller's map do not change the plan's targets, but the
      // Target keys and patch lists are shared.
      this.targetPatchesMap = new HashMap<Target, List<Patch>>(targetToPatches);
    }
    // Uses the caller's map, so null or empty targets leave deployObj null.
    this.deployObj = lookupDeploy(targetToPatches);
    // Must follow the lookup, because setOptionValue does nothing while deployObj is null.
    setPlanGuidOption();
    if (LOGGER.isFineEnabled())
      LOGGER.fine("Plan deployer for plan \"" + planId + "\" is created");
  }

  /**
   * Creates the deployer of another plan (or template) from an existing one: same deploy
   * implementation, a copy of its deployment options, homogeneous rule and targets, in the Ready
   * state and without any execution.
   */
  public PlanDeployerImpl(PlanDeployerImpl source, String planId) throws PatchingCentralFwkException
  {
    this.dataAccessLayer = source.dataAccessLayer;
    this.planId = planId;
    this.currentState = new PatchPlanReady();
    this.currentInstance = null;
    // Shallow copy sharing the source's Target keys and patch lists.
    this.targetPatchesMap = new HashMap<Target, List<Patch>>(source.targetPatchesMap);
    if (source.deployObj != null) {
      // A Deploy object is obtained by the source's class name rather than reusing the source's;
      // the options given to it are a clone, while the homogeneous rule set below is the source's
      // own object.
      this.deployObj = PCPlanHelper.getDeployInstance(source.deployObj.getClass().getName());
      DeploymentOption srcOptions = source.deployObj.getDeploymentOptions();
      if (srcOptions != null) {
        this.deployObj.setDeploymentOptions(srcOptions.clone());
      }
      this.deployObj.setHomogeneousRule(source.deployObj.getHomogeneousRule());
    }
    // Blanking both bookkeeping options drops the source's schedule history;
    // getPreviousPlanDeployState reads the blank value as READY.
    setOptionValue(PCConstants.OPTION_PREVIOUS_PLAN_DEPLOY_STATE, "");
    setOptionValue(PCConstants.OPTION_PREVIOUS_PLAN_STATUS, "");
    setPlanGuidOption();
  }

  /**
   * Rebuilds a deployer loaded from the repository.
   */
  public PlanDeployerImpl(PCDataAccessLayer dal, String planId, Deploy deployObj, PatchPlanState state, ExecutionInstance latestExecutionInstance)
  {
    this.dataAccessLayer = dal;
    this.planId = planId;
    this.deployObj = deployObj;
    // A null loaded state falls back to Ready.
    this.currentState = (state != null) ? state : new PatchPlanReady();
    // lastSavedInstanceStatus stays null, so the first status poll that sees any status stores it
    // even when the repository already holds it; targets stay empty until setTargetPatchesMap.
    this.currentInstance = latestExecutionInstance;
  }

  // ---------------------------------------------------------------------------------------------
  // Helpers
  // ---------------------------------------------------------------------------------------------

  private Deploy lookupDeploy(Map<Target, List<Patch>> targetToPatches) throws PatchingCentralFwkException, MissingDataException
  {
    // Returns null rather than failing when there are no targets or no repository to look in.
    if (targetToPatches == null || targetToPatches.isEmpty() || dataAccessLayer == null)
      return null;
    // One target decides the implementation, the first the map iterates; a HashMap does not fix
    // that order.
    Target first = targetToPatches.keySet().iterator().next();
    Deploy deploy = PCPlanHelper.getDeployInstance(dataAccessLayer, first);
    // An unregistered type fails instead of leaving deployObj null.
    if (deploy == null) {
      throw new PatchingCentralFwkException("No deploy implementation is registered for target type " + first.getType());
    }
    return deploy;
  }

  /** Looks the Deploy implementation up when it is still unknown and targets are now given. */
  private void ensureDeploy(Map<Target, List<Patch>> targetToPatches)
  {
    // A known implementation is kept even when the new targets are of another type.
    if (deployObj == null && targetToPatches != null && !targetToPatches.isEmpty()) {
      try {
        deployObj = lookupDeploy(targetToPatches);
        setPlanGuidOption();
      }
      catch (Exception e) {
        // Logged, not thrown, so deployObj stays null and later submissions fail in requireDeploy.
        LOGGER.severe("Unable to find the deploy implementation for the plan targets", e);
      }
    }
  }

  private Deploy requireDeploy() throws MissingDataException
  {
    if (deployObj == null)
      throw new MissingDataException("The plan has no targets, so no deploy implementation is known");
    return deployObj;
  }

  private boolean isCallerAuthentic(Object caller)
  {
    // Only the caller's type is tested, not which state it is; a null caller fails.
    return (caller instanceof PatchPlanState);
  }

  private void checkCaller(Object caller) throws IllegalAccessException
  {
    if (!isCallerAuthentic(caller))
      throw new IllegalAccessException("Caller does not have privilege to perform this plan operation");
  }

  private void setPlanGuidOption()
  {
    // A missing plan id is stored as an empty string rather than null.
    setOptionValue(PCConstants.OPTION_PLAN_GUID, planId == null ? "" : planId);
  }

  private String getOptionValue(String name)
  {
    // Null when there is no implementation, no options or no option of that name.
    if (deployObj == null || deployObj.getDeploymentOptions() == null)
      return null;
    Option opt = deployObj.getDeploymentOptions().getOption(name);
    return (opt == null) ? null : opt.getValue();
  }

  /** Sets a common option, adding it (enabled, not rendered) when the options lack it. */
  private void setOptionValue(String name, String value)
  {
    if (deployObj == null)
      return;
    DeploymentOption opts = deployObj.getDeploymentOptions();
    // Options are created on demand so the bookkeeping values have somewhere to go.
    if (opts == null) {
      opts = new DeploymentOption();
      deployObj.setDeploymentOptions(opts);
    }
    Option opt = opts.getOption(name);
    if (opt != null) {
      opt.setValue(value);
    }
    else {
      // A missing option is added to the common list, not the custom one.
      opts.getCommonOptions().add(new Option(name, value, true, false));
    }
  }

  private void storeDeploymentOptions() throws MissingDataException, DBOperationFailedException
  {
    // Nothing is written while the plan lacks an id, a repository or an implementation.
    if (planId != null && dataAccessLayer != null && deployObj != null)
      dataAccessLayer.updateDeploymentOptions(planId, deployObj.getDeploymentOptions());
  }

  private Connection getConnection() throws SQLException
  {
    Connection conn = (dataAccessLayer == null) ? null : dataAccessLayer.getConnection();
    // Falls back to PCHelper's connection when there is no data access layer or it gives no
    // connection.
    return (conn != null) ? conn : PCHelper.getConnection();
  }

  private static String getCurrentUser()
  {
    return EMSecurityContext.getSecurityContext().getEMUser();
  }

  private boolean hasOperatorPriv(Connection conn) throws SQLException
  {
    // A plan without an implementation or targets passes; such a plan then fails in requireDeploy
    // or requireTargets instead.
    if (deployObj == null || targetPatchesMap.isEmpty())
      return true;
    // The whole target set goes to the implementation, which decides for all of them together.
    return deployObj.hasOperatorPrivOnAllTargets(conn, getCurrentUser(), targetPatchesMap.keySet());
  }

  /** Submitting work on the plan's targets needs operator privilege on every one of them. */
  private void checkSubmitPrivilege() throws NoPrivilegeException, SubmitFailedException
  {
    try {
      if (!hasOperatorPriv(getConnection())) {
        LOGGER.severe("Current user does not have operator privilege on all the targets of plan " + planId, new Object[0]);
        throw new NoPrivilegeException("Current user does not have privilege on all the targets of the plan");
      }
    }
    catch (SQLException e) {
      // A database error during the check is reported as a failed submission, not as a missing
      // privilege.
      throw new SubmitFailedException("Unable to check the privileges of the current user", e);
    }
  }

  private Map<Target, List<Patch>> requireTargets() throws MissingDataException
  {
    if (targetPatchesMap == null || targetPatchesMap.isEmpty())
      throw new MissingDataException("The plan has no targets");
    return targetPatchesMap;
  }

  /**
   * Makes the given instance the current one and stores it as scheduled.
   */
  private ExecutionInstance recordNewInstance(ExecutionInstance inst, ExecutionInstance.InstanceType type) throws SubmitFailedException
  {
    // A null instance means the Deploy implementation returned no execution.
    if (inst == null)
      throw new SubmitFailedException("The " + type.getType() + " operation was not submitted");
    currentInstance = inst;
    // Memory is updated before the store, so if storing fails the deployer still treats the new
    // instance as current and scheduled.
    lastSavedInstanceStatus = InstanceStatus.SCHEDULED;
    if (planId != null && dataAccessLayer != null) {
      // The instance's own type wins; the operation's type name is used only when the instance's
      // is null or empty, so an untyped instance from analyzeTargets is stored under
      // ANALYSIS.getType().
      String instType = (inst.getInstanceType() == null || inst.getInstanceType().isEmpty()) ? type.getType() : inst.getInstanceType();
      try {
        dataAccessLayer.saveExecutionInstance(planId, inst, instType, InstanceStatus.SCHEDULED);
      }
      catch (MissingDataException e) {
        // The submission has already happened and is not undone; only its record is missing.
        throw new SubmitFailedException("Submitted, but the execution instance could not be stored", e);
      }
      catch (DBOperationFailedException e) {
        throw new SubmitFailedException("Submitted, but the execution instance could not be stored", e);
      }
    }
    return inst;
  }

  private void saveInstanceStatus(ExecutionInstance inst, InstanceStatus status) throws MissingDataException, DBOperationFailedException
  {
    if (planId == null || dataAccessLayer == null || inst == null || status == null)
      return;
    String instType = inst.getInstanceType();
    // An untyped instance is stored with an empty type here, unlike recordNewInstance, which uses
    // the operation's type.
    if (instType == null)
      instType = "";
    dataAccessLayer.saveExecutionInstance(planId, inst, instType, status);
    // Only the current instance's status feeds the change test of status polling; saving another
    // instance's status leaves it alone.
    if (inst.equals(currentInstance))
      lastSavedInstanceStatus = status;
  }

  private void markInstanceStale(ExecutionInstance inst, ExecutionInstance.RecordStatus status)
  {
    if (inst == null)
      return;
    try {
      PCHelper.setExecutionInstanceRecordStale(getConnection(), inst.getInstanceGuid(), inst.getExecutionGuid(), status);
    }
    catch (SQLException e) {
      // Logged, not thrown, so a failed stale mark does not stop a cancel or reschedule.
      LOGGER.severe("Unable to mark the execution instance " + inst.getInstanceGuid() + " as " + status, e);
    }
  }

  private static boolean isState(PlanDeployStatus.State state, PlanDeployStatus.State... states)
  {
    // Compares enum constants by identity; a null state matches none of them.
    for (PlanDeployStatus.State s : states) {
      if (s == state)
        return true;
    }
    return false;
  }

  private static boolean isRunningOrScheduled(PlanDeployStatus.State state)
  {
    // The scheduled and the running state of each of the five operations, ten in all.
    return isState(state, PlanDeployStatus.State.ANALYZING_TARGETS_SCHEDULED, PlanDeployStatus.State.ANALYZING_TARGETS,
        PlanDeployStatus.State.PRE_DEPLOY_SCHEDULED, PlanDeployStatus.State.PRE_DEPLOYING, PlanDeployStatus.State.DEPLOY_SCHEDULED,
        PlanDeployStatus.State.DEPLOYING, PlanDeployStatus.State.REVERT_SCHEDULED, PlanDeployStatus.State.REVERTING,
        PlanDeployStatus.State.RESTORE_SCHEDULED, PlanDeployStatus.State.RESTORING);
  }

  /** The state of the given plan: this one's when it is this plan, else the stored one. */
  private PlanDeployStatus.State stateOf(Connection conn, String i_planId) throws PatchingCentralFwkException
  {
    // A null plan id, this plan's id in any case, or a missing connection reads this deployer's
    // own state; so with no connection even another plan's id yields this plan's state.
    if (i_planId == null || i_planId.equalsIgnoreCase(planId) || conn == null)
      return currentState.getState();
    try {
      // A separate data access layer is built on the given connection; a plan with no stored state
      // gives null.
      PatchPlanState state = new PCDataAccessLayer(conn).getPlanState(i_planId);
      return (state == null) ? null : state.getState();
    }
    catch (MissingDataException e) {
      throw new PatchingCentralFwkException(e);
    }
  }

  private boolean userHasPriv(Connection conn) throws PatchingCentralFwkException
  {
    try {
      // Uses the given connection, else this deployer's own; the privilege is checked on this
      // deployer's targets.
      return hasOperatorPriv(conn != null ? conn : getConnection());
    }
    catch (SQLException e) {
      throw new PatchingCentralFwkException(e);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Identity, targets and data
  // ---------------------------------------------------------------------------------------------

  public String getPlanId()
  {
    return planId;
  }

  public Map<Target, List<Patch>> getTargetPatchesMap()
  {
    return targetPatchesMap;
  }

  public void setTargetPatchesMap(Map<Target, List<Patch>> i_patchedTargets)
  {
    // Runs before the map is stored and only looks up an implementation while none is known.
    ensureDeploy(i_patchedTargets);
    targetPatchesMap = (i_patchedTargets == null) ? new HashMap<Target, List<Patch>>() : i_patchedTargets;
  }

  public Deploy getDeployObj()
  {
    return deployObj;
  }

  public PatchPlanState getCurrentState()
  {
    return currentState;
  }

  public ExecutionInstance getLatestExecutionInstance() throws InvalidInstanceException
  {
    return currentInstance;
  }

  public void updatePlanId(String i_planId)
  {
    this.planId = i_planId;
    // Keeps the plan GUID option in step with the new id.
    setPlanGuidOption();
  }

  public void updateDataAccessLayer(PCDataAccessLayer i_pcDAL)
  {
    this.dataAccessLayer = i_pcDAL;
  }

  public List<Target> loadTargetData(Set<Target> i_targetsTo) throws MissingDataException, DBOperationFailedException
  {
    return dataAccessLayer.loadTargetData(planId, i_targetsTo, deployObj);
  }

  public Map<Target, List<Patch>> buildSystemBasedTargetToPatchesMap(Map<Target, List<Patch>> i_targetPatchesMap)
  {
    ensureDeploy(i_targetPatchesMap);
    // Without an implementation the map is returned unchanged.
    if (deployObj == null)
      return i_targetPatchesMap;
    return deployObj.buildSystemBasedTargetToPatchesMap(i_targetPatchesMap);
  }

  /**
   * Creates the plan's deployment data in the repository: the deployer row (state, deploy class,
   * options and homogeneous rule) and its targets.
   */
  public void save() throws DBOperationFailedException, MissingDataException
  {
    if (planId == null || planId.isEmpty())
      throw new MissingDataException("Plan Guid is null or empty");
    // Fails with MissingDataException when no targets ever made the implementation known.
    Deploy deploy = requireDeploy();
    setPlanGuidOption();
    // The rule is processed from the current targets before createPlanDeployer writes the deploy
    // object; with no targets it is left as it is.
    if (!targetPatchesMap.isEmpty())
      deploy.processHomogeneousRule(targetPatchesMap);
    dataAccessLayer.createPlanDeployer(planId, currentState, deploy);
    // The deployer row is written first, then its targets.
    dataAccessLayer.saveTargetData(planId, targetPatchesMap.keySet());
  }

  /**
   * Rewrites the plan's targets, options, homogeneous rule and state. Targets are only written
   * when the deployer holds some, as after a load that was given the plan's targets.
   */
  public void update() throws DBOperationFailedException, MissingDataException
  {
    if (planId == null || planId.isEmpty())
      throw new MissingDataException("Plan Guid is null or empty");
    Deploy deploy = requireDeploy();
    setPlanGuidOption();
    // With no targets given the stored rule stays as it is; processing an empty map would clear it.
    if (!targetPatchesMap.isEmpty())
      deploy.processHomogeneousRule(targetPatchesMap);
    dataAccessLayer.saveTargetData(planId, targetPatchesMap.keySet());
    dataAccessLayer.updateDeploymentOptions(planId, deploy.getDeploymentOptions());
    // The rule is written only when the implementation has one.
    if (deploy.getHomogeneousRule() != null)
      dataAccessLayer.saveHomogeneousRule(this);
    // The state is written last, after targets and options.
    dataAccessLayer.updatePlanState(planId, currentState);
  }

  // ---------------------------------------------------------------------------------------------
  // Deployment options
  // ---------------------------------------------------------------------------------------------

  public DeploymentOption getDeploymentOptions()
  {
    return (deployObj == null) ? null : deployObj.getDeploymentOptions();
  }

  public void updateDeploymentOptions(DeploymentOption i_deploymentOptions) throws NoPrivilegeException, OperationNotApplicableException, PlanDeployException
  {
    // The state receives this deployer with the options; the work happens in the overload that
    // takes a caller.
    currentState.updateDeploymentOptions(this, i_deploymentOptions);
  }

  /**
   * Called back by the plan state: lets the deploy implementation adjust the related options,
   * keeps the framework's own bookkeeping options, and stores the new options.
   */
  public void updateDeploymentOptions(Object caller, DeploymentOption deplOpts) throws OperationNotApplicableException, PlanDeployException, IllegalAccessException
  {
    checkCaller(caller);
    if (deplOpts == null)
      throw new MissingDataException("Deployment options are null");
    Deploy deploy = requireDeploy();
    // Read before the new set replaces it, because the carry-over below needs the previous values.
    DeploymentOption oldOpts = deploy.getDeploymentOptions();
    try {
      // The implementation may adjust the given options for the plan's targets before they are
      // kept.
      deploy.processRelatedDeplOpts(deplOpts, targetPatchesMap);
    }
    catch (IncompatibleException e) {
      throw new PlanDeployException("The deployment options are not compatible with the plan", e);
    }
    catch (PatchingCentralFwkException e) {
      throw new PlanDeployException(e);
    }
    // The options the framework keeps for itself are carried over when the caller's set lacks them.
    if (oldOpts != null) {
      for (String name : new String[] { PCConstants.OPTION_PLAN_GUID, PCConstants.OPTION_PREVIOUS_PLAN_DEPLOY_STATE,
          PCConstants.OPTION_PREVIOUS_PLAN_STATUS }) {
        Option old = oldOpts.getOption(name);
        if (old != null && deplOpts.getOption(name) == null)
          deplOpts.getCommonOptions().add(old);
      }
    }
    // From here the caller's object is the plan's options, not a copy.
    deploy.setDeploymentOptions(deplOpts);
    // Overwrites whatever plan GUID the caller's set held; a set carrying another plan's GUID ends
    // with this plan's.
    setPlanGuidOption();
    try {
      // Skipped while the plan has no id or repository, so the new options then stay in memory
      // only.
      storeDeploymentOptions();
    }
    catch (DBOperationFailedException e) {
      throw new PlanDeployException("Failed to store the deployment options", e);
    }
  }

  public void updateDeploymentOptionsForSetupPreference(String i_setupPreferenceName, Map<Target, List<Patch>> i_targetPatchesMap)
  {
    ensureDeploy(i_targetPatchesMap);
    // Without targets that yield an implementation the call does nothing.
    if (deployObj == null)
      return;
    if (LOGGER.isFineEnabled())
      LOGGER.fine("Updating the deployment options of plan " + planId + " for setup preference " + i_setupPreferenceName);
    // Only the target map reaches the implementation; the preference name is used for logging.
    deployObj.updateDeploymentOptionsForSetupPreference(i_targetPatchesMap);
  }

  public void updateDeploymentOptionsFromSetupPreference(TargetMaintenanceOperation i_opn, DeploymentOption i_opnOption)
  {
    // Does nothing without an implementation.
    if (deployObj != null)
      deployObj.updateDeploymentOptionsFromSetupPreference(i_opn, i_opnOption);
  }

  /**
   * Rebuilds one option from its stored name and text value, with the typed value the deploy
   * implementation gives that option.
   */
  public Option processDeplOption(String optionName, String storedValue) throws Exception
  {
    if (deployObj == null)
      return new Option(optionName, storedValue);
    return new Option(optionName, deployObj.getOptionValue(optionName, storedValue));
  }

  /**
   * Turns the options as read from the repository (plain text values) back into typed values.
   */
  public void processDeplOptions() throws Exception
  {
    if (deployObj == null || deployObj.getDeploymentOptions() == null)
      return;
    DeploymentOption opts = deployObj.getDeploymentOptions();
    // Common options are converted before custom ones; a null list is skipped.
    List<List<Option>> lists = new ArrayList<List<Option>>();
    lists.add(opts.getCommonOptions());
    lists.add(opts.getCustomOptions());
    for (List<Option> list : lists) {
      if (list == null)
        continue;
      for (Option opt : list) {
        // Options without a name keep their stored value untouched.
        if (opt != null && opt.getName() != null)
          opt.setOptionValue(deployObj.getOptionValue(opt.getName(), opt.getValue()));
      }
    }
  }

  /**
   * Parses deployment options given as XML, in the form DeploymentOption.toXML writes:
   * deployment_options with common and custom lists of option elements (name, enabled and
   * rendered attributes, and a value element).
   */
  public DeploymentOption getDeploymentOption(String i_deploymentOptionName) throws InvalidDataException
  {
    if (i_deploymentOptionName == null || i_deploymentOptionName.trim().isEmpty())
      throw new InvalidDataException("Deployment options are empty");
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // A document with a DOCTYPE declaration fails to parse, and that failure reaches the caller
      // as InvalidDataException.
      dbf.setExpandEntityReferences(false);
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder db = dbf.newDocumentBuilder();
      // The argument is the whole XML text, encoded to UTF-8 bytes for the parser.
      Document doc = db.parse(new ByteArrayInputStream(i_deploymentOptionName.getBytes(StandardCharsets.UTF_8)));
      Element root = doc.getDocumentElement();
      List<Option> common = readOptions(root, "common");
      List<Option> custom = readOptions(root, "custom");
      return new DeploymentOption(common, custom);
    }
    catch (InvalidDataException e) {
      // Rethrown as it is, so readOptions' own messages are not wrapped again.
      throw e;
    }
    catch (Exception e) {
      throw new InvalidDataException("Unable to read the deployment options", e);
    }
  }

  private List<Option> readOptions(Element root, String listName) throws Exception
  {
    List<Option> options = new ArrayList<Option>();
    // getElementsByTagName searches all descendants, so the first element of that name anywhere in
    // the document is used; a missing list gives no options.
    NodeList lists = root.getElementsByTagName(listName);
    if (lists.getLength() == 0)
      return options;
    NodeList children = lists.item(0).getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node n = children.item(i);
      // Only direct child elements named option count; whitespace text, comments and other
      // elements are skipped.
      if (n.getNodeType() != Node.ELEMENT_NODE || !"option".equals(n.getNodeName()))
        continue;
      Element e = (Element) n;
      String name = e.getAttribute("name");
      // DOM returns an empty string for a missing attribute, so a missing name and an empty one
      // both fail here.
      if (name == null || name.isEmpty())
        throw new InvalidDataException("An option has no name");
      String value = "";
      // The first value element among the option's descendants gives the text; with none the value
      // is empty.
      NodeList values = e.getElementsByTagName("value");
      if (values.getLength() > 0)
        value = values.item(0).getTextContent();
      Option opt = processDeplOption(name, value);
      if (e.hasAttribute("enabled"))
        opt.setEnabled(Boolean.valueOf(e.getAttribute("enabled")));
      if (e.hasAttribute("rendered"))
        opt.setRendered(Boolean.valueOf(e.getAttribute("rendered")));
      options.add(opt);
    }
    return options;
  }

  // ---------------------------------------------------------------------------------------------
  // Operations: each goes through the current state, which calls back the overloads taking the caller
  // ---------------------------------------------------------------------------------------------

  public ExecutionInstance analyzeTargets() throws OperationNotApplicableException, MissingDataException, SubmitFailedException, NoPrivilegeException
  {
    // A null schedule goes to the implementation unchanged.
    return analyzeTargets((Schedule) null);
  }

  public ExecutionInstance analyzeTargets(Schedule i_sch) throws OperationNotApplicableException, MissingDataException, SubmitFailedException,
      NoPrivilegeException
  {
    // The privilege check comes before the state's, so a user without operator privilege gets
    // NoPrivilegeException whatever the plan's state.
    checkSubmitPrivilege();
    return currentState.analyzeTargets(this, i_sch);
  }

  public ExecutionInstance analyzeTargets(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException, IllegalAccessException
  {
    checkCaller(caller);
    // Implementation and targets are both required before anything is submitted.
    ExecutionInstance inst = requireDeploy().analyze(requireTargets(), schedule);
    // Cleared once the implementation returns, even when it returned null and recordNewInstance is
    // about to throw.
    analysisResults = null;
    return recordNewInstance(inst, ExecutionInstance.InstanceType.ANALYSIS);
  }

  public ExecutionInstance rescheduleAnalyze(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException, IllegalAccessException
  {
    checkCaller(caller);
    // The current instance, possibly null, goes to the implementation as the one to reschedule.
    return reschedule(requireDeploy().rescheduleAnalyze(currentInstance, schedule), ExecutionInstance.InstanceType.ANALYSIS);
  }

  public ExecutionInstance deploy(Schedule i_sch) throws OperationNotApplicableException, MissingDataException, SubmitFailedException, NoPrivilegeException
  {
    checkSubmitPrivilege();
    return currentState.deploy(this, i_sch);
  }

  public ExecutionInstance deploy(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException, SubmitFailedException,
      IllegalAccessException
  {
    checkCaller(caller);
    // Unlike the other submissions, deploy also hands the implementation the plan's current state.
    ExecutionInstance inst = requireDeploy().deploy(requireTargets(), schedule, currentState);
    // As for analysis, the cache is cleared even if the submission returned null.
    deploymentResults = null;
    return recordNewInstance(inst, ExecutionInstance.InstanceType.DEPLOY);
  }

  public ExecutionInstance rescheduleDeploy(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException, IllegalAccessException
  {
    checkCaller(caller);
    return reschedule(requireDeploy().rescheduleDeploy(currentInstance, schedule), ExecutionInstance.InstanceType.DEPLOY);
  }

  public ExecutionInstance preDeploy(Schedule i_sch) throws OperationNotApplicableException, MissingDataException, SubmitFailedException,
      NoPrivilegeException
  {
    checkSubmitPrivilege();
    return currentState.preDeploy(this, i_sch);
  }

  public ExecutionInstance preDeploy(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException, IllegalAccessException
  {
    checkCaller(caller);
    Deploy deploy = requireDeploy();
    // Checked before the targets, so an implementation without this phase fails with
    // OperationNotApplicableException even on an empty plan.
    if (!deploy.hasPreDeploy())
      throw new OperationNotApplicableException("The plan has no pre-deploy phase");
    return recordNewInstance(deploy.preDeploy(requireTargets(), schedule), ExecutionInstance.InstanceType.PRE_DEPLOY);
  }

  public ExecutionInstance reschedulePreDeploy(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException, IllegalAccessException
  {
    checkCaller(caller);
    return reschedule(requireDeploy().reschedulePreDeploy(currentInstance, schedule), ExecutionInstance.InstanceType.PRE_DEPLOY);
  }

  public ExecutionInstance revert(Schedule i_sch) throws OperationNotApplicableException, MissingDataException, SubmitFailedException,
      NoPrivilegeException
  {
    checkSubmitPrivilege();
    return currentState.revert(this, i_sch);
  }

  public ExecutionInstance revert(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException, IllegalAccessException
  {
    checkCaller(caller);
    Deploy deploy = requireDeploy();
    // An implementation without revert fails here before the targets are checked.
    if (!deploy.hasRevert())
      throw new OperationNotApplicableException("The plan has no revert phase");
    return recordNewInstance(deploy.revert(requireTargets(), schedule), ExecutionInstance.InstanceType.REVERT);
  }

  public ExecutionInstance rescheduleRevert(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException, IllegalAccessException
  {
    checkCaller(caller);
    return reschedule(requireDeploy().rescheduleRevert(currentInstance, schedule), ExecutionInstance.InstanceType.REVERT);
  }

  public ExecutionInstance restore(Schedule i_sch) throws OperationNotApplicableException, MissingDataException, SubmitFailedException,
      NoPrivilegeException
  {
    checkSubmitPrivilege();
    return currentState.restore(this, i_sch);
  }

  public ExecutionInstance restore(Object caller, Schedule schedule) throws OperationNotApplicableException, MissingDataException,
      SubmitFailedException, IllegalAccessException
  {
    checkCaller(caller);
    Deploy deploy = requireDeploy();
    // An implementation without restore fails here before the targets are checked.
    if (!deploy.hasRestore())
      throw new OperationNotApplicableException("The plan has no restore phase");
    return recordNewInstance(deploy.restore(requireTargets(), schedule), ExecutionInstance.InstanceType.RESTORE);
  }

  /**
   * A reschedule that produced a new instance makes the old one stale; one that kept the instance
   * only changes its date.
   */
  private ExecutionInstance reschedule(ExecutionInstance newInst, ExecutionInstance.InstanceType type) throws SubmitFailedException
  {
    // With no new instance the current one stays current and nothing is marked stale.
    if (newInst == null)
      throw new SubmitFailedException("The " + type.getType() + " operation could not be rescheduled");
    // Compared with equals; when the implementation returned the same instance nothing is marked
    // stale and it is recorded again as scheduled.
    if (currentInstance != null && !newInst.equals(currentInstance))
      markInstanceStale(currentInstance, ExecutionInstance.RecordStatus.RESCHEDULE_STALE);
    return recordNewInstance(newInst, type);
  }

  public void cancelScheduledExecutionInstance() throws OperationNotApplicableException, InvalidInstanceException, NoPrivilegeException
  {
    try {
      // Runs first, so a user without privilege cannot cancel in any state.
      checkSubmitPrivilege();
    }
    catch (SubmitFailedException e) {
      // A database error during the privilege check becomes InvalidInstanceException, as this
      // method declares no submission failure.
      throw new InvalidInstanceException(e);
    }
    currentState.cancelScheduledExecutionInstance(this);
  }

  public void cancelScheduledExecutionInstance(Object caller) throws OperationNotApplicableException, InvalidInstanceException, IllegalAccessException
  {
    checkCaller(caller);
    if (currentInstance == null)
      throw new InvalidInstanceException("The plan has no scheduled execution");
    if (deployObj == null)
      throw new InvalidInstanceException("The plan has no deploy implementation");
    // If the implementation's cancel throws, nothing below runs and the instance stays current.
    deployObj.cancelScheduledExecutionInstance(currentInstance);
    markInstanceStale(currentInstance, ExecutionInstance.RecordStatus.CANCEL_JOB_STALE);
    currentInstance = null;
    // Cleared with the instance, so no status is kept for an execution that is gone.
    lastSavedInstanceStatus = null;
  }

  /**
   * Stops the analysis that is running; the plan then counts as failed analysis.
   */
  public void stopRunningAnalysis() throws InvalidInstanceException, OperationNotApplicableException
  {
    // Unlike the routed operations, the state is tested here directly and no privilege check runs;
    // a still-scheduled analysis is rejected.
    if (currentState.getState() != PlanDeployStatus.State.ANALYZING_TARGETS)
      throw new OperationNotApplicableException("Cannot stop the analysis as the plan is not analyzing its targets");
    if (currentInstance == null || deployObj == null)
      throw new InvalidInstanceException("The plan has no running analysis");
    // The execution is stopped before its failure is stored and the state changes.
    deployObj.stopRunningAnalysis(currentInstance);
    try {
      saveInstanceStatus(currentInstance, InstanceStatus.FAILED);
    }
    catch (PlanDeployException e) {
      throw new InvalidInstanceException(e);
    }
    catch (PatchingCentralFwkException e) {
      throw new InvalidInstanceException(e);
    }
    // Goes through the private changeState, so no previous state is recorded.
    changeState(PatchPlanState.valueOf(PlanDeployStatus.State.ANALYZE_TARGETS_FAILED));
  }

  // ---------------------------------------------------------------------------------------------
  // State and status
  // ---------------------------------------------------------------------------------------------

  public PlanDeployStatus getStatus() throws InvalidInstanceException
  {
    return currentState.getStatus(this);
  }

  /**
   * Called back by the plan state: asks the deploy implementation for the status of the current
   * execution and stores it when it changed.
   */
  public PlanDeployStatus getStatus(Object caller) throws InvalidInstanceException, IllegalAccessException
  {
    checkCaller(caller);
    ExecutionStatus exeStatus = null;
    if (currentInstance != null) {
      exeStatus = getStatus(currentInstance);
      // After a submission the last saved status is SCHEDULED, so polls reporting SCHEDULED write
      // nothing and the first poll reporting another status writes once.
      if (exeStatus != null && exeStatus.getCurrentStatus() != null && exeStatus.getCurrentStatus() != lastSavedInstanceStatus) {
        try {
          saveInstanceStatus(currentInstance, exeStatus.getCurrentStatus());
        }
        catch (Exception e) {
          // Store failures are logged; the status is still returned.
          LOGGER.severe("Unable to store the status of the execution instance", e);
        }
      }
    }
    // Only the instance status is stored here; the plan's state is reported but not changed.
    return new PlanDeployStatus(exeStatus, currentState.getState());
  }

  /**
   * The status of the given execution, as the deploy implementation reports it.
   */
  public ExecutionStatus getStatus(ExecutionInstance inst) throws InvalidInstanceException
  {
    // A null instance gives null rather than an error.
    if (inst == null)
      return null;
    if (deployObj == null)
      throw new InvalidInstanceException("The plan has no deploy implementation");
    return deployObj.getStatus(inst);
  }

  public void saveStatus(PlanDeployStatus i_status) throws PatchingCentralFwkException
  {
    currentState.saveStatus(this, i_status);
  }

  public void saveStatus(Object caller, PlanDeployStatus status) throws PatchingCentralFwkException, IllegalAccessException
  {
    checkCaller(caller);
    // A null status is ignored.
    if (status == null)
      return;
    ExecutionStatus exeStatus = status.getLatestStatus();
    if (exeStatus != null && exeStatus.getInstance() != null) {
      // The reported instance replaces the current one, even when it is a different execution.
      currentInstance = exeStatus.getInstance();
      try {
        saveInstanceStatus(currentInstance, exeStatus.getCurrentStatus());
      }
      catch (MissingDataException e) {
        throw new PatchingCentralFwkException(e);
      }
    }
    // The state changes only when it differs, through the private changeState, so no previous
    // state is recorded here.
    if (status.getState() != null && status.getState() != currentState.getState())
      changeState(PatchPlanState.valueOf(status.getState()));
  }

  public void changeState(PlanDeployStatus.State i_newState)
  {
    // A null state is ignored; like saveStatus, this path records no previous state.
    if (i_newState != null)
      changeState(PatchPlanState.valueOf(i_newState));
  }

  /**
   * Called back by the plan states when an operation moves the plan on. Entering a scheduled state
   * from one that is not records the state left, so that cancelling the schedule can return to it.
   */
  public void changeState(PatchPlanState oldState, PatchPlanState newState) throws IllegalAccessException
  {
    // The old state serves as the caller token, so a null or non-state object is refused with
    // IllegalAccessException.
    checkCaller(oldState);
    if (newState == null)
      return;
    if (LOGGER.isFineEnabled())
      LOGGER.fine("PlanDeployer - " + planId + " : Changing the state from \"" + currentState.getState() + "\" to \"" + newState.getState() + "\"");
    // When the old state carries no value, the deployer's current state stands in for it.
    PlanDeployStatus.State from = (oldState.getState() != null) ? oldState.getState() : currentState.getState();
    // A move from a non-scheduled state S into a scheduled one stores S's name; a move between two
    // scheduled states, as on a reschedule, keeps the record made earlier.
    if (PCHelper.isScheduledState(newState.getState()) && !PCHelper.isScheduledState(from)) {
      setOptionValue(PCConstants.OPTION_PREVIOUS_PLAN_DEPLOY_STATE, from.name());
      try {
        storeDeploymentOptions();
      }
      catch (Exception e) {
        // A failure to store the previous state is logged and the state change still happens.
        LOGGER.severe("Failed to store the previous state of the plan", e);
      }
    }
    changeState(newState);
  }

  /**
   * Sets the state and stores it; a failure to store is logged, the plan keeps the new state.
   */
  private void changeState(PatchPlanState newState)
  {
    if (newState == null)
      return;
    currentState = newState;
    // Without a plan id or repository the new state lives in memory only.
    if (planId == null || dataAccessLayer == null)
      return;
    try {
      dataAccessLayer.updatePlanState(planId, currentState);
    }
    catch (MissingDataException e) {
      LOGGER.severe("Some data is missing while updating the plan state in repository", e);
    }
    catch (DBOperationFailedException e) {
      LOGGER.severe("Failed to update the plan state in repository", e);
    }
  }

  public PlanDeployStatus.State getCurrentPlanDeployState()
  {
    return currentState.getState();
  }

  /**
   * The state the plan was in before its current schedule; Ready when none was recorded.
   */
  public PlanDeployStatus.State getPreviousPlanDeployState()
  {
    String value = getOptionValue(PCConstants.OPTION_PREVIOUS_PLAN_DEPLOY_STATE);
    // The value is trimmed: " DEPLOY_FAILED " reads as DEPLOY_FAILED, while text that names no
    // state is logged and gives READY.
    if (value != null && !value.trim().isEmpty()) {
      try {
        return PlanDeployStatus.State.valueOf(value.trim());
      }
      catch (IllegalArgumentException e) {
        LOGGER.warning("Unknown previous plan state " + value, new Object[0]);
      }
    }
    return PlanDeployStatus.State.READY;
  }

  public void savePreviousPlanStatus(String i_prevStatus) throws DBOperationFailedException, MissingDataException
  {
    // A null status is stored as an empty string.
    setOptionValue(PCConstants.OPTION_PREVIOUS_PLAN_STATUS, i_prevStatus == null ? "" : i_prevStatus);
    // Stored together with the rest of the deployment options, when the plan has an id and a
    // repository.
    storeDeploymentOptions();
  }

  public String getPreviousPlanStatus()
  {
    return getOptionValue(PCConstants.OPTION_PREVIOUS_PLAN_STATUS);
  }

  public void clearExecutionURL()
  {
    // Clears the URL on the in-memory instance only; nothing is stored.
    if (currentInstance != null)
      currentInstance.setInstanceURL("");
  }

  /**
   * Whether every plan this plan depends on (in a system plan) has been deployed.
   */
  public boolean allDependentOnPlansDeployed() throws Exception
  {
    // A plan without an id counts as having all its dependencies deployed.
    if (planId == null)
      return true;
    return SystemPlanUtil.allDependentOnPlansDeployed(getConnection(), planId);
  }

  // ---------------------------------------------------------------------------------------------
  // Results
  // ---------------------------------------------------------------------------------------------

  public Map<Target, Map<OracleHome, List<PrereqResult>>> getAnalysisResults() throws InvalidInstanceException, OperationNotApplicableException
  {
    // The result is read from the field after the state's call, so it is whatever the callback
    // left there, possibly null.
    currentState.getAnalysisResults(this);
    return analysisResults;
  }

  /**
   * Called back by the plan state: reads the stored analysis results, else those of the current
   * analysis execution.
   */
  public void getAnalysisResults(Object caller) throws InvalidInstanceException, OperationNotApplicableException, IllegalAccessException
  {
    checkCaller(caller);
    // Non-empty cached results are reused; an empty map counts as not loaded.
    if (analysisResults != null && !analysisResults.isEmpty())
      return;
    // The repository is tried first, and only for a plan with an id, a repository and targets.
    if (planId != null && dataAccessLayer != null && !targetPatchesMap.isEmpty()) {
      try {
        analysisResults = dataAccessLayer.loadPrereqResults(this);
      }
      catch (PlanDeployException e) {
        throw new InvalidInstanceException(e);
      }
      catch (PatchingCentralFwkException e) {
        throw new InvalidInstanceException(e);
      }
    }
    // Falls back to the implementation only when the current instance's type string is that of an
    // analysis; an instance of another type leaves the cache as loaded, possibly null.
    if ((analysisResults == null || analysisResults.isEmpty()) && currentInstance != null && deployObj != null
        && ExecutionInstance.InstanceType.ANALYSIS.getType().equals(currentInstance.getInstanceType())) {
      analysisResults = deployObj.getAnalysisResults(currentInstance, targetPatchesMap.keySet());
    }
  }

  public void setAnalysisResults(Map<Target, Map<OracleHome, List<PrereqResult>>> i_analysisResults)
  {
    this.analysisResults = i_analysisResults;
  }

  public Map<Target, Map<OracleHome, List<PrereqResult>>> getDeploymentResults() throws InvalidInstanceException, OperationNotApplicableException
  {
    currentState.getDeploymentResults(this);
    // As for analysis, the field is returned as the callback left it.
    return deploymentResults;
  }

  public void getDeploymentResults(Object caller) throws InvalidInstanceException, OperationNotApplicableException, IllegalAccessException
  {
    checkCaller(caller);
    // Deployment results are not read from the repository here, unlike analysis results; non-empty
    // cached ones are reused.
    if (deploymentResults != null && !deploymentResults.isEmpty())
      return;
    // Any current instance passes, whatever its type.
    if (currentInstance == null || deployObj == null)
      throw new OperationNotApplicableException("The plan has not been deployed");
    deploymentResults = deployObj.getDeploymentResults(currentInstance, targetPatchesMap.keySet());
  }

  public void saveAnalysisResults(Map<Target, Map<OracleHome, List<PrereqResult>>> i_analysisResultsMap) throws DBOperationFailedException,
      MissingDataException
  {
    currentState.saveAnalysisResults(this, i_analysisResultsMap);
  }

  public void saveAnalysisResults(Object caller, Map<Target, Map<OracleHome, List<PrereqResult>>> results) throws DBOperationFailedException,
      MissingDataException, IllegalAccessException
  {
    checkCaller(caller);
    // The cache is set before the store, so a failed store leaves the new results in memory.
    analysisResults = results;
    dataAccessLayer.savePrereqResults(planId, results);
  }

  public void saveDeploymentResults(Map<Target, Map<OracleHome, List<PrereqResult>>> i_deploymentResultsMap) throws DBOperationFailedException,
      MissingDataException
  {
    currentState.saveDeploymentResults(this, i_deploymentResultsMap);
  }

  /**
   * The repository keeps one set of prerequisite results per plan, so deployment results are
   * stored there as the analysis results are.
   */
  public void saveDeploymentResults(Object caller, Map<Target, Map<OracleHome, List<PrereqResult>>> results) throws DBOperationFailedException,
      MissingDataException, IllegalAccessException
  {
    checkCaller(caller);
    deploymentResults = results;
    dataAccessLayer.savePrereqResults(planId, results);
  }

  public Set<Target> getTargetsSuccessfullyAnalyzed() throws InvalidInstanceException, OperationNotApplicableException
  {
    // The analysis results are loaded through getAnalysisResults first, then handed to the state
    // with this deployer.
    return currentState.getTargetsSuccessfullyAnalyzed(this, getAnalysisResults());
  }

  public Set<Target> getTargetsSuccessfullyAnalyzed(Object caller, Map<Target, Map<OracleHome, List<PrereqResult>>> results)
      throws InvalidInstanceException, OperationNotApplicableException, IllegalAccessException
  {
    checkCaller(caller);
    // Without an implementation no target counts as analyzed.
    if (deployObj == null)
      return Collections.emptySet();
    return deployObj.getTargetsSuccessfullyAnalyzed(currentInstance, targetPatchesMap.keySet(), results);
  }

  public Set<Target> getTargetsSuccessfullyDeployed() throws InvalidInstanceException, OperationNotApplicableException
  {
    return currentState.getTargetsSuccessfullyDeployed(this, getDeploymentResults());
  }

  public Set<Target> getTargetsSuccessfullyDeployed(Object caller, Map<Target, Map<OracleHome, List<PrereqResult>>> results)
      throws InvalidInstanceException, OperationNotApplicableException, IllegalAccessException
  {
    checkCaller(caller);
    // Without an implementation no target counts as deployed.
    if (deployObj == null)
      return Collections.emptySet();
    return deployObj.getTargetsSuccessfullyDeployed(currentInstance, targetPatchesMap.keySet(), results);
  }

  public void performRemedialAction(Map<Target, List<Remedy>> i_remeidesMap) throws MissingDataException, OperationNotApplicableException,
      DBOperationFailedException
  {
    // Remedies are taken one at a time and each stores its changes, so a failure partway leaves
    // earlier remedies taken and stored.
    if (i_remeidesMap == null)
      throw new MissingDataException("No remedies given");
    for (Map.Entry<Target, List<Remedy>> entry : i_remeidesMap.entrySet()) {
      // Targets mapped to a null list are skipped.
      if (entry.getValue() == null)
        continue;
      for (Remedy remedy : entry.getValue())
        performRemedialAction(entry.getKey(), remedy);
    }
  }

  /**
   * Takes one remedy of the target's analysis results: the options it brings replace those of the
   * plan, the remedy is marked as taken, and both are stored.
   */
  public void performRemedialAction(Target i_target, Remedy i_remedialAction) throws MissingDataException, OperationNotApplicableException,
      DBOperationFailedException
  {
    if (i_target == null || i_remedialAction == null)
      throw new MissingDataException("Target or remedy is missing");
    Map<OracleHome, List<PrereqResult>> ohResults = null;
    if (analysisResults != null) {
      for (Map.Entry<Target, Map<OracleHome, List<PrereqResult>>> e : analysisResults.entrySet()) {
        // Matches by GUID ignoring case, not by Target equality, and searches only the in-memory
        // results; a target with a null GUID matches nothing.
        if (e.getKey() != null && e.getKey().getGUID() != null && e.getKey().getGUID().equalsIgnoreCase(i_target.getGUID())) {
          ohResults = e.getValue();
          break;
        }
      }
    }
    // Results are not loaded here, so a remedy taken before any results were read fails with this
    // exception.
    if (ohResults == null)
      throw new OperationNotApplicableException("The target " + i_target.getName() + " has no analysis results");
    Remedy found = null;
    for (List<PrereqResult> results : ohResults.values()) {
      if (results == null)
        continue;
      for (PrereqResult result : results) {
        if (result == null || result.getRemedy() == null)
          continue;
        for (Remedy r : result.getRemedy()) {
          // Same object, or same type and message; String.valueOf turns null into "null", so two
          // remedies of one type with null messages match.
          if (r == i_remedialAction
              || (r.getType() == i_remedialAction.getType() && String.valueOf(r.getMessage()).equals(String.valueOf(i_remedialAction.getMessage())))) {
            found = r;
            break;
          }
        }
        if (found != null)
          break;
      }
      if (found != null)
        break;
    }
    if (found == null)
      throw new OperationNotApplicableException("The remedy is not among the analysis results of target " + i_target.getName());
    // The options come from the given remedy, while the taken flag below is set on the stored
    // remedy found, which may be another object.
    List<Option> updated = i_remedialAction.getUpdatedOption();
    if (updated != null && !updated.isEmpty() && deployObj != null) {
      DeploymentOption opts = deployObj.getDeploymentOptions();
      for (Option opt : updated) {
        Option existing = opts.getOption(opt.getName());
        // An existing option takes the new typed value; an unknown one is added to the custom
        // list.
        if (existing != null)
          existing.setOptionValue(opt.getOptionValue());
        else
          opts.addCustomOption(opt);
      }
      // Options are stored before the remedy is marked, so a failed store leaves the remedy
      // unmarked.
      storeDeploymentOptions();
    }
    found.setActionTaken(true);
    found.setActionTakenOn(new Date());
    // The whole analysis result map is stored again with the remedy marked.
    if (planId != null && dataAccessLayer != null)
      dataAccessLayer.savePrereqResults(planId, analysisResults);
  }

  // ---------------------------------------------------------------------------------------------
  // Checks
  // ---------------------------------------------------------------------------------------------

  @Deprecated
  public boolean checkDeployability(Map<Target, List<Patch>> i_targetToPatchesMap, Map<Target, List<Patch>> i_oneOffInfo,
      Map<Target, List<Patch>> oui_procmap, Map<Target, List<Patch>> i_targetPatchMapToBeApplied, List<Target> i_targetList,
      ImpactedTargetsResponse i_impactedTargetsResponse, boolean i_skipPrereqs, boolean isDowngrade, boolean isForced) throws IncompatibleException,
      OperationNotApplicableException
  {
    // Nulls become empty collections; i_targetPatchMapToBeApplied becomes the valid map,
    // oui_procmap the invalid one and i_oneOffInfo the warning one.
    Map<Target, List<Patch>> valid = (i_targetPatchMapToBeApplied != null) ? i_targetPatchMapToBeApplied : new HashMap<Target, List<Patch>>();
    Map<Target, List<Patch>> invalid = (oui_procmap != null) ? oui_procmap : new HashMap<Target, List<Patch>>();
    Map<Target, List<Patch>> warning = (i_oneOffInfo != null) ? i_oneOffInfo : new HashMap<Target, List<Patch>>();
    List<Target> impacted = (i_targetList != null) ? i_targetList : new ArrayList<Target>();
    // Skipping prerequisites and forcing share one flag: either one set passes true.
    PatchDeployabilityContext ctx = new PatchDeployabilityContext(i_targetToPatchesMap, valid, warning, invalid, impacted, i_impactedTargetsResponse,
        i_skipPrereqs || isForced, false, true, false);
    return checkDeployability(ctx);
  }

  public boolean checkDeployability(PatchDeployabilityContext i_deployabilityCtx) throws IncompatibleException, OperationNotApplicableException
  {
    return currentState.checkDeployability(this, i_deployabilityCtx);
  }

  public boolean checkDeployability(Object caller, PatchDeployabilityContext deplContext) throws IncompatibleException, OperationNotApplicableException,
      IllegalAccessException
  {
    checkCaller(caller);
    if (deplContext == null)
      return false;
    // The new targets can supply the implementation for a plan that had none.
    ensureDeploy(deplContext.getNewTargetToPatch());
    if (deployObj == null)
      return false;
    // Existing targets default to a copy of the plan's map, so the implementation cannot add to or
    // remove from the plan's map through the context.
    if (deplContext.getExistingTargetToPatch() == null)
      deplContext.setExistingTargetToPatch(new HashMap<Target, List<Patch>>(targetPatchesMap));
    return deployObj.checkDeployability(deplContext);
  }

  public boolean validateCredential(Target i_target, CredentialInfo i_credentialInfo, StringBuilder o_errMsg) throws MissingDataException
  {
    // Without an implementation this throws MissingDataException rather than returning false.
    return requireDeploy().validateCredential(i_target, i_credentialInfo, o_errMsg);
  }

  public boolean hasPreDeploy()
  {
    // Reports false without an implementation, as do hasRevert, hasRestore, isRevertAsSwitchBack
    // and both canDeployWithoutAnalysis methods.
    return deployObj != null && deployObj.hasPreDeploy();
  }

  public boolean hasRevert()
  {
    return deployObj != null && deployObj.hasRevert();
  }

  public boolean hasRestore()
  {
    return deployObj != null && deployObj.hasRestore();
  }

  public boolean isRevertAsSwitchBack()
  {
    return deployObj != null && deployObj.isRevertAsSwitchBack();
  }

  public boolean canDeployWithoutAnalysis()
  {
    return deployObj != null && deployObj.canDeployWithoutAnalysis();
  }

  public boolean canDeployWithoutAnalysis(Map<Target, List<Patch>> i_targetPatchesMap)
  {
    // A null argument falls back to the plan's own targets.
    return deployObj != null && deployObj.canDeployWithoutAnalysis(i_targetPatchesMap == null ? targetPatchesMap : i_targetPatchesMap);
  }

  public boolean isPatchAnalysisRequired() throws PatchingCentralFwkException
  {
    // Without an implementation analysis counts as required.
    return deployObj == null || deployObj.isPatchAnalysisRequired();
  }

  public boolean canAnalyze() throws PatchingCentralFwkException
  {
    PlanDeployStatus.State s = currentState.getState();
    // Needs targets and one of eight idle or finished states; neither the implementation nor the
    // user's privileges are consulted.
    return !targetPatchesMap.isEmpty()
        && isState(s, PlanDeployStatus.State.READY, PlanDeployStatus.State.ANALYZE_TARGETS_SUCCEEDED, PlanDeployStatus.State.ANALYZE_TARGETS_FAILED,
            PlanDeployStatus.State.PRE_DEPLOY_SUCCEEDED, PlanDeployStatus.State.PRE_DEPLOY_FAILED, PlanDeployStatus.State.DEPLOY_SUCCEEDED,
            PlanDeployStatus.State.DEPLOY_FAILED, PlanDeployStatus.State.RESTORE_SUCCEEDED);
  }

  public boolean canDeploy() throws PatchingCentralFwkException
  {
    // With no connection the checks use this deployer's own connection and in-memory state; only
    // SHOW_DEPLOY counts, so a pending or not-ready answer gives false.
    return canDoDeploy(null, planId) == PlanDeployActions.SHOW_DEPLOY;
  }

  public boolean canPreDeploy() throws PatchingCentralFwkException
  {
    PlanDeployActions a = canDoPreDeploy(null, planId);
    // Both the first and the repeat pre-deploy answers count as allowed.
    return a == PlanDeployActions.SHOW_PRE_DEPLOY || a == PlanDeployActions.SHOW_PRE_DEPLOY_AGAIN;
  }

  public boolean canRevert() throws PatchingCentralFwkException
  {
    return canDoRevert(null, planId) == PlanDeployActions.SHOW_SWITCH_BACK;
  }

  public boolean canRestore() throws PatchingCentralFwkException
  {
    return canDoRestore(null, planId) == PlanDeployActions.SHOW_RESTORE;
  }

  /**
   * The tests run in order and the first match decides, so privileges are tested before state.
   * Worked: a plan in DEPLOY_FAILED with targets, privilege and all dependent plans deployed
   * passes every test and gets SHOW_DEPLOY.
   */
  public PlanDeployActions canDoDeploy(Connection i_conn, String i_planId) throws PatchingCentralFwkException
  {
    if (deployObj == null || targetPatchesMap.isEmpty())
      return PlanDeployActions.DISABLE_DEPLOY_NOT_READY;
    // Privileges are checked on this deployer's targets, whatever plan i_planId names.
    if (!userHasPriv(i_conn))
      return PlanDeployActions.CANNOT_DEPLOY;
    PlanDeployStatus.State s = stateOf(i_conn, i_planId);
    // A plan with no stored state cannot be deployed.
    if (s == null)
      return PlanDeployActions.DISABLE_DEPLOY_NOT_READY;
    if (isState(s, PlanDeployStatus.State.DEPLOY_SUCCEEDED, PlanDeployStatus.State.REVERT_SCHEDULED, PlanDeployStatus.State.REVERTING,
        PlanDeployStatus.State.REVERT_SUCCEEDED, PlanDeployStatus.State.REVERT_FAILED))
      return PlanDeployActions.DISABLE_AS_DEPLOY_DONE;
    // A scheduled deploy can be rescheduled; any other scheduled or running work blocks it.
    if (s != PlanDeployStatus.State.DEPLOY_SCHEDULED && isRunningOrScheduled(s))
      return PlanDeployActions.DISABLE_DEPLOY_IN_PROGRESS;
    if (isState(s, PlanDeployStatus.State.RESTORE_FAILED, PlanDeployStatus.State.PRE_DEPLOY_FAILED))
      return PlanDeployActions.DISABLE_DEPLOY_NOT_READY;
    // Starting from Ready or from a failed analysis needs the implementation's consent to deploy
    // without analysis.
    if (isState(s, PlanDeployStatus.State.READY, PlanDeployStatus.State.ANALYZE_TARGETS_FAILED) && !canDeployWithoutAnalysis(targetPatchesMap))
      return PlanDeployActions.DISABLE_DEPLOY_NOT_READY;
    try {
      Connection conn = (i_conn != null) ? i_conn : getConnection();
      // Dependencies are checked for the given plan, else for this one.
      String guid = (i_planId != null) ? i_planId : planId;
      if (guid != null && !SystemPlanUtil.allDependentOnPlansDeployed(conn, guid))
        return PlanDeployActions.DISABLE_AS_PENDING;
    }
    catch (Exception e) {
      // Any failure here, SQL or otherwise, is wrapped.
      throw new PatchingCentralFwkException(e);
    }
    return PlanDeployActions.SHOW_DEPLOY;
  }

  public PlanDeployActions canDoPreDeploy(Connection i_conn, String i_planId) throws PatchingCentralFwkException
  {
    // hasPreDeploy is false without an implementation, so deployObj is set in the tests below.
    if (!hasPreDeploy())
      return PlanDeployActions.NO_PRE_DEPLOY;
    if (!userHasPriv(i_conn))
      return PlanDeployActions.CANNOT_PRE_DEPLOY;
    // The implementation can switch the phase off before any state is looked at.
    if (!deployObj.shouldEnablePreDeploy())
      return PlanDeployActions.DISABLE_PRE_DEPLOY_AS_NOT_APPLICABLE;
    PlanDeployStatus.State s = stateOf(i_conn, i_planId);
    // A missing state counts as not ready, as do Ready, failed analysis and failed restore.
    if (s == null || isState(s, PlanDeployStatus.State.READY, PlanDeployStatus.State.ANALYZE_TARGETS_FAILED, PlanDeployStatus.State.RESTORE_FAILED))
      return PlanDeployActions.DISABLE_PRE_DEPLOY_NOT_READY;
    if (s == PlanDeployStatus.State.PRE_DEPLOY_SUCCEEDED)
      return PlanDeployActions.DISABLE_PRE_DEPLOY_AS_PREDEPLOY_DONE;
    if (isState(s, PlanDeployStatus.State.DEPLOY_SUCCEEDED, PlanDeployStatus.State.REVERT_SCHEDULED, PlanDeployStatus.State.REVERTING,
        PlanDeployStatus.State.REVERT_SUCCEEDED, PlanDeployStatus.State.REVERT_FAILED))
      return PlanDeployActions.DISABLE_PRE_DEPLOY_AS_DEPLOY_DONE;
    if (s != PlanDeployStatus.State.PRE_DEPLOY_SCHEDULED && isRunningOrScheduled(s))
      return PlanDeployActions.DISABLE_PRE_DEPLOY_IN_PROGRESS;
    // After a failed pre-deploy, a failed deploy or a successful restore the phase is offered as a
    // repeat.
    if (isState(s, PlanDeployStatus.State.PRE_DEPLOY_FAILED, PlanDeployStatus.State.DEPLOY_FAILED, PlanDeployStatus.State.RESTORE_SUCCEEDED))
      return PlanDeployActions.SHOW_PRE_DEPLOY_AGAIN;
    // Worked: ANALYZE_TARGETS_SUCCEEDED passes every test and gets here; PRE_DEPLOY_SCHEDULED does
    // too, because the in-progress test exempts it.
    return PlanDeployActions.SHOW_PRE_DEPLOY;
  }

  public PlanDeployActions canDoRevert(Connection i_conn, String i_planId) throws PatchingCentralFwkException
  {
    // As with pre-deploy, hasRevert covers a missing implementation.
    if (!hasRevert())
      return PlanDeployActions.NO_SWITCH_BACK;
    if (!userHasPriv(i_conn))
      return PlanDeployActions.CANNOT_SWITCH_BACK;
    if (!deployObj.shouldEnableRevert())
      return PlanDeployActions.DISABLE_SWITCH_BACK_AS_NOT_APPLICABLE;
    PlanDeployStatus.State s = stateOf(i_conn, i_planId);
    // A scheduled revert is offered as well as a successful deploy and a failed revert; any state
    // not named in these tests, null included, ends as not ready, for example DEPLOY_FAILED.
    if (isState(s, PlanDeployStatus.State.DEPLOY_SUCCEEDED, PlanDeployStatus.State.REVERT_FAILED, PlanDeployStatus.State.REVERT_SCHEDULED))
      return PlanDeployActions.SHOW_SWITCH_BACK;
    if (s == PlanDeployStatus.State.REVERTING)
      return PlanDeployActions.DISABLE_SWITCH_BACK_IN_PROGRESS;
    if (s == PlanDeployStatus.State.REVERT_SUCCEEDED)
      return PlanDeployActions.DISABLE_SWITCH_BACK_ALREADY_DONE;
    return PlanDeployActions.DISABLE_SWITCH_BACK_NOT_READY;
  }

  /**
   * Whether one target of the plan can be reverted, as the deploy implementation decides; asked by
   * the target states after a deploy.
   */
  public TargetDeployActions canDoRevert(Target i_target, boolean i_deployFailed)
  {
    if (deployObj == null)
      return TargetDeployActions.DISABLE_REVERT_NOT_READY;
    return deployObj.canDoRevert(i_target, i_deployFailed);
  }

  public PlanDeployActions canDoRestore(Connection i_conn, String i_planId) throws PatchingCentralFwkException
  {
    if (!hasRestore())
      return PlanDeployActions.NO_RESTORE;
    if (!userHasPriv(i_conn))
      return PlanDeployActions.CANNOT_RESTORE;
    PlanDeployStatus.State s = stateOf(i_conn, i_planId);
    // Unlike pre-deploy and revert, restore has no switch from the implementation; only
    // DEPLOY_FAILED offers it, and RESTORE_FAILED falls through to not ready.
    if (s == PlanDeployStatus.State.DEPLOY_FAILED)
      return PlanDeployActions.SHOW_RESTORE;
    if (isState(s, PlanDeployStatus.State.RESTORING, PlanDeployStatus.State.RESTORE_SCHEDULED))
      return PlanDeployActions.DISABLE_RESTORE_IN_PROGRESS;
    if (s == PlanDeployStatus.State.RESTORE_SUCCEEDED)
      return PlanDeployActions.DISABLE_RESTORE_ALREADY_DONE;
    return PlanDeployActions.DISABLE_RESTORE_NOT_READY;
  }

  public boolean canDoOperation(TargetMaintenanceOperation i_opnToCheck, String i_planId, Map<Target, List<Patch>> i_currentTargetPatchMap)
  {
    // Without an implementation the operation is allowed.
    return deployObj == null || deployObj.canDoOperation(i_opnToCheck, i_planId, i_currentTargetPatchMap);
  }

  // ---------------------------------------------------------------------------------------------
  // Credentials
  // ---------------------------------------------------------------------------------------------

  public Set<Target> getTargetsForCredentials() throws PatchingCentralFwkException
  {
    if (deployObj == null)
      return Collections.emptySet();
    // Uses the plan's own targets; the overload below takes the caller's set instead.
    return deployObj.getTargetsForCredentials(targetPatchesMap.keySet());
  }

  public Set<Target> getTargetsForCredentials(Set<Target> i_allTargetsReferredInPlan) throws PatchingCentralFwkException
  {
    if (deployObj == null)
      return Collections.emptySet();
    return deployObj.getTargetsForCredentials(i_allTargetsReferredInPlan);
  }

  public void setTargetsWithCredentials(Set<Target> i_targetsWithCredentials) throws PatchingCentralFwkException, OperationNotApplicableException
  {
    currentState.setTargetsWithCredentials(this, i_targetsWithCredentials);
  }

  /**
   * Called back by the plan state: copies the credentials (of the targets, their Oracle homes and
   * associated targets) onto the plan's targets of the same GUID, and stores the targets.
   */
  public void setTargetsWithCredentials(Object caller, Set<Target> targets) throws PatchingCentralFwkException, OperationNotApplicableException,
      IllegalAccessException
  {
    checkCaller(caller);
    // A null or empty set copies nothing and stores nothing.
    if (targets == null || targets.isEmpty())
      return;
    Set<Target> updated = new HashSet<Target>();
    for (Target withCreds : targets) {
      for (Target planTarget : targetPatchesMap.keySet()) {
        // Matched by GUID ignoring case, first match only; a given target matching no plan target
        // is ignored.
        if (planTarget.getGUID() != null && planTarget.getGUID().equalsIgnoreCase(withCreds.getGUID())) {
          // The credentials are replaced even when the given target's are null; home credentials
          // only when both targets have a home, associated targets only when given.
          planTarget.setCreds(withCreds.getCreds());
          if (planTarget.getOracleHome() != null && withCreds.getOracleHome() != null)
            planTarget.getOracleHome().setHomeCreds(withCreds.getOracleHome().getHomeCreds());
          if (withCreds.getAssociatedTargets() != null)
            planTarget.setAssociatedTargets(withCreds.getAssociatedTargets());
          updated.add(planTarget);
          break;
        }
      }
    }
    // Stored only when some target matched, and then the whole target set is written, not just the
    // changed ones.
    if (planId == null || dataAccessLayer == null || updated.isEmpty())
      return;
    try {
      dataAccessLayer.saveTargetData(planId, targetPatchesMap.keySet());
    }
    catch (MissingDataException e) {
      throw new PatchingCentralFwkException(e);
    }
  }

  public List<FwkTargetCredentialRegionInfo> getTargetCredentialRegionList(List<Target> i_targetsToFindCredential, List<Target> i_allApplicableTargets)
      throws PatchingCentralFwkException
  {
    if (deployObj == null)
      return Collections.emptyList();
    return deployObj.getTargetCredentialRegionList(i_targetsToFindCredential, i_allApplicableTargets);
  }

  public boolean isCredentialFrameworkEnabled()
  {
    return deployObj != null && deployObj.isCredentialFrameworkEnabled();
  }

  // ---------------------------------------------------------------------------------------------
  // Delegated to the deploy implementation
  // ---------------------------------------------------------------------------------------------

  public ProcedureConfiguration getProcedureForAnalysis() throws ProcedureNotFoundException
  {
    return (deployObj == null) ? null : deployObj.getProcedureForAnalysis(targetPatchesMap);
  }

  public ProcedureConfiguration getProcedureForDeploy() throws ProcedureNotFoundException
  {
    return (deployObj == null) ? null : deployObj.getProcedureForDeploy(targetPatchesMap);
  }

  public ProcedureConfiguration getProcedureForRevert() throws ProcedureNotFoundException
  {
    return (deployObj == null) ? null : deployObj.getProcedureRevert(targetPatchesMap);
  }

  /**
   * The deploy implementations that submit through deployment procedures name their factory with a
   * public getPatchingDPIntgFactory method; others have none.
   */
  public PatchingDPIntgFactory getPatchingDPIntgFactory()
  {
    if (deployObj == null)
      return null;
    try {
      // getMethod finds public methods, inherited ones included; a result that is not a
      // PatchingDPIntgFactory, null included, gives null.
      Object f = deployObj.getClass().getMethod("getPatchingDPIntgFactory").invoke(deployObj);
      return (f instanceof PatchingDPIntgFactory) ? (PatchingDPIntgFactory) f : null;
    }
    catch (NoSuchMethodException e) {
      // A missing method is not logged; other failures are.
      return null;
    }
    catch (Exception e) {
      LOGGER.severe("Unable to get the deployment procedure factory of " + deployObj.getClass().getName(), e);
      return null;
    }
  }

  public OptionValuePropertiesTransformManager getOptionValuePropertiesTransformManager()
  {
    return (deployObj == null) ? null : deployObj.getOptionValuePropertiesTransformFactory();
  }

  public List<Target> getAllImpactedTargets(Connection i_conn, List<Target> i_targets, String i_planGuid) throws SQLException
  {
    // Without an implementation the given targets come back unchanged.
    return (deployObj == null) ? i_targets : deployObj.getAllImpactedTargets(i_conn, i_targets, i_planGuid);
  }

  public HomogeneousRule getHomogeneousRule()
  {
    return (deployObj == null) ? null : deployObj.getHomogeneousRule();
  }

  public PatchComplianceRuleInfo getPatchComplianceRuleInfo() throws PatchingCentralFwkException
  {
    // Unlike its neighbours this fails instead of returning null.
    if (deployObj == null)
      throw new PatchingCentralFwkException("The plan has no deploy implementation");
    return deployObj.getPatchComplianceRuleInfo(planId);
  }

  public String getHomogeneousGroupLabel()
  {
    // Without an implementation the label is empty and the estimates below are 0.
    return (deployObj == null) ? "" : deployObj.getHomogeneousGroupLabel(targetPatchesMap);
  }

  public int getTargetAnalysisEstimate()
  {
    return (deployObj == null) ? 0 : deployObj.getTargetAnalysisEstimate(targetPatchesMap);
  }

  public int getPreDeployTimeEstimate()
  {
    return (deployObj == null) ? 0 : deployObj.getPreDeployTimeEstimate(targetPatchesMap);
  }

  public int getDeployTimeEstimate()
  {
    return (deployObj == null) ? 0 : deployObj.getDeployTimeEstimate(targetPatchesMap);
  }

  public int getRevertTimeEstimate()
  {
    return (deployObj == null) ? 0 : deployObj.getRevertTimeEstimate(targetPatchesMap);
  }

  public int getRestoreTimeEstimate()
  {
    return (deployObj == null) ? 0 : deployObj.getRestoreTimeEstimate(targetPatchesMap);
  }

  public String getDeployConfirmationMessage()
  {
    return (deployObj == null) ? "" : deployObj.getDeployConfirmationMessage();
  }

  public Map<Target, List<SubPatch>> getSubPatchesForSystemPatches(Map<Target, List<Patch>> i_targetPatchesMap)
  {
    // The empty fallbacks from Collections cannot be modified, so callers cannot add to them.
    return (deployObj == null) ? Collections.<Target, List<SubPatch>>emptyMap() : deployObj.getSubPatchesForSystemPatches(i_targetPatchesMap);
  }

  public List<String> getDeploymentTips()
  {
    return (deployObj == null) ? Collections.<String>emptyList() : deployObj.getDeploymentTips(targetPatchesMap);
  }

  public Map<String, Map<File, String>> getLogFiles(Map<Target, List<Patch>> i_targetPatches, DeploymentOption i_options)
  {
    return (deployObj == null) ? Collections.<String, Map<File, String>>emptyMap() : deployObj.getLogFiles(i_targetPatches, i_options);
  }

  public File getLogFileOnDemand(Target i_target, Map<Target, List<Patch>> i_targetPatches, DeploymentOption i_options, String i_filePath,
      String i_logType)
  {
    return (deployObj == null) ? null : deployObj.getLogFileOnDemand(i_target, i_targetPatches, i_options, i_filePath, i_logType);
  }

  public boolean isTargetMonitoringEnabled()
  {
    return deployObj != null && deployObj.isTargetMonitoringEnabled();
  }

  public Map<Patch, Map<Target, SubpatchObj>> getSubPatchToBeAppliedForAllTargets(Map<Patch, List<Target>> i_patchesToBeApplied, Connection i_con)
  {
    return (deployObj == null) ? Collections.<Patch, Map<Target, SubpatchObj>>emptyMap()
        : deployObj.getSubPatchToBeAppliedForAllTargets(i_patchesToBeApplied, i_con);
  }
}
