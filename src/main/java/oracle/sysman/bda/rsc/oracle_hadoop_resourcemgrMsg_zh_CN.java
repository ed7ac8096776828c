/*
 * Supplies the Simplified Chinese display strings for a ResourceManager monitoring target,
 * covering property labels, status and event messages, and names for rate and JVM metrics.
 * ResourceBundle.getBundle picks this class when the requested locale is zh_CN. The first lookup
 * makes ListResourceBundle read getContents and build a key map. Later getString calls are
 * answered from that map, and a key missing here is looked up in the parent bundles of the locale
 * chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_resourcemgrMsg_zh_CN extends ListResourceBundle {
	/**
	 * Each row is a key followed by its text. Keys are matched exactly, so a key spelled
	 * differently from the one callers pass is not found and lookup falls through to a parent
	 * bundle. Values with {0} and {1} are MessageFormat patterns: threshold_metric_msg formatted
	 * with "cpu_user_rate" and 85 yields "cpu_user_rate为85".
	 */
	static final Object[][] contents = { 
			{"oracle_hadoop_resourcemgr", "Hadoop ResourceManager"},
			{"resourcemgrid", "资源管理器 ID"},
			{"metric_url", "REST Fetchlet 基础 URL"},
			{"hadoop_resourcemgr_response", "响应"},
			{"hadoop_resourcemgr_status", "状态"},
			{"cm_url", "Cloudera 管理器 Url"},
			{"metric_metadata", "REST Fetchlet 资源元数据"},
			{"cm_cred_type", "Cloudera 管理器身份证明类型"},
			{"hadoop_resourcemgr_rolestate", "角色状态"},
			{"oracle_hadoop_resourcemgr_response_status", "{0}无法通过网络访问或已经关闭或不存在。"},
			{"oracle_hadoop_resourcemgr_response_status_clear", "{0} 已启动。"},
			{"service_role", "角色"},
			{"cloudera_event_id", "事件 ID"},
			{"cloudera_event_content", "事件内容"},
			{"event_severity", "严重性"},
			{"event_url", "URL"},
			{"cmClusterName", "Hadoop 集群名称"},
			{"cloudera_events", "Cloudera 管理器事件"},
			{"hadoop_service", "服务"},
			{"cmServiceName", "服务名"},
			{"cloudera_event_msg", "Cloudera 消息: {0}。有关详细信息, 请访问: {1}"},
			{"alerts_rate", "预警"},
			{"cpu_system_rate", "总系统 CPU"},
			{"cpu_user_rate", "总 CPU 用户时间"},
			{"events_critical_rate", "严重事件"},
			{"events_important_rate", "重要事件"},
			{"finish_application_master_avg_time", "完成 Application Master 平均时间"},
			{"finish_application_master_rate", "完成 Application Master 操作"},
			{"get_new_application_avg_time", "获取新应用程序平均时间"},
			{"get_new_application_rate", "获取新应用程序操作"},
			{"jvm_blocked_threads", "阻止的线程数"},
			{"jvm_gc_time_ms_rate", "垃圾收集所花费的总时间 (毫秒)"},
			{"jvm_new_threads", "新线程数"},
			{"jvm_runnable_threads", "可运行线程数"},
			{"jvm_terminated_threads", "终止的线程数"},
			{"jvm_timed_waiting_threads", "定时等待线程数"},
			{"jvm_waiting_threads", "正在等待线程"},
			{"mem_rss", "已用驻留内存"},
			{"mem_virtual", "已用虚拟内存"},
			{"register_application_master_avg_time", "注册 Application Master 平均时间"},
			{"register_application_master_rate", "注册 Application Master 操作"},
			{"register_node_manager_avg_time", "NodeManager 注册平均时间"},
			{"register_node_manager_rate", "NodeManager 注册操作"},
			{"submit_application_avg_time", "提交应用程序平均时间"},
			{"submit_application_rate", "提交应用程序操作"},
			{"unexpected_exits", "意外进程退出"},
			{"rm_rate_metrics", "资源管理器速率度量"},
			{"rm_rsc_utl_metrics", "资源管理器资源利用率度量"},
			{"cmTargetName", "Cloudera 管理器目标名称"},
			{"threshold_metric_msg", "{0}为{1}"},			
	};

	/**
	 * Hands the shared static table to ListResourceBundle, which builds its key map from it.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
