/*
 * Manages scripts in the repository together with the rows that attach them to a site, to hosts
 * and to credential parameters. Writes always resolve names and enum values to keys or GUIDs
 * through DAOs before saving, and most methods delegate to one DAO with tracing around the call.
 * Creating or updating a script first checks its path when it is a storage script that invokes
 * zfs_storage_role_reversal.sh. That check runs the path through getExtractedScriptPath and
 * getScriptParamAndValue and requires the operation type passed with -o or --operation_type to
 * match the script type. Most failures are logged with message EM-03760 and rethrown to the
 * caller.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.sysman.ai.siteguard.model.dao.CredentialTypeDAO;
import oracle.sysman.ai.siteguard.model.dao.OperationPlanDAO;
import oracle.sysman.ai.siteguard.model.dao.OperationTypeDAO;
import oracle.sysman.ai.siteguard.model.dao.ScriptCredentialParamDAO;
import oracle.sysman.ai.siteguard.model.dao.ScriptDAO;
import oracle.sysman.ai.siteguard.model.dao.ScriptHostDAO;
import oracle.sysman.ai.siteguard.model.dao.ScriptTypeDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteScriptDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteTypeDAO;
import oracle.sysman.ai.siteguard.model.dao.TargetDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.helper.ScriptHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.ai.siteguard.pojo.targets.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class ScriptManager
{
	/**
	 * One logger shared by all instances; finer-level entering and exiting calls are guarded by
	 * isFinerEnabled so the argument arrays are only built when tracing is on.
	 */
	private static Logger LOGGER=Logger.getLogger(ScriptManager.class);
	/**
	 * Connection supplied by the caller and handed on to CredentialManager, TargetManager and
	 * ScriptHelper; the DAOs used here are constructed without it.
	 */
	private Connection connection=null;
	public ScriptManager(Connection connection) 
	{
		this.connection=connection;
	}
	
	/**
	 * Returns the generated script id. Steps run in a fixed order: validate the path, resolve
	 * every type to its key, save the script row, then attach hosts and finally the site, because
	 * the host and site rows need the id that saveScript returns.
	 */
	public long createScriptAssociations(ScriptType scriptType, OperationType operationType,
											String path, String componentPath,
											boolean allHosts,  boolean anyHost, boolean runtimeScript,
											String systemName, List<String> hostList,
											CredentialType credentialType,String credentialName, 
											SiteType siteType, String credentialOwner) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "createScriptAssociations",
					new Object[]{(scriptType!=null?scriptType.value():null), credentialName,
					(siteType!=null?siteType.value():null), (operationType!=null?operationType.value():null),
					path, allHosts, anyHost, systemName, (hostList!=null?hostList.size():0),
					(credentialType!=null?credentialType.value():null), credentialOwner, String.valueOf(Thread.currentThread().getId())});

		long scriptId=0;
		try 
		{
			// Runs first so that a ZFS storage script whose -o value contradicts its script type
			// is rejected before any lookup or insert.
			validateStorageScriptPath(path, scriptType);
			ScriptTypeDAO scriptTypeDao=new ScriptTypeDAO();
			long scriptTypeId=scriptTypeDao.getPrimaryKey(scriptType);
			
			OperationTypeDAO operationTypeDao=new OperationTypeDAO();
			long operationTypeId=operationTypeDao.getPrimaryKey(operationType);
			
			SiteDAO siteDAO = new SiteDAO();
			// Site key comes from the system name; it is used only for the site association saved
			// at the end.
			long siteId = siteDAO.geSiteIdBySystemName(systemName);
			
			SiteTypeDAO siteTypeDAO = new SiteTypeDAO();
			long siteTypeId=siteTypeDAO.getPrimaryKey(siteType);
			
			CredentialTypeDAO credentialTypeDAO = new CredentialTypeDAO();
			long credTypeId = credentialTypeDAO.getPrimaryKey(credentialType);
			
			//Component path being non null is a required condition for the runtime_script flag to be true.
			if(StringUtil.isNotEmpty(componentPath)){
				// A non-empty component path forces the flag to true even when the caller passed
				// false; an empty or null component path leaves the caller's value as is.
				runtimeScript = true;
			}
			
			CredentialManager credentailManager = new CredentialManager(connection);
			// Credential name and owner are turned into a credential GUID, which is what the
			// script row stores.
			String credentialGuid = credentailManager.getCredential(credentialName, credentialOwner);
			LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03770", credentialGuid));
			
			//Save in database
			ScriptDAO scriptDao=new ScriptDAO();
			scriptId=scriptDao.saveScript(scriptTypeId, operationTypeId, path, componentPath, anyHost,
											runtimeScript, credTypeId, credentialGuid, siteTypeId);
			// With allHosts set, the caller's hostList is replaced by every host name of the site,
			// so any list passed in is ignored. Otherwise hostList must be non-null, since it is
			// iterated directly.
			if(allHosts)
			{
				TargetManager targetManager = new TargetManager(connection);
				Site site=targetManager.getSiteByTargetName(systemName);
				hostList = site.getAllHostNames();
			}
			TargetDAO targetDao = new TargetDAO();
			ScriptHostDAO scriptHostDao = new ScriptHostDAO();
			for(String hostName:hostList)
			{	
				// Each host name is resolved as a target of type "host" and its GUID, not the
				// name, is stored with the script.
				String hostGuid=targetDao.getTargetGuidByNameAndType(hostName, "host");
				
				scriptHostDao.saveScriptHost( scriptId, hostGuid);			
			}
			
			SiteScriptDAO siteScriptDao = new SiteScriptDAO();
			siteScriptDao.saveSiteScript( scriptId, siteId);
			
		} 
		catch (Exception e) 
		{
			// The original exception is rethrown unchanged after logging, so callers see the DAO
			// or validation error itself.
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
			throw e;
		}
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "createScriptAssociations");
		return scriptId;
	}

	/**
	 * Updates an existing script in place. Unlike creation, it reads the script type from the
	 * stored row, and it only touches the host rows when a non-empty host list is supplied.
	 */
	public void updateScript(long scriptId, String path, String componentPath, Boolean anyHost, Boolean runtimeScript, List<String> updateHostList, CredentialType credentialType, String credentialName, String credentialOwner) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "updateScript",
					new Object[]{scriptId, path, (credentialType!=null?credentialType.value():null), credentialOwner, String.valueOf(Thread.currentThread().getId())});

		// Stays 0 when no credential type is given; that 0 is what reaches scriptDao.updateScript.
		long credTypeId = 0;
		if (credentialType!=null){
			CredentialTypeDAO credentialTypeDAO = new CredentialTypeDAO();
			credTypeId = credentialTypeDAO.getPrimaryKey(credentialType);
		}
		
		//Component path being non null is a required condition for the runtime_script flag to be true.
		if(StringUtil.isNotEmpty(componentPath)){
			// Same rule as on creation: a component path switches the runtime flag on. The
			// parameter is a Boolean, so it becomes Boolean.TRUE here.
			runtimeScript = true;
		}
		ScriptDAO scriptDao = new ScriptDAO();
		// The path is validated against the type already stored for this id, because the caller
		// cannot change the script type through this method.
		ScriptType scriptType = scriptDao.getScriptTypeByPrimaryKey(scriptId);
		validateStorageScriptPath(path, scriptType);
		
		CredentialManager credentailManager = new CredentialManager(connection);
		String credentialGuid = credentailManager.getCredential(credentialName, credentialOwner);
		LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03770", credentialGuid));

		scriptDao.updateScript(scriptId, path, componentPath, anyHost, runtimeScript, credTypeId, credentialGuid);

		ArrayList<String> currentHostList =null;
		
		// A null or empty list leaves the current host associations as they are. Otherwise the
		// hosts are replaced: all current ones are removed, then the new ones are added. For
		// example, current [h1, h2] with update [h2, h3] removes h1 and h2 and then adds h2 and
		// h3.
		if( CollectionUtil.isNotEmpty(updateHostList))
		{
			currentHostList = getScriptHosts( scriptId);
			deleteScriptHosts( scriptId, currentHostList);
			addScriptHosts( scriptId, updateHostList);
		}
				
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "updateScript");
	
	}
	
	public ScriptType getScriptTypeFromId(long scriptId) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "getScriptTypeFromId",
					new Object[]{scriptId, String.valueOf(Thread.currentThread().getId())});

		ScriptDAO scriptDao=new ScriptDAO();
		ScriptType scriptType=scriptDao.getScriptTypeByPrimaryKey(scriptId);
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "getScriptTypeFromId");
		return scriptType;
	}
	
	public String getSiteNameByScriptId(long scriptId) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "getSiteNameByScriptId",
					new Object[]{scriptId, String.valueOf(Thread.currentThread().getId())});

		String siteName = null;
		SiteScriptDAO siteScriptDao=new SiteScriptDAO();
		long siteId=siteScriptDao.getSiteId(scriptId);
		SiteDAO siteDao = new SiteDAO();
		siteName = siteDao.getSiteName(siteId);
		
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "getSiteNameByScriptId");
		return siteName;
	}
	
	/**
	 * Returns the int result of ScriptHelper.doesComponentScriptExist unchanged, checked against
	 * the software library through this manager's connection.
	 */
	public int doesScriptExistInSwLib(String componentPath, String scriptPath)
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "doesScriptExistInSwLib",
					new Object[]{componentPath, scriptPath, String.valueOf(Thread.currentThread().getId())});

		int ret=ScriptHelper.doesComponentScriptExist(componentPath, scriptPath, connection);
		
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "doesScriptExistInSwLib");
		
		return ret;
	}

	public boolean doesScriptExist(long scriptId) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "doesScriptExist",
					new Object[]{scriptId, String.valueOf(Thread.currentThread().getId())});

		boolean exist=false;
		try 
		{
			ScriptDAO scriptDao=new ScriptDAO();
			exist=scriptDao.doesScriptExist(scriptId);
		}
		catch(Exception e) 
		{
			exist=false;
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
			throw e;
		}

		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "doesScriptExist");
		return exist;
	}
	
	/**
	 * Asks the operation plan tables whether any plan refers to this script id.
	 */
	public boolean isScriptReferenced(long scriptId) throws Exception
	{
		if (LOGGER.isFinerEnabled())
			LOGGER.entering("ConfigurationManager", "doesScriptExist", new Object[]
			{ scriptId });
		boolean exist = false;
		try
		{
			OperationPlanDAO operationPlanDao = new OperationPlanDAO();
			exist = operationPlanDao.isScriptReferenced(scriptId);
		}
		catch (Exception e)
		{
			exist = false;
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			throw e;
		}

		if (LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "doesScriptExist");
		return exist;
	}
	
	/**
	 * Loads the site for the system name together with its scripts for the given operation type. A
	 * null scriptType returns every script of that site; otherwise only scripts of that type are
	 * returned.
	 */
	public List<Script> getScriptsForOperation(String systemName, OperationType operationType, ScriptType scriptType) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "getScriptsForOperation",
					new Object[]{systemName,(operationType!=null?operationType.value():null), 
					(scriptType!=null?scriptType.value():null), String.valueOf(Thread.currentThread().getId())});

		List<Script> scriptList=new ArrayList<Script>();
		try 
		{
			SiteScriptDAO siteScriptDao=new SiteScriptDAO();
			Site site=siteScriptDao.getSiteScriptsForOperation(systemName, operationType);
			if(null!=scriptType)
				scriptList=site.getScriptList( scriptType);
			else
				scriptList=site.getAllScripts();
		} 
		catch (Exception e) 
		{
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
			throw e;
		}
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "getScriptsForOperation");
		return scriptList;
		
	}
	
	/**
	 * Returns nothing. The caller supplies both lists and the DAO receives them, so the caller
	 * reads the pre/post and storage scripts from those lists after the call.
	 */
	public void getSiteScriptsForInit(String systemName,List<Script> prePostScripts, List<Script> storageScripts) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "getSiteScriptsForInit",
					new Object[]{systemName, String.valueOf(Thread.currentThread().getId())});

		try 
		{
			SiteScriptDAO siteScriptDao=new SiteScriptDAO();
			siteScriptDao.getSiteScriptsForInit( systemName, prePostScripts, storageScripts);
		} 
		catch (Exception e) 
		{
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
			throw e;
		}

		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "getSiteScriptsForInit");
	}
	
	/**
	 * Finds scripts that use a credential either as their own credential or as a credential
	 * parameter.
	 */
	public List<Script> getScriptsByCredentialGuid(String credentialGuid) throws Exception
	{
		if(LOGGER.isFinerEnabled())
		LOGGER.entering("ScriptManager", "getScriptsByCredentialGuid",
				new Object[]{credentialGuid, String.valueOf(Thread.currentThread().getId())});

		List<Script> scripts = null;
		if(StringUtil.isEmpty(credentialGuid)){
			// A null or empty GUID returns the shared immutable Collections.EMPTY_LIST, so callers
			// must not add to the result in that case.
			scripts = Collections.EMPTY_LIST;
		}else{
			SiteScriptDAO scriptDao=new SiteScriptDAO();
			scripts=scriptDao.getScriptsByCredentialGuid(credentialGuid);
			//fetching scripts from global credential params
			ScriptCredentialParamDAO credParamDAO = new ScriptCredentialParamDAO();
			// Appends the scripts that hold the GUID as a credential parameter onto the list from
			// the first query. No duplicates are removed here, so a script matched by both queries
			// is returned twice.
			scripts.addAll(credParamDAO.getScriptByCredentialParam(credentialGuid));
		}

		if(LOGGER.isFinerEnabled())
		LOGGER.exiting("ScriptManager", "getScriptsByCredentialGuid");
		return scripts;
	}
	
	public void deleteScriptAssociations(long scriptId) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "deleteScriptAssociations",
					new Object[]{scriptId, String.valueOf(Thread.currentThread().getId())});

		ScriptDAO scriptDao=new ScriptDAO();
		scriptDao.deleteScript(scriptId);	
	
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "deleteScriptAssociations");
	}
	
	/**
	 * Checks the site's scripts for the operation for one that matches on operation type, script
	 * type, path and site type.
	 */
	public boolean doesScriptAssociationExist(ScriptType scriptType, OperationType operationType, 
												String path, String componentPath,
												String systemName,SiteType siteType) throws Exception
	{	
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "doesScriptAssociationExist",
					new Object[]{(scriptType!=null?scriptType.value():null), (siteType!=null?siteType.value():null), 
					(operationType!=null?operationType.value():null), path, systemName, String.valueOf(Thread.currentThread().getId())});

		boolean exist=false;
		try 
		{		
			SiteScriptDAO siteScriptDao=new SiteScriptDAO();
			Site site=siteScriptDao.getSiteScriptsForOperation(systemName, operationType);
			// Only scripts of the requested script type are scanned, so the script type test in
			// the loop below always compares against the same value.
			List<Script> scriptList=site.getScriptList(scriptType);
			// Scripts match on operation type, script type, path and site type,
			// and on component path when the stored script has one.
			for(Script script:scriptList)
			{					
				// The path is compared ignoring case, while the other fields are compared with
				// equals.
				if(script.getOperationType().equals(operationType) 
					&& script.getScriptType().equals(scriptType)
					&& script.getPath().equalsIgnoreCase(path)
					&& script.getSiteType().equals(siteType)) 
				{
					String scriptCompPath=script.getComponentPath();
					// A stored script without a component path matches any componentPath argument,
					// including null. A stored one must equal the argument exactly, for example
					// stored "a/b" does not match "A/b" or null.
					if(scriptCompPath!=null){
						if(!scriptCompPath.equals(componentPath))
							continue;
					}
					exist=true;
					break;
				}
			}	
		} 
		catch (Exception e) 
		{
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()),e);
			throw e;
		}
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "doesScriptAssociationExist");
		return exist;	
	}
		
	/**
	 * Adds host associations by name. A null list does nothing, and a host already associated with
	 * the script is skipped, so repeated names or existing rows never produce a second row.
	 */
	public void addScriptHosts( long scriptId, List<String> hostNames) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "addScriptHosts",
						new Object[]{scriptId, hostNames!=null?hostNames.size():0, String.valueOf(Thread.currentThread().getId())});

		if(null != hostNames)
		{
			TargetDAO targetDAO = new TargetDAO();
			ScriptHostDAO scriptHostDAO = new ScriptHostDAO();
			for(String hostName: hostNames)
			{
				String hostGuid = targetDAO.getTargetGuidByNameAndType(hostName, "host");
				// The existence check resolves the host name to a GUID again inside
				// ifScriptHostExist, which compares GUIDs rather than names.
				if(!ifScriptHostExist( scriptId, hostName))
					scriptHostDAO.saveScriptHost( scriptId, hostGuid);
			}
		}
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "addScriptHosts");
	}
	
	/**
	 * Removes the association for each named host by resolving the name to its host GUID. A null
	 * list does nothing.
	 */
	public void deleteScriptHosts( long scriptId, ArrayList<String> hostNames) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "deleteScriptHosts",
						new Object[]{scriptId, hostNames!=null?hostNames.size():0, String.valueOf(Thread.currentThread().getId())});

		if(null != hostNames)
		{
			TargetDAO targetDAO = new TargetDAO();
			ScriptHostDAO scriptHostDAO = new ScriptHostDAO();
			for(String hostName: hostNames)
			{
				String hostGuid = targetDAO.getTargetGuidByNameAndType(hostName, "host");
				scriptHostDAO.removeScriptHost( scriptId, hostGuid);
			}
		}
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "deleteScriptHosts");
	}
	
	/**
	 * Reads the host GUIDs stored for the script and converts them to host names.
	 */
	public ArrayList<String> getScriptHosts(long scriptId) throws Exception 
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "getScriptHosts",
						new Object[]{scriptId, String.valueOf(Thread.currentThread().getId())});

		ArrayList<String> hostList = new ArrayList<String>();
		ScriptHostDAO scriptHostDAO = new ScriptHostDAO();
		List<String> hosts = scriptHostDAO.getHostGuids( scriptId);
		TargetDAO targetDao = new TargetDAO();
		for (String host : hosts)
		{
			Target hostTarget = targetDao.getTarget(host);
			if (null == hostTarget)
			{
				// A GUID with no matching target is skipped, so the returned list can be shorter
				// than the number of stored rows.
				continue;
			}
			String hostName = hostTarget.getName();
			hostList.add(hostName);
		}
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "getScriptHosts");
		return hostList;
	}
	
	/**
	 * Resolves the host name as a target of type "host" and asks whether the script already has a
	 * row for that GUID.
	 */
	public boolean ifScriptHostExist(long scriptId, String hostName) throws Exception 
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "ifScriptHostExist",
						new Object[]{scriptId, hostName, String.valueOf(Thread.currentThread().getId())});

		boolean exist = false;
		ScriptHostDAO scriptHostDAO = new ScriptHostDAO();
		TargetDAO targetDao = new TargetDAO();
		String hostGuid = targetDao.getTargetGuidByNameAndType(hostName, "host");
		exist = scriptHostDAO.ifScriptHostExist(scriptId, hostGuid);
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "ifScriptHostExist");
		return exist;
	}
	
	/**
	 * Stores one credential parameter row per credential, keyed by the GUID that CredentialUtil
	 * derives from the Credential object. A null list does nothing.
	 */
	public void addScriptCredentialParams(long scriptId, List<Credential> credentialParams) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "addScriptCredentialParams",
						new Object[]{scriptId, (credentialParams!=null?credentialParams.size():0), String.valueOf(Thread.currentThread().getId())});

		if(null != credentialParams)
		{
			ScriptCredentialParamDAO scriptCredentialParamDAO  = new ScriptCredentialParamDAO();
			for(Credential credential: credentialParams)
			{
				String credGuid=CredentialUtil.getCredentialGuid(credential);
				scriptCredentialParamDAO.saveScriptCredentialParam(scriptId, credGuid);
			}
		}
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "addScriptCredentialParams");
	}

	
	/**
	 * Removes only the listed credential parameters. A null or empty list instead removes every
	 * credential parameter of the script through the single-argument DAO call.
	 */
	public void deleteScriptCredentialParams(long scriptId, List<Credential> credentialParams) throws Exception{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "deleteScriptCredentialParams",
						new Object[]{scriptId, (credentialParams!=null?credentialParams.size():0), String.valueOf(Thread.currentThread().getId())});

		if(CollectionUtil.isNotEmpty(credentialParams)){
			ScriptCredentialParamDAO scriptCredentialDAO = new ScriptCredentialParamDAO();
			for(Credential credential: credentialParams)
			{
				String credentialGuid=CredentialUtil.getCredentialGuid(credential);
				scriptCredentialDAO.removeScriptCredentialParam(scriptId, credentialGuid);
			}
		}else{
			ScriptCredentialParamDAO scriptCredentialDAO = new ScriptCredentialParamDAO();
			scriptCredentialDAO.removeScriptCredentialParam(scriptId);
		}
		
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "deleteScriptCredentialParams");
	}
	
	public List<Credential> getScriptCredentialParams(long scriptId) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "getScriptCredentialParams",
						new Object[]{scriptId,String.valueOf(Thread.currentThread().getId())});
		
		// Credential parameters are read through SiteScriptDAO, while they are written and removed
		// through ScriptCredentialParamDAO.
		SiteScriptDAO scriptDAO = new SiteScriptDAO();
		List<Credential> credentialList = scriptDAO.getCredentialParams(scriptId);
		
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "getScriptCredentialParams");
		return credentialList;
		
	}
	
	/**
	 * Takes a Credential object, derives its GUID the same way addScriptCredentialParams does,
	 * then checks for that script and GUID pair.
	 */
	public boolean isScriptCredentialParamExist(long scriptId, Credential credential) throws Exception 
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "isScriptCredentialParamExist",
						new Object[]{scriptId, String.valueOf(Thread.currentThread().getId())});

		boolean exist = false;
		String credentialGuid=CredentialUtil.getCredentialGuid(credential);

		ScriptCredentialParamDAO scriptParamsDAO = new ScriptCredentialParamDAO();
		exist = scriptParamsDAO.isScriptCredentialParamExist(scriptId, credentialGuid);

		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "isScriptCredentialParamExist");
		return exist;
	}
	
	/**
	 * Same check as the overload above, for callers that already hold the GUID.
	 */
	public boolean isScriptCredentialParamExist(long scriptId, String credentialGuid) throws Exception 
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "ifScriptHostExist",
						new Object[]{scriptId, credentialGuid, String.valueOf(Thread.currentThread().getId())});

		boolean exist = false;

		ScriptCredentialParamDAO scriptParamsDAO = new ScriptCredentialParamDAO();
		exist = scriptParamsDAO.isScriptCredentialParamExist(scriptId, credentialGuid);
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "ifScriptHostExist");
		return exist;
	}
	
	/**
	 * Returns the all-hosts setting stored for the script, as read by ScriptDAO.
	 */
	public boolean ifAllHostsSet(long scriptId) throws Exception
	{
		if(LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "ifAllHostsSet",
						new Object[]{scriptId, String.valueOf(Thread.currentThread().getId())});
		
		boolean allHosts = false;
		
		ScriptDAO scriptDao = new ScriptDAO();
		allHosts = scriptDao.ifAllHostsSet(scriptId);
		
		if(LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "ifAllHostsSet");
		return allHosts;
	}

	/**
	 * Checks only the four storage script types, and only when the extracted script name starts
	 * with zfs_storage_role_reversal.sh. Any other type or script passes without checks.
	 */
	public void validateStorageScriptPath(String path, ScriptType scriptType) throws Exception {
		if (LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "validateStorageScriptPath", new Object[] {path, String.valueOf(Thread.currentThread().getId())});
		if (scriptType == ScriptType.STORAGE_SWITCHOVER || scriptType == ScriptType.STORAGE_FAILOVER || scriptType == ScriptType.STORAGE_CREATECLONE || scriptType == ScriptType.STORAGE_DELETECLONE) {
			// Whitespace runs collapse to single spaces, so the " -o " and " --operation_type "
			// searches below also match when the path uses several spaces or tabs. A null path
			// becomes an empty string.
			String scriptPath = path != null ? path.trim().replaceAll("\\s+", " ") : "";
			if (isZfsOutOfBoxScript( scriptPath)) {
				// Returns the option and its value together, for example "-o failover", and throws
				// ConfigurationException (EM_03783) when neither option is in the path.
				String operationTypeFromScriptPath = getScriptParamAndValue(scriptPath, " -o ", " --operation_type ");
				// All four calls run, but only the one whose first argument equals scriptType can
				// throw. For example, STORAGE_FAILOVER with "-o switchover" fails in the second
				// call, while "-o failover" passes all four.
				validateScriptPath(ScriptType.STORAGE_SWITCHOVER, scriptType, operationTypeFromScriptPath, "switchover");
				validateScriptPath(ScriptType.STORAGE_FAILOVER, scriptType, operationTypeFromScriptPath, "failover");
				validateScriptPath(ScriptType.STORAGE_CREATECLONE, scriptType, operationTypeFromScriptPath, "create_clone");
				validateScriptPath(ScriptType.STORAGE_DELETECLONE, scriptType, operationTypeFromScriptPath, "delete_clone");
			}
		}
		if (LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "validateStorageScriptPath");
	}

	/**
	 * Throws ConfigurationException (EM_03784) when the script type equals type and the option
	 * text, lower-cased, does not contain the expected operation word. Because it tests
	 * containment, both "-o Failover" and "--operation_type failover" pass for failover.
	 */
	private void validateScriptPath(ScriptType type, ScriptType scriptType, String operationTypeFromScriptPath, String operation) throws ConfigurationException, Exception {
		String lowerCaseOperationType = operationTypeFromScriptPath.toLowerCase(Locale.getDefault());
		if (type == scriptType && !(lowerCaseOperationType.contains(operation)))
			throw new ConfigurationException(SiteGuardMsgFormatter.formatMsg("EM_03784", new Object[] { operationTypeFromScriptPath, scriptType.value() }));
	}
	
	/**
	 * True when the extracted script name starts with zfs_storage_role_reversal.sh, for example
	 * "./zfs_storage_role_reversal.sh -o failover" or "sh zfs_storage_role_reversal.sh -o
	 * failover".
	 */
	public boolean isZfsOutOfBoxScript(String path) {
		if (LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "isZfsOutOfBoxScript", new Object[] {path, String.valueOf(Thread.currentThread().getId())});
		String scriptPath = path != null ? path.trim().replaceAll("\\s+", " ") : "";
		scriptPath = getExtractedScriptPath(scriptPath);
		boolean ret = scriptPath != null && scriptPath.startsWith("zfs_storage_role_reversal.sh");
		if (LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "isZfsOutOfBoxScript");
		return ret;
	}
	
	/**
	 * Unlike isZfsOutOfBoxScript, this checks the normalized path itself with no extraction. It is
	 * true only when the path starts with one of the four listed script names, so
	 * "./mount_umount.sh" is false.
	 */
	public boolean isOutOfBoxScript(String path) {
		if (LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "isOutOfBoxScript", new Object[] {path, String.valueOf(Thread.currentThread().getId())});
		String scriptPath = path != null ? path.trim().replaceAll("\\s+", " ") : "";
		boolean isOutOfBoxScript = scriptPath.startsWith("zfs_storage_role_reversal.sh") || scriptPath.startsWith("mount_umount.sh") || scriptPath.startsWith("siteguard_control.sh") || scriptPath.startsWith("siteguard_wrapper.sh");
		if (LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "isOutOfBoxScript");
		return isOutOfBoxScript;
	}
	
	/**
	 * Derives the script name or path from a command line by one of three rules, chosen by whether
	 * the normalized string starts with "./", with "/", or with neither.
	 */
	public String getExtractedScriptPath(String scriptPath) {
		if (LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "getExtractedScriptPath", new Object[] {scriptPath, String.valueOf(Thread.currentThread().getId())});
		String extractedScriptPath = "";
		scriptPath = scriptPath != null ? scriptPath.trim().replaceAll("\\s+", " ") : "";
		// Relative form: drops the "./" and keeps the first token, for example "./a.sh -o x"
		// becomes "a.sh".
		if (scriptPath.startsWith("./")) {
			extractedScriptPath = (scriptPath.split(" ")[0]).trim();
			extractedScriptPath = scriptPath.trim().substring(2);
			extractedScriptPath = extractedScriptPath.split(" ")[0];
		} else if (scriptPath.startsWith("/")) {
			// Absolute form: splits on dots and keeps the text before the first dot plus the first
			// word after it as the extension. For example "/u01/a.sh -o x" gives "/u01/a" and
			// "sh", so the result is "/u01/a.sh" with its directories kept.
			String tempPath1 = scriptPath.split("\\.")[0];
			String tempPath2 = "";
			if(scriptPath.split("\\.").length>1)
				tempPath2 = scriptPath.split("\\.")[1];
			String scriptType = "";
			if (!tempPath2.equals(""))
				scriptType = tempPath2.split(" ")[0];
			if (scriptType.equals(""))
				extractedScriptPath = tempPath1;
			else
				extractedScriptPath = tempPath1 + "." + scriptType;
			String[] stringArray = extractedScriptPath.split(" ");
			// Keeps the last space-separated token, so an interpreter in front is dropped, for
			// example "/bin/sh /u01/a.sh" gives "/u01/a.sh".
			extractedScriptPath = stringArray[stringArray.length - 1].trim();
		} else {
			String[] scriptType = scriptPath.split(" ");
			String script = null;
			// Neither form: the second token is taken when it is not an option, for example "sh
			// a.sh -o x" gives "a.sh". Otherwise the first token is taken, so "a.sh -o x" gives
			// "a.sh". An empty input gives "".
			if (scriptType.length > 1 && !scriptType[1].startsWith("-")) {
				script = scriptPath.split(" ")[1];
			} else {
				script = scriptPath.split(" ")[0];
			}
			extractedScriptPath = script != null ? script.trim() : "";
			extractedScriptPath = script;
		}
		// Strips a "./" left in front of the token chosen above, for example "sh ./a.sh" becomes
		// "a.sh".
		if(extractedScriptPath.startsWith("./"))
			extractedScriptPath = extractedScriptPath.substring(2);
			extractedScriptPath = extractedScriptPath != null ? extractedScriptPath.trim().replaceAll("\\s+", " ") : "";
		if (LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "getExtractedScriptPath");
		return extractedScriptPath;
	}
	
	/**
	 * Finds param1 in the path and falls back to param2. It returns that option and the word
	 * following it, joined by one space, and throws ConfigurationException (EM_03783) when neither
	 * option occurs.
	 */
	public String getScriptParamAndValue(String scriptPath, String param1, String param2) throws Exception {
		if (LOGGER.isFinerEnabled())
			LOGGER.entering("ScriptManager", "getScriptParamAndValue", new Object[] { scriptPath, param1, param2, String.valueOf(Thread.currentThread().getId()) });
		String param = param1;
		int index = scriptPath.indexOf(param1);
		if (index == -1) {
			param = param2;
			index = scriptPath.indexOf(param2);
		}
		if (index == -1) {
			Object[] objectArr = {param2.trim(), param1.trim()};
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM_03783", objectArr));
			throw new ConfigurationException(SiteGuardMsgFormatter.formatMsg("EM_03783", objectArr));
		}
		// Tokens are taken from where the option starts. Because the options are passed with a
		// leading space, the first token is empty, for example " -o failover -t x" splits into "",
		// "-o", "failover", "-t", "x".
		String scriptPathStartsWithOperationType = scriptPath.substring(index);
		String[] scriptParams = scriptPathStartsWithOperationType.split(" ");
		int occurrence = 0;
		// Keeps the index of the last token equal to the trimmed option. In the example above that
		// is 1, so the result is "-o failover".
		for (int i = 0; i < scriptParams.length; i++) {
			if (param.trim().equals(scriptParams[i]))
				occurrence = i;
		}
		String paramAndValue = scriptParams[occurrence] + " " + scriptParams[occurrence + 1];
		if (LOGGER.isFinerEnabled())
			LOGGER.exiting("ScriptManager", "getScriptParamAndValue");
		return paramAndValue;
	}
}
