package oracle.sysman.emdrep.olog;

import java.net.ConnectException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.logging.MessageType;
import oracle.sysman.emdrep.jobs.JobConnectionService;

/**
 * Singleton service that buffers log messages in memory and flushes them to the repository in bulk
 * on a timer, and that caches per-module and per-object trace levels read from the repository.
 */
public class ObjectLoggerService implements Service
{
  private static final Logger m_log       = Logger.getLogger(ObjectLoggerService.class);
  private static       ObjectLoggerService m_singleton  = new ObjectLoggerService();
  private static       Level               level;
    
    
    
  private ServletContext m_context = null;
  private ConnectionService  m_connSrc = null;
  protected Connection       m_conn = null;
  private Timer m_timer = null;
  private BlockingQueue<LogMessageRecord> m_queue = new LinkedBlockingQueue<LogMessageRecord>();

  // timeout in milli-seconds
  private final int FLUSH_QUEUE_TIMEOUT_MS = 2000;

  // When the queue reach the max queue size, we need to drain the queue to avoid
  // it uses up all the memory.
  private final int MAX_QUEUE_SIZE = 10000;

  // The queue is drained down to this size when it is full
  // Once the queue is full, it will drain some messages, which means some messages
  // may be loss. During flush, we move m_queue to a local variable. we can not
  // drain the local variable, it has been flushed to the repository. So the 
  // m_queue is full already.
  private final int DRAIN_DOWN_TO_SIZE = 5000;
  
  // trace level cache
  private  Map<String,Integer> m_traceLevelMap = new HashMap<String,Integer>();
  private  Date m_validUntil_ms = null;
  private  static long CACHE_EXP_TIMEOUT_MS = 2000;

  
  private JobConnectionService m_jb_connSrc = null;

  private static final String TRACE_QUERY =
  "SELECT context_type AS name, trace_level FROM   EMDW_TRACE_CONFIG WHERE  trace_level <> 2 UNION  ALL SELECT RAWTOHEX(obj_guid) as name,trace_level FROM   EM_TRACE_OBJECT WHERE  trace_level <> 2";

  private static final String GET_CACHE_EXPIRY_QUERY = "SELECT parameter_value as object_logger_exp_secs FROM   MGMT_PARAMETERS WHERE  parameter_name='jobObjectLoggerCacheExpInSecs'";


  public static ObjectLoggerService getInstance()
  {
    return m_singleton;
  }
  
  /**
   * Replaces the singleton instance.
   * @param newSingleton
   */
  protected static void setInstance( ObjectLoggerService newSingleton )
  {
    m_singleton = newSingleton;
  }
  
  protected ObjectLoggerService() {}
  
  /**
   * Check if initialized
   */
  public boolean isInitialized()
  {
    return null != m_context && null != m_connSrc;
  }
  
  /**
   * Initialize the object logger. This must be called explicitly by some calling application.
   */
  public synchronized void init( ServletContext context ) throws Exception
  { 
    m_log.entering("ObjectLoggerService", "init");
    
    if (isInitialized())
    {
      m_log.info("ObjectLoggerService: already initialized");
      return;
    }

    m_context = context;
    m_connSrc = (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());
    setCacheExpiryTimeFromDB();
  }

  public void setCacheExpiryTimeFromDB() {

    int cacheExpiryTimeInSecs = loadCacheExpiryTimeFromDB();

    if(cacheExpiryTimeInSecs > 0) {
      // Example: a parameter value of 30 gives a 30000 ms cache lifetime. Zero, a negative value,
      // a missing row or a failed query all fall back to 2000 ms.
      CACHE_EXP_TIMEOUT_MS = cacheExpiryTimeInSecs *1000;
    }
    else {
      //cache expiry time is not set in the database. Use Default.
      CACHE_EXP_TIMEOUT_MS = 2000;
    }
  }

  @Override
  public void destroy() 
  {
    synchronized( this )
    {
      if (null != m_timer)
        m_timer.cancel();
    }
    if (null != m_conn)
    {
      synchronized( this )
      {
        try
        {
          if (null != m_conn && !m_conn.isClosed())
          {
            JDBCUtil.close(m_conn);
            m_conn = null;
          }
        }
        catch (SQLException ex)
        {
          m_log.info("Error trying to close connection", new Object[]{ ex });
        }
      }
    }
  }

