/*
 * Holds the English labels and message patterns for the KTS Passive Server target in a
 * ListResourceBundle, keyed by the constants of oracle_hadoop_kts_passive_serverMsgID.
 * ListResourceBundle fetches the table through getContents on the first lookup, stores the pairs
 * in a map, and serves getString from it afterwards. Each ID constant has one row, so a new
 * constant needs a new row; otherwise looking it up throws MissingResourceException unless a
 * parent bundle provides it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle locates this bundle by its fully qualified class name, so that name is
 * the base name callers must pass.
 */
public class oracle_hadoop_kts_passive_serverMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this table once, when it first builds its map. A null key or value
   * there throws NullPointerException, and for a key listed twice the last row wins.
   */
  public Object[][] getContents() {
      return contents;
 }
    
    /**
     * The keys ending in _server_response and hadoop_kts_passive_server_response both show
     * "Response" but stay separate entries. Formatted with java.text.MessageFormat, the
     * response_status_clear row given "kts2" becomes "kts2 is Up."; an apostrophe added to a
     * pattern must be doubled to print.
     */
    static final Object[][] contents = {
      
        {oracle_hadoop_kts_passive_serverMsgID.oracle_hadoop_kts_passive_server,
          "KTS Passive Server"},
        {oracle_hadoop_kts_passive_serverMsgID.metric_url,
          "REST Fetchlet Base URL"},
        {oracle_hadoop_kts_passive_serverMsgID.oracle_hadoop_kts_passive_server_response,
          "Response"},
        {oracle_hadoop_kts_passive_serverMsgID.oracle_hadoop_kts_passive_server_state,
          "Service State"},
        {oracle_hadoop_kts_passive_serverMsgID.oracle_hadoop_kts_passive_server_status,
          "Status"},
        {oracle_hadoop_kts_passive_serverMsgID.cm_url,
          "Cloudera Manager Url"},       
        {oracle_hadoop_kts_passive_serverMsgID.metric_metadata,
          "REST Fetchlet Resource Metadata"},
        {oracle_hadoop_kts_passive_serverMsgID.cm_cred_type,
         "Cloudera Manager Credential Type"},
        {oracle_hadoop_kts_passive_serverMsgID.cmTargetName,
          "Cloudera Manager Target Name"},
        {oracle_hadoop_kts_passive_serverMsgID.oracle_hadoop_kts_passive_server_response_status,
         "{0} is unreachable over the network or " +
         "is down or non-existent."},
    {oracle_hadoop_kts_passive_serverMsgID.oracle_hadoop_kts_passive_server_response_status_clear,
    "{0} is Up."},
    {oracle_hadoop_kts_passive_serverMsgID.service_role,
      "Role"},
    {oracle_hadoop_kts_passive_serverMsgID.cloudera_event_id ,
                                "Event ID"},
        {oracle_hadoop_kts_passive_serverMsgID.cloudera_event_content ,
          "Event Content"},
        {oracle_hadoop_kts_passive_serverMsgID.event_severity ,
                "Severity"},
        {oracle_hadoop_kts_passive_serverMsgID.event_url ,
                 "Url"},
        {oracle_hadoop_kts_passive_serverMsgID.cmClusterName ,
                 "Hadoop Cluster Name"},
        {oracle_hadoop_kts_passive_serverMsgID.cloudera_events ,
                 "Cloudera Manager Events"},
        {oracle_hadoop_kts_passive_serverMsgID.hadoop_service ,
                  "Service"},
        {oracle_hadoop_kts_passive_serverMsgID.cmServiceName ,
                  "Service Name"},
        {oracle_hadoop_kts_passive_serverMsgID.cloudera_event_msg ,
         "Cloudera message: {0}. For details visit: {1}"},
        {oracle_hadoop_kts_passive_serverMsgID.alerts_rate ,
         "Alerts"},
        {oracle_hadoop_kts_passive_serverMsgID.cpu_system_rate,
         "Total system CPU"},
   {oracle_hadoop_kts_passive_serverMsgID.cpu_user_rate,
   "Total CPU user time"},
  {oracle_hadoop_kts_passive_serverMsgID.events_critical_rate,
    "Critical events"},
    {oracle_hadoop_kts_passive_serverMsgID.events_important_rate ,
      "Important events"},       
         {oracle_hadoop_kts_passive_serverMsgID.events_informational_rate,
                     "Informational Events"},   
          
         {oracle_hadoop_kts_passive_serverMsgID.threshold_metric_msg,
                  "{0} (per second) is {1}"},   
         {oracle_hadoop_kts_passive_serverMsgID.hadoop_kts_passive_server_response,
                  "Response"},     
                  
  {oracle_hadoop_kts_passive_serverMsgID.hadoop_kts_passive_server_rolestate,
                         "Role State"},     
         {oracle_hadoop_kts_passive_serverMsgID.hadoop_kts_passive_server_status,
                         "Status"},     
                                     
  };
}
