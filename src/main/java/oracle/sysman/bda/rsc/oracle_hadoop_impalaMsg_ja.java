/*
 * Supplies the Japanese texts for the same keys, chosen by ResourceBundle.getBundle for a Japanese
 * locale. Placeholders sit where Japanese grammar puts them; for example, {0} opens the sentence
 * in the unreachable-status entry.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public, with the implicit constructor, so that ResourceBundle can create it by name.
 */
public class oracle_hadoop_impalaMsg_ja extends ListResourceBundle
{

  /**
   * The alert patterns keep the indexes {0} and {1}, so callers pass arguments in the same order
   * as in every other locale, even where the words around them move.
   */
  final static Object[][] contents = {

      {"oracle_hadoop_impala","Hadoop Impala Server"},
      {"metric_url", "REST FetchletベースURL"},
      {"hadoop_impala_response","レスポンス"},
      {"hadoop_impala_state","サービス状態"},
      {"hadoop_impala_status","ステータス"},
      {"cm_url", "Cloudera ManagerのURL"},
      {"metric_metadata", "REST Fetchletリソース・メタデータ"},
      {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
      {"cmTargetName", "Cloudera Managerのターゲット名"},
      {"oracle_hadoop_impala_response_status","{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
      {"oracle_hadoop_impala_response_status_clear","{0}は起動しています。"},
      {"service_role","ロール"},
      {"cloudera_event_id", "イベントID"},
      {"cloudera_event_content", "イベント・コンテンツ"},
      {"event_severity","重大度"},
      {"event_url","URL"},
      {"cmClusterName", "Hadoopクラスタ名"},
      {"cloudera_events", "Cloudera Mangerイベント"},
      {"hadoop_service", "サービス"},
      {"cmServiceName", "サービス名"},
      {"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
      {"alerts_rate", "アラート"},
      {"alerts_rate_across_impalads", "アラート(すべてのImpala Daemonの集計)"},
      {"assignments_rate_across_impalads", "合計割当て数(すべてのImpala Daemonの集計)"},
      {"events_critical_rate", "クリティカル・イベント"},
      {"events_important_rate", "重要なイベント"},
      {"events_critical_rate_across_impalads", "クリティカル・イベント(すべてのImpala Daemonの集計)"},
      {"threshold_metric_msg","{0} (/秒)は{1}です"},
      {"num_fragments_rate_across_impalads", "問合せフラグメント(すべてのImpala Daemonの集計)"},
      {"num_queries_rate_across_impalads", "問合せ(すべてのImpala Daemonの集計)。"},
      {"total_assignments_rate_across_impalads", "合計割当て数(すべてのImpala Daemonの集計)"},
      {"local_assignments_rate_across_impalads", "合計ローカル割当て数(すべてのImpala Daemonの集計)"},
      {"total_num_fragments_rate_across_impalads", "合計問合せフラグメント数(すべてのImpala Daemonの集計)"},
      {"total_num_queries_rate_across_impalads", "合計問合せ数(すべてのImpala Daemonの集計)"},
      {"impala_rate_metrics","Impala Server率メトリック"}
  };

  public Object[][] getContents()
  {
    // Returns the static table unchanged, and the bundle's lookup map is built from it once.
    return contents;
  }
}
