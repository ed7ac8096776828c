package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for a view object of compliance events per target within a rule. Attribute access goes
 * through AttributesEnum, so the enum order must match the attribute order declared for this view
 * object.
 */
public class PopupEventsByTargetInRuleVORowImpl extends EMViewRowImpl {

        /**
         * The bundle is reloaded on every getRuleDname call, using the current session locale, so
         * this field only holds the most recent lookup and is not a cache.
         */
        private ResourceBundle complianceRscBundle = null;
        private static Logger logger = Logger.getLogger(PopupEventsByTargetInRuleVORowImpl.class);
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
         * The constants list sets each attribute's index: RuleGuid is ordinal 0, so with
         * firstIndex 0 it is index 0, and RuleDnameNlsid, the ninth constant, is index 8.
         */
        RuleGuid {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw)value);
            }
        }
        ,
        RuleRqsGuid {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getRuleRqsGuid();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setRuleRqsGuid((Raw)value);
            }
        }
        ,
        TargetGuid {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        TargetName {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        Severity {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * The get method here calls the localizing getter, so a generic attribute read of
         * RuleDname returns the translated text, not the raw column value.
         */
        RuleDname {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setRuleDname((String)value);
            }
        }
        ,
        RuleIname {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getRuleIname();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setRuleIname((String)value);
            }
        }
        ,
        RationaleNlsid {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getRationaleNlsid();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setRationaleNlsid((String)value);
            }
        }
        ,
        /**
         * RuleDnameNlsid supplies the resource key that getRuleDname uses to look up the
         * translated rule name.
         */
        RuleDnameNlsid {
            public Object get(PopupEventsByTargetInRuleVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(PopupEventsByTargetInRuleVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String)value);
            }
        }
        ;
        
        public abstract Object get(PopupEventsByTargetInRuleVORowImpl object);

        public abstract void put(PopupEventsByTargetInRuleVORowImpl object, Object value);

        /**
         * Index is firstIndex plus the ordinal. With firstIndex 0, Severity, the fifth constant,
         * maps to 4.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Count is one past the last index, not the number of attributes. With 9 constants and
         * firstIndex 0 it is 9, and it serves as the exclusive upper bound in the accessor range
         * checks.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        /**
         * The values array is built lazily so that values() is not copied on every dispatch. Two
         * threads may both build it on first use, but the arrays hold the same constants, so
         * either result works.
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

    /**
     * These constants are computed once when the class loads, from the enum order. Reordering the
     * enum shifts them all and must stay in step with the attribute definitions.
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();

    public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int SEVERITY = AttributesEnum.Severity.index();

    public static final int RULEDNAME = AttributesEnum.RuleDname.index();

    public static final int RULEINAME = AttributesEnum.RuleIname.index();

    public static final int RATIONALENLSID = AttributesEnum.RationaleNlsid.index();

    public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();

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
        // The locale comes from the application module's session, so the same row can return
        // different text for sessions with different locales.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // With a null key no lookup is tried, and the stored RuleDname value is returned instead.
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
          // This reads the stored attribute directly rather than calling getRuleDname, which
          // avoids recursion and returns the untranslated value.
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
 * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
 */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in the range from firstIndex up to but not including count are handled
        // here. Any other index goes to the superclass, and subtracting firstIndex turns the
        // attribute index into an array position.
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
        // ClassCastException rather than being converted.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
