package oracle.sysman.emas.model.iam.dashboard;

/**
 * Container class for system info
 */
public class SystemInfo
{
    /* Name of the system */
    private String m_name = "";

    /* Display name of the system */
    private String m_displayName = "";

    /* Internal name (i.e. target type) */
    private String m_type = "";

    /* Display name for system type */
    private String m_displayType = "";

    /* Metric values used to determine system status */
    private int m_upStatus = 0;
    /**
     * Each counter defaults to zero so that a status the caller never sets still compares equal in
     * equals().
     */
    private int m_downStatus = 0;
    private int m_errorStatus = 0;
    private int m_blackoutStatus = 0;
    private int m_agentDownStatus = 0;
    private int m_targetUnReachStatus = 0;
    private int m_pendingStatus = 0;

    /* Status Metric parameters */
    private String m_upStatusParams = "";
    /**
     * These default to empty strings instead of null because equals() calls .equals on them
     * directly; setting any of them to null makes equals() throw a NullPointerException.
     */
    private String m_downStatusParams = "";
    private String m_errorStatusParams = "";
    private String m_blackoutStatusParams = "";
    private String m_agentDownStatusParams = "";
    private String m_targetUnReachStatusParams = "";
    private String m_pendingStatusParams = "";

    /* Incident summary */
    private int m_fatalIncidents = 0;
    private int m_criticalIncidents = 0;
    private int m_warningIncidents = 0;
    private int m_escalatedIncidents = 0;

    /* Change summary */
    private int m_configChanges = 0;
    /**
     * This also defaults to zero and is part of equality.
     */
    private int m_patchesApplied = 0;

    /**
     * Set the name of system
     * @param name
     */
    public void setName(String name)
    {
        // A null name is accepted here but causes equals() to throw, because it dereferences
        // getName() on the other object.
        m_name = name;
    }

    /**
     * Returns the name
     * @return String
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the display name for system
     * @param displayName
     */
    public void setDisplayName(String displayName)
    {
        // Same as for the name: null is accepted here but breaks equals().
        m_displayName = displayName;
    }

    /**
     * Get the display name of system
     * @return String
     */
    public String getDisplayName()
    {
        return m_displayName;
    }

    /**
     * Set the target type such as generic_idm_system
     * @param type
     */
    public void setType(String type)
    {
        // Null is accepted here but breaks equals() in the same way.
        m_type = type;
    }

    /**
     * Get the type of target
     * @return String
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * Set display name of target type
     * @param displayType
     */
    public void setDisplayType(String displayType)
    {
        // Null is accepted here but breaks equals() in the same way.
        m_displayType = displayType;
    }

    /**
     * Get display name of target type.
     * This string will be displayed in GUI for
     * each system type
     * @return String
     */
    public String getDisplayType()
    {
        return m_displayType;
    }

    /**
     * Target up status
     * @param status
     */
    public void setUpStatus(int status)
    {
        m_upStatus = status;
    }

    /**
     * Get target up status
     * @return int
     */
    public int getUpStatus()
    {
        return m_upStatus;
    }

    /**
     * Target down status
     * @param status
     */
    public void setDownStatus(int status)
    {
        m_downStatus = status;
    }

    /**
     * Get target down status
     * @return int
     */
    public int getDownStatus()
    {
        return m_downStatus;
    }

    /**
     * Target error status
     * @param status
     */
    public void setErrorStatus(int status)
    {
        m_errorStatus = status;
    }

    /**
     * Get target error status
     * @return int
     */
    public int getErrorStatus()
    {
        return m_errorStatus;
    }

    /**
     * Target blackout status
     * @param status
     */
    public void setBlackoutStatus(int status)
    {
        m_blackoutStatus = status;
    }

    /**
     * Get target blackout status
     * @return int
     */
    public int getBlackoutStatus()
    {
        return m_blackoutStatus;
    }

    /**
     * Target agent down status
     * @param status
     */
    public void setAgentDownStatus(int status)
    {
        m_agentDownStatus = status;
    }

    /**
     * Get target agent down status
     * @return int
     */
    public int getAgentDownStatus()
    {
        return m_agentDownStatus;
    }

    /**
     * Target unreachable status
     * @param status
     */
    public void setTargetUnReachStatus(int status)
    {
        m_targetUnReachStatus = status;
    }

    /**
     * Get target unreachable status
     * @return int
     */
    public int getTargetUnReachStatus()
    {
        return m_targetUnReachStatus;
    }

    /**
     * Target pending status
     * @param status
     */
    public void setPendingStatus(int status)
    {
        m_pendingStatus = status;
    }

    /**
     * Get target pending status
     * @return int
     */
    public int getPendingStatus()
    {
        return m_pendingStatus;
    }

    /**
     * Metric parameters for up status
     * @param params
     */
    public void setUpStatusParams(String params)
    {
        m_upStatusParams = params;
    }

    /**
     * Get metric parameters for up status
     * @return String
     */
    public String getUpStatusParams()
    {
        return m_upStatusParams;
    }

    /**
     * Metric parameters for down status
     * @param params
     */
    public void setDownStatusParams(String params)
    {
        m_downStatusParams = params;
    }

    /**
     * Get metric parameters for down status
     * @return String
     */
    public String getDownStatusParams()
    {
        return m_downStatusParams;
    }

    /**
     * Metric parameters for error status
     * @param params
     */
    public void setErrorStatusParams(String params)
    {
        m_errorStatusParams = params;
    }

    /**
     * Get metric parameters for error status
     * @return String
     */
    public String getErrorStatusParams()
    {
        return m_errorStatusParams;
    }

