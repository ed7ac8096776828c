/*
 * Stand-in for the database driver's oracle.jdbc.pool.OracleConnectionCacheManager: keeps
 * the named connection caches of the data sources. A cache holds the free physical
 * connections (the last handed back is the first taken) with the user and attributes they
 * were opened with, and counts those in use. Written from the callers.
 */
package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.jdbc.driver.PlainJdbc;

public class OracleConnectionCacheManager
{
  public static final int REFRESH_INVALID_CONNECTIONS = 4096;

  private static final OracleConnectionCacheManager s_instance = new OracleConnectionCacheManager();

  private final Map<String, Cache> m_caches = new HashMap<>();
  private final Set<Integer> m_errorCodes = new HashSet<>();

  public static OracleConnectionCacheManager getConnectionCacheManagerInstance() throws SQLException
  {
    return s_instance;
  }

  synchronized Cache cache(String name, OracleDataSource source)
  {
    return m_caches.computeIfAbsent(name, k -> new Cache(source));
  }

  private synchronized Cache existing(String name) throws SQLException
  {
    Cache c = m_caches.get(name);
    if (c == null)
      throw new SQLException("No connection cache named " + name);
    return c;
  }

  public synchronized boolean existsCache(String name)
  {
    return m_caches.containsKey(name);
  }

  /** Closes the free connections; those in use close when they are handed back. */
  public void purgeCache(String name, boolean cleanupCheckedOut) throws SQLException
  {
    Cache c;
    synchronized (this) {
      c = m_caches.get(name);
    }
    if (c != null)
      c.purge(cleanupCheckedOut);
  }

  public void removeCache(String name, long waitTimeout) throws SQLException
  {
    purgeCache(name, true);
    synchronized (this) {
      m_caches.remove(name);
    }
  }

  /** Replaces the free connections with new ones as they are next asked for. */
  public void refreshCache(String name, int mode) throws SQLException
  {
    existing(name).purge(false);
  }

  public void reinitializeCache(String name, Properties cacheProperties) throws SQLException
  {
    Cache c = existing(name);
    c.m_source.setConnectionCacheProperties(cacheProperties);
    c.purge(true);
  }

  public Properties getCacheProperties(String name) throws SQLException
  {
    return existing(name).m_source.getConnectionCacheProperties();
  }

  public int getNumberOfActiveConnections(String name) throws SQLException
  {
    return existing(name).active();
  }

  public int getNumberOfAvailableConnections(String name) throws SQLException
  {
    return existing(name).available();
  }

  public Map<Object, Object> getStatistics(String name) throws SQLException
  {
    Cache c = existing(name);
    Map<Object, Object> m = new HashMap<>();
    m.put("ActiveConnections", c.active());
    m.put("AvailableConnections", c.available());
    return m;
  }

  public synchronized void setConnectionErrorCodes(int[] codes)
  {
    for (int code : codes)
      m_errorCodes.add(code);
  }

  /** Whether the error is one that leaves a connection unfit: one of the codes set, or a lost connection. */
  public synchronized boolean isFatalConnectionError(SQLException e)
  {
    return m_errorCodes.contains(e.getErrorCode()) || e.getSQLState() != null && e.getSQLState().startsWith("08");
  }

  static final class Cache
  {
    private final OracleDataSource m_source;
    private final Deque<Free> m_free = new ArrayDeque<>();
    private int m_active;

    Cache(OracleDataSource source)
    {
      m_source = source;
    }

    private static final class Free
    {
      final Connection physical;
      final Properties props;
      final Properties attributes;

      Free(Connection physical, Properties props, Properties attributes)
      {
        this.physical = physical;
        this.props = props;
        this.attributes = attributes;
      }
    }

    Connection get(Properties props, Properties attributes) throws SQLException
    {
      Connection physical = null;
      synchronized (this) {
        for (Iterator<Free> i = m_free.iterator(); i.hasNext(); )
        {
          Free f = i.next();
          if (f.props.equals(props) && (attributes == null ? f.attributes == null : attributes.equals(f.attributes)))
          {
            i.remove();
            physical = f.physical;
            break;
          }
        }
        m_active++;
      }
      try {
        Properties cp = m_source.getConnectionCacheProperties();
        if (physical != null && cp != null && "true".equals(cp.getProperty("ValidateConnection")) && !physical.isValid(0))
        {
          physical.close();
          physical = null;
        }
        if (physical == null)
          physical = m_source.open(props);
      }
      catch (SQLException e) {
        synchronized (this) {
          m_active--;
        }
        throw e;
      }
      final Properties attrs = attributes;
      return PlainJdbc.connection(physical, props,
        (c, invalid, closeAttrs) -> handBack(c, props, closeAttrs != null ? closeAttrs : attrs, invalid));
    }

    private void handBack(Connection physical, Properties props, Properties attributes, boolean invalid) throws SQLException
    {
      synchronized (this) {
        m_active--;
        if (!invalid && !physical.isClosed())
        {
          m_free.push(new Free(physical, props, attributes));
          return;
        }
      }
      physical.close();
    }

    void purge(boolean cleanupCheckedOut) throws SQLException
    {
      Free[] free;
      synchronized (this) {
        free = m_free.toArray(new Free[0]);
        m_free.clear();
      }
      for (Free f : free)
        f.physical.close();
    }

    synchronized int active()
    {
      return m_active;
    }

    synchronized int available()
    {
      return m_free.size();
    }
  }
}
