/*
 * Traditional Chinese texts for the JobTracker target, matched by ResourceBundle.getBundle through
 * the zh_TW suffix for that language and country. Keys not found here resolve through the parent
 * bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_zh_TW extends ListResourceBundle
{
  /**
   * Returns the static table ListResourceBundle reads into its lookup map.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * Formatting the status-clear text with jt1 through MessageFormat yields jt1 已經啟動.
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","回應"},		
    {"oracle_hadoop_jobtracker","Hadoop JobTracker"},	
    {"metric_url","REST Fetchlet 基礎 URL"},
    {"metric_metadata","REST Fetchlet 資源描述資料"},
    {"cm_url","Cloudera 管理程式 URL"},
    {"hadoop_jobtracker_rolestate","角色狀態"},
    {"cm_cred_type","Cloudera 管理程式證明資料類型"},
    {"hadoop_jobtracker_status","狀態"},
    {"oracle_hadoop_jobtracker_response_status","{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_hadoop_jobtracker_response_status_clear","{0} 已經啟動."},
    {"service_role","角色"},
    {"cloudera_event_id","事件 ID"},
    {"cloudera_event_content","事件內容"},
    {"event_severity","嚴重度"},
    {"event_url","URL"},
    {"cmClusterName","Hadoop 叢集名稱"},
    {"cloudera_events","Cloudera 管理程式事件"},
    {"hadoop_service","服務"},
    {"cmServiceName","服務名稱"},
    {"occupied_map_slots","佔用的對應插槽"},
    {"occupied_reduce_slots","佔用的減少插槽"},
    {"cmTargetName","Cloudera 管理程式目標名稱"},
    {"job_tracker_alert_rate","工作追蹤程式警示率"},    
    {"cloudera_jobtracker_metrics","JobTracker 度量"},
    {"cloudera_event_msg","Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"}
};

}
