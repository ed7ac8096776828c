/*
 * Builds, in memory, the definitions behind a message-search page: attribute definitions with
 * their allowed operators and value lists, saved searches made of search fields, and a readable
 * text form of a saved search's criteria. Attribute definitions live in one static map keyed by
 * name. That map is created on the first add, is shared by every instance of the outer class, and
 * is read back by the inner classes through getAttributeDescriptor. Attributes must therefore be
 * added before saved searches refer to them. addSearchFieldDef drops fields whose attribute is
 * unknown, and SearchFieldDef picks its operator and default value from the attribute it finds
 * when it is built.
 */
package oracle.sysman.emai.view.sdp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sdp.NameValueInfo;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

public class MsgAdminPageDef {
    /**
     * Static, so every MsgAdminPageDef instance reads and replaces the same definitions; it stays
     * null until the first addAttributeDef call, which is why each reader checks for null first.
     */
    private static Map<String, AttributeDef> _attributes;

    // define and add an attribute descriptor
    public AttributeDef addAttributeDef(String name,
                                        String label,
                                        Class dataType,
                                        AttributeDescriptor.ComponentType componentType,
                                        boolean isLOV,
                                        Object[] lovValues,
                                        NameValueInfo[] operators,
                                        boolean isMandatory,
                                        boolean isUpdateable) {
        assert name != null;
        assert (dataType != null) && (dataType instanceof Class);

        AttributeDef attrDef = null;
        List<OperatorDef> supportedOperators = new ArrayList();

        for (int i = 0; i < operators.length; i++) {
            NameValueInfo oneOp = operators[i];
            // operators must not be null. Each NameValueInfo becomes an OperatorDef whose symbol
            // is the info's name and whose label is its value, because the OperatorDef constructor
            // takes the label first.
            supportedOperators.add(new OperatorDef(oneOp.getValue(), oneOp.getName()));
        }

        // A name already present is replaced by the new definition, so re-adding an attribute
        // discards its earlier label, operators and values, and later lookups through
        // getAttributeDescriptor see only the new one.
        if (_attributes != null) {
            // check if the attribute already exists.
            AttributeDef foundAttr = _attributes.get(name);

            // if the attribute exists, remove it.
            if (foundAttr != null) {
                _attributes.remove(name);
            }

            attrDef =
                    new AttributeDef(name, label, dataType, componentType, isLOV, lovValues, supportedOperators,
                                     isMandatory, isUpdateable);
            _attributes.put(name, attrDef);
        } else {
            // First call: the shared map is created here, and this definition becomes its first
            // entry.
            _attributes = new HashMap();
            attrDef =
                    new AttributeDef(name, label, dataType, componentType, isLOV, lovValues, supportedOperators,
                                     isMandatory,
                                     isUpdateable);
            _attributes.put(name, attrDef);
        }

        return attrDef;
    }


    // define and add a search query descriptor
    public SavedSearchDef addSavedSearchDef(String name,
                                            boolean autoExecute,
                                            QueryDescriptor.QueryMode mode,
                                            boolean saveResultsLayout,
                                            boolean showInList, boolean readOnly) {
        assert name != null;

        // The saved search is only built and returned, not recorded anywhere, so the caller must
        // keep it.
        SavedSearchDef savedSearchDef = new SavedSearchDef(name, autoExecute, mode, saveResultsLayout, showInList,
                                                           readOnly);

        return savedSearchDef;
    }

    /**
     * The copy is always writable, and every copied field is non-removable, whatever the source
     * says. Each field's current first value, not its stored default, becomes the copy's default,
     * and its selected operator is passed on. Fields whose attribute is no longer defined are
     * dropped by addSearchFieldDef. The selected conjunction, results id and default flag are not
     * carried over.
     */
    public SavedSearchDef cloneSavedSearchDef(String name, SavedSearchDef savedSearchDef) {

        SavedSearchDef clone = new SavedSearchDef(name, savedSearchDef.isAutoExecute(), savedSearchDef.getMode(),
                                                  savedSearchDef.isSaveResultsLayout(), savedSearchDef.isShowInList(),
                                                  false);

        for (SearchFieldDef fieldDef: savedSearchDef.getSearchFields()) {
            clone.addSearchFieldDef(fieldDef.getAttribute(), fieldDef.getBeforeConjunction(), fieldDef.getValues().get(0),
                                    fieldDef.getOperator(), false);
        }

        return clone;
    }


