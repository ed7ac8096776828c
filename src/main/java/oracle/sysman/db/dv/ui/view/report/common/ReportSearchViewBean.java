/*
 * Builds and runs the search panel of a report page. setupSearchDef turns a list of column
 * descriptors into a ReportSearchPageDef holding one saved search, then wraps it in a
 * ReportQueryDescriptor and a ReportQueryModel, which the query component reads through
 * getQueryDescriptor and getQueryModel. The inner classes are thin adapters: each ADF query-model
 * getter or setter reads or writes the underlying page-def objects directly. When the user
 * searches (processQuery) or resets (ReportQueryModel.reset), the saved search is turned into a
 * where clause with toString, handed with its attribute value map to ReportPageModel.getResults,
 * and kept as sqlString. setupSearchDef must run first, since the getters and
 * ReportQueryModel.getAttributes read the _pageDef and descriptor fields it sets.
 */
package oracle.sysman.db.dv.ui.view.report.common;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.AttributeDescriptor.Operator;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor.QueryMode;
import oracle.adf.view.rich.model.QueryModel;
import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.ui.pagemodel.report.ReportPageModel;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchPageDef.AttributeDef;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchPageDef.ConjunctionDef;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchPageDef.OperatorDef;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchPageDef.SearchFieldDef;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentUtils;

public class ReportSearchViewBean {
  /**
   * Rebuilt from scratch by each setupSearchDef call with a non-empty list.
   * ReportQueryModel.getAttributes reads it live, so the model always reflects the page def built
   * last.
   */
  private ReportSearchPageDef _pageDef;
  /**
   * Replaced by setupSearchDef and also by ReportQueryModel.setCurrentDescriptor, which ignores
   * null.
   */
  private QueryDescriptor     _currentDescriptor = null;
  private QueryModel          _queryModel = null;
  /**
   * Where clause of the last executed query or reset; null until one has run.
   */
  private String _sqlString = null;
  /**
   * The query component found in the view, if any; setupSearchDef refreshes it only when the
   * lookup found it.
   */
  private RichQuery _localQuery = null;
  /**
   * Expression string evaluated on every getPageModel call.
   */
  private String    PAGE_MODEL_STR;

  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(ReportSearchViewBean.class);
    
  public ReportSearchViewBean(String pageModelStr) {
    PAGE_MODEL_STR = pageModelStr;
    s_log.debug("@@@@ ReportSearchViewBean constructor called...");
  }

  /**
   * The page model is looked up afresh through the expression on each call rather than cached, so
   * processQuery and reset always pass results to whatever instance the expression currently
   * resolves to.
   */
  public ReportPageModel getPageModel() {

    ReportPageModel reportPageModel = 
      (ReportPageModel)AdfUtil.evaluateExpression(PAGE_MODEL_STR, ReportPageModel.class);
    s_log.debug("getting ReportPageModel in RulesetViewBean - "+reportPageModel);

    return reportPageModel;
  }

  /**
   * The lookup always uses the fixed id "emT:q1" from the view root; if nothing matches,
   * _localQuery ends up null.
   */
  private void findRichQueryInView(String id) {

    FacesContext fctx = FacesContext.getCurrentInstance();
    UIViewRoot root = fctx.getViewRoot();

    _localQuery = (RichQuery) root.findComponent("emT:q1");

  }
  
