package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

/**
 * One row of a metric's result: its values by column position, the columns named by the
 * result's header.
 */
public class ValueRow
{
  private final MetricResult m_result;
  private final String[] m_values;

  ValueRow(MetricResult result, int size)
  {
    m_result = result;
    m_values = new String[size];
  }

  public void setValue(int pos, String value)
  {
    m_values[pos] = value;
  }

  /** Sets the number in the column of that name (a column the header has). */
  public void setValue(String column, float value)
  {
    m_values[m_result.getTypeHdr().getColTypePos(column)] = String.valueOf(value);
  }

  /** Sets the whole number in the column of that name (a column the header has). */
  public void setValue(String column, long value)
  {
    m_values[m_result.getTypeHdr().getColTypePos(column)] = String.valueOf(value);
  }

  public String getValue(int pos)
  {
    return m_values[pos];
  }

  /** The row's values, one MetricValue a column, in column order. */
  public Vector<MetricValue> getValues()
  {
    Vector<MetricValue> values = new Vector<MetricValue>(m_values.length);
    for (String value : m_values)
      values.add(new MetricValue(value));
    return values;
  }

  /** The row's value in that column, or null when the header has no such column. */
  public String getValue(String column)
  {
    int pos = m_result.getTypeHdr().getColTypePos(column);
    return (pos < 0) ? null : m_values[pos];
  }

  /**
   * The number in that column.
   * @throws NumberFormatException when the value is not a number
   * @throws NullPointerException when the row has no value there
   */
  public float getNumValue(int pos)
  {
    return Float.parseFloat(m_values[pos]);
  }

  /**
   * The number in the column of that name.
   * @throws NumberFormatException when the value is not a number
   * @throws NullPointerException when the row has no value there
   */
  public float getNumValue(String column)
  {
    return Float.parseFloat(getValue(column));
  }
}
