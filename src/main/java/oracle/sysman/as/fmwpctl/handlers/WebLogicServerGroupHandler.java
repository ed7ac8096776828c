/*
 * Runs one lifecycle action across a group of WebLogic servers by giving each server to its own
 * LifeCycleHandler and combining the results into one ProcessControlStatus. The phases are meant
 * to run in order: preValidate (reads the map, builds the server list through the subclass hook
 * getServersList and drops failed servers), then handleProcessControl, then postValidate. All
 * three share wlsServerOps, originalServersCount and pctlStatus. Each phase overwrites the map's
 * "target" and "type" entries for each server and copies that handler's messages into the group
 * status. handleWeblogicServerInDomainOrCluster starts or force-stops one server through its
 * ServerLifeCycleRuntime MBean, polls the returned task, and records "STATUS:message" per target
 * in a status map.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLProgressDialogUtil;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.core.metricabs.MetricsUnavailableException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pcs.PCSHelper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Common functionality for handlers that perform an operation on a group of WebLogic servers.
 */
public abstract class WebLogicServerGroupHandler
{
    private static final Logger s_log = Logger.getLogger(WebLogicServerGroupHandler.class);
    /**
     * Reference to the map last passed to initializeDataFromMap, not a copy.
     */
    protected Map<String, Object> map = null;
    /**
     * MbeanServer connection.
     */
    protected MBeanServerConnection mBeanServerConn = null;
    /**
     * reference to the target type.
     */
    protected String targetType = null;
    /**
     * reference to the target name.
     */
    protected String targetName = null;
    /**
     * start or shutdown.
     */
    protected String actionId = null;
    /**
     * display name of the action, used in status messages.
     */
    protected String displayNameForAction = null;

    /**
     * control the status of the all targets
     */
    protected ProcessControlStatus pctlStatus = null;
    
    /**
     * initializeDataFromMap called or not
     */
    private boolean initializeDataCalled = false;
    
    /**
     * Per-server operations built in preValidate; preValidate and handleProcessControl each
     * replace it with only the servers whose status was not 2, so later phases visit only the
     * servers that are left.
     */
    protected List<WlsServerOperation> wlsServerOps = null;
    /**
     * List size recorded in preValidate before any filtering; postValidate compares it with the
     * current size to detect servers dropped along the way.
     */
    protected int originalServersCount = 0;
    
    /**
     * All the subclasses should define their own custom getServersList method.
     */
    protected List<WlsServerOperation> getServersList(Map<String, Object> map) 
    {
        // Default hook only initializes and returns an empty list, which preValidate reports as
        // having no servers to act on.
        initializeDataFromMap(map);
        return new ArrayList<WlsServerOperation>();
    }
    
    protected void initializeDataFromMap(Map<String, Object> map)
    {
        this.map = map;
        // Reads the keys "mbeanConn", "target", "type", "actionId" and "ProcessControlStatus"; a
        // value of the wrong type throws ClassCastException at these casts.
        mBeanServerConn = (MBeanServerConnection) map.get("mbeanConn");
        this.targetName = (String) map.get("target");
        this.targetType = (String) map.get("type");
        this.actionId = (String) map.get("actionId");
        this.displayNameForAction = PCTLUtil.getDisplayNameForAction(actionId);
        this.pctlStatus = (ProcessControlStatus) map.get("ProcessControlStatus");
        // After this pctlStatus is never null; a newly created status is not stored back into the
        // map, so callers read it through getProcessControlStatus.
        if (pctlStatus == null) {
            pctlStatus = new ProcessControlStatus();
        }
        initializeDataCalled = true;
        if (s_log.isFineEnabled()) {
            s_log.fine("Executing action=" + actionId + " on target " + targetName);
        }

        // With no connection the group status is marked failed, naming the action and the group
        // target.
        if (mBeanServerConn == null) {
            s_log.severe("Operation '" + actionId + "' on target '" + targetName + "' failed. Reason: MBeanServer Conenction is NUll. Returning the control.");
            PCTLProgressDialogUtil.displayStatusFailed(pctlStatus, "PCS_OPERATION_FAIL_STATUS", new Object[] { displayNameForAction, targetName });
            return;
        }
    }
    
