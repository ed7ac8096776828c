package oracle.sysman.ai.siteguard.model.service;

import java.util.List;
import java.util.Map;

import oracle.sysman.ai.siteguard.pojo.db.SiteProperty;

/**
 * The Interface SiteGuardSiteProperties.
 *
 */
public interface SiteGuardSiteProperties {

	/**
	 * 
	 * Adds the site properties.
	 *
	 * @param systemName the system name
	 * @param properties the properties
	 * @return the string
	 */
	public String addSiteProperties(String systemName, Map<String,String> properties) throws Exception;

	/**
	 * 
	 * Update site properties.
	 *
	 * @param systemName the system name
	 * @param dgProperties the properties
	 * @return the string
	 */
	public String updateSiteProperties(String systemName, Map<String,String> dgProperties) throws Exception;
	
	/**
	 * Gets the site properties.
	 *
	 * @param systemName the system name
	 * @param keys the property keys
	 * @param filters the filters
	 * @return the site properties
	 */
	public List<SiteProperty> getSiteProperties(String systemName,List<String> keys, 
							Map<String,String> filters) throws Exception;
	
	/**
	 * 
	 * Delete site properties.
	 *
	 * @param systemName the system name
	 * @param keys the property names
	 * @param isForce the is force
	 * @return the string
	 */
	
	public String deleteSiteProperties(String systemName, List<String> keys, boolean isForce) throws Exception;
	
}
