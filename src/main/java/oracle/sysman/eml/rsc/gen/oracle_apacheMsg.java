package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * This is the root bundle for the base name oracle.sysman.eml.rsc.gen.oracle_apacheMsg.
 * ResourceBundle.getBundle finds it by its fully qualified class name, so renaming the class or
 * moving the package breaks every lookup under that base name.
 */
public class oracle_apacheMsg extends ListResourceBundle {
  /**
   * Supplies the rows ListResourceBundle builds its lookup map from. The superclass calls this
   * method lazily, at most once per bundle instance, on the first key lookup or key listing.
   */
  @Override
  public Object[][] getContents() {
    // Returns the one shared static array, so every instance reads the same rows. Nothing here
    // localizes, filters or checks them, and any bad row shows up only in the superclass's lookup.
    return contents;
  }

  /**
   * Each row is a {key, value} pair, and ListResourceBundle reads only elements 0 and 1 of it. The
   * key must be a String and neither element may be null. Otherwise the first lookup on the bundle
   * fails with ClassCastException or NullPointerException, not when the class is loaded.
   */
  static final Object[][] contents = {
    {	"EMAGENT_DEFAULT_MESSAGE",	"The value of {0} is {1}" },
    {	"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",	"The value of {0} for {1} is {2}" },

	// apache translatable string properties
    {	"oracle_apache_name",	"Oracle HTTP Server"	}, // Oracle HTTP Server
    {	"HTTPMachine_iprop",	"Machine name"	}, // Machine name
    {	"OHSProtocol_prop",	"OHS Protocol"	}, // OHS Protocol
    {	"HTTPPort_iprop",	"Port number"	}, // Port number
    {	"oracle_apache_useProxy_iprop",	"Use default proxy?"	}, // Use default proxy?
    {	"oracle_apache_proxyHost_iprop",	"Proxy Host Override"	}, // Proxy Host Override
    {	"oracle_apache_proxyPort_iprop",	"Proxy Port Override"	}, // Proxy Port Override
    {	"oracle_apache_version_iprop",	"Version of Oracle HTTP Server"	}, // Oracle HTTP Server Version
    {	"dms_OracleHome_iprop",	"Oracle home path"	}, // Oracle Home Path
    {	"OracleBinaryHome_iprop",	"Oracle Binary Home"	}, // Oracle Binary Home Path
    {	"dms_OPMNPort",	"OPMN port number"	}, // OPMN port number
    {	"dms_authRealm_iprop",	"Realm for Basic authorization"	}, // Realm for Basic authorization
    {	"dms_authUser_iprop",	"Username for Basic authorization"	}, // Username for Basic authorization
    {	"dms_authPasswd_iprop",	"Password for Basic authorization"	}, // Password for Basic authorization
    {	"oracle_apache_logFileDir_iprop",	"Log file directory (for EUM)"	}, // Log file directory (for EUM)
    {	"oracle_apache_logFileName_iprop",	"Log file name (for EUM)"	}, // Log file name (for EUM)
    {	"oracle_apache_pageidparams_iprop",	"Page Identifying Parameters (for EUM)"	}, // Page Identifying Parameters (for EUM)
    {	"oracle_apache_optionalProps_iprop",	"Additional Optional Properties (for EUM)"	}, // Additional Optional Properties (for EUM)
    {	"oracle_apache_iasComponentId_iprop",	"IAS Component Name of Apache Server Instance in OPMN"	}, // IAS Component Name of Apache Server Instance in OPMN

	// apache translatable string columns

	// "Resource Usage" table
    {	"resource_memoryPercentage_free",	"Free Memory (%)"	}, // Apache OPMN Free Memory (%)
    {	"resource_memory_free",	"Free Memory (MB)"	}, // Apache OPMN Free Memory (MB)
    {	"ResourceUsage",	"Resource Usage"	}, // Apache OPMN Resource Usage
    {	"resource_cpu_other",	"Other CPU Usage (%)"	}, // Apache OPMN Other CPU Usage (%)
    {	"resource_memoryPercentage_component",	"Memory Usage (%)"	}, // Apache OPMN Memory Usage (%)
    {	"resource_memory_component",	"Memory Usage (MB)"	}, // Apache OPMN Memory Usage (MB)
    {	"resource_cpu_component",	"CPU Usage (%)"	}, // Apache OPMN CPU Usage (%)
    {	"resource_startTime",	"Start Time (ms since Epoch)"	}, // Apache OPMN Start Time (ms since Epoch)
    {	"resource_memory_total",	"Total Memory (MB)"	}, // Apache OPMN Total Memory (MB)
    {	"resource_memory_other",	"Other Memory Usage (MB)"	}, // Apache OPMN Other Memory Usage (MB)
    {	"resource_memoryPercentage_other",	"Other Memory Usage (%)"	}, // Apache OPMN Other Memory Usage (%)
    {	"resource_cpu_idle",	"CPU Idle Time (%)"	}, // Apache OPMN CPU Idle Time (%)

	// "Response" table
    {	"Response",	"Response"	}, // Apache OPMN Response
    {	"Response_Status",	"Response - Status"	}, // Apache OPMN Response - Status

	// "apache_response" table
    {	"Apache_response",	"Response"	}, // Apache OPMN Response
    {	"apache_resp_stat",	"UpDown Status"	}, // Apache OPMN UpDown Status

	// "ohs_overview_table" table
    {	"ohs_overview_table",	"OHS Overview Metrics"	}, // OHS Overview Metrics
    {	"startTime_value_col_label",	"Start Time (ms since Epoch)"	}, // Start Time (ms since Epoch)
    {	"heapMB_value_col_label",	"Heap Usage (MB)"	}, // Heap Usage (MB)
    {	"lastConfigChange_value_col_label",	"Time of Last Configuration File Change (ms since Epoch)"	}, // Time of Last Configuration File Change (ms since Epoch)
    {	"error_currentPercentage_col_label",	"Error Rate (%)"	}, // Error Rate (%)
    {	"connection_active_col_label",	"Active HTTP Connections"	}, // Active HTTP Connections
    {	"connection_currentTime_col_label",	"Connection Duration (seconds)"	}, // Connection Duration (seconds)
    {	"request_active_col_label",	"Active HTTP Requests"	}, // Active HTTP Requests
    {	"request_currentProcessingTime_col_label",	"Request Processing Time (seconds)"	}, // Request Processing Time (seconds)
    {	"request_currentThroughput_col_label",	"Request Throughput (requests per second)"	}, // Request Throughput (requests per second)
    {	"responseData_currentSize_col_label",	"Response Data Processed (KB per response)"	}, // Response Data Processed (KB per response)
    {	"responseData_currentThroughput_col_label",	"Response Data Throughput (KB per second)"	}, // Response Data Throughput (KB per second)

	// "ohs_resource_table" table
    {	"ohs_resource_cpu_component",	"CPU Usage (%)"	}, // OHS Resource CPU Usage (%)
    {	"ohs_resource_memory_component",	"Memory Usage (MB)"	}, // OHS Resource Memory Usage (MB)
    {	"ohs_ResourceUsage",	"Resource Usage"	}, // OHS Resource Usage
    {	"ohs_resource_cpu_other",	"Other CPU Usage (%)"	}, // OHS Resource Other CPU Usage (%)
    {	"ohs_resource_cpu_idle",	"CPU Idle Time (%)"	}, // OHS Resource CPU Idle Time (%)
    {	"ohs_resource_memoryPercentage_component",	"Memory Usage (%)"	}, // OHS Resource Memory Usage (%)
    {	"ohs_resource_memory_other",	"Other Memory Usage (MB)"	}, // OHS Resource Other Memory Usage (MB)
    {	"ohs_resource_memory_free",	"Free Memory (MB)"	}, // OHS Resource Free Memory (MB)
    {	"ohs_resource_memory_total",	"Total Memory (MB)"	}, // OHS Resource Total Memory (MB)
    {	"ohs_resource_memoryPercentage_other",	"Other Memory Usage (%)"	}, // OHS Resource Other Memory Usage (%)
    {	"ohs_resource_memoryPercentage_free",	"Free Memory (%)"	}, // OHS Resource Free Memory (%)

	// "apache_ohs_general" table
    {	"apache_ohs_general",	"OHS General Metrics"	}, // OHS General Metrics
    {	"ohs_general_startTime_value",	"Start Time (ms since Epoch)"	}, // Start Time (ms since Epoch)

	// "ohs_module_table" table
    {	"ohs_module_table",	"OHS Module Metrics"	}, // OHS Module Metrics
    {	"module_name_col_label",	"Module Name"	}, // Module Name
    {	"name_col_sname",	"Name"	}, // Name
    {	"name_col_desc",	"Instance Name"	}, // Instance Name
    {	"handle_active_col_label",	"Active Requests for a Module"	}, // Active Requests for a Module
    {	"handle_active_col_sname",	"handle.active"	}, // handle.active
    {	"handle_active_col_desc",	"this module`s handler was invoked"	}, // this module`s handler was invoked
    {	"threads",	"threads"	}, // threads
    {	"handle_currentThroughput_col_label",	"Request Handling Throughput, for a Module (requests per second)"	}, // Request Handling Throughput, for a Module (requests per second)
    {	"handle_currentThroughput_col_sname",	"handle.currentThroughput"	}, // handle.currentThroughput
    {	"handle_currentThroughput_col_desc",	"The number of requests handled per second during the last interval"	}, // The number of requests handled per second during the last interval
    {	"handle_currentProcessingTime_col_label",	"Request Handling Time, for a Module (seconds)"	}, // Request Handling Time, for a Module (seconds)
    {	"handle_currentProcessingTime_col_sname",	"handle.currentProcessingTime, seconds"	}, // handle.currentProcessingTime
    {	"handle_currentProcessingTime_col_desc",	"The average time to handle a request during the last interval"	}, // The average time to handle a request during the last interval

	// "ohs_responses_table" table
    {	"ohs_responses_table",	"OHS Response Code Metrics"	}, // OHS Response Code Metrics
    {	"Info_Continue_100_count_col_label",	"Continue Responses Received"	}, // Continue Responses Received
    {	"Info_Continue_100_count_col_sname",	"Info_Continue_100.count"	}, // Info_Continue_100.count
    {	"Info_Continue_100_count_col_desc",	"100 Continue"	}, // 100 Continue
    {	"ops",	"ops"	}, // ops
    {	"Info_ProtoSwitch_101_count_col_label",	"Switching Protocols Responses Received"	}, // Switching Protocols Responses Received
    {	"Info_ProtoSwitch_101_count_col_sname",	"Info_ProtoSwitch_101.count"	}, // Info_ProtoSwitch_101.count
    {	"Info_ProtoSwitch_101_count_col_desc",	"101 Switching Protocols"	}, // 101 Switching Protocols
    {	"Info_Processing_102_count_col_label",	"Processing Responses Received"	}, // Processing Responses Received
    {	"Info_Processing_102_count_col_sname",	"Info_Processing_102.count"	}, // Info_Processing_102.count
    {	"Info_Processing_102_count_col_desc",	"102 Processing"	}, // 102 Processing
    {	"Success_OK_200_count_col_label",	"OK Responses Received"	}, // OK Responses Received
    {	"Success_OK_200_count_col_sname",	"Success_OK_200.count"	}, // Success_OK_200.count
    {	"Success_OK_200_count_col_desc",	"200 OK"	}, // 200 OK
    {	"Success_Created_201_count_col_label",	"Resource Creation Responses Received"	}, // Resource Creation Responses Received
    {	"Success_Created_201_count_col_sname",	"Success_Created_201.count"	}, // Success_Created_201.count
    {	"Success_Created_201_count_col_desc",	"201 Created"	}, // 201 Created
    {	"Success_Accepted_202_count_col_label",	"Accepted Responses Received"	}, // Accepted Responses Received
    {	"Success_Accepted_202_count_col_sname",	"Success_Accepted_202.count"	}, // Success_Accepted_202.count
    {	"Success_Accepted_202_count_col_desc",	"202 Accepted"	}, // 202 Accepted
    {	"Success_NonAuthInfo_203_count_col_label",	"Non-Authoritative Information Responses Received"	}, // Non-Authoritative Information Responses Received
    {	"Success_NonAuthInfo_203_count_col_sname",	"Success_NonAuthInfo_203.count"	}, // Success_NonAuthInfo_203.count
    {	"Success_NonAuthInfo_203_count_col_desc",	"203 Non-Authoritative Information"	}, // 203 Non-Authoritative Information
    {	"Success_NoContent_204_count_col_label",	"No Content Responses Received"	}, // No Content Responses Received
    {	"Success_NoContent_204_count_col_sname",	"Success_NoContent_204.count"	}, // Success_NoContent_204.count
    {	"Success_NoContent_204_count_col_desc",	"204 No Content"	}, // 204 No Content
    {	"Success_ResetContent_205_count_col_label",	"Reset Content Responses Received"	}, // Reset Content Responses Received
    {	"Success_ResetContent_205_count_col_sname",	"Success_ResetContent_205.count"	}, // Success_ResetContent_205.count
    {	"Success_ResetContent_205_count_col_desc",	"205 Reset Content"	}, // 205 Reset Content
    {	"Success_PartialContent_206_count_col_label",	"Partial Content Responses Received"	}, // Partial Content Responses Received
    {	"Success_PartialContent_206_count_col_sname",	"Success_PartialContent_206.count"	}, // Success_PartialContent_206.count
    {	"Success_PartialContent_206_count_col_desc",	"206 Partial Content"	}, // 206 Partial Content
    {	"Success_Multi_Status_207_count_col_label",	"Multi-Status Responses Received"	}, // Multi-Status Responses Received
    {	"Success_Multi_Status_207_count_col_sname",	"Success_Multi-Status_207.count"	}, // Success_Multi-Status_207.count
    {	"Success_Multi_Status_207_count_col_desc",	"207 Multi-Status"	}, // 207 Multi-Status
    {	"Redirect_MultiChoice_300_count_col_label",	"Multiple Choices Responses Received"	}, // Multiple Choices Responses Received
    {	"Redirect_MultiChoice_300_count_col_sname",	"Redirect_MultiChoice_300.count"	}, // Redirect_MultiChoice_300.count
    {	"Redirect_MultiChoice_300_count_col_desc",	"300 Multiple Choices"	}, // 300 Multiple Choices
    {	"Redirect_Moved_301_count_col_label",	"Moved Permanently Responses Received"	}, // Moved Permanently Responses Received
    {	"Redirect_Moved_301_count_col_sname",	"Redirect_Moved_301.count"	}, // Redirect_Moved_301.count
    {	"Redirect_Moved_301_count_col_desc",	"301 Moved Permanently"	}, // 301 Moved Permanently
    {	"Redirect_Found_302_count_col_label",	"Found Responses Received"	}, // Found Responses Received
    {	"Redirect_Found_302_count_col_sname",	"Redirect_Found_302.count"	}, // Redirect_Found_302.count
    {	"Redirect_Found_302_count_col_desc",	"302 Found"	}, // 302 Found
    {	"Redirect_SeeOther_303_count_col_label",	"See Other Responses Received"	}, // See Other Responses Received
    {	"Redirect_SeeOther_303_count_col_sname",	"Redirect_SeeOther_303.count"	}, // Redirect_SeeOther_303.count
    {	"Redirect_SeeOther_303_count_col_desc",	"303 See Other"	}, // 303 See Other
    {	"Redirect_NotModified_304_count_col_label",	"Not Modified Responses Received"	}, // Not Modified Responses Received
    {	"Redirect_NotModified_304_count_col_sname",	"Redirect_NotModified_304.count"	}, // Redirect_NotModified_304.count
    {	"Redirect_NotModified_304_count_col_desc",	"304 Not Modified"	}, // 304 Not Modified
    {	"Redirect_UseProxy_305_count_col_label",	"Use Proxy Responses Received"	}, // Use Proxy Responses Received
    {	"Redirect_UseProxy_305_count_col_sname",	"Redirect_UseProxy_305.count"	}, // Redirect_UseProxy_305.count
    {	"Redirect_UseProxy_305_count_col_desc",	"305 Use Proxy"	}, // 305 Use Proxy
    {	"Redirect_Temporary_307_count_col_label",	"Temporary Redirect Responses Received"	}, // Temporary Redirect Responses Received
    {	"Redirect_Temporary_307_count_col_sname",	"Redirect_Temporary_307.count"	}, // Redirect_Temporary_307.count
    {	"Redirect_Temporary_307_count_col_desc",	"307 Temporary Redirect"	}, // 307 Temporary Redirect
    {	"CltErr_Bad_Request_400_count_col_label",	"Bad Request Responses Received"	}, // Bad Request Responses Received
    {	"CltErr_Bad_Request_400_count_col_sname",	"CltErr_Bad_Request_400.count"	}, // CltErr_Bad_Request_400.count
    {	"CltErr_Bad_Request_400_count_col_desc",	"400 Bad Request"	}, // 400 Bad Request
    {	"CltErr_Authorization_Required_401_count_col_label",	"Authorization Required Responses Received"	}, // Authorization Required Responses Received
    {	"CltErr_Authorization_Required_401_count_col_sname",	"CltErr_Authorization_Required_401.count"	}, // CltErr_Authorization_Required_401.count
    {	"CltErr_Authorization_Required_401_count_col_desc",	"401 Authorization Required"	}, // 401 Authorization Required
    {	"CltErr_Payment_Required_402_count_col_label",	"Payment Required Responses Received"	}, // Payment Required Responses Received
    {	"CltErr_Payment_Required_402_count_col_sname",	"CltErr_Payment_Required_402.count"	}, // CltErr_Payment_Required_402.count
    {	"CltErr_Payment_Required_402_count_col_desc",	"402 Payment Required"	}, // 402 Payment Required
    {	"CltErr_Forbidden_403_count_col_label",	"Forbidden Responses Received"	}, // Forbidden Responses Received
    {	"CltErr_Forbidden_403_count_col_sname",	"CltErr_Forbidden_403.count"	}, // CltErr_Forbidden_403.count
    {	"CltErr_Forbidden_403_count_col_desc",	"403 Forbidden"	}, // 403 Forbidden
    {	"CltErr_Not_Found_404_count_col_label",	"Not Found Responses Received"	}, // Not Found Responses Received
    {	"CltErr_Not_Found_404_count_col_sname",	"CltErr_Not_Found_404.count"	}, // CltErr_Not_Found_404.count
    {	"CltErr_Not_Found_404_count_col_desc",	"404 Not Found"	}, // 404 Not Found
    {	"CltErr_Method_Not_Allowed_405_count_col_label",	"Method Not Allowed Responses Received"	}, // Method Not Allowed Responses Received
    {	"CltErr_Method_Not_Allowed_405_count_col_sname",	"CltErr_Method_Not_Allowed_405.count"	}, // CltErr_Method_Not_Allowed_405.count
    {	"CltErr_Method_Not_Allowed_405_count_col_desc",	"405 Method Not Allowed"	}, // 405 Method Not Allowed
    {	"CltErr_Not_Acceptable_406_count_col_label",	"Not Acceptable Responses Received"	}, // Not Acceptable Responses Received
    {	"CltErr_Not_Acceptable_406_count_col_sname",	"CltErr_Not_Acceptable_406.count"	}, // CltErr_Not_Acceptable_406.count
    {	"CltErr_Not_Acceptable_406_count_col_desc",	"406 Not Acceptable"	}, // 406 Not Acceptable
    {	"CltErr_ProxyAuthReq_407_count_col_label",	"Proxy Authentication Required Responses Received"	}, // Proxy Authentication Required Responses Received
    {	"CltErr_ProxyAuthReq_407_count_col_sname",	"CltErr_ProxyAuthReq_407.count"	}, // CltErr_ProxyAuthReq_407.count
    {	"CltErr_ProxyAuthReq_407_count_col_desc",	"407 Proxy Authentication Required"	}, // 407 Proxy Authentication Required
    {	"CltErr_Timeout_408_count_col_label",	"Request Timeout Responses Received"	}, // Request Timeout Responses Received
    {	"CltErr_Timeout_408_count_col_sname",	"CltErr_Timeout_408.count"	}, // CltErr_Timeout_408.count
    {	"CltErr_Timeout_408_count_col_desc",	"408 Request Time-out"	}, // 408 Request Time-out
    {	"CltErr_Conflict_409_count_col_label",	"Conflict Responses Received"	}, // Conflict Responses Received
    {	"CltErr_Conflict_409_count_col_sname",	"CltErr_Conflict_409.count"	}, // CltErr_Conflict_409.count
    {	"CltErr_Conflict_409_count_col_desc",	"409 Conflict"	}, // 409 Conflict
    {	"CltErr_Gone_410_count_col_label",	"Gone Responses Received"	}, // Gone Responses Received
    {	"CltErr_Gone_410_count_col_sname",	"CltErr_Gone_410.count"	}, // CltErr_Gone_410.count
    {	"CltErr_Gone_410_count_col_desc",	"410 Gone"	}, // 410 Gone
    {	"CltErr_LengthRequired_411_count_col_label",	"Length Required Responses Received"	}, // Length Required Responses Received
    {	"CltErr_LengthRequired_411_count_col_sname",	"CltErr_LengthRequired_411.count"	}, // CltErr_LengthRequired_411.count
    {	"CltErr_LengthRequired_411_count_col_desc",	"411 Length Required"	}, // 411 Length Required
    {	"CltErr_PreCondFail_412_count_col_label",	"Precondition Failed Responses Received"	}, // Precondition Failed Responses Received
    {	"CltErr_PreCondFail_412_count_col_sname",	"CltErr_PreCondFail_412.count"	}, // CltErr_PreCondFail_412.count
    {	"CltErr_PreCondFail_412_count_col_desc",	"412 Precondition Failed"	}, // 412 Precondition Failed
    {	"CltErr_ReqEntityTooLarge_413_count_col_label",	"Request Entity Too Large Responses Received"	}, // Request Entity Too Large Responses Received
    {	"CltErr_ReqEntityTooLarge_413_count_col_sname",	"CltErr_ReqEntityTooLarge_413.count"	}, // CltErr_ReqEntityTooLarge_413.count
    {	"CltErr_ReqEntityTooLarge_413_count_col_desc",	"413 Request Entity Too Large"	}, // 413 Request Entity Too Large
    {	"CltErr_URITooLarge_414_count_col_label",	"Request-URI Too Large Responses Received"	}, // Request-URI Too Large Responses Received
    {	"CltErr_URITooLarge_414_count_col_sname",	"CltErr_URITooLarge_414.count"	}, // CltErr_URITooLarge_414.count
    {	"CltErr_URITooLarge_414_count_col_desc",	"414 Request-URI Too Large"	}, // 414 Request-URI Too Large
    {	"CltErr_UnsuppMediaType_415_count_col_label",	"Unsupported Media Type Responses Received"	}, // Unsupported Media Type Responses Received
    {	"CltErr_UnsuppMediaType_415_count_col_sname",	"CltErr_UnsuppMediaType_415.count"	}, // CltErr_UnsuppMediaType_415.count
    {	"CltErr_UnsuppMediaType_415_count_col_desc",	"415 Unsupported Media Type"	}, // 415 Unsupported Media Type
    {	"CltErr_BadRange_416_count_col_label",	"Requested Range Not Satisfiable Responses Received"	}, // Requested Range Not Satisfiable Responses Received
    {	"CltErr_BadRange_416_count_col_sname",	"CltErr_BadRange_416.count"	}, // CltErr_BadRange_416.count
    {	"CltErr_BadRange_416_count_col_desc",	"416 Requested Range Not Satisfiable"	}, // 416 Requested Range Not Satisfiable
    {	"CltErr_ExpectFailed_417_count_col_label",	"Expectation Failed Responses Received"	}, // Expectation Failed Responses Received
    {	"CltErr_ExpectFailed_417_count_col_sname",	"CltErr_ExpectFailed_417.count"	}, // CltErr_ExpectFailed_417.count
    {	"CltErr_ExpectFailed_417_count_col_desc",	"417 Expectation Failed"	}, // 417 Expectation Failed
    {	"CltErr_Unprocessable_Entity_422_count_col_label",	"Unprocessable Entity Responses Received"	}, // Unprocessable Entity Responses Received
    {	"CltErr_Unprocessable_Entity_422_count_col_sname",	"CltErr_Unprocessable_Entity_422.count"	}, // CltErr_Unprocessable_Entity_422.count
    {	"CltErr_Unprocessable_Entity_422_count_col_desc",	"422 Unprocessable Entity"	}, // 422 Unprocessable Entity
    {	"CltErr_Locked_423_count_col_label",	"Locked Responses Received"	}, // Locked Responses Received
    {	"CltErr_Locked_423_count_col_sname",	"CltErr_Locked_423.count"	}, // CltErr_Locked_423.count
    {	"CltErr_Locked_423_count_col_desc",	"423 Locked"	}, // 423 Locked
    {	"CltErr_Failed_Dependency_424_count_col_label",	"Failed Dependency Responses Received"	}, // Failed Dependency Responses Received
    {	"CltErr_Failed_Dependency_424_count_col_sname",	"CltErr_Failed_Dependency_424.count"	}, // CltErr_Failed_Dependency_424.count
    {	"CltErr_Failed_Dependency_424_count_col_desc",	"424 Failed Dependency"	}, // 424 Failed Dependency
    {	"SvrErr_InternalError_500_count_col_label",	"Internal Server Error Responses Received"	}, // Internal Server Error Responses Received
    {	"SvrErr_InternalError_500_count_col_sname",	"SvrErr_InternalError_500.count"	}, // SvrErr_InternalError_500.count
    {	"SvrErr_InternalError_500_count_col_desc",	"500 Internal Server Error"	}, // 500 Internal Server Error
    {	"SvrErr_NotImplemented_501_count_col_label",	"Method Not Implemented Responses Received"	}, // Method Not Implemented Responses Received
    {	"SvrErr_NotImplemented_501_count_col_sname",	"SvrErr_NotImplemented_501.count"	}, // SvrErr_NotImplemented_501.count
    {	"SvrErr_NotImplemented_501_count_col_desc",	"501 Method Not Implemented"	}, // 501 Method Not Implemented
    {	"SvrErr_BadGateway_502_count_col_label",	"Bad Gateway Responses Received"	}, // Bad Gateway Responses Received
    {	"SvrErr_BadGateway_502_count_col_sname",	"SvrErr_BadGateway_502.count"	}, // SvrErr_BadGateway_502.count
    {	"SvrErr_BadGateway_502_count_col_desc",	"502 Bad Gateway"	}, // 502 Bad Gateway
    {	"SvrErr_SvcUnavail_503_count_col_label",	"Service Temporarily Unavailable Responses Received"	}, // Service Temporarily Unavailable Responses Received
    {	"SvrErr_SvcUnavail_503_count_col_sname",	"SvrErr_SvcUnavail_503.count"	}, // SvrErr_SvcUnavail_503.count
    {	"SvrErr_SvcUnavail_503_count_col_desc",	"503 Service Temporarily Unavailable"	}, // 503 Service Temporarily Unavailable
    {	"SvrErr_GtwyTimeout_504_count_col_label",	"Gateway Timeout Responses Received"	}, // Gateway Timeout Responses Received
    {	"SvrErr_GtwyTimeout_504_count_col_sname",	"SvrErr_GtwyTimeout_504.count"	}, // SvrErr_GtwyTimeout_504.count
    {	"SvrErr_GtwyTimeout_504_count_col_desc",	"504 Gateway Time-out"	}, // 504 Gateway Time-out
    {	"SvrErr_VersionNotSupp_505_count_col_label",	"HTTP Version Not Supported Responses Received"	}, // HTTP Version Not Supported Responses Received
    {	"SvrErr_VersionNotSupp_505_count_col_sname",	"SvrErr_VersionNotSupp_505.count"	}, // SvrErr_VersionNotSupp_505.count
    {	"SvrErr_VersionNotSupp_505_count_col_desc",	"505 HTTP Version Not Supported"	}, // 505 HTTP Version Not Supported
    {	"SvrErr_Variant_Also_Negotiates_506_count_col_label",	"Variant Also Negotiates Responses Received"	}, // Variant Also Negotiates Responses Received
    {	"SvrErr_Variant_Also_Negotiates_506_count_col_sname",	"SvrErr_Variant_Also_Negotiates_506.count"	}, // SvrErr_Variant_Also_Negotiates_506.count
    {	"SvrErr_Variant_Also_Negotiates_506_count_col_desc",	"506 Variant Also Negotiates"	}, // 506 Variant Also Negotiates
    {	"SvrErr_Insufficient_Storage_507_count_col_label",	"Insufficient Storage Responses Received"	}, // Insufficient Storage Responses Received
    {	"SvrErr_Insufficient_Storage_507_count_col_sname",	"SvrErr_Insufficient_Storage_507.count"	}, // SvrErr_Insufficient_Storage_507.count
    {	"SvrErr_Insufficient_Storage_507_count_col_desc",	"507 Insufficient Storage"	}, // 507 Insufficient Storage
    {	"SvrErr_Not_Extended_510_count_col_label",	"Not Extended Responses Received"	}, // Not Extended Responses Received
    {	"SvrErr_Not_Extended_510_count_col_sname",	"SvrErr_Not_Extended_510.count"	}, // SvrErr_Not_Extended_510.count
    {	"SvrErr_Not_Extended_510_count_col_desc",	"510 Not Extended"	}, // 510 Not Extended
    {	"HTTP4xx_count_col_label",	"HTTP 4xx errors"	}, // HTTP 4xx errors
    {	"HTTP4xx_count_col_sname",	"HTTP4xx.count"	}, // HTTP4xx.count
    {	"HTTP4xx_count_col_desc",	"The number of HTTP 4xx errors returned by OHS during the last interval"	}, // The number of HTTP 4xx errors returned by OHS during the last interval
    {	"HTTP5xx_count_col_label",	"HTTP 5xx errors"	}, // HTTP 5xx errors
    {	"HTTP5xx_count_col_sname",	"HTTP5xx.count"	}, // HTTP5xx.count
    {	"HTTP5xx_count_col_desc",	"The number of HTTP 5xx errors returned by OHS during the last interval"	}, // The number of HTTP 5xx errors returned by OHS during the last interval
    {	"ohs_server_col_label",	"ohs_server"	}, // ohs_server
    {	"ohs_server_col_sname",	"ohs_server"	}, // ohs_server
    {	"ohs_server_col_desc",	"Ancestor Name"	}, // Ancestor Name

	// "ohs_virtualHost_table" table
    {	"ohs_virtualHost_table",	"OHS Virtual Host Metrics"	}, // OHS Virtual Host Metrics
    {	"name_col_label",	"Name"	}, // Name
    {	"vhost_request_active_col_label",	"Active Requests for a Virtual Host"	}, // Active Requests for a Virtual Host
    {	"request_active_col_sname",	"Active Requests"	}, // Active Requests
    {	"request_active_col_desc",	"number of requests currently being processed by this host"	}, // number of requests currently being processed by this host
    {	"vhost_request_currentThroughput_col_label",	"Request Throughput for a Virtual Host (requests per second)"	}, // Request Throughput for a Virtual Host (requests per second)
    {	"request_currentThroughput_col_sname",	"Requests Per Second"	}, // Requests Per Second
    {	"request_currentThroughput_col_desc",	"The number of requests per second serviced during the last interval"	}, // The number of requests per second serviced during the last interval
    {	"vhost_request_currentProcessingTime_col_label",	"Request Processing Time for a Virtual Host (seconds)"	}, // Request Processing Time for a Virtual Host (seconds)
    {	"request_currentProcessingTime_col_sname",	"Request Time (sec)"	}, // Request Time (sec)
    {	"request_currentProcessingTime_col_desc",	"The average time to process a request during the last interval"	}, // The average time to process a request during the last interval
    {	"vhost_responseData_currentSize_col_label",	"Response Data Processed for a Virtual Host (KB per response)"	}, // Response Data Processed for a Virtual Host (KB per response)
    {	"responseData_currentSize_col_sname",	"responseData.currentSize"	}, // responseData.currentSize
    {	"responseData_currentSize_col_desc",	"The average size of a response in KB during the last interval"	}, // The average size of a response in KB during the last interval
    {	"vhost_responseData_currentThroughput_col_label",	"Response Data Throughput for a Virtual Host (KB per second)"	}, // Response Data Throughput for a Virtual Host (KB per second)
    {	"responseData_currentThroughput_col_sname",	"responseData.currentThroughput"	}, // responseData.currentThroughput
    {	"responseData_currentThroughput_col_desc",	"The amount of response data (KB/second) processed by Apache during the last interval"	}, // The amount of response data (KB/second) processed by Apache during the last interval
    {	"vhostType_value_col_label",	"Virtual Host Type"	}, // Virtual Host Type
    {	"vhostType_value_col_sname",	"vhostType.value"	}, // vhostType.value
    {	"vhostType_value_col_desc",	"the type of virtual host"	}, // the type of virtual host

	// "ohs_server_table" table
    {	"ohs_server_table",	"OHS Server Metrics"	}, // OHS Server Metrics
    {	"busyThreads_curPer_col_label",	"Busy Threads (%)"	}, // Busy Threads (%)
    {	"readyChildren_value_col_label",	"Idle Processes"	}, // Idle Processes
    {	"readyChildren_value_col_sname",	"readyChildren.value"	}, // readyChildren.value
    {	"readyChildren_value_col_desc",	"number of child servers that are ready"	}, // number of child servers that are ready
    {	"processes",	"processes"	}, // processes
    {	"busyChildren_value_col_label",	"Busy Processes"	}, // Busy Processes
    {	"busyChildren_value_col_sname",	"busyChildren.value"	}, // busyChildren.value
    {	"busyChildren_value_col_desc",	"number of child servers that are busy"	}, // number of child servers that are busy
    {	"connection_active_col_sname",	"Active Connections"	}, // Active Connections
    {	"connection_active_col_desc",	"an HTTP connection was established"	}, // an HTTP connection was established
    {	"error_currentPercentage_col_sname",	"error.currentPercentage"	}, // error.currentPercentage
    {	"error_currentPercentage_col_desc",	"The percentage of requests that encounter errors during the last interval"	}, // The percentage of requests that encounter errors during the last interval
    {	"connection_currentTime_col_sname",	"connection.currentTime, seconds"	}, // connection.currentTime
    {	"connection_currentTime_col_desc",	"The average time to establish a connection during the last interval"	}, // The average time to establish a connection during the last interval
    {	"busyProcesses_currentPercentage_col_label",	"Percentage of Busy Processes"	}, // Percentage of Busy Processes
    {	"busyProcesses_currentPercentage_col_sname",	"busyProcesses.currentPercentage"	}, // busyProcesses.currentPercentage
    {	"busyProcesses_currentPercentage_col_desc",	"The percentage of Apache child processes that are currently servicing requests"	}, // The percentage of Apache child processes that are currently servicing requests

	// "ohs_server_delta_table" table
    {	"ohs_server_delta_table",	"OHS Server Delta Metrics"	}, // OHS Server Delta Metrics
    {	"request_currentProcessingTime_delta_col_label",	"Request Processing Time (seconds)"	}, // Request Processing Time (seconds)
    {	"responseData_currentSize_delta_col_label",	"Response Data Processed (Bytes per response)"	}, // Response Data Processed (Bytes per response)
    {	"request_count_col_label",	"Number of HTTP Requests Processed by OHS"	}, // Number of HTTP Requests Processed by OHS

	// "dms_cProcessInfo_table" table
    {	"dms_cProcessInfo_table",	"OHS Process Metrics"	}, // OHS Process Metrics
    {	"dms_cProcessInfo_from_dms_table",	"OHS Process Metrics from DMS"	}, // OHS Process Metrics from DMS
    {	"fullname_col_label",	"Full Name"	}, // Full Name
    {	"fullname_col_sname",	"Full Name"	}, // Full Name
    {	"fullname_col_desc",	"Full Instance Name"	}, // Full Instance Name

	// "ohs_child_table" table
    {	"ohs_child_table",	"OHS Child Process Metrics"	}, // OHS Child Process Metrics
    {	"child_pid_value_col_label",	"Process ID"	}, // Process ID
    {	"pid_value_col_sname",	"pid.value"	}, // pid.value
    {	"child_pid_value_col_desc",	"child`s process identifier"	}, // child`s process identifier
    {	"slot_value_col_label",	"Slot ID"	}, // Slot ID
    {	"slot_value_col_sname",	"slot.value"	}, // slot.value
    {	"slot_value_col_desc",	"child`s slot identifier"	}, // child`s slot identifier
    {	"status_value_col_label",	"Status"	}, // Status
    {	"status_value_col_sname",	"status.value"	}, // status.value
    {	"status_value_col_desc",	"current status of child"	}, // current status of child
    {	"time_value_col_label",	"Processing Time (secs)"	}, // Processing Time (secs)
    {	"time_value_col_sname",	"time.value"	}, // time.value
    {	"time_value_col_desc",	"time spent by this child in processing most recent request"	}, // time spent by this child in processing most recent request
    {	"usecs",	"usecs"	}, // usecs
    {	"url_value_col_label",	"url.value"	}, // url.value
    {	"url_value_col_sname",	"URL"	}, // URL
    {	"url_value_col_desc",	"URL of most recent request"	}, // URL of most recent request
    {	"timeMS_value_col_label",	"Processing Time (msecs)"	}, // Processing Time (msecs)
    {	"timeMS_value_col_desc",	"time spent by this child in processing most recent request, milliseconds"	}, // time spent by this child in processing most recent request, milliseconds
    {	"msecs",	"msecs"	}, // msecs

	// "modplsql_HTTPResponseCodes_table" table
    {	"modplsql_HTTPResponseCodes_table",	"modplsql_HTTPResponseCodes Metrics"	}, // modplsql_HTTPResponseCodes Metrics
    {	"modplsql_HTTPResponseCodes_total_col_label",	"Total HTTP responses"	}, // Total HTTP responses
    {	"modplsql_HTTPResponseCodes_total_col_sname",	"Total HTTP responses"	}, // Total HTTP responses
    {	"modplsql_HTTPResponseCodes_total_col_desc",	"Total number of HTTP responses returned by mod_plsql"	}, // Total number of HTTP responses returned by mod_plsql
    {	"HTTP200s_col_label",	"HTTP 200s"	}, // HTTP 200s
    {	"HTTP200s_col_sname",	"Total HTTP 200s"	}, // Total HTTP 200s
    {	"HTTP200s_col_desc",	"Total number of HTTP 200 response codes returned by mod_plsql"	}, // Total number of HTTP 200 response codes returned by mod_plsql
    {	"HTTP300sResolved_col_label",	"HTTP 300s Resolved"	}, // HTTP 300s Resolved
    {	"HTTP300sResolved_col_sname",	"Successful HTTP 300 redirects"	}, // Successful HTTP 300 redirects
    {	"HTTP300sResolved_col_desc",	"Total number of successful HTTP redirects handled by mod_plsql"	}, // Total number of successful HTTP redirects handled by mod_plsql
    {	"HTTP400s_col_label",	"HTTP 400s"	}, // HTTP 400s
    {	"HTTP400s_col_sname",	"Total HTTP 400s"	}, // Total HTTP 400s
    {	"HTTP400s_col_desc",	"Total number of HTTP 400 response codes returned by mod_plsql"	}, // Total number of HTTP 400 response codes returned by mod_plsql
    {	"HTTP500s_col_label",	"HTTP 500s"	}, // HTTP 500s
    {	"HTTP500s_col_sname",	"Total HTTP 500s"	}, // Total HTTP 500s
    {	"HTTP500s_col_desc",	"Total number of HTTP 500 response codes returned by mod_plsql"	}, // Total number of HTTP 500 response codes returned by mod_plsql
    {	"_200sPercentage_col_label",	"HTTP 200s percentage"	}, // HTTP 200s percentage
    {	"_200sPercentage_col_sname",	"HTTP 200s percentage"	}, // HTTP 200s percentage
    {	"_200sPercentage_col_desc",	"Percentage of HTTP 200 response codes returned by mod_plsql"	}, // Percentage of HTTP 200 response codes returned by mod_plsql
    {	"_300sPercentageResolved_col_label",	"HTTP 300s resolved percentage"	}, // HTTP 300s resolved percentage
    {	"_300sPercentageResolved_col_sname",	"HTTP 300s resolved percentage"	}, // HTTP 300s resolved percentage
    {	"_300sPercentageResolved_col_desc",	"Percentage of successful HTTP redirects handled by mod_plsql"	}, // Percentage of successful HTTP redirects handled by mod_plsql
    {	"_400sPercentage_col_label",	"HTTP 400s percentage"	}, // HTTP 400s percentage
    {	"_400sPercentage_col_sname",	"HTTP 400s percentage"	}, // HTTP 400s percentage
    {	"_400sPercentage_col_desc",	"Percentage of HTTP 400 response codes returned by mod_plsql"	}, // Percentage of HTTP 400 response codes returned by mod_plsql
    {	"_500sPercentage_col_label",	"HTTP 500s percentage"	}, // HTTP 500s percentage
    {	"_500sPercentage_col_sname",	"HTTP 500s percentage"	}, // HTTP 500s percentage
    {	"_500sPercentage_col_desc",	"Percentage of HTTP 500 response codes returned by mod_plsql"	}, // Percentage of HTTP 500 response codes returned by mod_plsql

	// "modplsql_RequestGroupingSQLErrorList_table" table
    {	"modplsql_RequestGroupingSQLErrorList_table",	"modplsql_RequestGroupingSQLErrorList Metrics"	}, // modplsql_RequestGroupingSQLErrorList Metrics
    {	"lastErrorText_value_col_label",	"lastErrorText.value"	}, // lastErrorText.value
    {	"lastErrorText_value_col_sname",	"lastErrorText.value"	}, // lastErrorText.value
    {	"lastErrorText_value_col_desc",	"Ancestor Name"	}, // Ancestor Name
    {	"errorCount_count_col_label",	"errorCount.count"	}, // errorCount.count
    {	"errorCount_count_col_sname",	"errorCount.count"	}, // errorCount.count
    {	"errorCount_count_col_desc",	"Ancestor Name"	}, // Ancestor Name
    {	"lastErrorDate_value_col_label",	"lastErrorDate.value"	}, // lastErrorDate.value
    {	"lastErrorDate_value_col_sname",	"lastErrorDate.value"	}, // lastErrorDate.value
    {	"lastErrorDate_value_col_desc",	"Ancestor Name"	}, // Ancestor Name
    {	"lastErrorRequest_value_col_label",	"lastErrorRequest.value"	}, // lastErrorRequest.value
    {	"lastErrorRequest_value_col_sname",	"lastErrorRequest.value"	}, // lastErrorRequest.value
    {	"lastErrorRequest_value_col_desc",	"Ancestor Name"	}, // Ancestor Name

	// "modplsql_RequestLast10SQLErrorList_table" table
    {	"modplsql_RequestLast10SQLErrorList_table",	"modplsql_RequestLast10SQLErrorList Metrics"	}, // modplsql_RequestLast10SQLErrorList Metrics
    {	"errorRequest_value_col_label",	"errorRequest.value"	}, // errorRequest.value
    {	"errorRequest_value_col_sname",	"errorRequest.value"	}, // errorRequest.value
    {	"errorRequest_value_col_desc",	"Ancestor Name"	}, // Ancestor Name
    {	"errorText_value_col_label",	"errorText.value"	}, // errorText.value
    {	"errorText_value_col_sname",	"errorText.value"	}, // errorText.value
    {	"errorText_value_col_desc",	"Ancestor Name"	}, // Ancestor Name
    {	"errorDate_value_col_label",	"errorDate.value"	}, // errorDate.value
    {	"errorDate_value_col_sname",	"errorDate.value"	}, // errorDate.value
    {	"errorDate_value_col_desc",	"Ancestor Name"	}, // Ancestor Name

	// "modplsql_Cache_table" table
    {	"modplsql_Cache_table",	"modplsql_Cache Metrics"	}, // modplsql_Cache Metrics
    {	"staleMisses_count_col_label",	"staleMisses.count, ops"	}, // staleMisses.count
    {	"staleMisses_count_col_sname",	"staleMisses.count"	}, // staleMisses.count
    {	"staleMisses_count_col_desc",	"Number of session cache misses(stale)"	}, // Number of session cache misses(stale)
    {	"requests_count_col_label",	"requests.count"	}, // requests.count
    {	"requests_count_col_sname",	"requests.count"	}, // requests.count
    {	"requests_count_col_desc",	"Number of requests for cacheable sessions"	}, // Number of requests for cacheable sessions
    {	"newMisses_count_col_label",	"newMisses.count, ops"	}, // newMisses.count
    {	"newMisses_count_col_sname",	"newMisses.count"	}, // newMisses.count
    {	"newMisses_count_col_desc",	"Number of session cache misses (new)"	}, // Number of session cache misses (new)
    {	"modplsql_col_label",	"modplsql"	}, // modplsql
    {	"modplsql_col_sname",	"modplsql"	}, // modplsql
    {	"modplsql_col_desc",	"Ancestor Name"	}, // Ancestor Name
    {	"hits_count_col_label",	"hits.count, ops"	}, // hits.count
    {	"hits_count_col_sname",	"hits.count"	}, // hits.count
    {	"hits_count_col_desc",	"Number of session cache hits"	}, // Number of session cache hits
    {	"cacheStatus_value_col_label",	"cacheStatus.value"	}, // cacheStatus.value
    {	"cacheStatus_value_col_sname",	"cacheStatus.value"	}, // cacheStatus.value
    {	"cacheStatus_value_col_desc",	"Status of the cache"	}, // Status of the cache
    {	"hits_percentage_value_col_label",	"hits.percentage"	}, // hits.percentage
    {	"hits_percentage_value_col_sname",	"hits.percentage"	}, // hits.percentage
    {	"hits_percentage_value_col_desc",	"Hits percentage"	}, // Hits percentage
    {	"newMisses_percentage_value_col_label",	"newMisses.percentage"	}, // newMisses.percentage
    {	"newMisses_percentage_value_col_sname",	"newMisses.percentage"	}, // newMisses.percentage
    {	"newMisses_percentage_value_col_desc",	"New misses percentage"	}, // New misses percentage
    {	"staleMisses_percentage_value_col_label",	"staleMisses.percentage"	}, // staleMisses.percentage
    {	"staleMisses_percentage_value_col_sname",	"staleMisses.percentage"	}, // staleMisses.percentage
    {	"staleMisses_percentage_value_col_desc",	"Stale misses percentage"	}, // Stale misses percentage
    {	"decline_count_col_label",	"Total Declined Requests for a Module"	}, // Total Declined Requests for a Module
    {	"decline_count_col_sname",	"decline.count"	}, // decline.count
    {	"decline_count_col_desc",	"this module`s handler declined to handle a request"	}, // this module`s handler declined to handle a request
    {	"handle_completed_col_label",	"Total Handled Requests for a Module"	}, // Total Handled Requests for a Module
    {	"handle_completed_col_sname",	"handle.completed"	}, // handle.completed
    {	"handle_completed_col_desc",	"this module`s handler was invoked"	}, // this module`s handler was invoked
    {	"handle_time_col_label",	"Total Request Handling Time for a Module (seconds)"	}, // Total Request Handling Time for a Module (seconds)
    {	"handle_time_col_sname",	"handle.time"	}, // handle.time
    {	"handle_time_col_desc",	"this module`s handler was invoked"	}, // this module`s handler was invoked

	// "Host_table" table
    {	"Host_table",	"Host Metrics"	}, // Host Metrics

	// "Process_table" table
    {	"Process_table",	"Process Metrics"	}, // Process Metrics
    {	"Host_col_label",	"Host"	}, // Host
    {	"Host_col_sname",	"Host"	}, // Host
    {	"Host_col_desc",	"Ancestor Name"	}, // Ancestor Name
    {	"pid_value_col_label",	"pid.value"	}, // pid.value
    {	"pid_value_col_desc",	"process identifier"	}, // process identifier
    {	"upTime_value_col_label",	"upTime.value, msecs"	}, // upTime.value
    {	"upTime_value_col_sname",	"upTime.value"	}, // upTime.value
    {	"upTime_value_col_desc",	"time elapsed since start of process"	}, // time elapsed since start of process
    {	"cpuTime_value_col_label",	"cpuTime.value, msecs"	}, // cpuTime.value
    {	"cpuTime_value_col_sname",	"cpuTime.value"	}, // cpuTime.value
    {	"cpuTime_value_col_desc",	"cpu time utilized by the process"	}, // cpu time utilized by the process
    {	"heapSize_value_col_label",	"heapSize.value, kilobytes"	}, // heapSize.value
    {	"heapSize_value_col_sname",	"heapSize.value"	}, // heapSize.value
    {	"heapSize_value_col_desc",	"size of process heap"	}, // size of process heap
    {	"kilobytes",	"kilobytes"	}, // kilobytes
    {	"host_value_col_label",	"host.value"	}, // host.value
    {	"host_value_col_sname",	"host.value"	}, // host.value
    {	"host_value_col_desc",	"description not available"	}, // description not available
    {	"totMem_value_col_label",	"totMem.value"	}, // totMem.value
    {	"totMem_value_col_sname",	"totMem.value"	}, // totMem.value
    {	"totMem_value_col_desc",	"description not available"	}, // description not available

	// "apache_ESM" table
    {	"apache_ESM",	"Security Information for Oracle HTTP Server"	}, // Security Information for Oracle HTTP Server

	// "mod_oc4j_destination_metrics_table" table
    {	"mod_oc4j_destination_metrics_table",	"mod_oc4j Destination Metrics"	}, // mod_oc4j Destination Metrics
    {	"Failover_count_col_label",	"Failover.count, ops"	}, // Failover.count
    {	"Failover_count_col_sname",	"Failover.count"	}, // Failover.count
    {	"Failover_count_col_desc",	"Total number of failovers for this destination"	}, // Total number of failovers for this destination
    {	"Name_value_col_label",	"OC4J Instance Name(s)"	}, // OC4J Instance Name(s)
    {	"Name_value_col_sname",	"Name.value"	}, // Name.value
    {	"Name_value_col_desc",	"OC4J Instance Name(s)"	}, // OC4J Instance Name(s)
    {	"Req_count_col_label",	"Requests Per Second Routed to Destination"	}, // Requests Per Second Routed to Destination
    {	"Req_count_col_sname",	"request.currentThroughput"	}, // request.currentThroughput
    {	"Req_count_col_desc",	"The number of requests per second routed to destination during the last interval"	}, // The number of requests per second routed to destination during the last interval
    {	"ErrReq_percentage_col_label",	"Percentage of Requests that Were Failures"	}, // Percentage of Requests that Were Failures
    {	"ErrReq_percentage_col_sname",	"error.currentPercentage"	}, // error.currentPercentage
    {	"ErrReq_percentage_col_desc",	"The percentage of requests that were failures during the last interval"	}, // The percentage of requests that were failures during the last interval
    {	"ReqSess_percentage_col_label",	"Percentage of Requests that Were Session Requests"	}, // Percentage of Requests that Were Session Requests
    {	"ReqSess_percentage_col_sname",	"session.currentPercentage"	}, // session.currentPercentage
    {	"ReqSess_percentage_col_desc",	"The percentage of requests that were session requests during the last interval"	}, // The percentage of requests that were session requests during the last interval
    {	"dest_SucReq_count_col_label",	"Total Successful Requests to Destination"	}, // Total Successful Requests to Destination
    {	"dest_SucReq_count_col_sname",	"sucReq.currentThroughput"	}, // sucReq.currentThroughput
    {	"dest_SucReq_count_col_desc",	"The total number of requests that were successful during the last interval"	}, // The total number of requests that were successful during the last interval
    {	"dest_ErrReq_count_col_label",	"Total Failed Requests to Destination"	}, // Total Failed Requests to Destination
    {	"dest_ErrReq_count_col_sname",	"errReq.currentThroughput"	}, // errReq.currentThroughput
    {	"dest_ErrReq_count_col_desc",	"The total number of requests that were Failed during the last interval"	}, // The total number of requests that were Failed during the last interval

	// "mod_oc4j_mount_pt_metrics_table" table
    {	"mod_oc4j_mount_pt_metrics_table",	"mod_oc4j MountPt Metrics"	}, // mod_oc4j MountPt Metrics
    {	"Destination_value_col_label",	"OC4J Instance Name(s)"	}, // OC4J Instance Name(s)
    {	"Destination_value_col_sname",	"Destination.value"	}, // Destination.value
    {	"Destination_value_col_desc",	"OC4J Instance Name(s)"	}, // OC4J Instance Name(s)
    {	"Failover_count_col_mp_desc",	"Total number of failovers for this mount pt"	}, // Total number of failovers for this mount pt
    {	"mt_pt_SucReq_count_col_label",	"Total Successful Requests to Mount Point"	}, // Total Successful Requests to Mount Point
    {	"mt_pt_SucReq_count_col_sname",	"sucReq.currentThroughput"	}, // sucReq.currentThroughput
    {	"mt_pt_SucReq_count_col_desc",	"The total number of requests that were successful during the last interval"	}, // The total number of requests that were successful during the last interval
    {	"mt_pt_ErrReq_count_col_label",	"Total Failed Requests to Mount Point"	}, // Total Failed Requests to Mount Point
    {	"mt_pt_ErrReq_count_col_sname",	"errReq.currentThroughput"	}, // errReq.currentThroughput
    {	"mt_pt_ErrReq_count_col_desc",	"The total number of requests that were Failed during the last interval"	}, // The total number of requests that were Failed during the last interval

	// "mod_oc4j_request_failure_causes_table" table
    {	"mod_oc4j_request_failure_causes_table",	"mod_oc4j Request Failure Causes Metrics"	}, // mod_oc4j Request Failure Causes Metrics
    {	"host_col_label",	"Host"	}, // Host
    {	"host_col_sname",	"Host"	}, // Host
    {	"host_col_desc",	"Host Name"	}, // Host Name
    {	"process_col_label",	"Process"	}, // Process
    {	"process_col_sname",	"Process"	}, // Process
    {	"process_col_desc",	"Process Name"	}, // Process Name
    {	"IncorrectReqInit_count_col_label",	"IncorrectReqInit.count, ops"	}, // IncorrectReqInit.count
    {	"IncorrectReqInit_count_col_sname",	"IncorrectReqInit.count"	}, // IncorrectReqInit.count
    {	"IncorrectReqInit_count_col_desc",	"Total count of requests that returned internal server error due to mod_oc4j`s inability to initialize internal data structures"	}, // Total count of requests that returned internal server error due to mod_oc4j`s inability to initialize internal data structures
    {	"Oc4jUnavailable_count_col_label",	"Oc4jUnavailable.count, ops"	}, // Oc4jUnavailable.count
    {	"Oc4jUnavailable_count_col_sname",	"Oc4jUnavailable.count"	}, // Oc4jUnavailable.count
    {	"Oc4jUnavailable_count_col_desc",	"Total count of requests that returned internal server error due to JVM`s being unavailable"	}, // Total count of requests that returned internal server error due to JVM`s being unavailable
    {	"UnableToHandleReq_count_col_label",	"UnableToHandleReq.count, ops"	}, // UnableToHandleReq.count
    {	"UnableToHandleReq_count_col_sname",	"UnableToHandleReq.count"	}, // UnableToHandleReq.count
    {	"UnableToHandleReq_count_col_desc",	"Total count of requests that returned internal server error due to network errors, etc."	}, // Total count of requests that returned internal server error due to network errors, etc.
    {	"timeStamp_ts_col_label",	"timeStamp.ts, milliseconds"	}, // timeStamp.ts
    {	"timeStamp_ts_col_sname",	"timeStamp.ts"	}, // timeStamp.ts
    {	"timeStamp_ts_col_desc",	"Time stamp"	}, // Time stamp
    {	"milliseconds",	"milliseconds"	}, // milliseconds
    {	"iasInstance_col_label",	"ias Instance"	}, // ias Instance
    {	"iasInstance_col_sname",	"ias Instance"	}, // ias Instance
    {	"modoc4j_col_label",	"modoc4j"	}, // modoc4j
    {	"modoc4j_col_sname",	"modoc4j"	}, // modoc4j
    {	"uid_col_label",	"uid"	}, // uid
    {	"uid_col_sname",	"uid"	}, // uid

	// "mod_oc4j_general" table
    {	"IntErr_count_col_label",	"Internal Errors Per Second"	}, // Internal Errors Per Second
    {	"IntErr_count_col_sname",	"internalError.currentThroughput"	}, // internalError.currentThroughput
    {	"IntErr_count_col_desc",	"The number of internal errors per second during the last interval"	}, // The number of internal errors per second during the last interval
    {	"mnt_pt_Name_value_col_label",	"Mount Point"	}, // Mount Point
    {	"mnt_pt_Name_value_col_sname",	"Name.value"	}, // Name.value
    {	"mnt_pt_Name_value_col_desc",	"Mount Point"	}, // Mount Point
    {	"mnt_pt_Req_count_col_label",	"Requests Per Second Routed to this Mount Point"	}, // Requests Per Second Routed to this Mount Point
    {	"mnt_pt_Req_count_col_desc",	"The number of requests per second routed to this mount point during the last interval"	}, // The number of requests per second routed to this mount point during the last interval
    {	"mod_oc4j_general",	"mod_oc4j General Metrics"	}, // mod_oc4j General Metrics
    {	"general_Req_count_col_label",	"Requests Per Second Routed to OC4J Instances"	}, // Requests Per Second Routed to OC4J Instances
    {	"IntErr_percentage_col_label",	"Percentage of Requests Resulted in Internal Errors"	}, // Percentage of Requests Resulted in Internal Errors

	// "chronos_collection" table
    {	"chronos_collection",	"Chronos Collection"	}, // Chronos Collection
    {	"chronos_run",	"APM Mining Performance Details"	}, // APM Mining Performance Details

	// "oracle_webcache_* table
    {	"oracle_webcache_NO_LOG_LINES",	"Number of Log Lines Processed"	}, // Number of Log Lines Processed
    {	"oracle_webcache_NO_INVALID_LOG_LINES",	"Number of Invalid Log Lines"	}, // Number of Invalid Log Lines
    {	"oracle_webcache_NO_BEACON_LINES",	"Number of Beacon Request Lines"	}, // Number of Beacon Request Lines
    {	"oracle_webcache_NO_COMPLETED_PAGES",	"Output - Completed Pages"	}, // Output - Completed Pages
    {	"oracle_webcache_NO_INCOMPLETED_PAGES",	"Output - Incomplete Pages"	}, // Output - Incomplete Pages
    {	"oracle_webcache_NO_REQUESTS_OUTPUT",	"Output - Total Page Requests"	}, // Output - Total Page Requests
    {	"oracle_webcache_TOTAL_GIF_REQUESTS",	"EUM Gif Requests - Total"	}, // EUM Gif Requests - Total
    {	"oracle_webcache_TOTAL_GIFS_IGNORE",	"EUM Gif Requests - No Expected Output"	}, // EUM Gif Requests - No Expected Output
    {	"oracle_webcache_TOTAL_GIFS_NOPAGE",	"EUM Gif Requests - Browser Cached Pages"	}, // EUM Gif Requests - Browser Cached Pages
    {	"oracle_webcache_TOTAL_GIFS_UNACCOUNTED",	"EUM Gif Requests - Other/Unaccounted" }, // EUM Gif Requests - Other/Unaccounted
    {	"oracle_webcache_START_RUN_TIME",	"Start Run Time"	}, // Start Run Time
    {	"oracle_webcache_START_LOG_TIME",	"Start Log Time"	}, // Start Log Time
    {	"oracle_webcache_END_LOG_TIME",	"End Log Time"	}, // End Log Time
    {	"oracle_webcache_CPU_USAGE_TIME",	"CPU Usage Time"	}, // CPU Usage Time
    {	"oracle_webcache_TOTAL_RUN_TIME",	"Total Run Time (sec)"	}, // Total Run Time (sec)
    {	"oracle_webcache_AVG_CPU_UTILIZATION",	"Average CPU Utilization (%)"	}, // Average CPU Utilization (%)
    {	"oracle_webcache_NO_OUTPUT_LINES",	"obsolete"	}, // obsolete
    {	"oracle_webcache_NO_OUTPUT_PAGES",	"obsolete"	}, // obsolete
    {	"oracle_webcache_TOTAL_NO_PAGES",	"obsolete"	}, // obsolete
    {	"oracle_webcache_END_RUN_TIME",	"obsolete"	}, // obsolete

	// apache translatable alert msg keys
    {	"Response_Status_down",	"The Oracle HTTP Server instance is down"	}, // The Oracle HTTP Server instance is down {Response_Status_down}
    {	"Response_Status_down_clear",	"CLEARED - The Oracle HTTP Server instance is up"	}, // CLEARED - The Oracle HTTP Server instance is up {Response_Status_down_clear}
    {	"ResourceUsage_cpu_component",	"CPU Utilization is {0}%"	}, // CPU Utilization is {0}% {ResourceUsage_cpu_component}
    {	"ResourceUsage_cpu_component_clear",	"CLEARED - CPU Utilization is {0}%"	}, // CLEARED - CPU Utilization is {0}% {ResourceUsage_cpu_component_clear}
    {	"ResourceUsage_memory_component",	"Memory Utilization is {0}MB"	}, // Memory Utilization is {0}MB {ResourceUsage_memory_component}
    {	"ResourceUsage_memoryPercentage_component",	"Memory Utilization is {0}%"	}, // Memory Utilization is {0}% {ResourceUsage_memoryPercentage_component}
    {	"ResourceUsage_memoryPercentage_component_clear",	"CLEARED - Memory Utilization is {0}%"	}, // CLEARED - Memory Utilization is {0}% {ResourceUsage_memoryPercentage_component_clear}
    {	"ohs_server_busyProcesses_currentPercentage",	"The percentage of processes that are busy handling requests is {0}%" }, // The percentage of processes that are busy handling requests is {0}% {ohs_server_busyProcesses_currentPercentage}
    {	"ohs_server_busyProcesses_currentPercentage_clear",	"CLEARED - The percentage of processes that are busy handling requests is {0}%" }, // CLEARED - The percentage of processes that are busy handling requests is {0}% {ohs_server_busyProcesses_currentPercentage_clear}
    {	"ohs_server_connection_active",	"The number of active connections is {0}"	}, // The number of active connections is {0} {ohs_server_connection_active}
    {	"ohs_server_connection_active_clear",	"CLEARED - The number of active connections is {0}"	}, // CLEARED - The number of active connections is {0} {ohs_server_connection_active_clear}
    {	"ohs_server_error_currentPercentage",	"The percentage of requests that resulted in errors is {0}%"	}, // The percentage of requests that resulted in errors is {0}% {ohs_server_error_currentPercentage}
    {	"ohs_server_error_currentPercentage_clear",	"CLEARED - The percentage of requests that resulted in errors is {0}%"	}, // CLEARED - The percentage of requests that resulted in errors is {0}% {ohs_server_error_currentPercentage_clear}
    {	"ohs_server_request_active",	"The number of active requests is {0}"	}, // The number of active requests is {0} {ohs_server_request_active}
    {	"ohs_server_request_active_clear",	"CLEARED - The number of active requests is {0}"	}, // CLEARED - The number of active requests is {0} {ohs_server_request_active_clear}
    {	"ohs_server_request_currentProcessingTime",	"The average processing time for a request is {0} seconds"	}, // The average processing time for a request is {0} seconds {ohs_server_request_currentProcessingTime}
    {	"ohs_server_request_currentProcessingTime_clear",	"CLEARED - The average processing time for a request is {0} seconds"	}, // CLEARED - The average processing time for a request is {0} seconds {ohs_server_request_currentProcessingTime_clear}
    {	"ohs_server_responseData_currentSize",	"The average size of a request is {0}KB"	}, // The average size of a request is {0}KB {ohs_server_responseData_currentSize}
    {	"ohs_server_responseData_currentSize_clear",	"CLEARED - The average size of a request is {0}KB"	}, // CLEARED - The average size of a request is {0}KB {ohs_server_responseData_currentSize_clear}
    {	"ohs_server_dms_cProcessInfo",	"Heap Usage is {0}MB"	}, // Heap Usage is {0}MB {ohs_server_dms_cProcessInfo}
    {	"ohs_server_dms_cProcessInfo_clear",	"CLEARED - Heap Usage is {0}MB"	}, // CLEARED - Heap Usage is {0}MB {ohs_server_dms_cProcessInfo_clear}
{ "busyThreads_currentPercentage_col_label", "Percentage of Busy Threads"},// Percentage of Busy Threads
{ "busyThreads_currentPercentage_col_sname", "busyThreads.currentPercentage"},// busyThreads.currentPercentage
{ "busyThreads_currentPercentage_col_desc", "The percentage of Apache threads that are currently servicing requests"},// The percentage of Apache threads that are currently servicing requests
{ "busyThreads_currentPercentage_alert_msg", "The percentage of Apache threads that are currently servicing requests is {0}%" },// The percentage of Apache threads that are currently servicing requests is {0}%
{ "busyThreads_value_col_label", "Busy Threads"}, // Busy Threads
	{ "busyThreads_value_col_sname", 	"busyThreads.value"},// busyThreads.value
	{ "readyThreads_value_col_label", "Idle Threads"}, // Idle Threads
	{ "readyThreads_value_col_sname", 	"readyThreads.value"},// readyThreads.value
	{ "readyThreads_value_col_desc", 	"Number of threads that are ready"},// Number of threads that are ready
	{ "numThreads_value_col_label", "Number of threads"}, // Number of threads
	{ "numThreads_value_col_sname", 	"numThreads.value"},// numThreads.value
	{ "numThreads_value_col_desc", 	"Number of threads"},// Number of threads


	//OHS Configuration Credential Table Strings
	{ "CREDS_OHS", "OHS Credentials"},
	{ "CREDS_OHS_AUTHUSER", "Administration Username"},
	{ "CREDS_OHS_AUTHPWD", "Administration Password"},
	{ "CREDS_OHS_REALM", "Administration Realm"},
	{ "CREDS_OHS_MON" , "Monitoring OHS Credentials" } ,

	// apache new metric alerts.
	{ "ohs_virtualHost_request_active","The number of active requests for virtual host {0} is {1}"}, // The number of active requests for virtual host {ohs_virtualHost_request_active}
	{ "ohs_virtualHost_request_active_clear", "CLEARED - The number of active requests for virtual host {0} is {1}" },// CLEARED - The number of active requests for virtual host {ohs_virtualHost_request_active_clear}
	{ "ohs_virtualHost_request_currentProcessingTime", "The average processing time for a request for virtual host {0} is {1} seconds" },// The average processing time for a request for virtual host {ohs_virtualHost_request_currentProcessingTime}
	{ "ohs_virtualHost_request_currentProcessingTime_clear", "CLEARED - The average processing time for a request for virtual host {0} is {1} seconds" },// CLEARED - The average processing time for a request for virtual host {ohs_virtualHost_request_currentProcessingTime_clear}
	{ "ohs_virtualHost_responseData_currentSize", "The average size of a request for virtual host {0} is {1}KB"},// The average size of a request for virtual host {ohs_virtualHost_responseData_currentSize}
	{ "ohs_virtualHost_responseData_currentSize_clear", "CLEARED - The average size of a request for virtual host {0} is {1}KB" },// CLEARED - The average size of a request for virtual host {ohs_virtualHost_responseData_currentSize_clear}
	{ "ohs_virtualHost_400sPercentage", "HTTP 400 response codes are {0} %" },// HTTP 400 response codes are {0} %
	{ "ohs_virtualHost_400sPercentage_clear", "CLEARED - HTTP 400 response codes are {0} %" },// CLEARED - HTTP 400 response codes are {0} %
	{ "ohs_virtualHOST_500sPercentage", "HTTP 500 response codes are {0} %" },// HTTP 500 response codes are {0} %
	{ "ohs_virtualHOST_500sPercentage_clear", "CLEARED - HTTP 500 response codes are {0} %" },// CLEARED - HTTP 500 response codes are {0} %
	{ "mod_oc4j_errreq_percentage", "The percentage of requests that resulted in failures is {0}%" },
	{ "mod_oc4j_errreq_percentage_clear", "CLEARED - The percentage of requests that resulted in failures is {0}%" },
	{ "mod_oc4j_interr_percentage", "The percentage of requests that resulted in internal errors is {0}%" },
	{ "mod_oc4j_interr_percentage_clear", "CLEARED - The percentage of requests that resulted in internal errors is {0}%" },


	{	"request_currentProcessingTimeInMilliSec_col_label",	"Request Processing Time (milli seconds)"	}, // Request Processing Time (milli seconds)
	{	"request_currentProcessingTimeInMilliSec_col_sname",	"Request Time (msec)"	}, // Request Time (msec)
	{	"request_currentProcessingTimeInMilliSec_col_desc",	"The average time to process a request during the last interval"	}, // The average time to process a request during the last interval

	{	"ohs_vhostPort_value_col_label",	"Virtual Host Port"	}, // Virtual Host Port
	{	"ohs_vhostPort_value_col_sname",	"vhostPort.value"	}, // vhostPort.value

    //HEADLESS Properties
	{ "proxymbean_objectname_prop", "Proxy MBean ObjectName" },	// Proxy MBean ObjectName
	{ "server_name_prop", "Server Name" },	// Server Name
	{ "canonical_path_prop", "Canonical Path" },	// Canonical Path
	{ "object_name_prop", "Object Name" },	// Object Name

	//HEADLESS IPROPERTIESs
	{ "version_cat_iprop", "Version Category" },	// Version Category
	{ "internalversion_cat_iprop", "Internal Category" },	// Internal Category
	{ "EMTargetType_prop", "EM Target Type" },	// EM Target Type
	{ "OracleInstance_prop", "Oracle Instance" },	// Oracle Instance
	{ "compVersion_prop", "Component Version" },	// Component Version
	{ "OPMNMBeanName_prop", "OPMN MBean Name" },	// OPMN MBean Name
	{ "LifeCycleMBeanName_prop", "Life Cycle MBean Name" },	// Life Cycle MBean Name
	{ "monMode_prop", "Monitoring Mode" },	// Monitoring Mode

	//Headless Metric Table
	{ "Host_table_desc" , "Metric Table"}, //Metric Table
	{ "dms_cProcessInfo_stable" , "dms_cProcessInfo"},
	{ "ohs_server_stable" , "ohs_server"},
	{ "busyThreads_curPer_col_sname" , "busyThreads.currentPercentage"},
	{ "modplsql_RequestLast10SQLErrorList_table_desc" , "modplsql_RequestLast10SQLErrorList Metric Table"}, //modplsql_RequestLast10SQLErrorList Metric Table
	{ "Process_table_desc" , "Metric Table"}, //Metric Table
	{ "busyThreads_value_col_desc" , "number of threads that are busy"}, // number of threads that are busy
	{ "mod_oc4j_request_failure_causes_stable" , "mod_oc4j_request_failure_causes"},
	{ "modplsql_RequestLast10SQLErrorList_stable" , "modplsql_RequestLast10SQLErrorList"},
	{ "modplsql_Cache_table_desc" , "Metric Table"}, //Metric Table
	{ "Host_stable" , "Host"},
	{ "modplsql_HTTPResponseCodes_stable" , "modplsql_HTTPResponseCodes"},
	{ "ohs_responses_stable" , "OHS Response Codes"},
	{ "Process_stable" , "Process"},
	{ "ohs_responses_table_desc" , "Metric Table"}, //Metric Table
	{ "mod_oc4j_mount_pt_metrics_stable" , "mod_oc4j_mount_pt_metrics"},
	{ "ohs_virtualHost_stable" , "ohs_virtualHost"},
	{ "mod_oc4j_destination_metrics_stable" , "mod_oc4j_destination_metrics"},
	{ "modplsql_Cache_stable" , "modplsql_Cache"},
	{ "ohs_module_table_desc" , "Metric Table"}, //Metric Table
	{ "dms_cProcessInfo_table_desc" , "Metric Table"}, //Metric Table
	{ "modplsql_RequestGroupingSQLErrorList_table_desc" , "Metric Table"}, //Metric Table
	{ "ohs_server_table_desc" , "Metric Table"}, //Metric Table
	{ "modplsql_HTTPResponseCodes_table_desc" , "Metric Table"}, //Metric Table
	{ "ohs_module_stable" , "ohs_module"},
	{ "busyThreads_curPer_col_desc" , "Busy Threads Percentage"}, //Busy Threads Percentage

	{ "oracle_apache_desc", "Oracle HTTP Server Description" },

	// Config Apache strings
	{ "CONFIG_FILES_LOCATION", "Configuration Files Location" },
	{ "DOMAIN_HOME", "Domain Home" },
	{ "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_NAME_ID" ,"Default OHS Template"},
	{ "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_DESC_ID" ,"Default Configuration Compare Template for Oracle HTTP Server target"},

	{ "CONFIG_PATH" , "Configuration Path" },
	{ "NM_CREDS" , "Node Manager Credentials" },
	{ "NM_USER" , "Node Manager Username" },
	{ "NM_PWD" , "Node Manager Password" },
	{ "areFilesDumped" , "Configuration Files Available" },
	{ "MIDDLEWARE_HOME", "Middleware Home" }, 
	{ "COMPONENT_NAME", "Component Name" }, 

	{ "http4xx_error_currentThroughput", "HTTP 4xx errors per second for last interval is {0}" },
	{ "http5xx_error_currentThroughput", "HTTP 5xx errors per second for last interval is {0}" },
	{ "request_handling_time_for_module", "Request handling time for module {0} is {1} seconds" },

	{ "HTTP4xx_currentThroughput_col_label", "HTTP 4xx error throughput (errors per second)" },
	{ "HTTP5xx_currentThroughput_col_label", "HTTP 5xx error throughput (errors per second)" },

	{ "OHS_HOST_CREDS", "OHS Process Owner Credentials" },
	{ "CREDS_OHS_HOSTCREDS_TYPE", "Oracle HTTP Server Host Credentials" },
	{ "CREDS_OHS_SSH_HOSTCREDS_TYPE", "Oracle HTTP Server Host SSH Credentials" },

	// virtual host summary metrics
	{ "virtual_host_summary", "Virtual Host Summary" },
	{ "num_of_virtual_hosts", "Number of Virtual Hosts" },
	{ "VIRTUAL_HOST_ALERT_MSG", "Number of Virtual Hosts is {0}" },

	{ "oracle_ohs_SharedMemoryUtilization", "DMS Shared Memory Utilization" },
	{ "oracle_ohs_SharedMemoryKBTotal", "Total DMS Shared Memory (KB)" },
	{ "oracle_ohs_SharedMemoryKBFree", "Available DMS Shared Memory (KB)" },
	{ "oracle_ohs_SharedMemoryKBUsed", "DMS Shared Memory Used (KB)" },
	{ "oracle_ohs_SharedMemoryUsedPercentage", "DMS Shared Memory Utilization (%)" },
	{ "oracle_ohs_SharedMemoryUsedThroughput", "DMS Shared Memory Utilization (KB/sec)" },
	{ "oracle_ohs_SharedMemoryUsedPercentage_MSG", "DMS Shared Memory Utilization (%) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },
	{ "oracle_ohs_SharedMemoryUsedThroughput_MSG", "DMS Shared Memory Utilization (KB/sec) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },

	// Certificate Monitoring
	{ "certificate_monitoring", "Certificate Monitoring" },
	{ "certificate_monitoring_desc", "Monitoring metrics for digital certificates" },
	{ "KeyStorePath", "KeyStore File Path" },
	{ "KeyStorePath_desc", "Location of key store file. Ex: /u01/certs/abc.jks, /u01/certs/*.sso, etc." },
	{ "CertAliasOrSubject", "Certificate Alias Or Subject" },
	{ "CertBinary", "Certificate Parsing Tool Path" },
	{ "CertBinary_desc", "Absolute path for certificate parsing tool" },

	{ "Issuer", "Issuer" },
	{ "Issuer_desc", "Certificate issuer" },
	{ "MD5_FP", "MD5 Fingerprint" },
	{ "CertExpiry", "No of days left for expiry of the certificate" },

	// OHS - wls plugin metrics
	{ "ohs_wlsplugin_table", "OHS WLS Plug-in Metrics" },
	{ "ohs_wlsplugin_Requests", "WLS Requests (per second)" },
	{ "ohs_wlsplugin_DeclinedRequests", "WLS Declined Requests (per second)" },
	{ "ohs_wlsplugin_HandledRequests", "WLS Handled Requests (per second)" },
	{ "ohs_wlsplugin_SuccessRequests", "WLS Success Requests (per second)" },
	{ "ohs_wlsplugin_ErrorsRequests", "WLS Error Requests (per second)" },
	
	{ "ohs_wlsplugin_table_desc", "Statistics for requests received and handled by mod_wl_ohs" },
	{ "ohs_wlsplugin_Requests_desc", "Number of requests received by mod_wl_ohs per second" },
	{ "ohs_wlsplugin_DeclinedRequests_desc", "Number of requests declined by mod_wl_ohs per second" },
	{ "ohs_wlsplugin_HandledRequests_desc", "Number of requests handled by mod_wl_ohs per second" },
	{ "ohs_wlsplugin_SuccessRequests_desc", "umber of successfully processed requests by mod_wl_ohs per second" },
	{ "ohs_wlsplugin_ErrorsRequests_desc", "Number of requests resulted in error per second" },
	
	{ "oracle_ohs_wlsrequest_throughput_MSG", "WLS Requests (per second) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },
	{ "oracle_ohs_wls_declined_request_throughput_MSG", "WLS Declined Requests (per second) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },
	{ "oracle_ohs_wls_error_request_throughput_MSG", "WLS Error Requests (per second) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },

	// OHS - WebSocket metrics for wls plugin
	
	{ "ohs_wlsplugin_websocket_table", "OHS WLS Plug-in Web Socket Metrics" },
	{ "ohs_wlsplugin_websocket_Requests", "Web Socket Requests (per second)" },
	{ "ohs_wlsplugin_websocket_SuccessRequests", "Web Socket Request Success (per second)" },
	{ "ohs_wlsplugin_websocket_ActiveRequests", "Web Socket Requests Active (per second)" },
	{ "ohs_wlsplugin_websocket_DeclinedRequests", "Web Socket Requests Declined (per second)" },
	{ "ohs_wlsplugin_websocket_ClosedRequests", "Web Socket Requests Closed (per second)" },
	{ "ohs_wlsplugin_websocket_ServerClosedRequests", "Web Socket Requests Closed By Server (per second)" },
	{ "ohs_wlsplugin_websocket_ClientClosedRequests", "Web Socket Requests Closed By Client (per second)" },
	{ "ohs_wlsplugin_websocket_ErrorClosedRequests", "Web Socket Requests Closed By Other Error (per second)" },

	{ "ohs_wlsplugin_websocket_table_desc", "Statistics for web socket upgrade requests"},
	{ "ohs_wlsplugin_websocket_Requests_desc", "Number of web socket upgrade requests made per second" },
	{ "ohs_wlsplugin_websocket_SuccessRequests_desc", "Number of web socket upgrade requests successfully upgraded per second" },
	{ "ohs_wlsplugin_websocket_ActiveRequests_desc", "Number of active web socket upgrade requests per second" },
	{ "ohs_wlsplugin_websocket_DeclinedRequests_desc", "Number of web socket upgrade requests declined per second" },
	{ "ohs_wlsplugin_websocket_ClosedRequests_desc", "Number of web socket upgrade requests closed per second" },
	{ "ohs_wlsplugin_websocket_ServerClosedRequests_desc", "Number of web socket upgrade requests closed by server per second" },
	{ "ohs_wlsplugin_websocket_ClientClosedRequests_desc", "Number of web socket upgrade requests closed by client per second" },
	{ "ohs_wlsplugin_websocket_ErrorClosedRequests_desc", "Number of web socket upgrade requests closed by other error per second" },

	{ "oracle_ohs_wsRequest_throughput_MSG", "Web Socket Requests (per second) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },
	{ "oracle_ohs_wsNoUpgrade_throughput_MSG", "Web Socket Requests Declined (per second) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },
	{ "oracle_ohs_wsClose_throughput_MSG", "Web Socket Requests Closed (per second) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },
	{ "oracle_ohs_wsServerClose_throughput_MSG", "Web Socket Requests Closed By Server (per second) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },
	{ "oracle_ohs_wsErrorClose_throughput_MSG", "Web Socket Requests Closed By Other Error (per second) is {0} and has crossed warning ({1}) or critical ({2}) threshold" },

  }; // contents
} // class