    /**
     * Computes the display name from actionId only when it is still null, then caches it, so it
     * works even before initializeDataFromMap has run.
     */
    protected String displayNameForAction()
    {
        if (displayNameForAction == null) {
            displayNameForAction = PCTLUtil.getDisplayNameForAction(actionId);
        }
        
        return displayNameForAction;
    }
    
    /**
     * Performs pre-validation operation on the appropriate servers. This method is similar to handleProcessControl method being called
     * on the servers, but the difference is that no real operation is performed on the servers and only pre-validation is done.
     */
    public void preValidate(Map<String, Object> map)
    {
        // Any exception in this phase is logged and becomes a FAILED_TO_PERFORM_OPERATION status
        // carrying the text from PCTLUtil.handleException.
        try {
            initializeDataFromMap(map);
            // Subclass hook; the default implementation calls initializeDataFromMap a second time.
            wlsServerOps = getServersList(map);
            originalServersCount = wlsServerOps.size();
            // With an empty list the loop is skipped, atLeastOnePassed stays false and the group
            // status ends up as 2.
            if (wlsServerOps.isEmpty()) {
                PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus, PCTLUtil.getMessage("NO_SERVERS_TO_PERFORM_OPERATION"), 1);
            }
            ProcessControlStatus pcsStatus = null;
            LifeCycleHandler handler = null;
            // This local hides the field only inside the try block; the catch block sees the
            // field, so failure messages name the group target, not the last server.
            String targetName = null;
            boolean atLeastOnePassed = false;
            List<WlsServerOperation> newWlsServerOps = new ArrayList<WlsServerOperation>();
            for (WlsServerOperation wlsOp:wlsServerOps) {
                targetName = wlsOp.getTargetName();
                PCTLProgressDialogUtil.displayProgressMessage(pctlStatus, "VALIDATE_PCTL_OP_ON_TARGET", new Object[] { actionId, targetName });
                handler = wlsOp.getHandler();
                // The shared map is rewritten so the per-server handler sees a single WebLogic
                // server; after the loop it still holds the last server's values.
                map.put("target", targetName);
                map.put("type", "weblogic_j2eeserver");
                handler.preValidate(map);
                //check the status of the pre-validation.
                pcsStatus = handler.getProcessControlStatus();
                // Status 2 is treated as failed and that server is left out of the next phases.
                // Example: with three servers where only the second returns 2, two servers are
                // kept, atLeastOnePassed is true and the group status becomes -2.
                if (pcsStatus.getStatus() != 2L) {
                    newWlsServerOps.add(wlsOp);
                }
                if (atLeastOnePassed == false && pcsStatus.getStatus() != 2L) {
                    atLeastOnePassed = true;
                }
                // Messages from every server build up in the group status, whether the server
                // passed or failed.
                pctlStatus.copyMessages(pcsStatus);
            }
            //reset the valid Weblogic Server Operations.
            wlsServerOps = newWlsServerOps;
            //set the pctlStatus.
            if (atLeastOnePassed == false) {
                pctlStatus.setStatus(2);
            } else {
                pctlStatus.setStatus(-2);
            }
        } catch (Exception e) {
            s_log.severe("Exception in Cluster or Domain preValidate...", e);
            String errorMsg = PCTLUtil.handleException(e);
            PCTLProgressDialogUtil.displayStatusFailed(pctlStatus, "FAILED_TO_PERFORM_OPERATION", new Object[] { displayNameForAction(), targetName,
                    errorMsg });
        }
    }
    
    /**
     * Depends on wlsServerOps having been set by preValidate; while it is still null, iterating it
     * throws NullPointerException.
     */
    public void handleProcessControl(Map<String, Object> map)
    {
        ProcessControlStatus pcsStatus = null;
        LifeCycleHandler handler = null;
        String targetName = null;
        boolean atLeastOnePassed = false;
        List<WlsServerOperation> newWlsServerOps = new ArrayList<WlsServerOperation>();
        for (WlsServerOperation wlsOp:wlsServerOps) {
            targetName = wlsOp.getTargetName();
            PCTLProgressDialogUtil.displayProgressMessage(pctlStatus, "PERFORM_OPERATION_ON_TARGET", new Object[] { displayNameForAction(), targetName });
            handler = wlsOp.getHandler();
            map.put("target", targetName);
            map.put("type", "weblogic_j2eeserver");
            // The per-server handler performs the real start or shutdown using the map rewritten
            // just above.
            handler.handleLifeCycleOperation(map);
            //check the status of the operation.
            pcsStatus = handler.getProcessControlStatus();
            // Same filter as in preValidate, so postValidate checks only servers whose operation
            // did not return status 2.
            if (pcsStatus.getStatus() != 2L) {
                newWlsServerOps.add(wlsOp);
            }
            if (atLeastOnePassed == false && pcsStatus.getStatus() != 2L) {
                atLeastOnePassed = true;
            }
            pctlStatus.copyMessages(pcsStatus);
        }
        //reset the valid Weblogic Server Operations.
        wlsServerOps = newWlsServerOps;
        // The group status is forced to 2 only when every server failed; otherwise it is left as
        // the earlier phases and copied messages set it.
        if (atLeastOnePassed == false) {
            pctlStatus.setStatus(2);
        }
    }

    public void postValidate(Map<String, Object> map)
    {
        ProcessControlStatus pcsStatus = null;
        LifeCycleHandler handler = null;
        boolean atLeastOnePassed = false;
        String targetName = null;
        String targetType = "weblogic_j2eeserver";
        // Unlike the earlier phases this loop removes no servers; it only gathers results.
        for (WlsServerOperation wlsOp : wlsServerOps) {
            targetName = wlsOp.getTargetName();
            PCTLProgressDialogUtil.displayProgressMessage(pctlStatus, "CHECK_OPERATION_STATUS", new Object[] { displayNameForAction(), targetName });
            handler = wlsOp.getHandler();
            map.put("target", targetName);
            map.put("type", targetType);
            handler.postValidate(map);
            pcsStatus = handler.getProcessControlStatus();
            if (atLeastOnePassed == false && pcsStatus.getStatus() != 2L) {
                atLeastOnePassed = true;
            }
            pctlStatus.copyMessages(pcsStatus);
        }
        // The group fails if any server was dropped in an earlier phase or none passed here.
        // Example: 3 servers originally and 2 remaining gives status 2, even if both pass
        // post-validation.
        if (originalServersCount != wlsServerOps.size() || atLeastOnePassed == false) {
            pctlStatus.setStatus(2);
        }
    }
    
    /**
     * Common logic to be used by Domain or Cluster Start/shutdown operation.
     * 
     * @param pcsStatus
     * @param conn
     * @param target
     * @param actionId
     * @param statusMap
     */
    protected void handleWeblogicServerInDomainOrCluster(final ProcessControlStatus pcsStatus, final MBeanServerConnection conn,
                                                final String target, final String actionId, Map<String, String> statusMap)
    {
        // Every outcome, including exceptions, is written to statusMap under the target as
        // "STATUS:message", with STATUS one of FAILED, STATE_NOT_CHANGED or COMPLETED.
        try {
            String progressMsg = null;
            // The server's runtime MBean name comes from the target's "ObjectName" property; its
            // "Name" attribute is the server name used for the lifecycle lookup.
            ObjectName compON = new ObjectName(TargetUtil.getTargetProperty("ObjectName", target, "weblogic_j2eeserver"));
            String compName = (String) JMXUtil.getAttributeValue(conn, compON, "Name");

            ObjectName machineON = (ObjectName) JMXUtil.getAttributeValue(conn, compON, "Machine");

            // A server whose Machine attribute is null is recorded as FAILED and no operation is
            // invoked.
            if (machineON == null) {
                showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "NO_MACHINE_ASSOC", new Object[] { compName }, "FAILED");
                return;
            }

            ObjectName serverLCRuntime = PCSHelper.getServerLifeCycleRuntimeMBean(conn, compName);
            // -1 means the status is not yet known; if PCSHelper throws
            // MetricsUnavailableException, the lifecycle runtime's State is used instead:
            // "RUNNING" gives 1, anything else gives 0.
            int serverstatus = -1;
            try {
                serverstatus = PCSHelper.getStatus(target, "weblogic_j2eeserver", conn);
            } catch (MetricsUnavailableException me) {
                s_log.severe(PCTLUtil.getMessage("EXCEPTION_GETTING_STATE"), me);
                String currentstate = (String) JMXUtil.getAttributeValue(conn, serverLCRuntime, "State");
                if ("RUNNING".equals(currentstate)) {
                    serverstatus = 1;//server is running.
                } else {
                    serverstatus = 0;//server is down, or status is unknown.
                }
            }
            // A server already in the requested state is recorded as STATE_NOT_CHANGED and nothing
            // is invoked.
            if ("start".equals(actionId) && serverstatus == 1) {
                showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "SERVER_ALREADY_UP", new Object[] { compName }, "STATE_NOT_CHANGED");
                return;
            } else if ("shutdown".equals(actionId) && serverstatus == 0) {
                showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "SERVER_ALREADY_DOWN", new Object[] { compName }, "STATE_NOT_CHANGED");
                return;
            }
            String operation = null;
            // "start" maps to the MBean's start operation; "shutdown" maps to forceShutdown,
            // except that the admin server is refused and recorded as FAILED.
            if ("start".equals(actionId)) {
                operation = "start";
            } else if ("shutdown".equals(actionId)) {
                boolean isAdminServer = PCTLUtil.isAdminServer(target, "weblogic_j2eeserver");
                if (isAdminServer) {
                    showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "ADMINSERVER_SHUTDOWN", null, "FAILED");
                    return;
                }
                operation = "forceShutdown";
            }
            // The operation returns the ObjectName of a task MBean, which the loop below polls for
            // Status and Running.
            ObjectName taskON = (ObjectName) JMXUtil.invokeOperation(conn, serverLCRuntime, operation, new Object[] {}, new String[] {});

            String status = null;
            // Each pass shows the task's Status, then waits 5 seconds while Running is still true.
            while (true) {
                status = (String) JMXUtil.getAttributeValue(conn, taskON, "Status");

                PCTLProgressDialogUtil.displayProgressMessage(pcsStatus, "CURRENT_STATUS", new Object[] { displayNameForAction(), compName, status });

                boolean isRunning = ((Boolean) conn.getAttribute(taskON, "Running")).booleanValue();
                if (!isRunning) {
                    // A FAILED task with Error data records that data's Message text and logs its
                    // StackTrace.
                    if ("FAILED".equals(status)) {
                        CompositeData cdata = (CompositeData) JMXUtil.getAttributeValue(conn, taskON, "Error");
                        // A FAILED task with no Error data is recorded with the generic failure message.
                        if (cdata != null) {
                            s_log.severe(cdata.get("StackTrace").toString());
                            progressMsg = (String) cdata.get("Message");
                            showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, progressMsg, null, null, "FAILED");
                        } else {
                            showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "PCS_OPERATION_FAIL_STATUS", new Object[] {
                                                                        displayNameForAction(), target }, "FAILED");
                        }
                        return;
                    }                    //task completed. Check the state of the server
                    // Once the task has finished, the server's State is read after a 2-second
                    // pause and decides the final outcome.
                    Thread.sleep(2000);
                    String state = (String) JMXUtil.getAttributeValue(conn, serverLCRuntime, "State");
                    PCTLProgressDialogUtil.displayProgressMessage(pcsStatus, "SERVER_STATE_AFTER_OPERATION", new Object[] { state });
                    // Outcomes: start with RUNNING or shutdown with SHUTDOWN is COMPLETED; UNKNOWN
                    // is FAILED; any other state after start or shutdown is FAILED.
                    if ("start".equals(actionId) && "RUNNING".equals(state)) {
                        showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "STARTUP_CONF_MSG_ID", new Object[] { target }, "COMPLETED");
                        return;
                    } else if ("shutdown".equals(actionId) && "SHUTDOWN".equals(state)) {
                        showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "SHUTDOWN_CONF_MSG_ID", new Object[] { target }, "COMPLETED");
                        return;
                    }                     // otherwise
                    else if ("UNKNOWN".equals(state)) {
                        showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "SERVER_STATE_UNKNOWN", null, "FAILED");
                        return;
                    } else if ("start".equals(actionId) && !"RUNNING".equals(state)) {
                        showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "NOT_RUNNING_AFTER", null, "FAILED");
                        return;
                    } else if ("shutdown".equals(actionId) && !"SHUTDOWN".equals(state)) {
                        showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "NOT_SHUTDOWN_AFTER", null, "FAILED");
                        return;
                    }
                    // Reached only when actionId is neither "start" nor "shutdown", so statusMap
                    // is left unchanged for this target.
                    return;
                }
                Thread.sleep(5000); //check the status again.
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, is logged and recorded as FAILED with
            // the text from PCTLUtil.handleException.
            s_log.severe(PCTLUtil.getMessage("EXCEPTION_WHILE", new Object[] { displayNameForAction(), target }), e);
            showProgressStatusAndUpdateStatusMap(pcsStatus, target, statusMap, null, "PCS_OPERATION_FAIL_STATUS", new Object[] {
                                                        displayNameForAction(), target, PCTLUtil.handleException(e) }, "FAILED");
        }
    }

    /**
     * Shows the progress message and records the task status with the message for the target in the status map.
     * 
     * @param pcsStatus
     * @param target
     * @param statusMap
     * @param completeMsg
     * @param msgId
     * @param msgParams
     * @param taskStatus
     */
    private void showProgressStatusAndUpdateStatusMap(final ProcessControlStatus pcsStatus, final String target,
                                                      Map<String, String> statusMap, final String completeMsg, final String msgId,
                                                      final Object[] msgParams, final String taskStatus)
    {
        // Message source: with no msgId, completeMsg is used as given; with a msgId but no params,
        // the message is looked up without arguments; otherwise it is formatted with the params.
        String progressMsg = null;
        if (msgId == null) {
            progressMsg = completeMsg;
        } else if (msgParams == null) {
            progressMsg = PCTLUtil.getMessage(msgId);
        } else {
            progressMsg = PCTLUtil.getMessage(msgId, msgParams);
        }
        PCTLProgressDialogUtil.displayProgressMessage(pcsStatus, msgId, msgParams);
        // Example: taskStatus "FAILED" and message "X" store "FAILED:X"; a later call for the same
        // target overwrites the entry.
        statusMap.put(target, taskStatus + ":" + progressMsg);
    }
    
    /**
     * Returns the combined group status, including when initializeDataFromMap created it because
     * the map held none.
     */
    public ProcessControlStatus getProcessControlStatus()
    {
        return pctlStatus;
    }
    
    /**
     * Pairs one server's target name with the handler that acts on it; the group phases read that
     * server's result from handler.getProcessControlStatus().
     */
    class WlsServerOperation
    {
        private String targetName;
        private ProcessControlStatus pctlStatus;
        private LifeCycleHandler handler;

        public void setTargetName(String targetName)
        {
            this.targetName = targetName;
        }

        public String getTargetName()
        {
            return targetName;
        }

        public void setPctlStatus(ProcessControlStatus pctlStatus)
        {
            this.pctlStatus = pctlStatus;
        }

        public ProcessControlStatus getPctlStatus()
        {
            return pctlStatus;
        }

        public void setHandler(LifeCycleHandler handler)
        {
            this.handler = handler;
        }

        public LifeCycleHandler getHandler()
        {
            return handler;
        }
    }
}
