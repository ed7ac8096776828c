/*
 * Supplies the Japanese text for the HBase region server labels, status messages and rate metrics.
 * getBundle selects it for ja locales by its class-name suffix. ListResourceBundle reads
 * getContents once, when the bundle is first queried, and answers every later lookup from the
 * resulting map. Keys missing from this table are looked up in the parent bundles.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
  Japanese version of oracle_hadoop_hbase_regionserverMsg resource bundle
*/
 public class oracle_hadoop_hbase_regionserverMsg_ja extends ListResourceBundle
{

  /**
   * Japanese word order puts the value last in the threshold text: "{0} (/秒)は{1}です" with "アラート"
   * and 4 gives "アラート (/秒)は4です". The status message places the {0} argument directly before the
   * particle with no space. A key repeated in this table would keep only its later value once
   * loaded into the map.
   */
  static final Object[][] contents =
    {
{ "oracle_hadoop_hbase_regionserver"                     , "HBase Region Server" },
{ "metric_url"                                           , "REST FetchletベースURL" },
{ "hadoop_hbase_regionserver_response"                   , "Response" },
{ "hadoop_hbase_regionserver_state"                      , "Role State" },
{ "hadoop_hbase_regionserver_status"                     , "Status" },
{ "cm_url"                                               , "Cloudera ManagerのURL" },
{ "metric_metadata"                                      , "REST Fetchletリソース・メタデータ" },
{ "cm_cred_type"                                         , "Cloudera Managerの資格証明タイプ" },
{ "cmTargetName"                                         , "Cloudera Managerのターゲット名" },
{ "oracle_hadoop_hbase_regionserver_response_status"     , "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
{ "oracle_hadoop_hbase_regionserver_response_status_clear", "{0}は起動しています。" },
{ "service_role"                                         , "ロール" },
{ "cloudera_event_id"                                    , "イベントID" },
{ "cloudera_event_content"                               , "イベント・コンテンツ" },
{ "event_severity"                                       , "重大度" },
{ "event_url"                                            , "URL" },
{ "cmClusterName"                                        , "Hadoopクラスタ名" },
{ "cloudera_events"                                      , "Cloudera Mangerイベント" },
{ "hadoop_service"                                       , "サービス" },
{ "cmServiceName"                                        , "サービス名" },
{ "cloudera_event_msg"                                   , "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" },

{ "alerts_rate"                                          , "アラート" },
{ "cpu_system_rate"                                      , "合計システムCPU" },
{ "cpu_user_rate"                                        , "合計CPUユーザー時間" },
{ "events_critical_rate"                                 , "クリティカル・イベント" },
{ "events_important_rate"                                , "重要なイベント" },
{ "events_informational_rate"                            , "情報イベント" },
{ "threshold_metric_msg"                                 , "{0} (/秒)は{1}です" }

   };

   /**
    * Returns the shared array itself. It is read only while the superclass loads its lookup map.
    */
   public Object[][] getContents() {
        return contents;
    }

}
