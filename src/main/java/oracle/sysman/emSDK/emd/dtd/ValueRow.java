package oracle.sysman.emSDK.emd.dtd;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of a metric's result, its values by column name.
 */
public class ValueRow
{
  private final Map<String, String> m_values = new HashMap<String, String>();

  public void setValue(String column, String value)
  {
    m_values.put(column, value);
  }

  /** The row's value in that column, or null. */
  public String getValue(String column)
  {
    return m_values.get(column);
  }
}
