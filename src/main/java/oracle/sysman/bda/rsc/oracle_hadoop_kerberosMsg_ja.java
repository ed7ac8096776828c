/*
 * Supplies Japanese display strings for a Kerberos monitoring target. ResourceBundle.getBundle
 * loads it for Japanese locales from the _ja suffix, and ListResourceBundle builds its key map
 * from getContents on the first lookup. Keys missing here fall back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kerberosMsg_ja extends ListResourceBundle {
  /**
   * Argument order follows the Japanese sentence: threshold_metric_msg with X and 3 becomes 'X
   * (/秒)は3です', and cloudera_event_msg puts the message in {0} and the link in {1}.
   */
  final static Object[][] contents =
  {
    {"oracle_hadoop_kerberos", "Kerberos"},
    {"metric_url", "REST FetchletベースURL"},
    {"oracle_hadoop_kerberos_response", "レスポンス"},
    {"oracle_hadoop_kerberos_state", "サービス状態"},
    {"oracle_hadoop_kerberos_status", "ステータス"},
    {"cm_url", "Cloudera ManagerのURL"},
    {"metric_metadata", "REST Fetchletリソース・メタデータ"},
    {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
    {"cmTargetName", "Cloudera Managerのターゲット名"},
    {"oracle_hadoop_kerberos_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
    {"oracle_hadoop_kerberos_response_status_clear", "{0}は起動しています。"},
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
    {"threshold_metric_msg", "{0} (/秒)は{1}です"}
  };

  /**
   * Called by ListResourceBundle to load the table; it returns the same static array each time.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
