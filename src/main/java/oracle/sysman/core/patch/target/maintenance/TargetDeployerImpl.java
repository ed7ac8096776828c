/*
 * Tracks one target's place in a patching plan and turns that place into the actions a user may
 * take on it. The current TargetState object holds the state. Operation requests go to that object
 * through the dispatching changeState, and the state object is handed this deployer so it can call
 * back into the caller-checked methods. Every state change is written through the
 * target-maintenance data-access layer, keyed by target, plan id and execution guid. The canDo*
 * checks combine an operator-privilege query, the plan's Deploy object and the current state into
 * a TargetDeployActions value.
 */
package oracle.sysman.core.patch.target.maintenance;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.patch.PlanDeployerImpl;
import oracle.sysman.core.patch.targetStates.TargetReadyToPatch;
import oracle.sysman.core.patch.targetStates.TargetState;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.TargetMaintenanceOperation;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.PlanDeployException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.sec.PCAuthException;
import oracle.sysman.emInternalSDK.core.patch.sec.PCSQLException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployActions;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployer;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Target information in plan which represents the state of the target
 * wrt plan
 * 
 */
public class TargetDeployerImpl implements TargetDeployer
{
  /**
   * Plan identifier written with every save, so the repository row is keyed by this value together
   * with the target.
   */
  private String                           planId;
  /**
   * Current state object; getState() on it feeds every canDo* decision, and operation requests are
   * delegated to it.
   */
  private TargetState                      currentState;
  /**
   * Execution instance of the latest submitted operation; it may be null, and getStatus(caller)
   * only asks the plan deployer for status when it is set.
   */
  private ExecutionInstance                currentInstance;
  private TargetMaintenanceDataAccessLayer tgtDataAccessLayer; // to save target state
  private PlanDeployerImpl                 planDeployerObj;                                 // plan deployer

  private Target target;
  /**
   * Execution guid written with each save; only the constructors and setExecutionGuid set it, so
   * replacing currentInstance later does not change it.
   */
  private String executionGuid;
  /**
   * Plan-level Deploy object that decides applicability, pre-deploy/revert/restore support and
   * privileges; the canDo* and has* methods dereference it, so it must be set before they run.
   */
  private Deploy deployObject;

  /**
   * Supplies the Deploy object directly, as needed when the deployer was built without a plan
   * deployer.
   */
  public void setDeployObject(Deploy deployObject)
  {
    this.deployObject = deployObject;
  }

  public void setExecutionGuid(String executionGuid)
  {
    this.executionGuid = executionGuid;
  }

  public String getExecutionGuid()
  {
    return this.executionGuid;
  }

  public Target getTarget()
  {
    return this.target;
  }

  /**
   * Logger shared by all instances; fine-level messages are guarded by isFineEnabled so the
   * strings are only built when that level is on.
   */
  private static final Logger LOGGER = Logger.getLogger(TargetDeployerImpl.class);

  /**
   * Creates the target deployer
   * 
   * @param dal
   * @param planID
   * @param target
   *          Target
   * @param planDeployer
   */
  public TargetDeployerImpl(TargetMaintenanceDataAccessLayer dal, String planID, Target target, PlanDeployerImpl planDeployer) throws PlanDeployException, PatchingCentralFwkException
  {

    // Builds a fresh deployer for a target that has not been acted on yet: no instance, no
    // execution guid, ready-to-patch state.
    this.tgtDataAccessLayer = dal;
    this.currentInstance = null;
    this.executionGuid = null;
    this.target = target;
    this.planId = planID;
    this.planDeployerObj = planDeployer;
    // The Deploy object is only taken from the plan deployer when one is given; otherwise
    // setDeployObject must provide it.
    if (planDeployerObj != null)
    {
      this.deployObject = planDeployerObj.getDeployObj();
    }
    // New deployers always start in the ready-to-patch state object; nothing is saved until a
    // state change or save().
    this.currentState = new TargetReadyToPatch();
    if (LOGGER.isFineEnabled())
      LOGGER.fine("Target Deployer for plan \"" + this.planId + "\" is created successfully");
  }

  /**
   * Creates a deployer for another target or plan that reuses the data-access layer and plan
   * deployer of an existing one, but starts over from ready-to-patch with no instance or guid.
   */
  public TargetDeployerImpl(TargetDeployerImpl sourceTgtDeployer, String planGuid, Target target)
  {
    this.tgtDataAccessLayer = sourceTgtDeployer.tgtDataAccessLayer;
    this.currentInstance = null;
    this.executionGuid = null;
    // Only the plan deployer is shared with the source; the Deploy object is fetched from it again
    // rather than copied.
    this.planDeployerObj = sourceTgtDeployer.planDeployerObj;
    if (planDeployerObj != null)
    {
      this.deployObject = planDeployerObj.getDeployObj();
    }
    this.planId = planGuid;
    this.target = target;
    this.currentState = new TargetReadyToPatch();
    if (LOGGER.isFineEnabled())
      LOGGER.fine("Target Deployer for plan \"" + this.planId + "\" is created successfully");
  }

