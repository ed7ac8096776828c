/*
 * Holds one metric's identifiers and loads its data on demand through a connection taken from the
 * execution context. getMetricValues reads the last day of samples for the target, metric column
 * and key as an ascending list of MetricValueData, and getLatestMetricValue reads the single
 * current value. Each loader keeps its result in a field and skips the query once that field is
 * filled. The setters for the identifiers must therefore run before the first get call, because a
 * filled field is never reloaded. Two instances are equal when their metric names match.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MetricData
{
  private static final Logger s_log = Logger.getLogger(MetricData.class);

  private List<MetricValueData> m_metricValues;
  /**
   * The target and metric GUIDs are hex strings, passed through hextoraw in both queries.
   */
  private String                m_targetGuiId;
  private String                m_metricName;
  private String                m_metricGuiId;
  // Store it as a Double to account for null possibility.
  private Double                m_latestMetricValue;
  private String                m_timeZone;
  private EMExecutionContext    m_emContext;
  
  /**
   * Starts true and is only stored and returned here; neither loader reads it.
   */
  private boolean               m_refreshMetrics = true;
  private String                m_metricColumn;
  private String                m_metricType;

  /**
   * Only this constructor sets the context, and both loaders get their connection from it.
   */
  public MetricData(EMExecutionContext emContext)
  {
    m_emContext = emContext;
  }

  public MetricData(String metricName)
  {
    m_metricName = metricName;
  }

  public MetricData()
  {
  }

  public void setMetricValues(List<MetricValueData> m_metricValues)
  {
    this.m_metricValues = m_metricValues;
  }

  /**
   * Loads on the first call and caches the list afterwards, so later calls return the same list
   * without querying again. On a SQLException the error is logged, an empty list is returned and
   * nothing is cached, so the next call queries again.
   */
  public List<MetricValueData> getMetricValues()
  {
    Connection m_connection = null;
    PreparedStatement ops = null;
    ResultSet resultSet = null;

    // load metric values when they are null.
    if(m_metricValues == null){
      // The empty list is assigned before querying, so a query that succeeds with no rows still
      // caches that empty list.
      m_metricValues = new ArrayList<MetricValueData>();

      try{
        m_connection = getEmContext().getConnection();
        // Selects samples whose UTC collection time falls within one day before the database's
        // current UTC time, oldest first, so the newest sample ends up last in the list.
        String query = "Select VALUE,Collection_Time From Gc_metric_Values "
            + "where Entity_Guid = hextoraw(?) and Metric_Column_Guid = hextoraw(?) and "
            + "Metric_Key_Value = ? "
            + " and Collection_Time_UTC  "
            + "between mgmt_global.sysdate_utc - 1 and mgmt_global.sysdate_utc " 
            + " ORDER BY Collection_Time";

        MetricValueData metricValueData = null;

        ops = m_connection.prepareStatement(query);
        ops.setString(1, m_targetGuiId);
        ops.setString(2, m_metricGuiId);
        // The metric name is bound as the metric key value, not as a column identifier.
        ops.setString(3,m_metricName);
        ops.execute();
        resultSet = ops.getResultSet();

        while(resultSet.next()) {
          metricValueData = new MetricValueData();
          // getDouble yields 0 for a SQL NULL value, so missing samples appear as 0.0 rather than
          // null.
          metricValueData.setMetricValue(resultSet.getDouble(1));
          Date metricCollectionTime = new Date(resultSet.getTimestamp(2).getTime());
          metricValueData.setMetricCollectionTime(metricCollectionTime);
          m_metricValues.add(metricValueData);
        }
      } catch(SQLException e){
        s_log.fine("SQLException occured during retrieval of metric data", e);
        m_metricValues = null;
        return new ArrayList<MetricValueData>();
      } finally{
        JDBCUtil.close(m_connection, ops, resultSet);
      }

    }

    return m_metricValues;
  }

  public void setTargetGuiId(String targetGuiId)
  {
    this.m_targetGuiId = targetGuiId;
  }

  public String getTargetGuiId()
  {
    return m_targetGuiId;
  }

  public void setMetricName(String m_metricName)
  {
    this.m_metricName = m_metricName;
  }

  public String getMetricName()
  {
    return m_metricName;
  }

  public void setMetricGuiId(String m_metricGuiId)
  {
    this.m_metricGuiId = m_metricGuiId;
  }

  public String getMetricGuiId()
  {
    return m_metricGuiId;
  }

  public void setLatestMetricValue(Double m_latestMetricValue)
  {
    this.m_latestMetricValue = m_latestMetricValue;
  }

  public Double getLatestMetricValue()
  {
    String query = "Select Value From Gc_Metric_Values_Latest "
        + "Where Entity_Guid = hextoraw(?) "
        + "And Metric_Column_Guid = hextoraw(?) and "
        + " Metric_Key_Value = ? ";

    Connection m_connection = null;
    OraclePreparedStatement ops = null;
    ResultSet resultSet = null;

    // The query runs only while the cached value is null, so a value set through the setter
    // suppresses it.
    if(m_latestMetricValue == null){
      try{
        m_connection = getEmContext().getConnection();
        ops = (OraclePreparedStatement)m_connection.prepareStatement(query);
        ops.setString(1, m_targetGuiId);
        ops.setString(2, m_metricGuiId);
        ops.setString(3, m_metricName);
        ops.execute();

        resultSet = ops.getResultSet();
        Double latestMetricValue = null;
        // Only the first row is read; if there is none the field stays null and the next call
        // queries again.
        if(resultSet.next()){
          latestMetricValue = resultSet.getDouble(1);
        }

        m_latestMetricValue = latestMetricValue;
      } catch (SQLException sqle)
      {
        // On failure the cached value is left as it was, so this call returns null unless a value
        // was set before.
        sqle.printStackTrace();
      } finally
      {
        JDBCUtil.close(m_connection, ops, resultSet);
      }
    }
    return m_latestMetricValue;
  }

  /*
   * Equals is to compare metricName which is unique for each metric. Using this
   * in collection might be convenient
   */
  public boolean equals(Object obj)
  {
    // Same instance; the null check is redundant because this is never null.
    if(obj != null && obj == this){
      return true;
    }

    if(obj instanceof MetricData){
      MetricData thatObj = (MetricData) obj;
      // Requires the other object's metric name to be non-null, as hashCode requires this one's.
      return thatObj.getMetricName().equals(this.getMetricName());
    }
    return false;
  }

  public int hashCode()
  {
    // Derived only from the metric name, so objects equal by name share a hash code.
    return this.getMetricName().hashCode() * 13;
  }

  public void setTimeZone(String m_timeZone)
  {
    this.m_timeZone = m_timeZone;
  }

  public String getTimeZone()
  {
    return m_timeZone;
  }

  public EMExecutionContext getEmContext()
  {
    return m_emContext;
  }

  /**
   * True once a query or the setter has stored a value; it never triggers a query itself.
   */
  public boolean isLatestMetricValueAvailable()
  {
    return m_latestMetricValue != null;
  }

  public void setRefreshMetrics(boolean refreshMetrics)
  {
    this.m_refreshMetrics = refreshMetrics;
  }

  public boolean isRefreshMetrics()
  {
    return m_refreshMetrics;
  }

  public void setMetricColumn(String metricColumn)
  {
    this.m_metricColumn = metricColumn;
  }

  public String getMetricColumn()
  {
    return m_metricColumn;
  }

  public void setMetricType(String metricType)
  {
    this.m_metricType = metricType;
  }

  public String getMetricType()
  {
    return m_metricType;
  }
}
