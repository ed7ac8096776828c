package oracle.sysman.emSDK.util.jdk;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is a simple cache for timezone data. 
 * Keeping timezone calls to a minumum makes EM more responisve.
 *
 */
public class TimeZoneCache 
{
  /**
   * One shared cache serves the whole process; the map is never cleared, so it grows with every
   * distinct ID asked for.
   */
  private static final TimeZoneCache instance = new TimeZoneCache();
  private ConcurrentHashMap<String,TimeZone> tzMap;
  
  private TimeZoneCache()
  {
    tzMap = new ConcurrentHashMap<String,TimeZone>();
  }
  
  public static TimeZoneCache getInstance()
  {
    return instance;
  }
  
  public TimeZone getTimeZone(String ID)
  {
    TimeZone tz = tzMap.get(ID);
    // Two threads may both miss and look up the same ID; the later put just replaces an equal
    // entry.
    if(tz==null)
    {
      // TimeZone.getTimeZone returns GMT for an unknown ID, and that result is cached under the
      // unknown ID too.
      tz = TimeZone.getTimeZone(ID);
      tzMap.put(ID, tz);
    }   
    return tz;
  }
}
