/*
 * Runs commands and moves files on one remote host over SSH for agent deployment, using connection
 * settings fixed at construction and a Paths table that maps keys such as SH_PATH, CP_PATH or
 * SCRATCHPATH to remote command locations and arguments. Every remote command ends in
 * executeCommandOnNodeInteractive, which builds a RunCommand, retries on SSH channel errors, masks
 * the given inputs in output and turns failures into CommandException. When a run-as user is set,
 * commands are wrapped by the pdp utility taken from pdpCommand, and file copies stage through the
 * scratch path. Directory copies archive the tree on the node, fetch the archive and extract it on
 * the local host. Two instance flags, isRootCmd and isRootCredNotRunAs, switch the next
 * interactive run to root credentials and are cleared by that run.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.core.agentpush.ui.datastore.ProxyDetails;
import oracle.sysman.core.agentpush.ui.exception.CommandException;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.RIUtil;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.prov.remoteinterfaces.clusterops.ClusterBaseOps;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.provem.ssh.RunCommand;

/**
 * One instance serves one host and login user; after construction only the proxy, the pty flag,
 * the cached copy mode and the two root flags change, the last two switching back on their own
 * after each interactive run.
 */
public class DeployerOps
{

    /**
     * Stays null for instances built by the two connection-only constructors, which is why the
     * interactive and run-as paths test logger before each log call.
     */
    private Logger   logger;
    /**
     * Number of attempts for each SSH transfer and command; 3 when the jschRetryCount property is
     * unset, blank or not an integer.
     */
    private int      retryCount;
    /**
     * Parsed from jschRetrySleepPeriod with a default of 250, and logged by the full constructors.
     */
    private int      retrySleep;

    /**
     * Lookup of remote command paths and arguments by key; null for the connection-only
     * constructors, where the existence checks return true and the sudo kill arguments fall back
     * to -K.
     */
    private Paths    remotePaths;

    private String   hostName;
    private String   userName;
    private String   password;
    private String   rootUserName;
    private String   rootPassword;
    /**
     * When non-blank, commands sent through executeCmdOnNode run through the pdp utility as this
     * user unless overrideRunAs is set, and copyFileToNode stages files through a scratch
     * directory.
     */
    private String   runAs;
    /**
     * The user's pdp command line; ApplicationUtils derives the binary and its arguments from it,
     * and a double-quoted %COMMAND% token inside it selects the quoted command templates.
     */
    private String   pdpCommand;
    private int      sshPort;
    private int      platformId;
    /**
     * Location of the properties file read for local-side values such as UNZIP_DESTDIR_ARGS and
     * TAR_PATH when fetched archives are extracted on this host.
     */
    private String   remotePathPropertiesLoc;
    /**
     * When true, SCP transfers use the bare scp name instead of SCP_PATH from remotePaths; set by
     * probing the server or forced for the remote prereq and agent deployer steps.
     */
    private boolean  isSSH2    = false;
    private String   privateKey;
    private String   rootPrivateKey;
    /**
     * When set, run-as commands are sent with a pseudo-terminal and their inputs are pumped at
     * password prompts instead of written as plain input.
     */
    private boolean  enablePty = false;
    /**
     * Applied to each RunCommand built here through RIUtil.setProxyInRunCommand; null unless
     * setProxyDetails is called.
     */
    private ProxyDetails proxyDetails = null;
    /**
     * When true, the next executeCommandOnNodeInteractive logs in with rootUserName, rootPassword
     * and rootPrivateKey; that run clears it before it returns its result or throws its
     * CommandException.
     */
    private boolean isRootCmd = false;
    /**
     * Same effect on the credential choice as isRootCmd, but set only through
     * executeCommandOnNodeInteractive(String, boolean) and cleared by the same run.
     */
    private boolean isRootCredNotRunAs = false;

    /**
     * This flag indicates copy file mechanism.
     * 1.Indicates file copy using sftp
     * 2.Indicates file copy using scp
     * The default value initialized is 0.
     * @see copyFileFromNode()
     */
    private int useSFTP=0;


    /**
     * Delegates to the connection constructor, which reads the retry settings and probes for SSH2,
     * with the pty choice taken from the enablePty system property and additionalParameters; root
     * credential fields stay null with this form.
     */
    public DeployerOps(Logger logger, Paths remotePaths, String hostName, String userName, String password,
            String pdpCommand, String runAs, int sshPort, int platformId, String remotePathPropertiesLoc,
                String privateKey, String additionalParameters)
    {
        this(hostName, userName, password, pdpCommand, runAs, sshPort,privateKey,
                ApplicationUtils.isEnablePty(System.getProperty("oracle.sysman.prov.agentpush.enablePty"),
                        additionalParameters));
        this.logger = logger;
        this.remotePaths = remotePaths;
        this.platformId = platformId;
        this.remotePathPropertiesLoc = remotePathPropertiesLoc;
        // The delegated constructor ran while logger was still null, so the retry values it parsed
        // are logged only here.
        logger.info("Retry Count " + retryCount + " sleep interval " + retrySleep);

    }
    /**
     * Same as the constructor above but passes RemoteaddStep on, so the SSH2 probe is skipped for
     * the remote prereq checker and remote agent deployer steps.
     */
    public DeployerOps(Logger logger, Paths remotePaths, String hostName, String userName, String password,
            String pdpCommand, String runAs, int sshPort, int platformId, String remotePathPropertiesLoc,
                String privateKey, String additionalParameters,String RemoteaddStep)
    {	
        this(hostName, userName, password, pdpCommand, runAs, sshPort,privateKey,
                ApplicationUtils.isEnablePty(System.getProperty("oracle.sysman.prov.agentpush.enablePty"),
                        additionalParameters),RemoteaddStep);
        this.logger = logger;
        this.remotePaths = remotePaths;
        this.platformId = platformId;
        this.remotePathPropertiesLoc = remotePathPropertiesLoc;
        logger.info("Retry Count " + retryCount + " sleep interval " + retrySleep);

    }

    /**
     * Also stores the root user, password and private key, which executeCommandOnNodeInteractive
     * uses whenever isRootCmd or isRootCredNotRunAs is set.
     */
    public DeployerOps(Logger logger, Paths remotePaths, String hostName, String userName, String password,
            String rootUserName, String rootPassword, String pdpCommand, String runAs, int sshPort, int platformId,
            String remotePathPropertiesLoc,String privateKey, String rootPrivateKey, String additionalParameters)
    {
        this(hostName, userName, password, pdpCommand, runAs, sshPort,privateKey,
                ApplicationUtils.isEnablePty(System.getProperty("oracle.sysman.prov.agentpush.enablePty"),
                additionalParameters));
        this.logger = logger;
        this.remotePaths = remotePaths;
        this.platformId = platformId;
        this.remotePathPropertiesLoc = remotePathPropertiesLoc;
        this.rootUserName = rootUserName;
        this.rootPassword = rootPassword;
        this.rootPrivateKey = rootPrivateKey;
        logger.info("Retry Count " + retryCount + " sleep interval " + retrySleep);
    }
    

    /**
     * Root-credential variant that also passes RemoteaddStep on, skipping the SSH2 probe for the
     * remote prereq checker and agent deployer steps.
     */
    public DeployerOps(Logger logger, Paths remotePaths, String hostName, String userName, String password,
            String rootUserName, String rootPassword, String pdpCommand, String runAs, int sshPort, int platformId,
            String remotePathPropertiesLoc,String privateKey, String rootPrivateKey, String additionalParameters, String RemoteaddStep)
    {   
        this(hostName, userName, password, pdpCommand, runAs, sshPort,privateKey,
                ApplicationUtils.isEnablePty(System.getProperty("oracle.sysman.prov.agentpush.enablePty"),
                additionalParameters),RemoteaddStep);
        this.logger = logger;
        this.remotePaths = remotePaths;
        this.platformId = platformId;
        this.remotePathPropertiesLoc = remotePathPropertiesLoc;
        this.rootUserName = rootUserName;
        this.rootPassword = rootPassword;
        this.rootPrivateKey = rootPrivateKey;
        logger.info("Retry Count " + retryCount + " sleep interval " + retrySleep);
    }

    /**
     * Sets only the connection fields and retry settings; logger and remotePaths stay null, so
     * such an instance suits the methods that check those for null.
     */
    public DeployerOps(String hostName, String userName, String password, String pdpCommand, String runAs,
            int sshPort, String privateKey, boolean enablePty)
    {
        this.hostName = hostName;
        this.userName = userName;
        this.password = password;
        this.pdpCommand = pdpCommand;
        this.runAs = runAs;
        this.sshPort = sshPort;
        this.privateKey = privateKey;
        this.enablePty = enablePty;

        String retryCountStr = System.getProperty("oracle.sysman.prov.agentpush.jschRetryCount");
        String retrySleepStr = System.getProperty("oracle.sysman.prov.agentpush.jschRetrySleepPeriod");
        isSSH2 = false;

        // An unset property is not caught by this test: Integer.parseInt(null) throws
        // NumberFormatException, so the catch also yields 3. Examples: "5" gives 5, "" or "  "
        // gives 3, "abc" gives 3 after a stack trace.
        if (retryCountStr != null && retryCountStr.trim().equals(""))
        {
            retryCount = 3;
        }
        else
        {
            try
            {
                retryCount = Integer.parseInt(retryCountStr);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                retryCount = 3;
            }
        }

        // Same rules for the sleep period: unset, blank or non-numeric values become 250, and
        // "500" gives 500.
        if (retrySleepStr != null && retrySleepStr.trim().equals(""))
        {
            retrySleep = 250;
        }
        else
        {
            try
            {
                retrySleep = Integer.parseInt(retrySleepStr);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                retrySleep = 250;
            }
        }
        // Probes the server on each construction; the result picks the scp binary name in the copy
        // methods.
        isSSH2 = RIUtil.isServerSSH2(hostName, sshPort);
    }

