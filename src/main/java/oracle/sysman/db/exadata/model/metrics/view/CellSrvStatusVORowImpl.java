package oracle.sysman.db.exadata.model.metrics.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object with the single String attribute Value at index 0.
 */
public class CellSrvStatusVORowImpl extends EMViewRowImpl { 

    public static final int VALUE = AttributesEnum.Value.index();

    /**
     * Gets the attribute value for the attribute Value.
     * @return the Value
     */
    public String getValue() {
        return (String) getAttributeInternal(VALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute Value.
     * @param value the value to set the attributes value to.
     */
    public void setValue(String value) {
        setAttributeInternal(VALUE, value);
    }

    /**
     * This is the default constructor.
     */
    public CellSrvStatusVORowImpl() {
    }

    /**
     * getAttrInvokeAccessor
     * @param index the index identifying the attribute
     * @param attrDef the attribute used to access the attribute value
     * @return the value of the attribute
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only index 0 is in range here (count is 1). Every other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute used to access the attribute value
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Casts to String in put, so a value of any other type throws ClassCastException.
            AttributesEnum.staticValues()[index -
                                                                       AttributesEnum.firstIndex()].put(this,
                                                                                                        value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Container-based enumeration for managing attribute related behavior.
     */
    public static enum AttributesEnum {
        Value() {
            public Object get(CellSrvStatusVORowImpl obj) {
                return obj.getValue();
            }

            public void put(CellSrvStatusVORowImpl obj, Object value) {
                obj.setValue((String) value);
             }
        }
         
        ;
        /**
         * Built lazily, without synchronization, by staticValues(). A race only produces a
         * duplicate array of the same constants.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(CellSrvStatusVORowImpl object);

        public abstract void put(CellSrvStatusVORowImpl object, Object value);

        /**
         * With one constant and firstIndex 0 this always yields 0. A new constant added after
         * Value would take index 1.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return AttributesEnum.firstIndex() +
                AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
