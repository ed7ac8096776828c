/*
 * Builds the rows of a most-requested table for a server or deployment target, choosing between
 * live metric values and summed history. getServletData picks the realtime or historical path from
 * the duration. Subclasses supply both paths through getRealTimeServletJSPData and
 * getHistoricalServletJSPData, which call the shared private workers. Realtime rows come from
 * MetricUtil.getMetrics, and each becomes a MostRequestedInfo subtype created by reflection.
 * Historical rows are read from the repository tables and paired per servlet. The web service and
 * JAX-RS lists are delegated to MostRequestedWsmMetrics with the same target, logger and duration.
 */
package oracle.sysman.emas.model.mostRequested;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * An abstract class for Most Requested data
 */

abstract public class MostRequestedData
{
  /**
   * Shared by every instance and also handed to MostRequestedWsmMetrics so the delegated calls can
   * log through it.
   */
  private static Logger s_log = Logger.getLogger(MostRequestedData.class);

  /**
   * Set once in the constructor; it decides realtime versus historical in getServletData and the
   * time window in getHistoricalData, and is passed through to getMetrics and
   * MostRequestedWsmMetrics.
   */
  private MetricUtil.Duration m_duration;
  /**
   * Supplies the target name, type and JDBC connection; getRealTimeData falls back to the current
   * page context when it is null, but getHistoricalData requires it to be non-null.
   */
  private EMASObject m_EMASObject;
  
  // Query keys and constants for historical server data
  private static final String s_serverQuery =   
    "SELECT val.key_part_1, val.key_part_2, SUBSTR(val.entity_name, INSTR(val.entity_name,\'/\', -1, 1) + 1), val.metric_column_name, SUM(val.value) " +  
    "FROM gc_metric_values val, gc_agent_assoc_instances assoc, gc_manageable_entities tar " + 
    "WHERE val.collection_time >= mgmt_global.adjust_tz(?, ?, val.timezone_region) " +
    "AND val.collection_time <= mgmt_global.adjust_tz(?, ?, val.timezone_region) " +
    "AND (val.metric_group_name = 'deployment_servlet_jsp_delta' AND val.metric_column_name IN ('service.deltaCompleted', 'service.deltaTime')) " +
    "AND tar.entity_type = 'weblogic_j2eeserver' AND tar.entity_name = ? " +
    "AND assoc.dest_me_guid = tar.entity_guid AND assoc.source_me_guid = val.entity_guid AND assoc.assoc_type = 'managedServer' " +
  	"GROUP BY val.key_part_1, val.key_part_2, SUBSTR(val.entity_name, INSTR(val.entity_name,\'/\', -1, 1) + 1), val.metric_column_name " +
  	"ORDER BY val.key_part_1, val.key_part_2, SUBSTR(val.entity_name, INSTR(val.entity_name,\'/\', -1, 1) + 1), val.metric_column_name";
  /**
   * For server targets the query sums the delta metrics of every deployment tied to the server by
   * a managedServer association, grouped by servlet, web module and the text after the last '/' of
   * the deployment entity name, which becomes the app name (e.g. "x/y/app1" gives "app1"). The
   * ORDER BY puts service.deltaCompleted before service.deltaTime within each group, which the
   * pairing loop relies on. These constants are the 1-based JDBC indexes of that select list; the
   * placeholders are start, time zone ID, end, time zone ID, server name.
   */
  private static final int SERVER_SERVLET_NAME_COL = 1;
  private static final int SERVER_WEB_MODULE_NAME_COL = 2;
  private static final int SERVER_APP_NAME_COL = 3;
  private static final int SERVER_METRIC_COL_NAME_COL = 4;
  private static final int SERVER_SUM_COL = 5;

