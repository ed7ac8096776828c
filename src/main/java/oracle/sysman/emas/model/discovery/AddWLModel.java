/*
 * Backs a form that adds an application-server domain as a managed target. The setters collect the
 * connection inputs. submitChanges runs discoverTarget and then saveTarget, and returns an outcome
 * string that picks the next page. discoverTarget chooses a discovery helper by target type
 * (WebLogic by default, a WebSphere cell or a JBoss domain), keeps the found TargetInstance in
 * fmwFarm, drops its credential properties and logs it. saveTarget then hands fmwFarm to
 * TargetManager. On failure, message and isError carry the text for the page, so the setters must
 * run before submitChanges.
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
import oracle.sysman.emas.sdk.discovery.common.discover.TargetDiscovery;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;

public class AddWLModel extends EMASObject 
{

    public final static String BEAN_NAME = "emas_model_discovery_AddWLModel";

    private static final Logger m_log = Logger.getLogger(AddWLModel.class);

    private static String sCls = "model.discovery.AddWLModel";

    private String m_target;

	private String m_hostname;

	private String m_port;

	private String m_username;

	private String m_password;

	private String m_serviceURL;

	private String m_farmPrefix;

	private String m_jmxProtocol;

	/**
	 * Holds the error text for the page; it is set only on failure paths.
	 */
	private String message;

	private boolean isError;
	
	/**
	 * Holds the result of the last discovery. It is assigned only once a branch reaches its lookup
	 * step, so a connection failure leaves any earlier value in place.
	 */
	private TargetInstance fmwFarm;

    public AddWLModel()
    {
        super();
    }
    
    @Override
    public void initializeData()
    {

 	}

    public String getHostname() {
		return m_hostname;
	}
	
	public void setHostname(String hostname) {
		// Surrounding spaces are trimmed and null passes through unchanged; the other setters do
		// the same except setPassword and setTarget.
		this.m_hostname = hostname == null ? null : hostname.trim();
	}
	
	public String getFarmPrefix() {
		return m_farmPrefix;
	}
	
	public void setFarmPrefix(String farmPrefix) {
		this.m_farmPrefix = farmPrefix == null ? null : farmPrefix.trim();
	}

	public String getJmxProtocol() {
		return m_jmxProtocol;
	}
	
	public void setJmxProtocol(String jmxProtocol) {
		this.m_jmxProtocol = jmxProtocol == null ? null : jmxProtocol.trim();
	}

	public String getPort() {
		return m_port;
	}

	public void setPort(String m_port) {
		this.m_port = m_port == null ? null : m_port.trim();
	}

	public String getUsername() {
		return m_username;
	}

	public void setUsername(String m_username) {
		this.m_username = m_username == null ? null : m_username.trim();
	}

	
	public String getPassword() {
		return m_password;
	}
	public void setPassword(String m_password) {
		// The password is not trimmed, so leading or trailing spaces stay part of it.
		this.m_password = m_password;
	}

	
	public String getServiceURL() {
		return m_serviceURL;
	}
	public void setServiceURL(String m_serviceURL) {
		this.m_serviceURL = m_serviceURL == null ? null : m_serviceURL.trim();
	}
	
	public TargetInstance getFarm()
	{
		return fmwFarm;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public boolean getError()
	{
		return isError;
	}

    /**
     * Returns the outcome for the login page and leaves all fields as they are.
     */
    public String cancelChanges()
    {
        _debug("Cancel Changes called", "cancelChanges");
       
        //redirect to login page
        return "goto_loginPage";
    }
 

    /**
     * An exception from either step is logged and rethrown, so no outcome is returned. Otherwise
     * the outcome depends on fmwFarm: a JBoss discovery that finds a target gives goto_loginPage.
     * A target type that matches no branch leaves fmwFarm as it was, which on a fresh model is
     * null, giving goto_addWeblogic.
     */
    public String submitChanges() throws Exception
    {
        _debug("submitChanges called", "submitChanges");
        _debug("submitChanges called with hostname:" + getHostname(), "submitChanges");
        _debug("submitChanges called with port:" + getPort(), "submitChanges");
        _debug("submitChanges called with user name:" + getUsername(), "submitChanges");
        _debug("submitChanges called with prtocol name:" + getJmxProtocol(), "submitChanges");
        _debug("submitChanges called with farm prefix:" + getFarmPrefix(), "submitChanges");
       
        String result = "goto_loginPage";
        
        try {
            discoverTarget();
            
            saveTarget();
        }
            catch (Exception ex) {
            // This overwrites the more specific message that discoverTarget may have set just
            // before it threw.
            this.message = "Unable to add external Weblogic. Exception is :"+ ex.getMessage();
            isError = true;
            _error("Exception in adding weblogic domain to EM: ", "submitChanges", ex);
            throw ex;
            }
        
        if (fmwFarm == null) {
            result = "goto_addWeblogic";
             }
        return result;
        	
    }
    
    public void discoverTarget() throws Exception{
    	
        // getTarget never returns null and falls back to WEBLOGIC_DOMAIN, so an unset target takes
        // this branch.
        if(this.getTarget()!=null && this.getTarget().equals("WEBLOGIC_DOMAIN")) {

    		WeblogicTargetDiscovery wldiscovery = new WeblogicTargetDiscovery(m_hostname,
    				m_port, m_username, m_password, m_jmxProtocol,
    				m_serviceURL); 
    		
    		wldiscovery.setFarmPrefix(m_farmPrefix);	
    		
    		// The connection is checked before any lookup, so a bad host or port fails here with a
    		// generic message.
    		if (wldiscovery.isEmptyConnecton())
    		{
    			 throw new IllegalArgumentException("Could not connect to the weblogic.");
    		}
    		
            // discover the weblogic version
    		String lDomainVer = wldiscovery.getDomainVersion();
    		LogHelper.log(m_log, Level.INFO, sCls,  "discoverTarget", "Weblogic Version=" + lDomainVer);
    		
    		if(lDomainVer.startsWith("12.")) {
    			fmwFarm = wldiscovery.getDomainTarget();
    			LogHelper.log(m_log, Level.INFO, sCls,  "discoverTarget", "Weblogic Version is 12. Creating farm with weblogic domain. ");
    		}
    		
    		else {
    			fmwFarm = wldiscovery.getFarmTarget();
    			LogHelper.log(m_log, Level.INFO, sCls,  "discoverTarget", "Weblogic Version is lower than 11. Creating farm with oracle_ias_farm. ");
    		}
    		
    		// An empty result sets message and isError itself, so the page gets a hint even though
    		// submitChanges will overwrite the text.
    		if (fmwFarm == null) {
    			
    			message = "Could not discover the Weblogic. Please check the input.";
    			isError = true;
    			throw new IllegalArgumentException("WL Domain returned empty target");
    		}
    		
    		// remove user name and password from the target properties
    		TargetProperties tp = fmwFarm.getProperties();
    		// These are removed before the target is printed and before submitChanges calls
    		// saveTarget.
    		tp.removeProperty("UserName");
    		tp.removeProperty("password");
    		
    		List<TargetInstance> targets = new ArrayList<TargetInstance>(); 
    		
    		targets.add(fmwFarm);
    		// for showing the discovered target
    		LogHelper.log(m_log, Level.FINEST, sCls,  "discoverTarget","Discovered the following WL Domain to the EM");
    		WeblogicTargetDiscovery.print(targets);
        } else if (this.getTarget() != null && (this.getTarget().equals("TARGET_WEBSPHERE_CELL_AS") || this.getTarget().equals("TARGET_WEBSPHERE_CELL_ND"))) {
        	 TargetDiscovery wtd = null;
        	 try {
        		 wtd = DiscoveryUtil.getWebsphereTargetDiscoveryInstance(m_hostname, m_port, m_username, m_password, this.getTarget());
        	 } catch (Exception ex) {
        		 LogHelper.log(m_log, Level.SEVERE, sCls, "discoverTarget", ex.getMessage());
        		 throw new IllegalArgumentException("Could not connect to the Websphere.");
        	 }
        	
        	// The prefix is set before the connection check, matching the order used for WebLogic.
        	wtd.setTargetPrefix(m_farmPrefix); 
        	if (wtd.isEmptyConnecton()) {
        		 throw new IllegalArgumentException("Could not connect to the Websphere.");
        	 }
        	 fmwFarm = wtd.getTarget();
     		
     		if (fmwFarm == null) {
     			
     			message = "Could not discover the Websphere. Please check the input.";
     			isError = true;
     			throw new IllegalArgumentException("Websphere Cell returned empty target");
     		}
     		
        	 // remove user name and password from the target properties
     		TargetProperties tp = fmwFarm.getProperties();
     		tp.removeProperty("UserName");
     		tp.removeProperty("password");
     		
     		List<TargetInstance> targets = new ArrayList<TargetInstance>(); 
     		
     		targets.add(fmwFarm);
     		// for showing the discovered target
     		LogHelper.log(m_log, Level.FINEST, sCls,  "discoverTarget","Discovered the following WAS Cell to the EM");
     		wtd.print(targets);
        } else if (this.getTarget() != null && this.getTarget().equals("TARGET_JBOSS_DOMAIN")) {
       	 TargetDiscovery jtd = null;
       	 try {
       		// The last two arguments are passed as null for this kind of discovery.
       		jtd = DiscoveryUtil.getJBossTargetDiscoveryInstance(m_hostname, m_port, m_username, m_password, null, null);
       	 } catch (Exception ex) {
       		 // Unlike the WebSphere branch, this logs a fixed text instead of the exception's
       		 // message.
       		 LogHelper.log(m_log, Level.SEVERE, sCls, "discoverTarget", "Could not connect to the JBoss server.");
       		 throw new IllegalArgumentException("Could not connect to the JBoss server.");
       	 }
       	 
       	jtd.setTargetPrefix(m_farmPrefix);
       	
       	if (jtd.isEmptyConnecton()) {
       		throw new IllegalArgumentException("Could not connect to the JBoss server.");
          }

       	fmwFarm = jtd.getTarget();
		
		if (fmwFarm == null) {
			
			message = "Could not discover the JBoss. Please check the input.";
			isError = true;
			throw new IllegalArgumentException("JBoss domain returned empty target");
		}
		
		// remove user name and password from the target properties
		TargetProperties tp = fmwFarm.getProperties();
		// These are removed from the JBoss target as in the other two branches.
		tp.removeProperty("UserName");
		tp.removeProperty("password");
		
		List<TargetInstance> targets = new ArrayList<TargetInstance>(); 
		
		targets.add(fmwFarm);
		// for showing the discovered target
		LogHelper.log(m_log, Level.FINEST, sCls,  "discoverTarget","Discovered the following JBOss domain to the EM");
		jtd.print(targets);
       } 
        	
    }

    /**
     * This does nothing when discovery found no target, so calling it alone on a fresh model adds
     * nothing.
     */
    public void saveTarget() throws Exception {
		if (fmwFarm != null) {
			TargetManager.getInstance().addTarget(fmwFarm);
			_debug("Added the  fmwFarm " + fmwFarm.getName() + " to the EM",
					"saveTarget");
		}
	}
    
    // ----- helper methods

    private static void _debug(String pMsg, String methodName)
    {
        Object lParam = null;
        // A null message is dropped; anything else is logged at FINE under this class's tag.
        if (pMsg != null) {
            LogHelper.log(m_log, Level.FINE, sCls , methodName, pMsg);
        }
    }
   
   

    private static void _info(String pMsg, String methodName)
    {
        Object lParam = null;
        if (pMsg != null) {
            // This logs at SEVERE_FINEST, not at an INFO level.
            LogHelper.log(m_log, Level.SEVERE_FINEST , sCls , methodName, pMsg);
        }
    }

    /**
     * A null message drops the throwable too, since both are logged in a single call at SEVERE.
     */
    private static void _error(String pMsg, String methodName, Throwable pTh)
    {
        if (pMsg != null) {
            LogHelper.log(m_log, Level.SEVERE, sCls, methodName, pMsg, pTh);
        }
    }

	public void setTarget(String m_target) {
		this.m_target = m_target;
	}

	public String getTarget() {
		// The default is stored in the field, so later calls and the branch tests in
		// discoverTarget all see WEBLOGIC_DOMAIN.
		if(this.m_target==null)
			this.m_target = "WEBLOGIC_DOMAIN";
		return m_target;
	}
}
