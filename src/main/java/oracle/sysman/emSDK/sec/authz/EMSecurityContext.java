/*
 * Holds one signed-in user's security state (identity, privilege bits, permission caches, target
 * logins, Kerberos data and performance statistics) and binds it to the running thread through an
 * inheritable thread-local map. Static methods read that map to find the current context and the
 * repository and view connections cached for the thread, creating connections on demand according
 * to the context type. clearSecurityContext ends a request by merging statistics, returning
 * connections and dropping the map. Child threads get a fresh context built from the parent's user
 * info, and each child holder registers itself by thread id so that a daemon timer can close its
 * connections once the thread is gone. Instance methods cover logout with auditing, XSRF token
 * checks, periodic revalidation of the user in the repository, and running work as another
 * effective user with the caches reset on each switch.
 */
package oracle.sysman.emSDK.sec.authz;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.core.sec.authz.SecurityClassMetadataManagerImpl;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.stats.EMPerfOperationStats;
import oracle.sysman.core.sec.stats.EMPerfStats;
import oracle.sysman.core.sec.stats.PerfStatsCollector;
import oracle.sysman.core.sec.userrole.EMUserRoleServiceImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.tenancy.EMUserTenantContext;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthService;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.FGAConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.ThreadUtil;
import oracle.sysman.emdrep.audit.AuditServiceImpl;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.emdrep.util.LRUCacheEventListener;
import oracle.sysman.eml.sec.auth.AuthUtils;
import oracle.sysman.eml.sec.targetauth.EMTargetLoginState;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMSecurityContext
{
  /**
   * Keys into the per-thread context map: this one holds the EMSecurityContext, and the others
   * hold the system-thread flag, the cached repository and view connections and a job connection
   * provider.
   */
  private static final String THREAD_LOCAL_SECURITY_CONTEXT  = "EMSecurityContext";
  private static final String THREAD_LOCAL_SYSTEM_THREAD     = "IsSystemThread";
  private static final String THREAD_LOCAL_REPO_CONNECTION   = "RepoConnection";
  private static final String THREAD_LOCAL_CONN_PROVIDER     = "ConnectionProvider";
  private static final String THREAD_LOCAL_REPO_VIEW_CONNECTION = "RepoViewConnection";
  /**
   * Keys for the per-thread permission and target-info caches and the request statistics; these
   * live in the thread map, so they vanish when clearSecurityContext or destroy drops it.
   */
  private static final String EM_PERM_REQ_CACHE         = "EmPermsReqCache";
  private static final String EM_TARGETINFO_REQ_CACHE = "EmTargetInfoReqCache";
  private static final String STATS                           = "OperationStats";

  public static final String EM_TARGETINFO_CACHE_SIZE = "oracle.sysman.targetinfo.cache_size";
  public static final int EM_TARGETINFO_CACHE_SIZE_DEFAULT_VALUE = 10;
  
  /**
   * PL/SQL call that takes a user name and returns a numeric status in its second parameter;
   * isUserValid treats only 1 as valid.
   */
  private static final String s_userCheck =
    "BEGIN MGMT_USER.IS_USER_VALID(?, ?); END;";

  public static final String DUMP_SEC_CONTEXT_STATE = "oracle.sysman.securitycontext.dump";
  /**
   * Seconds between repository re-checks of the user; the constructor multiplies the value by
   * 1000, so the default of 300 becomes 300000 ms.
   */
  private static final String DEL_USER_CHECK_INTERVAL =
    "oracle.sysman.core.security.authz.check_user_interval";
  private static final String DUMP_PERF_STATS = "oracle.sysman.core.security.perf.dumpstats";

  private static final int DEL_USER_CHECK_INTERVAL_DEFAULT = 300;

  /** Tuning parameter for number of target connections that can be cached at security context level */
  public static final String TARGET_AUTH_CONNECTION_CACHE_SIZE =
    "oracle.sysman.targetconnections.cachesize";
  /**
   * Size used by the target-connection cache and by every other target login LRU cache the
   * constructor creates.
   */
  public static final int TARGET_AUTH_CONNECTION_CACHE_SIZE_DEFAULT_VALUE = 20;

  /** Tuning parameter for number of remote permissions cached at security context level */
  public static final String TARGET_AUTHZ_REMOTEPERM_CACHE_SIZE = "em.sec.auth.remotepermcache.maxsize";
  public static final int TARGET_AUTHZ_REMOTEPERM_CACHE_SIZE_DEFAULT_VALUE = 50;


  private static final String XSRF_CHECK_PROP_NAME = "oracle.sysman.core.security.xsrf_check_enabled";
  private static final String XSRF_FORM_PARAM_NAME = "xsrfToken";

  public static final String SESSION_COOKIE_NAME = "EMGC";

  public static final String LOGOUT_EVENT = "LOGOUT";

  //  Keys of the target Kerberos subject attributes
  public static final String KERBEROS_USER_DBROLE = "KERBEROS_USER_DBROLE";
  public static final String KERBEROS_DBCREDREF   = "KERBEROS_DBCREDREF";

  private static final Category s_log =
    LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTHZ,
                           EMSecurityContext.class);

  /**
   * Stack captured at construction and logged later when user info or the user name turns out
   * null, so the code that created the bad context can be found.
   */
  private Exception m_createScCallStack = null;
  private EMUserInfo m_userInfo = null;
  private EMTargetLoginState m_targetLoginState = null;
  /**
   * Remote permission caches, one per target, keyed by makeKey as name|type and guarded by
   * synchronizing on this map.
   */
  private HashMap<String, LRUCache> m_permissionCache = new HashMap<String, LRUCache>();
  /**
   * Permission cache that lives as long as this context, unlike the per-thread request cache;
   * clearCache replaces it rather than clearing it.
   */
  private LRUCache m_emPermsSessionCache = null;
  /**
   * Running totals of per-request statistics, fed by clearSecurityContext and added to the global
   * statistics at logout.
   */
  private EMPerfOperationStats m_sessionStats = 
    new EMPerfOperationStats(EMPerfOperationStats.StatsType.Session);

  /**
   * Random seed strings; m_internalID doubles as the XSRF token checked by validateInternalID.
   */
  private String m_internalID = null;
  private String m_sessionid = null;

  private boolean m_changePasswordShown = false;

  private LRUCache m_TargetKerberosSubjectCache = null;
  private ConcurrentHashMap m_TargetKerberosSubjectAttrs = null;

  /**
   * Re-check interval in milliseconds; zero or a negative value turns re-checking off in
   * isUserStillValid.
   */
  private int m_delUserCheckInterval = -1;
  /**
   * Time of the last user re-check in milliseconds, -1 until isUserStillValid first runs.
   */
  private long last_check_user_ts = -1;

  /**
   * Starts true, and unless it is set to false, doEMLogout's audit record describes the logout as
   * a session timeout.
   */
  private boolean m_userTimedOut = true;

  private final EMUserRoleService m_userRoleService = new EMUserRoleServiceImpl();

  private ArrayList m_customAttributes;
  /**
   * Per-thread holder of the context map. A holder created for a child thread links to its parent
   * holder, copies part of the parent's state once at creation, and afterwards reads the parent
   * only for the debug flag.
   */
  private static class ContextHolder
  {
    /**
     * Null until a context or flag is set, and set back to null when the context is cleared; a
     * null map makes the static getters return null or false.
     */
    private HashMap<String, Object> contextMap = null;
    private ContextHolder parent = null;
    /**
     * Becomes true once this child holder has been put into s_childContexts, so registration
     * happens only once per holder.
     */
    private boolean childRegistered = false;
    private boolean debug = false;
    private boolean disableTLInheritance = false;

    public ContextHolder()
    {
      super();
    }

    public ContextHolder(ContextHolder parent)
    {
      super();
      this.parent = parent;
      initFromParent();
    }

    /**
     * Walks up past ancestors that have no map to the nearest one that has a map. If that ancestor
     * disabled inheritance, the child keeps a null map. Otherwise the child gets a new map holding
     * a new EMSecurityContext built from the parent's user info, so caches, target logins and
     * connections are not shared. For a parent system thread without a context, the child gets
     * only the system flag. Nothing else in the parent map is copied.
     */
    private void initFromParent()
    {
      ContextHolder parent = this.parent;
      while (parent != null)
      {
        if (parent.contextMap == null)
        {
          parent = parent.parent;
        }
        else
        {
          if (parent.disableTLInheritance)
          {
            if (parent.isDebug())
            {
              s_log.warn ("In EMSecurityContext.initFromParent, inheritance disabled - will not set security context for child");
            }
            break;
          }
          else
          {
            contextMap = new HashMap<String, Object>();
            EMSecurityContext parentSC = (EMSecurityContext)parent.contextMap.get (THREAD_LOCAL_SECURITY_CONTEXT);
            if (parentSC != null)
            {
                contextMap.put (THREAD_LOCAL_SECURITY_CONTEXT, new EMSecurityContext (parentSC.m_userInfo));
            }
            else if (parent.contextMap.containsKey (THREAD_LOCAL_SYSTEM_THREAD))
            {
              contextMap.put (THREAD_LOCAL_SYSTEM_THREAD, parent.contextMap.get(THREAD_LOCAL_SYSTEM_THREAD));
            }
            if (parent.isDebug())
            {
              s_log.warn ("In EMSecurityContext.initFromParent, inheriting security context");
            }
            break;
          }
        }
      }
    }

    /**
     * Besides returning the map, registers an inherited holder in s_childContexts under the
     * current thread id the first time it is read. This registration lets the cleanup timer close
     * the child's connections after the thread ends, and it happens even when the map is null.
     */
    public HashMap<String, Object> getContextMap()
    {
      if (isDebug())
      {
        s_log.warn("In EMSecurityContext.getContextMap, is contextMap null : " + (contextMap == null));
      }
      if (parent != null)
      {
        // Locking this holder guards childRegistered; s_childContexts is a concurrent map shared
        // by all children and the cleanup timer.
        synchronized (this)
        {
          if (!childRegistered)
          {
            Thread curThread = Thread.currentThread();
            ContextHolder ph = s_childContexts.put (curThread.getId(), this);
            if (s_log.isDebugEnabled())
            {
              s_log.debug("EMSecurityContext:Adding child ContextHolder to map for " + curThread.getId());
            }
            // Thread ids can be reused after a thread ends, so a holder still stored under this id
            // belongs to a finished thread; its connections are closed here instead of waiting for
            // the timer.
            if (ph != null)
            {
              if (s_log.isDebugEnabled())
              {
                s_log.debug("EMSecurityContext:Clearing previous context found for  " + curThread.getId());
              }
              ph.closeConnections();
            }
            childRegistered = true;
          }
        }
      }
      return contextMap;
    }

    /**
     * Debug is on if this holder or any ancestor set it, so debugSecurityContext on a parent also
     * traces the threads it starts afterwards.
     */
    private boolean isDebug()
    {
      boolean parentDebug = false;
      if (parent != null)
      {
        parentDebug = parent.isDebug();
      }
      return parentDebug || debug;
    }

    private void setDebug()
    {
      this.debug = true;
    }

    private void setDisableTLInheritance()
    {
      this.disableTLInheritance = true;
    }

    public void setContextMap(HashMap<String, Object> contextMap)
    {
      if (isDebug())
      {
        s_log.warn("In SecurityContext.setContextMap, is ContextMap null : " + (contextMap == null));
      }
      this.contextMap = contextMap;
    }

    public boolean isInheritedContext()
    {
      return parent != null;
    }

    /**
     * Job contexts (JOB_PBS, JOB_CONSOLE) hand their connection back through the connection
     * provider when one is present. Every other case, including a job context without a provider,
     * closes the cached repository and view connections.
     */
    public void closeConnections()
    {
      if (contextMap != null && !contextMap.isEmpty())
      {
        EMSecurityContext mySC =
          (EMSecurityContext) contextMap.get(THREAD_LOCAL_SECURITY_CONTEXT);

        if (mySC != null && (mySC.getContextType() == EMUserInfo.ContextType.JOB_PBS || mySC.getContextType() == EMUserInfo.ContextType.JOB_CONSOLE))
        {
          ConnectionProvider connProvider =
            (ConnectionProvider) contextMap.get (THREAD_LOCAL_CONN_PROVIDER);

          if (connProvider != null)
          {
            connProvider.releaseConnection();
          }
          else
          {
            releaseRVConns();
          }
        }
        else
        {
          releaseRVConns();
        }
      }
    }

    /**
     * Closes both cached connections and ignores SQL errors, so a failure on one does not stop the
     * other; the view connection is closed only if it is not already closed.
     */
    private void releaseRVConns()
    {
      FGAConnection rconn =
        (FGAConnection) contextMap.get (THREAD_LOCAL_REPO_CONNECTION);
      FGAConnection vconn =
        (FGAConnection) contextMap.get (THREAD_LOCAL_REPO_VIEW_CONNECTION);
      if (rconn != null)
      {
        try
        {
          rconn.fgaClose();
        }
        catch (SQLException e)
        {
          // ignored
        }
      }
      try
      {
        if (vconn != null && !vconn.isClosed())
        {
          vconn.fgaClose();
        }
      }
      catch (SQLException e)
      {
        // ignored
      }
    }
  }

  /**
   * Inherited holders by thread id; child threads write to it in getContextMap, and the cleanup
   * timer reads and prunes it.
   */
  private static Map<Long, ContextHolder> s_childContexts =
    new ConcurrentHashMap<Long, ContextHolder>();

  /**
   * Number of consecutive scans in which a registered thread id was missing from the live threads;
   * the count is reset when the thread shows up again.
   */
  private static Map<Long, Integer> s_completedChildThreads =
    new HashMap<Long, Integer>();

  /**
   * Timer task that closes the connections of child threads that have ended. A holder is removed
   * only after its thread id is missing on four scans in a row: the counts go 1, 2, 3, and the
   * fourth miss gives 4, which is above 3. This guards against a new thread reusing the id between
   * scans. Runtime errors are logged and not rethrown, which keeps the Timer thread alive for
   * later runs.
   */
  private static class ClearCompletedContexts extends TimerTask
  {

    @Override
    public void run()
    {
      try
      {
        Set<Thread> currentThreads = ThreadUtil.getCurrentThreads();
        Set<Long> currentThreadIds = new HashSet<Long>();
        for (Thread ct : currentThreads)
        {
          currentThreadIds.add(ct.getId());
        }

        // take a snapshot of the keys to avoid a
        // ConcurrentModificationException
        Set<Long> cckeys =
          new HashSet<Long>(s_childContexts.keySet());
        if (s_log.isInfoEnabled())
        {
          s_log.info(String.format("In EMSecurityContext.ClearCompletedContexts, num child contexts : %d, total threads : %d",
                                   cckeys.size(), currentThreadIds.size()));
        }

        List<Long> clearedContexts = new ArrayList<Long>();
        for (Long childThreadId : cckeys)
        {
          if (!currentThreadIds.contains(childThreadId))
          {
            // no longer exists
            // need to determine if this isn't a transient absence (i.e., new
            // thread of same id created between scans)
            Integer missingCount = s_completedChildThreads.get(childThreadId);
            int newCount = 1;
            boolean removed = false;
            if (missingCount != null)
            {
              newCount = missingCount + 1;
              if (newCount > 3)
              {
                // confirmed thread has exited - time to clean up
                ContextHolder ch = s_childContexts.get(childThreadId);
                ch.closeConnections();
                s_completedChildThreads.remove(childThreadId);
                s_childContexts.remove(childThreadId);
                clearedContexts.add(childThreadId);
                removed = true;
              }
            }
            if (!removed)
            {
              s_completedChildThreads.put(childThreadId, newCount);
            }
          }
          else
          {
            // The thread is alive again, so any partial miss count starts over.
            s_completedChildThreads.remove(childThreadId);
          }
        }
        if (s_log.isInfoEnabled() && !clearedContexts.isEmpty())
        {
          s_log.info(String.format("Completed EMSecurityContext.ClearCompletedContexts, cleared %d child contexts : %s",
                                   clearedContexts.size(), clearedContexts.toString()));
        }
      }
      catch (RuntimeException e)
      {
        s_log.error("EMSecurityContext.ClearCompletedContexts failed", e);
      }
    }

  }

  /**
   * Daemon timer, so it does not keep the JVM from exiting; the static block starts the task one
   * minute after class load and then runs it every minute.
   */
  private static Timer s_clearContexts =
    new Timer("EMSecurityContext.clearContexts", true);
  static
  {
    s_clearContexts.scheduleAtFixedRate(new ClearCompletedContexts(),
                                        TimeUnit.MINUTES.toMillis(1),
                                        TimeUnit.MINUTES.toMillis(1));
  }

  /**
   * Inheritable, so that threads started from a thread with a context get a ContextHolder chained
   * to the parent's holder.
   */
  private static InheritableThreadLocal<ContextHolder> s_ctxHolder =
    new InheritableThreadLocal<ContextHolder>()
  {

    @Override
    protected synchronized ContextHolder initialValue()
    {
      return new ContextHolder();
    }

    @Override
    protected ContextHolder childValue(ContextHolder parent)
    {
      // A parent with no map has nothing to pass on, so the child gets an unlinked holder, cutting
      // off any ancestors further up; such a holder is never registered for cleanup.
      if (parent != null && parent.contextMap == null)
      {
        parent = null;
      }
      return new ContextHolder(parent);
    }
  };
  
  /**
   * Tests if there was an entry created for the specified thread id for holding connections. Used only for testing purpose.
   * 
   * @param threadId
   * @return true if the thread id exists in the connection holding map
   */
  public static boolean testHasChildContext(long threadId)
  {
    return s_childContexts.containsKey(threadId);
  }
  
  /**
   * Run clear contexts task locally. Used only for testing purpose.
   */
  public static void testRunClearCompletedContexts()
  {
    ClearCompletedContexts localccc = new ClearCompletedContexts();
    localccc.run();
  }

  /**
   * Clear any remaining thread connections.
   */
  public static void clearCompletedContextsOnExit()
  {
    ClearCompletedContexts localccc = new ClearCompletedContexts();
    for (int iter = 0; iter < 4;iter++)
    {
      localccc.run();
    }
  }

  /**
   * Builds the target login state from LRU caches, all sized by the target-connection cache
   * property (default 20); the connection cache has a listener that closes evicted entries. A null
   * userInfo is logged with the creation stack but still accepted.
   */
  public EMSecurityContext (EMUserInfo userInfo)
  {
    m_createScCallStack = new Exception();
    if (userInfo == null)
    {
      s_log.error ("Security context created with null userInfo", m_createScCallStack);
    }
    m_userInfo = userInfo;
    ConfigManager cm = ConfigManager.getInstance();
    int cacheSize = cm.getIntProperty (TARGET_AUTH_CONNECTION_CACHE_SIZE, TARGET_AUTH_CONNECTION_CACHE_SIZE_DEFAULT_VALUE);
    m_targetLoginState = new EMTargetLoginState();
    LRUCache cache = new LRUCache (cacheSize);
    EMTargetConnectionCacheListener listener = new EMTargetConnectionCacheListener();
    cache.setEventListener (listener);
    m_targetLoginState.setTargetConnections (cache);
    m_targetLoginState.setConnectionsUsed (new HashMap());
    LRUCache parentCredsCache = new LRUCache (cacheSize);
    m_targetLoginState.setParentTargetCreds (parentCredsCache);
    LRUCache childMEStateCache = new LRUCache (cacheSize);
    m_targetLoginState.setChildMEState (childMEStateCache);
    LRUCache childMEParentStateCache = new LRUCache (cacheSize);
    m_targetLoginState.setChildMEParentState (childMEParentStateCache);

    m_TargetKerberosSubjectCache = new LRUCache (cacheSize);

    // Size of the session permission cache; clearCache reads the same property when it rebuilds
    // the cache.
    int sz = cm.getIntProperty ("oracle.sysman.emperms.session.cachesize", 50);
    m_emPermsSessionCache = new LRUCache (sz);

    // Two independent random seeds: the internal id serves as the XSRF token, and the session id
    // is exposed through getSessionId.
    m_internalID = Verifier.generateSeedStr();
    m_sessionid = Verifier.generateSeedStr();

    m_delUserCheckInterval = cm.getIntProperty (DEL_USER_CHECK_INTERVAL, DEL_USER_CHECK_INTERVAL_DEFAULT) * 1000;
  }

  /**
   * Creates the thread's map on first use, so a context can be set on a fresh thread; this
   * replaces any previous context but leaves the cached connections in the map.
   */
  public static final void setSecurityContext (EMSecurityContext secCtxt)
  {
    ContextHolder ctx = s_ctxHolder.get();
    HashMap<String, Object> map = ctx.getContextMap();
    if (map == null)
    {
      map = new HashMap<String, Object>();
      ctx.setContextMap(map);
    }
    map.put(THREAD_LOCAL_SECURITY_CONTEXT, secCtxt);
  }
  
  /**
   * Marks the current holder for debug logging; holders of threads started afterwards see the flag
   * through isDebug.
   */
  public static final void debugSecurityContext()
  {
    ContextHolder ctx = s_ctxHolder.get();
    if (ctx != null)
    {
      ctx.setDebug();
    }
  }
  
  /**
   * Marks the current holder so that threads started from it afterwards get no inherited context
   * (see initFromParent).
   */
  public static final void disableTLInheritance()
  {
    ContextHolder ctx = s_ctxHolder.get();
    if (ctx != null)
    {
      ctx.setDisableTLInheritance();
    }
  }

  /**
   * Flags the thread as a system thread; child threads inherit the flag only when the parent has
   * no security context.
   */
  public static final void setSystemThread()
  {
    ContextHolder ctx = s_ctxHolder.get();
    HashMap<String, Object> map = ctx.getContextMap();
    if (map == null)
    {
      map = new HashMap<String, Object>();
      ctx.setContextMap(map);
    }
    map.put(THREAD_LOCAL_SYSTEM_THREAD, Boolean.TRUE);
  }

  public static final boolean isSystemThread()
  {
    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null)
    {
      return false;
    }
    return Boolean.TRUE.equals(map.get(THREAD_LOCAL_SYSTEM_THREAD));
  }

  /**
   * Ends a request on this thread. First it dumps state while the context is still present. It
   * then counts the request and folds the request statistics into the context's session
   * statistics, and also into the global collector when the dump property is on. Next it hands
   * back the repository connection. Finally it drops the whole thread map, which also discards the
   * request caches and the cached connection references. When no context is set, the connection is
   * still returned for the request but the map is left as it is.
   */
  public static final void clearSecurityContext (HttpServletRequest req)
  {
    dumpInfo();

    // Tenant data is cleared even when no security context is set.
    EMUserTenantContext.clearUserTenantContext();

    EMSecurityContext sc = getSecurityContext();
    if (sc != null)
    {
      EMPerfOperationStats stats = sc._getRequestStats();
      stats.addTimeForOneOperation (EMPerfStats.OperationName.ReqCount, 1);
      if (s_log.isDebugEnabled())
      {
        s_log.debug ("Request Performance Statistics. User=" + sc.getEMUser() + " " + stats);
      }
      sc.m_sessionStats.addStats (stats);
      // request statistics are also collected when the dump property is set
      ConfigManager cm = ConfigManager.getInstance();
      boolean dumpStats = cm.getBooleanProperty (DUMP_PERF_STATS, false);
      if (dumpStats)
      {
        PerfStatsCollector.addStats (stats);
      }
      // Job contexts give the connection back through their provider when one is set; otherwise,
      // as for UI and other types, ConnectionService takes it back by request.
      if (sc.getContextType() == EMUserInfo.ContextType.JOB_PBS || sc.getContextType() == EMUserInfo.ContextType.JOB_CONSOLE)
      {
        ConnectionProvider connProvider = getConnectionProvider();
        if (connProvider != null)
        {
          connProvider.releaseConnection();
        }
        else
        {
          ConnectionService.returnConnection(req);
        }
      }
      else
      {
        ConnectionService.returnConnection (req);
      }

      s_ctxHolder.get().setContextMap(null);
    }
    else
    {
      ConnectionService.returnConnection (req);
    }
  }
  
  /**
   * Variant for code outside a servlet request; it passes a null request on to
   * ConnectionService.returnConnection.
   */
  public static final void clearSecurityContext()
  {
    clearSecurityContext(null);
  }

  private static ConnectionProvider getConnectionProvider()
  {
    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null)
    {
      return null;
    }
    return (ConnectionProvider) map.get (THREAD_LOCAL_CONN_PROVIDER);
  }

  /**
   * Logs the context only when the dump property is exactly "true" and info logging is on; any
   * failure is logged and swallowed, so clearing the context goes on.
   */
  private static void dumpInfo()
  {
    try
    {
      ConfigManager cm = ConfigManager.getInstance();
      if (cm == null)
      {
        return;
      }
      String prop = cm.getProperty (DUMP_SEC_CONTEXT_STATE, "false");
      if (!"true".equals (prop) || !s_log.isInfoEnabled())
      {
        return;
      }
      EMSecurityContext sc = getSecurityContext();
      if (sc != null)
      {
        s_log.info ("EMSecurityContext begin contents ***");
        sc.dumpUserInfo();
        s_log.info ("Internal Id:" + sc.m_internalID);
        s_log.info ("EMSecurityContext end contents ***");
      }
    }
    catch (Exception e)
    {
      s_log.error ("dumpInfo failed", e);
    }
  }

  /**
   * Returns null when the thread has no map or the map holds no context, for example on a thread
   * that was never set up or after clearSecurityContext.
   */
  public static final EMSecurityContext getSecurityContext()
  {
    ContextHolder ch = s_ctxHolder.get();
    HashMap map = ch.getContextMap();
    if (map == null)
    {
      return null;
    }
    EMSecurityContext sc = 
      (EMSecurityContext) map.get(THREAD_LOCAL_SECURITY_CONTEXT);
    if (ch.isDebug())
    {
      if (sc != null)
      {
        s_log.warn ("In getSecurityContext, returning emuser=" + sc.m_userInfo.toString());
      }
      else
      {
        s_log.warn ("In getSecurityContext, returning null");
      }
    }
    return sc;
  }

  /**
   * Drops the thread map without returning connections or merging statistics, unlike
   * clearSecurityContext.
   */
  public static final void destroy()
  {
    s_ctxHolder.get().setContextMap(null);
  }

  public boolean[] getPrivilegeBits()
  {
    return m_userInfo.getPrivBits();
  }

  /**
   * Reads privilege bit 5. A null array or one shorter than six makes the access throw, which is
   * logged and yields false.
   */
  public boolean hasSSAAccess()
  {
    boolean[] privVal = getPrivilegeBits();
    boolean result = false;
    try
    {
      if (privVal[5])
      {
        result = true;
      }
      else
      {
        result = false;
      }
    }
    catch (Exception e)
    {
        s_log.error("Error: " + e.getMessage());
        result = false;
    }

    return result;
  }

  /**
   * Repositoryless mode grants access whatever the bits say; otherwise bit 4 decides, with the
   * same fall-back to false as hasSSAAccess when the array is null or short.
   */
  public boolean hasEMAccess()
  {
    boolean[] privVal = getPrivilegeBits();
    boolean result = false;
    try
    {
      if (EMServletUtil.isEMRepositoryless())
      {
        result = true;
      }
      else if (privVal[4])
      {
        result = true;
      }
      else
      {
        result = false;
      }
    }
    catch (Exception e)
    {
      s_log.error("Error: " + e.getMessage());
      result = false;
    }

    return result;
  }

  public String getEMUserType()
  {
    if (m_userInfo == null)
    {
      return null;
    }
    return m_userInfo.getEMUserType();
  }

  /**
   * When the name is missing, logs two stacks: where this context was created and where the call
   * came from. In repositoryless mode a null name is not logged.
   */
  public String getEMUser()
  {
    if (m_userInfo == null)
    {
      s_log.error ("EMUserInfo is null", m_createScCallStack);
      return null;
    }
    String s = m_userInfo.getEMUser();
    if (s == null)
    {
      if (!EMServletUtil.isEMRepositoryless())
      {
        s_log.error ("EM User is null in EMUserInfo", m_createScCallStack);
        s_log.error ("EM User is null in EMUserInfo - called by", new Exception());
      }
    }
    return s;
  }

  public String getEMUserDisplayName()
  {
    if (m_userInfo == null)
    {
      return null;
    }
    return m_userInfo.getEmUserDisplayName();
  }

  public String getEmMappedUsername()
  {
    if (m_userInfo == null)
    {
      return null;
    }
    return m_userInfo.getEmMappedUsername();
  }

  /*
   * To get the user role of the logged in user.
   */
  public String getRole()
  {
    if (m_userInfo == null)
    {
      return null;
    }
    return m_userInfo.getRole();
  }

  public void setUserTimedOut(boolean val)
  {
    m_userTimedOut = val;
  }

  public boolean isUserTimedOut()
  {
    return m_userTimedOut;
  }

  /**
   * Invalidates the HTTP session only; target connections, the audit session and statistics are
   * not touched here.
   */
  public void doEMLogout (HttpServletRequest req, HttpServletResponse resp)
  {
    HttpSession session = req.getSession();
    session.invalidate();
  }

  /**
   * The order of steps matters. Target connections are closed while the context still holds them,
   * and the audit record and audit-session teardown use the user name before the context is
   * cleared. The logout time is added to the request statistics before clearSecurityContext folds
   * them into the session totals, which are then added to the global statistics.
   */
  public void doEMLogout()
  {
    long startTime = System.currentTimeMillis();

    String user = getEMUser();
    // close all target connections while the context still exists
    EMTargetLoginService targetLoginService = getTargetLoginService();
    targetLoginService.closeAllTargetConnections();
    OracleConnection conn = null;
    String auditSessionGuid = getAuditSessionGuid();
    String userName = getEMUser();
    boolean isUserTimedOut = isUserTimedOut();
    AuditService as = getAuditService();
    if (auditSessionGuid != null)
    {
      try
      {
        // A logout audit record is written only for a named user whose login required auditing,
        // and only when the LOGOUT event is switched on.
        if (userName != null && m_userInfo.getAuditReqdForLogin() && as.isAuditOn(LOGOUT_EVENT))
        {
            AuditRecord audRecord = null;

            // Need to audit this logout event as well.
            audRecord = new AuditRecord(LOGOUT_EVENT, "SUCCESS");
            audRecord.setPrimaryObject(null, userName, null);

            if (isUserTimedOut)
            {
              audRecord.setOperationMessage(userName.toUpperCase() + " Logged out successfully, session timed out");
              if (s_log.isDebugEnabled())
              {
                s_log.debug("User "+ userName + " session timed out,Audit record generated");
              }
            }
            else
            {
              audRecord.setOperationMessage(userName.toUpperCase() + " Logged out successfully");
              if (s_log.isDebugEnabled())
              {
                s_log.debug("User "+ userName + " Logged Out, Audit record generated");
              }
            }

            as.auditLog(audRecord, 0);
        }

        // destroy the audit session using a private connection
        ConnectionService cs = ConnectionService.getInstance();
        // The audit session is torn down on a private connection, closed in the finally block,
        // which is separate from the thread's cached repository connection.
        conn = (OracleConnection) cs.getPrivateConnection();
        destroyAuditSession (conn, auditSessionGuid);
      }
      catch (SQLException e)
      {
        s_log.error ("SQLException caught while destroying auditSessionGuid " + auditSessionGuid);
      }
      finally
      {
        JDBCUtil.close (conn);
      }
    }
    long endTime = System.currentTimeMillis();
    // add this record to session too.
    addOneOperationTime (EMPerfStats.OperationName.Logout, endTime-startTime);
    clearSecurityContext();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Session Performance Statistics. User=" + user + " " + m_sessionStats);
    }
    EMPerfOperationStats globalStats = EMPerfOperationStats.getGlobalStats();
    globalStats.addStats (m_sessionStats);
    if (s_log.isDebugEnabled())
    {
      s_log.debug ("Global Performance Statistics:" + globalStats);
    }
  }

  public String getEMAuthType()
  {
    return m_userInfo.getAuthtype();
  }

  public String getInternalEMAuthType()
  {
    return m_userInfo.getInternalAuthtype();
  }

  public javax.security.auth.Subject getEMSubject()
  {
    return m_userInfo.getEMSubject();
  }

  public String getAuditSessionGuid()
  {
    return m_userInfo.getAuditSessionGuid();
  }


  /**
   * Privilege bits are positional: 0 isSuperUser, 1 isEMRepUser, 2 isEMDUser, 3 isValidEMUser, 4
   * hasEMAccess, 5 hasSSAAccess. An array whose length is not six is treated as having no
   * privileges here.
   */
  public boolean isSuperUser()
  {
    boolean[] bits = m_userInfo.getPrivBits();
    if (bits == null)
    {
      return false;
    }
    if (bits.length != 6)
    {
      return false;
    }
    return bits[0];
  }

  public boolean isEMRepUser()
  {
    boolean[] bits = m_userInfo.getPrivBits();
    if (bits == null)
    {
      return false;
    }
    if (bits.length != 6)
    {
      return false;
    }
    return bits[1];
  }

  public boolean isEMDUser()
  {
    boolean[] bits = m_userInfo.getPrivBits();
    if (bits == null)
    {
      return false;
    }
    if (bits.length != 6)
    {
      return false;
    }
    return bits[2];
  }

  public boolean isValidEMUser()
  {
    boolean[] bits = m_userInfo.getPrivBits();
    if (bits == null)
    {
      return false;
    }
    if (bits.length != 6)
    {
      return false;
    }
    return bits[3];
  }

  public String getXSRFFormParamName()
  {
    return XSRF_FORM_PARAM_NAME;
  }

  public String getInternalID()
  {
    return m_internalID;
  }

  /**
   * While the XSRF check property is unset or true, the token must be non-empty and equal this
   * context's internal id, so a null or empty token fails; the comparison is case-sensitive, so if
   * the id were abc, the token abc passes and ABC fails. With the property set to false, every
   * token passes.
   */
  public boolean validateInternalID(String xsrfToken) {
    boolean result = false;

    ConfigManager cm = ConfigManager.getInstance();
    Boolean xsrfCheckEnabled = cm.getBooleanProperty(XSRF_CHECK_PROP_NAME, new Boolean(true));

    if (xsrfCheckEnabled)
    {
      if (m_internalID != null && m_internalID.length() > 0 && xsrfToken != null && xsrfToken.length() > 0)
      {
        if (xsrfToken.equals(m_internalID))
        {
          result = true;
        }
      }
    }
    else
    {
      result = true;
    }
 
    return result;
  }

  private void dumpUserInfo()
  {
    s_log.info("username:" + m_userInfo.getEMUser());
    s_log.info("User type:" + m_userInfo.getEMUserType());
    s_log.info("Subject:" + m_userInfo.getEMSubject());
    s_log.info("Auth type:" + m_userInfo.getAuthtype());
    s_log.info("Internal Auth Type:" + m_userInfo.getInternalAuthtype());
  }

  /**
   * Checks whether it is okay to proceed with the given request. Currently always accepts.
   * @return
   */
  public boolean isValid (HttpServletRequest req)
  {
    return true;
  }

  public String getSessionId()
  {
    return m_sessionid;
  }

  public Date getExpiryDate()
  {
    return m_userInfo.getExpiryDate();
  }

  public boolean isAccountExpired()
  {
    return m_userInfo.isAccountExpired();
  }

  public boolean isAccountInGracePeriod()
  {
    return m_userInfo.isAccountInGracePeriod();
  }

  public void setChangePasswordShown(boolean changePasswordShown)
  {
    m_changePasswordShown = changePasswordShown;
  }

  public boolean isChangePasswordShown()
  {
    return m_changePasswordShown;
  }

  /**
   * Reads the account status, expiry date and prevent-change-password flag for the current user on
   * a private connection. The outer join keeps the row for a user with no database account, giving
   * a null status, which is stored as an empty string. When no row exists, the user info is left
   * unchanged. The result set, statement and connection are closed in every case.
   */
  public void fetchUserAttribs() throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug ("fetchUserAttribs: user: " + getEMUser());
    }

    ResultSet userResult = null;
    Connection conn = null;
    PreparedStatement stmt = null;

    try
    {
      ConnectionService cs = ConnectionService.getInstance();
      conn = cs.getPrivateConnection();

      String sqlQuery = "select a.account_status, a.expiry_date, b.prevent_change_password"
      + " from dba_users a, mgmt_created_users b"
      + " where b.user_name=?"
      + " and a.username(+)=b.user_name";

      stmt = conn.prepareStatement (sqlQuery);
      stmt.setString (1, getEMUser());
      userResult = stmt.executeQuery();
      if (userResult.next())
      {
        String status = userResult.getString (1);
        Date dt = userResult.getDate (2);
        int sm = userResult.getInt (3);
        if (status == null)
        {
          status = "";
        }
        if (s_log.isDebugEnabled())
        {
          s_log.debug ("Account status=" + status + " dt=" + dt + " sm=" + sm);
        }

        m_userInfo.setAccountStatus (status);
        m_userInfo.setExpiryDate (dt);
        // Only a flag value of 1 blocks password changes; SQL NULL reads as 0 from getInt and so
        // allows them.
        if (sm == 1)
        {
          m_userInfo.setPreventChangePassword (true);
        }
        else
        {
          m_userInfo.setPreventChangePassword (false);
        }
      }
      else
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug ("No data found for user:" + getEMUser());
        }
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close (userResult);
      JDBCUtil.close (stmt);
      JDBCUtil.close(conn);
    }
  }

  public boolean isPreventChangePassword()
  {
    return m_userInfo.isPreventChangePassword();
  }

  /**
   * Throttles the repository check. The first call only starts the clock and reports valid; later
   * calls query again only once the interval has passed. With the default 300000 ms, calls at 0 s
   * and 200 s return true without a query, and a call at 301 s runs isUserValid. The timestamp is
   * reset before the query runs.
   */
  public boolean isUserStillValid (HttpServletRequest request)
  {
    boolean retVal = true;
    // re-check the user in the repository at most once per interval
    if (m_delUserCheckInterval > 0)
    {
      if (last_check_user_ts == -1)
      {
        last_check_user_ts = System.currentTimeMillis();
      }
      else
      {
        long cur_time = System.currentTimeMillis();
        if ((cur_time - last_check_user_ts) > m_delUserCheckInterval)
        {
          last_check_user_ts = System.currentTimeMillis();
          retVal = isUserValid (request);
        }
      }
    }

    return retVal;
  }

  /**
   * Asks the repository through s_userCheck on a private connection; only an out status of 1
   * counts as valid, and any SQL error yields false.
   */
  private boolean isUserValid (HttpServletRequest request)
  {
    boolean retVal = false;
    Connection conn = null;
    OracleCallableStatement cStmt = null;

    try
    {
      ConnectionService cs = ConnectionService.getInstance();
      conn = cs.getPrivateConnection (request);
      String userName =getEMUser();
      if (s_log.isDebugEnabled())
      {
        s_log.debug ("In isUserValid:" + userName);
      }
      cStmt = (OracleCallableStatement) conn.prepareCall (s_userCheck);
      cStmt.setString (1, userName);
      cStmt.registerOutParameter (2, java.sql.Types.NUMERIC);
      cStmt.execute();

      long status = cStmt.getLong (2);
      if (status == 1)
      {
        retVal = true;
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug ("Error in isUserValid:", e);
      }
      // The finally block still closes the statement and connection on this early return.
      return retVal;
    }
    finally
    {
      JDBCUtil.close (conn, cStmt);
    }
    return retVal;
  }

  /**
   * Combines the permission cache that lives with this context and the thread's request cache,
   * which is null when the thread has no map.
   */
  public EMAuthzService getEMAuthzService()
  {
    LRUCache cache = getEMPermRequestCache();
    return new EMAuthzService (m_emPermsSessionCache, cache);
  }

  /**
   * Delegates to a fresh login service bound to this context's shared login state.
   */
  public EMTargetConnection getTargetConnection (String secureTargetName, String secureTargetType)
  {
    EMTargetLoginService targetLoginService = getTargetLoginService();
    return targetLoginService.getTargetConnection (secureTargetName, secureTargetType);
  }

  //release target connection without closing it
  public void releaseTargetConnection (EMTargetConnection conn)
  {
    EMTargetLoginService targetLoginService = getTargetLoginService();
    targetLoginService.releaseTargetConnection (conn);
  }

  /**
   * Ignored when the thread has no map, so a context must be set first; the connection stored here
   * is what getConnection returns and what releaseRVConns closes.
   */
  public static final void setConnection (Connection conn)
  {
    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null) return;

    map.put (THREAD_LOCAL_REPO_CONNECTION, conn);
  }

  public static final void setViewConnection (Connection conn)
  {
    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null) return;
    
    map.put (THREAD_LOCAL_REPO_VIEW_CONNECTION, conn);
  }
  
  /**
   * Get the connection, creating one if needed. Can be null, depending on user context.
   * @return
   * @throws SQLException
   */
  public static final Connection getConnection() throws SQLException
  {
    Connection conn = getConnection(true);
    if (conn == null && s_log.isDebugEnabled())
    {
      s_log.debug("Returning connection as null");
    }
    return conn;
  }

  /**
   * Get the connection - Repository connection can be null, depending on user context.
   * @return
   * @throws SQLException
   */
  public static final Connection getConnection(boolean getNewConnection) throws SQLException
  {
    // there is no repository connection in repositoryless mode
    if (EMServletUtil.isEMRepositoryless())
    {
      return null;
    }

    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null)
    {
      return null;
    }
    EMSecurityContext secCtxt =
      (EMSecurityContext) map.get(THREAD_LOCAL_SECURITY_CONTEXT);
    if (secCtxt == null)
    {
      return null;
    }
    Connection conn = (Connection) map.get (THREAD_LOCAL_REPO_CONNECTION);
    if (conn == null)
    {
      // if not set through setConnection
      // get it using the context info
      EMUserInfo.ContextType contextType = secCtxt.getContextType();

      if (contextType == EMUserInfo.ContextType.JOB_CONSOLE || contextType == EMUserInfo.ContextType.JOB_PBS)
      {
        ConnectionProvider connectionProvider = getConnectionProvider();
        if (connectionProvider != null)
        {
          conn = connectionProvider.getConnection();
        }
        else if (getNewConnection)
        {
          // if no connection provider and getNewConnection is true, get a new connection
          // and cache it in the context
          ConnectionService connService = ConnectionService.getInstance();
          conn = connService.getConnection (null, null, secCtxt.getEffectiveUser());
          map.put (THREAD_LOCAL_REPO_CONNECTION, conn);
        }
      }
      else if (getNewConnection)
      {
        ConnectionService connService = ConnectionService.getInstance();

        switch (contextType)
        {
          case UI:
            // Get it from cs
            HttpServletRequest request = getRequest();
            HttpSession session = null;
            if (request != null)
            {
              session = request.getSession();
            }
            conn = connService.getConnection (request, session, secCtxt.getEffectiveUser());
            map.put (THREAD_LOCAL_REPO_CONNECTION, conn);
            break;
          case LOADER:
            conn = connService.getSystemConnection();
            break;
        }
      }
    }
    return conn;
  }

  /**
   * Get the view connection, creating one if needed. Can be null, depending on user context.
   * @return
   * @throws SQLException
   */
  public static final Connection getViewConnection() throws SQLException
  {
    return getViewConnection(true);
  }

  /**
   * Get the view connection - Repository connection can be null, depending on user context.
   * @return
   * @throws SQLException
   */
  public static final Connection getViewConnection(boolean getNewConnection) throws SQLException
  {
    // there is no repository connection in repositoryless mode
    if (EMServletUtil.isEMRepositoryless())
    {
      return null;
    }

    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null)
    {
      return null;
    }
    EMSecurityContext secCtxt =
      (EMSecurityContext) map.get(THREAD_LOCAL_SECURITY_CONTEXT);
    if (secCtxt == null)
    {
      return null;
    }
    Connection conn =
      (Connection) map.get (THREAD_LOCAL_REPO_VIEW_CONNECTION);

    if (conn == null && getNewConnection)
    {
      ConnectionService connService = ConnectionService.getInstance();
      HttpServletRequest request = getRequest();
      conn = connService.getViewConnection(request, secCtxt.getEMUser());
      map.put (THREAD_LOCAL_REPO_VIEW_CONNECTION, conn);
    }
    return conn;
  }

  /**
   * Each call builds a new login service, but all of them share m_targetLoginState, so logins and
   * cached target connections persist for this context.
   */
  public EMTargetLoginService getTargetLoginService()
  {
    return new EMTargetLoginService (m_targetLoginState, m_userInfo);
  }

  /**
   * Only connections that also implement TargetSecurityManager support remote permission checks;
   * each target name and type pair gets its own permission cache, created on first use. Any other
   * connection type raises an exception.
   */
  public EMTargetAuthService getTargetAuthService (EMTargetConnection conn) throws Exception
  {
    if (conn instanceof TargetSecurityManager)
    {
      TargetSecurityManager tsm = (TargetSecurityManager) conn;
      // Get the remote permissions cache at target and type level before
      // working with conn.
      String secureTargetName = tsm.getSecureTargetName();
      String secureTargetType = tsm.getSecureTargetType();
      LRUCache permCache = getPermissionCache (secureTargetName, secureTargetType);
      return new EMTargetAuthService (tsm, permCache);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug ("Connection class:" + conn.getClass());
    }

    throw new Exception ("Connection does not support remote permission check");
  }

  /**
   * A type-specific size property wins over the general one, and 0 means unset. For a type T, the
   * lookup is em.sec.auth.remotepermcache.maxsize.T, then em.sec.auth.remotepermcache.maxsize,
   * then 50. The check and the insert sit under one lock, so two threads cannot create two caches
   * for the same key.
   */
  private LRUCache getPermissionCache (String secureTargetName, String secureTargetType)
  {
    synchronized (m_permissionCache)
    {
      String key = makeKey (secureTargetName, secureTargetType);
      LRUCache cache = m_permissionCache.get (key);
      if (cache != null)
      {
        return cache;
      }
      ConfigManager cm = ConfigManager.getInstance();
      int cacheSize = cm.getIntProperty (TARGET_AUTHZ_REMOTEPERM_CACHE_SIZE+"."+secureTargetType,0);
      if (cacheSize == 0)
      {
        cacheSize = cm.getIntProperty (TARGET_AUTHZ_REMOTEPERM_CACHE_SIZE, TARGET_AUTHZ_REMOTEPERM_CACHE_SIZE_DEFAULT_VALUE);
      }
      cache = new LRUCache (cacheSize);
      m_permissionCache.put (key, cache);
      return cache;
    }
  }

  private String makeKey (String secureTargetName, String secureTargetType)
  {
    return secureTargetName + "|" + secureTargetType;
  }

  public EMPermissionMap getAuthzServiceMap()
  {
      return (new EMPermissionMap());
  }

  public EMUserRoleService getUserRoleService()
  {
    return m_userRoleService;
  }

  public void setCustomAttributes(ArrayList m_customAttributes)
  {
    this.m_customAttributes = m_customAttributes;
  }

  public ArrayList getCustomAttributes()
  {
    return m_customAttributes;
  }

  public static SecurityClassMetadataManager getSecClassManager()
  {
    return SecurityClassMetadataManagerImpl.getInstance();
  }
  
  /**
   * Stores the provider in the thread map rather than on this object, so it applies to whatever
   * context the current thread holds; this is a no-op when the thread has no map.
   */
  public void _setConnectionProvider(ConnectionProvider connectionProvider)
  {
    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null)
    {
      return;
    }
    map.put(THREAD_LOCAL_CONN_PROVIDER, connectionProvider);
  }

  /**
   * Called when the target-connection LRU cache removes an entry. Closes the evicted single
   * connection or pool and logs any close error. In repositoryless mode it also drops the matching
   * entry from the repositoryless target cache, using the name, type and user read before closing.
   */
  class EMTargetConnectionCacheListener implements LRUCacheEventListener
  {
    public void objectRemoved (Object key, Object value)
    {
      String username = null;
      String secureTargetName = null;
      String secureTargetType = null;
      if (value instanceof EMTargetConnection)
      {
        EMTargetConnection conn = (EMTargetConnection) value;
        username= conn.getUsername();
        secureTargetName= conn.getSecureTargetName();
        secureTargetType= conn.getSecureTargetType();

        try
        {
          conn.close();
        }
        catch (Exception e)
        {
          s_log.warn ("Following error occured while closing target connection");
          s_log.error (e);
        }
      }
      else
      {
        // Every value that is not a single connection is handled as a pool.
        EMTargetConnectionPool conn = (EMTargetConnectionPool) value;
        username= conn.getUsername();
        secureTargetName= conn.getSecureTargetName();
        secureTargetType= conn.getSecureTargetType();

        try
        {
          conn.close();
        }
        catch (Exception e)
        {
          s_log.warn ("Following error occured while closing target connection");
          s_log.error (e);
        }
      }

      if (EMServletUtil.isEMRepositoryless())
      {
        try
        {
          // in repositoryless mode, also invalidate the repoless target cache entry
          RepolessTargetManager.getInstance().invalidateCacheEntry(secureTargetName, secureTargetType, username);
        }
        catch (Exception e)
        {
          s_log.error("Failed to clean transient cache", e);
        }
      }

      if (s_log.isDebugEnabled())
      {
        s_log.debug ("TargetConnection removed for emuser=" + m_userInfo.getEMUser() + " Reason:Cache full");
        s_log.debug ("TargetConnection key=" + key);
      }
    }
  }


