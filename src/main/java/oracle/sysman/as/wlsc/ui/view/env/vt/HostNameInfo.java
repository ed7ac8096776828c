/*
 * Holds one mutable host name string and serves as the row object of the host name table.
 */
package oracle.sysman.as.wlsc.ui.view.env.vt;

/**
 * Wraps a host name
 */
public class HostNameInfo
{
  private String m_name;
  
  
  public HostNameInfo(String name)
  {
    m_name = name;
  }

  
  public void setName(String m_name)
  {
    this.m_name = m_name;
  }

  public String getName()
  {
    return m_name;
  }
  
}
