/*
 * Holds the settings of one chart of loader metrics and turns its raw rows into chart data.
 * Callers fill the bean through setters. getFormattedChartData then builds a date, target name and
 * value triple from each raw row, hands the list to GraphUtil and keeps the result, so raw rows
 * should be set before the first call. A private helper maps a numeric chart type to a localized
 * label read from the groups message bundle.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

public class LoaderChart
{
  private String m_chartGuid;
  private int m_chartType;
  private int m_displayOrder;
  private int m_targetsCount;
  private String m_targetType;
  private String m_metricGuid;
  private String m_metricName;
  private String m_metricColumn;
  private String m_metColNlsId;
  private String m_columnLabel;
  private List<LoaderChartRow> m_sysChartRawData;
  /**
   * Converted form of m_sysChartRawData; null until getFormattedChartData stores a result.
   */
  private List<Object[]> m_formattedChartData;
  private String m_chartAxisLabel;
  private String chartDisplayStr;
  private String info;

  public List<Object[]> getFormattedChartData()
  {
    // Returns the stored result whenever one exists, so rows set through setSysChartRawData after
    // that are not picked up.
    if (this.m_formattedChartData != null) {
      return this.m_formattedChartData;
    }
    ArrayList<Object[]> l = new ArrayList<Object[]>();
    // With no raw rows an empty list is still passed on, so the converter decides what empty data
    // yields.
    if (this.m_sysChartRawData != null)
    {
      for (int i = 0; i < this.m_sysChartRawData.size(); i++)
      {
        LoaderChartRow row = this.m_sysChartRawData.get(i);

        // Each point is ordered date, target name, value; for example a row for target db1 with
        // data point 5 becomes [its date, db1, 5.0].
        Object[] dataPoint = new Object[] { row.getDataPointDate(), row.getTargetName(), Double.valueOf(row.getDataPoint()) };
        l.add(dataPoint);
      }
    }

    // The converter gets the triples in raw-row order, and its result is stored before returning
    // so later calls skip the loop.
    this.m_formattedChartData = GraphUtil.convertTabularToMixedFrequencyBySeries(l);

    return this.m_formattedChartData;
  }

  public void setChartGuid(String m_chartGuid) {
    this.m_chartGuid = m_chartGuid;
  }

  public String getChartGuid() {
    return this.m_chartGuid;
  }

  public void setChartType(int m_chartType) {
    this.m_chartType = m_chartType;
  }

  public int getChartType() {
    return this.m_chartType;
  }

  public void setDisplayOrder(int m_displayOrder) {
    this.m_displayOrder = m_displayOrder;
  }

  public int getDisplayOrder() {
    return this.m_displayOrder;
  }

  public void setTargetsCount(int m_targetsCount) {
    this.m_targetsCount = m_targetsCount;
  }

  public int getTargetsCount() {
    return this.m_targetsCount;
  }

  public void setTargetType(String m_targetType) {
    this.m_targetType = m_targetType;
  }

  public String getTargetType() {
    return this.m_targetType;
  }

  public void setMetricGuid(String m_metricGuid) {
    this.m_metricGuid = m_metricGuid;
  }

  public String getMetricGuid() {
    return this.m_metricGuid;
  }

  public void setMetricName(String m_metricName) {
    this.m_metricName = m_metricName;
  }

  public String getMetricName() {
    return this.m_metricName;
  }

  public void setMetricColumn(String m_metricColumn) {
    this.m_metricColumn = m_metricColumn;
  }

  public String getMetricColumn() {
    return this.m_metricColumn;
  }

  public void setMetColNLSId(String m_metColNLSId) {
    this.m_metColNlsId = m_metColNLSId;
  }

  public String getMetColNLSId() {
    return this.m_metColNlsId;
  }

  public void setColumnLabel(String m_columnLabel) {
    this.m_columnLabel = m_columnLabel;
  }

  public String getColumnLabel() {
    return this.m_columnLabel;
  }

  public void setSysChartRawData(List<LoaderChartRow> m_sysChartRawData) {
    this.m_sysChartRawData = m_sysChartRawData;
  }

  public List<LoaderChartRow> getSysChartRawData() {
    return this.m_sysChartRawData;
  }

  /**
   * Reads labels from the groups bundle for the request's locale; codes 1 to 5 map to the
   * selected, peak, highest average, lowest average and summary labels.
   */
  private static String getChartTypeLabel(HttpServletRequest request, int chartType)
  {
    String dispChartType = "";

    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
    NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    switch (chartType)
    {
    case 1:
      dispChartType = grb.getString("GROUP_CHART_SELECTED_TARGETS");

      break;
    case 2:
      dispChartType = grb.getString("GROUP_CHART_PEAK_TARGETS");

      break;
    case 3:
      dispChartType = grb.getString("GROUP_CHART_HIGHEST_AVG_TARGETS");

      break;
    case 4:
      dispChartType = grb.getString("GROUP_CHART_LOWEST_AVG_TARGETS");

      break;
    case 5:
      dispChartType = grb.getString("SUMMARY");

      break;
    // Any other code yields unlocalized English text that includes the number, for example
    // "Unknown chart type: 7" for code 7.
    default:
      dispChartType = "Unknown chart type: " + chartType;

      break;
    }

    return dispChartType;
  }

  public String getChartDisplayStr()
  {
    return this.chartDisplayStr;
  }

  public void setChartDisplayStr(String chartDisplayStr) {
    this.chartDisplayStr = chartDisplayStr;
  }

  public void setChartAxisLabel(String m_chartAxisLabel) {
    this.m_chartAxisLabel = m_chartAxisLabel;
  }

  public String getChartAxisLabel() {
    return this.m_chartAxisLabel;
  }

  /**
   * Always returns an empty string, whatever metric name, column or label has been set.
   */
  public String getMetricDisplayName() {
    return "";
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public String getInfo() {
    return this.info;
  }
}
