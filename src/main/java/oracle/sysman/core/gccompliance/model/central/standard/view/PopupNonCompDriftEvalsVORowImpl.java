package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/*
 * Oracle ADF Business Component :View Row implementation
 * Object    :PopupNonCompDriftEvalsVO
 */
public class PopupNonCompDriftEvalsVORowImpl extends EMViewRowImpl {

    /**
     * Attributes enumerator with indices for use in strongly typed
     * attribute accessors. Instances of AttributesEnum may be converted
     * into their int indices by calling their index() method.
    */
    public static enum AttributesEnum {
        /**
         * Enum order must match the attribute order in the view definition, because each
         * constant's ordinal becomes the attribute index used by getAttributeInternal.
         */
        TargetGuid {
            public Object get(PopupNonCompDriftEvalsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupNonCompDriftEvalsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        CmpDefTargetId {
            public Object get(PopupNonCompDriftEvalsVORowImpl obj) {
                return obj.getCmpDefTargetId();
            }

            public void put(PopupNonCompDriftEvalsVORowImpl obj, Object value) {
                obj.setCmpDefTargetId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        TargetName {
            public Object get(PopupNonCompDriftEvalsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupNonCompDriftEvalsVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType {
            public Object get(PopupNonCompDriftEvalsVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(PopupNonCompDriftEvalsVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        TargetTypeDisplayString {
            public Object get(PopupNonCompDriftEvalsVORowImpl obj) {
                return obj.getTargetTypeDisplayString();
            }

            public void put(PopupNonCompDriftEvalsVORowImpl obj, Object value) {
                obj.setTargetTypeDisplayString((String)value);
            }
        }
        ;
        /**
         * Filled lazily on first use, so that values() is not called to clone the array on every
         * accessor dispatch.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
        public abstract Object get(PopupNonCompDriftEvalsVORowImpl object);
        public abstract void put(PopupNonCompDriftEvalsVORowImpl object, Object value);
        /**
         * With firstIndex 0, the index equals the ordinal: TargetGuid is 0 and
         * TargetTypeDisplayString is 4.
         */
        public int index() {
            return firstIndex() + ordinal();
        }
        public static final int firstIndex() {return firstIndex;}
        /**
         * With five constants and firstIndex 0 this returns 5, the exclusive upper bound checked
         * by the accessor dispatchers.
         */
        public static int count() {return firstIndex() + staticValues().length;}
        public static final AttributesEnum[] staticValues() {
            // Two threads may both see null and assign; both store equal arrays, so the race does
            // no harm.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * These constants are read at class initialization, so inserting or reordering enum constants
     * shifts every index after the change.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int CMPDEFTARGETID = AttributesEnum.CmpDefTargetId.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETTYPEDISPLAYSTRING = AttributesEnum.TargetTypeDisplayString.index();

    /**
     * This is the default constructor (do not remove).
     */
    public PopupNonCompDriftEvalsVORowImpl() {
    }

    /**
     * Gets the attribute value for TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for CmpDefTargetId.
     * @return the CmpDefTargetId
     */
    public oracle.jbo.domain.Number getCmpDefTargetId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CMPDEFTARGETID);
    }

    /**
     * Sets <code>value</code> as attribute value for CmpDefTargetId.
     * @param value value to set the CmpDefTargetId
     */
    public void setCmpDefTargetId(oracle.jbo.domain.Number value) {
        setAttributeInternal(CMPDEFTARGETID, value);
    }

    /**
     * Gets the attribute value for TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the localized label of the target type.
     * @return the TargetTypeDisplayString
     */
    public String getTargetTypeDisplayString() {
        // This value is derived on every read from TargetType rather than read from the stored
        // attribute, so a value set through setTargetTypeDisplayString is never returned here. A
        // null target type is passed through unchanged to the label lookup.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetTypeDisplayString using the alias name TargetTypeDisplayString.
     * @param value value to set the TargetTypeDisplayString
     */
    public void setTargetTypeDisplayString(String value) {
        setAttributeInternal(TARGETTYPEDISPLAYSTRING, value);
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
        // An index in the range 0 to 4 goes through the typed enum accessors; any other index
        // falls back to the superclass handling.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Subtracting firstIndex turns an attribute index into an array position; with
            // firstIndex 0 the two are the same.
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
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The return is needed so that a handled attribute is not also set a second time by
            // the superclass.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
