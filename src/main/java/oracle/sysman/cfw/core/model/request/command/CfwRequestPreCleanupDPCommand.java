/*
 * Default pre-cleanup step of a dynamic procedure, which prepares a failed request for cleanup and
 * sets target properties that steer later steps. execute marks the request CLEANING_UP, cancels a
 * scheduled delete for CREATE requests and sets PRE_CLEANUP_DONE. When arg[1] is "true", it also
 * runs the default cleanup chosen by the request's current action. For CREATE or DISCOVER,
 * cleanupCreateRequest prepares the service type's DELETE executable either as a library job or as
 * a dynamic procedure configuration, and flags which one through EXECUTABLE_JOB or EXECUTABLE_DP.
 * For DELETE, cleanupDeleteRequest handles a newer delete request on the same parent and then
 * deletes the instance targets directly. The shared connection is committed only if every step
 * succeeds, and any exception becomes a ProcedureException.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCdpUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * This class provides the default Pre Clean Up workflow.
 */

public class CfwRequestPreCleanupDPCommand extends AbstractRequestCleanupDPCommand
{

    @Override
    public Object execute(Object[] arg) throws ProcedureException
    {
        try{
            // arg[0] must be a decimal request id string; a parse failure is caught below and
            // rethrown as a ProcedureException.
            requestId = Integer.parseInt((String)arg[0]);
            Target target = this.executionContext.getCurrentTarget();
            writeOutput(" Starting Clean Up process for Request Id: "+requestId);
            RequestUtil.updateRequestStatus(requestId, RequestStatus.CLEANING_UP);
            writeOutput(" Request Status updated to "+RequestStatus.CLEANING_UP);
            RequestManager reqMgr = RequestManagerFactory.getInstance().getRequestManager();
            RequestDetails reqDetails = reqMgr.fetchRequest(requestId);
            // This check reads getRequestAction, whereas the default cleanup below branches on
            // getCurrentAction.
            if ("CREATE".equals(reqDetails.getRequestAction().getName()))
            {
                int delReqId = RequestUtil.getDeleteRequestId(requestId);
                if (delReqId != -1)
                {
                    writeOutput(" Canceling the scheduled Delete Request");
                    deleteScheduledDeleteRequest(reqMgr.fetchRequest(delReqId), reqMgr);
                }
            }
            // Set before the optional default cleanup, so it is set even when arg[1] is not
            // "true".
            target.setProperty("PRE_CLEANUP_DONE",procedureManager.createScalarValue("true"));
            // parseBoolean returns true only for "true" in any letter case, and false for null or
            // any other text; the autoboxed result is never null.
            Boolean defaultCleanUpRequired = Boolean.parseBoolean((String) arg[1]);
            if ((defaultCleanUpRequired != null) & defaultCleanUpRequired) {
                writeOutput(" Starting default cleanup process for request id : "+requestId);
                // Both flags are reset to "false" first, and only cleanupCreateRequest sets one of
                // them back to "true", so a DELETE or any other action leaves both false.
                target.setProperty("EXECUTABLE_DP",procedureManager.createScalarValue("false"));
                target.setProperty("EXECUTABLE_JOB",procedureManager.createScalarValue("false"));
                RequestManagerFactory factory = RequestManagerFactory.getInstance();
                RequestManager mgr = factory.getRequestManager();
                RequestDetails reqDts = mgr.fetchRequest(requestId);
                // An action other than CREATE, DISCOVER or DELETE only logs completion and
                // performs no cleanup.
                RequestAction reqAction = reqDts.getCurrentAction();
                String action = reqAction.getName();
                if ("CREATE".equals(action) || "DISCOVER".equals(action)) {
                    boolean isDiscover = "DISCOVER".equals(action);
                    cleanupCreateRequest(reqDts, isDiscover);
                }
                else
                  if ("DELETE".equals(action)) {
                    cleanupDeleteRequest(reqDts, mgr);
                }
                else{
                    writeOutput(" Cleanup process completed for request id :"+requestId);
                }

            }

            // Commits the shared connection only when no earlier step threw.
            connection.commit();
        }
        catch(RequestException e){
            logger.warning("Error fetching request execution details for requestId: "+requestId, e);
            writeError("Error fetching request execution details for requestId "+requestId +" "+ e.getMessage());
            // The new ProcedureException carries the original exception's message and its cause,
            // not the exception itself.
            throw new ProcedureException(e.getMessage(), e.getCause());
        }
        catch (Exception e)
        {
            logger.warning("Exception while submitting job for cleanup of request id : "+requestId,e);
            writeError("Exception while submitting job for cleanup of request id : " + requestId + e.getMessage());
            throw new ProcedureException(e.getMessage(), e.getCause());
        }
        return null;
    }

