package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese bundle, selected through "_zh_TW". Lookups that fail here fall back first to
 * "_zh" and then to the base bundle.
 */
public class oracle_hadoop_zookeeper_serverMsg_zh_TW extends ListResourceBundle
{
  /**
   * Every key must equal its counterpart in the other locales. The status texts take the target
   * name as {0}, and the event message takes the text and the link as {0} and {1}.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Hadoop ZooKeeper 伺服器" },
                                       { "metric_url", "REST Fetchlet 基礎 URL" },
                                       { "hadoop_zookeeper_server_status", "狀態" },
                                       { "hadoop_zookeeper_server_response", "回應" },
                                       { "cm_url", "Cloudera 管理程式 URL" },
                                       { "metric_metadata", "REST Fetchlet 資源描述資料" },
                                       { "hadoop_zookeeper_server_rolestate", "角色狀態" },
                                       { "cm_cred_type", "Cloudera 管理程式證明資料類型" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0} 無法透過網路連線、已停用或不存在." },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0} 已經啟動." },
                                       { "service_role", "角色" },
                                       { "cloudera_event_id", "事件 ID" },
                                       { "cloudera_event_content", "事件內容" },
                                       { "event_severity", "嚴重度" },
                                       { "event_url", "URL" },
                                       { "cmClusterName", "Hadoop 叢集名稱" },
                                       { "cloudera_events", "Cloudera 管理程式事件" },
                                       { "hadoop_service", "服務" },
                                       { "cmServiceName", "服務名稱" },
                                       { "cmTargetName", "Cloudera 管理程式目標名稱" },
                                       { "cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}" }
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // This returns the static array directly, and the bundle caches its contents after the first
    // read.
    return contents;
  }
}
