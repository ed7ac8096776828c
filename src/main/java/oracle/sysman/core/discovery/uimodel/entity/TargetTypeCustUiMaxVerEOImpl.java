package oracle.sysman.core.discovery.uimodel.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class TargetTypeCustUiMaxVerEOImpl extends EMEntityImpl   {
    /**
     * Cached on first successful lookup; stays null and retries while the lookup returns null.
     */
    private static EMEntityDefImpl mDefinitionObject;

    public TargetTypeCustUiMaxVerEOImpl() {
    }

    protected void create(AttributeList attributeList) {
        super.create(attributeList);
    }

    public void lock() {
        super.lock();
    }

    protected void doDML(int operation, TransactionEvent e) {
        super.doDML(operation, e);
    }

    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * Constant order sets indexes PluginId 0 through CustomUiName 5; every index constant and
         * the dispatch depend on it.
         */
        PluginId {
            public Object get(TargetTypeCustUiMaxVerEOImpl obj) {
                return obj.getPluginId();
            }

            public void put(TargetTypeCustUiMaxVerEOImpl obj, Object value) {
                obj.setPluginId((String)value);
            }
        }
        ,
        PluginVersion {
            public Object get(TargetTypeCustUiMaxVerEOImpl obj) {
                return obj.getPluginVersion();
            }

            public void put(TargetTypeCustUiMaxVerEOImpl obj, Object value) {
                obj.setPluginVersion((String)value);
            }
        }
        ,
        TargetType {
            public Object get(TargetTypeCustUiMaxVerEOImpl obj) {
                return obj.getTargetType();
            }

            public void put(TargetTypeCustUiMaxVerEOImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        MatchFlag {
            public Object get(TargetTypeCustUiMaxVerEOImpl obj) {
                return obj.getMatchFlag();
            }

            public void put(TargetTypeCustUiMaxVerEOImpl obj, Object value) {
                // The cast throws ClassCastException for any value that is not an
                // oracle.jbo.domain.Number.
                obj.setMatchFlag((Number)value);
            }
        }
        ,
        Flags {
            public Object get(TargetTypeCustUiMaxVerEOImpl obj) {
                return obj.getFlags();
            }

            public void put(TargetTypeCustUiMaxVerEOImpl obj, Object value) {
                obj.setFlags((Number)value);
            }
        }
        ,
        CustomUiName {
            public Object get(TargetTypeCustUiMaxVerEOImpl obj) {
                return obj.getCustomUiName();
            }

            public void put(TargetTypeCustUiMaxVerEOImpl obj, Object value) {
                obj.setCustomUiName((String)value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(TargetTypeCustUiMaxVerEOImpl object);

        public abstract void put(TargetTypeCustUiMaxVerEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Six constants with firstIndex 0 give 6, the exclusive bound for the accessor
            // dispatch.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    public static final int PLUGINID = AttributesEnum.PluginId.index();
    public static final int PLUGINVERSION = AttributesEnum.PluginVersion.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int MATCHFLAG = AttributesEnum.MatchFlag.index();
    public static final int FLAGS = AttributesEnum.Flags.index();
    public static final int CUSTOMUINAME = AttributesEnum.CustomUiName.index();

    /**@return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Synchronized lazy init, so all callers get one cached definition object.
        if (mDefinitionObject == null) {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.discovery.uimodel.entity.TargetTypeCustUiMaxVerEO");
        }
        return mDefinitionObject;
    }

    /**Gets the attribute value for PluginId, using the alias name PluginId.
     * @return the PluginId
     */
    public String getPluginId() {
        return (String)getAttributeInternal(PLUGINID);
    }

    /**Sets <code>value</code> as attribute value for PluginId.
     * @param value value to set the PluginId
     */
    public void setPluginId(String value) {
        setAttributeInternal(PLUGINID, value);
    }

    /**Gets the attribute value for PluginVersion, using the alias name PluginVersion.
     * @return the PluginVersion
     */
    public String getPluginVersion() {
        return (String)getAttributeInternal(PLUGINVERSION);
    }

    /**Sets <code>value</code> as attribute value for PluginVersion.
     * @param value value to set the PluginVersion
     */
    public void setPluginVersion(String value) {
        setAttributeInternal(PLUGINVERSION, value);
    }

    /**Gets the attribute value for TargetType, using the alias name TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for MatchFlag, using the alias name MatchFlag.
     * @return the MatchFlag
     */
    public Number getMatchFlag() {
        return (Number)getAttributeInternal(MATCHFLAG);
    }

    /**Sets <code>value</code> as attribute value for MatchFlag.
     * @param value value to set the MatchFlag
     */
    public void setMatchFlag(Number value) {
        setAttributeInternal(MATCHFLAG, value);
    }

    /**Gets the attribute value for Flags, using the alias name Flags.
     * @return the Flags
     */
    public Number getFlags() {
        return (Number)getAttributeInternal(FLAGS);
    }

    /**Sets <code>value</code> as attribute value for Flags.
     * @param value value to set the Flags
     */
    public void setFlags(Number value) {
        setAttributeInternal(FLAGS, value);
    }

    /**Gets the attribute value for CustomUiName, using the alias name CustomUiName.
     * @return the CustomUiName
     */
    public String getCustomUiName() {
        return (String)getAttributeInternal(CUSTOMUINAME);
    }

    /**Sets <code>value</code> as attribute value for CustomUiName.
     * @param value value to set the CustomUiName
     */
    public void setCustomUiName(String value) {
        setAttributeInternal(CUSTOMUINAME, value);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes outside [0, 6) fall through to the superclass accessor.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].put(this, value);
            // Stops here so the value is not set a second time by the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**This method is a factory method for Key objects corresponding to the
     * primary key.
     * @param targetType key constituent
     * @param matchFlag key constituent
     * @param pluginVersion key constituent
     * @param pluginId key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(String pluginId, String pluginVersion,
                                       String targetType, Number matchFlag) {
        // Key order pluginId, pluginVersion, targetType, matchFlag must match the entity's key
        // attributes; Flags and CustomUiName are not part of the key.
        return new Key(new Object[] {
            pluginId, pluginVersion, targetType, matchFlag});
    }
}
