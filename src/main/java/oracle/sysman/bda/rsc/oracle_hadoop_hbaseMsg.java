/*
 * Provides the HBase service texts as a ListResourceBundle. contents pairs keys from
 * oracle_hadoop_hbaseMsgID with labels or MessageFormat patterns, and getContents returns it for
 * the standard ResourceBundle lookup. It carries the same groups as the Flume bundles: target
 * properties, status patterns, event fields and rate metrics.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbaseMsg extends ListResourceBundle {
    /**
     * Rows are {key, value} pairs, indexed by key, so their order is free. Every constant in
     * oracle_hadoop_hbaseMsgID has one row. Formatting the response_status pattern with "HBase"
     * gives "HBase is unreachable over the network or is down or non-existent." A single quote
     * added to any pattern would be read as MessageFormat quoting unless doubled.
     */
    final static Object[][] contents = {
    	{ 
        oracle_hadoop_hbaseMsgID.oracle_hadoop_hbase,
        	 "HBase" },
	    { 
	      oracle_hadoop_hbaseMsgID.metric_url,
	      "REST Fetchlet Base URL" },
	   { 
        oracle_hadoop_hbaseMsgID.hadoop_hbase_response,
        "Response" },
       { 
        oracle_hadoop_hbaseMsgID.hadoop_hbase_state,
        "Service State" },
       { 
        oracle_hadoop_hbaseMsgID.hadoop_hbase_status,
        "Status" }, 
       {
        oracle_hadoop_hbaseMsgID.cm_url,
        "Cloudera Manager Url" },
       {
        oracle_hadoop_hbaseMsgID.metric_metadata,
        "REST Fetchlet Resource Metadata" },
       {
        oracle_hadoop_hbaseMsgID.cm_cred_type,
        "Cloudera Manager Credential Type" },
       {
        oracle_hadoop_hbaseMsgID.cmTargetName,
        "Cloudera Manager Target Name" },
       { 
        oracle_hadoop_hbaseMsgID.oracle_hadoop_hbase_response_status,
        "{0} is unreachable over the network or is down or non-existent." },
       { 
        oracle_hadoop_hbaseMsgID.oracle_hadoop_hbase_response_status_clear,
        "{0} is Up." },
       {
        oracle_hadoop_hbaseMsgID.service_role,
        "Role"},

       {oracle_hadoop_hbaseMsgID.cloudera_event_id,"Event ID"},
       {oracle_hadoop_hbaseMsgID.cloudera_event_content,"Event Content"},
       {oracle_hadoop_hbaseMsgID.event_severity,"Severity"},
       {oracle_hadoop_hbaseMsgID.event_url,"Url"},
       {oracle_hadoop_hbaseMsgID.cmClusterName,"Hadoop Cluster Name"},
       {oracle_hadoop_hbaseMsgID.cloudera_events,"Cloudera Manger Events"},
       {oracle_hadoop_hbaseMsgID.hadoop_service,"Service"},
       {oracle_hadoop_hbaseMsgID.cmServiceName,"Service Name"},
       {oracle_hadoop_hbaseMsgID.cloudera_event_msg,"Cloudera message: {0}. For details visit: {1}"},
       {oracle_hadoop_hbaseMsgID.alerts_rate,"Alerts"},
       {oracle_hadoop_hbaseMsgID.cpu_system_rate,"Total system CPU"},
       {oracle_hadoop_hbaseMsgID.cpu_user_rate,"Total CPU user time"},
       {oracle_hadoop_hbaseMsgID.events_critical_rate,"Critical events"},
       {oracle_hadoop_hbaseMsgID.events_important_rate,"Important events"},
       {oracle_hadoop_hbaseMsgID.events_informational_rate,"Informational Events"},
       {oracle_hadoop_hbaseMsgID.threshold_metric_msg,"{0} (per second) is {1}"},
        };

/**
 * Returns the one static table; the bundle's own key index is built from it lazily on first
 * lookup.
 */
@Override
        public Object[][] getContents() {
                return contents;
        }
}
