/*
 * Builds the static-threshold charts page for one target. initializeData sets read-only mode from
 * the user's OPERATOR_TARGET permission, and it loads the business time setting and the current
 * target time. It creates one StaticChartDataSource per static setting row and publishes the chart
 * choices on the page model. Data is then fetched for only the first five sources.
 * getChartsDataSources sends the sources that still lack raw data to two repository calls, one for
 * raw points and one for threshold history. It matches the returned rows back to their sources by
 * a generated key, then runs generateData on each fetched source. Entries are filled in place, so
 * callers read results through the list they passed in.
 */
package oracle.sysman.core.metricsbsline.charts.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.core.metricsbsline.charts.pagemodel.BslineChartsPageModel;
import oracle.sysman.core.metricsbsline.model.BusinessTimeSetting;
import oracle.sysman.core.metricsbsline.model.StaticSettingRow;
import oracle.sysman.core.metricsbsline.model.StaticSettingsModel;
import oracle.sysman.core.metricsbsline.ui.BslineUtil;
import oracle.sysman.core.metricsbsline.ui.StaticSettingsView;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.metrics.template.CompareSettingsUIBean;

import org.apache.log4j.Category;

public class StaticChartsModel extends EMObject
{
  public static final String BEAN_NAME = "core_metricsbsline_model_staticcharts";

  public StaticChartsModel()
  {
  }

  /**
   * Both setter overrides only delegate to EMObject.
   */
  @Override
  public void setTargetType(String type)
  {
    super.setTargetType(type);
  }

  @Override
  public void setTargetName(String name)
  {
    super.setTargetName(name);
  }

  /**
   * Holds one source per static setting row, in row order; it is set only when the settings model
   * returns rows.
   */
  private List<StaticChartDataSource> m_allDataSources;

  public List<StaticChartDataSource> getAllDataSources()
  {
    return m_allDataSources;
  }

  /**
   * Shared logger used when the chart fetch fails.
   */
  private static final Category m_log = Category.getInstance("BASELINES_NG");



  private List<StaticChartDataSource> m_rawDataSources;

  public List<StaticChartDataSource> getRawDataSources()
  {
    return m_rawDataSources;
  }

