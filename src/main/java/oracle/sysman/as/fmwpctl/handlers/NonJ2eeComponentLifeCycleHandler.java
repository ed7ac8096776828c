/*
 * Starts, stops or restarts a non-J2EE component through PCSHelper. preValidate first reads the
 * component's status as an integer, where 0 counts as down and 1 as up; for web cache targets an
 * admin status is folded in. If that read throws, it falls back to the component's getStatus
 * operation and maps a DOWN or ALIVE state to 0 or 1. The resulting value rejects actions that
 * would change nothing. handleProcessControl then runs the matching process operation and reports
 * from the first result entry.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.Map;

import javax.management.openmbean.CompositeData;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pcs.PCSHelper;
import oracle.sysman.emSDK.util.logging.Logger;

public class NonJ2eeComponentLifeCycleHandler extends AbstractLifeCycleHandler
{
    private static final Logger s_log = Logger.getLogger(NonJ2eeComponentLifeCycleHandler.class);

    @Override
    public ProcessControlStatus preValidate(Map<String, Object> map)
    {
        super.preValidate(map);

        // The value -1 remains only when no lookup yields a status; it matches no rejection below,
        // so the action is allowed to proceed.
        int status = -1;
        boolean metricsFailed = false;

        try
        {
            status = PCSHelper.getStatus(this.targetName, this.targetType, this.mBeanServerConn);
            if ("oracle_webcache".equals(this.targetType))
            {
                final int adminstatus = PCSHelper.getStatusForWebCache(this.targetName, this.targetType, this.mBeanServerConn);

                // treated as down only if both statuses are down
                if ("shutdown".equals(this.actionId) || "restart".equals(this.actionId))
                {
                    // Example: shutdown with admin status 0 and status 1 gives 1, so the component
                    // is not rejected as already down.
                    if ((adminstatus == 0) && (status == 0))
                    {
                        status = 0;
                    }
                    else
                    {
                        status = 1;
                    }
                }
                // treated as up only if both statuses are up
                if ("start".equals(this.actionId))
                {
                    // Example: start with admin status 1 and status 0 gives 0, so the start goes
                    // ahead; actions other than start, shutdown and restart leave status
                    // unchanged.
                    if ((adminstatus == 1) && (status == 1))
                    {
                        status = 1;
                    }
                    else
                    {
                        status = 0;
                    }

                }
            }
        }
        catch (final Exception me)
        {
            s_log.severe(PCTLUtil.getMessage("EXCEPTION_GETTING_STATE"), me);
            metricsFailed = true;
        }

        // If getStatusForWebCache throws after getStatus succeeded, status already holds the plain
        // value; the fallback replaces it only when it reports DOWN or ALIVE.
        if (metricsFailed)
        {
            try
            {
                final CompositeData[] result = PCSHelper.performNonJ2eeComponentOperation(this.mBeanServerConn, this.targetName,
                                                                                          this.targetType, "getStatus");
                // Only the first result entry's "state" is read; a null or empty array throws here
                // and is logged, leaving status as it was.
                final String state = (String)result[0].get("state");
                if ("DOWN".equals(state))
                {
                    status = 0;
                }
                else if ("ALIVE".equals(state))
                {
                    status = 1;
                }
            }
            catch (final Exception ee)
            {
                s_log.severe(PCTLUtil.getMessage("EXCEPTION_GETTING_STATE"), ee);
            }
        }

        // Comparisons are case-sensitive, and an action other than these three is never rejected
        // here.
        if ("shutdown".equals(this.actionId) && (status == 0))
        {
            displayStatusFailed("COMPONENT_ALREADY_DOWN");
        }
        else if ("start".equals(this.actionId) && (status == 1))
        {
            displayStatusFailed("COMPONENT_ALREADY_UP");
        }
        else if ("restart".equals(this.actionId) && (status == 0))
        {
            displayStatusFailed("COMPONENT_DOWN_NO_RESTART");
        }

        return this.pctlStatus;
    }

    @Override
    public void handleProcessControl(Map<String, Object> map)
    {
        try
        {
            final String operation = getMBeanOperationForActionId(this.actionId);
            final CompositeData[] result = PCSHelper.performNonJ2eeComponentOperation(this.mBeanServerConn, this.targetName,
                                                                                      this.targetType, operation);

            // A null or empty result is reported as OPMN_DOWN rather than as an error from the
            // call.
            if ((result == null) || (result.length == 0))
            {
                displayStatusFailed("OPMN_DOWN", new Object[]
                { displayNameForAction(), this.targetName });
                return;
            }

            final String operationState = (String)result[0].get("operationState");
            // Only the first entry's operationState counts; any value other than FAILED, including
            // null, is reported as success.
            if ("FAILED".equals(operationState))
            {
                final String msg = (String)result[0].get("message");
                displayErrorMessage(msg);
            }
            else
            {
                displayStatusSucceeded("PCS_OPERATION_SUCCESS_STATUS", new Object[]
                { displayNameForAction(), this.targetName });
            }
        }
        catch (final Exception e)
        {
            s_log.severe(PCTLUtil.getMessage("EXCEPTION_WHILE", new Object[]
            { displayNameForAction(), this.targetName }), e);
            displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]
            { displayNameForAction(), this.targetName, PCTLUtil.handleException(e) });
        }
    }

    /**
     * Returns null for any action other than the three exact, case-sensitive ids.
     */
    private String getMBeanOperationForActionId(String actionId)
    {
        String operation = null;
        if ("start".equals(actionId))
        {
            operation = "startProcess";
        }
        else if ("shutdown".equals(actionId))
        {
            operation = "stopProcess";
        }
        else if ("restart".equals(actionId))
        {
            operation = "restartProcess";
        }
        return operation;
    }
}
