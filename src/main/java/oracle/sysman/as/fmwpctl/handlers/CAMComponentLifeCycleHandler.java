/*
 * Drives start, shutdown or restart of a component through a lifecycle MBean whose name comes from
 * the target property "LifeCycleMBeanName". preValidate resolves the name, confirms the MBean is
 * registered and checks the action against its "State" attribute. handleProcessControl invokes the
 * operation, which returns the ObjectName of a status MBean. postValidate polls that MBean until
 * it stops running and reports the outcome. The two maps keyed by target name carry these names
 * between phases, so the phases must run in order on one instance.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CAMComponentLifeCycleHandler extends AbstractLifeCycleHandler {

		private static final Logger s_log = Logger.getLogger(CAMComponentLifeCycleHandler.class);

	/**
	 * Status MBean name per target, stored by executeOperation and polled by postValidate.
	 */
	protected Map<String, ObjectName> lifeCycleStatusObjectMap = new HashMap<String, ObjectName>();
	/**
	 * Lifecycle MBean name per target, stored by preValidate and looked up by
	 * handleProcessControl.
	 */
	protected Map <String, ObjectName> lifeCycleObjectNameMap = new HashMap<String, ObjectName>();

	public ProcessControlStatus preValidate(Map<String, Object> map) {
		// Fills targetName, targetType, actionId and mBeanServerConn from the map before anything
		// below uses them.
		super.preValidate(map);
		try {
			ObjectName lifeCycleObjectName = getLifeCycleMbeanNameForTarget(targetName, targetType);
			lifeCycleObjectNameMap.put(targetName, lifeCycleObjectName);
			Set<ObjectName> mBeanInstance = JMXUtil.queryObjectNames(mBeanServerConn, lifeCycleObjectName);
			
			// An empty query result means no MBean is registered under the configured name.
			if (mBeanInstance.isEmpty()) {
				displayStatusFailed("COMPONENT_CREATION_NOT_COMMITTED");
				return pctlStatus;
			}
				
			String state = (String) JMXUtil.getAttributeValue(mBeanServerConn, lifeCycleObjectName, "State");
			
			s_log.fine("Operation Requested: "+actionId+", current target state :"+state);
			
			// check whether the operation makes sense in the current state, if not report an error.
			String errorMsgId = null;
			Object[] args = null;
			// actionId is compared case-insensitively, but state must match exactly; for example,
			// "stop" is not one of the three and is reported as unknown with the action and target
			// as parameters.
			if (!"start".equalsIgnoreCase(actionId) && !"shutdown".equalsIgnoreCase(actionId) && !"restart".equalsIgnoreCase(actionId)) {
				// Operation not known...
			        errorMsgId = "UNKNOWN_OPERATION_REQUEST";
			        args = new Object[] {actionId, targetName};
			} else if ("start".equalsIgnoreCase(actionId) && state.equals("RUNNING")) {
				// Starting a running target is refused; the "oracle_otd_instance" type gets its
				// own message id.
				if (targetType.equals("oracle_otd_instance")) {
					errorMsgId = "INSTANCE_ALREADY_UP";	
				} else {
					errorMsgId = "COMPONENT_ALREADY_UP";
				}
			} else if ("shutdown".equalsIgnoreCase(actionId) && state.equals("SHUTDOWN")) {
				errorMsgId = "COMPONENT_ALREADY_DOWN";	
			} else if ("restart".equalsIgnoreCase(actionId) && state.equals("SHUTDOWN")) {
				errorMsgId = "COMPONENT_DOWN_NO_RESTART";	
			}
			
			// Only a refusal writes to the status; otherwise it keeps what super.preValidate set.
			if (errorMsgId != null) {
				displayStatusFailed(errorMsgId, args);
			}
			
		}catch(Exception ee) {
			// Any failure here, including a missing lifecycle property, is logged and turned into
			// an error message on the status.
			s_log.severe("Error performing operation " + actionId + " on target " + targetName, ee);
			displayErrorMessage(PCTLUtil.handleException(ee));
		}
		
		return pctlStatus;
	}

	public void handleProcessControl(Map<String, Object> map) {
		try {
			// Re-reads the map on every call, so targetName reflects this request before the
			// lookup.
			initializeDataFromMap(map);
			ObjectName lifeCycleObjectName = lifeCycleObjectNameMap.get(targetName);
			Properties props = new Properties();
			// The operation is invoked with an empty Properties argument.
			executeOperation(lifeCycleObjectName, props, actionId);			
		} catch(Exception ee) {
			s_log.severe("Error performing operation " + actionId + " on target " + targetName, ee);
			displayErrorMessage(PCTLUtil.handleException(ee));
		}
	}

	protected void executeOperation(ObjectName lifeCycleObjectName, Properties props, String actionId) {
		initializeDataFromMap(this.map);
		// Restart maps to the MBean's "softRestart"; start and shutdown are used as operation
		// names unchanged, e.g. "RESTART" becomes "softRestart".
		String mbeanOperationName = "restart".equalsIgnoreCase(actionId) ? "softRestart" : actionId;
		ObjectName lifeCycleStatusObject = (ObjectName)JMXUtil.invokeOperation(mBeanServerConn, lifeCycleObjectName, mbeanOperationName, 
				new Object[] { props }, new String[] { Properties.class.getName() });
		// The returned status MBean name is saved so postValidate can poll it.
		lifeCycleStatusObjectMap.put(targetName, lifeCycleStatusObject);
	}
	
	
	public ProcessControlStatus postValidate(Map<String, Object> map) {
		try {
			
			ObjectName lifeCycleStatusObject = lifeCycleStatusObjectMap.get(targetName);
		
		// The loop has no timeout: it ends only through break, a return, or an exception such as a
		// failed getAttribute or an interrupted sleep.
		while (true) {
			boolean isRunning = (Boolean)mBeanServerConn.getAttribute(lifeCycleStatusObject, "Running");
			if (!isRunning) {
				s_log.info("Operation " + actionId + " on target "+ targetName+" completed." , new Object[] {});
				String status = (String)mBeanServerConn.getAttribute(lifeCycleStatusObject, "Status");
				s_log.info("Operation status="+status, new Object[] {});
				// A FAILED status is reported as a failure, with or without Error data.
				if ("FAILED".equals(status)) {
					// For FAILED, the Error data's Message is logged and its StackTrace is shown;
					// without Error data a generic failure message is used.
					CompositeData cdata = (CompositeData)mBeanServerConn.getAttribute(lifeCycleStatusObject, "Error");
					String msg = null;
					String stackTrace = null;
					if (cdata != null) {
						msg = cdata.get("Message").toString();
						s_log.info(msg, new Object[] {});
						stackTrace = cdata.get("StackTrace").toString();
						displayErrorMessage(stackTrace);
						return pctlStatus;
					}
					displayStatusFailed("PCS_OPERATION_FAIL_STATUS", new Object[]{displayNameForAction(), targetName});
					return pctlStatus;
				}
				// Any finished status other than "FAILED" counts as success.
				displayStatusSucceeded("PCS_OPERATION_SUCCESS_STATUS", 
						new Object[]{displayNameForAction(), targetName});
				break;
			} else {
				s_log.info("Operation " + actionId + " on target "+ targetName+" still running." , new Object[] {});
				// Waits three seconds between polls of the Running attribute.
				Thread.sleep(3000);
			}
		}

		} catch (Exception e) {
			s_log.severe("Error getting status after operation " + actionId + " on target " + targetName, e);
			displayErrorMessage(PCTLUtil.handleException(e));

		}
		return pctlStatus;
	}

	protected ObjectName getLifeCycleMbeanNameForTarget(String targetName, String targetType) throws Exception, MalformedObjectNameException {
		// A null property becomes an exception carrying the LIFECYCLEMBEAN_MISSING message; a
		// malformed name makes the ObjectName constructor throw.
		String objectName = TargetUtil.getTargetProperty("LifeCycleMBeanName", 
				targetName, targetType);

        if(objectName == null){
            	throw new Exception(PCTLUtil.getMessage("LIFECYCLEMBEAN_MISSING"));
        }

		return new ObjectName(objectName);
	}



}
