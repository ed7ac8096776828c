/*
 * Validates one remote host, named by the inherited hostName, before an agent is deployed there.
 * Each validation entry point returns 0 or throws a JschValidationException whose error, cause and
 * recommendation come from resource strings. Most checks build a shell command from the inherited
 * remotePaths settings, run it through dpOps and count a CommandException with a non-zero exit
 * code as failure; a few open their own connection with RunCommand, a plain socket or
 * ClusterBaseOps. The helpers doScriptCheck, doDirWritableCheck, isDirEmpty, isFileExists and
 * isDirExists return codes or booleans that the entry points turn into messages. The isRootCred
 * and isRootCredNotRunAs fields carry state between calls.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.core.agentpush.ui.exception.CommandException;
import oracle.sysman.core.agentpush.ui.exception.JschValidationException;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DBUtils;
import oracle.sysman.core.agentpush.ui.util.RIUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.eml.agent.client.RemoteHostUtils;
import oracle.sysman.prov.remoteinterfaces.clusterops.ClusterBaseOps;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.provem.ssh.RunCommand;

/**
 * This class is responsible to do Deployer specific remote node validations. All
 * deployer types specific validations needs to be implemented here
 * 
 */
public class JschValidationOps extends BaseDeployerOps {

    private static final Object pubKeyAuthLock = new Object();

    private static final String ORACLE_DOMAIN = "oracle.com";

    private static final String ORACLE_OPC_DOMAIN = "oraclecloud.internal";

    private static final String ORACLE_CLOUD_DOMAIN = "oraclecloud.com";

    /**
     * True while commands must run with the root-script user and password
     * (getPasswordToRunRootScripts) instead of the login or run-as user; doDirWritableCheck and
     * isFileExists read it. doPDPSettingsCheck and doRemoteCacheSbinWritableAndEmptyCheck set it
     * and clear it on their completing paths, and doRemoteCacheWritableAndEmptyCheck clears it
     * before its directory check.
     */
    private boolean isRootCred = false;

    /**
     * Matters only while isRootCred is true. It is true when the root-script user equals the
     * rootUserName system property; then, if the bean has no run-as user, doDirWritableCheck uses
     * the plain interactive executor and passes it this flag. When false, doDirWritableCheck
     * switches to the run-as executor with the root-script password. Only
     * doRemoteCacheSbinWritableAndEmptyCheck assigns it; it starts as true.
     */
    private boolean isRootCredNotRunAs = true;