    /**
     * Same as the constructor above, but skips the SSH2 probe and assumes SSH2
     * for the remote prereq checker and remote agent deployer steps.
     */
    public DeployerOps(String hostName, String userName, String password, String pdpCommand, String runAs,
            int sshPort, String privateKey, boolean enablePty, String RemoteaddStep)
    {
        this.hostName = hostName;
        this.userName = userName;
        this.password = password;
        this.pdpCommand = pdpCommand;
        this.runAs = runAs;
        this.sshPort = sshPort;
        this.privateKey = privateKey;
        this.enablePty = enablePty;

        String retryCountStr = System.getProperty("oracle.sysman.prov.agentpush.jschRetryCount");
        String retrySleepStr = System
                .getProperty("oracle.sysman.prov.agentpush.jschRetrySleepPeriod");
        isSSH2 = false;

        if (retryCountStr != null && retryCountStr.trim().equals(""))
        {
            retryCount = 3;
        }
        else
        {
            try
            {
                retryCount = Integer.parseInt(retryCountStr);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                retryCount = 3;
            }
        }

        if (retrySleepStr != null && retrySleepStr.trim().equals(""))
        {
            retrySleep = 250;
        }
        else
        {
            try
            {
                retrySleep = Integer.parseInt(retrySleepStr);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                retrySleep = 250;
            }
        }

        // equalsIgnoreCase is called on RemoteaddStep, so it must be non-null; either named step,
        // in any letter case, sets isSSH2 to true without a network probe, and any other value
        // probes the server.
        if (!RemoteaddStep.equalsIgnoreCase("RemotePrereqChecker")&&
                !RemoteaddStep.equalsIgnoreCase("RemoteAgentDeployer"))
        {
            isSSH2 = RIUtil.isServerSSH2(hostName, sshPort);
        }
        else isSSH2 = true;
    }


    public void setProxyDetails(ProxyDetails proxyDetails)
    {
        this.proxyDetails = proxyDetails;
    }

    public ProxyDetails getProxyDetails()
    {
        return proxyDetails;
    }


    /**
     * Decides whether a failure is a transient SSH channel error worth another attempt: the
     * sshChannelErrors property holds fragments separated by commas, defaulting to "channel is not
     * opened.", and any fragment found inside the trimmed message gives true. A null or blank
     * message gives false.
     */
    public boolean isChannelNotOpenMessageFound(String exceptionMessage)
    {
        String sshChannelErrors = System
                .getProperty("oracle.sysman.prov.agentpush.sshChannelErrors");
        if (sshChannelErrors == null || sshChannelErrors.trim().equals(""))
            sshChannelErrors = "channel is not opened.";

        if (exceptionMessage != null && !exceptionMessage.trim().equals(""))
        {
            List<String> sshChannelErrList = ApplicationUtils.getStringList(sshChannelErrors, ",");
            // An empty list falls back to the whole property value as a single fragment, so a
            // configured value is never ignored.
            if (sshChannelErrList.isEmpty()) sshChannelErrList.add(sshChannelErrors);

            for (int i = 0; i < sshChannelErrList.size(); i++)
            {
                // Example: with fragments "channel is not opened." and "session is down", the
                // message "Failed: channel is not opened." matches the first and returns true;
                // indexOf makes the match case-sensitive.
                if (sshChannelErrList.get(i) != null
                        && exceptionMessage.trim().indexOf(sshChannelErrList.get(i)) >= 0)

                {
                    if (logger != null)
                    {
                        logger.info("ssh channel error detected :" + sshChannelErrList.get((i)) + " "
                                + exceptionMessage);
                    }
                    return true;
                }
            }

            return false;
        }
        return false;
    }


    /**
     * Fetches a remote file to a local path with up to retryCount attempts; returns 0 on success
     * and throws the UI CommandException, carrying action text, error stream and cause, when an
     * attempt fails with a non-channel error or the last attempt fails.
     */
    public int copyFileFromNode(String sourceFileName, String destFileName) throws CommandException
    {
        int exitCode = 0;

        String actionDescription = ApplicationUtils.getStringFromResource("COPY_FILE_FROM_NODE",
                new String[] { sourceFileName, hostName, destFileName });

        // Path translation here follows the local platform from OiixPlatform, not the remote
        // platformId.
        if (ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()))
        {
            sourceFileName = ApplicationUtils.getTranslatedDirOrFile(sourceFileName);
            destFileName = ApplicationUtils.getTranslatedDirOrFile(destFileName);
        }