  /**
   * Rebuilds a deployer from stored data: the given state and instance are taken as they are, and
   * the execution guid is read back from the instance.
   */
  public TargetDeployerImpl(TargetMaintenanceDataAccessLayer dal, String planID, PlanDeployerImpl planDeployerObj, TargetState state, ExecutionInstance currentInstance, Target target)
  {
    this.tgtDataAccessLayer = dal;
    this.planId = planID;
    this.planDeployerObj = planDeployerObj;
    if (this.planDeployerObj != null)
    {
      this.deployObject = planDeployerObj.getDeployObj();
    }
    this.currentState = state;
    this.currentInstance = currentInstance;
    // With a null instance the execution guid stays null, and later saves write it that way.
    if (currentInstance != null)
    {
      this.executionGuid = currentInstance.getExecutionGuid();
    }
    this.target = target;
  }

  /**
   * Returns the current state of the target in plan.
   * 
   * @return the target deploy state
   */
  public TargetDeployStatus.State getCurrentTargetDeployState()
  {
    // Reads the enum from the state object; every canDo* check compares against this value.
    return currentState.getState();
  }

  /**
   * Checks whether the caller is authentic or not. Caller should be an instance
   * of TargetState.
   * 
   * @param caller
   * @return true if the caller is a instance of target state, else false
   */
  private boolean isCallerAuthentic(Object caller)
  {
    // Only state objects pass this check, which restricts the caller-checked changeState,
    // getStatus and saveStatus to state-machine callbacks.
    return (caller instanceof TargetState);
  }

  /**
   * Changes the state of the target
   * 
   * @param caller
   * @param newState
   * @throws IllegalAccessException
   *           if the caller is not an instance of TargetState
   */
  public void changeState(Object caller, TargetState newState) throws IllegalAccessException
  {
    // Check with authenticity of caller
    if (isCallerAuthentic(caller))
    {
      // Logs the old and new enum values before the switch; currentState still holds the old state
      // at this point.
      if (LOGGER.isFineEnabled())
        LOGGER.fine("TargetDeployer - " + target + " : Changing the state from \"" + currentState.getState() + "\" to \"" + newState.getState() + "\"");

      // Goes through the private overload, so the new state is also persisted.
      changeState(newState);
    }
    else
      // Oops, unauthorized caller
      throw new IllegalAccessException("Caller does not have privilege to change the target state");
  }

  /**
   * Changes the state of the target to the given deploy state
   * 
   * @param newState
   */
  @Override
  public void changeState(TargetDeployStatus.State newState)
  {
    /* To change the current state based on the state */
    TargetState newTargetState = TargetState.valueOf(newState);
    // The enum is mapped to its state object by TargetState.valueOf and then stored the same way
    // as a callback-driven change.
    changeState(newTargetState);

  }

  /**
   * Changes the current state and stores it in the repository
   * 
   * @param newState
   */
  private void changeState(TargetState newState)
  {
    // The in-memory state is replaced before the save; if saving fails the failure is only logged,
    // so memory and repository can disagree until the next successful save.
    currentState = newState;
    // Store modified state in repository
    try
    {
      // Persists target, plan, new state and the current execution guid in one call.
      tgtDataAccessLayer.saveTargetInfo(target, planId, currentState, executionGuid);
    }
    catch (MissingDataException e)
    {
      LOGGER.severe("Some data is missing while updating the state in repository", e);
    }
    catch (DBOperationFailedException e)
    {
      LOGGER.severe("Failed to update the state in repository", e);
    }
  }

  /**
   * Checks whether the target deploy can allow the target to be analyzed
   * 
   * @return TARGET_DEPLOY_ACTION
   * @throws PatchingCentralFwkException 
   */
  public TargetDeployActions canDoAnalyze() throws PatchingCentralFwkException
  {
    /* Analysis is disabled while the target is initial or an operation is scheduled or in progress */
    if (currentState.getState() == TargetDeployStatus.State.INITIAL
        || currentState.getState() == TargetDeployStatus.State.ANALYZE_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.ANALYZING_TARGETS
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZE_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_TARGETS
        || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOYING
        || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOY_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.DEPLOYING
        || currentState.getState() == TargetDeployStatus.State.DEPLOY_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.REVERTING
        || currentState.getState() == TargetDeployStatus.State.REVERT_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.ANALYZING_PREREQ_SUCCEEDED
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_PREREQ_SUCCEEDED
        || currentState.getState() == TargetDeployStatus.State.DEPLOYING_APPLY_PATCH_SUCCEEDED
        || currentState.getState() == TargetDeployStatus.State.REVERTING_ROLLBACK_PATCH_SUCCEEDED
        )
    {
      // INITIAL is blocked here too, so a brand-new target cannot be analyzed; every scheduled,
      // running or partly succeeded analyze, pre-deploy, deploy or revert state also blocks it.
      return TargetDeployActions.DISABLE_ANALYSIS_IN_PROGRESS;
    }
    // Any other state, such as READY or a failed or finished operation, allows analysis.
    return TargetDeployActions.SHOW_ANALYZE;
  }

