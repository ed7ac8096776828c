/*
 * Shared string constants for database discovery: target and credential property names, protocol
 * and connect descriptor keys, message keys and the resource bundle base name. Each is a
 * compile-time constant String, so javac copies its value into every class that uses it, and
 * changing a value needs those classes recompiled too. The test-connection handler loads
 * DISCOVERY_RESOURCE_BUNDLE with the client locale and looks its messages up by key,
 * FAIL_CONNECT_SLOW_FIREWALL among them.
 */
package oracle.sysman.db.discovery.util.cnst;

/**
 * This class contains all the constants used in the discovery logic.
 * 
 */

public class DiscoveryConstants {

  public static final String SCRIPT_ORACLEDB = "ORACLEDB";

  public static final String PLUGIN_ID = "oracle.sysman.db";

  public static final String OMSENV_CLUSTER_NAME = "CLUSTER_NAME";

  public static final String PREF_CONNECT_STRING = "PreferredConnectString";
  public static final String AGENT_PREF_CONNECT_STRING = "AgentPreferredConnectString";
  /**
   * property info for target credential properties
   */
  public static final String MONITOR_USERNAME_PROP_NAME = "UserName";
  /**
   * Lowercase "password" here but "Password" in LSNR_PASSWORD_PROPERTY, so the two are different
   * strings under any exact, case-sensitive comparison.
   */
  public static final String MONITOR_PWD_PROP_NAME = "password";
  public static final String MONITOR_ROLE_PROP_NAME = "Role";

  /*
   * Property name constants
   */
  public static final String ORACLE_HOME_PROP_NAME = "OracleHome";
  public static final String CLUSTERNAME_PROP_NAME = "ClusterName";
  public static final String MACHINE_NAME_PROP_NAME = "MachineName";
  public static final String PORT_PROP_NAME = "Port";
  public static final String PROTOCOL_PROP_NAME = "Protocol";
  public static final String SID_PROP_NAME = "SID";
  public static final String CDB_PROP_NAME = "CDB";
  public static final String CDB_TARGET_GUID_PROP_NAME = "CDBTargetGuid";
  public static final String NAME_PROP_NAME = "Name";
  public static final String SERVICE_NAME_PROP_NAME = "ServiceName";
  public static final String PDB_GUID = "PDBGuid";
  // Agent URL property name
  public static final String EMD_URL_PROP_NAME = "agentUrl";

  // Default monitoring credential's username
  public static final String DEFAULT_MNTR_USERNAME = "DBSNMP";

  // Default role
  public static final String NORMAL_ROLE = "NORMAL";

  // Error scenarios
  public static final String INSUFFICIENT_MNTR_CREDS = "INSUFFICIENT_MNTR_CREDS";
  public static final String MISSING_MIN_REQD_PRIVILEGE_ERR = "MISSING_MIN_REQD_PRIVILEGE_ERR";
  public static final String ID_ATTRS_MATCH_ERR = "ID_ATTRS_MATCH_ERR";

  // Other constants
  public static final String DEFAULT_MNTR_ROLE = "OEM_MONITOR";

  // Scan attributes
  public static final String SCAN_NAME_PROP_NAME = "scanName";
  public static final String SCAN_PORT_PROP_NAME = "scanPort";

  public static final String EMPTY_STRING = "";

  /**
   * The test-connection handler uses this as the bundle key for the error it throws when no
   * connection or exception arrives before its polls run out; with the default 600 checks of 100
   * ms that is about 60 seconds.
   */
  public static final String FAIL_CONNECT_SLOW_FIREWALL = "FAIL_CONNECT_SLOW_FIREWALL";

  /* ------- Errors and warnings ----------- */
  public static final String ERROR = "Error";
  public static final String WARNING = "Warning";
  
  //protocol
  public static final String DEFAULT_PROTOCOL="TCP";
  /**
   * DEFAULT_PROTOCOL and TCP hold the same value, so the default is plain TCP rather than TCPS.
   */
  public static final String TCP="TCP";
  public static final String TCPS="TCPS";
  
  //Connect descriptor
  public static final String CONNECT_DESCRIPTOR = "ConnectDescriptor";
  public static final String CONNECT_DESCRIPTOR_LIST_TCP = "ConnectDescriptorListTCP";
  public static final String CONNECT_DESCRIPTOR_LIST_TCPS = "ConnectDescriptorListTCPS";
  
  // DEDICATED / SHARED server specification
  public static final String IS_DEDICATED="IsDedicated";
  /**
   * Label form of IS_DEDICATED; it differs from the property name by the space, so one cannot be
   * used in place of the other as a key.
   */
  public static final String IS_DEDICATED_DISPLAY="Is Dedicated";
  
  // default is shared server
  public static final String DEFAULT_IS_DEDICATED = "false"; 
  
  // HTTP proxy and OCI zip file target properties
  public static final String HTTPPROXY_HOST = "HTTPProxyHost";
  public static final String HTTPPROXY_PORT = "HTTPProxyPort";
  public static final String OCI_ZIP_FILE = "OCIZipFile";
  
  // listener password
  public static final String LSNR_PASSWORD_PROPERTY = "Password";
  
  //Resource Bundle
  public static final String DISCOVERY_RESOURCE_BUNDLE = "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg";
  
}
