package oracle.sysman.db.rac.homepg;

/**
 * How many instances of a cluster database are in one status (the status code as text).
 */
public class StatusCount
{
  private int m_count;
  private String m_status;

  public StatusCount(int count, String status)
  {
    m_count = count;
    m_status = status;
  }

  public int getCount()
  {
    return m_count;
  }

  public void setCount(int count)
  {
    m_count = count;
  }
}
