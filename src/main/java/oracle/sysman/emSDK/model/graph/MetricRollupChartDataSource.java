package oracle.sysman.emSDK.model.graph;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**  The class handles the metric rollup chart data source.
 *   It reads the rollup averages from the hourly and daily rollup tables of a metric.
 */

public class MetricRollupChartDataSource extends AbstractChartDataSource
{   
  private boolean isInitialized=false;
  private int m_parameterHashCode;

  /** Sorted Resultset for holding values
   */
  List<MetricData> m_resultSet;

  /** An array of key guids, one per series (null when the series has no key).
   */
  private String[] m_keyGuids;
  private Connection m_connection;
  private Locale m_locale;
  private Log4jLogger m_log= Log4jLogger.getLogger(MetricRollupChartDataSource.class);

  /** The query string to retrieve target guid, time zone, metric guid, labels, unit id and thresholds.
   */
  private static String targetMetricQueryString=
  "select temp.target_guid, temp.timezone_region, temp.metric_guid, temp.metric_label_nlsid,"+      
  "  temp.column_label_nlsid, temp.unit_nlsid, th.warning_threshold, th.warning_operator, th.critical_threshold, th.critical_operator "+
  " from        "+
  "(select t.target_guid, t.timezone_region, m.metric_guid, m.metric_label_nlsid,               "+
  "m.column_label_nlsid, m.unit_nlsid          "+ 
  "from mgmt_targets t, mgmt_metrics m         "+
  "where t.target_name = ?           "+
  "and t.target_type = ?           "+
  "and m.metric_name = ?           "+
  "and m.metric_column = ?           "+
  "and t.target_type = m.target_type           "+
  "and t.type_meta_ver = m.type_meta_ver       "+
  ") temp LEFT OUTER JOIN mgmt_metric_thresholds th\n"+
  "    on temp.target_guid = th.target_guid   and temp.metric_guid = th.metric_guid";

  /**
   * Hourly averages, plus daily averages older than the hourly retention window measured in the
   * target's time zone. UNION also drops duplicate timestamp and value pairs.
   */
  private static String singleSeriesNoKeyQueryString=
  "  select rollup_timestamp as timestamp, value_average as value   "+
  " from mgmt_metrics_1hour  "+
  " where target_guid = ?    "+
  " and metric_guid = ?"+
  " UNION  "+
  " select rollup_timestamp as timestamp, value_average as value   "+
  " from mgmt_metrics_1day  "+
  " where target_guid = ?    "+
  " and metric_guid = ?    "+
  " and (mgmt_global.SYSDATE_TZRGN(?) - rollup_timestamp) > EMD_LOADER.GET_1HOUR_RETENTION_WINDOW"+
  " ORDER BY timestamp";


  /** The following is the single series query
   */
  private static String singleSeriesWithKeyQueryString=
  "  select rollup_timestamp as timestamp, value_average as value   "+ 
  " from mgmt_metrics_1hour  "+
  " where target_guid = ?    "+
  " and metric_guid = ?    "+
  " and key_value = ?"+
  " UNION  "+
  " select rollup_timestamp as timestamp, value_average as value   "+ 
  " from mgmt_metrics_1day  "+
  " where target_guid = ?    "+
  " and metric_guid = ?    "+
  " and key_value = ?    "+
  " and (mgmt_global.SYSDATE_TZRGN(?) - rollup_timestamp) > EMD_LOADER.GET_1HOUR_RETENTION_WINDOW "+
  " ORDER BY timestamp";