  // Query keys and constants for historical deployment data
  private static final String s_deploymentQuery =   
    "SELECT key_part_1, key_part_2, metric_column_name, SUM(value) " +  
    "FROM gc_metric_values " + 
    "WHERE collection_time >= mgmt_global.adjust_tz(?, ?, timezone_region) " +
    "AND collection_time <= mgmt_global.adjust_tz(?, ?, timezone_region) " +
    "AND (metric_group_name = 'deployment_servlet_jsp_delta' AND metric_column_name IN ('service.deltaCompleted', 'service.deltaTime')) " +
    "AND entity_name = ? AND entity_type = ? " +
    "GROUP BY key_part_1, key_part_2, metric_column_name " +
    "ORDER BY key_part_1, key_part_2, metric_column_name";
  /**
   * The deployment query filters on the target's own entity name and type (placeholders 5 and 6)
   * and has no app name column, so the sum moves to index 4.
   */
  private static final int DEPLOYMENT_SERVLET_NAME_COL = 1;
  private static final int DEPLOYMENT_WEB_MODULE_NAME_COL = 2;
  private static final int DEPLOYMENT_METRIC_COL_NAME_COL = 3;
  private static final int DEPLOYMENT_SUM_COL = 4;

  /**
   * Constructor
   * @param duration
   * @param EMASObject
   */
  public MostRequestedData(MetricUtil.Duration duration, EMASObject EMASObject)
  {
    m_duration = duration;
    m_EMASObject = EMASObject;
  }

  /**
   * Get the Servlet data. Either from realtime or historical depending, on what parameters 
   * have been passed.
   */
  public List<MostRequestedInfoServlet> getServletData()
  {
    // Realtime when the duration is REALTIME, or TIME_SELECTOR while
    // MetricUtil.isTimeSelViewRealtime() is true; every other case, including TIME_SELECTOR with a
    // historical view, takes the historical path.
    if (m_duration == MetricUtil.Duration.REALTIME || (m_duration == MetricUtil.Duration.TIME_SELECTOR && MetricUtil.isTimeSelViewRealtime()))
      return getRealTimeServletData();
    return getHistoricalServletData();
  }

  /**
   * Get the Realtime Servlet data passed.
   */
  protected abstract List<MostRequestedInfoServlet> getRealTimeServletData();

  /**
   * Get the historical Servlet data.
   */
  protected abstract List<MostRequestedInfoServlet> getHistoricalServletData();

  /**
   * Get the JRF WebService data.
   */
  public List<MostRequestedInfoJRFWS> getJRFWebserviceData()
  {
    return MostRequestedWsmMetrics.getMostRequestedJRFWebServices(m_EMASObject,s_log,m_duration);
  }
  /**
   * Get the WebService data.
   */
  public List<MostRequestedInfoWS> getWebserviceData()
  { 
    return MostRequestedWsmMetrics.getMostRequestedWebServices(m_EMASObject,s_log,m_duration);
  }
  /**
   * Get the JaxRS Service data.
   */
  public List<MostRequestedInfoJaxRs> getJaxRsSrviceData()
  {
    return MostRequestedWsmMetrics.getMostRequestedJaxRS(m_EMASObject,s_log,m_duration);
  }

  /**
   * Get the realtime data for servlets, jsps and jax ws operations
   * @param metricName
   * @param keyNames
   * @return the List of MostRequestedInfoServlets
   */
  protected List<MostRequestedInfoServlet> getRealTimeServletJSPData(String metricName, String[] keyNames)
  {
    // Fixes the row type to MostRequestedInfoServlet so the generic worker can create it by
    // reflection.
    return  getRealTimeData(metricName, keyNames, MostRequestedInfoServlet.class);
  }

  /**
   * Get the historical data for servlet and JSP data
   * @return a list of MostRequestedInfoServlet objects
   */
  protected List<MostRequestedInfoServlet> getHistoricalServletJSPData()
  {
    // Takes no metric name or keys, because the historical query fixes the metric group itself and
    // picks its key columns from the target type.
    return getHistoricalData();
  }

