/*
 * Serves Traditional Chinese text for the oracle_hadoop_kms resource bundle as a
 * ListResourceBundle. ResourceBundle.getBundle selects this class for the zh_TW locale, and
 * getContents supplies the key/value pairs that become its lookup table. A key missing from this
 * table is resolved from the parent bundle instead.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kmsMsg_zh_TW extends ListResourceBundle
{
    public oracle_hadoop_kmsMsg_zh_TW()
    {}

    /**
     * The returned array is the shared static field, not a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows are {key, value}; if a key appeared twice, the later row would win when the map is
     * built. threshold_metric_msg takes two arguments in order, so "A" and "5" give "A (每秒) 為 5".
     */
    static final Object contents[][] = {
            // METRIC LABELS
            {"oracle_hadoop_kms", "KMS"},
            {"metric_url", "REST Fetchlet 基礎 URL"},
            {"oracle_hadoop_kms_response", "回應"},
            {"oracle_hadoop_kms_state", "服務狀態"},
            {"oracle_hadoop_kms_status", "狀態"},
            {"cm_url", "Cloudera 管理程式 URL"},
            {"metric_metadata", "REST Fetchlet 資源描述資料"},
            {"cm_cred_type", "Cloudera 管理程式證明資料類型"},
            {"cmTargetName", "Cloudera 管理程式目標名稱"},
            // METRIC VALUES
            {"oracle_hadoop_kms_response_status", "{0} 無法透過網路連線、已停用或不存在."},
            {"oracle_hadoop_kms_response_status_clear", "{0} 已經啟動."},
            // MORE METRIC LABELS
            {"service_role", "角色"},
            {"cloudera_event_id", "事件 ID"},
            {"cloudera_event_content", "事件內容"},
            {"event_severity", "嚴重度"},
            {"event_url", "URL"},
            {"cmClusterName", "Hadoop 叢集名稱"},
            {"cloudera_events", "Cloudera 管理程式事件"},
            {"hadoop_service", "服務"},
            {"cmServiceName", "服務名稱"},

            // EVENT LABELS
            {"cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},

            // ALERT LABELS
            {"alerts_rate", "警示"},

            // THRESHOLD METRIC LABELS
            {"cpu_system_rate", "系統 CPU 總數"},
            {"cpu_user_rate", "CPU 使用者總時間"},
            {"events_critical_rate", "嚴重事件"},
            {"events_important_rate", "重要事件"},
            {"events_informational_rate", "資訊事件"},
            {"threshold_metric_msg", "{0} (每秒) 為 {1}"},
           };
}
