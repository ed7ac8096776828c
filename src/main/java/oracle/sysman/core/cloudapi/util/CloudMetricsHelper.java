package oracle.sysman.core.cloudapi.util;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.cloudapi.exception.CloudMetricsRestException;
import oracle.sysman.core.cloudapi.response.availmetrics.entity.AvailabilityMetricEntity;
import oracle.sysman.core.cloudapi.response.availmetrics.entity.RequestAvailabilityMetrics;
import oracle.sysman.core.cloudapi.response.blackoutmetrics.entity.BlackoutMetricEntity;
import oracle.sysman.core.cloudapi.response.blackoutmetrics.entity.RequestBlackoutMetrics;
import oracle.sysman.core.cloudapi.response.common.metrics.entity.ErrorMsgEntity;
import oracle.sysman.core.cloudapi.response.common.metrics.entity.TargetCollectionEntity;
import oracle.sysman.core.cloudapi.response.common.metrics.entity.TargetEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.MetricEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.MultiPartCurrentValueEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.MultiPartRangeValueEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.MultiPartValueEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.RangeValueEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.RequestTargetMetrics;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.ValueEntity;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helper class for Target Metrics Rest API.
 * Handles the Rest API logic to get the result.
 */

public class CloudMetricsHelper
{

  /**
   * Shared logger; most SQL handlers log the failure at severe level here before rethrowing it as
   * a CloudMetricsRestException that carries a localized message instead of the driver text.
   */
  private static final Logger      log                           = Logger.getLogger(CloudMetricsHelper.class);
  /**
   * One pattern serves both directions: request times are parsed with it and response times are
   * formatted with it. Filled in, it is exactly 19 characters long, which is the minimum parse
   * length both parsers demand.
   */
  private static String            iso8601FormatWithoutTimezone  = "yyyy-MM-dd'T'HH:mm:ss";

  /**
   * Procedure call with five placeholders: target name, target type, the property-name collection,
   * the property-value collection, and a cursor out parameter at position 5 that
   * callProcedureGetTargetDetails reads as a ResultSet.
   */
  private static String            RETRIEVE_TARGET_DETAILS       = "{ call em_cloudws_pkg.get_targetdetails(?,?,?,?,?)}";
  /**
   * Plain procedure call whose first argument is an out parameter holding an array of structs of
   * current values; positions 2 to 4 take the target GUID, the metric group and the metric column.
   */
  public static final String       RETRIEVE_CURRENTVALUE_METRICS = "{ call em_cloudws_pkg.retrieve_currentvalue_metrics(?,?,?,?)}";
  /**
   * The leading ?= makes these function calls whose return value at position 1 is a cursor.
   * Positions 2 to 7 take group, column, zone ID, begin, end and target GUID, in that order, for
   * the raw, hourly and daily variants alike.
   */
  public static final String       RETRIEVE_RAW_METRICS          = "{?=call em_cloudws_pkg.get_raw_metrics(?,?,?,?,?,?)}";
  public static final String       RETRIEVE_HOURLY_METRICS       = "{?=call em_cloudws_pkg.get_hourlyrollup_metrics(?,?,?,?,?,?)}";
  public static final String       RETRIEVE_DAILY_METRICS        = "{ ?=call em_cloudws_pkg.get_dailyrollup_metrics(?,?,?,?,?,?)}";
  /**
   * The multi-part function calls take one extra argument: the key-value collection at position 8,
   * after the same six arguments as the single-part calls.
   */
  public static final String RETRIEVE_MULTIPARTRAW_METRICS = "{?=call em_cloudws_pkg.get_raw_multprtmetrics(?,?,?,?,?,?,?)}";
  /**
   * Procedure call whose out array of structs is at position 1, followed by GUID, group, column
   * and the key-value collection at position 5.
   */
  public static final String RETRIEVE_MULTIPARTCURR_METRICS = "{call em_cloudws_pkg.get_mulprtcurrvalue_metrics(?,?,?,?,?)}";
  public static final String RETRIEVE_MULPRTHOURLY_METRICS = "{?=call em_cloudws_pkg.get_hrlyrollup_multprtmetric(?,?,?,?,?,?,?)}";
  public static final String       RETRIEVE_MULPRTDAILY_METRICS  = "{?=call em_cloudws_pkg.get_dailyrollup_mulprtmetrics(?,?,?,?,?,?,?)}";
  /**
   * Procedure with nine placeholders: six inputs bound in a loop by callProcPopulateAvailMetrics,
   * and three out collections at 7, 8 and 9 holding interval start times, end times and
   * availability values.
   */
  public static final String       RETRIEVE_CURRAVAIL_METRICS    = "{call mgmt_target.get_avail_pct_value(?,?,?,?,?,?,?,?,?)}";
  /**
   * Function returning a cursor of raw availability rows, read as status, start and end, for a
   * target GUID and a time range bound at positions 2 to 4.
   */
  public static final String       RETRIEVE_RAWAVAIL_METRICS     = "{?=call em_cloudws_pkg.get_rawavail_value(?,?,?)}";
  /**
   * Function returning the current availability status text of one target GUID.
   */
  public static final String       RETRIEVE_CURRENTTARGETAVAIL_STATUS = "{?=call em_cloudws_pkg.get_currentavail_status(?)}";
  /**
   * Function returning a number as text; callProcValidateMetrics counts a value above zero as a
   * valid target type, group and column combination.
   */
  public static final String       RETRIEVE_METRICS_STATUS       = "{?=call em_cloudws_pkg.validate_metric_details(?,?,?)}";
  public static final String       CONSTANT_SEPARATOR            = "";
  /**
   * Written into name, type and GUID of the single placeholder entity that processRestRequest adds
   * when a requested target matches no rows.
   */
  public static final String       EMPTYTARGET_VALUES            = "[ ]";
  /**
   * Separator for every comma-separated list read from a request: metric columns, key values,
   * blackout statuses and frequencies. String.split drops trailing empty items, so "a,b," yields
   * two entries, while spaces around items are kept as part of the item.
   */
  public static final String       CONSTANT_VALUE_SEPARATOR      = ",";
  /**
   * Regular expression used with String.matches, which must match the whole text, so only a value
   * that is exactly one asterisk counts as the wildcard; "a*" or " *" are split like any other
   * list.
   */
  public static final String       CONSTANT_PATTERN_CHECK        = "\\*";

  /**
   * Blackout frequency codes that calculateEventGap turns into a fixed repeat gap: code 2 counts
   * the row's interval in minutes and code 3 counts it in days.
   */
  private static final int         MIN_FREQUENCY_CODE            = 2;
  private static final int         DAYS_FREQUENCY_CODE           = 3;
  /**
   * Millisecond units; DAY works out to 86,400,000, which still fits in an int, and is used to
   * count whole days between the schedule start and startAfter in the blackout expansion.
   */
  private static final int         SECOND                        = 1000;
  private static final int         MINUTE                        = 60 * SECOND;
  private static final int         HOUR                          = 60 * MINUTE;
  private static final int         DAY                           = 24 * HOUR;

  /**
   * Number of matched target instances used as the cap when the request gives no response limit.
   */
  private static final int         DEFAULTRESPONSELIMIT          = 100;

  /**
   * Rollup unit names; they are compared with equalsIgnoreCase, so "hourly" selects the same
   * branch as "HOURLY".
   */
  public static final String RAWMETRICS                    = "RAW";
  public static final String HOURMETRICS                   = "HOURLY";
  public static final String DAILYMETRICS                  = "DAILY";

  // Exception resource bundles and keys
  private static final String      CORECLOUDAPI_BUNDLE           = "oracle.sysman.core.cloudapi.exception.CoreCloudApiMsg";
  /**
   * These keys are looked up in the bundle above by getResourceString; a key missing from the
   * bundle makes ResourceBundle.getString throw MissingResourceException rather than return a
   * message.
   */
  private static final String      CORECLOUD_METRICS_VALIDATION_ERROR = "CORECLOUD_METRICS_VALIDATION_ERROR";
  private static final String      CORECLOUD_TARGETMETRICS_VALIDATION_ERROR = "CORECLOUD_TARGETMETRICS_VALIDATION_ERROR";
  private static final String      CORECLOUD_GETTARGETDETAILS_SQL_ERROR      = "CORECLOUD_GETTARGETDETAILS_SQL_ERROR";
  private static final String      CORECLOUD_RETRIEVECURRVALUEMETRICS_SQL_ERROR = "CORECLOUD_RETRIEVECURRVALUEMETRICS_SQL_ERROR";
  private static final String      CORECLOUD_RETRIEVERAWVALUEMETRICS_SQL_ERROR = "CORECLOUD_RETRIEVERAWVALUEMETRICS_SQL_ERROR";
  private static final String    CORECLOUD_RETRIEVEDAILYVALUEMETRICS_SQL_ERROR = "CORECLOUD_RETRIEVEDAILYVALUEMETRICS_SQL_ERROR";
  private static final String   CORECLOUD_RETRIEVEHOULRYVALUEMETRICS_SQL_ERROR = "CORECLOUD_RETRIEVEHOULRYVALUEMETRICS_SQL_ERROR";
 private static final String   CORECLOUD_RETRIEVEMLTPRTCURRVALUEMETRICS_SQL_ERROR = "CORECLOUD_RETRIEVEMLTPRTCURRVALUEMETRICS_SQL_ERROR";
  private static final String  CORECLOUD_RETRIEVEMLTPRTRAWVALUEMETRICS_SQL_ERROR = "CORECLOUD_RETRIEVEMLTPRTRAWVALUEMETRICS_SQL_ERROR";
  private static final String CORECLOUD_RETRIEVEMULTPRTHOURLYVALUEMETRICS_SQL_ERROR = "CORECLOUD_RETRIEVEMULTPRTHOURLYVALUEMETRICS_SQL_ERROR";
  private static final String    CORECLOUD_RETRIEVEMLTPRTDAILYMETRICS_SQL_ERROR  = "CORECLOUD_RETRIEVEMLTPRTDAILYMETRICS_SQL_ERROR";

  private static final String CORECLOUD_AVAILCURRVALUEMETRICS_SQL_ERROR = "CORECLOUD_AVAILCURRVALUEMETRICS_SQL_ERROR";
  private static final String CORECLOUD_AVAILRAWVALUEMETRICS_SQL_ERROR = "CORECLOUD_AVAILRAWVALUEMETRICS_SQL_ERROR";
  private static final String CORECLOUD_AVAILDAILYVALUEMETRICS_SQL_ERROR = "CORECLOUD_AVAILDAILYVALUEMETRICS_SQL_ERROR";
  
  private static final String CORECLOUD_TIMERANGE_VALIDATION_ERROR = "CORECLOUD_TIMERANGE_VALIDATION_ERROR";
  private static final String CORECLOUD_VALIDATE_METRICS = "CORECLOUD_VALIDATE_METRICS";

  /*
   * Utility function to convert Iso8601String date to Date.
   *
   * @param : String ISO8601 date without timezone
   * @return : Date
   * @exception : CloudMetricsRestException
   */
  public static Date parseISO8601DateStringWithoutTimeZone(String datevalue) throws CloudMetricsRestException {

    // The calendar is built only to read the JVM default time zone, whose offset at the parsed
    // instant is added after parsing.
    Calendar cal = new GregorianCalendar(Locale.US);
    Date d = null;
    ParsePosition pp = new ParsePosition(0);
    // SimpleDateFormat keeps mutable parse state, so a fresh instance per call means concurrent
    // requests never share one.
    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);
    // 19 is the length of the filled-in pattern: four year digits, five separators and six
    // two-digit fields. Text that the formatter consumes in fewer characters, such as one with
    // single-digit fields, is rejected below.
    int dateLength = 19;

