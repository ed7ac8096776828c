/*
 * Fetches time-series chart data by calling one of three table functions (raw, hourly or daily),
 * chosen by how many days back the start time lies. All series go to the database as a single
 * array bind parameter, along with a padded start and end timestamp. Earlier results are kept per
 * series: they are merged with the new rows when the same table function is used again, or dropped
 * when it changes. The last query, start time and end time (the last two are inherited fields)
 * decide whether a call can skip fetching entirely.
 */
package oracle.sysman.emSDK.model.graph;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.model.graph.MetricDataID;
import oracle.sysman.core.model.graph.MetricDataList;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class NoConcatMetricChartDataSource extends MetricChartDataSourceImpl
{
  /**
   * Holds the query text of the last successful fetch; it stays null until then, so a first fetch
   * never counts as a query change.
   */
  private String m_lastUSedQuery = null;
  
  @Override
  protected void fetchData(MetricMetaObject[] metricMeta, java.util.Date startTime, java.util.Date endTime)
  {
    // don't repeatly fetch data if not needed.
    if( startTime.getTime() >0 && isSameTimeStamp(m_startTime, startTime) && isSameTimeStamp(m_endTime, endTime) )
    {
      // Both bounds match the previous fetch according to isSameTimeStamp, so the data already
      // held is reused; a start time at or before the epoch always forces a fetch.
      return;
    }
    try
    {
      boolean queryChanged = false; 
      String pickedQuery = pickQuery(startTime);
      // A changed table function means the rows already held came from a different granularity and
      // cannot be merged with the new ones.
      if( m_lastUSedQuery != null && !m_lastUSedQuery.equals(pickedQuery) )
      {
        queryChanged = true; 
      }
      
      /*
       * For each unique series, see if we have old data
       */
      for (int i = 0; i < metricMeta.length; i++ )
      {
        // Relies on m_keyValues having at least one entry per metricMeta element, matched by
        // index.
        MetricDataID mid = new MetricDataID(metricMeta[i].getTargetName(), metricMeta[i].getTargetType(), metricMeta[i].getMetricName(), metricMeta[i].getMetricColumn(), m_keyValues[i]);
        if( ((MetricDataList)m_resultSet).isOldDataAvailable(mid) )
        {
          /*
           * If the query tables changed, the old data is thrown out, since the
           * query tables don't share the same data.
           * Otherwise the old data is marked to be merged with the new data.
           */
          if( queryChanged )
          {
            ((MetricDataList)m_resultSet).removeOldData(mid); 
          }
          else
            ((MetricDataList)m_resultSet).markMetricNeededMerge(mid);
        }
      }
      prepareAndRunQueryNoConcat(new StringBuilder(pickedQuery), m_queryParameters, metricMeta, startTime, endTime);
      // Recorded only after the query succeeds, so a failed fetch is not treated as cached on the
      // next call.
      m_lastUSedQuery = pickedQuery;
      m_startTime = startTime;
      m_endTime = endTime;
    }
    catch(SQLException e)
    {
      handleDataFetchingError(printParameter(m_targetNames, m_targetTypes, m_metricNames ,m_metricColumns, m_keyValues),e);
    }
  }
  
  /**
   * Picks the chart data query for the given start time and sets the historical mode accordingly.
   * @param startTime the start time of the chart
   * @return the query to run
   */
  protected String pickQuery(java.util.Date startTime) 
  {
    EMExecutionContext.getExecutionContext().getDisplayTZ();
    java.util.Date convertTime = startTime;
    // Whole days, truncated by integer division: a start 36 hours ago gives 129600000 / 86400000 =
    // 1. A start in the future gives a negative count and selects the raw query.
    long days = ((new java.util.Date()).getTime() - convertTime.getTime()) / TimeUnit.DAYS.toMillis(1);
    
    if(days <= getChartRawRetentionWindow())
    {
      setHistoricalMode(false);
      
      return "SELECT * FROM TABLE(chartdata.get_chartdata_series_raw(?,?,?))";
    }
    
    // Every query other than the raw one is treated as historical, whether it reads hourly or
    // daily rollups.
    setHistoricalMode(true);
        
    if(days <= getChartHourRetentionWindow())
    {
      return "SELECT * FROM TABLE(chartdata.get_chartdata_series_hourly(?,?,?))";
    }
    else
    {
      return "SELECT * FROM TABLE(chartdata.get_chartdata_series_daily(?,?,?))";
    }
  }
  
  private void prepareAndRunQueryNoConcat(StringBuilder queryString,
          List<MetricChartDataSourceImpl.QueryParameter> queryParameters, 
          MetricMetaObject[] meta,     
          java.util.Date startTime, 
          java.util.Date endTime) throws SQLException
  {
    EMExecutionContext.getExecutionContext().getDisplayTZ();
    java.util.Date convertStartTime = startTime;
    java.util.Date convertEndTime = null;
    if(endTime!=null)
    {
      convertEndTime = endTime;       
    }
    else
    {
      convertEndTime = new java.util.Date();
    }
    
    // The start is moved 15 minutes earlier and the end one day later; with a null end time the
    // window runs to now plus one day. Both ends are converted with the metadata's latest time
    // zone.
    Timestamp startTS = getTimeStamp(new java.util.Date(convertStartTime.getTime() - TimeUnit.MINUTES.toMillis(15)), getLatestTimeZone(meta));
    Timestamp endTS = getTimeStamp(new java.util.Date(convertEndTime.getTime() + TimeUnit.DAYS.toMillis(1)), getLatestTimeZone(meta));
    
    Connection conn = getConnection();
    // The series list becomes an Oracle collection of type MGMT_METRIC_DETAILS_ARRAY, so every
    // series is read in one round trip.
    ARRAY seriesArray = new ARRAY(ArrayDescriptor.createDescriptor("MGMT_METRIC_DETAILS_ARRAY", conn), conn, m_seriesList.toArray());

    // The parameters are added in the order of the three placeholders: series array, start, end.
    queryParameters.clear();
    queryParameters.add(new QueryParameter(QueryParameter.TYPE.ARRAY, seriesArray) );
    queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, startTS ));
    queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, endTS ));

    doMetricValueQuery(queryString, queryParameters, meta);
  }
}
