package oracle.sysman.emInternalSDK.cfw.core.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;

/**
 * A value of the cloud framework with its descriptor, and the unit it is measured in.
 */
public class ValueHolder<T> implements Serializable
{
  private final ValueDescriptor<T> m_valueDescriptor;
  private T m_value;
  private String m_valueUOM;
  private Localizable m_localizedValueUOM;

  public ValueHolder(ValueDescriptor<T> valueDescriptor, T value)
  {
    m_valueDescriptor = valueDescriptor;
    m_value = value;
  }

  public ValueHolder(ValueDescriptor<T> valueDescriptor, T value, String valueUOM)
  {
    this(valueDescriptor, value);
    m_valueUOM = valueUOM;
  }

  /**
   * A value measured in a unit of the framework, held by its internal name.
   */
  public ValueHolder(ValueDescriptor<T> valueDescriptor, T value, Localizable uom)
  {
    this(valueDescriptor, value, (uom == null) ? null : uom.getInternalName());
    m_localizedValueUOM = uom;
  }

  public ValueDescriptor<T> getValueDescriptor()
  {
    return m_valueDescriptor;
  }

  public T getValue()
  {
    return m_value;
  }

  public void setValue(T value)
  {
    m_value = value;
  }

  public String getValueUOM()
  {
    return m_valueUOM;
  }

  public void setValueUOM(String valueUOM)
  {
    m_valueUOM = valueUOM;
  }

  /**
   * The unit, with its display name, when the value was made with one; else null.
   */
  public Localizable getLocalizedValueUOM()
  {
    return m_localizedValueUOM;
  }

  @Override
  public String toString()
  {
    return m_valueDescriptor + "=" + m_value;
  }

  /**
   * The values that the descriptor offers, as the items of a choice list (value and caption); none
   * when it offers none.
   */
  public List<SelectItem> getPossibleValues()
  {
    List<SelectItem> items = new ArrayList<SelectItem>();
    if (m_valueDescriptor != null && m_valueDescriptor.getPossibleValues() != null)
    {
      for (ValueDescriptor.SelectableValue<T> possible : m_valueDescriptor.getPossibleValues())
        items.add(new SelectItem(possible.getValue(), possible.getCaption(), possible.getDescription()));
    }
    return items;
  }
}
