/*
 * Japanese labels and messages for the same Spark master monitoring target, keyed by the same
 * strings as the other locale tables. getBundle selects it for Locale.JAPANESE or Locale.JAPAN
 * through the _ja suffix, and falls back to the parent bundle for any key it lacks.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkMasterMsg_ja extends ListResourceBundle
{
  /**
   * In cloudera_event_msg, {0} and {1} are positional arguments: formatting with A and B yields
   * Clouderaメッセージ: A。詳細は次を参照してください: B. The same argument order is used for every language.
   */
  static final Object[][] contents = {
    { "oracle_hadoop_spark_master",        "Hadoop Spark Master" },
    { "metric_url",                        "REST FetchletベースURL" },
    { "hadoop_spark_master_response",      "レスポンス" },
    { "hadoop_spark_master_state",         "サービス状態" },
    { "hadoop_spark_master_status",        "ステータス" },
    { "cm_url",                            "Cloudera ManagerのURL" },
    { "metric_metadata",                   "REST Fetchletリソース・メタデータ" },
    { "cm_cred_type",                      "Cloudera Managerの資格証明タイプ" },
    { "cmTargetName",                      "Cloudera Managerのターゲット名" },
    { "oracle_hadoop_spark_master_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
    { "oracle_hadoop_spark_master_response_status_clear", "{0}は起動しています。" },
    { "service_role",                      "ロール" },
    { "cloudera_event_id",                 "イベントID" },
    { "cloudera_event_content",            "イベント・コンテンツ" },
    { "event_severity",                    "重大度" },
    { "event_url",                         "URL" },
    { "cmClusterName",                     "Hadoopクラスタ名"},
    { "cloudera_events",                   "Cloudera Mangerイベント" },
    { "hadoop_service",                    "サービス" },
    { "cmServiceName",                     "サービス名" },
    { "cloudera_event_msg",                "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" },
    { "alerts_rate",                       "アラート" },
    { "cpu_system_rate",                   "合計システムCPU" },
    { "cpu_user_rate",                     "合計CPUユーザー時間" },
    { "events_critical_rate",              "クリティカル・イベント" },
    { "events_important_rate",             "重要なイベント" },
    { "events_informational_rate",         "情報イベント" },
    { "threshold_metric_msg",              "{0} (/秒)は{1}です" },
  };

  @Override
  public Object[][] getContents() {
    // Read once by the base class, which builds its lookup map from these rows; getString on a key
    // missing here and in every parent throws MissingResourceException.
    return contents;
  }
}
