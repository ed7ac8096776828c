/*
 * Models the form for manually adding a True Cache target: the constructor records the agent URL,
 * return details, host and target type, then init loads that type's static properties from the
 * repository and seeds the monitoring credential entries. Callers fill in values through the
 * property objects, which the static, credential and combined maps share.
 * validateTrueCacheCredsForNext then checks the credentials, rejects targets whose identifying
 * attributes already match, and runs a test connection through the agent. getManageableEntity
 * turns the current values into an entity, and the connect string comes from ConnectDescriptor or
 * from the service and listener properties.
 */
package oracle.sysman.db.discovery.beans.manualadd;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TrueCacheTestConnectionHandler;
import oracle.sysman.db.discovery.testconn.TrueCacheTestResult;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class TrueCacheAddBean
{
  private final static Logger m_log = Logger.getLogger(TrueCacheAddBean.class);
  private String m_targetName;
  private String m_targetType;
  private String m_databaseSystem;

  //This will have the attributes which needs to be inserted into EM
  private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
  //monitoring credential properties
  private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;

  /**
   * Combined view filled at the end of initProperties, static properties first and then
   * credentials. It holds the same property objects as the other two maps, so value edits made
   * through it show up in them too.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;

  private String emdUrl; //used as agent
  private String returnUrl; //used to track source returnUrl
  private String returnId;
  private String hostName;

  /**
   * Leaves every map null; setTargetType and init must run before any method that reads the maps.
   */
  public TrueCacheAddBean()
  {
  }

  /**
   * The type is set before init because initProperties queries static properties by m_targetType
   * and picks the default role from it.
   */
  public TrueCacheAddBean(String emd, String ru, String rid, String hostName, String type)
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(getClass().getName(), "Constructor");
    }
    setEmdUrl(emd);
    setReturnUrl(ru);
    setReturnId(rid);
    setHostName(hostName);
    m_targetType = type;
    init();

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(getClass().getName(), "Constructor");
    }
  }

  /**
   * Resets name and system to empty and rebuilds all property maps, discarding any values entered
   * earlier. Failures are only logged, so the bean can end up with partly filled maps.
   */
  public void init()
  {
    try
    {
      if (m_log.isFinerEnabled())
      {
        m_log.entering(getClass().getName(), "init");
      }
      m_targetName = "";
      m_databaseSystem = "";
      initProperties();
      if (m_log.isFinerEnabled())
      {
        m_log.exiting(getClass().getName(), "init");
      }
    }
    catch (Exception e)
    {
      m_log.severe("Error initiating Model object :::"
                           + "TrueCacheAddBean", e);
    }
  }

  private void initProperties()
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(getClass().getName(), "initProperties");

    }
    // Fresh maps are created on every call, so property objects obtained from an earlier init are
    // no longer referenced by the bean.
    m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

    // Loaded for the client locale and used for the password and role labels; the user name label
    // comes from getMessage, which loads the same bundle.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                             NLSUtil.getClientLocale());

    Connection conn = null;
    try
    {
      // Repository connection taken from the execution context and closed in the finally block
      // whether the lookup succeeds or fails.
      conn = EMExecutionContext.getExecutionContext().getConnection();

      if (m_log.isFineEnabled())
      {
        m_log.fine(" getTypeStaticProperties : " + "TrueCacheAddBean");
      }
      List<TargetEntityProperty> staticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn,
                                                                                             m_targetType);
      for (TargetEntityProperty prop : staticProperties)
      {
        if (m_log.isFineEnabled())
        {
          m_log.fine("getTypeStaticProperties : PropertyName =>" + prop.getPropertyName());
        }
        // Keyed by property name, so if the type reports a name twice, the later entry replaces
        // the earlier one.
        m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
      }

      // Credential values start empty and are filled in by the caller;
      // validateTrueCacheCredsForNext treats an empty user name or password as missing.
      TargetEntityProperty propUsername = new TargetEntityProperty("UserName",
                                                                   "",
                                                                   getMessage("MONITOR_USERNAME"),
                                                                   true);
      m_dbMntrCredsMap.put("UserName", propUsername);

      TargetEntityProperty propPassword = new TargetEntityProperty("password",
                                                                   "",
                                                                   resourceBundle.getString("MONITOR_PASSWORD"),
                                                                   true);
      m_dbMntrCredsMap.put("password", propPassword);

      //CDB targets default to the SYSDBA role, others to NORMAL
      TargetEntityProperty propRole = new TargetEntityProperty("Role",
                                                               (getTargetType().equalsIgnoreCase("oracle_true_cache_cdb")) ?
                                                               "SYSDBA" :
                                                               "NORMAL", resourceBundle.getString("MONITOR_ROLE"),
                                                               true);
      m_dbMntrCredsMap.put("Role", propRole);

        //set the protocol to TCP
      TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
      if (protocolProp != null)
      {
        protocolProp.setPropertyValue("TCP");

      }
      else
      {
        protocolProp = new TargetEntityProperty("Protocol",
                                                "TCP",
                                                "Protocol",
                                                false);
        m_dbStaticPropertiesMap.put("Protocol", protocolProp);
      }
    }
    catch (Exception ex)
    {
      m_log.severe("getPrTrueCacheAddBean-initProperties-error", ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    // putAll overwrites on equal keys, so a credential key that matched a static property name
    // would replace it in the combined map.
    m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
    m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(getClass().getName(), "initProperties");
    }
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  /**
   * The list is new, but its elements are the live property objects, so setting their values
   * changes the bean.
   */
  public List<TargetEntityProperty> getDbProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
  }

  //return monitoring creds
  public List<TargetEntityProperty> getMntrCredsProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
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

  public String getHostName()
  {
    return hostName;
  }

  public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap()
  {
    return m_dbAllPropertiesMap;
  }

  /**
   * Returns an empty list for every step number.
   */
  public List<String> doNextValidation(int stepNum)
  {
    List<String> errors = new ArrayList<String>();

    return errors;
  }

  /**
   * Returns localized error messages, and an empty list means the step passed. It checks in order:
   * credentials present, no existing entity with the same identifying attributes, then an agent
   * test connection.
   */
  public List<String> validateTrueCacheCredsForNext()
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(getClass().getName(), "validateDbCredsForNext");
    }
    List<ManageableEntity> existingEntities =
      new ArrayList<ManageableEntity>();
    List<String> errors = new ArrayList<String>();
    // Relies on the UserName and password entries that initProperties creates.
    String monitorUserName = m_dbMntrCredsMap.get("UserName").getPropertyValue();
    String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();

    // Example: user name "monitor" with an empty password produces DB_TEST_CONN_FAIL_MSG formatted
    // with the target name, a space, then CREDS_NOT_SPECIFIED, and no connection is attempted.
    if (monitorUserName == null || monitorUserName.equals("") ||
        monitorPassword == null || monitorPassword.equals(""))
    {
      String m =
        getMessage("DB_TEST_CONN_FAIL_MSG");
      errors.add(MessageFormat.format(m, m_targetName) + " " +
                 getMessage("CREDS_NOT_SPECIFIED"));

    }
    else
    {
      try
      {
        //check if entities with the same identifying attributes already exist
        existingEntities = checkIfEntitiesExistsBasedOnIdAttrs();
        if (existingEntities.size() > 0)
        {
          // The exception only signals a duplicate; the catch block recognizes it by this exact
          // message and lists the matches.
          throw new Exception("ID_ATTRS_MATCH_ERR");
        }
        // These locals shadow the fields with the same values.
        String m_targetName = this.m_targetName;
        String m_targetType = this.m_targetType;

        EMSecurityContext.getSecurityContext();
        // Asks the repository which agent monitors a target with this name and type; when none is
        // known, the agent from emdUrl is used.
        String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType,
                                                  EMSecurityContext.getConnection());
        if (agentUrl == null)
        {
          agentUrl = this.getEmdUrl();
        }
        ManageableEntity trueCacheME = getManageableEntity();
        long before = System.currentTimeMillis();
        //Create the test connection handler
        TrueCacheTestConnectionHandler connectionHandler = new TrueCacheTestConnectionHandler(agentUrl,
                                                                                      getTargetType(),
                                                                                      trueCacheME);


        TrueCacheTestResult result = connectionHandler.doTestConnection();

        long after = System.currentTimeMillis();
        long timetaken = after - before;

        if (m_log.isFineEnabled())
        {
          m_log.fine("Time taken to get connection :" + timetaken);
        }

        // Only error code "1" adds the status message; any other code leaves the list unchanged
        // and counts as success.
        if (result.getErrCode().equals("1"))
        {
          errors.add(result.getStatusMsg());
        }

      }
      catch (Exception ex)
      {
        m_log.severe("Exception in " +
                     "validateTrueCacheCredsForNext()" + "" +
                     "Target Name = " + this.m_targetName + " : " +
                     "Target Type = " + this.m_targetType, ex);
        // Example: matches A of type t1 and B of type t2 give "A : t1, B : t2" as the argument of
        // the ID_ATTRS_MATCH_ERR pattern.
        if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage()))
        {
          String m = getMessage("ID_ATTRS_MATCH_ERR");
          String message = "";
          if (existingEntities.size() > 0)
          {
            for (int i = 0; i < existingEntities.size(); i++)
            {
              ManageableEntity me = existingEntities.get(i);
              if (i == existingEntities.size() - 1)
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
          // Any other failure, including one from building the entity or the test connection, is
          // reported with its own localized message.
          errors.add(ex.getLocalizedMessage());
        }
      }
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(getClass().getName(), "validateTrueCacheCredsForNext");
    }

    return errors;

  }

  /**
   * Wraps the entity built from the current form values in a one-element list and asks
   * DBConfigUtil for repository entities that share its identifying attribute values.
   */
  private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs() throws
    EMCredentialException
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(getClass().getName(),
                     "checkIfEntitiesExistsBasedOnIdAttrs");
    }
    List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    {
      ManageableEntity dbMe = getManageableEntity();
      entities.add(dbMe);
    }
    m_log.info("getPrTrueCacheAddBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : " +
               entities.size());
    matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(getClass().getName(),
                    "checkIfEntitiesExistsBasedOnIdAttrs");
    }
    return matchedEntities;
  }

  /**
   * Builds a new entity on each call from the current values, so it reflects any edits made since
   * the last call.
   */
  public ManageableEntity getManageableEntity() throws EMCredentialException
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(getClass().getName(), "getManageableEntity");
    }
    if (m_log.isFineEnabled())
    {
      m_log.fine("IN :getPrTrueCacheAddbean : getManageableEntity m_targetName => " +
                 m_targetName);
    }
    ManageableEntity trueCacheMe =
      new ManageableEntity(m_targetType, m_targetName);

    //set tgt Properties
    List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
    // The static map is iterated in insertion order, so properties keep the order the repository
    // returned them in, with Protocol added last when the type lacked it.
    for (String propKey : m_dbStaticPropertiesMap.keySet())
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine(" getPrTrueCacheAddbean : propKey =>" + propKey);
      }
      TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
      TargetProperty targetProperty =
        new TargetProperty(staticProp.getPropertyName(),
                           staticProp.getPropertyValue());
      targetPropsList.add(targetProperty);
    }
    TargetProperty[] targetProperties =
      targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
    trueCacheMe.setProperties(targetProperties);


    //the agent managing the target is the one given by emdUrl
    if (m_log.isFineEnabled())
    {
      m_log.fine("IN :getPrTrueCacheAddbean : getManageableEntity : setting emdUrl => " + getEmdUrl());
    }
    // Host and agent come from the constructor arguments or setters, not from the property maps.
    trueCacheMe.setHostName(hostName);
    trueCacheMe.setAgent(getEmdUrl());

    //set monitoring creds
    String monitorUserName = "";
    String monitorPassword = "";
    String monitorRole = "";
    // Reads the three credential values from the credential map. Role holds SYSDBA or NORMAL from
    // initProperties unless the caller changed it.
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
      if ("Role".equals(mntrProp.getPropertyName()))
      {
        monitorRole = mntrProp.getPropertyValue();
      }
    }
    if (m_log.isFineEnabled())
    {
      m_log.fine("IN :getPrTrueCacheAddbean : getManageableEntity : setting Monitoring creds monitorUserName => " +
                 monitorUserName);
    }
    // The entity gets exactly one monitoring credential set, stored under the name returned by
    // getTrueCacheCreds.
    NameValuePair<String,EMCredential> credsObject =
      getTrueCacheCreds(monitorUserName, monitorPassword, monitorRole);
    HashMap<String,EMCredential> credMap = new HashMap<String,EMCredential>();
    credMap.put(credsObject.getName(), credsObject.getValue());
    trueCacheMe.setMonitoringCredentials(credMap);

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(getClass().getName(), "getManageableEntity",
                    trueCacheMe);
    }
    return trueCacheMe;
  }

  /**
   * Loads the bundle on each call. ResourceBundle.getString throws MissingResourceException when
   * the key is absent.
   */
  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                               NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }

  //create credential to set target creds: monitoring creds
  NameValuePair<String,EMCredential> getTrueCacheCreds(String userName,
                                                String password,
                                                String role) throws
    EMCredentialException
  {

    NameValuePair<String,EMCredential> credsObject = null;
    ArrayList<EMCredentialAttribute> attrs =
      new ArrayList<EMCredentialAttribute>(3);
    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
                                                                  userName.toCharArray()));
    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",
                                                                  password.toCharArray()));
    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole",
                                                                  role.toCharArray()));
    EMCredential creds =
      EMCredentialObjectFactory.createCredential(getTargetType(),
                                                 "DBCreds", attrs);
    String credsetName = "DBCredsMonitoring";
    if (creds != null)
    {
      credsObject = new NameValuePair(credsetName, creds);
    }
    return credsObject;
  }

  /**
   * An explicit ConnectDescriptor takes priority. If it is absent or fails to parse, the error is
   * logged and the descriptor is built from ServiceName and the listener properties instead.
   */
  public DBConnectionStringBuilder getDbConnStrBuilder()
  {

    if (null != m_dbStaticPropertiesMap.get("ConnectDescriptor") &&
        null !=
        m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue())
    {
      try
      {
        return
            DBConnectionStringBuilder.valueOf(m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue());
      }
      catch (InvalidArgumentException e)
      {
        m_log.severe("Error getDbConnStrBuilder:::TrueCacheAddBean",
                     e);
      }
    }

    //build the descriptor from the service name and listener properties
    DBConnectionStringBuilder dbConnectStringBuilder =
      DBConnectionStringBuilder.getInstance();
    // ServiceName is optional; without it the builder keeps whatever service setting getInstance
    // provides.
    if (null != m_dbStaticPropertiesMap.get("ServiceName"))
    {
      dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName").getPropertyValue());
    }

    try {
        // MachineName and Port must exist in the static map, since only InvalidArgumentException
        // is caught here. Protocol is always present after a successful init. An invalid value is
        // logged, and the builder is returned without a listener.
        dbConnectStringBuilder.addListener(
                m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(),
                m_dbStaticPropertiesMap.get("Port").getPropertyValue(),

                m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getEmdUrl());

    }
    catch (InvalidArgumentException e)
    {
        m_log.severe("Error getDbConnStrBuilder:::TrueCacheAddBean",e);

    }
    return dbConnectStringBuilder;
  }

  /**
   * Returns null when the builder cannot produce a descriptor; the error is logged, not thrown.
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
      m_log.severe("Error getDbConnectString:::TrueCacheAddBean",
                   e);
    }
    return connStr;
  }

  /**
   * Returns a fixed value that does not depend on bean state.
   */
  public String getAuthProtocol() {
      return "SHA";
  }

    /**
     * Returns a fixed privacy protocol name, whatever the target or credentials.
     */
    public String getPrivProtocol() {
        return "usmAES128PrivProtocol";
    }

}
