/*
 * Supplies the Traditional Chinese Hive Server strings. ResourceBundle picks this class for zh_TW,
 * which is what Locale.TRADITIONAL_CHINESE denotes. Its keys mirror those of the other language
 * tables, so a caller can switch locale without changing any key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_serverMsg_zh_TW extends ListResourceBundle{
  /**
   * Message values take arguments by position. For example,
   * oracle_hadoop_hive_server_response_status formatted with "Hive" reads "Hive 無法透過網路連線、已停用或不存在."
   */
  static final Object[][] contents = {
    // LOCALIZE THE SECOND STRING OF EACH ARRAY (e.g., "OK").
    {"oracle_hadoop_hive_server","Hive 伺服器"},
    {"metric_url","REST Fetchlet 基礎 URL"},
    {"oracle_hadoop_hive_server_response","回應"},
    {"oracle_hadoop_hive_server_state","服務狀態"},
    {"oracle_hadoop_hive_server_status","狀態"},
    {"cm_url","Cloudera 管理程式 URL"},
    {"metric_metadata","REST Fetchlet 資源描述資料"},
    {"cm_cred_type","Cloudera 管理程式證明資料類型"},
    {"cmTargetName","Cloudera 管理程式目標名稱"},
    {"oracle_hadoop_hive_server_response_status", "{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_hadoop_hive_server_response_status_clear", "{0} 已經啟動."},
    {"service_role","角色"},
    {"cloudera_event_id","事件 ID"},
    {"cloudera_event_content","事件內容"},
    {"event_severity","嚴重度"},
    {"event_url","URL"},
    {"cmClusterName","Hadoop 叢集名稱"},
    {"cloudera_events","Cloudera 管理程式事件"},
    {"hadoop_service","服務"},
    {"cmServiceName","服務名稱"},
    {"cloudera_event_msg","Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},
    {"alerts_rate", "警示"},
    {"cpu_system_rate", "系統 CPU 總數"},
    {"cpu_user_rate", "CPU 使用者總時間"},
    {"events_critical_rate", "嚴重事件"},
    {"events_important_rate", "重要事件"},
    {"events_informational_rate", "資訊事件"},
    {"threshold_metric_msg", "{0} (每秒) 為 {1}"},
  };
  /**
   * The table is static and final, so every instance of this bundle shares one array.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  }
}
