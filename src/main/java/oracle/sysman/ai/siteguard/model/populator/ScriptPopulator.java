/*
 * Turns a site's script lists into host-typed targets inside an Enterprise Manager procedure
 * configuration, one public entry point per operation. Each entry point records the site type in a
 * field, then calls addTargets once per script list. addTargets picks a target-list prefix, finds
 * the matching TargetList in the ConfigData, and adds targets sorted by script id.
 * buildScriptTarget fills each target's script, credential and run-mode properties, and
 * addHostTargets nests per-host targets under any-host scripts. Because siteType is read during
 * addTargets, it must be set before any list is added.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.helper.ScriptHelper;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.GenericComparator;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Populator for custom, precheck, mount and storage scripts; it overrides the base
 * add*ProcedureConfiguration hooks and writes targets into the ConfigData of the configuration
 * passed in.
 */
public class ScriptPopulator extends BasePopulator
{
	/**
	 * Last prefix chosen by addTargets; it is also pushed to the base class through setPrefix.
	 */
	private String prefix = null;
	/**
	 * Site type of the site being processed, set by each public entry point before any addTargets
	 * call, and read for the prefix choice and for the default error and run modes.
	 */
	private SiteType siteType = null;
	
	public ScriptPopulator(Connection repoConnection) throws ConfigurationException
	{
		super(repoConnection);
	}
	
	/**
	 * Adds one target per usable script and host pair to the list named by targetListType, using
	 * credUsage as the credential property for every target. It returns without change when
	 * targets is null or empty, or when the ConfigData has no such list. Scripts without hosts,
	 * and hosts for which no credential GUID can be found, are skipped silently rather than
	 * raising an error.
	 */
	protected void addTargets(TargetListType targetListType, PropertyType credUsage, List<Script> targets, Long siteId, ConfigData data) throws Exception
	{
		if(CollectionUtil.isEmpty(targets))
		{
			return;
		}
		// The prefix is chosen from the list type and stored on the base class only when the base
		// currently holds null or a non-empty value.
		if(null == super.getPrefix() || !super.getPrefix().equalsIgnoreCase(""))
		{
			// Storage, precheck and the three clone or role-reverse storage lists get fixed
			// prefixes; every other list type takes the site-type-based prefix from
			// ProcedureHelper, which relies on siteType already being set.
			if(TargetListType.STORAGE.equals(targetListType))
				prefix = "RoleReverse_";
			else if (TargetListType.PRECHECK_CUSTOM_SCRIPT.equals(targetListType))
				prefix = " ";
			else if (TargetListType.ROLE_REVERSE_STORAGE_LIST.equals(targetListType) || TargetListType.CREATE_CLONE_STORAGE_LIST.equals(targetListType) || TargetListType.DELETE_CLONE_STORAGE_LIST.equals(targetListType))
				prefix = "";
			else
				prefix = ProcedureHelper.getTargetListPrefix(siteType);
			
			super.setPrefix(prefix);
		}
		
		// The target list is looked up only after the prefix has been set, so the prefix is
		// already in place when the list is looked up.
		TargetList scriptTargetList = super.getTargetList(data, targetListType);
		if(scriptTargetList == null)
			return;				
		
		// Need to sort the list before adding it to procedure configuration.
		Collections.sort(targets, new GenericComparator("scriptId", true));
		
		// Example for a script whose hosts are h1, h2 and h3, where h2 has no credential and the
		// credential type is not HOSTCUSTOM: if it is not any-host, targets are added for h1 and
		// h3 only; if it is any-host, one target named h1 is added with nested host targets.
		for (Script script : targets)
		{
			List<Host> hostList = script.getHosts();
			if(CollectionUtil.isEmpty(hostList))
			{
				continue;
			}
			if(script.isAnyHost())
			{
				// One target on the first host; all hosts are attached as its host targets.
				Host host = hostList.get(0);
				String credGuid = null;
				// A HOSTCUSTOM script supplies its own credential GUID for every host; other types
				// fall back to the credential stored on the host.
				if(script.getCredentialType().equals(CredentialType.HOSTCUSTOM))
				{
					credGuid = script.getCredentialGuid();
				}
				else
				{
					Credential credential = host.getCredential();
					if (credential != null)
					{
						credGuid = credential.getCredentialGuid();						
					}
				}
				// With no GUID the whole any-host script is dropped, including its nested host
				// list.
				if (credGuid == null)
				{
					continue;
				}
				
				Target scriptTarget = buildScriptTarget(scriptTargetList, targetListType, credUsage, script, host, credGuid, siteId);
				// Nested host targets are attached before the script target is added to its list.
				// The script's own GUID is passed as the override, so any non-empty script GUID
				// replaces every host's credential in the nested list.
				addHostTargets(data, scriptTarget, credUsage, hostList, script.getCredentialGuid());
				scriptTargetList.add(scriptTarget);
			}
			else
			{
				// Per-host branch: each host becomes its own target, so the credential is resolved
				// separately for each host.
				for(Host host : hostList)
				{
					String credGuid = null;
					if(script.getCredentialType().equals(CredentialType.HOSTCUSTOM))
					{
						credGuid = script.getCredentialGuid();
					}
					else
					{
						Credential credential = host.getCredential();
						if (credential != null)
						{
							credGuid = credential.getCredentialGuid();
						}
					}
					// Only this host is skipped; the loop goes on to the remaining hosts of the
					// same script.
					if (credGuid == null)
					{
						continue;
					}
					
					Target scriptTarget = buildScriptTarget(scriptTargetList, targetListType, credUsage, script, host, credGuid, siteId);
					scriptTargetList.add(scriptTarget);
				}
			}
		}
	}
	
