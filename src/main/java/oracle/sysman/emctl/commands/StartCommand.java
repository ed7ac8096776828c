/*
 * Implements the emctl start command: execute reads the flags declared by getCommandArgs, refuses
 * to go on while a plug-in deployment is pending, settles the marker files under
 * INSTANCE_HOME/sysman/config, then picks one path: admin-only start, BIP start, switch to
 * connected mode, or full start through startOMS. The full and admin-only starts run a WLST jython
 * script and turn its exit code into messages; on Windows outside a service, startOMS issues a net
 * start of the configured service instead. The switch to connected mode calls two HTTP endpoints
 * from parallel threads that share one result map. When -oms_name is given, the switch first looks
 * up that OMS's address in the repository. The marker files persist between runs, and execute
 * creates or removes them before it launches any start.
 */
package oracle.sysman.emctl.commands;

import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import HTTPClient.URI;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.Properties;

import oracle.sysman.emInternalSDK.util.EMFileUtil;
import oracle.sysman.emctl.oms.StatusOMSCmd;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.eml.ip.bip.props.BIPProperties;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

/**
 * This class provides command line based OMS start implementation
 */

public class StartCommand extends BaseCommand implements Command {
    /**
     * The logger
     */
    public static final Logger m_log = Logger.getLogger(StartCommand.class);

    /**
     * The start up mode enabled file.
     */
    public static final String START_CONSOLE_ONLY_FILENAME = "startConsoleOnly.txt";
    /**
     * Marker file names, each resolved against INSTANCE_HOME/sysman/config by
     * createStartupModeFile and removeStartupModeFile.
     */
    public static final String START_PBS_ONLY_FILENAME = "startPbsOnly.txt";
    public static final String START_DISCONNECTED_FILENAME = "startDisconnected.txt";
    /**
     * The edition marker is the one file written with content: execute stores the -edition value
     * in it under oracle.sysman.core.ReposEditionName.
     */
    public static final String REPOS_EDITION_FILENAME = "reposEdition.txt";;

    /**
     * Command name
     */
    private final String COMMAND = "start";

    /**
     * Command specific arguments
     */
    private final String ARG_ADMIN = "admin";
    /**
     * Each name must match the name given to its Arg in getCommandArgs, since execute looks values
     * up by these strings; bip_only is used as a literal in both places instead of a constant.
     */
    private final String ARG_ADMIN_ONLY = "admin_only";
    private final String ARG_PBS_ONLY = "pbs_only";
    private final String ARG_CONSOLE_ONLY = "console_only";
    private final String ARG_OMS_ONLY = "oms_only";
    private final String ARG_IGNORE_PLUGIN_DEPLOYMENT = "ignore_plugin_deployment";
    private final String ARG_RECOVER_FROM_PLUGIN_DEPL_FAILURE = "recover_from_plugin_deployment_failure";
    private final String ARG_SKIP_OHS_BOUNCE = "skip_ohs_bounce";
    private final String ARG_DISCONNECTED = "disconnected";
    private final String ARG_CONNECTED = "connected";
    private final String ARG_EDITION = "edition";
    private final String ARG_OMS_NAME = "oms_name";
    private final String ARG_SYSMAN_PWD = "sysman_pwd";


    /**
     * When true, startOMS skips the Windows net start path, and execute leaves the disconnected
     * and edition markers in place when their flags are absent.
     */
    boolean isSvc = false;
		// This value should have identical values as in StatusCommand.java
    private static final int WEBTIER_UP = 1; // Web Tier running with status or
        // homepage refreshed
    private static final int WEBTIER_DOWN = 0; // Web Tier stopped

