/*
 * Supplies Japanese strings for the bundle's keys. getBundle loads this class for a Japanese
 * locale and asks the parent bundle for any key it lacks.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class big_data_sql_serverMsg_ja extends ListResourceBundle
{
  /**
   * Public and argument-free, so getBundle can instantiate it reflectively.
   */
  public big_data_sql_serverMsg_ja()
  {
  }

  /**
   * Placeholders are matched by number, not by position in the text, so {1} may sit mid-sentence.
   * For example, threshold_metric_msg with "合計システムCPU" and 7 yields "合計システムCPU (/秒)は7です".
   */
  static final Object[][] contents = {
    { "big_data_sql_server", "Big Data SQL Server"},
    { "metric_url", "REST FetchletベースURL"},
    { "big_data_sql_server_response", "レスポンス"},
    { "big_data_sql_server_state", "サービス状態"},
    { "big_data_sql_server_status", "ステータス"},
    { "cm_url", "Cloudera ManagerのURL"},
    { "metric_metadata", "REST Fetchletリソース・メタデータ"},
    { "cm_cred_type", "Cloudera Managerの資格証明タイプ"},
    { "cmTargetName", "Cloudera Managerのターゲット名"},
    { "big_data_sql_server_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
    { "big_data_sql_server_response_status_clear", "{0}は起動しています。"},
    { "service_role", "ロール"},
    { "cloudera_event_id", "イベントID"},
    { "cloudera_event_content", "イベント・コンテンツ"},
    { "event_severity", "重大度"},
    { "event_url", "URL"},
    { "cmClusterName", "Hadoopクラスタ名"},
    { "cloudera_events", "Cloudera Mangerイベント"},
    { "hadoop_service", "サービス"},
    { "cmServiceName", "サービス名"},
    { "cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
    { "alerts_rate", "アラート"},
    { "cpu_system_rate", "合計システムCPU"},
    { "cpu_user_rate", "合計CPUユーザー時間"},
    { "events_critical_rate", "クリティカル・イベント"},
    { "events_important_rate", "重要なイベント"},
    { "events_informational_rate", "情報イベント"},
    { "threshold_metric_msg", "{0} (/秒)は{1}です"}
  };
  /**
   * Hands back the static array that ListResourceBundle turns into its key lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
