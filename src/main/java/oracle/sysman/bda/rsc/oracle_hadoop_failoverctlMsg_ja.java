/*
 * Provides Japanese text for the failover controller target; ListResourceBundle reads the array
 * below on first lookup and serves getString from it by key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_failoverctlMsg_ja extends ListResourceBundle {

  /**
   * The backslash-u sequences inside some values are Unicode escapes that Java resolves while
   * reading the source, so the stored strings hold plain characters and lookups see no
   * backslashes. Pattern values keep {0} and {1} for MessageFormat.
   */
  static final Object[][] contents = {
        {"hadoop_failoverctl_response","レスポンス"},
        {"hadoop_failoverctl_status","ステータス"},
        {"metric_url","REST Fetchletベース\u0055\u0052L"},
        {"hadoop_failoverctl_rolestate","ロール状態"},
        {"cm_url","Cloudera Managerの\u0055RL"},
        {"metric_metadata","REST Fetchletリソース・メタデータ"},
        {"cm_cred_type","Cloudera Managerの資格証明タイプ"},
        {"oracle_hadoop_failoverctl","Hadoopフェイルオーバー・コントローラ"},
        {"oracle_hadoop_failoverctl_response_status","{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
        {"oracle_hadoop_failoverctl_response_status_clear","{0}は起動しています。"},
        {"service_role","ロール"},
        {"cloudera_event_id","イベントID"},
        {"cloudera_event_content","イベント・コンテンツ"},
        {"event_severity","重大度"},
        {"event_url","\u0055RL"},
        {"cmClusterName","Hadoopクラスタ名"},
        {"cloudera_events","Cloudera Mangerイベント"},
        {"hadoop_service","サービス"},
        {"cmServiceName","サービス名"},
        {"cmTargetName","Cloudera Managerのターゲット名"},
        {"cloudera_event_msg","Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
