package oracle.sysman.db.dg.util;

/**
 * A broker property of a configuration member: its name, value, type and the scope (an
 * instance name, or empty for the whole database) it is set for.
 */
public class PropertyInfo
{
  public String name;
  public String value;
  public int type;
  public String scope;

  public PropertyInfo(String name, String value, int type, String scope)
  {
    this.name = name;
    this.value = value;
    this.type = type;
    this.scope = scope;
  }
}
