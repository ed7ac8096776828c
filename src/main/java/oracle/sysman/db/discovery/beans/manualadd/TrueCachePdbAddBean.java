/*
 * Holds the input for manually adding a True Cache database target of the type given at
 * construction, and turns that input into a ManageableEntity for registration. Setup calls init,
 * which reads the type's static properties from the repository into m_dbStaticPropertiesMap,
 * builds two monitoring credential entries in m_dbMntrCredsMap, and merges both into
 * m_dbAllPropertiesMap. The merged map holds the same property objects as the other two maps, so
 * values edited through getDbProperties or getDbAllPropertiesMap are what getManageableEntity and
 * getDbConnStrBuilder later read. The target type must be set before init runs, because the
 * repository lookup is keyed on it.
 */
package oracle.sysman.db.discovery.beans.manualadd;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * Each instance keeps one target's discovery input across the steps of the add flow, with name,
 * type, agent URL and host held in fields next to the property maps.
 */
public class TrueCachePdbAddBean 
{
	// Logger.
	private static final Logger  m_log               = Logger.getLogger(TrueCachePdbAddBean.class);
	// Target Entity
	private String m_targetName;
	private String m_targetType;
	// Database System target name.
	private String m_dbSysTargetName;
	/**
	 * Container entity returned by getTrueCacheContainerManageableEntity; getManageableEntity
	 * resolves its GUID and stores it as the CDBTargetGuid property.
	 */
	private ManageableEntity tcMe;
	//************************************************************************************************
	//  PROFILE level Data Members.
	//************************************************************************************************		
	private LinkedHashMap<String,TargetEntityProperty> m_dbStaticPropertiesMap;
	// Monitoring credential properties (user name and password).
	private LinkedHashMap<String,TargetEntityProperty> m_dbMntrCredsMap;
	/**
	 * Union of the static and credential maps, built at the end of initProperties. Entries are
	 * shared references, not copies.
	 */
	private LinkedHashMap<String,TargetEntityProperty> m_dbAllPropertiesMap;		
	private String emdUrl;
	private String returnUrl;
	private String returnId;
	private String hostName;
	private String m_machineName;
	// Data members for PDB & CDB.
	private String m_monitorUsername;
	private String m_monitorPassword;		
	private String m_listenerPort;
	private String m_sid;
	private String m_oracleHome;
	// List of selected nodes in SID list page.
	private LinkedHashMap<String,TargetEntityProperty> m_selectedNode;
	// snmp v3 auth and priv protocols
	private String m_snmpAuthProtocol = "";
	private String m_snmpPrivProtocol = "";
	private Object hostPort;
	private String m_deploymentType ;

	
	/**
	 * Runs no init, so every property map stays null until init is called; set the target type
	 * first, then call init, before using the property getters.
	 */
	public TrueCachePdbAddBean ()
	{

	}
	/**
	 * Constructor
	 *  @param emd
	 * @param ru
	 * @param rid
	 * @param type
	 */
	public TrueCachePdbAddBean (String emd, String ru, String rid, String hostName, String type) 
	{
		if (m_log.isFinerEnabled()) 
		{
			m_log.entering(this.getClass().getName(), "Constructor", new Object[] {});
		}
		setEmdUrl(emd);
		setReturnUrl(ru);
		setReturnId(rid);
		setHostName(hostName);
		// Assigned before init because initProperties passes m_targetType to
		// DiscoverySQLUtil.getTypeStaticProperties.
		this.m_targetType = type;
		this.init();	
		if (m_log.isFinerEnabled()) 
		{
			m_log.exiting(this.getClass().getName(), "Constructor", new Object[] {});
		}
	}

