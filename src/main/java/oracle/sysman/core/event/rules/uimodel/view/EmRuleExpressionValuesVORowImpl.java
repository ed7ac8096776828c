/*
 * Holds one row of rule expression values, an expression id and an attribute value, stored in the
 * row's indexed attribute slots. The nested enum ties each attribute index to its typed accessor,
 * so generic reads and writes by index reach the same getters and setters. Nothing is layered on
 * top of the stored values.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleExpressionValuesEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmRuleExpressionValuesVORowImpl extends EMViewRowImpl {
    /**
     * The constant order fixes the attribute indices: with firstIndex 0, ExpressionId is 0 and
     * AttrValue is 1.
     */
    public enum AttributesEnum {
        ExpressionId {
            public Object get(EmRuleExpressionValuesVORowImpl obj) {
                return obj.getExpressionId();
            }

            public void put(EmRuleExpressionValuesVORowImpl obj, Object value) {
                obj.setExpressionId((Number)value);
            }
        },
        AttrValue {
            public Object get(EmRuleExpressionValuesVORowImpl obj) {
                return obj.getAttrValue();
            }

            public void put(EmRuleExpressionValuesVORowImpl obj, Object value) {
                obj.setAttrValue((String)value);
            }
        };

        /**
         * Caches values() on first use so that index lookups do not copy the array on each call.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        AttributesEnum() {
        }


        public int index() {
            return firstIndex() + ordinal();
        }

        public abstract Object get(EmRuleExpressionValuesVORowImpl object);

        public abstract void put(EmRuleExpressionValuesVORowImpl object,
                                 Object value);

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Gives the exclusive upper bound for dispatch, 0 + 2 = 2 here.
         */
        public static int count() {
            return firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once during class initialization from the enum, so moving a constant changes these
     * numbers.
     */
    public static final int EXPRESSIONID = AttributesEnum.ExpressionId.index();
    public static final int ATTRVALUE = AttributesEnum.AttrValue.index();

    public EmRuleExpressionValuesVORowImpl() {
    }

    /**
     * Returns the entity at usage position 0, cast to EmRuleExpressionValuesEOImpl.
     */
    public EmRuleExpressionValuesEOImpl getEmRuleExpressionValuesEO() {
        return (EmRuleExpressionValuesEOImpl)getEntity(0);
    }

    public Number getExpressionId() {
        return (Number)getAttributeInternal(EXPRESSIONID);
    }

    public void setExpressionId(Number value) {
        setAttributeInternal(EXPRESSIONID, value);
    }

    public String getAttrValue() {
        return (String)getAttributeInternal(ATTRVALUE);
    }

    public void setAttrValue(String value) {
        setAttributeInternal(ATTRVALUE, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Index 0 calls getExpressionId and index 1 calls getAttrValue; other indices, such as 2,
        // go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Index 0 casts the value to Number and index 1 casts it to String, so a value of another
        // type fails with ClassCastException. The return stops the superclass from also handling
        // it.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