  public void initializeData()
  {
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    securityContext.getEMAuthzService();
    // The target GUID scopes the permission check below.
    String destTargetGuid = CompareSettingsUIBean.getTargetGuid(getTargetName(), getTargetType(), getConnection());
    EMPermission sysP = new EMPermission(destTargetGuid, "OPERATOR_TARGET");
    // Reset first, so that when no setting rows come back, no stale timestamp is kept.
    m_targetTimestamp = null;
    try
    {

      // The page is read-only when the user lacks OPERATOR_TARGET on this target.
      m_readonlyMode = !EMAuthzService.checkEMPermission(getConnection(), sysP);
      new GregorianCalendar(getLocale());
      m_businessTimeSetting = BusinessTimeSetting.getInstance(getConnection(), getTargetName(), getTargetType(), 1);
      List<StaticSettingRow> rows = getStaticSettingsModel().getStaticMetrics();
      if (rows != null)
      {
        String omstz = TimeZone.getDefault().getID();
        // Prefers the business time zone and falls back to the target's own time zone when none is
        // set.
        String targetTZ = m_businessTimeSetting.getBusinessTimezone();
        if (targetTZ == null)
        {
          targetTZ = BslineUtil.getTargetTimezone(getConnection(), getTargetName(), getTargetType());
        }
        // Current time converted from the JVM default time zone into the chosen target zone.
        m_targetTimestamp = NLSUtil.getConvertedTimestamp(new Date(), omstz, targetTZ);

        m_allDataSources = new ArrayList<StaticChartDataSource>();
        for (StaticSettingRow s : rows)
        {
          m_allDataSources.add(new StaticChartDataSource(s));
        }
        List<StaticChartDataSource> rowsToFetch = new ArrayList<StaticChartDataSource>();
        List<Map<String, String>> availableChartChoices = new ArrayList<Map<String, String>>();
        for (StaticChartDataSource ds : m_allDataSources)
        {
          Map<String, String> choice = new HashMap<String, String>();
          StaticSettingRow settingRow = ds.getStaticSettingRow();
          MetricSelectorMetric msm = settingRow.getMetricSelectorMetric();
          // Uses the same generatKey form as getChartsDataSources, so a choice key identifies the
          // same metric and key there.
          choice.put("key", BslineChartsModel.generatKey(msm.getEntityGuid(), msm.getMetricGuid(), msm.getKeyDisplayName()));
          StringBuffer sb = new StringBuffer();
          sb.append(msm.getGroupDisplayName()).append(": ");
          sb.append(msm.getMetricDisplayName());
          if (!"".equals(msm.getKeyDisplayName().trim()))
          {
            sb.append(": ").append(msm.getKeyDisplayName());
          }
          choice.put("text", sb.toString());
          availableChartChoices.add(choice);
        }
        // Replaces the page's choice list in place rather than swapping in a new list object.
        this.getPageModel().getAvailableChartChoices().clear();
        this.getPageModel().getAvailableChartChoices().addAll(availableChartChoices);

        // only the first five charts are fetched up front
        for (int i = 0; i < m_allDataSources.size(); i++)
        {
          // Adds before testing, so the break after index 4 keeps exactly five; for example, 3
          // sources fetch all 3, and 8 sources fetch the first 5.
          rowsToFetch.add(m_allDataSources.get(i));
          if (i == 4)
          {
            break;
          }
        }

        // Only these first sources get data now; the rest of m_allDataSources stay empty until
        // fetched later.
        m_rawDataSources = getChartsDataSources(getConnection(), rowsToFetch, m_businessTimeSetting, getTargetName(), getTargetType());
      }
    }
    catch (SQLException sqle)
    {
      throw new EMSystemException(
                                  MessageType.ERROR,
                                  new LocalizedMessage(BaselineMsg.class.getName(),
                                                       "REPOS_GENERIC_ERROR"),
                                  new LocalizedMessage(sqle.getMessage()), sqle);
    }

  }

  /**
   * Fetches raw points and threshold history for the sources that have no raw data, fills each of
   * them in place, and runs generateData on each one. Sources that already have data are left
   * untouched. The returned list is the same list passed in.
   */
  public static List<StaticChartDataSource> getChartsDataSources(Connection conn, List<StaticChartDataSource> rows,
                                                                 BusinessTimeSetting businessTimeSetting, String targetName,
                                                                 String targetType) throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    ResultSet rs = null;
    OracleCallableStatement hist = null;
    ResultSet rs1 = null;
    List<StaticChartDataSource> dataSources = new ArrayList<StaticChartDataSource>();
    // Maps the generatKey of target GUID, metric GUID and key to its source, so the result rows
    // can be routed back.
    Map<String, StaticChartDataSource> dataSourceMap = new HashMap<String, StaticChartDataSource>(10, 80.0f);

    List<StaticChartDataSource> emptyRows = new ArrayList<StaticChartDataSource>();

    // Skipping sources that already have points means a repeat call fetches only the charts not
    // loaded yet.
    for (StaticChartDataSource ds : rows)
    {
      if (ds.getRawData() != null && ds.getRawData().size() != 0)
      {
        continue;
      }
      emptyRows.add(ds);
    }

