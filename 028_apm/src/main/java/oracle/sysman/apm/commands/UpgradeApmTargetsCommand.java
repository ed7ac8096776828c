/*
 * Runs a job command that upgrades the targets of the type given in the "target_type" parameter
 * through APMUtils.upgradeTarget, and reports the outcome as a two-element array of command status
 * followed by exit code.
 */
package oracle.sysman.apm.commands;

import java.util.HashMap;

import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class UpgradeApmTargetsCommand implements CommandExecutor
{

    private final static LoggerWrapper m_log = LoggerWrapper
            .getInstance(UpgradeApmTargetsCommand.class.getPackage().getName());

    @SuppressWarnings("rawtypes")
    @Override
    public int[] executeCommand(String p_commandName, HashMap p_commandParameters,
            CommandManager p_commandManager)
    {

        m_log.debug("Executing Upgrade EM Application Performance Management Credentials Command...");

        // Return values.
        int l_exitCode = 0;
        // A successful run returns status 5 with exit code 0, and the catch block replaces both
        // values.
        int l_commandStatus = 5;
        // If the key is absent, the HashMap returns null, and that null is passed on to
        // upgradeTarget.
        String l_targetType = (String) p_commandParameters
                .get("target_type");

        try
        {

            APMUtils.upgradeTarget(l_targetType);
        }
        catch (Exception a_exception)
        {
            m_log.error("Error when upgrading target " + l_targetType, a_exception);
            // Any exception is logged and turned into status 4 with exit code 5 rather than
            // rethrown to the job framework.
            l_commandStatus = 4;
            l_exitCode = 5;
            return new int[] { l_commandStatus, l_exitCode };
        }

        m_log.debug("Finished Upgrade EM Application Performance Management Credentials Command...");

        return new int[] { l_commandStatus, l_exitCode };
    }

};
