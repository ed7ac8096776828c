/*
 * Traditional Chinese labels and status messages for the Cloudera Manager target, picked by
 * getBundle for the zh_TW locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_cloudera_managerMsg_zh_TW extends ListResourceBundle {
    /**
     * In the two response messages, the {0} placeholder is replaced by the first formatting
     * argument and the rest of the pattern is copied as written.
     */
    static final Object[][] contents =
        { { "oracle_cloudera_manager", "Cloudera 管理程式" },{ "hadoop_cm_response", "回應"},{"hadoop_cm_state", "服務狀態"},{"hadoop_cm_status", "狀態"},{ "cm_component_status", "Cloudera 管理程式元件狀態"},{"event_server_status", "事件伺服器狀態"},{"host_monitor_status", "主機監督器狀態"},{"activity_monitor_status", "活動監督器狀態"},{"reports_manager_status", "報表管理程式狀態"},{"alert_publisher_status", "警示發布工具狀態"},{"service_monitor_status", "服務監督器狀態"},{"cm_cred_type", "Cloudera 管理程式證明資料類型"},{"cmUrl", "REST Fetchlet 基礎 URL"},{"oracle_hadoop_cm_response_status_clear", "{0} 已經啟動."},{"oracle_hadoop_cm_response_status", "{0} 無法透過網路連線、已停用或不存在."}, { "cmClusterName", "Hadoop 叢集名稱"}};

        public Object[][] getContents()
          {
             return (contents);
          }
}
