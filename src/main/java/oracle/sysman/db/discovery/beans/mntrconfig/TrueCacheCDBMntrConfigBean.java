/*
 * Backs a monitoring-configuration page for one target, named by the target name and type that are
 * set before init() runs. init() reads the stored monitoring credential and the target's static
 * properties into ordered maps, forcing Protocol to upper case or defaulting it to TCP, then
 * merges both into one combined map that the page edits in place. testConnection() and
 * validateDbCreds() read the credentials back, build a connect descriptor from the static
 * properties, and ask TestConnectionHandler for a live connection. Every failure is turned into a
 * localized message. Validation also looks for already-discovered entities with matching ID
 * attributes and for a half-filled HTTP proxy setting.
 */
package oracle.sysman.db.discovery.beans.mntrconfig;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds per-page state. setTargetName and setTargetType must be called, then init(), before any
 * method that reads the maps, because the maps stay null until init() runs.
 */
public class TrueCacheCDBMntrConfigBean {
  // private fields
  /**
   * The logger used by this class
   */

  private static final Logger  m_log = Logger.getLogger("oracle.sysman.db.discovery");


  /**
   * Name and type together key every repository lookup here: the stored credential, the static
   * properties, the agent URL and the 13c-agent check.
   */
  private String               m_targetName;
  private String               m_targetType;

  /**
   * Static properties keyed by property name, in the order the repository returned them, plus a
   * Protocol entry added when one is missing. getManageableEntity and both connect-string builders
   * read from this map.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
  /**
   * Holds the keys UserName, password and Role once the credential has been read. The same
   * property objects also sit in m_dbAllPropertiesMap, so an edit made through either map shows in
   * both.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
  /**
   * Union of the credential map and the static map. Credential entries go in first, so a static
   * property with the same key would replace its entry.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;
  private HashMap<String,String> connectDescMap;
  private String connDesc;


  /**
   * Looks up hostName in the current InterPageMessageBean parameters on each call, so the value
   * follows the active page flow. Returns null when the parameter is absent.
   */
  public String getHost(){
    
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();                                                                                                                  
    Map ipmbMap = ipmb.getParams();                                                                                                                                            
    String m_hostName = (String)ipmbMap.get("hostName");                                                                                                                                               
    
    return m_hostName;
  
  }

  /**
   * Same lookup for emdUrl. getDbConnStrBuilder passes this value on as the listener's agent URL.
   */
  public String getEmdUrl(){
    
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();                                                                                                                  
    Map ipmbMap = ipmb.getParams();                                                                                                                                            
    String m_emdUrl = (String)ipmbMap.get("emdUrl");                    
    return m_emdUrl;
  
  }


  /**
   * The review list is supplied by the caller, and getDbReviewProperties returns this same list
   * rather than anything init() builds.
   */
  public void setProperties(List<TargetEntityProperty> properties)
  {
    this.properties = properties;
  }

  public List<TargetEntityProperty> getProperties()
  { 
    return this.properties;
  }

  List<TargetEntityProperty> properties;
  String host;
  String emdUrl;
  /**
   * Each call rebuilds all three maps from the repository, which discards any edits the page has
   * made.
   */
  public void init()
  {
  
    initProperties();
    
  }
  
