/*
 * Starts or stops one WebSphere server through JMX. A start asks the node's NodeAgent MBean to
 * launch the server, and a shutdown calls stopImmediate on the server's J2EEServer MBean. The
 * server counts as up when that J2EEServer MBean is registered, which decides the already-up and
 * already-down checks. Node and server names come from the target's "nodeName" and "ServerNames"
 * properties, and exceptions are reported as FAILED_TO_PERFORM_OPERATION.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebSphereServerLifeCycleHandler extends AbstractLifeCycleHandler
{
    private static Logger s_log = Logger.getLogger(WebSphereServerLifeCycleHandler.class);

    @Override
    public void handleProcessControl(Map<String, Object> map)
    {
        initializeDataFromMap(map);
        try {
            String nodeName = TargetUtil.getTargetProperty("nodeName", targetName, targetType);
            String serverName = TargetUtil.getTargetProperty("ServerNames", targetName, targetType);
            // The node agent is required only for start; a shutdown goes on even when no node
            // agent MBean is found.
            ObjectName nodeAgent = getNodeAgentMBean(mBeanServerConn, nodeName);
            if (nodeAgent == null && "start".equals(actionId)) {
                displayStatusFailed("NODEAGENT_DOWN", new Object[] { serverName });
                return;
            }
            // A registered J2EEServer MBean for this node and server name is treated as a running
            // server.
            ObjectName serverObj = getServerBean(mBeanServerConn, nodeName, serverName);
            if (serverObj == null && "shutdown".equals(actionId)) {
                displayStatusFailed("SERVER_ALREADY_DOWN", new Object[] { serverName });
                return;
            }
            if (serverObj != null && "start".equals(actionId)) {
                displayStatusFailed("SERVER_ALREADY_UP", new Object[] { serverName });
                return;
            }
            // Each helper reports its own success or failure; actions other than start or shutdown
            // report nothing here.
            if ("start".equals(actionId)) {
                invokeLaunchProcess(mBeanServerConn, nodeAgent, serverName, targetName);
            } else if ("shutdown".equals(actionId)) {
                stopProcess(mBeanServerConn, serverObj, targetName);
            }
        } catch (Exception e) {
            s_log.severe("Exception in WebSphereServerTask...", e);
            String errorMsg = PCTLUtil.handleException(e);
            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[] { displayNameForAction(), targetName, errorMsg });
        }
    }

    /**
     * launchProcess returns a Boolean that decides between the startup success and failure
     * messages; a null result throws on unboxing and reaches the caller's catch block.
     */
    private void invokeLaunchProcess(MBeanServerConnection mbsc, ObjectName nodeAgent, String serverName, String target) throws Exception
    {
        String opName = "launchProcess";
        String[] signature = { "java.lang.String" };
        String[] params = { serverName };
        boolean launched = false;
        Boolean launchResult = (Boolean) mbsc.invoke(nodeAgent, opName, params, signature);
        launched = launchResult.booleanValue();
        if (launched) {
            displayStatusSucceeded("STARTUP_CONF_MSG_ID", new Object[] { target });
        } else {
            displayStatusFailed("STARTUP_FAIL_MSG_ID", new Object[] { target });
        }
    }

    private void stopProcess(MBeanServerConnection mbsc, ObjectName serverObj, String target) throws Exception
    {
        String opName = "stopImmediate";
        // stopImmediate takes no arguments, so null params and signature are passed; success is
        // reported once invoke returns without throwing.
        mbsc.invoke(serverObj, opName, null, null);
        // The message always uses the shutdown display name, whatever actionId holds.
        displayStatusSucceeded("OPERATION_COMPLETED", new Object[] { PCTLUtil.getDisplayNameForAction("shutdown"), target });        
    }

    /**
     * Returns the first NodeAgent MBean on the node, or null when none is registered.
     */
    private ObjectName getNodeAgentMBean(MBeanServerConnection mbeanConn, String nodeName) throws Exception
    {
        ObjectName nodeAgent = null;
        String query = "WebSphere:type=NodeAgent,node=" + nodeName + ",*";
        ObjectName queryName = new ObjectName(query);
        Set s = mbeanConn.queryNames(queryName, null);
        if (!s.isEmpty()) {
            nodeAgent = (ObjectName) s.iterator().next();
        }
        return nodeAgent;
    }

    private ObjectName getServerBean(MBeanServerConnection mbeanConn, String nodeName, String serverName) throws Exception
    {
        ObjectName serverObj = null;
        // The trailing ",*" makes this a pattern, so extra key properties on the server's
        // ObjectName still match.
        String query = "WebSphere:type=Server,j2eeType=J2EEServer,node=" + nodeName + ",name=" + serverName + ",*";
        ObjectName queryName = new ObjectName(query);
        Set s = mbeanConn.queryNames(queryName, null);
        if (!s.isEmpty()) {
            serverObj = (ObjectName) s.iterator().next();
        }
        return serverObj;
    }
}