  /**
   * Example: columns [status STRING, created DATE] give a String/inputText attribute and a
   * Date/inputDate attribute, each with an AND search field under the single saved search
   * "Search". A fresh descriptor and model are then built around that search.
   */
  public void setupSearchDef(List<ColumnDescriptorModel> searchColList, boolean isWhereClauseRequired) {

    s_log.debug("@@@@ ReportSearchViewBean - setupSearchDef called...");
    // On a null or empty list nothing is rebuilt, so the previous page def, descriptor and model
    // (or nulls, on first use) stay in place.
    if (searchColList == null || searchColList.isEmpty()) {
      s_log.debug("@@@@ returning as searchColList is empty ");
      return;
    }

    findRichQueryInView("emT:q1");
    _pageDef = new ReportSearchPageDef();

    ConjunctionDef savedSearchDef = null;
    // The one saved search every column is attached to; isWhereClauseRequired is passed straight
    // through to it.
    savedSearchDef = _pageDef.addSavedSearchDef("Search", false,
                                   QueryMode.BASIC, false, true, false, isWhereClauseRequired);

    for (int i=0; i < searchColList.size(); i++) {

      ColumnDescriptorModel col = searchColList.get(i);

      // Columns with an unrecognised data type keep the String/inputText defaults. A null column
      // is skipped.
      Class className = String.class;
      AttributeDescriptor.ComponentType compType = AttributeDescriptor.ComponentType.inputText;

      if (col != null) {
        // The data type must be non-null here, because equals is called on it; values other than
        // the four handled keep the String/inputText defaults.
        if (col.getDataType().equals("STRING")) {
          className = String.class;
          compType = AttributeDescriptor.ComponentType.inputText;
        }
        else if (col.getDataType().equals("INTEGER")) {
          className = Integer.class;
          compType = AttributeDescriptor.ComponentType.inputNumberSpinbox;
        }
        else if (col.getDataType().equals("DATE")) {
          className = Date.class;
          compType = AttributeDescriptor.ComponentType.inputDate;
        }
        else if (col.getDataType().equals("LIST")) {
          // LIST columns stay String-typed but get a single-choice dropdown.
          className = String.class;
          compType = AttributeDescriptor.ComponentType.selectOneChoice;
        }
      }
      if (col == null) {
        continue;
      }
      _pageDef.addAttributeDef(col.getName(), col.getLabel(), className, compType,
                               false, null, false, false);
      boolean isMultiSelect = false;
      // The attribute def is fetched back by column name right after being added, to learn whether
      // the page def treats it as a list of values.
      AttributeDef attrDef = _pageDef.getAttributes().get(col.getName());
      // Only list-of-values attributes get a multi-select search field; all others are
      // single-value.
      if (attrDef != null && attrDef.isLOV()) {
        isMultiSelect = true;
      }

      // Each field starts with the AND conjunction, no operator and no value preset.
      savedSearchDef.addSearchFieldDef(col.getName(), 
                                       ConjunctionCriterion.Conjunction.AND, null, null, isMultiSelect, false, 
                                       new boolean[] {false, false });
    }

    // Set the PageDef in QueryDescriptor, QueryModel
    this._currentDescriptor = null;
    
    // Built only after the loop, because ReportConjunctionCriterion copies the search field list
    // when it is constructed; fields added later would get no criterion.
    this._currentDescriptor = new ReportQueryDescriptor(savedSearchDef);

    // The model holds no per-build state of its own; it reads _pageDef from the outer bean.
    _queryModel = new ReportQueryModel();

    if (_localQuery != null) {
      // refresh the query component on model change
      _localQuery.refresh(FacesContext.getCurrentInstance());
    }
  }
  /**
   * Adapts the page def's ConjunctionDef to ADF's filterable query descriptor; name and UI hints
   * read and write the def directly, while the criterion-editing callbacks do nothing.
   */
  @SuppressWarnings("serial")
  public class ReportQueryDescriptor extends FilterableQueryDescriptor {

    private ReportSearchPageDef.ConjunctionDef _savedSearchDef;
    /**
     * Held only for the filter API; null until setFilterCriteria is called.
     */
    Map<String, Object> _filterCriteria;
    private Map<String, Object> _uiHintMap;
    private ConjunctionCriterion _conjunctionCriterion;

