package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** Base Resource bundle for the default locale - English **/
public class oracle_hadoop_hbase_regionserverMsg extends ListResourceBundle {

  /**
   * Read once, on the first lookup, to build the key map. Later edits to the array are not picked
   * up.
   */
  @Override
  public Object[][] getContents() {
    // This returns the shared array, not a copy.
    return contents;
  }

  /**
   * Rows are {key, text}. Each key must match a value in oracle_hadoop_hbase_regionserverMsgID.
   * Null entries throw when the map is built, and a repeated key keeps the last text.
   */
  static final Object[][] contents = {

      {
        // Target Type
        oracle_hadoop_hbase_regionserverMsgID.oracle_hadoop_hbase_regionserver,
        "HBase Region Server"
      },
      {
        // REST Fetchlet BASE URL
        oracle_hadoop_hbase_regionserverMsgID.metric_url,
        "REST Fetchlet Base URL"
      },
      {
        // Rest Fetchlet Response
        oracle_hadoop_hbase_regionserverMsgID.hadoop_hbase_regionserver_response,
        "Response"
      },
      {
        // Region Server State
        oracle_hadoop_hbase_regionserverMsgID.hadoop_hbase_regionserver_rolestate,
        "Role State"
      },
       {
        // Region Server Status
        oracle_hadoop_hbase_regionserverMsgID.hadoop_hbase_regionserver_status,
        "Status"
      },
      {
        // Cloudera Manager URL (url to access Cloudera Manager)
        oracle_hadoop_hbase_regionserverMsgID.cm_url,
        "Cloudera Manager Url"
      },
      {
        // REST Fetchlet META DATA
        oracle_hadoop_hbase_regionserverMsgID.metric_metadata,
        "REST Fetchlet Resource Metadata"
      },
      {
        // Cloudera Manager Credentials Type (password or proxy)
        oracle_hadoop_hbase_regionserverMsgID.cm_cred_type,
        "Cloudera Manager Credential Type"
      },
      {
        // Cloudera Manager Target Name
        oracle_hadoop_hbase_regionserverMsgID.cmTargetName,
        "Cloudera Manager Target Name"
      },
      {
        // Status Metric Alert Message Format in case of a status failure
        oracle_hadoop_hbase_regionserverMsgID.oracle_hadoop_hbase_regionserver_response_status,
        "{0} is unreachable over the network or is down or non-existent."
      },
      {
        // Status Metric Alert Message Format in case status is OK
        oracle_hadoop_hbase_regionserverMsgID.oracle_hadoop_hbase_regionserver_response_status_clear,
        "{0} is Up."
      },
      {
        //  Service role
        oracle_hadoop_hbase_regionserverMsgID.service_role,
        "Role"
      },
      {
        // Cloudera Events table columns
        oracle_hadoop_hbase_regionserverMsgID.cloudera_event_id,
        "Event ID"
      },
      {
        oracle_hadoop_hbase_regionserverMsgID.cloudera_event_content,
        "Event Content"
      },
      {
        oracle_hadoop_hbase_regionserverMsgID.event_severity,
        "Severity"
      },
      {
        oracle_hadoop_hbase_regionserverMsgID.event_url,
        "Url"
      },
      {
        // Cloudera Cluster name
        oracle_hadoop_hbase_regionserverMsgID.cmClusterName,
        "Hadoop Cluster Name"
      },
      {
        // Cloudera Events Column
        oracle_hadoop_hbase_regionserverMsgID.cloudera_events,
        "Cloudera Manger Events"
      },
      {
       // Cloudera Service Name
       oracle_hadoop_hbase_regionserverMsgID.hadoop_service,
        "Service"
      },
      {
       // Cloudera Service Name
       oracle_hadoop_hbase_regionserverMsgID.cmServiceName,
        "Service Name"
      },
      {
        // Region Server Events Message Format
        oracle_hadoop_hbase_regionserverMsgID.cloudera_event_msg,
        "Cloudera message: {0}. For details visit: {1}"
      },
      {
        // Region Server Metrics
       oracle_hadoop_hbase_regionserverMsgID.alerts_rate,
        "Alerts"
      },
      {
         oracle_hadoop_hbase_regionserverMsgID.cpu_system_rate,
        "Total system CPU"
      },
      {
         oracle_hadoop_hbase_regionserverMsgID.cpu_user_rate,
        "Total CPU user time"
      },
      {
        oracle_hadoop_hbase_regionserverMsgID.events_critical_rate,
        "Critical events"
      },
      {
        oracle_hadoop_hbase_regionserverMsgID.events_important_rate,
        "Important events"
      },
      {
        oracle_hadoop_hbase_regionserverMsgID.events_informational_rate,
        "Informational Events"
      },
      {
       oracle_hadoop_hbase_regionserverMsgID.threshold_metric_msg,
       "{0} (per second) is {1}"
      }
  };

}
