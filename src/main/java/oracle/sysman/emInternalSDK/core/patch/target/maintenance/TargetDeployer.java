package oracle.sysman.emInternalSDK.core.patch.target.maintenance;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.TargetMaintenanceOperation;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Interface that contains state-related methods for a target undergoing maintenance.
 * Every target is associated with an Action Framework deployment object that specifies 
 * additional or specific maintenance operation behavior.
 */
public interface TargetDeployer {
  
  /**
   * Returns the current target state.
   *
   * @return the current target deploy state
   */
  TargetDeployStatus.State getCurrentTargetDeployState();

  /**
   * Changes current deployment state.
   *
   * @param state the new state
   */
  void changeState(TargetDeployStatus.State state);
  
  /**
   * Checks whether a deploy operation is valid (i.e. returns the user action to take 
   * if the target is in the current state).
   *
   * @param conn the connection
   * @param planGuid the GUID associated with the deployment plan
   * @return the action that can performed on the target
   * @throws PatchingCentralFwkException the patching central fwk exception
   */
  TargetDeployActions canDoDeploy(Connection conn, String planGuid) throws PatchingCentralFwkException;
  
  /**
   * Checks whether a pre-deploy operation is valid (i.e. returns the user action to take 
   * if the target is in the current state).
   *
   * @param conn the connection
   * @param executionGuid the execution GUID
   * @return the action that can performed on the target
   * @throws PatchingCentralFwkException the patching central fwk exception
   */
  TargetDeployActions canDoPreDeploy(Connection conn, String executionGuid) throws PatchingCentralFwkException;
  
  /**
   * Checks whether a revert operation is valid (i.e. returns the user action to take 
   * if the target is in the current state).
   *
   * @param conn the connection
   * @param executionGuid the execution GUID
   * @return the action that can performed on the target
   * @throws PatchingCentralFwkException the patching central fwk exception
   */
  TargetDeployActions canDoRevert(Connection conn, String executionGuid) throws PatchingCentralFwkException;
  
  /**
   * Checks whether a restore operation is valid (i.e. returns the user action to take 
   * if the target is in the current state).
   *
   * @param conn the connection
   * @param executionGuid the execution GUID
   * @return the action that can performed on the target
   * @throws PatchingCentralFwkException the patching central fwk exception
   */
  TargetDeployActions canDoRestore(Connection conn, String executionGuid) throws PatchingCentralFwkException;
  
  /**
   * Checks whether the deployer has an implementation of the corresponding revert operation.
   *
   * @return true, if successful
   */
  boolean hasRevert();
  
  /**
   * Checks whether the deployer has an implementation of the corresponding restore operation.
   *
   * @return true, if successful
   */
  boolean hasRestore();
  
  /**
   * Checks whether the deployer has an implementation of the corresponding prerequisite deployment operation.
   *
   * @return true, if successful
   */
  boolean hasPreDeploy();
 
  /**
   * Sets the current execution instance (i.e. maintenance operation).
   *
   * @param executionInstance the new current instance
   */
  void setCurrentInstance(ExecutionInstance executionInstance);
  
  /**
   * Returns the current execution instance.
   *
   * @return the current instance
   */
  ExecutionInstance getCurrentInstance();
  
  /**
   * Moves the specified target state.
   *
   * @param targetState the target state
   * @param operation the target maintenance operation category
   * @param schedule the schedule
   * @param indexOfFirstOperationOnTargetQueue true to schedule the operation first in the operation queue
   * @throws OperationNotApplicableException the operation not applicable exception
   * @throws MissingDataException the missing data exception
   * @throws SubmitFailedException the submit failed exception for deploy operations
   */
  void changeState(TargetDeployStatus.State targetState, 
      TargetMaintenanceOperation operation, 
      Schedule schedule, 
      boolean indexOfFirstOperationOnTargetQueue) throws OperationNotApplicableException, MissingDataException, SubmitFailedException;
  
