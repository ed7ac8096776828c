package oracle.sysman.ai.siteguard.model.service;

import java.util.List;

import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

/**
 * The Interface SiteGuardScript.
 */
public interface SiteGuardScript {

	/**
	 * Creates the site guard script.
	 * 
	 * @param script
	 * @param isForce
	 *            the is force
	 * @return the string
	 */
	public String createSiteGuardScript(Script script, boolean isForce) throws Exception;

	/**
	 * Update site guard script.
	 * 
	 * @param script
	 * @return the string
	 */
	public String updateSiteGuardScript(Script script) throws Exception;

	/**
	 * Delete site guard script.
	 * 
	 * @param scriptId
	 *            the script id
	 * @return the string
	 */
	public String deleteSiteGuardScript(long scriptId) throws Exception;

	/**
	 * To get site guard scripts.
	 * 
	 * @param siteName
	 *            the site name
	 * @param operationType
	 *            the operation type
	 * @param scriptType
	 *            the script type
	 * @return the site guard scripts
	 */
	public List<Script> getSiteGuardScripts(String siteName, OperationType operationType, ScriptType scriptType)
			throws Exception;

	/**
	 * Used to add credential parameters.
	 * 
	 * @param scriptId
	 *            the script id
	 * @param credentials
	 *            the credential parameters
	 * @return string the message
	 */
	public String addCredentialParameters(long scriptId, List<Credential> credentials) throws Exception;

	/**
	 * Used to delete credential parameters.
	 * 
	 * @param scriptId
	 *            the script id
	 * @param credentials
	 *            the credential parameters
	 * @return string the message
	 */
	public String deleteCredentialParameters(long scriptId, List<Credential> credentials) throws Exception;

	/**
	 * Used to get credential parameters.
	 * 
	 * @param scriptId
	 *            the script id
	 * @param userName
	 *            the user name
	 * @param userType
	 *            database or host
	 * @return credential list
	 */
	public List<Credential> getCredentialParameters(long scriptId, String userName, String userType) throws Exception;

	/**
	 * To get site info by system name.
	 * 
	 * @param systemName
	 *            the system name
	 * @return site properties
	 */
	public Site getSiteBySystemName(String systemName) throws Exception;
    
    /**
     * 
     * The method is used to check if a particular script is being used in plan
     * @param scriptId - Script Id
     * @return boolean
     * @throws Exception
     */
    public boolean isScriptReferencedInPlan(long scriptId) throws Exception;
    
}