  protected Connection getConnection() throws SQLException, ConnectException
  {
    try
    {
      // A non-zero result from blockUntilValid means the connection service is unusable. This is
      // reported the same way as an exception.
      if (null == m_connSrc || 0 != m_connSrc.blockUntilValid())
      {
        m_log.severe("Connection Service is invalid");
        throw new ConnectException("Connection Service is invalid");
      }
    }
    catch (Exception e)
    {
      m_log.severe("Can not get a connection to the repository", e);
      throw new ConnectException("Connection Service is invalid");
    }
    
    Connection conn = m_connSrc.getPrivateConnectionWait();
    conn.setAutoCommit( true );
    
    return conn;
  }
  
  /**
   * Lazily opens one shared, auto-commit connection that is reused by every repository call in
   * this service until destroy closes it or a failed call releases it.
   */
  public synchronized Connection useConnection() throws SQLException, ConnectException
  {
    if ( null == m_conn )
      m_conn = getConnection();
    
    return m_conn;
  }

  private synchronized void releaseConnection(Connection conn)
  {
    if (null != conn && conn == m_conn)
    {
      JDBCUtil.close(m_conn);
      m_conn = null;
    }
  }
  
  // Used in getLevel()
  private static final ErrorTracker s_levelErrorTracker = new ErrorTracker(5, "Error getting log level.  {0} errors in the last {1} mins. Latest cause: {2}");

  /**
   * Get the message level for the specified module and optional object ref
   * @param module
   * @param obj
   */
  public Level getLevel( String module, ObjectRef obj )
  {
    // Resolved from the cached trace levels; an object GUID entry takes precedence over the module.
    int level = getTraceLevelFromCache( module, null == obj ? null : obj.getObjectGuid() ); 
    return getLevel( level, 1 );
  }

