package oracle.sysman.emInternalSDK.core.extensibility.pluginca;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds the settings a plugin configuration action reads. Setters are protected, so only
 * subclasses fill it in. Getters return the stored objects themselves, except getCustomParams,
 * which returns a copy.
 */
public abstract class PluginConfigContext {
    /**
     * Logger
    */
    private Logger        m_log;

    /**
     * Boolean flag indicating whether the current OMS is the first OMS
     * in the current EM system.
    */
    private boolean        m_isFirstOMS        = true;

    /**
     * Boolean flag indicating whether the plugin CA was executed in
     * prereq mode
    */
    private boolean        m_isPrereq          = false;

    /**
     * Additional custom parameters
     */
    private Map<String, String> m_customParams = new HashMap<String, String>();

    private File m_oracleHome = null;
    
    private File m_mwHome = null;
    
    private String m_wlsHome = null;

    private String m_commonHome = null;

    private char[] m_weblogicPassword = null;
    
    /**
     * The EM Domain in which this OMS belongs to
     */
    private String m_domainName = null;

    /**
     * The name of the host on which the Managed Server is running
     */
    private String m_managedServerHost = null;

    /**
     * The name of the MAS host
     */
    private String m_masHost = null;

    /**
     * The unsecure port of the MAS
     */
    private String m_masPort = null;

    /**
     * The username of the MAS
     */
    private String m_masUser = null;
    
    /**
     * The secure port of the MAS
     */
    private String m_masSecurePort = null;
    
    /**
     * The new instance home
     */
    private String m_instanceHome = null;
    
    /**
     * The name of the Managed Server
     */
    private String m_managedServer = null;   
    
    /**
     * The Node Manager password
     */
    private char[] m_nodeMgrPassword = null;    
    
    /** 
     * Readonly Database Connection
    */
    private Connection    m_readOnlyConn      = null;
    /** 
     * Repository database connection which was open for the doing the
     * upgrade round pre-upgrade version. Can't use this for the normal round
    */
    private Connection	  m_repoConnOnUpgrade = null;
    
    /**
     * Protected constructor to prevent outside instantiation
     */
    protected PluginConfigContext() {
        // The constructor always assigns a logger, so getLog is non-null until setLog or setFields
        // passes null.
        m_log = Logger.getLogger(PluginConfigContext.class);
        m_log.fine("Creating plugin config context object");
    }

	/**
	 * Sets the core context fields in one call.
	*/
	protected void setFields(Logger pm_log, boolean pm_isPrereq,
			 boolean pm_isFirstOMS,
			 Map<String, String> pm_customParams,
			 File pm_oracleHome, File pm_mwHome,
			 char[] pm_weblogicPassword, char[] pm_NMPassword) {
		// Every argument replaces the field outright. A null custom params map here makes
		// getCustomParams throw, because the HashMap copy constructor rejects null.
		m_log = pm_log;
		m_isPrereq = pm_isPrereq;
		m_isFirstOMS = pm_isFirstOMS;
		// The caller's map is kept by reference, so later changes the caller makes to it show up
		// in getCustomParams.
		m_customParams = pm_customParams;
		m_oracleHome = pm_oracleHome;
		m_mwHome = pm_mwHome;
		// Both password arrays are stored as given, so clearing the caller's array afterwards also
		// clears the value held here.
		m_weblogicPassword = pm_weblogicPassword;
		m_nodeMgrPassword = pm_NMPassword;
	}

	/**
	 * Always throws, whatever the state. Callers must pass an EMPluginId to the overload instead.
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.2.0")
    public EMConfigMode getConfigMode() {
        throw new IllegalArgumentException("This API is not supported anymore. Use getConfigMode(EMPluginId) " +
        		                           "instead");
    }

    /**
     * Setter method for logger
     *
     * @param pm_log The logger
     */
    protected void setLog(Logger pm_log) {
        m_log = pm_log;
    }

    /**
     * Getter method for logger
     *
     * @return Logger
     */
    public Logger getLog() {
        return m_log;
    }

    /**
     * Setter method for first OMS
     *
     * @param pm_sFirstOMS Specifies whether the current OMS is the first OMS or not
     */
    protected void setIsFirstOMS(boolean pm_sFirstOMS) {
        m_isFirstOMS = pm_sFirstOMS;
    }

    /**
     * Method to check if the current OMS is the first OMS
     *
     * @return True if the current OMS is the first OMS. False, otherwise
     */
    public boolean isFirstOMS() {
        return m_isFirstOMS;
    }

    /**
     * Setter method for read only connection
     *
     * @param conn Connection
     */
    protected void setReadOnlyConnection(Connection conn) {
        m_readOnlyConn = conn;
    }

    /**
     * Getter method for read only connection
     *
     * @return Connection
     */
    public Connection getConnection() {
    	return m_readOnlyConn;
    }
    
