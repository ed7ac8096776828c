/*
 * Converts job schedules between the UI form bean (ScheduleSegmentBean) and the repository
 * Schedule in both directions. On the way in it renumbers days of week, folds hourly intervals
 * into minutes and weekly intervals into days, and on the way out it undoes each of these steps.
 * It also turns SQL errors into localized text, using "ORA-<code>" bundle keys for job and user
 * model error ranges and otherwise the exception text trimmed before the PL/SQL stack trace. Job
 * type labels and error codes are read from repository tables, and the request-based lookups cache
 * the results in HttpSession attributes, so only the first call in a session runs the query.
 * Deprecated helpers build corrective-action status text by parsing tag-delimited strings.
 */
package oracle.sysman.emSDK.job.ui;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class contains the utilities used  by the ui. It contains methods useful to convert from  ui specific formats to internal formats and vice versa
 */
public class JobUIUtil
{
  /**
   * Most logging here is at finest level and is guarded by isFinestEnabled, so the log strings are
   * only built when that level is on.
   */
  private static final Logger s_log = Logger.getLogger(JobUIUtil.class);

  /**
   * These three unit constants drive the conversions between minutes and hours, days and weeks,
   * and total minutes and hours plus minutes.
   */
  private static final int HOURS_IN_DAY = 24;
  private static final int MINUTES_IN_HOUR = 60;
  private static final int DAYS_IN_WEEK = 7;
  /**
   * Used as the interval for weekly, monthly and yearly schedules, and as the lowest key scanned
   * for days of month, where the key -1 is passed through unchanged.
   */
  private static final int     DEFAULT_INTERVAL_VALUE          = -1;
  private static final String s_DATE_FORMAT = "MM/dd/yyyy hh:mm a";
  public static final String DAY_OF_WEEK_PREFIX = "dayOfWeek";
  public static final String DAY_OF_MONTH_PREFIX = "dayOfMonth";
    private static final String YEARTAB = "yearTab";
    /**
     * Names of the session attributes under which getNlsMapFromRep and getErrorMsgsFromRep keep
     * their per-session maps.
     */
    private static final String JOB_TYPE_NLS_MAP_CACHE = "jobTypeNlsMapCache";
    private static final String JOB_TYPE_ERROR_MAP_CACHE = "jobTypeErrMapCache";
    /**
     * Keys of the per-job-type map that getJobTypeMap fills and that getJobTypeLabel and
     * getJobTypeBundle read.
     */
    private static final String JOB_TYPE_BUNDLE = "jobTypeBundle";
    private static final String JOB_TYPE_NLSID = "jobTypeNlsId";
    private static final String JOB_TYPE_DEFAULT = "jobTypeDefault";
    // metric alerts
    private static final String    MESSAGE_START                       = "<MESSAGE>";
    private static final String    MESSAGE_END                         = "</MESSAGE>";
    /**
     * The tag pairs below mark fields inside corrective-action text, and getSubstring extracts the
     * text between each start and end tag.
     */
    private static final String    NAME_START                          = "<NAME>";
    private static final String    NAME_END                            = "</NAME>";
    private static final String    MP_INFO_START                       = "<MP_INFO>";
    private static final String    MP_INFO_END                         = "</MP_INFO>";
    private static final String    V_LEVEL_START                       = "<V_LEVEL>";
    private static final String    V_LEVEL_END                         = "</V_LEVEL>";
    private static final String    V_TYPE_START                        = "<V_TYPE>";
    private static final String    V_TYPE_END                          = "</V_TYPE>";
    private static final String    MP_NAME_DEFAULT_START               = "<MP_NAME_DEFAULT>";
    private static final String    MP_NAME_DEFAULT_END                 = "</MP_NAME_DEFAULT>";
    private static final String    MP_NAME_NLSID_START                 = "<MP_NAME_NLSID>";
    private static final String    MP_NAME_NLSID_END                   = "</MP_NAME_NLSID>";
    /**
     * When the whole MP_INFO body equals this marker, getMetricPolicyInfo replaces it with the
     * SEVERITY_VIOLATION_NOT_FOUND bundle text.
     */
    private static final String    SEVERITY_NOT_FOUND                  = "CA_SEVERITY_NOT_FOUND";
    /**
     * Parameter 1 is the VARCHAR out value, 2 the NLS id, 3 the language, 4 the country and 5 the
     * default rule name, bound in that order by getPolicyRuleDisplayName.
     */
    private static final String    PolicyRuleDisplayName               = "BEGIN ? :=  MGMT_MESSAGE.GET_MESSAGE(?,'POLICY',?, ?,? ); END; ";
    /**
     * getMetricPolicyInfo treats violation type "0" as a metric threshold and any other type as a
     * policy violation.
     */
    private static final String    VIOLATION_TYPE_METRIC_THRESHOLDS    = "0";
    private static final String    VIOLATION_TYPE_POLICY_VIOLATION     = "3";
    /**
     * Only level "20" maps to the warning label, and any other level on a threshold violation maps
     * to the critical label.
     */
    private static final String    WARNING_SEVERITY                    = "20";
    private static final String    CRITICAL_SEVERITY                   = "25";    
            
    
    private static final String MULTIPLE_EXECUTIONS = "-99";

  /**
   * Rewrites the array in place and returns that same array, or returns null for a null or empty
   * array. Repository day 1 becomes 6 and every other value d becomes d-2, so 2 becomes 0 and 7
   * becomes 5.
   */
  private static int[] convertToJavaFormat(int[] days) {


    if (days == null || days.length < 1) {
        return null;
    }

     
    //changes day of the week to the ui format. In the repository 1 is SUNDAY; here 0 is MONDAY and 6 is SUNDAY.

    for ( int i = 0; i < days.length; i++) {
        if (days[i]  == 1) {
            days[i] = 6;
        } else {
            days[i] = days[i] -2;
        }
    }

    return days;
  }

  /**
   * Convert from custom format to internal format for DAY OF WEEK.
   */