  /** Initialize the rollup chart datasource
   *  Use the parameters to fetch values from the hourly and daily rollup tables.
   * @param targetNames, an array of target names.
   * @param targetTypes, the type of target which is to be queried.
   * @param metricNames, the name of the metric.
   * @param metricColumns, the name of the metric column.
   * @param keyValues, the key value to be queried on.
   */
  @Override
  public void init(String[] targetNames, 
                   String[] targetTypes, 
                   String[] metricNames, 
                   String[] metricColumns, 
                   Object[] keyValues)
  {
    // A hash of all init parameters, kept so a repeated call with the same parameters can skip the
    // queries.
    int parameterHashCode = generateHashCode(targetNames,
                                             targetTypes,
                                             metricNames,
                                             metricColumns,
                                             keyValues);
                                      
    // Only the hash is compared, so any parameters with the same hash reuse the data already
    // loaded.
    if(isInitialized && parameterHashCode==m_parameterHashCode)
    {
      return;
    }

    reset();
    isInitialized=false;
    m_keyGuids = null;

    /*
     * Convert the keys to key guids; string arrays represent composite keys.
     */ 
    if( keyValues != null && keyValues.length > 0 )
    {
      // One key guid per series. A String[] element is a composite key and becomes one guid; a
      // null element stays null and that series is queried without a key.
      m_keyGuids = new String[keyValues.length];
      for(int i=0; i<keyValues.length; i++ )
      {
        if( keyValues[i] instanceof String[] )
        {
          m_keyGuids[i]=MetricUtil.getCompositeKeyGuid((String[])keyValues[i]);
        }
        else
          m_keyGuids[i]=(String)keyValues[i];
      }    
    }
    
    processUsageOfLabels(targetNames, targetTypes, metricNames, metricColumns, m_keyGuids);
    // Indexed like targetNames. An entry stays null when the target and metric lookup returns no
    // row. When keyValues is given, it needs an entry for every target.
    m_keys = new String[targetNames.length];
                                   
    //create the empty resultset.
    m_resultSet = new ArrayList<MetricData>();
    
    OracleCallableStatement stmt=null;
    OracleResultSet result = null;

    try
    {
      // Prepare a statement to query the guid and other information about the metric.
      for(int i=0;i<targetNames.length;i++)
      {
        stmt = (OracleCallableStatement)getConnection().prepareCall(targetMetricQueryString);
        stmt.clearParameters();

        stmt.setString(1,targetNames[i]);
        stmt.setString(2,targetTypes[i]);
        stmt.setString(3,metricNames[i]);
        stmt.setString(4,metricColumns[i]);

        result = (OracleResultSet)stmt.executeQuery();
        
        //variables for retrieving the result set.
        RAW targetGuid = null;
        RAW metricGuid = null;
        String targetTimeZone=null;
        String metricLabel = null;
        String columnLabel = null;
        String key = null;
        
        // Only the first row is used. Because of the LEFT OUTER JOIN, a metric without thresholds
        // still returns a row, with null threshold columns.
        if(result.next())
        {
          targetGuid = result.getRAW(1);
          targetTimeZone = result.getString(2);
          
          metricGuid = result.getRAW(3);
          
          metricLabel = result.getString(4);
          columnLabel = result.getString(5);

          //get the key based on target name,target type, metric name, metric column and keyvalue.
          // if there is no keyvalue, getKey() sets the key to the key for no key value.
          if(keyValues != null && keyValues[i] instanceof String) 
          {
            key = getKey(targetNames[i], targetTypes[i],metricLabel,columnLabel, (String)keyValues[i]);
          }
          else if (keyValues != null && keyValues[i] instanceof String[])
          {
            // Composite keys are labelled by their printed form, e.g. {"a","b"} becomes "[a, b]".
            key = getKey(targetNames[i], targetTypes[i],metricLabel,columnLabel, Arrays.deepToString((String[])keyValues[i]));
          }
          else
          {
            key = getKey(targetNames[i], targetTypes[i],metricLabel,columnLabel, null);
          }
          m_keys[i] = key;
          //set the units.
          String unitID = result.getString(6);
          if (unitID != null)
          {
            m_unitMap.put(key, unitID);
          }
          
          // A threshold that fails to parse, such as a non-numeric string, is logged at debug and
          // skipped, and the series still loads.
          try {
          String warningThreshold = result.getString(7);
          if (warningThreshold != null && warningThreshold.trim().length() > 0){
            m_warningThresholdMap.put(key, Float.valueOf(warningThreshold));
            m_warningThresholdOperatorMap.put(key, convertThreshold(result.getInt(8)));
          }
          } 
          catch (Exception e){
            m_log.debug(e);
            //Skip warning threshold if an error occurs
          }
          
          try
          {
            String criticalThreshold = result.getString(9);
            if (criticalThreshold != null && criticalThreshold.trim().length() > 0){
              m_criticalThresholdMap.put(key,Float.parseFloat(criticalThreshold));
              m_criticalThresholdOperatorMap.put(key, convertThreshold(result.getInt(10)));
            }
          }
          catch (Exception e){
            m_log.debug(e);
            //Skip critical threshold if an error occurs
          }

          //close the metric guid retrieval statement.
          JDBCUtil.close(stmt, result);    

          // A null or blank guid selects the query filtered on target and metric only.
          if((m_keyGuids!=null )&&
                (m_keyGuids[i]!=null)&&
                (m_keyGuids[i].trim().length()>0))
          {
            // prepare statement and set the 1 column guid where clause.
            stmt = (OracleCallableStatement)getConnection().prepareCall(singleSeriesWithKeyQueryString);
            stmt.clearParameters();
            // Both halves of the UNION take guid and key, and the time zone comes last, so the
            // binding order must follow the placeholders.
            stmt.setRAW(1,targetGuid);
            stmt.setRAW(2,metricGuid);
            stmt.setString(3,m_keyGuids[i]);
            stmt.setRAW(4,targetGuid);
            stmt.setRAW(5,metricGuid);
            stmt.setString(6,m_keyGuids[i]);
            stmt.setString(7,targetTimeZone);
          }
          else
          {
            // prepare statement and set the 1 column guid where clause.
            stmt = (OracleCallableStatement)getConnection().prepareCall(singleSeriesNoKeyQueryString);
            stmt.clearParameters();
            stmt.setRAW(1,targetGuid);
            stmt.setRAW(2,metricGuid);
            stmt.setRAW(3,targetGuid);
            stmt.setRAW(4,metricGuid);
            stmt.setString(5,targetTimeZone);
          }

          result = (OracleResultSet)stmt.executeQuery();

          //variables for retrieving the result set.
          while(result.next())
          {
            final Timestamp timestamp = result.getTimestamp(1);
            final Object valueO = result.getObject(2);
            // getDouble returns 0 for SQL NULL, so the value is read only when getObject is
            // non-null. A missing average stays null instead of 0.
            Double value = null;
            if(valueO!=null)
            {
              value = result.getDouble(2);
            }            
            MetricData dataPoint=new MetricData(key,new Date(timestamp.getTime()),value, true);
            m_resultSet.add(dataPoint);
          }        
          JDBCUtil.close(stmt, result);
        }
        else
        {
          // close the metric guid retrieval statement.
          JDBCUtil.close(stmt, result);
        }
      }
      // Closes the result set opened last in the loop.
      if (result != null)
      {
        result.close();
      }
    }
    catch(SQLException e)
    {
      // When this throws, isInitialized and the stored hash are not updated, so the next init runs
      // the queries again.
      m_log.debug(e);
      ResourceBundle mrb  =
        ResourceBundle.getBundle(MntrResourceBundle.class.getName(), getLocale());
      String errorMessage= MessageFormat.format(mrb.getString("ERR_RETRIEVING"), e.getMessage());
      throw new EMSystemException(MessageType.ERROR,  new LocalizedMessage(errorMessage),
                                  new LocalizedMessage(e.toString()), e);

    }
    finally
    {
      // Closes the connection given through setConnection, not the one from the execution context,
      // then clears it.
      closeConnection(stmt);
    }
    // The parameters are recorded only after every series has loaded.
    isInitialized=true;
    m_parameterHashCode = parameterHashCode;
  }

