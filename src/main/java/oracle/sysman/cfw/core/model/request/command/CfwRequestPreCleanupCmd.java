/*
 * Default pre-cleanup command that moves a request into the cleaning-up state and launches the
 * cleanup executable as a library job. processRequestCommand marks the request CLEANING_UP and,
 * for a CREATE request, cancels a linked delete request. It then builds a job for the executable
 * with the request id and submission GUID as parameters. The job's name and owner are published as
 * scalar parameters under cleanup_job_name and cleanup_job_owner so later workflow steps can find
 * the job. Any exception ends the method with {4,4}, and {5,5} is returned only after the job was
 * created.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * This class provides the default Pre Clean Up workflow.
 */

public class CfwRequestPreCleanupCmd extends AbstractRequestCleanupCommand
{

    /**
     * Declared here, so logging in this class goes to a logger named for CfwRequestPreCleanupCmd.
     */
    private static Logger logger = Logger.getLogger(CfwRequestPreCleanupCmd.class);
    private final String JOB_NAME_PARAM = "cleanup_job_name";
    private final String JOB_OWNER_PARAM = "cleanup_job_owner";

    public CfwRequestPreCleanupCmd(){
        super();
    }
    
    /**
     * This method starts the pre cleanup activity for the request by creating 
     * and invoking a library job for the cleanup executable.
     */
    @Override
    public int[] processRequestCommand(HashMap cmdParams)
    {
        String executableName = (String)cmdParams.get("cleanup_executable");
        try{
            writeOutput(" Starting Clean Up process  ");
            // Update Request Status to Cleaning Up
            RequestUtil.updateRequestStatus(requestId, RequestStatus.CLEANING_UP);
            RequestManager reqMgr = RequestManagerFactory.getInstance().getRequestManager();
            RequestDetails reqDetails = reqMgr.fetchRequest(requestId);
            // Also, for Create requests, if there is scheduled Delete request, 
            // cancel it
            if ("CREATE".equals(reqDetails.getRequestAction().getName()))
            {
                // Only an id other than -1 is fetched and passed on for cancellation.
                int delReqId = RequestUtil.getDeleteRequestId(requestId);
                if (delReqId != -1)
                {
                    deleteScheduledDeleteRequest(reqMgr.fetchRequest(delReqId), reqMgr);
                }
            }
            
            String subGuid = RequestUtil.getSubmissionGuid(connection, requestId);
            String user = EMExecutionContext.getExecutionContext().getEMUser();
            String libName = getLibraryName(requestId, executableName);
            List<ValueHolder> holders = new ArrayList<ValueHolder>();
            // Both job parameters are string values, so the numeric request id is converted with
            // requestId+"".
            ValueDescriptor<String> vReqId = new ValueDescriptor("requestId", null, false, false, requestId+"");
            holders.add(new ValueHolder(vReqId, requestId+""));
            ValueDescriptor<String> vSubGuid = new ValueDescriptor("submissionGuid", null, false, false, subGuid);
            holders.add(new ValueHolder(vSubGuid, subGuid));
            // The job is created on the command's connection under the current EM user and the
            // library name derived from the request id and executable name.
            CfwSavedExecData job = CfwJobUtil.createLibraryJob(connection, executableName, user, holders, libName);
            writeOutput(" Invoking library job : Name " +job.getExecutableInstName());
            writeOutput(" Invoking library job: Owner "+user);
            // Reached only after the job was created, so these parameters are never set when the
            // method returns {4,4}.
            addScalarParam(JOB_NAME_PARAM, job.getExecutableInstName());
            addScalarParam(JOB_OWNER_PARAM, user);
        }
        catch(RequestException e){
            logger.warning("Error fetching request execution details for requestId: "+requestId, e);
            return new int[]{4,4};
        }
        catch (Exception e)
        {
            logger.warning("Exception while submitting job for cleanup of request id : "+requestId,e);
            writeOutput("Exception while submitting job for cleanup of request id : " + requestId + e.getMessage());
            return new int[]{4,4};
        }
        return new int[]{5,5};
    }
}
