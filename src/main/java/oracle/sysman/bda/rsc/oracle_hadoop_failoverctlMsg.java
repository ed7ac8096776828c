/*
 * Supplies the display texts for the failover controller keys as a ListResourceBundle. The static
 * contents table pairs each key from oracle_hadoop_failoverctlMsgID with its text, and getContents
 * hands that table to the standard ResourceBundle lookup. Rows containing {0} or {1} are patterns
 * for java.text.MessageFormat substitution; the rest are plain labels.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_failoverctlMsg extends ListResourceBundle {
        /**
         * Each row must be exactly {String key, non-null value}. ListResourceBundle indexes rows
         * by key, so row order does not matter, and a repeated key leaves only one value visible.
         * Every constant in oracle_hadoop_failoverctlMsgID appears here once. Formatting the
         * response_status pattern with "node1" yields "node1 is unreachable over the network or is
         * down or non-existent." An apostrophe added to a pattern would need doubling under
         * MessageFormat.
         */
        final static Object[][] contents = { { 
        															      oracle_hadoop_failoverctlMsgID.hadoop_failoverctl_response,
        															      "Response" },
                    { 
                     oracle_hadoop_failoverctlMsgID.hadoop_failoverctl_status,
                     "Status" },
        													{ 
        															oracle_hadoop_failoverctlMsgID.metric_url,
        															"REST Fetchlet Base URL" },
        																{ 
        															oracle_hadoop_failoverctlMsgID.hadoop_failoverctl_rolestate,
        															"Role State" },        															
        													{
        															oracle_hadoop_failoverctlMsgID.cm_url,
        															"Cloudera Manager Url" },
        													{
        															oracle_hadoop_failoverctlMsgID.metric_metadata,
        															"REST Fetchlet Resource Metadata" },
        													{
        															oracle_hadoop_failoverctlMsgID.cm_cred_type,
        															"Cloudera Manager Credential Type" },
        													{
        															oracle_hadoop_failoverctlMsgID.oracle_hadoop_failoverctl,
        															"Hadoop Failover Controller" },
        													{
        															oracle_hadoop_failoverctlMsgID.oracle_hadoop_failoverctl_response_status,
        															"{0} is unreachable over the network or is down or non-existent." },
        													{
        															oracle_hadoop_failoverctlMsgID.oracle_hadoop_failoverctl_response_status_clear,
        															"{0} is Up." },
                  {
        														     oracle_hadoop_failoverctlMsgID.service_role,
        														     "Role"},
        	
        	/** 
        	 * load Hadoop Cloudera manager cluster specific messages
        	 */
        {oracle_hadoop_failoverctlMsgID.cloudera_event_id,"Event ID"},
        {oracle_hadoop_failoverctlMsgID.cloudera_event_content,"Event Content"},
        {oracle_hadoop_failoverctlMsgID.event_severity,"Severity"},
        {oracle_hadoop_failoverctlMsgID.event_url,"Url"},
        {oracle_hadoop_failoverctlMsgID.cmClusterName,"Hadoop Cluster Name"},
        {oracle_hadoop_failoverctlMsgID.cloudera_events,"Cloudera Manger Events"},
        {oracle_hadoop_failoverctlMsgID.hadoop_service,"Service"},
        {oracle_hadoop_failoverctlMsgID.cmServiceName,"Service Name"},
        {oracle_hadoop_failoverctlMsgID.cmTargetName,"Cloudera Manager Target Name"},

        {oracle_hadoop_failoverctlMsgID.cloudera_event_msg,"Cloudera message: {0}. For details visit: {1}"}                
        															}  ;

/**
 * Returns the static array itself, not a copy. ListResourceBundle reads it when the bundle first
 * needs a key and then answers from its own index.
 */
@Override
        public Object[][] getContents() {
                return contents;
        }

}
