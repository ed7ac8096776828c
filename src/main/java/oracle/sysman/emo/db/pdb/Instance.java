package oracle.sysman.emo.db.pdb;

/**
 * One instance that a pluggable database is open on: the instance's name, its status and the
 * pluggable database's open mode there (READ WRITE, READ ONLY, MOUNTED).
 */
public class Instance
{
  private String m_instanceName = null;
  private Integer m_instanceStatus = null;
  private String m_instanceOpenMode = null;

  public String getInstanceName()
  {
    return m_instanceName;
  }

  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  public Integer getInstanceStatus()
  {
    return m_instanceStatus;
  }

  public void setInstanceStatus(Integer instanceStatus)
  {
    m_instanceStatus = instanceStatus;
  }

  public String getInstanceOpenMode()
  {
    return m_instanceOpenMode;
  }

  public void setInstanceOpenMode(String instanceOpenMode)
  {
    m_instanceOpenMode = instanceOpenMode;
  }
}
