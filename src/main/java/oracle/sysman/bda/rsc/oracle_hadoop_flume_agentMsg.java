/*
 * Provides the Flume Agent texts as a ListResourceBundle. The contents table pairs keys from
 * oracle_hadoop_flume_agentMsgID with labels or MessageFormat patterns, and getContents exposes it
 * to the ResourceBundle lookup. Its layout matches the Flume bundle; only the target-specific keys
 * and the "Flume Agent" label differ.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_flume_agentMsg extends ListResourceBundle {
    /**
     * Every constant in oracle_hadoop_flume_agentMsgID appears once here. A key with no row makes
     * getString throw MissingResourceException, and a null key or value fails when the lookup
     * index is built. Formatting the response_status_clear pattern with "Flume Agent" gives "Flume
     * Agent is Up." The trailing comma and blank line before the closing brace add no row.
     */
    final static Object[][] contents = { 
      { 
        oracle_hadoop_flume_agentMsgID.oracle_hadoop_flume_agent,
        "Flume Agent" },
      { 
        oracle_hadoop_flume_agentMsgID.metric_url,
        "REST Fetchlet Base URL" },
      { 
        oracle_hadoop_flume_agentMsgID.hadoop_flume_agent_response,
        "Response" },
     { 
        oracle_hadoop_flume_agentMsgID.hadoop_flume_agent_state,
        "Service State" },
     { 
        oracle_hadoop_flume_agentMsgID.hadoop_flume_agent_status,
        "Status" }, 
     {
        oracle_hadoop_flume_agentMsgID.cm_url,
        "Cloudera Manager Url" },
     {
        oracle_hadoop_flume_agentMsgID.metric_metadata,
        "REST Fetchlet Resource Metadata" },
     {
        oracle_hadoop_flume_agentMsgID.cm_cred_type,
        "Cloudera Manager Credential Type" },
     {
        oracle_hadoop_flume_agentMsgID.cmTargetName,
        "Cloudera Manager Target Name" },
     { 
        oracle_hadoop_flume_agentMsgID.oracle_hadoop_flume_agent_response_status,
        "{0} is unreachable over the network or is down or non-existent." },
     { 
        oracle_hadoop_flume_agentMsgID.oracle_hadoop_flume_agent_response_status_clear,
        "{0} is Up." },
     {
        oracle_hadoop_flume_agentMsgID.service_role,
        "Role"},
     {oracle_hadoop_flume_agentMsgID.cloudera_event_id,"Event ID"},
     {oracle_hadoop_flume_agentMsgID.cloudera_event_content,"Event Content"},
     {oracle_hadoop_flume_agentMsgID.event_severity,"Severity"},
     {oracle_hadoop_flume_agentMsgID.event_url,"Url"},
     {oracle_hadoop_flume_agentMsgID.cmClusterName,"Hadoop Cluster Name"},
     {oracle_hadoop_flume_agentMsgID.cloudera_events,"Cloudera Manger Events"},
     {oracle_hadoop_flume_agentMsgID.hadoop_service,"Service"},
     {oracle_hadoop_flume_agentMsgID.cmServiceName,"Service Name"},
     {oracle_hadoop_flume_agentMsgID.cloudera_event_msg,"Cloudera message: {0}. For details visit: {1}"},
     {oracle_hadoop_flume_agentMsgID.alerts_rate,"Alerts"},
     {oracle_hadoop_flume_agentMsgID.cpu_system_rate,"Total system CPU"},
     {oracle_hadoop_flume_agentMsgID.cpu_user_rate,"Total CPU user time"},
     {oracle_hadoop_flume_agentMsgID.events_critical_rate,"Critical events"},
     {oracle_hadoop_flume_agentMsgID.events_important_rate,"Important events"},
     {oracle_hadoop_flume_agentMsgID.events_informational_rate,"Informational Events"},
     {oracle_hadoop_flume_agentMsgID.threshold_metric_msg,"{0} (per second) is {1}"},

};

/**
 * Returns the static contents array as is, and ListResourceBundle indexes it once on first use.
 */
@Override
        public Object[][] getContents() {
                return contents;
        }

}