    /**
     * Method to close all connections
     *
     * @throws SQLException if there is an error while closing the connection
     */
    protected void closeAllConnections() throws SQLException {
        // Each connection is checked for null on its own. The second is closed even if closing
        // the first one throws.
        try {
            if (m_readOnlyConn != null) {
                m_readOnlyConn.close();
            }
        } finally {
            if (m_repoConnOnUpgrade != null) {
            	m_repoConnOnUpgrade.close();
            }
        }
    }

    /**
     * Method to commit all connections
     *
     * @throws SQLException if there is an error while committing the connection
     */
    protected void commitAllConnections() throws SQLException {
        // The two commits are separate, not atomic. If the second fails, the first commit has
        // already taken effect.
        if (m_readOnlyConn != null) {
            m_readOnlyConn.commit();
        }
        
        if (m_repoConnOnUpgrade != null) {
        	m_repoConnOnUpgrade.commit();
        }
    }

    /**
     * Setter method for Oracle home
     * @param pm_oracleHome Oracle home
     */
    protected void setOracleHome(File pm_oracleHome) {
        m_oracleHome = pm_oracleHome;
    }

    /**
     * Getter method for Oracle home
     * @return File 
     */
    public File getOracleHome() {
        return m_oracleHome;
    }

    /**
     * Setter function for the Middleware Home
     *
     * @param pm_mwHome The Middleware Home
     */
    protected void setMwHome(File pm_mwHome) {
        m_mwHome = pm_mwHome;
    }

    /**
     * Getter method for Middleware Home
     * @return File
     */
    public File getMwHome() {
        return m_mwHome;
    }

    /**
     * Setter method for additional custom params
     *
     * @param pm_CustomParams Custom params map
     */
    protected void setCustomParams(Map<String, String> pm_CustomParams) {
        m_customParams = pm_CustomParams;
    }

    /**
     * Getter method for additional custom params
     * @return Map<String, String>
     */
    public Map<String, String> getCustomParams() {
        // For preventing unintended modifications to the params passed
        return new HashMap<String, String>(m_customParams);
    }

    /**
     * Setter method for weblogic password
     *
     * @param pm_weblogicPassword Weblogic password as char[]
     */
    protected void setWeblogicPassword(char[] pm_weblogicPassword) {
        m_weblogicPassword = pm_weblogicPassword;
    }

    /**
     * Getter method for weblogic password
     *
     * @return char[]
     */
    public char[] getWeblogicPassword() {
        return m_weblogicPassword;
    }
    
    /**
     * API to get the old plugin's/addon's root path. Must be overridden by subclasses
     * @return Old plugin/addon root path
     */
    public File getOldPluginRoot(EMPluginId pm_pluginId) {
        // The base class always throws. A subclass that does not override this fails at call time,
        // not at compile time.
        throw new IllegalArgumentException("This method needs to be overriden");
    }
    
    /**
     * API to get the Deployment mode information for the addon/plugin. Must be overridden by subclasses
     *
     * @return The config mode of the addon/plugin
     */
    public EMConfigMode getConfigMode(EMPluginId pm_pluginId) {
        // Same contract as getOldPluginRoot: the base class always throws.
        throw new IllegalArgumentException("This method needs to be overriden");
    }
    
    /**
     * API to get the old plugin version. Must be overridden by subclasses
     * @return The previous version of the plugin which is getting upgraded in this round
     */
    public EMPluginVersion getOldVersion(EMPluginId pm_pluginId) {
        // Same contract as getOldPluginRoot: the base class always throws.
        throw new IllegalArgumentException("This method needs to be overriden");
    }
    
    /**
     * Method to get whether the plugin CA execution has been done as part
     * of prereq-run
     *
     * @return True if the plugin CA is running prereq mode config
     */
    public boolean isActionPrereq() {
        return m_isPrereq;
    }

    /**
     * Setter method for weblogic home
     *
     * @param pm_wlsHome Weblogic home as a string
     */
    protected void setWlsHome(String pm_wlsHome) {
        m_wlsHome = pm_wlsHome;
    }

    /**
     * Getter method for weblogic home
     *
     * @return String
     */
    public String getWlsHome() {
        return m_wlsHome;
    }

    /**
     * Setter method for weblogic common home
     *
     * @param pm_commonHome Weblogic common home as a string
     */
    protected void setCommonHome(String pm_commonHome) {
        m_commonHome = pm_commonHome;
    }
    
    /**
     * Getter method for common weblogic home
     *
     * @return String
     */
    public String getCommonHome() {
        return m_commonHome;
    }

    /**
     * Setter method for the new Instance Home
     *
     * @param pm_instanceHome The instance home location
     */
    protected void setInstanceHome(String pm_instanceHome) {
        // The field is set before the system property, so on a null argument the field is updated
        // and then System.setProperty throws NullPointerException.
        m_instanceHome = pm_instanceHome;
        
        // Also expose the instance home as a system property
        System.setProperty("INSTANCE_HOME", pm_instanceHome);
    }
    
    /**
     * Getter method for instance home
     *
     * @return String
     */
    public String getInstanceHome() {
    	return m_instanceHome;
    }  
    
    /**
     * Setter method for Weblogic domain name
     *
     * @param pm_domainName Weblogic domain name of the OMS
     */
    protected void setDomainName(String pm_domainName) {
        m_domainName = pm_domainName;
    }

