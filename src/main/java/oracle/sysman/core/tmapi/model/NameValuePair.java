package oracle.sysman.core.tmapi.model;

/**
 * A named value of a REST API payload, such as an attribute of a monitoring credential.
 */
public class NameValuePair
{
  private String name;
  private String value;

  public NameValuePair()
  {
  }

  public NameValuePair(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }
}
