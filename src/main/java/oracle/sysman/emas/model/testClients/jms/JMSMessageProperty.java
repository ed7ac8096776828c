/*
 * Plain holder for one user-entered JMS message property as three strings (name, type and value),
 * with no check or conversion of the value against the type; JMSMessageBean keeps one working
 * instance and a list of selected ones.
 */
package oracle.sysman.emas.model.testClients.jms;

public class JMSMessageProperty
{
  private String jmsMsgPropName;

  private String jmsMsgPropType;

  private String jmsMsgPropValue;

  public void setJmsMsgPropName(String jmsMsgPropName)
  {
    this.jmsMsgPropName = jmsMsgPropName;
  }

  public String getJmsMsgPropName()
  {
    return jmsMsgPropName;
  }

  public void setJmsMsgPropValue(String jmsMsgPropValue)
  {
    this.jmsMsgPropValue = jmsMsgPropValue;
  }

  public String getJmsMsgPropValue()
  {
    return jmsMsgPropValue;
  }

  public void setJmsMsgPropType(String jmsMsgPropType)
  {
    this.jmsMsgPropType = jmsMsgPropType;
  }

  public String getJmsMsgPropType()
  {
    return jmsMsgPropType;
  }

}
