/*
 * Collects the searchable attributes of a search page, keyed by name in the order they were added,
 * together with the mode the query component starts in and fixed operator lists for each attribute
 * type. The many addAttributeDefinition overloads each build an AttributeDefinition and pass it to
 * the single-argument form, which is the only writer of the attribute map. Saved searches come
 * from this object: getDefaultSearchDefinition makes the read-only default search in the current
 * mode, and cloneSavedSearchDefinition copies an existing search field by field. Each search made
 * here keeps a reference back to this definition.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.ConjunctionCriterion.Conjunction;
import oracle.adf.view.rich.model.QueryDescriptor.QueryMode;

/**
 * The searchable attributes of a SOA search page, in the order they are added, the mode the
 * query component opens in, and the operators that each attribute type offers. GenericQueryModel
 * builds its query descriptors from it.
 */
public class QueryDefinition {

  /**
   * The operators of an advanced search: a label for the page, the symbol the query component
   * matches on, and how many values it takes.
   */
  public enum OperatorDefinition {
    /**
     * Every constant, NO_OPERATOR included, declares one operand, so getOperandCount returns 1 for
     * all seven.
     */
    NO_OPERATOR("", "", 1),
    EQUALS("Equals", "=", 1),
    LIKE("Like", "like", 1),
    LESS_THAN("Less Than", "<", 1),
    LESS_THAN_EQUALS("Less Than Or Equals", "<=", 1),
    GREATER_THAN("Greater Than", ">", 1),
    GREATER_THAN_EQUALS("Greater Than Or Equals", ">=", 1);

    /**
     * The fields are final and set only in the constructor, so the label, symbol and count of each
     * constant never change.
     */
    private final String _label;
    private final String _symbol;
    private final int _operandCount;

    OperatorDefinition(String label, String symbol, int operandCount) {
      _label = label;
      _symbol = symbol;
      _operandCount = operandCount;
    }

    public String getLabel() {
      return _label;
    }

    public String getSymbol() {
      return _symbol;
    }

    public int getOperandCount() {
      return _operandCount;
    }
  }

  /**
   * Wrapped in unmodifiableList, so code that shares these constants gets
   * UnsupportedOperationException on add or remove instead of changing the operators offered
   * everywhere.
   */
  public static final List<OperatorDefinition> _SENSOR_STRING_OPERATOR_LIST =
    Collections.unmodifiableList(Arrays.asList(OperatorDefinition.EQUALS, OperatorDefinition.LIKE));
  public static final List<OperatorDefinition> _SENSOR_NUMBER_OPERATOR_LIST =
    Collections.unmodifiableList(Arrays.asList(OperatorDefinition.EQUALS, OperatorDefinition.LESS_THAN,
                                               OperatorDefinition.LESS_THAN_EQUALS, OperatorDefinition.GREATER_THAN,
                                               OperatorDefinition.GREATER_THAN_EQUALS));
  /**
   * This is the same list object as the number list, not a copy, so dates offer exactly the five
   * comparison operators and stay in step with numbers.
   */
  public static final List<OperatorDefinition> _SENSOR_DATE_OPERATOR_LIST = _SENSOR_NUMBER_OPERATOR_LIST;
  /**
   * Large text offers only LIKE, with no equality or comparison.
   */
  public static final List<OperatorDefinition> _SENSOR_CLOB_OPERATOR_LIST =
    Collections.unmodifiableList(Arrays.asList(OperatorDefinition.LIKE));

  /**
   * The name given to the search that getDefaultSearchDefinition builds.
   */
  public static final String DEFAULT_SEARCH_NAME = "Default";

  /**
   * A LinkedHashMap keeps the attributes in the order they were first added, and
   * getAttributeDescriptors and getAttributeNamesList return them in that order.
   */
  private final Map<String, AttributeDefinition> _attributes = new LinkedHashMap<String, AttributeDefinition>();
  /**
   * Stays BASIC until setQueryMode is called; it is read only when a default search is created.
   */
  private QueryMode _queryMode = QueryMode.BASIC;

  public void addAttributeDefinition(AttributeDefinition attr) {
    // Keyed by the definition's name, so adding a second definition with the same name replaces
    // the first but keeps its place: adding A, B and then a new A gives the order A, B, holding
    // the new A.
    _attributes.put(attr.getName(), attr);
  }

  /**
   * Each overload wraps its arguments in an AttributeDefinition and ends in the single-argument
   * add; which AttributeDefinition constructor runs depends on the arguments given.
   */
  public void addAttributeDefinition(String name, String label, Class type, ComponentType componentType,
                                     boolean isLOV, Object[] lovValues, boolean isMandatory,
                                     boolean isUpdateable) {
    addAttributeDefinition(new AttributeDefinition(name, label, type, componentType, isLOV, lovValues,
                                                   isMandatory, isUpdateable));
  }

  public void addAttributeDefinition(String name, String label, Class type, ComponentType componentType,
                                     boolean isLOV, Object[] lovValues, boolean isMandatory,
                                     boolean isUpdateable, boolean isDefaultCriterion) {
    addAttributeDefinition(new AttributeDefinition(name, label, type, componentType, isLOV, lovValues,
                                                   isMandatory, isUpdateable, isDefaultCriterion));
  }

