/*
 * Represents one row of a view object with fourteen attributes addressed by position, the
 * positions fixed by the order of the AttributesEnum constants, and backed by entities at entity
 * positions 0 and 1. Generic framework reads and writes arrive through getAttrInvokeAccessor and
 * setAttrInvokeAccessor, are mapped to an enum constant, and reach the typed getter or setter,
 * which loads or stores the value by position. PageUiType and PageName are derived on a read that
 * finds their stored value null. Each getter computes a value from MatchFlag and either Flags or
 * CustomUiName, writes it back into the row, and returns the stored value on later reads.
 */
package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ManualremoteAddVORowImpl extends EMViewRowImpl {

    /**
     * Entity positions in this row's entity list; getMaxCustAddEO and getManagementEntityTypeEO
     * read the same positions as the literals 0 and 1, so these must stay in step with them.
     */
    public static final int ENTITY_MAXCUSTADDEO = 0;
    public static int count = 0;
    public static int count2 = 0;
    public static final int ENTITY_MANAGEMENTENTITYTYPEEO = 1;

    /**
     * 
     * This is the default constructor.
     */
    public ManualremoteAddVORowImpl() {
    }

    /**
     * 
     * Gets MAX_CUST_ADD_EO entity object.
     */
    public EMEntityImpl getMaxCustAddEO() {
        return (EMEntityImpl)this.getEntity(0);
    }

    /**
     * 
     * Gets MANAGEMENT_ENTITY_TYPE_EO entity object.
     */
    public EMEntityImpl getManagementEntityTypeEO() {
        return (EMEntityImpl)this.getEntity(1);
    }

    /**
     * Declaration order fixes the attribute positions: TargetType 0, TypeDisplayName 1,
     * TargetType1 2, CustomUiName 3, Flags 4, MatchFlag 5, PluginId1 6, PluginVersion 7,
     * TypeDisplayNlsid 8, TypeResourceBundle 9, PluginId 10, PageUiType 11, PageName 12,
     * LocalizedName 13. Reordering or inserting constants shifts these positions and the public
     * index constants below.
     */
    protected enum AttributesEnum {
        TargetType {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getTargetType();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    // A generic write must supply a String or null; any other type fails the cast
                    // with ClassCastException before anything is stored.
                    obj.setTargetType((String)
                                      value);
                }
            },
        TypeDisplayName {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getTypeDisplayName();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setTypeDisplayName((String)
                                           value);
                }
            },
        TargetType1 {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getTargetType1();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setTargetType1((String)
                                       value);
                }
            },
        CustomUiName {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getCustomUiName();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setCustomUiName((String)
                                        value);
                }
            },
        Flags {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getFlags();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    // Flags and MatchFlag must be oracle.jbo.domain.Number values; both feed the
                    // derivations in getPageUiType and getPageName.
                    obj.setFlags((Number)
                                 value);
                }
            },
        MatchFlag {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getMatchFlag();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setMatchFlag((Number)
                                     value);
                }
            },
        PluginId1 {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getPluginId1();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setPluginId1((String)
                                     value);
                }
            },
        PluginVersion {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getPluginVersion();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setPluginVersion((String)
                                         value);
                }
            },
        TypeDisplayNlsid {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getTypeDisplayNlsid();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setTypeDisplayNlsid((String)
                                            value);
                }
            },
        TypeResourceBundle {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getTypeResourceBundle();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setTypeResourceBundle((String)
                                              value);
                }
            },
        PluginId {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getPluginId();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setPluginId((String)
                                    value);
                }
            },
        PageUiType {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    // A generic read of PageUiType runs the derivation in getPageUiType, so the
                    // read can also write the attribute.
                    return obj.getPageUiType();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    // setPageUiType is private, yet this constant can call it because the enum is
                    // nested in this class; this is how generic writes of PageUiType reach the
                    // row.
                    obj.setPageUiType((String)
                                      value);
                }
            },
        PageName {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getPageName();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    obj.setPageName((String)
                                    value);
                }
            },
        LocalizedName {
                protected Object get(ManualremoteAddVORowImpl obj) {
                    return obj.getLocalizedName();
                }

                protected void put(ManualremoteAddVORowImpl obj, Object value) {
                    // LocalizedName has no setter, so writes routed here store the value directly
                    // at this constant's own index, where getLocalizedName reads it.
                    obj.setAttributeInternal(index(), value);
                }
            }; 
        /**
         * Filled on first use, so later lookups reuse one array instead of the new copy that
         * values() returns on each call.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        protected abstract Object get(ManualremoteAddVORowImpl object);

        protected abstract void put(ManualremoteAddVORowImpl object, Object value);

        protected int index() {
            return firstIndex() + ordinal();
        }

        protected static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last handled position: 0 + 14 = 14, the exclusive upper bound for the
         * accessor dispatch.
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
     * Computed from the enum at class initialisation, giving 0 through 13 in declaration order.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
    public static final int CUSTOMUINAME = AttributesEnum.CustomUiName.index();
    public static final int FLAGS = AttributesEnum.Flags.index();
    public static final int MATCHFLAG = AttributesEnum.MatchFlag.index();
    public static final int PLUGINID1 = AttributesEnum.PluginId1.index();
    public static final int PLUGINVERSION = AttributesEnum.PluginVersion.index();
    public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
    public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
    public static final int PLUGINID = AttributesEnum.PluginId.index();
    public static final int PAGEUITYPE = AttributesEnum.PageUiType.index();
    public static final int PAGENAME = AttributesEnum.PageName.index();
    public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();

    /**
     * 
     * Gets the attribute value for the calculated attribute TargetType
     */
    public String getTargetType() {
        return (String)
        getAttributeInternal(TARGETTYPE);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for TargetType.
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TypeDisplayName
     */
    public String getTypeDisplayName() {

        return (String)
        getAttributeInternal(TYPEDISPLAYNAME);

    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for TypeDisplayName.
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TargetType1
     */
    public String getTargetType1() {
        return (String)
        getAttributeInternal(TARGETTYPE1);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for TargetType1.
     */
    public void setTargetType1(String value) {
        setAttributeInternal(TARGETTYPE1, value);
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
     * Gets the attribute value for the calculated attribute MatchFlag
     */
    public Number getMatchFlag() {
        return (Number)getAttributeInternal(MATCHFLAG);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for MatchFlag.
     */
    public void setMatchFlag(Number value) {
        setAttributeInternal(MATCHFLAG, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute PluginId1
     */
    public String getPluginId1() {
        return (String)
        getAttributeInternal(PLUGINID1);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for PluginId1.
     */
    public void setPluginId1(String value) {
        setAttributeInternal(PLUGINID1, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute PluginVersion
     */
    public String getPluginVersion() {
        return (String)
        getAttributeInternal(PLUGINVERSION);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for PluginVersion.
     */
    public void setPluginVersion(String value) {
        setAttributeInternal(PLUGINVERSION, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TypeDisplayNlsid
     */
    public String getTypeDisplayNlsid() {
        return (String)
        getAttributeInternal(TYPEDISPLAYNLSID);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for TypeDisplayNlsid.
     */
    public void setTypeDisplayNlsid(String value) {
        setAttributeInternal(TYPEDISPLAYNLSID, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute TypeResourceBundle
     */
    public String getTypeResourceBundle() {
        return (String)
        getAttributeInternal(TYPERESOURCEBUNDLE);
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for TypeResourceBundle.
     */
    public void setTypeResourceBundle(String value) {
        setAttributeInternal(TYPERESOURCEBUNDLE, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute PageUiType
     */
    public String getPageUiType() {
        // A non-null stored value is returned as is, so once PageUiType has been derived or set,
        // it is not recomputed even if MatchFlag or Flags change.
        String result = (String)getAttributeInternal(PAGEUITYPE);
        if (result == null) {
            // The try covers both the derivation and the write-back, and any exception is caught
            // without being rethrown. The method returns null if the failure comes before the
            // choice, or the chosen value, unstored, if setPageUiType throws.
            try {
                Number matchFlag = getMatchFlag();
                Number flags = getFlags();
                boolean isAdf = false;
                // ADF is chosen only when MatchFlag equals 1 and Flags is non-null with the bit of
                // value 4 set. Flags 6 gives 6 & 4 = 4, so ADF; Flags 3 gives 0, so UIX. A
                // MatchFlag other than 1 gives UIX whatever Flags holds.
                if (ADD_MATCH_FLAG.equals(matchFlag) && flags != null) {
                    int flagsInt = flags.intValue();
                    isAdf = (flagsInt & ADF_MASK) == ADF_MASK;
                }
                result = isAdf ? ADF : UIX;
                // Writing the derived value back makes later reads take the stored-value branch.
                setPageUiType(result);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return result;
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for PageUiType.
     */
    private void setPageUiType(String value) {
        // Storing null here makes the next getPageUiType call derive the value again.
        setAttributeInternal(PAGEUITYPE, value);
    }

    /**
     * 
     * Gets the attribute value for the calculated attribute PageName
     */
    public String getPageName() {
        // Derived like PageUiType: a stored non-null value wins, otherwise the name is computed
        // once and written back. Unlike getPageUiType, exceptions here reach the caller.
        String result = (String)getAttributeInternal(PAGENAME);
        if (result == null) {
            Number matchFlag = getMatchFlag();
            String customUiName = getCustomUiName();
            // CustomUiName is used only when MatchFlag equals 1 and the name is non-null, an empty
            // string included. For instance, MatchFlag 1 with CustomUiName null, or MatchFlag 0
            // with any name, yields the fixed ADD_TARGET_MANUALLY value.
            if (ADD_MATCH_FLAG.equals(matchFlag) && customUiName != null) {
                result = customUiName;
            } else {
                result = ADD_TARGET_MANUALLY;
            }
            setPageName(result);

        }
        return result;
    }

    /**
     * 
     * Sets <code>value</code> as the attribute value for PageName.
     */

    public void setPageName(String value) {
        // Public, unlike setPageUiType: a non-null value set before the first read takes
        // precedence over the derivation, and setting null makes the next getPageName derive
        // again.
        setAttributeInternal(PAGENAME, value);
    }

    /**
     * ADD_MATCH_FLAG is the MatchFlag value, 1, that enables both the CustomUiName choice and the
     * ADF choice; ADF_MASK is the single bit, value 4, tested in Flags.
     */
    private static final Number ADD_MATCH_FLAG = new Number(1);
    private static final String ADD_TARGET_MANUALLY = "ADD_TARGET_MANUALLY";
    private static final String ADF = "ADF";
    private static final String UIX = "UIX";
    private static final int ADF_MASK = 4;

    /**
     * 
     * Gets the attribute value for the calculated attribute LocalizedName
     */
    public String getLocalizedName() {
        // Unlike GuidedremoteDiscoveryVORowImpl, no name is computed here: the stored value at
        // position 13 is returned as is.
        return (String)getAttributeInternal(LOCALIZEDNAME);
    }

    public String getPluginId() {
        return (String)
        getAttributeInternal(PLUGINID);
    }

    public void setPluginId(String value) {
        setAttributeInternal(PLUGINID, value);
    }

    /**
     * 
     * Reads attributes of this row through their typed accessors.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Positions 0 to 13 dispatch to the enum constant at index minus firstIndex. For example,
        // index 11 returns getPageUiType(), deriving it if still null, and index 12 does the same
        // for getPageName(). Other indexes go to the base class.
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
        // Same range check for writes; index 11 reaches the private setPageUiType through the
        // enum, and index 13 stores LocalizedName directly by position.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
