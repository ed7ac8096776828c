/*
 * Holds string constants shared by the discovery code: property names used as map keys, message
 * and resource keys, default values and hint names. ASMUtil imports them statically, building its
 * connection property maps keyed by these names and passing DISCOVERY_RESOURCE_BUNDLE to
 * ResourceBundle.getBundle. The class has no state or methods. Each String field is a compile-time
 * constant, so its value is inlined into the classes that read it, and a change only takes effect
 * once they are recompiled.
 */
package oracle.sysman.db.discovery.util.cnst;

public class DiscoveryConstants
{
  public static final String             SCRIPT_ORACLEDB                             = "ORACLEDB";
  public static final String             PLUGIN_ID                                   = "oracle.sysman.db";

  public static final String             OMSENV_CLUSTER_NAME                         = "CLUSTER_NAME";

  public static final java.lang.String   PREF_CONNECT_STRING                         = "PreferredConnectString";
  public static final java.lang.String   AGENT_PREF_CONNECT_STRING                   = "AgentPreferredConnectString";

  /**
   * Keys for the monitoring credentials; ASMUtil fills them from the entity's monitor user name,
   * password and role, or from the matching TargetEntityProperty values when a property map is
   * passed in.
   */
  public static final java.lang.String   MONITOR_USERNAME_PROP_NAME                  = "UserName";
  public static final java.lang.String   MONITOR_PWD_PROP_NAME                       = "password";
  public static final java.lang.String   MONITOR_ROLE_PROP_NAME                      = "Role";

  public static final String             ORACLE_HOME_PROP_NAME                       = "OracleHome";
  /**
   * Its value matches the literal property_name that ASMUtil.getEmdURLs filters on in its SQL,
   * though that query writes the name inline rather than using this constant.
   */
  public static final java.lang.String   CLUSTERNAME_PROP_NAME                       = "ClusterName";
  /**
   * MachineName, Port, Protocol and SID are per-instance keys; for a cluster target, ASMUtil reads
   * them from each child TargetInstance, so every instance map carries its own host, port and SID.
   */
  public static final java.lang.String   MACHINE_NAME_PROP_NAME                      = "MachineName";
  public static final java.lang.String   PORT_PROP_NAME                              = "Port";
  public static final java.lang.String   PROTOCOL_PROP_NAME                          = "Protocol";
  public static final java.lang.String   SID_PROP_NAME                               = "SID";
  public static final java.lang.String   CDB_PROP_NAME                               = "CDB";
  public static final java.lang.String   CDB_TARGET_GUID_PROP_NAME                   = "CDBTargetGuid";
  public static final java.lang.String   NAME_PROP_NAME                              = "Name";
  /**
   * The single-target ASMUtil methods add this key only when DBUtil.showServiceName() is true or
   * the caller's flag is set, while the cluster overloads add it on every instance.
   */
  public static final java.lang.String   SERVICE_NAME_PROP_NAME                      = "ServiceName";
  public static final java.lang.String   PDB_GUID                                      = "PDBGuid";
  /**
   * The value agentUrl does not echo the constant name; each ASMUtil property map stores the
   * target instance's EMD URL under it.
   */
  public static final java.lang.String   EMD_URL_PROP_NAME                           = "agentUrl";
  public static final java.lang.String   INSTANCE_NAME_PROP_NAME                     = "InstanceName";

  /**
   * Monitor Related Constants
   */
  public static final java.lang.String   DEFAULT_MNTR_USERNAME                       = "DBSNMP";
  public static final java.lang.String   NORMAL_ROLE                                 = "NORMAL";
  public static final java.lang.String   INSUFFICIENT_MNTR_CREDS                     = "INSUFFICIENT_MNTR_CREDS";
  public static final java.lang.String   MISSING_MIN_REQD_PRIVILEGE_ERR              = "MISSING_MIN_REQD_PRIVILEGE_ERR";
  public static final java.lang.String   ID_ATTRS_MATCH_ERR                          = "ID_ATTRS_MATCH_ERR";
  public static final java.lang.String   DEFAULT_MNTR_ROLE                           = "OEM_MONITOR";

  public static final java.lang.String   SCAN_NAME_PROP_NAME                         = "scanName";
  public static final java.lang.String   SCAN_PORT_PROP_NAME                         = "scanPort";

  public static final java.lang.String   EMPTY_STRING                                = "";

