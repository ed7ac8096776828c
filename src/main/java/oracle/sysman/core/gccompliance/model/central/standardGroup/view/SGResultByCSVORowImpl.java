package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * This row class holds per-compliance-standard results for a standard group and adds a translated
 * display name and a score bar chart derived from row data.
 */
public class SGResultByCSVORowImpl extends EMViewRowImpl {
    /**
     * This field is reassigned on every getCsDname call, so it always holds the bundle for the
     * most recent session locale.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger = Logger.getLogger(SGResultByCSVORowImpl.class);
    ;
    /**
     * Ordinals fix attribute indexes, so the order must match the view definition; for example CS
     * at position 11 has index 11, and the five popup accessors occupy indexes 12 to 16.
     */
    public enum AttributesEnum
    {
        RootCsGuid {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getRootCsGuid();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setRootCsGuid((oracle.jbo.domain.Raw)value); }
        }
        ,
        CsIname {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getCsIname();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setCsIname((String)value); }
        }
        ,
        CsDname {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getCsDname();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setCsDname((String)value); }
        }
        ,
        CompliantTargets {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getCompliantTargets();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setCompliantTargets((oracle.jbo.domain.Number)value); }
        }
        ,
        NonCompliantTargets {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getNonCompliantTargets();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setNonCompliantTargets((oracle.jbo.domain.Number)value); }
        }
        ,
        ComplianceScore {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getComplianceScore();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setComplianceScore((oracle.jbo.domain.Number)value); }
        }
        ,
        CritViolations {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getCritViolations();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setCritViolations((oracle.jbo.domain.Number)value); }
        }
        ,
        WarnViolations {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getWarnViolations();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setWarnViolations((oracle.jbo.domain.Number)value); }
        }
        ,
        MwarnViolations {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getMwarnViolations();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setMwarnViolations((oracle.jbo.domain.Number)value); }
        }
        ,
        SgGuid {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getSgGuid();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setSgGuid((String)value); }
        }
        ,
        CsDnameNlsid {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getCsDnameNlsid();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setCsDnameNlsid((String)value); }
        }
        ,
        /**
         * CS is a computed attribute whose getter builds the chart from ComplianceScore rather
         * than reading a stored value.
         */
        CS {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getCS();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setCS(value); }
        }
        ,
        /**
         * Accessor attributes have no typed setter, so put writes the raw value straight into this
         * constant's own slot.
         */
        PopupSGResultByCSCompTargets {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getPopupSGResultByCSCompTargets();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        PopupSGResultByCSNonCompTargets {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getPopupSGResultByCSNonCompTargets();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        PopupSGResultByCSCritViolations {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getPopupSGResultByCSCritViolations();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        PopupSGResultByCSWarnViolations {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getPopupSGResultByCSWarnViolations();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        PopupSGResultByCSMWarnViolations {
            public Object get(SGResultByCSVORowImpl obj) {return obj.getPopupSGResultByCSMWarnViolations();}
            public void put(SGResultByCSVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        
        public abstract Object get(SGResultByCSVORowImpl object);
        public abstract void put(SGResultByCSVORowImpl object, Object value);
        
        public int index() 
        {
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static int firstIndex() 
        {
            return firstIndex;
        }
        
        public static int count() 
        {
            // This is the exclusive upper bound used by dispatch, 0 + 17 = 17 with the seventeen
            // constants below.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        public static AttributesEnum[] staticValues() 
        {
            if (vals == null) 
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * The order of these fields does not matter, because each index comes from the enum ordinal
     * and not from field position.
     */
    public static final int POPUPSGRESULTBYCSNONCOMPTARGETS = AttributesEnum.PopupSGResultByCSNonCompTargets.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int CSINAME = AttributesEnum.CsIname.index();
    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int COMPLIANTTARGETS = AttributesEnum.CompliantTargets.index();
    public static final int NONCOMPLIANTTARGETS = AttributesEnum.NonCompliantTargets.index();
    public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
    public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
    public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
    public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
    public static final int SGGUID = AttributesEnum.SgGuid.index();
    public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
    public static final int CS = AttributesEnum.CS.index();
    public static final int POPUPSGRESULTBYCSCOMPTARGETS = AttributesEnum.PopupSGResultByCSCompTargets.index();
    public static final int POPUPSGRESULTBYCSCRITVIOLATIONS = AttributesEnum.PopupSGResultByCSCritViolations.index();
    public static final int POPUPSGRESULTBYCSWARNVIOLATIONS =
        AttributesEnum.PopupSGResultByCSWarnViolations.index();
    public static final int POPUPSGRESULTBYCSMWARNVIOLATIONS =
        AttributesEnum.PopupSGResultByCSMWarnViolations.index();

    /**This is the default constructor.
     */
    public SGResultByCSVORowImpl() {
    }

    /**Gets the attribute value for RootCsGuid.
     * @return the value of RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**Sets <value>value</value> as attribute value for RootCsGuid.
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**Gets the attribute value for CsIname.
     * @return the value of CsIname
     */
    public String getCsIname() {
        return (String)getAttributeInternal(CSINAME);
    }

    /**Sets <value>value</value> as attribute value for CsIname.
     * @param value value to set the CsIname
     */
    public void setCsIname(String value) {
        setAttributeInternal(CSINAME, value);
    }

    /**Gets the display name, translated through CsDnameNlsid when a message for it exists,
     * otherwise the stored CsDname value.
     * @return the display name
     */
    public String getCsDname() {
        // The bundle is looked up on every call with the current session's locale, so the name
        // follows the user's locale; this needs an application module with a session.
        complianceRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                     getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // Without an NLS id no lookup is made and the stored CsDname is returned.
        if (getCsDnameNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());
            }
        }
        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String)getAttributeInternal(CSDNAME);
        }
    }

    /**Sets <value>value</value> as attribute value for CsDname.
     * @param value value to set the CsDname
     */
    public void setCsDname(String value) {
        setAttributeInternal(CSDNAME, value);
    }

    /**Gets the attribute value for CompliantTargets.
     * @return the value of CompliantTargets
     */
    public oracle.jbo.domain.Number getCompliantTargets() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANTTARGETS);
    }

    /**Sets <value>value</value> as attribute value for CompliantTargets.
     * @param value value to set the CompliantTargets
     */
    public void setCompliantTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPLIANTTARGETS, value);
    }

    /**Gets the attribute value for NonCompliantTargets.
     * @return the value of NonCompliantTargets
     */
    public oracle.jbo.domain.Number getNonCompliantTargets() {
        return (oracle.jbo.domain.Number)getAttributeInternal(NONCOMPLIANTTARGETS);
    }

    /**Sets <value>value</value> as attribute value for NonCompliantTargets.
     * @param value value to set the NonCompliantTargets
     */
    public void setNonCompliantTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(NONCOMPLIANTTARGETS, value);
    }

    /**Gets the attribute value for ComplianceScore.
     * @return the value of ComplianceScore
     */
    public oracle.jbo.domain.Number getComplianceScore() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANCESCORE);
    }

    /**Sets <value>value</value> as attribute value for ComplianceScore.
     * @param value value to set the ComplianceScore
     */
    public void setComplianceScore(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPLIANCESCORE, value);
    }

    /**Gets the attribute value for CritViolations.
     * @return the value of CritViolations
     */
    public oracle.jbo.domain.Number getCritViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CRITVIOLATIONS);
    }

    /**Sets <value>value</value> as attribute value for CritViolations.
     * @param value value to set the CritViolations
     */
    public void setCritViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(CRITVIOLATIONS, value);
    }

    /**Gets the attribute value for WarnViolations.
     * @return the value of WarnViolations
     */
    public oracle.jbo.domain.Number getWarnViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(WARNVIOLATIONS);
    }

    /**Sets <value>value</value> as attribute value for WarnViolations.
     * @param value value to set the WarnViolations
     */
    public void setWarnViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(WARNVIOLATIONS, value);
    }

    /**Gets the attribute value for MwarnViolations.
     * @return the value of MwarnViolations
     */
    public oracle.jbo.domain.Number getMwarnViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MWARNVIOLATIONS);
    }

    /**Sets <value>value</value> as attribute value for MwarnViolations.
     * @param value value to set the MwarnViolations
     */
    public void setMwarnViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(MWARNVIOLATIONS, value);
    }

    /**Gets the attribute value for SgGuid.
     * @return the value of SgGuid
     */
    public String getSgGuid() {
        return (String)getAttributeInternal(SGGUID);
    }

    /**Sets <value>value</value> as attribute value for SgGuid.
     * @param value value to set the SgGuid
     */
    public void setSgGuid(String value) {
        setAttributeInternal(SGGUID, value);
    }

    /**Gets the attribute value for CsDnameNlsid.
     * @return the value of CsDnameNlsid
     */
    public String getCsDnameNlsid() {
        return (String)getAttributeInternal(CSDNAMENLSID);
    }

    /**Sets <value>value</value> as attribute value for CsDnameNlsid.
     * @param value value to set the CsDnameNlsid
     */
    public void setCsDnameNlsid(String value) {
        setAttributeInternal(CSDNAMENLSID, value);
    }

    /**Builds a stacked cigar chart of the compliance score.
     * @return the chart data, or null when there is no compliance score
     */
    public Object getCS() {
        // A null score yields no chart at all, not an empty bar.
        if (getComplianceScore() == null) {
            return null;
        }
        StackedCigar cs = null;
        cs = new StackedCigar();
        cs.setWidthInPixel(100);
        cs.setHeight(10);
        cs.setUseBorder(true);
        // Two segments fill the 100-pixel bar: the score and its remainder, so a score of 73 gives
        // widths 73 and 27. intValue truncates, so 73.9 also gives 73 and 27.
        cs.addElement((new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER,
                                                     "Compliance Score",
                                                     getComplianceScore().intValue())));
        // This remainder assumes the score lies between 0 and 100; a score above 100 gives a
        // negative width.
        cs.addElement((new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER,
                                                     "empty",
                                                     (100 - getComplianceScore().intValue()))));

        // The chart data is returned instead of the StackedCigar object, so CS holds only the
        // rendered data.
        return cs.getChartData();

    }

    /**Sets <value>value</value> as the attribute value for CS.
     * @param value value to set the CS
     */
    public void setCS(Object value) {
        setAttributeInternal(CS, value);
    }

    /**Gets the rows of the accessor PopupSGResultByCSCompTargets.
     * @return the accessor's row iterator
     */
    public RowIterator getPopupSGResultByCSCompTargets() {
        return (RowIterator)getAttributeInternal(POPUPSGRESULTBYCSCOMPTARGETS);
    }

    /**Gets the rows of the accessor PopupSGResultByCSNonCompTargets.
     * @return the accessor's row iterator
     */
    public RowIterator getPopupSGResultByCSNonCompTargets() {
        return (RowIterator)getAttributeInternal(POPUPSGRESULTBYCSNONCOMPTARGETS);
    }

    /**Gets the rows of the accessor PopupSGResultByCSCritViolations.
     * @return the accessor's row iterator
     */
    public RowIterator getPopupSGResultByCSCritViolations() {
        return (RowIterator)getAttributeInternal(POPUPSGRESULTBYCSCRITVIOLATIONS);
    }

    /**Gets the rows of the accessor PopupSGResultByCSWarnViolations.
     * @return the accessor's row iterator
     */
    public RowIterator getPopupSGResultByCSWarnViolations() {
        return (RowIterator)getAttributeInternal(POPUPSGRESULTBYCSWARNVIOLATIONS);
    }

    /**Gets the rows of the accessor PopupSGResultByCSMWarnViolations.
     * @return the accessor's row iterator
     */
    public RowIterator getPopupSGResultByCSMWarnViolations() {
        return (RowIterator)getAttributeInternal(POPUPSGRESULTBYCSMWARNVIOLATIONS);
    }

    /**getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute 
     * @return the attribute value 
     * @throws Exception 
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes from 0 to 16 go through the enum, so accessor attributes and CS are also served
        // by their getters, while any other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute 
     * @param attrDef the attribute 
     * @throws Exception 
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Setting an accessor index stores the value directly through setAttributeInternal,
            // and setting CS stores a value that getCS ignores, because getCS recomputes the chart
            // from the score.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
