/*
 * Stand-in for the application server's JDBC driver metadata: JDBCDriverAttribute, one more
 * connection property of a driver. Read from the driver list by JDBCConnectionMetaDataParser.
 */
package weblogic.jdbc.utils;

public class JDBCDriverAttribute
{
  private final String name;
  private final String defaultValue;
  private final boolean required;

  JDBCDriverAttribute(String name, String defaultValue, boolean required)
  {
    this.name = name;
    this.defaultValue = defaultValue;
    this.required = required;
  }

  public String getName()
  {
    return name;
  }

  public String getDefaultValue()
  {
    return defaultValue;
  }

  public boolean isRequired()
  {
    return required;
  }
}
