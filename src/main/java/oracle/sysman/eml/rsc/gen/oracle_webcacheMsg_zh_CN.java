/*
 * Maps string keys to Simplified Chinese display text for a Web Cache monitoring target, using the
 * standard ListResourceBundle mechanism. The only data is a static two-column table of key/value
 * pairs. The single method hands that table to the superclass, which turns it into the lookup
 * behind getString and getObject. The class name ends in _zh_CN, so ResourceBundle.getBundle
 * selects it for that locale under the base name oracle_webcacheMsg in this package, and keys
 * missing here are sought in the parent chain. Many alert texts come in pairs, where a key ending
 * in _clear repeats the text with "CLEARED - " in front.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Holds no instance state and declares no constructor, so ResourceBundle.getBundle creates it by
 * reflection through the implicit public no-argument constructor. getBundle builds the class name
 * from the base name plus the locale suffix. Renaming this class or moving it out of
 * oracle.sysman.eml.rsc.gen therefore breaks that lookup, and callers silently fall back to a less
 * specific bundle. getBundle normally caches the instance it creates, so one object usually serves
 * repeated lookups for this locale.
 */
public class oracle_webcacheMsg_zh_CN extends ListResourceBundle {

  /**
   * Each row is a {key, value} pair, and both must be non-null. ListResourceBundle throws
   * NullPointerException on a null in either column when it first loads the table. Row order does
   * not affect lookup, but a repeated key would let the later row replace the earlier one. Values
   * like "{1} 的 {0} 值为 {2}" are MessageFormat-style patterns where each number picks an argument
   * by index: the arguments ("CPU", "host1", "75") give "host1 的 CPU 值为 75". In such patterns a
   * single quote starts quoted text, so an added apostrophe would hide the placeholders after it.
   */
  static final Object[][] contents = {
      {"EMAGENT_DEFAULT_MESSAGE", "{0} 的值为 {1}"},
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} 的 {0} 值为 {2}"},
      {"oracle_webcache_name", "Web Cache"},
      {"oracle_webcache_version_iprop", "Web Cache 服务器版本"},
      {"oracle_webcache_HTTPMachine_iprop", "计算机名或本地主机"},
      {"oracle_webcache_HTTPMachineForInvokingAdmin_iprop", "用于调用管理 UI 的计算机名"},
      {"oracle_webcache_OracleHome_iprop", "Oracle 主目录位置"},
      {"oracle_webcache_AdminPort_iprop", "用于调用管理 UI 的端口"},
      {"oracle_webcache_MonitorPort_iprop", "统计信息端口"},
      {"oracle_webcache_HTTPProtocol_iprop", "协议"},
      {"oracle_webcache_HTTPPath_iprop", "响应度量文件名"},
      {"oracle_webcache_HTTPQuery_iprop", "响应度量查询参数"},
      {"oracle_webcache_authpwd_iprop", "Web Cache 管理密码"},
      {"oracle_webcache_authrealm_iprop", "Web Cache 授权领域"},
      {"oracle_webcache_authuser_iprop", "Web Cache 管理用户名"},
      {"oracle_webcache_controlFile_iprop", "用于启动或停止高速缓存的 Web Cache 控制文件"},
      {"oracle_webcache_iasInternalName_iprop", "OPMN 中的 Web Cache 名称"},
      {"oracle_webcache_proxyHost_iprop", "不使用代理主机"},
      {"oracle_webcache_proxyPort_iprop", "不使用代理端口"},
      {"oracle_webcache_savecookies_iprop", "保存 cookie?"},
      {"oracle_webcache_logFileDir_iprop", "日志文件目录 (用于 EUM)"},
      {"oracle_webcache_logFileName_iprop", "日志文件名 (用于 EUM)"},
      {"oracle_webcache_pageidparams_iprop", "页标识参数 (用于 EUM)"},
      {"oracle_webcache_optionalProps_iprop", "其他可选属性 (用于 EUM)"},
      {"chronos_collection", "Chronos 收集"},
      {"chronos_run", "APM 挖掘性能详细信息"},
      {"oracle_webcache_NO_LOG_LINES", "已处理的日志行数"},
      {"oracle_webcache_NO_INVALID_LOG_LINES", "无效的日志行数"},
      {"oracle_webcache_NO_BEACON_LINES", "信标请求行数"},
      {"oracle_webcache_NO_COMPLETED_PAGES", "输出 - 完整的页数"},
      {"oracle_webcache_NO_INCOMPLETED_PAGES", "输出 - 不完整的页数"},
      {"oracle_webcache_NO_REQUESTS_OUTPUT", "输出 - 页请求总数"},
      {"oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif 请求 - 总数"},
      {"oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif 请求 - 无预期输出"},
      {"oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif 请求 - 浏览器高速缓存的页数"},
      {"oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif 请求 - 其他/未计入"},
      {"oracle_webcache_START_RUN_TIME", "开始运行时间"},
      {"oracle_webcache_START_LOG_TIME", "开始日志时间"},
      {"oracle_webcache_END_LOG_TIME", "结束日志时间"},
      {"oracle_webcache_CPU_USAGE_TIME", "CPU 占用时间"},
      {"oracle_webcache_TOTAL_RUN_TIME", "总运行时间 (秒)"},
      {"oracle_webcache_AVG_CPU_UTILIZATION", "平均 CPU 占用率 (%)"},
      {"oracle_webcache_NO_OUTPUT_LINES", "废弃"},
      {"oracle_webcache_NO_OUTPUT_PAGES", "废弃"},
      {"oracle_webcache_TOTAL_NO_PAGES", "废弃"},
      {"oracle_webcache_END_RUN_TIME", "废弃"},
      /* // overview */
      {"OVERVIEW", "概览"},
      {"OVERVIEW__CLUSTERS__MEMBER_COUNT", "高速缓存集群计数"},
      {"OVERVIEW__CLUSTERS__NAME", "高速缓存集群名称"},
      {"OVERVIEW__CLUSTERS__NUM_STATUS_UP", "启动的集群成员数"},
      {"OVERVIEW__CLUSTERS__NUM_STATUS_DOWN", "关闭的集群成员数"},

