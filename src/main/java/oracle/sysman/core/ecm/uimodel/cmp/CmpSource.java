/*
 * Serves as the map key in CmpResults, where rows that compare equal are merged into one entry.
 * equals is defined through compareTo and the hash uses the same fields, so the two agree. The
 * other fields ride along and come from whichever instance entered the map first. The hash is
 * cached in a volatile field and cleared by each key-field setter, so key fields should not be
 * changed while an instance sits in a map.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.io.Serializable;

/**
 * DESCRIPTION: Common Class for shared Comparison Source Fields, used as the key that
 * identifies a compared configuration item. Ordering, equality and the hash code use
 * targetType, snapshotType, tableName, fullKey and columnName.
*/
public class CmpSource implements Serializable, Comparable {
  private static final long serialVersionUID = 1L;
  /**
   * Multiplier applied between the five field hashes in hashCode.
   */
  private static final int seed = 37;
  private String firstTargetName;
  private String targetType;
  private String snapshotType;
  private String tableName;
  private String fullKey;
  private String columnName;
  private String firstValue;
  private String translatedTableName;
  /**
   * Cached hash where 0 means not yet computed, so a key whose hash really is 0 is recomputed on
   * every call.
   */
  private volatile int hashCode = 0;

  private Boolean isCCS;
  private String parentTableName;

  public CmpSource() {
  }

  /**
   * This constructor leaves fullKey, columnName and translatedTableName null, so the first two
   * take part in hashing and ordering as null.
   */
  public CmpSource(String firstTargetName, String targetType, String snapshotType, String tableName,
                   String firstValue, Boolean isCCS, String parentTableName) {
    super();
    this.firstTargetName = firstTargetName;
    this.targetType = targetType;
    this.snapshotType = snapshotType;
    this.tableName = tableName;
    this.firstValue = firstValue;
    this.isCCS = isCCS;
    this.parentTableName = parentTableName;
  }

  @Override
  public int hashCode() {
    // Example: targetType "a" (hash 97) with the other four fields null gives 97 * 37^4 =
    // 181793617. Null fields contribute 0, and larger inputs wrap around as int arithmetic does.
    if (hashCode == 0) {
      hashCode = (((((((((targetType != null ? targetType.hashCode() : 0)) * seed) + ((snapshotType !=
                                                                                       null ?
                                                                                       snapshotType.hashCode() :
                                                                                       0))) *
                      seed) + ((tableName != null ? tableName.hashCode() : 0))) * seed) +
                    ((fullKey != null ? fullKey.hashCode() : 0))) * seed) +
                  ((columnName != null ? columnName.hashCode() : 0));
    }
    return hashCode;
  }

  @Override
  public boolean equals(Object srcValue) {
    // Equality follows compareTo and matches hashCode, which hashes the same five fields.
    // equals(null) is false because compareTo returns 1 for null.
    return (compareTo(srcValue) == 0) ? true : false;
  }

  public int compareTo(Object srcValue) {
    CmpSource src;
    int comparedValue = 0;
    if (srcValue == null)
      // Any source sorts after null.
      return 1;
    if (this == srcValue)
      return comparedValue;
    // The argument must be a CmpSource. Fields are compared in a fixed order, the first difference
    // decides, and nulls sort before values. Example: with equal targetType, snapshotType "X"
    // against null returns 1 without looking further.
    src = (CmpSource)srcValue;

    if ((targetType == null) && (src.targetType == null))
      comparedValue = 0;
    else if ((targetType == null) && (src.targetType != null))
      return -1; // null sorts before a value.
    else if ((targetType != null) && (src.targetType == null))
      return 1; // A value sorts after null.
    else
      comparedValue = targetType.compareTo(src.targetType);
    if (comparedValue != 0)
      return comparedValue;

    if ((snapshotType == null) && (src.snapshotType == null))
      comparedValue = 0;
    else if ((snapshotType == null) && (src.snapshotType != null))
      return -1; // null sorts before a value.
    else if ((snapshotType != null) && (src.snapshotType == null))
      return 1; // A value sorts after null.
    else
      comparedValue = snapshotType.compareTo(src.snapshotType);
    if (comparedValue != 0)
      return comparedValue;

    if ((tableName == null) && (src.tableName == null))
      comparedValue = 0;
    else if ((tableName == null) && (src.tableName != null))
      return -1; // null sorts before a value.
    else if ((tableName != null) && (src.tableName == null))
      return 1; // A value sorts after null.
    else
      comparedValue = tableName.compareTo(src.tableName);
    if (comparedValue != 0)
      return comparedValue;

    if ((fullKey == null) && (src.fullKey == null))
      comparedValue = 0;
    else if ((fullKey == null) && (src.fullKey != null))
      return -1; // null sorts before a value.
    else if ((fullKey != null) && (src.fullKey == null))
      return 1; // A value sorts after null.
    else
      comparedValue = fullKey.compareTo(src.fullKey);
    if (comparedValue != 0)
      return comparedValue;

    if ((columnName == null) && (src.columnName == null))
      comparedValue = 0;
    else if ((columnName == null) && (src.columnName != null))
      return -1; // null sorts before a value.
    else if ((columnName != null) && (src.columnName == null))
      return 1; // A value sorts after null.
    else
      comparedValue = columnName.compareTo(src.columnName);
    // columnName is the last key; firstValue and the other carried fields never break ties.
    return comparedValue;
  }

  // Setter & Getter Methods.

  public void setFirstTargetName(String firstTargetName) {
    this.firstTargetName = firstTargetName;
  }

  public String getFirstTargetName() {
    return firstTargetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
    // Clears the cached hash so that the next hashCode call recomputes it with the new value.
    this.hashCode = 0;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setSnapshotType(String snapshotType) {
    this.snapshotType = snapshotType;
    this.hashCode = 0;
  }

  public String getSnapshotType() {
    return snapshotType;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
    this.hashCode = 0;
  }

  public String getTableName() {
    return tableName;
  }

  public void setFullKey(String fullKey) {
    this.fullKey = fullKey;
    this.hashCode = 0;
  }

  public String getFullKey() {
    return fullKey;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
    this.hashCode = 0;
  }

  public String getColumnName() {
    return columnName;
  }

  /**
   * firstValue is outside the key, so changing it leaves the hash and the ordering unchanged.
   */
  public void setFirstValue(String firstValue) {
    this.firstValue = firstValue;
  }

  public String getFirstValue() {
    return firstValue;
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

  public void setParentTableName(String parentTableName) {
    this.parentTableName = parentTableName;
  }

  public String getParentTableName() {
    return parentTableName;
  }

  /**
   * Same rule as in CmpResult: isCCS must be non-null because it is unboxed. The result is true
   * only for a CCS item with no parent table.
   */
  public Boolean getIsRoot() {
    return (getIsCCS() && getParentTableName() == null);
  }
}
