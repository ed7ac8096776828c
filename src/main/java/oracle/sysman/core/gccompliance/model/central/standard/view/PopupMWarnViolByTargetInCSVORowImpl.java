package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for a view object of warning violations per target within a compliance standard.
 * Attribute access goes through AttributesEnum, whose order must match the attribute order
 * declared for this view object.
 */
public class PopupMWarnViolByTargetInCSVORowImpl extends EMViewRowImpl {

/**
 * This enum defines the indexes for the attributes of this view object entity, and makes it easy to reorder or modify
 * the attribute order.
 * When refactoring java code, the safest way to change the order of the attributes is to reorder this enum.
 * When refactoring java code, if this enum is removed, it is imperative that all code making reference to the attribute indexes
 * (via either the explicit final-static attribute indexes listed below or the AttributesEnum) to be updated to use the new
 * index scheme. Please be sure to understand the index pattern before modifying any of these indexes. 
 */
    public static enum AttributesEnum {
        /**
         * The constant order sets each index, from CsGuid at 0 to RqsGuid at 16 with firstIndex 0.
         * TargetName is index 15 even though its getter appears earlier in the class, so the index
         * follows the enum, not the source layout.
         */
        CsGuid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getCsGuid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setCsGuid((String)value);
            }
        }
        ,
        CsRqsGuid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getCsRqsGuid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setCsRqsGuid((String)value);
            }
        }
        ,
        RuleGuid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw)value);
            }
        }
        ,
        RuleRqsGuid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getRuleRqsGuid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setRuleRqsGuid((Raw)value);
            }
        }
        ,
        TargetGuid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        RootCsGuid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        }
        ,
        Severity {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * The get method here calls the localizing getter, so a generic attribute read of
         * RuleDname returns the translated text when a resource key resolves.
         */
        RuleDname {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setRuleDname((String)value);
            }
        }
        ,
        RuleIname {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getRuleIname();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setRuleIname((String)value);
            }
        }
        ,
        RationaleNlsid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getRationaleNlsid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setRationaleNlsid((String)value);
            }
        }
        ,
        TotalViolations {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getTotalViolations();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setTotalViolations((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * These Bind attributes are ordinary row attributes, read and written through
         * getAttributeInternal like the rest.
         */
        BindTargetGuid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getBindTargetGuid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setBindTargetGuid((String)value);
            }
        }
        ,
        BindRootTargetName {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getBindRootTargetName();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setBindRootTargetName((String)value);
            }
        }
        ,
        BindRootTargetType {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getBindRootTargetType();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setBindRootTargetType((String)value);
            }
        }
        ,
        RuleDnameNlsid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String)value);
            }
        }
        ,
        TargetName {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        RqsGuid {
            public Object get(PopupMWarnViolByTargetInCSVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(PopupMWarnViolByTargetInCSVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw)value);
            }
        }
        ;
        
        public abstract Object get(PopupMWarnViolByTargetInCSVORowImpl object);

        public abstract void put(PopupMWarnViolByTargetInCSVORowImpl object, Object value);

        /**
         * Index is firstIndex plus the ordinal. For example, TotalViolations, the eleventh
         * constant, maps to 10.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Count is the exclusive upper bound of the handled indexes. With 17 constants and
         * firstIndex 0 it is 17.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        /**
         * The values array is built lazily and cached to avoid copying values() on each dispatch.
         * A repeated first build gives an equivalent array.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
;
        private static int firstIndex = 0;
    }

    private static Logger logger = Logger.getLogger(PopupMWarnViolByTargetInCSVORowImpl.class);
    /**
     * The bundle is reassigned on each getRuleDname call for the current session locale, so it is
     * not a cache.
     */
    private ResourceBundle complianceRscBundle = null;

    /**
     * These constants are computed from the enum order when the class loads, and reordering the
     * enum changes every one of them.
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
 * Gets the attribute value for CsGuid.
 */
    public String getCsGuid() {
        return (String)getAttributeInternal(CSGUID);
    }

/**
 * Sets <code>value</code> as the attribute value for CsGuid.
 * @param value value to set the CsGuid
 */
    public void setCsGuid(String value) {
        setAttributeInternal(CSGUID, value);
    }

/**
 * Gets the attribute value for CsRqsGuid.
 */
    public String getCsRqsGuid() {
        return (String)getAttributeInternal(CSRQSGUID);
    }

/**
 * Sets <code>value</code> as the attribute value for CsRqsGuid.
 * @param value value to set the CsRqsGuid
 */
    public void setCsRqsGuid(String value) {
        setAttributeInternal(CSRQSGUID, value);
    }

/**
 * Gets the attribute value for RuleGuid.
 */
    public Raw getRuleGuid() {
        return (Raw)getAttributeInternal(RULEGUID);
    }

