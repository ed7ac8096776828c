/*
 * Carries Japanese labels and messages for the KTS passive server target. ResourceBundle.getBundle
 * chooses it for Japanese locales because of the _ja suffix on the
 * oracle_hadoop_kts_passive_serverMsg base name. ListResourceBundle gets the rows through
 * getContents. Placeholders {0} and {1} mark where arguments go.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_passive_serverMsg_ja extends ListResourceBundle {

  /**
   * Japanese patterns put {0} directly before the particle with no space. For example,
   * response_status_clear formatted with "X" yields "Xは起動しています。".
   */
  final static Object[][] contents = 
  {

        {"oracle_hadoop_kts_passive_server", "KTSパッシブ・サーバー"},

        {"metric_url", "REST FetchletベースURL"},

        { "oracle_hadoop_kts_passive_server_response", "レスポンス" },

        {"oracle_hadoop_kts_passive_server_state", "サービス状態"},

        { "oracle_hadoop_kts_passive_server_status", "ステータス" },

        {"cm_url", "Cloudera ManagerのURL"},

        {"metric_metadata", "REST Fetchletリソース・メタデータ" },

        {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},

        {"cmTargetName", "Cloudera Managerのターゲット名"},

        {"oracle_hadoop_kts_passive_server_response_status","{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},

        {"oracle_hadoop_kts_passive_server_response_status_clear", "{0}は起動しています。"},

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

  

    public Object[][] getContents()

  {

  // Returns the static array as is, and ListResourceBundle builds its lookup from it.
  return contents;

  }

}
