package oracle.sysman.e2e.ad4j.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class JamConfEOImpl extends EMEntityImpl {
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * ConfId attribute .
     */
    public static final int CONFID = AttributesEnum.ConfId.index();

    /**
     * ConfigType attribute .
     */
    public static final int CONFIGTYPE = AttributesEnum.ConfigType.index();

    /**
     * ConfigValue attribute .
     */
    public static final int CONFIGVALUE = AttributesEnum.ConfigValue.index();

    /**
     * AppSvrType attribute .
     */
    public static final int APPSVRTYPE = AttributesEnum.AppSvrType.index();

    /**
     * This is the default constructor (do not remove)
     */
    public JamConfEOImpl() {
    }

    /**
     * Gets ConfId .
     * @return ConfId
     */
    public Long getConfId() {
        // ConfId is typed as Long rather than a jbo Number, so a value stored as any other numeric
        // type fails this cast.
        return (Long) getAttributeInternal(CONFID);
    }

    /**
     * Sets <code>value</code> as attribute value for ConfId .
     * @param value value to set the ConfId
     */
    public void setConfId(Long value) {
        setAttributeInternal(CONFID, value);
    }

    /**
     * Gets ConfigType .
     * @return ConfigType
     */
    public String getConfigType() {
        return (String) getAttributeInternal(CONFIGTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ConfigType .
     * @param value value to set the ConfigType
     */
    public void setConfigType(String value) {
        setAttributeInternal(CONFIGTYPE, value);
    }

    /**
     * Gets ConfigValue .
     * @return ConfigValue
     */
    public String getConfigValue() {
        return (String) getAttributeInternal(CONFIGVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for ConfigValue .
     * @param value value to set the ConfigValue
     */
    public void setConfigValue(String value) {
        setAttributeInternal(CONFIGVALUE, value);
    }

    /**
     * Gets AppSvrType .
     * @return AppSvrType
     */
    public String getAppSvrType() {
        return (String) getAttributeInternal(APPSVRTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for AppSvrType .
     * @param value value to set the AppSvrType
     */
    public void setAppSvrType(String value) {
        setAttributeInternal(APPSVRTYPE, value);
    }

    /**
     * @param index index of the attribute
     * @return the attribute Object at the passed in index.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes 0 through 3, from firstIndex up to count, go to the enum accessors; any
        // other index goes to the superclass.
        if ((index < AttributesEnum.firstIndex()) ||
            (index >= AttributesEnum.count())) {
            return super.getAttrInvokeAccessor(index, attrDef);
        } else {
            // Index minus firstIndex selects the enum constant, so index 2 reads ConfigValue.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
    }

    /**
     * Sets the <code>value</code> for the attribute located at the passed index.
     * @param index index for the attribute
     * @param value object containing value to set on the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index < AttributesEnum.firstIndex()) ||
            (index >= AttributesEnum.count())) {
            super.setAttrInvokeAccessor(index, value, attrDef);
        } else {
            // The put casts the value to the constant's declared type, so ConfId must be given a
            // Long.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
        }
    }

    /**
     * Key factory method to construct primary key using PK attribute values.
     */
    public static Key createPrimaryKey(Long confId) {
        // ConfId alone forms the key, so it must be unique across all configuration types.
        return new Key(new Object[] { confId });
    }

    /**
     * Returns definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        if (mDefinitionObject == null) {
            // Resolved once by its fully qualified definition name and then kept for every later
            // call.
            mDefinitionObject =
(EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.e2e.ad4j.uimodel.entity.JamConfEO");
        }
        return mDefinitionObject;
    }

    /**
     * Attribute accessors, indexed by attribute position.
     */
    public static enum AttributesEnum {
        /**
         * The declared order ConfId, ConfigType, ConfigValue, AppSvrType sets the indexes 0 to 3,
         * so it must match the definition's attribute order.
         */
        ConfId {
            public Object get(JamConfEOImpl obj) {
                return obj.getConfId();
            }

            public void put(JamConfEOImpl obj, Object value) {
                obj.setConfId((Long) value);
            }
        },
        ConfigType {
            public Object get(JamConfEOImpl obj) {
                return obj.getConfigType();
            }

            public void put(JamConfEOImpl obj, Object value) {
                obj.setConfigType((String) value);
            }
        },
        ConfigValue {
            public Object get(JamConfEOImpl obj) {
                return obj.getConfigValue();
            }

            public void put(JamConfEOImpl obj, Object value) {
                obj.setConfigValue((String) value);
            }
        },
        AppSvrType {
            public Object get(JamConfEOImpl obj) {
                return obj.getAppSvrType();
            }

            public void put(JamConfEOImpl obj, Object value) {
                obj.setAppSvrType((String) value);
            }
        };
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(JamConfEOImpl object);

        public abstract void put(JamConfEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Gives 0 + 4 = 4, the exclusive upper bound used by both accessor dispatch methods.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
