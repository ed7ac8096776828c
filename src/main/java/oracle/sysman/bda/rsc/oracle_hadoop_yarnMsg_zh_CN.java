/*
 * Provides Simplified Chinese strings for the Hadoop YARN keys, picked by getBundle for the zh_CN
 * locale. Its pairs are read once through getContents into the bundle's lookup, after which
 * getString or getObject answers by key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Renaming the class breaks locale lookup, since the loader derives the class name from the base
 * name plus _zh_CN.
 */
public class oracle_hadoop_yarnMsg_zh_CN extends ListResourceBundle
{
  /**
   * Kept public and argument-free so the bundle loader can instantiate it reflectively.
   */
  public oracle_hadoop_yarnMsg_zh_CN()
  {
  }

  /**
   * contents is a 2d array where *
   * contents[i][0] is a key by which an element in the recources
   *                bundle is accessed *
   * contents[i][1] is the actual value of the element
   */
  static final Object[][] contents =
  { // other string resources
    {"hadoop_yarn_status", "状态"},
    {"metric_url", "REST Fetchlet 基础 URL"},
    {"hadoop_yarn_state", "服务状态"},
    {"oracle_hadoop_yarn", "Hadoop Yarn"},
    {"cm_url", "Cloudera 管理器 Url"},
    {"metric_metadata", "REST Fetchlet 资源元数据"},
    {"hadoop_yarn_response","响应"},
    {"cm_cred_type", "Cloudera 管理器身份证明类型"},
    {"oracle_hadoop_yarn_response_status", "{0}无法通过网络访问或已经关闭或不存在。"},
    {"oracle_hadoop_yarn_response_status_clear", "{0} 已启动。"},
    // message key
    {"cmTargetName", "Cloudera 管理器目标名称"},
    {"service_role", "角色"},
    {"cloudera_event_id", "事件 ID"},
    {"cloudera_event_content", "事件内容"},
    {"event_severity", "严重性"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop 集群名称"},
    {"cloudera_events", "Cloudera 管理器事件"},
    {"hadoop_service", "服务"},
    {"cmServiceName", "服务名"},
    {"cloudera_event_msg", "Cloudera 消息: {0}。有关详细信息, 请访问: {1}"},
    //metric keys
    {"yarn_container_executions", "容器执行度量"},
    {"applications_succeded","应用程序已成功"},
    {"containers_failed_rate_across_nodemanagers","容器失败率"},
    {"alerts_rate_across_nodemanagers","预警率"},
    {"allocated_memory_gb_across_nodemanagers","NM 分配的内存总量 (GB)"},
    {"allocated_containers_across_nodemanagers","分配的容器"},
    {"alerts","预警总数"},
    {"containers_killed_rate_across_nodemanagers","容器终止率"},
    {"cpu_user_rate_across_nodemanagers","跨 NodeManager 的 CPU 用户率"},
    {"applications_failed","应用程序失败"},
    {"yarn_resource_utilization","资源利用率度量"},
    {"applications_accepted","已接受应用程序"},
    {"containers_completed_rate_across_nodemanagers","容器完成率"},
    {"applications_running","正在运行的应用程序"},
    {"available_memory_gb_across_nodemanagers","NM 可用内存总量 (GB)"},
    {"mem_rss_with_descendants_across_nodemanagers","具有子项的 NM 驻留内存总量 (字节)"},
    {"cpu_user_with_descendants_rate_across_nodemanager","具有子项的 NM CPU 时间总数"},
    {"containers_running_across_nodemanagers","正在运行的容器"},
    {"containers_launched_rate_across_nodemanagers","容器启动率"},
    {"mem_virtual_with_descendants_across_nodemanagers","具有子项的 NM 虚拟内存总量 (字节)"},
    {"yarn_application_counters","应用程序计数器"},
    {"yarn_alerts","预警度量"},
    {"containers_initing_across_nodemanagers","正在启动的容器"},
   };
  /**
   * The table is keyed by exact strings. The pattern "{0} 已启动。" formatted with yarn1 yields "yarn1
   * 已启动。", and cloudera_event_msg takes two arguments that fill {0} and {1} in order.
   */
  public Object[][] getContents()
  {
    // Hands out the static table itself, shared by all instances. ListResourceBundle reads it only
    // when it first builds its lookup, so later edits to the array are not seen by an already
    // loaded bundle.
    return contents;
  }


}
