/*
 * Drives a start, stop or shutdown of one domain partition over JMX and waits for it to finish.
 * init takes the partition name from the last path segment of the target name and builds the
 * partition's PartitionLifeCycleRuntime ObjectName. handleProcessControl invokes the action on
 * that MBean and keeps the returned task ObjectName both in a field and in the map, so a
 * postValidate on this or another handler instance can find it. postValidate then polls the task's
 * Status and Running attributes every ten seconds. When the task ends it reports either the task's
 * error or the partition's resulting State, and every step records failures in the shared
 * pctlStatus.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.Date;
import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The LifeCycleHandler implementation for a domain's partitions. It invokes the start/stop/shutdown operation on the
 * partition's PartitionLifeCycleRuntime MBean and tracks the resulting task.
 */
public class DomainPartitionLifeCycleHandler extends AbstractLifeCycleHandler
{
    private static final Logger                s_log                                    = Logger.getLogger(DomainPartitionLifeCycleHandler.class);
    /**
     * Map key under which handleProcessControl publishes the task ObjectName, and from which
     * postValidate reads it back when its own field is still null.
     */
    private static final String                PARTITION_LIFECYCLE_RUNTIME_TASK_MBEAN   = "PartitionLifeCycleRuntimeTaskMbean";

    private ObjectName                         partitionLifeCycleRuntimeMBean           = null;
    /**
     * Task MBean returned by the lifecycle operation; null until handleProcessControl succeeds,
     * and that null is what decides whether init must run again.
     */
    private ObjectName                         partitionLifeCycleRuntimeTaskMBean       = null;
    private String                             partitionName                            = null;

    /**
     * Peforms pre-validation on the target. If validation fails, the status should be set to STATUS_FAILED.
     *
     * @return the authoritative ProcessControlStatus for this operation.
     */
	@Override
	public ProcessControlStatus preValidate(Map<String, Object> map) {
		try {
			init(map);
			// The action id is compared case-sensitively, so only these three exact values pass;
			// any other sets a failed status, but the method still returns normally with that
			// status.
			if (!"start".equals(actionId) && !"stop".equals(actionId)
					&& !"shutdown".equals(actionId)) {
				displayStatusFailed("UNSUPPORTED_OPERATION", new Object[] { actionId });
			}

		} catch (final Exception e) {
			s_log.severe(
					"Exception in DomainPartitionLifeCycleHandler::preValidate :"
							+ e.getMessage(), e);
			// Any exception, including a malformed ObjectName built from the partition name, ends
			// up as an error message on the returned status.
			displayErrorMessage(PCTLUtil.handleException(e));
		}
		return this.pctlStatus;
	}

