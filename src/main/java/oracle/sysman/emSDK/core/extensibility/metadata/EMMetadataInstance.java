/*
 * Holds the descriptive data of one metadata instance: its service id, SDK level, description, a
 * definition path normalized to forward slashes, an optional XML file and a deprecation flag. SDK
 * levels may be given as enum values or as the codes "partner", "addon" or "internal_addon", which
 * a static table turns into levels. Constructors taking a service info object copy its id and keep
 * the object in a field visible to subclasses.
 */
package oracle.sysman.emSDK.core.extensibility.metadata;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceInfo;

public class EMMetadataInstance
{
    private String      m_name;

    private String      m_serviceId;

    protected EMMetadataServiceInfo m_service;

    private EMSDKLevel  m_sdkLevel;

    private String      m_description;

    private String      m_pathToDefinition;

    private File        m_instanceXMLFile;

    private boolean     m_isDeprecated;

    private String      m_deprecatedSince;

    /**
     * Filled once by the static block; lookups are case-sensitive, so "Partner" or an unlisted
     * code yields a null level.
     */
    private static LinkedHashMap<String, EMSDKLevel> s_codeMap;

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" MetadataInstance :");
        sb.append(" Service Id: " + m_serviceId);
        sb.append(" SDK Level: " + m_sdkLevel);
        sb.append(" Description: " + m_description);
        sb.append(" Path to definition: " + m_pathToDefinition);
        sb.append(" Deprecated Status: " + m_isDeprecated);
        // The since text is appended only for deprecated instances, and the no-argument
        // setDeprecated() leaves it null.
        if (m_isDeprecated)
        {
            sb.append(" Deprecated Since: " + m_deprecatedSince);
        }
        return sb.toString();
    }

    public EMMetadataInstance() {
    }
    
    /**
     * The service must be non-null, since its id is read before m_service is assigned.
     */
    protected EMMetadataInstance(EMMetadataServiceInfo service, EMSDKLevel sdkLevel, String description,
            String pathToDefinition)
    {
        this(service.getId(), sdkLevel, description, pathToDefinition);
        m_service = service;
    }

    protected EMMetadataInstance(EMMetadataServiceInfo service, String sdkLevel, String description,
            String pathToDefinition)
    {
        this(service.getId(), sdkLevel, description, pathToDefinition);
        m_service = service;
    }
    
    /**
     * The level string is resolved through s_codeMap; for example "addon" gives EMSDKLevel.ADDON,
     * while null or an unlisted code passes a null level on.
     */
    public EMMetadataInstance(String serviceId, String sdkLevel, String description,
            String pathToDefinition)
    {
        this(serviceId,s_codeMap.get(sdkLevel), description, pathToDefinition);
    }
    
    public EMMetadataInstance(String serviceId, EMSDKLevel sdkLevel, String description, String pathToDefinition)
    {
        m_serviceId = serviceId;
        m_sdkLevel = sdkLevel;
        m_description = description;
        m_pathToDefinition = pathToDefinition.replaceAll("/", Matcher.quoteReplacement("/"));
        // Backslashes become forward slashes, so "meta\x\y.xml" is stored as "meta/x/y.xml"; a
        // null path throws NullPointerException earlier.
        m_pathToDefinition = m_pathToDefinition.replaceAll(Matcher.quoteReplacement("\\"), Matcher.quoteReplacement("/"));
    }

    public String getServiceId()
    {
        return m_serviceId;
    }

    public void getServiceId(String serviceId)
    {
        m_serviceId = serviceId;
    }

    public String getName()
    {
        return m_name;
    }

    public EMSDKLevel getSdkLevel()
    {
        return m_sdkLevel;
    }
    
    public void setSdkLevel(EMSDKLevel sdkLevel)
    {
        m_sdkLevel = sdkLevel;
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getPathToDefinition()
    {
        return m_pathToDefinition;
    }

    public File getInstanceXMLFile()
    {
        return m_instanceXMLFile;
    }

    public void setInstanceXMLFile(File f)
    {
        m_instanceXMLFile = f;
    }

    public boolean isDeprecated()
    {
        return m_isDeprecated;
    }

    public String getDeprecatedSince()
    {
        return m_deprecatedSince;
    }
    public void setDeprecated()
    {
        m_isDeprecated = true;
    }

    /**
     * Sets the flag and the version text together; a later call to the no-argument form keeps the
     * stored text.
     */
    public void setDeprecated(String since)
    {
        m_isDeprecated = true;
        m_deprecatedSince = since;
    }
    
    /**
     * Runs at class initialization, so the table is filled before any constructor reads it.
     */
    static
    {
        s_codeMap = new LinkedHashMap<String, EMSDKLevel>();
        s_codeMap.put("partner", EMSDKLevel.PARTNER);

        s_codeMap.put("addon", EMSDKLevel.ADDON);

        s_codeMap.put("internal_addon", EMSDKLevel.INTERNAL_ADDON);
    }
}
