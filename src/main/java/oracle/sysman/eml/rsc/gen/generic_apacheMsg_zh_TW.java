/*
 * Supplies Traditional Chinese display text for monitoring labels, metric names and alert messages
 * as a ListResourceBundle, chosen when a ResourceBundle lookup asks for the zh_TW locale. The keys
 * mirror the zh_CN bundle so either locale resolves the same identifiers. The static table is read
 * once by the base class on the first lookup. Keys missing here fall back to a parent bundle.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class generic_apacheMsg_zh_TW extends ListResourceBundle
{
  /**
   * Keys must match the ones the lookup code requests exactly, since a misspelled key falls
   * through to the parent or raises MissingResourceException. With arguments a, b, c the WITH_KEY
   * pattern yields b 之 a 的值為 c, because placeholders bind by number rather than order. Four keys
   * share the same obsolete label, and two keys share the page-request total text.
   */
  static final Object[][] contents = { 
      { "EMAGENT_DEFAULT_MESSAGE", "{0} 的值為 {1}" },
      { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} 之 {0} 的值為 {2}" },
      { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "已清除 {0} 的警示" },
      { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "已清除 {1} 之 {0} 的警示" },
      { "apache_server_name", "Apache HTTP Server" },
      { "Install_Home", "Apache 安裝本位目錄" },
      { "Conf_Path", "httpd.conf 的絕對路徑" },
      { "Bin_home", "Apache 二進位檔案本位目錄" },
      { "oracle_apache_logFileDir_iprop", "日誌檔目錄 (用於 EUM)" },
      { "oracle_apache_logFileName_iprop", "日誌檔名稱 (用於 EUM)" },
      { "oracle_apache_pageidparams_iprop", "頁面識別參數 (用於 EUM)" },
      { "oracle_apache_optionalProps_iprop", "其他選擇性特性 (用於 EUM)" },
      { "apache_server_response", "回應" },
      { "apache_server_status", "狀態" },
      { "chronos_collection", "Chronos 收集" },
      { "chronos_run", "APM 探勘效能詳細資訊" },
      { "oracle_webcache_NO_LOG_LINES", "已處理的記錄行數" },
      { "oracle_webcache_NO_INVALID_LOG_LINES", "無效的記錄行數" },
      { "oracle_webcache_NO_BEACON_LINES", "信標 (Beacon) 要求行數" },
      { "oracle_webcache_NO_COMPLETED_PAGES", "輸出 - 已完成的頁面" },
      { "oracle_webcache_NO_INCOMPLETED_PAGES", "輸出 - 未完成的頁面" },
      { "oracle_webcache_NO_REQUESTS_OUTPUT", "輸出 - 頁面要求總數" },
      { "oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif 要求 - 總計" },
      { "oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif 要求 - 無預期的輸出" },
      { "oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif 要求 - 瀏覽器快取的頁面" },
      { "oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif 要求 - 其他/未列入計算" },
      { "oracle_webcache_START_RUN_TIME", "開始執行時間" },
      { "oracle_webcache_START_LOG_TIME", "開始日誌時間" },
      { "oracle_webcache_END_LOG_TIME", "結束日誌時間" },
      { "oracle_webcache_CPU_USAGE_TIME", "CPU 使用時間" },
      { "oracle_webcache_TOTAL_RUN_TIME", "執行時間總計 (秒)" },
      { "oracle_webcache_AVG_CPU_UTILIZATION", "平均 CPU 使用量 (%)" },
      { "oracle_webcache_NO_OUTPUT_LINES", "過時" },
      { "oracle_webcache_NO_OUTPUT_PAGES", "過時" },
      { "oracle_webcache_TOTAL_NO_PAGES", "過時" },
      { "oracle_webcache_END_RUN_TIME", "過時" },
      { "Response_Status_down", "Apache 伺服器執行處理已關閉" },
      { "Response_Status_down_clear", "已清除 - Apache 伺服器執行處理已關閉" },
      { "oracle_webcache_NO_REQUESTS_RECVD", "輸出 - 頁面要求總數" },
      { "apache_server_desc", "從 EM 監督一般 Apache HTTP Server" }

  };

  @Override
  public Object[][] getContents()
  {
    // The same array object is returned on every call, and a null key or value in it would make
    // the first lookup throw.
    return contents;
  }
}