    /**
     * Performs the operation on the target and stores the resulting task MBean in the map.
     */
    @Override
    public void handleProcessControl(Map<String, Object> map)
    {
        try
        {
            // On a fresh handler the task MBean is still null, so init runs here even after
            // preValidate, rebuilding the partition MBean name from the map.
            if (this.partitionLifeCycleRuntimeTaskMBean == null)
            {
                init(map);
            }
            // The action id itself is used as the MBean operation name and is invoked with no
            // arguments. The result is cast to ObjectName, so any other return type raises
            // ClassCastException and lands in the catch below. Example: actionId "stop" on target
            // "/dom/p1" invokes stop on com.bea:Name=p1,Type=PartitionLifeCycleRuntime.
            this.partitionLifeCycleRuntimeTaskMBean =  (ObjectName) JMXUtil.invokeOperation(this.mBeanServerConn,
                                                                                            this.partitionLifeCycleRuntimeMBean,
                                                                                            this.actionId,
                                                                                            new Object[] {},
                                                                                            new String[] {});

            map.put(PARTITION_LIFECYCLE_RUNTIME_TASK_MBEAN, this.partitionLifeCycleRuntimeTaskMBean);
        }
        catch (final Exception e)
        {
            s_log.severe("Exception in DomainPartitionLifeCycleHandler::handleProcessControl :" + e.getMessage(), e);
            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]
            { displayNameForAction(), this.targetName, PCTLUtil.handleException(e) });
        }
    }

    /**
     * Uses the status stored in the map and waits for the partition lifecycle task to finish.
     *
     * @return the authoritative ProcessControlStatus for this operation.
     */
    @Override
    public ProcessControlStatus postValidate(Map<String, Object> map)
    {
        // The status handed over in the map may be absent; the overload then keeps this handler's
        // current status.
        final ProcessControlStatus pcsStatus = (ProcessControlStatus) map.get("ProcessControlStatus");
        return postValidate(map, pcsStatus);
    }

    /**
     * Polls the partition lifecycle task until it is no longer running and reports its outcome.
     *
     * @return the authoritative ProcessControlStatus for this operation.
     */
    @Override
    public ProcessControlStatus postValidate(Map<String, Object> map, ProcessControlStatus pcsStatus)
    {
        if (pcsStatus != null)
        {
            this.pctlStatus = pcsStatus;
        }

        try
        {
            // When this instance did not run handleProcessControl itself, the task MBean is taken
            // from the map entry published under PARTITION_LIFECYCLE_RUNTIME_TASK_MBEAN.
            if (this.partitionLifeCycleRuntimeTaskMBean == null)
            {
                init(map);
                this.partitionLifeCycleRuntimeTaskMBean = (ObjectName)map.get(PARTITION_LIFECYCLE_RUNTIME_TASK_MBEAN);
            }

            boolean isRunning = true;
            // The loop ends only when Running turns false or an exception escapes to the catch; an
            // interrupted sleep also ends it.
            while (true)
            {
                String status = (String)JMXUtil.getAttributeValue(mBeanServerConn, partitionLifeCycleRuntimeTaskMBean , "Status");
                if (status != null){
                	// Each poll appends a timestamped progress line, using the task's Status when
                	// it is set and a generic in-progress line otherwise.
                	addMessageAndSetStatus("[" + new Date() + "]: "
                            + PCTLUtil.getMessage("CURRENT_PARTITION_STATUS", new Object[] { displayNameForAction(), this.partitionName, status }), -2);
                }
                else {
                	addMessageAndSetStatus( "[" + new Date() + "]: " + PCTLUtil.getMessage("PARTITION_START_STOP_IN_PROGRESS", new Object[] { displayNameForAction(), this.partitionName }), -2);
                }

                // Running is read directly on the connection and unboxed, so a null value throws
                // NullPointerException and is reported through the catch.
                isRunning = ((Boolean)mBeanServerConn.getAttribute(this.partitionLifeCycleRuntimeTaskMBean, "Running")).booleanValue();
                if (!isRunning)
                {
                    // On a FAILED status the partition State is not read and no success message is
                    // shown; if the task gives no Error data, a generic failure is reported.
                    if ("FAILED".equalsIgnoreCase(status))
                    {
                        // Display error message
                        final CompositeData cdata = (CompositeData)JMXUtil.getAttributeValue(mBeanServerConn , this.partitionLifeCycleRuntimeTaskMBean  ,  "Error");
                        if(cdata != null){
	                        final String progressMsg = (String)cdata.get("Message");
	                        s_log.severe(cdata.get("StackTrace").toString());
	                        displayErrorMessage(progressMsg);
                        }
                        else {
                            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]
                            { displayNameForAction(), this.targetName, status });
                        }

                        break;
                    }

                    // State is read from the partition MBean rather than the task, so it shows
                    // where the partition ended up after the operation.
                    final String state = (String)JMXUtil.getAttributeValue(mBeanServerConn, this.partitionLifeCycleRuntimeMBean, "State");

                    displayProgressMessage("PARTITION_STATE_AFTER_OPERATION", new Object[] { state });
                    // preValidate admits only start, stop and shutdown, so one of these two
                    // branches normally sets the success status.
                    if ("start".equals(this.actionId))
                    {
                        displayStatusSucceeded("STARTUP_CONF_MSG_ID", new Object[] { this.targetName });
                    }
                    else if ("shutdown".equals(this.actionId) || "stop".equals(this.actionId))
                    {
                        displayStatusSucceeded("SHUTDOWN_CONF_MSG_ID", new Object[] { this.targetName });
                    }
                    break;
                }
                // Ten seconds pass between polls; the first check runs right after the operation.
                Thread.sleep(10000L);
            }
        }
        catch (final Exception e)
        {
            s_log.severe("Exception in DomainPartitionLifeCycleHandler::postValidate :" + e.getMessage(), e);
            displayErrorMessage(PCTLUtil.handleException(e));
        }
        return this.pctlStatus;
    }

    /**
     * Returns the shared status, which postValidate may have replaced with the one passed to it.
     */
    @Override
    public ProcessControlStatus getProcessControlStatus()
    {
        return this.pctlStatus;
    }

    /**
     * Fills the inherited target fields from the map, then derives the partition name. For a
     * target "/dom/p1", lastIndexOf gives 4, so the name is "p1"; a target without "/" gives -1 +
     * 1 = 0, and the whole name is used. A name that is not a legal ObjectName value makes the
     * constructor throw MalformedObjectNameException.
     */
    private void init(Map<String, Object> map) throws MalformedObjectNameException
    {
        initializeDataFromMap(map);
        this.partitionName = this.targetName.substring(this.targetName.lastIndexOf("/") + 1);
        this.partitionLifeCycleRuntimeMBean = new ObjectName("com.bea:Name="+ this.partitionName +",Type=PartitionLifeCycleRuntime");
    }
}
