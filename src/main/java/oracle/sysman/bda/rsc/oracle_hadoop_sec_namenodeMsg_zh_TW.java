/*
 * Supplies Traditional Chinese text for these keys, chosen by ResourceBundle.getBundle for the
 * zh_TW locale through the class name suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sec_namenodeMsg_zh_TW extends ListResourceBundle
{
  /**
   * Formatting oracle_hadoop_sec_namenode_response_status with the argument "X" yields "X
   * 無法透過網路連線、已停用或不存在.", while the _clear key gives "X 已經啟動." for the same argument.
   */
  static final Object[][] contents = {
    {"hadoop_sec_namenode_rolestate", "角色狀態"},
    {"metric_url", "REST Fetchlet 基礎 URL"},
    {"cm_url", "Cloudera 管理程式 URL"},
    {"metric_metadata", "REST Fetchlet 資源描述資料"},
    {"cm_cred_type", "Cloudera 管理程式證明資料類型"},
    {"hadoop_sec_namenode_status", "狀態"},
    {"hadoop_sec_namenode_response", "回應"},
    {"oracle_hadoop_sec_namenode", "Hadoop 次要 NameNode"},
    {"secnamenodeid", "次要名稱節點 ID"},
    {"oracle_hadoop_sec_namenode_response_status", "{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_hadoop_sec_namenode_response_status_clear", "{0} 已經啟動."},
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
   * ListResourceBundle calls this to read the key and value pairs it looks values up from.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
