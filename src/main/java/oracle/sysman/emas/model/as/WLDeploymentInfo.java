/*
 * Carries the data shown for one WebLogic deployment: status text, session and timing figures, the
 * partition it belongs to, and an optional list of child deployments of the same type. Besides
 * plain getters and setters, isContainer classifies the entry from its target type and children,
 * getAppName falls back to the inherited display name, and getCammTip builds a localized message
 * from a resource bundle that is loaded with the client locale whenever an instance is created.
 */
package oracle.sysman.emas.model.as;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.TargetInfo;

public class WLDeploymentInfo extends TargetInfo
{
    private String m_statusText;
    private String m_appName;
    /**
     * Boxed types, so these three read null until set; unbox them only after a null check.
     */
    private Long m_activeSessions;
    private Double m_requestProcessingTime;
    private Double m_beanAccessRate;
    private Map<String, String> m_target;
    /**
     * May be null; isContainer treats a null list the same as an empty one.
     */
    private List<WLDeploymentInfo> m_childApplications;
    private String m_partitionTargetName;
    private String m_partitionTargetType;
    private String m_partitionDisplayName;
    /**
     * Starts false until setPartitionNameFromTgtProps is called.
     */
    private boolean m_partitionNameFromTgtProps = false;

    public void setPartitionNameFromTgtProps(boolean m_partitionNameFromTgtProps) {
        this.m_partitionNameFromTgtProps = m_partitionNameFromTgtProps;
    }

    public boolean isPartitionNameFromTgtProps() {
        return m_partitionNameFromTgtProps;
    }

    public void setPartitionTargetName(String m_partitionTargetName) {
        this.m_partitionTargetName = m_partitionTargetName;
    }

    public String getPartitionTargetName() {
        return m_partitionTargetName;
    }

    public void setPartitionTargetType(String m_partitionTargetType) {
        this.m_partitionTargetType = m_partitionTargetType;
    }

    public String getPartitionTargetType() {
        return m_partitionTargetType;
    }

    public void setPartitionDisplayName(String m_partitionDisplayName) {
        this.m_partitionDisplayName = m_partitionDisplayName;
    }

    public String getPartitionDisplayName() {
        return m_partitionDisplayName;
    }

    // this is only used for CAMM-related strings
    private ResourceBundle m_asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());

    public void setStatusText(String statusText)
    {
        m_statusText = statusText;
    }

    public String getStatusText()
    {
        return m_statusText;
    }

    public void setTarget(Map<String, String> target)
    {
        m_target = target;
    }

    public Map<String, String> getTarget()
    {
        return m_target;
    }

    public void setActiveSessions(Long activeSessions)
    {
        m_activeSessions = activeSessions;
    }

    public Long getActiveSessions()
    {
        return m_activeSessions;
    }

    public void setRequestProcessingTime(Double requestProcessingTime)
    {
        m_requestProcessingTime = requestProcessingTime;
    }

    public Double getRequestProcessingTime()
    {
        return m_requestProcessingTime;
    }

    public void setBeanAccessRate(Double beanAccessRate)
    {
        m_beanAccessRate = beanAccessRate;
    }

    public Double getBeanAccessRate()
    {
        return m_beanAccessRate;
    }

    public void setChildApplications(List<WLDeploymentInfo> childApps)
    {
        m_childApplications = childApps;
    }

    public List<WLDeploymentInfo> getChildApplications()
    {
        return m_childApplications;
    }

    /**
     * A null target type alone makes the entry a container; otherwise it needs at least one child.
     * For example, a set type with children null or [] gives false, a set type with one child
     * gives true, and a null type gives true even with no children.
     */
    public boolean isContainer()
    {
        return getTargetType() == null || (m_childApplications != null && !m_childApplications.isEmpty());
    }


    /**
     * Looks up the OBSOLETE key in the bundle and fills argument 0 of its pattern with
     * getDisplayName(); a missing key makes getString throw MissingResourceException.
     */
    public String getCammTip()
    {
        return MessageFormat.format(
                m_asBundle.getString("OBSOLETE"),
                getDisplayName());

    }

    public void setAppName(String appName)
    {
        this.m_appName = appName;
    }

    public String getAppName()
    {
        //when there is no app name, fall back to the display name.
        if (SDKUtil.isEmpty(m_appName))
            return getDisplayName();
        else
            return m_appName;
    }
}
