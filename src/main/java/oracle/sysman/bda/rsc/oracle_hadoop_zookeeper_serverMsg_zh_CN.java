package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese bundle, selected by language and country through "_zh_CN". A missing key
 * falls back to "_zh" and then to the base bundle.
 */
public class oracle_hadoop_zookeeper_serverMsg_zh_CN extends ListResourceBundle
{
  /**
   * Punctuation and spacing follow the translation text. The only parts that must be preserved are
   * the keys and the {0} and {1} placeholders.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Hadoop ZooKeeper 服务器" },
                                       { "metric_url", "REST Fetchlet 基础 URL" },
                                       { "hadoop_zookeeper_server_status", "状态" },
                                       { "hadoop_zookeeper_server_response", "响应" },
                                       { "cm_url", "Cloudera 管理器 Url" },
                                       { "metric_metadata", "REST Fetchlet 资源元数据" },
                                       { "hadoop_zookeeper_server_rolestate", "角色状态" },
                                       { "cm_cred_type", "Cloudera 管理器身份证明类型" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0}无法通过网络访问或已经关闭或不存在。" },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0} 已启动。" },
                                       { "service_role", "角色" },
                                       { "cloudera_event_id", "事件 ID" },
                                       { "cloudera_event_content", "事件内容" },
                                       { "event_severity", "严重性" },
                                       { "event_url", "URL" },
                                       { "cmClusterName", "Hadoop 集群名称" },
                                       { "cloudera_events", "Cloudera 管理器事件" },
                                       { "hadoop_service", "服务" },
                                       { "cmServiceName", "服务名" },
                                       { "cmTargetName", "Cloudera 管理器目标名称" },
                                       { "cloudera_event_msg", "Cloudera 消息: {0}。有关详细信息, 请访问: {1}" }
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // Gives back the shared static array that ListResourceBundle turns into its lookup table.
    return contents;
  }
}
