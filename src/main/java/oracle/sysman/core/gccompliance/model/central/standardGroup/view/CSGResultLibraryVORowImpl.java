/*
 * Supplies the row type for a view of compliance standard group results, exposing stored
 * attributes, row iterators and three computed values: a localized display name, a lifecycle label
 * and score bar chart data. A nested enum ties every attribute index to a getter and a setter. The
 * two accessor-dispatch overrides route index-based reads and writes through that enum. The public
 * index constants are computed from the enum's ordinals, so the order of the enum constants is the
 * attribute order. The computed name and label getters load a resource bundle for the session
 * locale on each call and keep it in one shared instance field.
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
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Extends the EM view-row base; every attribute value is stored and read through the inherited
 * getAttributeInternal and setAttributeInternal by integer index.
 */
public class CSGResultLibraryVORowImpl extends EMViewRowImpl {
    /**
     * Each constant stands for one attribute, in attribute order, and supplies a get that calls
     * the matching typed getter and a put that writes the value; the accessor-dispatch overrides
     * pick a constant by index and call these.
     */
    public enum AttributesEnum
    {
        /**
         * As the first constant, CsgDnameTransient has ordinal 0 and so attribute index 0;
         * inserting a constant above it shifts every later index, including the public constants
         * below.
         */
        CsgDnameTransient{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCsgDnameTransient();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        CsgGuid{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCsgGuid();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        CsgDname{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCsgDname();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        CsgIname{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCsgIname();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        Author{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getAuthor();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        Version{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getVersion();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        LifecycleStatus{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getLifecycleStatus();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        CritViolations{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCritViolations();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        WarnViolations{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getWarnViolations();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        MwarnViolations{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getMwarnViolations();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        CompliantEvals{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCompliantEvals();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        CritEvals{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCritEvals();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        WarnEvals{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getWarnEvals();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        ComplianceScore{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getComplianceScore();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        CsgDnameNlsid{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCsgDnameNlsid();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        LifecycleString{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getLifecycleString();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        /**
         * Unlike the other constants, put goes through setCS, which stores the value with
         * setAttributeInternal(CS, value), while get rebuilds chart data through getCS instead of
         * reading the stored slot.
         */
        CS{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCS();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setCS( value );}
        },
        /**
         * From here on, the getters cast the stored value to RowIterator; put still writes the
         * slot directly like the others.
         */
        CSGResultTree{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCSGResultTree();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        CSGRow{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getCSGRow();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        PopupSummaryCompliantTargetEvals{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getPopupSummaryCompliantTargetEvals();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        PopupSummaryWarnTargetEvals{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getPopupSummaryWarnTargetEvals();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        PopupSummaryCritTargetEvals{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getPopupSummaryCritTargetEvals();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        PopupSummaryCritViolations{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getPopupSummaryCritViolations();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        PopupSummaryWarnViolations{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getPopupSummaryWarnViolations();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        },
        PopupSummaryMWarnViolations{
            @Override
            public Object get( CSGResultLibraryVORowImpl obj ) { return obj.getPopupSummaryMWarnViolations();}
            @Override
            public void put( CSGResultLibraryVORowImpl obj, Object value ) { obj.setAttributeInternal( index(), value );}
        } ;


        /**
         * Every constant overrides both: get delegates to a typed getter, and put either writes
         * the slot directly or, for CS, calls setCS.
         */
        public abstract Object get( CSGResultLibraryVORowImpl object );
        public abstract void put( CSGResultLibraryVORowImpl object, Object value );

        /**
         * Converts a constant to its attribute index; with firstIndex 0, CsgGuid (ordinal 1) gives
         * 1 and CS (ordinal 16) gives 16.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * Returns one past the last valid index: 0 plus 25 constants gives 25, so indexes 0
         * through 24 are handled by this enum and anything from 25 up falls through to the
         * superclass.
         */
        public static int count()
        {
            return (AttributesEnum.firstIndex() + (staticValues().length));
        }

        /**
         * Caches the array from values(), which returns a new copy on each call, so repeated
         * dispatch lookups reuse one array; callers must not modify it because it is shared.
         */
        public static AttributesEnum[] staticValues()
        {
            if ( vals == null )
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at 0 the enum's ordinals equal the attribute indexes.
         */
        private static int firstIndex = 0;
    }
    /**
     * Overwritten on every call to getCsgDname or getLifecycleString with the bundle that method
     * loads, so it holds whichever of the two bundles was loaded last; neither method reads a
     * value left by the other.
     */
    private ResourceBundle complianceRscBundle  = null; 
    private static Logger       logger                                  = Logger.getLogger(CSGResultLibraryVORowImpl.class);
    /**
     * Evaluated once at class initialization from the enum; with firstIndex 0 this gives
     * CSGDNAMETRANSIENT = 0 and CSGGUID = 1, up to POPUPSUMMARYMWARNVIOLATIONS = 24, and
     * reordering enum constants changes them.
     */
    public static final int     CSGDNAMETRANSIENT        = AttributesEnum.CsgDnameTransient.index();
    public static final int     CSGGUID                  = AttributesEnum.CsgGuid.index();
    public static final int     CSGDNAME                 = AttributesEnum.CsgDname.index();
    public static final int     CSGINAME                 = AttributesEnum.CsgIname.index();
    public static final int     AUTHOR                   = AttributesEnum.Author.index();
    public static final int     VERSION                  = AttributesEnum.Version.index();
    public static final int     LIFECYCLESTATUS          = AttributesEnum.LifecycleStatus.index();
    public static final int     CRITVIOLATIONS           = AttributesEnum.CritViolations.index();
    public static final int     WARNVIOLATIONS           = AttributesEnum.WarnViolations.index();
    public static final int     MWARNVIOLATIONS          = AttributesEnum.MwarnViolations.index();
    public static final int     COMPLIANTEVALS           = AttributesEnum.CompliantEvals.index();
    public static final int     CRITEVALS                = AttributesEnum.CritEvals.index();
    public static final int     WARNEVALS               = AttributesEnum.WarnEvals.index();
    public static final int     COMPLIANCESCORE          = AttributesEnum.ComplianceScore.index();
    public static final int     CSGDNAMENLSID            = AttributesEnum.CsgDnameNlsid.index();
    public static final int     LIFECYCLESTRING          = AttributesEnum.LifecycleString.index();
    public static final int     CS                       = AttributesEnum.CS.index();
    public static final int     CSGRESULTTREE            = AttributesEnum.CSGResultTree.index();
    public static final int     CSGROW                   = AttributesEnum.CSGRow.index();
    public static final int     POPUPSUMMARYCOMPLIANTTARGETEVALS = AttributesEnum.PopupSummaryCompliantTargetEvals.index();
    public static final int     POPUPSUMMARYWARNTARGETEVALS      = AttributesEnum.PopupSummaryWarnTargetEvals.index();
    public static final int     POPUPSUMMARYCRITTARGETEVALS      = AttributesEnum.PopupSummaryCritTargetEvals.index();
    public static final int     POPUPSUMMARYCRITVIOLATIONS       = AttributesEnum.PopupSummaryCritViolations.index();
    public static final int     POPUPSUMMARYWARNVIOLATIONS       = AttributesEnum.PopupSummaryWarnViolations.index();
    public static final int     POPUPSUMMARYMWARNVIOLATIONS      = AttributesEnum.PopupSummaryMWarnViolations.index();
    
   

    /**
     * Gets the attribute value for the calculated attribute CsgGuid.
     * 
     */
    public Raw getCsgGuid() {
        return (Raw) getAttributeInternal(CSGGUID);
    }

    /**
     * Gets the attribute value for the calculated attribute CsgDname.
     * Resolves the display name from the NLS bundle when an NLSID is set,
     * falling back to the stored name.
     */
    public String getCsgDname() {
        // Null means no localized name was found; it stays null when the NLSID is absent or the
        // lookup throws.
        String nlsValue = null;
        // The bundle is looked up again on each call, keyed by the locale of the application
        // module's session, so the same row can return different names in sessions with different
        // locales.
        complianceRscBundle = ResourceBundle.getBundle (
                "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
         
        // Without an NLSID no lookup is attempted and the stored CsgDname is returned.
        if(getCsgDnameNlsid()!=null) {
            try {
                nlsValue = complianceRscBundle.getString(getCsgDnameNlsid());
            } catch (MissingResourceException mr) {
                // A missing key is logged and swallowed, leaving nlsValue null, so an NLSID absent
                // from the bundle yields the plain stored CsgDname value.
                logger.severe("MissingResourceException for NLSID : " + getCsgDnameNlsid());
            }
        }
        if ( nlsValue != null ) {
            return nlsValue;
        } else { 
            // Reads the slot directly; calling getCsgDname here would recurse without end.
            return (String) getAttributeInternal(CSGDNAME);
        }
    }

    /**
     * Gets the attribute value for the calculated attribute CsgIname.
     * 
     */
    public String getCsgIname() {
        return (String) getAttributeInternal(CSGINAME);
    }

    /**
     * Gets the attribute value for the calculated attribute Author.
     * 
     */
    public String getAuthor() {
        return (String) getAttributeInternal(AUTHOR);
    }

    /**
     * Gets the attribute value for the calculated attribute Version.
     * 
     */
    public oracle.jbo.domain.Number getVersion() {
        // Numeric attributes use the ADF Number domain type; getLifecycleString and getCS convert
        // them with intValue.
        return (oracle.jbo.domain.Number) getAttributeInternal(VERSION);
    }

    /**
     * Gets the attribute value for the calculated attribute LifecycleStatus.
     * 
     */
    public oracle.jbo.domain.Number getLifecycleStatus() {
        return (oracle.jbo.domain.Number) getAttributeInternal(LIFECYCLESTATUS);
    }

    /**
     * Gets the attribute value for the calculated attribute CritViolations.
     * 
     */
    public oracle.jbo.domain.Number getCritViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CRITVIOLATIONS);
    }

    /**
     * Gets the attribute value for the calculated attribute WarnViolations.
     * 
     */
    public oracle.jbo.domain.Number getWarnViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(WARNVIOLATIONS);
    }

    /**
     * Gets the attribute value for the calculated attribute MwarnViolations.
     * 
     */
    public oracle.jbo.domain.Number getMwarnViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(MWARNVIOLATIONS);
    }

    /**
     * Gets the attribute value for the calculated attribute CompliantEvals.
     * 
     */
    public oracle.jbo.domain.Number getCompliantEvals() {
        return (oracle.jbo.domain.Number) getAttributeInternal(COMPLIANTEVALS);
    }

    /**
     * Gets the attribute value for the calculated attribute CritEvals.
     * 
     */
    public oracle.jbo.domain.Number getCritEvals() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CRITEVALS);
    }

    /**
     * Gets the attribute value for the calculated attribute WarnEvals.
     * 
     */
    public oracle.jbo.domain.Number getWarnEvals() {
        return (oracle.jbo.domain.Number) getAttributeInternal(WARNEVALS);
    }

    /**
     * Gets the attribute value for the calculated attribute ComplianceScore.
     * 
     */
    public oracle.jbo.domain.Number getComplianceScore() {
        // Read twice by getCS, once for each chart segment.
        return (oracle.jbo.domain.Number) getAttributeInternal(COMPLIANCESCORE);
    }

    /**
     * Gets the attribute value for the calculated attribute CsgDnameNlsid.
     * 
     */
    public String getCsgDnameNlsid() {
        // Serves as the resource key for getCsgDname; a null here makes that method skip the
        // bundle lookup.
        return (String) getAttributeInternal(CSGDNAMENLSID);
    }

    /**
     * Gets the attribute value for the calculated attribute LifecycleString.
     * 
     */
    public String getLifecycleString() {
        // Loads a different bundle from the one getCsgDname uses, again for the session locale,
        // and stores it in the shared field.
        complianceRscBundle = ResourceBundle.getBundle (
                "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
        // Expects LifecycleStatus to be non-null, as intValue is called on it directly; the label
        // comes from ComplianceUtil given that number and the loaded bundle.
        return ComplianceUtil.getCSLifecycleString(getLifecycleStatus().intValue(), complianceRscBundle);
    }

    /**
     * Gets the attribute value for the calculated attribute CS.
     * 
     */
    public Object getCS() {
        // Without a score no chart is built and the attribute reads as null.
        if ( getComplianceScore() == null )
        {
            return null;
        }
        StackedCigar cs = null;
        cs = new StackedCigar();
        cs.setWidthInPixel( 100 );
        cs.setHeight( 10 );
        cs.setUseBorder( true );
        // Two segments split a total of 100: the score and the remainder, so a score of 73 gives
        // segments of 73 and 27; the arithmetic assumes the score lies between 0 and 100, as a
        // larger score would make the second value negative.
        cs.addElement( new StackedCigar.CigarElement( StackedCigar.IMAGE_NEUTRAL_BORDER, "Compliance Score", getComplianceScore().intValue() ) );
        cs.addElement( new StackedCigar.CigarElement( StackedCigar.IMAGE_EMPTY_BORDER, "empty", 100 - getComplianceScore().intValue() ) );
        // Returns the chart's data object rather than the StackedCigar itself, and the chart is
        // rebuilt on every read, so a value stored through setCS does not change what this getter
        // returns.
        return cs.getChartData();
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CS.
     * 
     */
    public void setCS(Object value) {
        // Stores into the CS slot; getCS does not read that slot and always recomputes.
        setAttributeInternal(CS, value);
    }

    /**
     * Gets the attribute value for the attribute CsgDnameTransient.
     * 
     */
    public String getCsgDnameTransient() {
        // Returns the stored slot with no NLS resolution, unlike getCsgDname.
        return (String) getAttributeInternal(CSGDNAMETRANSIENT);
    }

    /**
     * Gets the view link accessor attribute CSGResultTree.
     * 
     */
    public RowIterator getCSGResultTree() {
        // Like the other iterator getters below, this only casts what getAttributeInternal holds
        // at this index to RowIterator.
        return (RowIterator) getAttributeInternal(CSGRESULTTREE);
    }

    /**
     * Gets the view link accessor attribute CSGRow.
     * 
     */
    public RowIterator getCSGRow() {
        return (RowIterator) getAttributeInternal(CSGROW);
    }

    /**
     * Gets the view link accessor attribute PopupSummaryCompliantTargetEvals.
     */
    public RowIterator getPopupSummaryCompliantTargetEvals() {
        return (RowIterator) getAttributeInternal(POPUPSUMMARYCOMPLIANTTARGETEVALS);
    }

    /**
     * Gets the view link accessor attribute PopupSummaryWarnTargetEvals.
     * 
     */
    public RowIterator getPopupSummaryWarnTargetEvals() {
        return (RowIterator) getAttributeInternal(POPUPSUMMARYWARNTARGETEVALS);
    }

    /**
     * Gets the view link accessor attribute PopupSummaryCritTargetEvals.
     * 
     */
    public RowIterator getPopupSummaryCritTargetEvals() {
        return (RowIterator) getAttributeInternal(POPUPSUMMARYCRITTARGETEVALS);
    }

    /**
     * Gets the view link accessor attribute PopupSummaryCritViolations.
     * 
     */
    public RowIterator getPopupSummaryCritViolations() {
        return (RowIterator) getAttributeInternal(POPUPSUMMARYCRITVIOLATIONS);
    }

    /**
     * Gets the view link accessor attribute PopupSummaryWarnViolations.
     * 
     */
    public RowIterator getPopupSummaryWarnViolations() {
        return (RowIterator) getAttributeInternal(POPUPSUMMARYWARNVIOLATIONS);
    }

    /**
     * Gets the view link accessor attribute PopupSummaryMWarnViolations.
     * 
     */
    public RowIterator getPopupSummaryMWarnViolations() {
        return (RowIterator) getAttributeInternal(POPUPSUMMARYMWARNVIOLATIONS);
    }


    /**
     * getAttrInvokeAccessor: dispatches to the accessor of the indexed attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
        // Only indexes from firstIndex up to but not including count, that is 0 to 24, go through
        // the enum; for example index 2 selects CsgDname and runs getCsgDname, so a read by index
        // sees the localized name rather than the raw stored value.
        if ( index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() )
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get( this );
        }
        // Indexes outside the enum's range are left to the superclass.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the mutator of the indexed attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
        // Same range check as the read path; index 16 routes to setCS, and any other index in
        // range writes the slot directly.
        if ( index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() )
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put( this, value );
            // Returning here keeps the superclass from also handling an index the enum has already
            // written.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
