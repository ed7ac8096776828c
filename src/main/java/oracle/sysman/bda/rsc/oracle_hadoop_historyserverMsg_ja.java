/*
 * Japanese labels and messages for a job history server target, as a ListResourceBundle.
 * ResourceBundle.getBundle chooses it for "ja" locales. A key that is missing here is resolved
 * from the parent chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg_ja extends ListResourceBundle {
  /**
   * Rows map keys to Japanese text. In the status messages, {0} stands for the target name, so
   * argument X produces "Xは起動しています。".
   */
  static final Object[][] contents =
    {
        {"jobhistoryserverid", "ジョブ履歴サーバーID"},
        {"metric_url", "REST FetchletベースURL"},
        {"hadoop_historyserver_status", "ステータス"},
        {"cm_url", "Cloudera ManagerのURL"},
        {"metric_metadata", "REST Fetchletリソース・メタデータ"},
        {"hadoop_historyserver_response", "レスポンス"},
        {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
        {"hadoop_historyserver_rolestate", "ロール状態"},
        {"oracle_hadoop_historyserver", "Hadoopジョブ履歴サーバー"},
        {"oracle_hadoop_historyserver_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
        {"oracle_hadoop_historyserver_response_status_clear", "{0}は起動しています。"},
        {"service_role", "ロール"},
        {"cloudera_event_id", "イベントID"},
        {"cloudera_event_content", "イベント・コンテンツ"},
        {"event_severity", "重大度"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoopクラスタ名"},
        {"cloudera_events", "Cloudera Mangerイベント"},
        {"hadoop_service", "サービス"},
        {"cmServiceName", "サービス名"},
        {"cmTargetName", "Cloudera Managerのターゲット名"},
        {"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
    };
  
  /**
   * Hands out the static array itself. ListResourceBundle reads it once, when the first key is
   * requested.
   */
  public Object[][] getContents() {
    return contents;
  }
}
