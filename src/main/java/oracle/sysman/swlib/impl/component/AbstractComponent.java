package oracle.sysman.swlib.impl.component;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.swlib.common.util.DBResourceKey;

/**
 * This is an abstract class which defines basic implementation that is shared by components and categories.
 */
public abstract class AbstractComponent implements Describeable
{
    /**
     * Final: the object always stays bound to the library it was loaded from or is being saved to.
     */
    private final SoftwareLibraryImpl _lib; // library to which this is
                                            // associated
    private URN _parentUrn; // urn for parent. Root module is parent of modules
    // at top.
    private URN _urn;

    private String m_internalName; // internal display name (displayname/name of category)
    private String _description; // description of this component.
    private java.util.Date _created; // the time this was marked as created.
    private String _creator; // the name of the user who created this component
    private java.util.Date _lastModified; // the time this was marked as
    // modified.
    private String _lastModifier; // the name of the user who modified this
    // component.
    private String m_nameNlsid; // nlsid for the display name
    private String m_nameSubsystem; // Subsystem for the display name
    private String m_descriptionNlsid; // nlsid for the Description
    private String m_descriptionSubsystem; // Subsystem for the Description
    /**
     * Optional display name; when it is null, the internal name is used instead.
     */
    private String m_theRealDisplayName;
    private boolean m_oracleOwned;
    private Integer m_launchPointId;
    private String m_tenantId;

    ComponentCategory _parentCategory; // parent category object

    /**
     * Constructor.
     */
    protected AbstractComponent(SoftwareLibraryImpl lib, CategoryURN parentUrn, URN urn, String internalName, String description, Date created, String creator, Date lastModified, String lastModifier, String displayName, String nameNlsid, String nameSubsystem,
            String descriptionNlsid, String descriptionSubsystem, boolean oracleOwned, String tenantId)
    {
        this(lib, parentUrn, urn, internalName, description, created, creator, lastModified, lastModifier, displayName, nameNlsid, nameSubsystem,
                descriptionNlsid, descriptionSubsystem, oracleOwned, null, tenantId);
    }

    /**
     * Constructor.
     */
    protected AbstractComponent(SoftwareLibraryImpl lib, CategoryURN parentUrn, URN urn, String internalName, String description, Date created, String creator, Date lastModified, String lastModifier, String displayName, String nameNlsid, String nameSubsystem,
            String descriptionNlsid, String descriptionSubsystem, boolean oracleOwned, Integer launchPointId, String tenantId)
    {
        _lib = lib;
        _parentUrn = parentUrn;
        _urn = urn;
        m_internalName = internalName;
        _description = description;
        _created = created;
        _lastModified = lastModified;
        _creator = creator;
        _lastModifier = lastModifier;
        m_theRealDisplayName = displayName;
        m_nameNlsid = nameNlsid;
        m_nameSubsystem = nameSubsystem;
        m_descriptionNlsid = descriptionNlsid;
        m_descriptionSubsystem = descriptionSubsystem;
        m_oracleOwned = oracleOwned;
        m_launchPointId = launchPointId;
        m_tenantId = tenantId;
    }

