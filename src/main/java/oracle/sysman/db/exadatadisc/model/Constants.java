package oracle.sysman.db.exadatadisc.model;

public class Constants {

    // plugin ID for target discovery
	public static final String EXA_PLUGIN = "oracle.sysman.xa";
	public static final String VI_PLUGIN = "oracle.sysman.vi";
	// plugin types
	public static final String DISC_PLUGIN_TYPE = "Discovery";
	public static final String PLUGIN_TYPE = "Plugin";
	public static final String REPOSITORY = "Repository";
	// target category
	public static final String DBM_DISCOVERY_CATEGORY = "ORACLE_DBMACHINE";
	// Rapid Install Schematic File Path
	public static final String DBM_SCHEMATIC_FILEPATH_CATALOG = "/opt/oracle.SupportTools/onecommand/catalog.xml";
	/**
	 * Alternative to the catalog path above, on the same onecommand directory.
	 */
	public static final String DBM_SCHEMATIC_FILEPATH_DBMACHINE = "/opt/oracle.SupportTools/onecommand/databasemachine.xml";

	// Environment variables set in job parameters
    
	// ORACLE_HOME of Exadata database homes.
	public static final String DB_ORACLE_HOME_ENV = "OMSENV_DB_ORACLE_HOME";
	// IB Switch Host name
	public static final String IB_SWITCH_HOSTNAME_ENV = "OMSENV_IB_SWITCH_HOSTNAME";
	// Switch password
	public static final String NM2USER_PWD_ENV = "OMSENV_NM2USER_PWD";
	/**
	 * Names of job parameters passed to the discovery job as environment variables. All share the
	 * OMSENV_ prefix.
	 */
	public static final String GET_IB_SWITCHES_ENV  = "OMSENV_GET_IB_SWITCHES";
	
	
    //Environment variables set in job parameters specific to schematic connection
    public static final String SCHEMATIC_HOST_ENV        = "OMSENV_SCHEMATIC_HOST";
    /**
     * Settings used only when the schematic is fetched from a remote host, by password or private
     * key.
     */
    public static final String SCHEMATIC_PATH_ENV        = "OMSENV_SCHEMATIC_PATH";
    public static final String SCHEMATIC_USER_ENV        = "OMSENV_SCHEMATIC_USER";
    public static final String SCHEMATIC_PW_ENV          = "OMSENV_SCHEMATIC_PW";
    public static final String SCHEMATIC_PRIV_KEY_ENV    = "OMSENV_SCHEMATIC_PRIV_KEY";

	public static final String INSTANCE_PROPERTY_TYPE = "INSTANCE";
	/**
	 * Property type and property name used when reading instance properties such as the Oracle
	 * home.
	 */
	public static final String ORACLE_HOME = "OracleHome";

	// DB Machine specific constants
	
	public static final String EXADATA_CELL_TARGET_TYPE = "oracle_exadata";
	public static final String EXADATA_GRID_TARGET_TYPE = "oracle_exadata_grid";
	public static final String EXADATA_DBSYS_TARGET_TYPE = "oracle_exadata_dbsys";
	public static final String DBMACHINE_TARGET_TYPE = "oracle_dbmachine";
	public static final String IBSWITCH_TARGET_TYPE = "oracle_ibswitch";
	public static final String IBNETWORK_TARGET_TYPE = "oracle_ibnetwork";
	public static final String HOST_TARGET_TYPE = "host";
	public static final String PHYSICAL_SERVER_TARGET_TYPE="oracle_si_server";
	public static final String VIRTUAL_SERVER_TARGET_TYPE="oracle_si_virtual_server";
	public static final String VIRTUAL_PLATFORM_TARGET_TYPE = "oracle_si_virtual_platform"; 
	public static final String CLUSTER_TARGET_TYPE = "cluster";
	public static final String CISCO_SWITCH_TARGET_TYPE = "oracle_exa_cisco_switch";
	public static final String KVM_TARGET_TYPE = "oracle_exa_kvm";
    public static final String PDU_TARGET_TYPE = "oracle_exa_pdu";
    public static final String ILOM_TARGET_TYPE = "oracle_exa_ilom";

	// This is the property name defining the cell name
	public static final String CELL_NAME = "CellName";
	/**
	 * Property names are case-sensitive keys and must match the target metadata exactly.
	 */
	public static final String CELL_MGMT_IP_ADDR = "MgmtIPAddr";
	public static final String CELL_ILOM_IP_ADDR = "ILOMIPAddr";

	// These are the property names that used for IBSwitch discovery
	public static final String IBSWITCH_IBGUID = "IBGuid";
    public static final String IBSWITCH_HOSTNAME = "Hostname";
	public static final String IBSWITCH_NUM_PORTS= "NumPorts";
	public static final String IBSWITCH_VENDID= "VendorId";
	public static final String IBSWITCH_DEVID= "DeviceId";
	public static final String IBSWITCH_DESC= "Description";

