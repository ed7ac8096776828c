package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one parser rule, backed by a single entity. The order of AttributesEnum defines the
 * attribute indexes and must match the view definition.
 */
public class CcsParserRuleVORowImpl extends EMViewRowImpl {
    public static enum AttributesEnum {
        /**
         * Indexes by position: TargetType 0, SnapshotType 1, ExprName 2, RuleCondition 3, RuleExpr
         * 4, RuleOrder 5. The getters further down are in a different order, which has no effect
         * on the indexes.
         */
        TargetType {
            public Object get(CcsParserRuleVORowImpl obj) { return obj.getTargetType(); }
           public void put(CcsParserRuleVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        }
        ,
        SnapshotType {
            public Object get(CcsParserRuleVORowImpl obj) { return obj.getSnapshotType(); }
           public void put(CcsParserRuleVORowImpl obj, Object value) { obj.setSnapshotType((String)value); }
        }
        ,
        ExprName {
            public Object get(CcsParserRuleVORowImpl obj) { return obj.getExprName(); }
           public void put(CcsParserRuleVORowImpl obj, Object value) { obj.setExprName((String)value); }
        }
        ,
        RuleCondition {
            public Object get(CcsParserRuleVORowImpl obj) { return obj.getRuleCondition(); }
           public void put(CcsParserRuleVORowImpl obj, Object value) { obj.setRuleCondition((String)value); }
        }
        ,
        RuleExpr {
            public Object get(CcsParserRuleVORowImpl obj) { return obj.getRuleExpr(); }
           public void put(CcsParserRuleVORowImpl obj, Object value) { obj.setRuleExpr((String)value); }
        }
        ,
        RuleOrder {
            public Object get(CcsParserRuleVORowImpl obj) { return obj.getRuleOrder(); }
           // RuleOrder is the only numeric attribute, so the generic setter must be given a Number
           // or null.
           public void put(CcsParserRuleVORowImpl obj, Object value) { obj.setRuleOrder((oracle.jbo.domain.Number)value); }
        }
        ;
        public abstract Object get(CcsParserRuleVORowImpl object);
        public abstract void put(CcsParserRuleVORowImpl object, Object value);
        /**
         * firstIndex is 0, so the index is the ordinal, e.g. RuleExpr gives 4.
         */
        public int index() { return AttributesEnum.firstIndex() + ordinal(); }
          public static int firstIndex(){ return firstIndex;}
        /**
         * Six constants give a count of 6, so indexes 0 to 5 are handled here and anything above
         * goes to the superclass.
         */
        public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
        /**
         * Caches values() so the per-attribute dispatch does not allocate a new array on every
         * generic access.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private final static int firstIndex =  0;
    };

    /**
     * Computed once from enum positions. The typed accessors depend on these, so they shift
     * whenever the enum order changes.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int EXPRNAME = AttributesEnum.ExprName.index();
    public static final int RULECONDITION = AttributesEnum.RuleCondition.index();
    public static final int RULEEXPR = AttributesEnum.RuleExpr.index();
    public static final int RULEORDER = AttributesEnum.RuleOrder.index();

    /**
     * This is the default constructor.
     */
    public CcsParserRuleVORowImpl() {
    }

    /**
     * Gets CcsParserRuleEO entity object.
     * @return the CcsParserRuleEO
     */
    public EMEntityImpl getCcsParserRuleEO() {
        // The only entity usage of this row, at position 0.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for RuleCondition using the alias name RuleCondition.
     * @return the RuleCondition
     */
    public String getRuleCondition() {
        return (String)getAttributeInternal(RULECONDITION);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleCondition using the alias name RuleCondition.
     * @param value value to set the RuleCondition
     */
    public void setRuleCondition(String value) {
        setAttributeInternal(RULECONDITION, value);
    }

    /**
     * Gets the attribute value for RuleExpr using the alias name RuleExpr.
     * @return the RuleExpr
     */
    public String getRuleExpr() {
        return (String)getAttributeInternal(RULEEXPR);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleExpr using the alias name RuleExpr.
     * @param value value to set the RuleExpr
     */
    public void setRuleExpr(String value) {
        setAttributeInternal(RULEEXPR, value);
    }

    /**
     * Gets the attribute value for RuleOrder using the alias name RuleOrder.
     * @return the RuleOrder
     */
    public oracle.jbo.domain.Number getRuleOrder() {
        return (oracle.jbo.domain.Number)getAttributeInternal(RULEORDER);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleOrder using the alias name RuleOrder.
     * @param value value to set the RuleOrder
     */
    public void setRuleOrder(oracle.jbo.domain.Number value) {
        setAttributeInternal(RULEORDER, value);
    }

    /**
     * Gets the attribute value for TargetType using the alias name TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType using the alias name TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for SnapshotType using the alias name SnapshotType.
     * @return the SnapshotType
     */
    public String getSnapshotType() {
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for SnapshotType using the alias name SnapshotType.
     * @param value value to set the SnapshotType
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * Gets the attribute value for ExprName using the alias name ExprName.
     * @return the ExprName
     */
    public String getExprName() {
        return (String)getAttributeInternal(EXPRNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ExprName using the alias name ExprName.
     * @param value value to set the ExprName
     */
    public void setExprName(String value) {
        setAttributeInternal(EXPRNAME, value);
    }

    /**
     * @param index index of the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 5 go through the typed getters, and any other index falls through to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute
     * @param value value of the attribute to set
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // Sets within the range pass through the typed setter casts before reaching
        // setAttributeInternal.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
