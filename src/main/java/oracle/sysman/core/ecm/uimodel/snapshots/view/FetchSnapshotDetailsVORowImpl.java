package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the snapshot-details query. It has the same first nine attributes as the saved
 * variant but no ContainerSnapshotGuid.
 */
public class FetchSnapshotDetailsVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * Constant order must follow the view's attribute order, since each index comes from
         * ordinal().
         */
        TargetName {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        SnapshotType {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getSnapshotType();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setSnapshotType((String)value);
            }
        }
        ,
        IsCurrent {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getIsCurrent();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setIsCurrent((String)value);
            }
        }
        ,
        SnapshotGuid {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getSnapshotGuid();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setSnapshotGuid((Raw)value);
            }
        }
        ,
        MetadataId {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getMetadataId();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setMetadataId((Raw)value);
            }
        }
        ,
        Name {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getName();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
        }
        ,
        StartTimestamp {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getStartTimestamp();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setStartTimestamp((Date)value);
            }
        }
        ,
        /**
         * Last constant, so it takes index 8 and count() returns 9.
         */
        SavedTimestamp {
            public Object get(FetchSnapshotDetailsVORowImpl obj) {
                return obj.getSavedTimestamp();
            }

            public void put(FetchSnapshotDetailsVORowImpl obj, Object value) {
                obj.setSavedTimestamp((Date)value);
            }
        }
        ;
        /**
         * Lazily cached copy of values(); it never changes after the first call.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        public abstract Object get(FetchSnapshotDetailsVORowImpl object);

        public abstract void put(FetchSnapshotDetailsVORowImpl object, Object value);

        public int index() {
            // Example: SavedTimestamp has ordinal 8 and index 8.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Returns 9 here, the exclusive upper bound used by both accessor dispatch methods.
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
     * Computed from enum ordinals at class load, so they must never be hardcoded.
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

    /**
     * This is the default constructor (do not remove).
     */
    public FetchSnapshotDetailsVORowImpl() {
    }

    /**
     * Gets the attribute value for the attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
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
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 8 go to the typed accessors; all others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
        // Mirrors the getter's range check so sets use the same mapping.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
