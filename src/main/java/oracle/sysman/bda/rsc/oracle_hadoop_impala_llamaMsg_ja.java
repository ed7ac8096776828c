/*
 * Holds the Japanese strings for the Impala Llama target, keyed exactly as in the Italian bundle.
 * ResourceBundle.getBundle picks this class for a Japanese locale by its _ja suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_llamaMsg_ja extends ListResourceBundle {
  /**
   * Adjacent literals joined with + are constant expressions that the compiler folds into one
   * string, so the splits change nothing. For example, "Cloudera "+"Managerの"+"URL" becomes
   * "Cloudera ManagerのURL", and only spaces written inside a literal reach the output.
   */
  static final Object[][] contents = {
    {"oracle_hadoop_impala_llama","Impala Llama"},
    {"metric_url", "REST Fetchletベース"+"URL"},
    {"oracle_hadoop_impala_llama_response","レスポンス"},
    {"oracle_hadoop_impala_llama_state","サービス状態"},
    {"oracle_hadoop_impala_llama_status","ステータス"},
    {"cm_url", "Cloudera "+"Managerの"+"URL"},
    {"metric_metadata", "REST Fetchlet"+"リソース・"+"メタデータ"},
    {"cm_cred_type", "Cloudera "+"Managerの"+"資格証明タイプ"},
    {"cmTargetName", "Cloudera "+"Managerの"+"ターゲット名"},
    {"oracle_hadoop_impala_llama_response_status", "{0}"+"はネットワーク上で"+"到達不可である"+"か、停止している"+"か、存在して"+"いません。"},
    {"oracle_hadoop_impala_llama_response_status_clear", "{0}"+"は起動して"+"います。"},
    {"service_role", "ロール"},
    {"cloudera_event_id", "イベントID"},
    {"cloudera_event_content", "イベント・コンテンツ"},
    {"event_severity", "重大度"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoopクラスタ名"},
    {"cloudera_events", "Cloudera Manger"+"イベント"},
    {"hadoop_service", "サービス"},
    {"cmServiceName", "サービス名"},
    {"cloudera_event_msg", "Cloudera"+"メッセージ: {0}。"+"詳細は次を"+"参照してください: {1}"},
    {"alerts_rate", "アラート"},
    {"cpu_system_rate", "合計システムCPU"},
    {"cpu_user_rate", "合計CPUユーザー時間"},
    {"events_critical_rate", "クリティカル・イベント"},
    {"events_important_rate", "重要なイベント"},
    {"events_informational_rate", "情報イベント"},
    {"threshold_metric_msg","{0}"+" (/秒)は{1}"+"です"}
  };
  public Object[][] getContents()
  {
    return contents;
  }
}
