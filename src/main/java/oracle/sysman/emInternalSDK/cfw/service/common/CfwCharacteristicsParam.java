package oracle.sysman.emInternalSDK.cfw.service.common;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;

/**
 * The characteristics that a request page hands to its characteristics input region.
 */
public class CfwCharacteristicsParam
{
  private final List<Characteristic> characteristics;

  public CfwCharacteristicsParam(List<Characteristic> characteristics)
  {
    this.characteristics = characteristics;
  }

  public List<Characteristic> getCharacteristics()
  {
    return characteristics;
  }
}