  /** Returns the resultset
   */
  @Override
  public List<MetricData> getData()
  {
    return m_resultSet;
  }


  /**
   * A connection is taken from the execution context on every call, and a failure is rethrown as
   * EMSystemException.
   */
  private Connection getConnection()
  {
    try
    {
      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      return ec.getConnection();
    }
    catch(SQLException e)
    {
      m_log.error("MetricRollupChartDataSourceImpl: unable to obtain conn"+e.getMessage());
      ResourceBundle mrb  =
        ResourceBundle.getBundle(MntrResourceBundle.class.getName(), getLocale());
      
      String errorMessage= MessageFormat.format(mrb.getString("ERR_RETRIEVING"), e.getMessage());
      throw new EMSystemException(MessageType.ERROR,  new LocalizedMessage(errorMessage),new LocalizedMessage(e.toString()),e);      
    }
  }

  public void setConnection(Connection connection) { m_connection = connection;}

  /**
   * The hash of the last successful init parameters, which is 0 before any init.
   */
  @Override
  public int hashCode()
  {
    return m_parameterHashCode;
  }
  
  /** Returns true if the parameters of the chart are identical.
  *  Not meant for deep equality.
  */
  @Override
  public boolean equals( Object obj )
  {
    // Equality compares only the parameter hash, so two instances that were never initialized are
    // equal.
    if (obj == null)
    {
      return false;
    }
    if( obj instanceof MetricRollupChartDataSource )
    {
      if( m_parameterHashCode == obj.hashCode() )
      {
        return true;
      }
    }
    return false;
  }
  
  private void closeConnection(OracleCallableStatement stmt)
  {
    JDBCUtil.close( m_connection, stmt );
    m_connection = null;
  }

  /**
   * Set the locale for the message   
   * @param locale for the message to be localized
   */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  /**
   * Get the locale for the message
   */  
  public Locale getLocale()
  {
    // Falls back to the client locale on first use.
    if (m_locale == null)
    {
      setLocale(NLSUtil.getClientLocale());
    }
    return m_locale;
  }
}
