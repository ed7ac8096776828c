package oracle.sysman.emSDK.emd.dtd;

/**
 * How long a scheduled event (a blackout) lasts: a length in a time unit ("Min", "Hr", ...).
 */
public class Duration
{
  private String m_timeUnit;
  private int m_timeLength;

  public void setTimeUnit(String timeUnit)
  {
    m_timeUnit = timeUnit;
  }

  public void setTimeLength(int timeLength)
  {
    m_timeLength = timeLength;
  }
}
