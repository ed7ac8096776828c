package oracle.sysman.emo.config.util;

/**
 * One connect descriptor of a database target: its TNS alias, the descriptor, and its
 * connection type (TCP or TCPS).
 */
public class DatabaseConnectDescriptor
{
  private String m_tnsAlias;
  private String m_connDesc;
  private String m_connType;

  public String getTnsAlias()
  {
    return m_tnsAlias;
  }

  public void setTnsAlias(String tnsAlias)
  {
    m_tnsAlias = tnsAlias;
  }

  public String getConnDesc()
  {
    return m_connDesc;
  }

  public void setConnDesc(String connDesc)
  {
    m_connDesc = connDesc;
  }

  public String getConnType()
  {
    return m_connType;
  }

  public void setConnType(String connType)
  {
    m_connType = connType;
  }
}
