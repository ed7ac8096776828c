package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Oracle ADF Business Component :View Row implementation
 * Object    :PopupNonCompliantTargetsVO
 */
public class PopupNonCompliantTargetsVORowImpl extends EMViewRowImpl {

    /**
     * Attributes enumerator with indices for use in strongly typed
     * attribute accessors. Instances of AttributesEnum may be converted
     * into their int indices by calling their index() method.
     */
    public static enum AttributesEnum {
        /**
         * Constant order defines the attribute indices from RuleIname at 0 to RuleDnameNlsid at
         * 10, and it must match the view definition's attribute order.
         */
        RuleIname {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getRuleIname();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setRuleIname((String)value);
            }
        },
        RuleDname {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setRuleDname((String)value);
            }
        },
        Severity {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number)value);
            }
        },
        RuleGuid {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw)value);
            }
        },
        RqsGuid {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw)value);
            }
        },
        RootCsGuid {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        },
        TargetGuid {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        },
        TargetName {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        },
        LastEvaluationDate {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getLastEvaluationDate();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setLastEvaluationDate((Date)value);
            }
        },
        RootTargetGuid {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getRootTargetGuid();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setRootTargetGuid((Raw)value);
            }
        },
        RuleDnameNlsid {
            public Object get(PopupNonCompliantTargetsVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(PopupNonCompliantTargetsVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String)value);
            }
        };
        private static AttributesEnum[] vals = null;
        /**
         * Unlike the drift row's enum, this field is not final, although nothing in this file
         * reassigns it.
         */
        private static int firstIndex = 0;

        public abstract Object get(PopupNonCompliantTargetsVORowImpl object);

        public abstract void put(PopupNonCompliantTargetsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With eleven constants and firstIndex 0 this returns 11, the exclusive upper bound
            // used when dispatching accessors.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Lazy caching so that values() does not copy the array on every call; a concurrent
            // first call only assigns an equal array.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Logger
     */
    private static Logger logger = Logger.getLogger(PopupNonCompliantTargetsVORowImpl.class);

    /**
     * ResourceBundle
     */
    private ResourceBundle complianceRscBundle = null;
    /**
     * Every index is computed from the enum ordinal during class initialization, so these
     * constants follow any reordering of the enum.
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

    /**
     * This is the default constructor (do not remove).
     */
    public PopupNonCompliantTargetsVORowImpl() {
    }

    /**
     * Gets the attribute value for RuleIname.
     * @return the RuleIname
     */
    public String getRuleIname() {
        return (String)getAttributeInternal(RULEINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleIname.
     * @param value value to set the RuleIname
     */
    public void setRuleIname(String value) {
        setAttributeInternal(RULEINAME, value);
    }

    /**
     * Gets the rule display name, localized through RuleDnameNlsid when a
     * translation exists, otherwise the stored RuleDname.
     * @return the RuleDname
     */
    public String getRuleDname() {
        // The bundle is loaded again on every call, using the current session's locale, so the
        // result follows a locale change between calls. The field is overwritten each time rather
        // than cached.
        complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule()
                    .getSession().getLocale());
        String nlsValue = null;
        // Without an NLSID there is no lookup, and the stored display name is returned directly.
        if (getRuleDnameNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid(), new Object[0]);
            }
        }
        // The translation takes priority over the stored value. An empty string found in the
        // bundle is still returned, because only null triggers the fallback.
        if (nlsValue != null) {
            return nlsValue;
        } else {
            // The value is read through getAttributeInternal rather than this getter, which avoids
            // recursion. The stored RuleDname itself may be null.
            return (String)getAttributeInternal(RULEDNAME);
        }

    }

    /**
     * Sets <code>value</code> as attribute value for RuleDname.
     * @param value value to set the RuleDname
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
     * Gets the attribute value for Severity.
     * @return the Severity
     */
    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as attribute value for Severity.
     * @param value value to set the Severity
     */
    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for RuleGuid.
     * @return the RuleGuid
     */
    public Raw getRuleGuid() {
        return (Raw)getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleGuid.
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for RqsGuid.
     * @return the RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw)getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RqsGuid.
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for RootCsGuid.
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RootCsGuid.
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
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
     * Gets the attribute value for LastEvaluationDate.
     * @return the LastEvaluationDate
     */
    public Date getLastEvaluationDate() {
        return (Date)getAttributeInternal(LASTEVALUATIONDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LastEvaluationDate.
     * @param value value to set the LastEvaluationDate
     */
    public void setLastEvaluationDate(Date value) {
        setAttributeInternal(LASTEVALUATIONDATE, value);
    }

    /**
     * Gets the attribute value for RootTargetGuid.
     * @return the RootTargetGuid
     */
    public Raw getRootTargetGuid() {
        return (Raw)getAttributeInternal(ROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RootTargetGuid.
     * @param value value to set the RootTargetGuid
     */
    public void setRootTargetGuid(Raw value) {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for RuleDnameNlsid.
     * @return the RuleDnameNlsid
     */
    public String getRuleDnameNlsid() {
        return (String)getAttributeInternal(RULEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleDnameNlsid.
     * @param value value to set the RuleDnameNlsid
     */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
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
        // An index from 0 to 10 is dispatched through the enum; any other index is passed to the
        // superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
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
            // Returns right after the typed setter runs, so the superclass never handles the same
            // attribute again.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