    /**
     * Returns null both before any attribute is added and when the name is unknown.
     */
    public AttributeDef getAttributeDescriptor(String attrName) {
        if (_attributes != null) {
            return _attributes.get(attrName);
        }
        return null;
    }

    /**
     * Returns a new list, so callers may change it without touching the map; its order comes from
     * the HashMap and is not guaranteed to follow the order of the addAttributeDef calls.
     */
    public List<AttributeDef> getAttributeDescriptors() {
        if (_attributes != null) {
            List<AttributeDef> attrDescList = new ArrayList(_attributes.values());

            return attrDescList;
        }
        // With no attributes added yet, an immutable empty list is returned instead of null.
        return Collections.emptyList();
    }

    /**
     * Hands out the live shared map itself, or null before the first addAttributeDef call.
     */
    public static Map<String, AttributeDef> getAttributes() {
        return _attributes;
    }


    /**
     * Describes one searchable attribute: its Java type, its input component, the operators it
     * allows and, for an LOV attribute, the values offered.
     */
    public class AttributeDef {
        private String _name;
        private String _label;
        private AttributeDescriptor.ComponentType _componentType;
        private Class _type;
        private boolean _isLOV;
        private Object[] _lovValues;
        private List<OperatorDef> _supportedOperators;
        private boolean _isMandatory;
        private boolean _isUpdateable;
        private int _length; // unused; getLength() returns per-type defaults
        private int _maxLength; // unused; getMaximumLength() returns per-type defaults

        public AttributeDef(String name,
                            String label,
                            Class type,
                            AttributeDescriptor.ComponentType componentType,
                            boolean isLOV,
                            Object[] lovValues,
                            List<OperatorDef> supportedOperators,
                            boolean isMandatory,
                            boolean isUpdateable) {
            _name = name;
            _label = label;
            _type = type;
            _isLOV = isLOV;

            // Values are kept only for an LOV attribute with at least one value; otherwise
            // _lovValues stays null, which SearchFieldDef treats as having no list.
            if (isLOV) {
                if (lovValues != null && lovValues.length > 0) {
                    _lovValues = lovValues;
                }
            }

            _supportedOperators = supportedOperators;
            _isMandatory = isMandatory;
            _isUpdateable = isUpdateable;
            _componentType = componentType;
        }

        public String getName() {
            return _name;
        }

        public String getLabel() {
            return _label;
        }

        public final List<OperatorDef> getSupportedOperators() {
            // Returns the list passed to the constructor, not a copy; SearchFieldDef picks its
            // default operator from it.
            return _supportedOperators;
        }

        public Class getType() {
            return _type;
        }

        public AttributeDescriptor.ComponentType getComponentType() {
            return _componentType;
        }

        public Object[] getListOfValues() {
            return _lovValues != null? _lovValues : null;
        }

        public int getLength() {
            // _componentType must not be null here. For example, an inputDate attribute reports
            // 25, an inputNumberSpinbox reports 10, and any other component reports 0.
            if (_componentType.equals(AttributeDescriptor.ComponentType.inputDate)) {
                return 25;
            }
            else if (_componentType.equals(AttributeDescriptor.ComponentType.inputNumberSpinbox)) {
                return 10;
            }
            else {
                return 0;
            }
        }

        public int getMaximumLength() {
            // Only inputText gets a maximum of 100; every other component type reports 0.
            if (_componentType.equals(AttributeDescriptor.ComponentType.inputText)) {
                return 100;
            }
            else {
                return 0;
            }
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
    }