  /**
   * Saves the target deploy status.
   *
   * @throws MissingDataException the missing data exception
   * @throws DBOperationFailedException the dB operation failed exception
   */
  void save() throws DBOperationFailedException, MissingDataException;
  
  /**
   * Sets the plan GUID.
   *
   * @param planGuid the new plan id
   */
  void setPlanId(String planGuid);
  
  /**
   * Returns the GUID associated with the deployment plan containing the target undergoing maintenance.
   *
   * @return the plan id
   */
  String getPlanId();
  
  /**
   * Saves the target deploy status.
   *
   * @param status the status
   * @throws PatchingCentralFwkException the patching central fwk exception
   */
  void saveStatus(TargetDeployStatus status) throws PatchingCentralFwkException;
  
  /**
   * Saves the target deploy status for the specified execution instance.
   *
   * @param instance the instance
   * @param status the status
   * @throws PatchingCentralFwkException the patching central fwk exception
   * @throws IllegalAccessException the illegal access exception
   */
  void saveStatus(Object instance, TargetDeployStatus status) throws PatchingCentralFwkException, IllegalAccessException;
  
  /**
   * Sets the plan deployer object associated with the deployment plan.
   *
   * @param planDeployer the new plan deployer obj
   */
  void setPlanDeployerObj(PlanDeployer planDeployer);
  
  /**
   * Returns the plan deployer object associated with the deployment plan.
   *
   * @return the plan deployer obj
   */
  PlanDeployer getPlanDeployerObj();
  
  /**
   * Sets the action framework deployment object associated with the target.
   *
   * @param deployObject the new deploy object
   */
  void setDeployObject(Deploy deployObject);
  
  /**
   * Cancels a scheduled maintenance operation.
   *
   * @param instance the instance
   * @throws MissingDataException the missing data exception
   * @throws DBOperationFailedException the dB operation failed exception
   */
  void cancelScheduledExecutionInstanceTarget(ExecutionInstance instance) throws MissingDataException, DBOperationFailedException;

  /**
   * Reschedules a maintenance operation.
   *
   * @param operation the operation
   * @param instance the instance
   * @param schedule the schedule
   * @throws MissingDataException the missing data exception
   * @throws DBOperationFailedException the dB operation failed exception
   */
  void rescheduleOperationOnTarget(TargetMaintenanceOperation operation,
      ExecutionInstance instance,
      Schedule schedule) throws MissingDataException, DBOperationFailedException;
  
  /**
   * Checks if it is possible to select the patch for the target.
   *
   * @return true, if successful
   * @throws PatchingCentralFwkException the patching central fwk exception
   */
  boolean canSelectPatch() throws PatchingCentralFwkException;
  
  /**
   * Checks whether can do analyze.
   *
   * @return the target deploy actions
   * @throws PatchingCentralFwkException the patching central framework exception
   */
  TargetDeployActions canDoAnalyze() throws PatchingCentralFwkException;
  
  /**
   * Changes the current state to before a user action was made.
   */
  void setPreviousState();
  
  /**
   * Saves the mapping of Target entitities to log files to the DB.
   *
   * @param conn the connection
   * @param targetActionFileMap the target action file map
   * @param targetPatches the target to the patch list it contains
   * @param isStaged the is staged
   * @param planGuid the plan guid
   * @param executionGuid the execution guid
   * @param deployType the deploy type
   * @param logDirPath the log dir path
   */
  void saveTargetLogs(Connection conn, Map<String, Map<File, String>> targetActionFileMap, Map<Target, List<Patch>> targetPatches, boolean isStaged, String planGuid, String executionGuid, String deployType, String logDirPath);
  
  /**
   * Sets the execution instance GUID.
   *
   * @param executionGuid the execution guid
   */
  void setExecutionGuid(String executionGuid);
  
  /**
   * Returns the execution instance guid.
   *
   * @return the execution guid
   */
  String getExecutionGuid();

}
