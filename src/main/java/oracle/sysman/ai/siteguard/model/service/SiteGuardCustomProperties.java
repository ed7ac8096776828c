package oracle.sysman.ai.siteguard.model.service;

import java.util.List;
import java.util.Map;

/**
 * The Interface SiteGuardCustomProperties.
 */
public interface SiteGuardCustomProperties {
	
	/**
	 * Sets the property.
	 * 
	 * @param systemName the system name
	 * @param propertyName the property name
	 * @param hostNames the host names
	 * @param propertyData the property data
	 * @return the string
	 */
	public String setProperty(String systemName, String propertyName, List<String> hostNames, String propertyData) throws Exception;
	
	/**
	 * Updates the property.
	 *
	 * @param systemName the system name
	 * @param propertyName the property name
	 * @param hostNames the host names
	 * @param propertyData the property data
	 * @return the string
	 */
	public String updateProperty(String systemName, String propertyName, List<String> hostNames, String propertyData) throws Exception;
	
	/**
	 * Gets the properties.
	 *
	 * @param systemName the system name
	 * @param propertyName the property name
	 * @param hostName the host name
	 * @return the properties
	 */
	public Map<String, String> getProperties(String systemName, String propertyName, String hostName) throws Exception;
	
	/**
	 * Delete property.
	 *
	 * @param systemName the system name
	 * @param propertyName the property name
	 * @param hostNames the host names
	 * @return the string
	 */
	public String deleteProperty(String systemName, String propertyName, List<String> hostNames) throws Exception;
	
}
