/*
 * Describes one searchable attribute: its name, label, Java type, UI component type, optional list
 * of values, mandatory and updateable flags, default and initial values, description and display
 * lengths. Every constructor either delegates or assigns the fields directly and then calls
 * setDefaultLengths, which derives lengths from the component type. getSupportedOperators picks a
 * QueryDefinition operator list from the type's class name, but only for attributes that are not
 * default criteria. The default-criterion and addable flags start as opposites, but their setters
 * change each flag on its own.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.List;

import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;

/**
 * Class to hold attribute definition for domain attributes
 */
public class AttributeDefinition {
  /**
   * Delegates with isDefaultCriterion true, so the attribute starts as a default criterion, is not
   * addable, and getSupportedOperators returns null for it.
   */
  public AttributeDefinition(String name, String label, Class type,
                             ComponentType componentType, boolean isLOV,
                             Object[] lovValues, boolean isMandatory,
                             boolean isUpdateable){
    this(name, label, type, componentType, isLOV, lovValues, isMandatory, isUpdateable, true);
  }
    
  /**
   * Uses the empty string as both the default and the initial value, and sets no description, so
   * getDescription falls back to the label.
   */
  public AttributeDefinition(String name, String label, Class type,
                             ComponentType componentType, boolean isLOV,
                             Object[] lovValues, boolean isMandatory,
                             boolean isUpdateable, boolean isDefaultCriterion){
    this._name = name;
    this._label = label;
    this._type = type;
    this._isLOV = isLOV;
    // The values are kept only when isLOV is true and the array is non-empty; for example, isLOV
    // true with an empty array leaves _lovValues null.
    if (_isLOV) {
      if (lovValues != null && lovValues.length > 0)
        this._lovValues = lovValues;
    }
    this._isMandatory = isMandatory;
    this._isUpdateable=isUpdateable;
    this._componentType = componentType;
    this._defaultValue = "";
    this._initialValue = _defaultValue;
    this.isDefaultCriterion = isDefaultCriterion;
    // The addable flag is always the negation of the default-criterion flag at construction.
    isAddedCriterion = !isDefaultCriterion;
    // This must run after _componentType is assigned, because setDefaultLengths calls equals on
    // it; a null component type throws NullPointerException here.
    setDefaultLengths();
  }
  
  public AttributeDefinition(String name, String label, String description, Class type,
                             ComponentType componentType, Object defaultValue,
                             boolean isLOV, Object[] lovValues, boolean isMandatory,
                             boolean isUpdateable){
    // Delegates with isDefaultCriterion true.
    this(name, label, description, type, componentType, defaultValue, isLOV, lovValues, isMandatory, isUpdateable, true);
  }
  
  public AttributeDefinition(String name, String label, String description, Class type,
                             ComponentType componentType, Object defaultValue,
                             boolean isLOV, Object[] lovValues, boolean isMandatory,
                             boolean isUpdateable, boolean isDefaultCriterion){
    // The description is set after delegation; if it is null, getDescription returns the label.
    this(name, label, type, componentType, defaultValue, isLOV, lovValues, isMandatory, isUpdateable, isDefaultCriterion);
    this._description = description;
  }

  /**
   * Same as the empty-default form, except the given default value becomes both the default and
   * the initial value.
   */
  public AttributeDefinition(String name, String label, Class type,
                             ComponentType componentType, Object defaultValue, boolean isLOV,
                             Object[] lovValues, boolean isMandatory,
                             boolean isUpdateable, boolean isDefaultCriterion) {
    this._name = name;
    this._label = label;
    this._type = type;
    this._isLOV = isLOV;
    if (_isLOV) {
      if (lovValues != null && lovValues.length > 0)
        this._lovValues = lovValues;
    }
    this._isMandatory = isMandatory;
    this._isUpdateable=isUpdateable;
    this._componentType = componentType;
    this._defaultValue = defaultValue;
    this._initialValue = defaultValue;
    this.isDefaultCriterion = isDefaultCriterion;
    isAddedCriterion = !isDefaultCriterion;
    setDefaultLengths();
  }

  public AttributeDefinition(String name, String label, Class type,
                             ComponentType componentType, Object defaultValue, boolean isLOV,
                             Object[] lovValues) {
    // Delegates with isDefaultCriterion true.
    this(name, label, type, componentType, defaultValue, isLOV, lovValues,
         true);
  }

