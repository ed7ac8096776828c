/*
 * Stand-in for the data visualization tools' chart data item: one value of a chart, with its
 * series, its group and the group's id, its own id and label. Not served by any registry; the
 * chart that draws it is not rebuilt. Only the members that this project's code calls.
 */
package oracle.adfdt.view.dvt.binding.pattern.chart;

public class ChartDataItem {
  private String m_series;
  private Object m_group;
  private String m_groupId;
  private String m_id;
  private String m_label;
  private Number m_value;

  public String getSeries() { return m_series; }
  public void setSeries(String series) { m_series = series; }
  public Object getGroup() { return m_group; }
  public void setGroup(Object group) { m_group = group; }
  public String getGroupId() { return m_groupId; }
  public void setGroupId(String groupId) { m_groupId = groupId; }
  public String getId() { return m_id; }
  public void setId(String id) { m_id = id; }
  public String getLabel() { return m_label; }
  public void setLabel(String label) { m_label = label; }
  public Number getValue() { return m_value; }
  public void setValue(Number value) { m_value = value; }
}