	/**
	 * Builds, but does not add, a target named after the host. The caller adds it to
	 * scriptTargetList. siteId is a primitive long, so the Long passed in by addTargets is unboxed
	 * and must be non-null. getOperationType() is read for every script, even though the value is
	 * only stored for storage lists.
	 */
	private Target buildScriptTarget(TargetList scriptTargetList, TargetListType targetListType, PropertyType credUsage, Script script, Host host, String credentialGuid, long siteId) throws ConfigurationException
	{
		Long scriptId = script.getScriptId();
		String path = script.getPath();
		String hostName = host.getName();
		String operationType = script.getOperationType().value();
		String componentPath = ScriptHelper.getFullComponentPath(script.getComponentPath(), script.getScriptType());
		boolean runtimeScript = script.isRuntimeScript();
		List<Credential> credParams = script.getCredentialParams();
		
		// The script path is derived from the script's path, the full component path for its
		// script type, and the host's agent home, so the same script gets a host-specific path on
		// each host.
		String scriptPath = ScriptHelper.getScriptPath(path, componentPath, host.getAgentHome());
		
		EMCredentialReference ref = CredentialUtil.getCredentialReference(credentialGuid);
		
		Target scriptTarget = scriptTargetList.createTarget();
		scriptTarget.setName(hostName);
		scriptTarget.setType("host");

		super.setScalarProperty(scriptTarget, PropertyType.SCRIPT_PATH, scriptPath);
		super.setScalarProperty(scriptTarget, PropertyType.COMPONENT_PATH, componentPath);
		// procedureType is not declared in this class, so it comes from the base class. Together
		// with siteType it selects the default error mode.
		super.setScalarProperty(scriptTarget, PropertyType.ERROR_MODE,getDefaultErrorMode(procedureType, siteType).value());
		super.setScalarProperty(scriptTarget, PropertyType.ENABLED, getDefaultRunMode(procedureType, siteType, script.getScriptType()));
		super.setScalarProperty(scriptTarget, PropertyType.RUNTIME_SCRIPT, Boolean.toString(runtimeScript));
		super.setScalarProperty(scriptTarget, PropertyType.SITE_ID, Long.toString(siteId));
		
		super.setHostCredential(scriptTarget, credUsage, ref);
		
		// SCRIPT_ID is written only when the script has an id; a null id simply leaves the
		// property unset.
		if(scriptId != null)
		{
			super.setScalarProperty(scriptTarget, PropertyType.SCRIPT_ID, String.valueOf(scriptId));
		}
		// Credential parameters are written as three parallel properties built from the same list,
		// so each username, password and GUID entry comes from the same Credential.
		if (CollectionUtil.isNotEmpty(credParams))
		{
			super.setScalarProperty(scriptTarget, PropertyType.CREDENTIAL_PARAM_USERNAMES, CredentialUtil.getCredParamUsernames(credParams));
			super.setScalarProperty(scriptTarget, PropertyType.CREDENTIAL_PARAM_PASSWORDS, CredentialUtil.getCredParamPasswords(credParams));
			super.setScalarProperty(scriptTarget, PropertyType.CREDENTIAL_PARAM_GUIDS, CredentialUtil.getCredParamGuids(credParams));
		}
		
		// Only list types whose value() text contains "StorageList" receive OPERATION_TYPE; for
		// all other lists the operation type is left out.
		if (targetListType.value().contains("StorageList"))
		{
			super.setScalarProperty(scriptTarget, PropertyType.OPERATION_TYPE, operationType);
		}

		// Every script target gets the default execution group and the script timeout, regardless
		// of the list type.
		super.setScalarProperty(scriptTarget, PropertyType.EXECUTION_GROUP,PropertyType.EXECUTION_GROUP_DEFAULT.value());
		super.setScalarProperty(scriptTarget, PropertyType.TIMEOUT,PropertyType.TIMEOUT_SCRIPT.value());
		
		return scriptTarget;
	}
	
