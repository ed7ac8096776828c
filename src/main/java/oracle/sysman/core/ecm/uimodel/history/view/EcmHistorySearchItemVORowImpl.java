package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for the search item view, which has eight stored attributes plus a view accessor,
 * EcmHistorySearchVal.
 */
public class EcmHistorySearchItemVORowImpl extends EMViewRowImpl {


    /**
     * The indices run from 0 for HistorySearchId to 8 for EcmHistorySearchVal, following the enum
     * order.
     */
    public static final int HISTORYSEARCHID = AttributesEnum.HistorySearchId.index();
    public static final int HISTORYSEARCHITEMID = AttributesEnum.HistorySearchItemId.index();
    public static final int ISASSOCITIONTYPE = AttributesEnum.IsAssocitionType.index();
    public static final int ISCHANGEONLY = AttributesEnum.IsChangeOnly.index();
    public static final int ISKEY = AttributesEnum.IsKey.index();
    public static final int ITEMTYPE = AttributesEnum.ItemType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int PROPERTY = AttributesEnum.Property.index();
    public static final int ECMHISTORYSEARCHVAL = AttributesEnum.EcmHistorySearchVal.index();

    /**This is the default constructor (do not remove)
     */
    public EcmHistorySearchItemVORowImpl() {
    }

    /**Gets EcmHistorySearchItemEO entity object.
     */
    public EMEntityImpl getEcmHistorySearchItemEO() {
        // The cast assumes the first entity usage is an EMEntityImpl.
        return (EMEntityImpl) getEntity(0);
    }