    /**
     * A named saved search: an ordered list of search fields plus display hints. Fields can only
     * be added for attributes already present in the shared map.
     */
    public class SavedSearchDef {
        private ConjunctionCriterion.Conjunction _defaultConjunction;
        private String _name;
        private boolean _isReadOnly;
        private List<SearchFieldDef> _searchFields;
        private ConjunctionCriterion.Conjunction _selectedConjunction;

        private boolean _uiHintAutoExecute;
        private boolean _uiHintDefault;
        private String _uiHintResultsId;
        private QueryDescriptor.QueryMode _uiHintMode;
        private boolean _uiHintShowInList;
        private boolean _uiHintSaveResultsLayout;

        public SavedSearchDef(String name,
                              boolean autoExecute,
                              QueryDescriptor.QueryMode mode,
                              boolean saveResultsLayout,
                              boolean showInList, boolean readOnly) {

            assert name != null;
            // Both conjunctions start as AND, and a null mode falls back to ADVANCED below.
            _defaultConjunction = _selectedConjunction = ConjunctionCriterion.Conjunction.AND;

            _name = name;
            _uiHintAutoExecute = autoExecute;
            _uiHintMode = mode != null ? mode : QueryDescriptor.QueryMode.ADVANCED;
            _uiHintSaveResultsLayout = saveResultsLayout;
            _uiHintShowInList = showInList;
            _uiHintResultsId = null;
            _uiHintDefault = false;
            _isReadOnly = readOnly;
        }

        public void addSearchFieldDef(String name,
                                      ConjunctionCriterion.Conjunction conjunction,
                                      Object defaultValue,
                                      OperatorDef defaultOperator,
                                      boolean isRemovable) {
            // The list is created on the first add attempt, even if that field is then rejected.
            if (_searchFields == null) {
                _searchFields = new ArrayList();
            }

            // add this SearchFieldDef only if there's an attribute definition for it.
            if (getAttributeDescriptor(name) != null) {
                // A rejected field is skipped silently, and the caller gets no signal that it was
                // left out.
                _searchFields.add(
                        new SearchFieldDef(name, conjunction, defaultValue, defaultOperator, isRemovable));
            }
        }

        public void removeSearchFieldDef(SearchFieldDef searchFieldDef) {
            if (_searchFields == null) {
                return;
            }

            // List.remove(Object) matches with equals; SearchFieldDef's equals(String) is an
            // overload, so the same instance must be passed.
            _searchFields.remove(searchFieldDef);
        }


        /**
         * Worked out from the fields: it returns the conjunction shared by every field, NONE as
         * soon as two neighbours differ, and NONE when there are no fields. For example, AND, AND,
         * OR stops at the third field and gives NONE, while AND, AND gives AND.
         */
        public ConjunctionCriterion.Conjunction getDefaultConjunction() {
            boolean hasSameConj = true;
            boolean bFirst = true;
            ConjunctionCriterion.Conjunction prevConj = ConjunctionCriterion.Conjunction.NONE;

            for (SearchFieldDef field: getSearchFields()) {
                ConjunctionCriterion.Conjunction currConj = field.getBeforeConjunction();

                if (!bFirst && !prevConj.equals(currConj)) {
                    hasSameConj = false;
                    break;
                }

                prevConj = currConj;
                bFirst = false;
            }

            if (!hasSameConj) {
                return ConjunctionCriterion.Conjunction.NONE;
            }

            return prevConj;
        }

        public void setDefaultConjunction(ConjunctionCriterion.Conjunction conjunction) {
            _defaultConjunction = conjunction;
        }


        public void setName(String name) {
            _name = name;
        }

        public String getName() {
            return _name;
        }

        public String getResultsId() {
            return _uiHintResultsId;
        }

        /**
         * Creates the list lazily, so callers always get a live, non-null list that they may
         * change directly.
         */
        public List<SearchFieldDef> getSearchFields() {
            if (_searchFields == null) {
                _searchFields = new ArrayList();
            }
            return _searchFields;
        }

