/*
 * Polls real-time metric values for a set of targets and appends each reading as a MetricData
 * point to a list that the caller supplies. The caller runs init with parallel per-index arrays,
 * sets the keys, the key-column map and the result list, and then runs the worker on its own
 * thread. init works out each target's agent URL from a per-request map, a bulk repository query,
 * the target manager or a locator. It builds one MetricQuery per index and groups the queries
 * under a shared EMDChartTarget. run calls getData once per poll interval until the last access
 * time is older than three intervals, and then drops the chart targets. Index i is the same
 * position in every array and list kept here.
 */
package oracle.sysman.core.model.graph;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.chart.EMDChartTarget;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Runnable whose fields are filled by init and the setters on the calling thread and then read by
 * run. stop works only through the last-access time, which the run loop checks before each poll.
 */
public class RealtimeWorker implements Runnable
{
  /*
   * Logging class
   */
  private static Logger m_log = Logger.getLogger(RealtimeWorker.class);

  /**
   * Request attribute holding a map from "name:type" to agent URL, so every worker built during
   * the same request can reuse URLs that were already resolved.
   */
  private static final String REALTIMEWORKER_EMDURL_MAP = "REALTIMEWORKER_EMDURL_MAP";

  // Keys of a particular metric to identify corresponding
  // data points in the result set.
  private String[]            m_keys;
  /**
   * Output list given by setResultSet, which must be called before run; getDataNoMetricCache adds
   * to it while holding the list's monitor.
   */
  private List<MetricData>    m_resultSet;
  // Metric columns ( dimension1, dimension2, metric)
  private String[]            m_metricColumns;
  // Last access time
  private Date                m_lastAccess = new Date();
  /**
   * Holds one entry per input index, or null when the target is down or cannot be located.
   */
  private List<EMDChartTarget> m_emdTargetList;
  /**
   * Keyed by getMapKey of name and type, so a target named by several indices is located once and
   * shares one EMDChartTarget instance.
   */
  private Map<String, EMDChartTarget> m_emdTargetMap;
  /**
   * Parallel to m_emdTargetList; each entry is the query for that index, or null in the same
   * positions.
   */
  private List<MetricQuery>   m_metricQueryList;

  // This map is used to hold the distinct
  // key to column mapping.
  private Map<String, String[]> m_keyColumns;
  // Polling interval, default is 15 secs
  private int m_pollInterval = 15;
  /**
   * Taken from the request attribute at the end of init and read later by initMCArray. Without a
   * request it stays null and the metric cache path finds no URLs.
   */
  private Map<String, String> m_emdURLCacheMap = null;

  /*
   * metric cache
   */
  private static final int      MCBUFFERSIZE = 10;
  /**
   * One MetricCache per index, built on the first getDataMetricCache call and guarded by
   * m_isMCArrayInited.
   */
  private MetricCache[]         m_mcArray;
  private boolean               useMetricCache = false;
  /**
   * Set from each cache read in index order, so after a pass it holds the delay of the highest
   * index that had a cache.
   */
  private long                  m_dataDelay = 0;
  private boolean               m_isMCArrayInited = false;

  /**
   * Per-index row selector: null picks the first row, a String matches the first key column, and a
   * String[] matches the key columns in order.
   */
  private Object[]              m_keyValues;
  /**
   * Groups queries by the shared chart target in insertion order, so getDataNoMetricCache makes
   * one getMetrics call per distinct target.
   */
  private LinkedHashMap<EMDChartTarget, List<MetricQuery>> m_chartQueryListMap;


  /*
   * constructor
   */
  public RealtimeWorker()
  {
    // Created once per worker; init adds to it without clearing it.
    m_chartQueryListMap = new LinkedHashMap<EMDChartTarget, List<MetricQuery>>();
  }

