/*
 * Runs as an agent job command that registers a manager with a server. It reads the manager name,
 * server name, host and port from the command parameters and loads them into a CammmgrGCRegister
 * with agent enablement off. It then makes up to five connection tests, each one after a
 * one-minute wait, and calls addCammmgr only after a test succeeds. Progress goes to the job
 * output through the CommandManager. The result is a two-element array: a status, then a flag that
 * is 1 only when every connection attempt failed.
 */
package oracle.sysman.emas.model.cammmgr.jobs.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.cammmgr.CammmgrGCRegister;

public class CammmgrGCRCommand implements CommandExecutor {

    private static Connection dbCon;

    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.cammmgr.CammmgrMsg";
    /**
     * Loaded once per instance in the client locale; it supplies only the two localized
     * registration result messages.
     */
    private ResourceBundle m_rscBundle = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());

    /**
     * @param commandName : name of command running in agent
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {

        // Stays 4 on every exit path except a successful addCammmgr, which sets it to 5.
        int status = 4;
        CammmgrGCRegister cammmgrGCRegister = new CammmgrGCRegister();

        String ocammManagerName = (String) commandParameters.get("ocammManagerName");
        String serverName = (String) commandParameters.get("serverName");
        String hostName = (String) commandParameters.get("hostName");
        String portNumber = (String) commandParameters.get("portNumber");
        cammmgrGCRegister.setManagerName(ocammManagerName);
        cammmgrGCRegister.setServerName(serverName);
        cammmgrGCRegister.setHostName(hostName);
        cammmgrGCRegister.setPort(portNumber);
        // Agent enablement is always off for registrations made by this command.
        cammmgrGCRegister.setEnableAgent(Boolean.parseBoolean("false"));
        
        // The sleep comes before each test, so even the first attempt waits a minute; a manager
        // that never answers holds the job for about five minutes.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(60 * 1000L);
            }
            catch (InterruptedException ie) {
                // An interrupted sleep is reported and the job stops without registering.
                writeOutput(manager, ie.getMessage());
                // Restores the interrupt flag that the catch cleared, so code further up can still
                // see the interruption.
                Thread.currentThread().interrupt();
                return new int[] {status, 0};
            }

            writeOutput(manager, "Connecting to ADP Manager...");
            if (cammmgrGCRegister.testConnection()) {
                writeOutput(manager, "Successfully connected to ADP Manager");
                break;
            }
            else if (i == 4) {
                writeOutput(manager, "Failed to connect to ADP Manager.");
                return new int[] {status, 1};
            }
            else {
                writeOutput(manager, "Unable to connect to ADP Manager, retrying...");
            }

        }
        
        // Reached only after a successful connection test, because the loop either breaks on
        // success or returns.
        if (cammmgrGCRegister.addCammmgr()) {
            writeOutput(manager, m_rscBundle.getString("ADPREGISTERSUCCESS"));
            status = 5;
        }
        else {
            writeOutput(manager, m_rscBundle.getString("ADPREGISTERUNSUCCESS"));
        }

        return new int[] {status, 0};
    }

    /**
     * An SQLException while writing output is printed and ignored, so a failed progress message
     * never stops the job.
     */
    private void writeOutput(CommandManager manager, String outputString) {
        try {
            manager.writeOutput(outputString);
        }
        catch (SQLException sqlEx) {
            sqlEx.printStackTrace();
        }
    }

}
