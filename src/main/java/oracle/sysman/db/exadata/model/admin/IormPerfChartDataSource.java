package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.graph.AbstractChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is a superclass for the data source used for the non-interactive charts on the "Performance" subpage of the
 * Storage Server home page.
 *
 */
public abstract class IormPerfChartDataSource extends AbstractChartDataSource
{
  /** Logger for diagnostic information */
  private static final Logger s_log = Logger.getLogger(IormPerfChartDataSource.class);

  /** The MetricData for input to the chart */
  protected List<MetricData> m_data = new ArrayList<MetricData>();

  /**
   * Does nothing; subclasses populate the data themselves.
   */
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
  {
  }

  /**
   * Stays empty unless a subclass fills it, because init does nothing.
   */
  public List<MetricData> getData()
  {
    return m_data;
  }

  /**
   * Retrieves an EM-instrumented JDBC connection object.
   *  
   * @return Connection
   */
  public Connection getConnection() throws SQLException
  {
    // Comes from the current execution context, so it works only inside a request that has one.
    return EMExecutionContext.getExecutionContext().getConnection();
  }
}
