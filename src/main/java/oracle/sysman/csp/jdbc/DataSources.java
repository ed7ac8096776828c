/*
 * Keeps a static map from datasource name to DataSource and tests database reachability through
 * connection caches obtained from CSPAppServer. initialize, called on the singleton from
 * getInstance, fills the map from system properties for five named datasources and three METALINK
 * clusters, logging and skipping any that fail, and must run before the static lookups, which read
 * the map directly. Metalink callers are routed to the cluster recorded in their UserInfo, or else
 * to the next reachable cluster in round-robin order, and each check runs a select against dual
 * through a connection from the cache.
 */
package oracle.sysman.csp.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.csp.common.exception.ConfigException;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.services.exception.ServiceException;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DataSources 
{
  private static Logger s_logger = Logger.getLogger(DataSources.class,  "resources/CommonMsg");

  /**
   * Static and null until initialize runs; getDataSource and getMetalinkDataSourceName throw
   * NullPointerException if called before then.
   */
  private static HashMap m_datasources = null;

  // datasource names
  public static final String CCR   = "ccr";
  public static final String OLM_CSSP   = "olmcssp";
  
  public static final String OTS = "ots";
  
  public static final String OCP = "ocp";
  
  public static final String OLM4APS = "olm4aps";
  
  public static final String METALINK_CLUSTER1 = "METALINK_CLUSTER1";
  public static final String METALINK_CLUSTER2 = "METALINK_CLUSTER2";
  public static final String METALINK_CLUSTER3 = "METALINK_CLUSTER3";
  
  private static final String METALINK_PREFIX = "METALINK_";

  // used for parsing metalink name
  private static final int CLUSTER_NAME_START_INDEX = 9;

  // round-robin cluster selection
  private static int CLUSTER_ID = 0;
  /**
   * CLUSTER_ID holds the last cluster number handed out, starting at 0 so the first pick is 1;
   * clusters run from 1 to 3, matching names built as METALINK_CLUSTER plus the number.
   */
  private static final int CLUSTER_START_ID = 1;
  private static final int CLUSTER_END_ID = 3;

  private static final String CLUSTER_NAME_PREFIX = "CLUSTER";

  // connection test
  private static final String CONN_TEST_SQL = "select * from dual";

  private static DataSources m_this = null;

  // ---------------------------------------------------------------------------
  // DataSources()
  // ---------------------------------------------------------------------------
  private DataSources()
  {
    
  }
  // ---------------------------------------------------------------------------
  // getInstance()
  // ---------------------------------------------------------------------------
  public static synchronized DataSources getInstance()
  {
    // Lazily created under the class lock; the constructor does nothing, so all state lives in the
    // static fields.
    if (m_this == null)
      m_this = new DataSources();
    
    return (m_this);
  }
  
  // ---------------------------------------------------------------------------
  // initialize()
  // ---------------------------------------------------------------------------
  public void initialize() throws ConfigException
  {
    
    // each datasource is added independently so one failure does not stop the others
    m_datasources = new HashMap();
   
    try 
    {
      addDatasource(m_datasources, CCR);
    }
    catch(ConfigException e)
    {
      s_logger.severe("Exception occured when initiliazing CCR db ", e);
    }
    
    try 
    {
      addDatasource(m_datasources, OLM_CSSP);
    }
    catch(ConfigException e)
    {
      s_logger.severe("Exception occured when initiliazing OLMCSSP(impacts only OD Poral) ", e);
    }
    
    try 
    {
      addDatasource(m_datasources, OLM4APS);
    }
    catch(ConfigException e)
    {
      s_logger.severe("Exception occured when initialiazing OLM4APS(impacts only OD Poral) ", e);
    }
    
    try 
    {
      addDatasource(m_datasources, OTS);
    }
    catch(ConfigException e)
    {
      s_logger.severe("Exception occured when initiliazing OTS(impacts only OD Poral)", e);
    }
  
    try 
    {
      addDatasource(m_datasources, OCP);
    }
    catch(ConfigException e)
    {
      s_logger.severe("Exception occured when initiliazing OCP(impacts only OD Poral)", e);
    }

    String[] clusters = { METALINK_CLUSTER1, METALINK_CLUSTER2, METALINK_CLUSTER3 };
    for (int i = 0; i < clusters.length; i++)
    {
      try 
      {
        addDatasource(m_datasources, clusters[i]);
      }
      catch(ConfigException e)
      {
        s_logger.severe("Exception occured when initiliazing " + clusters[i], e);
      }
    }
  }
  
  // ---------------------------------------------------------------------------
  // addDatasource()
  // ---------------------------------------------------------------------------
  private void addDatasource(HashMap m_datasources, String datasourceId) throws ConfigException
  {
    CSPAppServer cspApp = CSPAppServer.getInstance();
    
    try 
    {
      // The DataSource constructor throws before put when its properties are missing, so no entry
      // is stored; if initDataSource then throws SQLException, the entry is already in the map.
      m_datasources.put(datasourceId, new DataSource(datasourceId));
      if (s_logger.isFineEnabled())
        s_logger.fine("Found Datasource: " + datasourceId);
      
      cspApp.initDataSource(datasourceId);
    }
    catch (IllegalArgumentException iae)
    {
      // Missing properties become a ConfigException without logging here; initialize logs it.
      throw new ConfigException("Missing DataSource: " + datasourceId);
    }
    catch (SQLException se)
    {
      s_logger.severe(se.getMessage(), se);
      throw new ConfigException("SQLException at init DataSource: " + datasourceId);
    }
  }
  
  /**
   * get specific datasource
   */
  public static DataSource getDataSource(String name)
  {
    // Returns null for an unknown name or one whose properties were missing.
    return ((DataSource)m_datasources.get(name));
  }
  
  public static String getMetalinkDataSourceName(UserInfo caller) throws ServiceException
  {
    CSPConnectionCache cache = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Exception excep = null;

    // The caller's cluster, such as CLUSTER2, picks the key METALINK_CLUSTER2.
    String dsName = METALINK_PREFIX + caller.getCluster();
    
    DataSource ds = (DataSource)m_datasources.get(dsName);

    if (ds == null)
    {
      // With no recorded cluster in the map, a reachable one is chosen round-robin and its suffix
      // is stored back on the caller, so METALINK_CLUSTER3 sets CLUSTER3 via substring(9), the
      // length of METALINK_.
      dsName = getMetalinkDataSourceName();
      caller.setCluster(dsName.substring(CLUSTER_NAME_START_INDEX));
    }
    else
    {
    
      try
      {
        cache = CSPAppServer.getInstance().getDataSource(dsName);
        
        conn = cache.getConnection();
        
        // test the connection
        ps = conn.prepareStatement(CONN_TEST_SQL);
        rs = ps.executeQuery();
        
        // An empty result is treated like a connection failure.
        if (rs.next())
        {
          rs.getString(1);
        }
        else
        {
          throw new SQLException("Test SQL returned no data");
        }
      }
      catch (ConfigException ce)
      {
          excep = ce;
      }
      catch (SQLException se)
      {
          excep = se;
      }
      finally
      {
        JDBCUtil.close(conn, ps, rs);
      }
      
      // When a recorded cluster fails, its cache is closed and the error is raised to the caller;
      // no other cluster is tried.
      if (excep != null)
      {
        if (cache != null)
          try { cache.close(); } catch (SQLException se) {}
    
        throw new ServiceException("Unable to connect to " + dsName + " - " +
                                   excep.getMessage(), excep, null);
      }
    }
    
    return (dsName);
  }
  
  public static String getMetalinkDataSourceName() throws ServiceException
  {
    // Tries at most CLUSTER_END_ID - CLUSTER_START_ID + 1, that is three, clusters, starting after
    // the last one handed out.
    int numClustersTried = 0;
    int id = CLUSTER_ID;
    String cluster = null;
    CSPConnectionCache cache = null;
    Connection conn = null;
    PreparedStatement ps = null;
    Exception excep = null;
    
    while (numClustersTried < (CLUSTER_END_ID - CLUSTER_START_ID +1))
    {
      try
      {
        // Advances before trying, wrapping 3 back to 1: with CLUSTER_ID at 3 the order is 1, 2, 3;
        // at 1 it is 2, 3, 1.
        id++;
        
        if (id > CLUSTER_END_ID)
          id = CLUSTER_START_ID;
        
        // Stored before the test, so the next call starts after this cluster even if it fails
        // here.
        CLUSTER_ID = id;
        cluster = METALINK_PREFIX + CLUSTER_NAME_PREFIX + id;
        
        cache = CSPAppServer.getInstance().getDataSource(cluster);
        
        conn = cache.getConnection();
        
        // test the connection
        ps = conn.prepareStatement(CONN_TEST_SQL);
        ps.executeQuery();
        
        // The finally block still closes the connection and statement before the name is returned.
        return (cluster);
      }
      catch (SQLException se)
      {
        // A failing cluster's cache is closed before moving to the next one.
        if (cache != null)
          try { cache.close(); } catch (SQLException e) {}
        
        excep = se;
      }
      catch (ConfigException ce)
      {
        if (cache != null)
          try { cache.close(); } catch (SQLException e) {}
        
        excep = ce;
      }
      finally
      {
        JDBCUtil.close(conn, ps);
      }

      numClustersTried++;
    }
    
    // Reached only after all three clusters failed, carrying the last cluster's error.
    throw new ServiceException("Unable to connect to Metalink: " +
                               excep.getMessage(), excep, null);
  }
  
  public static boolean isCCRUp()
  {
    return (isDBUp(CCR));
  }
  
  /**
   * Returns true once the test query executes, without reading any row; any exception is logged
   * and gives false.
   */
  public static boolean isDBUp(String datasourceName)
  {
    boolean bUp = false;
    
    CSPConnectionCache cache = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    try
    {
      cache = CSPAppServer.getInstance().getDataSource(datasourceName);
      
      conn = cache.getConnection();
      
      // test the connection
      ps = conn.prepareStatement(CONN_TEST_SQL);
      rs = ps.executeQuery();
      bUp = true;
    }
    catch (Exception e)
    {
      s_logger.severe("Datasource " + datasourceName + " cannot be connected.", e);
    }
    finally
    {
      // Closes the connection, statement and result set but leaves the cache open.
      JDBCUtil.close(conn, ps, rs);
    }
    
    return (bUp);
  }
}
