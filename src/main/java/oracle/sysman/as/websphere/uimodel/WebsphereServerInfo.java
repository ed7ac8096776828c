/*
 * Holds the values shown on the WebSphere server home page. WebsphereServerHomeModel fills them
 * during initializeData, and the page reads them through the getters. Every field starts as null
 * until its setter is called.
 */
package oracle.sysman.as.websphere.uimodel;

import oracle.sysman.emas.sdk.model.TargetInfo;

/**
 * Status, memory and CPU setters used by the model are not declared here; they come from
 * TargetInfo.
 */
public class WebsphereServerInfo extends TargetInfo
{

    /**
     * Since-time value as the availability helper returns it, with m_upSinceLabel holding its
     * already localized label.
     */
    private String m_upSinceText;
    private String m_upSinceLabel;
    /**
     * Percentage kept as text as returned, with its message label alongside.
     */
    private String m_availabilityPercentage;
    private String m_availabilityPercentageLabel;

    private String m_version;
    /**
     * Full cluster target name; m_Cluster keeps only the part after the last '/'.
     */
    private String m_ClusterTargetName;
    private String m_Cluster;
    
    /**
     * Boxed types, so each reads as null until set.
     */
    private Long m_activeSessions;
    private Double m_requestProcessingTime;
    private Double m_requestRate;


    public void setUpSinceText(String m_upSinceText)
    {
        this.m_upSinceText = m_upSinceText;
    }

    public String getUpSinceText()
    {
        return m_upSinceText;
    }

    public void setUpSinceLabel(String m_upSinceLabel)
    {
        this.m_upSinceLabel = m_upSinceLabel;
    }

    public String getUpSinceLabel()
    {
        return m_upSinceLabel;
    }

    public void setAvailabilityPercentage(String m_availabilityPercentage)
    {
        this.m_availabilityPercentage = m_availabilityPercentage;
    }

    public String getAvailabilityPercentage()
    {
        return m_availabilityPercentage;
    }

    public void setAvailabilityPercentageLabel(String m_availabilityPercentageLabel)
    {
        this.m_availabilityPercentageLabel = m_availabilityPercentageLabel;
    }

    public String getAvailabilityPercentageLabel()
    {
        return m_availabilityPercentageLabel;
    }

    public void setVersion(String m_version)
    {
        this.m_version = m_version;
    }

    public String getVersion()
    {
        return m_version;
    }

    public void setClusterTargetName(String m_ClusterTargetName)
    {
        this.m_ClusterTargetName = m_ClusterTargetName;
    }

    public String getClusterTargetName()
    {
        return m_ClusterTargetName;
    }
    
    public void setCluster(String m_Cluster)
    {
        this.m_Cluster = m_Cluster;
    }

    public String getCluster()
    {
        return m_Cluster;
    }


    public void setActiveSessions(Long m_activeSessions)
    {
        this.m_activeSessions = m_activeSessions;
    }

    public Long getActiveSessions()
    {
        return m_activeSessions;
    }

    public void setRequestProcessingTime(Double m_requestProcessingTime)
    {
        this.m_requestProcessingTime = m_requestProcessingTime;
    }

    public Double getRequestProcessingTime()
    {
        return m_requestProcessingTime;
    }

    public void setRequestRate(Double m_requestRate)
    {
        this.m_requestRate = m_requestRate;
    }

    public Double getRequestRate()
    {
        return m_requestRate;
    }

}
