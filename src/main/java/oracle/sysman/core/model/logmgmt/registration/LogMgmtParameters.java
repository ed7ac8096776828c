package oracle.sysman.core.model.logmgmt.registration;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Log viewer tuning parameters read from the configuration.
 */
public class LogMgmtParameters 
{
  /**
   * All values stay 0 until initialize() or the matching initXxx() method runs, so the getters
   * return 0 before that.
   */
  private static final Logger m_log = Logger.getLogger(LogMgmtParameters.class);

  // Parameters to tune the performance of log viewer.

  // Property name used internally within log viewer for minimum number of threads (worker). 
  // Developers can change the default via the em.logviewer.min_worker_threads property.
  private static final int    MIN_THREADS_LOW_LIMIT             = 2;
  /**
   * The configured value is clamped to the range 2..8. For example, a setting of 1 becomes 2 and a
   * setting of 12 becomes 8.
   */
  private static final int    MIN_THREADS_HIGH_LIMIT            = 8;
  private static final int    DEFAULT_MIN_THREADS               = 4;
  private static final String MIN_THREADS_PROP                  = "em.logviewer.min_worker_threads";
  private static int          m_min_threads;
 
  // Property name used internally within log viewer for maximum number of worker threads. 
  // Developers can change the default via the em.logviewer.max_worker_threads property.
  private static final int    MAX_THREADS_LOW_LIMIT             = 10;
  /**
   * The configured value is clamped to the range 10..50. This range sits wholly above the
   * minimum-thread range, so after clamping the maximum is always greater than the minimum.
   */
  private static final int    MAX_THREADS_HIGH_LIMIT            = 50;
  private static final int    DEFAULT_MAX_THREADS               = 25;
  private static final String MAX_THREADS_PROP                  = "em.logviewer.max_worker_threads";
  private static int          m_max_threads;

  // Property name used internally within log viewer for maximum number of users concurrently working on log viewer. 
  // Developers can change the default via the em.logviewer.max_concurrent_users property.
  private static final int    MAX_CONCURRENT_USERS_LOW_LIMIT    = 1;
  /**
   * The configured value is clamped to the range 1..10, so at least one user is always allowed.
   */
  private static final int    MAX_CONCURRENT_USERS_HIGH_LIMIT   = 10;
  private static final int    DEFAULT_MAX_CONCURRENT_USERS      = 2;
  private static final String MAX_CONCURRENT_USERS_PROP         = "em.logviewer.max_concurrent_users";
  private static int          m_max_concurrent_users;
 
  // Property name used internally within log viewer for maximum number of messages one user is allowed 
  // to have in his or her messages table model. 
  // Developers can change the default via the em.logviewer.max_messages_cached_per_user property.
  private static final int    MAX_MESSAGES_CACHED_PER_USER_LOW_LIMIT  = 2000;
  /**
   * The configured value is clamped to the range 2000..20000.
   */
  private static final int    MAX_MESSAGES_CACHED_PER_USER_HIGH_LIMIT = 20000;
  private static final int    DEFAULT_MAX_MESSAGES_CACHED_PER_USER    = 5000;
  private static final String MAX_MESSAGES_CACHED_PER_USER_PROP       = "em.logviewer.max_messages_cached_per_user";
  private static int          m_max_messages_cached_per_user;

  // Property name used internally within log viewer for maximum number of messages the log scan is
  // allowed to return.
  // Developers can change the default via the oracle.sysman.core.uifwk.maxRows property.
  public static final int     MAX_MESSAGES_DISPLAYED_HIGH_LIMIT       = 5000;
  /**
   * The configured value is clamped to the range 500..5000. This property key is outside the
   * em.logviewer namespace.
   */
  private static final int    MAX_MESSAGES_DISPLAYED_LOW_LIMIT        = 500;
  private static final int    DEFAULT_MAX_MESSAGES_DISPLAYED          = 2000;
  private static final String MAX_MESSAGES_DISPLAYED_PROP             = "oracle.sysman.core.uifwk.maxRows";
  private static int          m_max_messages_displayed;

