package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/*-------------------------------------------------------------------------
 FILE DESCRIPTION:  CS Result By Rule ViewRowImpl


 DESCRIPTION

 Row implementation for CSResultByRuleVO.

 ------------------------------------------------------------------------- */
public class CSResultByRuleVORowImpl extends EMViewRowImpl {

    /**
     * Reassigned on each call that needs a bundle, so it holds whichever bundle was loaded last
     * and is not shared state callers can rely on.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger =
        Logger.getLogger(CSResultByRuleVORowImpl.class);
    /**
     * Indexes follow AttributesEnum declaration order; the three Popup entries are detail links
     * and come last.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int NONCOMPLIANTTARGETS =
        AttributesEnum.NonCompliantTargets.index();
    public static final int COMPLIANTTARGETS =
        AttributesEnum.CompliantTargets.index();
    public static final int EVENTS = AttributesEnum.Events.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int RULEDNAMENLSID =
        AttributesEnum.RuleDnameNlsid.index();
    public static final int SEVERITYSTRING =
        AttributesEnum.SeverityString.index();
    public static final int POPUPCOMPLIANTTARGETS1 =
        AttributesEnum.PopupCompliantTargets1.index();
    public static final int POPUPEVENTSBYRULE =
        AttributesEnum.PopupEventsByRule.index();
    public static final int POPUPNONCOMPLIANTTARGETS =
        AttributesEnum.PopupNonCompliantTargets.index();

    public CSResultByRuleVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute RootCsGuid
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RootCsGuid
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute RqsGuid
     * @return the RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RqsGuid
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RuleGuid
     * @return the RuleGuid
     */
    public Raw getRuleGuid() {
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RuleGuid
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RuleDname
     * @return the RuleDname
     */
    public String getRuleDname() {
        // Fetch rule name through NLSID, if present.
        complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                         getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // Without an NLSID the stored display name is returned unchanged.
        if (getRuleDnameNlsid() != null) {
            try {
                nlsValue =
                        complianceRscBundle.getString(getRuleDnameNlsid());
            } catch (MissingResourceException mre) {
                // A missing key is logged and the stored name is used instead, so a gap in the
                // bundle never blanks the column.
                logger.severe("MissingResourceException for NLSID : " +
                              getRuleDnameNlsid(), new Object[] {});
            }
        }
        // A translation found in the bundle wins over the stored name.
        if (nlsValue != null)
            return nlsValue;
        else
            return (String) getAttributeInternal(RULEDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RuleDname
     * @param value value to set the RuleDname
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute NonCompliantTargets
     * @return the NonCompliantTargets
     */
    public Number getNonCompliantTargets() {
        return (Number) getAttributeInternal(NONCOMPLIANTTARGETS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute NonCompliantTargets
     * @param value value to set the NonCompliantTargets
     */
    public void setNonCompliantTargets(Number value) {
        setAttributeInternal(NONCOMPLIANTTARGETS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CompliantTargets
     * @return the CompliantTargets
     */
    public Number getCompliantTargets() {
        return (Number) getAttributeInternal(COMPLIANTTARGETS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CompliantTargets
     * @param value value to set the CompliantTargets
     */
    public void setCompliantTargets(Number value) {
        setAttributeInternal(COMPLIANTTARGETS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Events
     * @return the Events
     */
    public Number getEvents() {
        return (Number) getAttributeInternal(EVENTS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Events
     * @param value value to set the Events
     */
    public void setEvents(Number value) {
        setAttributeInternal(EVENTS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Severity
     * @return the Severity
     */
    public Number getSeverity() {
        return (Number) getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Severity
     * @param value value to set the Severity
     */
    public void setSeverity(Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RuleDnameNlsid
     * @return the RuleDnameNlsid
     */
    public String getRuleDnameNlsid() {
        return (String) getAttributeInternal(RULEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RuleDnameNlsid
     * @param value value to set the RuleDnameNlsid
     */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SeverityString
     * @return the SeverityString
     */
    public String getSeverityString() {
        // Severity text comes from a different bundle than the rule name.
        complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                         getApplicationModule().getSession().getLocale());
        // getSeverity() is unboxed directly, so a row with null Severity throws
        // NullPointerException here.
        return ComplianceUtil.getSeverityString(getSeverity().intValue(),
                                                complianceRscBundle);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SeverityString
     * @param value value to set the SeverityString
     */
    public void setSeverityString(String value) {
        // Setting the text writes the numeric Severity instead; SeverityString itself holds no
        // stored value.
        complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                         getApplicationModule().getSession().getLocale());
        // The text must be one the bundle's severity labels map back to in the session locale, or
        // the stored number comes from whatever getSeverityInt returns for it.
        setSeverity(new Number(ComplianceUtil.getSeverityInt(value,
                                                             complianceRscBundle)));
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link popupCompliantTargets1
     */
    public RowIterator getPopupCompliantTargets1() {
        // Returns the detail rows reached through the link, not a stored value.
        return (RowIterator) getAttributeInternal(POPUPCOMPLIANTTARGETS1);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link popupEventsByRule
     */
    public RowIterator getPopupEventsByRule() {
        return (RowIterator) getAttributeInternal(POPUPEVENTSBYRULE);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link popupNonCompliantTargets
     */
    public RowIterator getPopupNonCompliantTargets() {
        return (RowIterator) getAttributeInternal(POPUPNONCOMPLIANTTARGETS);
    }

    /**getAttrInvokeAccessor
     Generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes within the enum's range use the typed accessors; others go to the base class.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // With firstIndex 0 the array position equals the index.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**setAttrInvokeAccessor
     Generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range as the getter so reads and writes cover the same attributes.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Putting RuleDname or SeverityString runs the custom setters, so SeverityString
            // writes through to Severity.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
            return;
        }
    }

    /**AttributesEnum: generated enum for identifying attributes and accessors. Do not modify.
     */
    public static enum AttributesEnum {
        RootCsGuid {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw) value);
            }
        }
        ,
        RqsGuid {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw) value);
            }
        }
        ,
        RuleGuid {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw) value);
            }
        }
        ,
        /**
         * get runs getRuleDname, so framework reads return the translated name when one exists.
         */
        RuleDname {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setRuleDname((String) value);
            }
        }
        ,
        NonCompliantTargets {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getNonCompliantTargets();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setNonCompliantTargets((Number) value);
            }
        }
        ,
        CompliantTargets {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getCompliantTargets();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setCompliantTargets((Number) value);
            }
        }
        ,
        Events {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getEvents();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setEvents((Number) value);
            }
        }
        ,
        Severity {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setSeverity((Number) value);
            }
        }
        ,
        RuleDnameNlsid {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String) value);
            }
        }
        ,
        /**
         * Reading this attribute always derives text from Severity.
         */
        SeverityString {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getSeverityString();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setSeverityString((String) value);
            }
        }
        ,
        PopupCompliantTargets1 {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getPopupCompliantTargets1();
            }

            // Link attributes have no typed setter, so writes go straight to the attribute slot by
            // index.
            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        PopupEventsByRule {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getPopupEventsByRule();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        PopupNonCompliantTargets {
            public Object get(CSResultByRuleVORowImpl obj) {
                return obj.getPopupNonCompliantTargets();
            }

            public void put(CSResultByRuleVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        /**
         * All indexes start at 0, so the thirteen attributes take indexes 0 to 12.
         */
        private static int firstIndex = 0;

        public abstract Object get(CSResultByRuleVORowImpl object);

        public abstract void put(CSResultByRuleVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound for the accessor checks: 0 plus 13 gives 13.
            return AttributesEnum.firstIndex() +
                   AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // values() copies its array on every call, so the result is cached; without locking, a
            // race just builds an equal array twice.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
