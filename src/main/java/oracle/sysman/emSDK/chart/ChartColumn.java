package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A column of a chart's data: its name and type, its position among the chart's columns (-1 for
 * the key and the time column, which stand apart), and where its values come from: a column of the
 * source rows by position or by name, of a metric of a target type. A key may instead list the key
 * values that the chart compares. A column may have a color of its own.
 */
public class ChartColumn
{
  private final int m_chartColumnIndex;
  private final int m_sourceColumnIndex;
  private final String m_sourceColumnName;
  private final String m_sourceMetricName;
  private final String m_sourceTargetType;
  private final ArrayList m_keyValueList;
  private final String m_name;
  private final String m_type;
  private final boolean m_isKey;
  private final Color m_color;
  private int m_minColIndex = -1;
  private int m_maxColIndex = -1;

  private ChartColumn(int chartColumnIndex, int sourceColumnIndex, String sourceMetricName,
                      String sourceColumnName, String sourceTargetType, ArrayList keyValueList,
                      String name, String type, boolean isKey, Color color)
  {
    m_chartColumnIndex = chartColumnIndex;
    m_sourceColumnIndex = sourceColumnIndex;
    m_sourceMetricName = sourceMetricName;
    m_sourceColumnName = sourceColumnName;
    m_sourceTargetType = sourceTargetType;
    m_keyValueList = keyValueList;
    m_name = name;
    m_type = type;
    m_isKey = isKey;
    m_color = color;
  }

  public ChartColumn(int chartColumnIndex, int sourceColumnIndex, String name, String type, boolean isKey)
  {
    this(chartColumnIndex, sourceColumnIndex, null, null, null, null, name, type, isKey, null);
  }

  public ChartColumn(int chartColumnIndex, String sourceColumnName, String name, String type, boolean isKey)
  {
    this(chartColumnIndex, -1, null, sourceColumnName, null, null, name, type, isKey, null);
  }

  public ChartColumn(int chartColumnIndex, int sourceColumnIndex, String name, String type, Color color)
  {
    this(chartColumnIndex, sourceColumnIndex, null, null, null, null, name, type, false, color);
  }

  public ChartColumn(int chartColumnIndex, String sourceColumnName, String name, String type, Color color)
  {
    this(chartColumnIndex, -1, null, sourceColumnName, null, null, name, type, false, color);
  }

  public ChartColumn(int chartColumnIndex, String sourceMetricName, String sourceColumnName, String name,
                     String type, Color color)
  {
    this(chartColumnIndex, -1, sourceMetricName, sourceColumnName, null, null, name, type, false, color);
  }

  public ChartColumn(int chartColumnIndex, String sourceMetricName, String sourceColumnName,
                     String sourceTargetType, String name, String type, Color color)
  {
    this(chartColumnIndex, -1, sourceMetricName, sourceColumnName, sourceTargetType, null, name, type,
         false, color);
  }

  /** A column, such as a key, given by the list of key values that the chart compares. */
  public ChartColumn(ArrayList keyValueList, String name, String type, boolean isKey)
  {
    this(-1, -1, null, null, null, keyValueList, name, type, isKey, null);
  }

  public String getName()
  {
    return m_name;
  }

  public int getChartColumnIndex()
  {
    return m_chartColumnIndex;
  }

  /** The position of the column's values in the source rows, -1 when they are named instead. */
  public int getSourceColumnIndex()
  {
    return m_sourceColumnIndex;
  }

  public String getSourceColumnName()
  {
    return m_sourceColumnName;
  }

  public String getSourceMetricName()
  {
    return m_sourceMetricName;
  }

  public String getSourceTargetType()
  {
    return m_sourceTargetType;
  }

  public ArrayList getKeyValueList()
  {
    return m_keyValueList;
  }

  /** The column's own color, or null. */
  public Color getColor()
  {
    return m_color;
  }

  /** Whether the source rows give the column's minimum and maximum beside its value. */
  public boolean showMinMax()
  {
    return m_minColIndex >= 0 && m_maxColIndex >= 0;
  }

  /** The position of the column's minimums in the source rows, -1 when there are none. */
  public int getMinColIndex()
  {
    return m_minColIndex;
  }

  /** The position of the column's maximums in the source rows, -1 when there are none. */
  public int getMaxColIndex()
  {
    return m_maxColIndex;
  }

  public String toString()
  {
    return "ChartColumn[" + m_chartColumnIndex + " " + m_name + " (" + m_type + (m_isKey ? ", key" : "") +
      ") from " + (m_sourceMetricName == null ? "" : m_sourceMetricName + ".") +
      (m_sourceColumnName == null ? String.valueOf(m_sourceColumnIndex) : m_sourceColumnName) +
      (m_sourceTargetType == null ? "" : " of " + m_sourceTargetType) +
      (m_keyValueList == null ? "" : " " + m_keyValueList) + "]";
  }
}
