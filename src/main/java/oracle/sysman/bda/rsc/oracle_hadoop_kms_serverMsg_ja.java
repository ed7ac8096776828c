/*
 * Supplies Japanese text for a KMS server target as a ListResourceBundle, which
 * ResourceBundle.getBundle selects for a Japanese locale by the _ja suffix on the class name. On
 * the first lookup the bundle calls getContents and builds its key table from the rows. Keys not
 * found here are resolved through the bundle's parent chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kms_serverMsg_ja extends ListResourceBundle
{

    /**
     * Each row pairs a key with its text, and a null key or value makes that first load throw
     * NullPointerException. The trailing comma after the last row is legal Java.
     */
    static final Object[][] contents =
       {{"oracle_hadoop_kms_server", "KMSサーバー"}, 
        {"metric_url", "REST FetchletベースURL"}, 
        {"oracle_hadoop_kms_server_response", "レスポンス"}, 
        {"oracle_hadoop_kms_server_state", "サービス状態"}, 
        {"oracle_hadoop_kms_server_status", "ステータス"}, 
        {"cm_url", "Cloudera ManagerのURL"}, 
        {"metric_metadata", "REST Fetchletリソース・メタデータ"}, 
        {"cm_cred_type", "Cloudera Managerの資格証明タイプ"}, 
        {"cmTargetName", "Cloudera Managerのターゲット名"}, 
        {"oracle_hadoop_kms_server_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"}, 
        {"oracle_hadoop_kms_server_response_status_clear", "{0}は起動しています。"}, 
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

  @Override
  public Object[][] getContents()
  {
    // Hands back the static array itself rather than a copy.
    return contents;
  }
}
