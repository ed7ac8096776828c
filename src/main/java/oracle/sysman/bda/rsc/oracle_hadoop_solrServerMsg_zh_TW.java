/*
 * Supplies Traditional Chinese display text for the Solr server monitoring target: labels for
 * properties, metrics and metric groups, Cloudera Manager event fields, and templates with {0} and
 * {1} placeholders. getBundle resolves it from the base name
 * oracle.sysman.bda.rsc.oracle_hadoop_solrServerMsg and locale zh_TW, then builds a key map from
 * getContents on first use. Keys not listed here are sought in the zh and base-name bundles, where
 * they exist, before MissingResourceException is raised.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Stays public with an implicit no-argument constructor because getBundle instantiates it by
 * reflection. Renaming it would change the base name and locale it serves.
 */
public class oracle_hadoop_solrServerMsg_zh_TW extends ListResourceBundle {

	/**
	 * Returns the same static array on every call rather than a copy. ListResourceBundle reads it
	 * into a map on first lookup, so modifying the array afterwards has no effect on lookups.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row pairs a case-sensitive String key with its translation; null entries fail the first
	 * lookup and a repeated key keeps only its last value. For example, threshold_metric_msg with
	 * {0} = "警示" and {1} = "5" formats to "警示 (每秒) 為 5". threshold_metric_msg2 drops the
	 * per-second text and gives "警示 為 5".
	 */
	static final Object[][] contents = {
		{ "oracle_hadoop_solr_server",                         "Hadoop Solr 伺服器" },
		{ "metric_url",                                        "REST Fetchlet 基礎 URL" },
		{ "hadoop_solr_server_response",                       "回應"  },
		{ "hadoop_solr_server_state",                          "服務狀態"  },
		{ "hadoop_solr_server_status",                         "狀態"  },
		{ "cm_url",                                            "Cloudera 管理程式 URL" },
		{ "metric_metadata",                                   "REST Fetchlet 資源描述資料" },
		{ "cm_cred_type",                                      "Cloudera 管理程式證明資料類型" },
		{ "cmTargetName",                                      "Cloudera 管理程式目標名稱" },
		{ "oracle_hadoop_solr_server_response_status",         "{0} 無法透過網路連線、已停用或不存在."},
		{ "oracle_hadoop_solr_server_response_status_clear",   "{0} 已經啟動."}  ,
		{ "service_role",                                     "角色"},
		{ "cloudera_event_id",                                "事件 ID"},
		{ "cloudera_event_content",                           "事件內容"},
		{ "event_severity",                                   "嚴重度"},
		{ "event_url",                                        "URL"},
		{ "cmClusterName",                                    "Hadoop 叢集名稱"},
		{ "cloudera_events",                                  "Cloudera 管理程式事件"},
		{ "hadoop_service",                                   "服務"},
		{ "cmServiceName",                                    "服務名稱"},
		{ "cloudera_event_msg",                               "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},
		{ "alerts_rate",                                      "警示"},
		{ "cpu_system_rate",                                  "系統 CPU 總數" },
		{ "cpu_user_rate",                                    "CPU 使用者總時間" },
		{ "events_critical_rate",                             "嚴重事件" },
		{ "events_important_rate",                            "重要事件" },
		{ "events_informational_rate",                        "資訊事件" },
		{ "threshold_metric_msg",                             "{0} (每秒) 為 {1}" },
		{ "mem_virtual",                                      "使用的虛擬記憶體" },
		{ "read_bytes_rate",                                  "讀取的磁碟裝置位元組" },
		{ "write_bytes_rate",                                 "寫入的磁碟裝置位元組" },
		{ "mem_rss",                                          "使用的常駐記憶體" },
		{ "threshold_metric_msg2",                            "{0} 為 {1}"},
		{ "solr_server_mem_rsc_util_metrics",    			  "Solr 伺服器記憶體資源使用量度量"},
		{ "solr_server_rate_metrics",    	 				  "Solr 伺服器速率度量"},
		{ "jvm_gc_time_ms_rate",                              "資源回收的時間總計 (毫秒)"},
		{ "jvm_heap_used_mb",                                 "使用的堆集記憶體大小總數 (MB)"},
		{ "jvm_max_memory_mb",                                "允許的記憶體上限 (MB)"},
		{ "unexpected_exits",                                 "未預期的處理作業結束"},
		{ "web_metrics_collection_duration",                  "Web 伺服器回應性"}
	};
}
