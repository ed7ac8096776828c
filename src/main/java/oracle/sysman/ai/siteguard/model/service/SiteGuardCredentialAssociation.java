package oracle.sysman.ai.siteguard.model.service;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.pojo.configuration.CredentialAssociation;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;

/**
 * The Interface SiteGuardCredentialAssociation.
 */
public interface SiteGuardCredentialAssociation {

	/**
	 * Creates the site guard credential association.
	 *
	 * @param systemName the system name
	 * @param hostNames the host names
	 * @param userName the user name
	 * @param password the password
	 * @param isDefault the is default
	 * @param credentialType the credential type
	 * @return the string
	 */
	public String createSiteGuardCredentialAssociation(String systemName, List<String> hostNames, String userName, 
			String password, boolean isDefault,	CredentialType credentialType) throws Exception;
	
	/**
	 * Creates the site guard credential association.
	 *
	 * @param systemName the system name
	 * @param hostName the host name
	 * @param userName the user name
	 * @param password the password
	 * @param isDefault the is default
	 * @param credentialType the credential type
	 * @return the string
	 */
	public String createSiteGuardCredentialAssociation(String systemName, String hostName, String userName, 
			String password, boolean isDefault,	CredentialType credentialType) throws Exception;
	
	/**
	 * Update site guard credential association.
	 *
	 * @param systemName the system name
	 * @param hostNames the host names
	 * @param userName the user name
	 * @param password the password
	 * @param isDefault the is default
	 * @param credentialType the credential type
	 * @return the string
	 */
	public String updateSiteGuardCredentialAssociation(String systemName, List<String> hostNames, String userName, 
			String password, boolean isDefault,	CredentialType credentialType) throws Exception;
	
	/**
	 * Update site guard credential association.
	 *
	 * @param systemName the system name
	 * @param hostName the host name
	 * @param userName the user name
	 * @param password the password
	 * @param isDefault the is default
	 * @param credentialType the credential type
	 * @return the string
	 */
	public String updateSiteGuardCredentialAssociation(String systemName, String hostName, String userName, 
			String password, boolean isDefault,	CredentialType credentialType) throws Exception;
	
	/**
	 * Delete site guard credential association.
	 *
	 * @param systemName the system name
	 * @param hostNames the host names
	 * @param credentialType the credential type
	 * @return the string
	 */
	public String deleteSiteGuardCredentialAssociation(String systemName, List<String> hostNames, CredentialType credentialType) throws Exception;
	
	/**
	 * Delete site guard credential association.
	 *
	 * @param systemName the system name
	 * @param hostName the host name
	 * @param credentialType the credential type
	 * @return the string
	 */
	public String deleteSiteGuardCredentialAssociation(String systemName, String hostName, CredentialType credentialType) throws Exception;
	
	/**
	 * Gets the site guard credential associations.
	 *
	 * @param systemName the system name
	 * @param userName the user name
	 * @param credentialType the credential type
	 * @return the site guard credential associations
	 */
	public ArrayList<CredentialAssociation> getSiteGuardCredentialAssociations(String systemName, String userName, 
			CredentialType credentialType) throws Exception;
}