/**
 * In repositoryless mode, returns true only if the user has connected to a target.
 * Otherwise returns true only if the user has logged in (EM User != null).
 */
  public boolean isAuthenticated()
  {
    boolean ret = false;
    
    if (EMServletUtil.isEMRepositoryless())
    {
      EMTargetLoginService tls = getTargetLoginService();
      if (tls.getTargetConnectionCount () != 0)
      {
        ret = true;
      }
    }
    else if (getEMUser() != null)
    {
      ret = true;
    }

    return ret;
  }

  /**
   * Null outside a JSF request, including background threads where FacesContext is absent or
   * getRequest is unsupported.
   */
  private static HttpServletRequest getRequest()
  {
    HttpServletRequest request = null;
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc != null)
    {
      ExternalContext ec = fc.getExternalContext();
      if (ec != null)
      {
        try
        {
          request = (HttpServletRequest) ec.getRequest();
        }
        catch (UnsupportedOperationException uoe)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("UnsupportedOperationException caught, interpretted as indicating a background thread.");
          }
          request = null;
        }
      }
    }
    
    return request;
  }

  /**
   * Created lazily in the thread map, sized by its property with a default of 50. It lasts until
   * clearSecurityContext or destroy drops the map, so it caches permissions for one request.
   * Returns null when the thread has no map.
   */
  public static final LRUCache getEMPermRequestCache()
  {
    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null)
    {
      return null;
    }

    LRUCache cache =
      (LRUCache) map.get (EM_PERM_REQ_CACHE);
    if (cache == null)
    {
      ConfigManager cm = ConfigManager.getInstance();
      int sz = cm.getIntProperty ("oracle.sysman.emperms.request.cachesize", 50);
      cache = new LRUCache (sz);
      map.put (EM_PERM_REQ_CACHE, cache);
    }
    return cache;
  }

  /**
   * Removes only the target-info cache; the next getTargetInfoReqCache call builds an empty one.
   */
  public static final void clearTargetInfoReqCache()
  {
    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map != null)
    {
      map.remove(EM_TARGETINFO_REQ_CACHE);
    }
  }
  
  /**
   * Uses the same lazy per-thread scheme as the permission request cache, sized by
   * EM_TARGETINFO_CACHE_SIZE with a default of 10.
   */
  public static final LRUCache getTargetInfoReqCache()
  {
    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map == null)
    {
      return null;
    }

    LRUCache cache =
      (LRUCache) map.get (EM_TARGETINFO_REQ_CACHE);
    if (cache == null)
    {
      ConfigManager cm = ConfigManager.getInstance();
      int sz = cm.getIntProperty(EM_TARGETINFO_CACHE_SIZE, EM_TARGETINFO_CACHE_SIZE_DEFAULT_VALUE);
      cache = new LRUCache(sz);
      map.put(EM_TARGETINFO_REQ_CACHE, cache);
    }
    return cache;
  }

  /**
   * Logs the count and capacity of the target-connection cache and the key of each target with a
   * cached connection.
   */
  private void dumpTargetLoginState()
  {
    LRUCache cache = m_targetLoginState.getTargetConnections();
    s_log.info ("Targets logged into :" + cache.getCount());
    s_log.info ("Targets capacity:" + cache.getSize());
    if (cache.getCount() != 0)
    {
      Set keySet = cache.keySet();
      Iterator it = keySet.iterator();
      while (it.hasNext())
      {
        String key = (String) it.next();
        s_log.info ("User has logged into target:" + key);
      }
    }
  }

  /**
   * Logs every per-target permission cache with its capacity, count and entries.
   */
  private void dumpTargetPermissionCache()
  {
    Iterator it = m_permissionCache.keySet().iterator();
    while (it.hasNext())
    {
      String key = (String) it.next();
      LRUCache cache = m_permissionCache.get (key);
      s_log.info ("Target perm Cache key:" + key + " capacity=" + cache.getSize() + " count=" + cache.getCount());
      if (cache.getCount() != 0)
      {
        Iterator it2 = cache.keySet().iterator();
        while (it2.hasNext())
        {
          Object permkey = it2.next();
          Object val = cache.get (permkey);
          s_log.info ("Target permission " + permkey + " value=" + val);
        }
      }
    }
  }

  private void dumpSessionEMpermissionCache()
  {
    s_log.info ("EM perms cached at session level are =" + m_emPermsSessionCache.getCount());
    if (m_emPermsSessionCache.getCount() != 0)
    {
      Set keySet = m_emPermsSessionCache.keySet();
      Iterator it = keySet.iterator();
      while (it.hasNext())
      {
        Object key = it.next();
        Object val = m_emPermsSessionCache.get (key);
        s_log.info ("EM perms from session cache:" + key + " value=" + val);
      }
    }
  }

  /**
   * Passes false, so logging never opens a connection; errors are ignored.
   */
  private void dumpConnectionInfo()
  {
    Connection c = null;
    try
    {
      // only get repo connection - don't implicitly create
      c = getConnection(false);
      if (c == null)
      {
        s_log.info ("There is no connection in security context");
      }
      else
      {
        s_log.info ("There is connection in security context");
      }
      // only get view connection - don't implicitly create
      c = getViewConnection(false);
      if (c == null)
      {
        s_log.info ("There is no view connection in security context");
      }
      else
      {
        s_log.info ("There is view connection in security context");
      }
    }
    catch (Exception e)
    {
      // nothing.
    }
  }

  /**
   * Calling getEMPermRequestCache here creates the request cache if it is missing.
   */
  private void dumpReqPermissionCache()
  {
    LRUCache cache = getEMPermRequestCache();
    s_log.info ("EM perms request cache count=" + cache.getCount());
    if (cache.getCount() != 0)
    {
      Set keySet = cache.keySet();
      Iterator it = keySet.iterator();
      while (it.hasNext())
      {
        Object key = it.next();
        Object val = cache.get (key);
        s_log.info ("EM perms from req cache:" + key + " value=" + val);
      }
    }
  }

  /**
   * Calling getTargetInfoReqCache here creates the target-info cache if it is missing.
   */
  private void dumpTargetInfoCache()
  {
    LRUCache cache = getTargetInfoReqCache();
    s_log.info ("Target Info request cache count=" + cache.getCount());
    if (cache.getCount() != 0)
    {
      Set keySet = cache.keySet();
      Iterator it = keySet.iterator();
      while (it.hasNext())
      {
        String key= (String) it.next();
        Object val = cache.get (key);
        s_log.info ("Target Info req cache:" + key + " value=" + val);
      }
    }
  }

  /**
   * Return the audit service.
   * @return
   */
  public final AuditService getAuditService()
  {
    return AuditServiceImpl.getInstance();
  }

  public static final EMCredentialService getCredentialService()
  {
    return EMCredentialServiceImpl.getInstance();
  }

  /**
   * The attribute map is created on first set. A null role removes the entry, since
   * ConcurrentHashMap does not accept null values.
   */
  public void setTargetKerberosSubjectDBRole (String role)
  {
    if (m_TargetKerberosSubjectAttrs == null)
      m_TargetKerberosSubjectAttrs = new ConcurrentHashMap();

    if (role != null)
      m_TargetKerberosSubjectAttrs.put (KERBEROS_USER_DBROLE, role);
    else
      m_TargetKerberosSubjectAttrs.remove (KERBEROS_USER_DBROLE);
  }

  public String getTargetKerberosSubjectDBRole()
  {
    if (m_TargetKerberosSubjectAttrs == null)
    {
      return null;
    }

    return (String) m_TargetKerberosSubjectAttrs.get (KERBEROS_USER_DBROLE);
  }

  /**
   * Follows the same pattern as the DB role: a null reference removes the stored credential
   * reference.
   */
  public void setKerbCredReference (EMCredentialReference cref)
  {
    if (m_TargetKerberosSubjectAttrs == null)
      m_TargetKerberosSubjectAttrs = new ConcurrentHashMap();

    if (cref != null)
      m_TargetKerberosSubjectAttrs.put (KERBEROS_DBCREDREF, cref);
    else
      m_TargetKerberosSubjectAttrs.remove (KERBEROS_DBCREDREF);
  }

  public EMCredentialReference getKerbCredReference()
  {
    if (m_TargetKerberosSubjectAttrs == null)
    {
      return null;
    }

    return (EMCredentialReference) m_TargetKerberosSubjectAttrs.get (KERBEROS_DBCREDREF);
  }

  /**
   * The subject is held in an LRU cache under one fixed key, and every access to it takes the
   * cache's lock.
   */
  public void setTargetKerberosSubject (javax.security.auth.Subject subject) throws Exception
  {
    synchronized (m_TargetKerberosSubjectCache)
    {
      m_TargetKerberosSubjectCache.put ("EM_TARGET_KERBEROS_SUBJECT", subject);
    }
  }

  /**
   * Also clears every Kerberos attribute, so the role and credential reference do not outlive the
   * subject.
   */
  public void removeTargetKerberosSubject () throws Exception
  {
    synchronized (m_TargetKerberosSubjectCache)
    {
      m_TargetKerberosSubjectCache.remove ("EM_TARGET_KERBEROS_SUBJECT");
    }

    if (m_TargetKerberosSubjectAttrs != null)
    {
      m_TargetKerberosSubjectAttrs.clear();
    }
  }

  public javax.security.auth.Subject getTargetKerberosSubject()
  {
    Subject subject = null;

    synchronized (m_TargetKerberosSubjectCache)
    {
      subject = (Subject) m_TargetKerberosSubjectCache.
        get ("EM_TARGET_KERBEROS_SUBJECT");
    }
    return subject;
  }

  public EMUserInfo.ContextType getContextType()
  {
    return m_userInfo.getContextType();
  }

  /**
   * Looks up privilege bits for the new user first, so an unknown user fails before anything
   * changes. The name is upper-cased, and the permission caches are reset because their entries
   * were computed for the previous user. The repository session's user context is switched only if
   * the thread already has a connection; passing false avoids opening one just for this.
   */
  private void setEffectiveUser(String userName) throws InvalidEMUserException, SQLException
  {
    StringBuffer sbUserType = new StringBuffer();
    boolean[] eff_privBits = AuthUtils.getPrivilegeBits(userName, sbUserType);

    String s = userName.toUpperCase();

    clearCache();
    m_userInfo.setEffectiveUser(s, eff_privBits);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Effective User set as " + userName);
    }

    Connection conn = getConnection(false);
    if (conn != null)
    {
      AuthUtils.setEmUserContext(conn, s, 1, null, null, null);
    }
  }

  /**
   * Replaces the session cache with an empty one of the configured size. The thread's request
   * cache is replaced only if it already exists, so no cache is created here.
   */
  private void clearCache()
  {
    ConfigManager cm = ConfigManager.getInstance();
    int sz = cm.getIntProperty ("oracle.sysman.emperms.session.cachesize", 50);
    m_emPermsSessionCache = new LRUCache (sz);

    HashMap<String, Object> map = s_ctxHolder.get().getContextMap();
    if (map != null)
    {
      LRUCache cache =
        (LRUCache) map.get (EM_PERM_REQ_CACHE);
      if (cache != null)
      {
        sz = cm.getIntProperty ("oracle.sysman.emperms.request.cachesize", 50);
        cache = new LRUCache (sz);
        map.put (EM_PERM_REQ_CACHE, cache);
      }
    }
  }

  /**
   * Returns to the login user: resets the caches and the effective user in the user info, and
   * points the repository session back at getEMUser when a connection exists.
   */
  private void clearEffectiveUser(String newEffectiveUser) throws SQLException
  {
    String effUser = getEffectiveUser();

    clearCache();
    m_userInfo.clearEffectiveUser();

    Connection conn = getConnection(false);
    if (conn != null)
    {
      AuthUtils.setEmUserContext(conn, getEMUser(), 1, null, null, null);
    }

    String effUser2 = getEffectiveUser();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Effective User " + effUser + " cleared. Back to user " + effUser2);
    }
  }

  public String getEffectiveUser()
  {
    return m_userInfo.getEffectiveUser();
  }

  public String getUserDepartment()
  {
      return m_userInfo.getDepartment();
  }

  public String getUserCostCenter()
  {
      return m_userInfo.getCostCenter();
  }

  public String getUserTenant()
  {
      return m_userInfo.getUserTenant();
  }

  public boolean isUserTenantActive()
  {
    return m_userInfo.isUserTenantActive();
  }

  public boolean isUserLocked()
  {
    return m_userInfo.isUserLocked();
  }

  /**
   * A null tenant id is replaced by a fixed default id, so callers never get null.
   */
  public String getUserTenantId()
  {
    String userTenantId = m_userInfo.getUserTenantId();
    if (userTenantId == null)
    {
      s_log.debug("User Tenant is null. Returning the DEFULT_GUID");
      userTenantId = "0000000000000000";
    }
    return userTenantId;
  }

  public String getUserLineOfBusiness()
  {
      return m_userInfo.getLineOfBusiness();
  }

  public String getUserLocation()
  {
      return m_userInfo.getLocation();
  }

  public String getUserContact()
  {
      return m_userInfo.getContact();
  }

  /**
   * Adds to the thread's request statistics, not to this object's session totals;
   * clearSecurityContext folds them in later.
   */
  public void addOneOperationTime (EMPerfStats.OperationName name, long time)
  {
    EMPerfOperationStats stats = _getRequestStats();
    stats.addTimeForOneOperation (name, time);
  }

  public void addOperationTime (EMPerfStats.OperationName name, long count, long totalTime)
  {
    EMPerfOperationStats stats = _getRequestStats();
    stats.addOperationTime (name, count, totalTime);
  }

  /**
   * Creates the thread map and the request statistics on demand, so statistics can be recorded
   * even on a thread without a context; they are dropped together with the map.
   */
  public EMPerfOperationStats _getRequestStats()
  {
    ContextHolder ctx = s_ctxHolder.get();
    HashMap<String, Object> map = ctx.getContextMap();
    if (map == null)
    {
      map = new HashMap<String, Object>();
      ctx.setContextMap(map);
    }
    EMPerfOperationStats stats =
      (EMPerfOperationStats) map.get (STATS);
    if (stats == null)
    {
      stats = new EMPerfOperationStats (EMPerfOperationStats.StatsType.Request);
      map.put (STATS, stats);
    }

    return stats;
  }

  public EMPerfOperationStats _getSessionStats()
  {
    return m_sessionStats;
  }

  /**
   * Switches the effective user while work runs and restores the previous one in finally, also
   * when the work throws. Names are compared ignoring case, so with effective user ADMIN1 a
   * request for admin1 runs without a switch or cache reset. Restoring goes through
   * setEffectiveUser as well, so the caches are reset on both switches.
   */
  public void doWorkAsUser (String user, EMWork work) throws Exception
  {
    String currentEffectiveUser = getEffectiveUser();

    boolean switchUser = true;
    // no switch needed if the requested user is already the effective user
    if (currentEffectiveUser.equalsIgnoreCase(user))
    {
      switchUser = false;
    }

    if (switchUser)
    {
      setEffectiveUser(user);
    }

    try
    {
      work.doWork();
    }
    finally
    {
      if (switchUser)
      {
        setEffectiveUser(currentEffectiveUser);
      }
    }
  }

  /**
   * Converts the GUID string to RAW for the call, commits on success and rolls back on any
   * failure. The statement is closed here, while the caller owns and closes the connection. SQL
   * errors are logged, not thrown.
   */
  private static void destroyAuditSession (OracleConnection conn, String audSessionGuid)
  {
    OracleCallableStatement cstmt = null;
    boolean success = false;

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entry: auditSessionGuid = " + audSessionGuid);
    }

    if (audSessionGuid != null)
    {
      try
      {
        String sql = "BEGIN mgmt_audit.destroy_audit_session (?); END;";
        cstmt = (OracleCallableStatement) conn.prepareCall(sql);

        RAW audSess = new RAW(audSessionGuid);
        cstmt.setRAW(1, audSess);

        cstmt.execute();
        conn.commit();
        success = true;
      }
      catch (SQLException e)
      {
        s_log.error("Error while destroying AuditSession :",e);
      }
      finally
      {
        if (!success)
          JDBCUtil.forceTransactionRollback(conn);
        JDBCUtil.close(cstmt);
        if (s_log.isDebugEnabled())
        {
          if (success)
          {
            s_log.debug("Exit: success: auditSessionGuid = " + audSessionGuid);
          }
          else 
          {
            s_log.debug("Exit: fail: auditSessionGuid = " + audSessionGuid);
          }
        }
      }
    }
  }

  /**
   * Returns the shared tenant context, which clearSecurityContext clears at the end of each
   * request.
   */
  public static EMUserTenantContext getUserTenantContext()
  {
    return EMUserTenantContext.getInstance();
  }
}
