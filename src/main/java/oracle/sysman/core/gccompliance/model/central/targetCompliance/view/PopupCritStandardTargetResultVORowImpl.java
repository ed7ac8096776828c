package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Popup row like PopupCompCSVORowImpl, with an extra master-row accessor for TargetResultLibrary.
 */
public class PopupCritStandardTargetResultVORowImpl extends EMViewRowImpl
{
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger =
        Logger.getLogger(PopupCritStandardTargetResultVORowImpl.class);

    /**
     * The order defines the indexes. TargetResultLibrary is last, at index 4.
     */
    public enum AttributesEnum
    {
        CsDname
        {
            public Object get(PopupCritStandardTargetResultVORowImpl obj)
            {
                return obj.getCsDname();
            }

            public void put(PopupCritStandardTargetResultVORowImpl obj,
                            Object value)
            {
                obj.setCsDname((String) value);
            }
        }
        ,
        TargetGuid
        {
            public Object get(PopupCritStandardTargetResultVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            public void put(PopupCritStandardTargetResultVORowImpl obj,
                            Object value)
            {
                obj.setTargetGuid((Raw) value);
            }
        }
        ,
        Author
        {
            public Object get(PopupCritStandardTargetResultVORowImpl obj)
            {
                return obj.getAuthor();
            }

            public void put(PopupCritStandardTargetResultVORowImpl obj,
                            Object value)
            {
                obj.setAuthor((String) value);
            }
        }
        ,
        CsDnameNlsid
        {
            public Object get(PopupCritStandardTargetResultVORowImpl obj)
            {
                return obj.getCsDnameNlsid();
            }

            public void put(PopupCritStandardTargetResultVORowImpl obj,
                            Object value)
            {
                obj.setCsDnameNlsid((String) value);
            }
        }
        ,
        TargetResultLibrary
        {
            public Object get(PopupCritStandardTargetResultVORowImpl obj)
            {
                return obj.getTargetResultLibrary();
            }

            public void put(PopupCritStandardTargetResultVORowImpl obj,
                            Object value)
            {
                // The value is written through the generic index rather than
                // setTargetResultLibrary, so no cast to Row occurs here.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(PopupCritStandardTargetResultVORowImpl object);
        public abstract void put(PopupCritStandardTargetResultVORowImpl object, Object value);

        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // Gives 5, one past the last attribute, which is the exclusive upper bound used by the
            // accessors.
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

    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int AUTHOR = AttributesEnum.Author.index();
    public static final int CSDNAMENLSID =
        AttributesEnum.CsDnameNlsid.index();
    /**
     * Index 4, which is the view-link accessor attribute for the master row.
     */
    public static final int TARGETRESULTLIBRARY =
        AttributesEnum.TargetResultLibrary.index();

    /**
     * This is the default constructor (do not remove).
     */
    public PopupCritStandardTargetResultVORowImpl()
    {
    }

    /**
     * Gets the value for CsDname, localized through CsDnameNlsid when a
     * translation is available, otherwise the stored attribute value.
     * @return the display name
     */
    public String getCsDname()
    {
        // Reloaded on every call so the session locale in effect at read time is used.
        complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                      getApplicationModule().getSession().getLocale());
        String nlsValue = null;

        // Translation is attempted only when an NLSID is present.
        if (getCsDnameNlsid() != null)
        {
            try
            {
                nlsValue =
                        complianceRscBundle.getString(getCsDnameNlsid());
            }
            catch (MissingResourceException e)
            {
                // A missing key is logged at severe level and the display falls back to the stored
                // name.
                logger.severe("MissingResourceException for NLSID : " +
                            getCsDnameNlsid(), new Object[0]);
            }
        }
        if (nlsValue != null)
        {
            return nlsValue;
        }
        else
        {
            // Reads the stored value directly to avoid recursing through getCsDname.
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
     * Gets the associated master <code>Row</code> TargetResultLibrary.
     * @return the associated <code>Row</code>
     */
    public Row getTargetResultLibrary()
    {
        // Returns the master row through the view link. It can be null when there is no matching
        // master.
        return (Row) getAttributeInternal(TARGETRESULTLIBRARY);
    }

    /**
     * Sets the associated master <code>Row</code> TargetResultLibrary to <code>value</code>.
     * @param value associated row
     */
    public void setTargetResultLibrary(Row value)
    {
        setAttributeInternal(TARGETRESULTLIBRARY, value);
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
        // Inside the range 0 to 4, reads go through the enum accessors. Anything else goes to the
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
        // Inside the same range, writes are dispatched to the enum put methods.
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
