/*
 * Supplies the Spark worker target's display texts as a ListResourceBundle, keyed by
 * oracle_hadoop_spark_workerMsgID constants. Next to the status, event and CPU texts shared with
 * the other bundles here, it adds disk read and write rates, resident and virtual memory labels,
 * two metric-group titles and a second threshold format. The JDK reads the table through
 * getContents once and then answers lookups from its own map. A key with no row makes getString
 * throw MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Because its name has no locale suffix, getBundle uses this class as the fallback base bundle.
 */
public class oracle_hadoop_spark_workerMsg extends ListResourceBundle
{
	/**
	 * Hands over the static array itself. Rows must be non-null String keys paired with non-null
	 * values, or the first lookup throws.
	 */
	public Object[][] getContents() { return contents; }
	/**
	 * Holds 38 rows, one for each oracle_hadoop_spark_workerMsgID constant, and the later rows
	 * don't follow the field order of that class, which lookup ignores. The two threshold rows
	 * differ only by "(per second)": filled with "Resident memory used" and 2048,
	 * threshold_metric_msg2 reads "Resident memory used is 2048", while threshold_metric_msg would
	 * give "Resident memory used (per second) is 2048".
	 */
	static final Object[][] contents =
	{
		{oracle_hadoop_spark_workerMsgID.oracle_hadoop_spark_worker,"Spark Worker"},
		{oracle_hadoop_spark_workerMsgID.metric_url,"REST Fetchlet Base URL"},
		{oracle_hadoop_spark_workerMsgID.oracle_hadoop_spark_worker_response,"Response"},
		{oracle_hadoop_spark_workerMsgID.oracle_hadoop_spark_worker_state,"Service State"},
		{oracle_hadoop_spark_workerMsgID.oracle_hadoop_spark_worker_status,"Status"},
		{oracle_hadoop_spark_workerMsgID.cm_url,"Cloudera Manager Url"},
		{oracle_hadoop_spark_workerMsgID.metric_metadata,"REST Fetchlet Resource Metadata"},
		{oracle_hadoop_spark_workerMsgID.cm_cred_type,"Cloudera Manager Credential Type"},
		{oracle_hadoop_spark_workerMsgID.cmTargetName,"Cloudera Manager Target Name"},
		{oracle_hadoop_spark_workerMsgID.oracle_hadoop_spark_worker_response_status, "{0} is unreachable over the network or is down or non-existent."},
		{oracle_hadoop_spark_workerMsgID.oracle_hadoop_spark_worker_response_status_clear, "{0} is Up."},
		{oracle_hadoop_spark_workerMsgID.service_role, "Role"},
		{oracle_hadoop_spark_workerMsgID.cloudera_event_id, "Event ID"},
		{oracle_hadoop_spark_workerMsgID.cloudera_event_content, "Event Content"},
		{oracle_hadoop_spark_workerMsgID.event_severity, "Severity"},
		{oracle_hadoop_spark_workerMsgID.event_url, "Url"},
		{oracle_hadoop_spark_workerMsgID.cmClusterName, "Hadoop Cluster Name"},
		{oracle_hadoop_spark_workerMsgID.cloudera_events, "Cloudera Manger Events"},
		{oracle_hadoop_spark_workerMsgID.hadoop_service, "Service"},
		{oracle_hadoop_spark_workerMsgID.cmServiceName, "Service Name"},
		{oracle_hadoop_spark_workerMsgID.cloudera_event_msg,
			"Cloudera message: {0}. For details visit: {1}"},
		{oracle_hadoop_spark_workerMsgID.alerts_rate, "Alerts"},
		{oracle_hadoop_spark_workerMsgID.cpu_system_rate, "Total system CPU"},
		{oracle_hadoop_spark_workerMsgID.cpu_user_rate, "Total CPU user time"},
		{oracle_hadoop_spark_workerMsgID.events_critical_rate, "Critical events"},
		{oracle_hadoop_spark_workerMsgID.events_important_rate, "Important events"},
		{oracle_hadoop_spark_workerMsgID.events_informational_rate, "Informational Events"},
		{oracle_hadoop_spark_workerMsgID.threshold_metric_msg, "{0} (per second) is {1}"},
		{oracle_hadoop_spark_workerMsgID.threshold_metric_msg2, "{0} is {1}"},
		{oracle_hadoop_spark_workerMsgID.write_bytes_rate, "Disk device bytes written"},
		{oracle_hadoop_spark_workerMsgID.mem_rss, "Resident memory used"},
		{oracle_hadoop_spark_workerMsgID.spark_worker_rate_metrics, "Spark Worker Rate Metrics"},
		{oracle_hadoop_spark_workerMsgID.hadoop_spark_worker_status, "Service Status"},
		{oracle_hadoop_spark_workerMsgID.spark_worker_mem_rsc_util_metrics,
				"Spark Worker Memory Resource Utilization Metrics"},
		{oracle_hadoop_spark_workerMsgID.hadoop_spark_worker_rolestate, "Role State"},
		{oracle_hadoop_spark_workerMsgID.read_bytes_rate, "Disk device bytes read"},
		{oracle_hadoop_spark_workerMsgID.hadoop_spark_worker_response, "Response"},
		{oracle_hadoop_spark_workerMsgID.mem_virtual, "Virtual memory used"}

	};
}
