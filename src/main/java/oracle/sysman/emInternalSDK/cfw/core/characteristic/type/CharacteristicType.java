package oracle.sysman.emInternalSDK.cfw.core.characteristic.type;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.CompositeValue;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.SimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.value.CfwBaseValueType;

/**
 * The definition of a characteristic: how it is used, the type of its values, and whether its
 * value is simple or made of the values of other characteristics.
 */
public interface CharacteristicType extends CfwEntity
{
  Map<Usages, Boolean> getUsages();

  CfwBaseValueType getValueType();

  boolean isComposite();

  SimpleValue getSimpleValue();

  CompositeValue getCompositeValue();
}
