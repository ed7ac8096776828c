/*
 * Supplies Japanese display text for monitoring labels, metric names and alert messages as a
 * ListResourceBundle keyed by fixed identifiers. ResourceBundle.getBundle picks this class for a
 * Japanese locale because its name is the base bundle name plus the "_ja" suffix. A key missing
 * here falls back to the parent bundle, and a key found in no bundle raises
 * MissingResourceException. The base class calls getContents to build its lookup table and reads
 * each row as a key and value pair. Values holding {0} or {1} are patterns whose positional
 * arguments are filled in by whatever code formats them, not here.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Each row must be a two-element array with a non-null String key and a non-null value. The base
 * class casts the key to String and throws NullPointerException on a null key or value. If a key
 * repeats, the later row replaces the earlier one. The trailing comma after the last row is legal
 * Java and adds no entry. In threshold_metric_msg the Japanese text places {1} before {0}, so the
 * word order suits the language while each argument number keeps its meaning.
 */
public class oracle_hadoop_hdfsMsg_ja extends ListResourceBundle {

  //Japanese, Locale("ja")
  static final Object[][] contents = {

  {"oracle_hadoop_hdfs", "Hadoop HDFS"},
  {"metric_url", "REST FetchletベースURL"},
  {"hadoop_hdfs_response", "レスポンス"},
  {"hadoop_hdfs_state", "サービス状態"},
  {"hadoop_hdfs_status", "ステータス"},
  {"cm_url", "Cloudera ManagerのURL"},
  {"metric_metadata", "REST Fetchletリソース・メタデータ"},
  {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
  {"oracle_hadoop_hdfs_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
  {"oracle_hadoop_hdfs_response_status_clear", "{0}は起動しています。"},
  {"cloudera_hdfs_metrics", "HDFSメトリック"},
  {"reads_from_local_client_datanode_sum", "ローカル読取りの数"},
  {"writes_from_local_client_datanode_sum", "ローカル書込みの数"},
  {"reads_from_remote_client_datanode_sum", "リモート読取りの数"},
  {"writes_from_remote_client_datanode_sum", "リモート書込みの数"},
  {"dfs_capacity_used_non_hdfs", "非HDFS使用容量"},
  {"dfs_capacity_used", "HDFS使用容量"},
  {"hadoop_service", "サービス"},
  {"event_url", "URL"},
  {"cmTargetName", "Cloudera Managerのターゲット名"},
  {"cmClusterName", "Hadoopクラスタ名"},
  {"service_role", "ロール"},
  {"cloudera_event_id", "イベントID"},
  {"cloudera_event_content", "イベント・コンテンツ"},
  {"event_severity", "重大度"},
  {"cloudera_events", "Cloudera Mangerイベント"},
  {"hdfs_nn_read_num_ops", "読取り操作の数"},
  {"hdfs_nn_create_num_ops", "作成操作の数"},
  {"hdfs_nn_delete_num_ops", "削除操作数"},
  {"hdfs_nn_rename_num_ops", "名前変更操作数"},
  {"hdfs_nn_read_metric", "NameNodeメトリックの集計"},
  {"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
  {"block_capacity", "NameNodeのブロック容量"},
  {"blocks_with_corrupt_replicas", "破損レプリカを含むブロック"},
  {"dfs_capacity", "構成済HDFS合計ストレージ容量"},
  {"events_critical_rate_across_datanodes", "クリティカル・イベント"},
  {"events_important_rate_across_datanodes", "重要なイベント"},
  {"excess_blocks", "超過ブロックの合計数"},
  {"expired_heartbeats", "期限切れハートビート数"},
  {"flush_nanos_avg_time_across_datanodes", "平均ディスク・フラッシュ時間(すべてのDataNodeの集計)"},
  {"flush_nanos_rate_across_datanodes", "ディスク・フラッシュ回数(すべてのDataNodeの集計)"},
  {"missing_blocks", "消失ブロック"},
  {"packet_round_trip_time_nanos_avg_datanodes", "すべてのDataNodeで集計されたパケット確認平均往復時間"},
  {"pending_deletion_blocks", "削除を保留しているブロック数"},
  {"pending_replication_blocks", "レプリケーションを保留しているブロック数"},
  {"scheduled_replication_blocks", "レプリケーションが現在スケジュールされているブロック数"},
  {"send_data_packet_blocked_avg_datanodes", "ネットワークでブロックされたデータ・パケット送信の平均時間(すべてのDataNodeの集計)"},
  {"send_data_packet_transfer_avg_datanodes", "データ・パケット送信転送の平均時間(すべてのDataNodeの集計)"},
  {"total_blocks_read_rate_across_datanodes", "合計読取りブロック数(すべてのDataNodeの集計)"},
  {"total_blocks_written_rate_across_datanodes", "合計書込みブロック数(すべてのDataNodeの集計)"},
  {"total_xceivers_across_datanodes", "合計トランシーバ数(すべてのDataNodeの集計)"},
  {"under_replicated_blocks", "レプリケート中ブロック"},
  {"xceivers_across_datanodes", "トランシーバ(すべてのDataNodeの集計)"},
  {"cloudera_hdfs_dn_metrics", "HDFS Datanodeメトリック"},
  {"cloudera_hdfs_blocks_metrics", "HDFSブロック・メトリック"},
  {"cloudera_hdfs_read_write_metrics", "HDFS読取り書込みメトリック"},
  {"heartbeats", "ハートビート"},
  {"reads_from_remote_client_datanode_rate", "リモート読取り率(操作/秒)"},
  {"cloudera_hdfs_alert_metrics", "HDFSアラート・メトリック"},
  {"writes_from_remote_client_datanode_rate", "リモート書込み率(操作/秒)"},
  {"alerts_datanode_avg_rate", "データ・ノードの平均アラート率"},
  {"reads_from_local_client_datanode_rate", "ローカル読取り率(操作/秒)"},
  {"writes_from_local_client_datanode_rate", "ローカル書込み率(操作/秒)"},
  {"transceivers", "トランシーバ"},
  {"threshold_metric_msg", "{1}のメトリック値{0}がしきい値を超えました"},

  }; //end of Object[][]

  /**
   * Hands back the shared static array itself rather than a copy, so every instance of this bundle
   * reads the same rows.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

} //end of oracle_hadoop_hdfsMsg_ja
