/*
 * Maps the NodeManager target's keys to Simplified Chinese labels and messages for ResourceBundle
 * lookup. Locale.SIMPLIFIED_CHINESE is zh_CN, so getBundle matches this class by suffix before
 * trying zh and the base name. getContents feeds the rows, which the superclass loads into a map
 * the first time a key is asked for.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_nodemgrMsg_zh_CN extends ListResourceBundle {

    /**
     * Keys here must be spelled exactly as in the sibling bundles. Values may carry {0} or {1}
     * placeholders that lookup returns untouched, e.g. the response-status pair gets the target
     * name as {0}. A null key or value raises an exception on first lookup.
     */
    static final Object[][] contents = {
    /* Target names / column identifiers */
    { "oracle_hadoop_nodemgr", "Hadoop NodeManager" },

    /* Metric Column names */
    { "hadoop_nodemgr_response", "响应" },
    { "metric_url", "REST Fetchlet 基础 URL" },
    { "hadoop_nodemgr_rolestate", "角色状态" },
    { "nodemgrid", "节点管理器 ID" },
    { "hadoop_nodemgr_status", "状态" },
    { "cm_url", "Cloudera 管理器 Url" },
    { "metric_metadata", "REST Fetchlet 资源元数据" },
    { "cm_cred_type", "Cloudera 管理器身份证明类型" },

    /* Incident messages */
    { "oracle_hadoop_nodemgr_response_status",
            "{0}无法通过网络访问或已经关闭或不存在。" },
    { "oracle_hadoop_nodemgr_response_status_clear", "{0} 已启动。" },

    { "service_role", "角色" }, { "cloudera_event_id", "事件 ID" },
            { "cloudera_event_content", "事件内容" },
            { "event_severity", "严重性" }, { "event_url", "URL" },
            { "cmClusterName", "Hadoop 集群名称" },
            { "cloudera_events", "Cloudera 管理器事件" },
            { "hadoop_service", "服务" },
            { "cmServiceName", "服务名" },
            { "mem_virtual_with_descendants", "具有子项的虚拟内存" }, // MemVirtualWithDescendants
            { "allocated_memory_gb", "分配的内存 (以 GB 为单位)" },
            { "cmTargetName", "Cloudera 管理器目标名称" },
            { "containers_running", "正在运行的容器数" },
            { "alerts", "节点管理器上的预警总数" },
            { "available_memory_gb", "可用内存 (以 GB 为单位)" },
            { "containers_launched", "启动的容器数" },
            { "containers_failed", "失败的容器数" },
            { "mem_rss_with_descendants", "具有子项的驻留内存" }, // MemRSSWithDescendants
            { "containers_killed", "终止的容器数" },
            { "nm_alert_metrics", "预警度量" },
            { "total_cpu_user_with_descendants", "具有子项的用户 CPU 时间" }, // TotalCPUUserWithDescendants
            { "nm_container_exec_metrics", "容器执行度量" },
            { "nm_resource_util_metrics", "资源利用率度量" },
            { "containers_completed", "完成的容器数" },
            { "allocated_containers", "分配的容器数" },
            { "containers_initing", "正在启动的容器数" },
            { "cloudera_event_msg",
                    "Cloudera 消息: {0}。有关详细信息, 请访问: {1}" } };

    /**
     * Public and parameterless so getBundle can instantiate it.
     */
    public oracle_hadoop_nodemgrMsg_zh_CN() {
    }

    @Override
    public Object[][] getContents() {
        // Gives back the shared static table.
        return contents;
    }

}
