package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * A characteristic whose values are whole numbers between a least and a greatest value.
 */
public class IntegerValueType extends CfwBaseValueType
{
  private final int m_minValue;
  private final int m_maxValue;

  public IntegerValueType(int minValue, int maxValue)
  {
    super(ValueType.INTEGER);
    m_minValue = minValue;
    m_maxValue = maxValue;
  }

  public int getMinValue()
  {
    return m_minValue;
  }

  public int getMaxValue()
  {
    return m_maxValue;
  }
}
