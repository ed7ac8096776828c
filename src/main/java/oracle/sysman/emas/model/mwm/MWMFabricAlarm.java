/*
 * Holds one fabric alarm as plain string fields with a getter and setter for each: alarm ID,
 * component ID, gear type, root-cause flag, description, creation time, severity, state and
 * component. No value is parsed, checked or defaulted, so each field stays null until its setter
 * runs. Times and severities are kept exactly as the caller supplies them.
 */
package oracle.sysman.emas.model.mwm;

public class MWMFabricAlarm
{
    public MWMFabricAlarm()
    {
        super();
    }

    private String m_alarmID;

    public void setAlarmID(String alarmID)
    {
        this.m_alarmID = alarmID;
    }

    public String getAlarmID()
    {
        return m_alarmID;
    }

    private String m_componentID;

    public void setComponentID(String componentID)
    {
        this.m_componentID = componentID;
    }

    public String getComponentID()
    {
        return m_componentID;
    }

    private String m_gearType;

    public void setGearType(String gearType)
    {
        this.m_gearType = gearType;
    }

    public String getGearType()
    {
        return m_gearType;
    }

    private String m_rootCauseOn;

    public void setRootCauseOn(String rootCauseOn)
    {
        this.m_rootCauseOn = rootCauseOn;
    }

    public String getRootCauseOn()
    {
        return m_rootCauseOn;
    }

    private String m_alarmDesc;

    public void setAlarmDesc(String alarmDesc)
    {
        this.m_alarmDesc = alarmDesc;
    }

    public String getAlarmDesc()
    {
        return m_alarmDesc;
    }

    private String m_creationTime;

    public void setCreationTime(String creationTime)
    {
        this.m_creationTime = creationTime;
    }

    public String getCreationTime()
    {
        return m_creationTime;
    }

    private String m_severity;

    public void setSeverity(String severity)
    {
        this.m_severity = severity;
    }

    public String getSeverity()
    {
        return m_severity;
    }

    private String m_state;

    public void setState(String state)
    {
        this.m_state = state;
    }

    public String getState()
    {
        return m_state;
    }
    /**
     * Kept separately from m_componentID; setting one never changes the other.
     */
    private String m_component;

    public void setComponent(String component)
    {
        this.m_component = component;
    }

    public String getComponent()
    {
        return m_component;
    }
}
