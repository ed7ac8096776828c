/*
 * Holds the shared string constants for populating an Exalogic system instance. These are the
 * component type labels, the repository column names read from result rows, one parameterized SQL
 * query, the XML tag and property keys, and the identifiers for control VM services.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

public class ExalogicSystemInstancePopulatorConstants
{
  /**
   * Human-readable labels for each Exalogic component kind.
   */
  public static final String COMPONENT_IB_GATEWAY_SWITCH = "Infiniband Gateway Switch";
  public static final String COMPONENT_IB_SPINE_SWITCH = "Infiniband Spine Switch";
  public static final String COMPONENT_CN = "Compute Node";
  public static final String COMPONENT_ZFS_APPLIANCE = "ZFS Appliance";
  public static final String COMPONENT_CN_CONTROL_SERVICES = "Compute Site";
  public static final String COMPONENT_CONTROL_VM_SERVICE_PSM = "PaaS Service Manager";
  public static final String COMPONENT_CONTROL_VM = "Control VM";
  public static final String COMPONENT_GUEST_VM = "Guest VM";



  /**
   * Column names under which values are read from repository query rows. Several constants hold a
   * column name that differs from their own name, so use the string value when matching a result
   * column.
   */
  public static final String EXALOGIC_SYSTEM_NAME_COLUMN = "EXALOGIC_SYSTEM_GUID";
  public static final String RACK_NAME_COLUMN = "RACK_NAME";
  /**
   * Holds the same column name as RACK_NAME_COLUMN, so a lookup by either constant reads the same
   * column.
   */
  public static final String RACK_ID_COLUMN = "RACK_NAME";
  public static final String TARGET_NAME_COLUMN = "TARGET_NAME";
  public static final String HOST_NAME = "HOST_NAME";
  public static final String IP_ADDRESS_COLUMN = "ETH0_IP_ADDRESS";
  public static final String ILOM_IP_ADDRESS_COLUMN = "ILOM_IP_ADDRESS";
  public static final String AGENT_HOST_NAME_COLUMN = "AGENT_HOST_TARGET_NAME";
  public static final String TARGET_GUID_COLUMN = "TARGET_GUID";
  public static final String MWHOME_COLUMN = "MW_HOME";
  public static final String SERVICEHOME_COLUMN = "SERVICE_HOME";
  public static final String JAVAHOME_COLUMN = "JAVA_HOME";
  public static final String URI_COLUMN = "URI";
  public static final String DEPLOYMENT_TYPE_COLUMN = "DEPLOYMENT_TYPE";
  public static final String XML_CONTENT_COLUMN = "XML_CONTENT";
  public static final String LAST_COLLECTION_TIMESTAMP = "LAST_COLLECTION_TIMESTAMP";


  /**
   * Takes two bind parameters in order: a target GUID, then a component type. The WITH clause
   * finds every Exalogic system that contains that target. The outer select then returns the
   * TARGET_GUID of each component of the requested type in those systems. For example, binding a
   * compute node GUID and the compute node type returns that node's siblings as well as the node
   * itself.
   */
  public static final String QUERY_TO_GET_DEP_TARGETS_FOR_COMPONENT = "WITH  EXALOGIC_GUID AS " +
                                                                      "(SELECT DISTINCT EXALOGIC_SYSTEM_GUID FROM GP_EMAS_EXALOGIC_COMPONENTS " +
                                                                      "WHERE TARGET_GUID = ?) " +
                                                                      "SELECT TARGET_GUID FROM GP_EMAS_EXALOGIC_COMPONENTS comps, " +
                                                                      "EXALOGIC_GUID sysGuids " +
                                                                      "WHERE comps.EXALOGIC_SYSTEM_GUID = sysGuids.EXALOGIC_SYSTEM_GUID " +
                                                                      "AND COMPONENT_TYPE = ?";
  /**
   * Property keys used when reading or setting component properties, such as homes and the SDI
   * server URL.
   */
  public static final String PROPERTY_ISMASTER = "isMaster";
  public static final String COMPONENT_CONTROL_VM_SERVICE_SDI = "Service Deployment Infrastructure";
  public static final String MIDDLEWARE_HOME = "middleware_home";
  public static final String JAVA_HOME = "java_home";
  public static final String SDI_HOME = "sdi_home";
  public static final String SDI_SERVER_URL = "sdi_server_url";
  public static final String ORACLE_HOME_COLUMN = "ORACLE_HOME";
  public static final String ROLES_COLUMN = "ROLES";

  /**
   * Username columns; a component builder picks one of these as the login name for its targets.
   */
  public static final String NORMAL_USERNAME_COLUMN = "NORMAL_USER_NAME";
  public static final String PRIVILEGED_USERNAME_COLUMN = "PRIV_USER_NAME";
  public static final String ILOM_NORMAL_USERNAME_COLUMN = "ILOM_NORMAL_USERNAME";
  public static final String ILOM_PRIVILEGED_USERNAME_COLUMN = "ILOM_PRIV_USERNAME";
  
  public static final String COMMA_SEPARATOR = ",";

  public static final String DB_CLIENT_HOME = "dbclient_home";

  /**
   * Element names of the XML properties document: a properties root holding singleproperty
   * entries, each with a key and a value.
   */
  public static final String PROPERTIES_TAG = "properties";
  public static final String SINGLE_PROPERTY_TAG = "singleproperty";
  public static final String KEY_TAG = "key";
  public static final String VALUE_TAG = "value";
  public static final String SDI_DOMAIN_PROPERTY = "sdi_domain";
  public static final String UTF8_CHARACTERSET = "UTF-8";

  /**
   * Short identifiers for the individual services that run on control VMs.
   */
  public static final String COMPONENT_CONTROL_VM_SERVICE_TASDC = "TASDC";
  public static final String COMPONENT_CONTROL_VM_SERVICE_TASCENTRAL = "TASCENTRAL";
  public static final String COMPONENT_CONTROL_VM_SERVICE_CLOUDUI = "CLOUDUI";
  public static final String COMPONENT_CONTROL_VM_SERVICE_SIM = "SIM";
  public static final String COMPONENT_CONTROL_VM_SERVICE_OTD_INFRA = "OTD_INFRA";
  public static final String COMPONENT_CONTROL_VM_SERVICE_OTD_EXT = "OTD_EXT";
  public static final String COMPONENT_CONTROL_VM_SERVICE_OTD_PSM = "OTD_PSM";
}
