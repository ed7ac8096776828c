/*
 * Provides the Japanese strings for the Hadoop Solr server target: property labels, metric and
 * metric group names, and alert and event messages. getBundle chooses this class for a Japanese
 * locale through the _ja suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrServerMsg_ja extends ListResourceBundle
{
  /**
   * A few values use Unicode escapes while the rest embed Japanese characters directly. Both forms
   * compile to the same kind of string, but the direct characters come out correctly only if the
   * compiler reads the file in the encoding it was saved in. Keys must match those of the other
   * language classes for the lookup to resolve.
   */
  static final Object contents[][] =
  {
    {"oracle_hadoop_solr_server", "Hadoop Solr Server"},
    {"metric_url", "REST FetchletベースURL"},
    {"hadoop_solr_server_response", "\u30EC\u30B9\u30DD\u30F3\u30B9"},
    {"hadoop_solr_server_state", "\u30B5\u30FC\u30D3\u30B9\u72B6\u614B"},
    {"hadoop_solr_server_status", "\u30B9\u30C6\u30FC\u30BF\u30B9"},
    {"cm_url", "Cloudera ManagerのURL"},
    {"metric_metadata", "REST Fetchletリソース・メタデータ"},
    {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
    {"cmTargetName", "Cloudera Managerのターゲット名"},
    {"oracle_hadoop_solr_server_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
    {"oracle_hadoop_solr_server_response_status_clear", "{0}は起動しています。"},
    {"service_role", "ロール"},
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
    {"threshold_metric_msg", "{0} (/秒)は{1}です"},
    {"mem_virtual", "使用された仮想メモリー"},
    {"read_bytes_rate", "ディスク・デバイス読取り(バイト)"},
    {"write_bytes_rate", "ディスク・デバイス書込み(バイト)"},
    {"mem_rss", "使用された常駐メモリー"},
    {"threshold_metric_msg2", "{0}は{1}です"},
    {"solr_server_mem_rsc_util_metrics", "Solrサーバー・メモリー・リソース使用率メトリック"},
    {"solr_server_rate_metrics", "Solrサーバー率メトリック"},
    {"jvm_gc_time_ms_rate", "ガベージ・コレクションに費やした合計時間(ミリ秒)"},    
    {"jvm_heap_used_mb", "使用済ヒープ・メモリーの合計容量(MB)"}, 
    {"jvm_max_memory_mb", "許可される最大メモリー(MB)"},
    {"unexpected_exits", "予期しないプロセスの終了"},
    {"web_metrics_collection_duration", "Webサーバーのレスポンス状況"}
  };

  /**
   * Returns the array without copying. ListResourceBundle turns it into its lookup map the first
   * time any key is requested.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