	// These are the property names that used for IBNetwork discovery
	public static final String IBNETWORK_SWITCH_HOST = "SwitchHost";

	// These are the property names that used for ILOM discovery
	public static final String ILOM_SP_HOST = "SpHost";
	public static final String ILOM_SP_USER = "SpUser";
	public static final String ILOM_SP_PASSWORD = "SpPassword";
	public static final String ILOM_COMPUTE_NODE_HOST = "ComputeNodeHost";
	
	// This is the property name defining the client hostname
	public static final String COMPUTE_NODE_CLIENT_HOSTNAME = "ClientHostname";
	
	// These are the property names that used for KVM discovery
	public static final String KVM_IP_ADDR = "IPAddr";
	
	// These are the property names that used for Cisco switch discovery
	public static final String CISCO_HOSTNAME = "hostName";
	/**
	 * The Cisco and PDU property names deliberately hold the same strings; the target type, not
	 * the key, tells them apart.
	 */
	public static final String CISCO_COMMUNITY_STRING = "CommunityString"; 
	public static final String CISCO_CRED_COMMUNITY = "COMMUNITY";
	public static final String CISCO_SWITCH_CRED_TYPE = "SNMPV1Creds";
	public static final String CISCO_SWITCH_MON_CRED= "monCredentials";
	public static final String CISCO_TIMEOUT = "Timeout";
	
	// These are the constants that are used for PDU discovery
	public static final String PDU_MODULE = "PduModule";
    public static final String PDU_AGENT_HOST = "AgentHost";
    public static final String PDU_AGENT_PORT = "AgentPort";
    public static final String PDU_COMMUNITY_STRING = "CommunityString";
    public static final String PDU_CRED_COMMUNITY = "COMMUNITY";
    public static final String PDU_CRED_TYPE = "SNMPV1Creds";
    public static final String PDU_MON_CRED = "monCredentials";
    public static final String PDU_TIMEOUT = "Timeout";

	// Association types between targets
	public static final String DBM_EXA_GRID_ASSOC = "app_composite_contains";
	/**
	 * Several association constants share "app_composite_contains". They are kept separate so one
	 * association can change without touching the others.
	 */
	public static final String DBM_HOST_ASSOC = "app_composite_contains";
	public static final String DBM_IBN_ASSOC = "app_composite_contains";
	public static final String DBM_DBSYS_ASSOC = "deploy_on";
	public static final String EXADATA_GRID_ASSOC = "application_contains";
	public static final String DBM_ETHERNET_ASSOC = "app_composite_contains";
	public static final String DBM_KVM_ASSOC = "app_composite_contains";
	public static final String DBM_ILOM_ASSOC = "app_composite_contains";
	public static final String DBM_PDU_ASSOC = "app_composite_contains";
	/**
	 * This is the network-level containment, unlike the machine-level associations above.
	 */
	public static final String IBN_ASSOC = "cluster_contains";

	public static final String AGENT_TARGET_TYPE = "oracle_emd";
	public static final String DBMACHINE_ID = "DBMachineID";
	public static final String IBNETWORK_ID = "IBNetworkID";
	/**
	 * The prefix ends in a space so that an identifier can be appended directly to form the target
	 * name.
	 */
	public static final String DBM_TARGET_NAME_PREFIX = "DB Machine ";
	public static final String AM_TARGET_NAME_PREFIX = "ZDLRA Hardware ";
	// Prefix used to construct the Exadata Grid target name
	public static final String EXADATA_GRID_TARGET_NAME_PREFIX = "Exadata Grid ";	
	public static final String IS_VIRTUAL_EXADATA = "IsVirtualExadata";
	public static final String IS_AVAILABILITY_MACHINE = "IsDBLRA";
    /**
     * This is compared as a string, so a property value must be exactly "1" to count as true.
     */
    public static final String IS_AVAILABILITY_MACHINE_TRUE = "1";
    public static final String IN_SCHEMATIC = "InSchematic";

    /**
     * A credential name, not a user name. The angle brackets keep it distinct from ordinary named
     * credentials.
     */
    public static final String SYSTEM_CRED = "<system>";

	/**
	 * Release strings are kept as text in dotted five-part form; compare them by part, not as
	 * plain strings.
	 */
	public static final String VERSION_12_1_0_2_0 = "12.1.0.2.0";
	public static final String VERSION_12_1_0_3_0 = "12.1.0.3.0";
	public static final String VERSION_12_1_0_4_0 = "12.1.0.4.0";
	public static final String VERSION_12_1_0_6_0 = "12.1.0.6.0";
	public static final String VERSION_13_1_0_0_0 = "13.1.0.0.0";
	
}
