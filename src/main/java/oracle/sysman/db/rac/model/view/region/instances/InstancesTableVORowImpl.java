package oracle.sysman.db.rac.model.view.region.instances;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for InstancesTableVOImpl. Every attribute is held as a String and is reached through
 * an index taken from AttributesEnum.
 */
public class InstancesTableVORowImpl extends EMViewRowImpl {
    /**
     * Each index is firstIndex plus the enum constant's ordinal. Reordering, inserting or removing
     * a constant in AttributesEnum shifts the index of every constant after it.
     */
    public static final int INSTID = AttributesEnum.Instid.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int INSTANCEMODE = AttributesEnum.InstanceMode.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int HOSTNAME = AttributesEnum.Hostname.index();
    public static final int INCIDENTS = AttributesEnum.Incidents.index();
    public static final int ASMNAME = AttributesEnum.AsmName.index();
    public static final int ASMSTATUS = AttributesEnum.AsmStatus.index();
    public static final int ASMINCIDENTS = AttributesEnum.AsmIncidents.index();
    public static final int ADDM = AttributesEnum.Addm.index();
    public static final int INCUNKNOWN = AttributesEnum.IncUnknown.index();
    public static final int INCWARN = AttributesEnum.IncWarn.index();
    public static final int INCERROR = AttributesEnum.IncError.index();
    public static final int SERIALNO = AttributesEnum.SerialNo.index();
    public static final int INCFATAL = AttributesEnum.IncFatal.index();
    public static final int ASMINCWARN = AttributesEnum.AsmIncWarn.index();
    public static final int ASMINCFATAL = AttributesEnum.AsmIncFatal.index();
    public static final int ASMINCCRITICAL = AttributesEnum.AsmIncCritical.index();
    public static final int INCCRITICAL = AttributesEnum.IncCritical.index();
    public static final int ADDMFINDINGS = AttributesEnum.AddmFindings.index();
    public static final int INSTANCESTATUSIMAGE = AttributesEnum.InstanceStatusImage.index();
    public static final int ASMSTATUSIMAGE = AttributesEnum.AsmStatusImage.index();
    public static final int ADDMTASKID = AttributesEnum.addmTaskId.index();
    public static final int INCESCALATED = AttributesEnum.IncEscalated.index();
    public static final int ASMINCESCALATED = AttributesEnum.AsmIncEscalated.index();

    /**This is the default constructor (do not remove)
     */
    public InstancesTableVORowImpl() {
    }

    /**Gets the attribute value using the alias name Instid
     * @return the Instid value
     */
    public String getInstid() {
        // The stored value is cast to String, so any value of another type in this slot throws
        // ClassCastException. The same holds for every getter below that reads through
        // getAttributeInternal.
        return (String)getAttributeInternal(INSTID);
    }

    /**Sets <code>value</code> as attribute value using the alias name Instid
     * @param value value to set the Instid
     */
    public void setInstid(String value) {
        // Writes go through setAttributeInternal. Other setters in this class store their value
        // the same way.
        setAttributeInternal(INSTID, value);
    }

    /**Gets the attribute value using the alias name Name
     * @return the Name value
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as attribute value using the alias name Name
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value using the alias name InstanceMode
     * @return the InstanceMode value
     */
    public String getInstanceMode() {
        return (String)getAttributeInternal(INSTANCEMODE);
    }

    /**Sets <code>value</code> as attribute value using the alias name InstanceMode
     * @param value value to set the InstanceMode
     */
    public void setInstanceMode(String value) {
        setAttributeInternal(INSTANCEMODE, value);
    }

    /**Gets the attribute value using the alias name Status
     * @return the Status value
     */
    public String getStatus() {
        return (String)getAttributeInternal(STATUS);
    }

    /**Sets <code>value</code> as attribute value using the alias name Status
     * @param value value to set the Status
     */
    public void setStatus(String value) {
        setAttributeInternal(STATUS, value);
    }

    /**Gets the attribute value using the alias name Hostname
     * @return the Hostname value
     */
    public String getHostname() {
        return (String)getAttributeInternal(HOSTNAME);
    }

    /**Sets <code>value</code> as attribute value using the alias name Hostname
     * @param value value to set the Hostname
     */
    public void setHostname(String value) {
        setAttributeInternal(HOSTNAME, value);
    }

