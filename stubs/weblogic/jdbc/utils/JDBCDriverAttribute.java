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
  private String value;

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

  /** The value set for a connection; none until one is. */
  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public boolean isRequired()
  {
    return required;
  }
}
