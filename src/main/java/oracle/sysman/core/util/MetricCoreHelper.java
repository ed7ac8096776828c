/*
 * Turns a metric REST request's query parameters into one map holding the rollup unit, begin and
 * end times, the begin and end strings, a time zone and a RUEI daily rollup average setting. The
 * rollup unit is matched case-insensitively to an enum value. One of three time range parameters,
 * chosen in a fixed order, is split at its first '~' into begin and end parts. Those parts are
 * parsed either as ISO 8601 text or as epoch milliseconds, and a part that cannot be parsed raises
 * an Exception carrying a resource bundle message.
 */
package oracle.sysman.core.util;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;
import oracle.sysman.core.rest.RestHelperCore;

/**
 * Contains utility methods for metric rest.
 */
public class MetricCoreHelper
{
  public static final String QUERY_PARAM_ROLLUP ="rollup";
  public static final String QUERY_PARAM_BEGIN_TIME ="beginTime";
  public static final String QUERY_PARAM_END_TIME ="endTime";
  public static final String TIME_RANGE_UTC ="time_range_utc";
  public static final String TIME_RANGE_EPOCH = "time_range_epoch";
  
  // Query param to give rollup unit.
  public static final String ROLLUP_UNIT ="rollup_unit";
  
  public static final String TIME_RANGE ="time_range_zone";
  public static final String QUERY_PARAM_TIMEZONE ="time_zone";
  public static final String QUERY_PARAM_BEGINDATE ="begin_date";
  public static final String QUERY_PARAM_ENDDATE ="end_date";

  //Collected query param to give rueidailyrollupavg
  public static final String QUERY_PARAM_RUEIROLLUP_AVG ="is_rueiavg_perday";

  //Rollups enums
  public static enum Rollup { DAY, DAYLY, DAILY, HOUR, HOURLY, MONTH, RAW};
  
  /**
   * Helper method to parse query parameter related to metric.
   *
   * @param queryParameters - query parameters map
   * @return map of rollup, begin/end time, begin/end date, time zone and ruei rollup average
   * @throws Exception if a time range value cannot be parsed
   */
  
