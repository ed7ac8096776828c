/*
 * Reads a start/stop job command's parameters, registers where the job should execute, and then
 * checks that the requested process-control action is allowed for the target. Facts about the
 * target (admin server, node manager, local agent, remote-host monitoring, agent host) come from
 * ProcessControlHelper through the m_connection used by the executor. Job-execution parameters are
 * added before validation, and validation runs even if adding them failed. The result is a
 * two-element array of status then exit code.
 */
package oracle.sysman.as.pctl.pojo.job.command;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;

public class StartStopValidator extends FMWJobCommandExecutor
{
    /**
     * The initial status 5 and exit code 0 are returned only when the parameters were added and
     * validation passed.
     */
    @Override
    protected int[] executeJobCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        int status = 5;
        int exitCode = 0;
        /*
         * Extract command parameters
         */
        String targetName = (String) commandParameters.get("targetName");
        String targetType = (String) commandParameters.get("targetType");
        String command = (String) commandParameters.get("command");
        String startStopOption = (String) commandParameters.get("startStopOption");
        String customScript = (String) commandParameters.get("customScript");
        String switchToDefaultString = (String) commandParameters.get("switch_to_default_script");
        // A missing value or any text other than "true", in any case, leaves this false; "TRUE"
        // enables it, "yes" does not.
        boolean switchToDefault = (switchToDefaultString != null && switchToDefaultString.equalsIgnoreCase("true"));

        // Validation receives this action id derived from the command, not the raw command string.
        String actionId = PCSPojoUtil.getActionIdForCoomand(command);

        boolean isAdminServer = ProcessControlHelper.isAdminServer(targetName, targetType, m_connection);
        boolean isNmConfigured = ProcessControlHelper.isNodeManagerConfigured(targetName, targetType, m_connection);
        boolean isLocalAgentConfigured = ProcessControlHelper.isMonitoringAgentLocalToTarget(targetName, targetType, m_connection);
        boolean isRemoteHostMonitored = ProcessControlHelper.isMonitoredByRemoteHost(targetName, targetType, m_connection);

        Parameter[] params;
        List<Parameter> paramList = new ArrayList<Parameter>();
        String agentHost = ProcessControlHelper.getAgentHost(targetName, targetType, m_connection);
        
        /*
         * The job executes on the target itself when it is monitored by a
         * remote host, otherwise on the host of its agent.
         */
        if (isRemoteHostMonitored)
        {
            paramList.add(new Parameter("job_execution_target_name", targetName));
            paramList.add(new Parameter("job_execution_target_type", targetType));
        }
        else
        {
            paramList.add(new Parameter("job_execution_target_name", agentHost));
            paramList.add(new Parameter("job_execution_target_type", "host"));
        }
        // The list always holds two parameters, so toArray returns a new two-element array rather
        // than filling the one-element seed.
        params = paramList.toArray(new Parameter[1]);
        try
        {
            manager.addJobParams(m_connection, params);
        }
        catch (SQLException ee)
        {
            // This failure does not stop the method: validation still runs, and a validation
            // failure then replaces status 3 with 4 while the exit code stays 6.
            writeErrorMessage(PCSPojoUtil.getMessage("FPJ_ERROR_ADDING_JOB_PARAMS", new Object[] { targetName, targetType }), ee);
            exitCode = 6;
            status = 3;
        }

        /*
         * Validate the input; on failure the returned error message is written.
         */
        String errorMessage = PCSPojoUtil.validateProcessControlInput(targetName, targetType, actionId, startStopOption, customScript, isNmConfigured,
                isLocalAgentConfigured, isAdminServer, switchToDefault);
        if (errorMessage != null)
        {
            writeErrorMessage(errorMessage);
            exitCode = 6;
            status = 4;
        }
        else
        {
            // Written whenever validation passes, even if adding the job parameters failed above.
            writeInfoMessage("Validation successfull on target " + targetName + ":" + targetType);
        }
        return new int[] { status, exitCode };
    }

}
