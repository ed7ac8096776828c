package oracle.sysman.core.gccompliance.model.library.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsRulefolderEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row over one rule folder. The description and display name are localized from
 * LabelNlsid-style keys when a translation exists.
 */
public class MgmtCsRuleFolderVORowImpl extends EMViewRowImpl {
    /**
     * Reloaded with the current session locale on every localized getter call.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger = Logger.getLogger(MgmtCsRuleFolderVORowImpl.class);
    /**
     * The constant order fixes the attribute indexes and must match the view definition. For
     * example RulefolderGuid is 6 because six constants come before it.
     */
    public static enum AttributesEnum {
        CsGuid {
            public Object get(MgmtCsRuleFolderVORowImpl obj) { return obj.getCsGuid(); }
            public void put(MgmtCsRuleFolderVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
        },
        Description {
            public Object get(MgmtCsRuleFolderVORowImpl obj) { return obj.getDescription(); }
            public void put(MgmtCsRuleFolderVORowImpl obj, Object value) { obj.setDescription((String)value); }
        },
        DescriptionNlsid {
            public Object get(MgmtCsRuleFolderVORowImpl obj) { return obj.getDescriptionNlsid(); }
            public void put(MgmtCsRuleFolderVORowImpl obj, Object value) { obj.setDescriptionNlsid((String)value); }
        },
        ReferenceUrl {
            public Object get(MgmtCsRuleFolderVORowImpl obj) { return obj.getReferenceUrl(); }
            public void put(MgmtCsRuleFolderVORowImpl obj, Object value) { obj.setReferenceUrl((String)value); }
        },
        RulefolderDname {
            public Object get(MgmtCsRuleFolderVORowImpl obj) { return obj.getRulefolderDname(); }
            public void put(MgmtCsRuleFolderVORowImpl obj, Object value) { obj.setRulefolderDname((String)value); }
        },
        RulefolderDnameNlsid {
            public Object get(MgmtCsRuleFolderVORowImpl obj) { return obj.getRulefolderDnameNlsid(); }
            public void put(MgmtCsRuleFolderVORowImpl obj, Object value) { obj.setRulefolderDnameNlsid((String)value); }
        },
        RulefolderGuid {
            public Object get(MgmtCsRuleFolderVORowImpl obj) { return obj.getRulefolderGuid(); }
            public void put(MgmtCsRuleFolderVORowImpl obj, Object value) { obj.setRulefolderGuid((Raw)value); }
        },
        RulefolderIname {
            public Object get(MgmtCsRuleFolderVORowImpl obj) { return obj.getRulefolderIname(); }
            public void put(MgmtCsRuleFolderVORowImpl obj, Object value) { obj.setRulefolderIname((String)value); }
        };
        public abstract Object get(MgmtCsRuleFolderVORowImpl object);
        public abstract void put(MgmtCsRuleFolderVORowImpl object, Object value);
        /**
         * With firstIndex 0 the index equals the ordinal, from CsGuid at 0 through RulefolderIname
         * at 7.
         */
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * Exclusive upper bound: 0 + 8 constants gives 8.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        /**
         * Caches values() so dispatch does not copy the array on every call.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    };


    /**
     * Computed once at class load from the enum order.
     */
    public static final int CSGUID=AttributesEnum.CsGuid.index();
    public static final int DESCRIPTION=AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID=AttributesEnum.DescriptionNlsid.index();
    public static final int REFERENCEURL=AttributesEnum.ReferenceUrl.index();
    public static final int RULEFOLDERDNAME=AttributesEnum.RulefolderDname.index();
    public static final int RULEFOLDERDNAMENLSID=AttributesEnum.RulefolderDnameNlsid.index();
    public static final int RULEFOLDERGUID=AttributesEnum.RulefolderGuid.index();
    public static final int RULEFOLDERINAME=AttributesEnum.RulefolderIname.index();

    /**
     * This is the default constructor.
     */
    public MgmtCsRuleFolderVORowImpl() {
    }

    /**
     * Gets MgmtCsRulefolderEO entity object.
     */
    public MgmtCsRulefolderEOImpl getMgmtCsRulefolderEO() {
        // Index 0 is the first entity usage behind this view row.
        return (MgmtCsRulefolderEOImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute CsGuid.
     */
    public Raw getCsGuid() {
        return (Raw)getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute CsGuid.
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Description.
     */
    public String getDescription() {
        
            //set description by nlsid
            complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                    getApplicationModule().getSession().getLocale());
            String nlsValue=null;
            // A null key skips the lookup, since getString rejects null.
            if (this.getDescriptionNlsid() != null)
            {
                try
                {
                    nlsValue = complianceRscBundle.getString(this.getDescriptionNlsid());
                }
                catch (MissingResourceException mre)
                {
                    // A missing key is only logged, and the stored Description is returned
                    // instead.
                    logger.severe("MissingResourceException for NLSID : " + this.getDescriptionNlsid());
                }
            }
            // Returns the translation when one is found, and otherwise the stored Description,
            // which may be null.
            if (nlsValue != null)
            {
                return nlsValue;
            }
            else
                return (String)getAttributeInternal(DESCRIPTION);
       
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Description.
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DescriptionNlsid.
     */
    public String getDescriptionNlsid() {
        return (String)getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute DescriptionNlsid.
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ReferenceUrl.
     */
    public String getReferenceUrl() {
        return (String)getAttributeInternal(REFERENCEURL);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ReferenceUrl.
     */
    public void setReferenceUrl(String value) {
        setAttributeInternal(REFERENCEURL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RulefolderDname.
     */
    public String getRulefolderDname() {
        
            //set display name by nlsid
            complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                    getApplicationModule().getSession().getLocale());
            String nlsValue=null;
            // Same fallback rule as getDescription: bundle text for RulefolderDnameNlsid first,
            // then the stored RulefolderDname.
            if (this.getRulefolderDnameNlsid() != null)
            {
                try
                {
                    nlsValue = complianceRscBundle.getString(this.getRulefolderDnameNlsid());
                }
                catch (MissingResourceException mre)
                {
                    // Logged at severe for each read, so a missing key logs again on every access.
                    logger.severe("MissingResourceException for NLSID : " + this.getRulefolderDnameNlsid());
                }
            }
            if (nlsValue != null)
            {
                return nlsValue;
            }
            else
                return (String)getAttributeInternal(RULEFOLDERDNAME);
       
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute RulefolderDname.
     */
    public void setRulefolderDname(String value) {
        setAttributeInternal(RULEFOLDERDNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RulefolderDnameNlsid.
     */
    public String getRulefolderDnameNlsid() {
        return (String)getAttributeInternal(RULEFOLDERDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute RulefolderDnameNlsid.
     */
    public void setRulefolderDnameNlsid(String value) {
        setAttributeInternal(RULEFOLDERDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RulefolderGuid.
     */
    public Raw getRulefolderGuid() {
        return (Raw)getAttributeInternal(RULEFOLDERGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute RulefolderGuid.
     */
    public void setRulefolderGuid(Raw value) {
        setAttributeInternal(RULEFOLDERGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RulefolderIname.
     */
    public String getRulefolderIname() {
        return (String)getAttributeInternal(RULEFOLDERINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute RulefolderIname.
     */
    public void setRulefolderIname(String value) {
        setAttributeInternal(RULEFOLDERINAME, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of known attributes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex through count() minus one go to the enum. All others go to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Reads of Description and RulefolderDname through generic attribute access also come
            // back localized.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of known attributes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Handled writes return early so the superclass setter is not also run.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
