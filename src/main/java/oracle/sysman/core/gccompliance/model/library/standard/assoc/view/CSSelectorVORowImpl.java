package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

// CSSelectorVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl.
//
public class CSSelectorVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * Constant order matters: index() adds ordinal() to firstIndex, so each constant must sit
         * at the position of its attribute in the view definition, and reordering or inserting one
         * shifts every index constant below.
         */
        CsDnameTransient {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getCsDnameTransient();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setCsDnameTransient((java.lang.String)value);
            }
        }
        ,
        CsGuid {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getCsGuid();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setCsGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        CsDname {
            public Object get(CSSelectorVORowImpl obj) {
                return obj.getCsDname();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setCsDname((java.lang.String)value);
            }
        }
        ,
        Version {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getVersion();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setVersion((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Author {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getAuthor();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setAuthor((java.lang.String)value);
            }
        }
        ,
        LifecycleStatus {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getLifecycleStatus();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setLifecycleStatus((oracle.jbo.domain.Number)value);
            }
        }
        ,
        TargetGuid {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getTargetGuid();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setTargetGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        CsDnameNlsid {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getCsDnameNlsid();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setCsDnameNlsid((java.lang.String)value);
            }
        }
        ,
        Status {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getStatus();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setStatus((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SystemType {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getSystemType();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setSystemType((java.lang.String)value);
            }
        }
        ,
        CsIname {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getCsIname();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setCsIname((java.lang.String)value);
            }
        }
        ,
        LifecycleStatusUI {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getLifecycleStatusUI();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                obj.setLifecycleStatusUI((java.lang.String)value);
            }
        }
        ,
        CsType {

            public Object get(CSSelectorVORowImpl obj) {
                return obj.getCsType();
            }
            public void put(CSSelectorVORowImpl obj, Object value) {
                // This writes through setAttributeInternal directly because the row has no public
                // setter for CsType; the value still goes into the attribute slot at this
                // constant's index.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        public abstract Object get(CSSelectorVORowImpl object);
        public abstract void put(CSSelectorVORowImpl object, Object value) ;

        /**
         * Return the index of this enum, which can be added to firstIndex()
         * to identify the attribute in the structure.
         *
         * @return int
         */
        public int index() {
            // Worked example: with firstIndex 0, CsDnameTransient is index 0, CsGuid is 1 and
            // CsType, the thirteenth constant, is 12.
            return firstIndex() + ordinal();
        }

        /**
         * Return first index of the attribute mapping, stored in a static variable.
         *
         * @return int
         */
        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Return the total count of attributes in this enum.
         *
         * @return int
         */
        public static int count() {
            // This is one past the last attribute index, so the accessor dispatch treats it as an
            // exclusive upper bound; with firstIndex 0 and thirteen constants it is 13.
            return firstIndex() + staticValues().length;
        }

        /**
         * Returns an array of all the enum singleton instances - derived from the
         * values() method.
         *
         * @return AttributesEnum[]
         */
        public static AttributesEnum[] staticValues() {
            // The values() array is cached lazily because values() returns a new array on every
            // call; concurrent first calls each build an equal array, so the outcome is the same.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    private ResourceBundle complianceRscBundle = null;

    private static Logger logger = Logger.getLogger( CSSelectorVORowImpl.class );

    /**
     * These constants are evaluated once at class initialization from the enum order and must
     * match the attribute positions used by getAttributeInternal and setAttributeInternal.
     */
    public static final int CSDNAMETRANSIENT = AttributesEnum.CsDnameTransient.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int AUTHOR = AttributesEnum.Author.index();
    public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int SYSTEMTYPE = AttributesEnum.SystemType.index();
    public static final int CSINAME = AttributesEnum.CsIname.index();
    public static final int LIFECYCLESTATUSUI = AttributesEnum.LifecycleStatusUI.index();
    public static final int CSTYPE = AttributesEnum.CsType.index();

    /**
     * This is the default constructor.
     */
    public CSSelectorVORowImpl() {
    }


    /**
     * Gets the attribute value for the calculated attribute CsGuid.

     * @return the CsGuid
     */
    public Raw getCsGuid() {

        return (oracle.jbo.domain.Raw)getAttributeInternal(CSGUID);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsGuid.

     * @param value value to set the CsGuid
     */
    public void setCsGuid(Raw value) {

        setAttributeInternal(CSGUID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute CsDname, translated
     * through the NLS id when a translation is available.

     * @return the CsDname
     */
    public String getCsDname() {

        // The bundle is reloaded on every call using the session locale, so the returned name
        // follows the current session's language; the resulting field is overwritten by each call.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());

        String nlsValue = null;

        // A translation is attempted only when an NLS id is present; otherwise the stored CsDname
        // is returned unchanged.
        if(getCsDnameNlsid()!=null)
        {
            try{
                // A missing key is logged and not rethrown, so the method falls back to the stored
                // display name.
                nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
            }catch (MissingResourceException e) {
                // logging severe error
                logger.severe( "MissingResourceException for NLSID : "+ getCsDnameNlsid() );
            }
        }

        // A translation found in the bundle takes precedence over the stored attribute value.
        if(nlsValue!=null)
        {
            return nlsValue;
        }

        return (java.lang.String)getAttributeInternal(CSDNAME);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsDname.

     * @param value value to set the CsDname
     */
    public void setCsDname(String value) {

        setAttributeInternal(CSDNAME, value);
    }


    /**
     * Gets the attribute value for the calculated attribute CsIname.

     * @return the CsIname
     */
    public String getCsIname() {

        return (java.lang.String)getAttributeInternal(CSINAME);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsIname.

     * @param value value to set the CsIname
     */
    public void setCsIname(String value) {
        setAttributeInternal(CSINAME, value);
    }
    /**
     * Gets the attribute value for the calculated attribute Version.

     * @return the Version
     */
    public oracle.jbo.domain.Number getVersion() {

        return (oracle.jbo.domain.Number)getAttributeInternal(VERSION);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Version.

     * @param value value to set the Version
     */
    public void setVersion(oracle.jbo.domain.Number value) {

        setAttributeInternal(VERSION, value);
    }


    /**
     * Gets the attribute value for the calculated attribute Author.

     * @return the Author
     */
    public String getAuthor() {

        return (java.lang.String)getAttributeInternal(AUTHOR);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Author.

     * @param value value to set the Author
     */
    public void setAuthor(String value) {

        setAttributeInternal(AUTHOR, value);
    }


    /**
     * Gets the attribute value for the calculated attribute LifecycleStatus.

     * @return the LifecycleStatus
     */
    public oracle.jbo.domain.Number getLifecycleStatus() {

        return (oracle.jbo.domain.Number)getAttributeInternal(LIFECYCLESTATUS);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LifecycleStatus.

     * @param value value to set the LifecycleStatus
     */
    public void setLifecycleStatus(oracle.jbo.domain.Number value) {

        setAttributeInternal(LIFECYCLESTATUS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SystemType.

     * @return the SystemType
     */
    public String getSystemType() {

        return (java.lang.String)getAttributeInternal(SYSTEMTYPE);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SystemType.

     * @param value value to set the SystemType
     */
    public void setSystemType(String value) {

        setAttributeInternal(SYSTEMTYPE, value);
    }


    /**
     * Gets the attribute value for the calculated attribute TargetGuid.

     * @return the TargetGuid
     */
    public Raw getTargetGuid() {

        return (oracle.jbo.domain.Raw)getAttributeInternal(TARGETGUID);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.

     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {

        setAttributeInternal(TARGETGUID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute CsDnameNlsid.

     * @return the CsDnameNlsid
     */
    public String getCsDnameNlsid() {

        return (String)getAttributeInternal(CSDNAMENLSID);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsDnameNlsid.

     * @param value value to set the CsDnameNlsid
     */
    public void setCsDnameNlsid(String value) {

        setAttributeInternal(CSDNAMENLSID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute Status.

     * @return the Status
     */
    public oracle.jbo.domain.Number getStatus() {

        return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Status.

     * @param value value to set the Status
     */
    public void setStatus(oracle.jbo.domain.Number value) {

        setAttributeInternal(STATUS, value);
    }


    /**
     * Gets the attribute value for the calculated attribute LifecycleStatusUI,
     * translated from the lifecycle status when it is a known value.

     * @return the LifecycleStatusUI
     */
    public String getLifecycleStatusUI() {

        // This uses a different bundle from getCsDname, and it is looked up again with the session
        // locale on every call.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",getApplicationModule().getSession().getLocale());
        String lcs = null;

        // A null getLifecycleStatus() goes the same way as an unknown value.
        switch( getLifecycleStatus() == null ? 0 : getLifecycleStatus().intValue() ) {

            // Only statuses 1, 2 and 3 map to localized labels; any other value leaves lcs null
            // and the stored LifecycleStatusUI is returned.
            case 1:
                lcs = complianceRscBundle.getString("LCS_DEVELOPMENT");
                break;
            case 2:
                lcs = complianceRscBundle.getString("LCS_PRODUCTION");
                break;
            case 3:
                lcs = complianceRscBundle.getString("LCS_DRAFT");
                break;
        }

        if(lcs!=null)
        {
            return lcs;
        }

        return (java.lang.String)getAttributeInternal(LIFECYCLESTATUSUI);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LifecycleStatusUI.

     * @param value value to set the LifecycleStatusUI
     */
    public void setLifecycleStatusUI(String value) {

        setAttributeInternal(LIFECYCLESTATUSUI, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CsType.

     * @return the CsType
     */
    public String getCsType() {

        return (String)getAttributeInternal(CSTYPE);
    }

    /**
     * Gets the attribute value for the calculated attribute CsDnameTransient.

     * @return the CsDnameTransient
     */
    public String getCsDnameTransient() {
        return (String)getAttributeInternal(CSDNAMETRANSIENT);
    }



    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsDnameTransient.

     * @param value value to set the CsDnameTransient
     */
    public void setCsDnameTransient(String value) {
        setAttributeInternal(CSDNAMETRANSIENT, value);
    }

    /**
     * getAttrInvokeAccessor: generated method to access the attribute using the appropriate generated accessor
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in the range firstIndex inclusive to count exclusive go to this row's enum
        // accessors; all other indexes are handled by the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The index is rebased by firstIndex to select the enum constant; for example, with
            // firstIndex 0, index 3 selects Version.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * setAttrInvokeAccessor: generated method to access the attribute using the appropriate generated accessor
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Writes dispatch the same way as reads, so the setter of the matching constant
            // receives the value and casts it to the attribute's type.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
            return;
        }
    }
}
