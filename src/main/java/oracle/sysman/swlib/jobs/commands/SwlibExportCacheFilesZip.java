/*
 * Builds a zip archive of exported cache files on a remote host. It reads tmpDir, destHostName,
 * zipFileName, dirPath and srcDirs from the job parameters. It then fetches the exportHostCreds
 * credential for destHostName as a host target, and asks RemoteUtil.remoteZip to pack
 * tmpDir/metadata together with each tmpDir/srcDir into dirPath/zipFileName on that host. The
 * srcDirs job parameter and the tmpDir/metadata file are the ones SwlibExportCachePrereq produces.
 * Each handled failure returns {4, 21} and success returns {5, 0}.
 */
package oracle.sysman.swlib.jobs.commands;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

public class SwlibExportCacheFilesZip extends AbstractSwlibCommand implements
        LongRunningCommand {
    private static String TMP_DIR_PARAM = "tmpDir";
    private static String DEST_HOSTNAME_PARAM = "destHostName";
    private static String ZIP_FILE_NAME_PARAM = "zipFileName";
    private static String DIR_PATH_PARAM = "dirPath";
    private static String EXPORT_HOST_CREDS = "exportHostCreds";

    private static String SRC_DIRS_PARAM = "srcDirs";

    private String m_tmpDir = null;

    private String m_destHostName = null;

    private String m_zipFileName = null;

    private String m_dirPath = null;

    private String[] m_srcDirs = null;

    private void getInputParameters(HashMap commandParameters,
            CommandManager manager) throws Exception {
        m_tmpDir = getStringParamNullIfAbsent(commandParameters, TMP_DIR_PARAM,
                m_outputBuffer);
        m_destHostName = getStringParamNullIfAbsent(commandParameters,
                DEST_HOSTNAME_PARAM, m_outputBuffer);
        m_zipFileName = getStringParamNullIfAbsent(commandParameters,
                ZIP_FILE_NAME_PARAM, m_outputBuffer);
        m_dirPath = getStringParamNullIfAbsent(commandParameters,
                DIR_PATH_PARAM, m_outputBuffer);
        // srcDirs is an array parameter, so it is taken straight from the map and cast. A value of
        // another type throws ClassCastException, which the caller reports as {4, 21}.
        m_srcDirs = (String[]) commandParameters.get(SRC_DIRS_PARAM);
    }

    @Override
    protected int[] executeSwlibCommand(String commandName,
            HashMap commandParameters, CommandManager manager,
            ProvisionContext context) throws LocalizedException {
        // get input parameters
        EMCredentialReference exportHostCredRef = null;
        try {
            getInputParameters(commandParameters, manager);
        } catch (Exception e) {
            error(m_outputBuffer,
                    "Error getting parameters. Cause : " + e.getMessage(), e);
            return new int[] { 4, 21 };
        }

        // get cred for destHost
        try {
            // The credential is looked up against the destination host as a target of type "host",
            // the same lookup the export prerequisite uses.
            Target hostTarget = new Target(m_destHostName, "host");
            exportHostCredRef = manager.getCredentialReference(
                    EXPORT_HOST_CREDS, hostTarget);
        } catch (SQLException | CredentialException e) {
            error(m_outputBuffer, "Error getting credential "
                    + EXPORT_HOST_CREDS + " for given host. Cause : "
                    + e.getMessage(), e);
            return new int[] { 4, 21 };
        }

        // Slot 0 is reserved for the metadata file and each source directory is shifted up by one.
        // With tmpDir "/tmp/exp" and srcDirs {"a", "b"}, the array is {"/tmp/exp/metadata",
        // "/tmp/exp/a", "/tmp/exp/b"}.
        String[] fullPathSrcDirs = new String[m_srcDirs.length + 1];
        fullPathSrcDirs[0] = m_tmpDir + "/metadata";
        for (int i = 0; i < m_srcDirs.length; i++) {
            fullPathSrcDirs[i + 1] = m_tmpDir + "/" + m_srcDirs[i];
        }

        // do remote zip
        try {
            // The archive path is dirPath and zipFileName joined by "/". For example, dirPath
            // "/out" and zipFileName "c.zip" give "/out/c.zip".
            RemoteUtil.remoteZip(m_destHostName, exportHostCredRef, m_dirPath
                    + "/" + m_zipFileName, fullPathSrcDirs, m_outputBuffer,
                    false, m_tmpDir, s_log);
        } catch (Exception e) {
            error(m_outputBuffer, "Error zipping file. Cause : "
                    + e.getMessage(), e);
            return new int[] { 4, 21 };
        }

        return new int[] { 5, 0 };
    }
}
