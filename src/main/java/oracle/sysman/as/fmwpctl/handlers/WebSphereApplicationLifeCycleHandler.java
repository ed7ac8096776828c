/*
 * Starts or stops one WebSphere application by calling startApplication or stopApplication on its
 * process's ApplicationManager MBean. It first reads the application name, node name and process
 * key from the target's properties, and any failure there ends the call as failed. It then refuses
 * the local "em" application and uses whether an Application MBean is registered to detect an
 * application that is already up or down. Results are reported through the inherited
 * displayStatusFailed and displayStatusSucceeded.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

public class WebSphereApplicationLifeCycleHandler extends AbstractLifeCycleHandler
{
    private static Logger s_log = Logger.getLogger(WebSphereApplicationLifeCycleHandler.class);
    
    /**
     * Set on each handleProcessControl call from the target properties and used to build the MBean
     * queries.
     */
    private String nodeName = null;
    private String process = null;

    @Override
    public void handleProcessControl(Map<String, Object> map)
    {
        initializeDataFromMap(map);
        String simpleAppname = null;
        try {
            // A failure while reading any target property ends the call with
            // FAILED_TO_PERFORM_OPERATION before any MBean is queried.
            simpleAppname = TargetInfoViewUtil.getSimpleAppName(targetName, targetType);
            nodeName = TargetUtil.getTargetProperty("nodeName", targetName, targetType);
            String objectName = TargetUtil.getTargetProperty("ObjectName", targetName, targetType);
            ObjectName processObjectName = new ObjectName(objectName);
            // The "process" key of the target's ObjectName selects which ApplicationManager to
            // use.
            process = processObjectName.getKeyProperty("process");
        } catch (Exception te) {
            s_log.severe(PCTLUtil.getMessage("NO_APP_PROPS"), te);
            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[] {displayNameForAction(), targetName, PCTLUtil.handleException(te) });
            return;
        }

        try {
            if ("em".equalsIgnoreCase(simpleAppname) && PCTLUtil.isLocalWebsphereJ2eeAppEM(targetName, targetType)) {
                displayStatusFailed("EM_SHUTDOWN");
                return;
            }
            String appQuery = "WebSphere:type=Application,name=" + simpleAppname + ",node=" + nodeName + ",*";
            // The presence of a matching Application MBean is taken to mean the application is
            // running: absent with shutdown reports already down, and present with start reports
            // already up.
            ObjectName app = getMBean(mBeanServerConn, appQuery);
            if (app == null && "shutdown".equals(actionId)) {
                displayStatusFailed("APP_ALREADY_DOWN");
                return;
            } else if (app != null && "start".equals(actionId)) {
                displayStatusFailed("APP_ALREADY_UP");
                return;
            }
            String appManagerQuery = "WebSphere:type=ApplicationManager,process=" + process + ",node=" + nodeName + ",*";
            ObjectName appManager = getMBean(mBeanServerConn, appManagerQuery);
            //invoke appManager. stopApplication or startApplication
            if ("shutdown".equals(actionId)) {
                // The application name is passed as the single String argument expected by the
                // ApplicationManager operation.
                invoke(mBeanServerConn, appManager, "stopApplication", simpleAppname);
            } else if ("start".equals(actionId)) {
                invoke(mBeanServerConn, appManager, "startApplication", simpleAppname);
            }
            displayStatusSucceeded("OPERATION_COMPLETED", new Object[] { displayNameForAction(), targetName });
        } catch (Exception e) {
            s_log.severe(" Exception in handleProcessControl...:", e);
            String errorMsg = PCTLUtil.handleException(e);
            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[] { displayNameForAction(), targetName, errorMsg });
        }
    }

    private void invoke(MBeanServerConnection mbeanConn, ObjectName objName, String opName, String appName) throws Exception
    {
        String[] signature = { "java.lang.String" };
        String[] params = { appName };
        JMXUtil.invokeOperation(mbeanConn, objName, opName, params, signature);
    }

    /**
     * Returns the first name matching the pattern, or null when nothing matches; with several
     * matches, which one comes first depends on the Set's iteration order.
     */
    private ObjectName getMBean(MBeanServerConnection mbeanConn, String queryStr) throws Exception
    {
        ObjectName mbean = null;
        ObjectName queryName = new ObjectName(queryStr);
        Set s = mbeanConn.queryNames(queryName, null);
        if (!s.isEmpty()) {
            mbean = (ObjectName) s.iterator().next();
        }
        return mbean;
    }
}
