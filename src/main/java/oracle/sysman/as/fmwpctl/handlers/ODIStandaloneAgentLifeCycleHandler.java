/*
 * Runs start, shutdown or restart on one component through OPMN MBeans. preValidate must run first
 * on the same instance: it finds the register MBean, picks the OPMN MBean whose name key matches
 * the instance segment of the target path, and stores it in opmnMBean. It also rejects actions
 * that the current state makes pointless. handleProcessControl invokes the matching operation with
 * the component name, the last path segment, and only posts a progress or error message. The final
 * success or failure is settled by postValidate, which reads the state again through
 * getCurrentStatus and may wait while the state is transitional.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Handles ODI Standalone Agent start/stop.
 * The registered MBean of type = register would be searched for and then using the operations on this MBean, the registered OPMN
 * MBeans' names are retrieved. Using this list, the related OPMN MBean for the current target is searched for. If found, the OPMN
 * operations are called to do the start/stop operation in the handleProcessControl method.
 *
 */
public class ODIStandaloneAgentLifeCycleHandler extends AbstractLifeCycleHandler
{

    private static final Logger s_log    = Logger.getLogger(ODIStandaloneAgentLifeCycleHandler.class);
    /**
     * Set only in preValidate and read by the later steps, which therefore rely on preValidate
     * having run on this instance.
     */
    private ObjectName          opmnMBean;

