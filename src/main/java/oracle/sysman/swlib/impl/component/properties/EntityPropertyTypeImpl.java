/*
 * Wraps a configuration property type as an entity property type. The searchable flag belongs only
 * to this wrapper and starts as true. The initial value and the UI-hidden hint are read from, and
 * written to, the wrapped type, so those changes are shared with every other user of that type.
 */
package oracle.sysman.swlib.impl.component.properties;

import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

public
class EntityPropertyTypeImpl
  implements EntityPropertyType
{
  private BasePropTypeImpl m_confPropType;
  private boolean      m_isSearchable = true;

  public EntityPropertyTypeImpl(BasePropTypeImpl confPropType)
  {
    m_confPropType = confPropType;
  }

  public BasePropTypeImpl getConfPropType()
  {
    return m_confPropType;
  }


  public boolean isSearchable()
  {
    return m_isSearchable;
  }

  public void setSearchable(boolean value)
  {
    m_isSearchable = value;
  }

  /**
   * Counts only a non-default initial value, so a type that has just the default reports false.
   */
  public boolean hasInitialValue()
  {
    return m_confPropType.hasNonDefaultInitialValue();
  }


  public boolean isUiHintHidden()
  {
    return m_confPropType.isUiHintHidden();
  }

  /**
   * Changes the shared configuration type itself, not just this wrapper.
   */
  public void setUiHintHidden(boolean uiHintHidden)
  {
    m_confPropType.setUiHintHidden(uiHintHidden);
  }

  /**
   * Returns null when hasInitialValue is false. Otherwise it reads the type's InitialValue
   * attribute.
   */
  public Object getInitialValue() throws PropertyException
  {
    if (hasInitialValue())
    {
      return m_confPropType.getAttribute("InitialValue"); //$NON-NLS-1$
    }
    return null;
  }
}
