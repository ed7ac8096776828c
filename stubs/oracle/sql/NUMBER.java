/*
 * Stand-in for the database driver's oracle.sql.NUMBER: a number held as a BigDecimal.
 * Written from the callers.
 */
package oracle.sql;

import java.math.BigDecimal;

/**
 * Holds a number as a BigDecimal and converts it on request.
 */
public class NUMBER extends Datum
{
  private final BigDecimal m_value;

  public NUMBER(BigDecimal value)
  {
    m_value = value;
  }

  public NUMBER(int value)
  {
    this(BigDecimal.valueOf(value));
  }

  public NUMBER(long value)
  {
    this(BigDecimal.valueOf(value));
  }

  public NUMBER(double value)
  {
    this(BigDecimal.valueOf(value));
  }

  public NUMBER(String value)
  {
    this(new BigDecimal(value));
  }

  public Object toJdbc()
  {
    return m_value;
  }

  public BigDecimal bigDecimalValue()
  {
    return m_value;
  }

  public int intValue() throws java.sql.SQLException { return m_value.intValue(); }

  public long longValue() { return m_value.longValue(); }

  public float floatValue() { return m_value.floatValue(); }

  public double doubleValue() { return m_value.doubleValue(); }

  public java.math.BigInteger bigIntegerValue()
  {
    return m_value.toBigInteger();
  }

  public String stringValue()
  {
    return m_value.toPlainString();
  }

  /**
   * This stub gives UTF-8 text bytes, not the driver's internal binary number format.
   */
  public byte[] toBytes()
  {
    return stringValue().getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }

  public static String toString(byte[] num)
  {
    return new BigDecimal(new String(num, java.nio.charset.StandardCharsets.UTF_8)).toPlainString();
  }

  public boolean isZero()
  {
    return m_value.signum() == 0;
  }

  public int compareTo(NUMBER other)
  {
    return m_value.compareTo(other.m_value);
  }
}
