package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefDetObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwFleetOperationsManageInstModel {
    private FleetOperationsDefDetObj fleetOperation;
    /**
     * This holds the targets of the loaded operation. canAllowAddOperation compares its size
     * against the target capacity.
     */
    private List<FleetOperationTarget> fleetOperationTargets = new ArrayList<FleetOperationTarget>();
    private List<FleetOperationTarget> selectedFleetOperationTargets = new ArrayList<FleetOperationTarget>();
    private String searchTargetTerm="";
    /**
     * The default search type is NAME, one of the values quickSearchTarget recognises.
     */
    private String searchTargetType="NAME";
    private AbstractFleetopsHandler fleetOpHandler = null;
    private boolean scriptAction = false;
    private final static Logger logger = Logger.getLogger(CfwFleetOperationsManageInstModel.class);

    public CfwFleetOperationsManageInstModel() {
        super();
    }
    
    /**
     * Retrieve fleet operation instance data
     * @param fleetOperationId 
     */
    public void initializeData(String fleetOperationId)  {
        try{
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
        List<FleetOperationsDefDetObj> fleetOperations = fleetOperationManager.getFleetOperationDefDetails(fleetOperationId, null, null, null, null, null, null);

        // If no definition matches the id, the current operation, targets, handler and script flag
        // keep their previous values.
        if(!fleetOperations.isEmpty()){
           fleetOperation = fleetOperations.get(0);
            // The handler and script flag come from the operation's service type and action. The
            // CUSTOM_PROP checks and the custom property lookup depend on them.
            fleetOperationTargets = fleetOperationManager.getFleetOperationTargets(getFleetOperation().getMId(), null, null, null);
            fleetOpHandler = FleetOperationUtil.getFleetOpTypeHandler(fleetOperation.getMServiceType(), fleetOperation.getMAction(), null);
            scriptAction = FleetOperationUtil.isScriptAction(fleetOperation.getMServiceType(), fleetOperation.getMAction());
            
            }
        }catch(SQLException e){
            logger.severe("Unable to retrieve fleet operation instance.",e);
        }
    }
    
    /**
     * Retrieve selected fleet operation targets.
     * @throws java.sql.SQLException on runtime error.
     */
    public void loadSelectedFleetOperationTargets() throws SQLException{        
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
        fleetOperationTargets = fleetOperationManager.getFleetOperationTargets(getFleetOperation().getMId(), null, null, null);
    }
    
    /**
     * Fetch the list of fleet operation targets based on the search criteria.
     * @param  searchType
     * @param  searchTerm
     */
    public List<FleetOperationTarget> quickSearchTarget(String searchType, String searchTerm){
        String searchName = null;
        String searchAddedBy = null;
        String searchOwner = null;
        // Only the field matching the search type gets the term; the others stay null. An unknown
        // type leaves all three null.
        if("NAME".equalsIgnoreCase(searchType)) {searchName = searchTerm;}
        if("ADDED_BY".equalsIgnoreCase(searchType)) {searchAddedBy = searchTerm;}
        if("OWNER".equalsIgnoreCase(searchType)) {searchOwner = searchTerm;}
        List<FleetOperationTarget> filteredFleetOperationTargets = new ArrayList<FleetOperationTarget>(); 
        try{
          FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
           filteredFleetOperationTargets = fleetOperationManager.getFleetOperationTargets(getFleetOperation().getMId(), searchName, searchOwner, searchAddedBy);
        }catch(SQLException e){
            logger.severe("Unable to retrieve fleet operation target using search criteria.", e);
        }       
        return filteredFleetOperationTargets;
    } 
    
    /**
     * Check if new target can be added to fleet operation.
     *  @param  fleetOperationsDefDetObj:fleet operation object 
     */
    public boolean canAllowAddOperation(FleetOperationsDefDetObj fleetOperationsDefDetObj){
        String targetStatus = fleetOperationsDefDetObj.getMStatus();
        // PREPARATION counts as SCHEDULED for this check. Any other status must be a Status
        // constant name, because Status.valueOf throws IllegalArgumentException on an unknown name
        // and on null.
        if("PREPARATION".equalsIgnoreCase(targetStatus)){
            targetStatus = "SCHEDULED";
        }
      //Add Target to fleet operation only if status is SCHEDULED.  
        if(!Status.SCHEDULED.equals(Status.valueOf(targetStatus))){
           return false; 
        }

        // A scheduled operation still refuses new targets once it is at capacity or its opt-in
        // grace period has started. For example, with capacity "10", a tenth target already loaded
        // blocks the add. The capacity must parse as an int, so null or non-numeric text throws
        // NumberFormatException.
        if(Status.SCHEDULED.equals(Status.valueOf(targetStatus)) &&
           (fleetOperationTargets.size() >= Integer.parseInt(fleetOperationsDefDetObj.getMTargetCapacity()) ||
           CfwFleetopsUiUtil.gracePeriodStarted(fleetOperationsDefDetObj.getMOptInGrace(), fleetOperationsDefDetObj.getMStartTime()))){
                return false;
        }
        return true;
    }
    
    /**
     * Check if selected target can be edited for an fleet operation. 
     * @param  fleetOperationTargets: List of selected targets
     * @param  operation : operation-Lock Unlock Delete Custom_Props
     * @return boolean  true/false
     */
    public boolean canAllowTargetOperation(List<FleetOperationTarget> fleetOperationTargets, String operation){
        // The status comes from the loaded fleet operation, so initializeData or setFleetOperation
        // must run first or this throws NullPointerException.
        String targetStatus = fleetOperation.getMStatus();
        if("PREPARATION".equalsIgnoreCase(targetStatus)){
            targetStatus = "SCHEDULED";
        }
      //Target operation Delete allowed only if status is SCHEDULED. 
        if("DELETE".equalsIgnoreCase(operation)){
            if(!Status.SCHEDULED.equals(Status.valueOf(targetStatus))){
               return false; 
            }
            // Deleting is further blocked once the opt-out grace period has started. Adding
            // instead checks the opt-in grace period.
            if(Status.SCHEDULED.equals(Status.valueOf(targetStatus)) &&
                CfwFleetopsUiUtil.gracePeriodStarted(fleetOperation.getMOptOutGrace(), fleetOperation.getMStartTime())){
                    return false;
            }
        }
        // CUSTOM_PROP depends only on the handler's property source: CUSTOM or REGION allows it.
        // No handler, or no source for the action, denies it. The target list is not looked at.
        if("CUSTOM_PROP".equalsIgnoreCase(operation)){
            if(null != getFleetOpHandler() && null != getFleetOpHandler().getTargetPropertySource(fleetOperation.getMAction()) &&
               (AbstractFleetopsHandler.TargetPropertySource.CUSTOM.compareTo(getFleetOpHandler().getTargetPropertySource(fleetOperation.getMAction()).getTargetPropertySource())==0 
               || AbstractFleetopsHandler.TargetPropertySource.REGION.compareTo(getFleetOpHandler().getTargetPropertySource(fleetOperation.getMAction()).getTargetPropertySource())==0))
                {
                  return true;
                 }
                else{
                  return false;    
            }
        }
        
        // LOCK fails if any selected target is already locked, and UNLOCK fails if any is not
        // locked. Targets are compared case-insensitively against "TRUE". An empty list, or any
        // other operation, is allowed.
        for(FleetOperationTarget fleetOperationTarget: fleetOperationTargets){            
            if("LOCK".equalsIgnoreCase(operation) && "TRUE".equalsIgnoreCase(fleetOperationTarget.getMLocked())){
                return false;           
            }
            if("UNLOCK".equalsIgnoreCase(operation) && !"TRUE".equalsIgnoreCase(fleetOperationTarget.getMLocked())){
                return false;
            }                
            }
        return true;
    }
    
    /**
     * Lock operation.
     * @param selectedFleetOperationTargets
     * @param groupId
     * @throws java.sql.SQLException
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
     */
    public void lockTarget(List<FleetOperationTarget> selectedFleetOperationTargets, String groupId)throws SQLException, PAFException {
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
        // The flag is set on the caller's target objects before the database call, so they stay
        // marked locked even if that call throws.
        for (FleetOperationTarget target : selectedFleetOperationTargets)
            target.setMLocked("TRUE");    
       fleetOperationManager.lockUnlockFleetOperationTargets(selectedFleetOperationTargets, groupId);
    }
    
    /**
     * Unlock operation.
     * @param selectedFleetOperationTargets
     * @param groupId
     * @throws java.sql.SQLException
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
     */
    public void unlockTarget(List<FleetOperationTarget> selectedFleetOperationTargets, String groupId)throws SQLException, PAFException {
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
        // As with locking, the in-memory flag changes before the database call and is not rolled
        // back on failure.
        for (FleetOperationTarget target : selectedFleetOperationTargets)
            target.setMLocked("FALSE");    
       fleetOperationManager.lockUnlockFleetOperationTargets(selectedFleetOperationTargets, groupId);
    }
    
    /**
     * Delete target from the list
     * @param selectedFleetOperationTargets
     * @param groupId
     * @throws java.sql.SQLException
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
     */
    public void deleteTarget(List<FleetOperationTarget> selectedFleetOperationTargets,
                             String groupId) 
                             throws SQLException, PAFException, Exception {
       List<String> fleetOperationIdList = new ArrayList<String>();
       FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());

        if(null != groupId){          
            // With a group id, the same targets are deleted from every future operation that
            // getFutureFleetOperationDefDetails returns for the group. Without one, only the first
            // selected target's operation is used, so an empty selection throws
            // IndexOutOfBoundsException.
            List<FleetOperationsDefDetObj> fleetOperations = fleetOperationManager.getFutureFleetOperationDefDetails(null, null, null, null, null, groupId);
            for(FleetOperationsDefDetObj fleetOperationsDefDetObj: fleetOperations){
               fleetOperationIdList.add(fleetOperationsDefDetObj.getMId()); 
            }        
        }else{
            fleetOperationIdList.add(selectedFleetOperationTargets.get(0).getMFleetOperationId());
        }
        List<FleetOperationTarget> deleteFleetOperationTargets = new ArrayList<FleetOperationTarget>(selectedFleetOperationTargets);
        // Collections.copy copies elements into the same positions, so this list ends up holding
        // the same target objects as the caller's list. The loop below therefore rewrites the
        // fleet operation id on the caller's targets too. Their original ids are restored
        // afterwards.
        Collections.copy(deleteFleetOperationTargets, selectedFleetOperationTargets);
        List<String> originalFleetOperationIds = getFleetOperationIds(deleteFleetOperationTargets);

        try{
        for(String fleetId: fleetOperationIdList){
           for(FleetOperationTarget selectTarget : deleteFleetOperationTargets){
                selectTarget.setMFleetOperationId(fleetId);
           }
           fleetOperationManager.deleteFleetOperationTargets(deleteFleetOperationTargets, null);
        }
        }finally{
            setFleetOperationIds(deleteFleetOperationTargets, originalFleetOperationIds);
        }
    }
 
    /**
     * Add target to List
     * @param  targetsAdded
     */
    public void addTarget(List<TargetSelectorTarget> targetsAdded, String groupId) throws SQLException {
        List<FleetOperationTarget> addedOperationTargets = new ArrayList<FleetOperationTarget>();
        // Each new target starts unlocked ("FALSE" flags) with an empty property map and is
        // recorded as added by the current EM user.
        for (TargetSelectorTarget selectedTarget : targetsAdded) {
           FleetOperationTarget fleetOperationTarget = new FleetOperationTarget(getFleetOperation().getMId(), 
                                                                                 selectedTarget.getTargetGUID(), 0, null, null,new HashMap<String, String>(),
                                                                                 "FALSE",
                                                                                 "FALSE",
                                                                                 EMExecutionContext.getExecutionContext().getEMUser(),
                                                                                  null,null,null,null);
            addedOperationTargets.add(fleetOperationTarget);
        }
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
        fleetOperationManager.addTargetToFleetOperation(addedOperationTargets, groupId);
    }
    
    
    /**
     * Find the custProps to be used as input .
     */
    public Map<String,String> getCustomProps(){
        // The first selected target's input properties are the default. A script action replaces
        // them with the action's script configuration, but the first element is still read, so an
        // empty selection throws IndexOutOfBoundsException.
        Map<String,String>   customProps            = getSelectedFleetOperationTargets().get(0).getMInputDataNVP();
        if(isScriptAction()){
             customProps = CfwFleetopsModelUtil.getScriptActionConfig(fleetOperation.getMServiceType(), fleetOperation.getMAction());
        }
        return customProps;
    }
    
    /**
     * Update the custom Prop configuration for the selected list of targets.
     * @param selectedFleetOperationTargets fleet operation target details.
     * @param customProps custom properties
     * @param groupId group id
     * @throws java.sql.SQLException on runtime error.
     */
    public void updateCustomTargetProperties(List<FleetOperationTarget> selectedFleetOperationTargets, 
                                             Map<String,String> customProps,String groupId)throws SQLException{
        List<String> fleetOperationIdList = new ArrayList<String>();
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
         
        if(null != groupId){ 
            // When a group id is given, its value is ignored. The group is worked out again from
            // the first selected target's operation, so all future operations of that group are
            // updated, not just the one in the supplied id.
            groupId = fleetOperationManager.getFleetOperationDefinition(selectedFleetOperationTargets.get(0).getMFleetOperationId()).getMGroupId();
            List<FleetOperationsDefDetObj> fleetOperations = fleetOperationManager.getFutureFleetOperationDefDetails(null, null, null, null, null, groupId);
                for(FleetOperationsDefDetObj fleetOperationsDefDetObj: fleetOperations){
                    fleetOperationIdList.add(fleetOperationsDefDetObj.getMId());
                }        
            }else{
                fleetOperationIdList.add(selectedFleetOperationTargets.get(0).getMFleetOperationId());
            }
            List<FleetOperationTarget> selectFleetOperationTargets = new ArrayList<FleetOperationTarget>(selectedFleetOperationTargets);
            // Both lists hold the same target objects, so the caller's targets also end up with
            // their own copy of customProps; their fleet operation ids are restored afterwards.
            Collections.copy(selectFleetOperationTargets, selectedFleetOperationTargets);
            List<String> originalFleetOperationIds = getFleetOperationIds(selectFleetOperationTargets);
            try{
            for(String fleetId: fleetOperationIdList){
                for(FleetOperationTarget target: selectFleetOperationTargets){
                    target.setMFleetOperationId(fleetId);
                    target.setMInputDataNVP(null == customProps ? null : new HashMap<String, String>(customProps));
                }
                 fleetOperationManager.updateTargetConfiguration(selectFleetOperationTargets);
             }
            }finally{
                setFleetOperationIds(selectFleetOperationTargets, originalFleetOperationIds);
            }
   }
    /**
     * Taskflow Id to be opened
     * @return task flow id, or an empty string if the handler has no region property source
     */
    public String getCustPropRegionTaskFlowId(){
       // Only a REGION property source has a task flow to open; any other case gives an empty
       // string.
       if(null != getFleetOpHandler() && null != getFleetOpHandler().getTargetPropertySource(fleetOperation.getMAction()) && 
           AbstractFleetopsHandler.TargetPropertySource.REGION.compareTo(getFleetOpHandler().getTargetPropertySource(fleetOperation.getMAction()).getTargetPropertySource())==0){
              return getFleetOpHandler().getTargetPropertySource(fleetOperation.getMAction()).getTaskFlowId();
       }
       else{
          return "";
       }           
    }
    
    
    /**
     * Set fleet operation target
     * @param fleetOperationTargets
     */
    public void setFleetOperationTargets(List<FleetOperationTarget> fleetOperationTargets) {
        this.fleetOperationTargets = fleetOperationTargets;
    }

    /**
     * List of fleet operation targets.
     * @return List of fleet operation targets.
     */
    public List<FleetOperationTarget> getFleetOperationTargets() {
        return fleetOperationTargets;
    }

    /**
     * set search target term.
     * @param searchTargetTerm search term.
     */
    public void setSearchTargetTerm(String searchTargetTerm) {
        this.searchTargetTerm = searchTargetTerm;
    }

    /**
     * get search target term.
     */
    public String getSearchTargetTerm() {
        return searchTargetTerm;
    }

    /**
     * set search target type.
     * @param searchTargetType
     */
    public void setSearchTargetType(String searchTargetType) {
        this.searchTargetType = searchTargetType;
    }

    /**
     * Retrieve search target type.
     * @return search target type
     */

    public String getSearchTargetType() {
        return searchTargetType;
    }

    /**
     * Set selected targets.
     * @param selectedFleetOperationTargets selected fleet operation targets.
     */
    public void setSelectedFleetOperationTargets(List<FleetOperationTarget> selectedFleetOperationTargets) {
        this.selectedFleetOperationTargets = selectedFleetOperationTargets;
    }

    /**
     * Retrieve selected targets.
     * @return list of targets.
     */
    public List<FleetOperationTarget> getSelectedFleetOperationTargets() {
        return selectedFleetOperationTargets;
    }

    /**
     * Set fleet operation
     * @param fleetOperation  fleet operation definition and details.
     */
    public void setFleetOperation(FleetOperationsDefDetObj fleetOperation) {
        this.fleetOperation = fleetOperation;
    }

    /**
      * Retrieve fleet operation instance.
      * @return  fleet operation instance.
      */
    public FleetOperationsDefDetObj getFleetOperation(){
        return fleetOperation;
    }
    /**
     * Set Fleet Operation Handler
     * @param fleetOpHandler
     */
    public void setFleetOpHandler(AbstractFleetopsHandler fleetOpHandler) {
        this.fleetOpHandler = fleetOpHandler;
    }
    
    /**
     * Retrieve AbstractFleetopsHandler
     * @return fleetOpHandler
     */
    public AbstractFleetopsHandler getFleetOpHandler() {
        return fleetOpHandler;
    }

    /**
     * Set script action.
     * @param scriptAction
     */
    public void setScriptAction(boolean scriptAction) {
        this.scriptAction = scriptAction;
    }

    /**
     * Retrieve scripting action flag.
     */
    public boolean isScriptAction() {
        return scriptAction;
    }

    private static List<String> getFleetOperationIds(List<FleetOperationTarget> targets) {
        List<String> ids = new ArrayList<String>();
        for (FleetOperationTarget target : targets) {
            ids.add(target.getMFleetOperationId());
        }
        return ids;
    }

    private static void setFleetOperationIds(List<FleetOperationTarget> targets, List<String> ids) {
        for (int i = 0; i < targets.size(); i++) {
            targets.get(i).setMFleetOperationId(ids.get(i));
        }
    }
}
