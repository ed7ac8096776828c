package oracle.sysman.cfw.cloudapi.common;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * A named value of the cloud API's entities (a configuration, a parameter, a policy).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RestValueDescriptor
{
  private String name;
  private String value;

  public RestValueDescriptor()
  {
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
