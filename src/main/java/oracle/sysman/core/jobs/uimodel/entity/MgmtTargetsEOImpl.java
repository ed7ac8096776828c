package oracle.sysman.core.jobs.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for a target, keyed by its GUID; all five attributes are plain strings.
 */
public class MgmtTargetsEOImpl extends EMEntityImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * Constant order sets each attribute's slot index, so TargetName is 0 and NLSTargetType is
         * 4; reordering shifts every later index.
         */
        TargetName {
            public Object get(MgmtTargetsEOImpl obj) {
                return obj.getTargetName();
            }


            public void put(MgmtTargetsEOImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        },
        TargetGuid {
            public Object get(MgmtTargetsEOImpl obj) {
                return obj.getTargetGuid();
            }


            public void put(MgmtTargetsEOImpl obj, Object value) {
                obj.setTargetGuid((String)value);
            }
        },
        TargetType {
            public Object get(MgmtTargetsEOImpl obj) {
                return obj.getTargetType();
            }


            public void put(MgmtTargetsEOImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        },
        TypeDisplayName {
            public Object get(MgmtTargetsEOImpl obj) {
                return obj.getTypeDisplayName();
            }


            public void put(MgmtTargetsEOImpl obj, Object value) {
                obj.setTypeDisplayName((String)value);
            }
        },
        NLSTargetType {
            public Object get(MgmtTargetsEOImpl obj) {
                return obj.getNLSTargetType();
            }


            public void put(MgmtTargetsEOImpl obj, Object value) {
                obj.setNLSTargetType((String)value);
            }
        };
        /**
         * Filled on first use without locking; a race only produces an equal copy of values().
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(MgmtTargetsEOImpl object);
        public abstract void put(MgmtTargetsEOImpl object, Object value);


        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * With firstIndex 0 and five constants this is 5, the first index handed to the
         * superclass.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }


        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Computed once from constant order at class load, so they follow the enum as long as its
     * order is unchanged.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int NLSTARGETTYPE = AttributesEnum.NLSTargetType.index();

    /**
     * This is the default constructor (do not remove).
     */
    public MgmtTargetsEOImpl() {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Resolved by the fully qualified definition name; the string must match the definition's
        // name exactly.
        return EntityDefImpl.findDefObject("oracle.sysman.core.jobs.uimodel.entity.MgmtTargetsEO");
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
     * Gets the attribute value for TargetGuid.
     * @return the TargetGuid
     */
    public String getTargetGuid() {
        return (String)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(String value) {
        setAttributeInternal(TARGETGUID, value);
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
     * Gets the attribute value for TypeDisplayName.
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TypeDisplayName.
     * @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for NLSTargetType.
     * @return the NLSTargetType
     */
    public String getNLSTargetType() {
        return (String)getAttributeInternal(NLSTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for NLSTargetType.
     * @param value value to set the NLSTargetType
     */
    public void setNLSTargetType(String value) {
        setAttributeInternal(NLSTARGETTYPE, value);
    }

    /**
     * @param index index of the attribute to get.
     * @return the attribute value
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 through 4 dispatch to the typed getters; anything else goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute to set.
     * @param value value to set the attribute to.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // A non-String value for any slot fails the cast inside put with ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(String targetGuid) {
        // Key holds only the target GUID, so the GUID alone identifies a row.
        return new Key(new Object[]{targetGuid});
    }

}