   private static int[] convertToRepositoryFormat(Map days) {

      // Stays null only for a null map. A map with no true entries yields a zero-length array.
      int [] retVal = null; 
      
      Vector<Integer> vct = new Vector<Integer>(); 
      
      if (days != null) {
        // Reads Boolean flags keyed by Integer 0 to 6 in UI numbering. UI 6 maps to repository 1
        // and UI i maps to i+2, so flags {0:true, 6:true} give [2, 1]. The output follows UI
        // order, not sorted order.
        for (int i = 0; i <= 6; i++) {    
            Integer key = new Integer(i);
            Boolean value = (Boolean)days.get(key);
            if (value != null && value.booleanValue()) {  
                if  (i == 6) {
                     vct.add(new Integer(1));   
                } else {
                    vct.add(new Integer(i+2));   
                }
            }
         }
        
         retVal = new int[vct.size()];
         
         for (int i = 0; i < vct.size(); ++i) {
            retVal[i] = vct.get(i).intValue();
         }
     }     

   
      return retVal;
   }
     

  /**
   * Convert from custom format to internal format.
   */

   private static int[] getSelectedDays(int startIndex, int endIndex, int add, Map days) {

      // Returns null for a null map and a zero-length array when nothing is selected. getSchedule
      // treats both the same way and falls back to the start date.
      int [] retVal = null; 
      
      Vector<Integer> vct = new Vector<Integer>(); 
      
      if (days != null) {
        // Scans keys from startIndex to endIndex inclusive. Key -1 is kept as -1 and every other
        // key is shifted by add. With getSchedule's call (-1, 31, 1), key 0 becomes day 1 and key
        // 14 becomes day 15, which getScheduleSegmentBean reverses by subtracting 1.
        for (int i = startIndex; i <= endIndex; i++) {    
            Integer key = new Integer(i);
            Boolean value = (Boolean)days.get(key);
            if (value != null && value.booleanValue()) {  
                if  (i == -1) {
                     vct.add(new Integer(i));   
                } else {
                    vct.add(new Integer(i+add));   
                }
            }
         }
        
         retVal = new int[vct.size()];
        
         for (int i = 0 ; i < vct.size(); ++i) {
            retVal[i] = vct.get(i).intValue();
         }
      }
      

      return retVal;
   }





    /**
     * Get the schedule; Based on the form obtained from the ui. If the start
     * type is missing or "now" then the schedule is an immediate schedule and
     * will not have any start or end time.
     * 
     * @param ssb.
     * @return Schedule.
     */
    public static Schedule getSchedule(ScheduleSegmentBean ssb) {
        Schedule sch = null;
        
        // A null bean yields no schedule instead of an exception.
        if (ssb == null) {
            return null;
        }
        
        int nFrequency = ssb.getFrequencyCode();
        int nInterval = ssb.getRepeatInterval();
        Calendar startDate = ssb.getStartTime();
        Calendar endDate   = ssb.getRepeatUntilTime();
        
        int [] days = null; 
        int [] months = null;
        // Stays -1 when the grace-period display is off or the duration type is "indef_duration".
        // getScheduleSegmentBean maps any value of 0 or less back to "indef_duration".
        int gracePeriod = -1;
        
        if (ssb.isShowDurationAsGracePeriod()) { 
            if (ssb.getDurationType() != null && ssb.getDurationType().equals("indef_duration")) {
                gracePeriod = -1;
            } else {
                // The grace period is kept in minutes, so 1 hour and 30 minutes becomes 1*60+30 =
                // 90.
                int hrs = ssb.getDurationIntervalHours();
                int mins = ssb.getDurationIntervalMinutes();
                // set the grace period in minutes
                gracePeriod = (hrs*60 + mins);
            }
        }
        
        // An immediate schedule carries only the grace period. The frequency, interval, times,
        // days and time zone in the bean are all ignored.
        if(ssb.getStartType() == null ||  "now".equals(ssb.getStartType())) {
            // scheduling Immediate execution.
            sch = new Schedule();
            sch.setStartGracePeriod(gracePeriod);
            
            return sch;
            
        } 
        else { // "later".equals(ssb.getStartType()) for scheduling once, and also for recurring start now
            
            // Frequency and interval are only adjusted for "repeating". For "later" the bean's
            // frequency code reaches the private getSchedule unchanged, where code 1 gives a
            // one-time schedule and -1 gives null.
            if(ssb.getStartType() != null && "repeating".equals(ssb.getStartType())) {
                
                // Codes 4, 5 and 6 take explicit days and force the interval to -1. Codes 8 and 9
                // are rewritten to 2 and 3 with a rescaled interval. Any other code passes through
                // with the bean's interval.
                switch (nFrequency) {            
                    case 4 :   
                                  days  = convertToRepositoryFormat(ssb.getDaysOfWeek());
                                  nInterval = DEFAULT_INTERVAL_VALUE;
                                  break;

                    case 5 :   
                                  days  = getSelectedDays(DEFAULT_INTERVAL_VALUE, 31, 1, ssb.getDaysOfMonth());
                                  nInterval = DEFAULT_INTERVAL_VALUE;
                                  break;

                    case 6 :   
                                  // Days and months are parallel lists of Integer. Unequal sizes
                                  // throw IllegalArgumentException. Each month gets +1, so list
                                  // entry 0 becomes month 1, and getScheduleSegmentBean subtracts
                                  // 1 again on the way back.
                                  ArrayList dayList = ssb.getDaysOfDaysInYear();
                                  ArrayList monthList = ssb.getMonthsOfDaysInYear();
                                  nInterval = DEFAULT_INTERVAL_VALUE;
                                  if (dayList != null && monthList != null) {
                                        if (dayList.size() != monthList.size()) {
                                            throw new IllegalArgumentException("Invalid Input number of months must be Equal to Number of days");
                                        }
                                        
                                        days = new int [dayList.size()];
                                        months = new int[monthList.size()];
                                        for (int i = 0; i < dayList.size(); ++i){
                                            days[i] =((Integer)dayList.get(i)).intValue();
                                            months[i] = ((Integer)monthList.get(i)).intValue() + 1; 
                                        }
                                  }
                                  break;
                                  
                     // An interval of 3 hours becomes getScheduleIntervalInMinutes(0, 3, 0) = 180
                     // with code 2. The reverse conversion turns 180 back into 3 with code 8.
                     case 8:
                        // hours are stored as minutes
                        nFrequency = 2;
                        nInterval = getScheduleIntervalInMinutes(0, nInterval, 0);
                        break;

                     // An interval of 2 weeks becomes 14 days with code 3. getScheduleSegmentBean
                     // turns a day interval that divides by 7 back into weeks.
                     case 9:
                        // weeks are stored as days
                        nInterval = nInterval * DAYS_IN_WEEK;
                        nFrequency = 3;
                        break;
                }
            }

            Timestamp endTS = null;

            Timestamp startTS = null;
            startTS = getTimestamp(startDate);

            // Only repeating schedules get an end time, so a repeat-until time left in the bean
            // has no effect on a "later" one-time schedule.
            if (endDate != null && ssb.getStartType() != null && "repeating".equals(ssb.getStartType())) {
                endTS   = getTimestamp(endDate);
            }

        // When no days were selected, the start date supplies one. Calendar.DAY_OF_WEEK numbers
        // Sunday as 1, which already matches the repository numbering, so a Wednesday start gives
        // day 4. Yearly schedules also take Calendar.MONTH+1 because Calendar months start at 0,
        // so a March start gives month 3.
        if (ssb.getStartType() != null && "repeating".equals(ssb.getStartType())) {
            if ((days == null || days.length < 1)) {
                if (9 == nFrequency) {
                    days = new int [] {startDate.get(Calendar.DAY_OF_WEEK)};
                } else if (4 == nFrequency) {
                    days = new int [] {startDate.get(Calendar.DAY_OF_WEEK)};
                } else if (5 == nFrequency) {
                    days = new int [] {startDate.get(Calendar.DAY_OF_MONTH)};
                } else if (6 == nFrequency) {
                    days = new int [] {startDate.get(Calendar.DAY_OF_MONTH)};
                    months = new int[] {(startDate.get(Calendar.MONTH) +1)};
                }
            }                
        }
            TimeZoneInfo tzInfo = ssb.getSelectedTimezone();

            // The frequency here may differ from the bean's value, because codes 8 and 9 were
            // rewritten above.
            return getSchedule(nFrequency, nInterval, startTS, endTS, days, months, gracePeriod, tzInfo);
        }
    }
    
