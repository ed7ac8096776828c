/*
 * Supplies the Sqoop agent target's display texts as a ListResourceBundle keyed by
 * oracle_hadoop_sqoop_agentMsgID constants. It carries both oracle_hadoop_sqoop_agent_ and
 * hadoop_sqoop_agent_ response and status keys, each pair mapping to the same words. It also has a
 * "Role State" row, which the plain Sqoop bundle lacks. The JDK reads the table once through
 * getContents and answers lookups from its own map afterwards.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Because its name has no locale suffix, getBundle treats this class as the fallback base bundle.
 */
public class oracle_hadoop_sqoop_agentMsg extends ListResourceBundle
{
	/**
	 * Returns the shared static array rather than a copy. Each row needs a non-null String key and
	 * a non-null value, or the first lookup throws.
	 */
	public Object[][] getContents() { return contents; }
	/**
	 * Holds 31 rows, one for each oracle_hadoop_sqoop_agentMsgID constant, and their order doesn't
	 * affect lookup. Duplicated text is fine, as "Response" and "Status" each appear under two
	 * keys, but a duplicated key would leave only one of its rows reachable.
	 */
	static final Object[][] contents =
	{
		{oracle_hadoop_sqoop_agentMsgID.oracle_hadoop_sqoop_agent,"Sqoop Agent"},
		{oracle_hadoop_sqoop_agentMsgID.metric_url,"REST Fetchlet Base URL"},
		{oracle_hadoop_sqoop_agentMsgID.oracle_hadoop_sqoop_agent_response,"Response"},
		{oracle_hadoop_sqoop_agentMsgID.oracle_hadoop_sqoop_agent_state,"Service State"},
		{oracle_hadoop_sqoop_agentMsgID.oracle_hadoop_sqoop_agent_status,"Status"},
		{oracle_hadoop_sqoop_agentMsgID.cm_url,"Cloudera Manager Url"},
		{oracle_hadoop_sqoop_agentMsgID.metric_metadata,"REST Fetchlet Resource Metadata"},
		{oracle_hadoop_sqoop_agentMsgID.cm_cred_type,"Cloudera Manager Credential Type"},
		{oracle_hadoop_sqoop_agentMsgID.cmTargetName,"Cloudera Manager Target Name"},
		{oracle_hadoop_sqoop_agentMsgID.oracle_hadoop_sqoop_agent_response_status, "{0} is unreachable over the network or is down or non-existent."},
		{oracle_hadoop_sqoop_agentMsgID.oracle_hadoop_sqoop_agent_response_status_clear, "{0} is Up."},
		{oracle_hadoop_sqoop_agentMsgID.service_role, "Role"},
		{oracle_hadoop_sqoop_agentMsgID.cloudera_event_id, "Event ID"},
		{oracle_hadoop_sqoop_agentMsgID.cloudera_event_content, "Event Content"},
		{oracle_hadoop_sqoop_agentMsgID.event_severity, "Severity"},
		{oracle_hadoop_sqoop_agentMsgID.event_url, "Url"},
		{oracle_hadoop_sqoop_agentMsgID.cmClusterName, "Hadoop Cluster Name"},
		{oracle_hadoop_sqoop_agentMsgID.cloudera_events, "Cloudera Manger Events"},
		{oracle_hadoop_sqoop_agentMsgID.hadoop_service, "Service"},
		{oracle_hadoop_sqoop_agentMsgID.cmServiceName, "Service Name"},
		{oracle_hadoop_sqoop_agentMsgID.cloudera_event_msg,
			"Cloudera message: {0}. For details visit: {1}"},
		{oracle_hadoop_sqoop_agentMsgID.alerts_rate, "Alerts"},
		{oracle_hadoop_sqoop_agentMsgID.cpu_system_rate, "Total system CPU"},
		{oracle_hadoop_sqoop_agentMsgID.cpu_user_rate, "Total CPU user time"},
		{oracle_hadoop_sqoop_agentMsgID.events_critical_rate, "Critical events"},
		{oracle_hadoop_sqoop_agentMsgID.events_important_rate, "Important events"},
		{oracle_hadoop_sqoop_agentMsgID.events_informational_rate, "Informational Events"},
		{oracle_hadoop_sqoop_agentMsgID.threshold_metric_msg, "{0} (per second) is {1}"},
		{oracle_hadoop_sqoop_agentMsgID.hadoop_sqoop_agent_response, "Response"},
		{oracle_hadoop_sqoop_agentMsgID.hadoop_sqoop_agent_rolestate, "Role State"},
		{oracle_hadoop_sqoop_agentMsgID.hadoop_sqoop_agent_status, "Status"}
		

	};
}
