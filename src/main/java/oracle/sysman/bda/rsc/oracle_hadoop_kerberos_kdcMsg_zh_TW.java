/*
 * Holds Traditional Chinese text for the Kerberos KDC target, keyed the same as the zh_CN and
 * pt_BR bundles, for use when the requested locale is zh_TW.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kerberos_kdcMsg_zh_TW extends ListResourceBundle {

    /**
     * Values containing {0} or {1} are message patterns. In
     * oracle_hadoop_kerberos_kdc_response_status, {0} is the subject reported unreachable. In
     * cloudera_event_msg, {0} is the event message and {1} is where the details can be found.
     */
    final static Object[][] contents = {
            //Target Type
            {"oracle_hadoop_kerberos_kdc","Kerberos KDC"},

            //CEMLIBproperties
            {"metric_url","REST Fetchlet 基礎 URL"},
            {"oracle_hadoop_kerberos_kdc_response","回應"},
            {"oracle_hadoop_kerberos_kdc_state","服務狀態"},
            {"oracle_hadoop_kerberos_kdc_status","狀態"},
            {"cm_url","Cloudera 管理程式 URL"},
            {"metric_metadata","REST Fetchlet 資源描述資料"},
            {"cm_cred_type","Cloudera 管理程式證明資料類型"},
            {"cmTargetName","Cloudera 管理程式目標名稱"},
            {"oracle_hadoop_kerberos_kdc_response_status","{0} 無法透過網路連線、已停用或不存在."},
            {"oracle_hadoop_kerberos_kdc_response_status_clear","{0} 已經啟動."},
            {"service_role","角色"},
            {"cloudera_event_id","事件 ID"},
            {"cloudera_event_content","事件內容"},
            {"event_severity","嚴重度"},
            {"event_url","URL"},
            {"cmClusterName","Hadoop 叢集名稱"},
            {"cloudera_events","Cloudera 管理程式事件"},
            {"hadoop_service","服務"},
            {"cmServiceName","服務名稱"},
            {"cloudera_event_msg","Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},

            //EMIT metric names
            {"alerts_rate","警示"},
            {"cpu_system_rate","系統 CPU 總數"},
            {"cpu_user_rate","CPU 使用者總時間"},
            {"events_critical_rate","嚴重事件"},
            {"events_important_rate","重要事件"},
            {"events_informational_rate","資訊事件"},
            {"threshold_metric_msg", "{0} (每秒) 為 {1}"},
    };

    @Override
    public Object[][] getContents() {
        // Returns the static array directly; it is the single source of this locale's entries.
        return contents;
    }
}
