/*
 * Performs default cleanup for one failed request, chosen by the name of its current action. For
 * CREATE it first removes any scheduled delete request tied to it. Then, as for DISCOVER, it
 * builds a library job from the service type's DELETE executable with the created instances as
 * parameters, and publishes the job name and owner as scalar params. For DELETE it checks for a
 * later scheduled or running delete request of the same parent and, unless one is running, deletes
 * the request's targets directly. Other actions only log completion.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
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
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

public class CfwRequestCleanupCommand extends AbstractRequestCleanupCommand 
{
  private static Logger logger = Logger.getLogger(CfwRequestCleanupCommand.class);
  
  private static final String DELETE_JOB_NAME = "delete_job_name";
  
  private static final String DELETE_JOB_USER = "delete_job_owner";
  
  /**
   * Marks the request CLEANING_UP before branching, so the status changes even for actions with no
   * cleanup. The normal path returns {5, 0} and each caught exception returns {4, 0}.
   */
  @Override
  public int[] processRequestCommand(HashMap cmdParams) 
  {
    try
    {
      writeOutput(" Starting default cleanup process for request id : "+requestId);
      RequestManagerFactory factory = RequestManagerFactory.getInstance();
      RequestManager mgr = factory.getRequestManager();
      RequestDetails reqDts = mgr.fetchRequest(requestId);
      RequestAction reqAction = reqDts.getCurrentAction();
      
      RequestUtil.updateRequestStatus(requestId, RequestStatus.CLEANING_UP);
      String action = reqAction.getName();
      // DISCOVER shares the CREATE path but skips the scheduled-delete lookup.
      if ("CREATE".equals(action) || "DISCOVER".equals(action)) {
          boolean isDiscover = "DISCOVER".equals(action);
          cleanupCreateRequest(reqDts, isDiscover);
      } else if ("DELETE".equals(action)) {
          
          cleanupDeleteRequest(reqDts, mgr);
      } else {
          writeOutput(" Cleanup process completed for request id :"+requestId);
      }
      
    }
    catch(RequestException e)
    {
      logger.warning("RequestException caught in CfwRequestCleanupCommand", e);
      writeError("Unable to load  request manager for request " + requestId);
      return new int[]{4, 0};
    }
    catch(CfwException e)
    {
      writeError("Unable to perform the cleanup operation for  " + requestId);
      return new int[]{4, 0};
    }
    catch(Exception e)
    {
      // Catches every other exception, including one raised when the fetched request or its
      // current action is null.
      writeError("Unable to read Library data for request " + requestId + " LibGuid returned Null");
      return new int[]{4, 0};
    }
    return new int[]{5, 0};
  }
  
  private void cleanupCreateRequest(RequestDetails reqDts, boolean isDiscover) throws Exception{
      RequestManagerFactory reqMgrFactory = RequestManagerFactory.getInstance();
      RequestManager reqMgr = reqMgrFactory.getRequestManager();
      
      if (!isDiscover) {
          //delete any scheduled delete request.
          int delId = RequestUtil.getDeleteRequestId(reqDts.getRequestId() );
          // -1 means no delete request is linked to this request.
          if (delId != -1) {
              RequestDetails delReqDtls = reqMgr.fetchRequest(delId);
            deleteScheduledDeleteRequest(delReqDtls, reqMgr);
          }
      }
      writeOutput(" Fetching the service instances created during the create process for request id : "+requestId);
      List<CfwServiceInstance> instances = reqDts.getServiceInstances();
      Set<String> targetNames = null;
      String instanceType = null;
      Set<String> targetGuids = null;
      // Sets collapse duplicate names and guids. instanceType is overwritten on each pass, so with
      // mixed types the last instance's type is used.
      if((instances !=null) && (!instances.isEmpty())) {
          targetNames = new HashSet<String>();
          targetGuids = new HashSet<String>();
          for(CfwServiceInstance instance: instances) {
              targetNames.add(instance.getTargetName());
              targetGuids.add(instance.getTargetGuid());
              instanceType = instance.getTargetType();
          }
          // The DELETE action's executable for this service type is reused to tear down the
          // created instances.
          RequestAction reqAction =  reqMgr.getRequestAction(reqDts.getServiceType(), "DELETE");
          Executable exec = RequestUtil.getExecutable(reqAction, null, null);
          
          String executableName  = exec.getExecutableName();
          String user = EMExecutionContext.getExecutionContext().getEMUser();
          
          String libName =  getLibraryName(requestId, executableName);
          List<ValueHolder> holders = new ArrayList<ValueHolder>();
          ValueDescriptor<String> vInstType = new ValueDescriptor<String>("instance_type", null, false, false, instanceType);
          holders.add(new ValueHolder(vInstType, instanceType));
          ValueDescriptor<Set<String>> vInstNames = new ValueDescriptor<Set<String>>("instance_names", null, false, false, targetNames, ValueType.VECTOR);
          
          holders.add(new ValueHolder(vInstNames, targetNames));
          ValueDescriptor<Set<String>> vInstGuids = new ValueDescriptor<Set<String>>("instance_guids", null, true, false, targetGuids, ValueType.VECTOR);
          holders.add(new ValueHolder(vInstGuids, targetGuids));
         
          // Creates the library job on the inherited connection with instance_type, instance_names
          // and instance_guids as parameters. Its name comes from getLibraryName for this request
          // and the DELETE executable.
          CfwSavedExecData libJob = CfwJobUtil.createLibraryJob(connection, executableName, user, holders, libName);
          
          writeOutput(" Service instances to be cleaned : " + Arrays.toString(targetNames.toArray(new String[targetNames.size()])));
          writeOutput(" Invoking library job : Name " + libJob.getExecutableInstName());
          writeOutput(" Invoking library job: Owner " + user);
          // The job name and owner are exposed as scalar params under the delete_job_name and
          // delete_job_owner keys.
          addScalarParam(DELETE_JOB_NAME, libJob.getExecutableInstName());
          addScalarParam(DELETE_JOB_USER, user);
      }
      else
      {
          writeOutput( " No service instance was created during the execution of the request ");
      }
      
  }
  
  /**
   * Throws only when a target deletion fails; problems while checking other delete requests are
   * reported, and cleanup continues.
   */
  private void cleanupDeleteRequest(RequestDetails reqDts, RequestManager reqMgr) throws CfwException {
      //fetch the targetName|s from the requestObject and fetch the requestServiceInstances for the current request.
      
      writeOutput("  Cleaning the failed delete request " + reqDts.getName());
      //check if there are scheduled delete request.
      writeOutput("  Checking if there is another scheduled delete request  ");
      boolean proceedFurther = true;
      int failedDelId = reqDts.getRequestId();
      int parentId = reqDts.getParentRequestId();
      // -1 means the request has no parent, so there is no other delete request to look for.
      if (parentId != -1)
      {
	  
	  try
	  {
	      //Delete this scheduled delete request.
	      int delId = RequestUtil.getDeleteRequestId(parentId);
	      // Only a delete request with a larger id than the failed one is handled. Example: for
	      // failed delete 40 with parent 10, a getDeleteRequestId(10) result of 42 is fetched, but
	      // a result of 40 or -1 is ignored.
	      if (delId > failedDelId)
	      {
	        
		  RequestDetails schDelDetails = reqMgr.fetchRequest(delId);
		  if (schDelDetails != null)
		  {
		      RequestStatus status = schDelDetails.getStatus();
		      // SCHEDULED is removed and cleanup goes on; IN_PROGRESS stops target deletion; any
		      // other status is left alone.
		      if (RequestStatus.SCHEDULED.equals(status))
		      {
		          deleteScheduledDeleteRequest(schDelDetails, reqMgr);
		      } else if (RequestStatus.IN_PROGRESS.equals(status))
		      {
		          writeOutput("  Another delete request is in progress. " + schDelDetails.getName());
		          proceedFurther = false;
		      } 
		  }
	      }
	  } catch (Exception e) {
	      // proceedFurther keeps its current value, so a failed check still lets target deletion
	      // run.
	      logger.warning(" Failed to check or delete any scheduled delete request.");
	      writeOutput("  Failed to delete any other scheduled delete request. ");
	      writeOutput("  Manually cancel/delete any other scheduled delete request.  ");
	  }
      }
      
      if (proceedFurther)
      {
	  writeOutput(" Checking if there are service instances to be deleted  ");
	  List<CfwServiceInstance> instances = reqDts.getServiceInstances();
	  
	  if (instances !=null) 
	  {
	      for(CfwServiceInstance inst: instances)
	      {
		  String serviceInstanceName = inst.getTargetName();
		  String targetName = inst.getTargetName();
		  String targetType = inst.getTargetType();
		  writeOutput("  Deleting target: "  + serviceInstanceName);
		  // Targets are deleted by type and name through the shared connection.
		  ManageableEntity me = new ManageableEntity(targetType, targetName);
		  EntityManager em = EntityManager.instance();
		  try
		  {
		      em.deleteEntity(connection, me, false);
		      writeOutput("  Successfully deleted the target " + serviceInstanceName);
		  } catch (Exception e) 
		  {
		      writeError(" Failed to delete the target " + serviceInstanceName);
		      // The first failure aborts the loop: later targets are not attempted, and the caller
		      // returns {4, 0}.
		      throw new CfwException(e);
		  }
	      }
	      // Written whenever the instance list is non-null, even if it was empty.
	      writeOutput("  Warning: Manually delete the targets from the agent side.");
	  }
      }
  }
}
