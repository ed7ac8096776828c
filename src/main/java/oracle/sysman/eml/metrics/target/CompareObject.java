package oracle.sysman.eml.metrics.target;

/**
 * One compared setting of a monitoring comparison: its value in the source configuration, its
 * value in the destination one (null where the setting is absent on that side), and whether the
 * comparison found them different.
 */
public class CompareObject
{
  private String m_src;
  private String m_dest;
  private boolean m_isDiff;

  public CompareObject(String src, String dest, boolean isDiff)
  {
    m_src = src;
    m_dest = dest;
    m_isDiff = isDiff;
  }

  public String getSrc()
  {
    return m_src;
  }

  public void setSrc(String src)
  {
    m_src = src;
  }

  public String getDest()
  {
    return m_dest;
  }

  public void setDest(String dest)
  {
    m_dest = dest;
  }

  public boolean getIsDiff()
  {
    return m_isDiff;
  }

  public void setIsDiff(boolean isDiff)
  {
    m_isDiff = isDiff;
  }
}
