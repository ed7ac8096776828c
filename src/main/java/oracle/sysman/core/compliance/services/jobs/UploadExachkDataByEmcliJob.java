/*
 * Loads an XML file from the metadata temp directory and passes its text, with the job's database
 * connection, to ExachkParser for parsing and import. Progress is written through an
 * ExachkJobOutput, and any Exception ends as status 4 rather than propagating.
 */
package oracle.sysman.core.compliance.services.jobs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.compliance.services.exachkparser.ExachkJobOutput;
import oracle.sysman.core.compliance.services.exachkparser.ExachkParser;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

public class UploadExachkDataByEmcliJob implements
        CommandExecutor, LongRunningCommand {

    private Connection conn;

    /**
     * A relative file path appended directly to the temp directory's absolute path, so a temp
     * directory of /tmp/em gives /tmp/em/ahfupload/file.xml.
     */
    private static final String AHF_COMPLIANCE_OUTPUT_TMP_DIR = "/ahfupload/file.xml";

    public int[] executeCommand(String string, HashMap hm,
            CommandManager manager) {
        ExachkJobOutput jobOutput = null;
        // Stays 5 only if every step completes; each catch sets it to 4, and it is returned as the
        // first element with 0 as the second.
        int stepStatus = 5;
        if (manager.getSupportLogger().isFineEnabled())
            manager.getSupportLogger().fine("In UploadExachkDataByEmcliJob ");
        try {
            conn = manager.getContextConnection();


            jobOutput = new ExachkJobOutput(manager);
            File tempLoc = EMMetadataServiceUtil.getTempDirectory(true);
            String rawData = "";
            String tempFileLoc =
                tempLoc.getAbsolutePath() + AHF_COMPLIANCE_OUTPUT_TMP_DIR;
            // Reads the whole file into memory and decodes it with the platform default charset; a
            // missing file raises an IOException, which the generic catch below handles.
            rawData =
                    new String(Files.readAllBytes(Paths.get(tempFileLoc)));
            ExachkParser.parseAndImportExachkXml(rawData, jobOutput, conn);
            jobOutput.writeOutput("Exachk monitoring completed successfully.");
        } catch (SQLException ex) {
            stepStatus = 4;
            // jobOutput is still null when the failure came from getContextConnection, so the
            // output write is skipped and only the log records it.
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
        return new int[] { stepStatus, 0 };
    }
}