  public AttributeDefinition(String name, String label, Class type,
                             ComponentType componentType, Object defaultValue, boolean isLOV,
                             Object[] lovValues, boolean isDefaultCriterion) {
    this._name = name;
    this._label = label;
    this._type = type;
    this._isLOV = isLOV;
    if (_isLOV) {
      if (lovValues != null && lovValues.length > 0){
        this._lovValues = lovValues;
      }
    }
    // This form takes no flags, so the attribute is always not mandatory and always updateable.
    this._isMandatory = false;
    this._isUpdateable = true;
    this._componentType = componentType;
    this._defaultValue = defaultValue;
    this._initialValue = _defaultValue;
    this.isDefaultCriterion = isDefaultCriterion;
    isAddedCriterion = !isDefaultCriterion;
    setDefaultLengths();
  }

  public String getName() {
    return _name;
  }

  public String getLabel() {
    return _label;
  }
  //custom criterion which is un-defined need not to have any operator
  public final List<QueryDefinition.OperatorDefinition> getSupportedOperators() {
   // Default criteria get null. Other criteria get a list chosen by an exact class-name match, so
   // an Integer type (name "java.lang.Integer", not "java.lang.Number") falls through to the
   // string operator list.
   if(isDefaultCriterion)
       return null;
    List<QueryDefinition.OperatorDefinition> operators = null;
    String typeName = _type.getName();
    if(typeName.equals("java.lang.Number")){
        operators = QueryDefinition._SENSOR_NUMBER_OPERATOR_LIST ;
    }else if(typeName.equals("java.util.Date")){
        operators = QueryDefinition._SENSOR_DATE_OPERATOR_LIST;
    }else if(typeName.equals("java.sql.Clob")){
       operators =QueryDefinition._SENSOR_CLOB_OPERATOR_LIST;
   } else{
     operators =QueryDefinition._SENSOR_STRING_OPERATOR_LIST;
   
   }
  
    return operators;
  }

  public Class getType() {
    return _type;
  }

  public ComponentType getComponentType() {
    return _componentType;
  }

  public Object[] getListOfValues() {
    // Returns the stored array itself, or null when the attribute is not an LOV or was given an
    // empty array; changes to the returned array affect this definition.
    return _lovValues != null ?  _lovValues: null;
  }
  
  public void setListOfValues(Object[] lovValues){
    this._lovValues = lovValues;
  }

  private void setDefaultLengths(){
    // Both lengths reset to zero first. Spinbox gets length 10, date gets length 25, text gets
    // maximum length 500 with length 0, and any other component keeps both at 0.
    _maxLength = _length = 0;
    if(this._componentType.equals(ComponentType.inputNumberSpinbox)){
      _length = 10;
    }else if(this._componentType.equals(ComponentType.inputDate)){
      _length = 25;
    }else if(this._componentType.equals(ComponentType.inputText)){
      _maxLength = 500;
    }else{
      this._length = 0;
    }
  }
  
  public void setLength(int length){
    this._length = length;
  }

  public int getLength(){
    return _length;
  }

  public void setMaximumLength(int length){
    this._maxLength = length;
  }

  public int getMaximumLength(){
    return _maxLength;
  }


  public boolean isLOV() {
    return _isLOV;
  }

  public boolean isMandatory() {
    return _isMandatory;
  }

  public boolean isUpdateable() {
    return _isUpdateable;
  }

  public Object getDefaultValue() {
    return _defaultValue;
  }

  public Object getInitialvalue() {
    return _initialValue;
  }
  
  public String getDescription() {
    // Falls back to the label when no description was given.
    return _description!=null?_description:getLabel();
  }

    public boolean isDefaultCriterion() {
        return isDefaultCriterion;
    }

    /**
     * This does not update the addable flag, so both flags can end up true or both false.
     */
    public void setDefaultCriterion(boolean defaultCriterion) {
        this.isDefaultCriterion = defaultCriterion;
    }

    public boolean isAddableCriterion() {
        return isAddedCriterion;
    }

    public void setAddableCriterion(boolean addableCriterion) {
        this.isAddedCriterion = addableCriterion;
    }
    
  /**
   * These initializers are overwritten by every constructor body.
   */
  private boolean isDefaultCriterion = true;
  private boolean isAddedCriterion = false;

  private String _name;
  private String _label;
  private ComponentType _componentType;
  private Class _type;
  private Object _defaultValue;
  private boolean _isLOV;
  private Object[] _lovValues;
  private boolean _isMandatory;
  private boolean _isUpdateable;
  private int _length;
  private int _maxLength;
  private Object _initialValue;
  private String _description;
}
