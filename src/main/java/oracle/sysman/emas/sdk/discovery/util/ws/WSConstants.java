/*
 * String constants for WebSphere discovery: target type keys, JMX and JNDI connection settings,
 * JMX ObjectName query patterns, config object type and attribute names, and property keys.
 * Several values appear under more than one name, and the copies are independent, so changing one
 * constant leaves its twins with the old text.
 */
package oracle.sysman.emas.sdk.discovery.util.ws;

public final class WSConstants 
{
  public static final String TARGET_WEBSPHERE_CELL="TARGET_WEBSPHERE_CELL";
  public static final String TARGET_WEBSPHERE_CELL_AS="TARGET_WEBSPHERE_CELL_AS";
  public static final String TARGET_WEBSPHERE_CELL_ND="TARGET_WEBSPHERE_CELL_ND";
  /**
   * CELL_NAME, CONTAINER_TYPE_CELL, WEBSPHERE_CELL_KEY_NAME and WAS_MBEAN_KEY_PROP_CELL all hold
   * "cell".
   */
  public static final String CELL_NAME="cell";
  public static final String CONTAINER_TYPE_NODE="node";
  public static final String CONTAINER_TYPE_CELL="cell";
  /**
   * This is a String, not a boolean, so it can only be compared by text, as in
   * "true".equals(value); IS_LOCAL_TRUE holds the same text.
   */
  public static final String isWSSecurityEnabled="true";
  public static final String wsServiceURL="service:jmx:rmi:///jndi/JMXConnector";
  public static final String wsDeploymentManagerName="dmgr";
  public static final String wsWsnAdminNameServiceJNDIMapping="/WsnAdminNameService";
  public static final String ws_INITIAL_CONTEXT_FACTORY="com.ibm.websphere.naming.WsnInitialContextFactory";  
  /**
   * Same text as the standard JMX connector environment key for credentials
   * (JMXConnector.CREDENTIALS), so a value stored under it in a connector environment map is read
   * as the login credentials.
   */
  public static final String ws_jmx_remote_credentials_env_key="jmx.remote.credentials";
  /**
   * Prefix of a CORBA object URL in the corbaloc form; the host, port and object key are written
   * after it.
   */
  public static final String wsJMXprotocol="corbaloc:iiop:";   
  /**
   * The value ends with "=", so text appended to it forms a key=value pair.
   */
  public static final String wsSeverIndexXMLFileNameKey="ServerIndex=";
  /**
   * wsHostNameAttribute and ATTR$ONAME_NODE$HOST_NAME share the value "hostName".
   */
  public static final String wsHostNameAttribute="hostName";
  public static final String wsObjectNameServerEntry="ServerEntry";
  public static final String wsServerNameAttribute="serverName";
  public static final String wsObjectNameNamedEndPoint="NamedEndPoint";
  public static final String wsEndPointNameAttribute="endPointName";
  public static final String wsBootstrapPortType="BOOTSTRAP_ADDRESS";
  public static final String wsObjectNameEndPoint="EndPoint";
  public static final String wsPortAttribute="port";
  
  public static final  String WEBSPHERE_CELL_KEY_NAME                                   = "cell";
  public static final  String WEBSPHERE_OBJECT_TYPE                                     = "type";
  public static final  String WEBSPHERE_MIDDLEWARE_HOME_DIRECTORY_NAME                 = "was_profiles";
  public static final  String WEBSPHERE_HOME_DIRECTORY_NAME                             = "websphere";
  public static final  String WEBSPHERE_HOME                                            = "WebSphereHome";
  public static final  String WEBSPHERE_NODE_AGENT                                      = "nodeagent";
  public static final  String WEBSPHERE_DEPLOYMENT_MANAGER_DIRECTORY_NAME               = "DefaultDepMgr";
  public static final  String WEBSPHERE_VERSION_KEY_NAME                                = "version";
  /**
   * Name of an MBean operation, for use with an invoke call rather than as an attribute name.
   */
  public static final  String WEBSPHERE_CONFIG_REPOSITORY_MBEAN_OPERATION_NAME          = "getConfig";

  public static final  String WEBSPHERE_ADMIN_SERVER_NAME                             = "OracleAdminServer";
  public static final  String  WEBSPHERE_REPOSITORY_ROOT                                = "was.repository.root";

  // Naming strings
  public static final  String WEBSPHERE_CONFIG_REPOSITORY_MBEAN                         = "WebSphere:type=ConfigRepository,*";
  /**
   * In JMX ObjectName patterns, the "*" lets a pattern match any MBean in the WebSphere domain
   * that has the listed key properties plus any others, so a query can return several MBeans; the
   * order of keys inside a pattern does not matter. This pattern also fixes name=dmgr.
   */
  public static final  String WEBSPHERE_DEPLOYMENT_MANAGER_MBEAN                       = "WebSphere:*,type=Server,j2eeType=J2EEServer,name=dmgr";
  /**
   * Fewer required keys than WEBSPHERE_RUNTIME_SERVER_MBEAN, so every MBean matched by that
   * pattern is also matched by this one.
   */
  public static final  String WEBSPHERE_RUNTIME_CELL_MBEAN                              = "WebSphere:*,type=Server";
  public static final  String WEBSPHERE_RUNTIME_SERVER_MBEAN                            = "WebSphere:*,type=Server,j2eeType=J2EEServer";
  public static final  String WEBSPHERE_RUNTIME_APPLICATION_MBEAN                       = "WebSphere:*,type=Application";
  public static final  String WEBSPHERE_RUNTIME_CLUSTER_MBEAN                           = "WebSphere:*,type=ClusterMgr";
  public static final  String ONAME_DEPLOYMENTS                                         = "Deployment";
  /**
   * Constant names in this block are built by joining other constant names with "$":
   * ATTR$ONAME_SERVER_CLUSTER$MEMBERS contains ONAME_SERVER_CLUSTER ("ServerCluster") and holds
   * "members", and the ATTR$$...$$MEMBER_NAME constant adds "memberName" to that chain.
   */
  public static final  String ATTR$ONAME_DEPLOYMENTS$DEPLOYEMENT_TARGETS                = "deploymentTargets";

