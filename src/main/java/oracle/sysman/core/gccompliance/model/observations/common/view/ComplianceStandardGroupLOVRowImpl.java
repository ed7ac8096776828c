package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row for the compliance standard group list of values. Attribute access goes through
 * AttributesEnum, whose ordinals are the attribute indexes. getCsgDname returns a localized
 * display name when one can be found.
 */
public class ComplianceStandardGroupLOVRowImpl extends EMViewRowImpl 
{
	
	/**
	 * Reassigned on every getCsgDname call from the session's current locale, so no lookup depends
	 * on an earlier call having set it.
	 */
	private ResourceBundle complianceRscBundle = null;
	private static Logger logger = Logger.getLogger(ComplianceStandardGroupLOVRowImpl.class);	
	
	/**
     * The enum of type-safe attribute names. Declare entries in the order in which they
     * are defined in the XML.
     */
    public enum AttributesEnum 
	{
		CsgGuid 
		{
			public Object get(ComplianceStandardGroupLOVRowImpl obj) 
			{
				return obj.getCsgGuid();
			}

			public void put(ComplianceStandardGroupLOVRowImpl obj, Object value) 
			{
				obj.setCsgGuid((Raw)value);
			}

		}
		, CsgIname 
		{
			public Object get(ComplianceStandardGroupLOVRowImpl obj) 
			{
				return obj.getCsgIname();
			}

			public void put(ComplianceStandardGroupLOVRowImpl obj, Object value) 
			{
				obj.setCsgIname((String)value);
			}

		}
		, CsgDname 
		{
			public Object get(ComplianceStandardGroupLOVRowImpl obj) 
			{
				return obj.getCsgDname();
			}

			public void put(ComplianceStandardGroupLOVRowImpl obj, Object value) 
			{
				obj.setCsgDname((String)value);
			}

		}
		, Author 
		{
			public Object get(ComplianceStandardGroupLOVRowImpl obj) 
			{
				return obj.getAuthor();
			}

			public void put(ComplianceStandardGroupLOVRowImpl obj, Object value) 
			{
				obj.setAuthor((String)value);
			}

		}
		, Version 
		{
			public Object get(ComplianceStandardGroupLOVRowImpl obj) 
			{
				return obj.getVersion();
			}

			public void put(ComplianceStandardGroupLOVRowImpl obj, Object value) 
			{
				obj.setVersion((oracle.jbo.domain.Number)value);
			}

		}
		, LifecycleStatus 
		{
			public Object get(ComplianceStandardGroupLOVRowImpl obj) 
			{
				return obj.getLifecycleStatus();
			}

			public void put(ComplianceStandardGroupLOVRowImpl obj, Object value) 
			{
				obj.setLifecycleStatus((oracle.jbo.domain.Number)value);
			}
		}
		, CsgDnameNlsid
		{
			@Override
			public Object get(ComplianceStandardGroupLOVRowImpl obj) {
				return obj.getCsgDnameNlsid();
			}

			@Override
			public void put(ComplianceStandardGroupLOVRowImpl obj, Object value) {
				obj.setCsgDnameNlsid((String)value);
			}
			
		}
		/**
		 * Enum order must match the attribute order in the view definition, because index() is
		 * derived from ordinal(). Adding or reordering an entry shifts every index constant below.
		 */
		;
        /**
         * Cached copy of values(), so the array is not cloned on each accessor dispatch. The lazy
         * init is unsynchronized; concurrent first calls at most build equal arrays.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ComplianceStandardGroupLOVRowImpl object);
        public abstract void put(ComplianceStandardGroupLOVRowImpl object, Object value);

        public int index() {
            // With firstIndex 0, CsgGuid is 0 and CsgDnameNlsid is 6.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound of this enum's indexes: 0 + 7 = 7 here.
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
     * Computed once at class init from the enum order; the getters and setters rely on these
     * matching the view definition.
     */
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int CSGINAME = AttributesEnum.CsgIname.index();
    public static final int CSGDNAME = AttributesEnum.CsgDname.index();
    public static final int AUTHOR = AttributesEnum.Author.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
    public static final int CSGDNAMENLSID = AttributesEnum.CsgDnameNlsid.index();
    
    /**This is the default constructor (do not remove).
     */
    public ComplianceStandardGroupLOVRowImpl() {
    }

    /**Gets the attribute value for CSG_GUID using the alias name CsgGuid.
     * @return the Compliance Standard Group GUID.
     */
    public Raw getCsgGuid() {
        return (Raw)getAttributeInternal(CSGGUID);
    }