    public ReportQueryDescriptor(ConjunctionDef savedSearchDef) {

      _savedSearchDef = savedSearchDef;

      _conjunctionCriterion = new ReportConjunctionCriterion(this._savedSearchDef);

      // A live view over the saved search: get maps each known hint key to a def getter and
      // returns null for any other key. Because entrySet is empty, AbstractMap.containsKey is
      // false for every key, so the null short-circuit in put never applies: a null "name" is
      // stored as null and a null flag becomes false.
      _uiHintMap = new AbstractMap() {
          @SuppressWarnings("unchecked")
          public Object get(Object object) {
              if (object.equals("autoExecute")) {
                return _savedSearchDef.isAutoExecute();
              } else if (object.equals("mode")) {
                return _savedSearchDef.getMode();
              } else if (object.equals("name")) {
                return _savedSearchDef.getName();
              } else if (object.equals("saveResultsLayout")) {
                return _savedSearchDef.isSaveResultsLayout();
              } else if (object.equals("showInList")) {
                return _savedSearchDef.isShowInList();
              } else if (object.equals("immutable")) {
                return _savedSearchDef.isReadOnly();
              } else if (object.equals("resultsComponentId")) {
                return _savedSearchDef.getResultsId();
              } else if (object.equals("default")) {
                return _savedSearchDef.isDefault();
              } else {
                return null;
              }
          }

          @SuppressWarnings("unchecked")
          public Object put(Object object, Object object2) {

              if (object2 == null && containsKey(object)) {
                return get(object);
              }
              if (object.equals("name")) {
                _savedSearchDef.setName((String)object2);
                return _savedSearchDef.getName();
              } else if (object.equals("mode") && (object2 instanceof QueryMode)) {
                _savedSearchDef.setMode((QueryMode)object2);
                return _savedSearchDef.getMode();
              } else if (object.equals("resultsComponentId")) {
                _savedSearchDef.setResultsId((String)object2);
                return _savedSearchDef.getResultsId();
              } else {
                // Strings are parsed case-insensitively ("TRUE" gives true, "yes" gives false); a
                // Boolean.TRUE object gives true; any other value, including null, gives false.
                boolean b =
                  object2 instanceof String ? Boolean.parseBoolean((String)object2) : Boolean.TRUE.equals(object2);
                if (object.equals("autoExecute")) {
                  _savedSearchDef.setAutoExecute(b);
                  return _savedSearchDef.isAutoExecute();
                } else if (object.equals("saveResultsLayout")) {
                  _savedSearchDef.setSaveResultsLayout(b);
                  return _savedSearchDef.isSaveResultsLayout();
                } else if (object.equals("showInList")) {
                  _savedSearchDef.setShowInList(b);
                  return _savedSearchDef.isShowInList();
                } else if (object.equals("immutable")) {
                  _savedSearchDef.setReadOnly(b);
                  return _savedSearchDef.isReadOnly();
                }else if (object.equals("default")) {
                  _savedSearchDef.setDefault(b);
                  return _savedSearchDef.isDefault();
                }
              }
              return null;

          }

          // Iteration, size and isEmpty all see an empty map even though get returns values for
          // the known keys.
          public Set entrySet() {
              return Collections.EMPTY_SET;
          }
      };
    }
    
    @Override
    public void removeCriterion(Criterion criterion) {
      // Not Included
    }


    public Map<String, Object> getFilterCriteria() {
      return _filterCriteria;
    }

    @Override
    public void addCriterion(String name) {
      // Not Included
    }

    @Override
    public void changeMode(QueryMode qm) {
      // Not Included
    }

    @Override
    public Map<String, Object> getUIHints() {
      return _uiHintMap;
    }

    @Override
    public AttributeCriterion getCurrentCriterion() {
      // Not Included
      return null;
    }

    @Override
    public String getName() {
      return _savedSearchDef.getName();
    }

    @Override
    public ConjunctionCriterion getConjunctionCriterion() {
      return _conjunctionCriterion;
    }

    @Override
    public void setCurrentCriterion(AttributeCriterion attrCriterion) {
      // Not Included
    }

    @Override
    public void setConjunctionCriterion(ConjunctionCriterion criterion) {
      // Replaces only the criterion object held here; the saved search def is left unchanged.
      this._conjunctionCriterion = criterion;
    }

