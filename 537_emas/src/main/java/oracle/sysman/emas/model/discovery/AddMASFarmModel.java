/*
 * Holds the connection fields that a page binds to (host, port, user, password and service URL),
 * and on submit finds a farm target through MASTargetDiscovery and adds it to TargetManager.
 * submitChanges calls discoverFarm and then saveFarm. discoverFarm fills the farm field, which
 * saveFarm, getFarm and the outcome check all read. The returned outcome is "goto_loginPage" on
 * success and "goto_addMASFarm" when a step throws or no farm was found. Only failures assign
 * message and isError, and nothing here resets them, so they carry over to later submits on the
 * same bean.
 */
package oracle.sysman.emas.model.discovery;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.discovery.discover.MASTargetDiscovery;

public class AddMASFarmModel extends EMASObject {

	public static final String BEAN_NAME = "emas_model_discovery_AddMASFarmModel"; /*$NON-NLS-1$*/

	private static final Logger m_log = Logger.getLogger(AddMASFarmModel.class);
	private String m_hostname;
	private String m_port;
	private String m_username;
	private String m_password;
	private String m_serviceURL;
	private String message;
	private boolean isError;
	/**
	 * Null until discoverFarm runs, and still null when discovery finds nothing; submitChanges and
	 * saveFarm both test it to decide whether anything was found.
	 */
	private TargetInstance farm;

	public void initializeData(){

	}
	/**
	 * @return the hostname
	 */
	public String getHostname() {
		return m_hostname;
	}
	/**
	 * @param hostname the hostname to set
	 */
	public void setHostname(String hostname) {
		m_hostname = hostname;
	}

	/**
	 * @return the port
	 */
	public String getPort() {;
		return m_port;
	}

	/**
	 * @param m_port the port to set
	 */
	public void setPort(String m_port) {
		this.m_port = m_port;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return m_username;
	}
	/**
	 * @param m_username the username to set
	 */
	public void setUsername(String m_username) {
		this.m_username = m_username;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return m_password;
	}
	/**
	 * @param m_password the password to set
	 */
	public void setPassword(String m_password) {
		this.m_password = m_password;
	}

	/**
	 * @return the serviceURL
	 */
	public String getServiceURL() {
		return m_serviceURL;
	}
	/**
	 * @param m_serviceURL the serviceURL to set
	 */
	public void setServiceURL(String m_serviceURL) {
		this.m_serviceURL = m_serviceURL;
	}


	/**
	 * @return the farm
	 */
	public TargetInstance getFarm() {
		return farm;
	}
	/*
	 * @return the message
	 */
	public String getMessage(){
		return message;
	}

	/*
	 * @return whether an error occurred
	 */
	public boolean getError(){
		return isError;
	}
	/*
	 * Called when the cancel is clicked
	 */
	public String cancelChanges() {
		// Cancel only logs and returns the login outcome; the entered fields stay in the bean.
		_error("Cancel Changes called");	
		return "goto_loginPage";

	}
	public String submitChanges()  
	{

		_error("submitChanges called");	
		String result = "goto_loginPage";
		try
		{
			// Order matters: saveFarm adds whatever discoverFarm stored in farm, so calling it
			// first would add nothing.
			discoverFarm();
			saveFarm();
		}
		catch (Exception ex)
		{
			// Any exception from either step ends up here; string concatenation turns an exception
			// with no message into text ending in "null".
			message = "Unable to add external Farm. Exception is :" + ex.getMessage();
			isError = true;
			_error("Exception in adding external farm to EM: ", ex);
			result = "goto_addMASFarm";
		}
		// Covers discovery that returned no farm without throwing; discoverFarm has already set
		// message and isError, and the add page is shown again.
		if (farm==null){
			result = "goto_addMASFarm";
		}
		return result;
	}
	public void discoverFarm() throws Exception  {
		MASTargetDiscovery mas = new MASTargetDiscovery(m_hostname,m_port, m_username, m_password, m_serviceURL);
		farm = mas.getFarmTarget();
		if (farm==null){
			message = "Could not discover the Farm. Please check the input.";
			isError = true;
			return;
		}
		// The UserName and password properties are removed from the discovered target before it is
		// printed and saved, so neither appears in what is added.
		TargetProperties tp = farm.getProperties();
		tp.removeProperty("UserName");
		tp.removeProperty("password");
		// print takes a list, so the single farm is wrapped in a one-element list.
		List<TargetInstance> targets = new ArrayList<TargetInstance>();
		targets.add(farm);
		_error("Discovered the following MAS to the EM");
		mas.print(targets);

	}
	public void saveFarm() throws Exception  {
		// Does nothing when discovery found no farm, so calling it without a successful
		// discoverFarm adds nothing.
		if (farm!=null){
			TargetManager.getInstance().addTarget(farm);
			_error("Added the MAS farm " + farm.getName() + " to the EM");
		}
	}

	/**
	 * Logs at SEVERE_FINEST with no throwable; a null message is dropped.
	 */
	private static void _error(String pMsg)
	{
		Object lParam = null;
		if (pMsg!=null)
		{
			m_log.log(Level.SEVERE_FINEST, pMsg, lParam);
		}
	}
	/**
	 * Logs at SEVERE with the throwable attached; submitChanges uses it on its exception path.
	 */
	private static void _error(String pMsg, Throwable pTh)
	{
		if (pMsg!=null){
			m_log.log(Level.SEVERE , pMsg, pTh);
		}
	}
}
