/*
 * Starts or shuts down a domain through an MBean named by the target property "ObjectName".
 * preValidate reads DomainStartable or DomainStoppable to refuse an action that would change
 * nothing. handleProcessControl invokes startDomain or stopDomain, which returns one TabularData
 * per server. It flattens each into a string map and reports that server's outcome. Overall
 * success requires at least one server to report SUCCESS.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CDBDomainLifeCycleHandler extends AbstractLifeCycleHandler {

	private static final Logger s_log = Logger.getLogger(CDBDomainLifeCycleHandler.class);

	@Override
	public ProcessControlStatus preValidate(Map<String, Object> map) {
		// Fills target, type, action and connection fields from the map before they are used.
		super.preValidate(map);
		
		try {
			ObjectName cdbDomainON = new ObjectName(TargetUtil.getTargetProperty("ObjectName", targetName, targetType));
			// Action ids are compared case-sensitively here; any id other than "start" or
			// "shutdown" skips these checks.
			if ("start".equals(actionId)) {
				Boolean startable = (Boolean) mBeanServerConn.getAttribute(cdbDomainON, "DomainStartable");
				// DomainStartable false means the domain is already up; a null value fails
				// unboxing and lands in the catch.
				if (!startable) {
					displayStatusFailed("CDB_DOMAIN_ALREADY_UP");
				}
			} else if ("shutdown".equals(actionId)) {
				Boolean stoppable = (Boolean) mBeanServerConn.getAttribute(cdbDomainON, "DomainStoppable");
				if (!stoppable) {
					displayStatusFailed("CDB_DOMAIN_ALREADY_DOWN");
				}
			}
		} catch (Exception e) {
			// The exception text is passed as a third message parameter after the action name and
			// target.
			displayStatusFailed("FAILED_TO_PERFORM_OPERATION",
		    		new Object[]{displayNameForAction(), targetName, PCTLUtil.handleException(e)});
		}
		
		return pctlStatus;
	}

	@Override
	public void handleProcessControl(Map<String, Object> map) {
		try {
			ObjectName cdbDomainON = new ObjectName(TargetUtil.getTargetProperty("ObjectName", targetName, targetType));
			
			String operation = null;
			// This local copy is used in the final failure message.
			String displayNameForAction = displayNameForAction();
			if ("start".equals(actionId)) {
				operation = "startDomain";
				displayProgressMessage("CDB_START_DOMAIN_ISSUED");
			} else if ("shutdown".equals(actionId)) {
				operation = "stopDomain";
				displayProgressMessage("CDB_STOP_DOMAIN_ISSUED");
			}
			
			// A no-argument MBean operation whose result is cast to an array of per-server tables.
			TabularData[] results = (TabularData[]) mBeanServerConn.invoke(cdbDomainON, operation, new Object[]{}, new String[]{});
			String serverName = null;
			String serverOp = null;
			String status = null;
			String errorMessage = null;
			String stackTrace = null;
			String progressMsg = null;
			// Only a SUCCESS row sets this; NOOP and ERROR rows add messages but leave it false.
			boolean hasSuccess = false;
			if (results != null) {
			    for (TabularData result : results) {
			    	Map<String, String> resultMap = tabularDataToStringStringMap(result);
			    	serverName = resultMap.get("ServerName");
			    	serverOp = resultMap.get("Operation");
			    	status = resultMap.get("Status");
			    	
			    	if ("SUCCESS".equals(status)) {
			    		hasSuccess = true;
			    		displayProgressMessage(
			    				"CDB_CONTROL_SERVER_SUCCESS", 
			    				new Object[]{serverOp, serverName});
			    	} else if ("NOOP".equals(status)) {
			    		// The NOOP message follows each server's own operation: "start" gives the
			    		// start variant, anything else the stop variant.
			    		String msgId = "start".equals(serverOp) ? "CDB_START_SERVER_NOOP" : "CDB_STOP_SERVER_NOOP";
			    		displayProgressMessage(
			    				msgId,
			    				new Object[]{serverOp, serverName});
			    	} else if ("ERROR".equals(status)) {
			    		// An ERROR row logs the formatted failure and shows the stack trace, then
			    		// the loop moves on to the next server.
			    		errorMessage = resultMap.get("ErrorMessage");
			    		stackTrace = resultMap.get("StackTrace"); 
			    		progressMsg = 
			    				PCTLUtil.getMessage("CDB_CONTROL_SERVER_FAILED", 
			    						new Object[]{serverOp, serverName, errorMessage});
			    		s_log.severe(progressMsg, new Object[] {});
			    		displayErrorMessage(stackTrace);
			    	} 
			    }
			}
			
			// For example, one SUCCESS and one ERROR row still give an overall success message
			// beside the recorded error, while all-NOOP results give a failure.
			if (hasSuccess) {

				if ("start".equals(actionId)) {
					displayStatusSucceeded("STARTUP_CONF_MSG_ID", new Object[]{targetName});
				} else if ("shutdown".equals(actionId)) {
					displayStatusSucceeded("SHUTDOWN_CONF_MSG_ID", new Object[]{targetName});
				}

			} else {

			    // No server operation succeeded
			    displayStatusFailed("PCS_OPERATION_FAIL_STATUS",
			    		new Object[]{displayNameForAction, targetName});

			}
			
		} catch (Exception e) {
			displayStatusFailed("FAILED_TO_PERFORM_OPERATION",
		    		new Object[]{displayNameForAction(), targetName, PCTLUtil.handleException(e)});
		}
	}
	
	/**
	 * Each row key is a List of index values, and each one is looked up as a single-element index.
	 * For example, key ["Status"] leads to the row whose "value" column is "SUCCESS", giving
	 * Status→SUCCESS. A null table yields an empty map.
	 */
	private static Map<String,String> tabularDataToStringStringMap(TabularData tds) {
		Map<String,String> result = new HashMap<String,String>();
		if (tds != null) {
		    for (Object key : tds.keySet()) {
		    	Iterator iter = ((List) key).iterator();
		    	while (iter.hasNext()) {
		    		 Object realKey = iter.next();
		    		 CompositeData valueData = tds.get(new Object[] {realKey});
		    		 String realValue = (String) valueData.get("value");
		    		 result.put((String)realKey,realValue);
		    	}
		    }
		}
		return result;
	}

}
