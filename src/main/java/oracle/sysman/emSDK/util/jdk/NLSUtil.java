package oracle.sysman.emSDK.util.jdk;

import java.sql.ResultSet;
import java.text.Collator;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.OptimisticHashMap;
import oracle.bali.share.util.ClassLoaderUtils;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.share.util.CaboHttpUtils;
import oracle.i18n.text.DisplayNames;
import oracle.i18n.util.OraDisplayLocaleInfo;
import oracle.i18n.util.OraLocaleInfo;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.model.util.NLSUtilImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.sch.ScheduleTZService;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.topo.TopoManager;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.eml.app.BackgroundInitializationHelper;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class NLSUtil
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(NLSUtil.class);
  private static final String m_timezoneAllRegionsSQL = 
    "SELECT TO_CHAR(SYSTIMESTAMP,'TZR') FROM DUAL UNION SELECT DISTINCT tzname FROM v$timezone_names";

  public static final int LOCALE_LANGUAGE       = 1;
  public static final int LOCALE_GENERIC_FORMAT = 2;

  private static final OptimisticHashMap _supportedLocaleMap = new OptimisticHashMap();
  private static final String BUNDLE_NAME = "oracle.sysman.emSDK.eml.SDKUIMsg";
  public static final Locale DEFAULT_LOCALE = Locale.UK;
  public static final int DEFAULT_MAX_PRECISION = 3;
  public static final int DEFAULT_MIN_PRECISION = 0;
  
  // Seed an initial set of time zones
  private static String[] s_timezoneIDs = OraLocaleInfo.getCommonTimeZoneIDs();
  
  private static String[] s_commonTimeZoneIDs = {
  	"Africa/Algiers", "Africa/Cairo", "Africa/Casablanca", "Africa/Djibouti", "Africa/Harare", "Africa/Johannesburg", "Africa/Khartoum", "Africa/Lagos", 
  	"Africa/Mogadishu", "Africa/Nairobi", "Africa/Nouakchott", "Africa/Tripoli", "Africa/Tunis", "America/Anchorage", "America/Buenos_Aires", 
  	"America/Bogota", "America/Caracas", "America/Chicago", "America/Chihuahua", "America/Costa_Rica", "America/Denver", "America/Edmonton", 
  	"America/El_Salvador", "America/Godthab", "America/Guatemala", "America/Guayaquil", "America/Halifax", "America/Indiana/Indianapolis", 
  	"America/Lima", "America/Los_Angeles", "America/Managua", "America/Mazatlan", "America/Mexico_City", "America/Montreal", "America/New_York", 
  	"America/Noronha", "America/Panama", "America/Phoenix", "America/Puerto_Rico", "America/Regina", "America/Santiago", "America/Sao_Paulo", 
  	"America/St_Johns", "America/Tijuana", "America/Vancouver", "America/Winnipeg", "Asia/Aden", "Asia/Almaty", "Asia/Amman", "Asia/Baghdad", 
  	"Asia/Bahrain", "Asia/Baku", "Asia/Bangkok", "Asia/Beirut", "Asia/Calcutta", "Asia/Colombo", "Asia/Damascus", "Asia/Dhaka", "Asia/Dubai", 
  	"Asia/Hong_Kong", "Asia/Irkutsk", "Asia/Jakarta", "Asia/Jerusalem", "Asia/Kabul", "Asia/Kamchatka", "Asia/Karachi", "Asia/Katmandu", 
  	"Asia/Krasnoyarsk", "Asia/Kuala_Lumpur", "Asia/Kuwait", "Asia/Magadan", "Asia/Manila", "Asia/Muscat", "Asia/Nicosia", "Asia/Novosibirsk", 
  	"Asia/Qatar", "Asia/Rangoon", "Asia/Riyadh", "Asia/Saigon", "Asia/Seoul", "Asia/Shanghai", "Asia/Singapore", "Asia/Taipei", "Asia/Tashkent", 
  	"Asia/Tehran", "Asia/Tokyo", "Asia/Vladivostok", "Asia/Yakutsk", "Asia/Yekaterinburg", "Atlantic/Azores", "Atlantic/Cape_Verde", 
  	"Atlantic/Reykjavik", "Australia/Adelaide", "Australia/Brisbane", "Australia/Darwin", "Australia/Hobart", "Australia/Perth", "Australia/Sydney", 
  	"Etc/GMT-12", "Etc/UTC", "Europe/Amsterdam", "Europe/Athens", "Europe/Belgrade", "Europe/Berlin", "Europe/Brussels", "Europe/Bucharest", 
  	"Europe/Budapest", "Europe/Copenhagen", "Europe/Dublin", "Europe/Helsinki", "Europe/Istanbul", "Europe/Kiev", "Europe/Lisbon", "Europe/London", 
  	"Europe/Luxembourg", "Europe/Madrid", "Europe/Moscow", "Europe/Oslo", "Europe/Paris", "Europe/Prague", "Europe/Riga", "Europe/Rome", 
  	"Europe/Sofia", "Europe/Stockholm", "Europe/Tallinn", "Europe/Tirane", "Europe/Vienna", "Europe/Vilnius", "Europe/Warsaw", "Europe/Zurich", 
  	"Pacific/Auckland", "Pacific/Fiji", "Pacific/Guam", "Pacific/Honolulu", "Pacific/Midway", "Pacific/Pago_Pago", "Pacific/Tongatapu" }; 
  	
  private static String s_defaultTimeZone = null;

  /**
   * Get an input date pattern to use when parsing a date. Locale language and country
   * specific patterns are used. The order is determined as follows.<br>
   * (1) Get the pattern in SimpleDateFormat format for the locale.
   * (2) If the date pattern is not SimpleDateFormat, use a pattern of
   *     "MM/dd/yyyy h:mm a"
   * (3) Widen any year field with fewer than 4 characters to yyyy so that years
   *     are consistently interpreted as 4 digit years.
   *
   * @param loc     The user's locale.
   *
   * @return A string suitable for use as pattern in a SimpleDateFormat constructor.
   */
  public static final String getInputDatePattern(Locale loc)
  {
    DateFormat df     = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, loc);
    // Get the pattern (if available) as the basis for date input parsing. Otherwise, make
    // one up based on the American standard.
    String formatPattern = (df instanceof SimpleDateFormat)
      ? ((SimpleDateFormat)df).toPattern()
      : "MM/dd/yyyy h:mm a";

    // Examine the pattern and count the year characters outside of quoted text.
    int   patternLen    = formatPattern.length();
    int   firstYIndex   = -1;
    int   yCount        = 0;
    int   nextCharIndex;
    boolean inQuotes = false;
    
    // Scans the pattern once and tracks quoting so that a 'y' inside literal text such as 'year'
    // is not counted as a year field.
    for (int currCharIndex = 0; currCharIndex < patternLen; currCharIndex++)
    {
      char  currChar = formatPattern.charAt(currCharIndex);
      
      switch (currChar)
      {
        case '\'':
          // Need to handle pattern string quotes. Take special handling because
          // two consecutive pair of single quotes, '' , means to print a single
          // quote rather than start a quoted literal string. In this case,
          // increment the current character index to skip this case.
          if (inQuotes)
          {
            nextCharIndex = currCharIndex + 1;
            // A doubled quote inside a quoted section is an escaped quote, so the second quote is
            // consumed here and the quoted section stays open.
            if ((nextCharIndex < patternLen) && ('\'' == formatPattern.charAt(nextCharIndex)))
              currCharIndex++;
            else
              inQuotes = false;
          }
          else
            inQuotes = true;
        break;
      
        case 'y':
          // If we're not in quotes, then treat the 'y' as a pattern character
          // and not literal text.
          if (!inQuotes)
          {
            // Only the first unquoted 'y' position is kept. The padding is inserted there, which
            // assumes the year letters form one run.
            if (firstYIndex < 0)
              firstYIndex = currCharIndex;
            yCount++;
          }
        break;

        default:
        // All other characters are left as they are.
        break;
      }
    }
    
    // Only 1 to 3 unquoted 'y' characters trigger widening, and the missing y's are inserted just
    // before the first year character. For example, "M/d/yy h:mm a" gives yCount 2 and firstYIndex
    // 4, producing "M/d/yyyy h:mm a".
    if ((yCount > 0) && (yCount < 4))
    {
      // If we have any of the year formats that could possibly be problem (i.e., yy, y, or yyy)
      // then we need to alter the format so that it consistently interpreted as yyyy. At this
      // point, yCount should contain the number of year characters we found.
      StringBuffer  newFormatPattern  = new StringBuffer(patternLen + 4 - yCount);
      
      if (firstYIndex > 0)
        newFormatPattern.append(formatPattern.substring(0, firstYIndex));
      
      for ( ; yCount < 4; yCount++)
        newFormatPattern.append('y');
        
      // This is always true, because firstYIndex is a valid index into the pattern. The tail,
      // including the original year letters, is copied after the padding.
      if (firstYIndex < patternLen)
        newFormatPattern.append(formatPattern.substring(firstYIndex, patternLen));
        
      formatPattern = newFormatPattern.toString();
    }
    
    return formatPattern;
  }

  public static final String getFormattedDate(ServletContext context,
                                              HttpServletRequest req,
                                              Date dateObj)
  {
    return getFormattedDate(getClientLocale(req), dateObj,DateFormat.MEDIUM);
  }
  
  public static final String getFormattedDate(Locale locale,
                                              Date dateObj)
  {
    return getFormattedDate(locale,dateObj, DateFormat.MEDIUM);
  }

  public static final String getFormattedDate(Locale locale, Date dateObj,
                                              int style)
  {
    if(dateObj == null)
      return(null);
    // Only SHORT, MEDIUM and LONG are honoured. Any other style, including FULL, falls back to
    // MEDIUM.
    if (style != DateFormat.SHORT && style != DateFormat.LONG && style != DateFormat.MEDIUM )
      style = DateFormat.MEDIUM;
    try
    {
      DateFormat formatter = DateFormat.getDateTimeInstance(style, style,
                                                              locale);
      return formatter.format(dateObj);
    }
    catch (Exception e)
    {
      m_log.warn("NLSUtil: Error attempting to format date using style ("+style+") : "  + dateObj, e);
      return null;
    }   
  }


  public static final String getFormattedDate(Locale locale, Date dateObj,
                                              String pattern)
  {
    if(dateObj == null || pattern == null)
      return(null);
    try
    {
      SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
      return formatter.format(dateObj);
    }
    catch (Exception e)
    {
      m_log.warn("NLSUtil: Error attempting to format date using pattern ("+pattern+") : "  + dateObj, e);
      return null;
    }   
  }

  public static final String getFormattedDate(Date dateObj, String pattern)
  {
    if(dateObj == null || pattern == null)
      return(null);
    try
    {
      SimpleDateFormat formatter = new SimpleDateFormat(pattern);
      return formatter.format(dateObj);
    }
    catch (Exception e)
    {
      m_log.warn("NLSUtil.getFormattedDate(date, pattern): Error attempting to format date using pattern ("+pattern+") : "  + dateObj, e);
      return null;
    }   
  }

  public static final String getFormattedDate(BajaContext bajaContext,Date dateObj)
  {
     final HttpServletRequest req =  bajaContext.getServletRequest();
     return getFormattedDate(getClientLocale(req),dateObj);
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String getFormattedDate(Date dateObj)
  {
    // Uses the JVM default locale and has no null check, unlike the other overloads.
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.FULL,
                                                          DateFormat.LONG);
    return formatter.format(dateObj);
  }


  public static final String getFormattedDateWithTZ(Locale locale, Date dateObj,
                                                    String region)
  {
    return getFormattedDateWithTZ(locale, dateObj, region, 0, true);
  }

  public static final String getFormattedDateWithTZ(Locale locale, Date dateObj,
                                                    String region, boolean adjust)
  {
    return getFormattedDateWithTZ(locale, dateObj, region,0, adjust);
  }

  public static final String getFormattedDateWithTZ(Locale locale, Date dateObj,
                                                    String region, int size)
  {
    return getFormattedDateWithTZ(locale, dateObj, region, size, true);
  }

  public static final String getFormattedDateWithTZ(Locale locale, Date dateObj,
                                                    String region, int size, boolean adjust)
  {
    return getFormattedDateWithTZ(locale, dateObj, region, DateFormat.MEDIUM, 
                                  size, adjust);
  }
  
  public static final String getFormattedDateWithTZ(Locale locale, Date dateObj,
                                                    String region, int dtSize, int tzSize, boolean adjust)
  {
    String formattedDate = null;

    // A null date formats the current time, and a null locale uses the JVM default.
    if (dateObj == null)
      dateObj = new Date();

    if (locale == null)
      locale  = Locale.getDefault();
      
    DateFormat formatter = DateFormat.getDateTimeInstance(dtSize, dtSize, locale);

    TimeZone zone = null;

    // A null or empty region uses the JVM default zone. Unknown ids resolve to GMT through
    // TimeZone.getTimeZone.
    if( region == null || region.length() < 1)
       zone = TimeZone.getDefault();
    else
       zone = TimeZone.getTimeZone(formatTZ(region));

    // Without adjust, the date is formatted in the formatter's default zone but labeled with the
    // requested zone's name.
    if(adjust)
      formatter.setTimeZone(zone);

    // A tzSize of 1 appends the localized long name. A failure then returns null instead of a date
    // without a name.
    if(tzSize == 1)
    {
      // Append the localized timezone name.
      try
      {
        formattedDate = formatter.format(dateObj) + " "+ (new DisplayNames(locale)).
                        getTimeZoneName(3,
                                        oracle.i18n.util.TimeZone.getTimeZone(zone.getID()));
      }
      catch (Exception e)
      {
        // The translated timezone cannot be displayed.  Don't disable the timezone.
        m_log.debug("Cannot translated timezone.", e);              
       
      }
    }
    else
    {
      formattedDate = formatter.format(dateObj) + " "+
                      zone.getDisplayName(zone.inDaylightTime(dateObj),
                                          java.util.TimeZone.SHORT, locale);
    }

    return formattedDate;
  }

  public static final TimeZoneDisplay[] getTimeZonesForDisplay(HttpServletRequest request)
  {
     return NLSUtil.getTimeZonesForDisplay(request,TimeZoneDisplay.SHORT);
  }

  public static final TimeZoneDisplay[] getTimeZonesForDisplay(HttpServletRequest request,
                                                              int tzlen)
  {
    if (request == null)
      return null;

    Locale locale = getClientLocale(request);

    TimeZoneDisplay[]      tzd = null;

    ServletContext context = request.getSession().getServletContext();
    OraDisplayLocaleInfo oidl = OraDisplayLocaleInfo.getInstance(locale);

    // SHORT uses the cached common regions, otherwise all database regions are used.
    // This code is very similar to getSupportedTZIDs(HttpServletRequest , int size)

    Object regions[][] = null;

    // SHORT reads the cached common subset. Any other length reads the full database list. A
    // missing cache is filled by getSupportedTZIDs first.
    if(tzlen == TimeZoneDisplay.SHORT)
    {
       regions = (Object[][])context.getAttribute("timezoneRegions");
       if(regions == null || regions.length < 1)
       {
         getSupportedTZIDs(request, tzlen);
         regions = (Object[][])context.getAttribute("timezoneRegions");
       }
    }
    else
    {
       regions = (Object[][])context.getAttribute("databaseRegions");
       if(regions == null || regions.length < 1)
       {
          getSupportedTZIDs(request, tzlen);
          regions = (Object[][])context.getAttribute("databaseRegions");
       }
    }

    // Without a repository, sort the regions by offset and display name.
    if(EMServletUtil.isEMRepositoryless())
    {
       TZComparator tzc = new TZComparator(locale);
       // Each row is rebuilt as {displayName, offset, id} to match the TZComparator layout, then
       // written back as {id, offset}.
       Object[][]      sortArray = new Object[regions.length][3];
       Integer offset; //offset we previously calculated. And stored in regions
       
       for(int i=0; i < regions.length; i++)
       {
          if(regions[i][1] != null)
            //Offset stored in region
            offset = (Integer)regions[i][1];
          else
            offset = getOffset((String)regions[i][0]);

          // Localized display name of the zone.
          String dName =  oidl.getDisplayTimeZone((String)regions[i][0]);

          sortArray[i] = new Object[]{dName, offset, regions[i][0] };
       }

       Arrays.sort(sortArray,tzc);

       // place back where it was.
       regions = new Object[sortArray.length][];
       for(int i=0; i < sortArray.length; i++)
       {
          regions[i] = new Object[2];
          regions[i][0]=sortArray[i][2]; // set ID
          regions[i][1]=sortArray[i][1]; // set offset
       }
    }
    
    tzd = new TimeZoneDisplay[regions.length];

    for (int i=0; i < tzd.length; i++)
    {
      // Rows with a cached offset use it directly. Otherwise TimeZoneDisplayInternal derives the
      // offset itself.
      if (regions[i][1] != null)
        tzd[i] = new TimeZoneDisplayInternal((String)regions[i][0], locale, tzlen,
                                    ((Integer) regions[i][1]).intValue() );
      else
        tzd[i] = new TimeZoneDisplayInternal((String)regions[i][0], locale, tzlen);
    }

    return tzd;
 }

 public static final TimeZoneDisplay[] getTimeZonesForDisplay(HttpServletRequest request,
                                                             String[] addRegions)
  {
    if (request == null)
      return null;

    if (addRegions == null || addRegions.length < 1)
        return getTimeZonesForDisplay(request);

    Locale locale = getClientLocale(request);

    TimeZoneDisplay[]      tzd = null;

    ServletContext context = request.getSession().getServletContext();
    DisplayNames  oidl = new DisplayNames(locale);

    Object regions[][] = null;

    regions = (Object[][])context.getAttribute("timezoneRegions");
    if(regions == null || regions.length < 1)
    {
       getSupportedTZIDs(request, TimeZoneDisplay.SHORT);
       regions = (Object[][])context.getAttribute("timezoneRegions");
    }
                                                                                
    // The merged array holds cached regions followed by the caller's extra regions. Duplicates are
    // removed after sorting.
    int totsize = addRegions.length + regions.length;
    TZComparator tzc = new TZComparator(locale);
    Object[][]      sortArray = new Object[totsize][3];

    int i=0;
    for(i=0; i < regions.length; i++)
    {
       String dName = "";
       try{ 
         dName =  oidl.getTimeZoneName(3,
                    oracle.i18n.util.TimeZone.getTimeZone((String)regions[i][0]));
       }
       catch (Exception e)
       {
          // The translated timezone cannot be displayed.  Don't disable the timezone. 
          m_log.debug("Cannot translated timezone.", e);   
       } 
       sortArray[i] = new Object[]{dName, regions[i][1] != null ? regions[i][1] : Integer.valueOf(getOffset((String)regions[i][0])), regions[i][0] };
    }

    // Extra regions are appended after the cached ones. Their offset is parsed from the translated
    // name, because the cache has no entry for them.
    for(int j=0; i < totsize && j < addRegions.length; i++, j++)
    {
       String dName = "";
       
       try{ 
         dName =  oidl.getTimeZoneName(3,
                   oracle.i18n.util.TimeZone.getTimeZone(addRegions[j]));
       }
       catch (Exception e)
       {
          // The translated timezone cannot be displayed.  Don't disable the timezone.  
          m_log.debug("Cannot translated timezone.", e);        
       } 
       
       // getUTCOffset needs a ")" in dName. An empty name from a failed lookup makes substring(0,
       // -1) throw.
       sortArray[i] = new Object[]{dName, new Integer(getUTCOffset(dName)), addRegions[j] };
    }

    // Get the merged list.  Now sort it.
    long starttime1 = System.currentTimeMillis();
    java.util.Arrays.sort(sortArray, tzc);

    long endtime1 = System.currentTimeMillis();
    long mergetime1 = endtime1 - starttime1;
    if(m_log.isDebugEnabled())
      m_log.debug("mergetime1="+mergetime1+" sortArray.length="+sortArray.length);

    ArrayList newArray = new ArrayList();
    boolean found = false;
    int type = TimeZoneDisplay.SHORT;
    Collator coll = Collator.getInstance(locale);

    // A check is made that the last merged item isnt duplicated.  Can happen in case
    // of last element in array matching previous element and is definately to be skipped
    if (sortArray.length > 1)
    { 
      // The loop stops before the last element, which is added after the loop unless it
      // duplicates the element before it.
      for (i=0; i < sortArray.length-1; i++)
      {   
        // Equal neighbours are skipped so that only the last of a run of equal entries is kept.
        // The second-to-last index is never skipped, so the final pair always contributes its
        // first element.
        if (tzc.compare(sortArray[i], sortArray[i+1]) == 0 && (i != sortArray.length-2)) 
        {
          continue;
        }   
        else 
        {     
          // Once any two adjacent entries share a display name under the locale collator, every
          // entry is built with LONG names so they can be told apart.
          if (!found)
          {
            // Find out if there are timezones with the same display name and only use
            // the LONG TimeZoneDisplay if this situation exists otherwise used short.
            String dName =(String)sortArray[i][0];
            if(coll.compare(dName, (String)sortArray[i+1][0]) == 0 )
            {
              type = TimeZoneDisplay.LONG;
              found = true;
            }
          }
          newArray.add(sortArray[i]);
        }
      }
      if (tzc.compare(sortArray[sortArray.length-2], sortArray[sortArray.length-1]) != 0)
        newArray.add(sortArray[sortArray.length-1]);
    } 
    else if (sortArray.length == 1)
      newArray.add(sortArray[0]);

    tzd = new TimeZoneDisplay[newArray.size()];

    for (i=0; i < tzd.length; i++)
    {
      Object[] thisEntry = (Object[])newArray.get(i);
      tzd[i] = new TimeZoneDisplayInternal((String)thisEntry[2], locale, type,
                                            ((Integer) thisEntry[1]).intValue());
    }

    return tzd;
  }
 
  public static final String[] getSupportedTZIDs(HttpServletRequest request,
                                                int size)
  {
    // Get the locale from the client
    ServletContext context = request.getSession().getServletContext();
    Locale locale = getClientLocale(request);

    
    /* Without a repository the region ids are taken from s_commonTimeZoneIDs */
    if(!EMServletUtil.isEMRepositoryless())
    {
      OracleConnection conn = null;
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      try
      {
        // Use the connection service to get the connection
        conn = (OracleConnection)connSrv.getConnection(request);
        return getSupportedTZIDs
        (context,conn,locale,size);
      }
      catch(Exception e)
      {
        m_log.error("Error "+e.getMessage(),e);
      }
      finally
      {
          JDBCUtil.close(conn);
      }
      // Returns null on any connection or query failure. Callers that then read the context
      // attribute get null too.
      return null;
    }    
    else
    {
      // Without a repository the cached regions have a null offset column. Display code then
      // computes offsets with getOffset.
      String[][] oArray = new String[s_commonTimeZoneIDs.length][2];
      for(int i=0; i < oArray.length; i++)
      {
        oArray[i][0] = s_commonTimeZoneIDs[i];
      }
      context.setAttribute("timezoneRegions",oArray);
      return s_commonTimeZoneIDs;
    }
  }

  
  public static final String[] getSupportedTZIDs(ServletContext context, OracleConnection conn, 
                                                 Locale locale, int size)
  { 
    // If we want the short names, then look for the cached version in
    // the context.
    if( size == TimeZoneDisplay.SHORT)
    {
      Object regions[][] = (Object[][])context.getAttribute("timezoneRegions");
       if(regions != null && regions.length > 0)
       {
          String[] regionStrings = new String[regions.length];
          for(int i=0; i < regionStrings.length; i++)
             regionStrings[i] = (String)regions[i][0];

          return regionStrings;
       }
    }
    
    // databaseRegions is loaded from the database once and then reused from the servlet context
    // for every request.
    Object dbRegions[][] = (Object[][])context.getAttribute("databaseRegions");
    if(dbRegions == null ||dbRegions.length < 1)
    {
       getTZDs(context,conn,locale);
       dbRegions = (Object[][])context.getAttribute("databaseRegions");
       if(dbRegions == null)
       {
         dbRegions = new Object[0][2];
       }
    }

    if(size == TimeZoneDisplay.LONG)
    {
       String[] regionStrings = new String[dbRegions.length];
                                                                                
       for(int i=0; i < regionStrings.length; i++)
          regionStrings[i] = (String)dbRegions[i][0];

       return regionStrings;
    }

    // Here if we want the short names
    ArrayList regionArray = new ArrayList();

    int i=0;
    int j=0;

    String[] tzs = OraLocaleInfo.getCommonTimeZoneIDs();
    Collator coll = Collator.getInstance(Locale.getDefault());
   
    boolean  found = false;

    long starttime1 =(new Date()).getTime();
    // Keeps only the library's common zone ids that also appear in the database list, in the order
    // of the common list. The collator compares with the default locale.
    for(i=0; i < tzs.length; i++)
    {
      for(j=0; j < dbRegions.length; j++)
      {
        if(coll.compare(tzs[i], (String)dbRegions[j][0]) == 0)
        {
           regionArray.add(new Object[]{(String)dbRegions[j][0], (Integer)dbRegions[j][1] });
           break;
        }
      }
    }

    Object[][] oArray = new Object[regionArray.size()][2];
    for(i=0; i < oArray.length; i++)
    {
      oArray[i] = (Object[])regionArray.get(i);
    }

    long endtime1 =System.currentTimeMillis();
    long mergetime1 = endtime1 - starttime1;
    if(m_log.isDebugEnabled())
      m_log.info("mergetime1="+mergetime1+" oArray.length="+oArray.length);

    String[] regions = new String[oArray.length];
    for(i=0; i < oArray.length; i++)
    {
      Object[] thisEntry = oArray[i];
      regions[i] = (String)thisEntry[0];
    }

    // The SHORT subset is cached as {id, offset} pairs that getTimeZonesForDisplay reads back.
    context.setAttribute("timezoneRegions",oArray);
    return regions;
  }

  public static final String getRepositoryTZID(HttpServletRequest request)
  {
    String repRegion = null;
    ServletContext context = request.getSession().getServletContext();

    repRegion = (String)context.getAttribute("repositoryRegion");
    if( repRegion == null || repRegion.length() < 1 )
    {
       getTZDs(request);
       repRegion = (String)context.getAttribute("repositoryRegion");
    }

    if(repRegion == null )
       return "";

    return repRegion;
  }
 
  
  private static final void getTZDs(HttpServletRequest request)
  {
    Locale locale = NLSUtil.getClientLocale(request);
                                                                                
    OracleConnection conn = null;
    ServletContext context = request.getSession(true).getServletContext();

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    try
    {
      conn = (OracleConnection)connSrv.getConnection(request);

      getTZDs(context,conn,locale);
    }
    catch(Exception e)
    {
      m_log.error("Error "+e.getMessage(),e);
    }
    finally
    {
       JDBCUtil.close(conn);
    }
  }

  private static final void getTZDs(ServletContext context, OracleConnection conn,
                                    Locale locale)
  {
    Object[][] dbRegions = null;
    String repRegion = null;
    String region = null;
    boolean first = true;

    OraclePreparedStatement pstmt = null;
    ResultSet result = null;

    ArrayList regionArray = new ArrayList();
    
    DisplayNames oidl = new DisplayNames(locale);
                                                                                 
    try
    {
      // The first row is the repository region, the rest are all database regions.
      pstmt = (OraclePreparedStatement)conn.prepareStatement(m_timezoneAllRegionsSQL);
      pstmt.clearParameters();
      result = pstmt.executeQuery();
      if(result != null)
      {
        while(result.next())
        {
          // The query puts the repository TZR value first and the distinct database zone names
          // after it. This relies on the first row being the SYSTIMESTAMP value.
          if(first)
          {
            repRegion = result.getString(1);
            first = false;
          }
          else
          {
            region = result.getString(1);
            regionArray.add(region);
          }
        }
      }
      // The statement is closed here and again in finally on success. JDBCUtil.close is called
      // twice on the same objects.
      JDBCUtil.close(pstmt,result);
    }
    catch(Exception e)
    {
      m_log.error("Error "+e.getMessage(),e);
      
    }
    finally
    {
      if(pstmt != null)
         JDBCUtil.close(pstmt,result);
    }

    // An empty or failed query still stores an empty array and a null repository region in the
    // context.
    dbRegions = new Object[regionArray.size()][2];
    for(int i=0; i < dbRegions.length; i++)
    {
       String name = "";
       
       try{ 
         name = oidl.getTimeZoneName(3,
                 oracle.i18n.util.TimeZone.getTimeZone((String)regionArray.get(i)));
       }
       catch (Exception e)
       {
          // The translated timezone cannot be displayed.  Don't disable the timezone.  
          m_log.debug("Cannot translated timezone.", e);   
       } 
       
       // The offset comes from the translated name text. A name lookup that fails leaves "" and
       // makes getUTCOffset throw.
       dbRegions[i] = new Object[]{regionArray.get(i),new Integer(getUTCOffset(name))};
    }

    context.setAttribute("databaseRegions",dbRegions);
    context.setAttribute("repositoryRegion",repRegion);
  }

  public static final String[] getTZLabels(String[] ids)
  { 
    return getTZLabels(Locale.getDefault(), ids, TimeZoneDisplay.SHORT);
  } 

  public static final String[] getTZLabels(Locale locale, String[] ids)
  { 
    return getTZLabels(locale, ids, TimeZoneDisplay.SHORT);
  } 

  public static final String[] getTZLabels(Locale locale, String[] ids, int type)
  { 
    String[] displayNames = new String[ids.length]; 

    DisplayNames oidl = new DisplayNames(locale);

    // Formats the name an empty id produces as the untranslated placeholder. Results equal to it
    // count as untranslated.
    String badName = "";
    // Name produced for an empty zone id, used to detect ids without a translated name.
    try
    {
      badName = oidl.getTimeZoneName(3,
                                     oracle.i18n.util.TimeZone.getTimeZone(""));
    }
    catch (Exception e)
    {
      // The translated timezone cannot be displayed.  Don't disable the timezone.
      m_log.debug("Cannot translated timezone.", e);   
           
    } 
    
    Collator coll = Collator.getInstance(locale);

    for(int i=0; i < ids.length; i++)
    {
      try
      {
        displayNames[i] = oidl.getTimeZoneName(3,
                                               oracle.i18n.util.TimeZone.getTimeZone(ids[i]));
      }
      catch (Exception e)
      {
        // The translated timezone cannot be displayed.  Don't disable the timezone.  
        m_log.debug("Cannot translated timezone.", e);   
        
      } 
    
      
      // Untranslated zones with a nonzero offset are shown with the TZ_UTC label.
      if(coll.equals(badName, displayNames[i]) && getOffset(ids[i]) != 0)
         displayNames[i] = MessageFormat.format( ResourceBundle.getBundle(CommonResourceBundle.class.getName(),
                                                                          locale).getString("TZ_UTC"), 
                                                                          new Object [] {ids[i]});
      
      // If type is LONG, present string as zone name(id) 
      if( type == TimeZoneDisplay.LONG )
        displayNames[i] = MessageFormat.format( ResourceBundle.getBundle(CommonResourceBundle.class.getName(),
                                                                         locale).getString("TZ_AND_REGION"),
                                                new Object [] {displayNames[i], ids[i]}); 
      
      
    }

    return displayNames;
  }
  
  /**
   * Get the display name for a zone ID.
   *
   */
  public static String getTZLabel(Locale locale,String region, int style) {
  

    DisplayNames displayNames = new DisplayNames(locale);
                                                                                
    // Style 3 is used except for SHORT, which uses 2. On a lookup failure the placeholder name is
    // returned.
    int disStyle = 3;
    if(TimeZoneDisplay.SHORT == style)
    {
      disStyle = 2;
    }
    
    // seed it as if the display name is invalid
    String badZone = "";
    
    try
    {
      badZone = displayNames.getTimeZoneName(3,
                                             oracle.i18n.util.TimeZone.getTimeZone(""));
      
      return displayNames.getTimeZoneName(disStyle,oracle.i18n.util.TimeZone.getTimeZone(region));
    
    } catch (Exception e)
    {  
      // The translated timezone cannot be displayed.  Don't disable the timezone.
      m_log.debug("Cannot translated timezone.", e);   

      return badZone;
    }
  } 

  // this method cannot handle timezone ids that are abbreviations
  private static int getOffset(String region)
  {
    long ttime = new Date().getTime();
    // The offset is taken at the current instant, so it includes daylight saving time in effect
    // now. It is converted from milliseconds to minutes.
    int offset = new Integer(TimeZone.getTimeZone(region).getOffset(ttime) / (60 * 1000));

    // Otherwise try to parse the region as hh:mm.
    if(offset > 0)
      return offset;
                                                                                
    int colon = region.indexOf(":");
    // A leading sign parses as part of the hour, so "+09:00" gives 540. "-05:30" gives -330,
    // because the minutes are subtracted for a negative offset.
    if(colon > 0)
    {
      try
      {
        int hour = new Integer(region.substring(0,colon)).intValue();
        int min = new Integer(region.substring(colon+1,region.length())).intValue();
        offset = region.startsWith("-") ? hour*60 - min : hour*60 + min;
      }
      catch(NumberFormatException e)
      {// leave at zero
      }
    }
    return offset;
  }

  // Parses the offset in minutes from a display name containing
  // UTC or GMT followed by [+-]hh:mm and a closing parenthesis.
  private static int getUTCOffset(String displayRegion)
  {
    // The name is cut at the first ")", so a name without one makes substring(0, -1) throw
    // StringIndexOutOfBoundsException.
    int ends = displayRegion.indexOf(")");
    displayRegion = displayRegion.substring(0, ends);
    String UTCString = "UTC";
    int plus = displayRegion.indexOf(UTCString+"+");
    if(plus < 0)
       plus = displayRegion.indexOf(UTCString+" ");
  
    int minus = displayRegion.indexOf(UTCString+"-");
    if(plus < 0 && minus < 0)
    {
      UTCString = "GMT";
      plus = displayRegion.indexOf(UTCString+"+");
      if(plus < 0)
         plus = displayRegion.indexOf(UTCString+" ");
                                                                                
      minus = displayRegion.indexOf(UTCString+"-");
    }

    // The digits start after "UTC+" or "GMT+" (4 characters), or after "UTC " (5 characters with
    // the extra increment). minus+plus relies on the unused index being -1; for "(UTC-05:00)",
    // minus=1 and plus=-1, so the digits start at 4 with "-05:00".
    int hhstart = 4;
    if(plus >= 0)
      hhstart++; 
    String tstring = displayRegion.substring(minus+plus+hhstart,ends);
    int colon = tstring.indexOf(":");
    int hour=0;
    int min=0;
    int offset=0;
    // Without a colon, or if the parts are not numeric, hour and min stay 0 and the offset is 0.
    if(colon > 0)
    {
      try
     {
        hour = new Integer(tstring.substring(0,colon)).intValue();
        min = new Integer(tstring.substring(colon+1,tstring.length())).intValue();
      }
      catch(NumberFormatException e)
      {
      }
    }

    // A negative hour carries the sign, so minutes are subtracted. For "-05:30", hour -5 and min
    // 30 give -330. "-00:30" parses hour as 0 and yields +30.
    if(hour < 0)
      offset = hour*60 - min; 
    else
      offset = hour*60 + min; 

    return offset;
  }

  /**
   * Date parsing method which takes a HttpServletRequest as a parameter.
   * Prefer parseDate(BajaContext,String,Date) if a BajaContext is available.
   */
  public static final Date parseDate(ServletContext context, 
                                     HttpServletRequest req, String dateStr, 
                                     Date defaultDate)
  {   
    return NLSUtil.parseDate(context, req, dateStr, defaultDate, DateFormat.MEDIUM);
  } 

  /**
   * Date parsing method which takes a HttpServletRequest as a parameter.
   * Prefer parseDate(BajaContext,String,Date) if a BajaContext is available.
   */
  public static final Date parseDate(ServletContext context, 
                                     HttpServletRequest req, String dateStr,
                                     Date defaultDate, int style)
  {
    if(dateStr == null)
      return (defaultDate);

    if(style != DateFormat.SHORT && style != DateFormat.LONG &&
       style != DateFormat.MEDIUM )
      style = DateFormat.MEDIUM;
    try
    {
      // Use the locale provided in the request
      DateFormat formatter = DateFormat.getDateTimeInstance(style, style, getClientLocale(req));
      return formatter.parse(dateStr);
    }
    catch(Exception e)
    {
       m_log.warn("NLSUtil: Error attempting to parse date using style ("+style+
                  ") : "  + dateStr +" Returning default date: "+defaultDate, e);
       return defaultDate;
    }
  }

  public static final Date parseDate(BajaContext bajaContext, String dateStr,
                                     Date defaultDate)
  {
    ServletContext context = (ServletContext) bajaContext.getService(ServletContext.class,null);
    HttpServletRequest req = bajaContext.getServletRequest();

    return NLSUtil.parseDate(context,req,dateStr, defaultDate, DateFormat.MEDIUM);
  }
  
  /**          
   * Same as NLSUtil.parseDate(ServletContext,HttpServletRequest,String,Date, int style) 
   * except the returned date is null when parsing fails.
   */
  public static final Date parseDate(ServletContext context, 
                                     HttpServletRequest req, String dateStr,
                                     int style)
  {
    return parseDate(context, req, dateStr, (Date) null, style);     
  }

  /**            
   * Parses the date with the default style.
   * <p>
   * CARE MUST BE TAKEN THAT CALLER IS CHECKING FOR NULL!
   */            
  public static final Date parseDate(ServletContext context, 
                                     HttpServletRequest req, String dateStr)
  {
    return parseDate(context, req, dateStr, (Date) null, DateFormat.MEDIUM);     
  }

  /**             
   * CARE MUST BE TAKEN THAT CALLER IS CHECKING FOR NULL!
   */
  public static final Date parseDate(BajaContext context, String dateStr)
  {                                
     return NLSUtil.parseDate(context,dateStr,(Date) null);
  }

  /**               
   *Date parsing method which takes a HttpServletRequest as a parameter.
   *<p>
   *A warning is logged if parsing fails.
   */               
  public static final Date parseDate(ServletContext context, 
                                     HttpServletRequest req, String dateStr,
                                     Date defaultDate, String pattern)
  {
    if(dateStr == null || pattern == null)
      return(defaultDate);

    try
    { 
      SimpleDateFormat formatter = new SimpleDateFormat(pattern, getClientLocale(req));
      return formatter.parse(dateStr);
    }
    catch(Exception e)
    {
       m_log.warn("NLSUtil: Error attempting to parse date using pattern ("+pattern+
                  ") : "  + dateStr +" Returning default date: "+defaultDate, e);
       return defaultDate;
    }
  }

  /**         
   *Date parsing method which takes a HttpServletRequest as a parameter.
   *<p>
   *A warning is logged if parsing fails.
   *<p>
   *CARE MUST BE TAKEN THAT CALLER IS CHECKING FOR NULL!
   */         
  public static final Date parseDate(ServletContext context, 
                                     HttpServletRequest req, String dateStr,
                                     String pattern)
  {
    return parseDate(context, req, dateStr, (Date) null, pattern);     
  }

  /**
   * Method to parse a string representation of the date using the specific timezone and format style.
   * @param request   Servlet request.
   * @param dateStr   String date to parse.
   * @param defaultDate   Default return value when date string is null or can't be parsed correctly.
   * @param zone       TimeZone of the date
   * @param style       Style for the date.
   * @return Parsed date.
   */
  public static final Date parseDate(HttpServletRequest request, String dateStr, Date defaultDate, TimeZone zone, int style)
  {
    if(dateStr == null)
      return defaultDate;

    if(style != DateFormat.SHORT && style != DateFormat.LONG && style != DateFormat.MEDIUM)
      style = DateFormat.MEDIUM;

    if( zone==null )
        zone = TimeZone.getDefault();

    try     
    {
      Locale locale = NLSUtil.getClientLocale(request);
      DateFormat df = DateFormat.getDateInstance(style, locale);
      df.setTimeZone( zone );
      // Only a date is parsed here, not a time. The date is read in the given zone, which defaults
      // to the JVM zone.
      return df.parse( dateStr );
    }
    catch(Exception e)
    {
      // A failure is logged at warn level only when debug logging is enabled.
      if(m_log.isDebugEnabled())
        m_log.warn("NLSUtil: Error attempting to parse date using style (" + style + ") : "
                        + dateStr + " Returning default date: " + defaultDate, e);
      return defaultDate;
    }
  }


  public static final String formatNumber(Locale clientLocale, double number,
                                         int maxPrecision, int minPrecision )
  {
    if (clientLocale == null)
      return null;
    
    // If formatting throws, the plain Java form of the number such as "1234.5" is returned.
    String defaultNumerStr = String.valueOf(number);
    try
    {
      NumberFormat formatter = NumberFormat.getNumberInstance(clientLocale);
      formatter.setGroupingUsed(true);
      formatter.setMaximumFractionDigits(maxPrecision);
      formatter.setMinimumFractionDigits(minPrecision);
      String formatNumberStr = formatter.format(number);
      return formatNumberStr;
    }
    catch (Exception e)
    {
      if(m_log.isDebugEnabled())
      {
        m_log.warn("NLSUtil: Error attempting to format (" + number + ") : "+
                 " Returning the same number : "+defaultNumerStr, e);
     }
     
    return defaultNumerStr;

    }
  }

  public static final String formatNumber(Locale clientLocale, double number)
  {
    return formatNumber(clientLocale, number, DEFAULT_MAX_PRECISION, DEFAULT_MIN_PRECISION);
  }

  public static final String formatNumber(HttpServletRequest request, double number, int maxPrecision, int minPrecision)
  {
    if (request == null)
      return null;

    Locale clientLocale = NLSUtil.getClientLocale(request, NLSUtil.LOCALE_GENERIC_FORMAT);

    return formatNumber(clientLocale, number, maxPrecision, minPrecision);
  }

  public static final String formatNumber(HttpServletRequest request, double number)
  {
    if (request == null)
      return null;

    Locale clientLocale = NLSUtil.getClientLocale(request, NLSUtil.LOCALE_GENERIC_FORMAT);

    return formatNumber(clientLocale, number, DEFAULT_MAX_PRECISION, DEFAULT_MIN_PRECISION);
  }


  public static final String formatNumber( Locale clientLocale, String numberStr,
                                          int maxPrecision, int minPrecision )
  {
    if (clientLocale == null || numberStr == null)
      return null;

    try
    {
      double number = Double.parseDouble(numberStr);
      return formatNumber(clientLocale, number, maxPrecision, minPrecision);
    }
    catch (NumberFormatException ex)
    {
      if(m_log.isDebugEnabled())
      {
        m_log.info("NLSUtil: Attempting to format non numeric string (" + numberStr + ")  " +
                   "Returning the same number String :<" + numberStr + ">");
      }
      // Non-numeric input is returned unchanged rather than null.
      return numberStr;
    }
  }
  

  public static final String formatNumber(Locale clientLocale, String numberStr)
  {
    return formatNumber(clientLocale, numberStr, DEFAULT_MAX_PRECISION, DEFAULT_MIN_PRECISION);
  }


  public static final String formatNumber(HttpServletRequest request, String numberStr, int maxPrecision, int minPrecision)
  {
    if (request == null)
      return null;

    Locale clientLocale = NLSUtil.getClientLocale(request, NLSUtil.LOCALE_GENERIC_FORMAT);

    return formatNumber(clientLocale, numberStr, maxPrecision, minPrecision);
  }

  public static final String formatNumber(HttpServletRequest request, String numberStr)
  {
    if (request == null)
      return null;

    Locale clientLocale = NLSUtil.getClientLocale(request, NLSUtil.LOCALE_GENERIC_FORMAT);

    return formatNumber(clientLocale, numberStr, DEFAULT_MAX_PRECISION, DEFAULT_MIN_PRECISION);
  }
  
  public static final Number parseNumber(Locale clientLocale, String numberStr) throws ParseException
  {
    // Null or blank input, or a null locale, returns null rather than throwing.
    if ((numberStr == null) || (numberStr.trim().length() == 0) || (clientLocale == null))
      return null;
      
    // Normal spaces are converted to non breakable spaces before parsing.
    
    numberStr = numberStr.trim();
    // Grouping separators in some locales are non-breaking spaces, so plain spaces typed by users
    // are converted to match them.
    numberStr = numberStr.replace(' ', '\u00A0');
    
    NumberFormat formatter = NumberFormat.getNumberInstance(clientLocale);
    formatter.setGroupingUsed(true);
    ParsePosition parsePos = new ParsePosition(0);
    Number parsedNumberObj = formatter.parse(numberStr, parsePos);
    // Parsing must consume the whole trimmed string. Trailing text such as "12abc" fails at index
    // 2 instead of returning 12.
    if (numberStr.length() != parsePos.getIndex())
    {
      // If parsePos objects's index is essentially not pointing to the end
      // of the number string, then the number string could not be parsed.
      ResourceBundle crb =  ResourceBundle.getBundle(CommonResourceBundle.class.getName(), clientLocale);
      int errorPosition = parsePos.getIndex();
      String parseExceptionMsg = MessageFormat.format(crb.getString("PARSE_ERROR_MESSAGE"), 
                                                      numberStr, 
                                                      errorPosition + "");
      throw new ParseException(parseExceptionMsg, errorPosition);
    }
    return parsedNumberObj;
  }

  public static final Number parseNumber(HttpServletRequest request, String numberStr) throws ParseException
  {
    if (request == null)
      return null;
    
    Locale clientLocale = NLSUtil.getClientLocale(request, NLSUtil.LOCALE_GENERIC_FORMAT);
    
    return parseNumber(clientLocale, numberStr);
  }

  public static final Locale getClientLocale(HttpServletRequest request, int localeType)
  {
    // Any type other than LOCALE_LANGUAGE skips the locale mapper and uses the supported-locale
    // check.
    switch (localeType) {
      case LOCALE_LANGUAGE:
        return getClientLocale(request, true);
      case LOCALE_GENERIC_FORMAT:
        return getClientLocale(request, false);
    }
    // any other type is treated as LOCALE_GENERIC_FORMAT
    return getClientLocale(request, false);
  }

  /**
    Get the converted timestamp after converting between timezones
  */
  public static Date getConvertedTimestamp(Date ts,String origTZ,String newTZ)
  {
     if(ts == null)
        return null;

     TimeZone zone1 = TimeZone.getTimeZone(formatTZ(origTZ));
     DateFormat df1 = DateFormat.getDateTimeInstance();
     df1.setTimeZone(zone1);

     TimeZone zone2 = TimeZone.getTimeZone(formatTZ(newTZ));
     DateFormat df2 = DateFormat.getDateTimeInstance();
     df2.setTimeZone(zone2);

     Date newTS = null;
     try
     {
      // The timestamp is formatted as wall-clock time in newTZ and re-read as if it were in
      // origTZ, which shifts the instant by the zone difference. The default formats have no
      // milliseconds, so any milliseconds are lost.
      newTS = df1.parse(df2.format(ts));
     }
     catch(Exception e)
     {
        // Parse failures return null rather than the input timestamp.
        newTS = null;
     }

     return newTS;
  }

 /*
   Workaround to satisfy the TimeZone class since it cannot parse
   a timezone identifier correctly. ie. +09:00. Need to add GMT before +09:00 
   so getTimeZone() will work properly.
 */
  public static final String formatTZ(String TZ)
  {
    // patterns are [+-]hh:mm or [+-]hh
    String firstPart = TZ.substring(0,1);
    // Only ids starting with '+' or '-' get a "GMT" prefix, so "+09:00" becomes "GMT+09:00". An
    // empty string makes substring throw.
    if(!firstPart.equals("+") && !firstPart.equals("-"))
      return TZ;

    return "GMT" + TZ;
  }
  
  /**
   * Returns the locale of the current execution context.
   */
   public static final Locale getClientLocale()
   {
      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      return ec.getLocale();
   }

  /**
   * Returns <b>supported</b> locale from a HttpServletRequest requested
   * locale.
   *
   * @param request - a HttpServletRequest
   * @return <b>supported</b> client locale.
   */
  public static final Locale getClientLocale(HttpServletRequest request)
  {
    return getClientLocale(request, false);
  }
  
  /**
   * Returns the client's locale
   * 
   */
  private static final Locale getClientLocale(HttpServletRequest request, boolean useMapper)
  {
    Locale locale = null;

    // Topology servlets take their locale from the TopoManager.
    if (request != null)
    {
      ServletContext context = request.getSession(true).getServletContext();
      String path = EMServletUtil.getServletPath(context,request);
      // Topology and SVG servlets take their locale from TopoManager when one exists. Otherwise
      // the request headers decide.
      if (path != null && (path.endsWith("topology") || path.endsWith("SVGServlet")))
      {
        TopoManager tm = TopoManager.getInstance(context);
        if(tm != null)
          locale = tm.getClientLocale(request);
      }
    }

    if (locale == null)
      locale = CaboHttpUtils.determineLocale(request);

    if (locale != null)
    {
      String language = locale.getLanguage();
      String countryCode = locale.getCountry();
      // Chinese in Hong Kong is mapped to TAIWAN and in Singapore to CHINA before the
      // supported-locale check.
      if (language.equals(Locale.CHINESE.getLanguage()))
      {
        if ("HK".equals(countryCode))
        {
          locale = Locale.TAIWAN;
        }
        else if ("SG".equals(countryCode))
        {
          locale = Locale.CHINA;
        }
      }
      
      // The LOCALE_LANGUAGE path maps through NLSUtilImpl. Otherwise, locales without a matching
      // SDKUIMsg bundle fall back to Locale.UK.
      if (useMapper && (request != null))
          locale = NLSUtilImpl.getDLFLocale(locale);
      else if (!isSupportedLocale (locale))
          locale = DEFAULT_LOCALE;
    }
    // This is reached only when no locale could be determined, for example with a null request.
    if (locale == null)
      locale = Locale.getDefault();

    return locale;
  }


  private static final boolean isSupportedLocale(Locale locale)
  {
    if (locale == null)
      return false;
    
    // If the locale has a variant, create a new locale without the variant
    // For example: en_US_VARIANT will be replaced with en_US
    if (locale.getVariant().length() > 0)
    {
      // Variants are dropped so that every variant of a language and country shares one cache
      // entry.
      locale = new Locale(locale.getLanguage(), locale.getCountry());
    }

    // Return the locale resource bundle lookup in memory
    Object result = _supportedLocaleMap.get(locale);

    // If the resource has not been looked up and registered yet
    if (result == null)
    {
      boolean foundResource = false;
      String language = locale.getLanguage();
      String countryCode = locale.getCountry();

      // First look for the resource bundle only for language in the class path
      try
      {
        // The bundle is probed by class name. A language-only class makes the locale supported
        // regardless of country.
        ClassLoaderUtils.loadClass(BUNDLE_NAME + "_" + language);
        foundResource = true;           
      }
      catch (ClassNotFoundException e)
      {
        foundResource = false;           
      }

      // Second look for the resource bundle only for both language and country in the class path
      if ((! foundResource) && (countryCode != null))
      {
        try
        {
          ClassLoaderUtils.loadClass(BUNDLE_NAME + "_" + language + "_" + countryCode);
          foundResource = true;
        }
        catch (ClassNotFoundException e)
        {
        }
      }

      // Mark the locale as found or not found in memory
      result = new Boolean(foundResource);
      // Lock and register the new found resource if not yet there from another thread
      synchronized (_supportedLocaleMap)
      {
        _supportedLocaleMap.put(locale, result);
      }
    }
    
    // Unbox the boolean for the result
    return ((Boolean) result).booleanValue();
  }

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final Locale mapToSupportedLocale(HttpServletRequest request, Locale locale) 
  {
    if (request == null || locale == null)
    {
        return null;
    }
    return NLSUtilImpl.getDLFLocale(locale);
  }
   
  
   /**
   * Gets the localized resource bundle for the client's locale.
   *
   * @param basename The bundle to look for  
   * @param request  The HttpServletRequest                  
   * @return  the Bundle to look for        
   */
  public static final ResourceBundle getBundle(String basename, HttpServletRequest request)
  {
    return ProxyUtil.getBundle(basename, getClientLocale(request));
  }

  /**
   * TimeZoneDisplay that also keeps the UTC offset in minutes.
   */
  static class TimeZoneDisplayInternal extends TimeZoneDisplay
  {
    int  offset = 0;

    TimeZoneDisplayInternal(String tzregion)
    {
       super(tzregion);
       // These constructors parse the offset from longname, which must contain a closing
       // parenthesis.
       offset = NLSUtil.getUTCOffset(longname);
    }

    TimeZoneDisplayInternal(String tzregion, Locale tzlocale)
    {
       super(tzregion, tzlocale);
       offset = NLSUtil.getUTCOffset(longname);
    }

    TimeZoneDisplayInternal(String tzregion, Locale tzlocale, int namelen)
    {
       super(tzregion, tzlocale, namelen);
       offset = NLSUtil.getUTCOffset(longname);
    }

    TimeZoneDisplayInternal(String tzregion, Locale tzlocale, int namelen, String tzlongname)
    {
       super(tzregion, tzlocale, namelen, tzlongname);
       offset = NLSUtil.getUTCOffset(longname);
    }

    TimeZoneDisplayInternal(String tzregion, Locale tzlocale, int namelen, int tzoffset)
    {
       super(tzregion, tzlocale, namelen);
       offset = tzoffset;
    }

    TimeZoneDisplayInternal(String tzregion, Locale tzlocale, int namelen, String tzlongname, int tzoffset)
    {
       super(tzregion, tzlocale, namelen, tzlongname);
       offset = tzoffset;
    }

    int getOffset()
    {
       return offset;
    }
  }

  /**
   * Custom comparator to sort timezones by offset, then by 'display' name and id.
   * Objects passed are Object[]{String dName, Integer offset, String id}
   */
  private static class TZComparator implements Comparator
  {
    Locale m_locale = null;
    Collator m_coll = null;

    TZComparator()
    {
       this(Locale.getDefault());
    }

    TZComparator(Locale locale)
    {
       m_locale = locale;
       m_coll = Collator.getInstance(locale);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
      Object[] obj1 = (Object[])o1;
      Object[] obj2 = (Object[])o2;

      // Compare 'display' offset
      Integer offset1 = (Integer)obj1[1];
      Integer offset2 = (Integer)obj2[1];
  
      // Offset is compared first, so a null offset in either row throws NullPointerException.
      int compare = offset1.compareTo(offset2);
      if(compare != 0)
        return compare;

      // Ties on offset are broken by the trimmed display name followed by the id. Zones with the
      // same name and offset therefore still sort deterministically.
      String s1=((String)obj1[0]).trim() + (String)obj1[2];
      String s2=((String)obj2[0]).trim() + (String)obj2[2];

      return m_coll.compare(s1, s2);
    }
  }
 
  /**  
   * Get the supported TimeZone Ids. Returned ids are in the raw format.
   * If displaying localized timezones, use 
   * NLSUtil.getTimeZonesForDisplay(), NLSUtil.getTZLabels(), NLSUtil.getTZLabel()
   */
  public static String[] getSupportedTZIDs()
  {
      // Blocks on the background initializer when the ids are not set yet. The field is normally
      // seeded at class load from the common zone list.
      if (s_timezoneIDs == null)
      {
          /* Getting the supported time zone ids should already be initialized
           * but if it is not then initialize it now.
           */
          BackgroundInitializationHelper.getInstance().getInitializerResultBlk("oracle.sysman.emSDK.sch.ScheduleTZServiceBGInitializer");
      }
      return s_timezoneIDs;
  }
  
  /**  
   Set the supported TimeZone Ids
  */
  
  public static synchronized void setSupportedTZIDs(String[] timezoneIDs)
  {
      s_timezoneIDs = timezoneIDs;
  }
  
  /**
   * Get the default timezone.
   */
  public static String getDefaultTimeZone()
  {
    if(EMServletUtil.isEMRepositoryless())
    {
       return java.util.TimeZone.getDefault().getID();
    }
    else
    {
      // A repository-backed default comes from the background initializer. Waiting for it blocks
      // until setDefaultTimeZone has been called, or returns null if it never is.
      if (s_defaultTimeZone == null)
      {
          /* Getting the default time zone should already be initialized
           * but if it is not then initialize it now.
           */
          BackgroundInitializationHelper.getInstance().getInitializerResultBlk("oracle.sysman.emSDK.sch.ScheduleTZServiceBGInitializer");
      }
      return s_defaultTimeZone;
    }
  }
  
  /**
  Set the default timezone.
  */
  public static synchronized void setDefaultTimeZone(String tz)
  {
     s_defaultTimeZone = tz;
  }

  public static String getSupportedTimeZoneRegion(String tzRegion, boolean returnUTCZeroIfNotMatch)
  {
    return ScheduleTZService.getSupportedTimeZoneRegion(tzRegion, returnUTCZeroIfNotMatch);
  }
  
   /**
   * Gets the localized resource bundle given the locale.
   * @param locale The locale of the caller.
   * @param basename The bundle to look for
   * @return the Bundle based on the locale.
   */
  public static final ResourceBundle getBundle(Locale locale, String basename)
  {
    // The locale is mapped through NLSUtilImpl before the bundle lookup, unlike the request
    // overload, which uses the supported-locale check.
    return ProxyUtil.getBundle(basename, NLSUtilImpl.getDLFLocale(locale));
  }
}
