/*
 * Supplies the English description text for the trace settings through the standard Java
 * resource-bundle lookup, keyed by the constants in EMTraceMsgID, so ResourceBundle.getString with
 * one of those constants returns the matching sentence.
 */
package oracle.sysman.core.common.ngtrace.fwk;

import java.util.ListResourceBundle;

public class EMTraceMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this on first lookup and builds its key map from the returned pairs;
   * it hands back the shared static array itself, not a copy.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each inner array is one {key, text} pair: element 0 must be a String key and element 1 the
   * message value.
   */
  static final Object[][] contents = 
  {
    {EMTraceMsgID.OMS_PROP_ENABLE_TRACE, "Enable / disable the core tracing engine"},
    {EMTraceMsgID.OMS_PROP_MAX_TRACE_RECORDS, "Maximum number of trace records that can exist in java heap memory"},
    {EMTraceMsgID.OMS_PROP_DUMP_INTERVAL, "Frequency (in mins) at which trace will be dumped to the repository"},
    {EMTraceMsgID.OMS_PROP_PURGE_INTERVAL, "Interval (in days) for which trace logs will be preserve in repository"},
    
    {EMTraceMsgID.OMS_PROP_ENABLE_UI_PERF_TRACE, "Enable / disable UI page performance tracing"},
    {EMTraceMsgID.OMS_PROP_UI_PERF_TRACE_THRESHOLD, "Enable / disable UI page performance tracing"},
    {EMTraceMsgID.OMS_PROP_UI_PERF_TRACE_THRESHOLD, "Trace will be captured for UI pages taking more than threshold time (in secs)"},
    {EMTraceMsgID.OMS_PROP_UI_PERF_TRACE_AGAIN_INTERVAL, "Interval (in hours) for which the slow pages will not be captured again by tracer"},
    {EMTraceMsgID.OMS_PROP_UI_PERF_TRACED_PAGE_CACHE_SIZE, "Size of the cache that maintains list of pages that are already traced"},
    {EMTraceMsgID.OMS_PROP_UI_PERF_MAX_RECORDS, "Maximum number of records for UI performance report"},
    {EMTraceMsgID.OMS_PROP_UI_PERF_TRACE_SQL_TIME_THRESHOLD_MS, "Listing SQLs (in Trace Report) which have taken time more than this property value"},
    {EMTraceMsgID.OMS_PROP_UI_TRACE_ADD_SQL_ID_FOR_ALL_SQLS, "Add sql id for each sql that is being traced for performance measurement"},
    {EMTraceMsgID.OMS_PROP_TRACE_REPORT_DURATION, "Duration (in minutes) of data for generating Page Performance Trace Report"}
  };
}
