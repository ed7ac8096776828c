package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Japanese messages for the Spark target, keyed the same as the other locales. Placeholder texts
 * are formatted with MessageFormat, so {0} and {1} keep their numbers even where Japanese word
 * order moves them. Keys missing here fall back to the parent bundle, if one exists.
 */
public class oracle_hadoop_sparkMsg_ja extends ListResourceBundle
{
  /**
   * This is the content of the resource bundle Message part.  The content is
   * represented as a two dimensional array.  The first dimension is the
   * number of messages you have.  The second dimension is of size 2.
   * The 0th element is the message-key, and the 1th element is the
   * message-text.
   */
  static final Object contents[][] = {

      {"oracle_hadoop_spark", "Spark"},
      {"metric_url", "REST FetchletベースURL"},
      {"oracle_hadoop_spark_response", "レスポンス"},
      {"oracle_hadoop_spark_state", "サービス状態"},
      {"oracle_hadoop_spark_status", "ステータス"},
      {"cm_url", "Cloudera ManagerのURL"},
      {"metric_metadata", "REST Fetchletリソース・メタデータ"},
      {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
      {"cmTargetName", "Cloudera Managerのターゲット名"},
      {"oracle_hadoop_spark_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
      {"oracle_hadoop_spark_response_status_clear", "{0}は起動しています。"},
      {"service_role","ロール"},
      {"cloudera_event_id","イベントID"},
      {"cloudera_event_content","イベント・コンテンツ"},
      {"event_severity","重大度"},
      {"event_url","URL"},
      {"cmClusterName","Hadoopクラスタ名"},
      {"cloudera_events","Cloudera Mangerイベント"},
      {"hadoop_service","サービス"},
      {"cmServiceName","サービス名"},
      {"cloudera_event_msg","Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
      {"alerts_rate","アラート"},
      {"cpu_system_rate","合計システムCPU"},
      {"cpu_user_rate","合計CPUユーザー時間"},
      {"events_critical_rate","クリティカル・イベント"},
      {"events_important_rate","重要なイベント"},
      {"events_informational_rate","情報イベント"},
      {"threshold_metric_msg","{0} (/秒)は{1}です"}
  };
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array; ListResourceBundle builds its key map from it on first
    // lookup.
    return contents;
  }
}
