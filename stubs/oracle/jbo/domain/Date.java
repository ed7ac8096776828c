/*
 * Stand-in for the business-components framework's oracle.jbo.domain.Date, a SQL DATE value (a
 * database DATE datum of the driver's oracle.sql.DATE). Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.jbo.domain;

import java.sql.Timestamp;

public class Date extends oracle.sql.DATE implements Comparable<Date> {
  private final Timestamp _value;

  public Date(Timestamp value) {
    super(value);
    _value = value;
  }

  /** The date of now. */
  public Date() {
    this(new Timestamp(System.currentTimeMillis()));
  }

  /** The date of a SQL date. */
  public Date(java.sql.Date value) {
    this(new Timestamp(value.getTime()));
  }

  /** A copy of the date. */
  public Date(Date value) {
    this(value._value);
  }

  /** The date of a driver's DATE datum. */
  public Date(oracle.sql.DATE value) {
    this((Timestamp)value.toJdbc());
  }

  /** A date as "yyyy-mm-dd", or a date and time as "yyyy-mm-dd hh:mm:ss[.f...]". */
  public Date(String value) {
    this(value.trim().length() <= 10 ? new Timestamp(java.sql.Date.valueOf(value.trim()).getTime()) : Timestamp.valueOf(value.trim()));
  }

  /** A date from a value read from JDBC: a timestamp, a date, a date's text or such a domain date. */
  public Date(Object value) {
    this(value instanceof Date ? ((Date)value)._value
         : value instanceof java.util.Date ? new Timestamp(((java.util.Date)value).getTime())
         : new Date(String.valueOf(value))._value);
  }

  /** The value as a date and time. */
  public java.util.Date getValue() {
    return _value;
  }

  /** The value as a SQL timestamp. */
  public Timestamp timestampValue() {
    return _value;
  }

  /** The date of now. */
  public static Date getCurrentDate() {
    return new Date(new Timestamp(System.currentTimeMillis()));
  }

  /** The value as a SQL date. */
  public java.sql.Date dateValue() {
    return new java.sql.Date(_value.getTime());
  }

  public int compareTo(Date other) {
    return _value.compareTo(other._value);
  }

  public String toString() {
    return String.valueOf(_value);
  }
}
