/*
 * Looks up, creates, updates, deletes and audits credential associations that link a system
 * target, its member targets and a credential type. Most operations turn target names into guids
 * through TargetDAO and a credential type into its primary key through CredentialTypeDAO, then
 * read or write association rows through SystemMemberDAO, while CredentialUtil resolves a named
 * credential to its guid. The only instance state is the connection given to the constructor,
 * which is passed on to TargetManager and ScriptManager when a site or a script's hosts must be
 * loaded. The single-target create and update methods build a one-element list and hand it to the
 * list-based worker, and the audit methods call getCredentialAssociation once for each member
 * target.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.model.dao.CredentialTypeDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteScriptDAO;
import oracle.sysman.ai.siteguard.model.dao.SystemMemberDAO;
import oracle.sysman.ai.siteguard.model.dao.TargetDAO;
import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.CredentialAssociation;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Each public operation logs entry and exit at FINER level only when that level is enabled, so
 * building the argument arrays costs nothing otherwise.
 */
public class CredentialManager {

	private static Logger LOGGER = Logger.getLogger(CredentialManager.class);
	
	/**
	 * Used only to construct TargetManager and ScriptManager; the DAOs in this class are created
	 * without it.
	 */
	private Connection connection = null;

	public CredentialManager(Connection connection) {
		super();
		this.connection = connection;
	}
	
	
	
	/**
	 * This method returns true when at least one credential association exists 
	 * 
	 * @param systemName
	 * @param targetName
	 * @param credentialType
	 * @throws Exception
	 */
	public boolean doesCredentialAssociationExist(String systemName, 
			String targetName, CredentialType credentialType)  throws Exception  {
		// The first logged value is the current thread id, which lets interleaved calls from
		// different threads be told apart in the log.
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","doesCredentialAssociationExist", new Object[]{ String.valueOf(Thread.currentThread().getId()), systemName, targetName, credentialType!=null?credentialType.value():null});
		}	
		
