/*
 * Japanese display strings for Cloudera Manager labels and status messages, loaded for Japanese
 * locales through the _ja suffix of the class name.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_cloudera_managerMsg_ja extends ListResourceBundle {
    /**
     * Filled through MessageFormat with the argument "Cloudera Manager", the up message becomes
     * "Cloudera Managerは起動しています。".
     */
    static final Object[][] contents =
        { { "oracle_cloudera_manager", "Cloudera Manager" },{ "hadoop_cm_response", "レスポンス"},{ "hadoop_cm_state", "サービス状態"},{"hadoop_cm_status", "ステータス"},{"cm_component_status", "Cloudera Managerコンポーネント・ステータス"},{"event_server_status", "イベント・サーバー・ステータス"},{"host_monitor_status", "ホスト・モニター・ステータス"},{"activity_monitor_status","アクティビティ・モニター・ステータス"},{"reports_manager_status","Reports Managerステータス"},{"alert_publisher_status","Alert Publisherステータス"},{"service_monitor_status", "サービス・モニター・ステータス"},{"cm_cred_type","Cloudera Managerの資格証明タイプ"},{"cmUrl", "REST FetchletベースURL" },{ "oracle_hadoop_cm_response_status_clear", "{0}は起動しています。"},{ "oracle_hadoop_cm_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },{"cmClusterName", "Hadoopクラスタ名"}};

        public Object[][] getContents()
          {
             // Hands back the same array object on every call.
             return (contents);
          }
}