    /**Gets the attribute value using the alias name Incidents
     * @return the Incidents value
     */
    public String getIncidents() {
        return (String)getAttributeInternal(INCIDENTS);
    }

    /**Sets <code>value</code> as attribute value using the alias name Incidents
     * @param value value to set the Incidents
     */
    public void setIncidents(String value) {
        setAttributeInternal(INCIDENTS, value);
    }

    /**Gets the attribute value using the alias name AsmName
     * @return the AsmName value
     */
    public String getAsmName() {
        return (String)getAttributeInternal(ASMNAME);
    }

    /**Sets <code>value</code> as attribute value using the alias name AsmName
     * @param value value to set the AsmName
     */
    public void setAsmName(String value) {
        setAttributeInternal(ASMNAME, value);
    }

    /**Gets the attribute value using the alias name AsmStatus
     * @return the AsmStatus value
     */
    public String getAsmStatus() {
        return (String)getAttributeInternal(ASMSTATUS);
    }

    /**Sets <code>value</code> as attribute value using the alias name AsmStatus
     * @param value value to set the AsmStatus
     */
    public void setAsmStatus(String value) {
        setAttributeInternal(ASMSTATUS, value);
    }

    /**Gets the attribute value using the alias name AsmIncidents
     * @return the AsmIncidents value
     */
    public String getAsmIncidents() {
        return (String)getAttributeInternal(ASMINCIDENTS);
    }

    /**Sets <code>value</code> as attribute value using the alias name AsmIncidents
     * @param value value to set the AsmIncidents
     */
    public void setAsmIncidents(String value) {
        setAttributeInternal(ASMINCIDENTS, value);
    }

    /**Gets the attribute value using the alias name IncUnknown
     * @return the IncUnknown value
     */
    public String getIncUnknown() {
        return (String)getAttributeInternal(INCUNKNOWN);
    }

    /**Sets <code>value</code> as attribute value using the alias name IncUnknown
     * @param value value to set the IncUnknown
     */
    public void setIncUnknown(String value) {
        setAttributeInternal(INCUNKNOWN, value);
    }

    /**Gets the attribute value using the alias name IncWarn
     * @return the IncWarn value
     */
    public String getIncWarn() {
        return (String)getAttributeInternal(INCWARN);
    }

    /**Sets <code>value</code> as attribute value using the alias name IncWarn
     * @param value value to set the IncWarn
     */
    public void setIncWarn(String value) {
        setAttributeInternal(INCWARN, value);
    }

    /**Gets the attribute value using the alias name IncError
     * @return the IncError value
     */
    public String getIncError() {
        return (String)getAttributeInternal(INCERROR);
    }

    /**Sets <code>value</code> as attribute value using the alias name IncError
     * @param value value to set the IncError
     */
    public void setIncError(String value) {
        setAttributeInternal(INCERROR, value);
    }

    /**Gets the attribute value using the alias name Addm
     * @return the Addm value
     */
    public String getAddm() {
        return (String)getAttributeInternal(ADDM);
    }

    /**Sets <code>value</code> as attribute value using the alias name Addm
     * @param value value to set the Addm
     */
    public void setAddm(String value) {
        setAttributeInternal(ADDM, value);
    }

    /**Gets the serial number for the alias name SerialNo from the current row index of the row set
     * @return the current row index as text
     */
    public String getSerialNo() {
        // This value never comes from the SerialNo attribute. It is the row set's current row
        // index, so it reflects whichever row is current, not this row's own position. A value
        // stored through setSerialNo is never returned here.
        String serialNo = Integer.toString(this.getRowSet().getCurrentRowIndex());
        return serialNo;
    }

    /**Sets <code>value</code> as attribute value using the alias name SerialNo
     * @param value value to set the SerialNo
     */
    public void setSerialNo(String value) {
        // The value stored here is kept in the SERIALNO slot, but getSerialNo does not read it
        // back.
        setAttributeInternal(SERIALNO, value);
    }

    /**Gets the attribute value using the alias name IncFatal
     * @return the IncFatal value
     */
    public String getIncFatal() {
        return (String)getAttributeInternal(INCFATAL);
    }

