package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/***
 * Defining payload for API layer for multiple domain
 *
 */
public class AmFleetRequestPayload implements AmBaseRequest
{
	@JsonIgnore
    private String m_action;
	/**
	 * Elements are read as the bound type AmSingleRequestPayload. The wildcard lets callers pass a
	 * list of any subtype, but then nothing can be added to it through this reference.
	 */
	@JsonProperty("raTargetNames")
    private List<? extends AmSingleRequestPayload> m_raTargetNames;
    /**
     * This schedule belongs to the whole fleet request, while each entry in the list holds its own
     * target data.
     */
    @JsonProperty("schedule")
    private AmSchedulePayload m_schedule;

    
    /***
     * Setter method for setting the Action attribute in AmFleetRequestPayload
     * 
     * @param action The Action needs to be set in AmFleetRequestPayload
     * 
     */
    public void setAction(String action)
    {
        this.m_action = action;
    }
    
    /***
     * Getter method for getting the Action attribute from AmFleetRequestPayload
     * 
     * @return
     * A String having the value of Action attribute from AmFleetRequestPayload
     * 
     */
    public String getAction()
    {
        return this.m_action;
    }

    
    /***
     * Setter method for setting the schedule attribute in AmFleetRequestPayload
     * 
     * @param schedule The schedule needs to be set in AmFleetRequestPayload
     * 
     */
    public void setSchedule(AmSchedulePayload schedule)
    {
        this.m_schedule = schedule;
    }
    
    /***
     * Getter method for getting the schedule attribute from AmFleetRequestPayload
     * 
     * @return
     * A AmSchedulePayload having the value of schedule attribute from AmFleetRequestPayload
     * 
     */
    public AmSchedulePayload getSchedule()
    {
        return m_schedule;
    }
    
    /***
     * Setter method for setting the List of RA Targets attribute in AmFleetRequestPayload
     * 
     * @param raTargetNames The List of RA Targets needs to be set in AmFleetRequestPayload
     * 
     */
    public void setRaTargetNames(List<? extends AmSingleRequestPayload> raTargetNames)
    {
        // Keeps the caller's list by reference; null or an empty list is kept as given.
        this.m_raTargetNames = raTargetNames;
    }
    
    /***
     * Getter method for getting the List of RA Targets attribute from AmFleetRequestPayload
     * 
     * @return
     * A List having the value of List of RA Targets attribute from AmFleetRequestPayload
     * 
     */
    public List<? extends AmSingleRequestPayload> getRaTargetNames()
    {
        return m_raTargetNames;
    }
}
