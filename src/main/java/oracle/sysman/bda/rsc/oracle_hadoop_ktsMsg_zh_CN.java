/*
 * Supplies Simplified Chinese text for a message bundle: labels for a monitored service, its
 * status and configuration fields, plus alert, event and rate messages. ResourceBundle.getBundle
 * picks this class for the zh_CN locale. Its lookup is built from the table that getContents
 * returns, and keys missing here come from the locale fallback chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
* 
 * This is the localized version of the metric event resource bundle
 */

public class oracle_hadoop_ktsMsg_zh_CN extends ListResourceBundle
{

/**
 * Returns the localized key/value pairs of this bundle.
 */

   @Override
   public Object[][] getContents()
   {
      // Returns the static table as is. ListResourceBundle reads it to build its lookup and throws
      // NullPointerException if any key or value in it is null.
      return contents;
   }

   /**
    * The keys repeat those of the other locales unchanged, and only the second element of each row
    * is translated. Strings containing {0} or {1} are argument templates; for example,
    * cloudera_event_msg fills {0} and {1} from two arguments. The markers must keep their numbers,
    * or arguments would land in the wrong place.
    */
   static final Object[][] contents =
   {
   
   /* Texts for screen labels */
   {
      "oracle_hadoop_kts",
      "KTS"
   },
   {
      "metric_url",
      "REST Fetchlet 基础 URL" 
   },
   {
      "oracle_hadoop_kts_response",
      "响应"
   },
   {
      "oracle_hadoop_kts_state",
      "服务状态"
   },
   {
      "oracle_hadoop_kts_status",
      "状态"
   },
   {
      "cm_url",
      "Cloudera 管理器 Url"
   },
   {
      "metric_metadata",
      "REST Fetchlet 资源元数据"
   },
   {
      "cm_cred_type",
      "Cloudera 管理器身份证明类型"
   },
   {
      "cmTargetName",
      "Cloudera 管理器目标名称"
   },
   /* Texts for metric alert messages */
   {
      "oracle_hadoop_kts_response_status",
      "{0}无法通过网络访问或已经关闭或不存在。"
   },
   {
      "oracle_hadoop_kts_response_status_clear",
      "{0} 已启动。"
   },
      
   {
    "service_role",
      "角色"
   },
   {
    "cloudera_event_id",
      "事件 ID"
   },
   {
    "cloudera_event_content",
      "事件内容"
   },
   {
    "event_severity",
      "严重性"
   },
   {
    "event_url",
      "URL"
   },
   {
    "cmClusterName",
      "Hadoop 集群名称"
   },
   {
    "cloudera_events",
      "Cloudera 管理器事件"
   },
   {
    "hadoop_service",
      "服务"
   },
   {
    "cmServiceName",
      "服务名"
   },
   {
    "cloudera_event_msg",
      "Cloudera 消息: {0}。有关详细信息, 请访问: {1}"
   },      
   {
    "alerts_rate",
      "预警"
   },
   {
    "cpu_system_rate",
      "总系统 CPU"
   },
   {
    "cpu_user_rate",
      "总 CPU 用户时间"
   },
   {
    "events_critical_rate",
      "严重事件"
   },
   {
    "events_important_rate",
      "重要事件"
   },
   {
    "events_informational_rate",
      "信息性事件"
   },
   {
    "threshold_metric_msg",
      "{0} (每秒) 为{1}"
   },
   
};

}
