/*
 * Static helpers for fleet operations: splitting and joining delimited strings, host credential
 * tests, target GUID lookup, building fleet operation types from service type actions, converting
 * schedules to and from a "key:value;" string, and finding fleet operation handlers. The CFW-based
 * methods each set CfwContext from the current connection, locale and user before calling the
 * managers and remove it in a finally block, so every call carries its own context. The schedule
 * methods share one date pattern, which is cloned before each use. Handler lookup narrows by
 * service type and operation to a key, then resolves that key to a handler; instance data
 * filtering builds on that lookup.
 */
package oracle.sysman.emInternalSDK.fleetops.mw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * 
 * Cloud Fleet Operations Utility Class. This class provide utility methods for
 * Fleet Operations Management business logics.
 * 
 */

public class FleetOperationUtil
{
  /**
   * Constant represent for separator ','
   */
  public static final String SEP_COMMA = ",";

  /**
   * Constant represent for separator '_'
   */
  public static final String SEP_UNDERSCORE = "_";

  // logger
  private static Logger logger = Logger.getLogger(FleetOperationUtil.class);

  /**
   * Shared pattern of two-digit year, month, day, then 24-hour hour and minute. SimpleDateFormat
   * keeps parse state and is not thread-safe, so every method here clones it rather than using it
   * directly. The locale is read once, when the class loads, from the execution context of that
   * thread.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm", 
                                                              EMExecutionContext.getExecutionContext().getLocale());
  /**
   * 
   * @param str
   * @return True if @param str is either null or is empty after triming else false
   */
  public static boolean isNullOrEmpty(String str)
  {
    // Trimming makes a string of only spaces count as empty.
    if(str == null || "".equals(str.trim()))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns a string containing a string representation of the values in the array, separated by the string supplied in {@param sDele}.
   * Null strings in {@param arrList} are skipped, but their separators are still written.
   * 
   * @param arrList
   * @param sDele
   * @return a string of the list or null if the list is null, or "" if the size is zero.
   */
  public static String implodeList(List<String> arrList, String sDele)
  {
    // A null list gives null, while a non-null list starts from "", which is what an empty list
    // returns.
    String v_sRetVal = null != arrList ? "" : null;

    if(arrList != null)
    {
      int numElems = arrList.size();
      if(numElems > 0)
      {

        StringBuffer sOneString = new StringBuffer();
        // A null delimiter is treated as empty, so elements are simply concatenated.
        if(sDele == null)
        {
          sDele = "";
        }
        // The loop stops one short of the end so separators go only between elements; for ["a",
        // null, "c"] with "," the result is "a,,c".
        for(int i = 0; i < numElems - 1; ++i)
        {
          if(null != arrList.get(i))
          {
            sOneString.append(arrList.get(i));
          }
          sOneString.append(sDele);
        }
        // The last element is written without a trailing separator.
        if(null != arrList.get(numElems - 1))
        {
          sOneString.append(arrList.get(numElems - 1));
        }
        v_sRetVal = sOneString.toString();
      }
    }
    return v_sRetVal;
  }

  /**
   * 
   * @param str
   * @param sDele
   * @return <code>List<String></code>array of String after exploding the string based on the delimiter passed.
   *         Blank strings are kept in the array
   */
  public static List<String> explodeString(String str, String sDele)
  {
    return explodeString(str, sDele, false);
  }

  /**
   * 
   * @param str
   * @param sDele
   * @param ignoreWS
   *          - true, if we need to ignore white space strings from result, else false
   * @return <code>List<String></code>array of String after exploding the string based on the delimiter passed.
   */
  public static List<String> explodeString(String str, String sDele, boolean ignoreWS)
  {
    int index = -1;
    // An empty delimiter would make indexOf return 0 each time and never shorten the input, so a
    // single space is used instead.
    String v_sDelim = sDele == null || sDele.equals("") ? " " : sDele;
    // A null input becomes "", which skips the loop and returns an empty list.
    String v_str = null != str ? str : "";
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    String sOne;

    // The input is consumed from the left, one piece per pass. For "a, ,b" with "," the result is
    // ["a", "", "b"], or ["a", "b"] when ignoreWS is true. A trailing delimiter adds no empty
    // piece, because the remainder becomes "" and the loop ends; a leading one does add an empty
    // first piece.
    while(0 < v_str.length())
    {
      index = v_str.indexOf(v_sDelim, 0);
      sOne = -1 == index ? v_str : v_str.substring(0, index);
      // Pieces are trimmed, so a piece of spaces becomes "" and is then kept or dropped according
      // to ignoreWS.
      sOne = sOne.trim();
      if(!isNullOrEmpty(sOne))
      {
        v.add(sOne);
      }
      else if(!ignoreWS)
      {
        v.add(sOne);
      }
      // With no delimiter left, the remainder is set to "" to end the loop; otherwise the text
      // after the delimiter is kept.
      v_str = -1 == index ? "" : v_str.substring(index + v_iDelimLen);
    }
    return v;
  }

  /**
   * Method to validate the credentials
   * 
   * @param targetName
   * @param targetType
   * @param emCred
   * @return testResult
   * @throws EMCredentialException
   */
  public static EMTestResult validateTargetCredential(String targetName, String targetType, EMCredentialReference emCred) throws EMCredentialException
  {
    // Returns null when there is no credential reference or the target type is not host, so
    // logging happens only when a test actually ran.
    EMTestResult result = validateCredential(targetName, targetType, emCred);
    if(result != null)
    {
      logger.info("Exit code : " + result.getExitCode() + " Output :" + result.getOutput() + " Failure status :" + result.isTestFailed(), new Object[0]);
    }
    return result;
  }

  /**
   * Validate Target Credential
   * 
   * @param tgtName
   * @param targetType
   * @param credReference
   * @return the test result
   * @throws EMCredentialException
   */
  private static EMTestResult validateCredential(String tgtName, String targetType, EMCredentialReference credReference) throws EMCredentialException
  {
    EMTestResult result = null;
    TestHostCredential hostCreds = new TestHostCredential();
    // With no credential reference, no test is run and null is returned.
    if(credReference == null)
      return result;
    // Only the "host" target type is tested; any other type returns null.
    if(targetType.equals("host"))
    {
      // The test command only exits with status 0, so the test checks that the credential can run
      // a command on the host, not any output of that command.
      TestHostCredsContext testCtxt = new TestHostCredsContext("basic", "perl -e exit 0");
      result = hostCreds.testCredential(tgtName, "host", credReference.getCredential(), testCtxt);
    }
    return result;
  }

  /**
   * 
   * @param targetName
   * @param targetType
   * @return
   */
  public static String getTargetGUID(String targetName, String targetType)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    Connection conn = null;

    try
    {
      // Only the statement and result set are closed in the finally block; this method does not
      // close the connection it obtains here.
      conn = EMSecurityContext.getConnection();
      pStmt = conn.prepareStatement("SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?");
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();
      // Only the first matching row is read. No match, or a SQLException, leaves the result null.
      if(rs != null && rs.next())
      {
        targetGuid = rs.getString(1);
      }

    }
    catch(SQLException e)
    {
      logger.severe("Error occured while retreiving target GUID.", e);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return targetGuid;
  }
  
  /**
   * Get the map of service type actions
   * 
   * @param serviceType
   * @param opType
   * @param actionMapping
   * @return
   */
  public static Map<String, FleetOperationType> getServiceTypeActions(String serviceType, String opType, Map<String, List<String>> actionMapping)
  {
    // Keys take the form SERVICETYPENAME__ACTIONNAME; a later action with the same upper-cased key
    // replaces an earlier one.
    Map<String, FleetOperationType> opTypeMap = new HashMap<String, FleetOperationType>();
    try
    {
      // The context must be set before the managers are obtained; the finally block removes it
      // again, even after an error.
      CfwContext.setContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext()
          .getEMUser());

      CfwActionManager cfwActionManager = CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.SERVICE_INSTANCE);
      if(null != cfwActionManager)
      {
        // get all available action list
        ServiceTypeManager stm =  ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
        List<CfwAction> actionList = cfwActionManager.getAction(serviceType, CfwEntityType.SERVICE_TYPE);
        if(null != actionList)
        {
          ServiceType st = stm.getServiceType(serviceType);
          String serviceTypeName = st.getSummary().getName();  
          List<String>  tgtTypes = st.getTargetTypes();
          for(CfwAction action : actionList)
          {
            String actionName = action.getName();
            List<Executable> executables = action.getExecutables();
            String dpExecName = null;
            Executable executable = null;
            if(null != executables)
            {
              // Only the last executable of an action is kept, so its name and type stand for the
              // whole action.
              for(Executable exec : executables)
              {
                dpExecName = exec.getExecutableName();
                executable = exec;
              }
            }
            
            // A null opType keeps every action. Otherwise an action is kept when actionMapping's
            // list for opType holds its name. When it does not, the action is skipped if opType
            // differs from serviceType, ignoring case. If they are equal, it is kept only when its
            // last executable is a script. actionMapping must hold a list for any non-null opType.
            if(null != opType && (null == opType || !(actionMapping.get(opType).contains(actionName))) 
                && ((null != opType && ! serviceType.equalsIgnoreCase(opType)) || 0 != ExecutableType.SCRIPT.compareTo(executable.getExecutableType())))
            {
              continue;
            }
            String actionDisplayName = action.getDisplayName().getDisplayName().toString();
            // The executable name is null when the action has no executables.
            FleetOperationType fop = new FleetOperationType(actionName, dpExecName, tgtTypes);
            fop.setOperationDisplayName(actionDisplayName);
            
            // For a service type named "abc" and an action "run", the key is "ABC__RUN",
            // upper-cased in the context locale.
            opTypeMap.put(serviceTypeName.toUpperCase(CfwContext.getContext().getLocale())+ "__"+ actionName.toUpperCase(CfwContext.getContext().getLocale()), fop);
          }
        }
      }
    }
    catch(SQLException e)
    {
      // On error the map built so far is returned rather than an exception.
      logger.severe("Error while trying to construct the list of fleet operations", e);
    }
    catch(CfwException e)
    {
      logger.severe("Error while trying to construct the list of fleet operations", e);
    }
    finally
    {
      CfwContext.removeContext();
    }

