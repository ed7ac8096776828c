package oracle.sysman.am.restfulapi.payload;

/***
 * Defining the response payload for DP Submission response
 * 
 */
public class AmDpResponsePayload extends AmResponsePayload
{
    /**
     * No field is annotated, so Jackson takes the JSON names from the accessors, for example
     * "submissionId" and "procedureId". The status code and other shared fields come from
     * AmResponsePayload.
     */
    private String m_submissionName;
    private String m_submissionBy;
    private String m_submissionId;
    private String m_executionId;
    private String m_procedureId;
    private String m_instanceId;
    private String m_instanceName;
    /**
     * The start time is kept as text; this class does not parse or check its format.
     */
    private String m_submissionStartTime;

    /***
     * Setter method for setting the submissionName attribute in AmDpResponse
     * 
     * @param submissionName The submissionName needs to be set in AmDpResponsePayload
     * 
     */
    public void setSubmissionName(String submissionName)
    {
        this.m_submissionName = submissionName;
    }

    /***
     * Getter method for getting the submissionName attribute from AmDpResponsePayload
     * 
     * @return A String having the value of submissionName attribute from AmDpResponsePayload
     * 
     */
    public String getSubmissionName()
    {
        return m_submissionName;
    }

    /***
     * Setter method for setting the submissionBy attribute in AmDpResponsePayload
     * 
     * @param submissionBy The submissionBy needs to be set in AmDpResponsePayload
     * 
     */
    public void setSubmissionBy(String submissionBy)
    {
        this.m_submissionBy = submissionBy;
    }

    /***
     * Getter method for getting the submissionBy attribute from AmDpResponsePayload
     * 
     * @return A String having the value of submissionBy attribute from AmDpResponsePayload
     * 
     */
    public String getSubmissionBy()
    {
        return m_submissionBy;
    }

    /***
     * Setter method for setting the submissionTime attribute in AmDpResponsePayload
     * 
     * @param submissionTime The submissionStartTime needs to be set in AmDpResponsePayload
     * 
     */
    public void setSubmissionStartTime(String submissionTime)
    {
        // The parameter name differs from the property name. The JSON key is still
        // "submissionStartTime", because it comes from the method name.
        this.m_submissionStartTime = submissionTime;
    }

    /***
     * Getter method for getting the submissionStartTime attribute from AmDpResponsePayload
     * 
     * @return A String having the value of submissionStartTime attribute from AmDpResponsePayload
     * 
     */
    public String getSubmissionStartTime()
    {
        return m_submissionStartTime;
    }

    /***
     * Setter method for setting the submissionId attribute in AmDpResponsePayload
     * 
     * @param submissionId The submissionId needs to be set in AmDpResponsePayload
     * 
     */
    public void setSubmissionId(String submissionId)
    {
        this.m_submissionId = submissionId;
    }

    /***
     * Getter method for getting the submissionId attribute from AmDpResponsePayload
     * 
     * @return A String having the value of submissionId attribute from AmDpResponsePayload
     * 
     */
    public String getSubmissionId()
    {
        return m_submissionId;
    }

    /***
     * Setter method for setting the executionId attribute in AmDpResponsePayload
     * 
     * @param executionGuid The executionId needs to be set in AmDpResponsePayload
     * 
     */
    public void setExecutionId(String executionGuid)
    {
        // The argument is stored as the execution id, and the JSON key is "executionId", taken
        // from the method name.
        this.m_executionId = executionGuid;
    }

    /***
     * Getter method for getting the executionId attribute from AmDpResponsePayload
     * 
     * @return A String having the value of executionId attribute from AmDpResponsePayload
     * 
     */
    public String getExecutionId()
    {
        return m_executionId;
    }
    
    /***
     * Setter method for setting the instanceName attribute in AmDpResponsePayload
     * 
     * @param instanceName The instanceName needs to be set in AmDpResponsePayload
     * 
     */
    public void setInstanceName(String instanceName)
    {
        this.m_instanceName = instanceName;
    }

    /***
     * Getter method for getting the instanceName attribute from AmDpResponsePayload
     * 
     * @return A String having the value of instanceName attribute from AmDpResponsePayload
     * 
     */
    public String getInstanceName()
    {
        return m_instanceName;
    }
    
    /***
     * Setter method for setting the procedureGuid attribute in AmDpResponsePayload
     * 
     * @param procedureGuid The procedureGuid needs to be set in AmDpResponsePayload
     * 
     */
    public void setProcedureId(String procedureGuid)
    {
        // The value is stored as the procedure id, and the JSON key is "procedureId", taken from
        // the method name, not the parameter.
        this.m_procedureId = procedureGuid;
    }

    /***
     * Setter method for setting the instanceId attribute in AmDpResponsePayload
     * 
     * @param instanceGuid The instanceId needs to be set in AmDpResponsePayload
     * 
     */
    public void setInstanceId(String instanceGuid)
    {
        this.m_instanceId = instanceGuid;
    }
    
    /**
     * Without this getter, the procedure id could be set but would never be written to JSON.
     */
    public String getProcedureId()
    {
        return m_procedureId;
    }
    
    /**
     * Without this getter, the instance id could be set but would never be written to JSON.
     */
    public String getInstanceId()
    {
        return m_instanceId;
    }
    
}
