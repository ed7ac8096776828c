/*
 * Drives the deployment of an agent to one remote host. It holds the per-host inputs, builds
 * DeployerOps sessions from the host's login or root credentials, and carries out each deployment
 * step as a public do method that returns an int status. executeActions finds those methods by
 * reflection and runs them in list order, maps 0, -1 and 1 to SUCCESS, FAILED and WARNING, and
 * records status and error text in the deplVo record. commonInitializationOfDeployer or
 * initializeDeployer must run before any step. They need the logger that initializeLogger sets,
 * then fill the shared fields, create dpOps and install the thread's execution and security
 * contexts. Repository steps open their own connections to register the host or hybrid connection
 * target, create a registration password and load a dumped targets file, and destroyLogger clears
 * the thread contexts at the end.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.core.agentpush.ui.connection.SetupConnectionException;
import oracle.sysman.core.agentpush.ui.datastore.AdaActionVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaDeploymentVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaGroupVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaHostVo;
import oracle.sysman.core.agentpush.ui.datastore.ProxyDetails;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;
import oracle.sysman.core.agentpush.ui.exception.CommandException;
import oracle.sysman.core.agentpush.ui.exception.InstallException;
import oracle.sysman.core.agentpush.ui.exception.JschValidationException;
import oracle.sysman.core.agentpush.ui.exception.TargetPromotionTimeOutException;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.logger.LoggerFactory;
import oracle.sysman.core.agentpush.ui.prereq.PerPrereqResult;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DBUtils;
import oracle.sysman.core.agentpush.ui.util.DataBaseUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.PdpSettingValue;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.target.EntityParser;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.emdrep.target.relocate.RelocateTarget;
import oracle.sysman.eml.creds.pdp.PdpUtil;
import oracle.sysman.eml.sec.rpw.RegistrationPwdUtil;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.xml.sax.SAXException;

/**
 * Each instance carries the state of one host deployment. Every do method reads the same fields,
 * so they reflect whichever host was last set by the initializer or the setters.
 */
public class BaseDeployerOps {

	/**
	 * Main remote session, used by most do methods. It is set by commonInitializationOfDeployer or
	 * setDpOps. Steps that need root credentials build a separate session with
	 * getDeployerOps(true) and leave this one unchanged.
	 */
	protected DeployerOps dpOps;
	protected String hostName;
	/**
	 * Set only by the four-argument constructor. When it is non-empty, doInstall13c adds LOCALHOST
	 * and LOCALPORT to the install arguments.
	 */
	protected String localHostName;
	protected UserInputsBean uiBean;
	protected RemoteHostsInfo remHostsBean;
	protected AdaGroupVo grpVo;
	protected AdaHostVo hostVo;
	/**
	 * Status record that updateStatus, updateError and updateDeployVoStatus write into. Nothing in
	 * this class assigns it, and while it is null those methods only log.
	 */
	protected AdaDeploymentVo deplVo; 
	protected Logger logger;
	/**
	 * Full action list from the DeploymentContext. getActions filters it before the run, and
	 * doCollectLog scans its statuses for FAILED.
	 */
	protected List<Action> actions;
	/**
	 * Per-platform path table for the target, read by key (SH_PATH, SH_ARGS, SCRATCHPATH,
	 * CAT_PATH). Methods here dereference it directly, so it must be set before they run.
	 */
	protected Paths remotePaths;
	protected ProxyDetails proxyDetails;

	/**
	 * Credential set names for the hybrid connection target. configureForwarder uses the key set
	 * when a private key is given and the password set otherwise.
	 */
	private String CREDENTIAL_SSH_PASSWORD_SET = "SSHOracleCreds";
	private String CREDENTIAL_SSH_KEY_SET = "SSHOracleKeyCreds";

	/**
	 * Target type passed with the source agent name when configureRemoteHost resolves that agent's
	 * URL.
	 */
	private String AGENT_TGT_TYPE = "oracle_emd";
	
	/**
	 * Promotion wait in milliseconds. Every constructor sets it through setTimeout, and
	 * configureRemoteHost and configureForwarder pass it to waitForPromote.
	 */
	private long timeOut;

    /**
     * Chooses the destination folder in the four-argument runScript: false sends copied scripts to
     * staging, true sends them to scratch or a tmp folder. It starts false.
     */
    private boolean isPreDeployScript = false;

	/**
	 * Must run before anything that logs, including both initializers. The logger name is the host
	 * plus "_deploy", and destroyLogger removes that same name only when the hostName field
	 * matches the host passed here.
	 */
	protected void initializeLogger(String sessionId, String hostName) {
		Logger logger = LoggerFactory.getLogger(sessionId, hostName + "_" + "deploy");
		this.logger = logger;
	}

	/**
	 * Clears the execution and security contexts that commonInitializationOfDeployer installed on
	 * this thread, then drops the session's logger. A failure while clearing is printed and does
	 * not stop the logger removal.
	 */
	protected void destroyLogger() {
		try {
			EMExecutionContext.clearExecutionContext();
			EMSecurityContext.clearSecurityContext();
			logger.info("Clearing EMSecurityContext EMExecutionContext in BaseDeployerOps");
		}catch(Exception e) {
			e.printStackTrace();
		}

		LoggerFactory.removeLogger(uiBean.getSessionId(), hostName + "_" + "deploy");
	}

	/**
	 * Every constructor calls setTimeout, so timeOut is ready even when the other fields are
	 * filled in later by commonInitializationOfDeployer or the setters.
	 */
	public BaseDeployerOps() {
		setTimeout();
	}

	public BaseDeployerOps(String hostName, UserInputsBean uiBean, RemoteHostsInfo remHostsBean) {
		this.hostName = hostName;
		this.uiBean = uiBean;
		this.remHostsBean = remHostsBean;
		setTimeout();
	}

	/**
	 * Same as the three-argument form but also keeps the local host name, which doInstall13c
	 * passes as LOCALHOST.
	 */
	public BaseDeployerOps(String hostName, UserInputsBean uiBean, RemoteHostsInfo remHostsBean,
			String localHostName) {
		this.hostName = hostName;
		this.uiBean = uiBean;
		this.remHostsBean = remHostsBean;
		this.localHostName = localHostName;
		setTimeout();
	}

	public BaseDeployerOps(UserInputsBean uiBean, RemoteHostsInfo remHostsBean) {
		this.uiBean = uiBean;
		this.remHostsBean = remHostsBean;
		setTimeout();
	}

	// target promotion timeout, configured in minutes and kept in milliseconds
	private void setTimeout() {
		timeOut = ConfigManager.getInstance().getIntProperty("oracle.sysman.core.agent.promoteTargetsTimeout", 10);
		
		// A zero or negative setting falls back to 10 minutes. For example, 0 becomes 10 and then
		// 600000 ms, while a setting of 3 gives 3 * 60000 = 180000 ms.
		timeOut = (timeOut <= 0L)?10L:timeOut;
		
		timeOut *= 60000L;
	}
	
	public void setDpOps(DeployerOps dpOps) {
		this.dpOps = dpOps;
	}

	public DeployerOps getDpOps() {
		return this.dpOps;
	}

	/**
	 * Builds the login-credential session, which is the one commonInitializationOfDeployer stores
	 * in dpOps.
	 */
	public DeployerOps getDeployerOps() {
        return getDeployerOps(false);
    }

	/**
	 * Threads the remote-add step name into the session it builds. It logs at once, so the logger
	 * must already be set.
	 */
	public DeployerOps getDeployerOps(String RemoteaddStep) {
        logger.info("remote step is:" + RemoteaddStep);
        return getDeployerOps(false,RemoteaddStep);
    }

	/**
	 * Chooses the credentials for the remote session. Root-script credentials are used when
	 * requested. A non-empty remote cache root uses both the login and root credentials. Otherwise
	 * the login user with runAs is used.
	 */
	public DeployerOps getDeployerOps(boolean isRootCredentialsSet) {
		DeployerOps dpOps = null;
		if (isRootCredentialsSet) {
			// Every branch parses uiBean's sshd port string with Integer.parseInt, which throws
			// NumberFormatException when the string is null or not numeric. In this branch the
			// user, password and key all come from the root-script fields, and runAs is passed as
			// null.
			dpOps = new DeployerOps(this.logger, this.remotePaths, this.hostName, remHostsBean.getUserToRunRootScripts(),
					remHostsBean.getPasswordToRunRootScripts(), remHostsBean.getPdpCommand(), null,
					Integer.parseInt(uiBean.getSshdPort()), remHostsBean.getPlatformId(),
					uiBean.getRemotePathPropertiesLoc(), remHostsBean.getPrivateKeyToRunRootScripts(),remHostsBean.getAdditionalParameters());
		} else if (remHostsBean.getRemoteCacheRoot() != null && !remHostsBean.getRemoteCacheRoot().equals("")) {
			// Cache-root branch: passes the login user, password and key together with the
			// root-script user, password and key, with runAs null.
			dpOps = new DeployerOps(this.logger, this.remotePaths, this.hostName, remHostsBean.getUserName(),
					remHostsBean.getPassword(), remHostsBean.getUserToRunRootScripts(),
					remHostsBean.getPasswordToRunRootScripts(), remHostsBean.getPdpCommand(), null,
					Integer.parseInt(uiBean.getSshdPort()), remHostsBean.getPlatformId(),
					uiBean.getRemotePathPropertiesLoc(), remHostsBean.getPrivateKey(),
					remHostsBean.getPrivateKeyToRunRootScripts(),remHostsBean.getAdditionalParameters()

			);
			
		} else {
			dpOps = new DeployerOps(this.logger, this.remotePaths, this.hostName, remHostsBean.getUserName(),
					remHostsBean.getPassword(), remHostsBean.getPdpCommand(), remHostsBean.getRunAs(),
					Integer.parseInt(uiBean.getSshdPort()), remHostsBean.getPlatformId(),
					uiBean.getRemotePathPropertiesLoc(), remHostsBean.getPrivateKey(),remHostsBean.getAdditionalParameters());
		}

		// Proxy details are applied in every branch from the field's value at call time, so a
		// session built before a proxy change keeps the old details.
		dpOps.setProxyDetails(proxyDetails);

		return dpOps;
	}

     /**
      * Unlike the one-argument overload, the root-credential branch is not exclusive: when a
      * remote cache root is set, the object built for root is replaced by the next block.
      */
     public DeployerOps getDeployerOps(boolean isRootCredentialsSet, String RemoteaddStep) {
        logger.info("remote step is:" + RemoteaddStep);
        DeployerOps dpOps=null;
        if (isRootCredentialsSet) {
            dpOps = new DeployerOps(this.logger, this.remotePaths, this.hostName, remHostsBean.getUserToRunRootScripts(),
                                    remHostsBean.getPasswordToRunRootScripts(), remHostsBean.getPdpCommand(), null,
                                    Integer.parseInt(uiBean.getSshdPort()), remHostsBean.getPlatformId(),
                                    uiBean.getRemotePathPropertiesLoc(), remHostsBean.getPrivateKeyToRunRootScripts(),remHostsBean.getAdditionalParameters(),RemoteaddStep
                                );

        }
        if (remHostsBean.getRemoteCacheRoot() != null && !remHostsBean.getRemoteCacheRoot().equals("")) {
            dpOps = new DeployerOps(this.logger, this.remotePaths, this.hostName, remHostsBean.getUserName(),
                                    remHostsBean.getPassword(), remHostsBean.getUserToRunRootScripts(),
                                    remHostsBean.getPasswordToRunRootScripts(), remHostsBean.getPdpCommand(), null,
                                    Integer.parseInt(uiBean.getSshdPort()), remHostsBean.getPlatformId(),
                                    uiBean.getRemotePathPropertiesLoc(), remHostsBean.getPrivateKey(),
                                    remHostsBean.getPrivateKeyToRunRootScripts(),remHostsBean.getAdditionalParameters(),RemoteaddStep

                                );
              
        } else if (!isRootCredentialsSet) {
           logger.info("remote step in else:"+RemoteaddStep);
           // A construction failure, such as a bad port string, is logged and rethrown unchanged,
           // so the caller still sees it.
           try{
          
            dpOps = new DeployerOps(this.logger, this.remotePaths, this.hostName, remHostsBean.getUserName(),
                                    remHostsBean.getPassword(), remHostsBean.getPdpCommand(), remHostsBean.getRunAs(),
                                    Integer.parseInt(uiBean.getSshdPort()), remHostsBean.getPlatformId(),
                                    uiBean.getRemotePathPropertiesLoc(), remHostsBean.getPrivateKey(),remHostsBean.getAdditionalParameters(),RemoteaddStep);
         }catch(Exception e){
          logger.info("remote step exception:"+e.getMessage());
          e.printStackTrace();
          throw e;
         
         }
        }

        dpOps.setProxyDetails(proxyDetails);

        return dpOps;
    }


	/**
	 * Prerequisite check. It fills in the display text first, so the result carries a message
	 * whatever the outcome. An empty privilege-delegation command passes, because there is nothing
	 * to check on the target.
	 */
	public boolean isSudoBinaryExist(PerPrereqResult perPrereq) {
		// SUDO_PATH
		String remotePathPropertiesLoc = uiBean.getRemotePathPropertiesLoc();
		logger.info("isRemotePathsExist:remotePathPropertiesLoc:"
				+ remotePathPropertiesLoc + " Platform id:" + remHostsBean.getPlatformId());


		String sudoPath = null;
		// The path checked on the target is what ApplicationUtils.getPDPCommand returns for the
		// host's privilege-delegation setting. It may be null or blank, which the test below
		// accepts.
		sudoPath = ApplicationUtils.getPDPCommand(remHostsBean.getPdpCommand());


		// different text messages
		String sudoExistDisplayName = ApplicationUtils.getStringFromResource("PDP_COMMAND_EXISTS_DISPLAY");
		String sudoExistProblem = ApplicationUtils.getStringFromResource("PDP_COMMAND_NOT_EXIST", new String[] {sudoPath});
		String sudoExistRecommendation = ApplicationUtils.getStringFromResource("PDP_COMMAND_NOT_EXIST_RECOMMENDATION", new String[] {sudoPath});
		// The manual-run advice is appended directly to the recommendation text, with no separator
		// added here.
		sudoExistRecommendation += ApplicationUtils.getStringFromResource("PDP_RUN_MANUALLY_RECOMMENDATION");

		perPrereq.setPrereqDisplayName(sudoExistDisplayName);
		perPrereq.setRecommendation(sudoExistRecommendation);
		perPrereq.setProblem(sudoExistProblem);

		// checking sudo on remote node
		if(sudoPath == null || sudoPath.trim().equals("")) {
			logger.info("SUDO_PATH is null or empty. Hence returning success ");
			perPrereq.setStatus("PASSED");
			return true;
		} else if(dpOps.isFileExistsOnTarget(sudoPath)) {
			logger.info("sudo binary "+sudoPath+" exists on target node" + hostName);
			perPrereq.setStatus("PASSED");
			return true;	
		} else {
			logger.info("sudo binary "+sudoPath+" does not exist on target node" + hostName);
			perPrereq.setStatus("WARNING");
			return false;
		}
	}

