/*
 * Holds the Japanese texts for the monitored target's keys in a ListResourceBundle that getBundle
 * selects for the ja locale, with unmatched keys resolved from the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoopMsg_ja extends ListResourceBundle
{
  /**
   * Each pair is the key first, then the text. Lookups match the key string exactly, so a key
   * spelled differently from the caller's falls through to the parent bundle. {0} and {1} are
   * filled by index from the format arguments.
   */
  static final Object[][] contents = {
    { "oracle_hadoop_sqoop",
      "Sqoop" },
    { "metric_url",
      "REST FetchletベースURL" },
    { "hadoop_sqoop_response",
      "Response" },
    { "hadoop_sqoop_state",
      "Service State" },
    { "hadoop_sqoop_status",
      "Status" },
    { "cm_url",
      "Cloudera ManagerのURL" },
    { "metric_metadata",
      "REST Fetchletリソース・メタデータ" },
    { "cm_cred_type",
      "Cloudera Managerの資格証明タイプ" },
    { "cmTargetName",
      "Cloudera Managerのターゲット名" },
    { "oracle_hadoop_sqoop_response_status",
      "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
    { "oracle_hadoop_sqoop_response_status_clear",
      "{0}は起動しています。" },
    { "service_role",
      "ロール" },
    { "cloudera_event_id",
      "イベントID" },
    { "cloudera_event_content",
      "イベント・コンテンツ" },
    { "event_severity",
      "重大度" },
    { "event_url",
      "URL" },
    { "cmClusterName",
      "Hadoopクラスタ名" },
    { "cloudera_events",
      "Cloudera Mangerイベント" },
    { "hadoop_service",
      "サービス" },
    { "cmServiceName",
      "サービス名" },
    { "cloudera_event_msg",
      "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" },
    { "alerts_rate",
      "アラート" },
    { "cpu_system_rate",
      "合計システムCPU" },
    { "cpu_user_rate",
      "合計CPUユーザー時間" },
    { "events_critical_rate",
      "クリティカル・イベント" },
    { "events_important_rate",
      "重要なイベント" },
    { "events_informational_rate",
      "情報イベント" },
    { "threshold_metric_msg",
      "{0} (/秒)は{1}です" }
  };

  /**
   * Returns the same array on every call; the superclass reads it once to build its lookup table.
   */
  public Object[][] getContents() {
    return contents;
  }
}
