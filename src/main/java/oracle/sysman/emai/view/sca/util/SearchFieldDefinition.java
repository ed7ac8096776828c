/*
 * Holds one criterion of a saved search: an attribute name, the conjunction placed before it, a
 * default and a selected operator, and a two-slot value list. Slot 0 holds the current value and
 * slot 1 is set back to null on every reset. The value accessors touch only these two slots, so
 * the list must keep at least two entries. Operator resolution and initValue read the attribute
 * definition through the owning saved search, which only the six-argument constructor sets.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ConjunctionCriterion.Conjunction;

import oracle.sysman.emai.view.sca.util.QueryDefinition.OperatorDefinition;

public class SearchFieldDefinition {

	private String _attrName;
	/**
	 * True if user can delete the criterion field, default to false
	 */
	private boolean _isRemovable = false;
	private Conjunction _beforeConjunction;
	private OperatorDefinition _defaultOperator;
	private OperatorDefinition _selectedOperator;
	private Object _defaultValue;
	private List<Object> _values;
	private SavedSearchDefinition _thisSearchDefinition;

	/**
	 * @param attrName
	 * @param defaultValue
	 */
	public SearchFieldDefinition(String attrName, Object defaultValue) {
		_attrName = attrName;
		_defaultValue = defaultValue;
		// Slot 0 starts at the default value and slot 1 starts at null.
		_values = new ArrayList();
		_values.add(_defaultValue);
		_values.add(null);
	}

	public SearchFieldDefinition(SavedSearchDefinition savedSearchDefinition, String attrName, Conjunction conjunction,
			Object defaultValue, OperatorDefinition operator, boolean isRemovable) {
		_thisSearchDefinition = savedSearchDefinition;
		_attrName = attrName;
		// a missing or NONE conjunction falls back to AND
		_beforeConjunction = (conjunction == null || conjunction == Conjunction.NONE) ? Conjunction.AND : conjunction;
		_defaultValue = defaultValue;
		_isRemovable = isRemovable;
		// The supported operators come from the owner's query definition, so savedSearchDefinition
		// must not be null here.
		List<OperatorDefinition> supportedOpers = getAttributeDefinition().getSupportedOperators();
		if (supportedOpers == null) {
			_defaultOperator = null;
		} else if (supportedOpers.contains(operator)) {
			_defaultOperator = operator;
		} else {
			_defaultOperator = supportedOpers.get(0);
		}
		// The selected operator starts equal to the default. setOperator later changes only the
		// selected one.
		_selectedOperator = _defaultOperator;

		_values = new ArrayList();
		_values.add(_defaultValue);
		_values.add(null);
	}

	public AttributeDefinition getAttributeDefinition() {
		return _thisSearchDefinition.getQueryDefinition().getAttributeDescriptor(_attrName);

	}

	/**
	 * This overload compares the attribute name and does not override Object.equals. A null name
	 * returns false.
	 */
	public boolean equals(String attrName) {
		if (attrName != null) {
			return getAttribute().equals(attrName);
		}

		return false;
	}

	public String getAttribute() {
		return _attrName;
	}

	public String getName() {
		return _attrName;
	}

	public Conjunction getBeforeConjunction() {
		return _beforeConjunction;
	}

	/**
	 * @return the selectedOperator
	 */
	public OperatorDefinition getOperator() {
		return _selectedOperator;
	}

	public void setOperator(OperatorDefinition operator) {
		_selectedOperator = operator;
	}

	public Object getDefaultValue() {
		return _defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		_defaultValue = defaultValue;
	}

	public boolean isRemovable() {
		return _isRemovable;
	}

	public void setValue(Object value) {

		_values.set(0, value);
	}

	/**
	 * Returns the field's own list, so a caller's changes alter this criterion directly.
	 */
	public List<Object> getValues() {

		return _values;
	}

	public Object getValue() {

		return _values.get(0);
	}

	/**
	 * Restores slot 0 to _defaultValue and clears slot 1.
	 */
	public void resetValue() {

		_values.set(0, _defaultValue);
		_values.set(1, null);

	}

	/**
	 * Unlike resetValue, this uses the attribute definition's initial value, not _defaultValue.
	 */
	public void initValue() {

		_values.set(0, getAttributeDefinition().getInitialvalue());
		_values.set(1, null);

	}

	public void setRemovable(boolean removable) {
		_isRemovable = removable;
	}

}
