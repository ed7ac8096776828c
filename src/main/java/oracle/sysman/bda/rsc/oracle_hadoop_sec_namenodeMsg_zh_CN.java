/*
 * Supplies Simplified Chinese text for these keys, chosen by ResourceBundle.getBundle for the
 * zh_CN locale through the class name suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sec_namenodeMsg_zh_CN extends ListResourceBundle
{
  /**
   * Placeholder numbers fix the argument order a caller must use: the two response status patterns
   * take one argument {0}, and cloudera_event_msg takes {0} then {1}.
   */
  static final Object[][] contents = {

    {"hadoop_sec_namenode_rolestate", "角色状态"},
    {"metric_url", "REST Fetchlet 基础 URL"},
    {"cm_url", "Cloudera 管理器 Url"},
    {"metric_metadata", "REST Fetchlet 资源元数据"},
    {"cm_cred_type", "Cloudera 管理器身份证明类型"},
    {"hadoop_sec_namenode_status", "状态"},
    {"hadoop_sec_namenode_response", "响应"},
    {"oracle_hadoop_sec_namenode", "Hadoop 次级 NameNode"},
    {"secnamenodeid", "次级名称节点 ID"},
    {"oracle_hadoop_sec_namenode_response_status", "{0}无法通过网络访问或已经关闭或不存在。"},
    {"oracle_hadoop_sec_namenode_response_status_clear", "{0} 已启动。"},
    {"service_role", "角色"},
    {"cloudera_event_id", "事件 ID"},
    {"cloudera_event_content", "事件内容"},
    {"event_severity", "严重性"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop 集群名称"},
    {"cloudera_events", "Cloudera 管理器事件"},
    {"hadoop_service", "服务"},
    {"cmServiceName", "服务名"},
    {"cmTargetName", "Cloudera 管理器目标名称"},
    {"cloudera_event_msg", "Cloudera 消息: {0}。有关详细信息, 请访问: {1}"},
  };


  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
