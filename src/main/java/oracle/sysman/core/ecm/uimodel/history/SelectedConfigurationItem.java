/*
 * Holds nine independent string values describing one selection, each set and read through a plain
 * setter and getter pair, with no validation or dependence between them. Equality and hashing are
 * value-based over all nine fields, with null matching only null. Because every field stays
 * mutable, changing one after the object is stored in a hash-based collection changes its hash
 * code, so the stored entry may no longer be found.
 */
package oracle.sysman.core.ecm.uimodel.history;

/**
 * This class is used for holding the selected values from config history lovs
 *
 */

public class SelectedConfigurationItem {

  private String snapshotType;
  private String selectedConfigItem;
  /**
   * Kept as text rather than a boolean, so equals compares it exactly and case-sensitively; values
   * differing only in letter case make two items unequal.
   */
  private String isCCS;
  private String selectedTableName;
  private String assocSelectionFlag;
  private String targetType;
  private String configItemTypeLabel;
  private String displayName;
  private String parentsDisplayName;

  /**
   * Leaves every field null, so two freshly built instances are equal and share the same hash
   * code.
   */
  public SelectedConfigurationItem() {
    super();
  }

  public void setSnapshotType(String snapshotType) {
    this.snapshotType = snapshotType;
  }

  public String getSnapshotType() {
    return snapshotType;
  }

  public void setSelectedConfigItem(String selectedConfigItem) {
    this.selectedConfigItem = selectedConfigItem;
  }

  public String getSelectedConfigItem() {
    return selectedConfigItem;
  }

  public void setIsCCS(String isCCS) {
    this.isCCS = isCCS;
  }

  public String getIsCCS() {
    return isCCS;
  }

  public void setSelectedTableName(String selectedTableName) {
    this.selectedTableName = selectedTableName;
  }

  public String getSelectedTableName() {
    return selectedTableName;
  }

  public void setAssocSelectionFlag(String assocSelectionFlag) {
    this.assocSelectionFlag = assocSelectionFlag;
  }

  public String getAssocSelectionFlag() {
    return assocSelectionFlag;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setConfigItemTypeLabel(String configItemTypeLabel) {
    this.configItemTypeLabel = configItemTypeLabel;
  }

  public String getConfigItemTypeLabel() {
    return configItemTypeLabel;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getParentsDisplayName() {
    return parentsDisplayName;
  }

  public void setParentsDisplayName(String parentsDisplayName) {
    this.parentsDisplayName = parentsDisplayName;
  }

  /**
   * Returns false for null, since null fails the instanceof test, and for any non-matching type;
   * instances of subclasses pass that test and can compare equal.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object)
      return true;
    if (object instanceof SelectedConfigurationItem) {
      SelectedConfigurationItem other = (SelectedConfigurationItem)object;

      // Each field is compared null-safely: both null counts as a match, one null fails, otherwise
      // String.equals decides. The && chain stops at the first mismatching field, so field order
      // affects only speed, not the result.
      return ((this.snapshotType == null ? other.snapshotType == null :
               this.snapshotType.equals(other.snapshotType)) &&
              (this.selectedConfigItem == null ?
               other.selectedConfigItem == null : this.selectedConfigItem.equals(other.selectedConfigItem)) && (this.isCCS == null ?
                                                                                                                other.isCCS == null : this.isCCS.equals(other.isCCS)) &&
              (this.selectedTableName == null ? other.selectedTableName == null :
               this.selectedTableName.equals(other.selectedTableName)) &&
              (this.assocSelectionFlag == null ?
               other.assocSelectionFlag == null : this.assocSelectionFlag.equals(other.assocSelectionFlag)) &&
              (this.targetType == null ? other.targetType == null :
               this.targetType.equals(other.targetType)) && (this.configItemTypeLabel == null ?
                                                             other.configItemTypeLabel ==
                                                             null : this.configItemTypeLabel.equals(other.configItemTypeLabel)) &&
              (this.displayName == null ? other.displayName == null :
               this.displayName.equals(other.displayName)) && (this.parentsDisplayName ==
                                                               null ?
                                                               other.parentsDisplayName ==
                                                               null : this.parentsDisplayName.equals(other.parentsDisplayName)));
    }
    return false;
  }

  /**
   * Uses the same nine fields as equals, so equal items always hash alike; a field added to one
   * method must be added to the other to keep that contract.
   */
  public int hashCode() {
    final int PRIME = 37;
    // Folds the fields in a fixed order, multiplying by 37 and adding each field's hash, with null
    // adding 0. With all fields null the value becomes 37, then 1369, and so on up to 37 to the
    // ninth power, which exceeds the int range and wraps silently.
    int result = 1;
    result = PRIME * result + ((this.snapshotType == null) ? 0 : snapshotType.hashCode());
    result =
        PRIME * result + ((this.selectedConfigItem == null) ? 0 : selectedConfigItem.hashCode());
    result = PRIME * result + ((this.isCCS == null) ? 0 : isCCS.hashCode());
    result =
        PRIME * result + ((this.selectedTableName == null) ? 0 : selectedTableName.hashCode());
    result =
        PRIME * result + ((this.assocSelectionFlag == null) ? 0 : assocSelectionFlag.hashCode());
    result = PRIME * result + ((this.targetType == null) ? 0 : targetType.hashCode());
    result =
        PRIME * result + ((this.configItemTypeLabel == null) ? 0 : configItemTypeLabel.hashCode());
    result = PRIME * result + ((this.displayName == null) ? 0 : displayName.hashCode());
    result =
        PRIME * result + ((this.parentsDisplayName == null) ? 0 : parentsDisplayName.hashCode());
    // Swapping the same two strings between different fields normally yields a different hash,
    // because each position is weighted by a different power of 37.
    return result;
  }
}
