/*
 * Supplies the English display text for the KTS DB Active target as a ListResourceBundle: each row
 * of the contents table pairs a key constant from oracle_hadoop_kts_db_activeMsgID with a label or
 * message pattern. ListResourceBundle reads the table through getContents on the first lookup,
 * builds its key map from it, and answers later getString calls from that map. Each ID constant
 * has exactly one row here, so the two files must change together. A key with no row makes a
 * lookup throw MissingResourceException unless a parent bundle supplies it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this bundle by its fully qualified class name, so renaming or
 * moving the class changes the base name that callers must pass.
 */
public class oracle_hadoop_kts_db_activeMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first needs its key map. A row with a null key or null
   * value makes that load throw NullPointerException, and if two rows share a key, the later row's
   * text wins.
   */
  public Object[][] getContents() {
      return contents;
 }
    
    /**
     * {0} and {1} are positional arguments. If the text is formatted with java.text.MessageFormat,
     * the response_status row given "kts1" becomes "kts1 is unreachable over the network or is
     * down or non-existent.", and any apostrophe added to such a pattern must be written twice.
     */
    static final Object[][] contents = {
      
        {oracle_hadoop_kts_db_activeMsgID.oracle_hadoop_kts_db_active,
          "KTS  DB Active"},
        {oracle_hadoop_kts_db_activeMsgID.metric_url,
          "REST Fetchlet Base URL"},
        {oracle_hadoop_kts_db_activeMsgID.oracle_hadoop_kts_db_active_response,
          "Response"},
        {oracle_hadoop_kts_db_activeMsgID.oracle_hadoop_kts_db_active_state,
          "Service State"},
        {oracle_hadoop_kts_db_activeMsgID.oracle_hadoop_kts_db_active_status,
          "Status"},
        {oracle_hadoop_kts_db_activeMsgID.cm_url,
          "Cloudera Manager Url"},       
        {oracle_hadoop_kts_db_activeMsgID.metric_metadata,
          "REST Fetchlet Resource Metadata"},
        {oracle_hadoop_kts_db_activeMsgID.cm_cred_type,
         "Cloudera Manager Credential Type"},
        {oracle_hadoop_kts_db_activeMsgID.cmTargetName,
          "Cloudera Manager Target Name"},
        {oracle_hadoop_kts_db_activeMsgID.oracle_hadoop_kts_db_active_response_status,
         "{0} is unreachable over the network or " +
         "is down or non-existent."},
    {oracle_hadoop_kts_db_activeMsgID.oracle_hadoop_kts_db_active_response_status_clear,
    "{0} is Up."},
    {oracle_hadoop_kts_db_activeMsgID.service_role,
      "Role"},
    {oracle_hadoop_kts_db_activeMsgID.cloudera_event_id ,
                                "Event ID"},
        {oracle_hadoop_kts_db_activeMsgID.cloudera_event_content ,
          "Event Content"},
        {oracle_hadoop_kts_db_activeMsgID.event_severity ,
                "Severity"},
        {oracle_hadoop_kts_db_activeMsgID.event_url ,
                 "Url"},
        {oracle_hadoop_kts_db_activeMsgID.cmClusterName ,
                 "Hadoop Cluster Name"},
        {oracle_hadoop_kts_db_activeMsgID.cloudera_events ,
                 "Cloudera Manager Events"},
        {oracle_hadoop_kts_db_activeMsgID.hadoop_service ,
                  "Service"},
        {oracle_hadoop_kts_db_activeMsgID.cmServiceName ,
                  "Service Name"},
        {oracle_hadoop_kts_db_activeMsgID.cloudera_event_msg ,
         "Cloudera message: {0}. For details visit: {1}"},
        {oracle_hadoop_kts_db_activeMsgID.alerts_rate ,
         "Alerts"},
        {oracle_hadoop_kts_db_activeMsgID.cpu_system_rate,
         "Total system CPU"},
   {oracle_hadoop_kts_db_activeMsgID.cpu_user_rate,
   "Total CPU user time"},
  {oracle_hadoop_kts_db_activeMsgID.events_critical_rate,
    "Critical events"},
    {oracle_hadoop_kts_db_activeMsgID.events_important_rate ,
      "Important events"},       
         {oracle_hadoop_kts_db_activeMsgID.events_informational_rate,
                     "Informational Events"},   
          
         {oracle_hadoop_kts_db_activeMsgID.threshold_metric_msg,
                  "{0} (per second) is {1}"},   
         {oracle_hadoop_kts_db_activeMsgID.hadoop_kts_db_active_response,
                  "Response"},     
                  
  {oracle_hadoop_kts_db_activeMsgID.hadoop_kts_db_active_rolestate,
                         "Role State"},     
         {oracle_hadoop_kts_db_activeMsgID.hadoop_kts_db_active_status,
                         "Status"},     
                                     
  };
}
