package oracle.sysman.emSDK.job.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * An immutable, thread-safe data object type.
 * @see oracle.sysman.emSDK.job.model.StructuredObject
 */
public class ScalarObject implements StructuredObject
{
  private final Object m_value;
  private final String m_stringValue;
  private final boolean m_safe;
  
  /**
   * Parses String to a Boolean or a BigNumber
   * @param value the string value to be parsed
   * @return a BigDecimal or a {@link Boolean} value. Any un-parsable object is returned as a string.
   */
  static public Object convertScalar(String value) {
    try {
      // Tried first, so any numeric text such as "1" or "0" becomes a BigDecimal, never a Boolean;
      // a null value throws NullPointerException rather than NumberFormatException.
      BigDecimal bigNum = new BigDecimal(value);
      return bigNum;
    } catch (NumberFormatException e) {
      // Only "true" or "false" in any letter case become Booleans; any other text is kept as the
      // original string.
      if (Boolean.TRUE.toString().equalsIgnoreCase(value)) {
        return Boolean.TRUE;
      } else if (Boolean.FALSE.toString().equalsIgnoreCase(value)) {
        return Boolean.FALSE;
      } else {
        return value;
      }
    }
  }
  
  public ScalarObject(String value)
  {
    this(value, false);  // don't skip conversion check
  }
  
  public ScalarObject(String value, boolean safe) {
    this(value, convertScalar(value), safe);
  }
  
  /**
   * Constructor with a known {@link Number} value
   * @param value the number value
   */
  public ScalarObject(Number value) {
    // A null Number or Boolean throws NullPointerException on toString.
    this(value.toString(), value, true);
  }
  
  /**
   * Constructor with a known {@link Boolean} value
   * @param value the boolean value
   */
  public ScalarObject(Boolean value) {
    this(value.toString(), value, true);
  }
  
  /**
   * @param strValue the original string or null
   * @param value the resolved object value
   * @param safe whether the value has already been converted/validated or not
   */
  private ScalarObject(String strValue, Object value, boolean safe) {
    m_value = value;
    m_stringValue = strValue;
    // A value that parsed to a Number or Boolean is always marked safe; only unparsed strings
    // depend on the flag.
    m_safe = safe || !(m_value instanceof String);
  }
  
  public boolean isPrimitive()
  {
    return true;
  }

  public JobEngineConstants.ValueType getType()
  {
    return JobEngineConstants.ValueType.SCALAR;
  }

  public String getClassName()
  {
    return getType().toString();
  }

  public boolean isInstanceOf(String className)
  {
    return getClassName().equals(className);
  }

  public int getPropertyCount()
  {
    return -1;
  }

  public StructuredObject getElement(int index)
  {
    return null;
  }

  public int getElementCount()
  {
    return -1;
  }
  
  public List getElements()
  {
    return null;
  }

  public Object getValue()
  {
    // An unparsed string value returns this object instead of the raw string.
    return (m_value instanceof String) ? this : m_value;
  }
  
  public String getString()
  {
    return m_stringValue;
  }
  
  public Number getNumber()
  {
    return (m_value instanceof Number) ? (Number)m_value : null;
  }
  
  public Boolean getBoolean()
  {
    Boolean retval = null;
    if (m_value instanceof Boolean)
    {
      retval = (Boolean)m_value;
    }
    else if ( m_value instanceof Number )
    {
      // support for "1" and "0".
      Number n = (Number)m_value;
      // Only numbers exactly equal to 0 or 1 map to a Boolean; for example 2 or 0.5 gives null.
      if ( n.doubleValue() == 0 )
        retval = Boolean.FALSE;
      else if ( n.doubleValue()  == 1 )
        retval = Boolean.TRUE;
    }
    return retval;
  }
  public boolean isValid()
  {
    return true;
  }

  public boolean isSafe()
  {
    return m_safe;
  }
  
  public int hashCode()
  {
    // Throws NullPointerException when the value is null, although equals tolerates a null value.
    return m_value.hashCode();
  }
  
  public boolean equals(Object o)
  {
    if (o instanceof ScalarObject) {
      ScalarObject other = (ScalarObject)o;
      // Compares the parsed values, so "1.0" and "1.00" differ (BigDecimal equality includes
      // scale) while "TRUE" and "true" are equal.
      return (null != m_value && (m_value.equals(other.m_value))) || (m_value == other.m_value);
    } else {
      return false;
    }
  }
  
  public String toString()
  {
    return getString();
  }
}
