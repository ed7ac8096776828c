/*
 * Holds one saved search of a query definition: its name, its display flags, its conjunctions and
 * an ordered list of search fields. Fields are created only through addSearchFieldDefinition,
 * which hands this search to each new SearchFieldDefinition. They are removed through
 * removeSearchFieldDefinition. process() turns the fields into maps of name, value and operator
 * for the code that runs the search.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.model.ConjunctionCriterion.Conjunction;
import oracle.adf.view.rich.model.QueryDescriptor.QueryMode;

import oracle.sysman.emai.view.sca.util.QueryDefinition.OperatorDefinition;

/**
 * One search of a query definition: its name, its UI hints (mode, auto execute, read only, ...),
 * its conjunction and the fields the user searches on. process() gives the values entered.
 */
public class SavedSearchDefinition {

  /**
   * Final and set in the constructor; the searches QueryDefinition builds point to the definition
   * that made them.
   */
  private final QueryDefinition _queryDefinition;
  private String _name;
  private QueryMode _mode = QueryMode.BASIC;
  private boolean _autoExecute = false;
  private boolean _saveResultsLayout = false;
  /**
   * The starting values are basic mode, shown in the list, editable and not the default;
   * getDefaultSearchDefinition then sets read-only and default to true.
   */
  private boolean _showInList = true;
  private boolean _readOnly = false;
  private boolean _default = false;
  private String _resultsId;
  /**
   * There is no setter, so getDefaultConjunction returns AND for every instance; only the selected
   * conjunction can change.
   */
  private Conjunction _defaultConjunction = Conjunction.AND;
  private Conjunction _selectedConjunction = Conjunction.AND;
  /**
   * Fields keep the order they were added in; getSearchFields hands out this same list, so callers
   * who add or remove through it change this search directly.
   */
  private final List<SearchFieldDefinition> _searchFields = new ArrayList<SearchFieldDefinition>();

  public SavedSearchDefinition(QueryDefinition queryDefinition, String name) {
    _queryDefinition = queryDefinition;
    _name = name;
  }

  public QueryDefinition getQueryDefinition() {
    return _queryDefinition;
  }

  public SearchFieldDefinition addSearchFieldDefinition(String attrName, Conjunction conjunction,
                                                        Object defaultValue, OperatorDefinition operator,
                                                        boolean isRemovable) {
    SearchFieldDefinition field =
      new SearchFieldDefinition(this, attrName, conjunction, defaultValue, operator, isRemovable);
    // Appended at the end, so process() and cloning keep the order of adding; nothing stops the
    // same attribute from appearing more than once.
    _searchFields.add(field);
    return field;
  }

  public void removeSearchFieldDefinition(SearchFieldDefinition field) {
    // List.remove drops only the first equal element, and does nothing if the field is not in the
    // list.
    _searchFields.remove(field);
  }

  /**
   * The live list of fields.
   */
  public List<SearchFieldDefinition> getSearchFields() {
    return _searchFields;
  }

  /**
   * The first field on the attribute, or null.
   */
  public SearchFieldDefinition getSearchFieldDefinition(String attrName) {
    for (SearchFieldDefinition field : _searchFields) {
      if (field.equals(attrName))
        return field;
    }
    return null;
  }

  /**
   * One map a field, in order: "name", "value" (the field's current value) and "operator".
   */
  public List<Map> process() {
    List<Map> result = new ArrayList<Map>();
    for (SearchFieldDefinition field : _searchFields) {
      // A new map for each field, so a caller can change one entry without touching the others.
      Map entry = new HashMap();
      entry.put("name", field.getName());
      // The value is read at call time, so calling process() after the user edits the fields gives
      // the edited values.
      entry.put("value", field.getValue());
      entry.put("operator", field.getOperator());
      result.add(entry);
    }
    return result;
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public QueryMode getMode() {
    return _mode;
  }

  public void setMode(QueryMode mode) {
    _mode = mode;
  }

  public boolean isAutoExecute() {
    return _autoExecute;
  }

  public void setAutoExecute(boolean autoExecute) {
    _autoExecute = autoExecute;
  }

  public boolean isSaveResultsLayout() {
    return _saveResultsLayout;
  }

  public void setSaveResultsLayout(boolean saveResultsLayout) {
    _saveResultsLayout = saveResultsLayout;
  }

  public boolean isShowInList() {
    return _showInList;
  }

  public void setShowInList(boolean showInList) {
    _showInList = showInList;
  }

  public boolean isReadOnly() {
    return _readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    _readOnly = readOnly;
  }

  public boolean isDefault() {
    return _default;
  }

  public void setDefault(boolean isDefault) {
    _default = isDefault;
  }

  public String getResultsId() {
    return _resultsId;
  }

  public void setResultsId(String resultsId) {
    _resultsId = resultsId;
  }

  public Conjunction getDefaultConjunction() {
    return _defaultConjunction;
  }

  public Conjunction getSelectedConjunction() {
    return _selectedConjunction;
  }

  public void setSelectedConjunction(Conjunction conjunction) {
    _selectedConjunction = conjunction;
  }
}
