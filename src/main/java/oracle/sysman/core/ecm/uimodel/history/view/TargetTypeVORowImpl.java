package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a target type. Attribute access goes through AttributesEnum, and
 * TranslatedTargetType is computed from TargetType instead of being read from the query.
 */
public class TargetTypeVORowImpl extends EMViewRowImpl 
{
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * The order of these constants is the attribute index order. index() is firstIndex plus
         * ordinal(), so inserting, removing or reordering a constant moves every later index. It
         * must stay in step with the attribute order of the view definition.
         */
        ComponentParentType {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getComponentParentType();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setComponentParentType((String)value);
            }
        },
        MaxTypeMetaVer {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getMaxTypeMetaVer();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setMaxTypeMetaVer((String)value);
            }
        },
        MeClass {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getMeClass();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setMeClass((String)value);
            }
        },
        MonitoredBy {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getMonitoredBy();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setMonitoredBy((oracle.jbo.domain.Number)value);
            }
        },
        ParentTargetType {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getParentTargetType();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setParentTargetType((String)value);
            }
        },
        PluginId {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getPluginId();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setPluginId((String)value);
            }
        },
        TargetType {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        },
        TypeDisplayName {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String)value);
            }
        },
        TypeDisplayNlsid {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getTypeDisplayNlsid();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setTypeDisplayNlsid((String)value);
            }
        },
        TypeResourceBundle {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getTypeResourceBundle();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setTypeResourceBundle((String)value);
            }
        },
        TranslatedTargetType {
            public Object get(TargetTypeVORowImpl obj) {
                return obj.getTranslatedTargetType();
            }

            public void put(TargetTypeVORowImpl obj, Object value) {
                obj.setTranslatedTargetType((String)value);
            }
        };
        /**
         * Each constant routes a generic read to its typed getter, so a read by index reaches the
         * same code as a direct call.
         */
        public abstract Object get(TargetTypeVORowImpl object);
        /**
         * The cast in each put throws ClassCastException if the value is not of the attribute's
         * declared type.
         */
        public abstract void put(TargetTypeVORowImpl object, Object value);
        /**
         * With firstIndex at 0, ComponentParentType is 0 and TranslatedTargetType is 10.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex()
        {
            return firstIndex;
        }
        /**
         * This is one past the last index owned by this enum, so 0 + 11 = 11 here. It is the
         * exclusive upper bound checked by the accessor dispatch below.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        /**
         * Cached so that lookups by index do not build a new array from values() on every call.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        /**
         * The check is not synchronized. Two threads may both fill the cache, but each stores an
         * equal array, so readers see the same constants either way.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }


    /**
     * These are computed once when the class is initialised. They are the indexes every getter and
     * setter below passes to getAttributeInternal and setAttributeInternal.
     */
    public static final int COMPONENTPARENTTYPE = AttributesEnum.ComponentParentType.index();
    public static final int MAXTYPEMETAVER = AttributesEnum.MaxTypeMetaVer.index();
    public static final int MECLASS = AttributesEnum.MeClass.index();
    public static final int MONITOREDBY = AttributesEnum.MonitoredBy.index();
    public static final int PARENTTARGETTYPE = AttributesEnum.ParentTargetType.index();
    public static final int PLUGINID = AttributesEnum.PluginId.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
    public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
    public static final int TRANSLATEDTARGETTYPE = AttributesEnum.TranslatedTargetType.index();

    /**
     * Holds the translated target type after its first computation. Only the setter replaces
     * it.
     */
    private String m_translatedTargetType;
    /**
     * Default constructor.
     */
    public TargetTypeVORowImpl() {
    }

    /**
     * Gets ManagementEntityTypeEO entity object.
     * @return the ManagementEntityTypeEO
     */
    public EMEntityImpl getManagementEntityTypeEO() {
        // Index 0 is the first entity usage of this view row, so the position must match the view
        // definition.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for COMPONENT_PARENT_TYPE using the alias name ComponentParentType.
     * @return the COMPONENT_PARENT_TYPE
     */
    public String getComponentParentType() {
        return (String)getAttributeInternal(COMPONENTPARENTTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for COMPONENT_PARENT_TYPE using the alias name ComponentParentType.
     * @param value value to set the COMPONENT_PARENT_TYPE
     */
    public void setComponentParentType(String value) {
        setAttributeInternal(COMPONENTPARENTTYPE, value);
    }

    /**
     * Gets the attribute value for MAX_TYPE_META_VER using the alias name MaxTypeMetaVer.
     * @return the MAX_TYPE_META_VER
     */
    public String getMaxTypeMetaVer() {
        return (String)getAttributeInternal(MAXTYPEMETAVER);
    }

    /**
     * Sets <code>value</code> as attribute value for MAX_TYPE_META_VER using the alias name MaxTypeMetaVer.
     * @param value value to set the MAX_TYPE_META_VER
     */
    public void setMaxTypeMetaVer(String value) {
        setAttributeInternal(MAXTYPEMETAVER, value);
    }

    /**
     * Gets the attribute value for ME_CLASS using the alias name MeClass.
     * @return the ME_CLASS
     */
    public String getMeClass() {
        return (String)getAttributeInternal(MECLASS);
    }

    /**
     * Sets <code>value</code> as attribute value for ME_CLASS using the alias name MeClass.
     * @param value value to set the ME_CLASS
     */
    public void setMeClass(String value) {
        setAttributeInternal(MECLASS, value);
    }

    /**
     * Gets the attribute value for MONITORED_BY using the alias name MonitoredBy.
     * @return the MONITORED_BY
     */
    public oracle.jbo.domain.Number getMonitoredBy() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MONITOREDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for MONITORED_BY using the alias name MonitoredBy.
     * @param value value to set the MONITORED_BY
     */
    public void setMonitoredBy(oracle.jbo.domain.Number value) {
        setAttributeInternal(MONITOREDBY, value);
    }

    /**
     * Gets the attribute value for PARENT_TARGET_TYPE using the alias name ParentTargetType.
     * @return the PARENT_TARGET_TYPE
     */
    public String getParentTargetType() {
        return (String)getAttributeInternal(PARENTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for PARENT_TARGET_TYPE using the alias name ParentTargetType.
     * @param value value to set the PARENT_TARGET_TYPE
     */
    public void setParentTargetType(String value) {
        setAttributeInternal(PARENTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for PLUGIN_ID using the alias name PluginId.
     * @return the PLUGIN_ID
     */
    public String getPluginId() {
        return (String)getAttributeInternal(PLUGINID);
    }

    /**
     * Sets <code>value</code> as attribute value for PLUGIN_ID using the alias name PluginId.
     * @param value value to set the PLUGIN_ID
     */
    public void setPluginId(String value) {
        setAttributeInternal(PLUGINID, value);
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
     * Gets the attribute value for TYPE_DISPLAY_NAME using the alias name TypeDisplayName.
     * @return the TYPE_DISPLAY_NAME
     */
    public String getTypeDisplayName() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TYPE_DISPLAY_NAME using the alias name TypeDisplayName.
     * @param value value to set the TYPE_DISPLAY_NAME
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for TYPE_DISPLAY_NLSID using the alias name TypeDisplayNlsid.
     * @return the TYPE_DISPLAY_NLSID
     */
    public String getTypeDisplayNlsid() {
        return (String)getAttributeInternal(TYPEDISPLAYNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for TYPE_DISPLAY_NLSID using the alias name TypeDisplayNlsid.
     * @param value value to set the TYPE_DISPLAY_NLSID
     */
    public void setTypeDisplayNlsid(String value) {
        setAttributeInternal(TYPEDISPLAYNLSID, value);
    }

    /**
     * Gets the attribute value for TYPE_RESOURCE_BUNDLE using the alias name TypeResourceBundle.
     * @return the TYPE_RESOURCE_BUNDLE
     */
    public String getTypeResourceBundle() {
        return (String)getAttributeInternal(TYPERESOURCEBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for TYPE_RESOURCE_BUNDLE using the alias name TypeResourceBundle.
     * @param value value to set the TYPE_RESOURCE_BUNDLE
     */
    public void setTypeResourceBundle(String value) {
        setAttributeInternal(TYPERESOURCEBUNDLE, value);
    }
    
    /**
     * Gets the attribute value for the calculated attribute TranslatedTargetType.
     * 
     * @return the TranslatedTargetType
     */
    public String getTranslatedTargetType() 
    {
        // The translation is computed once per row object, from the TargetType current at the
        // first call. Later changes to TargetType are not reflected here.
        if( m_translatedTargetType == null )
        {
            // If the lookup returns null, the field stays null and the lookup runs again on the
            // next call.
            m_translatedTargetType = 
                EcmModelNLSUtil.getTranslatedTargetType(
                    getTargetType()
                );
        }

        return m_translatedTargetType;
    }

    /**
     * Sets the attribute value for the calculated attribute TranslatedTargetType.
     * @param value the value to assign to TranslatedTargetType
     */
    public void setTranslatedTargetType(String value) {
        setAttributeInternal(TRANSLATEDTARGETTYPE, value);
        m_translatedTargetType = value;
    }
    /**
     * getAttrInvokeAccessor: dispatches reads of this row's attributes to their accessors.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in firstIndex to count()-1 belong to this enum. For example index 6 maps to
        // staticValues()[6], which is TargetType. Any other index falls back to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position. The two
            // only coincide while firstIndex is 0.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of this row's attributes to their accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range rule as reads. An index in range is written through the typed setter, which
        // casts the value.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps an index owned by this enum from also being handled by the
            // superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
