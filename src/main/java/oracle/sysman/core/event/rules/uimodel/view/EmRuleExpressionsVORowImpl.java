package oracle.sysman.core.event.rules.uimodel.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleExpressionsEOImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one rule expression. Its attributes are read and written through the AttributesEnum
 * accessors.
 */
public class EmRuleExpressionsVORowImpl extends EMViewRowImpl {
  /**
   * Declaration order fixes each attribute's index as firstIndex plus ordinal. Reordering or
   * inserting constants changes every index constant below.
   */
  public enum AttributesEnum {
        SelectionObjectId {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getSelectionObjectId();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setSelectionObjectId((oracle.jbo.domain.Number) value);
            }
        },
        ExpressionId {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getExpressionId();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setExpressionId((oracle.jbo.domain.Number) value);
            }
        },
        ExpressionGroupId {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getExpressionGroupId();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setExpressionGroupId((oracle.jbo.domain.Number) value);
            }
        },
        AttrId {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getAttrId();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setAttrId((oracle.jbo.domain.Number) value);
            }
        },
        OperatorCode {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getOperatorCode();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setOperatorCode((oracle.jbo.domain.Number) value);
            }
        },
        AttrValue {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getAttrValue();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setAttrValue((String) value);
            }
        },
        SelObjType {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getSelObjType();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setSelObjType((oracle.jbo.domain.Number) value);
            }
        },
        ExpressionType {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getExpressionType();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setExpressionType((oracle.jbo.domain.Number) value);
            }
        },
        AllValues {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getAllValues();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setAllValues((String) value);
            }
        },
        ValuesList {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getValuesList();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setValuesList(value);
            }
        },
        UiGroupId {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getUiGroupId();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setUiGroupId((oracle.jbo.domain.Number) value);
            }
        },
        ExclusionGroupId {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getExclusionGroupId();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setExclusionGroupId((oracle.jbo.domain.Number) value);
            }
        },
        EmRuleExpressionValues {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getEmRuleExpressionValues();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        EmRuleExpressionValuesVO1 {
            public Object get(EmRuleExpressionsVORowImpl obj) {
                return obj.getEmRuleExpressionValuesVO1();
            }

            public void put(EmRuleExpressionsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled on the first call to staticValues and reused afterwards.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmRuleExpressionsVORowImpl object);
        public abstract void put(EmRuleExpressionsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns one past the last index. With firstIndex 0 and fourteen constants, this is 14.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }


  public EmRuleExpressionsEOImpl getEmRuleExpressionsEO() {
        // The expression entity is expected at entity position 0 of this row.
        return (EmRuleExpressionsEOImpl) this.getEntity(0);
    }

    /**
     * This is the default constructor (do not remove).
     */
  public EmRuleExpressionsVORowImpl() {
  }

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
	public static final int EMRULEEXPRESSIONVALUES = AttributesEnum.EmRuleExpressionValues.index();
	public static final int EMRULEEXPRESSIONVALUESVO1 = AttributesEnum.EmRuleExpressionValuesVO1.index();
  

  
    /**
     * Gets selection_object_id attribute value.
     * @return selection_object_id value
     */
    public oracle.jbo.domain.Number getSelectionObjectId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SELECTIONOBJECTID);
    }
    
    /**
     * Sets <code>value</value> as the attribute value for selection_object_id.
     * @param value value to set the selection_object_id
     */
    public void setSelectionObjectId(oracle.jbo.domain.Number value) {
        setAttributeInternal(SELECTIONOBJECTID, value);
    }   
  
  
    /**
     * Gets expression_id attribute value.
     * @return expression_id value
     */
    public oracle.jbo.domain.Number getExpressionId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(EXPRESSIONID);
    }
    
    /**
     * Sets <code>value</value> as the attribute value for expression_id.
     * @param value value to set the expression_id
     */
    public void setExpressionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(EXPRESSIONID, value);
    }
  
  
			
    /**
     * Gets expression_group_id attribute value.
     * @return expression_group_id value
     */
    public oracle.jbo.domain.Number getExpressionGroupId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(EXPRESSIONGROUPID);
    }
    
    /**
     * Sets <code>value</value> as the attribute value for expression_group_id.
     * @param value value to set the expression_group_id
     */
    public void setExpressionGroupId(oracle.jbo.domain.Number value) {
        setAttributeInternal(EXPRESSIONGROUPID, value);
    }
		
	
    /**
     * Gets attr_id attribute value.
     * @return attr_id value
     */
    public oracle.jbo.domain.Number getAttrId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ATTRID);
    }
    
    /**
     * Sets <code>value</value> as the attribute value for attr_id.
     * @param value value to set the attr_id
     */
    public void setAttrId(oracle.jbo.domain.Number value) {
        setAttributeInternal(ATTRID, value);
    }
   
	
    /**
     * Gets operator_code attribute value.
     * @return operator_code value
     */
    public oracle.jbo.domain.Number getOperatorCode() {
        return (oracle.jbo.domain.Number) getAttributeInternal(OPERATORCODE);
    }
    
    /**
     * Sets <code>value</value> as the attribute value for operator_code.
     * @param value value to set the operator_code
     */
    public void setOperatorCode(oracle.jbo.domain.Number value) {
        setAttributeInternal(OPERATORCODE, value);
    }
		
    /**
     * Gets attr_value attribute value.
     * @return attr_value value
     */
    public String getAttrValue() {
        return (String) getAttributeInternal(ATTRVALUE);
    }
		
    /**
     * Sets <code>value</value> as the attribute value for attr_value.
     * @param value value to set the attr_value
     */
    public void setAttrValue(String value) {
        setAttributeInternal(ATTRVALUE, value);
    }   
    
    /**
     * Gets sel_obj_type attribute value.
     * @return sel_obj_type value
     */
    public oracle.jbo.domain.Number getSelObjType() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SELOBJTYPE);
    }
    
    /**
    * Sets <code>value</value> as the attribute value for sel_obj_type.
    * @param value value to set the sel_obj_type
    */
    public void setSelObjType(oracle.jbo.domain.Number value) {
        setAttributeInternal(SELOBJTYPE, value);
    }   
    
  
  
  /**
   * Gets expression_type attribute value.
   * @return expression_type value
   */
  public oracle.jbo.domain.Number getExpressionType() {
      return (oracle.jbo.domain.Number) getAttributeInternal(EXPRESSIONTYPE);
  }
  
  /**
   * Sets <code>value</value> as the attribute value for expression_type.
   * @param value value to set the expression_type
   */
  public void setExpressionType(oracle.jbo.domain.Number value) {
      setAttributeInternal(EXPRESSIONTYPE, value);
  }   
  

  

  /**
   * Gets all_values attribute value.
   * @return all_values value
   */
  public String getAllValues() {
      // Recomputed on every read from the attr value or the detail rows. A value stored through
      // setAllValues is not what this returns.
      return calAllValues();
  }
  
  /**
   * Sets <code>value</value> as the attribute value for all_values.
   * @param value value to set the all_values
   */
  public void setAllValues(String value) {
      setAttributeInternal(ALLVALUES, value);
  }  
  
  /**
   * Returns the label of the first choice item whose value equals value. If no item matches or
   * choiceValues is null, it returns value unchanged. Every item has to be a ComparableChoiceItem
   * for the cast to work.
   */
  private String getLabelForValue(List choiceValues,String value){
    String label = value;
    if (choiceValues!= null) {
        Iterator it = choiceValues.iterator();        
        while (it.hasNext())
        {
            Object item = it.next();
            if (((ComparableChoiceItem)item).getValue().equals(value)) {
                return ( ((ComparableChoiceItem)item).getLabel());  
            }
        }
    }
    return (label) ;
  }
  
  /**
   * A non-null single attr value takes precedence over the detail rows. Otherwise the labels of
   * the detail rows are joined with ";". For example, values "a" and "b" labelled "A" and "B" give
   * "A;B", and no detail rows give "". The attr id must be non-null for longValue.
   */
  private String calAllValues() {
      long id=this.getAttrId().longValue();
      List choiceValues = RulesMetadataUtil.getValuesList(id);
      if(getAttrValue() != null) {
        return getLabelForValue(choiceValues,getAttrValue());
      }
      String allValues="";
      // The reset makes every detail row get read, whatever position the iterator was left at.
      RowIterator values = (RowIterator) getAttributeInternal(EMRULEEXPRESSIONVALUES);
      values.reset();
      int i=0;
      while(values.hasNext()) {
          if (i>0)
              allValues+=";";
          i++;
          
          Row cVal=values.next();        
          allValues += getLabelForValue(choiceValues,(String) cVal.getAttribute("AttrValue"));
         
      }
    return allValues;
  }
  
  /**
   * Gets values_list attribute value.
   * @return values_list value
   */
  public Object getValuesList() {
      return calValuesList() ;
  }
  
  /**
   * Follows the same precedence as calAllValues: a single attr value gives a one-element list, and
   * otherwise the raw detail values are used, with no labels.
   */
  private List calValuesList() {
    List l = new ArrayList();
    if(getAttrValue() != null) {
      l.add(getAttrValue());  
      return (l);
    }   
    
    RowIterator values = (RowIterator) getAttributeInternal(EMRULEEXPRESSIONVALUES);
    values.reset();
    while (values.hasNext())
    { 
        Row cVal=values.next(); 
        l.add((String) cVal.getAttribute("AttrValue"));      
        
    }
    return (l) ;
  }
  
  /**
   * Sets <code>value</value> as the attribute value for values_list.
   * @param value value to set the values_list
   */
  public void setValuesList(Object value) {
      setAttributeInternal(VALUESLIST, value);
  }  
    
    /**
     * Gets ui_group_id attribute value.
     * @return ui_group_id value
     */
    public oracle.jbo.domain.Number getUiGroupId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(UIGROUPID);
    }
    
    /**
     * Sets <code>value</value> as the attribute value for ui_group_id.
     * @param value value to set the ui_group_id
     */
    public void setUiGroupId(oracle.jbo.domain.Number value) {
        setAttributeInternal(UIGROUPID, value);
    } 
    
    /**
     * Gets exclusion_group_id attribute value.
     * @return exclusion_group_id value
     */
    public oracle.jbo.domain.Number getExclusionGroupId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(EXCLUSIONGROUPID);
    }
    
    /**
     * Sets <code>value</value> as the attribute value for exclusion_group_id.
     * @param value value to set the exclusion_group_id
     */
    public void setExclusionGroupId(oracle.jbo.domain.Number value) {
        setAttributeInternal(EXCLUSIONGROUPID, value);
    } 
    
		
    /**
     * Gets the associated <code>RowIterator</code> using master-detail link EmRuleExpressionValues
     */
    public RowIterator getEmRuleExpressionValues() {        
      return (RowIterator) getAttributeInternal(EMRULEEXPRESSIONVALUES);
    }
	
    /**
     * Gets the associated <code>RowSet</code> using master-detail link EmRuleExpressionValuesVO1
     */
    public RowSet getEmRuleExpressionValuesVO1() {
        return (RowSet) getAttributeInternal(EMRULEEXPRESSIONVALUESVO1);
    }

   
    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index.
     * @param attrDef the attribute definition.
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go to the matching constant's get. All other indexes go to
        // the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index.
     * @param value the value to assign to the attribute.
     * @param attrDef the attribute definition.
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    public List getValues()
    {
      List values = new ArrayList();
        
      RowIterator valuesIter = this.getEmRuleExpressionValues();
      // The reset makes every detail row get read, whatever position the iterator was left at.
      valuesIter.reset();
      while (valuesIter.hasNext())
      {
        Row valRow = valuesIter.next();
        values.add(valRow.getAttribute("AttrValue"));
      }
        
      return values;
    }
    
    /**
     * A null list leaves the detail rows as they are. An empty list removes all of them.
     */
    public void setAttributeValuesList(List values)
    {
      if (values == null)
      {
          return;
      }
        
      RowIterator valuesIter = this.getEmRuleExpressionValues();  
      // Obsolete rows are removed first, so the returned string holds only the kept values, in the
      // form ";a;b;".
      String storedList=rmObsoleteExpValues (values,valuesIter);
        
      for (int i = 0; i < values.size(); i++)
      { 
        String cValue = values.get(i).toString();    
        // Only values not already kept get a new row. Wrapping the value in ";" keeps "ab" from
        // matching a stored "abc".
        if(storedList != null && storedList.indexOf(";"+cValue+";")<0) { //add new values
               newAndInsertExpValueRow(valuesIter, cValue);           
        }
      } 
    }
    
    private Row newAndInsertExpValueRow (RowIterator expValues, String value) {
      Row newRow = expValues.createRow();
      newRow.setAttribute("AttrValue" ,value);                    
      expValues.insertRow(newRow);
      return (newRow);
    }    
    
    // Removes stored rows whose value is not in newValues; returns the kept values as ";v1;v2;"
    private String rmObsoleteExpValues (List newValues, RowIterator expValues){
      // The reset makes every stored row get checked against newValues.
      expValues.reset();
      String allCurrentValues=";";
      String allStoredValues=";";
      if(newValues != null)
        for (int i = 0; i < newValues.size(); i++) { 
           allCurrentValues+=newValues.get(i)+";";
        }
      while(expValues.hasNext()) {
         Row currentRow=expValues.next();
         String cValue = (String) currentRow.getAttribute("AttrValue");
         if(allCurrentValues.indexOf (";"+cValue+";")<0)
            currentRow.remove();
          else allStoredValues+=cValue+";";
      }
      return (allStoredValues);
    }
}
