package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleExpressionValuesEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmExpressionValuesForRulesetsVORowImpl extends EMViewRowImpl {
    /**
     * Enum order must match the attribute order of the view definition, because index() is
     * firstIndex plus ordinal.
     */
    public enum AttributesEnum {

        ExpressionId {
            public Object get(EmExpressionValuesForRulesetsVORowImpl obj) { return obj.getExpressionId(); }
            public void put(EmExpressionValuesForRulesetsVORowImpl obj, Object value) { obj.setExpressionId((oracle.jbo.domain.Number)value); }
        }
        ,
        AttrValue {
            public Object get(EmExpressionValuesForRulesetsVORowImpl obj) { return obj.getAttrValue(); }
            public void put(EmExpressionValuesForRulesetsVORowImpl obj, Object value) { obj.setAttrValue((String)value); }
        }
        ,
        SelObjType {
            public Object get(EmExpressionValuesForRulesetsVORowImpl obj) { return obj.getSelObjType(); }
            public void put(EmExpressionValuesForRulesetsVORowImpl obj, Object value) { obj.setSelObjType((oracle.jbo.domain.Number)value); }
        }
        ;
        public abstract Object get(EmExpressionValuesForRulesetsVORowImpl object);
        public abstract void put(EmExpressionValuesForRulesetsVORowImpl object, Object value);
        /**
         * With firstIndex 0, ExpressionId maps to 0, AttrValue to 1 and SelObjType to 2.
         */
        public int index() { return AttributesEnum.firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        public static int count() { return AttributesEnum.firstIndex() + staticValues().length; }
        /**
         * Caches values() so each lookup does not clone the enum array; the lazy fill is not
         * synchronized, but a race only builds an equal array twice.
         */
        public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
        private static AttributesEnum[] vals = null;
    /**
     * Zero because this row class declares every attribute itself; a nonzero value would shift
     * every index.
     */
    private static int firstIndex = 0;
    }
    public static final int EXPRESSIONID = AttributesEnum.ExpressionId.index();
    public static final int ATTRVALUE = AttributesEnum.AttrValue.index();
    public static final int SELOBJTYPE = AttributesEnum.SelObjType.index();

    public EmRuleExpressionValuesEOImpl getEmExpressionValuesForRuleset1() {
        // Casts the first entity usage to the expression values entity; the cast fails if that
        // usage is of another entity type.
        return (EmRuleExpressionValuesEOImpl)getEntity(0);
    }
    /**
     * Gets the attribute value for the attribute ExpressionId.
     * @return the ExpressionId
     */
    public oracle.jbo.domain.Number getExpressionId() {
             return (oracle.jbo.domain.Number)getAttributeInternal(EXPRESSIONID);
    }
    /**
     * Sets <code>value</code> as attribute value for the attribute ExpressionId.
     * @param value value to set the ExpressionId
     */
    public void setExpressionId(oracle.jbo.domain.Number value) {
             setAttributeInternal(EXPRESSIONID, value);
    }
    /**
     * Gets the attribute value for the attribute AttrValue.
     * @return the AttrValue
     */
    public String getAttrValue() {
             return (String)getAttributeInternal(ATTRVALUE);
    }
    /**
     * Sets <code>value</code> as attribute value for the attribute AttrValue.
     * @param value value to set the AttrValue
     */
    public void setAttrValue(String value) {
             setAttributeInternal(ATTRVALUE, value);
    }
    /**
     * Gets the attribute value for the attribute SelObjType.
     * @return the SelObjType
     */
    public oracle.jbo.domain.Number getSelObjType() {
             return (oracle.jbo.domain.Number)getAttributeInternal(SELOBJTYPE);
    }
    /**
     * Sets <code>value</code> as attribute value for the attribute SelObjType.
     * @param value value to set the SelObjType
     */
    public void setSelObjType(oracle.jbo.domain.Number value) {
             setAttributeInternal(SELOBJTYPE, value);
    }
    /**@return the index-th attribute for this row.*/
         protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
             // Only indexes inside this enum's range are served here; any other index goes to the
             // parent row.
             if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                 // Subtracting firstIndex turns the attribute index back into an array position.
                 return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex() ].get(this);
             }
             return super.getAttrInvokeAccessor(index, attrDef);
         }
    /**@param value to set at the index-th attribute for this row.*/
         protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
             // Same range check as the getter, so sets and gets take the same route.
             if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                 AttributesEnum.staticValues()[index - AttributesEnum.firstIndex() ].put(this, value);
                 return;
             }
             super.setAttrInvokeAccessor(index, value, attrDef);
         }
}