  public static Map parseQueryParameter(Map<String, String> queryParameters) throws Exception{
    
    String qRollup = queryParameters.get(ROLLUP_UNIT);   
    String rueiDailyRollupAvg = queryParameters.get(QUERY_PARAM_RUEIROLLUP_AVG);
    // Boolean.parseBoolean is true only for "true" in any case, so null, "yes" or "1" all give
    // false.
    boolean isrollUpAvg = Boolean.parseBoolean(rueiDailyRollupAvg);
    Rollup rollup;
    Date beginTime = null;
    Date endTime = null;
    String timeZone = null;
    String qBegin = null;
    String qEnd = null;
    
    // 1. Get the rollup
    if(qRollup == null){
      // A missing rollup_unit gives RAW, the same as any value not matched below.
      rollup = Rollup.RAW;
    }else if((qRollup.equalsIgnoreCase(Rollup.HOUR.toString())) || (qRollup.equalsIgnoreCase(Rollup.HOURLY.toString()))){    
        // "hour" and "hourly" match in any case, so "Hourly" gives HOUR.
        rollup = Rollup.HOUR;
    }else if((qRollup.equalsIgnoreCase(Rollup.DAY.toString())) || (qRollup.equalsIgnoreCase(Rollup.DAYLY.toString())) || (qRollup.equalsIgnoreCase(Rollup.DAILY.toString()))){    
      rollup = Rollup.DAY;
    }else{
      // Any other text, including "month" or "raw", falls back to RAW rather than failing.
      rollup = Rollup.RAW;
    }
    
    //2. Get the begin and end time range
    String qRange = queryParameters.get(TIME_RANGE_UTC);
    String qRangeEpoch = queryParameters.get(TIME_RANGE_EPOCH);
    String qRangetz = queryParameters.get(TIME_RANGE);

    // time_range_utc wins over time_range_epoch, which wins over time_range_zone; if none is
    // given, begin and end stay null.
    if (qRange != null) {
      // Split begin and end at the first '~'
      int i = qRange.indexOf("~");
      // Without a '~' the whole value is the begin part and end stays null; "A~" gives an empty
      // end, which is skipped below, so only beginTime is set.
      qBegin = qRange;
      qEnd = null;
      if (i >= 0) {
        qBegin = qRange.substring(0, i);
        qEnd = qRange.substring(i + 1, qRange.length());
      }
      try {
        if (qBegin != null) {
          // Parts are URL-decoded before parsing, so "10%3A00" becomes "10:00"; the decoded text
          // is what later lands in begin_date.
          qBegin = java.net.URLDecoder.decode(qBegin, "UTF-8");
          if (qBegin.length() > 0){
            Date qBeginDate = RestHelperCore.parseISO8601DateStringWithoutTimeZone(qBegin);
            if (qBeginDate != null)
              beginTime = qBeginDate;
          }
        }
      } catch (Exception exception) {
        // Any failure, whether from decoding or parsing, is rethrown as message EM-03655-11 naming
        // the offending part, without chaining the cause.
        throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-11", new Object[]{qBegin}));
      }
      try {

        if (qEnd != null) {
          qEnd = java.net.URLDecoder.decode(qEnd, "UTF-8");
          if (qEnd.length() > 0){
            Date qEndDate = RestHelperCore.parseISO8601DateStringWithoutTimeZone(qEnd);
            if (qEndDate != null)
              endTime = qEndDate;
          }
        }
      } catch (Exception exception) {
        throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-11", new Object[]{qEnd}));
      }
    }
    else if(qRangeEpoch != null)
    {
      // Split begin and end at the first '~'
      int i = qRangeEpoch.indexOf("~");
      qBegin = qRangeEpoch;
      qEnd = null;
      if (i >= 0) {
        qBegin = qRangeEpoch.substring(0, i);
        qEnd = qRangeEpoch.substring(i + 1, qRangeEpoch.length());
      }
      Long qBeginEpoch = null;
      Long qEndEpoch = null;

      // Epoch parts are not URL-decoded; an empty part, as in "~60000", leaves that bound null.
      if (qBegin != null && qBegin.length() > 0) {
        try {
          qBeginEpoch = Long.valueOf(qBegin);
          // The number is read as milliseconds since the epoch, so "60000" is one minute after it.
          beginTime= new Date(qBeginEpoch);
        }
        catch (NumberFormatException exception) {
          // Only NumberFormatException is caught, as for "12.5" or a value beyond the long range;
          // EM-03655-17 names both the part and the whole range.
          throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-17", new Object[]{qBegin,qRangeEpoch}));
        }
      }
      if (qEnd != null && qEnd.length() > 0) {
        try {
          qEndEpoch = Long.valueOf(qEnd);
          endTime = new Date(qEndEpoch);
        }
        catch (NumberFormatException exception) {
          throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-17", new Object[]{qEnd,qRangeEpoch}));
        }
      }
   }
    else if(qRangetz != null)
    {
      // Split begin and end at the first '~'
      int i = qRangetz.indexOf("~");
      qBegin = qRangetz;
      qEnd = null;
      if (i >= 0) {
        qBegin = qRangetz.substring(0, i);
        qEnd = qRangetz.substring(i + 1, qRangetz.length());
      }
      try {
        if (qBegin != null) {
          qBegin = java.net.URLDecoder.decode(qBegin, "UTF-8");
          if (qBegin.length() > 0){
            Date qBeginDate = RestHelperCore.parseISO8601DateStringwithTimeZone(qBegin);
            // The zone is read from the request text itself; when both parts are present, the end
            // part's zone overwrites the begin part's.
            timeZone = RestHelperCore.parseISO8601RequestTimeZone(qBegin);
            if (qBeginDate != null)
              beginTime = qBeginDate;
          }
        }
      } catch (Exception exception) {
        throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-11", new Object[]{qBegin}));
      }
      try {

        if (qEnd != null) {
          qEnd = URLDecoder.decode(qEnd, "UTF-8");
          if (qEnd.length() > 0){
            Date qEndDate = RestHelperCore.parseISO8601DateStringwithTimeZone(qEnd);
            timeZone = RestHelperCore.parseISO8601RequestTimeZone(qEnd);
            if (qEndDate != null)
              endTime = qEndDate;
          }
        }
      } catch (Exception exception) {
        throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-11", new Object[]{qEnd}));
      }
    }
    
    Map result = new HashMap();
    result.put(QUERY_PARAM_ROLLUP, rollup);
    result.put(QUERY_PARAM_BEGIN_TIME, beginTime);
    result.put(QUERY_PARAM_END_TIME, endTime);
    // begin_date and end_date hold strings, not Date objects; they stay null when no range
    // parameter was given.
    result.put(QUERY_PARAM_BEGINDATE, qBegin);
    result.put(QUERY_PARAM_ENDDATE, qEnd);
    // The UTC and epoch branches never set timeZone, so they always get the default zone ID.
    if(timeZone == null){
    result.put(QUERY_PARAM_TIMEZONE, RestHelperCore.getDefaultZoneID());
    }else{
    result.put(QUERY_PARAM_TIMEZONE, timeZone);
    }
    // Only a value that parseBoolean reads as true selects the configured RUEI average; false,
    // unparseable or absent values all get the default.
    if(rueiDailyRollupAvg != null){
          if(isrollUpAvg){
             result.put(QUERY_PARAM_RUEIROLLUP_AVG, RestHelperCore.getRueiDailyRollupAvg());
          }
          else{
             result.put(QUERY_PARAM_RUEIROLLUP_AVG, RestHelperCore.getDeafultRueiDailyRollupAvg());     
          
          }
    }else{
    result.put(QUERY_PARAM_RUEIROLLUP_AVG, RestHelperCore.getDeafultRueiDailyRollupAvg());
        
    }
    return result;
  }
  
}
