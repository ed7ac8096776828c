// Stand-in for the database driver's Datum (driver not available here): one SQL value as read
// through JDBC, with the conversions the callers use.
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;

public class Datum
{
  protected final Object value;

  public Datum(Object value)
  {
    this.value = value;
  }

  /**
   * Wraps a JDBC value: an array as ARRAY, a structured value as STRUCT, null as null.
   */
  public static Datum of(Object value) throws SQLException
  {
    if (value == null)
      return null;
    if (value instanceof java.sql.Array)
      return new ARRAY((java.sql.Array) value);
    if (value instanceof Struct)
      return new STRUCT((Struct) value);
    return new Datum(value);
  }

  public String stringValue() throws SQLException
  {
    if (value instanceof Clob)
    {
      Clob clob = (Clob) value;
      return clob.getSubString(1, (int) clob.length());
    }
    return String.valueOf(value);
  }

  public BigDecimal bigDecimalValue() throws SQLException
  {
    return (value instanceof BigDecimal) ? (BigDecimal) value : new BigDecimal(stringValue().trim());
  }

  public int intValue() throws SQLException
  {
    return (value instanceof Number) ? ((Number) value).intValue() : bigDecimalValue().intValue();
  }

  public float floatValue() throws SQLException
  {
    return (value instanceof Number) ? ((Number) value).floatValue() : bigDecimalValue().floatValue();
  }

  public double doubleValue() throws SQLException
  {
    return (value instanceof Number) ? ((Number) value).doubleValue() : bigDecimalValue().doubleValue();
  }

  public Date dateValue() throws SQLException
  {
    return (value instanceof java.util.Date) ? new Date(((java.util.Date) value).getTime()) : Date.valueOf(stringValue().trim());
  }

  public Time timeValue() throws SQLException
  {
    return (value instanceof java.util.Date) ? new Time(((java.util.Date) value).getTime()) : Time.valueOf(stringValue().trim());
  }

  public Timestamp timestampValue() throws SQLException
  {
    return (value instanceof java.util.Date) ? new Timestamp(((java.util.Date) value).getTime()) : Timestamp.valueOf(stringValue().trim());
  }

  public InputStream asciiStreamValue() throws SQLException
  {
    if (value instanceof Clob)
      return ((Clob) value).getAsciiStream();
    return new ByteArrayInputStream(stringValue().getBytes(StandardCharsets.US_ASCII));
  }
}
