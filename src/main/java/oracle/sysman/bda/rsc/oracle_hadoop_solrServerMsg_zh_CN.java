/*
 * Supplies Simplified Chinese display text for the Solr server monitoring target: property and
 * metric labels, metric group names, Cloudera Manager event field names and placeholder templates.
 * getBundle locates it under the base name oracle.sysman.bda.rsc.oracle_hadoop_solrServerMsg with
 * locale zh_CN, reads getContents once and answers each key from the resulting map. Keys absent
 * here fall back to the zh bundle and then the base-name bundle, where those exist, before
 * MissingResourceException is thrown.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must remain public and instantiable without arguments so that getBundle can create it
 * reflectively. Its name fixes both its base name and its locale.
 */
public class oracle_hadoop_solrServerMsg_zh_CN extends ListResourceBundle {

	/**
	 * Hands back the static array directly. ListResourceBundle copies the rows into its own map on
	 * first use, so later edits to the array do not reach lookups.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows are {String key, translated String}; a null in either column fails the first lookup,
	 * and a duplicated key keeps its last value. As a worked example of the MessageFormat-style
	 * templates, threshold_metric_msg with {0} = "预警" and {1} = "5" yields "预警 (每秒) 为5".
	 * cloudera_event_msg takes the event text as {0} and a link as {1}.
	 */
	static final Object[][] contents = {
		{ "oracle_hadoop_solr_server",                         "Hadoop Solr 服务器" },
		{ "metric_url",                                        "REST Fetchlet 基础 URL" },
		{ "hadoop_solr_server_response",                       "响应"  },
		{ "hadoop_solr_server_state",                          "服务状态"  },
		{ "hadoop_solr_server_status",                         "状态"  },
		{ "cm_url",                                            "Cloudera 管理器 Url" },
		{ "metric_metadata",                                   "REST Fetchlet 资源元数据" },
		{ "cm_cred_type",                                      "Cloudera 管理器身份证明类型" },
		{ "cmTargetName",                                      "Cloudera 管理器目标名称" },
		{ "oracle_hadoop_solr_server_response_status",         "{0}无法通过网络访问或已经关闭或不存在。"},
		{ "oracle_hadoop_solr_server_response_status_clear",   "{0} 已启动。"}     ,
		{ "service_role",                                     "角色"},
		{ "cloudera_event_id",                                "事件 ID"},
		{ "cloudera_event_content",                           "事件内容"},
		{ "event_severity",                                   "严重性"},
		{ "event_url",                                        "URL"},
		{ "cmClusterName",                                    "Hadoop 集群名称"},
		{ "cloudera_events",                                  "Cloudera 管理器事件"},
		{ "hadoop_service",                                   "服务"},
		{ "cmServiceName",                                    "服务名"},
		{ "cloudera_event_msg",                               "Cloudera 消息: {0}。有关详细信息, 请访问: {1}"},
		{ "alerts_rate",                                      "预警"},
		{ "cpu_system_rate",                                   "总系统 CPU" },
		{ "cpu_user_rate",                                    "总 CPU 用户时间" },
		{ "events_critical_rate",                             "严重事件" },
		{ "events_important_rate",                            "重要事件" },
		{ "events_informational_rate",                        "信息性事件" },
		{ "threshold_metric_msg",                             "{0} (每秒) 为{1}" },
		{ "mem_virtual",                                      "已用虚拟内存" },
		{ "read_bytes_rate",                                  "读取的磁盘设备字节数" },
		{ "write_bytes_rate",                                 "写入的磁盘设备字节数" },
		{ "mem_rss",                                          "已用驻留内存" },
		{ "threshold_metric_msg2",                            "{0}为{1}"},
		{ "solr_server_mem_rsc_util_metrics",    			  "Solr 服务器内存资源利用率度量"},
		{ "solr_server_rate_metrics",    	 				  "Solr 服务器速率度量"},
		{ "jvm_gc_time_ms_rate",                              "垃圾收集所花费的总时间 (毫秒)"},
		{ "jvm_heap_used_mb",                                 "已用堆内存总量 (MB)"},
		{ "jvm_max_memory_mb",                                "允许的最大内存量 (MB)"},
		{ "unexpected_exits",                                 "意外进程退出"},
		{ "web_metrics_collection_duration",                  "Web 服务器响应性"}
	};
}
