package oracle.sysman.as.asreplay.pojo;

/**
 * Enumerates all available property types supported by property tables in
 * Replay Testing DB schema.
 */
public enum AsreplayPropertyType {
  /** BLOB field */
  BLOB,
  /** CLOB field */
  CLOB,
  /** DATE field */
  DATE,
  /** Integer field */
  INT,
  /** String field */
  STRING;

  /**
   * Returns the name of this property.
   *
   * @return The name of this property.
   */
  public String getName() {
    return this.name().toString();
  }
}
