package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * A characteristic whose values are numbers between a least and a greatest value.
 */
public class FloatValueType extends CfwBaseValueType
{
  private final float m_minValue;
  private final float m_maxValue;

  public FloatValueType(float minValue, float maxValue)
  {
    super(ValueType.FLOAT);
    m_minValue = minValue;
    m_maxValue = maxValue;
  }

  public float getMinValue()
  {
    return m_minValue;
  }

  public float getMaxValue()
  {
    return m_maxValue;
  }
}
