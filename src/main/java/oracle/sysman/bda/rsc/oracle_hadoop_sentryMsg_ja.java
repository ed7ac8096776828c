/*
 * Supplies Japanese text for the Sentry monitoring keys, selected by ResourceBundle.getBundle for
 * the ja locale through the class name suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sentryMsg_ja extends ListResourceBundle
{
  /**
   * Placeholders sit where Japanese grammar needs them: threshold_metric_msg with "アラート" and 7
   * formats to "アラート (/秒)は7です", with the value placed before the closing verb.
   */
  static final Object[][] contents = {
    {"oracle_hadoop_sentry", "Sentry"},
    {"metric_url", "REST FetchletベースURL"},
    {"oracle_hadoop_sentry_response", "レスポンス"},
    {"oracle_hadoop_sentry_state", "サービス状態"},
    {"oracle_hadoop_sentry_status", "ステータス"},
    {"cm_url", "Cloudera ManagerのURL"},
    {"metric_metadata", "REST Fetchletリソース・メタデータ"},
    {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
    {"cmTargetName", "Cloudera Managerのターゲット名"},
    {"oracle_hadoop_sentry_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
    {"oracle_hadoop_sentry_response_status_clear", "{0}は起動しています。"},
    {"service_role", "ロール"},
    {"cloudera_event_id", "イベントID"},
    {"cloudera_event_content", "イベント・コンテンツ"},
    {"event_severity", "重大度"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoopクラスタ名"},
    {"cloudera_events", "Cloudera Managerイベント"},
    {"hadoop_service", "サービス"},
    {"cmServiceName", "サービス名"},
    {"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
    {"alerts_rate", "アラート"},
    {"cpu_system_rate", "合計システムCPU"},
    {"cpu_user_rate", "合計CPUユーザー時間"},
    {"events_critical_rate", "クリティカル・イベント"},
    {"events_important_rate", "重要なイベント"},
    {"events_informational_rate", "情報イベント"},
    {"threshold_metric_msg", "{0} (/秒)は{1}です"},
  };

  /**
   * ListResourceBundle calls this to read the pairs and look values up by key.
   */
  public Object[][] getContents() {
      return contents;
    }
}
