/*
 * Supplies the Japanese text for Hadoop MapReduce monitoring labels, metric names and alert
 * messages as a Java resource bundle. The _ja suffix lets ResourceBundle.getBundle pick this class
 * for a Japanese locale, and lookups of keys not defined here fall through to the parent bundle in
 * the lookup chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_mapreduceMsg_ja
  extends ListResourceBundle
{
  /**
   * Each row pairs a key with its Japanese text, and keys must match the caller's key exactly. The
   * availability and event messages carry {0} and {1} slots that are filled positionally when the
   * text is formatted.
   */
  static final Object contents[][] =
  {
    {"hadoop_mapreduce_state", "サービス状態"},
    {"oracle_hadoop_mapreduce", "Hadoop MapReduce"},
    {"metric_url", "REST FetchletベースURL"},
    {"hadoop_mapreduce_response", "レスポンス"},
    {"hadoop_mapreduce_status", "ステータス"},
    {"cm_url", "Cloudera ManagerのURL"},
    {"metric_metadata", "REST Fetchletリソース・メタデータ"},
    {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
    {"oracle_hadoop_mapreduce_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
    {"oracle_hadoop_mapreduce_response_status_clear", "{0}は起動しています。"},
    {"cmTargetName", "Cloudera Managerのターゲット名"},
    {"service_role", "ロール"},
    {"cloudera_event_id", "イベントID"},
    {"cloudera_mapred_metrics", "Mapreduceメトリック"},
    {"jobs_running", "実行中のジョブ"},
    {"jobs_completed", "ジョブが完了しました"},
    {"maps_running", "実行中のMap"},
    {"waiting_maps", "待機中のMap"},
    {"reduces_running", "実行中のReduce"},
    {"waiting_reduces", "待機中のReduce"},
    {"cloudera_event_content", "イベント・コンテンツ"},
    {"event_url", "URL"},
    {"event_severity", "重大度"},
    {"cmClusterName", "Hadoopクラスタ名"},
    {"cloudera_events", "Cloudera Mangerイベント"},
    {"hadoop_service", "サービス"},
    {"cloudera_event_msg",
     "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
    {"mapreduce_slot_metric", "スロット・メトリックの集計"},
    {"jobtracker_alert_rate_metric", "ジョブ・トラッカのアラート率"},
    {"map_slots", "マップ・スロット"},
    {"jobs_killed", "ジョブが強制終了されました"},
    {"reduces_failed", "削減に失敗しました"},
    {"reduce_slots", "削減スロット"},
    {"jobs_failed", "ジョブに失敗しました"},
    {"maps_failed", "マップに失敗しました"},
    {"alerts_tasktracker_avg_rate", "アラート・タスク・トラッカ平均レート"},
    {"cloudera_mapred_job_metrics", "Clouderaマップ削減ジョブ・メトリック"},
    {"jobtracker_alert_rate", "ジョブ・トラッカのアラート率"}
  };

  /**
   * Gives ListResourceBundle the table it builds its key lookups from.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
