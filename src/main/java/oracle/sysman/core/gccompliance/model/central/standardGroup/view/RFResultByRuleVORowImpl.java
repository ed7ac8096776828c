/*
 * Backs each row of a view object that lists compliance results rule by rule, with compliant,
 * non-compliant and event counts plus three row-iterator attributes for popups. The nested
 * AttributesEnum maps each attribute index to a typed getter or setter, and getAttrInvokeAccessor
 * and setAttrInvokeAccessor dispatch through it, so framework reads and writes by index reach the
 * methods below. The rule display name is looked up in a message bundle by its NLS id, using the
 * session locale, and falls back to the stored value. The severity text is always derived from the
 * numeric Severity attribute, and writing the text converts it back into Severity.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class RFResultByRuleVORowImpl extends EMViewRowImpl
{

    /**
     * Not a cache: getRuleDname, getSeverityString and setSeverityString each reload a bundle for
     * the current session locale and overwrite this field, so it only holds whichever bundle was
     * loaded last, and two different bundles share it.
     */
    private ResourceBundle complianceRscBundle = null;

    private static Logger logger = Logger.getLogger(RFResultByRuleVORowImpl.class);

    /**
     * The order of the constants must match the attribute order of the view definition, because
     * index() is firstIndex plus ordinal; with firstIndex 0, Severity is the seventh constant, so
     * its ordinal and attribute index are both 6.
     */
    public enum AttributesEnum {
        RulefolderGuid {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getRulefolderGuid();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setRulefolderGuid((String)value);
            }
        }
        ,
        RulefolderRqsGuid {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getRulefolderRqsGuid();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setRulefolderRqsGuid((String)value);
            }
        }
        ,
        RootCsGuid {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getRootCsGuid();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        }
        ,
        RuleRqsGuid {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getRuleRqsGuid();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setRuleRqsGuid((Raw)value);
            }
        }
        ,
        RuleGuid {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getRuleGuid();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw)value);
            }
        }
        ,
        RuleDname {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getRuleDname();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setRuleDname((String)value);
            }
        }
        ,
        Severity {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getSeverity();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number)value);
            }
        }
        ,
        NonCompliantTargets {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getNonCompliantTargets();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setNonCompliantTargets((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CompliantTargets {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getCompliantTargets();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setCompliantTargets((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Events {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getEvents();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setEvents((oracle.jbo.domain.Number)value);
            }
        }
        ,
        RuleDnameNlsid {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String)value);
            }
        }
        ,
        SeverityString {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getSeverityString();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setSeverityString((String)value);
            }
        }
        ,
        PopupCompliantTargets {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getPopupCompliantTargets();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                // There is no typed setter for the popup iterators, so the value is written
                // straight to the attribute slot at this constant's own index.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        PopupEventsByRule {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getPopupEventsByRule();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        PopupNonCompliantTargets {

            public Object get(RFResultByRuleVORowImpl obj) {
                return obj.getPopupNonCompliantTargets();
            }


            public void put(RFResultByRuleVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled on first use by staticValues(), which avoids the new array that values() builds
         * on every call; firstIndex stays 0, so enum ordinals equal attribute indexes.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(RFResultByRuleVORowImpl object);
        public abstract void put(RFResultByRuleVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound for the accessor dispatch: 0 plus 15 constants gives 15, so valid
         * indexes are 0 to 14.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Each index constant is fixed once, when the class initializes, from the enum's current
     * order; reordering the constants shifts these values.
     */
    public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
    public static final int RULEFOLDERRQSGUID = AttributesEnum.RulefolderRqsGuid.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int NONCOMPLIANTTARGETS = AttributesEnum.NonCompliantTargets.index();
    public static final int COMPLIANTTARGETS = AttributesEnum.CompliantTargets.index();
    public static final int EVENTS = AttributesEnum.Events.index();
    public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
    public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index();
    public static final int POPUPCOMPLIANTTARGETS = AttributesEnum.PopupCompliantTargets.index();
    public static final int POPUPEVENTSBYRULE =
        AttributesEnum.PopupEventsByRule.index();
    public static final int POPUPNONCOMPLIANTTARGETS = AttributesEnum.PopupNonCompliantTargets.index();

    /**
     * This is the default constructor.
     */
    public RFResultByRuleVORowImpl()
    {
        super();
    }


    public String getRulefolderGuid() {
        return (String)getAttributeInternal(RULEFOLDERGUID);
    }


    public void setRulefolderGuid(String value) {
        setAttributeInternal(RULEFOLDERGUID, value);
    }


    public String getRulefolderRqsGuid() {
        return (String)getAttributeInternal(RULEFOLDERRQSGUID);
    }


    public void setRulefolderRqsGuid(String value) {
        setAttributeInternal(RULEFOLDERRQSGUID, value);
    }


    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }


    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }


    public Raw getRuleRqsGuid() {
        return (Raw)getAttributeInternal(RULERQSGUID);
    }


    public void setRuleRqsGuid(Raw value) {
        setAttributeInternal(RULERQSGUID, value);
    }


    public Raw getRuleGuid() {
        return (Raw)getAttributeInternal(RULEGUID);
    }


    public void setRuleGuid(Raw value) {
        setAttributeInternal(RULEGUID, value);
    }


    public String getRuleDname() {
        // Needs the row to reach its application module and session; the bundle is loaded for the
        // session locale on every call, so a locale change shows up on the next read.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // The lookup is skipped when there is no NLS id; a missing key is logged as severe and
        // swallowed, so nlsValue stays null and the stored name is used.
        if (getRuleDnameNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid());
            }
        }
        if (nlsValue != null) {
            return nlsValue;
        }
        // Fallback: the raw RuleDname attribute, returned when there is no NLS id or the bundle
        // has no entry for it.
        return (String)getAttributeInternal(RULEDNAME);
    }


    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }


    public oracle.jbo.domain.Number getNonCompliantTargets() {
        return (oracle.jbo.domain.Number)getAttributeInternal(NONCOMPLIANTTARGETS);
    }


    public void setNonCompliantTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(NONCOMPLIANTTARGETS, value);
    }


    public oracle.jbo.domain.Number getCompliantTargets() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANTTARGETS);
    }


    public void setCompliantTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPLIANTTARGETS, value);
    }


    public oracle.jbo.domain.Number getEvents() {
        return (oracle.jbo.domain.Number)getAttributeInternal(EVENTS);
    }


    public void setEvents(oracle.jbo.domain.Number value) {
        setAttributeInternal(EVENTS, value);
    }


    /**
     * Gets the attribute value for RuleDnameNlsid using the alias name RuleDnameNlsid.
     * @return the value of RuleDnameNlsid
     */
    public String getRuleDnameNlsid() {
        return (String)getAttributeInternal(RULEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleDnameNlsid using the alias name RuleDnameNlsid.
     * @param value value to set the RuleDnameNlsid
     */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
    }


    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }


    public String getSeverityString() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
        // Expects Severity to hold a value, since it is unwrapped with intValue(); the integer and
        // the model message bundle go to ComplianceUtil, which returns the localized label, so
        // this attribute never stores its own value.
        return ComplianceUtil.getSeverityString(getSeverity().intValue(), complianceRscBundle);
    }


    public void setSeverityString(String value) {
        // Stores the parsed number in the Severity attribute rather than keeping the string; the
        // string is derived from Severity on every read. The model message bundle is loaded here,
        // the same bundle getSeverityString uses.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
        setSeverity(new oracle.jbo.domain.Number(ComplianceUtil.getSeverityInt(value, complianceRscBundle)));
    }


    /**
     * The three popup getters return row iterators held in attribute slots 12 to 14; they have no
     * public setters, and the enum writes them by index.
     */
    public RowIterator getPopupCompliantTargets() {
        return (RowIterator)getAttributeInternal(POPUPCOMPLIANTTARGETS);
    }


    public RowIterator getPopupEventsByRule() {
        return (RowIterator)getAttributeInternal(POPUPEVENTSBYRULE);
    }


    public RowIterator getPopupNonCompliantTargets() {
        return (RowIterator)getAttributeInternal(POPUPNONCOMPLIANTTARGETS);
    }


    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index
     * @param attrDef
     * @return
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Translates a framework index into an enum constant. For example, index 6 minus
        // firstIndex 0 selects Severity, whose get calls getSeverity(). Indexes outside 0 to 14
        // fall through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same dispatch for writes. Index 11 selects SeverityString, whose put calls
        // setSeverityString, so setting that attribute by index changes Severity instead of
        // storing text. The early return keeps the superclass from handling the same index again.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
