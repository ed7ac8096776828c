package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the saved-snapshot query, with one typed accessor per attribute and index-based
 * dispatch through AttributesEnum.
 */
public class FetchSnapshotDetailsSavedVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * Constant order must match the attribute order of the view definition, because index()
         * uses ordinal(); reordering or inserting a constant shifts every index.
         */
        TargetName {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                // The cast throws ClassCastException if a caller passes a non-String value through
                // the generic put path.
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        SnapshotType {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getSnapshotType();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                obj.setSnapshotType((String)value);
            }
        }
        ,
        IsCurrent {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getIsCurrent();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                obj.setIsCurrent((String)value);
            }
        }
        ,
        SnapshotGuid {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getSnapshotGuid();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                // GUID attributes hold Raw values; a value of another type fails here rather than
                // at the database.
                obj.setSnapshotGuid((Raw)value);
            }
        }
        ,
        MetadataId {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getMetadataId();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                obj.setMetadataId((Raw)value);
            }
        }
        ,
        Name {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getName();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
        }
        ,
        StartTimestamp {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getStartTimestamp();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                obj.setStartTimestamp((Date)value);
            }
        }
        ,
        SavedTimestamp {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getSavedTimestamp();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                obj.setSavedTimestamp((Date)value);
            }
        }
        ,
        /**
         * Last constant, so it takes index 9 and count() returns 10 while firstIndex stays 0.
         */
        ContainerSnapshotGuid {
            public Object get(FetchSnapshotDetailsSavedVORowImpl obj) {
                return obj.getContainerSnapshotGuid();
            }

            public void put(FetchSnapshotDetailsSavedVORowImpl obj, Object value) {
                obj.setContainerSnapshotGuid((Raw)value);
            }
        }
        ;
        /**
         * Caches values() so each lookup does not clone the array; the lazy check is
         * unsynchronized, but a race only builds a second identical array.
         */
        private static AttributesEnum[] vals = null;;
        /**
         * Zero means attribute indexes start at 0 with no inherited attributes before them.
         */
        private static int firstIndex = 0;

        public abstract Object get(FetchSnapshotDetailsSavedVORowImpl object);

        public abstract void put(FetchSnapshotDetailsSavedVORowImpl object, Object value);

        public int index() {
            // Example: SnapshotGuid has ordinal 4, so its index is 0 + 4 = 4.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last valid index; with ten constants and firstIndex 0 this is 10.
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
     * These constants are computed from the enum when the class loads, so they always follow the
     * constant order above.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int ISCURRENT = AttributesEnum.IsCurrent.index();
    public static final int SNAPSHOTGUID = AttributesEnum.SnapshotGuid.index();
    public static final int METADATAID = AttributesEnum.MetadataId.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int STARTTIMESTAMP = AttributesEnum.StartTimestamp.index();
    public static final int SAVEDTIMESTAMP = AttributesEnum.SavedTimestamp.index();
    public static final int CONTAINERSNAPSHOTGUID = AttributesEnum.ContainerSnapshotGuid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public FetchSnapshotDetailsSavedVORowImpl() {
    }

    /**
     * Gets the attribute value for the attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        // Reads the stored attribute value without calling this accessor again, which avoids
        // recursion through getAttrInvokeAccessor.
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        // Writes through the framework's internal setter, so the generic path and this typed
        // setter share one storage slot.
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute SnapshotType.
     * @return the SnapshotType
     */
    public String getSnapshotType() {
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute SnapshotType.
     * @param value value to set the SnapshotType
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute IsCurrent.
     * @return the IsCurrent
     */
    public String getIsCurrent() {
        return (String)getAttributeInternal(ISCURRENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute IsCurrent.
     * @param value value to set the IsCurrent
     */
    public void setIsCurrent(String value) {
        setAttributeInternal(ISCURRENT, value);
    }

    /**
     * Gets the attribute value for the attribute SnapshotGuid.
     * @return the SnapshotGuid
     */
    public Raw getSnapshotGuid() {
        return (Raw)getAttributeInternal(SNAPSHOTGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute SnapshotGuid.
     * @param value value to set the SnapshotGuid
     */
    public void setSnapshotGuid(Raw value) {
        setAttributeInternal(SNAPSHOTGUID, value);
    }

    /**
     * Gets the attribute value for the attribute MetadataId.
     * @return the MetadataId
     */
    public Raw getMetadataId() {
        return (Raw)getAttributeInternal(METADATAID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MetadataId.
     * @param value value to set the MetadataId
     */
    public void setMetadataId(Raw value) {
        setAttributeInternal(METADATAID, value);
    }

    /**
     * Gets the attribute value for the attribute Name.
     * @return the Name
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Name.
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for the attribute StartTimestamp.
     * @return the StartTimestamp
     */
    public Date getStartTimestamp() {
        return (Date)getAttributeInternal(STARTTIMESTAMP);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute StartTimestamp.
     * @param value value to set the StartTimestamp
     */
    public void setStartTimestamp(Date value) {
        setAttributeInternal(STARTTIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the attribute SavedTimestamp.
     * @return the SavedTimestamp
     */
    public Date getSavedTimestamp() {
        return (Date)getAttributeInternal(SAVEDTIMESTAMP);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute SavedTimestamp.
     * @param value value to set the SavedTimestamp
     */
    public void setSavedTimestamp(Date value) {
        setAttributeInternal(SAVEDTIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the attribute ContainerSnapshotGuid.
     * @return the ContainerSnapshotGuid
     */
    public Raw getContainerSnapshotGuid() {
        return (Raw)getAttributeInternal(CONTAINERSNAPSHOTGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ContainerSnapshotGuid.
     * @param value value to set the ContainerSnapshotGuid
     */
    public void setContainerSnapshotGuid(Raw value) {
        setAttributeInternal(CONTAINERSNAPSHOTGUID, value);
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
        // Only indexes in the range firstIndex to count() minus 1 belong to this class; any other
        // index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position; with
            // firstIndex 0 both are equal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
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
        // Same range check as the getter, so reads and writes dispatch the same set of indexes.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the superclass never handles an attribute that has already been set
            // here.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