    /**
     * Get the ts from call format.
     *@param date Calendar.
     */

     private static Timestamp getTimestamp(Calendar date) {
        Timestamp ts = null;
        // A null calendar yields a null timestamp. At finest level a new Exception is logged only
        // to record the caller's stack.
        if (date == null) {
           if (s_log.isFinestEnabled()) {
           s_log.finest("Note: Following exception is not thrown by the System,it is logged for debug purpose. /n" +
           "Null value passed for getTimestamp. Caller: ", new Exception());
           }
        } else {
           // Goes through epoch milliseconds, so the instant is kept and the calendar's time zone
           // fields play no part.
           ts = new Timestamp(date.getTime().getTime()); 
        }
        
        return ts;
    }
    
    private static Schedule getSchedule(int nFrequency, int nInterval, Timestamp startTS, Timestamp endTS, 
        int [] days, int [] months, int gracePeriod, TimeZoneInfo tzInfo) {
        
        // Code -1 gives null. Code 1 builds a one-time schedule from only the start time and time
        // zone, ignoring interval, end time, days and months. Every other code uses the full
        // constructor.
        if (nFrequency == -1) {
            return null;
        } else if (1 == nFrequency) {
                Schedule sch = new Schedule(startTS, tzInfo);
                sch.setStartGracePeriod(gracePeriod);
                return sch;
        }

        Schedule sch = new Schedule(nFrequency, nInterval, startTS, endTS, days, months, tzInfo);                
        sch.setStartGracePeriod(gracePeriod);
        
        return sch;            
    }

   /**
   * Every thing is converted to minutes.
   *@param days
   *@param hours
   *@param mins
   */

  private static int getScheduleIntervalInMinutes(int days, int hours, int mins) {
      // Worked example: (1, 2, 30) gives 1*24*60 + 2*60 + 30 = 1590 minutes. The sum is plain int
      // arithmetic with no range check.
      return (days * HOURS_IN_DAY * MINUTES_IN_HOUR + hours * MINUTES_IN_HOUR + mins);
  }  
  

    

    public static String getSQLExceptionMessage(SQLException e, HttpServletRequest request) {
    // The bundle is resolved from the request through NLSUtil. The Locale overload below calls
    // ResourceBundle.getBundle directly, which throws MissingResourceException if no bundle can be
    // found.
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    return getSQLExceptionMessage(e, bundle);
}
    public static String getSQLExceptionMessage(SQLException e, Locale locale) {
        ResourceBundle bundle =
            ResourceBundle.getBundle(JobsResource.class.getName(), locale);
        return getSQLExceptionMessage(e, bundle);
    }

    private static String getSQLExceptionMessage(SQLException e,
                                          ResourceBundle bundle) {
        String message           = null;
        // The vendor error code selects the bundle key. Codes outside the job and user model
        // ranges skip the bundle entirely.
        int errorCode            = e.getErrorCode();

        if (s_log.isFinestEnabled()) {
            s_log.finest(" Exception IN getSQLExceptionMessage: " + getExceptionMessage(e, false));
        }
    
        // if the exception is not valid then resource bundle will not have a value associated to the exception
        try {
            // Code 20405 gives "ORA-20405". Any code outside 20400-20479 and 20180-20232 gives
            // null, and the exception text is used instead.
            String trialId = getJobExceptionIdValue(errorCode); 
            if (trialId != null) {
                // Error 20221 gets its own key when the server message mentions CREATE_JOB, so the
                // same code can show two different localized texts.
                if ("ORA-20221".equalsIgnoreCase(trialId) && e.getMessage() != null && e.getMessage().contains("CREATE_JOB"))
                    trialId = trialId+"_CREATE_JOB";
                // A missing key throws MissingResourceException, which is caught below and leaves
                // the message null so the fallback applies.
                message = bundle.getString(trialId);
            }                     
        }
        catch (MissingResourceException e1) {
            // trap  thrown exceptions caused by getString.
        }

        // If no bundle message was found, fall back to the exception message
        if (message == null) {
            // Passes false so that this expected SQLException is not logged at warning level.
            message = getExceptionMessage(e, false);
        }

    return message;
}
    /**
    * Returns the bundle key ("ORA-" followed by the error code) for a job or
    * user model error code, or null for any other error code.
    */
   
