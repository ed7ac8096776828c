package oracle.sysman.emInternalSDK.cfw.core.characteristic.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

/**
 * The handler of a characteristic whose possible values are computed rather than defined; by
 * default a characteristic's values are not computed.
 */
public abstract class AbstractCharacteristicHandler implements Handler
{
  /**
   * Whether the possible values of the characteristic for the entity are computed by this
   * handler.
   */
  public boolean isComputePossibleValues(CfwEntityType entityType, String key)
  {
    return false;
  }

  public List<Localizable> getPossibleValues(CfwEntityType entityType, String key)
  {
    return new ArrayList<Localizable>();
  }
}
