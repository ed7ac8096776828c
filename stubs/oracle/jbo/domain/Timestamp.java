/*
 * Stand-in for the business-components framework's oracle.jbo.domain.Timestamp, a SQL TIMESTAMP
 * value. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.jbo.domain;

public class Timestamp {
  private final java.sql.Timestamp _value;

  public Timestamp(java.sql.Timestamp value) {
    _value = value;
  }

  /** The time of those milliseconds since the epoch. */
  public Timestamp(long time) {
    _value = new java.sql.Timestamp(time);
  }

  /** The time of that date. */
  public Timestamp(java.util.Date date) {
    _value = new java.sql.Timestamp(date.getTime());
  }

  /** The time of a text in the JDBC escape form yyyy-mm-dd hh:mm:ss[.f...]. */
  public static Timestamp toTimestamp(String value) {
    return new Timestamp(java.sql.Timestamp.valueOf(value));
  }

  /** Milliseconds since the epoch. */
  public long getTime() {
    return _value.getTime();
  }

  /** The SQL timestamp. */
  public java.sql.Timestamp getValue() {
    return _value;
  }

  public String toString() {
    return String.valueOf(_value);
  }
}
