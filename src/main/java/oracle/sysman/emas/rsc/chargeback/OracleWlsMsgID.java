/*
 * Declares the String keys that OracleWlsMsg maps to chargeback text, grouped in the same order as
 * its table. Most values repeat the field name exactly. Six of the i_App fields instead use a dot
 * after i_App, so their field name and key string differ.
 */
package oracle.sysman.emas.rsc.chargeback;

public class OracleWlsMsgID {

	/**
	 * u_ keys label how usage is metered; the u_..._desc keys further down explain the metering of
	 * each entity.
	 */
	public static final String u_byj2ee_app = "u_byj2ee_app";
	public static final String u_byWlsServer = "u_byWlsServer";
	
	/**
	 * Each entity block pairs an e_ name key with an e_..._desc description and a u_..._desc
	 * metering text.
	 */
	public static final String e_weblogic_j2eeserver = "e_weblogic_j2eeserver";
	public static final String e_weblogic_j2eeserver_desc = "e_weblogic_j2eeserver_desc";
	public static final String u_wlsServerMetered_desc = "u_wlsServerMetered_desc";
	public static final String u_wlsByj2ee_app_desc = "u_wlsByj2ee_app_desc";
	
	/**
	 * t_ keys hold template names and descriptions; OracleWlsMsg gives two templates, one for the
	 * server and one for the shared J2EE application.
	 */
	public static final String t_wls_dedicated = "t_wls_dedicated";
	public static final String t_wls_dedicated_desc = "t_wls_dedicated_desc";
	
	public static final String e_j2ee_application = "e_j2ee_application";
	public static final String e_j2ee_application_desc = "e_j2ee_application_desc";
	public static final String u_j2eeAppMetered_desc = "u_j2eeAppMetered_desc";
	
	public static final String t_wls_shared_j2ee_app = "t_wls_shared_j2ee_app";
	public static final String t_wls_shared_j2ee_app_desc = "t_wls_shared_j2ee_app_desc";
	
	public static final String e_weblogic_domain = "e_weblogic_domain";
	public static final String e_weblogic_domain_desc = "e_weblogic_domain_desc";
	public static final String u_wlsDomainByWlsServer_desc = "u_wlsDomainByWlsServer_desc";
	
	public static final String e_weblogic_cluster = "e_weblogic_cluster";
	public static final String e_weblogic_cluster_desc = "e_weblogic_cluster_desc";
	public static final String u_wlsClusterByWlsServer_desc = "u_wlsClusterByWlsServer_desc";
	
	public static final String e_composite_application_system = "e_composite_application_system";
	public static final String e_composite_application_system_desc = "e_composite_application_system_desc";
	public static final String u_compByWlsServer_desc = "u_compByWlsServer_desc";
	
	/**
	 * Short display names for measured quantities; their long descriptions live in the i_..._desc
	 * block below.
	 */
	public static final String i_ClusterNodeCnt = "i_ClusterNodeCnt";
	public static final String i_Version = "i_Version";
	public static final String i_activeSessions = "i_activeSessions";
	public static final String i_isAdminServer = "i_isAdminServer";
	public static final String i_requestExecutionTimeSec = "i_requestExecutionTimeSec";
	public static final String i_userRequests = "i_userRequests";
	/**
	 * The key string is "i_App.activeSessions", not the field name, so building the key by hand
	 * from the field name would miss the bundle row.
	 */
	public static final String i_App_activeSessions = "i_App.activeSessions";
	public static final String i_App_requestExecutionTimeSec = "i_App.requestExecutionTimeSec";
	public static final String i_App_userRequests = "i_App.userRequests";

	/**
	 * iu_ keys carry unit text shown with the quantities, such as "sessions per second".
	 */
	public static final String iu_sessionps = "iu_sessionps";
	public static final String iu_Node = "iu_Node";
	
	public static final String i_BaseCharge_desc ="i_BaseCharge_desc";
	public static final String i_CPUCnt_desc ="i_CPUCnt_desc";
	public static final String i_ClusterNodeCnt_desc ="i_ClusterNodeCnt_desc";
	public static final String i_MachineArchitecture_desc ="i_MachineArchitecture_desc";
	public static final String i_Uptime_desc ="i_Uptime_desc";
	public static final String i_Version_desc ="i_Version_desc";
	public static final String i_activeSessions_desc ="i_activeSessions_desc";
	public static final String i_cpuUsagePct_desc ="i_cpuUsagePct_desc";
	public static final String i_isAdminServer_desc ="i_isAdminServer_desc";
	public static final String i_memUsage_desc ="i_memUsage_desc";
	public static final String i_requestExecutionTimeSec_desc ="i_requestExecutionTimeSec_desc";
	public static final String i_userRequests_desc ="i_userRequests_desc";
	
	public static final String i_App_activeSessions_desc ="i_App.activeSessions_desc";
	public static final String i_App_requestExecutionTimeSec_desc ="i_App.requestExecutionTimeSec_desc";
	public static final String i_App_userRequests_desc ="i_App.userRequests_desc";
	
	public static final String i_BaseChargePerWebApp_desc ="i_BaseChargePerWebApp_desc";
	/**
	 * Unlike the other i_App descriptions, this key keeps the underscore, so its value equals its
	 * field name.
	 */
	public static final String i_App_Uptime_desc ="i_App_Uptime_desc";
	
}
