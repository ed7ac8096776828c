/*
 * Typed row for the config item view: twelve attributes are read and written by index through the
 * nested enum, and the framework's generic attribute calls by index are routed back to the same
 * typed accessors. Most accessors simply read or write the stored slot; translatedCIType instead
 * fills itself on first read with a translated label, picking a table-name or snapshot-name lookup
 * from IsCcs, and caches the result in its slot. The row is backed by two entity objects,
 * reachable by position through getEntity.
 */
package oracle.sysman.core.ecm.uimodel.propertyselector.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This class wraps the underlying JBO view row .
 *
 */
public class ConfigItemVORowImpl extends EMViewRowImpl {

    /**
     * Each constant's ordinal plus firstIndex is its attribute index, so the constant order fixes
     * the slot that every accessor and every index constant below refers to; inserting or moving a
     * constant shifts all later indices.
     */
    public enum AttributesEnum {
        UiName {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getUiName();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setUiName((String) value);
            }
        }
        ,
        MetadataId {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getMetadataId();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setMetadataId((Raw) value);
            }
        }
        ,
        Name {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getName();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setName((String) value);
            }
        }
        ,
        FullTablePath {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getFullTablePath();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setFullTablePath((String) value);
            }
        }
        ,
        UiName1 {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getUiName1();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setUiName1((String) value);
            }
        }
        ,
        SnapshotType {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getSnapshotType();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setSnapshotType((String) value);
            }
        }
        ,
        TargetType {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        ,
        Kind {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getKind();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setKind((String) value);
            }
        }
        ,
        ParentTableName {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getParentTableName();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setParentTableName((String) value);
            }
        }
        ,
        IsCcs {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getIsCcs();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.setIsCcs((Number) value);
            }
        }
        ,
        translatedCIType {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.gettranslatedCIType();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                obj.settranslatedCIType((String) value);
            }
        }
        ,
        ConfigItem_2 {
            public Object get(ConfigItemVORowImpl obj) {
                return obj.getConfigItem_2();
            }

            public void put(ConfigItemVORowImpl obj, Object value) {
                // There is no typed setter for this attribute, so the value goes straight into its
                // slot by index, bypassing any accessor logic.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;

        /**
         * Reads this attribute from the given row.
         */
        public abstract Object get(ConfigItemVORowImpl object);

        /**
         * Writes this attribute on the given row.
         */
        public abstract void put(ConfigItemVORowImpl object, Object value);

        /**
         * Get the index of this attribute
         */
        public int index() {
            // With firstIndex 0 the index equals the ordinal: IsCcs, the tenth constant, has
            // ordinal 9 and so index 9.
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * Returns the index of the first attribute.
         */
        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns the number of attributes.
         */
        public static int count() {
            // One past the last index: 0 plus twelve constants gives 12, so valid indices run from
            // 0 to 11.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Returns the array of Enums
         */
        public static AttributesEnum[] staticValues() {
            // values() returns a fresh array on every call, so the array is built once and reused
            // by every lookup; concurrent first calls may each build one, all with equal contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        /**
         * Kept at zero, so enum ordinals map directly onto attribute indices.
         */
        private static int firstIndex = 0;
    }
    /**
     * Index constants are computed once at class load from the enum, so they always agree with the
     * constant order.
     */
    public static final int UINAME = AttributesEnum.UiName.index();
    public static final int METADATAID = AttributesEnum.MetadataId.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
    public static final int UINAME1 = AttributesEnum.UiName1.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int KIND = AttributesEnum.Kind.index();
    public static final int PARENTTABLENAME = AttributesEnum.ParentTableName.index();
    public static final int ISCCS = AttributesEnum.IsCcs.index();
    public static final int TRANSLATEDCITYPE = AttributesEnum.translatedCIType.index();
    /**
     * Index 11, the last slot; this attribute holds a row iterator rather than a scalar value.
     */
    public static final int CONFIGITEM_2 = AttributesEnum.ConfigItem_2.index();

    /**
     * Entity at position 0 among the row's backing entities.
     */
    public EMEntityImpl getMgmtEcmSnapshotMdTablesEO() {
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Entity at position 1 among the row's backing entities.
     */
    public EMEntityImpl getMgmtEcmSnapshotMetadataEO() {
        return (EMEntityImpl) getEntity(1);
    }

    public String getUiName() {
        return (String) getAttributeInternal(UINAME);
    }

    public void setUiName(String value) {
        setAttributeInternal(UINAME, value);
    }

    public Raw getMetadataId() {
        return (Raw) getAttributeInternal(METADATAID);
    }

    public void setMetadataId(Raw value) {
        setAttributeInternal(METADATAID, value);
    }

    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    public String getFullTablePath() {
        return (String) getAttributeInternal(FULLTABLEPATH);
    }

    public void setFullTablePath(String value) {
        setAttributeInternal(FULLTABLEPATH, value);
    }

    public String getUiName1() {
        return (String) getAttributeInternal(UINAME1);
    }

    public void setUiName1(String value) {
        setAttributeInternal(UINAME1, value);
    }

    public String getSnapshotType() {
        return (String) getAttributeInternal(SNAPSHOTTYPE);
    }

    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    public String getKind() {
        return (String) getAttributeInternal(KIND);
    }

    public void setKind(String value) {
        setAttributeInternal(KIND, value);
    }

    public String getParentTableName() {
        return (String) getAttributeInternal(PARENTTABLENAME);
    }

    public void setParentTableName(String value) {
        setAttributeInternal(PARENTTABLENAME, value);
    }

    public Number getIsCcs() {
        return (Number) getAttributeInternal(ISCCS);
    }

    public void setIsCcs(Number value) {
        setAttributeInternal(ISCCS, value);
    }

    public String gettranslatedCIType() {
    	// The stored slot is read first, so the translation runs only while the slot is still
    	// null; once a non-null label is stored, later reads return it unchanged even if
    	// TargetType or the other inputs change.
    	String translatedCITypeValue = (String)getAttributeInternal(TRANSLATEDCITYPE);
        if(translatedCITypeValue ==null){
        	// IsCcs picks the lookup: a value equal to 0 takes the table-name branch, any other
        	// value the snapshot-name branch. For example IsCcs 0 yields a label built from target
        	// type, snapshot type, Name and UiName, while IsCcs 1 ignores Name and UiName.
        	if(getIsCcs().equals(new Number(0)))
            {
            	translatedCITypeValue = EcmModelNLSUtil.getTranslatedTableName(this.getApplicationModule(), getTargetType(), getSnapshotType(), getName(), getUiName());
            }
            else
            {
            	// Only the target type and snapshot type feed this lookup, with the snapshot type
            	// supplied for two arguments and the flag set to true.
            	translatedCITypeValue = EcmModelNLSUtil.getTranslatedSnapshotName(this.getApplicationModule(), getTargetType(), getSnapshotType(), getSnapshotType(), true);
            }
            // Storing the label makes later reads skip the lookup; if the lookup yields null the
            // slot stays null and the next read tries again.
            settranslatedCIType(translatedCITypeValue);
        }
        // Returns what the slot holds after the set rather than the local value.
        return (String) getAttributeInternal(TRANSLATEDCITYPE);
    }

    public void settranslatedCIType(String value) {
        setAttributeInternal(TRANSLATEDCITYPE, value);
    }

    public RowIterator getConfigItem_2() {
        return (RowIterator) getAttributeInternal(CONFIGITEM_2);
    }

    /**
     * Routes attribute reads by index to the typed accessors.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indices from 0 to 11 dispatch to the matching constant's get; for instance index 10 runs
        // gettranslatedCIType and may trigger the lazy lookup. Any other index falls to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Routes attribute writes by index to the typed mutators.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Writes go through the typed setter, and the return keeps the superclass from
            // handling the same index a second time.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
