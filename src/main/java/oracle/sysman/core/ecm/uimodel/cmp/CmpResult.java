/*
 * Holds one comparison result row: a configuration item named by target type, snapshot type,
 * table, full row key and column, with the value seen on the first target and on one second
 * target. CmpResults.structure copies every field except rowNum, secondTargetName, secondValue and
 * type into a CmpSource key, and files secondValue and type under secondTargetName; unStructure
 * rebuilds rows from that shape. It is a mutable bean with no validation, so any field may be
 * null.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

/**
 * DESCRIPTION: Wrapper class that holds one comparison result row.
*/
public class CmpResult {
  // Row index
  private String rowNum;

  // Target Info
  private String firstTargetName;
  private String secondTargetName;

  // Snapshot Info
  private String targetType;
  private String snapshotType;

  // Table-Level Info
  private String tableName;

  // Row-Level Info
  private String fullKey;

  // Column-Level Info
  private String columnName;
  /**
   * firstValue is copied into the CmpSource but is not part of its key, so rows that differ only
   * here are merged and keep the first row's value.
   */
  private String firstValue;
  private String secondValue;

  // Translated Table Name
  private String translatedTableName;

  private Boolean isCCS;
  private String parentTableName;

  /**
   * type travels with secondValue for each second target: in CmpResults index 0 of the per-target
   * list holds the value and index 1 holds the type.
   */
  private String type;

  // Setter & Getter Methods.

  public void setRowNum(String rowNum) {
    this.rowNum = rowNum;
  }

  public String getRowNum() {
    return rowNum;
  }

  public void setFirstTargetName(String firstTargetName) {
    this.firstTargetName = firstTargetName;
  }

  public String getFirstTargetName() {
    return firstTargetName;
  }

  public void setSecondTargetName(String secondTargetName) {
    this.secondTargetName = secondTargetName;
  }

  public String getSecondTargetName() {
    return secondTargetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setSnapshotType(String snapshotType) {
    this.snapshotType = snapshotType;
  }

  public String getSnapshotType() {
    return snapshotType;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableName() {
    return tableName;
  }

  public void setFullKey(String fullKey) {
    this.fullKey = fullKey;
  }

  public String getFullKey() {
    return fullKey;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setFirstValue(String firstValue) {
    this.firstValue = firstValue;
  }

  public String getFirstValue() {
    return firstValue;
  }

  public void setSecondValue(String secondValue) {
    this.secondValue = secondValue;
  }

  public String getSecondValue() {
    return secondValue;
  }
  
  public void setTranslatedTableName(String translatedTableName) {
    this.translatedTableName = translatedTableName;
  }

  public String getTranslatedTableName() {
    return translatedTableName;
  }

  public void setIsCCS(Boolean isCCS) {
    this.isCCS = isCCS;
  }

  public Boolean getIsCCS() {
    return isCCS;
  }

  /**
   * True only when isCCS is Boolean.TRUE and parentTableName is null; isCCS is unboxed here, so it
   * must be set before this is called.
   */
  public Boolean getIsRoot() {
    return (getIsCCS() && getParentTableName() == null);
  }

  public void setParentTableName(String parentTableName) {
    this.parentTableName = parentTableName;
  }

  public String getParentTableName() {
    return parentTableName;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }
}
