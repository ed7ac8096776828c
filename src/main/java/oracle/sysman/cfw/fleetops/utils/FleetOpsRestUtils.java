/*
 * Converts between the REST-facing fleet operation entities and the middleware objects handled by
 * FleetOperationManager and FleetOperationActivityManager, and checks REST input before it reaches
 * them. Most public methods open a fresh manager on the EMSecurityContext connection, copy fields
 * one by one in a single direction, and return plain lists or strings. updateFleetOperation is the
 * exception: it uses the EMExecutionContext connection. Definition, target and execution methods
 * don't depend on each other beyond the per-request security context, the shared getTargetId
 * lookup and the scheduler job named after each operation id. Each validation method gathers every
 * problem as a localized message and throws a single CfwException only after all input has been
 * checked.
 */
package oracle.sysman.cfw.fleetops.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.fleetops.pojo.FleetOperationDefGroup;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationDefProperty;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationDefinition;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationExecutionEntity;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationTargetEntity;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationTargetExecutionEntity;
import oracle.sysman.cfw.fleetops.pojo.FleetOperationUpdateEntity;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationActivityManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.factory.FleetOperationFactory;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationBacklogTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationProperty;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefDetObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Provides utility methods for managing Fleet Operations via the REST API layer.
 * This class handles the conversion between Fleet Operation entities and their corresponding objects.
 */
public class FleetOpsRestUtils {
    /**
     * getTargetStatus uses these constants as labels, and the name of the chosen constant becomes
     * the target status text on target entities. The switch in that method decides which numeric
     * code maps to which constant.
     */
    enum EmTargetStatus {
        STOPPED,
        RUNNING,
        UNREACHABLE,
        SCHEDULED,
        UNKNOWN;
    }
    /**
     * Retrieves a specific Fleet Operation Definition based on its ID.
     * @param fleetOperationId the unique identifier of the operation
     * @return a FleetOperationDefinition entity
     * @throws SQLException if a database access error occurs
     */
    public static FleetOperationDefinition getFleetOperationDefinition(String fleetOperationId) throws SQLException {
        // The result stays null when the id is null or the manager finds no definition, so a
        // caller receives either a fully mapped entity or null.
        FleetOperationDefinition fleetOperationEntity = null;
        if(null!=fleetOperationId){
            // Each call gets its own manager, bound to the caller's security-context connection.
            // The same manager then serves the property query further down, so both reads use one
            // connection.
            FleetOperationManager gimwm = new FleetOperationManager(EMSecurityContext.getConnection());
            FleetOperationsDefObj obj = gimwm.getFleetOperationDefinition(fleetOperationId);
            if(null!=obj){
                fleetOperationEntity = new FleetOperationDefinition();
                fleetOperationEntity.setFleetOperationId(obj.getmId());
                fleetOperationEntity.setName(obj.getmName());
                fleetOperationEntity.setDescription(obj.getmDescription());
                fleetOperationEntity.setDateCreated(obj.getmDateCreated());
                fleetOperationEntity.setOwner(obj.getmOwner());
                fleetOperationEntity.setStartSchedule(obj.getmStartSchedule());
                // The middleware's end schedule is exposed as the REST end duration.
                // createFleetOperation and updateFleetOperation pass the end duration back in the
                // other direction.
                fleetOperationEntity.setEndDuration(obj.getmEndSchedule());
                fleetOperationEntity.setStatus(obj.getmStatus());
                fleetOperationEntity.setGroupId(obj.getMGroupId());
                // A second query loads the stored property values for this definition. If it
                // returns null, the entity's property list stays unset, which is different from an
                // empty list.
                List<FleetOperationProperty> properties = gimwm.getFleetOperationProperties(fleetOperationEntity.getFleetOperationId());
                if(null!=properties){
                    List<FleetOperationDefProperty> propertiesEntity = new ArrayList<FleetOperationDefProperty>();

                    for (FleetOperationProperty prop : properties) {

                      // Only the name and value are copied. The operation id the middleware
                      // property carries is not needed because the parent entity already holds it.
                      FleetOperationDefProperty propEntity = new FleetOperationDefProperty();
                      propEntity.setPropertyValue(prop.getPropertyValue());
                      propEntity.setPropertyName(prop.getPropertyName());
                      propertiesEntity.add(propEntity);

                    }
                    fleetOperationEntity.setProperties(propertiesEntity);
                }

            }
        }
        return fleetOperationEntity;
    }
            //Retrieves metadata (properties and descriptions) for a new Fleet Operation
    /**
     * @return a FleetOperationDefinition populated with property definitions and descriptions
     * @throws SQLException if a database access error occurs
     */
    public static FleetOperationDefinition getFleetOperationMetadata() throws SQLException {
        // Builds a template for clients instead of reading stored data. Every top-level field
        // holds a hint saying whether it is mandatory, optional or filled in by the system.
        FleetOperationDefinition fleetOperationEntity=null;

        FleetOperationManager gimwm=new FleetOperationManager(EMSecurityContext.getConnection());

        // No definition is read here. The manager is used only for the list of known property
        // definitions below.
        fleetOperationEntity = new FleetOperationDefinition();
        fleetOperationEntity.setFleetOperationId("*Not required* Will be updated by the system");
        fleetOperationEntity.setName("*Mandatory* Name of the Fleet Operation");
        fleetOperationEntity.setDescription("*Optional* Description of the Fleet Operation");
        fleetOperationEntity.setDateCreated("*Not required* Date created will be updated by the system");
        fleetOperationEntity.setOwner("*Not required* The owner will be updated by the system");
        fleetOperationEntity.setStartSchedule("*Mandatory* Start Schedule of the Fleet Operation");
        fleetOperationEntity.setEndDuration("*Mandatory* End Duration of the Fleet Operation");
        fleetOperationEntity.setStatus("*Not required* Will be updated by the system");
        fleetOperationEntity.setGroupId("*Not required* Will be updated by the system");
        // These are property definitions, not stored values. Each one becomes an entry whose value
        // is the matching description from the FleetOperationProperties enum.
        List<FleetOperationProperty> properties = gimwm.getFleetOperationPropertyDefs();

        if(null!=properties){
            List<FleetOperationDefProperty> propertiesEntity = new ArrayList<FleetOperationDefProperty>();
            // The enum constants are fetched once, outside the loop, and every definition is
            // compared against the same array.
            FleetOperationManager.FleetOperationProperties[] wprops = FleetOperationManager.FleetOperationProperties.values();
            for (FleetOperationProperty prop : properties) {

                FleetOperationDefProperty propEntity = new FleetOperationDefProperty();
                // The comparison ignores case and stops at the first match. A definition with no
                // matching enum constant is still listed by name, but its value stays null.
                for(FleetOperationManager.FleetOperationProperties wprop : wprops){
                    if(wprop.getPropertyName().equalsIgnoreCase(prop.getPropertyName())){
                        propEntity.setPropertyValue(wprop.getPropertyDesc());
                        break;
                    }
                }


                propEntity.setPropertyName(prop.getPropertyName());
                propertiesEntity.add(propEntity);

            }
            fleetOperationEntity.setProperties(propertiesEntity);
        }



        return fleetOperationEntity;
    }