  /**
   * Initializes corresponding variables.
   * @param targetNames An array of target names.
   * @param targetTypes An array of corresponding target types.
   * @param metricNames An array of corresponding metric names.
   * @param metricColumns An array of corresponding metric columns.
   * @param keyValues An array of corresponding key column values.
   */
  public void init( String[] targetNames,   // i.e. { "foo.com", "hoo.com" ... }
                    String[] targetTypes,   // i.e. { "oracle_database", "host" ... }
                    String[] metricNames,   // i.e. { "dbResponse", "Load_response" ... }
                    String[] metricColumns, // i.e. { "dbResponse", "value" ... }
                    Object[] keyValues)     // i.e. { "st", null ... }
  {
    // Marks every target as up, so the six-argument init tries to locate and query each index.
    boolean[] targetUpStatus = new boolean[targetNames.length];
    Arrays.fill(targetUpStatus, true);

    init(targetNames, targetTypes, metricNames, metricColumns, keyValues, targetUpStatus);
  }

  /**
   * Initializes corresponding variables.
   * @param targetNames An array of target names.
   * @param targetTypes An array of corresponding target types.
   * @param metricNames An array of corresponding metric names.
   * @param metricColumns An array of corresponding metric columns.
   * @param keyValues An array of corresponding key column values.
   * @param targetUpStatus An array of booleans specify whether the target is up or not.
   */
  @SuppressWarnings("unchecked")
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues, boolean[] targetUpStatus)
  {
    // Fresh lists on each init; every loop pass below adds exactly one entry to each, which keeps
    // them aligned with the input arrays.
    m_emdTargetList = new ArrayList<EMDChartTarget>();
    m_emdTargetMap = new HashMap<String, EMDChartTarget>();
    m_metricQueryList = new ArrayList<MetricQuery>();
    // Null when not on a JSF request thread. Then request stays null, no URL map is used, and
    // locating falls back to a database connection.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = null;
    if(context != null)
    {
      request= (HttpServletRequest)context.getExternalContext().getRequest();
      try
      {
        // Prefetches URLs in bulk into the request map so that retrieveEMDURL below finds them. A
        // failure is only logged, because each target is still looked up on its own.
        initEMDURLMap(request, targetNames, targetTypes);
      }
      catch(Exception e)
      {
        m_log.fine("Error happened when preapring EMDURLMap. ", e);
      }
    }

    for ( int i = 0; i < targetNames.length; i++ )
    {
      // A target marked down still takes a null slot in m_emdTargetList and m_metricQueryList.
      // This keeps index i lined up with metricColumns, keyValues and m_mcArray.
      if (targetUpStatus[i] == false)
      {
        m_emdTargetList.add(null);
        m_metricQueryList.add(null);
        continue;
      }
      // Key such as "db1;oracle_database;", built the same way as the put below.
      EMDChartTarget emdChartTarget = m_emdTargetMap.get(getMapKey(new String[] {targetNames[i], targetTypes[i]}));
      if(emdChartTarget == null )
      {
        String emdURL = null;

        // try to get EMD URL from the request map first, if failed, try to locate it.
        emdURL = retrieveEMDURL(request, targetNames[i], targetTypes[i]);

        // Fallback order: repositoryless target manager, then the locator using the servlet
        // context and request, then the locator using a JDBC connection.
        if(emdURL == null)
        {
          try
          {
            if(EMServletUtil.isEMRepositoryless())
            {
              emdURL = TargetManager.getInstance().getTargetInfo(targetNames[i], targetTypes[i]).getEmdUrl();
            }
            else if(request != null)
            {
              emdURL = EMDLocator.locateEMD(request.getSession().getServletContext(),
                                            request, targetNames[i], targetTypes[i]);
            }
            else
            {
              Connection conn = null;

              try
              {
                // getConnection returns null on failure, which leaves emdURL null and leads to the
                // "Cannot locate" branch.
                conn = getConnection();
                if(conn != null)
                {
                  emdURL = EMDLocator.locateEMD(conn, targetNames[i], targetTypes[i]);
                }
              }
              finally
              {
                // Closed in finally so the connection is released even when locateEMD throws.
                JDBCUtil.close(conn);
              }
            }
          }
          catch( TargetNotFoundException e )
          {
            m_log.info(e.toString(), new Object[] { e });
            // A target that cannot be found or located takes a null slot in both lists, so
            // positions in m_metricQueryList still line up one to one with the caller's arrays.
            m_emdTargetList.add(null);
            m_metricQueryList.add(null);
            continue;
          }
        }
        if ( emdURL == null )
        {
          // Oops, cannot locate the EMD.
          m_log.info("Cannot locate EMD URL", new Object[] {});
          m_emdTargetList.add(null);
          m_metricQueryList.add(null);
          continue;
        }

        // Storing the URL lets later indices, other workers in this request and initMCArray find
        // it.
        if(request != null)
        {
          storeEMDURL(request, targetNames[i], targetTypes[i], emdURL);
        }

        // Built only the first time a name/type pair is seen; later indices reuse it through the
        // map lookup above.
        emdChartTarget = new EMDChartTarget(targetNames[i], targetTypes[i], emdURL, true);
        m_emdTargetMap.put(getMapKey(new String[] {targetNames[i], targetTypes[i]}), emdChartTarget);
      }
      // Each index gets its own query object even on a shared target, so results can be matched
      // back per index.
      MetricQuery metricQuery = new MetricQuery(emdChartTarget.getType(), emdChartTarget.getName(), metricNames[i]);
      // Short metric retrieve time out
      metricQuery.setMetricTimeout(2);
      m_emdTargetList.add(emdChartTarget);
      m_metricQueryList.add(metricQuery);

      // Queries are added in index order; getDataNoMetricCache pairs result m from getMetrics with
      // query m of this list.
      if (m_chartQueryListMap.containsKey(emdChartTarget))
      {
        (m_chartQueryListMap.get(emdChartTarget)).add(metricQuery);
      }
      else
      {
        List<MetricQuery> queryList = new ArrayList<MetricQuery>();
        queryList.add(metricQuery);
        m_chartQueryListMap.put(emdChartTarget, queryList);
      }
    }
    m_metricColumns = metricColumns;
    // A null keyValues becomes an all-null array, so every index takes the first-row path.
    if ( keyValues != null )
    {
      m_keyValues = keyValues;
    }
    else
    {
      m_keyValues = new Object[targetNames.length];
    }
    if (request != null)
    {
      // Read after the loop, so it includes URLs stored during this call.
      m_emdURLCacheMap = (Map<String, String>)request.getAttribute(REALTIMEWORKER_EMDURL_MAP);
    }
    // Sized to the list, whose length equals targetNames.length.
    m_mcArray = new MetricCache[m_emdTargetList.size()];
  }

  /*
   * Setting result set object
   */
  public void setResultSet ( List<MetricData> resultSet )
  {
    m_resultSet = resultSet;
  }

  /*
   * Set lastAccess time
   */
  public synchronized void setLastAccessTime ( Date accessTime )
  {
    m_lastAccess = accessTime;
  }

  /*
   * Return the last access time
   */
  public synchronized Date getLastAccess()
  {
    return m_lastAccess;
  }

  /*
   * Main thread
   */
  public void run ()
  {
    ActivityManager.setActivity("EMDClientChart", new String[] {"RealTimeWorker"});
    // Keeps polling while fewer than three poll intervals have passed since the last access. With
    // the default of 15 the worker stops once it has not been accessed for 45 seconds. The check
    // runs before each poll, so it can run up to one sleep past that point.
    while ( ( new Date ().getTime ()
          - m_lastAccess.getTime () ) < 3 * ( m_pollInterval ) * 1000L )
    {
      ActivityManager.onActivityStart();
      try
      {
        getData ();
      }
      catch ( Exception e )
      {
        // Any exception from getData ends polling, and cleanup still runs below.
        m_log.info(e.toString(), new Object[] { e });
        break;
      }
      finally
      {
        ActivityManager.onActivityEnd();
      }
      // Sleep for m_pollInterval seconds
      try
      {
        Thread.sleep ( m_pollInterval * 1000 );
      }
      catch ( InterruptedException e )
      {
        m_log.finest(e.toString(), e);
        // An interrupt also ends the loop and leads to cleanup.
        break;
      }
    }
    // Reached whether the loop ended by timeout, stop, error or interrupt.
    cleanUpEMDChartTarget();
  }

  /*
   * Setting key fields
   */
  public void setKeys ( String[] keys )
  {
    m_keys = keys;
  }

  /**
   * Gets an array of keys.
   * @return Returns an array of keys.
   */
  public String[] getKeys()
  {
    return m_keys;
  }

  /*
   * Stoppping the thread
   */
  public void stop()
  {
    // The epoch makes the elapsed time far larger than the limit. It does not interrupt the sleep,
    // so the thread exits at the next loop check.
    setLastAccessTime ( new Date ( 0 ) ); // set this to the epoch
  }

  /**
   * Sets the map of key to columns.
   * @param keyColumnsMap Map the set map.
   */
  public void setKeyColumnsMap( Map<String, String[]> keyColumnsMap )
  {
    m_keyColumns = keyColumnsMap ;
  }

  /**
   * Returns null when the context yields no connection or throws SQLException; callers close the
   * connection.
   */
  private Connection getConnection()
  {
    try
    {
      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      Connection conn = ec.getConnection();
      if (conn == null)
      {
        m_log.info("conn is null", new Object[] {});
      }
      return conn;
    }
    catch ( SQLException e )
    {
      m_log.info("RealtimeWorker: unable to obtain conn" + e,
               new Object[] { e });
    }
    return null;
  }

  /*
   * Pollinterva
   */
  public void setPollInterval(int pollInterval)
  {
    // Zero or negative values are ignored, so the previous interval (default 15) is kept.
    if (pollInterval > 0)
    {
      m_pollInterval = pollInterval;
    }
  }

  /*
   * get pollInterval
   */
  public int getPollInterval()
  {
    return m_pollInterval;
  }


  /*
   * UseMetricCache
   */
  public void setUseMetricCache(boolean flag)
  {
    // Read on each getData call, so it picks the fetch path for the next poll.
    useMetricCache = flag;
  }

  /*
   * getData of the values
   */
  public void getData() throws Exception
  {
     if (useMetricCache)
     {
        getDataMetricCache();
     }
     else
     {
        getDataNoMetricCache();
     }

  }

  /*
   * init MCArray
   */
  private void initMCArray()
  {
    // Fills every slot; an index stays null when it has no chart target or no URL in the cached
    // map.
    for (int i = 0; i < m_emdTargetList.size(); i++)
    {
      try
      {
        EMDChartTarget emdChartTarget = m_emdTargetList.get(i);
        if (emdChartTarget == null)
        {
          m_mcArray[i] = null;
        }
        else
        {
          // This index is shared with m_emdTargetList. Both lists hold a null entry for each
          // target that is down or cannot be located, so the two indices agree.
          MetricQuery metricQuery = m_metricQueryList.get(i);

          MetricCacheManager mcManager = MetricCacheManager.getInstance();
          String emdURL = null;
          // Null when init ran without a request, or when no URL was stored into the request map.
          if(m_emdURLCacheMap == null)
          {
            m_log.info("error: the emdURLCacheMap is null", new Object[] {});
            m_log.fine(" Can't fetch emdURLCacheMap from HttpServletRequest check if the HttpServletRequest is null or not");
          }
          else
          {
            // Uses the "name:type" key format written by storeEMDURL.
            emdURL = m_emdURLCacheMap.get(metricQuery.getTargetName()+":"+ metricQuery.getTargetType());
          }

          if (emdURL != null)
          {
            // Uses the poll interval and MCBUFFERSIZE for this index's query.
            MetricCache mc = mcManager.getMetricCache(metricQuery.getTargetType(),
                                                      metricQuery.getTargetName(),
                                                      metricQuery.getMetricName(),
                                                      emdURL,
                                                      m_pollInterval,
                                                      MCBUFFERSIZE);
            m_mcArray[i] = mc;
          }
          else
          {
            m_mcArray[i] = null;
          }
        }

      }
      catch (Exception e)
      {
        // A failure for one index is logged and the loop goes on, leaving that slot unset.
        if (m_log.isFineEnabled())
        {
          m_log.fine("Exception in init metric cache array");
        }
        m_log.info(e.toString(), new Object[] { e });
      }
    }
  }

  /*
   * get data using MetricObject
   */
  public void getDataMetricCache()
  {
    // Built only once, so URLs resolved after the first call are not picked up.
    if (!m_isMCArrayInited)
    {
      initMCArray();
      m_isMCArrayInited = true;
    }

    // Refreshes every cache first, so all reads in the next loop happen after all refreshes.
    for (int i = 0; i < m_emdTargetList.size(); i++)
    {
      if (m_mcArray[i] != null)
      {
         m_mcArray[i].refreshData();
      }
    }

    for (int i = 0; i < m_emdTargetList.size(); i++)
    {
      try
      {
        if (m_mcArray[i] != null)
        {
           // Relies on m_keys, m_metricColumns and m_keyValues having an entry for every index.
           m_mcArray[i].getData(m_resultSet, m_metricColumns[i], m_keys[i], m_keyValues[i], m_keyColumns);
           m_dataDelay = m_mcArray[i].getDataDelay();
        }
      }
      catch (Exception e)
      {
         m_log.info(e.toString(), new Object[] { e });
      }

    }
  }
  /*
   * get data without using MetricCache
   */
  public void getDataNoMetricCache() throws Exception
  {
    try
    {
      // Keyed by query instance; only the first result seen for a query is kept.
      LinkedHashMap<MetricQuery, MetricResult> queryResultMap = new LinkedHashMap<MetricQuery, MetricResult>();

      for (EMDChartTarget emdChartTarget : m_chartQueryListMap.keySet())
      {
        if (emdChartTarget == null)
        {
          continue;
        }

        List<MetricQuery> metricQueries = m_chartQueryListMap.get(emdChartTarget);
        // Get connection, if error occurred skip to the next one.
        MetricResultSet metricResultSet = null;
        try
        {
          // A CommException or MetricGetException skips the whole target, so every index on it
          // gets no point this cycle.
          emdChartTarget.getConnection();
          metricResultSet = emdChartTarget.getMetrics(metricQueries);
        }
        catch (CommException e)
        {
          m_log.fine(" Communication problem exception: ", e);
          m_log.fine("Number of responses does not match queries");
          continue;

        }
        catch (MetricGetException e)
        {
          m_log.fine(" Metric get exception: ", e);
          continue;
        }

        if (metricResultSet == null)
        {
          continue;
        }
      // Loop through results, skip if error occured
        for (int m = 0; m < metricResultSet.getNumResults(); m++)
        {
          MetricResult metricResult;
          try
          {
            metricResult = metricResultSet.getResult(m);
          }
          catch (Exception e)
          {
            m_log.fine(" metricResultSet.getResult exception: ", e);
            continue;
          }
          MetricQuery metricQuery = metricQueries.get(m);
          if (!queryResultMap.containsKey(metricQuery))
          {
            queryResultMap.put(metricQuery, metricResult);
          }
        }
      }

      // Walks the indices in input order, so points are appended in the caller's order. Indices
      // with a null query find no result and are skipped.
      for ( int i = 0; i < m_metricQueryList.size(); i++ )
      {
        MetricResult metricResult = queryResultMap.get(m_metricQueryList.get(i));
        if (metricResult == null)
        {
          continue;
        }

        Date collectedDate = metricResult.getComputeDate();
        Vector valueRows = metricResult.getValueRows();
        ValueRow targetRow = null;
        // With no key value, the first row returned is used.
        if(m_keyValues == null || m_keyValues[i] == null)
        {
          targetRow = (ValueRow)valueRows.get(0);
        }
        else
        {
          // If the keyValue is an array then the key consists
          // of multiple columns.
          if ( m_keyValues[i] instanceof String[] )
          {
            // Compares each non-blank key column of m_keys[i] to the next composite value; the
            // first row matching all of them wins. For example, columns {"a", "", "b"} with values
            // {"x", "y"} compare a to x and b to y.
            String[] compositeKeyValues = ( String[] ) m_keyValues[i];
            valueRowsloop:
            for(Object elem : valueRows)
            {
              ValueRow vr = (ValueRow)elem;
              int keyIndex = 0;
              for(String keyColumn : m_keyColumns.get(m_keys[i]))
              {
                if(keyColumn == null || keyColumn.trim().length()<=0) continue;
                if(!vr.getValue(keyColumn).equals(compositeKeyValues[keyIndex++]))
                {
                  continue valueRowsloop;
                }
              }
              targetRow = vr;
              break;
            }
          }
          else if(m_keyValues[i] instanceof String && ((String)m_keyValues[i]).trim().length()>0)
          {
            for(Object elem : valueRows)
            {
              ValueRow vr = (ValueRow)elem;
              String keyColumn = m_keyColumns.get( m_keys[i])[0];
              if(m_keyValues[i].equals(vr.getValue(keyColumn)))
              {
                targetRow = vr;
                break;
              }
            }
          }
          else
          {
            // Key values of any other type, or blank strings, fall back to the first row.
            targetRow = (ValueRow)valueRows.get(0);
          }
        }
        // Appends under the list's own monitor, so other code locking the same list never sees a
        // partial add.
        synchronized ( m_resultSet )
        {
          // Use try catch block to ignore any rt exceptions
          try
          {
            // A null targetRow or a value that cannot be read as a number throws a
            // RuntimeException here, and only that data point is dropped.
            m_resultSet.add( new MetricData ( m_keys[i], collectedDate,
                             new Float ( targetRow.getNumValue( m_metricColumns[i] )), false ) );
          }
          catch(RuntimeException e)
          {
            m_log.finest("Ignore data point for "+m_keys[i]);
          }
        }
      }
    }
    catch (Exception e) 
    {
      // Rethrown to getData, which makes run end its polling loop.
      throw e;
    }
  }


  /**
   * Calls dropTarget once per list entry, so a target shared by several indices is dropped once
   * for each of them.
   */
  public void cleanUpEMDChartTarget()
  {
     for(EMDChartTarget target : m_emdTargetList)
     {
        if(target != null)
        {
           EMDChartTarget.dropTarget(target);
        }
     }
  }

  /**
   * Adds ";" after each part, so {"db1", "host"} gives "db1;host;".
   */
  private String getMapKey(String[] keys)
  {
    String result = "";
    for(String key: keys)
    {
      result = result + key + ";";
    }
    return result;
  }

  /**
   * Resolves agent URLs for all targets in one repository query and stores them in the request
   * map.
   */
  private void initEMDURLMap(HttpServletRequest request, String[] targetNames, String[] targetTypes)
  {
    if(request == null)
    {
      return;
    }
    // The set removes repeated name/type pairs using Target equality.
    Set<Target> targets = new HashSet<Target>();
    for(int i=0;i<targetNames.length;i++)
    {
      Target tgt = new Target(targetNames[i], targetTypes[i]);
      targets.add(tgt);
    }
    // If there are only a few targets, do not query the DB.
    if(targets.size() < 3)
    {
      return;
    }

    Connection conn = getConnection();
    OracleCallableStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      // Builds a descriptor for the database collection type that the query casts to.
      ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn);
      // One row per distinct target, with the name in column 0 and the type in column 1.
      Object[][] targetNameTypes = new Object[targets.size()][2];
      int j = 0;
      for(Target t: targets)
      {
        targetNameTypes[j][0] = t.getName();
        targetNameTypes[j][1] = t.getType();
        j++;
      }
      ARRAY tgtArray = new ARRAY(desc,conn,targetNameTypes);
      // This statement is prepared on conn, the same connection used to build the array.
      stmt = (OracleCallableStatement)conn.prepareCall(
          " SELECT t.target_name, t.target_type, emd_url" +
          "           FROM mgmt_targets t," +
          "                                      table(cast( ? as MGMT_TARGET_ARRAY)) targets" +
          "   WHERE t.target_name = targets.target_name" +
          "              AND t.target_type = targets.target_type" +
          "          "
      );
      stmt.clearParameters();
      stmt.setARRAY(1, tgtArray);
      result = (OracleResultSet)stmt.executeQuery();
      // Each returned row is stored; targets missing from mgmt_targets get no entry and are looked
      // up on their own later.
      while(result.next())
      {
        storeEMDURL(request, result.getString(1), result.getString(2), result.getString(3));
      }
    }
    catch(SQLException e)
    {
      m_log.fine("Cannot fetch EMDURL from the repository.", e);
    }
    finally
    {
      // Both closes run in finally, so the connection taken here is not kept after the lookup.
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Name and type pair used only to remove repeats before the bulk query.
   */
  private static class Target
  {
    String m_targetName;
    String m_targetType;

    private Target(String targetName, String targetType)
    {
      m_targetName = targetName;
      m_targetType = targetType;
    }

    public boolean equals(Object obj)
    {
      if(obj == null)
      {
        return false;
      }
      if(!(obj instanceof Target))
      {
        return false;
      }
      // Equal only when both the name and the type are equal.
      if(!(m_targetName.equals(((Target)obj).getName()) && m_targetType.equals(((Target)obj).getType())))
      {
        return false;
      }
      return true;
    }


    public int hashCode()
    {
      // Sum of both hashes, so equal name/type pairs give the same hash, as HashSet needs.
      return (m_targetName.hashCode() + m_targetType.hashCode());
    }

    public String getName()
    {
      return m_targetName;
    }

    public String getType()
    {
      return m_targetType;
    }
  }

  /**
   * Creates the request map on first use and adds "name:type" to the URL; there is no effect
   * without a request.
   */
  private void storeEMDURL(HttpServletRequest request, String targetName, String targetType, String emdURL)
  {
    if(request == null)
    {
      return;
    }
    Map<String, String> emdURLCacheMap = null;
    emdURLCacheMap = (Map<String, String>)request.getAttribute(REALTIMEWORKER_EMDURL_MAP);
    if(emdURLCacheMap == null)
    {
      emdURLCacheMap = new HashMap<String, String>();
    }
    request.setAttribute(REALTIMEWORKER_EMDURL_MAP, emdURLCacheMap);
    emdURLCacheMap.put(targetName+":"+ targetType, emdURL);
  }

  /**
   * Returns null when there is no request, no map, or no entry for the pair.
   */
  private String retrieveEMDURL(HttpServletRequest request, String targetName, String targetType)
  {
    if(request != null)
    {
      Map<String, String> emdURLCacheMap = null;
      emdURLCacheMap = (Map<String, String>)request.getAttribute(REALTIMEWORKER_EMDURL_MAP);
      if(emdURLCacheMap != null)
      {
        return emdURLCacheMap.get(targetName+":"+ targetType);
      }
    }
    return null;
  }

  /**
   * Delay from the most recent cache read; it is never set on the no-cache path and so stays 0
   * there.
   */
  public long getDataDelay()
  {
    return m_dataDelay;
  }

}
