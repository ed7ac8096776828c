/*
 * Supplies the Simplified Chinese labels and message patterns for an HBase region server target.
 * ResourceBundle.getBundle picks this class for zh_CN from the suffix on its name. Keys not found
 * here are looked up in the zh bundle and then the base bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_regionserverMsg_zh_CN extends ListResourceBundle
{
    /**
     * Returns the static table as it is, and ListResourceBundle turns its pairs into a key lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    /**
     * Keys are matched exactly, so each key must be spelled the same in every locale class. In the
     * values, {0} and {1} mark arguments that the formatting code supplies.
     */
    static final Object[][] contents =
    {
        { "oracle_hadoop_hbase_regionserver", "HBase Region Server" },
	{ "metric_url", "REST Fetchlet 基础 URL" },
	{ "hadoop_hbase_regionserver_response", "Response" },
	{ "hadoop_hbase_regionserver_state", "Role State" },
	{ "hadoop_hbase_regionserver_status", "Status" },
	{ "cm_url", "Cloudera 管理器 Url" },
	{ "metric_metadata", "REST Fetchlet 资源元数据" },
	{ "cm_cred_type", "Cloudera 管理器身份证明类型" },
	{ "cmTargetName", "Cloudera 管理器目标名称" },
	{ "oracle_hadoop_hbase_regionserver_response_status", "{0}无法通过网络访问或已经关闭或不存在。" },
	{ "oracle_hadoop_hbase_regionserver_response_status_clear", "{0} 已启动。" },
	{ "service_role", "角色" },
	{ "cloudera_event_id", "事件 ID" },
	{ "cloudera_event_content", "事件内容" },
	{ "event_severity", "严重性" },
	{ "event_url", "URL" },
	{ "cmClusterName", "Hadoop 集群名称" },
	{ "cloudera_events", "Cloudera 管理器事件" },
	{ "hadoop_service", "服务" },
	{ "cmServiceName", "服务名" },
	{ "cloudera_event_msg", "Cloudera 消息: {0}。有关详细信息, 请访问: {1}" },

        { "alerts_rate", "预警"},
	{ "cpu_system_rate", "总系统 CPU"},
	{ "cpu_user_rate", "总 CPU 用户时间"},
	{ "events_critical_rate", "严重事件"},
	{ "events_important_rate", "重要事件"},
	{ "events_informational_rate", "信息性事件"},
    
        {"threshold_metric_msg", "{0} (每秒) 为{1}"},
    };
}