    //Retrieves all Fleet Operation Definitions
    /**
     * @return a list of all available FleetOperationDefinition entities
     * @throws SQLException if a database access error occurs
     */
    public static List<FleetOperationDefinition> getFleetOperationDefinitions() throws SQLException {
        // The list starts empty, so a null or empty manager result returns an empty list, never
        // null.
        List<FleetOperationDefinition> fleetOperationEntities=new ArrayList<FleetOperationDefinition>();
        FleetOperationManager gimwm=new FleetOperationManager(EMSecurityContext.getConnection());

        List<FleetOperationsDefObj> objs=gimwm.getFleetOperationDefinitions();
        if(null!=objs&&objs.size()>0){

            for (FleetOperationsDefObj obj : objs) {
            // Uses the same field mapping as getFleetOperationDefinition but loads no properties,
            // so each entity's property list stays unset.
            FleetOperationDefinition fleetOperationEntity=new FleetOperationDefinition();
            fleetOperationEntity.setFleetOperationId(obj.getmId());
            fleetOperationEntity.setName(obj.getmName());
            fleetOperationEntity.setDescription(obj.getmDescription());
            fleetOperationEntity.setDateCreated(obj.getmDateCreated());
            fleetOperationEntity.setOwner(obj.getmOwner());
            fleetOperationEntity.setStartSchedule(obj.getmStartSchedule());
            fleetOperationEntity.setEndDuration(obj.getmEndSchedule());
            fleetOperationEntity.setStatus(obj.getmStatus());
            fleetOperationEntity.setGroupId(obj.getMGroupId());

            if(null==fleetOperationEntities){
                fleetOperationEntities=new ArrayList<FleetOperationDefinition>();
            }
            fleetOperationEntities.add(fleetOperationEntity);
            }
        }

        return fleetOperationEntities;
    }

    //Retrieves all Fleet Operation Definitions and groups them by Group ID
    /**
     * @return a list of FleetOperationDefGroup entities
     * @throws SQLException if a database access error occurs
     */
    public static List<FleetOperationDefGroup> getFleetOperationDefinitionsByGroup() throws SQLException {

        // The map is keyed by group id. HashMap accepts a null key, so every definition without a
        // group id ends up in one group whose id is null.
        HashMap<String, List<FleetOperationDefinition>> fleetGroupMap = new HashMap<String, List<FleetOperationDefinition>>();

        // Reuses the list method, so the grouped entities carry no properties either.
        List<FleetOperationDefinition> fleetOperationEntities= getFleetOperationDefinitions();


        for(FleetOperationDefinition fleetOperationDefinition: fleetOperationEntities){

            String fleetDefGroupId = fleetOperationDefinition.getGroupId();

            // The first time a group id appears, its bucket is created. Later definitions with the
            // same id are appended, keeping their list order within the group.
            if(!fleetGroupMap.keySet().contains(fleetDefGroupId)){

                fleetGroupMap.put(fleetDefGroupId, new  ArrayList<FleetOperationDefinition>());

            }
            fleetGroupMap.get(fleetDefGroupId).add(fleetOperationDefinition);

        }
        List<FleetOperationDefGroup> fleetOperationGroupEntities=new ArrayList<FleetOperationDefGroup>();
        // HashMap iteration order is not specified, so the order of groups in the result can
        // differ between calls. For example, definitions in groups A, B, A give two groups, with A
        // holding two entries in their original order.
        for(String fleetGroup:fleetGroupMap.keySet()){
            FleetOperationDefGroup fleetOperationDefGroup = new FleetOperationDefGroup();
            fleetOperationDefGroup.setGroupId(fleetGroup);
            fleetOperationDefGroup.setFleetOperations(fleetGroupMap.get(fleetGroup));
            fleetOperationGroupEntities.add(fleetOperationDefGroup);

        }
         return fleetOperationGroupEntities;
    }
    //Creates a new Fleet Operation and assigns specified properties
    /**
     * @param fleetOperationDef the definition of the new operation
     * @return a comma-separated string of created operation IDs
     */
    public static String createFleetOperation(FleetOperationDefinition fleetOperationDef) throws SQLException,PAFException, Exception{
        // Creation runs in three steps: build the definition object, create it (possibly as
        // several operation ids), then attach the requested property values to each id.
        FleetOperationManager gimwm = new FleetOperationManager(EMSecurityContext.getConnection());
        // This format renders the creation timestamp, using the locale of the current execution
        // context.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",EMExecutionContext.getExecutionContext().getLocale());
        Date now = new Date();
        // The start schedule text is parsed before any repository call. The parsed Schedule is set
        // on the definition object, and the raw text is also passed as its start schedule.
        Schedule sch =  FleetOperationUtil.parseSchedule(fleetOperationDef.getStartSchedule());
        System.out.println(sch.toString());
        // The id is passed empty and the last argument as "0", and the returned list supplies the
        // real ids. The creation date is the current time and the owner is the current EM user,
        // whatever the request carried.
        FleetOperationsDefObj windowDefObj=new FleetOperationsDefObj("",dateFormat.format(now),fleetOperationDef.getStartSchedule(),fleetOperationDef.getEndDuration(),
                                                                       EMSecurityContext.getSecurityContext().getEMUser(),fleetOperationDef.getName(),fleetOperationDef.getDescription(),fleetOperationDef.getStatus(),"0");
        windowDefObj.setMSchedule(sch);
        List<FleetOperationsDefObj> objs=new ArrayList<FleetOperationsDefObj>();
        objs.add(windowDefObj);
        // This flag stays false unless a PUBLISH property is found, because the manager call below
        // needs a decided value.
        boolean publish = false;
        // A definition with no properties list is created unpublished. Only the first PUBLISH
        // property counts, and any value other than "true" in
        // any case means false.
        if(null!=fleetOperationDef.getProperties()){
        for(FleetOperationDefProperty propDef:fleetOperationDef.getProperties()){
            if(FleetOperationManager.FleetOperationProperties.PUBLISH.getPropertyName().equalsIgnoreCase(propDef.getPropertyName())){
                publish=Boolean.valueOf(propDef.getPropertyValue());
                break;
            }
        }
        }
        // Returns one id per created operation, and the property loop below runs once for each.
        // The third argument is passed as null.
        List<String> fleetOpsIdList = gimwm.createFleetOperationDefGroup(windowDefObj,publish,null);
        for(String fleetOperationId:fleetOpsIdList){
            // The definitions are fetched again inside the loop, so each created id fills its own
            // freshly returned objects before they are submitted.
            List<FleetOperationProperty> properties=gimwm.getFleetOperationPropertyDefs();
            // If the request carries no properties or an empty list, nothing is added, but the
            // operations created above still stand.
            if(null!=properties&&null!=fleetOperationDef.getProperties()&&!fleetOperationDef.getProperties().isEmpty()){
                String actionName = null;
               String serviceType = null;
               Map<String, String> values = new HashMap<String, String>();
              // Every known definition is compared with every requested property, ignoring case. A
              // requested name that no definition knows is dropped. If a request names a property
              // twice, the later value wins in both the definition and the map.
              for (FleetOperationProperty prop : properties) {
                 for(FleetOperationDefProperty propDef:fleetOperationDef.getProperties()){
                      if(prop.getPropertyName().equalsIgnoreCase(propDef.getPropertyName())){
                         prop.setFleetOperationId(fleetOperationId);
                         prop.setPropertyValue(propDef.getPropertyValue());
                         // The map is keyed by the definition's spelling of the name, not the
                         // request's, and the two lookups below read it.
                         values.put(prop.getPropertyName(),propDef.getPropertyValue());
                      }
                 }

               }
            // Action and service type are validated only together, joined with a double
            // underscore. For example, service type "S" and action "A" are checked as "S__A". If
            // either is missing, no validation runs.
            actionName = values.get(FleetOperationManager.FleetOperationProperties.ACTION.getPropertyName());
            serviceType = values.get(FleetOperationManager.FleetOperationProperties.CFW_SERVICE_TYPE.getPropertyName());
            if(null!=actionName && null!=serviceType){
                FleetOpsAPIUtils.validateAction(serviceType+"__"+actionName);
            }
            // All fetched definitions are submitted, including those the request did not name.
            // Those keep whatever operation id and value the manager returned for them.
            gimwm.addFleetOperationProperties(properties);
            }
        }
        // Joins the created ids into one string with a comma as the separator, which becomes the
        // REST response.
        return FleetOperationUtil.implodeList(fleetOpsIdList, ",");
    }
    //Updates an existing Fleet Operation schedule, description, and properties
    /**
     * @param fleetOperationDef the updated definition information
     */
    public static void updateFleetOperation(FleetOperationDefinition fleetOperationDef) throws SQLException,PAFException, Exception{
        // Stored info and properties are written through the execution-context connection. The
        // definition read and the job edit go through the security-context connection.
        FleetOperationManager fleetOperationManager= new  FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
        // The stored definition supplies default values for any schedule or duration field the
        // request leaves null or empty.
        FleetOperationDefinition fleetOperationEntity=getFleetOperationDefinition(fleetOperationDef.getFleetOperationId());
        String startSchedule = fleetOperationEntity.getStartSchedule();
        // Only a non-empty new start schedule is applied. It is parsed, and the scheduler job is
        // edited and committed before the stored definition info is updated.
        if(null!=fleetOperationDef.getStartSchedule()&&!fleetOperationDef.getStartSchedule().isEmpty()){
            Schedule newSchedule = FleetOperationUtil.parseSchedule(fleetOperationDef.getStartSchedule());
            startSchedule = fleetOperationDef.getStartSchedule();
            // The job is looked up under the stored owner of the operation, not under the caller.
            updateJobSchedule(newSchedule,fleetOperationEntity.getFleetOperationId(),fleetOperationEntity.getOwner());
        }
        // The end duration falls back to the stored value the same way, but changing it doesn't
        // touch the scheduler job.
        String endDuration = fleetOperationEntity.getEndDuration();
        if(null!=fleetOperationDef.getEndDuration()&&!fleetOperationDef.getEndDuration().isEmpty()){
            endDuration = fleetOperationDef.getEndDuration();
        }

        // The description is passed exactly as sent. Unlike the schedule and duration, a null or
        // empty description does not fall back to the stored text. The last argument is null.
        fleetOperationManager.updateFleetOperationInfo(fleetOperationEntity.getFleetOperationId(), startSchedule,
                endDuration,fleetOperationDef.getDescription(), null);
        // As in createFleetOperation, every known definition is sent back. Definitions the request
        // did not name go through with the values they were fetched with.
        List<FleetOperationProperty> propertiesDef=fleetOperationManager.getFleetOperationPropertyDefs();
        if(null!=propertiesDef&&null!=fleetOperationDef.getProperties()&&!fleetOperationDef.getProperties().isEmpty()){
            for (FleetOperationProperty prop : propertiesDef) {
                  for(FleetOperationDefProperty propDef:fleetOperationDef.getProperties()){
                    if(prop.getPropertyName().equalsIgnoreCase(propDef.getPropertyName())){
                      prop.setFleetOperationId(fleetOperationEntity.getFleetOperationId());
                      prop.setPropertyValue(propDef.getPropertyValue());
                    }
                  }

              }
            fleetOperationManager.updateFleetOperationProperties(propertiesDef, null);
          }
    }
    //Updates the scheduler job associated with a Fleet Operation
    /**
     * @param schedule the new schedule to be applied
     * @param fleetOperationId the ID of the operation
     * @param fleetOperationOwner the user who owns the operation
     */
    public static void updateJobSchedule(Schedule schedule,String fleetOperationId,String fleetOperationOwner) throws SQLException {
        // The job name is built from the operation id. For example, id "42" refers to the job
        // "FleetOperation42". That job must already exist under the given owner, because
        // createForExisting addresses an existing job.
        String jobName = "FleetOperation"+fleetOperationId;
        Job job = Job.createForExisting(jobName, fleetOperationOwner);
        job.setSchedule(schedule);
        EMSecurityContext.getSecurityContext();
        Connection  conn = EMSecurityContext.getConnection();
        // Under JDBC rules, the commit covers all pending work on this connection, not only this
        // job edit.
        JobManager.instance().editJob(conn, job);
        conn.commit();

    }

