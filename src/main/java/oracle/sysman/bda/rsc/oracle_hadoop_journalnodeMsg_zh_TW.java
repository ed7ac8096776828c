/*
 * Supplies the Traditional Chinese display texts for a Hadoop journal node target, using the keys
 * shared with the other locale bundles. The table is read by ListResourceBundle for the zh_TW
 * locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_zh_TW extends ListResourceBundle
{
  /**
   * The rows are {key, text} pairs. With the arguments "磁碟已滿" and a link, cloudera_event_msg
   * yields "Cloudera 訊息: 磁碟已滿. 如需詳細資訊, 請瀏覽: " followed by the link.
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","狀態" }, // NOI18N

  { "metric_url", "REST Fetchlet 基礎 URL" }, // NOI18N
      { "oracle_hadoop_journalnode", "Hadoop 日誌節點" }, // NOI18N
      { "hadoop_journalnode_rolestate", "角色狀態" }, // NOI18N
      { "hadoop_journalnode_response","回應" }, // NOI18N
      { "cm_url", "Cloudera 管理程式 URL" }, // NOI18N
      { "metric_metadata", "REST Fetchlet 資源描述資料" }, // NOI18N
      { "cm_cred_type", "Cloudera 管理程式證明資料類型" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0} 無法透過網路連線、已停用或不存在." }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0} 已經啟動." }, // NOI18N
      { "service_role", "角色" }, // NOI18N
      { "cloudera_event_id", "事件 ID" }, // NOI18N
      { "cloudera_event_content", "事件內容" }, // NOI18N
      { "event_severity", "嚴重度" }, // NOI18N
      { "event_url", "URL" }, // NOI18N
      { "cmClusterName", "Hadoop 叢集名稱"  }, // NOI18N
      { "cloudera_events", "Cloudera 管理程式事件" }, // NOI18N
      { "hadoop_service", "服務" }, // NOI18N
      { "cmServiceName", "服務名稱" }, // NOI18N
      { "cmTargetName", "Cloudera 管理程式目標名稱" }, // NOI18N
      { "cloudera_event_msg", "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}" }
  };


  /**
   * Returns the static array itself, and ListResourceBundle maps it on the first lookup.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
