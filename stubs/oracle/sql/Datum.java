/*
 * Stand-in for the database driver's oracle.sql.Datum, the base of its SQL value types.
 * Each value here holds the plain JDBC value it stands for (toJdbc) and converts it the
 * ways the callers ask; written from the callers, not from the driver.
 */
package oracle.sql;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Timestamp;
import java.nio.charset.StandardCharsets;

public abstract class Datum
{
  /** The plain JDBC value that this datum stands for. */
  public abstract Object toJdbc() throws SQLException;

  public String stringValue() throws SQLException
  {
    Object v = toJdbc();
    return v == null ? null : v == this ? super.toString() : v.toString();
  }

  public byte[] getBytes()
  {
    try {
      Object v = toJdbc();
      return v instanceof byte[] ? (byte[])v : v == null ? null : v.toString().getBytes(StandardCharsets.UTF_8);
    }
    catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  public BigDecimal bigDecimalValue() throws SQLException
  {
    Object v = toJdbc();
    if (v instanceof BigDecimal)
      return (BigDecimal)v;
    if (v instanceof Number || v instanceof String)
      return new BigDecimal(v.toString().trim());
    throw new SQLException("Conversion to number not supported for " + getClass().getSimpleName());
  }

  public int intValue() throws SQLException { return bigDecimalValue().intValue(); }

  public long longValue() throws SQLException { return bigDecimalValue().longValue(); }

  public float floatValue() throws SQLException { return bigDecimalValue().floatValue(); }

  public double doubleValue() throws SQLException { return bigDecimalValue().doubleValue(); }

  /** A number is true when it is not zero. */
  public boolean booleanValue() throws SQLException { return bigDecimalValue().signum() != 0; }

  public Timestamp timestampValue() throws SQLException
  {
    Object v = toJdbc();
    if (v instanceof Timestamp)
      return (Timestamp)v;
    if (v instanceof java.util.Date)
      return new Timestamp(((java.util.Date)v).getTime());
    throw new SQLException("Conversion to timestamp not supported for " + getClass().getSimpleName());
  }

  /** The timestamp, read as a wall-clock time in the calendar's zone rather than the JVM's. */
  public Timestamp timestampValue(java.util.Calendar cal) throws SQLException
  {
    Timestamp t = timestampValue();
    java.time.LocalDateTime local = t.toLocalDateTime();
    Timestamp r = new Timestamp(local.atZone(cal.getTimeZone().toZoneId()).toInstant().toEpochMilli());
    r.setNanos(t.getNanos());
    return r;
  }

  public java.sql.Date dateValue() throws SQLException
  {
    return new java.sql.Date(timestampValue().getTime());
  }

  public java.sql.Time timeValue() throws SQLException
  {
    return new java.sql.Time(timestampValue().getTime());
  }

  /** The value's text as ASCII bytes, or a CLOB's own ASCII stream. */
  public java.io.InputStream asciiStreamValue() throws SQLException
  {
    Object v = toJdbc();
    if (v instanceof Clob)
      return ((Clob)v).getAsciiStream();
    return new java.io.ByteArrayInputStream(stringValue().getBytes(StandardCharsets.US_ASCII));
  }

  /** The datum for a value that a plain JDBC driver returned, or the value's own datum. */
  public static Datum of(Object v) throws SQLException
  {
    if (v == null || v instanceof Datum)
      return (Datum)v;
    if (v instanceof String)
      return new CHAR((String)v);
    if (v instanceof Number)
      return new NUMBER(v instanceof BigDecimal ? (BigDecimal)v : new BigDecimal(v.toString()));
    if (v instanceof byte[])
      return new RAW((byte[])v);
    if (v instanceof Timestamp)
      return new TIMESTAMP((Timestamp)v);
    if (v instanceof java.util.Date)
      return new DATE(new Timestamp(((java.util.Date)v).getTime()));
    if (v instanceof Struct)
      return new STRUCT((Struct)v);
    if (v instanceof Array)
      return new ARRAY((Array)v);
    if (v instanceof Clob)
      return new CLOB((Clob)v);
    if (v instanceof Blob)
      return new BLOB((Blob)v);
    throw new SQLException("No SQL value type for " + v.getClass().getName());
  }

  /** The plain JDBC value for a datum or for a plain Java value given in its place. */
  public static Object jdbcValue(Object v) throws SQLException
  {
    return v instanceof Datum ? ((Datum)v).toJdbc() : v;
  }

  @Override
  public String toString()
  {
    try {
      return stringValue();
    }
    catch (SQLException e) {
      return super.toString();
    }
  }
}