  /**
   * Not mandatory, updateable, a default criterion.
   */
  public void addAttributeDefinition(String name, String label, String description, Class type,
                                     ComponentType componentType, Object defaultValue, boolean isLOV,
                                     Object[] lovValues) {
    addAttributeDefinition(name, label, description, type, componentType, defaultValue, isLOV, lovValues, false,
                           true);
  }

  public void addAttributeDefinition(String name, String label, String description, Class type,
                                     ComponentType componentType, Object defaultValue, boolean isLOV,
                                     Object[] lovValues, boolean isMandatory, boolean isUpdateable) {
    addAttributeDefinition(new AttributeDefinition(name, label, description, type, componentType, defaultValue,
                                                   isLOV, lovValues, isMandatory, isUpdateable));
  }

  public void addAttributeDefinition(String name, String label, String description, Class type,
                                     ComponentType componentType, Object defaultValue, boolean isLOV,
                                     Object[] lovValues, boolean isMandatory, boolean isUpdateable,
                                     boolean isDefaultCriterion) {
    addAttributeDefinition(new AttributeDefinition(name, label, description, type, componentType, defaultValue,
                                                   isLOV, lovValues, isMandatory, isUpdateable,
                                                   isDefaultCriterion));
  }

  public void addAttributeDefinition(String name, String label, Class type, ComponentType componentType,
                                     Object defaultValue, boolean isLOV, Object[] lovValues,
                                     boolean isMandatory, boolean isUpdateable, boolean isDefaultCriterion) {
    addAttributeDefinition(new AttributeDefinition(name, label, type, componentType, defaultValue, isLOV,
                                                   lovValues, isMandatory, isUpdateable, isDefaultCriterion));
  }

  public void addAttributeDefinition(String name, String label, Class type, ComponentType componentType,
                                     Object defaultValue, boolean isLOV, Object[] lovValues) {
    addAttributeDefinition(new AttributeDefinition(name, label, type, componentType, defaultValue, isLOV,
                                                   lovValues));
  }

  public void addAttributeDefinition(String name, String label, Class type, ComponentType componentType,
                                     Object defaultValue, boolean isLOV, Object[] lovValues,
                                     boolean isDefaultCriterion) {
    addAttributeDefinition(new AttributeDefinition(name, label, type, componentType, defaultValue, isLOV,
                                                   lovValues, isDefaultCriterion));
  }

  /**
   * Not mandatory, updateable; gives the definition added.
   */
  public AttributeDefinition addAttributeDefinition(String name, String label, String description, Class type,
                                                    ComponentType componentType, Object defaultValue,
                                                    boolean isLOV, Object[] lovValues,
                                                    boolean isDefaultCriterion) {
    // The object returned is the one stored in the map, so later changes the caller makes to it
    // show up through getAttributeDescriptor.
    AttributeDefinition attr = new AttributeDefinition(name, label, description, type, componentType, defaultValue,
                                                       isLOV, lovValues, false, true, isDefaultCriterion);
    addAttributeDefinition(attr);
    return attr;
  }

  public AttributeDefinition getAttributeDescriptor(String name) {
    // Null when no attribute of that name was added.
    return _attributes.get(name);
  }

  public List<AttributeDefinition> getAttributeDescriptors() {
    // Builds a new list on each call, so reordering or removing items in it leaves the map
    // untouched; the AttributeDefinition objects themselves are shared.
    return new ArrayList<AttributeDefinition>(_attributes.values());
  }

  public List<String> getAttributeNamesList() {
    // A snapshot of the names in insertion order; attributes added later do not appear in a list
    // already returned.
    return new ArrayList<String>(_attributes.keySet());
  }

  public QueryMode getQueryMode() {
    return _queryMode;
  }

  public void setQueryMode(QueryMode queryMode) {
    _queryMode = queryMode;
  }

  /**
   * A new system search (read only, shown in the list, the default one) with no fields; the
   * caller adds the fields of the default criteria.
   */
  public SavedSearchDefinition getDefaultSearchDefinition() {
    SavedSearchDefinition def = new SavedSearchDefinition(this, DEFAULT_SEARCH_NAME);
    // Copies the mode as it is now, so a later setQueryMode does not change searches already
    // created.
    def.setMode(_queryMode);
    def.setReadOnly(true);
    def.setDefault(true);
    return def;
  }

  /**
   * A user search under the new name, with a copy of each field of the given search (its
   * conjunction, value and operator) and its conjunction and mode.
   */
  public SavedSearchDefinition cloneSavedSearchDefinition(String name, SavedSearchDefinition source) {
    // The copy points back to this definition; read-only and default are not copied, so they keep
    // their initial value of false.
    SavedSearchDefinition copy = new SavedSearchDefinition(this, name);
    copy.setMode(source.getMode());
    copy.setAutoExecute(source.isAutoExecute());
    copy.setSaveResultsLayout(source.isSaveResultsLayout());
    copy.setShowInList(source.isShowInList());
    copy.setResultsId(source.getResultsId());
    copy.setSelectedConjunction(source.getSelectedConjunction());
    // Fields are added in the source's order; each new field takes the source field's current
    // value as its default value, and the same removable flag.
    for (SearchFieldDefinition field : source.getSearchFields()) {
      SearchFieldDefinition fieldCopy =
        copy.addSearchFieldDefinition(field.getName(), field.getBeforeConjunction(), field.getValue(),
                                      field.getOperator(), field.isRemovable());
      fieldCopy.setOperator(field.getOperator());
    }
    return copy;
  }
}