    /**
     * Prepares the DELETE executable of the request's service type to remove the instances a
     * CREATE or DISCOVER request produced, and records which kind of executable was prepared in
     * target properties for later steps.
     */
    private void cleanupCreateRequest(RequestDetails reqDts, boolean isDiscover)
            throws Exception {
        RequestManager reqMgr = RequestManagerFactory.getInstance().getRequestManager();
        writeOutput(" Fetching the service instances created during the create process for request id : "+requestId);
        List<CfwServiceInstance> instances = reqDts.getServiceInstances();
        Set<String> targetNames = null;
        String instanceType = null;
        Set<String> targetGuids = null;
        ValueDescriptor vd = null;
        Map<String,ValueHolder> userConfigMap = new HashMap<String,ValueHolder>();
        Target target = this.executionContext.getCurrentTarget();
        // With a null or empty instance list nothing is prepared, and both executable flags stay
        // "false".
        if((instances!=null) && !instances.isEmpty()){
            targetNames = new HashSet<String>();
            targetGuids = new HashSet<String>();
            // The sets drop duplicate names and GUIDs, and instanceType ends as the type of the
            // last instance. Example: instances a of type t1 and b of type t2 give names {a,b} and
            // type t2.
            for(CfwServiceInstance instance : instances){
                targetNames.add(instance.getTargetName());
                targetGuids.add(instance.getTargetGuid());
                instanceType = instance.getTargetType();
            }
            writeOutput(" Service instances to be cleaned : "+Arrays.toString(targetNames.toArray(new String[targetNames.size()])));
            // The executable comes from the DELETE action of the same service type, so cleanup
            // runs that action's delete implementation.
            RequestAction reqAction = reqMgr.getRequestAction(reqDts.getServiceType(), "DELETE");
            Executable exec = RequestUtil.getExecutable(reqAction, null, null);
            String executableName = exec.getExecutableName();
            ExecutableProcessor processor = ExecutableProcessorFactory.getProcessor(exec);
            // An executable of any type other than JOB or DP sets no flag, leaving both at
            // "false".
            if(ExecutableType.JOB.equals(exec.getExecutableType())){
                String user = EMExecutionContext.getExecutionContext().getEMUser();
                String libName = getLibraryName(requestId, executableName);
                vd = new ValueDescriptor("requestId", null, false, false, null);
                // userConfigMap is keyed by descriptor name, so each parameter appears once; the
                // request id is held as an Integer here.
                userConfigMap.put(vd.getName(), new ValueHolder(vd, Integer.valueOf(requestId)));
                vd = new ValueDescriptor("instance_type", null, false, false, instanceType);
                userConfigMap.put(vd.getName(),new ValueHolder(vd, instanceType));
                vd = new ValueDescriptor("instance_names", null, false, false, targetNames, ValueType.VECTOR);
                userConfigMap.put(vd.getName(),new ValueHolder(vd, targetNames));
                vd = new ValueDescriptor("instance_guids", null, true, false, targetGuids, ValueType.VECTOR);
                userConfigMap.put(vd.getName(),new ValueHolder(vd, targetGuids));
                // All collected values, including the name and GUID sets, become parameters of one
                // library job created under the current EM user.
                CfwSavedExecData libJob = CfwJobUtil.createLibraryJob(connection, executableName, user, new ArrayList<ValueHolder>(userConfigMap.values()), libName);
                writeOutput(" Invoking Delete job: " + libJob.getExecutableInstName()+" , Owner: "+user);
                target.setProperty("EXECUTABLE_JOB",procedureManager.createScalarValue("true"));
                // JOB_VAR_LIST must already exist on the target as a ListValue, or the cast or add
                // fails; the job name is appended first and its owner second.
                ListValue var=(ListValue)target.getProperty("JOB_VAR_LIST");
                var.add(procedureManager.createScalarValue(libJob.getExecutableInstName()));
                var.add(procedureManager.createScalarValue(user));
            }
            else if (ExecutableType.DP.equals(exec.getExecutableType())){
                ProcedureConfiguration cleanUpConfiguration = (ProcedureConfiguration)processor.getConfigLibDataFromExecutable();
                vd = new ValueDescriptor("ssaRequestId", null, false, false, null);
                userConfigMap.put(vd.getName(), new ValueHolder(vd, Integer.valueOf(requestId)));
                vd = new ValueDescriptor("ssaTargetName", null, false, false, null);
                // The DP parameters describe only the first instance and its resource target,
                // whereas the job branch receives every name and GUID.
                userConfigMap.put(vd.getName(),new ValueHolder(vd, instances.get(0).getTargetName()));
                vd = new ValueDescriptor("ssaTargetType", null, false, false, null);
                userConfigMap.put(vd.getName(),new ValueHolder(vd, instanceType));
                CfwManagedEntityInfo zoneTgt = RequestUtil.getRscTarget(instances.get(0));
                vd = new ValueDescriptor("zoneTargetName", null, false, false, null);
                userConfigMap.put(vd.getName(),new ValueHolder(vd, zoneTgt.getTargetName()));
                vd = new ValueDescriptor("zoneTargetType", null, false, false, null);
                userConfigMap.put(vd.getName(),new ValueHolder(vd, zoneTgt.getTargetType()));
                // The descriptor default is jobOwner+"", so a null owner becomes the text "null"
                // there, while the holder keeps jobOwner itself.
                vd = new ValueDescriptor("ssaUser", null, false, false, jobOwner+"");
                userConfigMap.put(vd.getName(),new ValueHolder(vd,jobOwner));
                writeOutput(" Invoking Delete Dynamic Procedure : "+executableName);
                // The collected values are applied to the procedure's config data before that data
                // is published as DP_CONFIG_DATA below.
                CfwCdpUtil.setValuesToDpConfigData(connection,userConfigMap, cleanUpConfiguration.getConfigData(), true, null);
                target.setProperty("EXECUTABLE_DP",procedureManager.createScalarValue("true"));
                target.setProperty("DP_CONFIG_DATA",cleanUpConfiguration.getConfigData());
            }
            
        }
        else{
            writeOutput(" No service instance was created during the execution of the request ");
        }
    }