    /**
     * Executes the start OMS operation
     */
    public int execute(CommandContext context) throws Exception {
        int retCode = 0;

        // The startup mode configured in the properties file is read up front but applied further
        // down, and only if neither -pbs_only nor -console_only was passed.
        boolean isPbsOnlyStartConfig = omsConfiguerdInPBSOnlyMode();
        boolean isConsoleOnlyStartConfig = omsConfiguerdInConsoleOnlyMode();

        boolean isAdmin = context.getBooleanValue(ARG_ADMIN);
        boolean isAdminOnly = context.getBooleanValue(ARG_ADMIN_ONLY);
        boolean isBIPOnly = context.getBooleanValue("bip_only");
        boolean isPbsOnlyStart = context.getBooleanValue(ARG_PBS_ONLY);
        boolean isConsoleOnlyStart = context.getBooleanValue(ARG_CONSOLE_ONLY);
        boolean isOmsOnly = context.getBooleanValue(ARG_OMS_ONLY);
        boolean ignorePluginDeployment = context.getBooleanValue(ARG_IGNORE_PLUGIN_DEPLOYMENT);
        boolean skipOhsBounce = context.getBooleanValue(ARG_SKIP_OHS_BOUNCE);
        boolean recoverFromPluginDeplFailure = context.getBooleanValue(ARG_RECOVER_FROM_PLUGIN_DEPL_FAILURE);
        boolean isDisconnectedStart = context.getBooleanValue(ARG_DISCONNECTED);
        boolean switchToConnectedMode = context.getBooleanValue(ARG_CONNECTED);
        // -edition is declared with an empty default in getCommandArgs, and the isEmpty check
        // further down relies on that.
        String reposEditionName = context.getValue(ARG_EDITION);

        // Initialize BIP
        BIPProperties bipProperties = BIPCommands.getBIPProperties(OMSController.INSTANCE_HOME, true);
        // BIP properties are loaded before any check, so the BIP managed server name is ready for
        // both the BIP-only branch and the best-effort BIP start after a full start.
        BIPCommands bip = new BIPCommands();

        String remoteOMSName = context.getValue(ARG_OMS_NAME);
        // -oms_name and -sysman_pwd default to the sentinels NO_OMS_NAME and NO_SYSMAN_PWD; both
        // the sentinel and null become an empty string, so later code only tests isEmpty. For
        // example, omitting -oms_name yields "NO_OMS_NAME", then "", which selects the local OMS.
        remoteOMSName = (remoteOMSName != null) ? remoteOMSName.trim() : "NO_OMS_NAME";
        remoteOMSName = (remoteOMSName.equals("NO_OMS_NAME")) ? "" : remoteOMSName;
        String sysmanPwd = context.getValue(ARG_SYSMAN_PWD);
        sysmanPwd = (sysmanPwd != null) ? sysmanPwd.trim() : "NO_SYSMAN_PWD";
        sysmanPwd = (sysmanPwd.equals("NO_SYSMAN_PWD")) ? "" : sysmanPwd;

        // read root password
        if (!remoteOMSName.isEmpty() && sysmanPwd.isEmpty()) {
            // The password prompt appears only when a remote OMS is named, because only that path
            // queries the repository and sends credentials; an empty entry after trimming aborts
            // the command with an exception.
            Password pwdObj = Password.readPassword("Enter Enterprise Manager Root (SYSMAN) Password :");
            sysmanPwd = new String(pwdObj.getPassword());
            sysmanPwd = (sysmanPwd != null) ? sysmanPwd.trim() : "";
            if (sysmanPwd.isEmpty()) {
                throw new Exception("-sysman_pwd is required");
            }
        }

        // -bip_only ends the command with exit code 2 before plug-in checks, marker files or any
        // start.
        if (isBIPOnly) {
            System.out.println(m_resourceBundle.getString("BIP_DECOMMISSIONED_MSG"));
            return 2;
        }

        // Are plug-in jobs still in progress?
        // If yes, they must either be ignored or recovered from before
        // Oracle Management Server can be started regardless
        if (!isAdminOnly && !isBIPOnly && isPluginDeploymentInProgress(ignorePluginDeployment, recoverFromPluginDeplFailure)) {

            // The ignore and recover flags are passed into the deployment check; when it still
            // reports work in progress, the command shows the deployment status and returns 1
            // before any marker file changes. Admin-only starts skip this check.
            System.out.println("Oracle Management Server cannot be started now.");
            displayEmctlPluginDeploymentStatus();

            return 1;
        }

        // handle start pbs only
        int currStatus = -1;

        // Status is only read for the local OMS. With -oms_name it stays -1, which differs from
        // 15, 19 and 23, so the pbs-only and console-only markers are removed unless their flag is
        // set, while the disconnected and edition markers are left alone.
        if (remoteOMSName.isEmpty()) {
            currStatus = statusOMS(false, false);
            m_log.debug("currStatus is " + currStatus);
        }

        if (!isBIPOnly) {
            // A marker is created when its flag is given. Otherwise it is removed unless
            // currStatus is 15 for the pbs-only marker or 19 for the console-only one. A plain
            // start with currStatus 0, for instance, clears both.
            if (isPbsOnlyStart) { // pbs only start with flag
                createStartupModeFile(START_PBS_ONLY_FILENAME); // create file
            } else if (currStatus != 15) { // started in full mode without flag
                removeStartupModeFile(START_PBS_ONLY_FILENAME); // remove file
            }

            // handle start console only
            if (isConsoleOnlyStart) { // console only start with flag
                createStartupModeFile(START_CONSOLE_ONLY_FILENAME); // create
            // file
            } else if (currStatus != 19) { // started in full mode without flag
                removeStartupModeFile(START_CONSOLE_ONLY_FILENAME); // remove
                // file
            }

            // handle start disconnected option
            if (isDisconnectedStart) { // disconnected start with flag
                // The disconnected and edition markers are only removed for a local, non-service
                // run whose status is not 23, the same status the -connected branch below requires
                // before a local switch.
                m_log.info("Setting startDisconnected flag");
                createStartupModeFile(START_DISCONNECTED_FILENAME); // create
                // file
            } else if (!isSvc && remoteOMSName.isEmpty() && currStatus != 23) { // started
                // in
                // connected
                // mode
                // without
                // flag
                m_log.info("Removing startDisconnected flag");
                removeStartupModeFile(START_DISCONNECTED_FILENAME); // remove
                // file
            }

            // handle -edition
            if (!reposEditionName.isEmpty()) { // edition option is provided
                // The edition name is written as a properties entry. createStartupModeFile writes
                // nothing when the file already exists, so an existing edition file keeps its
                // earlier content.
                java.util.Properties props = new java.util.Properties();
                props.setProperty("oracle.sysman.core.ReposEditionName", reposEditionName);

                m_log.info("Setting reposEdition flag");
                createStartupModeFile(REPOS_EDITION_FILENAME, props); // create
                // file
            } else if (!isSvc && remoteOMSName.isEmpty() && currStatus != 23) { // started
                // in
                // connected
                // mode
                // without
                // flag
                m_log.info("Removing reposEdition flag");
                removeStartupModeFile(REPOS_EDITION_FILENAME); // remove file
            }

            // If OMS is already started in PBS mode and not requested for full
            // start, then don't proceed further:
            // Should come here only in case when start disconnected requested.
            // OMS is already running in disconnected mode.
            if (retCode == 15
                || retCode == 19) {
                return 0;
            }
        }

        // process start console_only from oms.properties file
        if (!isConsoleOnlyStart && !isPbsOnlyStart) {
            // Without either mode flag, OMS_STARTUP_MODE decides: pbs_only or console_only,
            // matched trimmed and case-insensitively, sets the matching flag. A single string can
            // match only one of them, so at most one becomes true here.
            isConsoleOnlyStart = isConsoleOnlyStartConfig;
            isPbsOnlyStart = isPbsOnlyStartConfig;
        }

        // Branches are tried in order: admin-only, BIP, switch to connected, then full start.
        // -admin_only outranks every other start flag and only prints that the others are ignored.
        if (isAdminOnly && isBIPOnly) {
            System.out.println("Illegal option combination. Use either -" + ARG_ADMIN_ONLY + " or -" + "bip_only" + ".");
            retCode = 1;
        } else if (isAdminOnly) {
            if (isAdmin || isPbsOnlyStart || isConsoleOnlyStart || isOmsOnly) {
                System.out.println("Starting Admin Server only. All other options ignored.");
            }
            retCode = startAdminOnly();
        } else if (isBIPOnly && isOmsOnly) {
            System.out.println("Illegal option combination. Use either -" + "bip_only" + " or -" + ARG_OMS_ONLY + ".");
            retCode = 1;
        } else if (isBIPOnly) {
            System.out.println("Starting BI Publisher Server only.");
            retCode = bip.startBIP(bipProperties.getBipMSName(), isStartOHS(), isAdmin);
        } else if (switchToConnectedMode) {
            // A local switch requires currStatus 23. For a remote OMS no local status was read, so
            // the switch proceeds directly.
            if (remoteOMSName.isEmpty() && currStatus != 23) {
                System.out.println("OMS should be running in Disconnected mode for using -" + ARG_CONNECTED + " option, got unexpected status=" + currStatus);
                retCode = 1;
            } else {
                System.out.println("Switching OMS to connected mode");
                retCode = doSwitchToConnectedMode(remoteOMSName, sysmanPwd);
            }
        } else {
            // The full start returns 0 or 1 or throws. The BIP start that follows is best effort:
            // its code only goes to the log and its exceptions are printed, so retCode is never
            // changed by it.
            retCode = startOMS(isAdmin, isPbsOnlyStart, isConsoleOnlyStart, isOmsOnly, skipOhsBounce);

            if (!isOmsOnly) { // start bip only if oms_only is not specified
                try {
                    if (BIPCommands.isBIPConfigured(OMSController.INSTANCE_HOME, true) && bipProperties.isBipEnabled()) {
                        // BIP is enabled, write the status to log file
                        int retCodeTemp = 0;
                        retCodeTemp = bip.startBIP(bipProperties.getBipMSName(), false, isAdmin); // We don't pass through isStartOHS()
                        // value. We should call isStartOHS()
                        // only if ohs is that of oms. In cases
                        // like start oms
                        // only ohs = 1 when no oms instance is running
                        // on that machine.
                        m_log.info("retCode from start BIP = " + retCodeTemp);
                    }
                } catch (Exception e) {
                    // Don't stop the OMS start due to BIP start failure
                    System.out.println("Exception starting BI Publisher Server named '" + bipProperties.getBipMSName() + "': " + e);
                }
            }
        }
        return retCode;
    } /* execute */

