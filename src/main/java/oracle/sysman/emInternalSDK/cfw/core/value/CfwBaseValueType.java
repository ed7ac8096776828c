package oracle.sysman.emInternalSDK.cfw.core.value;

import java.io.Serializable;

/**
 * The type of the value of a characteristic, with the constraints that its values meet.
 */
public abstract class CfwBaseValueType implements Serializable
{
  private final ValueType m_valueType;

  protected CfwBaseValueType(ValueType valueType)
  {
    m_valueType = valueType;
  }

  /**
   * The plain type of the values.
   */
  public ValueType getValueType()
  {
    return m_valueType;
  }
}
