/*
 * Holds the data behind the fleet operations backlog page. Filter settings are turned into four
 * query values, and the activity manager is asked for targets never attempted and targets that
 * failed or were aborted. Each target is appended to the main list, to four parallel lists of
 * tenant, operation type, status and service type, and to a map grouping targets by localized
 * service type label. The getAll methods turn those parallel lists into counts per distinct value.
 * Loading only appends, so resetBacklogData must run before a reload or the counts include the
 * earlier load.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationActivityManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationManager;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationBacklogFilterParam;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationBacklogTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefDetObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class CfwFleetOperationsBacklogModel {
    /**
     * Main list the page shows. Both queries append to it through the getter, so a list handed in
     * through the setter receives the appended entries.
     */
    private List<FleetOperationBacklogTarget> fleetOperationBacklogTargets= new ArrayList<FleetOperationBacklogTarget>();
    private static final Logger logger = Logger.getLogger(CfwFleetOperationsBacklogModel.class);
    /**
     * One entry per loaded target with duplicates kept, because getAllServiceTypes counts them.
     */
    List<String> serviceTypes=new ArrayList<String>();

    /**
     * Keyed by the localized label of the target type, not the raw type kept in serviceTypes, so
     * raw types sharing a label share one list.
     */
    HashMap<String, List<FleetOperationBacklogTarget>> serviveTypesTargetListMap=new HashMap<String, List<FleetOperationBacklogTarget>>();
    /**
     * Contact info per target, or "others" when it is null or empty.
     */
    List<String> tenants = new ArrayList<String>();
    List<FleetOperationType> operationTypes = new ArrayList<FleetOperationType>();
    List<String> allOperationStatus = new  ArrayList<String>();
    /**
     * Set from the page; the reset clears it only when it is not null.
     */
    List<FleetOperationBacklogTarget> selectedBacklogTargets;
    private List<FleetOperationBacklogFilterParam> filters;
    
   
    /**
     * Turns the filter list into the four query arguments by type name. Filters with a null or
     * unknown type are ignored, and a later filter of the same type overrides an earlier one. Any
     * type without a filter, or every type when there are no filters, passes null.
     */
    public void initializeData(){
        try {
            String serviceType = null;
            String operationType = null;
            String operationStatus = null;
            String customerName = null;
            
            if (this.filters != null) {
                for (FleetOperationBacklogFilterParam filter: filters){
                    if (filter.getType() != null && filter.getType().equals("serviceType"))
                        serviceType = filter.getValue();
                    else if (filter.getType() != null && filter.getType().equals("operationType"))
                        operationType = filter.getValue();
                    else if (filter.getType() != null && filter.getType().equals("operationStatus"))
                        operationStatus = filter.getValue();
                    else if (filter.getType() != null && filter.getType().equals("tenantName"))
                        customerName = filter.getValue();
                }
           }
           
           initializeBacklogData( serviceType,operationType, operationStatus, customerName);
            
        }catch(Exception e){
            logger.severe("Unable to retrieve fleet operations instances.", e); 
        }
      
    }
    
    /**
     * Runs both queries with the same four arguments. An exception is logged, not thrown, and
     * anything already appended stays, so a failure in the second query leaves only the
     * not-attempted targets loaded.
     */
    private void initializeBacklogData(String serviceType, String operationType, String operationStatus, String customerName) {
        try {
  
            FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());
            
            List<FleetOperationBacklogTarget> targetsNotAttempted=fleetOperationActivityManager.getFleetOperationTargetsNotAttempted(serviceType, operationType, operationStatus, customerName);
            if (!targetsNotAttempted.isEmpty()){
               for (FleetOperationBacklogTarget fleetOperationTarget: targetsNotAttempted){
                    getFleetOperationBacklogTargets().add(fleetOperationTarget);
                    // The "others" fallback means every target is counted in getAllTenants and a
                    // missing contact never becomes a null key.
                    if (fleetOperationTarget.getContactInfo() != null && !fleetOperationTarget.getContactInfo().isEmpty())
                        tenants.add(fleetOperationTarget.getContactInfo());
                    else
                        tenants.add("others");
                    operationTypes.add( fleetOperationTarget.getOperationType());
                    allOperationStatus.add(fleetOperationTarget.getMStatus());
                    serviceTypes.add(fleetOperationTarget.getMTargetType());
                    //list of targets as per group service type
                    List<FleetOperationBacklogTarget> targetList=null;
                    // Groups by localized label: the first target for a label creates and
                    // registers the list, and later ones append to it.
                    targetList=serviveTypesTargetListMap.get(TargetMetricUtil.getLocalizedTargetTypeLabel(fleetOperationTarget.getMTargetType()));
                    
                    if(targetList!=null)
                        targetList.add(fleetOperationTarget);
                    else{
                        targetList=new ArrayList<FleetOperationBacklogTarget>();
                        targetList.add(fleetOperationTarget);
                        serviveTypesTargetListMap.put(TargetMetricUtil.getLocalizedTargetTypeLabel(fleetOperationTarget.getMTargetType()), targetList);
                        }
                    }
                }
            // Same bookkeeping as the loop above, so failed or aborted targets end up mixed with
            // not-attempted ones in one list and one set of counts.
            List<FleetOperationBacklogTarget> targetsFailedOrAborted=fleetOperationActivityManager.getFleetOperationTargetsAbortedOrFailed(serviceType, operationType, operationStatus, customerName);
            if (!targetsFailedOrAborted.isEmpty()){
                for (FleetOperationBacklogTarget fleetOperationTarget: targetsFailedOrAborted){
                    getFleetOperationBacklogTargets().add(fleetOperationTarget);
                    if (fleetOperationTarget.getContactInfo() != null && !fleetOperationTarget.getContactInfo().isEmpty())
                        tenants.add(fleetOperationTarget.getContactInfo());
                    else
                        tenants.add("others");
                    operationTypes.add( fleetOperationTarget.getOperationType());
                    allOperationStatus.add(fleetOperationTarget.getMStatus());
                    serviceTypes.add(fleetOperationTarget.getMTargetType());
                    //list of targets as per group service type
                    List<FleetOperationBacklogTarget> targetList=null;
                    targetList=serviveTypesTargetListMap.get(TargetMetricUtil.getLocalizedTargetTypeLabel(fleetOperationTarget.getMTargetType()));
                    
                    if(targetList!=null)
                        targetList.add(fleetOperationTarget);
                    else{
                        targetList=new ArrayList<FleetOperationBacklogTarget>();
                        targetList.add(fleetOperationTarget);
                        serviveTypesTargetListMap.put(TargetMetricUtil.getLocalizedTargetTypeLabel(fleetOperationTarget.getMTargetType()), targetList);
                    }
                }
            }
           
        }catch(Exception e){
            logger.severe("Unable to retrieve fleet operations instances.", e); 
        }
    }
    
    /**
     * Empties every accumulated list and the grouping map. The main list is cleared in place,
     * including a list given to setFleetOperationBacklogTargets.
     */
    public void resetBacklogData(){
        getFleetOperationBacklogTargets().clear();
        serviceTypes.clear();
        serviveTypesTargetListMap.clear();
        tenants.clear();
        if (selectedBacklogTargets !=null)
            selectedBacklogTargets.clear();
        operationTypes.clear();
        allOperationStatus.clear();
    }
    
    /**
     * Unlike the loading methods, a SQL error here is logged and rethrown unchecked, so the caller
     * sees the failure.
     */
    public void updateTargetIgnoreStatus (List<FleetOperationBacklogTarget> selectedTargets ) {       
        try {
            FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());    
            
            fleetOperationActivityManager.suppressErrorsForSelectedTargets(selectedTargets);
        } catch (SQLException e) {
            logger.severe("Unable to update selected targets Ignore_error status.", e);
            throw new RuntimeException("Unable to update selected targets Ignore_error status.", e);
        }
    }
    
   
    
    /**
     * Counts each distinct raw service type; for example [A, B, A] gives {A=2, B=1}. The local map
     * shadows the field, hence this.serviceTypes in the loop. Each call recounts with one pass
     * over the list per distinct value.
     */
    public Map<String, Integer> getAllServiceTypes(){
        Set<String> unique = new HashSet<String>(serviceTypes);
        Map<String, Integer> serviceTypes= new HashMap<String, Integer>();

        for (String key : unique) {
            serviceTypes.put(key, Collections.frequency(this.serviceTypes, key));
        }
        
        return serviceTypes;
    }
    
    /**
     * Counts per tenant the same way; targets without contact info are counted under "others".
     */
    public Map<String, Integer> getAllTenants(){
        Set<String> unique = new HashSet<String>(tenants);
        Map<String, Integer> tenants= new HashMap<String, Integer>();

        for (String key : unique) {
            tenants.put(key, Collections.frequency(this.tenants, key));
        }
        
        return tenants;
    }
    
    /**
     * Counts per operation type; grouping and counting rely on equals and hashCode of
     * FleetOperationType.
     */
    public Map<FleetOperationType, Integer> getAllOperationTypes(){
        Set<FleetOperationType> unique = new HashSet<FleetOperationType>(operationTypes);
        Map<FleetOperationType, Integer> operationTypes= new HashMap<FleetOperationType, Integer>();

        for (FleetOperationType key : unique) {
            operationTypes.put(key, Collections.frequency(this.operationTypes, key));
        }
        
        return operationTypes;
    }
    
    /**
     * Counts per status value as each target reports it; a null status is counted under a null
     * key.
     */
    public Map<String, Integer> getAllOperationStatus(){
        Set<String> unique = new HashSet<String>(allOperationStatus);
        Map<String, Integer> allOperationStatus= new HashMap<String, Integer>();

        for (String key : unique) {
            allOperationStatus.put(key, Collections.frequency(this.allOperationStatus, key));
        }
        
        return allOperationStatus;
    }
    
    /**
     * Queries definitions for the given id with every other criterion null and returns the service
     * type of the last one listed. Returns null when none are found or the query fails with a SQL
     * error.
     */
    public String getServiceType(String maintId){
        String serviceType = null;
        try{
              FleetOperationManager fleetOperationManager= new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());    
              List <FleetOperationsDefDetObj> maintenanceDefinitions= fleetOperationManager.getFleetOperationDefDetails(maintId, null, null, null, null, null, null);
              for(FleetOperationsDefDetObj maindef: maintenanceDefinitions){
                  serviceType = maindef.getMServiceType();
              }
        }catch(SQLException e){
            logger.severe("Unable to get Service Type.", e); 
        }
        return serviceType;
    }
      
     /**
      * Only stores the filters; they take effect at the next initializeData.
      */
     public void setSearchFilter(List<FleetOperationBacklogFilterParam> searchFilter) {
          this.filters = searchFilter;
          
     }

     public void setFleetOperationBacklogTargets(List<FleetOperationBacklogTarget> fleetOperations) {
         this.fleetOperationBacklogTargets = fleetOperations;
     }

     public List<FleetOperationBacklogTarget> getFleetOperationBacklogTargets() {
          return fleetOperationBacklogTargets;
     }
 
    
    public void setSelectedBacklogTargets(List<FleetOperationBacklogTarget> selectedBacklogTargets) {
        this.selectedBacklogTargets = selectedBacklogTargets;
    }
 
    public List<FleetOperationBacklogTarget> getSelectedBacklogTargets() {
        return selectedBacklogTargets;
    }
    

    public List<FleetOperationBacklogFilterParam> getFilters() {
        return filters;
    }
          
}
