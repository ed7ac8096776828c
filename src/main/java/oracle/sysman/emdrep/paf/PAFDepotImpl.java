/*
 * Adapts between two PAFContext types: the SDK PAFContext interface and the jobs-procedure
 * PAFContext class held by a shared jobs PAFDepot. setPAFContext wraps an SDK context in
 * PAFContextProxyImpl before storing it in that depot. getPAFContext reverses this: it unwraps a
 * proxy, or builds a connection-only PAFContextImpl from a native jobs context. The
 * connection-based overload builds the same connection-only context and then goes through the
 * wrapping path. State lives in two static fields: the single instance returned by instance(), and
 * the jobs depot that every set and get reads and writes.
 */
package oracle.sysman.emdrep.paf;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.paf.PAFContext;
import oracle.sysman.emSDK.core.paf.util.PAFDepot;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PAFDepotImpl extends
  PAFDepot
{
  private static final PAFDepotImpl                                 s_instance;
  private static final oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot s_depot;
  private static final Logger                                       s_log;
  /**
   * s_instance is built before s_depot and s_log are assigned; this works only because the
   * constructor touches neither field.
   */
  static
  {
    s_instance = new PAFDepotImpl();
    s_depot = oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot.instance();
    s_log = Logger.getLogger(PAFDepotImpl.class);
  }

  public static PAFDepotImpl instance()
  {
    return s_instance;
  }

  protected PAFDepotImpl()
  {
  }

  /**
   * A null argument clears the depot's context directly instead of wrapping null in a proxy.
   */
  public void setPAFContext(final PAFContext paf)
  {
    if(paf == null)
    {
      s_depot.setPAFContext(null);
    }
    else
    {
      s_depot.setPAFContext(new PAFContextProxyImpl(paf));
    }
  }

  public PAFContext getPAFContext()
  {
    final oracle.sysman.emdrep.jobs.procedure.impl.PAFContext ctx = s_depot.getPAFContext();
    if(ctx == null)
    {
      return null;
    }

    // A context stored through setPAFContext comes back as the same SDK object it was created
    // from, so identity survives a set/get round trip.
    if(ctx instanceof PAFContextProxyImpl)
    {
      return ((PAFContextProxyImpl)ctx).m_ctx;
    }

    // A context set directly on the jobs depot has no SDK counterpart, so a new connection-only
    // wrapper is built on every call; two calls return different objects.
    try
    {
      final Connection conn = ctx.getRepositoryConnection();
      // With no repository connection, the caller gets null rather than a wrapper around null.
      if(conn == null)
      {
        return null;
      }
      // The Exception is never thrown; it is created only so the finest-level log records the
      // caller's stack trace.
      if(s_log.isFinestEnabled())
      {
        s_log.finest("Note: Following exception is not thrown by the System,it is logged for debug purpose. /n" +
                "Creating wrapped paf context. Caller: ",
          new Exception());
      }
      return new PAFContextImpl(conn);
    }
    catch(final oracle.sysman.emSDK.core.job.procedure.exception.PAFException e)
    {
      s_log.warning("Cannot re-create PAFContext", e);
      return null;
    }
  }

  /**
   * Only conn is used: the resulting context reads its user name from the connection's metadata
   * and reports no cache manager.
   */
  public void setPAFContext(Connection conn, String username, CacheManager cacheMgr)
  {
    setPAFContext(new PAFContextImpl(conn));
  }

  /**
   * Connection-only SDK context whose user name is derived from the connection and which has no
   * cache manager.
   */
  private static final class PAFContextImpl implements PAFContext
  {
    private final Connection m_conn;
    PAFContextImpl(final Connection conn)
    {
      m_conn = conn;
    }

    public Connection getRepositoryConnection() throws oracle.sysman.emSDK.core.paf.PAFException
    {
      return m_conn;
    }

    /**
     * @see oracle.sysman.emSDK.core.paf.PAFContext#getUserName()
     */
    public String getUserName()
    {
      // Fallback returned when reading the JDBC metadata throws SQLException; if the metadata call
      // itself returns null, null is returned.
      String userName ="SYSMAN";
    
      try
      {
        DatabaseMetaData dbMetaData = m_conn.getMetaData();
        userName = dbMetaData.getUserName();
      }
      catch (SQLException se)
      {
         if(PAFDepotImpl.s_log.isFinestEnabled())
           PAFDepotImpl.s_log.finest("Unable to extract username from connection",se);
      }
      return userName;
    }

    /**
     * @see oracle.sysman.emSDK.core.paf.PAFContext#getCacheManager()
     */
    public CacheManager getCacheManager()
    {
      return null;
    }
  }

  /**
   * Presents an SDK context as a jobs-procedure context, so it can be stored in the jobs depot.
   */
  private static final class PAFContextProxyImpl extends
    oracle.sysman.emdrep.jobs.procedure.impl.PAFContext
  {
    private final oracle.sysman.emSDK.core.paf.PAFContext m_ctx;
    
    public PAFContextProxyImpl(final oracle.sysman.emSDK.core.paf.PAFContext ctx)
    {
      m_ctx = ctx;
    }

    public Connection getRepositoryConnection()
                                               throws
                                               oracle.sysman.emSDK.core.job.procedure.exception.PAFException
    {
      try
      {
        return m_ctx.getRepositoryConnection();
      }
      catch(final oracle.sysman.emSDK.core.paf.PAFException e)
      {
        throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException(e.getMessage(),
          e.getCause());
      }
    }

    /**
     * @see oracle.sysman.emSDK.core.paf.PAFContext#getUserName()
     */
    public String getUserName()
    {
      return m_ctx.getUserName();
    }

    /**
     * @see oracle.sysman.emSDK.core.paf.PAFContext#getCacheManager() 
     */
    public CacheManager getCacheManager()
    {
      return m_ctx.getCacheManager();
    }
  }
}
