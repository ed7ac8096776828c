package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * A characteristic whose values are true or false.
 */
public class BooleanValueType extends CfwBaseValueType
{
  public BooleanValueType()
  {
    super(ValueType.BOOLEAN);
  }
}
