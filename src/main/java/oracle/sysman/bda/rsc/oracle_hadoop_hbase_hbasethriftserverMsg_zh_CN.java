/*
 * Holds the Simplified Chinese (zh_CN) display text for the HBase Thrift server target: property
 * and metric names, Cloudera Manager event field labels, and message patterns with {0} and {1}
 * placeholders. ResourceBundle.getBundle picks this class when the requested locale matches its
 * _zh_CN suffix and creates it. ListResourceBundle then copies the contents array into a
 * key-to-text lookup the first time any key is requested.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Keys must match those of the other locale variants exactly, since callers look up by key; only
 * the values change, and the response, state and status labels are kept as English text.
 */
public class oracle_hadoop_hbase_hbasethriftserverMsg_zh_CN extends ListResourceBundle
{
  /**
   * Sole constructor. (For invocation by subclass constructors, typically
   * implicit.)
   */
  public oracle_hadoop_hbase_hbasethriftserverMsg_zh_CN()
  {
    // getBundle instantiates bundles reflectively, so this public no-argument constructor must
    // stay; no table is built here.
    super();
  }


  /**
   * Overrides ListResourceBundle
   */
  public Object[][] getContents()
  {
    // Returns the same static table on every call; a key absent from it is then sought in the
    // parent bundle, and getString throws MissingResourceException if no bundle in the chain has
    // it.
    return contents;
  }

  /**
   *  The inner array of Objects
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_hbase_hbasethriftserver", "HBase Thrift Server"},
    {"metric_url", "REST Fetchlet \u57fA\u7840 URL"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "Cloudera \u7BA1\u7406\u5668 Url"},
    {"metric_metadata", "REST Fetchlet \u8D44\u6E90\u5143\u6570\u636E"},
    {"cm_cred_type", "Cloudera \u7BA1\u7406\u5668\u8EAB\u4EFD\u8BC1\u660E\u7C7B\u578B"},
    {"cmTargetName", "Cloudera \u7BA1\u7406\u5668\u76EE\u6807\u540D\u79F0"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0}\u65E0\u6CD5\u901A\u8FC7\u7F51\u7EDC\u8BBF\u95EE\u6216\u5DF2\u7ECF\u5173\u95ED\u6216\u4E0D\u5B58\u5728\u3002"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0} \u5DF2\u542F\u52A8\u3002"},
    {"service_role", "\u89D2\u8272"},
    {"cloudera_event_id", "\u4E8B\u4EF6 ID"},
    {"cloudera_event_content", "\u4E8B\u4EF6\u5185\u5BB9"},
    {"event_severity", "\u4E25\u91CD\u6027"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop \u96C6\u7FA4\u540D\u79F0"},
    {"cloudera_events", "Cloudera \u7BA1\u7406\u5668\u4E8B\u4EF6"},
    {"hadoop_service", "\u670D\u52A1"},
    {"cmServiceName", "\u670D\u52A1\u540D"},
    {"cloudera_event_msg", "Cloudera \u6D88\u606F: {0}\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u8BBF\u95EE: {1}"},

    {"alerts_rate", "\u9884\u8B66"},
    {"cpu_system_rate", "\u603B\u7CFB\u7EDF CPU"},
    {"cpu_user_rate", "\u603B CPU \u7528\u6237\u65F6\u95F4"},
    {"events_critical_rate", "\u4E25\u91CD\u4E8B\u4EF6"},
    {"events_important_rate", "\u91CD\u8981\u4E8B\u4EF6"},
    {"events_informational_rate", "\u4FE1\u606F\u6027\u4E8B\u4EF6"},
    {"threshold_metric_msg", "{0} (\u6BCF\u79D2) \u4E3A{1}"}
  };
}
