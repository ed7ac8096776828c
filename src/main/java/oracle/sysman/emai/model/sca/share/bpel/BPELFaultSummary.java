package oracle.sysman.emai.model.sca.share.bpel;

/**
 * Holds BPEL fault summary data on top of the instance summary: the activity, the reason, the type
 * code, the name and whether the fault is recoverable.
 */
public class BPELFaultSummary  extends BPELInstanceSummary
{
     public BPELFaultSummary()
    {
        super();
    }
     /**
      * Always returns "System", whatever m_type holds.
      */
     public String getFaultTypeStr(){
    	 return "System";
     }
    /**
     * 
     * @return Returns activityID.
     */
    public String getActivityID()
    {
        return m_activityID;
    }
    
    /**
     * @param id The activityID to set.
     */
    public void setActivityID(String id)
    {
        m_activityID = id;
    }

    
    /**
     * @return Returns reason.
     */
    public String getReason()
    {
        return m_reason;
    }
    
    /**
     * @param reason The reason to set.
     */
    public void setReason(String reason)
    {
        m_reason = reason;
    }
    
    /**
     * @return Returns type.
     */
    public int getType()
    {
        return m_type;
    }
    
    /**
     * @param type The type to set.
     */
    public void setType(int type)
    {
        m_type = type;
    }
    
    /**
     * @return Returns name.
     */
    public String getName()
    {
        return m_name;
    }
    
    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        m_name = name;
    }
    
    /**
     * @return Returns recoverable.
     */
    public boolean isRecoverable()
    {
        return m_recoverable;
    }
    
    /**
     * @param recoverable The recoverable to set.
     */
    public void setRecoverable(boolean recoverable)
    {
        m_recoverable = recoverable;
    }
    
    /**
     * @return Returns activityName.
     */
    public String getActivityName()
    {
        return m_activityName;
    }
    
    /**
     * @param name The activityName to set.
     */
    public void setActivityName(String name)
    {
        m_activityName = name;
    }

    protected String    m_activityID;
    protected String    m_reason;
    /**
     * Stored as a raw int code. Nothing in this class interprets it.
     */
    protected int       m_type;
    protected String    m_name;
    protected boolean   m_recoverable;
    protected String    m_activityName;
}