  /**
   * Checks whether the target can allow patch to be selected
   * 
   * @return true if patches can be selected, else false
   * @throws PatchingCentralFwkException 
   */
  public boolean canSelectPatch() throws PatchingCentralFwkException
  {
    /* Patches cannot be selected while an operation is scheduled or in progress */
    if (currentState.getState() == TargetDeployStatus.State.ANALYZE_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.ANALYZING_TARGETS
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZE_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_TARGETS
        || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOYING
        || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOY_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.DEPLOYING
        || currentState.getState() == TargetDeployStatus.State.DEPLOY_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.REVERTING
        || currentState.getState() == TargetDeployStatus.State.REVERT_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.ANALYZING_PREREQ_SUCCEEDED
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_PREREQ_SUCCEEDED
        || currentState.getState() == TargetDeployStatus.State.DEPLOYING_APPLY_PATCH_SUCCEEDED
        || currentState.getState() == TargetDeployStatus.State.REVERTING_ROLLBACK_PATCH_SUCCEEDED
        )
    {
      // Same list as canDoAnalyze minus INITIAL, so patches can be chosen for a new target but not
      // while work is pending or running.
      return false;
    }
    // For example READY or DEPLOY_FAILED returns true.
    return true;
  }

  /**
   * Checks whether the target deploy can allow the target to be deployed
   * 
   * @param conn
   * @param userName
   * 
   * @return TARGET_DEPLOY_ACTION
   * @throws PatchingCentralFwkException 
   */
  public TargetDeployActions canDoDeploy(Connection conn, String userName) throws PatchingCentralFwkException
  {
    // Privilege is checked before any state, so a user without operator privilege gets
    // CANNOT_DEPLOY whatever the state; after that, state decides between a disabled action and
    // asking the Deploy object.
    try
    {
      boolean tgtHasPriv = false;
      // The single target is wrapped into a set by the helper and checked against the plan's
      // Deploy object.
      tgtHasPriv = hasOperatorPrivOnAllTargets(conn, userName, this.target);
      if (!tgtHasPriv)
      {
        return TargetDeployActions.CANNOT_DEPLOY;
      }
    }
    catch (PCAuthException pcae)
    {
      LOGGER.severe("Error occurred while checking for the 'Deploy' privon the target with guid  = " + this.target.getGUID() + " and the error code is : " + pcae.getErrorCode(), new Object[0]);
      // Framework auth and SQL exceptions are logged with their error code and rethrown as they
      // are, while plain SQL errors are wrapped below.
      throw pcae;
    }
    catch (PCSQLException pcse)
    {
      LOGGER.severe("SQL Error occurred while checking for the 'Deploy' privon the target with guid = " + this.target.getGUID() + "  and the error code is : " + pcse.getErrorCode(), new Object[0]);
      throw pcse;
    }
    catch (SQLException sqe)
    {
      LOGGER.severe("SQL Error occurred while checking for the target privon the target with guid = " + this.target.getGUID(), sqe);
      // Wraps the driver exception so callers only deal with the framework exception type.
      throw new PatchingCentralFwkException(sqe);
    }

    // Can deploy without analysis
    if (currentState.getState() == TargetDeployStatus.State.INITIAL
        || currentState.getState() == TargetDeployStatus.State.READY
        || currentState.getState() == TargetDeployStatus.State.ANALYZE_TARGETS_FAILED
        || currentState.getState() == TargetDeployStatus.State.POST_PREREQ_FAILURES)
    {
      // If the deploy is enabled without analysis then proceed further
      if (!(this.deployObject.canDeployWithoutAnalysis()))
        return TargetDeployActions.DISABLE_DEPLOY_NOT_READY;
    }
    else if (currentState.getState() == TargetDeployStatus.State.ANALYZING_TARGETS
        || currentState.getState() == TargetDeployStatus.State.ANALYZE_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_TARGETS
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZE_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOYING
        || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOY_SCHEDULED
        || currentState.getState() == TargetDeployStatus.State.DEPLOYING
        || currentState.getState() == TargetDeployStatus.State.ANALYZING_PREREQ_SUCCEEDED
        || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_PREREQ_SUCCEEDED
        || currentState.getState() == TargetDeployStatus.State.DEPLOYING_APPLY_PATCH_SUCCEEDED)
    {
      // States not in the pre-analysis or in-progress lists, including DEPLOY_SCHEDULED and the
      // finished states, fall through to the Deploy object's own check; a pre-analysis state does
      // the same only when deploy without analysis is allowed, e.g. READY with that option on ends
      // in deployObject.canDoDeploy(target).
      return TargetDeployActions.DISABLE_DEPLOY_IN_PROGRESS;
    }
    // Invoke the deploy to do all checks
    return this.deployObject.canDoDeploy(this.target);
  }