	/**
	 * Chooses the ENABLED value; scriptType may be null, in which case the base rule is used.
	 */
	private String getDefaultRunMode(ProcedureType procedureType, SiteType siteType, ScriptType scriptType)
	{
		// Precheck scripts are always enabled, whatever the procedure or site type.
		if(scriptType!=null && scriptType.equals(ScriptType.PRECHECK_SCRIPT))
			return Boolean.TRUE.toString();
		
		return getDefaultRunMode(procedureType, siteType);
	}
	
	/**
	 * Adds one nested host target per host under scriptTarget. If overrideCredGuid is non-empty,
	 * every host uses that GUID. Otherwise each host uses its own credential, and hosts without
	 * one are left out. If the ConfigData has no host list for this script target, nothing is
	 * added.
	 */
	private void addHostTargets(ConfigData data, Target scriptTarget, PropertyType credUsage, List<Host> hostList, String overrideCredGuid) throws ConfigurationException
	{
		TargetList hostTargetList = super.getTargetList(data, TargetListType.HOST, scriptTarget);
		if(hostTargetList == null)
			return;

		String hostName = null;
		Credential credential = null;
		String credGuid = null;
		Target hostTarget = null;
		EMCredentialReference credRef = null;
		for(Host host : hostList)
		{
			hostName = host.getName();
			if(StringUtil.isNotEmpty(overrideCredGuid))
			{
				credGuid = overrideCredGuid;
			}
			else
			{
				credential = host.getCredential();
				// With no override and no host credential, this host is skipped and the others are
				// still added.
				if(credential == null)
				{
					continue;
				}
				credGuid = credential.getCredentialGuid();
			}

			credRef = CredentialUtil.getCredentialReference(credGuid);

			hostTarget = hostTargetList.createTarget();
			hostTarget.setName(hostName);
			hostTarget.setType("host");

			super.setHostCredential(hostTarget, credUsage, credRef);
			hostTargetList.add(hostTarget);
		}
	}
	
	/**
	 * Start: fills the precheck, pre, post, global pre and global post script lists, each only if
	 * the ConfigData holds that list.
	 */
	@Override
	public ProcedureConfiguration addStartProcedureConfiguration(Site site, ProcedureConfiguration procedureConfig) throws Exception
	{
		List<Script> preScriptList = site.getPreScriptList();
		List<Script> postScriptList = site.getPostScriptList();
		List<Script> globalPreScriptList = site.getGlobalPreScriptList();
		List<Script> globalPostScriptList = site.getGlobalPostScriptList();
		List<Script> precheckScriptList = site.getPrecheckScriptList();
		

		ConfigData data = procedureConfig.getConfigData();
		
		// Must precede the addTargets calls, because they read siteType for prefixes and default
		// modes.
		siteType = site.getSiteType();
		
		addTargets(TargetListType.PRECHECK_CUSTOM_SCRIPT, PropertyType.PRECHECK_CUSTOM_SCRIPT_CRED, precheckScriptList, site.getSiteId(), data);
		addTargets(TargetListType.PRE_SCRIPT, PropertyType.PRE_SCRIPT_CRED, preScriptList, site.getSiteId(), data);
		addTargets(TargetListType.POST_SCRIPT, PropertyType.POST_SCRIPT_CRED, postScriptList, site.getSiteId(), data);
		addTargets(TargetListType.GLOBAL_PRE_SCRIPT, PropertyType.GLOBAL_PRE_SCRIPT_CRED, globalPreScriptList, site.getSiteId(), data);
		addTargets(TargetListType.GLOBAL_POST_SCRIPT, PropertyType.GLOBAL_POST_SCRIPT_CRED, globalPostScriptList, site.getSiteId(), data);


		return procedureConfig;
	}

