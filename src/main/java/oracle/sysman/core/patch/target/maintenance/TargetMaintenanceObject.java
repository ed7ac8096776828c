/*
 * Wraps TargetMaintenanceObjectBean with four public constructors, each forwarding every argument
 * unchanged to the matching superclass constructor and adding no fields or logic. All four share
 * the same first ten parameters: analysis and deploy status, patch-applied value, selected and
 * applied patch lists, last analyze and deploy dates, target and plan GUIDs and target state. They
 * differ only in the trailing arguments, so overload choice depends on those alone.
 */
package oracle.sysman.core.patch.target.maintenance;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetMaintenanceObjectBean;

/**
 * Class To Hold Target Maintenance Details.
 */
public class TargetMaintenanceObject extends TargetMaintenanceObjectBean
{
  /**
   * Takes separate execution instances for analysis and for deployment.
   */
  public TargetMaintenanceObject(String analyseStatus, String DeployStatus,
    String patchApplied, List<Patch> selectedPatches,
    List<Patch> appliedPatches, Date lastAnalyzeDate, Date lastDeployDate,
    String targetGUID, String planGUID, TargetDeployStatus.State targetState,
    ExecutionInstance analysisExecInstance,
    ExecutionInstance deployExecInstance)
  {
    // Order must match the superclass signature; the first three Strings are positional, so
    // swapping analyseStatus and DeployStatus would still compile but store each under the other
    // status.
    super(analyseStatus, DeployStatus, patchApplied, selectedPatches,
      appliedPatches, lastAnalyzeDate, lastDeployDate, targetGUID, planGUID,
      targetState, analysisExecInstance, deployExecInstance);
  }
  
  /**
   * Takes one execution instance in place of the analysis and deploy pair.
   */
  public TargetMaintenanceObject(String analyseStatus, String DeployStatus,
    String patchApplied, List<Patch> selectedPatches,
    List<Patch> appliedPatches, Date lastAnalyzeDate, Date lastDeployDate,
    String targetGUID, String planGUID, TargetDeployStatus.State targetState,
    ExecutionInstance execInstance)
  {
    super(analyseStatus, DeployStatus, patchApplied, selectedPatches,
      appliedPatches, lastAnalyzeDate, lastDeployDate, targetGUID, planGUID,
      targetState, execInstance);
  }
  
  /**
   * Adds a collectionInProgress flag after the single execution instance.
   */
  public TargetMaintenanceObject(String analyseStatus, String DeployStatus,
    String patchApplied, List<Patch> selectedPatches,
    List<Patch> appliedPatches, Date lastAnalyzeDate, Date lastDeployDate,
    String targetGUID, String planGUID, TargetDeployStatus.State targetState,
    ExecutionInstance execInstance, boolean collectionInProgress)
  {
    super(analyseStatus, DeployStatus, patchApplied, selectedPatches,
      appliedPatches, lastAnalyzeDate, lastDeployDate, targetGUID, planGUID,
      targetState, execInstance, collectionInProgress);
  }
  
  /**
   * Adds a list of the bean's nested TargetOperations type after the single execution instance.
   */
  public TargetMaintenanceObject(String analyseStatus, String DeployStatus,
    String patchApplied, List<Patch> selectedPatches,
    List<Patch> appliedPatches, Date lastAnalyzeDate, Date lastDeployDate,
    String targetGUID, String planGUID, TargetDeployStatus.State targetState,
    ExecutionInstance execInstance,
    List<TargetMaintenanceObjectBean.TargetOperations> targetOperationDetailsList)
  {
    super(analyseStatus, DeployStatus, patchApplied, selectedPatches,
      appliedPatches, lastAnalyzeDate, lastDeployDate, targetGUID, planGUID,
      targetState, execInstance, targetOperationDetailsList);
  }
}
