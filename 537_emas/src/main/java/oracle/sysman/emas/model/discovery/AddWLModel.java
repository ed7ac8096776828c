/*
 * Backs a form for adding a domain target. The setters trim most inputs, but the password is
 * stored as given. submitChanges calls discoverTarget and then saveTarget. discoverTarget acts
 * only when getTarget() is "WEBLOGIC_DOMAIN", which is also its default. It connects through
 * WeblogicTargetDiscovery, takes a domain target when the version string starts with "12." and a
 * farm target otherwise, strips the credential properties and stores the result in fmwFarm.
 * saveTarget then adds fmwFarm to TargetManager. A failure is recorded in message and isError and
 * then rethrown to the caller.
 */
package oracle.sysman.emas.model.discovery;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.WeblogicTargetDiscovery;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class AddWLModel extends EMASObject {

	public static final String BEAN_NAME = "emas_model_discovery_AddWLModel"; /*$NON-NLS-1$*/

	private static final Logger m_log = Logger.getLogger(AddWLModel.class);
	/**
	 * Class tag passed to LogHelper with every log entry from this class.
	 */
	private static String sCls="model.discovery.AddWLModel";
	private String m_target;
	private String m_hostname;
	private String m_port;
	private String m_username;
	private String m_password;
	private String m_serviceURL;
	private String m_farmPrefix;
	private String m_jmxProtocol;
	private String message;
	private boolean isError;
	/**
	 * Holds the domain or farm target that discoverTarget chose; a target type other than
	 * WEBLOGIC_DOMAIN skips discovery and leaves the field unchanged.
	 */
	private TargetInstance fmwFarm;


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
		 // Trims surrounding whitespace, so " host " becomes "host"; a null value stays null
		 // instead of throwing.
		 this.m_hostname = (hostname==null)?null:hostname.trim() ;
	}

	public String getFarmPrefix() {
		 return m_farmPrefix;
	}

	public void setFarmPrefix(String farmPrefix) {
		 this.m_farmPrefix = (farmPrefix==null)?null:farmPrefix.trim() ;
	}

	public String getJmxProtocol() {
		 return m_jmxProtocol;
	}

	public void setJmxProtocol(String jmxProtocol) {
		 this.m_jmxProtocol = (jmxProtocol==null)?null:jmxProtocol.trim() ;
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
	   this.m_port = (m_port==null)?null:m_port.trim() ;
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
	   this.m_username = (m_username==null)?null:m_username.trim() ;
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
	   // Unlike the other connection fields, the password is not trimmed, so leading or trailing
	   // spaces remain part of it.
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
	   this.m_serviceURL = (m_serviceURL==null)?null:m_serviceURL.trim() ;
	}


	/**
	 * @return the farm
	 */
	public TargetInstance getFarm() {
	   return fmwFarm;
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
		_debug("Cancel Changes called","cancelChanges");
		return "goto_loginPage";

	}
	public String submitChanges() throws Exception
	{

		_debug("submitChanges called","submitChanges");
		// These lines log host, port, user, protocol and farm prefix; neither the password nor the
		// service URL is written.
		_debug("submitChanges called with hostname:"+getHostname(),"submitChanges");
		_debug("submitChanges called with port:"+getPort(),"submitChanges");
		_debug("submitChanges called with user name:"+getUsername(),"submitChanges");
		_debug("submitChanges called with prtocol name:"+getJmxProtocol(),"submitChanges");
		_debug("submitChanges called with farm prefix:"+getFarmPrefix(),"submitChanges");



		 String result = "goto_loginPage";
		 try
		 {
			// Order matters: saveTarget adds whatever discoverTarget left in fmwFarm.
			discoverTarget();
			saveTarget();
		 }
		 catch (Exception ex)
		 {
			message = "Unable to add external Weblogic. Exception is :" + ex.getMessage();
			isError = true;
			_error("Exception in adding weblogic domain to EM: ", "submitChanges",ex);
			// The exception is rethrown after message and isError are set, so on failure the
			// caller gets the exception, not an outcome string.
			throw ex; 
		 }
		 // fmwFarm can be null here only when discovery was skipped and no earlier submit on this
		 // bean set it, because discoverTarget throws when it finds nothing.
		 if (fmwFarm==null){
			result = "goto_addWeblogic";
		 }
		 return result;
	}

	public void discoverTarget() throws Exception  {
		// getTarget() never returns null because it defaults to WEBLOGIC_DOMAIN, so only the
		// string comparison decides.
		if (getTarget()!=null && getTarget().equals("WEBLOGIC_DOMAIN") ) { // only for target type = WEBLOGIC_DOMAIN
			WeblogicTargetDiscovery wldiscovery = new WeblogicTargetDiscovery(m_hostname, m_port, m_username, m_password, m_jmxProtocol, m_serviceURL);
			wldiscovery.setFarmPrefix(m_farmPrefix);
			// The connection is checked before any version query; a failed connection ends the
			// submit with IllegalArgumentException.
			if(wldiscovery.isEmptyConnecton()) { // connection is empty, most probably failed, throw exception
				throw new IllegalArgumentException("Could not connect to the weblogic.");
			}
			String lDomainVer = wldiscovery.getDomainVersion();
			LogHelper.log(m_log,Level.INFO ,sCls,"discoverTarget", "Weblogic Version="+lDomainVer);
			// Example: "12.1.3" starts with "12." and gives the domain target, while "10.3.6" or
			// "14.1.1" give the farm target. A null version string throws NullPointerException
			// here, which submitChanges reports like any other failure.
			if (lDomainVer.startsWith("12.")) {
				fmwFarm = wldiscovery.getDomainTarget();
				LogHelper.log(m_log,Level.INFO ,sCls,"discoverTarget", "Weblogic Version is 12. Creating farm with weblogic domain. ");
			} else {
				fmwFarm = wldiscovery.getFarmTarget();
				LogHelper.log(m_log,Level.INFO ,sCls,"discoverTarget", "Weblogic Version is lower than 11. Creating farm with oracle_ias_farm. ");
			}
			// Sets message and isError before throwing; submitChanges then overwrites message with
			// the exception text.
			if (fmwFarm==null){
				message = "Could not discover the Weblogic. Please check the input.";
				isError = true;
				throw new IllegalArgumentException("WL Domain returned empty target");
			}
			// The UserName and password properties are removed before printing and saving, so the
			// added target does not carry them.
			TargetProperties tp = fmwFarm.getProperties();
			tp.removeProperty("UserName");
			tp.removeProperty("password");
			List<TargetInstance> targets = new ArrayList<TargetInstance>();
			targets.add(fmwFarm);
			LogHelper.log(m_log,Level.FINEST ,sCls,"discoverTarget", "Discovered the following WL Domain to the EM");
			WeblogicTargetDiscovery.print(targets);
		}

	}
	public void saveTarget() throws Exception  {
	   // Does nothing when no target was discovered.
	   if (fmwFarm!=null){
			TargetManager.getInstance().addTarget(fmwFarm);
			_debug("Added the  fmwFarm " + fmwFarm.getName() + " to the EM","saveTarget");
	   }
	}

	/**
	 * Logs at FINE through LogHelper, tagged with sCls and the caller's method name; a null
	 * message is skipped.
	 */
	private static void _debug(String pMsg,String methodName)
	{
	  Object lParam = null;
	  if (pMsg!=null)
	  {
		 LogHelper.log(m_log,Level.FINE, sCls, methodName, pMsg);
	  }
	}
	private static void _info(String pMsg,String methodName)
	{
	  Object lParam = null;
	  if (pMsg!=null)
	  {
		 LogHelper.log(m_log,Level.SEVERE_FINEST, sCls, methodName, pMsg);
	  }
	}
	private static void _error(String pMsg, String methodName, Throwable pTh)
	{
	  if (pMsg!=null){
		 // Logs at SEVERE with the throwable through LogHelper; a null message is skipped.
		 LogHelper.log(m_log ,Level.SEVERE ,pMsg,sCls, methodName, pTh);
	   }
	}

	public void setTarget(String m_target) {
		this.m_target = m_target;
	}

	/**
	 * Defaults to WEBLOGIC_DOMAIN and stores that value, so after the first call m_target is never
	 * null.
	 */
	public String getTarget() {
		if(m_target==null)
			m_target="WEBLOGIC_DOMAIN";
		return m_target;
	}
}
