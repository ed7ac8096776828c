package oracle.sysman.ai.siteguard.model.service;

import java.util.List;

/**
 * Each method names the system first; host lists apply to that one system and the returned string
 * is a user-facing message.
 */
public interface SiteGuardAuxHosts {
	/**
	 * Adds auxiliary hosts to a system.
	 * 
	 * @param systemName the system name
	 * @param hostNames the host names
	 * @return the message
	 * @throws Exception
	 */
	public String addAuxHosts(String systemName, List<String> hostNames) throws Exception;
	
	/**
	 * Deletes an auxiliary host of a system.
	 * 
	 * @param systemName the system name
	 * @param hostName the host name
	 * @return the message
	 * @throws Exception
	 */
	public String deleteAuxHost(String systemName, String hostName) throws Exception;
	
	/**
	 * Gets the auxiliary hosts of a system.
	 *
	 * @param systemName the system name
	 * @return the host names
	 * @throws Exception
	 */
	public List<String> getAuxHosts(String systemName) throws Exception;
}
