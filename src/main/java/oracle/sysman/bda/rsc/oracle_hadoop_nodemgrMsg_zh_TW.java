/*
 * Supplies Traditional Chinese display strings for the Hadoop NodeManager target, its metric
 * columns, incidents and Cloudera events. A lookup with Locale.TRADITIONAL_CHINESE, which is
 * zh_TW, selects this class by its suffix. Any key absent here is then sought in the parent
 * bundle. The inherited ListResourceBundle methods read everything from getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_nodemgrMsg_zh_TW extends ListResourceBundle {

    /**
     * Each row is {key, value}, and keys are case-sensitive; two rows with one key leave only the
     * later value. Placeholders such as {0} and {1} in the event and response messages are not
     * filled by the bundle.
     */
    static final Object[][] contents = {
    /* Target names / column identifiers */
    { "oracle_hadoop_nodemgr", "Hadoop NodeManager" },

    /* Metric Column names */
    { "hadoop_nodemgr_response", "回應" },
    { "metric_url", "REST Fetchlet 基礎 URL" },
    { "hadoop_nodemgr_rolestate", "角色狀態" },
    { "nodemgrid", "節點管理程式 ID" },
    { "hadoop_nodemgr_status", "狀態" },
    { "cm_url", "Cloudera 管理程式 URL" },
    { "metric_metadata", "REST Fetchlet 資源描述資料" },
    { "cm_cred_type", "Cloudera 管理程式證明資料類型" },

    /* Incident messages */
    { "oracle_hadoop_nodemgr_response_status",
            "{0} 無法透過網路連線、已停用或不存在." },
    { "oracle_hadoop_nodemgr_response_status_clear", "{0} 已經啟動." },

    { "service_role", "角色" }, { "cloudera_event_id", "事件 ID" },
            { "cloudera_event_content", "事件內容" },
            { "event_severity", "嚴重度" }, { "event_url", "URL" },
            { "cmClusterName", "Hadoop 叢集名稱" },
            { "cloudera_events", "Cloudera 管理程式事件" },
            { "hadoop_service", "服務" }, { "cmServiceName", "服務名稱" },
            { "mem_virtual_with_descendants", "含有子系的虛擬記憶體" }, // MemVirtualWithDescendants
            { "allocated_memory_gb", "配置的記憶體 (GB)" },
            { "cmTargetName", "Cloudera 管理程式目標名稱" },
            { "containers_running", "執行中的容器數目" },
            { "alerts", "節點管理程式的警示總數" },
            { "available_memory_gb", "可用的記憶體 (GB)" },
            { "containers_launched", "啟動的容器數目" },
            { "containers_failed", "失敗的容器數目" },
            { "mem_rss_with_descendants", "含有子系的常駐記憶體" }, // MemRSSWithDescendants
            { "containers_killed", "刪除的容器數目" }, { "nm_alert_metrics", "警示度量" },
            { "total_cpu_user_with_descendants", "含有子系的使用者 CPU 時間" }, // TotalCPUUserWithDescendants
            { "nm_container_exec_metrics", "容器執行度量" },
            { "nm_resource_util_metrics", "資源使用率度量" },
            { "containers_completed", "已完成的容器數目" },
            { "allocated_containers", "配置的容器數目" },
            { "containers_initing", "起始中的容器數目" },
            { "cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}" } };

    /**
     * This public no-argument constructor is required by getBundle's reflective creation.
     */
    public oracle_hadoop_nodemgrMsg_zh_TW() {
    }

    @Override
    public Object[][] getContents() {
        // No copy is made; callers get the static array.
        return contents;
    }

}
