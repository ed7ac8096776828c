/*
 * Holds the English text for the access point, routing relationship, port, SSL, service address
 * and load balancer screens as one static two-column table, with no logic beyond handing that
 * table over. Data flows one way: getContents returns the array, ListResourceBundle reads it once
 * into its own key map on the first lookup, and every later getString or getObject call reads only
 * that map. Nothing here is mutable except the array rows themselves, and the class keeps no
 * per-instance state, so instances differ only in identity.
 */
package oracle.sysman.emas.rsc.vs;

import java.util.ListResourceBundle;

/**
 * Default-locale message bundle for the access point, routing relationship, endpoint, service
 * address and load balancer pages. ResourceBundle.getBundle finds it by this fully qualified class
 * name. Locale variants are sibling classes whose names add a locale suffix, and any key missing
 * from a variant is looked up here instead. Renaming or moving this class therefore detaches every
 * variant and every caller that names the bundle by string. Callers look entries up by key only,
 * so a key is part of the contract with those pages and with the variant bundles. The display text
 * can change freely, but a key cannot.
 */
public class VirtualServerMsg extends ListResourceBundle
{
  /**
   * Each row is a String key followed by its String text, and ListResourceBundle casts the first
   * column to String and throws NullPointerException on a null in either column when it builds its
   * map. A key that appears twice, as ALL_ROUTING_PAGE_HEADER, CONNECTION_AFFINITY and
   * ROUTING_METHOD do, keeps only its later row, so an edit to the earlier copy has no effect.
   * Numbered markers are positional arguments the caller fills in order:
   * OK_RESTART_RELOAD_CONFIRMATION expects the components to reload as {0} and those to restart as
   * {1}.
   */
  static final Object contents[][] =

