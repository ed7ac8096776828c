package oracle.sysman.core.common.activity;

/**
 * The group of resources an activity draws on, and how CPU-bound its work is.
 */
public class ResourceGroup
{
  private final String m_name;

  private int m_cpuBound = 0;

  public ResourceGroup(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public int getCpuBound()
  {
    return m_cpuBound;
  }

  public void setCpuBound(int cpuBound)
  {
    m_cpuBound = cpuBound;
  }
}
