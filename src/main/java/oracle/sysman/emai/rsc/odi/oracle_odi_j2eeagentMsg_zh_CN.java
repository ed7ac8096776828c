/*
 * Supplies Simplified Chinese display text, keyed by identifier, for a monitoring target's labels,
 * metric and table column headers, credential fields, target properties and alert messages.
 * Because the class extends ListResourceBundle, the JDK's ResourceBundle machinery creates it
 * through the public constructor. On first lookup it calls getContents and copies the returned
 * pairs into its own lookup table, after which callers read text with getString(key). The _zh_CN
 * suffix on the class name ties it to the zh_CN locale within the bundle family whose base name is
 * the class name without that suffix. A key not found here is looked up in the parent chain that
 * getBundle sets up, and if no bundle in that chain has it, MissingResourceException is thrown.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * The class name must stay exactly the base name plus "_zh_CN", in the same package as the base
 * bundle, because getBundle builds candidate class names from the base name and the requested
 * locale. If it is renamed or moved, zh_CN users are served a fallback bundle instead of this one,
 * with no error. The class holds no state beyond the static table below.
 */
public class oracle_odi_j2eeagentMsg_zh_CN extends ListResourceBundle
{
  /**
   * Must remain public and take no arguments, because the default ResourceBundle.Control
   * instantiates bundle classes reflectively through such a constructor. Without it, this class
   * cannot be loaded for zh_CN.
   */
  public oracle_odi_j2eeagentMsg_zh_CN()
  {
  }

