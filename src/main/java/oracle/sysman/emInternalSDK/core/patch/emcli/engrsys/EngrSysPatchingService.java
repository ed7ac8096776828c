package oracle.sysman.emInternalSDK.core.patch.emcli.engrsys;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.patch.target.maintenance.TargetMaintenanceObject;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.SystemTargetTreeNode;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.TargetMaintenanceOperation;
import oracle.sysman.emInternalSDK.core.patch.common.TargetStatus;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Service contract behind the engineered system patching emcli verbs. Engineered systems are
 * identified by their oms.name, and every failure is reported as an
 * EngrSysPatchingServiceException carrying one of the EngrSysPatchingErrMsgID codes.
 */
public interface EngrSysPatchingService{

    /**
     * Submit a maintenance operation for an engineered system target.
     * 
     * @param engrSysName
     *            the oms.name of the engineered system target
     * @param operation
     *            the maintenance operation to submit
     * @param targetPatches
     *            member targets selected by users with their patches
     * @throws EngrSysPatchingServiceException
     */
    
    public void submitEngSysMaintenance(String engrSysName, TargetMaintenanceOperation operation,
            Map<Target, List<Patch>> targetPatches) throws EngrSysPatchingServiceException;

    /**
     * stop an engSys maintenance through emcli
     * 
     * @param engrSysName
     *            the oms.name of the engineered system target
     * @param planGuid
     *            the GUID of an existing plan
     * @param userName
     *            the target username
     * @param plandeploymentSchedule
     *            custom schedule for the deployment
     * @throws EngrSysPatchingServiceException
     */
    public void stopEngSysMaintenance(String engrSysName, String planGuid, String userName,
            Schedule plandeploymentSchedule) throws EngrSysPatchingServiceException;

    /**
     * Add patches for one operation to the plan
     * 
     * @param targetPatches
     *            member targets with their patches
     * @param planGuid
     *            the GUID of an existing plan
     * @return true if add patches successfully
     * @throws EngrSysPatchingServiceException
     */
    public boolean setEngrSysPatchesForTargets(Map<Target, List<Patch>> targetPatches, String planGuid)
            throws EngrSysPatchingServiceException;

    /**
     * Show the tree structure for an engineered system target
     * 
     * @param node
     *            root node of the current engineered system target
     * @param engrSysOMSname
     *            the oms.name of the engineered system target
     * 
     * @return member targets of the engineered system with their status
     * @throws EngrSysPatchingServiceException
     */
    public abstract Map<Target, TargetStatus> descEgnrSysTarget(SystemTargetTreeNode node,
            String engrSysOMSname) throws EngrSysPatchingServiceException;

    /**
     * Show the applicable maintenance operations for targets
     * 
     * @param engrSysName
     *            the oms.name of the engineered system target for which the command should be run
     * @param userName
     *            the target username
     * @param targets
     *            member targets
     * 
     * @return applicable maintenance operations for member targets
     * @throws EngrSysPatchingServiceException
     */
    public abstract Map<Target, List<TargetMaintenanceOperation>> getApplicableOperations(
            String engrSysName, String userName, List<Target> targets)
            throws EngrSysPatchingServiceException;

    /**
     * Get selected patches from map
     * 
     * @param targets
     *            member targets
     * @param engrSysName
     *            the oms.name of the engineered system target
     * 
     * @return the selected patches for targets
     * @throws EngrSysPatchingServiceException
     */
    public abstract Map<Target, List<Patch>> getSelectedPatches(List<Target> targets,
            String engrSysName) throws EngrSysPatchingServiceException;

    /**
     * Show the applicable patches for targets
     * 
     * @param engrSysName
     *            the oms.name of the engineered system target
     * @param userName
     *            the target username
     * @param targets
     *            member targets
     * @param planGuid
     *            the GUID of an existing plan
     * @return patches applicable for targets
     * @throws EngrSysPatchingServiceException
     */
    public abstract Map<Target, List<List<String>>> showApplicableEngrSysPatches(String engrSysName,
            String userName, List<Target> targets, String planGuid)
            throws EngrSysPatchingServiceException;

