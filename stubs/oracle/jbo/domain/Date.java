/*
 * Stand-in for the business-components framework's oracle.jbo.domain.Date, a SQL DATE value. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.jbo.domain;

import java.sql.Timestamp;

public class Date {
  private final Timestamp _value;

  public Date(Timestamp value) {
    _value = value;
  }

  /** A date as "yyyy-mm-dd", or a date and time as "yyyy-mm-dd hh:mm:ss[.f...]". */
  public Date(String value) {
    _value = value.trim().length() <= 10 ? new Timestamp(java.sql.Date.valueOf(value.trim()).getTime()) : Timestamp.valueOf(value.trim());
  }

  /** The value as a date and time. */
  public java.util.Date getValue() {
    return _value;
  }

  /** The value as a SQL timestamp. */
  public Timestamp timestampValue() {
    return _value;
  }

  public String toString() {
    return String.valueOf(_value);
  }
}