    private static String getJobExceptionIdValue(int errorCode) {
       String exceptionIdValue = null;
       
       if (isValidException(errorCode)) {
           exceptionIdValue = "ORA-" + String.valueOf(errorCode);
       } 
       return exceptionIdValue;
    }
   
    /* 
     * Validate for job/usermodel exception codes, other exceptions will not be handled.
     */
    public static  boolean isValidException(int errorCode) {
       // Both ranges are inclusive, and isValidException is public so callers can test an error
       // code before choosing how to display it.
       return (isJobException(errorCode) || isUserModelException(errorCode));
    }
     
    
    private static boolean isJobException(int errorCode) {
       boolean isJobException = false;
       
       // Inclusive job error range, 20400 through 20479.
       if (errorCode >= 20400 && errorCode <= 20479) {
          isJobException = true;
       }
       
       return isJobException;
    }
    
    /* 
     * If there is a error in USER MODEL SECURITY it is a valid exception
     */
    private static boolean isUserModelException(int errorCode) {
       boolean isUserModelException = false;
       
       // Inclusive user model security range, 20180 through 20232.
       if (errorCode >= 20180 && errorCode <= 20232) {
          isUserModelException = true;
       }
       
       return isUserModelException;
    }

    /**
     * Extract from any throwable details.
     * 
     * @param e,
     *            any throwable.
     * @return a printable message.
     */

    public static String getExceptionMessage(final Throwable e) {
        // This public form logs any SQLException at warning level with its stack before building
        // the message.
        return getExceptionMessage(e, true);
    }

    private static String getExceptionMessage(Throwable e,
                                              boolean warnOnSQLException) {
        final boolean isSqlE = e instanceof SQLException;
        if (warnOnSQLException && isSqlE) {
            s_log.warning("catch SQLException here!", e);
        }

        // A null message falls back to toString, which gives the class name.
        String msg = e.getMessage();
        if (msg == null) {
            // Just return object info
            return e.toString();
        }
        if (isSqlE) {
            final String anyOra = "ORA-";
            final String stackOra = anyOra + "06512";
            int index = msg.indexOf(anyOra);
            if (0 <= index) {
                index = msg.indexOf(stackOra, index + anyOra.length());
                if (0 < index) {
                    // skip trace of stack
                    msg = msg.substring(0, index);
                }
            }
        }
        return msg;
    }

