package oracle.sysman.emai.view.soa.util;

import java.util.List;

import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.sysman.emai.view.soa.util.QueryDefinition.OperatorDefinition;

/**
 * Describes one query criterion: its value type, input component, list of values, display lengths
 * and whether it is a default or an addable criterion.
 */
public class AttributeDefinition {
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

    /**
     * Creates AttributeDefinition without description
     * 
     * @param name
     * @param label
     * @param type
     * @param componentType
     * @param isLOV
     * @param lovValues
     * @param isMandatory
     * @param isUpdateable
     */
    public AttributeDefinition(final String name, 
                                final String label, 
                                final Class type, 
                                final ComponentType componentType,
                                final boolean isLOV, 
                                final Object[] lovValues,
                                final boolean isMandatory, 
                                final boolean isUpdateable) {
        // Defaults to a default criterion, so the attribute is not addable and
        // getSupportedOperators returns null.
        this(name, label, type, componentType, isLOV, lovValues, isMandatory, isUpdateable, true);
    }
    
    /**
     * Creates AttributeDefinition without description
     * 
     * @param name
     * @param label
     * @param type
     * @param componentType
     * @param isLOV
     * @param lovValues
     * @param isMandatory
     * @param isUpdateable
     * @param isDefaultCriterion is a default Criterion
     */
    public AttributeDefinition(final String name, 
                                final String label, 
                                final Class type, 
                                final ComponentType componentType,
                                final boolean isLOV, 
                                final Object[] lovValues,
                                final boolean isMandatory, 
                                final boolean isUpdateable, final boolean isDefaultCriterion) {
        this._name = name;
        this._label = label;
        this._type = type;
        this._isLOV = isLOV;
        // The list of values is kept only when isLOV is true and the array is non-empty; otherwise
        // it stays null even if values were passed.
        if (isLOV && (lovValues != null && lovValues.length > 0)) {
            this._lovValues = lovValues;
        }
        this._isMandatory = isMandatory;
        this._isUpdateable = isUpdateable;
        this._componentType = componentType;
        // This form takes no default value, so both the default and the initial value start as an
        // empty string rather than null.
        this._defaultValue = "";
        this._initialValue = "";
        this.isDefaultCriterion = isDefaultCriterion;
        // Default and addable start as opposites; the two setters can later change them
        // independently.
        this.isAddedCriterion = !isDefaultCriterion;
        // Must run after componentType is set, since a null component type makes setDefaultLengths
        // throw NullPointerException.
        setDefaultLengths();

    }

    /**
     * Creates AttributeDefinition with description
     * 
     * @param name
     * @param label
     * @param description
     * @param type
     * @param componentType
     * @param isLOV
     * @param lovValues
     * @param isMandatory
     * @param isUpdateable
     */
    public AttributeDefinition(final String name, 
                               final String label, 
                               final String description,
                               final Class type, 
                               final ComponentType componentType, 
                               final Object defaultValue,
                               final boolean isLOV, 
                               final Object[] lovValues, 
                               final boolean isMandatory,
                               final boolean isUpdateable) {  
        this(name, label, description, type, componentType, defaultValue, isLOV, lovValues, isMandatory, isUpdateable, true);
    }
                                    
    /**
     * Creates AttributeDefinition with description
     * 
     * @param name
     * @param label
     * @param description
     * @param type
     * @param componentType
     * @param isLOV
     * @param lovValues
     * @param isMandatory
     * @param isUpdateable
     * @param isDefaultCriterion
     */
    public AttributeDefinition(final String name, 
                               final String label, 
                               final String description,
                               final Class type, 
                               final ComponentType componentType, 
                               final Object defaultValue,
                               final boolean isLOV, 
                               final Object[] lovValues, 
                               final boolean isMandatory,
                               final boolean isUpdateable, final boolean isDefaultCriterion) {  
        // Delegates to the constructor without description, then sets the description, which
        // getDescription prefers over the label.
        this(name, label, type, componentType, defaultValue, isLOV, lovValues, isMandatory, isUpdateable, isDefaultCriterion);  
        this._description = description;
    }

