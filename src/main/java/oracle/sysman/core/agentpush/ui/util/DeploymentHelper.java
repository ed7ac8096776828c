/*
 * Builds the UserInputsBean that drives an agent deployment session, either from SDK inputs
 * (AgentDeployInputsImpl) or from the ADF page-flow models. For retry and continue requests, the
 * bean already stored in JNDI for the session is reused, and only its mode flags, logger and, on
 * one path, OMS host and port are refreshed. Otherwise a new bean is filled with RemoteHostsInfo
 * host groups, with credentials resolved from named credential references. Shiphome details come
 * from a gold agent image or from the software library through getPlatformInfo. Core and version
 * directory names are read from an agentimage.properties entry unzipped into the session root,
 * falling back to system properties that exportEnv can load from a file.
 */
package oracle.sysman.core.agentpush.ui.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.naming.NamingException;

import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.logger.LoggerFactory;
import oracle.sysman.core.agentpush.ui.sdkimpl.AgentDeployInputsImpl;
import oracle.sysman.core.agentpush.ui.selfupdate.AgentCoreShiphomesInfo;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;
import oracle.sysman.core.agentpush.ui.view.pageModel.HostPlatformInfoModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteHostInfoModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.UIPageModel;
import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.metadata.GoldAgentImage;
import oracle.sysman.core.goldagentimage.metadata.GoldImageArchives;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployInputs;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Every member is static and the class declares no fields, so each call builds its bean afresh
 * from its arguments, JNDI, the ADF page-flow scope and system properties.
 */
public class DeploymentHelper {
	/**
	 * Method to return the Java UI bean for a Remote Host addition Session,
	 * the information is obtained from the Inputs passed by SDK clients  
	 * @param rbean AgentDeployInputs (SDK helper class) with deployment inputs 
	 * @return UserInputsBean with deployment inputs
	 */
	public static UserInputsBean getUIBeanRemoteHost(AgentDeployInputs rbean) {

		Logger.logS("Creating uibean from remote host deploy inputs");

		// The cast requires the implementation class; any other AgentDeployInputs implementation
		// fails here with a ClassCastException, right after the log line above.
		AgentDeployInputsImpl apiHostInputs = (AgentDeployInputsImpl) rbean;

		JNDIStatusManager mgr = null;

		// Any of the three resume flags means the session already ran, so its bean is fetched from
		// JNDI by session id instead of being rebuilt. The returned bean is used directly, so the
		// id is expected to name a stored session.
		if (apiHostInputs.isRetryUsingSameInputs()
				|| apiHostInputs.isContinueIgnoringFailedHost()
				|| apiHostInputs.isContinueOnAllHosts()) {
         try {
			 mgr = JNDIStatusManager.getInstance();
		} catch (NamingException e) {
            Logger.logS("Unable to instantiate JNDI state manager");
            // The checked NamingException becomes an unchecked IllegalStateException with the
            // original kept as its cause, so a resume request cannot continue without the stored
            // session.
            throw new IllegalStateException("Unable to instantiate JNDI state manager", e);
		}
		UserInputsBean uiBean = mgr.getUIBeanFromJNDI(apiHostInputs
				.getSessionId());

		// On this method's resume path, the OMS host and HTTPS port of the reused bean are
		// refreshed from ApplicationUtils rather than kept from the stored values; getUIBean does
		// not do this.
		uiBean.setOmsHost(
						ApplicationUtils.getOMSHost());
		uiBean.setOmsHTTPSPort(
						ApplicationUtils.getOMSHTTPSPort());

		// The three mode blocks run in order and each clears the other flags, so when several
		// input flags are set the last block wins. For example, retry plus
		// continue-ignoring-failed-host ends with only continueIgnoringFailedHost true.
		// fixAndRetry ends false whichever block runs.
		if (apiHostInputs.isRetryUsingSameInputs()) {
			Logger.logS("Retry Session");
			uiBean.setRetry(true);
			uiBean.setFixAndRetry(false);
			uiBean.setContinueAllHost(false);
			uiBean.setContinueIgnoringFailedHost(false);
		}
		if (apiHostInputs.isContinueOnAllHosts()) {
			Logger.logS("Continue on All Host Session");
			uiBean.setContinueAllHost(true);
			uiBean.setRetry(false);
			uiBean.setFixAndRetry(false);
			uiBean.setContinueIgnoringFailedHost(false);
		}
		if (apiHostInputs.isContinueIgnoringFailedHost()) {
			Logger.logS("Continue ignoring failed host Session");
			uiBean.setContinueIgnoringFailedHost(true);
			uiBean.setContinueAllHost(false);
			uiBean.setRetry(false);
			uiBean.setFixAndRetry(false);
		}

		// A new logger bound to the session id under the deployfwk name replaces whatever logger
		// the stored bean held.
		Logger logger = LoggerFactory.getLogger(apiHostInputs.getSessionId(),
				"deployfwk");
		uiBean.setLogger(logger);
		return uiBean;

	}
        
		else {
			// Fresh and update-and-retry requests start from an empty bean; nothing from a stored
			// JNDI bean is reused on this branch.
			UserInputsBean uiBean = new UserInputsBean();
			
			// Update-and-retry only sets fixAndRetry. The session id below still comes from the
			// inputs when given, so such a retry keeps its earlier id and session directories.
			if (apiHostInputs.isUpdateInputsAndRetry()) {
				Logger.logS("Update Inputs and Retry a failed Add Host Session");
				uiBean.setContinueIgnoringFailedHost(false);
				uiBean.setContinueAllHost(false);
				uiBean.setRetry(false);
				uiBean.setFixAndRetry(true);
			}

			// A null, empty or whitespace-only id, for example "  ", leads to a generated id. The
			// chosen id then names the logger, the session root directories and the session root
			// dir stored on the bean.
			if (apiHostInputs.getSessionId() != null
					&& !apiHostInputs.getSessionId().trim().equals("")) {
				uiBean.setSessionId(apiHostInputs.getSessionId());
			} else {
				String generatedSessionId = ApplicationUtils.generateSessionId();
				Logger.logS("Generated Session Id " + generatedSessionId);
				uiBean.setSessionId(generatedSessionId);
			}

			Logger logger = LoggerFactory.getLogger(uiBean.getSessionId(),
					"deployfwk");
			

			// Java UI code to create the temporary directories for the deployment
			// session
			ApplicationUtils.createSessionRootDirs(uiBean.getSessionId());

			// This path builds one host group that holds every requested host, so all hosts share
			// the same credentials, cache roots and platform.
			List<RemoteHostsInfo> mdlList = new ArrayList<RemoteHostsInfo>();

			RemoteHostsInfo remoteHostInfo = new RemoteHostsInfo();

			remoteHostInfo.setRemoteHosts(apiHostInputs.getHosts());
			
			remoteHostInfo.setRemoteSourceAgent(apiHostInputs
					.getSourceAgent());
			// The platform id here is the fixed value 226, not one taken from the inputs or from
			// the software library; no shiphome lookup happens on this path.
			remoteHostInfo.setPlatformId(226);

			// Credential related information

			String[] installUserNamePasswordPrivateKey = ApplicationUtils
					.getUserNameFromCredReference(apiHostInputs
							.getInstallUserNamedCredentialReference());

			// The credential array is indexed user name, password, private key. The install
			// password is also copied as the root-script password, so one is present even without
			// a root credential; a root credential below replaces it. A null array leaves all four
			// fields unset and is only logged.
			if (installUserNamePasswordPrivateKey != null) {
				remoteHostInfo.setUserName(installUserNamePasswordPrivateKey[0]);
				remoteHostInfo.setPassword(installUserNamePasswordPrivateKey[1]);
				remoteHostInfo
						.setPasswordToRunRootScripts(installUserNamePasswordPrivateKey[1]);
				remoteHostInfo.setPrivateKey(installUserNamePasswordPrivateKey[2]);
			} else {
				Logger
						.logS("Unable to retrieve credential attributes from "
								+ "named cred reference");
			}

			// The profile string is resolved separately from the same reference, so it can be set
			// even when the attribute lookup above returned null, and the reverse.
			String installUserCredentialProfile = ApplicationUtils
					.getCredOwnerAndNameFromCredReference(apiHostInputs
							.getInstallUserNamedCredentialReference());

			if (installUserCredentialProfile != null) {
				remoteHostInfo.setCredentialProfile(installUserCredentialProfile);
			} else {
				Logger.logS("Unable to retrieve Credential Name and owner "
						+ "from named cred reference");
			}

			Logger.logS("PDP setting "
					+ ApplicationUtils.getTrimmedString(apiHostInputs.getRootCmd()));
			// The PDP command is stored trimmed, the same value the line above logs.
			remoteHostInfo.setPdpCommand(ApplicationUtils
					.getTrimmedString(apiHostInputs.getRootCmd()));

			String[] rootUserNamePasswordPrivateKey = ApplicationUtils
					.getUserNameFromCredReference(apiHostInputs
							.getRootUserNamedCredentialReference());

			// With a root credential, its user runs the root scripts. If that user equals the
			// system property oracle.sysman.prov.agentpush.rootUserName, the host is flagged to
			// run root scripts as the root user. When the property is unset, equals(null) is false
			// and the flag stays off. The root password and key then replace the install password
			// copied earlier.
			if (rootUserNamePasswordPrivateKey != null) {
				Logger.logS("setting root credential reference");
				remoteHostInfo.setUserToRunRootScripts(rootUserNamePasswordPrivateKey[0]);
				if (remoteHostInfo.getUserToRunRootScripts() != null && remoteHostInfo.getUserToRunRootScripts().equals(System
						.getProperty("oracle.sysman.prov.agentpush.rootUserName"))) {
					logger.info("User has set the direct root credentials ");
					remoteHostInfo.setRunRootScriptsUsingRootUser(true);
				}
				remoteHostInfo
						.setPasswordToRunRootScripts(rootUserNamePasswordPrivateKey[1]);
				remoteHostInfo
						.setPrivateKeyToRunRootScripts(rootUserNamePasswordPrivateKey[2]);
			}

			// Like the install profile, the root profile is looked up independently of the
			// attribute array, and a null result is only logged.
			String rootCredentialProfile = ApplicationUtils
							.getCredOwnerAndNameFromCredReference(apiHostInputs
									.getRootUserNamedCredentialReference());

			if (rootCredentialProfile != null) {
				remoteHostInfo.setRootCredentialProfile(rootCredentialProfile);
			} else {
				Logger
						.logS("Unable to retrieve Credential Name and owner from "
								+ "root named cred reference");
			}

			// The cache roots are copied as given, including null or blank values, whereas
			// getUIBean copies them only when non-blank.
			remoteHostInfo.setRemoteCacheRoot(apiHostInputs
					.getRemoteCacheRoot());
			remoteHostInfo.setRemoteCacheSbinRoot(apiHostInputs
					.getRemoteCacheSbinRoot());
			
			remoteHostInfo.setIsAdmincredRequired(apiHostInputs
					.isIsAdmincredRequired());
            remoteHostInfo.setDependencyLocationOverride(apiHostInputs
                            .getDependencyLocationOverride());
			int k = 1;
			// With k fixed at one, the only group id produced on this path is group1.
			remoteHostInfo.setGroupId("group" + Integer.toString(k));

			mdlList.add(remoteHostInfo);
			uiBean.setRemoteHostInfo(mdlList);

			uiBean.setDeploymentSessionName(apiHostInputs
					.getDeploymentSessionName());
			
			uiBean.setRemoteSourceAgent(apiHostInputs.getSourceAgent());
			// All hosts share the single fixed platform above, so the bean is marked "same".
			uiBean.setPlatformSameOrDifferentForHosts("same");
			uiBean.setRemotePathPropertiesLoc(
							ApplicationUtils.getRemotePathPropertiesLoc());

			uiBean.setSshdPort(String.valueOf(apiHostInputs.getSshdPort()));
			
			// RELOCATELOCALTOREMOTE sets only the relocate flag. Every other deployment type
			// passed to this method is treated as remote host addition, which also clears
			// freshInstall.
			if (apiHostInputs.getDeploymentType().equals(
					AgentDeployInputs.DeploymentType.RELOCATELOCALTOREMOTE)) {
				uiBean.setDeploymentType("RELOCATE_HOST_TO_REMOTEAGENT_INSTALL");
				uiBean.setRelocateAgenttoremote(true);
			} else {

				uiBean.setDeploymentType("REMOTE_HOST_ADDITION");
				uiBean.setRemoteInstall(true);
				uiBean.setFreshInstall(false);
			}

			// The session root dir is derived from the session id chosen earlier, matching the
			// directories created for it above.
			String sessRootDir = ApplicationUtils.getSessionRootDir(uiBean
					.getSessionId());
			logger.info("=====SESSION ROOT DIR :" + sessRootDir);
			uiBean.setSessionRootDir(sessRootDir);
			uiBean.setLogger(logger);

			return uiBean;

		}

	}

