/*
 * Describes a constraint: the name of the Validator class to load, the PropertyType of its
 * configuration, and localizable name and description keys, all fixed at construction.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class ConstraintDefinition
{
  private final String _className;
  private final PropertyType _type;
  private final ResourceKey _name;
  private final ResourceKey _description;
  
  public ConstraintDefinition(String validatorClassName, PropertyType configProperties, ResourceKey name, ResourceKey description)
  {
    // Only the validator class name and the name key are required. configProperties and
    // description may be null, but getDescription and getDescriptionKeyId then need a description.
    if (null == validatorClassName) {
      throw new NullPointerException("validatorClassName");
    }
    if (null == name) {
      throw new NullPointerException("name");
    }
    this._className = validatorClassName;
    this._type = configProperties;
    this._name = name;
    this._description = description;
  }
  
  public final String getValidatorClassName()
  {
    return this._className;
  }
  
  public final PropertyType getConfigProperties()
  {
    return this._type;
  }
  
  public final String getDisplayName(Locale locale)
  {
    return this._name.localize(locale);
  }
  
  public final ResourceKey getNameKey()
  {
    return this._name;
  }
  
  public final String getDescription(Locale locale)
  {
    return this._description.localize(locale);
  }
  
  public final String getDescriptionKeyId()
  {
    return this._description.getId();
  }
  
  public final String getUid()
  {
    // Two definitions whose name keys have equal text share a uid.
    return this._name.toString();
  }
}
