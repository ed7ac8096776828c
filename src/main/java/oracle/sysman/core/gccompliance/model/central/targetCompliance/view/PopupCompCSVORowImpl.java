package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row for the compliance standard popup. CsDname is resolved to a translated name when possible.
 */
public class PopupCompCSVORowImpl extends EMViewRowImpl
{
    /**
     * Replaced on every getCsDname call so that the current session locale is always used.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger =
        Logger.getLogger(PopupCompCSVORowImpl.class);

    /**
     * Attribute order here sets the attribute indexes. It must match the order in the view
     * definition, or values map to the wrong columns.
     */
    public enum AttributesEnum
    {
        CsDname
        {
            public Object get(PopupCompCSVORowImpl obj)
            {
                return obj.getCsDname();
            }

            public void put(PopupCompCSVORowImpl obj, Object value)
            {
                obj.setCsDname((String) value);
            }
        }
        ,
        TargetGuid
        {
            public Object get(PopupCompCSVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            public void put(PopupCompCSVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw) value);
            }
        }
        ,
        Author
        {
            public Object get(PopupCompCSVORowImpl obj)
            {
                return obj.getAuthor();
            }

            public void put(PopupCompCSVORowImpl obj, Object value)
            {
                obj.setAuthor((String) value);
            }
        }
        ,
        CsDnameNlsid
        {
            public Object get(PopupCompCSVORowImpl obj)
            {
                return obj.getCsDnameNlsid();
            }

            public void put(PopupCompCSVORowImpl obj, Object value)
            {
                obj.setCsDnameNlsid((String) value);
            }
        }
        /**
         * Adding or reordering constants shifts every index after the change.
         */
        ;

        /**
         * Cached values() array. Without the cache, each dispatch would copy the array again.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero because this class declares all of its attributes itself. Index equals ordinal, for
         * example Author is 2.
         */
        private static int firstIndex = 0;

        public abstract Object get(PopupCompCSVORowImpl object);
        public abstract void put(PopupCompCSVORowImpl object, Object value);

        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * count is firstIndex plus the number of constants, which is 4 here.
         */
        public static int count()
        {
            return firstIndex() + staticValues().length;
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
     * Evaluated at class load time, so these indexes never change while the class is loaded.
     */
    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int AUTHOR = AttributesEnum.Author.index();
    public static final int CSDNAMENLSID =
        AttributesEnum.CsDnameNlsid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public PopupCompCSVORowImpl()
    {
    }

    /**
     * Gets the value for CsDname, localized through CsDnameNlsid when a
     * translation is available, otherwise the stored attribute value.
     * @return the display name
     */
    public String getCsDname()
    {
        // The bundle is loaded per call using the session locale, so users with different locales
        // each get their own translation.
        complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                      getApplicationModule().getSession().getLocale());
        String nlsValue = null;

        // With a null NLSID the stored name is used and no lookup is done.
        if (getCsDnameNlsid() != null)
        {
            try
            {
                nlsValue =
                        complianceRscBundle.getString(getCsDnameNlsid());
            }
            catch (MissingResourceException e)
            {
                // A missing key is logged and treated as if there were no translation, so the
                // stored name is returned instead of throwing.
                logger.severe("MissingResourceException for NLSID : " +
                            getCsDnameNlsid(), new Object[0]);
            }
        }
        // An empty translation string is still returned because only null falls back.
        if (nlsValue != null)
        {
            return nlsValue;
        }
        else
        {
            // The raw attribute value is read directly. Calling getCsDname here instead would
            // recurse.
            return (String) getAttributeInternal(CSDNAME);
        }
    }

    /**
     * Sets <code>value</code> as attribute value for CSDNAME, using the alias name CsDname.
     * @param value value to sets the CSDNAME
     */
    public void setCsDname(String value)
    {
        setAttributeInternal(CSDNAME, value);
    }

    /**
     * Gets the attribute value for TARGETGUID, using the alias name TargetGuid.
     * @return the value of TARGETGUID
     */
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGETGUID, using the alias name TargetGuid.
     * @param value value to sets the TARGETGUID
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for AUTHOR, using the alias name Author.
     * @return the value of AUTHOR
     */
    public String getAuthor()
    {
        return (String) getAttributeInternal(AUTHOR);
    }

    /**
     * Sets <code>value</code> as attribute value for AUTHOR, using the alias name Author.
     * @param value value to sets the AUTHOR
     */
    public void setAuthor(String value)
    {
        setAttributeInternal(AUTHOR, value);
    }

    /**
     * Gets the attribute value for CSDNAMENLSID, using the alias name CsDnameNlsid.
     * @return the value of CSDNAMENLSID
     */
    public String getCsDnameNlsid()
    {
        return (String) getAttributeInternal(CSDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for CSDNAMENLSID, using the alias name CsDnameNlsid.
     * @param value value to sets the CSDNAMENLSID
     */
    public void setCsDnameNlsid(String value)
    {
        setAttributeInternal(CSDNAMENLSID, value);
    }

    /**
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute at <code>index</code>
     * @throws Exception when the attribute at <code>index</code> could not
     * be accessed or does not exist
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws
            Exception
    {
        // Indexes inside the enum range dispatch to the typed accessor, so getCsDname's
        // translation also applies to generic attribute reads. Indexes outside the range go to the
        // framework.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count()))
        {
            // handle user structure and interface-method attributes
            return AttributesEnum.staticValues()[index -
                    AttributesEnum.firstIndex()].get(this);
        }

        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception when the attribute at <code>index</code> could not
     * be set or does not exist
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws
            Exception
    {
        // Writes in the enum range go through the typed setters, which cast the value. A value of
        // the wrong type throws ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count()))
        {
            // handle user structure and interface-method attributes
            AttributesEnum.staticValues()[index -
                    AttributesEnum.firstIndex()].put(this, value);
            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
