/*
 * Describes one column of a list-of-values table through the ADF ColumnDescriptor API, as a plain
 * mutable bean. The constructor sets alignment, label and name. Every other property starts at a
 * fixed default and changes only through its setter, with no validation.
 */
package oracle.sysman.emSDK.pagemodel.lov;

import java.util.Collections;
import java.util.Set;

import oracle.adf.view.rich.model.ColumnDescriptor;

public class EMLovColumnDescriptor extends ColumnDescriptor
{

  private String m_name;
  /**
   * Starts at 0 until setWidth is called; any int, even a negative one, is stored unchanged.
   */
  private int m_width = 0;

  private String m_description = null;

  private ComponentType m_componentType = ComponentType.inputText;

  private String m_format = null;

  /**
   * Default length of 25 applies unless setLength replaces it; the maximum length below starts at
   * 0.
   */
  private int m_length = 25;
  private int m_maximumLength = 0;
  /**
   * The default is the shared immutable empty set, so callers cannot add to the set that
   * getSupportedOperators returns until setSupportedOperators replaces it.
   */
  private Set<Operator> m_supportedOperators = Collections.emptySet();

  /**
   * By default a column holds String values, is read-only and not required, and uses an inputText
   * component.
   */
  private Class m_type = String.class;

  private boolean m_readOnly = true;

  private boolean m_required = false;

  private String m_align;
  private String m_label;

  /**
   * Only these three are set here, and null values are stored as given.
   */
  public EMLovColumnDescriptor(String align, String label, String name)
  {
    m_align = align;
    m_label = label;
    m_name = name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setWidth(int width)
  {
    m_width = width;
  }

  public int getWidth()
  {
    return m_width;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setComponentType(ComponentType componentType)
  {
    m_componentType = componentType;

  }

  public ComponentType getComponentType()
  {
    return m_componentType;
  }

  public void setFormat(String format)
  {
    m_format = format;

  }

  public String getFormat()
  {
    return m_format;
  }

  public void setLength(int length)
  {
    m_length = length;
  }

  public int getLength()
  {
    return m_length;
  }

  public void setMaximumLength(int maximumLength)
  {
    m_maximumLength = maximumLength;
  }

  public int getMaximumLength()
  {
    return m_maximumLength;
  }

  /**
   * Keeps the caller's set by reference, so later changes to that set show through
   * getSupportedOperators.
   */
  public void setSupportedOperators(Set<Operator> supportedOperators)
  {
    m_supportedOperators = supportedOperators;

  }

  public Set<Operator> getSupportedOperators()
  {
    return m_supportedOperators;
  }

  public void setType(Class type)
  {
    m_type = type;
  }

  public Class getType()
  {
    return m_type;
  }

  public void setReadOnly(boolean readOnly)
  {
    m_readOnly = readOnly;

  }

  public boolean isReadOnly()
  {
    return m_readOnly;
  }

  public void setRequired(boolean required)
  {
    m_required = required;
  }

  public boolean isRequired()
  {
    return m_required;
  }

  public void setAlign(String align)
  {
    m_align = align;
  }

  public String getAlign()
  {
    return m_align;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  /**
   * Always returns null; no model object is attached to this descriptor.
   */
  public Object getModel()
  {
    return null;
  }
}
