/*
 * Collects the string constants that discovery code shares: property key names, default credential
 * values, error and status codes, protocol names, connection-descriptor keys, proxy and
 * message-bundle names, and keys for OKV targets. The class holds no state, and every member is a
 * public static final String.
 */
package oracle.sysman.db.discovery.util.cnst;

public class DiscoveryConstants {
    public static final String SCRIPT_ORACLEDB = "ORACLEDB";
    public static final String PLUGIN_ID = "oracle.sysman.db";
    public static final String OMSENV_CLUSTER_NAME = "CLUSTER_NAME";

    /**
     * The string values below are the keys, not the field names; editing a value changes the key
     * for every user of the constant, while renaming a field does not.
     */
    public static final String PREF_CONNECT_STRING = "PreferredConnectString";
    public static final String AGENT_PREF_CONNECT_STRING = "AgentPreferredConnectString";
    public static final String MONITOR_USERNAME_PROP_NAME = "UserName";
    /**
     * This lowercase "password" differs from the "Password" in LSNR_PASSWORD_PROPERTY, so the two
     * constants are not equal strings.
     */
    public static final String MONITOR_PWD_PROP_NAME = "password";
    public static final String MONITOR_ROLE_PROP_NAME = "Role";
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
    public static final String EMD_URL_PROP_NAME = "agentUrl";
    /**
     * Default monitoring user name; DEFAULT_MNTR_ROLE further down gives the default role.
     */
    public static final String DEFAULT_MNTR_USERNAME = "DBSNMP";
    public static final String NORMAL_ROLE = "NORMAL";
    /**
     * Each of these code constants has a value identical to its own field name.
     */
    public static final String INSUFFICIENT_MNTR_CREDS = "INSUFFICIENT_MNTR_CREDS";
    public static final String MISSING_MIN_REQD_PRIVILEGE_ERR = "MISSING_MIN_REQD_PRIVILEGE_ERR";
    public static final String ID_ATTRS_MATCH_ERR = "ID_ATTRS_MATCH_ERR";
    public static final String DEFAULT_MNTR_ROLE = "OEM_MONITOR";
    public static final String SCAN_NAME_PROP_NAME = "scanName";
    public static final String SCAN_PORT_PROP_NAME = "scanPort";
    public static final String EMPTY_STRING = "";
    public static final String FAIL_CONNECT_SLOW_FIREWALL = "FAIL_CONNECT_SLOW_FIREWALL";

    public static final String ERROR = "Error";
    public static final String WARNING = "Warning";

    /**
     * DEFAULT_PROTOCOL and TCP hold the same text, so equals between them is true even though they
     * are separate fields.
     */
    public static final String DEFAULT_PROTOCOL = "TCP";

    public static final String TCP = "TCP";
    public static final String TCPS = "TCPS";

    public static final String CONNECT_DESCRIPTOR = "ConnectDescriptor";
    /**
     * Separate list keys exist for plain TCP and for TCPS descriptors.
     */
    public static final String CONNECT_DESCRIPTOR_LIST_TCP = "ConnectDescriptorListTCP";
    public static final String CONNECT_DESCRIPTOR_LIST_TCPS = "ConnectDescriptorListTCPS";
    public static final String IS_DEDICATED = "IsDedicated";
    public static final String IS_DEDICATED_DISPLAY = "Is Dedicated";
    /**
     * The default is the text "false", not a boolean; Boolean.parseBoolean on it yields false.
     */
    public static final String DEFAULT_IS_DEDICATED = "false";

    public static final String HTTPPROXY_HOST = "HTTPProxyHost";
    public static final String HTTPPROXY_PORT = "HTTPProxyPort";
    public static final String OCI_ZIP_FILE = "OCIZipFile";
    public static final String LSNR_PASSWORD_PROPERTY = "Password";

    /**
     * Fully qualified base name of the message bundle for discovery UI text.
     */
    public static final String DISCOVERY_RESOURCE_BUNDLE = "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg";

    //For OKV Targets
    public static final String OKV_HOST_NAME = "OKVHostName";
    public static final String OKV_REST_PORT = "OKVRESTPort";
    public static final String OKV_SNMP_AGENT_PORT = "AgentPort";
    public static final String OKV_SNMP_TIME_OUT = "Timeout";
    public static final String OKV_SNMP_USER_NAME = "authUser";
    public static final String OKV_SNMP_PASSWORD = "authPwd";
    public static final String OKV_SNMP_AUTH_PROTOCOL = "authProtocol";
    public static final String OKV_SNMP_PRIV_PASSWORD = "privPwd";
    public static final String OKV_SNMP_PRIV_PROTOCOL = "privProtocol";
    public static final String OKV_NODE_TARGET_NAME = "targetName";
    public static final String OKV_NODE_NAME = "nodeName";
    public static final String OKV_NODE_IP_ADDRESS = "nodeIpAddress";

    /**
     * Uppercase YES and NO serve as text flags; PDBInfoBean starts both of its application flags
     * at NO.
     */
    public static final String YES = "YES";
    public static final String NO = "NO";

}