    public void setFilterCriteria(Map<String, Object> filterCriteria) {
      _filterCriteria = filterCriteria;
    }
    public ConjunctionDef getSavedSearchDef() {
      return _savedSearchDef;
    }
  }

  /**
   * Exposes each search field of the saved search as one criterion, in field order, and uses the
   * position as the criterion key.
   */
  @SuppressWarnings("serial")
  public class ReportConjunctionCriterion extends ConjunctionCriterion {

    ConjunctionDef _savedSearchDef;
    /**
     * Filled with each criterion and the search field it was built from, in the same loop as the
     * list.
     */
    Map<Criterion, SearchFieldDef> _criterionSearchFieldMap;
    List<Criterion> _criterionList;

    public ReportConjunctionCriterion(ConjunctionDef savedSearchDef) {

      List<SearchFieldDef> searchFieldDefList = savedSearchDef.getSearchFields();
      _savedSearchDef = savedSearchDef;

      _criterionList = new ArrayList<Criterion>();
      _criterionSearchFieldMap = new HashMap<Criterion, SearchFieldDef>();

      int index = 0;

      for (SearchFieldDef searchFieldDef : searchFieldDefList) {
        Criterion criterion = new ReportAttributeCriterion(searchFieldDef);
        _criterionList.add(criterion);
        _criterionSearchFieldMap.put(criterion, searchFieldDef);
        index++;
      }
    }

    /**
     * A conjunction picked by the user wins; otherwise the def's default is returned.
     */
    public Conjunction getConjunction() {
      Conjunction conjType = this._savedSearchDef.getSelectedConjunction();
      if (conjType == null ) {
        return this._savedSearchDef.getDefaultConjunction();
      }
      return conjType;
    }

    public List<Criterion> getCriterionList() {
      return _criterionList;
    }

    public void setConjunction(Conjunction conjunction) {
      _savedSearchDef.setSelectedConjunction(conjunction);
    }

    /**
     * Linear scan by equals; the key is the position as a string, e.g. the third criterion gives
     * "2". Returns null for a criterion not in the list.
     */
    public Object getKey(Criterion criterion){

      for (int index=0; index <_criterionList.size(); index++) {
        if (_criterionList.get(index).equals(criterion)) {
          return Integer.toString(index);
        }
      }
      return null;
    }

    /**
     * Accepts the Integer or String form of a position, so both 2 and "2" give the third
     * criterion. Null, other types and out-of-range positions give null, and a non-numeric string
     * makes parseInt throw NumberFormatException.
     */
    public Criterion getCriterion(Object key){

      int index=-1;
      if (key != null && (key instanceof Integer)) {
        index = (Integer)key;
      }
      else if (key instanceof String) {
        index = Integer.parseInt(ComponentUtils.resolveString(key));
      }
      List<Criterion> criterionList = getCriterionList();
      if (index > -1 && index < criterionList.size()) {
        return criterionList.get(index);
      }
      return null;
    }
  }


  /**
   * Binds one search field to the query component: operator and values are read from and written
   * to the SearchFieldDef, and the descriptor wraps the field's attribute def.
   */
  @SuppressWarnings("serial")
  public class ReportAttributeCriterion extends AttributeCriterion {

    private SearchFieldDef _searchFieldDef = null;
    private AttributeDescriptor _attrDesc = null;

    public ReportAttributeCriterion(SearchFieldDef searchFieldDef) {
      _searchFieldDef = searchFieldDef;
      _attrDesc = new ReportAttributeDescriptor(searchFieldDef.getAttributeDef());
    }

    public AttributeDescriptor getAttribute() {
      return _attrDesc;
    }

    public Operator getOperator() {
      // A new OperatorImpl is built on each call; null when the field has no operator selected.
      return ((ReportAttributeDescriptor)_attrDesc).getOperator(_searchFieldDef.getOperator());
    }

