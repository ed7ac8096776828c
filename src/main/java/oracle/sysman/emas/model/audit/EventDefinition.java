package oracle.sysman.emas.model.audit;

/**
 * Instance of EventDefinition class represents one event. Among other values this class
 * holds the information about failure and success cases in form of express language.
 * 
 */

public class EventDefinition
{
	/**
	 * unique JMX name of the event
	 */
	private String eventName;
	/**
	 * event name for displaying purposes
	 */
	private String eventDisplayName;

	/**
	 * is the event's success variant enabled
	 */
	private boolean successEnabled;
	/**
	 * is the event's failure variant enabled
	 */
	private boolean failureEnabled;
	/**
	 * event's failure criteria in form of express language
	 */
	private String failureCriteria;
	/**
	 * event's success criteria in form of express language
	 */
	private String successCriteria;
	/**
	 * property saying that this event has success criteria
	 */
	private boolean hasSuccCriteria = false;
	/**
	 * property saying that this event has fail criteria
	 */
	private boolean hasFailCriteria = false;

	/**
	 * No-arg form leaves both criteria null and both has-criteria flags false until the setters
	 * run.
	 */
	public EventDefinition()
	{
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param eventName
	 *                  JMX name of the event
	 * @param eventDisplayName
	 *                  event name for displaying purposes
	 * @param successEnabled
	 *                  is the event's success variant enabled ?
	 * @param failureEnabled
	 *                  is the event's failure variant enabled ?
	 * @param successCriteria
	 *                  event's success criteria in form of express language
	 * @param failureCriteria
	 *                  event's failure criteria in form of express language
	 */
	public EventDefinition(String eventName, String eventDisplayName, boolean successEnabled, boolean failureEnabled, String successCriteria, String failureCriteria)
	{
		this.eventName = eventName;
		this.eventDisplayName = eventDisplayName;
		this.successEnabled = successEnabled;
		this.failureEnabled = failureEnabled;
		this.successCriteria = successCriteria;
		// Null criteria throw NullPointerException here; an empty string marks "no criteria" and
		// sets the flag false, any other text sets it true.
		if(successCriteria.equals(""))
		{
			hasSuccCriteria = false;
		}
		else
			hasSuccCriteria = true;

		this.failureCriteria = failureCriteria;
		if(failureCriteria.equals(""))
		{
			hasFailCriteria = false;
		}
		else
			hasFailCriteria = true;
	}

	public void setEventName(String eventName)
	{
		this.eventName = eventName;
	}

	public String getEventName()
	{
		return eventName;
	}

	public void setEventDisplayName(String eventDisplayName)
	{
		this.eventDisplayName = eventDisplayName;
	}

	public String getEventDisplayName()
	{
		return eventDisplayName;
	}

	public void setSuccessEnabled(boolean successEnabled)
	{
		this.successEnabled = successEnabled;
	}

	public boolean isSuccessEnabled()
	{
		return successEnabled;
	}

	public void setFailureEnabled(boolean failureEnabled)
	{
		this.failureEnabled = failureEnabled;
	}

	public boolean isFailureEnabled()
	{
		return failureEnabled;
	}

	public void setFailureCriteria(String failureCriteria)
	{
		this.failureCriteria = failureCriteria;
		// The flag is derived from the text, so this setter keeps hasFailCriteria in step; null
		// throws NullPointerException after the field is already assigned.
		if(failureCriteria.equals(""))
		{
			hasFailCriteria = false;
		}
		else
			hasFailCriteria = true;
	}

	public String getFailureCriteria()
	{
		return failureCriteria;
	}

	public void setSuccessCriteria(String successCriteria)
	{
		this.successCriteria = successCriteria;
		// Same rule as the failure side: "" clears hasSuccCriteria, anything else sets it, null
		// throws after assignment.
		if(successCriteria.equals(""))
		{
			hasSuccCriteria = false;
		}
		else
			hasSuccCriteria = true;
	}

	public String getSuccessCriteria()
	{
		return successCriteria;
	}

	/**
	 * Sets the flag directly, so it can disagree with successCriteria until setSuccessCriteria
	 * runs again.
	 */
	public void setHasSuccCriteria(boolean hasSuccCriteria)
	{
		this.hasSuccCriteria = hasSuccCriteria;
	}

	public boolean getHasSuccCriteria()
	{
		return this.hasSuccCriteria;
	}

	/**
	 * Like setHasSuccCriteria, this can leave the flag out of step with failureCriteria.
	 */
	public void setHasFailCriteria(boolean hasFailCriteria)
	{
		this.hasFailCriteria = hasFailCriteria;
	}

	public boolean getHasFailCriteria()
	{
		return this.hasFailCriteria;
	}
}