	/**
	 * Method to get the Java UI bean for a Deployment Session,
	 * the information is obtained from the Inputs passed by SDK clients   
	 * @param rbean AgentDeployInputs (SDK helper class) with deployment inputs 
	 * @return UserInputsBean with deployment inputs
	 */
	
	public static UserInputsBean getUIBean(AgentDeployInputs rbean) {

		Logger.logS("Creating uibean from agent deploy inputs");

		// Same cast requirement as in getUIBeanRemoteHost: only AgentDeployInputsImpl instances
		// are accepted.
		AgentDeployInputsImpl apiHostInputs = (AgentDeployInputsImpl) rbean;

		// Resume handling matches getUIBeanRemoteHost, with last-flag-wins ordering and a fresh
		// deployfwk logger, except that the reused bean's OMS host and port are left as stored.
		if (apiHostInputs.isRetryUsingSameInputs()
				|| apiHostInputs.isContinueIgnoringFailedHost()
				|| apiHostInputs.isContinueOnAllHosts()) {
			JNDIStatusManager mgr = null;
			try {
				mgr = JNDIStatusManager.getInstance();
			} catch (NamingException e) {				
                Logger.logS("Unable to instantiate JNDI state manager");
                throw new IllegalStateException("Unable to instantiate JNDI state manager", e);
			}
			UserInputsBean uiBean = mgr.getUIBeanFromJNDI(apiHostInputs
					.getSessionId());

			if (apiHostInputs.isRetryUsingSameInputs()) {
				Logger.logS("Retry Session");
				uiBean.setRetry(true);
				uiBean.setFixAndRetry(false);
				uiBean.setContinueAllHost(false);
				uiBean.setContinueIgnoringFailedHost(false);
			}
			if (apiHostInputs.isContinueOnAllHosts()) {
				Logger.logS("Continue on All Host Session");
				uiBean.setContinueAllHost(true);
				uiBean.setRetry(false);
				uiBean.setFixAndRetry(false);
				uiBean.setContinueIgnoringFailedHost(false);
			}
			if (apiHostInputs.isContinueIgnoringFailedHost()) {
				Logger.logS("Continue ignoring failed host Session");
				uiBean.setContinueIgnoringFailedHost(true);
				uiBean.setContinueAllHost(false);
				uiBean.setRetry(false);
				uiBean.setFixAndRetry(false);
			}

			Logger logger = LoggerFactory.getLogger(
					apiHostInputs.getSessionId(), "deployfwk");
			uiBean.setLogger(logger);
			return uiBean;
		} else {
			// This branch fills a new bean with one host group and then resolves a shiphome; the
			// steps below that depend on the deployment type need both the group and the shiphome.
			UserInputsBean uiBean = new UserInputsBean();

			if (apiHostInputs.isUpdateInputsAndRetry()) {
				Logger.logS("Update Inputs and Retry a failed Add Host Session");
				uiBean.setContinueIgnoringFailedHost(false);
				uiBean.setContinueAllHost(false);
				uiBean.setRetry(false);
				uiBean.setFixAndRetry(true);
			}

			// A null or blank id is replaced by a generated one; the chosen id then names the
			// logger, the session directories, the staging location and the clone image file.
			if (apiHostInputs.getSessionId() != null
					&& !apiHostInputs.getSessionId().trim().equals("")) {
				uiBean.setSessionId(apiHostInputs.getSessionId());
			} else {
				String generatedSessionId = ApplicationUtils
						.generateSessionId();
				Logger.logS("Generated Session Id " + generatedSessionId);
				uiBean.setSessionId(generatedSessionId);
			}

			Logger logger = LoggerFactory.getLogger(
					uiBean.getSessionId(), "deployfwk");			

			// Java UI code to create the temporary directories for the
			// deployment session
			ApplicationUtils.createSessionRootDirs(uiBean
					.getSessionId());

			List<RemoteHostsInfo> mdlList = new ArrayList<RemoteHostsInfo>();

			RemoteHostsInfo remoteHostInfo = new RemoteHostsInfo();

			remoteHostInfo.setRemoteHosts(apiHostInputs.getHosts());
			remoteHostInfo.setRemoteLocalHosts(apiHostInputs.getLocalHosts());
			remoteHostInfo.setInstallBaseDir(ApplicationUtils.getTrimmedString(apiHostInputs
					.getInstallBaseDirectory()));
			remoteHostInfo.setInstanceBaseDir(apiHostInputs
					.getInstanceDirectory());

			// The value -1 means no port was given and becomes an empty string; any other value is
			// stored as its decimal text, for example 1234 becomes "1234".
			if (apiHostInputs.getPort() == -1) {
				remoteHostInfo.setPort("");
			} else {
				remoteHostInfo.setPort(String.valueOf(apiHostInputs.getPort()));
			}
			// The local port follows the same rule, so -1 becomes "" rather than "-1".
			if (apiHostInputs.getLocalPort() == -1) {
				remoteHostInfo.setLocalPort("");
			} else {
				remoteHostInfo.setLocalPort(String.valueOf(apiHostInputs
						.getLocalPort()));
			}
			remoteHostInfo.setAdditionalParameters(ApplicationUtils.getTrimmedString(apiHostInputs
					.getAdditionalParameters()));
			//For OPC Installtions
			remoteHostInfo.setAllowOPCHostnameCheck(apiHostInputs.isAllowOPCHostnameCheck());
			remoteHostInfo
					.setPostInstallScript(ApplicationUtils.getTrimmedString(apiHostInputs
							.getPostInstallScript()));
			// Script name and arguments are derived from the trimmed script string, so they must
			// come after the trim. The Windows translation further down rewrites only the full
			// pre- and post-install paths, not these derived fields, and it leaves the pre-deploy
			// script untouched.
			remoteHostInfo.setPostInstallScriptName(ApplicationUtils
					.getScriptName(remoteHostInfo.getPostInstallScript()));
			remoteHostInfo.setPostInstallScriptArgs(ApplicationUtils
					.getScriptArgs(remoteHostInfo.getPostInstallScript()));
			remoteHostInfo.setPostInstallScriptOnOMS(apiHostInputs
					.isPostInstallScriptOnOMS());
			remoteHostInfo.setRunPostInstallScriptAsRoot(apiHostInputs
					.isRunPostInstallScriptAsRoot());

			remoteHostInfo
					.setPreInstallScript(ApplicationUtils.getTrimmedString(apiHostInputs
							.getPreInstallScript()));
			remoteHostInfo.setPreInstallScriptName(ApplicationUtils
					.getScriptName(remoteHostInfo.getPreInstallScript()));
			remoteHostInfo.setPreInstallScriptArgs(ApplicationUtils
					.getScriptArgs(remoteHostInfo.getPreInstallScript()));
			remoteHostInfo.setPreInstallScriptOnOMS(apiHostInputs
					.isPreInstallScriptOnOMS());
			remoteHostInfo.setRunPreInstallScriptAsRoot(apiHostInputs
					.isRunPreInstallScriptAsRoot());

			remoteHostInfo
					.setPreDeployScript(ApplicationUtils.getTrimmedString(apiHostInputs
							.getPreDeployScript()));
			remoteHostInfo.setPreDeployScriptName(ApplicationUtils
					.getScriptName(remoteHostInfo.getPreDeployScript()));
			remoteHostInfo.setPreDeployScriptArgs(ApplicationUtils
					.getScriptArgs(remoteHostInfo.getPreDeployScript()));
			remoteHostInfo.setPreDeployScriptOnOMS(apiHostInputs
					.isPreDeployScriptOnOMS());
			remoteHostInfo.setRunPreDeployScriptAsRoot(apiHostInputs
					.isRunPreDeployScriptAsRoot());

			// Adding support for configure forwarder
			remoteHostInfo.setConfigureForwarder(apiHostInputs
					.isConfigureHybridMode());
			// Forwarder agent and proxy port are copied only when hybrid mode is requested;
			// otherwise they keep the RemoteHostsInfo defaults.
			if (remoteHostInfo.isConfigureForwarder()) {
				// Forwarder is to be configured

				remoteHostInfo.setForwarderAgent(apiHostInputs
						.getForwarderAgent());
				remoteHostInfo.setForwarderProxyPort(apiHostInputs
						.getForwarderProxyPort());
			}

			// Windows translation runs after all path fields are set and trimmed, so it sees the
			// final values. The shared and clone branches translate their Oracle homes separately.
			if (ApplicationUtils.isPlatformWindows(apiHostInputs.getPlatformId())) {
				remoteHostInfo.setInstallBaseDir(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getInstallBaseDir()));
				remoteHostInfo.setInstanceBaseDir(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getInstanceBaseDir()));
				remoteHostInfo.setPreInstallScript(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getPreInstallScript()));
				remoteHostInfo.setPostInstallScript(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getPostInstallScript()));
				remoteHostInfo.setAdditionalParameters(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getAdditionalParameters()));
			}

			// Credential related information

			String[] installUserNamePasswordPrivateKey = ApplicationUtils
					.getUserNameFromCredReference(apiHostInputs
							.getInstallUserNamedCredentialReference());

			if (installUserNamePasswordPrivateKey != null) {
				remoteHostInfo
						.setUserName(installUserNamePasswordPrivateKey[0]);
				remoteHostInfo
						.setPassword(installUserNamePasswordPrivateKey[1]);
				remoteHostInfo
						.setPasswordToRunRootScripts(installUserNamePasswordPrivateKey[1]);
				remoteHostInfo
						.setPrivateKey(installUserNamePasswordPrivateKey[2]);
			} else {
				Logger
						.logS("Unable to retrieve credential attributes from "
								+ "named cred reference");
			}

			String installUserCredentialProfile = ApplicationUtils
					.getCredOwnerAndNameFromCredReference(apiHostInputs
							.getInstallUserNamedCredentialReference());

			if (installUserCredentialProfile != null) {
				remoteHostInfo.setCredentialProfile(installUserCredentialProfile);
			} else {
				Logger.logS("Unable to retrieve Credential Name and owner "
						+ "from named cred reference");
			}

			// runAs is taken only for non-Windows platforms. It is dropped when, after trimming,
			// it equals the root user name property; for example, runAs " admin " with the
			// property "admin" is ignored. If either value is null, runAs is stored as returned,
			// possibly null.
			if (!ApplicationUtils.isPlatformWindows(apiHostInputs.getPlatformId())) {
				
				String runAs = ApplicationUtils
						.getRunAsFromCredReference(apiHostInputs
								.getInstallUserNamedCredentialReference());
				
				String rootUserName = System
						.getProperty("oracle.sysman.prov.agentpush.rootUserName");
				
				/*
				 * The runAs should be ignored and not set if the user has set
				 * root credential itself in directroot scenario.
				 */

				if (runAs != null
						&& rootUserName != null
						&& runAs.trim().equals(rootUserName.trim())) {
					Logger.logS("Ignoring runAs since it is set to root user");
				} else {					
					remoteHostInfo.setRunAs(runAs);

				}
			}

			Logger.logS("PDP setting "
					+ ApplicationUtils.getTrimmedString(apiHostInputs.getRootCmd()));
			remoteHostInfo.setPdpCommand(ApplicationUtils.getTrimmedString(apiHostInputs
					.getRootCmd()));

			String[] rootUserNamePasswordPrivateKey = ApplicationUtils
					.getUserNameFromCredReference(apiHostInputs
							.getRootUserNamedCredentialReference());

			// Root credentials override the install password copied as the root-script password,
			// and they flag direct root use when the user matches the rootUserName property, as in
			// getUIBeanRemoteHost.
			if (rootUserNamePasswordPrivateKey != null) {
				Logger.logS("setting root credential reference");
				remoteHostInfo.setUserToRunRootScripts(rootUserNamePasswordPrivateKey[0]);
				if (remoteHostInfo.getUserToRunRootScripts() != null && remoteHostInfo.getUserToRunRootScripts().equals(System
						.getProperty("oracle.sysman.prov.agentpush.rootUserName"))) {
					logger.info("User has set the direct root credentials ");
					remoteHostInfo.setRunRootScriptsUsingRootUser(true);
				}
				remoteHostInfo
						.setPasswordToRunRootScripts(rootUserNamePasswordPrivateKey[1]);
				remoteHostInfo
						.setPrivateKeyToRunRootScripts(rootUserNamePasswordPrivateKey[2]);
			}

			String rootCredentialProfile = ApplicationUtils
					.getCredOwnerAndNameFromCredReference(apiHostInputs
							.getRootUserNamedCredentialReference());

			if (rootCredentialProfile != null) {
				remoteHostInfo.setRootCredentialProfile(rootCredentialProfile);
			} else {
				Logger
						.logS("Unable to retrieve Credential Name and owner from "
								+ "root named cred reference");
			}

			int k = 1;
			remoteHostInfo.setGroupId("group" + Integer.toString(k));

			// The shiphome resolved below supplies the agent version, platform id and platform
			// names for every deployment type at the end of this branch, even for clone and shared
			// installs.
			AgentCoreShiphomesInfo selectAgtShiphomeInfo = null;

			// Resolve the shiphome from the gold agent image, or else from
			// the software library entry for the platform
			
			if (apiHostInputs.getGoldAgentImageName() != null && !apiHostInputs.getGoldAgentImageName().trim().equals("")){
				// A non-blank gold image name takes precedence over platform id and agent version.
				// The image GUID is looked up by name, and the local store path of its archive is
				// read for shiphome info. A GoldImageOperationException is only logged, which
				// leaves the shiphome null and leads to the IllegalStateException below.
				remoteHostInfo.setGoldAgentImageName(apiHostInputs.getGoldAgentImageName());
				GoldImageManager mgr = new GoldImageManager();
				try {
					String gaiId = mgr.getGoldImageGuidFromName(apiHostInputs.getGoldAgentImageName());
					GoldAgentImage gai = mgr.getGoldAgentImage(gaiId);
					List<GoldImageArchives> archives = gai.getArchives();
					// Only the first archive in the image's list is used.
					String goldImageFileName = archives.get(0).getFileName();
					String goldImageFileLocation = mgr.getArchiveLocalStorePath(gaiId, goldImageFileName);
					SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
				    selectAgtShiphomeInfo = swlibinfo.getGoldImageShiphomeInfo(goldImageFileLocation);
				} 
				catch (GoldImageOperationException e) {					
					Logger.logS("Unable to retrieve gold image from s/w library "+ e.getMessage() );
				}
			}
			else{
			   // Without a gold image, the software library is searched by getPlatformInfo, which
			   // returns null when no shiphome matches the platform id.
			   selectAgtShiphomeInfo = DeploymentHelper.getPlatformInfo(
					apiHostInputs.getPlatformId(), apiHostInputs.getAgentVersion());
			}
			// The check applies to every deployment type, because the shiphome's version and
			// platform fields are read after the type-specific steps; a null here would otherwise
			// fail later with a NullPointerException.
			if (selectAgtShiphomeInfo == null) {
				throw new IllegalStateException("Unable to resolve the agent shiphome for platform "
						+ apiHostInputs.getPlatformId());
			}
				
				
			// Location override properties set
			if (apiHostInputs.getRemoteCacheRoot() != null
					&& !apiHostInputs.getRemoteCacheRoot().trim().equals("")) {
				// Cache roots are overridden only by non-blank inputs, so "  " leaves the
				// RemoteHostsInfo default in place.
				remoteHostInfo.setRemoteCacheRoot(apiHostInputs
						.getRemoteCacheRoot());
			}
			if (apiHostInputs.getRemoteCacheSbinRoot() != null
					&& !apiHostInputs.getRemoteCacheSbinRoot().trim().equals("")) {
				remoteHostInfo.setRemoteCacheSbinRoot(apiHostInputs
						.getRemoteCacheSbinRoot()); 
			}			
		
		   // Shared installs take their Oracle home from the master agent's target bean and skip
		   // the core/version lookup that the other types perform.
		   if (apiHostInputs.getDeploymentType().equals(
					AgentDeployInputs.DeploymentType.SHARED)) {

				uiBean.setNfsInstall(true);
				uiBean.setDeploymentType("SHARED_AGENT_INSTALL");
				uiBean.setNfsTargetBean(ApplicationUtils
						.getTargetBean(apiHostInputs.getMasterAgent()));

				// Staging is placed under the instance base directory rather than the install
				// base. For example, instance dir /inst gives /inst/ followed by the session's
				// stage location.
				remoteHostInfo.setStagingLoc(remoteHostInfo
						.getInstanceBaseDir()
						+ "/"
						+ ApplicationUtils.getStageLocation((uiBean.getSessionId())));
								
				remoteHostInfo.setOracleHomeDir(uiBean.getNfsTargetBean()
						.getOracleHome());

				// On Windows the Oracle home set just above is replaced by its translated form.
				if (ApplicationUtils.isPlatformWindows(apiHostInputs.getPlatformId())) {
					
					remoteHostInfo.setOracleHomeDir(ApplicationUtils.getTranslatedDirOrFile(uiBean
							.getNfsTargetBean().getOracleHome()));
					
				}
				
			} else {
			// Clone installs build the agent image from the source agent, so the image path points
			// into the session root instead of a software library shiphome.
			if (apiHostInputs.getDeploymentType().equals(
					AgentDeployInputs.DeploymentType.CLONE)) {

				uiBean.setCloneInstall(true);
				uiBean.setDeploymentType("CLONE_AGENT_INSTALL");

				uiBean.setCloneTargetBean(ApplicationUtils
						.getTargetBean(apiHostInputs.getSourceAgent()));

				// The image file is named after the source agent's host and the session; host h1
				// and session s1 give Agent_h1_s1.zip under the absolute session root path.
				String agentImageDir = (new File(ApplicationUtils
						.getSessionRootDir(uiBean.getSessionId())))
						.getAbsolutePath();
				String agentImageName = "Agent_" + uiBean.getCloneTargetBean().getHost()
						+ "_" + uiBean.getSessionId() + ".zip";

				remoteHostInfo.setAgentImageAbsolutePath(agentImageDir + "/"
						+ agentImageName);
				remoteHostInfo.setAgentImageName(agentImageName);
		
				String versionDir = null;
				String coreDir = null;

				if (uiBean.getCloneTargetBean().getOracleHome() != null) {

					Logger.logS("Source Agent Oracle Home  : " + uiBean.getCloneTargetBean().getOracleHome()
							+ "...");
					String sourceAgentOracleHome = uiBean.getCloneTargetBean().getOracleHome();
					if (ApplicationUtils.isPlatformWindows(apiHostInputs.getPlatformId())) {
						sourceAgentOracleHome = ApplicationUtils.getTranslatedDirOrFile(sourceAgentOracleHome);
					}
					// The last path element of the source Oracle home is split on underscores:
					// abc_xyz gives core abc and version xyz, a_b_c gives a and b, and a name
					// without an underscore leaves the version null.
					File f = new File(sourceAgentOracleHome);
					if (f != null) {
						String filename = f.getName();
						String[] splitname = filename.split("_");
						versionDir = splitname.length > 1 ? splitname[1] : null;
						Logger.logS("Clone Version :" + versionDir);
						coreDir = splitname[0];
						Logger.logS("Clone Core: " + coreDir);
					}
				}
				// If either part is null or blank, both are replaced by the coreDir and versionDir
				// system properties together, even if one part was parsed.
				if (versionDir == null || coreDir == null
						|| coreDir.trim().equals("")
						|| versionDir.trim().equals("")) {
					Logger
							.logS("Unable to get core and "
									+ " version dir from clone target bean");
					coreDir = System
							.getProperty("oracle.sysman.prov.agentpush.coreDir");
					versionDir = System
							.getProperty("oracle.sysman.prov.agentpush.versionDir");

				}				

				remoteHostInfo.setCoreDir(coreDir);
				remoteHostInfo.setVersionDir(versionDir);

				
			} else {

             // Remote agent installs are marked "same" and fresh installs "different". Near the
             // end of this method the platform flag is set to "different" for every SDK
             // deployment, replacing the value chosen here.
             if (apiHostInputs.getDeploymentType().equals(
					AgentDeployInputs.DeploymentType.REMOTEAGENT)) {
            	 uiBean.setRemoteAgentInstall(true);
            	 uiBean.setDeploymentType("REMOTE_AGENT_INSTALL");
            	 uiBean.setPlatformSameOrDifferentForHosts("same");
			} else {
				uiBean.setFreshInstall(true);
				uiBean.setDeploymentType("FRESH_AGENT_INSTALL");
				uiBean.setPlatformSameOrDifferentForHosts("different");
			}

			// For fresh and remote agent installs, the shiphome supplies the image path, the image
			// file name taken from that path, and the agent version.
			if (selectAgtShiphomeInfo !=null){
				remoteHostInfo.setAgentImageAbsolutePath(selectAgtShiphomeInfo.getFileLocation());
				remoteHostInfo.setAgentImageName(new File(remoteHostInfo.getAgentImageAbsolutePath()).getName());
				remoteHostInfo.setAgentVersion(selectAgtShiphomeInfo.getVersion());
			}
		
			// Extract the core and version dirs from the properties file
			// inside the agent image
			File tmp = new File(ApplicationUtils.getSessionRootDir(uiBean
				.getSessionId())
				+ "/"	+ "agentimage.properties");
			// A leftover agentimage.properties is removed first, so the parse below cannot read
			// contents from an earlier extraction if the unzip produces no such entry.
			if(tmp.exists()) {
	                Logger.logS("Some old agentimage.properties file exists. So deleting it ");
	                tmp.delete();
				}
			
					//now unzip the agent image and get the properties
					ApplicationUtils.unzipFile(remoteHostInfo.getAgentImageAbsolutePath(), ApplicationUtils.getSessionRootDir(uiBean.getSessionId()), "agentimage.properties");
	                	         
		            // TYPE gives the core dir and VERSION the version dir; ARUID is only logged. A
		            // null map leaves both null, so both fall back below.
		            HashMap<String, String> prop =	ApplicationUtils.parseAgentPropFile(ApplicationUtils.getSessionRootDir(uiBean.getSessionId())+"/"+"agentimage.properties");

                    
		            String coreDir = null;
		            String verDir = null;
		            if (prop !=null){	               
		            	coreDir = prop.get("TYPE");
		            	verDir = prop.get("VERSION");
		                String aruId = prop.get("ARUID");
		                Logger.logS("ARU ID "+ aruId);
		                
		            }
		             	         	
					// Unlike the clone branch, each value falls back on its own: with TYPE present
					// and VERSION blank, only the version comes from the versionDir system
					// property.
					if(coreDir == null || coreDir.trim().equals("")){
						Logger.logS("Unable to get core dir from agentimage.properties file so getting from agentpush.properties file");
						coreDir = System.getProperty("oracle.sysman.prov.agentpush.coreDir");   
					}
					
					if(verDir == null || verDir.trim().equals("")){
						Logger.logS("Unable to get version dir from agentimage.properties file so getting from agentpush.properties file");
						verDir = System.getProperty("oracle.sysman.prov.agentpush.versionDir");						
					}
		             logger.info("CORE dir"+coreDir);
		             logger.info("Version dir"+verDir); 
		            remoteHostInfo.setCoreDir(coreDir);
		            remoteHostInfo.setVersionDir(verDir);
		            
				/* Now we will delete the .properties file so the session is kept clean */
			
				File f = new File(ApplicationUtils.getSessionRootDir(uiBean.getSessionId())+"/"+"agentimage.properties");
				// The extracted file is deleted once its values are read, so the session root
				// holds no copy for later calls.
				f.delete();
		}
		
			// For clone, fresh and remote agent installs the Oracle home is the install base plus
			// core_version; for example, base /base, core c and version v give /base/c_v. Shared
			// installs keep the home set in their branch.
			remoteHostInfo.setOracleHomeDir(remoteHostInfo
					.getInstallBaseDir()
					+ "/"
					+ remoteHostInfo.getCoreDir()
					+ "_"
					+ remoteHostInfo.getVersionDir());
			// Staging for these types sits under the install base, whereas shared installs stage
			// under the instance base.
			remoteHostInfo.setStagingLoc(remoteHostInfo.getInstallBaseDir()
					+ "/"
					+ ApplicationUtils.getStageLocation(uiBean.getSessionId()));
			}

		// Every deployment type writes remote logs to a logs folder under its staging location.
		remoteHostInfo.setRemoteLogDir(remoteHostInfo.getStagingLoc()
				+ "/logs");
		// Version, platform id and platform names always come from the resolved shiphome and
		// overwrite earlier values. The platform id text must parse as an int.
		remoteHostInfo.setAgentVersion(selectAgtShiphomeInfo.getVersion());
		remoteHostInfo.setPlatformId(Integer
				.parseInt(selectAgtShiphomeInfo.getPlatformID()));

		remoteHostInfo.setPlatformDisplayName(ApplicationUtils.getTrimmedString(selectAgtShiphomeInfo
				.getPlatform()));

		remoteHostInfo.setPlatformName(ApplicationUtils.getTrimmedString(selectAgtShiphomeInfo
				.getPlatformShortName()));

		mdlList.add(remoteHostInfo);
		uiBean.setRemoteHostInfo(mdlList);

		uiBean.setDeploymentSessionName(apiHostInputs
				.getDeploymentSessionName());

		// This sets "different" for all deployment types on this path, including remote agent
		// installs.
		uiBean.setPlatformSameOrDifferentForHosts("different");

		// Temporary directories are fixed values, not taken from the inputs.
		uiBean.setUnixTmpDir("/tmp");
		uiBean.setNtTmpDir("C:/tmp");
		uiBean.setRemotePathPropertiesLoc(ApplicationUtils.getRemotePathPropertiesLoc());

		uiBean.setOmsHome(ApplicationUtils.getOracleHome());
		uiBean.setInstanceHome(ApplicationUtils.getInstanceHome());
		uiBean.setOmsHost(
						ApplicationUtils.getOMSHost());
		uiBean.setOmsHTTPSPort(
						ApplicationUtils.getOMSHTTPSPort());

		String sessRootDir = ApplicationUtils.getSessionRootDir(uiBean
				.getSessionId());
		logger.info("=====SESSION ROOT DIR :" + sessRootDir);

		// An SDK sshd port is used only when it is non-null and non-empty; otherwise the value
		// from ApplicationUtils is used.
		if (apiHostInputs.getSshdPort() != null
				&& !apiHostInputs.getSshdPort().equals("")) {
			uiBean.setSshdPort(apiHostInputs.getSshdPort());
		} else {
			uiBean.setSshdPort(ApplicationUtils.getSshdPort());
		}

		uiBean.setSessionRootDir(sessRootDir);
		uiBean.setLogger(logger);

		// SDK sessions always get this fixed return URL, whereas the page-model path copies the
		// URL from the page model.
		uiBean.setReturnUrl("goto_sdk-core-discovery-home-addTargetsManually");
		return uiBean;
		

		}
	}


	/**
	 * Method to return the Java UI bean from ADF PageModel
	 * 
	 * @return UserInputsBean with deployment inputs
	 */

	public static UserInputsBean getUIBean(String sessionId,Logger logger) {
		// Both models are read from the ADF pageFlowScope, so this method only works inside the
		// agent push page flow, where the page model must be present; its host list is iterated
		// without a null check.
		UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
		HostPlatformInfoModel hostPlatformInfoModel =(HostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
		

		UserInputsBean uiBean = new UserInputsBean();

		List<RemoteHostsInfo> mdlList = new ArrayList<RemoteHostsInfo>();

		// Each page model entry becomes one host group, so unlike the SDK paths this method can
		// produce several RemoteHostsInfo objects.
		List<RemoteHostInfoModel> pgmdlList = uiPagemodel.getRemoteHostInfo();

		uiBean.setSessionId(sessionId);

		// The counter numbers the groups from 1 in page model order.
		int i = 1;
		
		for (RemoteHostInfoModel pgmdl : pgmdlList) {
			RemoteHostsInfo remoteHostInfo = new RemoteHostsInfo();
			remoteHostInfo.setAdditionalParameters(
							ApplicationUtils.getTrimmedString(pgmdl.getAdditionalParameters()));
			remoteHostInfo.setCredentialProfile(pgmdl.getCredentialProfile());
			if (null != pgmdl.getRootcredentialProfile()){
				remoteHostInfo.setRootCredentialProfile(pgmdl.getRootcredentialProfile());
			}
			// Host fields arrive as comma-separated strings and are split into lists.
			remoteHostInfo.setRemoteHosts(ApplicationUtils.getStringList(pgmdl
					.getRemoteHosts(), ","));
			remoteHostInfo.setRemoteLocalHosts(ApplicationUtils
					.getStringList(pgmdl.getRemoteLocalHosts(), ","));
			remoteHostInfo.setInstallBaseDir(
							ApplicationUtils.getTrimmedString(pgmdl.getInstallBaseDir()));
			remoteHostInfo.setInstanceBaseDir(
							ApplicationUtils.getTrimmedString(pgmdl.getInstanceBaseDir()));
			Logger.logS("==========PORT VALUE========"+ApplicationUtils.getTrimmedString(pgmdl.getPort()));
			remoteHostInfo.setPort(
							ApplicationUtils.getTrimmedString(pgmdl.getPort()));
			remoteHostInfo.setLocalPort(
						ApplicationUtils.getTrimmedString(pgmdl.getLocalPort()));
			// The gold image name is only copied; this path performs no shiphome lookup and takes
			// the image location and version from the page model.
			remoteHostInfo.setGoldAgentImageName(ApplicationUtils.getTrimmedString(pgmdl.getGoldAgentImageName()));
			// Credential related information
			EMCredentialReference ecr1 = ApplicationUtils
					.getCredRefForCredProfile(pgmdl.getCredentialProfile());
			// The install credential reference is resolved from the profile name, and it is reused
			// below for runAs.
			String[] userNamePasswordPrivateKey = ApplicationUtils
					.getUserNameFromCredReference(ecr1);

			// As in the SDK paths, an unresolved install profile leaves the credentials unset and
			// is only logged.
			if (userNamePasswordPrivateKey != null) {
				remoteHostInfo.setUserName(userNamePasswordPrivateKey[0]);
				remoteHostInfo.setPassword(userNamePasswordPrivateKey[1]);
				remoteHostInfo.setPasswordToRunRootScripts(userNamePasswordPrivateKey[1]);
				remoteHostInfo.setPrivateKey(userNamePasswordPrivateKey[2]);
			} else {
				Logger.logS("Unable to retrieve credential attributes from "
						+ "named cred reference");
			}

			// If root cred reference is present we get the username to run
			// root scripts and also check whether directroot or sudo

			if (null != pgmdl.getRootcredentialProfile() && !"".equals(pgmdl.getRootcredentialProfile())){
				// The root credential is resolved only when a non-empty root profile exists;
				// otherwise the root-script password stays the install password set above.
				EMCredentialReference ecr2 = ApplicationUtils
				.getCredRefForCredProfile(pgmdl.getRootcredentialProfile());

				String[] rootuserNamePasswordPrivateKey = ApplicationUtils
				.getUserNameFromCredReference(ecr2);

				if (rootuserNamePasswordPrivateKey != null) {
					remoteHostInfo.setUserToRunRootScripts(rootuserNamePasswordPrivateKey[0]);
					remoteHostInfo.setPasswordToRunRootScripts(rootuserNamePasswordPrivateKey[1]);
					remoteHostInfo.setPrivateKeyToRunRootScripts(rootuserNamePasswordPrivateKey[2]);
				}

				// This check runs even when the root attributes were null, in which case the
				// root-script user is whatever RemoteHostsInfo held before. A match with the
				// rootUserName property flags direct root use.
				if (remoteHostInfo.getUserToRunRootScripts() != null && remoteHostInfo.getUserToRunRootScripts().equals(System
						.getProperty("oracle.sysman.prov.agentpush.rootUserName"))) {
					Logger.logS("User has set the direct root credentials ");
					remoteHostInfo.setRunRootScriptsUsingRootUser(true);
				}

			}

			// As in getUIBean, runAs applies only to non-Windows platforms, is read from the
			// install credential reference, and is dropped when it equals the trimmed root user
			// name.
			if (!ApplicationUtils.isPlatformWindows(
					Integer.parseInt(pgmdl.getPlatformID()))) {

				String runAs = ApplicationUtils.getRunAsFromCredReference(ecr1); 

				String rootUserName = System
				.getProperty("oracle.sysman.prov.agentpush.rootUserName");

				if (runAs != null && rootUserName != null &&
						runAs.trim().equals(rootUserName.trim())) {
					Logger.logS("Ignoring runAs since it is set to root user");
				} else {
					remoteHostInfo.setRunAs(runAs);
				}
			}

			remoteHostInfo.setPdpCommand(ApplicationUtils.getTrimmedString(pgmdl
					.getPdpCommand()));
			
			// setting pre and post install script 
			remoteHostInfo.setPreInstallScript(
							ApplicationUtils.getTrimmedString(pgmdl.getPreInstallScript()));
			remoteHostInfo.setPreInstallScriptName(ApplicationUtils
					.getScriptName(remoteHostInfo.getPreInstallScript()));
			remoteHostInfo.setPreInstallScriptArgs(ApplicationUtils
					.getScriptArgs(remoteHostInfo.getPreInstallScript()));
			remoteHostInfo.setPreInstallScriptOnOMS(pgmdl
					.isPreInstallScriptOnOMS());
			remoteHostInfo.setRunPreInstallScriptAsRoot(pgmdl
					.isRunPreInstallScriptAsRoot());

			remoteHostInfo.setPostInstallScript(
							ApplicationUtils.getTrimmedString(pgmdl.getPostInstallScript()));
			remoteHostInfo.setPostInstallScriptName(ApplicationUtils
					.getScriptName(remoteHostInfo.getPostInstallScript()));
			remoteHostInfo.setPostInstallScriptArgs(ApplicationUtils
					.getScriptArgs(remoteHostInfo.getPostInstallScript()));
			remoteHostInfo.setPostInstallScriptOnOMS(pgmdl
					.isPostInstallScriptOnOMS());
			remoteHostInfo.setRunPostInstallScriptAsRoot(pgmdl
					.isRunPostInstallScriptAsRoot());

			// Adding support for configure forwarder
			remoteHostInfo.setConfigureForwarder(pgmdl.isConfigureForwarder());
			if (pgmdl.isConfigureForwarder()) {
				// Forwarder is to be configured
				remoteHostInfo.setForwarderAgent(ApplicationUtils.getTrimmedString(pgmdl
						.getForwarderAgent()));
				remoteHostInfo.setForwarderProxyPort(ApplicationUtils.getTrimmedString(pgmdl
						.getForwarderProxyPort()));
			}

			// Windows translation follows the same rules as the SDK path: only full paths are
			// rewritten, and script names and arguments keep their untranslated forms.
			if (ApplicationUtils.isPlatformWindows(Integer.parseInt(pgmdl
					.getPlatformID()))) {
				remoteHostInfo.setInstallBaseDir(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getInstallBaseDir()));
				remoteHostInfo.setInstanceBaseDir(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getInstanceBaseDir()));
								
				remoteHostInfo.setPreInstallScript(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getPreInstallScript()));
				
				remoteHostInfo.setPostInstallScript(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getPostInstallScript()));
				
				
				remoteHostInfo.setAdditionalParameters(ApplicationUtils.getTranslatedDirOrFile(remoteHostInfo
						.getAdditionalParameters()));				
			}
			

			// The group id follows the counter, so the third page model entry becomes group3.
			remoteHostInfo.setGroupId("group" + Integer.toString(i));
			
			logger.info("====================GROUP:" +  "group" + Integer.toString(i));

			// Shared installs stage under the instance base and use the page model's Oracle home.
			// The shared target bean is set again on each loop pass with the same page model
			// value.
			if (uiPagemodel.isNfsInstall()) {

				remoteHostInfo
						.setStagingLoc(remoteHostInfo.getInstanceBaseDir()
								+ "/"
								+ ApplicationUtils.getStageLocation(sessionId));
				remoteHostInfo.setOracleHomeDir(pgmdl.getOracleHomeDir());
				if (ApplicationUtils.isPlatformWindows(Integer.parseInt(pgmdl
						.getPlatformID()))) {
					remoteHostInfo.setOracleHomeDir(ApplicationUtils.getTranslatedDirOrFile(pgmdl
							.getOracleHomeDir()));
				}

				uiBean.setNfsTargetBean(uiPagemodel.getNfsTargetBean());


			} else {
			// Clone installs use the page model's clone target bean and name the image after its
			// host and the session.
			if (uiPagemodel.isCloneInstall()) {

				uiBean.setCloneTargetBean(uiPagemodel.getCloneTargetBean());

				// The image directory comes from the page model's session id, while the file name
				// below uses the session id passed to this method.
				String agentImageDir = (new File(ApplicationUtils
						.getSessionRootDir(uiPagemodel.getSessionId())))
						.getAbsolutePath();
				String agentImageName = "Agent_" + uiBean.getCloneTargetBean().getHost()
						+ "_" + uiBean.getSessionId() + ".zip";

				remoteHostInfo.setAgentImageAbsolutePath(agentImageDir + "/"
						+ agentImageName);
				remoteHostInfo.setAgentImageName(agentImageName);

				String versionDir = null;
				String coreDir = null;

				if (uiPagemodel.getCloneTargetBean().getOracleHome() != null) {

					Logger.logS("Source Agent Oracle Home  : " + uiPagemodel.getCloneTargetBean().getOracleHome()
							+ "...");
					String sourceAgentOracleHome = uiPagemodel.getCloneTargetBean()
							.getOracleHome();
					if (ApplicationUtils.isPlatformWindows(Integer
							.parseInt(pgmdl.getPlatformID()))) {
						sourceAgentOracleHome = ApplicationUtils.getTranslatedDirOrFile(sourceAgentOracleHome);
					}
					// The same underscore split as the SDK clone path: the last element of the
					// Oracle home gives core and version, and if either is missing both fall back
					// to system properties.
					File f = new File(sourceAgentOracleHome);
					if (f != null) {
						String filename = f.getName();
						String[] splitname = filename.split("_");
						versionDir = splitname.length > 1 ? splitname[1] : null;
						Logger.logS("Clone Version :" + versionDir);
						coreDir = splitname[0];
						Logger.logS("Clone Core: " + coreDir);
					}
				}
				if (versionDir == null || coreDir == null
						|| coreDir.trim().equals("")
						|| versionDir.trim().equals("")) {
					Logger.logS("Unable to get core and "
							+ " version dir from clone target bean");
					coreDir = System
							.getProperty("oracle.sysman.prov.agentpush.coreDir");
					versionDir = System
							.getProperty("oracle.sysman.prov.agentpush.versionDir");

				}

				remoteHostInfo.setCoreDir(coreDir);
				remoteHostInfo.setVersionDir(versionDir);

			} else {

				// Fresh and remote agent images come from the location chosen in the page model
				// rather than from a software library lookup.
				remoteHostInfo.setAgentImageAbsolutePath(pgmdl
						.getAgentImageLocation());
				
				remoteHostInfo.setAgentImageName(new File(remoteHostInfo
						.getAgentImageAbsolutePath()).getName());
				remoteHostInfo.setAgentVersion(pgmdl.getAgentVersion());
				
				// Extract the core and version dirs from the properties file
				// inside the agent image
				File tmp = new File(ApplicationUtils.getSessionRootDir(sessionId)
					+ "/"	+ "agentimage.properties");
				// Any stale agentimage.properties is deleted before the unzip, so only the current
				// image's entry is parsed.
				if(tmp.exists()) {
		                Logger.logS("Some old agentimage.properties file exists. So deleting it ");
		                tmp.delete();
					}
				
				ApplicationUtils.unzipFile(remoteHostInfo
						.getAgentImageAbsolutePath(), ApplicationUtils.getSessionRootDir(sessionId), "agentimage.properties");
				
				
              
	             // As on the SDK path, TYPE and VERSION give the core and version dirs, and each
	             // falls back to its own system property when null or blank.
	             HashMap<String, String> prop =	ApplicationUtils.parseAgentPropFile(ApplicationUtils.getSessionRootDir(sessionId)+"/"+"agentimage.properties");

	             String coreDir = null;
	             String verDir = null;
	             if (prop !=null){	               
	            	 coreDir = prop.get("TYPE");
	            	 verDir = prop.get("VERSION");
	                 String aruId = prop.get("ARUID");
	                 Logger.logS("ARU ID "+ aruId);
	                
	             }
	         			
	             	         	
				if(coreDir == null || coreDir.trim().equals("")){
				Logger.logS("Unable to get core dir from agentimage.properties file so getting from agentpush.properties file");
				coreDir = System.getProperty("oracle.sysman.prov.agentpush.coreDir");                                                             
				}

				if(verDir == null || verDir.trim().equals("")){
				Logger.logS("Unable to get version dir from agentimage.properties file so getting from agentpush.properties file");
				verDir = System.getProperty("oracle.sysman.prov.agentpush.versionDir");
                }

                 Logger.logS("CORE dir"+coreDir);
                 Logger.logS("Version dir"+verDir);
	                      
				remoteHostInfo.setCoreDir(coreDir);
				remoteHostInfo.setVersionDir(verDir);
				
				/* Now we will delete the .properties file so the session is kept clean */
				
               File f = new File(ApplicationUtils.getSessionRootDir(sessionId)+"/"+"agentimage.properties");
               // The extracted file is deleted after use, leaving the session root as it was
               // before this entry.
               f.delete();
					

		                 
			}
			
			
			
			// The Oracle home for clone, fresh and remote agent groups is the install base plus
			// core_version, and staging goes under the install base; shared groups keep the values
			// set in their branch.
			remoteHostInfo.setOracleHomeDir(remoteHostInfo.getInstallBaseDir()
					+ "/"
					+ remoteHostInfo.getCoreDir()
					+ "_"
					+ remoteHostInfo.getVersionDir());
			
			
			remoteHostInfo
					.setStagingLoc(remoteHostInfo.getInstallBaseDir()
							+ "/"
							+ ApplicationUtils.getStageLocation(sessionId));
			}


			// Every group writes remote logs to a logs folder under its staging location.
			remoteHostInfo.setRemoteLogDir(remoteHostInfo
					.getStagingLoc()
					+ "/logs");
			// Version, platform id and names come from the page model for every group, replacing
			// the version set in the fresh-install branch. The platform id text must parse as an
			// int.
			remoteHostInfo.setAgentVersion(pgmdl.getAgentVersion());
			remoteHostInfo.setPlatformId(Integer.parseInt(pgmdl
					.getPlatformID()));
			remoteHostInfo.setPlatformDisplayName(ApplicationUtils.getTrimmedString(pgmdl
					.getPlatformDisplayName()));
			remoteHostInfo.setPlatformName(ApplicationUtils.getTrimmedString(pgmdl.getPlatform()));

			// The counter advances only at the end of each loop pass, after the group id has been
			// set.
			i++;

			mdlList.add(remoteHostInfo);
		}

		uiBean.setDeploymentSessionName(ApplicationUtils.getTrimmedString(uiPagemodel
				.getDeploymentSessionName()));

		uiBean.setRemoteHostInfo(mdlList);

		// Each install flag is copied only when true, so several can be set at once;
		// getDeploymentType below decides which type string they produce.
		if (uiPagemodel.isFreshInstall()) {

			uiBean.setFreshInstall(true);

		}

		if (uiPagemodel.isCloneInstall()) {

			uiBean.setCloneInstall(true);
		}

		if (uiPagemodel.isNfsInstall()) {

			uiBean.setNfsInstall(true);
		}
		
		Logger.logS("platform same :"+uiPagemodel.getPlatformSameOrDifferentForHosts());

		// Remote agent installs force "same"; other installs keep the page model's choice.
		if (uiPagemodel.isRemoteAgentInstall()) {

			uiBean.setRemoteAgentInstall(true);
			uiBean.setPlatformSameOrDifferentForHosts("same");

		} else {
			uiBean.setPlatformSameOrDifferentForHosts(uiPagemodel
					.getPlatformSameOrDifferentForHosts());

		}
		
		/* Carry over the reverse server name when one is set */
		
		Logger.logS("Inside Deployment Helper        uiPagemodel.getRevSerName()"+uiPagemodel.getRevSerName());
		// The reverse server name is copied only when it is non-null and non-empty, so the bean
		// keeps its default otherwise.
		if(uiPagemodel.getRevSerName() != null && !"".equals(uiPagemodel.getRevSerName())){
		uiBean.setRevSerName(uiPagemodel.getRevSerName());
		}

		uiBean.setDeploymentType(getDeploymentType(uiPagemodel));
		 
		uiBean.setUnixTmpDir("/tmp");
		uiBean.setNtTmpDir("C:/tmp");
		uiBean
				.setRemotePathPropertiesLoc(ApplicationUtils.getRemotePathPropertiesLoc());

		uiBean.setOmsHome(ApplicationUtils.getOracleHome());
		uiBean.setInstanceHome(ApplicationUtils.getInstanceHome());
		// Unlike the SDK paths, the OMS host and HTTPS port come from the page model.
		uiBean.setOmsHost(uiPagemodel.getOMSHost());
		uiBean.setOmsHTTPSPort(uiPagemodel.getOMSHTTPSPort());

		String sessRootDir = ApplicationUtils.getSessionRootDir(uiPagemodel
				.getSessionId());
		logger.info("=====SESSION ROOT DIR :" + sessRootDir);

		// The sshd port always comes from ApplicationUtils here; the page model does not supply
		// one.
		uiBean.setSshdPort(ApplicationUtils.getSshdPort());

		uiBean.setSessionRootDir(sessRootDir);
		uiBean.setLogger(logger);
		logger.info("FIX and RETRY SCENARIO "+uiPagemodel.isFixAndRetry());
		uiBean.setFixAndRetry(uiPagemodel.isFixAndRetry());
		uiBean.setReturnUrl(uiPagemodel.getReturnUrl());


		// On fix-and-retry, the sudo maps and the SSH-set-by-application flag are carried over
		// from the stored session so earlier checks need not be repeated. A missing stored session
		// skips this step, and a NamingException is only logged, so the bean is still returned.
		if (uiPagemodel.isFixAndRetry()) {
			try {				
				//Now we store the sudo and ssh properties in uibeans 
				Logger.logS("=====Retry or Continue Scenario ...");
				JNDIStatusManager mgr = JNDIStatusManager.getInstance();					
				//we need to get the uiBean from session id and then update it
				Logger.logS("resetJndiForInstallRetry : found js as ");
				ModelDeploySessionVo deploySession_m = mgr.getModelDeploySessionVo(uiPagemodel.getSessionId());
				if (deploySession_m != null) {
				Logger.logS("===Deploy Session is not null so retrieving old values for sudo map and ssh map");
				uiBean.setSudoBinaryExistsMap(deploySession_m.getUiBean().getSudoBinaryExistsMap());
				uiBean.setUserHasSudoPrivilegeMap(deploySession_m.getUiBean().getUserHasSudoPrivilegeMap());								
				uiBean
						.setSSHSetByApplication(deploySession_m.getUiBean().isSSHSetByApplication());
				}
			} catch (NamingException e) {					
				logger.info("Error while binding JNDIState for session ID : " + uiPagemodel.getSessionId() );
				e.printStackTrace();
			}


		}
		return uiBean;
	}

	/**
	 * Loads a properties file and copies each entry into the JVM system properties, where the
	 * lookups above read keys such as coreDir, versionDir and rootUserName.
	 */
	public static void exportEnv(String agentpushPropertiesFile) {
		Properties properties = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(agentpushPropertiesFile);
			properties.load(in);
			Enumeration names = properties.propertyNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				String val = properties.getProperty(name);
				// Existing system properties with the same name are overwritten, and entries
				// persist for the life of the JVM.
				System.setProperty(name, val);
			}
		} catch (IOException e) {
			// A missing or unreadable file is printed to standard output and nothing is set,
			// because the copy loop runs only after a successful load.
			System.out.println("Unable to load properties File");
			System.out.println(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					System.out.println(e);
				}
			}
		}
	}

	/**
	 * Later checks overwrite earlier ones, so precedence is remote agent, then shared, then clone,
	 * then fresh. For example, clone and shared both true give SHARED_AGENT_INSTALL, and no flags
	 * give an empty string.
	 */
	public static String getDeploymentType(UIPageModel uipagemodel) {
		String deploymentType = "";

		if (uipagemodel.isFreshInstall()) {
			deploymentType = "FRESH_AGENT_INSTALL";
		}
		if (uipagemodel.isCloneInstall()) {
			deploymentType = "CLONE_AGENT_INSTALL";
		}
		if (uipagemodel.isNfsInstall()) {
			deploymentType = "SHARED_AGENT_INSTALL";
		}
		if (uipagemodel.isRemoteAgentInstall()) {

			deploymentType  =  "REMOTE_AGENT_INSTALL";
		}

		Logger.logS("Deployment Type " + deploymentType);

		return deploymentType;
	}

	/**
	 * Looks up the latest agent core shiphome for the given platform in the
	 * software library.
	 * 
	 * @param platformId platform to match
	 * @param agentVersion agent version, or null/empty for the latest
	 * @return the matching shiphome info, otherwise null
	 */
	public static AgentCoreShiphomesInfo getPlatformInfo(int platformId,
			String agentVersion) {

		// Returns the first shiphome in the software library's list whose platform id matches, or
		// null when the list is null, empty or has no match.
		SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
		List<AgentCoreShiphomesInfo> agtShiphomeInfo = new ArrayList<AgentCoreShiphomesInfo>();
		AgentCoreShiphomesInfo selectAgtShiphomeInfo = null;

		// A null or empty version requests the latest shiphomes overall; otherwise only those for
		// the given version are listed.
		if (ApplicationUtils.isStringNullOrEmpty(agentVersion)) {
			agtShiphomeInfo = swlibinfo.getLatestAgentCoreShiphomes();
		} else {
			agtShiphomeInfo = swlibinfo.getLatestAgentCoreShiphomes(agentVersion);
		}

		if (agtShiphomeInfo != null && !agtShiphomeInfo.isEmpty()) {
			Logger.logS("Some images available in the sw library");
			Iterator it = agtShiphomeInfo.iterator();

			while (it.hasNext()) {
				selectAgtShiphomeInfo = (AgentCoreShiphomesInfo) it.next();

				if (selectAgtShiphomeInfo != null) {

					Logger.logS("Platform "
							+ selectAgtShiphomeInfo.getPlatform()
							+ " Platform Short Name"
							+ selectAgtShiphomeInfo.getPlatformShortName()
							+ " Platform ID : "
							+ selectAgtShiphomeInfo.getPlatformID()
							+ " Shiphome Location "
							+ selectAgtShiphomeInfo.getFileLocation()
							+ " Version " + selectAgtShiphomeInfo.getVersion());

					// Matching is by numeric platform id and stops at the first hit in list order,
					// so list order decides between duplicates. A non-numeric id would throw
					// NumberFormatException.
					if (Integer.parseInt(selectAgtShiphomeInfo.getPlatformID()) == platformId) {
						// Match found so return agent shiphome info
						Logger.logS("Platform matched "
								+ selectAgtShiphomeInfo.getPlatform());
						return selectAgtShiphomeInfo;
					}
				}
			}

		}
		// With no match this returns null.
		return null;
	}

}
