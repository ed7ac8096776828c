/*
 * Holds the string keys used to look up trace-setting descriptions in EMTraceMsg; each constant's
 * value is spelled exactly like its own name.
 */
package oracle.sysman.core.common.ngtrace.fwk;

/**
 * The constants are compile-time strings, so referring code gets the literal inlined; changing a
 * value means recompiling those classes and keeping the bundle's keys in step.
 */
public class EMTraceMsgID
{
  public static final String OMS_PROP_ENABLE_TRACE = "OMS_PROP_ENABLE_TRACE";
  public static final String OMS_PROP_MAX_TRACE_RECORDS = "OMS_PROP_MAX_TRACE_RECORDS";
  public static final String OMS_PROP_DUMP_INTERVAL = "OMS_PROP_DUMP_INTERVAL";
  public static final String OMS_PROP_PURGE_INTERVAL = "OMS_PROP_PURGE_INTERVAL";
  
  public static final String OMS_PROP_ENABLE_UI_PERF_TRACE = "OMS_PROP_ENABLE_UI_PERF_TRACE";
  public static final String OMS_PROP_UI_PERF_TRACE_THRESHOLD = "OMS_PROP_UI_PERF_TRACE_THRESHOLD";
  public static final String OMS_PROP_UI_PERF_TRACE_AGAIN_INTERVAL = "OMS_PROP_UI_PERF_TRACE_AGAIN_INTERVAL";
  public static final String OMS_PROP_UI_PERF_TRACED_PAGE_CACHE_SIZE = "OMS_PROP_UI_PERF_TRACED_PAGE_CACHE_SIZE";
  public static final String OMS_PROP_UI_PERF_MAX_RECORDS = "OMS_PROP_UI_PERF_MAX_RECORDS";
  public static final String OMS_PROP_UI_PERF_TRACE_SQL_TIME_THRESHOLD_MS = "OMS_PROP_UI_PERF_TRACE_SQL_TIME_THRESHOLD_MS";
  public static final String OMS_PROP_UI_TRACE_ADD_SQL_ID_FOR_ALL_SQLS = "OMS_PROP_UI_TRACE_ADD_SQL_ID_FOR_ALL_SQLS";
  public static final String OMS_PROP_TRACE_REPORT_DURATION = "OMS_PROP_TRACE_REPORT_DURATION";

}
