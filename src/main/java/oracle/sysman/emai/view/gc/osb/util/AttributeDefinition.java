/*
 * Describes one attribute for an ADF component: its name, label, value type, component type,
 * default and initial value, list of values, and flags for mandatory, updateable and default
 * criterion. A constructor fills every setting at once and then derives display lengths from the
 * component type. Later setters can override the lengths, the list of values and the criterion
 * flags.
 */
package oracle.sysman.emai.view.gc.osb.util;

import java.util.List;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class AttributeDefinition
{
  private String _name;
  private String _label;
  private AttributeDescriptor.ComponentType _componentType;
  private Class _type;
  private Object _defaultValue;
  private boolean _isLOV;
  /**
   * Left null unless the attribute is an LOV with at least one value at construction;
   * setListOfValues stores its argument without that check.
   */
  private Object[] _lovValues;
  private boolean _isMandatory;
  private boolean _isUpdateable;
  private int _length;
  private int _maxLength;
  
  public AttributeDefinition(String name, String label, String description, Class type, AttributeDescriptor.ComponentType componentType, Object defaultValue, boolean isLOV, Object[] lovValues, boolean isMandatory, boolean isUpdateable, boolean isDefaultCriterion)
  {
    // Delegates all shared setup, then adds the description; without one, getDescription falls
    // back to the label.
    this(name, label, type, componentType, defaultValue, isLOV, lovValues, isMandatory, isUpdateable, isDefaultCriterion);
    _description = description;
  }
  
  public AttributeDefinition(String name, String label, Class type, AttributeDescriptor.ComponentType componentType, Object defaultValue, boolean isLOV, Object[] lovValues, boolean isMandatory, boolean isUpdateable, boolean isDefaultCriterion)
  {
    _name = name;
    _label = label;
    _type = type;
    _isLOV = isLOV;
    // Example: isLOV true with an empty array leaves _lovValues null, so getListOfValues returns
    // null rather than an empty array.
    if ((isLOV == true) && (lovValues != null) && (lovValues.length > 0)) {
      _lovValues = lovValues;
    }
    _isMandatory = isMandatory;
    _isUpdateable = isUpdateable;
    _componentType = componentType;
    _defaultValue = defaultValue;
    // The initial value starts equal to the default, and no method here changes either one.
    _initialValue = defaultValue;
    this.isDefaultCriterion = isDefaultCriterion;
    // An attribute is addable exactly when it is not a default criterion at construction; the two
    // setters below then change each flag on its own.
    isAddedCriterion = (!isDefaultCriterion);
    // Must run after _componentType is assigned, because setDefaultLengths reads it; a null
    // component type makes its equals call throw NullPointerException.
    setDefaultLengths();
  }
  
  public String getName()
  {
    return _name;
  }
  
  public String getLabel()
  {
    return _label;
  }
  
  public final List<QueryDefinition.OperatorDefinition> getSupportedOperators()
  {
    // Both branches return null, so callers get no operator list whatever the criterion flag is.
    if (isDefaultCriterion) {
      return null;
    }
    return null;
  }
  
  public Class getType()
  {
    return _type;
  }
  
  public AttributeDescriptor.ComponentType getComponentType()
  {
    return _componentType;
  }
  
  public Object[] getListOfValues()
  {
    return _lovValues != null ? _lovValues : null;
  }
  
  public void setListOfValues(Object[] lovValues)
  {
    this._lovValues = lovValues;
  }
  
  /**
   * Resets both lengths to 0, then sets one by component type: inputNumberSpinbox gives length 10,
   * inputDate gives length 25, and inputText gives maxLength 100 with length 0; any other type
   * keeps both at 0.
   */
  private void setDefaultLengths()
  {
    _maxLength = 0;
    _length = 0;
    if (_componentType.equals(AttributeDescriptor.ComponentType.inputNumberSpinbox))
    {
      _length = 10;
    }
    else if (_componentType.equals(AttributeDescriptor.ComponentType.inputDate))
    {
      _length = 25;
    }
    else if (_componentType.equals(AttributeDescriptor.ComponentType.inputText))
    {
      _maxLength = 100;
    }
   else
   {
      _length = 0;
    }
  }
  
  public void setLength(int eLength)
  {
    _length = eLength;
  }
  
  public int getLength()
  {
    return _length;
  }
  
  public void setMaximumLength(int eMaxLength)
  {
    _maxLength = eMaxLength;
  }
  
  public int getMaximumLength()
  {
    return _maxLength;
  }
  
  public boolean isLOV()
  {
    return _isLOV;
  }
  
  public boolean isMandatory()
  {
    return _isMandatory;
  }
  
  public boolean isUpdateable()
  {
    return _isUpdateable;
  }
  
  public Object getDefaultValue()
  {
    return _defaultValue;
  }
  
  public Object getInitialvalue()
  {
    return _initialValue;
  }
  
  public String getDescription()
  {
    if (_description != null) {
      return _description;
    }
    // The label stands in whenever no description was given, as with the shorter constructor.
    return getLabel();
  }
  
  public boolean isDefaultCriterion()
  {
    return isDefaultCriterion;
  }
  
  public void setDefaultCriterion(boolean isDefaultCriterion)
  {
    this.isDefaultCriterion = isDefaultCriterion;
  }
  
  public void setAddableCriterion(boolean isAddedCriterion)
  {
    this.isAddedCriterion = isAddedCriterion;
  }
  
  /**
   * Field initializers run before any constructor body, wherever they appear, so the values set in
   * the constructor replace these defaults.
   */
  private boolean isDefaultCriterion = true;
  private boolean isAddedCriterion = false;
  private Object _initialValue;
  private String _description;
}
