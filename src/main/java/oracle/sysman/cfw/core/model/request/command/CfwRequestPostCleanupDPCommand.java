/*
 * Post-cleanup step of a dynamic procedure, which decides success from the states of earlier
 * sibling steps rather than from a parameter. execute scans the first three children of the parent
 * step, from the third back to the first, skipping SKIPPED ones, and treats the cleanup as
 * successful only if the first non-skipped one is COMPLETED. On success it fetches the request and
 * updates its target rows by action. On failure, or if that work throws, the request is marked
 * CLEANUP_FAILED. The status is then written and committed on the shared connection, and null is
 * always returned.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.util.List;

import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;

/**
 * This class provides post cleanup action functionality
 */
public class CfwRequestPostCleanupDPCommand extends AbstractRequestCleanupDPCommand
{
    @Override
    public Object execute(Object[] arg)
    {
        boolean op_status = false;
        List<StepState> currentExecutionState = this.executionContext.getCurrentState().getParent().getChildren();
        // Assumes the parent step has at least three children. Example: states COMPLETED, SKIPPED,
        // SKIPPED give i=2 skipped, i=1 skipped, then i=0 COMPLETED, so op_status becomes true; if
        // all three are skipped, the loop ends with op_status still false.
        int i = 2;
        while(i >= 0){
            if(Status.SKIPPED.equals(currentExecutionState.get(i).getStatus())){
                i--;
                continue;
            }
            if(Status.COMPLETED.equals(currentExecutionState.get(i).getStatus())){
                op_status = true;
            }else{
                op_status = false;
            }
            break;
        }
        // arg[0] must be the request id as a decimal string, or parseInt throws before any status
        // is written; arg[1] is only echoed to the output.
        requestId = Integer.parseInt((String)arg[0]);
        writeOutput("  Running Post clean up for Request Id: "+requestId);
        writeOutput("  Pre Cleanup Status: "+arg[1]);
        RequestStatus cleanupStatus = RequestStatus.CLEANED;
        RequestManagerFactory reqMgrFac = RequestManagerFactory.getInstance();
        if(op_status){
            try {
                RequestManager mgr = reqMgrFac.getRequestManager();
                RequestDetails dtls = mgr.fetchRequest(requestId);   //requestDetails will be null if requested id does not exist
                // When no request details come back, the table updates are skipped, but the status
                // is still set to CLEANED below.
                if(dtls!=null){
                String action = dtls.getRequestAction().getName();
                if("CREATE".equalsIgnoreCase(action)){
                    writeOutput("  Marking the target deleted from cfw request target table. ");
                    RequestUtil.deleteFromIntermediateTargets(requestId);
                    writeOutput("  Removing the request from intermediate request target table.");
                    RequestUtil.markReqTargetsCleaned(requestId);
                  }
                else if ("DELETE".equalsIgnoreCase(action)){
                    writeOutput("  Marking the targets as deleted from cfw request target table.  ");
                    RequestUtil.markReqTargetsDeleted(requestId);
                }
             }
            }
            catch (RequestException e) {
                logger.warning(" Exception caught while getting RequestManager instance.",e);
                writeError(" Exception while performing post cleanup operation  ");
                cleanupStatus = RequestStatus.CLEANUP_FAILED;
            }
            catch (CfwException e) {
                logger.warning("  Exception caught while fetching request details  ",e);
                writeError(" Exception while performing post cleanup operation  ");
                cleanupStatus = RequestStatus.CLEANUP_FAILED;
            }
            catch (Exception e) {
                logger.warning("  Exception caught while updating the request tables ",e);
                writeError(" Exception while performing post cleanup operation  ");
                cleanupStatus = RequestStatus.CLEANUP_FAILED;
            }
        }
        else{
            cleanupStatus = RequestStatus.CLEANUP_FAILED;
        }
        writeOutput("  Updating the cleanup status of the request ");
        try {
            RequestUtil.updateRequestStatus(requestId, cleanupStatus);
            writeOutput("  cleanup status of the request updated to "+cleanupStatus);
            // The commit is inside the try, so a failed status update is logged and not committed,
            // and execute still returns normally without rethrowing.
            connection.commit();
        }
        catch (Exception e) {
            writeError("  Failed to update cleanup status of the request updated.");
            logger.warning(" Exception while updating the status of the request",e);
        }
        writeOutput("  Post clean up Done.");

        return null;
    }




}
