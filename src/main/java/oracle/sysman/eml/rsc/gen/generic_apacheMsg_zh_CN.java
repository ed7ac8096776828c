/*
 * Supplies Simplified Chinese display text for monitoring labels, metric names and alert messages
 * as a ListResourceBundle, so a ResourceBundle lookup for the zh_CN locale resolves each key to a
 * string from this table. The static table is the only state, and getContents hands it to the base
 * class. The base class reads it on the first lookup and answers later getString or getObject
 * calls from its own map. Keys absent here fall back to a parent bundle.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class generic_apacheMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text, and ListResourceBundle rejects a null key or value
   * with a NullPointerException. Numbered placeholders are filled by argument position, not by
   * where they appear: with arguments a, b, c the WITH_KEY pattern reads b 的 a 值为 c.
   */
  static final Object[][] contents = { 
      { "EMAGENT_DEFAULT_MESSAGE", "{0} 的值为 {1}" },
      { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} 的 {0} 值为 {2}" },
      { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "{0}的预警已清除" },
      { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "{1}的{0}的预警已清除" },
      { "apache_server_name", "Apache HTTP Server" },
      { "Install_Home", "Apache 安装主目录" },
      { "Conf_Path", "httpd.conf 的绝对路径" },
      { "Bin_home", "Apache 二进制主目录" },
      { "oracle_apache_logFileDir_iprop", "日志文件目录 (用于 EUM)" },
      { "oracle_apache_logFileName_iprop", "日志文件名 (用于 EUM)" },
      { "oracle_apache_pageidparams_iprop", "页标识参数 (用于 EUM)" },
      { "oracle_apache_optionalProps_iprop", "其他可选属性 (用于 EUM)" },
      { "apache_server_response", "响应" },
      { "apache_server_status", "状态" },
      { "chronos_collection", "Chronos 收集" },
      { "chronos_run", "APM 挖掘性能详细信息" },
      { "oracle_webcache_NO_LOG_LINES", "已处理的日志行数" },
      { "oracle_webcache_NO_INVALID_LOG_LINES", "无效的日志行数" },
      { "oracle_webcache_NO_BEACON_LINES", "信标请求行数" },
      { "oracle_webcache_NO_COMPLETED_PAGES", "输出 - 完整的页数" },
      { "oracle_webcache_NO_INCOMPLETED_PAGES", "输出 - 不完整的页数" },
      { "oracle_webcache_NO_REQUESTS_OUTPUT", "输出 - 页请求总数" },
      { "oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif 请求 - 总数" },
      { "oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif 请求 - 无预期输出" },
      { "oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif 请求 - 浏览器高速缓存的页数" },
      { "oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif 请求 - 其他/未计入" },
      { "oracle_webcache_START_RUN_TIME", "开始运行时间" },
      { "oracle_webcache_START_LOG_TIME", "开始日志时间" },
      { "oracle_webcache_END_LOG_TIME", "结束日志时间" },
      { "oracle_webcache_CPU_USAGE_TIME", "CPU 占用时间" },
      { "oracle_webcache_TOTAL_RUN_TIME", "总运行时间 (秒)" },
      { "oracle_webcache_AVG_CPU_UTILIZATION", "平均 CPU 占用率 (%)" },
      { "oracle_webcache_NO_OUTPUT_LINES", "废弃" },
      { "oracle_webcache_NO_OUTPUT_PAGES", "废弃" },
      { "oracle_webcache_TOTAL_NO_PAGES", "废弃" },
      { "oracle_webcache_END_RUN_TIME", "废弃" },
      { "Response_Status_down", "Apache 服务器实例已关闭" },
      { "Response_Status_down_clear", "CLEARED - Apache 服务器实例已关闭" },
      { "oracle_webcache_NO_REQUESTS_RECVD", "输出 - 页请求总数" },
      { "apache_server_desc", "从 EM 监视一般 Apache HTTP Server" }
      
  };

  @Override
  public Object[][] getContents()
  {
    // Returns the shared array itself rather than a copy, so a caller changing it would alter this
    // table.
    return contents;
  }
}
