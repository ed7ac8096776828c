package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the popup summary of warning violations. Every attribute read and write goes
 * through the AttributesEnum accessors, so an attribute's enum position must match its position in
 * the view object definition.
 */
public class PopupSummaryWarnViolationsVORowImpl extends EMViewRowImpl
{
    // Attribute accessors, indexed by attribute position
    public static enum AttributesEnum
    {
        /**
         * Constant order is load-bearing: index() is firstIndex plus ordinal, so reordering,
         * inserting or removing a constant shifts every attribute index after it.
         */
        CsgGuid
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getCsgGuid();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                // The cast throws ClassCastException for a value that is not a Raw; a null value
                // passes the cast and is stored as null.
                obj.setCsgGuid((oracle.jbo.domain.Raw) value);
            }

        }
        ,
         CsDname
         {
             @Override
             public Object get(PopupSummaryWarnViolationsVORowImpl obj)
             {
                 return obj.getCsDname();
             }

             @Override
             public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
             {
                 obj.setCsDname((String) value);
             }
         }
         ,
        TargetName
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getTargetName();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setTargetName((String) value);
            }
        }
        ,
        /**
         * The attributes keep the view definition's order. Here index() runs from 0 for CsgGuid to
         * 14 for ICSTargetViol, so TypeDisplayName is 3.
         */
        TypeDisplayName
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getTypeDisplayName();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setTypeDisplayName((String) value);
            }
        }
        ,
        SumTotalViolations
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getSumTotalViolations();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setSumTotalViolations((oracle.jbo.domain.Number) value);
            }
        }
        ,
        RootTargetName
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getRootTargetName();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setRootTargetName((String) value);
            }
        }
        ,
        CsGuid
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getCsGuid();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setCsGuid((oracle.jbo.domain.Raw) value);
            }
        }
        ,
        RqsGuid
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getRqsGuid();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setRqsGuid((oracle.jbo.domain.Raw) value);
            }
        }
        ,
        TargetGuid
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setTargetGuid((oracle.jbo.domain.Raw) value);
            }
        }
        ,
        RootTargetType
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getRootTargetType();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setRootTargetType((String) value);
            }
        }
        ,
        Severity
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getSeverity();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setSeverity((oracle.jbo.domain.Number) value);
            }
        }
        ,
        CsDnameNlsid
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getCsDnameNlsid();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setCsDnameNlsid((String) value);
            }
        }
        ,
        /**
         * This name is used exactly as spelled. The getter, the setter and the
         * SUMTOTALVIOLATIONS1_1_1 constant all hang on it.
         */
        SumTotalViolations1_1_1
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getSumTotalViolations1_1_1();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setSumTotalViolations1_1_1((oracle.jbo.domain.Number) value);
            }
        }
        ,
        /**
         * View accessor attributes have no typed setter, so put writes the raw value straight to
         * this attribute's own index.
         */
        PopupWarnViolsByTargetinCS
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getPopupWarnViolsByTargetinCS();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ICSTargetViol
        {
            @Override
            public Object get(PopupSummaryWarnViolationsVORowImpl obj)
            {
                return obj.getICSTargetViol();
            }

            @Override
            public void put(PopupSummaryWarnViolationsVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        };

        public abstract Object get(PopupSummaryWarnViolationsVORowImpl obj);
        public abstract void put(PopupSummaryWarnViolationsVORowImpl obj, Object value);

        /**
         * The attribute index is the enum ordinal shifted by firstIndex. With firstIndex 0,
         * Severity (ordinal 10) has index 10.
         */
        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * This is one past the last valid index, not the number of constants. With firstIndex 0
         * and 15 constants it returns 15, the exclusive upper bound the dispatch methods test
         * against.
         */
        public static int count()
        {
            return firstIndex() + staticValues().length;
        }

        /**
         * The values() array is cached on first use, because values() returns a new copy on every
         * call. The lazy check has no synchronization, so two threads may each build an identical
         * array, which is harmless.
         */
        public static AttributesEnum [] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum [] vals = null;
        /**
         * This is 0 because the view has no inherited attributes ahead of these. If it is ever
         * non-zero, every index shifts by that amount.
         */
        private static int firstIndex = 0;
    };
    
    /**
     * This is refilled on each getCsDname call from the current session locale. It is not a cache
     * that can be reused across locales.
     */
    private ResourceBundle complianceRscBundle=null;
    private static Logger logger = Logger.getLogger(PopupSummaryWarnViolationsVORowImpl.class);

    /**
     * These constants are computed at class initialization from the enum, so they always follow
     * the enum order and never need editing by hand.
     */
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
    public static final int SUMTOTALVIOLATIONS1_1_1 = AttributesEnum.SumTotalViolations1_1_1.index();
    public static final int POPUPWARNVIOLSBYTARGETINCS = AttributesEnum.PopupWarnViolsByTargetinCS.index();
    public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

    
    /**
     * This is the default constructor
     */
    public PopupSummaryWarnViolationsVORowImpl() {

    }


    /**
     * Gets the attribute value for CsgGuid, using the alias name CsgGuid
     * //@return the CsgGuid (JBO raw/Oracle RAW)
     */
    public oracle.jbo.domain.Raw getCsgGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(CSGGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CsgGuid, using the alias name CsgGuid
     */
    public void setCsgGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(CSGGUID, value);
    }

    /**
     * Gets the value for CsDname, translated through the CsDnameNlsid resource key
     * when a translation exists, otherwise the stored attribute value
     * @return the CsDname
     */
    public String getCsDname() {
        // The bundle is looked up for each call using the session locale, so the display name
        // follows the locale of the current application module session.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                getApplicationModule().getSession().getLocale());
        String value=null;
        // Translation is tried only when an NLS id is present. Otherwise value stays null and the
        // stored CsDname is returned.
        if(this.getCsDnameNlsid()!=null){
       try{
       // A missing key is logged and swallowed, so the stored attribute value still shows rather
       // than the page failing.
       value=complianceRscBundle.getString(this.getCsDnameNlsid());
       }catch(MissingResourceException mre){
           logger.severe("MissingResourceException for NLSID : "+this.getCsDnameNlsid());
       }
       }
       // The translated text wins over the stored value whenever a translation exists. If a key is
       // missing or there is no NLS id, the method falls back to the CSDNAME attribute.
       if(value!=null)
        return value;
        else
        return (String)getAttributeInternal(CSDNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for CsDname, using the alias name CsDname
     */
    public void setCsDname(String value) {
        // This stores the untranslated value. A later getCsDname can still return a translation
        // instead of this value when CsDnameNlsid resolves.
        setAttributeInternal(CSDNAME, value);
    }

    /**
     * Gets the attribute value for TargetName, using the alias name TargetName
     * //@return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName, using the alias name TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TypeDisplayName, using the alias name TypeDisplayName
     * //@return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TypeDisplayName, using the alias name TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for SumTotalViolations, using the alias name SumTotalViolations
     * //@return the SumTotalViolations
     */
    public oracle.jbo.domain.Number getSumTotalViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SUMTOTALVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for SumTotalViolations, using the alias name SumTotalViolations
     */
    public void setSumTotalViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for RootTargetName, using the alias name RootTargetName
     * //@return the RootTargetName
     */
    public String getRootTargetName() {
        return (String) getAttributeInternal(ROOTTARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for RootTargetName, using the alias name RootTargetName
     */
    public void setRootTargetName(String value) {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    /**
     * Gets the attribute value for CsGuid, using the alias name CsGuid
     * //@return the CsGuid (JBO raw/Oracle RAW)
     */
    public oracle.jbo.domain.Raw getCsGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CsGuid, using the alias name CsGuid
     */
    public void setCsGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for RqsGuid, using the alias name RqsGuid
     * //@return the RqsGuid (JBO raw/Oracle RAW)
     */
    public oracle.jbo.domain.Raw getRqsGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RqsGuid, using the alias name RqsGuid
     */
    public void setRqsGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for TargetGuid, using the alias name TargetGuid
     * //@return the TargetGuid (JBO raw/Oracle RAW)
     */
    public oracle.jbo.domain.Raw getTargetGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid, using the alias name TargetGuid
     */
    public void setTargetGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for RootTargetType, using the alias name RootTargetType
     * //@return the RootTargetType
     */
    public String getRootTargetType() {
        return (String) getAttributeInternal(ROOTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for RootTargetType, using the alias name RootTargetType
     */
    public void setRootTargetType(String value) {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for Severity, using the alias name Severity
     * //@return the Severity
     */
    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as attribute value for Severity, using the alias name Severity
     */
    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for CsDnameNlsid, using the alias name CsDnameNlsid
     * //@return the CsDnameNlsid
     */
    public String getCsDnameNlsid() {
        return (String) getAttributeInternal(CSDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for CsDnameNlsid, using the alias name CsDnameNlsid
     */
    public void setCsDnameNlsid(String value) {
        setAttributeInternal(CSDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for SumTotalViolations1_1_1, using the alias name SumTotalViolations1_1_1
     * //@return the SumTotalViolations1_1_1
     */
    public oracle.jbo.domain.Number getSumTotalViolations1_1_1() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SUMTOTALVIOLATIONS1_1_1);
    }

    /**
     * Sets <code>value</code> as attribute value for SumTotalViolations1_1_1, using the alias name SumTotalViolations1_1_1
     */
    public void setSumTotalViolations1_1_1(oracle.jbo.domain.Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS1_1_1, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupWarnViolsByTargetinCS.
     */
    public RowIterator getPopupWarnViolsByTargetinCS() {
        // This returns the row iterator of the view accessor.
        return (RowIterator) getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> ICSTargetViol.
     */
    public RowIterator getICSTargetViol() {
        return (RowIterator) getAttributeInternal(ICSTARGETVIOL);
    }

    /**
     * @param index (of the attribute in the entity ...)
     * @param attrDef attribute definition ...
     * @return Object value lookup
     * @throws Exception (in the case of problems within the Runtime system ...)
     */
    @Override
    protected Object getAttrInvokeAccessor(int index
                                           , AttributeDefImpl attrDef)
                     throws Exception
    {
        // An index in the range [firstIndex, count) maps to an enum accessor. For example, with
        // firstIndex 0, index 12 maps to SumTotalViolations1_1_1. Indexes outside that range go to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        return super.getAttrInvokeAccessor(index,
                                           attrDef);
    } // end: getAttrInvokeAccessor

    /**
     * @param index (of the attribute within the entity ...)
     * @param value to be set
     * @param attrDef attribute definition ...
     * @throws Exception (in the case of problems within the Runtime system ...)
     */
    @Override
    protected void setAttrInvokeAccessor(int index
                                         , Object value
                                         , AttributeDefImpl attrDef)
                     throws Exception
    {
        // This uses the same range test as the getter. Only indexes outside this enum reach the
        // superclass setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this
                                                                                   , value);
        else
            super.setAttrInvokeAccessor(index
                                        , value
                                        , attrDef);
    } // end: setAttrInvokeAccessor

} // eo: class
