package oracle.sysman.db.sensitivedbs.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the data protection type view. Each attribute index is its AttributesEnum position plus
 * firstIndex, so the enum order must match the attribute order of the view definition.
 */
public class SDBDataProtectionTypeVORowImpl extends EMViewRowImpl {

    /**
     * Declaration order fixes the indexes: ProtectionId is 0, DataProtectionType 1,
     * DataProtectionId 2, UsedForTgtDiscovery 3, Selected 4. Reordering or inserting a constant
     * shifts every later index constant.
     */
    public enum AttributesEnum {
        ProtectionId {
            public Object get(SDBDataProtectionTypeVORowImpl obj) {
                return obj.getProtectionId();
            }

            public void put(SDBDataProtectionTypeVORowImpl obj,
                            Object value) {
                // The cast throws ClassCastException when the value is not a Number; a null value
                // passes through unchanged.
                obj.setProtectionId((Number)value);
            }
        }
        ,
        DataProtectionType {
            public Object get(SDBDataProtectionTypeVORowImpl obj) {
                return obj.getDataProtectionType();
            }

            public void put(SDBDataProtectionTypeVORowImpl obj,
                            Object value) {
                obj.setDataProtectionType((String)value);
            }
        }
        ,
        DataProtectionId {
            public Object get(SDBDataProtectionTypeVORowImpl obj) {
                return obj.getDataProtectionId();
            }

            public void put(SDBDataProtectionTypeVORowImpl obj,
                            Object value) {
                obj.setDataProtectionId((String)value);
            }
        }
        ,
        UsedForTgtDiscovery {
            public Object get(SDBDataProtectionTypeVORowImpl obj) {
                return obj.getUsedForTgtDiscovery();
            }

            public void put(SDBDataProtectionTypeVORowImpl obj,
                            Object value) {
                obj.setUsedForTgtDiscovery((String)value);
            }
        }
        ,
        Selected {
            public Object get(SDBDataProtectionTypeVORowImpl obj) {
                return obj.getSelected();
            }

            public void put(SDBDataProtectionTypeVORowImpl obj,
                            Object value) {
                // Selected is held as a Boolean, so a null value is stored as null rather than as
                // false.
                obj.setSelected((Boolean)value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues so values() builds its array only once; a race at worst
         * builds it twice with the same contents.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero because this row has no inherited attributes ahead of its own; every index and
         * count is offset by it.
         */
        private static int firstIndex = 0;

        public abstract Object get(SDBDataProtectionTypeVORowImpl object);

        public abstract void put(SDBDataProtectionTypeVORowImpl object,
                                 Object value);

        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index this enum owns, here 0 + 5 = 5; it bounds the range checks in
         * the accessors.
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

	/**This is the default constructor.
     */
    public SDBDataProtectionTypeVORowImpl() {
    }

    /**Gets ProtectionId using the alias name ProtectionId
     * @return ProtectionId
     */
    public Number getProtectionId() {
        return (Number)getAttributeInternal(PROTECTIONID);
    }

    /**Sets <code>value</code> as attribute value for ProtectionId using the alias name ProtectionId
     * @param value value to set as attribute value for ProtectionId
     */
    public void setProtectionId(Number value) {
        setAttributeInternal(PROTECTIONID, value);
    }

    /**Gets DataProtectionType using the alias name DataProtectionType
     * @return DataProtectionType
     */
    public String getDataProtectionType() {
        return (String)getAttributeInternal(DATAPROTECTIONTYPE);
    }

    /**Sets <code>value</code> as attribute value for DataProtectionType using the alias name DataProtectionType
     * @param value value to set as attribute value for DataProtectionType
     */
    public void setDataProtectionType(String value) {
        setAttributeInternal(DATAPROTECTIONTYPE, value);
    }

    /**Gets DataProtectionId using the alias name DataProtectionId
     * @return DataProtectionId
     */
    public String getDataProtectionId() {
        return (String)getAttributeInternal(DATAPROTECTIONID);
    }

    /**Sets <code>value</code> as attribute value for DataProtectionId using the alias name DataProtectionId
     * @param value value to set as attribute value for DataProtectionId
     */
    public void setDataProtectionId(String value) {
        setAttributeInternal(DATAPROTECTIONID, value);
    }

    /**Gets UsedForTgtDiscovery using the alias name UsedForTgtDiscovery
     * @return UsedForTgtDiscovery
     */
    public String getUsedForTgtDiscovery() {
        return (String)getAttributeInternal(USEDFORTGTDISCOVERY);
    }

    /**Sets <code>value</code> as attribute value for UsedForTgtDiscovery using the alias name UsedForTgtDiscovery
     * @param value value to set as attribute value for UsedForTgtDiscovery
     */
    public void setUsedForTgtDiscovery(String value) {
        setAttributeInternal(USEDFORTGTDISCOVERY, value);
    }

    /**Gets Selected using the alias name Selected
     * @return Selected
     */
    public Boolean getSelected() {
        return (Boolean)getAttributeInternal(SELECTED);
    }

    /**Sets <code>value</code> as attribute value for Selected using the alias name Selected
     * @param value value to set as attribute value for Selected
     */
    public void setSelected(Boolean value) {
        setAttributeInternal(SELECTED, value);
    }

    /**Reads attributes of this row through AttributesEnum.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside [firstIndex, count) go to the enum's typed accessor, and any other index
        // falls back to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position, so index 3
            // reads UsedForTgtDiscovery.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**Writes attributes of this row through AttributesEnum.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Return right after the write so the superclass does not store the value a second
            // time.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * These constants are built from the enum in static initialisation, so they always agree with
     * the enum order.
     */
    public static final int PROTECTIONID =
        AttributesEnum.ProtectionId.index();
    public static final int DATAPROTECTIONTYPE =
        AttributesEnum.DataProtectionType.index();
    public static final int DATAPROTECTIONID =
        AttributesEnum.DataProtectionId.index();
    public static final int USEDFORTGTDISCOVERY =
        AttributesEnum.UsedForTgtDiscovery.index();
    public static final int SELECTED =
        AttributesEnum.Selected.index();
}