    /**Gets the attribute value for the attribute HistorySearchId
     */
    public oracle.jbo.domain.Number getHistorySearchId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(HISTORYSEARCHID);
    }

    /**Sets <code>value</code> as attribute value for the attribute HistorySearchId
     */
    public void setHistorySearchId(oracle.jbo.domain.Number value) {
        setAttributeInternal(HISTORYSEARCHID, value);
    }

    /**Gets the attribute value for the attribute HistorySearchItemId
     */
    public oracle.jbo.domain.Number getHistorySearchItemId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(HISTORYSEARCHITEMID);
    }

    /**Sets <code>value</code> as attribute value for the attribute HistorySearchItemId
     */
    public void setHistorySearchItemId(oracle.jbo.domain.Number value) {
        setAttributeInternal(HISTORYSEARCHITEMID, value);
    }

    /**Gets the attribute value for the attribute IsAssocitionType
     */
    public String getIsAssocitionType() {
        // The attribute name is kept exactly as spelled, because the enum constant and the index
        // constant depend on it.
        return (String) getAttributeInternal(ISASSOCITIONTYPE);
    }

    /**Sets <code>value</code> as attribute value for the attribute IsAssocitionType
     */
    public void setIsAssocitionType(String value) {
        setAttributeInternal(ISASSOCITIONTYPE, value);
    }

    /**Gets the attribute value for the attribute IsChangeOnly
     */
    public String getIsChangeOnly() {
        // These flags are Strings, not Booleans, so callers compare string values.
        return (String) getAttributeInternal(ISCHANGEONLY);
    }

    /**Sets <code>value</code> as attribute value for the attribute IsChangeOnly
     */
    public void setIsChangeOnly(String value) {
        setAttributeInternal(ISCHANGEONLY, value);
    }

    /**Gets the attribute value for the attribute IsKey
     */
    public String getIsKey() {
        return (String) getAttributeInternal(ISKEY);
    }

    /**Sets <code>value</code> as attribute value for the attribute IsKey
     */
    public void setIsKey(String value) {
        setAttributeInternal(ISKEY, value);
    }

    /**Gets the attribute value for the attribute ItemType
     */
    public String getItemType() {
        return (String) getAttributeInternal(ITEMTYPE);
    }

    /**Sets <code>value</code> as attribute value for the attribute ItemType
     */
    public void setItemType(String value) {
        setAttributeInternal(ITEMTYPE, value);
    }

    /**Gets the attribute value for the attribute SnapshotType
     */
    public String getSnapshotType() {
        return (String) getAttributeInternal(SNAPSHOTTYPE);
    }

    /**Sets <code>value</code> as attribute value for the attribute SnapshotType
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**Gets the attribute value for the attribute Property
     */
    public String getProperty() {
        return (String) getAttributeInternal(PROPERTY);
    }

    /**Sets <code>value</code> as attribute value for the attribute Property
     */
    public void setProperty(String value) {
        setAttributeInternal(PROPERTY, value);
    }

    /**Gets the view accessor <code>RowIterator</code> EcmHistorySearchVal
     */
    public RowIterator getEcmHistorySearchVal() {
        // This returns the rows of the view accessor rather than a stored value. There is no
        // public setter for it.
        return (RowIterator) getAttributeInternal(ECMHISTORYSEARCHVAL);
    }

    /**getAttrInvokeAccessor: generated method. Used to invoke generated accessors
     *  for a subset of entity attributes.  Small subsets of attributes can be
     *  grouped into an internal class to minimize the metadata footprint
     *  by avoiding individual reflective method references per attribute (Reflection-Lite)
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // The range is 0 to 9; the accessor at index 8 also dispatches through the enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Used to invoke generated accessors
     *  for a subset of entity attributes.  Small subsets of attributes can be
     *  grouped into an internal class to minimize the metadata footprint
     *  by avoiding individual reflective method references per attribute (Reflection-Lite)
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in the range go through the enum and return, so the superclass never sees them.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**AttributesEnum: generated enum for EO/VO/VC attribute indexes and accessors
     * This enum encapsulates metadata and provides type-safe access to attributes.  By having
     * this class extend from AttributesEnum in the entity impl class, you only need to implement
     * the abstract get{attr} and set{attr} methods needed to support entity-level reflective
     * access used by the generic framework.
     */
    public static enum AttributesEnum {
        /**
         * The constant order fixes the attribute indices; EcmHistorySearchVal must stay in step
         * with ECMHISTORYSEARCHVAL.
         */
        HistorySearchId {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getHistorySearchId(); }
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setHistorySearchId((oracle.jbo.domain.Number)value); }
        }
        ,
        HistorySearchItemId {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getHistorySearchItemId(); }
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setHistorySearchItemId((oracle.jbo.domain.Number)value); }
        }
        ,
        IsAssocitionType {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getIsAssocitionType(); }
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setIsAssocitionType((String)value); }
        }
        ,
        IsChangeOnly {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getIsChangeOnly(); }
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setIsChangeOnly((String)value); }
        }
        ,
        IsKey {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getIsKey(); }
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setIsKey((String)value); }
        }
        ,
        ItemType {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getItemType(); }
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setItemType((String)value); }
        }
        ,
        SnapshotType {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getSnapshotType(); }
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setSnapshotType((String)value); }
        }
        ,
        Property {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getProperty(); }
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setProperty((String)value); }
        }
        ,
        EcmHistorySearchVal {
            public Object get(EcmHistorySearchItemVORowImpl obj) { return obj.getEcmHistorySearchVal(); }
            // There is no typed setter for the accessor, so the value is written by index and is
            // not cast.
            public void put(EcmHistorySearchItemVORowImpl obj, Object value) { obj.setAttributeInternal(EcmHistorySearchItemVORowImpl.ECMHISTORYSEARCHVAL, value); }
        }
        ;
        /**
         * The values() array is cached lazily without a lock; concurrent fills produce equal
         * arrays.
         */
        private static AttributesEnum[] vals = null;;
        /**
         * This field is not final here, so a change to it would shift every index the enum
         * reports.
         */
        private static int firstIndex = 0;

        public abstract Object get(EcmHistorySearchItemVORowImpl object);

        public abstract void put(EcmHistorySearchItemVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is an exclusive upper bound, which is 9 for this enum.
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
}
