/*
 * Provides the English labels and message patterns for the Hadoop MapReduce target as a
 * ListResourceBundle keyed by oracle_hadoop_mapreduceMsgID constants. Besides the shared
 * connection, status and event rows, the table labels job, map, reduce, slot and alert-rate
 * metrics. ListResourceBundle calls getContents on the first lookup, copies the pairs into a map
 * and answers getString from it. Every ID constant has one row. Unlike the KTS bundles, there is
 * no cmServiceName row, so looking up that key here throws MissingResourceException unless a
 * parent bundle has it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle resolves this bundle from its fully qualified class name, so renaming
 * the class changes the base name callers need.
 */
public class oracle_hadoop_mapreduceMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle uses this table to build its map once. A null key or value makes that step
   * throw NullPointerException, and where a key repeats, the last row's text is kept.
   */
  public Object[][] getContents() {
      return contents;
 }
    
    /**
     * Row order does not matter, because lookups go by key. jobtracker_alert_rate_metric and
     * jobtracker_alert_rate both show "Job Tracker Alert Rate" yet are distinct keys. With
     * java.text.MessageFormat, the cloudera_event_msg row given "Disk full" and "ev-42" reads
     * "Cloudera message: Disk full. For details visit: ev-42".
     */
    static final Object[][] contents = {
        {oracle_hadoop_mapreduceMsgID.hadoop_mapreduce_state,
                 "Service State"},
        {oracle_hadoop_mapreduceMsgID.oracle_hadoop_mapreduce,
          "Hadoop MapReduce"},
        {oracle_hadoop_mapreduceMsgID.metric_url,
          "REST Fetchlet Base URL"},
        {oracle_hadoop_mapreduceMsgID.hadoop_mapreduce_response,
          "Response"},
        {oracle_hadoop_mapreduceMsgID.hadoop_mapreduce_status,
          "Status"},
        {oracle_hadoop_mapreduceMsgID.cm_url,
          "Cloudera Manager Url"},        
        {oracle_hadoop_mapreduceMsgID.metric_metadata,
          "REST Fetchlet Resource Metadata"},
        {oracle_hadoop_mapreduceMsgID.cm_cred_type,
         "Cloudera Manager Credential Type"},
        {oracle_hadoop_mapreduceMsgID.oracle_hadoop_mapreduce_response_status,
            "{0} is unreachable over the network or " +
            "is down or non-existent."},
            {oracle_hadoop_mapreduceMsgID.oracle_hadoop_mapreduce_response_status_clear,
            "{0} is Up."},
            {oracle_hadoop_mapreduceMsgID.cmTargetName,
                        "Cloudera Manager Target Name"},
            {oracle_hadoop_mapreduceMsgID.service_role,
                      "Role"},
    {oracle_hadoop_mapreduceMsgID.cloudera_event_id ,
                                    "Event ID"}, 
    {oracle_hadoop_mapreduceMsgID.cloudera_mapred_metrics ,
      "Mapreduce Metrics"},
      
      {oracle_hadoop_mapreduceMsgID.jobs_running ,
        "Jobs Running"},
      {oracle_hadoop_mapreduceMsgID.jobs_completed ,
        "Jobs Completed"},
        {oracle_hadoop_mapreduceMsgID.maps_running ,
          "Maps Running"},   
        {oracle_hadoop_mapreduceMsgID.waiting_maps,
          "Maps Waiting"},
     {oracle_hadoop_mapreduceMsgID.reduces_running,
     "Reduces Running"},
    {oracle_hadoop_mapreduceMsgID.waiting_reduces,
    "Reduces Waiting"},
    {oracle_hadoop_mapreduceMsgID.cloudera_event_content,
    "Event Content"}, 
    {oracle_hadoop_mapreduceMsgID.event_url,
                                        "Url"}, 
    {oracle_hadoop_mapreduceMsgID.event_severity,
                                        "Severity"},
      {oracle_hadoop_mapreduceMsgID.cmClusterName,
                                        "Hadoop Cluster Name"},      
      {oracle_hadoop_mapreduceMsgID.cloudera_events,
                                        "Cloudera Manger Events"},   
      {oracle_hadoop_mapreduceMsgID.hadoop_service,
                                         "Service"},  
    {oracle_hadoop_mapreduceMsgID.cloudera_event_msg,
                                                "Cloudera message: {0}. For details visit: {1}"}, 
      {oracle_hadoop_mapreduceMsgID.mapreduce_slot_metric ,
        "Aggregate Slot Metrics"},                                           
      {oracle_hadoop_mapreduceMsgID.jobtracker_alert_rate_metric ,
        "Job Tracker Alert Rate"},  
        {oracle_hadoop_mapreduceMsgID.map_slots ,
          "Map Slots"},           
      {oracle_hadoop_mapreduceMsgID.jobs_killed,
        "Jobs Killed"},
  {oracle_hadoop_mapreduceMsgID.reduces_failed ,
    "Reduces Failed"},
  {oracle_hadoop_mapreduceMsgID.reduce_slots ,
    "Reduce Slots"},
{oracle_hadoop_mapreduceMsgID.jobs_failed ,
  "Jobs Failed"},
    {oracle_hadoop_mapreduceMsgID.maps_failed ,
      "Maps Failed"},
      {oracle_hadoop_mapreduceMsgID.alerts_tasktracker_avg_rate ,
        "Alerts Tasktracker Average Rate"},
          {oracle_hadoop_mapreduceMsgID.cloudera_mapred_job_metrics ,
          "Cloudera Map Reduce Job Metrics"},
          {oracle_hadoop_mapreduceMsgID.jobtracker_alert_rate ,
          "Job Tracker Alert Rate"},
             
  };
}
