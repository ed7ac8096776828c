/*
 * Binds one characteristic definition to its use on a service, template or resource provider,
 * together with the value given there. The definition is fixed after construction and supplies the
 * definition id, the value type and whether the value is composite. The usage map answers the
 * visible, editable and mandatory questions through one shared lookup. Simple and composite values
 * are held side by side, and either can be replaced later.
 */
package oracle.sysman.emInternalSDK.cfw.core.characteristic.instance;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.CharacteristicType;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.Usages;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.CompositeValue;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.ReferencedSimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.value.CfwBaseValueType;

/**
 * A characteristic given to a service, template or resource provider: its definition, how it is
 * used there, and its value, simple or composite.
 */
public class Characteristic extends CfwEntityImpl
{
  private final CharacteristicType m_characteristicType;
  private final Map<Usages, Boolean> m_usages;
  private ReferencedSimpleValue m_simpleValue;
  private CompositeValue m_compositeValue;

  /**
   * Builds a characteristic with a simple value: it runs the other constructor with no composite
   * value, then stores the simple one.
   */
  public Characteristic(CfwEntityInfo summary, CharacteristicType characteristicType,
                        ReferencedSimpleValue simpleValue, Map<Usages, Boolean> usages)
  {
    this(summary, characteristicType, usages, null);
    m_simpleValue = simpleValue;
  }

  public Characteristic(CfwEntityInfo summary, CharacteristicType characteristicType,
                        Map<Usages, Boolean> usages, CompositeValue compositeValue)
  {
    // Every characteristic gets the CHARACTERISTIC_DEFN entity type. Its plug-in id comes from the
    // definition only when that definition is a CfwEntityImpl, and is null otherwise.
    super(CfwEntityType.CHARACTERISTIC_DEFN, -1,
          (characteristicType instanceof CfwEntityImpl) ? ((CfwEntityImpl) characteristicType).getPluginId() : null,
          summary);
    m_characteristicType = characteristicType;
    m_usages = usages;
    m_compositeValue = compositeValue;
  }

  public CharacteristicType getCharacteristicType()
  {
    return m_characteristicType;
  }

  /**
   * The id of the characteristic's definition, -1 without one.
   */
  public long getCharacteristicDefnId()
  {
    // A missing definition, summary or summary id each yields -1 instead of a
    // NullPointerException.
    if (m_characteristicType == null || m_characteristicType.getSummary() == null ||
        m_characteristicType.getSummary().getId() == null)
      return -1;
    return m_characteristicType.getSummary().getId().longValue();
  }

  public Map<Usages, Boolean> getUsages()
  {
    return m_usages;
  }

  public CfwBaseValueType getValueType()
  {
    return (m_characteristicType == null) ? null : m_characteristicType.getValueType();
  }

  public boolean isComposite()
  {
    return (m_characteristicType != null) && m_characteristicType.isComposite();
  }

  public boolean isVisible()
  {
    return isUsage(Usages.IS_VISIBLE);
  }

  public boolean isEditable()
  {
    return isUsage(Usages.IS_EDITABLE);
  }

  public boolean isMandatory()
  {
    return isUsage(Usages.IS_MANDATORY);
  }

  private boolean isUsage(Usages usage)
  {
    // An absent map, a missing key, and a null or false entry all count as false. For example,
    // with IS_VISIBLE mapped to true and IS_EDITABLE to null, isVisible is true and isEditable is
    // false.
    return (m_usages != null) && Boolean.TRUE.equals(m_usages.get(usage));
  }

  public ReferencedSimpleValue getSimpleValue()
  {
    return m_simpleValue;
  }

  public void setSimpleValue(ReferencedSimpleValue simpleValue)
  {
    m_simpleValue = simpleValue;
  }

  public CompositeValue getCompositeValue()
  {
    return m_compositeValue;
  }

  public void setCompositeValue(CompositeValue compositeValue)
  {
    m_compositeValue = compositeValue;
  }
}