    public Map<String, Operator> getOperators() {
      // LinkedHashMap keeps the field's operator order for the dropdown. If two operators share a
      // label, the later one replaces the value but keeps the first one's position.
      Map<String, Operator> optrMap  = new LinkedHashMap<String, Operator>();
      List<OperatorDef> operatorList = _searchFieldDef.getOperators();
      for (OperatorDef operator : operatorList) {
        Operator optr = ((ReportAttributeDescriptor)_attrDesc).getOperator(operator);
        optrMap.put(optr.getLabel(), optr);
      }
      return optrMap;
    }

    public List<? extends Object> getValues() {

      return _searchFieldDef.getValues();
    }

    /**
     * Values are written by position into the field's existing list, so that list must be at least
     * as long as the incoming one or List.set throws. Entries past the end of a shorter input stay
     * unchanged.
     */
    public void setValues(List<? extends Object> values) {

      int index = 0;
      for (Object value : values) {
        _searchFieldDef.getValues().set(index, value);
        index++;
      }
    }

    public boolean isRemovable() {
      return _searchFieldDef.isRemovable();
    }

    /**
     * An operator that matches no OperatorDef symbol, or a null operator, clears the field's
     * operator to null.
     */
    public void setOperator(Operator operator) {
      _searchFieldDef.setOperator(getDemoOperator(operator));
    }

    /**
     * Maps the ADF operator back to the enum by comparing its value with each OperatorDef symbol
     * and taking the first match.
     */
    private OperatorDef getDemoOperator(Operator selectedOper) {

      for (OperatorDef optr : OperatorDef.values()) {
        if (selectedOper != null && selectedOper.getValue().equals(optr.getSymbol())) {
          return optr;
        }
      }
      return null;
    }

    /**
     * Returns one copy of the attribute's component model per operand, e.g. [model, model] for a
     * two-operand operator. The count is 1 when no operator is selected, and the list is empty
     * when there is no model.
     */
    public List<? extends Object> getModelList() {

      ReportAttributeDescriptor attrDesc = null;
      ComponentType compType = getComponentType(getOperator());
      attrDesc = (ReportAttributeDescriptor)getAttribute();

      if (attrDesc == null) {
        return Collections.emptyList();
      }
      
      Object attrModel = attrDesc.getModel(compType);

      if (attrModel != null) {
        List<Object> modelList = new ArrayList<Object>();
        Operator operator = getOperator();
        int operandCount = operator != null ? operator.getOperandCount() : 1;
        for (int i = 0; i < operandCount; i++)
          modelList.add(attrModel);

        return modelList;
      }
      return Collections.emptyList();
    }
  }

  @SuppressWarnings("serial")
  public class ReportAttributeDescriptor extends AttributeDescriptor {

    private AttributeDef _attrDef;

    public ReportAttributeDescriptor(AttributeDef attrDef) {
      _attrDef = attrDef;
    }

    public String getDescription() {
      return _attrDef.getDescription();
    }

    public String getLabel() {
      return _attrDef.getLabel();
    }

    public int getLength() {
      return _attrDef.getLength();
    }

    public String getFormat() {
      return _attrDef.getFormat();
    }

    public Object getModel() {

      ComponentType compType = _attrDef.getComponentType();
      return getModel(compType);
    }
    /**
     * For select components on a list-of-values attribute, builds one SelectItem per value, using
     * the value's toString as the label and the value itself as the item value; e.g.
     * ["OPEN","CLOSED"] gives two items. All other cases return null.
     */
    public Object getModel(ComponentType compType) {

      if (compType.equals(ComponentType.selectOneChoice) ||
          compType.equals(ComponentType.selectManyChoice) ){

        if (_attrDef.isLOV()) {
          List<SelectItem> selectItems = new ArrayList<SelectItem>();
          for (int i = 0; i < _attrDef.getListOfValues().length; i++) {
            Object item = _attrDef.getListOfValues()[i];
            SelectItem selItem = new SelectItem();
            selItem.setLabel(item.toString());
            selItem.setValue(item);
            selectItems.add(selItem);
          }
          return selectItems;
        }

      }
      else if (compType.equals(ComponentType.inputListOfValues) ||
               compType.equals(ComponentType.inputComboboxListOfValues)){

        ListOfValuesModel lovModel = null;

        return lovModel;
      }
      return null;
    }

