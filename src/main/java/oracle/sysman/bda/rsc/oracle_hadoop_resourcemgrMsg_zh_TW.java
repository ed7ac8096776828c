/*
 * Holds the Traditional Chinese texts for the ResourceManager target, using the same keys as the
 * zh_CN table. When getBundle resolves a zh_TW locale it loads this class. ListResourceBundle
 * reads getContents on first use and builds a map, and getString calls are then answered from that
 * map, falling back to parent bundles for absent keys.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_resourcemgrMsg_zh_TW extends ListResourceBundle {
	/**
	 * Keys on the left must match the ones callers pass to getString. Values with numbered braces
	 * are MessageFormat patterns, so oracle_hadoop_resourcemgr_response_status formatted with the
	 * argument "rm1" becomes "rm1 無法透過網路連線、已停用或不存在."
	 */
	static final Object[][] contents = { 
			{"oracle_hadoop_resourcemgr", "Hadoop ResourceManager"},
			{"resourcemgrid", "資源管理程式 ID"},
			{"metric_url", "REST Fetchlet 基礎 URL"},
			{"hadoop_resourcemgr_response", "回應"},
			{"hadoop_resourcemgr_status", "狀態"},
			{"cm_url", "Cloudera 管理程式 URL"},
			{"metric_metadata", "REST Fetchlet 資源描述資料"},
			{"cm_cred_type", "Cloudera 管理程式證明資料類型"},
			{"hadoop_resourcemgr_rolestate", "角色狀態"},
			{"oracle_hadoop_resourcemgr_response_status", "{0} 無法透過網路連線、已停用或不存在."},
			{"oracle_hadoop_resourcemgr_response_status_clear", "{0} 已經啟動."},
			{"service_role", "角色"},
			{"cloudera_event_id", "事件 ID"},
			{"cloudera_event_content", "事件內容"},
			{"event_severity", "嚴重度"},
			{"event_url", "URL"},
			{"cmClusterName", "Hadoop 叢集名稱"},
			{"cloudera_events", "Cloudera 管理程式事件"},
			{"hadoop_service", "服務"},
			{"cmServiceName", "服務名稱"},
			{"cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},
			{"alerts_rate", "警示"},
			{"cpu_system_rate", "系統 CPU 總數"},
			{"cpu_user_rate", "CPU 使用者總時間"},
			{"events_critical_rate", "嚴重事件"},
			{"events_important_rate", "重要事件"},
			{"finish_application_master_avg_time", "完成應用程式主要資料庫平均時間"},
			{"finish_application_master_rate", "完成應用程式主要資料庫作業"},
			{"get_new_application_avg_time", "取得新應用程式平均時間"},
			{"get_new_application_rate", "取得新應用程式作業"},
			{"jvm_blocked_threads", "阻隔的繫線"},
			{"jvm_gc_time_ms_rate", "資源回收的時間總計 (毫秒)"},
			{"jvm_new_threads", "新的繫線"},
			{"jvm_runnable_threads", "可執行的繫線"},
			{"jvm_terminated_threads", "終止的繫線"},
			{"jvm_timed_waiting_threads", "計時的等待繫線"},
			{"jvm_waiting_threads", "等待繫線"},
			{"mem_rss", "使用的常駐記憶體"},
			{"mem_virtual", "使用的虛擬記憶體"},
			{"register_application_master_avg_time", "註冊應用程式主要資料庫平均時間"},
			{"register_application_master_rate", "註冊應用程式主要資料庫作業"},
			{"register_node_manager_avg_time", "NodeManager 註冊平均時間"},
			{"register_node_manager_rate", "NodeManager 註冊作業"},
			{"submit_application_avg_time", "送出應用程式平均時間"},
			{"submit_application_rate", "送出應用程式作業"},
			{"unexpected_exits", "未預期的處理作業結束"},
			{"rm_rate_metrics", "資源管理程式速率度量"},
			{"rm_rsc_utl_metrics", "資源管理程式資源使用量度量"},
			{"cmTargetName", "Cloudera 管理程式目標名稱"},
			{"threshold_metric_msg", "{0} 為 {1}"},	
	};

	/**
	 * Returns the static table itself, which is shared by every instance of this bundle.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
