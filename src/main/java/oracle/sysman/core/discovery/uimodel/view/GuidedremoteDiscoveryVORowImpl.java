/*
 * Represents one row of a view object whose twelve attributes handled here are addressed by
 * position, with positions fixed by the order of the AttributesEnum constants. Generic framework
 * reads and writes arrive through getAttrInvokeAccessor and setAttrInvokeAccessor, which map a
 * position to its enum constant. That constant calls the typed getter or setter, which loads or
 * stores the value by position through getAttributeInternal and setAttributeInternal.
 * LocalizedName is the exception: its getter ignores the stored value and returns a name computed
 * from the display-name attributes and then kept in a field of the row object.
 */
package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class GuidedremoteDiscoveryVORowImpl extends EMViewRowImpl {

    /**
     * Entity position of the single backing entity; getModuleMaxVerEO reads the same position as
     * the literal 0, so the two must stay in step.
     */
    public static final int ENTITY_MODULEMAXVEREO = 0;

    /**
     * 
     * This is the default constructor.
     */
    public GuidedremoteDiscoveryVORowImpl() {
    }

    /**
     * 
     * Gets MODULE_MAX_VER_EO entity object.
     */
    public EMEntityImpl getModuleMaxVerEO() {
        return (EMEntityImpl)this.getEntity(0);
    }

    /**
     * Each constant's position is firstIndex plus its ordinal, so declaration order fixes the
     * attribute indexes: Name is 0, Version 1, and so on up to LocalizedName at 11. Inserting or
     * reordering constants shifts every later index and every public index constant derived from
     * them.
     */
    protected enum AttributesEnum {
        Name {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getName();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    // Name has no public setter, so writes routed here go straight to the stored
                    // value at this constant's own index; DiscoveryMethod and UiType are written
                    // the same way.
                    obj.setAttributeInternal(index(), value);
                }
            },
        Version {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getVersion();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    // A generic write must supply a String or null; any other type fails the cast
                    // with ClassCastException before anything is stored.
                    obj.setVersion((String)
                                   value);
                }
            },
        DiscoveryMethod {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getDiscoveryMethod();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            },
        CustomUiName {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getCustomUiName();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setCustomUiName((String)
                                        value);
                }
            },
        NameDisplayNlsid {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getNameDisplayNlsid();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setNameDisplayNlsid((String)
                                            value);
                }
            },
        ResourceBundle {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getResourceBundle();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setResourceBundle((String)
                                          value);
                }
            },
        Flags {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getFlags();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setFlags((Number)
                                 value);
                }
            },
        PluginId {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getPluginId();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setPluginId((String)
                                    value);
                }
            },
        NameDisplayDefault {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getNameDisplayDefault();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setNameDisplayDefault((String)
                                              value);
                }
            },
        ModuleId {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getModuleId();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setModuleId((Number)
                                    value);
                }
            },
        UiType {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getUiType();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    obj.setAttributeInternal(index(), value);
                }
            },
        LocalizedName {
                protected Object get(GuidedremoteDiscoveryVORowImpl obj) {
                    return obj.getLocalizedName();
                }

                protected void put(GuidedremoteDiscoveryVORowImpl obj, Object value) {
                    // This writes the stored attribute, but getLocalizedName never reads it, so a
                    // value written here is not what later reads of LocalizedName return.
                    obj.setAttributeInternal(index(), value);
                }
            }; 
        /**
         * Filled on first use, so later lookups reuse this one array instead of the new copy that
         * values() builds on every call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to each ordinal; at 0 the enum positions coincide with the ordinals.
         */
        private static final int firstIndex = 0;

        protected abstract Object get(GuidedremoteDiscoveryVORowImpl object);

        protected abstract void put(GuidedremoteDiscoveryVORowImpl object, Object value);

        protected int index() {
            return firstIndex() + ordinal();
        }

        protected static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns one past the last position handled here: 0 + 12 = 12, the exclusive upper bound
         * used by the accessor dispatch.
         */
        protected static int count() {
            return firstIndex() + staticValues().length;
        }

        protected static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    } ;

    /**
     * Resolved at class initialisation from the enum, so these constants run from 0 to 11 in
     * declaration order and follow any change in the enum order.
     */
    public static final int NAME = AttributesEnum.Name.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int DISCOVERYMETHOD = AttributesEnum.DiscoveryMethod.index();
    public static final int CUSTOMUINAME = AttributesEnum.CustomUiName.index();
    public static final int NAMEDISPLAYNLSID = AttributesEnum.NameDisplayNlsid.index();
    public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
    public static final int FLAGS = AttributesEnum.Flags.index();
    public static final int PLUGINID = AttributesEnum.PluginId.index();
    public static final int NAMEDISPLAYDEFAULT = AttributesEnum.NameDisplayDefault.index();
    public static final int MODULEID = AttributesEnum.ModuleId.index();
    public static final int UITYPE = AttributesEnum.UiType.index();
    public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();

    /**
     * 
     * Gets the attribute value for the calculated attribute Name
     */
    public String getName() {
        return (String)
        getAttributeInternal(NAME);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute Version
     */
    public String getVersion() {
        return (String)
        getAttributeInternal(VERSION);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for Version.
     */
    public void setVersion(String value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute DiscoveryMethod
     */
    public Number getDiscoveryMethod() {
        // DiscoveryMethod is read-only through this class; its stored value must be an
        // oracle.jbo.domain.Number for the cast to succeed.
        return (Number)getAttributeInternal(DISCOVERYMETHOD);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute CustomUiName
     */
    public String getCustomUiName() {
        return (String)
        getAttributeInternal(CUSTOMUINAME);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for CustomUiName.
     */
    public void setCustomUiName(String value) {
        setAttributeInternal(CUSTOMUINAME, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute NameDisplayNlsid
     */
    public String getNameDisplayNlsid() {
        return (String)
        getAttributeInternal(NAMEDISPLAYNLSID);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for NameDisplayNlsid.
     */
    public void setNameDisplayNlsid(String value) {
        setAttributeInternal(NAMEDISPLAYNLSID, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute ResourceBundle
     */
    public String getResourceBundle() {
        return (String)
        getAttributeInternal(RESOURCEBUNDLE);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for ResourceBundle.
     */
    public void setResourceBundle(String value) {
        setAttributeInternal(RESOURCEBUNDLE, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute Flags
     */
    public Number getFlags() {
        return (Number)getAttributeInternal(FLAGS);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for Flags.
     */
    public void setFlags(Number value) {
        setAttributeInternal(FLAGS, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute PluginId
     */
    public String getPluginId() {
        return (String)
        getAttributeInternal(PLUGINID);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for PluginId.
     */
    public void setPluginId(String value) {
        setAttributeInternal(PLUGINID, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute NameDisplayDefault
     */
    public String getNameDisplayDefault() {
        return (String)
        getAttributeInternal(NAMEDISPLAYDEFAULT);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for NameDisplayDefault.
     */
    public void setNameDisplayDefault(String value) {
        setAttributeInternal(NAMEDISPLAYDEFAULT, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute UiType
     */
    public String getUiType() {
        return (String)getAttributeInternal(UITYPE);
    }

    /**
     * Per-row cache for getLocalizedName. It is kept once a non-null result is computed and is not
     * cleared when NameDisplayDefault, Name, NameDisplayNlsid or ResourceBundle change afterwards.
     */
    private String localizedName = null;

    /**
     * 
     * Gets the localized name, falling back to the default display name or the plain name;
     * the result is cached on first use.
     */
    public String getLocalizedName() {
        // A null field means the name has not been computed yet or the last lookup returned null;
        // in the second case the lookup repeats on every call.
        if (localizedName == null) {
            String defaultDisplayName = getNameDisplayDefault();
            // When Util.isNullOrEmpty is true for the default display name, the row's Name becomes
            // the fallback passed on; otherwise the default display name itself is used.
            String defaultName = Util.isNullOrEmpty(defaultDisplayName) ? getName() : defaultDisplayName;
            // Util.getLocalizedName receives the message id, the bundle and the chosen fallback,
            // and whatever it returns becomes the cached value.
            localizedName =
                    Util.getLocalizedName(getNameDisplayNlsid(), getResourceBundle(), defaultName);
        }
        return localizedName;
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute ModuleId
     */
    public Number getModuleId() {
        return (Number)getAttributeInternal(MODULEID);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for ModuleId.
     */
    public void setModuleId(Number value) {
        setAttributeInternal(MODULEID, value);
    }

    /**
     * 
     * Reads attributes of this row through their typed accessors.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Positions 0 to 11 go to the enum constant at index minus firstIndex. For example, index
        // 6 selects Flags and returns getFlags(), and index 11 returns the cached localized name.
        // Negative indexes and indexes of 12 or more are left to the base class.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * 
     * Writes attributes of this row through their typed accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range check as the read path. Index 1 goes to Version.put, which casts and calls
        // setVersion, while indexes 0, 2, 10 and 11 are stored directly by position.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
