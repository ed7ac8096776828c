/*
 * Holds the metadata of one framework value. Constructors fill the name, texts, required and
 * secret flags, default and type, and setters later add the element type, choices, selector and
 * entry flags. Every constructor chain ends in the seven-argument one that takes LocalizableString
 * texts. The plain-string constructors wrap a non-null description as a constant and leave the
 * display name null. No constructor sets the selector or the read-only, hidden and single-valued
 * flags, so these start null or false. ValueHolder reads the possible values to build its
 * choice-list items.
 */
package oracle.sysman.emInternalSDK.cfw.core.value;

import java.io.Serializable;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * What a value of the cloud framework is: its name, label and description, its type (and the type
 * of the elements of a vector), its default, the values it may take, and how it is entered
 * (required, secret, read-only, hidden, single-valued).
 */
public class ValueDescriptor<T> implements Serializable
{
  /**
   * Chooses a value among the entities of some kind, as a page offers them.
   */
  public interface Selector extends Serializable
  {
  }

  /**
   * One of the values that a descriptor offers, with its caption and description.
   */
  public static class SelectableValue<V> implements Serializable
  {
    /**
     * All three fields are final and set only by the constructor; ValueHolder passes the caption
     * as the label of each choice-list item.
     */
    private final String m_caption;
    private final V m_value;
    private final String m_description;

    public SelectableValue(String caption, V value)
    {
      // A choice built this way has a null description.
      this(caption, value, null);
    }

    public SelectableValue(String caption, V value, String description)
    {
      m_caption = caption;
      m_value = value;
      m_description = description;
    }

    public String getCaption()
    {
      return m_caption;
    }

    public V getValue()
    {
      return m_value;
    }

    public String getDescription()
    {
      return m_description;
    }
  }

  /**
   * The only final field of the descriptor; toString returns it alone.
   */
  private final String m_name;
  private LocalizableString m_displayName;
  private LocalizableString m_description;
  private boolean m_required;
  private boolean m_secret;
  private T m_defaultValue;
  private ValueType m_valueType;
  /**
   * Set only by the vector constructor or setElementType; null on every other path.
   */
  private ValueType m_elementType;
  /**
   * Set only by the constructor that takes defaultValueUOM; null otherwise.
   */
  private String m_defaultValueUOM;
  /**
   * Null unless the choice constructor or setPossibleValues supplies it; while it is null,
   * ValueHolder.getPossibleValues returns an empty list.
   */
  private Set<SelectableValue<T>> m_possibleValues;
  /**
   * Set only through setSelector, for example with a CfwTargetValueSelector or a
   * CfwSwlibCompValueSelector.
   */
  private Selector m_selector;
  private boolean m_readOnly;
  private boolean m_hidden;
  /**
   * These three flags start false, because no constructor touches them.
   */
  private boolean m_singleValued;

  /**
   * A value described by a plain string.
   */
  public ValueDescriptor(String name, String description, boolean required, boolean secret,
                         T defaultValue)
  {
    // Passes a null value type down the chain.
    this(name, description, required, secret, defaultValue, null);
  }

  public ValueDescriptor(String name, String description, boolean required, boolean secret,
                         T defaultValue, ValueType valueType)
  {
    // A null description stays null rather than being wrapped. The display name is always null on
    // this path.
    this(name, null, (description == null) ? null : LocalizableString.getConstant(description),
         required, secret, defaultValue, valueType);
  }

  /**
   * A vector value, whose elements are of elementType.
   */
  public ValueDescriptor(String name, String description, boolean required, boolean secret,
                         T defaultValue, ValueType valueType, ValueType elementType)
  {
    // The chained call must come first, so the element type is assigned only after all other
    // fields are filled.
    this(name, description, required, secret, defaultValue, valueType);
    m_elementType = elementType;
  }

  public ValueDescriptor(String name, LocalizableString displayName, LocalizableString description,
                         boolean required, boolean secret, T defaultValue)
  {
    this(name, displayName, description, required, secret, defaultValue, null);
  }

  public ValueDescriptor(String name, LocalizableString displayName, LocalizableString description,
                         boolean required, boolean secret, T defaultValue, ValueType valueType)
  {
    // Every constructor reaches this one, so these assignments are the single place where the base
    // fields are set.
    m_name = name;
    m_displayName = displayName;
    m_description = description;
    m_required = required;
    m_secret = secret;
    m_defaultValue = defaultValue;
    m_valueType = valueType;
  }

  /**
   * A value whose default is measured in defaultValueUOM.
   */
  public ValueDescriptor(String name, LocalizableString displayName, LocalizableString description,
                         boolean required, boolean secret, T defaultValue, ValueType valueType,
                         String defaultValueUOM)
  {
    this(name, displayName, description, required, secret, defaultValue, valueType);
    m_defaultValueUOM = defaultValueUOM;
  }

  /**
   * A value chosen among possibleValues.
   */
  public ValueDescriptor(String name, LocalizableString displayName, LocalizableString description,
                         boolean required, boolean secret, T defaultValue, ValueType valueType,
                         Set<SelectableValue<T>> possibleValues)
  {
    this(name, displayName, description, required, secret, defaultValue, valueType);
    // Stored as passed, so the caller's set and the descriptor's set are the same object.
    m_possibleValues = possibleValues;
  }

  public String getName()
  {
    return m_name;
  }

  public LocalizableString getDisplayName()
  {
    return m_displayName;
  }

  public LocalizableString getDescription()
  {
    return m_description;
  }

  public boolean isRequired()
  {
    return m_required;
  }

  public void setRequired(Boolean required)
  {
    // A null Boolean counts as false: setRequired(null) clears the flag, and
    // setRequired(Boolean.TRUE) sets it.
    m_required = (required != null) && required.booleanValue();
  }

  public boolean isSecret()
  {
    return m_secret;
  }

  public T getDefaultValue()
  {
    return m_defaultValue;
  }

  public ValueType getValueType()
  {
    return m_valueType;
  }

  public ValueType getElementType()
  {
    return m_elementType;
  }

  public void setElementType(ValueType elementType)
  {
    m_elementType = elementType;
  }

  public String getDefaultValueUOM()
  {
    return m_defaultValueUOM;
  }

  public Set<SelectableValue<T>> getPossibleValues()
  {
    // Returns the stored set itself, so changes made through it are seen by the descriptor.
    return m_possibleValues;
  }

  public void setPossibleValues(Set<SelectableValue<T>> possibleValues)
  {
    m_possibleValues = possibleValues;
  }

  public Selector getSelector()
  {
    return m_selector;
  }

  public void setSelector(Selector selector)
  {
    m_selector = selector;
  }

  public boolean isReadOnly()
  {
    return m_readOnly;
  }

  public void setReadOnly(boolean readOnly)
  {
    m_readOnly = readOnly;
  }

  public boolean isHidden()
  {
    return m_hidden;
  }

  public void setHidden(boolean hidden)
  {
    m_hidden = hidden;
  }

  public boolean isSingleValued()
  {
    return m_singleValued;
  }

  public void setSingleValued(Boolean singleValued)
  {
    // As with setRequired, a null Boolean leaves the value not single-valued.
    m_singleValued = (singleValued != null) && singleValued.booleanValue();
  }

  @Override
  public String toString()
  {
    // Only the name, so a ValueHolder prints as, for example, size=10.
    return m_name;
  }
}
