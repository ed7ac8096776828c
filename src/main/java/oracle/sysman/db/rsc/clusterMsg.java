/*
 * Supplies the English display labels and alert message texts for cluster monitoring as a Java
 * ListResourceBundle keyed by string IDs. ResourceBundle.getBundle creates the class through its
 * public no-argument constructor. ListResourceBundle then calls getContents to build its
 * key-to-value table and answers getString and getObject from that table. Every value is a String
 * literal, returned exactly as written. Texts with {n} markers are MessageFormat patterns for
 * callers to fill in, but "priv_intrcon_rate_clear_nlsid" uses %name% tokens, which MessageFormat
 * would leave as literal text. The only state is the static contents array, shared by all
 * instances.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/*
 * Resource bundle of cluster (CRS) specific messages.
 */
public class clusterMsg extends ListResourceBundle
{

  /**
   * Each row is a key followed by its text. ListResourceBundle reads column 0 as a String and
   * throws NullPointerException on a null key or value. If a key repeats, the later row replaces
   * the earlier one, so row order matters only for duplicates. Keys match exactly and
   * case-sensitively, so "CRS_Status_clearalertmessage" must be requested with that casing. The
   * '#'-joined helper patterns build delimited records: formatting
   * "crs_event_status_alert_message" with a, b, c, d, e, f, g, h gives "a#b#c#d#e#f#gh", and the
   * push variant puts the literal CLUSTER_GENERATED in the sixth field.
   */
  static final Object[][] contents =
  {
    // Default Message
    { "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" },
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}" },
    { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared" },
    { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared" },

    // cluster common
    { "cluster_name", "Cluster" },

    { "ha_cls_intrconn", "Cluster Interconnects" },
    { "ha_cls_intrconn_ic_name", "Interconnect Name" },
    { "ha_cls_intrconn_ic_node", "Host" },
    { "ha_cls_intrconn_ic_subnet", "Subnet" },
    { "ha_cls_intrconn_ic_ip", "IP Address" },
    { "ha_cls_intrconn_ic_public", "Public" },
    { "cluster_crs_alert_log", "Clusterware Alert Log" },

    // Alert Log
    { "clusterware_alert_log", "Alert Log Errors" },
    { "alert_time", "Alert Time" },
    { "alertLog_timeLine", "Time/Line Number" },
    { "alertLog_clusterwareErrStack", "Clusterware Service Alert Log Error" },
    { "alertLog_ocrErrStack", "OCR Alert Log Error" },
    { "alertLog_nodeErrStack", "Node Configuration Alert Log Error" },
    { "alertLog_votingErrStack", "Voting Disk Alert Log Error" },
    { "alertLog_errCodes", "Witnessed Error Codes" },
    { "alertLog_fileName", "Alert Log Name" },

    // CRS Status Metric
    {"crs_metric", "Clusterware Status"},
    {"crs_metric_status", "Clusterware Status"},
    {"crs_metric_failed_node_count", "Node(s) with Clusterware Problem"},
    {"crs_metric_output", "Cluster Verification Output"},

    // credentials
    {"CREDS_HOST_HOSTCREDS", "Host Credentials"},
    {"CREDS_HOST_HOSTCREDS_NORMAL", "Normal Host Credentials"},
    {"CREDS_NORMAL_USER", "UserName"},
    {"CREDS_NORMAL_PASSWORD", "Password"},
    {"CREDS_HOST_HOSTCREDS_PRIVILEGED", "Privileged Host Credentials"},
    {"CREDS_PRIV_USER", "Privileged UserName"},
    {"CREDS_PRIV_PASSWORD", "Privileged Password"},
    {"CREDS_OH_USER", "Oracle Home UserName"},
    {"CREDS_OH_PASSWORD", "Oracle Home Password"},
    {"cluster_crshome_iprop", "CRS Home"},

    {"CREDS_HOST_USERNAME", "UserName"},
    {"CREDS_HOST_Password", "Password"},

    { "CREDS_CLUSTER_MGMT_REPO_CREDS", "Cluster Management Repository Credentials" },
    { "CREDS_CLUSTER_MGMT_REPO_USERNAME", "UserName" },
    { "CREDS_CLUSTER_MGMT_REPO_Password", "Password" },

    { "CREDS_CLUSTER_MGMT_REPO_PREF", "Cluster Management Repository Credentials" },
    { "CLUSTER_MGMT_REPO_PREF_USERNAME_IPROP", "Username for Cluster Management Repository Access" },
    { "CLUSTER_MGMT_REPO_PREF_PASSWORD_IPROP", "Password for Cluster Management Repository Access" },

    { "CREDS_DBWLM_CREDS", "Quality Of Service Credentials" },
    { "CREDS_DBWLM_USERNAME", "UserName" },
    { "CREDS_DBWLM_Password", "Password" },

    { "CREDS_DBWLM_PREF", "Quality Of Service Credentials" },
    { "DBWLM_PREF_USERNAME_IPROP", "Username for DBWLM Access" },
    { "DBWLM_PREF_PASSWORD_IPROP", "Password for DBWLM Access" },

    { "CREDS_MGMT_USERNAME", "UserName" },
    { "CREDS_MGMT_Password", "Password" },
    { "CREDS_MGMTDB_CREDS", "MGMTDB Credentials" },

    { "CREDS_HOST_MGMTDB_MON", "Host MGMTDB Credentials" },
    { "host_username_iprop", "Host Username for MGMTDB Access" },
    { "host_password_iprop", "Host Password for MGMTDB Access" },

    // alert messages
    {"alertLog_cluster_crs_alertmessage", "{0} See {1} for details."},
    {"alertLog_cluster_crs_alertmessage_clear", "CLEARED - {0} See {1} for details."},
    {"alertLog_crs_alertmessage", "{0} See {1} for details."},
    {"alertLog_crs_alertmessage_clear", "CLEARED - {0} See {1} for details."},
    {"CRS_status_alertmessage", "Clusterware has problems on all hosts of this cluster. {0}"},
    {"CRS_Status_clearalertmessage", "Clusterware is Up on this cluster."},
    {"CRS_failed_node_count_alertmessage", "There are {0} host(s) with Clusterware problems. {1}"},
    {"CRS_failed_node_count_alertmessage_clear", "CLEARED - There are {0} host(s) with Clusterware problems. {1}"},

    //privTransferRate
    {"privTransferRate_NLSID", "Private Interconnect Transfer Rate (MB/Sec)"},
    {"priv_intrcon_NLSID", "Private Interconnect"},
    {"priv_intrcon_rate_warn_nlsid", 
       "Private Interconnect Transfer Rate {0}MB/Sec, is above the threshold"},
    {"priv_intrcon_rate_clear_nlsid",
       "Private Interconnect Transfer Rate is %privTransferRate%MB/Sec, fallen below warning %warning_threshold%MB/Sec and critical %critical_threshold%MB/Sec thresholds"},

    // Cluster Managed Database Services
    { "mgmt_rac_services", "Cluster Managed Database Services" },
    { "mgmt_rac_services_ecm_data_version", "ECM Data Version" },
    { "mgmt_rac_services_database_unique_name", "Database Unique Name" },
    { "mgmt_rac_services_pdb_name", "Pluggable Database Name" },
    { "mgmt_rac_services_service_name", "Service Name" },
    { "mgmt_rac_services_service_type", "Service Type" },
    { "mgmt_rac_services_enabled", "Enabled" },
    { "mgmt_rac_services_tafpolicy", "TAF Policy" },
    { "mgmt_rac_services_preferred_instances", "Preferred Instances" },
    { "mgmt_rac_services_available_instances", "Available Instances" },
    { "mgmt_rac_services_running_instances", "Running Instances"},
    { "mgmt_rac_services_cluster_name", "Cluster Name"},
    { "mgmt_rac_services_server_group", "Server Group"},
    { "mgmt_rac_services_resource_name", "Resource Name"},
    { "mgmt_rac_services_service_centric_type", "Service Centric Type"},
    { "mgmt_rac_services_service_cardinality", "Service Cardinality"},
    { "mgmt_rac_services_database_type", "obsolete"},
    { "mgmt_rac_services_pq_service_name", "PQ Service Name"},


    // CRS Events
    { "crs_event", "Clusterware Event" },
    { "crs_event_description", "CRS events generated by cluster resources."},
    { "crs_event_body_description", "Details of CRS resource."},
    { "ons_event_type", "Clusterware Event" },
    { "ons_event_time", "Event Time" },
    { "crs_entity_type", "Type" },
    { "crs_entity_name", "Name" },
    { "crs_entity_subtype", "Resource Type" },
    { "crs_event_value", "Event Value" },
    { "resp", "Response"},
    { "resp_status", "Status"},
    { "crs_event_key", "Key" },
    { "crs_entity_id", "Clusterware Entity ID" },
    { "Status", "State" },
    { "crs_event_composite_status", "Composite State" },
    { "crs_event_node_name", "Node Name" },
    { "crs_event_body", "Event Body"},
    { "crs_event_body1", "Event Body Part 1"},
    { "crs_event_body2", "Event Body Part 2"},

    // CRS resource events
    { "resource_instance", "Resource Instance State" },
    { "resource_instance_key", "Key" },
    { "resource_instance_resource_type", "Resource Type" },
    { "resource_instance_resource_name", "Resource Name" },
    { "resource_instance_id", "Resource Instance ID" },
    { "resource_instance_value", "State" },
    { "resource_instance_composite_status", "State Change" },
    { "resource_instance_node_name", "Node Name" },

    // Resource Status
    { "resource_status", "Resource State" },
    { "resource_status_key", "Key" },
    { "resource_status_cardinality", "Cardinality" },
    { "resource_status_degree", "Degree" },
    { "resource_status_total_count", "Configured Instance Count" },
    { "resource_status_online_count", "Online Instance Count" },
    { "resource_status_offline_count", "Offline Instance Count" },
    { "resource_status_unknown_count", "Unknown Instance Count" },
    { "resource_status_intermediate_count", "Intermediate Instance Count" },
    { "resource_status_additional_mesg", "Additional State Information" },
    { "resource_status_alert_state", "State Triggering Alert" },
    { "resource_status_alert_count", "Count of Instances in alert state" },

    //EMAgent
    {"metric_source", "Metric Source"},
    {"add_node_alert", "Enterprise Manager is not configured to monitor node {0}"},
    {"add_node_alert_action", "Invoke Enterprise Manager reconfiguration from Reconfiguration Pending drilldown in Cluster home page"},

    { "cluster_scanport_iprop", "SCAN Port"},
    { "cluster_eonsport_iprop", "ONS Port"},
    { "cluster_scanName_iprop", "SCAN Name"},
    { "cluster_name_iprop", "Cluster Name"},
    { "cluster_subscribeResourceType_iprop", "Subscribe Resource Type"},

    //CDP credentials
    { "cdp_credential", "CDP API Credentials" },
    { "cdp_credential_username", "CDP Username" },
    { "cdp_credential_password", "CDP Password" },
    { "CDP_CREDS_API", "CDP REST API Credentials" },
    { "CREDS_CDP_USERNAME", "Username" },
    { "CREDS_CDP_PASSWORD", "Password" },

    //CDP properties
    { "cluster_isLongPollConfigured_iprop", "CRS Long Poll Configured"},
    { "cluster_apiPort_iprop", "API Port"},
    { "cluster_cdpUsername_iprop", "CDP Username"},
    { "cluster_cdpPassword_iprop", "CDP Password"},

    //Host Properties
    { "host_crs_vip_relocation", "Virtual IP Relocation Status" },
    { "host_crs_vip_name", "Virtual IP Name" },
    { "host_crs_vip_relocated", "Virtual IP Relocated" },
    { "host_crs_current_node", "Current Node" },

    //CRS CHECK
    { "cluster_health_check_message", "Error Message"},
    { "cluster_health_check_description", "Current status of Oracle Clusterware components."},
    { "cluster_health_check_msg_desc", "Component health check error message."},
    { "cluster_health_check_node", "Scope"},
    { "cluster_health_check_comp_description", "Component Description"},
    { "cluster_health_check_status_mesg", "Component State Description"},
    { "cluster_health_check_status", "Component State"},
    { "cluster_health_check_component", "Component Name"},
    { "cluster_health_check_key", "Key"},
    { "cluster_health_check", "Clusterware Component Health Check"},

    //CSS Nodes
    { "css_node_type", "Node Type"},
    { "css_node_state", "Node State"},
    { "crs_server_state", "Server State"},
    { "css_software_version", "Software Version"},
    { "css_host_name", "Host Name"},
    { "css_node_num", "Node Number"},
    { "css_node_name", "Node Name"},
    { "css_node_key", "Key"},
    { "css_nodes", "Cluster Nodes"},
    { "css_node_list", "Node List"},



    //Helper messages
    {"crs_event_status_alert_message", "{0}#{1}#{2}#{3}#{4}#{5}#{6}{7}"},
    {"crs_event_status_alert_message_push", "{0}#{1}#{2}#{3}#{4}#CLUSTER_GENERATED#{5}{6}"},
    {"crs_event_status_alert_clear_message", "Clear Message for {0}#{1}#{2}#{3}#{4}#{5}{6}"},
    {"crs_event_status_alert_clear_message_push", "Clear Message for {0}#{1}#{2}#{3}#{4}#{5}{6}"},
    {"resource_instance_value_alert_message", "{0} has {1} instances in {2} State {3}"},
    {"resource_instance_value_alert_message_push", "{0} has {1} instances in {2} State {3}"},
    {"resource_instance_value_alert_clear_message", "{0} is in {1} State {2}"},
    {"resource_instance_value_alert_clear_message_push", "{0} is in {1} State {2}"},
    {"css_node_alert_message", "Server {0} is {1}"},
    {"css_node_alert_message_push", "Server {0} is {1}"},
    {"css_node_alert_clear_message", "Server {0} is {1}"},
    {"css_node_alert_clear_message_push", "Server {0} is {1}"},
    { "cluster_health_check_alert_message", "{0}, {1} Health Check {2}, {3}"},
    { "cluster_health_check_clear_message", "{0}, {1} Health Check {2}, {3}"},
    //Cluster Configuration
    { "cluster_config", "Cluster Configuration" },
    { "cluster_config_crs_home", "Oracle Home" },
    { "cluster_config_cluster_name", "Cluster Name" },
    { "cluster_config_active_version", "Active Version" },
    { "cluster_config_scan_name", "SCAN Name" },
    { "cluster_config_scan_port", "SCAN Port" },
    { "cluster_config_eons_port", "ONS Port" },
    { "cluster_config_gns", "Grid Naming Service" },
    { "cluster_config_ocr_location", "OCR Location" },
    { "cluster_config_voting_disk_location", "Voting Disk Location" },
    { "cluster_config_node_list", "Node List" },
    { "cluster_config_vendor_cluster", "Vendor Cluster" },
    { "cluster_config_ocr_mirror_location", "OCR Mirror Location" },
    { "cluster_config_voting_disk_mirror_location", "Voting Disk Mirror Location" },
    { "cluster_config_gns_domain", "Grid Naming Service Domain"},
    { "cluster_config_gns_subnet", "Grid Naming Service Subnet" },
    { "cluster_config_mgmt_db_configured", "Cluster Management Database Configured" },
    { "big_cluster_config", "Flex Cluster Configuration" },
    { "big_cluster_config_cluster_mode", "Cluster Mode" },
    { "big_cluster_config_hub_size", "Hub Cluster Size" },
    { "big_cluster_config_rim_miscount", "Leaf Node Miscount" },
    { "big_cluster_config_grace_time", "Grace Time" },
    { "big_cluster_config_asm_configuration", "ASM Configuration" },


	//SERVER POOLS
    {"serverpools_has_nlsid", "Oracle Clusterware Server Pools"},
    {"serverpool_name_has_nlsid", "Server Pool Name"},
    {"min_size_has_nlsid", "Minimum Servers"},
    {"max_size_has_nlsid", "Maximum Servers"},
    {"importance_has_nlsid", "Importance"},
    {"candidate_servers_has_nlsid", "Candidate Servers"},
    {"parent_pools_has_nlsid", "Parent Pools"},
    {"active_servers_has_nlsid", "Active Servers"},
    {"server_name_has_nlsid", "Server Name"},
    {"serverpool_hierarchy_has_nlsid", "Oracle Clusterware Server Pool Hierarchy"},
    {"parent_pool_has_nlsid", "Parent Pool"},

	// RESOURCES
    {"resources_has_nlsid", "Oracle Clusterware Resources"},
    {"resource_name_has_nlsid", "Resource Name"},
    {"resource_type_has_nlsid", "Resource Type"},
    {"cardinality_has_nlsid", "Cardinality"},
    {"placement_policy_has_nlsid", "Placement Policy"},
    {"hosting_members_has_nlsid", "Hosting Members"},
    {"action_script_has_nlsid", "Action Script"},
    {"agent_file_name_has_nlsid", "Agent Filename"},
    {"start_dependencies_name_has_nlsid", "Start Dependencies"},
    {"stop_dependencies_name_has_nlsid", "Stop Dependencies"},

    //LOCAL NODE CRS status metrics
    { "local_node_crs_status_nlsid", "CRS Status on master agent node" },
    { "local_node_crs_status_value_nlsid", "CRS status on master agent node" },
    { "local_node_crs_status_text_nlsid", "CRS status on master agent output" },
    { "local_node_crs_status_clear_nlsid", "Clusterware is up on the master agent" },
    { "local_node_crs_status_alert_nlsid", "Clusterware has problems on the master agent host {0}" },

    //QOS CONFIG
    { "QoS_Config", "QoS Configuration" },
    { "qos_server_name", "QoS Server Name" },
    { "qos_port", "QoS Port" },
    { "qos_tls_sec", "QoS TLS Security" },

    { "wlm_event", "QoS Events" },
    { "wlm_event_key", "Key" },
    { "wlm_entity_type", "Type" },
    { "wlm_entity_name", "Name" },
    { "wlm_qosm_compliance_state", "Compliance State" },
    { "wlm_qosm_mpa_risk_state", "Memory Pressure Analysis Risk State" },
    { "wlm_qosm_state", "QoSM State Change" },
    { "wlm_database_instances", "Database Instances" },
    { "wlm_server_pool", "Server Pool" },
    { "wlm_server_pools", "Server Pools" },
    { "wlm_server", "Server" },
    { "wlm_violation", "Violation" },
    { "wlm_qosm_compliance_state_alert_message", "Server pool {0} has a violation. Please refer to the Grid Operations Manager log for details" },
    { "wlm_qosm_compliance_state_alert_clear_message", "Server pool {0} is again back in compliance" },
    { "wlm_qosm_mpa_risk_state_alert_message", "Server {0} is under elevated memory pressure and services on all instances on this server will be stopped" },
    { "wlm_qosm_mpa_risk_state_alert_clear_message", "Server {0} is OK" },
    { "wlm_qosm_state_alert_message", "QoSM service is disabled due to {0}" },
    { "wlm_qosm_state_alert_clear_message", "QoSM service has just transitioned to the {0} state" },

    { "cha_alerts", "CHA Alerts" },
    { "cha_key", "Key" },
    { "cha_event_type", "CHA Event Type" },
    { "cha_event_time", "Event Time" },
    { "cha_timestamp", "CHA Alert Timestamp" },
    { "cha_host_name", "Host Name" },
    { "cha_entity_type", "CHA Target Type" },
    { "cha_entity_name", "CHA Target Name" },
    { "cha_entity_instance_name", "CHA Instance Name" },
    { "cha_problem_key", "Problem Key" },
    { "cha_description_key", "Description Key" },
    { "cha_cause_key", "Cause Key" },
    { "cha_action_key", "Action Key" },
    { "cha_state", "State" },
    { "cha_alert_level", "Alert Level" },
    { "cha_alerts_alert_message", "{0} on Host {1} Database/Cluster  {2}  Instance {3}. {4} {5}"},
    { "cha_alerts_alert_clear_message", "{0} on Host {1} Database/Cluster  {2}  Instance {3} is {4}"}
  };

  /**
   * ResourceBundle.getBundle instantiates bundle classes reflectively through a public no-argument
   * constructor, so this constructor must stay public and parameterless or the bundle cannot be
   * loaded. The class name carries no locale suffix, so this is the root bundle. Locale-specific
   * bundles named clusterMsg_xx fall back to it for any key they lack.
   */
  public clusterMsg()
  {
    // ListResourceBundle's constructor does not read the rows, because its lookup table is built
    // lazily on the first key access. Constructing the bundle therefore does no per-key work.
    super();
  }

  /**
   * ListResourceBundle calls this the first time a key is looked up or the keys are enumerated. It
   * copies the returned rows into its own table and caches it, so this is normally called once per
   * bundle instance. A key that is not found there and not in any parent bundle makes getString
   * throw MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every instance builds its table from the
    // same rows.
    return contents;
  }
}
