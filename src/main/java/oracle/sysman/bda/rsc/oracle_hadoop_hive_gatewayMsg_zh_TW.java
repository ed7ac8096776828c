/*
 * Holds the Traditional Chinese text for the Hive gateway target, chosen for the zh_TW locale. The
 * key/value table is exposed through getContents, and ResourceBundle resolves each key from it or
 * from a parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_gatewayMsg_zh_TW extends ListResourceBundle {

	/**
	 * Each row is a key and its localized string. The {0} and {1} markers in the status, event and
	 * threshold messages are MessageFormat slots, and they are filled by the first and second
	 * argument the caller supplies.
	 */
	static final Object[][] contents = { { "oracle_hadoop_hive_gateway", "Hive 閘道" }, { "metric_url", "REST Fetchlet 基礎 URL" },
			{ "oracle_hadoop_hive_gateway_response", "回應" }, { "oracle_hadoop_hive_gateway_state", "服務狀態" },
			{ "oracle_hadoop_hive_gateway_status", "狀態" }, { "cm_url", "Cloudera 管理程式 URL" }, { "metric_metadata", "REST Fetchlet 資源描述資料" },
			{ "cm_cred_type", "Cloudera 管理程式證明資料類型" }, { "cmTargetName", "Cloudera 管理程式目標名稱" },
			{ "oracle_hadoop_hive_gateway_response_status", "{0} 無法透過網路連線、已停用或不存在." }, { "oracle_hadoop_hive_gateway_response_status_clear", "{0} 已經啟動." },
			{ "service_role", "角色" }, { "cloudera_event_id", "事件 ID" }, { "cloudera_event_content", "事件內容" }, { "event_severity", "嚴重度" },
			{ "event_url", "URL" }, { "cmClusterName", "Hadoop 叢集名稱" }, { "cloudera_events", "Cloudera 管理程式事件" }, { "hadoop_service", "服務" },
			{ "cmServiceName", "服務名稱" }, { "cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}" }, { "alerts_rate", "警示" },
			{ "cpu_system_rate", "系統 CPU 總數" }, { "cpu_user_rate", "CPU 使用者總時間" }, { "events_critical_rate", "嚴重事件" },
			{ "events_important_rate", "重要事件" }, { "events_informational_rate", "資訊事件" }, { "threshold_metric_msg", "{0} (每秒) 為 {1}" }, };

	/**
	 * Returns the same static array on every call, and the ResourceBundle base class reads it to
	 * build its key lookup.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

}
