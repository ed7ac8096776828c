/*
 * Supplies Simplified Chinese display text for the Impala server target type. It has the same keys
 * as the pt_BR and zh_TW bundles. ResourceBundle.getBundle picks this class for locale zh_CN,
 * which is what Locale.SIMPLIFIED_CHINESE denotes. ListResourceBundle turns the rows from
 * getContents into its lookup table. Keys not found here fall back to the parent bundles, so a row
 * deleted here shows the less specific text instead of failing.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for cloudera hadoop impala target type
 */
public class oracle_hadoop_impalaMsg_zh_CN extends ListResourceBundle
{
    static final Object[][] contents = {
        {"oracle_hadoop_impala", "Hadoop Impala \u670d\u52a1\u5668"},
        {"metric_url", "REST Fetchlet \u57fa\u7840 URL"},
        {"hadoop_impala_response", "\u54cd\u5e94"},
        {"hadoop_impala_state", "\u670d\u52a1\u72b6\u6001"},
        {"hadoop_impala_status", "\u72b6\u6001"},
        {"cm_url", "Cloudera \u7ba1\u7406\u5668 Url"},
        {"metric_metadata", "REST Fetchlet \u8d44\u6e90\u5143\u6570\u636e"},
        {"cm_cred_type", "Cloudera \u7ba1\u7406\u5668\u8eab\u4efd\u8bc1\u660e\u7c7b\u578b"},
        {"cmTargetName", "Cloudera \u7ba1\u7406\u5668\u76ee\u6807\u540d\u79f0"},
        {"oracle_hadoop_impala_response_status", "{0}\u65e0\u6cd5\u901a\u8fc7\u7f51\u7edc\u8bbf\u95ee\u6216\u5df2\u7ecf\u5173\u95ed\u6216\u4e0d\u5b58\u5728\u3002"},
        {"oracle_hadoop_impala_response_status_clear", "{0} \u5df2\u542f\u52a8\u3002"},
        {"service_role", "\u89d2\u8272"},
        {"cloudera_event_id", "\u4e8b\u4ef6 ID"},
        {"cloudera_event_content", "\u4e8b\u4ef6\u5185\u5bb9"},
        {"event_severity", "\u4e25\u91cd\u6027"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoop \u96c6\u7fa4\u540d\u79f0"},
        {"cloudera_events", "Cloudera \u7ba1\u7406\u5668\u4e8b\u4ef6"},
        {"hadoop_service", "\u670d\u52a1"},
        {"cmServiceName", "\u670d\u52a1\u540d"},
        {"cloudera_event_msg", "Cloudera \u6d88\u606f: {0}\u3002\u6709\u5173\u8be6\u7ec6\u4fe1\u606f, \u8bf7\u8bbf\u95ee: {1}"},
        // NLS: Here are rates metrics data
        {"alerts_rate", "\u9884\u8b66"},
        {"alerts_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u9884\u8b66\u6570\u6c47\u603b\u3002"},
        {"assignments_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u603b\u5206\u914d\u6570\u6c47\u603b\u3002"},
        {"events_critical_rate", "\u4e25\u91cd\u4e8b\u4ef6"},
        {"events_important_rate", "\u91cd\u8981\u4e8b\u4ef6"},
        {"events_critical_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u4e25\u91cd\u4e8b\u4ef6\u6570\u6c47\u603b\u3002"},
        {"threshold_metric_msg", "{0} (\u6bcf\u79d2) \u4e3a{1}"},
        {"num_fragments_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u67e5\u8be2\u7247\u6bb5\u6570\u6c47\u603b\u3002"},
        {"num_queries_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u67e5\u8be2\u6570\u6c47\u603b\u3002"},
        {"total_assignments_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u603b\u5206\u914d\u6570\u6c47\u603b\u3002"},
        {"local_assignments_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u603b\u672c\u5730\u5206\u914d\u6570\u6c47\u603b\u3002"},
        {"total_num_fragments_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u603b\u67e5\u8be2\u7247\u6bb5\u6570\u6c47\u603b\u3002"},
        {"total_num_queries_rate_across_impalads", "\u9488\u5bf9\u6240\u6709 Impala \u5b88\u62a4\u7a0b\u5e8f\u8ba1\u7b97\u51fa\u7684\u603b\u67e5\u8be2\u6570\u6c47\u603b\u3002"},
        {"impala_rate_metrics", "Impala \u670d\u52a1\u5668\u901f\u7387\u5ea6\u91cf"},
    };

    /**
     * ListResourceBundle invokes this when the bundle's table is first needed and keeps the
     * result. Callers go through getString or getObject instead of calling it.
     */
    public Object[][] getContents()
    {
      // Hands out the static array itself rather than a copy. Any rows a caller changes affect
      // instances that load their table afterwards.
      return contents;
    }
}
