/*
 * Supplies the Traditional Chinese (zh_TW) text for the HBase Thrift server target under the same
 * keys as the zh_CN bundle: labels for connection settings, metrics and Cloudera Manager events,
 * plus patterns whose {0} and {1} slots are filled at format time. ResourceBundle.getBundle
 * locates the class by its _zh_TW suffix and ListResourceBundle reads the contents table lazily on
 * first lookup.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Each row of contents is a two-element pair, key then text; a null key or value makes
 * ListResourceBundle throw NullPointerException when it loads the table, and a repeated key would
 * keep only the later row's text.
 */
public class oracle_hadoop_hbase_hbasethriftserverMsg_zh_TW extends ListResourceBundle
{
  /**
   * Sole constructor. (For invocation by subclass constructors, typically
   * implicit.)
   */
  public oracle_hadoop_hbase_hbasethriftserverMsg_zh_TW()
  {
    // Must remain public and argument-free because getBundle creates the bundle through
    // reflection.
    super();
  }


  /**
   * Overrides ListResourceBundle
   */
  public Object[][] getContents()
  {
    // The table is returned as is, not copied, and ListResourceBundle reads it once to build its
    // lookup map.
    return contents;
  }

  /**
   *  The inner array of Objects
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_hbase_hbasethriftserver", "HBase Thrift \u4F3A\u670D\u5668"},
    {"metric_url", "REST Fetchlet \u57FA\u790E URL"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "Cloudera \u7BA1\u7406\u7A0B\u5F0F URL"},
    {"metric_metadata", "REST Fetchlet \u8CC7\u6E90\u63CF\u8FF0\u8CC7\u6599"},
    {"cm_cred_type", "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u8B49\u660E\u8CC7\u6599\u985E\u578B"},
    {"cmTargetName", "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u76EE\u6A19\u540D\u7A31"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0} \u7121\u6CD5\u900F\u904E\u7DB2\u8DEF\u9023\u7DDA\u3001\u5DF2\u505C\u7528\u6216\u4E0D\u5B58\u5728."},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0} \u5DF2\u7D93\u555F\u52D5."},
    {"service_role", "\u89D2\u8272"},
    {"cloudera_event_id", "\u4E8B\u4EF6 ID"},
    {"cloudera_event_content", "\u4E8B\u4EF6\u5167\u5BB9"},
    {"event_severity", "\u56B4\u91CD\u5EA6"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop \u53E2\u96C6\u540D\u7A31"},
    {"cloudera_events", "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u4E8B\u4EF6"},
    {"hadoop_service", "\u670D\u52D9"},
    {"cmServiceName", "\u670D\u52D9\u540D\u7A31"},
    {"cloudera_event_msg", "Cloudera \u8A0A\u606F: {0}. \u5982\u9700\u8A73\u7D30\u8CC7\u8A0A, \u8ACB\u700F\u89BD: {1}"},

    {"alerts_rate", "\u8B66\u793A"},
    {"cpu_system_rate", "\u7CFB\u7D71 CPU \u7E3D\u6578"},
    {"cpu_user_rate", "CPU \u4F7F\u7528\u8005\u7E3D\u6642\u9593"},
    {"events_critical_rate", "\u56B4\u91CD\u4E8B\u4EF6"},
    {"events_important_rate", "\u91CD\u8981\u4E8B\u4EF6"},
    {"events_informational_rate", "\u8CC7\u8A0A\u4E8B\u4EF6"},
    {"threshold_metric_msg", "{0} (\u6BCF\u79D2) \u70BA {1}"}

  };
}