  private void initProperties()
  {
    
    // The maps are created before the try, so even when loading fails the merge at the end and
    // later getters see empty maps rather than null.
    m_dbAllPropertiesMap    = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbMntrCredsMap        = new LinkedHashMap<String, TargetEntityProperty>();
    // Labels are resolved for the client locale, so the UI text follows the browser language.
    ResourceBundle resourceBundle =  ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

    Connection conn = null; 
    try
    {
      // Repository connection used only for the static-property query; the finally block closes
      // it.
      conn = EMExecutionContext.getExecutionContext().getConnection();
   
      
      EMCredential monCred  = TargetUtilFactory.instance().getMonitoringCredentialFromStore(m_targetName, m_targetType);

      // A missing attribute becomes an empty string, so later checks treat absent and blank values
      // the same way.
      String userName       = (monCred.getAttributeValue("DBUserName") != null) ? String.valueOf(monCred.getAttributeValue("DBUserName")) : "";
      String password       = "";
 
      if(monCred.getAttributeValue("DBPassword") != null)
        password = String.valueOf(monCred.getAttributeValue("DBPassword"));

      String role           = (monCred.getAttributeValue("DBRole") != null) ? String.valueOf(monCred.getAttributeValue("DBRole")) : "";
      // Role is upper-cased with the client locale, so a stored value such as sysdba becomes
      // SYSDBA.
      role = role.toUpperCase(NLSUtil.getClientLocale());
      
      // The keys UserName, password and Role are case-sensitive. They must match the lookups in
      // testConnection, validateDbCreds and changeMonitoringRole.
      TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName, resourceBundle.getString("MONITOR_USERNAME"), true);
      m_dbMntrCredsMap.put("UserName",  propUsername);
      
      TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"), true);
      m_dbMntrCredsMap.put("password",  propPassword);
      
      TargetEntityProperty propRole     = new TargetEntityProperty("Role",     role,     resourceBundle.getString("MONITOR_ROLE"),     true);
      m_dbMntrCredsMap.put("Role",      propRole);
  
      // Duplicate names in the returned list collapse into one entry: the later property wins but
      // keeps the first position, because LinkedHashMap keeps the original insertion order when a
      // key is put again.
      List<TargetEntityProperty> staticProperties = DiscoverySQLUtil.getTargetStaticProperties(conn, m_targetName, m_targetType);
      for (TargetEntityProperty prop : staticProperties)
      {
        
        m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
      }

      // Fixing the protocol value to UpperCase and if the value is not set then defaulting it to TCP
      TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
      if (protocolProp != null)
      {
        // When Utils.isValidStringValue rejects the value, Protocol falls back to TCP. Otherwise
        // the value is upper-cased with Locale.US so the result does not depend on the client
        // locale; for example, tcps becomes TCPS.
        if (!Utils.isValidStringValue(new String[] {protocolProp.getPropertyValue()}))
        {
          protocolProp.setPropertyValue("TCP");
        }
        else
        {
          String protocol = protocolProp.getPropertyValue();
          protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
        }
      }
      else
      {
        // No protocol property found, hence default to TCP.
        protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol", false);
        // The defaulted entry is also picked up by the merge below, so it shows in the combined
        // map.
        m_dbStaticPropertiesMap.put("Protocol", protocolProp);
      }

    }
    catch(Exception ex)
    {
      // Any failure is logged and swallowed, and whatever was loaded up to that point stays.
      // Callers get no signal, so the maps may be only partly filled.
      m_log.severe(  "TrueCacheCDBMntrConfigBean-initProperties-error - Target Name = " + m_targetName + " : Target Type = " +m_targetType + " : " + ex.getMessage());         
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    // The merge runs after the finally block, so the combined map is built even when loading
    // failed. Credentials go in first, so they lead the list that getDbProperties returns.
    m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
    m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
  }

  // getters and setters
  public String getTargetName() {
    return m_targetName;
  }

  public void setTargetName(String targetName) {
    m_targetName = targetName;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setTargetType(String targetType) {
    m_targetType = targetType;
  }

  
  public List<TargetEntityProperty> getDbProperties()
  {
    // Returns a fresh list on each call, so reordering it leaves the map untouched, but its
    // elements are the same property objects.
    return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
  }

  public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap()
  {
    // Returns the live map itself, so a caller that edits values changes what validation and
    // connection testing read.
    return m_dbAllPropertiesMap;
  }
  public List<TargetEntityProperty> getDbReviewProperties()
  {
    return this.getProperties();
  }

/**
 * Builds an entity from the static properties only, never the credentials, in map order. When a
 * Protocol key is present, it is included only if the repository reports a 13c agent monitoring
 * the target. That check opens and closes its own repository connection. If the check throws
 * SQLException, Protocol is left out and the error is only logged.
 */
public ManageableEntity getManageableEntity() {

  // Create the ManageableEntity object for the database target
  ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);

  // Create the database properties
  List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();

  // Add the properties of the database to the list
  for (String propKey : m_dbStaticPropertiesMap.keySet()) {                
    
    if("Protocol".equals(propKey))
    {   
      
      Connection conn = null;
      try
      {  
        conn = EMExecutionContext.getExecutionContext().getConnection();
        // The Protocol property is added only for targets monitored by a 13c agent.
        if (DiscoverySQLUtil.isTargetMonitoredBy13cAgent(conn, m_targetName, m_targetType))
        {
          TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
          TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(),
          staticProp.getPropertyValue());
          targetPropsList.add(targetProperty);
        }

      }catch(SQLException e)
      {
        m_log.severe( "Exception in getManageableEntity()Target Name = " + m_targetName + " : Target Type = " + m_targetType, e );
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    else
    {
      TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
      TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(),
          staticProp.getPropertyValue());
      targetPropsList.add(targetProperty);
    }
  }

  // The array is sized to the list, so toArray fills it in place and returns it.
  TargetProperty targetProperties[] = new TargetProperty[targetPropsList.size()];
  targetProperties = targetPropsList.toArray(targetProperties);

  dbMe.setProperties(targetProperties);

  return dbMe;

}    

