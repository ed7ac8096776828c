/*
 * Starts, stops or shuts down a partition's resource group through JMX. handleProcessControl
 * invokes the action on the resource group's lifecycle MBean and keeps the task MBean name that
 * comes back, in a field and also in the request map. postValidate polls that task until it stops
 * running, then reports failure or success. When a field is null, its value is rebuilt from the
 * map, so a separate handler instance can run a later phase.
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

public class ResourceGroupLifeCycleHandler extends AbstractLifeCycleHandler {
	private static final Logger s_log = Logger.getLogger(ResourceGroupLifeCycleHandler.class);

	/**
	 * Map key used to pass the task MBean name to a postValidate run on a handler whose field is
	 * still null.
	 */
	private static final String RESGRP_LIFECYCLE_RUNTIME_TASK_MBEAN = "ResGrpLifeCycleRuntimeTaskMbean";
	private ObjectName resGrpLifeCycleRuntimeMbean = null;
	private ObjectName resGrpLifeCycleRuntimeTaskMbean = null;
	private String resourceGroupName = null;
	private String partitionName = null;

	public ProcessControlStatus preValidate(Map<String, Object> map) {
		try {
			init(map);
			// The check is case-sensitive, so "Start" is rejected. On failure only the status is
			// set; the method still returns normally.
			if (!("start".equals(actionId) || "stop".equals(actionId) || "shutdown".equals(actionId))) {
				displayStatusFailed("UNSUPPORTED_OPERATION", new Object[] { actionId });
			}
		} catch (Exception e) {
			s_log.severe("Exception in ResourceGroupLifeCycleHandler::preValidate :" + e.getMessage(), e);
			displayErrorMessage(PCTLUtil.handleException(e));
		}
		return pctlStatus;
	}

	public void handleProcessControl(Map<String, Object> map) {
		try {
			// The MBean name is built only when preValidate has not already built it on this
			// instance.
			if (resGrpLifeCycleRuntimeMbean == null) {
				init(map);
			}
			// invoke the operation on the resource group mbean; it returns the task mbean
			resGrpLifeCycleRuntimeTaskMbean = (ObjectName) JMXUtil.invokeOperation(mBeanServerConn,
					resGrpLifeCycleRuntimeMbean, actionId, new Object[] {}, new String[] {});

			// The caller's map must be mutable.
			map.put(RESGRP_LIFECYCLE_RUNTIME_TASK_MBEAN, resGrpLifeCycleRuntimeTaskMbean);
		} catch (Exception e) {
			s_log.severe("Exception in ResourceGroupLifeCycleHandler::handleProcessControl :" + e.getMessage(), e);
			displayErrorMessage(PCTLUtil.handleException(e));
		}
	}

	public ProcessControlStatus postValidate(Map<String, Object> map) {
		// If the map has no status object, postValidate keeps the handler's current pctlStatus.
		ProcessControlStatus pcsStatus = (ProcessControlStatus) map.get("ProcessControlStatus");
		return postValidate(map, pcsStatus);
	}

	public ProcessControlStatus postValidate(Map<String, Object> map, ProcessControlStatus pcsStatus) {
		if (pcsStatus != null) {
			pctlStatus = pcsStatus;
		}
		try {
			// If the map also lacks the task name, the attribute read below fails and the
			// exception is reported by the catch block.
			if (resGrpLifeCycleRuntimeTaskMbean == null) {
				init(map);
				resGrpLifeCycleRuntimeTaskMbean = (ObjectName) map.get(RESGRP_LIFECYCLE_RUNTIME_TASK_MBEAN);
			}
			// The loop ends only when Running is false or an exception occurs; there is no time
			// limit. Each pass adds a timestamped progress message.
			while (true) {
				String status = (String) JMXUtil.getAttributeValue(mBeanServerConn, resGrpLifeCycleRuntimeTaskMbean,
						"Status");
				if (status != null) {
					addMessageAndSetStatus("[" + new Date() + "]: "
							+ PCTLUtil.getMessage("CURRENT_RG_STATUS", new Object[] { displayNameForAction(),
									resourceGroupName, status }), -2);
				} else {
					addMessageAndSetStatus("[" + new Date() + "]: "
							+ PCTLUtil.getMessage("RG_START_STOP_IN_PROGRESS",
									new Object[] { displayNameForAction(), resourceGroupName }), -2);

				}
				// If Running is null, unboxing it throws a NullPointerException, which the catch
				// block reports.
				boolean isRunning = (Boolean) mBeanServerConn.getAttribute(resGrpLifeCycleRuntimeTaskMbean, "Running");
				if (!isRunning) {
					// The task's Error data supplies the message shown to the user, and its stack
					// trace is logged.
					if ("FAILED".equalsIgnoreCase(status)) {
						CompositeData cdata = (CompositeData) JMXUtil.getAttributeValue(mBeanServerConn,
								resGrpLifeCycleRuntimeTaskMbean, "Error");
						if (cdata != null) {
							s_log.severe(cdata.get("StackTrace").toString());
							displayErrorMessage((String) cdata.get("Message"));
						} else {
							displayStatusFailed("PCS_OPERATION_FAIL_STATUS", new Object[] { displayNameForAction(), targetName });
						}
						return pctlStatus;
					}
					// The final state is read from the resource group MBean, not from the task
					// MBean.
					String state = (String) JMXUtil.getAttributeValue(mBeanServerConn, resGrpLifeCycleRuntimeMbean,
							"State");
					displayProgressMessage("RESOURCE_GROUP_STATE_AFTER_OPERATION", new Object[] { state });
					if ("start".equals(actionId)) {
						displayStatusSucceeded("STARTUP_CONF_MSG_ID", new Object[] { targetName });
					} else if ("shutdown".equals(actionId) || "stop".equals(actionId)) {
						displayStatusSucceeded("SHUTDOWN_CONF_MSG_ID", new Object[] { targetName });
					}
					break;
				}
				// Polls every 5000 ms, which is five seconds.
				Thread.sleep(5000);
			}
		} catch (Exception e) {
			s_log.severe("Exception in ResourceGroupLifeCycleHandler::postValidate :" + e.getMessage(), e);
			displayErrorMessage(PCTLUtil.handleException(e));
		}
		return pctlStatus;
	}

	private void init(Map<String, Object> map) throws MalformedObjectNameException {
		initializeDataFromMap(map);
		resourceGroupName = (String) map.get("ResourceGroupName");
		partitionName = (String) map.get("PartitionName");
		// For example, ResourceGroupName "rg1" and PartitionName "p1" give
		// "com.bea:Name=rg1,Type=ResourceGroupLifeCycleRuntime,PartitionLifeCycleRuntime=p1".
		String resGrpMbeanName = "com.bea:Name=" + resourceGroupName
				+ ",Type=ResourceGroupLifeCycleRuntime,PartitionLifeCycleRuntime=" + partitionName;
		// A name containing characters that JMX rejects makes this throw
		// MalformedObjectNameException to the caller's catch block.
		resGrpLifeCycleRuntimeMbean = new ObjectName(resGrpMbeanName);
	}

	/**
	 * After postValidate(map, pcsStatus) with a non-null pcsStatus, this returns that same object.
	 */
	public ProcessControlStatus getProcessControlStatus() {
		return pctlStatus;
	}
}
