package oracle.sysman.emSDK.emd.dtd;

/**
 * One value of a metric's result row, as the agent sent it (null when the row has none).
 */
public class MetricValue
{
  private final String m_contents;

  public MetricValue(String contents)
  {
    m_contents = contents;
  }

  public String getContents()
  {
    return m_contents;
  }

  /**
   * The value as a number.
   * @throws NumberFormatException when the value is not a number
   * @throws NullPointerException when there is no value
   */
  public float getFloatContent()
  {
    return Float.parseFloat(m_contents);
  }
}