  /**
   * Returns a copy of the credential entries in UserName, password, Role order.
   */
  public List<TargetEntityProperty> getMntrCredsProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
  }


  /**
   * Looks up the bundle for the client locale on each call. A missing key makes ResourceBundle
   * throw MissingResourceException.
   */
  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle =  ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }

  /**
   * Returns a user-facing message rather than throwing: success, failure, or failure plus a
   * reason. A blank username or password stops the method before any connection attempt. Its
   * get(...).getPropertyValue() calls require init() to have filled the credential map.
   */
  public String testConnection()
  {
     
    String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
    String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();
    String monitorRole     = m_dbMntrCredsMap.get("Role").getPropertyValue();
    
    String msg = "";

    Connection targetConn = null;
    if(monitorUserName == null || monitorUserName.equals("") || monitorPassword == null || monitorPassword.equals(""))
    {
      // either of the credentials is not set - so connection can neither be tested
      // familiarize user with this
      String m = getMessage("DB_TEST_CONN_FAIL_MSG");
      msg = MessageFormat.format(m, m_targetName) + " " + getMessage("CREDS_NOT_SPECIFIED");
    }
    else
    {
      try
      {
        // The string comes from getDbConnStrBuilder, which uses the emdUrl page parameter. The
        // builder on the next line comes from getConnStrBuilder, which uses the agent URL looked
        // up in the repository.
        String connectString = getDbConnectString();
        DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
        // PreferredConnectString must be among the static properties. If it is missing, the
        // exception is thrown inside the try and comes back as a failure message with an empty
        // reason.
        String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();

        // Passed to TestConnectionBean as its completion-check limit; validateDbCreds uses the
        // same value of 300.
        int maxChecksForCompletion = 300;
        String agentUrl = getAgentUrl();
        TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole,
                                                                 connectString, preferredConnectString, maxChecksForCompletion, 
                                                                 agentUrl, dbConnStrBldr);
        TestConnectionHandler connectionHandler = new TestConnectionHandler();
        targetConn = connectionHandler.getConnection(testConnBean);
        if (targetConn != null)
        {
          String m = getMessage("DB_TEST_CONN_SUCCESS_MSG");
          msg = MessageFormat.format(m, m_targetName);
        }
        else
        {
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          msg = MessageFormat.format(m, m_targetName);
        }
      }
      catch(Exception e)    
      {
        Exception ex = e;
        m_log.severe( "Exception in testConnectionRacInstance()Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
        // The marker message FAIL_CONNECT_SLOW_FIREWALL is replaced with its localized text, so
        // the user sees a readable reason instead of the key.
        if("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage()))
        {
          ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
        }
        // A null exception message becomes empty, so the result is the failure text followed by a
        // trailing space.
        String errMsg = (ex.getMessage() != null ? ex.getMessage() : "");
        String m = getMessage("DB_TEST_CONN_FAIL_MSG");
        msg = MessageFormat.format(m, m_targetName) + " " + errMsg;
      }
      finally
      {
        // Only a connection that was actually opened is closed; the test uses nothing from it
        // beyond its existence.
        if (targetConn != null)
        {
          JDBCUtil.close(targetConn);
        }
      }
     
    }
    
    return msg;
  }

/**
 * Resolves the agent URL for this target over the security context's connection. SQLException
 * propagates to the caller: testConnection and validateDbCreds turn it into a failure message, and
 * getConnStrBuilder logs it.
 */
public String getAgentUrl() throws SQLException{
         
        String m_targetName = this.m_targetName;
        String m_targetType = this.m_targetType;
        EMSecurityContext.getSecurityContext();
        String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType,EMSecurityContext.getConnection());
       
        return agentUrl;          
   
  }
  /**
   * Delegates to getTrueCacheConnectString, so the result can be null when the descriptor cannot
   * be produced.
   */
  public String getDbConnectString()
  {
    return getTrueCacheConnectString();
  }

  /**
   * Prefers a stored ConnectDescriptor, parsed whole. When it is absent or cannot be parsed,
   * builds one from parts: SID if the key exists, otherwise ServiceName, plus one listener from
   * MachineName, Port and Protocol with the repository agent URL. A listener failure is logged,
   * and the builder is returned without the listener.
   */
  public DBConnectionStringBuilder getConnStrBuilder()
  {
      if (null != m_dbStaticPropertiesMap.get("ConnectDescriptor") &&
          null != m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue() )
      {
          try 
          {
              return DBConnectionStringBuilder.valueOf(m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue());
          } 
          catch (InvalidArgumentException e) 
          {
              m_log.severe( "Error getDbConnStrBuilder:::TrueCacheCDBMntrConfigBean", e);
          }
      }
      // Also reached when parsing fails, so a bad descriptor falls back to the parts with only a
      // log entry.
      DBConnectionStringBuilder dbConnectStringBuilder  = DBConnectionStringBuilder.getInstance();
      // SID wins whenever the key exists, even when its value is empty.
      if(m_dbStaticPropertiesMap.containsKey("SID"))
      {
          dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID").getPropertyValue());
      }
      else
      {
          // Precondition: without a SID key, a ServiceName entry must exist, because this call
          // sits outside the try.
          dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName").getPropertyValue());
      }
      try {
        dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(),
            m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
            m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getAgentUrl());

        
      } catch (Exception e) {
        m_log.severe("TrueCacheCDBMntrConfigBean-getConnStrBuilder-error", e);
      }
   
      return dbConnectStringBuilder;
  }
  
  /**
   * Edits the shared property objects, so the credential map sees the new values too. A role that
   * matches the localized ROLE_NORMAL_VAL, ignoring case, selects dbsnmp; any other role selects
   * sys. The password is cleared on every change, so it must be entered again before
   * testConnection or validation can pass.
   */
  public void changeMonitoringRole(String monitorRole)
  {
    String monitorUserName = "sys";
    //set the role in the property
    TargetEntityProperty prop = m_dbAllPropertiesMap.get("Role");
    prop.setPropertyValue(monitorRole);
    // set the monitor user name accordingly
    // if the role is NORMAL then the user is DBSNMP, otherwise the user is SYS
    if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
    {
      monitorUserName = "dbsnmp";
    }
    prop = m_dbAllPropertiesMap.get("UserName");
    prop.setPropertyValue(monitorUserName);
    prop = m_dbAllPropertiesMap.get("password");
    prop.setPropertyValue("");
  }

  /**
   * Delegates wholly to validateDbCreds and returns its list.
   */
  public List<String> doNextValidation()
  {
    List<String> errors = new ArrayList<String>();
    errors = validateDbCreds();
    return errors;
  }

  /**
   Validates credentials of database which include
    - attempt to connect to database to ensure user has entered correct credentials
    - check if all input fields are given. If not, throw approporiate error message
    - check if entity with the same target type and ID attribute combination has already been
   *  discovered.
   @return List of errors encountered. Errors should exist only if precheckrequirements have
   *   failed.
   */
  public List<String> validateDbCreds()
  {
    
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "validateDbCreds");
    }

    List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
    List<String> errors = new ArrayList<String>();
    // get the monitoring username and password
    TargetEntityProperty userNameProp = m_dbMntrCredsMap.get("UserName");
    TargetEntityProperty pwdProp      = m_dbMntrCredsMap.get("password");
    TargetEntityProperty roleProp     = m_dbMntrCredsMap.get("Role");
    // A null entry means init() never got as far as reading the credential.
    if (userNameProp == null || pwdProp == null || roleProp == null)
    {
      // one / more of the credentials is not set - so connection can neither be tested
      // familiarize user with this
      String m = getMessage("INSUFFICIENT_MNTR_CREDS_ETC");
      // MessageFormat with no arguments still processes quotes and braces in the pattern.
      errors.add(MessageFormat.format(m, new Object[0]) + " " + getMessage("CREDS_NOT_SPECIFIED"));
    }
    else
    {
      String monitorUserName = userNameProp.getPropertyValue();
      String monitorPassword = pwdProp.getPropertyValue();
      String monitorRole     = roleProp.getPropertyValue();
      
      Connection targetConn = null;
      if(monitorUserName == null || monitorUserName.equals("") || monitorPassword == null || monitorPassword.equals(""))
      {
        // either of the credentials is not set - so connection can neither be tested
        // familiarize user with this
        String m = getMessage("DB_TEST_CONN_FAIL_MSG");
        errors.add(MessageFormat.format(m, m_targetName) + " " + getMessage("CREDS_NOT_SPECIFIED"));
      }
      else
      {
        try
        {
          // check to see if we have the same target type and idattrs as given in the input
          existingEntities =  checkIfEntitiesExistsBasedOnIdAttrs();
          if(existingEntities.size() > 0 )
          {
            throw new Exception("ID_ATTRS_MATCH_ERR");
          }
          String connectString = getDbConnectString();
          String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();

          int maxChecksForCompletion = 300;

          DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
          String agentUrl = getAgentUrl();
        
          TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole,
                                                                   connectString, preferredConnectString, maxChecksForCompletion,
                                                                   agentUrl, dbConnStrBldr);  
          // Unlike testConnection, this passes the target type on to the handler.
          testConnBean.setTargetType(this.getTargetType());
          TestConnectionHandler connectionHandler = new TestConnectionHandler();
          targetConn = connectionHandler.getConnection(testConnBean);
          if (targetConn == null)
          {
            String m = getMessage("DB_TEST_CONN_FAIL_MSG");
            errors.add(MessageFormat.format(m, m_targetName));
          }
        }
        catch(Exception e)
        {
          Exception ex = e;
          m_log.severe( "Exception in validateDbCreds()Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
          // Matched by exception message text, as raised by the called code.
          if("INSUFFICIENT_MNTR_CREDS".equals(ex.getMessage()))
          {
            String m = getMessage("INSUFFICIENT_MNTR_CREDS");
            errors.add(MessageFormat.format(m, monitorUserName));
          }
          else if("ID_ATTRS_MATCH_ERR".equals(ex.getMessage()))
          {
            String m = getMessage("ID_ATTRS_MATCH_ERR");
            String message = "";
            // Joins the matches as name : type pairs separated by ", ", with no trailing
            // separator; two matches give "a : t, b : t".
            if(existingEntities.size() >0 )
            {
              for (int i=0; i < existingEntities.size();i++)
              {
                ManageableEntity me = existingEntities.get(i);
                if(i==existingEntities.size()-1)
                {
                  message += me.getName() + " : " + me.getType();
                }
                else
                {
                  message += me.getName() + " : " + me.getType() + ", ";
                }
              }
            }
            errors.add(MessageFormat.format(m, message));
          }
          else
          {
            if("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage()))
            {
              ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
            }
            String errMsg = (ex.getMessage() != null ? ex.getMessage() : "");
            if (ex instanceof SQLException)
            {
              // Walks the SQLException chain. An IOException whose cause reports password
              // verification failed replaces the reason with a keystore hint, and several matches
              // give the same text.
              for (Iterator<Throwable> it = ((SQLException) ex).iterator(); it.hasNext();)
              {
                Throwable exp = it.next();
                if (exp instanceof IOException && exp.getCause() != null &&
                              "password verification failed".equalsIgnoreCase(exp.getCause().getMessage())) 
                {
                  errMsg = "Invalid Server, keystore corrupted or password is incorrect.";
                }
              }
            }
            String m = getMessage("DB_TEST_CONN_FAIL_MSG");
            errors.add(MessageFormat.format(m, m_targetName) + " " + errMsg);
          }
        }
        finally
        {
          if (targetConn != null)
          {
            JDBCUtil.close(targetConn);
          }
        }
      }
    }

    // check if http proxy host or port is left blank
    String errMessage = checkIfHTTPProxySettingsSpecified();
    // The proxy check runs on every path above, so a proxy error can appear alongside credential
    // errors.
    if (errMessage != null)
    {
        // The target name is supplied as argument {0} to the proxy message pattern.
        errors.add(MessageFormat.format(errMessage, m_targetName));
    }
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "validateDbCreds");
    }
    return errors;
  }


  /**
   *  This method accesses the HTTP proxy settings related input fields and
   *  returns back appropriate errors if either of them are left blank.
   *   
   *  @return - Error (if any) during the check
   */
  private String checkIfHTTPProxySettingsSpecified()
  {
    String message = null;
    
    // Both keys are read from the combined map, so they must be among the static properties loaded
    // by init().
    String httpProxyHost = m_dbAllPropertiesMap.get("HTTPProxyHost").getPropertyValue();
    String httpProxyPort = m_dbAllPropertiesMap.get("HTTPProxyPort").getPropertyValue();
    httpProxyHost = ((httpProxyHost == null) ? "" : httpProxyHost.trim());
    httpProxyPort = ((httpProxyPort == null) ? "" : httpProxyPort.trim());
    
    // An error results only when exactly one side is blank; both blank or both set give null. With
    // host set and port blank the first branch fires, and the second cannot also fire because port
    // is then empty.
    if (httpProxyHost != null && !httpProxyHost.isEmpty() && "".equals(httpProxyPort))
    {
        message =  getMessage("MISSING_HTTP_PROXY_PORT");
    }    
    if (httpProxyPort != null && !httpProxyPort.isEmpty() && "".equals(httpProxyHost))
    {
        message =  getMessage("MISSING_HTTP_PROXY_HOST");
    }            
    return message;
}        

  /**
   * This method retrieves the ID attributes from BEAN [from user supplied
   * data] and then checks if EM repository has entities that have
   * same ID attributes. If such collisions happen, it returns back the 
   * list of such entities.
   */   
  private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs()
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
    }
    
    List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
    
    // Build the array list of entities to check
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    
    // Wraps the entity built from the static properties, with Protocol included only for 13c
    // agents, in a one-element list for the repository lookup.
    ManageableEntity dbMe = getManageableEntity();
    entities.add(dbMe);
    m_log.info("TrueCacheCDBMntrConfigBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : "+ entities.size() );
    matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities); 
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
    }    
    
    return matchedEntities;
  }
  
  /**
   * Same descriptor-first approach as getConnStrBuilder, but built from parts differently: only
   * ServiceName is used and SID is ignored, and the listener's agent URL is the emdUrl page
   * parameter. Only InvalidArgumentException from addListener is caught.
   */
  public DBConnectionStringBuilder getDbConnStrBuilder()
  {
      if (null != m_dbStaticPropertiesMap.get("ConnectDescriptor") &&
          null != m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue() )
      {
          try 
          {
              return DBConnectionStringBuilder.valueOf(m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue());
          } 
          catch (InvalidArgumentException e) 
          {
              m_log.severe( "Error getDbConnStrBuilder:::TrueCacheCDBMntrConfigBean", e);
          }
      }
      DBConnectionStringBuilder dbConnectStringBuilder  = DBConnectionStringBuilder.getInstance();

      // Without a ServiceName entry, the builder gets neither a service name nor a SID.
      if(null != m_dbStaticPropertiesMap.get("ServiceName"))
      {
        dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName").getPropertyValue());
      }
      
      try {
                dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(),
                    m_dbStaticPropertiesMap.get("Port").getPropertyValue(),
                    m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getEmdUrl());
      } catch (InvalidArgumentException e)
      {
          m_log.severe( "Error getDbConnStrBuilder:::TrueCacheCDBMntrConfigBean", e);
      }
   
    return dbConnectStringBuilder;
  }

  /**
   * Returns null when getConnectDescriptor throws InvalidArgumentException, and callers receive
   * that null as the connect string.
   */
  public String getTrueCacheConnectString()
  {
    String connStr = null;
    try {
      connStr = getDbConnStrBuilder().getConnectDescriptor();
    } catch (InvalidArgumentException e)
    {
      m_log.severe( "Error getDbConnectString:::TrueCachCDBMntrConfigBean", e);
    }
    return connStr;
  }
}
