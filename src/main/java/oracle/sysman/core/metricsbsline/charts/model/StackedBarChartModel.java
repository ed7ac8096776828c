/*
 * Loads, for one target, the active baseline setting and one distribution chart model per
 * registered metric, then arranges those models into rows of three for display. initializeData
 * must run before getFormattedChartDataMultiple, because the grid is built only from the list it
 * fills. Each run of initializeData replaces the chart list and drops the cached grid, so the next
 * grid request rebuilds from the new data. SQL failures are wrapped in an EMSystemException, and
 * the connection is closed in the finally block whether or not loading succeeds.
 */
package oracle.sysman.core.metricsbsline.charts.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.metricsbsline.model.BaselineSetting;
import oracle.sysman.core.metricsbsline.model.RegisteredMetricRow;
import oracle.sysman.core.metricsbsline.ui.BslineUtil;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;

public class StackedBarChartModel extends EMObject
{
  public static final String BEAN_NAME = "core_metricsbsline_model_stackedCharts";
  BaselineSetting m_currentSetting = null;
  private List<DistributionChartDataModel> m_dataSources = new ArrayList<DistributionChartDataModel>();

  public StackedBarChartModel()
  {
  }

  public void initializeData()
  {
    Connection conn = null;
    try
    {
      conn = getConnection();
      // The GUID of this active baseline is passed to each chart model's init below, so every
      // chart is built against the same baseline.
      m_currentSetting = BslineUtil.getActiveBaseline(conn, getTargetName(), getTargetType(), 1);
      List<RegisteredMetricRow> data = BslineUtil.getRegisteredMetrics(conn, getTargetName(), getTargetType(), 1);
      String bslnGuid = m_currentSetting.getBaselineGuid();
      // Clearing both the list and the cached grid keeps a repeated call from adding to the old
      // charts or returning a stale grid.
      m_dataSources.clear();
      m_multipleChartData = null;
      DistributionChartDataModel dcm = null;
      for (RegisteredMetricRow r : data)
      {
        dcm = new DistributionChartDataModel(r);
        // Each model is initialized on the shared connection, so all of these calls must finish
        // inside this try, before the finally block closes it.
        dcm.init(conn, bslnGuid);
        m_dataSources.add(dcm);
      }
    }
    catch (SQLException sqle)
    {
      throw new EMSystemException(
                                  MessageType.ERROR,
                                  new LocalizedMessage(BaselineMsg.class.getName(),
                                                       "ERROR_CREATING_ACTIVATING_BSLINE"),
                                  new LocalizedMessage(sqle.getMessage()), sqle);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

  }

  public BaselineSetting getCurrentSetting()
  {
    return m_currentSetting;
  }

  public List<DistributionChartDataModel> getDataSources()
  {
    return m_dataSources;
  }

  /**
   * Sets the width of each grid row built by getFormattedChartDataMultiple.
   */
  private static int CHARTS_PER_ROW = 3;
  
  private List<List<DistributionChartDataModel>> m_multipleChartData;

  /**
   * Built once and cached; later calls to initializeData reset this cache, so the grid is rebuilt
   * from the new charts.
   */
  public List<List<DistributionChartDataModel>> getFormattedChartDataMultiple()
  {
    if (m_multipleChartData != null)
    {
      return m_multipleChartData;
    }
    List<DistributionChartDataModel> formattedChartData = getDataSources();
    // An empty chart list returns null without setting the cache, so every later call checks the
    // list again.
    if (formattedChartData == null || formattedChartData.size() == 0)
    {
      return null;
    }

    List<List<DistributionChartDataModel>> charts = new ArrayList<List<DistributionChartDataModel>>();

    List<DistributionChartDataModel> oneRow = new ArrayList<DistributionChartDataModel>();
    for (int i = 0; i < formattedChartData.size(); i++)
    {
      // A new row starts at every index that is a multiple of three, except 0, so no empty first
      // row is added; for example, 7 charts break at i=3 and i=6, giving rows of 3, 3 and 1.
      if (i % CHARTS_PER_ROW == 0 && i != 0)
      {
        charts.add(oneRow);
        oneRow = new ArrayList<DistributionChartDataModel>();
      }
      oneRow.add(formattedChartData.get(i));
    }

    // Adds the last, possibly partial, row that the loop leaves pending.
    if (oneRow.size() > 0)
    {
      charts.add(oneRow);
    }

    m_multipleChartData = charts;

    return m_multipleChartData;
  }
}
