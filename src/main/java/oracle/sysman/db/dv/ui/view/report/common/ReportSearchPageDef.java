/*
 * Defines the search model behind a report's query panel and turns the user's entries into a SQL
 * filter fragment with named bind variables. A ReportSearchPageDef holds AttributeDef entries
 * keyed by name. The inner SearchFieldDef and ConjunctionDef classes are non-static, so they reach
 * that map through their enclosing instance, and an attribute must be registered, as
 * setupAttributes does, before a field naming it is built with operators. A ConjunctionDef groups
 * the fields and can check date entries with validateCustomizedDateIssues. Its toString writes the
 * clause and refills the bind map, so getAttrValuesMap is only current after toString. OperatorDef
 * supplies each operator's label, SQL symbol and operand count, and the static lists pick which
 * operators each data type offers.
 */
package oracle.sysman.db.dv.ui.view.report.common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion.Conjunction;
import oracle.adf.view.rich.model.QueryDescriptor.QueryMode;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class ReportSearchPageDef
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(ReportSearchPageDef.class);

  /**
   * Shorthand that reuses the label as the description and registers the attribute as not indexed.
   */
  public AttributeDef addAttributeDef(String name, String label, Class dataType, AttributeDescriptor.ComponentType componentType,
                                      boolean isLOV, Object[] lovValues, boolean isMandatory, boolean isUpdateable)
  {
    return addAttributeDef(name, label, label, dataType, componentType, isLOV, lovValues, isMandatory, isUpdateable, false);
  }

  /**
   * Registers a definition under name and returns it. A definition already stored under the same
   * name is replaced, so the last call wins. The map is created on the first call. The assertions
   * on name and dataType only fire when the JVM runs with assertions enabled.
   */
  public AttributeDef addAttributeDef(String name, String label, String description, Class dataType,
                                      AttributeDescriptor.ComponentType componentType,
                                      boolean isLOV, Object[] lovValues,
                                      boolean isMandatory, boolean isUpdateable, boolean isIndexed)
  {
    assert name != null;
    assert dataType != null && dataType instanceof Class;
    AttributeDef attrDef = null;
    if(_attributes != null)
    {
      AttributeDef foundAttr = _attributes.get(name);
      if(foundAttr != null)
        _attributes.remove(name);
      attrDef = new AttributeDef(name, label, description, dataType, componentType,
                                 isLOV, lovValues, isMandatory, isUpdateable, isIndexed);
      _attributes.put(name, attrDef);
    }
    else
    {
      _attributes = new HashMap<String, AttributeDef>();
      attrDef = new AttributeDef(name, label, description, dataType, componentType,
                                 isLOV, lovValues, isMandatory, isUpdateable, isIndexed);
      _attributes.put(name, attrDef);
    }
    return attrDef;
  }

  /**
   * Builds a new saved-search definition without storing it here, so the caller must keep the
   * returned object. Being an inner-class instance, it shares this object's attribute map.
   */
  public ConjunctionDef addSavedSearchDef(String name, boolean autoExecute, QueryMode mode, boolean saveResultsLayout,
                                          boolean showInList, boolean readOnly, boolean isWhereClauseRequired)
  {
    assert name != null;
    return new ConjunctionDef(name, autoExecute, mode, saveResultsLayout, showInList, readOnly,
                              isWhereClauseRequired);
  }

  /**
   * Returns null both when no attribute was ever added and when the name is unknown.
   */
  public AttributeDef getAttributeDescriptor(String attrName)
  {
    if(_attributes != null)
    {
      return _attributes.get(attrName);
    }
    return null;
  }

  /**
   * Returns a fresh list copied from the map values in HashMap order, which is not the order of
   * registration. With no attributes it returns the shared immutable empty list.
   */
  public List<AttributeDef> getAttributeDescriptors()
  {
    if(_attributes != null)
    {
      List<AttributeDef> attrDescList = new ArrayList<AttributeDef>(_attributes.values());
      return attrDescList;
    }
    return Collections.emptyList();
  }

  /**
   * Returns the live map, or null before the first addAttributeDef call.
   */
  public Map<String, AttributeDef> getAttributes()
  {
    return _attributes;
  }

  /**
   * Month is zero-based as in Calendar, so 0 means January. The time of day is kept from the
   * current moment because only the date fields are set.
   */
  private Date _getDate(int year, int month, int date)
  {
    Calendar cal = Calendar.getInstance();
    cal.set(year, month, date);
    return cal.getTime();
  }

  /**
   * Registers three searchable columns: owner and table names as mandatory, indexed text, and the
   * modified date as an optional, unindexed date input whose description repeats its label.
   */
  public void setupAttributes()
  {
    this.addAttributeDef("Owner", "Owner Name",
                         "Owner Name", String.class,
                        AttributeDescriptor.ComponentType.inputText,
                        false, null, true, true, true);

    this.addAttributeDef("TableName", "Table Name",
                         "Table Name", String.class,
                        AttributeDescriptor.ComponentType.inputText,
                        false, null, true, true, true);


    // Modified Date
    this.addAttributeDef("ModifiedDate", "Modified Date", Date.class,
                         AttributeDescriptor.ComponentType.inputDate, false, null, false, true);


  }


  /**
   * Describes one searchable column: its display text, Java type, input component and
   * list-of-values settings. Its type decides which operators a search field may offer.
   */
  public class AttributeDef
  {
    private String _name;
    private String _label;
    private String _description;
    private AttributeDescriptor.ComponentType _componentType;
    private Class _type;
    private boolean _isLOV; // drop down
    private String _format;
    private boolean _isIndexed;
    private Object[] _lovValues;
    private boolean _isMandatory;
    private boolean _isUpdateable;

    public AttributeDef(String name, String label, String description,
                        Class type, AttributeDescriptor.ComponentType componentType,
                        boolean isLOV, Object[] lovValues, boolean isMandatory,
                        boolean isUpdateable, boolean isIndexed)
    {
      _name = name;
      _label = label;
      _description = description;
      _type = type;
      _isLOV = isLOV;
      // The values are kept only for a list-of-values attribute with a non-empty array; otherwise
      // the list stays null.
      if(isLOV && lovValues != null && lovValues.length > 0)
        _lovValues = lovValues;
      _isMandatory = isMandatory;
      _isUpdateable = isUpdateable;
      _componentType = componentType;
      _isIndexed = isIndexed;
    }

    public String getName()
    {
      return _name;
    }

    public String getLabel()
    {
      return _label;
    }

    public String getDescription()
    {
      return _description;
    }

    /**
     * Picks the list by exact class name, so only Number, Date and Boolean get their own lists.
     * Any other type, such as Integer or String, gets the string list. The returned lists are the
     * shared static ones, so callers must not modify them.
     */
    public final List<OperatorDef> getSupportedOperators()
    {
      String typeName = _type.getName();
      if (typeName.equals("java.lang.Number"))
      {
        return _NUMBER_OPERATOR_LIST;
      }
      else if (typeName.equals("java.util.Date"))
      {
        return _DATE_OPERATOR_LIST;
      }
      else if (typeName.equals("java.lang.Boolean"))
      {
        return _BOOLEAN_OPERATOR_LIST;
      }
      return _STRING_OPERATOR_LIST;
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
      return (_lovValues != null ? _lovValues : null);
    }

    /**
     * Width hint: 10 for date and number-spinner inputs and 0 for all other components. It needs a
     * non-null component type, since it calls equals on it.
     */
    public int getLength()
    {
      if (_componentType.equals(AttributeDescriptor.ComponentType.inputDate) ||_componentType.equals(AttributeDescriptor.ComponentType.inputNumberSpinbox))
        return 10;
      else
        return 0;
    }


    /**
     * Returns 100 characters for plain text input and 0 otherwise. Like getLength, it needs a
     * non-null component type.
     */
    public int getMaximumLength()
    {
      if (_componentType.equals(AttributeDescriptor.ComponentType.inputText))
        return 100;
      else
        return 0;
    }



    /**
     * Null unless the private setFormat has assigned a value.
     */
    public String getFormat()
    {
      return _format;
    }

    public boolean isLOV()
    {
      return _isLOV;
    }

    public boolean isIndexed()
    {
      return _isIndexed;
    }

    public boolean isMandatory()
    {
      return _isMandatory;
    }

    public boolean isUpdateable()
    {
      return _isUpdateable;
    }

    private void setFormat(String format)
    {
      _format = format;
    }

  }

  /**
   * One saved search: its UI hints, the ordered list of search fields and the conjunction joining
   * them. toString turns the filled-in fields into the filter text.
   */
  public class ConjunctionDef
  {
    /**
     * Maps bind name to value. It is rebuilt by each toString call and read back through
     * getAttrValuesMap.
     */
    HashMap _attrValuesMap;
    private Conjunction _defaultConjunction;
    private String _name; // Internal name
    private boolean _isReadOnly;
    private List<SearchFieldDef> _searchFields;
    private Conjunction _selectedConjunction;
    private boolean _uiHintAutoExecute;
    private boolean _uiHintDefault;
    private String _uiHintResultsId;
    private QueryMode _uiHintMode;
    private boolean _uiHintShowInList;
    private boolean _uiHintSaveResultsLayout;

    public ConjunctionDef(String name, boolean autoExecute, QueryMode mode, boolean saveResultsLayout,
                          boolean showInList, boolean readOnly, boolean whereClauseRequired)
    {
      assert name != null;
      // _defaultConjunction is still unset here, so the selected conjunction starts as null. Until
      // setSelectedConjunction or resetSearchCriterion sets one, toString uses each field's own
      // conjunction.
      _selectedConjunction = _defaultConjunction;
      _name = name;
      _uiHintAutoExecute = autoExecute;
      // A null mode falls back to ADVANCED.
      _uiHintMode = (mode != null ? mode : QueryMode.ADVANCED);
      _uiHintSaveResultsLayout = saveResultsLayout;
      _uiHintShowInList = showInList;
      _uiHintResultsId = null;
      _uiHintDefault = false;
      _isReadOnly = readOnly;
      _whereClauseRequired = whereClauseRequired;
    }

    /**
     * Creates the field list on first use and appends the new field; toString writes fields in
     * this insertion order. The named attribute must already be registered, because the field's
     * constructor looks up its operators.
     */
    public void addSearchFieldDef(String name,
                                  Conjunction conjunction,
                                  Object defaultValue,
                                  OperatorDef defaultOperator,
                                  boolean isMultiSelect,
                                  boolean isRemovable,
                                  boolean[] hasDependentFields)
    {
      if (_searchFields == null)
      {
        _searchFields = new ArrayList<SearchFieldDef>();
      }
      _searchFields.add(new SearchFieldDef(name,
                                           conjunction,
                                           defaultValue,
                                           defaultOperator,
                                           isMultiSelect,
                                           isRemovable,
                                           hasDependentFields));
    }

    /**
     * Appends only to a list that already exists. When neither getSearchFields nor the other
     * overload has created it yet, the field is not added.
     */
    public void addSearchFieldDef(SearchFieldDef searchFieldDef)
    {
      if (_searchFields == null)
      {
        return;
      }
      _searchFields.add(searchFieldDef);
    }

    /**
     * SearchFieldDef does not override equals(Object), so this removes that same instance only,
     * not another field for the same attribute.
     */
    public void removeSearchFieldDef(SearchFieldDef searchFieldDef)
    {
      if (_searchFields == null)
      {
        return;
      }
      _searchFields.remove(searchFieldDef);
    }

    /**
     * Returns the before-conjunction shared by all fields, or NONE when they differ or there are
     * no fields. For fields with AND, AND it returns AND; for AND, OR the loop stops at the second
     * field and returns NONE. The value set by setDefaultConjunction plays no part here.
     */
    public Conjunction getDefaultConjunction()
    {
      boolean hasSameConj = true;
      boolean bFirst = true;
      Conjunction prevConj = Conjunction.NONE;
      Conjunction currConj;

      for (SearchFieldDef field : getSearchFields())
      {
        currConj = field.getBeforeConjunction();
        if (!bFirst && !prevConj.equals(currConj))
        {
          hasSameConj = false;
          break;
        }
        prevConj = currConj;
        bFirst = false;
      }
      if (!hasSameConj)
      {
        return Conjunction.NONE;
      }
      return prevConj;
    }

    public void setDefaultConjunction(Conjunction conjunction)
    {
      _defaultConjunction = conjunction;
    }

    public void setName(String name)
    {
      _name = name;
    }

    /* Get internal name */
    public String getName()
    {
      return _name;
    }

    public String getResultsId()
    {
      return _uiHintResultsId;
    }

    /**
     * Creates the list lazily, so callers always get a non-null list they may add to.
     */
    public List<SearchFieldDef> getSearchFields()
    {
      if (_searchFields == null)
      {
        _searchFields = new ArrayList<SearchFieldDef>();
      }
      return _searchFields;
    }

    public Conjunction getSelectedConjunction()
    {
      return this._selectedConjunction;
    }

    public boolean isReadOnly()
    {
      return _isReadOnly;
    }

    public boolean isAutoExecute()
    {
      return _uiHintAutoExecute;
    }

    public QueryMode getMode()
    {
      return _uiHintMode;
    }

    public boolean isDefault()
    {
      return _uiHintDefault;
    }

    public boolean isShowInList()
    {
      return _uiHintShowInList;
    }

    public boolean isSaveResultsLayout()
    {
      return _uiHintSaveResultsLayout;
    }

    public void setAutoExecute(boolean autoExecute)
    {
      _uiHintAutoExecute = autoExecute;
    }

    public void setReadOnly(boolean readOnly)
    {
      _isReadOnly = readOnly;
    }

    public void setShowInList(boolean showInList)
    {
      _uiHintShowInList = showInList;
    }

    public void setDefault(boolean isDefault)
    {
      _uiHintDefault = isDefault;
    }

    public void setResultsId(String resultsId)
    {
      _uiHintResultsId = resultsId;
    }

    public void setSaveResultsLayout(boolean saveLayout)
    {
      _uiHintSaveResultsLayout = saveLayout;
    }

    public void setMode(QueryMode mode)
    {
      _uiHintMode = mode;
    }

    public void setSelectedConjunction(Conjunction selectedConjunction)
    {
      _selectedConjunction = selectedConjunction;
    }

    /**
     * Checks date fields in list order and returns an error table for the first problem found,
     * with keys label and errorMsgID, or null when all pass. Single-value comparisons fail on an
     * empty first value. BETWEEN and NOT_BETWEEN fail when both bounds are empty, when only the
     * from date is empty, when the from date is later than now, or when the from date is after the
     * to date. A from date with no to date passes.
     */
    public Hashtable validateCustomizedDateIssues()
    {
      for(SearchFieldDef field : getSearchFields())
      {
        OperatorDef oper = field.getOperator();
        if(oper != null && !oper.equals(OperatorDef.NO_OPERATOR))
        {
          // getAttributeDef returns null for an attribute not registered in the enclosing object,
          // so every field must name a registered attribute.
          String typeName = field.getAttributeDef().getType().getName();
          if(typeName.equals("java.util.Date"))
          {
            if (oper.equals(OperatorDef.EQUALS) ||
                oper.equals(OperatorDef.NOT_EQUALS) ||
                oper.equals(OperatorDef.AFTER) ||
                oper.equals(OperatorDef.BEFORE) ||
                oper.equals(OperatorDef.ON_OR_AFTER) ||
                oper.equals(OperatorDef.ON_OR_BEFORE) ||
                oper.equals(OperatorDef.GREATER_THAN) ||
                oper.equals(OperatorDef.LESS_THAN) ||
                oper.equals(OperatorDef.GREATER_THAN_EQUALS) ||
                oper.equals(OperatorDef.LESS_THAN_EQUALS)
                )
            {
              Hashtable error = new Hashtable();
              List<Object> values = field.getValues();
              Date fromDate = (Date) values.get(0);
              AttributeDef attrDef = field.getAttributeDef();
              String label= attrDef.getLabel();
              error.put("label", label);
              if (fromDate == null)
              {
                error.put("errorMsgID", "DATE_FIELD_EMPTY");
                return error;
              }
            }

            if (oper.equals(OperatorDef.BETWEEN)||
                oper.equals(OperatorDef.NOT_BETWEEN))
            {
              Hashtable error = new Hashtable();
              List<Object> values = field.getValues();
              Date fromDate = (Date) values.get(0);
              Date toDate = (Date) values.get(1);
              AttributeDef attrDef = field.getAttributeDef();
              String label= attrDef.getLabel();
              error.put("label", label);
              if (fromDate == null && toDate == null)
              {
                error.put("errorMsgID", "DATE_FIELDS_EMPTY");
                return error;
              }
              if (fromDate == null && toDate != null)
              {
                error.put("errorMsgID", "FROM_DATE_FIELD_EMPTY");
                return error;
              }

              // Reached only with a non-null from date, since both null cases returned above.
              if (fromDate.after(new Date()))
              {
                error.put("errorMsgID", "FROM_DATE_FIELD_EARLIER_TODAY");
                return error;
              }

              if (toDate != null && fromDate.after(toDate))
              {
                error.put("errorMsgID", "FROM_DATE_FIELD_EARLIER_TO_DATE");
                return error;
              }

            }
          } // end if Date
        } // end if operator is valid
      }   // for each search field

   return null;
  }

  /* Return Final searchCriteria string to be appended to DV app's whole query.
     If no values pass, return null */

  @Override
  public String toString()
  {
    // Set to false once the first clause is written, so a conjunction goes only between clauses
    // and never before the first. Example with conjunction AND, Owner EQUALS SYS and TableName
    // LIKE EMP: the text is Owner = :Owner AND TableName LIKE :TableName, and the map holds Owner
    // to SYS and TableName to EMP%. When no standalone where clause is required, the result is
    // wrapped as AND ( ... ).
    boolean ignoreConjunction = true;
    StringBuilder searchCriteria = new StringBuilder();
    // The bind map is replaced on every call, so values from an earlier call are dropped.
    _attrValuesMap = new HashMap();
    String DELIMITER = "^$$^";
    String dummyValue = null;
    s_log.debug("#### entering toString method");
    // With no field list it returns null, after the bind map has already been cleared.
    if (_searchFields == null)
    {
      return null;
    }
    for (SearchFieldDef field : _searchFields)
    {

      OperatorDef oper = field.getOperator();

      String typeName = field.getAttributeDef().getType().getName();

      // Fields with no operator, or with NO_OPERATOR, add nothing.
      if (oper != null && !oper.equals(OperatorDef.NO_OPERATOR))
      {

        if (oper.equals(OperatorDef.NOT_EQUALS))
        {
          List<Object> values = field.getValues();
          int numVals = values.size();
          Object value = values.get(0);

          if (value == null)
          {
            continue;
          }
        }

        // A single-operand operator other than LIKE is written only when its value is set.
        if (oper.getOperandCount() == 1 && !oper.equals(OperatorDef.LIKE) && field.getValues().get(0) == null)
        {
          // LIKE is exempt because a missing LIKE value is written below as the wildcard %.
          continue;
        }

        // A BETWEEN or NOT_BETWEEN is written only when both bounds are set.
        if (oper.equals(OperatorDef.BETWEEN) || oper.equals(OperatorDef.NOT_BETWEEN))
        {
          List<Object> values = field.getValues();
          Object value1 = values.get(0);
          Object value2 = values.get(1);

          if (value1 == null || value2 == null)
          {
            continue;
          }
        }

        if (typeName.equals("java.util.Date"))
        {
          if(oper.equals(OperatorDef.EQUALS)
             || oper.equals(OperatorDef.NOT_EQUALS)
             || oper.equals(OperatorDef.AFTER)
             || oper.equals(OperatorDef.BEFORE)
             || oper.equals(OperatorDef.ON_OR_AFTER)
             || oper.equals(OperatorDef.ON_OR_BEFORE)
             || oper.equals(OperatorDef.GREATER_THAN)
             || oper.equals(OperatorDef.LESS_THAN)
             || oper.equals(OperatorDef.GREATER_THAN_EQUALS)
             || oper.equals(OperatorDef.LESS_THAN_EQUALS)
             )
          {
            List<Object> values = field.getValues();
            int numVals = values.size();
            Object value = values.get(0);

            if (value == null)
            {
              continue;
            }
          }
        }

        if (!ignoreConjunction)
        {
          // The conjunction selected for the whole search wins; when it is null or NONE, the
          // field's own before-conjunction is used.
          Conjunction useConj =
            ((getSelectedConjunction() != null) &&
             (getSelectedConjunction() !=
              Conjunction.NONE) ? getSelectedConjunction() :
             field.getBeforeConjunction());
          s_log.debug("###getSelectedConjunction()" +
           getSelectedConjunction());
          s_log.debug("###field.getBeforeConjunction()" +
           field.getBeforeConjunction());
          searchCriteria.append(" ").append(useConj).append(" ");
        }
        // Date columns are wrapped in trunc so the comparison ignores the time of day; the bound
        // value itself is passed unchanged.
        if (typeName.equals("java.util.Date"))
        {
          searchCriteria.append("trunc(" + field.getAttribute() + ")");
        }
        else
        {
          searchCriteria.append(field.getAttribute());
        }
        s_log.debug("Search criteria now is = " +
                           searchCriteria.toString());

        searchCriteria.append(" ").append(oper.getSymbol()).append(" ");
        // count is the operand slot: 0 for the first value and 1 for the second.
        int count = -1;
        for (Object value : field.getValues())
        {
          count++;
          // A LIKE value gets a trailing % unless it already has one, and a missing value becomes
          // %. For example, EMP becomes EMP% and EMP% is left as is.
          if (oper.equals(OperatorDef.LIKE))
          {
            if (value == null)
              value = "%";
            else
            if (!value.toString().endsWith("%"))
              value = value + "%";
          }
          // Operators with no operands, such as IS_BLANK, write only the attribute and the symbol.
          if (!((oper.getOperandCount() > 0) || (oper.getOperandCount() == -1)))
            continue;
          // From the second slot on, single-operand operators stop after the first value, while
          // BETWEEN and NOT_BETWEEN join their two binds with AND.
          if (count > 0)
          {
            if (oper.getOperandCount() <= 1)
              break;
            searchCriteria.append(" AND ");
          }
          dummyValue = null;
          s_log.debug("adding value into map....");
          s_log.debug("attribute is -" +
                             field.getAttribute());
          s_log.debug("value  is -" + value);
          if (value != null)
          {
            s_log.debug("value class  is -" +
                               value.getClass());
          }
          // Bind names are the attribute with dots turned to underscores, plus a 1 suffix for the
          // second slot. For T.ModifiedDate with BETWEEN the text is trunc(T.ModifiedDate) BETWEEN
          // :T_ModifiedDate AND :T_ModifiedDate1.
          if (value != null)
          {
            if (count > 0)
            {
              _attrValuesMap.put(replaceDotWithUnderscore(field.getAttribute()) + "1", value);
              dummyValue = ((value == null) ? "" : ":" + replaceDotWithUnderscore(field.getAttribute()) + "1");
            }
            else
            {
              _attrValuesMap.put(replaceDotWithUnderscore(field.getAttribute()), value);
              dummyValue = ((value == null) ? "" : ":" + replaceDotWithUnderscore(field.getAttribute()));
            }
            searchCriteria.append(dummyValue);
          }
        }
        ignoreConjunction = false;
      }

    }
    String finalSearchCriteria = null;
    s_log.debug("getSelectedConjunction()  is -" +
                       getSelectedConjunction());
    // An empty builder means no field produced a clause, so null is returned. When a standalone
    // where clause is required the text is returned as is; otherwise it is wrapped as AND ( ... )
    // to extend an existing condition.
    if(searchCriteria.toString().length() > 0)
    {
      if(_whereClauseRequired)
      {
        finalSearchCriteria = searchCriteria.toString();
      }
      else
      {
        finalSearchCriteria =  " AND (" + searchCriteria.toString() + ")";
      }
    }
    s_log.debug("finalSearchCriteria  is -" +
                       finalSearchCriteria);
    return finalSearchCriteria;

  }

    /**
     * The next toString call replaces whatever map is set here.
     */
    public void setAttrValuesMap(HashMap attrValuesMap)
    {
      _attrValuesMap = attrValuesMap;
    }



   public HashMap getAttrValuesMap()
  {
    return _attrValuesMap;
  }


   /**
    * Turns every dot into an underscore so the name can serve as a bind variable; for example,
    * T.OWNER becomes T_OWNER. Null and dot-free names come back unchanged.
    */
   private String replaceDotWithUnderscore(String attr)
   {
       s_log.debug("attr is " + attr);

       if(attr != null && attr.indexOf(".") != -1)
       {
          s_log.debug("### . found in atttibute -" +
                                attr);
        attr = attr.replace('.','_')    ;

           s_log.debug("### . replaced with _ in atttibute -" +
                                attr);
       }
       return attr;
   }

    /**
     * Sets every field to NO_OPERATOR, puts its values back to the default and an empty second
     * slot, and selects AND for the whole search. The field list itself is kept.
     */
    public void resetSearchCriterion()
    {
      for (SearchFieldDef field : getSearchFields())
      {
        field.setOperator(OperatorDef.NO_OPERATOR);
        field.resetValue();
      }
      setSelectedConjunction(Conjunction.AND);
    }
    /**
     * Chooses whether toString returns the bare clause or one prefixed with AND and wrapped in
     * parentheses.
     */
    private boolean _whereClauseRequired = false;
  }

  /**
   * One row of the search form: an attribute name, its operator and a two-slot value list. Slot 0
   * starts as the default value and slot 1 as null; slot 1 is the second bound for BETWEEN.
   */
  public class SearchFieldDef
  {
    private String _attrName;
    private Conjunction _beforeConjunction;
    private OperatorDef _defaultOperator;
    private boolean[] _hasDependentFields;
    private OperatorDef _selectedOperator;
    private Object _defaultValue;
    private List<Object> _values;
    private boolean _isRemovable = false;
    private boolean _isMultiSelect = false;

    /**
     * Leaves the conjunction and both operators null and gives two false dependent-field flags.
     */
    public SearchFieldDef(String attrName, Object defaultValue)
    {
      this(attrName, defaultValue, new boolean[] { false, false });
    }

    public SearchFieldDef(String attrName,
                          Conjunction conjunction,
                          Object defaultValue,
                          OperatorDef operator,
                          boolean isMultiSelect,
                          boolean isRemovable)
    {
      this(attrName, conjunction, defaultValue, operator, isMultiSelect, isRemovable, new boolean[] { false, false });
    }

    /**
     * Does not look up operators, so the attribute need not be registered yet.
     */
    public SearchFieldDef(String attrName, Object defaultValue, boolean[] hasDependentFields)
    {
      _attrName = attrName;
      _defaultValue = defaultValue;
      _defaultOperator = null;
      _selectedOperator = _defaultOperator;
      _values = new ArrayList<Object>();
      _values.add(_defaultValue);
      _values.add(null);
      _hasDependentFields = hasDependentFields;
    }

    public SearchFieldDef(String attrName,
                          Conjunction conjunction,
                          Object defaultValue,
                          OperatorDef operator,
                          boolean isMultiSelect,
                          boolean isRemovable,
                          boolean[] hasDependentFields)
    {
      // overwrite to an explicit conjunction
      _attrName = attrName;
      // A null or NONE conjunction becomes AND.
      _beforeConjunction = ((conjunction == null || conjunction == Conjunction.NONE) ? Conjunction.AND : conjunction);
      _defaultValue = defaultValue;
      _isRemovable = isRemovable;
      _isMultiSelect = isMultiSelect;
      _hasDependentFields = hasDependentFields;
      // obtain list of available operators
      List<OperatorDef> operList = getOperators();
      if (operator == null)
      {
        operator = OperatorDef.NO_OPERATOR;
      }
      // set default operator, if in valid list
      if (operList.contains(operator))
      {
        _defaultOperator = operator;
      }
      // An operator not offered for the attribute's type leaves the default operator, and so the
      // selected one, null. A null argument becomes NO_OPERATOR, which every operator list
      // contains.
      _selectedOperator = _defaultOperator;
      _values = new ArrayList<Object>();
      _values.add(_defaultValue);
      _values.add(null);

    }

    public AttributeDef getAttributeDef()
    {
      // Looks up the enclosing object's map and returns null when the name is not registered.
      return getAttributeDescriptor(this._attrName);
    }

    /**
     * Overloads equals with a String rather than overriding equals(Object), and compares the
     * attribute name only.
     */
    public boolean equals(String attrName)
    {
      if (attrName != null)
      {
        return getAttribute().equals(attrName);
      }
      return false;
    }

    public String getAttribute()
    {
      return _attrName;
    }

    public Conjunction getBeforeConjunction()
    {
      return _beforeConjunction;
    }

    public OperatorDef getOperator()
    {
      return _selectedOperator;
    }

    /**
     * For a list-of-values attribute with multi-select enabled, EQUALS and NOT_EQUALS are swapped
     * for IN and NOT_IN in a new list, leaving the shared list untouched. The string list
     * NO_OPERATOR, EQUALS, NOT_EQUALS, LIKE becomes NO_OPERATOR, IN, NOT_IN, LIKE.
     */
    public final List<OperatorDef> getOperators()
    {

      List<OperatorDef> operList = getAttributeDef().getSupportedOperators();

      if(getAttributeDef().isLOV() && isMultiSelectEnabled())
      {
        // update operator in list at EQUALS and NOT_EQUALS
        List<OperatorDef> updatedOperList = new ArrayList<OperatorDef>();
        for(OperatorDef operator : operList)
        {
          if (operator.equals(OperatorDef.EQUALS))
          {
            updatedOperList.add(OperatorDef.IN);
          }
          else if (operator.equals(OperatorDef.NOT_EQUALS))
          {
            updatedOperList.add(OperatorDef.NOT_IN);
          }
          else
          {
            updatedOperList.add(operator);
          }
        }
        return updatedOperList;
      }

      return operList;
    }

    public void setOperator(OperatorDef operator)
    {
      _selectedOperator = operator;
    }

    public Object getDefaultValue()
    {
      return _defaultValue;
    }

    public OperatorDef getDefaultOperator()
    {
      return _defaultOperator;
    }

    public boolean isRemovable()
    {
      return _isRemovable;
    }

    /**
     * Returns the live list, so callers set values in place. It holds two slots from construction.
     */
    public List<Object> getValues()
    {
      return _values;
    }

    /**
     * Resets the two slots in place, keeping the list size at two.
     */
    public void resetValue()
    {
      _values.set(0, _defaultValue);
      _values.set(1, null);
    }

    public void setRemovable(boolean removable)
    {
      _isRemovable = removable;
    }

    /**
     * Use index 0 or 1 with the two-entry arrays the shorter constructors create; other indexes
     * depend on the array passed in.
     */
    public boolean hasDependentField(int index)
    {
      return _hasDependentFields[index];
    }

    public boolean isMultiSelectEnabled()
    {
      return _isMultiSelect;
    }

  }

  /**
   * Each operator pairs a localized label with the symbol written into the SQL text. The labels
   * are read from the message bundle once, when the enum is first loaded, in the locale of the
   * execution context current at that moment.
   */
  public enum OperatorDef
  {
    /**
     * Its symbol is empty, and toString skips any field that uses it.
     */
    NO_OPERATOR(" ", ""),
    EQUALS(ReportSearchPageDef.OperatorDef.getBundle().getString("EQUALS"), "="),
    GREATER_THAN(ReportSearchPageDef.OperatorDef.getBundle().getString("GREATER_THAN"), ">"),
    GREATER_THAN_EQUALS(ReportSearchPageDef.OperatorDef.getBundle().getString("GREATER_THAN_EQUALS"), ">="),
    LESS_THAN(ReportSearchPageDef.OperatorDef.getBundle().getString("LESS_THAN"), "<"),
    LESS_THAN_EQUALS(ReportSearchPageDef.OperatorDef.getBundle().getString("LESS_THAN_EQUALS"), "<="),
    NOT_EQUALS(ReportSearchPageDef.OperatorDef.getBundle().getString("NOT_EQUALS"), "<>"),
    LIKE(ReportSearchPageDef.OperatorDef.getBundle().getString("LIKE"), "LIKE"),
    CONTAINS(ReportSearchPageDef.OperatorDef.getBundle().getString("CONTAINS"), "CONTAINS"),
    DOES_NOT_CONTAIN(ReportSearchPageDef.OperatorDef.getBundle().getString("DOES_NOT_CONTAIN"), "DOESNOTCONTAIN"),
    STARTS_WITH(ReportSearchPageDef.OperatorDef.getBundle().getString("STARTS_WITH"), "STARTSWITH"),
    ENDS_WITH(ReportSearchPageDef.OperatorDef.getBundle().getString("ENDS_WITH"), "ENDSWITH"),
    IS_BLANK(ReportSearchPageDef.OperatorDef.getBundle().getString("IS_BLANK"), "ISBLANK"),
    IS_NOT_BLANK(ReportSearchPageDef.OperatorDef.getBundle().getString("IS_NOT_BLANK"), "ISNOTBLANK"),
    BETWEEN(ReportSearchPageDef.OperatorDef.getBundle().getString("BETWEEN"), "BETWEEN"),
    NOT_BETWEEN(ReportSearchPageDef.OperatorDef.getBundle().getString("NOT_BETWEEN"), "NOT BETWEEN"),
    EXISTS(ReportSearchPageDef.OperatorDef.getBundle().getString("EXISTS"), "EXISTS"),
    IN(ReportSearchPageDef.OperatorDef.getBundle().getString("IN"), "IN"),
    NOT_IN(ReportSearchPageDef.OperatorDef.getBundle().getString("NOT_IN"), "NOT IN"),
    /**
     * BEFORE, AFTER, ON_OR_BEFORE and ON_OR_AFTER reuse the comparison symbols, so date clauses
     * written with them read the same as those for LESS_THAN and the like.
     */
    BEFORE(ReportSearchPageDef.OperatorDef.getBundle().getString("BEFORE"), "<"),
    AFTER(ReportSearchPageDef.OperatorDef.getBundle().getString("AFTER"), ">"),
    ON_OR_BEFORE(ReportSearchPageDef.OperatorDef.getBundle().getString("ON_OR_BEFORE"), "<="),
    ON_OR_AFTER(ReportSearchPageDef.OperatorDef.getBundle().getString("ON_OR_AFTER"), ">=");

    private String _symbol; // internal symbol
    private String _label; // displayed label

    private OperatorDef(String label, String operator)
    {
      this._symbol = operator;
      this._label = label;
    }

    public String getSymbol()
    {
      return _symbol;
    }

    public String getLabel()
    {
      return _label;
    }

    /**
     * Loads the bundle for the current execution context's locale on each call.
     */
    public static ResourceBundle getBundle()
    {
      return ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                      EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * Returns 0 for the blank tests, 2 for the range operators, -1 for IN and NOT_IN, whose number
     * of values varies, and 1 for every other operator. toString uses it to decide how many value
     * slots to write.
     */
    public int getOperandCount()
    {
      switch (this)
      {
        case IS_BLANK:
        case IS_NOT_BLANK:
          return 0;
        case BETWEEN:
        case NOT_BETWEEN:
          return 2;
        case IN:
        case NOT_IN:
          return -1;
        default:
          return 1;

      }
    }

    public boolean hasVariableOperands()
    {
      return (getOperandCount() == -1);
    }

  }

  /**
   * Operator lists per attribute type, chosen by AttributeDef.getSupportedOperators and shared by
   * all attributes. Each starts with NO_OPERATOR and is filled once by its static block.
   */
  private static List<OperatorDef> _NUMBER_OPERATOR_LIST = new ArrayList<OperatorDef>();

  static
  {
    _NUMBER_OPERATOR_LIST.add(OperatorDef.NO_OPERATOR);
    _NUMBER_OPERATOR_LIST.add(OperatorDef.EQUALS);
    _NUMBER_OPERATOR_LIST.add(OperatorDef.NOT_EQUALS);
    _NUMBER_OPERATOR_LIST.add(OperatorDef.GREATER_THAN);
    _NUMBER_OPERATOR_LIST.add(OperatorDef.LESS_THAN);
    _NUMBER_OPERATOR_LIST.add(OperatorDef.GREATER_THAN_EQUALS);
    _NUMBER_OPERATOR_LIST.add(OperatorDef.LESS_THAN_EQUALS);
    _NUMBER_OPERATOR_LIST.add(OperatorDef.BETWEEN);
    _NUMBER_OPERATOR_LIST.add(OperatorDef.NOT_BETWEEN);
  }

  /**
   * Date fields list the range operators first, then the single-date comparisons.
   */
  private static List<OperatorDef> _DATE_OPERATOR_LIST = new ArrayList<OperatorDef>();

  static
  {
    _DATE_OPERATOR_LIST.add(OperatorDef.NO_OPERATOR);
    _DATE_OPERATOR_LIST.add(OperatorDef.BETWEEN);
    _DATE_OPERATOR_LIST.add(OperatorDef.NOT_BETWEEN);
    _DATE_OPERATOR_LIST.add(OperatorDef.EQUALS);
    _DATE_OPERATOR_LIST.add(OperatorDef.NOT_EQUALS);
    _DATE_OPERATOR_LIST.add(OperatorDef.AFTER);
    _DATE_OPERATOR_LIST.add(OperatorDef.BEFORE);
    _DATE_OPERATOR_LIST.add(OperatorDef.ON_OR_AFTER);
    _DATE_OPERATOR_LIST.add(OperatorDef.ON_OR_BEFORE);
  }

  /**
   * Text fields get equality and LIKE only.
   */
  private static List<OperatorDef> _STRING_OPERATOR_LIST = new ArrayList<OperatorDef>();

  static
  {
    _STRING_OPERATOR_LIST.add(OperatorDef.NO_OPERATOR);
    _STRING_OPERATOR_LIST.add(OperatorDef.EQUALS);
    _STRING_OPERATOR_LIST.add(OperatorDef.NOT_EQUALS);
    _STRING_OPERATOR_LIST.add(OperatorDef.LIKE);
  }

  private static List<OperatorDef> _BOOLEAN_OPERATOR_LIST = new ArrayList<OperatorDef>();

  static
  {
    _BOOLEAN_OPERATOR_LIST.add(OperatorDef.NO_OPERATOR);
    _BOOLEAN_OPERATOR_LIST.add(OperatorDef.EQUALS);
    _BOOLEAN_OPERATOR_LIST.add(OperatorDef.NOT_EQUALS);
  }

  /**
   * Attribute definitions keyed by name; null until the first addAttributeDef call.
   */
  private Map<String, AttributeDef> _attributes;
}
