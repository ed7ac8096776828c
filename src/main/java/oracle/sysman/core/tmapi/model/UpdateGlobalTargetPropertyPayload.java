/*
 * Holds a mutable update request for a global target property's valid values: a Boolean toggle,
 * lists of values to add and to remove, and a Boolean copy flag. Setters store the references they
 * are given without checks. equals and hashCode both use all four fields and treat null as a value
 * of its own, so payloads with matching content behave as the same key in hash-based collections.
 */
package oracle.sysman.core.tmapi.model;

import java.util.List;

public class UpdateGlobalTargetPropertyPayload  {
  private Boolean hasValidValuesEnabled;
  private List<String> addValidValues;
  private List<String> removeValidValues;
  private Boolean isCopyValidValuesFromTargets;

  public void setHasValidValuesEnabled(Boolean hasValidValuesEnabled) {
    this.hasValidValuesEnabled = hasValidValuesEnabled;
  }

  public Boolean getHasValidValuesEnabled() {
    return hasValidValuesEnabled;
  }

  public void setAddValidValues(List<String> addValidValues) {
    this.addValidValues = addValidValues;
  }

  public List<String> getAddValidValues() {
    return addValidValues;
  }

  public void setRemoveValidValues(List<String> removeValidValues) {
    this.removeValidValues = removeValidValues;
  }

  public List<String> getRemoveValidValues() {
    return removeValidValues;
  }

  public void setIsCopyValidValuesFromTargets(Boolean isCopyValidValuesFromTargets) {
    this.isCopyValidValuesFromTargets = isCopyValidValuesFromTargets;
  }

  public Boolean getIsCopyValidValuesFromTargets() {
    return isCopyValidValuesFromTargets;
  }

  /**
   * Compares the fields null-safely, in declaration order. The instanceof test also admits
   * subclasses. The lists follow List.equals, so the same values in a different order make two
   * payloads unequal.
   */
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof UpdateGlobalTargetPropertyPayload)) {
      return false;
    }
    final UpdateGlobalTargetPropertyPayload other =
      (UpdateGlobalTargetPropertyPayload)object;
    if (!(hasValidValuesEnabled == null ? other.hasValidValuesEnabled ==
          null :
          hasValidValuesEnabled.equals(other.hasValidValuesEnabled))) {
      return false;
    }
    if (!(addValidValues == null ? other.addValidValues == null :
          addValidValues.equals(other.addValidValues))) {
      return false;
    }
    if (!(removeValidValues == null ? other.removeValidValues == null :
          removeValidValues.equals(other.removeValidValues))) {
      return false;
    }
    if (!(isCopyValidValuesFromTargets == null ?
          other.isCopyValidValuesFromTargets == null :
          isCopyValidValuesFromTargets.equals(other.isCopyValidValuesFromTargets))) {
      return false;
    }
    return true;
  }

  /**
   * Combines the same four fields that equals compares, so equal payloads get equal hashes; a null
   * field adds 0. With every field null the result goes 1, 37, 1369, 50653, 1874161; larger field
   * hashes wrap silently on int overflow.
   */
  public int hashCode() {
    final int PRIME = 37;
    int result = 1;
    result =
        PRIME * result + ((hasValidValuesEnabled == null) ? 0 : hasValidValuesEnabled.hashCode());
    result =
        PRIME * result + ((addValidValues == null) ? 0 : addValidValues.hashCode());
    result =
        PRIME * result + ((removeValidValues == null) ? 0 : removeValidValues.hashCode());
    result =
        PRIME * result + ((isCopyValidValuesFromTargets == null) ? 0 : isCopyValidValuesFromTargets.hashCode());
    return result;
  }
}
