package oracle.sysman.core.event.rules.uimodel.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleExpressionsEOImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;

public class EmExpressionsForRulesVORowImpl extends EmRuleExpressionsVORowImpl
{

  public static enum AttributesEnum {
    SelectionObjectId
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getSelectionObjectId();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setSelectionObjectId((Number) value);
      }
    },
    ExpressionId
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getExpressionId();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setExpressionId((Number) value);
      }
    },
    ExpressionGroupId
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getExpressionGroupId();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setExpressionGroupId((Number) value);
      }
    },
    AttrId
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getAttrId();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setAttrId((Number) value);
      }
    },
    OperatorCode
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getOperatorCode();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setOperatorCode((Number) value);
      }
    },
    AttrValue
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getAttrValue();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setAttrValue((String) value);
      }
    },
    SelObjType
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getSelObjType();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setSelObjType((Number) value);
      }
    },
    AllValues
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getAllValues();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setAllValues((String) value);
      }
    },
    ExpressionType
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getExpressionType();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setExpressionType((Number) value);
      }
    },
    ValuesList
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getValuesList();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setValuesList(value);
      }
    },
    UiGroupId
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getUiGroupId();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setUiGroupId((Number) value);
      }
    },
    ExclusionGroupId
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getExclusionGroupId();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setExclusionGroupId((Number) value);
      }
    },
    EmExpressionValuesForRules
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getEmExpressionValuesForRules();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        // The detail accessor has no typed setter, so the value is written straight to the
        // attribute slot at this constant's index.
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRules
    {
      public Object get(EmExpressionsForRulesVORowImpl obj)
      {
        return obj.getEmRules();
      }

      public void put(EmExpressionsForRulesVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };

    /**
     * Filled lazily on first use; values() returns a fresh array each call, so caching avoids a
     * copy on every accessor dispatch.
     */
    static private AttributesEnum[] vals = null;
    
    static private int firstIndex = 0;
    
    abstract public Object get(EmExpressionsForRulesVORowImpl object);

    abstract public void put(EmExpressionsForRulesVORowImpl object, Object value);

    /**
     * The attribute index is the enum ordinal offset by firstIndex, so the order of the constants
     * must match the attribute order of the view definition.
     */
    public int index()
    {
        return firstIndex() + ordinal();
    }


    static public int firstIndex(){
        return firstIndex;    
    }
    
    /**
     * One past the last index handled by this enum; with firstIndex 0 and 14 constants this is 14.
     */
    static public int count()
    {
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    static public AttributesEnum[] staticValues()
    {
        if (vals == null)
        {
            vals = AttributesEnum.values();
        }
        return vals;
    }
  }

  /**
   * These constants are computed from the enum at class load, so reordering the constants changes
   * every index.
   */
  public static final int SELECTIONOBJECTID = AttributesEnum.SelectionObjectId.index();
  public static final int EXPRESSIONID = AttributesEnum.ExpressionId.index();
  public static final int EXPRESSIONGROUPID = AttributesEnum.ExpressionGroupId.index();
  public static final int ATTRID = AttributesEnum.AttrId.index();
  public static final int OPERATORCODE = AttributesEnum.OperatorCode.index();
  public static final int ATTRVALUE = AttributesEnum.AttrValue.index();
  public static final int SELOBJTYPE = AttributesEnum.SelObjType.index();
  public static final int ALLVALUES = AttributesEnum.AllValues.index();
  public static final int EXPRESSIONTYPE = AttributesEnum.ExpressionType.index();
  public static final int VALUESLIST = AttributesEnum.ValuesList.index();
  public static final int UIGROUPID = AttributesEnum.UiGroupId.index();
  public static final int EXCLUSIONGROUPID = AttributesEnum.ExclusionGroupId.index();
  public static final int EMEXPRESSIONVALUESFORRULES = AttributesEnum.EmExpressionValuesForRules.index();
  public static final int EMRULES = AttributesEnum.EmRules.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EmExpressionsForRulesVORowImpl()
  {
  }

  /**
   * Gets the EmExpressionsForRulesEO entity object (entity index 0).
   *
   * @return EmRuleExpressionsEOImpl entity object
   */
  public EmRuleExpressionsEOImpl getEmExpressionsForRulesEO()
  {
    // Entity index 0 is the only entity usage this row reads; the cast fails if that entity is of
    // another class.
    return (EmRuleExpressionsEOImpl) this.getEntity(0);
  }

  /**
   * Gets the attribute value for the calculated attribute SelectionObjectId.
   *
   * @return the SelectionObjectId
   */
  public Number getSelectionObjectId()
  {
    return (Number) getAttributeInternal(SELECTIONOBJECTID);
  }

  /**
   * Sets <code>value</code>as the attribute value for the calculated attribute SelectionObjectId.
   *
   * @param value value to set the SelectionObjectId
   */
  public void setSelectionObjectId(Number value)
  {
    setAttributeInternal(SELECTIONOBJECTID, value);
  }

  /**
   * Gets the attribute value for EXPRESSION_ID using the alias name ExpressionId.
   *
   * @return the expression id
   */
  public Number getExpressionId()
  {
    return (Number) getAttributeInternal(EXPRESSIONID);
  }

  /**
   * Sets <code>value</code>as the attribute value for EXPRESSION_ID using the alias name ExpressionId.
   *
   * @param value value to set the ExpressionId
   */
  public void setExpressionId(Number value)
  {
    setAttributeInternal(EXPRESSIONID, value);
  }

  /**
   * Gets the attribute value for EXPRESSION_GROUP_ID using the alias name ExpressionGroupId.
   *
   * @return the expression group id
   */
  public Number getExpressionGroupId()
  {
    return (Number) getAttributeInternal(EXPRESSIONGROUPID);
  }

  /**
   * Sets <code>value</code>as the attribute value for EXPRESSION_GROUP_ID using the alias name ExpressionGroupId.
   *
   * @param value value to set the ExpressionGroupId
   */
  public void setExpressionGroupId(Number value)
  {
    setAttributeInternal(EXPRESSIONGROUPID, value);
  }

  /**
   * Gets the attribute value for ATTR_ID using the alias name AttrId.
   *
   * @return the attr id
   */
  public Number getAttrId()
  {
    return (Number) getAttributeInternal(ATTRID);
  }

  /**
   * Sets <code>value</code>as the attribute value for ATTR_ID using the alias name AttrId.
   *
   * @param value value to set the AttrId
   */
  public void setAttrId(Number value)
  {
    setAttributeInternal(ATTRID, value);
  }

  /**
   * Gets the attribute value for OPERATOR_CODE using the alias name OperatorCode.
   *
   * @return the operator code
   */
  public Number getOperatorCode()
  {
    return (Number) getAttributeInternal(OPERATORCODE);
  }

  /**
   * Sets <code>value</code>as the attribute value for OPERATOR_CODE using the alias name OperatorCode.
   *
   * @param value value to set the OperatorCode
   */
  public void setOperatorCode(Number value)
  {
    setAttributeInternal(OPERATORCODE, value);
  }

  /**
   * Gets the attribute value for ATTR_VALUE using the alias name AttrValue.
   *
   * @return the attr value
   */
  public String getAttrValue()
  {
    return (String) getAttributeInternal(ATTRVALUE);
  }

  /**
   * Sets <code>value</code>as the attribute value for ATTR_VALUE using the alias name AttrValue.
   *
   * @param value value to set the AttrValue
   */
  public void setAttrValue(String value)
  {
    setAttributeInternal(ATTRVALUE, value);
  }

  /**
   * Gets the attribute value for SEL_OBJ_TYPE using the alias name SelObjType.
   *
   * @return the sel obj type
   */
  public Number getSelObjType()
  {
    return (Number) getAttributeInternal(SELOBJTYPE);
  }

  /**
   * Sets <code>value</code>as the attribute value for SEL_OBJ_TYPE using the alias name SelObjType.
   *
   * @param value value to set the SelObjType
   */
  public void setSelObjType(Number value)
  {
    setAttributeInternal(SELOBJTYPE, value);
  }


  /*
   * Gets a displayable label for a given value
   * 
   * @param choiceValues a list of ComparableChoiceItem containing all possible values for the expression
   * @param value value to be looked for among the available values
   * 
   * @return label the label for the given value or the value if it could not be mapped to a label
   */
  private String getLabelForValue(List choiceValues, String value)
  {
    // Falls back to the raw value, so an unknown value or a null choice list shows the stored
    // value itself rather than nothing.
    String label = value;
    if (choiceValues != null)
    {
      Iterator it = choiceValues.iterator();
      while (it.hasNext())
      {
        Object item = it.next();
        // Every element must be a ComparableChoiceItem or the cast throws; the first matching item
        // wins, and an item with a null value throws a NullPointerException.
        if (((ComparableChoiceItem) item).getValue().equals(value))
        {
          label = ((ComparableChoiceItem) item).getLabel();
          break;
        }
      }
    }
    
    return label;
  }
  
  
  /*
   * Calculates the AllValues (attribute of this entity) 
   * 
   * @return allValues the label of AttrValue if it is set, otherwise the labels of all
   *                   expression value rows separated by ;
   */
  private String calAllValues()
  {
    // This runs on every read of AllValues, so the result is never cached and the pruning below
    // runs on each read. An expression with no AttrValue and no value rows yields the empty
    // string.
    String allValues = "";
    EmRulesVORowImpl parentRule = (EmRulesVORowImpl) getEmRules();
    // Throws a NullPointerException if AttrId is null, and the cast on the next line requires the
    // EmRules link to be set to an EmRulesVORowImpl.
    long id = getAttrId().longValue();
    EventAttribute cEvtAttr = MetadataUtil.getAttributeById(id, parentRule.getEventClass());
    List choiceValues;
    // creation rule attribute: the choices are the rules of the parent rule set
    if (cEvtAttr != null && cEvtAttr.getName().equalsIgnoreCase("sys_creation_rule_guid"))
    {
      EmRuleSetsVORowImpl parentRuleset = (EmRuleSetsVORowImpl) parentRule.getEmRuleSets();
      choiceValues = parentRuleset.getEvtRulesWithIncCreation();
      // remove non existing entries
      RowIterator values = (RowIterator) getAttributeInternal(EMEXPRESSIONVALUESFORRULES);
      removeObsoleteSelections(choiceValues, values);
    }
    else
    {
      choiceValues = RulesMetadataUtil.getValuesList(id);
    }

    // A single AttrValue takes precedence; the detail value rows are read only when AttrValue is
    // null.
    if (getAttrValue() != null)
    {
      allValues = getLabelForValue(choiceValues, getAttrValue());
    }
    else
    // build composite values
    {
      int i = 0;

      // The creation-rule branch above, or an earlier read, may have left this iterator at its
      // end, so it is read again from the first row.
      RowIterator values = (RowIterator) getAttributeInternal(EMEXPRESSIONVALUESFORRULES);
      values.reset();
      while (values.hasNext())
      {
        // The separator goes before every value except the first, so values "a","b","c" become
        // "a;b;c" with no trailing ";".
        if (i > 0)
        {
          allValues = allValues + ";";
        }
        i++;
        Row cVal = values.next();
        allValues = allValues + getLabelForValue(choiceValues, (String) cVal.getAttribute("AttrValue"));
      }
    }
    return allValues;
  }

  /**
   * Gets the attribute value for the calculated attribute AllValues.
   *
   * @return the AllValues
   */
  public String getAllValues()
  {
    // The stored ALLVALUES attribute is ignored; the value set by setAllValues is never returned
    // by this getter.
    return calAllValues();
  }

  /**
   * Sets <code>value</code>as the attribute value for the calculated attribute AllValues.
   *
   * @param value value to set the AllValues
   */
  public void setAllValues(String value)
  {
    setAttributeInternal(ALLVALUES, value);
  }

  /**
   * Removes rows from expValues which are absent from newValues
   * 
   * @param newValues values fetched from event metadata
   * @param expValues existing expression value rows
   */
  private void removeObsoleteSelections(List newValues, RowIterator expValues)
  {
    // The iterator may already have been advanced by an earlier read of the detail rows; without
    // the reset, rows before the current position would never be checked.
    expValues.reset();
    // removing obsolete events entries
    String allCurrentValues = ";";
    // With a null or empty choice list the string stays ";" and every existing expression value
    // row is removed.
    if (newValues != null)
    {
      Iterator it = newValues.iterator();
      while (it.hasNext())
      {
        Object item = it.next();
        allCurrentValues += ((ComparableChoiceItem) item).getValue() + ";";
      }
    }

    while (expValues.hasNext())
    {
      Row currentRow = expValues.next();
      String cValue = (String) currentRow.getAttribute("AttrValue");
      // The ";" delimiters on both sides make this a whole-token match: with current values
      // "10;100", a row value "10" finds ";10;" while "1" does not match inside ";10;". A row
      // whose AttrValue is null is looked up as ";null;" and is removed unless a choice value is
      // literally "null".
      if (allCurrentValues.indexOf(";" + cValue + ";") < 0)
      {
        // Removing during iteration is why the iterator is reset first. Every removed row
        // disappears from the detail set that calAllValues reads next, so computing the label also
        // edits the rule.
        currentRow.remove();
      }
    }
  }

  /**
   * Gets the attribute value for EXPRESSION_TYPE using the alias name ExpressionType.
   *
   * @return the expression type
   */
  public Number getExpressionType()
  {
    return (Number) getAttributeInternal(EXPRESSIONTYPE);
  }

  /**
   * Sets <code>value</code>as the attribute value for EXPRESSION_TYPE using the alias name ExpressionType.
   *
   * @param value value to set the ExpressionType
   */
  public void setExpressionType(Number value)
  {
    setAttributeInternal(EXPRESSIONTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ValuesList.
   *
   * @return the ValuesList
   */
  public Object getValuesList()
  {
    // As with AllValues, whatever setValuesList stored is ignored and the list is recomputed.
    return calValuesList();
  }

  /*
   * Calculates ValuesList
   * 
   * @return List a list with the single element AttrValue if it is set, otherwise a list with the
   * AttrValue of each expression value row; each element is a String
   */
  private List calValuesList()
  {
    // A new list is built on each call; the result always has one element when AttrValue is set,
    // otherwise one per detail row, possibly empty.
    List l = new ArrayList();
    if (getAttrValue() != null)
    {
      l.add(getAttrValue());
    }
    else
    {
      // As in calAllValues, the rows are read from the first one.
      RowIterator values = (RowIterator) getAttributeInternal(EMEXPRESSIONVALUESFORRULES);
      values.reset();
      while (values.hasNext())
      {
        Row cVal = values.next();
        l.add((String) cVal.getAttribute("AttrValue"));
      }

    }
    return l;
  }

  /**
   * Sets <code>value</code>as the attribute value for the calculated attribute ValuesList.
   *
   * @param value value to set the ValuesList
   */
  public void setValuesList(Object value)
  {
    setAttributeInternal(VALUESLIST, value);
  }

  /**
   * Gets the attribute value for UI_GROUP_ID using the alias name UiGroupId.
   *
   * @return the ui group id
   */
  public Number getUiGroupId()
  {
    return (Number) getAttributeInternal(UIGROUPID);
  }

  /**
   * Sets <code>value</code>as the attribute value for UI_GROUP_ID using the alias name UiGroupId.
   *
   * @param value value to set the UiGroupId
   */
  public void setUiGroupId(Number value)
  {
    setAttributeInternal(UIGROUPID, value);
  }

  /**
   * Gets the attribute value for EXCLUSION_GROUP_ID using the alias name ExclusionGroupId.
   *
   * @return the exclusion group id
   */
  public Number getExclusionGroupId()
  {
    return (Number) getAttributeInternal(EXCLUSIONGROUPID);
  }

  /**
   * Sets <code>value</code>as the attribute value for EXCLUSION_GROUP_ID using the alias name ExclusionGroupId.
   *
   * @param value value to set the ExclusionGroupId
   */
  public void setExclusionGroupId(Number value)
  {
    setAttributeInternal(EXCLUSIONGROUPID, value);
  }

  /**
   * Gets the detail rows EmExpressionValuesForRules.
   *
   * @return RowIterator containing the results
   */
  public RowIterator getEmExpressionValuesForRules()
  {
    return (RowIterator) getAttributeInternal(EMEXPRESSIONVALUESFORRULES);
  }

  /**
   * Gets the associated <code>Row</code> using master-detail link EMRULES.
   *
   * @return the associated <code>Row</code>
   */
  public Row getEmRules()
  {
    return (Row) getAttributeInternal(EMRULES);
  }

  /**
   * Sets the master-detail link EMRULES between this object and <code>value</code>.
   *
   * @param value : new associated <code>EmRulesVORowImpl</code> object
   */
  public void setEmRules(Row value)
  {
    setAttributeInternal(EMRULES, value);
  }


  /**
   * @param index index of the desired attribute
   * @param attrDef
   * @return the Object value of the attribute
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {

    // Indexes inside the enum range go to the enum's get; any other index falls through to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }

    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the desired attribute
   * @param value value to set on the attribute
   * @param attrDef
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {

    // Set dispatch mirrors get dispatch; the return stops the superclass from also handling an
    // index this enum owns.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }

    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
