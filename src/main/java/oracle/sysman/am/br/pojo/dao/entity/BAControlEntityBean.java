/*
 * Mutable bean carrying a status and two settings, the network chunk size and the resource wait
 * task limit, all kept as strings exactly as set.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class BAControlEntityBean
{
  private String m_status;
  /**
   * Stored as text with no parsing, so any numeric check or conversion is up to the caller. It is
   * null until set.
   */
  private String m_networkChunksize;
  private String m_resourceWaitTaskLimit;
  
  public BAControlEntityBean()
  {
    super();
  }

  public void setStatus(String m_status)
  {
    this.m_status = m_status;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setNetworkChunksize(String m_networkChunksize)
  {
    this.m_networkChunksize = m_networkChunksize;
  }

  public String getNetworkChunksize()
  {
    return m_networkChunksize;
  }

  public void setResourceWaitTaskLimit(String m_resourceWaitTaskLimit)
  {
    this.m_resourceWaitTaskLimit = m_resourceWaitTaskLimit;
  }

  public String getResourceWaitTaskLimit()
  {
    return m_resourceWaitTaskLimit;
  }
}
