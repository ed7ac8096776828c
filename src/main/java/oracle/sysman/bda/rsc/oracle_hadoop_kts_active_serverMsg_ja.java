/*
 * Holds Japanese strings for a KTS active server target in ListResourceBundle form, and
 * ResourceBundle.getBundle chooses this class for a Japanese locale. Lookups use the shared
 * English keys, and values that contain {0} or {1} are MessageFormat patterns.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_active_serverMsg_ja extends ListResourceBundle
{
  /**
   * The placeholders move within the Japanese word order but keep their indices, so arguments go
   * in the same order as for other locales. For example, threshold_metric_msg formatted with アラート
   * and 3 gives "アラート (/秒)は3です".
   */
  static final Object[][] contents = {
     {"oracle_hadoop_kts_active_server", "KTSアクティブ・サーバー"},
     {"metric_url", "REST FetchletベースURL"},
     {"oracle_hadoop_kts_active_server_response", "レスポンス"},
     {"oracle_hadoop_kts_active_server_state", "サービス状態"},
     {"oracle_hadoop_kts_active_server_status", "ステータス"},
     {"cm_url", "Cloudera ManagerのURL"},
     {"metric_metadata", "REST Fetchletリソース・メタデータ"},
     {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
     {"cmTargetName", "Cloudera Managerのターゲット名"},
     {"oracle_hadoop_kts_active_server_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
     {"oracle_hadoop_kts_active_server_response_status_clear", "{0}は起動しています。"},
     {"service_role", "ロール"},     
     {"cloudera_event_id", "イベントID"},
     {"cloudera_event_content", "イベント・コンテンツ"},
     {"event_severity","重大度"},
     {"event_url","URL"},
     {"cmClusterName","Hadoopクラスタ名"},
     {"cloudera_events", "Cloudera Managerイベント"},
     {"hadoop_service","サービス"},
     {"cmServiceName","サービス名"},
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
   * Hands ListResourceBundle the shared static table, which it reads to build its key map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