  /**
   * Checks whether the target deploy can allow the target to be pre-deploy
   * 
   * @param conn
   * @param userName
   * @return TARGET_DEPLOY_ACTION
   * @throws PatchingCentralFwkException 
   */
  public TargetDeployActions canDoPreDeploy(Connection conn, String userName) throws PatchingCentralFwkException
  {
    /* Check whether the deploy supports pre deploy */
    if (this.deployObject.hasPreDeploy())
    {
      // Privilege is only queried when the deploy supports pre-deploy; otherwise NO_PRE_DEPLOY is
      // returned without touching the connection.
      try
      {
        boolean tgtHasPriv = false;
        tgtHasPriv = hasOperatorPrivOnAllTargets(conn, userName, this.target);
        if (!tgtHasPriv)
        {
          // The privilege failure wins over every state-based answer below.
          return TargetDeployActions.CANNOT_PRE_DEPLOY;
        }
      }
      catch (PCAuthException pcae)
      {
        LOGGER.severe("Error occurred while checking for the 'Deploy' privon the target with guid = " + this.target.getGUID() + " and the error code is : " + pcae.getErrorCode(), new Object[0]);
        throw pcae;
      }
      catch (PCSQLException pcse)
      {
        LOGGER.severe("SQL Error occurred while checking for the 'Deploy' privon the target with guid = " + this.target.getGUID() + "  and the error code is : " + pcse.getErrorCode(), new Object[0]);
        throw pcse;
      }
      catch (SQLException sqe)
      {
        LOGGER.severe("SQL Error occurred while checking for the target privon the target with guid = " + this.target.getGUID(), sqe);
        throw new PatchingCentralFwkException(sqe);
      }
      // Check whether pre deploy is applicable
      if (!this.deployObject.shouldEnablePreDeploy())
      {
        // Applicability is checked before state, so an inapplicable pre-deploy is reported as such
        // even while other work runs.
        return TargetDeployActions.DISABLE_PRE_DEPLOY_AS_NOT_APPLICABLE;
      }
      // Check if pre deploy already succeeded
      if (currentState.getState() == TargetDeployStatus.State.PRE_DEPLOY_SUCCEEDED)
      {
        // A finished pre-deploy is reported ahead of the ready and in-progress checks.
        return TargetDeployActions.DISABLE_PRE_DEPLOY_AS_PREDEPLOY_DONE;
      }
      // Unlike deploy, pre-deploy has no without-analysis option: these pre-analysis states always
      // mean not ready.
      if (currentState.getState() == TargetDeployStatus.State.INITIAL
          || currentState.getState() == TargetDeployStatus.State.READY
          || currentState.getState() == TargetDeployStatus.State.ANALYZE_TARGETS_FAILED
          || currentState.getState() == TargetDeployStatus.State.POST_PREREQ_FAILURES)
      {
        return TargetDeployActions.DISABLE_PRE_DEPLOY_NOT_READY;
      }
      // PRE_DEPLOY_SCHEDULED and DEPLOY_SCHEDULED are not in this list and so reach
      // SHOW_PRE_DEPLOY below.
      if (currentState.getState() == TargetDeployStatus.State.ANALYZE_SCHEDULED
          || currentState.getState() == TargetDeployStatus.State.ANALYZING_TARGETS
          || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_TARGETS
          || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZE_SCHEDULED
          || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOYING
          || currentState.getState() == TargetDeployStatus.State.DEPLOYING
          || currentState.getState() == TargetDeployStatus.State.ANALYZING_PREREQ_SUCCEEDED
          || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_PREREQ_SUCCEEDED
          || currentState.getState() == TargetDeployStatus.State.DEPLOYING_APPLY_PATCH_SUCCEEDED)
      {
        return TargetDeployActions.DISABLE_PRE_DEPLOY_IN_PROGRESS;
      }
      /* If target was deployed then pre deploy canot be done */
      if (currentState.getState() == TargetDeployStatus.State.DEPLOY_SUCCEEDED)
      {
        // Pre-deploy is refused once the target is deployed.
        return TargetDeployActions.DISABLE_PRE_DEPLOY_AS_DEPLOY_DONE;
      }
      // User has privilege for pre deploy action
      return TargetDeployActions.SHOW_PRE_DEPLOY;
    }
    // Returned only when the Deploy object has no pre-deploy step at all.
    return TargetDeployActions.NO_PRE_DEPLOY;

  }

