/*
 * Holds one row of a discovery result: a target's name, type, agents, discovery status with its
 * localized label, and optional child rows that form a tree. The status constructor copies name,
 * type and agent URL from an ExaTarget and records the status. When the target's MAP already
 * existed, it replaces them with UNMODIFIED_TARGET and the parent entity's name. The agent getters
 * read live from that ExaTarget.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExaTarget;

public class ExalogicDiscoveredTargetInfo
{

    private String m_targetName;

    private String m_targetType;

    private String m_targetStatus;

    private String m_monitoringAgent;

    private String m_slaveAgent;

    /**
     * Set only by the status constructor; it is the source of the localized
     * m_targetDiscoveryStatusString.
     */
    private ExalogicTargetDiscoveryStatus m_targetDiscoveryStatus;

    private String m_targetDiscoveryStatusString;

    private String m_targetComment;

    /**
     * Child rows of this target; they stay null until setChildTargets is called.
     */
    private List<ExalogicDiscoveredTargetInfo> m_childTargets;

    private ExaTarget m_exaTarget;

    private String m_brokenReason;

    public ExalogicDiscoveredTargetInfo()
    {

    }

    public ExalogicDiscoveredTargetInfo(ExaTarget pTarget)
    {
        this.m_exaTarget = pTarget;
        this.m_targetName = (pTarget).getTargetDisplayName();
        this.m_targetType = (pTarget).getTargetType();
        this.m_monitoringAgent = pTarget.getEmdUrl();
    }

    /**
     * pBundle must hold the keys NEW_TARGET, MODIFIED_TARGET, UNMODIFIED_TARGET and
     * ERROR_IN_TARGET, because ResourceBundle.getString throws MissingResourceException for a
     * missing key.
     */
    public ExalogicDiscoveredTargetInfo(ExaTarget pTarget, ExalogicTargetDiscoveryStatus targetStatus,
        ResourceBundle pBundle)
    {
        this((pTarget));
        // A pre-existing MAP target is shown under its parent entity's name and always as
        // unmodified, whatever status the caller passed.
        if (pTarget.isMAPPreExisting())
        {
            this.m_targetName = pTarget.getME().getParentEntity().getName();
            this.m_targetDiscoveryStatus = ExalogicTargetDiscoveryStatus.UNMODIFIED_TARGET;
        }
        else
        {
            this.m_targetDiscoveryStatus = targetStatus;

        }
        this.m_targetDiscoveryStatusString =
            convertTargetDiscoveryStatusToString(this.m_targetDiscoveryStatus, pBundle);
    }

    /**
     * Returns the bundle string whose key matches the status name; any other status gives an empty
     * string. The status must not be null, since switching on a null enum throws
     * NullPointerException.
     */
    private String convertTargetDiscoveryStatusToString(ExalogicTargetDiscoveryStatus targetStatus,
        ResourceBundle pBundle)
    {
        String retu = "";
        switch (targetStatus)
        {
        case NEW_TARGET:
            retu = pBundle.getString("NEW_TARGET");
            break;
        case MODIFIED_TARGET:
            retu = pBundle.getString("MODIFIED_TARGET");
            break;
        case UNMODIFIED_TARGET:
            retu = pBundle.getString("UNMODIFIED_TARGET");
            break;
        case ERROR_IN_TARGET:
            retu = pBundle.getString("ERROR_IN_TARGET");
            break;
        default:
            retu = "";
        }
        return retu;
    }


    /**
     * Reads the master agent from the wrapped target, not from m_monitoringAgent, so it requires
     * an instance built from an ExaTarget.
     */
    public String getMonitoringAgent()
    {
        return m_exaTarget.getAgents().getMasterAgent();
    }

    /**
     * Returns the first slave agent the set's iterator yields, or null when the set is empty; with
     * several agents, which one comes first depends on the set's iteration order.
     */
    public String getSlaveAgent()
    {

        Set<String> map = m_exaTarget.getAgents().getSlaveAgents();
        String slaveAgent = null;
        Iterator itr = map.iterator();
        if(itr.hasNext()) {
                slaveAgent = itr.next().toString();
        }
        return slaveAgent;
    }


    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    /**
     * Types listed in SI_AP_TARGETS are translated through
     * ExalogicDiscoveryHelper.getMAPTargetType; other types are returned as stored.
     */
    public String getTargetType()
    {
        if(ExalogicConstants.SI_AP_TARGETS.contains(m_targetType)) {
            return ExalogicDiscoveryHelper.getMAPTargetType(m_targetType);
        }
        else {
            return m_targetType;
        }
    }

    public void setTargetStatus(String m_targetStatus)
    {
        this.m_targetStatus = m_targetStatus;
    }

    public String getTargetStatus()
    {
        return m_targetStatus;
    }

    public void setMonitoringAgent(String m_monitoringAgent)
    {
        this.m_monitoringAgent = m_monitoringAgent;
    }

    public void setChildTargets(List<ExalogicDiscoveredTargetInfo> m_childTargets)
    {
        this.m_childTargets = m_childTargets;
    }

    public List<ExalogicDiscoveredTargetInfo> getChildTargets()
    {
        return m_childTargets;
    }

    public String getTargetDiscoveryStatusString()
    {
        return m_targetDiscoveryStatusString;
    }


    public void setSlaveAgent(String m_slaveAgent)
    {
        this.m_slaveAgent = m_slaveAgent;
    }


    public void setBrokenReason(String m_brokenReason)
    {
        this.m_brokenReason = m_brokenReason;
    }


    public String getBrokenReason()
    {
        return m_brokenReason;
    }
    public ExaTarget getExaTarget()
    {
        return m_exaTarget;
    }

    public void setTargetDiscoveryStatusString(String m_targetDiscoveryStatusString)
    {
        this.m_targetDiscoveryStatusString = m_targetDiscoveryStatusString;
    }

    public void setTargetComment(String m_targetComment)
    {
        this.m_targetComment = m_targetComment;
    }

    public String getTargetComment()
    {
        return m_targetComment;
    }
}