  // Property name used internally within log viewer for maximum number of messages per worker. 
  // Developers can change the default via the em.logviewer.max_messages_per_worker_thread property.
  private static final int    MAX_MESSAGES_PER_WORKER_THREAD_LOW_LIMIT   = 100;
  /**
   * The configured value is clamped to the range 100..1000.
   */
  private static final int    MAX_MESSAGES_PER_WORKER_THREAD_HIGH_LIMIT  = 1000;
  private static final int    DEFAULT_MAX_MESSAGES_PER_WORKER_THREAD     = 500;
  private static final String MAX_MESSAGES_PER_WORKER_THREAD_PROP        = "em.logviewer.max_messages_per_worker_thread";
  private static int          m_max_messages_per_worker_thread;

  /**
   * Initialize all log viewer parameters.
   *
   */
  public static void initialize() 
  {
    // A single ConfigManager instance is fetched once and shared across every parameter read
    // below. Each parameter is clamped independently.
    ConfigManager mgr = ConfigManager.getInstance();
    initMinThreads(mgr);
    initMaxThreads(mgr);
    initMaxConcurrentUsers(mgr);
    initMaxMessagesCachedPerUser(mgr);
    initMaxMessagesDisplayed(mgr);
    initMaxMessagesPerWorkerThread(mgr);
  }

  /**
   * Initialize log viewer minimum number of worker threads parameter.
   */
  public static void initMinThreads() 
  {
    // The public no-argument initXxx() methods re-read a single property, so one value can be
    // refreshed without reloading the others.
    ConfigManager mgr = ConfigManager.getInstance();
    initMinThreads(mgr);
  }

  /**
   * Initialize log viewer minimum number of worker threads parameter.
   * @param mgr The configuration manager.
   */
  private static void initMinThreads(ConfigManager mgr) 
  {
    // When the property is absent, the default is used. The default already lies inside the
    // limits, so no clamping happens in that case.
    m_min_threads = mgr.getIntProperty(MIN_THREADS_PROP, DEFAULT_MIN_THREADS);
    // Out-of-range values are logged at info level and replaced by the nearest limit rather than
    // rejected. A value equal to a limit is kept unchanged.
    if (m_min_threads < MIN_THREADS_LOW_LIMIT) {
      m_log.info("Configured value low for " + MIN_THREADS_PROP + ". Changing it to " + MIN_THREADS_LOW_LIMIT + " from " + m_min_threads, new Object[0]);
      m_min_threads = MIN_THREADS_LOW_LIMIT;
    }
    else if (m_min_threads > MIN_THREADS_HIGH_LIMIT) {
      m_log.info("Configured value high for " + MIN_THREADS_PROP + ". Changing it to " + MIN_THREADS_HIGH_LIMIT + " from " + m_min_threads, new Object[0]);
      m_min_threads = MIN_THREADS_HIGH_LIMIT;
    }
  }

  /**
   * Returns the minimum number of worker threads.
   * @return The minimum number of worker threads.
   */
  public static int getMinThreads()
  {
    return m_min_threads;
  }

  /**
   * Initialize log viewer maximum number of worker threads parameter.
   */
  public static void initMaxThreads() 
  {
    ConfigManager mgr = ConfigManager.getInstance();
    initMaxThreads(mgr);
  }

  /**
   * Initialize log viewer maximum number of worker threads parameter.
   * @param mgr The configuration manager.
   */
  private static void initMaxThreads(ConfigManager mgr) 
  {
    // A value of 100 is replaced by 50, and a value of 5 is replaced by 10.
    m_max_threads = mgr.getIntProperty(MAX_THREADS_PROP, DEFAULT_MAX_THREADS);
    if (m_max_threads < MAX_THREADS_LOW_LIMIT) {
      m_log.info("Configured value low for " + MAX_THREADS_PROP + ". Changing it to " + MAX_THREADS_LOW_LIMIT + " from " + m_max_threads, new Object[0]);
      m_max_threads = MAX_THREADS_LOW_LIMIT;
    }
    else if (m_max_threads > MAX_THREADS_HIGH_LIMIT) {
      m_log.info("Configured value high for " + MAX_THREADS_PROP + ". Changing it to " + MAX_THREADS_HIGH_LIMIT + " from " + m_max_threads, new Object[0]);
      m_max_threads = MAX_THREADS_HIGH_LIMIT;
    }
  }
  
