package oracle.sysman.core.agentpush.ui.deployer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.agentpush.ui.connection.SetupConnection;
import oracle.sysman.core.agentpush.ui.connection.SetupConnectionException;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;
import oracle.sysman.core.agentpush.ui.exception.CommandException;
import oracle.sysman.core.agentpush.ui.exception.InstallException;
import oracle.sysman.core.agentpush.ui.exception.JschValidationException;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.prov.remoteinterfaces.clusterops.ClusterBaseOps;

public class InitializationDeployer extends JschValidationOps implements
		Deployer {
	/**
	 * This is used to protect the SSH Setup from parallel access.
	 */
	private static final Object sshSetupLock = new Object();

	protected String jschValidations = null;

	/** Does all the JSCH validations that is been read from agentPush.Properties. */
	public int doSSHValidations() throws JschValidationException {
		// First read the agentpush.properties and get the ssh validations
		List sshValidations = new ArrayList();
		String action = null;
		String perform = null;
		String[] actions = null;

		// 1.Get the list of method names from agentpush.properties by seeing
		// which RI plugin is being used
		String plugin = System.getProperty("oracle.sysman.prov.agentpush.riplugin");
		// With the "jsch" plugin the list comes from the jschValidations field, which deploy fills
		// from a system property; any other plugin value, or none, reads the sshValidations
		// property instead. An empty or blank list means nothing to check and returns 0.
		if (plugin != null && plugin.trim().equals("jsch")) {
			if (this.jschValidations == null ||this.jschValidations.trim().equals("")) {
				logger.info("No Jsch validations specified agentpush.properties file");
				return 0;	
			} else {
				actions = ApplicationUtils.getStringArr(this.jschValidations, ",");
			}
		} else {
			String sshValidations1 = System.getProperty ("oracle.sysman.prov.agentpush.sshValidations");	
			if (sshValidations1 == null || sshValidations1.trim().equals("") ) {
				logger.info("No Jsch validations specified agentpush.properties file");
				return 0;	
			}
			else {
				actions = ApplicationUtils.getStringArr(sshValidations1, ",");
			}
		}

		// Split the actions and perform values
		if (actions != null) {
			for (int i = 0; i < actions.length; i++) {
				action = null;
				perform = null;
				if (actions[i] != null) {
					String actionStr = actions[i].replace("[", "").replace(
							"]", "");
					// Each entry must read "Name:flag", with optional square brackets that are
					// stripped first; "[SSHCheck:true]" gives action "SSHCheck" and flag "true".
					// An entry with no colon or with more than one colon is logged and skipped.
					String actionPerform[] = actionStr.split(":");
					if (actionPerform != null && actionPerform.length == 2) {
						action = actionPerform[0].trim();
						perform = actionPerform[1].trim();
					} else {
						logger.info("Wrong format:" + actionStr);
						continue;
					}
				} else {
					logger.info("action is null:");
					continue;
				}

				// Only the word "false", in any case, turns a validation off; any other flag
				// value, even "no", lets it run.
				if (perform != null && perform.trim().equalsIgnoreCase("false")) {
					logger.info("Skipping validation:" + action);
					continue;
				}
				logger.info("action:" + action + "perform:" + perform);

				String actionName = null;
				actionName = "do" + action;
				Class deployerClass = this.getClass();
				Method actionMethod = null;
				try {
					// The method is looked up by public name with no parameters, so each
					// configured action must match a public no-argument method "do<Action>" on the
					// runtime class or a superclass, and must return an Integer or the cast fails.
					actionMethod = deployerClass.getMethod(actionName);
					Integer result = (Integer) actionMethod.invoke(this);
					logger.info("RESULT " + result);
				} catch (NoSuchMethodException e) {
					// A missing method is fatal for the whole run: a blank JschValidationException
					// is thrown and no later validation is tried.
					JschValidationException j = new JschValidationException("","");
					logger.info("doJschValidations NoSuchMethodException");
					logger.info(e);
					throw j;
				} catch (IllegalAccessException e) {
					JschValidationException j = new JschValidationException("","");				
					logger.info("doJschValidations IllegalAccessException");
					logger.info(e);
					throw j;
				} catch (InvocationTargetException e) {
					// If the cause of the InvocationTArgetException is
					// JschValidationException
					// Break from the validation since the subsequent validation
					// methods may fail since this validation has failed
					if (e.getCause() != null && e.getCause() instanceof JschValidationException) {
						JschValidationException j = (JschValidationException) e
								.getCause();
						logger.info(" Jsch Validation Failed Problem :"+ j.getProblem() + " Recommendation: "+ j.getRecommmendation());
						logger.info("Breaking since the jsch validation  has failed");
						throw j;
					}
					logger.info("doJschValidations InvocationTargetException");
					logger.info(e);
					throw new JschValidationException("","");
				}

				logger.info("====CALLING ACTION" + actionName);
			}
		}
		return 0;
	}
	
	/**
	 * Copies agent image  to remote host
	 * Current Actions:-
	 * 1. doCopyAgentImage13c : if version is > 12.1.0.6
	 * 2. doCopyAgentImage12c : if version is <= 12.1.0.6
	 * @return 0 for success
	 * @throws CommandException
	 * @throws JschValidationException 
	 */
	public int doCopyAgentImage() throws CommandException, JschValidationException {
		String agtVersion = this.remHostsBean.getAgentVersion();
		OiiiVersion agent12Version = new OiiiVersion("12.1.0.6.0");
		OiiiVersion agentImageVersionOuiFormat = new OiiiVersion(agtVersion);
		
		// Only versions strictly later than 12.1.0.6.0 use the 13c flow; 12.1.0.6.0 itself and
		// anything earlier use the 12c flow.
		if (agentImageVersionOuiFormat.laterThan(agent12Version)) {
			return doCopyAgentImage13c();
		} else {
			return doCopyAgentImage12c();
		}
	}

	/**
	 * 1. Creates unzip path
	 * 2. Copies aget image to target hosts
	 * 3. Copies the plugin image, or for a clone install the plugin rsp file, to target host
	 * 4. Does uzip
	 * 5. Does chmod on the files to be executed under /staging
	 * @return 0 for success
	 * @throws CommandException
	 * @throws JschValidationException 
	 */
	public int doCopyAgentImage13c() throws CommandException, JschValidationException {
		ClusterBaseOps clsBaseOps = null; 
		
		String chmodPerm = System.getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
		doOPCHostNameCheck();
		try {
			logger.info("======================================Initialization For 13c ====================================");
			this.dpOps.createDirOnNode(remHostsBean.getInstallBaseDir());
			this.dpOps.createDirOnNode(this.remHostsBean.getStagingLoc());

			String unzipRelPath = "/unzip";
			if (ApplicationUtils.isPlatformWindows(this.remHostsBean.getPlatformId())) {
				unzipRelPath = "/unzip.exe";
			}
			// A platform-specific unzip under the session root, if present, is pushed to the host
			// so extraction does not rely on the host's own unzip.
			String unzipTmpLocationOnOMS  = this.uiBean.getSessionRootDir()+ "/" + "unzipTmp" + "/" + remHostsBean.getPlatformName() + unzipRelPath;
			String unzipPath = this.remotePaths.getValue("UNZIP_PATH"); //default unzip from RemotePaths.properties

			// check if unzip exists in oms home location for that platform on oms home
			if (new File(unzipTmpLocationOnOMS).exists()) {
				//copy unzip to staging loc
				logger.info("unzip exists on oms home at " + unzipTmpLocationOnOMS);
				String unzipTmpLocationOnTarget = remHostsBean.getStagingLoc() + "/" + "unzipTmp";
				try {
					this.dpOps.createDirOnNode(unzipTmpLocationOnTarget);
					this.dpOps.copyFileToNode(unzipTmpLocationOnOMS, unzipTmpLocationOnTarget);
					this.dpOps.doCHMODonFile(unzipTmpLocationOnTarget + unzipRelPath, chmodPerm);
					// unzipPath is only switched once the copy and chmod have both succeeded.
					unzipPath = unzipTmpLocationOnTarget + unzipRelPath;
				} catch (CommandException ce) {
					logger.info("Copying of unzip to target failed so will use system unzip");
					logger.info(" ACTION " + ce.getActionDesc());
					logger.info(" OUT " + ce.getOutStream());
					logger.info(" ERR " + ce.getErrorStream());
					logger.info(" EXIT CODE" + ce.getExitCode());
				}				
			}
			logger.info("unzip command to be used in the target hosts is " + unzipPath);
			
			// Copying Agent image to remote host
			String localImageLoc = System.getProperty("oracle.sysman.prov.agentpush.localImageLocation");
			
			// Assume copying agent image from OMS host first as default
			int cpFrmOms = 1;

			if (localImageLoc != null && !localImageLoc.trim().equals("")) {
				logger.info("o.s.prov.agentpush.localImageLocation property value = " + localImageLoc);
				// The property may list several directories separated by commas; they are tried in
				// order and the first one holding the image wins.
				String imageLoc[] = localImageLoc.split(",");
				for (String tmpImageLoc:imageLoc) {
					cpFrmOms = this.dpOps.localCopyOnNode(tmpImageLoc + "/" + this.remHostsBean.getAgentImageName(), this.remHostsBean.getStagingLoc());
					if (cpFrmOms == 0) {
						logger.info("Agent image has been locally copied on Agent host from " + tmpImageLoc + " into stage location, instead of from OMS host");
						break;
					}
				}
			}
			// Reached both when no local location is configured and when every listed location
			// failed, so the image is always staged before the chmod below.
			if (cpFrmOms == 1) {
				logger.info("Agent image is not available on Agent host at " + localImageLoc);
				// copy agent image from OMS to Agent host staging area
				logger.info("Copying Agent image from OMS host into stage location on Agent host...");
				this.dpOps.copyFileToNode(this.remHostsBean.getAgentImageAbsolutePath(),
					        this.remHostsBean.getStagingLoc());
			}
			
			this.dpOps.doCHMODonFile(this.remHostsBean.getStagingLoc() + "/" + this.remHostsBean.getAgentImageName(), chmodPerm);

			// If its a fresh or remote install and no gold agent image has been set,
			// then copy the published plugins from the OMS
			if ((this.uiBean.isRemoteAgentInstall()
					|| this.uiBean.isFreshInstall())
					&& (this.remHostsBean.getGoldAgentImageName() == null ||
						this.remHostsBean.getGoldAgentImageName().trim().equals(""))) {
				if (this.remHostsBean.getPluginOneoffResultBean() != null) {
					String pluginZipLoc = this.remHostsBean.getPluginOneoffResultBean().getZipLocation();
					
					if (pluginZipLoc != null) {
						String pluginFileName = (new File(pluginZipLoc)).getName();
						// Reset so a local copy of the agent image does not count as a local copy
						// of the plugin zip.
						cpFrmOms = 1;
						if (localImageLoc != null && !localImageLoc.trim().equals("")) {
							String imageLoc[] = localImageLoc.split(",");
							for (String tmpImageLoc:imageLoc) {
								cpFrmOms = this.dpOps.localCopyOnNode(tmpImageLoc + "/" + pluginFileName, this.remHostsBean.getStagingLoc());
								if (cpFrmOms == 0) {
									logger.info("Plugin image has been locally copied on Agent host from " + tmpImageLoc + " into stage location, instead of from OMS host");
									break;
								}
							}
						}
						if (cpFrmOms == 1) {
							logger.info("Plugin image is not available on Agent host at " + localImageLoc);
							logger.info("Copying Plugin image from OMS host into stage location on Agent host...");
							this.dpOps.copyFileToNode(pluginZipLoc, this.remHostsBean.getStagingLoc());
						}
						
						this.dpOps.doCHMODonFile(this.remHostsBean.getStagingLoc() + "/" + pluginFileName, chmodPerm);
						// The plugin zip is extracted into the staging directory itself, next to
						// the agent image contents.
						this.dpOps.extractArchiveOnNode(
						        this.remHostsBean.getStagingLoc() + "/" +
						   		pluginFileName,
								this.remHostsBean.getStagingLoc(), unzipPath);
					}
				}
			}
			else { // gold agent image will be available on the remote host
				// Clone installs send only the plugin response file, which names the plugins to
				// apply.
				if (this.uiBean.isCloneInstall()) {
					// We are copying the RSP file that contains the plugins to be applied
					String pluginRSPFile = this.uiBean.getCloneTargetBean().getPluginRSPFile();
					if (pluginRSPFile!=null) {
						logger.info("Copying " + pluginRSPFile + " into " + this.remHostsBean.getStagingLoc());
						this.dpOps.copyFileToNode(pluginRSPFile, this.remHostsBean.getStagingLoc());
						String pluginTextFileName = (new File(pluginRSPFile)).getName();
						this.dpOps.doCHMODonFile(this.remHostsBean.getStagingLoc() + "/" + pluginTextFileName, chmodPerm);
					}
				}
			}
			// Unzip Agent image on remote host
			try {
			  this.dpOps.extractArchiveOnNode(
				        this.remHostsBean.getStagingLoc() + "/" +
				   		this.remHostsBean.getAgentImageName(),
						this.remHostsBean.getStagingLoc(), unzipPath
						);
			}
			catch (CommandException ce) {
				ce.setRecommendation(ApplicationUtils.getStringFromResource("PLATFORM_MISMATCH_RECOMMENDATION_MESSAGE", new String[] {this.remHostsBean.getPlatformDisplayName()}));
				throw ce;
			}

			this.dpOps.extractArchiveOnNode(
			        this.remHostsBean.getStagingLoc() + "/" +
			   		this.remHostsBean.getAgentImageName(),
					this.remHostsBean.getStagingLoc(), unzipPath
					);

			// Do a chmod on the files to be executed from the staging location
			String[] fileToDoChmod = { this.remHostsBean.getStagingLoc() + "/unzip",
			        this.remHostsBean.getStagingLoc() + "/agentDeploy.sh",
			        this.remHostsBean.getStagingLoc() + "/agentcore.bin" };

			// If this is neither a fresh nor a remote install, or GOLD_AGENT_IMAGE_LOC has been
			// specified, then set the name of the image to "agentcoreimage.zip"
			if ((!this.uiBean.isFreshInstall() && !this.uiBean.isRemoteAgentInstall())
					|| (this.remHostsBean.getGoldAgentImageName() != null &&!this.remHostsBean.getGoldAgentImageName().trim().equals(""))) {
				fileToDoChmod = new String[] {
						this.remHostsBean.getStagingLoc() + "/unzip",
				        this.remHostsBean.getStagingLoc() + "/agentDeploy.sh",
				        this.remHostsBean.getStagingLoc() + "/agentcoreimage.zip" };
			}
			
			if (ApplicationUtils.isPlatformWindows(this.remHostsBean.getPlatformId())) {
				fileToDoChmod = new String[] { this.remHostsBean.getStagingLoc() + "/unzip.exe",
				        this.remHostsBean.getStagingLoc() + "/agentDeploy.bat",
				        this.remHostsBean.getStagingLoc() + "/setup_agent_win64.exe" };
				// If this is not a fresh install or GOLD_AGENT_IMAGE_LOC has been
				// specified then set the name of the image to "agentcoreimage.zip"
				if (!this.uiBean.isFreshInstall()
						|| (this.remHostsBean.getGoldAgentImageName() != null &&!this.remHostsBean.getGoldAgentImageName().trim().equals(""))) {
					fileToDoChmod = new String[] {
							this.remHostsBean.getStagingLoc() + "/unzip.exe",
					        this.remHostsBean.getStagingLoc() + "/agentDeploy.bat",
					        this.remHostsBean.getStagingLoc() + "/agentcoreimage.zip" };
				}
			}
			
			this.dpOps.doCHMODonFiles(fileToDoChmod, chmodPerm);
			
			// if plugins are being installed, then copy the deploy plugins script
			if (this.uiBean.isFreshInstall() || this.uiBean.isRemoteAgentInstall()) {
				// Get the Oii Deploy Script
				String agentDeployFile = SWLIBAgentCoreInfo.getDeployScript(ApplicationUtils
						.getOracleHome(), this.remHostsBean.getPlatformName(),
				        ApplicationUtils.getSessionRootDir(this.uiBean
				        		.getSessionId())
				                + File.separator
				                + "plugins" + File.separator
				                + this.remHostsBean.getPlatformName(), null, false);

				// Copy only if the path is not null
				if (agentDeployFile != null) {
					logger.info("Copying " + agentDeployFile + " into " + this.remHostsBean.getStagingLoc());
					this.dpOps.copyFileToNode(agentDeployFile,this.remHostsBean.getStagingLoc());
					String fileName = (new File(agentDeployFile)).getName();
					this.dpOps.doCHMODonFile(this.remHostsBean.getStagingLoc() + "/" + fileName, chmodPerm);
				}
			}
			
			// We can safely delete this image now
			this.dpOps.removeFileFromNode(this.remHostsBean.getStagingLoc() + "/" + this.remHostsBean.getAgentImageName());
		} 
		catch (CommandException e) {
			logger.info(" ACTION "+ e.getActionDesc());
			logger.info(" OUT "+ e.getOutStream());
			logger.info(" ERR "+ e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			throw e;
		} finally {
			logger.info("InitializationDeployer Shutting down RI");
			if (clsBaseOps != null) {
				logger.info("Shutting Down RI");
				clsBaseOps.shutdown();
			}	
		}
		return 0;
	}

	/**
	 * 1. Copies aget image to target hosts
	 * 2. Copies the plugin image if its fresh install, or the plugin rsp file for a clone install
	 * 3. Does uzip
	 * 4. Does chmod on the files to be executed under /staging
	 * @return 0 for success
	 * @throws CommandException
	 * @throws JschValidationException 
	 */
	public int doCopyAgentImage12c() throws CommandException, JschValidationException {
		// Same steps as the 13c flow, but the image always comes from the OMS host and only fresh
		// installs receive plugins.
		ClusterBaseOps clsBaseOps = null; 
		String chmodPerm = System.getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
		doOPCHostNameCheck();
		try {
			logger.info("======================================Initialization For 12c ====================================");
			this.dpOps.createDirOnNode(remHostsBean.getInstallBaseDir());
			this.dpOps.createDirOnNode(this.remHostsBean.getStagingLoc());

			String unzipRelPath = "/unzip";
			if (ApplicationUtils.isPlatformWindows(this.remHostsBean.getPlatformId())) {
				unzipRelPath = "/unzip.exe";
			}
			String unzipTmpLocationOnOMS  = this.uiBean.getSessionRootDir()+ "/" + "unzipTmp" + "/" + remHostsBean.getPlatformName() + unzipRelPath;
			String unzipPath = this.remotePaths.getValue("UNZIP_PATH"); //default unzip from RemotePaths.properties

			// check if unzip exists in oms home location for that platform on oms home
			if (new File(unzipTmpLocationOnOMS).exists()) {
				//copy unzip to staging loc
				logger.info("unzip exists on oms home at " + unzipTmpLocationOnOMS);
				String unzipTmpLocationOnTarget = remHostsBean.getStagingLoc() + "/" + "unzipTmp";
				try {
					this.dpOps.createDirOnNode(unzipTmpLocationOnTarget);
					this.dpOps.copyFileToNode(unzipTmpLocationOnOMS, unzipTmpLocationOnTarget);
					this.dpOps.doCHMODonFile(unzipTmpLocationOnTarget + unzipRelPath, chmodPerm);
					unzipPath = unzipTmpLocationOnTarget + unzipRelPath;
				} catch (CommandException ce) {
					logger.info("Copying of unzip to target failed so will use system unzip");
					logger.info(" ACTION " + ce.getActionDesc());
					logger.info(" OUT " + ce.getOutStream());
					logger.info(" ERR " + ce.getErrorStream());
					logger.info(" EXIT CODE" + ce.getExitCode());
				}				
			}
			logger.info("unzip command to be used in the target hosts is " + unzipPath);
			
			// copy agent image from OMS to Agent host
			this.dpOps.copyFileToNode(this.remHostsBean
		        .getAgentImageAbsolutePath(),
		        this.remHostsBean.getStagingLoc());
			this.dpOps.doCHMODonFile(this.remHostsBean.getStagingLoc() + "/"
			        + this.remHostsBean.getAgentImageName(), chmodPerm);

			// If its a fresh install and no gold agent image has been set,
			// then copy the published plugins from the OMS
			if (this.uiBean.isFreshInstall()
					&& (this.remHostsBean.getGoldAgentImageName() == null ||
							this.remHostsBean.getGoldAgentImageName().trim().equals(""))) {
				if (this.remHostsBean.getPluginOneoffResultBean() != null) {
					String pluginZipLoc = this.remHostsBean.getPluginOneoffResultBean().getZipLocation();
					
					if (pluginZipLoc != null) {
						logger.info("Copying " + pluginZipLoc + " into " + this.remHostsBean.getStagingLoc());
						this.dpOps.copyFileToNode(pluginZipLoc, this.remHostsBean.getStagingLoc());
						String pluginFileName = (new File(pluginZipLoc)).getName();
						this.dpOps.doCHMODonFile(this.remHostsBean.getStagingLoc()
							        + "/" + pluginFileName, chmodPerm);
					}
				}
			}
			// gold agent image will be available on the remote host
			else if (this.uiBean.isCloneInstall()) {
					// We are copying the RSP file that contains the plugins to be applied
					String pluginRSPFile = this.uiBean.getCloneTargetBean().getPluginRSPFile();
					if (pluginRSPFile != null) {
						logger.info("Copying " + pluginRSPFile + " into " + this.remHostsBean.getStagingLoc());
						this.dpOps.copyFileToNode(pluginRSPFile, this.remHostsBean.getStagingLoc());
						String pluginTextFileName = (new File(pluginRSPFile)).getName();
						this.dpOps.doCHMODonFile(this.remHostsBean.getStagingLoc() + "/" + pluginTextFileName, chmodPerm);
					}
			}
			
			// Unzip Agent image on remote host
			try {
			  this.dpOps.extractArchiveOnNode(
				        this.remHostsBean.getStagingLoc() + "/" +
				   		this.remHostsBean.getAgentImageName(),
						this.remHostsBean.getStagingLoc(), unzipPath
						);
			}
			catch (CommandException ce) {
				ce.setRecommendation(ApplicationUtils.getStringFromResource("PLATFORM_MISMATCH_RECOMMENDATION_MESSAGE", new String[] {this.remHostsBean.getPlatformDisplayName()}));
				throw ce;
			}

			// Do a chmod on the files to be executed from the staging location
			String[] fileToDoChmod = { this.remHostsBean.getStagingLoc() + "/unzip",
			        this.remHostsBean.getStagingLoc() + "/agentDeploy.sh",
			        this.remHostsBean.getStagingLoc() + "/agentcoreimage.zip" };
			
			if (ApplicationUtils.isPlatformWindows(this.remHostsBean.getPlatformId())) {
				fileToDoChmod = new String[] { this.remHostsBean.getStagingLoc() + "/unzip.exe",
				        this.remHostsBean.getStagingLoc() + "/agentDeploy.bat",
				        this.remHostsBean.getStagingLoc() 
				        + "/agentcoreimage.zip" };
			}
			
			this.dpOps.doCHMODonFiles(fileToDoChmod, chmodPerm);

			
			// if plugins are being installed, then copy the deploy plugins script
			if (this.uiBean.isFreshInstall()) {
				// Get the Oii Deploy Script
				String agentDeployFile = SWLIBAgentCoreInfo.getDeployScript(ApplicationUtils
						.getOracleHome(), this.remHostsBean.getPlatformName(),
				        ApplicationUtils.getSessionRootDir(this.uiBean
				        		.getSessionId())
				                + File.separator
				                + "plugins" + File.separator
				                + this.remHostsBean.getPlatformName(), null, false);

				// Copy only if the path is not null
				if (agentDeployFile != null) {
					logger.info("Copying " + agentDeployFile + " into " + this.remHostsBean.getStagingLoc());
					this.dpOps.copyFileToNode(agentDeployFile,this.remHostsBean.getStagingLoc());
					String fileName = (new File(agentDeployFile)).getName();
					this.dpOps.doCHMODonFile(this.remHostsBean.getStagingLoc() + "/" + fileName, chmodPerm);
				}
			}
			
			// We can safely delete this image now
			this.dpOps.removeFileFromNode(this.remHostsBean.getStagingLoc() + "/" + this.remHostsBean.getAgentImageName());
		} 
		catch (CommandException e) {
			logger.info(" ACTION "+ e.getActionDesc());
			logger.info(" OUT "+ e.getOutStream());
			logger.info(" ERR "+ e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			throw e;
		} finally {
			logger.info("InitializationDeployer Shutting down RI");
			if (clsBaseOps != null) {
				logger.info("Shutting Down RI");
				clsBaseOps.shutdown();
			}	
		}
		return 0;
	}

	/**
	 * Does the SSH Setup for the host if it does not exist yet.
	 * @return 0 for Success and -1 for Failure
	 * @throws SetupConnectionException 
	 */
	public int doSSHSetup() throws SetupConnectionException  {
		RemoteHostsInfo remHostInfo = this.remHostsBean;
		
		/* true for doing ssh setup on remote host */
		boolean isSetupSSH = true;

		// Wait for this to come free again.
		synchronized(InitializationDeployer.sshSetupLock) {		
			
			SetupConnection setupConn = new SetupConnection(uiBean.getSessionId(), 
				 remHostInfo.getUserName(), 
				 remHostInfo.getPassword(), 
				 new String[] { this.hostName }, 
				 this.remHostsBean.getPlatformId(), 
				 this.uiBean.getNtTmpDir(), 
				 this.uiBean.getUnixTmpDir(), 
				 this.remHostsBean.getAgentVersion(), 
				 this.remHostsBean.getPlatformName(), 
				 uiBean.getRemotePathPropertiesLoc(), 
				 this.uiBean.getSessionRootDir(), 
				 this.uiBean.getOmsHome(), 
				 this.logger, 
				 isSetupSSH);

			// If it returns null then log the error and return.
			if (setupConn == null) {
				logger.info("Can't create SetupConnection");
				return -1;
			}

			// A host with no entry, or a blank one, is recorded as "false" before any check, so
			// the map holds a value for every host reaching this point.
			if (this.uiBean.isSSHSetByApplication().get(this.hostName) == null || 	this.uiBean.isSSHSetByApplication().get(this.hostName).trim().equals("")) {
				logger.info("@@@@@@ DEFAULTING : SSH Setup set by application for " + this.hostName + " as  false");
				this.uiBean.isSSHSetByApplication().put(this.hostName, "false");
			}			
			
			// An existing setup returns 0 without touching the map, so a host already set up stays
			// marked "false".
			if (setupConn.isSSHSetupExists()) {
				logger.info("SSH Setup set by application for " + this.hostName + " is false");
				logger.info("SSH setup is already exists for user");
				return 0;
			}
			else {
				logger.info("======SSH setup does not  already exists for user:");
			}
			
			String actionDescription = "SSH Setup";
			
			try {
				// A setup failure is logged and rethrown, so the lock is released by leaving the
				// synchronized block.
				setupConn.setupConnection();
			}
			catch (SetupConnectionException e) {
				logger.info(e);
				throw e;
			}
			
			// Do verification
			if (setupConn.isSSHSetupExists()) {
				logger.info("@@@@@@ SSH Setup set by application for " + this.hostName + " is true");
				/**
				 * If ssh setup set by the application
				 * then update its the current list.
				 */
				this.uiBean.isSSHSetByApplication().put(this.hostName, "true");
	
				logger.info("Second Check for SSH setup, for user: "
			                + remHostInfo.getUserName() + " for nodes: "
			                + this.hostName + " succeeded");
				
				logger.info("SSH Setup Successful");
				return 0;
			}
			else {
				logger.info("SSH Setup Failed");
				return -1;
			}
		}
	}
	
	/**
	 * The Deploy method that is called by the eDP framwork.
	 * Runs the actions configured for InitializationDeployer, e.g.
	 * doCopyAgentImage (copies the agent image) and doSSHSetup (sets up SSH).
	 * @param dc [required]
	 */
	@Override
	public void deploy(DeploymentContext dc) {
		Action[] actions = null;
		try {
			long startTime = System.currentTimeMillis();
			// Initialize the logger
			initializeLogger(dc.getUiBean().getSessionId(), dc.getHostName());
			logger.info("======================================Initialization START ====================================");
			logger.info("Creating instance of ClusterBase Ops for hostname" +dc.getHostName());
			
			// Initialize the deployer; the AddRemoteHost case passes the deployer name
			if (dc.getRemoteCacheRoot()!=null && !dc.getRemoteCacheRoot().trim().equals("")) {
			   initializeDeployer(dc, "InitializationDeployer");
			}
			else {
			   initializeDeployer(dc);
			}
			this.localHostName = dc.getLocalHostname();
			
			// Get the actions from the Resource Bundle and then execute them.
			actions = getActions("InitializationDeployer");
			for (int i=0; i<actions.length; i++) {
				logger.info(" ACTIONS : "+actions[i].getActionName());			
			}
			
			this.deplVo = initializeDeploymentVo(actions, "Initialization");
			// Set the log location for this deployment
			this.deplVo.setLogLocation(ApplicationUtils.getLogLocation( this.uiBean.getSessionId(), "Initialization", this.hostName));
			
			updateDeployVoStatus(this.deplVo, "IN_PROGRESS");
			
			// In the AddRemoteHost case the status is set to PASSED up front and jschValidations
			// stays null, so the jsch plugin path of doSSHValidations returns 0 at once.
			if (dc.getRemoteCacheRoot()!=null && !dc.getRemoteCacheRoot().trim().equals("")) {
				   String overAllStatus = "PASSED";
				   logger.info("Initialization not ran as this is AddRemoteHost case");
				   updateDeployVoStatus(this.deplVo, overAllStatus);
			}
			else {
				this.jschValidations = System.getProperty("oracle.sysman.prov.agentpush.jschValidations");
			}
			
			logger.info(" Local Host name in Initialization "  + dc.getLocalHostname());
			logger.info("Local Host Port in Initialization " + this.remHostsBean.getLocalPort());
			
			// Go ahead and execute the actions.
			actions = executeActions(actions, this);	
			// The actions still run in both cases, and their overall status overwrites the status
			// set above.
			String overAllStatus = getOverallStatus(actions);
			updateDeployVoStatus(this.deplVo, overAllStatus);
			
			// Report the overall status to the deployment context
			dc.setExecStatus(overAllStatus);
			
			
			long endTime = System.currentTimeMillis();
			logger.info("TIME TAKEN for Initialization on host "+this.hostName+" is "+ApplicationUtils.getTimeDiff(endTime-startTime));
			logger.info("PERF:HOSTNAME:"+this.hostName+":InitializationDeployer_EXECUTION_TIME:"+(endTime-startTime));

		} catch (InstallException e) {
			e.printStackTrace();
			if (this.deplVo != null) {
				updateDeployVoStatus(this.deplVo, "FAILED");
			}
			dc.setExecStatus("FAILED");
		} catch (Exception e) {
			e.printStackTrace();
			if (this.deplVo != null) {
				updateDeployVoStatus(this.deplVo, "FAILED");
			}
			dc.setExecStatus("FAILED");
		}
		logger.info("HOST:" + dc.getHostName());
		// Remove the logger once the deployment is complete.
		logger.info("Destroying Logger");
		logger.info("======================================Initialization END ====================================");
		// Reached on both success and failure, since every exception is caught above.
		destroyLogger();
	}
}
