package oracle.sysman.emSDK.chart;

/**
 * The target whose data a chart shows, by name and type, with the connection that its data is
 * read through.
 */
public abstract class ChartTarget
{
  private final String m_name;
  private final String m_type;
  private boolean m_connected;

  protected ChartTarget(String name, String type)
  {
    m_name = name;
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public String getType()
  {
    return m_type;
  }

  public boolean isConnected()
  {
    return m_connected;
  }

  protected void setConnected(boolean connected)
  {
    m_connected = connected;
  }

  /** Connects to the target's data, unless connected. */
  public abstract void getConnection() throws Exception;

  public abstract void dropConnection();
}
