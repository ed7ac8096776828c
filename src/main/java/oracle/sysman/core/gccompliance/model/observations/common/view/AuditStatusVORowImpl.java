package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleParametersVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for an audit status view whose display name is localized from a resource bundle when
 * an NLS id is present, falling back to the stored column value.
 */
public class AuditStatusVORowImpl extends EMViewRowImpl
{
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger = Logger.getLogger(AuditStatusVORowImpl.class);
    /**is called from each accessor method
     **/
    public enum AttributesEnum
    {
        /**
         * Enum constant order defines attribute indexes, so it must match the attribute order in
         * the view object definition; reordering or inserting constants shifts every index.
         */
        AudstIname
        {
            public Object get(AuditStatusVORowImpl obj)
            {
                return obj.getAudstIname();
            }
            public void put(AuditStatusVORowImpl obj, Object value)
            {
                obj.setAudstIname((String) value);
            }
        }
        ,
        AudstDname
        {
            public Object get(AuditStatusVORowImpl obj)
            {
                return obj.getAudstDname();
            }
            public void put(AuditStatusVORowImpl obj, Object value)
            {
                obj.setAudstDname((String) value);
            }
        }
        ,
        AudstDnameNlsid
        {
            public Object get(AuditStatusVORowImpl obj)
            {
                return obj.getAudstDnameNlsid();
            }
            public void put(AuditStatusVORowImpl obj, Object value)
            {
                obj.setAudstDnameNlsid((String) value);
            }
        }
        ;
        /**
         attribute accessor methods
         **/
        public abstract Object get(AuditStatusVORowImpl object);
        public abstract void put(AuditStatusVORowImpl object, Object value);
        /**
         attribute indexes
         **/
        public int index()
        {
            // Index is the ordinal offset by firstIndex, which is zero here, so AudstIname is 0,
            // AudstDname 1 and AudstDnameNlsid 2.
            return firstIndex() + ordinal();
        }
        /**
         returns index of the first enum
         **/
        public static int firstIndex()
        {
            return firstIndex;
        }
        /**
         returns total count of the attributes
         **/
        public static int count()
        {
            // Upper bound (exclusive) of indexes handled by this enum; with firstIndex 0 and three
            // constants this is 3.
            return (firstIndex() + staticValues().length);
        }
        /**
         This is computed once to optimize the dispatch on static methods (getIndex(), count(), etc.)
         when using Enum.values() (which clones an array) or to initialize an array reference for quick iterations and clones.
         **/
        public static AttributesEnum[] staticValues()
        {
            // Lazily cached so values() is not cloned on every dispatch; concurrent first calls
            // may each assign, but every assignment holds the same constants.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        /**
         computes the first index
         sets attributes' list to a clone of the values() array
         **/
        private static int firstIndex = 0;
        private static AttributesEnum[] vals = null;
    } 
    /**
     each index is associated with the respective attribute
     **/
    public static final int AUDSTINAME = AttributesEnum.AudstIname.index();
    public static final int AUDSTDNAME = AttributesEnum.AudstDname.index();
    public static final int AUDSTDNAMENLSID = AttributesEnum.AudstDnameNlsid.index();
    /**
     @return the defined attribute value for AudstIname, which is
     alias for the attribute AudstIname in the VO definition
     **/
    public String getAudstIname()
    {
        return (String) getAttributeInternal(AUDSTINAME);
    }
    /**
     set the value to be associated with the attribute AudstIname, which is
     alias for the attribute AudstIname in the VO definition
     @param value value to set the AudstIname to
     **/
    public void setAudstIname(String value)
    {
        setAttributeInternal(AUDSTINAME, value);
    }
    /**
     @return the defined attribute value for AudstDname, which is
     alias for the attribute AudstDname in the VO definition
     **/
    public String getAudstDname()
    {
        // The bundle is looked up on every call using the session locale, so the returned name
        // follows the locale of the current session.
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle(
                                          "oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                                          this.getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // With no NLS id the bundle is skipped and the stored column value is returned.
        if(getAudstDnameNlsid() != null)
        {
            try
            {
                nlsValue = complianceRscBundle.getString(getAudstDnameNlsid());
            }
            catch (MissingResourceException e)
            {
                // A missing key is logged at fine level and not rethrown, so the getter falls back
                // to the stored column value instead of failing.
                logger.fine("MissingResourceException for NLSID : "+getAudstDnameNlsid());
            }
        }
        if(nlsValue != null)
        {
            return nlsValue;
        }
        // Reached when there is no NLS id or no bundle entry for it.
        return (String) getAttributeInternal(AUDSTDNAME);
    }
    /**
     set the value to be associated with the attribute AudstDname, which is
     alias for the attribute AudstDname in the VO definition
     @param value value to set the AudstDname to
     **/
    public void setAudstDname(String value)
    {
        setAttributeInternal(AUDSTDNAME, value);
    }
    /**
     @return the defined attribute value for AudstDnameNlsid, which is
     alias for the attribute AudstDnameNlsid in the VO definition
     **/
    public String getAudstDnameNlsid()
    {
        return (String) getAttributeInternal(AUDSTDNAMENLSID);
    }
    /**
     set the value to be associated with the attribute AudstDnameNlsid, which is
     alias for the attribute AudstDnameNlsid in the VO definition
     @param value value to set the AudstDnameNlsid to
     **/
    public void setAudstDnameNlsid(String value)
    {
        setAttributeInternal(AUDSTDNAMENLSID, value);
    }
    /**getAttrInvokeAccessor: generated method. Do not modify.
     **/
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes inside the enum range are dispatched to this class's typed getters, which is how
        // the localized getAudstDname is used for index-based reads; anything else goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }
    /**setAttrInvokeAccessor: generated method. Do not modify.
     **/
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index into an array position; with
            // firstIndex 0 they are equal.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
