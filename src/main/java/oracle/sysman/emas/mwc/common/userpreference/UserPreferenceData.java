package oracle.sysman.emas.mwc.common.userpreference;

/**
 * Mutable holder for one user's default zone and template settings. Every field except the user
 * name starts null and stays null until a setter is called. No setter checks or copies its
 * argument.
 */
public class UserPreferenceData
{
    /** Name of the user */
    private String userName;
    /** Name of the WLAAS Service Template.
     */
    private String serviceTemplateName;
    /**
     * Guid of the WLAAS Service Template.
     */
    private String serviceTemplateGuid;
    /**
     * Ref of the WLAAS Service Template.
     */
    private String serviceTemplateRef;
    /** Name of the default WLAAS Zone.
     */
    private String defaultZoneName;
    /**
     * Guid of the default WLAAS Zone.
     */
    private String defaultZoneGuid;
    /**
     * Type of default WLAAS Zone.
     */
    private String defaultZoneType;
    /**
     * Description of default zone.
     */
    private String defualtZoneDesc;

    /**
     * Constructor
     * @param user
     */
    public UserPreferenceData(String user)
    {
        // The user name may be null or blank; the class does not check it, though the zone fields
        // are only filled by callers when it is non-blank.
        this.userName = user;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * @return the userName
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * @param serviceTemplateName
     *            the serviceTemplateName to set
     */
    public void setServiceTemplateName(String serviceTemplateName)
    {
        this.serviceTemplateName = serviceTemplateName;
    }

    /**
     * @return the serviceTemplateName
     */
    public String getServiceTemplateName()
    {
        return serviceTemplateName;
    }

    /**
     * @param serviceTemplateGuid
     *            the serviceTemplateGuid to set
     */
    public void setServiceTemplateGuid(String serviceTemplateGuid)
    {
        this.serviceTemplateGuid = serviceTemplateGuid;
    }

    /**
     * @return the serviceTemplateGuid
     */
    public String getServiceTemplateGuid()
    {
        return serviceTemplateGuid;
    }

    /**
     * @param serviceTemplateRef
     *            the serviceTemplateRef to set
     */
    public void setServiceTemplateRef(String serviceTemplateRef)
    {
        this.serviceTemplateRef = serviceTemplateRef;
    }

    /**
     * @return the serviceTemplateRef
     */
    public String getServiceTemplateRef()
    {
        return serviceTemplateRef;
    }

    /**
     * @param defaultZoneName
     *            the defaultZoneName to set
     */
    public void setDefaultZoneName(String defaultZoneName)
    {
        this.defaultZoneName = defaultZoneName;
    }

    /**
     * @return the defaultZoneName
     */
    public String getDefaultZoneName()
    {
        return defaultZoneName;
    }

    /**
     * @param defaultZoneGuid
     *            the defaultZoneGuid to set
     */
    public void setDefaultZoneGuid(String defaultZoneGuid)
    {
        this.defaultZoneGuid = defaultZoneGuid;
    }

    /**
     * @return the defaultZoneGuid
     */
    public String getDefaultZoneGuid()
    {
        return defaultZoneGuid;
    }

    /**
     * @param defaultZoneType
     *            the defaultZoneType to set
     */
    public void setDefaultZoneType(String defaultZoneType)
    {
        this.defaultZoneType = defaultZoneType;
    }

    /**
     * @return the defaultZoneType
     */
    public String getDefaultZoneType()
    {
        return defaultZoneType;
    }

    /**
     * @param defualtZoneDesc
     *            the defualtZoneDesc to set
     */
    public void setDefualtZoneDesc(String defualtZoneDesc)
    {
        // The field and accessor names keep the "defualt" spelling, so callers must use
        // setDefualtZoneDesc and getDefualtZoneDesc exactly.
        this.defualtZoneDesc = defualtZoneDesc;
    }

    /**
     * @return the defualtZoneDesc
     */
    public String getDefualtZoneDesc()
    {
        // Returns null when no zone was resolved, so callers must allow for a missing description.
        return defualtZoneDesc;
    }

}
