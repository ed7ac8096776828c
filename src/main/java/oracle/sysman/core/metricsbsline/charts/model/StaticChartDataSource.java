/*
 * Holds the chart data for one static-threshold metric: raw collected points, plus warning and
 * critical threshold readings that the caller fills in parallel lists. generateData turns these
 * into tabular rows of (time, series label, value), with the metric series first, then warning,
 * then critical. GraphUtil then converts these rows into the per-series form that
 * getFormattedChartData returns. The caller must fill the raw data and both threshold lists before
 * calling generateData. The formatted and threshold getters show the result of the last
 * generateData call, or the initial values if it has not run.
 */
package oracle.sysman.core.metricsbsline.charts.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.metricsbsline.charts.ui.BslineChartsView;
import oracle.sysman.core.metricsbsline.model.BusinessTimeSetting;
import oracle.sysman.core.metricsbsline.model.StaticSettingRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;

public class StaticChartDataSource
{

  StaticSettingRow m_staticSettingRow;

  public StaticChartDataSource(StaticSettingRow row)
  {
    m_staticSettingRow = row;
  }

  /**
   * Points are appended in place by the caller through getRawData, and generateData reads them in
   * list order.
   */
  List<ChartDataPoint> m_rawData = new ArrayList<ChartDataPoint>();

  public void setRawData(List<ChartDataPoint> m_rawData)
  {
    this.m_rawData = m_rawData;
  }

  public List<ChartDataPoint> getRawData()
  {
    return m_rawData;
  }

  /**
   * Stays null until generateData runs.
   */
  List<Object[]> m_formattedChartData = null;

  public List<Object[]> getFormattedChartData()
  {
    return m_formattedChartData;
  }

  public void setWarnThrData(List<Object[]> m_warnThrData)
  {
    this.m_warnThrData = m_warnThrData;
  }

  public List<Object[]> getWarnThrData()
  {
    return m_warnThrData;
  }

  public void setCritThrData(List<Object[]> m_critThrData)
  {
    this.m_critThrData = m_critThrData;
  }

  public List<Object[]> getCritThrData()
  {
    return m_critThrData;
  }

  List<Object[]> m_warnThrData = new ArrayList<Object[]>();
  List<Object[]> m_critThrData = new ArrayList<Object[]>();

  /**
   * A single threshold reading at a collection time; the value is a Double, so a missing threshold
   * can be stored as null.
   */
  public class DateValue
  {
    Date m_collectionTime;
    Double m_value;

    public Date getCollectionTime()
    {
      return m_collectionTime;
    }

    public Double getValue()
    {
      return m_value;
    }

    public DateValue(Date d, Double value)
    {
      m_collectionTime = d;
      m_value = value;
    }
  }

  /**
   * The warning and critical lists are kept in parallel: generateData reads the critical list at
   * each index of the warning list, so the critical list must be at least as long as the warning
   * list.
   */
  List<DateValue> m_warnThrList = new ArrayList<DateValue>();

  public List<DateValue> getWarnThrList()
  {
    return m_warnThrList;
  }

  public List<DateValue> getCritThrList()
  {
    return m_critThrList;
  }

  List<DateValue> m_critThrList = new ArrayList<DateValue>();

  /**
   * Builds "Group: Metric" and appends ": ( Key )" only when the key display name is not blank;
   * for example, a metric with key "disk1" gives "Group: Metric: ( disk1 )".
   */
  public String getHeaderDisplay()
  {
    StringBuffer sb = new StringBuffer();

    //set header
    MetricSelectorMetric metric = m_staticSettingRow.getMetricSelectorMetric();
    sb.append(metric.getGroupDisplayName()).append(": ");
    sb.append(metric.getMetricDisplayName());
    if (!metric.getKeyDisplayName().trim().equals(""))
    {
      sb.append(": ").append("( ").append(metric.getKeyDisplayName()).append(" )");
    }

    return sb.toString();

  }