	/**
	 *  initializations
	 */
	public void init() 
	{
		// Any exception, including a missing resource bundle or key thrown outside initProperties'
		// own try, is logged here, so construction never fails on a bad setup.
		try 
		{
			if (m_log.isFinerEnabled()) 
			{
				m_log.entering(this.getClass().getName(), "init", new Object[] {});
			}
			// Clears both names on every init, so re-running init discards a target name set
			// earlier.
			m_targetName       = "";
			m_dbSysTargetName  = "";
			initProperties();
	        							
			if (m_log.isFinerEnabled()) 
			{
				m_log.exiting(this.getClass().getName(), "init", new Object[] {});
			}	
		} 
		catch (Exception e) 
		{
			m_log.severe("Error initiating Model object :::TrueCachePdbAddBean", e);
		}
	}
	
	
	/**
	 *  initialize static properties and user-defined properties
	 */
	private void initProperties() 
	{
		if (m_log.isFinerEnabled()) 
		{
			m_log.entering(this.getClass().getName(), "initProperties", new Object[] {});
		}
		// New maps replace any earlier ones on each call, so references handed out by
		// getDbAllPropertiesMap before a re-init no longer track this bean.
		m_dbAllPropertiesMap    = new  LinkedHashMap<String,TargetEntityProperty>();
		m_dbStaticPropertiesMap = new LinkedHashMap<String,TargetEntityProperty>();
		m_dbMntrCredsMap        = new LinkedHashMap<String,TargetEntityProperty>(); // Monitoring credentials.

		// Fetch the UI resource bundle.
		ResourceBundle resourceBundle =
				ResourceBundle.getBundle(
						"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
						NLSUtil.getClientLocale());
		// The repository connection is closed in the finally block whether or not the property
		// lookup succeeds.
		Connection conn= null;
		try
		{
			// Get the datasource repos connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			TargetEntityProperty prop;
			if (m_log.isFineEnabled()) 
			{
				m_log.fine(" getTypeStaticProperties : TrueCachePdbAddBean");
			}
			
			//properties
			List<TargetEntityProperty> staticProperties =		
					DiscoverySQLUtil.getTypeStaticProperties(conn, m_targetType);
			for (TargetEntityProperty prop1 : staticProperties) 
			{
				if (m_log.isFineEnabled()) 
				{
					m_log.fine("getTypeStaticProperties : PropertyName =>" +  prop1.getPropertyName());
				}
				// Keyed by property name in the order the repository returns them;
				// getManageableEntity later emits target properties in this same order.
				m_dbStaticPropertiesMap.put(prop1.getPropertyName(), prop1);
		
			}

			// The keys UserName and password must stay identical to the names getManageableEntity
			// matches when it reads the credentials back.
			prop = new TargetEntityProperty("UserName", "", getMessage("MONITOR_USERNAME"), true);
			m_dbMntrCredsMap.put("UserName", prop);
			prop = new TargetEntityProperty("password", "", resourceBundle.getString("MONITOR_PASSWORD"), true);
			m_dbMntrCredsMap.put("password", prop);

			// Protocol is always forced to TCP: an existing entry has its value overwritten, and a
			// missing one is appended at the end of the static map.
			prop = this.m_dbStaticPropertiesMap.get("Protocol");
			if (prop != null){
				prop.setPropertyValue("TCP");
			}else{
				prop = new TargetEntityProperty("Protocol","TCP", "Protocol", false);
				this.m_dbStaticPropertiesMap.put("Protocol", prop);
			}

			// The REST port default is applied only when the type already defines
			// TrueCacheRESTPort; no entry is created otherwise.
			prop = this.m_dbStaticPropertiesMap.get("TrueCacheRESTPort");
			if (prop != null){
				prop.setPropertyValue("5695");
			}		
		}
		catch (Exception ex) 
		{
			m_log.severe("getPrTrueCachePdbAddBean-initProperties-error", ex);
		}
		finally 
		{
			JDBCUtil.close(conn);
		}
		
		
		 	    // Runs after the try, so it executes even when the lookup failed, merging whatever
		 	    // was gathered. Static entries go in first and credentials second, so a credential
		 	    // key equal to a static key would replace that value while keeping the static
		 	    // entry's position.
		 	    m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);	    
		 	    m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);    
		 	    
		 	    if(m_log.isFinerEnabled()) 
		 	    {
		 	    	m_log.exiting(this.getClass().getName(), "initProperties", new Object[] {});
		 	    }
		 	   
	}
	
	public ManageableEntity getTrueCacheContainerManageableEntity()
	{
		return this.tcMe;
	}
	
	
	/**
	 * Returns the constructed ManagableEntity using user input.
	 * @return
	 * @throws Exception
	 * @throws EMCredentialException 
	 */
	public ManageableEntity getManageableEntity() throws EMCredentialException, Exception 
	{
		if (m_log.isFinerEnabled()) 
		{
			m_log.entering(this.getClass().getName(), "getManageableEntity", new Object[] {});					
		}
		if (m_log.isFineEnabled()) 
		{
			m_log.fine("IN :getPrTrueCachePdbAddbean : getManageableEntity m_targetName => "+m_targetName);
		}

		Connection conn = null;
		ManageableEntity dbMe = null;
		try 
		{
			dbMe = new ManageableEntity(this.m_targetType,
					this.m_targetName);
			// set all target properties
		    List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();

		
			// Each static property becomes one TargetProperty. For example, three type properties
			// plus the added Protocol give four entries, before CDBTargetGuid is appended as the
			// last one.
			for (String propKey : this.m_dbStaticPropertiesMap.keySet()) 
			{
				if (m_log.isFineEnabled()) 
				{
					m_log.fine(" getPrTrueCachePdbAddbean : propKey =>" + propKey);
				}

				TargetEntityProperty staticProp = this.m_dbStaticPropertiesMap.get(propKey);
				TargetProperty targetProperty = new TargetProperty( staticProp.getPropertyName(), staticProp.getPropertyValue());
				targetPropsList.add(targetProperty);
			}
			conn = EMExecutionContext.getExecutionContext().getConnection();
			ManageableEntity tcMe = getTrueCacheContainerManageableEntity();
			// The repository connection is opened only here, to resolve the container entity's
			// GUID through EntityManager.
			String tcTargetGuid = EntityManager.instance().getEntityGuid(conn, tcMe);
			targetPropsList.add(new TargetProperty("CDBTargetGuid", tcTargetGuid));
			
			TargetProperty[] targetProperties = 
					targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
			dbMe.setProperties(targetProperties);


			if (m_log.isFineEnabled()) 
			{
				m_log.fine("IN :getPrTrueCachePdbAddbean : getManageableEntity : setting emdUrl => " + getEmdUrl());			
			}
			dbMe.setHostName(hostName);
			dbMe.setAgent(getEmdUrl());

			// set monitoring credentials.

			String monitorUserName = "";
			String monitorPassword = "";
			// Reads the values the user entered into the shared credential objects. Both default
			// to the empty string set in initProperties.
			for (TargetEntityProperty mntrProp: this.getMntrCredsProperties())
			{
				if ("UserName".equals(mntrProp.getPropertyName())) 
				{
					monitorUserName = mntrProp.getPropertyValue();
				}
				if ("password".equals(mntrProp.getPropertyName())) 
				{
					monitorPassword = mntrProp.getPropertyValue();
				}
			}

			if (m_log.isFineEnabled()) 
			{
				m_log.fine("IN :getPrTrueCachePdbAddbean : getManageableEntity : setting Monitoring creds monitorUserName => " + monitorUserName);			
			}                       


			NameValuePair<String, EMCredential> credsObject = getTrueCacheCreds(monitorUserName,monitorPassword);

			// The map holds a single entry, keyed by the set name DBCredsMonitoring from
			// getTrueCacheCreds.
			HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>(); 
			// For true cache, monitoring credentials aka dbcreds.            
			credMap.put(credsObject.getName(), credsObject.getValue());

			dbMe.setMonitoringCredentials(credMap);	
			if (m_log.isFinerEnabled()) 
			{
				m_log.exiting(this.getClass().getName(), "getManageableEntity", new Object[] {dbMe});
			}	
		} 
		catch (Exception e) 
		{
			throw e;
		} 
		finally 
		{
			JDBCUtil.close(conn);
		}
		return dbMe;
	}
	
    /**
     * Wraps the user name and password as DBUserName and DBPassword attributes of a DBCreds
     * credential for this bean's target type. Returns that credential paired with the set name
     * DBCredsMonitoring, or null when the factory returns no credential.
     */
    NameValuePair<String, EMCredential> getTrueCacheCreds(String userName, String password) throws EMCredentialException {

        //DBCreds
        NameValuePair<String,EMCredential> credsObject = null;
        ArrayList<EMCredentialAttribute>  attrs = new ArrayList<EMCredentialAttribute>(3);

        // username
        attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
                userName.toCharArray()));

        // password
        attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",
                password.toCharArray()));

        // create the credential
        EMCredential creds = EMCredentialObjectFactory.createCredential(this.getTargetType(), "DBCreds",
                attrs);

        // monitoring creds
        String credsetName = "DBCredsMonitoring";

        if (creds != null) {
            credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
        }
             
        return credsObject;
    }


	
	/**
	 * Constructs the connect string using property values 
	 * @return Connect String
	 */
	public String getTrueCacheConnectString() 
	{			
		String connStr = null;
		try 
		{
			connStr = getDbConnStrBuilder().getConnectDescriptor();						
		} 
		catch (InvalidArgumentException e) 
		{
			m_log.severe("Error getDbConnectString:::TrueCachePdbAddBean", e);
		}
		return connStr;
	}
	
	
	
	
	
	/**
	 * DBConnectionStringBuilder with connection string taken from user input
	 * @return
	 */
	public DBConnectionStringBuilder getDbConnStrBuilder() {
		// Use the connect descriptor value provided if any.
		if (null != this.m_dbStaticPropertiesMap.get(
				"ConnectDescriptor")
				&& null != this.m_dbStaticPropertiesMap.get(
						"ConnectDescriptor")
						.getPropertyValue()) {
			// Use string constructor.
			try {
				return DBConnectionStringBuilder.valueOf(this.m_dbStaticPropertiesMap.get(
						"ConnectDescriptor")
						.getPropertyValue());
			} catch (InvalidArgumentException e) {
				m_log
				.severe("Error getDbConnStrBuilder:::TrueCachePdbAddBean",
						e);

			}
		}
		// No connect descriptor, let's use the available user input/db defaults.
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder
		.getInstance();

		// Set sid using either SID or servicename
		if (null != this.m_dbStaticPropertiesMap.get("SID"))
		{
			dbConnectStringBuilder.setSid(this.m_dbStaticPropertiesMap
					.get("SID").getPropertyValue());
		} 
		else if (null != this.m_dbStaticPropertiesMap.get("ServiceName"))
		{
			dbConnectStringBuilder
			.setServiceName(this.m_dbStaticPropertiesMap
					.get("ServiceName")
					.getPropertyValue());

		}	

		try {
			// Expects MachineName, Port and Protocol entries in the static map. Protocol is
			// guaranteed by initProperties; the other two must come from the type's static
			// properties. A rejected listener is logged and the builder is returned without it.
			dbConnectStringBuilder.addListener(this.m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), 
					this.m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
					this.m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(),
					getEmdUrl());
		} catch (InvalidArgumentException e) {
			m_log.severe("Error getDbConnStrBuilder:::TrueCachePdbAddBean",e);
		}

		return dbConnectStringBuilder;        
	}
	

	
	/**
	 * @return targetName
	 */
	public String getTargetName() 
	{
		return m_targetName;
	}
	/**
	 * @param targetName
	 */
	public void setTargetName(String targetName) 
	{
		m_targetName = targetName;
	}
	/**
	 * @return targetType
	 */
	public String getTargetType() 
	{
		return m_targetType;
	}
	/**
	 * @param targetType
	 */
	public void setTargetType(String targetType) 
	{
		m_targetType = targetType;
	}
    
      
    /**
     * Get all the properties
     * @return List<TargetEntityProperty>
     */
    public List<TargetEntityProperty> getDbProperties()
    {
    	// Returns a new list, but its elements are the live property objects, so setting a value
    	// on one changes what getManageableEntity reads.
    	return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
    }
    
    
    /**
     * Get monitoring credential properties
     * @return List<TargetEntityProperty>
     */
    public List<TargetEntityProperty> getMntrCredsProperties()
    {
    	// Snapshot list of the live credential property objects, in UserName then password order.
    	return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
    }
    
    
    
 
    /**
     * Set EmdUrl
     * @param emdUrl
     */
    public void setEmdUrl(String emdUrl)
    {
    	this.emdUrl = emdUrl;
    }
    
    /**
     * Get EmdUrl
     * @return emdUrl
     */
    public String getEmdUrl()
    {
    	return emdUrl;
    }
    
    /**
     * Set return url from the context parameters
     * @param returnUrl
     */
    public void setReturnUrl(String returnUrl)
    {
    	this.returnUrl = returnUrl;
    }
    
    /**
     * Get the return url
     * @return returnUrl
     */
    public String getReturnUrl()
    {
    	return returnUrl;
    }
    
    
    /**
     * Set the return Id from the context parameters
     * @param returnId
     */
    public void setReturnId(String returnId)
    {
    	this.returnId = returnId;
    }
    
    /**
     * Get the return Id
     * @return returnId
     */
    public String getReturnId()
    {
    	return returnId;
    }
    
    
    /**
     * Set Host name
     * @param hostName
     */
    public void setHostName(String hostName)
    {
    	this.hostName = hostName;
    }
    
    /**
     * Get host name
     * @return hostName
     */
    public String getHostName()
    {
    	return hostName;
    }
    
    
    /**
     * Returns the live map itself, not a copy, unlike getDbProperties.
     */
    public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap() {
        return this.m_dbAllPropertiesMap;
    }
    
    
    
    /**
     * Returns a new, empty list for any step number, so no validation ever blocks moving to the
     * next step.
     */
    public List<String> doNextValidation(int stepNum)
    {
    	List<String> errors = new ArrayList<String>();
      return errors;
    }

    /**
     * Get logged-in user's locale message.
     * @param msgId
     * @return String
     */
    public String getMessage(String msgId) 
    {
        // Loads the discovery UI bundle in the client locale on each call; a missing key throws
        // MissingResourceException.
        ResourceBundle resourceBundle =
          ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                    NLSUtil.getClientLocale());            
        return resourceBundle.getString(msgId);
    }    

    /**
     * @param selectedNode the m_selectedNode to set
     */
    public void setSelectedNode(LinkedHashMap<String,TargetEntityProperty> selectedNode) {
    	this.m_selectedNode = selectedNode;
    }
    /**
     * @return the m_selectedNode
     */
    public LinkedHashMap<String,TargetEntityProperty> getSelectedNode() {
    	return m_selectedNode;
    }

    public String getAuthProtocol()
    {
        // A null or blank stored value falls back to usmHMAC192SHA256AuthProtocol; any other value
        // is returned unchanged.
        if (m_snmpAuthProtocol == null || m_snmpAuthProtocol.trim().length() == 0)
            return "usmHMAC192SHA256AuthProtocol";
        else
            return m_snmpAuthProtocol;
    }

    public String getPrivProtocol()
    {
        // A null or blank value, or exactly "AES128", maps to usmAES256PrivProtocol. The
        // comparison is case-sensitive, so "aes128" is returned as is.
        if (m_snmpPrivProtocol == null || m_snmpPrivProtocol.trim().length() == 0 || m_snmpPrivProtocol.equals("AES128"))
            return "usmAES256PrivProtocol";
        else
            return m_snmpPrivProtocol;
    }

    public void setAuthProtocol(String proto)
    {
        // Stored unvalidated; getAuthProtocol applies the default when it reads the field.
        m_snmpAuthProtocol = proto;
    }

    public void setPrivProtocol(String proto)
    {
        // Stored unvalidated; getPrivProtocol applies the default and the AES128 substitution on
        // read.
        m_snmpPrivProtocol = proto;
    }
    
}
