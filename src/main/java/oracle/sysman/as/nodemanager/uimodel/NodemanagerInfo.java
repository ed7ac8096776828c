/*
 * Mutable holder for node manager home page values, extending TargetInfo.
 * NodemanagerHomeModel.setNodeMgrAvailability fills the up-since and availability text and labels.
 * populateNodeMgrGeneralInfo fills the host, port, type and host-is-target flag. Strings stay null
 * and the flag stays false until they are set.
 */
package oracle.sysman.as.nodemanager.uimodel;

import oracle.sysman.emas.sdk.model.TargetInfo;

public class NodemanagerInfo extends TargetInfo {

    private String m_upSinceText;

    /**
     * Already localized when stored: the model resolves it from a message key through the
     * client-locale resource bundle.
     */
    private String m_upSinceLabel;

    private String m_availabilityPercentage;

    /**
     * Taken from GeneralRegionBean's availability message, not from the resource bundle lookup
     * used for the up-since label.
     */
    private String m_availabilityPercentageLabel;

    private String m_nodeMgrHost;

    /**
     * True when the repository holds a target whose name equals the NMHost property.
     */
    private boolean m_nodeMgrHostIsTarget;

    private String m_nodeMgrPort;

    private String m_nodeMgrType;

    private int m_numServers;

    public void setAvailabilityPercentageLabel(String availabilityPercentageLabel) {
        this.m_availabilityPercentageLabel = availabilityPercentageLabel;
    }

    public String getAvailabilityPercentageLabel() {
        return this.m_availabilityPercentageLabel;
    }

    public void setAvailabilityPercentage(String availabilityPercentage) {
        this.m_availabilityPercentage = availabilityPercentage;
    }

    public String getAvailabilityPercentage() {
        return this.m_availabilityPercentage;
    }

    public void setUpSinceLabel(String upSinceLabel) {
        this.m_upSinceLabel = upSinceLabel;
    }

    public String getUpSinceLabel() {
        return this.m_upSinceLabel;
    }

    public void setUpSinceText(String upSince) {
        this.m_upSinceText = upSince;
    }

    public String getUpSinceText() {
        return this.m_upSinceText;
    }

    public void setNodeMgrHost(String host) {
        m_nodeMgrHost = host;
    }

    public String getNodeMgrHost() {
        return m_nodeMgrHost;
    }

    public void setNodeMgrHostIsTarget(boolean hostIsTarget) {
        m_nodeMgrHostIsTarget = hostIsTarget;
    }

    public boolean getNodeMgrHostIsTarget() {
        return m_nodeMgrHostIsTarget;
    }

    public void setNodeMgrPort(String port) {
        m_nodeMgrPort = port;
    }

    public String getNodeMgrPort() {
        return m_nodeMgrPort;
    }

    public void setNodeMgrType(String type) {
        m_nodeMgrType = type;
    }

    public String getNodeMgrType() {
        return m_nodeMgrType;
    }

    public void setNumServers(int numServers) {
        m_numServers = numServers;
    }

    public int getNumServers() {
        return m_numServers;
    }
}
