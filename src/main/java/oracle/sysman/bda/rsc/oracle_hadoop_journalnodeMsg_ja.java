/*
 * Supplies the Japanese display texts for a Hadoop journal node target, using the same keys as the
 * other locale bundles. ListResourceBundle reads the table through getContents when the requested
 * locale's language is ja.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_ja extends ListResourceBundle
{
  /**
   * {0} and {1} are MessageFormat slots, so with the argument jn01 the _response_status_clear text
   * becomes "jn01は起動しています。". A key absent here falls back to the base bundle.
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","ステータス" }, // NOI18N

  { "metric_url", "REST FetchletベースURL" }, // NOI18N
      { "oracle_hadoop_journalnode", "Hadoopジャーナル・ノード" }, // NOI18N
      { "hadoop_journalnode_rolestate", "ロール状態" }, // NOI18N
      { "hadoop_journalnode_response","レスポンス" }, // NOI18N
      { "cm_url", "Cloudera ManagerのURL" }, // NOI18N
      { "metric_metadata", "REST Fetchletリソース・メタデータ" }, // NOI18N
      { "cm_cred_type", "Cloudera Managerの資格証明タイプ" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0}は起動しています。" }, // NOI18N
      { "service_role", "ロール" }, // NOI18N
      { "cloudera_event_id", "イベントID" }, // NOI18N
      { "cloudera_event_content", "イベント・コンテンツ" }, // NOI18N
      { "event_severity", "重大度" }, // NOI18N
      { "event_url", "URL" }, // NOI18N
      { "cmClusterName", "Hadoopクラスタ名"  }, // NOI18N
      { "cloudera_events", "Cloudera Mangerイベント" }, // NOI18N
      { "hadoop_service", "サービス" }, // NOI18N
      { "cmServiceName", "サービス名" }, // NOI18N
      { "cmTargetName", "Cloudera Managerのターゲット名" }, // NOI18N
      { "cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" }
  };


  /**
   * Returns the static array itself. ListResourceBundle builds its map from it on the first
   * lookup, and a null entry throws then.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