	/**
	 * Stop uses the same five lists in the same order as start.
	 */
	@Override
	public ProcedureConfiguration addStopProcedureConfiguration(Site site,ProcedureConfiguration procedureConfig) throws Exception
	{
		List<Script> preScriptList = site.getPreScriptList();
		List<Script> postScriptList = site.getPostScriptList();
		List<Script> globalPreScriptList = site.getGlobalPreScriptList();
		List<Script> globalPostScriptList = site.getGlobalPostScriptList();
		List<Script> precheckScriptList = site.getPrecheckScriptList();
		

		ConfigData data = procedureConfig.getConfigData();
		
		siteType = site.getSiteType();
		
		addTargets(TargetListType.PRECHECK_CUSTOM_SCRIPT, PropertyType.PRECHECK_CUSTOM_SCRIPT_CRED, precheckScriptList, site.getSiteId(), data);
		addTargets(TargetListType.PRE_SCRIPT, PropertyType.PRE_SCRIPT_CRED, preScriptList, site.getSiteId(), data);
		addTargets(TargetListType.POST_SCRIPT, PropertyType.POST_SCRIPT_CRED, postScriptList, site.getSiteId(), data);
		addTargets(TargetListType.GLOBAL_PRE_SCRIPT, PropertyType.GLOBAL_PRE_SCRIPT_CRED, globalPreScriptList, site.getSiteId(), data);
		addTargets(TargetListType.GLOBAL_POST_SCRIPT, PropertyType.GLOBAL_POST_SCRIPT_CRED, globalPostScriptList, site.getSiteId(), data);


		return procedureConfig;
	}

	/**
	 * Switchover adds precheck, pre and post scripts, one of the two global lists depending on
	 * site role, mount and unmount scripts, and the storage switchover scripts for a standby site
	 * only.
	 */
	@Override
	public ProcedureConfiguration addSwitchoverProcedureConfiguration(Site site,ProcedureConfiguration procedureConfig) throws Exception
	{
		List<Script> mountScriptList = site.getMountScriptList();
		List<Script> umountScriptList = site.getUmountScriptList();
		List<Script> preScriptList = site.getPreScriptList();
		List<Script> postScriptList = site.getPostScriptList();
		List<Script> globalPreScriptList = site.getGlobalPreScriptList();
		List<Script> globalPostScriptList = site.getGlobalPostScriptList();
		List<Script> storageScriptList = site.getStorageSwitchoverScriptList();
		List<Script> precheckScriptList = site.getPrecheckScriptList();
			
		ConfigData data = procedureConfig.getConfigData();
		
		siteType = site.getSiteType();
		
		addTargets(TargetListType.PRECHECK_CUSTOM_SCRIPT, PropertyType.PRECHECK_CUSTOM_SCRIPT_CRED, precheckScriptList, site.getSiteId(), data);
		addTargets(TargetListType.PRE_SCRIPT, PropertyType.PRE_SCRIPT_CRED, preScriptList, site.getSiteId(), data);
		addTargets(TargetListType.POST_SCRIPT, PropertyType.POST_SCRIPT_CRED, postScriptList, site.getSiteId(), data);

		// A primary site gets only its global pre scripts, and any other site only its global post
		// scripts. siteType must be non-null here, because equals is called on it.
		if(siteType.equals(SiteType.PRIMARY))
			addTargets(TargetListType.GLOBAL_PRE_SCRIPT, PropertyType.GLOBAL_PRE_SCRIPT_CRED, globalPreScriptList, site.getSiteId(), data);
		else
			addTargets(TargetListType.GLOBAL_POST_SCRIPT, PropertyType.GLOBAL_POST_SCRIPT_CRED, globalPostScriptList, site.getSiteId(), data);		

		
		addTargets(TargetListType.MOUNT_SCRIPT, PropertyType.MOUNT_SCRIPT_CRED, mountScriptList, site.getSiteId(), data);
		addTargets(TargetListType.UMOUNT_SCRIPT, PropertyType.UMOUNT_SCRIPT_CRED, umountScriptList, site.getSiteId(), data);

		// Storage switchover scripts go into the role-reverse storage list, and only for a standby
		// site; a primary adds no storage targets.
		if (SiteType.STANDBY.equals(siteType)){
			addTargets(TargetListType.ROLE_REVERSE_STORAGE_LIST, PropertyType.STORAGE_CRED, storageScriptList, site.getSiteId(), data);
		}

		return procedureConfig;
	}
	
