/*
 * Supplies the Simplified Chinese text for 28 message keys used as labels and message patterns for
 * the KTS check, Cloudera Manager settings, events and rate metrics. getBundle chooses it for the
 * locale zh_CN, which is Locale.SIMPLIFIED_CHINESE.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The country separates this class from the zh_TW table. A bare zh locale matches neither of them.
 */
public class oracle_hadoop_kts_db_activeMsg_zh_CN extends ListResourceBundle {
    /**
     * The {0} and {1} slots are filled by index. threshold_metric_msg with "预警" and 6 yields "预警
     * (每秒) 为6".
     */
    static final Object[][] contents = {
            { "oracle_hadoop_kts_db_active", "KTS 数据库主动" },
            { "metric_url", "REST Fetchlet 基础 URL" },
            { "oracle_hadoop_kts_db_active_response", "响应" },
            { "oracle_hadoop_kts_db_active_state", "服务状态" },
            { "oracle_hadoop_kts_db_active_status", "状态" },
            {"cm_url", "Cloudera 管理器 Url"},
            {"metric_metadata", "REST Fetchlet 资源元数据"},
            {"cm_cred_type", "Cloudera 管理器身份证明类型"},
            {"cmTargetName", "Cloudera 管理器目标名称"},
            { "oracle_hadoop_kts_db_active_response_status", "{0}无法通过网络访问或已经关闭或不存在。" },
            { "oracle_hadoop_kts_db_active_response_status_clear", "{0} 已启动。" },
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
            { "alerts_rate", "预警" },
            { "cpu_system_rate", "总系统 CPU" },
            { "cpu_user_rate", "总 CPU 用户时间" },
            { "events_critical_rate", "严重事件" },
            { "events_important_rate", "重要事件" },
            { "events_informational_rate", "信息性事件" },
            { "threshold_metric_msg", "{0} (每秒) 为{1}" }
    };

    /**
     * Called once by ListResourceBundle, which then caches the entries.
     */
    @Override
    public Object[][] getContents() {
        // Missing keys continue to the parent bundle.
        return contents;
    }
}