    /**Sets <code>value</code> as attribute value using the alias name IncFatal
     * @param value value to set the IncFatal
     */
    public void setIncFatal(String value) {
        setAttributeInternal(INCFATAL, value);
    }

    /**Gets the attribute value using the alias name AsmIncWarn
     * @return the AsmIncWarn value
     */
    public String getAsmIncWarn() {
        return (String)getAttributeInternal(ASMINCWARN);
    }

    /**Sets <code>value</code> as attribute value using the alias name AsmIncWarn
     * @param value value to set the AsmIncWarn
     */
    public void setAsmIncWarn(String value) {
        setAttributeInternal(ASMINCWARN, value);
    }

    /**Gets the attribute value using the alias name AsmIncFatal
     * @return the AsmIncFatal value
     */
    public String getAsmIncFatal() {
        return (String)getAttributeInternal(ASMINCFATAL);
    }

    /**Sets <code>value</code> as attribute value using the alias name AsmIncFatal
     * @param value value to set the AsmIncFatal
     */
    public void setAsmIncFatal(String value) {
        setAttributeInternal(ASMINCFATAL, value);
    }

    /**Gets the attribute value using the alias name AsmIncCritical
     * @return the AsmIncCritical value
     */
    public String getAsmIncCritical() {
        return (String)getAttributeInternal(ASMINCCRITICAL);
    }

    /**Sets <code>value</code> as attribute value using the alias name AsmIncCritical
     * @param value value to set the AsmIncCritical
     */
    public void setAsmIncCritical(String value) {
        setAttributeInternal(ASMINCCRITICAL, value);
    }

    /**Gets the attribute value using the alias name IncCritical
     * @return the IncCritical value
     */
    public String getIncCritical() {
        return (String)getAttributeInternal(INCCRITICAL);
    }

    /**Sets <code>value</code> as attribute value using the alias name IncCritical
     * @param value value to set the IncCritical
     */
    public void setIncCritical(String value) {
        setAttributeInternal(INCCRITICAL, value);
    }

    /**Gets the attribute value using the alias name AddmFindings
     * @return the AddmFindings value
     */
    public String getAddmFindings() {
        return (String)getAttributeInternal(ADDMFINDINGS);
    }

    /**Sets <code>value</code> as attribute value using the alias name AddmFindings
     * @param value value to set the AddmFindings
     */
    public void setAddmFindings(String value) {
        setAttributeInternal(ADDMFINDINGS, value);
    }

    /**Gets the attribute value using the alias name InstanceStatusImage
     * @return the InstanceStatusImage value
     */
    public String getInstanceStatusImage() {
        return (String)getAttributeInternal(INSTANCESTATUSIMAGE);
    }

    /**Sets <code>value</code> as attribute value using the alias name InstanceStatusImage
     * @param value value to set the InstanceStatusImage
     */
    public void setInstanceStatusImage(String value) {
        setAttributeInternal(INSTANCESTATUSIMAGE, value);
    }

    /**Gets the attribute value using the alias name AsmStatusImage
     * @return the AsmStatusImage value
     */
    public String getAsmStatusImage() {
        return (String)getAttributeInternal(ASMSTATUSIMAGE);
    }

    /**Sets <code>value</code> as attribute value using the alias name AsmStatusImage
     * @param value value to set the AsmStatusImage
     */
    public void setAsmStatusImage(String value) {
        setAttributeInternal(ASMSTATUSIMAGE, value);
    }

    /**Gets the attribute value using the alias name addmTaskId
     * @return the addmTaskId value
     */
    public String getaddmTaskId() {
        // The lower-case accessor names follow the attribute name addmTaskId. The addmTaskId enum
        // constant calls these methods by those exact names.
        return (String)getAttributeInternal(ADDMTASKID);
    }

    /**Sets <code>value</code> as attribute value using the alias name addmTaskId
     * @param value value to set the addmTaskId
     */
    public void setaddmTaskId(String value) {
        setAttributeInternal(ADDMTASKID, value);
    }

    /**Gets the attribute value using the alias name IncEscalated
     * @return the IncEscalated value
     */
    public String getIncEscalated() {
        return (String)getAttributeInternal(INCESCALATED);
    }

    /**Sets <code>value</code> as attribute value using the alias name IncEscalated
     * @param value value to set the IncEscalated
     */
    public void setIncEscalated(String value) {
        setAttributeInternal(INCESCALATED, value);
    }