    public String getName() {
      return _attrDef.getName();
    }

    public Set<Operator> getSupportedOperators() {
      // Each call builds new OperatorImpl wrappers, so set membership depends on
      // OperatorImpl.equals and the inherited hashCode.
      List<OperatorDef> operatorList = _attrDef.getSupportedOperators();
      Set<Operator> optrSet = new HashSet<Operator>();
      for (OperatorDef operator : operatorList) {
        Operator optr = new OperatorImpl(operator);
        optrSet.add(optr);
      }
      return optrSet;
    }

    @SuppressWarnings("rawtypes")
    public Class getType() {
      return _attrDef.getType();
    }

    public ComponentType getComponentType() {
      return _attrDef.getComponentType();
    }

    /**
     * Every search attribute is reported as editable, whatever the def says.
     */
    @Override
    public boolean isReadOnly() {
      return false;
    }

    /**
     * Null in gives null out, which is how an unset field operator reaches getOperator callers.
     */
    public Operator getOperator(OperatorDef operator) {
      if (operator  != null) {
        return new OperatorImpl(operator);
      }
      return null;
    }

    /**
     * No search attribute is marked required, so the query component never blocks on empty fields.
     */
    @Override
    public boolean isRequired() {
      return false;
    }

    public int getMaximumLength(){

      return _attrDef.getMaximumLength();
    }

    /**
     * Wraps an OperatorDef for ADF; a null def yields a null label and value and one operand.
     */
    public class OperatorImpl extends AttributeDescriptor.Operator {

      OperatorDef _operator; 

      public OperatorImpl(OperatorDef operator) {
        super(ReportAttributeDescriptor.this);
        _operator = operator;
      }

      @Override
      public String getLabel() {
        return (_operator != null ? _operator.getLabel() : null);
      }

      @Override
      public Object getValue() {
        return (_operator != null ? _operator.getSymbol() : null);
      }

      /**
       * A def count of -1 is treated as one operand; e.g. a def count of 2 gives two input fields
       * through getModelList.
       */
      @Override
      public int getOperandCount() {

        if (_operator != null) {
          int operandCount = _operator.getOperandCount();
          if (operandCount == -1) {
            return 1; // by default one operand
          }
          return operandCount;
        }
        return 1; // by default one operand
      }

      /**
       * Compares the symbol with the other object's toString, so it matches another OperatorImpl
       * with the same symbol and also a plain String equal to that symbol.
       */
      @Override
      public boolean equals(Object operator) {

        if (operator == null || _operator == null) {
          return false;
        }
        return _operator.getSymbol().equals(operator.toString());
      }

      @Override
      public String toString() {

        return (_operator != null ? _operator.getSymbol() : null);
      }

      private OperatorDef getOperatorDef() {
        return _operator;
      }
    }

  } 

  /**
   * Single-search model: there are no system or user queries, create returns null, and delete and
   * update leave everything unchanged.
   */
  @SuppressWarnings("serial")
  public class ReportQueryModel extends QueryModel {

    Map<String, QueryDescriptor> _qdSet;
    public ReportQueryModel() {
    }

    /**
     * New descriptors are built from the outer _pageDef on each call, so setupSearchDef must
     * already have run.
     */
    @Override
    public List<AttributeDescriptor> getAttributes() {

      List<AttributeDef> attributeList = _pageDef.getAttributeDescriptors();

      List<AttributeDescriptor> attrDescList = new ArrayList<AttributeDescriptor>();

      for (AttributeDef demoAttrDesc : attributeList) {
        AttributeDescriptor attrDesc = new ReportAttributeDescriptor(demoAttrDesc);
        attrDescList.add(attrDesc);
      }
      return attrDescList;
    }