        public ConjunctionCriterion.Conjunction getSelectedConjunction() {
            return _selectedConjunction;
        }

        public boolean isReadOnly() {
            return _isReadOnly;
        }

        public boolean isAutoExecute() {
            return _uiHintAutoExecute;
        }

        public QueryDescriptor.QueryMode getMode() {
            return _uiHintMode;
        }

        public boolean isDefault() {
            return _uiHintDefault;
        }

        public boolean isShowInList() {
            return _uiHintShowInList;
        }

        public boolean isSaveResultsLayout() {
            return _uiHintSaveResultsLayout;
        }

        public void setAutoExecute(boolean autoExecute) {
            _uiHintAutoExecute = autoExecute;
        }

        public void setReadOnly(boolean readOnly) {
            _isReadOnly = readOnly;
        }

        public void setShowInList(boolean showInList) {
            _uiHintShowInList = showInList;
        }

        public void setDefault(boolean isDefault) {
            _uiHintDefault = isDefault;
        }

        public void setResultsId(String resultsId) {
            _uiHintResultsId = resultsId;
        }

        public void setSaveResultsLayout(boolean saveLayout) {
            _uiHintSaveResultsLayout = saveLayout;
        }

        public void setMode(QueryDescriptor.QueryMode mode) {
            _uiHintMode = mode;
        }

        public void setSelectedConjunction(ConjunctionCriterion.Conjunction selectedConjunction) {
            _selectedConjunction = selectedConjunction;
        }

        /**
         * Fields with no selected operator are skipped. A conjunction is written only before the
         * second and later printed fields. That conjunction is the selected one when it is set and
         * not NONE, and otherwise the field's own. For example, two fields with values open and 1
         * print as "status = 'open' X prio = '1'", where X is the conjunction's string form.
         */
        public String toString() {
            boolean ignoreConjunction = true;
            StringBuilder searchCriteria = new StringBuilder();

            for (SearchFieldDef field: getSearchFields()) {
                OperatorDef oper = field.getOperator();

                if (oper == null) {
                    continue;
                }

                if (!ignoreConjunction) {
                    ConjunctionCriterion.Conjunction useConj =
                        (getSelectedConjunction() != null &&
                         getSelectedConjunction() != ConjunctionCriterion.Conjunction.NONE) ?
                        getSelectedConjunction() : field.getBeforeConjunction();

                    searchCriteria.append(" ").append(useConj).append(" ");
                }

                searchCriteria.append(field.getAttribute());
                searchCriteria.append(" ").append(oper.getSymbol()).append(" ");

                // count is the index of the value. Under a single-operand operator only the first
                // value is printed, because the loop breaks at the second. An operator with no
                // operands prints no value, and a null value prints as ''.
                int count = -1;
                for (Object value: field.getValues()) {
                    ++count;

                    if (field.getOperator().getOperandCount() <= 0) {
                        continue;
                    }

                    if (count > 0) {
                        if (field.getOperator().getOperandCount() <= 1) {
                            break;
                        }
                        searchCriteria.append(" - ");
                    }

                    String dummyValue = (value == null) ? "" : value.toString();

                    searchCriteria.append("'").append(dummyValue).append("'");
                }

                ignoreConjunction = false;
            }

            return searchCriteria.toString();
        }
    }


    /**
     * One condition of a saved search. _values always holds exactly two slots, the first and
     * second operand, which start as the default value and null; resetValue writes both slots and
     * relies on that size.
     */
    public class SearchFieldDef {
        private String _attrName;
        private ConjunctionCriterion.Conjunction _beforeConjunction;
        private OperatorDef _defaultOperator;
        private OperatorDef _selectedOperator;
        private Object _defaultValue;
        private List<Object> _values;

        /**
         * This form leaves the conjunction and both operators null, so toString skips such a
         * field.
         */
        public SearchFieldDef(String attrName, Object defaultValue) {
            _attrName = attrName;
            _defaultValue = defaultValue;
            _values = new ArrayList();
            _values.add(_defaultValue);
            _values.add(null);
        }

