/*
 * Supplies zh_TW display text for the Hadoop DataNode monitoring keys, again as a
 * ListResourceBundle whose single array getContents returns. ResourceBundle.getBundle picks this
 * class when the locale resolves to zh_TW, and it is separate from the zh_CN class. The two
 * Chinese bundles share the same keys, so a caller gets its strings in the script that matches its
 * locale without any change to its own code. Keys missing here are resolved through the parent
 * bundles that getBundle sets behind this one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Found and created by getBundle through its class name and its implicit public no-arg
 * constructor. The _zh_TW suffix is what ties it to that locale; without it, requests for zh_TW
 * would fall back to a more general bundle.
 */
public class oracle_hadoop_datanodeMsg_zh_TW extends ListResourceBundle {
    /**
     * The bundle reads this once, on the first key lookup of the instance, and keeps the resulting
     * map for every later getString call.
     */
    @Override
    public Object[][] getContents() {
        // Returns the one shared static array rather than building a new one on each call.
        return contents;
    }

    /**
     * Rows are {key, value} pairs, with key names identical to the other locale bundles, so adding
     * a key means adding it to each bundle or that locale falls back to a parent. Values contain
     * no nulls, since a null key or value would make the first lookup throw. Positional
     * placeholders keep their numbers across languages: cloudera_event_msg keeps {0} before {1},
     * while threshold_metric_msg shows {1} first. With arguments ("x", "y"), that message
     * therefore prints y, then x.
     */
    static final Object[][] contents = {
        {"hadoop_datanode_rolestate", "\u89d2\u8272\u72c0\u614b"},
        {"metric_url", "REST Fetchlet \u57fa\u790e URL"},
        {"oracle_hadoop_datanode", "Hadoop DataNode"},
        {"cm_url", "Cloudera \u7ba1\u7406\u7a0b\u5f0f URL"},
        {"metric_metadata", "REST Fetchlet \u8cc7\u6e90\u63cf\u8ff0\u8cc7\u6599"},
        {"cm_cred_type", "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u8b49\u660e\u8cc7\u6599\u985e\u578b"},
        {"hadoop_datanode_status", "\u72c0\u614b"},
        {"hadoop_datanode_response", "\u56de\u61c9"},
        {"oracle_hadoop_datanode_response_status",
         "{0} \u7121\u6cd5\u900f\u904e\u7db2\u8def\u9023\u7dda\u3001\u5df2\u505c\u7528\u6216\u4e0d\u5b58\u5728."},
        {"oracle_hadoop_datanode_response_status_clear",
         "{0} \u5df2\u7d93\u555f\u52d5."},
        {"service_role", "\u89d2\u8272"},
        {"cloudera_event_id", "\u4e8b\u4ef6 ID"},
        {"cloudera_event_content", "\u4e8b\u4ef6\u5167\u5bb9"},
        {"event_severity", "\u56b4\u91cd\u5ea6"}, {"event_url", "URL"},
        {"cmClusterName", "Hadoop \u53e2\u96c6\u540d\u7a31"},
        {"cloudera_events", "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u4e8b\u4ef6"},
        {"hadoop_service", "\u670d\u52d9"},
        {"cmServiceName", "\u670d\u52d9\u540d\u7a31"},
        {"cloudera_event_msg",
         "Cloudera \u8a0a\u606f: {0}. \u5982\u9700\u8a73\u7d30\u8cc7\u8a0a, \u8acb\u700f\u89bd: {1}"},
        {"reads_from_local_client", "\u5f9e\u672c\u6a5f\u5f9e\u5c6c\u7aef\u8b80\u53d6"},
        {"writes_from_local_client", "\u5f9e\u672c\u6a5f\u5f9e\u5c6c\u7aef\u5beb\u5165"},
        {"reads_from_remote_client", "\u5f9e\u9060\u7aef\u5f9e\u5c6c\u7aef\u8b80\u53d6"},
        {"writes_from_remote_client", "\u5f9e\u9060\u7aef\u5f9e\u5c6c\u7aef\u5beb\u5165"},
        {"write_block_op_avg_time", "\u5beb\u5165\u5340\u584a\u5e73\u5747\u6642\u9593"},
        {"read_block_op_avg_time", "\u8b80\u53d6\u5340\u584a\u5e73\u5747\u6642\u9593"},
        {"copy_block_op_avg_time", "\u8907\u88fd\u5340\u584a\u5e73\u5747\u6642\u9593"},
        {"replace_block_op_avg_time", "\u53d6\u4ee3\u5340\u584a\u5e73\u5747\u6642\u9593"},
        {"dfs_capacity_used", "\u5df2\u4f7f\u7528\u7684 HDFS \u5132\u5b58\u9ad4\u5bb9\u91cf"},
        {"dfs_capacity_used_non_hdfs",
         "\u5df2\u4f7f\u7528\u7684\u975e HDFS \u5132\u5b58\u9ad4\u5bb9\u91cf"},
        {"cache_used", "\u5df2\u4f7f\u7528\u7684\u5feb\u53d6"},
        {"cache_capacity", "\u5feb\u53d6\u5bb9\u91cf"},
        {"blocks_cached", "\u5feb\u53d6\u7684\u5340\u584a"},
        {"num_blocks_failed_to_cache", "\u7121\u6cd5\u5feb\u53d6\u7684\u5340\u584a\u6578\u76ee"},
        {"mem_virtual", "\u865b\u64ec\u8a18\u61b6\u9ad4"},
        {"mem_rss", "\u5e38\u99d0\u8a18\u61b6\u9ad4"}, {"alerts", "\u8b66\u793a"},
        {"events_critical", "\u56b4\u91cd\u4e8b\u4ef6"},
        {"block_verification_failures", "\u5340\u584a\u9a57\u8b49\u5931\u6557"},
        {"jvm_non_heap_used_mb",
         "JVM \u975e\u5806\u96c6\u4f7f\u7528\u7684\u8a18\u61b6\u9ad4 (MB)"},
        {"jvm_heap_used_mb", "JVM \u5806\u96c6\u4f7f\u7528\u7684\u8a18\u61b6\u9ad4 (MB)"},
        {"dn_read_write_metrics", "DataNode \u8b80\u53d6\u5beb\u5165\u5ea6\u91cf"},
        {"dn_resource_util_metrics", "DataNode \u8cc7\u6e90\u4f7f\u7528\u91cf\u5ea6\u91cf"},
        {"dn_mem_util_metrics", "DataNode \u8a18\u61b6\u9ad4\u4f7f\u7528\u91cf\u5ea6\u91cf"},
        {"dn_alert_metrics", "DataNode \u8b66\u793a\u5ea6\u91cf"},
        {"dn_block_metrics", "DataNode \u5340\u584a\u5ea6\u91cf"},
        {"block_checksum_op_avg_time", "\u5340\u584a\u7e3d\u548c\u6aa2\u9a57\u5e73\u5747\u6642\u9593"},
        {"block_reports_avg_time", "\u5340\u584a\u5831\u8868\u5e73\u5747\u6642\u9593"},
        {"blocks_total", "\u5340\u584a\u7e3d\u6578"},
        {"dfs_capacity", "\u8a2d\u5b9a\u7684 HDFS \u5132\u5b58\u9ad4\u7e3d\u5bb9\u91cf"},
        {"flush_nanos_avg_time", "\u5e73\u5747\u78c1\u789f\u6392\u6e05\u6642\u9593"},
        {"fsync_nanos_avg_time", "\u5e73\u5747\u78c1\u789f Fsync \u6642\u9593"},
        {"jvm_blocked_threads", "\u963b\u9694\u7684\u7e6b\u7dda"},
        {"jvm_max_memory_mb", "\u5141\u8a31\u7684\u8a18\u61b6\u9ad4\u4e0a\u9650 (MB)"},
        {"jvm_new_threads", "\u65b0\u7684\u7e6b\u7dda"},
        {"jvm_runnable_threads", "\u53ef\u57f7\u884c\u7684\u7e6b\u7dda"},
        {"jvm_terminated_threads", "\u7d42\u6b62\u7684\u7e6b\u7dda"},
        {"jvm_timed_waiting_threads", "\u8a08\u6642\u7684\u7b49\u5f85\u7e6b\u7dda"},
        {"jvm_waiting_threads", "\u7b49\u5f85\u7e6b\u7dda"},
        {"packet_ack_round_trip_time_nanos_avg_time", "\u8a8d\u53ef\u5c01\u5305\u5f80\u8fd4\u5e73\u5747\u6642\u9593"},
        {"rpc_call_queue_length", "RPC \u547c\u53eb\u4f47\u5217\u9577\u5ea6"},
        {"rpc_processing_time_avg_time", "\u5e73\u5747 RPC \u8655\u7406\u6642\u9593"},
        {"rpc_queue_time_avg_time", "\u5e73\u5747 RPC \u4f47\u5217\u6642\u9593"},
        {"send_data_packet_blocked_avg_time", "\u50b3\u9001\u7db2\u8def\u4e0a\u963b\u9694\u7684\u8cc7\u6599\u5c01\u5305\u5e73\u5747\u6642\u9593"},
        {"send_data_packet_transfer_nanos_avg_time", "\u50b3\u9001\u8cc7\u6599\u5c01\u5305\u50b3\u8f38\u5e73\u5747\u6642\u9593"},
        {"xceivers", "\u6536\u767c\u5668"}, {"blocks", "\u5340\u584a"},
        {"items", "\u9805\u76ee"},
        {"cmTargetName", "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u76ee\u6a19\u540d\u7a31"},
        {"events", "\u4e8b\u4ef6"}, {"nanos", "\u5948\u79d2"},
        {"failures", "\u5931\u6557"}, {"transceivers", "\u6536\u767c\u5668"},
        {"threshold_metric_msg",
         "{1} \u7684\u5ea6\u91cf\u503c {0} \u5df2\u8d85\u904e\u81e8\u754c\u503c"}
    };
}
