package oracle.sysman.core.connector.common.restclient;

/**
 * One internal variable (name and value) of a REST message, substituted for "#name#" in its
 * headers and body.
 */
public class VariableEntry
{
  private String name;
  private String value;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
