package oracle.sysman.emo.rac;

/**
 * A listener of a database: its host, its port and the database (service) it serves.
 */
public class ListnerInfoBean
{
  private String m_host;
  private String m_port;
  private String m_dbName;

  public ListnerInfoBean(String host, String port, String dbName)
  {
    m_host = host;
    m_port = port;
    m_dbName = dbName;
  }

  public String getHost()
  {
    return m_host;
  }

  public String getPort()
  {
    return m_port;
  }

  public String getDbName()
  {
    return m_dbName;
  }
}
