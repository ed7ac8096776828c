/*
 * Japanese display strings for the TaskTracker target and Cloudera Manager events, loaded by
 * ResourceBundle.getBundle for a Japanese locale through the _ja suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_ja extends ListResourceBundle {
  /**
   * Literals joined with + are constant expressions, so each value is still one String fixed at
   * compile time, and the keys map exactly as in the other locale bundles. Several messages start
   * with {0} to suit Japanese word order.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "ロール状態" }, {
    "hadoop_tasktracker_response", "レスポンス" }, { "metric_url", "REST Fetchletベース" + "URL" }, {
    "hadoop_tasktracker_status", "ステータス" }, { "cm_url", "Cloudera Manager" + "のURL" }, {
    "metric_metadata", "REST Fetchlet" + "リソース・メタデータ" }, {
    "cm_cred_type", "Cloudera Manager" + "の資格証明タイプ" }, {
      "oracle_hadoop_tasktracker", "Hadoop" + "タスク・トラッカ" }, {
    "tasktrackerid",
      "タスク・トラッカID" },
      { "oracle_hadoop_tasktracker_response_status", "{0}" + "はネットワーク上で到達不可であるか、停止して" +
      "いるか、存在していません。" }, { "oracle_hadoop_tasktracker_response_status_clear",
                                       "{0}" + "は起動しています。" },
      { "service_role", "ロール" }, { "cloudera_event_id", "イベントID" }, {
    "cloudera_event_content",
      "イベント・コンテンツ" },
      { "event_severity", "重大度" }, { "event_url", "URL" }, { "cmClusterName", "Hadoop" + "クラスタ名" },
      { "cloudera_events", "Cloudera Manger" + "イベント" }, { "hadoop_service", "サービス" },
      { "cmServiceName", "サービス名" }, { "cmTargetName", "Cloudera Manager" + "のターゲット名" }, {
    "cloudera_event_msg", "Cloudera" + "メッセージ: {0}。詳細は次を参照してください: {1}" } };

  public Object[][] getContents() {
    return contents;
  }
}
