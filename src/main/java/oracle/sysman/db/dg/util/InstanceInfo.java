package oracle.sysman.db.dg.util;

import java.util.ResourceBundle;

/**
 * One instance of a database of a broker configuration: its name, SID and host, and the
 * database (DBInfo) it belongs to.
 */
public class InstanceInfo
{
  public ResourceBundle m_DGBundle;

  private DBInfo m_parent;
  private String m_name;
  private String m_instanceName;
  private String m_sid;
  private String m_hostName;

  public InstanceInfo()
  {
  }

  /** The database of the instance, set when it is added to one. */
  public DBInfo getParent()
  {
    return m_parent;
  }

  void setParent(DBInfo parent)
  {
    m_parent = parent;
    m_DGBundle = parent.m_DGBundle;
  }

  /** The broker's name of the instance, else its instance name. */
  public String getName()
  {
    return m_name != null ? m_name : m_instanceName;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getInstanceName()
  {
    return m_instanceName;
  }

  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  public String getSid()
  {
    return m_sid;
  }

  public void setSid(String sid)
  {
    m_sid = sid;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }
}
