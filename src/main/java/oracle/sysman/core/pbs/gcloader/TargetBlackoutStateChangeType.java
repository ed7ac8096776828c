package oracle.sysman.core.pbs.gcloader;

/**
 * The TargetBlackoutStatusChange element of a target state change upload: the blackout's GUID and
 * whether the target went into (true) or out of (false) the blackout.
 */
public class TargetBlackoutStateChangeType
{
    private String m_blackoutGuid;
    private String m_blackoutStatus;

    public TargetBlackoutStateChangeType(String blackoutGuid, String blackoutStatus)
    {
        m_blackoutGuid = blackoutGuid;
        m_blackoutStatus = blackoutStatus;
    }

    public String getBlackoutGuid()
    {
        return m_blackoutGuid;
    }

    public String getBlackoutStatus()
    {
        return m_blackoutStatus;
    }

    public boolean isBlackoutStatus()
    {
        return "true".equalsIgnoreCase(m_blackoutStatus);
    }
}