        public SearchFieldDef(String attrName,
                              ConjunctionCriterion.Conjunction conjunction,
                              Object defaultValue,
                              OperatorDef operator,
                              boolean isRemovable) {
            _attrName = attrName;
            // A null or NONE conjunction becomes AND.
            _beforeConjunction =
                    (conjunction != null) && (conjunction != ConjunctionCriterion.Conjunction.NONE) ? conjunction :
                    ConjunctionCriterion.Conjunction.AND;
            _defaultValue = defaultValue;
            _isRemovable = isRemovable;

            // The attribute is looked up in the shared map by name at construction; if it is
            // missing, the field has no operator.
            AttributeDef attrDef = getAttributeDef();
            List<OperatorDef> supportedOpers = null;

            if (attrDef != null) {
                supportedOpers = attrDef.getSupportedOperators();

                // contains matches with equals, which OperatorDef does not override. The given
                // operator is therefore kept only if it is the very instance built by
                // addAttributeDef. Otherwise the first supported operator is used, and with an
                // empty list the default stays null.
                if (supportedOpers.contains(operator)) {
                    _defaultOperator = operator;
                } else if (supportedOpers.size() > 0) {
                    _defaultOperator = supportedOpers.get(0);
                }

                _selectedOperator = _defaultOperator;
            } else
            {
                _defaultOperator = null;
                _selectedOperator = null;
            }

            _values = new ArrayList();

            // A default is made up only when none was given. An LOV attribute supplies its first
            // entry's name, so its values must be NameValueInfo. An inputText attribute then gets
            // a localized prompt built from MSG_FIELD_DEFAULT_PROMPT and its label, which replaces
            // any LOV choice.
            if (attrDef != null && defaultValue == null) {
                    Object[] values = attrDef.getListOfValues();

                    if (values != null && values.length > 0) {
                        _defaultValue = ((NameValueInfo)values[0]).getName();
                    }

                    if (attrDef.getComponentType().equals(AttributeDescriptor.ComponentType.inputText)) {

                        Locale locale = NLSUtil.getClientLocale();
                        ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
                        _defaultValue = MessageFormat.format(rb.getString("MSG_FIELD_DEFAULT_PROMPT"),
                                                             attrDef.getLabel());
                    }
            }

            _values.add(_defaultValue);
            _values.add(null);
        }

        public AttributeDef getAttributeDef() {
            return getAttributeDescriptor(_attrName);
        }

        /**
         * This is an overload taking a String, not Object.equals, so collections do not use it; it
         * is true only when the attribute name matches exactly.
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

        public ConjunctionCriterion.Conjunction getBeforeConjunction() {
            return _beforeConjunction;
        }

        public OperatorDef getOperator() {
            return _selectedOperator;
        }

        public void setOperator(OperatorDef operator) {
            _selectedOperator = operator;
        }

        public Object getDefaultValue() {
            return _defaultValue;
        }

        public boolean isRemovable() {
            return _isRemovable;
        }

        public List<Object> getValues() {
            // Returns the live two-slot list; callers write operand values into it directly and
            // should not change its size.
            return _values;
        }

        public void resetValue() {
            _values.set(0, _defaultValue);
            _values.set(1, null);
        }

        public void setRemovable(boolean removable) {
            _isRemovable = removable;
        }

        private boolean _isRemovable = false;
    }

    /**
     * Pairs a displayed label with the symbol printed by SavedSearchDef.toString; the constructor
     * takes the label first, then the symbol.
     */
    public class OperatorDef {
        private String _symbol;
        private String _label;

        public OperatorDef(String label, String operator) {
            _symbol = operator;
            _label = label;
        }

        public String getSymbol() {
            return _symbol;
        }

        public String getLabel() {
            return _label;
        }

        // only single-operand operators are supported
        public int getOperandCount() {
            return 1;
        }
    }

}
