package oracle.sysman.emInternalSDK.core.testconsole.model.common;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.jbo.domain.Number;

/**
 * The value of a property of a test console resource, test or trial. The repository keeps a
 * property in one of its typed columns: a string, an integer (a NUMBER), a date, or a large value
 * (characters or bytes). A value answers only through the accessor of its own type; the others
 * give null.
 */
public class PropertyValue implements Serializable
{
  private final Object m_value;

  public PropertyValue(String value)
  {
    m_value = value;
  }

  public PropertyValue(Number value)
  {
    m_value = value;
  }

  public PropertyValue(Timestamp value)
  {
    m_value = value;
  }

  public PropertyValue(char[] value)
  {
    m_value = value;
  }

  public PropertyValue(byte[] value)
  {
    m_value = value;
  }

  public boolean isString()
  {
    return m_value instanceof String;
  }

  public boolean isInteger()
  {
    return m_value instanceof Number;
  }

  public boolean isDate()
  {
    return m_value instanceof Timestamp;
  }

  public String getString()
  {
    return isString() ? (String)m_value : null;
  }

  public Number getInt()
  {
    return isInteger() ? (Number)m_value : null;
  }

  public Timestamp getDate()
  {
    return isDate() ? (Timestamp)m_value : null;
  }

  public char[] getCharArray()
  {
    return m_value instanceof char[] ? (char[])m_value : null;
  }

  public byte[] getByteArray()
  {
    return m_value instanceof byte[] ? (byte[])m_value : null;
  }
}
