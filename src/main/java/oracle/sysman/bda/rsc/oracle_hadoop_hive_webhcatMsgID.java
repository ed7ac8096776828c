/*
 * Defines the lookup keys for the Hive WebHCat target's messages as compile-time String constants,
 * and each value is spelled exactly like its field name. Because the fields are static final and
 * set from literals, javac copies the values into every class that reads them, so a changed value
 * reaches those callers only after they are recompiled. The key set has the same shape as the Hue
 * and Impala ID classes beside it: keys built on the target name, followed by a shared block of
 * Cloudera Manager, event and rate keys.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_hive_webhcatMsgID
{
	public static final String oracle_hadoop_hive_webhcat = "oracle_hadoop_hive_webhcat";
	public static final String metric_url = "metric_url";
	public static final String oracle_hadoop_hive_webhcat_response = "oracle_hadoop_hive_webhcat_response";
	public static final String oracle_hadoop_hive_webhcat_state = "oracle_hadoop_hive_webhcat_state";
	public static final String oracle_hadoop_hive_webhcat_status = "oracle_hadoop_hive_webhcat_status";
	public static final String cm_url = "cm_url";
	public static final String metric_metadata = "metric_metadata";
	public static final String cm_cred_type = "cm_cred_type";
	public static final String cmTargetName = "cmTargetName";
	/**
	 * The value has to match a bundle key character for character, because ResourceBundle lookups
	 * compare the exact key string and have no prefix or case folding.
	 */
	public static final String oracle_hadoop_hive_webhcat_response_status = "oracle_hadoop_hive_webhcat_response_status";
	public static final String oracle_hadoop_hive_webhcat_response_status_clear = "oracle_hadoop_hive_webhcat_response_status_clear";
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
	 * These rate key names also appear, unprefixed, in the Hue, Impala daemon and Llama ID
	 * classes, so one string works as a key in each of those bundles.
	 */
	public static final String alerts_rate = "alerts_rate";
	public static final String cpu_system_rate = "cpu_system_rate";
	public static final String cpu_user_rate = "cpu_user_rate";
	public static final String events_critical_rate = "events_critical_rate";
	public static final String events_important_rate = "events_important_rate";
	public static final String events_informational_rate = "events_informational_rate";
	public static final String threshold_metric_msg = "threshold_metric_msg";
	/**
	 * Repeats the response and status keys without the oracle_ prefix and uses rolestate where the
	 * prefixed key above uses state, so callers must pick the exact spelling they need.
	 */
	public static final String hadoop_hive_webhcat_response = "hadoop_hive_webhcat_response";
	public static final String hadoop_hive_webhcat_rolestate = "hadoop_hive_webhcat_rolestate";
	public static final String hadoop_hive_webhcat_status = "hadoop_hive_webhcat_status";


}
