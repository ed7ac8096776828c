/*
 * Traditional Chinese counterpart of the HDFS balancer bundle, chosen by ResourceBundle.getBundle
 * for zh_TW. A key that is missing here falls back through zh to the base bundle, if those exist.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hdfsbalancerMsg_zh_TW extends ListResourceBundle {
  /**
   * Each text lines up with the same key in the other bundles. {0} is filled with the target named
   * in the status messages, for example "X 已經啟動." for argument X.
   */
  static final Object[][] contents =
    {
       {"metric_url", "REST Fetchlet 基礎 URL"},
        {"hadoop_hdfsbalancer_response", "回應"},
        {"oracle_hadoop_hdfsbalancer", "Hadoop HDFS 平衡器"},
        {"hadoop_hdfsbalancer_rolestate", "角色狀態"},
        {"cm_url", "Cloudera 管理程式 URL"},
        {"metric_metadata", "REST Fetchlet 資源描述資料"},
        {"hadoop_hdfsbalancer_status", "狀態"},
        {"cm_cred_type", "Cloudera 管理程式證明資料類型"},
        {"oracle_hadoop_hdfsbalancer_response_status", "{0} 無法透過網路連線、已停用或不存在."},
        {"oracle_hadoop_hdfsbalancer_response_status_clear", "{0} 已經啟動."},
        {"service_role", "角色"},
        {"cloudera_event_id", "事件 ID"},
        {"cloudera_event_content", "事件內容"},
        {"event_severity", "嚴重度"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoop 叢集名稱"},
        {"cloudera_events", "Cloudera 管理程式事件"},
        {"hadoop_service", "服務"},
        {"cmServiceName", "服務名稱"},
        {"cmTargetName", "Cloudera 管理程式目標名稱"},
        {"cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},
    };
  
  /**
   * Gives ListResourceBundle the table itself rather than a copy. It is read once, when the first
   * lookup happens.
   */
  public Object[][] getContents() {
    return contents;
  }
}
