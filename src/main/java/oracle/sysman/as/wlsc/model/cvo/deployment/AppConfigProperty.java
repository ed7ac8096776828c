package oracle.sysman.as.wlsc.model.cvo.deployment;

/**
 * One name and value pair of an application's configuration (JDBC driver, system or
 * persistence unit vendor properties). Two properties are equal when name and value are.
 */
public class AppConfigProperty implements java.io.Serializable
{
  private String name;
  private String value;

  public AppConfigProperty(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName()
  {
    return name;
  }

  public String getValue()
  {
    return value;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof AppConfigProperty))
      return false;
    AppConfigProperty property = (AppConfigProperty)other;
    return java.util.Objects.equals(name, property.name) && java.util.Objects.equals(value, property.value);
  }

  public int hashCode()
  {
    return java.util.Objects.hash(name, value);
  }
}
