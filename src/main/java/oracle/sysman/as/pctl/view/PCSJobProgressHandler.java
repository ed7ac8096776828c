/*
 * Pushes progress messages for one process control job into a MessageStore until the job ends.
 * showPctlProgress reads its parameters from the map and posts a submitted message. It then polls
 * the job state every three seconds over one database connection. Finally it posts success or
 * failure from the job's execution result. setProgressHandlerSettings turns a status constant into
 * one message, or into the two-message final pair built by showProgressAndState.
 */
package oracle.sysman.as.pctl.view;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.as.pctl.model.PCSProcessUtil;
import oracle.sysman.as.pctl.model.PCSSqlUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.BlackoutType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.StartStopOption;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A class to create a progress region messages
 *
 */
public class PCSJobProgressHandler
{
    // constants for status values
    public static final int PCTL_COMPLETED_SUCCESS = 0;
    public static final int PCTL_COMPLETED_WARNING = 1;
    public static final int PCTL_FAILED = 2;
    /**
     * Never sent as a task status: showProgress leaves the status unset for this value.
     */
    public static final int PCTL_IN_PROGRESS = -1;
    
    private static LoggerWrapper s_logger = LoggerWrapper.getLogger(PCSJobProgressHandler.class);

    /**
     * Pushes progress messages for a PCTL job until the job completes.
     * 
     * @param map - operation parameter map
     */
    public void showPctlProgress(Map<String, Object> map)
    {
        String target = (String)map.get("target");
        String type = (String)map.get("type");
        String actionId = (String)map.get("actionId");
        String jobName = (String)map.get("jobName");
        String jobId = (String)map.get("job_id");
        StartStopOption startStopOption = (StartStopOption)map.get("startStopOption");
        // Both of these keys are unboxed before the try block. The map must hold a non-null
        // Boolean and Integer for them, or a NullPointerException ends the method before any
        // message is pushed.
        boolean blckoutSelected = (Boolean)map.get("blackout_selected");
        BlackoutType blackoutType = (BlackoutType)map.get("blackout_type");
        int timeoutInMins = (Integer)map.get("timeout");
        String msgTarget = (String)map.get("msgTarget");
        // Set by launchPCTLProcess; every message below is tagged with it, which ties the messages
        // to that popup's progress region.
        String messageStoreId = (String)map.get("messageStoreId");
        
        MessageStore messageStore = MessageStore.getInstance();
        

        if (s_logger.isDebugEnabled()) {
            s_logger.debug("Executing action=" + actionId + " on target " + target);
        }
        
        String msg;
        String processControlMethodLabel;
        boolean jobInProgress = false;
        try {
            s_logger.info("Showing PCTL Operation progress.");
            String displayNameForAction = PCSProcessUtil.getNLSString(actionId);
            processControlMethodLabel= PCSProcessUtil.getProcessControlMethodName(startStopOption);
            String blackoutSelectedlabel = PCSProcessUtil.getBlackoutSelectedName(blckoutSelected, blackoutType );
            msg = PCSProcessUtil.getMessage("PCTL_JOB_SUBMITTED_MESSAGE", new Object[] {
                    jobName, target, type, displayNameForAction, processControlMethodLabel,
                    blackoutSelectedlabel, timeoutInMins});
            // Posted before the connection is opened, so the region already shows text if a later
            // step throws. Any exception in this block is reported as failed by the catch.
            setProgressHandlerSettings(PCTL_IN_PROGRESS, msg, messageStore, messageStoreId);
            Connection conn = PCSSqlUtil.getDBConnection();
            jobInProgress =  PCSProcessUtil.isJobInProgress(target, type, jobName, conn);
            //poll until the job is no longer running
            while (jobInProgress) {
                // Checks every three seconds on the same connection until isJobInProgress returns
                // false. The result is then read by job id, not by job name.
                Thread.sleep(3000);
                jobInProgress = PCSProcessUtil.isJobInProgress(target, type, jobName, conn);
            }
            String errorMessage = PCSSqlUtil.getJobExecutionResult(jobId);

            if (msgTarget == null || msgTarget.trim().equals("")) {
                msgTarget = target;
            }
            String statusMessage = null;

            // Any non-blank result text counts as failure, with the localized failure status
            // placed above it on its own line. Null or blank text counts as success.
            if (errorMessage != null && !errorMessage.trim().isEmpty()) {
                statusMessage = PCSProcessUtil.getMessage("PCS_OPERATION_FAIL_STATUS",
                        new Object[] {displayNameForAction, msgTarget});
                errorMessage = statusMessage + "\n" + errorMessage;
                setProgressHandlerSettings(PCTL_FAILED, errorMessage, messageStore, messageStoreId);
            } else {
                statusMessage = PCSProcessUtil.getMessage("PCS_OPERATION_SUC_STATUS",
                        new Object[] {displayNameForAction, msgTarget});
                setProgressHandlerSettings(PCTL_COMPLETED_SUCCESS, statusMessage, messageStore, messageStoreId);
            }
        } catch (Exception e) {
            //A failed message
            String errorMessage = e.getMessage();
            s_logger.error(e.getMessage(), e);
            setProgressHandlerSettings(PCTL_FAILED, errorMessage, messageStore, messageStoreId);
        }
    }

    /**
     * Each final status passes its own fixed code to showProgressAndState. Any other value,
     * PCTL_IN_PROGRESS included, sends one message with lifecycle 102 and no status.
     */
    private void setProgressHandlerSettings(int status, String progressMsg, MessageStore msgStore, String msgStoreId) {
        if (status == PCTL_COMPLETED_SUCCESS) {
            showProgressAndState(msgStore, msgStoreId, progressMsg, 11);
        } else if (status == PCTL_COMPLETED_WARNING) {
            showProgressAndState(msgStore, msgStoreId, progressMsg, 13);
        } else if (status == PCTL_FAILED) {
            showProgressAndState(msgStore, msgStoreId, progressMsg, 12);
        } else {
            showProgress(msgStore, msgStoreId, progressMsg, 102, PCTL_IN_PROGRESS);
        }
        
    }

    private void showProgress(MessageStore store, String messageStoreId, String info, int lifecycle, int status)
    {
        ProgressMessage progMsg = new ProgressMessage();
        progMsg.setMessageStoreIdentifier(messageStoreId);
        progMsg.setInfo(info);
        progMsg.setTaskLifeCycle(lifecycle);
        if (status != PCTL_IN_PROGRESS) {
            progMsg.setTaskStatus(status);
        }
        store.addMessage(progMsg);
    }
    
    /**
     * Sends two messages under the same store id. The first carries the text with a trailing
     * newline at lifecycle 102, the code used for in-progress messages. The second has empty text
     * at lifecycle 103 and carries the status.
     */
    private void showProgressAndState(MessageStore store, String messageStoreId, String info, int status)
    {
        ProgressMessage progMsg = new ProgressMessage();
        progMsg.setMessageStoreIdentifier(messageStoreId);
        progMsg.setInfo(info + "\n");
        progMsg.setTaskLifeCycle(102);
        store.addMessage(progMsg);
        
        progMsg  = new ProgressMessage();
        progMsg.setMessageStoreIdentifier(messageStoreId);
        progMsg.setInfo("");
        progMsg.setTaskLifeCycle(103);
        progMsg.setTaskStatus(status);
        store.addMessage(progMsg);
    }
}
