/*
 * Command-line driver that opens a JDBC connection from the first three arguments and sets up the
 * configuration manager, connection service and security context. It then runs one OSPatchService
 * call chosen by the fourth argument. Host operations first resolve the host name and two
 * credential names to GUIDs with single-value SQL lookups and wrap them in one OSPatchingTarget.
 * Results and errors go to standard output, and a failed lookup prints an error and returns. Only
 * the presence of four arguments is checked; every operation reads its further arguments by fixed
 * index.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.tools;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.BundledPayloadData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.DeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.DownloadULNChannelsDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.EngSystemDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackage;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageChannelInfo;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageRepoData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchingDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchingTarget;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.RegisterHostDeploymentProcedureParams;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.RepoServer;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.pp.pa.ospatch.OSPatchUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class OSPatchServiceTool {

    public static final String OP_REG_HOST = "regHost";
    public static final String OP_DOWNLOAD_CHANNELS = "downloadChannels";
    public static final String OP_PATCH_HOST = "patchHost";
    public static final String OP_RESTORE_HOST = "restoreHost";
    public static final String OP_SAVE_CSI = "saveCSI";
    public static final String OP_LOAD_CSI = "loadCSI";
    public static final String OP_CHECK_COMPLIANCE = "checkCompliance";
    public static final String OP_LIST_REPO_SERVERS = "listRepoServers";
    public static final String OP_LIST_ULN_CHANNELS = "listUlnChannels";
    public static final String OP_UPDATE_REC_ENG = "updateRecEng";
    public static final String OP_SUBMIT_PATCHING_DP = "submitPatchingDP";

    /**
     * usage() prints this list, while main compares against the constants directly, so a new
     * operation has to be added both here and in main's dispatch.
     */
    public static String[] OPERATIONS =
    { OP_REG_HOST,
      OP_DOWNLOAD_CHANNELS,
      OP_PATCH_HOST,
      OP_RESTORE_HOST,
      OP_SAVE_CSI,
      OP_LOAD_CSI,
      OP_CHECK_COMPLIANCE,
      OP_LIST_REPO_SERVERS,
      OP_LIST_ULN_CHANNELS,
      OP_UPDATE_REC_ENG,
      OP_SUBMIT_PATCHING_DP };

    /**
     * Returns column 1 of the first row, or null when there is no row. The statement is not closed
     * if the query throws.
     */
    private static String getSingleValue(Connection conn, String query, String param)
            throws Exception {
        String ret = null;

        PreparedStatement pStmt = null;
        ResultSet rs = null;

        pStmt = conn.prepareStatement(query);
        // Binds the lookup value to the first placeholder, so every query passed here must have
        // exactly one.
        pStmt.setString(1, param);
        rs = pStmt.executeQuery();
        if (rs.next()) {
            ret = rs.getString(1);
        } else {
            // A miss is printed and null is returned. Each caller in main checks for null before
            // using the value.
            System.out.println("Cannot find " + param);
        }
        JDBCUtil.close(pStmt, rs);
        return ret;
    }

    /**
     * Prepares the services that the OSPatchService calls in main run under. The configuration
     * manager is initialised in JUnit mode with a key file and registered. A user info object is
     * built, and the connection service is initialised, key-verified and registered. The
     * repository configuration is then loaded through that connection service, and finally the
     * security context is set. It runs before main obtains the service.
     */
    private static void init(String username) throws Exception {
         ConfigManager configManager = new ConfigManager();

         configManager.setJUnitMode(true);
         // The key file is looked up in the directory named by T_WORK. If the variable is unset,
         // concatenation yields the path "null/emkey.ora".
         ConfigManager.setKeyFile(System.getenv("T_WORK") + File.separator + "emkey.ora");
         configManager.init();
         
         // Save the instance of the ConfigManager so that it can be used by as an EMService.
         EMServiceUtil.setEMService(ConfigManager.class.getName(), configManager);
         
         // Setup the EMUserInfo instance and EMSecurityContext instance again so that these will be
         // available.
         EMUserInfo userInfo = new EMUserInfo();
         // The database user name is upper-cased for the user info, so "admin" becomes "ADMIN".
         userInfo.setEMUser(username.toUpperCase());
         userInfo.setContextType(EMUserInfo.ContextType.LOADER);
         
         ConnectionService connectionService = new ConnectionService();
         connectionService.init();
         connectionService.verifyEmKey();
         
         // Save the instance of the ConnectionService so that it can be used as an EMService.
         EMServiceUtil.setEMService(ConnectionService.class.getName(), connectionService);
         
         // Receives the already initialised and verified connection service, so it has to come
         // after connectionService.init().
         configManager.initReposConfig(connectionService);
         
         EMSecurityContext securityContext = new EMSecurityContext(userInfo);
         
         // Setup the EMSecurityContext instance again so that it will be available.
         EMSecurityContext.setSecurityContext(securityContext);
    }

    /**
     * Entry point. It dispatches on args[3], and every branch after the shared setup either prints
     * a result or prints an error and returns.
     */
    public static void main(String args[]) throws Exception {
        // This is the only argument-count check. The optional arguments are read by index, so a
        // command line that is too short for its operation fails with
        // ArrayIndexOutOfBoundsException.
        if (args.length < 4) {
            usage();
            return;
        }

        final String user = args[0];
        final String pass = args[1];
        final String connStr = args[2];
        final String op = args[3];

        Class.forName("oracle.jdbc.OracleDriver");
        // The connection spec is appended to the thin-driver prefix, so "host1:1521:db1" becomes
        // "jdbc:oracle:thin:@host1:1521:db1".
        final String fullConnStr = "jdbc:oracle:thin:@" + connStr;
        final Connection conn = DriverManager.getConnection(fullConnStr, user, pass);

        // Init ConfigManager
        OSPatchServiceTool.init(user);
        OSPatchService service = OSPatchUtil.getOSPatchService();

        System.out.println("");
        System.out.println("");
        System.out.println("    Calling into OSPatchService...");
        System.out.println("");
        System.out.println("");

        // These four operations act on one host and share args[4] as the host name, args[5] as the
        // normal credential name and args[6] as the privileged credential name.
        if (op.equals(OP_REG_HOST) || op.equals(OP_DOWNLOAD_CHANNELS) || op.equals(OP_RESTORE_HOST) ||
            op.equals(OP_SUBMIT_PATCHING_DP)) {
            final String targetName = args[4];
            final String normCred = args[5];
            final String privCred = args[6];

            // The rownum limit keeps the lookup to a single row, because several OS component rows
            // can share a host name.
            final String targetGuid =
                getSingleValue(conn,
                               "SELECT target_guid" + " FROM mgmt$os_components " + " WHERE host = ? AND rownum < 2",
                               targetName);
            final String normCredGuid =
                getSingleValue(conn, "SELECT cred_guid" + " FROM em_nc_creds " + " WHERE cred_name = ?", normCred);
            final String privCredGuid =
                getSingleValue(conn, "SELECT cred_guid" + " FROM em_nc_creds " + " WHERE cred_name = ?", privCred);

            System.out.println("Using targetGuid:   " + targetGuid + " (" + targetName + ")");
            System.out.println("Using normCredGuid: " + normCredGuid + " (" + normCred + ")");
            System.out.println("Using privCredGuid: " + privCredGuid + " (" + privCred + ")");

            // All three GUIDs must resolve. Each miss has already printed "Cannot find" with its
            // name above.
            if (targetGuid == null || normCredGuid == null || privCredGuid == null) {
                System.out.println("ERROR: Cannot resolve target or credential");
                return;
            }

            final List<OSPatchingTarget> targets = new ArrayList<OSPatchingTarget>();
            final OSPatchingTarget target = new OSPatchingTarget(targetGuid, normCredGuid, privCredGuid);
            targets.add(target);

            String procId = null;
            // The argument layout here is args[7] channel, args[8] package, args[9] analyze flag,
            // args[10] reboot flag, args[11] pre-script, args[12] post-script and args[13]
            // procedure name. Each list holds exactly one channel and one package.
            if (op.equals(OP_SUBMIT_PATCHING_DP)) {
                final String channel = args[7];
                final String pkg = args[8];
                // Boolean.parseBoolean is true only for "true" in any letter case, so "yes" or "1"
                // gives false.
                final boolean analyze = Boolean.parseBoolean(args[9]);
                final boolean reboot = Boolean.parseBoolean(args[10]);
                String preScript = args[11];
                String postScript = args[12];
                final String dpName = args[13];

                List<String> channels = new ArrayList<String>();
                List<String> packages = new ArrayList<String>();
                channels.add(channel);
                packages.add(pkg);

                // An empty script argument is passed on as null rather than as an empty string.
                if (preScript.equals("")) {
                    preScript = null;
                }
                if (postScript.equals("")) {
                    postScript = null;
                }

                // Stays null if dpName matches neither known procedure, and nothing is then
                // submitted.
                OSPatchingDeploymentProcedureParams params = null;

                if (dpName.equals("PATCH_LINUX")) {
                    params =
                            new OSPatchingDeploymentProcedureParams(targets, channels, packages, new Schedule(), analyze,
                                                                    reboot, preScript, postScript,
                                                                    new ArrayList<>());
                } else if (dpName.equals("PATCH_ENGINEERED_SYSTEM")) {
                    // The engineered-system procedure also reads args[14] through args[25], so
                    // this path needs 26 arguments in total.
                    final boolean takeBackup = Boolean.parseBoolean(args[14]);
                    final boolean userSelectedPackages = Boolean.parseBoolean(args[15]);
                    final String stageLoc = args[16];

                    final String bundledPreScript = args[17];
                    // Each CSV argument becomes a list, so "a,b" gives [a, b].
                    final List<String> bundledPreScriptParams = parseCsv(args[18]);
                    final String bundledPatchScript = args[19];
                    final List<String> bundledPatchScriptParams = parseCsv(args[20]);
                    final String bundledPostScript = args[21];
                    final List<String> bundledPostScriptParams = parseCsv(args[22]);
                    final List<String> urnList = parseCsv(args[23]);
                    final String bundledBackupScript = args[24];
                    final List<String> bundledBackupScriptParams = parseCsv(args[25]);
                    
                    // The first two values are fixed literals. The rest are the parsed scripts and
                    // parameter lists in pre, patch, post, backup order, with the URN list last
                    // even though it is read before the backup script.
                    BundledPayloadData bpd =
                        new BundledPayloadData("123456", "123456_80121212_226_0",
                                               bundledPreScript, bundledPreScriptParams,
                                               bundledPatchScript, bundledPatchScriptParams,
                                               bundledPostScript, bundledPostScriptParams,
                                               bundledBackupScript, bundledBackupScriptParams, urnList);

                    // Only analyze, reboot, the two scripts, takeBackup, userSelectedPackages,
                    // stageLoc and the payload come from the command line. The mode string, the
                    // false flags and the numeric values are fixed here.
                    params =
                            new EngSystemDeploymentProcedureParams(targets, channels, packages, new Schedule(),
                                                                   "parallel", analyze, false, reboot, preScript,
                                                                   postScript, new ArrayList<>(),
                                                                   takeBackup, userSelectedPackages, stageLoc, false,
                                                                   false, 7200, 1800, bpd);
                }

                if (params == null) {
                    System.out.println("ERROR: Unknown procedure: " + dpName);
                    return;
                }
                procId = service.submitDeploymentProcedure(conn, params);
            } else if (op.equals(OP_DOWNLOAD_CHANNELS)) {

                // Needs no arguments beyond the target and credentials and uses a default
                // Schedule.
                DownloadULNChannelsDeploymentProcedureParams params =
                    new DownloadULNChannelsDeploymentProcedureParams(targets, new Schedule());

                procId = service.submitDownloadULNChannelsDeploymentProcedure(conn, params);
            }

            else if (op.equals(OP_REG_HOST)) {
                // args[7] is the user, args[8] names a file holding the password, and args[9] is
                // the CSI value. The password is read from the file rather than taken from the
                // command line.
                final String mosUser = args[7];
                String mosPassFile = args[8];
                final String csi = args[9];

                final String mosPass = readPasswordFile(mosPassFile);

                RegisterHostDeploymentProcedureParams params =
                    new RegisterHostDeploymentProcedureParams(targets, new Schedule(), mosUser, mosPass, csi);

                procId = service.submitRegisterHostDeploymentProcedure(conn, params);
            } else if (op.equals(OP_RESTORE_HOST)) {
                // The restore procedure takes only the target list, with no schedule or extra
                // arguments.
                DeploymentProcedureParams params = new DeploymentProcedureParams(targets);
                procId = service.submitRestoreDeploymentProcedure(conn, params);
            }
            System.out.println("Submitted DP:       " + procId);
        } else if (op.equals(OP_UPDATE_REC_ENG)) {
            // args[4] is the user and args[5] the password file, the same layout listUlnChannels
            // uses.
            final String mosUser = args[4];
            final String mosPassFile = args[5];

            final String mosPass = readPasswordFile(mosPassFile);

            final String jobId = service.submitRecommendationEngineJob(conn, mosUser, mosPass);

            System.out.println("Submitted job:      " + jobId);

        } else if (op.equals(OP_SAVE_CSI)) {
            final String csi = args[4];
            // The CSI is saved under the database user from args[0], and loadCSI reads it back for
            // that same user.
            service.saveCSI(conn, user, csi);
            System.out.println("CSI saved: " + csi);
        } else if (op.equals(OP_LOAD_CSI)) {
            final String csi = service.loadCSI(conn, user);
            System.out.println("CSI loaded: " + csi);
        } else if (op.equals(OP_CHECK_COMPLIANCE)) {
            // Compliance check chain: host name to target GUID, channel name to repository GUIDs,
            // the first repository's package data, and then the packages on the target that the
            // service reports as non-compliant.
            final String targetName = args[4];
            final String channelName = args[5];

            final String targetGuid =
                getSingleValue(conn,
                               "SELECT target_guid FROM mgmt$os_components  WHERE host = ? AND rownum < 2", targetName);
            System.out.println("Found target GUID:   " + targetGuid);
            if (targetGuid == null) {
                System.out.println("ERROR: Cannot resolve target");
                return;
            }

            // Only the first repo GUID is used. An empty array is reported as a missing channel.
            final String[] repoGuids = service.getRepoGUIDs(conn, channelName);
            if (repoGuids == null || repoGuids.length == 0) {
                System.out.println("ERROR: No repository for channel: " + channelName);
                return;
            }
            System.out.println("Found repo GUID:     " + repoGuids[0]);

            // Loads the whole package set of that repository, which getNonCompliantPackages then
            // compares against the target.
            final OSPackageRepoData repoData = service.getOSPackageRepoData(conn, repoGuids[0]);
            System.out.println("Found repo packages: " + repoData.getPackages().size());

            OSPackage[] osPackages = service.getNonCompliantPackages(conn, repoData, targetGuid);

            for (OSPackage osPackage : osPackages) {
                System.out.println(osPackage.toString());
            }

            System.out.println("Total non-compliant packages: " + osPackages.length);

        } else if (op.equals(OP_LIST_REPO_SERVERS)) {
            // Needs no arguments beyond the first four.
            final List<RepoServer> repoServers = service.loadRepoServers(conn);
            System.out.println("");
            for (RepoServer server : repoServers) {
                System.out.println("Repo server: " + server.getHostName());
            }
        } else if (op.equals(OP_LIST_ULN_CHANNELS)) {
            final String mosUser = args[4];
            final String mosPassFile = args[5];

            final String mosPass = readPasswordFile(mosPassFile);

            // The password comes from the file named in args[5], and the service is called with
            // the user from args[4].
            final List<OSPackageChannelInfo> channels = service.getULNChannels(conn, mosUser, mosPass);

            System.out.println("");
            for (OSPackageChannelInfo channel : channels) {
                System.out.println("Channel: " + channel.getChannelName() + " desc: " + channel.getDescription());
            }

            System.out.println("Total channels: " + channels.size());
        } else {
            System.out.println("");
            System.out.println("ERROR: Unknown operation: " + op);
            System.out.println("");
        }
    }

    /**
     * Reads the whole file in one call and strips every CR and LF, so "secret\r\n" becomes
     * "secret". The buffer is sized in bytes, and only the characters actually read are kept.
     * The reader is not closed if read throws.
     */
    private static String readPasswordFile(String filename) throws Exception {
        final File file = new File(filename);
        final FileReader fr = new FileReader(file);
        final char[] buf = new char[(int) file.length()];
        final int n = fr.read(buf);
        fr.close();
        // read returns -1 at end of stream, and Math.max turns that into an empty string instead
        // of letting the String constructor throw.
        String ret = new String(buf, 0, Math.max(n, 0));
        ret = ret.replaceAll("\\r", "");
        ret = ret.replaceAll("\\n", "");
        return ret;
    }

    /**
     * StringTokenizer skips empty tokens and does not trim, so "a,,b" gives [a, b], " a" keeps its
     * leading space, and "" gives an empty list.
     */
    private static List<String> parseCsv(String csv) {
        final List<String> ret = new ArrayList<String>();
        final StringTokenizer st = new StringTokenizer(csv, ",");
        while (st.hasMoreElements()) {
            final String str = st.nextToken();
            ret.add(str);
        }
        return ret;
    }

    /**
     * Describes only the four common arguments and lists the operation names from OPERATIONS. The
     * per-operation arguments are not shown.
     */
    private static void usage() {
        System.out.println("");
        System.out.println("Usage: ");
        System.out.println("    <user> <pass> <conn-spec> <operation> [op-params]");
        System.out.println("");
        System.out.println("where:");
        System.out.println("  <user> is the db username");
        System.out.println("  <pass> is the db password");
        System.out.println("  <conn-spec> is the db connection string, in the form of host:port:sid");
        System.out.println("  <operation> is the operation to perform.");
        System.out.print("      Operation is one of:");
        for (String op : OPERATIONS) {
            System.out.print(" " + op);
        }
        System.out.println("");
        System.out.println("");
    }
}