    /**
     * Constructor with default criterion
     * 
     * @param name
     * @param label
     * @param type
     * @param componentType
     * @param defaultValue
     * @param isLOV
     * @param lovValues
     * @param isMandatory
     * @param isUpdatable
     * @param isDefaultCriterion
     */
    public AttributeDefinition(final String name, 
                               final String label, 
                               final Class type, 
                               final ComponentType componentType,
                               final Object defaultValue, 
                               final boolean isLOV, 
                               final Object[] lovValues, 
                               final boolean isMandatory,
                               final boolean isUpdatable, final boolean isDefaultCriterion) {
        this._name = name;
        this._label = label;
        this._type = type;
        this._isLOV = isLOV;
        if (isLOV && lovValues != null && lovValues.length > 0) {
            this._lovValues = lovValues;
        }
        this._isMandatory = isMandatory;
        this._isUpdateable = isUpdatable;
        this._componentType = componentType;
        this._defaultValue = defaultValue;
        // The initial value starts as the same object as the default value; neither has a setter
        // here.
        this._initialValue = defaultValue;
        this.isDefaultCriterion = isDefaultCriterion;
        this.isAddedCriterion = !isDefaultCriterion;
        setDefaultLengths();

    }

    /**
     * Constructor with defaultCriterion
     * 
     * @param name
     * @param label
     * @param type
     * @param componentType
     * @param defaultValue
     * @param isLOV
     * @param lovValues
     */
    public AttributeDefinition(final String name, 
                               final String label, 
                               final Class type, 
                               final ComponentType componentType,
                               final Object defaultValue, 
                               final boolean isLOV, 
                               final Object[] lovValues) {
        // Same as the eight-argument form with isDefaultCriterion true.
        this(name, label, type, componentType, defaultValue, isLOV, lovValues, true);
    }

    /**
     * Constructor with defaultCriterion
     * 
     * @param name
     * @param label
     * @param type
     * @param componentType
     * @param defaultValue
     * @param isLOV
     * @param lovValues
     * @param isDefaultCriterion
     */
    public AttributeDefinition(final String name, 
                               final String label, 
                               final Class type, 
                               final ComponentType componentType,
                               final Object defaultValue, 
                               final boolean isLOV, 
                               final Object[] lovValues, final boolean isDefaultCriterion) {
        this._name = name;
        this._label = label;
        this._type = type;
        this._isLOV = isLOV;
        if (isLOV && lovValues != null && lovValues.length > 0) {
            this._lovValues = lovValues;
        }
        // This form always makes the attribute optional and updateable.
        this._isMandatory = false;
        this._isUpdateable = true;
        this._componentType = componentType;
        this._defaultValue = defaultValue;
        this._initialValue = defaultValue;
        this.isDefaultCriterion = isDefaultCriterion;
        this.isAddedCriterion = !isDefaultCriterion;
        setDefaultLengths();
    }

    /**
     * Returns attribute name
     * 
     * @return
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns attribute display name
     * 
     * @return
     */
    public String getLabel() {
        return _label;
    }

    /**
     * Returns supported query operators
     * 
     * @return
     */
    public final List<OperatorDefinition> getSupportedOperators() {
        // Default criteria offer no operator choice, so callers must handle a null list.
        if (isDefaultCriterion) {
            return null;
        }
        // Matches the exact class name, so a subclass such as Integer or java.sql.Timestamp falls
        // through to the string operators. A null type throws NullPointerException.
        final String typeName = _type.getName();
        if (typeName.equals("java.lang.Number")) {
            return QueryDefinition._SENSOR_NUMBER_OPERATOR_LIST;
        } else if (typeName.equals("java.util.Date")) {
            return QueryDefinition._SENSOR_DATE_OPERATOR_LIST;
        } else if (typeName.equals("java.sql.Clob")) {
            return QueryDefinition._SENSOR_CLOB_OPERATOR_LIST;
        } else {
            return QueryDefinition._SENSOR_STRING_OPERATOR_LIST;
        }
       
    }

