package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row over CcsDefaultParserRuleEO that exposes ParserName, RuleCondition, RuleExpr and
 * RuleOrder through the generated attribute indexes.
 */
public class CcsDefaultParserRuleVORowImpl extends EMViewRowImpl {



    /**
     *
     * This is the default constructor.
     */
    public CcsDefaultParserRuleVORowImpl() {
    }

    /**
     *Gets CcsDefaultParserRuleEO entity object.
     *@return the CcsDefaultParserRuleEO
     */
    public EMEntityImpl getCcsDefaultParserRuleEO() {
        // Index 0 is the primary and only entity usage of this row.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for the attribute ParserName.
     * @return the ParserName
     */
    public String getParserName() {
        return (String)getAttributeInternal(PARSERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ParserName.
     * @param value value to set the ParserName
     */
    public void setParserName(String value) {
        setAttributeInternal(PARSERNAME, value);
    }

    /**
     * Gets the attribute value for the entity attribute RuleCondition.
     * @return the RuleCondition
     */
    public String getRuleCondition() {
        return (String)getAttributeInternal(RULECONDITION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute RuleCondition.
     * @param value value to set the RuleCondition
     */
    public void setRuleCondition(String value) {
        setAttributeInternal(RULECONDITION, value);
    }

    /**
     * Gets the attribute value for the entity attribute RuleExpr.
     * @return the RuleExpr
     */
    public String getRuleExpr() {
        return (String)getAttributeInternal(RULEEXPR);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute RuleExpr.
     * @param value value to set the RuleExpr
     */
    public void setRuleExpr(String value) {
        setAttributeInternal(RULEEXPR, value);
    }

    /**
     * Gets the attribute value for the entity attribute RuleOrder.
     * @return the RuleOrder
     */
    public Number getRuleOrder() {
        return (Number)getAttributeInternal(RULEORDER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute RuleOrder.
     * @param value value to set the RuleOrder
     */
    public void setRuleOrder(Number value) {
        setAttributeInternal(RULEORDER, value);
    }

    /**
     * getAttrInvokeAccessor: invokes the getter of the attribute at the given index.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Attribute indexes inside the enum range go to the typed accessors; any other index is
        // passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && 
            (index < AttributesEnum.count())) {
            // The index is shifted by firstIndex so that it maps onto the enum ordinal; for
            // example, index 3 maps to RuleOrder.
            return AttributesEnum.staticValues()[index -
                    AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: invokes the setter of the attribute at the given index.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && 
            (index < AttributesEnum.count())) {
            // A value of the wrong type makes the cast in put throw ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * The order of the constants sets the attribute indexes, so it must match the attribute order
     * in the view definition: ParserName is 0, RuleCondition 1, RuleExpr 2 and RuleOrder 3.
     */
    public enum AttributesEnum {
        ParserName {
            public Object get(CcsDefaultParserRuleVORowImpl object) {
                return object.getParserName();
            }
            
            public void put(CcsDefaultParserRuleVORowImpl object,
                            Object value) {
                object.setParserName((String)value);
            }
        }
        ,
        RuleCondition {
            public Object get(CcsDefaultParserRuleVORowImpl object) {
                return object.getRuleCondition();
            }
            
            public void put(CcsDefaultParserRuleVORowImpl object,
                            Object value) {
                object.setRuleCondition((String)value);
            }
        }
        ,
        RuleExpr {
            public Object get(CcsDefaultParserRuleVORowImpl object) {
                return object.getRuleExpr();
            }
            
            public void put(CcsDefaultParserRuleVORowImpl object,
                            Object value) {
                object.setRuleExpr((String)value);
            }
        }
        ,
        RuleOrder {
            public Object get(CcsDefaultParserRuleVORowImpl object) {
                return object.getRuleOrder();
            }
            
            public void put(CcsDefaultParserRuleVORowImpl object,
                            Object value) {
                object.setRuleOrder((Number)value);
            }
        }
        ;
        /**
         * Cached copy of values(), since values() returns a new array on every call. Lazy filling
         * is not synchronized, but racing threads only build equal arrays.
         */
        private static AttributesEnum[] vals = null;
        /**
         * A value of 0 means the attributes start at the first index, with none inherited ahead of
         * them.
         */
        private static final int firstIndex = 0;
        
        public abstract Object get(CcsDefaultParserRuleVORowImpl object);

        public abstract void put(CcsDefaultParserRuleVORowImpl object,
                                 Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns one past the last index; with 4 constants starting at 0 this is 4, which serves
         * as the exclusive upper bound in the accessor checks.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

 
    /**
     * These constants are initialised after the enum is set up, and reordering the constants
     * changes their values.
     */
    public static final int PARSERNAME = AttributesEnum.ParserName.index();
    public static final int RULECONDITION = AttributesEnum.RuleCondition.index();
    public static final int RULEEXPR = AttributesEnum.RuleExpr.index();
    public static final int RULEORDER = AttributesEnum.RuleOrder.index();

}
