/*
 * Provides English chargeback text for WebLogic servers, J2EE application deployments, domains,
 * clusters and composite applications as a ListResourceBundle. The table pairs OracleWlsMsgID
 * constants with labels for usage types, entities and templates, followed by names of measured
 * quantities, their units and longer descriptions. ListResourceBundle obtains the pairs through
 * getContents and builds its key map from them, and OracleWlsMsg_en inherits the same table.
 * Lookups must pass the constants' values, which for most per-application quantities contain a
 * dot, as in "i_App.activeSessions".
 */
package oracle.sysman.emas.rsc.chargeback;

import java.util.ListResourceBundle;

public class OracleWlsMsg	extends ListResourceBundle
{

	/**
	 * Returns the shared static table; the bundle reads it on the first key lookup and answers
	 * later lookups from its own map.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Rows group by prefix: u_ rows are usage or metering texts, e_ rows entity names and
	 * descriptions, t_ rows template names and descriptions, i_ rows name or describe measured
	 * quantities, and iu_ rows give unit text. Each key must be unique within the table, since
	 * ListResourceBundle keeps only one value per key. Example:
	 * getString(OracleWlsMsgID.i_App_activeSessions) looks up "i_App.activeSessions" and returns
	 * "Active Sessions Per J2EE Application". The name-like key "i_App_activeSessions" is absent
	 * and throws MissingResourceException unless a parent bundle has it.
	 */
	static final Object[][] contents = {
			//Usage type
			{ OracleWlsMsgID.u_byj2ee_app, "Metered by J2EE Application" },
			{ OracleWlsMsgID.u_byWlsServer, "Metered by Weblogic Server" },
			//Entity
			{ OracleWlsMsgID.e_weblogic_j2eeserver, "Oracle WebLogic Server" },
			{ OracleWlsMsgID.e_weblogic_j2eeserver_desc, "The chargeback entity is for Oracle WebLogic Server." },
			{ OracleWlsMsgID.u_wlsServerMetered_desc, "The Oracle Weblogic Server is metered and can be charged directly." },
			{ OracleWlsMsgID.u_wlsByj2ee_app_desc, "The Oracle Weblogic Server is metered through Application Deployment." },
			//Template
			{ OracleWlsMsgID.t_wls_dedicated, "Charge template for Weblogic server" },
			{ OracleWlsMsgID.t_wls_dedicated_desc, "The chargeback template is for Weblogic server." },
			//Entity
			{ OracleWlsMsgID.e_j2ee_application, "Application Deployment" },
			{ OracleWlsMsgID.e_j2ee_application_desc, "The chargeback entity is for Application Deployment." },
			{ OracleWlsMsgID.u_j2eeAppMetered_desc, "Application Deployment is metered directly." },
			//Templates
			{ OracleWlsMsgID.t_wls_shared_j2ee_app, "Charge template for Weblogic J2EE application" },
			{ OracleWlsMsgID.t_wls_shared_j2ee_app_desc, "The charge template is for Weblogic J2EE application." },
			//Entity
			{ OracleWlsMsgID.e_weblogic_domain, "Oracle Weblogic Domain" },
			{ OracleWlsMsgID.e_weblogic_domain_desc, "The chargeback entity is for Oracle Weblogic Domain." },
			{ OracleWlsMsgID.u_wlsDomainByWlsServer_desc, "The Oracle Weblogic Domain is metered through Oracle Weblogic Server." },
			//Entity
			{ OracleWlsMsgID.e_weblogic_cluster, "Oracle Weblogic Cluster" },
			{ OracleWlsMsgID.e_weblogic_cluster_desc, "The chargeback entity is for Oracle WebLogic Cluster." },
			{ OracleWlsMsgID.u_wlsClusterByWlsServer_desc, "The Oracle Weblogic Cluster is metered through Oracle Weblogic Server." },
			//Entity
			{ OracleWlsMsgID.e_composite_application_system, "Oracle Composite Application" },
			{ OracleWlsMsgID.e_composite_application_system_desc, "The chargeback entity is for Oracle Composite Application." },
			{ OracleWlsMsgID.u_compByWlsServer_desc, "The Oracle Composite Application is metered through Oracle Weblogic Server." },
			
			{ OracleWlsMsgID.i_ClusterNodeCnt, "Cluster Node Count" },
			{ OracleWlsMsgID.i_Version, "Version" },
			{ OracleWlsMsgID.i_activeSessions, "Active Sessions" },
			{ OracleWlsMsgID.i_isAdminServer, "Admin-Server" },
			{ OracleWlsMsgID.i_requestExecutionTimeSec, "Request Execution Time" },
			{ OracleWlsMsgID.i_userRequests, "User Requests" },
			{ OracleWlsMsgID.i_App_activeSessions, "Active Sessions Per J2EE Application" },
			{ OracleWlsMsgID.i_App_requestExecutionTimeSec, "Request Execution Time Per J2EE Application" },
			{ OracleWlsMsgID.i_App_userRequests, "User Requests Per J2EE Application" },
			
			{ OracleWlsMsgID.iu_sessionps, "sessions per second" },
			{ OracleWlsMsgID.iu_Node, "Node" },
			
			{ OracleWlsMsgID.i_BaseCharge_desc, "Base charge for a Weblogic server"},
			{ OracleWlsMsgID.i_CPUCnt_desc, "Host CPU core count"},
			{ OracleWlsMsgID.i_ClusterNodeCnt_desc, "Node count of the cluster"},
			{ OracleWlsMsgID.i_MachineArchitecture_desc, "Host CPU architecture"},
			{ OracleWlsMsgID.i_Uptime_desc, "Total WebLogic Server up time (hours)"},
			{ OracleWlsMsgID.i_Version_desc, "Weblogic Server version"},
			{ OracleWlsMsgID.i_activeSessions_desc, "Average active sessions per second"},
			{ OracleWlsMsgID.i_cpuUsagePct_desc, "Average utilization percentage of the CPU resource"},
			{ OracleWlsMsgID.i_isAdminServer_desc, "Flag identifying WebLogic Server as an administration server"},
			{ OracleWlsMsgID.i_memUsage_desc, "Memory Used (GB)"},
			{ OracleWlsMsgID.i_requestExecutionTimeSec_desc, "Average user request execution time (seconds)"},
			{ OracleWlsMsgID.i_userRequests_desc, "Total user request count"},
			
			{ OracleWlsMsgID.i_App_activeSessions_desc, "Average active sessions of J2EE application per second"},
			{ OracleWlsMsgID.i_App_requestExecutionTimeSec_desc, "Total user execution time of J2EE application"},
			{ OracleWlsMsgID.i_App_userRequests_desc, "Total user request count of J2EE application"},
			{ OracleWlsMsgID.i_BaseChargePerWebApp_desc, "Base charge for a Weblogic J2EE application"},
			{ OracleWlsMsgID.i_App_Uptime_desc, "Total J2EE Application up time (hours)"},
			
						
	};

}
