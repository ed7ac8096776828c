package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * The types of the values that the cloud framework's settings, preferences, parameters and
 * configurations hold, with the number under which the repository stores each.
 */
public enum ValueType
{
  INTEGER(1),
  FLOAT(2),
  BOOLEAN(3),
  STRING(4),
  DATE(5),
  VECTOR(6),
  TARGET(7),
  SWLIB(8),
  CREDENTIAL(9),
  LARGEDATA(10);

  private final int m_value;

  private ValueType(int value)
  {
    m_value = value;
  }

  /**
   * The number under which the repository stores this type.
   */
  public int getValue()
  {
    return m_value;
  }

  /**
   * The type stored under the given number, null for a number of no type.
   */
  public static ValueType getValueType(int value)
  {
    for (ValueType type : values())
    {
      if (type.m_value == value)
        return type;
    }
    return null;
  }
}
