package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** Base Resource bundle for the default locale - English **/
public class oracle_hadoop_hbase_masterMsg extends ListResourceBundle {

  /**
   * ListResourceBundle reads this once, on the first lookup, and keeps the map it builds, so later
   * changes to the array have no effect.
   */
  @Override
  public Object[][] getContents() {
    // The static array is handed out as it is. Writing into it would change the text for every
    // bundle instance.
    return contents;
  }

  /**
   * Rows are {key, text}, with keys taken from oracle_hadoop_hbase_masterMsgID. A null entry fails
   * the map build, and a duplicate key keeps only the last row. Placeholders follow MessageFormat
   * rules.
   */
  static final Object[][] contents = {

      {
        // Target Type
        oracle_hadoop_hbase_masterMsgID.oracle_hadoop_hbase_master,
        "HBase Master"
      },
      {
        // REST Fetchlet BASE URL
        oracle_hadoop_hbase_masterMsgID.metric_url,
        "REST Fetchlet Base URL"
      },
      {
        // Rest Fetchlet Response
        oracle_hadoop_hbase_masterMsgID.hadoop_hbase_master_response,
        "Response"
      },
      {
        // Master Role State
        oracle_hadoop_hbase_masterMsgID.hadoop_hbase_master_rolestate,
        "Role State"
      },
       {
       // Master Status
        oracle_hadoop_hbase_masterMsgID.hadoop_hbase_master_status,
        "Status"
      },
      {
        // Cloudera Manager URL (url to access Cloudera Manager)
        oracle_hadoop_hbase_masterMsgID.cm_url,
        "Cloudera Manager Url"
      },
      {
        oracle_hadoop_hbase_masterMsgID.metric_metadata,
        // REST Fetchlet META DATA
        "REST Fetchlet Resource Metadata"
      },
      {
        // Cloudera Manager Credentials Type (password or proxy)
        oracle_hadoop_hbase_masterMsgID.cm_cred_type,
        "Cloudera Manager Credential Type"
      },
      {
        // Cloudera Manager Target Name
        oracle_hadoop_hbase_masterMsgID.cmTargetName,
        "Cloudera Manager Target Name"
      },
      {
        // Status Metric Alert Message Format in case of a status failure
        oracle_hadoop_hbase_masterMsgID.oracle_hadoop_hbase_master_response_status,
        "{0} is unreachable over the network or is down or non-existent."
      },
      {
        // Status Metric Alert Message Format in case status is OK
        oracle_hadoop_hbase_masterMsgID.oracle_hadoop_hbase_master_response_status_clear,
        "{0} is Up."
      },
      {
        //  Service role
        oracle_hadoop_hbase_masterMsgID.service_role,
        "Role"
      },
      {
        // Cloudera Events table columns
        oracle_hadoop_hbase_masterMsgID.cloudera_event_id,
        "Event ID"
      },
      {
        oracle_hadoop_hbase_masterMsgID.cloudera_event_content,
        "Event Content"
      },
      {
        oracle_hadoop_hbase_masterMsgID.event_severity,
        "Severity"
      },
      {
        oracle_hadoop_hbase_masterMsgID.event_url,
        "Url"
      },
      {
        // Cloudera Cluster name
        oracle_hadoop_hbase_masterMsgID.cmClusterName,
        "Hadoop Cluster Name"
      },
      {
        // Cloudera Events column on cloudera events page
        oracle_hadoop_hbase_masterMsgID.cloudera_events,
        "Cloudera Manger Events"
      },
      {
       // Cloudera Service Name
       oracle_hadoop_hbase_masterMsgID.hadoop_service,
        "Service"
      },
      {
       // Cloudera Service Name
       oracle_hadoop_hbase_masterMsgID.cmServiceName,
        "Service Name"
      },
      {
        // Cloudera Events Message Format
        oracle_hadoop_hbase_masterMsgID.cloudera_event_msg,
        "Cloudera message: {0}. For details visit: {1}"
      },
      {
        // HBase Master Metrics
       oracle_hadoop_hbase_masterMsgID.alerts_rate,
        "Alerts"
      },
      {
         oracle_hadoop_hbase_masterMsgID.cpu_system_rate,
        "Total system CPU"
      },
      {
         oracle_hadoop_hbase_masterMsgID.cpu_user_rate,
        "Total CPU user time"
      },
      {
        oracle_hadoop_hbase_masterMsgID.events_critical_rate,
        "Critical events"
      },
      {
        oracle_hadoop_hbase_masterMsgID.events_important_rate,
        "Important events"
      },
      {
        oracle_hadoop_hbase_masterMsgID.events_informational_rate,
        "Informational Events"
      },
      {
       oracle_hadoop_hbase_masterMsgID.threshold_metric_msg,
       "{0} (per second) is {1}"
      }
  };

}
