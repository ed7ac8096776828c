/*
 * Validates agent deployment requests, starts deployment sessions and reports their progress from
 * session state that JNDIStatusManager looks up by session id. execute runs validateInputs, builds
 * a UserInputsBean through DeploymentHelper, writes it to ui.xml under the session root and passes
 * the product list to a DeploymentManager, whose session id it returns. The status methods fetch
 * the session's ModelDeploySessionVo and walk its groups, their hosts and each host's three
 * phases: Initialization, RemotePrerequisteCheck and Installation. Along the way they turn failed
 * actions and prerequisite results into AgentDeployErrorInfoImpl entries through updateErrorInfo.
 * The remaining methods list agent shiphomes from the software library, run a command over SSH
 * through DeployerOps, and rebuild an AgentDeployInputsImpl from a session's stored bean.
 */
package oracle.sysman.core.agentpush.ui.sdkimpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.NamingException;

import oracle.sysman.core.agentpush.ui.datastore.AdaActionVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaDeploymentVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaGroupVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaHostVo;
import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UIAdapter;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.deployer.DeployerOps;
import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentManager;
import oracle.sysman.core.agentpush.ui.exception.CommandException;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.prereq.IPerPrereqResult;
import oracle.sysman.core.agentpush.ui.selfupdate.AgentCoreShiphomesInfo;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DBUtils;
import oracle.sysman.core.agentpush.ui.util.DeploymentHelper;
import oracle.sysman.core.agentpush.ui.view.pageModel.TargetBean;
import oracle.sysman.emInternalSDK.core.agentpush.AgentCoreShiphomesInformation;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploy;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployErrorInfo;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployException;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployInputs;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploymentResults;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploymentStatus;
import oracle.sysman.emInternalSDK.core.agentpush.SSHAuthException;
import oracle.sysman.emInternalSDK.core.agentpush.SSHCommException;
import oracle.sysman.emInternalSDK.core.agentpush.SSHCommandResult;
import oracle.sysman.emSDK.agent.auth.TMAuthSchemeType;
import oracle.sysman.emSDK.agent.auth.TMPDPOptions;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * The class holds no fields, so no call depends on an earlier one on the same instance. All state
 * comes from the inputs object, the JNDI-held session data, system properties, or helpers created
 * fresh inside each method.
 */
public class AgentDeployImpl implements AgentDeploy {

	/**
	 * Checks run in a fixed order and the first failure throws an AgentDeployException built from
	 * localized resource keys, usually as short message, a dot, then long message. The method also
	 * changes the inputs: it defaults the deployment type to FRESH and the locale to the client
	 * locale, and it adds the single host name to the host list. Because of this, a caller that
	 * reuses the same inputs sees the normalized values afterwards.
	 */
	public void validateInputs(AgentDeployInputs inputs) throws AgentDeployException {
		
		// The bypass applies only when the property trims to exactly "true". Any other value, or
		// an unset property, runs the full validation.
		String disableUiValidation = System.getProperty("oracle.sysman.prov.agentpush.disableUiValidation");
		
	  if(disableUiValidation != null && disableUiValidation.trim().equals("true"))
	  {
	  	System.out.println("User has disabled the ui validations");
	  	return;
	  }
		
		String errMsg = null;
		String errMsg1 = null;
		
		// The interface type is cast to the implementation class, so an AgentDeployInputs of any
		// other class fails here with a ClassCastException before any check runs.
		AgentDeployInputsImpl apiHostInputs = (AgentDeployInputsImpl) inputs;
		Logger.logS("DeploymentSessionName " + apiHostInputs.getDeploymentSessionName());
		Logger.logS("Host Name " + apiHostInputs.getHosts().toString());
		Logger.logS("Remote Cache root " + apiHostInputs.getRemoteCacheRoot());
		Logger.logS("Remote Cache sbin Root " + apiHostInputs.getRemoteCacheSbinRoot());
		Logger.logS("Dependency Location Override " + apiHostInputs.getDependencyLocationOverride());
		Logger.logS(" Source agents " + apiHostInputs.getSourceAgent());
		Logger.logS("getDeploymentType() " + apiHostInputs.getDeploymentType());
		
		// Retry and continue requests are checked only against the stored session's failed step
		// and failed-host count. The method then returns early, so none of the later checks or
		// defaults are applied to them.
		if (apiHostInputs.isRetryUsingSameInputs() || apiHostInputs.isContinueIgnoringFailedHost()
				|| apiHostInputs.isContinueOnAllHosts()) {
			JNDIStatusManager mgr = null;
			try {
				mgr = JNDIStatusManager.getInstance();
			} catch (NamingException e) {
				Logger.logS("Unable to instantiate JNDI state manager");
			}
			// The stored bean is found by the session id carried in the inputs. The code below
			// reads the first RemoteHostsInfo from it, so it expects a bean from a session that
			// was started through execute.
			UserInputsBean uiBean = mgr.getUIBeanFromJNDI(apiHostInputs.getSessionId());
			
			String failedStep = uiBean.getFailedStep();
			Logger
					.logS("retry type " + apiHostInputs.isRetryUsingSameInputs() + " "
							+ apiHostInputs.isContinueIgnoringFailedHost() + " " + apiHostInputs.isContinueOnAllHosts());
			Logger.logS("failed step " + failedStep + " " + uiBean.getFailedHostList().size() + " "
					+ uiBean.getRemoteHostInfo().get(0).getRemoteHosts().size());
			// A null failed step skips this whole table and leaves only the all-hosts-failed check
			// below. For example, failed step NewAgentDeployer with continue-on-all-hosts gives
			// CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR2, and with continue-ignoring-failed-host it
			// gives CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR1. Retry-using-same-inputs
			// passes for every failed step.
			if (failedStep != null) {
				if ((failedStep.equals("InitializationDeployer") && apiHostInputs.isContinueOnAllHosts()))
					throw new AgentDeployException(ApplicationUtils.getStringFromResource("CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR1",
							apiHostInputs.getLocale()));
				else if ((failedStep.equals("RemotePrereqChecker") && uiBean.isRemoteInstall() && apiHostInputs
						.isContinueOnAllHosts())) {
					throw new AgentDeployException(ApplicationUtils.getStringFromResource(
							"CONTINUE_ALL_HOST_NOT_ALLOWED_ADDREMERROR_PREREQ", apiHostInputs.getLocale()));
				} else if (failedStep.equals("NewAgentDeployer") || failedStep.equals("NFSAgentDeployer")
						|| failedStep.equals("CloneAgentDeployer") || failedStep.equals("RemoteAgentDeployer")) {
					if (apiHostInputs.isContinueOnAllHosts())
						throw new AgentDeployException(ApplicationUtils.getStringFromResource("CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR2",
								apiHostInputs.getLocale()));
					else if (apiHostInputs.isContinueIgnoringFailedHost()) {
						throw new AgentDeployException(ApplicationUtils.getStringFromResource(
								"CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR1", apiHostInputs.getLocale()));
					}
				}
			}
			// Ignoring failed hosts is rejected when nothing would remain. For example, 3 failed
			// hosts out of 3 hosts on the first platform throws. Only the first RemoteHostsInfo's
			// host count is compared, so hosts on other platforms do not enter the comparison.
			if ((uiBean.getFailedHostList().size() == uiBean.getRemoteHostInfo().get(0).getRemoteHosts().size())
					&& apiHostInputs.isContinueIgnoringFailedHost()) {
				throw new AgentDeployException(ApplicationUtils.getStringFromResource("CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR2",
						apiHostInputs.getLocale()));

			}
			return;
		}
		
		// The type must be non-null from here on, because every later branch calls equals on it.
		if(apiHostInputs.getDeploymentType()==null)
			{
				apiHostInputs.setDeploymentType(AgentDeployInputs.DeploymentType.FRESH);
			}		
		
		
		
		// The locale is filled in before the first message lookup, so every error below is
		// rendered in it.
		if(apiHostInputs.getLocale() == null)
		{
			apiHostInputs.setLocale(NLSUtil.getClientLocale());
		}

		if(ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getDeploymentSessionName()))
		{
		   errMsg = ApplicationUtils.getStringFromResource("SESSION_NAME_EMPTY_SHORT_MSG",apiHostInputs.getLocale());
		   errMsg1 = ApplicationUtils.getStringFromResource("SESSION_NAME_EMPTY_LONG_MSG",apiHostInputs.getLocale());  
		   throw new AgentDeployException(errMsg+"."+errMsg1);
		}


