package oracle.sysman.db.exadata.model.metrics.config.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the CellNameFromTargetInfo view object, which exposes a single attribute holding
 * the cell name.
 */
public class CellNameFromTargetInfoVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        PropertyValue {
            public Object get(CellNameFromTargetInfoVORowImpl obj) {
                return obj.getPropertyValue();
            }

            public void put(CellNameFromTargetInfoVORowImpl obj, Object value) {
                obj.setPropertyValue((String)value);
            }
        };

        /**
         * Filled in lazily on first use so that values() does not allocate a new array on every
         * lookup.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Attribute indexes in this row start at 0, so PropertyValue resolves to index 0.
         */
        private static int firstIndex = 0;

        public abstract Object get(CellNameFromTargetInfoVORowImpl object);

        public abstract void put(CellNameFromTargetInfoVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With firstIndex 0 and one constant this gives 1, so only index 0 is handled here.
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


    public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();

    /**
     * This is the default constructor.
     */
    public CellNameFromTargetInfoVORowImpl() {
    }


    /**
     * Gets the attribute value for PropertyValue.
     * @return the PropertyValue
     */
    public String getPropertyValue() {
        return (String)getAttributeInternal(PROPERTYVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for PropertyValue.
     * @param value value to set the  PropertyValue
     */
    public void setPropertyValue(String value) {
        setAttributeInternal(PROPERTYVALUE, value);
    }

    /**
     * getAttrInvokeAccessor: resolves the attribute value through the enum accessors.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes outside this enum's range are delegated to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: assigns the attribute value through the enum accessors.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // The value is passed to put, which casts it to the attribute's type; a value of the wrong
        // type fails there with ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
