/*
 * Holds one named procedure property whose data is either a single string or a list of strings,
 * along with the scope it applies to and, optionally, a target. The constructor chosen fixes the
 * type: the String forms set SCALAR and the List forms set LIST. The two-argument forms also
 * default the scope to GLOBAL and leave the target null. After construction every field can be
 * changed through its setter, and setType is the only way the type changes.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.Target;

public class ProcedureProperty
{
  private String  name; //Name of the property
  private String  value; // For now, assuming the value can always be a String type
  private List<String> values; //In case of multiple values for a property
  /**
   * Tells a reader which of value or values holds data; a constructor sets only the matching one,
   * so the other stays null.
   */
  private PropertyType type; // whether the property has single or multiple values
  private Scope scope; // What is the scope of the usage of this property
  /**
   * Null unless a four-argument constructor or setTarget supplies it.
   */
  private Target target;

  public ProcedureProperty(String name,
                           String value)
  {
    this.name = name;
    this.value = value;
    type = PropertyType.SCALAR;
    scope = Scope.GLOBAL;

  }

  public ProcedureProperty(String name,
                           List<String> values)
  {
    this.name = name;
    this.values = values;
    type = PropertyType.LIST;
    scope = Scope.GLOBAL;
  }

  /**
   * Scope and target come from the caller as given; unlike the two-argument forms, no GLOBAL
   * default is applied.
   */
  public ProcedureProperty(String name,
                           String value,
                           Scope scope,
                           Target target)
  {
    this.name = name;
    this.value = value;
    type = PropertyType.SCALAR;
    this.scope = scope;
    this.target = target;
  }

  public ProcedureProperty(String name,
                           List<String> values,
                           Scope scope,
                           Target target)
  {
    this.name = name;
    this.values = values;
    type = PropertyType.LIST;
    this.scope = scope;
    this.target = target;
  }

  public static enum PropertyType{
    SCALAR, LIST
  }

  public static enum Scope{
    GLOBAL, HOST, ORACLE_HOME
  }

  public void setName(
    String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setValue(
    String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setValues(
    List<String> values)
  {
    this.values = values;
  }

  public List<String> getValues()
  {
    return values;
  }

  public void setType(
    PropertyType type)
  {
    this.type = type;
  }

  public PropertyType getType()
  {
    return type;
  }

  public void setScope(
    Scope scope)
  {
    this.scope = scope;
  }

  public Scope getScope()
  {
    return scope;
  }

  public void setTarget(
    Target target)
  {
    this.target = target;
  }

  public Target getTarget()
  {
    return target;
  }
}
