/*
 * Supplies the Sqoop target's display texts as a ListResourceBundle keyed by
 * oracle_hadoop_sqoopMsgID constants. Its response, state and status rows use the hadoop_sqoop_
 * keys, whereas its reachability rows use oracle_hadoop_sqoop_ keys. The JDK builds a key map from
 * getContents on the first lookup and serves every later lookup from that map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Because its name has no locale suffix, this class is the base bundle that getBundle falls back
 * to.
 */
public class oracle_hadoop_sqoopMsg extends ListResourceBundle
{
	/**
	 * Returns the static table itself. A null key or value in any row makes the first lookup
	 * throw.
	 */
	public Object[][] getContents() { return contents; }
	/**
	 * Holds 28 rows, one for each oracle_hadoop_sqoopMsgID constant. Templates with {0} and {1}
	 * leave those slots for the caller; for example, cloudera_event_msg filled with a message and
	 * a link reads "Cloudera message: <message>. For details visit: <link>".
	 */
	static final Object[][] contents =
	{
		{oracle_hadoop_sqoopMsgID.oracle_hadoop_sqoop,"Sqoop"},
		{oracle_hadoop_sqoopMsgID.metric_url,"REST Fetchlet Base URL"},
		{oracle_hadoop_sqoopMsgID.hadoop_sqoop_response,"Response"},
		{oracle_hadoop_sqoopMsgID.hadoop_sqoop_state,"Service State"},
		{oracle_hadoop_sqoopMsgID.hadoop_sqoop_status,"Status"},
		{oracle_hadoop_sqoopMsgID.cm_url,"Cloudera Manager Url"},
		{oracle_hadoop_sqoopMsgID.metric_metadata,"REST Fetchlet Resource Metadata"},
		{oracle_hadoop_sqoopMsgID.cm_cred_type,"Cloudera Manager Credential Type"},
		{oracle_hadoop_sqoopMsgID.cmTargetName,"Cloudera Manager Target Name"},
		{oracle_hadoop_sqoopMsgID.oracle_hadoop_sqoop_response_status,"{0} is unreachable over the network or is down or non-existent."},
		{oracle_hadoop_sqoopMsgID.oracle_hadoop_sqoop_response_status_clear, "{0} is Up."},
		{oracle_hadoop_sqoopMsgID.service_role, "Role"},
		{oracle_hadoop_sqoopMsgID.cloudera_event_id, "Event ID"},
		{oracle_hadoop_sqoopMsgID.cloudera_event_content, "Event Content"},
		{oracle_hadoop_sqoopMsgID.event_severity, "Severity"},
		{oracle_hadoop_sqoopMsgID.event_url, "Url"},
		{oracle_hadoop_sqoopMsgID.cmClusterName, "Hadoop Cluster Name"},
		{oracle_hadoop_sqoopMsgID.cloudera_events, "Cloudera Manger Events"},
		{oracle_hadoop_sqoopMsgID.hadoop_service, "Service"},
		{oracle_hadoop_sqoopMsgID.cmServiceName, "Service Name"},
		{oracle_hadoop_sqoopMsgID.cloudera_event_msg,
			"Cloudera message: {0}. For details visit: {1}"},
		{oracle_hadoop_sqoopMsgID.alerts_rate, "Alerts"},
		{oracle_hadoop_sqoopMsgID.cpu_system_rate, "Total system CPU"},
		{oracle_hadoop_sqoopMsgID.cpu_user_rate, "Total CPU user time"},
		{oracle_hadoop_sqoopMsgID.events_critical_rate, "Critical events"},
		{oracle_hadoop_sqoopMsgID.events_important_rate, "Important events"},
		{oracle_hadoop_sqoopMsgID.events_informational_rate, "Informational Events"},
		{oracle_hadoop_sqoopMsgID.threshold_metric_msg, "{0} (per second) is {1}"}
	};
}
