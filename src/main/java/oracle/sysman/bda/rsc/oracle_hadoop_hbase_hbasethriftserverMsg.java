package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** Base Resource bundle for the default locale - English **/
public class oracle_hadoop_hbase_hbasethriftserverMsg extends ListResourceBundle {

  /**
   * ListResourceBundle calls this once, on the first lookup, and builds its key-to-text map from
   * the result. Edits to the returned array after that first lookup are never seen.
   */
  @Override
  public Object[][] getContents() {
    // The shared static array is returned as it is, not a copy. Any code that writes into it
    // changes the text for every later bundle built from it.
    return contents;
  }

  /**
   * Each row is {key, English text}. The key must equal a constant in
   * oracle_hadoop_hbase_hbasethriftserverMsgID, because lookups are by that string. A null key or
   * null text makes the map build throw NullPointerException. If a key appears twice, the later
   * row silently replaces the earlier one. Texts with {0} or {1} are MessageFormat patterns, so a
   * literal apostrophe in them must be written as two.
   */
  static final Object[][] contents = {

      {
        // Target Type
        oracle_hadoop_hbase_hbasethriftserverMsgID.oracle_hadoop_hbase_hbasethriftserver,
        "HBase Thrift Server"
      },
      {
        // REST Fetchlet BASE URL
        oracle_hadoop_hbase_hbasethriftserverMsgID.metric_url,
        "REST Fetchlet Base URL"
      },
      {
        // Rest Fetchlet Response
        oracle_hadoop_hbase_hbasethriftserverMsgID.hadoop_hbase_hbasethriftserver_response,
        "Response"
      },
      {
        // Service State 
        oracle_hadoop_hbase_hbasethriftserverMsgID.hadoop_hbase_hbasethriftserver_state,
        "Service State"
      },
       {
        // HBase Thrift Server Status
        oracle_hadoop_hbase_hbasethriftserverMsgID.hadoop_hbase_hbasethriftserver_status,
        "Status"
      },
      {
        // Cloudera Manager URL (url to access Cloudera Manager)
        oracle_hadoop_hbase_hbasethriftserverMsgID.cm_url,
        "Cloudera Manager Url"
      },
      {
        // REST Fetchlet META DATA
        oracle_hadoop_hbase_hbasethriftserverMsgID.metric_metadata,
        "REST Fetchlet Resource Metadata"
      },
      {
        // Cloudera Manager Credentials Type (password or proxy)
        oracle_hadoop_hbase_hbasethriftserverMsgID.cm_cred_type,
        "Cloudera Manager Credential Type"
      },
      {
        // Cloudera Manager Target Name
        oracle_hadoop_hbase_hbasethriftserverMsgID.cmTargetName,
        "Cloudera Manager Target Name"
      },
      {
        // Status Metric Alert Message Format in case of a status failure
        oracle_hadoop_hbase_hbasethriftserverMsgID.oracle_hadoop_hbase_hbasethriftserver_response_status,
        "{0} is unreachable over the network or is down or non-existent."
      },
      {
        // Status Metric Alert Message Format in case status is OK
        oracle_hadoop_hbase_hbasethriftserverMsgID.oracle_hadoop_hbase_hbasethriftserver_response_status_clear,
        "{0} is Up."
      },
      {
        //  Service role
        oracle_hadoop_hbase_hbasethriftserverMsgID.service_role,
        "Role"
      },
      {
        // Cloudera Events table columns
        oracle_hadoop_hbase_hbasethriftserverMsgID.cloudera_event_id,
        "Event ID"
      },
      {
        oracle_hadoop_hbase_hbasethriftserverMsgID.cloudera_event_content,
        "Event Content"
      },
      {
        oracle_hadoop_hbase_hbasethriftserverMsgID.event_severity,
        "Severity"
      },
      {
        oracle_hadoop_hbase_hbasethriftserverMsgID.event_url,
        "Url"
      },
      {
        // Cloudera Cluster name
        oracle_hadoop_hbase_hbasethriftserverMsgID.cmClusterName,
        "Hadoop Cluster Name"
      },
      {
        // Cloudera Events Column
        oracle_hadoop_hbase_hbasethriftserverMsgID.cloudera_events,
        "Cloudera Manger Events"
      },
      {
       // Cloudera Service Name
       oracle_hadoop_hbase_hbasethriftserverMsgID.hadoop_service,
        "Service"
      },
      {
       // Cloudera Service Name
       oracle_hadoop_hbase_hbasethriftserverMsgID.cmServiceName,
        "Service Name"
      },
      {
        // HBase Thrift Server Events Message Format
        oracle_hadoop_hbase_hbasethriftserverMsgID.cloudera_event_msg,
        "Cloudera message: {0}. For details visit: {1}"
      },
      {
        // HBase Thrift Server Metrics
       oracle_hadoop_hbase_hbasethriftserverMsgID.alerts_rate,
        "Alerts"
      },
      {
         oracle_hadoop_hbase_hbasethriftserverMsgID.cpu_system_rate,
        "Total system CPU"
      },
      {
         oracle_hadoop_hbase_hbasethriftserverMsgID.cpu_user_rate,
        "Total CPU user time"
      },
      {
        oracle_hadoop_hbase_hbasethriftserverMsgID.events_critical_rate,
        "Critical events"
      },
      {
        oracle_hadoop_hbase_hbasethriftserverMsgID.events_important_rate,
        "Important events"
      },
      {
        oracle_hadoop_hbase_hbasethriftserverMsgID.events_informational_rate,
        "Informational Events"
      },
      {
       oracle_hadoop_hbase_hbasethriftserverMsgID.threshold_metric_msg,
       "{0} (per second) is {1}"
      }
  };

}
