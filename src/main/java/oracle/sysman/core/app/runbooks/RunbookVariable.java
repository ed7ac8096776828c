/*
 * Holds one runbook variable for JSON exchange: a name and display name, three string values
 * (current, original and default), a data type, a source, a description and three nullable flags.
 * The accessors map one to one onto the fields, with no checks or conversion. equals and hashCode
 * both cover all eleven fields in the same order, so an instance stays findable in a hash set or
 * map only while none of its fields change after it is added.
 */
package oracle.sysman.core.app.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Under this codehaus NON_NULL setting, unset fields, including the three Boolean flags, are left
 * out of the output instead of being written as null.
 */
@org.codehaus.jackson.map.annotate.JsonSerialize(include=org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_NULL)
public class RunbookVariable
{
  @JsonProperty("name")
  private String name;

  @JsonProperty("displayName")
  private String displayName;

  @JsonProperty("value")
  private String value;

  @JsonProperty("originalValue")
  private String originalValue;

  @JsonProperty("defaultValue")
  private String defaultValue;

  @JsonProperty("dataType")
  private String dataType;

  @JsonProperty("source")
  private String source;

  @JsonProperty("description")
  private String description;

  /**
   * The flags are Boolean wrappers, not primitives, so each has three states: true, false, or null
   * for unset; equals treats null and FALSE as different.
   */
  @JsonProperty("isEditable")
  private Boolean isEditable;

  @JsonProperty("useDefaultValue")
  private Boolean useDefaultValue;

  @JsonProperty("isHidden")
  private Boolean isHidden;


  /**
   * All fields start null, so every flag starts unset.
   */
  public RunbookVariable()
  {
  }

  /**
   * All fields constructor.
   */
  public RunbookVariable(String p_name, String p_displayName, String p_value, String p_originalValue, String p_defaultValue, String p_dataType,
                          String p_source, String p_description, Boolean p_isEditable, Boolean p_useDefaultValue, Boolean p_isHidden)
  {
    // Stores each argument as given, with no null checks or defaults, so any flag passed as null
    // stays unset.
    name          = p_name;
    displayName   = p_displayName;
    value         = p_value;
    originalValue = p_originalValue;
    defaultValue  = p_defaultValue;
    dataType      = p_dataType;
    source        = p_source;
    description   = p_description;
    isEditable    = p_isEditable;
    useDefaultValue    = p_useDefaultValue;
    isHidden      = p_isHidden;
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

  public void setOriginalValue(String originalValue)
  {
    this.originalValue = originalValue;
  }

  public String getOriginalValue()
  {
    return originalValue;
  }

  public void setDefaultValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue()
  {
    return defaultValue;
  }

  public void setDataType(String dataType)
  {
    this.dataType = dataType;
  }

  public String getDataType()
  {
    return dataType;
  }

  public void setSource(String source)
  {
    this.source = source;
  }

  public String getSource()
  {
    return source;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setIsEditable(Boolean isEditable)
  {
    this.isEditable = isEditable;
  }

  public Boolean getIsEditable()
  {
    return isEditable;
  }

  public void setUseDefaultValue(Boolean useDefaultValue)
  {
    this.useDefaultValue = useDefaultValue;
  }

  public Boolean getUseDefaultValue()
  {
    return useDefaultValue;
  }

  public void setIsHidden(Boolean isHidden)
  {
    this.isHidden = isHidden;
  }

  public Boolean getIsHidden()
  {
    return isHidden;
  }

  /**
   * Folds in each field as result = 37 * result + fieldHash, with 0 for a null; starting from 1, a
   * null name gives 37 and a null displayName then gives 1369. Boolean.hashCode is 1231 for true
   * and 1237 for false, so a null flag, FALSE and TRUE each hash differently.
   */
  public int hashCode()
  {
    final int PRIME = 37;
    int result = 1;
    result = PRIME * result + ( ( name == null ) ? 0 : name.hashCode() );
    result = PRIME * result + ( ( displayName == null ) ? 0 : displayName.hashCode() );
    result = PRIME * result + ( ( value == null ) ? 0 : value.hashCode() );
    result = PRIME * result + ( ( originalValue == null ) ? 0 : originalValue.hashCode() );
    result = PRIME * result + ( ( defaultValue == null ) ? 0 : defaultValue.hashCode() );
    result = PRIME * result + ( ( dataType == null ) ? 0 : dataType.hashCode() );
    result = PRIME * result + ( ( source == null ) ? 0 : source.hashCode() );
    result = PRIME * result + ( ( description == null ) ? 0 : description.hashCode() );
    result = PRIME * result + ( ( isEditable == null ) ? 0 : isEditable.hashCode() );
    result = PRIME * result + ( ( useDefaultValue == null ) ? 0 : useDefaultValue.hashCode() );
    result = PRIME * result + ( ( isHidden == null ) ? 0 : isHidden.hashCode() );
    return result;
  }

  /**
   * Null-safe comparison of the same eleven fields that hashCode uses; two nulls match, and the
   * first mismatch returns false.
   */
  public boolean equals( Object object )
  {
    if( this == object )
    {
      return true;
    }
    else if ( !( object instanceof RunbookVariable ) )
    {
      return false;
    }
    RunbookVariable other = ( RunbookVariable ) object;
    if ( name == null ? other.name != null : !name.equals( other.name ) )
    {
      return false;
    }
    if ( displayName == null ? other.displayName != null : !displayName.equals( other.displayName ) )
    {
      return false;
    }
    if ( value == null ? other.value != null : !value.equals( other.value ) )
    {
      return false;
    }
    if ( originalValue == null ? other.originalValue != null : !originalValue.equals( other.originalValue ) )
    {
      return false;
    }
    if ( defaultValue == null ? other.defaultValue != null : !defaultValue.equals( other.defaultValue ) )
    {
      return false;
    }
    if ( dataType == null ? other.dataType != null : !dataType.equals( other.dataType ) )
    {
      return false;
    }
    if ( source == null ? other.source != null : !source.equals( other.source ) )
    {
      return false;
    }
    if ( description == null ? other.description != null : !description.equals( other.description ) )
    {
      return false;
    }
    // Boolean.equals compares values, so two separately created TRUE objects match.
    if ( isEditable == null ? other.isEditable != null : !isEditable.equals( other.isEditable ) )
    {
      return false;
    }
    if ( useDefaultValue == null ? other.useDefaultValue != null : !useDefaultValue.equals( other.useDefaultValue ) )
    {
      return false;
    }
    if ( isHidden == null ? other.isHidden != null : !isHidden.equals( other.isHidden ) )
    {
      return false;
    }
    return true;
  }
}