  /**
   * Checks whether the target deploy can allow the target to be rollbacked
   * 
   * @param conn
   * @param userName
   * 
   * @return TARGET_DEPLOY_ACTION
   * @throws PatchingCentralFwkException 
   */
  public TargetDeployActions canDoRevert(Connection conn, String userName) throws PatchingCentralFwkException
  {
    // As with deploy, the privilege check runs first and is needed in both branches below.
    try
    {
      boolean tgtHasPriv = false;
      tgtHasPriv = hasOperatorPrivOnAllTargets(conn, userName, this.target);
      if (!tgtHasPriv)
      {
        // A user without operator privilege gets CANNOT_REVERT before any state is looked at.
        return TargetDeployActions.CANNOT_REVERT;
      }
    }
    catch (PCAuthException pcae)
    {
      LOGGER.severe("Error occurred while checking for the 'Deploy' privon the target with guid = " + this.target.getGUID() + " and the error code is : " + pcae.getErrorCode(), new Object[0]);
      throw pcae;
    }
    catch (PCSQLException pcse)
    {
      LOGGER.severe("SQL Error occurred while checking for the 'Deploy' privon the target with guid = " + this.target.getGUID() + "  and the error code is : " + pcse.getErrorCode(), new Object[0]);
      throw pcse;
    }
    catch (SQLException sqe)
    {
      LOGGER.severe("SQL Error occurred while checking for the target privon the target with guid = " + this.target.getGUID(), sqe);
      throw new PatchingCentralFwkException(sqe);
    }

    /* Check if the deployer supports revert */
    if (this.deployObject.hasRevert())
    {
      // Check whether revert is applicable
      if (!this.deployObject.shouldEnableRevert())
      {
        // With an explicit revert step, an inapplicable revert is reported before state is
        // checked.
        return TargetDeployActions.DISABLE_REVERT_AS_NOT_APPLICABLE;
      }

      // Revert is offered after a successful deploy, after a failed revert or post-revert
      // failures, and while a revert is scheduled, subject to the Deploy object's check with its
      // flag false.
      if (currentState.getState() == TargetDeployStatus.State.DEPLOY_SUCCEEDED
          || currentState.getState() == TargetDeployStatus.State.REVERT_FAILED
          || currentState.getState() == TargetDeployStatus.State.REVERT_SCHEDULED
          || currentState.getState() == TargetDeployStatus.State.POST_REVERT_FAILURES)
      {
        // Every path of this branch returns, so the call at the end of the method is reached only
        // from the branch without a revert step.
        return this.deployObject.canDoRevert(this.target, false);
      }
      else if (currentState.getState() == TargetDeployStatus.State.REVERTING
          || currentState.getState() == TargetDeployStatus.State.REVERTING_ROLLBACK_PATCH_SUCCEEDED)
      {
        // A running revert, or one whose rollback step already succeeded, blocks another revert.
        return TargetDeployActions.DISABLE_REVERT_IN_PROGRESS;
      }
      else if (currentState.getState() == TargetDeployStatus.State.REVERT_SUCCEEDED)
      {
        return TargetDeployActions.DISABLE_REVERT_ALREADY_DONE;
      }
      else
      {
        // Any remaining state, e.g. READY or DEPLOY_FAILED, is not ready for an explicit revert.
        return TargetDeployActions.DISABLE_REVERT_NOT_READY;
      }
    }
    else
    {
      // Can revert without analysis
      if (currentState.getState() == TargetDeployStatus.State.INITIAL
          || currentState.getState() == TargetDeployStatus.State.READY
          || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZE_TARGETS_FAILED
          || currentState.getState() == TargetDeployStatus.State.REVERT_POST_PREREQ_FAILURES
          || currentState.getState() == TargetDeployStatus.State.DEPLOY_SUCCEEDED)
      {

        // If the deploy is enabled without analysis then proceed further
        if (!(this.deployObject.canDeployWithoutAnalysis()))
          return TargetDeployActions.DISABLE_REVERT_NOT_READY;
      }
      // If deploy failed case
      else if (currentState.getState() == TargetDeployStatus.State.DEPLOY_FAILED)
      {
        // check whether revert can be done
        return this.deployObject.canDoRevert(this.target, true);
      }
      else if (currentState.getState() == TargetDeployStatus.State.ANALYZING_TARGETS
          || currentState.getState() == TargetDeployStatus.State.ANALYZE_SCHEDULED
          || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_TARGETS
          || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZE_SCHEDULED
          || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOYING
          || currentState.getState() == TargetDeployStatus.State.PRE_DEPLOY_SCHEDULED
          || currentState.getState() == TargetDeployStatus.State.DEPLOYING
          || currentState.getState() == TargetDeployStatus.State.ANALYZING_PREREQ_SUCCEEDED
          || currentState.getState() == TargetDeployStatus.State.REVERT_ANALYZING_PREREQ_SUCCEEDED
          || currentState.getState() == TargetDeployStatus.State.DEPLOYING_APPLY_PATCH_SUCCEEDED)
      {
        // Without a revert step the revert follows the deploy path: states that allow it without
        // analysis need canDeployWithoutAnalysis, DEPLOY_FAILED asks the Deploy object with the
        // flag true, and these in-progress states disable it.
        return TargetDeployActions.DISABLE_REVERT_IN_PROGRESS;
      }
      else if (currentState.getState() == TargetDeployStatus.State.REVERT_SUCCEEDED)
      {
        // States in none of these lists, and allowed pre-analysis states, reach the Deploy
        // object's check with the flag false.
        return TargetDeployActions.DISABLE_REVERT_ALREADY_DONE;
      }
    }
    // Invoke the deploy to do all checks
    return this.deployObject.canDoRevert(this.target, false);
  }

