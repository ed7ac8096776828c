/*
 * Japanese text for the oracle_hadoop_oozie target type, which ResourceBundle.getBundle picks for
 * Japanese locales through the _ja class-name suffix. The table reaches ListResourceBundle via
 * getContents and holds labels for properties, alert fields and metrics, together with patterns
 * that take numbered arguments.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for target type oracle_hadoop_oozie
 */
public class oracle_hadoop_oozieMsg_ja extends ListResourceBundle {
   /**
    * The text uses non-ASCII characters directly, so javac must read this source in the encoding
    * it is saved in, or the labels will come out garbled. Keys match the other locale classes
    * exactly. threshold_metric_msg given "CPU" and "12" yields "CPU (/秒)は12です".
    */
   static final Object[][] contents = {
      //target type name
      { "oracle_hadoop_oozie", "Oozie" },

      //-------------\
      // Properties   |
      //-------------/
      { "metric_url", "REST FetchletベースURL" },
      { "oracle_hadoop_oozie_response", "レスポンス" },
      { "oracle_hadoop_oozie_state", "サービス状態" },
      { "oracle_hadoop_oozie_status", "ステータス" },
      { "cm_url", "Cloudera ManagerのURL" },
      { "metric_metadata", "REST Fetchletリソース・メタデータ" },
      { "cm_cred_type", "Cloudera Managerの資格証明タイプ" },
      { "cmTargetName", "Cloudera Managerのターゲット名" },

      //---------\
      // Alerts   |
      //---------/
      { "oracle_hadoop_oozie_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
      { "oracle_hadoop_oozie_response_status_clear", "{0}は起動しています。" },
      { "service_role", "ロール" },
      { "cloudera_event_id", "イベントID" },
      { "cloudera_event_content", "イベント・コンテンツ" },
      { "event_severity", "重大度" },
      { "event_url", "URL" },
      { "cmClusterName", "Hadoopクラスタ名" },
      { "cloudera_events", "Cloudera Mangerイベント" },
      { "hadoop_service", "サービス" },
      { "cmServiceName", "サービス名" },
      { "cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" },

      //---------\
      // Metrics  |
      //---------/
      { "alerts_rate", "アラート" },
      { "cpu_system_rate", "合計システムCPU" },
      { "cpu_user_rate", "合計CPUユーザー時間" },
      { "events_critical_rate", "クリティカル・イベント" },
      { "events_important_rate", "重要なイベント" },
      { "events_informational_rate", "情報イベント" },
      { "threshold_metric_msg", "{0} (/秒)は{1}です" },
   };

   /**
    * Returns the shared static array; ListResourceBundle reads it once to build the map it uses
    * for every later lookup.
    */
   @Override
   public Object[][] getContents() {
      return contents;
   }
}