    // A missing time is reported with the localized time-range validation message rather than as a
    // parse error.
    if (datevalue == null) {
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_TIMERANGE_VALIDATION_ERROR));
    }
    try {
      // Strict parsing rejects out-of-range fields such as month 13 or hour 25 instead of rolling
      // them over into the next unit.
      iso8601.setLenient(false);
      // This ParsePosition form returns null on failure instead of throwing and leaves the index
      // at 0, so the length check below covers both a failed parse and a short one. Text after the
      // 19th character, such as a zone suffix, is never read and so never causes an error.
      d = iso8601.parse(datevalue, pp);
      if (pp.getIndex() < dateLength) {
        throw new ParseException(datevalue, pp.getIndex());
      }
    }
    catch (ParseException e) {
      // The message is the ParseException text, which carries the rejected input string.
      throw new CloudMetricsRestException(e.toString());
    }

    // Add the local time zone offset
    long localTimeZoneOffset = cal.getTimeZone().getOffset(d.getTime());
    // The formatter read the text as wall time in the default zone; adding that zone's offset
    // yields the instant whose UTC wall time equals the text. Example: with a default zone of
    // UTC+2, the text 10:00:00 parses to 08:00 UTC, and adding 7,200,000 ms gives 10:00 UTC.
    d.setTime(d.getTime() + localTimeZoneOffset);

    return d;
  }

    /*
     * Utility function to convert Iso8601String date already in Local Time & to be retained in Local Time, returns java Date Object
     *
     * @param : String ISO8601 date without timezone
     * @return : Date
     * @exception : CloudMetricsRestException
     */
 public static Date parseISO8601DatewithoutLocalOffset(String dateValue) throws CloudMetricsRestException {

   new GregorianCalendar(Locale.US);
   Date d = null;
   ParsePosition pp = new ParsePosition(0);
   // Same strict parse and 19-character rule as parseISO8601DateStringWithoutTimeZone, but no
   // offset is added, so the result is the instant at which the default zone shows the given wall
   // time. The blackout expansion uses it to read back strings made by formateUtcDateToUtcString,
   // whose trailing +0000 lies beyond the 19 characters and is left unread.
   SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);
     int dateLength = 19;

   // A null input fails with the same localized time-range message as the other parser.
   if (dateValue == null) {
     throw new CloudMetricsRestException(getResourceString(CORECLOUD_TIMERANGE_VALIDATION_ERROR));
   }
   try {
     iso8601.setLenient(false);
     d = iso8601.parse(dateValue, pp);
     if (pp.getIndex() < dateLength) {
       throw new ParseException(dateValue, pp.getIndex());
     }
   }
   catch (ParseException e) {
     throw new CloudMetricsRestException(e.toString());
   }

   d.setTime(d.getTime());

   return d;
 }
  /*
   * Method which perform metric rest request operations.
   * 
   * @param : targetMetrics, rollup_unit,qBeginDate,qEndDate,responseLimit
   * @return : TargetCollectionEntity
   * @exception : CloudMetricsRestException
   */
  public TargetCollectionEntity processRestRequest(RequestTargetMetrics.TargetMetrics targetMetrics, String rollup_unit, Date qBeginDate, Date qEndDate,
      String responseLimit) throws CloudMetricsRestException {

    
    TargetEntity targetEntity = null;
    String targetName = null;
    String targetType = null;
    MetricEntity metricEntity = null;

    // A second helper instance runs the data calls below; the class has only static fields, so
    // this gives the same results as calling them on this instance.
    CloudMetricsHelper helper = new CloudMetricsHelper();
    TargetCollectionEntity targetCollection = new TargetCollectionEntity();
    List<TargetEntity> listTargetEntity = new ArrayList<TargetEntity>();
    listTargetEntity.clear();
    // Counts the matched instances of the requested target currently being processed, and is
    // compared against the response limit.
    int instanceCounter = 0;

    try {
      // A missing limit falls back to 100; a non-numeric limit throws NumberFormatException, which
      // the catch at the end of the method turns into a CloudMetricsRestException.
      int responseLimitValue = responseLimit != null ? Integer.parseInt(responseLimit) : DEFAULTRESPONSELIMIT;

      List<MetricEntity> listMetricEntity = new ArrayList<MetricEntity>();
      // Check for null metric object should result in exception.
      if (targetMetrics.getTargetMetric() == null) {
        log.severe("Exception in target processRestRequest() method");
        throw new CloudMetricsRestException(getResourceString(CORECLOUD_TARGETMETRICS_VALIDATION_ERROR));
      }

      for (RequestTargetMetrics.TargetMetrics.TargetMetric targetMetric : targetMetrics.getTargetMetric()) {
        // Because the counter restarts here, the response limit applies to each requested target
        // entry separately, not to the request as a whole.
        instanceCounter = 0;
        
        listMetricEntity = new ArrayList<MetricEntity>();
        // Call procedure by passing target name and target type
        targetName = targetMetric.getTargetName();
        targetType = targetMetric.getTargetType();

        // Always returns a two-element list of names then values; either array is null when the
        // entry carries no properties.
        List<String[]> propertyArray = helper.CallProcGetTargetProperties(targetMetric);

        // execute procedure to get targetlist from sql query based on target
        // propertyNameArray,propertyValueArray
        List<Object[]> targetDetails = helper.queryTargetDetails(targetName, targetType, propertyArray.get(0), propertyArray.get(1));

        listMetricEntity.clear();
        if (targetDetails.size() > 0) {
          for (Object[] target : targetDetails) {
            instanceCounter++;
            // Build Rest Response class Objects
            targetEntity = new TargetEntity();

            // Null columns fall back to the requested name and type, and a null GUID falls back to
            // an empty string.
            if (target[0] != null) {
              targetEntity.setName((target[0]).toString());
            }
            else {
              targetEntity.setName(targetName);
            }
            if (target[1] != null) {
              targetEntity.setTarget_type(target[1].toString());
            }
            else {
              targetEntity.setTarget_type(targetType);
            }
            if (target[2] != null) {
              targetEntity.setTarget_guid(target[2].toString());
            }
            else {
              targetEntity.setTarget_guid("");
            }

            // Each matched instance gets a fresh metric list here. A missing metric block makes
            // the else branch throw the validation error, which aborts the whole request rather
            // than just this target.
            if(targetMetric.getMetrics() != null)
            {
              listMetricEntity = new ArrayList<MetricEntity>();
            for (RequestTargetMetrics.TargetMetrics.TargetMetric.Metrics.Metric metrics : targetMetric.getMetrics().getMetric()) {
              // This array is declared per metric, so a metric with column "*" or a null column
              // is skipped.
              String[] arrmetricCols = null;
              if(metrics != null && metrics.getMetricColumn() != null)
              {
                boolean keyPattern = metrics.getMetricColumn().matches(CONSTANT_PATTERN_CHECK);
                // Split the comma-separated column list unless an asterisk is passed
                
                if (!keyPattern) {
                  // A column list such as "cpu,mem" becomes two columns, and each one produces its
                  // own MetricEntity below.
                  arrmetricCols = metrics.getMetricColumn().split(CONSTANT_VALUE_SEPARATOR);
                
                }
              }
                if (arrmetricCols != null && arrmetricCols.length > 0) {
                  for (int k = 0; k < arrmetricCols.length; k++) {
                metricEntity = new MetricEntity();
                     
                    // The database check runs before the local null check, so the group is sent to
                    // the validation function even when it is null; a combination it rejects
                    // yields an entity that carries only the custom error text.
                    boolean isValid = callProcValidateMetrics(targetEntity.getTarget_type(), metrics.getMetricGroup(), arrmetricCols[k]);
                  
              if (isValid){
                // By this point metrics and the split column can never be null, since the column
                // array is only built from a non-null metric and split never yields null items, so
                // only a missing group reaches this exception.
                if (metrics == null || metrics.getMetricGroup() == null || arrmetricCols[k] == null) {
                  log.severe("Request Metric details group/column name should be specified for the specied ");
                  throw new CloudMetricsRestException(getResourceString(CORECLOUD_METRICS_VALIDATION_ERROR));
                }
                
                            metricEntity.setMetric_groupname(metrics.getMetricGroup());
                            
                              metricEntity.setMetric_columnname(arrmetricCols[k]);
               
                            
                            // An absent or empty key value selects the single-part path; any key
                            // text, including a lone "*", selects the multi-part path.
                            if(metrics.getMetricKeyvalue() == null || metrics.getMetricKeyvalue().length()== 0){
                            // The current value is always fetched first, and the rollup calls
                            // below add history to the same entity. These calls read target[2]
                            // directly rather than the empty-string fallback, so they need the
                            // GUID column to be non-null.
                            metricEntity = helper.populateEMMetricCurrentValue(metricEntity, target[2].toString(), metrics.getMetricGroup(),arrmetricCols[k]);

                              // A unit other than RAW, HOURLY or DAILY leaves only the current
                              // value; a null unit throws NullPointerException, which the outer
                              // catch wraps like any other failure.
                              if (rollup_unit.equalsIgnoreCase(RAWMETRICS)) {
                                metricEntity = helper.populateEMMetricRAWData(metricEntity, target[2].toString(), metrics.getMetricGroup(), 
                                                                              arrmetricCols[k], qBeginDate, qEndDate);

                            }
                           
                            if (rollup_unit.equalsIgnoreCase(HOURMETRICS)) {
                              metricEntity = helper.populateEMMetricHourlyData(metricEntity, target[2].toString(), metrics.getMetricGroup(),  
                                                                                 arrmetricCols[k], qBeginDate, qEndDate);
                            }
                            if (rollup_unit.equalsIgnoreCase(DAILYMETRICS)) {
                              metricEntity = helper.populateEMMetricDailyData(metricEntity, target[2].toString(), metrics.getMetricGroup(), 
                                                                                arrmetricCols[k], qBeginDate, qEndDate);
                            }

                            
                          }
                          else
                            {
                              // Multi-part path: the raw key text is passed unchanged to each
                              // fetch, which splits it on commas or treats a lone "*" as the
                              // wildcard.
                              metricEntity =  helper.populateEMMultPrtMetricCurrentValue(metricEntity, target[2].toString(), metrics.getMetricGroup(),  
                                                                                         arrmetricCols[k],metrics.getMetricKeyvalue());
                              
                              if (rollup_unit.equalsIgnoreCase(RAWMETRICS)){
                                metricEntity = helper.populateEMMlprtMetricRAWData(metricEntity, target[2].toString(), metrics.getMetricGroup(),   
                                                                                   arrmetricCols[k], qBeginDate, qEndDate,metrics.getMetricKeyvalue());
                              }
                               if (rollup_unit.equalsIgnoreCase(HOURMETRICS)){
                                   metricEntity = helper.populateEMMulPrtMetricHourlyData(metricEntity, target[2].toString(), metrics.getMetricGroup(), 
                                                                                          arrmetricCols[k], qBeginDate, qEndDate, metrics.getMetricKeyvalue()); 
                               }
                               
                              // Call DAILY Rolluup then return Daily Multiple Part Metric data from table
                                    if (rollup_unit.equalsIgnoreCase(DAILYMETRICS)){
                                        metricEntity = helper.populateEMMulPrtMetricDailyData(metricEntity, target[2].toString(), metrics.getMetricGroup(), 
                                                                                              arrmetricCols[k], qBeginDate, qEndDate, metrics.getMetricKeyvalue());
                                    }
                                    
                            }
              }
              else
                  {
                
                     // The entity keeps only the error text; neither group nor column name is set
                     // on it, so the response does not say which column failed validation.
                     metricEntity.setCustom_error(getResourceString(CORECLOUD_VALIDATE_METRICS));
                  
                }
                   // Added once per requested column, whether it was populated or marked invalid,
                   // so the metric list keeps the order of the columns in the request.
                   listMetricEntity.add(metricEntity);
                }
              }
              }
            }
            else {
              throw new CloudMetricsRestException(getResourceString(CORECLOUD_METRICS_VALIDATION_ERROR));
            }
              // Attaches the metric list that was created for this instance, so instances never
              // share a list.
              targetEntity.setMetrics(listMetricEntity);

            listTargetEntity.add(targetEntity);
            // The check uses equality and the counter is incremented before it, so the loop stops
            // after exactly responseLimitValue instances; a limit of 0 or less never matches and
            // every instance is returned.
            if (instanceCounter == responseLimitValue) {
              
              break;
            }
              
           }
          
         
        }
        else {
          
            // Placeholder for an entry that matches no targets: "[ ]" as name, type and GUID plus
            // one empty MetricEntity, so the response still holds one item for each requested
            // entry.
            targetEntity = new TargetEntity();
          
          targetName = EMPTYTARGET_VALUES;
          targetType = EMPTYTARGET_VALUES;
          targetEntity.setTarget_type(targetType);
          targetEntity.setName(targetName);
          targetEntity.setTarget_guid(EMPTYTARGET_VALUES);
           MetricEntity metEntity = new MetricEntity();
        
           List<MetricEntity> metricList = new ArrayList<MetricEntity>();
           metricList.add(metEntity);
          targetEntity.setMetrics(metricList);
          listTargetEntity.add(targetEntity);
        }
        
          

      }

      // The collection receives the list only after every entry is processed; any failure discards
      // the partial results.
      targetCollection.setTargetInstance(listTargetEntity);
    }
      
       
        
      
     
    
    catch (Exception e) {
      // Every exception, including this method's own CloudMetricsRestException, is wrapped again
      // with e.toString(), so the resulting message begins with the class name of the original
      // exception.
      log.severe("Exception in target metrics processRestRequest() method", e);
      throw new CloudMetricsRestException(e.toString());
    }

    return targetCollection;
  }

  /*
   * Method which queries the target details for the given target name, type and properties.
   * 
   * @param : targetName,targetType,propertyNameArray,propertyValueArray
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  public List<Object[]> queryTargetDetails(String targetName, String targetType, String[] propertyName, String[] propertyValues)
      throws CloudMetricsRestException {
    List<Object[]> targetDetails = new ArrayList<Object[]>();
    // Pure delegation; the list created above is replaced by the one returned, so callers always
    // get the list built by the procedure call.
    targetDetails = callProcedureGetTargetDetails(targetName, targetType, propertyName, propertyValues);
    return targetDetails;

  }

  /*
   * Method which makes the call to the procedure to get the target details.
   * 
   * @param : targetName,targetType,propertyNameArray,propertyValueArray
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  public List<Object[]> callProcedureGetTargetDetails(String targetName, String targetType, String[] propertyName, String[] propertyValues)
      throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]> targetList = null;
    ResultSet rs = null;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    targetList = new ArrayList<Object[]>();

    try {
      conn = executionContext.getConnection();
      // With no connection the method returns an empty list, which every caller treats as no
      // matching targets.
      if (conn != null) {
        // Names and values are sent as two parallel collections of the named database types, and
        // entry i of one belongs to entry i of the other, as built by the property methods. For
        // requests without properties both arrays are null.
        ArrayDescriptor desname = ArrayDescriptor.createDescriptor("OPC_PROPNAME_ARRAY", conn);
        Array propnameArray = new oracle.sql.ARRAY(desname, conn, propertyName);
        ArrayDescriptor desvalue = ArrayDescriptor.createDescriptor("OPC_PROPVALUE_ARRAY", conn);
        oracle.sql.ARRAY propValueArray = new oracle.sql.ARRAY(desvalue, conn, propertyValues);

        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_TARGET_DETAILS);
        // Out parameter 5 is a cursor, fetched after execute and read as a ResultSet.
        cstmt.registerOutParameter(5, OracleTypes.CURSOR);
        cstmt.setString(1, targetName);
        cstmt.setString(2, targetType);
        cstmt.setArray(3, propnameArray);
        cstmt.setArray(4, propValueArray);

        cstmt.execute();
        rs = (ResultSet)cstmt.getObject(5);
        // Each row is copied into an Object[] sized by the column count, so callers index columns
        // from 0 and read positions 0, 1 and 2 as name, type and GUID.
        while (rs.next()) {
          int cols = rs.getMetaData().getColumnCount();
          Object[] targetArray = new Object[cols];
          for (int i = 0; i < targetArray.length; i++) {
            targetArray[i] = rs.getObject(i + 1);
          }
          targetList.add(targetArray);
        }
      }

    }
    catch (Exception e) {
      // Any exception, not only SQLException, becomes the generic target-details error; the cause
      // is neither logged nor attached here.
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_GETTARGETDETAILS_SQL_ERROR));
    }
    finally {
      // Closes connection, statement and cursor whether or not the call succeeded.
      JDBCUtil.close(conn, cstmt, rs);
    }

    return targetList;
  }

  /*
   * Method which makes the call to the procedure to get the current metrics value.
   * 
   * @param : targetGuid,metricGroup,metriccolumn
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  private List<Object[]> callRetrieveCurrentValueMetrics(String targetGuid, String metricGroup, String metricColumn)
      throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]> currentMetricList = null;

    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    currentMetricList = new ArrayList<Object[]>();
    Object[] currentMetric = null;
    Object[] value = null;
    int index = 0;

    try {
      conn = executionContext.getConnection();
      if (conn != null) {

        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_CURRENTVALUE_METRICS);

        // Inputs start at position 2 because position 1 is the out array.
        cstmt.setString(2, targetGuid);
        cstmt.setString(3, metricGroup);
        cstmt.setString(4, metricColumn);
        // Registered with the named collection type so that the driver returns it as a
        // java.sql.Array whose elements are Struct objects.
        cstmt.registerOutParameter(1, OracleTypes.ARRAY, "OPC_CURRENTVALUE_ARRAY");
        cstmt.execute();
        // Each struct's attributes are copied in order into a three-slot array, so a struct with
        // more than three attributes throws ArrayIndexOutOfBoundsException.
        // populateEMMetricCurrentValue reads slot 0 as the value and slot 1 as the time.
        currentMetric = (Object[]) (((Array) cstmt.getObject(1)).getArray());

        for (Object targetAttr : currentMetric) {
          value = new Object[3];
          index = 0;
          Struct targetattrValues = (Struct) targetAttr;
          for (Object attribute : targetattrValues.getAttributes()) {
            value[index] = attribute;
            index++;
          }
          currentMetricList.add(value);
        }
      }

    }
    catch (SQLException e) {
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_RETRIEVECURRVALUEMETRICS_SQL_ERROR));
    }
    finally {
      // No cursor is opened by this call, so only the connection and the statement are closed.
      JDBCUtil.close(conn, cstmt);
    }

    return currentMetricList;
  }

  /*
   * Method which populates the current metrics value and date for the Rest.
   * 
   * @param : metentity,targetGuid,metricGroup,metriccolumn
   * @return : MetricEntity
   * @exception : CloudMetricsRestException
   */
  protected MetricEntity populateEMMetricCurrentValue(MetricEntity metentity, String targetGuid, String metricGroup, String metricColumn)
      throws CloudMetricsRestException {
    List<Object[]> values = callRetrieveCurrentValueMetrics(targetGuid, metricGroup, metricColumn);
    // Only a result of exactly one row is used; zero rows and several rows both yield value "0"
    // and an empty time.
    if (values != null && values.size() == 1) {
      Object[] value = values.get(0);
      // A null value is reported as "0", so a missing reading and a zero reading look the same in
      // the response.
      if (value[0] == null) {
        metentity.setCurrent_value("0");
      }
      else {
        metentity.setCurrent_value(value[0].toString());
      }
      if (value[1] == null) {
        metentity.setCurrent_time("");
      }
      else {
        // Slot 1 must be a java.util.Date, which includes java.sql.Timestamp; any other type fails
        // the cast.
        metentity.setCurrent_time(formateUtcDateToUtcString((Date) value[1]));
      }

    }
    else {
      metentity.setCurrent_value("0");
      metentity.setCurrent_time("");
    }
    return metentity;
  }

  /*
   * Function which converts Date to UTC String for the UTC Response.
   * 
   * @param : Date
   * @return : Iso8601 string
   */
  public static String formateUtcDateToUtcString(Date date) {
    // A null date yields the literal text "<No Date>" instead of an exception; the blackout
    // expansion relies on its own "Indefinite" text for null dates instead.
    if (date == null)
      return "<No Date>";

    SimpleDateFormat iso8601 = new SimpleDateFormat(iso8601FormatWithoutTimezone, Locale.US);

    // Formats in the JVM default time zone and then appends the fixed suffix +0000, giving 24
    // characters: the 19-character stamp plus five. The ISO parsers read only the first 19, so
    // strings made here can be parsed back.
    return iso8601.format(date.getTime()) + "+0000";
  }

  /*
   * Function returns the list of raw metrics data values.
   * 
   * @param : metricGroup, metricColumn, localZoneID, beginTime, endTime, targetGuid
   * @return : List<Object[]>
   * @exception : CloudMetricsRestExcpetion
   */
  private List<Object[]> CallGetRawMetricsValue(String metricGroup, String metricColumn, String localZoneID, Date beginTime, Date endTime,
      String targetGuid) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]> rawMetricList = null;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    rawMetricList = new ArrayList<Object[]>();
    Timestamp beginTimeStamp = null;
    Timestamp endTimeStamp = null;
    ResultSet rs = null;

    try {
      conn = executionContext.getConnection();
      // With no connection the method returns an empty list; begin and end are dereferenced only
      // inside this block.
      if (conn != null) {
        // Dates are turned into java.sql.Timestamp and then into oracle.sql.TIMESTAMP so that they
        // bind at positions 5 and 6.
        beginTimeStamp = new Timestamp(beginTime.getTime());
        endTimeStamp = new Timestamp(endTime.getTime());

        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_RAW_METRICS);
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.setString(2, metricGroup);
        cstmt.setString(3, metricColumn);
        // The zone ID is sent as text; the populate methods take it from the default Calendar's
        // time zone.
        cstmt.setString(4, localZoneID);
        cstmt.setTIMESTAMP(5, new oracle.sql.TIMESTAMP(beginTimeStamp));
        cstmt.setTIMESTAMP(6, new oracle.sql.TIMESTAMP(endTimeStamp));
        cstmt.setString(7, targetGuid);

        cstmt.execute();
        rs =(ResultSet)cstmt.getObject(1);
        // Each cursor row becomes an Object[] of all its columns, and populateEMMetricRAWData
        // interprets it by value type rather than by position.
        while (rs.next()) {
          int cols = rs.getMetaData().getColumnCount();
          Object[] rawMetrics = new Object[cols];
          for (int i = 0; i < rawMetrics.length; i++) {
            rawMetrics[i] = rs.getObject(i + 1);
          }
          rawMetricList.add(rawMetrics);

        }

      }
    }
    catch (SQLException e) {
        // Logged with its cause, then replaced by a localized message for the caller.
        log.severe("SQL Exception processing the procedure call to  CallGetRawMetricsValue", e);
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_RETRIEVERAWVALUEMETRICS_SQL_ERROR));
    }
    finally {
      JDBCUtil.close(conn, cstmt, rs);
    }

    return rawMetricList;
  }

  /*
   * Function returns the value entity of raw metrics data values.
   * 
   * @param : metentity, targetGuid, metricGroupName, metricColumnName, beginDate, endDate
   * @return : MetricEntity
   * @exception : CloudMetricsRestException
   */
  private MetricEntity populateEMMetricRAWData(MetricEntity metentity, String targetGuid, String metricGroupName, String metricColumnName,
      Date beginDate, Date endDate) throws CloudMetricsRestException {

    // The JVM default zone ID is sent to the database function as its zone argument; the hourly
    // and daily methods obtain it the same way.
    Calendar calLocal = Calendar.getInstance(Locale.getDefault());
    String localZoneID = calLocal.getTimeZone().getID();
    List<Object[]> values = null;
    ValueEntity valEntity = null;
    List<ValueEntity> listValue = new ArrayList<ValueEntity>();

    values = CallGetRawMetricsValue(metricGroupName, metricColumnName, localZoneID, beginDate, endDate, targetGuid);
    // One ValueEntity is produced for each returned row.
    for (Object[] value : values) {
      valEntity = new ValueEntity();

      // Columns are classified by value, not position: a Date sets the time, any other non-null
      // value sets the value, and a null sets the value to "0". Later columns overwrite earlier
      // ones, so a row of [time, 12.5] gives that time with value "12.5", while [time, 12.5, null]
      // ends with value "0".
      for (int i = 0; i < value.length; i++) {
        if (value[i] == null) {
          valEntity.setValue("0");
        }
        else if (value[i] instanceof Date) {
          valEntity.setTime_utc(formateUtcDateToUtcString((Date) value[i]));
        }
        else {
          valEntity.setValue(value[i].toString());
        }
      }

      // Build Value entity and add it to the list
      listValue.add(valEntity);
    }

    // An empty cursor sets an empty list rather than leaving the field unset.
    metentity.setRaw_values(listValue);

    return metentity;
  }

  /*
   * Function returns the values entity of hourly metrics data values.
   * 
   * @param : metentity, targetGuid, metricGroupName, metricColumnName, beginDate, endDate
   * @return : MetricEntity
   * @exception : CloudMetricsRestException
   */
  public MetricEntity populateEMMetricHourlyData(MetricEntity metricEntity, String targetGuid, String metricGroupName, String metricColumnName,
      Date qBeginDate, Date qEndDate) throws CloudMetricsRestException {

    Calendar calLocal = Calendar.getInstance(Locale.getDefault());
    String localZoneID = calLocal.getTimeZone().getID();
    RangeValueEntity valEntity = null;
    List<RangeValueEntity> hourlistValue = new ArrayList<RangeValueEntity>();

    List<Object[]> values = CallGetHourlyMetricsValue(metricGroupName, metricColumnName, localZoneID, qBeginDate, qEndDate, targetGuid);
    // The fetch method never returns null, so this check always passes and an empty result still
    // sets an empty list.
    if (values != null) {

      for (Object[] value : values) {
        valEntity = new RangeValueEntity();
        // Positions are fixed: 0 time, 1 average, 2 minimum, 3 maximum, 4 standard deviation, 5
        // count. Later columns are ignored and missing ones leave fields unset; a null time prints
        // "<No Date>", while a null in positions 1 to 5 throws NullPointerException.
        for (int i = 0; i < value.length; i++) {
          if (i == 0) {
            valEntity.setTime_utc(formateUtcDateToUtcString((Date) value[0]));
          }
          if (i == 1) {
            valEntity.setAvg(value[1].toString());
          }
          if (i == 2) {
            valEntity.setMin(value[2].toString());
          }
          if (i == 3) {
            valEntity.setMax(value[3].toString());
          }
          if (i == 4) {
            valEntity.setStd(value[4].toString());
          }
          if (i == 5) {
            valEntity.setTotal_count(value[5].toString());
          }
        }
        hourlistValue.add(valEntity);
      }
      // Hourly results go into the range value list, the same field that populateEMMetricDailyData
      // fills.
      metricEntity.setRangeValues(hourlistValue);
    }
    return metricEntity;

  }

  /*
   * Function returns the list of hourly metrics data values.
   * 
   * @param : metricGroup, metricColumn, localZoneID, beginTime, endTime, targetGuid
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  public List<Object[]> CallGetHourlyMetricsValue(String metricGroup, String metricColumn, String localZoneID, Date beginTime, Date endTime,
      String targetGuid) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]> hourlyMetricList = null;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    hourlyMetricList = new ArrayList<Object[]>();
    Timestamp beginTimeStamp = null;
    Timestamp endTimeStamp = null;
    ResultSet rs = null;
    try {
      conn = executionContext.getConnection();
      // The dates are converted before the connection check, so a null begin or end throws
      // NullPointerException even without a connection; it is not an SQLException and passes
      // through this method unwrapped.
      beginTimeStamp = new Timestamp(beginTime.getTime());
      endTimeStamp = new Timestamp(endTime.getTime());
      if (conn != null) {

        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_HOURLY_METRICS);
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.setString(2, metricGroup);
        cstmt.setString(3, metricColumn);
        cstmt.setString(4, localZoneID);
        cstmt.setTIMESTAMP(5, new oracle.sql.TIMESTAMP(beginTimeStamp));
        cstmt.setTIMESTAMP(6, new oracle.sql.TIMESTAMP(endTimeStamp));
        cstmt.setString(7, targetGuid);

        cstmt.execute();
        rs = (ResultSet)cstmt.getObject(1);
        while (rs.next()) {
          int cols = rs.getMetaData().getColumnCount();
          Object[] hourlyMetrics = new Object[cols];
          for (int i = 0; i < hourlyMetrics.length; i++) {
            hourlyMetrics[i] = rs.getObject(i + 1);
          }
          hourlyMetricList.add(hourlyMetrics);

        }

      }

    }

    catch (SQLException e) {
      log.severe("SQL Procedure call failure in CallGetHourlyMetricsValue()", e);
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_RETRIEVEHOULRYVALUEMETRICS_SQL_ERROR));

    }
    finally {
      JDBCUtil.close(conn, cstmt, rs);
    }

    return hourlyMetricList;
  }

  /*
   * Function returns the list of daily metrics data values.
   * 
   * @param : metricGroup, metricColumn, localZoneID, beginTime, endTime, targetGuid
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  private List<Object[]> CallGetDailyMetricsValue(String metricGroup, String metricColumn, String localZoneID, Date beginTime, Date endTime,
      String targetGuid) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]> dailyMetricList = new ArrayList<Object[]>();
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    Timestamp beginTimeStamp = null;
    Timestamp endTimeStamp = null;
    ResultSet rs = null;
    try {
      conn = executionContext.getConnection();
      beginTimeStamp = new Timestamp(beginTime.getTime());
      endTimeStamp = new Timestamp(endTime.getTime());
      if (conn != null) {
        // Bound exactly like the raw and hourly calls; only the database function differs.
        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_DAILY_METRICS);
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.setString(2, metricGroup);
        cstmt.setString(3, metricColumn);
        cstmt.setString(4, localZoneID);
        cstmt.setTIMESTAMP(5, new oracle.sql.TIMESTAMP(beginTimeStamp));
        cstmt.setTIMESTAMP(6, new oracle.sql.TIMESTAMP(endTimeStamp));
        cstmt.setString(7, targetGuid);

        cstmt.execute();
        rs = (ResultSet)cstmt.getObject(1);
        while (rs.next()) {
          int cols = rs.getMetaData().getColumnCount();
          Object[] dailyMetrics = new Object[cols];
          for (int i = 0; i < dailyMetrics.length; i++) {
            dailyMetrics[i] = rs.getObject(i + 1);
          }
          dailyMetricList.add(dailyMetrics);

        }

      }

    }

    catch (SQLException e) {
      log.severe("SQL Procedure call failure in the CallGetDailyMetricsValue()", e);
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_RETRIEVEDAILYVALUEMETRICS_SQL_ERROR));

    }
    finally {
      JDBCUtil.close(conn, cstmt, rs);
    }

    return dailyMetricList;
  }

  /*
   * Function returns the values entity of daily metrics data values.
   * 
   * @param : metricEntity, targetGuid, metricGroupName, metricColumnName, beginDate, endDate
   * @return : MetricEntity
   * @exception : CloudMetricsRestException
   */
  private MetricEntity populateEMMetricDailyData(MetricEntity metricEntity, String targetGuid, String metricGroupName, String metricColumnName,
      Date qBeginDate, Date qEndDate) throws CloudMetricsRestException {

    Calendar calLocal = Calendar.getInstance(Locale.getDefault());
    String localZoneID = calLocal.getTimeZone().getID();
    RangeValueEntity valEntity = null;
    List<RangeValueEntity> listValue = new ArrayList<RangeValueEntity>();

    List<Object[]> values = CallGetDailyMetricsValue(metricGroupName, metricColumnName, localZoneID, qBeginDate, qEndDate, targetGuid);
    if (values != null) {

      for (Object[] value : values) {
        valEntity = new RangeValueEntity();
        // Same fixed column layout as the hourly method: time, average, minimum, maximum, standard
        // deviation and count at positions 0 to 5, with the same null behavior.
        for (int i = 0; i < value.length; i++) {
          if (i == 0) {
            valEntity.setTime_utc(formateUtcDateToUtcString((Date) value[0]));
          }
          if (i == 1) {
            valEntity.setAvg(value[1].toString());
          }
          if (i == 2) {
            valEntity.setMin(value[2].toString());
          }
          if (i == 3) {
            valEntity.setMax(value[3].toString());
          }
          if (i == 4) {
            valEntity.setStd(value[4].toString());
          }
          if (i == 5) {
            valEntity.setTotal_count(value[5].toString());
          }
        }

        // Build Value entity and add it to the list
        listValue.add(valEntity);
      }

      // Daily results share the range value field with hourly ones; a request selects only one
      // unit, so they never mix.
      metricEntity.setRangeValues(listValue);

    }
    return metricEntity;
  }


  /*
   * Function returns the values of multipart raw metrics data values
   * 
   * @param : metricEntity, targetGuid,metricGroupName,metricColumnName,qBeginDate,qEndDate,metricsKeyvalue
   * @return : MetricEntity
   * @exception : CloudMetricsRestException
   */
  private MetricEntity populateEMMlprtMetricRAWData(MetricEntity metricEntity, String targetGuid, String metricGroupName, String metricColumnName,
      Date qBeginDate, Date qEndDate,String metricsKeyvalue) throws CloudMetricsRestException {

    Calendar calLocal = Calendar.getInstance(Locale.getDefault());
    String localZoneID = calLocal.getTimeZone().getID();
    MultiPartValueEntity valEntity = null;
    List<MultiPartValueEntity> mltlistValue = new ArrayList<MultiPartValueEntity>();

    List<Object[]> values = CallGetMlPrtRawMetricsValue(metricGroupName, metricColumnName, localZoneID, qBeginDate, qEndDate, targetGuid,metricsKeyvalue);
    if (values != null) {

      for (Object[] value : values) {
        valEntity = new MultiPartValueEntity();
        // Layout: 0 time, 1 value, 2 to 8 the seven key parts. A null time prints "<No Date>", a
        // null elsewhere throws NullPointerException, and a row with fewer columns leaves the
        // later keys unset.
        for (int i = 0; i < value.length; i++) {
          if (i == 0) {
      
                valEntity.setTime_utc(formateUtcDateToUtcString((Date) value[0]));
           
          }
          if (i == 1) {
            valEntity.setValue(value[1].toString());
          }
          if (i == 2) {
            valEntity.setKey1(value[2].toString());
          }
          if (i == 3) {
            valEntity.setKey2(value[3].toString());
          }
          if (i == 4) {
            valEntity.setKey3(value[4].toString());
          }
          if (i == 5) {
            valEntity.setKey4(value[5].toString());
          }
          if (i == 6) {
            valEntity.setKey5(value[6].toString());
          }
          if (i == 7) {
            valEntity.setKey6(value[7].toString());
          }
          if (i == 8) {
            valEntity.setKey7(value[8].toString());
          }
          
        }

        // Build Value entity and add it to the list
        mltlistValue.add(valEntity);
      }

      
      

    }
    // Set even when no rows came back, so the response always carries a multi-part list on this
    // path.
    metricEntity.setMulprtValues(mltlistValue);
    return metricEntity;
  }


  /*
   * Function returns the list of multipart raw metrics data values
   * 
   * @param : metricGroup, metricColumn,localZoneID,beginTime,endTime,targetGuid,metricsKeyvalues
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  private List<Object[]> CallGetMlPrtRawMetricsValue(String metricGroup, String metricColumn, String localZoneID, Date beginTime, Date endTime,
      String targetGuid, String metricsKeyValue) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]> mrawMetricList = null;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    mrawMetricList = new ArrayList<Object[]>();
    Timestamp beginTimeStamp = null;
    Timestamp endTimeStamp = null;
    String[] keyRawValues = null;
    ResultSet rs = null;
    try {
      conn = executionContext.getConnection();
      // The key text must be non-null. A lone "*" leaves the key array null, and that null is what
      // the collection below is built from; otherwise "k1,k2" becomes a two-element collection.
      boolean keyPattern = metricsKeyValue.matches(CONSTANT_PATTERN_CHECK);
      // Split the comma-separated key values unless an asterisk is passed
      
      if (!keyPattern) {
        keyRawValues = metricsKeyValue.split(CONSTANT_VALUE_SEPARATOR);
      
      }

      if (conn != null) {
        // The keys use the OPC_KEYVALUES_ARRAY type and bind at position 8, after the six
        // arguments that every rollup call shares.
        ArrayDescriptor keyRawArray = ArrayDescriptor.createDescriptor("OPC_KEYVALUES_ARRAY", conn);
        Array propnameArray = new oracle.sql.ARRAY(keyRawArray, conn, keyRawValues);
        beginTimeStamp = new Timestamp(beginTime.getTime());
        endTimeStamp = new Timestamp(endTime.getTime());

        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_MULTIPARTRAW_METRICS);
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.setString(2, metricGroup);
        cstmt.setString(3, metricColumn);
        cstmt.setString(4, localZoneID);
        cstmt.setTIMESTAMP(5, new oracle.sql.TIMESTAMP(beginTimeStamp));
        cstmt.setTIMESTAMP(6, new oracle.sql.TIMESTAMP(endTimeStamp));
        cstmt.setString(7, targetGuid);
        cstmt.setArray(8, propnameArray);

        cstmt.execute();
        rs = (ResultSet)cstmt.getObject(1);
        while (rs.next()) {
          int cols = rs.getMetaData().getColumnCount();
          Object[] rawMetrics = new Object[cols];
          for (int i = 0; i < rawMetrics.length; i++) {
            rawMetrics[i] = rs.getObject(i + 1);
          }
          mrawMetricList.add(rawMetrics);

        }

      }

    }

    catch (SQLException e) {
      // This handler logs only the text, without the exception cause.
      log.severe("SQL Procedure call failure in CallGetMlPrtRawMetricsValue()");
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_RETRIEVEMLTPRTRAWVALUEMETRICS_SQL_ERROR));
    }
    finally {
      JDBCUtil.close(conn, cstmt, rs);
    }

    return mrawMetricList;
  }


  /*
   * Function returns the entity of current values of multipart metrics data values
   * 
   * @param : metricentity,targetGuid,metricGroup, metricColumn,metricKeyValues
   * @return : MetricEntity
   * @exception : CloudMetricsRestException
   */
  private MetricEntity populateEMMultPrtMetricCurrentValue(MetricEntity metentity, String targetGuid, String metricGroup, String metricColumn,
      String metricKeyValues) throws CloudMetricsRestException {

    List<MultiPartCurrentValueEntity> listCurrValEnt = new ArrayList<MultiPartCurrentValueEntity>();
    MultiPartCurrentValueEntity valEntity = new MultiPartCurrentValueEntity();
    List<Object[]> values = callRetrieveMulPrtCurrentValueMetrics(targetGuid, metricGroup, metricColumn, metricKeyValues);
    if (values != null) {

      for (Object[] value : values) {
        valEntity = new MultiPartCurrentValueEntity();
        // This layout differs from the raw and range ones: 0 value, 1 time, 2 column type, 3 to 9
        // the seven key parts. Each index matches exactly one branch, so the order of the checks
        // does not matter; null values other than the time throw NullPointerException.
        for (int i = 0; i < value.length; i++) {

          if (i == 1) {
            valEntity.setTime_utc(formateUtcDateToUtcString((Date) value[1]));
          }
          if (i == 0) {
            valEntity.setValue(value[0].toString());
          }
          if (i == 2) {
            valEntity.setColumn_type(value[2].toString());
          }

          if (i == 3) {
            valEntity.setKey1(value[3].toString());
          }
          if (i == 4) {
            valEntity.setKey2(value[4].toString());
          }
          if (i == 5) {
            valEntity.setKey3(value[5].toString());
          }
          if (i == 6) {
            valEntity.setKey4(value[6].toString());
          }
          if (i == 7) {
            valEntity.setKey5(value[7].toString());
          }
          if (i == 8) {
            valEntity.setKey6(value[8].toString());
          }
          if (i == 9) {
            valEntity.setKey7(value[9].toString());
          }

        }

        // Build Value entity and add it to the list
        listCurrValEnt.add(valEntity);
      }

    }

    // Set even for an empty result, replacing any earlier multi-part current list on the entity.
    metentity.setMultprtcur_value(listCurrValEnt);

    return metentity;

  }

  /*
   * Function returns the list of multipart current metrics data values
   * 
   * @param : targetGuid, metricGroup, metricColumn,metricKeyvalues
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  public List<Object[]> callRetrieveMulPrtCurrentValueMetrics(String targetGuid, String metricGroup, String metricColumn, String metricKeyvalues)
      throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]> currentMulMetricList = null;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    currentMulMetricList = new ArrayList<Object[]>();
    Object[] currentMetric = null;
    Object[] value = null;
    int index = 0;
    String[] keyvalues = null;

    try {
      conn = executionContext.getConnection();

      // Same wildcard rule as the raw fetch: a lone "*" leaves the key array null, and any other
      // text is split on commas.
      boolean keyPattern = metricKeyvalues.matches(CONSTANT_PATTERN_CHECK);
      // Split the comma-separated key values unless an asterisk is passed
      
      if (!keyPattern) {
        keyvalues = metricKeyvalues.split(CONSTANT_VALUE_SEPARATOR);
      
      }

      if (conn != null) {

        ArrayDescriptor destname = ArrayDescriptor.createDescriptor("OPC_KEYVALUES_ARRAY", conn);
        Array propnameArray = new oracle.sql.ARRAY(destname, conn, keyvalues);
        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_MULTIPARTCURR_METRICS);

        // Position 1 is the out array, so the inputs start at 2 and the key collection goes last,
        // at position 5.
        cstmt.setString(2, targetGuid);
        cstmt.setString(3, metricGroup);
        cstmt.setString(4, metricColumn);
        cstmt.setArray(5, propnameArray);
        cstmt.registerOutParameter(1, OracleTypes.ARRAY, "OPC_MULPRTCURRENTVALUE_ARRAY");
        cstmt.execute();
        currentMetric = (Object[]) (((Array) cstmt.getObject(1)).getArray());

        for (Object targetAttr : currentMetric) {
          index = 0;
          // Ten slots, matching the ten positions read by populateEMMultPrtMetricCurrentValue; a
          // struct with more attributes throws ArrayIndexOutOfBoundsException, and one with fewer
          // leaves the tail slots null.
          value = new Object[10];
          Struct targetattrValues = (Struct) targetAttr;
          for (Object attribute : targetattrValues.getAttributes()) {
            value[index] = attribute;
            index++;
          }
          currentMulMetricList.add(value);

        }
      }

    }

    catch (SQLException e) {
      log.severe("SQLException while making call to callRetrieveMulPrtCurrentValueMetrics() procedure");
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_RETRIEVEMLTPRTCURRVALUEMETRICS_SQL_ERROR));
    }
    finally {
      JDBCUtil.close(conn, cstmt);
    }

    return currentMulMetricList;
  }

  /*
   * Function returns the values of multipart rollup metrics data values
   * 
   * @param : metricEntity, targetGuid, metricGroupName, metricColumnName, beginDate, endDate
   * @return : MetricEntity
   * @exception : CloudMetricsRestException
   */
  public MetricEntity populateEMMulPrtMetricHourlyData(MetricEntity metricEntity, String targetGuid, String metricGroupName,
      String metricColumnName, Date qBeginDate, Date qEndDate,String hrkeyValues) throws CloudMetricsRestException {

    Calendar calLocal = Calendar.getInstance(Locale.getDefault());
    String localZoneID = calLocal.getTimeZone().getID();
    MultiPartRangeValueEntity valEntity = null;
    List<MultiPartRangeValueEntity> mltlistValue = new ArrayList<MultiPartRangeValueEntity>();

    List<Object[]> values = CallGetHourlyMultPrtMetricsValue(metricGroupName, metricColumnName, localZoneID, qBeginDate, qEndDate, targetGuid,hrkeyValues);
    if (values != null) {

      for (Object[] value : values) {
        valEntity = new MultiPartRangeValueEntity();
        // Layout: 0 time, 1 to 5 average, minimum, maximum, standard deviation and count, 6 to 12
        // the seven key parts, the same as the daily multi-part method.
        for (int i = 0; i < value.length; i++) {
          if (i == 0) {
            valEntity.setTime_utc(formateUtcDateToUtcString((Date) value[0]));
          }
          if (i == 1) {
            valEntity.setAvg(value[1].toString());
          }
          if (i == 2) {
            valEntity.setMin(value[2].toString());
          }
          if (i == 3) {
            valEntity.setMax(value[3].toString());
          }
          if (i == 4) {
            valEntity.setStd(value[4].toString());
          }
          if (i == 5) {
            valEntity.setTotal_count(value[5].toString());
          }
          if (i == 6) {
            valEntity.setKey1(value[6].toString());
          }
          if (i == 7) {
            valEntity.setKey2(value[7].toString());
          }
          if (i == 8) {
            valEntity.setKey3(value[8].toString());
          }
          if (i == 9) {
            valEntity.setKey4(value[9].toString());
          }
          if (i == 10) {
            valEntity.setKey5(value[10].toString());
          }
          if (i == 11) {
            valEntity.setKey6(value[11].toString());
          }
          if (i == 12) {
            valEntity.setKey7(value[12].toString());
          }
        }

        // Build Value entity and add it to the list

        mltlistValue.add(valEntity);
      }
    }
    // Stored in the multi-part range list, which the daily multi-part method also fills.
    metricEntity.setMulprtRgValues(mltlistValue);

    return metricEntity;
  }

  /*
   * Function returns the list of multipart hourly rollup metrics data values
   * 
   * @param : metricGroup, metricColumn, localZoneID, beginTime, endTime, targetGuid,hrKeyvalues
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  public List<Object[]> CallGetHourlyMultPrtMetricsValue(String metricGroup, String metricColumn, String localZoneID, Date beginTime,
      Date endTime, String targetGuid,String hrKeyValues) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]> mulprthourlyMetricList = null;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    mulprthourlyMetricList = new ArrayList<Object[]>();
    Timestamp beginTimeStamp = null;
    Timestamp endTimeStamp = null;
    String[] hkeyvalues = null;
    ResultSet rs = null;
    try {
      conn = executionContext.getConnection();

      // Same wildcard rule as the other multi-part fetches; the key text must be non-null.
      boolean keyPattern = hrKeyValues.matches(CONSTANT_PATTERN_CHECK);
      // Split the comma-separated key values unless an asterisk is passed
      
      if (!keyPattern) {
        hkeyvalues = hrKeyValues.split(CONSTANT_VALUE_SEPARATOR);
      
      }

      ArrayDescriptor dname = ArrayDescriptor.createDescriptor("OPC_KEYVALUES_ARRAY", conn);
      Array hrkeyArray = new oracle.sql.ARRAY(dname, conn, hkeyvalues);
      beginTimeStamp = new Timestamp(beginTime.getTime());
      endTimeStamp = new Timestamp(endTime.getTime());
      if (conn != null) {

        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_MULPRTHOURLY_METRICS);
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.setString(2, metricGroup);
        cstmt.setString(3, metricColumn);
        cstmt.setString(4, localZoneID);
        cstmt.setTIMESTAMP(5, new oracle.sql.TIMESTAMP(beginTimeStamp));
        cstmt.setTIMESTAMP(6, new oracle.sql.TIMESTAMP(endTimeStamp));
        cstmt.setString(7, targetGuid);
        cstmt.setArray(8, hrkeyArray);
        cstmt.execute();
        rs = (ResultSet)cstmt.getObject(1);
        while (rs.next()) {
          int cols = rs.getMetaData().getColumnCount();
          Object[] multprthourlyMetrics = new Object[cols];
          for (int i = 0; i < multprthourlyMetrics.length; i++) {
            multprthourlyMetrics[i] = rs.getObject(i + 1);
          }
          mulprthourlyMetricList.add(multprthourlyMetrics);

        }

      }
     }
   
    catch (SQLException e) {
      log.severe("SQL Procedure call failure in CallGetHourlyMultPrtMetricsValue() value");
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_RETRIEVEMULTPRTHOURLYVALUEMETRICS_SQL_ERROR));
    }
    finally {
      JDBCUtil.close(conn, cstmt, rs);
    }

    return mulprthourlyMetricList;
  }

  /*
   * Function returns the values of multipart daily rollup metrics data values
   * 
   * @param : metricEntity, targetGuid, metricGroupName, metricColumnName, beginDate, endDate,dayKeyValues
   * @return : MetricEntity
   * @exception : CloudMetricsRestException
   */
  public MetricEntity populateEMMulPrtMetricDailyData(MetricEntity metricEntity, String targetGuid, String metricGroupName,
      String metricColumnName, Date qBeginDate, Date qEndDate,String dayKeyValues) throws CloudMetricsRestException {

    Calendar calLocal = Calendar.getInstance(Locale.getDefault());
    String localZoneID = calLocal.getTimeZone().getID();
    MultiPartRangeValueEntity valEntity = null;
    List<MultiPartRangeValueEntity> mltlistValue = new ArrayList<MultiPartRangeValueEntity>();

    List<Object[]> values = CallGetDailyMulPrtMetricsValue(metricGroupName, metricColumnName, localZoneID, qBeginDate, qEndDate, targetGuid,dayKeyValues);
    if (values != null) {

      for (Object[] value : values) {
        valEntity = new MultiPartRangeValueEntity();
        for (int i = 0; i < value.length; i++) {
          if (i == 0) {
            valEntity.setTime_utc(formateUtcDateToUtcString((Date) value[0]));
          }
          if (i == 1) {
            valEntity.setAvg(value[1].toString());
          }
          if (i == 2) {
            valEntity.setMin(value[2].toString());
          }
          if (i == 3) {
            valEntity.setMax(value[3].toString());
          }
          if (i == 4) {
            valEntity.setStd(value[4].toString());
          }
          if (i == 5) {
            valEntity.setTotal_count(value[5].toString());
          }
          if (i == 6) {
            valEntity.setKey1(value[6].toString());
          }
          if (i == 7) {
            valEntity.setKey2(value[7].toString());
          }
          if (i == 8) {
            valEntity.setKey3(value[8].toString());
          }
          if (i == 9) {
            valEntity.setKey4(value[9].toString());
          }
          if (i == 10) {
            valEntity.setKey5(value[10].toString());
          }

          if (i == 11) {
            valEntity.setKey6(value[11].toString());
          }
          if (i == 12) {
            valEntity.setKey7(value[12].toString());
          }
        }

        // Build Value entity and add it to the list
        mltlistValue.add(valEntity);
      }

    }

    metricEntity.setMulprtRgValues(mltlistValue);

    return metricEntity;
  }


  /*
   * Function returns the list of multipart daily metrics data values
   * 
   * @param : metricGroup, metricColumn, localZoneID, beginTime, endTime, targetGuid,dayKeyValues
   * @return : List<Object[]>
   * @exception : CloudMetricsRestException
   */
  public List<Object[]> CallGetDailyMulPrtMetricsValue(String metricGroup, String metricColumn, String localZoneID, Date beginTime, Date endTime,
      String targetGuid,String dayKeyValues) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    List<Object[]>  mulprtdailyMetricList = null;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    mulprtdailyMetricList = new ArrayList<Object[]>();
    Timestamp beginTimeStamp = null;
    Timestamp endTimeStamp = null;
    ResultSet rs = null;
    try {
      conn = executionContext.getConnection();
    
     // Unlike the other multi-part fetches, there is no wildcard check here, so "*" is sent as a
     // one-element collection containing "*".
     String[] dkeyvalues = dayKeyValues.split(CONSTANT_VALUE_SEPARATOR);
     ArrayDescriptor dname = ArrayDescriptor.createDescriptor("OPC_KEYVALUES_ARRAY", conn);
     Array dykeyArray = new oracle.sql.ARRAY(dname, conn, dkeyvalues);
      
       beginTimeStamp = new Timestamp(beginTime.getTime());
       endTimeStamp = new Timestamp(endTime.getTime());
      if (conn != null) {

        cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_MULPRTDAILY_METRICS);
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.setString(2, metricGroup);
        cstmt.setString(3, metricColumn);
        cstmt.setString(4, localZoneID);
        cstmt.setTIMESTAMP(5, new oracle.sql.TIMESTAMP(beginTimeStamp));
        cstmt.setTIMESTAMP(6, new oracle.sql.TIMESTAMP(endTimeStamp));
        cstmt.setString(7, targetGuid);
        cstmt.setArray(8, dykeyArray);
        cstmt.execute();
        rs = (ResultSet)cstmt.getObject(1);
        while (rs.next()) {
          int cols = rs.getMetaData().getColumnCount();
          Object[]   mulptydailyMetrics = new Object[cols];
          for (int i = 0; i < mulptydailyMetrics.length; i++) {
            mulptydailyMetrics[i] = rs.getObject(i + 1);
          }
          mulprtdailyMetricList.add(mulptydailyMetrics);

        }

      }
      cstmt.close();
    }
  

    catch (SQLException e) {
      log.severe("SQL procedure call failure in the CallGetDailyMulPrtMetricsValue() ",e);
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_RETRIEVEMLTPRTDAILYMETRICS_SQL_ERROR));
    }
    finally {
      JDBCUtil.close(conn, cstmt, rs);
    }

    return mulprtdailyMetricList;
  }
  

  /*
   * Function provides array of string for targets which have target Property and its value
   * 
   * @param : targetMetric
   * @return : List<String[]>
   */
  private List<String[]> CallProcGetTargetProperties(RequestTargetMetrics.TargetMetrics.TargetMetric targetMetric) {

    String[] properNameArray = null;
    String[] properValueArray = null;

    List<String[]> listPropArray = new ArrayList<String[]>();
    // Without a property block both arrays stay null, but the list still has two entries, so
    // callers can always call get(0) and get(1).
    if (targetMetric.getTargetProperty() != null) {
      List<RequestTargetMetrics.TargetMetrics.TargetMetric.TargetProperty.Property> propertyList = targetMetric.getTargetProperty().getProperty();
      properNameArray = new String[propertyList.size()];
      properValueArray = new String[propertyList.size()];
      // The arrays are parallel by index; a null entry in the property list leaves null at that
      // index in both arrays. Values are taken from getValues here.
      for (int i = 0; i < propertyList.size(); i++) {
        RequestTargetMetrics.TargetMetrics.TargetMetric.TargetProperty.Property property = propertyList.get(i);
        if (propertyList.get(i) != null) {
          properNameArray[i] = property.getName();
          properValueArray[i] = property.getValues();

        }

      }

    }

    // The order is fixed: names at index 0, values at index 1, as the callers read them.
    listPropArray.add(properNameArray);
    listPropArray.add(properValueArray);

    return listPropArray;

  }

  /*
   * Function returns the error message entity.
   * 
   * @param : timestamp, errCode, errMessage, refURI
   * @return : ErrorMsgEntity
   */
  public ErrorMsgEntity getErrorMsgEntity(String errorDate, String text, String errorMessage, String uri) {

    ErrorMsgEntity errMsgEntity = new ErrorMsgEntity(errorDate, text, errorMessage, uri);
    return errMsgEntity;

  }

  /*
   * Method which perform availability rest request operations.
   * 
   * @param : targetDetails, rollup_unit,qBeginDate,qEndDate,responseLimit
   * @return : TargetCollectionEntity
   * @exception : CloudMetricsRestException
   */

  public TargetCollectionEntity processRestAvailbRequest(RequestAvailabilityMetrics.TargetDetails targetDetails, String rollup_unit, Date qBeginDate, Date qEndDate,
      String responseLimit) throws CloudMetricsRestException {


    TargetEntity targetEntity = null;
    String targetName = null;
    String targetType = null;
    AvailabilityMetricEntity metricEntity = null;
    TargetCollectionEntity targetCollection = new TargetCollectionEntity();
    List<TargetEntity> listTargetEntity = new ArrayList<TargetEntity>();
    listTargetEntity.clear();
    // Unlike the metrics request, this counter is not reset for each requested target, so it
    // counts instances across all entries together.
    int instanceCounter = 0;
    
    // This method has no try block, so a non-numeric limit surfaces as NumberFormatException
    // rather than as CloudMetricsRestException.
    int responseLimitValue = responseLimit != null ? Integer.parseInt(responseLimit) : DEFAULTRESPONSELIMIT;
    List<AvailabilityMetricEntity> listAvailMetricEntity = new ArrayList<AvailabilityMetricEntity>();
    // Without a target list the returned collection is left without a target instance list.
    if (targetDetails.getTargetDetail() != null) {

      for (RequestAvailabilityMetrics.TargetDetails.TargetDetail targetDetail : targetDetails.getTargetDetail()) {

        listAvailMetricEntity = new ArrayList<AvailabilityMetricEntity>();
        // Call procedure by passing target name and target type
        targetName = targetDetail.getTargetName();
        targetType = targetDetail.getTargetType();
        List<String[]> propertyArray = new ArrayList<String[]>();
        String[] propertyNameArray = null;
        String[] propertyValueArray = null;
        // Properties are optional here; without them both arrays are passed as null to the target
        // lookup.
        if (targetDetail.getTargetProperty() != null) {
          propertyArray = CallProcGetAvailTargetProperties(targetDetail.getTargetProperty());
          propertyNameArray = propertyArray.get(0);
          propertyValueArray = propertyArray.get(1);
        }

        // execute procedure to get targetlist from sql query based on target
        // propertyNameArray,propertyValueArray
        List<Object[]> targetRootDetails = queryTargetDetails(targetName, targetType, propertyNameArray, propertyValueArray);

        listAvailMetricEntity.clear();
        // An entry that matches no rows adds nothing to the response, unlike the metrics request,
        // which adds a placeholder.
        if (targetRootDetails.size() > 0) {

          for (Object[] target : targetRootDetails) {
            instanceCounter++;
            listAvailMetricEntity = new ArrayList<AvailabilityMetricEntity>();
            // Build Rest Response class Objects
            targetEntity = new TargetEntity();
            if (target[0] != null) {
              targetEntity.setName((target[0]).toString());
            }
            else {
              targetEntity.setName(targetName);
            }

            if (target[1] != null) {
              targetEntity.setTarget_type(target[1].toString());
            }
            else {
              targetEntity.setTarget_type(targetType);
            }
            if (target[2] != null) {
              targetEntity.setTarget_guid(target[2].toString());
            }
            else {
              targetEntity.setTarget_guid("");
            }
            
            // The current status is fetched for every instance using the resolved GUID, which may
            // be the empty-string fallback.
            String curr_target_status = callProcPopulateCurrentAvailMetrics(targetEntity.getTarget_guid());
              targetEntity.setCurrent_avail(curr_target_status);
          
            // DAILY and HOURLY give availability values per interval; any other unit, RAW
            // included, gives raw status periods.
            if(rollup_unit.equalsIgnoreCase(DAILYMETRICS) || rollup_unit.equalsIgnoreCase(HOURMETRICS))
            {
              listAvailMetricEntity = callProcPopulateAvailMetrics(listAvailMetricEntity, targetEntity.getName(),
                                                                   targetEntity.getTarget_type(), targetEntity.getTarget_guid(),
                                                                   qBeginDate, qEndDate,rollup_unit);
            }
            else
            {
              listAvailMetricEntity = callProcPopulateRawAvailMetrics(listAvailMetricEntity, targetEntity.getTarget_guid(), qBeginDate, qEndDate);
              
            }
            
            targetEntity.setAvailability(listAvailMetricEntity);

            listTargetEntity.add(targetEntity);
            // Only the loop over the current entry's rows stops here; the outer loop moves on to
            // the next requested target.
            if (instanceCounter == responseLimitValue) {
              break;
            }
        }
        }
      }
     targetCollection.setTargetInstance(listTargetEntity); 
    }
      return targetCollection;
  }


  /*
   * Function provides array of string for targets which have target Property and its value
   * 
   * @param : targetProperty
   * @return : List<String[]>
   */
  public List<String[]> CallProcGetAvailTargetProperties(RequestAvailabilityMetrics.TargetDetails.TargetDetail.TargetProperty targetProperty) {

    String[] properNameArray = null;
    String[] properValueArray = null;

    List<String[]> listPropArray = new ArrayList<String[]>();
    // Same two-array contract as the metrics version, but values come from getValue, and the
    // caller only calls this when a property block exists.
    if (targetProperty.getProperty() != null) {
      List<RequestAvailabilityMetrics.TargetDetails.TargetDetail.TargetProperty.Property> propertyList = targetProperty.getProperty();
      properNameArray = new String[propertyList.size()];
      properValueArray = new String[propertyList.size()];
      for (int i = 0; i < propertyList.size(); i++) {
        RequestAvailabilityMetrics.TargetDetails.TargetDetail.TargetProperty.Property property = propertyList.get(i);
        if (property != null) {
          properNameArray[i] = property.getName();
          properValueArray[i] = property.getValue();

        }

      }

    }

    listPropArray.add(properNameArray);
    listPropArray.add(properValueArray);

    return listPropArray;
  }

  /*
   * Method which perform availability Daily,hoyrly request 
   */

  public List<AvailabilityMetricEntity> callProcPopulateAvailMetrics(List<AvailabilityMetricEntity> listMetricEntity, String targetName,
      String targetType, String target_Guid, Date beginDateTime, Date endDateTime,String rollup) throws CloudMetricsRestException {

    OracleCallableStatement cstmt = null;
    Connection conn = null;
    Object objStartTime = null;
    Object objEndTime = null;
    Object objAvail = null;
    Number rollupInterval = null;
    try {

      EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
      // Each call obtains its own connection and closes it in the finally block below.
      conn = executionContext.getConnection();
      AvailabilityMetricEntity availability = new AvailabilityMetricEntity();
      
      // The interval is given in days: 1/24 (about 0.0417) for hourly and 1.0 for daily. The
      // comparison ignores case.
      if (rollup.equalsIgnoreCase(HOURMETRICS))
      {
        rollupInterval = (double)1/24;
      }
      else
      {
        rollupInterval = 1.0;
      }

      cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_CURRAVAIL_METRICS);
      
      // Positions 1 to 6: target name, target type, begin, end, rollup interval in days, and the
      // constant 1.
      Object[] params = { targetName, targetType, beginDateTime, endDateTime, rollupInterval, 1 };

      // Binding follows the runtime type: the Integer 1 uses setInt, Dates use setDATE, and
      // everything else, including the Double interval, goes through setString. The hourly
      // interval binds as "0.041666666666666664" and the daily one as "1.0"; a null name or type
      // binds as an empty string.
      for (int i = 0; i < params.length; i++) {
        if (params[i] instanceof Integer) {
          cstmt.setInt(i + 1, (Integer) params[i]);
        }
        else if (params[i] instanceof java.util.Date) {
          cstmt.setDATE(i + 1, new oracle.sql.DATE(new java.sql.Timestamp(((java.util.Date) params[i]).getTime())));
        }
        else {
          if (params[i] == null) {
            params[i] = "";
          }
          cstmt.setString(i + 1, params[i].toString());
        }

      }

      // Three out collections, read back after execute as start times, end times and integer
      // availability values.
      cstmt.registerOutParameter(7, OracleTypes.ARRAY, "MGMT_DATE_TABLE");
      cstmt.registerOutParameter(8, OracleTypes.ARRAY, "MGMT_DATE_TABLE");
      cstmt.registerOutParameter(9, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");

      cstmt.execute();
      ARRAY startDateTbl = (ARRAY) cstmt.getARRAY(7);
      ARRAY endDateTbl = (ARRAY) cstmt.getARRAY(8);
      ARRAY availPointsTbl = (ARRAY) cstmt.getARRAY(9);

      objStartTime = startDateTbl.getArray();
      objEndTime = endDateTbl.getArray();
      objAvail = availPointsTbl.getArray();

      // Element i of all three arrays describes the same interval; the loop runs over the
      // start-time array and reads the other two at the same index.
      Timestamp[] startTime = (Timestamp[]) objStartTime;
      Timestamp[] endTime = (Timestamp[]) objEndTime;
      BigDecimal[] availabilityPerc = (BigDecimal[]) objAvail;
      for (int i = 0; i < startTime.length; i++) {
        availability = new AvailabilityMetricEntity();
        availability.setStart_time(formateUtcDateToUtcString(startTime[i]));
        availability.setEnd_time(formateUtcDateToUtcString(endTime[i]));
        availability.setAvail_perc(availabilityPerc[i].toString());
        // Results are appended to the caller's list, and that same list is returned.
        listMetricEntity.add(availability);
      }
    }
    catch (SQLException e) {
      log.severe("SQL Exception in callProcPopulateAvailMetrics method ",e);
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_AVAILDAILYVALUEMETRICS_SQL_ERROR));
    }
    finally {
      JDBCUtil.close(conn, cstmt);
    }

    return listMetricEntity;
  }
  /*
   * Method which perform availability RAW request 
   */

  private List<AvailabilityMetricEntity> callProcPopulateRawAvailMetrics(List<AvailabilityMetricEntity> listAvailMetricEntity, String target_guid,
      Date qBeginDate, Date qEndDate) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    ResultSet rs = null;

    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
    try
    {
      conn = executionContext.getConnection();
      cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_RAWAVAIL_METRICS);
      if (conn != null) 
      {
        AvailabilityMetricEntity availability = null;

        cstmt.setString(2, target_guid);
        Timestamp beginTimeStamp = new Timestamp(qBeginDate.getTime());
        Timestamp endTimeStamp = new Timestamp(qEndDate.getTime());
        cstmt.setTIMESTAMP(3, new oracle.sql.TIMESTAMP(beginTimeStamp));
        cstmt.setTIMESTAMP(4, new oracle.sql.TIMESTAMP(endTimeStamp));
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.execute();
        rs = (ResultSet)cstmt.getObject(1);
        
        while (rs.next()) 
        {
          int cols = rs.getMetaData().getColumnCount();

          availability = new AvailabilityMetricEntity();
          Object[] dailyMetrics = new Object[cols];
          // Row layout: 0 status, 1 start, 2 end. The status must be non-null, null times print
          // "<No Date>", and further columns are read but not used.
          for (int i = 0; i < dailyMetrics.length; i++) 
          {
            Object value = rs.getObject(i + 1);
            if(i == 0)
              availability.setStatus(value.toString());
            if(i == 1)
              availability.setStart_time(formateUtcDateToUtcString((Date)value));
            if(i == 2)
              availability.setEnd_time(formateUtcDateToUtcString((Date)value));          

          }
          // One entity is appended per row to the list passed in, and that list is returned.
          listAvailMetricEntity.add(availability);
    }
  }
    }catch(SQLException e){
      
      log.severe("SQL Exception in callProcPopulateRawAvailMetrics() method",e);
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_AVAILRAWVALUEMETRICS_SQL_ERROR));
        }
    finally {
      JDBCUtil.close(conn, cstmt, rs);
    }
    
    return listAvailMetricEntity;
}
  /*
   * Method to procedure to get the current availability status of the target 
   */
   

  public String callProcPopulateCurrentAvailMetrics(String target_Guid) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    String status = null;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
    try
    {
      conn = executionContext.getConnection();
      cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_CURRENTTARGETAVAIL_STATUS);
      cstmt.setString(2, target_Guid);
      // VARCHAR result with a maximum length of 100; the returned text is stored as is, null
      // included.
      cstmt.registerOutParameter(1, OracleTypes.VARCHAR, 0, 100);
      cstmt.execute();
      status = cstmt.getString(1);
  
      }catch(SQLException e) {
        log.severe("SQL Exception in callProcPopulateCurrentAvailMetrics method",e);
        throw new CloudMetricsRestException(getResourceString(CORECLOUD_AVAILCURRVALUEMETRICS_SQL_ERROR));
      }
    finally 
    {
      JDBCUtil.close(conn, cstmt);
    }
    return status;
  }


  public static String getResourceString(String rbKey) {
    // Null or empty keys return the "" literal without touching the bundle;
    // getFrquencyCodeMapperValue compares against that exact literal by reference.
    if (rbKey == null || rbKey.isEmpty())
      return "";
    // The bundle is looked up on every call for the client locale, so messages follow the
    // requester's language; an unknown key throws MissingResourceException.
    ResourceBundle resourceBundle = ResourceBundle.getBundle(CORECLOUDAPI_BUNDLE, NLSUtil.getClientLocale());
    return resourceBundle.getString(rbKey);
  }


  /*
   * Method which perform blackout request operations.
   * 
   * @param : targetDetails, frequency, endsAfter, endsBefore, startBefore, startAfter, localZoneID, status,responseLimit
   * @return : TargetCollectionEntity
   * @exception : CloudMetricsRestException
   */

  public TargetCollectionEntity processRestBlackoutRequest(RequestBlackoutMetrics.TargetDetails targetDetails, Date endsAfter, Date endsBefore, Date startBefore,
      Date startAfter, String frequency, String localZoneID, String endType, String status, String responseLimit) throws SQLException,
      CloudMetricsRestException {
    BlackoutMetricEntity blackoutEntity = null;
    String targetName = null;
    String targetType = null;
    TargetEntity targetEntity = new TargetEntity();
    // The limit is parsed here and sent to the blackout database function, rather than used to
    // stop the target loop.
    int responseLimitValue = responseLimit != null ? Integer.parseInt(responseLimit) : DEFAULTRESPONSELIMIT;

    TargetCollectionEntity targetCollection = new TargetCollectionEntity();
    List<BlackoutMetricEntity> listblackoutEntity = new ArrayList<BlackoutMetricEntity>();
    List<AvailabilityMetricEntity> listOccurrence = new ArrayList<AvailabilityMetricEntity>();
    List<TargetEntity> listOfTarget = new ArrayList<TargetEntity>();

    listblackoutEntity.clear();


    List<TargetEntity> listTargetEntity = new ArrayList<TargetEntity>();
    List<BlackoutMetricEntity> listBlackoutMetricEntity = new ArrayList<BlackoutMetricEntity>();


    try {

      // When the request lists no targets, the returned collection is left without a target
      // instance list.
      if (targetDetails.getTargetDetail() != null) {
        
        for (RequestBlackoutMetrics.TargetDetails.TargetDetail targetDetail : targetDetails.getTargetDetail()) {
          listBlackoutMetricEntity = new ArrayList<BlackoutMetricEntity>();
          // Call procedure by passing target name and target type
          targetName = targetDetail.getTargetName();
          targetType = targetDetail.getTargetType();
          // Fetch the target property name and its value corresponding to the target name and target type that got passed.
          List<String[]> propertyArray = new ArrayList<String[]>();
          String[] propertyNameArray = null;
          String[] propertyValueArray = null;
          if (targetDetail.getTargetProperty() != null) {
            propertyArray = CallProcGetBlackoutTargetProperties(targetDetail.getTargetProperty());
            propertyNameArray = propertyArray.get(0);
            propertyValueArray = propertyArray.get(1);
          }

          // execute procedure to get targetlist from sql query based on target
          // propertyNameArray,propertyValueArray
          List<Object[]> targetRootDetails = queryTargetDetails(targetName, targetType, propertyNameArray, propertyValueArray);

          listBlackoutMetricEntity.clear();
          // Entries that match no target rows contribute nothing to the response.
          if (targetRootDetails.size() > 0) {

            for (Object[] target : targetRootDetails) {
              // Build Rest Response class Objects
              targetEntity = new TargetEntity();
              if (target[0] != null) {
                targetEntity.setName((target[0]).toString());
              }
              else {
                targetEntity.setName(targetName);
              }

              if (target[1] != null) {
                targetEntity.setTarget_type(target[1].toString());
              }
              else {
                targetEntity.setTarget_type(targetType);
              }
              if (target[2] != null) {
                targetEntity.setTarget_guid(target[2].toString());
              }
              else {
                targetEntity.setTarget_guid("");
              }
              // Each instance gets its own list and is added to the response.
              listBlackoutMetricEntity = new ArrayList<BlackoutMetricEntity>();
              // callProcPopulateBlackoutMetrics appends the expanded occurrences to the list
              // passed in and returns that same list.
              listBlackoutMetricEntity = callProcPopulateBlackoutMetrics(listBlackoutMetricEntity, targetEntity.getName(),
                                                                         targetEntity.getTarget_type(), targetEntity.getTarget_guid(),
                                                                         endsAfter, endsBefore, startBefore, startAfter, frequency,
                                                                         localZoneID, endType, status, responseLimitValue);
              targetEntity.setBlackout(listBlackoutMetricEntity);
              listTargetEntity.add(targetEntity);

            }

          }

        }
        targetCollection.setTargetInstance(listTargetEntity);
      }

    } 
    catch (CloudMetricsRestException e) 
    {
      log.severe("Expection in processing the blackout request");
      // Rethrown with only the original message; the original exception object is not kept.
      // SQLException is declared by this method and passes through uncaught.
      throw new CloudMetricsRestException(e.getMessage());
    }

    return targetCollection;
  }

  



  private List<BlackoutMetricEntity> callProcPopulateBlackoutMetrics(List<BlackoutMetricEntity> listBlackoutMetricEntity, String targetName,
      String targetType, String target_Guid, Date endsAfter, Date endsBefore, Date startBefore, Date startAfter, String frequency,
      String localZoneID, String endType, String status, int responseLimit) throws CloudMetricsRestException {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    ResultSet rs1 = null;
    // The frequency code is reset for every row, while the interval and the day and month lists
    // are not.
    int frequency_code=0;
    long intervals =0 ;
    int[] ArrayOfint = null;
    int[] ArrayOfMonth =null;
    // These row fields are declared outside the cursor loop, so optional columns that are null,
    // other than the reason, keep the value from the previous row.
    String blackoutName="";
    String blackoutGuid="";
    String occurStarttime ="";
    Date occurStartDate  = null;
    String occurEndtime ="";
    String blackoutEndTime="";
    String blackouttargetGuid="";
    String weeklyRecurringDays="";
    String blackoutTargetName="";
    String blackoutStartTime="";
    String blackouttargetreason ="";

    
    try {

      EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
      conn = executionContext.getConnection();

      // Function call with a cursor result at position 1 and twelve inputs bound below.
      cstmt = (OracleCallableStatement) conn.prepareCall("{ ?=call em_cloudws_pkg.get_blackoutmetrics_value(?,?,?,?,?,?,?,?,?,?,?,?)}");
      BlackoutMetricEntity blackoutEntity = null;
      
      // Status and frequency must be non-null comma lists; each becomes a collection of its named
      // type, so "A,B" is sent as two elements.
      String[] keystatus = status.split(CONSTANT_VALUE_SEPARATOR);
      ArrayDescriptor destname = ArrayDescriptor.createDescriptor("BLK_STATUS_ARRAY", conn);
      ARRAY statusArray = new oracle.sql.ARRAY(destname, conn, keystatus);

      String[] freqArray = frequency.split(CONSTANT_VALUE_SEPARATOR);
      ArrayDescriptor freqdestname = ArrayDescriptor.createDescriptor("BLK_FREQ_ARRAY", conn);
      ARRAY propnameFreqArray = new oracle.sql.ARRAY(freqdestname, conn, freqArray);

      // Bind order differs from this method's parameter order: position 4 takes startBefore, 5
      // endsAfter, 6 startAfter and 7 endsBefore. A null date binds as SQL NULL.
      cstmt.setString(2, endType);
      cstmt.setARRAY(3, propnameFreqArray);
      if (startBefore != null)
        cstmt.setTIMESTAMP(4, new oracle.sql.TIMESTAMP(new java.sql.Timestamp(startBefore.getTime())));
      else
        cstmt.setTIMESTAMP(4, null);
      if (endsAfter != null)
        cstmt.setTIMESTAMP(5, new oracle.sql.TIMESTAMP(new java.sql.Timestamp(endsAfter.getTime())));
      else
        cstmt.setTIMESTAMP(5, null);
      if (startAfter != null)
        cstmt.setTIMESTAMP(6, new oracle.sql.TIMESTAMP(new java.sql.Timestamp(startAfter.getTime())));
      else
        cstmt.setTIMESTAMP(6, null);

      if (endsBefore != null)
        cstmt.setTIMESTAMP(7, new oracle.sql.TIMESTAMP(new java.sql.Timestamp(endsBefore.getTime())));
      else
        cstmt.setTIMESTAMP(7, null);
      cstmt.setString(8, localZoneID);
      // The response limit goes to the database function; the Java expansion below does not cap
      // the number of occurrences it generates.
      cstmt.setInt(9, responseLimit);
      cstmt.setARRAY(10, statusArray);
      // Target GUID, name and type fill positions 11 to 13.
      cstmt.setString(11,target_Guid);
      cstmt.setString(12,targetName);
      cstmt.setString(13,targetType);

      cstmt.registerOutParameter(1, OracleTypes.CURSOR);

      cstmt.execute();
      rs1 = (ResultSet)cstmt.getObject(1);

      while (rs1.next()) 
      {

        // Columns read below: 0 name, 1 GUID, 2 occurrence start, 3 occurrence end, 4 interval, 5
        // frequency code, 6 blackout end, 8 reason, 12 target GUID, 13 day list, 14 target name,
        // 15 month list, 16 blackout start. All other columns are fetched and ignored.
        int cols = rs1.getMetaData().getColumnCount();
        frequency_code=0;
        Object[] dailyMetrics = new Object[cols];
        for (int i = 0; i < dailyMetrics.length; i++) 
        {
          Object value = rs1.getObject(i + 1);
          if(i == 0)
            {
            // Name and GUID must be non-null, since toString is called on them directly.
            blackoutName = value.toString();
            }
          if(i == 1)
            {
            blackoutGuid = value.toString();

            }
          if(i == 2)
            {
            // Kept as a Date so that the recurring branches can copy its hour, minute and second
            // onto each generated occurrence.
            occurStartDate=(Date)value;
            // A null start becomes the text "Indefinite", which the recurring branches cannot
            // parse.
            occurStarttime = ((Date)value) == null ? "Indefinite" : formateUtcDateToUtcString((Date)value);
            
            }
         if(i == 3)
            {
           occurEndtime = ((Date)value) == null ? "Indefinite" : formateUtcDateToUtcString((Date)value);
           
           }
           if(i == 4)
            {
              // The interval text must be a plain integer such as "15"; a decimal text such as
              // "15.0" makes parseLong throw NumberFormatException.
              intervals = Long.parseLong(value.toString());
              
              
            }
              if(i == 5)
              {
                // Must be a BigDecimal; its int value selects which expansion branch below runs
                // for this row.
                frequency_code = ((BigDecimal)value).intValue();
                
              }
              if(i == 6)
               {
                // A null end is stored as the sentinel "Indefanite", and the branches below
                // compare against that exact spelling.
                if (value != null)
                  blackoutEndTime = formateUtcDateToUtcString((Date)value);
                else 
                  blackoutEndTime = "Indefanite";
              }
              if(i == 8)
              {
                if (value != null)
                  blackouttargetreason = value.toString();
                else
                  blackouttargetreason = "";
              }
               

                if(i == 12)
              {
                if (value != null)
                  blackouttargetGuid = value.toString();
              }
                if(i == 13)
              {
                if (value != null) 
                  {
                    // The day list is stored twice: the weekly branch searches its Arrays.toString
                    // text, and the monthly and yearly branches search the int array itself.
                    int[] s = ((ARRAY) value).getIntArray();
                  weeklyRecurringDays = Arrays.toString(s);
                  ArrayOfint = new int[s.length];
                  ArrayOfint = s;
                  }
              }
                if(i == 14)
              {
                if (value != null)
                  blackoutTargetName =value.toString();
              }
                if(i == 15)
                  {

                    if (value != null) 
                      {
                      
                        // Month numbers, paired by position with the day list in the yearly
                        // branch.
                        int[] s = ((ARRAY) value).getIntArray();
                        ArrayOfMonth = new int[s.length];
                        ArrayOfMonth = s;

                      }

                }
                // Column 16 supplies the schedule start that every recurring branch parses, so for
                // codes 2 to 6 it must hold a parseable stamp; an empty value fails parsing with
                // CloudMetricsRestException.
                if(i == 16)
              {
                if (value != null)
                  blackoutStartTime =((Date)value) == null ? "Indefinite" : formateUtcDateToUtcString((Date)value);
              }
            
        }
        

           // Weekly Schedules 
 
         if( frequency_code == 4)
          {
            // Starts at the later of the schedule start and startAfter, then moves to the
            // occurrence's time of day, read with Date's deprecated getters in the default time
            // zone. startAfter and endsBefore must be non-null in every recurring branch.
            Calendar startCal = Calendar.getInstance(Locale.getDefault());
            if (startAfter.getTime() < parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime())
              startCal.setTime(parseISO8601DatewithoutLocalOffset(blackoutStartTime));
            else
              startCal.setTime(startAfter);
            startCal.set(Calendar.HOUR_OF_DAY, occurStartDate.getHours());
            startCal.set(Calendar.MINUTE, occurStartDate.getMinutes());
            startCal.set(Calendar.SECOND, occurStartDate.getSeconds());
            Calendar endCal = Calendar.getInstance(Locale.getDefault());
            // An open-ended schedule is bounded by endsBefore when that falls within two years
            // from now; otherwise it is bounded by two years from now at the occurrence's time of
            // day, and that bound replaces the reported blackout end time.
            if (blackoutEndTime.equals("Indefanite"))
            {
              Calendar calendar = Calendar.getInstance(Locale.getDefault());
              calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 2);
              java.util.Date dt = new java.util.Date(calendar.getTime().getTime());
              if (endsBefore.getTime() <= dt.getTime())
              {
                endCal.setTime(endsBefore);
              }
              else
                {
                blackoutEndTime = formateUtcDateToUtcString(dt);
                endCal.setTime(dt);
                endCal.set(Calendar.HOUR_OF_DAY, occurStartDate.getHours());
                endCal.set(Calendar.MINUTE, occurStartDate.getMinutes());
                endCal.set(Calendar.SECOND, occurStartDate.getSeconds());

              }

            }
            else
              {
              endCal.setTime(parseISO8601DatewithoutLocalOffset(blackoutEndTime));
              }

            // The occurrence length comes from the row's first occurrence, and each generated
            // occurrence ends that many milliseconds after its start; 01:00 to 03:00 gives
            // 7,200,000 ms.
            long requestStartTimemil = parseISO8601DatewithoutLocalOffset(occurStarttime).getTime();
            long requestEndTimemil = parseISO8601DatewithoutLocalOffset(occurEndtime).getTime();
            long interval = requestEndTimemil - requestStartTimemil;
            // No occurrences are produced when the request window ends at or before the schedule
            // start.
            if(endsBefore.getTime() > parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime()) {
             while (startCal.getTimeInMillis() < endCal.getTimeInMillis())
              {
                // Steps one day at a time; a day matches when its Calendar day number, 1 for
                // Sunday to 7 for Saturday, appears in the day-list text, so Monday, 2, matches
                // "[2, 4]". Days before startAfter are skipped.
                if (weeklyRecurringDays.contains(String.valueOf(startCal.get(Calendar.DAY_OF_WEEK)))
                    && startAfter.getTime() <= startCal.getTimeInMillis()) {
                  blackoutEntity = new BlackoutMetricEntity();
                  long endocctime = startCal.getTime().getTime() + interval;
                  blackoutEntity.setOccur_start_time(formateUtcDateToUtcString(startCal.getTime()));
                  blackoutEntity.setOccur_end_time(formateUtcDateToUtcString(new java.util.Date(endocctime)));
                  blackoutEntity.setBlackout_name(blackoutName);
                  blackoutEntity.setBlackout_guid(blackoutGuid);
                  blackoutEntity.setBlackout_end_time(blackoutEndTime);
                  blackoutEntity.setReason(blackouttargetreason);
                  listBlackoutMetricEntity.add(blackoutEntity);
                }
                startCal.add(Calendar.DATE, 1);
              }
                }
      }
               
        // Monthly Schedules
     
           if( frequency_code  == 5)
           {
             // Same start, end and length rules as the weekly branch.
             Calendar startCal = Calendar.getInstance(Locale.getDefault());
             if (startAfter.getTime() < parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime())
               startCal.setTime(parseISO8601DatewithoutLocalOffset(blackoutStartTime));
             else
               startCal.setTime(startAfter);
             startCal.set(Calendar.HOUR_OF_DAY, occurStartDate.getHours());
             startCal.set(Calendar.MINUTE, occurStartDate.getMinutes());
             startCal.set(Calendar.SECOND, occurStartDate.getSeconds());
             Calendar endCal = Calendar.getInstance(Locale.getDefault());
             if (blackoutEndTime.equals("Indefanite"))
             {
               Calendar calendar = Calendar.getInstance(Locale.getDefault());
               calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 2);
               java.util.Date dt = new java.util.Date(calendar.getTime().getTime());
               if (endsBefore.getTime() <= dt.getTime())
               {
                 endCal.setTime(endsBefore);
               }
               else {
                 blackoutEndTime = formateUtcDateToUtcString(dt);
                 endCal.setTime(dt);
                 endCal.set(Calendar.HOUR_OF_DAY, occurStartDate.getHours());
                 endCal.set(Calendar.MINUTE, occurStartDate.getMinutes());
                 endCal.set(Calendar.SECOND, occurStartDate.getSeconds());

               }
             }
             else {
               endCal.setTime(parseISO8601DatewithoutLocalOffset(blackoutEndTime));
             }
             long requestStartTimemil = parseISO8601DatewithoutLocalOffset(occurStarttime).getTime();
             long requestEndTimemil = parseISO8601DatewithoutLocalOffset(occurEndtime).getTime();
             long interval = requestEndTimemil - requestStartTimemil;
             if (endsBefore.getTime() > parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime()) {
               while (startCal.getTimeInMillis() < endCal.getTimeInMillis())
               {
                 // Matches on day of month by binary search in the day list, which gives defined
                 // results only when the list is in ascending order; a list of [1, 15] emits on
                 // the 1st and 15th of each month in range.
                 if ((Arrays.binarySearch(ArrayOfint, startCal.get(Calendar.DAY_OF_MONTH)) >= 0)
                     && startAfter.getTime() <= startCal.getTimeInMillis()) {
                   blackoutEntity = new BlackoutMetricEntity();
                   blackoutEntity.setOccur_start_time(formateUtcDateToUtcString(startCal.getTime()));
                   long endocctime = startCal.getTime().getTime() + interval;
                   blackoutEntity.setOccur_end_time(formateUtcDateToUtcString(new java.util.Date(endocctime)));
                   blackoutEntity.setBlackout_name(blackoutName);
                   blackoutEntity.setBlackout_guid(blackoutGuid);
                   blackoutEntity.setBlackout_end_time(blackoutEndTime);
                   blackoutEntity.setReason(blackouttargetreason);
                   listBlackoutMetricEntity.add(blackoutEntity);
                 }

                 startCal.add(Calendar.DATE, 1);
               }
             }
           }

            // Yearly Schedules
           if (frequency_code == 6) {
             Calendar startCal = Calendar.getInstance(Locale.getDefault());
             if (startAfter.getTime() < parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime())
               startCal.setTime(parseISO8601DatewithoutLocalOffset(blackoutStartTime));
             else
               startCal.setTime(startAfter);
             startCal.set(Calendar.HOUR_OF_DAY, occurStartDate.getHours());
             startCal.set(Calendar.MINUTE, occurStartDate.getMinutes());
             startCal.set(Calendar.SECOND, occurStartDate.getSeconds());

             // Same start, bound and length rules as the other recurring branches.
             Calendar endCal = Calendar.getInstance(Locale.US);
             if (blackoutEndTime.equals("Indefanite"))
             {
               Calendar calendar = Calendar.getInstance(Locale.getDefault());
               calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 2);
               java.util.Date dt = new java.util.Date(calendar.getTime().getTime());
               if (endsBefore.getTime() <= dt.getTime())
               {
                 endCal.setTime(endsBefore);
               }
               else {
                 blackoutEndTime = formateUtcDateToUtcString(dt);
                 endCal.setTime(dt);
                 endCal.set(Calendar.HOUR_OF_DAY, occurStartDate.getHours());
                 endCal.set(Calendar.MINUTE, occurStartDate.getMinutes());
                 endCal.set(Calendar.SECOND, occurStartDate.getSeconds());

               }
             }

             else {
               endCal.setTime(parseISO8601DatewithoutLocalOffset(blackoutEndTime));
             }
             long requestStartTimemil = parseISO8601DatewithoutLocalOffset(occurStarttime).getTime();
             long requestEndTimemil = parseISO8601DatewithoutLocalOffset(occurEndtime).getTime();
             long interval = requestEndTimemil - requestStartTimemil;
             while (startCal.getTimeInMillis() < endCal.getTimeInMillis()) {
               // Month and day lists are paired by position: the index of the current month,
               // 1-based and hence MONTH + 1, in the month list selects the day in the day list.
               // Months [3, 9] with days [15, 1] emit on day 15 of month 3 and day 1 of month 9;
               // the month list must be ascending for the binary search.
               if ((Arrays.binarySearch(ArrayOfMonth, startCal.get(Calendar.MONTH) + 1)) >= 0) {
                 int ivalue = Arrays.binarySearch(ArrayOfMonth, startCal.get(Calendar.MONTH) + 1);
                 if (ArrayOfint[ivalue] == startCal.get(Calendar.DAY_OF_MONTH) && startAfter.getTime() <= startCal.getTimeInMillis()) {
                   blackoutEntity = new BlackoutMetricEntity();
                   blackoutEntity.setOccur_start_time(formateUtcDateToUtcString(startCal.getTime()));
                   long endocctime = startCal.getTime().getTime() + interval;
                   blackoutEntity.setOccur_end_time(formateUtcDateToUtcString(new java.util.Date(endocctime)));
                   blackoutEntity.setBlackout_name(blackoutName);
                   blackoutEntity.setBlackout_guid(blackoutGuid);
                   blackoutEntity.setBlackout_end_time(blackoutEndTime);
                   blackoutEntity.setReason(blackouttargetreason);
                   listBlackoutMetricEntity.add(blackoutEntity);
                 }
               }

               startCal.add(Calendar.DATE, 1);

             }
           }
           
          // Codes 0 and 1 yield one entity copied from the row as it is, with no expansion and no
          // window check.
          if (frequency_code == 0 || frequency_code == 1)
            {
              blackoutEntity = new BlackoutMetricEntity();
              blackoutEntity.setBlackout_name(blackoutName);
              blackoutEntity.setBlackout_guid(blackoutGuid);
              blackoutEntity.setOccur_start_time(occurStarttime);
              blackoutEntity.setOccur_end_time(occurEndtime);
              blackoutEntity.setBlackout_end_time(blackoutEndTime);
              blackoutEntity.setReason(blackouttargetreason);
              listBlackoutMetricEntity.add(blackoutEntity);
             }

            // Codes 2 and 3 repeat at the fixed gap from calculateEventGap, starting from a point
            // aligned to the schedule.
            if (frequency_code == MIN_FREQUENCY_CODE || frequency_code == DAYS_FREQUENCY_CODE)
            {
              long requestStartTimeDaily = parseISO8601DatewithoutLocalOffset(occurStarttime).getTime();
              long requestEndTimeDaily = parseISO8601DatewithoutLocalOffset(occurEndtime).getTime();
              int diffInDays = 0;
              long recalculatedStartDate = 0;
            
              Calendar startCal = Calendar.getInstance(Locale.getDefault());
              // When startAfter is past the schedule start, the start moves back to the last
              // repetition on or before startAfter, counting whole days for both codes. Example:
              // startAfter 10 days after the start with interval 3 gives 10 % 3 = 1, so the start
              // moves back one day to day 9. An interval of 0 makes the remainder throw
              // ArithmeticException, which the SQLException handler does not catch.
              if(startAfter.getTime() > parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime())
                {
               diffInDays = (int) ((startAfter.getTime() - parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime()) / DAY);
               long remainder = diffInDays % intervals;
               recalculatedStartDate = startAfter.getTime() - remainder * SECOND * 60 * 60 * 24;
              }
              else
              {
                recalculatedStartDate = parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime();
              }
                
              
              startCal.setTime(new java.util.Date (recalculatedStartDate));
              // The aligned start then takes the first occurrence's time of day, so the fractional
              // day dropped by the day count does not shift it.
              startCal.set(Calendar.HOUR_OF_DAY, occurStartDate.getHours());
              startCal.set(Calendar.MINUTE, occurStartDate.getMinutes());
              startCal.set(Calendar.SECOND, occurStartDate.getSeconds());
              Calendar endCal = Calendar.getInstance(Locale.getDefault());
               if (blackoutEndTime.equals("Indefanite"))
               {
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 2);
                java.util.Date dt = new java.util.Date(calendar.getTime().getTime());
                if (endsBefore.getTime() <= dt.getTime())
                 {
                endCal.setTime(endsBefore);
                 }
                else {
                blackoutEndTime = formateUtcDateToUtcString(dt);
                endCal.setTime(dt);
                endCal.set(Calendar.HOUR_OF_DAY, occurStartDate.getHours());
                endCal.set(Calendar.MINUTE, occurStartDate.getMinutes());
                endCal.set(Calendar.SECOND, occurStartDate.getSeconds());
                    }
                 }
                else {
                    endCal.setTime(parseISO8601DatewithoutLocalOffset(blackoutEndTime));
                }

            
               // No occurrences are produced when the schedule starts at or after endsBefore.
               if(parseISO8601DatewithoutLocalOffset(blackoutStartTime).getTime() < endsBefore.getTime())
               {
              int counter = 0;
              long recalcuatems = 0;
              long durationdaily = requestEndTimeDaily - requestStartTimeDaily;
              long event_gap = calculateEventGap(frequency_code, intervals);
              long occ_end_time = 0;
              long occ_start_time = startCal.getTime().getTime();
              
              // occ_end_time is tested before the new value is computed, so it refers to the
              // previous occurrence; the loop ends once the start reaches the end bound or an
              // occurrence ended past it. Code 3 with interval 2 and a one-hour length gives
              // starts 172,800,000 ms apart, each ending an hour later.
              while(startCal.getTimeInMillis() < endCal.getTimeInMillis() && occ_end_time <= endCal.getTimeInMillis())
                {                
                  
                  blackoutEntity = new BlackoutMetricEntity();
                  occ_start_time = startCal.getTime().getTime();
                  occ_end_time = startCal.getTime().getTime() + durationdaily;
                if(startCal.getTimeInMillis() > endCal.getTimeInMillis())
                {
                  break;
                }
                // Starts before startAfter are stepped over without adding an entity, but they
                // still advance the schedule by one gap.
                if (startAfter.getTime() <= startCal.getTimeInMillis())
                {
                  blackoutEntity.setOccur_start_time(formateUtcDateToUtcString(new java.util.Date (occ_start_time)));
                  blackoutEntity.setOccur_end_time(formateUtcDateToUtcString(new java.util.Date(occ_end_time)));
                  blackoutEntity.setBlackout_name(blackoutName);
                  blackoutEntity.setBlackout_guid(blackoutGuid);
                  blackoutEntity.setBlackout_end_time(blackoutEndTime);
                  blackoutEntity.setReason(blackouttargetreason);
                  listBlackoutMetricEntity.add(blackoutEntity);
              }
                recalcuatems = (startCal.getTime().getTime() + event_gap);
                startCal.setTimeInMillis(recalcuatems);
            }
         
          }
            
            }
          }
    }