	/**
	 * Runs the configured id command through privilege delegation and passes only if the output
	 * shows the root user. A failed command marks WARNING, and the known tty messages in stderr
	 * switch the problem and recommendation text.
	 */
	public boolean isUserHasSudoPrivilege(PerPrereqResult perPrereq) {

		String loginUser = remHostsBean.getUserName();
		String shPath = remotePaths.getValue("SH_PATH");
		// The root user name is used only in the message text. The output check below reads the
		// same system property again.
		String rootUser = System.getProperty("oracle.sysman.prov.agentpush.rootUserName");

		String sudoPrivilegeCheckDisplayName = ApplicationUtils.getStringFromResource("PDP_PRIVILEGE_ERROR_DISPLAY");
		String pdpPath = ApplicationUtils.getPDPCommand(remHostsBean.getPdpCommand());

		String sudoPrivilegeCheckProblem = ApplicationUtils.getStringFromResource("PDP_PRIVILEGE_ERROR", 
			new String[] {remHostsBean.getUserName(), rootUser, pdpPath});
		// The last argument true adds the manual-run item to the list of recommendations.
		String sudoPrivilegeCheckRecommendation = getPDPRecommendation(remHostsBean.getUserName(), rootUser, pdpPath, true);
		perPrereq.setPrereqDisplayName(sudoPrivilegeCheckDisplayName);
		perPrereq.setRecommendation(sudoPrivilegeCheckRecommendation);
		perPrereq.setProblem(sudoPrivilegeCheckProblem);

		CommandResult cr = null;
		try {

			// The id command comes from a system property and runs as root through privilege
			// delegation, so its output names the effective user when delegation works.
			String idCommand = System.getProperty("oracle.sysman.prov.agentpush.idcommand");
			// A separate root credential profile needs its own session built from the root-script
			// credentials, not the login session.
			if (remHostsBean.getRootCredentialProfile() != null
					&& !remHostsBean.getRootCredentialProfile().trim().equals("")) {
				DeployerOps dpRootOps = getDeployerOps(true);
				cr = dpRootOps.executeCmdOnNodeAsRoot(idCommand, remHostsBean.getPasswordToRunRootScripts());
			} else {
				cr = dpOps.executeCmdOnNodeAsRoot(idCommand, remHostsBean.getPasswordToRunRootScripts());
			}


			logger.info("output of id " + cr.getOutStr());

			// Passes only when isUserPresentIdCommandOutput finds the configured root user name in
			// the command output. Any other output falls through to WARNING and false.
			if (ApplicationUtils.isUserPresentIdCommandOutput(System
				.getProperty("oracle.sysman.prov.agentpush.rootUserName"), cr.getOutStr())) {
				logger.info("User "+remHostsBean.getUserName()+" has sudo privileges on host " + hostName);
				perPrereq.setStatus("PASSED");
				return true;
			} else {			
				logger.info("User "+remHostsBean.getUserName()+" does not have sudo privileges on host " + hostName);			
				perPrereq.setStatus("WARNING");
			}
		} catch (CommandException e) {

			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			logger.info(" ACTION " + e.getActionDesc());
			logger.info("User "+remHostsBean.getUserName()+" does not have sudo privileges on host " + hostName);


			// The tty message and the no-tty message are checked independently. If both appear in
			// stderr, the no-tty text is set second and replaces the first.
			String sudoTtyMessage = System.getProperty("oracle.sysman.prov.agentpush.sudoTtyMessage");
			logger.info("oracle.sysman.prov.agentpush.sudoTtyMessage :"+ sudoTtyMessage );

			if(sudoTtyMessage != null && e.getErrorStream() != null && e.getErrorStream().indexOf(sudoTtyMessage) >= 0 ) {
				sudoPrivilegeCheckProblem = ApplicationUtils.getStringFromResource("SUDO_TTY_FAILED_ERROR_MESSAGE");

				String sudoPrivilegeCheckRecommendation1 = ApplicationUtils.getStringFromResource("SUDO_TTY_RECOMMENDATION_MESSAGE", 
					new String[] {ApplicationUtils.getAgentPushPropertiesFile()});

				String sudoPrivilegeCheckRecommendation2 = ApplicationUtils.getStringFromResource("PDP_RUN_MANUALLY_RECOMMENDATION");

				sudoPrivilegeCheckRecommendation = "<ul><li>"+sudoPrivilegeCheckRecommendation1+"</li><li>"+sudoPrivilegeCheckRecommendation2+"</li><ul>";

				perPrereq.setRecommendation(sudoPrivilegeCheckRecommendation);
				perPrereq.setProblem(sudoPrivilegeCheckProblem);
			}

			String noSudoTtyMessage = System.getProperty("oracle.sysman.prov.agentpush.sudoNoTtyMessage");

			logger.info("oracle.sysman.prov.agentpush.sudoNoTtyMessage :"+ noSudoTtyMessage );


			if(noSudoTtyMessage != null && e.getErrorStream() != null && e.getErrorStream().indexOf(noSudoTtyMessage) >= 0 ) {
				sudoPrivilegeCheckProblem = ApplicationUtils.getStringFromResource("SUDO_VISIBLEPW_ERROR");

				String sudoPrivilegeCheckRecommendation1 = ApplicationUtils.getStringFromResource("SUDO_VISIBLEPW_RECOMMENDATION_MESSAGE", 
					new String[] {ApplicationUtils.getAgentPushPropertiesFile()});

				String sudoPrivilegeCheckRecommendation2 = ApplicationUtils.getStringFromResource("PDP_RUN_MANUALLY_RECOMMENDATION");

				sudoPrivilegeCheckRecommendation = "<ul><li>"+sudoPrivilegeCheckRecommendation1+"</li><li>"+sudoPrivilegeCheckRecommendation2+"</li><ul>";

				perPrereq.setRecommendation(sudoPrivilegeCheckRecommendation);
				perPrereq.setProblem(sudoPrivilegeCheckProblem);
			}

			// Every CommandException ends as WARNING and false, whichever problem text was chosen.
			// Other exception types are not caught and reach the caller.
			perPrereq.setStatus("WARNING");
		}
		return false;

	}

    /**
     * Delegates to the four-argument runScript with the pre-install name, arguments, OMS-side flag
     * and root flag. It uses whatever isPreDeployScript an earlier five-argument call left, and it
     * returns 0 or throws.
     */
    public int doPreInstallScript() throws CommandException {
        logger.info("Inside doPreInstallScript");
        return runScript(remHostsBean.getPreInstallScriptName(), remHostsBean.getPreInstallScriptArgs(),
                         remHostsBean.isPreInstallScriptOnOMS(), remHostsBean.isRunPreInstallScriptAsRoot());
    }
   
    /**
     * Same as doPreInstallScript but with the post-install settings. It also inherits the current
     * isPreDeployScript value.
     */
    public int doPostInstallScript() throws CommandException {
     logger.info("Inside doPostInstallScript");
     return runScript(remHostsBean.getPostInstallScriptName(), remHostsBean.getPostInstallScriptArgs(),
                      remHostsBean.isPostInstallScriptOnOMS(), remHostsBean.isRunPostInstallScriptAsRoot());
    }

   
    // returns the last line of the file containing the pattern
    public String getPatternFromFile(String filename, String pattern) {
     File file = new File(filename);
     String lineWithPattern = null;
     try {
         Scanner input = new Scanner(file);
         while (input.hasNextLine()) {
             String nextLine = input.nextLine();
             // Each match overwrites the previous one. With lines "ERROR: a" and then "ERROR: b"
             // the result is "ERROR: b", and with no match it is null.
             if(nextLine.indexOf(pattern) > -1){
                 lineWithPattern = nextLine;
                 logger.info("Pattern "+pattern+" found in file "+filename +" Line "+lineWithPattern);
             }
         }
         if(input != null)
             input.close();
         return lineWithPattern;
     } catch (FileNotFoundException e) {
         logger.info(" File not found "+filename);
         e.printStackTrace();
     }
     return null;
    }
   


    /**
     * Any failure to check (missing or unreadable file, blank pattern, read error) returns true.
     * Callers then treat the install as successful, so only a readable log that lacks the pattern
     * counts as failure.
     */
    public boolean isPatternPresentInFile(String filename, String pattern) {

	boolean patternExists = false;

	File f = new File(filename);
	if(!f.exists() || !f.canRead() ) {
		logger.info("File Does not exists/not readable so return");
		return true;
	}

	if(pattern == null || pattern.trim().equals("")) {
		logger.info("Pattern is null");
		return true;
	}

	try {
	    FileInputStream in = new FileInputStream(f);
	    // Reads the file as UTF-8 line by line and stops at the first line that contains the
	    // pattern.
	    BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	    String str;

	    while ((str = br.readLine()) != null) {
		if(str.indexOf(pattern) >= 0) {
                    logger.info("==Found Pattern "+pattern);
                    patternExists = true;
		    break;
		}
	    }
	    //Close the input stream
	    br.close();
	    in.close();

	    if(patternExists == true) {
		logger.info("Found Pattern "+pattern);
		return true;
	    } else {
		 logger.info("Pattern "+pattern+" not Found");
		return false;
	     }

	}catch (IOException e) {
		logger.info("IOException : "+e.getMessage());
		e.printStackTrace();
		return true;
    	}  catch (Exception e) {
		logger.info("Exception : "+e.getMessage());
		e.printStackTrace();
		return true;
	}
    }

   

