package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view built on a single entity usage. Attribute indexes come from the order of
 * the enum below.
 */
public class GuidedDiscoveryVORowImpl extends EMViewRowImpl {
    /**
     * Position of ModuleMaxVerEO among this row's entity usages.
     */
    public static final int ENTITY_MODULEMAXVEREO = 0;
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * Declaration order fixes each attribute's index, from Name at 0 to ModuleId at 11.
         * Reordering the entries changes every constant below.
         */
        Name {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getName();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setName((String) value);
            }
        },
        Version {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getVersion();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setVersion((String) value);
            }
        },
        DiscoveryMethod {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getDiscoveryMethod();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setDiscoveryMethod((Number) value);
            }
        },
        CustomUiName {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getCustomUiName();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setCustomUiName((String) value);
            }
        },
        NameDisplayNlsid {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getNameDisplayNlsid();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setNameDisplayNlsid((String) value);
            }
        },
        ResourceBundle {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getResourceBundle();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setResourceBundle((String) value);
            }
        },
        Flags {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getFlags();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setFlags((Number) value);
            }
        },
        PluginId {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getPluginId();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setPluginId((String) value);
            }
        },
        UiType {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getUiType();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                // UiType has no typed setter, so generic writes go straight to its slot by index.
                obj.setAttributeInternal(index(), value);
            }
        },
        LocalizedName {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getLocalizedName();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                // Writes to the LocalizedName slot by index. getLocalizedName never reads that
                // slot, so values written here are not returned.
                obj.setAttributeInternal(index(), value);
            }
        },
        NameDisplayDefault {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getNameDisplayDefault();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setNameDisplayDefault((String) value);
            }
        },
        ModuleId {
            public Object get(GuidedDiscoveryVORowImpl obj) {
                return obj.getModuleId();
            }

            public void put(GuidedDiscoveryVORowImpl obj, Object value) {
                obj.setModuleId((Number) value);
            }
        };
        /**
         * Package-private, unlike most members here, so code in the same package can see or
         * replace the cached array.
         */
        static AttributesEnum[] vals = null;
        /**
         * Always zero, so count() is 12 and valid enum indexes are 0 to 11.
         */
        private static int firstIndex = 0;

        public abstract Object get(GuidedDiscoveryVORowImpl object);

        public abstract void put(GuidedDiscoveryVORowImpl object, Object value);

        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With firstIndex 0 and 12 constants this returns 12, the first index delegated to the
            // superclass.
            return firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Lazy cache of values(). A race only causes a duplicate but equal array.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    public static final int NAME = AttributesEnum.Name.index();

    public static final int VERSION = AttributesEnum.Version.index();

    public static final int DISCOVERYMETHOD = AttributesEnum.DiscoveryMethod.index();

    public static final int CUSTOMUINAME = AttributesEnum.CustomUiName.index();

    public static final int NAMEDISPLAYNLSID = AttributesEnum.NameDisplayNlsid.index();

    public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();

    public static final int FLAGS = AttributesEnum.Flags.index();

    public static final int PLUGINID = AttributesEnum.PluginId.index();

    public static final int UITYPE = AttributesEnum.UiType.index();

    public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();

    public static final int NAMEDISPLAYDEFAULT = AttributesEnum.NameDisplayDefault.index();

    public static final int MODULEID = AttributesEnum.ModuleId.index();

    /**
     * This is the default constructor (do not remove).
     */
    public GuidedDiscoveryVORowImpl() {
    }

    /**
     * Gets the ModuleMaxVerEO entity object.
     * @return the ModuleMaxVerEO
     */
    public EMEntityImpl getModuleMaxVerEO() {
        // Resolves entity usage 0 through the named constant instead of a literal.
        return (EMEntityImpl) getEntity(ENTITY_MODULEMAXVEREO);
    }

    /**
     * Gets the attribute value for the calculated attribute Name.
     * @return the Name
     */
    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Name.
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Version.
     * @return the Version
     */
    public String getVersion() {
        return (String) getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Version.
     * @param value value to set the Version
     */
    public void setVersion(String value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DiscoveryMethod.
     * @return the DiscoveryMethod
     */
    public Number getDiscoveryMethod() {
        return (Number) getAttributeInternal(DISCOVERYMETHOD);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DiscoveryMethod.
     * @param value value to set the DiscoveryMethod
     */
    public void setDiscoveryMethod(Number value) {
        setAttributeInternal(DISCOVERYMETHOD, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CustomUiName.
     * @return the CustomUiName
     */
    public String getCustomUiName() {
        return (String) getAttributeInternal(CUSTOMUINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CustomUiName.
     * @param value value to set the CustomUiName
     */
    public void setCustomUiName(String value) {
        setAttributeInternal(CUSTOMUINAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute NameDisplayNlsid.
     * @return the NameDisplayNlsid
     */
    public String getNameDisplayNlsid() {
        return (String) getAttributeInternal(NAMEDISPLAYNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute NameDisplayNlsid.
     * @param value value to set the NameDisplayNlsid
     */
    public void setNameDisplayNlsid(String value) {
        setAttributeInternal(NAMEDISPLAYNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ResourceBundle.
     * @return the ResourceBundle
     */
    public String getResourceBundle() {
        return (String) getAttributeInternal(RESOURCEBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ResourceBundle.
     * @param value value to set the ResourceBundle
     */
    public void setResourceBundle(String value) {
        setAttributeInternal(RESOURCEBUNDLE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Flags.
     * @return the Flags
     */
    public Number getFlags() {
        return (Number) getAttributeInternal(FLAGS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Flags.
     * @param value value to set the Flags
     */
    public void setFlags(Number value) {
        setAttributeInternal(FLAGS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PluginId.
     * @return the PluginId
     */
    public String getPluginId() {
        return (String) getAttributeInternal(PLUGINID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PluginId.
     * @param value value to set the PluginId
     */
    public void setPluginId(String value) {
        setAttributeInternal(PLUGINID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute UiType.
     * @return the UiType
     */
    public String getUiType() {
        return (String) getAttributeInternal(UITYPE);
    }

    /**
     * Per-row cache for the localized name. Once computed, it is never recomputed, even if Name,
     * NameDisplayDefault, NameDisplayNlsid or ResourceBundle change later.
     */
    private String localizedName = null;
    
    /**
     * Gets the attribute value for the calculated attribute LocalizedName.
     * @return the LocalizedName
     */
    public String getLocalizedName() {
        // The value is computed only while the cache is null. If Util returns null, the lookup is
        // repeated on the next call.
        if(localizedName == null){
            String defaultDisplayName = getNameDisplayDefault();
            // NameDisplayDefault is the fallback when it is non-empty. Otherwise Name is used, so
            // a null or empty default falls back to the internal name.
            String defaultName = (Util.isNullOrEmpty(defaultDisplayName)) ? getName() : defaultDisplayName;
            // The NLS id is resolved against the row's resource bundle, with defaultName used when
            // no localized text is found.
            localizedName = Util.getLocalizedName(getNameDisplayNlsid(), getResourceBundle(), defaultName);
        }
        return localizedName;
    }

    /**
     * Gets the attribute value for the calculated attribute NameDisplayDefault.
     * @return the NameDisplayDefault
     */
    public String getNameDisplayDefault() {
        return (String) getAttributeInternal(NAMEDISPLAYDEFAULT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute NameDisplayDefault.
     * @param value value to set the NameDisplayDefault
     */
    public void setNameDisplayDefault(String value) {
        setAttributeInternal(NAMEDISPLAYDEFAULT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ModuleId.
     * @return the ModuleId
     */
    public Number getModuleId() {
        return (Number) getAttributeInternal(MODULEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ModuleId.
     * @param value value to set the ModuleId
     */
    public void setModuleId(Number value) {
        setAttributeInternal(MODULEID, value);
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
        // Indexes 0 to 11 are dispatched to the enum's typed getters, and everything else goes to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute 
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Mirrors the getter's range test, so each index is handled by the same side for reads and
        // writes.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here stops the superclass from writing an attribute the enum has already
            // handled.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