  /**
   * Checks whether the target deploy can allow the target to be restored
   * 
   * @param conn
   * @param userName
   * @return TARGET_DEPLOY_ACTION
   * @throws PatchingCentralFwkException 
   */
  public TargetDeployActions canDoRestore(Connection conn, String userName) throws PatchingCentralFwkException
  {
    // Check whether the deploy has restore
    boolean hasRestore = deployObject.hasRestore();
    // Without a restore step the method returns NO_RESTORE and no privilege query is made.
    if (hasRestore)
    {
      /* Check whether user has privilege on the target */
      try
      {
        boolean tgtHasPriv = false;
        tgtHasPriv = hasOperatorPrivOnAllTargets(conn, userName, this.target);
        if (!tgtHasPriv)
        {
          // The privilege failure takes precedence over the state checks below.
          return TargetDeployActions.CANNOT_RESTORE;
        }
      }
      catch (PCAuthException pcae)
      {
        LOGGER.severe("Error occurred while checking for the 'Resore' privon the target with guid = " + this.target.getGUID() + " and the error code is : " + pcae.getErrorCode(), new Object[0]);
        throw pcae;
      }
      catch (PCSQLException pcse)
      {
        LOGGER.severe("SQL Error occurred while checking for the 'Resore' privon the target with guid = " + this.target.getGUID() + "  and the error code is : " + pcse.getErrorCode(), new Object[0]);
        throw pcse;
      }
      catch (SQLException sqe)
      {
        LOGGER.severe("SQL Error occurred while checking for the target privon the target with guid = " + this.target.getGUID(), sqe);
        throw new PatchingCentralFwkException(sqe);
      }
      if (!hasRestore)
      {
        return TargetDeployActions.DISABLE_RESTORE_AS_NOT_APPLICABLE;
      }
      // If the deploy process failed then restore can have an option either
      // to accept or decline restore
      else if (currentState.getState() == TargetDeployStatus.State.DEPLOY_FAILED || currentState.getState() == TargetDeployStatus.State.POST_DEPLOY_FAILURES)
      {
        // Restore is offered only after a failed deploy or post-deploy failures.
        return TargetDeployActions.SHOW_RESTORE;
      }
      else if (currentState.getState() == TargetDeployStatus.State.RESTORING)
      {
        // A restore already running disables the action.
        return TargetDeployActions.DISABLE_RESTORE_IN_PROGRESS;
      }
      else if (currentState.getState() == TargetDeployStatus.State.RESTORE_SUCCEEDED)
      {
        // A finished restore cannot be repeated.
        return TargetDeployActions.DISABLE_RESTORE_ALREADY_DONE;
      }
      else
      {
        // Any other state, e.g. READY or DEPLOY_SUCCEEDED, is not ready for restore.
        return TargetDeployActions.DISABLE_RESTORE_NOT_READY;
      }
    }
    // Returned when the Deploy object has no restore step.
    return TargetDeployActions.NO_RESTORE;
  }

  /**
   * Sets the current execution instance of the target
   * 
   * @param currentInstance
   */
  public void setCurrentInstance(ExecutionInstance currentInstance)
  {
    // Sets only the instance; executionGuid and the repository row are left unchanged.
    this.currentInstance = currentInstance;
  }

  /**
   * Returns the current execution instance of the target
   * 
   */
  public ExecutionInstance getCurrentInstance()
  {
    return currentInstance;
  }