    /**
     * Getter method for Weblogic domain name
     *
     * @return String
     */
    public String getDomainName() {
        return m_domainName;
    }

    /**
     * Setter method to set the host name on which the Managed Server is running
     */
    protected void setManagedServerHost(String pm_msHost) {
        m_managedServerHost = pm_msHost;       
    }
    
    /**
     * Getter method to get the host name on which the Managed Server is running 
     * 
     *  @return String
     */
    public String getManagedServerHost() {
        return m_managedServerHost;       
    }

    /**
     * Method to set the name of the Admin Server Host
     * 
     * @param pm_masHost The name of the MAS Host
     */
    protected void setMasHost(String pm_masHost) {
        m_masHost = pm_masHost;
    }

    /**
     * Method to set the unsecure port of the Admin Server
     * 
     * @param pm_masPort The unsecure port number of the Admin Server
     */
    protected void setMasPort(String pm_masPort) {
        m_masPort = pm_masPort;
    }

    /**
     * Method to set the username of the Admin Server
     *
     * @param pm_masUser Administrator username of the Admin Server
     */
    protected void setMasUser(String pm_masUser) {
    	m_masUser = pm_masUser;
    }

    /**
     * Method to set the secure port of the Admin Server
     * 
     * @param pm_masSecurePort The secure port number of the Admin Server
     */
    protected void setMasSecurePort(String pm_masSecurePort) {
        m_masSecurePort = pm_masSecurePort;
    }

    /**
     * Method to get the name of the Admin Server Host
     * 
     * @return masHost The name of the MAS Host
     */
    public String getMasHost() {
        return m_masHost;
    }

    /**
     * Method to get the unsecure port of the Admin Server 
     * 
     * @return masPort the unsecure port number of the Admin Server
     */    
    public String getMasPort() {
        return m_masPort;
    }

    /**
     * Method to get the username of the MAS
     *
     * @return String
     */
    public String getMasUser() {
    	return m_masUser;
    }
    
    /**
     * Method to get the secure port of the Admin Server 
     * 
     * @return String
     */    
    public String getMasSecurePort() {
        return m_masSecurePort;
    }
    
    /**
     * Method to get the name of the Managed Server
     *  
     *  @return String
     */
    public String getManagedServer() {
        return m_managedServer;
    }    
    
    /**
     * Method to set the name of the Managed Server
     * 
     * @param managedServer The Managed Server name
     */
    protected void setManagedServer(String managedServer) {
        m_managedServer = managedServer;
    }      
    
    /**
     * Method to set the node manaager password
     * 
     * @param nodeMgrPassword The node manager password as char[]
     */
    protected void setNodeMgrPassword(char[] nodeMgrPassword) {
        m_nodeMgrPassword = nodeMgrPassword;
    }
    
    /**
     * Method to get the node manager password
     * 
     * @return char[]
     */
    public char[] getNodeMgrPassword() {
        return m_nodeMgrPassword;
    }

    /**
     * Method to set the repository connection that was open during the pre-upgrade round
     *
     * @param conn Connection
     */
    protected void setRepoConnOnUpgrade(Connection conn) {
    	m_repoConnOnUpgrade = conn;
    }

    /**
     * Method to get the repository connection that was obtained during the pre-upgrade round
     *
     * @return Connection
     */
    public Connection getRepoConnOnUpgrade() {
    	return m_repoConnOnUpgrade;
    }

    /**
     * Method to check if the given plugin/addon is being upgraded in this round
     * 
     * @param pm_pluginIdToCheck The plugin id to be checked
     * @return Boolean True if the plugin version is being upgraded, False otherwise 
     */
    public abstract boolean isPluginVerBeingUpgraded(EMPluginId pm_pluginIdToCheck);
    
    /**
     * The node manager password is shown only as "***" or null. The weblogic password, MAS secure
     * port and read-only connection are not printed.
     */
    @Override
    public String toString() {
        StringBuilder contextStr = new StringBuilder();
        contextStr.append("Is Prerequisite check? = ")
                  .append(m_isPrereq)
                  .append("\nInstance Home  = ")
       			  .append(m_instanceHome)
           	      .append("\nCommon Home = ")
                  .append(m_commonHome)
                  .append("\nWeblogic Home = ")
                  .append(m_wlsHome)
                  .append("\nDomain name  = ")
                  .append(m_domainName)
                  .append("\nManaged Server name  = ")
                  .append(m_managedServer)
                  .append("\nManaged Server host name  = ")
                  .append(m_managedServerHost)
                  .append("\nAdmin Server Host  = ")
                  .append(m_masHost)
                  .append("\nAdmin Server port  = ")
                  .append(m_masPort)  
                  .append("\nNode Manager password  = ")
                  .append(((m_nodeMgrPassword == null) ? null: "***"))     
                  .append("\noldConn = ")
                  .append(m_repoConnOnUpgrade)
                  .append("\nAdmin Server User name = ")
                  .append(m_masUser)                  
                  .append("\n");
        
        return contextStr.toString();
    }
}
