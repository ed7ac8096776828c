package oracle.sysman.ai.siteguard.model.service;

import java.util.ArrayList;

/**
 * Hosts are grouped per script and role, so the same host may appear under different roles of one
 * script.
 */
public interface SiteGuardScriptHosts {
	/**
	 * Adds hosts to a script.
	 * 
	 * @param scriptId the script id
	 * @param role the role
	 * @param hostNames the host names
	 * @return the message
	 * @throws Exception
	 */
	public String addSiteGuardScriptHosts(long scriptId, String role, ArrayList<String> hostNames)  throws Exception;
	
	/**
	 * Deletes hosts of a script.
	 * 
	 * @param scriptId the script id
	 * @param role the role
	 * @param hostNames the host names
	 * @return the message
	 * @throws Exception
	 */
	public String deleteSiteGuardScriptHosts(long scriptId, String role, ArrayList<String> hostNames)  throws Exception;
	
	/**
	 * Gets the hosts of a script.
	 * 
	 * @param scriptId the script id
	 * @param role the role
	 * @return the host names
	 * @throws Exception
	 */
	public ArrayList<String> getSiteGuardScriptHosts(long scriptId, String role)  throws Exception;
}
