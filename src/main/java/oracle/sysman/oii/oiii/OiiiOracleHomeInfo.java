package oracle.sysman.oii.oiii;

/**
 * An Oracle home that the central inventory lists: its location, its index in the inventory and
 * its type (1 for a cluster home, marked CRS="true", else 0).
 */
public class OiiiOracleHomeInfo
{
  private final String m_location;

  private final int m_index;

  private final int m_homeType;

  public OiiiOracleHomeInfo(String location, int index)
  {
    this(location, index, 0);
  }

  public OiiiOracleHomeInfo(String location, int index, int homeType)
  {
    m_location = location;
    m_index = index;
    m_homeType = homeType;
  }

  public String getLocation()
  {
    return m_location;
  }

  public int getIndex()
  {
    return m_index;
  }

  public int getHomeType()
  {
    return m_homeType;
  }
}
