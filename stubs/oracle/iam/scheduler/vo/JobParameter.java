/*
 * Stand-in for a parameter of an identity management scheduler job
 * (oracle.iam.scheduler.vo.JobParameter): its name, data type ("String", "Number", "Boolean")
 * and value.
 */
package oracle.iam.scheduler.vo;

import java.io.Serializable;

public class JobParameter
{
  private final String m_name;
  private final String m_dataType;
  private Serializable m_value;

  public JobParameter(String name, String dataType)
  {
    m_name = name;
    m_dataType = dataType;
  }

  public String getName()
  {
    return m_name;
  }

  public String getDataType()
  {
    return m_dataType;
  }

  public void setValue(Serializable value)
  {
    m_value = value;
  }
}