        // Decide once between SFTP (OS version 9 or above) and SCP.
        if (!ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()) && useSFTP == 0)
        {
            String osres = "";
            try
            {
                // getLinuxOSVersion goes through executeCmdOnNode, so it honours runAs and may run
                // through the pdp utility; any exception from it lands in the catch below and
                // selects SCP.
                CommandResult cmdRes = getLinuxOSVersion();
                osres = cmdRes.getOutStr();
                logger.info("OS version command result:" + osres);
                if (ApplicationUtils.isVersion9OrAbove(osres))
                {
                    // The choice is kept for the rest of this instance's life, so later transfers
                    // in either direction skip the remote OS query.
                    useSFTP = 1;
                }
                else
                {
                    useSFTP = 2;
                }
            }
            catch (Exception e)
            {
                useSFTP = 2;
                logger.info("Command Exception caught: " + e.getMessage());
                logger.info(ApplicationUtils.getStackTraceAsString(e.getStackTrace()));
            }
        }

        // Each attempt builds a fresh RunCommand with the login credentials; with retryCount 3, a
        // channel error on attempt 1 or 2 moves on to the next attempt, while any other error, or
        // a channel error on attempt 3, is rethrown at once. A successful attempt reaches the
        // break after the try.
        for (int i = 1; i <= retryCount; i++)
        {
            logger.info("Action description " + actionDescription + " Attempt " + i);
            try
            {
                RunCommand rc = new RunCommand(hostName, userName, password, sshPort,privateKey);
                RIUtil.setProxyInRunCommand(rc,proxyDetails);

                // Read the agent push property that forces SFTP.
                String useSftprop = ApplicationUtils
                        .getAgentPushProperty(ApplicationUtils.getStringFromResource("SFTP_AGENT_PROP"));
                logger.info("useSftpProp value(sftpFrom method):" + useSftprop);

                // SFTP is used when the OS check chose it or when the SFTP agent push property
                // reads "true" in any case; the property is read again on every attempt.
                if (useSFTP == 1 || (useSftprop != null && useSftprop.equalsIgnoreCase("true")))
                {
                    logger.info("Using SFTP GET instead of SCP for Linux version>=9 platforms");
                    // Both sftpFrom and scpFrom receive the local destination first and the remote
                    // source second.
                    rc.sftpFrom(destFileName, sourceFileName);
                }
                else
                {
                    // An SSH2 server gets the bare scp name; otherwise the path comes from
                    // SCP_PATH in remotePaths, which must then be non-null.
                    if (isSSH2)
                    {
                        rc.setScpPath("scp");
                        logger.info("SSH2 using just scp");
                    }
                    else
                    {
                        rc.setScpPath(remotePaths.getValue("SCP_PATH"));
                    }
                    logger.info("Using SCP to transfer file");
                    rc.scpFrom(destFileName, sourceFileName);
                }
            }
            catch (oracle.sysman.prov.remoteinterfaces.exception.CommandException cmdExp)
            {
                if (isChannelNotOpenMessageFound(cmdExp.getMessage()) && (i != retryCount))
                    continue;
                CommandException ce = new CommandException();
                ce.setActionDesc(actionDescription);
                if (cmdExp.getErrorMessage() != null)
                    ce.setErrorStream(cmdExp.getErrorMessage());
                ce.setCauseException(cmdExp);
                throw ce;
            }
            break;
        }
        return exitCode;
    }

    /**
     * Upload counterpart of copyFileFromNode with the same path translation, the same retry rule
     * and the same cached SFTP or SCP choice, so whichever copy runs first on an instance decides
     * the mode for both directions; sftpTo and scpTo take the local source first.
     */
    public int copyFileToHost(String sourceFileName, String destFileName) throws CommandException
    {
        int exitCode = 0;

        String actionDescription = ApplicationUtils.getStringFromResource("COPY_FILE_TO_NODE",
                new String[] { sourceFileName, destFileName, hostName });

        if (ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()))
        {
            sourceFileName = ApplicationUtils.getTranslatedDirOrFile(sourceFileName);
            destFileName = ApplicationUtils.getTranslatedDirOrFile(destFileName);
        }

        // Decide once between SFTP (OS version 9 or above) and SCP.
        if (!ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()) && useSFTP == 0)
        {
            String osres = "";
            try
            {
                CommandResult cmdRes = getLinuxOSVersion();
                osres = cmdRes.getOutStr();
                logger.info("OS version command result:" + osres);
                if (ApplicationUtils.isVersion9OrAbove(osres))
                {
                    useSFTP = 1;
                }
                else
                {
                    useSFTP = 2;
                }
            }
            catch (Exception e)
            {
                useSFTP = 2;
                logger.info("Command Exception caught: " + e.getMessage());
                logger.info(ApplicationUtils.getStackTraceAsString(e.getStackTrace()));
            }
        }

        for (int i = 1; i <= retryCount; i++)
        {
            logger.info(actionDescription + " Attempt " + i);
            try
            {
                RunCommand rc = new RunCommand(hostName, userName, password, sshPort,privateKey);
                RIUtil.setProxyInRunCommand(rc,proxyDetails);
                String useSftprop = ApplicationUtils
                        .getAgentPushProperty(ApplicationUtils.getStringFromResource("SFTP_AGENT_PROP"));
                logger.info("useSftpProp value:" + useSftprop);

                if (useSFTP == 1 || (useSftprop != null && useSftprop.equalsIgnoreCase("true")))
                {
                    logger.info("Using SFTP PUT instead of SCP for Linux version>=9 platforms");
                    rc.sftpTo(sourceFileName, destFileName);
                }
                else
                {
                    if (isSSH2)
                    {
                        logger.info("SSH2 using just scp");
                        rc.setScpPath("scp");
                    }
                    else
                    {
                        rc.setScpPath(remotePaths.getValue("SCP_PATH"));
                    }
                    logger.info("Using SCP for file transfer");
                    rc.scpTo(sourceFileName, destFileName);
                }
            }
            catch (oracle.sysman.prov.remoteinterfaces.exception.CommandException cmdExp)
            {
                if (isChannelNotOpenMessageFound(cmdExp.getMessage()) && (i != retryCount))
                    continue;
                CommandException ce = new CommandException();
                ce.setActionDesc(actionDescription);
                if (cmdExp.getErrorMessage() != null)
                    ce.setErrorStream(cmdExp.getErrorMessage());
                ce.setCauseException(cmdExp);
                throw ce;
            }
            break;
        }
        return exitCode;
    }



    // This method tries to copy the file to destination directory.
    // The copy operation is direct. If a run as user name is set, then the
    // file is copied to scratch path and a copy command is executed as the
    // run as user name.

    public int copyFileToNode(String localFile, String destinationFile) throws CommandException
    {
        ApplicationUtils.getStringFromResource("COPY_FILE_TO_NODE", new String[] {
            localFile, destinationFile, hostName });
        // Set only in the run-as branch, which is also the only case in which the finally block
        // removes it.
        String scratchPathTimeStampDir = null;
        try
        {
            // Run-as flow: create a timestamped scratch directory as the login user, chmod it,
            // upload the file there, make the file readable, then copy it to destinationFile with
            // CP_PATH as the run-as user.
            if (runAs != null && !runAs.trim().equals(""))
            {
                // PDP Utility
                String timeStamp = ApplicationUtils.getTimeStampForZip();

                String scratchPath = remotePaths.getValue("SCRATCHPATH");
                // Example: SCRATCHPATH "/tmp" gives "/tmp/" followed by
                // getStageLocation(timeStamp), so each call gets its own directory under the
                // scratch path.
                scratchPathTimeStampDir = scratchPath + "/"
                        + ApplicationUtils.getStageLocation(timeStamp);

                String cpPath = remotePaths.getValue("CP_PATH");

                String fileName = new File(localFile).getName();
                // Example: localFile "/stage/agent.zip", destinationFile "/u01/agent" and CP_PATH
                // "/bin/cp" give "/bin/cp <scratch dir>/agent.zip /u01/agent".
                String cpcmd = cpPath + " " + scratchPathTimeStampDir + "/" + fileName + " " + destinationFile;

                // overrideRunAs true creates the directory as the login user, the same user the
                // following upload logs in as.
                createDirOnNode(scratchPathTimeStampDir, true);
                try
                {
                    // The mode comes from the chmodPermWriteOwner property; a chmod failure is
                    // only logged and the copy still goes ahead.
                    String chmodReadExeAll = System
                            .getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
                    doCHMODonFileAsLoginUser(scratchPathTimeStampDir, chmodReadExeAll);
                }
                catch (Exception e)
                {
                    logger.info("chmod operation failed for dir " + scratchPathTimeStampDir);
                    e.printStackTrace();
                }
                // Passes the directory as destination; the chmod and cpcmd after it expect the
                // file there under its local base name.
                copyFileToHost(localFile, scratchPathTimeStampDir);

                try
                {
                    // Applies the chmodReadAll mode to the staged file before the run-as user's cp
                    // reads it; failure is only logged.
                    String chmodReadAll = System.getProperty("oracle.sysman.prov.agentpush.chmodReadAll");
                    doCHMODonFileAsLoginUser(scratchPathTimeStampDir + "/" + new File(localFile).getName(),
                            chmodReadAll);
                }
                catch (Exception e)
                {
                    logger.info("chmod operation failed for file " + localFile);
                    e.printStackTrace();
                }
                // Without overrideRunAs, executeCmdOnNode sends this copy through the pdp utility
                // as the run-as user.
                executeCmdOnNode(cpcmd, (String[]) null);
            }
            else
            {
                // copy file directly.
                if (!ApplicationUtils.isPlatformWindows(platformId))
                {
                    // Unix targets get a single upload call; copyFileToHost does its own retries
                    // on channel errors.
                    copyFileToHost(localFile, destinationFile);
                }
                else
                {
                    // Windows targets: upload, list the copy with ls -l, and repeat the upload up
                    // to retryCount times until the listing contains the local file size.
                    for (int i = 0; i < retryCount; i++)
                    {
                        copyFileToHost(localFile, destinationFile);
                        // check for source and destination file size
                        String lsPath = remotePaths.getValue("LS_PATH");
                        if (lsPath != null && !lsPath.trim().equals(""))
                        {
                            // Example: LS_PATH "ls", destinationFile "C:/agent" and localFile
                            // "agent.zip" give ls -l '<translated C:/agent>/agent.zip', quoted for
                            // paths with spaces.
                            String lscmd = lsPath
                                    + " -l '"
                                    + ApplicationUtils.getTranslatedDirOrFile(destinationFile)
                                    + "/" + new File(localFile).getName() + "'";

                            try
                            {
                                CommandResult cRes = executeCommandOnNodeInteractive(lscmd);

                                long sourceFileSize = new File(ApplicationUtils.getTranslatedDirOrFile(localFile))
                                        .length();

                                logger.info("Source file  "
                                        + ApplicationUtils.getTranslatedDirOrFile(localFile) + " size "
                                        + sourceFileSize);

                                logger.info("Destination file  "
                                        + ApplicationUtils.getTranslatedDirOrFile(destinationFile) + " size "
                                        + cRes.getOutStr());

                                // The size check is a substring test on the whole listing: a
                                // 1048576-byte source matches when "1048576" appears anywhere in
                                // the ls output, normally in the size column.
                                if (cRes.getOutStr() != null
                                        && cRes.getOutStr().indexOf(Long.toString(sourceFileSize)) >= 0)
                                {
                                    logger.info("source and destination file size matches");
                                    return 0;
                                }
                                else
                                {
                                    logger.info("source and destination file size does not match. "
                                            + "Retry Count " + retryCount);
                                }
                            }
                            catch (CommandException e)
                            {
                                // A failing ls is not treated as a copy failure: the method
                                // returns 0, as it also does for any other exception from the
                                // check.
                                logger.info("ls command failed " + e.getMessage());
                                e.printStackTrace();
                                return 0;
                            }
                            catch (Exception e)
                            {
                                logger.info("Exception " + e.getMessage());
                                e.printStackTrace();
                                return 0;
                            }
                            // Reached only after a size mismatch; on the last attempt (i == 2 when
                            // retryCount is 3) the mismatch becomes a CommandException carrying
                            // the copy's action text.
                            if (i == retryCount - 1)
                            {
                                CommandException ce = new CommandException();
                                ce.setActionDesc(ApplicationUtils.getStringFromResource("COPY_FILE_TO_NODE",
                                        new String[] { localFile, destinationFile, hostName }));
                                throw ce;
                            }
                        }
                    }
                }
            }
        }
        catch (CommandException e)
        {
            throw e;
        }
        finally
        {
            // Removes the scratch directory as the login user whether the run-as copy succeeded or
            // threw.
            if (runAs != null && !runAs.trim().equals(""))
            {
                logger.info("Removing tmp Directory");
                removeDirOnNode(scratchPathTimeStampDir, true);
            }
        }
        return 0;
    }


    /**
     * Pulls a remote directory: archive it into the scratch path on the node, fetch the archive,
     * extract it under desDir/hostName on this host, then delete both archives. Returns 0; any
     * failing step surfaces as CommandException.
     */
    public int copyDirFromNode(String srcDir, String desDir, String localUnzipPath, String remoteZipPath,
            String sessionId) throws CommandException
    {
        try
        {
            String quietMode = System.getProperty("oracle.sysman.prov.agentpush.zipUnzipQuietMode");

            String timestamp = ApplicationUtils.getTimeStampForZip();
            // Local Files
            String localTmp = ApplicationUtils.getSessionRootDir(sessionId);
            String remoteTmp = remotePaths.getValue("SCRATCHPATH");

            // Example: SCRATCHPATH "/tmp", hostName "host1" and timestamp "T" give
            // "/tmp/remoteArchiveshost1T.zip"; host and timestamp are joined without a separator,
            // and the local archive follows the same pattern.
            String remoteZipFileName = remoteTmp + "/remoteArchives" + hostName + timestamp + ".zip";
            String remoteZipArgs = remotePaths.getValue("ZIP_ARGS");

            // A non-blank zipUnzipQuietMode value is put in front of both the remote zip arguments
            // and the local unzip arguments.
            if (quietMode != null && !quietMode.trim().equals(""))
            {
                remoteZipArgs = quietMode + " " + remoteZipArgs;
            }

            String localZipFile = localTmp + "/localArchives" + hostName + timestamp + ".zip";
            String localUnzipArgs = remotePaths.getValue("UNZIP_ARGS");

            if (quietMode != null && !quietMode.trim().equals(""))
            {
                localUnzipArgs = quietMode + " " + localUnzipArgs;
            }
            String localUnzipDestArgs = ApplicationUtils.getLocalPathfromPropertiesFile(
                    remotePathPropertiesLoc, "UNZIP_DESTDIR_ARGS");
            // The local destination flag comes from the properties file, defaulting to -d.
            if (localUnzipDestArgs == null || localUnzipDestArgs.trim().equals(""))
                localUnzipDestArgs = "-d";
            // Zips everything under srcDir except the oui, OPatch and oracle_common trees. Example
            // unzipCmd: localUnzipPath "unzip", UNZIP_ARGS "-o" and desDir "/d" give "unzip -o -d
            // /d/host1 <local archive>".
            String zipCmd = "(cd " + srcDir + " && " + remoteZipPath + " " + remoteZipArgs + " "
                    + remoteZipFileName + " * -x oui/**\\* OPatch/**\\* oracle_common/**\\*)";
            String unzipCmd = localUnzipPath + " " + localUnzipArgs + " " + localUnzipDestArgs + " "
                    + desDir + "/" + hostName + " " + localZipFile;

            // In pdp secure mode both ends switch to tar: remote tar builds a .tar from srcDir
            // using TAR_DESTDIR_ARGS, and local tar, whose path comes from the properties file,
            // extracts after a cd into desDir/hostName.
            if (ApplicationUtils.isRunPDPUtilityInSecureMode(runAs))
            {
                remoteZipPath = remotePaths.getValue("TAR_PATH");
                String changeDirArgs = remotePaths.getValue("TAR_DESTDIR_ARGS");
                remoteZipFileName = remoteTmp + "/remoteArchives" + hostName + timestamp + ".tar";
                remoteZipArgs = remotePaths.getValue("TAR_CREATE_ARGS");

                localUnzipPath = ApplicationUtils.getLocalPathfromPropertiesFile(remotePathPropertiesLoc,
                        "TAR_PATH");
                localZipFile = localTmp + "/localArchives" + hostName + timestamp + ".tar";
                localUnzipArgs = remotePaths.getValue("TAR_EXTRACT_ARGS");
                zipCmd = remoteZipPath + " " + remoteZipArgs + " " + remoteZipFileName + " "
                        + changeDirArgs + " " + srcDir + " .";
                unzipCmd = "(cd " + desDir + "/" + hostName + " && " + localUnzipPath + " " + localUnzipArgs
                        + " " + localZipFile + ")";
            }

            // Windows targets quote each path and run the zip directly through
            // executeCommandOnNodeInteractive, bypassing the run-as wrapping of executeCmdOnNode;
            // the excludes use backslash patterns there.
            if (ApplicationUtils.isPlatformWindows(platformId))
            {
                zipCmd = "(cd '" + srcDir + "' && ";
                zipCmd = zipCmd + "'" + remoteZipPath + "' " + remoteZipArgs + " '" + remoteZipFileName
                        + "' * -x oui\\* OPatch\\* oracle_common\\*) ";
                executeCommandOnNodeInteractive(zipCmd);
            }
            else
            {
                // Unix targets go through executeCmdOnNode, so with runAs set the archive is
                // created by the run-as user.
                executeCmdOnNode(zipCmd, (String[]) null);
            }

            // create local tmp dir.
            ApplicationUtils.createDir(localTmp);

            // The extract step, and tar's cd in secure mode, needs this directory to exist
            // beforehand.
            ApplicationUtils.createDir(desDir + "/" + hostName);

            // In the locked account case grant read access on the archive
            // before copying it from the remote node.
            if (runAs != null && !runAs.trim().equals(""))
            {
                // The archive was written by the run-as user; doCHMODonFile runs as that owner and
                // applies the chmodReadAll mode before the login user's transfer reads it. Failure
                // is only logged.
                logger.info("granting read access since its a locked account scenario");
                try
                {
                    String chmodReadAll = System.getProperty("oracle.sysman.prov.agentpush.chmodReadAll");
                    doCHMODonFile(remoteZipFileName, chmodReadAll);
                }
                catch (Exception e)
                {
                    logger.info("chmod operation failed for file as locked account user "
                            + remoteZipFileName);
                    e.printStackTrace();
                }
            }

            // The transfer logs in as the login user; executeCommandOnLocalNode then extracts on
            // the local host.
            copyFileFromNode(remoteZipFileName, localZipFile);

            // Run the unzip command on the local node.
            executeCommandOnLocalNode(unzipCmd);

            // Cleanup runs only after a successful extract; an exception from an earlier step
            // leaves both archives in place.
            removeFileFromNode(remoteZipFileName);
            ApplicationUtils.removeFile(localZipFile);
        }
        catch (CommandException e)
        {
            throw e;
        }
        return 0;
    }


    /**
     * Same flow as the overload above, except that the remote scratch directory comes from
     * addparams when ApplicationUtils.getAddParamScratchPath returns a non-null path, falling back
     * to SCRATCHPATH when it returns null.
     */
    public int copyDirFromNode(String srcDir, String desDir, String localUnzipPath, String remoteZipPath,
                               String sessionId, String addparams) throws CommandException
    { try
    {
        String quietMode = System.getProperty("oracle.sysman.prov.agentpush.zipUnzipQuietMode");

        String timestamp = ApplicationUtils.getTimeStampForZip();
        // Local Files
        String localTmp = ApplicationUtils.getSessionRootDir(sessionId);

        logger.log("Addparam scratchpath is :"+ApplicationUtils.getAddParamScratchPath(addparams));
        String remoteTmp = ApplicationUtils.getAddParamScratchPath(addparams);

        if(remoteTmp!= null){
            logger.log("setting remoteTmp to additional param scratchpath :" + remoteTmp);
        }else
        {
            remoteTmp = remotePaths.getValue("SCRATCHPATH");
        }

        String remoteZipFileName = remoteTmp+"/remoteArchives"+hostName+timestamp+".zip";
        String remoteZipArgs = remotePaths.getValue("ZIP_ARGS");

        if (quietMode != null && !quietMode.trim().equals(""))
        {
            remoteZipArgs = quietMode + " " + remoteZipArgs;
        }

        String localZipFile = localTmp + "/localArchives" + hostName + timestamp + ".zip";
        String localUnzipArgs = remotePaths.getValue("UNZIP_ARGS");

        if (quietMode != null && !quietMode.trim().equals(""))
        {
            localUnzipArgs = quietMode + " " + localUnzipArgs;
        }

        String localUnzipDestArgs = ApplicationUtils.getLocalPathfromPropertiesFile(
                remotePathPropertiesLoc, "UNZIP_DESTDIR_ARGS");

        if (localUnzipDestArgs == null || localUnzipDestArgs.trim().equals(""))
            localUnzipDestArgs = "-d";

        String zipCmd = "(cd " + srcDir + " && " + remoteZipPath + " " + remoteZipArgs + " "
                + remoteZipFileName + " * -x oui/**\\* OPatch/**\\* oracle_common/**\\*)";
        String unzipCmd = localUnzipPath + " " + localUnzipArgs + " " + localUnzipDestArgs + " " + desDir
                + "/" + hostName + " " + localZipFile;

        // The tar file is also named under remoteTmp, so in secure mode the archive lands in the
        // scratch path taken from addparams as well.
        if (ApplicationUtils.isRunPDPUtilityInSecureMode(runAs))
        {
            remoteZipPath = remotePaths.getValue("TAR_PATH");
            String changeDirArgs = remotePaths.getValue("TAR_DESTDIR_ARGS");
            remoteZipFileName = remoteTmp + "/remoteArchives" + hostName + timestamp + ".tar";
            remoteZipArgs = remotePaths.getValue("TAR_CREATE_ARGS");

            localUnzipPath = ApplicationUtils.getLocalPathfromPropertiesFile(remotePathPropertiesLoc,
                    "TAR_PATH");
            localZipFile = localTmp + "/localArchives" + hostName + timestamp + ".tar";
            localUnzipArgs = remotePaths.getValue("TAR_EXTRACT_ARGS");
            zipCmd = remoteZipPath + " " + remoteZipArgs + " " + remoteZipFileName + " " + changeDirArgs
                    + " " + srcDir + " .";
            unzipCmd = "(cd " + desDir + "/" + hostName + " && " + localUnzipPath + " " + localUnzipArgs
                    + " " + localZipFile + ")";
        }

        if (ApplicationUtils.isPlatformWindows(platformId))
        {
            zipCmd = "(cd '" + srcDir + "' && ";
            zipCmd = zipCmd + "'" + remoteZipPath + "' " + remoteZipArgs + " '" + remoteZipFileName
                    + "' * -x oui\\* OPatch\\* oracle_common\\*) ";
            executeCommandOnNodeInteractive(zipCmd);
        }
        else
        {
            executeCmdOnNode(zipCmd, (String[]) null);
        }

        // create local tmp dir.
        ApplicationUtils.createDir(localTmp);

        ApplicationUtils.createDir(desDir + "/" + hostName);

        // In the locked account case grant read access on the archive
        // before copying it from the remote node.
        if (runAs != null && !runAs.trim().equals(""))
        {
            logger.info("granting read access since its a locked account scenario");
            try
            {
                String chmodReadAll = System.getProperty("oracle.sysman.prov.agentpush.chmodReadAll");
                doCHMODonFile(remoteZipFileName, chmodReadAll);
            }
            catch (Exception e)
            {
                logger.info("chmod operation failed for file as locked account user "
                        + remoteZipFileName);
                e.printStackTrace();
            }
        }

        copyFileFromNode(remoteZipFileName, localZipFile);

        // Run the unzip command on the local node.
        executeCommandOnLocalNode(unzipCmd);

        removeFileFromNode(remoteZipFileName);
        ApplicationUtils.removeFile(localZipFile);
    }
    catch (CommandException e)
    {
        throw e;
    }
        return 0;
    }

    /**
     * Runs chmod as the login user by passing overrideRunAs true, as copyFileToNode needs for
     * files it staged under the login account.
     */
    public int doCHMODonFileAsLoginUser(String fileName, String permission) throws CommandException
    {

        String cmd = remotePaths.getValue("CHMOD_PATH");
        String[] args =
        { permission, fileName };

        executeCmdOnNode(cmd, args, true);
        return 0;
    }

    /**
     * Runs chmod under the usual executeCmdOnNode rules, which means as the run-as user when one
     * is set.
     */
    public int doCHMODonFile(String fileName, String permission) throws CommandException
    {
        String cmd = remotePaths.getValue("CHMOD_PATH");
        String[] args =
        { permission, fileName };

        executeCmdOnNode(cmd, args);
        return 0;
    }

    /**
     * Joins all names into one argument; since executeCmdOnNode joins arguments with spaces again,
     * the shell still sees each name as a separate word. Example: {"a", "b"} and "755" become
     * chmod 755 a b.
     */
    public int doCHMODonFiles(String[] fileNames, String permission) throws CommandException
    {
        String cmd = remotePaths.getValue("CHMOD_PATH");

        String files = ApplicationUtils.getString(fileNames, " ");
        logger.info(" Files to do chmod are :" + files);
        String[] args =
        { permission, files };

        executeCmdOnNode(cmd, args);
        return 0;
    }


    /**
     * Builds the remote unzip call as unzipCmd followed by unzip args, archive, destination flag
     * and directory. Example with quiet mode "-q", UNZIP_ARGS "-o" and no UNZIP_DESTDIR_ARGS:
     * unzip -q -o a.zip -d /dest.
     */
    public int extractArchiveOnNode(String fileName, String destDir, String unzipCmd)
            throws CommandException
    {
        String destDirArgs = remotePaths.getValue("UNZIP_DESTDIR_ARGS");

        if (destDirArgs == null || destDirArgs.trim().equals(""))
            destDirArgs = "-d";

        String unzipArgs = remotePaths.getValue("UNZIP_ARGS");
        String quietMode = System.getProperty("oracle.sysman.prov.agentpush.zipUnzipQuietMode");

        if (quietMode != null && !quietMode.trim().equals(""))
        {
            unzipArgs = quietMode + " " + unzipArgs;
        }

        String command = unzipCmd;
        String[] args =
        { unzipArgs, fileName, destDirArgs, destDir };
        executeCmdOnNode(command, args);
        return 0;
    }


    /**
     * Same as extractArchiveOnNode but names one member, file, right after the archive so only
     * that entry is extracted, e.g. unzip -o a.zip bin/x -d /dest.
     */
    public int extractFileOnNode(String fileName, String destDir, String unzipCmd, String file)
            throws CommandException
    {
        String destDirArgs = remotePaths.getValue("UNZIP_DESTDIR_ARGS");

        if (destDirArgs == null || destDirArgs.trim().equals(""))
            destDirArgs = "-d";

        String unzipArgs = remotePaths.getValue("UNZIP_ARGS");
        String quietMode = System.getProperty("oracle.sysman.prov.agentpush.zipUnzipQuietMode");

        if (quietMode != null && !quietMode.trim().equals(""))
        {
            unzipArgs = quietMode + " " + unzipArgs;
        }

        String command = unzipCmd;
        String[] args =
        { unzipArgs, fileName, file, destDirArgs, destDir };
        executeCmdOnNode(command, args);
        return 0;
    }


    /**
     * Each executeCmdOnNode overload ends in the five-argument form; the defaults are not already
     * formatted, run-as honoured and no log file.
     */
    public CommandResult executeCmdOnNode(String cmd, String[] args) throws CommandException
    {
        return executeCmdOnNode(cmd, args, false, null);
    }


    /**
     * cmdAlreadyFormatted true skips the sh wrapping on Unix and selects the template without
     * shell out in the run-as path.
     */
    public CommandResult executeCmdOnNode(String cmd, boolean cmdAlreadyFormatted, String[] args)
            throws CommandException
    {
        return executeCmdOnNode(cmd, cmdAlreadyFormatted, args, false, null);
    }


    public CommandResult executeCmdOnNode(String cmd, String[] args, String logFile)
            throws CommandException
    {
        return executeCmdOnNode(cmd, args, false, logFile);
    }

    /**
     * overrideRunAs true forces a direct run as the login user even when runAs is set.
     */
    public CommandResult executeCmdOnNode(String cmd, String[] args, boolean overrideRunAs)
            throws CommandException
    {
        return executeCmdOnNode(cmd, args, overrideRunAs, null);
    }

    public CommandResult executeCmdOnNode(String cmd, String[] args, boolean overrideRunAs, String logFile)
            throws CommandException
    {
        return executeCmdOnNode(cmd, false, args, overrideRunAs, logFile);
    }

    /**
     * Formats and runs one remote command; a CommandException from below gets this method's action
     * description, replacing the one set deeper in the call.
     */
    public CommandResult executeCmdOnNode(String cmd, boolean cmdAlreadyFormatted, String[] args,
            boolean overrideRunAs, String logFile) throws CommandException
    {
        CommandResult cmdRes = null;
        String actionDescription = ApplicationUtils.getStringFromResource("EXECUTE_CMD_ON_NODE",
                new String[] { cmd, ApplicationUtils.getString(args, " "),
                        hostName });
        try
        {
            String shPath = remotePaths.getValue("SH_PATH");
            String shArgs = remotePaths.getValue("SH_ARGS");
            String arguments = "";

            String command = "";
            arguments = ApplicationUtils.getString(args, " ");
            // The joined arguments get a leading space only when non-blank, so a null or empty
            // args array leaves cmd unchanged.
            if (arguments != null && !arguments.trim().equals(""))
            {
                arguments = " " + arguments;
            }
            else
                arguments = "";


            // Windows targets run through SHELL_PATH and SHELL_ARGS with the command in native
            // form inside single quotes; run-as does not apply there.
            if (ApplicationUtils.isPlatformWindows(platformId))
            {
                command = "'" + cmd + "'" + arguments;
                String cmdExe = remotePaths.getValue("SHELL_PATH");
                String cmdArgs = remotePaths.getValue("SHELL_ARGS");
                command = cmdExe + " " + cmdArgs + " "
                        + "'"
                        + ApplicationUtils.getNativeForm(cmd + arguments) + "'";
                if (logFile != null && !logFile.trim().equals(""))
                    cmdRes = executeCommandOnNodeInteractive(command, logFile);
                else
                {
                    logger.info("Command executed on windows is :" + cmd + arguments);
                    cmdRes = executeCommandOnNodeInteractive(command);
                }
            }
            else
            {
                command = cmd + arguments;
                // Run-as path: the login password is passed as the only input to the pdp utility,
                // and a log file, when given, receives the output instead.
                if (!overrideRunAs && runAs != null && !runAs.trim().equals(""))
                {
                    if (logFile != null && !logFile.trim().equals(""))
                        cmdRes = this.executeCommandOnNodeInteractiveUsingRunAs(command,
                                new String[] { this.password }, cmdAlreadyFormatted, false, logFile);
                    else
                        cmdRes = this.executeCommandOnNodeInteractiveUsingRunAs(command,
                                new String[] { this.password }, cmdAlreadyFormatted);

                }
                else
                {
                    // Example: cmd "/bin/mkdir", args {"-p", "/tmp/x"}, SH_PATH "/bin/sh" and
                    // SH_ARGS "-c" give /bin/sh -c '/bin/mkdir -p /tmp/x'.
                    if (!cmdAlreadyFormatted)
                    {
                        command = shPath + " " + shArgs
                                + " " + "'" + command
                                + "'";
                    }
                    if (logFile != null && !logFile.trim().equals(""))
                        cmdRes = executeCommandOnNodeInteractive(command, logFile);
                    else
                        cmdRes = executeCommandOnNodeInteractive(command);
                }
            }
            return cmdRes;
        }
        catch (CommandException e)
        {
            e.setActionDesc(actionDescription);
            throw e;
        }
    }


    /**
     * Creates the directory under the normal run-as rules.
     */
    public int createDirOnNode(String dir) throws CommandException
    {
        return createDirOnNode(dir, false);
    }

    /**
     * Copies a file within the remote node. Unlike most methods here it reports failure by logging
     * the exception's details and returning 1 instead of throwing.
     */
    public int localCopyOnNode(String sourceFile, String destDir) throws CommandException
    {
        String actionDescription = ApplicationUtils.getStringFromResource("LOCAL_COPY_FILE_TO_NODE",
                new String[] { sourceFile, destDir, hostName });
        try
        {
            String cpCommand = remotePaths.getValue("CP_PATH");

            if (ApplicationUtils.isPlatformWindows(platformId))
            {
                String cpArgs = remotePaths.getValue("CP_ARGS");
                sourceFile = ApplicationUtils.getNativeForm(sourceFile);
                destDir = ApplicationUtils.getNativeForm(destDir);
                // CP_PATH is split on spaces and needs at least three tokens here; the third
                // token, source and destination are quoted together. Example: tokens A, B, C and
                // CP_ARGS X give A B 'C src dst' X.
                String[] cpComArr = cpCommand.split(" ");
                String cmd = cpComArr[0] + " " + cpComArr[1]
                        + " " + "'" + cpComArr[2]
                        + " " + sourceFile + " "
                        + destDir + "'" + " " + cpArgs;
                executeCommandOnNodeInteractive(cmd);
            }
            else
            {

                executeCmdOnNode(cpCommand, new String[] { sourceFile, destDir });
            }
        }
        catch (CommandException ce)
        {
            ce.setActionDesc(actionDescription);
            logger.info("Local copy of file has failed!");
            logger.info(" ACTION " + ce.getActionDesc());
            logger.info(" OUT " + ce.getOutStream());
            logger.info(" ERR " + ce.getErrorStream());
            logger.info(" EXIT CODE " + ce.getExitCode());
            return 1;
        }
        return 0;

    }


    /**
     * Unix passes MKDIR_ARGS and the directory as arguments and honours overrideRunAs; Windows
     * swaps in MKDIR_PATH2 and quotes the native path.
     */
    public int createDirOnNode(String dir, boolean overrideRunAs) throws CommandException
    {
        String actionDescription = ApplicationUtils.getStringFromResource("CREATE_DIR_ON_NODE",
                new String[] { dir });
        try
        {
            String mkdirCmd = remotePaths.getValue("MKDIR_PATH");
            String mkdirArgs = remotePaths.getValue("MKDIR_ARGS");

            if (ApplicationUtils.isPlatformWindows(platformId))
            {
                mkdirCmd = remotePaths.getValue("MKDIR_PATH2");

                String cmd = mkdirCmd + " " + "'"
                        + ApplicationUtils.getNativeForm(dir) + "'";
                executeCommandOnNodeInteractive(cmd);
            }
            else
            {
                executeCmdOnNode(mkdirCmd, new String[] { mkdirArgs, dir }, overrideRunAs);
            }
        }
        catch (CommandException ce)
        {
            ce.setActionDesc(actionDescription);
            throw ce;
        }

        return 0;
    }

    public int removeDirOnNode(String dirName) throws CommandException
    {
        return removeDirOnNode(dirName, false);
    }

    /**
     * Deletes a directory recursively with RM_RF_ARGS; a CommandException is caught and given the
     * action text but not rethrown, so the method returns 0 in both cases.
     */
    public int removeDirOnNode(String dirName, boolean overrideRunAs) throws CommandException
    {
        String actionDescription = ApplicationUtils.getStringFromResource("REMOVE_DIR_ON_NODE",
                new String[] { dirName, hostName });
        try
        {
            String rmCmd = remotePaths.getValue("RM_PATH");
            String rmArgs = remotePaths.getValue("RM_RF_ARGS");

            if (ApplicationUtils.isPlatformWindows(platformId))
            {
                rmCmd = remotePaths.getValue("RMDIR_PATH");
                String cmd = rmCmd + " " + rmArgs
                        + " " + "'"
                        + ApplicationUtils.getNativeForm(dirName) + "'";
                executeCommandOnNodeInteractive(cmd);
            }
            else
            {
                // For the locked account scenario with shell out enabled,
                // prefix the rm command with the configured prefix.

                if (!overrideRunAs && this.runAs != null && !this.runAs.trim().equals(""))
                {
                    // Only for a run-as user with pdpShellOutEnabled "true" in any case:
                    // rmCommandPrefix, with each SCRATCHPATH token replaced by the remote scratch
                    // path, goes in front of the rm command.
                    String pdpShellOutEnabled = System
                            .getProperty("oracle.sysman.prov.agentpush.pdpShellOutEnabled");
                    if (pdpShellOutEnabled != null
                            && pdpShellOutEnabled.trim().toLowerCase().equals("true"))
                    {
                        logger
                                .info("locked account and shellout enabled. So cd /tmp and remove directory");
                        String rmPrefix = System
                                .getProperty("oracle.sysman.prov.agentpush.rmCommandPrefix");
                        if (rmPrefix != null && !rmPrefix.trim().equals(""))
                        {
                            try
                            {
                                // Example: prefix "cd SCRATCHPATH &&", SCRATCHPATH "/tmp" and
                                // RM_PATH "/bin/rm" give cd /tmp && /bin/rm; if the replacement
                                // throws, the prefix is used unreplaced.
                                rmPrefix = rmPrefix.replaceAll("SCRATCHPATH",
                                        remotePaths.getValue("SCRATCHPATH"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if (rmPrefix != null && !rmPrefix.trim().equals(""))
                        {
                            rmCmd = rmPrefix + " " + rmCmd;
                        }
                    }
                }
                executeCmdOnNode(rmCmd, new String[] { rmArgs, dirName }, overrideRunAs);
            }
        }
        catch (CommandException ce)
        {
            ce.setActionDesc(actionDescription);
        }
        return 0;
    }

    /**
     * File counterpart of removeDirOnNode using RM_F_ARGS; it has no overrideRunAs, so the prefix
     * and run-as apply whenever runAs is set, and errors are likewise tagged without being
     * rethrown.
     */
    public int removeFileFromNode(String fileName) throws CommandException
    {
        String actionDescription = ApplicationUtils.getStringFromResource("REMOVE_FILE_ON_NODE",
                new String[] { fileName, hostName });
        try
        {
            String rmCmd = remotePaths.getValue("RM_PATH");
            String rmArgs = remotePaths.getValue("RM_F_ARGS");

            // Windows keeps RM_PATH here, with the native path quoted.
            if (ApplicationUtils.isPlatformWindows(platformId))
            {
                String cmd = rmCmd + " " + rmArgs
                        + " " + "'"
                        + ApplicationUtils.getNativeForm(fileName) + "'";
                executeCommandOnNodeInteractive(cmd);
            }
            else
            {
                // For the locked account scenario with shell out enabled,
                // prefix the rm command with the configured prefix.
                if (this.runAs != null && !this.runAs.trim().equals(""))
                {
                    String pdpShellOutEnabled = System
                            .getProperty("oracle.sysman.prov.agentpush.pdpShellOutEnabled");
                    if (pdpShellOutEnabled != null
                            && pdpShellOutEnabled.trim().toLowerCase().equals("true"))
                    {
                        logger.info("locked account and shellout enabled. So cd /tmp and remove file");
                        String rmPrefix = System
                                .getProperty("oracle.sysman.prov.agentpush.rmCommandPrefix");
                        if (rmPrefix != null && !rmPrefix.trim().equals(""))
                        {
                            try
                            {
                                rmPrefix = rmPrefix.replaceAll("SCRATCHPATH",
                                        remotePaths.getValue("SCRATCHPATH"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if (rmPrefix != null && !rmPrefix.trim().equals(""))
                        {
                            rmCmd = rmPrefix + " " + rmCmd;
                        }
                    }
                }
                executeCmdOnNode(rmCmd, new String[] { rmArgs, fileName });
            }
        }
        catch (CommandException ce)
        {
            ce.setActionDesc(actionDescription);
        }
        return 0;
    }


    /**
     * Tests for a file with the command from ApplicationUtils.formFileTestCmd and
     * FILE_EXISTS_FLAG. A null remotePaths or an empty command counts as existing; only a
     * CommandException with a non-zero exit code, such as 1 from a failing test, gives false.
     */
    public boolean isFileExistsOnTarget(String fileName)
    {
        logger.info("File Name :" + fileName);

        if (remotePaths == null)
        {
            logger.info("remotePaths is null hence making the validation as success");
            return true;
        }
        String flag = remotePaths.getValue("FILE_EXISTS_FLAG");
        String cmd = ApplicationUtils.formFileTestCmd(fileName, remotePaths, flag, platformId);
        if (cmd.equals(""))
        {
            logger.info("Unable to formulate cmd :" + cmd);
            return true;
        }

        logger.info("Running cmd " + cmd + " on node " + hostName);

        try
        {
            // Runs as the login user with no run-as wrapping; a CommandException whose exit code
            // is 0 still counts as existing.
            executeCommandOnNodeInteractive(cmd);
        }
        catch (CommandException e)
        {
            logger.info(" ACTION " + e.getActionDesc());
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(e);

            if (e.getExitCode() != 0)
            {
                logger.info("File " + fileName + " doesn not exist");
                return false;
            }
        }

        return true;
    }


    /**
     * Directory variant of isFileExistsOnTarget using DIR_EXISTS_FLAG, with the same fallbacks to
     * true.
     */
    public boolean isDirExists(String dir)
    {
        logger.info("Dir Name" + dir);

        if (remotePaths == null)
        {
            logger.info("remotePaths is null hence making the validation as success");
            return true;
        }

        String flag = remotePaths.getValue("DIR_EXISTS_FLAG");
        String cmd = ApplicationUtils.formFileTestCmd(dir, remotePaths, flag, platformId);

        if (cmd.equals(""))
        {
            logger.info("Unable to formulate cmd :" + cmd);
            return true;
        }

        logger.info("Running cmd " + cmd + " on node " + hostName);

        try
        {
            executeCommandOnNodeInteractive(cmd);
        }
        catch (CommandException e)
        {
            logger.info(" ACTION " + e.getActionDesc());
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(e);

            if (e.getExitCode() != 0)
            {
                logger.info("Directory " + dir + " does not exist");
                return false;
            }
        }

        return true;
    }



    /**
     * Runs a root script: if the trimmed login user equals the rootUserName property exactly, it
     * runs directly; otherwise it runs through the pdp utility as root with cmdInput as the only
     * input.
     */
    public CommandResult executeCmdOnNodeAsRoot(String cmd, String cmdInput) throws CommandException
    {
        if (this.userName != null
                && this.userName.trim().equals(
                        System.getProperty("oracle.sysman.prov.agentpush.rootUserName")))
        {
            logger.info("running root scripts as root user :" + this.userName);
            return executeCommandOnNodeInteractive(cmd);
        }
        else
        {
            logger.info("running root scripts as user :" + this.userName);
            return executeCommandOnNodeInteractiveUsingRunAs(cmd, new String[] { cmdInput }, false, true,
                    null);
        }
    }


    /**
     * The shorter overloads default to an unformatted command, the configured runAs user and no
     * log file.
     */
    public CommandResult executeCommandOnNodeInteractiveUsingRunAs(String cmd, String pdpInput[])
            throws CommandException
    {
        return executeCommandOnNodeInteractiveUsingRunAs(cmd, pdpInput, false, false, null);
    }


    public CommandResult executeCommandOnNodeInteractiveUsingRunAs(String cmd, String pdpInput[],
            boolean commandAlreadyFormatted) throws CommandException
    {
        return executeCommandOnNodeInteractiveUsingRunAs(cmd, pdpInput, commandAlreadyFormatted, false, null);
    }

    public CommandResult executeCommandOnNodeInteractiveUsingRunAs(String cmd, String pdpInput[], String logFile)
            throws CommandException
    {
        return executeCommandOnNodeInteractiveUsingRunAs(cmd, pdpInput, false, false, logFile);
    }
    
    /**
     * Sets isRootCmd before delegating, so the interactive runs inside log in with root
     * credentials until one of them clears the flag.
     */
    public CommandResult executeCommandOnNodeInteractiveUsingRunAs(String cmd, String pdpInput[], boolean commandAlreadyFormatted, boolean runAsRoot, String logFile, boolean isRootCmd)
            throws CommandException
    {
        this.isRootCmd = isRootCmd;
        return executeCommandOnNodeInteractiveUsingRunAs(cmd, pdpInput, commandAlreadyFormatted, runAsRoot,logFile);
    }

    /**
     * Wraps cmd in the pdp utility and runs it with pdpInput as input. With runAsRoot the target
     * user becomes the rootUserName property instead of runAs. When the pdp binary ends with the
     * sudo name, a sudo kill command runs before and after the main run.
     */
    public CommandResult executeCommandOnNodeInteractiveUsingRunAs(String cmd, String pdpInput[],
            boolean commandAlreadyFormatted, boolean runAsRoot, String logFile) throws CommandException
    {
        if (logger != null)
        {
            logger.info("Using root utl given by user " + pdpCommand);
        }
        String pdpUtil = ApplicationUtils.getPDPCommand(pdpCommand);
        String runAs = this.runAs;
        if (runAsRoot)
        {
            String rootUser = System.getProperty("oracle.sysman.prov.agentpush.rootUserName");
            runAs = rootUser;
        }
        String pdpArgs = ApplicationUtils.getPDPArgs(pdpCommand, runAs);
        String translatedPdpCommand = pdpUtil + " " + pdpArgs;
        // Used when remotePaths is null; otherwise SUDO_K_ARGS from remotePaths replaces it.
        String SUDO_K_ARGS = "-K";
        if (this.remotePaths != null)
        {
            SUDO_K_ARGS = this.remotePaths.getValue("SUDO_K_ARGS");
        }
        // The sudoBinaryName property, trimmed, or else "sudo"; the endsWith test lowercases the
        // pdp binary but not this name, so "/usr/bin/sudo" matches "sudo".
        String sudo = System.getProperty("oracle.sysman.prov.agentpush.sudoBinaryName");
        if (sudo != null && !sudo.trim().equals(""))
        {
            sudo = sudo.trim();
        }
        else
        {
            sudo = "sudo";
        }
        String sudoKillCommand = pdpUtil + " " + SUDO_K_ARGS;
        // executeCommandOnNodeInteractive resets isRootCmd, so keep its value
        // across the sudo kill command
        boolean isRootCmd = this.isRootCmd;
        // This kill run clears isRootCmd on its way out, which is why the saved value is written
        // back before the main run.
        if (pdpUtil.toLowerCase().endsWith(sudo))
            executeCommandOnNodeInteractive(sudoKillCommand);
        this.isRootCmd = isRootCmd;

        String rootCmdTemplate = null;
        String formatedCommand = null;
        boolean appendshpath = true;

        // appendshpath decides whether cmd is wrapped as SH_PATH SH_ARGS cmd: root runs drop it
        // when pdpShellOutEnabledForRoot is "false", other runs drop it in pdp secure mode.
        if (runAsRoot)
        {
            String pdpShelloutForRoot = System.getProperty("oracle.sysman.prov.agentpush.pdpShellOutEnabledForRoot");
            if (pdpShelloutForRoot != null && pdpShelloutForRoot.trim().toLowerCase().equals("false"))
            {
                if (logger != null)
                    logger.info("not adding /bin/sh -c  to the root command");
                appendshpath = false;
            }
        }
        else
        {
            if (ApplicationUtils.isRunPDPUtilityInSecureMode(runAs))
            {
                if (logger != null)
                    logger.info("not adding /bin/sh -c  to the pdp command");
                appendshpath = false;
            }
        }

        if (!commandAlreadyFormatted && appendshpath)
        {
            String shPath = "";
            String shArgs = "";

            if (remotePaths != null)
            {
                shPath = remotePaths.getValue("SH_PATH");
                shArgs = remotePaths.getValue("SH_ARGS");
            }

            rootCmdTemplate = System
                    .getProperty("oracle.sysman.prov.agentpush.remoteUnixRootCmdTemplate");

            // A pdpCommand containing "%COMMAND%" together with its double quotes switches to the
            // quoted template.
            if (pdpCommand.indexOf("\"%COMMAND%\"") >= 0)
            {
                rootCmdTemplate = System
                        .getProperty("oracle.sysman.prov.agentpush.remoteUnixRootCmdQuotedTemplate");
            }
            // MessageFormat fills {0} with the pdp binary and arguments, {1} SH_PATH, {2} SH_ARGS
            // and {3} cmd. Example: template {0} {1} {2} "{3}" with sudo -u oracle, /bin/sh, -c
            // and ls gives sudo -u oracle /bin/sh -c "ls". Single quotes inside a template are
            // MessageFormat quoting, not literal text.
            formatedCommand = MessageFormat.format(rootCmdTemplate, new String[] { translatedPdpCommand,
                    shPath, shArgs, cmd });
            if (logger != null)
                logger.info("pdp command with shell out " + formatedCommand);
        }
        else
        {
            rootCmdTemplate = System
                    .getProperty("oracle.sysman.prov.agentpush.remoteUnixRootCmdTemplateWithoutShellOut");
            if (pdpCommand.indexOf("\"%COMMAND%\"") >= 0)
            {
                rootCmdTemplate = System
                        .getProperty("oracle.sysman.prov.agentpush.remoteUnixRootCmdQuotedTemplateWithoutShellOut");
            }
            // Without shell out only {0}, the pdp command, and {1}, cmd, are filled.
            formatedCommand = MessageFormat.format(rootCmdTemplate,
                    new String[] { translatedPdpCommand, cmd });
            if (logger != null)
                logger.info("pdp command without shell out " + formatedCommand);
        }

        boolean ptyFlag = false;
        if (this.enablePty)
        {
            if (logger != null)
                logger.info("Setting pty flag to true");
            ptyFlag = true;
        }
        
        // With enablePty the inputs are pumped at the configured prompts in pty mode; otherwise
        // they are sent as newline-separated input.
        CommandResult cmdResult = executeCommandOnNodeInteractive(formatedCommand, pdpInput, ptyFlag,
                logFile);
        // The closing kill runs after the main run cleared isRootCmd, so it logs in with the login
        // credentials.
        if (pdpUtil.toLowerCase().endsWith(sudo))
            executeCommandOnNodeInteractive(sudoKillCommand);
        return cmdResult;
    }



    public CommandResult executeCommandOnNodeInteractive(String command, String cmdInputArr[])
            throws CommandException
    {
        return executeCommandOnNodeInteractive(command, cmdInputArr, false, null);
    }

    public CommandResult executeCommandOnNodeInteractive(String command) throws CommandException
    {
        return executeCommandOnNodeInteractive(command, null, false, null);
    }

    /**
     * Sets isRootCredNotRunAs so this single run logs in as rootUserName with the root password or
     * key; the run clears the flag when it ends.
     */
    public CommandResult executeCommandOnNodeInteractive(String command, boolean isRootCredNotRunAs) throws CommandException
    {
        this.isRootCredNotRunAs = isRootCredNotRunAs;
        return executeCommandOnNodeInteractive(command, null, false, null);
    }


    public CommandResult executeCommandOnNodeInteractive(String command, String logFile)
            throws CommandException
    {
        return executeCommandOnNodeInteractive(command, null, false, logFile);
    }

    /**
     * Runs one RunCommand.runCommand on a worker thread and hands any exception back to the
     * calling thread; it never abandons the command, it only logs a stack dump once five minutes
     * pass.
     */
    private class RunCmdUnderTimeout 
    {
        /**
         * Written by the worker thread and read by the caller after join returns.
         */
        private boolean     isDone = false;      /* some flag to indicate the whether the cmd was run till the end */
        private RunCommand  runCmdObj;           /* reference to the run command object */
        private String      cmdStr;              /* the command to be executed within RunCommand.runCommand() */
        /**
         * Holds the worker's exception until the caller rethrows it, so failures are not lost on
         * the other thread.
         */
        private Exception   runCmdExp;           /* Exceptions thrown while running the command have to be rethrown to the caller */
        private Logger      runCmdLogger;        /* in our case we may have to write logs to this particular logger obj */


        public RunCmdUnderTimeout( RunCommand     rc
                                 ,String          cmd
                                 ,Logger          logger
                                 ) 
        {
           this.runCmdObj = rc;
           this.cmdStr = cmd;
           this.runCmdExp = null;
           this.runCmdLogger = logger;
        }


        //runs the command on a separate thread; if it takes longer than 5 min,
        //dumps the stack trace of that thread and keeps waiting for it to finish.
        public void timeoutCmd() throws Exception
        {
            // The worker records any exception instead of letting it escape, then sets isDone in
            // both cases.
            Thread runCmdThr = new Thread( new Runnable() 
                                     {
                                        public void run() 
                                        {
                                           try
                                           {
                                              runCmdObj.runCommand(cmdStr);
                                           }
                                           catch (Exception exp)
                                           {
                                              if (runCmdLogger != null)
                                                 runCmdLogger.info("Exception hit while executing command, by thread running DeployerOps$RunCmdUnderTimeout$1!");

                                              runCmdExp = exp;
                                           }
                                           isDone = true;
                                        }
                                     }
                                   );

            runCmdThr.start();

            // 300000 ms is 5 minutes; join returns early once the worker ends, in which case
            // isDone is already true.
            runCmdThr.join(300000);    //5 min timeout
            if (!isDone)
            {
               if (runCmdLogger!=null) runCmdLogger.info("Command execution exceeding 5 mins.");
               try 
               {
                   //dump the stack trace of the long running thread
                   StackTraceElement[] stackFrames = runCmdThr.getStackTrace();
                   // Formats the frames like a Java stack trace: the top frame alone, each later
                   // frame prefixed with "at".
                   if ((stackFrames!=null) && (stackFrames.length!=0))
                   {
                      boolean isTopStackFrame = true;
                      String runCmdStackTrace = "";
                      for(StackTraceElement stackFrame:stackFrames)
                      {
                         if (isTopStackFrame)
                         {
                            runCmdStackTrace = runCmdStackTrace+"\n\t"+stackFrame;
                            isTopStackFrame = false;
                         }
                         else
                         {
                            runCmdStackTrace = runCmdStackTrace+"\n\tat "+stackFrame;
                         }
                      }
                      if (runCmdLogger!=null)
                      {
                         runCmdLogger.info("Dumping stack trace of thr running the cmd... Helps to debug hang situation.");
                         runCmdLogger.info(runCmdStackTrace);
                      }
                   }
               } 
               catch (Exception exp)
               {
                  if (runCmdLogger!=null)
                  {
                     runCmdLogger.info("Exception hit while dumping stack trace of long running thread executing the cmd!");
                     runCmdLogger.info(exp);
                  }
               }
               // Waits with no limit after the dump, so a hung command keeps the caller waiting
               // rather than being cut off.
               runCmdThr.join();    
            }
            if (runCmdExp!=null)
            {
               if (runCmdLogger!=null) 
                  runCmdLogger.info("Throwing the exception hit by cmd running thread...");
               // Rethrows with the original type on the caller's thread, so a remote
               // CommandException still reaches the matching catch in
               // executeCommandOnNodeInteractive.
               throw runCmdExp;
            }
        }
    }

    /**
     * Runs one command on the node and converts the outcome. Credentials come from the root fields
     * when isRootCmd or isRootCredNotRunAs is set, otherwise from the login fields. Success needs
     * ApplicationUtils.isCommandExecutionSuccessful on exit code and error text; output is masked
     * with the given inputs, and both root flags are cleared on each return or throw from the
     * result handling.
     */
    public CommandResult executeCommandOnNodeInteractive(String command, String cmdInputArr[],
            boolean isPtyRequired, String logFile) throws CommandException
    {
        String actionDesription = null;
        actionDesription = ApplicationUtils.getStringFromResource("EXECUTE_CMD_ON_NODE",
                new String[] { command, "", hostName });

        CommandResult cmdRes = new CommandResult(hostName);
        String cmdInput = "";
        RunCommand rc;
        if (!this.isRootCmd && !this.isRootCredNotRunAs)
            rc = new RunCommand(hostName, userName, password, sshPort,privateKey);
        else
            rc = new RunCommand(hostName, rootUserName, rootPassword, sshPort,rootPrivateKey);
        RIUtil.setProxyInRunCommand(rc,proxyDetails);

        // The IPv6 property set to "true" forces a pseudo-terminal on this RunCommand for every
        // attempt.
        String isIPv6 = System.getProperty("oracle.sysman.prov.agentpush.IPv6");
        if (isIPv6 != null && isIPv6.trim().toLowerCase().equals("true"))
            rc.setPty(true);
        if (logger != null)
        {
            logger.info("Action description " + actionDesription);
        }

        // The same RunCommand is reused across attempts.
        for (int i = 1; i <= retryCount; i++)
        {
            try
            {
                // Commands without input are the only ones run under RunCmdUnderTimeout's
                // five-minute watchdog; commands with input call RunCommand directly.
                if (cmdInputArr == null || cmdInputArr.length == 0)
                {
                    if (logger != null)
                    {
                        logger.info("Attempt :" + i + " pty required " + isPtyRequired + "  with no inputs");
                    }

                    RunCmdUnderTimeout rcut = new RunCmdUnderTimeout(rc,command,logger);
                    rcut.timeoutCmd();

                }
                else
                {
                    if (logger != null)
                    {
                        logger.info("Attempt :" + i + " pty required " + isPtyRequired
                            + "  with inputs");
                    }

                    if (isPtyRequired)
                    {
                        rc.setPty(true);
                        // PasswordPumpInterval is read in seconds and multiplied into
                        // milliseconds, e.g. 2 becomes 2000.
                        int interval = ApplicationUtils.getIntegerValueFromPropertyFile(
                                "oracle.sysman.prov.agentpush.PasswordPumpInterval", 0) * 1000;

                        String waitForPasswordPrompt = System
                                .getProperty("oracle.sysman.prov.agentpush.waitForPasswordPrompt");
                        boolean isWaitForPasswordPrompt = false;

                        String cmdInput1Prompt = System
                                .getProperty("oracle.sysman.prov.agentpush.PdpPasswordPrompt");
                        String cmdInput2Prompt = System
                                .getProperty("oracle.sysman.prov.agentpush.SecureAgentPasswordPrompt");

                        // When the first input is not the login password, the first prompt
                        // expected is the secure agent prompt, the same one used for the second
                        // input.
                        if (cmdInputArr[0] != null && this.password != null
                                && !cmdInputArr[0].equals(this.password))
                        {
                            // the first input is not the login password, so
                            // wait for the secure agent password prompt instead
                            if (logger != null)
                                logger
                                        .info("cmdInput1Prompt set to the secure agent prompt");
                            cmdInput1Prompt = System
                                    .getProperty("oracle.sysman.prov.agentpush.SecureAgentPasswordPrompt");
                        }

                        // waitForPasswordPrompt "true" in any case passes false as RunCommand's
                        // fourth argument; any other value passes true.
                        if (waitForPasswordPrompt != null
                                && waitForPasswordPrompt.trim().toLowerCase().equals("true"))
                            isWaitForPasswordPrompt = true;

                        String cmdInput1 = cmdInputArr[0] + "\n";
                        String cmdInput2 = null;
                        // A second input is sent only when exactly two are given; with three or
                        // more, only the first is sent.
                        if ((cmdInputArr.length == 2))
                            cmdInput2 = cmdInputArr[1] + "\n";
                        rc.runCommand(command, null, interval, !isWaitForPasswordPrompt,
                                cmdInput1Prompt, cmdInput1, cmdInput2Prompt, cmdInput2);
                    }
                    else
                    {
                        cmdInput = "";
                        // Without pty, non-blank inputs are joined with newlines: {"pw", "",
                        // "yes"} gives "pw\nyes\n".
                        for (int j=0;j<cmdInputArr.length;j++)
                        {
                           if ((cmdInputArr[j]!=null)&&(!cmdInputArr[j].trim().equals("")))
                               cmdInput = cmdInput + cmdInputArr[j] + "\n";
                        }

                        rc.runCommand(command, null, cmdInput);
                    }
                }
                break;
            }
            catch (oracle.sysman.prov.remoteinterfaces.exception.CommandException cmdExp)
            {
                // Channel errors move on to the next attempt until the last one; any other remote
                // failure becomes a CommandException whose output and error text are masked with
                // the inputs.
                if (isChannelNotOpenMessageFound(cmdExp.getMessage()) && (i != retryCount))
                    continue;

                CommandException ce = new CommandException();
                ce.setActionDesc(actionDesription);
                cmdInput = cmdInput.trim();

                if (cmdExp.getErrorMessage() != null)
                    ce.setErrorStream(ApplicationUtils.replacePassWithAsterix(cmdExp.getErrorMessage(),
                            cmdInputArr));
                else
                    ce.setErrorStream(cmdExp.getErrorMessage());
                ce.setCauseException(cmdExp);

                if (rc.getOutput() != null)
                    ce.setOutStream(ApplicationUtils
                            .replacePassWithAsterix(rc.getOutput(), cmdInputArr));
                else
                    ce.setOutStream(rc.getOutput());

                if (this.isRootCmd)
                    this.isRootCmd = false;
                if (this.isRootCredNotRunAs)
                    this.isRootCredNotRunAs = false;
                throw ce;
            } 
            catch (InterruptedException ie)
            {
               if (logger != null)
               {
                  logger.info("Catching the exception thrown by Thread APIs in DeployerOps$RunCmdUnderTimeout.timeoutCmd()");
                  logger.info(ie);
               }
               // Restores the thread's interrupt status before reporting the failure, so callers
               // further up can still see the interrupt.
               Thread.currentThread().interrupt();
               CommandException ce = new CommandException();
               ce.setActionDesc(actionDesription);
               if (this.isRootCmd)
                   this.isRootCmd = false;
               if (this.isRootCredNotRunAs)
                   this.isRootCredNotRunAs = false;
               throw ce;
            }
            catch (Exception exp)
            {
               // Other exceptions are only logged and the loop moves to the next attempt; after
               // the last one, the exit code and error text left on rc decide the result below.
               if (logger != null)
               {
                  logger.info("Catching the exception thrown by DeployerOps$RunCmdUnderTimeout.timeoutCmd()");
                  logger.info(exp);
               }
            }
        }

        // Reached after a break or after every attempt ended in a logged exception.
        if (ApplicationUtils.isCommandExecutionSuccessful(rc.getExitCode(), rc.getError()))
        {
            if (logger != null)
                logger.info(command + " execution was successful on host " + this.hostName);

            if (rc.getOutput() != null && !rc.getOutput().trim().equals(""))
            {
                // With a log file, output goes to logFile plus ".log" and error text to ".err",
                // e.g. /tmp/run.log and /tmp/run.err, and the result's strings stay unset.
                if (logFile != null && !logFile.trim().equals(""))
                {
                    ApplicationUtils.writeLogToFile(logFile + ".log", ApplicationUtils
                            .replacePassWithAsterix(rc.getOutput(false), cmdInputArr));
                }
                else
                {
                    if (logger != null)
                        logger.info("output: "
                                + ApplicationUtils.replacePassWithAsterix(rc.getOutput(), cmdInputArr));
                    cmdRes.setOutStr(ApplicationUtils.replacePassWithAsterix(rc.getOutput(), cmdInputArr));
                }
            }
            else
            {
                if (logger != null)
                    logger.info("output: " + rc.getOutput());
            }
            if (rc.getError() != null && !rc.getError().trim().equals(""))
            {
                if (logFile != null && !logFile.trim().equals(""))
                {
                    ApplicationUtils.writeLogToFile(logFile + ".err", ApplicationUtils
                            .replacePassWithAsterix(rc.getError(false), cmdInputArr));
                }
                else
                {
                    if (logger != null)
                        logger.info("err-stream: "
                                + ApplicationUtils.replacePassWithAsterix(rc.getError(), cmdInputArr));
                    cmdRes.setErrStr(ApplicationUtils.replacePassWithAsterix(rc.getError(), cmdInputArr));
                }
            }
            else
            {
                if (logger != null)
                    logger.info("error-stream: " + rc.getError());
            }

            if (logger != null)
                logger.info("exit-code: " + rc.getExitCode());

            // Status true marks that the success test passed; the exit code is copied as reported.
            cmdRes.setExitCode(rc.getExitCode());
            cmdRes.setStatus(true);

            if (this.isRootCmd)
                this.isRootCmd = false;
            if (this.isRootCredNotRunAs)
                this.isRootCredNotRunAs = false;

            return cmdRes;
        }
        else
        {
            if (logger != null)
                logger.info(command + " execution failed on host " + this.hostName);
            // The failure carries the exit code and masked streams, except streams already written
            // to the log files.
            CommandException ce = new CommandException();
            ce.setActionDesc(actionDesription);
            ce.setExitCode(rc.getExitCode());
            if (rc.getOutput() != null && !rc.getOutput().trim().equals(""))
            {

                if (logFile != null && !logFile.trim().equals(""))
                {
                    ApplicationUtils.writeLogToFile(logFile + ".log", ApplicationUtils
                            .replacePassWithAsterix(rc.getOutput(false), cmdInputArr));
                }
                else
                    ce.setOutStream(ApplicationUtils.replacePassWithAsterix(rc.getOutput(), cmdInputArr));
            }
            if (rc.getError() != null && !rc.getError().trim().equals(""))
            {
                if (logFile != null && !logFile.trim().equals(""))
                {
                    ApplicationUtils.writeLogToFile(logFile + ".err", ApplicationUtils
                            .replacePassWithAsterix(rc.getError(false), cmdInputArr));
                }
                else
                    ce.setErrorStream(ApplicationUtils.replacePassWithAsterix(rc.getError(), cmdInputArr));
            }

            if (this.isRootCmd)
                this.isRootCmd = false;
            if (this.isRootCredNotRunAs)
                this.isRootCredNotRunAs = false;

            throw ce;
        }
    }

    /**
     * Runs cmd on the local host through ClusterBaseOps and logs the result with
     * RIUtil.printResult; the instance is shut down on success and on both handled exception
     * types, which are wrapped in CommandException with this action text.
     */
    public int executeCommandOnLocalNode(String cmd) throws CommandException
    {
        String actionDescription = ApplicationUtils.getStringFromResource("EXECUTE_CMD_ON_OMS",
                new String[] { cmd });
        // Try to execute on OMSHost
        ClusterBaseOps baseOps = null;
        try
        {
            baseOps = ClusterBaseOps.getInstance();
            ClusterResult cr = baseOps.runCmdOnLocalNode(cmd);

            RIUtil.printResult(actionDescription, cr, logger);

            if (baseOps != null)
                baseOps.shutdown();
        }
        catch (ClusterException ce)
        {
            ce.printStackTrace();
            if (baseOps != null)
                baseOps.shutdown();
            CommandException c = new CommandException(ce);
            c.setActionDesc(actionDescription);
            throw c;
        }
        catch (FatalException fe)
        {
            fe.printStackTrace();
            if (baseOps != null)
                baseOps.shutdown();
            CommandException c = new CommandException(fe);
            c.setActionDesc(actionDescription);
            throw c;
        }
        return 0;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    /**
     * Affects only run-as commands started after this call.
     */
    public void setEnablePty(boolean enablePty)
    {
        this.enablePty = enablePty;
    }

    public boolean isEnablePty()
    {
        return enablePty;
    }
    
    /**
     * Goes through executeCmdOnNode, so the grep runs under sh -c or through the pdp utility like
     * other commands; callers judge the VERSION_ID line from the output string, and failures reach
     * them as CommandException.
     */
    public CommandResult getLinuxOSVersion() throws CommandException{ //get the OS version from etc/os-release file
        String getOSCmd = "cat /etc/os-release | grep 'VERSION_ID'";
        CommandResult cmdRes = null;
        try{
            cmdRes = executeCmdOnNode(getOSCmd, (String[]) null);
        }catch(CommandException e){
                throw e;
        }
        return cmdRes;
    }
}
