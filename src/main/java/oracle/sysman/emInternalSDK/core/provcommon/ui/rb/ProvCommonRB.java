/*
 * Supplies the default text for the provisioning screens as one fixed table of key and message
 * pairs, served through the standard java.util.ResourceBundle lookup. The table covers schedule
 * pickers, cluster configuration file upload, host and named credentials, library step properties,
 * bonding and network fields, cluster identification and search, proxy and support connection
 * details, target host selection, and ASM and file-system shared storage. ListResourceBundle calls
 * getContents once and builds its key map from the returned array, so the static table is the only
 * state. Callers fetch a message by its exact key, and a key missing from the table fails the
 * lookup.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.rb;

import java.util.ListResourceBundle;

/**
 * Because the class name has no locale suffix, ResourceBundle treats it as the base bundle for
 * this family. A locale-specific bundle in the same package with a suffixed name would be searched
 * first, and any key it lacks would fall back to this table. Lookups are exact and case sensitive,
 * so a key such as LBL_Any is found only with that mixed-case spelling, and getString on an
 * unknown key throws MissingResourceException instead of returning null.
 */
public class ProvCommonRB extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it on the first
   * lookup or key listing, puts every pair into a map, and serves later requests from that map.
   * Each row must be a two-element array with a String key first and a non-null value second, or
   * building the map fails. When a key appears in more than one row, the later row's value
   * replaces the earlier one, so the last occurrence is the one users see.
   */
  protected Object[][] getContents()
  {
    // The field is package-private and its rows are mutable, so a change made through this
    // reference before the first lookup would become part of the bundle's map. A change made after
    // the map is built has no effect on the bundle.
    return contents;
  }
  
  static final Object contents[][] = {
                                     {
		"SCH_SEG_HEADER",
		"Schedule"},
{
		"SCH_SEG_HEADER_IMMEDIATELY",
		"Schedule (Immediately)"},
{
		"SCH_SEG_HEADER_LATER",
		"Schedule (Later)"},
{
		"CCF_PAGE_HEADER",
		"Cluster Configuration File Upload"},
{
		"CCF_HEADER_TEXT",
		"Import from file"},
{
		"CCF_SELECTION_TEXT",
		"Select a configuration file containing the new nodes and optionally private hostname, private IP address, virtual hostname and virtual IP address to which the Oracle Real Application Clusters (RAC) should be extended."},
{
		"CCF_VIP_PRIV_TEXT",
		"Private hostnames and IP address are required only if you want to set up the private network as part of the procedure. Virtual hostnames are required only if they are fixed and not DHCP-based."},
{
		"CCF_IGNORE_TEXT",
		"If the node is already part of the Oracle Real Application Clusters (RAC) system, it will be ignored. If the node is part of the Oracle Clusterware, the private network and virtual host information will be ignored."},
{
		"CCF_FILEUPLOAD_LBL",
		"Cluster Configuration File Location"},
{
		"CCF_FILEUPLOAD_TIP",
		"Click on 'Browse' to locate the Cluster configuration file on the browser file system."},
{
		"CCF_LBL_TEXT",
		"Browse and select the file with the Cluster Configuration definition and click the 'OK' button. The file will be parsed and the valid target nodes will be displayed."},
{
		"CCF_SAMPLE_TEXT",
		"Sample Cluster Configuration File"},
{
		"CCF_SAMPLE_TEXT_CCF",
		"# Cluster Configuration file"},
{
		"CCF_SAMPLE_TEXT_NODE",
		"# Node information"},
{
		"CCF_SAMPLE_TEXT_PUBLIC",
		"# Public Node Name"},

{
		"CCF_SAMPLE_TEXT_PRIV_NODE",
		" Private Node Name"},
{
		"CCF_SAMPLE_TEXT_PRIV_IP",
		" Private IP (Optional)"},
{
		"CCF_SAMPLE_TEXT_VIP_NODE",
		" Virtual Host Name"},
{
		"CCF_SAMPLE_TEXT_VIP_IP",
		" Virtual IP (Optional)"},
{
		"CCF_MISSING",
		"Cluster Configuration File "},
{
		"CCF_MISSING_ERROR",
		"No CCF specified. Please specify a Valid Cluster Configuration File"},
{
		"CCF_IS_EMPTY",
		"Incorrect Cluster Configuration File"},
{
		"CCF_IS_EMPTY_ERROR",
		"Please specify at least one node that is registered with the Enterprise Manager."},
{
		"CCF_INCORRECT_NODE_INFO",
		"Incorrect Cluster Configuration File"},
{
		"CCF_INCORRECT_NODE_INFO_ERROR",
		"Make sure all the Public, Private & VIP fields are NOT left BLANK. In case of optional fields, please ensure that you put \"-\" if you don't intend to provide the same"},
{
		"CREDS_SEG_RADIO_USE_PREFERRED",
		"Use Preferred Credentials"},
{
		"CREDS_SEG_RADIO_OVERRIDE_PREFERRED",
		"Override Preferred Credentials",},
{
		"CREDS_SEG_HOME_CHOICE_TEXT",
		"Host Credentials"},
{
		"CREDS_SEG_HOME_CHOICE_ALL_HOMES",
		"Same for all Oracle Homes"},
{
		"CREDS_SEG_HOME_CHOICE_EACH_HOME",
		"Different for each Oracle Home"},
{
		"CREDS_SEG_HOME_CHOICE_ALL_HOSTS",
		"All Hosts"},
{
		"CREDS_SEG_HOME_CHOICE_EACH_HOSTS",
		"Each Host"},
{
		"CREDS_SEG_PREF_CHOICE_TEXT",
		"Select preferred credentials type to be used"},
{
		"CREDS_SEG_PREF_CHOICE_NORMAL",
		"Normal"},
{
		"CREDS_SEG_PREF_CHOICE_PREVILEGED",
		"Privileged"},
{
		"CREDS_SEG_ALL_HOMES_USERNAME",
		"Username"},
{
		"CREDS_SEG_ALL_HOMES_PASSWORD",
		"Password"},
{
		"CREDS_SEG_EACH_HOME_TABLE_COLUMN_HOST",
		"Host Name"},
{
		"CREDS_SEG_EACH_HOME_TABLE_COLUMN_LOCATION",
		"Home Location"},
{
		"CREDS_SEG_EACH_HOME_TABLE_COLUMN_USERNAME",
		"Username"},
{
		"CREDS_SEG_EACH_HOME_TABLE_COLUMN_PASSWORD",
		"Password"},
{
		"CREDS_SEG_EACH_PRODUCT_TABLE_COLUMN_HOST",
		"Product"},
{
		"CREDS_SEG_EACH_HOME_TABLE_COLUMN_CREDNAME",
		"Named Credential"}, {
		"CREDS_SEG_HOME_CREDNAME_TEXT",
		"Named Credential"}, {
		"CREDS_SEG_EACH_PRODUCT_TABLE_COLUMN_RAC",
		"Cluster Database"},
{
	"CREDS_SEG_EACH_PRODUCT_TABLE_COLUMN_ASM",
	"Cluster ASM"},
{
		"CREDENTIALS_CHOOSE_PREFERRED_CREDENTIALS_TEXT",
		"Preferred credentials is disabled because either they have not been specified or the credentials are not identical across all hosts. Specify a credential that is found on all hosts and has administrative privileges."},
{
		"LIB_STEP_SEG_HEADER_TEXT",
		"Library step properties"},
{
		"LIB_STEP_SEG_TXT",
		"Library steps that user has inserted in customized Deployment Procedure can have unanswered properties. These properties are provided as runtime specific values."},
{
		"LIB_STEP_SEG_MSG_NO_LIB_STEP_PARAMS_FOUND",
		"No Library Step properties Found."},
{
		"LIB_STEP_SEG_ALL_LIB_STEPS",
		"All Library Steps"},
{
		"LIB_STEP_SEG_COLUMN_LIB_STEP",
		"Library Step"},

{
		"LIB_STEP_SEG_COLUMN_PARAM_VALUE",
		"Property Value"},
{
		"LIB_STEP_SEG_MSG_PROP_VALUE_NOT_PROVIDED",
		"Value not provided for one or more unbounded properties."},
{
		"LIB_STEP_SEG_FIELD_MSG_PROP_VALUE_NOT_PROVIDED",
		"Provide value for this property."},
{
  "BONDING_ENABLED_DESC",
  "Enter 'enable' to configure bonding interfaces. By default configuration of bonding interfaces is disabled"},
{
  "BONDING_DEVICE_NAME_DESC",
  "Enter the name of the bond to be created.\n E.g. bond0"},
{
  "IP_ADDRESS_DESC",
  "Enter the IP Addresses for the bonding device.\n E.g. 10.1.0.34"},
{
  "SLAVE_DEVICES_LIST_DESC",
  "Enter the list of slave devices for the bonding device. For multiple slave devices, the values should be comma separated.\n  E.g. eth1,eth2,eth3"},
{
  "PRIMARY_SLAVE_DEVICE_DESC",
  "Enter the primary slave device for the bonding device.\n E.g. eth1"},
{
  "SUBNET_MASK_DESC",
  "Enter subnet mask for the IP Address.\n E.g. 255.255.255.0"},
{
  "DEFAULT_GATEWAY_DESC",
  "Enter default gateway for the bonding device.\n E.g. 10.1.2.3"},
{
  "ARP_INTERVAL_DESC",
  "Enter the ARP interval (in milliseconds) for the bonding device.\n E.g.100"},
{
  "ARP_IP_TARGET_DESC",
  "Enter the ARP IP targets for the bonding device.For multiple ARP IP targets, the values should be comma separated.\n E.g.1.2.3.4,2.3.4.5"},
{
  "MII_INTERVAL_DESC",
  "Enter the MII interval (in milliseconds) for the bonding device.\n E.g.100"},
{
  "MII_INTERVALS_DOWN_DELAY_DESC",
  "(Optional) Enter the MII down-delay (in milli-seconds) for the bonding device.\n E.g.10. Default value is 0."},
  {
  "MII_INTERVALS_UP_DELAY_DESC",
  "(Optional) Enter the MII up-delay (in milliseconds) for the bonding device.\n E.g.10. Default value is 0."},
  {
  "BONDING_MODE_DESC",
  "(Optional) Enter bonding mode for the bonding device.Valid values are - Balance-rr - 0, Active-backup - 1, Balance-xor - 2, Broadcast - 3, 802.3ad - 4, Balance-tlb - 5, Balance-alb - 6.\n E.g.Bonding mode value for Active Backup is 1. Default value is 0."},
  {
  "HOST_NAME_DESC",
  "(Optional) Enter the hostname for the bonding device.\n E.g. hostname1"},
  {
  "DNS_SERVERS_DESC",
  "(Optional) Enter the Domain Name Server (DNS) list for the bonding device. For multiple DNS servers, the values should be comma separated.\n E.g. 1.1.1.1,2.2.2.2.\n Default values would be picked up from /etc/resolv.conf. Entries provided here would be appended."},
  {
  "DOMAIN_NAME_DESC",
  "(Optional) Enter domain name for the assigned hostname.\n E.g. example.com"},
  {
  "NTP_SERVER_DESC",
  "(Optional) Enter NTP Server for the assigned hostname.\n E.g. 1.2.3.4"},
  {
  "MODE_DESC",
  "Enter 'append' to append, 'edit' to modify and 'replace' to replace, the current sysctl.conf file. Default mode is 'append'."},
  {
  "REFERENCE_FILE_DESC",
  "Enter the path of the reference file."},
  {
  "BONDING_DEVICES_LIST_DESC",
  "Enter the name of the bond to be created.\n E.g. bond0"},
  {
  "IP_ADDRESSES_LIST_DESC",
  "Enter the IP Addresses for the bonding device.\n E.g. 10.1.0.34"},
  {
  "SLAVE_DEVICES_LIST_DESC",
  "Enter the list of slave devices for the bonding device. For multiple slave devices, the values should be comma separated.\n  E.g. eth1,eth2,eth3"},
  {
  "PRIMARY_SLAVE_DEVICES_LIST_DESC",
  "Enter the primary slave device for the bonding device.\n E.g. eth1"},
  {
  "SUBNET_MASKS_LIST_DESC",
  "Enter subnet mask for the IP Address.\n E.g. 255.255.255.0"},
  {
  "DEFAULT_GATEWAYS_LIST_DESC",
  "Enter default gateway for the bonding device.\n E.g. 10.1.2.3"},
  {
  "ARP_INTERVALS_LIST_DESC",
  "Enter the ARP interval (in milliseconds) for the bonding device.\n E.g.100"},
  {
  "ARP_IP_TARGETS_LIST_DESC",
  "Enter the ARP IP targets for the bonding device.For multiple ARP IP targets, the values should be comma separated.\n E.g.1.2.3.4,2.3.4.5"},
  {
  "MII_INTERVALS_LIST_DESC",
  "Enter the MII interval (in milliseconds) for the bonding device.\n E.g.100"},
  {
  "MII_INTERVALS_DOWN_DELAY_LIST_DESC",
  "(Optional) Enter the MII down-delay (in milli-seconds) for the bonding device.\n E.g.10. Default value is 0."},
  {
  "MII_INTERVALS_UP_DELAY_LIST_DESC",
  "(Optional) Enter the MII up-delay (in milliseconds) for the bonding device.\n E.g.10. Default value is 0."},
  {
  "BONDING_MODES_LIST_DESC",
  "(Optional) Enter bonding mode for the bonding device.Valid values are - Balance-rr - 0, Active-backup - 1, Balance-xor - 2, Broadcast - 3, 802.3ad - 4, Balance-tlb - 5, Balance-alb - 6.\n E.g.Bonding mode value for Active Backup is 1. Default value is 0."},
  {
  "HOST_NAMES_LIST_DESC",
  "(Optional) Enter the hostname for the bonding device.\n E.g. hostname1"},
  {
  "DNS_SERVERS_LIST_DESC",
  "(Optional) Enter the Domain Name Server (DNS) list for the bonding device. For multiple DNS servers, the values should be comma separated.\n E.g. 1.1.1.1,2.2.2.2.\n Default values would be picked up from /etc/resolv.conf. Entries provided here would be appended."},
  {
  "DOMAIN_NAMES_LIST_DESC",
  "(Optional) Enter domain name for the assigned hostname.\n E.g. example.com"},
  {
  "MODE_DESC",
  "Enter 'append' to append, 'edit' to modify and 'replace' to replace, the current sysctl.conf file. Default mode is 'append'."},
  {
 "REFERENCE_FILE_DESC",
  "Enter the path of the reference file."},
{
  "CREDS_SEG_TITLE_ALL_USERNAME",
  "Username for all homes"},
{
  "CREDS_SEG_TITLE_ALL_PASSWORD",
  "Password for all homes"},
{
 "CREDS_SEG_ERROR_ALL_USERNAME_EMPTY",
  "Provide a username to be used with all the homes."},
{
 "CREDS_SEG_ERROR_ALL_PASSWORD_EMPTY",
  "Provide a password to be used with all the homes."},
{
 "CREDS_SEG_FIELD_ERROR_ALL_USERNAME_EMPTY",
  "Username is empty."},
{
 "CREDS_SEG_FIELD_ERROR_ALL_PASSWORD_EMPTY",
 "Password is empty."},
{
 "CREDS_SEG_ERROR_ALL_USERNAME_INVALID",
 "Username for all the homes is invalid."},
{
 "CREDS_SEG_ERROR_ALL_PASSWORD_INVALID",
 "Password for all the homes is invalid."},
{
 "CREDS_SEG_FIELD_ERROR_ALL_USERNAME_INVALID",
  "Username is invalid."},
{
 "CREDS_SEG_FIELD_ERROR_ALL_PASSWORD_INVALID",
 "Password is invalid."},
{
 "CREDS_SEG_TITLE_EACH_USERNAME",
  "Usernames for each home"},
{
  "CREDS_SEG_TITLE_EACH_PASSWORD",
  "Passwords for each home"},
{
 "CREDS_SEG_ERROR_EACH_USERNAME_EMPTY",
  "Username not specified for one or more homes. Ensure that username to be used with each home is specified."},
{
 "CREDS_SEG_ERROR_EACH_PASSWORD_EMPTY",
  "Password not specified for one or more homes. Ensure that password to be used with each home is specified."},
{
 "CREDS_SEG_ERROR_EACH_USERNAME_INVALID",
 "Username is invalid for one or more homes. Ensure that username to be used with each home is valid."},
{
 "CREDS_SEG_ERROR_EACH_PASSWORD_INVALID",
 "Password is invalid for one or more homes. Ensure that password to be used with each home is valid."},
{
  "CREDS_SEG_TITLE_EACH_CREDNAME",
  "Credential names for each home"},
{
  "CREDS_SEG_TITLE_ALL_CREDNAME",
  "Credential names for all home"},
{
 "CREDS_SEG_ERROR_EACH_CREDNAME_EMPTY",
  "Credential name not specified for one or more homes. Ensure that credname to be used with each home is specified."},
{
 "CREDS_SEG_ERROR_EACH_CREDNAME_INVALID",
  "Credential name is invalid for one or more homes. Ensure that credname to be used with each home is valid."},
{
 "CREDS_SEG_ERROR_ALL_CREDNAME_EMPTY",
  "Provide a credname to be used with all the homes."},
{
  "CREDS_SEG_ERROR_ALL_CREDNAME_INVALID",
  "Credential name for all the homes is invalid."},
{
 "CREDS_SEG_FIELD_ERROR_CREDNAME_EMPTY",
  "Credential name is invalid."},

{
  "CREDS_SEG_TITLE_PREF_CRED",
  "Credential set for all homes"},
{
 "CREDS_SEG_ERROR_PREF_CRED_EMPTY",
 "Provide a credential set to be used with all the homes."},
{
 "CREDS_SEG_ERROR_PREF_CRED_INVALID",
 "Credential set for all the homes is invalid."},
{
 "CREDS_SEG_FIELD_ERROR_PREF_CRED",
 "Credential set is invalid."},
{
	"CLUSTER_IDENTIFICATION_HGRID_COLUMN_NAME",
	"Name"},
{
	"CLUSTER_IDENTIFICATION_HGRID_COLUMN_NODES",
	"Member Nodes"},

{
	"CLUSTER_IDENTIFICATION_HGRID_COLUMN_PDT",
	"Product"},
{
	"CLUSTER_IDENTIFICATION_HGRID_COLUMN_HOME",
	"Oracle Home"},
{
	"CLUSTER_IDENTIFICATION_HGRID_COLUMN_PTFORM",
	"Platform"},
{
	"CLUSTER_IDENTIFICATION_HGRID_AVAILABLE_DB",
	"Available Cluster Databases"},
{
	"CLUSTER_IDENTIFICATION_HGRID_ALT_TEXT",
	"No available Cluster Databases."},

{
	"CLUSTER_IDENTIFICATION_HGRID_AVAILABLE_CRS",
	"Available Clusters"},
{
	"CLUSTER_IDENTIFICATION_HGRID_ALT_TEXT_CRS",
	"No available Clusters."},
{
	"CLUSTER_IDENTIFICATION_ADVANCED_HEADER",
	"Reference host options - ({0})"},
{
	"CLUSTER_IDENTIFICATION_ADVANCED_REF_TGT",
	"Reference host"},
{
	"CLUSTER_IDENTIFICATION_ADVANCED_WORK",
	"Working directory"},
{
	"CLUSTER_IDENTIFICATION_ADVANCED_REF_TGT_TIP",
	"Select the reference host for extend."},
{
	"CLUSTER_IDENTIFICATION_ADVANCED_WORK_TIP",
	"A working directory on the source host, is required to stage files for cloning. Supply the name of an existing directory on the host."},

{
	"CLUSTER_IDENTIFICATION_ADVANCED_ORACLE_BASE",
	"Specify Oracle Base locations"},
{
	"CLUSTER_IDENTIFICATION_ADVANCED_ORACLE_BASE_ASM",
	"Oracle Base for ASM"},
{
	"CLUSTER_IDENTIFICATION_ADVANCED_ORACLE_BASE_RAC",
	"Oracle Base for RAC"},
{
	"CLUSTER_IDENTIFICATION_FILES_TO_EXCLUDE_RAC",
	"Files to Exclude (RAC)"},
{
	"CLUSTER_IDENTIFICATION_FILES_TO_EXCLUDE_GI",
	"Files to Exclude (GI)"},
{
	"CLUSTER_IDENTIFICATION_SEARCH_TEXT",
	"Search"},
{
	"CLUSTER_IDENTIFICATION_SEARCH_HOST",
	"Host"},
{
	"CLUSTER_IDENTIFICATION_SEARCH_DB",
	"Cluster Database Target"},
{
	"CLUSTER_IDENTIFICATION_SEARCH_LOC",
	"Oracle Home Location"},
{
	"CLUSTER_IDENTIFICATION_SEARCH_PTFORM",
	"Platform"},
{
	"CLUSTER_IDENTIFICATION_SEARCH_OH_NAME",
	"Oracle Home Name"},
{
	"CLUSTER_IDENTIFICATION_SEARCH_GO",
	"Go"},
{
	"CLUSTER_IDENTIFICATION_SEARCH_CRS",
	"Cluster Name"},
{
	"SCH_SEG_TITLE_START_DATE",
	"Start Date"},
{
	"SCH_SEG_TITLE_START_TIME",
	"Start Time"},
{
	"SCH_SEG_TITLE_GRACE_PERIOD",
	"Grace Period"},
{
	"SCH_SEG_INSTR",
	"Schedule the deployment procedure to run immediately or later."},
{
	"SCH_SEG_ERROR_INVALID_START_DATE",
	"Invalid date. Enter date in \"mon dd, yyyy\" format. Optionally you may use the Calendar to select the required date."},
{
	"SCH_SEG_ERROR_INVALID_START_HOUR",
	"Invalid hour. Enter a valid numeric value between 1 and 12 for hour."},
{
	"SCH_SEG_ERROR_INVALID_START_MIN",
	"Invalid minute. Enter a valid numeric value between 0 and 59 for minute."},
{
	"SCH_SEG_ERROR_INVALID_GRACE_HOUR",
	"Invalid Hours. Enter a valid numeric value between 1 and 24 for Hours."},
{
  "SCH_SEG_ERROR_INVALID_GRACE_MIN",
  "Invalid Minutes. Enter a valid numeric value between 0 and 59 for Minutes."},

{
  "SCH_SEG_ERROR_INVALID_GRACE_MAXMIN",
  "Invalid Grace Period. Grace period must be greater than 0 minutes and less than 24 hours."},
{
  "SCH_SEG_ERROR_INVALID_DATE",
  "Invalid Date."},
{
  "SCH_SEG_ERROR_INVALID_HOUR",
  "Invalid Hour."},
{
	"SCH_SEG_ERROR_INVALID_MIN",
	"Invalid Minute."},
{
  "EXCL_FILES_TABLE_COLUMN_HEADER_OH",
  "Home Location"},
  {
  "EXCL_FILES_TABLE_COLUMN_HEADER_TYPE",
  "Home Type"},
  {
  "EXCL_FILES_TABLE_COLUMN_HEADER_PATTERN",
  "Files To Exclude"},
  {
  "EXCL_FILES_HOME_TYPE_CRS",
  "Oracle Clusterware"},
  {
  "EXCL_FILES_HOME_TYPE_RAC",
  "Oracle Rapid Application Clusters (RAC)"},
  {
	"PROPERTIES_HEADER",
	"Configuration"},
{
     "EXCL_FILES_HOME_TYPE_ASM",
      "Oracle Automatic Storage Management (ASM)"},
{
	"WILD_CARD_TIP_TEXT",
	"You can use '%' and '*' as wildcard replacements in the text fields, for example, '%value' or '%value%' or '*value%' or similar patterns."},
{
  "PROV_CONN_CTXT_ERR_MSG",
  "Connection Object is invalid."},
{
	"LBL_SELECT_CLUSTER",
	"Select Cluster"},
{
	"LBL_SELECT_CLUSTER_DATABASE",
	"Select Cluster Database"},
{
	"MANUAL_CLUSTER_INFO",
	"To enter cluster information manually, click "},
{
	"HERE",
	"here"},
{
	"LBL_REF_NODE",
	"Reference Node"},
{
	"TIP_REF_NODE",
	"Choose a node that will provide maximum information on the Oracle homes, configured databases and instances."},
{
	"LBL_CLUSTER_NODE",
	"Cluster Node"},
{
	"TIP_CLUSTER_NODE",
	"This node is used as the primary node for the cleanup operations."},
{
	"LBL_CRS_ORACLE_HOME",
	"Clusterware Oracle Home"},
{
	"TIP_CRS_ORACLE_HOME",
	"Enter the location of the Clusterware installation"},
{
	"LBL_DB_ORACLE_HOME",
	"Database Oracle Home(s)"},
{
	"TIP_DB_ORACLE_HOME",
	"Enter the location(s) of the Database installation(s). If there are multiple locations, separate them with comma(,)"},
{
	"LBL_ASM_ORACLE_HOME",
	"ASM Oracle Home"},
{
	"TIP_ASM_ORACLE_HOME",
	"Enter the location of the ASM installation. This field is enabled if 'Is ASM Configured' is checked."},
{
  "IS_ASM_CONFIGURED",
  "Is ASM Configured?"},
{
	"ENTER_CLUSTER_DETAILS",
	"Enter Cluster Details"},
{
	"INVALID_CRS_HOME_LOC_TITLE",
	"Invalid Clusterware Home Location"},
{
	"INVALID_CRS_HOME_LOC_ERROR",
	"Invalid characters present in the Clusterware Home Location"},
{
	"INVALID_DB_HOME_LOC_TITLE",
	"Invalid Database Home Location(s)"},
{
	"INVALID_DB_HOME_LOC_ERROR",
	"Invalid characters present in the Database Home Location"},
{
	"INVALID_ASM_HOME_LOC_TITLE",
	"Invalid ASM Home Location"},
{
	"INVALID_ASM_HOME_LOC_ERROR",
	"Invalid characters present in the ASM Home Location"},
{
	"EMPTY_ASM_HOME_LOC_TITLE",
	"ASM Home Location Empty"},
{
	"EMPTY_ASM_HOME_LOC_ERROR",
	"Enter the location of the ASM Home"},
{
	"EMPTY_CRS_HOME_LOC_TITLE",
	"Clusterware Home Location Empty"},
{
	"EMPTY_CRS_HOME_LOC_ERROR",
	"Enter the location of the Clusterware Home"},
{
	"EMPTY_REF_NODE_TITLE",
	"Reference node not selected"},
{
	"EMPTY_REF_NODE_ERROR",
	"Select the reference node by clicking on the searchlight"},
{
	"EMPTY_USERNAME_TITLE",
	"Username is empty"},
{
	"EMPTY_USERNAME_ERROR",
	"Provide a username for the reference host"},
{
	"EMPTY_PASSWORD_TITLE",
	"Password is empty"},
{
	"EMPTY_PASSWORD_ERROR",
	"Provide a password for the reference host"},
{
	"USERNAME",
	"Username"},
{
	"PASSWORD",
	"Password"},
{
	"HEADER_ORACLE_HOMES_NO_TGTS",
	"Oracle homes to delete"},
{
	"LBL_EMAIL_ADDRESS",
	"Email"},
{
	"TIP_EMAIL_ADDRESS",
	"Easier for you if you use your My Oracle Support Email Address/User Name"},
{
	"LBL_METALINK_UPDATE",
	"I wish to receive security updates via My Oracle Support"},
{
	"LBL_METALINK_REVIEW",
	"Security updates via My Oracle Support"},
{
	"LBL_METALINK_PASSWORD",
	"My Oracle Support Password"},
{
	"CONNECTION_DETAILS_HDR",
	"Connection Details"},
{
	"LBL_PROXY_SERVER",
	"Proxy Server"},
{
	"LBL_PROXY_PORT",
	"Proxy Port"},
{
	"LBL_PROXY_USERNAME",
	"Proxy Username"},
{
	"LBL_PROXY_PASSWORD",
	"Proxy Password"},
{
	"INSTR_PROXY_DETAILS",
	"Specify proxy server information"},
{
	"INSTR_OCM_DETAILS",
	"Provide your email address to be informed of security issues, install the product and initiate configuration manager."},
{
  "NOT_SPECIFIED",
  "Not specified"},
{
	"ENABLED",
	"Enabled"},
{
	"DISABLED",
	"Disabled"},
{
  "TITLE_EMPTY_EMAIL_ADDRESS",
  "Email address"},
{
	"CONFIGURE_ORACLE_HOME",
	"Configure Oracle Home"},
{
  "WARNING_EMPTY_EMAIL_ADDRESS",
  "You have not provided an email address. Do you wish to remain uninformed of critical security issues in your configuration?"},
{
  "UI_FIELD_EMAIL_ID_MSG",
  "Valid email address not provided."},
{
	"TITLE_INVALID_CHARS_IN_EMAIL",
	"Email address"},
{
  "TITLE_INVALID_EMAIL_ADDRESS",
  "Email address"},
{
	"ERROR_INVALID_EMAIL_ADDRESS",
	"This is an invalid e-mail address. The e-mail address must contains one \"@\" symbol and at least one dot(\".\"). If you have a My Oracle Support account, specify the e-mail address you use to log in to My Oracle Support, for example johndoe@mycompany.com"},
{
	"TITLE_METALINK_PASSWORD_MANDATORY",
	"My Oracle Support password"},
{
	"ERROR_METALINK_PASSWORD_MANDATORY",
	"You have opted to receive security updates from My Oracle Support. Provide the My Oracle Support password."},
{
	"UI_FIELD_METALINK_PASSWORD_MSG",
	"The My Oracle Support password is not provided."},
{
  "TITLE_PROXY_PORT_MANDATORY",
  "Proxy port"},
{
  "ERROR_PROXY_PORT_MANDATORY",
  "Provide the proxy port."},
{
  "TITLE_PROXY_HOST_MANDATORY",
  "Proxy host"},
{
  "ERROR_PROXY_HOST_MANDATORY",
  "Provide the proxy host."},
  {
   "TITLE_INVALID_PORT",
   "Proxy port"},
  {
   "ERROR_INVALID_PORT",
   "This is an invalid port number. The port must contain only digits."},
{
  "UI_FIELD_INVALID_PROXY_PORT_MSG",
  "Proxy port not valid."},
{
  "UI_FIELD_PROXY_PORT_MSG",
  "Proxy port not provided."},
{
  "UI_FIELD_PROXY_HOST_MSG",
  "Proxy host not provided."},
{
	"TITLE_PROXY_PASSWORD_MANDATORY",
	"Proxy password"},
{
	"ERROR_PROXY_PASSWORD_MANDATORY",
	"Provide the proxy password."},
{
	"TITLE_PROXY_USERNAME_MANDATORY",
	"Proxy username"},
{
	"ERROR_PROXY_USERNAME_MANDATORY",
	"Provide the proxy username."},
{
	"UI_FIELD_PROXY_PASSWORD_MSG",
	"Proxy password not provided."},
{
	"UI_FIELD_PROXY_USERNAME_MSG",
	"Proxy username not provided."},
{
	"WARN",
	"Warning"},
{
	"WARNING_CONNECTION_NOT_AVLBL",
	"Connection cannot be established to My Oracle Support through direct connection or proxy details provided. {0}You may choose to ignore the warning and proceed."},
{
  "WARNING_CONNECTION_NOT_AVLBL_CRED_PARAMETER",
  "Credentials cannot be validated. "},
{
	"TITLE_CONNECTION_NOT_AVLBL",
	"Connection not available"},
{
	"TITLE_CREDS_NOT_VALID",
	"Invalid My Oracle Support credentials."},
{
	"ERROR_CREDS_NOT_VALID",
	"Specify the correct email address and password that you use to log in to My Oracle Support."},
{
	"TITLE_OCM_COMPONENT",
	"Missing component"},
{
	"INFO_NO_OCM_COMPONENT_SINGLE",
	"Oracle home configuration component not found in software library for "},
{
	"INFO_NO_OCM_COMPONENT_MULTIPLE",
	"Oracle home configuration component not found in software library for the following host platform / product version combinations."},
{
  "INFO_NO_OCM_COMPONENT_PLATFORM_VERSION",
  "Host platform - ''{0}'' and product version ''{1}''."},
{
  "INFO_NO_OCM_COMPONENT_DISABLED_ALL",
  "Oracle home configuration steps will be disabled."},
{
	"INFO_NO_OCM_COMPONENT_DISABLED_PARTIAL",
	"You can proceed to configure Oracle homes with available components, but the steps for missing component(s) will be disabled."},
{
	"ERROR_NUM_TGTS",
	"The number of destination hosts should be at least {0}, but should not exceed {1}."},
{
	"ERROR_NUM_TGTS_NO_MIN",
	"Only {0} destination host(s) can be added."},
{
	"ERROR_NUM_TGTS_NO_MAX",
	"At least {0} destination host(s) should be added."},
{
  "IGNORE_WARNING_BTN",
  "Next, Ignore Warnings"},
  {
	"NOT_AVAILABLE",
	"Not available"},
{
	"TABLE_SUMMARY_EXCLUDE_FILES",
	"Table to obtain 'files to exclude' patterns for each Oracle home."},
{
	"TGT_SEL_SEG_HEADER",
	"Select Destination Hosts"},
{
	"TGT_SEL_SEG_INSTR",
	"Click 'Add' to search and select the destination hosts on which you want to provision Oracle Grid Infrastructure and Oracle RAC. If you have a file that lists the destination hosts, then click 'Import from File' and select that file."},
{
  "TGT_SEL_VALIDATE_VIP",
  "Specify the virtual hostnames of the destination hosts."},
{
	"TGT_SEL_SELECTED_HOSTS",
	"Host Details"},
{
	"TGT_SEL_HOSTNAME",
	"Public Host Name"},
{
	"TGT_SEL_VIP_HOSTNAME",
	"Virtual Host Name"},
{
	"TGT_SEL_REMOVE",
	"Remove"},
{
	"TGT_SEL_REMOVE_ALL",
	"Remove All"},
{
	"TGT_SEL_ADD",
	"Add..."},
{
	"TGT_SEL_IMPORT_FROM_FILE",
	"Import From File..."},
{
	"TGT_SEL_DIFFERENT_PLATFORMS_TITLE",
	"Invalid Targets Selected"},
{
	"TGT_SEL_DIFFERENT_PLATFORMS_ERROR",
	"The targets selected are of different OS platforms. Select targets which belong to the same platform"},
{
		"ASM_STORAGE",
		"ASM Storage"},
  {
		"ASM_STORAGE_DISK_GROUP_NAME",
		"Disk Group Name"},
  {
		"ASM_STORAGE_DISK_LIST",
		"Disk List"},
  {
		"ASM_STORAGE_DISK_STAMP_LIST",
		"Disk Stamp List"},
  {
		"ASM_STORAGE_REDUNDANCY",
		"Redundancy"},
  {
		"ASM_STORAGE_OCR_VOTING_DISK",
		"OCR/Voting Disk"},
  {
		"ASM_STORAGE_DATAFILES",
		"Datafiles"},
  {
		"ASM_STORAGE_REMOVE",
		"Remove"},
   {
		"ASM_STORAGE_RECOVERY_LOC",
		"Recovery Location"},
   {
		"ASM_STORAGE_ASM_PASSWORD",
		"ASM Password"},
   {
		"ASM_STORAGE_ASM_PASSWORD_TIP",
		"This password is used for the SYS and ASMSNMP accounts."},
   {
		"ASM_STORAGE_CONFIRM_PASSWORD",
		"Confirm Password"},
   {
		"ASM_STORAGE_PASSWORDS_NOT_SAME_TITLE",
		"Passwords not same"},
   {
		"ASM_STORAGE_PASSWORDS_NOT_SAME_ERROR",
		"Specify the same value for ASM Password and Confirm Password"},

   {
		"ASM_STORAGE_PASSWORDS_BAD_CHAR_TITLE",
		"Bad Characters"},
   {
		"ASM_STORAGE_PASSWORDS_BAD_CHAR_ERROR",
		"Password cannot contain invalid characters: {0}"},
   {
		"ASM_STORAGE_PASSWORDS_INVALID_TITLE",
		"Invalid Passwords"},
   {
		"ASM_STORAGE_PASSWORDS_INVALID_ERROR",
		"Specify an alpha-numeric password that is less than 30 characters long and is not one of the following: {0}"},
{
		"ASM_STORAGE_ADD_DISK_GROUP",
		"Add Disk Group"},

{
		"ASM_STORAGE_DISKS",
		"Disks"},
   {
		"ASM_STORAGE_SIZE",
		"Size(MB)"},
   {
		"ASM_STORAGE_STAMP",
		"Disk Stamp"},
   {
		"ASM_STORAGE_STAMP_TIP",
		"Disk Stamp must have the prefix ORCLDISK"},
   {
		"ASM_STORAGE_DISK_GROUP_CONFIGURATION",
		"Disk Group Configuration"},
   {
		"ASM_STORAGE_USE_DISK_DISCOVERY_STRING",
		"Search for Suitable Disks"},
   {
		"ASM_STORAGE_DISK_DISCOVERY_STRING",
		"Disk Discovery String"},
   {
		"ASM_STORAGE_CLICK_ON_SEARCH",
		"Click on Search to detect disks present on the target(s)."},
   {
		"ASM_STORAGE_SPECIFY_MANUALLY",
		"Specify Disks Manually"},
   {
		"ASM_STORAGE_RED_EXTERNAL",
		"External"},
   {
		"ASM_STORAGE_RED_NORMAL",
		"Normal"},

   {
		"ASM_STORAGE_RED_HIGH",
		"High"},
   {
		"ASM_STORAGE_SEARCH",
		"Search"},
   {
		"ASM_STORAGE_PROCESSING_HW_INFO_MAINMSG",
		"Hardware information is now being collected."},

   {
		"ASM_STORAGE_PROCESSING_HW_INFO_MSG",
		"This operation may take a while to complete, depending on the amount of information to be collected."},

{
		"ASM_STORAGE_PROCESSING_HW_INFO_STATUS",
		"Processing hardware information for selected targets. Please wait..."},
  {
		"ASM_STORAGE_NO_CANCEL_PROCESSING_TIP",
		"This operation cannot be canceled. It will continue even if the browser window is closed."},
{
		"NO_DATA_AVAILABLE",
		"No Data Available"},
   {
		"ASM_STORAGE_EMPTY_DISK_LIST_TITLE",
		"Empty Disk List"},
   {
		"ASM_STORAGE_EMPTY_DISK_LIST_ERROR",
		"Specify a valid list of disks for the disk group."},
   {
		"ASM_STORAGE_EMPTY_DISK_STAMP_LIST_TITLE",
		"Empty Disk Stamp List"},
   {
		"ASM_STORAGE_EMPTY_DISK_STAMP_LIST_ERROR",
		"Specify a valid list of disk stamps for the disks."},
   {
		"ASM_STORAGE_INVALID_DISK_LIST_TITLE",
		"Invalid Disk List"},
   {
		"ASM_STORAGE_INVALID_DISK_LIST_ERROR",
		"Specify a comma separated list of disks which does not contain any spaces or special characters."},
   {
		"ASM_STORAGE_INVALID_DISK_STAMP_LIST_TITLE",
		"Invalid Disk Stamp List"},
   {
		"ASM_STORAGE_INVALID_DISK_STAMP_LIST_ERROR",
		"Specify a comma separated list of disk stamps which does not contain any spaces or special characters."},

   {
		"ASM_STORAGE_INVALID_DISK_STAMP_PREFIX",
		"Disk stamp must have the prefix ORCLDISK."},
   {
		"ASM_STORAGE_DISKS_DISKSTAMPS_MISMATCH_TITLE",
		"Mismatch in number of Disks and Disk Stamps"},
   {
		"ASM_STORAGE_DISKS_DISKSTAMPS_MISMATCH_ERROR",
		"Specify a Disk Stamp for each Disk specified in a one-to-one mapping in a comma separated manner."},

   {
		"ASM_STORAGE_DISKS_DISKSTAMPS_MISMATCH_TABLE_ERROR",
		"Specify a Disk Stamp for each Disk selected."},
   {
		"ASM_STORAGE_DISKSTAMPS_TIP",
		"Ex: ORCLDISKASM0,ORCLDISKASM1; Specify one disk stamp per disk"},
   {
		"UI_FIELD_ASM_STORAGE_DISK_STRING_MSG",
		"Ex: /dev/raw/* for linux"},
   {
		"UI_FIELD_ASM_STORAGE_DISK_LIST_MSG",
		"Ex: /dev/raw/raw1,/dev/raw/raw2 for linux; \\Device\\Harddisk1\\Partition1,\\Device\\Harddisk1\\Partition2 for windows"},
   {
		"ASM_STORAGE_INVALID_DISKS_TITLE",
		"Invalid ASM Disk"},
   {
		"ASM_STORAGE_INVALID_DISKS_ERROR",
		"Found invalid ASM disks: {0}. Each disk should be a valid path starting with \"{1}\" and not ending with \"{1}\"."},
   {
		"ASM_STORAGE_DUPLICATED_DISKS_TITLE",
		"Duplicate/Overlap Disk Found"},
   {
		"ASM_STORAGE_DUPLICATED_DISKS_ERROR",
		"Found following duplicate/overlap disk(s): {0}."},
   {
		"ASM_STORAGE_NO_DISKS_SELECTED_TITLE",
		"No Disks Selected"},
   {
		"ASM_STORAGE_NO_DISKS_SELECTED_ERROR",
		"Select disks to be included in the disk group from the table"},
   {
		"ASM_STORAGE_EMPTY_DISKGROUP_NAME_TITLE",
		"Empty Disk Group Name"},
   {
		"ASM_STORAGE_EMPTY_DISKGROUP_NAME_ERROR",
		"Specify a name for the disk group"},
   {
		"ASM_STORAGE_INVALID_DISKGROUP_NAME_TITLE",
		"Invalid Disk Group Name"},
   {
		"ASM_STORAGE_INVALID_DISKGROUP_NAME_ERROR",
		"Specify a name for the disk group that does not exceed 30 characters in length, starts with a letter and consists of alpha-numeric characters only."},
   {
		"ASM_STORAGE_DUPLICATE_DISKGROUP_NAME_TITLE",
		"Duplicate Disk Group Name"},
   {
		"ASM_STORAGE_DUPLICATE_DISKGROUP_NAME_ERROR",
		"A disk group with the name {0} already exists. Specify a unique case insensitive disk group name"},
   {
		"ASM_STORAGE_INVALID_REDUNDANCY_TITLE",
		"Redundancy not Selected"},
   {
		"ASM_STORAGE_INVALID_REDUNDANCY_ERROR",
		"Specify the redundancy of the disk group."},

   {
		"ASM_STORAGE_INSUFFICIENT_DISKS_TITLE",
		"Insufficient Disks"},
   {
		"ASM_STORAGE_INSUFFICIENT_DISKS_ERROR",
		"The number of disks chosen are not sufficient for the redundancy chosen. For a redundancy of {0}, at least {1} disks are recommended."},
   {
		"ASM_STORAGE_JOB_FAILED_TITLE",
		"Disk Discovery Failed"},
   {
		"ASM_STORAGE_JOB_FAILED_ERROR",
		"The job scheduled for disk discovery failed. Check the Job Activity page for more information."},
   {
		"ASM_STORAGE_NO_DISKS_FOUND_TITLE",
		"No Disks Found"},
   {
		"ASM_STORAGE_NO_DISKS_FOUND_ERROR",
		"No Eligible ASM disks were found in the search path entered."},
   {
		"ASM_STORAGE_INVALID_DISCOVERY_STRING_TITLE",
		"Invalid Disk Discovery String"},
   {
		"ASM_STORAGE_INVALID_DISCOVERY_STRING_ERROR",
		"Specify a discovery string that is a valid search path on the target machine(s)."},
   {
		"ASM_STORAGE_DISK_TABLE_EMPTY_TITLE",
		"No Disk Groups Specified"},
   {
		"ASM_STORAGE_DISK_TABLE_EMPTY_ERROR",
		"Add at least one disk group to be used for storage."},
   {
		"ASM_STORAGE_GI_DISK_GROUP_EMPTY_TITLE",
		"Grid Infrastructure Disk Group Empty"},

   {
		"ASM_STORAGE_GI_DISK_GROUP_EMPTY_ERROR",
		"Select a disk group to be used for storage of Grid Infrastructure configuration files."},
   {
		"ASM_STORAGE_RAC_DISK_GROUP_EMPTY_TITLE",
		"Datafiles Disk Group Empty"},
   {
		"ASM_STORAGE_RAC_DISK_GROUP_EMPTY_ERROR",
		"Select a disk group to be used for storage of datafiles."},
   {
		"ASM_STORAGE_REC_DISK_GROUP_EMPTY_TITLE",
		"Recovery Disk Group Empty"},
   {
		"ASM_STORAGE_REC_DISK_GROUP_EMPTY_ERROR",
		"Select a disk group to be used for storage of database recovery files."},
   {
		"ASM_STORAGE_ASM_PASSWORD_EMPTY_TITLE",
		"ASM Password Empty"},
   {
		"ASM_STORAGE_ASM_PASSWORD_EMPTY_ERROR",
		"Specify a password to be used for ASM configuration."},
   {
		"ASM_STORAGE_CONFIRM_PASSWORD_EMPTY_TITLE",
		"Confirm Password Empty"},
   {
		"ASM_STORAGE_CONFIRM_PASSWORD_EMPTY_ERROR",
		"Specify a value for the Confirm Password field."},
   {
		"FS_SHARED_STORAGE",
		"Shared Storage"},
   {
		"FS_SHARED_STORAGE_INSTR",
		"The storage locations listed in the table are discovered automatically. However, you can add additional locations by clicking on 'Add Shared Storage'."},
   {
		"FS_STORAGE_LOCATION",
		"Location"},
   {
		"FS_STORAGE_MOUNT_LOCATION",
		"Mount Location"},
   {
		"FS_STORAGE_STORAGE_LOCATION",
		"Storage Location"},
   {
		"FS_STORAGE_MOUNT_FORMAT",
		"Mount Format"},
   {
		"FS_STORAGE_SIZE",
		"Size (MB)"},
   {
		"FS_STORAGE_PARTITION_NAME",
		"Partition Name"},
   {
		"FS_STORAGE_DISK_NUMBER",
		"Disk Number"},
   {
		"FS_STORAGE_PARTITION_NUMBER",
		"Partition Number"},
   {
		"FS_STORAGE_DRIVE_LETTER",
		"Drive Letter"},
   {
		"FS_STORAGE_ADD_SHARED_STORAGE",
		"Add Shared Storage"},
   {
		"FS_STORAGE_REMOVE",
		"Remove"},
   {
		"FS_STORAGE_GRID_INFRASTRUCTURE",
		"Oracle Grid Infrastructure"},
   {
		"FS_STORAGE_GRID_INFRASTRUCTURE_TIP",
		"Specify the storage location for Oracle Cluster Registry(OCR) and Voting Disks."},
   {
		"FS_STORAGE_OCR_LOCATION",
		"Oracle Cluster Registry(OCR) Locations"},
   {
		"FS_STORAGE_VDSK_LOCATION",
		"Voting Disk Locations"},
   {
		"FS_STORAGE_REDUNDANCY",
		"Redundancy"},
   {
		"FS_STORAGE_OCR_REDUNDANCY",
		"OCR Redundancy"},
   {
		"FS_STORAGE_VDSK_REDUNDANCY",
		"Voting Disk Redundancy"},
   {
		"FS_STORAGE_RED_EXTERNAL",
		"External"},
   {
		"FS_STORAGE_RED_NORMAL",
		"Normal"},
   {
		"FS_STORAGE_OCR_LOC1",
		"OCR Location 1"},
   {
		"FS_STORAGE_OCR_LOC2",
		"OCR Location 2"},
   {
		"FS_STORAGE_OCR_LOC3",
		"OCR Location 3"},
   {
		"FS_STORAGE_VDSK_LOC1",
		"Voting Disk 1"},
   {
		"FS_STORAGE_VDSK_LOC2",
		"Voting Disk 2"},
   {
		"FS_STORAGE_VDSK_LOC3",
		"Voting Disk 3"},
   {
		"FS_STORAGE_RAC",
		"Real Application Clusters(RAC)"},
   {
		"FS_STORAGE_RAC_INSTR",
		"For best organization and performance, Oracle recommends installing database files and Oracle software on separate disks."},
   {
		"FS_STORAGE_DATAFILES_LOC",
		"Datafiles Location"},
   {
		"FS_STORAGE_DATAFILES_LOC_TIP",
		"Enter the data files location based on the shared storage locations mentioned in the table above."+
		"For example, if a shared location is /oradbnas, then you can enter /oradbnas/mydb/orcl as a valid location for data files."},
   {
		"FS_STORAGE_RECOVERY_LOC",
		"Recovery Location"},
   {
		"FS_STORAGE_EMPTY_MOUNT_LOC_TITLE",
		"Mount Location Empty"},
   {
		"FS_STORAGE_EMPTY_MOUNT_LOC_ERROR",
		"Specify a mount location for the shared storage."},
   {
		"FS_STORAGE_INVALID_MOUNT_LOC_TITLE",
		"Invalid Mount Location"},
   {
		"FS_STORAGE_INVALID_MOUNT_LOC_ERROR",
		"Specify a valid directory path on the target(s)."},
   {
		"FS_STORAGE_EMPTY_PARTITION_NAME_TITLE",
		"Partition Name Empty"},
   {
		"FS_STORAGE_EMPTY_PARTITION_NAME_ERROR",
		"Specify a partition name for the shared storage."},
   {
		"FS_STORAGE_INVALID_PARTITION_NAME_TITLE",
		"Invalid Partition Name"},
   {
		"FS_STORAGE_INVALID_PARTITION_NAME_ERROR",
		"Specify the physical partition that is mounted on the target(s)."},
   {
		"FS_STORAGE_EMPTY_SIZE_TITLE",
		"Size Empty"},
   {
		"FS_STORAGE_EMPTY_SIZE_ERROR",
		"Specify the size of the shared storage in MB."},
   {
		"FS_STORAGE_INVALID_SIZE_TITLE",
		"Invalid Size"},
   {
		"FS_STORAGE_INVALID_SIZE_ERROR",
		"Specify an integer value for size."},
   {
		"FS_STORAGE_EMPTY_DISK_NUMBER_TITLE",
		"Disk Number Empty"},
   {
		"FS_STORAGE_EMPTY_DISK_NUMBER_ERROR",
		"Specify the disk number."},
   {
		"FS_STORAGE_INVALID_DISK_NUMBER_TITLE",
		"Invalid Disk Number"},

   {
		"FS_STORAGE_INVALID_DISK_NUMBER_ERROR",
		"Specify an integer value for disk number."},
   {
		"FS_STORAGE_EMPTY_PARTITION_NUMBER_TITLE",
		"Partition Number Empty"},
   {
		"FS_STORAGE_EMPTY_PARTITION_NUMBER_ERROR",
		"Specify the partition number."},
   {
		"FS_STORAGE_INVALID_PARTITION_NUMBER_TITLE",
		"Invalid Partition Number"},
   {
		"FS_STORAGE_INVALID_PARTITION_NUMBER_ERROR",
		"Specify an integer value for partition number."},
   {
		"FS_STORAGE_STORAGE_TABLE_EMPTY_TITLE",
		"No Shared Storage Specified"},
   {
		"FS_STORAGE_STORAGE_TABLE_EMPTY_ERROR",
		"Add at least one shared location to be used for storage."},

   {
		"FS_STORAGE_DUP_DRIVE_LETTERS_TITLE",
		"Duplicate Drive Letter"},
   {
		"FS_STORAGE_DUP_DRIVE_LETTERS_ERROR",
		"Specify a unique drive letter for each drive."},
   {
		"FS_STORAGE_OCR_VDSK_DATAFILES_REC_EMPTY_TITLE",
		"{0} Empty"},
   {
		"FS_STORAGE_OCR_VDSK_DATAFILES_REC_INVALID_TITLE",
		"Invalid {0}"},
   {
		"FS_STORAGE_OCR_VDSK_DATAFILES_REC_EMPTY_INVALID_ERROR",
		"Specify a valid file path for {0} that is located under {1}."},
   {
	       "IS_DB_POLICY_MANAGED",
	       "Specify if the selected RAC Database is Policy Managed"},
   {
	       "IS_GNS_CONFIGURED_CLUSTER",
	       "Specify if the selected Clusterware is GNS Configured"},
   {
	       "GROUP_EMPTY",
	       "{0} cannot be empty"},
{
               "INVALID_AGENT_VERSION",
               "Agent Version Validation"},
{
               "ERROR_MSG_INVALID_AGENT_VERSION",
               "Only targets with agent version greater than {1} can be provisioned. Agent version of {0} is less than {1}"},
{
  "ORA_DB_SHIPHOME_TEXT",
  "Oracle Database shiphome"},
{
  "ORA_CLUSTERWARE_SHIPHOME_TEXT",
  "Oracle Clusterware shiphome"},
{
  "SRC_INSTALL_HOME_TEXT",
  "Source from Installed Oracle Home"},
{
  "COMP_FROM_SWLIB_TEXT",
  "Shiphomes/Gold Images from Software Library"},
  {
	"ASM_STORAGE_DISK_GROUP_NAME_TIPS",
	"Ex: DATA. This disk group will be created on the target(s)."},
{
	  "LBL_Any",
	  "--Any--"}
};
}
