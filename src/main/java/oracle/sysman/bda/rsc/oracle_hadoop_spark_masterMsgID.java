/*
 * Holds the key strings under which a resource bundle for the Spark master target stores its
 * display texts, so that callers pass a field here to a bundle lookup instead of typing the key.
 * Each value is spelled exactly like its field name. The fields are static final strings set from
 * literals, which makes them compile-time constants that Java copies into every class reading
 * them, so a changed value reaches those classes only once they are recompiled.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_spark_masterMsgID {

  public static final String oracle_hadoop_spark_master = "oracle_hadoop_spark_master";
  public static final String metric_url = "metric_url";
  public static final String oracle_hadoop_spark_master_response = "oracle_hadoop_spark_master_response";
  public static final String oracle_hadoop_spark_master_state = "oracle_hadoop_spark_master_state";
  public static final String oracle_hadoop_spark_master_status = "oracle_hadoop_spark_master_status";
  public static final String cm_url = "cm_url";
  public static final String metric_metadata = "metric_metadata";
  public static final String cm_cred_type = "cm_cred_type";
  public static final String cmTargetName = "cmTargetName";
  /**
   * In the Spark on YARN, worker, Sqoop and TaskTracker bundles, a key shaped like this maps to a
   * text whose {0} slot names a target that is unreachable, down or non-existent, and the _clear
   * key below maps to "{0} is Up.".
   */
  public static final String oracle_hadoop_spark_master_response_status = "oracle_hadoop_spark_master_response_status";
  public static final String oracle_hadoop_spark_master_response_status_clear = "oracle_hadoop_spark_master_response_status_clear";
  public static final String service_role = "service_role";
  public static final String cloudera_event_id = "cloudera_event_id";
  public static final String cloudera_event_content = "cloudera_event_content";
  public static final String event_severity = "event_severity";
  public static final String event_url = "event_url";
  public static final String cmClusterName = "cmClusterName";
  public static final String cloudera_events = "cloudera_events";
  public static final String hadoop_service = "hadoop_service";
  public static final String cmServiceName = "cmServiceName";
  public static final String cloudera_event_msg = "cloudera_event_msg";
  /**
   * From here through threshold_metric_msg the keys match rows in the other bundles, where
   * threshold_metric_msg maps to "{0} (per second) is {1}", with {0} taking a metric label and {1}
   * its value.
   */
  public static final String alerts_rate = "alerts_rate";
  public static final String cpu_system_rate = "cpu_system_rate";
  public static final String cpu_user_rate = "cpu_user_rate";
  public static final String events_critical_rate = "events_critical_rate";
  public static final String events_important_rate = "events_important_rate";
  public static final String events_informational_rate = "events_informational_rate";
  public static final String threshold_metric_msg = "threshold_metric_msg";
  /**
   * The value here is "write_bytes_rate", matching its key text. The master bundle has no row
   * for it, so a lookup with this key there finds no text.
   */
  public static final String write_bytes_rate = "write_bytes_rate";
  /**
   * sparkMaster_rate_metric and sparkMaster_rate_metrics below are distinct keys one letter apart,
   * and keys match only on the whole string, so a lookup must use exactly the one a bundle row
   * carries.
   */
  public static final String sparkMaster_rate_metric = "sparkMaster_rate_metric";
  /**
   * The hadoop_spark_master_ keys are separate from the oracle_hadoop_spark_master_ keys above,
   * and ResourceBundle.getString throws MissingResourceException for any key that neither a bundle
   * nor its parents hold.
   */
  public static final String hadoop_spark_master_response = "hadoop_spark_master_response";
  public static final String hadoop_spark_master_rolestate = "hadoop_spark_master_rolestate";
  public static final String hadoop_spark_master_status = "hadoop_spark_master_status";
  public static final String sparkMaster_rate_metrics = "sparkMaster_rate_metrics";

}
