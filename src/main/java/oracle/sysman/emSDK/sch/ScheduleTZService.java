package oracle.sysman.emSDK.sch;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ScheduleTZService 
{
  /**
   * LOGGER Handle
   */
  private static final Category m_log = Category.getInstance(ScheduleTZService.class);

  /**
   * Configuration property naming the default schedule timezone
   */
  private static final String SCHEDULE_DEFAULT_TIMEZONE = "SCHEDULE_DEFAULT_TIMEZONE";

  /**
   *  Conversion Map from short timezone ids to region names, e.g. "EST" ==> "America/New_York"
   */
  @SuppressWarnings("unchecked") 
  private static Map conversionMap = new HashMap();
  
  /**
   * Intialize
   */
  static
  {
    // Short and POSIX style ids are mapped to region ids; this is the fallback when no supported
    // region shares their rules.
    conversionMap.put("PST", "America/Los_Angeles");
    conversionMap.put("PST8PDT", "America/Los_Angeles");
    conversionMap.put("AKST", "America/Anchorage");
    conversionMap.put("AST", "America/Halifax");
    conversionMap.put("CST", "America/Chicago");
    conversionMap.put("CST6CDT", "America/Chicago");
    conversionMap.put("EST", "America/New_York");
    conversionMap.put("EST5EDT", "America/New_York");
    conversionMap.put("HST", "Pacific/Honolulu");
    conversionMap.put("MST", "America/Denver");
    conversionMap.put("MST7MDT", "America/Denver");
  }

  /**
   * Initializes the supported timezones and the default timezone.
   *  
   * @param context 
   */
  public static void init(ServletContext context) 
  {
    initTimezone(context);    
  }
  

  /**
   *  Get the Supported TimeZone Region from the database
   */
  private static String[] getSupportedRegions(ServletContext context)
  {
    OracleConnection conn = null;
    String[]         regions = null;

    try
    {
      // The connection is closed in finally whatever happens; any failure is logged and gives
      // null, which skips the whole initialization.
      conn = getConnection(context);
      regions = NLSUtil.getSupportedTZIDs(context, conn, Locale.getDefault(), TimeZoneDisplay.SHORT);
    }
    catch (Exception sqle)
    {
      m_log.error("Error While initializing emSDK/sch/ScheduleTZService $" + sqle.getMessage());
      regions = null;
    }
    finally 
    {
      JDBCUtil.close(conn);
    }

    return regions;
  }

  /**
   * Initialize Supported Timezone and getting Default TimeZone
   * @param context 
   */
  public static void initTimezone(ServletContext context)
  {
    String[] regions = getSupportedRegions(context);
    // With no supported regions neither the supported list nor the default time zone is changed.
    if(regions != null)
    {
      /*
       * Debug Mode
       */
      if(m_log.isDebugEnabled())
      {
        for(int i=0;i<regions.length;i++)
        {
          String s =  regions[i];
          m_log.debug("Added Region. #[" + i + "]# region $"+  s + "$");
        }
      }
      
      NLSUtil.setSupportedTZIDs(regions);
      // The supported list must be set first, since the default lookup reads it back from NLSUtil.
      NLSUtil.setDefaultTimeZone(getDefaultTimezone(context));
    }    
  }
  
  /**
   *  Get Connection
   * @param context 
   * @return OracleConnection 
   * @throws SQLException 
   */
  private static OracleConnection getConnection(ServletContext context) throws SQLException 
  {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    if (connSrv == null) 
    {
      throw new SQLException("Can Not create a connection Connection Serive is NULL");
    }
    
    // Waits until the connection service is valid before asking for a connection.
    connSrv.blockUntilValid();
    return (OracleConnection)connSrv.getPrivateConnection();
  }
  
  /**
   * Determines the default timezone region, which must be one of the supported timezones.
   * 
   * 1. The timezone defined by "SCHEDULE_DEFAULT_TIMEZONE" in emoms.properties,
   *    mapped to a supported timezone region.
   * 2. The OS timezone, mapped to a supported timezone region.
   * 3. The OS timezone looked up in the internal conversion map.
   * 4. The first supported timezone with a zero UTC offset.
   *
   * @param context  servlet context
   * @return String TimeZone Region
   */
  private static String getDefaultTimezone(ServletContext context)
  {
    //Read Timezone from emoms.properties
    String userDefaultTZ = getUserDefinedDefaultTimeZone(context);
    m_log.debug("TimeZone  read from emoms is  $"+  userDefaultTZ);
    String defaultTzRegionName = null;  //One of the Supported timezones

    // A configured value is used only if it maps to a supported region; otherwise the OS zone is
    // tried.
    if(userDefaultTZ != null && !"".equals(userDefaultTZ.trim()))
    {
      defaultTzRegionName = getSupportedTimeZoneRegion(userDefaultTZ, false);
      if(m_log.isDebugEnabled())
        m_log.debug(" TimeZone  read from emoms is $" + userDefaultTZ + "$  Mapped to  ===>  $" + defaultTzRegionName);
      if(defaultTzRegionName != null)
        return defaultTzRegionName ;
    }

   String osTzRegionName = TimeZone.getDefault().getID();

    if(m_log.isDebugEnabled())
      m_log.debug("OS TimeZone is $" + osTzRegionName);
    
    if(osTzRegionName != null && !"".equals(osTzRegionName.trim()))
    {
      // Passes false so the zero offset fallback is tried only after the conversion map below.
      defaultTzRegionName = getSupportedTimeZoneRegion(osTzRegionName, false);
    }
    
    if(defaultTzRegionName == null)
    {
      defaultTzRegionName = (String) conversionMap.get(osTzRegionName);
      if(m_log.isDebugEnabled())
        m_log.debug(" OS TimeZone $"+ osTzRegionName + "$ using internal Map Mapped to  ===>  $" + defaultTzRegionName + "$");
    }
      
    if(defaultTzRegionName ==  null)
    {
        defaultTzRegionName = getUTCZeroTimeZone();
    }

    if(m_log.isDebugEnabled())
      m_log.debug(" Returning  $"+ defaultTzRegionName + "$ as ui default timezone");

    return defaultTzRegionName;
  }

  /**
   * Its job is ot get first Matching timezone  
   * @param tzsList
   * @param tzid
   * @return String
   */
  @SuppressWarnings("unchecked") 
  private static String getFirstMatchingTimeZone(String[] tzsList, String tzid)
  {
    String defaultTzRegionName = null;  //One of the Supported timezones
    // The tzsList argument is ignored; the current supported list is read again. Iteration order
    // of a HashSet is not defined, so which equal-rule zone is "first" is arbitrary.
    Set set = getCommonTimeZonesOfSameRules(NLSUtil.getSupportedTZIDs(), tzid);
    
    Iterator it = set.iterator();
    
    while(it.hasNext())
    {
      defaultTzRegionName = (String)it.next();
      if(m_log.isDebugEnabled())
        m_log.debug(" TimeZoneRegion $"+ tzid + "$ Mapped to  ===>  $" + defaultTzRegionName + "$");
      
      if(defaultTzRegionName != null)
        break; //Currently we are interested in first match so break from the look in once we get first we are good

    }

    return defaultTzRegionName;
  }

  /**
   *  Get the Tzids who have the same offset rules, resulting set will contain list of Common timezones which satifies same rule
   * @param tzsList
   * @param tzid
   * @return Set 
   */
  @SuppressWarnings("unchecked") 
  private static Set getCommonTimeZonesOfSameRules(String tzsList[],String tzid)
  {
    //Get TimeZone which we want to find same rules.
    TimeZone timezone = TimeZone.getTimeZone(tzid);
    Set set = new HashSet();
    // An unknown id resolves to GMT; it has no rules of its own to match.
    if ("GMT".equals(timezone.getID()) && !tzid.startsWith("GMT"))
      return set;
    //Put all our supportable timezones in the HashSet, this should get rid of duplicates if any.
    HashSet hs_tz = new HashSet();
    // Zones are deduplicated by TimeZone equality, which compares the id, so distinct ids with
    // equal rules are all kept.
    for (int i =0; i <tzsList.length;i++){
      TimeZone tz1 = TimeZone.getTimeZone(tzsList[i]);
      hs_tz.add(tz1);
    }
    
    Iterator it = hs_tz.iterator();
    while (it.hasNext()){
      TimeZone tz = (TimeZone)it.next();
      if (timezone.hasSameRules(tz)){
        set.add(tz.getID());
      }
    }
    return set;
  }
  
  /**
   *  Return true if specified time zone is valid to process in this context.
   * @param tzsList
   * @param tzid
   * @return true when matched supporatable
   */
  private static boolean isSupportedTimeZone(String tzsList[],String tzid)
  {
   boolean isSupported  = false;
   
    if(tzsList == null || tzid == null)
      return false;
    
    for (int i =0; i <tzsList.length;i++)
    {
      if(tzid.equals(tzsList[i]))
      {
        isSupported =  true;
        break;
      }
    }
    return isSupported;
  }
  
  
  /**
   * Return the first supported timezone region with a zero UTC offset, or null if there is none.
   * 
   * @return String 
   */
  private static String getUTCZeroTimeZone()
  {
    String zeroOffsetTz = null;
    int k;
    String tzList[] = NLSUtil.getSupportedTZIDs();
    
    if(tzList == null || tzList.length == 0)
      return null;
    
    // Only the raw offset is checked, so a zone with daylight saving can be chosen as long as its
    // standard offset is zero.
    for (k =0; k <tzList.length;k++)
    {
      String val = tzList[k];
      TimeZone tz = TimeZone.getTimeZone(val);
      if(tz.getRawOffset() == 0)
      {
        zeroOffsetTz = val;
        break;
      }
    }

    m_log.debug(" All tries failed to get a reasonable default timezone returning $"+zeroOffsetTz +"$ as a UTC 00 timezone ");
    return zeroOffsetTz;
  }
  
  /**
   *  One Level of deep Method to check if Emoms.properties has default timezone defined
   *  
   * @param context
   * @return String timezone region
   */
  private static String getUserDefinedDefaultTimeZone(ServletContext context) 
  {
    //Read Timezone from emoms.properties
    ConfigManager config = ConfigManager.getInstance(context);
    String prop = config.getProperty(SCHEDULE_DEFAULT_TIMEZONE);
    m_log.debug(" Timezone defined in emoms.properties is $" + SCHEDULE_DEFAULT_TIMEZONE + "="+prop+"$ ");
    return  (prop== null)? null: prop.trim();
  }

  /**
   * This method check supplied tz region to check if there is exact match in the DB supportable timezone.
   * If supported return itself. 
   * If not it will try to find a matching timezone region which has the same rules and return the first match,
   * then look it up in the internal conversion map, and finally, if requested, return a zero offset timezone.
   * @param tzRegion timezone region
   * @param returnUTCZeroIfNotMatch whether to fall back to a zero offset timezone
   * @return String tzRegion
   */
  public static String getSupportedTimeZoneRegion(String tzRegion, boolean returnUTCZeroIfNotMatch)
  {
    // An exact id match returns the input unchanged before any rule comparison.
    boolean isSupported = isSupportedTimeZone(NLSUtil.getSupportedTZIDs(), tzRegion);
    
    if (isSupported)
      return tzRegion;
    
    String matchedTz  = getFirstMatchingTimeZone(NLSUtil.getSupportedTZIDs(), tzRegion);
    if ( matchedTz == null)
    {
      matchedTz =  (String) conversionMap.get(tzRegion);
      if(m_log.isDebugEnabled())
       m_log.debug(" getSupportedTimeZoneRegion TimeZone $"+ tzRegion + "$ using internal Map Mapped to  ===>  $" + matchedTz + "$");

    }

    // With false the result can be null.
    if( matchedTz == null && returnUTCZeroIfNotMatch )
      return getUTCZeroTimeZone();
    
    return matchedTz;
  }
  
}