    /**
     * Show applicable composite patches of selected engineered system
     * 
     * @param engrSysName
     *            the oms.name of the engineered system target
     * @param userName
     *            the target username
     * @param operationName
     *            the operation name
     * @return applicable patches for engineered system
     * @throws EngrSysPatchingServiceException
     */
    public abstract List<List<String>> showApplicableEngrSysPatches(String engrSysName,
            String userName, String operationName) throws EngrSysPatchingServiceException;

    /**
     * deploy options on each operation
     * 
     * @param engrSysName
     *            the oms.name of the engineered system target
     * @param userName
     *            the target username
     * @param planGuid
     *            the GUID of an existing plan
     * @param options
     *            patching deployment plan options
     * @return the GUID of the plan deployed
     * @throws EngrSysPatchingServiceException
     * 
     */
    public abstract String setEngrSysPatchingOptions(String engrSysName, String userName,
            String planGuid, Map<String, String> options) throws EngrSysPatchingServiceException;

    /**
     * Get a list of the patchable targets for a specified patch and operation.
     * 
     * @param engrSysName
     *            the OMS.name of the engineered system target for which the command should be run
     * @param userName
     *            the target username
     * @param compositePatchId
     *            identifier of an Oracle recommended patch
     * @param oraComParamsExists
     *            whether Oracle recommended patch parameters are given
     * @return a list of patchable targets
     * @throws EngrSysPatchingServiceException
     */
    public abstract Map<Target, Boolean> showEngrSysPatchableTargets(String engrSysName,
            String userName, PatchCompositeID compositePatchId, boolean oraComParamsExists)
            throws EngrSysPatchingServiceException;

    /**
     * check if all the patches are present in OMS
     * 
     * @param patches
     *            the patches to check
     * @throws EngrSysPatchingServiceException
     */
    public abstract void checkIfAllPatchesExistInOMS(List<Patch> patches)
            throws EngrSysPatchingServiceException;

    /**
     * Resolves the plan GUID for an operation from the selected targets, with allTargets giving
     * the full member list of the engineered system for context.
     */
    public abstract String getPlanGuid(TargetMaintenanceOperation operation,
            List<Target> selectedTargets, String engrSysName, String userName,
            List<Target> allTargets) throws EngrSysPatchingServiceException;

    /**
     * Overload that resolves the plan GUID from targets paired with their patches instead of a
     * plain target list.
     */
    public abstract String getPlanGuid(TargetMaintenanceOperation operation,
            Map<Target, List<Patch>> targetPatches, String engrSysName, String userName,
            List<Target> allTargets) throws EngrSysPatchingServiceException;

    /**
     * Reports whether the given target-to-patch selection permits the operation. It declares no
     * checked exception, so implementations must report problems through the return value.
     */
    public abstract boolean canPerformOperation(Map<Target, List<Patch>> targetPatches,
            TargetMaintenanceOperation operation);

    /**
     * Transform engrSysTargets to targetMaintennaceObjects
     * 
     * @param engrSysTargets
     *            the targets to transform
     * @return the corresponding target maintenance objects
     * @throws EngrSysPatchingServiceException
     */
    public abstract List<TargetMaintenanceObject> getTargetMaintenanceObjects(
            Set<Target> engrSysTargets) throws EngrSysPatchingServiceException;

    /**
     * Get the log locations and contents by engineered system name and target name
     * 
     * @param engrSysName
     *            the OMS.name of the engineered system
     * @param targetName
     *            the name of the specified target
     * @return mapping from log files to their contents
     * @throws EngrSysPatchingServiceException
     */
    public Map<File, String> getLogs(String engrSysName, String targetName)
            throws EngrSysPatchingServiceException;

    /**
     * get the target display status
     * 
     * @param targetStatus
     * @return the display status for the given target status
     */
    public abstract String getTargetDisplayStatus(String targetStatus);

    /**
     * Overload of getSelectedPatches that narrows the selection to a single maintenance operation.
     */
    public abstract Map<Target, List<Patch>> getSelectedPatches(TargetMaintenanceOperation operation,
            List<Target> targetList, String engrSysName) throws EngrSysPatchingServiceException;
}