  /**
   * Routes an operation request to the current state object, which decides whether the operation
   * is valid in that state and carries it out; the state object may throw the declared exceptions.
   */
  public void changeState(TargetDeployStatus.State state, TargetMaintenanceOperation targetMaintenanceOperation, Schedule schedule, boolean isRollback) throws OperationNotApplicableException,
      MissingDataException, SubmitFailedException
  {
    // Only the operation and the rollback flag choose the path; the state argument does not.
    switch (targetMaintenanceOperation)
    {
    case Analyze:
      // A rollback analyze calls the revert-analysis path of the state object.
      if (isRollback)
      {
        currentState.rollbackAnalyzeTargets(this);
      }
      else
      {
        currentState.analyzeTargets(this);
      }
      break;
    case Deploy:
      // A Deploy request with the rollback flag set is handled as a revert, the same as an
      // explicit Revert.
      if (isRollback)
      {
        currentState.revert(this, schedule);
      }
      else
      {
        currentState.deploy(this, schedule);
      }
      break;
    case Revert:
      // Revert ignores the rollback flag.
      currentState.revert(this, schedule);
      break;
    case Restore:
      currentState.restore(this, schedule);
      break;
    case PreDeploy:
      currentState.preDeploy(this, schedule);
      break;
    // Any other operation leaves the state untouched.
    default:
      break;
    }
  }

  @Override
  public void save() throws DBOperationFailedException, MissingDataException
  {
    // Writes the current fields as they are; unlike the private changeState, failures propagate to
    // the caller.
    tgtDataAccessLayer.saveTargetInfo(target, planId, currentState, executionGuid);
  }

  @Override
  public void setPlanId(String planId)
  {
    // Changes only the in-memory key; the new plan id is used from the next save on.
    this.planId = planId;
  }

  public String getPlanId()
  {
    return this.planId;
  }

  public void setCurrentState(TargetState currentState)
  {
    // Replaces the state without persisting it; call save() afterwards if the repository must
    // match.
    this.currentState = currentState;
  }

  public TargetState getCurrentState()
  {
    return currentState;
  }

  public void saveStatus(TargetDeployStatus tgtDeployStatus) throws PatchingCentralFwkException
  {
    // The state object decides how the status is stored, usually by calling back into the
    // caller-checked saveStatus.
    currentState.saveStatus(this, tgtDeployStatus);
  }

  public TargetDeployStatus getStatus() throws PatchingCentralFwkException, InvalidInstanceException
  {
    // Delegates to the state object, which can call the caller-checked getStatus with itself.
    return currentState.getStatus(this);
  }

  /**
   * Builds a status from the plan deployer's view of the current instance and the current state
   * enum.
   */
  public TargetDeployStatus getStatus(Object caller) throws InvalidInstanceException, IllegalAccessException
  {
    // Check for authenticity
    if (isCallerAuthentic(caller))
    {
      // Stays null when no operation has been submitted, and the plan deployer is then not used.
      ExecutionStatus exeStatus = null;
      if (currentInstance != null)
      {
        exeStatus = planDeployerObj.getStatus(currentInstance);
      }
      // The status always carries the state enum even when the execution status is null.
      return new TargetDeployStatus(exeStatus, currentState.getState());
    }
    // Unauthorized caller
    else
      throw new IllegalAccessException("Caller does not have privilege to set custom properties");
  }

  /**
   * Takes the latest execution status's instance as current, persists, then moves to the state
   * carried by the status.
   */
  public void saveStatus(Object caller, TargetDeployStatus status) throws PatchingCentralFwkException, IllegalAccessException
  {
    // Check for authenticity
    if (isCallerAuthentic(caller))
    {
      ExecutionStatus exeStatus = status.getLatestStatus();
      try
      {
        // With no latest status the instance is kept and only the state change below is saved.
        if (exeStatus != null)
        {
          currentInstance = exeStatus.getInstance();
          // This save still writes the old state and the unchanged execution guid; the state
          // change below saves again, so a non-null status leads to two writes.
          tgtDataAccessLayer.saveTargetInfo(target, planId, currentState, executionGuid);
        }
      }
      catch (MissingDataException e)
      {
        LOGGER.severe("Some of the data is missing while storing the data in repository", e);
        // Unlike the private changeState, save failures here are wrapped and thrown, and the state
        // change below is then skipped.
        throw new PatchingCentralFwkException(e);
      }
      catch (DBOperationFailedException e)
      {
        LOGGER.severe("Unable to save the data to the repository", e);
        throw new PatchingCentralFwkException(e);
      }
      // Maps the status's enum to a state object; this second save's failures are only logged.
      changeState(TargetState.valueOf(status.getState()));
    }
    // Unauthorized caller
    else
      throw new IllegalAccessException("Caller does not have privilege to set plan deployment status");
  }

