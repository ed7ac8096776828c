package oracle.sysman.core.compliance.services.jobs;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.compliance.services.scapdsparser.AutoScap;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Job step of the job type UploadComplianceStandard, that the benchmark upload submits: it imports
 * the compliance standard plug-in file and the benchmark's configuration extension that the upload
 * wrote under the temporary folder's scapupload, over the job's repository connection, and writes
 * what the plug-in content holds to the job's output. It returns status 5 on success and 4 on any
 * exception; an output that can't be written changes neither.
 */
public class UploadComplianceStandardJob implements CommandExecutor, LongRunningCommand
{
    private static final Logger s_log = Logger.getLogger(UploadComplianceStandardJob.class);
    private static final String SCAP_UPLOAD_DIR = "/scapupload/";

    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        int stepStatus = 5;
        StringBuilder output = new StringBuilder();
        try
        {
            Connection conn = manager.getContextConnection();
            File tempLoc = EMMetadataServiceUtil.getTempDirectory(true);
            AutoScap autoScap = new AutoScap();
            autoScap.importPluginContentFile(tempLoc, conn);
            autoScap.importBenchmarkCE(tempLoc, conn);
            output.append("Compliance standard imported.\n");
            writePluginContentToBuffer(output, tempLoc.getAbsolutePath() + SCAP_UPLOAD_DIR);
        }
        catch (SQLException ex)
        {
            stepStatus = 4;
            output.append("Unable to get database connection.");
            s_log.log(Level.WARNING, "Unable to get database connection.", ex);
        }
        catch (Exception e)
        {
            stepStatus = 4;
            output.append("Error in uploading compliance standard, please check logs.");
            s_log.log(Level.WARNING, "Error in uploading compliance standard", e);
        }
        try
        {
            manager.writeOutput(output.toString());
        }
        catch (SQLException e)
        {
            s_log.log(Level.WARNING, "Unable to write the job output", e);
        }
        return new int[] { stepStatus, 0 };
    }

    /**
     * Appends the plug-in file that the upload wrote under the folder, and the files of its
     * configuration extension, standards and rules folders, one a line.
     */
    public static void writePluginContentToBuffer(StringBuilder sb, String location)
    {
        File pluginFile = new File(location, "gccompliance/scapPlugin.xml");
        if (!pluginFile.exists())
        {
            sb.append("Plugin file does not exist at ").append(pluginFile.getAbsolutePath()).append('\n');
            return;
        }
        sb.append("Plugin file: ").append(pluginFile.getAbsolutePath()).append('\n');
        for (String folder : new String[] { "ce", "standards", "rules" })
        {
            File[] files = new File(location, "gccompliance/stig/" + folder).listFiles();
            if (files == null || files.length == 0)
                sb.append("No files found in ").append(folder).append('\n');
            else
                for (File file : files)
                    sb.append(folder).append(": ").append(file.getName()).append('\n');
        }
    }
}
