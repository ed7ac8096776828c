/*
 * Provides the Flume texts as a ListResourceBundle. contents maps each key from
 * oracle_hadoop_flumeMsgID to a label or a MessageFormat pattern, and getContents returns that
 * table for the standard ResourceBundle lookup. The rows run in three groups: target properties
 * and status patterns, event fields, then rate metric labels with a threshold message.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_flumeMsg extends ListResourceBundle {
        /**
         * Key and value order within each row matters, but row order does not. Every constant in
         * oracle_hadoop_flumeMsgID has one row here. The comma after the last row is legal Java
         * and adds no empty row. Formatting threshold_metric_msg with "Alerts" and "5" gives
         * "Alerts (per second) is 5".
         */
        final static Object[][] contents = { 
          { 
            oracle_hadoop_flumeMsgID.oracle_hadoop_flume,
            "Flume" },
          { 
            oracle_hadoop_flumeMsgID.metric_url,
            "REST Fetchlet Base URL" },
         { 
            oracle_hadoop_flumeMsgID.hadoop_flume_response,
            "Response" },
         { 
            oracle_hadoop_flumeMsgID.hadoop_flume_state,
            "Service State" },
         { 
            oracle_hadoop_flumeMsgID.hadoop_flume_status,
            "Status" }, 
         {
            oracle_hadoop_flumeMsgID.cm_url,
            "Cloudera Manager Url" },
         {
            oracle_hadoop_flumeMsgID.metric_metadata,
            "REST Fetchlet Resource Metadata" },
         {
            oracle_hadoop_flumeMsgID.cm_cred_type,
            "Cloudera Manager Credential Type" },
         {
            oracle_hadoop_flumeMsgID.cmTargetName,
            "Cloudera Manager Target Name" },
         { 
            oracle_hadoop_flumeMsgID.oracle_hadoop_flume_response_status,
            "{0} is unreachable over the network or is down or non-existent." },
        { 
           oracle_hadoop_flumeMsgID.oracle_hadoop_flume_response_status_clear,
           "{0} is Up." },
        {
           oracle_hadoop_flumeMsgID.service_role,
            "Role"},
        {oracle_hadoop_flumeMsgID.cloudera_event_id,"Event ID"},
        {oracle_hadoop_flumeMsgID.cloudera_event_content,"Event Content"},
        {oracle_hadoop_flumeMsgID.event_severity,"Severity"},
        {oracle_hadoop_flumeMsgID.event_url,"Url"},
        {oracle_hadoop_flumeMsgID.cmClusterName,"Hadoop Cluster Name"},
        {oracle_hadoop_flumeMsgID.cloudera_events,"Cloudera Manger Events"},
        {oracle_hadoop_flumeMsgID.hadoop_service,"Service"},
        {oracle_hadoop_flumeMsgID.cmServiceName,"Service Name"},
        {oracle_hadoop_flumeMsgID.cloudera_event_msg,"Cloudera message: {0}. For details visit: {1}"},
        {oracle_hadoop_flumeMsgID.alerts_rate,"Alerts"},
        {oracle_hadoop_flumeMsgID.cpu_system_rate,"Total system CPU"},
        {oracle_hadoop_flumeMsgID.cpu_user_rate,"Total CPU user time"},
        {oracle_hadoop_flumeMsgID.events_critical_rate,"Critical events"},
        {oracle_hadoop_flumeMsgID.events_important_rate,"Important events"},
        {oracle_hadoop_flumeMsgID.events_informational_rate,"Informational Events"},
        {oracle_hadoop_flumeMsgID.threshold_metric_msg,"{0} (per second) is {1}"},
        };

/**
 * Hands back the shared static array. ListResourceBundle builds its key index from it on the first
 * lookup.
 */
@Override
        public Object[][] getContents() {
                return contents;
        }

}