  /**
   * ListResourceBundle calls this lazily on the first lookup and builds a map from the rows, using
   * row[0] as the key, which must be a String, and row[1] as the value. A null in either position
   * makes that load throw NullPointerException. If a key appears twice, the later row overwrites
   * the earlier one in the map. Keys compare case-sensitively, so "Host" and "host" in the table
   * are two separate entries.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself rather than a copy. The base class only reads it,
    // and because it caches the resulting map after the first load, any change made to the array
    // afterwards is not seen by later getString calls.
    return contents;
  }

  /**
   * Each row is a two-element {key, text} pair. Every value is a String, which getString requires;
   * a value of another type would make getString throw ClassCastException. Some texts carry
   * placeholders such as {0} and {1}, which the bundle returns verbatim, so substitution is left
   * to the caller. For example, java.text.MessageFormat.format applied to the
   * "sessions_running_count" text with arguments 12 and 10 puts 12 in place of {0}, the session
   * count, and 10 in place of {1}, the threshold. Texts without braces, such as "no_records", need
   * no arguments. Keys must match the ones callers and the other locale variants use, character
   * for character. A misspelled key here is never found, so lookup for it falls through to the
   * parent bundle.
   */
  static final Object[][] contents=    {
      {"j2eeagent_target_name","ODI Java EE 代理"},
      {"GG_HOST_PORT_DESCRIPTION", "Golden Gate 主机端口详细信息"},
      {"JAGENT_HOST_UNIT", "不适用"},
      {"JAGENT_PORT_UNIT", "不适用"},
      {"JAGENT_MANAGER_PORT_UNIT", "不适用"},
      {"JAGENT_HOST_DESCRIPTION", "Golden Gate 代理主机说明"},
      {"JAGENT_PORT_DESCRIPTION", "Golden Gate 代理端口说明"},
      { "JAGENT_MANAGER_PORT_DESCRIPTION", "Golden Gate 代理管理器端口说明"},

      
      {"j2ee_app_response","响应"},
      {"j2ee_app_status","启动/关闭状态"},      
      {"j2ee_app_response_int","内部响应"},      
      
      {"odi_workRepoName_Label", "工作资料档案库名称"},
      {"odi_baseURL_Label", "基础 URL"},
      {"odi_UserName_Label", "ODI 用户名"},
      {"odi_Password_Label", "ODI 密码"},
      {"odi_metricSource_Label", "ODI 度量源"},

      {"LPED_EXECUTION_DETAIL", "加载计划执行概要"},
      {"LPED_NAME", "加载计划执行的名称"},        
      {"LPED_EXECID", "执行 ID"},
      {"LPED_ATTEMPTNO",  "加载计划执行的尝试次数"},        
      {"LPED_CONTEXT", "上下文"},
      {"LPED_MESSAGE", "错误消息"},
      {"LPED_DETAIL_LINK", "链接到加载计划执行"},        
      {"LPED_STARTED", "加载计划执行的开始时间 (时间)"},
      {"LPED_UPDATED", "加载计划执行的更新时间 (时间)"},
      {"LPED_STATUS", "加载计划执行的状态"},                
      {"LPED_WORK", "工作资料档案库名称"},
      {"LPED_SESSIONS", "此加载计划执行创建的会话"},
      
      {"nls_odi_agent_statistics", "ODI 代理统计信息"},       
      {"nls_odi_agent_startedOn", "开始时间 (时间)"},    
      {"nls_odi_agent_lastStoppedOn", "上次停止时间 (时间)"},  
      {"nls_odi_agent_numRequestProcessed", "处理的请求数"},  
      {"nls_odi_agent_rateRequestProcessed", "每分钟处理的请求数" },
      {"nls_odi_agent_RequestProcessTime", "处理请求的平均时间 (毫秒)"},
      {"nls_odi_agent_avgMasterRepoResponseTime", "与主资料档案库通信花费的平均时间 (毫秒)"},
      {"nls_odi_agent_maxSessions", "最大允许会话数"},
      {"nls_odi_agent_maxThread", "最大允许线程数"},
      {"nls_odi_agent_activeSessions", "活动会话计数"},
      {"nls_odi_agent_activeThreads", "活动线程计数"},
      {"nls_odi_agent_execFailures", "失败作业执行计数"},
      {"nls_odi_agent_execSuccess", "成功作业执行计数"},
      {"nls_odi_agent_execQueued", "排队作业计数"},
      {"nls_odi_agent_execScheduled", "已调度作业计数"},
      {"nls_odi_agent_CompletedSessions", "执行的会话计数"},
      {"nls_odi_agent_avgPreExecTime", "会话准备的平均时间 (毫秒)"},
      {"nls_odi_agent_avgExecTime", "会话执行的平均时间 (毫秒)"},
      {"nls_odi_agent_avgPostExecTime", "会话执行后的平均时间 (毫秒)"},
      {"nls_odi_agent_ServerName", "代理服务器名称"},
      {"nls_odi_agent_agentName", "代理名"},
      {"nls_odi_agent_agentState", "代理状态"},
      {"nls_odi_agent_masterRepoExtId", "代理主资料档案库外部 ID"},
            
      {"workReps", "给定主 JNDI 的工作资料档案库"},
      {"name", "工作资料档案库名称"},
      {"status", "状态"},
      {"responseTime", "响应时间 (毫秒)"},
      {"jndiName", "JNDI 名称"},
      {"logSize", "日志大小"},
      {"workRepoId", "工作资料档案库 ID"},
      {"agents", "给定主 JNDI 的代理"},
      {"dataServers", "给定主 JNDI 的数据服务器信息"},
      {"dataServerName", "数据服务器名称"},
      {"dataServerTechnology", "数据服务器技术"},
      {"jdbcUrl", "JDBC URL"},
      {"purgeUrl", "清除 URL"},
      {"jndiNames", "主 JNDI 名称 "},
      {"jndi_name", "主 JNDI 名称 "},
      {"masterReps", "主资料档案库"},
      {"mrep_name", "主资料档案库名称"},
      {"mrep_version", "版本"},

      
      {"workRepositoryDetails", "工作资料档案库详细信息"},
      {"masterRepositoryDetails", "给定主 JNDI 的主资料档案库详细信息"},
      {"mrep_repositoryName", "资料档案库名称"},
      {"mrep_repositoryStatus", "资料档案库状态"},
      {"mrep_repositoryVersion", "资料档案库版本"},
      
            
      {"ALERT_NOTIFICATION", "给定主 JNDI 和代理的预警通知"},
      {"ALERT_APPLICATION_NAME", "应用程序名称"},
      {"ALERT_EVENT_SEVERITY", "事件严重性"},
      {"ALERT_EVENT_TYPE", "事件类型"},
      {"ALERT_LAST_UPDATE", "上次更新 (时间)"},
      {"ALERT_MESSAGE", "事件消息"},
      {"SESS_ALERT_NOTIFICATION", "预警通知"},

      {"SESS_NOTIFICATIONS", "会话通知概要"},
      {"SESS_DETAIL_LINK", "链接到会话"},
      {"SESS_NAME", "会话/LPE 名称"},
      {"SESS_ORIGIN", "从中创建会话的实体的名称"},
      {"SESS_ORIGIN_LINK", "链接到从中创建会话的实体"},
      {"SESS_STARTED", "会话的开始时间 (时间)"},
      {"SESS_UPDATED", "会话的上次更新时间 (时间)"},
      {"SESS_STATUS", "会话的状态"},
      {"ROW_ID", "唯一 ID"},
  
      {"GG_HOST_PORT_DETAILS", "Golden Gate 主机端口详细信息" },
      {"JAGENT_HOST", "JAgent 主机值" },
      {"JAGENT_PORT", "JAgent 端口" },
      {"JAGENT_MANAGER_PORT", "JAgent 管理器端口值" },

        
      {"errorcount", "会话的错误计数"},
      {"recordcount", "会话的记录计数"},
      {"LB_AGENTS", "负载平衡代理"},
      {"LBAGENT_NAME", "负载平衡的代理名称"},
      {"LBAGENT_STATUS", "代理可用性"},
      {"LBAGENT_NO_OF_ERROR_SESS", "自启动以来出错的会话数"},
      {"LBAGENT_RUNNIG_SESS", "自启动以来正在运行的会话数"},
      {"LBAGENT_DONE_SESS", "自启动以来已成功完成的会话数"},
      {"LBAGENT_WARN_SESS", "自启动以来出现警告的会话数"},
      {"agentInformation", "代理的一般信息"},
      {"host", "主机名"},
      {"port", "端口号"},
      {"version", "代理版本"},
      {"maximumSessions", "此代理可运行的最大会话数"},
      {"agentLink", "链接到代理"},
      {"agentId", "代理 ID"},
      {"oc4j_ResourceUsage", "资源使用情况"},
      {"oc4j_resource_cpu_component", "CPU 占用率 (%)"},
      {"oc4j_resource_cpu_other", "其他 CPU 占用率 (%)"},
      {"oc4j_resource_cpu_idle", "CPU 空闲时间 (%)"},
      {"oc4j_resource_memory_component", "内存使用量 (MB)"},
      {"oc4j_resource_memoryPercentage_component", "内存使用率 (%)"},
      {"oc4j_resource_memory_other", "其他内存使用量 (MB)"},
      {"oc4j_resource_memory_free", "空闲内存 (MB)"},
      {"sessionHierarchy", "会话层次"},
      {"lpeHierarchy", "LPE 层次"},
      {"configuredAgents", "已配置的代理"},
      {"session_count", "最大会话计数"},
      {"agent_detail_link", "代理详细信息链接"},
      {"agent_host_port", "代理主机端口"},
      {"waiting_sessions", "正在等待的会话数"},
      {"queued_sessions", "排队会话数"},
      {"done_lpe", "已完成 LPE 数"},
      {"error_lpe", "错误 LPE 数"},
      {"running_lpe", "正在运行的 LPE 数"},
      {"warning_lpe", "警告 LPE 数"},
      {"waiting_lpe", "正在等待的 LPE 数"},
      {"childAgents", "子代理"},

      {"loadPlanExecutionInfo", "加载计划执行信息"},
      {"lpname", "加载计划名称"},
      {"ename", "加载计划执行名称"},
      {"id", "会话 ID"},
      {"startDate", "开始日期 (时间)"},
      {"endDate", "结束日期 (时间)"},  
      {"duration", "持续时间 (毫秒)"},  
      {"extact", "提取记录数"},  
      {"loadTransform", "加载转换"},  
      {"errorRecordsCount", "错误记录计数"}, 
      
      {"sessionExecutionInfo", "会话执行信息"},  
      {"snrname", "方案名称"},  
      {"sname", "方案执行名称"}, 
        
      {"agent_metric__request_name", "代理请求处理度量"},
      {"average", "处理请求花费的平均时间 (毫秒)"},   
      {"completed", "自启动以来处理的请求数"},
      {"active", "活动的请求"},   

      {"violatingLPEInfo","违规加载计划执行的信息"},     
      {"executionTime", "执行时间 (毫秒)"},     
      {"errorStatus", "错误状态"},
      {"originType", "源类型"},  
      {"odiUser", "用户名"}, 
      {"message", "消息"},  
      {"attemptNumber", "尝试次数"},   
      
      {"violatingSessionInfo","违规会话的信息"},     
      {"sessionSteps", "会话步骤详细信息"},  
      {"step_id", "会话步骤 ID"},
      {"step_message", "会话步骤消息"},
      {"step_returncode", "会话步骤返回代码"},
     
      {"sessionStepTask", "会话步骤任务详细信息"},
      {"task_id", "会话步骤任务 ID"},
      {"task_message", "会话步骤任务消息"},
      {"task_returncode", "会话步骤任务返回代码"},

      {"searchSession", "会话执行搜索"},      
      {"origin","源"},
      {"sessionDetailLink","会话详细信息链接"},
      {"keyWords","关键字"},    
        
      {"beginDate","开始日期 (时间)"},  
      {"totalChildSessionCount","子会话总计数"},  
      {"totalChildSuccessCount","子会话成功总计数"},  
      {"totalChildFailCount","子会话失败总计数"},
      
      {"essJobId","ESS 作业 ID"},  
      {"load","加载"},  
      {"errorDetaiUrl","错误详细信息 URL"},  
      {"originUrl","源 URL"},  
      {"workRepoName","工作资料档案库名称"},   
      
      {"initSearchPage","初始化搜索页"}, 
      {"searchLPE","加载计划执行搜索"}, 
      {"loadPlanExecutionDetailLink","加载计划执行详细信息链接"},   
      {"returnCode","返回代码"},      
      
      {"lpeRunId","加载计划执行运行 ID"}, 
      {"loadPlanUrl","加载计划详细信息链接"}, 
      {"initExecutionSearchPanel","执行信息"},
      {"CREDS_ODIJ2EEAGENTCREDS", "ODI Java EE 代理身份证明"},
      {"CREDS_WEBLOGIC_USERNAME", "用户名"},
      {"CREDS_WEBLOGIC_PASSWORD", "密码"},
      {"CREDS_MON_USER", "监视用户名"},
      {"CREDS_MON_PASSWORD", "监视密码"},
      {"version_iprop", "ODI Java EE 代理版本"},
      {"version_cat_iprop", "版本类别"},
      {"odi_oracle_home_prop", "Oracle 主目录"},
      {"j2ee_monMode_iprop", "监视模式"},
      {"object_name_prop", "对象名"},
      {"serverNames", "服务器名称"},
      {"canonical_path_prop", "规范路径"},
      {"oracle_instance_prop", "Oracle 实例"},
      {"partitionName_iprop", "托管此应用程序的域分区"},
      {"jvm_UserName_Label", "用户名"},
      {"jvm_Password_Label", "JVM 管理员用户密码"},
      {"jvm_Protocol_Label", "通信协议"},
      {"jvm_Service_Label", "服务名"},
      {"jvm_metricSource", "度量源"},
      {"jvm_lookupClass", "定制查找提供方类"},
      {"JndiName_LABEL", "JNDI 名称"},
      {"ODIAgentName_LABEL", "ODI 代理名称"},
      {"masterRepoId_LABEL", "主资料档案库 ID"},
      {"AppName_LABEL", "应用程序名称"},
      {"AppType_LABEL", "应用程序类型"},
      {"j2ee_app_version_iprop", "应用程序部署的版本"},
      {"j2ee_internal_app_iprop", "这是内部应用程序吗?"},
      {"server_type_iprop", "服务器类型"},

      {"session_failed", "会话{0}执行失败"},
      {"records_rejected", "错误表中拒绝了 {0} 条记录"},
      {"no_records", "未向目标表添加任何记录"},
      {"agent_down", "ODI Java EE 代理{0}已关闭"},
      {"mrep_down", "主资料档案库{0}已关闭"},
      {"wrep_down", "工作资料档案库{0}已关闭"},
      {"Response_Status_down", "ODI Java EE 代理已关闭"},
      {"Response_Status_down_clear", "CLEARED - ODI Java EE 代理{0}已启动"},
      {"ODI_TGT_Response_Status_down", "ODI Java EE 代理{0}已关闭"},
      {"ODI_NON_TGT_running_session", "正在运行的会话{0}"},
      {"running_session_clear", "CLEARED - 正在运行的会话计数"},
      {"agent_name","代理名"},
      {"CREDS_ODIJ2EEAGENTCREDS_MON", "ODI Java EE 代理身份证明"},
      {"SESS_ALERT_APPLICATION_NAME","应用程序名称"},
      {"SESS_ALERT_EVENT_SEVERITY","事件严重性"},
      {"SESS_ALERT_EVENT_TYPE","事件类型"},
      {"SESS_ALERT_LAST_UPDATED","上次更新 (时间)"},
      {"SESS_ALERT_MESSAGE","事件消息"},
      {"SESS_CONTEXT", "上下文"},
      {"SESS_MESSAGE", "错误消息"},
      {"SESS_WORK", "工作资料档案库名称"},
      {"error_sessions", "自启动以来出错的会话数"},
      {"running_sessions", "自启动以来正在运行的会话数"},
      {"done_sessions", "自启动以来已成功完成的会话数"},
      {"warning_sessions", "自启动以来出现警告的会话数"},
      {"updatedOn", "结束日期 (时间)"},
      {"sessionStarted","开始日期 (时间)"},  
      {"agentName","代理名"},
      {"transform","转换"},  
        {"loadPlanName", "加载计划名称"},  
      {"context", "上下文名称"},   
      {"startedOn", "开始日期 (时间)"},     
      {"wrep_name","工作资料档案库名称"},
      {"sess_hier_name", "会话层次 XML"},
      {"lpe_hier_name", "加载计划执行层次 XML"},
      {"srch_xml_name", "搜索 XML"},
      {"errorSessions", "处于错误状态的会话"},
    {"errorLoadPlanExecutions", "处于错误状态的加载计划执行"},
     {"odiconsoleConfig", "ODI 控制台配置信息"},
        {"ContextRoot", "上下文根"},
        {"Essenabled", "ESS 已启用"},
        {"Host", "主机"},
        {"Port", "端口"},
        {"Protocol", "协议"},
        {"mrep_status", "状态"},	
      {"nls_agent_statistics", "代理统计信息"},
    {"sessionlpe", "会话加载计划执行详细信息"},  
            
     {"SYS_OCCURRENCE_COUNT", "出现计数"},
      {"sys_occ_count_short", "出现计数"},
      {"SYS_FIRST_OCC_TIME", "第一次出现时间"},
      {"sys_first_occ_time_short", "第一次出现时间"},
            {"SYS_LAST_OCC_TIME", "上次出现时间"},
      {"sys_last_occ_time_short", "上次出现时间"},
      {"lpe_session_status_error", "{0}的 LPE 会话状态错误"},
      {"executiontime_error", "{0}超过了执行时间"},
      {"error_records_count_error", "{0}超过了错误记录计数"},	
        {"purgeWorkRepository", "清除工作资料档案库"},
      {"PURGE_MESSAGE", "清除的状态"},
    {"sessions_running_count","处于正在运行状态的会话数为 {0}。已超过严重阈值 {1}"},
    {"sessions_waiting_count","处于正在等待状态的会话数为 {0}。已超过严重阈值 {1}"},
    {"sessions_queued_count","处于排队状态的会话数为 {0}。已超过严重阈值 {1}"},
      {"running_sessions_alert","正在运行的会话数"},
       {"flexFieldForSession","会话的灵活字段"},  
       {"FLEX_FIELD_NAME","灵活字段名"}, 
       {"FLEX_FIELD_CODE","灵活字段代码"},  
       {"FLEX_FIELD_DEFAULT_VALUE","灵活字段默认值"},  
       {"FLEX_FIELD_VALUE","灵活字段值"},  
       {"FLEX_FIELD_TYPE","灵活字段类型"}, 
     {"flexFieldForLPE","用于加载计划执行的灵活字段"},
         {"JAXRSAPP_CONFIG","JAX-RS"},
            {"JAXRSAPP_CONFIG_APPLICATIONENABLED","已启用应用程序"},
            {"JAXRSAPP_CONFIG_WADLGENERATIONENABLED","已启用 WADL 生成"},
            {"JAXRSAPP_CONFIG_RESOURCEPATTERN","资源模式"},
            {"JAXRSAPP_CONFIG_WADLURL","WADL URL"},
      };  
  // END OF MATERIAL TO LOAD
}
