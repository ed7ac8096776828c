package oracle.sysman.oii.oiii;

/**
 * An Oracle home that the central inventory lists: its location and its index in the inventory.
 */
public class OiiiOracleHomeInfo
{
  private final String m_location;

  private final int m_index;

  public OiiiOracleHomeInfo(String location, int index)
  {
    m_location = location;
    m_index = index;
  }

  public String getLocation()
  {
    return m_location;
  }

  public int getIndex()
  {
    return m_index;
  }
}
