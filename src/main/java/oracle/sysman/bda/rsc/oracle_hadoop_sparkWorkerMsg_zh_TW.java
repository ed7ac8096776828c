/*
 * Holds the Traditional Chinese strings for the Spark worker target, which
 * ResourceBundle.getBundle picks for the zh_TW locale from the class-name suffix. It uses the same
 * 35 keys as the zh_CN bundle, so either locale can resolve every worker label and message.
 * getContents exposes the static table, and ListResourceBundle copies it into its own lookup map
 * once, on first access.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkWorkerMsg_zh_TW extends ListResourceBundle {
    /**
     * Only the values differ between locale bundles, because callers ask by exact, case-sensitive
     * key. Renaming a key here means zh_TW lookups fall through to a parent bundle or end in
     * MissingResourceException. Some rows write their Unicode escapes with lowercase hex digits,
     * which Java reads exactly like uppercase ones.
     */
    static final Object[][] contents = {
            {"oracle_hadoop_spark_worker", "Hadoop Spark \u5DE5\u4F5C\u8CC7\u6599\u5EAB"},
            {"metric_url", "REST Fetchlet \u57FA\u790E URL"},
            {"hadoop_spark_worker_response", "\u56DE\u61C9"},
            {"hadoop_spark_worker_state", "\u670D\u52D9\u72C0\u614B"},
            {"hadoop_spark_worker_status", "\u72C0\u614B"},
            {"cm_url", "Cloudera \u7BA1\u7406\u7A0B\u5F0F URL"},
            {"metric_metadata", "REST Fetchlet \u8CC7\u6E90\u63CF\u8FF0\u8CC7\u6599"},
            {"cm_cred_type", "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u8B49\u660E\u8CC7\u6599\u985E\u578B"},
            {"cmTargetName", "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u76EE\u6A19\u540D\u7A31"},
            {"oracle_hadoop_spark_worker_response_status", "{0} \u7121\u6CD5\u900F\u904E\u7DB2\u8DEF\u9023\u7DDA\u3001\u5DF2\u505C\u7528\u6216\u4E0D\u5B58\u5728."},
            {"oracle_hadoop_spark_worker_response_status_clear", "{0} \u5DF2\u7D93\u555F\u52D5."},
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
            {"cpu_user_rate","CPU \u4F7F\u7528\u8005\u7E3D\u6642\u9593"},
            {"events_critical_rate","\u56B4\u91CD\u4E8B\u4EF6"},
            {"events_important_rate","\u91CD\u8981\u4E8B\u4EF6"},
            {"events_informational_rate","\u8CC7\u8A0A\u4E8B\u4EF6"},
            {"threshold_metric_msg",  "{0} (\u6BCF\u79D2) \u70BA {1}"},
            {"mem_virtual","\u4F7F\u7528\u7684\u865B\u64EC\u8A18\u61B6\u9AD4"},
            {"read_bytes_rate","\u8B80\u53D6\u7684\u78C1\u789F\u88DD\u7F6E\u4F4D\u5143\u7D44"},
            {"write_bytes_rate","\u5beb\u5165\u7684\u78c1\u789f\u88DD\u7f6e\u4f4d\u5143\u7d44"},
            {"mem_rss","\u4f7f\u7528\u7684\u5e38\u99d0\u8a18\u61b6\u9ad4"},
            {"threshold_metric_msg2",  "{0} \u70BA {1}"},
            {"spark_worker_mem_rsc_util_metrics","Spark \u5DE5\u4F5C\u8CC7\u6599\u5EAB\u8A18\u61B6\u9AD4\u8CC7\u6E90\u4F7F\u7528\u91CF\u5EA6\u91CF"},
            {"spark_worker_rate_metrics","Spark \u5DE5\u4F5C\u8CC7\u6599\u5EAB\u901F\u7387\u5EA6\u91CF"}
    };
    /**
     * Returns the shared static array itself rather than a copy; ListResourceBundle reads it when
     * it first builds its lookup table.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