    public static String getSubstring(String str, String prefix, String postfix) {
        // Both markers are found from the start of the string, independently of each other. Both
        // must be present, or the result is null. "<NAME>x</NAME>" with the NAME tags gives "x".
        // If the postfix comes before the end of the prefix, substring throws
        // StringIndexOutOfBoundsException.
        int start = str.indexOf(prefix);
        int end = str.indexOf(postfix);
        if ((start != -1) && (end != -1)) {
            return str.substring(start + prefix.length(), end);
        }
        return null;        
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static String getActiveCAMessageForTarget(HttpServletRequest request, String targetType,
            String errorMsg) {
        // Chooses the target-level status template and leaves all parsing to getActiveCAMessage.
        ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
        String statusMsg = bundle.getString("ACTIVE_CA_STATUS_TARGET");
        return getActiveCAMessage(request, targetType, errorMsg, statusMsg);        
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static String getActiveCAMessageForTemplate(HttpServletRequest request, String targetType,
            String errorMsg) {
        // Same as the target variant but with the template-level status text.
        ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
        String statusMsg = bundle.getString("ACTIVE_CA_STATUS_TEMPLATE");
        return getActiveCAMessage(request, targetType, errorMsg, statusMsg);        
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static String getActiveCAMessage(HttpServletRequest request, String targetType,
            String errorMessage, String statusMsg) {
        // Each entry is formatted as "{0}({1})", so name "a" with info "b" becomes "a(b)". Entries
        // are joined by commas, and the joined text is placed into {0} of statusMsg.
        String activeCARow = "{0}({1})";
        String activeCAMessage = null;
        String caName = null;
        String caMPInfo = null;
        String ca = null;
        ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
        
        if (s_log.isFinestEnabled()) {
            s_log.finest("Error Message :" + errorMessage);
        }
        if (errorMessage != null && (errorMessage.indexOf(MESSAGE_START) != -1)) {
            // Splitting on the <MESSAGE> tag leaves whatever precedes the first tag in element 0,
            // so the loop starts at 1. For "<MESSAGE>p<MESSAGE>q", the elements are "", "p" and
            // "q".
            String[] allMessages = errorMessage.split(MESSAGE_START);
            int length = allMessages.length;
            for (int i = 1; i < length; ++i) {
                ca = allMessages[i];
                caName = getCAName(ca); 
                caMPInfo = getMetricPolicyInfo(request, mntrRB, ca, targetType);
                if (activeCAMessage == null) {
                    activeCAMessage = MessageFormat.format(activeCARow, caName, caMPInfo);
                } else {
                    activeCAMessage += MessageFormat.format(activeCARow, caName, caMPInfo);
                }
                // A comma goes after every entry except the last.
                if (i < length - 1) {
                    activeCAMessage = activeCAMessage + ",";
                }
            }
            return MessageFormat.format(statusMsg, activeCAMessage);
        } 
        // Null when errorMessage is null or holds no <MESSAGE> tag.
        return null;
    }

    private static String getMetricPolicyInfo(HttpServletRequest request, ResourceBundle mntrRB, String ca,
            String targetType) {
        // The whole MP_INFO body is read first, and the name, NLS id, level and type are then
        // pulled out of it.
        String caMPInfo = getSubstring(ca, MP_INFO_START, MP_INFO_END);
        if (s_log.isFinestEnabled()) {
            s_log.finest("Metric Info :" + caMPInfo);
        }
        if (SEVERITY_NOT_FOUND.equals(caMPInfo)) { 
            caMPInfo = mntrRB.getString("SEVERITY_VIOLATION_NOT_FOUND");
        } else {
            String caMPDefaultName = getSubstring(caMPInfo, MP_NAME_DEFAULT_START,
                    MP_NAME_DEFAULT_END);
            String caMPName = caMPDefaultName; 
            String caMPNLSID = getSubstring(caMPInfo, MP_NAME_NLSID_START, MP_NAME_NLSID_END);
        
            String violationLevel = getSubstring(caMPInfo, V_LEVEL_START, V_LEVEL_END);
            String violationType = getSubstring(caMPInfo, V_TYPE_START, V_TYPE_END);
            // Threshold violations get their label from the severity level and localize the name
            // through TargetMetricUtil. Every other type uses the policy-violation label and
            // fetches the name from the repository.
            if (VIOLATION_TYPE_METRIC_THRESHOLDS.equals(violationType)) {
                if (WARNING_SEVERITY.equals(violationLevel)) {
                    violationLevel = mntrRB.getString("WARNING_THRESHOLD");
                } else {
                    violationLevel = mntrRB.getString("CRITICAL_THRESHOLD");
                }
                caMPName = TargetMetricUtil.getLocalizedLabel(request, targetType, caMPDefaultName, caMPNLSID);
            } else {
                violationLevel = mntrRB.getString("POLICY_VIOLATIONS");
                caMPName = getPolicyRuleDisplayName(request, caMPDefaultName, caMPNLSID);
            }
            // A blank localized name falls back to the default name. A null default becomes a
            // single space, so the result has the form "<name> - <level>" and never contains
            // "null".
            if (caMPName == null || (caMPName.trim().equals(""))) {
                caMPName = caMPDefaultName;
            }
            if (caMPName == null) {
                caMPName = " ";
            }
            caMPInfo = caMPName + " - " + violationLevel; 
        }
    return caMPInfo;
}
    
    /**
    * @param String ca
    * @return String
    * Parse xml params from CA
    */
    private static String getCAName(String ca) {
        return getSubstring(ca, NAME_START, NAME_END);        
    }
    
    /**
     * Returns the default rule name unless the repository call succeeds and sets the out value.
     * Any exception is swallowed, and it is logged at incident level only when finest logging is
     * on.
     */
    private static String getPolicyRuleDisplayName (HttpServletRequest request, String policyRule, String policyRuleNLSID) {
        Connection conn = null;
        CallableStatement stmt = null;
        ResultSet rs = null;         
    
        HttpSession session       = request.getSession();
        Locale locale             = request.getLocale();
    
        // The connection comes from the ConnectionService registered in the servlet context, not
        // from EMSecurityContext.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(session.getServletContext(),
                                                                           ConnectionService.class.getName());
    
        String policyRuleDisplayName = policyRule;
    
    try
    {
        conn = connSrv.getConnection(request);            
        stmt = conn.prepareCall(PolicyRuleDisplayName);
        stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
        stmt.setString(2, policyRuleNLSID);
        // Language and country come from the request locale, and getCountry turns an empty country
        // into a single space.
        stmt.setString(3, locale.getLanguage());
        stmt.setString(4, getCountry(locale));
        stmt.setString(5, policyRule);
            
        rs   = stmt.executeQuery();                
        // The function result is read from out parameter 1 after execution. The ResultSet is only
        // kept so that it can be closed.
        policyRuleDisplayName = stmt.getString(1);        
    }
    catch (Exception e)
    {
        if (s_log.isFinestEnabled())
            s_log.incident(e.getMessage(), e);
    }
    finally
    {
            // Connection, statement and result set are all closed here on both the success and the
            // failure paths.
            JDBCUtil.close(conn, stmt, rs);
    }
            
        return policyRuleDisplayName;
    }
        
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static String getCountry(Locale locale) {
        // An empty country code becomes a single space, and any other value is returned unchanged.
        String country = locale.getCountry();
        
        if("".equals(country))
            country = " ";
        
        return country;
    }
     
    /**
     * Get the scheduleSegmentBean; Based on the schedule. 
     * @param sch
     * @return  - ScheduleSegmentBean
     */
    public static ScheduleSegmentBean getScheduleSegmentBean(Schedule sch) {
        // Copies every Schedule field that getSchedule(ScheduleSegmentBean) sets and delegates the
        // conversion to the overload below.
        int nFrequency = sch.getFrequencyCode();
        int nInterval  = sch.getInterval();

        Timestamp startTime = sch.getStartTime();
        Timestamp endTime   = sch.getEndTime();

        int [] days = sch.getDays();
        int [] months = sch.getMonths();
        TimeZoneInfo tzInfo = sch.getTimeZoneInfo(); 
        int gracePeriod = sch.getStartGracePeriod();
        return getScheduleSegmentBean(nFrequency, nInterval, startTime, endTime, days, months, tzInfo, gracePeriod);  
    }     
    /**
     * Get the scheduleSegmentBean; Based on the schedule values. 
     * @param nFrequency
     * @param nInterval
     * @param startTime
     * @param endTime
     * @param days
     * @param months
     * @param tzInfo
     * @param graceperiod grace period in minutes
     * @return  - ScheduleSegmentBean
     */
    public static ScheduleSegmentBean getScheduleSegmentBean(int nFrequency, int nInterval, Timestamp startTime, 
        Timestamp endTime, int [] days, int [] months, TimeZoneInfo tzInfo, int graceperiod) {

        // Reverses getSchedule(ScheduleSegmentBean): it renumbers days, restores hour and week
        // intervals, picks the start type and fills in grace period, day flags and time zone.
        ScheduleSegmentBean ssb = new ScheduleSegmentBean();

        Calendar startDate = null;
        Calendar endDate = null;

        //changes the day to java format
        if (4 ==  nFrequency) {
            // Only weekly schedules need renumbering. convertToJavaFormat rewrites the given array
            // in place, so the caller's array holds UI numbering afterwards.
            days = convertToJavaFormat(days);
        }


        if (startTime != null) {
            startDate = new GregorianCalendar();
            startDate.setTime(startTime);
        }

        if (endTime != null) {
            long endMt = endTime.getTime();
            endDate = new GregorianCalendar();
            endDate.setTime(endTime);

        }
        // A one-time schedule with no start time is shown as immediate, using the internal code 0
        // handled below.
        if (nFrequency == 1 && startDate == null) {
            nFrequency = 0;
        }


        // Minute intervals that are whole hours become code 8: 180 becomes 3 hours, while 90 stays
        // as 90 minutes with code 2. Day intervals that are whole weeks become code 9: 14 becomes
        // 2 weeks, while 10 stays as 10 days.
        if (2 ==  nFrequency) {
            if (nInterval >= MINUTES_IN_HOUR &&  ((nInterval % MINUTES_IN_HOUR) == 0)) {
                    nInterval = nInterval/MINUTES_IN_HOUR;
                    nFrequency = 8;
            }
        } else if (nFrequency == 3) {
            if (nInterval >= DAYS_IN_WEEK &&  ((nInterval % DAYS_IN_WEEK) == 0) ) {
                            nInterval = nInterval/DAYS_IN_WEEK;
                            nFrequency = 9;
            }
        }
        ssb.setRepeatInterval(nInterval);
        ssb.setStartTime(startDate);

        // Codes 0 and 1 both become frequency 1, split into "now" and "later". Every other code,
        // including 8 and 9, is shown as "repeating" with that code.
        switch(nFrequency) {

            case 0:
                // immediate execution
                ssb.setFrequencyCode(1);
                ssb.setStartType("now");
                break;
            case 1:
                ssb.setFrequencyCode(1);
                ssb.setStartType("later");
                break;
            default:
                ssb.setFrequencyCode(nFrequency);
                ssb.setStartType("repeating");
        }

        if (endDate != null) {
            // The repeat-until type is only set when an end time exists. Otherwise the bean keeps
            // its own value.
            ssb.setRepeatUntilType("repeatUntilSpecifiedDate");
            ssb.setRepeatUntilTime(endDate);
        }

        // Set the grace period
        ssb.setShowDurationAsGracePeriod(true);
        // 90 minutes splits into 1 hour and 30 minutes, 59 into 0 and 59, and 120 into 2 and 0.
        // Zero or negative values, including -1, are shown as indefinite.
        if(graceperiod > 0) {
            int hrs = ((graceperiod > (MINUTES_IN_HOUR-1))? (graceperiod/MINUTES_IN_HOUR) : 0);
            ssb.setDurationIntervalHours(hrs);
          
            int mins = (graceperiod % MINUTES_IN_HOUR);
            ssb.setDurationIntervalMinutes(mins);

            // set the duration type to interval_duration and all the values
            ssb.setDurationType("interval_duration");
        } else {
            ssb.setDurationType("indef_duration");
        }


        // Set the flags for days
        // Set the weekday infor if weekly is get set it in segment bean
        Map dayMap = null;
        // The day flags are filled in only for codes 4, 5 and 6. The flag range is cleared first,
        // so flags left over in the bean do not survive.
        switch(nFrequency)
        {

            // weekly
            case 4:
                // Weekly days are already in UI numbering 0 to 6 after convertToJavaFormat above.
                for(int i=0; i<DAYS_IN_WEEK; i++) {
                    ssb.setDayOfWeekValue(i, false);
                }
                if(days != null)
                    for(int i=0;i<days.length;i++)
                        ssb.setDayOfWeekValue(days[i],true);
                break;

            // monthly
            case 5:
                // Monthly keys -1 to 30 are cleared. Day -1 keeps key -1, and day d uses key d-1,
                // so day 15 sets key 14, mirroring the +1 applied by getSelectedDays.
                for(int i=-1;i<31;i++)
                    ssb.setDayOfMonthValue(i,false);
                if(days != null)
                    for(int i=0;i<days.length;i++)
                        if (days[i] == -1)
                            ssb.setDayOfMonthValue(days[i],true);
                        else
                            ssb.setDayOfMonthValue(days[i]-1,true);
                break;

            // yearly
            case 6:
                // The bean's own day and month lists are cleared and refilled with months shifted
                // back by 1. If the two arrays are missing or differ in length, both lists stay
                // empty.
                ArrayList dayList = ssb.getDaysOfDaysInYear();
                ArrayList monthList = ssb.getMonthsOfDaysInYear();
                dayList.clear();
                monthList.clear();
                if (days != null && months != null && (days.length == months.length)) {
                    for(int i=0;i<days.length;i++) {
                        dayList.add(new Integer(days[i]));
                        monthList.add(new Integer(months[i]-1));
                    }
                }
                break;
        } // switch
        
        
        ssb.setSelectedTimezone(tzInfo);
        
        return ssb;
    }
        
    private static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty.
        return (str == null || (str.trim().length() == 0));
    }
    
    /**
     * Get the localized label for a job type.
     * The label is read from the bundle and key registered for the job type in the repository. If either of these
     * are null or unavailable then the default string registered for the job type is returned.
     * Returns null for a null locale or an empty job type.
     * @param Locale;
     * @param jobType ; the jobType whose 
     * label has to returned.
     */
    public static String getLocalizedJobTypeLabel(Locale locale, String jobType) {
        
        // A null locale or blank job type gives null, and "multitask" is answered from the jobs
        // bundle without a query.
        if (locale == null || isEmpty(jobType)) {
            return null;
        } else if ("multitask".equals(jobType)) {
            // The multitask label comes from the jobs resource bundle
            return getMultitaskJobTypeLabel(locale);
        }        
        

        Map<String, Map<String, String>> nlsMap = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        // Only the latest major version of each job type is read, and types with a
        // JOB_TYPE_DISABLED property are left out. The bound job_type filter appended below limits
        // the result to one type, and nothing is cached between calls.
        final String query = "SELECT DISTINCT ji.job_type, "
                        + "jdi.nls_bundle, "
                        + "ji.job_type_nlsid, "
                        + "ji.job_type_default "
                        + "FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, " 
                        + "MGMT_JOB_TYPE_INFO ji, "
                        + "MGMT_JOB_TYPE_MAX_VERSIONS mv "
                        + " WHERE jdi.job_type_id=ji.job_type_id "
                        + " AND   ji.job_type_id=mv.job_type_id "
                        + " AND   ji.job_type=mv.job_type "
                        + " AND   mv.major_version = (SELECT MAX(major_version) "
                        + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                        + "                           WHERE job_type=ji.job_type)"
                        + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES "
                        + " where property_name = 'JOB_TYPE_DISABLED' ) ";

        StringBuffer sql = new StringBuffer(query);

       
        String sqlStr ="";
        sqlStr += " AND mv.job_type = ? ";        
        sql.append(sqlStr);
        try {
            EMSecurityContext.getSecurityContext();
            // The connection comes from the current EMSecurityContext, and it is closed in the
            // finally block.
            conn    = EMSecurityContext.getConnection();
            stmt    = conn.prepareStatement(sql.toString());
            stmt.setString(1, jobType);
            result = stmt.executeQuery();
            nlsMap = getJobTypeMap(result);

        } catch (SQLException e) {
            if (s_log.isFinestEnabled()) {
                s_log.finest("SQLExeption occurred while fetching job type details: return the internal job ty"
                        + " pe name: " + jobType, e);
            }
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        // A SQLException leaves the map null and the raw job type is returned. A type with no row
        // gives a null entry, and getJobTypeLabel then returns the job type as well.
        if (nlsMap == null) {
            return jobType;
        }
        String label;
        label = getJobTypeLabel(locale, nlsMap.get(jobType), jobType);   
        // The label is null only when the bundle lookup fails and the default column is null, in
        // which case the raw job type is returned.
        if (label != null) {
            return label;
        }
        
        return jobType;
    }
    
    public static String getMultitaskJobTypeLabel(Locale locale) {
        // This NLSUtil overload takes the locale first. A missing MULTI_TASK_JOB_TYPE key throws
        // MissingResourceException to the caller.
        ResourceBundle jobsRB = NLSUtil.getBundle(locale, JobsResource.class.getName());            
        return jobsRB.getString("MULTI_TASK_JOB_TYPE");
    }
    
   /**
    * Get the localized label for a job type.
     * The label is read from the bundle and key registered for the job type in the repository. If either of these
     * are null or unavailable then the default string registered for the job type is returned.
     * Returns null for a null request or job type.
     *
     * @param: HttpServletRequest; For locale.
     * @param: String ; the jobType whose label has to returned.
     */

    public static String getLocalizedJobTypeLabel(HttpServletRequest request, String jobType) {
 

        // Unlike the Locale overload, an empty or blank job type is not rejected here. It simply
        // finds no entry and is returned as given.
        if (request == null || jobType == null) {
            return null;
        }


        Locale locale = request.getLocale();

        if ("multitask".equals(jobType)) {
            // The multitask label comes from the jobs resource bundle
            return getMultitaskJobTypeLabel(request.getLocale());
        }

        // The map of every job type is loaded once per session and reused.
        Map nlsMap = getNlsMapFromRep(request);      

        if (nlsMap == null) {
            return jobType;
        }

        // An unknown type, or one whose display columns are all null, gives a null map, and the
        // job type itself is returned.
        Map typeMap = (Map)nlsMap.get(jobType);
        String label = getJobTypeLabel(locale, typeMap, jobType);
        if (label != null) {
            return label;
        }
        return jobType;
        
    }

    private static String getJobTypeLabel(Locale locale, Map typeMap, String jobType) {
         // Lookup order: bundle with the stored NLS id, then bundle with key "<type>_<type>" (type
         // "foo" gives "foo_foo"), then the default column. Only MissingResourceException from the
         // bundle is caught.
         if(typeMap == null)
            return jobType;
      
        String label = null;

        String bundle = (String)typeMap.get(JOB_TYPE_BUNDLE);
        if (bundle != null) {
            // Get the label for the job type from the bundle and nlsId.
                
            String nlsId = (String)typeMap.get(JOB_TYPE_NLSID);
            String bundleKey = null;
            if (nlsId != null) {
                // The label is defined for the job type in the repository.
                // Use it for operations with that job type
                bundleKey = nlsId;
            } else {
                // If nlsid is not defined, use <jobType>_<jobType> as the bundle key
                bundleKey = jobType + "_" + jobType;
            }
            ResourceBundle rb;
            try {
                rb = NLSUtil.getBundle(locale, bundle);
                if (rb != null) {
                    label = rb.getString(bundleKey);
                }    
            } catch (MissingResourceException e) {
                // do nothing.
            }
        }
        // If the bundle or nlsId were null or the bundle lookup failed,
        // then fall back to the default.
        if (label == null) {
            label = (String)typeMap.get(JOB_TYPE_DEFAULT);
        }
        
        return label;
    }

    public static String getJobTypeBundle(HttpServletRequest request, String jobType) {
        // Null when the request or type is null, the session map could not be loaded, or the type
        // has no display entry. Otherwise the value is the nls_bundle column, which may itself be
        // null.
        if (request == null || jobType == null) {
            return null;
        }
        Map nlsMap = getNlsMapFromRep(request);

        if (nlsMap == null) {
            return null;
        }

        Map typeMap = (Map)nlsMap.get(jobType);
        if(typeMap == null)
            return null;

        String bundle = (String)typeMap.get(JOB_TYPE_BUNDLE);
        return bundle;
    }
    /**
     * This method will attempt to load the jobTypeNlsMapCache attribute for the sesion
     * if it is not already present. This basically corresponds to the NLS (Display) information on the job
     * types.
     * @param request
     */
    public static void  loadJobTypeNlsData(HttpServletRequest request) {
        // Fills the session cache ahead of time so that later label lookups in the session do not
        // query the repository.
        getNlsMapFromRep(request);
    }
    private static Map getNlsMapFromRep(HttpServletRequest request) {
        Map<String, Map<String, String>> nlsMap = null;

        if (request == null) {
            return null;
        }
        HttpSession     session       = request.getSession();

        // A map already in the session is returned as is. Nothing in this code removes or
        // refreshes it during the session.
        Object smap = session.getAttribute(JOB_TYPE_NLS_MAP_CACHE);
        
        nlsMap = (Map)smap;
        if(nlsMap != null)
            return nlsMap;

        PreparedStatement stmt          = null;
        ResultSet         result        = null;
        Connection conn = null;

        try {
      final String query = "SELECT DISTINCT ji.job_type, "
                        + "jdi.nls_bundle, "
                        + "ji.job_type_nlsid, "
                        + "ji.job_type_default "
                        + "FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, " 
                        + "MGMT_JOB_TYPE_INFO ji, "
                        + "MGMT_JOB_TYPE_MAX_VERSIONS mv "
                        + " WHERE jdi.job_type_id=ji.job_type_id "
                        + " AND   ji.job_type_id=mv.job_type_id "
                        + " AND   ji.job_type=mv.job_type "
                        + " AND   mv.major_version = (SELECT MAX(major_version) "
                        + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                        + "                           WHERE job_type=ji.job_type)"
                        + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES "
                        + " where property_name = 'JOB_TYPE_DISABLED' ) ";

            EMSecurityContext.getSecurityContext();
            conn  = EMSecurityContext.getConnection();
            if (s_log.isFinestEnabled()) {
                s_log.finest("SQL >>>> " + query);            
            }
            stmt         = conn.prepareStatement(query);            
            // Rows are fetched 100 at a time because this query reads every job type.
            stmt.setFetchSize(100);
            result = stmt.executeQuery();
            nlsMap = getJobTypeMap(result);
            // The map is stored only after a successful query. After a SQLException null is
            // returned and nothing is cached, so the next call queries again.
            session.setAttribute(JOB_TYPE_NLS_MAP_CACHE, nlsMap);        
        }
        catch (SQLException e) {
            if (s_log.isFinestEnabled()) {
                s_log.finest("SQLExeption ", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        } 
        return nlsMap;
        }
    
    /**
     * Creates a map from each job type in the given result set to a map holding
     * its bundle, nlsid and default label. Job types without any of these map to null.
     */
    private static Map getJobTypeMap(ResultSet result) throws SQLException {

        // Columns are located by name. Rows with a null job type are skipped, and a type whose
        // three display columns are all null is stored with a null value, so its key exists. A
        // later row for the same type replaces an earlier one.
        Map<String, Map<String, String>> nlsMap = new HashMap<String, Map<String, String>>();
        
        final String type = "job_type";
        final String bundle = "nls_bundle";
        final String nlsid = "job_type_nlsid";
        final String defaultVal = "job_type_default";

        int typeIndex = result.findColumn(type);
        int bundleIndex = result.findColumn(bundle);
        int nlsIdIndex = result.findColumn(nlsid);
        int defaultIndex = result.findColumn(defaultVal);

        while(result.next()) {

            String type_i = result.getString(typeIndex);
            String bundle_i = result.getString(bundleIndex);
            String nlsid_i = result.getString(nlsIdIndex);
            String default_i = result.getString(defaultIndex);

            Map<String, String> typeMap = null;

            if (type_i != null) {
                if (bundle_i == null && nlsid_i == null && default_i == null) {
                } else {
                    typeMap = new HashMap<String,String>();                          
                    typeMap.put(JOB_TYPE_BUNDLE, bundle_i);
                    typeMap.put(JOB_TYPE_NLSID, nlsid_i);
                    typeMap.put(JOB_TYPE_DEFAULT, default_i);
                }
                nlsMap.put(type_i, typeMap);
            }
        }    
      return nlsMap;
    }


    /**
     * get the map of error codes for all job types, keyed by "jobType$errorCode".
     * The map is cached in the session.
     */
    public static Map getErrorMsgsFromRep(HttpServletRequest request) {
        // Keys have the form "jobType$errorCode" and values are {nlsid, default}, so type "foo"
        // with code 12 gives key "foo$12".
        Map<String, String[]> nlsMap = null;

        if (request == null) {
            return null;
        }
        HttpSession     session       = request.getSession();

        Object smap = session.getAttribute(JOB_TYPE_ERROR_MAP_CACHE);        
        nlsMap = (Map)smap;
        if(nlsMap != null)
            return nlsMap;

        PreparedStatement stmt          = null;
        ResultSet         result        = null;
        Connection conn = null;
        // Unlike the job-type queries, this one takes its connection from ConnectionService.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(session.getServletContext(), ConnectionService.class.getName());
        // The map is created before the query, so after a SQLException the rows read so far are
        // still returned, but the map is not cached.
        nlsMap = new HashMap<String, String[]>();
        
        try {

            final String query = "SELECT mv.JOB_TYPE, ec.ID, ec.NLSID, ec.DEFAULT_VALUE "
                              + " FROM MGMT_JOB_DISPLAY_ERROR_CODES ec, " 
                              + " MGMT_JOB_TYPE_MAX_VERSIONS mv"
                              + " WHERE mv.JOB_TYPE_ID = ec.JOB_TYPE_ID";
 
 
            conn = connSrv.getConnection(request);
            
            if (s_log.isFinestEnabled()) {
                s_log.finest("SQL >>>> " + query);            
            }
            stmt = conn.prepareStatement(query);            
            result = stmt.executeQuery();
            String type_i;
            String nlsid_i;
            String default_i;
            int errorCode = 0;
            while (result.next()) {
                type_i = result.getString(1);
                errorCode = result.getInt(2);
                nlsid_i = result.getString(3);
                default_i = result.getString(4);

                String[] types = null;
                // getInt returns 0 for a SQL NULL, so rows with no code are skipped along with
                // rows that have no job type.
                if (type_i != null && errorCode != 0) {
                    types = new String[2];
                    types[0] = nlsid_i;
                    types[1] = default_i;
                    nlsMap.put((type_i+"$"+(errorCode)), types);
                }
            }    
            session.setAttribute(JOB_TYPE_ERROR_MAP_CACHE, nlsMap);        
        }
        catch (SQLException e) {
            if (s_log.isFinestEnabled()) {
                s_log.finest("SQLExeption ", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        } 
        return nlsMap;
    }

    /**
     * @deprecated do not use
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    private static boolean isRepeatingFrequency(int nFrequency) {
        // True for codes 2, 3, 4, 5, 6, 8 and 9, and false for every other code, including 0 and
        // 1.
        return ((nFrequency == 2) || (nFrequency == 3) || (nFrequency == 8) ||
            (nFrequency == 4) || (nFrequency == 9) || (nFrequency == 5) ||
            (nFrequency == 6));
    }
    
    /**
     * Get create uri for Job General Page. 
     * Multi-task and compliance are special cases.
     * @return String as creation Uri
     */
    public static String getCreateURI(boolean isMultiTask, boolean isCA) {

        String uri = null;

        // Each of the four flag combinations maps to its own general-page path, and multi-task is
        // checked before compliance.
        if (isMultiTask) {
            if (isCA) { 
                uri = "jobs/mtca/general";
            } else {
                uri = "jobs/mt/general";
            }
        } else if (isCA) {
            uri = "jobs/ca/general";
        } else {
            uri = "jobs/main/general";
        }

        return uri;
    }
}
