package oracle.sysman.cat.cba.model.applicationModule.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

/**
 * Contract for the target-scope application module. Methods taking a sessionGuid act on server
 * state tied to that session, so callers pass the same value on every step of one add or edit
 * flow.
 */
public interface TargetScopeAM extends ApplicationModule {
    /**
     * Calls a method on the Business Components middle-tier to return the version for a given pluginID
     * @param pluginID The ID to get the version of
     * @return the version for the given pluginID
     */
    public String getPluginVersion(String pluginID);

    /**
     * Calls a method on the Business Components middle-tier to initialize session variables needed
     * for this User Steps session
     */
    public String initAddTargets();

    /**
     * Sets the session GUID in the CBASessionDataService on the BC server.
     * This ensures that the session GUID is available to the server side methods.
     */
    public String setSessionGuid();
    
    /**
     * Sets the selected targets list in the CBASessionDataService on the BC server.
     * This ensures that the selected  targets list is available to the server side methods.
     * @param selectedTargets selected targets list.
     */
    public List setSelectedTargets(List selectedTargets);

    /**
     * Rollback a (cancelled) addTargets action
     * @param sessionGuid session guid identifier
     */
    public void rollbackAddTargets(String sessionGuid);
    
    
    /**
     * Rollback a (cancelled) editTargets action
     * @param sessionGuid session guid identifier
     */
    public void rollbackEditTargets(String sessionGuid);

    /**
     * Calls a method on the Business Components middle-tier to determine which plans are applicable to <code>selectedNodes</code>.
     * The list of plans returned is determined by the <code>selectedNodes</code> which contains an ordered list of selected targets.
     * 
     * The list of plans returned includes an ID, name, versions_applicable, and description.
     * 
     * @param selectedNodes An ordered list of selected targets. Each target includes all of its properties.
     * @return a list of plans plus their name, id, and description
     */
    public List loadApplicablePlans(List selectedNodes);

    /**
     * Change the mode of a selected target
     * @param sessionGuid the unique identifier of the current session, needed for any client to access server BC interface
     * @param targetGuid the guid of the target
     * @param usageModeId the new selected mode of a target
     * @return List of plans plus their name, id, and description
     */
    public List changeSelectedTargetUsageMode(String sessionGuid, String targetGuid, Integer usageModeId);

    /**
     * Change the mode of a selected target for edit session
     * @param sessionGuid the unique identifier of the current session, needed for any client to access server BC interface
     * @param targetGuid the guid of the target
     * @param usageModeId the new selected mode of a target
     * @return List of plans plus their name, id, and description
     */
    public List changeSelectedForEditTargetUsageMode(String sessionGuid, String targetGuid, Integer usageModeId);
    
    /**
     * Change the 'disabled' status of a selected plan
     * @param targetGuid the guid of the target
     * @return a boolean representing the 'disabled' status of a plan
     */
    public Boolean changeSelectedTargetResourceUsageMetricIsDisabled(String targetGuid);
    
    /**
     * Change the 'disabled' status of a selected plan
     * @param targetGuid the guid of the target
     * @return a boolean representing the 'disabled' status of a plan
     */
    public Boolean changeSelectedTargetPDBModeMetricIsDisabled(String targetGuid);
    
    /**
     * Change the 'disabled' status of a selected plan
     * @param targetGuid the guid of the target
     * @return a boolean representing the 'disabled' status of a plan
     */
    public Boolean changeSelectedTargetServiceUsageMetricRacDatabaseTypeIsDisabled(String targetGuid);
    
    /**
     * Change the 'disabled' status of a selected plan
     * @param targetGuid the guid of the target
     * @return a boolean representing the 'disabled' status of a plan
     */
    public Boolean changeSelectedTargetServiceUsageMetricOracleDatabaseTypeIsDisabled(String targetGuid);
    
    /**
     * Append a list of recently selected targets from the local tree model control on the client to the server's
     * collection of targets
     * @param sessionGuid the unique identifier of the current session, needed for any client to access server BC interface
     * @param list a list of recently selected targets from the target chooser we want to append to the server's collection 
     *              TODO: decouple client API from client implementation
     * @return TargetUsageTreeModel
     */
    public TargetUsageTreeModel addNewSelectedTargets(String sessionGuid, List list);
    
    /**
     * Edit a list of recently edited targets from the local targetUsage tree control on the client
     * @param sessionGuid the unique identifier of the current session, needed for any client to access server BC interface
     * @param list a list of recently edited targets from the targetUsage tree we want to edit on the server 
     *              TODO: decouple client API from client implementation
     * @return TargetUsageTreeModel
     */
    public TargetUsageTreeModel editSelectedTargets(String sessionGuid, List list);
    
    /**
     * Remove a list of target from the master set
     * @param sessionGuid the unique identifier of the current session, needed for any client to access server BC interface
     * @param list a list of recently removed targets (from either the target chooser or the targetUsage tree on the client
     *              TODO: decouple client API from client implementation
     * @return TargetUsageTreeModel
     */
    public TargetUsageTreeModel removeSelectedTargets(String sessionGuid, List list);
    
    /**
     * Remove a list of target from the master set for edit session
     * @param sessionGuid the unique identifier of the current session, needed for any client to access server BC interface
     * @param list a list of recently removed targets (from the targetUsage tree on the client)
     *              TODO: decouple client API from client implementation
     * @return TargetUsageTreeModel
     */
    public TargetUsageTreeModel removeSelectedForEditTargets(String sessionGuid, List list);

    /**
     * Commit the addTargets process with the final model containing the target collection hierarchy
     * @param sessionGuid session guid identifier
     * @param targetNodes final collection of target nodes
     * @param model final composite model
     */
    public void commitAddTargets(String sessionGuid, List<CBATarget> targetNodes, TargetUsageTreeModel model);
    
    /**
     * Commit the editTargets process with the final model containing the target collection hierarchy
     * @param sessionGuid session guid identifier
     * @param targetNodes final collection of target nodes
     * @param model final composite model
     */
    public List commitEditTargets(String sessionGuid, List<CBATarget> targetNodes, TargetUsageTreeModel model);
}