  public void generateData()
  {
    // Series labels for the threshold rows are localized to the locale of the current execution
    // context.
    String warnL = BslineChartsView.getWarningThrLabel(EMExecutionContext.getExecutionContext().getLocale());
    String critLbl = BslineChartsView.getCriticalThrLabel(EMExecutionContext.getExecutionContext().getLocale());
    List<Object[]> warnThr = new ArrayList<Object[]>();
    List<Object[]> critThr = new ArrayList<Object[]>();

    for (int i = 0; i < m_warnThrList.size(); i++)
    {
      DateValue wrn = m_warnThrList.get(i);
      Object[] warnEntry = new Object[3];
      warnEntry[0] = wrn.getCollectionTime();
      warnEntry[1] = warnL;
      warnEntry[2] = wrn.getValue();
      warnThr.add(warnEntry);
      DateValue crt = m_critThrList.get(i);
      Object[] critEntry = new Object[3];
      critEntry[0] = crt.getCollectionTime();
      critEntry[1] = critLbl;
      critEntry[2] = crt.getValue();
      critThr.add(critEntry);
    }
    // The masked results replace any threshold data set earlier through the setters.
    m_warnThrData = BslineChartDataSource.maskThrData(warnThr);
    m_critThrData = BslineChartDataSource.maskThrData(critThr);
    m_formattedChartData = new ArrayList<Object[]>();
    ArrayList<Object[]> formattedRows = new ArrayList<Object[]>();
    Object[] row = null;
    // Names the metric series after the key display name, or after the setting row's display name
    // when the key is blank.
    String dName = m_staticSettingRow.getMetricSelectorMetric().getKeyDisplayName().trim().equals("") ? m_staticSettingRow
                                                                                                                        .getDisplayName() : m_staticSettingRow
                                                                                                                                                              .getMetricSelectorMetric()
                                                                                                                                                              .getKeyDisplayName();
    for (ChartDataPoint point : m_rawData)
    {
      row = new Object[3];
      row[0] = point.getCollectionTime();
      row[1] = dName;
      row[2] = point.getValue();
      formattedRows.add(row);
    }
    // With no raw points, a single zero-valued metric row is added at the time of the first
    // warning entry, or else the first critical entry, so the metric series still has a row; with
    // no threshold rows either, nothing is added.
    if (m_rawData.size() == 0)
    {
      if (m_warnThrData.size() > 0)
      {
        formattedRows.add(new Object[] { m_warnThrData.get(0)[0], dName, Integer.valueOf(0) });
      }
      else if (m_critThrData.size() > 0)
      {
        formattedRows.add(new Object[] { m_critThrData.get(0)[0], dName, Integer.valueOf(0) });
      }
    }
    // When no warning rows exist, a zero-valued warning row is added at the time of the first row,
    // so the warning series is still present whenever there is any row.
    if ((getWarnThrData() == null || getWarnThrData().size() == 0) && formattedRows.size() > 0)
    {
      formattedRows.add(new Object[] { formattedRows.get(0)[0],
                                      BslineChartsView.getWarningThrLabel(EMExecutionContext.getExecutionContext().getLocale()),
                                      Integer.valueOf(0) });
    }
    formattedRows.addAll(m_warnThrData);
    formattedRows.addAll(m_critThrData);
    m_formattedChartData.addAll(formattedRows);
    // The final formatted data is GraphUtil's conversion of the combined rows, in the order metric
    // rows, warning rows, critical rows.
    m_formattedChartData = GraphUtil.convertTabularToMixedFrequencyBySeries(formattedRows);
  }

  /**
   * Stored for callers only; generateData does not read it.
   */
  private BusinessTimeSetting m_businessTimeSetting = null;

  public void setBusinessTimeSetting(BusinessTimeSetting m_businessTimeSetting)
  {
    this.m_businessTimeSetting = m_businessTimeSetting;
  }

  public BusinessTimeSetting getBusinessTimeSetting()
  {
    return m_businessTimeSetting;
  }

  public StaticSettingRow getStaticSettingRow()
  {
    return m_staticSettingRow;
  }
}
