/*
 * Maps the message keys of the oracle_hadoop_jobtracker target to English text as a
 * ListResourceBundle; its keys are the values of the constants in oracle_hadoop_jobtrackerMsgID.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg extends ListResourceBundle 
{
  /**
   * Returns the static table itself; ListResourceBundle builds its lookup from it on first use.
   */
  public Object[][] getContents() 
    {
        return contents;
    }

   /**
    * Row order does not affect lookup, and the trailing comma after the last row adds no row. A
    * later duplicate key would replace an earlier one, and a null key or value would throw when
    * the lookup is built.
    */
   static final Object[][] contents =
  {
	{"hadoop_jobtracker_response", "Response"},
	{"oracle_hadoop_jobtracker", "Hadoop JobTracker"},
	{"metric_url", "REST Fetchlet Base URL"},
	{"metric_metadata", "REST Fetchlet Resource Metadata"},
	{"cm_url","Cloudera Manager Url"},
	{"hadoop_jobtracker_rolestate", "Role State"},
	{"cm_cred_type", "Cloudera Manager Credential Type"},
	{"hadoop_jobtracker_status", "Status"}, 
	
	{"oracle_hadoop_jobtracker_response_status", "{0} is unreachable over the network or is down or non-existent."}, 
	{"oracle_hadoop_jobtracker_response_status_clear", "{0} is Up."},
	
	{"service_role", "Role"}, 
	
	{"cloudera_event_id", "Event ID"},
	{"cloudera_event_content", "Event Content"},
	{"event_severity", "Severity"},
	{"event_url", "Url"},
	
	{"cmClusterName", "Hadoop Cluster Name"},
	{"cloudera_events", "Cloudera Manger Events"},
	{"hadoop_service","Service"},
	{"cmServiceName","Service Name"},
	{"occupied_map_slots","Occupied Map Slots"},
	{"occupied_reduce_slots","Occupied Reduce Slots"},
	{"cmTargetName", "Cloudera Manager Target Name"},
	{"job_tracker_alert_rate", "Job Tracker Alert Rate"},
	{"cloudera_jobtracker_metrics", "JobTracker Metrics"},
	{"cloudera_event_msg", "Cloudera message: {0}. For details visit: {1}"},
  };
}
