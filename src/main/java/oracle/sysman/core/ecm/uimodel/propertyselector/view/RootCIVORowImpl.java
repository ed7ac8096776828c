/*
 * Backs one view row whose attribute values live in the framework's indexed attribute slots: each
 * typed getter and setter reads or writes its slot by an index constant, and those constants come
 * from the ordinals of the nested enum. The framework's index-based hooks look the index up in the
 * same enum and call the typed accessor, so a generic read at an index reaches the matching
 * getter, including any work that getter does. The translated CI type is worked out on first read
 * from the target type, snapshot type, name and CCS flag, then stored in its own slot, so later
 * reads return the stored text. The two entity accessors return the row's backing entities by
 * position.
 */
package oracle.sysman.core.ecm.uimodel.propertyselector.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RootCIVORowImpl extends EMViewRowImpl 
{

    /**
     * UiName attribute value.
     */
    public String getUiName() 
    {
        return (String)getAttributeInternal(UINAME);
    }

    /**
     * UiName attribute value.
     */
    public void setUiName(String value) 
    {
        setAttributeInternal(UINAME, value);
    }

    /**
     * MetadataId attribute value.
     */
    public Raw getMetadataId() 
    {
        return (Raw)getAttributeInternal(METADATAID);
    }

    /**
     * MetadataId attribute value.
     */
    public void setMetadataId(Raw value) 
    {
        setAttributeInternal(METADATAID, value);
    }

    /**
     * Name attribute value.
     */
    public String getName() 
    {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Name attribute value.
     */
    public void setName(String value) 
    {
        setAttributeInternal(NAME, value);
    }

    /**
     * FullTablePath attribute value.
     */
    public String getFullTablePath() 
    {
        return (String)getAttributeInternal(FULLTABLEPATH);
    }

    /**
     * FullTablePath attribute value.
     */
    public void setFullTablePath(String value) 
    {
        setAttributeInternal(FULLTABLEPATH, value);
    }

    /**
     * UiName1 attribute value.
     */
    public String getUiName1() 
    {
        return (String)getAttributeInternal(UINAME1);
    }

    /**
     * UiName1 attribute value.
     */
    public void setUiName1(String value) 
    {
        setAttributeInternal(UINAME1, value);
    }

    /**
     * SnapshotType attribute value.
     */
    public String getSnapshotType() 
    {
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    /**
     * SnapshotType attribute value.
     */
    public void setSnapshotType(String value) 
    {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * TargetType attribute value.
     */
    public String getTargetType() 
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * TargetType attribute value.
     */
    public void setTargetType(String value) 
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Kind attribute value.
     */
    public String getKind() 
    {
        return (String)getAttributeInternal(KIND);
    }

    /**
     * Kind attribute value.
     */
    public void setKind(String value) 
    {
        setAttributeInternal(KIND, value);
    }

    /**
     * IsCcs attribute value.
     */
    public Number getIsCcs() 
    {
        return (Number)getAttributeInternal(ISCCS);
    }

    /**
     * IsCcs attribute value.
     */
    public void setIsCcs(Number value) 
    {
        setAttributeInternal(ISCCS, value);
    }

    /**
     * translatedCIType attribute value.
     */
    public String gettranslatedCIType() 
    {
        // Reads the stored translation first; a non-null value is returned as is without
        // recomputing, so a value set through the setter or by an earlier call wins.
        String translatedCIType = (String)getAttributeInternal(TRANSLATEDCITYPE);
        // A default-constructed Number, used only as the comparison value for the CCS flag below.
        Number isCCS = new Number();

        if (translatedCIType == null) 
        {
            // Default case: translate as a table name, keyed by target type and snapshot type,
            // with Name passed for both of the last two arguments.
            translatedCIType = EcmModelNLSUtil.getTranslatedTableName(getApplicationModule(), getTargetType(), getSnapshotType(), getName(), getName());
            // When IsCcs differs from the default-constructed Number, the table-name result is
            // discarded and replaced by a snapshot-name translation; when IsCcs equals it, the
            // table-name text stays.
            if (!getIsCcs().equals(isCCS)) 
            {
                translatedCIType = EcmModelNLSUtil.getTranslatedSnapshotName(getApplicationModule(), getTargetType(), getSnapshotType(), getSnapshotType(), true);
            }
            // Stores the computed text in the row's slot so the NLS lookups run only once per row;
            // if the chosen lookup yields null, the slot stays null and the next read computes
            // again.
            settranslatedCIType(translatedCIType);
        }

        // Returns the slot rather than the local variable, so the caller sees exactly what the
        // slot holds after the store.
        return (String)getAttributeInternal(TRANSLATEDCITYPE);
    }

    /**
     * translatedCIType attribute value.
     */
    public void settranslatedCIType(String value) 
    {
        setAttributeInternal(TRANSLATEDCITYPE, value);
    }

    /**
     * ConfigItem view iterator rows.
     */
    public RowIterator getConfigItem() 
    {
        // The ConfigItem slot holds a RowIterator; it has no typed setter, so indexed writes go
        // through the enum's put.
        return (RowIterator)getAttributeInternal(CONFIGITEM);
    }

    /**
     * gets the Entity objects.
     */
    public EMEntityImpl getMgmtEcmSnapshotMdTablesEO() 
    {
        // Position 0 of the row's entity list; callers rely on the view's entity order matching
        // this index and the one below.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * gets the Entity objects.
     */
    public EMEntityImpl getMgmtEcmSnapshotMetadataEO() 
    {
        return (EMEntityImpl)getEntity(1);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception 
    {
        // Indexes from firstIndex up to, but not including, count belong to this class; with
        // firstIndex 0 and eleven constants that is 0 to 10, so index 9 maps to staticValues()[9],
        // translatedCIType, and runs its lazy getter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            return AttributesEnum.staticValues() [index - AttributesEnum.firstIndex()].get(this);
        // Any index outside that range, for example 11, is handled by the parent class.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception 
    {
        // Same range check as the read path; a write at index 0 calls setUiName with the value
        // cast to String, so a value of another type fails with ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so a handled index is not also passed to the parent class.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. Do not modify.
     */
    public static enum AttributesEnum 
    {
        /**
         * Constant order fixes each attribute's index as ordinal plus firstIndex, so reordering or
         * inserting constants shifts every index constant declared at the end of the class.
         */
        UiName 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getUiName();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setUiName((String)value);
            }

        }

        ,
        MetadataId 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getMetadataId();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setMetadataId((Raw)value);
            }

        }

        ,
        Name 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getName();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setName((String)value);
            }

        }

        ,
        FullTablePath 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getFullTablePath();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setFullTablePath((String)value);
            }

        }

        ,
        UiName1 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getUiName1();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setUiName1((String)value);
            }

        }

        ,
        SnapshotType 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getSnapshotType();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setSnapshotType((String)value);
            }

        }

        ,
        TargetType 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getTargetType();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setTargetType((String)value);
            }

        }

        ,
        Kind 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getKind();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setKind((String)value);
            }

        }

        ,
        IsCcs 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getIsCcs();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.setIsCcs((Number)value);
            }

        }

        ,
        translatedCIType 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.gettranslatedCIType();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                obj.settranslatedCIType((String)value);
            }

        }

        ,
        ConfigItem 
        {
            public Object get(RootCIVORowImpl obj) 
            {
                return obj.getConfigItem();
            }


            public void put(RootCIVORowImpl obj, Object value) 
            {
                // ConfigItem has no typed setter, so the write goes straight to the attribute slot
                // at this constant's own index.
                obj.setAttributeInternal(index(), value);
            }

        }

        ;
        /**
         * Cache for values(), filled on first use by staticValues.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; zero here, so indexes equal ordinals.
         */
        private static int firstIndex = 0;

        public abstract Object get(RootCIVORowImpl object);

        public abstract void put(RootCIVORowImpl object, 
                                 Object value);


        public int index() 
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() 
        {
            return firstIndex;
        }

        /**
         * One past the last index owned by this enum: firstIndex plus the number of constants, 0 +
         * 11 = 11 here.
         */
        public static int count() 
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() 
        {
            if (vals == null) 
            {
                // values() returns a fresh array on each call, so caching it spares an allocation
                // on every indexed get or put.
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }


    /**
     * Each constant is computed from the enum at class initialization; UINAME is 0 and CONFIGITEM
     * is 10, and the getters and setters above use these as slot numbers.
     */
    public static final int UINAME = AttributesEnum.UiName.index();
    public static final int METADATAID = AttributesEnum.MetadataId.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
    public static final int UINAME1 = AttributesEnum.UiName1.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int KIND = AttributesEnum.Kind.index();
    public static final int ISCCS = AttributesEnum.IsCcs.index();
    public static final int TRANSLATEDCITYPE = AttributesEnum.translatedCIType.index();
    public static final int CONFIGITEM = AttributesEnum.ConfigItem.index();
}
