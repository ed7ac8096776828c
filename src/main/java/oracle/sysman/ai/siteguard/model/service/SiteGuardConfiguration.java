package oracle.sysman.ai.siteguard.model.service;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.pojo.configuration.Configuration;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;

/**
 * 
 * The Interface SiteGuardConfiguration.
 *
 */

public interface SiteGuardConfiguration {

	/**
	 * 
	 * Creates the site guard configuration.
	 *
	 * @param systemName
	 *            the system name
	 * @param hostNames
	 *            the host names
	 * @return the string
	 */
	public String createSiteGuardConfiguration(String systemName, ArrayList<String> hostNames) throws Exception;

	/**
	 * Update siteguard configurations by adding new hosts
	 * @param systemName
	 * @param hostNames
	 * @return
	 * @throws Exception
	 */
	public String updateSiteGuardConfiguration(String systemName, ArrayList<String> hostNames, boolean isForce) throws Exception;

	/**
	 * 
	 * Delete site guard configuration.
	 *
	 * @param systemName
	 *            the system name
	 * @param hostName
	 *            the host name
	 * @return the string
	 */
	public String deleteSiteGuardConfiguration(String systemName, String hostName, boolean isForce) throws Exception;

	/**
	 * 
	 * Delete site guard stale configuration.
	 *
	 * @return the string
	 */
	public String deleteSiteGuardStaleConfiguration(boolean isForce) throws Exception;

	/**
	 * 
	 * Gets the configuration.
	 *
	 * @param systemName
	 *            the system name
	 * @param hostName
	 *            the host name
	 * @return the configuration
	 */
	public List<Configuration> getConfiguration(String systemName, String hostName) throws Exception;

	/**
	 * 
	 * Gets the configuration.
	 *
	 * @param systemName
	 *            the system name
	 * @return the configuration
	 */
	public List<Configuration> getConfiguration(String systemName) throws Exception;

	/**
	 * 
	 * Gets the configuration.
	 *
	 * @param systemNames
	 *            the system names
	 * @return the configuration
	 */
	public List<Configuration> getConfiguration(List<String> systemNames) throws Exception;

	/**
	 * 
	 * @return list of all the siteguard configurations
	 */
	public List<Configuration> getAllConfigurations() throws Exception;
	
	/**
	 * 
	 * @param systemName
	 * @param hostName
	 * @param siteType
	 * @return message indicating whether this operation successful or not
	 */
	public String updateRole(String systemName, String hostName, SiteType siteType) throws Exception;
}
