/*
 * Holds Japanese text for the HBase Thrift server's target labels, metric names, cluster event
 * fields and alert messages. ResourceBundle.getBundle picks it for a Japanese locale under this
 * base name and reads its rows through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbasethriftserverMsg_ja extends ListResourceBundle {
  /**
   * Response, Service State and Status stay in English here, and those rows still take precedence
   * over any parent bundle for this locale. Formatting threshold_metric_msg with "アラート" and 2
   * gives "アラート (/秒)は2です".
   */
  static final Object[][] contents =
  {
   
    {"oracle_hadoop_hbase_hbasethriftserver", "HBase Thrift Server"},
    {"metric_url", "REST FetchletベースURL"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "Cloudera ManagerのURL"},
    {"metric_metadata", "REST Fetchletリソース・メタデータ"},
    {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
    {"cmTargetName", "Cloudera Managerのターゲット名"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0}は起動しています。"},
    // service roles
    {"service_role", "ロール"},
    // cloudera events
    {"cloudera_event_id", "イベントID"},
    {"cloudera_event_content", "イベント・コンテンツ"},
    {"event_severity", "重大度"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoopクラスタ名"},
    {"cloudera_events", "Cloudera Mangerイベント"},
    {"hadoop_service", "サービス"},
	{"cmServiceName", "サービス名"},
    {"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
    {"alerts_rate", "アラート"},
    {"cpu_system_rate", "合計システムCPU"},
    {"cpu_user_rate", "合計CPUユーザー時間"},
    {"events_critical_rate", "クリティカル・イベント"},
    {"events_important_rate", "重要なイベント"},
    {"events_informational_rate", "情報イベント"},
    {"threshold_metric_msg", "{0} (/秒)は{1}です" }
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
