/*
 * Supplies the English text for a provisioning user interface as a Java resource bundle. Each text
 * is a fixed string that callers look up by key. The key/value pairs live in one static two-column
 * table. The single override hands that table to the standard ListResourceBundle machinery, which
 * turns it into a lookup map the first time a key is requested. No other state or call order is
 * involved. Adding or changing a message means editing a row of the table. Callers then reach the
 * text through the usual ResourceBundle getString or getObject calls.
 */
package oracle.sysman.emai.rsc.bi.biprov;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified name and creates it through the
 * implicit public no-argument constructor, so the class has to stay public and must not gain a
 * constructor that takes arguments. It serves as the base bundle. A class with a locale suffix in
 * the same package is searched first for a matching locale, and any key it lacks falls back to
 * this table. A key found in neither place makes getString throw MissingResourceException rather
 * than return null.
 */
public class FMWProvMsg extends ListResourceBundle {

  /**
   * Each row must be exactly two elements: a String key at index 0 and its String value at index
   * 1. The base class builds a map by walking the rows in array order, and it throws
   * NullPointerException if either element of a row is null, so every key and every value here
   * must be non-null. An empty string is allowed, as in EMPTY_LABEL. When the same key appears in
   * more than one row, the map keeps the value from the later row. For example, WEBLOGIC_SERVER is
   * listed first as "WebLogic Server" and later as "WebLogic Server 10.3", and lookups return the
   * second text, so editing only the earlier row changes nothing a caller sees. Values joined with
   * + are compile-time constants that become one string, so a message split across lines is still
   * a single entry. The dashed section comments are only for grouping and have no effect on
   * lookup.
   */
  static final Object[][] contents = {
  
    // -------------------------------------------------------------------
    //  Generic Messages
    // -------------------------------------------------------------------
    //
   {"FMWPROV_COHERENCE_PORT_DESC",
      "Coherence Port for OSB, this port will be used to configure the unicast port "
    + "and the well known addresses for all the managed servers"},
    {"COHERENCE_PORT","Coherence Port"},
    {"ERROR_NORMAL_HOST_CREDS_NULL",
    "Host Credentials are Not Provided." +
          "Please provide valid Host Credentials."},
    {"CREDENTIALS_REGION_HELP",
      "To use the Preferred Credential option, Preferred Credentials must have been previously assigned to the targets. Named Credential can be created here"},
    {"CRED_SRC_HOST_ADD_NEW_TITLE", "Add new Credentials"},
    {"CRED_SRC_HOST_TBL_CRED_COL", "Credentials"},
    {"CRED_SRC_HOST_SAME_FOR_ALL_HOST", "Same for all hosts"},
    {"CRED_SRC_HOST_DIFF_FOR_ALL_HOST", "Different for each host"},
    {"DOMAIN_PROVISIONING_MSG",
      "Domain Provisioning"},
  { "DUPLICATE_PORTS_ERROR_MSG",
      "Following Ports has been assigned to more than one Server or Node Managers :"},
  { "CONFIGURE_ADMIN_PORT",
    "Configure Keystore for Managed Server"},
  { "DEMO_CERTIFICATE", "Use Default Demo Certificate."},
  { "NEW_CERTIFICATE", "Use Custom Certificate."},
  { "KEYSTORES", "Keystores"},
  { "DEMO_KEYSTORES", "DemoIdentity.jks"},
  { "CUSTOM_CERTIFICATE_DETAILS", "Custom Certificate Details"},
  { "DEMO_CERTIFICATE_DETAILS", "Demo Certificate Details"},
  { "CUSTOM_IDENTITY_KEYSTORE", "Custom Identity KeyStore"},
  { "CUSTOM_IDENTITY_KEYSTORE_TYPE", "KeyStore Type"},
  { "CUSTOM_IDENTITY_KEYSTORE_PASSPHRASE", "Custom Identity KeyStore Passphrase"},
  { "CUSTOM_TRUST_KEYSTORE", "Custom Trust KeyStore"},
  { "CUSTOM_TRUST_KEYSTORE_TYPE", "Custom Trust KeyStore Type"},
  { "CUSTOM_TRUST_KEYSTORE_PASSPHRASE", "Custom Trust KeyStore Passphrase"},
  { "KEYSTORES_DESC", "Enter Keystores Name. For example: CustomIdentityAndCustomTrust"},
  { "CUSTOM_IDENTITY_KEYSTORE_DESC", "Enter the Custom Identity KeyStore value. For example: Path to JKS file."},
  { "CUSTOM_IDENTITY_KEYSTORE_TYPE_DESC", "Enter the Custom Identity KeyStore Type value. For example: JKS."},
  { "CUSTOM_IDENTITY_KEYSTORE_PASSPHRASE_DESC", "Enter the Custom identity KeyStore Passphrase."},
  { "CUSTOM_TRUST_KEYSTORE_DESC", "Enter the Custom Trust KeyStore value. For example: Path to JKS file."},
  { "CUSTOM_TRUST_KEYSTORE_TYPE_DESC", "Enter the Custom Trust KeyStore Type value. For example: JKS."},
  { "CUSTOM_TRUST_KEYSTORE_PASSPHRASE_DESC", "Enter the Custom trust KeyStore Passphrase."},
  { "SSL_PRIVATE_KEYSTORE_PASSPHRASE_DESC", "Enter the SSL Private Keystore Passphrase."},
  { "SSL_PRIVATE_KEYSTORE_ALIAS_DESC", "Enter the Private Keystore Alias."},
  { "SSL_PRIVATE_KEYSTORE_PASSPHRASE", "SSL Private Keystore Passphrase"},
  { "SSL_PRIVATE_KEYSTORE_ALIAS", "Private Keystore Alias"},
  { "KEYSTORE_TYPE", "Custom Identity KeyStore Type"},
  { "KEYSTORE", "KeyStore Name"},
  {"KEYSTORE_FILENAME", "Custom Identity KeyStore"},
    {"LOCAL_ADMIN_PORT_OVERRIDE","Local Administration Port Override"},
    {"DOMAIN_ADMIN_PORT","Administration Port"},
    {"ADMIN_PORT_ENABLED","Enable Administration Port"},
    {"CREATE_SCHEMAS", "Create Schemas"},
    {"ENTER_DATABASE_NAME", "Please enter database in all rows."},
    {"ENTER_VALID_DB_CONN", "Please enter valid Database Connection."},
    {"ENTER_VALID_CREDENTIAL_SA", "Please enter valid host credential for Staging Area."},
    {"ENTER_RCU_PATH", "Please select RCU path."},
    {"ENTER_STAGING_AREA_HOST", "Please select host for RCU Staging Area."},
    {"ENTER_VALID_STAGING_AREA_DIRECTORY", "Please enter valid directory for RCU Staging Area."},
    {"INVALID_DB_VERSION", "Invalid version of DB detected."},
    {"PREFIX_EXISTS", "Please enter a schema prefix that is not used."},

    {"HOST",                         "Host"},
    {"ORACLE_INSTANCE",              "Oracle Instance Name"},

    {"NO_BI_SERVERS", "BI Servers"},
    {"NO_BI_PRESENTATION_SERVERS", "Presentation Servers"},
    {"NO_BI_JAVA_HOSTS", "Java Hosts"},
    {"PORT_RANGE_START", "Port Range From"},
    {"PORT_RANGE_END", "Port Range To"},
    {"HOST_NAME", "Host Name"},

    // -------------------------------------------------------------------
    //  Layout related strings go here
    // -------------------------------------------------------------------
    //
    {"BROKEN_DP_DESC", "This Procedure is broken post upgrade. It can be fixed by editing it."},
    {"FUSION_MIDDLEWARE_HOME",       "Middleware Home"},
    {"WEBLOGIC_SERVER_HOME",         "WebLogic Server Home"},
    {"WEBLOGIC_DOMAIN_HOME",         "WebLogic Domain Location"},

    {"GOLD_IMAGE",            "Component from Software Library"},
    {"FMW_HOST",        "FMW Host"},
    {"ADMIN_HOST",   "Administration Host"},
    {"FUSION_MIDDLEWARE",         "Middleware"},

    {"CHOOSE_WEBLOGIC_DOMAIN",       "Source WebLogic Domain"},
    {"CHOOSE_FUSION_MIDDLEWARE_HOME","Clone a Middleware Home"},
    {"COMPONENTS", "Component"},

    {"CHOOSE_EXISTING_INSTALLATION", "Select Existing Installation"},

    {"DOMAIN_GENERAL_INFORMATION",   "Source Information"},

    {"HOST_CREDENTIALS_USING_PREFERRED_CREDENTIALS", "Host Credentials (Use Preferred Credentials)"},
    {"CREDENTIALS",                  "Credentials"},
    {"USERNAME",                     "Username"},
    {"PASSWORD",                     "Password"},
    {"AGENT_USERNAME",               "Agent Username"},
    {"AGENT_PASSWORD",               "Agent Password"},
    {"USE_OVERRIDE",                 "Override"},
    {"USE_SAME_FOR_ALL",             "Override - Same for all hosts"},
    {"USE_DIFFERENT_FOR_ALL",        "Override - Different for each host"},
    {"PREFERRED_CREDENTIALS",        "Preferred"},
    {"DIRECTORY",                    "Directory"},

    {"CHOOSE_STAGING_AREA",          "Staging Area Credentials"},
    {"USE_PREFERRED_CREDENTIALS",    "Use Preferred Credentials"},
    {"OVERRIDE_CREDENTIALS",         "Override Credentials"},

    {"SELECT_SOURCE_FROM_EXISTING_LOCATION",
                                     "Select source from an existing installation"},
    {"SELECT_SOURCE_FROM_GOLD_IMAGE",
                                     "Select a Component from Software Library"},
    {"SELECT_SOURCE_FROM_INSTALLATION_MEDIA",
                                     "Select source from installation media (New Installation)"},
    {"SELECT_MODE_OF_ENTERING_CREDENTIALS",
                                     "Select mode of entering credentials"},

    {"CHOOSE_GOLD_IMAGE",            "Select Gold Image"},
    {"COMPONENT_FROM_SOFTWARE_LIBRARY", "Component from Software Library"},

    {"CHOOSE_INSTALLATION_MEDIA",     "Select Installation Media"},

    {"CONFIGURE_DATABASE_NOW",       "Create Schemas now"},
    {"SKIP_DATABASE_CONFIGURATION",  "Use Existing Schemas"},
    {"CONFIGURE_DOMAIN_DATABASE", "Create Domain Schemas"},
    {"DATABASE_CONFIGURATION_OPTIONS",
                                     "Schemas Creation Options"},
    {"HELP_ME_CHOOSE",               "Help me select"},
    {"SELECT_PRODUCTS_FOR_DB_CONFIG","Create and Load Component Schemas"},

    {"DB_CONFIG_PRODUCT_NAME",               "Product"},
    {"DB_CONFIG_DATABASE_NAME",              "Database"},
    {"DB_CONFIG_CONNECTION_STRING",          "Database Connection String"},
    {"DB_CONFIG_SCHEMA_PREFIX",              "Schema Prefix"},
    {"DB_CONFIG_VALIDATION_STATUS",          "Validation Status"},

    {"DB_CONFIG_SCHEMAS",            "Schemas"},
    {"VALIDATE_CREDENTIALS",         "Validate Credentials"},

    {"CHOOSE_OPTIONS_HELP_TEXT",     "Skip Schema Creation if you already have the products artifacts configured in the database for the domain.\n\nSelect Configure database Now if you want to configure the product artifacts for this database."},


    {"TARGET_SELECTOR",               "Destinations"},
    {"TARGET_SELECTOR_HOSTS_TEXT",    "Select Destination Hosts"},
    {"TARGET_SELECTOR_CREDENTIALS",   "Credentials"},
    {"TARGET_SELECTOR_DIRECTORIES",   "Select Destination Locations"},
    {"TARGET_SELECTOR_FMWHOME",       "Middleware Home Directory"},
    {"TARGET_SELECTOR_JDKLOCATION",   "JDK Home Location"},
    {"SELECT_SOURCE",                 "Source"},
    {"TARGET_SELECTOR_HEADER",               "Target Selector"},
    {"TARGET_SELECTOR_SEARCH",               "Search"},
    {"TARGET_TYPE",               "Target Type"},
    {"TARGET_NAME",               "Target Name"},
    {"TARGET_SELECTOR_GO",               "Go"},
    {"TARGET_SELECTOR_ON_HOST",               "On Host"},
    {"WITH_FMW_HOME",               "With FMW Home"},
    {"WORKING_DIRECTORY", "Working Directory"},
    {"LIST_OF_FILES_TO_EXCULDE", "List of files to exclude"},
    {"TIP", "TIP"},
    {"TIP_TEXT", "Preferred Credentials must be set for the Oracle Home if this option is selected.(Refer to My Oracle Support note 739538.1)"},
    {"AGENT_CREDENTIALS", "Agent Credentials"},

    {"BINARIES",                     "Installation"},

    {"NAME",                         "Name"},
    {"LISTEN_ADDRESS",               "Listen Address"},
    {"LISTEN_PORT",                  "Listen Port"},
    {"SSL_LISTEN_PORT",              "SSL Listen Port"},
    {"ENABLE_SSL",                   "Enable SSL"},
    {"INSTANCE_HOST",                "Host"},

    {"ADMIN_SERVER_PROPERTIES",      "Administration Server Properties"},
    {"CLUSTER_SETTINGS",             "Configure Clusters"},
    {"BTN_TEXT_ADD_ROWS",            "Add Rows"},
    {"BTN_TEXT_DELETE_ROWS",         "Delete Rows"},
    {"CLUSTER_ADDRESS",              "Cluster Address"},
    {"MESSAGING_MODE",               "Messaging Mode"},
    {"MULTICAST_ADDRESS",            "Multicast Address"},
    {"MULTICAST_PORT",               "Multicast Port"},
    {"UNICAST_CHANNEL",              "Unicast Channel"},

    {"DEPLOYMENT_SETTINGS",          "Configure Target Deployments"},
    {"TYPE",                         "Type"},
    {"TARGETS",                      "Targets"},
    {"STAGING_MODE",                 "Staging Mode"},
    {"SOURCE_PATH",                  "Source Location"},

    {"CAPTION_DOMAIN_NAME",          "Domain Name"},
    {"DOMAIN_ADMIN_USER",            "Domain Administrator Username"},
    {"CONFIRM_PASSWORD",             "Confirm Password"},
    {"DESCRIPTION",                  "Description"},
    {"FARM",              "Unique Domain Identifier"},
    {"DOMAIN_DIRECTORY",             "Domain Location"},
    {"APP_DIRECTORY",                 "Applications Location"},
    {"DOMAIN_STARTUP_MODE",           "Domain Startup Mode"},

    {"FILES",                        "Add Files"},
    {"SOURCE_LOCATION",              "Source Location"},
    {"DESTINATION_LOCATION",         "Destination Location"},


    {"JDBC_CONFIGURATION",           "Configure JDBC Data Sources"},
    {"DRIVER",                       "Driver"},
    {"URL",                          "URL"},
    {"JNDI_NAME",                    "JNDI Name"},
    {"USER_NAME",                    "User Name"},
    {"JMS_PERSISTENCE_STORES",       "Configure JMS Persistence Stores"},
    {"STR_JMS_PERSISTENCE_STORES",   "JMS Persistence Stores"},
    {"STORE_TYPE",                   "Store Type"},
    {"DATA_SOURCE",                  "Data Source"},

    {"JMS_SERVERS",                  "Configure JMS Servers"},
    {"STR_JMS_SERVERS",               "JMS Servers"},
    {"PERSISTENT_STORE",             "Persistent Store"},

    {"MACHINE_SETTINGS",             "Configure Machines"},
    {"NODE_MANAGER_LISTEN_ADDRESS",  "Node Manager Listen Address"},
    {"NODE_MANAGER_LISTEN_PORT",     "Node Manager Listen Port"},
    {"NODE_MANAGER_INSTANCE_HOST",   "Node Manager Instance Host"},
    {"NODE_MANAGER_HOME",            "Node Manager Home"},

    {"RDBMS_SECURITY_STORE",         "Configure RDBMS Security Store Database"},
    {"PROPERTIES",                   "Properties"},
    {"PROVIDERS",                    "Configure Providers"},
    {"PORT",                         "Port"},
    {"PRINCIPAL",                    "Principal"},
    {"CREDENTIAL",                   "Credential"},
    {"ADDITIONAL_PROPERTIES",        "Additional Properties"},

    {"SERVERS",                      "Select Managed Servers"},
    {"MACHINE",                      "Machine"},
    {"CLUSTER",                      "Cluster"},
    {"NO_CLUSTER",                   "No Cluster"},
    {"NO_MACHINE",                   "No Machine"},

    {"SERVICES",                        "Configure Target Services"},
    {"SHUTDOWN",                        "Shutdown"},
    {"STARTUP",                         "Startup"},
    {"MOVE_UP",                         "Move Up"},
    {"MOVE_DOWN",                       "Move Down"},
    {"UNICAST",                         "Unicast"},
    {"MULTICAST",                       "Multicast"},
    {"DEFAULT",                         "Default"},
    {"NO_STAGE",                        "No Stage"},
    {"STAGE",                           "Stage"},
    {"EXTERNALLY_STAGED",               "Externally Staged"},
    {"FILESTORE",                       "File store"},
    {"JDBCSTORE",                       "JDBCStore"},

    {"SOURCE_DETAILS",               "Source Details"},
    {"DESTINATION_DETAILS",          "Destination Details"},
    {"DOMAIN_CONFIGURATION_DETAILS", "Domain Configuration Details"},
    {"DATABASE_DETAILS",             "Schema Details"},
    {"SCHEDULE_DETAILS",             "Schedule Details"},
    {"EDIT",                         "Edit"},
    {"MODE",                         "Mode"},

    {"STAGING_HOST",                 "Staging Host"},
    {"STAGING_DIR",                  "Staging Directory"},
    {"COMPONENT_NAME",                  "Name"},
    {"MODE_OF_ENTERING_CREDENTIALS", "Credential Mode"},
    {"DOMAIN",                       "Domain"},
    {"FMW_HOME",                     "Middleware Home Directory"},
    {"HOSTS",                        "Hosts"},

    {"SCHEDULE_FOR_DP",              "Schedule for Deployment Procedure"},
    {"SELECT_DOMAIN_ERROR_MSG_TITLE", "Domain"},
    {"SELECT_DOMAIN_ERROR_MSG_DETAILS", "Can not type the input for this field. Please select one from the list of available domains"},
    {"SELECT_A_HOST",                "Select a host"},
    {"NO_TARGET_FOUND",            "No target found"},
    {"COMPONENT_PATH",               "Path"},
    {"URN",                          "URN"},

    {"INSTALL",                      "Install"},
    {"USE_SHARED_FMW_LOCATION",      "Use existing"},
    {"SELECT",                       "Select"},

    {"FMW_PROVISIONING",             "Middleware Provisioning"},

    {"LOCATION",      "Source Location"},

    {"DOMAIN_PROPERTIES", "Domain Properties"},

    {"CLUSTERS", "Clusters"},
    {"NO_RECORD_FOUND_CLICK_ADD_ROW", "No record found."},
    {"NO_DESTINATION", "Click Add Hosts and specify the details."},

    {"SQL_SCRIPTS_SETTINGS", "Add SQL Scripts"},
    {"ORDER", "Order"},

    {"DOMAIN_CONFIGURATION", "Domain Configuration"},
    {"CLICK_HERE", "Click Here"},
    {"NO_HOST_SELECTED", "No host selected"},
    {"NO_DATABASE_CONF","No database configured"},
    {"BASIC_CONFIG", "Basic Configuration"},
    {"ADVANCE_CONFIG", "Advanced Configuration"},
    {"CONFIG_DOMAIN_PROPS", "Domain Properties"},
    {"SOA_DOMAIN_DEVELOPMENT", "WebLogic Domain"},
    {"ADMIN_SERVER", "Administration Server"},
    {"MACHINES", "Machines"},
    {"STR_SERVERS", "Servers"},
    {"STR_JDBC", "JDBC Data Sources"},
    {"STR_JMS", "JMS"},
    {"STR_DEPLOYMENTS", "Deployments"},
    {"STR_SERVICES", "Services"},
    {"STR_SECURITY", "Security"},
    {"STR_FILES", "Files"},
    {"STR_SQL_SCRIPTS", "SQL Scripts"},


    {"STARTUP_SETTINGS", "Startup Settings"},
    {"DEVELOPMENT_MODE", "Development Mode"},
    {"PRODUCTION_MODE", "Production Mode"},

    {"PAGE_DESC_SOURCE_SELECTOR_PROFILE", "In order to create a WebLogic Domain Provisioning Profile, you must first select an existing WebLogic Domain. By default, the domain selected and its Middleware Home would be archived and stored in the software library for future cloning operations.  If you want only the domain configuration to be included in the profile, then modify the default settings by deselecting the checkbox below."},

    {"PAGE_DESC_SOURCE_SELECTOR_CLONE", "In order to create a Oracle Middleware Home Gold Image, you must first select an existing Middleware Home. The home selected would be archived and stored in the software library for future cloning operations."},

    {"PAGE_DESC_SOURCE_SELECTOR_DOMAIN", "This procedure clones and configures a WebLogic Domain from an existing installation."},
    {"PAGE_DESC_SOURCE_SELECTOR_HOME", "This procedure clones a Middleware Home from an existing installation."},

    {"PAGE_DESC_SOURCE_SELECTOR", "This procedure clones and configures a Middleware Home and/or WebLogic Domain from the Software Library."},

    {"PAGE_DESC_TARGET_SELECTOR", "Specify the destination hosts on which to clone the source.  This deployment procedure requires a Management Agent to be installed and running on each destination host."},

    {"PAGE_DESC_DB_CONFIG", "Select one or more databases to create the necessary schemas required by Oracle Middleware products.  Provide any database credentials with SYS privileges and valid schema prefixes."},

    {"PAGE_DESC_DOMAIN_PROPERTIES", "Specify properties for the domain. The username specified is the default administrator, and the Unique Domain Identifier is used as a prefix to ensure farm names are unique in environments with the same domain name. Domain home will be created under specified domain location, ie <domain loc>/<domain name>. While the applications will be staged under the specified Applications Location."},

    {"PAGE_DESC_ADMIN_SERVER", "Specify Administration Server configuration. Each WebLogic Domain must have one Administration Server."},

    {"PAGE_DESC_CLUSTER", "A Cluster contains multiple Managed Server instances that run simultaneously and work together to provide increased scalability and reliability."},

    {"PAGE_DESC_MACHINE", "Add or delete configuration for Machines.  A Machine is a logical representation of the system that hosts one or more WebLogic Server instances. The Administration Server and Node Manager use the Machine definition to start remote servers."},

    {"PAGE_DESC_SERVER", "Add or delete configuration for Managed Servers.  A Managed Server is a WebLogic Server instance to which you deploy Web applications, EJBs, and other resources."},

    {"PAGE_DESC_JDBC", "Edit the configuration for JDBC data sources.  Enterprise applications use data sources to request connections to the database."},

    {"PAGE_DESC_JMS", "Edit the configuration for the JMS stores.  A file-based or database-based JMS store stores persistent messages and durable subscribers."},

    {"PAGE_DESC_DEPLOYMENT", "Edit configuration for the Deployments.  A deployment is an applications or library that is targeted to managed servers or clusters."},

    {"PAGE_DESC_SERVICE", "Edit configuration for the Services.  A service is a startup/shutdown resource that is targeted to managed servers or clusters. These resources are automatically loaded and executed when a manages server is restarted or shut down."},

    {"PAGE_DESC_SECURITY", "Edit the configuration of an external relational database management system (RDBMS) used as a data store for various security providers."},

    {"PAGE_DESC_FILE", "Specify a directory location outside of the source Middleware Home or domain configuration \nthat should be copied from the source to the destination. All files to be copied must reside in a \nsingle directory on the Administration Server host at the source. The specified directory along \nwith its contents will be copied to the Administration Server host at the destination."},

    {"PAGE_DESC_SQL_SCRIPT", "Add or delete any SQL files to be included in the domain and specify the order in which these files would be executed."},

    {"SUBMIT_BTN_TEXT", "Submit"},

    {"PAGE_DESC_REVIEW", "Review the summary to verify the contents and configuration of the domain."},
    {"PAGE_DESC_REVIEW_SOA", "Review the summary to verify the contents and configuration of the domain. The source domain being cloned is detected to be a SOA domain.  After cloning the domain, run SOA Artifacts Provisioning deployment procedure."},


    {"DOMAIN_INTRO1", "Select an option from the left panel to configure the parameters for the WebLogic Domain."},
    {"DOMAIN_INTRO2", "Typically, the Basic Configuration options need to be specified, while the Advanced Configuration options may not be required."},


    // -------------------------------------------------------------------
    //  Validation messages go here
    // -------------------------------------------------------------------
    //
    {"COMPONENT_SELECTOR_HEADER",         "Component Selector"},
    {"SELECT_CLUSTERS",             "Select Clusters"},
    {"INSTALL_NEW",                  "Create new"},

    {"ENTER_CLUSTER_NAME",      "Please enter names of cluster in all rows."},
    {"ENTER_VALID_CLUSTER_ADDRESS",      "Cluster Address not valid. Cluster address can be one of the following: "
                                       + "comma separated list of IP addresses or DNS names and ports (for example: dns_name:port, dns_name:port); "
                                       + "DNS name that maps to multiple IP addresses, or localhost, DNS name, or IP address if the listen address of "
                                       + "all Managed Servers is listening to the same address with unique port numbers. Length of host-name in cluster address should be less than 255 letters."},
    {"ENTER_VALID_CLUSTER_ADDRESS_LENGTH", "Length of host in Cluster address should be less than 255 letters."},
{"ENTER_VALID_MULTICAST_ADDRESS_LENGTH", "Length of host in Multicast address should be less than 255 letters."},
{"ENTER_VALID_MULTICAST_ADDRESS", "Multicast address not valid. Multicast address can be one of the following: "
                                       + "dns_name:port, or IP address:port. Length of host-name in multicast address should be less than 255 letters."},
    {"ENTER_VALID_CLUSTER_NAME",      "Please enter valid Cluster Name."},
    {"ENTER_CLUSTER_ADDRESS",      "Please enter cluster address in all rows."},
    {"DUPLICATE_CLUSTER_NAME",            "Duplicate name found for any of clusters."},
    {"UNICAST_CHANNEL_MISSING_CLUSTER",            "Unicast channel missing for unicast cluster."},
    {"MULTICAST_ADDRESS_MISSING_CLUSTER",            "Multicast Address or Multicast port number missing for multicast cluster."},
    {"MULTICAST_PORT_INVALID_CLUSTER",            "Multicast port for one or more clusters in invalid or empty. Please enter a valid Multicast port number for the cluster(s)."},
    {"DEPLOYMENT_EMPTY_SRC_LOC",            "Please enter source location in all rows."},
    {"ADD_AT_LEAST_DEST_HOST",            "Please add at least one destination host."},
    {"ENTER_NAME_IN_ALL_ROWS", "Please enter names in all rows."},
    {"ENTER_UNIQUE_NAME_IN_ALL_ROWS", "Please enter unique names in all rows."},
    {"ENTER_HOST_IN_ALL_ROWS", "Please enter hosts in all rows."},
    {"ENTER_URL_IN_ALL_ROWS", "Please enter URLs in all rows."},
    {"ENTER_VALID_DATASOURCE_NAME", "Please enter valid Datasource Name."},
    {"SELECT_VALID_DRIVER", "Please select appropriate Driver in all rows."},
    {"ENTER_STORENAME", "Please enter names of store in all rows."},
    {"ENTER_VALID_STORENAME", "Please enter valid Store Name."},
    {"ENTER_UNIQUE_PSTORE_NAME", "Please enter unique persistence stores names in all rows."},
    {"ENTER_JMS_STORE_NAMES", "Please enter names of JMS servers in all rows."},
    {"ENTER_VALID_JMS_STORE_NAMES", "Please enter valid JMS server Name."},
    {"ENTER_UNIQUE_JMS_STORE_NAMES", "Please enter unique JMS server names in all rows."},
    {"DIRECTORY_NAME_MISSING", "Directory name missing for File Store."},
    {"SELECT_DATASOURCE_JDBC", "Select datasource for JDBC Store."},
    {"SELECT_TARGETS_JDBC", "Select targets for JDBC Store."},
    {"ENTER_VALID_MACHINE_NAME",      "Please enter names of machine in all rows."},
    {"ENTER_SERVER_NAME",      "Please enter names of server in all rows."},
    {"ENTER_VALID_SERVER_NAME",      "Please enter valid server name."},
    {"ENTER_UNIQUE_SERVER_NAME",      "Please enter unique server names in all rows."},
    {"ENTER_LISTEN_ADDRESS",      "Please enter server listen address in all rows."},
    {"ENTER_VALID_LISTEN_ADDRESS",      "Listen Address not valid.  Valid Listen Address values include localhost, IP address, DNS name, or the phrase: All Local Addresses."},
    {"ENTER_VALID_LISTEN_ADDRESS_LENGTH", "Length of host in Listen address should be less than 255 letters."},
    {"ENTER_LISTEN_PORT",      "Please enter valid server listen port in all rows."},
    {"SELECT_INSTANCE_HOST",      "Please select a host in all rows."},
    {"ENTER_SQL_FILE_NAME",      "Please enter names of SQL files in all rows."},
    {"ENTER_FILE_LOCATION",      "Please enter file location in all rows."},
    {"DUPLICATE_FILE_NAME",      "Duplicate name found for any of scripts."},
    {"ENTER_VALID_ADMIN_SERVER_NAME",      "Please enter valid administration server name."},
    {"ENTER_VALID_ADMIN_SERVER_PORT",      "Please enter valid administration server port."},
    {"ENTER_VALID_ADMIN_SSL_PORT",      "Please enter valid SSL listen port."},
    {"ENTER_VALID_LOCAL_ADMINPORT_OVERRIDE",      "Please enter valid Local Admin Override Port."},
    {"ENTER_ADMIN_INSTANCE_HOST",      "Please select a host."},
    {"ENTER_VALID_DOMAIN_NAME",      "Please enter valid Domain Name."},
    {"ENTER_VALID_ADMIN_USER",      "Please enter valid Administration User."},
    {"PWD_CNF_PWD_MISMATCH",  "Password and confirm Password doesn't match."},
    {"INVALID_PASSWORD",  "Password contains one or more invalid characters or the value is not in proper format. "
             + "Valid passwords are 5 to 30 characters long, must begin with an alphabetic character, use only alphanumeric, underscore (_), "
             + "dollar ($) or pound (#) characters and include at least one number."},
    {"INVALID_APP_DIRECTORY",      "Please input valid application directory."},
    {"INVALID_DOMAIN_DIRECTORY",      "Please input valid domain directory."},
    {"ENTER_VALID_SOURCE_LOC",      "Please enter valid source location."},
    {"ENTER_SOURCE_LOC",      "Please enter source location in all rows."},
    {"ENTER_VALID_DEST_LOC",      "Please enter valid destination location."},
    {"ENTER_DEST_LOC",      "Please enter destination location in all rows."},
    {"ENTER_VALID_FILE_NAME",      "Please enter valid file name."},
    {"ENTER_VALID_USERNAME",      "Please enter valid user name."},
    {"ENTER_VALID_PASSWORD",      "Please enter valid password."},
    {"ENTER_VALID_LISTEN_ADDR",      "Please enter valid listen address."},
    {"ENTER_VALID_LISTEN_PORT",      "Please enter valid listen port."},
    {"ENTER_VALID_FILE_LOC",      "Please enter valid file location."},
    {"ENTER_VALID_SEC_PROVIDER_NAME",      "Please enter valid security provider name."},
    {"ENTER_VALID_PORT",      "Please enter valid port."},
    {"ENTER_VALID_FMW_HOME",      "Please enter valid Middleware Home."},
    {"ENTER_VALID_FMW_COMP_NAME",      "Please enter valid Middleware Component Name."},
    {"ENTER_VALID_WORKING_DIR",      "Please enter valid working directory."},
    {"ENTER_VALID_CREDENTIAL_WD",      "Please enter valid host credential for WebLogic Domain."},
    {"ENTER_VALID_CREDENTIAL_FMW",      "Please enter valid host credential for Middleware Home."},
    {"ENTER_VALID_PREFERRED_CREDENTIAL_TA",      "Please enter valid Preferred credential for following Target: "},
    {"ENTER_VALID_NAMED_CREDENTIAL_TA",      "Please enter valid Named credential for following Target: "},
    {"MISSING_VALID_PREFERRED_CREDENTIAL",      "Preferred Credential not set for the for following Target: "},
    {"MISSING_VALID_NAMED_CREDENTIAL",      "Name Credential not set for following Target: "},
    {"ENTER_VALID_CREDENTIAL_TA",      "Please enter valid host credential for following Target: "},
    {"ENTER_VALID_AGENT_CREDENTIAL_TA",      "Please enter valid agent credential for following Target: "},
    {"ENTER_REQUIRED_VALUE",      "Error: A value is required."},
    {"HOST_CREDENTIALS_USING_OVERRIDE_CREDENTIALS", "Host Credentials (Override Credentials)"},
    {"HOST_CREDENTIALS_USING_OVERRIDE_CREDENTIALS_SAME", "Host Credentials (Override Credentials - Same for all hosts)"},
    {"HOST_CREDENTIALS_USING_OVERRIDE_CREDENTIALS_DIFFERENT", "Host Credentials (Override Credentials - Different for each host)"},
    {"HOST_CREDENTIALS", "Host Credentials"},
    {"INVALID_HOSTS_SERVERS_MAPPING", "There are no managed servers or admin server being configured on these selected hosts. Please correct this problem and continue."},

    {"STAGING_AREA_CREDENTIALS_USING_PREFERRED_CREDENTIALS", "RCU Staging Area Credentials (Use Preferred Credentials)"},
    {"STAGING_AREA_CREDENTIALS_USING_OVERRIDE_CREDENTIALS", "RCU Staging Area Credentials (Override Credentials)"},


    {"FMWPROV_DP",                    "Middleware Provisioning"},
    
    {"FMWPROV_DP_DESC",              "Middleware Home and Domain Provisioning"},
    {"STAGING_AREA_DESC", "Staging Area is used for Schema Creation only.  Ignore Staging Area if Schema Creation step is not required."},
    {"SCH_PASSWORD",                 "Schema Password"},
    
    {"SRC_REQUIRED",                 "Please select source."},
    {"STARTUP_MODE_REQUIRED",         "Please select domain startup mode."},

    {"SELECT_RCU_PATH",              "Select RCU Component from Software Library"},
    {"RCU_PATH",                     "RCU Component Location"},
    {"RCU_NAME",                     "Name"},

    {"CHOOSE_HOST", "Select Host"},
    {"CHOOSE_TARGETS", "Select Targets"},
    {"CHOOSE_URL", "Select URL"},
    {"ENTER_VALID_JDK_LOC", "Please enter valid JDK Home Location."},
    {"SERVER_STARTUP_MODE",  "Server Startup Mode"},
    {"START_ALL_SERVERS",  "Start Administration Server and Managed Servers"},
    {"START_ADMIN_SERVER", "Start Administration Server"},
    {"START_NO_SERVER",    "Do not start Administration Server nor Managed Servers"},
    {"PAGE_DESC_SERVER_STARTUP", "Specify the WebLogic Server startup mode.  The mode selected dictates which WebLogic Servers in the domain will be started at the end of the deployment procedure.  Regardless of the selection, the node manager(s), if any, will always be started."},
    {"SERVER_STARTUP_MODE_REQUIRED", "Please select server startup mode."},
    {"USE_DIFFERENT_PORT_FOR_SSL", "Please make sure Listen Port and SSL Listen Port have different values."},
    {"USE_DIFFERENT_PORT_FOR_LOCALOVERRIDE", "Please make sure Listen Port and Local Administration Port Override have different values."},
    {"USE_DIFFERENT_PORT_FOR_LOCALOVERRIDE_SSL", "Please make sure SSL Listen Port and Local Administration Port Override have different values."},
    {"USE_DIFFERENT_PORT_FROM_MACHINES", "Please make sure Listen Port For Servers have different values than that of Machines."},
    {"USE_DIFFERENT_SSLPORT_FROM_MACHINES", "Please make sure SSL Listen Port For Servers have different values than that of Machines."},

    {"PRIVILEGE_TYPE", "Privilege Type"},
    {"NONE", "None"},
    {"NORMAL", "Normal"},
    {"SUDO", "Sudo"},
    {"RUN_AS", "Run As"},
    {"POWER_BROKER", "Power Broker"},
    {"PROFILE", "Profile"},


    {"WORKING_DIRECTORY_DESC", "Provide the absolute path to a directory on the specified host where files can be temporarily stored while creating this component."},
    {"TIP_ON_SUDO_PB",  "When overriding preferred credentials, enter a user who is the owner of the Middleware Home or can become the Middleware Home owner using a privilege delegation provider like sudo and PowerBroker. Select the relevant sudo or PowerBroker option while providing such a user."},
    {"TIP_ON_JDK_LOC", "Provide the absolute path of the JDK directory to be used on the destination hosts.  This path must be accessible on all destination hosts."},
    {"TIP_ON_AGENT_CREDS", "Specify operating system credentials for the owner of the Middleware Home on the destination hosts."},
    {"TIP_ON_LISTEN_ADDRESS", "Use phrase 'All Local Addresses' to support communication on all network interface addresses."},
    {"TIP_ON_INSTANCE_HOST", "Select the host that the Machine would listen on"},
    {"TIP_ON_SERVER_STARTUP", "These options allow you to manipulate startup behaviour of only the Administration and Managed Servers during the provisioning procedure. Regardless of the selection, the node manager(s), if required, will always be started."},

    {"AGENT_CREDS_SPECIFIED", "Agent credentials specified"},

    {"INVALID_PERSISTANCE_STORE_MAP", "New JMS server is not targeted to the same target as its persistent store."},
    {"USE_DIFFERENT_PORT_FOR_SAME_HOST", "Please enter different Listen Port for each server targeted to the same host."},
    {"USE_DIFFERENT_LOCALPORTOVERRIDEPORT_FOR_SAME_HOST", "Please enter different Local Administration Port Override for servers on same host."},
    {"USE_DIFFERENT_PORT_AND_OVERRIDEPORT_FOR_SAME_HOST", "Please enter different Listen Ports and Local Administration Port Override for servers on same host."},
    {"USE_DIFFERENT_OVERRIDEPORT_AND_SSLPORT_FOR_SAME_HOST", "Please enter different SSL Listen Ports and Local Administration Port Override for servers on same host."},
    {"USE_DIFFERENT_LOCALPORTOVERRIDE_FROM_MACHINES", "Please make sure Local Administration Port Override For Servers have different values than that of Node Managers."},
    {"USE_DIFFERENT_SSLPORT_FOR_SAME_HOST", "Please enter different SSL Listen Ports for a same host."},
    {"USE_DIFFERENT_PORT_AND_SSLPORT_FOR_SAME_HOST", "Please enter different Ports and SSL Listen Ports  for each server targeted a same host."},
    {"USE_DIFFERENT_PORT_FROM_ADMIN", "Please use different Listen Ports from the Administration Server."},
    {"USE_DIFFERENT_SSLPORT_FROM_ADMIN", "Please use different SSL Listen Ports from the Administration Server."},
    {"USE_DIFFERENT_PORT_FROM_MGMT", "Please use different Listen Ports from the Managed Servers."},
    {"USE_DIFFERENT_SSLPORT_FROM_MGMT", "Please use different SSL Listen Ports from the Managed Servers."},
    {"JDBC_DATA_SOURCE", "JDBC Data Source"},

    {"PASSWORD_MISMATCH", "Please make sure passwords match for each schema respectively."},

    {"SOURCE_HOST", "Source Host"},
    {"DEST_HOST", "Destination Host"},
    {"NO_DEST_HOST", "Not selected"},
    {"NON_UNIQUE_HOST", "Please make sure selected hosts are unique."},

    {"DOMAIN_IMAGE_COMPONENT_NAME", "Domain Image Component Name"},
    {"HOME_IMAGE_COMPONENT_NAME", "Home Image Component Name"},
    {"ENTER_VALID_DOMAIN_IMG_NAME",      "Please enter valid Domain Image Name."},
    {"ENTER_VALID_FMW_IMG_NAME",      "Please enter valid Home Image Name."},

    {"USE_SHARED_LOCATION", "Use a Shared Location"},

    {"NA", "N/A"},

    // -------------------------------------------------------------------
    //  fmw provisioning dashboard labels go here
    // -------------------------------------------------------------------
    //
    {"FMW_SYSTEM_PROFILE",           "Middleware Provisioning Profiles"},
    {"FMW_PROVISIONING_DEPLOYMENT_PROCEDURES", "Middleware Provisioning Deployment Procedures"},

    {"GETTING_STARTED", "Getting Started"},
    {"CURRENT_STATUS", "Current Status"},

    {"FMW_PROCEDURES",                "Middleware Provisioning"},
    {"PROFILE_NAME", "Profile Name"},
    {"VERSION", "Version"},
    {"NOTES", "Notes"},
    {"PROCEDURE_NAME", "Procedure Name"},
    {"LAST_USED", "Last Used"},
    {"OWNER", "Owner"},
    {"PACK_LICENSES", "Pack Licenses"},
    {"SOFTWARE_LIBRARY_SETUP", "Software Library Setup"},
    {"PATCH_DOWNLOADED", "Patch Downloaded"},
    {"DEPLOYMENT_IN_PROGRESS", "Deployment in Progress"},
    {"VERIFIED", "Verified"},
    {"DONE", "Done"},
    {"NOT_DONE", "Not Done"},
    {"RECHECK", "Recheck"},
    {"DOWNLOAD_PROFILE", "Download Profile..."},
    {"DELETE", "Delete"},
    {"CREATE", "Create..."},
    {"CREATE_LIKE", "Create Like..."},
    {"LAUNCH", "Launch"},
    {"STR_SECURITY_STORE",           "Security Store"},
    {"STR_SECURITY_PROVIDERS",           "Security Providers"},
    {"WEBLOGIC_SERVER",               "WebLogic Server"},
    {"ORACLE_HOMES",                  "Oracle Home(s)"},
    {"LOCATIONS",                     "Location"},
    {"CONFIGURE_DOMAIN",              "Domain Configuration"},
    {"CUSTOM_PROPS",                  "Custom Properties"},
    {"SCHEDULE_DEPLOYMENT",           "Schedule"},
    {"REVIEW",                        "Review"},

    {"CREATE_NEW_MWH",  "Create a new Middleware Home"},
    {"USE_EXISTING_MWH", "Use an existing Middleware Home"},

    {"TIP_ON_DOMAIN_SELECTOR",  "The list of WebLogic Domains to select from is automatically filtered and displays only those domains which support the cloning operation."},

    {"SUBTYPE", "Subtype"},
    {"HOME_CLONE", "Oracle Middleware Home Gold Image"},

    {"UNABLE_TO_SUBMIT_DP", "Unable to submit deployment procedure. Some of the input parameters are invalid."},
    {"UNABLE_TO_SUBMIT_DP_NO_MS",  "Unable to submit deployment procedure. Some of the input parameters are invalid. For example the domain might be missing a managed server. Please check the logs for more details."},
    {"SUBMIT_ERROR",  "Submit error"},

    // -------------------------------------------------------------------
    //  Right panel links go here
    // -------------------------------------------------------------------
    //
    {"SETUP",                          "Setup"},
    {"NOTIFICATIONS",                  "Notifications"},
    {"ROLES",                          "Roles"},
    {"RELATED_LINKS",                  "Related Links"},

    {"INCIDENT_MANAGER",                      "Incident Manager"},
    {"KEY_CONCEPTS",                   "Key Concepts"},
    {"DESIGNER_VS_OPERATOR",           "Designer vs Operator"},
    {"PROVISIONING_PROFILES",          "Provisioning Profiles"},
    {"DATABASE_GOLD_IMAGES",           "Database Gold Images"},
    {"VARIABLE_LOCKDOWN",              "Variable Lockdown"},
    {"PROCEDURE_PRIVILEGES",           "Procedures Privileges"},
    {"NEW_FEATURES",                   "New Features"},
    {"MW_PROVISIONING_PROFILES",       "Middleware Provisioning Profiles"},
    {"WS_BASED_APIS",                  "Web Services Based APIs"},
    {"SIMPLIFIED_EMCLI_VERBS",         "Simplified EMCLI Verbs"},
    {"COMMON_TASKS",                   "Common Tasks"},
    {"SETUP_SW_LIBRARY",               "Setup Software Library"},
    {"SETUP_MOS",                      "Setup MOS"},
    {"STATUS",                         "Status"},
    {"TRACK_PROCEDURE_ACTIVITY",       "Track Procedure Activity"},
    {"ENABLE_STATUS_EVENTS",           "Enable Status Events"},
    {"SETUP_NOTIF_W_RULES",            "Setup Notifications with Rules"},
    {"CHANGE_USER_PRIVILEGES",         "Change User Privileges"},
    {"EXEC_PROCEDURES_VIA_EMCLI",      "Execute Procedures via EMCLI"},
    {"SAVE_PROCEDURES_W_VAR_LOCKDOWN", "Save Procedures with Variable Lockdown"},
    {"CREATE_PROVISIONING_PROFILE",        "Create Provisioning Profile"},

    {"DEPLOY_LINK",                    "Deploy Application Server v10.1.x"},
    {"NOTE_LINK",                      "Note 737939.1"},
    {"SELF_UPDATE_LINK",               "Self Update"},
    {"LINK_TO_PROCEDURE_ACTIVITY",     "Procedure Activity"},


    {"BTN_ADD_HOSTS",                 "Add Hosts"},
    {"BTN_DELETE_HOSTS",              "Delete Hosts"},

    {"WEBLOGIC_DOMAIN",               "WebLogic Domain"},
    {"FUSION_MW_HOME",                "Middleware Home"},

    {"NO_DOMAIN_SELECTED", "No WebLogic Domain selected"},
    {"NO_HOME_SELECTED", "No Middleware Home selected"},
    {"NO_PROFILE_SELECTED", "No WebLogic Domain Provisioning Profile selected"},
    {"NO_CLONE_SELECTED", "No Oracle Middleware Home Gold Image selected"},

    {"PREREQ_ONLY_DP",  "Pause the procedure after the necessary prerequisite checks have been completed"},

    {"FMW_DOMAIN_DIRS_SAME",  "Domain directory and Middleware Home directory cannot be the same."},

    {"MISSING_ADMIN_PORT",  "Enter a value for the Administration port"},

    {"INSUFFICIENT_PRIVILEGES",  "You do not have sufficient privileges to execute the required scripts in the source Middleware Home.  Enter a user that has the necessary privileges or a user that has the necessary super user privileges."},

    {"AGENT_COMM_FAILURE",  "Failed to communicate with the agent."},
    {"COMP_OPERATION_FAILURE",  "Failed to execute component operation."},
    {"REMOTE_OP_IO_FAILURE",  "Failed to execute remote operation failed due to I/O Error."},
    {"REMOTE_OP_UNKOWN_FAILURE",  "Failed to execute remote operation failed due to unexpected Error."},
    {"DEPLOYMENT_PROC_MGR", "Deployment Procedure Manager"},

    {"PROFILE_TABLE_EMPTY", "No profile available. To create new profile, use \"Create...\" option."},
    {"PROFILE_TABLE_SUMMARY", "The available Profiles that can be used for Provisioning"},

    {"DELETE_PROC", "Delete Procedure: "},
    {"CONFIRMATION_DELETE", "Confirmation"},
    {"QUESTION_MARK", "?"},

    {"ERROR_DELETE", "Error when deleting a procedure."},

    {"DESIGNER_ROLE", "Designer"},
    {"OPERATOR_ROLE", "Operator"},
    {"NO_ROLE", "Not Available"},
    {"NO_ROLE_DESC", "Require either provisioning designer or provisioning operator role to perform any provisioning activity. Request your system administrator to grant the roles. \nTo learn more about the roles, refer to Designer vs Operator in the Getting Started section below."},
    {"ROLE", "Role"},

    {"DOMAIN_PROVISION", "Provision from WebLogic Domain"},
    {"HOME_PROVISION", "Provision from Middleware Home"},
    {"PROFILE_PROVISION", "Provision from WebLogic Domain Provisioning Profile"},
    {"CLONE_PROVISION", "Provision from Oracle Middleware Home Gold Image"},

    {"PROFILE_FROM_SOFTWARE_LIBRARY", "Profile from Software Library"},
    {"CLONE_FROM_SOFTWARE_LIBRARY", "Home Gold Image from Software Library"},

    {"USE_AUTO_PORTS", "Use auto ports"},

    {"MENU_LIFE_CYCLE_OPERATIONS", "Provisioning"},

    {"PROVISION_DOMAIN", "Clone WebLogic Domain "},
    {"PROVISION_MWH", "Clone Middleware Home"},
    {"CREATE_PROFILE", "Create WebLogic Domain Provisioning Profile"},
    {"CREATE_CLONE", "Create Oracle Middleware Home Gold Image"},

    {"SCALEOUT_BI",  "Scale Up/Scale Out..."},
    {"SCALE_UP",  "Scale Up/Scale Out WebLogic Domain" },

    {"JOB_ACTIVITY", "Procedure Activity"},

    {"INVALID_JDBC_CONNECTION", "Cannot connect to the database. Make sure the database is up and running or enter the URL for another database."},
    {"INVALID_JDBC_CREDENTIAL", "Cannot connect to the database. Enter a valid user name and/or password."},
    {"JDBC_USER_ACCOUNT_LOCKED", "Cannot connect to the database. The user account is locked. Retry after unlocking the account."},
    {"JDBC_CONNECTION_WARN",  "\nCannot connect to the database as specified in Domain Configuration::JDBC Data Sources page, make sure the database is accessible during the actual execution of this deployment procedure"},

    {"INVALID_WLS_DOMAIN_PASSWORD",  "Password contains one or more invalid characters or the value is not in proper format."
    +" Valid passwords are at least 8 characters long, must begin with an alphabetic character, use only alphanumeric, underscore (_),"
    +" dollar ($) or pound (#) characters and include at least one number."},

    {"EMPTY_LABEL", ""},

    {"NEW_NAMED_CREDS_NAME_USED", "Provide a different New Credential Name as this is already used"},
    {"MOS_CRED", "My Oracle Support Credentials"},

    {"DEPLOY", "Provision"},

    {"TIP_SHARED_HOME","Only nfs mount points are supported"},
    {"TIP_EXISTING_HOME", "Ensure that the contents of the existing Middleware Home at destination is identical to that of source with regards to the underlying product versions and names of all directories, including Oracle Homes"},

    {"EDIT_PROC_DEF", "Edit Procedure Definition"},
    {"EDIT_PERMISSIONS", "Edit Permission"},

    {"PROC_INSTANCE_HDR", "Deployment Instance Details"},
    {"PROC_INSTANCE_LBL", "Deployment Instance"},
    {"PROC_INSTANCE_DESC", "Specify a name for deployment instance. Allowed characters are a-z,A-Z,0-9,_,-, ,:,/"},
    {"PROC_INSTANCE_REQ", "Deployment instance name cannot be empty."},
    {"PROC_INSTANCE_REGEX_ERR", "Deployment instance name contains invalid characters."},
    {"PROC_INSTANCE_LEN_ERR", "Deployment instance name length exceeds 64 char."},

    {"SCHEDULE_HDR", "Schedule"},
    {"PAF_NOTIFICATION_HDR", "Notification"},
    {"PREREQ_ONLY_HDR", "Analyze mode"},

    {"CDP_TIP_TEXT", "Some user input is prefilled"},
    {"MANDATORY_AST", "*"},

    {"OPERATORS", "Operators"},

    {"CREATE_GRANT_OP", "Create/Grant"},
    {"CREDENTIALS", "Credentials"},
    {"CHECK", "Check"},
    {"TARGET_HOST_SETUP", "Target Host Setup"},
    {"ADD_HOST", "Add Host"},
    {"LOGGED_IN_AS", "Logged in as"},
    {"PRIVILEGE_DELEGATION", "Privilege Delegation"},


    {"INVALID_PROFILE_ERROR", "Invalid Profile"},
    {"UNABLE_TO_SELECT_PROFILE", "This profile is not in a proper state. Either the middleware home or domain component creation failed. Please check the job associated with this profile that inserted the archives into the components and rectify the failure or select another profile"},
    {"INVALID_OLD_CREATE_LIKE_ERROR", "Launching this Deployment Procedure is not supported"},
    {"INVALID_OLD_CREATE_LIKE_DETAILS", "Launching this procedure that has been customized in an earlier release is not supported. Contact your designer administrator and request that a new customized procedure be created."},
    {"PROFILES", "Profiles and Installation Media"},
    {"DEPLOYMENT_PROCEDURES", "Deployment Procedures"},
    {"NO", "No"},
    {"WORK_FMW_FAILURE", "Work directory must not contain middleware home directory"},
    {"WORK_DOMAIN_FAILURE", "Work Directory must not contain domain home directory"},
    {"NEW_DOMAIN_PARAM_VALIDATION_ERR", "The parameters provided for new domain discovery are invalid. Following could be the reasons along with suggested measures: \n1. The farm identifier provided is already in use by some domain. Go to the Domain Properties page and change the Farm identifier. \n2. A domain with the provided Administration Server host:port combination is already registered. Go to the Servers page and change either the host or port or both for the Administration Server in the table on top."},
    {"COMP_INCOMPLETE", "This profile/gold image is not in a proper state. Either the middleware home or domain component creation failed. Please check the job associated with this profile that inserted the archives into the components and rectify the failure or select another profile"},
    {"COMP_STATUS", "Status"},
    {"COMP_NAME", "Component Name"},
    {"COMP_LOCATION", "Component Location"},
    {"COMP_MW_LOCATION", "Middleware Home"},
    {"COMP_DOMAIN_LOCATION", "Domain Home"},
    {"COMP_DOMAIN_TYPE", "Domain Type"},
    {"COMP_WLS_LOCATION", "WebLogic Server Home"},
    {"COMP_PLATFORM", "Platform"},
    {"COMP_OS", "Operating System"},
    {"COMP_IS_PLAIN", "Is Plain Domain/Middleware"},
    {"COMP_MWH_SIZE", "Middleware Size"},
    {"COMP_DOMAIN_SIZE", "Domain Size"},
    {"COMP_JDK_LOCATION", "JDK Location"},
    {"COMP_IS_JDK_EXTERNAL", "Is JDK External"},



    {"ENTER_CLUSTER_NAME",      "Please enter names of cluster in all rows."},
    {"ENTER_VALID_CLUSTER_ADDRESS",      "Cluster Address not valid. Cluster address can be one of the following: "
                                       + "comma separated list of IP addresses or DNS names and ports (for example: dns_name:port, dns_name:port); "
                                       + "DNS name that maps to multiple IP addresses, or localhost, DNS name, or IP address if the listen address of "
                                       + "all Managed Servers is listening to the same address with unique port numbers. Length of host-name in cluster address should be less than 255 letters."},
    {"ENTER_VALID_CLUSTER_ADDRESS_LENGTH", "Length of host in Cluster address should be less than 255 letters."},
    {"ENTER_VALID_MULTICAST_ADDRESS_LENGTH", "Length of host in Multicast address should be less than 255 letters."},
    {"ENTER_VALID_MULTICAST_ADDRESS", "Multicast address not valid. Multicast address can be one of the following: "
                                       + "dns_name:port, or IP address:port. Length of host-name in multicast address should be less than 255 letters."},
    {"ENTER_VALID_CLUSTER_NAME",      "Please enter valid Cluster Name."},
    {"ENTER_CLUSTER_ADDRESS",      "Please enter cluster address in all rows."},
    {"DUPLICATE_CLUSTER_NAME",            "Duplicate name found for any of clusters."},
    {"UNICAST_CHANNEL_MISSING_CLUSTER",            "Unicast channel missing for unicast cluster."},
    {"MULTICAST_ADDRESS_MISSING_CLUSTER",            "Multicast Address or Multicast port number missing for multicast cluster."},
    {"MULTICAST_PORT_INVALID_CLUSTER",            "Multicast port for one or more clusters in invalid or empty. Please enter a valid Multicast port number for the cluster(s)."},
    {"DEPLOYMENT_EMPTY_SRC_LOC",            "Please enter source location in all rows."},
    {"ADD_AT_LEAST_DEST_HOST",            "Please add at least one destination host."},
    {"ENTER_NAME_IN_ALL_ROWS", "Please enter names in all rows."},
    {"ENTER_UNIQUE_NAME_IN_ALL_ROWS", "Please enter unique names in all rows."},
    {"ENTER_HOST_IN_ALL_ROWS", "Please enter hosts in all rows."},
    {"ENTER_URL_IN_ALL_ROWS", "Please enter URLs in all rows."},
    {"ENTER_VALID_DATASOURCE_NAME", "Please enter valid Datasource Name."},
    {"SELECT_VALID_DRIVER", "Please select appropriate Driver in all rows."},
    {"ENTER_STORENAME", "Please enter names of store in all rows."},
    {"ENTER_VALID_STORENAME", "Please enter valid Store Name."},
    {"ENTER_UNIQUE_PSTORE_NAME", "Please enter unique persistence stores names in all rows."},
    {"ENTER_JMS_STORE_NAMES", "Please enter names of JMS servers in all rows."},
    {"ENTER_VALID_JMS_STORE_NAMES", "Please enter valid JMS server Name."},
    {"ENTER_UNIQUE_JMS_STORE_NAMES", "Please enter unique JMS server names in all rows."},
    {"DIRECTORY_NAME_MISSING", "Directory name missing for File Store."},
    {"SELECT_DATASOURCE_JDBC", "Select datasource for JDBC Store."},
    {"SELECT_TARGETS_JDBC", "Select targets for JDBC Store."},
    {"ENTER_VALID_MACHINE_NAME",      "Please enter names of machine in all rows."},
    {"ENTER_SERVER_NAME",      "Please enter names of server in all rows."},
    {"ENTER_VALID_SERVER_NAME",      "Please enter valid server name."},
    {"ENTER_UNIQUE_SERVER_NAME",      "Please enter unique server names in all rows."},
    {"ENTER_LISTEN_ADDRESS",      "Please enter server listen address in all rows."},
    {"ENTER_VALID_LISTEN_ADDRESS",      "Listen Address not valid.  Valid Listen Address values include localhost, IP address, DNS name, or the phrase: All Local Addresses."},
    {"ENTER_VALID_LISTEN_ADDRESS_LENGTH", "Length of host in Listen address should be less than 255 letters."},
    {"ENTER_LISTEN_PORT",      "Please enter valid server listen port in all rows."},
    {"SELECT_INSTANCE_HOST",      "Please select a host in all rows."},
    {"ENTER_SQL_FILE_NAME",      "Please enter names of SQL files in all rows."},
    {"ENTER_FILE_LOCATION",      "Please enter file location in all rows."},
    {"DUPLICATE_FILE_NAME",      "Duplicate name found for any of scripts."},
    {"ENTER_VALID_ADMIN_SERVER_NAME",      "Please enter valid administration server name."},
    {"ENTER_VALID_ADMIN_SERVER_PORT",      "Please enter valid administration server port."},
    {"ENTER_VALID_ADMIN_SSL_PORT",      "Please enter valid SSL listen port."},
    {"ENTER_ADMIN_INSTANCE_HOST",      "Please select a host."},
    {"ENTER_VALID_DOMAIN_NAME",      "Please enter valid Domain Name."},
    {"ENTER_VALID_ADMIN_USER",      "Please enter valid Administration User."},
    {"PWD_CNF_PWD_MISMATCH",  "Password and confirm Password doesn't match."},
    {"INVALID_PASSWORD",  "Password contains one or more invalid characters or the value is not in proper format. "
             + "Valid passwords are 5 to 30 characters long, must begin with an alphabetic character, use only alphanumeric, underscore (_), "
             + "dollar ($) or pound (#) characters and include at least one number."},
    {"INVALID_DOMAIN_DIRECTORY",      "Please input valid domain directory."},
    {"ENTER_VALID_SOURCE_LOC",      "Please enter valid source location."},
    {"ENTER_SOURCE_LOC",      "Please enter source location in all rows."},
    {"ENTER_VALID_DEST_LOC",      "Please enter valid destination location."},
    {"ENTER_DEST_LOC",      "Please enter destination location in all rows."},
    {"ENTER_VALID_FILE_NAME",      "Please enter valid file name."},
    {"ENTER_VALID_USERNAME",      "Please enter valid user name."},
    {"ENTER_VALID_PASSWORD",      "Please enter valid password."},
    {"ENTER_VALID_LISTEN_ADDR",      "Please enter valid listen address."},
    {"ENTER_VALID_LISTEN_PORT",      "Please enter valid listen port."},
    {"ENTER_VALID_FILE_LOC",      "Please enter valid file location."},
    {"ENTER_VALID_SEC_PROVIDER_NAME",      "Please enter valid security provider name."},
    {"ENTER_VALID_PORT",      "Please enter valid port."},
    {"ENTER_VALID_FMW_HOME",      "Please enter valid Middleware Home."},
    {"ENTER_VALID_FMW_COMP_NAME",      "Please enter valid Middleware Component Name."},
    {"ENTER_VALID_WORKING_DIR",      "Please enter valid working directory."},
    {"ENTER_VALID_CREDENTIAL_WD",      "Please enter valid host credential for WebLogic Domain."},
    {"ENTER_VALID_CREDENTIAL_FMW",      "Please enter valid host credential for Middleware Home."},
    {"ENTER_VALID_PREFERRED_CREDENTIAL_TA",      "Please enter valid Preferred credential for following Target: "},
    {"ENTER_VALID_NAMED_CREDENTIAL_TA",      "Please enter valid Named credential for following Target: "},
    {"MISSING_VALID_PREFERRED_CREDENTIAL",      "Preferred Credential not set for the for following Target: "},
    {"MISSING_VALID_NAMED_CREDENTIAL",      "Name Credential not set for following Target: "},
    {"ENTER_VALID_CREDENTIAL_TA",      "Please enter valid host credential for following Target: "},
    {"ENTER_VALID_AGENT_CREDENTIAL_TA",      "Please enter valid agent credential for following Target: "},
    {"ENTER_REQUIRED_VALUE",      "Error: A value is required."},
    {"HOST_CREDENTIALS_USING_OVERRIDE_CREDENTIALS", "Host Credentials (Override Credentials)"},
    {"HOST_CREDENTIALS_USING_OVERRIDE_CREDENTIALS_SAME", "Host Credentials (Override Credentials - Same for all hosts)"},
    {"HOST_CREDENTIALS_USING_OVERRIDE_CREDENTIALS_DIFFERENT", "Host Credentials (Override Credentials - Different for each host)"},
    {"HOST_CREDENTIALS", "Host Credentials"},
    {"INVALID_HOSTS_SERVERS_MAPPING", "There are no managed servers or admin server being configured on these selected hosts. Please correct this problem and continue."},

    {"STAGING_AREA_CREDENTIALS_USING_PREFERRED_CREDENTIALS", "RCU Staging Area Credentials (Use Preferred Credentials)"},
    {"STAGING_AREA_CREDENTIALS_USING_OVERRIDE_CREDENTIALS", "RCU Staging Area Credentials (Override Credentials)"},


    {"FMWPROV_DP",                    "Middleware Provisioning"},
    {"FMWPROV_DP_DESC",              "Middleware Home and Domain Provisioning"},
    {"STAGING_AREA_DESC", "Staging Area is used for Schema Creation only.  Ignore Staging Area if Schema Creation step is not required."},
    {"SCH_PASSWORD",                 "Schema Password"},
    {"SRC_REQUIRED",                 "Please select source."},
    {"STARTUP_MODE_REQUIRED",         "Please select domain startup mode."},
    {"SELECT_RCU_PATH",              "Select RCU Component from Software Library"},
    {"RCU_PATH",                     "RCU Component Location"},
    {"RCU_NAME",                     "Name"},
    {"CHOOSE_HOST", "Select Host"},
    {"CHOOSE_TARGETS", "Select Targets"},
    {"CHOOSE_URL", "Select URL"},
    {"ENTER_VALID_JDK_LOC", "Please enter valid JDK Home Location."},
    {"SERVER_STARTUP_MODE",  "Server Startup Mode"},
    {"START_ALL_SERVERS",  "Start Administration Server and Managed Servers"},
    {"START_ADMIN_SERVER", "Start Administration Server"},
    {"START_NO_SERVER",    "Do not start Administration Server nor Managed Servers"},
    {"PAGE_DESC_SERVER_STARTUP", "Specify the WebLogic Server startup mode.  The mode selected dictates which WebLogic Servers in the domain will be started at the end of the deployment procedure.  Regardless of the selection, the node manager(s), if any, will always be started."},
    {"SERVER_STARTUP_MODE_REQUIRED", "Please select server startup mode."},
    {"USE_DIFFERENT_PORT_FOR_SSL", "Please make sure Listen Port and SSL Listen Port have different values."},
    {"USE_DIFFERENT_PORT_FROM_MACHINES", "Please make sure Listen Port For Servers have different values than that of Machines."},
    {"USE_DIFFERENT_SSLPORT_FROM_MACHINES", "Please make sure SSL Listen Port For Servers have different values than that of Machines."},

    {"PRIVILEGE_TYPE", "Privilege Type"},
    {"NONE", "None"},
    {"NORMAL", "Normal"},
    {"SUDO", "Sudo"},
    {"RUN_AS", "Run As"},
    {"POWER_BROKER", "Power Broker"},
    {"PROFILE", "Profile"},


    {"WORKING_DIRECTORY_DESC", "Provide the absolute path to a directory on the specified host where files can be temporarily stored while creating this component."},
    {"TIP_ON_SUDO_PB",  "When overriding preferred credentials, enter a user who is the owner of the Middleware Home or can become the Middleware Home owner using a privilege delegation provider like sudo and PowerBroker. Select the relevant sudo or PowerBroker option while providing such a user."},
    {"TIP_ON_JDK_LOC", "Provide the absolute path of the JDK directory to be used on the destination hosts.  This path must be accessible on all destination hosts."},
    {"TIP_ON_AGENT_CREDS", "Specify operating system credentials for the owner of the Middleware Home on the destination hosts."},
    {"TIP_ON_LISTEN_ADDRESS", "Use phrase 'All Local Addresses' to support communication on all network interface addresses."},
    {"TIP_ON_SERVER_STARTUP", "These options allow you to manipulate startup behaviour of only the Administration and Managed Servers during the provisioning procedure. Regardless of the selection, the node manager(s), if required, will always be started."},

    {"AGENT_CREDS_SPECIFIED", "Agent credentials specified"},

    {"INVALID_PERSISTANCE_STORE_MAP", "New JMS server is not targeted to the same target as its persistent store."},
    {"USE_DIFFERENT_PORT_FOR_SAME_HOST", "Please enter different Listen Ports for a same host."},
    {"USE_DIFFERENT_SSLPORT_FOR_SAME_HOST", "Please enter different SSL Listen Ports for a same host."},
    {"USE_DIFFERENT_PORT_AND_SSLPORT_FOR_SAME_HOST", "Please enter different Ports and SSL Listen Ports  for a same host."},
    {"USE_DIFFERENT_PORT_FROM_ADMIN", "Please use different Listen Ports from the Administration Server."},
    {"USE_DIFFERENT_SSLPORT_FROM_ADMIN", "Please use different SSL Listen Ports from the Administration Server."},
    {"USE_DIFFERENT_PORT_FROM_MGMT", "Please use different Listen Ports from the Managed Servers."},
    {"USE_DIFFERENT_SSLPORT_FROM_MGMT", "Please use different SSL Listen Ports from the Managed Servers."},
    {"JDBC_DATA_SOURCE", "JDBC Data Source"},

    {"PASSWORD_MISMATCH", "Please make sure passwords match for each schema respectively."},

    {"SOURCE_HOST", "Source Host"},
    {"DEST_HOST", "Destination Host"},
    {"NO_DEST_HOST", "Not selected"},
    {"NON_UNIQUE_HOST", "Please make sure selected hosts are unique."},
    {"DOMAIN_IMAGE_COMPONENT_NAME", "Domain Image Component Name"},
    {"HOME_IMAGE_COMPONENT_NAME", "Home Image Component Name"},
    {"ENTER_VALID_DOMAIN_IMG_NAME",      "Please enter valid Domain Image Name."},
    {"ENTER_VALID_FMW_IMG_NAME",      "Please enter valid Home Image Name."},

    {"USE_SHARED_LOCATION", "Use a Shared Location"},

    {"NA", "N/A"},


    // -------------------------------------------------------------------
    //  fmw provisioning dashboard labels go here
    // -------------------------------------------------------------------
    //
    {"FMW_SYSTEM_PROFILE",           "Middleware Provisioning Profiles"},
    {"FMW_PROVISIONING_DEPLOYMENT_PROCEDURES", "Middleware Provisioning Deployment Procedures"},

    {"GETTING_STARTED", "Getting Started"},
    {"CURRENT_STATUS", "Current Status"},

    {"FMW_PROCEDURES",                "Middleware Provisioning"},
    {"PROFILE_NAME", "Profile Name"},
    {"VERSION", "Version"},
    {"NOTES", "Notes"},
    {"PROCEDURE_NAME", "Procedure Name"},
    {"LAST_USED", "Last Used"},
    {"OWNER", "Owner"},
    {"PACK_LICENSES", "Pack Licenses"},
    {"SOFTWARE_LIBRARY_SETUP", "Software Library Setup"},
    {"PATCH_DOWNLOADED", "Patch Downloaded"},
    {"DEPLOYMENT_IN_PROGRESS", "Deployment in Progress"},
    {"VERIFIED", "Verified"},
    {"DONE", "Done"},
    {"NOT_DONE", "Not Done"},
    {"RECHECK", "Recheck"},
    {"DOWNLOAD_PROFILE", "Download Profile..."},
    {"DELETE", "Delete"},
    {"CREATE", "Create..."},
    {"CREATE_LIKE", "Create Like..."},
    {"LAUNCH", "Launch"},
    {"STR_SECURITY_STORE",           "Security Store"},
    {"STR_SECURITY_PROVIDERS",           "Security Providers"},
    {"WEBLOGIC_SERVER",               "WebLogic Server 10.3"},
    {"ORACLE_HOMES",                  "Oracle Home(s)"},
    {"LOCATIONS",                     "Location"},
    {"CONFIGURE_DOMAIN",              "Domain Configuration"},
    {"SCHEDULE_DEPLOYMENT",           "Schedule"},
    {"REVIEW",                        "Review"},

    {"CREATE_NEW_MWH",  "Create a new Middleware Home"},
    {"USE_EXISTING_MWH", "Use an existing Middleware Home"},

    {"TIP_ON_DOMAIN_SELECTOR",  "The list of WebLogic Domains to select from is automatically filtered and displays only those domains which support the cloning operation."},

    {"SUBTYPE", "Subtype"},
    {"HOME_CLONE", "Oracle Middleware Home Gold Image"},

    {"UNABLE_TO_SUBMIT_DP", "Unable to submit deployment procedure. Some of the input parameters are invalid."},
    {"UNABLE_TO_SUBMIT_DP_NO_MS",  "Unable to submit deployment procedure. Some of the input parameters are invalid. For example the domain might be missing a managed server. Please check the logs for more details."},
    {"SUBMIT_ERROR",  "Submit error"},


    {"DELETE_FAILED_SHORT_ERROR", "Failed while attempting to delete the selected procedure"},
    {"DELETE_FAILED_DETAILED_ERROR", "Failed to delete the selected Deployment Procedure due to a problem with the Repository Database."},
    {"MISSING_GUID_IN_COLLECTION_REF_ERROR", "Failed to delete the selected Deployment Procedure due to a problem with the Repository Database."},

    // -------------------------------------------------------------------
    //  Right panel links go here
    // -------------------------------------------------------------------
    //
    {"SETUP",                          "Setup"},
    {"NOTIFICATIONS",                  "Notifications"},
    {"ROLES",                          "Roles"},
    {"RELATED_LINKS",                  "Related Links"},

    {"INCIDENT_MANAGER",                      "Incident Manager"},
    {"KEY_CONCEPTS",                   "Key Concepts"},
    {"DESIGNER_VS_OPERATOR",           "Designer vs Operator"},
    {"PROVISIONING_PROFILES",          "Provisioning Profiles"},
    {"DATABASE_GOLD_IMAGES",           "Database Gold Images"},
    {"MW_HOME_GOLD_IMAGE",             "Middleware Home Gold Image"},
    {"VARIABLE_LOCKDOWN",              "Variable Lockdown"},
    {"PROCEDURE_PRIVILEGES",           "Procedures Privileges"},
    {"NEW_FEATURES",                   "New Features"},
    {"MW_PROVISIONING_PROFILES",       "Middleware Provisioning Profiles"},
    {"WS_BASED_APIS",                  "Web Services Based APIs"},
    {"SIMPLIFIED_EMCLI_VERBS",         "Simplified EMCLI Verbs"},
    {"COMMON_TASKS",                   "Common Tasks"},
    {"SETUP_SW_LIBRARY",               "Setup Software Library"},
    {"SETUP_MOS",                      "Setup MOS"},
    {"STATUS",                         "Status"},
    {"TRACK_PROCEDURE_ACTIVITY",       "Track Procedure Activity"},
    {"ENABLE_STATUS_EVENTS",           "Enable Status Events"},
    {"SETUP_NOTIF_W_RULES",            "Setup Notifications with Rules"},
    {"CHANGE_USER_PRIVILEGES",         "Change User Privileges"},
    {"EXEC_PROCEDURES_VIA_EMCLI",      "Execute Procedures via EMCLI"},

    {"UPLOAD_MWH_BINARY", "Include the binaries from the Middleware Home in the profile to be created."},

    {"BUTTON_SAVE", "Save"},
    {"BUTTON_SAVE_DESC", "Save to Configured Deployment Procedure"},
    {"FMWPROV_SAVE_CONFIG_TXT","Save Procedure"},
    {"FMWPROV_CONFIGNAME_TXT","Name"},
    {"FMWPROV_SAVE_CONFIG_FAILED_CONCISE", "Cannot save Procedure"},
    {"FMWPROV_SAVE_CONFIG_FAILED_DETAILED", "Failed while trying to save Procedure."},
    {"FMWPROV_SAVE_CONFIG_FAILED_DUPLICATE_NAME", "Procedure name already exists. Enter a unique name."},
    {"FMWPROV_CONFIGNAME_INFO_TXT","Specify the value for configuration name"},
    {"FMWPROV_CONFIGNAME_ERR_TXT","Configuration name cannot be empty"},
    {"FMWPROV_CONFIG_DESC_TXT", "Description"},
    {"FMWPROV_SAVE_TXT", "Save"},
    {"FMWPROV_CANCEL_ACTION_TXT", "Cancel"},
    {"FMWPROV_SAVE_MESSAGE_COMMON", "Data saved successfully to Procedure: "},
    {"FMWPROV_CONF_HEADER_LOCK","Lock/Unlock the value"},
    {"DUPLICATE_MACHINE",      "Please enter different Listen Address or Listen Port for each machine"},
    {"DEST_MWH_TYPE_DESC", "Specify the way to create destination Middleware Home "},
   {"FATAL_TARGET_EXCEPTION",
    "Unable to communicate to the Enterprise Manager repository"},
    {"FMWPROV_CONSOLE_FAILED_DP_SELECTION_PLEASE_RELOAD", "Failed to select the Deployment Procedure, please reload the screen."},
    {"SEARCH_DESC", "Click to see the options in drop down list"},
    {"MORE_INFO", "More Information"},
    {"OPTIONS_LIST", "Options List"},
    {"INCLUDE_MWH", "Middleware Included"},
    {"CRED_HOST_ADD_NEW_TITLE", "Add new host credentials"},
    {"CRED_DOMAIN_ADD_NEW_TITLE", "Add new administrator credentials"},
    {"CRED_HOST_TBL_HOST_COL", "Host"},
    {"CRED_HOST_TBL_TARGET_COL", "Target name(s)"},
    {"CRED_HOST_TBL_CREDENTIAL_COL", "Host Credentials"},
    {"CRED_DOMAIN_TBL_CREDENTIAL_COL", "Administrator Credentials"},
    {"CRED_HOST_TBL_SAME_FOR_ALL", "Same for all hosts"},
    {"CRED_HOST_TBL_DIFF_FOR_EACH", "Different for each host"},
   
   
    {"CREATE_FMWPROV_DOMAIN_TITLE", "Create a WebLogic Domain Provisioning Profile"},
    {"CREATE_FMWPROV_DOMAIN_TEXT", "This demonstration walks through the creation of a Weblogic Domain Provisioning Profile"},
    {"CREATE_FMWPROV_DOMAINSW_TITLE", "Create an Oracle WebLogic Domain from Software Library"},
    {"CREATE_FMWPROV_DOMAINSW_TEXT", "This demonstration walks through the creation of an Oracle Weblogic Domain from Software Library"},

    {"LISTEN_ADDR_TIP1",  "Optionally, for Listen Address, you can enter the DNS name or IP address for the components in the given Oracle instance to use to listen for incoming connections."},
    {"LISTEN_ADDR_TIP2", " Typically, you can keep this element blank (the default value) to indicate that the components should listen on all available local interfaces."},
    {"PORT_RANGE_TIP1",  "A default port range is assigned automatically for use by the components within the given Oracle instance."},
    {"PORT_RANGE_TIP2",  "Note that Oracle BI Scheduler and Cluster Controller component processes in this instance are also assigned ports within this range," +
                         " in addition to the BI Server, Presentation Services, and JavaHost component processes."},
    {"LISTEN_ADDR_TIP_DESC", "Tip for Listen Address"},
    {"PORT_RANGE_TIP_DESC", "Tip for Port Range"},

   {"CHOOSE_INST_MEDIA_TEXT", "Provision from Oracle Middleware Installation Media"},
   {"INST_MEDIA_FROM_SWLIB", "Installation Media from Software Library"},
   {"CREATE_NEW_DOMAIN_OPTION", "Create a new WebLogic domain"},
   {"EXTEND_DOMAIN_OPTION", "Extend an existing WebLogic domain"},
   {"ORACLE_SOA", "Oracle SOA Suite"},
   {"ORACLE_OSB", "Oracle Service Bus"},
   {"USE_OOB_TEMPLATE", "Use out of box template to"},
   {"SELECT_DOMAIN", "Select domain"},
   {"WEBTIER_HOST", "Webtier host"},
   {"SOA_OH", "SOA Oracle Home directory"},
   {"OHS_OH", "Webtier Oracle Home directory"},
   {"OSB_OH", "OSB Oracle Home directory"},
   {"HOST_CREDS", "Host Credentials"},
   {"DB_CREDS", "Database Credentials"},
   {"AS_INSTANCE_HOME", "Instance home"},
   {"AS_INSTANCE_NAME", "Instance name"},
   {"OHS_COMP_NAME", "OHS component name"},
   {"SELECT_DATABASE", "Select database"},
   {"SCHEMA_PREFIX", "Schema prefix"},
   {"SAME_PASSWORD_FOR_ALL", "Use same password for all schemas"},
   {"SCHEMA_PASSWORD", "Password"},

   {"SELECT_A_DATABASE", "Select a database where schemas can be created."},
   {"ENTER_SCHEMA_PREFIX", "Enter a valid schema prefix."},
   {"CONFIGURE_WEBTIER", "Configure Webtier"},
   {"UPLOAD_INST_MEDIA","Upload Installation Media"}

  };

  @Override
  public Object[][] getContents() {
    // The shared static array itself is returned, not a copy, so every bundle instance of this
    // class reads the same rows. Any code in this package that wrote into contents would change
    // what later-loaded instances return.
    return contents;
  }
}