  // Not a very often call. synchronize to remove concurrency exposure.
  public synchronized Level getLevel( String module, String objGuid )
  {   
    String sql = "BEGIN " +
                 " ? := EMDW_LOG.get_trace_level(?,HEXTORAW(?)); " +
                 "END;";
    
    OracleCallableStatement stmt = null;
    
    Connection conn = null;
    
    try
    {
      conn = useConnection(); 
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
     
      int bindIndex = 0;
      stmt.registerOutParameter(++bindIndex, Types.INTEGER);
      stmt.setString( ++bindIndex, module );  /* VARCHAR2 */
      stmt.setString( ++bindIndex, objGuid );    
      stmt.execute();
      
      int log_level = stmt.getInt(1);
      return getLevel( log_level, 1 );  
    }
    catch (Throwable e)
    {
      // If we get an error, just return at a recognizable state from which the user can
      // notice something is wrong.  We'll get called a lot of times on failure - but throttle it.
      if (m_log.isFineEnabled())
        m_log.fine("Error getting level for " + module + ":" + objGuid, e);
      s_levelErrorTracker.errorOccurred(e, m_log);
      releaseConnection(conn);
      // On failure, WARNING is returned so messages at warning and above still get logged. The
      // error tracker throttles the repeated reports.
      return Level.WARNING; 
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  protected Integer getTraceLevelFromCache( String module, String objGuid )
  {
    if(isCacheExpired())
   {
     // Double-checked reload: threads that see an expired cache queue up on the map's lock, and
     // only the first one reloads. The rest see the new expiry on the second check and skip the
     // query.
     synchronized( m_traceLevelMap )
     {
       if(isCacheExpired())
         updateCacheAndExpiryTime();
       }
     }
    
    Integer traceLevel = checkCacheLevel(module,objGuid);
    if(traceLevel != null)
      return traceLevel;
    
    // default when no trace level is configured
    return Level.WARNING.getMessageType().intValue();
  }
  
  private Integer checkCacheLevel(String module, String objGuid)
  {
    Integer traceLevel = null;
    if(objGuid !=null)
    {
      // An object GUID entry wins over the module entry. Keys are upper-cased on lookup, so they
      // must be stored upper-case (RAWTOHEX output, context_type) to match.
      traceLevel = m_traceLevelMap.get(objGuid.toUpperCase());
    }
    if(module != null && traceLevel == null)
    {
      traceLevel = m_traceLevelMap.get(module.toUpperCase());
    }
    return traceLevel;
  }

  private void  updateCacheAndExpiryTime()
  {
    if (m_log.isFineEnabled())
      m_log.fine(" Cache size :" + m_traceLevelMap.size());

    // The whole map reference is swapped for a freshly built map rather than updated in place. If
    // the load fails, the map comes back empty, so every lookup falls back to the default level
    // until the next reload.
    m_traceLevelMap = loadTraceLevelFromDB();

    if (m_log.isFineEnabled())
    {
      m_log.fine("Reloaded cache size :" + m_traceLevelMap.size());
      m_log.fine("Cache expiry time :" + m_validUntil_ms);
    }

    // The expiry is set even when the load failed, so a failing query is retried at most once per
    // expiry period, not on every lookup.
    setCacheExpiry();

    if (m_log.isFineEnabled())
      m_log.fine("Updated cache expiry time :" + m_validUntil_ms);
  }

  private void setCacheExpiry()
  {
    Date currentDateTime = new Date();
    m_validUntil_ms = new Date(currentDateTime.getTime() + CACHE_EXP_TIMEOUT_MS);
  }

  private boolean isCacheExpired()
  {
    boolean isCacheExpired;
    Date currentDateTime = new Date();
    // The cache counts as expired before its first load (null expiry) and once the current time
    // passes the expiry instant. It stays valid at exactly the expiry millisecond.
    isCacheExpired = ((m_validUntil_ms == null) || (currentDateTime.getTime() > m_validUntil_ms.getTime()));
    return isCacheExpired;
  }

  protected Map<String,Integer> loadTraceLevelFromDB()
  {
    Map<String,Integer>  l_traceLevelMap = new HashMap<String,Integer>();
    Connection conn = null;
    try
    {
      conn = useConnection();
      
      if(conn != null)
      {
        try (OraclePreparedStatement stmt = (OraclePreparedStatement) conn.prepareStatement(TRACE_QUERY))
        {
          try (OracleResultSet rs = (OracleResultSet) stmt.executeQuery())
          {
            if (rs != null)
            {
              while (rs.next())
              {
                String traceModIdOrObjGuidKey = rs.getString("NAME");
                Integer traceLevel = rs.getInt("TRACE_LEVEL");
                l_traceLevelMap.put(traceModIdOrObjGuidKey, traceLevel);
              }
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      if (m_log.isFineEnabled())
        m_log.fine("Error in loading trace level from DB to l_traceLevelMap ", e);
      releaseConnection(conn);
    }
    return l_traceLevelMap;
  }

  protected int loadCacheExpiryTimeFromDB()
  {
    Connection conn = null;
    int cacheExpiryTimeInSecs = 0;
    try
    {
      conn = useConnection();

      if (conn != null)
      {
        try (OraclePreparedStatement stmt = (OraclePreparedStatement) conn.prepareStatement(GET_CACHE_EXPIRY_QUERY))
        {
          try (OracleResultSet rs = (OracleResultSet) stmt.executeQuery())
          {
            if (rs != null)
            {
              // If the query returns several rows, the last row read wins.
              while (rs.next())
              {
                cacheExpiryTimeInSecs = rs.getInt("OBJECT_LOGGER_EXP_SECS");
              }
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Error in loading cache expiry time from mgmt parameters table ", e);
      }

      releaseConnection(conn);

      // Any read failure is reported as 0, which callers treat as "not configured".
      cacheExpiryTimeInSecs = 0;
    }
    return cacheExpiryTimeInSecs;
  }

  public void setModuleTraceLevel(Connection conn, String moduleName, int traceLevel)
  {
    String sql =  "UPDATE emdw_trace_config "
      + "SET trace_level = ? , "
      + "   last_update_date = MGMT_GLOBAL.sysdate_utc "
      + "WHERE context_type = ? ";

    try
    {
      try (OraclePreparedStatement pstmt = (OraclePreparedStatement)conn.prepareStatement(sql))
      {
        pstmt.setInt(1, traceLevel);
        // The module name is upper-cased to match the upper-case lookup in checkCacheLevel.
        pstmt.setString(2,moduleName.toUpperCase());
        pstmt.execute();
        conn.commit();
      }
    }
    catch(SQLException  e)
    {
      if (m_log.isFineEnabled())
        m_log.fine("Error in setting module trace level  " , e);
    }
  }

  public void setObjectTraceLevel(Connection conn, String objGuid, int traceLevel,String objectName,
      String objectSource)
  {
    String sql =  "INSERT  into  EM_TRACE_OBJECT (created_on,"
      + " obj_guid, trace_level, "
      + " obj_name, "
      + " obj_ref_table)"
      + " values (MGMT_GLOBAL.sysdate_utc,"
      + " ?, ?,"
      + " ?, ?)";

    try(OraclePreparedStatement pstmt = (OraclePreparedStatement)conn.prepareStatement(sql))
    {
      // The GUID is hex text bound as RAW and upper-cased to match the cached keys built with
      // RAWTOHEX.
      pstmt.setRAW(1, new oracle.sql.RAW(objGuid.toUpperCase()));
      pstmt.setInt(2, traceLevel);
      pstmt.setString(3, objectName);
      pstmt.setString(4, objectSource);
      pstmt.execute();
      conn.commit();
    }
    catch(SQLException  e)
    {
      if (m_log.isFineEnabled())
        m_log.fine("Error in setting object trace level for objGuid - " + objGuid, e);
    }
  }

  public void updateObjectTraceLevel(Connection conn, String objGuid, int traceLevel)
  {
    String sql =  "UPDATE EM_TRACE_OBJECT SET trace_level = ? "
      + "WHERE OBJ_GUID = ? ";

    try(OraclePreparedStatement pstmt = (OraclePreparedStatement)conn.prepareStatement(sql))
    {
      pstmt.setInt(1, traceLevel);
      pstmt.setRAW(2, new oracle.sql.RAW(objGuid.toUpperCase()));
      pstmt.execute();
      conn.commit();
    }
    catch(SQLException  e)
    {
      if (m_log.isFineEnabled())
        m_log.fine("Failed to update object trace level in EM_TRACE_OBJECT table for objectID - " + objGuid, e);
    }
  }

  /**
   * Builds a Level from a message type value and a sub-level.
   * @param msgLevel
   * @param subLevel
   */
  public Level getLevel(int msgLevel, int subLevel) 
  {
    MessageType msgType = getMessageType(msgLevel);
    // Values that match no MessageType become UNKNOWN rather than failing. Example: a stored level
    // with no matching type yields "UNKNOWN:1".
    return Level.parse(msgType.toString() + ":" + subLevel);
  }
  
  private static MessageType getMessageType(int msgLevel) 
  {
    for (MessageType messageType : MessageType.values()) 
    {
      if (messageType.intValue() == msgLevel)
        return messageType;
    }
    return MessageType.UNKNOWN;
  }
  
  // Used in logMessage()
  private static final ErrorTracker s_logErrorTracker = new ErrorTracker(5, "Error logging message.  {0} errors in the last {1} mins. Latest cause: {2}");
  
  public void logMessage( Level level,
                          Visibility visibility,
                          String     module,
                          ObjectRef  objRef,
                          NlsStringInfo text,
                          Integer    oraError,
                          String     emdUrl )
  {
    LogMessageRecord logMessage = new LogMessageRecord( level,
                                                        module,
                                                        objRef,
                                                        text,
                                                        oraError,
                                                        getOmsUrl(),
                                                        emdUrl,
                                                        visibility );
    
    // add the log message to the queue
    synchronized(m_queue)
    {
      m_queue.offer(logMessage);
      scheduleTimer();
    }
  }
 
  protected void logMessagesToRepos()
  {
   int queueSize = 0;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    BlockingQueue<LogMessageRecord> queueCopy = null;

    try
    {
      synchronized(m_queue)
      {
        
        m_timer.cancel();
        m_timer = null;

        queueSize = m_queue.size();
        
        queueCopy = m_queue;
        
        m_queue = new LinkedBlockingQueue<LogMessageRecord>();
      }
      
      // If there is nothing in the queue, skip out early.  Don't bother with any processing.  There is no way to 
      // fail but via an exception so this is as good a place as any to skip out. 
      if ( LangUtil.isEmpty( queueCopy ) )
        return;
             
      int idx = 0;
      String sql = "BEGIN EMDW_LOG.bulk_log(?, ?, ?); END;";
      // The array is sized from the size taken under the lock. Nothing offers into queueCopy after
      // the swap, so the two agree.
      Object[] messages = new Object[queueSize];
      
      conn = useConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      
      ArrayDescriptor LOG_MESSAGE_ARRAY = ArrayDescriptor.createDescriptor( "EMDW_LOG.LOG_MESSAGE_ARRAY", conn );
      
      for (LogMessageRecord logMessage : queueCopy)
        messages[idx++] = logMessage.getStruct( conn );
      
      stmt.setString( 1, "EMOMS" );
      
      stmt.setTimestamp( 2, new Timestamp( System.currentTimeMillis() ) );
      
      stmt.setARRAY( 3, new ARRAY( LOG_MESSAGE_ARRAY, conn, messages ) );
      
      stmt.execute();
    }
    catch (Throwable e)
    {
      // the messages in the queue can not be flushed.
      // put the messages back to the queue, try again later.
      if (m_log.isFineEnabled())
        m_log.fine("Error logging " + queueSize + " messages: ", e);
      
      s_logErrorTracker.errorOccurred(e, m_log);
      releaseConnection(conn);
      // Add all of the message which was just popped of the queue back onto the queue.
      // This may cause the queue to fill up but there is no solution to that problem.
      // However this may cause out of sequence messages.  The queueCopy
      // must go before the m_queue. If the queueCopy is full, it will
      // drain some messages and the order is not reserved
      synchronized(m_queue)
      {
        queueCopy.addAll( m_queue );
        m_queue = queueCopy;
      }
            
      // put the messages back in to the queue and schedule to flush them again
      synchronized(m_queue)
      {
        // may need to drain
        checkQueueSize();
        
        scheduleTimer();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  protected void setCacheExpiry( Integer cacheExpiryInSecs )
  {
    if ( null == cacheExpiryInSecs)
    {
      m_validUntil_ms = null;
    }
    else
    {
      Date currentDateTime = new Date();
      // The multiplication is done in int before widening, so very large second counts overflow.
      long cacheExpiryInMilliSecs = cacheExpiryInSecs.intValue() * 1000;
      m_validUntil_ms = new Date(currentDateTime.getTime() + cacheExpiryInMilliSecs);
    }
  }  
  
    protected long getCacheExpiry()
    {
        return CACHE_EXP_TIMEOUT_MS;
    }
  
    // Get OMS name, used when constructing a Log message.
    protected String getOmsUrl()
    {
        return ConsoleUtil.getOmsName( m_context );
    }
    
    private void checkQueueSize()
    {
      if (isQueueFull())
      {
        // Example: with 12000 queued messages, the oldest 7000 are drained and discarded, leaving
        // the newest 5000.
        int drainSize = m_queue.size() - DRAIN_DOWN_TO_SIZE;
        m_log.warning("The queue is too big, drain " + drainSize + " messages.");
        
        m_queue.drainTo(new LinkedBlockingQueue<LogMessageRecord>(drainSize), drainSize);        
      }
    }

    private boolean isQueueFull()
    {
      // The queue is "full" only when it is strictly larger than 10000.
      return MAX_QUEUE_SIZE < m_queue.size();
    }
  
  
  /**
   * Only one pending flush exists at a time. Later messages ride on the already scheduled run,
   * which fires 2000 ms after the first message of a batch.
   */
  private synchronized void scheduleTimer()
  {
    if ( null != m_timer )
      return;
      
    m_timer = new Timer( "ObjectLoggerServiceTimer" );
    m_timer.schedule( new LogMessagesTimer(), FLUSH_QUEUE_TIMEOUT_MS);
  }
  
  private class LogMessagesTimer extends TimerTask
	{
		public void run()
		{
			logMessagesToRepos();
		}
	}

}
