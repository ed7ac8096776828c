package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The time zones that the loader converts uploaded times into: each target's, and each agent's,
 * as the repository holds them. Targets' zones are kept in a cache sized to the number of
 * targets; agents' zones are kept with the time they were read, and are read again when flushed.
 */
public final class UtilTimeZone
{
  private static final String TARGET_TZ_SQL =
    "select timezone_region from mgmt_targets where target_guid = hextoraw(?)";
  private static final String AGENT_TZ_SQL =
    "select timezone_region, timezone_delta from mgmt_targets where target_type = 'oracle_emd' and emd_url = ?";
  private static final String TARGET_COUNT_SQL = "select count(*) from mgmt_targets";
  private static final int DEFAULT_CACHE_SIZE = 10000;

  private static volatile int s_cacheSize = DEFAULT_CACHE_SIZE;
  private static Map<String, TimeZone> s_targetZones = newTargetCache();
  private static final Map<String, String> s_agentZones = new ConcurrentHashMap<String, String>();
  private static final Map<String, Long> s_agentRefreshTimes = new ConcurrentHashMap<String, Long>();

  private UtilTimeZone()
  {
  }

  private static Map<String, TimeZone> newTargetCache()
  {
    return Collections.synchronizedMap(new LinkedHashMap<String, TimeZone>(16, 0.75f, true)
    {
      protected boolean removeEldestEntry(Map.Entry<String, TimeZone> eldest)
      {
        return size() > s_cacheSize;
      }
    });
  }

  /** Starts the caches empty. */
  public static synchronized void configureCache()
  {
    s_targetZones = newTargetCache();
    s_agentZones.clear();
    s_agentRefreshTimes.clear();
  }

  /** Sizes the targets' cache to the number of targets in the repository. */
  public static void calculateTimeZoneCacheSize(Connection conn) throws SQLException
  {
    try (PreparedStatement stmt = conn.prepareStatement(TARGET_COUNT_SQL);
         ResultSet rs = stmt.executeQuery())
    {
      if (rs.next())
        s_cacheSize = Math.max(DEFAULT_CACHE_SIZE, rs.getInt(1));
    }
  }

  /**
   * The time, in the target's time zone, formatted as the format says ("yyyy-MM-dd HH:mm:ss" for
   * a Timestamp); a target whose zone is unknown keeps the time's own zone. A target that is
   * monitored through an access point (isMAPTarget) has its zone in the repository too.
   */
  public static String convertTimestamp(Connection conn, String targetGuid, Calendar time,
                                        SimpleDateFormat format, boolean isMAPTarget) throws SQLException
  {
    SimpleDateFormat fmt = (SimpleDateFormat) format.clone();
    TimeZone zone = getTargetTimeZone(conn, targetGuid);
    fmt.setTimeZone(zone != null ? zone : time.getTimeZone());
    return fmt.format(time.getTime());
  }

  private static TimeZone getTargetTimeZone(Connection conn, String targetGuid) throws SQLException
  {
    if (targetGuid == null)
      return null;
    TimeZone zone = s_targetZones.get(targetGuid);
    if (zone != null)
      return zone;
    try (PreparedStatement stmt = conn.prepareStatement(TARGET_TZ_SQL))
    {
      stmt.setString(1, targetGuid);
      try (ResultSet rs = stmt.executeQuery())
      {
        if (rs.next() && rs.getString(1) != null)
          zone = TimeZone.getTimeZone(rs.getString(1));
      }
    }
    if (zone != null)
      s_targetZones.put(targetGuid, zone);
    return zone;
  }

  /** The time zone region of the agent at that URL, or null when the repository has none. */
  public static String getAgentTimezoneRegion(Connection conn, String emdUrl) throws SQLException
  {
    String region = s_agentZones.get(emdUrl);
    if (region == null)
      region = readAgentTimezone(conn, emdUrl);
    return region;
  }

  private static String readAgentTimezone(Connection conn, String emdUrl) throws SQLException
  {
    String region = null;
    try (PreparedStatement stmt = conn.prepareStatement(AGENT_TZ_SQL))
    {
      stmt.setString(1, emdUrl);
      try (ResultSet rs = stmt.executeQuery())
      {
        if (rs.next())
          region = rs.getString(1);
      }
    }
    if (region != null)
      s_agentZones.put(emdUrl, region);
    s_agentRefreshTimes.put(emdUrl, System.currentTimeMillis());
    return region;
  }

  /** When the agent's zone was last read (millis), or null when never. */
  public static Long getAgentRefreshTime(String emdUrl)
  {
    return s_agentRefreshTimes.get(emdUrl);
  }

  /** Reads the agent's zone again, and forgets the targets' zones, which may have moved with it. */
  public static void FlushAgentTimezoneUsingEmdURL(Connection conn, String emdUrl) throws SQLException
  {
    s_agentZones.remove(emdUrl);
    s_targetZones.clear();
    readAgentTimezone(conn, emdUrl);
  }

  /** Forgets the agent's zone and the targets' zones; they are read again when next needed. */
  public static void FlushAgentTimezone(String agentGuid, String emdUrl)
  {
    if (emdUrl != null)
    {
      s_agentZones.remove(emdUrl);
      s_agentRefreshTimes.remove(emdUrl);
    }
    s_targetZones.clear();
  }
}
