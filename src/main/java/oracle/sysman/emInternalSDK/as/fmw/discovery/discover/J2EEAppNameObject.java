package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;

/**
 * The names of a deployed application, from its deployment MBean: the MBean's Name is the
 * application identifier, "app" or, for a versioned application, "app#version" or
 * "app#version#plan"; the ApplicationName and VersionIdentifier attributes, when read, take
 * precedence over it.
 */
public class J2EEAppNameObject
{
    private final String m_mbeanName;
    private final String m_farmName;
    private final String m_wlName;
    private final String m_location;
    private String m_attribAppName;
    private String m_attribVersionIdent;
    private String m_resourceGroupName;
    private String m_partitionName;

    public J2EEAppNameObject(ObjectName pObjectName, String pFarmName, String pWLName, String pLocation)
    {
        m_mbeanName = pObjectName.getKeyProperty("Name");
        m_farmName = pFarmName;
        m_wlName = pWLName;
        m_location = pLocation;
    }

    public void setAttribAppName(String pValue) { m_attribAppName = pValue; }
    public void setAttribVersionIdent(String pValue) { m_attribVersionIdent = pValue; }
    public void setResourceGroupName(String pValue) { m_resourceGroupName = pValue; }
    public void setPartitionName(String pValue) { m_partitionName = pValue; }

    /**
     * The application's name without its version.
     */
    public String getSimpleAppName()
    {
        if (!JUtil.isNullOrEmpty(m_attribAppName))
            return m_attribAppName;
        if (m_mbeanName == null)
            return null;
        int lIdx = m_mbeanName.indexOf('#');
        return lIdx < 0 ? m_mbeanName : m_mbeanName.substring(0, lIdx);
    }

    /**
     * The version identifier, "version" or "version#plan"; null for an unversioned application.
     */
    private String getVersionIdent()
    {
        if (!JUtil.isNullOrEmpty(m_attribVersionIdent))
            return m_attribVersionIdent;
        if (m_mbeanName == null)
            return null;
        int lIdx = m_mbeanName.indexOf('#');
        return lIdx < 0 ? null : m_mbeanName.substring(lIdx + 1);
    }

    /**
     * The archive version, or null.
     */
    public String getAppVersion()
    {
        String lIdent = getVersionIdent();
        if (JUtil.isNullOrEmpty(lIdent))
            return null;
        int lIdx = lIdent.indexOf('#');
        return lIdx < 0 ? lIdent : lIdent.substring(0, lIdx);
    }

    /**
     * The deployment plan's version, or null.
     */
    public String getDepVersion()
    {
        String lIdent = getVersionIdent();
        if (JUtil.isNullOrEmpty(lIdent))
            return null;
        int lIdx = lIdent.indexOf('#');
        return lIdx < 0 ? null : lIdent.substring(lIdx + 1);
    }

    /**
     * The name with its version identifier, "app#version", as the server identifies it.
     */
    public String getAppName()
    {
        String lIdent = getVersionIdent();
        String lSimple = getSimpleAppName();
        return JUtil.isNullOrEmpty(lIdent) ? lSimple : lSimple + "#" + lIdent;
    }

    public String getDisplayName()
    {
        return getAppName();
    }

    /**
     * The name of the application's target without its version:
     * /farm/domain/location[/partition][/resourcegroup]/app.
     */
    public String getTargetNameWOV()
    {
        StringBuilder lName = new StringBuilder();
        lName.append("/").append(m_farmName).append("/").append(m_wlName).append("/").append(m_location);
        if (!JUtil.isNullOrEmpty(m_partitionName))
            lName.append("/").append(m_partitionName);
        if (!JUtil.isNullOrEmpty(m_resourceGroupName))
            lName.append("/").append(m_resourceGroupName);
        lName.append("/").append(getSimpleAppName());
        return lName.toString();
    }
}
