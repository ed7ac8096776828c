/*
 * Connects Exalogic patching to a patching framework's deploy interface. analyze and deploy submit
 * the target-to-patch map through PatchDPIntgManager using this class's factory, and getStatus
 * passes an execution instance to the manager's status getter. Instance state is filled lazily on
 * first use and only replaced while still null: the plan target type, the component read from
 * deployment options, a credentials handler and a target-GUID-to-agent-host map. Credential
 * queries go to the handler once a component is known. Log collection builds file patterns and
 * host credentials for each agent host, fetches the files and re-keys the results by target GUID.
 */
package oracle.sysman.as.exalogic.dpIntg;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicDeployerUtil;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicPCFIntgConstants;
import oracle.sysman.as.exalogic.dpIntg.credentials.BaseCredentialsHandler;
import oracle.sysman.as.exalogic.dpIntg.credentials.CredentialsHandler;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogicpcfintg.model.ExapatchComponentVersionComparator;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialUtil;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialRegionInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.OptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchDPIntgManager;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureStatusGetter;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.BasicOHBasedTargetPatchDeployImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExalogicDeployer  extends BasicOHBasedTargetPatchDeployImpl {

	private static final Logger LOGGER = Logger.getLogger(ExalogicDeployer.class);

	/**
	 * Component resolved from the deployment options; it stays null while the options name no
	 * resolvable component, and then no credentials handler is created.
	 */
	private ExalogicMetadata.Component m_component;
	/**
	 * Created only after both m_component and m_patchPlanTargetType have had a chance to be set,
	 * because its constructor takes both.
	 */
	private CredentialsHandler m_credentialsHandler;
	/**
	 * Taken from the first target set this instance sees and kept for later calls.
	 */
	private String m_patchPlanTargetType;
	/**
	 * Filled once from the first target set passed to any log-related method, then reused by
	 * getFilesToBeFetchedFromHost, getCredReferenceMap and convertToTargetGuidMap.
	 */
	private Map<String, String> targetGUIDToAgentHostName;

	/**
	 * The inherited options object is populated by the superclass constructor, which runs before
	 * this body. The deployment procedure choice is hidden when present, the stage location is
	 * locked, and staging is forced on and hidden.
	 */
	public ExalogicDeployer() {
		Option l_depProcOption = options.getOption("deploymentProcedure");
		if(l_depProcOption != null){
			l_depProcOption.setEnabled(false);
			l_depProcOption.setRendered(false);
		}
		Option stageLocOpt = options.getCommonOption("StageLocation");
		stageLocOpt.setEnabled(false);

		Option isStageEnabled = options.getCommonOption("StagePatches");
		isStageEnabled.setValue(Boolean.TRUE.toString());
		isStageEnabled.setRendered(false);
	}

	/**
	 * Ensures a TargetCredentialsMode custom option exists with a value, then marks preferred
	 * credentials for the plan target type, for host, and for the proxy component's target type
	 * when one exists. It reads m_patchPlanTargetType and m_component, so those must be resolved
	 * first.
	 */
	private void setDefaultCredentionalsMode(){
		Option l_targetCredentialsModeOption = options.getCustomOption("TargetCredentialsMode");
		CredentialsOptionValue l_defaultCredentialsOptionsValue = null;
		if( null == l_targetCredentialsModeOption){
			l_targetCredentialsModeOption = new Option("TargetCredentialsMode", l_defaultCredentialsOptionsValue);
			this.options.addCustomOption(l_targetCredentialsModeOption);
		}
		OptionValue l_optionValue = l_targetCredentialsModeOption.getOptionValue();
		if (null == l_optionValue) {
			try {
				// The option is created with a null value, so on a first call this lookup always
				// supplies the real value object.
				l_optionValue = this.getOptionValue("TargetCredentialsMode", "");
			} catch (Exception e) {
				throw new RuntimeException("Caught exception while trying to create new CredentialsOptionValue for custom option: TargetCredentialsMode", e);
			}
			l_targetCredentialsModeOption.setOptionValue(l_optionValue);
		}
		// A null value also fails instanceof and leads to the RuntimeException below.
		if (true == l_optionValue instanceof CredentialsOptionValue) {
			l_defaultCredentialsOptionsValue = (CredentialsOptionValue) l_optionValue;
			l_defaultCredentialsOptionsValue.update(m_patchPlanTargetType, CredentialsOptionValue.CredentialMode.PREFERRED);
			l_defaultCredentialsOptionsValue.update("host", CredentialsOptionValue.CredentialMode.PREFERRED);
			if ( null != m_component){
				ExalogicPCFIntgConstants.ProxyComponent lProxyComponent = ExalogicDeployerUtil.getProxyComponent(m_component);
				if ( null != lProxyComponent ){
					String lProxyCompTargetType = lProxyComponent.getTargetType();
					l_defaultCredentialsOptionsValue.update(lProxyCompTargetType, CredentialsOptionValue.CredentialMode.PREFERRED);
				}
			}
		}
		else {
			throw new RuntimeException("Did not obtain instance of CredentialsOptionValue when one was expected.");
		} 
	}
	
	public ExecutionInstance analyze(Map<Target,List<Patch>> targetToPatch) throws MissingDataException, SubmitFailedException{
		LOGGER.entering(ExalogicDeployer.class.getSimpleName(), "analyze", new Object[]{targetToPatch});
		// Analysis has no schedule, so null is passed where deploy passes its Schedule.
		return PatchDPIntgManager.submitPatchDeployment(targetToPatch, options, OptionData.OperationType.ANALYZE, null, getPatchingDPIntgFactory(), getDisplayTargetType(targetToPatch, options));
	}

	public ExecutionInstance deploy(Map<Target,List<Patch>> targetToPatch,Schedule schedule) throws MissingDataException, SubmitFailedException{
		LOGGER.entering(ExalogicDeployer.class.getSimpleName(), "deploy", new Object[]{targetToPatch, schedule});
		return PatchDPIntgManager.submitPatchDeployment(targetToPatch, options, OptionData.OperationType.DEPLOY, schedule, getPatchingDPIntgFactory(), getDisplayTargetType(targetToPatch, options));
	}

	public ExecutionStatus getStatus(ExecutionInstance inst) throws InvalidInstanceException{
		ProcedureStatusGetter statusGetter = PatchDPIntgManager.getProcedureStatusGetter();
		ExecutionStatus status = statusGetter.getProcedureStatus(inst);
		return status;
	}

	public Set<Target> getTargetsForCredentials(Set<Target> targets) throws PatchingCentralFwkException{
		setTargetTypeAndContextAndCredsHandlerIfNotSet(targets);
		// With no resolvable component there is no handler, and the input set is returned
		// unchanged.
		return ( null == m_credentialsHandler ?  targets : m_credentialsHandler.getTargetsForCredentials(targets));
	}

	public void stopRunningAnalysis(ExecutionInstance inst){		
	}

	public boolean isTargetVersionRequired(){		
		return false;
	}

	public boolean isTargetPlatformRequired(){		
		return false;
	}

	public boolean checkDeployability(PatchDeployabilityContext deplContext){
		// Every new target-to-patch entry is copied into the valid map, so each target is accepted
		// without any check.
		deplContext.getValidTargetToPatch().putAll(deplContext.getNewTargetToPatch());
		return true;
	}

	/**
	 * Synchronized so that concurrent first calls don't each build a handler. The target type is
	 * set first because setCredentialsHandlerIfNotSet passes it to the handler constructor. A
	 * component that cannot be resolved leaves the field null, so the lookup is tried again on the
	 * next call.
	 */
	private synchronized void setTargetTypeAndContextAndCredsHandlerIfNotSet(Iterable<Target> p_targets){
		setTargetTypeIfNotSet(p_targets);
		if ( null == m_component){
			m_component = ExalogicDeployerUtil.getComponentFromDeploymentOptions(this.getDeploymentOptions());
		}
		if (null != m_component){
			setCredentialsHandlerIfNotSet();
		}
	}

	private void setTargetTypeIfNotSet(Iterable<Target> p_targets){
		if ((null == m_patchPlanTargetType)){
			// Later calls with different targets keep this first value.
			m_patchPlanTargetType = ExalogicDeployerUtil.getTargetTypeFromTarget(p_targets);
		} 
	}

	@Override
	public List<FwkTargetCredentialRegionInfo> getTargetCredentialRegionList(final List<Target> p_targetsForCredentialList, final List<Target> p_targetPatchMapList) throws PatchingCentralFwkException{
		setTargetTypeAndContextAndCredsHandlerIfNotSet(p_targetsForCredentialList);    
		// Returns null rather than an empty list when no handler could be created.
		return ( null == m_credentialsHandler ? null :  m_credentialsHandler.getTargetCredentialRegionList(this.options, p_targetsForCredentialList, p_targetPatchMapList));
	}

	@Override
	public boolean validateCredential(final Target target, final CredentialInfo credentialInfo, StringBuilder errorMessage) throws MissingDataException{
		if(null == target){
			throw new MissingDataException("Null target provided to validate credentials.");
		}
		if(null == credentialInfo){
			throw new MissingDataException("Null credential info provided to validate credentials.");      
		}
		String l_targetName = target.getName();
		if(null == l_targetName){
			throw new MissingDataException("Provided target contains null for target name.");      
		}
		String l_targetType = target.getType();
		if(null == l_targetType){
			throw new MissingDataException("Provided target contains null for target  type.");      
		}
		String l_credentialGUID = credentialInfo.getCredentialGUID();
		if(null == l_credentialGUID){
			throw new MissingDataException("Provided credential info does not specify credGuid.");      
		}
		String l_credentialUsage = credentialInfo.getUsage();
		if(null == l_credentialUsage){
			throw new MissingDataException("Provided credential info does not specify credential usage.");      
		}
		String l_hostName = target.getHostName();
		if(null == l_hostName){
			throw new MissingDataException("Provided target contains null for host name.");      
		}
		if (FwkCredentialTypes.CredentialUsage.HOST_CREDS_NORM.getString().equals(l_credentialUsage)){
			l_targetName = l_hostName;
			l_targetType = "host";	
		}  
		String l_credDescLogMsgString = "validating credential: " + l_credentialUsage + " with GUID: " + l_credentialGUID + " for target " + l_targetName + " of type " + l_targetType;
		// Starts as failed, so a null test result or a credential exception makes the method
		// return false.
		boolean isTestFailed = true;
		if ( LOGGER.isFineEnabled() ){
			LOGGER.fine( l_credDescLogMsgString + ". errorMessage before validation is: " + errorMessage);
		}
		try {
			EMCredentialService l_credService = EMSecurityContext.getCredentialService();
			// Resolves the stored credential by its GUID before testing it against the chosen name
			// and type.
			EMCredential l_credential = l_credService.getCredentialReference(l_credentialGUID).getCredential();
			EMTestResult l_emCredTestResult = l_credService.testCredential(l_targetName, l_targetType, l_credential);
			if ( null != l_emCredTestResult ){
				isTestFailed = l_emCredTestResult.isTestFailed();
				if (true == isTestFailed) {
					errorMessage.append(l_emCredTestResult.getError());
				}
			} else {
				errorMessage.append("Failed to get credential test result.");
			}
		} catch (EMCredentialException emce) {
			// The exception is logged and its message handed back through errorMessage instead of
			// being thrown.
			LOGGER.severe("EMCredentialException occured while " + l_credDescLogMsgString + ". Exception error code is " + emce.getErrorCode(), emce);
			errorMessage.append(emce.getMessage());
		}
		if ( LOGGER.isFineEnabled() ){
			LOGGER.fine("Output of " + l_credDescLogMsgString + " is " + !isTestFailed + ". errorrMessage: " + errorMessage);
		}
		return !isTestFailed;
	}

	public boolean isCredentialFrameworkEnabled(){
		return true;		
	}

	private void setCredentialsHandlerIfNotSet(){
		if (null == m_credentialsHandler) {
			m_credentialsHandler = new BaseCredentialsHandler(m_component, m_patchPlanTargetType);
		}
	}

	public PatchingDPIntgFactory getPatchingDPIntgFactory(){
		return new ELPatchingDPIntgFactoryImpl();		
	}

	@Override
	public boolean isTargetSupported(final Target target){
		String elSysTgt = null;
		try {
			elSysTgt = ExalogicDeployerUtil.getParentTargetGuid(target, "exalogic_system");
		} catch (SQLException e) {

			// A SQLException is logged and leaves elSysTgt null, so the target is reported as
			// unsupported.
			String l_errorMsg = "Exception occured while trying to fetch parent target guid";
			LOGGER.severe(l_errorMsg,new Object[]{l_errorMsg});		
		}
		if(elSysTgt!=null)
			return true;
		else
			return false;

	}
	
	@Override
	public void updateDeploymentOptionsForSetupPreference(final Map<Target, List<Patch>> map){
		// The type, component and handler must be resolved before setDefaultCredentionalsMode,
		// which reads the first two.
		setTargetTypeAndContextAndCredsHandlerIfNotSet(map.keySet());
		setDefaultCredentionalsMode();
	}
	
	@Override
	public boolean isTargetLevelPatchSupported(final String p_component){
		boolean l_isTargetLevelPatchSupported = false;
		
		if(p_component != null){
			ExalogicMetadata.Component l_component = null;
			try{
				l_component = ExalogicMetadata.Component.valueOf(p_component);
			}catch(IllegalArgumentException e){
				l_isTargetLevelPatchSupported = true;
				String l_errorMsg = "IllegalArgumentException occured while trying to fetch component for "+ p_component;
				LOGGER.severe(l_errorMsg,new Object[]{l_errorMsg});
			}
			
			if(l_component != null){
				switch(l_component){
				case COMPUTE_NODE:
				case GUEST_VM:
					l_isTargetLevelPatchSupported = true;
				default:
					break;
				}
			}	
		}
		return l_isTargetLevelPatchSupported;
	}
	
	
	/**
	 * Result maps each target GUID to the files fetched from that target's agent host. The plan
	 * GUID must be present among the common options.
	 */
	public Map<String, Map<File, String>> getLogFiles(Map<Target,List<Patch>> targetToPatch,
			DeploymentOption options)
	{
		// Called first so that convertToTargetGuidMap, which reads the field directly, finds it
		// populated.
		setTargetGUIDToAgentHostName(targetToPatch.keySet());
		Map<String, Map<String, String>> filesToBeFetchedFromHost = getFilesToBeFetchedFromHost(targetToPatch, options);
		Map<String, EMCredentialReference> hostToCredReferenceMap = getCredReferenceMap(targetToPatch, options);
		String pluginId = getPluginId(targetToPatch);
		String planGuid = getRequiredDeploymentOption(options.getCommonOptions(), "planGuid").getValue();
		// Fetches per host using the host credential references, the plugin id and the plan GUID,
		// returning a map keyed by host name.
		Map<String, Map<File, String>> hostToFilesMap= PCUtilities.getLogFileFromHost(filesToBeFetchedFromHost, hostToCredReferenceMap, pluginId, planGuid, getZippedFile(), getDisplayTargetType(targetToPatch, options));
		Map<String, Map<File, String>> logFileMap= convertToTargetGuidMap(hostToFilesMap);
		return logFileMap;
	}

	private void setTargetGUIDToAgentHostName(Set<Target> p_targets)
	{
		if(null == targetGUIDToAgentHostName)
		{
			targetGUIDToAgentHostName = ExalogicDeployerUtil.getAgentHostName(p_targets);
		}
	}

	/**
	 * Each target GUID gets the file map of its agent host. Targets on the same host share one
	 * inner map, and a host with no entry yields a null value.
	 */
	private Map<String, Map<File, String>> convertToTargetGuidMap(Map<String, Map<File, String>> hostToFilesMap) 
	{
		Map<String, Map<File, String>> targetGuidToOMSFileMap = new HashMap<String, Map<File, String>>();

		for(Map.Entry<String,String> targetGUIDToHostName : targetGUIDToAgentHostName.entrySet())
		{
			String targetGUID = targetGUIDToHostName.getKey();
			String hostName = targetGUIDToHostName.getValue();
			targetGuidToOMSFileMap.put(targetGUID, hostToFilesMap.get(hostName));
		}
		return targetGuidToOMSFileMap;
	}

	/**
	 * Returns a map containing list of files that are to be fetched from each target host
	 *
	 * @param targetToPatch - Map containing list of targets and patches to be applied
	 * @param options - Deployment option
	 * @return - Map containing list of files that are to be fetched from each target host
	 *
	 */
	public Map<String, Map<String, String>> getFilesToBeFetchedFromHost(Map<Target,List<Patch>> targetToPatch,
			DeploymentOption options)
	{
		// Map containing file locations on agent host and its corresponding OMS log file description
		Map<String, String> agentHostLogDirToOMSLogFileDesc = new HashMap<String, String>();

		// Map containing agent host name and its corresponding log files
		Map<String, Map<String, String>> filesToBeFetchedFromHost = new HashMap<String, Map<String, String>>();

		setTargetGUIDToAgentHostName(targetToPatch.keySet());

		// Several targets can share a host, and the set keeps each host once.
		Set<String> hostNames = new HashSet<String>();
		hostNames.addAll(targetGUIDToAgentHostName.values());

		for(String agentHostName : hostNames)
		{
			// The same key is put into the one shared map on every pass, so all hosts point to a
			// single map with one entry. For example, two hosts give two keys that both refer to
			// that one-entry map.
			agentHostLogDirToOMSLogFileDesc.put("/opt/exalogic/tools/data/lifecycle/logs/.*", ",Exalogic Patching Logs");
			filesToBeFetchedFromHost.put(agentHostName, agentHostLogDirToOMSLogFileDesc);
		}
		return filesToBeFetchedFromHost;
	}

	/**
	* Returns the credential references for each host.
	*
	* @param targetToPatch - Map containing list of targets and patches to be applied
	* @param options - Deployment option
	* @return - Credentialreference for each host
	*/
	public Map<String, EMCredentialReference> getCredReferenceMap(Map<Target,List<Patch>> targetToPatch,
			DeploymentOption options)
	{
		Map<String, EMCredentialReference> credReferenceMap = new HashMap<String, EMCredentialReference>();
		// The host credential mode is read once from the custom options and applies to every host.
		CredentialsOptionValue.CredentialMode l_chosenAgentHostCredentialMode = FwkCredentialUtil.getCredentialMode("host", options.getCustomOptions());

		setTargetGUIDToAgentHostName(targetToPatch.keySet());

		// Iteration order is that of the map built by ExalogicDeployerUtil. The first target seen
		// for a host decides that host's credential.
		for(Map.Entry<String,String> targetGUIDToHost : targetGUIDToAgentHostName.entrySet())
		{
			String targetGUID = targetGUIDToHost.getKey();
			String hostName = targetGUIDToHost.getValue();
			String hostCredGUID = null;

			// A host already given a reference through an earlier target is skipped.
			if(credReferenceMap.containsKey(hostName))
			{
				continue;
			}

			// Named host credentials are taken from the target's own credential list
			if(!l_chosenAgentHostCredentialMode.equals(CredentialsOptionValue.CredentialMode.PREFERRED))
			{
				// Finds the target with this GUID and takes the GUID of its first normal host
				// credential. If it has none, hostCredGUID stays null.
				for(Target target : targetToPatch.keySet())
				{
					if (target.getGUID().equals(targetGUID))
					{
						List<CredentialInfo> credInfos = target.getCreds();
						for (CredentialInfo credInfo : credInfos)
						{
							if (FwkCredentialTypes.CredentialUsage.HOST_CREDS_NORM.getString().equals(credInfo.getUsage()))
							{
								hostCredGUID = credInfo.getCredentialGUID();
								break;
							}
						}
						// Stops after the matching target, whether or not a host credential was
						// found.
						break;
					}
				}
			}

			// In preferred mode hostCredGUID is still null here, and the reference is built from
			// the mode, usage, host name and type alone.
			EMCredentialReference credRef = ExalogicDeployerUtil.getCredentialReference(l_chosenAgentHostCredentialMode, "HostCredsNormal",
					hostName,
					"host",
					hostCredGUID);

			credReferenceMap.put(hostName, credRef);
		}
		return credReferenceMap;
	}

	public String getPluginId(Map<Target,List<Patch>> targetToPatch)
	{
		// The same plugin id is returned whatever targets are passed.
		return "oracle.sysman.as";
	}
	
	/**
	 * Looks up the component type, IP address and Exalogic system GUID stored for the target. It
	 * then reads inventory version data for that one component type and picks the version under a
	 * key built from the IP and the type. It returns null when no row matches or a SQLException
	 * occurs.
	 */
	public String getTargetVersion(Connection p_conn, String p_targetType, String p_targetName)
	{
		String l_version = null;
		Set<String> l_compSet = null;
		String l_componentType = null;
		String l_ipAddress = null;
		String l_elSystemGuid = null;


		OraclePreparedStatement  l_preparedStatement = null;
		ResultSet l_resultSet = null;
		try
		{
			l_preparedStatement = (OraclePreparedStatement)  p_conn.prepareStatement("SELECT component_type as COMPONENT_TYPE, eth0_ip_address as ETH0_IP_ADDRESS, exalogic_system_guid EXALOGIC_SYSTEM_GUID " + 
					"FROM gp_emas_exalogic_components " + 
			"WHERE target_name = ? AND target_type = ?");

			l_preparedStatement.setString(1, p_targetName);
			l_preparedStatement.setString(2, p_targetType);
			l_resultSet = l_preparedStatement.executeQuery();
			// Only the first matching row is used.
			if(l_resultSet.next())
			{
				l_componentType = l_resultSet.getString("COMPONENT_TYPE");
				// The inventory lookup takes a set, and here it holds just this target's component
				// type.
				l_compSet = new HashSet<String>();
				l_compSet.add(l_componentType);
				l_ipAddress = l_resultSet.getString("ETH0_IP_ADDRESS");
				l_elSystemGuid = l_resultSet.getString("EXALOGIC_SYSTEM_GUID");
				
				String lKey = ExalogicDeployerUtil.getKey(l_ipAddress, l_componentType);
				Map<String, String> versionData = ExalogicDeployerUtil.getVersionDataFromInventory(l_elSystemGuid, l_compSet, (OracleConnection)p_conn);    				      		
				l_version = ExalogicDeployerUtil.getVersion(lKey, l_componentType, l_ipAddress, versionData);
												
			}
		}catch(SQLException e)
		{
			error("Exception in fetching Exalogic member target guids.", e);
		}finally
		{
			// Runs on both success and failure, so the statement and the result set are closed
			// either way.
			JDBCUtil.close(l_preparedStatement,l_resultSet);
		}
		return l_version;
	}
	
	@Override 
	public boolean isPatchReleaseApplicable(final String less, final String more, final boolean includeLimit){
		  int l_compareResult = new ExapatchComponentVersionComparator().compare(less, more);
		  return (includeLimit ? 0 >= l_compareResult : 0 > l_compareResult);
	}
	/**
	 * Logs at severe level with a class tag prefix, keeping the exception attached to the log
	 * entry.
	 */
	private static void error(final String msg, final Exception e){
	    LOGGER.severe("[ExalogicDeployer] " + msg, e);
	  }
}