  public void setPlanDeployerObj(PlanDeployerImpl planDeployerObj)
  {
    // The Deploy object is not refreshed here; it keeps whatever the constructor or
    // setDeployObject gave it.
    this.planDeployerObj = planDeployerObj;
  }

  @Override
  public PlanDeployerImpl getPlanDeployerObj()
  {
    return planDeployerObj;
  }

  /**
   * Checks whether target can be deployed without analysis
   * 
   * @return true if yes, else false
   */
  public boolean canDeployWithoutAnalysis()
  {
    // Depends on deployObject being set.
    return deployObject.canDeployWithoutAnalysis();
  }

  @Override
  public void cancelScheduledExecutionInstanceTarget(ExecutionInstance executionInstance) throws DBOperationFailedException, MissingDataException
  {
    // The given instance is not consulted; the data-access layer cancels whatever operation is
    // current for this target.
    tgtDataAccessLayer.cancelCurrentOperationOnTarget(target);
  }

  public void setPreviousState()
  {
    // Same cancellation as cancelScheduledExecutionInstanceTarget, for callers that cannot handle
    // the checked exceptions.
    try
    {
      // Failures are logged, not thrown.
      tgtDataAccessLayer.cancelCurrentOperationOnTarget(target);
    }
    catch (DBOperationFailedException e)
    {
      LOGGER.severe("Unable to change the target state to previous one in the repository", e);
    }
    catch (MissingDataException e)
    {
      LOGGER.severe("Unable to change the target state to previous one in the repository", e);
    }
  }

  @Override
  public void rescheduleOperationOnTarget(TargetMaintenanceOperation targetMaintenanceOperation, ExecutionInstance executionInstance, Schedule schedule) throws DBOperationFailedException,
      MissingDataException
  {
    // Only the instance is recorded; the operation and schedule are not read here.
    currentInstance = executionInstance;
    // The save writes the existing execution guid, which this method does not update from the new
    // instance.
    save();
  }

  public boolean hasPreDeploy()
  {
    return deployObject.hasPreDeploy();
  }

  public boolean hasRestore()
  {
    return deployObject.hasRestore();
  }

  public boolean hasRevert()
  {
    // Reports revert as available either with an explicit revert step or when deploy without
    // analysis is allowed, which matches the two branches of canDoRevert.
    return deployObject.hasRevert() || deployObject.canDeployWithoutAnalysis();
  }

  public void setPlanDeployerObj(PlanDeployer planDeployerObj)
  {
    // The cast throws ClassCastException if another PlanDeployer implementation is passed.
    this.planDeployerObj = (PlanDeployerImpl) planDeployerObj;
  }

  public void saveTargetLogs(Connection conn, Map<String, Map<File, String>> logFileMap, Map<Target, List<Patch>> targetPatchMap, boolean updateOnlyLogStatus, String executionGuid, String stepName,
      String stepMsg, String stepStatus)
  {
    // Forwards to the data-access layer using the parameter executionGuid, not the field; the
    // layer takes the step status before the step message, so those two arguments are passed in
    // the other order, and the connection is not used.
    tgtDataAccessLayer.saveTargetLogs(executionGuid, logFileMap, targetPatchMap, updateOnlyLogStatus, stepName, stepStatus, stepMsg);
  }

  private boolean hasOperatorPrivOnAllTargets(Connection conn, String userName, Target... targets) throws SQLException, PCAuthException, PCSQLException
  {
    // The targets are collected into a HashSet, so repeated targets are checked once; here a
    // single target yields a one-element set.
    return deployObject.hasOperatorPrivOnAllTargets(conn, userName, new HashSet<>(Arrays.asList(targets)));
  }

  /**
   * Looks up a target's name by guid on the caller's connection and returns null on a null guid,
   * no matching row or an SQL error.
   */
  public String getTargetNameForTargetGuid(String targetGUID, Connection conn)
  {
    String targetName = null;
    // A null guid is logged and returns null without a query.
    if (targetGUID == null)
    {
      String errMsg = "Target GUID  is null";
      LOGGER.severe(errMsg, new Object[] {});
      return targetName;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Bind parameter keeps the guid out of the SQL text.
      String query = "SELECT target_name FROM MGMT_TARGETS WHERE target_guid=?";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetGUID);
      rs = stmt.executeQuery();
      // If several rows match, the loop keeps the name from the last row; with none, null is
      // returned.
      while(rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    catch (SQLException sqle)
    {
      // The SQL error is logged with an empty message and swallowed, so callers only see a null
      // name.
      String errMsg = "";
      LOGGER.severe(errMsg, sqle);
      return targetName;
    }
    finally
    {
      // Closes the statement and result set on every path, including the return in the catch
      // block; the connection stays open for its owner.
      JDBCUtil.close(stmt, rs);
    }
    // Null when no row matched.
    return targetName;
  }

}
