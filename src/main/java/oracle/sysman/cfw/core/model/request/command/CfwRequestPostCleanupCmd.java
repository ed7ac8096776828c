/*
 * Records the outcome of a request cleanup and, when the cleanup succeeded, updates the request's
 * target tables. processRequestCommand reads op_status from the command parameters. "failure" and
 * "error" map straight to a failed or error cleanup status, while any other value, including a
 * missing one, leads to fetching the request and updating target rows according to its action. On
 * every path the chosen status is then written to the request, and the same outcome code is
 * returned in both slots of the array.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.util.HashMap;

import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;

/**
 * This class provides post cleanup action functionality
 */
public class CfwRequestPostCleanupCmd extends AbstractRequestCleanupCommand
{
    @Override
    public int[] processRequestCommand(HashMap cmdParams)
    {
        // op_status is compared by calling equals on the literal, so a null value falls through to
        // the success branch instead of throwing.
        String op_status = (String) cmdParams.get("op_status");
        RequestStatus cleanupStatus = RequestStatus.CLEANED;
        RequestManagerFactory reqMgrFac = RequestManagerFactory.getInstance();
        // Starts at 5 and is set to 4 by every failure path, including a failed status write at
        // the end, so 5 is returned only when nothing threw and op_status was neither "failure"
        // nor "error".
        int returnOutcome = 5;
        if("failure".equals(op_status)){
            cleanupStatus = RequestStatus.CLEANUP_FAILED;
            returnOutcome = 4;
        }
        else if("error".equals(op_status)){
            cleanupStatus = RequestStatus.CLEANUP_ERROR;
            returnOutcome = 4;
          }
        else{
            try {
                RequestManager mgr = reqMgrFac.getRequestManager();
                RequestDetails dtls = mgr.fetchRequest(requestId);
                String action = dtls.getRequestAction().getName();
                // The action name is matched ignoring case; any action other than CREATE and
                // DELETE leaves the tables untouched, yet the request still ends as CLEANED.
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
            catch (RequestException e) {
                logger.warning(" Exception caught while getting RequestManager instance.",e);
                writeError(" Exception while performing post cleanup operation  ");
                cleanupStatus = RequestStatus.CLEANUP_FAILED;
                returnOutcome = 4;
            }
            catch (CfwException e) {
                logger.warning("  Exception caught while fetching request details  ",e);
                writeError(" Exception while performing post cleanup operation  ");
                cleanupStatus = RequestStatus.CLEANUP_FAILED;
                returnOutcome = 4;
            }
            catch (Exception e) {
                logger.warning("  Exception caught while updating the request tables ",e);
                writeError(" Exception while performing post cleanup operation  ");
                cleanupStatus = RequestStatus.CLEANUP_FAILED;
                returnOutcome = 4;

            }
       }
        writeOutput("  Updating the cleanup status of the request ");
        try {
            // Runs after every branch, so a failed cleanup is also recorded on the request as
            // CLEANUP_FAILED or CLEANUP_ERROR.
            RequestUtil.updateRequestStatus(requestId, cleanupStatus);
        }
        catch (Exception e) {
           logger.warning(" Exception while updating the status of the request",e);

           returnOutcome = 4;
        }
        return new int[]{returnOutcome,returnOutcome};
    }

}
