package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** Base Resource bundle for the default locale - English **/
public class oracle_hadoop_hdfsbalancerMsg extends ListResourceBundle {

  /**
   * Called once, on the first lookup. The resulting map is cached, so later array edits are
   * ignored.
   */
  @Override
  public Object[][] getContents() {
    // The array is returned without copying and is shared by all instances.
    return contents;
  }

  /**
   * Rows are {key, text}, with keys from oracle_hadoop_hdfsbalancerMsgID. Order does not matter
   * for lookup. Null entries throw when the map is built, and a duplicated key keeps the last row.
   * The {0} and {1} texts are MessageFormat patterns.
   */
  static final Object[][] contents = {

      {
        // REST Fetchlet BASE URL
        oracle_hadoop_hdfsbalancerMsgID.metric_url,
        "REST Fetchlet Base URL"
      },
      {
        // Rest Fetchlet Response
        oracle_hadoop_hdfsbalancerMsgID.hadoop_hdfsbalancer_response,
        "Response"
      },
      {
        // Target Type
        oracle_hadoop_hdfsbalancerMsgID.oracle_hadoop_hdfsbalancer,
        "Hadoop HDFS Balancer"
      },
      {
        // Balancer Role State
        oracle_hadoop_hdfsbalancerMsgID.hadoop_hdfsbalancer_rolestate,
        "Role State"
      },
      {
        // Cloudera Manager URL (url to access Cloudera Manager)
        oracle_hadoop_hdfsbalancerMsgID.cm_url,
        "Cloudera Manager Url"
      },
      {
        oracle_hadoop_hdfsbalancerMsgID.metric_metadata,
        // REST Fetchlet META DATA
        "REST Fetchlet Resource Metadata"
      },
      {
         // HDFS Balancer Status
        oracle_hadoop_hdfsbalancerMsgID.hadoop_hdfsbalancer_status,
        "Status"
       },
      {
        // Cloudera Manager Credentials Type (password or proxy)
        oracle_hadoop_hdfsbalancerMsgID.cm_cred_type,
        "Cloudera Manager Credential Type"
      },
      {
        // Status Metric Alert Message Format in case of a status failure
        oracle_hadoop_hdfsbalancerMsgID.oracle_hadoop_hdfsbalancer_response_status,
        "{0} is unreachable over the network or is down or non-existent."
      },
      {
        // Status Metric Alert Message Format in case status is OK
        oracle_hadoop_hdfsbalancerMsgID.oracle_hadoop_hdfsbalancer_response_status_clear,
        "{0} is Up."
      },
      {
        //  Service role
        oracle_hadoop_hdfsbalancerMsgID.service_role,
        "Role"
      },
      {
        // Cloudera Events table columns
        oracle_hadoop_hdfsbalancerMsgID.cloudera_event_id,
        "Event ID"
      },
      {
        oracle_hadoop_hdfsbalancerMsgID.cloudera_event_content,
        "Event Content"
      },
      {
        oracle_hadoop_hdfsbalancerMsgID.event_severity,
        "Severity"
      },
      {
        oracle_hadoop_hdfsbalancerMsgID.event_url,
        "Url"
      },
      {
        // Cloudera Cluster name
        oracle_hadoop_hdfsbalancerMsgID.cmClusterName,
        "Hadoop Cluster Name"
      },
      {
        // Cloudera Events Column
        oracle_hadoop_hdfsbalancerMsgID.cloudera_events,
        "Cloudera Manger Events"
      },
      {
       // Cloudera Service Name
       oracle_hadoop_hdfsbalancerMsgID.hadoop_service,
        "Service"
      },
      {
        // Cloudera Service Name
        oracle_hadoop_hdfsbalancerMsgID.cmServiceName,
        "Service Name"
      },
      {
       // Cloudera Manager Target Name
       oracle_hadoop_hdfsbalancerMsgID.cmTargetName,
        "Cloudera Manager Target Name"
      },
      {
        oracle_hadoop_hdfsbalancerMsgID.cloudera_event_msg,
        "Cloudera message: {0}. For details visit: {1}"
      }
  };

}
