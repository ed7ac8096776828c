/*
 * Stand-in for the database driver's oracle.sql.RAW: a binary value, shown as upper-case
 * hex. Written from the callers.
 */
package oracle.sql;

import java.sql.SQLException;
import java.util.Arrays;

public class RAW extends Datum
{
  private final byte[] m_bytes;

  public RAW(byte[] bytes)
  {
    m_bytes = bytes;
  }

  /** A byte array, or a hex string as the callers pass GUIDs. */
  public RAW(Object value) throws SQLException
  {
    if (value == null || value instanceof byte[])
      m_bytes = (byte[])value;
    else if (value instanceof String)
      m_bytes = hexString2Bytes((String)value);
    else if (value instanceof RAW)
      m_bytes = ((RAW)value).getBytes();
    else
      throw new SQLException("Cannot make a RAW of " + value.getClass().getName());
  }

  /** A RAW of a byte array, a hex string or a RAW, as the constructor takes them. */
  public static RAW newRAW(Object value) throws SQLException
  {
    return new RAW(value);
  }

  public static byte[] hexString2Bytes(String hex) throws SQLException
  {
    if (hex == null)
      return null;
    int n = hex.length();
    if (n % 2 != 0)
      throw new SQLException("Odd length of hex string: " + hex);
    byte[] b = new byte[n / 2];
    for (int i = 0; i < b.length; i++)
    {
      int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
      if (hi < 0 || lo < 0)
        throw new SQLException("Not a hex string: " + hex);
      b[i] = (byte)((hi << 4) | lo);
    }
    return b;
  }

  public byte[] getBytes()
  {
    return m_bytes;
  }

  public Object toJdbc()
  {
    return m_bytes;
  }

  public String stringValue()
  {
    if (m_bytes == null)
      return null;
    StringBuilder sb = new StringBuilder(m_bytes.length * 2);
    for (byte b : m_bytes)
      sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
        .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
    return sb.toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof RAW && Arrays.equals(m_bytes, ((RAW)o).m_bytes);
  }

  public int hashCode()
  {
    return Arrays.hashCode(m_bytes);
  }
}