    /**Gets the attribute value using the alias name AsmIncEscalated
     * @return the AsmIncEscalated value
     */
    public String getAsmIncEscalated() {
        return (String)getAttributeInternal(ASMINCESCALATED);
    }

    /**Sets <code>value</code> as attribute value using the alias name AsmIncEscalated
     * @param value value to set the AsmIncEscalated
     */
    public void setAsmIncEscalated(String value) {
        setAttributeInternal(ASMINCESCALATED, value);
    }

    /**
     * Routes generic attribute reads to the typed getters. Any custom logic in a getter, such as
     * getSerialNo, also runs for reads by index.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes in the range [firstIndex, count) belong to this enum. With firstIndex 0 and
        // 25 constants, index 24 maps to AsmIncEscalated, and index 25 or above goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position. This is the
            // inverse of index().
            return AttributesEnum.staticValues()[index -
                                               AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Routes generic attribute writes to the typed setters, using the same range rule as reads.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // put casts the value to String, so a value of any other type throws
            // ClassCastException before anything is stored.
            AttributesEnum.staticValues()[index -
                                        AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from writing the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * Constant order defines attribute indexes through ordinal(), so the order must follow the
         * attribute order of the row's definition. Each constant only forwards to the matching
         * typed getter and setter.
         */
        Instid {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getInstid();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setInstid((String)value);
            }
        },
        Name {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getName();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
        },
        InstanceMode {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getInstanceMode();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setInstanceMode((String)value);
            }
        },
        Status {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setStatus((String)value);
            }
        },
        Hostname {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getHostname();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setHostname((String)value);
            }
        },
        Incidents {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getIncidents();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setIncidents((String)value);
            }
        },
        AsmName {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAsmName();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAsmName((String)value);
            }
        },
        AsmStatus {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAsmStatus();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAsmStatus((String)value);
            }
        },
        AsmIncidents {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAsmIncidents();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAsmIncidents((String)value);
            }
        },
        Addm {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAddm();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAddm((String)value);
            }
        },
        IncUnknown {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getIncUnknown();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setIncUnknown((String)value);
            }
        },
        IncWarn {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getIncWarn();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setIncWarn((String)value);
            }
        },
        IncError {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getIncError();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setIncError((String)value);
            }
        },
        /**
         * Reads through this constant return the current row index, not the stored value.
         */
        SerialNo {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getSerialNo();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setSerialNo((String)value);
            }
        },
        IncFatal {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getIncFatal();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setIncFatal((String)value);
            }
        },
        AsmIncWarn {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAsmIncWarn();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAsmIncWarn((String)value);
            }
        },
        AsmIncFatal {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAsmIncFatal();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAsmIncFatal((String)value);
            }
        },
        AsmIncCritical {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAsmIncCritical();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAsmIncCritical((String)value);
            }
        },
        IncCritical {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getIncCritical();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setIncCritical((String)value);
            }
        },
        AddmFindings {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAddmFindings();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAddmFindings((String)value);
            }
        },
        InstanceStatusImage {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getInstanceStatusImage();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setInstanceStatusImage((String)value);
            }
        },
        AsmStatusImage {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAsmStatusImage();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAsmStatusImage((String)value);
            }
        },
        addmTaskId {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getaddmTaskId();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setaddmTaskId((String)value);
            }
        },
        IncEscalated {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getIncEscalated();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setIncEscalated((String)value);
            }
        },
        AsmIncEscalated {
            public Object get(InstancesTableVORowImpl obj) {
                return obj.getAsmIncEscalated();
            }

            public void put(InstancesTableVORowImpl obj, Object value) {
                obj.setAsmIncEscalated((String)value);
            }
        };
        /**
         * Filled in lazily by staticValues(). Cached because values() returns a new array on every
         * call, and attribute access goes through staticValues() each time.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always 0 in the shown code, so each index equals its ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(InstancesTableVORowImpl object);
        public abstract void put(InstancesTableVORowImpl object, Object value);

        /**
         * Example: Name has ordinal 1, so with firstIndex 0 its index is 1.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of the indexes this enum owns. With the 25 constants here it is 0
         * + 25 = 25.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Not synchronized. Concurrent first calls may each build an array, but both arrays
            // have identical contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
