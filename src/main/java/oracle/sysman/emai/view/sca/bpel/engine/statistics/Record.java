package oracle.sysman.emai.view.sca.bpel.engine.statistics;

/**
 * One row of the BPEL engine's thread table: the metric's name and its value.
 */
public class Record
{
  private String m_name;
  private Integer m_value;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public Integer getValue()
  {
    return m_value;
  }

  public void setValue(Integer value)
  {
    m_value = value;
  }
}