    @Override
    public QueryDescriptor create(String string, QueryDescriptor qd) {

      return null;
    }


    @Override
    public void delete(QueryDescriptor qd) {

    }

    /**
     * Clears the criteria and immediately reruns the search with the cleared def, along the same
     * path as processQuery but without the date validation. The descriptor must be a
     * ReportQueryDescriptor or the cast throws.
     */
    @Override
    public void reset(QueryDescriptor qd) {
      ConjunctionDef searchDef = ((ReportQueryDescriptor)qd).getSavedSearchDef();
      searchDef.resetSearchCriterion();

      String whereClause = searchDef.toString();
      s_log.debug("$$$$ got whereClause..."+whereClause);
      ReportPageModel repPageModel = getPageModel();
      s_log.debug("$$$$ got repPageModel..."+repPageModel);

      repPageModel.getResults(whereClause, searchDef.getAttrValuesMap());

      ReportSearchViewBean.this.setSqlString(whereClause);
      s_log.debug("$$$$ setting where caluse..."+whereClause);
    }

    @Override
    public void setCurrentDescriptor(QueryDescriptor qd) {
      if (qd != null) {
        ReportSearchViewBean.this._currentDescriptor = qd;
      }
    }

    @Override
    public List<QueryDescriptor> getSystemQueries() {

      return Collections.emptyList();
    }

    @Override
    public List<QueryDescriptor> getUserQueries() {

      return Collections.emptyList();
    }

    @Override
    public void update(QueryDescriptor qd, Map<String, Object> map) {
    }
  }

  /**
   * Null until setupSearchDef has built a descriptor.
   */
  public QueryDescriptor getQueryDescriptor() {
    return _currentDescriptor;
  }

  public QueryModel getQueryModel() {
    return _queryModel;
  }


  public ReportSearchPageDef getPageDef() {
    return _pageDef;
  }

  /**
   * Validates custom dates first; on an error it shows a dialog and returns before running the
   * query or changing sqlString.
   */
  public void processQuery(QueryEvent event) {
    s_log.debug("$$$$ processQuery called...");

    //get the descriptor to the current query
    ReportQueryDescriptor descriptor = (ReportQueryDescriptor)event.getDescriptor();
    ConjunctionDef searchDef = descriptor.getSavedSearchDef();
    Locale locale = NLSUtil.getClientLocale();
    String rb="oracle.sysman.db.dv.ui.DbDvUiMsg";
    // getBundle and getString throw MissingResourceException if the bundle or the message key is
    // absent.
    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

    //validate the customized date before going to execute the query.
    Hashtable error = searchDef.validateCustomizedDateIssues();
    if (error != null && !error.isEmpty()) {
      String   label = (String)error.get("label");
      String errorMsgID = (String)error.get("errorMsgID");
      String errorMsg = resourceBundle.getString(errorMsgID);
      String validationError = label+": "+errorMsg;
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                 "Customized Date Validation Error", validationError);
       return;
    }

    s_log.debug("$$$$ got descriptor..."+descriptor);

    // The saved search's toString is used as the where clause, and its attribute value map is
    // passed alongside it to the page model.
    String whereClause = descriptor.getSavedSearchDef().toString();
    s_log.debug("$$$$ got whereClause..."+whereClause);
    
    ReportPageModel repPageModel = getPageModel();
    s_log.debug("$$$$ got repPageModel..."+repPageModel);

    repPageModel.getResults(whereClause, descriptor.getSavedSearchDef().getAttrValuesMap());
    s_log.debug("$$$$ got attrValuesMap..."+descriptor.getSavedSearchDef().getAttrValuesMap());
    
    // Recorded only after getResults returns, so an exception there leaves the previous where
    // clause in place.
    this.setSqlString(whereClause);
    s_log.debug("$$$$ setting where caluse..."+whereClause);
  }

  public void setSqlString(String sqlString) {
    _sqlString = sqlString;    
  }

  public String getSqlString() {
    return _sqlString;    
  }
}
