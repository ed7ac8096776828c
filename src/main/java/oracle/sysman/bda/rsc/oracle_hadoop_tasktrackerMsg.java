/*
 * Supplies the TaskTracker target's display texts as a ListResourceBundle keyed by
 * oracle_hadoop_tasktrackerMsgID constants. Unlike the Spark and Sqoop bundles, it has no CPU,
 * alert, event-rate or threshold texts, and it adds a "Task Tracker ID" label. A key missing from
 * the table makes getString throw MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Because its name has no locale suffix, getBundle falls back to this class for any locale without
 * its own variant.
 */
public class oracle_hadoop_tasktrackerMsg extends ListResourceBundle
{
	/**
	 * Returns the static table itself. A row with a null key or value makes the first lookup
	 * throw.
	 */
	public Object[][] getContents() { return contents; }
	/**
	 * Holds 22 rows, one for each oracle_hadoop_tasktrackerMsgID constant. The rows are in a
	 * different order from the other bundles here, which doesn't matter because lookup goes by
	 * key.
	 */
	static final Object[][] contents =
	{
		{oracle_hadoop_tasktrackerMsgID.hadoop_tasktracker_rolestate,"Role State"},
		{oracle_hadoop_tasktrackerMsgID.hadoop_tasktracker_response,"Response"},
		{oracle_hadoop_tasktrackerMsgID.metric_url,"REST Fetchlet Base URL"},
		{oracle_hadoop_tasktrackerMsgID.hadoop_tasktracker_status,"Status"},
		{oracle_hadoop_tasktrackerMsgID.cm_url,"Cloudera Manager Url"},
		{oracle_hadoop_tasktrackerMsgID.metric_metadata,"REST Fetchlet Resource Metadata"},
		{oracle_hadoop_tasktrackerMsgID.cm_cred_type,"Cloudera Manager Credential Type"},
		{oracle_hadoop_tasktrackerMsgID.oracle_hadoop_tasktracker,"Hadoop TaskTracker"},
		{oracle_hadoop_tasktrackerMsgID.tasktrackerid,"Task Tracker ID"},
		{oracle_hadoop_tasktrackerMsgID.oracle_hadoop_tasktracker_response_status,"{0} is unreachable over the network or is down or non-existent."},
		{oracle_hadoop_tasktrackerMsgID.oracle_hadoop_tasktracker_response_status_clear, "{0} is Up."},
		{oracle_hadoop_tasktrackerMsgID.service_role, "Role"},
		{oracle_hadoop_tasktrackerMsgID.cloudera_event_id, "Event ID"},
		{oracle_hadoop_tasktrackerMsgID.cloudera_event_content, "Event Content"},
		{oracle_hadoop_tasktrackerMsgID.event_severity, "Severity"},
		{oracle_hadoop_tasktrackerMsgID.event_url, "Url"},
		{oracle_hadoop_tasktrackerMsgID.cmClusterName, "Hadoop Cluster Name"},
		{oracle_hadoop_tasktrackerMsgID.cloudera_events, "Cloudera Manger Events"},
		{oracle_hadoop_tasktrackerMsgID.hadoop_service, "Service"},
		{oracle_hadoop_tasktrackerMsgID.cmServiceName, "Service Name"},
		{oracle_hadoop_tasktrackerMsgID.cmTargetName, "Cloudera Manager Target Name"},
		{oracle_hadoop_tasktrackerMsgID.cloudera_event_msg,
			"Cloudera message: {0}. For details visit: {1}"}

	};
}
