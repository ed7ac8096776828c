/*
 * Maps fixed string keys to the English text shown on the application-server target pages, in the
 * discovery wizard and in the partition and domain refresh flows, through the standard
 * ListResourceBundle mechanism. ResourceBundle.getBundle finds this class by its fully qualified
 * name and creates it with the public no-argument constructor. The base class then calls
 * getContents to build its key lookup when a key is first requested. Callers read text with
 * getString(key), which throws MissingResourceException for a key absent here and in any parent
 * bundle. The only state is the static contents table that every instance returns.
 */
package oracle.sysman.as.jboss.uimodel.rsc;

import java.util.ListResourceBundle;

/**
 * All lookup, caching and locale fallback comes from ListResourceBundle; this class only supplies
 * data. It must stay public and keep this name and package, because getBundle resolves it by that
 * base name. A locale-specific variant, if one were added, would be a sibling class whose name
 * carries a locale suffix and would fall back to this class for any key it lacks. Keys are matched
 * exactly and are case-sensitive, so "cancel" would not find the "CANCEL" row.
 */
public class JBossMsg extends ListResourceBundle{
    /**
     * Default bundle loading creates the class reflectively and needs a public constructor that
     * takes no arguments. This empty one meets that need, so adding parameters or narrowing its
     * access would stop getBundle from creating the bundle. Nothing is set up per instance; every
     * instance serves the same static table.
     */
    public JBossMsg()
    {
    }
	/**
	 * The annotation makes the compiler check that this method really implements the base class's
	 * abstract getContents. The base declares it protected, and this override widens it to public,
	 * which Java allows. That lets code outside the class hierarchy read the raw key/value table
	 * directly instead of going through getString.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static array itself rather than a copy, so every instance and every caller
		// of this method sees one shared table. The base class reads each row as the key at index
		// 0 and the value at index 1. A null key or value in any row raises NullPointerException
		// when the lookup is built, but an empty string is accepted, so getString("NULL") returns
		// "" rather than null. If a key were repeated, only one of its values would remain
		// reachable, so each key should appear once. Every value is a String, which keeps
		// getString from failing with ClassCastException.
		return contents;
	}
	/**
	 * Each row is a {key, text} pair, grouped by screen: target display names, table column
	 * headers, chart and metric labels, discovery wizard steps, tooltips and validation messages,
	 * error texts and refresh prompts. Text comes back verbatim, so placeholders such as {0} stay
	 * literal until a caller substitutes arguments with a formatter such as
	 * java.text.MessageFormat; formatting UNKNOWN_HOST with "h1" gives "h1 is not a valid host."
	 * Values joined with + are constant expressions, so each is stored as one string.
	 * DISC1_INSTRUCTIONS carries HTML list tags for the displaying component to render, and the
	 * asterisk closing the *_STAR headers matches the one opening PORT_BOTTOM_TIP.
	 */
	static final Object contents[][] = {
		{"JBOSS_J2EESERVER_DISPLAY_NAME",         "JBoss Application Server"},
		{"JBOSS_PARTITION_DISPLAY_NAME",  	      "JBoss Partition"},
		{"JBOSS_APP_SERVER_DISPLAY_NAME",         "JBoss Application Server"},
		{"JBOSS_SERVER_GROUP_DISPLAY_NAME",       "JBoss Server Group"},
		{"JBOSS_DOMAIN_DISPLAY_NAME",             "JBoss Domain"},
        {"SERVERS",                               "Servers"},
        {"SERVER_GROUPS",                         "Server Groups"},
        {"NO_SERVERS",                            "No Servers"},
        {"NO_SERVER_GROUPS",                      "No Server Groups"},		
        {"CANCEL",                                "Cancel"},
        {"COL_HEADER_NAME",                       "Name"},
        {"COL_HEADER_TYPE",                       "Type"},
        {"COL_HEADER_PORT",                       "Port"},
        {"COL_HEADER_HTTP_PORT",                  "HTTP Listen Port"},
        {"COL_HEADER_HTTPS_PORT",                 "HTTPS Listen Port"},
        {"COL_HEADER_HTTP_PORT_STAR",             "HTTP Listen Port*"},
        {"COL_HEADER_HTTPS_PORT_STAR",            "HTTPS Listen Port*"},
        {"COL_HEADER_HOSTNAME",                   "Host Name"},
        {"COL_HEADER_HTTP_MGMT_PORT",             "HTTP Management Port"},
        {"HTTP_MGMT_PORT",                        "HTTP Management Port"},
        
        {"SERVER_HOME_CHART_TITLE",               "Response and Load"},
        {"HEAP_USAGE",                            "Heap Usage (MB)"},
        {"CPU_USAGE",                             "Server CPU Usage (%)"},
        {"JAVA_VENDOR",                           "Java Vendor"},
        {"JAVA_VERSION",                          "Java Version"},
        {"ACTIVE_SESSIONS",                       "Active Sessions"},
        {"SERVLETS",                              "Servlets/JSPs (Since Last Collection)"},
        {"STATUS",                                "Status"},
        {"REQ_PROC_TIME",                         "Request Processing Time (ms)"},
        {"REQ_PER_MIN",                            "Requests (per min)"},
        {"GENERAL", 							  "General"},
        {"SUMMARY", 							  "Summary"},
        {"MIGRATE_JMX", 				          "Migrate to Use JMX"},
        {"SUBMIT", 							      "Submit"},
        {"REF_PART",     				          "Refresh JBoss Partition"},
        {"REF_DOMAIN",     				          "Refresh JBoss Domain"},
        {"VERSION", 							  "Version"},
        {"AGENT_HOST", 				              "Agent Host"},
        {"TABLE_MSG", 						      "List of servers to be migrated"},        
        {"JVM_THREADS", 				          "JVM Threads (Since Last Collection)"},
        {"THREAD_COUNT", 				          "JVM Threads - Active Threads"},
        {"PEAK_THREAD_COUNT", 				      "JVM Threads - Peak Threads"},
        {"DAEMON_THREAD_COUNT", 				  "JVM Threads - Active Daemon Threads"},
        {"DELTA_TOTAL", 				          "JVM Threads - Threads created (per min)"},
        {"DATASOURCE", 						      "Datasource (Since Last Collection)"},
        {"NULL",                                ""},
 
        {"SERVER_PIE_CHART_SUMMARY", 			      "Pie chart data showing status of all servers"},
        {"CONN_USE",                                  "Total connections in Use"},
        {"REFRESH_TIME",                              "Partition Last Refreshed On"},
        {"CURR_POOL",                                 "Total connection Pool Size"},
        {"CREATE_RATE",                               "Total connections Created (per min)"},
        {"DESTROY_RATE",                              "Total connections Destroyed (per min)"},
        {"DISC_SELECT_PART",                          "Selected Partitions"},
        {"DISC_MEMBERS",                              "Selected members"},

        {"SERVER_JMX_MSG",                         "In order to leverage new features (JVM Metrics, Metric Extensions support and monitoring using standard JMX)" +
        									             " added in 12.1.0.4.0 FMW plug-in and above, please migrate the target by clicking on {0} and providing the necessary details."},
        {"PARTITION_JMX_MSG",                      "In order to leverage new features (JVM Metrics, Metric Extensions support and monitoring using standard JMX)" +
        			                                     " added in 12.1.0.4.0 FMW plug-in and above, please migrate the target by clicking on {0} and providing the necessary details."},
        {"PARTITION_JMX_HEAD",                      "Provide the JMX Ports of all servers under the partition to migrate to using JMX"},
        {"SERVER_JMX_HEAD",                      "Provide the JMX Port for the server to migrate to using JMX"},
        {"AGENT_UP_MSG",                          "In order to leverage new features (JVM Metrics, Metric Extensions support and monitoring using standard JMX)" +
        									            " added in 12.1.0.4.0 FMW plug-in and above, please upgrade FMW plug-in on the agent to 12.1.0.4.0 or above"},
        {"DISC_STEP1", 							  "Host"},
        {"ADD_TARGETS",                           "Adding Target"},
        {"DISC_STEP2", 							  "Select Server"},
        {"DISC_STEP3", 							  "Review"},
        {"DISC_TIP",							  "Specify the following details in order to add a JBoss Application Server/JBoss Domain/JBoss Partition to Enterprise Managers of the host."},
        {"DISC_SERVER_HOST",					  "JBoss Application Server Host"},
        {"DISC_SERVER_HOST_TOOLTIP",			  "Enter the host address where the JBoss Server is running"},
        {"DISC_DOMAIN_HOST_TOOLTIP",			  "Enter the host address where the JBoss Domain Controller is running"},
        {"DISC_JBOSS_HOME",						  "JBoss Installation Home"},
		{"DISC_AUTH_TYPE",						  "Authentication Type"},
		
		{"DISC_AGENT_URL",					      "Agent"},
		{"NOT_NULL_JMX_PORT",				      "JMX port cannot be empty"},
		{"NOT_NULL_HTTP_MGMT_PORT",				  "HTTP Management port cannot be empty"},
		{"NOT_NULL_HOST",            	          "Host cannot be empty."},
		{"NOT_NULL_HOST_7",            	          "Please make sure that the discovery mode is selected. If selected, enter the non-empty hostname to proceed with the discovery."},
		{"NOT_NULL_USERNAME",			 		  "Username field cannot be empty"},
		{"NOT_NULL_PASSWORD",					  "Password field cannot be empty"},
		{"FOUR",                                   "4.x"},
		{"FIVE",                                   "5.x"},
		{"SIX",                                    "6.x"},
		{"SEVEN",                                  "7.x"},
		{"NONE",                                   "None"},
		{"BASIC_AUTH",                             "Basic"},
		{"DIGEST_AUTH",                            "HTTP Digest"},
		
		{"DISCOVERING_TARGETS",                    "Finding Targets"},
		{"SELECT_TARGETS",                         "Listing the selected targets"},
		{"OPERATION_COMPLETED",                    "Operation Completed"},
		{"DISCOVERY_HEADER",                       "JBoss Application Server/JBoss Domain Discovery"},
		{"DIS_JMX_PORT",                           "JMX Connector Port"},
		{"DIS_HTTP_MGMT_PORT",                     "HTTP Management Port"},
		
		{"DISC_USER_NAME",                         "Username"},
		{"DISC_PASS",                              "Password"},
		{"DIS_PASS_TIP",                           "This is required only if JMX/HTTP Management connection requires authentication"},
		{"DIS_VERSION_TIP",                        "Provide the JBoss Server Version"},
		{"DIS_AUTH_TYPE_TIP",                      "Please provide the authentication type for the credentials." },
		{"DIS_USER_TIP",                           "This is required only if JMX/HTTP Management connection requires authentication"},
		{"DIS_JMX_PORT_TIP",                       " Specify the JMX connector port of JBoss Application Server"},
		{"DIS_HTTP_MGMT_PORT_TIP",                 " Specify the HTTP Management port of JBoss Application Server"},
		
		{"DISC_AGENT_URL_TOOLTIP",				   "Enter or select the agent to use for the JBoss discovery process."},
		{"UNKNOWN_HOST",				           "{0} is not a valid host."},
		{"INVALID_PORT",						  "No JBoss server was found running on the specified port."},
		{"INCORRECT_VERSION",						  "No JBoss server was found running for the specified version."},
		{"INCORRECT_MULTI",				  "Either version/credentials/authentication type is incorrect. Please retry with correct inputs."},
		{"UNSUPPORTED_JMX", "Unsupported protocol. Check specified host, port and credentials"},
        {"NO_SPECIFIC_ERROR", "JBoss Discovery failed. Retry with correct inputs or check log for errors."},
        {"INCORRECT_LOGIN", "JBoss Discovery failed. Retry with correct inputs or check log for errors."},
        {"INVALID_CONNECTION", "Connection refused from server side. Please check the port or the hostname."},
        {"DISC_MODE_ERROR", "Discovery Mode is incorrect. Please retry with correct input."},

        {"DIS_SEL_PORT_TIP",					   "See the server logs for the JMX/HttpListen Port "},
		{"DISC_REVIEW_TIP",				           "Click Submit to add the selected JBoss Application Server(s) and/or Partition to Enterprise Manager."},
		{"DISC_REVIEW_TIP2",				           "Click Submit to add the selected JBoss Application Server(s) and/or Domain to Enterprise Manager."},
		
		{"MORE_THAN_ONE_AGENT",                    "More than one Enterprise Manager Agent was found for the host."},
		{"NO_AGENT",					   		   "No Enterprise Manager Agent was found for the host."},
		{"NO_SERVERS_FOUND",					   "No servers found."},
		{"NA_TEXT",					   		   "n/a"},
		{"MOST_REQUESTED",   "Most Requested Servlets/JSPs (last 24 hours)"},
		{"MOST_REQUESTED_DESC",   "Shows Most Requested Servlets/JSPs for a JBoss Server"},		
		{"NO_MORE_PARTITIONS",                     "All JBoss Domains,Partitions and/or standalone servers found on host {0} and port {1} have already been added, and are being monitored by Enterprise Manager."},
		{"NO_SERVERS_FOUND_RUNNING",               "No standalone servers and/or partitions were found running on host {0}."},
		{"NO_SERVERS_FOUND_RUNNING_2",             "No servers were found running on port {0}"},
		{"NO_SERVLETS",                            "No Servlets/JSPs found"},
		{"INCIDENTS",                              "Incidents"},
		{"SERVER_OBJECT_NAME_COL",                 "Object Name"},
		{"SERVER_NAME_COL",                                      "Name of the Servlet"},
		{"SERVER_PARENT_COL",                                    "Name of the Web Module having the Servlet/JSP"},
		{"SAME_TOPOLOGY",                          "No changes were found in the list of servers during refresh of this partition. Press cancel to go back to the Partition Home Page."},
		{"ALL_DOWN",                               "None of the servers present in the Partition has status up.Make sure at least one server is up."},
		{"SERVER_ACT_COUNT_COL",                                 "Servlet/JSP - Requests"},
		{"SERVER_RESP_TIME_COL",                                 "Servlet/JSP - Requests processing time (ms)"},
		{"SERVER_REQ_RATE_COL",                                  "Servlet/JSP - Requests (per sec)"},
		{"DISC_TABLE_MSG",                         "Select the server(s) to be monitored"},
		{"REFRESH_PARTITION_COMM",                 "Update the Partition"},
		{"NONE_SELECT",                            "Select at least one server to proceed in updating the partition with new members."},
		{"REF_DOMAIN_NONE_SELECT",                 "Select at least one server to refresh jboss domain with new members."},
		{"REF_DOMAIN_SUCC",                        "Refreshed domain successfully."},
		{"DISC_ERROR",                             "JBoss discovery failed. Please check logs for errors."},
		{"REFRESH_PARTITION",                      "Refresh Partition"},
		{"REFRESH_DOMAIN",                         "Refresh Domain"},
		{"REFRESH_PARTITION_TBL",                  "Select the servers you want to add to the partition."},
		{"REFRESH_DOMAIN_TBL",                     "Select the servers you want to add to the domain."},
		{"PRV_PORT_LOCAL_DISC",                    "An error occurred while performing the discovery. Please provide the correct JMX port."},
		{"PRV_HTTP_MGMT_PORT_LOCAL_DISC",          "An error occurred while performing the discovery. Please provide the correct HTTP Management port."},
		{"EJB_INCORRECT_LOGIN",			       "Authentication Failed. If the JMX MBeanServer is secured, please provide the valid username/password and try again."},
		{"REFRESH_PART_ERROR",					   "Error occurred while refreshing. Please check the error logs for details."},
		{"OLDER_PLUGIN_ON_AGENT_MSG",				"Discovery of JBoss Application Server with 12c PS1 or lower agent is no longer supported,please upgrade the agent to 12c PS2 or higher."},
		{"AGENT_NOT_FOUND_DETAILS",			  "No agent instance found, please check details entered for agent host."},
		{"AGENT_NOT_FOUND",					   "Agent not found."},
		{"AGENT_UNREACHABLE_DETAILS",								"The agent is not reachable, please check details entered for agent host."},
		{"ERR_STEP1_FAIL_AGENT_CON_1",		 "Agent not reachable."},
		{"METRIC_COLLECTION_TOOLTIP1",			  "Since Last Collection "},
		{"METRIC_COLLECTION_TOOLTIP2",			  "Since Last 24 Hours "},
		{"INCORRECT_INPUT_DETAILS",     "No JBoss Server was found with the specified details. Please check the input details entered."},
		{"NO_SERVER_SELECTED_PARTITION",     "Select at least one server, in order to proceed with discovery of partition: "},
		{"NO_SERVER_SELECTED_DOMAIN",        "Select at least one server, in order to proceed with discovery of domain: "},
		{"NO_SERVER_SELECTED",               "Select server in order to proceed with discovery: "},
		{"NO_CHANGES_FOUND",    "No changes were found in the list of servers during refresh of this domain. Press cancel to go back to the Domain Home Page."},
		{"REFRESH_ERROR",					   "Error occurred while refreshing. Please check the error logs for details."},
		{"DISC1_INSTRUCTIONS", "<P></P><OL><LI> Ensure that the Domain Controller host is up and running in case of JBoss Domain Discovery. </LI>"
			+ "<LI> Both username and password should be provided with the digest authentication. </LI></OL>"},
		{"DISC1_HEADER",                       "JBoss 7 Discovery Instructions"},
	    {"APPLICATIONS_HEADER",                             "Applications"},
	    {"PORT_BOTTOM_TIP",                             "*HTTP/HTTPS Listen Port field will be empty if not configured."},
	    {"SERVER_GROUPS_COUNT",                             "No of Server Groups"},
	    {"SERVERS_COUNT",                             "No of Servers"},
	    {"COL_HEADER_SG",                             "Server Group"},
	    {"LAST_REFRESHED_TIME",                             "JBoss Domain Refreshed"},
	    {"SG_LAST_REFRESHED_TIME",                             "JBoss Server Group Refreshed"},
	    {"DISCOVERY_MODE",		                      "Discovery Mode"},
	    {"STANDALONE",		                      "Standalone"},
	    {"DOMAIN",		                      "Domain"},
    	{"DOMAIN_HEADER",                       "JBoss Domain Controller Host"},
    	{"DEPLOYMENTS_NAME_COL",                               "Name"},
    	{"DEPLOYMENTS_RUNTIME_NAME_COL",                       "Runtime Name"},
    	{"DEPLOYMENTS_STATUS_COL",                               "Status"},
    	{"DEPLOYMENTS",                               "Deployments"},
    	{"NO_DEPLOYMENTS",                          "No Deployments found"},
    	{"TRANSACTION_METRICS", "Transaction Metrics (Since Last Collection)"},
		{"TRANSACTION_COUNT_RATE",                                        "Transaction Creations (per min)"},
		{"COMMITTED_COUNT_RATE",                                        "Transaction Commits (per min)"},
		{"TIMED_OUT_COUNT_RATE",                                        "Transaction Time Outs (per min)"},
		{"ABORTED_COUNT_RATE",                                         "Transaction Aborts (per min)"},
		{"APP_ROLLBACK_COUNT_RATE",                                       "Transaction Application Rollbacks (per min)"},
		{"RESOURCE_ROLLBACK_COUNT_RATE",                                   "Transaction Resource Rollbacks(per min)"},
};

}
