/*
 * Simplified Chinese counterpart of the HDFS balancer bundle, chosen by ResourceBundle.getBundle
 * for zh_CN. Its keys must match the other locale bundles exactly, or lookups fall through to a
 * parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hdfsbalancerMsg_zh_CN extends ListResourceBundle {
  /**
   * Rows are key and text pairs. The event message puts the first argument at {0} and the second
   * at {1}, so both arguments must be supplied in that order.
   */
  static final Object[][] contents =
    {
       {"metric_url", "REST Fetchlet 基础 URL"},
        {"hadoop_hdfsbalancer_response", "响应"},
        {"oracle_hadoop_hdfsbalancer", "Hadoop HDFS 平衡器"},
        {"hadoop_hdfsbalancer_rolestate", "角色状态"},
        {"cm_url", "Cloudera 管理器 Url"},
        {"metric_metadata", "REST Fetchlet 资源元数据"},
        {"hadoop_hdfsbalancer_status", "状态"},
        {"cm_cred_type", "Cloudera 管理器身份证明类型"},
        {"oracle_hadoop_hdfsbalancer_response_status", "{0}无法通过网络访问或已经关闭或不存在。"},
        {"oracle_hadoop_hdfsbalancer_response_status_clear", "{0} 已启动。"},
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
   * The same static array is handed back on each call. ListResourceBundle copies it into a map on
   * first use.
   */
  public Object[][] getContents() {
    return contents;
  }
}