    /**
     * Locates the OPMN MBean for the target and checks the current component status against the requested action.
     */
    @Override
    public ProcessControlStatus preValidate(Map<String, Object> map)
    {
        super.preValidate(map);
        // For a target "/d/inst1/agent1" the component is "agent1", and getInstanceName yields
        // "inst1".
        final String componentName = this.targetName.substring(this.targetName.lastIndexOf("/") + 1);

        try
        {
            final ObjectName registeredMBean = getRegisteredMBeanForWAS(this.mBeanServerConn);
            // Both lookup helpers log their own exceptions and return null, so each missing MBean
            // gets its own message and an early return.
            if (registeredMBean == null)
            {
                displayStatusFailed("REGISTERED_WAS_MBEAN_NOT_FOUND", null);
                return this.pctlStatus;
            }

            this.opmnMBean = getOpmnMBeanForTarget(this.mBeanServerConn, registeredMBean, this.targetName);
            if (this.opmnMBean == null)
            {
                final Object[] resBundleParams =
                    { this.targetName };
                displayStatusFailed("REGISTERED_OPMN_MBEAN_NOT_FOUND", resBundleParams);
                return this.pctlStatus;
            }

            // This call may block for about a minute while the state is neither ALIVE nor DOWN.
            final String status1 = getCurrentStatus(this.mBeanServerConn, this.opmnMBean, componentName);

            // "start" is compared case-sensitively, but shutdown and restart are not; ALIVE is
            // matched ignoring case, while DOWN must match exactly.
            if ("start".equals(this.actionId) && status1.equalsIgnoreCase("ALIVE"))
            {
                displayStatusFailed("COMPONENT_ALREADY_UP", null);
            }
            else if ("shutdown".equalsIgnoreCase(this.actionId) && status1.equals("DOWN"))
            {
                displayStatusFailed("COMPONENT_ALREADY_DOWN", null);
            }
            else if ("restart".equalsIgnoreCase(this.actionId))
            {
                if (status1.equals("DOWN"))
                {
                    displayStatusFailed("COMPONENT_DOWN_NO_RESTART", null);
                }
                else if (!status1.equalsIgnoreCase("ALIVE"))
                {
                    displayStatusFailed("COMPONENT_NOT_RUNNING_NO_RESTART", null);
                }
            }
            else if (!"start".equals(this.actionId) && !"shutdown".equalsIgnoreCase(this.actionId))
            {
                final Object[] resBundleParams =
                    { displayNameForAction(), this.targetName };
                displayStatusFailed("OPERATION_NOT_SUPPORTED", resBundleParams);
            }
        }
        catch (final Exception ee)
        {
            // An exception here is logged and the returned status marks the check as failed.
            s_log.severe("Error in preValidate() :" + ee.getMessage(), ee);
            final String errorMsg = PCTLUtil.handleException(ee);
            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]
            { displayNameForAction(), this.targetName, errorMsg });
        }
        return this.pctlStatus;
    }

    /**
     * Invokes the OPMN operation for the action on the component.
     */
    @Override
    public void handleProcessControl(Map<String, Object> map)
    {
        // The same component name as in preValidate, recomputed from the target path.
        final String componentName = this.targetName.substring(this.targetName.lastIndexOf("/") + 1);
        try
        {
            String message = "";
            // An action outside the three yields a null operation name; preValidate has already
            // marked such actions failed.
            final String operation = getOperationForActionId(this.actionId);
            CompositeData[] retData = (CompositeData[])JMXUtil.invokeOperation(this.mBeanServerConn, this.opmnMBean, operation,
                                                                               new Object[]
                                                                               { componentName }, new String[]
                                                                               { String.class.getName() });
            // Only the first returned entry is read; its operationState chooses between a progress
            // message and an error, and its message text is shown either way.
            if ((retData == null) || (retData.length == 0))
            {
                displayStatusFailed("OPERATION_INVOKED_NO_RESULT", new Object[]
                { operation });
                return;
            }

            CompositeData data = retData[0];
            String state = (String)data.get("operationState");
            message = (String)data.get("message");
            // Success only posts a progress message; the completed status is set later by
            // postValidate after it rechecks the state.
            if ("SUCCEEDED".equals(state))
            {
                displayProgressMessage(message);
            }
            else
            {
                displayErrorMessage(message);
            }
        }
        catch (final Exception e)
        {
            s_log.severe("Exception in ODIStandaloneAgentTask...", e);
            final String errorMsg = PCTLUtil.handleException(e);
            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]
            { displayNameForAction(), this.targetName, errorMsg });

        }
    }

    private String getOperationForActionId(String actionId)
    {
        String operation = null;
        if ("start".equals(actionId))
        {
            operation = "startProcess";
        }
        else if ("shutdown".equalsIgnoreCase(actionId))
        {
            operation = "stopProcess";

        }
        else if ("restart".equalsIgnoreCase(actionId))
        {
            operation = "restartProcess";
        }
        return operation;
    }

    /**
     * Checks that the component reached the status expected for the action.
     */
    @Override
    public ProcessControlStatus postValidate(Map<String, Object> map)
    {
        super.postValidate(map);
        final String componentName = this.targetName.substring(this.targetName.lastIndexOf("/") + 1);
        try
        {
            // Stays false for any action outside the three, which is then reported as
            // OPERATION_FAILED; restart, like start, expects ALIVE.
            boolean operationStatus = false;
            if ("start".equals(this.actionId))
            {
                operationStatus = getCurrentStatus(this.mBeanServerConn, this.opmnMBean, componentName).equals("ALIVE");
            }
            else if ("shutdown".equalsIgnoreCase(this.actionId))
            {
                operationStatus = getCurrentStatus(this.mBeanServerConn, this.opmnMBean, componentName).equals("DOWN");
            }
            else if ("restart".equalsIgnoreCase(this.actionId))
            {
                operationStatus = getCurrentStatus(this.mBeanServerConn, this.opmnMBean, componentName).equals("ALIVE");
            }
            if (operationStatus)
            {
                displayStatusSucceeded("OPERATION_COMPLETED", new Object[]
                { displayNameForAction(), this.targetName });
            }
            else
            {
                displayStatusFailed("OPERATION_FAILED", new Object[]
                { displayNameForAction(), this.targetName });
            }
        }
        catch (final Exception e)
        {
            s_log.severe("Exception in ODIStandaloneAgentTask...", e);
            final String errorMsg = PCTLUtil.handleException(e);
            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]
            { displayNameForAction(), this.targetName, errorMsg });

        }
        return this.pctlStatus;
    }

    private ObjectName getRegisteredMBeanForWAS(MBeanServerConnection mbeanConn)
    {
        try
        {
            // Takes the first match of a wildcard query on the register domain; with several
            // matches, the one chosen depends on the set's iteration order.
            final Set<ObjectInstance> instances = mbeanConn.queryMBeans(new ObjectName("oracle.as.management.mbeans.register:type=register,*"),
                                                                        null);
            if ((instances == null) || instances.isEmpty())
            {
                throw new Exception("No registered mbean of 'type=register' found for WAS target");
            }
            final ObjectInstance registeredInst = instances.iterator().next();
            if (registeredInst == null)
            {
                throw new Exception("No registered mbean of 'type=register' found for WAS target");
            }
            return registeredInst.getObjectName();
        }
        catch (final Exception e)
        {
            s_log.severe("Exception in ODIStandaloneAgentTask::getRegisteredMBeanForWAS()...", e);
            // Every failure, including the not-found cases thrown above, is logged and turned into
            // null for preValidate to report.
            return null;
        }
    }

    private ObjectName getOpmnMBeanForTarget(MBeanServerConnection mbeanConn, ObjectName registeredMBean, String target)
    {
        try
        {
            // This attribute lists the OPMN MBean names known to the register MBean; an absent or
            // empty list is treated like no match.
            final ObjectName[] opmnMbeans = (ObjectName[])JMXUtil.getAttributeValue(mbeanConn, registeredMBean,
                                                                                    "RegisteredOpmnMBeanNames");

            if ((opmnMbeans == null) || (opmnMbeans.length == 0))
            {
                throw new Exception("No registered opmn mbean found for target " + target);
            }
            // Example: target "/d/inst1/agent1" matches an ObjectName whose key property name is
            // inst1.
            for (final ObjectName obj : opmnMbeans)
            {
                // The "name" key property must equal the instance name exactly.
                if (getInstanceName(target).equals(obj.getKeyProperty("name")))
                {
                    return obj;
                }
            }
            throw new Exception("No registered opmn mbean found for target " + target);

        }
        catch (final Exception e)
        {
            s_log.severe("Exception in ODIStandaloneAgentTask::getOpmnMBeanForTarget()...", e);
            // A target without any "/" makes getInstanceName index out of range, and that also
            // ends here as null.
            return null;
        }

    }

    /**
     * Queries the status of the component, retrying up to six more times at 10 second intervals until it is ALIVE or
     * DOWN, and returns the last status read.
     */
    private String getCurrentStatus(MBeanServerConnection mbeanConn, ObjectName opmnMBean, String componentName) throws Exception
    {
        String status = getStatus(mbeanConn, opmnMBean, componentName);
        int i = 0;
        // A null state from getStatus makes equals throw NullPointerException, which propagates to
        // the caller's catch.
        while ((i <= 5) && !status.equals("ALIVE") && !status.equals("DOWN"))
        {
            try
            {
                Thread.sleep(10 * 1000);
            }
            catch (final InterruptedException ie)
            {
                // An interrupted sleep is logged, and polling continues with the next read.
                s_log.info("Ignore...");
            }
            status = getStatus(mbeanConn, opmnMBean, componentName);
            i++;
        }
        return status;
    }

    private String getStatus(MBeanServerConnection mbeanConn, ObjectName opmnMBean, String componentName) throws Exception
    {
        // getStatus is invoked with the component name as its single String argument; only the
        // first entry's "state" is returned, and a null or empty result raises an exception
        // instead.
        CompositeData[] retData = (CompositeData[])JMXUtil.invokeOperation(mbeanConn, opmnMBean, "getStatus", new Object[]
        { componentName }, new String[]
        { String.class.getName() });
        if ((retData == null) || (retData.length == 0))
        {
            throw new Exception("Failed to get status");
        }
        CompositeData data = retData[0];
        String state = (String)data.get("state");
        return state;
    }

    /**
     * Returns the second-to-last "/"-separated segment; split drops trailing empty strings, so
     * "/d/inst1/agent1/" still gives "inst1".
     */
    private String getInstanceName(String target)
    {
        final String[] strs = target.split("/");
        return strs[strs.length - 2];
    }
}