    /**
     * Metric parameters for blackout status
     * @param params
     */
    public void setBlackoutStatusParams(String params)
    {
        m_blackoutStatusParams = params;
    }

    /**
     * Get metric parameters for blackout status
     * @return String
     */
    public String getBlackoutStatusParams()
    {
        return m_blackoutStatusParams;
    }

    /**
     * Metric parameters for agentDown status
     * @param params
     */
    public void setAgentDownStatusParams(String params)
    {
        m_agentDownStatusParams = params;
    }

    /**
     * Get metric parameters for agentDown status
     * @return String
     */
    public String getAgentDownStatusParams()
    {
        return m_agentDownStatusParams;
    }

    /**
     * Metric parameters for targetUnReach status
     * @param params
     */
    public void setTargetUnReachStatusParams(String params)
    {
        m_targetUnReachStatusParams = params;
    }

    /**
     * Get metric parameters for targetUnReach status
     * @return String
     */
    public String getTargetUnReachStatusParams()
    {
        return m_targetUnReachStatusParams;
    }

    /**
     * Metric parameters for pending status
     * @param params
     */
    public void setPendingStatusParams(String params)
    {
        m_pendingStatusParams = params;
    }

    /**
     * Get metric parameters for pending status
     * @return String
     */
    public String getPendingStatusParams()
    {
        return m_pendingStatusParams;
    }

    /**
     * Fatal incident count
     * @param count
     */
    public void setFatalIncidents(int count)
    {
        // Stored as given; no range check is applied, so negative counts are kept as is.
        m_fatalIncidents = count;
    }

    /**
     * Fatal incident count
     * @return int
     */
    public int getFatalIncidents()
    {
        return m_fatalIncidents;
    }

    /**
     * Critical incident count
     * @param count
     */
    public void setCriticalIncidents(int count)
    {
        m_criticalIncidents = count;
    }

    /**
     * Critical incident count
     * @return int
     */
    public int getCriticalIncidents()
    {
        return m_criticalIncidents;
    }

    /**
     * Warning incident count
     * @param count
     */
    public void setWarningIncidents(int count)
    {
        m_warningIncidents = count;
    }

    /**
     * Warning incident count
     * @return int
     */
    public int getWarningIncidents()
    {
        return m_warningIncidents;
    }

    /**
     * Escalated incident count
     * @param count
     */
    public void setEscalatedIncidents(int count)
    {
        m_escalatedIncidents = count;
    }

    /**
     * Escalated incident count
     * @return int
     */
    public int getEscalatedIncidents()
    {
        return m_escalatedIncidents;
    }

    /**
     * No of configuration changes
     * @param count
     */
    public void setConfigChanges(int count)
    {
        // Stored as given with no validation.
        m_configChanges = count;
    }

    /**
     * No of configuration changes
     * @return int
     */
    public int getConfigChanges()
    {
        return m_configChanges;
    }

    /**
     * No of patches applied
     * @param count
     */
    public void setPatchesApplied(int count)
    {
        // Stored as given with no validation.
        m_patchesApplied = count;
    }

    /**
     * No of patches applied
     * @return int
     */
    public int getPatchesApplied()
    {
        return m_patchesApplied;
    }

    /**
     * Checks if the object contains identical values
     * @param obj
     * @return true or false
     */
    @Override
    public boolean equals(Object obj)
    {
        // This check also returns false for null, because instanceof is false for null.
        if (!(obj instanceof SystemInfo))
        {
            return false;
        }
        else
        {
            SystemInfo systemInfo = (SystemInfo)obj;

            // Equality compares every field, including the status counts and incident counts, so
            // two snapshots of the same system taken at different moments are unequal. hashCode is
            // not overridden, so equal objects can hash differently, and hash-based collections
            // will not treat them as the same key.
            return (systemInfo.getName().equals(getName()) &&
                   (systemInfo.getDisplayName().equals(getDisplayName())) &&
                   (systemInfo.getType().equals(getType())) &&
                   (systemInfo.getDisplayType().equals(getDisplayType())) &&
                   (systemInfo.getUpStatus() == getUpStatus()) &&
                   (systemInfo.getDownStatus() == getDownStatus()) &&
                   (systemInfo.getErrorStatus() == getErrorStatus()) &&
                   (systemInfo.getAgentDownStatus() == getAgentDownStatus()) &&
                   (systemInfo.getTargetUnReachStatus() == getTargetUnReachStatus()) &&
                   (systemInfo.getBlackoutStatus() == getBlackoutStatus()) &&
                   (systemInfo.getPendingStatus() == getPendingStatus()) &&
                   (systemInfo.getUpStatusParams().equals(getUpStatusParams())) &&
                   (systemInfo.getDownStatusParams().equals(getDownStatusParams())) &&
                   (systemInfo.getErrorStatusParams().equals(getErrorStatusParams())) &&
                   (systemInfo.getAgentDownStatusParams().equals(getAgentDownStatusParams())) &&
                   (systemInfo.getTargetUnReachStatusParams().equals(getTargetUnReachStatusParams())) &&
                   (systemInfo.getBlackoutStatusParams().equals(getBlackoutStatusParams())) &&
                   (systemInfo.getPendingStatusParams().equals(getPendingStatusParams())) &&
                   (systemInfo.getFatalIncidents() == getFatalIncidents()) &&
                   (systemInfo.getCriticalIncidents() == getCriticalIncidents()) &&
                   (systemInfo.getWarningIncidents() == getWarningIncidents()) &&
                   (systemInfo.getEscalatedIncidents() == getEscalatedIncidents()) &&
                   (systemInfo.getConfigChanges() == getConfigChanges()) &&
                   (systemInfo.getPatchesApplied() == getPatchesApplied()));
        }
    }
}
