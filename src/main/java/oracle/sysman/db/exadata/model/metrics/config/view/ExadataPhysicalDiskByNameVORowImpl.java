package oracle.sysman.db.exadata.model.metrics.config.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for ExadataPhysicalDiskByName; the only attribute the config module reads from it is
 * SlotNumber.
 */
public class ExadataPhysicalDiskByNameVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        EcmSnapshotId {
            public Object get(ExadataPhysicalDiskByNameVORowImpl obj) {
                return obj.getEcmSnapshotId();
            }

            public void put(ExadataPhysicalDiskByNameVORowImpl obj, Object value) {
                obj.setEcmSnapshotId((String)value);
            }
        }
        ,
        Id {
            public Object get(ExadataPhysicalDiskByNameVORowImpl obj) {
                return obj.getId();
            }

            public void put(ExadataPhysicalDiskByNameVORowImpl obj, Object value) {
                obj.setId((String)value);
            }
        }
        ,
        CellName {
            public Object get(ExadataPhysicalDiskByNameVORowImpl obj) {
                return obj.getCellName();
            }

            public void put(ExadataPhysicalDiskByNameVORowImpl obj, Object value) {
                obj.setCellName((String)value);
            }
        }
        ,
        Name {
            public Object get(ExadataPhysicalDiskByNameVORowImpl obj) {
                return obj.getName();
            }

            public void put(ExadataPhysicalDiskByNameVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
        }
    ,
        /**
         * PhysicalInsertTime is typed String, not a date type, so put casts its value to String.
         */
        PhysicalInsertTime {
            public Object get(ExadataPhysicalDiskByNameVORowImpl obj) {
                return obj.getPhysicalInsertTime();
            }

            public void put(ExadataPhysicalDiskByNameVORowImpl obj, Object value) {
                obj.setPhysicalInsertTime((String)value);
            }
        }
        ,
        /**
         * PhysicalSize is the only non-String attribute here; put requires a BigDecimal value.
         */
        PhysicalSize {
            public Object get(ExadataPhysicalDiskByNameVORowImpl obj) {
                return obj.getPhysicalSize();
            }

            public void put(ExadataPhysicalDiskByNameVORowImpl obj, Object value) {
                obj.setPhysicalSize((BigDecimal)value);
            }
        },
        SlotNumber {
            public Object get(ExadataPhysicalDiskByNameVORowImpl obj) {
                return obj.getSlotNumber();
            }

            public void put(ExadataPhysicalDiskByNameVORowImpl obj, Object value) {
                obj.setSlotNumber((String)value);
            }
        };

        /**
         * Cached copy of values(); it is shared, so it must not be modified.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ExadataPhysicalDiskByNameVORowImpl object);

        public abstract void put(ExadataPhysicalDiskByNameVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With firstIndex 0 and seven constants this yields 7, so indexes 0 to 6 are handled here.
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

    /**
     * These constants are evaluated once, when the class loads, from the enum ordinals.
     */
    public static final int ECMSNAPSHOTID = AttributesEnum.EcmSnapshotId.index();
    public static final int ID = AttributesEnum.Id.index();
    public static final int CELLNAME = AttributesEnum.CellName.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int PHYSICALINSERTTIME = AttributesEnum.PhysicalInsertTime.index();
    public static final int PHYSICALSIZE = AttributesEnum.PhysicalSize.index();
    public static final int SLOTNUMBER = AttributesEnum.SlotNumber.index();
    /**
     * This is the default constructor.
     */
    public ExadataPhysicalDiskByNameVORowImpl() {
    }

    /**
     * Gets the attribute value for EcmSnapshotId, using the alias name EcmSnapshotId.
     * @return the EcmSnapshotId
     */
    public String getEcmSnapshotId() {
        return (String)getAttributeInternal(ECMSNAPSHOTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for EcmSnapshotId, using the alias name EcmSnapshotId.
     * @param value value to set the EcmSnapshotId
     */
    public void setEcmSnapshotId(String value) {
        setAttributeInternal(ECMSNAPSHOTID, value);
    }
 

    /**
     * Gets the attribute value for Id, using the alias name Id.
     * @return the Id
     */
    public String getId() {
        return (String)getAttributeInternal(ID);
    }

    /**
     * Sets <code>value</code> as the attribute value for Id, using the alias name Id.
     * @param value value to set the Id
     */
    public void setId(String value) {
        setAttributeInternal(ID, value);
    }

    /**
     * Gets the attribute value for CellName, using the alias name CellName.
     * @return the CellName
     */
    public String getCellName() {
        return (String)getAttributeInternal(CELLNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for CellName, using the alias name CellName.
     * @param value value to set the CellName
     */
    public void setCellName(String value) {
        setAttributeInternal(CELLNAME, value);
    }

    /**
     * Gets the attribute value for Name, using the alias name Name.
     * @return the Name
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for Name, using the alias name Name.
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for PhysicalInsertTime, using the alias name PhysicalInsertTime.
     * @return the PhysicalInsertTime
     */
    public String getPhysicalInsertTime() {
        return (String)getAttributeInternal(PHYSICALINSERTTIME);
    }

    /**
     * Sets <code>value</code> as the attribute value for PhysicalInsertTime, using the alias name PhysicalInsertTime.
     * @param value value to set the PhysicalInsertTime
     */
    public void setPhysicalInsertTime(String value) {
        setAttributeInternal(PHYSICALINSERTTIME, value);
    }

    /**
     * Gets the attribute value for PhysicalSize, using the alias name PhysicalSize.
     * @return the PhysicalSize
     */
    public BigDecimal getPhysicalSize() {
        return (BigDecimal)getAttributeInternal(PHYSICALSIZE);
    }

    /**
     * Sets <code>value</code> as the attribute value for PhysicalSize, using the alias name PhysicalSize.
     * @param value value to set the PhysicalSize
     */
    public void setPhysicalSize(BigDecimal value) {
        setAttributeInternal(PHYSICALSIZE, value);
    }

    /**
     * Gets the attribute value for SlotNumber, using the alias name SlotNumber.
     * @return the SlotNumber
     */
    public String getSlotNumber() {
        return (String)getAttributeInternal(SLOTNUMBER);
    }

    /**
     * Sets <code>value</code> as the attribute value for SlotNumber, using the alias name SlotNumber.
     * @param value value to set the SlotNumber
     */
    public void setSlotNumber(String value) {
        setAttributeInternal(SLOTNUMBER, value);
    }
 
    /**
     * getAttrInvokeAccessor: resolves the attribute value through the enum accessors.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // For example, index 6 maps to SlotNumber through staticValues()[6 - 0]; index 7 and above
        // fall through to the superclass.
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
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 6 are assigned through the typed setters, and the return stops the
        // superclass from also handling them.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
