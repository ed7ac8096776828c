/*
 * Maps the shared Hadoop YARN keys to Traditional Chinese text, chosen by getBundle when the
 * locale is zh_TW. getContents feeds the pairs to ListResourceBundle, which builds its key lookup
 * on first use and then serves getString calls from it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Only the exact _zh_TW class name links this table to Chinese as used in Taiwan. A zh_CN request
 * never reaches it, and the reverse holds too.
 */
public class oracle_hadoop_yarnMsg_zh_TW extends ListResourceBundle
{
  /**
   * Needs to remain public with no parameters so the loader can create it by reflection.
   */
  public oracle_hadoop_yarnMsg_zh_TW()
  {
  }

  /**
   * contents is a 2d array where *
   * contents[i][0] is a key by which an element in the recources
   *                bundle is accessed *
   * contents[i][1] is the actual value of the element
   */
  static final Object[][] contents =
  { // other string resources
    {"hadoop_yarn_status", "狀態"},
    {"metric_url", "REST Fetchlet 基礎 URL"},
    {"hadoop_yarn_state", "服務狀態"},
    {"oracle_hadoop_yarn", "Hadoop Yarn"},
    {"cm_url", "Cloudera 管理程式 URL"}, 
    {"metric_metadata", "REST Fetchlet 資源描述資料"},
    {"hadoop_yarn_response","回應"},
    {"cm_cred_type", "Cloudera 管理程式證明資料類型"},
    {"oracle_hadoop_yarn_response_status", "{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_hadoop_yarn_response_status_clear", "{0} 已經啟動."},
    // message key
    {"cmTargetName", "Cloudera 管理程式目標名稱"},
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
    //metric keys
    {"yarn_container_executions", "容器執行度量"},
    {"applications_succeded","成功的應用程式"},
    {"containers_failed_rate_across_nodemanagers","容器失敗率"},
    {"alerts_rate_across_nodemanagers","警示率"},
    {"allocated_memory_gb_across_nodemanagers","NM 配置的記憶體總計 (GB)"},
    {"allocated_containers_across_nodemanagers","配置的容器"},
    {"alerts","警示總數"},
    {"containers_killed_rate_across_nodemanagers","容器刪除率"},
    {"cpu_user_rate_across_nodemanagers","所有節點管理程式的 CPU 使用者速率"},
    {"applications_failed","失敗的應用程式"},
    {"yarn_resource_utilization","資源使用率度量"},
    {"applications_accepted","接受的應用程式"},
    {"containers_completed_rate_across_nodemanagers","容器完成率"},
    {"applications_running","執行中應用程式"},
    {"available_memory_gb_across_nodemanagers","NM 可用記憶體總計 (GB)"},
    {"mem_rss_with_descendants_across_nodemanagers","含有子系的 NM 常駐記憶體總計 (位元組)"},
    {"cpu_user_with_descendants_rate_across_nodemanager","含有子系的 NM CPU 時間總計"},
    {"containers_running_across_nodemanagers","執行中容器"},
    {"containers_launched_rate_across_nodemanagers","容器啟動速率"},
    {"mem_virtual_with_descendants_across_nodemanagers","含有子系的 NM 虛擬記憶體總計 (位元組)"},
    {"yarn_application_counters","應用程式計數器"},
    {"yarn_alerts","警示度量"},
    {"containers_initing_across_nodemanagers","起始中容器"},
   };
  /**
   * Keys must be non-null and should be unique, because for a duplicate the later pair wins.
   * Formatting "{0} 已經啟動." with yarn1 gives "yarn1 已經啟動.".
   */
  public Object[][] getContents()
  {
    // Returns the single static array unchanged and uncopied, so every instance sees the same
    // pairs.
    return contents;
  }


}
