/*
 * Supplies the English text for the Coherence cluster discovery and refresh screens as a Java
 * resource bundle. Each entry pairs a string key with the text shown for it. The keys cover field
 * labels, tooltips, error messages and the multi-line help shown during discovery.
 * `ResourceBundle` builds its key table from the array returned by `getContents` and then looks
 * text up by key. Many values contain MessageFormat-style placeholders such as {0} and {1}, which
 * callers fill in. Some values also carry HTML tags or \n line breaks for the page that renders
 * them.
 */
package oracle.sysman.emas.rsc.coherence.discovery;

import java.util.ListResourceBundle;

/**
 * Extends `ListResourceBundle`, so the JDK handles key lookup, locale fallback and caching, and
 * the class only has to provide the pairs. Under the usual `ResourceBundle.getBundle` naming rule,
 * a translation would be a sibling class with a locale suffix added to this class name. Such a
 * sibling returns the same keys, and any key it lacks is taken from this bundle as the parent.
 */
public class CohDiscoveryMsg extends ListResourceBundle
{
	/**
	 * Called by `ListResourceBundle` the first time a key is looked up, to load its lookup map.
	 * During that load, a null key or null value in any row throws `NullPointerException`. If two
	 * rows share a key, the later row silently replaces the earlier one, because each row is put
	 * into a map. New keys therefore need to be checked against the whole table, not only against
	 * nearby rows.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself rather than a copy, so every call sees the same
		// rows. The bundle reads these rows once, and later lookups are answered from the map it
		// built.
		return contents;
	}

	/**
	 * Each row is a two-element array, with the String key at index 0 and the display value at
	 * index 1. Keys are matched case-sensitively, so AddCoherenceNodes and ADD_COHERENCE_CLUSTER
	 * are distinct keys that callers must spell exactly. Row order has no effect on lookup.
	 * Several values repeat under different keys; for example, FOUND_NODE_TARGETS_N and
	 * FOUND_NEW_NODE_TARGETS_N both read "Properly Configured New Nodes: {0}", and each key can be
	 * reworded without touching the other. Placeholder numbers must match what callers pass. For
	 * instance, ERR_STEP2_FAIL_AGENT_CON_1 expects the target name, agent name and error as {0},
	 * {1} and {2}. If an entry is formatted with MessageFormat, a literal apostrophe must be
	 * written as two apostrophes.
	 */
	static final Object[][] contents =
	{
		{/*0*/ "COHERENCE_CLUSTER_TYPE", "Oracle Coherence"},
		{/*1*/ "COHERENCE_CLUSTER", "Oracle Coherence Cluster"},
		{/*2*/ "COHERENCE_CLUSTER_TGT_NAME", "Oracle Coherence Cluster Target Name"},
		{/*3*/ "COHERENCE_CLUSTER_NAME", "Oracle Coherence Cluster Name"},
		{/*4*/ "COHERENCE_CLUSTER_VERSION", "Oracle Coherence Cluster Version"},
		{/*5*/ "COHERENCE_CLUSTER_AGENT", "Monitoring Agent"},
		{/*6*/ "COHERENCE_CLUSTER_DISC", "Oracle Coherence Cluster Discovery"},
		{/*7*/ "EXTENDED_MBEAN_PARAM", "Extended MBean"},
		{/*8*/ "COHERENCE_HOST_NAME", "Host Name"},
		{/*9*/ "MBEAN_CONN_SECTION", "MBean Server Connection"},
		{/*10*/ "MBEAN_CONN_MSG", "Specify the access details for Coherence MBean Server. You may specify either the Service URL or the Host, Port and Service."},
		{/*11*/ "MBEAN_DYNAMIC_CONN_MSG", "Specify cluster port and hosts where nodes are started in dynamic management mode"},
		{/*12*/ "MBEAN_USE_HOST_PORT", "Enter Host, Port and Service"},
		{/*13*/ "MBEAN_USE_DYNAMIC_MANAGEMENT_NODE", "Standalone Coherence cluster configured with dynamic management mode (12.2.1.x and above)"},
		{/*14*/ "MBEAN_USE_DEDICATED_MANAGEMENT_NODE", "Standalone Coherence cluster configured with dedicated management node"},
		{/*15*/ "MBEAN_USE_SVC_URL", "Enter Service URL"},
		{/*16*/ "USERNAME_PASSWORD_SECTION", "MBean Server Credentials"},
		{/*17*/ "USERNAME_PASSWORD_MSG", "If JMX authentication is enabled, you must specify both the username and password for accessing the Coherence MBean Server. "},
		{/*18*/ "USERNAME_PASSWORD_ERROR", "Both Username and Password must be specified"},
		{/*19*/ "USERNAME_PASSWORD_ERROR_DETAILS", "If using MBean Server (JMX) Credentials, both Username and Password must be specified"},
		{/*20*/ "USE_BULK_MBEAN_SECTION", "Bulk Operations MBean"},
		{/*21*/ "USE_BULK_MBEAN_MSG", "Registering Bulk Operations MBean allows Enterprise Manager to fetch Coherence metrics efficiently. While starting the Management Node, you should add jar file containing this Bulk Operation MBean to classpath and register this Bulk Operations MBean explicitly in Coherence MBeanServer. If you have not registered this Bulk Operations MBean, uncheck this box."},
		{/*22*/ "USE_BULK_MBEAN", "Bulk Operations Enabled"},
		{/*23*/ "AGENT_SECTION", "Oracle Coherence Cluster Discovery and Monitoring Agent"},
		{/*24*/ "AGENT_MSG", "Select a Management Agent that is running on the same host on which the Coherence MBean Server is running. This agent will be used to monitor the Coherence Cluster."},
		{/*25*/ "CORR_ACTION_MSG", "It is required to configure Coherence Node Addition and Coherence Cache Addition corrective actions for proper operation of Oracle Coherence Cluster monitoring and management. You can do this from {0} Metric and Collection Setting {1}. The metrics to set the corrective actions are Cluster Size Change (For Node Target Addition in EM) and Change in Number of Caches (For Cache Target Addition in EM)"},
		{/*26*/ "METRICS_AND_POLICY_SETTINGS", "Metric and Collection Settings"},

		{/*27*/ "COHERENCE_CLUSTER_NODES", "Oracle Coherence Nodes"},
		{/*28*/ "COHERENCE_CLUSTER_NODE_MSG", "The following Coherence Nodes will be added as targets in Oracle Enterprise Manager."},
		{/*29*/ "COHERENCE_CLUSTER_NODE_TABLE", "Nodes Table"},
		{/*30*/ "COHERENCE_CLUSTER_NODE_UPDATED_TABLE", "Updated Nodes Table"},
		{/*31*/ "COHERENCE_NODE_SAVE_FAILED_TABLE", "Failed Nodes Table"},
		{/*32*/ "COHERENCE_NODE_SUCCESSFULLY_SAVED", "The following Coherence Nodes were successfully added as targets in Oracle Enterprise Manager."},
		{/*33*/ "COHERENCE_NODE_SAVE_FAILED", "The following Coherence Nodes were not added as targets in Oracle Enterprise Manager. You can Refresh Cluster to add these targets."},
		{/*34*/ "COHERENCE_CACHE_SAVE_FAILED", "The following Coherence Caches were not added as targets in Oracle Enterprise Manager. You can Refresh Cluster to add these targets."},
		{/*35*/ "TARGET_NAME", "Target Name"},
		{/*36*/ "TOTAL_MISCONFIGURED_NODES", "Total Mis-configured Nodes"},
		{/*37*/ "TOTAL_NODE_TARGETS", "Total Node Targets"},
		{/*38*/ "TOTAL_UPDATED_NODE_TARGETS", "Total Node Targets Updated"},
		{/*39*/ "TOTAL_CACHE_TARGETS", "Total Cache Targets"},

		{/*40*/ "COHERENCE_CLUSTER_CACHES", "Oracle Coherence Caches"},
		{/*41*/ "COHERENCE_CLUSTER_CACHE_MSG", "The following Coherence Caches will be added as targets in Oracle Enterprise Manager."},
		{/*42*/ "COHERENCE_CLUSTER_CACHE_TABLE", "Caches Table"},
		{/*43*/ "COHERENCE_CACHE_SAVE_FAILED_TABLE", "Failed Caches Table"},

		{/*44*/ "ADD_COHERENCE_CLUSTER", "Add Oracle Coherence Cluster"},
		{/*45*/ "ADD_COH_CLUSTER_INSTRUCTIONS", "<P>Before you discover a Oracle Coherence Cluster in Oracle Enterprise Manager, you must ensure that the following prerequisites are met. </P>"
		+ "<P></P><UL><LI>All nodes, including the Coherence Management Node (MBeanServer Node), must be configured as follows</LI><OL>"
		+ "<LI>Each Node must be started with <B>tangosol.coherence.member</B> (MemberName) property. MemberName must be unique across the entire Coherence Cluster. </LI>"
		+ "<LI>Each Node must be started with <B>oracle.coherence.machine</B> (Machine) property. Machine must be the same as the host name used to discover the corresponding host in Oracle Enterprise Manager. </LI>"
		+ "</OL></UL><P></P><B>Prerequisites for Oracle Coherence configured with dedicated management node</B><P></P><UL>"
		+ "<LI>The Coherence Management Node (MBean Server) must be configured as follows</LI><OL>"
		+ "<LI>The Coherence Management Node must include the <B>coherenceEMIntg.jar</B> and <B>bulkoperationsmbean.jar</B> in its classpath. These jars are available in the &lt;PLUGIN_HOME&gt;/&lt;MIDDLEWARE_MONITORING_PLUG-IN_DIRECTORY&gt;/archives/coherence directory. Oracle recommends that this node be <B>storage disabled.</B></LI>"
		+ "<LI>Coherence Management Node must be started with the <B>oracle.sysman.integration.coherence.EMIntegrationServer</B> class.</LI></OL>"
		+ "</UL>"
		+ "<P></P><B>Prerequisites for Oracle Coherence configured in dynamic management mode</B><P></P><UL><OL>"
		+ "<LI>The Coherence Node must include the <B>coherenceEMIntg.jar</B> and <B>bulkoperationsmbean.jar</B> in its classpath. These jars are available in the &lt;PLUGIN_HOME&gt;/&lt;MIDDLEWARE_MONITORING_PLUG-IN_DIRECTORY&gt;/archives/coherence directory.</LI>"
		+ "<LI>Register following MBeans using custom MBean xml file.<UL>"
		+ "<LI>mbean-class : oracle.as.jmx.framework.bulkoperations.BulkOperationsMBeanImpl, mbean-name : Coherence:type=BulkOperations</LI>"
		+ "<LI>mbean-class : oracle.sysman.integration.coherence.CacheDataManager, mbean-name : Coherence:type=Custom,name=CacheDataManager</LI>"
		+ "<LI>mbean-class : oracle.sysman.integration.coherence.EMCoherenceUtil, mbean-name : Coherence:type=Custom,name=CoherenceUtil</LI></UL></LI>"
		+ "</OL></UL>"},
		{/*46*/ "ADD_COH_CLUSTER_INS_TITLE", "Oracle Coherence Cluster Setup Prerequisites"},
		{/*47*/ "ADD_FAILED", "Add Oracle Coherence Cluster Failed"},
		{/*48*/ "COLUMN_HOST", "Management Node Host"},
		{/*49*/ "PORT", "JMX Remote Port"},
		{/*50*/ "USERNAME", "Username"},
		{/*51*/ "PASSWORD", "Password"},
		{/*52*/ "SERVICE_URL", "JMX Service URL"},
		{/*53*/ "SERVICE_URL_ERROR", "Invalid JMX Service URL: {0}"},
		{/*54*/ "CANCEL_BUTTON", "Cancel"},
		{/*55*/ "SUBMIT", "Submit"},
		{/*56*/ "CONTINUE", "Continue"},
		{/*57*/ "COMMUNICATION_PROTOCOL", "Communication Protocol"},
		{/*58*/ "SERVICE_NAME", "Service Name"},
		{/*59*/ "SSL_TRUST_STORE", "SSLTrust Store"},
		{/*60*/ "SSL_TRUST_STORE_PASSWORD", "SSLTrust Store Password"},
		{/*61*/ "LOOKUP_CLASS", "Custom Lookup Provider Class"},

		{/*62*/ "BULK_OPERATION_MBEAN", "Bulk Operations MBean"},
		{/*63*/ "COHERENCE_TARGET_VERSION", "Coherence Target Version"},
		{/*64*/ "COHERENCE_VERSION", "Coherence Cluster Version"},
		{/*65*/ "COHERENCE_NAME", "Coherence Cluster Name"},
		{/*66*/ "CLUSTER_PORT", "Cluster Port"},
		{/*67*/ "CLUSTER_PORT_DESC", "Enter Coherence Cluster Port"},
		{/*68*/ "COHERENCE_TARGET_NAME", "Coherence Cluster Target Name"},
		{/*69*/ "AGENT", "Agent"},
		{/*70*/ "AGENT_CONFIGURED", "Agent for Target"},
		{/*71*/ "PLUGIN_DEPLOYMENT_ERROR", "Oracle Coherence Cluster discovery cannot be completed on selected agent. Oracle Fusion Middleware plug-in is not completely deployed on agent {0}. Deploy latest Fusion Middleware plug-in on agent and re-initiate discovery."},
		{/*72*/ "PLUGIN_VER_ERROR", "An error occurred while retrieving Oracle Fusion Middleware Plug-in version for agent {0}"},
		{/*73*/ "PLUGIN_VER_MISMATCH_ERROR_FRESH_DISC", "Due to extensive metrics remodeling of Coherence targets, Oracle Fusion Middleware Plug-in on agent {0} must be upgraded to version 12.1.0.3.0 or higher. Without this, Management Pack for Oracle Coherence will not function correctly.\n\nFollowing Steps must be completed to use Management Pack for Oracle Coherence\n1. Upgrade Oracle Enterprise Manager agent {0} to version 12.1.0.2.0\n2. On the same agent, apply the Oracle Fusion Middleware plug-in version 12.1.0.3.0\n3. Initiate Coherence Cluster discovery"},
		{/*74*/ "AGENT_VER_ERROR", "An error occurred while retrieving version for agent {0}"},
		{/*75*/ "AGENT_VER_MISMATCH_ERROR_FRESH_DISC", "Due to extensive metrics remodeling of Coherence targets, Oracle Fusion Middleware Plug-in on agent {0} must be upgraded to version 12.1.0.3.0 or higher. Without this, Management Pack for Oracle Coherence will not function correctly.\n\nFollowing Steps must be completed to use Management Pack for Oracle Coherence\n1. Upgrade Oracle Enterprise Manager agent {0} to version 12.1.0.2.0 or higher\n2. Initiate Coherence Cluster discovery"},
		{/*76*/ "PLUGIN_VER_MISMATCH_ERROR_REDISC", "Due to extensive metric remodeling of Coherence targets, Oracle Fusion Middleware Plug-in on agent {0} must be upgraded to version 12.1.0.3.0 or higher. Without this, Management Pack for Oracle Coherence will not function correctly.\n\nFollowing Steps must be completed to use Management Pack for Oracle Coherence\n1. Delete this Coherence Cluster target from Middleware page. All historical data will be erased from repository.\n2. Upgrade Oracle Enterprise Manager agent {0} to version 12.1.0.2.0 or higher\n3. On the same agent, apply the Oracle Fusion Middleware plug-in version 12.1.0.3.0 or higher\n4. Initiate Coherence Cluster discovery\n\nDeleting a Coherence Cluster target will delete Cluster target as well as all its member Node and Cache targets and its associated data from the Oracle Enterprise Manager repository"},
		{/*77*/ "PRE12_PLUGIN_VER_MISMATCH_ERROR_REDISC", "Due to extensive metric remodeling of Coherence targets, ensure that Oracle Fusion Middleware Plug-in on agent {0} is upgraded to version 12.1.0.3.0 or higher. Without this, Management Pack for Oracle Coherence will not function correctly.\n\nFollowing Steps must be completed to use Management Pack for Oracle Coherence\n1. Delete this Coherence Cluster target from Middleware page. All historical data will be erased from repository.\n2. Ensure Oracle Enterprise Manager agent {0} is on version 12.1.0.2.0 or higher\n3. On the same agent, ensure the Oracle Fusion Middleware plug-in version is 12.1.0.3.0 or higher\n4. Initiate Coherence Cluster discovery\n\nDeleting a Coherence Cluster target will delete Cluster target as well as all its associated data from the Oracle Enterprise Manager repository"},
		{/*78*/ "GET_EMD_URL_ERROR_REDISC", "Could not get agent for Oracle Coherence target {0}"},
		{/*79*/ "NOT_NULL_HOST", "Coherence MBean Server Host must be provided."},
		{/*80*/ "NOT_NULL_PORT", "Port must be provided."},
		{/*81*/ "NOT_NULL_USER", "User Name must be provided."},
		{/*82*/ "NOT_NULL_PSWD", "Password must be provided."},
		{/*83*/ "NOT_NULL_AGENT", "Agent must be provided."},
		{/*84*/ "COH_SAVE_TARGETS_TO_AGENT", "Save Targets to Agent"},
		{/*85*/ "FAILED_SAVE_ARG1", "Failed to save target. Reason {0}"},
		{/*86*/ "SAVING_TGT_AGENT", "Coherence Cluster, Node and Cache Discovery"},

		{/*87*/ "COH_SUCCESS_ADD_ROOT_TARGET", "Success"},
		{/*88*/ "TOTAL_TGTS_ARG1", "Total targets = {0}"},

		{/*89*/ "FIND_TARGETS", "Discover Targets"},
		{/*90*/ "ASSIGN_AGENTS", "Assign Agents"},
		{/*91*/ "ADD_TARGETS", "Add Targets"},
		{/*92*/ "RESULTS", "Results"},
		{/*93*/ "ADVANCED", "Advanced"},
		{/*94*/ "NO_TARGETS_DISCOVERED_A1", "No Targets Discovered by Agent {0}."},
		{/*95*/ "FAILED_FIND_TARGET_CHECK_HOST", "\n\nFailed to discover Oracle Coherence Cluster. \nCheck MBean server host, port, credentials, protocol and be sure the server is running and accessible. \nAlso make sure that the agent selected for discovery is up and running."},

		{/*96*/ "DUPLICATE_CLUSTER_FOUND", "{0} Coherence Cluster target or its member Node or Cache targets already exists. Provide a different name for Cluster target"},
		{/*97*/ "DUPLICATE_HOST", "Duplicate Host Name"},
		{/*98*/ "FOUND_TARGETS_N", "Total Coherence Cluster components found: {0}"},
		{/*99*/ "FOUND_TARGETS_N_DURING_REFRESH", "Total updated/new components found during Refresh: {0}"},
		{/*100*/ "DELETED_TARGETS_N_DURING_REFRESH", "Coherence cache targets deleted during Refresh: {0}"},

		//Format Args --- 0 : Coherence Cluster Name
		{/*101*/ "FOUND_CLUSTER_TARGET", "Cluster Name: {0}"},
		{/*102*/ "FOUND_NODE_TARGETS_N", "Properly Configured New Nodes: {0}"},
		{/*103*/ "FOUND_MISCONFIGURED_NODES_N", "Mis-configured New Nodes: {0}"},

		{/*104*/ "FOUND_MISCONFIGURED_MGMT_NODES_N", "Coherence Management (MBean Server) Node is mis-configured."},
		{/*105*/ "FOUND_NEW_NODE_TARGETS_N", "Properly Configured New Nodes: {0}"},
		{/*106*/ "FOUND_UPDATED_NODE_TARGETS_N", "Updated Nodes: {0}"},

		{/*107*/ "FOUND_CACHE_TARGETS_N", "Caches: {0}"},
		{/*108*/ "FOUND_NEW_CACHE_TARGETS_N", "New Caches: {0}"},

		{/*109*/ "CLICK_CONT_TO_ASN_TGT", "Click Close to Continue."},

		{/*110*/ "ADD_COH_STEP1", "Add Oracle Coherence Cluster: Discover Cluster, Node and Cache Targets"},
		{/*111*/ "ADD_COH_STEP2", "Add Oracle Coherence Cluster: Target Details"},
		{/*112*/ "ADD_COH_STEP3", "Add Oracle Coherence Cluster: Results"},
		{/*113*/ "DISCOVERING_TARGETS", "Retrieving Components from Coherence Management Node"},
		{/*114*/ "DISCOVERED_TARGETS", "Retrieving Components from Coherence Management Node - Completed Successfully"},
		{/*115*/ "TARGETS_ADDED", "Oracle Coherence Cluster targets successfully added in Oracle Enterprise Manager"},

		//Format Args --- 0: Agent Name
		{/*116*/ "AGENT_NOTERR_STEP2_FAIL_AGENT_CON_1_FOUND", "Agent {0} not found."},
		//Format Args --- Agent Name, Reason for failure
		{/*117*/ "AGENT_NOT_FOUND_DETAILS", "Agent {0} not found. Reason: {1}."},
		//Format Args --- 0: Agent Name
		{/*118*/ "ERR_STEP1_FAIL_AGENT_CON_1", "Failed to connect to agent {0}"},
		//Format Args --- 0: Target Name 1: Agent Name 2: Reason for failure
		{/*119*/ "ERR_STEP2_FAIL_AGENT_CON_1", "Failed to save target {0} to agent {1}. Error: {2}"},
		//Format Args --- Agent Name, Reason for failure
		{/*120*/ "AGENT_UNREACHABLE_DETAILS", "Failed to connect to agent {0}. Reason: {1}."},
		{/*121*/ "NOT_WHOLE_NUMBER", "Port should be a whole number."},
		{/*122*/ "ENTER_WHOLE_NUMBER", "Enter a whole number."},
		{/*123*/ "INVALID_CHARACTERS", "Invalid Characters"},
		{/*124*/ "REFRESH_FAILED", "Oracle Coherence Cluster Refresh Failed"},
		{/*125*/ "REFRESH_NO_NEW_NODES", "No new nodes discovered for this cluster."},
		{/*126*/ "REFRESH_NO_NEW_CACHES", "No new caches discovered for this cluster."},
		{/*127*/ "REFRESH_NODES_UPDATED", " node(s) updated."},
		{/*128*/ "REFRESH_NO_NODES_UPDATED", "No new nodes discovered and no nodes updated for this cluster."},
		{/*129*/ "NODES_GENERIC_MESSAGE", "Add following properties to each node.\n\nEach node must have tangosol.coherence.member (MemberName) property with a unique value across the entire cluster. "
		+ "The nodes which do not have MemberName or have duplicate MemberName values will be not be discovered and monitored by Oracle Enterprise Manager.\n\nIf the Coherence version "
		+ "you are using supports tangosol.coherence.management.extendedmbeanname property, it is recommended to use it for each node in the cluster. This helps Oracle Enterprise Manager "
		+ "to seamlessly track the nodes across lifecycle and allows it to refresh the Node status automatically after restart. Without tangosol.coherence.management.extendedmbeanname (ExtendedMBean property), "
		+ "user will have to refresh the cluster after restart of node(s). If any node in the cluster is started with tangosol.coherence.management.extendedmbeanname property, "
		+ "then all nodes in the cluster must be started with it. Otherwise such nodes will not be discovered or monitored by Oracle Enterprise Manager.\n\n"
		+ "Additionally, it is recommended to start nodes with oracle.coherence.machine property, value of which should match the host name string used to discover corresponding Host target."},
		{/*130*/ "NODES_UPDATED", "Following nodes were updated in the Coherence Cluster"},
		{/*131*/ "NODES_DISC_FAILED", "These Nodes are mis-configured and <B>cannot</B> be added as targets in Oracle Enterprise Manager."},

		{/*132*/ "MISCONFIGURATION_MESSAGE", "Mis-configured Coherence Nodes were found in Oracle Coherence Cluster. "
		+ "You can either proceed with the discovery of properly configured Nodes or cancel the discovery process and fix the mis-configured Nodes. "
		+ "If you proceed with discovery, you can invoke Refresh Cluster after fixing mis-configured Nodes at a later time."},

		{/*133*/ "MISCONFIGURED_MGMT_NODE_MESSAGE", "Coherence Management (MBean Server) Node is mis-configured in this Oracle Coherence Cluster. "
		+ "Misconfiguration detail is available in table below. Fix this misconfiguration and retry."},

		{/*134*/ "NODES_DISC_FAILED_TITLE", "Mis-configured Nodes"},
		{/*135*/ "NODES_DISC_SUCCESS_TITLE", "Node Targets"},
		{/*136*/ "NDOES_UPDATED_TITLE", "Updated Node Targets"},
		{/*137*/ "CACHES_TITLE", "Oracle Coherence Caches"},

		{/*138*/ "CACHE_NAME", "Cache Name"},
		{/*139*/ "NODE_ID", "ID"},
		{/*140*/ "PROCESS_ID", "PID"},
		{/*141*/ "NODE_MACHINE_NAME", "Machine"},
		{/*142*/ "NODE_MEMBER_NAME", "Member Name"},
		{/*143*/ "NODE_DISC_FAILURE_REASON", "Reason for Discovery Failure"},

		{/*144*/ "INSUFFICIENT_PRIVILEGES", "Insufficient privileges to discover Oracle Coherence Cluster."},

		{/*145*/ "TIP_PREFIX", "Oracle Coherence Cluster name is used to create unique target name. "
		+ "The Cluster name can contain only alphanumeric characters and the special character '_' and cannot contain any other special characters."},

		{/*146*/ "TIP_SURL", "The JMX Service URL that will be used for connection. If you enter the URL, the values specified in the Management Node Name, Port, Communication Protocol, and ServiceName fields will be ignored"},

		{/*147*/ "TIP_PRTCL", "The JMX protocol used for the connection. The default is rmi"},

		{/*148*/ "TIP_SERVICE", "The service name used for the connection. The default is jmxrmi"},

		{/*149*/ "TIP_SSL_STORE", "The store where the trusted certificates are stored."},

		{/*150*/ "TIP_SSL_STORE_PASSWD", "Password for SSL Store"},

		{/*151*/ "TIP_LOOKUP_CLASS", "The class that implements JMXLookUp. This is used for advanced cases when the above fields are dynamic and must programmatically "
		+ "be looked up in some LDAP server or other places."},
		{/*152*/ "TIP_USE_BULK_MBEAN", "The full Object Name for Bulk Operations MBean. The Bulk MBean improves the performance of the MBean server"},

		{/*153*/ "TIP_USERNAME", "Username for secure MBean Server"},

		{/*154*/ "TIP_PASSWORD", "Password for secure MBean Server"},

		{/*155*/ "TARGET_EXIST_SAME_PREFIX_SUMMARY", "Oracle Coherence Cluster target name not unique."},
		{/*156*/ "TARGET_EXIST_SAME_PREFIX", "Oracle Coherence Cluster Target {0} already exists."},

		{/*157*/ "DISCOVERY_ERROR_NO_MODEL", "Error getting Discovery Model Bean."},
		{/*158*/ "TARGET_DISCOVERY_ERROR_FRAMEWORK", "An error occurred during framework target discovery of Coherence cluster {0}."}, //1. Cluster Name - Cluster
		{/*159*/ "DISC_PLUGIN_DEPLOYMENT_ERROR", "Could not deploy Oracle Fusion Middleware (FMW) Discovery Plug-in to agent {0}."}, //1. Agent URL
		{/*160*/ "AGENT_COMM_ERROR", "An error occurred discovering Coherence cluster targets using agent {0}."}, // 1. Agent URL
		{/*161*/ "SQL_ERROR", "An error occurred accessing the Oracle Enterprise Manager repository for Coherence cluster {0} components."}, // 1. Cluster Name - Cluster
		{/*162*/ "TARGET_EXCEPTION", "An error occurred when creating target instances for Coherence cluster {0} components."}, // 1. Cluster Name - Cluster
		{/*163*/ "GENERAL_DISCOVERY_EXCEPTION", "An error occurred during Coherence cluster {0} discovery."}, // 1. Cluster Name - Cluster
		{/*164*/ "INVALID_ENTITY_EXCEPTION", "Could not create targets for Coherence cluster {0} components in Oracle Enterprise Manager Repository."}, // 1. Cluster Name - Cluster
		{/*165*/ "INSUFFICIENT_PRIV_EXCEPTION", "Could not create targets for Coherence cluster {0} components in Oracle Enterprise Manager repository "
		+ "due to insufficient privileges."}, // 1. Cluster Name - Cluster
		{/*166*/ "DUPLICATE_ENTITY_EXCEPTION", "Duplicate targets found. Could not create targets for Coherence cluster {0} components in Oracle Enterprise Manager repository."}, // 1. Cluster Name - Cluster
		{/*167*/ "MON_PLUGIN_DEPLOYMENT_EXCEPTION", "Could not deploy Oracle Fusion Middleware (FMW) Monitoring Plug-in to agent {0}."}, //1. Agent URL

		{/*168*/ "REFRESH_ERROR_NO_MODEL", "Error getting Refresh Cluster Model Bean"},
		{/*169*/ "REFRESH_COHERENCE", "Refresh Oracle Coherence Cluster"},
		{/*170*/ "REFRESH_COHERENCE_MENU", "Refresh Cluster"},
		{/*171*/ "REFRESH_COHERENCE_MESSAGE", "<P>This option will perform the following</P><UL>"
		+ "<LI>Update existing Coherence Node targets whose key attributes, such as Node ID, have changed.</LI>"
		+ "<LI>Discover new Nodes and Caches in the Coherence Cluster and add them as targets in Oracle Enterprise Manager.</LI>"
		+ "</UL><P></P>NOTE: Decommissioned Node and Cache targets are <B>not</B> removed when the Cluster is Refreshed. "
		+ "You must manually remove them from Oracle Enterprise Manager from the All Targets or Middleware page."},

		{/*172*/ "REFRESH_STEP2", "Refresh Oracle Coherence Cluster: Target Details"},
		{/*173*/ "REFRESH_STEP3", "Refresh Oracle Coherence Cluster: Results"},
		{/*174*/ "REFRESH_WEBLOGIC_MESSAGE", "You can refresh this managed Coherence cluster using Weblogic Domain Refresh. "
		+ "This can be done from {0} Refresh Weblogic Domain {1}"},
		{/*175*/ "NODE_ADDITION_CA_JOB_SUCCESS", "Oracle Coherence Nodes addition Corrective Action Successful"},
		{/*176*/ "REFRESH_COH_NODES_JOB_DESC", "Add new Oracle Coherence node targets or refresh existing nodes"},
		{/*177*/ "AddCoherenceNodes", "Discover New Oracle Coherence Nodes"},
		{/*178*/ "CACHE_ADDITION_CA_JOB_SUCCESS", "Oracle Coherence Caches addition Corrective Action Successful"},
		{/*179*/ "REFRESH_COH_CACHES_JOB_DESC", "Add new Oracle Coherence cache targets"},
		{/*180*/ "AddCoherenceCaches", "Discover New Oracle Coherence Caches"},
		{/*181*/ "COH_UPGRADE_JOB_SUCCESS", "Oracle Coherence Upgrade Successful"},
		{/*182*/ "COH_UPGRADE_JOB_DESC", "Upgrade Oracle Coherence from EM GC version 11.x.x.x to 12.1.0.0"},
		{/*183*/ "COH_UPGRADE", "Upgrade Oracle Coherence"},
		{/*184*/ "COH_UPGRADE_NOTHING", "Nothing to Upgrade"},
		{/*185*/ "NODE_CONFIG_UPDATE_MSG", "Configuration collection for restarted Coherence Nodes with member name"},
		{/*186*/ "CACHE_TOPOLOGY_DEFAULT", "Oracle Coherence Cache Dependencies"},
		{/*187*/ "NODE_TOPOLOGY_DEFAULT", "Oracle Coherence Node Dependencies"},
		{/*188*/ "TARGET_VER_ERROR", "An error occurred while retrieving Oracle Coherence targets version"},
		{/*189*/ "DISCOVERY_OPTIONS", "Discovery Options"},
		{/*190*/ "REFRESH_OPTIONS", "Refresh Options"},
		{/*191*/ "SKIP_CACHE_DISCOVERY", "Do not discover Coherence Caches"},
		{/*192*/ "SKIP_CACHE_DISCOVERY_DESC", "If selected, new Coherence cache targets will not be discovered. Recommended for clusters with very large number (over 1000) of caches"},
		{/*193*/ "DELETE_EXISTING_CACHE_TARGETS", "Delete Existing Coherence Cache Targets"},
		{/*194*/ "DELETE_EXISTING_CACHE_TARGETS_DESC", "If selected, already discovered Coherence cache targets will be deleted"},

	}; // contents
} //CohDiscoveryMsg
