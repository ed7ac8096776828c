/*
 * Simplified Chinese texts for the JobTracker target, matched by ResourceBundle.getBundle through
 * the zh_CN suffix for that language and country. Missing keys resolve through the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_zh_CN extends ListResourceBundle
{
  /**
   * Returns the static table ListResourceBundle loads into its lookup map.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * The {0} and {1} slots are MessageFormat arguments, so the clear text formatted with jt1 gives
   * jt1 已启动。
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","响应"},		
    {"oracle_hadoop_jobtracker","Hadoop JobTracker"},	
    {"metric_url","REST Fetchlet 基础 URL"},
    {"metric_metadata","REST Fetchlet 资源元数据"},
    {"cm_url","Cloudera 管理器 Url"},
    {"hadoop_jobtracker_rolestate","角色状态"},
    {"cm_cred_type","Cloudera 管理器身份证明类型"},
    {"hadoop_jobtracker_status","状态"},
    {"oracle_hadoop_jobtracker_response_status","{0}无法通过网络访问或已经关闭或不存在。"},
    {"oracle_hadoop_jobtracker_response_status_clear","{0} 已启动。"},
    {"service_role","角色"},
    {"cloudera_event_id","事件 ID"},
    {"cloudera_event_content","事件内容"},
    {"event_severity","严重性"},
    {"event_url","URL"},
    {"cmClusterName","Hadoop 集群名称"},
    {"cloudera_events","Cloudera 管理器事件"},
    {"hadoop_service","服务"},
    {"cmServiceName","服务名"},
    {"occupied_map_slots","已占用映射插槽"},
    {"occupied_reduce_slots","已占用减少插槽"},
    {"cmTargetName","Cloudera 管理器目标名称"},
    {"job_tracker_alert_rate","作业跟踪器预警率"},    
    {"cloudera_jobtracker_metrics","JobTracker 度量"},
    {"cloudera_event_msg","Cloudera 消息: {0}。有关详细信息, 请访问: {1}"}
};

}