    /**
     * Deletes a Fleet Operation definition from the repository, stopping its
     * latest execution job first if there is one.
     * 
     * @param fleetOperationId The unique identifier of the fleet operation.
     * @return A confirmation message string.
     * @throws SQLException If a database error occurs.
     * @throws PAFException If stopping the fleet operation job fails.
     */
    public static String deleteFleetOperation(String fleetOperationId) throws SQLException, PAFException {
        String returnMsg = null;
        FleetOperationManager gimwm = new FleetOperationManager(EMSecurityContext.getConnection());
        FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMSecurityContext.getConnection());
        // Gets the executions recorded for this operation, with the other two filters null. If the
        // list is empty or null, the stop step is skipped and deletion goes ahead.
        List<FleetOperationActivityObj> fleetOperationActivityExecutions = fleetOperationActivityManager.getFleetOperationExecutions(fleetOperationId, null, null);
        // Stop the running window execution job for the given window
        if ((fleetOperationActivityExecutions != null) && (!fleetOperationActivityExecutions.isEmpty())) {
          // Only the first execution in the list is stopped, by its job execution id, with the
          // final argument 0.
          fleetOperationActivityManager.updateFleetOperationJob(fleetOperationId,
              Status.STOPPED.toString(), fleetOperationActivityExecutions.get(0).getMJobExecutionId(), 0);
        }
        // Delete now
        List<String> objs=new ArrayList<String>();
        objs.add(fleetOperationId);
        // The manager takes a list of ids. The first result is returned as the message only when
        // exactly one result comes back, otherwise the method returns null.
        List<String> result= gimwm.deleteFleetOperationDefinitions(objs);
        if(null!=result&&result.size()==1){
            returnMsg=result.get(0);
        }

