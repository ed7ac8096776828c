/*
 * Declares the service contract for OS and engineered-system patching. It covers queries over
 * repository packages, advisories, channels and repo servers, and submission methods, four of
 * which take the deployment procedure parameter classes in this package. It also declares CSI save
 * and load calls and helpers for a temporary password file. Every method receives a
 * caller-supplied JDBC Connection except the two password-file members. The interface holds no
 * state beyond its implicitly public static final constants.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public interface OSPatchService
{
    // constants
    static final String EXADATA = "Oracle Database";
    static final String EXALYTICS = "Exalytics";
    /**
     * Same string that EngSystemDeploymentProcedureParams.getDPName returns.
     */
    static final String PROCEDURE_NAME = "PATCH_ENGINEERED_SYSTEM";
    /**
     * Built with File.separator, so where that is a slash this is /tmp, and the password file path
     * below becomes /tmp/em.oms.pass.tmp.
     */
    static final String TMP_DIR = File.separator + "tmp";
    static final String PASSWORD_FILE = TMP_DIR + File.separator + "em.oms.pass.tmp";
    /**
     * Nine-character POSIX permission string in the form PosixFilePermissions.fromString accepts:
     * owner read and write, no access for group or others.
     */
    static final String PASSWORD_FILE_PERMS = "rw-------";
    /**
     * Execution mode values; EngSystemDeploymentProcedureParams stores its execution mode as a
     * plain String without checking it against these.
     */
    static final String EXEC_MODE_PARALLEL = "parallel";
    static final String EXEC_MODE_SERIAL = "serial";

    // methods
    public OSPackageRepoData getOSPackageRepoData(Connection conn, String hostGUID);
    public OSPackage[] getNonCompliantPackages(Connection conn, OSPackageRepoData repoData, String hostname);
    public String[] getRepoGUIDs(Connection repository, String repoGUID);
    public String submitDeploymentProcedure(Connection conn,
                                            OSPatchingDeploymentProcedureParams dpParams);
    public String submitRegisterHostDeploymentProcedure(Connection conn,
                                                        RegisterHostDeploymentProcedureParams dpParams);
    public String submitDownloadULNChannelsDeploymentProcedure(Connection conn,
                                                               DownloadULNChannelsDeploymentProcedureParams dpParams);
    /**
     * Takes the base parameter type, so only targets and a schedule reach it through this
     * signature.
     */
    public String submitRestoreDeploymentProcedure(Connection conn, DeploymentProcedureParams dpParams);
    public String submitRecommendationEngineJob(Connection conn, String translation, String configCollection);
    public List<OSPackageRepoChannelInfo> getOSPackageRepoChannelInfo(Connection conn);

    public List<AdvisoryData> getAdvisories(Connection conn, String advisoryType);
    public List<OSPackage> getPackagesInAdvisory(Connection conn, String advid, String hostGuid);
    public void saveCSI(Connection conn, String hostGUID, String csi);
    public String loadCSI(Connection conn, String hostGUID);
    public List<RepoServer> loadRepoServers(Connection conn);
    public String getSpaceAvailableForHost(Connection conn, String hostGUID);
    public List<OSPackageRepoChannelInfo> getCustomRepoChannels(Connection conn);
    public List<OSPackageRepoChannelInfo> getULNRepoChannels(Connection conn);
    public String submitAddCustomChannel(Connection conn, String repoID, String username);
    public void deleteRepo(Connection conn, List<String> repoNames, String deleteSharedDir);
    public List<String> submitRefreshCustomRepos(Connection conn, List<OSPackageRepoChannelInfo> repos);
    public void submitCleanDirJob(Connection conn, String username, EMCredentialReference credRef, String dir);
    public List<OSPackageChannelInfo> getULNChannels(Connection conn, String username, String key);

    public Object getPasswordFileLock();

    /**
     * Declares IOException, so callers must handle a failure to create the file.
     */
    public File createPasswordFile(String value, String source) throws IOException;
}
