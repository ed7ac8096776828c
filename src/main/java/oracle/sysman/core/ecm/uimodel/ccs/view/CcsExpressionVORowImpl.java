package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row over a single CcsExpressionEO. It also exposes two accessor attributes, CcsParserRule
 * and CcsParserVO, which return row collections instead of scalar values.
 */
public class CcsExpressionVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * As in the other row classes, the order of these constants fixes the attribute indexes.
         * CcsParserRule is index 8 and CcsParserVO is index 9 when firstIndex is 0.
         */
        TargetType {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        , 
        SnapshotType {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getSnapshotType();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                obj.setSnapshotType((String)value);
            }
        }
        , 
        ExprType {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getExprType();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                obj.setExprType((String)value);
            }
        }
        , 
        ExprName {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getExprName();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                obj.setExprName((String)value);
            }
        }
        , 
        ExprValue {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getExprValue();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                obj.setExprValue((String)value);
            }
        }
        , 
        ParserName {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getParserName();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                obj.setParserName((String)value);
            }
        }
        , 
        ExprOrder {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getExprOrder();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                obj.setExprOrder((Number)value);
            }
        }
        , 
        NumRules {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getNumRules();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                // NumRules is typed Integer here, not Number, so the stored value must be an
                // Integer or the cast fails.
                obj.setNumRules((Integer)value);
            }
        }
        , 
        CcsParserRule {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getCcsParserRule();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                // This accessor attribute has no typed setter, so put writes straight through its
                // own index.
                obj.setAttributeInternal(index(), value);
            }
        }
        , 
        CcsParserVO {
            public Object get(CcsExpressionVORowImpl obj) {
                return obj.getCcsParserVO();
            }

            public void put(CcsExpressionVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;

        /**
         * Cached values() array, built once on first use.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(CcsExpressionVORowImpl object);

        public abstract void put(CcsExpressionVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last handled index. It is 10 for the ten constants when firstIndex is 0.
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

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int EXPRTYPE = AttributesEnum.ExprType.index();
    public static final int EXPRNAME = AttributesEnum.ExprName.index();
    public static final int EXPRVALUE = AttributesEnum.ExprValue.index();
    public static final int PARSERNAME = AttributesEnum.ParserName.index();
    public static final int EXPRORDER = AttributesEnum.ExprOrder.index();
    public static final int NUMRULES = AttributesEnum.NumRules.index();
    public static final int CCSPARSERRULE = AttributesEnum.CcsParserRule.index();
    public static final int CCSPARSERVO = AttributesEnum.CcsParserVO.index();

    /**
     * This is the default constructor (do not remove).
     */
    public CcsExpressionVORowImpl() {
    }

    /**
     * Gets CcsExpressionEO entity object.
     * @return the CcsExpressionEO
     */
    public EMEntityImpl getCcsExpressionEO() {
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for TARGETTYPE, using the alias name TargetType.
     * @return the attribute value for TARGETTYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGETTYPE, using the alias name TargetType.
     * @param value value to be set as the attribute value for TARGETTYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for SNAPSHOTTYPE, using the alias name SnapshotType.
     * @return the attribute value for SNAPSHOTTYPE
     */
    public String getSnapshotType() {
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for SNAPSHOTTYPE, using the alias name SnapshotType.
     * @param value value to be set as the attribute value for SNAPSHOTTYPE
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * Gets the attribute value for EXPRTYPE, using the alias name ExprType.
     * @return the attribute value for EXPRTYPE
     */
    public String getExprType() {
        return (String)getAttributeInternal(EXPRTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for EXPRTYPE, using the alias name ExprType.
     * @param value value to be set as the attribute value for EXPRTYPE
     */
    public void setExprType(String value) {
        setAttributeInternal(EXPRTYPE, value);
    }

    /**
     * Gets the attribute value for EXPRNAME, using the alias name ExprName.
     * @return the attribute value for EXPRNAME
     */
    public String getExprName() {
        return (String)getAttributeInternal(EXPRNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for EXPRNAME, using the alias name ExprName.
     * @param value value to be set as the attribute value for EXPRNAME
     */
    public void setExprName(String value) {
        setAttributeInternal(EXPRNAME, value);
    }

    /**
     * Gets the attribute value for EXPRVALUE, using the alias name ExprValue.
     * @return the attribute value for EXPRVALUE
     */
    public String getExprValue() {
        return (String)getAttributeInternal(EXPRVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for EXPRVALUE, using the alias name ExprValue.
     * @param value value to be set as the attribute value for EXPRVALUE
     */
    public void setExprValue(String value) {
        setAttributeInternal(EXPRVALUE, value);
    // For expression type "F" the value is also stored as the name
    	String expressionType = getExprType();
    	// The expression type must be set before the value. A null ExprType throws
    	// NullPointerException here, after the value has already been stored.
    	if (expressionType.equals("F")) {
             // For type "F", ExprName ends up equal to ExprValue. A later setExprName call can
             // make the two differ again.
             setExprName(value);
        }
    }

    /**
     * Gets the attribute value for PARSERNAME, using the alias name ParserName.
     * @return the attribute value for PARSERNAME
     */
    public String getParserName() {
        return (String)getAttributeInternal(PARSERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for PARSERNAME, using the alias name ParserName.
     * @param value value to be set as the attribute value for PARSERNAME
     */
    public void setParserName(String value) {
        setAttributeInternal(PARSERNAME, value);
    }

    /**
     * Gets the attribute value for PARSERNAME, using the alias name ParserName.
     * @return the attribute value for PARSERNAME
     */
    public String getParserId() {
        // Reads the same attribute as getParserName. There is no separate parser id column.
        return (String)getAttributeInternal(PARSERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for PARSERNAME, using the alias name ParserName.
     * @param value value to be set as the attribute value for PARSERNAME
     */
    public void setParserId(String value) {
        // Writes the same attribute as setParserName, so the two setters overwrite each other.
        setAttributeInternal(PARSERNAME, value);
    }

    /**
     * Gets the attribute value for EXPRORDER, using the alias name ExprOrder.
     * @return the attribute value for EXPRORDER
     */
    public Number getExprOrder() {
        return (Number)getAttributeInternal(EXPRORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for EXPRORDER, using the alias name ExprOrder.
     * @param value value to be set as the attribute value for EXPRORDER
     */
    public void setExprOrder(Number value) {
        setAttributeInternal(EXPRORDER, value);
    }

    /**
     * Gets the attribute value for NUMRULES, using the alias name NumRules.
     * @return the attribute value for NUMRULES
     */
    public Integer getNumRules() {
        return (Integer)getAttributeInternal(NUMRULES);
    }

    /**
     * Sets <code>value</code> as attribute value for NUMRULES, using the alias name NumRules.
     * @param value value to be set as the attribute value for NUMRULES
     */
    public void setNumRules(Integer value) {
        setAttributeInternal(NUMRULES, value);
    }

    /**
     * Gets the associated CcsParserRule rows.
     * @return the CcsParserRule row iterator
     */
    public RowIterator getCcsParserRule() {
        // Returns the rows reached through the CcsParserRule accessor, not a scalar value.
        return (RowIterator)getAttributeInternal(CCSPARSERRULE);
    }

    /**
     * Returns the rows reached through the CcsParserVO accessor. The enum's put for this attribute
     * bypasses this class's typed setters.
     */
    public RowSet getCcsParserVO() {
        return (RowSet)getAttributeInternal(CCSPARSERVO);
    }

    /**
     * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go to the typed accessors. All others go to the
        // superclass.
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
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Values for in-range indexes pass through the enum's put, which casts them to the
        // attribute's type.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

}
