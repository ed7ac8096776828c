/*
 * Runs the Exachk version check and then checkandRedployCE against the job's database connection,
 * reporting through an ExachkJobOutput and returning status 5 on success or 4 when any step
 * throws.
 */
package oracle.sysman.core.compliance.services.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.core.compliance.services.exachkparser.ExachkJobOutput;
import oracle.sysman.core.compliance.services.exachkparser.ExachkVersionMonitor;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

public class ValidateUploadExachkDataJob implements
        CommandExecutor, LongRunningCommand {

    /**
     * Overwritten on every executeCommand call with the connection taken from the CommandManager.
     */
    private Connection conn;


    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager)
     */
    public int[] executeCommand(String string, HashMap hm,
            CommandManager manager) {
        ExachkJobOutput jobOutput = null;
        int stepStatus = 5;
        if (manager.getSupportLogger().isFineEnabled())
            manager.getSupportLogger().fine("In ValidateUploadExachkDataJob ");
        try {
            conn = manager.getContextConnection();
            jobOutput = new ExachkJobOutput(manager);
            // monitorVersion must finish before checkandRedployCE runs; if it throws, the second
            // call is skipped and control goes straight to a catch block.
            new ExachkVersionMonitor().monitorVersion(conn, jobOutput);
            new ExachkVersionMonitor().checkandRedployCE(conn, jobOutput);
            jobOutput.writeOutput("Exachk monitoring completed successfully.");
        } catch (SQLException ex) {
            stepStatus = 4;
            // Null when getContextConnection itself failed, so only the log gets the message.
            if (jobOutput != null)
                jobOutput.writeOutput("Unable to get database connection.");
            manager.getSupportLogger().warning("Unable to get database connection.",
                    ex.getCause());
        } catch (Exception e) {
            stepStatus = 4;
            if (jobOutput != null)
                jobOutput.writeOutput("Error in monitoring exachk version, please check logs.");
            manager.getSupportLogger().warning("Error in monitoring exachk version, please check logs.",
                    new Object[] { e.getMessage() });
        }
        // The second element is always 0; only the first varies, between 5 and 4.
        return new int[] { stepStatus, 0 };
    }


}
