/*
 * Carries a request to create a global target property: a name, a valid-values flag and a list of
 * valid values. Equality is by value, so two payloads with the same three fields compare and hash
 * alike.
 */
package oracle.sysman.core.tmapi.model;

import java.util.List;

public class CreateGlobalTargetPropertyPayload
{
  private String name;
  private Boolean hasValidValuesEnabled;
  private List<String> validValues;

  public CreateGlobalTargetPropertyPayload()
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

  public void setHasValidValuesEnabled(Boolean hasValidValuesEnabled)
  {
    this.hasValidValuesEnabled = hasValidValuesEnabled;
  }

  public Boolean getHasValidValuesEnabled()
  {
    return hasValidValuesEnabled;
  }

  public void setValidValues(List<String> validValues)
  {
    this.validValues = validValues;
  }

  public List<String> getValidValues()
  {
    return validValues;
  }

  /**
   * Compares the three fields null-safely. validValues uses List.equals, so order matters, and the
   * instanceof check lets a subclass instance compare equal.
   */
  @Override
  public boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }
    if (object instanceof CreateGlobalTargetPropertyPayload) {
      CreateGlobalTargetPropertyPayload other = (CreateGlobalTargetPropertyPayload)object;
      if (name == null ? other.name != null : !name.equals(other.name)) {
        return false;
      }
      if (hasValidValuesEnabled == null ? other.hasValidValuesEnabled != null : !hasValidValuesEnabled.equals(other.hasValidValuesEnabled)) {
        return false;
      }
      if (validValues == null ? other.validValues != null : !validValues.equals(other.validValues)) {
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Folds the same three fields as equals, with null counting as 0, so equal payloads hash alike;
   * with all fields null the result is 37*(37*(37*1+0)+0)+0 = 50653.
   */
  @Override
  public int hashCode()
  {
    final int PRIME = 37;
    int result = 1;

    result = PRIME * result + (name == null ? 0 : name.hashCode());
    result = PRIME * result + (hasValidValuesEnabled == null ? 0 : hasValidValuesEnabled.hashCode());
    result = PRIME * result + (validValues == null ? 0 : validValues.hashCode());

    return result;
  }
}