  /**
   * Generic Method to called by specific methods to get realtime data for servlets, jsps and jax ws operations
   * @param metricName
   * @param keyNames
   * @param pojoClass
   * @return a List a MostRequestedInfo objects
   */
  private <T extends MostRequestedInfo> List<T> getRealTimeData(String metricName, String[] keyNames, Class<T> pojoClass)
  {
    // Returned empty when getMetrics yields null; otherwise rows are added in the order getMetrics
    // returns them.
    List<T> listMostRequested = new ArrayList<T>();

    String targetName;
    String targetType;
    // Without an EMAS object the target is taken from the page currently being rendered through
    // EMContext.
    if (m_EMASObject == null)
    {
      targetName = EMContext.getCurrentEMContext().getPageContext().getName();
      targetType = EMContext.getCurrentEMContext().getPageContext().getType();
    }
    else
    {
      targetName = m_EMASObject.getTargetName();
      targetType = m_EMASObject.getTargetType();
    }
    
    List<String> metricCols = new ArrayList(4);
    metricCols.add("service.completed");
    metricCols.add("service.avg");
    metricCols.add("service.throughput");
    metricCols.add("service.totalTime");
    
    // One array is refilled for every row and passed to setNameStrings, so an implementation must
    // copy out the entries it needs rather than keep the array.
    String[] keyValues = new String[keyNames.length];
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    
    // Every key name goes in with a null value, in the given order, as the key description for
    // getMetrics; LinkedHashMap keeps that order.
    for (int idx=0; idx < keyNames.length; ++idx)
    {
      keyInfo.put(keyNames[idx], null);
    }

    List<Map<String, Object>> metricRows = MetricUtil.getMetrics(targetName, targetType, metricName, metricCols, false, keyInfo, m_duration);
    if (metricRows != null)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("getRealTimeData getMetrics list length = " + metricRows.size());
      }
      for (Map<String, Object> metricRow : metricRows)
      {
        for (int keyNum = 0; keyNum < keyNames.length; ++keyNum)
        {
          // Key values are read by name and laid out in keyNames order, e.g. keys {name,
          // webModuleName} give {servlet, module}.
          keyValues[keyNum] = (String)metricRow.get(keyNames[keyNum]);
        }
        // A row without the first key, the servlet name for both subclasses, is skipped.
        if (keyValues[0] == null)
        {
          continue;
        }
        T mostRequestedInfo = null;
        try
        {
          // Needs an accessible no-argument constructor; if creation fails, only that row is
          // logged at fine level and skipped, not the whole list.
          mostRequestedInfo = pojoClass.newInstance();
        }
        catch (InstantiationException e)
        {
          if (s_log.isFineEnabled())
            s_log.fine("Could not instantiate a MostRequestedInfo object", e);
          continue;
        }
        catch (IllegalAccessException e)
        {
          if (s_log.isFineEnabled())
            s_log.fine("Could not instantiate a MostRequestedInfo object", e);
          continue;
          
        }
        mostRequestedInfo.setNameStrings(keyValues);
        // Values are cast to Float; a missing column leaves the matching field null, except
        // requests processed, which stays unset and is truncated when present (12.9 becomes 12).
        mostRequestedInfo.setRequestsPerMinute((Float)metricRow.get("service.throughput"));
        Float totalCompleted = (Float)metricRow.get("service.completed");
        Float totalTime = (Float)metricRow.get("service.totalTime");
        Float averageTime = (Float)metricRow.get("service.avg");
        mostRequestedInfo.setAvgClientProcTime(averageTime);
        mostRequestedInfo.setTotClientProcTime(totalTime);
        if (totalCompleted != null)
          mostRequestedInfo.setRequestsProcessed(totalCompleted.intValue());
        listMostRequested.add(mostRequestedInfo);
      }
    }
    
    return listMostRequested;
  }

  /**
   * Generic Method to called by specific methods to get historical data for servlets, jsps and jax ws operations
   * @return a list a MostRequesteInfoServlets objects
   */
  private List<MostRequestedInfoServlet> getHistoricalData()
  {
    // Stays empty when no time range is available; after a SQLException it holds only the pairs
    // built before the failure.
    List<MostRequestedInfoServlet> mostRequestedList = new ArrayList<MostRequestedInfoServlet>();

    Date startDate = null;
    Date endDate = null;
    // A time selector supplies its view range; if there is no selector instance both dates stay
    // null and nothing is queried.
    if (m_duration == MetricUtil.Duration.TIME_SELECTOR)
    {
      TimeSelectorModel timeSelectorModel = TimeSelectorModel.getInstance();
      if (timeSelectorModel != null)
      {
        TimeRangeModel viewTimeRange = timeSelectorModel.getViewTimeRange();
        startDate = viewTimeRange.getStart();
        endDate = viewTimeRange.getEnd();
      }
    }
    else
    {
      // Any duration other than TIME_SELECTOR uses the 24 hours ending now, whatever the duration
      // value is.
      Calendar cal = Calendar.getInstance();
      endDate = cal.getTime();

      cal.add(java.util.Calendar.DAY_OF_YEAR, -1);
      startDate = cal.getTime();
    }
    if (startDate != null && endDate != null)
    {
      // Used here without a null check, unlike the realtime path.
      String targetName = m_EMASObject.getTargetName();
      String targetType = m_EMASObject.getTargetType();
      
      boolean isServer = false;
      // Only this entity type selects the server query; any other type is queried as a deployment
      // with its own name and type.
      if ("weblogic_j2eeserver".equals(targetType))
      {
        isServer = true;
      }

      OraclePreparedStatement stmt = null;
      OracleResultSet resultSet = null;
      try
      {
        OracleConnection conn = (OracleConnection)m_EMASObject.getConnection();

        String query;
        
        if (isServer)
        {
          query = s_serverQuery;

        }
        else
        {
          query = s_deploymentQuery;
        }
        stmt = (OraclePreparedStatement)conn.prepareStatement(query);
        // Rows are fetched from the database 100 at a time.
        stmt.setFetchSize(100);
        stmt.clearParameters();

        // The JVM default time zone ID goes into both adjust_tz calls next to the timestamps,
        // which are built from the dates' epoch milliseconds.
        String localTZID = TimeZone.getDefault().getID();

        Timestamp sqlStartTimestamp = new Timestamp(startDate.getTime());
        stmt.setTimestamp(1, sqlStartTimestamp);
        stmt.setString(2, localTZID);

        Timestamp sqlEndTimestamp = new Timestamp(endDate.getTime());
        stmt.setTimestamp(3, sqlEndTimestamp);
        stmt.setString(4, localTZID);
        stmt.setString(5, targetName);
        // The server query has only five placeholders, so the entity type is bound only for
        // deployments.
        if (!isServer)
        {
          stmt.setString(6, targetType);
        }

        resultSet = (OracleResultSet)stmt.executeQuery();

        Float totalCompleted = null;
        Float totalTime = null;
        String servletName = null;
        String webModuleName = null;
        String appName = null;
        String lastServletName = null;
        String lastWebModuleName = null;
        String lastAppName = null;
        String metricColName = null;
        
        // Pairing state: at row 1 a service.deltaCompleted row is expected and its keys and sum
        // are remembered; at row 2 a service.deltaTime row for the same keys completes one object.
        // When getNextRow is false, the current row is examined again as a row 1 candidate instead
        // of reading another.
        boolean getNextRow = true;
        int row = 1;
        while (true)
        {
          if (getNextRow)
          {
            boolean resultSetEnd = !(resultSet.next());
            if (resultSetEnd)
              break;
          
            if (isServer)
            {
              servletName = resultSet.getString(SERVER_SERVLET_NAME_COL);
              webModuleName = resultSet.getString(SERVER_WEB_MODULE_NAME_COL);
              appName = resultSet.getString(SERVER_APP_NAME_COL);
              metricColName = resultSet.getString(SERVER_METRIC_COL_NAME_COL);
            }
            else
            {
              servletName = resultSet.getString(DEPLOYMENT_SERVLET_NAME_COL);
              webModuleName = resultSet.getString(DEPLOYMENT_WEB_MODULE_NAME_COL);
              metricColName = resultSet.getString(DEPLOYMENT_METRIC_COL_NAME_COL);
            }
            // Rows with a null key or metric name are dropped and pairing restarts, so any
            // half-built pair is discarded.
            if (servletName == null || webModuleName == null || (isServer && appName == null) || metricColName == null)
            {
              row = 1;
              continue;
            }
          }
          getNextRow = true;
          if (row == 1)
          {
            // A deltaTime row with no preceding deltaCompleted for it is skipped here.
            if ("service.deltaCompleted".equals(metricColName) == false)
            {
              // Here we are expecting service.deltaCompleted at the beginning 
              continue;
            }
            if (isServer)
            {
              // getFloat gives 0 for SQL NULL, and the value is boxed into the Float.
              totalCompleted = resultSet.getFloat(SERVER_SUM_COL);
            }
            else
            {
              totalCompleted = resultSet.getFloat(DEPLOYMENT_SUM_COL);
            }
            lastServletName = servletName;
            lastWebModuleName = webModuleName;
            lastAppName = appName;
            row = 2;
            continue;
          }
          else if (row == 2)
          {
            // On a mismatch (other metric, or other servlet, module or app), the pending
            // deltaCompleted is dropped and this row is tested again as a new row 1. For example,
            // servlet A with only deltaCompleted followed by servlet B's deltaCompleted still lets
            // B pair correctly.
            if ("service.deltaTime".equals(metricColName) == false || servletName.equals(lastServletName) == false || webModuleName.equals(lastWebModuleName) == false 
              || (isServer && appName.equals(lastAppName) == false))
            {
              // We expect service.deltaTime for the same servlet
              row = 1;
              
              // we already have the next row.
              getNextRow = false;
              continue;
            }
            if (isServer)
            {
              totalTime = resultSet.getFloat(SERVER_SUM_COL);
            }
            else
            {
              totalTime = resultSet.getFloat(DEPLOYMENT_SUM_COL);
            }
            MostRequestedInfoServlet info = new MostRequestedInfoServlet();
            info.setName(servletName);
            info.setWebModule(webModuleName);
            if (isServer)
            {
              info.setAppName(appName);
            }
            // Average per request is total time over completed count, e.g. 500 over 10 gives 50;
            // it is 0 when the count is 0, so nothing divides by zero.
            Float averageTime = ((totalCompleted != null && totalTime != null && totalCompleted.floatValue() != 0) ? 
                  (totalTime.floatValue() / totalCompleted.floatValue()) : new Float(0).floatValue());
            info.setAvgClientProcTime(averageTime);
            info.setTotClientProcTime(totalTime);
            if (totalCompleted != null)
            {
              info.setRequestsProcessed(totalCompleted.intValue());
              // The rate divides by the length of the queried range in minutes: 2880 completed
              // over one day gives 2 per minute.
              float rangeMinutes = (endDate.getTime() - startDate.getTime()) / 60000f;
              info.setRequestsPerMinute(rangeMinutes > 0 ? totalCompleted / rangeMinutes : 0f);
            }
            mostRequestedList.add(info);
            // Back to expecting a deltaCompleted row for the next pair.
            row = 1;
          }
        }
      }
      catch (SQLException ex)
      {
        // Logged and not rethrown, so callers get a partial or empty list.
        s_log.severe("Error executing query for Most Requested region data for target: " + targetName, ex);
      }
      finally
      {
        // Runs on success and failure; the connection itself is not closed here.
        JDBCUtil.close(stmt, resultSet);
      }
    }

    return mostRequestedList;
  }
  
  /**
   * Joins the keys with '/' in reverse order, e.g. {"a","b","c"} gives "c/b/a"; an empty array
   * gives "".
   */
  private static String getMergedKeyFromKeys(String[] keys)
  {
    if (keys.length == 0)
      return "";
    String mergedKey = keys[keys.length-1];
    for (int i = keys.length-2; i >= 0; i--)
    {
      mergedKey += ('/'+keys[i]);
    }
    return mergedKey;
  }
  
  /**
   * Inner holder for one keyed metric value; the merged key is computed once at construction, so
   * later changes to the passed array do not update it.
   */
  class SavedMetricInfo
  {
    String[] m_keys;
    Float m_value = null;
    String m_mergedKey;
    
    SavedMetricInfo(String[] keys, Float value)
    {
      m_keys = keys;
      m_value = value;
      m_mergedKey = getMergedKeyFromKeys(keys);
    }
    
    String getKey(int keyNum)
    {
      // Key numbers at or past the end yield null rather than throwing; negative numbers still
      // throw.
      if (keyNum < m_keys.length)
        return m_keys[keyNum];
      else
        return null;
    }
    
    String getMergedKey()
    {
      return m_mergedKey;
    }
    
    String[] getKeys()
    {
      return m_keys;
    }
    
    Float getValue()
    {
      return m_value;
    }
    
  }
}