  /**
   * Returns the maximum number of worker threads. 
   * @return The maximum number of worker threads.
   */
  public static int getMaxThreads() 
  {
    return m_max_threads;
  }

  /**
   * Initialize log viewer maximum number of concurrent users working on log viewer.
   */
  public static void initMaxConcurrentUsers() 
  {
    ConfigManager mgr = ConfigManager.getInstance();
    initMaxConcurrentUsers(mgr);
  }

  /**
   * Initialize log viewer maximum number of concurrent users working on log viewer.
   * @param mgr The configuration manager.
   */
  private static void initMaxConcurrentUsers(ConfigManager mgr) 
  {
    // A value of 0 or below becomes 1.
    m_max_concurrent_users = mgr.getIntProperty(MAX_CONCURRENT_USERS_PROP, DEFAULT_MAX_CONCURRENT_USERS);
    if (m_max_concurrent_users < MAX_CONCURRENT_USERS_LOW_LIMIT) {
      m_log.info("Configured value low for " + MAX_CONCURRENT_USERS_PROP + ". Changing it to " + MAX_CONCURRENT_USERS_LOW_LIMIT + " from " + m_max_concurrent_users, new Object[0]);
      m_max_concurrent_users = MAX_CONCURRENT_USERS_LOW_LIMIT;
    }
    else if (m_max_concurrent_users > MAX_CONCURRENT_USERS_HIGH_LIMIT) {
      m_log.info("Configured value high for " + MAX_CONCURRENT_USERS_PROP + ". Changing it to " + MAX_CONCURRENT_USERS_HIGH_LIMIT + " from " + m_max_concurrent_users, new Object[0]);
      m_max_concurrent_users = MAX_CONCURRENT_USERS_HIGH_LIMIT;
    }
  }

  /**
   * Returns the maximum number of concurrent users working on log viewer.
   * @return The maximum number of concurrent users working on log viewer.
   */
  public static int getMaxConcurrentUsers() 
  {
    return m_max_concurrent_users;
  }

  /**
   * Initialize log viewer maximum number of messages per user.
   */
  public static void initMaxMessagesCachedPerUser() 
  {
    ConfigManager mgr = ConfigManager.getInstance();
    initMaxMessagesCachedPerUser(mgr);
  }

  /**
   * Initialize log viewer maximum number of messages per user.
   * @param mgr The configuration manager.
   */
  private static void initMaxMessagesCachedPerUser(ConfigManager mgr) 
  {
    // A value of 1000 becomes 2000, and a value of 50000 becomes 20000.
    m_max_messages_cached_per_user = mgr.getIntProperty(MAX_MESSAGES_CACHED_PER_USER_PROP, DEFAULT_MAX_MESSAGES_CACHED_PER_USER);
    if (m_max_messages_cached_per_user < MAX_MESSAGES_CACHED_PER_USER_LOW_LIMIT) {
      m_log.info("Configured value low for " + MAX_MESSAGES_CACHED_PER_USER_PROP + ". Changing it to " + MAX_MESSAGES_CACHED_PER_USER_LOW_LIMIT + " from " + m_max_messages_cached_per_user, new Object[0]);
      m_max_messages_cached_per_user = MAX_MESSAGES_CACHED_PER_USER_LOW_LIMIT;
    }
    else if (m_max_messages_cached_per_user > MAX_MESSAGES_CACHED_PER_USER_HIGH_LIMIT) {
      m_log.info("Configured value high for " + MAX_MESSAGES_CACHED_PER_USER_PROP + ". Changing it to " + MAX_MESSAGES_CACHED_PER_USER_HIGH_LIMIT + " from " + m_max_messages_cached_per_user, new Object[0]);
      m_max_messages_cached_per_user = MAX_MESSAGES_CACHED_PER_USER_HIGH_LIMIT;
    }
  }

  /**
   * Returns the maximum number of messages per user.
   * @return The maximum number of messages per user.
   */
  public static int getMaxMessagesCachedPerUser()  
  {
    return m_max_messages_cached_per_user;
  }

