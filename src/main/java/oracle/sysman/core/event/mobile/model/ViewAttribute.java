/*
 * Each of the four fields has a getter and setter that store and return the value unchanged;
 * strings read null and type reads 0 until set.
 */
package oracle.sysman.core.event.mobile.model;

/**
 * One stored attribute of an incident view: its name, type, code and value.
 */
public class ViewAttribute
{
  private String name;
  /**
   * Primitive, so never null.
   */
  private int type;
  private String code;
  private String value;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public String getCode()
  {
    return code;
  }

  public void setCode(String code)
  {
    this.code = code;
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
