/*
 * Provides the HBase REST server texts as a ListResourceBundle. contents pairs keys from
 * oracle_hadoop_hbase_hbaserestserverMsgID with labels or MessageFormat patterns, and getContents
 * gives that table to the ResourceBundle lookup. Apart from the target-specific keys and the
 * "HBase Rest Server" label, its rows mirror the HBase bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbaserestserverMsg extends ListResourceBundle {
        /**
         * Every constant in oracle_hadoop_hbase_hbaserestserverMsgID has one row. Unlike the Flume
         * and HBase bundles, the last row here has no trailing comma, so a new row must add a
         * comma after the threshold row first. Formatting the response_status_clear pattern with
         * "HBase Rest Server" gives "HBase Rest Server is Up." Formatting threshold_metric_msg
         * with "Critical events" and "2" gives "Critical events (per second) is 2". Placeholders
         * numbered beyond the supplied arguments are left as literal {n} text by MessageFormat.
         */
        final static Object[][] contents = { { 
        	    oracle_hadoop_hbase_hbaserestserverMsgID.oracle_hadoop_hbase_hbaserestserver,
        	    "HBase Rest Server" },
              { 
                oracle_hadoop_hbase_hbaserestserverMsgID.metric_url,
                "REST Fetchlet Base URL" },
              { 
                oracle_hadoop_hbase_hbaserestserverMsgID.hadoop_hbase_hbaserestserver_response,
                "Response" },
             { 
                oracle_hadoop_hbase_hbaserestserverMsgID.hadoop_hbase_hbaserestserver_state,
                "Service State" },
             { 
                oracle_hadoop_hbase_hbaserestserverMsgID.hadoop_hbase_hbaserestserver_status,
                "Status" }, 
             {
                oracle_hadoop_hbase_hbaserestserverMsgID.cm_url,
                "Cloudera Manager Url" },
             {
                oracle_hadoop_hbase_hbaserestserverMsgID.metric_metadata,
                "REST Fetchlet Resource Metadata" },
             {
                oracle_hadoop_hbase_hbaserestserverMsgID.cm_cred_type,
                "Cloudera Manager Credential Type" },
             {
                oracle_hadoop_hbase_hbaserestserverMsgID.cmTargetName,
                "Cloudera Manager Target Name" },
             { 
                oracle_hadoop_hbase_hbaserestserverMsgID.oracle_hadoop_hbase_hbaserestserver_response_status,
                "{0} is unreachable over the network or is down or non-existent." },
              { 
                oracle_hadoop_hbase_hbaserestserverMsgID.oracle_hadoop_hbase_hbaserestserver_response_status_clear,
                "{0} is Up." },
              {
               oracle_hadoop_hbase_hbaserestserverMsgID.service_role,
                "Role"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.cloudera_event_id,"Event ID"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.cloudera_event_content,"Event Content"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.event_severity,"Severity"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.event_url,"Url"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.cmClusterName,"Hadoop Cluster Name"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.cloudera_events,"Cloudera Manger Events"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.hadoop_service,"Service"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.cmServiceName,"Service Name"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.cloudera_event_msg,"Cloudera message: {0}. For details visit: {1}"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.alerts_rate,"Alerts"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.cpu_system_rate,"Total system CPU"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.cpu_user_rate,"Total CPU user time"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.events_critical_rate,"Critical events"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.events_important_rate,"Important events"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.events_informational_rate,"Informational Events"},
              {oracle_hadoop_hbase_hbaserestserverMsgID.threshold_metric_msg,"{0} (per second) is {1}"}

              };

/**
 * Returns the static contents array without copying. ListResourceBundle reads it once, on the
 * first key lookup for this bundle.
 */
@Override
        public Object[][] getContents() {
                return contents;
        }

}
