/*
 * Supplies localized display text for a monitoring target's properties, metric tables, metric
 * columns, alert messages and credential sets, as one fixed table of key/value string pairs. The
 * JDK's ResourceBundle.getBundle finds this class when a caller asks for the matching base name
 * with a zh_TW locale. It then calls getContents to build its key lookup. Keys this table lacks
 * fall through to the parent bundle. Values are Java Unicode escapes, resolved when the source is
 * compiled. Values containing {0}, {1} or {2} are patterns that the caller fills in. This class
 * only returns the raw text.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * By extending ListResourceBundle, the class only has to supply getContents. The superclass turns
 * that array into a map on first use and answers getString, getObject and getKeys from the map.
 * Lookups match the exact key string, and case counts, so keys that differ only in letter case are
 * separate entries. Callers read a value with getString(key). A key missing here and in every
 * parent bundle makes that call throw MissingResourceException, so a new key must be added in each
 * locale's table that should show it.
 */
public class oracle_apacheMsg_zh_TW extends ListResourceBundle
{
  /**
   * Each inner array must hold exactly two elements: the String key at index 0 and the value at
   * index 1. ListResourceBundle reads them in that position and throws NullPointerException if
   * either is null. If a key were listed twice, the later pair would replace the earlier one when
   * the map is built. Placeholder numbers in a value must match the arguments the caller passes.
   * For example, a pattern with {0}, {1} and {2} formatted with MessageFormat and the arguments
   * 85, 70 and 90 puts 85 in the first slot, 70 in the second and 90 in the third. Keys ending in
   * _clear carry the same placeholders as their counterparts.
   */
  final static Object[][] contents =
  {
    { "EMAGENT_DEFAULT_MESSAGE", "{0} \u7684\u503c\u70ba {1}" }
    ,
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} \u4e4b {0} \u7684\u503c\u70ba {2}" }
    ,
    { "oracle_apache_name", "Oracle HTTP Server" }
    ,
    { "HTTPMachine_iprop", "\u6A5F\u5668\u540D\u7A31" }
    ,
    { "OHSProtocol_prop", "OHS \u5354\u5B9A" }
    ,
    { "HTTPPort_iprop", "\u9023\u63A5\u57E0\u865F\u78BC" }
    ,
    { "oracle_apache_useProxy_iprop", "\u8981\u4F7F\u7528\u9810\u8A2D\u4EE3\u7406\u4E3B\u6A5F?" }
    ,
    { "oracle_apache_proxyHost_iprop", "\u4EE3\u7406\u4E3B\u6A5F\u8986\u5BEB" }
    ,
    { "oracle_apache_proxyPort_iprop", "\u4EE3\u7406\u4E3B\u6A5F\u9023\u63A5\u57E0\u8986\u5BEB" }
    ,
    { "oracle_apache_version_iprop", "Oracle HTTP Server \u7248\u672C" }
    ,
    { "dms_OracleHome_iprop", "Oracle \u672C\u4F4D\u76EE\u9304\u8DEF\u5F91" }
    ,
    { "OracleBinaryHome_iprop", "Oracle \u4E8C\u9032\u4F4D\u672C\u4F4D\u76EE\u9304" }
    ,
    { "dms_OPMNPort", "OPMN \u9023\u63A5\u57E0\u865F\u78BC" }
    ,
    { "dms_authRealm_iprop", "\u57FA\u672C\u6388\u6B0A\u7BC4\u570D" }
    ,
    { "dms_authUser_iprop", "\u57FA\u672C\u6388\u6B0A\u4F7F\u7528\u8005\u540D\u7A31" }
    ,
    { "dms_authPasswd_iprop", "\u57FA\u672C\u6388\u6B0A\u5BC6\u78BC" }
    ,
    { "oracle_apache_logFileDir_iprop", "\u65E5\u8A8C\u6A94\u76EE\u9304 (\u7528\u65BC EUM)" }
    ,
    { "oracle_apache_logFileName_iprop", "\u65E5\u8A8C\u6A94\u540D\u7A31 (\u7528\u65BC EUM)" }
    ,
    { "oracle_apache_pageidparams_iprop", "\u9801\u9762\u8B58\u5225\u53C3\u6578 (\u7528\u65BC EUM)" }
    ,
    { "oracle_apache_optionalProps_iprop", "\u5176\u4ED6\u9078\u64C7\u6027\u7279\u6027 (\u7528\u65BC EUM)" }
    ,
    { "oracle_apache_iasComponentId_iprop", "OPMN \u4E2D Apache \u4F3A\u670D\u5668\u57F7\u884C\u8655\u7406\u7684 IAS \u5143\u4EF6\u540D\u7A31" }
    ,
    { "resource_memoryPercentage_free", "\u53EF\u7528\u8A18\u61B6\u9AD4 (%)" }
    ,
    { "resource_memory_free", "\u53EF\u7528\u8A18\u61B6\u9AD4 (MB)" }
    ,
    { "ResourceUsage", "\u8CC7\u6E90\u4F7F\u7528\u72C0\u6CC1" }
    ,
    { "resource_cpu_other", "\u5176\u4ED6 CPU \u4F7F\u7528\u72C0\u6CC1 (%)" }
    ,
    { "resource_memoryPercentage_component", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (%)" }
    ,
    { "resource_memory_component", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (MB)" }
    ,
    { "resource_cpu_component", "CPU \u4F7F\u7528\u72C0\u6CC1 (%)" }
    ,
    { "resource_startTime", "\u555F\u52D5\u6642\u9593 (\u81EA Epoch \u958B\u59CB\u5F8C\u7684\u6642\u9593, \u6BEB\u79D2)" }
    ,
    { "resource_memory_total", "\u7E3D\u5171\u7684\u8A18\u61B6\u9AD4 (MB)" }
    ,
    { "resource_memory_other", "\u5176\u4ED6\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (MB)" }
    ,
    { "resource_memoryPercentage_other", "\u5176\u4ED6\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (%)" }
    ,
    { "resource_cpu_idle", "CPU \u9592\u7F6E\u6642\u9593 (%)" }
    ,
    { "Response", "\u56DE\u61C9" }
    ,
    { "Response_Status", "\u56DE\u61C9 - \u72C0\u614B" }
    ,
    { "Apache_response", "\u56DE\u61C9" }
    ,
    { "apache_resp_stat", "\u555F\u52D5/\u95DC\u9589\u72C0\u614B" }
    ,
    { "ohs_overview_table", "OHS \u7E3D\u89BD\u5EA6\u91CF" }
    ,
    { "startTime_value_col_label", "\u555F\u52D5\u6642\u9593 (\u81EA Epoch \u958B\u59CB\u5F8C\u7684\u6642\u9593, \u6BEB\u79D2)" }
    ,
    { "heapMB_value_col_label", "\u5806\u96C6\u4F7F\u7528\u72C0\u6CC1 (MB)" }
    ,
    { "lastConfigChange_value_col_label", "\u4E0A\u6B21\u7D44\u614B\u6A94\u8B8A\u66F4\u6642\u9593 (\u81EA Epoch \u958B\u59CB\u5F8C\u7684\u6642\u9593, \u6BEB\u79D2)" }
    ,
    { "error_currentPercentage_col_label", "\u932F\u8AA4\u7387 (%)" }
    ,
    { "connection_active_col_label", "\u4F5C\u7528\u4E2D HTTP \u9023\u7DDA" }
    ,
    { "connection_currentTime_col_label", "\u9023\u7DDA\u6642\u9593 (\u79D2)" }
    ,
    { "request_active_col_label", "\u4F5C\u7528\u4E2D HTTP \u8981\u6C42" }
    ,
    { "request_currentProcessingTime_col_label", "\u8981\u6C42\u8655\u7406\u6642\u9593 (\u79D2)" }
    ,
    { "request_currentThroughput_col_label", "\u8981\u6C42\u8655\u7406\u91CF (\u8981\u6C42/\u79D2)" }
    ,
    { "responseData_currentSize_col_label", "\u8655\u7406\u7684\u56DE\u61C9\u8CC7\u6599 (\u6BCF\u4E00\u56DE\u61C9\u7684 KB)" }
    ,
    { "responseData_currentThroughput_col_label", "\u56DE\u61C9\u8CC7\u6599\u8655\u7406\u91CF (KB/\u79D2)" }
    ,
    { "ohs_resource_cpu_component", "CPU \u4F7F\u7528\u72C0\u6CC1 (%)" }
    ,
    { "ohs_resource_memory_component", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (MB)" }
    ,
    { "ohs_ResourceUsage", "\u8CC7\u6E90\u4F7F\u7528\u72C0\u6CC1" }
    ,
    { "ohs_resource_cpu_other", "\u5176\u4ED6 CPU \u4F7F\u7528\u72C0\u6CC1 (%)" }
    ,
    { "ohs_resource_cpu_idle", "CPU \u9592\u7F6E\u6642\u9593 (%)" }
    ,
    { "ohs_resource_memoryPercentage_component", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (%)" }
    ,
    { "ohs_resource_memory_other", "\u5176\u4ED6\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (MB)" }
    ,
    { "ohs_resource_memory_free", "\u53EF\u7528\u8A18\u61B6\u9AD4 (MB)" }
    ,
    { "ohs_resource_memory_total", "\u7E3D\u5171\u7684\u8A18\u61B6\u9AD4 (MB)" }
    ,
    { "ohs_resource_memoryPercentage_other", "\u5176\u4ED6\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (%)" }
    ,
    { "ohs_resource_memoryPercentage_free", "\u53EF\u7528\u8A18\u61B6\u9AD4 (%)" }
    ,
    { "apache_ohs_general", "OHS \u4E00\u822C\u5EA6\u91CF" }
    ,
    { "ohs_general_startTime_value", "\u555F\u52D5\u6642\u9593 (\u81EA Epoch \u958B\u59CB\u5F8C\u7684\u6642\u9593, \u6BEB\u79D2)" }
    ,
    { "ohs_module_table", "OHS \u6A21\u7D44\u5EA6\u91CF" }
    ,
    { "module_name_col_label", "\u6A21\u7D44\u540D\u7A31" }
    ,
    { "name_col_sname", "\u540D\u7A31" }
    ,
    { "name_col_desc", "\u57F7\u884C\u8655\u7406\u540D\u7A31" }
    ,
    { "handle_active_col_label", "\u6A21\u7D44\u7684\u4F5C\u7528\u4E2D\u8981\u6C42" }
    ,
    { "handle_active_col_sname", "handle.active" }
    ,
    { "handle_active_col_desc", "\u5DF2\u547C\u53EB\u6B64\u6A21\u7D44\u7684\u8655\u7406\u7A0B\u5F0F" }
    ,
    { "threads", "\u7E6B\u7DDA" }
    ,
    { "handle_currentThroughput_col_label", "\u6A21\u7D44\u7684\u8981\u6C42\u8655\u7406\u8655\u7406\u91CF  (\u8981\u6C42/\u79D2)" }
    ,
    { "handle_currentThroughput_col_sname", "handle.currentThroughput" }
    ,
    { "handle_currentThroughput_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u8655\u7406\u7684\u8981\u6C42\u6578\u76EE (\u6BCF\u79D2)" }
    ,
    { "handle_currentProcessingTime_col_label", "\u6A21\u7D44\u7684\u8981\u6C42\u8655\u7406\u6642\u9593 (\u79D2)" }
    ,
    { "handle_currentProcessingTime_col_sname", "handle.currentProcessingTime, \u79D2" }
    ,
    { "handle_currentProcessingTime_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u8655\u7406\u8981\u6C42\u7684\u5E73\u5747\u6642\u9593" }
    ,
    { "ohs_responses_table", "OHS \u56DE\u61C9\u4EE3\u78BC\u5EA6\u91CF" }
    ,
    { "Info_Continue_100_count_col_label", "\u6536\u5230\u7684\u6301\u7E8C\u56DE\u61C9" }
    ,
    { "Info_Continue_100_count_col_sname", "Info_Continue_100.count" }
    ,
    { "Info_Continue_100_count_col_desc", "100 \u7E7C\u7E8C" }
    ,
    { "ops", "\u4F5C\u696D" }
    ,
    { "Info_ProtoSwitch_101_count_col_label", "\u6536\u5230\u7684\u5207\u63DB\u5354\u5B9A\u56DE\u61C9" }
    ,
    { "Info_ProtoSwitch_101_count_col_sname", "Info_ProtoSwitch_101.count" }
    ,
    { "Info_ProtoSwitch_101_count_col_desc", "101 \u5207\u63DB\u5354\u5B9A" }
    ,
    { "Info_Processing_102_count_col_label", "\u6536\u5230\u7684\u8655\u7406\u56DE\u61C9" }
    ,
    { "Info_Processing_102_count_col_sname", "Info_Processing_102.count" }
    ,
    { "Info_Processing_102_count_col_desc", "102 \u8655\u7406" }
    ,
    { "Success_OK_200_count_col_label", "\u6536\u5230\u7684\u6B63\u5E38\u56DE\u61C9" }
    ,
    { "Success_OK_200_count_col_sname", "Success_OK_200.count" }
    ,
    { "Success_OK_200_count_col_desc", "200 OK" }
    ,
    { "Success_Created_201_count_col_label", "\u6536\u5230\u7684\u8CC7\u6E90\u5EFA\u7ACB\u56DE\u61C9" }
    ,
    { "Success_Created_201_count_col_sname", "Success_Created_201.count" }
    ,
    { "Success_Created_201_count_col_desc", "201 \u5DF2\u5EFA\u7ACB" }
    ,
    { "Success_Accepted_202_count_col_label", "\u6536\u5230\u7684\u5DF2\u63A5\u53D7\u56DE\u61C9" }
    ,
    { "Success_Accepted_202_count_col_sname", "Success_Accepted_202.count" }
    ,
    { "Success_Accepted_202_count_col_desc", "202 \u5DF2\u63A5\u53D7" }
    ,
    { "Success_NonAuthInfo_203_count_col_label", "\u6536\u5230\u7684\u975E\u6388\u6B0A\u8CC7\u8A0A\u56DE\u61C9" }
    ,
    { "Success_NonAuthInfo_203_count_col_sname", "Success_NonAuthInfo_203.count" }
    ,
    { "Success_NonAuthInfo_203_count_col_desc", "203 \u975E\u6388\u6B0A\u8CC7\u8A0A" }
    ,
    { "Success_NoContent_204_count_col_label", "\u6536\u5230\u7684\u6C92\u6709\u5167\u5BB9\u56DE\u61C9" }
    ,
    { "Success_NoContent_204_count_col_sname", "Success_NoContent_204.count" }
    ,
    { "Success_NoContent_204_count_col_desc", "204 \u6C92\u6709\u5167\u5BB9" }
    ,
    { "Success_ResetContent_205_count_col_label", "\u6536\u5230\u7684\u91CD\u8A2D\u5167\u5BB9\u56DE\u61C9" }
    ,
    { "Success_ResetContent_205_count_col_sname", "Success_ResetContent_205.count" }
    ,
    { "Success_ResetContent_205_count_col_desc", "205 \u91CD\u8A2D\u5167\u5BB9" }
    ,
    { "Success_PartialContent_206_count_col_label", "\u6536\u5230\u7684\u90E8\u5206\u5167\u90E8\u56DE\u61C9" }
    ,
    { "Success_PartialContent_206_count_col_sname", "Success_PartialContent_206.count" }
    ,
    { "Success_PartialContent_206_count_col_desc", "206 \u90E8\u5206\u5167\u5BB9" }
    ,
    { "Success_Multi_Status_207_count_col_label", "\u6536\u5230\u7684\u591A\u91CD\u72C0\u614B\u56DE\u61C9" }
    ,
    { "Success_Multi_Status_207_count_col_sname", "Success_Multi-Status_207.count" }
    ,
    { "Success_Multi_Status_207_count_col_desc", "207 \u591A\u91CD\u72C0\u614B" }
    ,
    { "Redirect_MultiChoice_300_count_col_label", "\u6536\u5230\u591A\u500B\u9078\u9805\u56DE\u61C9" }
    ,
    { "Redirect_MultiChoice_300_count_col_sname", "Redirect_MultiChoice_300.count" }
    ,
    { "Redirect_MultiChoice_300_count_col_desc", "300 \u591A\u500B\u9078\u9805" }
    ,
    { "Redirect_Moved_301_count_col_label", "\u6536\u5230\u7684\u6C38\u4E45\u79FB\u52D5\u56DE\u61C9" }
    ,
    { "Redirect_Moved_301_count_col_sname", "Redirect_Moved_301.count" }
    ,
    { "Redirect_Moved_301_count_col_desc", "301 \u6C38\u4E45\u79FB\u52D5" }
    ,
    { "Redirect_Found_302_count_col_label", "\u6536\u5230\u7684\u627E\u5230\u56DE\u61C9" }
    ,
    { "Redirect_Found_302_count_col_sname", "Redirect_Found_302.count" }
    ,
    { "Redirect_Found_302_count_col_desc", "302 \u5DF2\u627E\u5230" }
    ,
    { "Redirect_SeeOther_303_count_col_label", "\u6536\u5230\u7684\u67E5\u770B\u5176\u4ED6\u56DE\u61C9" }
    ,
    { "Redirect_SeeOther_303_count_col_sname", "Redirect_SeeOther_303.count" }
    ,
    { "Redirect_SeeOther_303_count_col_desc", "303 \u8ACB\u53C3\u95B1\u5176\u4ED6" }
    ,
    { "Redirect_NotModified_304_count_col_label", "\u6536\u5230\u7684\u672A\u4FEE\u6539\u56DE\u61C9" }
    ,
    { "Redirect_NotModified_304_count_col_sname", "Redirect_NotModified_304.count" }
    ,
    { "Redirect_NotModified_304_count_col_desc", "304 \u672A\u4FEE\u6539" }
    ,
    { "Redirect_UseProxy_305_count_col_label", "\u6536\u5230\u7684\u4F7F\u7528\u4EE3\u7406\u4E3B\u6A5F\u56DE\u61C9" }
    ,
    { "Redirect_UseProxy_305_count_col_sname", "Redirect_UseProxy_305.count" }
    ,
    { "Redirect_UseProxy_305_count_col_desc", "305 \u4F7F\u7528\u4EE3\u7406\u4E3B\u6A5F" }
    ,
    { "Redirect_Temporary_307_count_col_label", "\u6536\u5230\u7684\u66AB\u6642\u91CD\u5C0E\u56DE\u61C9" }
    ,
    { "Redirect_Temporary_307_count_col_sname", "Redirect_Temporary_307.count" }
    ,
    { "Redirect_Temporary_307_count_col_desc", "307 \u66AB\u6642\u91CD\u5C0E" }
    ,
    { "CltErr_Bad_Request_400_count_col_label", "\u6536\u5230\u7684\u7121\u6548\u8981\u6C42\u56DE\u61C9" }
    ,
    { "CltErr_Bad_Request_400_count_col_sname", "CltErr_Bad_Request_400.count" }
    ,
    { "CltErr_Bad_Request_400_count_col_desc", "400 \u7121\u6548\u7684\u8981\u6C42" }
    ,
    { "CltErr_Authorization_Required_401_count_col_label", "\u6536\u5230\u7684\u9700\u8981\u6388\u6B0A\u56DE\u61C9" }
    ,
    { "CltErr_Authorization_Required_401_count_col_sname", "CltErr_Authorization_Required_401.count" }
    ,
    { "CltErr_Authorization_Required_401_count_col_desc", "401 \u9700\u8981\u6388\u6B0A" }
    ,
    { "CltErr_Payment_Required_402_count_col_label", "\u6536\u5230\u7684\u9700\u8981\u4ED8\u8CBB\u56DE\u61C9" }
    ,
    { "CltErr_Payment_Required_402_count_col_sname", "CltErr_Payment_Required_402.count" }
    ,
    { "CltErr_Payment_Required_402_count_col_desc", "402 \u9700\u8981\u4ED8\u8CBB" }
    ,
    { "CltErr_Forbidden_403_count_col_label", "\u6536\u5230\u7684\u7981\u6B62\u56DE\u61C9" }
    ,
    { "CltErr_Forbidden_403_count_col_sname", "CltErr_Forbidden_403.count" }
    ,
    { "CltErr_Forbidden_403_count_col_desc", "403 \u7981\u6B62" }
    ,
    { "CltErr_Not_Found_404_count_col_label", "\u6536\u5230\u7684\u627E\u4E0D\u5230\u56DE\u61C9" }
    ,
    { "CltErr_Not_Found_404_count_col_sname", "CltErr_Not_Found_404.count" }
    ,
    { "CltErr_Not_Found_404_count_col_desc", "404 \u627E\u4E0D\u5230" }
    ,
    { "CltErr_Method_Not_Allowed_405_count_col_label", "\u6536\u5230\u7684\u4E0D\u5141\u8A31\u7684\u65B9\u6CD5\u56DE\u61C9" }
    ,
    { "CltErr_Method_Not_Allowed_405_count_col_sname", "CltErr_Method_Not_Allowed_405.count" }
    ,
    { "CltErr_Method_Not_Allowed_405_count_col_desc", "405 \u65B9\u6CD5\u4E0D\u5141\u8A31" }
    ,
    { "CltErr_Not_Acceptable_406_count_col_label", "\u6536\u5230\u7684\u7121\u6CD5\u63A5\u53D7\u7684\u56DE\u61C9" }
    ,
    { "CltErr_Not_Acceptable_406_count_col_sname", "CltErr_Not_Acceptable_406.count" }
    ,
    { "CltErr_Not_Acceptable_406_count_col_desc", "406 \u7121\u6CD5\u63A5\u53D7" }
    ,
    { "CltErr_ProxyAuthReq_407_count_col_label", "\u6536\u5230\u7684\u9700\u8981\u4EE3\u7406\u4E3B\u6A5F\u8A8D\u8B49\u56DE\u61C9" }
    ,
    { "CltErr_ProxyAuthReq_407_count_col_sname", "CltErr_ProxyAuthReq_407.count" }
    ,
    { "CltErr_ProxyAuthReq_407_count_col_desc", "407 \u9700\u8981\u4EE3\u7406\u4E3B\u6A5F\u8A8D\u8B49" }
    ,
    { "CltErr_Timeout_408_count_col_label", "\u6536\u5230\u7684\u8981\u6C42\u903E\u6642\u56DE\u61C9" }
    ,
    { "CltErr_Timeout_408_count_col_sname", "CltErr_Timeout_408.count" }
    ,
    { "CltErr_Timeout_408_count_col_desc", "408 \u8981\u6C42\u903E\u6642" }
    ,
    { "CltErr_Conflict_409_count_col_label", "\u6536\u5230\u7684\u885D\u7A81\u56DE\u61C9" }
    ,
    { "CltErr_Conflict_409_count_col_sname", "CltErr_Conflict_409.count" }
    ,
    { "CltErr_Conflict_409_count_col_desc", "409 \u885D\u7A81" }
    ,
    { "CltErr_Gone_410_count_col_label", "\u6536\u5230\u7684\u6D88\u5931\u56DE\u61C9" }
    ,
    { "CltErr_Gone_410_count_col_sname", "CltErr_Gone_410.count" }
    ,
    { "CltErr_Gone_410_count_col_desc", "410 \u6D88\u5931" }
    ,
    { "CltErr_LengthRequired_411_count_col_label", "\u6536\u5230\u7684\u9700\u8981\u9577\u5EA6\u56DE\u61C9" }
    ,
    { "CltErr_LengthRequired_411_count_col_sname", "CltErr_LengthRequired_411.count" }
    ,
    { "CltErr_LengthRequired_411_count_col_desc", "411 \u9700\u8981\u9577\u5EA6" }
    ,
    { "CltErr_PreCondFail_412_count_col_label", "\u6536\u5230\u7684\u5148\u6C7A\u689D\u4EF6\u5931\u6557\u56DE\u61C9" }
    ,
    { "CltErr_PreCondFail_412_count_col_sname", "CltErr_PreCondFail_412.count" }
    ,
    { "CltErr_PreCondFail_412_count_col_desc", "412 \u5148\u6C7A\u689D\u4EF6\u5931\u6557" }
    ,
    { "CltErr_ReqEntityTooLarge_413_count_col_label", "\u6536\u5230\u7684\u8981\u6C42\u5BE6\u9AD4\u592A\u5927\u56DE\u61C9" }
    ,
    { "CltErr_ReqEntityTooLarge_413_count_col_sname", "CltErr_ReqEntityTooLarge_413.count" }
    ,
    { "CltErr_ReqEntityTooLarge_413_count_col_desc", "413 \u8981\u6C42\u5BE6\u9AD4\u592A\u5927" }
    ,
    { "CltErr_URITooLarge_414_count_col_label", "\u6536\u5230\u7684\u8981\u6C42 URI \u592A\u5927\u56DE\u61C9" }
    ,
    { "CltErr_URITooLarge_414_count_col_sname", "CltErr_URITooLarge_414.count" }
    ,
    { "CltErr_URITooLarge_414_count_col_desc", "414 \u8981\u6C42 URI \u592A\u5927" }
    ,
    { "CltErr_UnsuppMediaType_415_count_col_label", "\u6536\u5230\u7684\u4E0D\u652F\u63F4\u7684\u5A92\u9AD4\u985E\u578B\u56DE\u61C9" }
    ,
    { "CltErr_UnsuppMediaType_415_count_col_sname", "CltErr_UnsuppMediaType_415.count" }
    ,
    { "CltErr_UnsuppMediaType_415_count_col_desc", "415 \u4E0D\u652F\u63F4\u7684\u5A92\u9AD4\u985E\u578B" }
    ,
    { "CltErr_BadRange_416_count_col_label", "\u6536\u5230\u7684\u8981\u6C42\u7684\u7BC4\u570D\u4E0D\u9069\u5408\u56DE\u61C9" }
    ,
    { "CltErr_BadRange_416_count_col_sname", "CltErr_BadRange_416.count" }
    ,
    { "CltErr_BadRange_416_count_col_desc", "416 \u8981\u6C42\u7BC4\u570D\u4E0D\u9069\u7528" }
    ,
    { "CltErr_ExpectFailed_417_count_col_label", "\u6536\u5230\u7684\u9810\u671F\u5931\u6557\u56DE\u61C9" }
    ,
    { "CltErr_ExpectFailed_417_count_col_sname", "CltErr_ExpectFailed_417.count" }
    ,
    { "CltErr_ExpectFailed_417_count_col_desc", "417 \u9810\u671F\u5931\u6557" }
    ,
    { "CltErr_Unprocessable_Entity_422_count_col_label", "\u6536\u5230\u7684\u7121\u6CD5\u8655\u7406\u7684\u5BE6\u9AD4\u56DE\u61C9" }
    ,
    { "CltErr_Unprocessable_Entity_422_count_col_sname", "CltErr_Unprocessable_Entity_422.count" }
    ,
    { "CltErr_Unprocessable_Entity_422_count_col_desc", "422 \u7121\u6CD5\u8655\u7406\u7684\u5BE6\u9AD4" }
    ,
    { "CltErr_Locked_423_count_col_label", "\u6536\u5230\u7684\u5DF2\u9396\u5B9A\u56DE\u61C9" }
    ,
    { "CltErr_Locked_423_count_col_sname", "CltErr_Locked_423.count" }
    ,
    { "CltErr_Locked_423_count_col_desc", "423 \u5DF2\u9396\u5B9A" }
    ,
    { "CltErr_Failed_Dependency_424_count_col_label", "\u6536\u5230\u7684\u5931\u6557\u7684\u76F8\u4F9D\u6027\u56DE\u61C9" }
    ,
    { "CltErr_Failed_Dependency_424_count_col_sname", "CltErr_Failed_Dependency_424.count" }
    ,
    { "CltErr_Failed_Dependency_424_count_col_desc", "424 \u5931\u6557\u7684\u76F8\u4F9D\u6027" }
    ,
    { "SvrErr_InternalError_500_count_col_label", "\u6536\u5230\u7684\u5167\u90E8\u4F3A\u670D\u5668\u932F\u8AA4\u56DE\u61C9" }
    ,
    { "SvrErr_InternalError_500_count_col_sname", "SvrErr_InternalError_500.count" }
    ,
    { "SvrErr_InternalError_500_count_col_desc", "500 \u5167\u90E8\u4F3A\u670D\u5668\u932F\u8AA4" }
    ,
    { "SvrErr_NotImplemented_501_count_col_label", "\u6536\u5230\u7684\u65B9\u6CD5\u672A\u5BE6\u884C\u56DE\u61C9" }
    ,
    { "SvrErr_NotImplemented_501_count_col_sname", "SvrErr_NotImplemented_501.count" }
    ,
    { "SvrErr_NotImplemented_501_count_col_desc", "501 \u65B9\u6CD5\u672A\u5BE6\u884C" }
    ,
    { "SvrErr_BadGateway_502_count_col_label", "\u6536\u5230\u7684\u7121\u6548\u9598\u9053\u56DE\u61C9" }
    ,
    { "SvrErr_BadGateway_502_count_col_sname", "SvrErr_BadGateway_502.count" }
    ,
    { "SvrErr_BadGateway_502_count_col_desc", "502 \u9598\u9053\u932F\u8AA4" }
    ,
    { "SvrErr_SvcUnavail_503_count_col_label", "\u6536\u5230\u7684\u66AB\u6642\u7121\u6CD5\u4F7F\u7528\u670D\u52D9\u56DE\u61C9" }
    ,
    { "SvrErr_SvcUnavail_503_count_col_sname", "SvrErr_SvcUnavail_503.count" }
    ,
    { "SvrErr_SvcUnavail_503_count_col_desc", "503 \u66AB\u6642\u7121\u6CD5\u4F7F\u7528\u670D\u52D9" }
    ,
    { "SvrErr_GtwyTimeout_504_count_col_label", "\u6536\u5230\u7684\u9598\u9053\u903E\u6642\u56DE\u61C9" }
    ,
    { "SvrErr_GtwyTimeout_504_count_col_sname", "SvrErr_GtwyTimeout_504.count" }
    ,
    { "SvrErr_GtwyTimeout_504_count_col_desc", "504 Gateway Time-out" }
    ,
    { "SvrErr_VersionNotSupp_505_count_col_label", "\u6536\u5230\u7684 HTTP \u7248\u672C\u4E0D\u652F\u63F4\u56DE\u61C9" }
    ,
    { "SvrErr_VersionNotSupp_505_count_col_sname", "SvrErr_VersionNotSupp_505.count" }
    ,
    { "SvrErr_VersionNotSupp_505_count_col_desc", "505 HTTP \u4E0D\u652F\u63F4\u7684\u7248\u672C" }
    ,
    { "SvrErr_Variant_Also_Negotiates_506_count_col_label", "\u6536\u5230\u7684\u5DEE\u7570\u4E5F\u4EA4\u6D89\u56DE\u61C9" }
    ,
    { "SvrErr_Variant_Also_Negotiates_506_count_col_sname", "SvrErr_Variant_Also_Negotiates_506.count" }
    ,
    { "SvrErr_Variant_Also_Negotiates_506_count_col_desc", "506 \u5DEE\u7570\u4E5F\u4EA4\u6D89" }
    ,
    { "SvrErr_Insufficient_Storage_507_count_col_label", "\u6536\u5230\u7684\u5132\u5B58\u4E0D\u8DB3\u56DE\u61C9" }
    ,
    { "SvrErr_Insufficient_Storage_507_count_col_sname", "SvrErr_Insufficient_Storage_507.count" }
    ,
    { "SvrErr_Insufficient_Storage_507_count_col_desc", "507 Insufficient Storage" }
    ,
    { "SvrErr_Not_Extended_510_count_col_label", "\u6536\u5230\u7684\u672A\u64F4\u5145\u56DE\u61C9" }
    ,
    { "SvrErr_Not_Extended_510_count_col_sname", "SvrErr_Not_Extended_510.count" }
    ,
    { "SvrErr_Not_Extended_510_count_col_desc", "510 \u672A\u64F4\u5145" }
    ,
    { "HTTP4xx_count_col_label", "HTTP 4xx \u932F\u8AA4\u6578" }
    ,
    { "HTTP4xx_count_col_sname", "HTTP4xx.count" }
    ,
    { "HTTP4xx_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167 OHS \u50B3\u56DE\u7684 HTTP 4xx \u932F\u8AA4\u6578\u76EE" }
    ,
    { "HTTP5xx_count_col_label", "HTTP 5xx \u932F\u8AA4\u6578" }
    ,
    { "HTTP5xx_count_col_sname", "HTTP5xx.count" }
    ,
    { "HTTP5xx_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167 OHS \u50B3\u56DE\u7684 HTTP 5xx \u932F\u8AA4\u6578\u76EE" }
    ,
    { "ohs_server_col_label", "ohs_server" }
    ,
    { "ohs_server_col_sname", "ohs_server" }
    ,
    { "ohs_server_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "ohs_virtualHost_table", "OHS \u865B\u64EC\u4E3B\u6A5F\u5EA6\u91CF" }
    ,
    { "name_col_label", "\u540D\u7A31" }
    ,
    { "vhost_request_active_col_label", "\u865B\u64EC\u4E3B\u6A5F\u7684\u4F5C\u7528\u4E2D\u8981\u6C42" }
    ,
    { "request_active_col_sname", "\u4F5C\u7528\u4E2D\u8981\u6C42" }
    ,
    { "request_active_col_desc", "\u6B64\u4E3B\u6A5F\u76EE\u524D\u8655\u7406\u7684\u8981\u6C42\u6578\u76EE" }
    ,
    { "vhost_request_currentThroughput_col_label", "\u865B\u64EC\u4E3B\u6A5F\u7684\u8981\u6C42\u8655\u7406\u91CF (\u8981\u6C42/\u79D2)" }
    ,
    { "request_currentThroughput_col_sname", "\u8981\u6C42\u6B21\u6578 (\u6BCF\u79D2)" }
    ,
    { "request_currentThroughput_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u670D\u52D9\u7684\u8981\u6C42\u6578\u76EE (\u79D2)" }
    ,
    { "vhost_request_currentProcessingTime_col_label", "\u865B\u64EC\u4E3B\u6A5F\u7684\u8981\u6C42\u8655\u7406\u6642\u9593 (\u79D2)" }
    ,
    { "request_currentProcessingTime_col_sname", "\u8981\u6C42\u6642\u9593 (\u79D2)" }
    ,
    { "request_currentProcessingTime_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u8655\u7406\u8981\u6C42\u7684\u5E73\u5747\u6642\u9593" }
    ,
    { "vhost_responseData_currentSize_col_label", "\u865B\u64EC\u4E3B\u6A5F\u8655\u7406\u7684\u56DE\u61C9\u8CC7\u6599 (\u6BCF\u500B\u56DE\u61C9 KB)" }
    ,
    { "responseData_currentSize_col_sname", "responseData.currentSize" }
    ,
    { "responseData_currentSize_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u7684\u5E73\u5747\u56DE\u61C9\u5927\u5C0F (KB)" }
    ,
    { "vhost_responseData_currentThroughput_col_label", "\u865B\u64EC\u4E3B\u6A5F\u7684\u56DE\u61C9\u8CC7\u6599\u8655\u7406\u91CF (KB/\u79D2)" }
    ,
    { "responseData_currentThroughput_col_sname", "responseData.currentThroughput" }
    ,
    { "responseData_currentThroughput_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167 Apache \u8655\u7406\u7684\u56DE\u61C9\u8CC7\u6599\u5927\u5C0F (KB/\u79D2)" }
    ,
    { "vhostType_value_col_label", "\u865B\u64EC\u4E3B\u6A5F\u985E\u578B" }
    ,
    { "vhostType_value_col_sname", "vhostType.value" }
    ,
    { "vhostType_value_col_desc", "\u865B\u64EC\u4E3B\u6A5F\u985E\u578B" }
    ,
    { "ohs_server_table", "OHS \u4F3A\u670D\u5668\u5EA6\u91CF" }
    ,
    { "busyThreads_curPer_col_label", "\u5FD9\u788C\u7684\u7E6B\u7DDA (%)" }
    ,
    { "readyChildren_value_col_label", "\u9592\u7F6E\u7684\u8655\u7406\u4F5C\u696D" }
    ,
    { "readyChildren_value_col_sname", "readyChildren.value" }
    ,
    { "readyChildren_value_col_desc", "\u5C31\u7DD2\u7684\u5B50\u9805\u4F3A\u670D\u5668\u6578\u76EE" }
    ,
    { "processes", "\u8655\u7406\u4F5C\u696D" }
    ,
    { "busyChildren_value_col_label", "\u5FD9\u788C\u7684\u8655\u7406\u4F5C\u696D" }
    ,
    { "busyChildren_value_col_sname", "busyChildren.value" }
    ,
    { "busyChildren_value_col_desc", "\u5FD9\u788C\u4E2D\u7684\u5B50\u9805\u4F3A\u670D\u5668\u6578\u76EE" }
    ,
    { "connection_active_col_sname", "\u4F5C\u7528\u4E2D\u9023\u7DDA" }
    ,
    { "connection_active_col_desc", "\u5DF2\u5EFA\u7ACB HTTP \u9023\u7DDA" }
    ,
    { "error_currentPercentage_col_sname", "error.currentPercentage" }
    ,
    { "error_currentPercentage_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u767C\u751F\u932F\u8AA4\u7684\u8981\u6C42\u767E\u5206\u6BD4" }
    ,
    { "connection_currentTime_col_sname", "connection.currentTime, \u79D2" }
    ,
    { "connection_currentTime_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u5EFA\u7ACB\u9023\u7DDA\u7684\u5E73\u5747\u6642\u9593" }
    ,
    { "busyProcesses_currentPercentage_col_label", "\u5FD9\u788C\u8655\u7406\u4F5C\u696D\u767E\u5206\u6BD4" }
    ,
    { "busyProcesses_currentPercentage_col_sname", "busyProcesses.currentPercentage" }
    ,
    { "busyProcesses_currentPercentage_col_desc", "\u76EE\u524D\u670D\u52D9\u8981\u6C42\u7684 Apache \u5B50\u9805\u8655\u7406\u4F5C\u696D\u767E\u5206\u6BD4" }
    ,
    { "ohs_server_delta_table", "OHS \u4F3A\u670D\u5668\u5DEE\u7570\u5EA6\u91CF" }
    ,
    { "request_currentProcessingTime_delta_col_label", "\u8981\u6C42\u8655\u7406\u6642\u9593 (\u79D2)" }
    ,
    { "responseData_currentSize_delta_col_label", "\u8655\u7406\u7684\u56DE\u61C9\u8CC7\u6599 (\u4F4D\u5143\u7D44/\u56DE\u61C9)" }
    ,
    { "request_count_col_label", "OHS \u5DF2\u8655\u7406\u7684 HTTP \u8981\u6C42\u6578\u76EE" }
    ,
    { "dms_cProcessInfo_table", "OHS \u8655\u7406\u4F5C\u696D\u5EA6\u91CF" }
    ,
    { "dms_cProcessInfo_from_dms_table", "DMS \u7684 OHS \u8655\u7406\u4F5C\u696D\u5EA6\u91CF" }
    ,
    { "fullname_col_label", "\u5B8C\u6574\u540D\u7A31" }
    ,
    { "fullname_col_sname", "\u5B8C\u6574\u540D\u7A31" }
    ,
    { "fullname_col_desc", "\u5B8C\u6574\u7684\u57F7\u884C\u8655\u7406\u540D\u7A31" }
    ,
    { "ohs_child_table", "OHS \u5B50\u9805\u8655\u7406\u4F5C\u696D\u5EA6\u91CF" }
    ,
    { "child_pid_value_col_label", "\u8655\u7406\u4F5C\u696D ID" }
    ,
    { "pid_value_col_sname", "pid.value" }
    ,
    { "child_pid_value_col_desc", "\u5B50\u9805\u7684\u8655\u7406\u4F5C\u696D ID" }
    ,
    { "slot_value_col_label", "\u63D2\u69FD ID" }
    ,
    { "slot_value_col_sname", "slot.value" }
    ,
    { "slot_value_col_desc", "\u5B50\u9805\u7684\u63D2\u69FD ID" }
    ,
    { "status_value_col_label", "\u72C0\u614B" }
    ,
    { "status_value_col_sname", "status.value" }
    ,
    { "status_value_col_desc", "\u5B50\u9805\u7684\u76EE\u524D\u72C0\u614B" }
    ,
    { "time_value_col_label", "\u8655\u7406\u6642\u9593 (\u79D2)" }
    ,
    { "time_value_col_sname", "time.value" }
    ,
    { "time_value_col_desc", "\u6B64\u5B50\u9805\u7528\u65BC\u8655\u7406\u6700\u8FD1\u8981\u6C42\u7684\u6642\u9593" }
    ,
    { "usecs", "\u5FAE\u79D2 (usecs)" }
    ,
    { "url_value_col_label", "url.value" }
    ,
    { "url_value_col_sname", "URL" }
    ,
    { "url_value_col_desc", "\u6700\u8FD1\u8981\u6C42\u7684 URL" }
    ,
    { "timeMS_value_col_label", "\u8655\u7406\u6642\u9593 (\u6BEB\u79D2)" }
    ,
    { "timeMS_value_col_desc", "\u6B64\u5B50\u9805\u7528\u65BC\u8655\u7406\u6700\u8FD1\u8981\u6C42\u7684\u6642\u9593, \u6BEB\u79D2" }
    ,
    { "msecs", "\u6BEB\u79D2" }
    ,
    { "modplsql_HTTPResponseCodes_table", "modplsql_HTTPResponseCodes \u5EA6\u91CF" }
    ,
    { "modplsql_HTTPResponseCodes_total_col_label", "HTTP \u56DE\u61C9\u7E3D\u6578" }
    ,
    { "modplsql_HTTPResponseCodes_total_col_sname", "HTTP \u56DE\u61C9\u7E3D\u6578" }
    ,
    { "modplsql_HTTPResponseCodes_total_col_desc", "mod_plsql \u50B3\u56DE\u7684 HTTP \u56DE\u61C9\u7E3D\u6578" }
    ,
    { "HTTP200s_col_label", "HTTP 200s" }
    ,
    { "HTTP200s_col_sname", "HTTP 200 \u7E3D\u6578" }
    ,
    { "HTTP200s_col_desc", "mod_plsql \u50B3\u56DE\u7684 HTTP 200 \u56DE\u61C9\u4EE3\u78BC\u7E3D\u6578" }
    ,
    { "HTTP300sResolved_col_label", "HTTP 300 \u5DF2\u89E3\u6790" }
    ,
    { "HTTP300sResolved_col_sname", "\u6210\u529F\u7684 HTTP 300 \u91CD\u5C0E" }
    ,
    { "HTTP300sResolved_col_desc", "mod_plsql \u8655\u7406\u7684\u6210\u529F HTTP \u91CD\u5C0E\u7E3D\u6578" }
    ,
    { "HTTP400s_col_label", "HTTP 400s" }
    ,
    { "HTTP400s_col_sname", "HTTP 400 \u7E3D\u6578" }
    ,
    { "HTTP400s_col_desc", "mod_plsql \u50B3\u56DE\u7684 HTTP 400 \u56DE\u61C9\u4EE3\u78BC\u7E3D\u6578" }
    ,
    { "HTTP500s_col_label", "HTTP 500s" }
    ,
    { "HTTP500s_col_sname", "HTTP 500 \u7E3D\u6578" }
    ,
    { "HTTP500s_col_desc", "mod_plsql \u50B3\u56DE\u7684 HTTP 500 \u56DE\u61C9\u4EE3\u78BC\u7E3D\u6578" }
    ,
    { "_200sPercentage_col_label", "HTTP 200 \u767E\u5206\u6BD4" }
    ,
    { "_200sPercentage_col_sname", "HTTP 200 \u767E\u5206\u6BD4" }
    ,
    { "_200sPercentage_col_desc", "mod_plsql \u50B3\u56DE\u7684 HTTP 200 \u56DE\u61C9\u4EE3\u78BC\u767E\u5206\u6BD4" }
    ,
    { "_300sPercentageResolved_col_label", "HTTP 300 \u5DF2\u89E3\u6790\u767E\u5206\u6BD4" }
    ,
    { "_300sPercentageResolved_col_sname", "HTTP 300 \u5DF2\u89E3\u6790\u767E\u5206\u6BD4" }
    ,
    { "_300sPercentageResolved_col_desc", "mod_plsql \u8655\u7406\u7684\u6210\u529F HTTP \u91CD\u5C0E\u767E\u5206\u6BD4" }
    ,
    { "_400sPercentage_col_label", "HTTP 400 \u767E\u5206\u6BD4" }
    ,
    { "_400sPercentage_col_sname", "HTTP 400 \u767E\u5206\u6BD4" }
    ,
    { "_400sPercentage_col_desc", "mod_plsql \u50B3\u56DE\u7684 HTTP 400 \u56DE\u61C9\u4EE3\u78BC\u767E\u5206\u6BD4" }
    ,
    { "_500sPercentage_col_label", "HTTP 500 \u767E\u5206\u6BD4" }
    ,
    { "_500sPercentage_col_sname", "HTTP 500 \u767E\u5206\u6BD4" }
    ,
    { "_500sPercentage_col_desc", "mod_plsql \u50B3\u56DE\u7684 HTTP 500 \u56DE\u61C9\u4EE3\u78BC\u767E\u5206\u6BD4" }
    ,
    { "modplsql_RequestGroupingSQLErrorList_table", "modplsql_RequestGroupingSQLErrorList \u5EA6\u91CF" }
    ,
    { "lastErrorText_value_col_label", "lastErrorText.value" }
    ,
    { "lastErrorText_value_col_sname", "lastErrorText.value" }
    ,
    { "lastErrorText_value_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "errorCount_count_col_label", "errorCount.count" }
    ,
    { "errorCount_count_col_sname", "errorCount.count" }
    ,
    { "errorCount_count_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "lastErrorDate_value_col_label", "lastErrorDate.value" }
    ,
    { "lastErrorDate_value_col_sname", "lastErrorDate.value" }
    ,
    { "lastErrorDate_value_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "lastErrorRequest_value_col_label", "lastErrorRequest.value" }
    ,
    { "lastErrorRequest_value_col_sname", "lastErrorRequest.value" }
    ,
    { "lastErrorRequest_value_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "modplsql_RequestLast10SQLErrorList_table", "modplsql_RequestLast10SQLErrorList \u5EA6\u91CF" }
    ,
    { "errorRequest_value_col_label", "errorRequest.value" }
    ,
    { "errorRequest_value_col_sname", "errorRequest.value" }
    ,
    { "errorRequest_value_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "errorText_value_col_label", "errorText.value" }
    ,
    { "errorText_value_col_sname", "errorText.value" }
    ,
    { "errorText_value_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "errorDate_value_col_label", "errorDate.value" }
    ,
    { "errorDate_value_col_sname", "errorDate.value" }
    ,
    { "errorDate_value_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "modplsql_Cache_table", "modplsql_Cache \u5EA6\u91CF" }
    ,
    { "staleMisses_count_col_label", "staleMisses.count, \u4F5C\u696D" }
    ,
    { "staleMisses_count_col_sname", "staleMisses.count" }
    ,
    { "staleMisses_count_col_desc", "\u907A\u6F0F\u7684\u968E\u6BB5\u4F5C\u696D\u5FEB\u53D6\u6578\u76EE (\u904E\u6642)" }
    ,
    { "requests_count_col_label", "requests.count" }
    ,
    { "requests_count_col_sname", "requests.count" }
    ,
    { "requests_count_col_desc", "\u53EF\u5FEB\u53D6\u7684\u968E\u6BB5\u4F5C\u696D\u6C42\u6578\u76EE" }
    ,
    { "newMisses_count_col_label", "newMisses.count, \u4F5C\u696D" }
    ,
    { "newMisses_count_col_sname", "newMisses.count" }
    ,
    { "newMisses_count_col_desc", "\u907A\u6F0F\u7684\u968E\u6BB5\u4F5C\u696D\u5FEB\u53D6\u6578\u76EE (\u65B0)" }
    ,
    { "modplsql_col_label", "modplsql" }
    ,
    { "modplsql_col_sname", "modplsql" }
    ,
    { "modplsql_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "hits_count_col_label", "hits.count, \u4F5C\u696D" }
    ,
    { "hits_count_col_sname", "hits.count" }
    ,
    { "hits_count_col_desc", "\u968E\u6BB5\u4F5C\u696D\u5FEB\u53D6\u547D\u4E2D\u6578\u76EE" }
    ,
    { "cacheStatus_value_col_label", "cacheStatus.value" }
    ,
    { "cacheStatus_value_col_sname", "cacheStatus.value" }
    ,
    { "cacheStatus_value_col_desc", "\u5FEB\u53D6\u72C0\u614B" }
    ,
    { "hits_percentage_value_col_label", "hits.percentage" }
    ,
    { "hits_percentage_value_col_sname", "hits.percentage" }
    ,
    { "hits_percentage_value_col_desc", "\u547D\u4E2D\u7387" }
    ,
    { "newMisses_percentage_value_col_label", "newMisses.percentage" }
    ,
    { "newMisses_percentage_value_col_sname", "newMisses.percentage" }
    ,
    { "newMisses_percentage_value_col_desc", "New misses percentage" }
    ,
    { "staleMisses_percentage_value_col_label", "staleMisses.percentage" }
    ,
    { "staleMisses_percentage_value_col_sname", "staleMisses.percentage" }
    ,
    { "staleMisses_percentage_value_col_desc", "\u904E\u6642\u7684\u672A\u547D\u4E2D\u767E\u5206\u6BD4" }
    ,
    { "decline_count_col_label", "\u6A21\u7D44\u7684\u62D2\u7D55\u8981\u6C42\u7E3D\u6578" }
    ,
    { "decline_count_col_sname", "decline.count" }
    ,
    { "decline_count_col_desc", "\u6B64\u6A21\u7D44\u7684\u8655\u7406\u7A0B\u5F0F\u5DF2\u62D2\u7D55\u8655\u7406\u8981\u6C42" }
    ,
    { "handle_completed_col_label", "\u6A21\u7D44\u7684\u5DF2\u8655\u7406\u8981\u6C42\u7E3D\u6578" }
    ,
    { "handle_completed_col_sname", "handle.completed" }
    ,
    { "handle_completed_col_desc", "\u5DF2\u547C\u53EB\u6B64\u6A21\u7D44\u7684\u8655\u7406\u7A0B\u5F0F" }
    ,
    { "handle_time_col_label", "\u6A21\u7D44\u7684\u8981\u6C42\u8655\u7406\u6642\u9593\u7E3D\u8A08 (\u79D2)" }
    ,
    { "handle_time_col_sname", "handle.time" }
    ,
    { "handle_time_col_desc", "\u5DF2\u547C\u53EB\u6B64\u6A21\u7D44\u7684\u8655\u7406\u7A0B\u5F0F" }
    ,
    { "Host_table", "\u4E3B\u6A5F\u5EA6\u91CF" }
    ,
    { "Process_table", "\u8655\u7406\u4F5C\u696D\u5EA6\u91CF" }
    ,
    { "Host_col_label", "\u4E3B\u6A5F" }
    ,
    { "Host_col_sname", "\u4E3B\u6A5F" }
    ,
    { "Host_col_desc", "\u7956\u7CFB\u540D\u7A31" }
    ,
    { "pid_value_col_label", "pid.value" }
    ,
    { "pid_value_col_desc", "\u8655\u7406\u4F5C\u696D ID" }
    ,
    { "upTime_value_col_label", "upTime.value, \u6BEB\u79D2" }
    ,
    { "upTime_value_col_sname", "upTime.value" }
    ,
    { "upTime_value_col_desc", "\u81EA\u8655\u7406\u4F5C\u696D\u958B\u59CB\u5F8C\u7684\u7D93\u6B77\u6642\u9593" }
    ,
    { "cpuTime_value_col_label", "cpuTime.value, \u6BEB\u79D2" }
    ,
    { "cpuTime_value_col_sname", "cpuTime.value" }
    ,
    { "cpuTime_value_col_desc", "\u8655\u7406\u4F5C\u696D\u4F7F\u7528\u7684 cpu \u6642\u9593" }
    ,
    { "heapSize_value_col_label", "heapSize.value, kb" }
    ,
    { "heapSize_value_col_sname", "heapSize.value" }
    ,
    { "heapSize_value_col_desc", "\u8655\u7406\u4F5C\u696D\u5806\u96C6\u5927\u5C0F" }
    ,
    { "kilobytes", "KB" }
    ,
    { "host_value_col_label", "host.value" }
    ,
    { "host_value_col_sname", "host.value" }
    ,
    { "host_value_col_desc", "\u6C92\u6709\u63CF\u8FF0" }
    ,
    { "totMem_value_col_label", "totMem.value" }
    ,
    { "totMem_value_col_sname", "totMem.value" }
    ,
    { "totMem_value_col_desc", "\u6C92\u6709\u63CF\u8FF0" }
    ,
    { "apache_ESM", "Oracle HTTP Server \u7684\u5B89\u5168\u8CC7\u8A0A" }
    ,
    { "mod_oc4j_destination_metrics_table", "mod_oc4j \u76EE\u7684\u5730\u5EA6\u91CF" }
    ,
    { "Failover_count_col_label", "Failover.count, \u4F5C\u696D" }
    ,
    { "Failover_count_col_sname", "Failover.count" }
    ,
    { "Failover_count_col_desc", "\u6B64\u76EE\u7684\u5730\u7684\u5BB9\u932F\u79FB\u8F49\u7E3D\u6578" }
    ,
    { "Name_value_col_label", "OC4J \u57F7\u884C\u8655\u7406\u540D\u7A31" }
    ,
    { "Name_value_col_sname", "Name.value" }
    ,
    { "Name_value_col_desc", "OC4J \u57F7\u884C\u8655\u7406\u540D\u7A31" }
    ,
    { "Req_count_col_label", "\u50B3\u9001\u81F3\u76EE\u7684\u5730\u7684\u8981\u6C42 (\u79D2)" }
    ,
    { "Req_count_col_sname", "request.currentThroughput" }
    ,
    { "Req_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u50B3\u9001\u81F3\u76EE\u7684\u5730\u7684\u8981\u6C42\u6578\u76EE (\u79D2)" }
    ,
    { "ErrReq_percentage_col_label", "\u5931\u6557\u7684\u8981\u6C42\u767E\u5206\u6BD4" }
    ,
    { "ErrReq_percentage_col_sname", "error.currentPercentage" }
    ,
    { "ErrReq_percentage_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u5931\u6557\u7684\u8981\u6C42\u767E\u5206\u6BD4" }
    ,
    { "ReqSess_percentage_col_label", "\u968E\u6BB5\u4F5C\u696D\u8981\u6C42\u7684\u767E\u5206\u6BD4" }
    ,
    { "ReqSess_percentage_col_sname", "session.currentPercentage" }
    ,
    { "ReqSess_percentage_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u7684\u968E\u6BB5\u4F5C\u696D\u8981\u6C42\u767E\u5206\u6BD4" }
    ,
    { "dest_SucReq_count_col_label", "\u6210\u529F\u7684\u76EE\u7684\u5730\u8981\u6C42\u7E3D\u6578" }
    ,
    { "dest_SucReq_count_col_sname", "sucReq.currentThroughput" }
    ,
    { "dest_SucReq_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u7684\u6210\u529F\u8981\u6C42\u7E3D\u6578" }
    ,
    { "dest_ErrReq_count_col_label", "\u5931\u6557\u7684\u76EE\u7684\u5730\u8981\u6C42\u7E3D\u6578" }
    ,
    { "dest_ErrReq_count_col_sname", "errReq.currentThroughput" }
    ,
    { "dest_ErrReq_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u7684\u5931\u6557\u8981\u6C42\u7E3D\u6578" }
    ,
    { "mod_oc4j_mount_pt_metrics_table", "mod_oc4j MountPt \u5EA6\u91CF" }
    ,
    { "Destination_value_col_label", "OC4J \u57F7\u884C\u8655\u7406\u540D\u7A31" }
    ,
    { "Destination_value_col_sname", "Destination.value" }
    ,
    { "Destination_value_col_desc", "OC4J \u57F7\u884C\u8655\u7406\u540D\u7A31" }
    ,
    { "Failover_count_col_mp_desc", "\u6B64\u639B\u8F09\u9EDE\u7684\u5BB9\u932F\u79FB\u8F49\u7E3D\u6578" }
    ,
    { "mt_pt_SucReq_count_col_label", "\u6210\u529F\u7684\u639B\u8F09\u9EDE\u8981\u6C42\u7E3D\u6578" }
    ,
    { "mt_pt_SucReq_count_col_sname", "sucReq.currentThroughput" }
    ,
    { "mt_pt_SucReq_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u7684\u6210\u529F\u8981\u6C42\u7E3D\u6578" }
    ,
    { "mt_pt_ErrReq_count_col_label", "\u5931\u6557\u7684\u639B\u8F09\u9EDE\u8981\u6C42\u7E3D\u6578" }
    ,
    { "mt_pt_ErrReq_count_col_sname", "errReq.currentThroughput" }
    ,
    { "mt_pt_ErrReq_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u7684\u5931\u6557\u8981\u6C42\u7E3D\u6578" }
    ,
    { "mod_oc4j_request_failure_causes_table", "mod_oc4j \u8981\u6C42\u5931\u6557\u539F\u56E0\u5EA6\u91CF" }
    ,
    { "host_col_label", "\u4E3B\u6A5F" }
    ,
    { "host_col_sname", "\u4E3B\u6A5F" }
    ,
    { "host_col_desc", "\u4E3B\u6A5F\u540D\u7A31" }
    ,
    { "process_col_label", "\u8655\u7406\u4F5C\u696D" }
    ,
    { "process_col_sname", "\u8655\u7406\u4F5C\u696D" }
    ,
    { "process_col_desc", "\u8655\u7406\u4F5C\u696D\u540D\u7A31" }
    ,
    { "IncorrectReqInit_count_col_label", "IncorrectReqInit.count, \u4F5C\u696D" }
    ,
    { "IncorrectReqInit_count_col_sname", "IncorrectReqInit.count" }
    ,
    { "IncorrectReqInit_count_col_desc", "\u56E0\u70BA mod_oc4j \u7121\u6CD5\u8D77\u59CB\u5167\u90E8\u8CC7\u6599\u7D50\u69CB\u800C\u50B3\u56DE\u5167\u90E8\u4F3A\u670D\u5668\u932F\u8AA4\u7684\u8981\u6C42\u7E3D\u6578" }
    ,
    { "Oc4jUnavailable_count_col_label", "Oc4jUnavailable.count, \u4F5C\u696D" }
    ,
    { "Oc4jUnavailable_count_col_sname", "Oc4jUnavailable.count" }
    ,
    { "Oc4jUnavailable_count_col_desc", "\u56E0 JVM \u76EE\u524D\u7121\u6CD5\u4F7F\u7528\u800C\u50B3\u56DE\u5167\u90E8\u4F3A\u670D\u5668\u932F\u8AA4\u7684\u8981\u6C42\u7E3D\u6578" }
    ,
    { "UnableToHandleReq_count_col_label", "UnableToHandleReq.count, \u4F5C\u696D" }
    ,
    { "UnableToHandleReq_count_col_sname", "UnableToHandleReq.count" }
    ,
    { "UnableToHandleReq_count_col_desc", "\u56E0\u7DB2\u8DEF\u932F\u8AA4\u800C\u50B3\u56DE\u5167\u90E8\u4F3A\u670D\u5668\u932F\u8AA4\u7684\u8981\u6C42\u7E3D\u6578" }
    ,
    { "timeStamp_ts_col_label", "timeStamp.ts, \u6BEB\u79D2" }
    ,
    { "timeStamp_ts_col_sname", "timeStamp.ts" }
    ,
    { "timeStamp_ts_col_desc", "\u6642\u6233" }
    ,
    { "milliseconds", "\u6BEB\u79D2" }
    ,
    { "iasInstance_col_label", "IAS \u57F7\u884C\u8655\u7406" }
    ,
    { "iasInstance_col_sname", "IAS \u57F7\u884C\u8655\u7406" }
    ,
    { "modoc4j_col_label", "modoc4j" }
    ,
    { "modoc4j_col_sname", "modoc4j" }
    ,
    { "uid_col_label", "uid" }
    ,
    { "uid_col_sname", "uid" }
    ,
    { "IntErr_count_col_label", "\u5167\u90E8\u932F\u8AA4 (\u79D2)" }
    ,
    { "IntErr_count_col_sname", "internalError.currentThroughput" }
    ,
    { "IntErr_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u7684\u5167\u90E8\u932F\u8AA4\u6578\u76EE (\u79D2)" }
    ,
    { "mnt_pt_Name_value_col_label", "\u639B\u8F09\u9EDE" }
    ,
    { "mnt_pt_Name_value_col_sname", "Name.value" }
    ,
    { "mnt_pt_Name_value_col_desc", "\u639B\u8F09\u9EDE" }
    ,
    { "mnt_pt_Req_count_col_label", "\u50B3\u9001\u81F3\u6B64\u639B\u8F09\u9EDE\u7684\u8981\u6C42 (\u79D2)" }
    ,
    { "mnt_pt_Req_count_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u50B3\u9001\u81F3\u6B64\u639B\u8F09\u9EDE\u7684\u8981\u6C42\u6578\u76EE (\u79D2)" }
    ,
    { "mod_oc4j_general", "mod_oc4j \u4E00\u822C\u5EA6\u91CF" }
    ,
    { "general_Req_count_col_label", "\u50B3\u9001\u81F3 OC4J \u57F7\u884C\u8655\u7406\u7684\u8981\u6C42 (\u79D2)" }
    ,
    { "IntErr_percentage_col_label", "\u5C0E\u81F4\u5167\u90E8\u932F\u8AA4\u7684\u8981\u6C42\u767E\u5206\u6BD4" }
    ,
    { "chronos_collection", "Chronos \u6536\u96C6" }
    ,
    { "chronos_run", "APM \u63A2\u52D8\u6548\u80FD\u8A73\u7D30\u8CC7\u8A0A" }
    ,
    { "oracle_webcache_NO_LOG_LINES", "\u5DF2\u8655\u7406\u7684\u8A18\u9304\u884C\u6578" }
    ,
    { "oracle_webcache_NO_INVALID_LOG_LINES", "\u7121\u6548\u7684\u8A18\u9304\u884C\u6578" }
    ,
    { "oracle_webcache_NO_BEACON_LINES", "\u4FE1\u6A19 (Beacon) \u8981\u6C42\u884C\u6578" }
    ,
    { "oracle_webcache_NO_COMPLETED_PAGES", "\u8F38\u51FA - \u5DF2\u5B8C\u6210\u7684\u9801\u9762" }
    ,
    { "oracle_webcache_NO_INCOMPLETED_PAGES", "\u8F38\u51FA - \u672A\u5B8C\u6210\u7684\u9801\u9762" }
    ,
    { "oracle_webcache_NO_REQUESTS_OUTPUT", "\u8F38\u51FA - \u9801\u9762\u8981\u6C42\u7E3D\u6578" }
    ,
    { "oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif \u8981\u6C42 - \u7E3D\u8A08" }
    ,
    { "oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif \u8981\u6C42 - \u7121\u9810\u671F\u7684\u8F38\u51FA" }
    ,
    { "oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif \u8981\u6C42 - \u700F\u89BD\u5668\u5FEB\u53D6\u7684\u9801\u9762" }
    ,
    { "oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif \u8981\u6C42 - \u5176\u4ED6/\u672A\u5217\u5165\u8A08\u7B97" }
    ,
    { "oracle_webcache_START_RUN_TIME", "\u958B\u59CB\u57F7\u884C\u6642\u9593" }
    ,
    { "oracle_webcache_START_LOG_TIME", "\u958B\u59CB\u65E5\u8A8C\u6642\u9593" }
    ,
    { "oracle_webcache_END_LOG_TIME", "\u7D50\u675F\u65E5\u8A8C\u6642\u9593" }
    ,
    { "oracle_webcache_CPU_USAGE_TIME", "CPU \u4F7F\u7528\u6642\u9593" }
    ,
    { "oracle_webcache_TOTAL_RUN_TIME", "\u57F7\u884C\u6642\u9593\u7E3D\u8A08 (\u79D2)" }
    ,
    { "oracle_webcache_AVG_CPU_UTILIZATION", "\u5E73\u5747 CPU \u4F7F\u7528\u91CF (%)" }
    ,
    { "oracle_webcache_NO_OUTPUT_LINES", "\u904E\u6642" }
    ,
    { "oracle_webcache_NO_OUTPUT_PAGES", "\u904E\u6642" }
    ,
    { "oracle_webcache_TOTAL_NO_PAGES", "\u904E\u6642" }
    ,
    { "oracle_webcache_END_RUN_TIME", "\u904E\u6642" }
    ,
    { "Response_Status_down", "Oracle HTTP Server \u57F7\u884C\u8655\u7406\u5DF2\u95DC\u9589" }
    ,
    { "Response_Status_down_clear", "\u5DF2\u6E05\u9664 - Oracle HTTP Server \u57F7\u884C\u8655\u7406\u5DF2\u555F\u52D5" }
    ,
    { "ResourceUsage_cpu_component", "CPU \u4F7F\u7528\u91CF\u70BA {0}%" }
    ,
    { "ResourceUsage_cpu_component_clear", "\u5DF2\u6E05\u9664 - CPU \u4F7F\u7528\u7387\u662F {0}%" }
    ,
    { "ResourceUsage_memory_component", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF\u70BA {0} MB" }
    ,
    { "ResourceUsage_memoryPercentage_component", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF\u70BA {0}%" }
    ,
    { "ResourceUsage_memoryPercentage_component_clear", "\u5DF2\u6E05\u9664 - \u8A18\u61B6\u9AD4\u4F7F\u7528\u7387\u662F {0}%" }
    ,
    { "ohs_server_busyProcesses_currentPercentage", "\u5FD9\u788C\u8655\u7406\u8981\u6C42\u7684\u8655\u7406\u4F5C\u696D\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "ohs_server_busyProcesses_currentPercentage_clear", "\u5DF2\u6E05\u9664 - \u5FD9\u788C\u8655\u7406\u8981\u6C42\u7684\u8655\u7406\u4F5C\u696D\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "ohs_server_connection_active", "\u4F5C\u7528\u4E2D\u9023\u7DDA\u6578\u76EE\u70BA {0}" }
    ,
    { "ohs_server_connection_active_clear", "\u5DF2\u6E05\u9664 - \u4F5C\u7528\u4E2D\u9023\u7DDA\u6578\u76EE\u70BA {0}" }
    ,
    { "ohs_server_error_currentPercentage", "\u5C0E\u81F4\u932F\u8AA4\u7684\u8981\u6C42\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "ohs_server_error_currentPercentage_clear", "\u5DF2\u6E05\u9664 - \u5C0E\u81F4\u932F\u8AA4\u7684\u8981\u6C42\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "ohs_server_request_active", "\u4F5C\u7528\u4E2D\u8981\u6C42\u6578\u76EE\u70BA {0}" }
    ,
    { "ohs_server_request_active_clear", "\u5DF2\u6E05\u9664 - \u4F5C\u7528\u4E2D\u8981\u6C42\u6578\u76EE\u70BA {0}" }
    ,
    { "ohs_server_request_currentProcessingTime", "\u8981\u6C42\u7684\u5E73\u5747\u8655\u7406\u6642\u9593\u70BA {0} \u79D2" }
    ,
    { "ohs_server_request_currentProcessingTime_clear", "\u5DF2\u6E05\u9664 - \u8981\u6C42\u7684\u5E73\u5747\u8655\u7406\u6642\u9593\u70BA {0} \u79D2" }
    ,
    { "ohs_server_responseData_currentSize", "\u8981\u6C42\u7684\u5E73\u5747\u5927\u5C0F\u70BA {0}KB" }
    ,
    { "ohs_server_responseData_currentSize_clear", "\u5DF2\u6E05\u9664 - \u8981\u6C42\u7684\u5E73\u5747\u5927\u5C0F\u70BA {0}KB" }
    ,
    { "ohs_server_dms_cProcessInfo", "\u4F7F\u7528\u7684\u5806\u96C6\u70BA {0}MB" }
    ,
    { "ohs_server_dms_cProcessInfo_clear", "\u5DF2\u6E05\u9664 - \u4F7F\u7528\u7684\u5806\u96C6\u70BA {0}MB" }
    ,
    { "busyThreads_currentPercentage_col_label", "\u5FD9\u788C\u7684\u7E6B\u7DDA\u767E\u5206\u6BD4" }
    ,
    { "busyThreads_currentPercentage_col_sname", "busyThreads.currentPercentage" }
    ,
    { "busyThreads_currentPercentage_col_desc", "\u76EE\u524D\u63D0\u4F9B\u670D\u52D9\u7D66\u8981\u6C42\u7684 Apache \u7E6B\u7DDA\u767E\u5206\u6BD4" }
    ,
    { "busyThreads_currentPercentage_alert_msg", "\u76EE\u524D\u63D0\u4F9B\u670D\u52D9\u7D66\u8981\u6C42\u7684 Apache \u7E6B\u7DDA\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "busyThreads_value_col_label", "\u5FD9\u788C\u7684\u7E6B\u7DDA" }
    ,
    { "busyThreads_value_col_sname", "busyThreads.value" }
    ,
    { "readyThreads_value_col_label", "\u9592\u7F6E\u7684\u7E6B\u7DDA" }
    ,
    { "readyThreads_value_col_sname", "readyThreads.value" }
    ,
    { "readyThreads_value_col_desc", "\u5C31\u7DD2\u7684\u7E6B\u7DDA\u6578\u76EE" }
    ,
    { "numThreads_value_col_label", "\u7E6B\u7DDA\u6578\u76EE" }
    ,
    { "numThreads_value_col_sname", "numThreads.value" }
    ,
    { "numThreads_value_col_desc", "\u7E6B\u7DDA\u6578\u76EE" }
    ,
    { "CREDS_OHS", "OHS \u8B49\u660E\u8CC7\u6599" }
    ,
    { "CREDS_OHS_AUTHUSER", "\u7BA1\u7406\u4F7F\u7528\u8005\u540D\u7A31" }
    ,
    { "CREDS_OHS_AUTHPWD", "\u7BA1\u7406\u5BC6\u78BC" }
    ,
    { "CREDS_OHS_REALM", "\u7BA1\u7406\u7BC4\u570D" }
    ,
    { "CREDS_OHS_MON", "\u76E3\u7763 OHS \u8B49\u660E\u8CC7\u6599" }
    ,
    { "ohs_virtualHost_request_active", "\u865B\u64EC\u4E3B\u6A5F {0} \u7684\u4F5C\u7528\u4E2D\u8981\u6C42\u6578\u76EE\u70BA {1}" }
    ,
    { "ohs_virtualHost_request_active_clear", "\u5DF2\u6E05\u9664 - \u865B\u64EC\u4E3B\u6A5F {0} \u7684\u4F5C\u7528\u4E2D\u8981\u6C42\u6578\u76EE\u70BA {1}" }
    ,
    { "ohs_virtualHost_request_currentProcessingTime", "\u865B\u64EC\u4E3B\u6A5F {0} \u7684\u8981\u6C42\u5E73\u5747\u8655\u7406\u6642\u9593\u70BA {1} \u79D2" }
    ,
    { "ohs_virtualHost_request_currentProcessingTime_clear", "\u5DF2\u6E05\u9664 - \u865B\u64EC\u4E3B\u6A5F {0} \u7684\u8981\u6C42\u5E73\u5747\u8655\u7406\u6642\u9593\u70BA {1} \u79D2" }
    ,
    { "ohs_virtualHost_responseData_currentSize", "\u865B\u64EC\u4E3B\u6A5F {0} \u7684\u5E73\u5747\u8981\u6C42\u5927\u5C0F\u70BA {1}KB" }
    ,
    { "ohs_virtualHost_responseData_currentSize_clear", "\u5DF2\u6E05\u9664 - \u865B\u64EC\u4E3B\u6A5F {0} \u7684\u5E73\u5747\u8981\u6C42\u5927\u5C0F\u70BA {1}KB" }
    ,
    { "ohs_virtualHost_400sPercentage", "HTTP 400 \u56DE\u61C9\u4EE3\u78BC\u70BA {0} %" }
    ,
    { "ohs_virtualHost_400sPercentage_clear", "\u5DF2\u6E05\u9664 - HTTP 400 \u56DE\u61C9\u4EE3\u78BC\u70BA {0} %" }
    ,
    { "ohs_virtualHOST_500sPercentage", "HTTP 500 \u56DE\u61C9\u4EE3\u78BC\u70BA {0} %" }
    ,
    { "ohs_virtualHOST_500sPercentage_clear", "\u5DF2\u6E05\u9664 - HTT 500 \u56DE\u61C9\u4EE3\u78BC\u70BA {0} %" }
    ,
    { "mod_oc4j_errreq_percentage", "\u5C0E\u81F4\u5931\u6557\u7684\u8981\u6C42\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "mod_oc4j_errreq_percentage_clear", "\u5DF2\u6E05\u9664 - \u5C0E\u81F4\u5931\u6557\u7684\u8981\u6C42\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "mod_oc4j_interr_percentage", "\u5C0E\u81F4\u5167\u90E8\u932F\u8AA4\u7684\u8981\u6C42\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "mod_oc4j_interr_percentage_clear", "\u5DF2\u6E05\u9664 - \u5C0E\u81F4\u5167\u90E8\u932F\u8AA4\u7684\u8981\u6C42\u767E\u5206\u6BD4\u70BA {0}%" }
    ,
    { "request_currentProcessingTimeInMilliSec_col_label", "\u8981\u6C42\u8655\u7406\u6642\u9593 (\u6BEB\u79D2)" }
    ,
    { "request_currentProcessingTimeInMilliSec_col_sname", "\u8981\u6C42\u6642\u9593 (\u6BEB\u79D2)" }
    ,
    { "request_currentProcessingTimeInMilliSec_col_desc", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u8655\u7406\u8981\u6C42\u7684\u5E73\u5747\u6642\u9593" }
    ,
    { "ohs_vhostPort_value_col_label", "\u865B\u64EC\u4E3B\u6A5F\u9023\u63A5\u57E0" }
    ,
    { "ohs_vhostPort_value_col_sname", "vhostPort.value" }
    ,
    { "proxymbean_objectname_prop", "\u4EE3\u7406\u4E3B\u6A5F MBean \u7269\u4EF6\u540D\u7A31" }
    ,
    { "server_name_prop", "\u4F3A\u670D\u5668\u540D\u7A31" }
    ,
    { "canonical_path_prop", "\u6B63\u898F\u8DEF\u5F91" }
    ,
    { "object_name_prop", "\u7269\u4EF6\u540D\u7A31" }
    ,
    { "version_cat_iprop", "\u7248\u672C\u985E\u5225" }
    ,
    { "internalversion_cat_iprop", "\u5167\u90E8\u985E\u5225" }
    ,
    { "EMTargetType_prop", "EM \u76EE\u6A19\u985E\u578B" }
    ,
    { "OracleInstance_prop", "Oracle \u57F7\u884C\u8655\u7406" }
    ,
    { "compVersion_prop", "\u5143\u4EF6\u7248\u672C" }
    ,
    { "OPMNMBeanName_prop", "OPMN MBean \u540D\u7A31" }
    ,
    { "LifeCycleMBeanName_prop", "\u751F\u547D\u9031\u671F MBean \u540D\u7A31" }
    ,
    { "monMode_prop", "\u76E3\u7763\u6A21\u5F0F" }
    ,
    { "Host_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "dms_cProcessInfo_stable", "dms_cProcessInfo" }
    ,
    { "ohs_server_stable", "ohs_server" }
    ,
    { "busyThreads_curPer_col_sname", "busyThreads.currentPercentage" }
    ,
    { "modplsql_RequestLast10SQLErrorList_table_desc", "modplsql_RequestLast10SQLErrorList \u5EA6\u91CF\u8868\u683C" }
    ,
    { "Process_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "busyThreads_value_col_desc", "\u5FD9\u788C\u7684\u7E6B\u7DDA\u6578\u76EE" }
    ,
    { "mod_oc4j_request_failure_causes_stable", "mod_oc4j_request_failure_causes" }
    ,
    { "modplsql_RequestLast10SQLErrorList_stable", "modplsql_RequestLast10SQLErrorList" }
    ,
    { "modplsql_Cache_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "Host_stable", "\u4E3B\u6A5F" }
    ,
    { "modplsql_HTTPResponseCodes_stable", "modplsql_HTTPResponseCodes" }
    ,
    { "ohs_responses_stable", "OHS \u56DE\u61C9\u4EE3\u78BC" }
    ,
    { "Process_stable", "\u8655\u7406\u4F5C\u696D" }
    ,
    { "ohs_responses_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "mod_oc4j_mount_pt_metrics_stable", "mod_oc4j_mount_pt_metrics" }
    ,
    { "ohs_virtualHost_stable", "ohs_virtualHost" }
    ,
    { "mod_oc4j_destination_metrics_stable", "mod_oc4j_destination_metrics" }
    ,
    { "modplsql_Cache_stable", "modplsql_Cache" }
    ,
    { "ohs_module_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "dms_cProcessInfo_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "modplsql_RequestGroupingSQLErrorList_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "ohs_server_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "modplsql_HTTPResponseCodes_table_desc", "\u5EA6\u91CF\u8868\u683C" }
    ,
    { "ohs_module_stable", "ohs_module" }
    ,
    { "busyThreads_curPer_col_desc", "\u5FD9\u788C\u7684\u7E6B\u7DDA\u767E\u5206\u6BD4" }
    ,
    { "oracle_apache_desc", "Oracle HTTP Server \u63CF\u8FF0" }
    ,
    { "CONFIG_FILES_LOCATION", "\u7D44\u614B\u6A94\u4F4D\u7F6E" }
    ,
    { "DOMAIN_HOME", "\u7DB2\u57DF\u672C\u4F4D\u76EE\u9304" }
    ,
    { "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_NAME_ID", "\u9810\u8A2D OHS \u6A23\u677F" }
    ,
    { "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_DESC_ID", "Oracle HTTP \u4F3A\u670D\u5668\u76EE\u6A19\u7684\u9810\u8A2D\u7D44\u614B\u6BD4\u8F03\u6A23\u677F" }
    ,
    { "CONFIG_PATH", "\u7D44\u614B\u8DEF\u5F91" }
    ,
    { "NM_CREDS", "\u7BC0\u9EDE\u7BA1\u7406\u7A0B\u5F0F\u8B49\u660E\u8CC7\u6599" }
    ,
    { "NM_USER", "\u7BC0\u9EDE\u7BA1\u7406\u7A0B\u5F0F\u4F7F\u7528\u8005\u540D\u7A31" }
    ,
    { "NM_PWD", "\u7BC0\u9EDE\u7BA1\u7406\u7A0B\u5F0F\u5BC6\u78BC" }
    ,
    { "areFilesDumped", "\u6709\u53EF\u7528\u7684\u7D44\u614B\u6A94" }
    ,
    { "MIDDLEWARE_HOME", "Middleware \u672C\u4F4D\u76EE\u9304" }
    ,
    { "COMPONENT_NAME", "\u5143\u4EF6\u540D\u7A31" }
    ,
    { "http4xx_error_currentThroughput", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u6BCF\u79D2\u7684 HTTP 4xx \u932F\u8AA4\u6578\u70BA {0}" }
    ,
    { "http5xx_error_currentThroughput", "\u4E0A\u4E00\u500B\u9593\u9694\u5167\u6BCF\u79D2\u7684 HTTP 5xx \u932F\u8AA4\u6578\u70BA {0}" }
    ,
    { "request_handling_time_for_module", "\u6A21\u7D44 {0} \u7684\u8981\u6C42\u8655\u7406\u6642\u9593\u70BA {1} \u79D2" }
    ,
    { "HTTP4xx_currentThroughput_col_label", "HTTP 4xx \u932F\u8AA4\u8655\u7406\u91CF (\u6BCF\u79D2\u932F\u8AA4\u6578)" }
    ,
    { "HTTP5xx_currentThroughput_col_label", "HTTP 5xx \u932F\u8AA4\u8655\u7406\u91CF (\u6BCF\u79D2\u932F\u8AA4\u6578)" }
    ,
    { "OHS_HOST_CREDS", "OHS \u8655\u7406\u4F5C\u696D\u64C1\u6709\u8005\u8B49\u660E\u8CC7\u6599" }
    ,
    { "CREDS_OHS_HOSTCREDS_TYPE", "Oracle HTTP Server \u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599" }
    ,
    { "CREDS_OHS_SSH_HOSTCREDS_TYPE", "Oracle HTTP Server \u4E3B\u6A5F SSH \u8B49\u660E\u8CC7\u6599" }
    ,
    { "virtual_host_summary", "\u865B\u64EC\u4E3B\u6A5F\u6458\u8981" }
    ,
    { "num_of_virtual_hosts", "\u865B\u64EC\u4E3B\u6A5F\u6578\u76EE" }
    ,
    { "VIRTUAL_HOST_ALERT_MSG", "\u865B\u64EC\u4E3B\u6A5F\u6578\u76EE\u70BA {0}" }
    ,
    { "oracle_ohs_SharedMemoryUtilization", "DMS \u5171\u7528\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF" }
    ,
    { "oracle_ohs_SharedMemoryKBTotal", "\u7E3D\u5171\u7684 DMS \u5171\u7528\u8A18\u61B6\u9AD4 (KB)" }
    ,
    { "oracle_ohs_SharedMemoryKBFree", "\u53EF\u7528 DMS \u5171\u7528\u8A18\u61B6\u9AD4 (KB)" }
    ,
    { "oracle_ohs_SharedMemoryKBUsed", "\u4F7F\u7528\u7684 DMS \u5171\u7528\u8A18\u61B6\u9AD4 (KB)" }
    ,
    { "oracle_ohs_SharedMemoryUsedPercentage", "DMS \u5171\u7528\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF (%)" }
    ,
    { "oracle_ohs_SharedMemoryUsedThroughput", "DMS \u5171\u7528\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF (KB/\u79D2)" }
    ,
    { "oracle_ohs_SharedMemoryUsedPercentage_MSG", "DMS \u5171\u7528\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF (%) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027 ({2}) \u81E8\u754C\u503C" }
    ,
    { "oracle_ohs_SharedMemoryUsedThroughput_MSG", "DMS \u5171\u7528\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF (KB/\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027 ({2}) \u81E8\u754C\u503C" }
    ,
    { "certificate_monitoring", "\u6191\u8B49\u76E3\u7763" }
    ,
    { "certificate_monitoring_desc", "\u76E3\u7763\u6578\u4F4D\u6191\u8B49\u7684\u5EA6\u91CF" }
    ,
    { "KeyStorePath", "\u91D1\u9470\u5B58\u653E\u5340\u6A94\u6848\u8DEF\u5F91" }
    ,
    { "KeyStorePath_desc", "\u91D1\u9470\u5B58\u653E\u5340\u6A94\u6848\u7684\u4F4D\u7F6E. \u4F8B\u5982: /u01/certs/abc.jks, /u01/certs/*.sso \u7B49." }
    ,
    { "CertAliasOrSubject", "\u6191\u8B49\u5225\u540D\u6216\u4E3B\u9AD4" }
    ,
    { "CertBinary", "\u6191\u8B49\u5256\u6790\u5DE5\u5177\u8DEF\u5F91" }
    ,
    { "CertBinary_desc", "\u6191\u8B49\u5256\u6790\u5DE5\u5177\u7684\u7D55\u5C0D\u8DEF\u5F91" }
    ,
    { "Issuer", "\u767C\u7167\u8005" }
    ,
    { "Issuer_desc", "\u6191\u8B49\u767C\u7167\u8005" }
    ,
    { "MD5_FP", "MD5 \u6307\u7D0B" }
    ,
    { "CertExpiry", "\u6191\u8B49\u5230\u671F\u524D\u7684\u5929\u6578" }
    ,
    { "ohs_wlsplugin_table", "OHS WLS Plug-in \u5EA6\u91CF" }
    ,
    { "ohs_wlsplugin_Requests", "WLS \u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_DeclinedRequests", "WLS \u62D2\u7D55\u7684\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_HandledRequests", "WLS \u8655\u7406\u7684\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_SuccessRequests", "WLS \u6210\u529F\u7684\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_ErrorsRequests", "WLS \u767C\u751F\u932F\u8AA4\u7684\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_table_desc", "mod_wl_ohs \u6536\u5230\u4E26\u8655\u7406\u7684\u8981\u6C42\u7D71\u8A08\u8CC7\u6599" }
    ,
    { "ohs_wlsplugin_Requests_desc", "mod_wl_ohs \u6BCF\u79D2\u6536\u5230\u7684\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_DeclinedRequests_desc", "mod_wl_ohs \u6BCF\u79D2\u62D2\u7D55\u7684\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_HandledRequests_desc", "mod_wl_ohs \u6BCF\u79D2\u8655\u7406\u7684\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_SuccessRequests_desc", "mod_wl_ohs \u6BCF\u79D2\u9806\u5229\u8655\u7406\u7684\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_ErrorsRequests_desc", "\u6BCF\u79D2\u5C0E\u81F4\u932F\u8AA4\u7684\u8981\u6C42\u6578\u76EE" }
    ,
    { "oracle_ohs_wlsrequest_throughput_MSG", "WLS \u8981\u6C42 (\u6BCF\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u6027\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027\u81E8\u754C\u503C ({2})" }
    ,
    { "oracle_ohs_wls_declined_request_throughput_MSG", "WLS \u62D2\u7D55\u8981\u6C42 (\u6BCF\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u6027\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027\u81E8\u754C\u503C ({2})" }
    ,
    { "oracle_ohs_wls_error_request_throughput_MSG", "WLS \u932F\u8AA4\u8981\u6C42 (\u6BCF\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u6027\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027\u81E8\u754C\u503C ({2})" }
    ,
    { "ohs_wlsplugin_websocket_table", "OHS WLS Plug-in Web \u901A\u8A0A\u57E0\u5EA6\u91CF" }
    ,
    { "ohs_wlsplugin_websocket_Requests", "Web \u901A\u8A0A\u57E0\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_websocket_SuccessRequests", "\u6210\u529F\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_websocket_ActiveRequests", "\u4F5C\u7528\u4E2D Web \u901A\u8A0A\u57E0\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_websocket_DeclinedRequests", "\u62D2\u7D55\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_websocket_ClosedRequests", "\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_websocket_ServerClosedRequests", "\u4F3A\u670D\u5668\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_websocket_ClientClosedRequests", "\u5F9E\u5C6C\u7AEF\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_websocket_ErrorClosedRequests", "\u56E0\u5176\u4ED6\u932F\u8AA4\u800C\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42\u6578 (\u6BCF\u79D2)" }
    ,
    { "ohs_wlsplugin_websocket_table_desc", "Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u7D71\u8A08\u8CC7\u6599" }
    ,
    { "ohs_wlsplugin_websocket_Requests_desc", "\u6BCF\u79D2\u63D0\u51FA\u7684 Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_websocket_SuccessRequests_desc", "\u6BCF\u79D2\u9806\u5229\u5347\u7D1A\u7684 Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_websocket_ActiveRequests_desc", "\u6BCF\u79D2\u7684\u4F5C\u7528\u4E2D Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_websocket_DeclinedRequests_desc", "\u6BCF\u79D2\u62D2\u7D55\u7684 Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_websocket_ClosedRequests_desc", "\u6BCF\u79D2\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_websocket_ServerClosedRequests_desc", "\u4F3A\u670D\u5668\u6BCF\u79D2\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_websocket_ClientClosedRequests_desc", "\u5F9E\u5C6C\u7AEF\u6BCF\u79D2\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u6578\u76EE" }
    ,
    { "ohs_wlsplugin_websocket_ErrorClosedRequests_desc", "\u6BCF\u79D2\u56E0\u5176\u4ED6\u932F\u8AA4\u800C\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u5347\u7D1A\u8981\u6C42\u6578\u76EE" }
    ,
    { "oracle_ohs_wsRequest_throughput_MSG", "Web \u901A\u8A0A\u57E0\u8981\u6C42 (\u6BCF\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u6027\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027\u81E8\u754C\u503C ({2})" }
    ,
    { "oracle_ohs_wsNoUpgrade_throughput_MSG", "\u62D2\u7D55\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42 (\u6BCF\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u6027\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027\u81E8\u754C\u503C ({2})" }
    ,
    { "oracle_ohs_wsClose_throughput_MSG", "\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42 (\u6BCF\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u6027\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027\u81E8\u754C\u503C ({2})" }
    ,
    { "oracle_ohs_wsServerClose_throughput_MSG", "\u4F3A\u670D\u5668\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42 (\u6BCF\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u6027\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027\u81E8\u754C\u503C ({2})" }
    ,
    { "oracle_ohs_wsErrorClose_throughput_MSG", "\u56E0\u5176\u4ED6\u932F\u8AA4\u800C\u95DC\u9589\u7684 Web \u901A\u8A0A\u57E0\u8981\u6C42 (\u6BCF\u79D2) \u70BA {0}, \u5DF2\u8D85\u51FA\u8B66\u544A\u6027\u81E8\u754C\u503C ({1}) \u6216\u56B4\u91CD\u6027\u81E8\u754C\u503C ({2})" }
  };

  /**
   * ListResourceBundle calls this when it builds its lookup map, which happens on the first key
   * request rather than when the bundle is created. The result is read once and cached inside the
   * bundle. The method hands back the static array itself, so each call returns the same
   * two-column table, in the order the entries are declared here.
   */
  public Object[][] getContents()
  {
      // The table is a static field, so every instance of this class and every bundle lookup for
      // this locale reads the same pairs. The method adds no filtering, sorting or copying of its
      // own.
      return contents;
  }
}
