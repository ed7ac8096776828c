package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the subscribed targets view; every attribute is read and written by slot index through
 * AttributesEnum.
 */
public class subscribedTargetsVORowImpl extends EMViewRowImpl {

    /**
     * Constant order equals slot order: index() is firstIndex plus ordinal, so reordering or
     * inserting a constant shifts every index constant below and the slots they address.
     */
    public enum AttributesEnum {
        TargetName {

            public Object get(subscribedTargetsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(subscribedTargetsVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        TargetGuid {

            public Object get(subscribedTargetsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(subscribedTargetsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        },
        AgentVersion {

            public Object get(subscribedTargetsVORowImpl obj) {
                return obj.getAgentVersion();
            }

            public void put(subscribedTargetsVORowImpl obj, Object value) {
                obj.setAgentVersion((String) value);
            }
        },
        TargetStatus {

            public Object get(subscribedTargetsVORowImpl obj) {
                return obj.getTargetStatus();
            }

            public void put(subscribedTargetsVORowImpl obj, Object value) {
                obj.setTargetStatus((Number) value);
            }
        },
        Version {

            public Object get(subscribedTargetsVORowImpl obj) {
                return obj.getVersion();
            }

            public void put(subscribedTargetsVORowImpl obj, Object value) {
                obj.setVersion((String) value);
            }
        },
        UpdateStatus {

            public Object get(subscribedTargetsVORowImpl obj) {
                return obj.getUpdateStatus();
            }

            public void put(subscribedTargetsVORowImpl obj, Object value) {
                obj.setUpdateStatus((String) value);
            }
        },
        Rogue {

            public Object get(subscribedTargetsVORowImpl obj) {
                return obj.getRogue();
            }

            public void put(subscribedTargetsVORowImpl obj, Object value) {
                obj.setRogue((Number) value);
            }
        },
        TargetStatusStr {

            public Object get(subscribedTargetsVORowImpl obj) {
                return obj.getTargetStatusStr();
            }

            public void put(subscribedTargetsVORowImpl obj, Object value) {
                obj.setTargetStatusStr((String) value);
            }
        };
        /**
         * Filled on first call to staticValues; the lazy fill has no lock, but each racing thread
         * stores an equivalent array, so a duplicate fill is harmless.
         */
        static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(subscribedTargetsVORowImpl object);

        public abstract void put(subscribedTargetsVORowImpl object, Object value);

        /**
         * With firstIndex 0, TargetName is 0 and TargetStatusStr is 7.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last slot handled here; with 8 constants and firstIndex 0 this gives 8, and
         * indexes from 8 up go to the superclass.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        /**
         * values() builds a new array on each call, so the result is cached and reused.
         */
        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

    }

    /**
     * These constants are computed from the enum at class load, so they always follow the constant
     * order above.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int AGENTVERSION = AttributesEnum.AgentVersion.index();

    public static final int TARGETSTATUS = AttributesEnum.TargetStatus.index();

    public static final int VERSION = AttributesEnum.Version.index();

    public static final int UPDATESTATUS = AttributesEnum.UpdateStatus.index();

    public static final int ROGUE = AttributesEnum.Rogue.index();

    public static final int TARGETSTATUSSTR = AttributesEnum.TargetStatusStr.index();

    /**
     * This is the default constructor (do not remove).
     */
    public subscribedTargetsVORowImpl() {
    }

    /**
     * Gets the attribute value for TargetName using the alias name TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName using the alias
     * name TargetName.
     * @param value value to sets the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TargetGuid using the alias name TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid using the alias
     * name TargetGuid.
     * @param value value to sets the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for TargetStatus using the alias name TargetStatus.
     * @return the TargetStatus
     */
    public Number getTargetStatus() {
        return (Number) getAttributeInternal(TARGETSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetStatus using the alias
     * name TargetStatus.
     * @param value value to sets the TargetStatus
     */
    public void setTargetStatus(Number value) {
        setAttributeInternal(TARGETSTATUS, value);
    }

    /**
     * Gets the attribute value for UpdateStatus using the alias name UpdateStatus.
     * @return the UpdateStatus
     */
    public String getUpdateStatus() {
        return (String) getAttributeInternal(UPDATESTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for UpdateStatus using the alias
     * name UpdateStatus.
     * @param value value to sets the UpdateStatus
     */
    public void setUpdateStatus(String value) {
        setAttributeInternal(UPDATESTATUS, value);
    }

    /**
     * Gets the attribute value for Rogue using the alias name Rogue.
     * @return the Rogue
     */
    public Number getRogue() {
        return (Number) getAttributeInternal(ROGUE);
    }

    /**
     * Sets <code>value</code> as attribute value for Rogue using the alias name
     * Rogue.
     * @param value value to sets the Rogue
     */
    public void setRogue(Number value) {
        setAttributeInternal(ROGUE, value);
    }

    /**
     * Built from TargetStatus rather than read from its own slot, so a value stored through
     * setTargetStatusStr is never returned here. A null TargetStatus gives null.
     */
    public String getTargetStatusStr() {
        Number status = (Number) getAttributeInternal(TARGETSTATUS);
        return status == null ? null : status.toString();
    }

    
    public void setTargetStatusStr(String value) {
        setAttributeInternal(TARGETSTATUSSTR, value);
    }

    
    public String getAgentVersion() {
        return (String) getAttributeInternal(AGENTVERSION);
    }

    
    public void setAgentVersion(String value) {
        setAttributeInternal(AGENTVERSION, value);
    }

    /**
     * Gets the attribute value for Version using the alias name Version.
     * @return the Version
     */
    public String getVersion() {
        return (String) getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for Version using the alias name
     * Version.
     * @param value value to sets the Version
     */
    public void setVersion(String value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * @param index index of the desired attribute
     * @param attrDef the AttributeDefImpl object describing the attribute being
     * accessed
     * @return the attribute at <code>index</code>
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to count minus 1 go to the typed getters, which allows a
        // getter such as getTargetStatusStr to supply a derived value; others go to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the slot index into an array position; with firstIndex
            // 0, index 3 selects TargetStatus.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the desired attribute
     * @param value value to sets the attribute
     * @param attrDef the AttributeDefImpl object describing the attribute being
     * accessed
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range as the getter; a value of the wrong type for the slot fails on the cast in
        // put with ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
