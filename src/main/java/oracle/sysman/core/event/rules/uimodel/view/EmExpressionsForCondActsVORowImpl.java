package oracle.sysman.core.event.rules.uimodel.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleExpressionsEOImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;

public class EmExpressionsForCondActsVORowImpl extends EmRuleExpressionsVORowImpl {

    /**
     * Enum order must match the attribute order of the view definition; moving a constant changes
     * every index after it.
     */
    public enum AttributesEnum {

        SelectionObjectId {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getSelectionObjectId(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setSelectionObjectId((oracle.jbo.domain.Number)value); }
        }
        ,
        ExpressionId {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getExpressionId(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setExpressionId((oracle.jbo.domain.Number)value); }
        }
        ,
        ExpressionGroupId {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getExpressionGroupId(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setExpressionGroupId((oracle.jbo.domain.Number)value); }
        }
        ,
        AttrId {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getAttrId(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setAttrId((oracle.jbo.domain.Number)value); }
        }
        ,
        OperatorCode {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getOperatorCode(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setOperatorCode((oracle.jbo.domain.Number)value); }
        }
        ,
        AttrValue {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getAttrValue(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setAttrValue((String)value); }
        }
        ,
        SelObjType {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getSelObjType(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setSelObjType((oracle.jbo.domain.Number)value); }
        }
        ,
        ExpressionType {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getExpressionType(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setExpressionType((oracle.jbo.domain.Number)value); }
        }
        ,
        AllValues {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getAllValues(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setAllValues((String)value); }
        }
        ,
        ValuesList {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getValuesList(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setValuesList(value); }
        }
        ,
        UiGroupId {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getUiGroupId(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setUiGroupId((oracle.jbo.domain.Number)value); }
        }
        ,
        ExclusionGroupId {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getExclusionGroupId(); }
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setExclusionGroupId((oracle.jbo.domain.Number)value); }
        }
        ,
        EmExpressionValuesForCondAct {
            public Object get(EmExpressionsForCondActsVORowImpl obj) { return obj.getEmExpressionValuesForCondAct(); }
            // The accessor is a row set, so there is no typed setter; the value goes straight to
            // the attribute slot by index.
            public void put(EmExpressionsForCondActsVORowImpl obj, Object value) { obj.setAttributeInternal(index(),value); }
        }
        ;
        public abstract Object get(EmExpressionsForCondActsVORowImpl object);
        public abstract void put(EmExpressionsForCondActsVORowImpl object, Object value);
        public int index() { return AttributesEnum.firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        public static int count() { return AttributesEnum.firstIndex() + staticValues().length; }
        public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
        private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
    }
    /**
     * With firstIndex 0, SelectionObjectId is 0, ExclusionGroupId is 11 and
     * EmExpressionValuesForCondAct is 12.
     */
    public static final int SELECTIONOBJECTID = AttributesEnum.SelectionObjectId.index();
    public static final int EXPRESSIONID = AttributesEnum.ExpressionId.index();
    public static final int EXPRESSIONGROUPID = AttributesEnum.ExpressionGroupId.index();
    public static final int ATTRID = AttributesEnum.AttrId.index();
    public static final int OPERATORCODE = AttributesEnum.OperatorCode.index();
    public static final int ATTRVALUE = AttributesEnum.AttrValue.index();
    public static final int SELOBJTYPE = AttributesEnum.SelObjType.index();
    public static final int EXPRESSIONTYPE = AttributesEnum.ExpressionType.index();
    public static final int ALLVALUES = AttributesEnum.AllValues.index();
    public static final int VALUESLIST = AttributesEnum.ValuesList.index();
    public static final int UIGROUPID = AttributesEnum.UiGroupId.index();
    public static final int EXCLUSIONGROUPID = AttributesEnum.ExclusionGroupId.index();
    public static final int EMEXPRESSIONVALUESFORCONDACT = AttributesEnum.EmExpressionValuesForCondAct.index();

    public EmRuleExpressionsEOImpl getEmExpressionsForCondActsEO() {
        return (EmRuleExpressionsEOImpl)getEntity(0);
    }
    /**
     * Gets the attribute value for the Number using the alias name SelectionObjectId.
     * @return the SelectionObjectId
     */
    public oracle.jbo.domain.Number getSelectionObjectId() {
             return (oracle.jbo.domain.Number)getAttributeInternal(SELECTIONOBJECTID);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name SelectionObjectId.
     * @param value value to set the SelectionObjectId
     */
    public void setSelectionObjectId(oracle.jbo.domain.Number value) {
             setAttributeInternal(SELECTIONOBJECTID, value);
    }
    /**
     * Gets the attribute value for the Number using the alias name ExpressionId.
     * @return the ExpressionId
     */
    public oracle.jbo.domain.Number getExpressionId() {
             return (oracle.jbo.domain.Number)getAttributeInternal(EXPRESSIONID);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name ExpressionId.
     * @param value value to set the ExpressionId
     */
    public void setExpressionId(oracle.jbo.domain.Number value) {
             setAttributeInternal(EXPRESSIONID, value);
    }
    /**
     * Gets the attribute value for the Number using the alias name ExpressionGroupId.
     * @return the ExpressionGroupId
     */
    public oracle.jbo.domain.Number getExpressionGroupId() {
             return (oracle.jbo.domain.Number)getAttributeInternal(EXPRESSIONGROUPID);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name ExpressionGroupId.
     * @param value value to set the ExpressionGroupId
     */
    public void setExpressionGroupId(oracle.jbo.domain.Number value) {
             setAttributeInternal(EXPRESSIONGROUPID, value);
    }
    /**
     * Gets the attribute value for the Number using the alias name AttrId.
     * @return the AttrId
     */
    public oracle.jbo.domain.Number getAttrId() {
             return (oracle.jbo.domain.Number)getAttributeInternal(ATTRID);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name AttrId.
     * @param value value to set the AttrId
     */
    public void setAttrId(oracle.jbo.domain.Number value) {
             setAttributeInternal(ATTRID, value);
    }
    /**
     * Gets the attribute value for the Number using the alias name OperatorCode.
     * @return the OperatorCode
     */
    public oracle.jbo.domain.Number getOperatorCode() {
             return (oracle.jbo.domain.Number)getAttributeInternal(OPERATORCODE);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name OperatorCode.
     * @param value value to set the OperatorCode
     */
    public void setOperatorCode(oracle.jbo.domain.Number value) {
             setAttributeInternal(OPERATORCODE, value);
    }
    /**
     * Gets the attribute value for the String using the alias name AttrValue.
     * @return the AttrValue
     */
    public String getAttrValue() {
             return (String)getAttributeInternal(ATTRVALUE);
    }
    /**
     * Sets <code>value</code> as attribute value for the String using the alias name AttrValue.
     * @param value value to set the AttrValue
     */
    public void setAttrValue(String value) {
             setAttributeInternal(ATTRVALUE, value);
    }
    /**
     * Gets the attribute value for the Number using the alias name SelObjType.
     * @return the SelObjType
     */
    public oracle.jbo.domain.Number getSelObjType() {
             return (oracle.jbo.domain.Number)getAttributeInternal(SELOBJTYPE);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name SelObjType.
     * @param value value to set the SelObjType
     */
    public void setSelObjType(oracle.jbo.domain.Number value) {
             setAttributeInternal(SELOBJTYPE, value);
    }
    /**
     * Gets the attribute value for the Number using the alias name ExpressionType.
     * @return the ExpressionType
     */
    public oracle.jbo.domain.Number getExpressionType() {
             return (oracle.jbo.domain.Number)getAttributeInternal(EXPRESSIONTYPE);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name ExpressionType.
     * @param value value to set the ExpressionType
     */
    public void setExpressionType(oracle.jbo.domain.Number value) {
             setAttributeInternal(EXPRESSIONTYPE, value);
    }
    /**
     * Gets the attribute value for the calculated attribute AllValues.
     * @return the AllValues
     */
    public String getAllValues() {
             // Always computed from the row's data, so a value passed to setAllValues is never
             // returned here.
             return calAllValues();
    }

    /**
     * Builds the display text: the label of the single value, or the child values' labels joined
     * by semicolons.
     */
    private String calAllValues(){
        // Throws NullPointerException when AttrId is null.
        long id = getAttrId().longValue();
        List choiceValues = RulesMetadataUtil.getValuesList(id);
        String allValues ="";
        // A single stored value takes precedence, and then the child rows are not read at all.
        if (getAttrValue()!=null) {
            return getLabelForValue(choiceValues,getAttrValue());
        }
        int i =0;
        // Walks the child value rows from the first row, whatever an earlier read left the
        // position at.
        RowIterator values = (RowIterator)getAttributeInternal(EMEXPRESSIONVALUESFORCONDACT);
        values.reset();
        while(values.hasNext()){
            // The separator goes only between items, so values A and B give "A;B" and no child
            // rows give "".
            if (i>0)
                allValues += ";";
            i++;
            Row cVal  = values.next();
            allValues += getLabelForValue(choiceValues,(String)cVal.getAttribute("AttrValue"));
        }
        return allValues;
    }

    /**
     * Returns the label of the choice whose value matches; if no choice matches or the list is
     * null, returns the value unchanged.
     */
    private String getLabelForValue(List choiceValues,String value) {
        String label ;
        label = value;
        if (choiceValues!=null){
            Iterator itr = choiceValues.iterator();
            while(itr.hasNext()){
                ComparableChoiceItem item = (ComparableChoiceItem)itr.next();
                // Throws NullPointerException if a choice has a null value; a null input value
                // matches nothing.
                if(item.getValue().equals(value))
                    return item.getLabel();
            }
        }
        return label;
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute AllValues.
     * @param value value to set the AllValues
     */
    public void setAllValues(String value) {
             setAttributeInternal(ALLVALUES, value);
    }
    /**
     * Gets the attribute value for the calculated attribute ValuesList.
     * @return the ValuesList
     */
    public Object getValuesList() {
             // Always computed, like AllValues, so a set value is never read back through this
             // getter.
             return calValuesList();
    }
    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ValuesList.
     * @param value value to set the ValuesList
     */
    public void setValuesList(Object value) {
             setAttributeInternal(VALUESLIST, value);
    }
    /**
     * Gets the attribute value for the Number using the alias name UiGroupId.
     * @return the UiGroupId
     */
    public oracle.jbo.domain.Number getUiGroupId() {
             return (oracle.jbo.domain.Number)getAttributeInternal(UIGROUPID);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name UiGroupId.
     * @param value value to set the UiGroupId
     */
    public void setUiGroupId(oracle.jbo.domain.Number value) {
             setAttributeInternal(UIGROUPID, value);
    }
    /**
     * Gets the attribute value for the Number using the alias name ExclusionGroupId.
     * @return the ExclusionGroupId
     */
    public oracle.jbo.domain.Number getExclusionGroupId() {
             return (oracle.jbo.domain.Number)getAttributeInternal(EXCLUSIONGROUPID);
    }
    /**
     * Sets <code>value</code> as attribute value for the Number using the alias name ExclusionGroupId.
     * @param value value to set the ExclusionGroupId
     */
    public void setExclusionGroupId(oracle.jbo.domain.Number value) {
             setAttributeInternal(EXCLUSIONGROUPID, value);
    }
    /**
     * Gets the associated <code>RowIterator</code> for EmExpressionValuesForCondAct.
     */
    public RowIterator getEmExpressionValuesForCondAct() {
        return (RowIterator)getAttributeInternal(EMEXPRESSIONVALUESFORCONDACT);
    }
    /**@return the index-th attribute for this row.*/
         protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
             // Indexes outside this enum's range fall through to the parent row class.
             if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                 return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex() ].get(this);
             }
             return super.getAttrInvokeAccessor(index, attrDef);
         }
    /**@param value to set at the index-th attribute for this row.*/
         protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
             if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                 AttributesEnum.staticValues()[index - AttributesEnum.firstIndex() ].put(this, value);
                 return;
             }
             super.setAttrInvokeAccessor(index, value, attrDef);
         }

    /**
     * Returns the raw stored values, not labels: either the single value or one entry per child
     * row.
     */
    private List calValuesList(){
        List l = new ArrayList();
        // A single stored value takes precedence over the child rows, the same rule as in
        // calAllValues.
        if (getAttrValue()!=null) {
            l.add(getAttrValue());
            return l;
        }
        // Iterates the child rows from the first row, as in calAllValues.
        RowIterator values = (RowIterator)getAttributeInternal(EMEXPRESSIONVALUESFORCONDACT);
        values.reset();
        while(values.hasNext()){
            Row cVal  = values.next();
            l.add((String)cVal.getAttribute("AttrValue"));
        }
        return l;
    }
}