  /**
   * Initialize log viewer maximum number of messages displayed.
   */
  public static void initMaxMessagesDisplayed() 
  {
    ConfigManager mgr = ConfigManager.getInstance();
    initMaxMessagesDisplayed(mgr);
  }

  /**
   * Initialize log viewer maximum number of messages displayed.
   * @param mgr The configuration manager.
   */
  private static void initMaxMessagesDisplayed(ConfigManager mgr) 
  {
    // A value of 100 becomes 500, and a value of 8000 becomes 5000.
    m_max_messages_displayed = mgr.getIntProperty(MAX_MESSAGES_DISPLAYED_PROP, DEFAULT_MAX_MESSAGES_DISPLAYED);
    if (m_max_messages_displayed < MAX_MESSAGES_DISPLAYED_LOW_LIMIT) {
      m_log.info("Configured value low for " + MAX_MESSAGES_DISPLAYED_PROP + ". Changing it to " + MAX_MESSAGES_DISPLAYED_LOW_LIMIT + " from " + m_max_messages_displayed, new Object[0]);
      m_max_messages_displayed = MAX_MESSAGES_DISPLAYED_LOW_LIMIT;
    }
    else if (m_max_messages_displayed > MAX_MESSAGES_DISPLAYED_HIGH_LIMIT) {
      m_log.info("Configured value high for " + MAX_MESSAGES_DISPLAYED_PROP + ". Changing it to " + MAX_MESSAGES_DISPLAYED_HIGH_LIMIT + " from " + m_max_messages_displayed, new Object[0]);
      m_max_messages_displayed = MAX_MESSAGES_DISPLAYED_HIGH_LIMIT;
    }
  }

  /**
   * Returns the maximum number of messages displayed.
   * @return The maximum number of messages displayed.
   */
  public static int getMaxMessagesDisplayed()  
  {
    return m_max_messages_displayed;
  }

  /**
   * Initialize log viewer maximum number of messages per worker thread.
   */
  public static void initMaxMessagesPerWorkerThread() 
  {
    ConfigManager mgr = ConfigManager.getInstance();
    initMaxMessagesPerWorkerThread(mgr);
  }

  /**
   * Initialize log viewer maximum number of messages per worker thread.
   * @param mgr The configuration manager.
   */
  private static void initMaxMessagesPerWorkerThread(ConfigManager mgr) 
  {
    // A value of 50 becomes 100, and a value of 2000 becomes 1000.
    m_max_messages_per_worker_thread = mgr.getIntProperty(MAX_MESSAGES_PER_WORKER_THREAD_PROP, DEFAULT_MAX_MESSAGES_PER_WORKER_THREAD);
    if (m_max_messages_per_worker_thread < MAX_MESSAGES_PER_WORKER_THREAD_LOW_LIMIT) {
      m_log.info("Configured value low for " + MAX_MESSAGES_PER_WORKER_THREAD_PROP + ". Changing it to " + MAX_MESSAGES_PER_WORKER_THREAD_LOW_LIMIT + " from " + m_max_messages_per_worker_thread, new Object[0]);
      m_max_messages_per_worker_thread = MAX_MESSAGES_PER_WORKER_THREAD_LOW_LIMIT;
    }
    else if (m_max_messages_per_worker_thread > MAX_MESSAGES_PER_WORKER_THREAD_HIGH_LIMIT) {
      m_log.info("Configured value high for " + MAX_MESSAGES_PER_WORKER_THREAD_PROP + ". Changing it to " + MAX_MESSAGES_PER_WORKER_THREAD_HIGH_LIMIT + " from " + m_max_messages_per_worker_thread, new Object[0]);
      m_max_messages_per_worker_thread = MAX_MESSAGES_PER_WORKER_THREAD_HIGH_LIMIT;
    }
  }

  /**
   * Returns the maximum number of messages per worker thread.
   * @return The maximum number of messages per worker thread.
   */
  public static int getMaxMessagesPerWorkerThread()  
  {
    return m_max_messages_per_worker_thread;
  }

}
