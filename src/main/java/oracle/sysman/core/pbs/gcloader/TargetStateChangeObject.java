/*
 * Holds one target state change: the target's name, type and identifier, plus the time and status,
 * all as the strings given. It also holds two optional parts, a blackout change and an agent URL
 * change. Each part stays null until its package-private setter runs, so a reader finds out which
 * kind of change it has by checking which getter returns a non-null value. Nothing here stops both
 * parts from being set.
 */
package oracle.sysman.core.pbs.gcloader;

/**
 * One TARGET_STATE_CHANGE element of a target state change upload: the target, the time and
 * status, and either a blackout status change or an agent URL change.
 */
public class TargetStateChangeObject
{
    private String m_targetId;
    private String m_targetType;
    private String m_targetIdentifier;
    /**
     * Kept as the raw string; it is not parsed or checked for format here.
     */
    private String m_timestamp;
    private String m_targetStatus;
    /**
     * Null unless setTargetBlackoutStatusChange has been called.
     */
    private TargetBlackoutStateChangeType m_blackout;
    /**
     * Null unless setAgentChangeUrl has been called.
     */
    private AgentChangeUrlObject m_agentChangeUrl;

    public TargetStateChangeObject(String targetId, String targetType, String targetIdentifier,
                                   String timestamp, String targetStatus)
    {
        m_targetId = targetId;
        m_targetType = targetType;
        m_targetIdentifier = targetIdentifier;
        m_timestamp = timestamp;
        m_targetStatus = targetStatus;
    }

    public String getTargetId()
    {
        return m_targetId;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public String getTargetIdentifier()
    {
        return m_targetIdentifier;
    }

    public String getTimestamp()
    {
        return m_timestamp;
    }

    public String getTargetStatus()
    {
        return m_targetStatus;
    }

    public TargetBlackoutStateChangeType getTargetBlackoutStatusChange()
    {
        return m_blackout;
    }

    void setTargetBlackoutStatusChange(TargetBlackoutStateChangeType blackout)
    {
        m_blackout = blackout;
    }

    public AgentChangeUrlObject getAgentChangeUrl()
    {
        return m_agentChangeUrl;
    }

    void setAgentChangeUrl(AgentChangeUrlObject agentChangeUrl)
    {
        m_agentChangeUrl = agentChangeUrl;
    }
}