    /**
     * Returns attribute type
     * 
     * @return
     */
    public Class getType() {
        return _type;
    }

    /**
     * Returns component type
     * 
     * @return
     */
    public ComponentType getComponentType() {
        return _componentType;
    }

    /**
     * Returns the list of values of the attribute
     * 
     * @return
     */
    public Object[] getListOfValues() {
        // Null when no list was set, including when isLOV was false or the array was empty at
        // construction.
        return this._lovValues != null ? this._lovValues : null;
    }

    /**
     * Sets the array as given, bypassing the isLOV and non-empty checks the constructors apply.
     */
    public void setListOfValues(final Object[] lovValues) {
        _lovValues = lovValues;
    }

    /**
     * Sets default length for attribute based on ComponentType
     */
    private void setDefaultLengths() {
        this._maxLength = 0;
        this._length = 0;
        if (_componentType.equals(ComponentType.inputNumberSpinbox)) {
            this._length = 10;
        } else if (_componentType.equals(ComponentType.inputDate)) {
            this._length = 25;
        } else if (_componentType.equals(ComponentType.inputText)) {
            this._maxLength = 100;
        } else {
            this._length = 0;
        }
    }

    /**
     * Sets attribute length
     * 
     * @param a_length
     */
    public void setLength(int a_length) {
        _length = a_length;
    }

    /**
     * Returns attribute length
     * 
     * @return
     */
    public int getLength() {
        return _length;
    }
    
    public void setMaximumLength(int a_length) {
        _maxLength = a_length;
    }

    public int getMaximumLength() {
        return _maxLength;
    }
    /**
     * Returns true if attribute has list of values
     * 
     * @return
     */
    public boolean isLOV() {
        return _isLOV;
    }

    /**
     * Returns true if the criterion is mandatory
     * 
     * @return
     */
    public boolean isMandatory() {
        return _isMandatory;
    }

    /**
     * Returns true if attribute is updateable
     * 
     * @return
     */
    public boolean isUpdateable() {
        return _isUpdateable;
    }

    /**
     * Returns defaultValue
     * @return
     */
    public Object getDefaultValue() {
        return _defaultValue;
    }


    /**
     * Returns InitialValue
     * @return
     */
    public Object getInitialvalue() {
        return _initialValue;
    }


    /**
     * Returns Criterion Description
     */
    public String getDescription() {
        // Falls back to the label when no description was given, so the result is null only if the
        // label is also null.
        if (this._description != null)
            return _description;
        return getLabel();
    }


    /**
     * Get method for isDefaultCriterion
     * @return isDefaultCriterion
     */
    public boolean isDefaultCriterion() {
        return isDefaultCriterion;
    }


    /**
     * set method for isDefaultCriterion
     * @param a_DefaultCriterion
     */
    public void setDefaultCriterion(boolean a_DefaultCriterion) {
        this.isDefaultCriterion = a_DefaultCriterion;
    }


    /**
     * get method for isAddedCriterion
     * @return isAddedCriterion
     */
    public boolean isAddableCriterion() {
        // Returns the flag that starts as the opposite of isDefaultCriterion.
        return isAddedCriterion;
    }


    /**
     * set method for isAddableCriterion
     * @param a_AddedCriterion
     */
    public void setAddableCriterion(boolean a_AddedCriterion) {
        this.isAddedCriterion = a_AddedCriterion;
    }


    /**
     * These initializers run before any constructor body, which then overwrites both criterion
     * flags.
     */
    private boolean isDefaultCriterion = true;
    private boolean isAddedCriterion = false;
    private Object _initialValue;
    private String _description;

}