        // With update-inputs-and-retry set, the length and duplicate-name checks are skipped, so a
        // session name that is already in use is accepted on that path. The empty-name check above
        // still applies.
        if(! apiHostInputs.isUpdateInputsAndRetry()){
		if(ApplicationUtils.isSessionNameTooLong(apiHostInputs.getDeploymentSessionName()))
		{
			errMsg = ApplicationUtils.getStringFromResource("SESSION_NAME_MAX_LENGTH_SHORT_MSG",apiHostInputs.getLocale());
			errMsg1 = ApplicationUtils.getStringFromResource("SESSION_NAME_MAX_LENGTH_LONG_MSG",apiHostInputs.getLocale());	
			throw new AgentDeployException(errMsg+"."+errMsg1);
		}

  
		if(ApplicationUtils.isDuplicateSessionName(apiHostInputs.getDeploymentSessionName()))
		{
			errMsg = ApplicationUtils.getStringFromResource("SESSION_NAME_ALREAD_EXIST_SHORT_MSG",apiHostInputs.getLocale());
			errMsg1 = ApplicationUtils.getStringFromResource("SESSION_NAME_ALREADY_EXIST_LONG_MSG",apiHostInputs.getLocale());
			throw new AgentDeployException(errMsg+"."+errMsg1);
		}
        }
	
		
		// At least one host is needed, either the single host name or the host list. A non-empty
		// single name is added to the list below, so the list is modified in place, unless the
		// list already holds that value.
		if(ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getHostName()) && apiHostInputs.getHosts().isEmpty())
		{
		   errMsg = ApplicationUtils.getStringFromResource("HOST_NAME_EMPTY",apiHostInputs.getLocale());
		   throw new AgentDeployException(errMsg);
		}
		
		if(!ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getHostName()) && !apiHostInputs.getHosts().contains(apiHostInputs.getHostName()))
		{
		   	apiHostInputs.getHosts().add(apiHostInputs.getHostName());
		}


		String invalidHostNames = null;
		// Host-name syntax is checked only for types other than REMOTE and RELOCATELOCALTOREMOTE.
		// Every invalid name is collected before throwing, so one error lists them all; for
		// example, hosts h1, h2 and h3 with h1 and h3 invalid give "h1, h3".
		if (!(apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.REMOTE)||
				apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.RELOCATELOCALTOREMOTE))) {
			for(int i=0;i<apiHostInputs.getHosts().size();i++)
			{
				if(!ApplicationUtils.isHostNameValid(apiHostInputs.getHosts().get(i)))
				{
					if(invalidHostNames == null) invalidHostNames = apiHostInputs.getHosts().get(i);
					else
						invalidHostNames+= ", "+apiHostInputs.getHosts().get(i);
				}
			}
		}

		if(invalidHostNames != null)
		{
		   errMsg =  ApplicationUtils.getStringFromResource("HOST_NAME_INVALID_EMCLI",new String[] {invalidHostNames},apiHostInputs.getLocale());
		   throw new AgentDeployException(errMsg);
		}
		
		// Duplicates are found by comparing getUniqueHostName results, not the raw strings, so two
		// spellings that map to the same key count as duplicates. The first occurrence is kept and
		// each later one is reported under its original spelling: for hosts a, b and a2, where a2
		// maps to the same key as a, the message names "a2".
		ArrayList<String> uniquelist = new ArrayList<String>();
		String duplicateHostNames = null;
		if (!(apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.REMOTE) || apiHostInputs
				.getDeploymentType().equals(AgentDeployInputs.DeploymentType.RELOCATELOCALTOREMOTE))) {
			for (int i = 0; i < apiHostInputs.getHosts().size(); i++) {
				// first get the local host name or ip address if the host name
				// is a remote host name and ip address case
				String hostnameIPAddress = ApplicationUtils.getUniqueHostName(apiHostInputs.getHosts().get(i));
				if (!uniquelist.contains(hostnameIPAddress)) {
					uniquelist.add(hostnameIPAddress);
				} else {
					if (duplicateHostNames == null)
						duplicateHostNames = apiHostInputs.getHosts().get(i);
					else
						duplicateHostNames += ", " + apiHostInputs.getHosts().get(i);
				}
			}
		}
		
		if(duplicateHostNames != null)
		{
			errMsg =  ApplicationUtils.getStringFromResource("HOST_PLATFORM_DUPLICATE_NAMES_EMCLI",new String[] {duplicateHostNames},apiHostInputs.getLocale());
			throw new AgentDeployException(errMsg);
		}

		// Agent software not found for the platform so hosts can not be
		// contacted so throw exception
		if (ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getGoldAgentImageName())) {
			// Platform image availability is checked only when no gold agent image name is given.
			// A named gold image skips this check entirely.
			if (!ApplicationUtils.isAgentSoftwareAvailableforSelectedPlatform(apiHostInputs.getPlatformId())) {
				errMsg = ApplicationUtils.getStringFromResource("HOST_PLATFORM_IMAGE_NOT_AVAILABLE_EMCLI", apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg);
			}
		}
		Boolean isAgentSoftwareSupported = false;

		// Without an agent version, support is decided by platform id; with a version, the
		// emcli-specific check decides. The outcome is enforced only for FRESH deployments below,
		// so other types continue even when it is false.
		if (ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getAgentVersion())) {
			isAgentSoftwareSupported = ApplicationUtils.isAgentSoftwareSupported(apiHostInputs.getPlatformId());
		} else {
			isAgentSoftwareSupported = ApplicationUtils.isAgentSoftwareSupportedEmcli(apiHostInputs.getAgentVersion());
		}

		if (apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.FRESH)) {

			if (!isAgentSoftwareSupported) {
				errMsg = ApplicationUtils.getStringFromResource("AGENT_IMAGE_NOT_SUPPORTED", new String[] { "" }, apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg);
			}
		}
		// A local port of -1 means unset. A non-empty local host list therefore requires a real
		// port, and the next check rejects the reverse case of a port with no local hosts.
		if (apiHostInputs.getLocalPort() == -1 && apiHostInputs.getLocalHosts() != null
				&& apiHostInputs.getLocalHosts().size() > 0) {
			errMsg = ApplicationUtils.getStringFromResource("LOCAL_PORT_MANDATORY");
			throw new AgentDeployException(errMsg);
		}
		// a local port given without any local hosts is rejected
		if (!((apiHostInputs.getLocalHosts() != null && apiHostInputs.getLocalHosts().size() != 0)
				|| apiHostInputs.getLocalPort() == -1))
		{
			errMsg = ApplicationUtils.getStringFromResource("LOCAL_HOST_MANDATORY");
			throw new AgentDeployException(errMsg);
		}
		
		
		// For CLONE, the source agent must resolve to a TargetBean whose target name is not blank.
		// Otherwise the error names the source agent string exactly as it was given.
		if(apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.CLONE))
		{
			TargetBean sourceAgentBean = ApplicationUtils.getTargetBean(apiHostInputs.getSourceAgent());
			if(sourceAgentBean.getTargetName() == null || sourceAgentBean.getTargetName().trim().equals(""))
			{
				errMsg = ApplicationUtils.getStringFromResource("AGENT_NOT_VALID_EMCLI",new String [] {apiHostInputs.getSourceAgent()},apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg);
			}
		}
		
		
		// For SHARED, the master agent must resolve to a target. A blank Oracle home directory
		// falls back to the master agent's Oracle home, and the chosen value must then be
		// non-empty, absolute and a valid directory name for the platform.
		if(apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.SHARED))
		{

			TargetBean masterAgentBean = ApplicationUtils.getTargetBean(apiHostInputs.getMasterAgent());
			if(masterAgentBean.getTargetName() == null || masterAgentBean.getTargetName().trim().equals(""))
			{
				errMsg = ApplicationUtils.getStringFromResource("AGENT_NOT_VALID_EMCLI",new String [] {apiHostInputs.getMasterAgent()},apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg);
			}
			String oracleHomeDir = apiHostInputs.getOracleHomeDirectory();
			if(oracleHomeDir == null || oracleHomeDir.trim().equals(""))
			{
				oracleHomeDir = masterAgentBean.getOracleHome();
			}
			if(ApplicationUtils.isStringNullOrEmpty(oracleHomeDir))
			{
			   errMsg = ApplicationUtils.getStringFromResource("ORACLE_HOME_EMPTY_SHORT_MSG",apiHostInputs.getLocale());
			   errMsg1 = ApplicationUtils.getStringFromResource("ORACLE_HOME_EMPTY_LONG_MSG",apiHostInputs.getLocale());
			   throw new AgentDeployException(errMsg+"."+errMsg1);
			}
			if(!ApplicationUtils.isAbsolutePath(oracleHomeDir, apiHostInputs.getPlatformId()))
			{
			   errMsg = ApplicationUtils.getStringFromResource("ORACLE_HOME_ABS_PATH_SHORT_MSG",apiHostInputs.getLocale());
			   errMsg1 = ApplicationUtils.getStringFromResource("ORACLE_HOME_ABS_PATH_LONG_MSG",apiHostInputs.getLocale());
			   throw new AgentDeployException(errMsg+"."+errMsg1);
			}
			
			if(!ApplicationUtils.isValidDirectoryName(oracleHomeDir, apiHostInputs.getPlatformId()))
			{
				Logger.logS("Installation Base Directory is not an valid Unix style path");
				errMsg = ApplicationUtils.getStringFromResource("ORACLE_HOME_VALID_DIRECTORY_NAME_SHORT_MSG",apiHostInputs.getLocale());
				errMsg1 = ApplicationUtils.getStringFromResource("ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_MSG",apiHostInputs.getLocale());
				
				// On Windows the long message is replaced with the Windows variant. The short
				// message stays the same.
				if(ApplicationUtils.isPlatformWindows(apiHostInputs.getPlatformId()))
				{
					errMsg1 = ApplicationUtils.getStringFromResource("ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_WIN_MSG",apiHostInputs.getLocale());
				}
				
				
				throw new AgentDeployException(errMsg+"."+errMsg1);
			}
			
		}
		else if(!(apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.REMOTE) || apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.RELOCATELOCALTOREMOTE)))
		{
			// This branch covers every type other than SHARED, REMOTE and RELOCATELOCALTOREMOTE.
			// Such types need an install base directory that is non-empty, absolute and valid for
			// the platform, and it must differ from the instance directory.
			if(ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getInstallBaseDirectory()))
			{
			   errMsg = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_EMPTY_SHORT_MSG",apiHostInputs.getLocale());
			   errMsg1 = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_EMPTY_LONG_MSG",apiHostInputs.getLocale());
			   throw new AgentDeployException(errMsg+"."+errMsg1);
			}
			if(!ApplicationUtils.isAbsolutePath(apiHostInputs.getInstallBaseDirectory(), apiHostInputs.getPlatformId()))
			{
			   errMsg = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_ABS_PATH_SHORT_MSG",apiHostInputs.getLocale());
			   errMsg1 = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_ABS_PATH_LONG_MSG",apiHostInputs.getLocale());
			   throw new AgentDeployException(errMsg+"."+errMsg1);
			}
			
			// The one-element array serves as an out parameter through which isValidDirectoryName
			// reports the directory length. That length is used only to choose the error message
			// when validation fails.
			int[] dirLenArr = {0};
			if(!ApplicationUtils.isValidDirectoryName(apiHostInputs.getInstallBaseDirectory(), apiHostInputs.getPlatformId(),dirLenArr))  
			{
				errMsg = ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG",apiHostInputs.getLocale());
				
				Logger.logS("Invalid agent base dir -- short msg: " + errMsg);
				
				// The length only picks which message is shown. For example, a rejected
				// 140-character directory gets the "long directory name" message with 128 filled
				// in. A rejected 40-character directory gets the generic invalid-name message,
				// worded for Windows or for other platforms.
				int maxDirLen = 128;
				
				Logger.logS("Max allowed agent base directory length: " + maxDirLen);
				Logger.logS("agent base directory length: " + dirLenArr[0]);
				
				if(ApplicationUtils.isPlatformWindows(apiHostInputs.getPlatformId()))
				{
					errMsg1 = 
					 dirLenArr[0]>maxDirLen ? 
							 ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_LONG_DIRECTORY_NAME_LONG_WIN_MSG",new String[]{String.valueOf(maxDirLen)},apiHostInputs.getLocale())
					 : ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG", apiHostInputs.getLocale());
				}
				else
				{
					errMsg1 =
					  dirLenArr[0]>maxDirLen? ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_LONG_DIRECTORY_NAME_LONG_MSG",new String[]{String.valueOf(maxDirLen)},apiHostInputs.getLocale())
					 : ApplicationUtils.getStringFromResource("INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_MSG",apiHostInputs.getLocale());
				}
				
				Logger.logS("Invalid agent base dir -- long msg: " + errMsg1);
				
				throw new AgentDeployException(errMsg+"."+errMsg1);
			}
			// The same-path comparison runs before the instance directory's own empty and
			// absolute-path checks below. A blank instance directory is therefore compared here
			// first.
			if(ApplicationUtils.isFilePathSame(apiHostInputs.getInstanceDirectory(), apiHostInputs.getInstallBaseDirectory()))
			{
				 errMsg = ApplicationUtils.getStringFromResource("INSTANCE_DIR_SAME_AS_INSTALL_DIR_SHORT_MSG",apiHostInputs.getLocale());
				 errMsg1 = ApplicationUtils.getStringFromResource("INSTANCE_DIR_SAME_AS_INSTALL_DIR_LONG_MSG",apiHostInputs.getLocale());
				 throw new AgentDeployException(errMsg+"."+errMsg1);
			}
		}
		
		
		// Everything up to the end of this block applies only to types other than REMOTE and
		// RELOCATELOCALTOREMOTE. It covers the instance directory, install-user and root
		// credentials, the agent port, hybrid-mode forwarder settings and scripts located on the
		// OMS.
		if(!(apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.REMOTE)||apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.RELOCATELOCALTOREMOTE)))
		{
		if(ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getInstanceDirectory()))
		{
		   errMsg = ApplicationUtils.getStringFromResource("INSTANCE_DIR_EMPTY_SHORT_MSG",apiHostInputs.getLocale());
		   errMsg1 = ApplicationUtils.getStringFromResource("INSTANCE_DIR_EMPTY_LONG_MSG",apiHostInputs.getLocale());
		   throw new AgentDeployException(errMsg+"."+errMsg1);
		}
		if(!ApplicationUtils.isAbsolutePath(apiHostInputs.getInstanceDirectory(), apiHostInputs.getPlatformId()))
		{
		   errMsg = ApplicationUtils.getStringFromResource("INSTANCE_DIR_ABS_PATH_SHORT_MSG",apiHostInputs.getLocale());
		   errMsg1 = ApplicationUtils.getStringFromResource("INSTANCE_DIR_ABS_PATH_LONG_MSG",apiHostInputs.getLocale());
		   throw new AgentDeployException(errMsg+"."+errMsg1);
		}
		if(!ApplicationUtils.isValidDirectoryName(apiHostInputs.getInstanceDirectory(), apiHostInputs.getPlatformId()))
		{
			errMsg = ApplicationUtils.getStringFromResource("INSTANCE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG",apiHostInputs.getLocale());
			errMsg1 = ApplicationUtils.getStringFromResource("INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_MSG",apiHostInputs.getLocale());
			
			if(ApplicationUtils.isPlatformWindows(apiHostInputs.getPlatformId()))
			{
				errMsg1 = ApplicationUtils.getStringFromResource("INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG",apiHostInputs.getLocale());
			}
			
			throw new AgentDeployException(errMsg+"."+errMsg1);
		}
		
		
		// The root user name comes from a system property, and the credential and run-as values
		// below are compared against it with equals. If the property is unset, no value ever
		// matches it.
		String rootUserName = System.getProperty("oracle.sysman.prov.agentpush.rootUserName");
		String runAs = ApplicationUtils.getRunAsFromCredReference(apiHostInputs.getInstallUserNamedCredentialReference());
		
		// The first array element is taken as the user name. A null array leaves userName null,
		// which makes the install-user-is-root check below false.
		String[] userNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(apiHostInputs.getInstallUserNamedCredentialReference());
		String userName = null;
		if(userNamePasswordPrivateKey != null)
		{
			Logger.logS("length us >>" + userNamePasswordPrivateKey.length);
			userName = userNamePasswordPrivateKey[0];
		}	
		Logger.logS("User Name "+ userName + " Run As " + runAs);
		// A run-as user other than the root user needs a privilege delegation command. For
		// example, run-as set to a non-root account with an empty root command throws
		// PDP_NOT_SPECIFIED, while an empty run-as passes this check.
		if((ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getRootCmd()))&&
		   (!ApplicationUtils.isStringNullOrEmpty(runAs)) &&
		   (!runAs.trim().equals(rootUserName)))
		   {	
			   errMsg = ApplicationUtils.getStringFromResource("PDP_NOT_SPECIFIED_SHORT_MSG",apiHostInputs.getLocale());
			   errMsg1 = ApplicationUtils.getStringFromResource("PDP_NOT_SPECIFIED_LONG_MSG",apiHostInputs.getLocale());
			   throw new AgentDeployException(errMsg+"."+errMsg1);
		   }
		// Logging in directly as the root user is rejected when run-as is empty or is also the
		// root user. By operator precedence the right-hand side reads "run-as empty, or run-as
		// non-empty and equal to the root user".
		if( (userName != null && userName.trim().equals(rootUserName)) && 
				((ApplicationUtils.isStringNullOrEmpty(runAs)) || (!ApplicationUtils.isStringNullOrEmpty(runAs)) && runAs.trim().equals(rootUserName)))
		{
			errMsg = ApplicationUtils.getStringFromResource("USERNAME_SET_TO_ROOT_SHORT_MSG",apiHostInputs.getLocale());
			errMsg1 = ApplicationUtils.getStringFromResource("USERNAME_SET_TO_ROOT_LONG_MSG",apiHostInputs.getLocale());
			throw new AgentDeployException(errMsg+"."+errMsg1);
		}
		
		Logger.logS("isConfigureHybridMode is : " + apiHostInputs.isConfigureHybridMode());
		
		// In hybrid mode a non-empty run-as must be the root user. These two message lookups pass
		// no locale, unlike most of the others.
		if(apiHostInputs.isConfigureHybridMode () && (!ApplicationUtils.isStringNullOrEmpty(runAs)) && (!runAs.trim().equals(rootUserName)))
		{
			errMsg = ApplicationUtils.getStringFromResource("RUNAS_NOT_SET_TO_ROOT_SHORT_MSG");
			errMsg1 = ApplicationUtils.getStringFromResource("RUNAS_NOT_SET_TO_ROOT_LONG_MSG");
			throw new AgentDeployException(errMsg+"."+errMsg1);
		}
		
		// On Windows platforms neither a root command nor a root credential reference may be
		// given, whatever the run-as settings are.
		if(ApplicationUtils.isPlatformWindows(apiHostInputs.getPlatformId()))
		{
			if((apiHostInputs.getRootCmd() != null) && (!apiHostInputs.getRootCmd().trim().equals("")))
			{
				errMsg = ApplicationUtils.getStringFromResource("PDP_ERROR_ON_WINDOWS",apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg); 
			}
			if((apiHostInputs.getRootUserNamedCredentialReference() != null))
			{
				errMsg = ApplicationUtils.getStringFromResource("ROOT_CREDENTIALS_NOT_ALLOWED_ON_WINDOWS",apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg); 
			}
		}
		
		// A root credential whose run-as is set must run as the root user. A null run-as passes
		// here, unlike the remote branch further down.
		if(apiHostInputs.getRootUserNamedCredentialReference() != null)
		{
			String runAsRoot = ApplicationUtils.getRunAsFromCredReference(apiHostInputs.getRootUserNamedCredentialReference());
			Logger.logS("Root User Name "+rootUserName+ " Run As " + runAsRoot);
			if((runAsRoot != null) && (!runAsRoot.trim().equals(rootUserName)))
			{
				errMsg = ApplicationUtils.getStringFromResource("ROOT_CREDENTIALS_RUNAS_NOT_ROOT",new String[]{runAsRoot},apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg);
			}
		}
		
		// A port of -1 is treated as unset and skipped. Any other value is converted to text and
		// range-checked by isValidPort, and a NumberFormatException from that check is reported as
		// a not-a-number error.
		if(apiHostInputs.getPort() != -1)
		{
			try
			{
			 	if(!ApplicationUtils.isValidPort(String.valueOf(apiHostInputs.getPort())))
				{
					errMsg = ApplicationUtils.getStringFromResource("PORT_RANGE_SHORT_MSG",apiHostInputs.getLocale());
					errMsg1 = ApplicationUtils.getStringFromResource("PORT_RANGE_LONG_MSG",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg+"."+errMsg1);
				}
			}
			catch(NumberFormatException n)
			{
				errMsg = ApplicationUtils.getStringFromResource("PORT_NOT_NUMBER_SHORT_MSG",apiHostInputs.getLocale());
				errMsg1 = ApplicationUtils.getStringFromResource("PORT_NOT_NUMBER_LONG_MSG",apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg+"."+errMsg1);
			}
		}
		
		
		// Hybrid mode requires a forwarder agent. A non-null forwarder proxy port is validated
		// like the agent port, then the forwarder must pass the database validity check and its
		// availability status lookup.
		if(apiHostInputs.isConfigureHybridMode())
		{
			if (ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getForwarderAgent()))
			{
				errMsg = ApplicationUtils.getStringFromResource("FORWARDER_AGENT_NOT_SPECIFIED",apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg);
			}
			else if (apiHostInputs.getForwarderProxyPort() != null)
			{
				try
				{
					if (!ApplicationUtils.isValidPort(apiHostInputs.getForwarderProxyPort()))
					{
						errMsg = ApplicationUtils.getStringFromResource("FORWARDER_PROXY_PORT_RANGE_SHORT_MSG",apiHostInputs.getLocale());
						errMsg1 = ApplicationUtils.getStringFromResource("PORT_RANGE_LONG_MSG",apiHostInputs.getLocale());
						throw new AgentDeployException(errMsg + "." + errMsg1);
					}
				} 
				catch (NumberFormatException n)
				{
					errMsg = ApplicationUtils.getStringFromResource("FORWARDER_PROXY_PORT_NOT_NUMBER_SHORT_MSG",apiHostInputs.getLocale());
					errMsg1 = ApplicationUtils.getStringFromResource("PORT_NOT_NUMBER_LONG_MSG",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg + "." + errMsg1);
				}
			}
			
			DBUtils db = new DBUtils();
			if (!db.isValidForwarderAgent(apiHostInputs.getForwarderAgent()))
			{
				errMsg = ApplicationUtils.getStringFromResource("FORWARDER_AGENT_NOT_VALID",new String [] {apiHostInputs.getForwarderAgent()},apiHostInputs.getLocale());
				throw new AgentDeployException(errMsg);
			}
			else
			{
				db = new DBUtils();

				// The status is looked up for target type "oracle_emd". A null status passes, and
				// any non-null status other than "1" after trimming throws FORWARDER_AGENT_DOWN.
				String status = db.getTargetAvailabilityStatus(apiHostInputs.getForwarderAgent(), "oracle_emd");

				if (status != null && !status.trim().equals("1")) {
					errMsg = ApplicationUtils.getStringFromResource("FORWARDER_AGENT_DOWN_SHORT_MSG",apiHostInputs.getLocale());
					errMsg1 = ApplicationUtils.getStringFromResource("FORWARDER_AGENT_DOWN_LONG_MSG",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg + "." + errMsg1);
				}
			}
		}

		// Pre- and post-install scripts are checked only when flagged as being on the OMS. The
		// script path comes from getScriptName and is tested for existence and then readability on
		// this process's local file system; scripts not on the OMS are not checked here.
		if(!ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getPreInstallScript()))
		{
			if(apiHostInputs.isPreInstallScriptOnOMS())
			{
				String scriptName = ApplicationUtils.getScriptName(apiHostInputs.getPreInstallScript());
				File f = new File(scriptName);
				if(!f.exists())
				{
					errMsg = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG",apiHostInputs.getLocale());
					errMsg1 = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_EXIST_LONG_MSG",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg+"."+errMsg1);
				}
				if(!f.canRead())
				{
					errMsg = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG",apiHostInputs.getLocale());
					errMsg1 = ApplicationUtils.getStringFromResource("PREINSTALL_SCRIPT_NOT_READABLE_LONG_MSG",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg+"."+errMsg1);
				}
				Logger.logS("PreInstall Script "+ scriptName+ " exist and readable on the OMS");
			}
		}
		if(!ApplicationUtils.isStringNullOrEmpty(apiHostInputs.getPostInstallScript()))
		{
			if(apiHostInputs.isPostInstallScriptOnOMS())
			{
				String scriptName = ApplicationUtils.getScriptName(apiHostInputs.getPostInstallScript());
				File f = new File(scriptName);
				if(!f.exists())
				{
					errMsg = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG",apiHostInputs.getLocale());
					errMsg1 = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_EXIST_LONG_MSG",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg+"."+errMsg1);
				}
				if(!f.canRead())
				{
					errMsg = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG",apiHostInputs.getLocale());
					errMsg1 = ApplicationUtils.getStringFromResource("POSTINSTALL_SCRIPT_NOT_READABLE_LONG_MSG",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg+"."+errMsg1);
				}
				Logger.logS("PostInstall Script "+ scriptName+ " is readable on the OMS");
			}
		}		
		
		
		}	
		
		// For REMOTE and RELOCATELOCALTOREMOTE, the install credential must neither be the root
		// user nor run as the root user. A root credential, if given, must be the root user or run
		// as it, and a root command is required when its user is not the root user.
		if(apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.REMOTE)|| apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.RELOCATELOCALTOREMOTE))
		{	
			String rootUserName = System.getProperty("oracle.sysman.prov.agentpush.rootUserName");
			if(apiHostInputs.getInstallUserNamedCredentialReference() != null)
			{
			  String runAsRootForMonUser = ApplicationUtils.getRunAsFromCredReference(apiHostInputs.getInstallUserNamedCredentialReference());
			  boolean isInstallUserRoot = false;
			  String[] rootUserNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(apiHostInputs.getInstallUserNamedCredentialReference());
			  if(rootUserNamePasswordPrivateKey != null && rootUserNamePasswordPrivateKey[0] != null && rootUserNamePasswordPrivateKey[0].equals(rootUserName))
					   isInstallUserRoot = true;
			  if((runAsRootForMonUser != null && runAsRootForMonUser.trim().equals(rootUserName))|| isInstallUserRoot)
			  {
					errMsg = ApplicationUtils.getStringFromResource("MON_CREDENTIALS_RUNAS_ROOT",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg);
			  }
			
		    }
			
			if(apiHostInputs.getRootUserNamedCredentialReference() != null)
			{
				
				String runAsRoot = ApplicationUtils.getRunAsFromCredReference(apiHostInputs.getRootUserNamedCredentialReference());
				
			    boolean isRoot = false;
				
				
				String[] rootUserNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(apiHostInputs.getRootUserNamedCredentialReference());
			    if(rootUserNamePasswordPrivateKey != null && rootUserNamePasswordPrivateKey[0] != null && rootUserNamePasswordPrivateKey[0].equals(rootUserName))
			    	isRoot = true;
				
				// A root credential whose user is not the root user needs a run-as equal to the
				// root user. For example, user "admin" with run-as null throws here. User "admin"
				// with run-as equal to the root user passes this check but then needs a non-empty
				// root command on the next one.
				if(!isRoot && (runAsRoot == null || ((runAsRoot != null) && (!runAsRoot.trim().equals(rootUserName)))))
				{
					errMsg = ApplicationUtils.getStringFromResource("ROOT_CREDENTIALS_RUNAS_NOT_ROOT",new String[]{runAsRoot},apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg);
				}
				if( ! isRoot && (apiHostInputs.getRootCmd() == null || ((apiHostInputs.getRootCmd() != null) && apiHostInputs.getRootCmd().equals(""))))
				{
					errMsg = ApplicationUtils.getStringFromResource("PDP_MANDATORY_IF_NOT_ROOT",apiHostInputs.getLocale());
					throw new AgentDeployException(errMsg);
				}
				
				
			}	
			
		}
		Logger.logS("Validation Completed");
	}
	
	/**
	 * Environment setup and validation run before the bean is built, so any failed check stops the
	 * deployment before ui.xml is written. The bean is stored under the session root before the
	 * DeploymentManager runs the products.
	 */
	public String execute(AgentDeployInputs inputs) throws AgentDeployException {
		ApplicationUtils.waitForTwoSeconds();
		ApplicationUtils.exportEnv();
		AgentDeployInputsImpl apiHostInputs = (AgentDeployInputsImpl) inputs;
		
		validateInputs(inputs);
		
		UserInputsBean uiBean = null;

		// The null check matters because the retry path in validateInputs returns before the type
		// is defaulted. A null type therefore builds the bean with getUIBean.
		if(apiHostInputs.getDeploymentType()!=null&&(apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.REMOTE)||apiHostInputs.getDeploymentType().equals(AgentDeployInputs.DeploymentType.RELOCATELOCALTOREMOTE)))
		{
			uiBean = DeploymentHelper.getUIBeanRemoteHost(inputs);
		}
		else
		{
			uiBean = DeploymentHelper.getUIBean(inputs);
		}
		// The product list is derived from the bean before it is stored, and the same bean is then
		// passed to the DeploymentManager with that list.
		String[] products = ApplicationUtils.getProductsToExecute(uiBean);
		UIAdapter uiAdpt = new UIAdapter(uiBean);
		uiAdpt.storeUserInputsBean(uiBean.getSessionRootDir() + File.separator + "ui.xml");
		// The manager is built from the ORACLE_HOME system property, the bean's session id and
		// that session's root directory. The id returned to the caller is the one the manager
		// reports after running.
		DeploymentManager deploymentManager_m = new DeploymentManager(System.getProperty("ORACLE_HOME"), uiBean.getSessionId(), ApplicationUtils.getSessionRootDir(uiBean.getSessionId()));
		deploymentManager_m.execute(products, uiBean);

		return deploymentManager_m.getSessionID_m();
	}

	/**
	 * Only the first group and that group's first host, in iteration order, are looked at. The
	 * result is null when the session, its groups or the first group's hosts are missing or empty,
	 * even if later groups hold hosts.
	 */
	public AdaHostVo getFirstHostVo(ModelDeploySessionVo deploySessionVo) throws AgentDeployException
	{
		 AdaHostVo host = null;
		 AdaHostVo firstHost = null;
		 
		 
		if(deploySessionVo == null)
		{
			System.out.println("DEP VO is null");
			return firstHost;
		}
		
		Collection<AdaGroupVo> groups = deploySessionVo.getAllgroups();
		if(groups == null || groups.size() == 0)
		{
			System.out.println("Groups is null");
			return firstHost;
		}
		 AdaGroupVo group = null; 
		Map<String,AdaHostVo> hosts = null;
		Iterator iterator = groups.iterator();
		if (iterator.hasNext()) {
			 group = (AdaGroupVo) iterator.next();
			 System.out.println("Group "+ group.getGroupID());
			 hosts = group.getHosts();
			
		}
		
		if(hosts == null || hosts.size() == 0)
		{
			System.out.println("Hosts is null");
			return firstHost;
		}
		
		Collection<AdaHostVo> hostCollection = hosts.values();
		Iterator iterator1 = hostCollection.iterator();
		if (iterator1.hasNext()) {
			host = (AdaHostVo) iterator1.next();
			System.out.println("Host " + host.getHostname());
			firstHost = host;
		}
						
		return firstHost;
	}

	/**
	 * Every call records key as the failed step, even when no entries end up being added. Action
	 * entries are built, filtered and sorted, and for the prerequisite phase the per-prerequisite
	 * results are appended after them unsorted. The finished list then either extends or replaces
	 * the results' error details, depending on updateAllSteps.
	 */
	public void updateErrorInfo(AgentDeploymentResultsImpl agtResults, String key, AdaDeploymentVo depVo,
			boolean updateAllSteps) {
		Iterator depIterator = depVo.getActions().keySet().iterator();
		String actionKey = null;
		AgentDeployErrorInfoImpl e = null;
		AdaActionVo actionVo = null;
		List<AgentDeployErrorInfo> errorDetails = new ArrayList<AgentDeployErrorInfo>();
		List<AgentDeployErrorInfoImpl> errorDetailstmp = new ArrayList<AgentDeployErrorInfoImpl>();

		agtResults.setFailedStep(key);
		while (depIterator.hasNext()) {
			actionKey = (String) depIterator.next();
			actionVo = depVo.getActions().get(actionKey);
			// With updateAllSteps false only FAILED actions are kept; with it true every action is
			// considered. The RemotePrerequisteCheck phase is the exception and still drops passed
			// actions, as the next check shows.
			if ((!updateAllSteps) && (!actionVo.getStatus().equals("FAILED"))) {
				continue;
			}
			
			if(key.equals("RemotePrerequisteCheck") && (!actionVo.getStatus().equals("FAILED")))
			{
				Logger.logS("Not updating remote prereq action since it has passed");
				continue;
			}
			
			
			e = new AgentDeployErrorInfoImpl();
			e.setDeploymentPhaseId(key);
			e.setDescription(actionVo.getActionDescription());
			e.setCause(actionVo.getErrorStream());
			e.setError(actionVo.getProblem());
			e.setRecommendation(actionVo.getRecommendation());
			e.setStatus(actionVo.getStatus());
			e.setOrder(actionVo.getOrder());
			// An action is kept only when its error stream, problem and recommendation are all
			// non-null. A FAILED action missing any of these three is dropped.
			if ((actionVo.getErrorStream() != null) && (actionVo.getProblem() != null)
					&& (actionVo.getRecommendation() != null)) {
				 errorDetailstmp.add(e);
			}
		}
		
		// Collections.sort uses AgentDeployErrorInfoImpl's own ordering, and only the action
		// entries are sorted. Prerequisite entries are added afterwards in the order the result
		// list gives.
		Collections.sort(errorDetailstmp);
		
		errorDetails.addAll(errorDetailstmp);

		if (key.equals("RemotePrerequisteCheck")) {
			List<IPerPrereqResult> prereqResult = null;

			// Prerequisite results are read from the generic object map under
			// "PrereqResult_RemotePrereqCheck" and cast without a check. A missing entry simply
			// adds no prerequisite rows.
			if (depVo.getGenericObjectMap() != null)
				prereqResult = (List<IPerPrereqResult>) depVo.getGenericObjectMap().get(
						"PrereqResult_RemotePrereqCheck");
			else {
				Logger.logS("---getPrereqList:depVo.getGenericObjMap() is null");
			}

			if (prereqResult != null) {
				for (IPerPrereqResult perPrereqResult : prereqResult) {
					// With updateAllSteps false, only WARNING and FAILED prerequisite results are
					// reported. With it true, a result with a null status is reported without
					// problem details.
					if ((!updateAllSteps)
							&& ((perPrereqResult.getStatus() == null) || ((!perPrereqResult.getStatus().equals(
									"WARNING")) && (!perPrereqResult.getStatus().equals("FAILED"))))) {
						continue;
					}

					e = new AgentDeployErrorInfoImpl();
					e.setDeploymentPhaseId(key);
					e.setDescription(perPrereqResult.getPrereqDisplayName());
					e.setStatus(perPrereqResult.getStatus());

					// Recommendation, cause and problem are copied only for WARNING and FAILED
					// results. Other results reported in all-steps mode carry just a description
					// and a status.
					if (perPrereqResult.getStatus() != null && (perPrereqResult.getStatus().equals("WARNING") || perPrereqResult.getStatus().equals("FAILED"))) {
						e.setRecommendation(perPrereqResult.getRecommendation());
						e.setCause(perPrereqResult.getResultText());
						e.setError(perPrereqResult.getProblem());
					}
					errorDetails.add(e);
				}
			}

		}

		// In all-steps mode an existing list is extended, so successive phases accumulate their
		// entries. Otherwise the list is replaced. With updateAllSteps false, if Initialization
		// and Installation both fail, only Installation's entries remain, and the failed step also
		// ends up as the last key passed.
		if (updateAllSteps && (agtResults.getErrorDetails() != null)) {
			agtResults.getErrorDetails().addAll(errorDetails);
		} else {
			agtResults.setErrorDetails(errorDetails);
		}

	}
	
	/**
	 * This overload reports failed actions only, and it replaces rather than extends the existing
	 * error details.
	 */
	public void updateErrorInfo(AgentDeploymentResultsImpl agtResults, String key, AdaDeploymentVo depVo)
	{
		updateErrorInfo(agtResults, key, depVo, false);
	}
			
	/**
	 * Maps one phase to an overall result. A missing phase or a null status gives NOT_EXECUTED,
	 * PASSED and IN_PROGRESS map directly, and FAILED or WARNING both give FAILED with error
	 * details filled in. Any other status string falls through and stays NOT_EXECUTED.
	 */
	public AgentDeploymentResultsImpl getDepVoStatus(Map<String,AdaDeploymentVo> depVos, String key)
	{
		AgentDeploymentResultsImpl agtResults = new AgentDeploymentResultsImpl();
		
		agtResults.setAgentDeploymentStatus(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_NOT_EXECUTED);

		AdaDeploymentVo depVo = depVos.get(key);
		if (depVo == null || depVo.getStatus() == null) 
			return agtResults;
		
		if (depVo.getStatus().equals("PASSED")) 
		{
						
				System.out.println(key + " " + "PASSED");
				agtResults.setAgentDeploymentStatus(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_PASSED);
				return agtResults;
		} 
		else if (depVo.getStatus().equals("IN_PROGRESS")) 
		{
				System.out.println(key + " " + "IN_PROGRESS");
				agtResults.setAgentDeploymentStatus(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_IN_PROGRESS);						
				return agtResults;
		}
		else if (depVo.getStatus().equals("FAILED") || depVo.getStatus().equals("WARNING"))
		{
				System.out.println(key + " " + "FAILED" + " or "+"WARNING");						
				agtResults.setAgentDeploymentStatus(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_FAILED);						
				updateErrorInfo(agtResults,key,depVo);
				return agtResults;

		}
		
		return agtResults;
	}
	
	/**
	 * Covers every host, keeping error details only for failed or warning phases.
	 */
	public AgentDeploymentStatus getDeploymentStatus(String sessionId) throws AgentDeployException
	{		
		return getDeploymentStatus(sessionId, null, false);						
	}
	
	/**
	 * Narrows the report to one host and includes all steps. A null or blank host name still
	 * reports every host, but keeps the all-steps detail.
	 */
	public AgentDeploymentStatus getDeploymentStatus(String sessionId, String hostName) throws AgentDeployException
	{
	    return getDeploymentStatus(sessionId, hostName, true); 	
	}
	
	/**
	 * Reports true when no session object is found for the id, so an unknown id reads as ended. A
	 * lookup failure is thrown as "Invalid Session Id".
	 */
	public boolean isAgentDeploymentSessionEnded(String sessionId) throws AgentDeployException{
		
		ModelDeploySessionVo deploySessionVo = null;
		boolean sessionEnded=true;
		
		try {
			JNDIStatusManager jsm = JNDIStatusManager.getInstance();
			deploySessionVo = jsm.getModelDeploySessionVo(sessionId);
		} catch (NamingException e) {
			throw new AgentDeployException("Invalid Session Id");
		}

		
		if (deploySessionVo != null) {
			sessionEnded = deploySessionVo.sessionEnded();
		}

		return sessionEnded;
	}
	
	/**
	 * Builds one results entry for each host that matches the filter, across all groups. Each
	 * entry carries the three phase statuses and log locations, plus error details. A missing
	 * session or empty groups yield a status object with no results and no overall status set.
	 */
	public AgentDeploymentStatus getDeploymentStatus(String sessionId,String selectedHostName, boolean updateAllSteps) throws AgentDeployException {

		Logger.logS("Inside getStatusAllHosts " + sessionId);

		AgentDeploymentStatusImpl agentDeploymentStatus = new AgentDeploymentStatusImpl();

		ModelDeploySessionVo deploySessionVo = null;

		try {
			JNDIStatusManager jsm = JNDIStatusManager.getInstance();
			deploySessionVo = jsm.getModelDeploySessionVo(sessionId);
		} catch (NamingException e) {
			Logger.logS("@@@@@NamingException caught in populateCurrentSessionData" + e);
			throw new AgentDeployException("Invalid Session Id");
		}

		if (deploySessionVo == null) {
			Logger.logS("DEP VO is null");
			return agentDeploymentStatus;
		}

		Collection<AdaGroupVo> groups = deploySessionVo.getAllgroups();
		if (groups == null || groups.size() == 0) {
			Logger.logS("Groups is null");
			return agentDeploymentStatus;
		}

		AdaHostVo host = null;
		AdaGroupVo group = null;
		Map<String, AdaHostVo> hosts = null;
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			group = (AdaGroupVo) iterator.next();
			Logger.logS("Group " + group.getGroupID());
			hosts = group.getHosts();
			if (hosts == null || hosts.size() == 0) {
				System.out.println("Hosts is null");
				continue;
			}
			Collection<AdaHostVo> hostCollection = hosts.values();
			for (Iterator iterator1 = hostCollection.iterator(); iterator1.hasNext();) {
				host = (AdaHostVo) iterator1.next();
				// Host names are matched case-insensitively. A null or blank selection keeps every
				// host.
				if(selectedHostName != null && !selectedHostName.trim().equals(""))
				{
					if(!(host.getHostname()).equalsIgnoreCase(selectedHostName))
						continue;
				}
				
				Logger.logS("Host " + host.getHostname());
				AgentDeploymentResultsImpl agentDeploymentResults = new AgentDeploymentResultsImpl();
				agentDeploymentResults.setHost(host.getHostname());
				agentDeploymentResults.setPlatform(group.getPlatformDisplayName());
				// Each phase starts as NOT_EXECUTED, so a host without deployments, or without a
				// given phase, reports that phase as not executed.
				agentDeploymentResults
						.setInitializationStatus("NOT_EXECUTED");
				agentDeploymentResults
						.setRemotePrereqStatus("NOT_EXECUTED");
				agentDeploymentResults.setInstallStatus("NOT_EXECUTED");
				Map<String, AdaDeploymentVo> depVos = host.getDeployments();
				if (depVos != null) {
				AdaDeploymentVo depVo = depVos.get("Initialization");
				if (depVo != null && depVo.getStatus() != null) {
					agentDeploymentResults.setInitializationStatus(depVo.getStatus());
					agentDeploymentResults.setInitializationLogLocation(depVo.getLogLocation());
					if ((updateAllSteps) || depVo.getStatus().equals("FAILED")
							|| depVo.getStatus().equals("WARNING")) {
						updateErrorInfo(agentDeploymentResults, "Initialization", depVo, updateAllSteps);

					}
				}
				// Phases are processed in order, and each FAILED or WARNING phase replaces the
				// earlier details when updateAllSteps is false. A PASSED phase clears them. For
				// example, Initialization WARNING followed by RemotePrerequisteCheck PASSED leaves
				// the details empty.
				depVo = depVos.get("RemotePrerequisteCheck");
				if (depVo != null && depVo.getStatus() != null) {
					agentDeploymentResults.setRemotePrereqStatus(depVo.getStatus());
					agentDeploymentResults.setRemotePrereqLogLocation(depVo.getLogLocation());
					if ((updateAllSteps) || depVo.getStatus().equals("FAILED")
							|| depVo.getStatus().equals("WARNING")) {
						updateErrorInfo(agentDeploymentResults, "RemotePrerequisteCheck", depVo, updateAllSteps);
					} else if (depVo.getStatus().equals("PASSED")) {
						// clearing error details in case of passed step
						agentDeploymentResults.getErrorDetails().clear();
					}
				}
				depVo = depVos.get("Installation");
				if (depVo != null && depVo.getStatus() != null) {
					agentDeploymentResults.setInstallStatus(depVo.getStatus());
					agentDeploymentResults.setInstallLogLocation(depVo.getLogLocation());
					if ((updateAllSteps) || depVo.getStatus().equals("FAILED")
							|| depVo.getStatus().equals("WARNING")) {
						updateErrorInfo(agentDeploymentResults, "Installation", depVo, updateAllSteps);

					} else if (depVo.getStatus().equals("PASSED")) {
						// clearing error details in case of passed step
						agentDeploymentResults.getErrorDetails().clear();
					}
				}
				}
				// The entry is added even when the host has no deployments map, so it shows up
				// with all three phases NOT_EXECUTED.
				agentDeploymentStatus.getAgentDeploymentResults().add(agentDeploymentResults);
			}
		}

		// The overall status is the session's progress-bar message text, not a value computed from
		// the host results above.
		agentDeploymentStatus.setOverallStatus(deploySessionVo.getProgressBarMessage());

		return agentDeploymentStatus;
	}
	

	/**
	 * Reports a single combined result for the session's first host only. Phases are checked in
	 * order and the walk stops at the first one that is not PASSED. For example, Initialization
	 * PASSED and RemotePrerequisteCheck IN_PROGRESS return IN_PROGRESS without looking at
	 * Installation.
	 */
	public AgentDeploymentResults getStatus(String sessionId) throws AgentDeployException {

		System.out.println("Inside AgentDeployment Results " + sessionId);
		AgentDeploymentResultsImpl agtDeployResults = new AgentDeploymentResultsImpl();
		agtDeployResults.setAgentDeploymentStatus(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_NOT_EXECUTED);
		
		
	
		ModelDeploySessionVo deploySessionVo = null;
		try {
			JNDIStatusManager jsm = JNDIStatusManager.getInstance();
			deploySessionVo = jsm.getModelDeploySessionVo(sessionId);
			
		} catch (NamingException e) {
			System.out.println("@@@@@NamingException caught in populateCurrentSessionData" + e);
			throw new AgentDeployException("Invalid Session Id");
		}
		
		try {
			agtDeployResults.setAgentDeploymentStatus(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_NOT_EXECUTED);
			
			String trackingUrl = null;
			if(deploySessionVo!= null)
			{
				UserInputsBean uiBean = deploySessionVo.getUiBean();
				
				if(uiBean!= null)
				{
					String omsHost = uiBean.getOmsHost();
					String omsPort = uiBean.getOmsHTTPSPort();
					// The tracking URL is assembled from the stored OMS host and HTTPS port plus
					// the session id. It is set only when both the session object and its bean
					// exist.
					trackingUrl = "https://" + omsHost +":"+omsPort+"/em/faces/core-agentpush-progresspage?sessionId="+sessionId;  
					agtDeployResults.setTrackingUrl(trackingUrl);										
				}
			}
			
			AdaHostVo hostVo = getFirstHostVo(deploySessionVo);

			if (hostVo == null) {
				System.out.println("HOST VO is null");
				agtDeployResults.setAgentDeploymentStatus(AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_NOT_EXECUTED);
				return agtDeployResults;

			}
			
			Map<String, AdaDeploymentVo> depVos = hostVo.getDeployments();


			// getDepVoStatus returns a new results object each time, so the tracking URL has to be
			// set again after every phase lookup.
			agtDeployResults = getDepVoStatus(depVos, "Initialization");
			agtDeployResults.setTrackingUrl(trackingUrl);
			if (agtDeployResults.getAgentDeploymentStatus() != AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_PASSED) {
				
				return agtDeployResults;
			}
			
			agtDeployResults = getDepVoStatus(depVos, "RemotePrerequisteCheck");
			agtDeployResults.setTrackingUrl(trackingUrl);
			if (agtDeployResults.getAgentDeploymentStatus() != AgentDeploymentResults.AgentDeploymentStatus.AGENT_DEPLOYMENT_PASSED) {
				return agtDeployResults;
				
			}
			
			agtDeployResults = getDepVoStatus(depVos, "Installation");		
			agtDeployResults.setTrackingUrl(trackingUrl);
												
			
		} catch (Exception e) {
			// Any exception raised while walking the phases, runtime ones included, is rethrown as
			// AgentDeployException carrying only its message.
			String msg = e.getMessage();
			throw new AgentDeployException(msg);
		}
		System.out.println("AgentDeployment Results Exit " + agtDeployResults);

		return agtDeployResults;
	}

	
	/**
	 * The TreeMap keys the platform display names by numeric platform id, so the map iterates in
	 * ascending id order. A platform id that appears twice keeps the last shiphome's name, and an
	 * empty or null shiphome list gives an empty map.
	 */
	public Map getAgentPlatformList()
	{
		SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
		List<AgentCoreShiphomesInfo> agtShiphomeInfo = new ArrayList<AgentCoreShiphomesInfo>();
		AgentCoreShiphomesInfo selectAgtShiphomeInfo = null;
		agtShiphomeInfo = swlibinfo.getLatestAgentCoreShiphomes();
		Map<Integer,String> platformList = new TreeMap<Integer,String>();
		
		if (agtShiphomeInfo != null && !agtShiphomeInfo.isEmpty()) 
		{
			Logger.logS("Some images available in the sw library");
			for (Iterator it = agtShiphomeInfo.iterator(); it.hasNext();) {
				selectAgtShiphomeInfo = (AgentCoreShiphomesInfo) it.next();
				platformList.put(Integer.valueOf(selectAgtShiphomeInfo.getPlatformID()),selectAgtShiphomeInfo.getPlatform());
			}			
		}
				
		return platformList;
	}
	
	/**
	 * Defaults to updating the agent image location.
	 */
	public List<AgentCoreShiphomesInformation> getLatestAgentShiphomeInfo()
	{
		return getLatestAgentShiphomeInfo(true);
	}
	
	/**
	 * Copies the library's shiphome entries into a list typed by the SDK interface; the elements
	 * are the same objects. A null or empty source gives an empty list, never null.
	 */
	public List<AgentCoreShiphomesInformation> getLatestAgentShiphomeInfo(boolean updateAgentImageLocation)
	{
		SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
		List<AgentCoreShiphomesInfo> agtShiphomeInfoList = new ArrayList<AgentCoreShiphomesInfo>();
		AgentCoreShiphomesInfo selAgtShipInfo = null;
		agtShiphomeInfoList = swlibinfo.getLatestAgentCoreShiphomes(updateAgentImageLocation);
		List<AgentCoreShiphomesInformation> agtShiphomeInfoIntList = new ArrayList<AgentCoreShiphomesInformation>();
		if (agtShiphomeInfoList != null && !agtShiphomeInfoList.isEmpty()) 
		{
				for (Iterator it = agtShiphomeInfoList.iterator(); it.hasNext();) {
				selAgtShipInfo = (AgentCoreShiphomesInfo) it.next();
				agtShiphomeInfoIntList.add(selAgtShipInfo); 
			}			
		}
				
		return agtShiphomeInfoIntList;
	}
	
	/**
	 * The host, SSH port and user come from the auth scheme's host info. The password is read only
	 * for SSH_PASSWORD schemes and the private key only for SSH_KEYS schemes, so the unused secret
	 * stays null. The run-as user and the "PDP_PATH" custom property come from the PDP options
	 * when present.
	 */
	public SSHCommandResult runRemoteCommand(String command, String[] cmdInputArr,TMSSHAuthScheme tmsshAuthScheme) throws SSHAuthException, SSHCommException
	{
		ApplicationUtils.exportEnv();
	  SSHCommandResultImpl sshCommandResult = new SSHCommandResultImpl();
		CommandResult cmdResult = null;
		
		
		String hostName = null;
		// The default of 22 is always overwritten by the port from the scheme's host info.
		int sshPort = 22;
		String userName = null;
		String password = null;
		String privateKey = null;
		
	  hostName = tmsshAuthScheme.getSshHostInfo().getHostname();
	  sshPort = tmsshAuthScheme.getSshHostInfo().getPort();
	  userName = tmsshAuthScheme.getUsername();
	
	  String runAsUser = null;
		String pdpPath = null;
		
		TMPDPOptions pdpOptions = tmsshAuthScheme.getPDPOptions();
		
		
		if (pdpOptions != null) 
		{
			runAsUser = pdpOptions.getRunAsUser();
			pdpPath = pdpOptions.getCustomPDPProperty("PDP_PATH");
		}
		
	
		if(tmsshAuthScheme.getType().equals(TMAuthSchemeType.SSH_PASSWORD))
		{
			TMSSHPasswordAuthScheme passwordAuthScheme = (TMSSHPasswordAuthScheme) tmsshAuthScheme;
			password = passwordAuthScheme.getPassword();
		}
		if(tmsshAuthScheme.getType().equals(TMAuthSchemeType.SSH_KEYS))
		{
			TMSSHKeysAuthScheme keysAuthScheme = (TMSSHKeysAuthScheme) tmsshAuthScheme;
			privateKey = keysAuthScheme.getPrivateKey();
			
		}
		
        DeployerOps dpOps = new DeployerOps(hostName, userName, password, runAsUser, pdpPath, sshPort, privateKey,true);
		try {
			
			// The run-as execution path is used only when both a PDP path and a run-as user are
			// present. If either one is missing, the command runs directly as the login user.
			if((pdpPath != null) && (runAsUser != null))
			{
				cmdResult = dpOps.executeCommandOnNodeInteractiveUsingRunAs(command,cmdInputArr,true);
			}
			else
			{
					cmdResult = dpOps.executeCommandOnNodeInteractive(command,cmdInputArr,true,null);	
			}
			sshCommandResult.setError(cmdResult.getErrStr());
			sshCommandResult.setExitCode(cmdResult.getExitCode());
			sshCommandResult.setOutStream(cmdResult.getOutStr());
			
		} catch (CommandException e)
		{
			String auth_fail_msg = System.getProperty("oracle.sysman.prov.agentpush.authFailMsg");
			if((e.getErrorStream() != null)&&(auth_fail_msg != null))
			{
				if(e.getErrorStream().trim().indexOf(auth_fail_msg) >= 0)
				{
				}
				else
				{
				}
			}

		}
		return sshCommandResult;
	}
	
	/**
	 * Rebuilds the inputs from the session's stored UserInputsBean, and works only for sessions
	 * that covered a single platform. A lookup failure, a missing bean or missing host info, or
	 * more than one platform each throws.
	 */
	public AgentDeployInputs getAgentDeploymentInputs(String sessionId) throws AgentDeployException
	{
	    UserInputsBean uiBean = null;
		AgentDeployInputsImpl agtInputs = new AgentDeployInputsImpl();
		
		try 
		{
			JNDIStatusManager jsm = JNDIStatusManager.getInstance();
			uiBean = jsm.getUIBeanFromJNDI(sessionId);
		} catch (NamingException e) 
		{
			throw new AgentDeployException("Invalid Session Id");
		}
		
		if(uiBean == null || uiBean.getRemoteHostInfo() == null)
		{
			throw new AgentDeployException("Unable to retrieve agent deploy inputs");
		}
		
		if(uiBean.getRemoteHostInfo().size() > 1)
		{
			throw new AgentDeployException("Unable to retrieve inputs since deployment was tried on more than one platform");
		}
		

		// If the host-info list is empty, get(0) throws IndexOutOfBoundsException rather than an
		// AgentDeployException.
		RemoteHostsInfo rinfo = uiBean.getRemoteHostInfo().get(0);
		
		
		agtInputs.setDeploymentSessionName(uiBean.getDeploymentSessionName());
		agtInputs.setSessionId(uiBean.getSessionId());
	  agtInputs.setHosts(rinfo.getRemoteHosts());
		agtInputs.setPlatformId(rinfo.getPlatformId());
		agtInputs.setInstallBaseDirectory(rinfo.getInstallBaseDir());
		agtInputs.setInstanceDirectory(rinfo.getInstanceBaseDir());
		
		
		try {
			agtInputs.setInstallUserNamedCredentialReference(
				  (EMCredentialReferenceForCredName)ApplicationUtils.getCredRefForCredProfileForEmcli(rinfo.getCredentialProfile()));
			// Without a separate root credential profile, the root credential reference is built
			// from the install credential profile, so both references point to the same profile.
			if((null != rinfo.getRootCredentialProfile())){
				Logger.logS("Root Cred Selected profile is"+rinfo.getRootCredentialProfile());
				agtInputs.setRootUserNamedCredentialReference(
						(EMCredentialReferenceForCredName)ApplicationUtils.getCredRefForCredProfileForEmcli(rinfo.getRootCredentialProfile()));
			}
			else{
				agtInputs.setRootUserNamedCredentialReference((EMCredentialReferenceForCredName) ApplicationUtils.getCredRefForCredProfileForEmcli(rinfo.getCredentialProfile()));
			}
		
		} catch (EMCredentialException e) 
		{
			throw new AgentDeployException(e.getMessage());
		}

		agtInputs.setRootCmd(rinfo.getPdpCommand());
		agtInputs.setAdditionalParameters(rinfo.getAdditionalParameters());
		
		agtInputs.setPreInstallScript(rinfo.getPreInstallScript());
		agtInputs.setRunPreInstallScriptAsRoot(rinfo.isRunPreInstallScriptAsRoot());
		agtInputs.setPreInstallScriptOnOMS(rinfo.isPreInstallScriptOnOMS());
		
		agtInputs.setPostInstallScript(rinfo.getPostInstallScript());
		agtInputs.setRunPostInstallScriptAsRoot(rinfo.isRunPostInstallScriptAsRoot());
		agtInputs.setPostInstallScriptOnOMS(rinfo.isPostInstallScriptOnOMS());
		
		
		Logger.logS(" Port " + rinfo.getPort());
		
		// A non-blank port is parsed with Integer.parseInt, so non-numeric text throws
		// NumberFormatException. A blank or null port leaves the inputs' port at its default.
		if(rinfo.getPort() != null && (!rinfo.getPort().trim().equals("")))
		{
		  agtInputs.setPort(Integer.parseInt(rinfo.getPort()));
		}

		// The install-kind flags are checked in order FRESH, CLONE, SHARED, REMOTE, and each later
		// match overwrites the deployment type. For example, a bean flagged as both clone and
		// remote ends up REMOTE, while keeping the clone source agent only until the remote branch
		// replaces it.
		if(uiBean.isFreshInstall())
		{
			agtInputs.setDeploymentType(AgentDeployInputs.DeploymentType.FRESH);
		}
		if(uiBean.isCloneInstall())
		{
			agtInputs.setDeploymentType(AgentDeployInputs.DeploymentType.CLONE);
			agtInputs.setSourceAgent(uiBean.getCloneTargetBean().getTargetName());
		}
		if(uiBean.isNfsInstall())
		{
			agtInputs.setDeploymentType(AgentDeployInputs.DeploymentType.SHARED);
			agtInputs.setMasterAgent(uiBean.getNfsTargetBean().getTargetName());
		}
		// A remote install takes its source agent and cache roots from the host info and always
		// sets the sshd port to "22".
		if(uiBean.isRemoteInstall())
		{
			agtInputs.setSourceAgent(rinfo.getRemoteSourceAgent());
			agtInputs.setRemoteCacheRoot(rinfo.getRemoteCacheRoot());
			agtInputs.setRemoteCacheSbinRoot(rinfo.getRemoteCacheSbinRoot());
			agtInputs.setDeploymentType(AgentDeployInputs.DeploymentType.REMOTE);
			agtInputs.setSshdPort("22");
		}

		return agtInputs;
	}
}
