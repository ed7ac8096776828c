package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Japanese bundle, selected through the "_ja" suffix. Keys that are not present here fall back to
 * the parent bundle.
 */
public class oracle_hadoop_zookeeper_serverMsg_ja extends ListResourceBundle
{
  /**
   * Placeholders may sit directly beside Japanese text without spaces, as in "{0}は". Positional
   * substitution still works because only the braces mark the argument.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Hadoop ZooKeeperサーバー" },
                                       { "metric_url", "REST FetchletベースURL" },
                                       { "hadoop_zookeeper_server_status", "ステータス" },
                                       { "hadoop_zookeeper_server_response", "レスポンス" },
                                       { "cm_url", "Cloudera ManagerのURL" },
                                       { "metric_metadata", "REST Fetchletリソース・メタデータ" },
                                       { "hadoop_zookeeper_server_rolestate", "ロール状態" },
                                       { "cm_cred_type", "Cloudera Managerの資格証明タイプ" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0}は起動しています。" },
                                       { "service_role", "ロール" },
                                       { "cloudera_event_id", "イベントID" },
                                       { "cloudera_event_content", "イベント・コンテンツ" },
                                       { "event_severity", "重大度" },
                                       { "event_url", "URL" },
                                       { "cmClusterName", "Hadoopクラスタ名" },
                                       { "cloudera_events", "Cloudera Mangerイベント" },
                                       { "hadoop_service", "サービス" },
                                       { "cmServiceName", "サービス名" },
                                       { "cmTargetName", "Cloudera Managerのターゲット名" },
                                       { "cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"}
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // This gives back the static array itself. The bundle reads it once and caches the result.
    return contents;
  }
}
