package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A property of a target in the REST API: its id, name, display name and value; null fields are
 * left out of the JSON.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiTargetProperty
{
  private String id;
  private String name;
  private String displayName;
  private String value;

  public ApiTargetProperty()
  {
  }

  public ApiTargetProperty(String id, String value)
  {
    this.id = id;
    this.value = value;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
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
