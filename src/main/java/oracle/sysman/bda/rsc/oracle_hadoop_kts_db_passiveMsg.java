/*
 * Gives the English labels and message patterns for the KTS DB Passive target as a
 * ListResourceBundle whose rows are keyed by constants from oracle_hadoop_kts_db_passiveMsgID. The
 * first lookup makes ListResourceBundle call getContents and copy the pairs into a map; every
 * later getString is answered from that map. The rows match the ID constants one for one. Adding a
 * key means adding both a constant and a row here, or lookups of that key throw
 * MissingResourceException unless a parent bundle has it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Loaded by ResourceBundle.getBundle under its fully qualified class name, which is therefore the
 * base name callers use.
 */
public class oracle_hadoop_kts_db_passiveMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this table when it builds its map. Null keys or values make that step
   * throw NullPointerException, and a repeated key keeps the text of its last row.
   */
  public Object[][] getContents() {
      return contents;
 }
    
    /**
     * With java.text.MessageFormat, the threshold_metric_msg row given "Alerts" and 3 reads
     * "Alerts (per second) is 3". Patterns treat a single apostrophe as a quote, so a literal one
     * must be doubled.
     */
    static final Object[][] contents = {
      
        {oracle_hadoop_kts_db_passiveMsgID.oracle_hadoop_kts_db_passive,
          "KTS  DB Passive"},
        {oracle_hadoop_kts_db_passiveMsgID.metric_url,
          "REST Fetchlet Base URL"},
        {oracle_hadoop_kts_db_passiveMsgID.oracle_hadoop_kts_db_passive_response,
          "Response"},
        {oracle_hadoop_kts_db_passiveMsgID.oracle_hadoop_kts_db_passive_state,
          "Service State"},
        {oracle_hadoop_kts_db_passiveMsgID.oracle_hadoop_kts_db_passive_status,
          "Status"},
        {oracle_hadoop_kts_db_passiveMsgID.cm_url,
          "Cloudera Manager Url"},       
        {oracle_hadoop_kts_db_passiveMsgID.metric_metadata,
          "REST Fetchlet Resource Metadata"},
        {oracle_hadoop_kts_db_passiveMsgID.cm_cred_type,
         "Cloudera Manager Credential Type"},
        {oracle_hadoop_kts_db_passiveMsgID.cmTargetName,
          "Cloudera Manager Target Name"},
        {oracle_hadoop_kts_db_passiveMsgID.oracle_hadoop_kts_db_passive_response_status,
         "{0} is unreachable over the network or " +
         "is down or non-existent."},
    {oracle_hadoop_kts_db_passiveMsgID.oracle_hadoop_kts_db_passive_response_status_clear,
    "{0} is Up."},
    {oracle_hadoop_kts_db_passiveMsgID.service_role,
      "Role"},
    {oracle_hadoop_kts_db_passiveMsgID.cloudera_event_id ,
                                "Event ID"},
        {oracle_hadoop_kts_db_passiveMsgID.cloudera_event_content ,
          "Event Content"},
        {oracle_hadoop_kts_db_passiveMsgID.event_severity ,
                "Severity"},
        {oracle_hadoop_kts_db_passiveMsgID.event_url ,
                 "Url"},
        {oracle_hadoop_kts_db_passiveMsgID.cmClusterName ,
                 "Hadoop Cluster Name"},
        {oracle_hadoop_kts_db_passiveMsgID.cloudera_events ,
                 "Cloudera Manager Events"},
        {oracle_hadoop_kts_db_passiveMsgID.hadoop_service ,
                  "Service"},
        {oracle_hadoop_kts_db_passiveMsgID.cmServiceName ,
                  "Service Name"},
        {oracle_hadoop_kts_db_passiveMsgID.cloudera_event_msg ,
         "Cloudera message: {0}. For details visit: {1}"},
        {oracle_hadoop_kts_db_passiveMsgID.alerts_rate ,
         "Alerts"},
        {oracle_hadoop_kts_db_passiveMsgID.cpu_system_rate,
         "Total system CPU"},
   {oracle_hadoop_kts_db_passiveMsgID.cpu_user_rate,
   "Total CPU user time"},
  {oracle_hadoop_kts_db_passiveMsgID.events_critical_rate,
    "Critical events"},
    {oracle_hadoop_kts_db_passiveMsgID.events_important_rate ,
      "Important events"},       
         {oracle_hadoop_kts_db_passiveMsgID.events_informational_rate,
                     "Informational Events"},   
          
         {oracle_hadoop_kts_db_passiveMsgID.threshold_metric_msg,
                  "{0} (per second) is {1}"},   
         {oracle_hadoop_kts_db_passiveMsgID.hadoop_kts_db_passive_response,
                  "Response"},     
                  
  {oracle_hadoop_kts_db_passiveMsgID.hadoop_kts_db_passive_rolestate,
                         "Role State"},     
         {oracle_hadoop_kts_db_passiveMsgID.hadoop_kts_db_passive_status,
                         "Status"},     
                                     
  };
}
