/*
 * Holds a name, target type, integer status and type for one entry, with a getter and setter for
 * each; nothing here checks or derives the values.
 */
package oracle.sysman.bda.target.ui;

public class ClusterSecurity
{
  private String m_name;
  private String m_targetType;
  private int m_status;
  private String m_type;

  /**
   * Package-private, so only classes in this package can create instances, and all four values
   * must be given.
   */
  ClusterSecurity(String name, String targetType, int status, String type)
  {
    this.m_name = name;
    this.m_targetType = targetType;
    this.m_status = status;
    this.m_type = type;
  }

  public void setName(String m_name)
  {
    this.m_name = m_name;
  }

  public String getName()
  {
    return this.m_name;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return this.m_targetType;
  }

  public void setStatus(int m_status)
  {
    this.m_status = m_status;
  }

  public int getStatus()
  {
    return this.m_status;
  }

  public void setType(String m_type)
  {
    this.m_type = m_type;
  }

  public String getType()
  {
    return this.m_type;
  }
}
