/*
 * Supplies Japanese display strings, under the same keys as the other on_yarn locale bundles,
 * which ResourceBundle.getBundle chooses for a Japanese locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by its _ja name suffix, so renaming the class stops Japanese lookups
 * from reaching it.
 */
public class oracle_hadoop_spark_on_yarnMsg_ja extends ListResourceBundle {
    /**
     * Each row is a key and its text; {0} and {1} in the status, event and threshold messages are
     * argument slots that a formatter fills in order.
     */
    static final Object[][] contents ={
        {"oracle_hadoop_spark_on_yarn", "Spark On Yarn"},
        {"metric_url", "REST FetchletベースURL"},
        {"oracle_hadoop_spark_on_yarn_response", "レスポンス"},
        {"oracle_hadoop_spark_on_yarn_state", "サービス状態"},
        {"oracle_hadoop_spark_on_yarn_status", "ステータス"},
        {"cm_url", "Cloudera ManagerのURL"},
        {"metric_metadata", "REST Fetchletリソース・メタデータ"},
        {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
        {"cmTargetName", "Cloudera Managerのターゲット名"},
        {"oracle_hadoop_spark_on_yarn_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
        {"oracle_hadoop_spark_on_yarn_response_status_clear", "{0}は起動しています。"},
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
    };

  /**
   * ListResourceBundle reads this array to build its key table the first time a key is requested.
   */
  public Object[][] getContents() {
            return contents;
    }
}
