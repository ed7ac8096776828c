package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the CCS metadata browser; every attribute read or write by index is routed through
 * AttributesEnum, so the enum order must match the attribute order of the view definition.
 */
public class CcsMetadataInfoVORowImpl extends EMViewRowImpl {

    /**
     * Cache for getTranslatedSnapshotName; stays null until the first read and is never cleared by
     * the shown code, so later changes to TargetType1, SnapshotType2 or UiName do not change the
     * cached name.
     */
    private String m_translatedSnapshotName;

    /**
     * One constant per view attribute, in the view definition's order; index() is firstIndex plus
     * ordinal, so inserting, removing or reordering a constant shifts every later index and sends
     * reads and writes to the wrong accessor.
     */
    public enum AttributesEnum {
        SnapshotType {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getSnapshotType();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setSnapshotType((String)value);
            }
        }
        ,
        SnapshotGuid {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getSnapshotGuid();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setSnapshotGuid((Raw)value);
            }
        }
        ,
        DataSourceName {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getDataSourceName();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setDataSourceName((String)value);
            }
        }
        ,
        EcmSnapshotId {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getEcmSnapshotId();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setEcmSnapshotId((Raw)value);
            }
        }
        ,
        SnapshotType1 {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getSnapshotType1();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setSnapshotType1((String)value);
            }
        }
        ,
        TargetType {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getTargetType();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        ParsingErrorMsg {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getParsingErrorMsg();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setParsingErrorMsg((String)value);
            }
        }
        ,
        CollectionErrorMsg {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getCollectionErrorMsg();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setCollectionErrorMsg((String)value);
            }
        }
        ,
        UiName {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getUiName();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setUiName((String)value);
            }
        }
        ,
        SnapshotType2 {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getSnapshotType2();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setSnapshotType2((String)value);
            }
        }
        ,
        TargetType1 {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getTargetType1();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setTargetType1((String)value);
            }
        }
        ,
        Kind {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getKind();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setKind((String)value);
            }
        }
        ,
        TranslatedSnapshotName {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getTranslatedSnapshotName();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setTranslatedSnapshotName((String)value);
            }
        }
        ,
        ExprName {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getExprName();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setExprName((String)value);
            }
        }
        ,
        ExprType {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getExprType();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setExprType((String)value);
            }
        }
        ,
        ExprValue {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getExprValue();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setExprValue((String)value);
            }
        }
        ,
        FullPath {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getFullPath();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setFullPath((String)value);
            }
        }
        ,
        ContentsSize {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getContentsSize();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setContentsSize((Number)value);
            }
        }
        ,
        TargetName {
            @Override
            public Object get(CcsMetadataInfoVORowImpl obj) {
                return obj.getTargetName();
            }

            @Override
            public void put(CcsMetadataInfoVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ;

        /**
         * Filled lazily by staticValues so values() is not cloned on every accessor call; a race
         * only builds the same array twice.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero, so ordinal equals attribute index; if the row ever gained inherited attributes
         * ahead of these, this offset would have to match their count.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(CcsMetadataInfoVORowImpl object);
        public abstract void put(CcsMetadataInfoVORowImpl object, Object value);
        /**
         * Example: with firstIndex 0, SnapshotType gives 0 and TargetName, the nineteenth
         * constant, gives 18.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static int firstIndex() {
            return firstIndex;
        }
        
        /**
         * One past the last index handled here; with 19 constants and firstIndex 0 this is 19, the
         * exclusive upper bound checked by the accessor routers.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
        }
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * These constants are computed at class initialisation from the enum, so they always agree
     * with its order; they are the indices passed to getAttributeInternal and
     * setAttributeInternal.
     */
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int SNAPSHOTGUID = AttributesEnum.SnapshotGuid.index();
    public static final int DATASOURCENAME = AttributesEnum.DataSourceName.index();
    public static final int ECMSNAPSHOTID = AttributesEnum.EcmSnapshotId.index();
    public static final int SNAPSHOTTYPE1 = AttributesEnum.SnapshotType1.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int PARSINGERRORMSG = AttributesEnum.ParsingErrorMsg.index();
    public static final int COLLECTIONERRORMSG = AttributesEnum.CollectionErrorMsg.index();
    public static final int UINAME = AttributesEnum.UiName.index();
    public static final int SNAPSHOTTYPE2 = AttributesEnum.SnapshotType2.index();
    public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
    public static final int KIND = AttributesEnum.Kind.index();
    public static final int TRANSLATEDSNAPSHOTNAME = AttributesEnum.TranslatedSnapshotName.index();
    public static final int EXPRNAME = AttributesEnum.ExprName.index();
    public static final int EXPRTYPE = AttributesEnum.ExprType.index();
    public static final int EXPRVALUE = AttributesEnum.ExprValue.index();
    public static final int FULLPATH = AttributesEnum.FullPath.index();
    public static final int CONTENTSSIZE = AttributesEnum.ContentsSize.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public CcsMetadataInfoVORowImpl() {
    }

    /** @return the first associated entity. */
    public EMEntityImpl getCcsMetadataEO() {
        // Entity positions 0 to 3 follow the order in which entity usages are declared for this
        // view; a reorder there changes which entity each of these getters returns, and the cast
        // fails if the entity is not an EMEntityImpl.
        return (EMEntityImpl)getEntity(0);
    }

    /** @return the second associated entity. */
    public EMEntityImpl getCcsDataSourceEO() {
        return (EMEntityImpl)getEntity(1);
    }

    /** @return the third associated entity. */
    public EMEntityImpl getGenSnapshotEO() {
        return (EMEntityImpl)getEntity(2);
    }

    /** @return the fourth associated entity. */
    public EMEntityImpl getSnapshotMetadataEO() {
        return (EMEntityImpl)getEntity(3);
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
     * Gets the attribute value for the attribute DataSourceName.
     * @return the DataSourceName
     */
    public String getDataSourceName() {
        return (String)getAttributeInternal(DATASOURCENAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute DataSourceName.
     * @param value value to set the DataSourceName
     */
    public void setDataSourceName(String value) {
        setAttributeInternal(DATASOURCENAME, value);
    }

    /**
     * Gets the attribute value for the attribute EcmSnapshotId.
     * @return the EcmSnapshotId
     */
    public Raw getEcmSnapshotId() {
        return (Raw)getAttributeInternal(ECMSNAPSHOTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute EcmSnapshotId.
     * @param value value to set the EcmSnapshotId
     */
    public void setEcmSnapshotId(Raw value) {
        setAttributeInternal(ECMSNAPSHOTID, value);
    }

    /**
     * Gets the attribute value for the attribute SnapshotType1.
     * @return the SnapshotType1
     */
    public String getSnapshotType1() {
        return (String)getAttributeInternal(SNAPSHOTTYPE1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute SnapshotType1.
     * @param value value to set the SnapshotType1
     */
    public void setSnapshotType1(String value) {
        setAttributeInternal(SNAPSHOTTYPE1, value);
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
     * Gets the attribute value for the attribute ParsingErrorMsg.
     * @return the ParsingErrorMsg
     */
    public String getParsingErrorMsg() {
        return (String)getAttributeInternal(PARSINGERRORMSG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ParsingErrorMsg.
     * @param value value to set the ParsingErrorMsg
     */
    public void setParsingErrorMsg(String value) {
        setAttributeInternal(PARSINGERRORMSG, value);
    }

    /**
     * Gets the attribute value for the attribute CollectionErrorMsg.
     * @return the CollectionErrorMsg
     */
    public String getCollectionErrorMsg() {
        return (String)getAttributeInternal(COLLECTIONERRORMSG);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CollectionErrorMsg.
     * @param value value to set the CollectionErrorMsg
     */
    public void setCollectionErrorMsg(String value) {
        setAttributeInternal(COLLECTIONERRORMSG, value);
    }

    /**
     * Gets the attribute value for the attribute UiName.
     * @return the UiName
     */
    public String getUiName() {
        return (String)getAttributeInternal(UINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute UiName.
     * @param value value to set the UiName
     */
    public void setUiName(String value) {
        setAttributeInternal(UINAME, value);
    }

    /**
     * Gets the attribute value for the attribute SnapshotType2.
     * @return the SnapshotType2
     */
    public String getSnapshotType2() {
        return (String)getAttributeInternal(SNAPSHOTTYPE2);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute SnapshotType2.
     * @param value value to set the SnapshotType2
     */
    public void setSnapshotType2(String value) {
        setAttributeInternal(SNAPSHOTTYPE2, value);
    }

    /**
     * Gets the attribute value for the attribute TargetType1.
     * @return the TargetType1
     */
    public String getTargetType1() {
        return (String)getAttributeInternal(TARGETTYPE1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetType1.
     * @param value value to set the TargetType1
     */
    public void setTargetType1(String value) {
        setAttributeInternal(TARGETTYPE1, value);
    }

    /**
     * Gets the attribute value for the attribute Kind.
     * @return the Kind
     */
    public String getKind() {
        return (String)getAttributeInternal(KIND);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Kind.
     * @param value value to set the Kind
     */
    public void setKind(String value) {
        setAttributeInternal(KIND, value);
    }

    /**
     * Gets the translated snapshot name, computing it on first access and caching it.
     * @return the TranslatedSnapshotName
     */
    public String getTranslatedSnapshotName() {
        // Computed once from TargetType1, SnapshotType2 and UiName and then reused; if the helper
        // returns null, it is called again on the next read.
        if ( m_translatedSnapshotName == null )
            m_translatedSnapshotName = 
                EcmModelNLSUtil.getTranslatedSnapshotName
                    ( this.getApplicationModule(), 
                        this.getTargetType1(), this.getSnapshotType2(), this.getUiName(), true);
        return m_translatedSnapshotName;
    }

    /**
     * Ignores <code>value</code>; the translated snapshot name is always computed.
     * @param value ignored
     */
    public void setTranslatedSnapshotName(String value) {
        // Empty implementation
    }

    /**
     * Gets the attribute value for the attribute ExprName.
     * @return the ExprName
     */
    public String getExprName() {
        return (String)getAttributeInternal(EXPRNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExprName.
     * @param value value to set the ExprName
     */
    public void setExprName(String value) {
        setAttributeInternal(EXPRNAME, value);
    }

    /**
     * Gets the attribute value for the attribute ExprType.
     * @return the ExprType
     */
    public String getExprType() {
        return (String)getAttributeInternal(EXPRTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExprType.
     * @param value value to set the ExprType
     */
    public void setExprType(String value) {
        setAttributeInternal(EXPRTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute ExprValue.
     * @return the ExprValue
     */
    public String getExprValue() {
        return (String)getAttributeInternal(EXPRVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExprValue.
     * @param value value to set the ExprValue
     */
    public void setExprValue(String value) {
        setAttributeInternal(EXPRVALUE, value);
    }

    /**
     * Gets the attribute value for the attribute FullPath.
     * @return the FullPath
     */
    public String getFullPath() {
        return (String)getAttributeInternal(FULLPATH);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FullPath.
     * @param value value to set the FullPath
     */
    public void setFullPath(String value) {
        setAttributeInternal(FULLPATH, value);
    }

    /**
     * Gets the attribute value for the attribute ContentsSize.
     * @return the ContentsSize
     */
    public Number getContentsSize() {
        return (Number)getAttributeInternal(CONTENTSSIZE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ContentsSize.
     * @param value value to set the ContentsSize
     */
    public void setContentsSize(Number value) {
        setAttributeInternal(CONTENTSSIZE, value);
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
     * Routes attribute reads in this row's range to the typed getters.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indices in [firstIndex, count) are served by the enum; anything outside, such as an
        // index from a subclass, falls back to the framework's default handling.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Subtracting firstIndex turns the attribute index back into the enum ordinal; for
            // index 12 this reaches TranslatedSnapshotName and so its computed getter rather than
            // stored attribute data.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Routes attribute writes in this row's range to the typed setters.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range test as for reads, so every attribute index goes either to a typed setter or
        // to the superclass, never both.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The enum's put casts value to the attribute's Java type, so a value of another type
            // raises ClassCastException here; TranslatedSnapshotName writes are accepted and
            // discarded.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning keeps the superclass from also storing the value through its default path.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