    /**
     * Cleans up a failed DELETE request: it first deals with any newer delete request on the same
     * parent, then deletes each instance target through EntityManager, throwing CfwException at
     * the first target that cannot be deleted.
     */
    private void cleanupDeleteRequest(RequestDetails reqDts, RequestManager reqMgr)
            throws CfwException {
        writeOutput("  Cleaning the failed delete request "+reqDts.getName());
        writeOutput("  Checking if there is another scheduled delete request  ");
        boolean proceedFurther = true;
        int failedDelId = reqDts.getRequestId();
        int parentId = reqDts.getParentRequestId();
        // A parent id of -1 skips the check for another delete request entirely.
        if(parentId!=-1){
            try {
                int delId = RequestUtil.getDeleteRequestId(parentId);
                // Only a delete request with a larger id than the failed one is considered.
                // Example: failed id 40 and a returned id of 42 lead to fetching 42, while a
                // returned 40 or -1 is ignored.
                if (delId>failedDelId){
                    RequestDetails schDelDetails = reqMgr.fetchRequest(delId);
                    if(schDelDetails!= null){
                        RequestStatus status = schDelDetails.getStatus();
                        // A SCHEDULED request is cancelled and cleanup continues; an IN_PROGRESS
                        // one stops the target deletion below; any other status is ignored.
                        if(RequestStatus.SCHEDULED.equals(status)){
                            deleteScheduledDeleteRequest(schDelDetails, reqMgr);
                        }
                        else if (RequestStatus.IN_PROGRESS.equals(status)){
                            writeOutput("  Another delete request is in progress. "+schDelDetails.getName());
                            proceedFurther = false;
                        }
                    }

                }
            }catch(Exception e){
                logger.warning(" Failed to check or delete any scheduled delete request.");
                writeOutput("  Failed to delete any other scheduled delete request. ");
                writeOutput("  Manually cancel/delete any other scheduled delete request.  ");
            }
        }
        if(proceedFurther){
            writeOutput(" Checking if there are service instances to be deleted  ");
            List<CfwServiceInstance> instances = reqDts.getServiceInstances();
            // A null instance list skips both deletion and the closing warning; an empty list
            // prints only the warning.
            if(instances!=null){
                for(CfwServiceInstance inst : instances){
                    String serviceInstanceName = inst.getTargetName();
                    String targetName = inst.getTargetName();
                    String targetType = inst.getTargetType();
                    writeOutput("  Deleting target: "+serviceInstanceName);
                    ManageableEntity me = new ManageableEntity(targetType,targetName);
                    EntityManager em = EntityManager.instance();
                    try{
                        // The first failure is wrapped in a CfwException and thrown, leaving later
                        // instances undeleted and skipping the commit in execute.
                        em.deleteEntity(connection, me, false);
                        writeOutput("  Successfully deleted the target "+serviceInstanceName);
                    }
                    catch(Exception e){
                        writeError(" Failed to delete the target "+serviceInstanceName);
                        throw new CfwException(e);
                    }

                }
                // Reached only when every listed target was deleted without an exception.
                writeOutput("  Warning: Manually delete the targets from the agent side.");

            }

        }
    }

}
