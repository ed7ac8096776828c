/*
 * Holds the Korean display strings for the Hadoop DataNode target and serves them through the
 * java.util.ListResourceBundle lookup by String key. ResourceBundle.getBundle resolves the _ko
 * suffix to this class for a Korean locale, and keys missing here fall through to the parent
 * bundle. The static contents table is the only data: getContents passes it to ListResourceBundle,
 * which indexes it by key before answering the first lookup. Renaming a key breaks every lookup of
 * that key in this locale. Values may be retranslated freely as long as any {0} and {1}
 * placeholders survive.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class contains messages displayed in Oracle Enterprise Manager for the Hadoop DataNode target
 */
public class oracle_hadoop_datanodeMsg_ko extends ListResourceBundle
{

  /**
   * Messages that are displayed in Oracle Enterprise Manager for the Hadoop DataNode target
   * Note to translators: Translate the value entries of the key-value pairs, not the keys
   */
  static final Object[][] contents = new Object[][] {
    {"hadoop_datanode_rolestate", "\ub864 \uc0c1\ud0dc"},
    {"metric_url", "REST Fetchlet \uae30\ubcf8 URL"},
    {"oracle_hadoop_datanode", "Hadoop DataNode"},
    {"cm_url", "Cloudera Manager URL"},
    {"metric_metadata", "REST Fetchlet \ub9ac\uc18c\uc2a4 \uba54\ud0c0\ub370\uc774\ud130"},
    {"cm_cred_type", "Cloudera Manager \uc778\uc99d\uc11c \uc720\ud615"},
    {"hadoop_datanode_status", "\uc0c1\ud0dc"},
    {"hadoop_datanode_response", "\uc751\ub2f5"},
    {"oracle_hadoop_datanode_response_status", "{0}\uc740(\ub294) \ub124\ud2b8\uc6cc\ud06c\ub97c \ud1b5\ud574 \uc811\uadfc\ud560 \uc218 \uc5c6\uac70\ub098 \uc791\ub3d9\uc774 \uc911\uc9c0\ub418\uc5c8\uac70\ub098 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
    {"oracle_hadoop_datanode_response_status_clear", "{0}\uc774(\uac00) \uc791\ub3d9 \uc911\uc785\ub2c8\ub2e4."},
    {"service_role", "\ub864"},
    {"cloudera_event_id", "\uc774\ubca4\ud2b8 ID"},
    {"cloudera_event_content", "\uc774\ubca4\ud2b8 \ub0b4\uc6a9"},
    {"event_severity", "\uc2ec\uac01\ub3c4"},
    {"event_url", "URL"},
    {"cmClusterName","Hadoop \ud074\ub7ec\uc2a4\ud130 \uc774\ub984"},
    {"cloudera_events", "Cloudera Manager \uc774\ubca4\ud2b8"},
    {"hadoop_service", "\uc11c\ube44\uc2a4"},
    {"cmServiceName", "\uc11c\ube44\uc2a4 \uc774\ub984"},
    {"cloudera_event_msg", "Cloudera \uba54\uc2dc\uc9c0: {0}. \uc790\uc138\ud55c \ub0b4\uc6a9: {1}"},
    {"reads_from_local_client", "\ub85c\uceec \ud074\ub77c\uc774\uc5b8\ud2b8\uc5d0\uc11c \uc77d\uae30"},
    {"writes_from_local_client", "\ub85c\uceec \ud074\ub77c\uc774\uc5b8\ud2b8\uc5d0\uc11c \uc4f0\uae30"},
    {"reads_from_remote_client", "\uc6d0\uaca9 \ud074\ub77c\uc774\uc5b8\ud2b8\uc5d0\uc11c \uc77d\uae30"},
    {"writes_from_remote_client", "\uc6d0\uaca9 \ud074\ub77c\uc774\uc5b8\ud2b8\uc5d0\uc11c \uc4f0\uae30"},
    {"write_block_op_avg_time", "\ube14\ub85d \uc4f0\uae30 \ud3c9\uade0 \uc2dc\uac04"},
    {"read_block_op_avg_time", "\ube14\ub85d \uc77d\uae30 \ud3c9\uade0 \uc2dc\uac04"},
    {"copy_block_op_avg_time", "\ube14\ub85d \ubcf5\uc0ac \ud3c9\uade0 \uc2dc\uac04"},
    {"replace_block_op_avg_time", "\ube14\ub85d \ubc14\uafb8\uae30 \ud3c9\uade0 \uc2dc\uac04"},
    {"dfs_capacity_used", "\uc0ac\uc6a9\ub41c HDFS \uc800\uc7a5 \uc601\uc5ed \uc6a9\ub7c9"},
    {"dfs_capacity_used_non_hdfs", "\uc0ac\uc6a9\ub41c \ube44HDFS \uc800\uc7a5 \uc601\uc5ed \uc6a9\ub7c9"},
    {"cache_used", "\uc0ac\uc6a9\ub41c \uce90\uc2dc"},
    {"cache_capacity", "\uce90\uc2dc \uc6a9\ub7c9"},
    {"blocks_cached", "\uce90\uc2dc\ub41c \ube14\ub85d"},
    {"num_blocks_failed_to_cache", "\uce90\uc2dc \uc2e4\ud328 \ube14\ub85d \uc218"},
    {"mem_virtual", "\uac00\uc0c1 \uba54\ubaa8\ub9ac"},
    {"mem_rss", "\uc0c1\uc8fc \uba54\ubaa8\ub9ac"},
    {"alerts", "\uacbd\ubcf4"},
    {"events_critical", "\uc704\uae30 \uc774\ubca4\ud2b8"},
    {"block_verification_failures", "\ube14\ub85d \ud655\uc778 \uc2e4\ud328"},
    {"jvm_non_heap_used_mb", "JVM \ube44\ud799 \uc0ac\uc6a9\ub41c \uba54\ubaa8\ub9ac MB"},
    {"jvm_heap_used_mb", "JVM \ud799 \uc0ac\uc6a9\ub41c \uba54\ubaa8\ub9ac MB"},
    {"dn_read_write_metrics", "DataNode \uc77d\uae30 \uc4f0\uae30 \uce21\uc815\ud56d\ubaa9"},
    {"dn_resource_util_metrics", "DataNode \ub9ac\uc18c\uc2a4 \ud65c\uc6a9\ub960 \uce21\uc815\ud56d\ubaa9"},
    {"dn_mem_util_metrics", "DataNode \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960 \uce21\uc815\ud56d\ubaa9"},
    {"dn_alert_metrics", "DataNode \uacbd\ubcf4 \uce21\uc815\ud56d\ubaa9"},
    {"dn_block_metrics", "Datanode \ube14\ub85d \uce21\uc815\ud56d\ubaa9"},
    {"block_checksum_op_avg_time", "\ube14\ub85d \uccb4\ud06c\uc12c \ud3c9\uade0 \uc2dc\uac04"},
    {"block_reports_avg_time", "\ube14\ub85d \ubcf4\uace0 \ud3c9\uade0 \uc2dc\uac04"},
    {"blocks_total", "\uc804\uccb4 \ube14\ub85d"},
    {"dfs_capacity", "\uad6c\uc131\ub41c \ucd1d HDFS \uc800\uc7a5 \uc601\uc5ed \uc6a9\ub7c9"},
    {"flush_nanos_avg_time", "\ud3c9\uade0 \ub514\uc2a4\ud06c \ube44\uc6b0\uae30 \uc2dc\uac04"},
    {"fsync_nanos_avg_time", "\ud3c9\uade0 \ub514\uc2a4\ud06c \ud30c\uc77c \ub3d9\uae30\ud654 \uc2dc\uac04"},
    {"jvm_blocked_threads", "\ucc28\ub2e8\ub41c \uc2a4\ub808\ub4dc"},
    {"jvm_max_memory_mb", "\ucd5c\ub300 \ud5c8\uc6a9 \uba54\ubaa8\ub9ac(MB)"},
    {"jvm_new_threads", "\uc0c8 \uc2a4\ub808\ub4dc"},
    {"jvm_runnable_threads", "\uc2e4\ud589 \uac00\ub2a5\ud55c \uc2a4\ub808\ub4dc"},
    {"jvm_terminated_threads", "\uc885\ub8cc\ub41c \uc2a4\ub808\ub4dc"},
    {"jvm_timed_waiting_threads", "\uc2dc\uac04\uc774 \uc9c0\uc815\ub41c \ub300\uae30 \uc911\uc778 \uc2a4\ub808\ub4dc"},
    {"jvm_waiting_threads", "\ub300\uae30 \uc911\uc778 \uc2a4\ub808\ub4dc"},
    {"packet_ack_round_trip_time_nanos_avg_time", "\ud328\ud0b7 \ud655\uc778 \ub77c\uc6b4\ub4dc \ud2b8\ub9bd \ud3c9\uade0 \uc2dc\uac04"},
    {"rpc_call_queue_length", "RPC \ud638\ucd9c \ub300\uae30\uc5f4 \uae38\uc774"},
    {"rpc_processing_time_avg_time", "\ud3c9\uade0 RPC \ucc98\ub9ac \uc2dc\uac04"},
    {"rpc_queue_time_avg_time", "\ud3c9\uade0 RPC \ub300\uae30\uc5f4 \uc2dc\uac04"},
    {"send_data_packet_blocked_avg_time", "\ub370\uc774\ud130 \ud328\ud0b7 \ubcf4\ub0b4\uae30 \ub124\ud2b8\uc6cc\ud06c \ucc28\ub2e8 \ud3c9\uade0 \uc2dc\uac04"},
    {"send_data_packet_transfer_nanos_avg_time", "\ub370\uc774\ud130 \ud328\ud0b7 \ubcf4\ub0b4\uae30 \uc804\uc1a1 \ud3c9\uade0 \uc2dc\uac04"},
    {"xceivers", "\uc1a1\uc218\uc2e0\uae30"},
    {"blocks", "\ube14\ub85d"},
    {"items", "\ud56d\ubaa9"},
    {"cmTargetName", "Cloudera Manager \ub300\uc0c1 \uc774\ub984"},
    {"events", "\uc774\ubca4\ud2b8"},
    {"nanos", "\ub098\ub178\uc2a4"},
    {"failures", "\uc2e4\ud328"},
    {"transceivers", "\uc1a1\uc218\uc2e0\uae30"},
    {"threshold_metric_msg", "{1}\uc5d0 \ub300\ud55c \uce21\uc815 \uc2dc\uac04 \uac12 {0}\uc774(\uac00) \uc784\uacc4\uac12\uc744 \ucd08\uacfc\ud588\uc2b5\ub2c8\ub2e4."}
  };
  /**
   * Returns the array that contains the message strings
   *
   * @return the contents of this <code>ListResourceBundle</code>.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared contents reference itself, so the lookup built from it and any caller see
    // one array, and altering an element would change the text for every user of this locale. An
    // empty array would leave this bundle with no keys, sending every lookup to the parent bundle,
    // or to MissingResourceException when no bundle has the key. Both cloudera_event_msg and
    // threshold_metric_msg keep {0} and {1}. In threshold_metric_msg {1} comes first, so a
    // MessageFormat argument list stays ordered by index, not by where the number sits in the
    // text.
    return contents;
  }
}
