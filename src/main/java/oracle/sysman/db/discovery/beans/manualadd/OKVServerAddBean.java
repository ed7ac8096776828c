/*
 * Gathers the input for manually adding a server target of a given type through a wizard. It holds
 * the type's static properties from the repository and four monitoring and SNMP credential fields,
 * in linked maps keyed by property name. The constructor stores the agent URL, return data, host
 * and type, then init fills the maps and sets default port and timeout values. Step 1 validation
 * first rejects entities that match existing ones by identifying attributes, then runs a test
 * connection through an agent and checks the SNMP credentials. getManageableEntity turns the
 * current values into an entity that carries two named credential sets.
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
import oracle.sysman.db.discovery.testconn.OKVTestConnectionHandler;
import oracle.sysman.db.discovery.testconn.OKVTestResult;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.SNMPUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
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

public class OKVServerAddBean
{
  private static final Logger m_log = Logger.getLogger(OKVServerAddBean.class);
  private String m_targetName;
  private String m_targetType;
  /**
   * Static properties of the target type, except the one whose display name is "Node Name". They
   * become the entity's target properties.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
  /**
   * The four credential fields, keyed "UserName", "password", "authUser" and "authPwd". Later
   * lookups use exactly these keys.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
  /**
   * Union of the two maps above. It holds the same TargetEntityProperty objects, so a value
   * entered through one map shows in the others.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;

  //OKV Add
  private String emdUrl;
  private String returnUrl;
  private String returnId;
  private String hostName;

  private LinkedHashMap<String, TargetEntityProperty> m_selectedNode;

  /**
   * An empty or blank value makes getAuthProtocol and getPrivProtocol fall back to their defaults.
   */
  private String m_snmpAuthProtocol = "";
  private String m_snmpPrivProtocol = "";

  public final static String OKV_MONITORING_CRED_NAME = "OKVCredsMonitoring";
  public final static String OKV_SNMP_CRED_NAME = "HostSnmpCredentials";
  private Object hostPort;
  
  public OKVServerAddBean()
  {
  }

  /**
   * The type must be set before init runs, because initProperties loads the static properties for
   * m_targetType.
   */
  public OKVServerAddBean(String emd, String ru, String rid, String hostName, String type)
  {
    if(m_log.isFinerEnabled()) {
      m_log.entering(getClass().getName(), "Constructor");
    }
    setEmdUrl(emd);
    setReturnUrl(ru);
    setReturnId(rid);
    setHostName(hostName);
    m_targetType = type;
    init();

    if(m_log.isFinerEnabled()) {
      m_log.exiting(getClass().getName(), "Constructor");
    }
  }

  /**
   * Clears the target name and rebuilds every property map, so calling it again discards any
   * values already entered. Failures are logged rather than thrown.
   */
  public void init()
  {
    try
    {
      if(m_log.isFinerEnabled()) {
        m_log.entering(getClass().getName(), "init");
      }
      m_targetName = "";
      initProperties();

      if(m_log.isFinerEnabled()) {
        m_log.exiting(getClass().getName(), "init");
      }
    }
    catch(Exception e)
    {
      m_log.severe("Error initiating Model object :::OKVServerAddBean", e);
    }
  }
  /**
   * Loads the static properties for the current type, adds the credential fields, presets default
   * values, then merges everything into the combined map.
   */
  private void initProperties()
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(getClass().getName(), "initProperties");
    }

    // The maps are created before the query, so they stay non-null even if the query fails. If it
    // throws before the credential entries are added, those maps stay empty and later lookups of
    // "AgentPort" or "authUser" find nothing.
    m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbMntrCredsMap  = new LinkedHashMap<String, TargetEntityProperty>();

    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale() );
    Connection conn =  null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if(m_log.isFineEnabled())
      {
        m_log.fine(" getTypeStaticProperties : OKVServerAddBean");
      }
      List<TargetEntityProperty>  staticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_targetType);
      for(TargetEntityProperty prop: staticProperties)
      {
        if(m_log.isFineEnabled())
        {
          m_log.fine("getTypeStaticProperties : PropertyName =>"+prop.getPropertyName());
        }

        // The filter compares the display name, not the property name.
        if (!prop.getPropertyDisplayName().equals("Node Name") )
        {
          //Do not add Node Name property.
          m_dbStaticPropertiesMap .put(prop.getPropertyName(), prop);
        }
      }

      //Username
      TargetEntityProperty propUsername = new TargetEntityProperty("UserName", "", getMessage("MONITOR_USERNAME"), true);
      // The label comes from getMessage, which loads the same bundle and locale as resourceBundle.
      m_dbMntrCredsMap.put("UserName",propUsername);

      //Password
      TargetEntityProperty propPassword = new TargetEntityProperty("password", "", resourceBundle.getString("MONITOR_PASSWORD"), true);
      m_dbMntrCredsMap.put("password",propPassword);

      //SNMP Username
      TargetEntityProperty propSNMPUsername = new TargetEntityProperty("authUser", "", getMessage("NODE_SNMP_USERNAME"), true);
      m_dbMntrCredsMap.put("authUser",propSNMPUsername);

      //SNMP Password
      TargetEntityProperty propSNMPPassword = new TargetEntityProperty("authPwd", "", resourceBundle.getString("NODE_SNMP_PASSWORD"), true);
      m_dbMntrCredsMap.put("authPwd",propSNMPPassword);

      // Defaults apply only to properties the type defines: 5695 for the REST port, 161 for the
      // agent port used as the SNMP port, and 5 for the timeout.
      TargetEntityProperty okvRESTPort = m_dbStaticPropertiesMap.get("OKVRESTPort");
      TargetEntityProperty  okvAgentPort = m_dbStaticPropertiesMap.get("AgentPort");
      TargetEntityProperty okvTimeout = m_dbStaticPropertiesMap.get("Timeout");
      
      if(okvRESTPort != null)
        okvRESTPort.setPropertyValue("5695");//Default ports and timeout.
      if(okvAgentPort != null)
        okvAgentPort.setPropertyValue("161");
      if(okvTimeout != null)
        okvTimeout.setPropertyValue("5");
    }
    catch(Exception ex)
    {
      m_log.severe("OKVServerAddBean-initProperties-error", ex);
    }
    finally
    {
      // The connection is closed whether or not the query succeeded.
      JDBCUtil.close(conn);
    }

    // Static entries go in first, so getDbProperties lists them before the credentials. A
    // credential key equal to a static property name would replace that entry here.
    m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
    m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);

    if(m_log.isFinerEnabled())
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
   * Returns a new list each call, but its elements are the live property objects, so setting a
   * value on one updates the maps.
   */
  public List<TargetEntityProperty> getDbProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
  }

  public List<TargetEntityProperty> getMntrCredsProperties() {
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

  /**
   * Returns the live map, not a copy.
   */
  public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap() {
    return m_dbAllPropertiesMap;
  }

  /**
   * Performs validation on the values provided in a wizard step.
   *
   * @param stepNum - current wizard step number
   * @return errors string msgs for errors
   */
  public List<String> doNextValidation(int stepNum)
  {
    List<String> errors = new ArrayList<String>();

    // Only step 1 has checks. Any other step number yields an empty list.
    if (stepNum == 1)
    {
      errors.addAll(validateOKVCredsForNext());
    }
    return errors;
  }

  /**
   * Validates SNMP Credentials. 
   *
   * @param okvNodeToTest host to be validated
   * @param snmpUserName snmp username to be validated
   * @param authPassword snmp password to be validated
   */
  public List<String> validateSNMPCredsForNext(String okvNodeToTest, String snmpUserName, String authPassword)
  {
    String authProtocol = getAuthProtocol(); 
    String privProtocol = getPrivProtocol(); 
    String privPassword = authPassword;
    String snmpPort = m_dbAllPropertiesMap.get("AgentPort").getPropertyValue();
    String snmpTimeout = m_dbAllPropertiesMap.get("Timeout").getPropertyValue();

    return SNMPUtil.validateSNMPCredential(okvNodeToTest, snmpUserName, authPassword, snmpPort, snmpTimeout, authProtocol, privProtocol);
  }
  /**
   * Validates Monitoring Credentials for current target type: checks for
   * existing matching entities, tests the connection and validates the
   * SNMP credentials.
   *
   * @return error messages
   */
  public List<String> validateOKVCredsForNext()
  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(getClass().getName(), "validateOKVCredsForNext");
    }
    
    List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();

    List<String> errors = new ArrayList<String>();

    try {
      // Check for matching existing entities before trying the test connection.
      existingEntities = checkIfEntitiesExistsBasedOnIdAttrs();
      // The sentinel message is caught below, where it becomes a formatted error that lists the
      // matched entities.
      if (existingEntities.size() > 0) {        
          throw new Exception("ID_ATTRS_MATCH_ERR");  
      }

      String m_targetName = this.m_targetName;
      String m_targetType = this.m_targetType;
      String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType,
          EMSecurityContext.getSecurityContext().getConnection());
      // Falls back to the URL given to the constructor when no agent URL is found for this name
      // and type.
      if (agentUrl == null)
        agentUrl = getEmdUrl();

      ManageableEntity okvServerME = getManageableEntity();
      long before = System.currentTimeMillis();
      OKVTestConnectionHandler connectionHandler = new OKVTestConnectionHandler(agentUrl, getTargetType(), okvServerME);
      OKVTestResult result = connectionHandler.doTestConnection();

      long after = System.currentTimeMillis();
      long timetaken = (after - before);
      if(m_log.isFineEnabled()) {
        m_log.fine("Time taken to get connection :"+timetaken);
      }  
      // An error code of "1" reports the handler's status message. Otherwise a "Cluster"
      // deployment is rejected as not standalone.
      if(result.getErrCode().equals("1")) {
        errors.add(result.getStatusMsg());
      } else if(result.getDeploymentType().trim().equals("Cluster")) {
          errors.add(getMessage("NOT_STANDALONE"));
      }
      // The host to probe over SNMP is the "OKVHostName" property value, not the hostName field.
      String okvHost = m_dbAllPropertiesMap.get("OKVHostName").getPropertyValue();
        
      String snmpUserName = m_dbMntrCredsMap.get("authUser").getPropertyValue();
      String snmpPassword = m_dbMntrCredsMap.get("authPwd").getPropertyValue();

      errors.addAll(validateSNMPCredsForNext(okvHost, snmpUserName, snmpPassword));
      
      } catch (Exception ex) {
        m_log.severe("Exception in validateOKVCredsForNext()" + "Target Name = " + this.m_targetName + " : Target Type = " + this.m_targetType, ex);
        // The matches are joined as "name : type" pairs separated by ", ". For example, entities
        // a/t1 and b/t2 give "a : t1, b : t2", which is passed to MessageFormat as argument 0.
        if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage())) {
          String m = getMessage("ID_ATTRS_MATCH_ERR");
          String message = "";
          if (existingEntities.size() > 0) {

            for (int i = 0; i < existingEntities.size(); i++) {
              ManageableEntity me = existingEntities.get(i);
              if (i == existingEntities.size() - 1) {
                message = message + me.getName() + " : " + me.getType();
              } else {
                message = message + me.getName() + " : " + me.getType() + ", ";
              }
            }
          }
          errors.add(MessageFormat.format(m, message));

        } else {
          // Any other failure, such as a credential or lookup error, adds the exception's
          // localized message.
          errors.add(ex.getLocalizedMessage());
        }

      }

    if (m_log.isFinerEnabled()) {
      m_log.exiting(getClass().getName(), "validateOKVCredsForNext");
    }
    return errors;
  }

  /**
   *
   * @return matched managed entities
   * @throws EMCredentialException
   */
  private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs() throws EMCredentialException
  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
    }

    List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    ManageableEntity dbMe = getManageableEntity();
    entities.add(dbMe);
    m_log.info("OKVServerAddBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : "+entities.size());
    
    matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);

    if (m_log.isFinerEnabled()) {
      m_log.exiting(getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
    }

    return matchedEntities;
  }

  /**
   * Creates manageable entity for the target being discovered.
   */

  public ManageableEntity getManageableEntity() throws EMCredentialException
  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(getClass().getName(), "getManageableEntity");
    }
    if (m_log.isFineEnabled()) {
      m_log.fine("IN :OKVServerAddBean : getManageableEntity m_targetName => " + m_targetName);
    }
    ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);
    List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();

    for(String propKey: m_dbStaticPropertiesMap.keySet())
    {
      if(m_log.isFineEnabled())
      {
        m_log.fine(" OKVServerAddBean : propKey =>"+propKey);
      }
      TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
      TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
      targetPropsList.add(targetProperty);
    }

    TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
    dbMe.setProperties(targetProperties);

    if (m_log.isFineEnabled()) {
      m_log.fine("IN :OKVServerAddBean : getManageableEntity : setting emdUrl => " + getEmdUrl());
    }
    // The host is the one passed to the constructor, and the agent is the stored EMD URL.
    dbMe.setHostName(hostName);
    dbMe.setAgent(getEmdUrl());

    // A credential field missing from the map stays an empty string.
    String monitorUserName ="";
    String monitorPassword ="";
    String snmpUserName = "";
    String snmpPassword ="";

    for (TargetEntityProperty mntrProp: getMntrCredsProperties()) {

      if("UserName".equals(mntrProp.getPropertyName())) {
          monitorUserName = mntrProp.getPropertyValue();
      }
      if("password".equals(mntrProp.getPropertyName())) {
        monitorPassword = mntrProp.getPropertyValue();
      }
      if("authUser".equals(mntrProp.getPropertyName())) {
        snmpUserName = mntrProp.getPropertyValue();
      }
      if("authPwd".equals(mntrProp.getPropertyName())) {
        snmpPassword = mntrProp.getPropertyValue();
      }
    }

    if (m_log.isFineEnabled()) {
      m_log.fine("IN :OKVServerAddBean : getManageableEntity : setting Monitoring creds monitorUserName => " + monitorUserName);
    }

    NameValuePair<String, EMCredential> credsObject = getOKVHostCred(monitorUserName, monitorPassword);
    NameValuePair<String, EMCredential> snmpCredsObject = getOKVSNMPCred(snmpUserName, snmpPassword);
    
    // Both sets are keyed by their constant names, so the monitoring set is
    // OKV_MONITORING_CRED_NAME and the SNMP set is OKV_SNMP_CRED_NAME.
    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    credMap.put(credsObject.getName(), credsObject.getValue());
    credMap.put(snmpCredsObject.getName(), snmpCredsObject.getValue());
    dbMe.setMonitoringCredentials(credMap);
    if (m_log.isFinerEnabled()) {
      m_log.exiting(getClass().getName(), "getManageableEntity", dbMe);
    }
    return dbMe;
  }

  /**
   * Loads the bundle for the client locale on each call. An unknown id makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale() );
    return resourceBundle.getString(msgId);
  }

  /**
   * Builds a "HostCreds" credential for the target type from the HostUserName and HostPassword
   * attributes, named OKV_MONITORING_CRED_NAME. Returns null when the factory gives no credential.
   */
  NameValuePair<String, EMCredential> getOKVHostCred(String userName, String password) throws EMCredentialException{

    NameValuePair<String, EMCredential> credsObject = null;
    ArrayList<EMCredentialAttribute> attrs =
            new ArrayList<EMCredentialAttribute>(3);

    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("HostUserName", userName.toCharArray()));
    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("HostPassword", password.toCharArray()));

    EMCredential creds = EMCredentialObjectFactory.createCredential(getTargetType(), "HostCreds", attrs);
    String credsetName = OKV_MONITORING_CRED_NAME;
    if (creds != null) {            

    credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
    }
    return credsObject;
  }
  
  /**
   * Builds an "SNMPV3Creds" credential with five attributes. privPwd reuses the auth password, and
   * the protocols come from the getters, so defaults apply. Returns null when the factory gives no
   * credential.
   */
  NameValuePair<String, EMCredential> getOKVSNMPCred(String userName, String password) throws EMCredentialException{

    NameValuePair<String, EMCredential> credsObject = null;
    ArrayList<EMCredentialAttribute> attrs =
            new ArrayList<EMCredentialAttribute>(3);

    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authUser", userName.toCharArray()));
    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authPwd", password.toCharArray()));
    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authProtocol", getAuthProtocol().toCharArray()));
    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("privPwd", password.toCharArray()));
    attrs.add(EMCredentialObjectFactory.createCredentialAttribute("privProtocol", getPrivProtocol().toCharArray()));
    EMCredential creds = EMCredentialObjectFactory.createCredential(getTargetType(), "SNMPV3Creds", attrs);
    String credsetName = OKV_SNMP_CRED_NAME;
    if (creds != null) {            

      credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
    }
    return credsObject;
  }
  public void setSelectedNode(LinkedHashMap<String, TargetEntityProperty> m_selectedNode)
  {
    this.m_selectedNode = m_selectedNode;
  }

  public LinkedHashMap<String, TargetEntityProperty> getSelectedNode()
  {
    return m_selectedNode;
  }


  /**
   * A null or blank setting yields "SHA". Any other value is returned unchanged.
   */
  public String getAuthProtocol() {
    if (m_snmpAuthProtocol == null || m_snmpAuthProtocol.trim().length() == 0) {
      return "SHA";
    } else {
      return m_snmpAuthProtocol;
    }
  }

  /**
   * A null, blank or "AES128" setting maps to "usmAES128PrivProtocol". Any other value, for
   * example "DES", is returned unchanged.
   */
  public String getPrivProtocol() {
    if (m_snmpPrivProtocol == null || m_snmpPrivProtocol.trim().length() == 0 || m_snmpPrivProtocol.equals("AES128"))
    {
      return "usmAES128PrivProtocol";
    } else {
      return m_snmpPrivProtocol;
    }

  }
  public void setAuthProtocol(String proto) {
    this.m_snmpAuthProtocol = proto;
  }

  public void setPrivProtocol(String proto) {
    this.m_snmpPrivProtocol = proto;
  }
}