		boolean exist = false;
		try {
			String  systemGuid = null;
			String  targetGuid = null;

			TargetDAO targetDAO = new TargetDAO();
			// The system is resolved by name alone, while a member is resolved by name plus the
			// target type derived from the credential type, because member names need the type to
			// be looked up.
			systemGuid = targetDAO.getTargetGuidByName(systemName);
			// With a null targetName the member guid stays null and the check is made for the
			// system and credential type only.
			if (null != targetName) {
				targetGuid = targetDAO.getTargetGuidByNameAndType(targetName, 
						TargetHelper.getTargetType(credentialType));
			}

			CredentialTypeDAO credentialTypeDAO = new CredentialTypeDAO();	
			// Unlike the list lookup below, credentialType is not null-checked here before it is
			// turned into a key.
			long credentialTypeId = credentialTypeDAO.getPrimaryKey(credentialType);

			SystemMemberDAO systemMemberDao = new SystemMemberDAO();	
			exist = systemMemberDao.doesCredentialAssociationExist(systemGuid, 
					targetGuid, 
					credentialTypeId);
			
		} catch (Exception e) {
			exist = false;
			// The failure is logged with message EM-03760 and the same exception is rethrown, so
			// callers still see the original error.
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			//Still throw exception
			throw e; 
		}
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("CredentialManager","doesCredentialAssociationExist");
		}
		return exist;		
	}
	
	
	
	public ArrayList<CredentialAssociation> getCredentialAssociation(String systemName, 
			String memberTargetName, CredentialType credentialType) throws Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","getCredentialAssociation", new Object[]{ String.valueOf(Thread.currentThread().getId()), systemName, memberTargetName, credentialType!=null?credentialType.value():null});
		}
		
		ArrayList<CredentialAssociation> credentialAssociations = new ArrayList<CredentialAssociation>();		
		
		try {
			TargetDAO targetDao = new TargetDAO();	
			String systemGuid = targetDao.getTargetGuidByName(systemName);
			String memberTargetGuid = null;
			if (null != memberTargetName) {
				memberTargetGuid = targetDao.getTargetGuidByNameAndType(memberTargetName, TargetHelper.getTargetType(credentialType));
			}
			// Stays 0 when credentialType is null, and that 0 is what the DAO receives in place of
			// a type key.
			long credentialTypeId = 0;
			if(null != credentialType) {
				CredentialTypeDAO credentialTypeDAO = new CredentialTypeDAO();
				credentialTypeId = credentialTypeDAO.getPrimaryKey(credentialType);
			}
			SystemMemberDAO systemMemberDao = new SystemMemberDAO();	
			// Any empty list created above is replaced by whatever the DAO returns.
			credentialAssociations = systemMemberDao.getSystemMembers(systemGuid, memberTargetGuid, credentialTypeId,null);
			
		} catch (Exception e) {
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			//Still throw exception
			throw e; 
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ConfigurationManager","getCredentialAssociation");
		}
		
		return credentialAssociations;
		
	}
	
	/**
	 * Returns the guid of the named credential, not the credential itself; unlike the other
	 * lookups, it swallows any failure and returns null after logging.
	 */
	public String getCredential(String credentialName, String credentialOwner) {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","getCredential()", new Object[]{ String.valueOf(Thread.currentThread().getId()), credentialName, credentialOwner});
		}
		
		String credentialGuid = null;
		
		try {
			credentialGuid = CredentialUtil.getCredentialGuid(credentialName, credentialOwner);
			
		} catch (Exception ex) {
			// Reset so a partial result can never escape after an exception; callers must treat
			// null as not found.
			credentialGuid = null;
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", ex.getMessage()), ex);
		
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("CredentialManager","getCredential(credentialGuid)");
		}
		
		return credentialGuid;
	}
	
	 
	
	/**
	 * Finds associations by credential guid instead of by system and target, for example to see
	 * where one credential is in use.
	 */
	public ArrayList<CredentialAssociation> getCredentialAssociation(String credentialGuid) throws Exception {
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","getCredentialAssociation(credentialGuid)", new Object[]{ String.valueOf(Thread.currentThread().getId()), credentialGuid});
		}
		
		ArrayList<CredentialAssociation> credentialAssociations = new ArrayList<CredentialAssociation>();		
		
		try {
			
			SystemMemberDAO systemMemberDao = new SystemMemberDAO();	
			// No name-to-guid resolution happens here, so the guid must already be known, for
			// instance from getCredential.
			credentialAssociations = systemMemberDao.getSystemMembers(credentialGuid);
			
		} catch (Exception e) {
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			//Still throw exception
			throw e; 
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ConfigurationManager","getCredentialAssociation(credentialGuid)");
		}
		
		return credentialAssociations;
		
	}
	
	/**
	 * method to create credential association
	 * @param systemName
	 * @param targetName
	 * @param prefCreds
	 * @param credentialName
	 * @param credentialType
	 * @param credentialOwner
	 * @throws Exception
	 */
	public void createCredentialAssociations(String systemName, String targetName, boolean prefCreds, 
			String credentialName, CredentialType credentialType, String credentialOwner)  throws Exception  {
		// The thread id is logged twice in this entry record.
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","createCredentialAssociations", new Object[]{ String.valueOf(Thread.currentThread().getId()), String.valueOf(Thread.currentThread().getId()), systemName, targetName, credentialName, credentialType!=null?credentialType.value():null, credentialOwner});
		}	
		List<String> targetsName = new ArrayList<String>();
		// When StringUtil.isEmpty reports the name empty, the list stays empty and the worker then
		// applies the credential to every member of the system that matches the credential type.
		if(!StringUtil.isEmpty(targetName)) targetsName.add(targetName);
		// The final true makes the worker insert new rows rather than update existing ones.
		updateCredentialAssociations(systemName, targetsName, prefCreds, credentialName, credentialType, credentialOwner, true);
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ConfigurationManager","createCredentialAssociations");
		}
		
	}


	/**
	 * method to update credential association
	 * @param systemName
	 * @param targetName
	 * @param prefCreds
	 * @param credentialName
	 * @param credentialType
	 * @param credentialOwner
	 * @throws Exception 
	 */
	public void updateCredentialAssociations(String systemName, String targetName, boolean prefCreds, 
			String credentialName, CredentialType credentialType, String credentialOwner)  throws Exception  {
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","updateCredentialAssociations", new Object[]{ String.valueOf(Thread.currentThread().getId()), String.valueOf(Thread.currentThread().getId()), systemName, targetName, credentialName, credentialType!=null?credentialType.value():null, credentialOwner});
		}	
		List<String> targetsNames = new ArrayList<String>();
		// Same empty-name rule as in createCredentialAssociations: an empty name widens the update
		// to all matching members.
		if(!StringUtil.isEmpty(targetName)) targetsNames.add(targetName);
		
		// The final false selects updateSystemMember for each target instead of saveSystemMember.
		updateCredentialAssociations(systemName, targetsNames, prefCreds, credentialName, credentialType, credentialOwner, false);
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ConfigurationManager","updateCredentialAssociations");
		}
		
	}
	
	/**
	 * Creates or updates the credential association for each given member target.
	 * @param systemName
	 * @param targetNames
	 * @param prefCreds
	 * @param credentialName
	 * @param credentialType
	 * @param credentialOwner
	 * @param newCredentialAssociation true to save new associations, false to update existing ones
	 * @throws Exception
	 */
	public void updateCredentialAssociations(String systemName, List<String> targetNames, boolean prefCreds, 
			String credentialName, CredentialType credentialType, String credentialOwner, boolean newCredentialAssociation)  throws Exception  {
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","updateCredentialAssociations", new Object[]{ systemName, prefCreds, credentialName, credentialType!=null?credentialType.value():null, credentialOwner});
		}
		try {
			TargetDAO targetDAO = new TargetDAO();
			// Resolved once and reused for every member row written below.
			String systemGuid = targetDAO.getTargetGuidByName(systemName);
			
			/**
			 * if the passed in member target name list is empty
			 * find out all of the member targets under the system target 
			 */
			if(targetNames.isEmpty()) {
				// The caller's list is filled in place, so an empty list passed here must be
				// mutable; the two single-target wrappers always pass a fresh ArrayList.
				TargetManager targetManager = new TargetManager(connection);
				Site site = targetManager.getSiteByTargetName(systemName);
				// Only members whose credential type matches are added, so for a HOSTNORMAL
				// request, for example, only the site's members of that type are added.
				targetNames.addAll(site.getTargetsByCredentialType(credentialType));
			}
			
			// Computed once from credentialType and used for every member lookup in the loop.
			String targetType = TargetHelper.getTargetType(credentialType);
			SystemMemberDAO systemMemberDAO = new SystemMemberDAO();
			// The credential guid is looked up once and the same guid is written to every member's
			// row.
			String credentialGuid = CredentialUtil.getCredentialGuid(credentialName, credentialOwner);
			LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03770", credentialGuid), new Object[]{});
			CredentialTypeDAO credentialTypeDAO = new CredentialTypeDAO();
			long credentialTypeId = credentialTypeDAO.getPrimaryKey(credentialType);
			for(String name : targetNames) {
				// Each member name is resolved together with the derived type, so a name that
				// exists only under another type is not matched as this member.
				String memberGuid = targetDAO.getTargetGuidByNameAndType(name, targetType);
				LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03772", name, memberGuid), new Object[]{});
				if(newCredentialAssociation) {
					// Rows are written one target at a time; if a later target fails, this method
					// does not undo the rows already written for earlier targets.
					systemMemberDAO.saveSystemMember(systemGuid, memberGuid, credentialTypeId, credentialGuid, prefCreds);	
				}
				else {
					systemMemberDAO.updateSystemMember(systemGuid, memberGuid, credentialTypeId, credentialGuid, prefCreds);	
				}
				
			}
		} catch (Exception e) {
			// Logs with EM-03760 and rethrows the original exception unchanged.
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			//Still throw exception
			throw e; 
		}

		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("CredentialManager","updateCredentialAssociations");
		}
		
	}
	
	
	/**
	 * @param systemName 
	 * @param targetName
	 * @param credentialType
	 * @throws Exception
	 */
	public void deleteCredentialAssociation(String systemName, String targetName, 
			CredentialType credentialType) throws Exception  {
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","deleteCredentialAssociation", new Object[]{ String.valueOf(Thread.currentThread().getId()), String.valueOf(Thread.currentThread().getId()), systemName, targetName, credentialType!=null?credentialType.value():null});
		}
		List<String> targetNames = new ArrayList<String>();
		// Only a null name skips the delete entirely; an empty string is still added and passed
		// on, so this path never sends an empty list to the list-based overload.
		if(targetName != null) {
			targetNames.add(targetName);
			deleteCredentialAssociation(systemName, targetNames, credentialType);
		}
		
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("CredentialManager","deleteCredentialAssociation");
		}
		
		
	}
	
	/**
	 * Removes the associations of the given member targets; an empty list removes all of them.
	 * @param systemName 
	 * @param targetNames
	 * @param credentialType
	 */
	public void deleteCredentialAssociation(String systemName, List<String> targetNames, 
			CredentialType credentialType) throws Exception {
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","deleteCredentialAssociation", new Object[]{ String.valueOf(Thread.currentThread().getId()), systemName, targetNames, credentialType!=null?credentialType.value():null});
		}
		try {
			TargetDAO targetDao = new TargetDAO();	
			String systemGuid = null;
			String memberGuid = null;
			// The target type is derived before the guid lookups so the same type is applied to
			// each named member.
			String targetType = TargetHelper.getTargetType(credentialType);
			systemGuid = targetDao.getTargetGuidByName(systemName); 
			
			CredentialTypeDAO credentialTypeDAO = new CredentialTypeDAO();	
			long credentialTypeId = credentialTypeDAO.getPrimaryKey(credentialType);
			SystemMemberDAO systemMemberDao = new SystemMemberDAO();
			if(targetNames.isEmpty()) {
				// For an empty list the member guid is passed as null, in one DAO call rather than
				// one per member.
				systemMemberDao.removeSystemMember(systemGuid, null, credentialTypeId);
			}
			else {
				for(String targetName : targetNames){
					// The guid is fetched fresh on each pass; the shared memberGuid variable is
					// overwritten each time.
					memberGuid = targetDao.getTargetGuidByNameAndType(targetName, targetType);
					systemMemberDao.removeSystemMember(systemGuid, memberGuid, credentialTypeId);
				}
			}
		} catch (Exception e) {
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
			//Still throw exception
			throw e; 
		}
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("CredentialManager","deleteCredentialAssociation");
		}
		
		
	}
	
	
	/**
	 * Lists the member targets of the system that lack a required credential association.
	 * @param systemName
	 * @param operationType
	 */
	public ArrayList<String> checkCredentialAssociation(String systemName,OperationType operationType) throws Exception {
		// Reports each missing association as the target name, a space and the credential type's
		// toString, for example a host h1 without a normal host credential yields "h1 " followed
		// by HOSTNORMAL's text.
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","checkCredentialAssociation", new Object[]{ String.valueOf(Thread.currentThread().getId()), systemName});
		}
		// An empty result means every checked member had at least one association; a failure in
		// any lookup propagates out of this method with no partial list.
		ArrayList<String> missingCredentialList = new ArrayList<String>();
		TargetManager targetManager = new TargetManager(connection);
		Site site = targetManager.getSiteByTargetName(systemName);
		//Check normal credential sets
		ArrayList<CredentialAssociation> credAssocList = null;
		
		ArrayList<String> hostNames = site.getAllHostNames();
		for(String hostName : hostNames) {
			// Each check reruns the full system and member guid resolution inside
			// getCredentialAssociation, so the cost grows with the number of members.
			credAssocList = getCredentialAssociation(systemName, hostName, CredentialType.HOSTNORMAL);
			if(null != credAssocList && credAssocList.size() > 0)  {
				continue;
			}
			missingCredentialList.add(hostName+ " " + CredentialType.HOSTNORMAL.toString());
		}

		//Check script credential sets
		List<Script> scriptList = new ArrayList<Script>();
		SiteScriptDAO siteScriptDao = new SiteScriptDAO();
		// The scripts come from a separate Site object loaded for the given operation type, not
		// from the site loaded above.
		Site siteWithScripts = siteScriptDao.getSiteScriptsForOperation(systemName, operationType);
		scriptList = siteWithScripts.getAllScripts();
		for(Script script : scriptList) {
			CredentialType credType = script.getCredentialType();
			// Only scripts that need a privileged host credential are checked; scripts with a null
			// or any other credential type are skipped.
			if(null != credType && credType.equals(CredentialType.HOSTPRIVILEGED)) {
				// A new ScriptManager is built for each privileged script, each sharing this
				// manager's connection.
				ScriptManager scriptManager = new ScriptManager(connection);
				ArrayList<String> scriptHosts = scriptManager.getScriptHosts(script.getScriptId());
				for(String hostName : scriptHosts) {
					// A host already reported missing is not queried again, so a host used by
					// several privileged scripts appears only once; hosts found associated are
					// queried again for each further script.
					if(missingCredentialList.contains(hostName+ " " +  CredentialType.HOSTPRIVILEGED.toString())) {
						continue;
					}
					credAssocList = getCredentialAssociation(systemName, hostName, CredentialType.HOSTPRIVILEGED);
					if(null != credAssocList && credAssocList.size() > 0)  {
						continue;
					}
					missingCredentialList.add(hostName+ " " +  CredentialType.HOSTPRIVILEGED.toString());
				}

			}
		}

		//Check WebLogic Admin server credential set
		ArrayList<String> adminServerNames = site.getAllWlsAdminServers();
		for(String adminServerName : adminServerNames) {
			// Admin servers are checked against the WLSADMIN credential type.
			credAssocList = getCredentialAssociation(systemName, adminServerName, CredentialType.WLSADMIN);
			if(null != credAssocList && credAssocList.size() > 0)  {
				continue;
			}
			missingCredentialList.add(adminServerName+ " " +  CredentialType.WLSADMIN.toString());
		}

		//Check database credential set
		ArrayList<String> databaseInstances = site.getAllDatabaseInstanceNames();
		for(String databaseInstance : databaseInstances) {
			// Database instances require the DATABASE_SYSDBA credential type.
			credAssocList = getCredentialAssociation(systemName, databaseInstance, CredentialType.DATABASE_SYSDBA);
			if(null != credAssocList && credAssocList.size() > 0)  {
				continue;
			}
			missingCredentialList.add(databaseInstance+ " " +  CredentialType.DATABASE_SYSDBA.toString());
		}

		//Check nodemanager credential set
		ArrayList<String> nodeManagers = site.getAllNodeManagers();
		for(String nodeManager : nodeManagers) {
			// Node managers are checked last, against the NODEMANAGER credential type.
			credAssocList = getCredentialAssociation(systemName, nodeManager, CredentialType.NODEMANAGER);
			if(null != credAssocList && credAssocList.size() > 0)  {
				continue;
			}
			missingCredentialList.add(nodeManager+ " " +  CredentialType.NODEMANAGER.toString());
		}
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ConfigurationManager","checkCredentialAssociation");
		}
		return missingCredentialList;
	}



	/**
	 * Lists the targets of the given type that have no preferred credential set.
	 * @param systemName
	 * @param targetType
	 * @param credentialType
	 * @return the target names without a preferred credential, or null if targetType is null
	 * @throws Exception
	 */
	public ArrayList<String> checkPreferredCredentials(String systemName, String targetType, String credentialType) throws Exception {
		// Unlike checkCredentialAssociation, the result holds bare target names with no credential
		// type appended.
		if (LOGGER.isFinerEnabled()) {
			LOGGER.entering("CredentialManager","checkPreferredCredentials", new Object[]{ String.valueOf(Thread.currentThread().getId()), systemName, targetType});
		}
		ArrayList<String> missingCredentialList = new ArrayList<String>();
		TargetManager targetManager = new TargetManager(connection);
		Site site = targetManager.getSiteByTargetName(systemName);
		
		ArrayList<String> targets = new ArrayList<String>();

		// A null targetType returns null rather than an empty list, so callers must tell null
		// apart from an empty result.
		if(targetType == null) {
			return null;
		}else if(targetType.equalsIgnoreCase("host")) {
			targets = site.getAllHostNames();
		}else if(targetType.equalsIgnoreCase("weblogic_j2eeserver")) {
			// The weblogic_j2eeserver type selects only the site's admin servers.
			targets = site.getAllWlsAdminServers();
		}else if(targetType.equalsIgnoreCase("oracle_database")) {
			targets = site.getAllDatabaseInstanceNames();
		}
		
		// For any other non-null type, targets stays empty here and no target is reported.
		for(String targetName : targets) {
			String prefCredGuid = null;
			try {
				// The targetType is passed on exactly as given, including its original letter
				// case.
				prefCredGuid = CredentialUtil.getPreferredCredentialGuid(targetName, targetType, credentialType);
			} catch (Exception e) {
				//Treated as a missing preferred credential below.
			}
			// A null guid, whether returned by the lookup or left by a caught exception, marks the
			// target as missing.
			if(null == prefCredGuid) {
				missingCredentialList.add(targetName);
			}
		}
		if (LOGGER.isFinerEnabled()) {
			LOGGER.exiting("ConfigurationManager","checkPreferredCredentials");
		}
		return missingCredentialList;
	}


	
	
	
	
}
