package oracle.sysman.cfw.cloudapi.common;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * A named value of the cloud API's entities (a configuration, a parameter, a policy): its value,
 * or the values of a vector, or the named subvalues of a vector of vectors, with what describes
 * it (its display name, description, type, default, whether it is required or secret).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RestValueDescriptor
{
  private String name;
  private String value;
  private String displayName;
  private String description;
  private String type;
  private String defaultValue;
  private Boolean required;
  private Boolean secret;
  private List<Object> values;
  private List<RestValueDescriptor> subvalues;
  private String unitOfMeasurement;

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

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setDefaultValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue()
  {
    return defaultValue;
  }

  public void setRequired(Boolean required)
  {
    this.required = required;
  }

  public Boolean isRequired()
  {
    return required;
  }

  public void setSecret(Boolean secret)
  {
    this.secret = secret;
  }

  public Boolean isSecret()
  {
    return secret;
  }

  public void setValues(List<Object> values)
  {
    this.values = values;
  }

  public List<Object> getValues()
  {
    return values;
  }

  public void setSubvalues(List<RestValueDescriptor> subvalues)
  {
    this.subvalues = subvalues;
  }

  public List<RestValueDescriptor> getSubvalues()
  {
    return subvalues;
  }

  /** The unit the value is measured in (such as Days); null when it has none. */
  public void setUnitOfMeasurement(String unitOfMeasurement)
  {
    this.unitOfMeasurement = unitOfMeasurement;
  }

  public String getUnitOfMeasurement()
  {
    return unitOfMeasurement;
  }
}
