/*
 * Converts a map of REST query parameters into a result map of typed values for metric queries: a
 * rollup unit, begin and end Dates, the begin and end strings, paging values, a time zone and RUEI
 * settings. The time range comes from one of three keys, checked in the order time_range_utc,
 * time_range_epoch, time_range_zone, so only the first one present is used. Each range value is
 * split at its first "~" into a begin part and an end part. A range part that cannot be parsed
 * ends the call with an Exception carrying a resource-bundle message.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.util;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

import org.apache.commons.lang.StringUtils;

public class MetricHelper {

  /**
   * These three names are used only as keys of the map returned by parseQueryParameter.
   */
  public static final String QUERY_PARAM_ROLLUP     = "rollup";
  public static final String QUERY_PARAM_BEGIN_TIME = "beginTime";
  public static final String QUERY_PARAM_END_TIME   = "endTime";    
  
  /**
   * Keys read from the incoming query map; the time zone, date, paging and RUEI names are also
   * used as keys of the result map.
   */
  public static final String TIME_RANGE_UTC      = "time_range_utc"; 
  public static final String TIME_RANGE_EPOCH    = "time_range_epoch"; 
  public static final String ROLLUP_UNIT         = "rollup_unit";
  public static final String TIME_RANGE          = "time_range_zone";
  public static final String QUERY_PARAM_TIMEZONE  = "time_zone";
  public static final String QUERY_PARAM_BEGINDATE = "begin_date";
  public static final String QUERY_PARAM_ENDDATE   = "end_date";
  public static final String QUERY_PARAM_RUEIROLLUP_AVG = "is_rueiavg_perday";
  public static final String QUERY_PARAM_RUEIBULK       = "ruei_batch_size";  
  public static final String QUERY_PARAM_ISQUERY        = "is_query_enable";
  public static final  String QUERY_PARAM_PAGENUM         = "page_no";
  public static final  String QUERY_PARAM_PAGELIMIT         = "response_limit";
   
  /**
   * Only HOUR, DAY and RAW are ever stored in the result; HOURLY, DAYLY and DAILY are only
   * accepted spellings, and MONTH is never matched.
   */
  public enum Rollup {
    DAY,DAYLY,DAILY,HOUR,HOURLY,MONTH,RAW;
  }
  
  static public Map parseQueryParameter(Map<String, String> queryParameters) throws Exception {
    String qRollup = queryParameters.get(ROLLUP_UNIT);
    String rueiDailyRollupAvg=queryParameters.get(QUERY_PARAM_RUEIROLLUP_AVG);    
    String rueiBulkEnable=queryParameters.get(QUERY_PARAM_RUEIBULK);    
    String isqueryEnable=queryParameters.get(QUERY_PARAM_ISQUERY);    
    String page_no=queryParameters.get(QUERY_PARAM_PAGENUM);
    String response_limit=queryParameters.get("response_limit");
    
    // parseBoolean is true only for "true" in any case, so a null or other value gives false.
    boolean isrollUpAvg=Boolean.parseBoolean(rueiDailyRollupAvg);
    Integer isrueiBulkEnable = null;
    if (rueiBulkEnable != null){
    	// There is no catch here, so a non-integer batch size leaves the method as a
    	// NumberFormatException.
    	isrueiBulkEnable = Integer.parseInt( rueiBulkEnable );
    }
    Integer page_no_val=1;
    // A value with a sign or other non-digit, such as "-2" or "3a", keeps page 1. A digit string
    // too large for an int still reaches parseInt and throws.
    if (page_no != null && StringUtils.isNumeric(page_no)){
      page_no_val=Integer.parseInt(page_no);
    }
    // The limit stays a string and is not checked for being numeric.
    String page_limit="48";
    if (response_limit != null){
      page_limit=response_limit;
    }
    
    Date beginTime = null;
    Date endTime = null;
    Rollup rollup = null;
    String timeZone=null;
    String qBegin = null; 
    String qEnd = null;
    
    // Matching ignores case: "Hourly" gives HOUR, "daily" gives DAY, and an unset or unknown value
    // such as "month" gives RAW.
    if (qRollup == null) {
      rollup = Rollup.RAW;
    }
    else if (qRollup.equalsIgnoreCase(Rollup.HOUR.toString()) ||qRollup.equalsIgnoreCase(Rollup.HOURLY.toString())) {
      rollup = Rollup.HOUR;
    }
    else if (qRollup.equalsIgnoreCase(Rollup.DAY.toString()) ||qRollup.equalsIgnoreCase(Rollup.DAYLY.toString()) ||qRollup.equalsIgnoreCase(Rollup.DAILY.toString())) {
      rollup = Rollup.DAY;
    }
    else {
      rollup = Rollup.RAW;
    }

    String qRange = queryParameters.get(TIME_RANGE_UTC);
    String qRangeEpoch= queryParameters.get(TIME_RANGE_EPOCH);
    String qRangetz = queryParameters.get(TIME_RANGE);
    // For "a~b" the begin part is "a" and the end part is "b". For "a~" the end part is "" and
    // endTime stays null. With no "~" the whole value is the begin part.
    if (qRange != null) {
      int i = qRange.indexOf("~");
      qBegin = qRange; 
      qEnd = null;
      if (i>=0) {
        qBegin = qRange.substring(0, i );
        qEnd   = qRange.substring(i+1, qRange.length() );
      }
      try {
        if (qBegin != null) {
          // The part is URL-decoded before parsing. A parser result of null leaves beginTime null
          // without raising an error.
          qBegin = URLDecoder.decode(qBegin,"UTF-8");
          if (qBegin.length() > 0) {
            Date qBeginDate = RestHelper.parseISO8601DateStringWithoutTimeZone(qBegin);
            if (qBeginDate != null) {
              beginTime = qBeginDate;
            }
          }
        }
      } catch (Exception exception) {
        // Any failure, including one from decoding, is reported with EM-03655-11 and the begin
        // text.
        throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-11", new Object[] {qBegin}));
      }
      try {
        if (qEnd != null) {
          qEnd = URLDecoder.decode(qEnd,"UTF-8");
          if (qEnd.length() > 0) {
            Date qEndDate = RestHelper.parseISO8601DateStringWithoutTimeZone(qEnd);
            if (qEndDate != null) {
              endTime = qEndDate;
            }
          }
        }
      } catch (Exception exception) {
        throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-11", new Object[] {qEnd}));
      }
    } else if (qRangeEpoch != null) {
      // Parts are epoch milliseconds and are not URL-decoded; "1000~2000" gives Dates 1000 ms and
      // 2000 ms after the epoch.
      int i = qRangeEpoch.indexOf("~");
      qBegin = qRangeEpoch;
      qEnd = null;
      if (i >=0) {
        qBegin = qRangeEpoch.substring(0, i );
        qEnd   = qRangeEpoch.substring(i+1, qRangeEpoch.length() );
      }
      Long qBeginEpoch = null;
      Long qEndEpoch = null;
      if (qBegin != null && qBegin.length() > 0) {
        try {
      	  qBeginEpoch = Long.valueOf(qBegin);
      	  beginTime = new Date(qBeginEpoch);
        }catch (NumberFormatException exception) {
          // Only NumberFormatException is caught; the message carries both the bad part and the
          // whole range value.
          throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-17", new Object[] {qBegin,qRangeEpoch}));
        }
      }
      if (qEnd != null && qEnd.length() > 0) {
        try {
      	  qEndEpoch = Long.valueOf(qEnd);
      	  endTime = new Date(qEndEpoch);
        }catch (NumberFormatException exception) {
          throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-17", new Object[] {qEnd,qRangeEpoch}));
        }
      }
    } else if (qRangetz != null) {
        // The zone is taken from each bound in turn, and the end is parsed last, so its zone wins
        // when both bounds are given.
        int i = qRangetz.indexOf("~");
        qBegin = qRangetz; 
        qEnd = null;
        
        if (i>=0) {
          qBegin = qRangetz.substring(0, i );
          qEnd   = qRangetz.substring(i+1, qRangetz.length() );
        }
        
        try {
          if (qBegin != null) {
            qBegin = URLDecoder.decode(qBegin,"UTF-8");
            if (qBegin.length() > 0) {
              Date qBeginDate = RestHelper.parseISO8601DateStringwithTimeZone(qBegin);
              timeZone=RestHelper.parseISO8601RequestTimeZone(qBegin);
              if (qBeginDate != null) {
                beginTime = qBeginDate;
              }
            }
          }
        } catch (Exception exception) {
          throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-11", new Object[] {qBegin}));
        }
        try {
          if (qEnd != null) {
            qEnd = URLDecoder.decode(qEnd,"UTF-8");
            if (qEnd.length() > 0) {
              Date qEndDate = RestHelper.parseISO8601DateStringwithTimeZone(qEnd);
              timeZone=RestHelper.parseISO8601RequestTimeZone(qEnd);
              if (qEndDate != null) {
                endTime = qEndDate;
              }
            }
          }
        } catch (Exception exception) {
          throw new Exception(SSACloudapiRBMsg.GETRBMSG("EM-03655-11", new Object[] {qEnd}));
        }
      }

    
    // The date keys hold the decoded strings for the UTC and zone forms and the raw strings for
    // the epoch form; they are null when no range key is present.
    Map result = new HashMap();
    result.put(QUERY_PARAM_ROLLUP, rollup);
    result.put(QUERY_PARAM_BEGIN_TIME, beginTime);
    result.put(QUERY_PARAM_END_TIME, endTime);
    result.put(QUERY_PARAM_BEGINDATE, qBegin);
    result.put(QUERY_PARAM_ENDDATE, qEnd);
    result.put(QUERY_PARAM_RUEIBULK, isrueiBulkEnable);
    result.put(QUERY_PARAM_ISQUERY, isqueryEnable);    
    result.put(QUERY_PARAM_PAGENUM, page_no_val);
    result.put(QUERY_PARAM_PAGELIMIT, page_limit);
    // The default zone applies when the zone form was not used or both of its parts were empty.
    if(timeZone == null)
    {
    	result.put(QUERY_PARAM_TIMEZONE, RestHelper.getDefaultZoneID());
    } else {
    	result.put(QUERY_PARAM_TIMEZONE, timeZone);	
    }
    
  
    	// isrollUpAvg can only be true when the parameter is non-null, so the configured average
    	// is chosen exactly when the parameter reads "true".
    	if (rueiDailyRollupAvg!=null && isrollUpAvg != false)
    	{
    		result.put(QUERY_PARAM_RUEIROLLUP_AVG, RestHelper.getRueiDailyRollupAvg());
    	}else {
    		result.put(QUERY_PARAM_RUEIROLLUP_AVG, RestHelper.getDeafultRueiDailyRollupAvg());
    	}

    return result;  
  }

}
