/*
 * Loads and checks the monitoring setup of one target, given its name and type. setTargetName and
 * setTargetType must be called before init, because initProperties uses them to read the stored
 * host credential, the stored SNMP credential and the target's static properties into ordered
 * maps. Every getter and validation method reads those maps, so init must also run first.
 * doNextValidation tests the host credential through the agent, using an entity that
 * getManageableEntity builds from the maps. It then has SNMPUtil check the SNMP values.
 */
package oracle.sysman.db.discovery.beans.mntrconfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.OKVTestConnectionHandler;
import oracle.sysman.db.discovery.testconn.OKVTestResult;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.SNMPUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class OKVServerEditBean
{
  private static final Logger m_log = Logger.getLogger(OKVServerEditBean.class);

  private String m_targetName;
  private String m_targetType;
  private String m_snmpUserName="";
  private String m_snmpPassword="";
  /**
   * These protocol fields change only through setAuthProtocol and setPrivProtocol. A blank value
   * is replaced by a default in getAuthProtocol and getPrivProtocol, so the default is what goes
   * into the SNMP credential.
   */
  private String m_snmpAuthProtocol="";
  private String m_snmpPrivProtocol="";

  /**
   * Holds the target's static properties keyed by property name, in the order the query returned
   * them. getManageableEntity turns them, in this order, into the entity's target properties.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
  /**
   * Holds the entries UserName and password from the host credential. It also holds authUser and
   * authPwd once initSNMPCredential succeeds. getManageableEntity finds these entries again by
   * property name.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
  /**
   * Holds the credential entries followed by the static properties. If a static property has the
   * same name as a credential entry, its value replaces that entry but keeps the entry's earlier
   * position, because re-putting a key in a LinkedHashMap does not change its order.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;
  private String returnUrl;
  private String returnId;
  private String hostName;
  private LinkedHashMap<String, TargetEntityProperty> m_selectedNode;
  /**
   * These two names become the keys of the credential map given to the entity. The SNMP name is
   * also the credential set that initSNMPCredential reads from the store.
   */
  public static final String OKV_MONITORING_CRED_NAME = "OKVCredsMonitoring";
  public static final String OKV_SNMP_CRED_NAME = "HostSnmpCredentials";
  private Object hostPort;

  
  /**
   * Only exceptions that escape initProperties land here, such as a missing message bundle. The
   * three maps are created before the bundle is loaded, so in that case they stay empty but not
   * null.
   */
  public void init()
  {
    try
    {
      if(m_log.isFinerEnabled())
      {
        m_log.entering(getClass().getName(), "init");
      }
      initProperties();
      if(m_log.isFinerEnabled())
      {
       m_log.exiting(getClass().getName(),"init");
      }
    }
    catch (Exception e)
    {
      m_log.severe("Error initiating Model object :::OKVServerEditBean", e);
    }
  }

  /**
   * Credential reading and the property query run in one try block, so the first failure skips
   * every later step. For example, a failed host credential read leaves the SNMP and static
   * entries unloaded. The merge at the end still runs with whatever was loaded.
   */
  private void initProperties()
  {
    m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

    ResourceBundle resourceBundle = ResourceBundle.
         getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    

    Connection conn = null;    
    // Get Node Monitoring Credential for propertiesMap
    try
    {      
      // One connection serves both the SNMP credential read and the static property query. The
      // finally block closes it whether or not they succeed.
      conn = EMExecutionContext.getExecutionContext().getConnection();
    	
    	// If this returns null, the attribute read on the next line throws NullPointerException.
    	// The catch below handles it, and both maps stay empty.
    	EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(m_targetName,m_targetType);
    	
    	// String.valueOf on a null attribute yields the text "null", not an empty string. The
    	// user name and password are guarded and stay "" when absent.
    	String userName = monCred.getAttributeValue("HostUserName") == null ? "" : String.valueOf(monCred.getAttributeValue("HostUserName"));
    	String password = "";
    	if ( monCred.getAttributeValue("HostPassword") != null )
    	{
    		password = String.valueOf(monCred.getAttributeValue("HostPassword"));
    	}
 
      TargetEntityProperty propUsername = 
          new TargetEntityProperty("UserName", userName, 
                                   resourceBundle.getString("MONITOR_USERNAME"),
                                   true);
      m_dbMntrCredsMap.put("UserName", propUsername);

      TargetEntityProperty propPassword = 
          new TargetEntityProperty("password", password,
                                   resourceBundle.getString("MONITOR_PASSWORD"),
                                   true);
      m_dbMntrCredsMap.put("password", propPassword);
      // initSNMPCredential handles its own EMCredentialException. A missing SNMP credential of
      // that kind leaves out authUser and authPwd, but the static properties still load.
      initSNMPCredential(conn);
    
    // Get target static properties for propertiesMap
      List<TargetEntityProperty> staticProperties = 
          DiscoverySQLUtil.getTargetStaticProperties(conn, m_targetName, m_targetType);
      // If two properties share a name, the later one replaces the earlier value.
      for(TargetEntityProperty prop:staticProperties)
      {
        m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
      }
    }
    catch (Exception ex)
    {
      m_log.severe("OKVEServerditBean-initProperties-error - Target Name = " + m_targetName +
                    " : Target Type = " + m_targetType + " : " +ex.getMessage());
    }
    finally
    {
    	JDBCUtil.close(conn);
    }
    // The credentials are merged first, so they lead the combined list that getDbProperties
    // returns.
    m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
    m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  /**
   * The list is new, but its elements are the same property objects held in the map, so changing
   * an element's value also changes the map entry.
   */
  public List<TargetEntityProperty> getDbProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
  }

  public List<TargetEntityProperty> getMntrCredsProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
  }

  /**
   * Reads hostName from the inter-page message parameters, not from the field set by setHostName.
   * It returns null when that parameter is absent.
   */
  public String getHost()
  {

	 InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
     Map ipmbMap = ipmb.getParams();
     String m_hostName = (String)ipmbMap.get("hostName");
     return m_hostName;
  }
  
  
  
  /**
   * Runs a repository lookup on every call and may return null when no agent is recorded for the
   * target.
   */
  public String getEmdUrl() throws Exception 
  {
         return getAgentUrl();
  }
  
  
  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }

  public String getReturnUrl()
  {
    return returnUrl;
  }

  public void setReturnId(String returnId)
  {
    this.returnId = returnId;
  }

  public String getReturnId()
  {
    return returnId;
  }

 
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  /**
   * Returns the live map, so any change a caller makes here is seen by validateSNMPCredsForNext.
   */
  public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap()
  {
    return m_dbAllPropertiesMap;
  }


  
  /**
   * Only step 1 runs checks, with host credential errors listed before SNMP errors. Any other step
   * number returns an empty list.
   */
  public List<String> doNextValidation( int stepNum ) {
    List<String> errors = new ArrayList<String>();
    if ( stepNum == 1 ) {
      errors.addAll(validateOKVCredsForNext());
      errors.addAll(validateSNMPCredsForNext());
    }
    return errors;
  }

  
  
  
  /**
   * OKVHostName, AgentPort and Timeout must come from the static properties, and authUser and
   * authPwd from the SNMP credential. If any key is missing, get returns null and the call throws
   * NullPointerException.
   */
  public List<String> validateSNMPCredsForNext()
  {
     List<String> errors = new ArrayList<String>();
     String errorPrefix = "";
     String okvNodeToTest = 	m_dbAllPropertiesMap.get("OKVHostName").getPropertyValue();
     String snmpUserName = m_dbAllPropertiesMap.get("authUser").getPropertyValue();
     String authPassword = m_dbAllPropertiesMap.get("authPwd").getPropertyValue();
     String snmpPort = m_dbAllPropertiesMap.get("AgentPort").getPropertyValue();
     String snmpTimeout = m_dbAllPropertiesMap.get("Timeout").getPropertyValue();
     
     String authProtocol=getAuthProtocol();
     String privProtocol = getPrivProtocol();
     errors = SNMPUtil.validateSNMPCredential(okvNodeToTest, snmpUserName, authPassword, snmpPort, snmpTimeout, 
			    									  authProtocol, privProtocol);
     return errors;
  }
  

  /**
   * Validates the OKV monitoring credentials by testing a connection through
   * the agent. Returns the errors found, if any.
   */
  public List<String> validateOKVCredsForNext()
  {

    if (m_log.isFinerEnabled())
    {
      m_log
          .entering(this.getClass().getName(), "validateDbCredsForNext");
    }

    // This list starts empty and nothing in this method adds to it, so the listing loop in the
    // catch block has no entries to format.
    List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
    List<String> errors = new ArrayList<String>();
    String monitorUserName = m_dbMntrCredsMap.get("UserName")
        .getPropertyValue();
    String monitorPassword = m_dbMntrCredsMap.get("password")
        .getPropertyValue();

    // A null or empty value in either field skips the test. For example, a user name of "" adds
    // one error: the test-failure text formatted with the target name, then a space and the
    // not-specified text.
    if ((monitorUserName != null && !monitorUserName.equals("")) && (monitorPassword != null && !monitorPassword.equals("")))
    {

      try
      {
        String m_targetName = this.m_targetName;
        String m_targetType = this.m_targetType;
        EMSecurityContext.getSecurityContext();
        // This looks up the agent URL recorded for the target. When it is null, getEmdUrl is tried
        // instead.
        String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());
        if(agentUrl == null)
           agentUrl = getEmdUrl();

        	ManageableEntity okvClusterME  = getManageableEntity();
        	// Replaces the agent that getManageableEntity set with the URL chosen above.
        	okvClusterME.setAgent(agentUrl);
          long before = System.currentTimeMillis();
          OKVTestConnectionHandler connectionHandler = new OKVTestConnectionHandler(agentUrl,getTargetType(),okvClusterME);
      	  OKVTestResult result = connectionHandler.doTestConnection();
              
          long after = System.currentTimeMillis();
          long timetaken = after - before;
          if (m_log.isFineEnabled())
          {
            m_log.fine("Time taken to get connection :" + timetaken);
          }
        	  // Only error code "1" counts as a failure and adds the status message. Any other
        	  // code adds nothing.
        	  if(result.getErrCode().equals("1"))
        	  errors.add(result.getStatusMsg());
      }
      catch (Exception ex)
      {
        m_log.severe( 
                    "Exception in validateOKVCredsForNext()" + 
                    "Target Name = " + this.m_targetName + " : Target Type = " +
                    this.m_targetType, ex);

        // For an error whose message is exactly ID_ATTRS_MATCH_ERR, the entities are listed as
        // "name : type" joined by ", ". For example, entities a of type t1 and b of type t2 give
        // "a : t1, b : t2", which fills the message pattern.
        if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage()))   // entities exists
        {
          // List the existing entities as "name : type"
          String m = getMessage("ID_ATTRS_MATCH_ERR");

          String message = "";
          if (existingEntities.size() > 0)
          {
            for (int i = 0; i < existingEntities.size(); i++)
            {
              ManageableEntity me = existingEntities.get(i);
              if (i == (existingEntities.size() - 1))
                message = message + me.getName() + " : " + me.getType();
              else
                message = message + me.getName() + " : " + me.getType() + ", " ;
            }
          }

          errors.add(MessageFormat.format(m, message));
        }
        else
          errors.add(ex.getLocalizedMessage());
      }
    }
    else
    {
      String m = getMessage("DB_TEST_CONN_FAIL_MSG");
      errors.add(MessageFormat.format(m,
          m_targetName)+" "+getMessage("CREDS_NOT_SPECIFIED"));
    }

    if (m_log.isFinerEnabled())
    {
      m_log
          .exiting(this.getClass().getName(), "validateOKVCredsForNext");
    }
    return errors;
  }

  /**
   * Wraps the entity from getManageableEntity in a one-item list and returns whatever DBConfigUtil
   * finds matching it by identifying attributes.
   */
  private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs()
      throws Exception
  {
    if (m_log.isFinerEnabled())
    {
      m_log
          .entering(this.getClass().getName(),
              "checkIfEntitiesExistsBasedOnIdAttrs");
    }
    List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

    ManageableEntity dbMe = getManageableEntity();
    entities.add(dbMe);

    m_log.info("OKVServerEditBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : "
        + entities.size());
    matchedEntities = 
        DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(),
          "checkIfEntitiesExistsBasedOnIdAttrs");
    }
    return matchedEntities;

  }

  /**
   * Each call builds a new entity from the current maps. It holds the static properties as target
   * properties and the host name from setHostName, which is null if never set. It also holds the
   * agent from getEmdUrl and a credential map with the host set and the SNMP set.
   */
  public ManageableEntity getManageableEntity() throws Exception
  {
	  

    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(),
          "getManageableEntity");
    }
   
    
    if (m_log.isFineEnabled())
    {
      m_log.fine("IN :OKVServerEditBean : getManageableEntity m_targetName => " + m_targetName);
    }
    ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);
    List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
   
    // Uses only the static properties. Credential entries reach the entity only through the
    // credential map built below.
    for (String propKey : m_dbStaticPropertiesMap.keySet())
    {

    	if (m_log.isFineEnabled())
	    {
	      m_log.fine(" OKVServerEditBean : propKey =>" + propKey);
	      
	    }
      TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
      TargetProperty targetProperty = new TargetProperty(
          staticProp.getPropertyName(), staticProp.getPropertyValue());
      targetPropsList.add(targetProperty);
    }

    TargetProperty[] targetProperties = targetPropsList
        .toArray(new TargetProperty[targetPropsList.size()]);
    dbMe.setProperties(targetProperties);

    if (m_log.isFineEnabled())
    {
      m_log.fine("IN :OKVServerEditBean : getManageableEntity : setting emdUrl => "+getEmdUrl());
    }
    
    dbMe.setHostName(hostName);

    // This is a second repository lookup. When fine logging is on, the log line above runs it too.
    dbMe.setAgent(getEmdUrl());
    
    String monitorUserName = "";
    String monitorPassword = "";
    String snmpUserName = "";
    String snmpPassword = "";
    
    // The property names match the map keys set in initProperties and initSNMPCredential. Any
    // entry that is absent, such as SNMP entries after a failed read, keeps its "" default.
    for (TargetEntityProperty mntrProp : getMntrCredsProperties())
    {
      if ("UserName".equals(mntrProp.getPropertyName()))
      {
        monitorUserName = mntrProp.getPropertyValue();
      }
      if ("password".equals(mntrProp.getPropertyName()))
      {
        monitorPassword = mntrProp.getPropertyValue();
      }
      if ("authUser".equals(mntrProp.getPropertyName()))
      {
    	  snmpUserName = mntrProp.getPropertyValue();
      }
      if ("authPwd".equals(mntrProp.getPropertyName()))
      {
    	  snmpPassword= mntrProp.getPropertyValue();
      }
    }

    if (m_log.isFineEnabled())
    {
      m_log.fine("IN :OKVServerEditBean : getManageableEntity : setting Monitoring creds monitorUserName => "+monitorUserName);
    }
    
   NameValuePair<String, EMCredential> credsObject = getOKVHostCred(monitorUserName,monitorPassword);
   HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
   credMap.put(credsObject.getName(), credsObject.getValue());
   
   
   NameValuePair<String, EMCredential> snmpCredsObject = getOKVSNMPCred(snmpUserName,snmpPassword);
   credMap.put(snmpCredsObject.getName(), snmpCredsObject.getValue());
   
   // The map has two entries, keyed OKVCredsMonitoring and HostSnmpCredentials.
   dbMe.setMonitoringCredentials(credMap);
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(),
          "getManageableEntity",new Object[]{dbMe});
    }
    return dbMe;
  }

  
  

  /**
   * Loads the bundle for the client locale on every call. ResourceBundle throws
   * MissingResourceException for an unknown message id.
   */
  public String getMessage(String msgId)
  {

    ResourceBundle resourceBundle = 
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }



  /**
   * Builds a HostCreds credential for the target type with HostUserName and HostPassword, and
   * pairs it with OKV_MONITORING_CRED_NAME. Both arguments must be non-null, because toCharArray
   * is called on them.
   */
  NameValuePair<String, EMCredential> getOKVHostCred(String userName,
      String password) throws EMCredentialException
      {
	  NameValuePair<String, EMCredential> credsObject = null;

	   ArrayList<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>(3);

	   attrs.add(EMCredentialObjectFactory.createCredentialAttribute("HostUserName" , userName.toCharArray()));
	   attrs.add(EMCredentialObjectFactory.createCredentialAttribute("HostPassword", password.toCharArray()));
	    String HOST_TESTTYPE = "HostCreds";
	   	   
	   EMCredential creds = EMCredentialObjectFactory.createCredential(getTargetType(), HOST_TESTTYPE, attrs);
	   
	    String credsetName = OKV_MONITORING_CRED_NAME;
	    if (creds != null)
	      credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
	    return credsObject;	
      }

  /**
   * Builds an SNMPV3Creds credential with five attributes and pairs it with OKV_SNMP_CRED_NAME.
   * The password argument fills both authPwd and privPwd, and the two protocols come from the
   * getters, so their defaults apply.
   */
  NameValuePair<String, EMCredential> getOKVSNMPCred(String userName,
	      String password) throws EMCredentialException
	      { 
		  NameValuePair<String, EMCredential> credsObject = null;

		   ArrayList<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>(3);

		   attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authUser" , userName.toCharArray()));
		   attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authPwd", password.toCharArray()));
	       attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authProtocol", getAuthProtocol().toCharArray()));
		   attrs.add(EMCredentialObjectFactory.createCredentialAttribute("privPwd", password.toCharArray()));
		   attrs.add(EMCredentialObjectFactory.createCredentialAttribute("privProtocol", getPrivProtocol().toCharArray()));
		    String HOST_TESTTYPE = "SNMPV3Creds";
		   	   
		   EMCredential creds = EMCredentialObjectFactory.createCredential(getTargetType(), HOST_TESTTYPE, attrs);
		   
		    String credsetName = OKV_SNMP_CRED_NAME;
		    if (creds != null)
		      credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
		    return credsObject;	
	      }
 
  

  public void setSelectedNode(
		  LinkedHashMap<String, TargetEntityProperty> m_selectedNode)
  {
      this.m_selectedNode = m_selectedNode;
  }

  public LinkedHashMap<String, TargetEntityProperty> getSelectedNode()
  {
      return m_selectedNode;
  }
  
  /**
   * A null or all-blank value gives "SHA". For example, "  " trims to length 0 and returns "SHA",
   * while "MD5" is returned as it is.
   */
  public String getAuthProtocol()
  {
	  if(m_snmpAuthProtocol==null || m_snmpAuthProtocol.trim().length()==0 )
		  return "SHA";
	  return m_snmpAuthProtocol;
  }
  
  /**
   * Null, blank or "AES128" all give usmAES128PrivProtocol. Any other value is passed through
   * unchanged, so only that one short form is translated.
   */
  public String getPrivProtocol()
  {
	  if(m_snmpPrivProtocol==null || m_snmpPrivProtocol.trim().length()==0 )
		  {
	  		return "usmAES128PrivProtocol";
	  	}
	  else if(m_snmpPrivProtocol.equals("AES128"))
	  {
		  return "usmAES128PrivProtocol";
	  }
	  return m_snmpPrivProtocol;
  }


  public void setAuthProtocol(String proto)
  {
	  this.m_snmpAuthProtocol=proto;
  }
  
  public void setPrivProtocol(String proto)
  {
	  this.m_snmpPrivProtocol=proto;
  }
  
  /**
   * Unlike the host credential, these attribute reads have no null guard, so a missing attribute
   * becomes the text "null". A null credential throws NullPointerException, which this catch does
   * not handle. It reaches the catch in initProperties, which then skips the static properties.
   */
  public void initSNMPCredential(Connection conn)
  {
 	  EMCredential cred = null;
 	  String monCredSet = "";
 	  try
 	  {
      ResourceBundle resourceBundle = ResourceBundle.
           getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
 	   monCredSet = "HostSnmpCredentials";
	   EMCredentialService credService = EMSecurityContext.getCredentialService();
	   // Uses the caller's connection and does not close it, because initProperties closes it
	   // after the static property query.
	   cred = credService.getMonitoringCredential(conn, getTargetName(),getTargetType(), monCredSet);
	   String userName = String.valueOf(cred.getAttributeValue("authUser"));
	   String password = String.valueOf(cred.getAttributeValue("authPwd"));
	   TargetEntityProperty propUsername = 
          new TargetEntityProperty("authUser", userName, 
                                   resourceBundle.getString("NODE_SNMP_USERNAME"),
                                   true);
      m_dbMntrCredsMap.put("authUser", propUsername);

      TargetEntityProperty propPassword = 
          new TargetEntityProperty("authPwd", password,
                                   resourceBundle.getString("NODE_SNMP_PASSWORD"),
                                   true);
      m_dbMntrCredsMap.put("authPwd", propPassword);
 	  }
	catch (EMCredentialException e)
	{
		m_log.severe("Error while getting SNMP creds:" + monCredSet + " for OKV target", e);
	}
  }



/**
 * This looks up the agent URL through the security context's connection. The result may be null,
 * and getEmdUrl and getManageableEntity depend on it.
 */
public String getAgentUrl() throws SQLException
{
        String m_targetName = this.m_targetName;
        String m_targetType = this.m_targetType;
        EMSecurityContext.getSecurityContext();
        String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());
   return agentUrl;     
 }


	/**
	 * This is true only when the static properties included nodeName. init must have run, or the
	 * map is still null and this call throws.
	 */
	public boolean isNodeNamePropertyExist() {
		return m_dbStaticPropertiesMap.containsKey("nodeName");
	}
}