   /**
    * Only on non-Windows hosts whose scratch path is not /tmp, this creates a fresh timestamped
    * OUITMP_ directory and returns it. Otherwise it returns null, and callers then leave the
    * default scratch path.
    */
   protected String getNonDefaultScratchPath() throws CommandException {
       String nonDefaultScratchPath = null;
       String scratchPath = remotePaths.getValue("SCRATCHPATH");
	if( !ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) && scratchPath != null && !scratchPath.trim().equals("/tmp")) {
         	
		Date date = new Date(System.currentTimeMillis());
		// The directory name is OUITMP_ plus an id that getSessionId builds from the current time.
		// runScript and both install methods call this method, and each call that takes this
		// branch creates a directory.
		String timeStamp = ApplicationUtils.getSessionId(date);
		nonDefaultScratchPath = scratchPath+"/"+"OUITMP_"+timeStamp;
		// The directory is created on the target right away as part of computing the path, before
		// the caller decides where the script goes.
		dpOps.createDirOnNode(nonDefaultScratchPath); 
	}
	return nonDefaultScratchPath;
    }
   
	/**
	 * Registers the remote host target through the chosen source agent, copies the login
	 * credentials and, if present, the root credentials as monitoring credentials, applies
	 * privilege delegation settings, and waits for promotion. Any failure becomes a
	 * CommandException.
	 */
	private int configureRemoteHost() throws CommandException {
		// These are declared outside the try so that finally can close the connection and the
		// relocation call can use the credential owner.
		DBUtils db = null;
		Connection conn = null;
		String adminCred = null;
		String emUser = null;
		try {
			db = new DBUtils();
			conn = db.getConnection();
			String remoteHost = this.hostName;
			String agentVersion = null;
			// The new host entity has type host and is named by the target host name.
			ManageableEntity remoteTarget = new ManageableEntity("host", remoteHost);

			String remoteAgentUrl = null;

			// set target metadata properties
			String dependencyLocationOverride = this.remHostsBean.getDependencyLocationOverride();
			// Three fixed properties, plus a fourth slot only when a dependency location override
			// is given. The array size has to match the indices filled in below.
			int numProps = 3;
			if (dependencyLocationOverride != null) {
				numProps = numProps + 1;
			}
			TargetProperty[] props = new TargetProperty[numProps];
			props[0] = new TargetProperty("RemoteCacheRoot", this.remHostsBean.getRemoteCacheRoot());
			props[1] = new TargetProperty("RemoteCacheSbinRoot", this.remHostsBean.getRemoteCacheSbinRoot());
			props[2] = new TargetProperty("sshdPort", this.uiBean.getSshdPort());
			if (dependencyLocationOverride != null)
			{
				props[3] = new TargetProperty("dependencyLocationOverride",dependencyLocationOverride);
			} 
			try
			{
				String hostportAgent = this.remHostsBean.getRemoteSourceAgent().substring(0, this.remHostsBean.getRemoteSourceAgent().indexOf(":") - 1);
				remoteAgentUrl = TargetUtil.getAgentUrlForTarget(this.remHostsBean.getRemoteSourceAgent(),AGENT_TGT_TYPE, conn);	
                                // The agent version is read by the same source agent name. It
                                // decides the credential set names below.
                                agentVersion = db.getAgentversion(this.remHostsBean.getRemoteSourceAgent());
				// Agents older than 13.5.0.0.0 expect the older credential set names. Newer agents
				// get the remote credential set names.
				int status = ApplicationUtils.versionCompare(agentVersion, "13.5.0.0.0");
				String monCred;
				// For example, an agent version that compares below 13.5.0.0.0 gets the older set
				// names, while 13.5.0.0.0 itself compares as equal and gets the newer ones.
				if(status < 0 ){
				monCred="HostCredsPrivMon";
				adminCred="HostCredsPrivAdmin";
				}
				else
				{
					monCred="RemoteMonitoringCreds";
					adminCred="RemoteAdminCreds";
					
				}

				// The following code is to retrieve Monitoring Credentials  and password from login credential
				EMCredentialReference cred = ApplicationUtils.getCredRefForCredProfileForEmcli(this.remHostsBean.getCredentialProfile());
				EMCredential emcrd = cred.getCredential();
				// The same lookup is cast to the named-credential reference type to read the
				// credential owner, which becomes emUser for the relocation call. If the reference
				// is some other type, the cast throws ClassCastException, and the outer catch
				// wraps it as a CommandException.
				EMCredentialReferenceForCredName namedCredentialReference = (EMCredentialReferenceForCredName)ApplicationUtils.getCredRefForCredProfileForEmcli(this.remHostsBean.getCredentialProfile());
				emUser = namedCredentialReference.getCredOwner();
				List < EMCredentialAttribute > attList = emcrd.getAttributes();
				HashMap < String, EMCredential > monitoringCreds = new HashMap < String, EMCredential > ();

				Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
		
				// Rebuilds each attribute by name and value with the factory, so the host target
				// gets its own credential object of the same credential type.
				for (EMCredentialAttribute prop: attList)
				{
					String name = prop.getAttributeName();
					char[] value = prop.getAttributeValue();
					atts.addElement(EMCredentialObjectFactory.createCredentialAttribute(name, value));
				}
	
				// An empty attribute list adds no entry under monCred, and the map may then carry
				// only the root entry or be empty.
				if (atts.size() > 0)
				{
					EMCredential ec = EMCredentialObjectFactory.createCredential("host", emcrd.getCredTypeName(), atts);
					monitoringCreds.put(monCred, ec);
				}
				
				// Only a null profile skips this block. An empty profile name is still looked up,
				// and the result goes under adminCred.
				if (this.remHostsBean.getRootCredentialProfile() != null)
                {
                         cred=ApplicationUtils.getCredRefForCredProfileForEmcli(this.remHostsBean.getRootCredentialProfile());
                         emcrd=cred.getCredential();
                         attList=emcrd.getAttributes();
                         atts = new Vector<EMCredentialAttribute>();

                    for (EMCredentialAttribute prop: attList)
                      {
                          String name = prop.getAttributeName();
                          char[] value = prop.getAttributeValue();
                          atts.addElement(EMCredentialObjectFactory.createCredentialAttribute(name, value));
                      }

                      if (atts.size() >0)
                      {
                          EMCredential ec =
                          EMCredentialObjectFactory.createCredential("host", emcrd.getCredTypeName(), atts);
                          monitoringCreds.put(adminCred, ec);

                     }
			
				}
				
				remoteTarget.setMonitoringCredentials(monitoringCreds);

	
				// set target metadata properties
				remoteTarget.setProperties(props);

				// set proxy agent name (required)
				remoteTarget.setAgent(remoteAgentUrl);
				remoteTarget.setHostName(remoteHost);
			} catch(EMCredentialException e1){
				logger.info("===============EMCredentialException===============");
				e1.printStackTrace();
				throw e1;
			} catch (SQLException e) {
				logger.info("===============SQLException===============");
				e.printStackTrace();
				throw e;
			}
	
			ManageableEntity[] entities = new ManageableEntity[1];
			entities[0] = remoteTarget;
			
			try {
				// When EntityManager.instance() is null, nothing is created or committed, but the
				// promotion wait below still runs unless the host is being relocated.
				if(EntityManager.instance() != null)
				{
					// The relocation path calls relocateLocalToRemote with the source agent and
					// credential owner instead of creating the entity. Any returned error strings
					// are joined with newlines into one CommandException.
					if (this.uiBean.isRelocateAgenttoremote()) {
						RelocateTarget relocate = new RelocateTarget();
						List<String> errors = relocate.relocateLocalToRemote(entities[0],this.remHostsBean.getRemoteSourceAgent(),emUser,conn);
						if (errors != null && !errors.isEmpty()) {
							String errorMessage = String.join("\n", errors);
							throw new CommandException(errorMessage);
						}
					} else {
						EntityManager.instance().createEntities(conn, entities, true);
					}
					// Commits the entity before applying the privilege delegation setting, so that
					// setting targets a host that already exists in the repository.
					conn.commit();
					// Setting pdp
					if(this.remHostsBean.getPdpCommand().contains("sudo")) {
						logger.info("Starting apply PDP setting");	
						EMSecurityContext sc = EMSecurityContext.getSecurityContext();
						EMCredentialService cs = null;
						Connection conn1 = null;
						// The credential service and a second connection come from the thread's
						// security context, which commonInitializationOfDeployer installs from the
						// deployment context.
						if (sc!=null){
							EMSecurityContext.setSecurityContext (sc);
							cs = EMSecurityContext.getCredentialService();
							conn1 = EMSecurityContext.getConnection();
							CredentialManager.init (conn1);
						}
						String pdp = "SUDO";
						PdpSettingValue val = EMCredentialObjectFactory.createPdpSettingValue("SETTINGS", this.remHostsBean.getPdpCommand());
						List values = new ArrayList();
						values.add(val);
						PdpSetting pdpset = EMCredentialObjectFactory.createPdpSetting(pdp, values);
						// Relocated hosts get the setting through PdpUtil together with the agent
						// URL, and newly created hosts get it through the credential service.
						if (this.uiBean.isRelocateAgenttoremote()) {
							PdpUtil.updateHostSetting(conn1,pdpset,remoteHost,"host",remoteAgentUrl,false);
						} else {
							cs.updateHostSetting(conn1,remoteHost,"host",pdpset);
						}
						logger.info("Ending apply PDP setting");
					}
				}
				else
				{
					logger.info("===============EntityManager.instance() is null===============");
				}
			} catch (Exception e) {
				logger.info("===============createEntities Exception===============");
				e.printStackTrace();
				// Logs the connection and the host name before rethrowing to the outer handler.
				logger.info(conn.toString() + "======" + entities[0].getHostName());
				throw e;
			}

			try
			{
				// Relocation skips waiting for promotion. Only newly created entities wait up to
				// timeOut.
				if(this.uiBean.isRelocateAgenttoremote() == false) {
					EntityManager.instance();
					// Waits on the same connection for up to timeOut ms, 600000 with the default
					// setting. The timeout error's message becomes the error stream that
					// doRemoteAgentInstall checks for "Timed out".
					EntityManager.waitForPromote(conn, remoteTarget, timeOut);
				}
			} catch (Exception e)
			{
				logger.info("===============waitForPromote Exception===============");
				throw e;
			}
	
		}

		catch (Exception e)
		{
			// Every failure, including the CommandException from relocation, is replaced by a new
			// CommandException with a fixed action description. Its error stream holds the
			// original message when there is one.
			e.printStackTrace();
			CommandException ce = new CommandException();
			ce.setActionDesc("Creation of the remote Host target .");
			// The exception type is matched by simple class name, so that missing-target failures
			// get a specific message.
			if (e.getClass().getSimpleName().equalsIgnoreCase("NoSuchTargetException"))
			{
				ce.setErrorStream(ApplicationUtils.getStringFromResource("ADD_REMHOST_TARGET_UNAVAILABLE"));
			} else if (e.getMessage() != null)
			{
				ce.setErrorStream(e.getMessage());
			}
			throw ce;
		} finally
		{
			// Closes the connection opened at the start on success and on failure. Work already
			// committed above stays committed.
			db.closeConnection();
		}
	
		// Reached only when creation or relocation and the promotion wait have all succeeded.
		return 0;
	}

	/**
	 * Creates the hybrid cloud connection target for the given agent URL. Any existing target with
	 * the same name is deleted first, and deletion errors are ignored. On promotion failure the
	 * new target is removed only when the deleteTarget property is true, and the transaction is
	 * rolled back.
	 */
	private void configureForwarder(String emdUrl) throws CommandException {
		DBUtils db = new DBUtils();
		Connection conn = db.getConnection();
		ManageableEntity entity = null;

		try {
			HashMap < String, EMCredential > credMap = new HashMap < String, EMCredential > ();
			// Uses getCredRefForCredProfile here, not the Emcli variant that configureRemoteHost
			// uses.
			EMCredentialReference ecr1 = ApplicationUtils.getCredRefForCredProfile(this.remHostsBean.getCredentialProfile());

			// The credential set name depends on whether key or password authentication was
			// supplied.
			if (this.remHostsBean.getPrivateKey() != null && !this.remHostsBean.getPrivateKey().trim().equals("")) {
				credMap.put(CREDENTIAL_SSH_KEY_SET, ecr1.getCredential());
			} else {
				credMap.put(CREDENTIAL_SSH_PASSWORD_SET, ecr1.getCredential());
			}

			// agentName is whatever getHostPortFromUrl returns for the agent URL. It fills the
			// agentName property and is part of the target name.
			String agentName = ApplicationUtils.getHostPortFromUrl(emdUrl);

			// Four properties: the instance directory, the agent name, and the SSH host and port
			// from this deployment.
			TargetProperty[] props = new TargetProperty[4];
			props[0] = new TargetProperty("EMSTATE", this.remHostsBean.getInstanceBaseDir());
			props[1] = new TargetProperty("agentName", agentName);
			props[2] = new TargetProperty("SSHDHost", hostName);
			props[3] = new TargetProperty("SSHDPort", uiBean.getSshdPort());

			try {
				final String FORWARDER_TARGET_TYPE = "oracle_hybridcloud_connection";
				final String AGENT_TARGET_TYPE = "oracle_emd";
				// The name is the target type, an underscore and agentName, so a rerun for the
				// same agent deletes and recreates the same target.
				String targetName = FORWARDER_TARGET_TYPE + "_" + agentName;
				logger.info("Deleting the Hybrid Agent Target if exist from the OMS");
				ManageableEntity proxyTarget = new ManageableEntity(FORWARDER_TARGET_TYPE, targetName);
				proxyTarget.setMonitoringCredentials(credMap);
				proxyTarget.setProperties(props);
				EntityManager.instance().deleteEntity(conn, proxyTarget, false);
				conn.commit();
			} catch (Exception e) {
				logger.info("Exception while Deleting the Hybrid Agent Target");
				logger.info("Error : " + e.getLocalizedMessage());
				e.printStackTrace();
			}

			// The forwarder agent's entity is created with the credential map and properties, then
			// committed before the wait so that the wait runs against a stored target.
			entity = PaasApi.configureForwarderAgent(conn, this.remHostsBean.getForwarderAgent(),
				agentName, credMap, props);
			conn.commit();

			try{
				EntityManager.waitForPromote(conn, entity, timeOut);
			}catch(Exception e){
				logger.info("Wait for promote failed.");			
				// Boolean.valueOf accepts only a case-insensitive "true", so an unset or other
				// value keeps the new target after a failed wait.
				if (entity != null && Boolean.valueOf(System.getProperty("oracle.sysman.prov.agentpush.deleteTarget"))) {
					logger.info("Deleting the target from the OMS name " + entity.getName() + " type " + entity.getType());
					EntityManager.instance().deleteEntity(conn, entity, false);
					conn.commit();

				}

				throw e;
			}
		} catch (Exception e) {
			// The rollback affects only uncommitted work. The earlier deletion and the committed
			// creation are not undone by it.
			JDBCUtil.forceTransactionRollback(conn);
			e.printStackTrace();
			CommandException ce = new CommandException();
			ce.setActionDesc("Creation of the oracle_hybridcloud_connection target .");
			if (e.getMessage() != null) {
				ce.setErrorStream(e.getMessage());
			}
			throw ce;
		} finally {
			db.closeConnection();
		}

	}
	/**
	 * Only does work when a remote cache root is set. A "Timed out" error is turned into
	 * TargetPromotionTimeOutException, which executeActions reports as a WARNING. Otherwise it
	 * returns 0 without doing anything.
	 */
	public int doRemoteAgentInstall() throws CommandException, TargetPromotionTimeOutException {

		// Base name of the install log. ".log" is appended when it is searched for an error line.
		String destLogFile1 = ApplicationUtils.getSessionRootInstallLogDir(uiBean.getSessionId()) + "/" 
			+ hostName + "/" +"install";

		if (this.remHostsBean.getRemoteCacheRoot() != null && !this.remHostsBean.getRemoteCacheRoot().equals("")) {
			try {
				configureRemoteHost();
				return 0;
			} catch (CommandException e) {

				String errorMsg = getPatternFromFile(destLogFile1+".log","ERROR:");

				// For a log line "step ERROR: disk full", errorMsg becomes " disk full", leading
				// space included, and replaces the error stream.
				if(errorMsg != null) {
					// Drops everything up to and including the "ERROR:" marker.
					errorMsg = errorMsg.substring(errorMsg.indexOf("ERROR:") + "ERROR:".length());
					logger.info("Error Message found "+errorMsg);
				}

				if(errorMsg != null)
				e.setErrorStream(errorMsg);

				logger.info(" ACTION " + e.getActionDesc());
				logger.info(" OUT " + e.getOutStream());
				logger.info(" ERR " + e.getErrorStream());
				logger.info(" EXIT CODE" + e.getExitCode());
				e.setRecommendation(ApplicationUtils
					.getStringFromResource("RECOMMENDATION_INSTALL_FAILURE"));
				// The "Timed out" test reads the error text after a log line may have replaced it.
				// A promotion timeout is recognised only when the final text still contains that
				// phrase.
				if(e.getErrorStream() != null && e.getErrorStream().contains("Timed out")) {
					String error = ApplicationUtils
					.getStringFromResource("TARGET_PROMOTION_ERROR");
					String cause = ApplicationUtils
					.getStringFromResource("TARGET_PROMOTION_ERROR_CAUSE");
					String recommendation = ApplicationUtils
					.getStringFromResource("TARGET_PROMOTION_ERROR_RECOMMENDATION");
					// The new exception carries only resource texts. The original output, exit
					// code and action description are not passed on.
					throw new TargetPromotionTimeOutException(error, recommendation, cause);

				} else {
					throw e;
				}

			}
		}
		
		

		// With no cache root, this returns 0 without contacting the repository.
		return 0;
	}

	/**
	 * Agent images later than 12.1.0.6.0 use the 13c argument set. Others use the 12c set.
	 */
	public int doInstall() throws CommandException {
		String agtVersion = this.remHostsBean.getAgentVersion();
		
		OiiiVersion agent12Version = new OiiiVersion("12.1.0.6.0");
		// OiiiVersion parses the host's agent version string. A version equal to 12.1.0.6.0 is not
		// later than it, so it takes the 12c path.
		OiiiVersion agentImageVersionOuiFormat = new OiiiVersion(agtVersion);
						
		if(agentImageVersionOuiFormat.laterThan(agent12Version)) {
			return doInstall13c();
		} else {
			return doInstall12c();
		}
		
	}


	/**
	 * Installs the 13c agent. A forwarder install runs the deploy script three times: software
	 * only, deploy-agent only, then the full configuration after the forwarder target exists.
	 * Success is judged by the configured message in the install log.
	 */
	public int doInstall13c() throws CommandException {

		// builds the agentDeploy argument list and runs it on the target node
		String destLogFile = null;
		String agentDeployScript = "/agentDeploy.sh";
		if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
			agentDeployScript = "/agentDeploy.bat";
		}

		List list = new ArrayList();
		list.add("-ignorePrereqs");

		// Called before the try, so a failure to create the scratch directory propagates without
		// the install-log error lookup or the install recommendation.
		String nonDefaultScratchPath = getNonDefaultScratchPath();
		if(nonDefaultScratchPath != null)
		{
			list.add("SCRATCHPATH="+nonDefaultScratchPath);
		}
		
		list.add("ORACLE_HOSTNAME="+hostName);
		list.add("AGENT_BASE_DIR="+remHostsBean.getInstallBaseDir());
		list.add("OMS_HOST="+uiBean.getOmsHost());

		// Both branches pass the HTTPS upload port, so b_secureAgent=false does not change the
		// port.
		if(remHostsBean.getAdditionalParameters() != null && remHostsBean.getAdditionalParameters().trim().indexOf("b_secureAgent=false") >= 0) {
			list.add("EM_UPLOAD_PORT="+uiBean.getOmsHTTPSPort());
		} else {
			list.add("EM_UPLOAD_PORT="+uiBean.getOmsHTTPSPort());
		}

		list.add("AGENT_INSTANCE_HOME="+remHostsBean.getInstanceBaseDir());
		// Discovery and agent start are turned off here. doSecureAgent starts the agent and adds
		// internal targets afterwards.
		list.add("b_doDiscovery=false");
		list.add("START_AGENT=false");
		list.add("b_forceInstCheck=true");
		
		if(uiBean.isRemoteAgentInstall()){
			list.add("REMOTE_AGENT=true");
		}
		// A clone install joins the plugin response file's name, not its path, to staging. For
		// example, /a/plugins.rsp with staging /stage gives PLUGIN_RSPFILE=/stage/plugins.rsp.
		if (uiBean.isCloneInstall()) {
			
		String pluginTextFileName = null;
		if(uiBean.getCloneTargetBean().getPluginRSPFile() != null) {
			pluginTextFileName = new File(uiBean.getCloneTargetBean().getPluginRSPFile()).getName();
		}
		logger.info("plugin Text FileName = " + pluginTextFileName);
		if(pluginTextFileName != null) {
			String clonePluginRspFile = remHostsBean.getStagingLoc() + "/" + pluginTextFileName;
			logger.info("clonePluginRspFile = " + clonePluginRspFile);
			list.add("PLUGIN_RSPFILE="+ clonePluginRspFile);
		}

		// A clone install and a gold image name each add their own -clone, so when both apply the
		// flag appears twice.
		list.add("-clone");
		 }
        
        if (remHostsBean.getGoldAgentImageName() != null && !remHostsBean.getGoldAgentImageName().trim().equals("")) {
		list.add("-clone");
	}
        list.add("-force");
        
		if(remHostsBean.getAdditionalParameters() != null && !remHostsBean.getAdditionalParameters().trim().equals("")) {
			logger.info("Additional Parameters provided");
			// Additional parameters are filtered and added as one list element, not split into
			// separate arguments here.
			list.add(ApplicationUtils.filterAgentPushAdditionalParameters(remHostsBean.getAdditionalParameters().trim()));
		}
	
		if(remHostsBean.getPort() != null && !remHostsBean.getPort().trim().equals("")) {
			
			logger.info("Port provided");
			list.add("AGENT_PORT="+remHostsBean.getPort());
		}

	 if(localHostName != null && !localHostName.equals("")) {
	   list.add("LOCALHOST="+localHostName);
	   list.add("LOCALPORT="+remHostsBean.getLocalPort());
	   }
		// args is fixed at this point. The forwarder path keeps changing list, but the failure
		// message below still quotes args without the forwarder additions.
		String args[]=(String[])list.toArray(new String[0]);

		for(String str:args)
		{
			logger.info("Install Args "+str);
		}

		try {

			destLogFile = ApplicationUtils.getSessionRootInstallLogDir(uiBean.getSessionId()) + "/" 
			+ hostName + "/" +"install";

			// The cd form needs this property to equal "true" after trimming and lowercasing. Null
			// or any other value runs the script by absolute path.
			String allowMultipleCommand = System.getProperty("oracle.sysman.prov.agentpush.allowMultipleCommand");

			if(remHostsBean.isConfigureForwarder()) {
				logger.info("Forwarder configuration.");

				// First run: installs the software only, in PAAS mode, logging to
				// install_softwareOnly.
				List<String> configOnly = new ArrayList<String>();
				configOnly.add("AGENT_BASE_DIR="+remHostsBean.getInstallBaseDir());
				configOnly.add("-softwareOnly");
				configOnly.add("AGENT_MODE=PAAS");
				configOnly.add("ORACLE_HOSTNAME="+hostName);
				configOnly.add("-ignorePrereqs");		
				configOnly.add("-force");

				if(remHostsBean.getAdditionalParameters() != null && !remHostsBean.getAdditionalParameters().trim().equals("")) {
					logger.info("Additional Parameters provided");
					configOnly.add(ApplicationUtils.filterAgentPushAdditionalParameters(remHostsBean.getAdditionalParameters().trim()));
				}
				if (remHostsBean.getGoldAgentImageName() != null && !remHostsBean.getGoldAgentImageName().trim().equals("")) {
					configOnly.add("-clone");
				}
				
				// The "cd staging; script" form is used only on non-Windows hosts when
				// allowMultipleCommand is true. Otherwise the script is run by absolute path.
				if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) && allowMultipleCommand != null && allowMultipleCommand.trim().toLowerCase().equals("true")) {
					dpOps.executeCmdOnNode("cd " + remHostsBean.getStagingLoc() + ";" + remHostsBean.getStagingLoc()
						+ agentDeployScript, (String[]) configOnly.toArray(new String[0]),destLogFile+"_softwareOnly");
				} else {
					dpOps.executeCmdOnNode(remHostsBean.getStagingLoc() + agentDeployScript, (String[]) configOnly.toArray(new String[0]), destLogFile + "_softwareOnly");
				}

				// Second run: reuses the main list plus -configOnly, PAAS mode and the deploy-only
				// flag. Its log suffix has no underscore, so the log is named installdeploy_only.
				list.add("-configOnly");

				if(remHostsBean.getForwarderProxyPort() != null && !remHostsBean.getForwarderProxyPort().trim().equals("")) {
					logger.info("Forwarder Proxy Port provided");
	                        list.add("HYBRID_CLOUD_GATEWAY_PROXY_PORT="+remHostsBean.getForwarderProxyPort());
				}

				list.add("AGENT_MODE=PAAS");
				list.add("EXEC_DEPLOY_AGENT_ONLY=true");

				if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) && allowMultipleCommand != null && allowMultipleCommand.trim().toLowerCase().equals("true")) {
	                        dpOps.executeCmdOnNode("cd " + remHostsBean.getStagingLoc() + ";" + remHostsBean.getStagingLoc() + agentDeployScript, (String[]) list.toArray(new String[0]),destLogFile+"deploy_only");
				} else {
					 dpOps.executeCmdOnNode(remHostsBean.getStagingLoc() + agentDeployScript, (String[]) list.toArray(new String[0]), destLogFile + "deploy_only");
				}

				 String emctlPath = "";
				if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
					emctlPath = "/bin/emctl.bat";
				} else {
                			emctlPath = "/bin/emctl";
				}

                		// emctl getproperty prints the new agent's EMD_URL. With runAs set, the
                		// login password answers the interactive prompt.
                		String getEmdUrlCommand = remHostsBean.getInstanceBaseDir() + emctlPath + " getproperty agent -name EMD_URL";

        			CommandResult result  = null;
       	
				if(remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")) {
					if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) && allowMultipleCommand != null && allowMultipleCommand.trim().toLowerCase().equals("true")) {
						result = dpOps.executeCommandOnNodeInteractiveUsingRunAs("cd " + remHostsBean.getStagingLoc() + ";" + getEmdUrlCommand, new String[]{ remHostsBean.getPassword() });
					} else {	
						result = dpOps.executeCommandOnNodeInteractiveUsingRunAs(getEmdUrlCommand, new String[]{ remHostsBean.getPassword() });
					}
				} else{
					if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) && allowMultipleCommand != null && allowMultipleCommand.trim().toLowerCase().equals("true")) {				
						result = dpOps.executeCommandOnNodeInteractive("cd " + remHostsBean.getStagingLoc() + ";" + getEmdUrlCommand);
					} else {
						result = dpOps.executeCommandOnNodeInteractive(getEmdUrlCommand);
					}
				}

                		logger.info("OUT" + result.getOutStr());
                		logger.info("ERR" + result.getErrStr());

               			// The agent's EMD_URL is needed to name and configure the forwarder
               			// target. Without it the install stops here.
               			String emdUrl = ApplicationUtils.getPropertyFromOutStream(result.getOutStr(), "EMD_URL");

                		logger.info("EMD url " + emdUrl);
                		if (emdUrl == null || emdUrl.trim().equals("")) {

		        		CommandException c = new CommandException();
		        		c.setActionDesc("Forwarder Configuration ");
		        		c.setErrorStream("Unable to determine the EMD url for the agent");
		        		throw c;
                		}

				// Creates the hybrid connection target in the repository between the second and
				// the third run of the deploy script.
				configureForwarder(emdUrl);

				// Replaces the deploy-only flag so the last run completes the configuration, using
				// the same argument list otherwise.
				list.remove("EXEC_DEPLOY_AGENT_ONLY=true");
				// On a raw List, remove(Object) drops the first equal string, so exactly one
				// EXEC_DEPLOY_AGENT_ONLY value is left.
				list.add("EXEC_DEPLOY_AGENT_ONLY=false");

				if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) && allowMultipleCommand != null && allowMultipleCommand.trim().toLowerCase().equals("true")) {
					// Third run: writes to the main install log, which the success check below
					// reads.
					dpOps.executeCmdOnNode("cd " + remHostsBean.getStagingLoc() + ";" + remHostsBean.getStagingLoc() + agentDeployScript, (String[]) list.toArray(new String[0]),destLogFile);
				} else {
					dpOps.executeCmdOnNode(remHostsBean.getStagingLoc() + agentDeployScript, (String[]) list.toArray(new String[0]), destLogFile);
				
				}


			} else if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) && allowMultipleCommand != null && allowMultipleCommand.trim().toLowerCase().equals("true")) {
				dpOps.executeCmdOnNode("cd " + remHostsBean.getStagingLoc() + ";" + remHostsBean.getStagingLoc()
					+ agentDeployScript, args,destLogFile);
			} else 
				dpOps.executeCmdOnNode(remHostsBean.getStagingLoc()+agentDeployScript, args, destLogFile);

			// The success text comes from a system property. If it is unset or blank,
			// isPatternPresentInFile returns true and the install counts as successful.
			if(isPatternPresentInFile(destLogFile+".log",System.getProperty("oracle.sysman.prov.agentpush.installationSuccessfulMessage"))) {
				logger.info("Install Success Message found in install log");
				return 0;
			} else {
				logger.info("Install Success Message not found in install log");

				String actionDesription = ApplicationUtils.getStringFromResource("EXECUTE_CMD_ON_NODE",
					new String [] {remHostsBean.getStagingLoc()+agentDeployScript, ApplicationUtils.getString(args, " "), hostName});

				// The exception thrown here is caught by the handler below, which may replace its
				// error text with the log's last ERROR line.
				String errMessage = ApplicationUtils.getStringFromResource("NOT_AVAILABLE");
		CommandException c = new CommandException(errMessage);
        	c.setActionDesc(actionDesription);
		c.setErrorStream(errMessage);
		c.setRecommendation(ApplicationUtils.getStringFromResource("RECOMMENDATION_INSTALL_FAILURE"));
				throw c;
			}
		} catch (CommandException e) {

			// Prefers the last "ERROR:" line from the install log over the command's own stderr,
			// when that line exists.
			String errorMsg = getPatternFromFile(destLogFile+".log","ERROR:");

			if(errorMsg != null) {
				errorMsg = errorMsg.substring(errorMsg.indexOf("ERROR:") + "ERROR:".length());
				logger.info("Error Message found "+errorMsg);
			}

			if(errorMsg != null)
			e.setErrorStream(errorMsg);

			logger.info(" ACTION " + e.getActionDesc());
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			e.setRecommendation(ApplicationUtils
				.getStringFromResource("RECOMMENDATION_INSTALL_FAILURE"));

			// Rethrows the same exception with the install-failure recommendation, and
			// executeActions records the action as FAILED.
			throw e;

		}

	}



	/**
	 * The 12c variant follows the same flow as 13c but passes b_startAgent instead of START_AGENT,
	 * and it always runs the script by absolute path.
	 */
	public int doInstall12c() throws CommandException {

		// builds the agentDeploy argument list and runs it on the target node
		String destLogFile = null;
		String agentDeployScript = "/agentDeploy.sh";
		
		if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
			agentDeployScript = "/agentDeploy.bat";
		}

		List list = new ArrayList();
		list.add("-ignorePrereqs");

		String nonDefaultScratchPath = getNonDefaultScratchPath();
		if(nonDefaultScratchPath != null)
		{
			list.add("SCRATCHPATH="+nonDefaultScratchPath);
		}

		list.add("ORACLE_HOSTNAME="+hostName);
		list.add("AGENT_BASE_DIR="+remHostsBean.getInstallBaseDir());
		list.add("OMS_HOST="+uiBean.getOmsHost());

		if(remHostsBean.getAdditionalParameters() != null && remHostsBean.getAdditionalParameters().trim().indexOf("b_secureAgent=false") >= 0) {
			list.add("EM_UPLOAD_PORT="+uiBean.getOmsHTTPSPort());
		} else {
			list.add("EM_UPLOAD_PORT="+uiBean.getOmsHTTPSPort());
		}

		list.add("AGENT_INSTANCE_HOME="+remHostsBean.getInstanceBaseDir());
		list.add("b_doDiscovery=false");
		list.add("b_startAgent=false");
		list.add("b_forceInstCheck=true");
              
              

		// Clone installs add the plugin response file, but unlike the 13c method this one adds no
		// -clone flag.
		if (uiBean.isCloneInstall()) {
		String pluginTextFileName = null;
			if(uiBean.getCloneTargetBean().getPluginRSPFile() != null) {
				pluginTextFileName = new File(uiBean.getCloneTargetBean().getPluginRSPFile()).getName();
			}
			logger.info("plugin Text FileName = " + pluginTextFileName);
			if(pluginTextFileName != null) {
				String clonePluginRspFile = remHostsBean.getStagingLoc() + "/" + pluginTextFileName;
				logger.info("clonePluginRspFile = " + clonePluginRspFile);
				list.add("PLUGIN_RSPFILE="+ clonePluginRspFile);
		}


		}
    
      if(remHostsBean.getAdditionalParameters() != null && !remHostsBean.getAdditionalParameters().trim().equals("")) {
      logger.info("Additional Parameters provided");
      list.add(ApplicationUtils.filterAgentPushAdditionalParameters(remHostsBean.getAdditionalParameters().trim()));
      }

		if(remHostsBean.getPort() != null && !remHostsBean.getPort().trim().equals("")) {
			logger.info("Port provided");
			list.add("AGENT_PORT="+remHostsBean.getPort());
		}

		String args[] = (String[]) list.toArray(new String[0]);

		for(String str:args)
		{
			logger.info("Install Args "+str);
		}

		try {

			destLogFile = ApplicationUtils.getSessionRootInstallLogDir(uiBean.getSessionId()) + "/" 
			+ hostName + "/" +"install";


			// The forwarder path mirrors 13c, but its software-only run omits ORACLE_HOSTNAME,
			// -ignorePrereqs, -force and any -clone.
			if(remHostsBean.isConfigureForwarder()) {

				logger.info("Forwarder configuration.");

				List<String> configOnly = new ArrayList<String>();
				configOnly.add("AGENT_BASE_DIR="+remHostsBean.getInstallBaseDir());
				configOnly.add("-softwareOnly");
				configOnly.add("AGENT_MODE=PAAS");
                      
                if(remHostsBean.getAdditionalParameters() != null && !remHostsBean.getAdditionalParameters().trim().equals("")) {
                logger.info("Additional Parameters provided");
                configOnly.add(ApplicationUtils.filterAgentPushAdditionalParameters(remHostsBean.getAdditionalParameters().trim()));
                }

			dpOps.executeCmdOnNode(remHostsBean.getStagingLoc()+agentDeployScript, (String[]) configOnly.toArray(new String[0]),destLogFile+"_softwareOnly");
			       
			list.add("-configOnly");

			if(remHostsBean.getForwarderProxyPort() != null && !remHostsBean.getForwarderProxyPort().trim().equals("")) {
				logger.info("Forwarder Proxy Port provided");
	            list.add("HYBRID_CLOUD_GATEWAY_PROXY_PORT="+remHostsBean.getForwarderProxyPort());
			}

			list.add("AGENT_MODE=PAAS");
			list.add("EXEC_DEPLOY_AGENT_ONLY=true");

			dpOps.executeCmdOnNode(remHostsBean.getStagingLoc()+agentDeployScript, (String[]) list.toArray(new String[0]),destLogFile+"deploy_only");
 
            // The emctl path here is always the form without .bat, whatever the platform.
            String getEmdUrlCommand = remHostsBean.getInstanceBaseDir() + 
                "/bin/emctl getproperty agent -name EMD_URL";

                CommandResult result2 = null;
                if (remHostsBean.getRunAs() != null &&
                    !remHostsBean.getRunAs().trim().equals("")) {
                    result2 =
                        dpOps.executeCommandOnNodeInteractiveUsingRunAs(getEmdUrlCommand,
                                                                        new String[] {
                                                                            remHostsBean.getPassword() });
                } else {
                    result2 = dpOps.executeCommandOnNodeInteractive(getEmdUrlCommand);
                }

                logger.info("OUT" + result2.getOutStr());
                logger.info("ERR" + result2.getErrStr());

                String emdUrl = ApplicationUtils.getPropertyFromOutStream(result2.getOutStr(), "EMD_URL");

                logger.info("EMD url " + emdUrl);
                if (emdUrl == null || emdUrl.trim().equals("")) {

                    CommandException c = new CommandException();
                    c.setActionDesc("Forwarder Configuration ");
                    c.setErrorStream("Unable to determine the EMD url for the agent");
                    throw c;
                }

			configureForwarder(emdUrl);

			list.remove("EXEC_DEPLOY_AGENT_ONLY=true");
			list.add("EXEC_DEPLOY_AGENT_ONLY=false");
			dpOps.executeCmdOnNode(remHostsBean.getStagingLoc()+agentDeployScript, (String[]) list.toArray(new String[0]),destLogFile);

			} else
			dpOps.executeCmdOnNode(remHostsBean.getStagingLoc()+agentDeployScript, args, destLogFile);
           
			// Same rule as 13c: a missing success-message property counts as success, and only a
			// readable log that lacks the text fails.
			if(isPatternPresentInFile(destLogFile+".log",System.getProperty("oracle.sysman.prov.agentpush.installationSuccessfulMessage"))) {
				logger.info("Install Success Message found in install log");
				return 0;
			} else {
				logger.info("Install Success Message not found in install log");

				String actionDesription = ApplicationUtils.getStringFromResource("EXECUTE_CMD_ON_NODE",
					new String [] {remHostsBean.getStagingLoc()+agentDeployScript, ApplicationUtils.getString(args, " "), hostName});

				String errMessage = ApplicationUtils.getStringFromResource("NOT_AVAILABLE");
		CommandException c = new CommandException(errMessage);
        	c.setActionDesc(actionDesription);
		c.setErrorStream(errMessage);
		c.setRecommendation(ApplicationUtils.getStringFromResource("RECOMMENDATION_INSTALL_FAILURE"));
				throw c;
			}
		} catch (CommandException e) {

			String errorMsg = getPatternFromFile(destLogFile+".log","ERROR:");

			if(errorMsg != null) {
				errorMsg = errorMsg.substring(errorMsg.indexOf("ERROR:") + "ERROR:".length());
				logger.info("Error Message found "+errorMsg);
			}

			if(errorMsg != null)
			e.setErrorStream(errorMsg);

			logger.info(" ACTION " + e.getActionDesc());
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			e.setRecommendation(ApplicationUtils
				.getStringFromResource("RECOMMENDATION_INSTALL_FAILURE"));

			throw e;

		}

	}


	/**
	 * Expiry time for the one-time registration password: two days from now, in the default zone.
	 * This requires an execution context to be set.
	 */
	private static Date getExpDate() {
		TimeZone tz = TimeZone.getDefault();
		Locale loc = EMExecutionContext.getExecutionContext().getLocale();
		Calendar c = Calendar.getInstance(tz, loc);
		c.setTime(new Date());
		// Calendar.add carries over month and year ends, so the expiry is two calendar days later
		// at the same wall-clock time.
		c.add(Calendar.DAY_OF_MONTH, 2);
		return c.getTime();
	}

	/**
	 * True only when the property equals "true" after trimming and lowercasing. doSecureAgent then
	 * skips the dump-and-load route and runs addinternaltargets on the agent directly.
	 */
	private boolean isAddInternalTargetsAsSysman() {

		boolean addInternalTargetsAsSysman = false;

		String addInternalTargetsAsSysmanProp = System.getProperty("oracle.sysman.prov.agentpush.addInternalTargetsAsSysman");

		if(addInternalTargetsAsSysmanProp != null && addInternalTargetsAsSysmanProp.trim().toLowerCase().equals("true")) {
			addInternalTargetsAsSysman = true;
		}

		return addInternalTargetsAsSysman;
	}

	/**
	 * Loads the targets.xml copied to the OMS into the repository. A missing file or any load
	 * error throws a CommandException, and a load error also rolls back the transaction.
	 */
	private void addInternalTargetsFromOms(String targetsXmlFileOnOMS) throws CommandException {

		EntityParser ep = new EntityParser();
		DataBaseUtil db = new DataBaseUtil();
		Connection conn;


		String actionDescription = ApplicationUtils.getStringFromResource("ADD_INTERNAL_TARGETS");

		// A missing file throws a CommandException that has only the action description and no
		// error text.
		if(!new File(targetsXmlFileOnOMS).exists()) {
			logger.info("Targets.xml on oms does not exist "+targetsXmlFileOnOMS);
	        	CommandException ce = new CommandException();
		        ce.setActionDesc(actionDescription);
			
                	throw ce;
		}

		try {
			// Uses DataBaseUtil, not the DBUtils used by the other repository steps. A SQL error
			// here is wrapped with its message.
			conn = db.getConnection();
		} catch (SQLException e) {

			logger.info("Unable to get Repos Connection");
	        	CommandException ce = new CommandException();
		        ce.setActionDesc(actionDescription);
		        ce.setErrorStream(e.getMessage());
                	throw ce;
		}

		try {
			// loadEntity parses the file and writes its targets through conn. The commit happens
			// only when loading succeeds.
			ep.loadEntity(targetsXmlFileOnOMS, conn);
			conn.commit();
			logger.info("Add Internal Targets Successful");
		} catch (FileNotFoundException e) {
			logger.info("FileNotFoundException"+e.getMessage());
			logger.info(e);
			JDBCUtil.forceTransactionRollback(conn);

			CommandException ce = new CommandException();
		        ce.setActionDesc(actionDescription);
		        ce.setErrorStream(e.getMessage());
                	throw ce;

		} catch (SAXException e) {
			logger.info("SAXException"+e.getMessage());
			logger.info(e);
			JDBCUtil.forceTransactionRollback(conn);

			CommandException ce = new CommandException();
		        ce.setActionDesc(actionDescription);
		        ce.setErrorStream(e.getMessage());
                	throw ce;

		} catch (Exception e) {
			logger.info("Exception"+e.getMessage());
			logger.info(e);
			JDBCUtil.forceTransactionRollback(conn);

			CommandException ce = new CommandException();
		        ce.setActionDesc(actionDescription);
		        ce.setErrorStream(e.getMessage());
                	throw ce;

		} finally {
		        // JDBCUtil.close runs on success and on failure, after any rollback above.
		        JDBCUtil.close(conn);
		}

	}

	/**
	 * Secures, starts and registers internal targets on the new agent. The runAs path feeds
	 * passwords interactively and retries securing with the registration password alone. By
	 * default targets are dumped to a file and loaded on the OMS; when the dump option fails, it
	 * falls back to adding them directly from the agent.
	 */
	public int doSecureAgent() throws CommandException {
		// All emctl command strings are built first, so that the recommendation texts can list the
		// exact commands for a manual run.
		String emctlCommand = this.remHostsBean.getInstanceBaseDir() + "/bin/emctl";
		String secureAgentCmd = emctlCommand + " " + "secure agent";
		String addInternalTargetCommand = emctlCommand + " " + "config agent addinternaltargets";
		String targetsXmlLocation = this.remHostsBean.getStagingLoc() + "/" + "targets.xml";
		String destTargetsXml = ApplicationUtils.getSessionRootTargets(uiBean.getSessionId()) + "/" 
			+ hostName + "_" +"targets.xml";
		if (this.remHostsBean.getRunAs() != null && !this.remHostsBean.getRunAs().equals(""))
		{
			// With runAs, the dump goes to a scratch file named per user and session, not the
			// staging directory.
			targetsXmlLocation = getStratchPathForTargetsXml();
		}
		// The dump path is read after the runAs change above, so every branch uses the final
		// location.
		String addInternalTargetCommandWithDumfile = emctlCommand + " " + "config agent addinternaltargets" 
			+ " -dump " + targetsXmlLocation;

		String startAgentCmd = emctlCommand + " " + "start agent";
		String stopAgentCmd = emctlCommand + " " + "stop agent";

		// On Windows each emctl command is wrapped as a single quoted shell argument, with an
		// optional exit-code prefix.
		if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
			emctlCommand = remHostsBean.getInstanceBaseDir() + "/bin/emctl.bat";
			String shPath = remotePaths.getValue("SH_PATH");
			String shArgs = remotePaths.getValue("SH_ARGS");

			String needExitCode = "";
			String needExitCodeProp = System.getProperty("oracle.sysman.prov.agentpush.emctlNeedExitCode");
			if(needExitCodeProp != null && !needExitCodeProp.trim().equals("")) {
				needExitCode = needExitCodeProp.trim();
			}

			// For example, with SH_PATH /bin/sh, SH_ARGS -c and no prefix, the secure command
			// becomes /bin/sh -c ' <home>/bin/emctl.bat secure agent', with a space after the
			// opening quote.
			String cmd = shPath + " " + shArgs + " '" + needExitCode + " " + emctlCommand;

			secureAgentCmd = cmd + " " + "secure agent" + "'";
			addInternalTargetCommand = cmd + " " + "config agent addinternaltargets" + "'";
			addInternalTargetCommandWithDumfile = cmd + " " + "config agent addinternaltargets" 
				+ " -dump " + targetsXmlLocation + "'";

			startAgentCmd = cmd + " " + "start agent" + "'";
			stopAgentCmd = cmd + " " + "stop agent" + "'";


		}


		DBUtils db = new DBUtils();
		String agentRegistrationPassword = null;
		Connection conn = db.getConnection();
		try {

			// If creating the password fails, securing is not attempted and the failure is
			// reported.
			agentRegistrationPassword = RegistrationPwdUtil.createRandomOnetimeRpw(conn, "Password for Agent Securing",
				getExpDate());

		} catch (SQLException e) {
			logger.info(e);
			CommandException ce = new CommandException(e.getMessage());
			ce.setActionDesc("Creation of the agent registration password .");
			ce.setErrorStream(e.getMessage());
			throw ce;
		} finally {
			// The connection is closed as soon as the password has been created, before any remote
			// command runs.
			db.closeConnection();
		}

		boolean securingFailed = false;

		// The recommendation is replaced before each later phase, so a failure shows only the
		// steps still left to run.
		String recommendation = ApplicationUtils.getStringFromResource("RECOMMENDATION_SECURE_FAILURE",
			new String[] { "<ul> <li>" + secureAgentCmd + "</li>" + "<li>" + startAgentCmd + "</li>" + "<li>"
			+ addInternalTargetCommand + "</li></ul>" });

		if(remHostsBean.isConfigureForwarder()) {
			recommendation = ApplicationUtils.getStringFromResource("RECOMMENDATION_SECURE_FAILURE_HYBRID",
				new String[] { "<ul> <li>" + secureAgentCmd + "</li>" + "<li>" + startAgentCmd + "</li>" + "<li>"
				+ addInternalTargetCommand + "</li></ul>" });
		}

		try {
			// A non-blank runAs selects the interactive runAs calls, which take the prompt answers
			// as an array in prompt order.
			if (this.remHostsBean.getRunAs() != null && !this.remHostsBean.getRunAs().trim().equals("")) {

				if(remHostsBean.getAdditionalParameters() != null && remHostsBean.getAdditionalParameters().trim().indexOf("b_secureAgent=false") >= 0 ) {
					logger.info("Not securing agent since user has passed b_secureAgent=false in additional parameters");
				} else {
					logger.info("Securing agent since user has not passed b_secureAgent=false in additional parameters");

					try {
						// Answers are the login password for the runAs prompt, then the
						// registration password for emctl.
						CommandResult cmdRes = dpOps.executeCommandOnNodeInteractiveUsingRunAs(secureAgentCmd,
							new String[]{this.remHostsBean.getPassword(), agentRegistrationPassword});

						if(cmdRes != null) {
							String outStream = cmdRes.getOutStr();

							String secureFailureMessage = System.getProperty("oracle.sysman.prov.agentpush.secureFailureMessage");
				
							if(secureFailureMessage != null && !secureFailureMessage.trim().equals("") ) {
								// A zero exit code is not trusted: the configured failure text in
								// stdout also counts as a failed secure.
								if(outStream != null && outStream.trim().indexOf(secureFailureMessage) >= 0) {
									logger.info("securing exit code is 0 but failure message found in out stream");
									securingFailed = true;
								} else {
									logger.info("securing exit code is 0 but failure message not found in out stream");
				
								}
							}		
						}
					} catch (CommandException ce) {
						securingFailed = true;
						logger.info("securing failed with sudo and agt password.So trying only with agt password");
						logger.info(" OUT " + ce.getOutStream());
						logger.info(" ERR " + ce.getErrorStream());
						logger.info(" EXIT CODE" + ce.getExitCode());
						logger.info(" ACTION " + ce.getActionDesc());
					}

					// The retry answers both prompts with the registration password. A failure
					// here is not caught and ends the method with the first recommendation.
					if(securingFailed) {
						logger.info("Retry securing with only agt password");
						dpOps.executeCommandOnNodeInteractiveUsingRunAs(secureAgentCmd, new String[]
							{agentRegistrationPassword,agentRegistrationPassword});
					}
				}
				
				boolean addInternalTargetDumpFileOptionPresent = true;
				// start agent and add internal targets with dump file.
				recommendation = ApplicationUtils.getStringFromResource("RECOMMENDATION_SECURE_FAILURE",
					new String[] { "<ul> <li>" + startAgentCmd + "</li>" + "<li>"
					+ addInternalTargetCommand + "</li></ul>" });

				if(!isAddInternalTargetsAsSysman() ) {

					logger.info("start agent and add addinternaltargets with -dump option");
					try{
						dpOps.executeCommandOnNodeInteractiveUsingRunAs(addInternalTargetCommandWithDumfile,
							new String[]{ this.remHostsBean.getPassword()});
					} catch (CommandException e) {
						logger.info(addInternalTargetCommandWithDumfile+" Failed ...");
						addInternalTargetDumpFileOptionPresent = false;

					}

					if(addInternalTargetDumpFileOptionPresent) {

						// The agent is started only after the dump succeeds, and before the file
						// is copied back.
						dpOps.executeCommandOnNodeInteractiveUsingRunAs(startAgentCmd, new String[]
							{ this.remHostsBean.getPassword()});

						try {
							String chmodReadAll = System.getProperty("oracle.sysman.prov.agentpush.chmodReadAll");
							// Makes the dump readable with the configured mode, so that the login
							// session can copy it. A chmod failure is only logged.
							dpOps.doCHMODonFile(targetsXmlLocation,chmodReadAll);
						} catch (Exception e) {
							logger.info("chmod operation for file as locked account user failed : "+targetsXmlLocation);
							e.printStackTrace();
						}

						// A failed copy is not caught, and the method ends with the recommendation
						// that lists start and addinternaltargets.
						dpOps.copyFileFromNode(targetsXmlLocation, destTargetsXml);

						try {
							// A removal failure is only logged. In secure mode doCleanup also
							// removes this scratch file.
							dpOps.removeFileFromNode(targetsXmlLocation);
						} catch (Exception e) {
							logger.info("removal of temporary targets.xml dump as locked account user failed :"+targetsXmlLocation);
							e.printStackTrace();
						}

						addInternalTargetsFromOms(destTargetsXml);
					}
				}

				// Direct route: runs when the property forces it or when the dump failed. In the
				// dump-failed case the agent has not been started yet, so it is started here.
				if(isAddInternalTargetsAsSysman() || ! addInternalTargetDumpFileOptionPresent) {

					logger.info("Calling emctl config agent addinternaltargets");
					dpOps.executeCommandOnNodeInteractiveUsingRunAs(startAgentCmd, new String[]
						{ this.remHostsBean.getPassword()});

					// From here the recommendation lists only addinternaltargets, because the
					// start has already run.
					recommendation = ApplicationUtils.getStringFromResource("RECOMMENDATION_ADDTARGET_FAILURE",
						new String[] {"<ul> <li>"+ addInternalTargetCommand+ "</li></ul>"});
					dpOps.executeCommandOnNodeInteractiveUsingRunAs(addInternalTargetCommand, new String[]
						{ this.remHostsBean.getPassword()});
				}

				// The agent is always started for target registration, then stopped again if the
				// user asked for START_AGENT=false.
				if(remHostsBean.getAdditionalParameters() != null && remHostsBean.getAdditionalParameters().trim().indexOf("START_AGENT=false") >= 0 ) {
					logger.info("Stopping the agent since user has passed START_AGENT=false");
					dpOps.executeCommandOnNodeInteractiveUsingRunAs(stopAgentCmd, new String[]
						{ this.remHostsBean.getPassword()});
				}


			}
			else {

				if(remHostsBean.getAdditionalParameters() != null && remHostsBean.getAdditionalParameters().trim().indexOf("b_secureAgent=false") >= 0 ) {
					logger.info("Not securing agent since user has passed b_secureAgent=false in additional parameters");
				} else {

					logger.info("Securing agent since user has not passed b_secureAgent=false in additional parameters");
					// Without runAs, only the registration password is fed to emctl.
					dpOps.executeCommandOnNodeInteractive(secureAgentCmd, new String[]{ agentRegistrationPassword});
				}

				//start agent and add internaltargets for the calling user
				boolean addInternalTargetDumpFileOptionPresent = true;

				// start agent and add internal targets with dump file.
				recommendation = ApplicationUtils.getStringFromResource("RECOMMENDATION_START_FAILURE",
					new String[] { "<ul> <li>" + startAgentCmd + "</li>"+ "<li>"
					+ addInternalTargetCommand + "</li></ul>" });

				if (!isAddInternalTargetsAsSysman()) {

					logger.info("start agent and add internal targets using -dump option");

					// The security context is only logged here.
					EMSecurityContext sc = EMSecurityContext.getSecurityContext();

					if (sc != null)
					{
						logger.info("EM User before calling the internal targets."+sc.getEMUser());
					}
					try {
						dpOps.executeCommandOnNodeInteractive(addInternalTargetCommandWithDumfile);

					} catch (CommandException e) {

						logger.info(addInternalTargetCommandWithDumfile+" Failed ...");
						addInternalTargetDumpFileOptionPresent = false;

					}

					if(addInternalTargetDumpFileOptionPresent) {
						dpOps.executeCommandOnNodeInteractive(startAgentCmd);

						// No chmod or removal in this branch. The dump stays in staging, and
						// doCleanup deletes it with the staging directory.
						dpOps.copyFileFromNode(targetsXmlLocation, destTargetsXml);
						addInternalTargetsFromOms(destTargetsXml);
					}
				}

				if(isAddInternalTargetsAsSysman() || ! addInternalTargetDumpFileOptionPresent ) {

					logger.info("start agent and add internal targets directly");

					dpOps.executeCommandOnNodeInteractive(startAgentCmd);

					recommendation = ApplicationUtils.getStringFromResource("RECOMMENDATION_ADDTARGET_FAILURE",
						new String[] {"<ul> <li>"+ addInternalTargetCommand+ "</li></ul>"});
					dpOps.executeCommandOnNodeInteractive(addInternalTargetCommand);

				}

				if(remHostsBean.getAdditionalParameters() != null && remHostsBean.getAdditionalParameters().trim().indexOf("START_AGENT=false") >= 0 ) {
					logger.info("Stopping the agent since user has passed START_AGENT=false");
					dpOps.executeCommandOnNodeInteractive(stopAgentCmd);
				}
			}

			return 0;

		} catch (CommandException e) {
			logger.info(" ACTION " + e.getActionDesc());
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			// Attaches whichever recommendation was current when the failing command ran, so the
			// user sees only the steps still left to do.
			e.setRecommendation(recommendation);
			throw e;
		}

	}

	/**
	 * Runs the OMS-side root script as root with the home path plus a flag. The flag is false only
	 * when the matching skip-central-inventory property is true for a hybrid or fresh install.
	 */
	public int doRunRootSH() throws CommandException {
		try 
		{
            String args=null;
            String newarg=null;
            String allowSkipInventoryHybrid=System.getProperty("oracle.sysman.prov.agentpush.skiphybridcentral");
            String allowSkipInventoryFresh=System.getProperty("oracle.sysman.prov.agentpush.skipfreshcentral");
            // The path passed is the instance directory for an NFS install, or the home directory
            // from getOracleHomeDir otherwise.
            if(uiBean.isNfsInstall())
                args=remHostsBean.getInstanceBaseDir();
            else 
                args=remHostsBean.getOracleHomeDir();
            logger.info("values of configureforward:"+remHostsBean.isConfigureForwarder()+"---allowSkipInventoryHybrid:"+allowSkipInventoryHybrid+"*****allowSkipInventoryFresh:"+allowSkipInventoryFresh);
            System.out.println("values of configureforward:"+remHostsBean.isConfigureForwarder()+"---allowSkipInventoryHybrid:"+allowSkipInventoryHybrid+"*****allowSkipInventoryFresh:"+allowSkipInventoryFresh);

            // For example, with home /opt/agent, a forwarder install and skiphybridcentral set to
            // true, the argument is "/opt/agent false". Without a matching property it is
            // "/opt/agent true".
            if(remHostsBean.isConfigureForwarder() && "true".equalsIgnoreCase(allowSkipInventoryHybrid))
            {
            
            newarg=args + " false";
            // isScriptOnOMS and isRunAsRoot are both true, so runScript copies the script to the
            // target and runs it as root with the arguments on its command line.
            runScript(uiBean.getOmsHome() + "/sysman/prov/agentpush/scripts/agentdeployroot.sh",
            newarg, true, true);

            }
            else if(!remHostsBean.isConfigureForwarder() && "true".equalsIgnoreCase(allowSkipInventoryFresh))
            {
            newarg=args + " false";
            runScript(uiBean.getOmsHome() + "/sysman/prov/agentpush/scripts/agentdeployroot.sh",
            newarg, true, true);

            }
            else
            {
            newarg=args + " true";
            runScript(uiBean.getOmsHome() + "/sysman/prov/agentpush/scripts/agentdeployroot.sh",
            newarg, true, true);

            }
			return 0;
		}
		catch (CommandException e) 
		{
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			logger.info(" ACTION " + e.getActionDesc());
			// The recommendation lists root.sh and, when one is found, orainstRoot.sh to run by
			// hand.
			e.setRecommendation(ApplicationUtils.getStringFromResource("RECOMMENDATION_ROOT_SH_FAILURE",
				new String[] { getRootScriptsToBeRun()}));
			throw e;
		}
	}

    /**
     * Stores the pre-deploy flag on the instance, where it still applies to later runScript calls.
     */
    protected int runScript(String scriptName, String scriptArgs, boolean isScriptOnOMS, boolean isRunAsRoot,boolean isPreDeployScript)
            throws CommandException {
        this.isPreDeployScript=isPreDeployScript;
        return runScript(scriptName,scriptArgs,isScriptOnOMS,isRunAsRoot);
    }


	/**
	 * Copies an OMS-side script to the target, applies the configured permissions, and runs it.
	 * Pre-deploy scripts go to scratch or tmp because staging may not exist yet. As root, the
	 * arguments are joined into the command line instead of passed as an array.
	 */
	private int runScript(String scriptName, String scriptArgs, boolean isScriptOnOMS, boolean isRunAsRoot)
	throws CommandException {


		String scriptLoc=null;
		String[] args=null;
        // Permission string for the copied script, read from a system property. It is used only
        // when the script comes from the OMS.
        String chmodPerm = System.getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
        String destLoc=null;

		String nonDefaultScratchPath = getNonDefaultScratchPath();

		try {

			if(isPreDeployScript)
			{
				if(nonDefaultScratchPath != null) {
					destLoc = nonDefaultScratchPath;
				} else if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
					// Windows pre-deploy scripts go to C:/tmp when no non-default scratch path was
					// made.
					destLoc = "C:/tmp";
				} else {
					destLoc = "/tmp";
				}
			}
			else
			{
				destLoc = remHostsBean.getStagingLoc();
			}
			
			if(isScriptOnOMS) {

				//copy the file
				dpOps.copyFileToNode(scriptName, destLoc);

				//set the configured permissions on the copied file
				File f = new File(scriptName);
				
				// The copied script's path is the destination folder plus the source file name.
				// For example, /oms/scripts/pre.sh with destination /stage gives /stage/pre.sh.
				scriptLoc = destLoc + "/" + f.getName();
				logger.info("doing chmod as login user " + remHostsBean.getUserName());
				dpOps.doCHMODonFile(scriptLoc, chmodPerm);
				
			} else {
				// A target-side script is run from its given path, with no copy and no chmod.
				scriptLoc = scriptName;
			}

			//Array of all args
			if(scriptArgs != null && !scriptArgs.trim().equals("")) {
				args = ApplicationUtils.getStringArrSepbyWhiteSpace(scriptArgs);
			} else {
				logger.info("Args is null ...");
				args = null;
			}

			// run the script as root
            if(isRunAsRoot) {
		 //arguments are appended to the command line
		if(scriptArgs!=null && !scriptArgs.trim().equals(""))
        {
         // For example, arguments "a b" turn /stage/x.sh into "/stage/x.sh a b", and the root
         // calls below receive no separate argument array.
         scriptLoc=scriptLoc+" "+scriptArgs;
        }


				// A separate root credential profile gets its own session from
				// getDeployerOps(true), and dpOps stays unchanged.
				if(remHostsBean.getRootCredentialProfile() != null && !remHostsBean.getRootCredentialProfile().trim().equals("")) {
					DeployerOps dpRootOps = getDeployerOps(true);
					// When the root credential user is the root user itself, the script runs
					// directly without privilege delegation.
					if( remHostsBean.getUserToRunRootScripts() .trim().equals(System.getProperty("oracle.sysman.prov.agentpush.rootUserName"))) {
                        			dpRootOps.executeCmdOnNode(scriptLoc, (String[]) null);

					} else {
                        			dpRootOps.executeCmdOnNodeAsRoot(scriptLoc,
						remHostsBean.getPasswordToRunRootScripts());
					}
				} else {
					// Without a root profile, the login session runs the script through privilege
					// delegation using the root-script password.
					dpOps.executeCmdOnNodeAsRoot(scriptLoc,
						remHostsBean.getPasswordToRunRootScripts());
				}               


            } else {
               dpOps.executeCmdOnNode(scriptLoc, args);
                   }

			return 0;
		} catch (CommandException e) {
			logger.info(" OUT " + e.getOutStream());
	        logger.info(" ERR " + e.getErrorStream());
	        logger.info(" EXIT CODE" + e.getExitCode());
	        logger.info(" ACTION " + e.getActionDesc());
			throw e;

		}
	}

	/**
	 * Copies cfgtoollogs back to the OMS only when some action failed and the directory exists on
	 * the target.
	 */
	public int doCollectLog() throws CommandException {

		try {
			boolean copyCfgToolLogs = false;
			// Scans every action in the list, not only the earlier ones. Actions with no status
			// are ignored.
			for(int i=0; i<actions.size();i++) {
				if(actions.get(i).getStatus() != null && actions.get(i).getStatus().equals("FAILED")){
					logger.info("Action "+actions.get(i).getActionDescription()+" failed so copy cfgToolLogs directory");
					copyCfgToolLogs = true;
				}
			}

			logger.info("Perform Copy CfgToolLogs :"+copyCfgToolLogs);

			
			 if(copyCfgToolLogs && dpOps.isDirExists(remHostsBean.getOracleHomeDir()+"/"+"cfgtoollogs") ) 
			 {
			 
                 logger.info("Dir "+remHostsBean.getOracleHomeDir()+"/"+"cfgtoollogs" + " exists on remote node and hence copying it");
                String srcDir = remHostsBean.getOracleHomeDir()+"/"+"cfgtoollogs";
                String destDir = ApplicationUtils.getSessionRootCfgToolLogDir(uiBean.getSessionId());
                String omsUnzipPath = uiBean.getOmsHome() + "/bin/unzip"; 
                String targetZipPath = remHostsBean.getOracleHomeDir()+"/bin/zip";
                // Passes the OMS unzip binary, the target zip binary, the session id and the extra
                // parameters. The directory ends up under the session's cfgtoollogs folder.
                dpOps.copyDirFromNode(srcDir, destDir, omsUnzipPath,targetZipPath,uiBean.getSessionId(),remHostsBean.getAdditionalParameters());
			  } else {
				logger.info("Dir "+remHostsBean.getOracleHomeDir()+"/"+"cfgtoollogs" + " does not exist on remote node and hence not copying it");
			  }

			return 0;
		} catch (CommandException e) {
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			logger.info(" ACTION " + e.getActionDesc());
			throw e;
		}
	}


	public int doCleanup() throws CommandException {
		try {	
			logger.info("Removing staging directory "+remHostsBean.getStagingLoc());
			// Removes the whole staging directory, including a targets.xml dumped there without
			// runAs. A failure throws before the secure-mode file below is removed.
			dpOps.removeDirOnNode(remHostsBean.getStagingLoc());

			if (ApplicationUtils.isRunPDPUtilityInSecureMode(remHostsBean.getRunAs())) {
				// delete targets.xml from scratchpath

				dpOps.removeFileFromNode(getStratchPathForTargetsXml());

			}

			return 0;
		} catch (CommandException e) {
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			logger.info(" ACTION " + e.getActionDesc());
			throw e;
		}
	}

	/**
	 * Must match the path used when the dump was written, so that cleanup removes the same file.
	 */
	public String getStratchPathForTargetsXml() {
		String remoteTmpTargetsXml = remotePaths.getValue("SCRATCHPATH");
		// For example, with scratch path /tmp, runAs user1 and session S1, the path is
		// /tmp/user1_S1_targets.xml.
		remoteTmpTargetsXml = remoteTmpTargetsXml + "/" + remHostsBean.getRunAs() + "_" 
			+ uiBean.getSessionId() + "_" + "targets.xml";
		return remoteTmpTargetsXml;
	}	

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setUiBean(UserInputsBean uiBean) {
		this.uiBean = uiBean;
	}

	public UserInputsBean getUiBean() {
		return uiBean;
	}

	public void setRemHostsBean(RemoteHostsInfo remHostsBean) {
		this.remHostsBean = remHostsBean;
	}

	public RemoteHostsInfo getRemHostsBean() {
		return remHostsBean;
	}

	/**
	 * Must run before do methods are used: it sets the fields, builds the remote session and
	 * installs thread contexts. The locale defaults to English when none is given.
	 */
	protected void commonInitializationOfDeployer(DeploymentContext dc)  {
		this.hostName = dc.getHostName();
		this.uiBean = dc.getUiBean();
		this.remHostsBean = dc.getRemoteHostsBean();
		this.actions = dc.getActions();
		this.remotePaths = dc.getRemotePaths();
		this.proxyDetails = dc.getProxyDetails();

		// Built after the fields above, because getDeployerOps reads remHostsBean, uiBean,
		// remotePaths and proxyDetails.
		DeployerOps dpOps = getDeployerOps();

		setDpOps(dpOps);

		try {
			// A new execution context replaces any context already on the thread, and
			// destroyLogger clears it later.
			EMExecutionContext execCtxt  = new EMExecutionContext();
			EMExecutionContext.setExecutionContext(execCtxt);
			if (dc.getSc() != null) {
				EMSecurityContext.setSecurityContext(dc.getSc());
				logger.info("Setting security context" + dc.getSc().getEMUser());
			}
			if(dc.getLocale() != null) {
				logger.info("Setting locale succeeded in BaseDeployerOps");
				execCtxt.setLocale(dc.getLocale());
			} else {
				execCtxt.setLocale(Locale.ENGLISH);
			}
		}catch(Exception e) {
			// Context errors are printed and ignored, so initialization still finishes.
			e.printStackTrace();
		}

		// A null path table is only logged, and later steps that read remotePaths would fail on
		// it.
		if (this.remotePaths == null)
		{
			logger.info("===== REMOTE PATHS NULL ========");
		}
	}

    /**
     * Same as the one-argument form, but it logs the step first and builds dpOps with the step
     * name. It uses logger at once, so initializeLogger must already have run.
     */
    protected void commonInitializationOfDeployer(DeploymentContext dc,String RemoteaddStep) 
    {
        logger.info("step is :"+RemoteaddStep);
		this.hostName = dc.getHostName();
		this.uiBean = dc.getUiBean();
		this.remHostsBean = dc.getRemoteHostsBean();
		this.actions = dc.getActions();
		this.remotePaths = dc.getRemotePaths();
		this.proxyDetails = dc.getProxyDetails();

		DeployerOps dpOps = getDeployerOps(RemoteaddStep);

		setDpOps(dpOps);

		try {
			EMExecutionContext execCtxt  = new EMExecutionContext();
			EMExecutionContext.setExecutionContext(execCtxt);
			if (dc.getSc() != null) {
				EMSecurityContext.setSecurityContext(dc.getSc());
				logger.info("Setting security context" + dc.getSc().getEMUser());
			}
			if(dc.getLocale() != null) {
				logger.info("Setting locale succeeded in BaseDeployerOps");
				execCtxt.setLocale(dc.getLocale());
			} else {
				execCtxt.setLocale(Locale.ENGLISH);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		if (this.remotePaths == null)
		{
			logger.info("===== REMOTE PATHS NULL ========");
		}
	}


	/**
	 * Throws if the group is missing or the host is absent from a non-null host map. A null host
	 * map is only logged, leaving hostVo unset.
	 */
	protected void initializeDeployer(DeploymentContext dc) throws InstallException {
		commonInitializationOfDeployer(dc);
		this.grpVo = dc.getGroupVo();	
		if(this.grpVo == null) {
			logger.info("grpVo is found as null");
			throw new InstallException("group VO is null; can't proceed");
		}

		Map m = this.grpVo.getHosts();
		if (m == null) {
			logger.info("hosts from grpVO is null");
		} else {
			// The host entry is looked up by the context's host name, the same value just stored
			// in hostName.
			hostVo = (AdaHostVo)m.get(dc.getHostName());
			if (hostVo == null) {
				logger.info("Host Vo is null");
				throw new InstallException("Host VO is null; can't proceed");
			}
		}
	}

	protected void initializeDeployer(DeploymentContext dc,String RemoteaddStep) throws InstallException {
        logger.info("Remoteadd step is :"+RemoteaddStep);
		commonInitializationOfDeployer(dc,RemoteaddStep);
		this.grpVo = dc.getGroupVo();	
		if(this.grpVo == null) {
			logger.info("grpVo is found as null");
			throw new InstallException("group VO is null; can't proceed");
		}

		Map m = this.grpVo.getHosts();
		if (m == null) {
			logger.info("hosts from grpVO is null");
		} else {
			hostVo = (AdaHostVo)m.get(dc.getHostName());
			if (hostVo == null) {
				logger.info("Host Vo is null");
				throw new InstallException("Host VO is null; can't proceed");
			}
		}
	}

	/**
	 * Moves the deployment to IN_PROGRESS the first time an action starts, but only from a null or
	 * NOT_EXECUTED state. It then sets the status of the action record found under the action's
	 * name, and a missing record is logged, not created.
	 */
	public void updateStatus(Action action, String Status) {

		String actionName = action.getActionName();
		int order = action.getOrder();

		if (deplVo != null && Status.equalsIgnoreCase("IN_PROGRESS") && 
			(deplVo.getStatus() == null || deplVo.getStatus().equalsIgnoreCase("NOT_EXECUTED"))) {
			logger.info("deplVo status is null / STATUS_NE, setting it to In progress");
			deplVo.setStatus("IN_PROGRESS");
		}

		if (deplVo != null) {
			if (deplVo.getActions() != null) {
            String actionUpdateKey = actionName;
				AdaActionVo actVo = deplVo.getActions().get(actionUpdateKey);
				if (actVo != null) {
					logger.info("updating status "+Status+" for action name "+actionName+" with key"+ ": "+actionUpdateKey);
					actVo.setStatus(Status);
				} else {
					logger.info("actVo for action name "+actionName+" is null when updating execution status : ERROR");
				}
			} else {
				logger.info("deplVo.getActions() is null when updating action execution status: ERROR");
			}
		} else {
			logger.info("deployment vo is null when updating action execution status: ERROR");
		}
	}

	/**
	 * Adds a NOT_EXECUTED record for each action to an existing deployment, keyed by action name,
	 * so a repeated name replaces the earlier record. Unlike the one-argument form, it sets no
	 * description.
	 */
	protected void createDeploymentVo(Action[] actions, AdaDeploymentVo depVo) {

		// create action vos and add to the depvo

		if (actions != null) {
			Map actionMap = (Map)depVo.getActions();
			for (int i=0; i<actions.length; i++) {
				AdaActionVo actVo = new AdaActionVo();
				logger.info("=====Creating Action Vo for action"+actions[i].getActionName());
				actVo.setActionName(actions[i].getActionName());
				actVo.setStatus("NOT_EXECUTED");
				actVo.setOrder(actions[i].getOrder());
				actionMap.put(actions[i].getActionName(), actVo);	
			} 
		} else {
			logger.info("No actions for this depVo");
		}
	}

	/**
	 * Builds a new deployment with one NOT_EXECUTED record per action. A null array yields a
	 * deployment with no records and no status.
	 */
	protected AdaDeploymentVo createDeploymentVo(Action[] actions) {

		// create action vos and add to the depvo
		AdaDeploymentVo depVo = new AdaDeploymentVo();
		if (actions != null) {
			Map actionMap = (Map)depVo.getActions();
			for (int i=0; i<actions.length; i++) {
				AdaActionVo actVo = new AdaActionVo();
				logger.info("=====Creating Action Vo for action"+actions[i].getActionName());
				actVo.setActionName(actions[i].getActionName());
				actVo.setActionDescription(actions[i].getActionDescription());
				actVo.setStatus("NOT_EXECUTED");
				actVo.setOrder(actions[i].getOrder());
				actionMap.put(actions[i].getActionName(), actVo);	
			} 
		} else {
			logger.info("No actions for this depVo");
		}

		return depVo;
	}

	/**
	 * Returns -1 for null or empty input. Otherwise it marks each action NOT_EXECUTED through
	 * updateStatus, which changes only records already present in deplVo.
	 */
	protected int updateInitialActionState(Action[] actions) {

		if (actions == null || actions.length == 0) {
			logger.info("actions are null or zero length; can't update initial action status");
			return -1;
		} else {
			for (int i=0; i<actions.length; i++) {
				updateStatus(actions[i], "NOT_EXECUTED");
			}
			return 0;
		}
	}

	protected AdaDeploymentVo initializeDeploymentVo(String deploymentKey)
	throws InstallException {
		// Passes null actions, so a newly created deployment gets no action records.
		return initializeDeploymentVo(null, deploymentKey);
	}

	/**
	 * Reuses an existing deployment entry and appends actions to it, or else creates one with
	 * status NOT_EXECUTED. It returns null when hostVo is unset.
	 */
	protected AdaDeploymentVo initializeDeploymentVo(Action[] actions, String deploymentKey) 
	throws InstallException {

		// get the deployment Vo from hostVo and if not present, create a new one

		if (hostVo != null) {
			Map deployments = (Map)hostVo.getDeployments();
			AdaDeploymentVo depVo =(AdaDeploymentVo) deployments.get(deploymentKey);
			if (depVo == null) {
				logger.info("============Creating Deployment Vo for key : "+deploymentKey+ " and setting status as NOT_EXECUTED");
				depVo = createDeploymentVo(actions);
				if (depVo.getStatus() == null) {
					depVo.setStatus("NOT_EXECUTED");
				}
				// add new deplvo to depMap
				if (deployments == null) {
					logger.info("deployments is null from hostVo; creating a new one");
					throw new InstallException("deployments is null from hostVo; creating a new one");
				}
				deployments.put(deploymentKey,depVo);
			} else {
				logger.info("devVo is non-NULL from hostVo for key: "+deploymentKey+" in initialization of depVo; This is a ERROR");
				logger.info("Appending actions to the depVo");
				createDeploymentVo(actions, depVo);
				if (depVo.getStatus() == null) {
					depVo.setStatus("NOT_EXECUTED");
				}
			}
			logger.info("deploymentVo has now status: "+ depVo.getStatus());
			return depVo;
		} else {
			logger.info("hostVo is null can't initialize deployemntVo: ERROR");
			return null;
		}
	}

	/**
	 * Shortest form: the problem and the recommendation both default to the NOT_AVAILABLE text.
	 */
	public void updateError(Action action, String errMsg,Throwable e) {
		updateError(action, ApplicationUtils.getStringFromResource("NOT_AVAILABLE"), errMsg, e);
	}

	/**
	 * The recommendation defaults to the NOT_AVAILABLE text.
	 */
	public void updateError(Action action,String problem, String errMsg,Throwable e) {
		updateError(action, problem, errMsg, ApplicationUtils.getStringFromResource("NOT_AVAILABLE"), e);
	}

	/**
	 * Creates the record if it is missing and stores it back under the action name. A non-blank
	 * action status, such as WARNING from a promotion timeout, is kept, and only a blank one
	 * becomes FAILED.
	 */
	public void updateError(Action action,String problem, String errMsg,String recommendation, Throwable e) {

		String actionName = action.getActionName();
            String actionUpdateKey = actionName;
		if (deplVo != null) {
			if (deplVo.getActions() != null) { 
				AdaActionVo actVo = deplVo.getActions().get(actionUpdateKey);
				if (actVo == null) {
					actVo = new AdaActionVo();
				}
				logger.info("Updating Action " + actionName + "with Status FAILED and error Message :"
					+errMsg+" and problem "+problem+" and recommendation "+recommendation);
				actVo.setActionName(actionName);

				if(action.getStatus() != null && !action.getStatus().trim().equals("")) {
					logger.info("=================action status is not empty "+action.getStatus());
					actVo.setStatus(action.getStatus());
				} else {
					logger.info("==================action status is null empty");
					actVo.setStatus("FAILED");
				}
				actVo.setErrorStream(errMsg);
				actVo.setProblem(problem);

				actVo.setRecommendation(recommendation);
				deplVo.getActions().put(actionUpdateKey, actVo);
			} else {
				logger.info("getActions is null from depl Vo while updating Error in action execution");
			}
		} else {
			logger.info("depl VO is null while updating error in action execution");
		}
	}

	/**
	 * This updates the field deplVo, not the parameter, and only when it already has a status.
	 */
	protected void updateDeployVoStatus(AdaDeploymentVo depVo, String status) {
		if (deplVo != null && deplVo.getStatus() != null) {
			deplVo.setStatus(status);
		}
	}

	/**
	 * Returns FAILED at the first failed action and, for relocation only, NOT_EXECUTED at the
	 * first action that did not run. Whichever comes first in order wins, and a null array gives
	 * FAILED.
	 */
	protected String getOverallStatus( Action[] actions) {

		// check status of all actions and update the overall status
		String isAllActionsPassed = "PASSED";
		if (actions == null) {
			logger.info("actions are null while updating node status to deploy fwk");
			isAllActionsPassed = "FAILED";
			return isAllActionsPassed;
		}

		for (int i=0; i<actions.length; i++) {
			// Uses reference comparison with string literals. It only matches when the status was
			// set from the same interned literals, as executeActions does.
			if (actions[i].getStatus() == "FAILED") {
				logger.info("The following action failed"+ actions[i].getActionName());
				isAllActionsPassed = "FAILED";
				break;
			} else if ( this.uiBean.isRelocateAgenttoremote() && actions[i].getStatus() == "NOT_EXECUTED") {
				logger.info("The following action not executed"+ actions[i].getActionName());
				isAllActionsPassed = "NOT_EXECUTED";
				break;
			}
		} 

		return isAllActionsPassed;
	}

	/**
	 * Wraps the configured pre-install script in list markup for the manual-run recommendation.
	 */
	private String getPreInstallScriptsToBeRun() {
		String scripts = "<ul> <li>"+this.remHostsBean.getPreInstallScript()+"</li><ul>";	
		return scripts;
	}

	private String getPostInstallScriptsToBeRun() {
		String scripts = "<ul> <li>"+this.remHostsBean.getPostInstallScript()+"</li><ul>";	
		return scripts;
	}

	/**
	 * Builds a list from three resource texts: the user-enable advice with user, run-as user and
	 * command, the advice that names the properties file, and, when the flag is true, the
	 * manual-run advice.
	 */
	public String getPDPRecommendation(String userName, String runAsUser, String pdpPath,boolean addContinueManuallyRecommendation) {
		String recommendation_user_enabled = ApplicationUtils.getStringFromResource("PDP_PRIVILEGE_RECOMMENDATION",
			new String[] {userName, runAsUser, pdpPath});

		String recommendation_enablePty = ApplicationUtils.getStringFromResource("PDP_ENABLE_PTY_RECOMMENDATION",
			new String[] { pdpPath, ApplicationUtils.getAgentPushPropertiesFile()});

		String recommendation_runManual = ApplicationUtils.getStringFromResource("PDP_RUN_MANUALLY_RECOMMENDATION");

		if(addContinueManuallyRecommendation) {
			return "<ul> <li>"+recommendation_user_enabled+"</li><li>"+recommendation_enablePty+"</li><li>"+recommendation_runManual+"</li><ul>";
		}

		return "<ul> <li>"+recommendation_user_enabled+"</li><li>"+recommendation_enablePty+"</li><ul>";
	}

	/**
	 * Lists root.sh in the instance directory for NFS installs, or in the home directory
	 * otherwise. It adds orainstRoot.sh when one was found for a non-NFS install, and
	 * getOrainstRootSH may run commands on the target to find it.
	 */
	private String getRootScriptsToBeRun() {
		String rootScriptLocation = null;
		if(this.uiBean.isNfsInstall()) {
			rootScriptLocation = this.remHostsBean.getInstanceBaseDir();
		} else {
			rootScriptLocation = this.remHostsBean.getOracleHomeDir();
		}

		String scripts = "<ul><li>"+rootScriptLocation+"/root.sh" ;

		String oraInstRoot = getOrainstRootSH();
		if(!uiBean.isNfsInstall() && oraInstRoot != null && !oraInstRoot.trim().equals("")) {
			scripts = scripts+"</li><li>"+oraInstRoot+"</li><ul>";	
			logger.info("oraInstRoot.sh script has to be run" + scripts);
		} else {
			scripts = scripts+"</li><ul>";	
			logger.info("oraInstRoot.sh script need not be run" + scripts);
		}
		return scripts;
	}

	/**
	 * Skips script and root steps that would need privilege delegation that is missing or failed
	 * its checks, and records a manual-run recommendation. Unknown map entries default to "false",
	 * which means skip.
	 */
	protected boolean skipActionBasedOnInputsAndPrivilege( Action action) {
		String actionName = action.getActionName();

		String sudoExists = "false";
		String userHasSudoPrivilege = "false";
		if(uiBean.getSudoBinaryExistsMap().get(hostName) != null) {
			sudoExists = uiBean.getSudoBinaryExistsMap().get(hostName);
			logger.info("sudo exists value "+sudoExists);
		}

		if(uiBean.getUserHasSudoPrivilegeMap().get(hostName)!= null) {
			userHasSudoPrivilege = uiBean.getUserHasSudoPrivilegeMap().get(hostName);
			logger.info("sudo privilege value "+userHasSudoPrivilege);
		}

		Exception e = new Exception();

		if(actionName.equals("PreInstallScript")) {
			if(remHostsBean.getPreInstallScript() == null || remHostsBean.getPreInstallScript().trim().equals("")) {
			    logger.info("skipping preinstall script since user has not specified one");	
			    return true;   
			}

			// Checks run in order: no script, no delegation command, no sudo binary, no privilege.
			// The first match records its own problem text and skips the action.
			if(remHostsBean.isRunPreInstallScriptAsRoot() && ApplicationUtils.isStringNullOrEmpty(remHostsBean.getPdpCommand())) {
				logger.info("skipping preinstall script since user selected run as root and no pdp setting was provided");
				// executeActions sets the action's status to NOT_EXECUTED before calling here, so
				// updateError keeps that status and records NOT_EXECUTED with the manual-run
				// advice, not FAILED.
				updateError(action, ApplicationUtils.getStringFromResource("PRE_INSTALL_SCRIPT_NO_PDP_PROVIDED"), " ", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getPreInstallScriptsToBeRun()}), e);
				return true;
			}

			if(remHostsBean.isRunPreInstallScriptAsRoot() && sudoExists != null && sudoExists.equals("false")) {
				logger.info("skipping preinstall script since user selected run as root and sudo does not exist");
				updateError(action, ApplicationUtils.getStringFromResource("PRE_INSTALL_SCRIPT_SUDO_NOT_EXIST"), " ", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getPreInstallScriptsToBeRun()}), e);
				return true;
			}

			if(remHostsBean.isRunPreInstallScriptAsRoot() && userHasSudoPrivilege != null && userHasSudoPrivilege.equals("false")) {
				logger.info("skipping preinstall script since user selected run as root and user does not have sudo privileges");
				updateError(action, ApplicationUtils.getStringFromResource("PRE_INSTALL_SCRIPT_NO_SUDO_PRIVILEGE"), " ", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getPreInstallScriptsToBeRun()}), e);
				return true;
			}
		}

		if(actionName.equals("PostInstallScript")) {
			if(remHostsBean.getPostInstallScript() == null || remHostsBean.getPostInstallScript().trim().equals("")) {
			    logger.info("skipping postinstall script since user has not specified one");	
			    return true;
			}

			if(remHostsBean.isRunPostInstallScriptAsRoot() && ApplicationUtils.isStringNullOrEmpty(remHostsBean.getPdpCommand())) {			
				logger.info("skipping postinstall script since user selected run as root and no pdp setting was provided");
				updateError(action, ApplicationUtils.getStringFromResource("POST_INSTALL_SCRIPT_NO_PDP_PROVIDED"), " ", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getPostInstallScriptsToBeRun()}), e);
				return true;
			}

			if(remHostsBean.isRunPostInstallScriptAsRoot() && sudoExists != null && sudoExists.equals("false")) {
				updateError(action, ApplicationUtils.getStringFromResource("POST_INSTALL_SCRIPT_SUDO_NOT_EXIST"), "", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getPostInstallScriptsToBeRun()}), e);
				logger.info("skipping postinstall script since user selected run as root and sudo does not exist");
				return true;
			}

			if(remHostsBean.isRunPostInstallScriptAsRoot() && userHasSudoPrivilege != null && userHasSudoPrivilege.equals("false")) {				
				updateError(action, ApplicationUtils.getStringFromResource("POST_INSTALL_SCRIPT_NO_SUDO_PRIVILEGE"), "", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getPostInstallScriptsToBeRun()}), e);
				logger.info("skipping postinstall script since user selected run as root and user does not have sudo privileges");
				return true;
			}
		}

		logger.info("==SUDO EXISTS "+sudoExists+" SUDO PRIV "+userHasSudoPrivilege);

		// For root scripts, missing delegation, binary or privilege causes a skip only when root
		// user credentials are not used instead.
		if(actionName.equals("RunRootSH")) {
			logger.info("===iterating over the map");
			Iterator it = uiBean.getSudoBinaryExistsMap().entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry pairs = (Map.Entry)it.next();
		        logger.info(pairs.getKey() + " = " + pairs.getValue());
		    }

			if(ApplicationUtils.isStringNullOrEmpty(remHostsBean.getPdpCommand()) && !remHostsBean.isRunRootScriptsUsingRootUser()) {
				updateError(action, ApplicationUtils.getStringFromResource("ROOT_SCRIPT_NO_PDP_PROVIDED"), "", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getRootScriptsToBeRun()}), e);
				logger.info("Skipping root.sh since neither  pdp settings were provided nor root user creds were provided." );
				return true;
			}

			if(!remHostsBean.isRunRootScriptsUsingRootUser() && (sudoExists!= null && sudoExists.equals("false"))) {
				updateError(action, ApplicationUtils.getStringFromResource("ROOT_SCRIPT_SUDO_NOT_EXISTS"), "", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getRootScriptsToBeRun()}), e);
				logger.info("Skipping root.sh since sudo does not exist on the remote node");
				return true;
			}

			if(!remHostsBean.isRunRootScriptsUsingRootUser() && (userHasSudoPrivilege != null && userHasSudoPrivilege.equals("false"))) {
				updateError(action, ApplicationUtils.getStringFromResource("ROOT_SCRIPT_NO_SUDO_PRIVILEGE"), "", ApplicationUtils.getStringFromResource("RUN_THIS_STEP_MANUALLY",
					new String[]{getRootScriptsToBeRun()}), e);
				logger.info("===Skipping root.sh since user does not have sudo privilege on  remote node");
				return true;
			}

		}

		return false;
	}

    /**
     * Finds orainstRoot.sh: uses -invPtrLoc from the extra parameters, or the configured list of
     * inventory pointers. Only when none of them exists on the target does it read inventory_loc
     * from oraInst.loc in the Oracle home. It returns an empty string when nothing is found.
     */
    public String getOrainstRootSH() {
        String oraInstRootSh = "";
        String invLocations = null;

        try {

            if(!uiBean.isNfsInstall()) {
                String invPtrLoc = ApplicationUtils.getAdditionalParameterValue(remHostsBean.getAdditionalParameters(),"-invPtrLoc",true);

                if(invPtrLoc != null) {
                    // For example, "-invPtrLoc /etc/oraInst.loc" splits into two tokens and gives
                    // /etc/oraInst.loc. One token, or three or more, leaves the configured list in
                    // use.
                    String [] strarr = invPtrLoc.split("\\s+");

                    // Expects the value in the form "-invPtrLoc path". Any other token count is
                    // ignored.
                    if(strarr != null && strarr.length == 2) {
                        invLocations = strarr[1];
                    }
                }
            }

            if(invLocations == null) {
                invLocations  = System.getProperty("oracle.sysman.prov.agentpush.invLocations");
            }

            if(invLocations != null && !invLocations.trim().equals("") ) {
                // The list is split on commas and checked in order until one entry exists on the
                // target.
                String [] invLoc = invLocations.split(",");
		boolean fileExists = false;
                for(int i =0; i<invLoc.length; i++) {
		
                    if(dpOps.isFileExistsOnTarget(invLoc[i]) ) {
                        logger.info(" Inventory Pointer "+invLoc[i]+ " exist");
			fileExists = true;
                        break;
                    } else {
			logger.info(" Inventory Pointer "+invLoc[i]+ " does not exist");
                    }
                }

		// no inventory pointer found; read the one in the oracle home
		if(!fileExists) {
			String catPath = remotePaths.getValue("CAT_PATH");
			String cmd = catPath+ " "+remHostsBean.getOracleHomeDir()+"/"+ "oraInst.loc";

			CommandResult cmdRes = null;

			if(remHostsBean.getRunAs() != null && !remHostsBean.getRunAs().trim().equals("")) {
				cmdRes = dpOps.executeCommandOnNodeInteractiveUsingRunAs(cmd, new String[] {remHostsBean.getPassword()});
			} else {
				cmdRes = dpOps.executeCommandOnNodeInteractive(cmd );
			}

			logger.info("CAT OUTPUT:"+cmdRes.getOutStr());

			if(cmdRes.getOutStr() != null) {
				String [] splitStr = cmdRes.getOutStr().split("\n");

				if(splitStr != null) {
					for(int i=0; i<splitStr.length;i++) {
                        logger.info("line "+i+" "+splitStr[i] );
                        if(splitStr[i].indexOf("inventory_loc") >= 0) {
                            logger.info("inventory_loc "+splitStr[i]);
                            // For example, "inventory_loc=/opt/inv" gives /opt/inv/orainstRoot.sh.
                            // When several lines match, the last one wins.
                            String [] invPtr = splitStr[i].split("=");
                            if(invPtr != null && invPtr[1] != null) {
                                oraInstRootSh = invPtr[1]+"/orainstRoot.sh";
                            }
                            logger.info("oraInstRoot "+oraInstRootSh);
                        }
                    }
                }
            }
		}
            }
        } catch(CommandException f) {
            // Any failure is logged, and the value found so far, often empty, is returned.
            logger.info("Unable to retrieve inventory location for the oracle home");
            f.printStackTrace();
        } catch(Exception ex) {
            logger.info("Unable to retrieve inventory location for the oracle home");
            ex.printStackTrace();
        }

        logger.info("Return oraInstRoot.sh :"+oraInstRootSh);
        return oraInstRootSh;
    }

	/**
	 * Filters actions before the run, using only the inputs. Privilege-based skips happen later,
	 * during execution.
	 */
	protected boolean skipActionBasedOnInputs( Action action) {
		String actionName = action.getActionName();

		if(actionName.equals("RunRootSH") && ApplicationUtils.isPlatformWindows(this.remHostsBean.getPlatformId())) {
			logger.info("Skipping Root script since platform is Windows ");	
			return true;
		}

		if(actionName.equals("PreInstallScript") && (remHostsBean.getPreInstallScript() == null || remHostsBean.getPreInstallScript().trim().equals(""))) {
			logger.info("skipping preinstall script since user has not specified one");	
			return true;
		}

		if(actionName.equals("PostInstallScript") && (remHostsBean.getPostInstallScript() == null || remHostsBean.getPostInstallScript().trim().equals(""))) {
		   logger.info("skipping postinstall script since user has not specified one");	
		   return true;
	        }

		// The image copy step is skipped for NFS, remote and relocation installs.
		if(actionName.equals("CopyAgentImage") && (uiBean.isNfsInstall() || uiBean.isRemoteInstall()  || uiBean.isRelocateAgenttoremote())) {
			logger.info("skipping CopyAgentImage  for this install" );	
			return true;
		}

		if(actionName.equals("SSHSetup")) {
			String plugin = System.getProperty("oracle.sysman.prov.agentpush.riplugin");
			// The match is exact after trimming, so only the lowercase value "jsch" skips the SSH
			// setup step.
			if(plugin != null && plugin.trim().equals("jsch")) {
				logger.info("skipping ssh setup  since its jsch plugin");
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns a new array of the actions field in its original order, minus those that
	 * skipActionBasedOnInputs rejects. The field must already be set by an initializer.
	 */
	public Action[] getActions(String deployer) {
		List<Action> allActions = actions;

		//Iterate and skip if needed.

		ArrayList<Action> filterActions = new ArrayList<Action>();

		Iterator it = allActions.iterator();
		while (it.hasNext()) {
			Action a = (Action)it.next();
			logger.info(a.toString());
			if (skipActionBasedOnInputs(a)) {
				logger.info(" Skipping action "+a.getActionName()+" based on inputs");
			} else {
				filterActions.add(a);
			}
		}

		return filterActions.toArray(new Action[filterActions.size()]);
	}

	// invokes the do<ActionName> method of the deployer for each action by reflection
	protected Action[] executeActions(Action[] actions, BaseDeployerOps deployer)  throws InstallException {

		if (actions == null) {
			logger.info("actions null to execute");
			return actions;
		}
		Class deployerClass = deployer.getClass();
		Method actionMethod = null;
		boolean success = true;
		for (int i=0; i<actions.length; i++) {
			try {
				// Every action starts as NOT_EXECUTED, so actions skipped below keep that status.
				actions[i].setStatus("NOT_EXECUTED");

				if(actions[i].isSkip()) {
					logger.info("Skipping action "+actions[i].getActionName()+ " since skip was set to true  in the deployer xml files.");
					continue;
				}

				// Once one action has failed, later actions run only if marked execute-always.
				// Cleanup and log collection still happen this way after a failure.
				if (!success) 
				{
					if ((actions[i].isExecuteAlways())) {
						logger.info("Not Skipping action "+actions[i].getActionName()+ " since some previous step has failed");
						//Not continuing since execute always is set to true.
					} else {
						logger.info("Skipping action "+actions[i].getActionName()+ " since some previous step has failed");
						continue;
					}
				}

				// Privilege-based skips leave the status NOT_EXECUTED and do not clear success.
				if( skipActionBasedOnInputsAndPrivilege(actions[i])) {
					logger.info(" Skipping action "+actions[i].getActionName()+ " based on inputs and privilege");
				} else {
					// The method name is "do" plus the action name, so RunRootSH calls
					// doRunRootSH. getMethod finds only public methods, so a do method must be
					// public and take no parameters.
					String actionName = "do"+actions[i].getActionName();
					actionMethod = deployerClass.getMethod(actionName, new Class[] {});
					// execute the action
					logger.info("====CALLING ACTION"+actionName);
					updateStatus(actions[i], "IN_PROGRESS");
					// The method is looked up on the deployer's class but invoked on this object,
					// so both must be the same instance or type. The cast to Integer assumes every
					// do method returns int.
					Integer result = (Integer) actionMethod.invoke(this, new Object[] {});
					logger.info("done executing the action: "+actions[i].getActionName()+" on node: "+hostName);

					// Every do method in this class returns 0 or throws. FAILED and WARNING for
					// them come from the catch blocks below, not from these return codes.
					if (result.intValue() == 0)  {
						logger.info("action: "+actions[i].getActionName()+" is SUCCESS");
						actions[i].setStatus("SUCCESS");
						updateStatus(actions[i], "SUCCESS");
					} else if (result.intValue() == -1) {
						logger.info("action: "+actions[i].getActionName()+" is FAILED");
						actions[i].setStatus("FAILED");
						updateStatus(actions[i], "FAILED");
						success = false;	
					} else if (result.intValue() == 1) {
						logger.info("action: "+actions[i].getActionName()+" is WARNING");
						actions[i].setStatus("WARNING");
						updateStatus(actions[i], "WARNING");
					} else {
						logger.info("action: "+actions[i].getActionName()+" is NOT_EXECUTED");
						actions[i].setStatus("NOT_EXECUTED");
						updateStatus(actions[i], "NOT_EXECUTED");
					}
				}
			} catch (NoSuchMethodException e) {
				//catch exception and set status as failed
				logger.info("NoSuchMethodException Exception");
				e.printStackTrace();
				actions[i].setStatus("FAILED");
				// The missing-method message becomes the error text, with the default problem and
				// recommendation.
				updateError(actions[i], e.getMessage(),e);
				success = false;
			} catch (IllegalAccessException e) {
				//catch exception and set status as failed
				logger.info("IllegalAccessException Exception");
				e.printStackTrace();
				actions[i].setStatus("FAILED");
				updateError(actions[i], e.getMessage(), e);
				success = false;
			} catch (InvocationTargetException e) {
				logger.info("InvocationTargetException Exception");
				logger.info(e);
				actions[i].setStatus("FAILED");
				// success is cleared even for a promotion timeout, so after that WARNING later
				// actions run only when they are marked execute-always.
				success = false;
				// Exceptions thrown inside the do methods arrive wrapped in
				// InvocationTargetException, so the cause is checked to choose how the error is
				// reported.
				if (e.getCause() != null && e.getCause() instanceof CommandException) {
					CommandException c = (CommandException)e.getCause();

					String errMsg = ApplicationUtils.getStringFromResource("NOT_AVAILABLE");
					if(c.getErrorStream() != null && !c.getErrorStream().trim().equals("")){
						errMsg = c.getErrorStream();
					}

					// For error text "x" and exit code 2, the message is the ERROR_MESSAGE text,
					// ":x", two line breaks, then the EXIT_CODE text and " :2".
					String errMessage = ApplicationUtils.getStringFromResource("ERROR_MESSAGE")+":"+ errMsg
					+"<br><br> "+ApplicationUtils.getStringFromResource("EXIT_CODE")+" :"+c.getExitCode();

					// Hides the login password if the remote command echoed it into the error text
					// shown to the user.
					if(remHostsBean.getPassword() !=  null && errMessage.indexOf(remHostsBean.getPassword().trim()) >= 0 ) {
						errMessage = ApplicationUtils.replacePassWithAsterix(errMessage, new String []{remHostsBean.getPassword().trim()});
					}

					logger.info("=========Command Exception :"+errMessage);
					String problem = c.getActionDesc()+" "+ApplicationUtils.getStringFromResource("FAILED");

					String recommendation = null;
					if(c.getRecommendation() != null && !c.getRecommendation().trim().equals("")) {
						recommendation = c.getRecommendation();
					}

					// With no recommendation on the exception, a message that contains the
					// CANNOT_EXEC_BINARY text gets the unsupported-platform advice, and any other
					// message gets NOT_AVAILABLE.
					if(LangUtil.isEmpty(recommendation) ) {
						if(errMessage.contains(ApplicationUtils.getStringFromResource("CANNOT_EXEC_BINARY"))) {
							recommendation = ApplicationUtils.getStringFromResource("UNSUPPORTED_PLATFORM_MESSAGE");
						} else {
							recommendation =  ApplicationUtils.getStringFromResource("NOT_AVAILABLE");
						}
					}

					updateError(actions[i],problem, errMessage,recommendation, e);
					logger.info("Breaking since the action has failed");
				} else if(e.getCause() != null && e.getCause() instanceof SetupConnectionException) {

					SetupConnectionException s = (SetupConnectionException)e.getCause();
					updateError(actions[i],s.getMessage(),e);

				} else if(e.getCause() != null && e.getCause() instanceof JschValidationException) {
					
					JschValidationException j = (JschValidationException)e.getCause();
					logger.info(" Jsch Valdation Failed Problem :"+j.getProblem()+" Recommendation: "
						+j.getRecommmendation());
					updateError(actions[i],j.getProblem(),j.getErrorMessage(),j.getRecommmendation(), e);					
					logger.info("Breaking since the jsch validation  has failed");
				} else if ( e.getCause() != null && e.getCause() instanceof TargetPromotionTimeOutException ) {
					// The status is set to WARNING before updateError, which keeps a non-blank
					// action status, so the stored record shows WARNING.
					actions[i].setStatus("WARNING");
					TargetPromotionTimeOutException j = (TargetPromotionTimeOutException)e.getCause();
					logger.info(" Target Promotion Failed Problem :"+j.getProblem()+" Recommendation: "
						+j.getRecommmendation());
					updateError(actions[i],j.getProblem(),j.getErrorMessage(),j.getRecommmendation(), e);					

				} else {
					// Other causes report the cause's message, or the wrapper's own message when
					// there is no cause.
					String errMsg = e.getMessage();
					if (e.getCause() != null) {
						Throwable ex = e.getCause();
						errMsg = ex.getMessage();
					}
					updateError(actions[i], errMsg, e);
				}
			} catch (Throwable e) {
				logger.info("Throwable Exception");
				actions[i].setStatus("FAILED");
				e.printStackTrace();
				updateError(actions[i], e.getMessage(), e);
				success = false;
			} 

		}
		// Returns the same array, with each action's status updated in place.
		return actions;
	}

	public void setRemotePaths(Paths remotePaths) {
		this.remotePaths = remotePaths;
	}

	public Paths getRemotePaths() {
		return remotePaths;
	}
}
