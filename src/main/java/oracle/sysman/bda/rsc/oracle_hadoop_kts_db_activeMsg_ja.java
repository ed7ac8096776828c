/*
 * Supplies the Japanese text for 28 message keys used as labels and message patterns for the KTS
 * check, Cloudera Manager settings, events and rate metrics. Java selects this class for any
 * locale whose language is ja and reads the key/value table it returns.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Keys absent here resolve through the parent bundle chain, ending in MissingResourceException if
 * none has them.
 */
public class oracle_hadoop_kts_db_activeMsg_ja extends ListResourceBundle {
    /**
     * The placeholders are chosen by index, not position, so Japanese word order can put {1}
     * before the verb. threshold_metric_msg with "アラート" and 2 formats to "アラート (/秒)は2です".
     */
    static final Object[][] contents = {
            { "oracle_hadoop_kts_db_active", "KTS  DBアクティブ" },
            { "metric_url", "REST FetchletベースURL" },
            { "oracle_hadoop_kts_db_active_response", "レスポンス" },
            { "oracle_hadoop_kts_db_active_state", "サービス状態" },
            { "oracle_hadoop_kts_db_active_status", "ステータス" },
            {"cm_url", "Cloudera ManagerのURL"},
            {"metric_metadata", "REST Fetchletリソース・メタデータ"},
            {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
            {"cmTargetName", "Cloudera Managerのターゲット名"},
            { "oracle_hadoop_kts_db_active_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
            { "oracle_hadoop_kts_db_active_response_status_clear", "{0}は起動しています。" },
            { "service_role", "ロール" },
            { "cloudera_event_id", "イベントID" },
            { "cloudera_event_content", "イベント・コンテンツ" },
            { "event_severity", "重大度" },
            { "event_url", "URL" },
            { "cmClusterName", "Hadoopクラスタ名" },
            { "cloudera_events", "Cloudera Managerイベント" },
            { "hadoop_service", "サービス" },
            { "cmServiceName", "サービス名" },
            { "cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" },
            { "alerts_rate", "アラート" },
            { "cpu_system_rate", "合計システムCPU" },
            { "cpu_user_rate", "合計CPUユーザー時間" },
            { "events_critical_rate", "クリティカル・イベント" },
            { "events_important_rate", "重要なイベント" },
            { "events_informational_rate", "情報イベント" },
            { "threshold_metric_msg", "{0} (/秒)は{1}です" }
            
    };

    /**
     * ListResourceBundle invokes this once on first use and keeps its own map of the pairs.
     */
    @Override
    public Object[][] getContents() {
        // The same array object is returned on every call.
        return contents;
    }
}
