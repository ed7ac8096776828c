package oracle.sysman.emInternalSDK.cfw.core.characteristic;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.CharacteristicType;

/**
 * The definitions of the cloud framework's characteristics.
 */
public interface CharacteristicManager
{
  CharacteristicType getCharacteristicType(String name);

  /**
   * The out-of-box characteristics of the resource provider types, by their names.
   */
  Map<String, String> fetchRscProvOobCharacNames() throws Exception;
}