  public static final  String ATTR_DEPLOYED_TARGET_NAME                                 = "name";
  public static final  String DEPLOYED_TARGET_TYPE_CLUSTER                              = "ClusteredTarget";
  public static final  String DEPLOYED_TARGET_TYPE_SERVER                               = "ServerTarget";
  public static final  String ONAME_SERVER_CLUSTER                                      = "ServerCluster";
  public static final  String ATTR$ONAME_SERVER_CLUSTER$MEMBERS                         = "members";
  public static final  String ATTR$$ATTR$ONAME_SERVER_CLUSTER$MEMBERS$$MEMBER_NAME      = "memberName";
  
  public static final  String ONAME_CELL                                                = "Cell";
  /**
   * ATTR_NAME, ATTR_DEPLOYED_TARGET_NAME and WAS_MBEAN_KEY_PROP_NAME all hold "name".
   */
  public static final  String ATTR_NAME                                                 = "name";
  public static final  String ONAME_NODE                                                = "Node";
  public static final  String ONAME_SERVER                                              = "Server";
  public static final  String ONAME_CLUSTER                                             = "Cluster";
  public static final  String ATTR$ONAME_NODE$HOST_NAME                                 = "hostName";
  public static final  String ATTR$ONAME_CLUSTER$NAME                                   = "clusterName";
  public static final  String ATTR$ONAME_SERVER$TYPE                                    = "serverType";
  public static final  String ONAME_SOAP_CONNECTOR                                      = "SOAPConnector";
  /**
   * The key "SOAP_CONNECTOR_ADDRESS" is paired with "host" in the constant two names down.
   */
  public static final  String ATTR$ONAME_SOAP_CONNECTOR$SOAP_CONNECTOR_ADDRESS          = "SOAP_CONNECTOR_ADDRESS";
  public static final  String ATTR$$ATTR$ONAME_SOAP_CONNECTOR$SOAP_CONNECTOR_ADDRESS$$HOST = "host";
  /**
   * Property key whose two defined values are WAS_SERVER_TYPE_ND ("WAS-ND") and WAS_SERVER_TYPE_AS
   * ("WAS-AS").
   */
  public static final  String PROP_WAS_SERVER_TYPE = "WASServerType";
  public static final  String WAS_SERVER_TYPE_ND = "WAS-ND";
  public static final  String WAS_SERVER_TYPE_AS = "WAS-AS";
  public static final  String WAS_DEPLOYMENT_MODE = "deploymentMode";
  public static final String SERVER_NODE_NAME="nodeName";
  public static final String SERVER_CELL_NAME="cellName";
  public static final String CELL_BOOTSTRAP_PORT="bootstrapPort";
  public static final String CELL_SOAP_PORT="soapPort";
  public static final String ADMIN_SERVER_NAME_PROP = "adminServer";
  public static final String IS_LOCAL_PROP = "isLocal";
  public static final String IS_LOCAL_TRUE = "true";
  public static final String PROVIDER_URL_PROP="providerURL";
  /**
   * These three repeat, character for character, WEBSPHERE_RUNTIME_SERVER_MBEAN,
   * WEBSPHERE_RUNTIME_CLUSTER_MBEAN and WEBSPHERE_RUNTIME_APPLICATION_MBEAN.
   */
  public static final String J2EE_SERVER_QUERY = "WebSphere:*,type=Server,j2eeType=J2EEServer";
  public static final String CLUSTER_QUERY = "WebSphere:*,type=ClusterMgr";
  public static final String APPLICATION_QUERY = "WebSphere:*,type=Application";
  /**
   * Each _KEY constant is paired with a _VALUE constant: consoleHTTPPort with WC_adminhost and
   * consoleHTTPSPort with WC_adminhost_secure. The values are names, not port numbers.
   */
  public static final String DMGR_CONSOLE_HTTP_PORT_PROP_KEY ="consoleHTTPPort";
  public static final String DMGR_CONSOLE_HTTP_PORT_PROP_VALUE = "WC_adminhost";
  public static final String DMGR_CONSOLE_HTTPS_PORT_PROP_KEY ="consoleHTTPSPort";
  public static final String DMGR_CONSOLE_HTTPS_PORT_PROP_VALUE ="WC_adminhost_secure";
  public static final String WAS_APP_TYPE = "Application";
  public static final String WAS_CELL_HOME = "CellHome";
  /**
   * Key property names used in WebSphere MBean ObjectNames; WAS_MBEAN_KEY_PROP_TYPE and
   * WEBSPHERE_OBJECT_TYPE both hold "type".
   */
  public static final String WAS_MBEAN_KEY_PROP_CELL = "cell";
  public static final String WAS_MBEAN_KEY_PROP_NODE = "node";
  public static final String WAS_MBEAN_KEY_PROP_PROCESS = "process";
  public static final String WAS_MBEAN_KEY_PROP_NAME = "name";
  public static final String WAS_MBEAN_KEY_PROP_TYPE = "type";
}