  /**
   * ASMUtil compares a SQLException message with this value. On a match, the same string is used
   * as a resource-bundle key to fetch localized text, so it must exist in
   * DISCOVERY_RESOURCE_BUNDLE, or ResourceBundle.getString throws MissingResourceException. Any
   * other message is shown as is.
   */
  public static final java.lang.String   FAIL_CONNECT_SLOW_FIREWALL                  = "FAIL_CONNECT_SLOW_FIREWALL";
  public static final java.lang.String   ERROR                                       = "Error";
  public static final java.lang.String   WARNING                                     = "Warning";

  /**
   * DEFAULT_PROTOCOL and TCP hold the same value, so a check against either gives the same result.
   */
  public static final java.lang.String   DEFAULT_PROTOCOL                                 = "TCP";
  public static final java.lang.String   TCP                                 = "TCP";
  public static final java.lang.String   TCPS                                 = "TCPS";

  public static final java.lang.String   CONNECT_DESCRIPTOR                                 = "ConnectDescriptor";
  public static final java.lang.String   CONNECT_DESCRIPTOR_LIST_TCP                                 = "ConnectDescriptorListTCP";
  public static final java.lang.String   CONNECT_DESCRIPTOR_LIST_TCPS                                 = "ConnectDescriptorListTCPS";

  /**
   * IS_DEDICATED is the property key and IS_DEDICATED_DISPLAY its label; the default is the text
   * false, not a boolean.
   */
  public static final java.lang.String   IS_DEDICATED                                = "IsDedicated";
  public static final java.lang.String   IS_DEDICATED_DISPLAY                        = "Is Dedicated";
  public static final java.lang.String   DEFAULT_IS_DEDICATED                        = "false";

  public static final String             HTTPPROXY_HOST                              = "HTTPProxyHost";
  public static final String             HTTPPROXY_PORT                              = "HTTPProxyPort";
  public static final String             OCI_ZIP_FILE				               = "OCIZipFile";

  public static final String             LSNR_PASSWORD_PROPERTY                      = "Password";

  /**
   * Base name given to ResourceBundle.getBundle with the client locale; the test-connection
   * methods look up TEST_CONNECTION_SUCCESS_MSG and FAIL_CONNECT_SLOW_FIREWALL in it.
   */
  public static final java.lang.String   DISCOVERY_RESOURCE_BUNDLE                   = "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg";

  /**
   * OKV_REST_HOME_BASE_DIR's value is a phrase with spaces, unlike the single-word keys around it,
   * so it must be matched exactly as written.
   */
  static public final java.lang.String   OKV_HOST_NAME                               = "OKVHostName";
  static public final java.lang.String   OKV_REST_PORT                               = "OKVRESTPort";
  static public final java.lang.String   OKV_REST_HOME_BASE_DIR                      = "Oracle Key Vault RESTful services utility Installation Location";
  static public final java.lang.String   OKV_REST_HOME                               = "OKVRESTHome";

  static public final java.lang.String   OKV_SNMP_AGENT_PORT                         = "AgentPort";
  static public final java.lang.String   OKV_SNMP_TIME_OUT                           = "Timeout";
  static public final java.lang.String   OKV_SNMP_USER_NAME                          = "authUser";
  static public final java.lang.String   OKV_SNMP_PASSWORD                           = "authPwd";
  static public final java.lang.String   OKV_SNMP_AUTH_PROTOCOL                      = "authProtocol";
  static public final java.lang.String   OKV_SNMP_PRIV_PASSWORD                      = "privPwd";
  static public final java.lang.String   OKV_SNMP_PRIV_PROTOCOL                      = "privProtocol";

  static public final java.lang.String   OKV_NODE_TARGET_NAME                        = "targetName";
  static public final java.lang.String   OKV_NODE_NAME                                = "nodeName";
  static public final java.lang.String   OKV_NODE_IP_ADDRESS                         = "nodeIpAddress";
  static public final java.lang.String   OKV_DEPLOYMENT_TYPE                         = "DeploymentType";

  public static final java.lang.String   TRUE_CACHE_HOST_NAME     =   "TrueCacheHostName";
  public static final java.lang.String   TRUE_CACHE_REST_PORT     =   "TrueCacheRESTPort";
  
  
  /**
   * Hint names kept in one array; code that iterates it sees these five entries in this order.
   */
  public static final java.lang.String[] VALID_HINTS                                 = { "db_name",
                                                                                         "db_target_prefix",
                                                                                         "db_target_suffix",
                                                                                         "no_db_domain",
                                                                                         "discovery_timeout" };

  /**
   * Uppercase flag strings; String.equals is case-sensitive, so a lowercase yes would not match
   * YES.
   */
  public static final java.lang.String   YES                                         = "YES";
  
  public static final java.lang.String   NO                                          = "NO";
  
}