      {"OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR", "源服务器总数"},
      {"OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR", "启动的源服务器数"},
      {"OVERVIEW__OPEN_CONNECTIONS__CURRENT", "打开的连接"},
      {"OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "请求数 (每秒)"},
      {"OVERVIEW__CACHED_DOC_COUNT__CURRENT", "高速缓存的文档数"},
      {"OVERVIEW__HITS__RECENT_PER_SEC", "最新命中数 (每秒)"},
      {"OVERVIEW__ERRORS__RECENT_PER_SEC", "错误数 (每秒)"},

      {"OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit", "高速缓存大小限制 (MB)"},
      {"OVERVIEW__XMLCOMPUTED__MBCacheSize", "高速缓存大小 (MB)"},
      {"OVERVIEW__XMLCOMPUTED__HitRate", "命中率 (请求数百分比)"},
      {"OVERVIEW__XMLCOMPUTED__ErrorRate", "当前错误数 (请求数百分比)"},
      {"OVERVIEW__XMLCOMPUTED__ServersDown", "关闭的源服务器数"},
      {"OVERVIEW__XMLCOMPUTED__ClusterMembersUnknownStatus", "未知状态的集群成员数"},
      {"OVERVIEW__XMLCOMPUTED__MSResponseTime", "当前响应时间 (毫秒)"},

      /* // Mechanics */
      {"EFFICIENCY", "EFFICIENCY"},
      {"EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "请求总数"},
      {"EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "最大请求数 (每秒)"},
      {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "当前的源服务器积压数"},
      {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "源服务器的最大积压数"},

      {"EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "当前压缩的命中数 (每秒)"},
      {"EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "平均压缩的命中数"},
      {"EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "当前压缩的未命中数 (每秒)"},
      {"EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "平均压缩的未命中数"},

      {"EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "当前处理的字节数 (MB/秒)"},
      {"EFFICIENCY__BYTES_SERVED__AVG_PSSST", "处理的平均字节数 (MB/秒)"},
      {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "当前压缩保存的字节数 (MB/秒)"},
      {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "压缩保存的平均字节数 (MB/秒)"},

      {"EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "当前最新命中数 (每秒)"},
      {"EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "平均最新命中数"},
      {"EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "当前过时命中数 (每秒)"},
      {"EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "平均过时命中数 (每秒)"},

      {"EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "当前可高速缓存未命中数 (每秒)"},
      {"EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "平均可高速缓存未命中数 (每秒)"},
      {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "当前不可高速缓存未命中数 (每秒)"},
      {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "平均不可高速缓存未命中数 (每秒)"},

      {"EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "当前网络错误 (每秒)"},
      {"EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "平均网络错误 (每秒)"},
      {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "当前站点忙错误数 (每秒)"},
      {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "平均站点忙错误数 (每秒)"},
      {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "当前部分页错误数 (每秒)"},
      {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "部分页错误总数 (每秒)"},

      {"EFFICIENCY__REFRESHES__RECENT_PER_SEC", "当前刷新数 (每秒)"},
      {"EFFICIENCY__REFRESHES__AVG_PSSST", "平均刷新数 (每秒)"},

      {"EFFICIENCY__XMLCOMPUTED__ErrorsSumRecent", "当前错误数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__ErrorsSumAvg", "平均错误数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__HitsSumRecent", "当前命中数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__HitsSumAvg", "平均命中数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__MissesSumRecent", "当前未命中数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__MissesSumAvg", "平均未命中数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedSumRecent", "当前压缩的响应数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedSumAvg", "平均压缩的响应数 (每秒)"},

      {"EFFICIENCY__XMLCOMPUTED__RequestsSumRecent", "当前请求数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__RequestsSumAvg", "平均请求数 (每秒)"},
      {"EFFICIENCY__XMLCOMPUTED__HitsPerCentReqs", "当前命中数 (请求数百分比)"},

      {"EFFICIENCY__XMLCOMPUTED__FreshHitsPerCentReqs", "当前最新命中数 (请求数百分比)"},
      {"EFFICIENCY__XMLCOMPUTED__StaleHitsPerCentReqs", "当前过时命中数 (请求数百分比)"},
      {"EFFICIENCY__XMLCOMPUTED__CacheableMissesPerCentReqs", "当前可高速缓存未命中数 (请求数百分比)"},
      {"EFFICIENCY__XMLCOMPUTED__NoncacheableMissesPerCentReqs", "当前不可高速缓存未命中数 (请求数百分比)"},

      {"EFFICIENCY__XMLCOMPUTED__RefreshesPerCentReqs", "当前刷新数 (请求数百分比)"},

      {"EFFICIENCY__XMLCOMPUTED__MissesSumPerCentReqs", "当前未命中数 (请求数百分比)"},

      {"EFFICIENCY__XMLCOMPUTED__CompressedHitsPerCentReqs", "当前压缩的命中数 (请求数百分比)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedMissesPerCentReqs", "当前压缩的未命中数 (请求数百分比)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedSumPerCentReqs", "当前压缩的响应数 (请求数百分比)"},

      {"EFFICIENCY__XMLCOMPUTED__ErrorsPerCentReqs", "当前错误数 (请求数百分比)"},
      {"EFFICIENCY__XMLCOMPUTED__NetworkErrorsPerCentReqs", "当前网络错误数 (请求数百分比)"},
      {"EFFICIENCY__XMLCOMPUTED__SiteBusyErrorsPerCentReqs", "当前站点忙错误数 (请求数百分比)"},
      {"EFFICIENCY__XMLCOMPUTED__PartialPageErrorsPerCentReqs", "当前部分页错误数 (请求数百分比)"},

      {"EFFICIENCY__XMLCOMPUTED__MBServedRecent", "当前处理的字节数 (MB)"},
      {"EFFICIENCY__XMLCOMPUTED__MBServedAvg", "处理的平均字节数 (MB)"},
      {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionRecent", "当前压缩保存的字节数 (MB)"},
      {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionAvg", "压缩保存的平均字节数 (MB)"},

      /* // ESI */
      {"ESI", "ESI"},
      {"ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"},
      {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "当前未出现 ESI 异常错误数 (每秒)"},
      {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "未出现 ESI 异常错误总数 (每秒)"},

      {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "默认 ESI 片段的当前处理次数 (每秒)"},
      {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "默认 ESI 片段的总处理次数 (每秒)"},

      {"ESI__XMLCOMPUTED__ESIUncaughtExceptionsPerCentReqs", "当前未捕获 ESI 异常错误数 (请求数百分比)"},
      {"ESI__XMLCOMPUTED__ESIDefaultFragmentServedPerCentReqs", "默认 ESI 片段的当前处理次数 (请求数百分比)"},

      /* // Sites */
      {"SITES", "站点"},
      {"SITES__SITE_LIST__SITE__NAME", "站点"},

      /* // Top Pages */
      {"TOP_PAGES", "TOP_PAGES"},
      {"TOP_PAGES__URL_STATS__URL__NAME", "URL"},
      {"TOP_PAGES__URL_STATS__URL__SCORE", "等级"},
      {"TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "可高速缓存规则"},
      {"TOP_PAGES__URL_STATS__URL__SIZE", "大小 (字节)"},
      {"TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"},
      {"TOP_PAGES__URL_STATS__URL__TYPE", "类型"},
      {"TOP_PAGES__URL_STATS__URL__COMPRESSED", "压缩"},

      /* // Server */
      {"SERVER", "源服务器"},
      {"SERVER_KEY", "SERVER_KEY"},
      {"SERVER__APPSRVR__HOSTNAME", "服务器主机名"},
      {"SERVER__APPSRVR__STATUS", "启动/关闭"},
      {"SERVER__APPSRVR__PORT", "服务器端口"},
      {"SERVER__APPSRVR__IS_PROXY", "代理服务器"},
      {"SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "状态更改秒数"},
      {"SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "当前请求数 (每秒)"},
      {"SERVER__APPSRVR__REQUESTS__MAX_PSSST", "最大请求数 (每秒)"},
      {"SERVER__APPSRVR__REQUESTS__AVG_PSSST", "平均请求数 (每秒)"},
      {"SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "请求总数"},
      {"SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "当前处理时间 (秒)"},
      {"SERVER__APPSRVR__LATENCY__MAX_PSSST", "最大处理时间 (每秒)"},
      {"SERVER__APPSRVR__LATENCY__AVG_PSSST", "平均处理时间 (每秒)"},
      {"SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "当前限制会话数"},
      {"SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "最大限制会话数"},
      {"SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "活动的请求"},
      {"SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "最大并发请求数"},

      /* // Histograms */
      {"HIST", "高速缓存性能"},
      {"HIST__CACHED_DOC_COUNT__CURRENT", "高速缓存的文档计数"},
      {"HIST__OPEN_CONNECTIONS__CURRENT", "打开的连接"},
      {"HIST__HTTP_REQUESTS__THRPT", "每秒请求数"},
      {"HIST__HITS__THRPT", "每秒命中率"},
      {"HIST__MISSES__THRPT", "每秒未命中数"},
      {"HIST__ERRORS__THRPT", "每秒错误总数"},
      {"HIST__ERRORS__CURRENT_THRUPUT_sname", "每秒错误数"},
      {"HIST__ERRORS__NETWORK_ERRORS__THRPT", "每秒网络错误数"},
      {"HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "每秒站点忙错误数"},
      {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "每秒部分页错误数"},
      {"HIST__INVALIDATION_REQUESTS__THRPT", "每秒失效请求数"},
      {"HIST__INVALIDATED_OBJECTS__THRPT", "每秒失效对象数"},

      {"HIST__COMPUTED__HIT_RATE", "命中数 (请求数百分比)"},
      {"HIST__COMPUTED__STALE_HIT_RATE", "过时命中数 (请求数百分比)"},
      {"HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "不可高速缓存未命中数 (请求数百分比)"},
      {"HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "压缩保存率 (%)"},
      {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "分配的高速缓存内存 (%)"},
      {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_sname", "高速缓存内存使用率 (%)"},
      {"HIST__COMPUTED__ERROR_RATE", "错误数 (请求数百分比)"},
      {"HIST__COMPUTED__REFRESH_RATE", "刷新数 (请求数百分比)"},
      {"HIST__COMPUTED__MB_SERVED__THRPT", "处理的数据 (MB/秒)"},
      {"HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_sname", "处理的数据 (MB/秒)"},
      {"HIST__COMPUTED__CACHABLE_MISSES_RATE", "可高速缓存的未命中数 (请求数百分比)"},
      {"HIST__COMPUTED__WEBCACHE_START_TIME_MS", "开始运行时间"},
      {"HIST__COMPUTED__CACHED_DOC_SIZE_MB", "高速缓存文档的大小 (MB)"},

      /* // Histograms for SERVER */
      {"SERVER_HIST", "服务器性能"},
      {"SERVER_HIST__APPSRVR__HOSTNAME", "源服务器名称"},
      {"SERVER_HIST__APPSRVR__PORT", "端口"},
      {"SERVER_HIST__APPSRVR__STATUS", "状态"},
      {"SERVER_HIST__APPSRVR__IS_PROXY", "代理服务器"},

      {"SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "活动的请求"},
      {"SERVER_HIST__APPSRVR__REQUESTS__THRPT", "每秒请求数"},
      {"SERVER_HIST__APPSRVR__LATENCY__THRPT", "处理时间 (秒)"},
      {"ESI_HIST", "ESI 错误数"},
      {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "每秒未出现 ESI 异常错误数 "},
      {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "每秒处理默认 ESI 片断的次数"},
      {"webcache_response", "响应"},
      {"webcache_response_status", "状态"},
      {"webcache_ResourceUsage", "资源使用情况"},
      {"webcache_resource_cpu_component", "Web Cache CPU 占有率 (%)"},
      {"cpu_component_col_sname", "高速缓存 CPU 占有率 (%)"},
      {"webcache_resource_cpu_other", "其他 CPU 占用率 (%)"},
      {"webcache_resource_cpu_idle", "CPU 空闲时间 (%)"},
      {"webcache_resource_memory_component", "Web Cache 内存使用量 (MB)"},
      {"webcache_resource_memory_total", "内存总量 (MB)"},
      {"webcache_resource_memoryPercentage_component", "Web Cache 内存使用率 (%)"},
      {"webcache_resource_memory_free", "空闲内存 (MB)"},
      {"webcache_resource_memory_other", "其他内存使用量 (MB)"},
      {"webcache_resource_memoryPercentage_other", "其他内存使用率 (%)"},
      {"webcache_resource_memoryPercentage_free", "空闲内存 (%)"},
      {"webcache_ESM", "WebCache 的安全信息"},
      {"Response_Status_down", "Web Cache 实例已关闭"},
      {"Response_Status_down_clear", "CLEARED - Web Cache 实例已启动"},

      {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_", "高速缓存使用所分配内存的 {0}%"},
      {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear",
          "CLEARED - 高速缓存使用所分配内存的 {0}%"},
      {"HIST__COMPUTED__HIT_RATE_", "请求数的 {0}% 是高速缓存命中数"},
      {"HIST__COMPUTED__HIT_RATE__clear", "CLEARED - 请求数的 {0}% 是高速缓存命中数"},
      {"HIST__COMPUTED__STALE_HIT_RATE_", "命中数的 {0}% 是过时高速缓存命中数"},
      {"HIST__COMPUTED__STALE_HIT_RATE__clear", "CLEARED - 命中数的 {0}% 是过时高速缓存命中数"},
      {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "高速缓存每秒出现 {0} 个网络错误"},
      {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear",
          "CLEARED - 高速缓存每秒出现 {0} 个网络错误"},
      {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "高速缓存每秒出现 {0} 个部分页错误"},
      {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear",
          "CLEARED - 高速缓存每秒出现 {0} 个部分页错误"},
      {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "高速缓存每秒出现 {0} 个站点忙错误"},
      {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear",
          "CLEARED - 高速缓存每秒出现 {0} 个站点忙错误"},
      {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "高速缓存每秒出现 {0} 个失效请求"},
      {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear",
          "CLEARED - 高速缓存每秒出现 {0} 个失效请求"},
      {"ResourceUsage_cpu_component", "CPU 占用率为 {0}%"},
      {"ResourceUsage_cpu_component_clear", "CLEARED - CPU 占用率为 {0}%"},
      {"ResourceUsage_memoryPercentage_component", "内存使用率为 {0}%"},
      {"ResourceUsage_memoryPercentage_component_clear", "CLEARED - 内存使用率为 {0}%"},
      {"WEBCACHE_NONTIMEDHOST", "非定时主机度量"}, {"REQUESTFAILURE", "请求失败"},

      {"ADMIN_RESPONSE_STATUS_DOWN", "Web Cache 管理进程已关闭"},
      {"ADMIN_RESPONSE_STATUS_DOWN_CLEAR", "CLEARED - Web Cache 管理进程已启动"},

      {"CONFIG_FILES_LOCATION", "配置文件位置"},
      {"COMP_TEMPLATE_DEFAULT_ORACLE_WEBCACHE_NAME_ID", "默认 Webcache 模板"},
      {"COMP_TEMPLATE_DEFAULT_ORACLE_WEBCACHE_DESC_ID", "WebCache 目标的默认配置比较模板"},
      {"areFilesDumped", "可用配置文件"},};

  /**
   * ListResourceBundle calls this, not application code, the first time the bundle is queried. It
   * copies the rows into its own hash map and answers getString, getObject and getKeys from that
   * map afterwards. A key absent from this table falls through to the parent bundle. If no bundle
   * in the chain has it, getString throws MissingResourceException rather than returning null.
   * getString also casts the stored value to String, and every value in this table is a string
   * literal. A pattern such as "CPU 占用率为 {0}%" formatted with 85 reads "CPU 占用率为 85%".
   */
  @Override
  public Object[][] getContents(){
    // Returns the static array itself rather than a copy, so every call hands out the same object.
    // A caller that wrote into its rows would change what an instance copies when it has not yet
    // loaded its map. Instances that have already built their map keep the text they copied. The
    // field is package-private, so other classes in this package can reach the same array
    // directly, without going through this method.
    return contents;
  }
}
