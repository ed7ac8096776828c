/*
 * Traditional Chinese display strings for the same keys as the other locale bundles, chosen by
 * ResourceBundle.getBundle for locales with language zh and country TW. Lookups of keys it lacks
 * go on to the parent bundles and then throw MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoop_agentMsg_zh_TW extends ListResourceBundle
{
    /**
     * The host status templates take the target's name as {0}, so response_status_clear with
     * "node1" gives "node1 已經啟動.". The blank lines before the closing brace add no rows.
     */
    static final Object[][] contents = {
         //Target name
         { "oracle_hadoop_sqoop_agent","Sqoop 代理程式"},
         { "metric_url","REST Fetchlet 基礎 URL"},
         { "oracle_hadoop_sqoop_agent_response","回應"},
         { "oracle_hadoop_sqoop_agent_state","服務狀態"},
         {"oracle_hadoop_sqoop_agent_status","狀態"},

         //cm properties
         { "cm_url","Cloudera 管理程式 URL"},
         { "metric_metadata","REST Fetchlet 資源描述資料"},
         { "cm_cred_type","Cloudera 管理程式證明資料類型"},
         { "cmTargetName","Cloudera 管理程式目標名稱"},

         //host up/down messages
         {"oracle_hadoop_sqoop_agent_response_status","{0} 無法透過網路連線、已停用或不存在."},
         { "oracle_hadoop_sqoop_agent_response_status_clear", "{0} 已經啟動."},
         { "service_role","角色"},

         //cmevents
         { "cloudera_event_id","事件 ID"},
         { "cloudera_event_content","事件內容"},
         { "event_severity","嚴重度"},
         { "event_url","URL"},
         { "cmClusterName","Hadoop 叢集名稱"},
         { "cloudera_events","Cloudera 管理程式事件"},
         { "hadoop_service","服務"},
         { "cmServiceName","服務名稱"},
         { "cloudera_event_msg","Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"},

        //event count metrics
        { "alerts_rate","警示"},
        { "cpu_system_rate","系統 CPU 總數"},
        { "cpu_user_rate","CPU 使用者總時間"},
        { "events_critical_rate","嚴重事件"},
        { "events_important_rate","重要事件"},
        { "events_informational_rate","資訊事件"},

         //threshold msgs
        { "threshold_metric_msg","{0} (每秒) 為 {1}"}



    };
    /**
     * ListResourceBundle reads this array once into its lookup map and serves every later key
     * lookup from that map.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
