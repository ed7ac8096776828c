/*
 * Stand-in for the business-components framework's oracle.jbo.domain.TimestampTZ, a SQL TIMESTAMP
 * WITH TIME ZONE value. The project's rows only carry it. Not served by any registry.
 */
package oracle.jbo.domain;

public class TimestampTZ {
  private final java.sql.Timestamp _value;

  public TimestampTZ(java.sql.Timestamp value) {
    _value = value;
  }

  public String toString() {
    return String.valueOf(_value);
  }
}
