/*
 * Supplies Japanese text for a message bundle: labels for a monitored service, its state, URLs and
 * credentials, plus alert, event and rate-metric message strings. ResourceBundle.getBundle selects
 * this class through the _ja suffix and uses getContents to fill a key lookup. Any key missing
 * here is looked up along the standard locale fallback chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
* 
 * This is the localized version of the metric event resource bundle
 */

public class oracle_hadoop_ktsMsg_ja extends ListResourceBundle
{

/**
 * Returns the localized key/value pairs of this bundle.
 */

   @Override
   public Object[][] getContents()
   {
      // Returns the same static array on every call. ListResourceBundle reads it when it builds
      // its lookup, and it throws NullPointerException if any key or value is null.
      return contents;
   }

   /**
    * The keys must stay identical to the other locales' keys so that the same getString call works
    * in each language. Only the values are translated. The {0} and {1} markers in the status,
    * event and threshold messages are positional arguments: threshold_metric_msg takes two
    * arguments and each response_status message takes one. A translation may move a marker but
    * must not drop it.
    */
   static final Object[][] contents =
   {
   
   /* Texts for screen labels */
   {
      "oracle_hadoop_kts",
      "KTS"
   },
   {
      "metric_url",
      "REST FetchletベースURL" 
   },
   {
      "oracle_hadoop_kts_response",
      "レスポンス"
   },
   {
      "oracle_hadoop_kts_state",
      "サービス状態"
   },
   {
      "oracle_hadoop_kts_status",
      "ステータス"
   },
   {
      "cm_url",
      "Cloudera ManagerのURL"
   },
   {
      "metric_metadata",
      "REST Fetchletリソース・メタデータ"
   },
   {
      "cm_cred_type",
      "Cloudera Managerの資格証明タイプ"
   },
   {
      "cmTargetName",
      "Cloudera Managerのターゲット名"
   },
   /* Texts for metric alert messages */
   {
      "oracle_hadoop_kts_response_status",
      "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"
   },
   {
      "oracle_hadoop_kts_response_status_clear",
      "{0}は起動しています。"
   },
      
   {
    "service_role",
      "ロール"
   },
   {
    "cloudera_event_id",
      "イベントID"
   },
   {
    "cloudera_event_content",
      "イベント・コンテンツ"
   },
   {
    "event_severity",
      "重大度"
   },
   {
    "event_url",
      "URL"
   },
   {
    "cmClusterName",
      "Hadoopクラスタ名"
   },
   {
    "cloudera_events",
      "Cloudera Managerイベント"
   },
   {
    "hadoop_service",
      "サービス"
   },
   {
    "cmServiceName",
      "サービス名"
   },
   {
    "cloudera_event_msg",
      "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"
   },      
   {
    "alerts_rate",
      "アラート"
   },
   {
    "cpu_system_rate",
      "合計システムCPU"
   },
   {
    "cpu_user_rate",
      "合計CPUユーザー時間"
   },
   {
    "events_critical_rate",
      "クリティカル・イベント"
   },
   {
    "events_important_rate",
      "重要なイベント"
   },
   {
    "events_informational_rate",
      "情報イベント"
   },
   {
    "threshold_metric_msg",
      "{0} (/秒)は{1}です"
   },
   
};

}