    /**
     * Retrieves the commands name
     */
    public String getCommandName() {
        return COMMAND;
    } /* getCommandName */

    /**
     * Retrieves the commands specific annotated arguments
     */
    public Arg[] getCommandArgs() {
        // One slot per option, 14 in all. The three string options carry the defaults that execute
        // recognizes; the rest are booleans.
        Arg[] args = new Arg[14];
        args[0] = new Arg(ARG_ADMIN, Arg.ArgType.BOOLEAN, true);
        args[1] = new Arg(ARG_ADMIN_ONLY, Arg.ArgType.BOOLEAN, true);
        args[2] = new Arg(ARG_PBS_ONLY, Arg.ArgType.BOOLEAN, true);
        args[3] = new Arg(ARG_CONSOLE_ONLY, Arg.ArgType.BOOLEAN, true);
        args[4] = new Arg(ARG_OMS_ONLY, Arg.ArgType.BOOLEAN, true);
        args[5] = new Arg(ARG_IGNORE_PLUGIN_DEPLOYMENT, Arg.ArgType.BOOLEAN, true);
        args[6] = new Arg("bip_only", Arg.ArgType.BOOLEAN, true);
        args[7] = new Arg(ARG_RECOVER_FROM_PLUGIN_DEPL_FAILURE, Arg.ArgType.BOOLEAN, true);
        args[8] = new Arg(ARG_SKIP_OHS_BOUNCE, Arg.ArgType.BOOLEAN, true);
        args[9] = new Arg(ARG_DISCONNECTED, Arg.ArgType.BOOLEAN, true);
        args[10] = new Arg(ARG_CONNECTED, Arg.ArgType.BOOLEAN, true);
        args[11] = new Arg(ARG_EDITION, Arg.ArgType.STRING, "");
        args[12] = new Arg(ARG_OMS_NAME, Arg.ArgType.STRING, "NO_OMS_NAME");
        args[13] = new Arg(ARG_SYSMAN_PWD, Arg.ArgType.STRING, "NO_SYSMAN_PWD");

        return args;
    } /* getCommandArgs */

