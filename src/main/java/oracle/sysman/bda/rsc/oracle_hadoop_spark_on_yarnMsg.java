/*
 * Supplies the display texts for the Spark on YARN target as a ListResourceBundle, with every row
 * keyed by an oracle_hadoop_spark_on_yarnMsgID constant. The JDK calls getContents and builds its
 * key map on the first lookup. ResourceBundle.getBundle finds this class by its fully qualified
 * name, so renaming or moving it breaks lookups made by that name. Texts holding {0} and {1} leave
 * those slots for the caller to fill; for example, threshold_metric_msg filled with "Alerts" and 3
 * reads "Alerts (per second) is 3".
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Because its name carries no locale suffix, this class acts as the base bundle that getBundle
 * falls back to for any locale that has no variant of its own.
 */
public class oracle_hadoop_spark_on_yarnMsg extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself, not a copy. Each row must be a two-element array of
	 * a non-null String key and a non-null value, or the first lookup throws.
	 */
	public Object[][] getContents() {  return contents;  }
	/**
	 * Holds 31 rows, one for each oracle_hadoop_spark_on_yarnMsgID constant, and row order has no
	 * effect on lookup. Different keys may share a text, as oracle_hadoop_spark_on_yarn_response
	 * and hadoop_spark_on_yarn_response both give "Response". A key listed twice, however, would
	 * leave only one of its rows reachable.
	 */
	static final Object[][] contents =
	{
		{oracle_hadoop_spark_on_yarnMsgID.oracle_hadoop_spark_on_yarn,"Spark On Yarn"},
		{oracle_hadoop_spark_on_yarnMsgID.metric_url,"REST Fetchlet Base URL"},
		{oracle_hadoop_spark_on_yarnMsgID.oracle_hadoop_spark_on_yarn_response,"Response"},
		{oracle_hadoop_spark_on_yarnMsgID.oracle_hadoop_spark_on_yarn_state,"Service State"},
		{oracle_hadoop_spark_on_yarnMsgID.oracle_hadoop_spark_on_yarn_status,"Status"},
		{oracle_hadoop_spark_on_yarnMsgID.cm_url,"Cloudera Manager Url"},
		{oracle_hadoop_spark_on_yarnMsgID.metric_metadata,"REST Fetchlet Resource Metadata"},
		{oracle_hadoop_spark_on_yarnMsgID.cm_cred_type,"Cloudera Manager Credential Type"},
		{oracle_hadoop_spark_on_yarnMsgID.cmTargetName,"Cloudera Manager Target Name"},
		{oracle_hadoop_spark_on_yarnMsgID.oracle_hadoop_spark_on_yarn_response_status,"{0} is unreachable over the network or is down or non-existent."},
		{oracle_hadoop_spark_on_yarnMsgID.oracle_hadoop_spark_on_yarn_response_status_clear, "{0} is Up."},
		{oracle_hadoop_spark_on_yarnMsgID.service_role, "Role"},
		{oracle_hadoop_spark_on_yarnMsgID.cloudera_event_id, "Event ID"},
		{oracle_hadoop_spark_on_yarnMsgID.cloudera_event_content, "Event Content"},
		{oracle_hadoop_spark_on_yarnMsgID.event_severity, "Severity"},
		{oracle_hadoop_spark_on_yarnMsgID.event_url, "Url"},
		{oracle_hadoop_spark_on_yarnMsgID.cmClusterName, "Hadoop Cluster Name"},
		{oracle_hadoop_spark_on_yarnMsgID.cloudera_events, "Cloudera Manger Events"},
		{oracle_hadoop_spark_on_yarnMsgID.hadoop_service, "Service"},
		{oracle_hadoop_spark_on_yarnMsgID.cmServiceName, "Service Name"},
		{oracle_hadoop_spark_on_yarnMsgID.cloudera_event_msg,
			"Cloudera message: {0}. For details visit: {1}"},
		{oracle_hadoop_spark_on_yarnMsgID.alerts_rate, "Alerts"},
		{oracle_hadoop_spark_on_yarnMsgID.cpu_system_rate, "Total system CPU"},
		{oracle_hadoop_spark_on_yarnMsgID.cpu_user_rate, "Total CPU user time"},
		{oracle_hadoop_spark_on_yarnMsgID.events_critical_rate, "Critical events"},
		{oracle_hadoop_spark_on_yarnMsgID.events_important_rate, "Important events"},
		{oracle_hadoop_spark_on_yarnMsgID.events_informational_rate, "Informational Events"},
		{oracle_hadoop_spark_on_yarnMsgID.threshold_metric_msg, "{0} (per second) is {1}"},
		{oracle_hadoop_spark_on_yarnMsgID.hadoop_spark_on_yarn_response, "Response"},
		{oracle_hadoop_spark_on_yarnMsgID.hadoop_spark_on_yarn_state, "Service State"},
		{oracle_hadoop_spark_on_yarnMsgID.hadoop_spark_on_yarn_status, "Status"}

	};
}
