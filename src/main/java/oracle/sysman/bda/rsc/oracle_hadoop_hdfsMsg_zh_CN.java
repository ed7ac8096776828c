/*
 * Provides Simplified Chinese text for the same HDFS monitoring keys as the other locale bundles,
 * packaged as a ListResourceBundle. ResourceBundle.getBundle matches the zh_CN suffix of the class
 * name to the requested locale, builds the class with its public no-argument constructor, and asks
 * getContents for the pairs on the first lookup. A key not in this array is looked up next in a
 * parent bundle, such as a zh or base-name bundle if one exists. getString throws
 * MissingResourceException only when no bundle in that chain has the key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Only the contents array is supplied here. Key lookup, key listing and parent fallback are
 * inherited from ListResourceBundle and ResourceBundle.
 */
public class oracle_hadoop_hdfsMsg_zh_CN extends ListResourceBundle
{
  /**
   * Pairs of a String key and a String value. Keys must be spelled exactly as in the other locale
   * bundles, or a lookup falls back to a parent's text, or throws MissingResourceException if no
   * parent has it. A repeated key would let the last pair win in the loaded map, and a null key or
   * value causes NullPointerException on the first lookup. The escapes mix upper- and lower-case
   * hex digits, which the compiler treats the same. In threshold_metric_msg, {1} comes before {0},
   * unlike in the pt_BR pattern, so callers must pass arguments by index: given arguments A and B,
   * this text shows B first and then A.
   */
  static final Object[][] contents = {

    {
      "oracle_hadoop_hdfs", "Hadoop HDFS"},
    {
      "metric_url", "REST Fetchlet \u57FA\u7840 URL"},
    {
      "hadoop_hdfs_response", "\u54CD\u5E94"},
    {
      "hadoop_hdfs_state", "\u670D\u52A1\u72B6\u6001"},
    {
      "hadoop_hdfs_status", "\u72B6\u6001"},
    {
      "cm_url", "Cloudera \u7BA1\u7406\u5668 Url"},
    {
      "metric_metadata", "REST Fetchlet \u8D44\u6E90\u5143\u6570\u636E"},
    {
      "cm_cred_type", "Cloudera \u7BA1\u7406\u5668\u8EAB\u4EFD\u8BC1\u660E\u7C7B\u578B"},
    {
      "oracle_hadoop_hdfs_response_status", "{0}\u65E0\u6CD5\u901A\u8FC7\u7F51\u7EDC\u8BBF\u95EE\u6216\u5DF2\u7ECF\u5173\u95ED\u6216\u4E0D\u5B58\u5728\u3002"},
    {
      "oracle_hadoop_hdfs_response_status_clear", "{0} \u5DF2\u542F\u52A8\u3002"},
    /* Metric Labels */
    {
      "cloudera_hdfs_metrics", "HDFS \u5EA6\u91CF"},
    {
      "reads_from_local_client_datanode_sum", "\u672C\u5730\u8BFB\u53D6\u6570"},
    {
      "writes_from_local_client_datanode_sum", "\u672C\u5730\u5199\u5165\u6570"},
    {
      "reads_from_remote_client_datanode_sum", "\u8FDC\u7A0B\u8BFB\u53D6\u6570"},
    {
      "writes_from_remote_client_datanode_sum", "\u8FDC\u7A0B\u5199\u5165\u6570"},
    {
      "dfs_capacity_used_non_hdfs", "\u5DF2\u7528\u975E HDFS \u5BB9\u91CF"},
    {
      "dfs_capacity_used", "\u5DF2\u7528 HDFS \u5BB9\u91CF"},
    {
      "hadoop_service", "\u670D\u52A1"},
    {
      "event_url", "URL"},
    {
      "cmTargetName", "Cloudera \u7BA1\u7406\u5668\u76EE\u6807\u540D\u79F0"},
    {
      "cmClusterName", "Hadoop \u96C6\u7FA4\u540D\u79F0"},
    {
      "service_role", "\u89D2\u8272"},
    {
      "cloudera_event_id", "\u4e8b\u4ef6 ID"},
    {
      "cloudera_event_content", "\u4e8b\u4ef6\u5185\u5bb9"},
    {
      "event_severity", "\u4e25\u91cd\u6027"},
    {
      "cloudera_events", "Cloudera \u7ba1\u7406\u5668\u4e8b\u4ef6"},
    {
      "hdfs_nn_read_num_ops", "\u8bfb\u53d6\u64cd\u4f5c\u6570"},
    {
      "hdfs_nn_create_num_ops", "\u521b\u5efa\u64cd\u4f5c\u6570"},
    {
      "hdfs_nn_delete_num_ops", "\u5220\u9664\u64cd\u4f5c\u6570"},
    {
      "hdfs_nn_rename_num_ops", "\u91cd\u547d\u540d\u64cd\u4f5c\u6570"},
    {
      "hdfs_nn_read_metric", "\u805a\u96c6 NameNode \u5ea6\u91cf"},
    {
      "cloudera_event_msg", "Cloudera \u6d88\u606f: {0}\u3002\u6709\u5173\u8be6\u7ec6\u4fe1\u606f, \u8bf7\u8bbf\u95ee: {1}"},
    {
      "block_capacity", "NameNode \u7684\u5757\u5bb9\u91cf"},
    {
      "blocks_with_corrupt_replicas", "\u526f\u672c\u635f\u574f\u7684\u5757"},
    {
      "dfs_capacity", "\u914d\u7f6e\u7684 HDFS \u5B58\u50A8\u5BB9\u91CF\u603B\u8BA1"},
    {
      "events_critical_rate_across_datanodes", "\u4e25\u91cd\u4e8b\u4ef6"},
    {
      "events_important_rate_across_datanodes", "\u91cd\u8981\u4e8b\u4ef6"},
    {
      "excess_blocks", "\u591a\u4f59\u6570\u636e\u5757\u603b\u6570"},
    {
      "expired_heartbeats", "\u5931\u6548\u8109\u52A8\u6570"},
    {
      "flush_nanos_avg_time_across_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u5E73\u5747\u78C1\u76D8\u5237\u65B0\u65F6\u95F4\u6C47\u603B"},
    {
      "flush_nanos_rate_across_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u78C1\u76D8\u5237\u65B0\u6B21\u6570\u6C47\u603B"},
    {
      "missing_blocks", "\u7F3A\u5C11\u5757\u6570"},
    {
      "packet_round_trip_time_nanos_avg_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u5305\u786E\u8BA4\u5F80\u8FD4\u5E73\u5747\u65F6\u95F4\u6C47\u603B"},
    {
      "pending_deletion_blocks", "\u6682\u6302\u5220\u9664\u7684\u5757\u6570"},
    {
      "pending_replication_blocks", "\u6682\u6302\u590D\u5236\u7684\u5757\u6570"},
    {
      "scheduled_replication_blocks", "\u5F53\u524D\u5DF2\u8C03\u5EA6\u8FDB\u884C\u590D\u5236\u7684\u5757\u6570"},
    {
      "send_data_packet_blocked_avg_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u53D1\u9001\u6570\u636E\u5305\u7F51\u7EDC\u963B\u585E\u5E73\u5747\u65F6\u95F4\u6C47\u603B"},
    {
      "send_data_packet_transfer_avg_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u53D1\u9001\u6570\u636E\u5305\u4F20\u8F93\u5E73\u5747\u65F6\u95F4\u6C47\u603B"},
    {
      "total_blocks_read_rate_across_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u603B\u8BFB\u53D6\u5757\u6570\u6C47\u603B"},
    {
      "total_blocks_written_rate_across_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u603B\u5199\u5165\u5757\u6570\u6C47\u603B"},
    {
      "total_xceivers_across_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u603B\u6536\u53D1\u5668\u6570\u6C47\u603B"},
    {
      "under_replicated_blocks", "\u6B63\u5728\u590D\u5236\u7684\u5757\u6570"},
    {
      "xceivers_across_datanodes", "\u9488\u5BF9\u6240\u6709\u6570\u636E\u8282\u70B9\u8BA1\u7B97\u51FA\u7684\u6536\u53D1\u5668\u6570\u6C47\u603B"},
    {
      "cloudera_hdfs_dn_metrics", "HDFS \u6570\u636E\u8282\u70B9\u5EA6\u91CF"},
    {
      "cloudera_hdfs_blocks_metrics", "HDFS \u5757\u5EA6\u91CF"},
    {
      "cloudera_hdfs_read_write_metrics", "HDFS \u8BFB\u5199\u5EA6\u91CF"},
    {
      "heartbeats", "\u8109\u52A8"},
    {
      "reads_from_remote_client_datanode_rate", "\u8FDC\u7A0B\u8BFB\u53D6\u7387 (\u64CD\u4F5C\u6570/\u79D2)"},
    {
      "cloudera_hdfs_alert_metrics", "HDFS \u9884\u8B66\u5EA6\u91CF"},
    {
      "writes_from_remote_client_datanode_rate", "\u8FDC\u7A0B\u5199\u5165\u7387 (\u64CD\u4F5C\u6570/\u79D2)"},
    {
      "alerts_datanode_avg_rate", "\u6570\u636E\u8282\u70B9\u5E73\u5747\u9884\u8B66\u7387"},
    {
      "reads_from_local_client_datanode_rate", "\u672C\u5730\u8BFB\u53D6\u7387 (\u64CD\u4F5C\u6570/\u79D2)"},
    {
      "writes_from_local_client_datanode_rate", "\u672C\u5730\u5199\u5165\u7387 (\u64CD\u4F5C\u6570/\u79D2)"},
    {
      "transceivers", "\u6536\u53D1\u5668"},
    {
      "threshold_metric_msg", "{1}\u7684\u5EA6\u91CF\u503C{0}\u5DF2\u8D85\u51FA\u9608\u503C"},
  };

  /**
   * Must remain public with no parameters so the reflective creation inside
   * ResourceBundle.getBundle can build the bundle. It initializes nothing, because the pairs live
   * in the static array.
   */
  public oracle_hadoop_hdfsMsg_zh_CN()
  {
  }

  /**
   * The superclass calls this when the first key is requested and keeps the result as a map. The
   * order of pairs in the array therefore has no effect on lookups, and this method is not called
   * again for that bundle instance.
   */
  @Override
  public Object[][] getContents()
  {
      // Hands back the static array directly rather than a new copy on each call. The superclass
      // only reads it once, to build its lookup map.
      return contents;
  }
}