    /**Sets <code>value</code> as the attribute value for CSG_GUID using the alias name CsgGuid.
     * @param value value to set the Compliance Standard Group GUID.
     */
    public void setCsgGuid(Raw value) {
        setAttributeInternal(CSGGUID, value);
    }

    /**Gets the attribute value for CSG_INAME using the alias name CsgIname.
     * @return the Internal name of the compliance standard group.
     */
    public String getCsgIname() {
        return (String)getAttributeInternal(CSGINAME);
    }

    /**Sets <code>value</code> as the attribute value for CSG_INAME using the alias name CsgIname.
     * @param value value to set the Internal name of the compliance standard group.
     */
    public void setCsgIname(String value) {
        setAttributeInternal(CSGINAME, value);
    }

    /**Gets the attribute value for CSG_DNAME using the alias name CsgDname.
     * @return the Display name of the compliance standard group.
     */
    public String getCsgDname() {
    	// The bundle is loaded with the session locale on each call, so a locale change in the
    	// session is seen on the next read. If the bundle itself cannot be found, getBundle throws
    	// MissingResourceException here, outside the try below, and the call fails.
    	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		// A null NLSID skips the lookup and falls back to the stored CSG_DNAME value.
		if(getCsgDnameNlsid() != null)
		{
			try
			{
			  // ResourceBundle.getString throws MissingResourceException for an unknown key. It is
			  // caught below, so a missing key does not fail the row.
			  nlsValue = complianceRscBundle.getString(getCsgDnameNlsid());
			}
			catch(MissingResourceException mre)
			{
				// The missing key is only logged. nlsValue stays null, so the stored display name
				// is returned instead.
				logger.severe("MissingResourceException for NLSID : "+ getCsgDnameNlsid());
			}
		}
		// The localized text wins when found; otherwise the raw column value is returned, which
		// may itself be null.
		if(nlsValue != null)
			return nlsValue;
		else
			return (String)getAttributeInternal(CSGDNAME);
    }

    /**Sets <code>value</code> as the attribute value for CSG_DNAME using the alias name CsgDname.
     * @param value value to set the Display name of the compliance standard group.
     */
    public void setCsgDname(String value) {
        setAttributeInternal(CSGDNAME, value);
    }

    /**Gets the attribute value for AUTHOR using the alias name Author.
     * @return the Author of the compliance standard group.
     */
    public String getAuthor() {
        return (String)getAttributeInternal(AUTHOR);
    }

    /**Sets <code>value</code> as the attribute value for AUTHOR using the alias name Author.
     * @param value value to set the Author of the compliance standard group.
     */
    public void setAuthor(String value) {
        setAttributeInternal(AUTHOR, value);
    }

    /**Gets the attribute value for VERSION using the alias name Version.
     * @return the Version of the compliance standard group.
     */
    public oracle.jbo.domain.Number getVersion() {
        return (oracle.jbo.domain.Number)getAttributeInternal(VERSION);
    }

    /**Sets <code>value</code> as the attribute value for VERSION using the alias name Version.
     * @param value value to set the Version of the compliance standard group.
     */
    public void setVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(VERSION, value);
    }

    /**Gets the attribute value for LIFECYCLE_STATUS using the alias name LifecycleStatus.
     * @return the Lifecycle status of the compliance standard group.
     */
    public oracle.jbo.domain.Number getLifecycleStatus() {
        return (oracle.jbo.domain.Number)getAttributeInternal(LIFECYCLESTATUS);
    }

    /**Sets <code>value</code> as the attribute value for LIFECYCLE_STATUS using the alias name LifecycleStatus.
     * @param value value to set the Lifecycle status of the compliance standard group.
     */
    public void setLifecycleStatus(oracle.jbo.domain.Number value) {
        setAttributeInternal(LIFECYCLESTATUS, value);
    }

    /**Gets the attribute value for CSG_DNAME_NLSID using the alias name CsgDnameNlsid.
     * @return the NLSID of the compliance standard group.
     */
    public String getCsgDnameNlsid() {
        return (String)getAttributeInternal(CSGDNAMENLSID);
    }
    
    /**Sets <code>value</code> as the attribute value for CSG_DNAME_NLSID using the alias name CsgDnameNlsid.
     * @param value value to set the NLSID of the compliance standard group.
     */
    public void setCsgDnameNlsid(String value) {
        setAttributeInternal(CSGDNAMENLSID, value);
    }
    
    /**getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) go to the enum's get, so CsgDname reads through
        // getCsgDname and gets localization. Others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Indexes in range go to the enum's put and then return, so the superclass setter is not
        // also called.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
