package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the popup listing compliant targets of a rule; attribute slots are addressed by
 * the AttributesEnum index, so enum order must match the view object's attribute order.
 */
public class PopupCompliantTargetsVORowImpl extends EMViewRowImpl {

    /**
     * Replaced on every getRuleDname call, so it always reflects the session locale current at
     * that call.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger = Logger.getLogger(PopupCompliantTargetsVORowImpl.class);

    /**
     * Declaration order defines each attribute's slot: index() is firstIndex plus ordinal, so
     * reordering or inserting a constant shifts every index and the constants built from them.
     */
    public enum AttributesEnum {
        /**
         * Each constant routes generic get and put calls to the typed accessor, so custom logic in
         * a getter such as getRuleDname also applies to generic attribute reads.
         */
        RuleIname {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getRuleIname();
            }

            // The cast throws ClassCastException if a caller passes a value of another type; null
            // passes through unchanged.
            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setRuleIname((String)value);
            }
        },
        RuleDname {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setRuleDname((String)value);
            }
        },
        Severity {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number)value);
            }
        },
        RuleGuid {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw)value);
            }
        },
        RqsGuid {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw)value);
            }
        },
        RootCsGuid {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        },
        TargetGuid {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        },
        TargetName {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        },
        LastEvaluationDate {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getLastEvaluationDate();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setLastEvaluationDate((Date)value);
            }
        },
        RootTargetGuid {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getRootTargetGuid();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setRootTargetGuid((Raw)value);
            }
        },
        RuleDnameNlsid {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String)value);
            }
        },
        TotalViolations {
            public Object get(PopupCompliantTargetsVORowImpl obj) {
                return obj.getTotalViolations();
            }

            public void put(PopupCompliantTargetsVORowImpl obj, Object value) {
                obj.setTotalViolations((oracle.jbo.domain.Number)value);
            }
        };
        /**
         * Filled lazily by staticValues; two threads racing here both assign an equal values()
         * array, so the result is the same.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means the enum covers every attribute from slot 0, so index() equals ordinal().
         */
        private static int firstIndex = 0;
        public abstract Object get(PopupCompliantTargetsVORowImpl object);

        public abstract void put(PopupCompliantTargetsVORowImpl object, Object value);

        /**
         * Example: Severity is the third constant, so with firstIndex 0 its index is 2.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last slot handled here; with twelve constants and firstIndex 0 this is 12.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so the accessor dispatch does not clone the enum array on every
         * attribute access.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed at class load from enum order, so these constants stay correct only while the enum
     * order matches the view object definition.
     */
    public static final int RULEINAME = AttributesEnum.RuleIname.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
    public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();

    /**
     * This is the default constructor (do not remove)
     */
    public PopupCompliantTargetsVORowImpl() {
    }

    /**
     * Gets the attribute value for RuleIname using the alias name RuleIname
     */
    public String getRuleIname() {
        return (String) getAttributeInternal(RULEINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleIname using the alias name RuleIname
     */
    public void setRuleIname(String value) {
        setAttributeInternal(RULEINAME, value);
    }

    /**
     * Holds the resource key used by getRuleDname to look up the translated rule display name.
     */
    public String getRuleDnameNlsid() {
        return (String) getAttributeInternal(RULEDNAMENLSID);
    }

    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

    /**
     * Gets the rule display name translated via its NLSID, falling back to the
     * RuleDname attribute value when no translation is found
     */
    public String getRuleDname() {

        // Looked up on each call with the session locale, so one row shows the right language even
        // if the session locale changes between reads.
        complianceRscBundle =
                java.util.ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                   getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // With no NLSID the lookup is skipped and the stored RuleDname is returned.
        if (getRuleDnameNlsid() != null) {
            try {
                // A missing key is logged and not rethrown, so the caller still gets the
                // untranslated name.
                nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
            } catch (java.util.MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid());
            }
        }
        // A found translation always wins over the stored RuleDname value.
        if (nlsValue != null) {
            return nlsValue;
        } else {
            // Reads the raw slot directly; calling getRuleDname here would recurse.
            return (String) getAttributeInternal(RULEDNAME);
        }
    }

    /**
     * Sets <code>value</code> as attribute value for RuleDname using the alias name RuleDname
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
     * Gets the attribute value for Severity using the alias name Severity
     */
    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as attribute value for Severity using the alias name Severity
     */
    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for RuleGuid using the alias name RuleGuid
     */
    public Raw getRuleGuid() {
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleGuid using the alias name RuleGuid
     */
    public void setRuleGuid(Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for RqsGuid using the alias name RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RqsGuid using the alias name RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for RootCsGuid using the alias name RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for TargetGuid using the alias name TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for TargetName using the alias name TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName using the alias name TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for LastEvaluationDate using the alias name LastEvaluationDate
     */
    public Date getLastEvaluationDate() {
        return (Date) getAttributeInternal(LASTEVALUATIONDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LastEvaluationDate using the alias name LastEvaluationDate
     */
    public void setLastEvaluationDate(Date value) {
        setAttributeInternal(LASTEVALUATIONDATE, value);
    }

    /**
     * Gets the attribute value for TotalViolations using the alias name TotalViolations
     */
    public oracle.jbo.domain.Number getTotalViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TOTALVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for TotalViolations using the alias name TotalViolations
     */
    public void setTotalViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(TOTALVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid
     */
    public Raw getRootTargetGuid() {
        return (Raw) getAttributeInternal(ROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RootTargetGuid using the alias name RootTargetGuid
     */
    public void setRootTargetGuid(Raw value) {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go to the typed accessors; anything outside is left to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into the enum ordinal.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter, so reads and writes route through the same accessors.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