    try
    {
      //TargetGuid,MetricGuid,KeyVal,MetricKeyId,KeyCount
      Object[][] mtrx = new Object[emptyRows.size()][5];
      for (int i = 0; i < emptyRows.size(); i++)
      {
        StaticSettingRow settingRow = emptyRows.get(i).getStaticSettingRow();
        // The row type depends only on whether the key display name is blank.
        settingRow.setRowType(settingRow.getMetricSelectorMetric().getKeyDisplayName().trim().equals("") ? 3 : 5);

        mtrx[i][0] = settingRow.getMetricSelectorMetric().getEntityGuid();
        mtrx[i][1] = settingRow.getMetricSelectorMetric().getMetricGuid();
        mtrx[i][2] = settingRow.getMetricSelectorMetric().getKeyDisplayName();
        mtrx[i][3] = settingRow.getMetricSelectorMetric().getMetricKeyId();
        mtrx[i][4] = "1";
        String key =
          BslineChartsModel.generatKey(settingRow.getMetricSelectorMetric().getEntityGuid(),
                     settingRow.getMetricSelectorMetric().getMetricGuid(),
                     settingRow.getMetricSelectorMetric().getKeyDisplayName());
        dataSources.add(emptyRows.get(i));
        dataSourceMap.put(key, emptyRows.get(i));
      }

      // Uses the same time zone choice as initializeData: business zone first, then target zone.
      String chartTZ = businessTimeSetting.getBusinessTimezone();
      if (chartTZ == null)
      {
        chartTZ = BslineUtil.getTargetTimezone(conn, targetName, targetType);
      }
      // The same metric matrix is also sent to the threshold procedure below, so both result sets
      // cover the same metrics.
      ARRAY arr = JDBCUtil.getArray(conn, "MGMT_METRIC_DETAILS_ARRAY", mtrx);
      pstmt =
      (OraclePreparedStatement) conn.prepareCall("   SELECT * FROM TABLE(em_baseline_ui.get_chartdata_raw( ?,?,?)) ");
      pstmt.setARRAY(1, arr);
      //Use a builtin timerange.
      pstmt.setTimestamp(2, BslineUtil.getTimeStamp(7, chartTZ));
      pstmt.setTimestamp(3, BslineUtil.getTimeStamp(0, chartTZ));
      rs = pstmt.executeQuery();
      int targetGuidIdx = rs.findColumn("target_guid");
      int metricGuidIdx = rs.findColumn("metric_guid");
      int keyValIdx = rs.findColumn("key_value");
      int timestampIdx = rs.findColumn("timestamp");
      int valueIdx = rs.findColumn("value");


      // Reading timestamps through a calendar in the chart zone interprets the stored times in
      // that zone.
      Calendar cl =
      new GregorianCalendar(TimeZone.getTimeZone(chartTZ),
                            EMExecutionContext.getExecutionContext().getLocale());

      rs.setFetchSize(200);
      while (rs.next())
      {
        Timestamp t = rs.getTimestamp(timestampIdx, cl);
        Date collectionTime = t;
        Double val = rs.getDouble(valueIdx);
        String tgtGuid = rs.getString(targetGuidIdx);
        String metGuid = rs.getString(metricGuidIdx);
        String keyVal = rs.getString(keyValIdx);

        ChartDataPoint cp = new ChartDataPoint(collectionTime, val, targetName, targetType);
        String key = BslineChartsModel.generatKey(tgtGuid, metGuid, keyVal);

        // The lookup needs the query to return the same GUID and key values that were sent, or no
        // source matches.
        StaticChartDataSource dataSource = dataSourceMap.get(key);
        dataSource.getRawData().add(cp);
      }
      JDBCUtil.close(pstmt, rs);
      //Get the threshold data;
      String sql = "BEGIN em_baseline_ui.get_static_series_chart_thrs(?,?,?,?); end;";
      hist = (OracleCallableStatement) conn.prepareCall(sql);
      ARRAY arr2 = JDBCUtil.getArray(conn, "MGMT_METRIC_DETAILS_ARRAY", mtrx);
      hist.setString(1, targetName);
      hist.setString(2, targetType);
      hist.setARRAY(3, arr2);
      hist.registerOutParameter(4, OracleTypes.CURSOR);
      hist.execute();
      rs1 = hist.getCursor(4);
      targetGuidIdx = rs1.findColumn("target_guid");
      metricGuidIdx = rs1.findColumn("metric_guid");
      keyValIdx = rs1.findColumn("key_value");
      timestampIdx = rs1.findColumn("timestamp");
      int warnIdx = rs1.findColumn("warn_value");
      int critIdx = rs1.findColumn("crit_value");

      Calendar clbz =
      new GregorianCalendar(TimeZone.getTimeZone(chartTZ),
                            EMExecutionContext.getExecutionContext().getLocale());

      // Each threshold row adds one warning and one critical reading to the matching source.
      while (rs1.next())
      {
        Timestamp t = rs1.getTimestamp(timestampIdx, clbz);
        Date collectionTime = t;
        String tgtGuid = rs1.getString(targetGuidIdx);
        String metGuid = rs1.getString(metricGuidIdx);
        String keyVal = rs1.getString(keyValIdx);
        String warnt = rs1.getString(warnIdx);
        String critt = rs1.getString(critIdx);
        Double warnValue = null;
        // Blank or empty threshold strings leave the value null rather than parsing.
        if (!StaticSettingsView.isEmpty(warnt))
        {
          warnValue = Double.parseDouble(warnt.trim());
        }

        Double critValue = null;
        if (!StaticSettingsView.isEmpty(critt))
        {
          critValue = Double.parseDouble(critt.trim());
        }
        String key = BslineChartsModel.generatKey(tgtGuid, metGuid, keyVal);

        StaticChartDataSource dataSource = dataSourceMap.get(key);
        // thresholds are not plotted past the last collected data point
        Date lastCollectionDate =
          dataSource.getRawData().size() > 0 ? dataSource.getRawData().get(dataSource.getRawData().size() - 1).getCollectionTime() : null;
        // For example, if the last raw point is at 10:00 and a threshold row is at 10:15, the
        // threshold is stored at 10:00; when there are no raw points, the time is kept as
        // returned.
        if (lastCollectionDate != null && collectionTime.after(lastCollectionDate))
        {
          collectionTime = lastCollectionDate;
        }
        // Both readings use the same time, which keeps the warning and critical lists parallel as
        // generateData requires.
        StaticChartDataSource.DateValue wdv = dataSource.new DateValue(collectionTime, warnValue);
        StaticChartDataSource.DateValue cdv = dataSource.new DateValue(collectionTime, critValue);
        dataSource.getWarnThrList().add(wdv);
        dataSource.getCritThrList().add(cdv);
      }
      dataSourceMap.clear();
      for (StaticChartDataSource dataSource : dataSources)
      {
        // Only the sources fetched in this call are formatted.
        dataSource.generateData();
      }
    }
    catch (SQLException sqle)
    {
      // Logs the error, then rethrows it to the caller unchanged.
      m_log.error("Error while fetching static charts info ", sqle);
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
      JDBCUtil.close(hist, rs1);
      // The connection passed in is closed here, so the caller cannot reuse it after this method
      // returns.
      JDBCUtil.close(conn);
    }
    return rows;
  }

  public BusinessTimeSetting getBusinessTimeSetting()
  {
    return m_businessTimeSetting;
  }

  /**
   * m_readonlyMode starts true and changes only after a successful permission check in
   * initializeData.
   */
  private Date m_targetTimestamp = null;
  private BusinessTimeSetting m_businessTimeSetting = null;
  private boolean m_readonlyMode = true;

  private StaticSettingsModel m_staticSettingsModel = null;

  /**
   * The settings bean is looked up once from view scope and then cached for this model.
   */
  private StaticSettingsModel getStaticSettingsModel()
  {
    if (m_staticSettingsModel == null)
    {
      m_staticSettingsModel =
        (StaticSettingsModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_static_settings");
    }
    return m_staticSettingsModel;
  }

  private BslineChartsPageModel m_bslineChartsPageModel;

  /**
   * Lazily resolved from view scope; initializeData writes the chart choices into this bean.
   */
  public BslineChartsPageModel getPageModel()
  {
    if (m_bslineChartsPageModel == null)
    {
      m_bslineChartsPageModel = (BslineChartsPageModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_pagemodel_charts");
    }
    return m_bslineChartsPageModel;
  }
}
