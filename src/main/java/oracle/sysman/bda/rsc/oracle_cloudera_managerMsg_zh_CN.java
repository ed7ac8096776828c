/*
 * Simplified Chinese labels and status messages for the Cloudera Manager target, chosen for the
 * zh_CN locale by the class-name suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_cloudera_managerMsg_zh_CN extends ListResourceBundle {
    /**
     * Keys stay in English and only the values are translated, so code looks up the same key in
     * every locale.
     */
    static final Object[][] contents =
        { { "oracle_cloudera_manager", "Cloudera 管理器" },{"hadoop_cm_response", "响应"},{ "hadoop_cm_state", "服务状态"},{"hadoop_cm_status", "状态"},{"cm_component_status", "Cloudera 管理器组件状态"},{"event_server_status", "事件服务器状态"},{"host_monitor_status", "主机监视状态" },{"activity_monitor_status", "活动监视状态"},{"reports_manager_status", "报告管理器状态"},{"alert_publisher_status", "预警发布程序状态"},{"service_monitor_status", "服务监视状态"},{"cm_cred_type", "Cloudera 管理器身份证明类型"},{"cmUrl", "REST Fetchlet 基础 URL"},{"oracle_hadoop_cm_response_status_clear", "{0} 已启动。"},{"oracle_hadoop_cm_response_status", "{0}无法通过网络访问或已经关闭或不存在。"}, { "cmClusterName", "Hadoop 集群名称"}};

        public Object[][] getContents()
          {
             return (contents);
          }
}
