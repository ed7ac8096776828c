package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Row for an unchanged delta entry value. It joins five entity usages, and it derives both the
 * display Value and translatedConfigProperty when they are read.
 */
public class UnchangedDeltaEntryValueVORowImpl extends BaseDeltaEntryValueRowImpl 
{
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * The order of these constants fixes the attribute indexes, from DeltaEntryGuid1 at 0 to
         * translatedConfigProperty at 13. It must match the attribute order of the view
         * definition.
         */
        DeltaEntryGuid1 {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getDeltaEntryGuid1();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setDeltaEntryGuid1((Raw)value);
            }
        },
        DeltaTime1 {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getDeltaTime1();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setDeltaTime1((Date)value);
            }
        },
        TableName {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getTableName();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setTableName((String)value);
            }
        },
        DeltaEntryGuid {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getDeltaEntryGuid();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setDeltaEntryGuid((Raw)value);
            }
        },
        DeltaTime {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getDeltaTime();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setDeltaTime((Date)value);
            }
        },
        Name {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getName();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
        },
        Type {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getType();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setType((String)value);
            }
        },
        Value {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getValue();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setValue((String)value);
            }
        },
        MetadataId {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getMetadataId();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setMetadataId((Raw)value);
            }
        },
        Name1 {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getName1();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setName1((String)value);
            }
        },
        SnapshotType {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getSnapshotType();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setSnapshotType((String)value);
            }
        },
        TargetType {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        },
        ColOrder {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.getColOrder();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.setColOrder((oracle.jbo.domain.Number)value);
            }
        },
        /**
         * This is the only derived attribute in this enum. Its getter recomputes the value and
         * stores it before returning it.
         */
        translatedConfigProperty {
            public Object get(UnchangedDeltaEntryValueVORowImpl obj) {
                return obj.gettranslatedConfigProperty();
            }

            public void put(UnchangedDeltaEntryValueVORowImpl obj, Object value) {
                obj.settranslatedConfigProperty((String)value);
            }
        };
        public abstract Object get(UnchangedDeltaEntryValueVORowImpl object);
        public abstract void put(UnchangedDeltaEntryValueVORowImpl object, Object value);
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex()
        {
            return firstIndex;
        }
        /**
         * This is the exclusive upper bound of this enum's indexes, so 0 + 14 = 14 here.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        /**
         * The cache is filled without synchronization. Concurrent first calls each store an equal
         * array, so the result does not change.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These are fixed at class initialisation from the enum order, so they change whenever that
     * order changes.
     */
    public static final int DELTAENTRYGUID1 = AttributesEnum.DeltaEntryGuid1.index();
    public static final int DELTATIME1 = AttributesEnum.DeltaTime1.index();
    public static final int TABLENAME = AttributesEnum.TableName.index();
    public static final int DELTAENTRYGUID = AttributesEnum.DeltaEntryGuid.index();
    public static final int DELTATIME = AttributesEnum.DeltaTime.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int TYPE = AttributesEnum.Type.index();
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int METADATAID = AttributesEnum.MetadataId.index();
    public static final int NAME1 = AttributesEnum.Name1.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int COLORDER = AttributesEnum.ColOrder.index();
    public static final int TRANSLATEDCONFIGPROPERTY = AttributesEnum.translatedConfigProperty.index();
    


    /**
     * Default constructor.
     */
    public UnchangedDeltaEntryValueVORowImpl() {
    }

    /**
     * Gets DeltaEntryValuesEO entity object.
     * @return the DeltaEntryValuesEO
     */
    public EMEntityImpl getDeltaEntryValuesEO() {
        // The entity indexes 0 to 4 follow the order of the entity usages in the view definition.
        // Reordering the usages changes which entity each of these getters returns.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets DeltaSnapEO entity object.
     * @return the DeltaSnapEO
     */
    public EMEntityImpl getDeltaSnapEO() {
        return (EMEntityImpl)getEntity(1);
    }

    /**
     * Gets SnapshotTypeEO entity object.
     * @return the SnapshotTypeEO
     */
    public EMEntityImpl getSnapshotTypeEO() {
        return (EMEntityImpl)getEntity(2);
    }

    /**
     * Gets SnapshotTableColumnEO entity object.
     * @return the SnapshotTableColumnEO
     */
    public EMEntityImpl getSnapshotTableColumnEO() {
        return (EMEntityImpl)getEntity(3);
    }

    /**
     * Gets DeltaEntryEO entity object.
     * @return the DeltaEntryEO
     */
    public EMEntityImpl getDeltaEntryEO() {
        return (EMEntityImpl)getEntity(4);
    }

    /**
     * Gets the attribute value for DELTA_ENTRY_GUID using the alias name DeltaEntryGuid.
     * @return the DELTA_ENTRY_GUID
     */
    public Raw getDeltaEntryGuid() {
        return (Raw)getAttributeInternal(DELTAENTRYGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for DELTA_ENTRY_GUID using the alias name DeltaEntryGuid.
     * @param value value to set the DELTA_ENTRY_GUID
     */
    public void setDeltaEntryGuid(Raw value) {
        setAttributeInternal(DELTAENTRYGUID, value);
    }

    /**
     * Gets the attribute value for DELTA_TIME using the alias name DeltaTime.
     * @return the DELTA_TIME
     */
    public Date getDeltaTime() {
        return (Date)getAttributeInternal(DELTATIME);
    }

    /**
     * Sets <code>value</code> as attribute value for DELTA_TIME using the alias name DeltaTime.
     * @param value value to set the DELTA_TIME
     */
    public void setDeltaTime(Date value) {
        setAttributeInternal(DELTATIME, value);
    }

    /**
     * Gets the attribute value for NAME using the alias name Name.
     * @return the NAME
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for NAME using the alias name Name.
     * @param value value to set the NAME
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for DELTA_ENTRY_GUID using the alias name DeltaEntryGuid1.
     * @return the DELTA_ENTRY_GUID
     */
    public Raw getDeltaEntryGuid1() {
        return (Raw)getAttributeInternal(DELTAENTRYGUID1);
    }

    /**
     * Sets <code>value</code> as attribute value for DELTA_ENTRY_GUID using the alias name DeltaEntryGuid1.
     * @param value value to set the DELTA_ENTRY_GUID
     */
    public void setDeltaEntryGuid1(Raw value) {
        setAttributeInternal(DELTAENTRYGUID1, value);
    }

    /**
     * Gets the attribute value for TABLE_NAME using the alias name TableName.
     * @return the TABLE_NAME
     */
    public String getTableName() {
        return (String)getAttributeInternal(TABLENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TABLE_NAME using the alias name TableName.
     * @param value value to set the TABLE_NAME
     */
    public void setTableName(String value) {
        setAttributeInternal(TABLENAME, value);
    }

    /**
     * Gets the attribute value for TYPE using the alias name Type.
     * @return the TYPE
     */
    public String getType() {
        return (String)getAttributeInternal(TYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TYPE using the alias name Type.
     * @param value value to set the TYPE
     */
    public void setType(String value) {
        setAttributeInternal(TYPE, value);
    }

    /**
     * Gets the attribute value for VALUE using the alias name Value.
     * @return the VALUE
     */
    public String getValue() {
        // The stored value is read first and then cleaned up for display. Code that needs the raw
        // stored text must use getAttributeInternal(VALUE) instead of this getter.
        String val = (String)getAttributeInternal(VALUE);

        //replace extra characters after dates
        val = removeExtraCharactersFromDate(val, getType());

        // The cleanup takes this row's Type, so the same stored text can come back differently for
        // different types.
        return val;
    }

    /**
     * Sets <code>value</code> as attribute value for VALUE using the alias name Value.
     * @param value value to set the VALUE
     */
    public void setValue(String value) {
        setAttributeInternal(VALUE, value);
    }

    /**
     * Gets the attribute value for METADATA_ID using the alias name MetadataId.
     * @return the METADATA_ID
     */
    public Raw getMetadataId() {
        return (Raw)getAttributeInternal(METADATAID);
    }

    /**
     * Sets <code>value</code> as attribute value for METADATA_ID using the alias name MetadataId.
     * @param value value to set the METADATA_ID
     */
    public void setMetadataId(Raw value) {
        setAttributeInternal(METADATAID, value);
    }

    /**
     * Gets the attribute value for NAME using the alias name Name1.
     * @return the NAME
     */
    public String getName1() {
        return (String)getAttributeInternal(NAME1);
    }

    /**
     * Sets <code>value</code> as attribute value for NAME using the alias name Name1.
     * @param value value to set the NAME
     */
    public void setName1(String value) {
        setAttributeInternal(NAME1, value);
    }

    /**
     * Gets the attribute value for SNAPSHOT_TYPE using the alias name SnapshotType.
     * @return the SNAPSHOT_TYPE
     */
    public String getSnapshotType() {
        return (String)getAttributeInternal(SNAPSHOTTYPE); 
    }

    /**
     * Sets <code>value</code> as attribute value for SNAPSHOT_TYPE using the alias name SnapshotType.
     * @param value value to set the SNAPSHOT_TYPE
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
     * @return the TARGET_TYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
     * @param value value to set the TARGET_TYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for COL_ORDER using the alias name ColOrder.
     * @return the COL_ORDER
     */
    public oracle.jbo.domain.Number getColOrder() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COLORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for COL_ORDER using the alias name ColOrder.
     * @param value value to set the COL_ORDER
     */
    public void setColOrder(oracle.jbo.domain.Number value) {
        setAttributeInternal(COLORDER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute translatedConfigProperty.
     * @return the translatedConfigProperty
     */
    public String gettranslatedConfigProperty() 
    {
        // The translation is recomputed on every read, using the current target type, snapshot
        // type, table name and name. getName() is passed for both of the last two arguments.
        String configProp = EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(), getTableName(), getName() ,getName());
        // The result is stored before it is read back, so the attribute always matches the latest
        // computation. This also means each read performs a write to the row.
        settranslatedConfigProperty(configProp);

        // The returned value is the one just stored, read back through the attribute rather than
        // taken from configProp.
        return (String)getAttributeInternal(TRANSLATEDCONFIGPROPERTY);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute translatedConfigProperty.
     * @param value value to set the  translatedConfigProperty
     */
    public void settranslatedConfigProperty(String value) {
        setAttributeInternal(TRANSLATEDCONFIGPROPERTY, value);
    }

    /**
     * Gets the attribute value for DELTA_TIME using the alias name DeltaTime1.
     * @return the DELTA_TIME
     */
    public Date getDeltaTime1() {
        return (Date)getAttributeInternal(DELTATIME1);
    }

    /**
     * Sets <code>value</code> as attribute value for DELTA_TIME using the alias name DeltaTime1.
     * @param value value to set the DELTA_TIME
     */
    public void setDeltaTime1(Date value) {
        setAttributeInternal(DELTATIME1, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of this row's attributes to their accessors.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 13 go to the enum's typed getters, so a read of index 13 triggers the
        // translation lookup. Other indexes go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of this row's attributes to their accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Writes in range pass through the typed setter's cast. Other indexes go to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps an index owned by this enum from also being written by the
            // superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
