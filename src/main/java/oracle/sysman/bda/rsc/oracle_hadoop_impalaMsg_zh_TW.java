/*
 * Supplies Traditional Chinese display text for the Impala server target type, with the same keys
 * as the zh_CN bundle. ResourceBundle.getBundle selects this class for locale zh_TW, which equals
 * Locale.TRADITIONAL_CHINESE. ListResourceBundle builds its lookup map from getContents. A key
 * absent here is resolved from the parent bundles instead.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for cloudera hadoop impala target type
 */
public class oracle_hadoop_impalaMsg_zh_TW extends ListResourceBundle
{
    /**
     * Each row pairs a String key with its translated value. Neither element may be null, and a
     * duplicated key keeps only the row listed last. The escapes are turned into characters by the
     * compiler, so this file does not depend on source encoding. The {0} and {1} markers are
     * MessageFormat argument indexes and must stay intact when the text is edited. For example,
     * formatting cloudera_event_msg with two arguments puts the first at {0} and the second at
     * {1}.
     */
    static final Object[][] contents = {
        {"oracle_hadoop_impala", "Hadoop Impala \u4F3A\u670D\u5668"},
        {"metric_url", "REST Fetchlet \u57FA\u790E URL"},
        {"hadoop_impala_response", "\u56DE\u61C9"},
        {"hadoop_impala_state", "\u670D\u52D9\u72C0\u614B"},
        {"hadoop_impala_status", "\u72C0\u614B"},
        {"cm_url", "Cloudera \u7BA1\u7406\u7A0B\u5F0F URL"},
        {"metric_metadata", "REST Fetchlet \u8CC7\u6E90\u63CF\u8FF0\u8CC7\u6599"},
        {"cm_cred_type", "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u8B49\u660E\u8CC7\u6599\u985E\u578B"},
        {"cmTargetName", "Cloudera \u7BA1\u7406\u7A0B\u5F0F\u76EE\u6A19\u540D\u7A31"},
        {"oracle_hadoop_impala_response_status", "{0} \u7121\u6CD5\u900F\u904E\u7DB2\u8DEF\u9023\u7DDA\u3001\u5DF2\u505C\u7528\u6216\u4E0D\u5B58\u5728."},
        {"oracle_hadoop_impala_response_status_clear", "{0} \u5DF2\u7D93\u555F\u52D5."},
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
        // NLS: Here are rates metrics data
        {"alerts_rate", "\u8B66\u793A"},
        {"alerts_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u8B66\u793A."},
        {"assignments_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u6307\u5B9A\u9805\u76EE\u7E3D\u6578."},
        {"events_critical_rate", "\u56B4\u91CD\u4E8B\u4EF6"},
        {"events_important_rate", "\u91CD\u8981\u4E8B\u4EF6"},
        {"events_critical_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u56B4\u91CD\u4E8B\u4EF6."},
        {"threshold_metric_msg", "{0} (\u6BCF\u79D2) \u70BA {1}"},
        {"num_fragments_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u67E5\u8A62\u7247\u6BB5."},
        {"num_queries_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u67E5\u8A62."},
        {"total_assignments_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u6307\u5B9A\u9805\u76EE\u7E3D\u6578."},
        {"local_assignments_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u672C\u6A5F\u6307\u5B9A\u9805\u76EE\u7E3D\u6578."},
        {"total_num_fragments_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u67E5\u8A62\u7247\u6BB5\u7E3D\u6578."},
        {"total_num_queries_rate_across_impalads", "\u805A\u7E3D\u8A08\u7B97\u6240\u6709 Impala \u5354\u52A9\u7A0B\u5F0F\u7684\u67E5\u8A62\u7E3D\u6578."},
        {"impala_rate_metrics", "Impala \u4F3A\u670D\u5668\u901F\u7387\u5EA6\u91CF"},
    };

    /**
     * ListResourceBundle calls this on first use of the bundle and caches the pairs in its own
     * lookup table. Application code reads values through getString instead.
     */
    public Object[][] getContents()
    {
      // Returns the same static array on every call, not a copy. Edits a caller makes to it reach
      // instances that have not yet loaded their table.
      return contents;
    }
}
