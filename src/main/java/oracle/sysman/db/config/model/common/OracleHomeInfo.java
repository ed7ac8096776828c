package oracle.sysman.db.config.model.common;

/**
 * An Oracle home of a host: its location, its version and the operating system user who owns it.
 */
public class OracleHomeInfo
{
  private String m_path;
  private String m_version;
  private String m_owner;

  public String getPath()
  {
    return m_path;
  }

  public void setPath(String path)
  {
    m_path = path;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }
}
