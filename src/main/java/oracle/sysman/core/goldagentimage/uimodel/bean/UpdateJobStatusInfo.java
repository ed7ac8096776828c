package oracle.sysman.core.goldagentimage.uimodel.bean;

/**
 * Status of one agent within an update job. The constructor takes status before severity, which
 * differs from the field order, so arguments must follow the parameter list.
 */
public class UpdateJobStatusInfo
{
    private String agentName;
    private String agentGuid;
    private String severity;
    private String reason;
    private String status;    
    private String batchName;

    /**
     * @param agentName
     * @param agentGuid
     * @param status
     * @param severity
     * @param reason
     * @param batchName
     */
    public UpdateJobStatusInfo(String agentName, String agentGuid, String status, String severity, String reason, String batchName)
    {
        this.agentName = agentName;
        this.agentGuid = agentGuid;
        this.status = status;
        this.severity = severity;
        this.reason = reason;
        this.batchName = batchName;
    }

    /**
     * @param agentName
     *            the agentName to set
     */
    public void setAgentName(String agentName)
    {
        this.agentName = agentName;
    }

    /**
     * @return the agentName
     */
    public String getAgentName()
    {
        return this.agentName;
    }

    /**
     * @param agentGuid
     *            the agentGuid to set
     */
    public void setAgentGuid(String agentGuid)
    {
        this.agentGuid = agentGuid;
    }

    /**
     * @return the agentGuid
     */
    public String getAgentGuid()
    {
        return this.agentGuid;
    }
    
    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * @return the status
     */
    public String getStatus()
    {
        return this.status;
    }

    /**
     * @param severity
     *            the severity to set
     */
    public void setSeverity(String severity)
    {
        this.severity = severity;
    }

    /**
     * @return the severity
     */
    public String getSeverity()
    {
        return this.severity;
    }

    /**
     * @param reason
     *            the reason to set
     */
    public void setReason(String reason)
    {
        this.reason = reason;
    }

    /**
     * @return the reason
     */
    public String getReason()
    {
        return this.reason;
    }

    /**
     * @param batchName
     *            the batchName to set
     */
    public void setBatchName(String batchName)
    {
        this.batchName = batchName;
    }

    /**
     * @return the batchName
     */
    public String getBatchName()
    {
        return this.batchName;
    }

   

}
