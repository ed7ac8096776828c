package oracle.sysman.emInternalSDK.cfw.core.characteristic.value;

import java.io.Serializable;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;

/**
 * The value of a composite characteristic: the values of the characteristics it refers to, by
 * their names.
 */
public class CompositeValue implements Serializable
{
  private final Map<Localizable, ReferencedSimpleValue> m_referredCharacteristics;

  public CompositeValue(Map<Localizable, ReferencedSimpleValue> referredCharacteristics)
  {
    m_referredCharacteristics = referredCharacteristics;
  }

  public Map<Localizable, ReferencedSimpleValue> getReferredCharacteristics()
  {
    return m_referredCharacteristics;
  }
}
