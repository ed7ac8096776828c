/*
 * Supplies Traditional Chinese strings for the failover controller target, selected for the zh_TW
 * locale by getBundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_failoverctlMsg_zh_TW extends ListResourceBundle {

  /**
   * A lookup under zh_TW checks this class, then a zh bundle if one exists, then the base bundle;
   * each value here is returned as is by getString, while values with {0} or {1} need
   * MessageFormat to fill them.
   */
  static final Object[][] contents = {
        {"hadoop_failoverctl_response","回應"},
        {"hadoop_failoverctl_status","狀態"},
        {"metric_url","REST Fetchlet 基礎 URL"},
        {"hadoop_failoverctl_rolestate","角色狀態"},
        {"cm_url","Cloudera 管理程式 URL"},
        {"metric_metadata","REST Fetchlet 資源描述資料"},
        {"cm_cred_type","Cloudera 管理程式證明資料類型"},
        {"oracle_hadoop_failoverctl","Hadoop 容錯移轉控制器"},
        {"oracle_hadoop_failoverctl_response_status","{0} 無法透過網路連線、已停用或不存在."},
        {"oracle_hadoop_failoverctl_response_status_clear","{0} 已經啟動."},
        {"service_role","角色"},
        {"cloudera_event_id","事件 ID"},
        {"cloudera_event_content","事件內容"},
        {"event_severity","嚴重度"},
        {"event_url","URL"},
        {"cmClusterName","Hadoop 叢集名稱"},
        {"cloudera_events","Cloudera 管理程式事件"},
        {"hadoop_service","服務"},
        {"cmServiceName","服務名稱"},
        {"cmTargetName","Cloudera 管理程式目標名稱"},
        {"cloudera_event_msg","Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
