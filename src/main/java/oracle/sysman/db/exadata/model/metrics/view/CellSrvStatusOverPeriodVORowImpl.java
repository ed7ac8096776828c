package oracle.sysman.db.exadata.model.metrics.view;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object with two attributes, Value as String and FirstCollectionTime as
 * oracle.jbo.domain.Date. The attribute indexes come from the ordinal order in AttributesEnum.
 */
public class CellSrvStatusOverPeriodVORowImpl extends EMViewRowImpl {

    /**
     * Indexes follow enum ordinal plus firstIndex, so Value is 0 and FIRSTCOLLECTIONTIME is 1.
     * Reordering the enum constants changes these indexes.
     */
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int FIRSTCOLLECTIONTIME =
        AttributesEnum.FirstCollectionTime.index();

    /**
     * Gets the attribute value for the attribute Value.
     * @return the Value
     */
    public String getValue() {
        // The cast throws ClassCastException if the attribute holds something other than a String.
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
     * Gets the attribute value for the attribute FirstCollectionTime.
     * @return the FirstCollectionTime
     */
    public Date getFirstCollectionTime() {
        return (Date)getAttributeInternal(FIRSTCOLLECTIONTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for attribute FirstCollectionTime.
     * @param value the value to set the attributes value to.
     */
    public void setFirstCollectionTime(Date value) {
        setAttributeInternal(FIRSTCOLLECTIONTIME, value);
    }

    /**
     * This is the default constructor.
     */
    public CellSrvStatusOverPeriodVORowImpl() {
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
        // Indexes in [firstIndex, count) go to the enum accessor; here that is 0 and 1. Any other
        // index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into the array position, so index 1
            // selects FirstCollectionTime.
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
            // put casts the value to the attribute's type, so a value of the wrong type fails with
            // ClassCastException.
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
            public Object get(CellSrvStatusOverPeriodVORowImpl obj) {
                return obj.getValue();
            }

            public void put(CellSrvStatusOverPeriodVORowImpl obj, Object value) {
                obj.setValue((String) value);
            }
        }
        ,
        FirstCollectionTime() {
            public Object get(CellSrvStatusOverPeriodVORowImpl obj) {
                return obj.getFirstCollectionTime();
            }

            public void put(CellSrvStatusOverPeriodVORowImpl obj,
                            Object value) {
                obj.setFirstCollectionTime((Date) value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues(). Without synchronization two threads may each build
         * their own copy of values(), and both copies hold the same constants.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(CellSrvStatusOverPeriodVORowImpl object);

        public abstract void put(CellSrvStatusOverPeriodVORowImpl object,
                                 Object value);

        /**
         * Attribute index is firstIndex plus ordinal, so the order of the constants above defines
         * the row's attribute layout.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index this enum handles; with firstIndex 0 and two constants it is 2.
         */
        public static int count() {
            return AttributesEnum.firstIndex() +
                AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() because every call to values() returns a new array.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
}
}