    /**
     * Probes reachability by opening a TCP connection to the configured sshd port on hostName and
     * closing it at once. An invalid port is rejected before any connection is tried. A host name
     * that cannot be resolved raises the NODES_ALIVE error, and any other connection failure
     * raises the SSH server error naming the port. Otherwise returns 0 only when the connection
     * opened.
     */
    public int doNodesAlive() throws JschValidationException
    {

        logger.info("===VALIDATION===:Checking for Nodes Alive ");
        // Configure-forwarder (hybrid) deployments return 0 here, before the port is even
        // validated.
        if (remHostsBean.isConfigureForwarder()) {
            logger.info("Skipping Nodes Alive check for hybrid agent deployment.");
            return 0;
        }
        boolean isNodeAlive = true;
        boolean isSSHServerUp = true;
        Socket serverSocket = null;
        String sshdPortString = uiBean.getSshdPort();
        try {
            // isValidPort can throw NumberFormatException as well as return false, so both
            // outcomes raise SSH_SERVER_ERROR, with the cause SSH_PORT_NONNUMERIC for false and
            // SSH_PORT_INVALID for the exception. The Integer.parseInt below relies on this step
            // having passed.
            boolean success = ApplicationUtils.isValidPort(sshdPortString);
            if (!success) {
                String error = ApplicationUtils.getStringFromResource("SSH_SERVER_ERROR");
                String cause = ApplicationUtils.getStringFromResource("SSH_PORT_NONNUMERIC",
                        new String[] { uiBean.getSshdPort() });
                String recommendation = ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_RECOMMENDATION",
                        new String[] { uiBean.getRemotePathPropertiesLoc() });
                throw new JschValidationException(error, recommendation, cause);
            }
        }
        catch (NumberFormatException e)
        {
            String error = ApplicationUtils.getStringFromResource("SSH_SERVER_ERROR");
            String cause = ApplicationUtils.getStringFromResource("SSH_PORT_INVALID",
                    new String[] { uiBean.getSshdPort() });
            String recommendation = ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_RECOMMENDATION",
                    new String[] { uiBean.getRemotePathPropertiesLoc() });
            throw new JschValidationException(error, recommendation, cause);
        }
        // UnknownHostException is a subclass of IOException, so its catch has to stay first: a
        // name that cannot be resolved marks the node as not alive, while any other IOException,
        // such as a refused connection, marks only the SSH server as down.
        try {
            serverSocket = new Socket(hostName, Integer.parseInt(sshdPortString));
        } catch (UnknownHostException e) {
            isNodeAlive = false;
            logger.info("UnknownHostException while creating socket, so host is not reachable");
            logger.info(e);
        } catch (IOException e) {
            isSSHServerUp = false;
            logger.info("IOException while creating socket");
            logger.info(e);
        }
        // The socket serves only as a probe, so it is closed straight away; a failure to close is
        // logged and does not change the result.
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                logger.info("IOException while closing socket");
                logger.info(e);
            }
        }
        // The two flags are set in separate catch blocks of one constructor call, so at most one
        // is false; an unresolvable host is reported with NODES_ALIVE_ERROR and no port detail.
        if (!isNodeAlive) {
            String error = ApplicationUtils.getStringFromResource("NODES_ALIVE_ERROR");
            String recommendation = ApplicationUtils.getStringFromResource("NODES_ALIVE_RECOMMENDATION");
            String cause = ApplicationUtils.getStringFromResource("NODES_ERROR");
            throw new JschValidationException(error, recommendation, cause);
        }
        else
        {
            if (!isSSHServerUp) {
                String error = ApplicationUtils.getStringFromResource("SSH_SERVER_ERROR");
                String cause = ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_MSG",
                        new String[] { uiBean.getSshdPort() });
                String recommendation = ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_RECOMMENDATION",
                        new String[] { uiBean.getRemotePathPropertiesLoc() });
                throw new JschValidationException(error, recommendation, cause);
            }
        }
        return 0;
    }

    /**
     * Asks ClusterBaseOps to check the SSH server on hostName at the configured port, after
     * validating the port string as doNodesAlive does. A ClusterException marks the server down,
     * logs each failed node and raises SSH_SERVER_ERROR; a FatalException is only logged, so the
     * check then passes. Once obtained, the ClusterBaseOps instance is shut down in finally.
     */
    public int doSSHServerCheck() throws JschValidationException
    {

        logger.info("===VALIDATION===:Checking SSH Server Check on target nodes");
        String sshdPortString = null;
        ClusterBaseOps oClusterOps = null;
        boolean isSSHServerUp = true;
        try {
            oClusterOps = ClusterBaseOps.getInstance();
            sshdPortString = uiBean.getSshdPort();
            try
            {
                boolean success = ApplicationUtils.isValidPort(sshdPortString);
                if (!success) {
                    String error = ApplicationUtils.getStringFromResource("SSH_SERVER_ERROR");
                    String cause = ApplicationUtils.getStringFromResource("SSH_PORT_NONNUMERIC",
                            new String[] { uiBean.getSshdPort() });
                    String recommendation = ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_RECOMMENDATION",
                            new String[] { uiBean.getRemotePathPropertiesLoc() });
                    throw new JschValidationException(error, recommendation, cause);
                }
            }
            catch (NumberFormatException e)
            {
                String error = ApplicationUtils.getStringFromResource("SSH_SERVER_ERROR");
                String cause = ApplicationUtils.getStringFromResource("SSH_PORT_INVALID",
                        new String[] { uiBean.getSshdPort() });
                String recommendation = ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_RECOMMENDATION",
                        new String[] { uiBean.getRemotePathPropertiesLoc() });
                throw new JschValidationException(error, recommendation, cause);
            }
            logger.info("sshd Port to be used for validation:" + sshdPortString);
            // The value is trimmed before parsing, so " 2222 " becomes 2222; whether untrimmed
            // text got this far is decided by isValidPort above.
            int sshdPort = Integer.parseInt(sshdPortString.trim());
            // Any exception leaving this try, including the port-validation
            // JschValidationException above, still runs the finally block, so the ClusterBaseOps
            // instance is shut down before the error reaches the caller.
            oClusterOps.checkSSHServer(new String[] { hostName }, sshdPort);
        } catch (FatalException e) {
            logger.info("Fatal Exception in doSSHServerCheck");
            logger.info(e);

        } catch (ClusterException e) {
            e.printStackTrace();
            isSSHServerUp = false;
            Iterator i = e.getFailedNodes();
            while (i.hasNext()) {
                String node = (String) i.next();
                logger.info("SSH server down on " + node);

            }
        } finally {
            if (oClusterOps != null) {
                oClusterOps.shutdown();
            }

        }

        // Built after finally has run, so ClusterBaseOps is already shut down when this error is
        // thrown.
        if (!isSSHServerUp) {
            String error = ApplicationUtils.getStringFromResource("SSH_SERVER_ERROR");
            String cause = ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_MSG",
                    new String[] { uiBean.getSshdPort() });
            String recommendation = ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_RECOMMENDATION",
                    new String[] { uiBean.getRemotePathPropertiesLoc() });
            throw new JschValidationException(error, recommendation, cause);
        }
        return 0;
    }

    /**
     * Runs the remote host precheck through the source agent in remHostsBean: builds that agent's
     * emd URL, gathers credential profiles, cache roots, PDP setting, dependency override and sshd
     * port, and calls RemoteHostUtils.precheckRemoteHost. Returns 0 without the precheck when
     * uiBean.isRemoteInstall() is false. Any exception from these steps, lookups and parsing
     * included, becomes a JschValidationException by splitting its message into error, cause and
     * recommendation. The DBUtils connection is closed in finally.
     */
    public int doPrereqCheck() throws JschValidationException {
    	logger.info("==VALIDATION==PrereqCheck from SourceAgent to RemoteHost");
    	String agent = remHostsBean.getRemoteSourceAgent();
    	String remoteagent_emdUrl = "https://"+agent+"/emd/main/";
    	String hostemdUrl = null;
    	logger.info("Source agent is :" + agent + "emdurl: " +remoteagent_emdUrl);
    	String pdpSetting = null;
    	String remCacheroot = null;
    	String remCacheSbinroot = null;
      String dependencyLocationOverride = null;
    	String credOwner = null;
    	String AdminUser = null;
    	String userProfile = null;
    	String adminProfile = null;
    	String error = "";
    	String cause = "";
    	String recommendation = "";
      String[] multiple_errmsg  = null;
      String[] prereq = null;
    	String remHost = null;
    	int sshPortId = 0;
    	DBUtils db = null;
    	
    	
    	try{
    		if (remHostsBean.getRemoteCacheRoot() != null){
    			remCacheroot = remHostsBean.getRemoteCacheRoot();
    		}
      		if (remHostsBean.getRemoteCacheSbinRoot() != null){
      			remCacheSbinroot = remHostsBean.getRemoteCacheSbinRoot();
    		}
    		// The connection opened here is closed in finally on every exit, including the early
    		// return for non-remote installs; hostemdUrl is used only in the log line below.
    		db = new DBUtils();
    		hostemdUrl = db.getEmdUrlforhost(hostName);
    		remHost = hostName;
    		pdpSetting = remHostsBean.getPdpCommand();
        dependencyLocationOverride = remHostsBean.getDependencyLocationOverride();
    		logger.info("pdpsetting is :" + pdpSetting);
        // An empty PDP command is only logged; the raw pdpSetting, not pdpPath, is what reaches
        // precheckRemoteHost.
        String pdpPath = ApplicationUtils.getPDPCommand(pdpSetting);
        logger.info("pdp path is :" + pdpPath);
    		if (pdpPath.equals("")){
    			logger.info(" PDP Setting not passed.");
    		}    		
    		userProfile = remHostsBean.getCredentialProfile();
    		adminProfile = remHostsBean.getRootCredentialProfile();
    		// If the reference is of another type or null, the resulting ClassCastException or
    		// NullPointerException is caught below and reported like any precheck failure;
    		// credOwner itself is only logged.
    		EMCredentialReferenceForCredName namedCredentialReference = (EMCredentialReferenceForCredName) ApplicationUtils.getCredRefForCredProfileForEmcli(userProfile);
            credOwner =  namedCredentialReference.getCredOwner();
            AdminUser = remHostsBean.getUserToRunRootScripts();
            // A non-numeric port makes Integer.parseInt throw here; that message has no '|'
            // separators, so the catch below reports it whole as the error with empty cause and
            // recommendation.
            sshPortId = Integer.parseInt(uiBean.getSshdPort());
            logger.info("userprofile: " + userProfile + "adminprofile: " + adminProfile + " credOwner :" + credOwner + " Adminuser: " + AdminUser );
            logger.info("Remote Agent emdurl: " + remoteagent_emdUrl + " Host emdurl: " + hostemdUrl + " pdpsetting: " + pdpSetting + " remoteHost: " + remHost + " remCacheroot: " + remCacheroot + " remCacheSbinroot: " + remCacheSbinroot + " sshportid: " + sshPortId);
            logger.info("dependencyLocationOverride: " + dependencyLocationOverride);
    		// Because this return comes after the lookups, their failures are still reported for
    		// non-remote installs; only the precheck call is skipped.
    		if(!uiBean.isRemoteInstall()) {
    			return 0;
    		}
            RemoteHostUtils.precheckRemoteHost(remoteagent_emdUrl, userProfile, adminProfile, sshPortId, pdpSetting, remHost.trim(), remCacheroot, remCacheSbinroot,dependencyLocationOverride);
    	} catch (Exception e){
    		// Messages are parsed as "error|cause|recommendation", one triple per line; a null or
    		// blank message leaves all three parts empty and they are thrown as empty strings.
    		logger.info("exception thrown");
    		e.printStackTrace();
          logger.info("error message is " + e.getMessage());
          String errorMessage = e.getMessage();
          if (errorMessage != null) {
             errorMessage  = errorMessage.trim();
          }
          if( errorMessage != null && !errorMessage.isEmpty() ) {
            try {
              // For several lines each new part is prepended to the earlier text, whose commas are
              // removed, so later lines come first. Example: "E1|C1|R1\nE2|C2|R2" gives error
              // "E2\nE1\n", cause "C2\nC1\n" and recommendation "R2\nR1\n".
              if(errorMessage.contains("\n")){
                 multiple_errmsg  = errorMessage.split("\n");
                 for(String element: multiple_errmsg){
                   // The limit of 3 keeps any further '|' inside the recommendation, so "E|C|R|x"
                   // gives "R|x". A line with fewer than three parts throws
                   // ArrayIndexOutOfBoundsException, which ends the loop with the parts assigned
                   // so far.
                   prereq = element.split("\\|", 3);
                   error = prereq[0] + "\n" + error.replace(",", "");
                   logger.info("error: " + prereq[0] );
                   cause = prereq[1] + "\n" + cause.replace(",", "");
                   logger.info("cause:" + cause );
                   recommendation = prereq[2] + "\n" + recommendation.replace(",", "");
                   logger.info("recommendation:"  + recommendation );

                 }
              }else {
              // A single line is split without a limit, so a fourth field is dropped: "E|C|R|x"
              // gives recommendation "R". "E|C" sets error and cause and then fails on arr[2].
              String[] arr=errorMessage.split("\\|");
                error = arr[0];
                logger.info("error: " + error );
                cause = arr[1];
                logger.info("cause:" + cause );
                recommendation = arr[2];
                logger.info("recommendation:"  + recommendation );
              }
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                // The parts assigned before the short message ran out are kept and thrown below as
                // they are.
                logger.info(e.getMessage());
                logger.info("return error message in error | cause | recommendation format");
              }
            }
            // Thrown for every exception caught above, parsed or not, so callers see a
            // JschValidationException rather than the original type.
            throw new JschValidationException(error, recommendation, cause);
    		} finally {
    		// Runs on every exit, including the return for non-remote installs and the rethrow
    		// above.
    		if (db != null) {
    			db.closeConnection();
    		}
    	}	
    	return 0;
    	
     }


    /**
     * Checks that the shell named by SH_PATH, with SH_ARGS, can run the TRUE command on hostName.
     * Returns 0 when remotePaths is unset, when the command ends without a CommandException, or
     * when the exception's exit code is 0. A non-zero exit code raises SH_PATH_ERROR, except on
     * Windows when the error stream mentions the TRUE command itself. A blank SH_PATH skips the
     * run and throws a two-part exception marking it as not defined.
     */
    public int doShPathCheck() throws JschValidationException
    {
        logger.info("===VALIDATION===:Checking SH_PATH on target nodes");
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("isWrongShPath:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return 0;
        }

        String shCmd = remotePaths.getValue("SH_PATH");
        String shArgs = remotePaths.getValue("SH_ARGS");
        String shArgsStr = shArgs;
        String wrongShPathErrMsg = "";
        String onHost = ApplicationUtils.getStringFromResource("ON_HOST");
        // A blank SH_ARGS is shown as the NOT_DEFINED text in messages, but the raw value still
        // goes into the command below.
        if (shArgs == null || shArgs.trim().equals("")) {
            shArgsStr = ApplicationUtils.getStringFromResource("NOT_DEFINED");
            logger.info("SH_ARGS is null or empty");

        }

        if (shCmd != null && !shCmd.trim().equals("")) {
            String bannerCmd = remotePaths.getValue("TRUE");
            int expectedExitCode = 0;
            boolean isWrongShPath = false;
            logger.info("NODES=" + hostName);
            try {
                // Example: SH_PATH "/bin/sh", SH_ARGS "-c" and TRUE "/bin/true" give "/bin/sh -c
                // /bin/true".
                String cmd = shCmd + " " + shArgs + " " + bannerCmd;
                logger.info("Running cmd " + cmd + " on node " + hostName);
                // Windows targets run the command through the interactive executor and other
                // platforms through executeCmdOnNode; the same split recurs in many checks below.
                if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                    dpOps.executeCommandOnNodeInteractive(cmd);
                }
                else {
                    dpOps.executeCmdOnNode(cmd, true, null);
                }
            }
            catch (CommandException e) {
                // Only the exit code decides failure; a CommandException whose exit code is still
                // 0 leaves isWrongShPath false and the check passes.
                if (e.getExitCode() != expectedExitCode) {
                    isWrongShPath = true;
                    if (wrongShPathErrMsg.equals("")) {
                        // Example text: "/bin/sh(SH_PATH),-c(SH_ARGS) <ON_HOST text> host1".
                        wrongShPathErrMsg = shCmd + "(" + "SH_PATH" + ")," + shArgsStr + "("
                                + "SH_ARGS" + ") " + onHost + " " + hostName;
                    }
                    else {
                        wrongShPathErrMsg = wrongShPathErrMsg + ", " + hostName;
                    }
                    // Special case handling when sh exists but true binary does
                    // not exist.
                    if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())
                            && e.getErrorStream() != null
                            && e.getErrorStream().indexOf(bannerCmd) >= 0) {
                        logger.info("SH_PATH exists but true binary " + bannerCmd
                                + " does not exist");
                        isWrongShPath = false;
                    }
                }
                logger.info(" OUT " + e.getOutStream());
                logger.info(" ERR " + e.getErrorStream());
                logger.info(" EXIT CODE" + e.getExitCode());
                logger.info(" ACTION " + e.getActionDesc());
            }
            if (isWrongShPath) {
                logger.info("SH_PATH Error Message:" + wrongShPathErrMsg);
                String error = ApplicationUtils.getStringFromResource("SH_PATH_ERROR");
                String cause = ApplicationUtils.getStringFromResource("SH_PATH_CHECK_UI_ERROR_MSG1") + ":"
                        + wrongShPathErrMsg;
                String recommendation = ApplicationUtils.getStringFromResource("PATH_PROPERTIES_ERROR_MSG_NON_DEF",
                        new String[] { uiBean.getRemotePathPropertiesLoc() });

                recommendation = recommendation + ApplicationUtils.getStringFromResource("PATH_PROPERTIES_ERROR_MSG4");
                throw new JschValidationException(error, recommendation, cause);
            }
            logger.info("Checking SH_PATH on target nodes : PASSED");
            return 0;
        }
        else {
            // A blank SH_PATH leaves this branch without returning, so control falls through to
            // the two-argument exception below, which has no separate cause.
            logger.info("SH_PATH is null or empty");
            String notDefined = ApplicationUtils.getStringFromResource("NOT_DEFINED");
            wrongShPathErrMsg = notDefined + "(" + "SH_PATH" + ")," + shArgsStr + "("
                    + "SH_ARGS" + ") " + onHost + " " + hostName;
            logger.info("SH_PATH Error Message:" + wrongShPathErrMsg);
        }
        String problem = ApplicationUtils.getStringFromResource("SH_PATH_CHECK_UI_ERROR_MSG1") + " : "
                + wrongShPathErrMsg;
        String recommendation = ApplicationUtils.getStringFromResource("PATH_PROPERTIES_ERROR_MSG_NON_DEF")
                + ApplicationUtils.getStringFromResource("PATH_PROPERTIES_ERROR_MSG4");
        throw new JschValidationException(problem, recommendation);

    }

    /**
     * Verifies that the configured user can log in over SSH by running the TRUE command through
     * RunCommand with the bean's user name, password, private key and sshd port plus proxy
     * details. Attempts repeat up to dpOps.getRetryCount() times only while the failure is a
     * channel-not-open message; any other CommandException, or that message on the last attempt,
     * is classified by substring into password, public-key, proxy or generic SSH errors. With a
     * retry count of 0 the loop never runs and the check passes.
     */
    public int doRemotePasswordCheck() throws JschValidationException
    {
        logger.info("===VALIDATION===:Checking Password Validity on target nodes");
        String trueCommand = remotePaths.getValue("TRUE");
        logger.info("NODES=" + hostName + " Retry Count " + dpOps.getRetryCount());
        for (int i = 1; i <= dpOps.getRetryCount(); i++) {
            logger.info("retry count : " + i);
            try {

                // A new RunCommand is made on each attempt; the exception caught below is the
                // remote interfaces CommandException thrown by RunCommand, not the ui
                // CommandException used by the dpOps-based checks.
                RunCommand rc = new RunCommand(hostName, remHostsBean.getUserName(),
                        remHostsBean.getPassword(), Integer.parseInt(uiBean.getSshdPort()),remHostsBean.getPrivateKey());

                RIUtil.setProxyInRunCommand(rc, proxyDetails);
                String cmd = trueCommand;
                logger.info("Running cmd " + cmd + " on node " + hostName);
                String sshTimeOutProperty = System
                        .getProperty("oracle.sysman.prov.agentpush.sshConnectTimeOut");
                // The connect timeout comes from a system property; when it is missing, blank or
                // not a number, setTimeout is not called and RunCommand keeps its own default.
                if (sshTimeOutProperty != null && !sshTimeOutProperty.trim().equals("")) {
                    try {
                        int sshTimeOut = Integer.parseInt(sshTimeOutProperty);
                        rc.setTimeout(sshTimeOut);
                        logger.info("ssh connect timeout " + sshTimeOut);
                    }
                    catch (NumberFormatException e) {
                        logger.info("ssh connect timeout in property file is not a valid number "
                                + sshTimeOutProperty);
                    }
                }
                rc.runCommand(cmd);
                logger.info("Exit Code : " + rc.getExitCode());
                logger.info("Error : " + rc.getError(false));
                logger.info("Out:" + rc.getOutput(false));
            }
            catch (oracle.sysman.prov.remoteinterfaces.exception.CommandException e) {
                logger.info("Error Message: " + e.getErrorMessage());
                logger.info("Error Level : " + e.getErrLevel());
                logger.info("Cause : " + e.getCause());
                logger.info("Full Message: " + e.getFullMessage());
                logger.info("Message: " + e.getMessage());
                // Example with a retry count of 3: a channel-not-open message on attempts 1 and 2
                // continues the loop, while the same message on attempt 3 falls through to the
                // classification below and ends in an exception.
                if (dpOps.isChannelNotOpenMessageFound(e.getMessage())
                        && i != dpOps.getRetryCount()) {
                    continue;
                }
                else {
                    e.printStackTrace();
                }
                // The three marker substrings come from system properties; an unset property
                // disables its branch, and a message matching several is classified by the first
                // match in the order password, public key, proxy.
                String authFailMsg = System
                        .getProperty("oracle.sysman.prov.agentpush.authFailMsg");
                String authCancelMsg = System
                        .getProperty("oracle.sysman.prov.agentpush.authCancelMsg");
                String proxyErrorMsg = System
                        .getProperty("oracle.sysman.prov.agentpush.proxyError");
                logger.info("AuthFailMsg to check password " + authFailMsg + " keys " + authCancelMsg);
                if (e.getMessage() != null && authFailMsg != null
                        && e.getMessage().trim().indexOf(authFailMsg) >= 0) {
                    logger.info(" Password Authentication Failed for user "
                            + remHostsBean.getUserName() + " on node " + hostName);
                    String error = ApplicationUtils.getStringFromResource("AUTH_FAILURE_ERROR_MSG");
                    String cause = ApplicationUtils.getStringFromResource("AUTH_FAILURE_RECOMMENDATION_MSG");
                    String recommendation = ApplicationUtils.getStringFromResource("AUTH_FAILURE_RECO");
                    throw new JschValidationException(error, recommendation, cause);
                }
                else if (e.getMessage() != null && authCancelMsg != null
                        && e.getMessage().trim().indexOf(authCancelMsg) >= 0) {
                    logger.info(" Public key Authentication Failed for user "
                            + remHostsBean.getUserName() + " on node " + hostName);
                    String error = ApplicationUtils.getStringFromResource("AUTH_FAILURE_ERROR_MSG");
                    String cause = ApplicationUtils.getStringFromResource("AUTH_FAILURE_RECOMMENDATION_PUBKEY_MSG");
                    String recommendation = ApplicationUtils.getStringFromResource("AUTH_FAILURE_PUBKEY_RECO");
                    throw new JschValidationException(error, recommendation, cause);
                }
                else if (e.getMessage() != null && proxyErrorMsg != null
                        && e.getMessage().trim().indexOf(proxyErrorMsg) >= 0) {
                    logger.info(" SSH Connection using proxy Failed for user "
                            + remHostsBean.getUserName() + " on node " + hostName);
                    String error = ApplicationUtils.getStringFromResource("AUTH_FAILURE_ERROR_MSG");
                    String cause = ApplicationUtils.getStringFromResource("PROXY_FAILURE_RECOMMENDATION_MSG");
                    String recommendation = ApplicationUtils.getStringFromResource("PROXY_FAILURE_RECO");
                    throw new JschValidationException(error, recommendation, cause);

                }
                else {
                    // Anything not matched above becomes SSH_CONNECTION_ERROR, with the raw
                    // exception message, or empty text when it is null, as the cause.
                    String errorStr = "";
                    if (e.getMessage() != null) {
                        errorStr = e.getMessage();
                    }
                    logger.info(" SSH Connect Failure for user " + remHostsBean.getUserName()
                            + " on node " + hostName);
                    String error = ApplicationUtils.getStringFromResource("SSH_CONNECTION_ERROR");
                    String cause = ApplicationUtils.getStringFromResource("SSH_CONNECTION_ERROR_CAUSE",
                            new String[] { errorStr });
                    String recommendation = ApplicationUtils.getStringFromResource("SSH_CONNECTION_ERROR_RECOMMENDATION",
                            new String[] { uiBean.getSshdPort() });

                    // For a port other than 22, the standard SSH port, the SSH server
                    // recommendation naming the path properties location is appended.
                    if (Integer.parseInt(uiBean.getSshdPort()) != 22) {
                        recommendation = recommendation
                                + ApplicationUtils.getStringFromResource("SSH_SERVER_NOT_UP_RECOMMENDATION",
                                        new String[] { uiBean.getRemotePathPropertiesLoc() });
                    }
                    throw new JschValidationException(error, recommendation, cause);
                }
            }
            // Reached only after runCommand returned, since each CommandException path either
            // continues or throws; one successful run ends the retries.
            break;
        }
        logger.info("Checking for password validity on target nodes : PASSED");
        return 0;
    }

    /**
     * Stops a 64-bit agent install on a 32-bit Linux system. Runs only when the target platform id
     * equals the aruId read from the Linuxx86-64 system property; it then runs the uname and
     * getconf commands named by system properties and fails only when uname prints exactly "Linux"
     * and getconf prints anything other than "64", both after trimming. Command failures and
     * missing output are logged and the check passes.
     */
    public int doOSCompatibilityCheck() throws JschValidationException
    {
        logger.info("===Validation===: Checking OS Compatibility");
        String linuxX8664AruId = System
                .getProperty("oracle.sysman.prov.agentpush.Linuxx86-64.aruId");
        boolean osCompatibilityCheckFailed = false;
        int aruId;
        try {
            // A non-numeric aruId property disables the check by returning 0 instead of failing
            // validation.
            aruId = Integer.parseInt(linuxX8664AruId.trim());
        }
        catch (NumberFormatException e) {
            logger.info(e);
            return 0;
        }
        if (remHostsBean.getPlatformId() != aruId) {
            logger.info("Selected platform is not LinuxX86-64");
            return 0;
        }

        logger.info("NODES=" + hostName);
        try {
            // Both command strings come straight from system properties; neither has a default
            // here.
            String unameCommand = System
                    .getProperty("oracle.sysman.prov.agentpush.uname");

            String getConfCommand = System
                    .getProperty("oracle.sysman.prov.agentpush.getconf");
            logger.info("Running cmd " + unameCommand + " on node " + hostName);

            CommandResult cmdResult;
            if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                cmdResult = dpOps.executeCommandOnNodeInteractive(unameCommand);
            }
            else {
                cmdResult = dpOps.executeCmdOnNode(unameCommand, false, null);
            }
            String unameOutput = cmdResult.getOutStr();

            logger.info("Running cmd " + getConfCommand + " on node " + hostName);
            if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                cmdResult = dpOps.executeCommandOnNodeInteractive(getConfCommand);
            }
            else {
                cmdResult = dpOps.executeCmdOnNode(getConfCommand, false, null);
            }
            String getConfOutput = cmdResult.getOutStr();

            // Example: uname "Linux\n" and getconf "32\n" trim to "Linux" and "32" and fail;
            // getconf "64" passes, and uname output such as "SunOS" passes whatever getconf
            // prints.
            if (unameOutput != null
                    && getConfOutput != null
                    && unameOutput.trim().equals("Linux")
                    && !getConfOutput.trim().equals("64")) {
                logger.info("You are attempting to install 64-bit Agent Software on a 32-bit operating system.  This is not supported and will not work");
                osCompatibilityCheckFailed = true;
            }
            else {
                logger.info("You are attempting to install 64-bit Agent Software on a 64-bit operating system.");
            }
        }
        catch (CommandException e)
        {
            // Command failures are only logged; osCompatibilityCheckFailed stays false, so the
            // check passes.
            logger.info("uname or getconf command execution failed.");
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(" ACTION " + e.getActionDesc());
        }
        if (osCompatibilityCheckFailed) {
            String error = ApplicationUtils.getStringFromResource("OS_COMPATIBILITY_ERROR");
            String cause = ApplicationUtils.getStringFromResource("OS_COMPATIBILTY_ERROR_MSG");
            String recommendation = ApplicationUtils.getStringFromResource("OS_COMPATIBILTY_RECOMMENDATION");
            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Checking OS Compatibility : PASSED");
        return 0;
    }

    /**
     * Checks that the Perl module Time::HiRes is available on the target, but only when a
     * dependency location override is set; a null override returns 0. The command comes from a
     * system property or defaults to perldoc under the override directory. A non-zero exit code in
     * the result raises PERL_MOD_ERROR, and a CommandException is turned into a
     * JschValidationException built from its error stream and action description.
     */
    public int doperlModuleCheck() throws JschValidationException,oracle.sysman.prov.remoteinterfaces.exception.CommandException
    {
    	String dependencyLocationOverride = null;
    	dependencyLocationOverride = remHostsBean.getDependencyLocationOverride();
    	if(dependencyLocationOverride == null){
    		logger.info("===Validation===: Nothing to check because perl is being pushed");
    		return 0;
    	}
        logger.info("===Validation===: Checking perl Time::HiRes package on target nodes");

    	String perlmoduleCmd = System.getProperty("oracle.sysman.prov.agentpush.perlmodulecommand");

    	//incase the perlmoduleCmd is null or empty
    	if(perlmoduleCmd != null && !(perlmoduleCmd.equals(""))){
    		perlmoduleCmd = perlmoduleCmd.trim();
    	}
    	else{
            // A non-empty property value, trimmed, replaces this default completely. Example
            // default: override "/opt/deps" gives "/opt/deps/perl/bin/perldoc -l Time::HiRes".
            perlmoduleCmd = dependencyLocationOverride +"/perl/bin/perldoc -l Time::HiRes";
    	}

        logger.info("NODES=" + hostName);
        try {
            String perlmodcmd = perlmoduleCmd;

            logger.info("Running cmd " + perlmodcmd + " on node " + hostName);

            CommandResult cmdResult;
            if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                cmdResult = dpOps.executeCommandOnNodeInteractive(perlmodcmd);
            }
            else {
                cmdResult = dpOps.executeCmdOnNode(perlmodcmd, false, null);
            }
            // Unlike most checks here, a non-zero exit code in the returned CommandResult also
            // counts as failure, not only a CommandException.
            if(cmdResult.getExitCode() != 0 ){
    			logger.info("Perl module Time::HiRes does not exist in target node " + hostName);
    			logger.info(cmdResult.getOutStr());
    			String error = ApplicationUtils.getStringFromResource("PERL_MOD_ERROR");
    			String cause = ApplicationUtils.getStringFromResource("PERL_MOD_ERROR_MSG");
    			String recommendation = ApplicationUtils.getStringFromResource("PERL_MOD_RECOMMENDATION");
    			throw new JschValidationException(error, recommendation, cause);
    		} else{
    			logger.info("Perl module Time::HiRes exist in the target node " + hostName);
    			logger.info(cmdResult.getOutStr());
    		}
        }
        catch (CommandException e)
        {
    		logger.info("perl module Time::Hires check execution failed.");
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(" ACTION " + e.getActionDesc());

            // The exception's error stream becomes the error text and its action description the
            // cause, with the fixed PERL_MOD_RECOMMENDATION text.
            throw new JschValidationException(e.getErrorStream(), ApplicationUtils.getStringFromResource("PERL_MOD_RECOMMENDATION"), e.getActionDesc());
        }
        logger.info("Chekcing Perl module Time::Hires in " + hostName + " : PASSED");
        return 0;
    }


    /**
     * Reads the remote umask and fails when the owner part is not clear. The command defaults to
     * "umask" with no arguments unless system properties supply them. The trimmed output is parsed
     * as a decimal integer and the owner quotient (777 - umask) / 100 must be 7. Empty output,
     * non-numeric output and command failures are only logged and the check passes.
     */
    public int doUmaskCheck() throws JschValidationException
    {
        logger.info("===Validation===: Checking UMask Validity on target nodes");
        String umaskCmd = System.getProperty("oracle.sysman.prov.agentpush.umask");
        String umaskArgs = System.getProperty("oracle.sysman.prov.agentpush.umaskargs");

        // Only a non-empty command property replaces the default; a null argument property becomes
        // "", giving for example the command "umask " with a trailing space.
        if (umaskCmd != null && !umaskCmd.equals("")) {
            umaskCmd = umaskCmd.trim();
        }
        else {
            umaskCmd = "umask";
        }
        if (umaskArgs == null) {
            umaskArgs = "";
        }
        else {
            umaskArgs = umaskArgs.trim();
        }

        boolean isUmaskInvalid = false;
        String uMaskErrMsg = "";

        logger.info("NODES=" + hostName);
        try {
            String cmd = umaskCmd + " " + umaskArgs;
            logger.info("Running cmd " + cmd + " on node " + hostName);
            CommandResult cmdResult;
            if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                cmdResult = dpOps.executeCommandOnNodeInteractive(cmd);
            }
            else {
                cmdResult = dpOps.executeCmdOnNode(cmd, false, null);
            }

            // Blank output skips parsing and leaves the check passing.
            if (cmdResult.getOutStr() != null && !cmdResult.getOutStr().trim().equals("")) {
                try {
                    int umask = Integer.parseInt(cmdResult.getOutStr().trim());

                    // Leading zeros vanish in decimal parsing, so "0022" becomes 22 and (777 - 22)
                    // / 100 = 7, a pass; "0122" becomes 122 and 655 / 100 = 6, a failure. With
                    // integer division every value from 0 to 77 yields 7.
                    int ownerUmask = (777 - umask) / 100;
                    logger.info("Owner Umask:" + ownerUmask);

                    if (ownerUmask != 7) {
                        isUmaskInvalid = true;
                        logger.info("Umask should be of the format 0xx but it is " + umask);
                        uMaskErrMsg = ApplicationUtils.getStringFromResource("UMASK_ERROR_MSG");
                        uMaskErrMsg = uMaskErrMsg
                                + ApplicationUtils.getStringFromResource("UMASK_ERROR_MSG1",
                                        new String[] { cmdResult.getOutStr().trim() });
                    }
                    else {
                        logger.info("Umask is of correct format 0xx " + umask);
                    }

                }
                catch (NumberFormatException e) {
                    // Output that is not a plain number, such as symbolic umask text, lands here
                    // and leaves the check passing.
                    e.printStackTrace();
                    logger.info("umask is not a number");
                }
            }
        }
        catch (CommandException e)
        {
            // A failed umask command is only logged; isUmaskInvalid stays false and the check
            // passes.
            logger.info("umask command execution failed.");
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(" ACTION " + e.getActionDesc());
        }
        if (isUmaskInvalid) {
            logger.info("Checking for umask format failed :" + uMaskErrMsg);
            String error = ApplicationUtils.getStringFromResource("UMASK_ERROR");
            String cause = uMaskErrMsg;
            String recommendation = ApplicationUtils.getStringFromResource("UMASK_RECOMMENDATION");
            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Checking for umask on target nodes : PASSED");
        return 0;
    }

    /**
     * For configure-forwarder deployments on non-Windows hosts, checks that the host's domain,
     * printed by HOSTNAME_PATH (or "hostname") with "-d", ends with one of the domains listed in
     * the opcDomains system property. Skipped when the allowOPCHostnameCheck system property is
     * "false" (any case, trimmed) or the bean's flag is false, and passes when the domain list is
     * blank. A failed command throws with its action description as the error; no match raises
     * OPC_HOSTNAME_CHECK_ERROR.
     */
    public int doOPCHostNameCheck() throws JschValidationException
    {
        logger.info("===Validation===: Checking OPC Host Name");
        if (!remHostsBean.isConfigureForwarder()) {
            logger.info("Skipping OPC check for normal em agent deployment.");
            return 0;
        }
        if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
            logger.info("Skipping OPC check for Windows agent deployment.");
            return 0;
        }
        String allowOpcHostnameCheck = System
                .getProperty("oracle.sysman.prov.agentpush.allowOPCHostnameCheck");
        boolean allowOpcHostnameCheck_emcli = remHostsBean.isAllowOPCHostnameCheck();
        if ((allowOpcHostnameCheck != null && allowOpcHostnameCheck.trim().toLowerCase()
                .equals("false")) || (!allowOpcHostnameCheck_emcli)) {
            logger.info("Skipping OPC check as allowOPCHostnameCheck check flag is set to false.");
            return 0;

        }
        String hostnamePath = remotePaths.getValue("HOSTNAME_PATH");
        if (hostnamePath == null || hostnamePath.trim().equals("")) {
            hostnamePath = "hostname";
        }
        String hostnameArgs = "-d";
        boolean hostnameNotOpc = true;
        try {
            String cmd = hostnamePath + " " + hostnameArgs;
            logger.info("Running cmd " + cmd + " on node " + hostName);
            String [] opcDomainList = null;
            String opcDomainchecklist = System
                    .getProperty("oracle.sysman.prov.agentpush.opcDomains");
            // The list property is read before the command runs, so a blank list returns 0 without
            // contacting the host.
            if (opcDomainchecklist != null && !opcDomainchecklist.trim().equals("")) {
                opcDomainList = opcDomainchecklist.split(",");
            }
            else {
                logger.info(" remotepathchecklist in agentpush.properties is null hence making the validation as success");
                return 0;
            }
            CommandResult cmdResult;
            if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                cmdResult = dpOps.executeCommandOnNodeInteractive(cmd);
            }
            else {
                cmdResult = dpOps.executeCmdOnNode(cmd, false, null);
            }
            // Each listed domain is compared as written, without trimming or lowercasing, against
            // the trimmed, lowercased output. Example: list "example.internal,example.com" and
            // output "Corp.Example.COM\n" give "corp.example.com", which ends with "example.com"
            // and passes; an entry " example.com" with a leading space would not match.
            for (String domainName : opcDomainList) {
                if (cmdResult.getOutStr() != null
                        && cmdResult.getOutStr().trim().toLowerCase().endsWith(domainName)) {
                    logger.info("host is in opc network " + hostName);
                    hostnameNotOpc = false;
                    break;
                }
            }
        }
        catch (CommandException e)
        {
            logger.info("hostname command execution failed.");
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(" ACTION " + e.getActionDesc());
            // As everywhere in this class the arguments are error, recommendation, cause: the
            // action description is the error, the NOT_AVAILABLE text the recommendation and the
            // error stream the cause.
            throw new JschValidationException(e.getActionDesc(), ApplicationUtils.getStringFromResource("NOT_AVAILABLE"),
                    e.getErrorStream());

        }

        if (hostnameNotOpc) {
            String error = ApplicationUtils.getStringFromResource("OPC_HOSTNAME_CHECK_ERROR");
            String cause = ApplicationUtils.getStringFromResource("OPC_HOSTNAME_CHECK_CAUSE");
            String recommendation = ApplicationUtils.getStringFromResource("OPC_HOSTNAME_CHECK_RECOMMENDATION");
            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Checking for opc hostname on target nodes : PASSED");
        return 0;
    }

    // Runs the banner check for the login shell first, then for the SH_PATH shell.
    public int doBannerCheck() throws JschValidationException
    {
        try {
            logger.info("Calling Wrapper Banner Check");
            // doBannerCheck(boolean) only returns 0 or throws, so the SH_PATH pass runs whenever
            // the login-shell pass did not throw, and the catch below just rethrows the first
            // failure unchanged.
            int returnValue = doBannerCheck(true);
            if (returnValue == 0) {
                returnValue = doBannerCheck(false);
            }
            return returnValue;
        }
        catch (JschValidationException j) {
            throw j;
        }
    }

    /**
     * Looks for text printed by the login shell, or for isLoginShell false by the SH_PATH shell,
     * around a trivial command: the TRUE command, wrapped as "SH_PATH SH_ARGS TRUE" in the second
     * case, runs three times and only the third run is judged. If that run counts as successful
     * and its filtered error stream or unfiltered output is non-blank, BANNER_CHECK_ERROR is
     * thrown naming that text; an unsuccessful run or a CommandException passes. Returns 0 when
     * remotePaths is unset.
     */
    public int doBannerCheck(boolean isLoginShell) throws JschValidationException
    {
        logger.info("===Validation===:Banner Check on target nodes for login shell :" + isLoginShell);
        if (this.remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return 0;
        }
        String bannerCmd = remotePaths.getValue("TRUE");
        int expectedExitCode = 0;
        String bannerErrMsg = null;
        String shCmd = null;
        String shArgs = null;
        
        // Example for the SH_PATH pass: SH_PATH "/bin/sh", SH_ARGS "-c" and TRUE "/bin/true" make
        // the command "/bin/sh -c /bin/true".
        if (!isLoginShell) {

            String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
            logger.info("isWrongShPath:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                    + " Platform id:" + remHostsBean.getPlatformId());
            Paths remotePaths = this.remotePaths;
            if (remotePaths == null) {
                logger.info("remotePaths is null hence making the validation as success");
                return 0;
            }

            shCmd = remotePaths.getValue("SH_PATH");
            shArgs = remotePaths.getValue("SH_ARGS");
            logger.info("SH_PATH:" + shCmd + " SH_ARGS:" + shArgs);
            bannerCmd = shCmd + " " + shArgs + " " + bannerCmd;

        }

        logger.info("Banner Command to use:" + bannerCmd);
        boolean isBannerMsgPresent = false;
        // The last run alone (j == 3) sets the result; the earlier runs affect nothing but the
        // log.
        int prereqIterations = 3;

        // The command is run several times; only the last iteration is evaluated.
        String problemMessage = "";
        String recommendation = "";
        logger.info("NODES=" + hostName);
        for(int j = 1; j <= prereqIterations; j++) {
            try {
                logger.info("ITERATION :" + j);
                // A new RunCommand with the bean's user, password, private key and sshd port, plus
                // proxy settings, is made on every iteration.
                RunCommand rc = new RunCommand(hostName, remHostsBean.getUserName(),
                        remHostsBean.getPassword(), Integer.parseInt(uiBean.getSshdPort()),remHostsBean.getPrivateKey());
                RIUtil.setProxyInRunCommand(rc, proxyDetails);
                rc.runCommand(bannerCmd);
                logger.info("Exit Code : " + rc.getExitCode());
                logger.info("Error : " + rc.getError(false));
                logger.info("Error(filtered) : " + rc.getError());
                logger.info("Out:" + rc.getOutput(false));
                logger.info("Out(filtered) :" + rc.getOutput());
                if (j == prereqIterations) {
                    logger.info("ITERATION Considered for prereq :" + j);
                    // A run that isCommandExecutionSuccessful rejects, judged from the exit code
                    // and filtered error, is only logged; no banner is reported and the check
                    // passes.
                    if (!ApplicationUtils.isCommandExecutionSuccessful(rc.getExitCode(), rc.getError())) {
                        logger.info("Actual Result(Non Zero Exit Code):" + bannerCmd
                                + " returned with code " + Integer.toString(rc.getExitCode())
                                + " and with error \"" + rc.getError() + "\" on host " + hostName);
                    }
                    else {
                        // The error-stream test uses the filtered getError(), while the output
                        // test below uses the unfiltered getOutput(false); when both are
                        // non-blank, the output branch runs second and its message replaces the
                        // error-stream message.
                        if (rc.getError() != null && !rc.getError().trim().equals("")) {
                            isBannerMsgPresent = true;
                            bannerErrMsg = rc.getError();
                            if (isLoginShell) {
                                problemMessage = ApplicationUtils.getStringFromResource("CHECK_BANNER_ERRORSTREAM_LOGIN_SHELL",
                                        new String[] { bannerErrMsg });
                                recommendation = ApplicationUtils.getStringFromResource("CHECK_BANNER_ACTION_LOGIN_SHELL",
                                        new String[] { uiBean.getRemotePathPropertiesLoc() });

                            }
                            else {
                                problemMessage = ApplicationUtils.getStringFromResource("CHECK_BANNER_ERRORSTREAM_SH_PATH_SHELL",
                                        new String[] { bannerErrMsg, shCmd });
                                recommendation = ApplicationUtils.getStringFromResource("CHECK_BANNER_ACTION_SH_PATH_SHELL",
                                        new String[] { uiBean.getRemotePathPropertiesLoc() });

                            }
                            logger.info("Actual Result(Banner Error Stream):" + bannerErrMsg);

                        }
                        // Example: a login shell that prints "Welcome" on standard output yields
                        // the CHECK_BANNER_OUTSTREAM_LOGIN_SHELL problem with "Welcome" as its
                        // argument.
                        if (rc.getOutput(false) != null && !rc.getOutput(false).trim().equals("")) {
                            isBannerMsgPresent = true;
                            bannerErrMsg = rc.getOutput(false);
                            if (isLoginShell) {
                                problemMessage = ApplicationUtils.getStringFromResource("CHECK_BANNER_OUTSTREAM_LOGIN_SHELL",
                                        new String[] { bannerErrMsg });
                                recommendation = ApplicationUtils.getStringFromResource("CHECK_BANNER_ACTION_LOGIN_SHELL",
                                        new String[] { uiBean.getRemotePathPropertiesLoc() });
                            }
                            else {
                                problemMessage = ApplicationUtils.getStringFromResource("CHECK_BANNER_OUTSTREAM_SH_PATH_SHELL",
                                        new String[] { bannerErrMsg, shCmd });
                                recommendation = ApplicationUtils.getStringFromResource("CHECK_BANNER_ACTION_SH_PATH_SHELL",
                                        new String[] { uiBean.getRemotePathPropertiesLoc() });
                            }
                            logger.info("Actual Result(Banner Out Stream):" + bannerErrMsg);
                        }
                    }
                }
            }
            catch (oracle.sysman.prov.remoteinterfaces.exception.CommandException e)
            {
                // Exceptions, even on the third run, are only logged, so a session that cannot run
                // the command leaves isBannerMsgPresent false and the check passes.
                if (j == prereqIterations) {
                    logger.info("Command Exception: ITERATION Considered for prereq :" + j);
                }
                logger.info("Actual Result(Command Exception):" + bannerCmd
                        + " threw an exception " + e.getErrorMessage() + " on node " + hostName);
                logger.info("Error Level : " + e.getErrLevel());
                logger.info("Cause : " + e.getCause());
                logger.info("Error Message : " + e.getErrorMessage());
                logger.info("Full Message: " + e.getFullMessage());
                logger.info(e);
            }
        }
        if (isBannerMsgPresent) {
            String error = ApplicationUtils.getStringFromResource("BANNER_CHECK_ERROR");
            throw new JschValidationException(error, recommendation, problemMessage);

        }

        logger.info("Banner Check on target nodes : PASSED");
        return 0;
    }


        /**
         * Checks the PDP setting. When the bean has a run-as user, or a remote cache sbin root
         * switches to root-script credentials, it runs the id command from a system property
         * through the run-as executor and lets ApplicationUtils.isUserPresentIdCommandOutput
         * decide whether the output shows the expected user. Failure raises PDP_CHECK_ERROR, with
         * specific causes when the error stream contains the configured sudo tty or no-tty
         * message. An empty PDP command returns 0, and without a run-as user the check only logs.
         */
        public int doPDPSettingsCheck() throws JschValidationException
        {
            logger.info("===VALIDATION===:Checking PDP settings on target nodes");
            String username = null;
            String runAs = null;
            // With a sbin root set, the check switches to root-script credentials: isRootCred
            // becomes true, the user is the root-script user and the expected identity is the
            // rootUserName system property; otherwise the bean's user and run-as values are used.
            if (remHostsBean.getRemoteCacheSbinRoot() != null
                    && !remHostsBean.getRemoteCacheSbinRoot().equals("")) {

                isRootCred = true;
                username = remHostsBean.getUserToRunRootScripts();

                runAs = System.getProperty("oracle.sysman.prov.agentpush.rootUserName");
            }

            else {
                username = remHostsBean.getUserName();
                runAs = remHostsBean.getRunAs();
            }

            // && binds tighter than ||, so this reads (bean run-as non-blank) || isRootCred; the
            // bean's run-as value is tested even in root mode, where the local runAs comes from
            // the property.
            if (remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")
                    || isRootCred) {

                String pdpCommand = remHostsBean.getPdpCommand();
                // This return comes before the reset of isRootCred further down.
                String pdpPath = ApplicationUtils.getPDPCommand(pdpCommand);
                if (pdpPath.equals("")) {
                    logger.info(" PDP Setting not passed.");
                    return 0;
                }
                // overrideRunAs true makes isFileExists ignore the bean's run-as user, though
                // isRootCred still selects root-script credentials; a false result is only logged,
                // but isFileExists can itself throw when its log pattern test matches.
                if (!isFileExists(pdpPath, true)) {
                    logger.info(" PDP settings check Failed for user " + username
                            + " on the following nodes " + hostName);

                }
                try {
                    // In root mode the run-as call gets the root-script password and extra flags;
                    // otherwise it gets the bean's password.
                    String idCommand = System.getProperty("oracle.sysman.prov.agentpush.idcommand");
                    CommandResult cr = null;
                    if (!isRootCred) {
                        cr = dpOps.executeCommandOnNodeInteractiveUsingRunAs(
                                idCommand,new String[]{remHostsBean.getPassword()},true);
                    }
                    else {
                        cr = dpOps.executeCommandOnNodeInteractiveUsingRunAs(
                                idCommand, new String[] { remHostsBean.getPasswordToRunRootScripts() },
                                true, true, null, true);

                    }
                    logger.info("output of id " + cr.getOutStr());
                    // Example: with runAs "u2", the check passes only when
                    // isUserPresentIdCommandOutput accepts the id output for "u2"; otherwise the
                    // cause names the user, the run-as user and the PDP path.
                    if (!ApplicationUtils.isUserPresentIdCommandOutput(
                            runAs, cr.getOutStr())) {
                        logger.info("User " + username + " does not have sudo privileges on host "
                                + hostName);
                        remotePaths.getValue("SH_PATH");
                        String error = ApplicationUtils.getStringFromResource("PDP_CHECK_ERROR");
                        String cause = ApplicationUtils.getStringFromResource("PDP_PRIVILEGE_ERROR",
                                new String[] { username, runAs, pdpPath });
                        String recommendation = getPDPRecommendation(username, runAs, pdpPath, false);
                        throw new JschValidationException(error, recommendation, cause);
                    }
                    logger.info("User " + username + " has sudo privileges on host " + hostName);
                }
                catch (CommandException e)
                {
                    logger.info(" OUT " + e.getOutStream());
                    logger.info(" ERR " + e.getErrorStream());
                    logger.info(" EXIT CODE" + e.getExitCode());
                    logger.info(" ACTION " + e.getActionDesc());
                    logger.info("User " + username + " does not have sudo privileges on host "
                                + hostName);
                    // The sudo tty marker is tested first, then the no-tty marker; each comes from
                    // a system property, is skipped when unset and is matched as a substring of
                    // the error stream.
                    String sudoTtyMessage = System
                            .getProperty("oracle.sysman.prov.agentpush.sudoTtyMessage");
                    logger.info("oracle.sysman.prov.agentpush.sudoTtyMessage :" + sudoTtyMessage);
                    if (sudoTtyMessage != null) {
                        if (e.getErrorStream() != null
                                && e.getErrorStream().indexOf(sudoTtyMessage) >= 0) {
                            String error = ApplicationUtils.getStringFromResource("PDP_CHECK_ERROR");
                            String cause = ApplicationUtils.getStringFromResource("SUDO_TTY_FAILED_ERROR_MESSAGE");
                            String recommendation = ApplicationUtils.getStringFromResource("SUDO_TTY_RECOMMENDATION_MESSAGE",
                                    new String[] { ApplicationUtils.getAgentPushPropertiesFile() });
                            throw new JschValidationException(error, recommendation, cause);
                        }

                    }
                    String noSudoTtyMessage = System
                            .getProperty("oracle.sysman.prov.agentpush.sudoNoTtyMessage");
                    logger.info("oracle.sysman.prov.agentpush.sudoNoTtyMessage :" + noSudoTtyMessage);
                    if (noSudoTtyMessage != null) {
                        if (e.getErrorStream() != null
                                && e.getErrorStream().indexOf(noSudoTtyMessage) >= 0) {
                            String error = ApplicationUtils.getStringFromResource("PDP_CHECK_ERROR");
                            String cause = ApplicationUtils.getStringFromResource("SUDO_VISIBLEPW_ERROR");
                            String recommendation = ApplicationUtils.getStringFromResource("SUDO_VISIBLEPW_RECOMMENDATION_MESSAGE",
                                    new String[] { ApplicationUtils.getAgentPushPropertiesFile() });
                            throw new JschValidationException(error, recommendation, cause);
                        }
                    }
                    remotePaths.getValue("SH_PATH");
                    // Any other failure of the id command, including one with exit code 0, ends
                    // with the generic privilege error.
                    String error = ApplicationUtils.getStringFromResource("PDP_CHECK_ERROR");
                    String cause = ApplicationUtils.getStringFromResource("PDP_PRIVILEGE_ERROR",
                            new String[] { username, runAs, pdpPath });
                    String recommendation = getPDPRecommendation(username, runAs, pdpPath, false);
                    throw new JschValidationException(error, recommendation, cause);

                }
                // Reached only when the id check passed, so isRootCred is cleared here for the
                // checks that follow.
                if (isRootCred) {
                    isRootCred = false;
                }
                logger.info("Checking PDP settings on target nodes : PASSED");
            }
            else {
                logger.info(" Run As not set in the named creds.");
            }
            return 0;
        }

    /**
     * Makes sure the remote scratch directory exists and is writable. A missing directory is
     * created with mkdir; the writable test then runs, and on non-Windows hosts other than "/tmp"
     * the directory gets the chmodPermWriteOwner permissions. A CommandException whose exit code
     * is 0 at any step returns 0 at once, while a non-zero code fails the check with
     * TMP_CHECK_ERROR.
     */
    public int doRemoteTmpCheck() throws JschValidationException
    {
        logger.info("===Validation===: Remote TMP Existence and Writability Check");

        String tmpDir = null;
        // A scratch path from the additional parameters takes precedence over SCRATCHPATH; the
        // ternary avoids reading remotePaths while it is unset, before the null check further
        // down.
        String tmp_addparam = ApplicationUtils.getAddParamScratchPath(remHostsBean.getAdditionalParameters());
        if (tmp_addparam != null ) {
          tmpDir = tmp_addparam;
        } else {
          tmpDir = (this.remotePaths != null) ? this.remotePaths.getValue("SCRATCHPATH") : null;
        }
        logger.info("Temp Dir in isRemoteTmpExistsAndWritable:" + tmpDir);
        boolean remoteTmpCheckFailed = false;
        String hostTmpErrMsg = "";
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("isRemoteTmpExistsAndWritable:remotePathPropertiesLoc:"
                + remotePathPropertiesLoc + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return 0;
        }
        String dirExistsFlag = remotePaths.getValue("DIR_EXISTS_FLAG");
        logger.info("Calling formFileTestCmd with tmpDir:" + tmpDir);

        // A null or blank directory, or a test command that cannot be formed, ends the check with
        // 0 rather than an error.
        if (tmpDir == null) {
            logger.info("tmpDir is null. Returning true");
            return 0;
        }
        if (tmpDir != null && tmpDir.trim().equals("")) {
            logger.info("tmpDir is \"\". Returning true");
            return 0;
        }

        // formFileTestCmd builds the platform's test command from the path, the flag and
        // remotePaths; an empty string means it could not.
        String tmpExistsCmd = ApplicationUtils.formFileTestCmd(tmpDir, remotePaths, dirExistsFlag,
                remHostsBean.getPlatformId());
        if (tmpExistsCmd.equals("")) {
            logger.info("Unable to formulate dir exist cmd :" + tmpExistsCmd);
            return 0;
        }

        String dirWritableFlag = remotePaths.getValue("DIR_WRITABLE_FLAG");

        String dirWritableCmd = ApplicationUtils.formFileTestCmd(tmpDir, remotePaths,
                dirWritableFlag, remHostsBean.getPlatformId());

        if (dirWritableCmd.equals("")) {
            logger.info("Unable to formulate dir writable cmd :" + dirWritableCmd);
            return 0;
        }

        logger.info("Checking if dir " + tmpDir + " exists on " + hostName);
        logger.info("Running cmd " + tmpExistsCmd + " on node " + hostName);
        boolean success = true;
        try {
            if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                dpOps.executeCommandOnNodeInteractive(tmpExistsCmd);
            }
            else {
                dpOps.executeCmdOnNode(tmpExistsCmd, true, null);
            }
            success = true;
        }
        catch (CommandException e)
        {
            // An exit code of 0 on a CommandException is read as a communication problem rather
            // than a missing directory, and the whole check returns 0; the mkdir and writable
            // steps apply the same rule.
            if (e.getExitCode() == 0) {
                logger.info("tmp exists command failed with communication exception"
                        + e.getMessage());
                return 0;
            }
            success = false;
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(" ACTION " + e.getActionDesc());

        }
        if (success) {
            logger.info("Success " + tmpDir + " exists on " + hostName);
        }
        else {
            logger.info("Error " + tmpDir + "does not exists on " + hostName);

            // MKDIR_PATH and MKDIR_ARGS default to "mkdir" and "-p", so "/scratch/t1" becomes
            // "mkdir -p /scratch/t1"; on Windows MKDIR_PATH2 with the native form of the path in
            // single quotes is used instead.
            String mkdirPath = remotePaths.getValue("MKDIR_PATH");
            String mkdirArgs = remotePaths.getValue("MKDIR_ARGS");
            if (mkdirPath == null || mkdirPath.trim().equals("")) {
                mkdirPath = "mkdir";
            }

            if (mkdirArgs == null || mkdirArgs.trim().equals("")) {
                mkdirArgs = "-p";
            }
            String mkdirCmd = mkdirPath + " " + mkdirArgs + " " + tmpDir;

            if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                mkdirCmd = remotePaths.getValue("MKDIR_PATH2") + " '"
                        + ApplicationUtils.getNativeForm(tmpDir) + "'";
            }
            logger.info("Trying to create tmp dir " + tmpDir + "  on " + hostName);
            logger.info("Running cmd " + mkdirCmd + " on node " + hostName);
            try {
                if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                    dpOps.executeCommandOnNodeInteractive(mkdirCmd);
                }
                else {
                    dpOps.executeCmdOnNode(mkdirCmd, false, null);
                }
                success = true;
            }
            catch (CommandException e)
            {
                if (e.getExitCode() == 0) {
                    logger.info("mkdir command execution failed  with communication exception" + e.getMessage());
                    return 0;
                }
             success = false;
              logger.info(" OUT " + e.getOutStream());
              logger.info(" ERR " + e.getErrorStream());
              logger.info(" EXIT CODE" + e.getExitCode());
              logger.info(" ACTION " + e.getActionDesc());
              // The cause includes the mkdir error stream when there is one
              // (TMP_PATH_NOT_EXISTS1), else only the directory (TMP_PATH_NOT_EXISTS).
              if (e.getErrorStream() != null && !(e.getErrorStream().trim().equals(""))) {
                hostTmpErrMsg = ApplicationUtils.getStringFromResource("TMP_PATH_NOT_EXISTS1",
                      new String[] { tmpDir, e.getErrorStream() });
              } else {
                hostTmpErrMsg = ApplicationUtils.getStringFromResource("TMP_PATH_NOT_EXISTS",
                      new String[] { tmpDir });
              }
            }
            if (success) {
                logger.info("Success " + tmpDir + " creation on " + hostName);
            }
            else {
                logger.info("Error: " + tmpDir + " creation failed on " + hostName);
                logger.info(hostTmpErrMsg);
                remoteTmpCheckFailed = true;
            }
        }
        // The writable test runs only when the directory existed or was created; a failed creation
        // skips it and keeps the creation message as the cause.
        if (!remoteTmpCheckFailed) {
            logger.info("Running cmd " + dirWritableCmd + " on node " + hostName);
            try {
                if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                    dpOps.executeCommandOnNodeInteractive(dirWritableCmd);
                }
                else {
                    dpOps.executeCmdOnNode(dirWritableCmd, true, null);
                }
                // /tmp keeps its own permissions
                if (!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) && !tmpDir.equals("/tmp"))
                {
                    logger.info("Giving 755 permission to " + tmpDir + " dir...");
                    // The permission value comes from a system property; a CommandException from
                    // doCHMODonFile lands in the catch below and is handled like a failed writable
                    // test.
                    String chmodPerm = System.getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
                    dpOps.doCHMODonFile(tmpDir, chmodPerm);
                }
                success = true;
            }
            catch (CommandException e)
            {
                if (e.getExitCode() == 0) {
                    logger.info("dir writable command execution failed  with communication exception"
                            + e.getMessage());
                    return 0;
                }
                success = false;
                logger.info(" OUT " + e.getOutStream());
                logger.info(" ERR " + e.getErrorStream());
                logger.info(" EXIT CODE" + e.getExitCode());
                logger.info(" ACTION " + e.getActionDesc());

            }
            if (success) {
                logger.info("Success :" + tmpDir + " writable on " + hostName);
            }
            else {
                logger.info("Error: " + tmpDir + " not writable on " + hostName);
                hostTmpErrMsg = ApplicationUtils.getStringFromResource("TMP_PATH_NOT_WRITABLE", new String[] { tmpDir });
                logger.info(hostTmpErrMsg);
                remoteTmpCheckFailed = true;
            }
        }
        if (remoteTmpCheckFailed) {
            String error = ApplicationUtils.getStringFromResource("TMP_CHECK_ERROR");
            String cause = hostTmpErrMsg;
            String recommendation = ApplicationUtils.getStringFromResource("TMP_PATH_RECOMMENDATION",
                    new String[] { tmpDir });

            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Remote TMP Existence and Writability Check : PASSED");
        return 0;
    }

    /**
     * Checks that SCP_PATH is executable on hostName with the "-x" test. Skipped when
     * RIUtil.isServerSSH2 reports an SSH2 server, when remotePaths is unset, or when the test
     * command cannot be formed. A CommandException with a non-zero exit code raises SCP_CHECK_ERR
     * naming the path and user, while one with exit code 0 is logged as a pass.
     */
    public int doScpCheck() throws JschValidationException
    {
        logger.info("===Validation===: Checking if SCP has execute permissions.");
        String hostPathFullErrMsg = "";
        String hostPathErrMsg = "";

        String[] remotePathList = null;
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("isRemotePathsExist:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return 0;
        }

        boolean perHostRemotePathCheckFailed = false;
        hostPathErrMsg = "";

        boolean isSSH2 = RIUtil.isServerSSH2(hostName, Integer.parseInt(uiBean
                .getSshdPort()));
        if (isSSH2) {
            logger.info("Not checking SCP_PATH on SSH2");
            return 0;
        }

        String sFileName = "";
        try {
            sFileName = remotePaths.getValue("SCP_PATH");
            String executeFlag = "-x";
            logger.info("Checking if file " + sFileName + " has execute permission on "
                    + hostName);
            // The "-x" flag is fixed here rather than read from remotePaths, unlike the existence
            // flags used elsewhere.
            String cmd = ApplicationUtils.formFileTestCmd(sFileName, remotePaths, executeFlag,
                    remHostsBean.getPlatformId());
            if (cmd.equals("")) {
                logger.info("Unable to formulate cmd :" + cmd);
                return 0;
            }
            logger.info("Running cmd " + cmd + " on node " + hostName);
            if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                dpOps.executeCommandOnNodeInteractive(cmd);
            }
            else {
                dpOps.executeCmdOnNode(cmd, true, null);
            }
        }
        catch (CommandException e) {
            if (e.getExitCode() == 0) {
                logger.info(sFileName + " has execute permission on " + hostName);
            }
            else {
                logger.info(sFileName + " does not have  execute permission on " + hostName);
                perHostRemotePathCheckFailed = true;
            }
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(" ACTION " + e.getActionDesc());
        }
        if (perHostRemotePathCheckFailed) {
            String error = ApplicationUtils.getStringFromResource("SCP_CHECK_ERR");
            String cause = ApplicationUtils.getStringFromResource("SCP_CHECK_ERROR", new String[] { sFileName,
                    remHostsBean.getUserName() });

            String recommendation = ApplicationUtils.getStringFromResource("SCP_ERROR_RECOMMENDATION",
                    new String[] { sFileName, remHostsBean.getUserName() });

            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Checking Remote Paths on target nodes : PASSED");
        return 0;
    }

    /**
     * Checks that each path key listed in the comma-separated remotepathchecklist system property
     * is defined in remotePaths and exists on hostName. Keys that do not apply to the platform or
     * to an SSH2 server are skipped. Every key is checked first, then one REMOTE_PATH_CHECK_ERR
     * lists all undefined or missing paths. A blank list or unset remotePaths returns 0.
     */
    public int doRemotePathCheck() throws JschValidationException
    {
        logger.info("===Validation===: Checking Remote Paths on target nodes");
        String hostPathFullErrMsg = "";
        String hostPathErrMsg = "";

        String[] remotePathList = null;
        String remotepathchecklist = System
                .getProperty("oracle.sysman.prov.agentpush.remotepathchecklist");
        List remotePathTmpList = null;
        if (remotepathchecklist != null && !remotepathchecklist.trim().equals("")) {
            remotePathList = remotepathchecklist.split(",");
        }
        else {
            logger.info(" remotepathchecklist in agentpush.properties is null hence making the validation as success");
            return 0;
        }
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("isRemotePathsExist:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return 0;
        }

        boolean perHostRemotePathCheckFailed = false;
        hostPathErrMsg = "";
        boolean isSSH2 = RIUtil.isServerSSH2(hostName, Integer.parseInt(uiBean
                .getSshdPort()));
        // Keys are compared exactly, without trimming, so a list entry " RM_PATH" escapes the
        // Windows skip rule. RM_PATH, SSH_PATH and MKDIR_PATH are skipped on Windows, LS_PATH on
        // other platforms, and SCP_PATH when the server is SSH2.
        for (int j = 0; j < remotePathList.length; j++) {
            if (remotePathList[j].equals("RM_PATH")
                    && ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                logger.info("Not checking RM_PATH on windows");
            }
            else if (remotePathList[j].equals("SSH_PATH")
                    && ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                logger.info("Not checking SSH_PATH on windows");
            }
            else if (remotePathList[j].equals("MKDIR_PATH")
                    && ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                logger.info("Not checking MKDIR_PATH on windows");
            }
            else if (remotePathList[j].equals("LS_PATH")
                    && !(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()))) {
                logger.info("Not checking LS_PATH on unix");
            }
            else if (isSSH2 && remotePathList[j].equals("SCP_PATH")) {
                logger.info("Not checking SCP_PATH on SSH2");
            }
            else {
                logger.info("Retrieving value of " + remotePathList[j] + " for  " + hostName);
                String sFileName = "";
                try {
                    sFileName = remotePaths.getValue(remotePathList[j]);
                    // An undefined key fails without running anything and is listed with the
                    // NOT_DEFINED text. Entries follow one leading PATH label and are joined with
                    // ", ", for example "<PATH>: <NOT_DEFINED>(RM_PATH), /usr/bin/scp(SCP_PATH)".
                    if (sFileName == null || sFileName.trim().equals("")) {
                        String binaryPath = ApplicationUtils.getStringFromResource("PATH");
                        logger.info("File name null for path:" + remotePathList[j]);
                        sFileName = ApplicationUtils.getStringFromResource("NOT_DEFINED");
                        if (hostPathErrMsg.equals("")) {
                            hostPathErrMsg = binaryPath + ": " + sFileName + "("
                                    + remotePathList[j] + ")";
                        }
                        else {
                            hostPathErrMsg = hostPathErrMsg + ", " + sFileName + "("
                                    + remotePathList[j] + ")";
                        }
                        perHostRemotePathCheckFailed = true;
                        logger.info("Error: " + sFileName + "[" + remotePathList[j] + "] on "
                                + hostName + " does not exist.");
                    }
                    else {

                        logger.info("Checking if file " + remotePathList[j] + ":" + sFileName
                                + " exists on " + hostName);
                        String fileOrDirExistenceFlag = null;
                        String fileExistsFlag = remotePaths.getValue("FILE_EXISTS_FLAG");
                        String dirExistsFlag = remotePaths.getValue("DIR_EXISTS_FLAG");
                        // Keys containing SSH_HOST_KEY_LOC name directories and are tested with
                        // DIR_EXISTS_FLAG; all others use FILE_EXISTS_FLAG.
                        if (remotePathList[j].indexOf("SSH_HOST_KEY_LOC") >= 0) {
                            fileOrDirExistenceFlag = dirExistsFlag;
                            logger.info("Setting dir existence flag to " + fileOrDirExistenceFlag
                                    + " for path " + remotePathList[j]);
                        }
                        else {
                            fileOrDirExistenceFlag = fileExistsFlag;
                            logger.info("Setting file existence flag to " + fileOrDirExistenceFlag
                                    + " for path " + remotePathList[j]);
                        }
                        String cmd = ApplicationUtils.formFileTestCmd(sFileName, remotePaths,
                                fileOrDirExistenceFlag, remHostsBean.getPlatformId());

                        // A test command that cannot be formed skips this key without marking a
                        // failure.
                        if (cmd.equals("")) {
                            logger.info("Unable to formulate cmd :" + cmd);
                            continue;
                        }
                        logger.info("Running cmd " + cmd + " on node " + hostName);
                        if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                            dpOps.executeCommandOnNodeInteractive(cmd);
                        }
                        else {
                            dpOps.executeCmdOnNode(cmd, true, null);
                        }

                    }
                }
                catch (CommandException e) {
                    // Only a non-zero exit code counts as missing; an exception with exit code 0
                    // is logged as the path existing.
                    if (e.getExitCode() == 0) {
                        logger.info(sFileName + "[" + remotePathList[j] + "] exists on "
                                + hostName);
                    }
                    else {
                        String binaryPath = ApplicationUtils.getStringFromResource("PATH");
                        if (hostPathErrMsg.equals("")) {
                            hostPathErrMsg = binaryPath + ": " + sFileName + "("
                                    + remotePathList[j] + ")";
                        }
                        else {
                            hostPathErrMsg = hostPathErrMsg + ", " + sFileName + "("
                                    + remotePathList[j] + ")";
                        }
                        perHostRemotePathCheckFailed = true;
                        logger.info("Error: " + sFileName + "[" + remotePathList[j] + "] on "
                                + hostName + " does not exist.");
                    }
                    logger.info("Command Exception while checking existence of file "
                            + sFileName + " on " + hostName);
                    logger.info(" OUT " + e.getOutStream());
                    logger.info(" ERR " + e.getErrorStream());
                    logger.info(" EXIT CODE" + e.getExitCode());
                    logger.info(" ACTION " + e.getActionDesc());
                    logger.info(e);
                }

            }
        }
        logger.info("Host path error message for all nodes :" + hostPathFullErrMsg);
        // The cause lists every failed entry collected above; the recommendation joins
        // PATH_PROPERTIES_ERROR_RECOMMENDATION, filled with the path properties location, and
        // PATH_PROPERTIES_ERROR_RECOMMENDATION1.
        if (perHostRemotePathCheckFailed) {
            String error = ApplicationUtils.getStringFromResource("REMOTE_PATH_CHECK_ERR");
            String cause = ApplicationUtils.getStringFromResource("REMOTE_PATH_CHECK_ERROR",
                    new String[] { hostPathErrMsg });
            String recommendation = ApplicationUtils.getStringFromResource("PATH_PROPERTIES_ERROR_RECOMMENDATION",
                    new String[] { uiBean.getRemotePathPropertiesLoc() });
            recommendation = recommendation
                    + ApplicationUtils.getStringFromResource("PATH_PROPERTIES_ERROR_RECOMMENDATION1");
            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Checking Remote Paths on target nodes : PASSED");
        return 0;
    }


    /**
     * Checks that the install base directory exists or can be created, is writable and is empty.
     * Skipped when isRunPDPUtilityInSecureMode accepts the run-as value and for NFS installs. Code
     * 1 from doDirWritableCheck maps to the not-exists error and code 2 to not-writable, then
     * isDirEmpty decides emptiness.
     */
    public int doInstallBaseDirectoryWritableAndEmptyCheck() throws JschValidationException
    {
        if(ApplicationUtils.isRunPDPUtilityInSecureMode(remHostsBean.getRunAs())){
            logger.info("Skipping doInstallBaseDirectoryWritableAndEmptyCheck ");
            return 0;
        }
        if(uiBean.isNfsInstall()){
            logger.info("NFS install so skipping Install Base Dir Writability check");
            return 0;
        }
        String installUser = null;
        // installUser appears only in the recommendation text: the run-as user when set, else the
        // login user.
        if(remHostsBean.getRunAs() != null && !(remHostsBean.getRunAs().trim().equals("")) )
        {
            installUser = remHostsBean.getRunAs();
        }
        else{
            installUser = remHostsBean.getUserName();
        }
        logger.info(" ===VALIDATION===:Checking install base Dir is writable and empty"
                + remHostsBean.getInstallBaseDir());
        int exitCode = doDirWritableCheck(remHostsBean.getInstallBaseDir());
        if (exitCode == 1) {
            String error = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_NOT_EXISTS", new String[]{remHostsBean.getInstallBaseDir()});
            String recommendation = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_NOT_EXIST_RECOMENDATION",
                    new String[]{installUser});
            throw new JschValidationException(error, recommendation, cause);
        }
        if (exitCode == 2) {
            String error = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_NOT_WRITABLE", new String[]{remHostsBean.getInstallBaseDir()});
            String recommendation = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_NOT_WRITABLE_RECOMMENDATION",
                    new String[]{installUser});
            throw new JschValidationException(error, recommendation, cause);
        }
        // Emptiness is tested only after existence and writability pass; isDirEmpty returns true
        // in many skip cases, so only a successful non-empty listing fails here.
        if (!isDirEmpty(remHostsBean.getInstallBaseDir())) {
            String error = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_NOT_EMPTY", new String[]{remHostsBean.getInstallBaseDir()});
            String recommendation = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_NOT_EMPTY_RECOMMENDATION");
            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Checking install base Dir is writable" + remHostsBean.getInstallBaseDir()
                + " PASSED");
        return 0;
    }

    /**
     * Same sequence for the instance directory, without the NFS skip: existence or creation (code
     * 1), writability (code 2), then emptiness, each reported with INSTANCE_DIR messages.
     */
    public int doInstanceDirectoryWritableAndEmptyCheck() throws JschValidationException
    {
        logger.info(" ===VALIDATION===:Checking instance Dir is writable and empty"
                + remHostsBean.getInstanceBaseDir());
        if(ApplicationUtils.isRunPDPUtilityInSecureMode(remHostsBean.getRunAs())){
            logger.info("Skipping doInstanceDirectoryWritableAndEmptyCheck ");
            return 0;
        }
        String installUser = null;
        if(remHostsBean.getRunAs() != null && !(remHostsBean.getRunAs().trim().equals("")) )
        {
            installUser = remHostsBean.getRunAs();
        }
        else{
            installUser = remHostsBean.getUserName();
        }

        int exitCode = doDirWritableCheck(remHostsBean.getInstanceBaseDir());
        if (exitCode == 1) {
            String error = ApplicationUtils.getStringFromResource("INSTANCE_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("INSTANCE_DIR_NOT_EXISTS", new String[]{remHostsBean.getInstanceBaseDir()});
            String recommendation = ApplicationUtils.getStringFromResource("INSTANCE_DIR_NOT_EXISTS_RECOMMENDATION",
                    new String[]{installUser});
            throw new JschValidationException(error, recommendation, cause);
        }
        if (exitCode == 2) {
            String error = ApplicationUtils.getStringFromResource("INSTANCE_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("INSTANCE_DIR_NOT_WRITABLE", new String[]{remHostsBean.getInstanceBaseDir()});
            String recommendation = ApplicationUtils.getStringFromResource("INSTANCE_DIR_NOT_WRITABLE_RECOMMENDATION",
                    new String[]{installUser});
            throw new JschValidationException(error, recommendation, cause);
        }
        if (!isDirEmpty(remHostsBean.getInstanceBaseDir())) {
            String error = ApplicationUtils.getStringFromResource("INSTANCE_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("INSTANCE_DIR_NOT_EMPTY", new String[]{remHostsBean.getInstanceBaseDir()});
            String recommendation = ApplicationUtils.getStringFromResource("INSTANCE_DIR_NOT_EMPTY_RECOMMENDATION");
            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Checking instance Dir is writable" + remHostsBean.getInstallBaseDir()
                + " PASSED");
        return 0;
    }

    /**
     * Checks that the remote cache root exists or can be created and is writable; unlike the two
     * checks above, it tests no emptiness and has no secure-mode skip.
     */
    public int doRemoteCacheWritableAndEmptyCheck() throws JschValidationException
    {
        String installUser = null;
        if(remHostsBean.getRunAs() != null && !(remHostsBean.getRunAs().trim().equals("")) )
        {
            installUser = remHostsBean.getRunAs();
        }
        else{
            installUser = remHostsBean.getUserName();
        }
        // Cleared so that doDirWritableCheck uses the bean's login or run-as credentials, whatever
        // an earlier check left behind.
        isRootCred = false;
        logger.info(" ===VALIDATION===:Checking Remote Cache Root Dir is writable and empty"
                + remHostsBean.getRemoteCacheRoot());
        int exitCode = doDirWritableCheck(remHostsBean.getRemoteCacheRoot());
        if (exitCode == 1) {
            String error = ApplicationUtils.getStringFromResource("REMOTE_CACHE_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("REMOTE_CACHE_DIR_NOT_EXISTS", new String[]{remHostsBean.getRemoteCacheRoot()});
            String recommendation = ApplicationUtils.getStringFromResource("REMOTE_CACHE_DIR_NOT_EXIST_RECOMMENDATION",
                    new String[]{installUser});
            throw new JschValidationException(error, recommendation, cause);
        }
        if (exitCode == 2) {
            String error = ApplicationUtils.getStringFromResource("REMOTE_CACHE_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("REMOTE_CACHE_DIR_NOT_WRITABLE", new String[]{remHostsBean.getRemoteCacheRoot()});
            String recommendation = ApplicationUtils.getStringFromResource("REMOTE_CACHE_DIR_NOT_WRITABLE_RECOMMENDATION",
                    new String[]{installUser});
            throw new JschValidationException(error, recommendation, cause);
        }
        logger.info("Checking Remote Cache Root Dir is writable" + remHostsBean.getRemoteCacheRoot()
                + " PASSED");
        return 0;
    }

    /**
     * Runs doDirWritableCheck on the remote cache sbin root with root-script credentials:
     * isRootCred is set for the call and cleared on each return and throw below.
     * isRootCredNotRunAs becomes true when the root-script user equals the rootUserName system
     * property, which lets doDirWritableCheck skip the run-as executor unless the bean has a
     * run-as user. installUser for the recommendations is the root-script user only when no run-as
     * user is set, otherwise it stays null.
     */
    public int doRemoteCacheSbinWritableAndEmptyCheck() throws JschValidationException
    {

        String installUser = null;
        if (remHostsBean.getUserToRunRootScripts().equals(
                System.getProperty("oracle.sysman.prov.agentpush.rootUserName"))) {
            isRootCredNotRunAs = true;
        }
        else {
            isRootCredNotRunAs = false;
        }
        isRootCred = true;
        if (remHostsBean.getRunAs() == null || remHostsBean.getRunAs().trim().equals("")) {
            installUser = remHostsBean.getUserToRunRootScripts();
        }
        logger.info(" ===VALIDATION===:Checking Remote Cache Root Dir is writable and empty"
                + remHostsBean.getRemoteCacheSbinRoot());
        int exitCode = doDirWritableCheck(remHostsBean.getRemoteCacheSbinRoot());
        if (exitCode == 1) {
            String error = ApplicationUtils.getStringFromResource("REMOTE_CACHE_SBIN_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("REMOTE_CACHE_SBIN_DIR_NOT_EXISTS",
                    new String[] { remHostsBean.getRemoteCacheSbinRoot() });
            String recommendation = ApplicationUtils.getStringFromResource("REMOTE_CACHE_SBIN_DIR_NOT_EXIST_RECOMMENDATION",
                    new String[] { installUser });
            isRootCred = false;
            throw new JschValidationException(error, recommendation, cause);
        }
        if (exitCode == 2) {
            String error = ApplicationUtils.getStringFromResource("REMOTE_CACHE_SBIN_DIR_ERROR");
            String cause = ApplicationUtils.getStringFromResource("REMOTE_CACHE_SBIN_DIR_NOT_WRITABLE",
                    new String[] { remHostsBean.getRemoteCacheSbinRoot() });
            String recommendation = ApplicationUtils.getStringFromResource("REMOTE_CACHE_SBIN_DIR_NOT_WRITABLE_RECOMMENDATION",
                    new String[] { installUser });
            isRootCred = false;
            throw new JschValidationException(error, recommendation, cause);
        }

        isRootCred = false;
        logger.info("Checking Remote Cache Sbin Root Dir is writable"
                + remHostsBean.getRemoteCacheSbinRoot() + " PASSED");

        return 0;
    }

  /**
   * Runs the pre-deploy script through runScript when one is set, passing its name, its arguments
   * and the on-OMS and as-root flags. Presence is tested with getPreDeployScript while the call
   * uses getPreDeployScriptName. A CommandException or a non-zero return raises
   * PREDEPLOY_SCRIPT_ERROR without a cause part; without a script it logs and returns 0.
   */
  public int doPreDeployScript() throws JschValidationException
  {
    if (remHostsBean.getPreDeployScript() != null && !(remHostsBean.getPreDeployScript().trim().equals(""))) {
      int ret = 0;
      try {
        ret = runScript(remHostsBean.getPreDeployScriptName(), remHostsBean.getPreDeployScriptArgs(), remHostsBean.isPreDeployScriptOnOMS(), remHostsBean.isRunPreDeployScriptAsRoot(), true);
      }
      catch (CommandException e) {
        String error = ApplicationUtils.getStringFromResource("PREDEPLOY_SCRIPT_ERROR");
        String recommendation = ApplicationUtils.getStringFromResource("PREDEPLOY_SCRIPT_RECOMMENDATION");
        throw new JschValidationException(error, recommendation);
      }
      if (ret != 0) {
        String error = ApplicationUtils.getStringFromResource("PREDEPLOY_SCRIPT_ERROR");
        String recommendation = ApplicationUtils.getStringFromResource("PREDEPLOY_SCRIPT_RECOMMENDATION");
        throw new JschValidationException(error, recommendation);
      }
    }
    else
    {
      logger.info("skipping predeploy script since user has not specified one");
    }
    return 0;
	}

    /**
     * Checks through doScriptCheck that a remote pre-install script exists (-f) and is executable
     * (-x). Skipped when the script is on the OMS side or in secure mode. Code 1 raises
     * PREINSTALL_SCRIPT_NOT_EXIST and code 2 PREINSTALL_SCRIPT_NO_EXECUTE_PERM; code 0 falls
     * through to the final log line and returns 0.
     */
    public int doPreInstallScriptCheck() throws JschValidationException
    {
        if(remHostsBean.getPreInstallScriptName() != null && !(remHostsBean.getPreInstallScriptName().trim().equals(""))){

            if(remHostsBean.isPreInstallScriptOnOMS()){
                logger.info( "Pre install script is on the OMS box." );
                return 0;
            }
            if(ApplicationUtils.isRunPDPUtilityInSecureMode(remHostsBean.getRunAs())){
                logger.info("Skipping doPreInstallScriptCheck ");
                return 0;
            }
            logger.info( "Pre install script is on the remote box." );
            int exitCode = doScriptCheck(remHostsBean.getPreInstallScriptName());
            if(exitCode == 1){
                    String error = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_ERROR");
                    String cause = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_EXIST", new String[]{remHostsBean.getPreInstallScriptName()});
                    String recommendation = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_RECOMMENDATION");
                    throw new JschValidationException(error, recommendation,cause);
            }
            if(exitCode == 2){
                String error = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_ERROR");
                String cause = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NO_EXECUTE_PERM", new String[]{remHostsBean.getPreInstallScriptName()});
                String recommendation = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_RECOMMENDATION1");
                throw new JschValidationException(error, recommendation,cause);
            }
          }
        logger.info("No Pre install script specified ");
        return 0;
    }

    /**
     * Same as the pre-install check for the post-install script, with one more skip: a script path
     * that contains the install base dir as a substring is not checked.
     */
    public int doPostInstallScriptCheck() throws JschValidationException
    {
        if( remHostsBean.getPostInstallScriptName()  != null && !(remHostsBean.getPostInstallScriptName() .trim().equals("")) ){
            if(remHostsBean.isPostInstallScriptOnOMS()){
                logger.info( "Post install script is on the OMS box." );
                return 0;
            }
            if(ApplicationUtils.isRunPDPUtilityInSecureMode(remHostsBean.getRunAs())){
                logger.info("Skipping doPreInstallScriptCheck ");
                return 0;
            }

            // Example: install base "/u01/agent" with script "/u01/agent/bin/post.sh" skips the
            // check, and so does "/u01/agentx/post.sh", because indexOf matches any substring.
            if(remHostsBean.getPostInstallScriptName().indexOf(remHostsBean.getInstallBaseDir()) >= 0){
                logger.info( "User wants to run a post script that is present in the agent base directory, so skip this check." );
                return 0;
            }

            logger.info( "Post install script is on the remote box." );

            int exitCode = doScriptCheck(remHostsBean.getPostInstallScriptName());
            if(exitCode == 1){
            String error = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_ERROR");
            String cause = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_EXIST", new String[]{remHostsBean.getPostInstallScriptName()});
            String recommendation = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_RECOMMENDATION");
            throw new JschValidationException(error, recommendation,cause);
             }
            if(exitCode == 2){
                String error = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_ERROR");
                String cause = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NO_EXECUTE_PERM", new String[]{remHostsBean.getPostInstallScriptName()});
                String recommendation = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_RECOMMENDATION1");
                throw new JschValidationException(error, recommendation,cause);
            }
          }
        logger.info("No Post install script specified ");
        return 0;
    }

    /**
     * For NFS installs outside secure mode, checks that the master agent home (getOracleHomeDir)
     * exists and holds every file listed in the masterAgentFiles system property. A missing home
     * raises MASTER_AGENT_NOT_MOUNTED_CAUSE; missing files are collected and joined with commas
     * into one MASTER_AGENT_INVALID_CAUSE. A blank file list passes.
     */
    public int doMasterAgentValidityCheck() throws JschValidationException
    {
        if(!uiBean.isNfsInstall())
        {
            logger.info( "Skipping doMasterAgentValidityCheck  as it is not a NFS install " );
            return 0;
        }

       if(ApplicationUtils.isRunPDPUtilityInSecureMode(remHostsBean.getRunAs())){
            logger.info("Skipping doMasterAgentValidityCheck ");
            return 0;

        }
        logger.info(" ===VALIDATION===:Checking if master agent is valid" + remHostsBean.getOracleHomeDir());

        // isDirExists never throws and returns true when the test cannot be formed or remotePaths
        // is unset, so those cases go on to the file list.
        if(!isDirExists(remHostsBean.getOracleHomeDir())){
            String error = ApplicationUtils.getStringFromResource("MASTER_AGENT_INVALID_ERROR");
            String cause = ApplicationUtils.getStringFromResource("MASTER_AGENT_NOT_MOUNTED_CAUSE", new String[]{remHostsBean.getOracleHomeDir()});
            String recommendation = ApplicationUtils.getStringFromResource("MASTER_AGENT_NOT_MOUNTED_RECOMMENDATION");
            throw new JschValidationException(error, recommendation,cause);
        }

        String[] masterAgentFileList = null;
        String masterAgentFiles = System
                .getProperty("oracle.sysman.prov.agentpush.masterAgentFiles");
        if (masterAgentFiles != null && !masterAgentFiles.trim().equals("")) {
            masterAgentFileList = masterAgentFiles.split(",");
        }
        else {
            logger.info(" remotepathchecklist in agentpush.properties is null hence making the validation as success");
            return 0;
        }

        boolean success = true;
        String filesNotFound = null;
        for(int i =0;i < masterAgentFileList.length; i++){
            String fileName = masterAgentFileList[i];
            // On Windows an entry containing "runInstaller" has it replaced with "setup.exe": home
            // "/nfs/ah" and entry "oui/bin/runInstaller" give "/nfs/ah/oui/bin/setup.exe". Paths
            // are always joined with "/".
            if(fileName.indexOf("runInstaller") >= 0 && ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                fileName =  masterAgentFileList[i].replaceAll("runInstaller","setup.exe");
            }
            String file = remHostsBean.getOracleHomeDir() + "/"+  fileName;
            // isFileExists here honours the bean's run-as user and can throw on its own when its
            // log pattern test matches, which ends the loop early.
            if(!isFileExists( file) ){
                if(filesNotFound == null){
                    filesNotFound = file;
                }
                else{
                    filesNotFound = filesNotFound +","+file;
                }
                success = false;
            }
        }
        if(!success)
        {
            String error = ApplicationUtils.getStringFromResource("MASTER_AGENT_INVALID_ERROR");
            String cause = ApplicationUtils.getStringFromResource("MASTER_AGENT_INVALID_CAUSE", new String[]{remHostsBean.getOracleHomeDir(),filesNotFound});
            String recommendation = ApplicationUtils.getStringFromResource("MASTER_AGENT_INVALID_RECOMMENDATION");
            throw new JschValidationException(error, recommendation,cause);
        }
        logger.info("Checking Master Directory Validatity" + remHostsBean.getOracleHomeDir()
                + " PASSED");
        return 0;
    }
    /**
     * When the additional parameters carry -invPtrLoc, checks that the file it names exists on the
     * host. Skipped for blank parameters, in secure mode, or when no value is found.
     */
    public int doAdditionalParametersCheck() throws JschValidationException
    {
        logger.info(" ===VALIDATION===:Checking if the Additional Parameters are valid");

        if(remHostsBean.getAdditionalParameters() == null || remHostsBean.getAdditionalParameters().trim().equals(""))
        {
            logger.info("Additional parameters not passed so skipping validation");
            return 0;
        }

        if(ApplicationUtils.isRunPDPUtilityInSecureMode(remHostsBean.getRunAs())){
            logger.info("Skipping doAdditionalParametersCheck ");
            return 0;

        }
        String invPtrLoc = ApplicationUtils.getAdditionalParameterValue(remHostsBean.getAdditionalParameters(),"-invPtrLoc",true);
        if(invPtrLoc == null || invPtrLoc.trim().equals(""))
        {
            logger.info("-invPtrLoc not passed in Additional parameters so skipping validation");
            return 0;
        }
        String[] invPtr = invPtrLoc.split("\\s+");
        // Only a value that splits on whitespace into exactly two tokens is tested, with the
        // second token as the file: "a /home/u1/inv.loc" tests "/home/u1/inv.loc", while a value
        // of one or three tokens passes unchecked.
        if(invPtr != null &&  invPtr.length == 2 && invPtr[1] != null){
            logger.info("value for -invPtrLoc passed is " + invPtr[1]);
            if(!isFileExists(invPtr[1])){
                String error = ApplicationUtils.getStringFromResource("ADDITIONAL_PARAMETERS_INVALID_ERROR");
                String cause = ApplicationUtils.getStringFromResource("INV_PTR_INVALID_CAUSE", new String[]{invPtr[1]});
                String recommendation = ApplicationUtils.getStringFromResource("INV_PTR_INVALID_RECOMMENDATION", new String[]{invPtr[1]});
                throw new JschValidationException(error, recommendation,cause);
            }
        }
        logger.info("Checking if the Additional Parameters is valid PASSED");
        return 0;
    }

    /**
     * Tests a script path with "-f" and then "-x". Returns 1 when the existence test fails with a
     * non-zero exit code, 2 when the execute test does, and 0 otherwise, including when
     * remotePaths is unset or a test command cannot be formed. The first failing test stops the
     * loop, so a missing file never reaches the execute test.
     */
    public int doScriptCheck(String script)
    {
        logger.info("Script Check" + script);
        int exitCode = 0;
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("doInstallScriptCheck:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return 0;
        }

        String[] flags = new String[]{"-f","-x"};
 
        for(int i = 0; i<flags.length;i++){
            String cmd = ApplicationUtils.formFileTestCmd(script, remotePaths, flags[i],
                    remHostsBean.getPlatformId());
            if (cmd.equals("")) {
                logger.info("Unable to formulate cmd :" + cmd);
                continue;
            }
            logger.info("Running cmd " + cmd + " on node " + hostName);

            try {
                    // Both tests pass the bean's password to the run-as executor when a run-as
                    // user is set; there is no root-credential branch here.
                    if(remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")){
                		dpOps.executeCommandOnNodeInteractiveUsingRunAs(cmd,new String[]{remHostsBean.getPassword()} ,true);
                	}else{
                		dpOps.executeCommandOnNodeInteractive(cmd);
                	}    	
             }
             catch (CommandException e)
             {
                // An exception with exit code 0 is only logged and the next flag is tried.
                if(e.getExitCode() != 0 ){
                    if(flags[i].equals("-f")){
                    logger.info(script + " does not exists on "+ hostName );
                    exitCode = 1;
                    break;
                    }
                    else if (flags[i].equals("-x")){
                    logger.info(script + " does not have execute permission on "+ hostName );
                    exitCode = 2;
                    break;
                    }
                }
                logger.info(" ACTION " + e.getActionDesc());
                logger.info(" OUT " + e.getOutStream());
                logger.info(" ERR " + e.getErrorStream());
                logger.info(" EXIT CODE" + e.getExitCode());
                logger.info(e);
            }
        }
        return exitCode;
    }

    /**
     * Reports whether a remote directory is empty by listing it with LS_PATH and LS_ARGS and
     * checking for blank output. It leans towards true: the skip flag, unset remotePaths, unset
     * LS_PATH, blank LS_ARGS, a non-zero ls exit, a CommandException, a retry on the same staging
     * directory and a run-as user with PTY enabled all give true. Only a successful listing with
     * output outside those cases gives false.
     */
    public boolean isDirEmpty(String dir)
    {
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("doDirWritableCheck:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if(remHostsBean.getAdditionalParameters() != null)
        {
            // -skipIbdEmptyCheck in the additional parameters skips the emptiness check.
            if(remHostsBean.getAdditionalParameters().indexOf("-skipIbdEmptyCheck") >= 0){
                logger.info("skipping dir empty check");
                return true;
            }
        }
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return true;
        }

        String lsCmd = remotePaths.getValue("LS_PATH");
        logger.info("ls cmd " + lsCmd);
        if (lsCmd == null) {
            logger.info("lsCmd is null. Returning true");
            return true;
        }
        String lsArgs = remotePaths.getValue("LS_ARGS");
        if (lsArgs != null && lsArgs.trim().equals("")) {
            logger.info("lsArgs is \"\". Returning true");
            return true;
        }
        try {
            String command = lsCmd + " " + lsArgs + " " + dir;
            logger.info("Command " + command);
            CommandResult cr = null;
            if (remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")) {
                cr = dpOps.executeCommandOnNodeInteractiveUsingRunAs(command,
                        new String[] { remHostsBean.getPassword() });
            }
            else {
                cr = dpOps.executeCommandOnNodeInteractive(command);
            }
            logger.info("Exit Code : " + cr.getExitCode());
            logger.info("Error : " + cr.getErrStr());
            logger.info("Out:" + cr.getOutStr());
            if (cr.getExitCode() == 0) {

                logger.info("ls command " + command + " executed successfully ");
                if (cr.getOutStr() == null || cr.getOutStr().trim().equals("")) {
                    logger.info(dir + " is empty");
                    return true;
                }
                // On a retry or fix-and-retry, output that contains this session's stage location
                // is taken as the same directory from the earlier attempt, and it counts as empty.
                if(uiBean.isRetry() || uiBean.isFixAndRetry())
                {
                    String stagingLoc = ApplicationUtils.getStageLocation(uiBean.getSessionId());
                    logger
                            .info("retry scenario so perform restricted emptiness check.");
                    if (cr.getOutStr() != null && cr.getOutStr().indexOf(stagingLoc) >= 0 ) {
                        logger.info("retry performed on the same dir. So emptiness check skipped.");
                        return true;
                    }
                }
                // With a run-as user and PTY enabled (decided by isEnablePty from the system
                // property and additional parameters), the output may hold the sudo banner, so
                // non-empty output is not trusted and true is returned.
                boolean enablePty = ApplicationUtils.isEnablePty(System.getProperty("oracle.sysman.prov.agentpush.enablePty"),
                        remHostsBean.getAdditionalParameters());
                if(remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")
                        && enablePty)
                {
                    logger.info("Locked account scenario and enablePty set skipping this check since outstream might have the sudo banner");
                    return true;
                }
                logger.info(dir + " is not empty");
                return false;

            }
            else {
                // A failed listing, such as one for a directory that does not exist, counts as
                // empty rather than as an error.
                logger.info("ls command " + command + " execution failed ");
                return true;

            }
        }
        catch (CommandException e)
        {
            logger.info(" ACTION " + e.getActionDesc());
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(e);

        }

        return true;
    }

    /**
     * Checks that a directory exists, creating it if needed, and is writable; returns 0 on
     * success, 1 when it is missing and cannot be created, and 2 when it is not writable. Null or
     * blank paths, unset remotePaths and unformable test commands return 0. A missing directory is
     * created with mkdir, followed by chmod when a remote cache root is set; on failure without a
     * remote cache root, creation is retried with root-script credentials plus chown to the login
     * user. A directory created by the first mkdir is removed again when no remote cache root is
     * set.
     */
    public int doDirWritableCheck(String dir)
    {
        logger.info("Dir Writable Check" + dir);
        boolean dirCheckFailed = false;
        boolean dirCreatedByPrereq = false;
        String hostTmpErrMsg = "";
        int exitCode = 0;
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("doDirWritableCheck:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return 0;
        }
        String dirExistsFlag = remotePaths.getValue("DIR_EXISTS_FLAG");
        logger.info("Calling formFileTestCmd with dir:" + dir);

        if (dir == null) {
            logger.info("dir is null. Returning true");
            return 0;
        }
        if (dir != null && dir.trim().equals("")) {
            logger.info("dir is \"\". Returning true");
            return 0;
        }

        String dirExistsCmd = ApplicationUtils.formFileTestCmd(dir, remotePaths, dirExistsFlag,
                remHostsBean.getPlatformId());
        if (dirExistsCmd.equals("")) {
            logger.info("Unable to formulate dir exist cmd :" + dirExistsCmd);
            return 0;
        }

        String dirWritableFlag = remotePaths.getValue("DIR_WRITABLE_FLAG");

        String dirWritableCmd = ApplicationUtils.formFileTestCmd(dir, remotePaths,
                dirWritableFlag, remHostsBean.getPlatformId());

        if (dirWritableCmd.equals("")) {
            logger.info("Unable to formulate dir writable cmd :" + dirWritableCmd);
            return 0;
        }

        logger.info("Checking if dir " + dir + " exists on " + hostName);
        logger.info("Running cmd " + dirExistsCmd + " on node " + hostName);
        logger.info("RUN AS " + remHostsBean.getRunAs() );
        try {
                // Credential choice used for each command here: with a run-as user, or in root
                // mode when the root-script user is not the plain root user, the run-as executor
                // is used, with the root-script password when isRootCred is set and the bean's
                // password otherwise; else the plain interactive executor, given
                // isRootCredNotRunAs in root mode.
                if((remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("") )|| (isRootCred && !isRootCredNotRunAs)){
                    if(!isRootCred)
                        dpOps.executeCommandOnNodeInteractiveUsingRunAs(dirExistsCmd,
                                new String[] { remHostsBean.getPassword() }, true);

                    else
                        dpOps.executeCommandOnNodeInteractiveUsingRunAs(dirExistsCmd,
                                new String[] { remHostsBean.getPasswordToRunRootScripts() }, true , true, null,true);

                }else{
                    if(!isRootCred)
                        dpOps.executeCommandOnNodeInteractive(dirExistsCmd);
                     else
                        dpOps.executeCommandOnNodeInteractive(dirExistsCmd, isRootCredNotRunAs);

                  }
                  logger.info("Success " + dir + " exists on " + hostName);

           } catch (CommandException e)
           {
            logger.info(" ACTION " + e.getActionDesc());
            logger.info(" OUT " + e.getOutStream());
                    logger.info(" ERR " + e.getErrorStream());
                    logger.info(" EXIT CODE" + e.getExitCode());
                    // A non-zero exit code is read as a missing directory; an exception with exit
                    // code 0 skips creation and goes on to the writable test. Example: dir
                    // "/u01/agent" with default MKDIR settings gives "mkdir -p /u01/agent".
                    if (e.getExitCode() != 0) {
                        logger.info("Error " + dir + "does not exists on " + hostName);
                        String mkdirPath = remotePaths.getValue("MKDIR_PATH");
                        String mkdirArgs = remotePaths.getValue("MKDIR_ARGS");
                        if (mkdirPath == null || mkdirPath.trim().equals("")) {
                            mkdirPath = "mkdir";
                        }
                        if (mkdirArgs == null || mkdirArgs.trim().equals("")) {
                              mkdirArgs = "-p";
                        }
                        String mkdirCmd = mkdirPath + " " + mkdirArgs + " " + dir;
                        if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                              mkdirCmd = remotePaths.getValue("MKDIR_PATH2") + " '"
                                    + ApplicationUtils.getNativeForm(dir) + "'";
                        }
                        logger.info("Trying to create dir " + dir + "  on " + hostName);
                        logger.info("Running cmd " + mkdirCmd + " on node " + hostName);
                        try {
                               if((remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("") )|| (isRootCred && !isRootCredNotRunAs)){

                                    if(!isRootCred)
                                      dpOps.executeCommandOnNodeInteractiveUsingRunAs(mkdirCmd
                                                ,new String[]{remHostsBean.getPassword()});
                                    else
                                      dpOps.executeCommandOnNodeInteractiveUsingRunAs(mkdirCmd,
                                                new String[] { remHostsBean.getPasswordToRunRootScripts() },
                                                false, true, null,true);

                                }
                                else{
                                    if(!isRootCred)
                                        dpOps.executeCommandOnNodeInteractive(mkdirCmd);
                                    else
                                        dpOps.executeCommandOnNodeInteractive(mkdirCmd, isRootCredNotRunAs);

                  }
                                // dirCreatedByPrereq is set only on this first creation path, so a
                                // directory made by the root-script fallback below is never
                                // removed afterwards.
                                dirCreatedByPrereq = true;
                                logger.info("Success " + dir + " creation on " + hostName);
                                // With a remote cache root set, the created dir also gets
                                // the configured chmod permissions.
                                if (remHostsBean.getRemoteCacheRoot() != null) {
                                    String chmodPerm = System
                                            .getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
                                    String cmd = remotePaths.getValue("CHMOD_PATH");
                                    // Example: CHMOD_PATH "/bin/chmod", property value "755" and
                                    // dir "/u01/rc" give "/bin/chmod 755 /u01/rc"; a failure here
                                    // reaches the same handler as a failed mkdir.
                                    String chModCmd = cmd + " " + chmodPerm + " " + dir;
                                    if ((remHostsBean.getRunAs() != null && !remHostsBean
                                            .getRunAs().trim().equals(""))
                                            || (isRootCred && !isRootCredNotRunAs)) {
                                        if (!isRootCred)
                                            dpOps
                                                    .executeCommandOnNodeInteractiveUsingRunAs(
                                                            chModCmd,
                                                            new String[] { remHostsBean
                                                                    .getPassword() });
                                        else
                                            dpOps
                                                    .executeCommandOnNodeInteractiveUsingRunAs(
                                                            chModCmd,
                                                            new String[] { remHostsBean
                                                                    .getPasswordToRunRootScripts() },
                                                            false, true, null, true);

                                    }
                                    else {
                                        if (!isRootCred)
                                            dpOps.executeCommandOnNodeInteractive(chModCmd);
                                        else
                                            dpOps.executeCommandOnNodeInteractive(chModCmd,
                                                    isRootCredNotRunAs);

                    }
                                    dirCreatedByPrereq = true;
                                    logger.info("Success : Chmod on " + dir + " on " + hostName);

                }
                        }
                        catch (CommandException e1) {
                                logger.info(" ACTION " + e1.getActionDesc());
                                logger.info(" OUT " + e1.getOutStream());
                                logger.info(" ERR " + e1.getErrorStream());
                                logger.info(" EXIT CODE" + e1.getExitCode());
                                // With a non-empty remote cache root, a failed mkdir or chmod is
                                // final and gives code 1; otherwise the root-script fallback runs,
                                // also when the exit code was 0.
                                if (e1.getExitCode() != 0
                                        && (remHostsBean.getRemoteCacheRoot() != null && !remHostsBean
                                                .getRemoteCacheRoot().equals(""))) {
                                    logger.info("Error: " + dir + " creation failed on "
                                            + hostName);
                                    logger.info(hostTmpErrMsg);
                                    dirCheckFailed = true;
                                    exitCode = 1;
                }
                else {
                                    // ROOT PREREQS
                                    try {
                                        // The fallback creates the directory, hands it to the
                                        // login user and applies chmodPermWriteOwner; for user
                                        // "u1", CHOWN_PATH "/bin/chown" and dir "/u01/agent" the
                                        // chown command is "/bin/chown u1 /u01/agent".
                                        String chownOwn = remHostsBean.getUserName();
                                        String cmd = remotePaths.getValue("CHOWN_PATH");
                                        String chOwnCmd = cmd + " " + chownOwn + " " + dir;
                                        String chmodPerm = System
                                                .getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
                                        String cmd1 = remotePaths.getValue("CHMOD_PATH");
                                        String chModCmd = cmd1 + " " + chmodPerm + " " + dir;
                                        // With a root credential profile set, the commands go
                                        // through a separate DeployerOps from
                                        // getDeployerOps(true); without one, through dpOps using
                                        // its run-as call with the root-script password.
                                        if ((remHostsBean.getRootCredentialProfile() != null)
                                                && (!remHostsBean.getRootCredentialProfile()
                                                        .trim().equals(""))) {

                                          mkdirPath = remotePaths.getValue("MKDIR_PATH");
                                          mkdirArgs = remotePaths.getValue("MKDIR_ARGS");

                                          if (mkdirPath == null || mkdirPath.trim().equals(""))
                                          {
                                            mkdirPath = "mkdir";
                                          }
                                          if (mkdirArgs == null || mkdirArgs.trim().equals(""))
                                          {
                                            mkdirArgs = "-p";
                                          }

                                          mkdirCmd = mkdirPath + " " + mkdirArgs + " " + dir;
                                          if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()))
                                          {
                                            mkdirCmd = remotePaths.getValue("MKDIR_PATH2") + " '"
                                              + ApplicationUtils.getNativeForm(dir) + "'";
                                          }
                                          DeployerOps dpRootOps = getDeployerOps(true);

                                          // When the root-script user equals the rootUserName
                                          // system property, the three commands run directly on
                                          // the root executor; otherwise they go through its
                                          // run-as call with the root-script password.
                                          if (remHostsBean.getUserToRunRootScripts().trim().equals(
                                              System.getProperty("oracle.sysman.prov.agentpush.rootUserName"))) {
                                          logger.info("Trying to create dir " + dir + "  on "
                                                    + hostName);
                                            logger.info("Running cmd " + mkdirCmd + " on node "
                                                    + hostName);

                                            dpRootOps
                                                    .executeCommandOnNodeInteractive(mkdirCmd);

                                            logger.info("Trying to chown " + dir + "  to "
                                                    + chownOwn);
                                            logger.info("Running cmd " + chOwnCmd + " on node "
                                                    + hostName);
                                            dpRootOps
                                                    .executeCommandOnNodeInteractive(chOwnCmd);

                                            logger.info("Trying to chmod on" + dir + "  to "
                                                    + chmodPerm);
                                            logger.info("Running cmd " + chModCmd + " on node "
                                                    + hostName);
                                            dpRootOps
                                                    .executeCommandOnNodeInteractive(chModCmd);

                                          }
                                          else {

                                            logger.info("Trying to create dir " + dir + "  on "
                                                    + hostName);
                                            logger.info("Running cmd " + mkdirCmd + " on node "
                                                    + hostName);

                                            dpRootOps
                                                    .executeCommandOnNodeInteractiveUsingRunAs(
                                                            mkdirCmd,
                                                            new String[] { remHostsBean
                                                                    .getPasswordToRunRootScripts() },
                                                            false, true, null);

                                            logger.info("Trying to chown " + dir + "  to "
                                                    + chownOwn);
                                            logger.info("Running cmd " + chOwnCmd + " on node "
                                                    + hostName);

                                            dpRootOps
                                                    .executeCommandOnNodeInteractiveUsingRunAs(
                                                            chOwnCmd,
                                                            new String[] { remHostsBean
                                                                    .getPasswordToRunRootScripts() },
                                                            false, true, null);

                                            logger.info("Trying to chmod on" + dir + "  to "
                                                    + chmodPerm);
                                            logger.info("Running cmd " + chModCmd + " on node "
                                                    + hostName);

                                            dpRootOps
                                                    .executeCommandOnNodeInteractiveUsingRunAs(
                                                            chModCmd,
                                                            new String[] { remHostsBean
                                                                    .getPasswordToRunRootScripts() },
                                                            false, true, null);

                                          }
                                        }
                                        else {
                                          logger.info("Trying to create dir " + dir + "  on "
                                              + hostName);
                                          logger.info("Running cmd " + mkdirCmd + " on node "
                                              + hostName);
                                          dpOps.executeCommandOnNodeInteractiveUsingRunAs(mkdirCmd,
                                              new String[] { remHostsBean.getPasswordToRunRootScripts() },
                                              false, true, null);

                                          logger.info("Trying to chown " + dir + "  to " + chownOwn);
                                          logger.info("Running cmd " + chOwnCmd + " on node " + hostName);
                                          dpOps.executeCommandOnNodeInteractiveUsingRunAs(chOwnCmd,
                                              new String[] { remHostsBean.getPasswordToRunRootScripts() },
                                              false, true, null);

                                          logger.info("Trying to chmod on" + dir + "  to " + chmodPerm);
                                          logger.info("Running cmd " + chModCmd + " on node " + hostName);
                                          dpOps.executeCommandOnNodeInteractiveUsingRunAs(chModCmd,
                                              new String[] { remHostsBean.getPasswordToRunRootScripts() },
                                              false, true, null);
                                        }

                                    }
                                    catch (CommandException e2) {
                                        logger.info(" ACTION " + e2.getActionDesc());
                                        logger.info(" OUT " + e2.getOutStream());
                                        logger.info(" ERR " + e2.getErrorStream());
                                        logger.info(" EXIT CODE" + e2.getExitCode());
                                        // The first of the three root commands to fail with a
                                        // non-zero exit stops the rest and gives code 1; an exit
                                        // code of 0 leaves dirCheckFailed false and the writable
                                        // test still runs.
                                        if (e2.getExitCode() != 0) {
                                            logger.info("Error: " + dir + " creation failed on "
                                                    + hostName);
                                            logger.info(hostTmpErrMsg);
                                            dirCheckFailed = true;
                                            exitCode = 1;
                                        }
                  }
                  }
                    }
            }

        }

        // Skipped only when creation ended in code 1; the writable test uses the same credential
        // choice as the existence test.
        if (!dirCheckFailed) {
            logger.info("Running cmd " + dirWritableCmd + " on node " + hostName);
            try {

                if((remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("") )|| (isRootCred && !isRootCredNotRunAs)){
                    if(!isRootCred){
                        dpOps.executeCommandOnNodeInteractiveUsingRunAs(dirWritableCmd,
                                   new String[] { remHostsBean.getPassword() }, true);
                      }
                    else{
                        dpOps.executeCommandOnNodeInteractiveUsingRunAs(dirWritableCmd,
                                new String[] { remHostsBean.getPasswordToRunRootScripts() }, true, true, null,true);
                      }

                }else{
                    if(!isRootCred)
                        dpOps.executeCommandOnNodeInteractive(dirWritableCmd);
                    else
                        dpOps.executeCommandOnNodeInteractive(dirWritableCmd, isRootCredNotRunAs);
                }
                logger.info("Success :" + dir + " writable on " + hostName);
            }
            catch (CommandException e)
            {

                // A non-zero exit code gives code 2; an exit code of 0 on the exception is only
                // logged and counts as writable.
                if (e.getExitCode() != 0) {
                    logger.info("Error: " + dir + " not writable on " + hostName);
                    logger.info(hostTmpErrMsg);
                    dirCheckFailed = true;
                    exitCode = 2;
        }
                logger.info(" ACTION " + e.getActionDesc());
                logger.info(" OUT " + e.getOutStream());
                logger.info(" ERR " + e.getErrorStream());
                logger.info(" EXIT CODE" + e.getExitCode());
            }
            // Remove the directory again if this check created it
            if (dirCreatedByPrereq && (remHostsBean.getRemoteCacheRoot() == null)) {
                // Removal runs after the writable test whatever its result, uses RMDIR_PATH
                // (RMDIR_PATH_2 on Windows) with the bean's run-as user if any, and only logs a
                // failure; with a remote cache root set the created directory stays.
                String removeDir = remotePaths.getValue("RMDIR_PATH");
                if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
                    removeDir = remotePaths.getValue("RMDIR_PATH_2");
                }
                String removeDirCommand = removeDir + " " + dir;
                logger.info("Removing Directory " + dir + " since application created it:"
                        + removeDirCommand);
                try {
                    if(remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")){
                    	dpOps.executeCommandOnNodeInteractiveUsingRunAs(removeDirCommand, new String[]{remHostsBean.getPassword()});
                    }else{
                    	dpOps.executeCommandOnNodeInteractive(removeDirCommand);
                    }
                }
                catch (CommandException e)
                {
                    logger.info(" ACTION " + e.getActionDesc());
                    logger.info(" OUT " + e.getOutStream());
                    logger.info(" ERR " + e.getErrorStream());
                    logger.info(" EXIT CODE" + e.getExitCode());
                }
            }
        }

        if (dirCheckFailed) {
           return exitCode;
        }
        logger.info("Dir Existence and Writability Check : PASSED");

        return 0;
    }

    /**
     * Existence test that honours the bean's run-as user; see the two-argument overload for the
     * rules.
     */
    public boolean isFileExists(String fileName)throws JschValidationException{
        return  isFileExists(fileName, false);
    }

    /**
     * Tests a file with FILE_EXISTS_FLAG and returns false only for a CommandException with a
     * non-zero exit code. The run-as executor is used when isRootCred is set, with the root-script
     * password, or when a run-as user is set and overrideRunAs is false. If isPatternPresentInFile
     * accepts the error stream for this host's default log location, a JschValidationException
     * naming the file is thrown instead. Unset remotePaths or an unformable command return true.
     */
    public boolean isFileExists(String fileName , boolean overrideRunAs)throws JschValidationException
    {
        logger.info("File Name :" + fileName);
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("doInstallScriptCheck:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return true;
        }
        String flag = remotePaths.getValue("FILE_EXISTS_FLAG");

        String cmd = ApplicationUtils.formFileTestCmd(fileName, remotePaths, flag,
                remHostsBean.getPlatformId());

        if (cmd.equals("")) {
            logger.info("Unable to formulate cmd :" + cmd);
            return true;
        }
        logger.info("Running cmd " + cmd + " on node " + hostName);
        try {
            if((!overrideRunAs && (remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")))|| (isRootCred)){
                if(!isRootCred){
                      dpOps.executeCommandOnNodeInteractiveUsingRunAs(cmd,new String[]{remHostsBean.getPassword()} , true);
                }
                else{
                    dpOps.executeCommandOnNodeInteractiveUsingRunAs(cmd,new String[]{remHostsBean.getPasswordToRunRootScripts()} , true , true, null, true);
                }

            }else{
                dpOps.executeCommandOnNodeInteractive(cmd);
            }
        } catch (CommandException e)
        {
            logger.info(" ACTION " + e.getActionDesc());
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(e);

            // The pattern test comes before the exit-code test, so a matching error stream throws
            // even when the exit code is 0.
            String log_location = ApplicationUtils.getDefaultLogLocation(uiBean.getSessionId(), hostName);
            String recommendation = ApplicationUtils.getStringFromResource("PDP_COMMAND_NOT_EXIST_RECOMMENDATION", new String[]{fileName});
            if(isPatternPresentInFile(log_location,e.getErrorStream())) {
            	throw new JschValidationException(e.getErrorStream(), recommendation, e.getActionDesc());
            } else if (e.getExitCode() != 0) {
                logger.info("isFileOrDirExists failed for file " + fileName);
                return false;
        }
        }

        return true;
    }


    /**
     * Directory counterpart of isFileExists using DIR_EXISTS_FLAG: it never throws, ignores
     * isRootCred, uses the run-as executor when a run-as user is set, and returns false only for a
     * CommandException with a non-zero exit code.
     */
    public boolean isDirExists(String dir)
    {
        logger.info("Dir Name" + dir);
        String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
        logger.info("doInstallScriptCheck:remotePathPropertiesLoc:" + remotePathPropertiesLoc
                + " Platform id:" + remHostsBean.getPlatformId());
        Paths remotePaths = this.remotePaths;
        if (remotePaths == null) {
            logger.info("remotePaths is null hence making the validation as success");
            return true;
        }
        String flag = remotePaths.getValue("DIR_EXISTS_FLAG");

        String cmd = ApplicationUtils.formFileTestCmd(dir, remotePaths, flag,
                remHostsBean.getPlatformId());

        if (cmd.equals("")) {
            logger.info("Unable to formulate cmd :" + cmd);
            return true;
        }
        logger.info("Running cmd " + cmd + " on node " + hostName);
        try {
        	CommandResult cr = null;
        	if(remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")){
        		dpOps.executeCommandOnNodeInteractiveUsingRunAs(cmd, new String[]{remHostsBean.getPassword()},true);
        	}else{
        		dpOps.executeCommandOnNodeInteractive(cmd);
        	}
        }
        catch (CommandException e)
        {
            logger.info(" ACTION " + e.getActionDesc());
            logger.info(" OUT " + e.getOutStream());
            logger.info(" ERR " + e.getErrorStream());
            logger.info(" EXIT CODE" + e.getExitCode());
            logger.info(e);
            if (e.getExitCode() != 0) {
                logger.info("isFileOrDirExists failed for file " + dir);
                return false;
            }
        }

        return true;
    }

    /**
     * For clone installs, checks that the agent image matches the target platform: it extracts
     * agentimage.properties from the image into the session root directory, reads its ARUID and
     * PLATFORM entries and throws SOURCE_AGENT_INVALID_ERROR when ARUID differs from the bean's
     * platform id. A missing, blank or non-numeric ARUID returns 0.
     */
    public int doCloneSourceAgentCompatibleCheck() throws JschValidationException
    {
        if(!uiBean.isCloneInstall()){
            logger.info("Skipping doCloneSourceAgentCompatibleCheck since this is not a clone install ");
            return 0;
        }
        // The stale-file path comes from ApplicationUtils.getSessionRootDir(sessionId), while
        // extraction and parsing below use uiBean.getSessionRootDir(); both deletions act on the
        // former path.
        File tmp = new File(ApplicationUtils.getSessionRootDir(uiBean.getSessionId()) + "/"
              + "agentimage.properties");
        if (tmp.exists()) {
          Logger.logS("Some old agentimage.properties file exists. So deleting it ");
          tmp.delete();
        }
    // Only the agentimage.properties entry is extracted from the zip at getAgentImageAbsolutePath.
    ApplicationUtils.unzipFile(remHostsBean.getAgentImageAbsolutePath(), uiBean.getSessionRootDir(), "agentimage.properties");

    HashMap<String, String> prop = ApplicationUtils.parseAgentPropFile(uiBean
              .getSessionRootDir()
              + "/" + "agentimage.properties");

    String aruIdStr = null;
    String platform = null;
        if(prop != null){
          aruIdStr = prop.get("ARUID");
          platform = prop.get("PLATFORM");
          Logger.logS("ARU ID "+aruIdStr);
        }
        // The extracted file is deleted only after ARUID parses as a number, so a non-numeric
        // value returns 0 and leaves the file in place.
        if(aruIdStr != null && !aruIdStr.trim().equals("")  ){

          int aruId;
          try {
                aruId = Integer.parseInt(aruIdStr.trim());
          } catch( NumberFormatException nfe)
          {
            logger.info("aruid is not a valid number.");
            nfe.printStackTrace();
            return 0;
          }
          if (tmp.exists()) {
            Logger.logS("Deleting agentimage.properties in the session root dir.");
            tmp.delete();
          }

      logger.info(remHostsBean.getPlatformId() + " " + aruId);

      // Example: platform id 2 with ARUID " 3 ", trimmed to 3, fails; the cause shows the bean's
      // platform display name and the PLATFORM entry.
      if (remHostsBean.getPlatformId() != aruId)
      {
          String error = ApplicationUtils.getStringFromResource("SOURCE_AGENT_INVALID_ERROR");
          String cause = ApplicationUtils.getStringFromResource("SOURCE_AGENT_INVALID_CAUSE", new String[]{remHostsBean.getPlatformDisplayName(),platform});
          String recommendation = ApplicationUtils.getStringFromResource("SOURCE_AGENT_INVALID_RECOMMENDATION");
          throw new JschValidationException(error, recommendation,cause);
      }
          return 0;
        }else{
          Logger.logS("Unable to get aruId dir from agentimage.properties file so getting from agentpush.properties file");
          return 0;
        }

  }
}