    /**
     * check to see if admin server/ if admin needs to restart
     * 
     * @param isAdminStart
     * @throws Exception
     */
    public int startOMS(boolean isAdminStart, boolean isPbsOnlyStart, boolean isConsoleOnlyStart) throws Exception {
        // Public entry point that omits oms_only and skip_ohs_bounce. Through the four-argument
        // form both become false, so the script receives OMS_ONLY=FALSE and OHS_START=TRUE.
        return startOMS(isAdminStart, isPbsOnlyStart, isConsoleOnlyStart, false);
    }

    private int startOMS(boolean isAdminStart, boolean isPbsOnlyStart, boolean isConsoleOnlyStart, boolean isOmsOnly) throws Exception {
        boolean skipOhsBounce = false;
        return startOMS(isAdminStart, isPbsOnlyStart, isConsoleOnlyStart, isOmsOnly, skipOhsBounce);
    }

    /**
     * Returns 0 when the final statusOMS check reports 0, 15 or 19 (and also 23 on the script
     * path), otherwise 1. It throws for a missing script, a web tier failure or an unlisted script
     * code.
     */
    private int startOMS(boolean isAdminStart, boolean isPbsOnlyStart, boolean isConsoleOnlyStart, boolean isOmsOnly, boolean skipOhsBounce)
        throws Exception {
        boolean startOHS = !skipOhsBounce;

        String startTimeStamp = null;
        String endTimeStamp = null;

        m_log.debug("is-admin-start: " + isAdminStart);
        m_log.debug("is-service: " + isSvc);
        String os = System.getProperty("os.name");
        int omsPrestat = -1;

        // The prior status is read only on Windows outside a service, where the net start result
        // is reported; on every other path omsPrestat stays -1.
        if (os.indexOf("Window") != -1 && !isSvc) // check before start
        {
            omsPrestat = statusOMS(false, false);
        }
        Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
        String is_admin_host = wlsProps.getProperty("IS_ADMIN_HOST");
        BaseCommand.populateLogLocs(wlsProps);

        java.util.List<String> prop = getEnvProps();

        if ((os.indexOf("Window") != -1 && !isSvc)) {
            m_log.debug("Issuing net start for oms service...");
            String omsServiceName = wlsProps.getProperty("OMS_SERVICE_NAME");
            // net.exe is located through the WINDIR environment variable, and the service name
            // comes from OMS_SERVICE_NAME in the properties file.
            String netCmdLoc = System.getenv("WINDIR") + EMFileUtil.NATIVE_FILE_SEPARATOR + "system32" + EMFileUtil.NATIVE_FILE_SEPARATOR + "net.exe";
            String[] netcmd = {netCmdLoc, "start", omsServiceName};
            int netRet = processCmd(netcmd, prop.toArray(new String[0]));
            m_log.info("net start return code is " + netRet);
            // A nonzero net start code is reported as a failure only when the prior status was not
            // 0.
            if (netRet != 0 && omsPrestat != 0) {
                logAndPrint("Windows service " + omsServiceName + " failed to be started");
            } else {
                logAndPrint("Windows service " + omsServiceName + " successfully started");
            }
            // The net start code only chooses the message. The return comes from statusOMS: 0, 15
            // and 19 give 0, and anything else gives 1, pointing to logLoc when it is set.
            int retCode = statusOMS(true, false, isPbsOnlyStart, isConsoleOnlyStart);
            if (retCode == 0) {
                return 0;
            } else if ((retCode == 15) || (retCode == 19)) {
                return 0;
            } else {
                if (logLoc != null) {
                    logAndPrint("Please check " + logLoc + " for error details");
                }
                return 1;
            }
        } else {
            String[] cmd = null;
            // The script at startJyFile must exist, and the WLST launcher is derived from
            // COMMON_ORACLE_HOME.
            String jythonFile = startJyFile;
            if (!new File(jythonFile).exists()) {
                throw new Exception("script file cannot be found at " + jythonFile);
            }

            String common_home = wlsProps.getProperty("COMMON_ORACLE_HOME");

            String wlstCmd = getWLSTCmd(common_home);
            cmd = new String[2];
            cmd[0] = wlstCmd;
            cmd[1] = jythonFile;
            m_log.debug("wlst command is " + cmd[0] + " " + cmd[1]);

            m_log.debug("Executing the wlst command for startOMS...");
            // Options reach the script as upper-cased environment entries appended to getEnvProps;
            // a -skip_ohs_bounce run, for example, adds OHS_START=FALSE. The pbs-only and
            // console-only choices are not passed to the script and only affect messages and the
            // statusOMS calls.
            prop.add("ADMIN_START=" + Boolean.toString(isAdminStart).toUpperCase());
            prop.add("OMS_ONLY=" + Boolean.toString(isOmsOnly).toUpperCase());
            prop.add("OHS_START=" + Boolean.toString(startOHS).toUpperCase());
            m_log.debug("optional admin start is " + isAdminStart);
            m_log.debug("optional pbs_only start is " + isPbsOnlyStart);
            m_log.debug("optional console_only start is " + isConsoleOnlyStart);
            m_log.debug("optional oms_only start is " + isOmsOnly);

            m_log.debug("internal ohs start is " + startOHS);
            if (OMSController.isDebugMode()) {
                startTimeStamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());
                logAndPrint("Starting Oracle Management Server at: " + startTimeStamp, false);
            }
            // Exactly one start message is printed, checked in the order pbs-only, console-only,
            // oms-only.
            if (isPbsOnlyStart) {
                System.out.println("Starting Oracle Management Server in PBS only mode...");
            } else if (isConsoleOnlyStart) {
                System.out.println("Starting Oracle Management Server in Console only mode...");
            } else if (isOmsOnly) {
                System.out.println("Starting Oracle Management Server without Admin Server...");
            } else {
                System.out.println("Starting Oracle Management Server...");
            }
            int result = processCmd(cmd, prop.toArray(new String[0]));

            // the hundreds digit of the result carries the web tier start outcome
            int startWebTierExitCode = result / 100;

            // For example, script code 5 gives 5 / 100 = 0 and is matched below, while 105 gives 1
            // and ends in the web tier exception. Inside this branch result lies between -99 and
            // 99, so it is compared directly with the codes.
            if (startWebTierExitCode == 0) {
                logAndPrint("WebTier Successfully Started", false);
                int retCode;
                // This first status is taken before result is matched. It only chooses between
                // messages for codes 0, 2 and 12, and the final check further down overwrites it.
                retCode = statusOMS(false, true, isPbsOnlyStart, isConsoleOnlyStart);

                // Code 0 prints success only when status is 0 or StatusOMSCmd.STATUS_OMS_INIT;
                // otherwise the final status check alone decides the outcome.
                if (result == 0) {
                    if (retCode != 0 && retCode != StatusOMSCmd.STATUS_OMS_INIT) {
                        if ((result == 8) || (result == 9)) {
                            logAndPrint("Oracle Management Server Application Could Not Be Started.\nCheck error and log files."
                                        + getEmctlLoggingDetails());
                        }
                    } else
                        logAndPrint("Oracle Management Server Successfully Started", false);
                } else if (result == 1) {
                    logAndPrint("Oracle Management Server Could Not Be Started" + getManagedServerLoggingInfo());
                } else if (result == 2) {
                    if ((retCode != 0) && (retCode != StatusOMSCmd.STATUS_OMS_INIT)) {
                        if ((result == 8) || (result == 9)) {
                            logAndPrint("Oracle Management Server Application Could Not Be Started.\nCheck error and log files."
                                        + getEmctlLoggingDetails());
                        }
                    } else
                        logAndPrint("Oracle Management Server Already Started");
                } else if (result == 10) {
                    // Codes 10, 11, 12, 15 and 16 repeat the outcomes of 0, 1, 2, 5 and 6 and add
                    // an admin server failure line. For example, 11 prints both the managed server
                    // and the admin server could-not-start messages.
                    logAndPrint("Oracle Management Server Successfully Started");
                    logAndPrint("AdminServer Could Not Be Started" + getAdminServerLoggingInfo());
                } else if (result == 11) {
                    logAndPrint("Oracle Management Server Could Not Be Started" + getManagedServerLoggingInfo());
                    logAndPrint("AdminServer Could Not Be Started" + getAdminServerLoggingInfo());
                } else if (result == 12) {
                    if ((retCode != 0) && (retCode != StatusOMSCmd.STATUS_OMS_INIT)) {
                        if ((result == 8) || (result == 9)) {
                            logAndPrint("Oracle Management Server Application Could Not Be Started.\nCheck error and log files."
                                        + getEmctlLoggingDetails());
                        }
                    } else
                        logAndPrint("Oracle Management Server Already Started");
                    logAndPrint("AdminServer Could Not Be Started" + getAdminServerLoggingInfo());
                } else if (result == 5) {
                    logAndPrint("Oracle Management Server is still in the process of getting started.\nTimed out waiting for Oracle Management Server to start.\nCheck error and log files."
                                + getManagedServerLoggingInfo());
                } else if (result == 6) {
                    logAndPrint("Oracle Management Server was found to be in process of shutting down\nTimed out waiting for Oracle Management Server to be shutdown before issuing start\nPlease try using -force flag to kill managed server and then retry start oms");
                } else if (result == 15) {
                    logAndPrint("Oracle Management Server is still in the process of getting started.\nTimed out waiting for Oracle Management Server to start.\nCheck error and log files."
                                + getManagedServerLoggingInfo());
                    logAndPrint("AdminServer Could Not Be Started" + getAdminServerLoggingInfo());
                } else if (result == 16) {
                    logAndPrint("Oracle Management Server was found to be in process of shutting down\nTimed out waiting for Oracle Management Server to be shutdown before issuing start\nPlease try using -force flag to kill managed server and then retry start oms");
                    logAndPrint("AdminServer Could Not Be Started" + getAdminServerLoggingInfo());
                } else if (result != 7) {
                    // Any code not listed, apart from 7, throws instead of returning 1, so the
                    // final status check is skipped. Code 7 only reports the node manager failure
                    // and continues.
                    throw new Exception("startOMS failed. Check error and log files." + getEmctlLoggingDetails());
                }
                else {
                    logAndPrint("Node Manager Could Not Be Started" + getNodeManagerLoggingInfo());
                }

                m_log.info("startOMS finished with result: " + Integer.toString(result));

                // The final status, read with the mode flags, decides the return regardless of the
                // script code. For example, script code 1 followed by status 0 still returns 0.
                retCode = statusOMS(true, true, isPbsOnlyStart, isConsoleOnlyStart);

                m_log.info("retCode is " + retCode);

                endTimeStamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());

                if (retCode == 0) {
                    if (OMSController.isDebugMode()) {
                        logAndPrint("OMS Service Successfully started at: " + endTimeStamp, false);
                    }
                    return 0;
                } else if ((retCode == 15)
                           || (retCode == 19)) {
                    if (OMSController.isDebugMode()) {
                        logAndPrint("OMS Service Successfully started at: " + endTimeStamp, false);
                    }
                    return 0;
                } else if (retCode == 23) {
                    return 0;
                }

                endTimeStamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());

