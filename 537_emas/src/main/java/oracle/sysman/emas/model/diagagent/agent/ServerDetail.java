/*
 * Holds the descriptive data of the server an agent runs on: names, GUIDs, host, status, Java and
 * OS details, and its cluster and domain. Apart from plain getters and setters, two values are
 * derived. The display target type is recomputed through DiagAgentUtil whenever the target type is
 * set, including from both argument constructors. getDisplayNameStr adds an admin marker to the
 * display name, and DiagnosticAgent.getServerGuid reads this object's target GUID.
 */
package oracle.sysman.emas.model.diagagent.agent;

import oracle.sysman.emas.model.diagagent.DiagAgentUtil;

public class ServerDetail
{
    /**
     * Written only through setTargetType, including in the constructors, so m_displayTargetType is
     * kept derived from it.
     */
    private String       m_targetType;
    private String       m_targetName;
    private String       m_displayName;
    /**
     * Derived from m_targetType by setTargetType, but setDisplayTargetType can overwrite it until
     * the next setTargetType call.
     */
    private String       m_displayTargetType;
    /**
     * Returned by DiagnosticAgent.getServerGuid, which yields an empty string instead when an
     * agent has no ServerDetail.
     */
    private String       m_targetGuid;
    private String       m_host;
    private String       m_version;
    private String       m_status;
    private String       m_OSPlatform;
    private String       m_javaVendor;
    private String       m_javaVersion;
    private String       m_clusterName;
    private String       m_clusterDisplayName;
    private String       m_domainName;
    private String       m_domainDisplayName;
    private String       m_domainGuid;
    
    /**
     * Defaults to false and controls the suffix getDisplayNameStr adds.
     */
    private boolean      admin;
    private String		 serverType;

    /*
     * Constructor
     */
    public ServerDetail()
    {
    }

    /**
     * Leaves every other field null and admin false; the type goes through setTargetType so the
     * display type is filled too.
     */
    public ServerDetail(String targetName, String targetType)
    {
        m_targetName = targetName;
        setTargetType(targetType);
    }

    /**
     * Cluster, domain, version and Java fields stay null here; setTargetType is used instead of a
     * direct assignment so m_displayTargetType is derived as well.
     */
    public ServerDetail(String targetName, String displayName, String targetType, 
        String targetGuid, String host, String status, String OSPlatform)
    {
        m_targetName = targetName;
        m_displayName = displayName;
        setTargetType(targetType);
        m_targetGuid = targetGuid;
        m_host = host;
        m_status = status;
        m_OSPlatform = OSPlatform;
    }

    public void setTargetType(String targetType)
    {
        this.m_targetType = targetType;
        // Runs on every type change, so a display type set earlier through setDisplayTargetType is
        // replaced; what a null type maps to depends on DiagAgentUtil.
        this.setDisplayTargetType(DiagAgentUtil.getDisplayTargetType(targetType));
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTargetName(String targetname)
    {
        this.m_targetName = targetname;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setDisplayName(String display)
    {
        this.m_displayName = display;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }
    
    /*
     * Return display name / server name and indication if the server is ADMIN server
     */
    public String getDisplayNameStr()
    {
        // For example display name ms1 with admin true gives "ms1 (admin)", and with admin false
        // just "ms1"; a null display name is concatenated as the text null.
        return m_displayName + (this.isAdmin() ? " (admin)" : "");
    }

    public void setTargetGuid(String targetGuid)
    {
        this.m_targetGuid = targetGuid;
    }

    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    public void setVersion(String version)
    {
        this.m_version = version;
    }

    public String getVersion()
    {
        return m_version;
    }

    public void setStatus(String status)
    {
        this.m_status = status;
    }

    public String getStatus()
    {
        return m_status;
    }

    public void setOSPlatform(String OSPlatform)
    {
        this.m_OSPlatform = OSPlatform;
    }

    public String getOSPlatform()
    {
        return m_OSPlatform;
    }

    public void setJavaVendor(String javaVendor)
    {
        this.m_javaVendor = javaVendor;
    }

    public String getJavaVendor()
    {
        return m_javaVendor;
    }


    public void setJavaVersion(String javaVersionProp)
    {
        this.m_javaVersion = javaVersionProp;
    }

    public String getJavaVersion()
    {
        return m_javaVersion;
    }

    /**
     * Does not touch m_targetType, so the two can diverge until setTargetType runs again.
     */
    public void setDisplayTargetType(String displayTargetType)
    {
        this.m_displayTargetType = displayTargetType;
    }

    public String getDisplayTargetType()
    {
        return m_displayTargetType;
    }

    public void setHost(String hostName)
    {
        this.m_host = hostName;
    }

    public String getHost()
    {
        return m_host;
    }

    public void setClusterName(String clusterName)
    {
        this.m_clusterName = clusterName;
    }

    public String getClusterName()
    {
        return m_clusterName;
    }

    public void setClusterDisplayName(String clusterDisplayName)
    {
        this.m_clusterDisplayName = clusterDisplayName;
    }

    public String getClusterDisplayName()
    {
        return m_clusterDisplayName;
    }

    public void setDomainName(String domainName)
    {
        this.m_domainName = domainName;
    }

    public String getDomainName()
    {
        return m_domainName;
    }

    public void setDomainDisplayName(String domainDisplayName)
    {
        this.m_domainDisplayName = domainDisplayName;
    }

    public String getDomainDisplayName()
    {
        return m_domainDisplayName;
    }

    public void setAdmin(boolean admin)
    {
        this.admin = admin;
    }

    public boolean isAdmin()
    {
        return admin;
    }
    
    public void setDomainGuid(String domainGuid)
    {
        this.m_domainGuid = domainGuid;
    }

    public String getDomainGuid()
    {
        return m_domainGuid;
    }
    
    public void setServerType(String serverType)
    {
        this.serverType = serverType;
    }

    public String getServerType()
    {
        return serverType;
    }
}