    return opTypeMap;

  }
  
  /**
   * This method is to parse the schedule object to a String value
   * @param schedule
   * @return schedule String
   */
  public static String parseScheduleObj(Schedule schedule)
  {
    
    // Builds the string that parseSchedule reads back: "key:value;" pairs using the keys
    // start_time, tz, frequency, end_time, days, months and repeat.
    StringBuffer scheduleBuf = new StringBuffer("");
    // Frequency code 0 is written as a start time of the current moment only, with no other keys.
    if(schedule.getFrequencyCode() != 0)
    {
      String startTime = ((SimpleDateFormat) DATE_FORMAT.clone()).format(schedule.getStartTime());
      
      scheduleBuf.append("start_time").append(":").append(startTime).append(";");
      // The tz key is written only when a time zone is set; parseSchedule then falls back to the
      // JVM default zone.
      if( null != schedule.getTimeZoneInfo()){
      scheduleBuf.append("tz").append(":").append(schedule.getTimeZoneInfo().getTimezoneRegion()).append(";");
      }
      
      // Code 1 writes no frequency, so parseSchedule reads it back as a one-time schedule.
      if(schedule.getFrequencyCode() != 1)
      {
        scheduleBuf.append("frequency").append(":").append(getFrequencyString(schedule.getFrequencyCode())).append(";");
        // Codes 2 to 6 also write an end time when one is set. For any code from 2 up, the frequency name comes
        // from getFrequencyString, which gives null for codes it does not know.
        if(schedule.getEndTime() != null)
        {
          String endTime = ((SimpleDateFormat) DATE_FORMAT.clone()).format(schedule.getEndTime());
          scheduleBuf.append("end_time").append(":").append(endTime).append(";");
        }
      }
      
      // Arrays.toString gives "[1, 3]", and stripping the brackets leaves "1, 3". getIntArray
      // trims each piece, so the spaces survive the round trip.
      if(schedule.getDays() != null)
      { String days = Arrays.toString(schedule.getDays());
        days = days.replace("[", ""); 
        days = days.replace("]", "");
        scheduleBuf.append("days").append(":").append(days).append(";");
      }
      
      if(schedule.getMonths() != null)
      { String months = Arrays.toString(schedule.getMonths());
        months = months.replace("[", ""); 
        months = months.replace("]", "");
        scheduleBuf.append("months").append(":").append(months).append(";");
      }
      
      // A non-zero interval is written as repeat, which parseSchedule reads back for the daily and
      // interval frequencies.
      if(schedule.getInterval() != 0)
        scheduleBuf.append("repeat").append(":").append(schedule.getInterval()).append(";");
    }
    else
    {
      // Code 0 uses the current time, formatted with the same pattern as the other cases.
      final long now = new java.util.Date().getTime();
      String startTime = ((SimpleDateFormat) DATE_FORMAT.clone()).format(now);
      scheduleBuf.append("start_time").append(":").append(startTime).append(";");
    }
    
    return scheduleBuf.toString();
  }
  
  /**
   * Maps codes 2 to 6 to the frequency names that parseSchedule matches, ignoring case. Any other
   * code gives null.
   */
  public static String getFrequencyString(int frequencyCode){
    Map<Integer, String> frequencyMap = new HashMap<Integer, String>();
    frequencyMap.put(6, "yearly");
    frequencyMap.put(5, "monthly");
    frequencyMap.put(4, "weekly");
    frequencyMap.put(3, "daily");
    frequencyMap.put(2, "interval");
    return frequencyMap.get(frequencyCode);
  }
   
 
  /**
   * This method is to parse the schedule string to a Schedule object
   * @param schedule
   * @return <code>Schedule</code>
   */
   public static Schedule parseSchedule(String schedule) throws Exception
  {
      Schedule result = null;
      // StringTokenizer skips empty tokens, so ";;" is harmless. Each token is split at its first
      // colon, which keeps the colon inside "HH:mm" in the value. Tokens with no colon, or one at
      // position 0, are dropped. A repeated key keeps its last value.
      final StringTokenizer st = new StringTokenizer(schedule, ";");
      HashMap map = new HashMap();
      while (st.hasMoreTokens())
      {
        String str = st.nextToken();
        int i = str.indexOf(":");
        if(i>0){
          map.put(str.substring(0, i), str.substring(i+1));
        }
      }
      
      String start_time = (String) map.get("start_time");
      
      // start_time is required; without it a bare Exception is thrown.
      if (start_time != null)
      {

        // getDate throws Exception("Invalid Date") for a malformed or impossible date.
        Date d = getDate(start_time);
        TimeZoneInfo tzinfo = new TimeZoneInfo();
        String tz = (String) map.get("tz");
        if (tz != null)
        {
          // TimeZone.getTimeZone returns GMT for an ID it does not know. Comparing the returned ID
          // with the input therefore rejects unknown zone names by returning null.
          TimeZone zone = TimeZone.getTimeZone(tz);
          if (zone != null)
          {
           if (!tz.equals(zone.getID()))
            {
              logger.warning("Invalid Timezone", new Object[0]);
              return null;
            }
            
            tzinfo = new TimeZoneInfo(tz);
          }
        }
        else
        {
          // Without a tz key, the JVM default zone is used.
          tzinfo = new TimeZoneInfo(TimeZone.getDefault().getID());
        }

          String grace_period = (String) map.get("grace_period");
          // -1 stands for no grace period; a value that is not a number makes the whole parse
          // return null.
          int grace_period_int = -1;
          if (grace_period != null)
          {
            try
            {
              grace_period_int = Integer.parseInt(grace_period);
            }
            catch (NumberFormatException nfe)
            {
              logger.severe("Error during parsing grace period", nfe);
              logger.warning("Invalid Grace Period", new Object[0]);
              return null;
            }
          }

          // This one-time schedule is the result unless a known frequency below replaces it; an
          // unknown frequency name leaves it as is.
          result = new Schedule(new Timestamp(d.getTime()), tzinfo);
          result.setStartGracePeriod(grace_period_int);
               
          String frequency = (String) map.get("frequency");
          if (frequency != null)
          {
            String end_time = (String) map.get("end_time");
            Timestamp endTimestamp = null;
            int years = 0;
            if ((end_time != null) && (!end_time.isEmpty()))
            {
              Date endDate = getDate(end_time);
              endTimestamp = new Timestamp(endDate.getTime());
              // The year count is the difference in Date.getYear between the end and start dates;
              // an end date three years after the start gives 3.
              years = endDate.getYear() - d.getYear();
              
            }

            if ("yearly".equalsIgnoreCase(frequency))
            {
              // A yearly schedule counts at least one year, so a missing end date, or one in the
              // same year as the start, gives 1.
              int count = years;
              if (count == 0)
              {
                count = 1;
              }
              String days = (String) map.get("days");
              // Yearly schedules need both days and months, because getIntArray splits the value
              // without a null check.
              int[] daysArray = getIntArray(days);
              String months = (String) map.get("months");
              int[] monthsArray = getIntArray(months);
              result = new Schedule(6, count, new Timestamp(d.getTime()), endTimestamp, daysArray, monthsArray, tzinfo);

            }
            else if (("monthly".equalsIgnoreCase(frequency)) || ("weekly".equalsIgnoreCase(frequency)))
            {
              String days = (String) map.get("days");
              // Monthly and weekly schedules need days for the same reason, and use codes 5 and 4.
              int[] daysArray = getIntArray(days);
              if ("monthly".equalsIgnoreCase(frequency))
                result = new Schedule(5, new Timestamp(d.getTime()), endTimestamp, daysArray, tzinfo);
              if ("weekly".equalsIgnoreCase(frequency))
                result = new Schedule(4, new Timestamp(d.getTime()), endTimestamp, daysArray, tzinfo);
            }
            else if ("daily".equalsIgnoreCase(frequency))
            {
              String intervalMinutesString = (String) map.get("repeat");
              int intervalMinutes = 1;
              try
              {
                // Integer.parseInt throws NumberFormatException for null as well, so a missing or
                // invalid repeat is logged and the daily interval stays 1.
                intervalMinutes = Integer.parseInt(intervalMinutesString);
              }
              catch (NumberFormatException nfe)
              {
                logger.severe("Error during parsing repeat", nfe);
              }
              result = new Schedule(3, intervalMinutes, new Timestamp(d.getTime()), endTimestamp, tzinfo);
            }
            else if ("interval".equalsIgnoreCase(frequency))
            {
              String intervalMinutesString = (String) map.get("repeat");
              int intervalMinutes = 1;
              try
              {
                // Unlike daily, a missing or invalid repeat for an interval schedule returns null.
                intervalMinutes = Integer.parseInt(intervalMinutesString);
              }
              catch (NumberFormatException nfe)
              {
                logger.severe("Error during parsing grace period", nfe);
                return null;
              }
              result = new Schedule(2, intervalMinutes, new Timestamp(d.getTime()), endTimestamp, tzinfo);
            }
          }
          
        return result;
      }
      else
      {
        throw new Exception();
      }

   
  }
  
  public static int[] getIntArray(String stringValues)
  {
    // For "1, 3" the pieces are "1" and " 3", which are trimmed and parsed to [1, 3]. A piece that
    // is not a number throws NumberFormatException.
    String[] stringArray = stringValues.split(",");
    int[] intArray = new int[stringArray.length];
    int i = 0;
    for (String str : stringArray)
    {
      intArray[i] = Integer.parseInt(str.trim());
      i++;
    }

    return intArray;

  }
  
  public static Date getDate(String date) throws Exception
  {

    try
    {

      // The parse is lenient by default and would roll an out-of-range month or day into the next
      // period, so the fields are checked by hand below.
      Date d = ((SimpleDateFormat) DATE_FORMAT.clone()).parse(date);
      String[] tokens = null;
      String splitPattern = " ";
      tokens = date.split(splitPattern);
      // The time part must hold two-digit hour and minute at positions 0-1 and 3-4. An hour or
      // minute out of range is logged and returns null instead of throwing.
      int hValue = new Integer(tokens[1].substring(0, 2));
      int mValue = new Integer(tokens[1].substring(3, 5));
      if (hValue > 23 || mValue > 59 || hValue < 0 || mValue < 0)
      {
        logger.warning("Invalid Time", new Object[0]);
        return null;
      }
      splitPattern = "-";
      String[] dateTokens = tokens[0].split(splitPattern);
      int yearValue = new Integer(dateTokens[0]);
      int monthValue = new Integer(dateTokens[1]);
      int dayValue = new Integer(dateTokens[2]);
      int leapyear = 0;
      // The year has only two digits, so it runs from 0 to 99. It is a leap year when divisible by
      // 400, or by 4 but not by 100: "24" is leap, and "00" is leap as well.
      if (monthValue == 2 && ((yearValue % 100 == 0 && yearValue % 400 == 0 && yearValue % 4 == 0) | (yearValue % 100 != 0 && yearValue % 4 == 0)))
      {
        leapyear = 1;
      }
      // Months 1, 3, 5, 7, 8, 10 and 12 allow 31 days; 4, 6, 9 and 11 allow 30; February allows
      // 28, or 29 in a leap year. Day 31 of month 4, for example, fails the 30-day check for even
      // months up to 7.
      if (monthValue <= 0 || dayValue <= 0 || monthValue > 12 || ((monthValue <= 7 && dayValue > 31 && monthValue % 2 == 1)) || (monthValue <= 7 && dayValue > 30 && monthValue % 2 == 0)
          || (monthValue == 2 && ((leapyear == 1 && dayValue > 29) || (leapyear == 0 && dayValue > 28)))
          || ((monthValue >= 8 && dayValue > 31 && monthValue % 2 == 0) || (monthValue >= 8 && dayValue > 30 && monthValue % 2 == 1)))
      {
        throw new Exception();
        // Invalid Date
      }

      return d;

    }
    catch (Exception e)
    {
      logger.severe("Error while parsing date", e);
     // Parse errors, a missing time part and failed range checks all end here as one
     // Exception("Invalid Date").
     throw new Exception("Invalid Date");
  
    }
  }
   
   /**
    * Return an appropriate FleetOps Entity Handler based on entity type.
    * 
    * @param entityType
    * @return
    */
   public static AbstractFleetopsHandler getFleetOpEntityHandler(String entityType)
   {
     AbstractFleetopsHandler entityHandler = null;
      try {
        List<HandlerFactory> handlerFactoryList = HandlerManager.getHandlerFactories(
        CfwEntityType.FLEET_OP);
        // A factory listed twice is scanned only once, as judged by equals.
        List<HandlerFactory> iteratedHandlerFactories = new ArrayList<HandlerFactory>();
        for (HandlerFactory handlerFactory : handlerFactoryList)
        {
          if (!iteratedHandlerFactories.contains(handlerFactory))
          {
            iteratedHandlerFactories.add(handlerFactory);
            List<HandlerType> typeList = handlerFactory.getSupportedHandlerTypes();
            for (HandlerType type : typeList)
            {
              // No break follows a match, so the last matching handler type across all factories
              // wins. A null entityType never matches and gives null.
              if ( type.getKey().equals(entityType) &&  
                      0 == CfwEntityType.FLEET_OP.compareTo(type.getHandlerType()))
              {
                entityHandler =  (AbstractFleetopsHandler)handlerFactory.getHandler(type);
              }
            }
          }
        }
      } catch(Exception e){
        // Any exception, including a failed cast to AbstractFleetopsHandler, is logged and leaves
        // the result null.
        logger.warning("No handler factory found.", e);
      }
      
      return  entityHandler;
   }
   
   
   
   /**
    * Return an appropriate FleetOps Entity Handler based on operation and service type.
    * 
    * @param serviceType
    * @param operationType
    * @param opTypeContext
    * @return
    */
   public static AbstractFleetopsHandler getFleetOpTypeHandler(String serviceType, String operationType, String opTypeContext)
   {
     AbstractFleetopsHandler entityHandler = null;
     String entityType = null;
     String serviceLevelEntityType = null;
      try {
        // A non-empty opTypeContext is used directly as the handler key, skipping the search by
        // service type.
        if(!isNullOrEmpty(opTypeContext)) {
          return getFleetOpEntityHandler(opTypeContext);
        }
        List<HandlerFactory> handlerFactoryList = HandlerManager.getHandlerFactories(
        CfwEntityType.FLEET_OP);
        List<HandlerFactory> iteratedHandlerFactories = new ArrayList<HandlerFactory>();
        search:
        for (HandlerFactory handlerFactory : handlerFactoryList)
        {
          if (!iteratedHandlerFactories.contains(handlerFactory))
          {
            iteratedHandlerFactories.add(handlerFactory);
            List<HandlerType> typeList = handlerFactory.getSupportedHandlerTypes();
            for (HandlerType type : typeList)
            {
              if ( 0 == CfwEntityType.FLEET_OP.compareTo(type.getHandlerType()))
              {
                // A handler is created for each FLEET_OP type until one reports the requested
                // service type, ignoring case.
                entityHandler =  (AbstractFleetopsHandler)handlerFactory.getHandler(type);
                
                if(entityHandler.getServiceType().equalsIgnoreCase(serviceType)) {
                  
                  Map<String, List<String>> actionMapping = entityHandler.getActionMapping();
                  // A key equal to the service type is kept as a fallback and skipped. The first
                  // other key whose list holds operationType is chosen, so with several such keys
                  // the choice follows the map's iteration order. For example, with service type
                  // "svc" and keys "SVC" and "sub", where "sub" lists "op", operation "op" gives
                  // "sub".
                  for(String actionKey :  actionMapping.keySet()) {
                    if(serviceType.equalsIgnoreCase(actionKey)) {
                      serviceLevelEntityType = actionKey;
                      continue;
                    }
                    if(actionMapping.get(actionKey).contains(operationType)) {
                      entityType = actionKey;
                      break;
                    }
                  }
                  // The search ends at the first handler of the matching service type, whether or
                  // not a key was found.
                  break search;
                }
              }
            }
          }
        }
        
        // Falls back to the service-level key. If neither key was found, the lookup with null
        // returns null.
        if(isNullOrEmpty(entityType)) {
          entityHandler = getFleetOpEntityHandler(serviceLevelEntityType);
        } else {
          entityHandler = getFleetOpEntityHandler(entityType);
        }
        
      } catch(Exception e){
        logger.warning("No handler factory found.", e);
      }
      
      return  entityHandler;
   }
   
   
   /**
    * 
    * @param serviceType
    * @param operationType
    * @param instanceData
    * @return Map<String, String>
    */
   public static Map<String, String> filterTargetInstanceData(String serviceType, String operationType, Map<String, String> instanceData){
     Map<String, String> filteredMap = new HashMap<String, String>();
     // A null context forces the handler to be found by service type and operation.
     AbstractFleetopsHandler fleetOpHandler = getFleetOpTypeHandler(serviceType, operationType, null);
     // No handler, or no columns listed for the operation, gives an empty map rather than the
     // input.
     if(null !=  fleetOpHandler && !fleetOpHandler.getActionInstanceDataColumns(operationType).isEmpty()) {
     // Only columns listed for the operation are kept; for instance {a, b, c} filtered by the list
     // [a, c] keeps a and c.
     for(String columnKey : instanceData.keySet()) {
       if(fleetOpHandler.getActionInstanceDataColumns(operationType).contains(columnKey)) {
         filteredMap.put(columnKey, instanceData.get(columnKey));
       }
     }
     }
    
     return  filteredMap;
   }
   
   /**
   * This method is to get the service type name to be displayed on management service page
   * @param serviceTypeName
   * @return
   */
  public static String getServiceTypeName(String serviceTypeName){
    String serviceTypeDisplayName = "";    
    try
    {
      CfwContext.setContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext()
              .getEMUser());

      ServiceTypeManager upm = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
      ServiceType serviceType = upm.getServiceType(serviceTypeName);
      // Returns the default display name; any CFW or SQL error returns "".
      serviceTypeDisplayName =  serviceType.getSummary().getDisplayName().getDefault();
    }
    catch (CfwException e)
    {
      logger.severe(e.getMessage(), e);
      return serviceTypeDisplayName;
    }
    catch (SQLException e)
    {
      logger.severe(e.getMessage(), e);
      return serviceTypeDisplayName;
    } finally {
      CfwContext.removeContext();
    }
    return serviceTypeDisplayName;
  }
  
   /**
   * This method is to get the action display name to be displayed on management service page
   * @param serviceTypeName
   * @param actionName
   * @return
   */
  public static String getActionName(String serviceTypeName, String actionName){
   String actionDisplayName = "";
      try {
        CfwContext.setContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext()
                .getEMUser());
        
        // getAction sets and removes its own context around its lookup.
        CfwAction action = getAction(serviceTypeName, actionName);
        // An action that is not found, or an SQL error, leaves the result "".
        if(null != action) {
          actionDisplayName = action.getDisplayName().getDisplayName().toString();
        }
        
      }
      catch (SQLException e)
      {
        logger.severe(e.getMessage(), e);
        return actionDisplayName;
      } finally {
        CfwContext.removeContext();
      }
      return actionDisplayName;
  }
  
  /**
   * 
   * @param serviceTypeName
   * @param actionName
   * @return
   */
  public static CfwAction getAction(String serviceTypeName, String actionName){
    CfwAction action = null;
    try {
      CfwContext.setContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext()
              .getEMUser());
      
      // Actions come from the SERVICE_INSTANCE action manager but are looked up under the
      // SERVICE_TYPE entity; a missing manager or an error returns null.
      CfwActionManager cfwActionManager =  CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.SERVICE_INSTANCE);
      if(null != cfwActionManager) {
       action = cfwActionManager.getAction(serviceTypeName, CfwEntityType.SERVICE_TYPE, actionName);
       }
    }
    catch (CfwException e)
    {
      logger.severe(e.getMessage(), e);
      return action;
    }
    catch (SQLException e)
    {
      logger.severe(e.getMessage(), e);
      return action;
    } finally {
      CfwContext.removeContext();
    }
    return action;
  }
  
  
  /**
   * 
   * @param serviceTypeName
   * @param actionName
   * @return
   */
  public static boolean isScriptAction(String serviceTypeName, String actionName){
    boolean isScriptAction = false;
    try {
      CfwContext.setContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext()
              .getEMUser());
     
      CfwAction action = getAction(serviceTypeName, actionName);
      if(null != action) {
        List<Executable> executables = action.getExecutables();
        Executable executable = null;
        if(null != executables)
        {
          // Only the last executable decides; an action with no executables is not a script
          // action.
          for(Executable exec : executables)
          {
            executable = exec;
          }
        }
        if( null != executable && 0 == ExecutableType.SCRIPT.compareTo(executable.getExecutableType() )) {
          isScriptAction = true;
        }
      }
    }
    catch (CfwException e)
    {
      logger.severe(e.getMessage(), e);
      return isScriptAction;
    }
    catch (SQLException e)
    {
      logger.severe(e.getMessage(), e);
      return isScriptAction;
    }  finally {
      CfwContext.removeContext();
    }
    return isScriptAction;
  }
  
  /**
   * 
   * @param o
   * @return
   */
  public static String byteToString(Object o) {
    // Casting null succeeds in Java, so the null check after it still works; an object that is not
    // a byte array throws ClassCastException.
    byte[] ret = (byte[])o;
    if(o == null)
      return  "";

    StringBuilder sb = new StringBuilder(ret.length * 2);
    Formatter formatter = new Formatter(sb);
    
    for (byte b : ret){
        // Formatter writes each byte, negative ones included, as two unsigned hex digits; {0x0A,
        // -1} becomes "0aff", which is then upper-cased to "0AFF".
        formatter.format("%02x", b);
    }
    
    String ss = sb.toString();
    return ss.toUpperCase();
  }
  
  public static final String NEXT = "NEXT";
  public static final String LAST_PREV = "LAST_PREV";
  public static final String ALL_PREV = "ALL_PREV";
  
}
