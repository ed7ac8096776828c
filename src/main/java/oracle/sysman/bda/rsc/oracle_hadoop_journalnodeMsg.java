/*
 * Supplies English labels and messages for the oracle_hadoop_journalnode target as a
 * ListResourceBundle whose keys match oracle_hadoop_journalnodeMsgID.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg extends ListResourceBundle 
{
  /**
   * Returns the single static table, which ListResourceBundle turns into its key map when first
   * asked for a string.
   */
  public Object[][] getContents() 
    {
        return contents;
    }

   /**
    * cloudera_event_msg takes two arguments: with "disk full" and "u" it reads "Cloudera message:
    * disk full. For details visit: u". The comma after the last row is legal and ignored.
    */
   static final Object[][] contents =
  {  
        {"hadoop_journalnode_status", "Status"}, 
        {"metric_url", "REST Fetchlet Base URL"},
        {"oracle_hadoop_journalnode", "Hadoop Journal Node"},
        {"hadoop_journalnode_rolestate", "Role State"},
        {"hadoop_journalnode_response", "Response"},
        {"cm_url","Cloudera Manager Url"},
        {"metric_metadata", "REST Fetchlet Resource Metadata"},
        {"cm_cred_type", "Cloudera Manager Credential Type"},
        
        {"oracle_hadoop_journalnode_response_status", "{0} is unreachable over the network or is down or non-existent."}, 
        {"oracle_hadoop_journalnode_response_status_clear", "{0} is Up."},
        
        {"service_role","Role"},
        
        {"cloudera_event_id", "Event ID"},
	{"cloudera_event_content", "Event Content"},
	{"event_severity", "Severity"},
	{"event_url", "Url"},
        
        {"cmClusterName","Hadoop Cluster Name"},
        {"cloudera_events", "Cloudera Manger Events"},
        {"hadoop_service","Service"},
	{"cmServiceName","Service Name"},
	{"cmTargetName", "Cloudera Manager Target Name"},
        {"cloudera_event_msg", "Cloudera message: {0}. For details visit: {1}"},
    
  };
}