	/**
	 * Failover follows the same pattern as switchover but takes its storage scripts from the
	 * failover list.
	 */
	@Override
	public ProcedureConfiguration addFailoverProcedureConfiguration(Site site,ProcedureConfiguration procedureConfig) throws Exception
	{
		List<Script> mountScriptList = site.getMountScriptList();
		List<Script> umountScriptList = site.getUmountScriptList();
		List<Script> preScriptList = site.getPreScriptList();
		List<Script> postScriptList = site.getPostScriptList();
		List<Script> globalPreScriptList = site.getGlobalPreScriptList();
		List<Script> globalPostScriptList = site.getGlobalPostScriptList();
		// Failover storage scripts also go into the role-reverse storage list below, and only for
		// a standby site.
		List<Script> storageScriptList = site.getStorageFailoverScriptList();
		List<Script> precheckScriptList = site.getPrecheckScriptList();
			
		ConfigData data = procedureConfig.getConfigData();
		
		siteType = site.getSiteType();
		
		addTargets(TargetListType.PRECHECK_CUSTOM_SCRIPT, PropertyType.PRECHECK_CUSTOM_SCRIPT_CRED, precheckScriptList, site.getSiteId(), data);
		addTargets(TargetListType.PRE_SCRIPT, PropertyType.PRE_SCRIPT_CRED, preScriptList, site.getSiteId(), data);
		addTargets(TargetListType.POST_SCRIPT, PropertyType.POST_SCRIPT_CRED, postScriptList, site.getSiteId(), data);
		
		if(siteType.equals(SiteType.PRIMARY))
			addTargets(TargetListType.GLOBAL_PRE_SCRIPT, PropertyType.GLOBAL_PRE_SCRIPT_CRED, globalPreScriptList, site.getSiteId(), data);
		else
			addTargets(TargetListType.GLOBAL_POST_SCRIPT, PropertyType.GLOBAL_POST_SCRIPT_CRED, globalPostScriptList, site.getSiteId(), data);
		
		addTargets(TargetListType.MOUNT_SCRIPT, PropertyType.MOUNT_SCRIPT_CRED, mountScriptList, site.getSiteId(), data);
		addTargets(TargetListType.UMOUNT_SCRIPT, PropertyType.UMOUNT_SCRIPT_CRED, umountScriptList, site.getSiteId(), data);

		if (SiteType.STANDBY.equals(siteType)){
			addTargets(TargetListType.ROLE_REVERSE_STORAGE_LIST, PropertyType.STORAGE_CRED, storageScriptList, site.getSiteId(), data);
		}

		return procedureConfig;
	}
	