        return returnMsg;
    }

    //Adds a list of targets to a Fleet Operation or its recurrence group
    /**
     * @param targets the list of targets to add to the operation
     * @param addToGroup whether to apply the targets to the entire recurrence group
     */
    public static void addTargetToFleetOperation(List<FleetOperationTargetEntity> targets,boolean addToGroup) throws SQLException {
        // All targets in the batch are treated as belonging to the first target's operation, whose
        // group id, properties and supported target types apply to the whole list.
        FleetOperationManager gimwm = new FleetOperationManager(EMSecurityContext.getConnection());
        String groupId=null;
        // A null or empty list does nothing and makes no repository call.
        if(null!=targets&&!targets.isEmpty()){
            if(addToGroup){
                // The group id is looked up only when adding to the group. Otherwise it stays
                // null, and the batch goes to the single operation.
                groupId=gimwm.getFleetOperationDefinition(targets.get(0).getFleetOperationId()).getMGroupId();
            }

            List<FleetOperationTarget> tgts =new ArrayList<FleetOperationTarget>();
            List<String> supportedTargetTypes = null;
             // The service type and action that decide the allowed target types come from the
             // stored properties of the first target's operation.
             List<FleetOperationProperty> properties=gimwm.getFleetOperationProperties(targets.get(0).getFleetOperationId());
              String cfwServiceType =null;
             String operationType = null;
             // Scans the stored properties for service type and action, ignoring case. If a name
             // appears twice, the last value wins.
             for (FleetOperationProperty prop : properties) {
                 if(prop.getPropertyName() .equalsIgnoreCase(FleetOperationManager.FleetOperationProperties.CFW_SERVICE_TYPE.getPropertyName())){
                   cfwServiceType = prop.getPropertyValue();
                 }
                 if(prop.getPropertyName() .equalsIgnoreCase(FleetOperationManager.FleetOperationProperties.ACTION.getPropertyName())){
                   operationType = prop.getPropertyValue();
                 }

             }


             // The factory turns the service type and action pair into an operation type, which
             // lists the target types it accepts.
             if(cfwServiceType!= null && operationType!=null){
                     FleetOperationType operationTypeObj = FleetOperationFactory.getFactoryInstance().getOperationType(cfwServiceType, operationType);
                     supportedTargetTypes = operationTypeObj.getTargetType();

                 }

            for(FleetOperationTargetEntity target:targets){

                // A target type outside the supported list stops the whole call with
                // IllegalArgumentException. Because targets are only collected here and added in
                // one batch at the end, nothing is added when this happens.
                if(!supportedTargetTypes.contains(target.getTargetType())){
                    throw new IllegalArgumentException("Target type " + target.getTargetType() + " is not a supported target type for this fleet operation");
                }
                Map<String,String> configDataVal=null;
                // Configuration properties become a name-to-value map. A repeated name keeps its
                // last value, and a target without configuration data gets a null map.
                if(null!=target&&null!=target.getConfigurationData()&&!target.getConfigurationData().isEmpty()){
                    configDataVal=new HashMap<String,String>(target.getConfigurationData().size());
                    for(FleetOperationDefProperty prop : target.getConfigurationData()){
                        configDataVal.put(prop.getPropertyName(), prop.getPropertyValue());
                    }
                }
                // The target name and type are resolved to a GUID in the repository. An unknown
                // pair, or an empty name, gives a null target id.
                String targetId = getTargetId(EMSecurityContext.getConnection(),target.getTargetName(),
                        target.getTargetType());

                // Each new target is built with the constant 1, two empty strings, locked and
                // auto-added set to "FALSE", and the current EM user as the one who added it. The
                // trailing four arguments are null.
                FleetOperationTarget tgt=new FleetOperationTarget(target.getFleetOperationId(),targetId,1,"","",
                                                                    configDataVal,"FALSE","FALSE",
                                                                    EMSecurityContext.getSecurityContext().getEMUser(),
                                                                    null,null,null,null);
                tgts.add(tgt);

            }




            // One manager call adds the whole batch, to the recurrence group when groupId is set
            // and to the single operation otherwise.
            gimwm.addTargetToFleetOperation(tgts,groupId);

        }

    }
    /**
     * Helper method to retrieve a Target GUID from the management repository.
     * 
     * @param conn The database connection.
     * @param targetname The name of the target.
     * @param targetType The type of the target.
     * @return The GUID of the target.
     * @throws SQLException If retrieval fails.
     */
    private static String getTargetId(Connection conn, String targetname,String targetType) throws SQLException{
        String targetName=null;
        // A null or empty name skips the query entirely and returns null. The type is not checked
        // here.
        if(targetname!=null&&(!targetname.isEmpty())){
            PreparedStatement pStmt = null;
            ResultSet rs = null;
            // Name and type are passed as bind parameters, so neither value is placed into the SQL
            // text.
            String query = "select TARGET_GUID guid from MGMT$TARGET where target_name=? and target_type = ?";
            try {
                pStmt = conn.prepareStatement(query);
                pStmt.clearParameters();
                pStmt.setString(1, targetname);
                pStmt.setString(2, targetType);
                 rs = pStmt.executeQuery();
                 // If several rows match, the last GUID read wins. If no row matches, the result
                 // stays null.
                 while (rs.next()) {
                     targetName=rs.getString("guid");
                 }
             }
             finally {
                 // The statement and result set are closed in the finally block even when the
                 // query throws. The connection is not passed to close and stays with the caller.
                 JDBCUtil.close(pStmt, rs);
                 pStmt = null;
             }
        }

        return targetName;

    }
    //Retrieves all targets currently associated with a Fleet Operation
    /**
     * @param fleetOperationId the unique identifier of the operation
     * @return a list of FleetOperationTargetEntity objects
     * @throws SQLException if a database access error occurs
     */
    public static List<FleetOperationTargetEntity> getFleetOperationTargets(String fleetOperationId) throws SQLException {
        // The result is an empty list, never null, when the operation has no targets.
        // getFleetOperationTargetDetails returns null in that case.
        List<FleetOperationTargetEntity> targets=new ArrayList<FleetOperationTargetEntity>();
        FleetOperationManager gimwm = new FleetOperationManager(EMSecurityContext.getConnection());
        List<FleetOperationTarget> targetObjs = gimwm.getFleetOperationTargets(fleetOperationId,null,null,null);
        if(null!=targetObjs&&!targetObjs.isEmpty()){
            targets=new ArrayList<FleetOperationTargetEntity>(targetObjs.size());
            for(FleetOperationTarget targetObj : targetObjs){
                FleetOperationTargetEntity targetEntity = new FleetOperationTargetEntity();
                // The operation id comes from the argument, not from the middleware object.
                targetEntity.setFleetOperationId(fleetOperationId);
                targetEntity.setTargetGuid(targetObj.getmTargetGuid());
                targetEntity.setStatus(targetObj.getmStatus());
                // The slot number is converted to text for the entity, which holds it as a string.
                targetEntity.setSlotNumber(targetObj.getmSlotNumber().toString());
                targetEntity.setExecutionGuid(targetObj.getMExecutionId());
                targetEntity.setTargetName(targetObj.getMTargetName());
                targetEntity.setTargetOwner(targetObj.getMTargetOwner());
                targetEntity.setAddedBy(targetObj.getMAddedBy());
                targetEntity.setAutoAdded(targetObj.getMAutoAdded());
                targetEntity.setLocked(targetObj.getMLocked());
                targetEntity.setTargetType(targetObj.getMTargetType());
                // The numeric status code is turned into a name by getTargetStatus. A blank or
                // unmapped code becomes an empty string.
                targetEntity.setTargetStatus(getTargetStatus(targetObj.getMTargetStatus()));
                targets.add(targetEntity);
            }
        }
        return targets;
    }
    //Retrieves detailed configuration data for specific targets in a Fleet Operation
    /**
     * @param fleetOperationId the unique identifier of the operation
     * @param targetGuid the unique identifier of the target
     * @return a list of targets with their specific configuration properties
     */
    public static List<FleetOperationTargetEntity> getFleetOperationTargetDetails(String fleetOperationId,String targetGuid) throws SQLException {
        // Returns null, not an empty list, when no target matches the operation and GUID.
        List<FleetOperationTargetEntity> targets=null;
        FleetOperationManager gimwm = new FleetOperationManager(EMSecurityContext.getConnection());
        List<FleetOperationTarget> targetObjs = gimwm.getFleetOperationTargetDetails(fleetOperationId,targetGuid);
        if(null!=targetObjs&&!targetObjs.isEmpty()){
            targets=new ArrayList<FleetOperationTargetEntity>(targetObjs.size());
            for(FleetOperationTarget targetObj : targetObjs){
                FleetOperationTargetEntity targetEntity = new FleetOperationTargetEntity();
                targetEntity.setFleetOperationId(fleetOperationId);
                targetEntity.setTargetGuid(targetObj.getmTargetGuid());
                targetEntity.setStatus(targetObj.getmStatus());
                targetEntity.setSlotNumber(targetObj.getmSlotNumber().toString());
                targetEntity.setExecutionGuid(targetObj.getMExecutionId());
                targetEntity.setTargetName(targetObj.getMTargetName());
                targetEntity.setTargetOwner(targetObj.getMTargetOwner());
                targetEntity.setAddedBy(targetObj.getMAddedBy());
                targetEntity.setAutoAdded(targetObj.getMAutoAdded());
                targetEntity.setLocked(targetObj.getMLocked());
                targetEntity.setTargetType(targetObj.getMTargetType());
                targetEntity.setTargetStatus(getTargetStatus(targetObj.getMTargetStatus()));
                // Stored input data pairs become configuration properties, the reverse of the map
                // built when targets are added. Their order follows the map's entry set.
                if(null!=targetObj.getMInputDataNVP()&&!targetObj.getMInputDataNVP().isEmpty()) {
                      List<FleetOperationDefProperty> props = new ArrayList<FleetOperationDefProperty>();
                      Set<Map.Entry<String,String>> set=targetObj.getMInputDataNVP().entrySet();
                      for(Map.Entry<String,String> me:set) {
                        FleetOperationDefProperty propDef = new FleetOperationDefProperty();
                        propDef.setPropertyName(me.getKey());
                        propDef.setPropertyValue(me.getValue());
                        props.add(propDef);
                      }
                    targetEntity.setConfigurationData(props);
                }


                targets.add(targetEntity);
            }
        }
        return targets;
    }
    /**
     * Updates the configuration data for a specific target within a fleet
     * operation.
     * 
     * @param targets The list of target entities containing updated
     * configuration.
     * @param updateToGroup Whether to propagate the update to all operations in
     * the recurrence group.
     * @throws SQLException If a database error occurs.
     */
    public static void updateTargetConfigurationData(List<FleetOperationTargetEntity> targets,boolean updateToGroup) throws SQLException {
        String groupId;
        List<String> fleetOperationIdList=new ArrayList<String>();
        FleetOperationManager gimwm = new FleetOperationManager(EMSecurityContext.getConnection());

        // A null or empty list does nothing. Otherwise the first target's operation decides which
        // group is used.
        if(null!=targets&&!targets.isEmpty()){
            if (updateToGroup) {
                groupId = gimwm.getFleetOperationDefinition(targets.get(0).getFleetOperationId()).getMGroupId();
                // With a group update, the operations returned for the group id receive the
                // change. The other filters are passed as null. Without a group update, only the
                // first target's operation is changed.
                List<FleetOperationsDefDetObj> fleetOperations = gimwm.getFutureFleetOperationDefDetails(null, null, null, null,null, groupId);
                for (FleetOperationsDefDetObj fleetOperationsDefDetObj : fleetOperations) {
                    fleetOperationIdList.add(fleetOperationsDefDetObj.getMId());
                }
            } else {
                fleetOperationIdList.add(targets.get(0).getFleetOperationId());
            }
            List<FleetOperationTarget> tgts=null;
            List<FleetOperationTarget> lockTgts=null;
            // For each operation, two fresh batches are built from the same request targets:
            // configuration changes and lock changes.
            for (String fleetId : fleetOperationIdList) {
                tgts =new ArrayList<FleetOperationTarget>();
                lockTgts =new ArrayList<FleetOperationTarget>();
                for(FleetOperationTargetEntity target:targets){
                Map<String,String> configDataVal=null;
                if(null!=target&&null!=target.getConfigurationData()&&!target.getConfigurationData().isEmpty()){
                    configDataVal=new HashMap<String,String>(target.getConfigurationData().size());
                    for(FleetOperationDefProperty prop : target.getConfigurationData()){
                        configDataVal.put(prop.getPropertyName(), prop.getPropertyValue());
                    }
                }
                // The GUID is resolved again for every operation in the list, so the cost grows
                // with operations times targets.
                String targetId = getTargetId(EMSecurityContext.getConnection(),target.getTargetName(),
                        target.getTargetType());

                // Unlike adding a target, locked and auto-added are taken from the request here.
                // The object is bound to the loop's operation id, not to the target's own
                // operation id.
                FleetOperationTarget tgt=new FleetOperationTarget(fleetId,targetId,1,"","",
                                                                    configDataVal,target.getLocked(),target.getAutoAdded(),
                                                                    EMSecurityContext.getSecurityContext().getEMUser(),
                                                                    null,null,null,null);

                // Only targets that carry configuration data join the configuration batch.
                if(null!=configDataVal&&!configDataVal.isEmpty()){
                    tgts.add(tgt);
                }
                // Only an explicit TRUE or FALSE, in any letter case, joins the lock batch, and
                // other values leave the lock alone. For example, locked "true" with no
                // configuration data goes only to the lock batch.
                if(null!=target.getLocked()&&("TRUE".equalsIgnoreCase(target.getLocked())||"FALSE".equalsIgnoreCase(target.getLocked())) ){
                    lockTgts.add(tgt);
                }

            }
                // The configuration update is skipped when its batch is empty, but the lock call
                // runs for every operation, even with an empty list.
                if(!tgts.isEmpty()){
                    gimwm.updateTargetConfiguration(tgts);
                }
                gimwm.lockUnlockFleetOperationTargets(lockTgts, null);

            }
        }



    }
    /**
     * Removes specific targets from a fleet operation or its recurrence group.
     * 
     * @param fleetOperationId The unique identifier of the fleet operation.
     * @param deletedTargets The list of targets to be removed.
     * @param deleteFromGroup Whether to remove the targets from the entire
     * recurrence group.
     * @throws SQLException If a database error occurs.
     * @throws PAFException If association removal fails.
     */
    public static void deleteTargetFromFleetOperation(String fleetOperationId, List<FleetOperationTargetEntity> deletedTargets,boolean deleteFromGroup) throws SQLException, PAFException {
        String groupId;
        List<String> fleetOperationIdList=new ArrayList<String>();
        List<FleetOperationTarget> fleetOperationTargets=new ArrayList<FleetOperationTarget>();
        FleetOperationManager fleetOperationManager = new FleetOperationManager(EMSecurityContext.getConnection());
        // A group delete covers the operations returned for the group id. Otherwise only this one
        // operation is affected.
        if (deleteFromGroup) {
            groupId = fleetOperationManager.getFleetOperationDefinition(fleetOperationId).getMGroupId();
            List<FleetOperationsDefDetObj> fleetOperations = fleetOperationManager.getFutureFleetOperationDefDetails(null, null, null, null,null, groupId);
            for (FleetOperationsDefDetObj fleetOperationsDefDetObj : fleetOperations) {
                fleetOperationIdList.add(fleetOperationsDefDetObj.getMId());
            }
        } else {
            fleetOperationIdList.add(fleetOperationId);
        }
        List<FleetOperationTarget> targetObjs = null;
        // Requested targets are matched by resolved GUID against each operation's current targets.
        // A target not attached to an operation is skipped for that operation.
        for (String fleetId : fleetOperationIdList) {
            // The batch is rebuilt for each operation so that deletions for one operation never
            // carry over to the next.
            fleetOperationTargets =new ArrayList<FleetOperationTarget>();
            targetObjs = fleetOperationManager.getFleetOperationTargets(fleetId, null, null, null);
            if (null != targetObjs && !targetObjs.isEmpty()) {
                for(FleetOperationTargetEntity fleetOperationTargetEntity:deletedTargets){
                    // The name and type are resolved once per requested target for every
                    // operation, so the cost grows with both counts.
                    String targetId = getTargetId(EMSecurityContext.getConnection(),fleetOperationTargetEntity.getTargetName(),fleetOperationTargetEntity.getTargetType());
                    for(FleetOperationTarget giFleetOperationTarget:targetObjs){
                        // A target whose name or type does not resolve to a GUID matches nothing
                        // and is skipped.
                        if(targetId!=null&&targetId.equalsIgnoreCase(giFleetOperationTarget.getmTargetGuid())){
                            // Only the first attached target with that GUID is taken, then the
                            // inner loop stops.
                            fleetOperationTargets.add(giFleetOperationTarget);
                            break;
                        }
                    }
                }
            }
            // The delete call runs for every operation, even when nothing matched and the list is
            // empty.
            fleetOperationManager.deleteFleetOperationTargets(fleetOperationTargets, null);
        }
    }

    /**
     * Converts a list of internal fleet operation activity objects to entity
     * objects.
     * 
     * @param fleetOperationExecutions List of activity objects.
     * @return List of execution entities.
     * @throws SQLException If database access fails.
     */
    public static List<FleetOperationExecutionEntity> constructFleetOperationExecutionEntities(List<FleetOperationActivityObj> fleetOperationExecutions) throws SQLException {
        FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMSecurityContext.getConnection());
        List<FleetOperationExecutionEntity> executionEntityList = new ArrayList<FleetOperationExecutionEntity>();
        // Each execution triggers its own target query, so repository calls grow with the list. A
        // null list throws NullPointerException when the loop starts.
        for(FleetOperationActivityObj mwExecution : fleetOperationExecutions) {
            FleetOperationExecutionEntity executionEntity = new FleetOperationExecutionEntity();
            executionEntity.setFleetOperationId(mwExecution.getMFleetOperationId());
            executionEntity.setJobGuid(mwExecution.getMJobGuid());
            executionEntity.setJobExecutionId(mwExecution.getMJobExecutionId());
            executionEntity.setDateCreated(mwExecution.getMDateCreated());
            executionEntity.setStatus(mwExecution.getMStatus());
            // Targets are fetched by operation id and job execution id, with 0 and two null
            // filters, the same lookup validateFleetOperationTargetInputCreate uses.
            List<FleetOperationActivityTarget> fleetOperationExecutionTargets = fleetOperationActivityManager.getFleetOperationExecutionTargets(mwExecution.getMFleetOperationId(), 0, mwExecution.getMJobExecutionId(), null, null);
            executionEntity.setFleetOperationInstanceTargets(constructFleetOperationExecutionTargetEntities(fleetOperationExecutionTargets));
            executionEntityList.add(executionEntity);
        }
        return executionEntityList;
    }

    /**
     * Converts a list of internal fleet operation target activity objects to
     * entity objects.
     * 
     * @param fleetOperationExecutionTargets List of target activity objects.
     * @return List of target execution entities.
     * @throws SQLException If database access fails.
     */
    public static List<FleetOperationTargetExecutionEntity> constructFleetOperationExecutionTargetEntities(List<FleetOperationActivityTarget> fleetOperationExecutionTargets) throws SQLException {
        List<FleetOperationTargetExecutionEntity> executionTargetEntityList = new ArrayList<FleetOperationTargetExecutionEntity>();
        // This is a pure field copy with no repository access, used by the execution conversion
        // above for each execution's targets.
        for(FleetOperationActivityTarget mwExecutionTarget : fleetOperationExecutionTargets) {
            FleetOperationTargetExecutionEntity executionTargetEntity = new FleetOperationTargetExecutionEntity();
            executionTargetEntity.setFleetOperationId(mwExecutionTarget.getMFleetOperationId());
            executionTargetEntity.setTargetGuid(mwExecutionTarget.getMTargetGuid());
            executionTargetEntity.setSlotNumber(mwExecutionTarget.getMSlotNumber());
            executionTargetEntity.setJobGuid(mwExecutionTarget.getMJobGuid());
            executionTargetEntity.setJobExecutionId(mwExecutionTarget.getMJobExecutionId());
            executionTargetEntity.setExecutionGuid(mwExecutionTarget.getMExecutionGuid());
            executionTargetEntity.setDateCreated(mwExecutionTarget.getMDateCreated());
            executionTargetEntity.setStatus(mwExecutionTarget.getMStatus());
            executionTargetEntity.setTargetName(mwExecutionTarget.getMTargetName());
            executionTargetEntity.setStartTime(mwExecutionTarget.getMStartTime());
            executionTargetEntity.setEndTime(mwExecutionTarget.getMEndTime());
            executionTargetEntityList.add(executionTargetEntity);
        }
        return executionTargetEntityList;
    }
    //Converts execution entities back to internal activity objects
    /**
     * @param fleetOperationExecutionEntities the list of entities to convert
     * @return a list of FleetOperationActivityObj
     * @throws SQLException if a database access error occurs
     */
    public static List<FleetOperationActivityObj> constructFromFleetOperationExecutionEntities(List<FleetOperationExecutionEntity> fleetOperationExecutionEntities) throws SQLException {
        List<FleetOperationActivityObj> executionObjectList = new ArrayList<FleetOperationActivityObj>();
        // The date created is not taken from the entity. Each object is stamped with the current
        // time, formatted in the execution context's locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",EMExecutionContext.getExecutionContext().getLocale());
        for(FleetOperationExecutionEntity mwExecutionEntity : fleetOperationExecutionEntities) {
            Date dateCreated = new Date();
            // The entity supplies the operation id, job GUID, job execution id and status. The
            // last two constructor arguments are null.
            FleetOperationActivityObj executionObject = new FleetOperationActivityObj(mwExecutionEntity.getFleetOperationId(), mwExecutionEntity.getJobGuid(), mwExecutionEntity.getJobExecutionId(),dateFormat.format(dateCreated),mwExecutionEntity.getStatus(),null,null);
            executionObjectList.add(executionObject);
        }
        return executionObjectList;
    }
    //Converts target execution entities back to internal activity objects
    /**
     * @param fleetOperationTargetExecutionEntities the list of entities to
     * convert
     * @return a list of FleetOperationActivityTarget
     */
    public static List<FleetOperationActivityTarget> constructFromFleetOperationTargetExecutionEntities(List<FleetOperationTargetExecutionEntity> fleetOperationTargetExecutionEntities) {
        List<FleetOperationActivityTarget> targetExecutionObjectList = new ArrayList<FleetOperationActivityTarget>();
        // Uses the same approach as the execution conversion: the creation date is the current
        // time, not a value from the entity.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",EMExecutionContext.getExecutionContext().getLocale());
        for(FleetOperationTargetExecutionEntity mwTargetExecutionEntity : fleetOperationTargetExecutionEntities) {
            Date dateCreated = new Date();
            // The entity supplies the ids, slot number and status. The four trailing constructor
            // arguments are null.
            FleetOperationActivityTarget executionObject = new FleetOperationActivityTarget(mwTargetExecutionEntity.getFleetOperationId(),mwTargetExecutionEntity.getTargetGuid(),mwTargetExecutionEntity.getSlotNumber(),mwTargetExecutionEntity.getJobGuid(),mwTargetExecutionEntity.getJobExecutionId(),mwTargetExecutionEntity.getExecutionGuid(),dateFormat.format(dateCreated),mwTargetExecutionEntity.getStatus(),null,null,null,null);
            targetExecutionObjectList.add(executionObject);
        }
        return targetExecutionObjectList;
    }
    /**
     * Validates the input for creating a fleet operation execution. Ensures
     * required fields are present and checks for duplicates.
     * 
     * @param fleetOperationExecutionEntities List of execution entities to be
     * validated.
     * @throws CfwException If validation fails.
     * @throws SQLException If database access fails.
     */
    public static void validateFleetOperationInputCreate(List<FleetOperationExecutionEntity> fleetOperationExecutionEntities) throws CfwException, SQLException {
        FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMSecurityContext.getConnection());
        List<FleetOperationActivityObj> existingFleetOperationExecutions = null;
        List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
        // Messages from all entities pile up in one list. For example, two entities that both lack
        // a job GUID add two copies of the same message.
        for(FleetOperationExecutionEntity fleetOperationExecutionEntity : fleetOperationExecutionEntities) {
            if( fleetOperationExecutionEntity.getFleetOperationId()==null || fleetOperationExecutionEntity.getFleetOperationId().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_MAIN_ID"));
            }
            if(fleetOperationExecutionEntity.getJobGuid()==null || fleetOperationExecutionEntity.getJobGuid().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_JOB_ID"));
            }
            if(fleetOperationExecutionEntity.getJobExecutionId()==null || fleetOperationExecutionEntity.getJobExecutionId().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_JOB_EXEC_ID"));
            }
            if(fleetOperationExecutionEntity.getStatus()==null || fleetOperationExecutionEntity.getStatus().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_STATUS"));
            }
            // The duplicate check runs only when the operation id, job GUID and job execution id
            // are all present. Status plays no part in it.
            if( fleetOperationExecutionEntity.getFleetOperationId()!=null&&!fleetOperationExecutionEntity.getFleetOperationId().isEmpty()&&fleetOperationExecutionEntity.getJobGuid()!=null
                    &&!fleetOperationExecutionEntity.getJobGuid().isEmpty() && fleetOperationExecutionEntity.getJobExecutionId()!=null&&!fleetOperationExecutionEntity.getJobExecutionId().isEmpty()) {
                // All existing executions are loaded lazily, at most once per call, and only if
                // some entity reaches this check.
                if(null==existingFleetOperationExecutions){
                    existingFleetOperationExecutions = fleetOperationActivityManager.getFleetOperationExecutions(null, null, null);
                }
                for(FleetOperationActivityObj existingFleetOperationActivityObj:existingFleetOperationExecutions) {
                    // Matching all three ids, ignoring case, counts as a duplicate. Each match
                    // found adds one more message.
                    if (existingFleetOperationActivityObj.getMFleetOperationId().equalsIgnoreCase(fleetOperationExecutionEntity.getFleetOperationId())
                            && existingFleetOperationActivityObj.getMJobGuid().equalsIgnoreCase(fleetOperationExecutionEntity.getJobGuid())
                            && existingFleetOperationActivityObj.getMJobExecutionId().equalsIgnoreCase(fleetOperationExecutionEntity.getJobExecutionId())) {
                        localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_CREATE_INVALID"));
                    }
                }
            }
        }
        // The exception is thrown only after every entity has been checked, so the caller sees
        // every problem at once.
        if(!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * Validates the input for deleting a fleet operation execution.
     * 
     * @param fleetOperationId The unique identifier of the fleet operation.
     * @param jobExecutionId The job execution ID of the instance.
     * @throws CfwException If validation fails.
     */
    public static void validateFleetOperationInputDelete(String fleetOperationId, String jobExecutionId) throws CfwException {
        // Checks only that both values are present, without any repository access.
        List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
        if( fleetOperationId==null || fleetOperationId.isEmpty()) {
            localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_MAIN_ID"));
        }
        if(jobExecutionId==null || jobExecutionId.isEmpty()) {
            localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_JOB_EXEC_ID"));
        }
        if(!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * Checks that both ids are present and that the requested operation is a key of
     * executionStatusMap, whose value is the new status. When checkTargets is set, it also
     * requires a target list, and for an UPDATE status each target must carry a slot number or an
     * execution GUID. All messages are gathered and thrown together as one CfwException.
     */
    public static void validateFleetOperationInputUpdate(String fleetOperationId, String jobExecutionId,FleetOperationUpdateEntity fleetOperationUpdateEntity,boolean checkTargets, HashMap <String, String> executionStatusMap) throws CfwException {
        List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
        if(fleetOperationId==null || fleetOperationId.isEmpty()) {
            localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_MAIN_ID"));
        }
        if(jobExecutionId==null || jobExecutionId.isEmpty()) {
            localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_JOB_EXEC_ID"));
        }
        // An operation that is null, empty or not a key of the map fails here. For example, a map
        // holding only the key "stop" rejects the operation "pause".
        if(fleetOperationUpdateEntity.getOperation()==null || fleetOperationUpdateEntity.getOperation().isEmpty() || !executionStatusMap.containsKey(fleetOperationUpdateEntity.getOperation())) {
            localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_OPERATION"));
        }
        if(checkTargets) {
            if(fleetOperationUpdateEntity.getTargetEntities()==null|| fleetOperationUpdateEntity.getTargetEntities().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_TARGET_ID"));
            }
            // Looked up even when the operation failed the check above. A missing key gives null,
            // which skips the UPDATE branch.
            String newStatus = executionStatusMap.get(fleetOperationUpdateEntity.getOperation());
            if("UPDATE".equalsIgnoreCase(newStatus) && fleetOperationUpdateEntity.getTargetEntities()!=null) {
                // If the target list is null, the message is added above and this loop is
                // skipped.
                for(FleetOperationTargetExecutionEntity fleetOperationTargetExecutionEntity: fleetOperationUpdateEntity.getTargetEntities()) {
                    // A target passes when it has either a slot number or an execution GUID. Only
                    // when both are missing or empty is a message added.
                    if((fleetOperationTargetExecutionEntity.getSlotNumber()==null|| "".equalsIgnoreCase(fleetOperationTargetExecutionEntity.getSlotNumber()))&&(fleetOperationTargetExecutionEntity.getExecutionGuid()==null || "".equalsIgnoreCase(fleetOperationTargetExecutionEntity.getExecutionGuid()))) {
                        localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_TARGET_UPD_ERR"));
                    }
                }
            }
        }
        if(!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * Checks new execution targets and stamps each one with the operation id and job execution id
     * from the arguments. The duplicate test runs against the targets already recorded for that
     * execution.
     */
    public static void validateFleetOperationTargetInputCreate(List<FleetOperationTargetExecutionEntity> fleetOperationTargetExecutionEntities,String fleetOperationId,String jobExecutionId) throws CfwException, SQLException {
        FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMSecurityContext.getConnection());
        List<FleetOperationActivityTarget> fleetOperationTargetExecutions = null;
        List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
        for(FleetOperationTargetExecutionEntity fleetOperationTargetExecutionEntity : fleetOperationTargetExecutionEntities) {
            // Entities are changed in place before any check, so the duplicate test below compares
            // these values. The change stays on the entities even if the call then throws.
            fleetOperationTargetExecutionEntity.setFleetOperationId(fleetOperationId);
            fleetOperationTargetExecutionEntity.setJobExecutionId(jobExecutionId);
            if(fleetOperationTargetExecutionEntity.getTargetGuid()==null ||
                    fleetOperationTargetExecutionEntity.getTargetGuid().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_TARGET_ID"));
            }
            if(fleetOperationTargetExecutionEntity.getSlotNumber()==null || fleetOperationTargetExecutionEntity.getSlotNumber().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_SLOT"));
            }
            if(fleetOperationTargetExecutionEntity.getExecutionGuid()==null || fleetOperationTargetExecutionEntity.getExecutionGuid().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_TAR_EXEC_ID"));
            }
            // The duplicate check needs only a target GUID. Missing slot or execution GUID
            // messages don't prevent it from running.
            if( fleetOperationTargetExecutionEntity.getTargetGuid()!=null&& ! fleetOperationTargetExecutionEntity.getTargetGuid().isEmpty()) {
                if(null==fleetOperationTargetExecutions){
                    // Existing targets of this execution are loaded once, on the first entity that
                    // needs them.
                    fleetOperationTargetExecutions = fleetOperationActivityManager.getFleetOperationExecutionTargets(fleetOperationId, 0, jobExecutionId, null, null);
                }
                for(FleetOperationActivityTarget existingFleetOperationActivityTarget:fleetOperationTargetExecutions) {
                    // Compares all three ids, ignoring case. The operation id and job execution id
                    // of the entity were set from the arguments above.
                    if (existingFleetOperationActivityTarget.getMFleetOperationId().equalsIgnoreCase(fleetOperationTargetExecutionEntity.getFleetOperationId())
                            && existingFleetOperationActivityTarget.getMTargetGuid().equalsIgnoreCase(fleetOperationTargetExecutionEntity.getTargetGuid())
                            && existingFleetOperationActivityTarget.getMJobExecutionId().equalsIgnoreCase(fleetOperationTargetExecutionEntity.getJobExecutionId())) {
                        localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_CREATE_TARGET_INVALID"));
                    }
                }
            }
        }
        if(!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * Stamps each execution target with the given ids and requires only a target GUID on each.
     * Every missing GUID adds its own message.
     */
    public static void validateFleetOperationTargetInputDelete(List<FleetOperationTargetExecutionEntity> fleetOperationTargetExecutionEntities,String fleetOperationId,String jobExecutionId) throws CfwException {
        List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
        for(FleetOperationTargetExecutionEntity fleetOperationTargetExecutionEntity : fleetOperationTargetExecutionEntities) {
            fleetOperationTargetExecutionEntity.setFleetOperationId(fleetOperationId);
            fleetOperationTargetExecutionEntity.setJobExecutionId(jobExecutionId);
            if(fleetOperationTargetExecutionEntity.getTargetGuid()==null ||
                    fleetOperationTargetExecutionEntity.getTargetGuid().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_TARGET_ID"));
            }
        }
        if(!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * This overload handles definition targets: it sets the operation id on each one and requires
     * both a target name and a type, the pair getTargetId resolves.
     */
    public static void validateFleetOperationTargetInputDelete(List<FleetOperationTargetEntity> fleetOperationTargetEntities,String fleetOperationId) throws CfwException {
        List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
        for(FleetOperationTargetEntity fleetOperationTargetEntity : fleetOperationTargetEntities) {
            fleetOperationTargetEntity.setFleetOperationId(fleetOperationId);
            if(fleetOperationTargetEntity.getTargetName()==null ||
                    fleetOperationTargetEntity.getTargetName().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_TARGET_NAME"));
            }
            if(fleetOperationTargetEntity.getTargetType()==null || fleetOperationTargetEntity.getTargetType().isEmpty()) {
                localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_TARGET_TYPE"));
            }
        }
        if(!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    //Maps internal numeric EM target status to a human-readable string
    /**
     * @param targetStatusString the internal status code from EM
     * @return the human-readable target status
     */
    public static String getTargetStatus(String targetStatusString) {
        // Null or empty input returns an empty string without parsing. Non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        if(targetStatusString!=null&&!targetStatusString.isEmpty()){
            int status = Integer.parseInt(targetStatusString);
            EmTargetStatus targetStatus=null;
            // Codes 2 through 5 share one label. For example, "3" returns "UNREACHABLE" and "6"
            // returns "UNKNOWN", while "7" or "-1" fall to the default branch and return an empty
            // string.
            switch (status) {
            case 0:
                targetStatus=EmTargetStatus.STOPPED;
                break;
            case 1:
                targetStatus=EmTargetStatus.RUNNING;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                targetStatus=EmTargetStatus.UNREACHABLE;
                break;
            case 6:
                targetStatus=EmTargetStatus.UNKNOWN;
                break;
            default:
                break;
            }
            // The toString of an enum constant is its name unless overridden, and EmTargetStatus
            // overrides nothing, so the constant's name is returned.
            if(targetStatus!=null){
                return targetStatus.toString();
            }

        }

        return "";
    }
    //Retrieves fleet operation targets that failed or were not attempted
    /**
     * @param status the target status to filter by (ABORTED, FAILED, or NOT_ATTEMPTED)
     * @return a list of failed or pending targets
     */
    public static List<FleetOperationTargetEntity> getFleetOperationExceptionTargets(String status) throws SQLException,Exception {
        // The result starts empty, so a recognised status with no matching targets returns an
        // empty list.
        List<FleetOperationTargetEntity> targets=new ArrayList<FleetOperationTargetEntity>();
        FleetOperationActivityManager gimwm = new FleetOperationActivityManager(EMSecurityContext.getConnection());
        List<FleetOperationBacklogTarget> targetObjs = null;
        // The status is matched ignoring case and passed on unchanged to the manager query. A null
        // status throws NullPointerException at this first comparison.
        if(status.equalsIgnoreCase("NOT_ATTEMPTED")){
            targetObjs=gimwm.getFleetOperationTargetsNotAttempted(null, null, status, null);
        }
        else if(status.equalsIgnoreCase("ABORTED")||status.equalsIgnoreCase("FAILED")){
            targetObjs=gimwm.getFleetOperationTargetsAbortedOrFailed(null, null, status, null);
        }
        else{
            // Any other value throws CfwException with one message. The list is never empty at the
            // check, so this branch always throws.
            List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
            localizedMsgs.add(FleetOpsAPIUtils.getLocalizableString("MAINTENANCE_MW_EXEC_ERR_INVALID_STATUS_QUERY"));
            if(!localizedMsgs.isEmpty()) {
                throw new CfwException(localizedMsgs);
            }
        }

        if(null!=targetObjs&&!targetObjs.isEmpty()){
            // Only the GUID, status, execution GUID, name and type are filled. The operation id
            // and slot number stay unset on these entities.
            targets=new ArrayList<FleetOperationTargetEntity>(targetObjs.size());
            for(FleetOperationBacklogTarget targetObj : targetObjs){
                FleetOperationTargetEntity targetEntity = new FleetOperationTargetEntity();
                targetEntity.setTargetGuid(targetObj.getMTargetGuid());
                targetEntity.setStatus(targetObj.getMStatus());
                targetEntity.setExecutionGuid(targetObj.getMExecutionGuid());
                targetEntity.setTargetName(targetObj.getMTargetName());
                targetEntity.setTargetType(targetObj.getMTargetType());

                targets.add(targetEntity);
            }
        }
        return targets;
    }

}
