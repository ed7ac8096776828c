package oracle.sysman.csp.services.pref;

import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.view.session.UserInfo;

/**
 * This interface describes methods to access the shared resources needed to
 * manage user preferences
 */
public interface PrefService
{
	
	public static final   String SERVICE_NAME = "pref";
	 
	/**
	 * Retrieve user preferences
	 * @param usrInfo the user session object
	 * @return preferences JSON data
	 * @throws CSPException
	 */
	public  String getPreferences(UserInfo usrInfo) throws CSPException;
	
	
	/**
	 * Retrieve user preference by category
	 * @param usrInfo user session
	 * @param id user id
	 * @param domain user's domain name
	 * @param category preference category
	 * @param isELE is EM Loader Entity compliant content type
	 * @return the requested attribute value
	 * @throws CSPException on error
	 */
	public  String getPreference(UserInfo usrInfo, long id, String domain, String category, boolean isELE) throws CSPException;
	
	/**
	 * Remove a user preference by category
	 * @param usrInfo user session
	 * @param userId the user's id
	 * @param domain the user's domain name
	 * @param category the preference category
	 * @throws CSPException on error
	 */
	public  void removePreference(UserInfo usrInfo, long userId, String domain, String category) throws CSPException;
	
	/**
	 * Save user preference by category
	 * @param usrInfo user session
	 * @param userId (EM user id)
	 * @param domain user domain name
	 * @param category preference category
	 * @param payload json payload containing the attribute list
	 * @return the requested json attribute list prefixed with {user@domain:category}
	 * @throws CSPException
	 */
	public  String savePreference(UserInfo usrInfo, long userId, String domain, String category, String payload) throws CSPException;
	
	
	/**
	 * Replaces (Upsert) user preferences with contents from a json file
	 * @param usrInfo user session
	 * @param jsonStr the json string
	 * @return the requested operation status
	 * @throws CSPException
	 */
	public  String savePreferences(UserInfo usrInfo, String jsonStr) throws CSPException;
	
	public  void removeAllPageCustomizations(UserInfo userInfo) throws CSPException;
	
    public  void removeAllFavorites(UserInfo userInfo) throws CSPException;
    
    public  void removePowerView(UserInfo userInfo) throws CSPException;
    
    public  void deletePreference(UserInfo userInfo, String domain, String category) throws CSPException;

}
