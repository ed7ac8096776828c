package oracle.sysman.emSDK.model.tgtctls.state;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Tracks validity of all caches that depend on target data.  A target data 
 * cache is expired if the target data was marked stale (or a target login 
 * happened) since the cache was created.
 */
public class TargetData
{
  // The time stamp of the last change seen by this session's TargetData.
  // Changes marked while no session bean is available are recorded in 
  // m_timestampApplication instead.
  private long m_timestamp = 0;
  /**
   * Shared by every session in the class loader; set only when setTargetDataStale() finds no
   * session bean, and then makes every session's caches created before it look expired.
   */
  private static volatile long m_timestampApplication;
  
  public static final String BEAN_NAME = "tgtctls_stale";

  private static final Log4jLogger m_log = Log4jLogger.getLogger(TargetData.class);
  
  /**
   * Indicate that the target's data may have changed, and any 
   * cached data for the target should be considered expired.
   * 
   * @param request HttpServletRequest for the current request
   */
  public static void setTargetDataStale(HttpServletRequest request)
  {
    // Creates the session bean if it is missing, so the stale mark always lands on this session's
    // TargetData and never on the application-wide time stamp.
    TargetData td = getInstance(request);
    td.setTargetDataStaleInst();
  }
  
  /**
   * Indicate that the targets' data may have changed, and any 
   * cached data for the target should be considered expired.
   * 
   */
  public static void setTargetDataStale()
  {
    // Resolution failures yield null here rather than an exception, so the fallback below is the
    // only place the shared application time stamp is ever written.
    TargetData td = getInstance();
    if (td != null)
    { td.setTargetDataStaleInst();
    }
    else
    { setTimestampApplication(System.currentTimeMillis());
    }
  }
  
  public void setTargetDataStaleInst()
  {
    // Record the time stamp of now.
    setTimestamp(System.currentTimeMillis());
  }

  /**
   * Check if a target's cached data should be considered expired for the given
   * timestamp. 
   * 
   * 
   * @param request HttpServletRequest for the current request
   * @param cacheTimestamp The time when the cache was created
   *
   * @return True - if the cache should be considered expired, False otherwise
   */
  public static boolean isTargetDataStale(HttpServletRequest request, long cacheTimestamp)
  {
    // Also creates the session bean if missing; a new bean has time stamp 0, so it alone never
    // makes a cache with a positive time stamp stale.
    TargetData td = getInstance(request);
    // See if the current user target logged since m_timestamp.  If so, update
    // m_timestamp to be the new target login timestamp.
    // 
    try
    { updateTimestampUponTargetLogin(td, request);
    }
    catch(Exception e)
    { // Ignore error updating timestamp.
    }
    
    // The target data is stale unless m_timestamp is less than cacheTimestamp. 
    return isTargetDataStale(td, cacheTimestamp);
  }

  /**
   * Check if a target's cached data should be considered expired for the given
   * timestamp, without the current request. 
   * 
   * 
   * @param cacheTimestamp The time when the cache was created
   *
   * @return True - if the cache should be considered expired, False otherwise
   */
  public static boolean isTargetDataStale(long cacheTimestamp)
  {
    TargetData td = getInstance();
    // See if the current user target logged since m_timestamp.  If so, update
    // m_timestamp to be the new target login timestamp.
    // 
    try
    { 
      // Without a session bean there is no per-session time stamp to move, so only the application
      // time stamp and the null check decide staleness.
      if (td != null)
      // The TargetData is null when no session bean could be resolved.
      { updateTimestampUponTargetLogin(td, (HttpServletRequest) AdfUtil.servletRequest());
      }
    }
    catch(Exception e)
    { // Ignore error updating timestamp.
    }
    
    // The target data is stale unless m_timestamp is less than cacheTimestamp. 
    return isTargetDataStale(td, cacheTimestamp);
  }
  
  // If the current user target logged since td's last timestamp, then
  // update td timestamp to be that of the target login.
  private static void updateTimestampUponTargetLogin(TargetData td,
                                               HttpServletRequest request)
  {
    // A null request skips the login check; the stale decision then rests on the time stamps
    // already recorded.
    if(   request != null
       && EMTargetLoginService.isTargetLogonSince(request.getSession(),
                                                  td.getTimestamp()))
    { td.setTimestamp(EMTargetLoginService.getTargetLoginTime(request.getSession()));
    }
  }

  /**
   * The comparison is inclusive: a cache created in the same millisecond as the mark, e.g. both
   * 1000, counts as expired.
   */
  private static boolean isTargetDataStale(TargetData td,
                                           long cacheTimestamp)
  {
    boolean stale = true;
    // A missing bean always means stale, so callers without a session never reuse cached data.
    if(   td == null
       || td.getTimestamp() >= cacheTimestamp
       || getTimestampApplication() >= cacheTimestamp)
    { stale = true;
    }
    else
    { stale = false;
    }
    return stale;
  }
  
  /**
   * Get the TargetData object.
   * 
   * @param request HttpServletRequest for the current request
   * @return The TargetData object for the current user
   */
  public static TargetData getInstance(HttpServletRequest request)
  {
    // getSession() creates a session when none exists, so this never returns null for a live
    // request.
    HttpSession session = request.getSession();
      
    // Get the session bean to check when targets were cached
    TargetData td = (TargetData) session.getAttribute(BEAN_NAME);
    if(td == null)
    { // There is no target data control bean on the session.  
      // Create one.
      td = new TargetData();
      // Stored under BEAN_NAME so the no-argument getInstance() can resolve the same object by
      // that name.
      session.setAttribute(BEAN_NAME, td);
    }
    return td;
  }
  
  public static TargetData getInstance()
  {
    TargetData td;
    try
    { td = (TargetData)AdfUtil.resolveVariable(BEAN_NAME);
    }
    catch(Exception e)
    { // No session bean available.
      // Logged at debug only, because callers treat a null result as an expected case.
      m_log.debug("Could not resolve session bean:"+BEAN_NAME);
      td = null;
    }
    return td;
  }
  
  private void setTimestamp(long timestamp)
  { m_timestamp = timestamp;
  }
  
  private long getTimestamp()
  { return m_timestamp;
  }
  
  private static void setTimestampApplication(long timestamp)
  { m_timestampApplication = timestamp;
  }
  
  private static long getTimestampApplication()
  { return m_timestampApplication;
  }
}