	/**
	 * Open for validation adds both global lists regardless of site type, and creates clone
	 * storage targets for every site type.
	 */
	@Override
	public ProcedureConfiguration addOpenForValidationProcedureConfiguration(Site site,ProcedureConfiguration procedureConfig) throws Exception
	{
		List<Script> mountScriptList = site.getMountScriptList();
		List<Script> umountScriptList = site.getUmountScriptList();
		List<Script> preScriptList = site.getPreScriptList();
		List<Script> postScriptList = site.getPostScriptList();
		List<Script> globalPreScriptList = site.getGlobalPreScriptList();
		List<Script> globalPostScriptList = site.getGlobalPostScriptList();
		List<Script> storageScriptList = site.getStorageCreatecloneScriptList();
		List<Script> precheckScriptList = site.getPrecheckScriptList();
			
		ConfigData data = procedureConfig.getConfigData();
		
		siteType  = site.getSiteType();
		
		addTargets(TargetListType.PRECHECK_CUSTOM_SCRIPT, PropertyType.PRECHECK_CUSTOM_SCRIPT_CRED, precheckScriptList, site.getSiteId(), data);
		addTargets(TargetListType.PRE_SCRIPT, PropertyType.PRE_SCRIPT_CRED, preScriptList, site.getSiteId(), data);
		addTargets(TargetListType.POST_SCRIPT, PropertyType.POST_SCRIPT_CRED, postScriptList, site.getSiteId(), data);
		
		addTargets(TargetListType.GLOBAL_PRE_SCRIPT, PropertyType.GLOBAL_PRE_SCRIPT_CRED, globalPreScriptList, site.getSiteId(), data);
		addTargets(TargetListType.GLOBAL_POST_SCRIPT, PropertyType.GLOBAL_POST_SCRIPT_CRED, globalPostScriptList, site.getSiteId(), data);
		
		addTargets(TargetListType.MOUNT_SCRIPT, PropertyType.MOUNT_SCRIPT_CRED, mountScriptList, site.getSiteId(),data);
		addTargets(TargetListType.UMOUNT_SCRIPT, PropertyType.UMOUNT_SCRIPT_CRED, umountScriptList, site.getSiteId(),data);

		// Clone creation scripts use the shared storage credential property and the fixed storage
		// prefix chosen in addTargets.
		addTargets(TargetListType.CREATE_CLONE_STORAGE_LIST, PropertyType.STORAGE_CRED, storageScriptList, site.getSiteId(),data);

		return procedureConfig;
	}
	
	/**
	 * Revert to standby mirrors open for validation, but takes its storage scripts from the
	 * delete-clone list.
	 */
	@Override
	public ProcedureConfiguration addRevertToStandbyProcedureConfiguration(Site site,ProcedureConfiguration procedureConfig) throws Exception
	{
		List<Script> mountScriptList = site.getMountScriptList();
		List<Script> umountScriptList = site.getUmountScriptList();
		List<Script> preScriptList = site.getPreScriptList();
		List<Script> postScriptList = site.getPostScriptList();
		List<Script> globalPreScriptList = site.getGlobalPreScriptList();
		List<Script> globalPostScriptList = site.getGlobalPostScriptList();
		List<Script> storageScriptList = site.getStorageDeletecloneScriptList();
		List<Script> precheckScriptList = site.getPrecheckScriptList();
			
		ConfigData data = procedureConfig.getConfigData();
		
		siteType = site.getSiteType();
		
		addTargets(TargetListType.PRECHECK_CUSTOM_SCRIPT, PropertyType.PRECHECK_CUSTOM_SCRIPT_CRED, precheckScriptList, site.getSiteId(), data);
		addTargets(TargetListType.PRE_SCRIPT, PropertyType.PRE_SCRIPT_CRED, preScriptList, site.getSiteId(), data);
		addTargets(TargetListType.POST_SCRIPT, PropertyType.POST_SCRIPT_CRED, postScriptList, site.getSiteId(), data);
		
		addTargets(TargetListType.GLOBAL_PRE_SCRIPT, PropertyType.GLOBAL_PRE_SCRIPT_CRED, globalPreScriptList, site.getSiteId(), data);
		addTargets(TargetListType.GLOBAL_POST_SCRIPT, PropertyType.GLOBAL_POST_SCRIPT_CRED, globalPostScriptList, site.getSiteId(), data);
		
		addTargets(TargetListType.MOUNT_SCRIPT, PropertyType.MOUNT_SCRIPT_CRED, mountScriptList, site.getSiteId(),data);
		addTargets(TargetListType.UMOUNT_SCRIPT, PropertyType.UMOUNT_SCRIPT_CRED, umountScriptList, site.getSiteId(),data);

		// The delete-clone storage list is added for every site type, with no primary or standby
		// check.
		addTargets(TargetListType.DELETE_CLONE_STORAGE_LIST, PropertyType.STORAGE_CRED, storageScriptList, site.getSiteId(), data);

		return procedureConfig;
	}
}