  { { "OK", "OK" }, { "CANCEL", "Cancel" }, { "ADD", "Add" },
      { "DELETE", "Delete" }, { "REMOVE", "Remove" }, { "EDIT", "Edit" },
      { "APPLY", "Apply" }, { "REVERT_DEFAULTS", "Revert" },
      { "BROWSE", "Browse" }, { "CREATE", "Create" },
      { "CONFIGURE", "Configure" }, { "YES", "Yes" }, { "NO", "No" },
      { "GO", "Go" }, { "CONTINUE", "Continue" }, { "CLOSE", "Close" },
      { "HTTP", "http" }, { "HTTPS", "https" }, { "LDAP", "ldap" },
      { "LDAPS", "ldaps" }, { "AJP", "ajp" }, { "AJPS", "ajps" },
      { "RMI", "rmi" }, { "RMIS", "rmis" }, { "JMS", "jms" },
      { "JMSS", "jmss" }, { "IIOP", "iiop" }, { "IIOPS", "iiops" },
      { "Admin", "admin" }, { "TCP", "TCP" }, { "UDP", "UDP" },
      { "All", "All Types" },
      { "IP_ADDRESS_ANY", "ANY" }, { "IP_RES_INADDR_ANY", "ALL IP Addresses "},
      { "IP_RES_DEFAULT", "Default IP Address"},{ "IP_RES_NOT_APPLICABLE", "Specific IP Address"},
      { "ENDPOINT_PORT_RANGE_TEXT", "Port range to override range specified for component or Application Server instance." },
      { "ENDPOINT_IP_ADDRESS_TEXT", "Associate endpoint with IP Address of local host" },
      { "ENDPOINT_BIND_TO_TEXT", "IP Address resolution method on local host" },
      { "ENDPOINT_DISCOVERY_HOST_TEXT", "Discovery hostname for access across firewall" },
      { "ENDPOINT_DISCOVERY_PORT_TEXT", "Discovery port for access across firewall" },
      { "ENDPOINT_DEFAULT_PORT_RANGE", "Inherited Port Range" },
      { "OHS_LISTEN_PORT", "Listen" }, { "OHS_PROXY_PORT", "Admin" },
      { "OHS_OPMN_PORT", "OPMN" }, { "CREATE_VIRTUAL_SERVER_PAGE_HEADER",
          "Create Access Point" }, { "EDIT_VIRTUAL_SERVER_PAGE_HEADER",
          "Edit Access Point: {0}" },
      { "CREATE_SERVICE_ADDRESS_PAGE_HEADER", "Create Service Address" },
      { "EDIT_SERVICE_ADDRESS_PAGE_HEADER", "Edit Service Address: {0}" },
      { "COMPONENT_NAME", "Component Name" },
      { "COMPONENT_TYPE", "Component Type" },
      { "IP_RESOLUTION", "IP Resolution Method" },
      { "ENDPOINT_PROPERTIES", "Endpoint Details :{0}"},
      { "PORT_RANGE", "Port Range" }, { "PURPOSE", "Purpose" },
      { "ENDPOINT_NAME", "Endpoint Name" }, { "IS_DEFAULT", "Is Default" },
      { "DISCOVERY_HOST", "Discovery Host" },
      { "DISCOVERY_PORT", "Discovery Port" },
      { "VIRTUAL_SERVER_ATTRIBUTES", "Access Point Attributes" },
      { "SERVICE_TYPE_ATTRIBUTES", "Service Type Specific Attributes"},
      { "ADDITIONAL_ATTRIBUTES", "SSL Attributes" },
      { "FRONT_END_LISTENING_COMPONENT", "Listening Component"},
      { "FRONT_END_NON_LISTENING_COMPONENTS", "Non-listening Components"},
      { "FRONT_END_COMPONENT", "Front-End Component" },
      { "SPECIFY_FE_COMPONENT_TEXT", 
        "Specify front-end listening component for binding to this access point." },
      { "CHANGE_COMPONENT", "Change Component" },
      { "CHANGE_COMPONENT_TEXT", "Change to a different component" },
      { "CREATE_ACCESS_POINT_TEXT",
          "An access point generally consists of a protocol, host name, "
              + "and port that is available to the users of your "
              + "application deployments." },
      { "EDIT_ACCESS_POINT", "Edit Access Point" },
      { "EDIT_ACCESS_POINT_TEXT",
          "Edit a well-known access point to modify external access URL for your application." },
      { "SPECIFY_FE_COMPONENTS_TEXT",
          "When users send requests to this access point, Fusion Middleware "
              + "routes the requests to the system component selected here. " },
      {"HOST_HEADER_NAMES", "Host Alias"},
      { "HOST_HEADER_NAMES_FORMAT_HELP", "Use a comma to separate multiple names."},
      { "ACCESS_POINT_NAME_HELP", 
        "Access point name is not used for external URL. "+
        "Select a name based on functionality or application this access point is used for."},
      { "ACCESS_POINT_HOST_HELP",
        "Host name that is associated with access point for externally visible application URL."},
      { "ACCESS_POINT_IPADDRESS_HELP",
        "Specify this if access point address is based on IP Address and not host name."},
      { "ACCESS_POINT_PORT_HELP",
        "Listening port number associated with access point for externally available application URL."+
        " Select a port number that is available on the host. Certain ports are privileged on a"+
        " host and may require super user privileges to use."},
      { "ENDPOINT_PORT_RANGE_HELP", 
        "Enter port range to override inherited value. The value should be in the "+
         "following format: 123-456,789-101. For single port values enter the same "+
         "low and high range values."},
      {"RELATED_LINKS", "Related Links"},
      
      { "SERVER_WALLET_PASSWORD", "Server Wallet Password" },
      { "SERVER_TRUSTSTORE_NAME", "Server Truststore Name" },
      { "SERVER_TRUSTSTORE_PASSWORD", "Server Truststore Password" },
      { "SERVER_KEYSTORE_NAME", "Server Keystore Name" },
      { "SERVER_KEYSTORE_PASSWORD", "Server Keystore Password" },
      { "CLIENT_TRUSTSTORE_NAME", "Client Truststore Name" },
      { "CLIENT_TRUSTSTORE_PASSWORD", "Client Truststore Password" },
      { "ENABLE_SSL_VS_TEXT", "Enable SSL" },
      { "BASIC_SSL_ATTRIBUTES", "Basic Attributes" },
      { "ADVANCED_SSL_ATTRIBUTES", "Advanced SSL Settings" },
      { "NO_LOAD_BALANCERS_FOUND", "<No Load Balancer Found>" },

      { "VIRTUAL_SERVER_WALLETS", "Manage Wallets for Access Point" },
      { "SERVER_WALLET_NAME", "Server Wallet Name" },

      { "FARM_VIRTUAL_SERVERS", "Farm Access Points" },
      { "FARM_SERVICE_ADDRESSES", "Farm Service Addresses"  },
      { "SECTION_HEADER", "Access Points" },
      { "PAGE_HEADER", "\"Farm: {0}\"" },
      { "NAME", "Name" },
      { "SERVICE_TYPE", "Protocol" },
      { "HOST_NAME", "Host Name" },
      { "PORT", "Port" },
      { "PROTOCOL", "Protocol" },
      { "HOST_ADDRESS", "IP Address" },
      { "IP_ADDRESS", "IP Address" },
      { "HOST_NAME_OR_IP_ADDRESS", "Host Name or IP Address"},
      { "VIEW_BY", "View By" },

      { "BINDING_COMPONENT", "Front-End Component" },

      { "ACCESS_POINT_TEXT",
          "This page lists the access points defined in the farm. An \n"
              + "access point provides external access to one or more applications \n"
              + "deployed to the farm." },

      { "CONTENT_BASED_ROUTING_TEXT",
          "Content from these applications will explicitly be "
              + "routed through this access point." },
      { "VIRTUAL_SERVER_HOME_PAGE_HEADER", "Virtual Hosts" },
      { "GENERAL", "General" }, { "ADDITIONAL_LINKS", "Additional Links" },
      { "PERFORMANCE", "Performance" },
      { "NOT_APPLICABLE", "Not Applicable" },
      { "NOT_AVAILABLE", "Not Available" }, { "AVAILABLE", "Available" },
      { "HOST_PARENS", "(host)" },
      { "VIRTUAL_SERVER_HEADER", "Access Point {0}" },
      { "UNMANAGED_COMPONENTS", "Load Balancer" },
      { "SERVICE_ADDRESS_ATTRIBUTES", "Service Address Attributes" },

      { "APPLICATIONS_SERVED", "Applications Served" },
      { "APPS_SERVED_TEXT",
          "Applications accessible through this access point. " },
      { "CONTENT_BASED_ROUTING", "Content-Based Routing" },

      { "APPLICATION_NAME", "Name" },
      { "APPLICATION_CONTEXT", "Context Root" },
      { "APPLICATION_STATUS", "Status" },
      { "APPLICATION_REQUEST_PROCESSING_TIME", "Processing Time" },
      { "APPLICATION_REQUESTS_PROCESSED", "Requests Processed" },

      { "CONFIRMATION_QUESTION",
          "Are you sure you want to delete selected item {0} ?" },
      { "CONFIRMATION_DIALOG_HEADER", "Confirmation" },

      // All Routing Relationships page resources
      { "ALL_ROUTING_PAGE_HEADER", "Routing Relationships" },

      { "ROUTING_RELATIONSHIP_DIALOG_HEADER", "Routing Relationship {0}" },
      { "FROM_NAME", "From Name" },
      { "FROM_TYPE", "From Type" },
      { "TO_NAME", "To Name" },
      { "TO_TYPE", "To Type" },
      { "FROM_TO_TYPE", "To and From Type" },

      { "ALL_ROUTING_RELATIONSHIPS_TEXT",
          "Routing relationships control the routing of network traffic between Fusion Middleware system components. \n"
              +

              "For example, a routing relationship can route requests from a selected "
              + "Oracle HTTP Server (OHS) instance to a specific\n"
              + "listening endpoint of a selected OC4J instance. \n" },

      { "ALL_ROUTING_PAGE_HEADER", "Routing Relationships" },
      { "INSTALLATION_TYPE", "Installation Type" },
      { "APPLICATION_URL", "Application URLs" },
      { "SELECT_SYSTEM_COMPONENT", "System Component" },
      { "EDIT_ROUTING_RELATIONSHIP", "Edit Routing Relationship" },

      { "CREATERR_MAIN_TITLE", "Create Routing Relationship" },
      { "CREATERR_TARGETS_HEADER", "Targets" },
      { "CREATERR_TARGETS_DESC",
          "Select a system component or group that is sending requests; then, for this routing relationship, identify where those requests will be sent.\n"
              + "For example, you can configure the routing relationship to send all requests from a specific Oracle HTTP Server (OHS) instance to the listening endpoint \n"
              + "of a specific OC4J instance.\nRouting relationship will not be created until you click Apply in Routing Relationships page." },
      {"CONFIGURERR_TARGETS_DESC",
          "Review the configuration settings of the routing relationship. \n"
          +"Only the listening end point, advanced properties, and security status \n"
          +"of the relationship can be modified."
          +"Routing relationship changes will not be effective until you"
          +" click Apply in Routing Relationships page" },      
      { "CREATERR_USER_SUBHEADER", "From Component" },
      { "CREATERR_USER_TYPE", "From Component Type" },
      { "CREATERR_PROVIDER_TYPE", "To Component Type" },
      { "CREATERR_SEARCH_LABEL", "Search" },
      { "CREATERR_SEARCH_TYPE_LABEL", "Search Types" },
      { "CREATERR_PROVIDER_SUBHEADER", "To Component" },

      { "CREATERR_SEARCH_DESC",
          "Search all configured Routing Relationships involving selected Components" },
      { "CREATERR_CONFIG_HEADER", "Configuration" },
      { "CREATERR_CONFIG_DESC",
          "Use the advanced configuration settings to tune the routing relationship"
              + " for high availability and load balancing.." },
      { "CREATERR_CONFIG_NAME_LABEL", "Routing Relationship Name" },
      { "CREATERR_CONFIG_PROVENDPOINT_LABEL",
          "To Component Listening Endpoint" },
      { "CREATERR_CONFIG_ADVANCED_LABEL",
          "Configure advanced attributes for this relationship" },
      { "CREATERR_CONFIG_ADVANCED_BUTTONTEXT", "Advanced Configuration" },

      { "CREATERR_SELECT_ENDPOINT", "Change Endpoint..." },
      { "CREATERR_SELECT_COMPONENT", "Select Component..." },

      { "SELECT_ENDPOINT_TEXT",
          "A listening endpoint is is for terminating a routing relationship at.\n"
              + "Select endpoint with right protocol and port for this routing relationship." },
      { "CREATERR_ADVANCED_CONFIG_HEADER",
          "Advanced Routing Relationship Configuration" },
      { "CREATERR_CANCEL_BUTTONTEXT", "Cancel" },
      { "CREATERR_OK_BUTTONTEXT", "OK" },

      // Routing Relationship table column headers
      { "RRTABLE_COLUMN_NAME", "Name" },
      { "RRTABLE_COLUMN_APPSERVED", "Applications Served" },
      { "RRTABLE_COLUMN_USERNAME", "Name" },
      { "RRTABLE_COLUMN_USERTYPE", "Type" },
      { "RRTABLE_COLUMN_PROVNAME", "Name" },
      { "RRTABLE_COLUMN_PROVTYPE", "Type" },
      { "RRTABLE_COLUMN_ENDPOINT", "Endpoints" },
      { "RRTABLE_COLUMN_CONFIGLINK", "Routing Configuration" },

      { "APPLICATIONS_CONSTRAINED", "Applications" },
      { "ACCESS_POINTS_CONSTRAINED", "Access Points" },
      { "ADD_ACCESS_POINT", "Add Access Point" },
      { "SELECT_ACCESS_POINT_TEXT",
          "Select from available Access Points in this farm to attach to routing relationship." },

      { "ADD_APPLICATION", "Add Application" },
      { "SELECT_APPLICATION_TEXT",
          "Select from list of applications deployed in this farm to attach to routing relationship." },
      { "ENABLE_SSL_TEXT", "Enable SSL for this Routing Relationship" },

      { "ENABLE_SSL_ENDPOINT_TEXT", "SSL for a port can be configured here :" },

      { "ENABLE_SSL_SERVICE_ADDRESS_TEXT", "Enable SSL for this Service Address"},
      { "SSL_ATTRIBUTES", "SSL Configuration" },

      { "CLIENT_SSL_ATTRIBUTES",
          "SSL Communication Between Web Cache and Oracle HTTP Server (OHS)" },
      { "SSL_ATTRIBUTES_TEXT",
          "Client and server SSL attributes for routing relationship and listening endpoint. "
              + "Password field will be enabled if wallet requires a password." },
      { "GROUP_SSL_ATTRIBUTES_TEXT",
          "Select the wallet that would be used for communication between "
              + "this Web Cache instance and Oracle HTTP Servers (OHS)." },
      { "VS_SSL_ATTRIBUTES_TEXT", 
          "Server SSL attributes for this access point." +
          " Password input field will be enabled if specified wallet requires password." },

      { "SSL_ENDPOINT_ATTRIBUTES_TEXT",
          "Server side SSL attributes for listening endpoint." },

      { "VIEW_CERTIFICATE_INFO", "View Certificate" },
      { "ORACLE_LOAD_BALANCER_TYPE", "Oracle Load Balancer" },
      { "HARDWARE_LOAD_BALANCER_TYPE", "Hardware Load Balancer" },

      { "ENDPOINT_DETAILS_LINK", "View Endpoint Details" },

      { "CONFIGURERR_MAIN_TITLE", "Edit Routing Relationship : {0}" },
      { "CONFIGURERR_CANCEL_BUTTONTEXT", "Cancel" },
      { "CONFIGURERR_APPLY_BUTTONTEXT", "Apply" },
      { "CONFIGURERR_SEARCH_DESC",
          "Search for desired routing relationship by specifying name, user, or provider type and name." },
      { "CONFIGURERR_SEARCHNAME", "Search Name" },

      { "CREATERR_USER_LISTHEADER", "From Target Name" },
      { "CREATERR_CONTENT_BASED_DESC",
          "Restrict this routing relationship to handle requests from only selected applications or access points." },
      { "CREATERR_PROVIDER_LISTHEADER", "To Target Name" },

      // Farm : Applications Routing Configuration page
      // resources
      { "FARM_APPLICATIONS_ROUTING",
          "Application Routing Configuration" },
      { "FARM_APPLICATIONS_ROUTING_TEXT",
          "This page shows routing information for all applications in your farm." },
      { "FARM_APPLICATIONS_ROUTING_TEXT_APP",
      "The Application URL consists of either the access point "
        + "and context root, or a system component end-point "
        + "and context root. Content-based routing " + "is checked if "
        + "routing relationship is constrained for " + "selected application." },
      { "APPLICATION_ROUTING_PAGE_HEADER",
          "Application Routing Configuration" },
      { "FARM_APPLICATION_ROUTING_PAGE_HEADER",
          "Routing Configuration For : {0}" },
      { "APPLICATION_ROUTES_TEXT",
          "List of all routes to this application and URL(s) to access "
              + "these applications. The Application URL consists of either "
              + "the access point and context root, " + "or a system component "
              + "end-point and context root." },
      { "VIRTUAL_SERVERS", "Access Points" },
      { "SERVICE_ADDRESSES", "Service Addresses" },
      { "DEPLOYMENT_TARGET", "Deployment Target" },
      { "APPLICATION_CONFIGURED_ROUTE",
          "Configured Route for Application" },
      { "ROUTING_RELATIONSHIP_NAME", "Routing Relationship Name" },
      { "ADD_ROUTING_LINK_DIALOG_HEADER", "Add Routing Relationship" },
      { "SEARCH_RESULTS", "Results" }, { "DISABLE_ROUTING", "Disable" },
      { "ENABLE_ROUTING", "Enable" },
      { "ROUTING_ENABLED", "Enabled" },
      { "ROUTING_DISABLED", "Disabled" },

      { "DISABLE_ROUTING_CONFIRMATION",
          "This action will remove all endpoints and routing relationships"
              + " for {0}. Are you sure you want to disable routing for {0}?" },

      { "ALL_APPLICATION_ROUTES", "All Application Routes" },
      { "ADD_EXPLICIT_ROUTE", "Add Explicit Route" },
      { "REMOVE_ROUTE", "Remove Route" },
      { "ROUTING_LINK", "Routing Relationship" },
      { "ROUTING_LINK_DIALOG_HEADER", "Routing Relationship {0}" },
      { "CHANGE_APPLICATION_URL", "Change Application URL" },
      { "APPLICATION_NUM_ROUTES", "Routes to Application" },
      { "ATTRIBUTE_NAME", "Attribute Name" },
      { "ATTRIBUTE_VALUE", "Attribute Value" },

      { "ADVANCED_ROUTING_CONFIGURATION",
          "Advanced Routing Configuration" },
      { "ADVANCED_ROUTING_PAGE_HEADER",
          "Advanced Routing Relationship Configuration: {0}" },
      { "AVAILABILITY_MONITORING", "Availability Monitoring" },
      { "ROUTING_METHOD", "Routing Method" },
      { "LOAD_BALANCING", "Load Balancing" },
      { "CONNECTION_AFFINITY", "Connection Affinity" },
      { "MISCELLANEOUS_ATTRIBUTES", "Miscellaneous" },

      { "USER_ATTRIBUTES", "User Attributes" },
      { "USER_ATTRIBUTES_TEXT",
          "Attributes that are specific to From Component of relationship." },
      { "PROVIDER_ATTRIBUTES", "Provider Attributes" },
      {
          "PROVIDER_ATTRIBUTES_TEXT",
          "Attributes that are specific to To Component of relationship."

      },

      // Webcache load balancing attributes
      { "WEBCACHE_LOAD_LIMIT", "Load Limit" },
      { "WEBCACHE_LOAD_LIMIT_AUTO", "Auto" },
      { "WEBCACHE_LOAD_LIMIT_MANUAL", "Manual" },
      { "WEBCACHE_PING_URL", "Ping URL" },

      { "WEBCACHE_PING_INTERVAL", "Ping Interval" },
      { "WEBCACHE_RETRY_COUNT", "Retry Count" },
      { "WEBCACHE_PROXY_QUESTION", "Is Proxy" },
      { "WEBCACHE_PROXY_USER", "User" },
      { "WEBCACHE_PROXY_PASSWORD", "Password" },
      { "WEBCACHE_PROXY_PASSWORD_PLAIN_TEXT", "Proxy Password in Plain Text" },

      // advanced OHS attributes
      { "OHS_OC4J_SELECT_METHOD", "OC4J Select Method" },
      { "OC4J Routing Weight", "OC4J Routing Weight" },
      { "OHS_OC4J_MOUNT_POINT", "OC4J Mount Point" },
      { "OHS_OC4J_CONNECTION_TIMEOUT", "OC4J Connection Timeout" },
      { "OHS_OC4J_CACHE_SIZE", "OC4J Cache Size" },
      { "OHS_OC4J_ENV_VARIABLE", "OC4J Environment Variable" },
      { "OHS_OC4J_USE_ERRORS", "OC4J Use Error Page" },

      // load balancing
      { "LOAD_BALANCING_ROUND_ROBIN", "Round Robin" },
      { "LOAD_BALANCING_WEIGHTED_ROUND_ROBIN", "Weighted Round Robin" },
      { "LOAD_BALANCING_RANDOM", "Random" },
      { "LOAD_BALANCING_METRIC_BASED", "Metric Based" },

      { "ADVANCED_ROUTING_ATTRIBUTES_TEXT",
          "Use this page to set advanced attributes for the selected \n"
              + "routing relationship." },

      // Advanced routing relationship selection page
      { "USER_NAME", "Name" }, { "USER_TYPE", "Type" },
      { "PROVIDER_NAME", "Name" }, { "PROVIDER_TYPE", "Type" },
      { "PROVIDER_ENDPOINT", "To Endpoint" },
      { "CONNECTION_AFFINITY", "Connection Affinity" },
      { "ROUTING_METHOD", "Routing Method" },

      { "FROM_COMPONENTS", "To this Component" },
      { "FROM_COMPONENTS_TEXT",
          "All routing relationships directed to this component or group of components." },
      { "TO_COMPONENTS", "From this Component" },
      { "TO_COMPONENTS_TEXT",
          "All routing relationships originating from this component "
              + "or group of components." },
      { "GROUP_MEMBER_OVERRIDE_DIALOG_HEADER", "Assign Member Weights" },
      { "GROUP_MEMBER_NAME", "Member Name" },
      { "GROUP_MEMBER_OVERRIDE_VALUE", "Weight" },

      { "LOCAL_AFFINITY", "Local Affinity" }, { "UNIT_SECONDS", "secs" },
      { "UNIT_BYTES", "bytes" },

      { "ROUTING_FROM_COMPONENTS_TO_ENDPOINT",
          "Routing Relationships to Endpoint: {0}" },
      { "ROUTING_FROM_COMPONENTS_TO_ENDPOINT_TEXT",
          "List of all the routing relationships terminating at selected endpoint: {0}" },

      // Component Instance level homepage links
      { "ROUTING_CONFIGURATION_PAGE_HEADER", "Routing Relationships" },
      { "ENDPOINTS_CONFIGURATION_PAGE_HEADER", "Ports Configuration" },
      { "ROUTING_RELATIONSHIPS", "Relationships" },
      { "COMPONENT_ENDPOINTS", "Ports Configuration" },
      { "LISTENING_ENDPOINT", "Port" },
      { "COMPONENT_ROUTING_CONFIGURATION", "Routing Relationships" },
      { "TO_SYSTEM_COMPONENT", "To Component" },
      { "FROM_SYSTEM_COMPONENT", "From Component" },
      { "CREATE_ENDPOINT_PAGE_HEADER", "Create Port" },
      { "EDIT_ENDPOINT_PAGE_HEADER", "Edit Port : {0}" },

      { "CREATE_ENDPOINT_TEXT",
          "Create a new port for this system component. Ports created \n"
              + "can listen on local IP Address of associated host or any of available " +
                "network interfaces.\n"},
      { "EDIT_ENDPOINT_TEXT",
          "Edit attributes of a port for this system component. Ports created can listen\n "
          +"on local IP Address of associated host or any of available network interfaces.\n" },
      { "COMPONENT_ROUTING_RELATIONSHIPS_TEXT",
          "All routing relationships configured to and from this system component or group. "
              + "SSL attributes for a routing relationship "
              + "can be configured during create or edit operations." },
      { "COMPONENT_ENDPOINTS_TEXT",
          "All ports configured for this system component are shown. Some "
              + "ports configured of type Admin cannot be edited or deleted." },
      { "COMPONENT_ENDPOINTS_SSL_TEXT",
          "All ports configured for this system component are shown. SSL "
              + "can be configured for a port during edit operation." },
      { "ORACLE_INTRINSIC_LB_STATUS", "Configuration Status" },
      { "ORACLE_INTRINSIC_LB_HEADER", "Load Balancing" },
      {
          "ORACLE_INTRINSIC_LB_CONFIGURATION_TEXT",
          "Configure Oracle Load Balancer in intrinsic mode for this group of components."

      },
      {
          "ORACLE_INTRINSIC_LB_VIRTUAL_SERVERS",
          "Add access points to connect to this load balancer instance."

      },
      { "ORACLE_INTRINSIC_LB_ADVANCED_ATTRS_TEXT",
          "Configure advanced load balancing attributes." },
      { "SSL_VERSION", "SSL Version" }, { "CIPHER_SUITES", "Cipher Suites" },
      { "AUTH_TYPE", "Auth Type" }, { "SSL_ON", "SSL Enabled" },
      { "ENDPOINT_ATTRIBUTES", "Endpoint Attributes" },
      { "DISABLE_SSL", "Disable" }, { "ENABLE_SSL", "Enable SSL" },
      { "SSL_ENABLED", "SSL Enabled ?" }, { "SSL_DISABLED", "Disabled" },
      { "OHS_GROUP", "OHS Group" },
      { "WEBCACHE_GROUP", "Web Cache Group" },
      { "OC4J_GROUP", "OC4J Group" }, { "MAS_GROUP", "MAS Group" },

      {
          "SYNCHRONIZED_GROUP_MEMBER_ROUTING_CONFIG",
          "This routing relationship is part of synchronized group configuration."
              + " To configure this routing relationship, modify group level configuration. "

      }, { "GROUP_SSL_CLIENT_ENABLED", "Client SSL Status" },
      {
          "GROUP_SSL_SERVER_CONFIG",
          "Server SSL Configuration"
      },
      { "SELECT_ANOTHER_WALLET", "Change Wallet..." },
      { "SELECT_CLIENT_WALLET", "Select Client Wallet" },

      { "SYSTEM_COMPONENTS", "Components" },
      { "APPLICATIONS", "Applications" },

      // View SSL Certificate dialog
      { "CERTIFICATE_INFO_DIALOG_HEADER", "View Certificate" },
      { "CERTIFICATE_SUBJECT_NAME", "Subject Name" },
      { "CERTIFICATE_ISSUER_NAME", "Issuer Name" },
      { "CERTIFICATE_EXPIRATION_DATE", "Expiration Date" },
      { "CERTIFICATE_KEY_SIZE", "Key Size" },
      { "CERTIFICATE_KEY_TYPE", "Key Type" },
      { "CERTIFICATE_VERSION", "Version" },
      { "CERTIFICATE_SERIAL_NUMBER", "Serial Number" },
      { "CERTIFICATE_SHA1_FINGERPRINT", "SHA1 Fingerprint" },
      { "CERTIFICATE_MD5_FINGERPRINT", "MD5 Fingerprint" },

      // Create Standalone Oralce Load Balancer dialog
      { "ADD_SA_ORACLE_LOAD_BALANCER_DIALOG_HEADER",
          "Add Standalone Oracle Load Balancer" },
      { "ADD_SA_ORACLE_LOAD_BALANCER_TEXT",
          "Configure a standalone oracle load balancer for Application Server "+
          "instances installed on dedicated hosts." },

      { "ADD_HARDWARE_LOAD_BALANCER_DIALOG_HEADER",
          "Add Hardware Load Balancer" },
      { "ADD_HARDWARE_LOAD_BALANCER_TEXT",
          "Configure an external unmanaged hardware load balancer "+
          "by providing connection information." },

      { "ORACLE_LOAD_BALANCER_NAME", "Load Balancer  Name" },
      { "ORACLE_LOAD_BALANCER_AS_INSTANCES", "AS Instances" },
      { "REMOVE_OLB_CONFIRMATION_MESSAGE", 
        "Are you sure you want to remove "+
        "standalone Oracle Load Balancer instance {0} from farm ?" },
      { "REMOVE_HLB_CONFIRMATION_MESSAGE", 
        "Are you sure you want to remove "+
        "external Hardware Load Balancer instance {0} from farm ?" },

      { "FARM_LOAD_BALANCERS_CONFIG", "Load Balancers" },
      { "FARM_LOAD_BALANCERS_CONFIG_TEXT",
      "All Oracle standalone instances of load balancers "+
      " and unmanaged hardware load balancers configured in this farm. "+
      "Oracle Load Balancer in intrinsic configuration are configured along "+
      "with front-end system component groups." },

      { "HARDWARE_LOAD_BALANCERS", "Hardware Load Balancers" },
      { "HARDWARE_LOAD_BALANCERS_TEXT",
        "Connection information for all instances of external hardware load "+
        "balancers configured for this farm." },

      { "ORACLE_SA_LOAD_BALANCERS", "Oracle Load Balancers (standalone)" },
      { "ORACLE_SA_LOAD_BALANCERS_TEXT", 
      "Oracle standalone configuration load balancers. These use "+
      "dedicated Linux host(s) for load balancing across servers." },

      { "HARDWARE_LOAD_BALANCER_NAME", "Hardware Load Balancer Instance" },
      { "HARDWARE_LOAD_BALANCER_HOST", "Host Name" },
      { "HARDWARE_LOAD_BALANCER_PORT", "Port" },

      { "AS_INSTANCE_NAME", "Instance Name" },
      { "AS_INSTANCE_HOST", "Host" },
      { "AS_INSTANCE_DIRECTORY", "Directory" },
      { "FARM_AS_INSTANCES", "AS Instances" },

      // //////////////////////////////////////////////////////////////
      // Alert message
      // //////////////////////////////////////////////////////////////
      { "MAS_CONNECTION_ERROR", 
        "Error connecting to Oracle WebLogic Admin Server." },
      { "VS_QUERY_ERROR", 
          "Error in getting list of access points "
                  + "from admin server.{0}" },
      { "VS_QUERY_ERROR_CAUSE", 
          "Error in getting list of access points "
                  + "from admin server.\nCause: {0}" },
      { "CREATE_VIRTUAL_SERVER_ERROR", "Error in creating access point in MAS. {0}" },
      { "CREATE_SERVICE_ADDRESS_ERROR",
        "Error in creating service address in MAS." },

      { "VIRTUAL_SERVER_OPERATION_ERROR",
          "Error in performing operation on access point {0}." },
      { "VIRTUAL_SERVER_QUERY_ERROR",
          "Error in querying attributes for access point {0}." },
      { "VIRTUAL_SERVER_QUERY_ERROR_CAUSE", 
         "Error in querying attributes for access point.\nCause: {0}" },
      { "EDIT_VIRTUAL_SERVER_ERROR",
          "Error in updating access point attributes in MAS." },
      { "DELETE_VIRTUAL_SERVER_ERROR",
          "Error in deleting selected access point fro MAS." },

      { "VIRTUAL_SERVER_ALREADY_EXISTS_IN_MAS",
          "Access point {0} already created in MAS." },
      { "VIRTUAL_SERVER_DOES_NOT_EXIST_IN_MAS",
          "Access point {0} does not exist in MAS." },
      { "FARM_ROUTING_RELATIONSHIPS_ERROR",
          "Error in querying routing relationships in the farm.{0}" },
      { "FARM_ROUTING_RELATIONSHIPS_ERROR_CAUSE",
          "Error in querying routing relationships in the farm.\nCause: {0}" },
      { "FARM_SERVICE_ADDRESSES_ERROR",
          "Error in querying service addresses in the farm : {0}" },
      { "CREATE_ROUTING_RELATIONSHIP_ERROR",
          "Error in creating routing relationship in MAS." },
      { "CREATE_ROUTING_RELATIONSHIP_ERROR_CAUSE", 
          "Error in creating routing relationship in MAS.\nCause: {0}" },

      { "EDIT_ROUTING_RELATIONSHIP_ERROR",
          "Error in modifying routing relationship attributes in MAS." },

      { "DELETE_ROUTING_RELATIONSHIP_ERROR",
          "Error in deleting selected routing relationship from MAS." },

      { "ROUTING_RELATIONSHIP_OPERATIONS_ERROR",
          "Error in one or more routing relationship create or edit operations." },
      { "APPLICATION_DATA_ERROR",
          "Error in getting application data from MAS." },
      { "APPLICATION_DATA_ERROR_CAUSE",
          "Error in getting application data from MAS.\nCause: {0}" },

      { "ROUTING_RELATIONSHIP_DATA_ERROR",
        "Error in getting routing relationship data." },
      { "ROUTING_RELATIONSHIP_DATA_ERROR_CAUSE",
        "Error in getting routing relationship data.\nCause: {0}" },
      
      { "EDIT_ROUTING_RELATIONSHIP_PARAMS_ERROR", 
        "One or more parameters passed do not have proper values. Check that "+
        "routing relationship or components exist." },

      { "SERVICE_ADDRESS_DATA_ERROR", "Error in getting service address data." },
      { "GROUP_DATA_ERROR", "Error in getting group data." },
      { "GROUP_DATA_ERROR_CAUSE", "Error in getting group data.\nCause: {0}" },
      { "FRONT_END_COMPONENT_DATA_ERROR", "Error in getting front-end component data." },

      { "TARGET_DATA_ERROR", "Error in getting target data." },
      { "RR_INFO_ERROR",
          "Error in getting routing relationships for farm." },
      { "MAS_OPERATION_ERROR", 
        "Error in invoking operation on Middleware Admin Server for {0}." },
      { "MAS_OPERATION_ERROR_CAUSE", "Error in invoking operation on Middleware "+
                                     "Admin Server.\nCause: {0}" },

      { "APPLICATION_ROUTING_ERROR",
          "Error in setting routing attributes for application {0}." },

      { "COMPONENT_ROUTING_QUERY_ERROR",
          "An error occurred in querying routing configuration for component {0} :{1}" },
      { "COMPONENT_ROUTING_QUERY_ERROR_CAUSE", 
        "An error occurred in querying routing configuration for component {0}. "+
        "Cause: {1}" },
      { "COMPONENT_ENDPOINTS_QUERY_ERROR",
          "Error in querying ports for component {0}. Cause: {1}" },
      { "COMPONENT_ENDPOINT_ATTRIBUTES_ERROR",
          "Error in getting attributes for endpoint {0}." },
      { "COMPONENT_ENDPOINT_ATTRIBUTES_ERROR_CAUSE", 
      "Error in getting attributes for endpoint.\nCause: {0}" },

      { "COMPONENT_ENDPOINT_UPDATE_ERROR",
          "Error in updating attributes for endpoint {0}." },
      { "COMPONENT_ENDPOINT_ADD_ERROR",
          "Cannot add endpoint to component.{0}" },
      {"COMPONENT_ENDPOINT_REMOVE_ERROR", 
        "Error in removing endpoint from component. Cause: {0}" },
      { "ADVANCED_RR_PAGE_PARAMETERS_ERROR",
          "Specify component names and routing relationship names." },
      { "CERTIFICATE_INFO_ERROR",
          "Error in getting details for certificate." },
      { "CERTIFICATE_INFO_ERROR_CAUSE", 
        "Error in getting details for certificate.\nCause: {0}" },
      { "NO_PERMISSION_MESSAGE",
          "You do not have permission to view this page. Please contact your administrator" },

      { "MEMBER_QUERY_ERROR",
          "Error in querying attributes for member {0}." },
      { "NO_ROUTING_OPERATIONS_ERROR",
          "No routing relationship operations to perform." },

      { "COMPONENT_NOT_ACCESSIBLE", 
        "Specified component is not accessible. Verify that component is part "+
        "of current MAS Farm." },

      {"UNSYNCHRONIZED_GROUP_ROUTING_OPERATION_ERROR", 
            "Error in configuring routing for group."},

      { "OC4J_WEBSITES_LINK_MESSAGE", 
        "OC4J listening endpoints get created as part of J2EE websites "+
        "creation. Use the following link for configuring " },
      { "OC4J_J2EE_WEBSITES", "J2EE Websites." },


      { "DISCOVERY_PORT_INVALID",
          "Discovery Port is invalid. Enter an Integer value." },
      { "ENDPOINT_PORT_TYPE", "Port Type" },

      { "APPLICATIONS_QUERY_ERROR",
          "Error in querying deployed applications for {0}." },

      // Alert errors
      { "COMPONENT_PROXY_MBEAN_QUERY_ERROR", 
          "Error in querying Proxy MBeans for component." },
      { "COMPONENT_CLIENT_SSL_MBEAN_QUERY_ERROR",
          "Error in querying client SSL MBean for component." },
      { "COMPONENT_SERVER_SSL_MBEAN_QUERY_ERROR",
          "Error in querying SSL MBean for component." },
      { "WEBCACHE_GENERAL_MBEAN_QUERY_ERROR",
          "Error in querying Web Cache General MBean." },
      { "CLIENT_SSL_CONFIG_ERROR",
          "Error in setting client SSL attributes. {0}" },

      {
          "OHS_ENDPOINT_DELETE_WARNING",
          "There are Virtual Hosts configured to use this port. Delete Virtual Hosts before deleting this port."

      },
      { "SERVER_SSL_VERSION_COMBINATIONS_ERROR",
          "v2Hello backward compatibility version should be paired with either v1 or v3 versions." },
      { "DELETE_ENDPOINT_CONFIRMATION",
          "Are you sure you want to delete selected endpoint from this component ?" },
      {
          "EDIT_ADMIN_ENDPOINT_WARNING",
          "You are editing Web Cache Administration port. Web Cache "+
          "configuration in Enterprise Manager will be inaccessible "+
          "until you restart after these changes are saved."

      },

      { "DELETE_ROUTING_LINK_CONFIRMATION",
          "Are you sure you want to remove selected routing relationship ?" },
      { "ADD_EDIT_DELETE_ROUTING_RELATIONSHIP_ACTIONS",
          "Routing relationship operations" },
      { "DELETE_ROUTE_CONFIRMATION",
          "Are you sure you want to remove route {0} for this application ?" },
      { "DELETE_VIRTUAL_SERVER_CONFIRMATION",
          "Are you sure you want to remove selected access point  ?" },
      { "REMOVE_VIRTUAL_SERVER_FROM_RR_CONFIRMATION",
          "Are you sure you want to remove content-based routing for {0}"
              + " access point for this routing relationship ?" },

      {
          "REMOVE_APPLICATION_FROM_RR_CONFIRMATION",
          "Are you sure you want to remove content-based routing "
              + "for {0} application for this routing relationship?"

      },
      { 
        "OK_RESTART_CONFIRMATION",
        "This action will require  restart of following components :\n{0},\n{1}.\nDo you want to continue?" 
      },
      {
        "OK_RESTART_CONFIRMATION2",
        "This action will require restart of following component(s) :\n{0}.\nDo you want to continue?"
      },
      {
        "OK_RELOAD_CONFIRMATION",
        "This action will result in a reload of following component(s) :\n{0}.\nDo you want to continue?"
      },
      {
        "OK_RESTART_RELOAD_CONFIRMATION", 
        "This action will result in a reload of following component(s) :\n{0} \nand restart of following component(s) :\n{1}.\nDo you want to continue?"
      },
      {
        "OK_RESTART_NOT_RUNNING_CONFIRMATION", 
        "This action will result in a restart of following component(s) :\n{0} \nand "
            + "following component(s) are not running or are not accessible:\n{1} and "
            + "will have to be started for these changes to be effective.\nDo you want to continue?"
      },
      {
        "OK_RELOAD_NOT_RUNNING_CONFIRMATION", 
        "This action will result in a reload of following component(s) :\n{0} \nand "
            + "following component(s) are not running or are not accessible:\n{1} and "
            + "will have to be started for these changes to be effective.\nDo you want to continue?"
      },
      {
        "OK_RELOAD_RESTART_NOT_RUNNING_CONFIRMATION", 
            "This action will result in a reload of following component(s) :\n{0} \n"
                + "and restart of following component(s) :{1}\n"
                + "and following component(s) are not running or are not accessible:\n"
                + "{2} and will have to be started for these changes to be effective.\n"
                + "Do you want to continue?"
      },
      {
        "NOT_RUNNING_FOR_CHANGE_TO_BE_EFFECTIVE", 
        "Following components are not running or are not accessible: {0} and will "
                + "have to be started for these changes to be effective.\nDo you want to continue?"
      },
      {
        "DO_YOU_WANT_TO_CONTINUE", 
        "Do you want to continue?"
      },

      {
        "NO_VIRTUAL_SERVER_MESSAGES",
        "No access points found."

      },
      { "NO_ROUTING_RELATIONSHIPS_MESSAGES",
          "No routing relationships found." },
      { "NO_SERVICE_ADDRESSES_MESSAGES", "No service addresses found." },

      { "NO_FRONT_END_MESSAGES", "No front-end components found." },
      {"NO_FRONT_END_SELECTED_ERROR", "No front-end components selected."},
      { "NO_ENDPOINTS_MESSAGES", "No endpoints found." },
      {"NO_ADDITIONAL_ATTRIBUTES_MESSAGES", "No additional attributes found."},
      { "NO_MEMBERS_MESSAGES", "No members found." },
      { "NO_APPLICATIONS_MESSAGES", "No applications found." },

      { "SELECT_COMPONENT_MESSAGE", "<No component selected>" },
      { "NO_WALLET_TEXT", "<No wallet created>" },
      { "NO_WALLET_CONFIGURED_TEXT", "<No client wallet configured>" },
      { "NO_TRUSTSTORE_TEXT", "<No truststore created>" },
      { "NO_FRONT_END_SELECTED", "<No front-end selected>"},
      {
          "DELETE_SERVICE_ADDRESS_ERROR",
          "Error in deleting selected service address from MAS."
      },
      {
          "DELETE_COMPONENT_ENDPOINT_ERROR",
          "Error in deleting selected system component endpoint from MAS."
      },
      {
          "APPLICATION_ROUTING_UPDATE_ERROR",
          "Error in updating routing attributes for application {0}."
      },
      {
          "APPLICATION_ROUTING_UPDATE_ERROR_CAUSE",
          "Error in updating routing attributes for application.\nCause: {0}"
      },
      {
          "CONFIGURE_SSL_ERROR",
          "Error in configuring SSL for this component.{0}"
      },
      {
          "GET_SSL_ERROR",
          "Error in getting SSL attributes for this component.{0}."
      },
      {
          "WALLET_ACCESS_ERROR",
          "Error in getting wallet information for this component."
      },
      {
          "TRUSTSTORE_ACCESS_ERROR",
          "Error in getting truststore information for this component."
      },
      {
          "INVALID_TOPOLOGY_NODE",
          "Error in querying attributes for topology node {0}."
      },
      {
          "TOPOLOGY_NODE_ENDPOINT_ERROR",
          "Error in querying endpoints for topology node {0}."
      },
      {
          "NO_ROUTING_RELATIONSHIP_SELECTED_ERROR",
          "No routing relationship selected for this operation."
      },

      { "ATTRIBUTE", "Attribute" },
      { "VALUE", "Value" },
      { "SEC", "sec" },
      { "INHERITS", "Inherits" },
      { "MEMBER_NAME", "Member Name" },

      { "CONFIGURE_ENDPOINTS", "Configure Endpoints:" },
      { "CONFIGURE_GROUP_ENDPOINTS", "Configure Group Endpoints" },
      {
          "GROUP_ENDPOINTS_TEXT",
          "All listening endpoints configured for this group. Group " +
          "endpoints should correspond to endpoints of same name for "+
          "members. SSL configuration for group can only be done at group "+
          "member endpoints level."

      },
      {
          "GROUP_ENDPOINTS_SSL_TEXT",
          "SSL Configuration for listening endpoints and routing relationships "+
          "configured for this group. Group endpoints don't have any SSL "+
          "configuration. It can only be done at group member endpoints level. "

      },

      { "CONFIGURE_MEMBER_OVERRIDES", "Configure Member Overrides" },
      { "CONFIGURE_OVERRIDES", "Configure Overrides" },
      { "MEMBER_OVERRIDES", "Member Overrides" },
      {
          "CREATE_GROUP_ENDPOINT_TEXT",
          "Create  a new listening endpoint for this group. Endpoints created "+
          "at group level should have corresponding endpoint with same name for members."

      },

      {
          "CLICK_TO_INHERIT",
          "Click to inherit default values from: {0}."
      },
      {
          "CLICK_TO_OVERRIDE",
          "Values in this row are inherited from: {0}. Click to override."
      },
      {
          "UNSYNC_GROUP_ROUTING_CONFIGURATION",
          "Routing Configuration Status"
      },
      {
          "UNSYNC_GROUP_ROUTING_CONFIGURATION_TEXT",
          "This is an unsynchronized MAS group. Routing "
              + "should be enabled before establishing routing relationships."
      },
      {
          "UNSYNC_GROUP_ENDPOINT_TEXT",
          "This is an unsynchronized MAS group. Routing "
              + "should be enabled before configuring endpoints."
      },
      {
          "ENDPOINT_OVERRIDE_LOAD_BALANCE_TEXT",
          "The group endpoint inherits load balancing and local affinity "
              + "values from the group configuration. These values can be overridden here."
      },

      {
          "EDIT_GROUP_ENDPOINT_TEXT",
          "Edit attributes of a listening endpoint for this group. Listening "+
          "endpoints are created to listen\nfor a specified protocol. Attributes "+
          "for group endpoints should match with attributes of member endpoint "+
          "with same name. SSL for groups can be enabled only at members "+
          "endpoints level.\n"
      }, {
          "DELETE_APPLICATION_CONFIRMATION",
          "Are you sure you want to unregister application {0} ?"

      },
      {
          "ALL_UNMANAGED_APPLICATIONS",
          "Unmanaged Applications"
      },
      {
          "CONFIGURE_UNMANAGED_APPLICATION",
          "Configure Unmanaged Application"
      },
      {
          "REGISTER_UNMANAGED_APPLICATION",
          "Register Unmanaged Application"
      },
      {
          "ALL_UNMANAGED_APPLICATIONS_TEXT",
          "Unmanaged Applications are applications with static content "+
          "deployed on an HTTP server. Static content needs to be registered "+
          "only if the OHS has a Web Cache front end."

      },
      {
          "REGISTER",
          "Register"
      },
      {
          "UNREGISTER",
          "Unregister"
      },
      {
          "CONFIGURE_ROUTING",
          "Routing"
      },
      {
          "STATIC_CONTENT",
          "Static Content"
      },
      {
          "DEPLOYED_ON",
          "Deployed On"
      },
      {
          "APPLICATION_URLS",
          "Application URLs"
      },
      {
          "APP_NAME",
          "Application Name"
      },
      {
          "APP_CONTEXT",
          "Context Root(s)"
      },
      {
          "SELECT_APPLICATION_ROUTE",
          "Select Application Route"
      },
      {
          "CONFIGURE_UNMANAGED_APPLICATION_TEXT",
          "Optionally relationships can be configured to route this applications traffic. "+
          "If Web Cache is to be used for routing, this route must be configured."

      },
      {
          "ENABLE_CONTENT_BASED_ROUTING",
          "Enable Content Based Routing"
      },
      {
          "UNMANAGED_APPLICATION",
          "Unmanaged Application"
      },
      {
          "DELETE_SERVICE_ADDRESS_CONFIRMATION",
          "Are you sure you want to remove service address {0} ?"
      },
      {
          "OK_SERVICE_ADDRESS_CONFIRMATION",
          "This action will result in a restart of front-end component {0}. Do you want to continue?"
      },
      {
          "DELETE_FRONT_END_CONFIRMATION",
          "Are you sure you want to remove front-end component {0} from this service address ?"
      },
      {
          "ALL_SERVICE_ADDRESSES",
          "Service Addresses"
      },
      {
          "EDIT_SERVICE_ADDRESS",
          "Edit Service Address"
      },
      {
          "CREATE_SERVICE_ADDRESS",
          "Create Service Address"
      },
      {
          "SERVICE_ADDRESSES_TEXT", 
          "Well known addresses for clients to send requests for load balancing across front-end components."
      },
      {
          "LOGICAL_NAME", 
          "Logical Name"
      },
      { 
          "FRONT_END_COMPONENTS", 
          "Front-End Components"
      },
      {
          "MEMBER_WEIGHTS",
          "Member Weights:"  
      },
      { 
          "WEIGHTS_MIN_MAX",
          "Weight should be between {0} to {1}."
      },
      {
          "WEIGHT",
          "Weight"           
      },
      {
         "SPECIFY_COMPONENTS_MESSAGE",
         "Select a component or group of components for load balancing, or specify a topology node."
      },
      { 
         "LOAD_BALANCING_ALGORITHM",
         "Load Balancing Algorithm"
      },
      {
         "ASSIGN_MEMBER_WEIGHTS",
         "Assign Member Weights"
      },
      { 
          "ADD_FRONT_END_COMPONENTS",
          "Select Component"
      },
      {
          "SERVICE_ADDRESS",
          "Service Address"
      },
      {
          "LIST_OF_FRONT_END_INSTRUCTIONS", 
          "List of configured managed and unmanaged components and groups."
      },
      { 
          "ACTIVATION_CONFIRMATION", 
          "This change requires a restart to be effective, so the component will be restarted. "+
          "Do you want to apply this change?"
      },
      {
          "TOPOLOGY_NODE",
          "Topology Node"
      },
      {
          "SELECT_TYPE", 
          "Select Type"
      },
      {
          "UPDATE", 
          "Update"
      },
      {
          "NAME_ALEADY_EXISTS", 
          "An object with specified name already exists. Enter a different name."
      },
      {
          "ACCESS_POINT_ADDRESS_VALIDATION", 
          "An access point should specify either host name or IP address."
      },
      {
          "ACCESS_POINT_LISTENING_COMPONENT_VALIDATION", 
          "Listening component should be specified for an access point. Select from "+
          "system components or configured load balancers."
      },

      {
          "SERVICE_ADDRESS_ALREADY_EXISTS",
          "Service Address Name already exists. Enter a different name."
      },
      {
          "COMPONENT_ENDPOINT_ALREADY_EXISTS", 
          "Endpoint with name {0} already exists for this component. Enter a different name."
      }, 
      {
          "GROUP_ENDPOINT_ALREADY_EXISTS", 
          "Endpoint Name already exists for this group. Enter a different name."
      }, 
      {
          "APP_NAME_ALREADY_EXISTS", 
          "Application Name already exists. Enter a different name."
      }, 
      {
          "ROUTING_RELATIONSHIP_ALREADY_EXISTS",  
          "A routing relationship with name {0} already exists. Enter a different name."
      }, 
      {
          "ROUTING_RELATIONSHIP_USER_PROVIDER_VALIDATION",  
          "From and To components cannot be same for a routing relationship."
      },
      { 
          "PARAMETRER_VALUE_VALIDATION", 
          "One or more parameter values are not correct."
      },
      {
          "INVALID_HOST_HEADER_NAMES", 
          "Host aliases should be a comma separated list."
      },

      {
          "INVALID_IP_ADDRESS",
          "IP Address values should be in xxx.xxx.xxx.xxx format and values should be in rage  0-255."
      },
      {
          "SERVER_CIPHER_SUITE_REQUIRED", 
          "Server SSL property Cipher Suite is required. Select Cipher Suite from the list."
      },
      {
          "SERVER_SSL_VERSION_REQUIRED", 
          "Server SSL property protocol version is required. Select SSL protocol version from the list."
      },
      {
          "NO_GROUP_LISTENING_ENDPOINTS", 
          "Group does not have any listening endpoints. Enable routing for this group first."
      },
      { 
          "GROUP_NOT_HOMOGENEOUS", 
          "Group is not homogeneous and cannot participate in routing."
      },
      { 
          "KEYSTORE_TRUSTSTORE_NOT_SPECIFIED", 
          "No valid keystore or truststore specified for this operation."
      },
      { 
          "WALLET_NOT_SPECIFIED", 
          "A wallet needs to be specified for this SSL authentication type."
      },
      {
          "KEYSTORE_NOT_SPECIFIED", 
          "Keystore and truststore need to be specified for this SSL authentication type."
      },
      {
          "ACCESS_POINT_PRIVILEGED_PORT_VALIDATION",  
          "Selected access point port may be in privileged port range on certain hosts "+
          "and may require super user privileges for listening component to run."
      },
      {
          "INVALID_NAME", 
          "The name entered contains one or more invalid characters."
      },
      {
          "NO_CONFIG_CHANGED",
          "No configuration changes made for it to be saved."
      },
      {
          "WALLET_PASSWORD_REQUIRED", 
          "Password is required for this keystore."
      },
      {
          "TRUSTSTORE_PASSWORD_REQUIRED",
          "Password is required for this truststore."
      },
      {
          "FARM_ROUTING_RELATIONSHIPS", 
          "Routing Relationships"
      },
      {
          "FARM_CONFIG_ROUTING_RELATIONSHIP",
          "Edit Routing Relationship"
      },
      {
          "FARM_CREATE_ROUTING_RELATIONSHIP", 
          "Create Routing Relationship"
      },
      {
          "COMPONENT_LISTENING_ENDPOINTS",  
          "Ports Configuration"
      },
      {
          "COMPONENT_CONFIG_LISTENING_ENDPOINT", 
          "Edit Port"
      },
      {
          "COMPONENT_CREATE_LISTENING_ENDPOINT",
          "Create Port"
      },
      {
          "COMPONENT_CONFIG_ROUTING_RELATIONSHIPS",
          "Routing Relationships"
      },
      {
          "FARM_ACCESS_POINTS",
          "Access Points"
      },
      {
          "FARM_CONFIG_ACCESS_POINT", 
          "Edit Access Point"
      },
      {
          "FARM_CREATE_ACCESS_POINT",
          "Create Access Point"
      },
      {
          "FARM_APPLICATIONS_ROUTING_CONFIGURATION", 
          "Farm : Applications Routing Configuration"
      },
      {
          "APPLICATION_ROUTING_CONFIGURATION", 
          "Application Routing Configuration"
      },
      {
          "FARM_LOAD_BALANCERS_CONFIGURATION",
          "Load Balancers"
      },  
      { 
          "GROUP_LISTENING_ENDPOINTS",  
          "Group Listening Endpoints"
      },
      {
          "GROUP_CONFIG_LISTENING_ENDPOINT",
          "Group Listening Endpoint"
      },
      {
          "FARM_SERVICE_ADDRESSES_TITLE", 
          "Service Addresses"
      },
      { 
          "SERVICE_ADDRESS_TITLE", 
          "Service Address"
      },
      {
          "CREATE_SERVICE_ADDRESS_TITLE", 
          "Create Service Address"
      },
      {
          "EDIT_SERVICE_ADDRESS_TITLE", 
          "Edit Service Address"
      },
      { 
          "APPLICATION_SSL_CONFIG_TITLE", 
          "Configure Outbound SSL Connections"
      },
      { 
          "COMPONENT_SSL_CONFIG_TITLE",  
          "Component SSL Configuration"
      },
      {
          "FARM_ADVANCED_ROUTING_RELATIONSHIP_ATTRIBUTES",
          "Advanced Routing Relationship Configuration"
      },
      {
          "LISTENING_ENDPOINTS",
          "Ports Configuration"
      },
      {
          "ROUTING", 
          "Routing"
      },
      {
          "LOAD_BALANCERS",
          "Load Balancers"
      },
      {
          "APPLICATION_OUTBOUND_SSL_CONFIG", 
          "Configure Outbound SSL Connections"
      },
      { 
          "COMPONENT_OUTBOUND_SSL_CONFIG", 
          "SSL Configuration"
      },
      {
          "COMPONENT_SSL_CONFIG_PAGE_HEADER", 
          "SSL Configuration: Listening Endpoints"
      },
      {
          "APP_SSL_CONFIG_PAGE_HEADER",
          "Configure Outbound SSL Connections"
      },
      {
          "COMPONENT_SSL_CONFIGURATION_TEXT", 
          "SSL configuration at system component level can be inherited to enable "+
          "SSL for inbound and outbound connections. Individual\nsub-components "+
          "(listening endpoints, routing relationships, applications) can "+
          "override this configuration."
      },
      {
          "APP_SSL_CONFIGURATION_TEXT",
          "SSL configuration at application level is used for outbound connections "+
          "through Service Address. An application\ncan configure separate "+
          "configuration for each service address. Application can also "+
          "decide to inherit system\ncomponent configuration."
      },
      {
          "APP_SA_SSL_CONFIG_INHERITS_TEXT", 
          "This application inherits SSL configuration from OC4J container "+
          "this Service Address.\nTo change this configuration update OC4J "+
          "client SSL Configuration."

      },
      { 
          "APP_SA_SSL_CONFIG_OVERRIDES_TEXT", 
          "This application overrides client SSL configuration for its "+
          "OC4J container for this Service Address.\nTo use container's "+
          "configuration, click on override icon for this Service Address."
      },
      {
          "APP_SA_SSL_ATTRIBUTES_HEADER", 
          "SSL Attributes for Service Address {0}"

      },
      { 
          "ADD_SERVICE_ADDRESS", 
          "Add Service Address"
      },
      {
          "SELECT_SERVICE_ADDRESS_TEXT",  
          "Select a service address to configure SSL for outbound connections "+
          "for this application."
      },
      {
          "CREATED_ROUTING_RELATIONSHIP",  
          "Routing relationship {0} added to table below. "+
          "Click Apply to make this and other changes on this page effective."
      },
      {
          "EDITED_ROUTING_RELATIONSHIP",
          "Routing relationship {0} edited. "+
          "Click Apply to make this and other changes on this page effective."
      },
      {
          "DELETED_ROUTING_RELATIONSHIP",  
          "Routing relationship {0} will be deleted. "+
          "Click Apply to make this and other changes on this page effective."
      },
      { 
          "CREATED_SERVICE_ADDRESS", 
          "Created service address {0}."
      },
      { 
          "EDITED_SERVICE_ADDRESS", 
          "Edited service address {0}."
      },
      { 
          "DELETED_SERVICE_ADDRESS",  
          "Deleted service address {0}."
      },
      {
          "CREATED_ENDPOINT", 
          "Created endpoint {0}. Restart component for this change to be effective."
      },
      {
          "EDITED_ENDPOINT",  
          "Edited endpoint {0}. Restart component for this change to be effective."
      },
      {
          "DELETED_ENDPOINT", 
          "Deleted endpoint {0}. Restart component for this change to be effective."
      },
      {
          "CREATED_ACCESS_POINT", 
          "Created access point {0}."

          
      },
      { 
          "EDITED_ACCESS_POINT", 
          "Edited access point {0}."
      },
      {
          "DELETED_ACCESS_POINT", 
          "Deleted access point {0}."

      },
      {
          "SSL_CONFIG_UPDATED",
          "SSL configuration updated for {0}. Restart component for this change to be effective."
      },
      {
          "LDAP_SERVER",
          "LDAP Server"
      },
      {
          "LDAP_SERVER_GROUP",
          "LDAP Server Group"
      },
      {
          "ACTIVE_DIRECTORY",
          "Active Directory"
      },
      {
          "ACTIVE_DIRECTORY_GROUP",
          "Active Directory Group"
      },
      {
          "OID",
          "OID"
      },
      {
          "OID_GROUP",
          "OID Group"
      },
      {
        "DELETE_ENDPOINT",
        "Delete Endpoint"
      },
      {
        "DELETE_ROUTING_RELATIONSHIP",
        "Delete Routing Relationship"
      },
      {
        "DELETE_ACCESS_POINT",
        "Delete Access Point"
      },
      {
        "PROGRESS_ROLL_BACK",
        "Error occurred during task. The transaction is being rolled back."
      },
      {
        "PROGRESS_CREATING_ENDPOINT",
        "Creating new endpoint {0}..."
      },
      {
        "PROGRESS_REMOVING_ENDPOINT",
        "Removing endpoint {0}..."
      },
      {
        "PROGRESS_REMOVING_ROUTING_RELATIONSHIP", 
        "Removing routing relationship {0}..."
      },
      {
        "PROGRESS_ROUTING_RELATIONSHIP_OPERATIONS",
        "Routing relationship operations ..."
      },
      {
        "PROGRESS_REMOVING_ACCESS_POINT",
        "Removing access point {0}..."
      },
      {
        "PROGRESS_UPDATING_ENDPOINT_ATTRIBUTES",
        "Updating endpoint attributes..."
      },
      {
        "PROGRESS_UPDATING_SSL",
        "Updating SSL parameters..."
      },
      {
        "PROGRESS_UPDATING_ENDPOINT_LIST", 
        "Updating list of endpoints..."
      },
      {
        "PROGRESS_UPDATING_ROUTING_RELATIONSHIP_LIST",
        "Updating list of routing relationships..."
      },
      {
        "PROGRESS_UPDATING_ACCESS_POINT_LIST",
        "Updating list of access points..."
      },
      {
        "PROGRESS_COMMITTING_CHANGES",
        "Committing changes..."
      },
      {
        "PROGRESS_CREATED_ENDPOINT",
        "Endpoint creation successfully completed."
      },
      {
        "PROGRESS_UPDATED_ENDPOINT",
        "Endpoint update successfully completed."
      },
      { 
        "PROGRESS_DELETED_ENDPOINT",
        "Endpoint deletion successfully completed."
      },
      { 
        "PROGRESS_DELETED_ROUTING_RELATIONSHIP",
        "Routing relationship deletion successfully completed."
      },
      {
        "PROGRESS_ROUTING_RELATIONSHIP_OPRATIONS_COMPLETED",
        "Routing relationship operations completed"
      },
      {
        "PROGRESS_DELETED_ACCESS_POINT",
        "Access point successfully completed."
      },
      {
        "CHANGED_ROUTING_RELATIONSHIP_LEGEND",
        "Indicates a routing relationship that has been added, edited or deleted."
      },
      {
        "ENDPOINT_DEFAULT_PORT_RANGE_LEGEND", 
        "This port range is inherited from Application Server instance."
      },
      { 
        "NO_AUTH_WALLET_NAME_TIP",  
        "Wallet is not required for no-auth mode but is needed in other modes."
      },
      { 
        "NO_AUTH_TRUSTSTORE_NAME_TIP", 
        "Truststore is not required for no-auth mode but is needed in other modes."
      },
      {
        "TIP", "TIP"
      },
      {
        "ALL_ROUTING_RELATIONSHPS_TABLE_SUMMARY", 
        "Table lists all routing relationships created in this farm."
      },
      {
        "ALL_VIRTUAL_SERVERS_TABLE_SUMMARY",
        "Table lists all access points created in this farm."
      },
      {
        "COMPONENTS_ENDPOINTS_TABLE_SUMMARY",
        "Listening endpoints for a system component or group of system components."
      },
      { 
        "COMPONENTS_SSL_CONFIG_TABLE_SUMMARY",
        "SSL configuration for listening endpoints for a system component or group of system components."
      },
      {
        "COMPONENTS_ENDPOINT_ROUTING_TABLE_SUMMARY",
        "All routing relationships terminating at this system component listening endpoint."
      },
      {
        "APP_ROUTE_TABLE_SUMMARY",
        "All routing relationships for a communication path to deployed application."
      },
      {
        "GROUP_MEMBER_OVERRIDE_TABLE_SUMMARY", 
        "Enter weight for individual group members to override default value."
      },
      {
        "ALL_APPLICATIONS_TABLE_SUMMARY",  
        "Table lists all applications deployed in this farm."
      },
      { 
        "ATTACHED_APPLICATIONS_TABLE_SUMMARY",   
        "List of applications attached to routing relationship for content-based routing."
      },
      {
        "ATTACHED_VIRTUAL_SERVERS_TABLE_SUMMARY",  
        "List of access points attached to routing relationship for content-based routing."
      },
      {
        "NO_TEXT_LABEL", ""
      },
      {
        "SSL_NO_AUTH", 
        "No Authentication"
      },
      {
        "SSL_MUTUAL_AUTH", 
        "Mutual Authentication"
      },
      {
        "SSL_SERVER_AUTH", 
        "Server Authentication"
      },
      {
        "SSL_OPTIONAL_AUTH", 
        "Optional Client Authentication"
      },
      { 
        "TARGET_NOT_FOUND",
        "Error retrieving target information. Target may no longer exist. Please see log file for details."
      },
      { 
        "NEW_IP_ADDR",
        "Enter New IP Address..."
      }
          
  };

  /**
   * Public no-argument constructor. ResourceBundle.getBundle creates the bundle through reflection
   * and cannot instantiate this class without it. Loaded bundles are cached by the platform, so
   * this runs once per class loader and locale lookup rather than once per message.
   */
  public VirtualServerMsg()
  {
    // All lookup state is built by ListResourceBundle on first use, so there is nothing to set up
    // here.
    super();
  }

  /**
   * Called by ListResourceBundle the first time any key is requested. The returned pairs are
   * copied into its lookup map, which all later getString and getObject calls read. Returning the
   * shared static array means every instance, and anything in this package holding the field, sees
   * the same rows.
   */
  public Object[][] getContents()
  {
    // The field itself is returned, not a copy. A caller that writes into the result changes what
    // any later loading of this class sees.
    return contents;
  }
}
