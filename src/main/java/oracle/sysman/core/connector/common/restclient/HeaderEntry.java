/*
 * Stores a header as two mutable strings, filled either through the two-argument constructor or
 * later through the setters.
 */
package oracle.sysman.core.connector.common.restclient;

/**
 * One HTTP header (name and value) of a REST message.
 */
public class HeaderEntry
{
  private String name;
  private String value;

  /**
   * Leaves both name and value null until setName and setValue are called, so getters may return
   * null.
   */
  public HeaderEntry()
  {
  }

  public HeaderEntry(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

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
