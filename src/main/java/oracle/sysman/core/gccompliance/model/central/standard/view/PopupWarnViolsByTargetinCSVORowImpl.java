package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row of the popup view listing warning violations by target. Attribute slots are addressed by the
 * index constants below, so the order of AttributesEnum must match the attribute order of the view
 * definition.
 */
public class PopupWarnViolsByTargetinCSVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public static enum AttributesEnum {
        /**
         * Each constant's ordinal plus firstIndex is its attribute index. Reordering, inserting or
         * removing a constant shifts every later index and makes the accessors read and write the
         * wrong slots.
         */
        CsGuid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getCsGuid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                // The cast in each put throws ClassCastException if the framework passes a value
                // of another type. The type must therefore agree with the attribute's declared
                // Java type.
                obj.setCsGuid((String)value);
            }
        },
        CsRqsGuid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getCsRqsGuid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setCsRqsGuid((String)value);
            }
        },
        RuleGuid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                // Guid attributes here are mixed. CsGuid and CsRqsGuid are held as String, while
                // RuleGuid, RuleRqsGuid, TargetGuid, RootCsGuid and RqsGuid are Raw.
                obj.setRuleGuid((Raw)value);
            }
        },
        RuleRqsGuid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getRuleRqsGuid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setRuleRqsGuid((Raw)value);
            }
        },
        TargetGuid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        },
        RootCsGuid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        },
        Severity {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number)value);
            }
        },
        RuleDname {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                // Reads go through getRuleDname, so the framework sees the localized name when one
                // exists, not the raw column.
                return obj.getRuleDname();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setRuleDname((String)value);
            }
        },
        RuleIname {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getRuleIname();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setRuleIname((String)value);
            }
        },
        RationaleNlsid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getRationaleNlsid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setRationaleNlsid((String)value);
            }
        },
        TotalViolations {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getTotalViolations();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setTotalViolations((oracle.jbo.domain.Number)value);
            }
        },
        BindTargetGuid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getBindTargetGuid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setBindTargetGuid((String)value);
            }
        },
        BindRootTargetName {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getBindRootTargetName();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setBindRootTargetName((String)value);
            }
        },
        BindRootTargetType {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getBindRootTargetType();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setBindRootTargetType((String)value);
            }
        },
        RuleDnameNlsid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String)value);
            }
        },
        TargetName {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        },
        RqsGuid {
            public Object get(PopupWarnViolsByTargetinCSVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(PopupWarnViolsByTargetinCSVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw)value);
            }
        };
        /**
         * The values() array is cached lazily. The check-then-set is unsynchronized, but every
         * racing thread stores an equal array, so at worst it is built more than once.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always zero here, so attribute index equals ordinal. For example, RqsGuid, the 17th
         * constant, has index 16 and count() returns 17.
         */
        private static int firstIndex = 0;

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public abstract void put(PopupWarnViolsByTargetinCSVORowImpl object, Object value);

        public abstract Object get(PopupWarnViolsByTargetinCSVORowImpl object);

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Upper bound, exclusive, of the indexes this enum handles. It is used by the dispatch
            // range checks below.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Logger for this class
     */
    private static Logger logger = Logger.getLogger(PopupWarnViolsByTargetinCSVORowImpl.class);
    /**
     * Reassigned on every getRuleDname call, so it always holds the bundle for the session locale
     * of the latest call.
     */
    private ResourceBundle complianceRscBundle = null;
    /**
     * These constants are computed once when the class loads, from the enum order. They must stay
     * in the same relative order as the enum constants.
     */
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int CSRQSGUID = AttributesEnum.CsRqsGuid.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int RULEINAME = AttributesEnum.RuleIname.index();
    public static final int RATIONALENLSID = AttributesEnum.RationaleNlsid.index();
    public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();
    public static final int BINDTARGETGUID = AttributesEnum.BindTargetGuid.index();
    public static final int BINDROOTTARGETNAME = AttributesEnum.BindRootTargetName.index();
    public static final int BINDROOTTARGETTYPE = AttributesEnum.BindRootTargetType.index();
    public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public PopupWarnViolsByTargetinCSVORowImpl() {
    }

    /**
     * Gets the attribute value for CS_GUID using the alias name CsGuid.
     * @return the CS_GUID
     */
    public String getCsGuid() {
        return (String)getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CS_GUID using the alias name CsGuid.
     * @param value value to sets the CS_GUID
     */
    public void setCsGuid(String value) {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for CS_RQS_GUID using the alias name CsRqsGuid.
     * @return the CS_RQS_GUID
     */
    public String getCsRqsGuid() {
        return (String)getAttributeInternal(CSRQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CS_RQS_GUID using the alias name CsRqsGuid.
     * @param value value to sets the CS_RQS_GUID
     */
    public void setCsRqsGuid(String value) {
        setAttributeInternal(CSRQSGUID, value);
    }

    /**
     * Gets the attribute value for RULE_GUID using the alias name RuleGuid.
     * @return the RULE_GUID
     */
    public Raw getRuleGuid() {
        return (Raw)getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_GUID using the alias name RuleGuid.
     * @param value value to sets the RULE_GUID
     */
    public void setRuleGuid(Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for RULE_RQS_GUID using the alias name RuleRqsGuid.
     * @return the RULE_RQS_GUID
     */
    public Raw getRuleRqsGuid() {
        return (Raw)getAttributeInternal(RULERQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_RQS_GUID using the alias name RuleRqsGuid.
     * @param value value to sets the RULE_RQS_GUID
     */
    public void setRuleRqsGuid(Raw value) {
        setAttributeInternal(RULERQSGUID, value);
    }

    /**
     * Gets the attribute value for TARGET_GUID using the alias name TargetGuid.
     * @return the TARGET_GUID
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_GUID using the alias name TargetGuid.
     * @param value value to sets the TARGET_GUID
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for TARGET_NAME using the alias name TargetName.
     * @return the TARGET_NAME
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_NAME using the alias name TargetName.
     * @param value value to sets the TARGET_NAME
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for SEVERITY using the alias name Severity.
     * @return the SEVERITY
     */
    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as attribute value for SEVERITY using the alias name Severity.
     * @param value value to sets the SEVERITY
     */
    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the rule display name, localized through RuleDnameNlsid when a translation
     * exists, otherwise the attribute value for RULE_DNAME.
     * @return the rule display name
     */
    public String getRuleDname() {
        // The bundle is looked up per call with the session locale, so a locale change in the
        // session shows up on the next read. ResourceBundle caches loaded bundles, which keeps the
        // repeated lookup cheap. If the bundle is missing, this throws MissingResourceException;
        // nothing here catches that.
        complianceRscBundle =ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
        String nlsValue =null;
        // With no NLSID, the stored RULE_DNAME is returned unchanged.
        if(getRuleDnameNlsid()!=null){
                try {
                    nlsValue=complianceRscBundle.getString(getRuleDnameNlsid());
                } catch (MissingResourceException e) {
                    // A missing key is logged and not rethrown. nlsValue stays null, and the
                    // method falls back to the stored RULE_DNAME.
                    logger.severe("MissingResourceException for NLSID : "+getRuleDnameNlsid());
                }
        }
        if(nlsValue!=null){
            return nlsValue;
        }
        // Returns the stored value; it may be null if RULE_DNAME is null too.
        return (String)getAttributeInternal(RULEDNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_DNAME using the alias name RuleDname.
     * @param value value to sets the RULE_DNAME
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
     * Gets the attribute value for RULE_INAME using the alias name RuleIname.
     * @return the RULE_INAME
     */
    public String getRuleIname() {
        return (String)getAttributeInternal(RULEINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_INAME using the alias name RuleIname.
     * @param value value to sets the RULE_INAME
     */
    public void setRuleIname(String value) {
        setAttributeInternal(RULEINAME, value);
    }

    /**
     * Gets the attribute value for RATIONALE_NLSID using the alias name RationaleNlsid.
     * @return the RATIONALE_NLSID
     */
    public String getRationaleNlsid() {
        return (String)getAttributeInternal(RATIONALENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for RATIONALE_NLSID using the alias name RationaleNlsid.
     * @param value value to sets the RATIONALE_NLSID
     */
    public void setRationaleNlsid(String value) {
        setAttributeInternal(RATIONALENLSID, value);
    }

    /**
     * Gets the attribute value for TOTAL_VIOLATIONS using the alias name TotalViolations.
     * @return the TOTAL_VIOLATIONS
     */
    public oracle.jbo.domain.Number getTotalViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for TOTAL_VIOLATIONS using the alias name TotalViolations.
     * @param value value to sets the TOTAL_VIOLATIONS
     */
    public void setTotalViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(TOTALVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for BIND_TARGET_GUID using the alias name BindTargetGuid.
     * @return the BIND_TARGET_GUID
     */
    public String getBindTargetGuid() {
        return (String)getAttributeInternal(BINDTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for BIND_TARGET_GUID using the alias name BindTargetGuid.
     * @param value value to sets the BIND_TARGET_GUID
     */
    public void setBindTargetGuid(String value) {
        setAttributeInternal(BINDTARGETGUID, value);
    }

    /**
     * Gets the attribute value for BIND_ROOT_TARGET_NAME using the alias name BindRootTargetName.
     * @return the BIND_ROOT_TARGET_NAME
     */
    public String getBindRootTargetName() {
        return (String)getAttributeInternal(BINDROOTTARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for BIND_ROOT_TARGET_NAME using the alias name BindRootTargetName.
     * @param value value to sets the BIND_ROOT_TARGET_NAME
     */
    public void setBindRootTargetName(String value) {
        setAttributeInternal(BINDROOTTARGETNAME, value);
    }

    /**
     * Gets the attribute value for BIND_ROOT_TARGET_TYPE using the alias name BindRootTargetType.
     * @return the BIND_ROOT_TARGET_TYPE
     */
    public String getBindRootTargetType() {
        return (String)getAttributeInternal(BINDROOTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for BIND_ROOT_TARGET_TYPE using the alias name BindRootTargetType.
     * @param value value to sets the BIND_ROOT_TARGET_TYPE
     */
    public void setBindRootTargetType(String value) {
        setAttributeInternal(BINDROOTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for RULE_DNAME_NLSID using the alias name RuleDnameNlsid.
     * @return the RULE_DNAME_NLSID
     */
    public String getRuleDnameNlsid() {
        return (String)getAttributeInternal(RULEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_DNAME_NLSID using the alias name RuleDnameNlsid.
     * @param value value to sets the RULE_DNAME_NLSID
     */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for RQS_GUID using the alias name RqsGuid.
     * @return the RQS_GUID
     */
    public Raw getRqsGuid() {
        return (Raw)getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RQS_GUID using the alias name RqsGuid.
     * @param value value to sets the RQS_GUID
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
     * @return the ROOT_CS_GUID
     */
    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
     * @param value value to sets the ROOT_CS_GUID
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the accessors above.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) go to the enum accessors. Any other index, for example
        // one beyond the 17 known attributes, is passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position. With
            // firstIndex 0, index 7 maps to RuleDname.get, which returns the localized value.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the accessors above.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Writes route through the typed setters, so a value of the wrong type fails with
            // ClassCastException inside put.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // This return stops the superclass from handling the same write a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
