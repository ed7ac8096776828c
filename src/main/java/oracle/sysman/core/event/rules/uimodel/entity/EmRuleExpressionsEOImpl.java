package oracle.sysman.core.event.rules.uimodel.entity;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.rulefwk.model.RuleExpressionVO;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;

/**
 * Entity row for one rule expression: an attribute id, an operator code and either a single inline
 * value or a set of child value rows.
 */
public class EmRuleExpressionsEOImpl extends RulesFwkEntityImpl
{
    private static RulesFwkEntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor (do not remove).
     */
    public EmRuleExpressionsEOImpl()
    {
    }

    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        SelectionObjectId {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getSelectionObjectId();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setSelectionObjectId((Number)value);
            }
        }
        ,
        ExpressionId {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getExpressionId();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setExpressionId((Number)value);
            }
        }
        ,
        ExpressionGroupId {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getExpressionGroupId();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setExpressionGroupId((Number)value);
            }
        }
        ,
        AttrId {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getAttrId();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setAttrId((Number)value);
            }
        }
        ,
        OperatorCode {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getOperatorCode();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setOperatorCode((Number)value);
            }
        }
        ,
        AttrValue {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getAttrValue();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setAttrValue((String)value);
            }
        }
        ,
        SelObjType {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getSelObjType();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setSelObjType((Number)value);
            }
        }
        ,
        ExpressionType {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getExpressionType();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setExpressionType((Number)value);
            }
        }
        ,
        UiGroupId {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getUiGroupId();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setUiGroupId((Number)value);
            }
        }
        ,
        ExclusionGroupId {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getExclusionGroupId();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                obj.setExclusionGroupId((Number)value);
            }
        }
        ,
        EmRuleExpressionValues {
            public Object get(EmRuleExpressionsEOImpl obj)
            {
                return obj.getEmRuleExpressionValues();
            }
            public void put(EmRuleExpressionsEOImpl obj, Object value)
            {
                // Written by index rather than through a typed setter, since the getter returns a
                // RowIterator that cannot be cast back to a setter argument.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        /**
         * Eleven constants starting at 0, so count() gives 11 and valid indexes run 0 to 10.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmRuleExpressionsEOImpl object);
        public abstract void put(EmRuleExpressionsEOImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

    }
    public static final int SELECTIONOBJECTID = AttributesEnum.SelectionObjectId.index();
    public static final int EXPRESSIONID = AttributesEnum.ExpressionId.index();
    public static final int EXPRESSIONGROUPID = AttributesEnum.ExpressionGroupId.index();
    public static final int ATTRID = AttributesEnum.AttrId.index();
    public static final int OPERATORCODE = AttributesEnum.OperatorCode.index();
    public static final int ATTRVALUE = AttributesEnum.AttrValue.index();
    public static final int SELOBJTYPE = AttributesEnum.SelObjType.index();
    public static final int EXPRESSIONTYPE = AttributesEnum.ExpressionType.index();
    public static final int UIGROUPID = AttributesEnum.UiGroupId.index();
    public static final int EXCLUSIONGROUPID = AttributesEnum.ExclusionGroupId.index();
    public static final int EMRULEEXPRESSIONVALUES = AttributesEnum.EmRuleExpressionValues.index();

    /**
     * Retrieves the static entity definition object for this entity.
     * @return DefinitionObject for EmRuleExpressionsEO
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        if (mDefinitionObject == null) {
            mDefinitionObject = (RulesFwkEntityDefImpl)RulesFwkEntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRuleExpressionsEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for the Number using the alias name SelectionObjectId.
     * @return the value of the attribute
     */
    public Number getSelectionObjectId()
    {
        return (Number)getAttributeInternal(SELECTIONOBJECTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name SelectionObjectId.
     * @param value value to set the attribute to
     */
    public void setSelectionObjectId(Number value)
    {
        setAttributeInternal(SELECTIONOBJECTID, value);
    }

    /**
     * Gets the attribute value for the Number using the alias name ExpressionId.
     * @return the value of the attribute
     */
    public Number getExpressionId()
    {
        return (Number)getAttributeInternal(EXPRESSIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name ExpressionId.
     * @param value value to set the attribute to
     */
    public void setExpressionId(Number value)
    {
        setAttributeInternal(EXPRESSIONID, value);
    }

    /**
     * Gets the attribute value for the Number using the alias name ExpressionGroupId.
     * @return the value of the attribute
     */
    public Number getExpressionGroupId()
    {
        return (Number)getAttributeInternal(EXPRESSIONGROUPID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name ExpressionGroupId.
     * @param value value to set the attribute to
     */
    public void setExpressionGroupId(Number value)
    {
        setAttributeInternal(EXPRESSIONGROUPID, value);
    }

    /**
     * Gets the attribute value for the Number using the alias name AttrId.
     * @return the value of the attribute
     */
    public Number getAttrId()
    {
        return (Number)getAttributeInternal(ATTRID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name AttrId.
     * @param value value to set the attribute to
     */
    public void setAttrId(Number value)
    {
        setAttributeInternal(ATTRID, value);
    }

    /**
     * Gets the attribute value for the Number using the alias name OperatorCode.
     * @return the value of the attribute
     */
    public Number getOperatorCode()
    {
        return (Number)getAttributeInternal(OPERATORCODE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name OperatorCode.
     * @param value value to set the attribute to
     */
    public void setOperatorCode(Number value)
    {
        setAttributeInternal(OPERATORCODE, value);
    }

    /**
     * Gets the attribute value for the String using the alias name AttrValue.
     * @return the value of the attribute
     */
    public String getAttrValue()
    {
        return (String)getAttributeInternal(ATTRVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the String using the alias name AttrValue.
     * @param value value to set the attribute to
     */
    public void setAttrValue(String value)
    {
        setAttributeInternal(ATTRVALUE, value);
    }

    /**
     * Gets the attribute value for the Number using the alias name SelObjType.
     * @return the value of the attribute
     */
    public Number getSelObjType()
    {
        return (Number)getAttributeInternal(SELOBJTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name SelObjType.
     * @param value value to set the attribute to
     */
    public void setSelObjType(Number value)
    {
        setAttributeInternal(SELOBJTYPE, value);
    }

    /**
     * Gets the attribute value for the Number using the alias name ExpressionType.
     * @return the value of the attribute
     */
    public Number getExpressionType()
    {
        return (Number)getAttributeInternal(EXPRESSIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name ExpressionType.
     * @param value value to set the attribute to
     */
    public void setExpressionType(Number value)
    {
        setAttributeInternal(EXPRESSIONTYPE, value);
    }

    /**
     * Gets the attribute value for the Number using the alias name UiGroupId.
     * @return the value of the attribute
     */
    public Number getUiGroupId()
    {
        return (Number)getAttributeInternal(UIGROUPID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name UiGroupId.
     * @param value value to set the attribute to
     */
    public void setUiGroupId(Number value)
    {
        setAttributeInternal(UIGROUPID, value);
    }

    /**
     * Gets the attribute value for the Number using the alias name ExclusionGroupId.
     * @return the value of the attribute
     */
    public Number getExclusionGroupId()
    {
        return (Number)getAttributeInternal(EXCLUSIONGROUPID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the Number using the alias name ExclusionGroupId.
     * @param value value to set the attribute to
     */
    public void setExclusionGroupId(Number value)
    {
        setAttributeInternal(EXCLUSIONGROUPID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the associated <code>EmRuleExpressionValuesEO</code> collection.
     * @return the associated <code>EmRuleExpressionValuesEO</code> collection.
     */
    public RowIterator getEmRuleExpressionValues()
    {
        // With no selection object type the generic accessor is used below.
        if (getSelObjType() != null) {
            // Each selection object type reads its values through its own view link accessor.
            if (getSelObjType().intValue() == 1) {
                // Type 1 reads through the ruleset accessor, 2 through the rule accessor, 3
                // through the conditional action accessor; any other value falls back to the
                // generic accessor.
                return (RowIterator)this.getAttribute("EmExpressionValuesForRulesets");
            }        
            else if (getSelObjType().intValue() == 2) {
                return (RowIterator)this.getAttribute("EmExpressionValuesForRules");
            }        
            else if (getSelObjType().intValue() == 3) {
                return (RowIterator)this.getAttribute("EmExpressionValuesForCondAct");
            }
        
        }
        // Reached when SelObjType is null or not 1, 2 or 3.
        return (RowIterator)getAttributeInternal(EMRULEEXPRESSIONVALUES);
    }

    /**
     * @param expressionId key constituent
    
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number expressionId)
    {
        // Expression id alone identifies an expression row.
        return new Key(new Object[]{ expressionId });
    }


    /**
     * Builds the rule framework view of this expression for the given event class; returns null
     * when the attribute id is not found for that class.
     */
    public RuleExpressionVO getRuleExpressionVO(String evtClass){
        
        RuleExpressionVO rexp = null;
        // Cast relies on getExpValuesAsList returning an ArrayList, which the method below does.
        ArrayList<String> valArray = (ArrayList<String>)getExpValuesAsList();
        // AttrId and OperatorCode are unboxed without a null check, so both must be set before
        // this is called.
        EventAttribute cEvtAttr = MetadataUtil.getAttributeById(getAttrId().longValue(),evtClass);
    
        if(cEvtAttr != null){
          rexp =  new RuleExpressionVO(cEvtAttr.getName(), cEvtAttr.getType(),cEvtAttr.getDataType(), Operator.getOperator(getOperatorCode().intValue()),valArray);
          // ExpressionGroupId must be non-null here, while a null ExclusionGroupId is turned into
          // 0.
          rexp.setExpGrpID(getExpressionGroupId().intValue());
          rexp.setExpID(getExpressionId().longValue());
          rexp.setExclusionGroupID(getExclusionGroupId()!=null?getExclusionGroupId().intValue():0);
          // A null event class is still passed to the lookup above, but not stored on the result.
          if(evtClass !=null){
            rexp.setEventClass(evtClass);
          }
        }
        return rexp;
    }
    
    /**
     * Values come either from the single inline AttrValue or, when that is null, from every child
     * value row in iterator order.
     */
    protected List<String> getExpValuesAsList(){
        List<String> valueList = new ArrayList<String>();
        EmRuleExpressionValuesEOImpl currentValue;
       
        if(getAttrValue() != null){
            // An inline value wins even if child value rows also exist; the list then has exactly
            // one entry.
            valueList.add(getAttrValue());
        } else {
            RowIterator values = getEmRuleExpressionValues();
            // Reset so the loop starts at the first child row even if the shared iterator was
            // advanced earlier.
            values.reset();
            while (values.hasNext()) {
                currentValue = (EmRuleExpressionValuesEOImpl)values.next();
                // Child values are added as they are, so a child row with a null value adds a null
                // entry.
                valueList.add(currentValue.getAttrValue());            
            }
           
        }
        return valueList;
    }
    @Override    
    protected void create(AttributeList attributeList) {
        // Defaults are set after the framework create so they overwrite whatever the framework
        // initialized; new rows start in exclusion group 0 and UI group 0.
        super.create(attributeList);      
        this.setExclusionGroupId(new Number(0));
        this.setUiGroupId(new Number(0));
    }
    
}