catch (SQLException e) 
    {
      log.severe("Expection in processing the CallProcBlackoutRequest()");
      // Only SQLException is caught here, and its message is passed on as it is.
      throw new CloudMetricsRestException(e.getMessage());
    }
    finally {
      JDBCUtil.close(conn, cstmt, rs1);
    }
    return listBlackoutMetricEntity;
  }

  /**
   * Converts the row's repeat interval to milliseconds in long arithmetic: code 2 reads it as
   * minutes, so 15 gives 900,000, and code 3 as days, so 2 gives 172,800,000. Any other code gives
   * 0.
   */
  private long calculateEventGap(int frequency_code, long interval) {
    long eventGap = 0;
    switch (frequency_code) {
    case MIN_FREQUENCY_CODE:
      eventGap = interval * 60 * 1000;
      break;
    case DAYS_FREQUENCY_CODE:
      eventGap = interval * 24 * 60 * 60 * 1000;
      break;
    default:
      break;
    }
    return eventGap;
  }

  /*
   * Function provides array of string for targets which have target Property and its value
   * 
   * @param : targetProperty
   * @return : List<String[]>
   */
  public List<String[]> CallProcGetBlackoutTargetProperties(RequestBlackoutMetrics.TargetDetails.TargetDetail.TargetProperty targetProperty) {

    String[] properNameArray = null;
    String[] properValueArray = null;

    List<String[]> listPropArray = new ArrayList<String[]>();
    // Same two-array contract as the other property methods, with values taken from getValues.
    if (targetProperty.getProperty() != null) {
      List<RequestBlackoutMetrics.TargetDetails.TargetDetail.TargetProperty.Property> propertyList = targetProperty.getProperty();
      properNameArray = new String[propertyList.size()];
      properValueArray = new String[propertyList.size()];
      for (int i = 0; i < propertyList.size(); i++) {
        RequestBlackoutMetrics.TargetDetails.TargetDetail.TargetProperty.Property property = propertyList.get(i);
        if (property != null) {
          properNameArray[i] = property.getName();
          properValueArray[i] = property.getValues();

        }

      }

    }

    listPropArray.add(properNameArray);
    listPropArray.add(properValueArray);

    return listPropArray;

  }


  /**
   * Maps each comma-separated frequency name to its resource-bundle text and joins the results
   * with commas; items that map to X and Y give "X,Y".
   */
  public String getFrquencyCodeMapperValue(String frequencyCode) throws CloudMetricsRestException {

    StringBuilder builder = new StringBuilder();
    
    // The input must be non-null; each item is looked up as a bundle key exactly as written,
    // spaces included.
    for (String s : frequencyCode.split(","))
    {
        String Code;
        try {
          Code = getResourceString(s);
        }
        catch (MissingResourceException e) {
          throw new CloudMetricsRestException("Not a Valid Frequency Entered");
        }
      // This is a reference comparison. It only matches the "" literal that getResourceString
      // returns for an empty item, such as the one from "a,,b". An unknown key is rejected above.
      if(Code == "")
      {
         throw new CloudMetricsRestException("Not a Valid Frequency Entered");
                       }
      builder.append(Code).append(",");
    }
    
    // Every item appends a trailing comma, so the last one is removed before returning.
    if (builder.length() > 0)
     {
      builder.deleteCharAt(builder.length() - 1);
  
     }
    
    return builder.toString();
  }
  /*
     * The Function takes input as target_type,metricGroupName,metriccolumnname, and checks if its exists in the metric repository tables.
     * The function either returns True , true if it finds valid Metric Details in repository
     *  False,false if its not found . 
     * 
     * @param : target_type,metricGroupName,metriccolumnname
     * @return : Boolean 
     * @exception : CloudMetricsRestException
     */
    public boolean callProcValidateMetrics(String target_type,String metricGroupName,String metricColumnName) throws CloudMetricsRestException
        {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    boolean isValid = false;
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
    try 
    {
      conn = executionContext.getConnection();
      // The function returns its count as text at position 1, with type, group and column at
      // positions 2 to 4.
      cstmt = (OracleCallableStatement) conn.prepareCall(RETRIEVE_METRICS_STATUS);
      cstmt.setString(2, target_type);
      cstmt.setString(3, metricGroupName);
      cstmt.setString(4, metricColumnName);
      cstmt.registerOutParameter(1, OracleTypes.VARCHAR, 0, 100);
      cstmt.execute();
      String response = (cstmt.getString(1));
      // "0" gives false and any positive number gives true; a null or non-numeric result throws
      // NumberFormatException, which the SQLException handler does not catch.
      int i = Integer.parseInt(response);
      if(i > 0)
        isValid = true;
    }
    catch(SQLException e) 
    {
      log.severe("SQL Exception in callProcValidateMetrics method",e);
      // A database failure is reported with the same message that processRestRequest attaches to
      // an invalid metric.
      throw new CloudMetricsRestException(getResourceString(CORECLOUD_VALIDATE_METRICS));
    }
    finally {
      JDBCUtil.close(conn, cstmt);
    }
    return isValid;
  }
}
