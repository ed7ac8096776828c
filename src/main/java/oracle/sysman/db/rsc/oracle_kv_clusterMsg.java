/*
 * Maps key strings to English labels, headings and alert texts for a key vault cluster target. The
 * texts cover cluster service status, name conflict counts, per-node details and the install
 * location. As a ListResourceBundle, it has ResourceBundle load the table once through getContents
 * and answer getString by exact, case-sensitive key.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/** 
 * Cluster Target MessageBundle
 */
public class oracle_kv_clusterMsg extends ListResourceBundle implements oracle_kv_clusterMsgID
{
  /**
   * ListResourceBundle runs this once on the first lookup, and the returned pairs become the
   * bundle's key map.
   */
  public Object[][] getContents()
  {
    // Returns the static table itself rather than a copy.
    return contents;
  }

  /**
   * Keys here are string literals, not names inherited through the implemented interface, so
   * renaming a key means editing its literal here. CLUSTER and oracle_kv_cluster carry the same
   * text but are separate keys. The alert texts use MessageFormat-style slots.
   * okv_cluster_serv_status_clearmsg takes three arguments: formatting it with cluster1, 80 and 90
   * gives cluster1 has cleared warning 80 and critical 90 thresholds.
   */
  static final Object[][] contents =
  {
    {"CLUSTER",                                      "Oracle Key Vault Cluster"},
	{"oracle_kv_cluster",							 "Oracle Key Vault Cluster"},
	{"oracle_kv_cl_serv_status",                     "Cluster-Wide Service Status"},
	{"okv_cluster_target_name",				        "Target Name"},
    {"oracle_kv_Status",                             "Status"},
	{"oracle_kv_response",							 "Response"},
	{"oracle_kv__tcpPing",							 "TCP Ping, Milliseconds"},
	{"okv_cluster_conflicts",                        "Cluster Conflict Details"},
	{"okv_cluster_srv_status",                       "Cluster Service Status of Current Node"},
	{"okv_alert_count",							     "Alerts Count"},
	{"okv_ep_name_conflict",                         "Endpoint Name Conflicts"},
	{"okv_ep_grp_name_conflict",                     "Endpoint Group Name Conflicts"},
	{"okv_user_name_conflict",                       "User Name Conflicts"},
	{"okv_user_grp_name_conflict",                   "User Group Name Conflicts"},
	{"okv_wallet_name_conflict",                     "Wallet Name Conflicts"},
	{"okv_object_name_conflict",                     "KMIP Object Name Conflicts"},
	{"okv_clusternode",								 "Cluster Node Details"},
	{"okv_node_name",                                "Node Name"},
	{"okv_node_id",		                             "Node ID"},
    {"okv_node_type",                                "Node Type"},
    {"okv_node_resol_time",                          "Name Resolution Time"},
    {"okv_node_status",                              "Status"},
	{"okv_clusterdetails",                           "Cluster Details"},
	{"okv_node_details",                             "Group Details"},
	{"okv_node_ipaddress",                           "Node IP Address"},
	{"okv_node_rwpeer",                              "Read/Write Peer"},
	{"okv_node_subgroup",                            "Cluster Sub Group"},
	{"okv_node_jd",                                  "Join Date"},
	{"okv_node_disdte",                              "Disable Date"},
	{"okv_node_version",                             "Version"},
	{"okv_home",                                     "Oracle Key Vault REST Installation Location"},
	{"okv_response_status",                          "All the nodes of {0} are unreachable over the network or down or non-existent."},
	{"okv_status_clear",                          	 "All the nodes of {0} are Up."},
	{"okv_cls_serv_status_resp",                     "Cluster Service is in a failed state for all the nodes."},
	{"okv_cl_serv_status_clear",					 "Cluster Service for {0} is Up."},
	{"okv_cluster_service_status_alertmsg",				 "Cluster service status is {0}"},
	{"okv_cluster_serv_status_clearmsg",			"{0} has cleared warning {1} and critical {2} thresholds"},
	{"okv_cluster_service_status_alertmsg2",				 "status is {0}"},
  };
}
