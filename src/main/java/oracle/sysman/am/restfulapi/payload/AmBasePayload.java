package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

/***
 * Defining the base payload holding the RA Target attributes
 * 
 * 
 */
public class AmBasePayload
{
    /**
     * Each annotation maps an m_-prefixed field onto the key its getter and setter use, so every
     * value appears under one JSON name.
     */
    @JsonProperty("raTargetName")
    private String m_raTargetName = null;

    @JsonProperty("raTargetId")
    private String m_raTargetId = null;

    /**
     * Holds the credential value exactly as given; this class never checks it or changes it.
     */
    @JsonProperty("raAdminCred")
    private String m_raAdminCred = null;
    
    /**
     * The schedule is a nested object. It is kept by reference, so changes made through
     * getSchedule affect this payload.
     */
    @JsonProperty("schedule")
    private AmSchedulePayload m_schedule;
    
    @JsonProperty("raTargetTimezone")
    private String 			m_raTargetTimezone;
    
    @JsonProperty("raTargetVersion")
    private String 			m_raTargetVersion;
    
    /***
     * Setter method for setting the raTargetName attribute in AmBasePayload
     * 
     * @param raTargetName The raTargetName needs to be set in AmBasePayload
     * 
     */
    public void setRaTargetName(String raTargetName)
    {
        this.m_raTargetName = raTargetName;
    }

    /***
     * Getter method for getting the raTargetName attribute from AmBasePayload
     * 
     * @return A String having the value of raTargetName attribute from AmBasePayload
     * 
     */
    public String getRaTargetName()
    {
        return m_raTargetName;
    }
    
    /***
     * Setter method for setting the raTargetTimezone attribute in AmBasePayload
     * 
     * @param raZone The raTargetTimeZone needs to be set in AmBasePayload
     * 
     */
    public void setRaTargetTimezone(String raZone)
    {
        this.m_raTargetTimezone = raZone;
    }
    
    /***
     * Getter method for getting the raTargetTimeZone attribute from AmBasePayload
     * 
     * @return A String having the value of raTargetTimeZone attribute from AmBasePayload
     * 
     */
    public String getRaTargetTimezone()
    {
        return m_raTargetTimezone;
    }
    
    /***
     * Setter method for setting the raTargetVersion attribute in AmBasePayload
     * 
     * @param raVersion The raTargetVersion needs to be set in AmBasePayload
     * 
     */
    public void setRaTargetVersion(String raVersion)
    {
        this.m_raTargetVersion = raVersion;
    }
    
    /***
     * Getter method for getting the raTargetversion attribute from AmBasePayload
     * 
     * @return A String having the value of raTargetversion attribute from AmBasePayload
     * 
     */
    public String getRaTargetVersion()
    {
    	 return m_raTargetVersion;
    }

    /***
     * Setter method for setting the raAdminCred attribute in AmBasePayload
     * 
     * @param raAdminCred The raAdminCred needs to be set in AmBasePayload
     * 
     */
    public void setRaAdminCred(String raAdminCred)
    {
        this.m_raAdminCred = raAdminCred;
    }

    /***
     * Getter method for getting the raAdminCred attribute from AmBasePayload
     * 
     * @return A String having the value of raAdminCred attribute from AmBasePayload
     * 
     */
    public String getRaAdminCred()
    {
        return m_raAdminCred;
    }
    
    /***
     * Setter method for setting the schedule attribute in AmBasePayload
     * 
     * @param schedule The schedule needs to be set in AmBasePayload
     * 
     */
    public void setSchedule(AmSchedulePayload schedule)
    {
        this.m_schedule = schedule;
    }
    
    /***
     * Getter method for getting the schedule attribute from AmBasePayload
     * 
     * @return A AmSchedulePayload having the value of schedule attribute from AmBasePayload
     * 
     */
    public AmSchedulePayload getSchedule()
    {
        return m_schedule;
    }

    /***
     * Setter method for setting the raTargetId attribute in AmBasePayload
     * 
     * @param raTargetId The raTargetId needs to be set in AmBasePayload
     * 
     */
    public void setRaTargetId(String raTargetId)
    {
        this.m_raTargetId = raTargetId;
    }

    /***
     * Getter method for getting the raTargetId attribute from AmBasePayload
     * 
     * @return A String having the value of raTargetId attribute from AmBasePayload
     * 
     */
    public String getRaTargetId()
    {
        return m_raTargetId;
    }
}