                if (OMSController.isDebugMode()) {
                    logAndPrint("Starting of OMS failed at: " + endTimeStamp);
                }
                return 1;

            } else {
                // A nonzero hundreds digit is reported and then thrown, so no status check runs.
                logAndPrint("WebTier Could Not Be Started.");
                throw new Exception("WebTier Could Not Be Started.");
            }
        }
    }

    /**
     * Checks if oms configure in PBS only mode
     * 
     * @return boolean (true/false)
     */
    public static boolean omsConfiguerdInPBSOnlyMode() {
        // A null from getOMSStartupMode, caused by a read failure or a missing key, gives false.
        // The comparison trims and ignores case, so " PBS_ONLY " also counts.
        boolean ret = false;
        String str = getOMSStartupMode();

        if (str != null) {
            if (str.trim().equalsIgnoreCase("pbs_only")) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Checks if oms configure in console only mode
     * 
     * @return boolean (true/false)
     */
    public static boolean omsConfiguerdInConsoleOnlyMode() {
        // Same rule as the pbs-only check, matched against console_only.
        boolean ret = false;

        String str = getOMSStartupMode();

        if (str != null) {
            if (str.trim().equalsIgnoreCase("console_only")) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isStartOHS() {
        // OHS is to be started only when the web tier status equals WEBTIER_DOWN; WEBTIER_UP or
        // any other value gives false.
        int wtStatus = StatusCommand.getWebTierStatus();
        boolean startOHS = (wtStatus == WEBTIER_DOWN);
        return startOHS;
    }

    /**
     * Starts only the Admin Server.
     * 
     * @return 0 if the Admin Server is started or already running, 1 otherwise
     * @throws Exception
     */
    private int startAdminOnly() throws Exception {
        // Starts at 1, so the failure codes 31, 35 and 36 return 1 without an extra assignment.
        int ret = 1;
        Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);

        String startTimeStamp = null;
        String endTimestamp = null;
        String[] cmd = null;

        String jythonFile = startJyFile;

        if (!new File(jythonFile).exists()) {
            throw new Exception("script file cannot be found at " + jythonFile);
        }

        String is_admin_host = wlsProps.getProperty("IS_ADMIN_HOST");
        String admin_host = wlsProps.getProperty("AS_HOST");

        BaseCommand.populateLogLocs(wlsProps);

        // IS_ADMIN_HOST must read true, case-insensitively. Otherwise the command names the
        // AS_HOST value and returns 1 before the script runs.
        if (!is_admin_host.equalsIgnoreCase("true")) {
            logAndPrint("Admin Server can only be started on Admin Server host: " + admin_host);
            return 1;
        }

        String common_home = wlsProps.getProperty("COMMON_ORACLE_HOME");

        String wlstCmd = getWLSTCmd(common_home);
        cmd = new String[2];
        cmd[0] = wlstCmd;
        cmd[1] = jythonFile;

        m_log.debug("wlst command is " + cmd[0] + " " + cmd[1]);

        m_log.debug("Executing the wlst command for startOMS...");
        java.util.List<String> prop = getEnvProps();
        // Unlike startOMS, no ADMIN_START, OMS_ONLY or OHS_START entries are added; the script
        // only receives ADMIN_ONLY_START=TRUE on top of getEnvProps.
        prop.add("ADMIN_ONLY_START=TRUE");

        if (OMSController.isDebugMode()) {
            startTimeStamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());
            logAndPrint("Starting Admin Server only at: " + startTimeStamp, false);
        }
        System.out.println("Starting Admin Server only...");
        int result = processCmd(cmd, prop.toArray(new String[0]));

        // Codes in the 30s belong to this mode: 30 (started) and 32 (already started) return 0,
        // 31, 35 and 36 print their failure and return 1, and any other value throws.
        if (result == 30) {
            if (OMSController.isDebugMode()) {
                endTimestamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());
                logAndPrint("Admin Server Successfully Started at: " + endTimestamp, false);
            } else {
                logAndPrint("Admin Server Successfully Started ", false);
            }
            ret = 0;
        } else if (result == 31) {
            logAndPrint("Admin Server Could Not Be Started" + getAdminServerLoggingInfo());
            if (OMSController.isDebugMode()) {
                endTimestamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());
                logAndPrint("Admin Server Could Not Be Started at: " + endTimestamp);
            }
        } else if (result == 32) {
            logAndPrint("Admin Server Already Started", false);
            ret = 0;
        } else if (result == 35) { // admin server is already in the process of
            // getting started however we have timed out waiting for it to start
            logAndPrint("Admin Server is still in the process of getting started\nTimed out waiting for Admin Server to start"
                        + getAdminServerLoggingInfo());
            if (OMSController.isDebugMode()) {
                endTimestamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());
                logAndPrint("End time for this operation is at: " + endTimestamp, false);
            }
        } else if (result == 36) { // admin server is shutting down
            logAndPrint("Admin Server was found to be in process of shutting down\nTimed out waiting for Admin Server to be shutdown before issuing start\nPlease try using -force flag to kill admin server and then retry"
                        + getAdminServerLoggingInfo());
            if (OMSController.isDebugMode()) {
                endTimestamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());
                logAndPrint("End time for this operation is at: " + endTimestamp, false);
            }
        } else {
            if (OMSController.isDebugMode()) {
                endTimestamp = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa z").format(new java.util.Date());
                logAndPrint("startAdminOnly failed at: " + endTimestamp);
            }
            throw new Exception("startOMS failed. Check error and log files.");
        }

        m_log.info("startAdminOnly finished with result: " + Integer.toString(result));

        return ret;
    }

    private static String getOMSStartupMode() {
        // Reads OMS_STARTUP_MODE from the EM properties file on each call. An IOException is
        // logged at info level and gives null, which both mode checks treat as no configured mode.
        String startupMode = null;
        try {
            Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
            if (wlsProps != null) {
                startupMode = wlsProps.getProperty("OMS_STARTUP_MODE");
            }
        } catch (IOException io) {
            if (m_log.isInfoEnabled()) {
                m_log.info("Exception occurred during getOMSStartupMode. returning null" + io, io);
            }
        }
        return startupMode;
    }

    public static void createStartupModeFile(String modeFilename, Properties props) {
        // The path is INSTANCE_HOME/sysman/config built with the native separator. An existing
        // file is left as it is, and an IOException is logged and swallowed, so a marker that
        // could not be written does not stop the start.
        File modeFile = new File(OMSController.INSTANCE_HOME + EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR
                                 + "config", modeFilename);

        if (!modeFile.exists()) {
            try {
                // If the file is already there, then this createNewFile method
                // return right away. If not, it creates the file on file
                // system.
                modeFile.createNewFile();
                if (props != null) {
                    // Properties.store writes a comment line with the current time followed by the
                    // entries, filling the empty file just created.
                    try (java.io.FileWriter writer = new java.io.FileWriter(modeFile)) {
                        props.store(writer, null);
                    }
                }
            } catch (IOException ex) {
                m_log.error("Can not create file " + modeFile.getAbsolutePath(), ex);
            }
        }
    }

    public static void createStartupModeFile(String modeFilename) {
        createStartupModeFile(modeFilename, null);
    }

    public static void removeStartupModeFile(String modeFilename) {
        // Uses the same directory as createStartupModeFile; a missing file makes this a no-op.
        File modeFile = new File(OMSController.INSTANCE_HOME + EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR
                                 + "config", modeFilename);

        if (modeFile.exists()) {
            modeFile.delete();
        }
    }

    private int doSwitchToConnectedMode(String remoteOMSName, String sysmanPwd) throws Exception {
        String console = "console";
        String pbs = "pbs";
        java.util.HashMap<String, Integer> resultMap = new java.util.HashMap<String, Integer>();

        // Both entries start at -1, so any entry the threads do not overwrite fails the 200 check
        // below.
        resultMap.put(console, -1); // init
        resultMap.put(pbs, -1); // init

        StringBuilder uriPrefix = null;
        URI consoleUri = null;
        URI pbsUri = null;

        try {

            // The local OMS prefix comes from StatusOMSCmd.getUriPrefix on the properties file; a
            // remote one is built from repository values and always begins with https.
            if (remoteOMSName.isEmpty()) {
                Properties emProps = getWlsProperties(OMSController.EM_PROP_FILE);
                uriPrefix = StatusOMSCmd.getUriPrefix(emProps);
            } else {
                uriPrefix = getUriPrefix(remoteOMSName, sysmanPwd);
            }
            // Both endpoint paths hang off the same prefix, so the console and PBS calls go to the
            // same host and port.
            consoleUri = new URI(uriPrefix.toString() + "/em/websvcs/restful/emws/emcore/oms/switchToConnected");
            pbsUri = new URI(uriPrefix.toString() + "/empbs/check/switchToConnected");

            boolean useHttps = uriPrefix.indexOf("https") == 0 ? true : false;

            // Each thread gets its own key and the shared resultMap. Joining both before the map
            // is read makes any values they stored visible here.
            Thread consoleThr = new SwitchToConnectedThread(console, consoleUri, useHttps, resultMap);
            Thread pbsThr = new SwitchToConnectedThread(pbs, pbsUri, useHttps, resultMap);

            consoleThr.start();
            pbsThr.start();

            consoleThr.join();
            pbsThr.join();
        } catch (Exception e) {
            // Any failure while resolving the prefix, building URIs or running the threads returns
            // 1 before the marker files are touched.
            m_log.error("Error while switching to connected mode:" + e.getMessage(), e);
            e.printStackTrace();
            return 1;
        }

        int retCode;
        int statusOMSCode = -1;

        // Success needs 200 from both endpoints. The return then comes from statusOMS for a local
        // OMS and is 0 for a remote one. Any other pair, such as console 200 with pbs 500, gives
        // 1.
        if ((resultMap.get(pbs) == 200) && (resultMap.get(console) == 200)) {
            if (remoteOMSName.isEmpty()) { // local OMS
                retCode = statusOMSCode = statusOMS(true, false);
            } else {
                retCode = 0;
            }
        } else {
            if (remoteOMSName.isEmpty()) { // local OMS
                statusOMSCode = statusOMS(false, false);
            }
            retCode = 1;
        }

        // For a local OMS the disconnected and edition markers are removed whenever the status
        // read above is not 23, whether or not both endpoints answered 200. For a remote OMS no
        // local file is touched.
        if (remoteOMSName.isEmpty() && (statusOMSCode != 23)) {
            m_log.info("Removing startDisconnected flag");
            removeStartupModeFile(START_DISCONNECTED_FILENAME); // remove file
            m_log.info("Removing reposEdition flag");
            removeStartupModeFile(REPOS_EDITION_FILENAME); // remove file
        }

        if ((!remoteOMSName.isEmpty()) && (retCode == 0)) { // Reset on
            // remoteOMS
            String authStr = "sysman" + ":" + sysmanPwd;
            String base64Creds = Base64.getEncoder().encodeToString(authStr.getBytes());
            NVPair[] headers = new NVPair[2];
            headers[0] = new NVPair("user-agent", "EMCTL COMMAND: ");
            headers[1] = new NVPair("Authorization", "Basic " + base64Creds);

            HTTPResponse pingResp = StatusOMSCmd.pingOMSCheck(consoleUri, true, headers);
            int status = pingResp.getStatusCode();
            StatusOMSCmd.readResponse(pingResp.getInputStream());
            if (status != 200) {
                m_log.error("Got status code " + status + " while removing startup files for " + remoteOMSName);
            }
        }

        return retCode;
    }

    private StringBuilder getUriPrefix(String remoteOMSName, String sysmanPwd) throws Exception {
        Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
        // The repository connection is opened with the given password through the instance home
        // derived from ORACLE_HOME.
        String oracleHome = wlsProps.getProperty("ORACLE_HOME");
        String instanceHome = EmctlUtil.getInstanceHome(oracleHome);

        oracle.jdbc.OracleConnection reposConn = null;
        oracle.jdbc.OraclePreparedStatement pStmt = null;
        ResultSet rs = null;
        java.util.HashMap<String, String> omsInfoMap = new java.util.HashMap<String, String>();

        try {
            reposConn = EmctlUtil.getReposConn(instanceHome, sysmanPwd.toCharArray());
            // The -oms_name value is matched against host_url and bound as a parameter, and only
            // the two parameters needed to build the URL are selected.
            final String OMS_INFO_QRY = "SELECT p.name, p.value " + "  FROM mgmt_oms_parameters p " + " WHERE p.host_url = ? "
                                        + "   AND p.name IN ('SERVER_SSL_PORT', 'HOST_NAME') ";

            pStmt = (oracle.jdbc.OraclePreparedStatement) reposConn.prepareStatement(OMS_INFO_QRY);
            pStmt.clearParameters();
            pStmt.setString(1, remoteOMSName);
            rs = pStmt.executeQuery();

            String nameTxt = null;
            String valTxt = null;
            // Rows are stored by parameter name, so if a name appears more than once the last row
            // read wins.
            while (rs.next()) {
                nameTxt = rs.getString(1);
                valTxt = rs.getString(2);
                omsInfoMap.put(nameTxt, valTxt);
            }
        } catch (Exception e1) {
            // Connection or query failures are printed and rethrown; doSwitchToConnectedMode
            // catches them and returns 1.
            System.out.println("Failed to get Repository Connection, Error=" + e1.getMessage());
            throw e1;
        } finally {
            if (reposConn != null) {
                // Cleanup runs only when a connection was obtained, passing along whichever
                // statement and result set were created.
                JDBCUtil.close(reposConn, pStmt, rs);
            }
        }

        // An empty map means no row matched host_url. Each parameter must also be present, so a
        // match holding only HOST_NAME fails with the SERVER_SSL_PORT message.
        if (omsInfoMap.size() == 0) {
            throw new Exception("OMS Name is not found in Repository");
        }
        String oms_host_name = omsInfoMap.get("HOST_NAME");
        if (oms_host_name == null) {
            throw new Exception("HOST_NAME of OMS is not found in Repository");
        }
        String oms_server_ssl_port = omsInfoMap.get("SERVER_SSL_PORT");
        if (oms_server_ssl_port == null) {
            throw new Exception("SERVER_SSL_PORT of OMS is not found in Repository");
        }

        StringBuilder uriPrefix = new StringBuilder("https://" + oms_host_name + ":" + oms_server_ssl_port);
        return uriPrefix;
    }
}