    /**
     * Returns the library from which this object was retrieved or to which it is being saved, with its library context set
     * from the current provisioning context.
     */
    final SoftwareLibraryImpl getLibrary()
    {
        // Resets the library's context from the current thread on every call, so the returned
        // library uses the caller's provisioning context, not the one current at construction.
        _lib.setLibraryContext(new LibraryContextImpl(ProvisioningRequest.getContext()));
        return _lib;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getUrn()
     */
    @Override
    public URN getUrn()
    {
        return _urn;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getName()
     */
    @Override
    public String getDisplayName()
    {

        // Return only displayName
        if (m_theRealDisplayName != null)
        {
            return m_theRealDisplayName;
        }
        return m_internalName; // return internalName when displayName is NULL
    }

    /*
     * @param locale should not be null
     * 
     * @return possibly localized displayName
     */
    public String getDisplayName(Locale locale)
    {
        String resolvedDisplayName = getDisplayName();

        // Localizes only when both the name NLS id and subsystem are set. The key has the form
        // "nlsid@subsystem", and the unlocalized display name is the fallback.
        if (m_nameSubsystem != null && m_nameNlsid != null)
        {
            ResourceKey rk = new DBResourceKey(m_nameNlsid + "@" + m_nameSubsystem, resolvedDisplayName); //$NON-NLS-1$
            return rk.localize(locale);
        }
        return resolvedDisplayName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getDescription()
     */
    public String getDescription()
    {
        // return description only
        return _description;
    }

    /*
     * @param locale should not be null
     * 
     * @return possibly localized description
     */
    public String getDescription(Locale locale)
    {
        // Localizes only when both the description NLS id and subsystem are set. The key is built
        // from the description fields, and the unlocalized description is the fallback.
        if (m_descriptionSubsystem != null && m_descriptionNlsid != null)
        {
            ResourceKey rk = new DBResourceKey(m_descriptionNlsid + "@" + m_descriptionSubsystem, _description); //$NON-NLS-1$
            return rk.localize(locale);
        }
        return getDescription();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getCreatedTime()
     */
    public Date getCreatedTime()
    {
        return _created;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Component#setCreatedTime()
     */
    public void setCreatedTime(Date value)
    {
        _created = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getLastModifiedTime ()
     */
    public Date getLastModifiedTime()
    {
        return _lastModified;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#setLastModifiedTime ()
     */
    public void setLastModifiedTime(Date value)
    {
        _lastModified = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Component#getCreator()
     */
    public String getCreator()
    {
        return _creator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Component#setCreator()
     */
    public void setCreator(String value)
    {
        _creator = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getLastModifiedBy ()
     */
    public String getLastModifier()
    {
        return _lastModifier;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getLastModifiedBy ()
     */
    public void setLastModifier(String value)
    {
        _lastModifier = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getParentCategory()
     */
    public URN getParentCategoryUrn()
    {
        return _parentUrn;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.swlib.component.Component#getParentCategory()
     */
    public ComponentCategory getParentCategory() throws ComponentException
    {
        // Loaded lazily and cached. After setParentCategory, that value is returned without a
        // library lookup, even if it does not match the parent URN.
        if (_parentCategory == null)
        {
            _parentCategory = getLibrary().getCategory(_parentUrn);
        }
        return _parentCategory;
    }

    public void setParentCategory(ComponentCategory parent)
    {
        _parentCategory = parent;
    }

    public String getDescriptionSubsystem()
    {
        return m_descriptionSubsystem;
    }

    public String getDescriptionNlsid()
    {
        return m_descriptionNlsid;
    }

    public String getNameSubsystem()
    {
        return m_nameSubsystem;
    }

    public String getNameNlsid()
    {
        return m_nameNlsid;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Describeable#getInternalName()
     */
    @Override
    public String getInternalName()
    {
        return m_internalName;
    }

    public boolean isOracleOwned()
    {
        return m_oracleOwned;
    }

    public void setOracleOwned(boolean oracleOwned)
    {
        m_oracleOwned = oracleOwned;
    }

    public Integer getLaunchPointId()
    {
        return m_launchPointId;
    }

    public void setLaunchPointId(Integer launchPointId)
    {
        m_launchPointId = launchPointId;
    }

    public String getTenantId()
    {
        return m_tenantId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // A null URN throws here and in equals, so every instance needs a URN.
        return _urn.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other)
    {
        if (null == other)
        {
            return false;
        }

        if (this == other)
        {
            return true;
        }

        // Any two subclasses with the same URN compare equal, for example a category and a
        // component.
        if (!(other instanceof AbstractComponent))
        {
            return false;
        }

        return _urn.equals(((AbstractComponent) other)._urn);
    }
}
