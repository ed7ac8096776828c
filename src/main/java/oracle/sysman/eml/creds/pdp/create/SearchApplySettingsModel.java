package oracle.sysman.eml.creds.pdp.create;

import java.sql.Timestamp;

import oracle.sysman.eml.creds.pdp.PdpSettingTemplate;

/**
 * Holds one apply or remove operation row from the PDP search results, with a selection flag for
 * the UI table.
 */
public class SearchApplySettingsModel
{
    private PdpSettingTemplate  m_pdpSetting;
    private String              m_hostName;
    private String              m_appliedByUser;
    private Timestamp           m_appliedOn;
    /**
     * Execution status as read from the EXECUTION_STATUS column; this class does not interpret it.
     */
    private int                 m_status;
    private String              m_errorMessage;
    private String              m_operationGuid;
    private String              m_executionID;
    /**
     * Defaults to false; only setSelected changes it.
     */
    private boolean             m_selected;

    /**
     * Model Constructor.
     * 
     * @param setting
     *            PdpSettingsTemplate containing setting name and type.
     * @param opsguid
     *            guid of the apply or remove operation.
     * @param executionID
     *            execution id of the apply or remove operation.
     * @param host
     *            host on which PDP was applied or remove.
     * @param appliedBy
     *            user who did the apply or remove.
     * @param appliedOn
     *            Date/time on which the apply or remove was done.
     * @param status
     *            execution status of the operation.
     * @param errorMessage
     *            error message in case the operation failed.
     */
    public SearchApplySettingsModel(
            PdpSettingTemplate setting,
            String opsguid, String executionID, 
            String host,
            String appliedBy,
            Timestamp appliedOn,
            int status,
            String errorMessage
            )
    {
        // Stored as given: null values are not replaced or checked here.
        m_pdpSetting = setting;
        m_operationGuid = opsguid;
        m_executionID = executionID;

        m_hostName = host;

        m_appliedByUser = appliedBy;

        // The search code passes the same timestamp here and into the setting template, so both
        // hold the same row time.
        m_appliedOn = appliedOn;

        m_errorMessage = errorMessage;

        m_status = status;
    }

    /**
     * Replaces the setting template only; host, user, time and status stay from construction.
     */
    public void setPdpSetting(PdpSettingTemplate pdpSetting) 
    {
        m_pdpSetting = pdpSetting;
    }

    public PdpSettingTemplate getPdpSetting()
    {
        return m_pdpSetting;
    }
    
    public String getHostName()
    {
        return m_hostName;
    }

    public String getAppliedByUser()
    {
        return m_appliedByUser;
    }

    public Timestamp getAppliedOn()
    {
        return m_appliedOn;
    }

    public int getStatus() 
    {
        return m_status;
    }

    public void setErrorMessage(String errorMessage) 
    {
        m_errorMessage = errorMessage;
    }

    public String getErrorMessage() 
    {
        return m_errorMessage;
    }

    public void setOperationGuid(String operationGuid) 
    {
        m_operationGuid = operationGuid;
    }

    public String getOperationGuid() 
    {
        return m_operationGuid;
    }

    public String getExecutionID()
    {
        return m_executionID;
    }

    /**
     * This method sets the "selected" flag of this model.
     *
     * @param  selected   The flag to be set.
     */
    public void setSelected( boolean selected )
    {
        this.m_selected = selected;
    }


    /**
     * This method returns the "selected" flag from this model.
     */
    public boolean getSelected()
    {
        return m_selected;
    }

}