/**
 * Sets <code>value</code> as the attribute value for RuleGuid.
 * @param value value to set the RuleGuid
 */
    public void setRuleGuid(Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

/**
 * Gets the attribute value for RuleRqsGuid.
 */
    public Raw getRuleRqsGuid() {
        return (Raw)getAttributeInternal(RULERQSGUID);
    }

/**
 * Sets <code>value</code> as the attribute value for RuleRqsGuid.
 * @param value value to set the RuleRqsGuid
 */
    public void setRuleRqsGuid(Raw value) {
        setAttributeInternal(RULERQSGUID, value);
    }

/**
 * Gets the attribute value for TargetGuid, using the alias name TargetGuid.
 */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

/**
 * Sets <code>value</code> as the attribute value for TargetGuid.
 * @param value value to set the TargetGuid
 */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

/**
 * Gets the attribute value for TargetName, using the alias name TargetName.
 */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

/**
 * Sets <code>value</code> as the attribute value for TargetName.
 * @param value value to set the TargetName
 */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

/**
 * Gets the attribute value for Severity, using the alias name Severity.
 */
    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
    }

/**
 * Sets <code>value</code> as the attribute value for Severity.
 * @param value value to set the Severity
 */
    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }

/**
 * Gets the rule display name, localized through the RuleDnameNlsid resource key
 * when available, otherwise the stored RuleDname attribute value.
 */
    public String getRuleDname() {

        // The locale comes from the application module's session, so the translation follows the
        // caller's session.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // With a null key no lookup is made, and the stored RuleDname value is returned.
        if (getRuleDnameNlsid() != null) {
          try {
            nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
          } catch (MissingResourceException e) {
            logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid());
          }
        }

        if (nlsValue != null) {
          return nlsValue;
        } else {
          // This reads the stored attribute directly, not through getRuleDname, to return the
          // untranslated value without recursion.
          return (String)getAttributeInternal(RULEDNAME);
        }
    }

/**
 * Sets <code>value</code> as the attribute value for RuleDname.
 * @param value value to set the RuleDname
 */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

/**
 * Gets the attribute value for RuleIname.
 */
    public String getRuleIname() {
        return (String)getAttributeInternal(RULEINAME);
    }

/**
 * Sets <code>value</code> as the attribute value for RuleIname.
 * @param value value to set the RuleIname
 */
    public void setRuleIname(String value) {
        setAttributeInternal(RULEINAME, value);
    }

/**
 * Gets the attribute value for RationaleNlsid, using the alias name RationaleNlsid.
 */
    public String getRationaleNlsid() {
        return (String)getAttributeInternal(RATIONALENLSID);
    }

/**
 * Sets <code>value</code> as the attribute value for RationaleNlsid.
 * @param value value to set the RationaleNlsid
 */
    public void setRationaleNlsid(String value) {
        setAttributeInternal(RATIONALENLSID, value);
    }

/**
 * Gets the attribute value for TotalViolations, using the alias name TotalViolations.
 */
    public oracle.jbo.domain.Number getTotalViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALVIOLATIONS);
    }

/**
 * Sets <code>value</code> as the attribute value for TotalViolations.
 * @param value value to set the TotalViolations
 */
    public void setTotalViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(TOTALVIOLATIONS, value);
    }

/**
 * Gets the attribute value for BindTargetGuid, using the alias name BindTargetGuid.
 */
    public String getBindTargetGuid() {
        return (String)getAttributeInternal(BINDTARGETGUID);
    }

/**
 * Sets <code>value</code> as the attribute value for BindTargetGuid.
 * @param value value to set the BindTargetGuid
 */
    public void setBindTargetGuid(String value) {
        setAttributeInternal(BINDTARGETGUID, value);
    }

/**
 * Gets the attribute value for BindRootTargetName, using the alias name BindRootTargetName.
 */
    public String getBindRootTargetName() {
        return (String)getAttributeInternal(BINDROOTTARGETNAME);
    }

/**
 * Sets <code>value</code> as the attribute value for BindRootTargetName.
 * @param value value to set the BindRootTargetName
 */
    public void setBindRootTargetName(String value) {
        setAttributeInternal(BINDROOTTARGETNAME, value);
    }

/**
 * Gets the attribute value for BindRootTargetType, using the alias name BindRootTargetType.
 */
    public String getBindRootTargetType() {
        return (String)getAttributeInternal(BINDROOTTARGETTYPE);
    }

/**
 * Sets <code>value</code> as the attribute value for BindRootTargetType.
 * @param value value to set the BindRootTargetType
 */
    public void setBindRootTargetType(String value) {
        setAttributeInternal(BINDROOTTARGETTYPE, value);
    }

/**
 * Gets the attribute value for RuleDnameNlsid, using the alias name RuleDnameNlsid.
 */
    public String getRuleDnameNlsid() {
        return (String)getAttributeInternal(RULEDNAMENLSID);
    }

/**
 * Sets <code>value</code> as the attribute value for RuleDnameNlsid.
 * @param value value to set the RuleDnameNlsid
 */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

/**
 * Gets the attribute value for RqsGuid, using the alias name RqsGuid.
 */
    public Raw getRqsGuid() {
        return (Raw)getAttributeInternal(RQSGUID);
    }

/**
 * Sets <code>value</code> as the attribute value for RqsGuid.
 * @param value value to set the RqsGuid
 */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

/**
 * Gets the attribute value for ROOTCSGUID using the alias name RootCsGuid
 */
    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

/**
 * Sets <code>value</code> as the attribute value for ROOTCSGUID.
 * @param value value to set the ROOTCSGUID
 */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }


/**
 * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
 */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes from firstIndex up to but not including count are handled here, and all
        // others go to the superclass. Subtracting firstIndex gives the array position.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

/**
 * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
 */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // The put methods cast without checking, so a value of the wrong type throws
        // ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
