/*
 * Holds one trigger-firing event row: the event name, whether the trigger fires on it, and the
 * event type. TriggerModel fills each instance from columns 0, 1 and 2 of the fire-event data
 * source.
 */
package oracle.sysman.db.schemastorage.model.trigger;

public class FireTriggerEvent
{
    private String eventName;
    private boolean  fireTrigger;
    private String eventType;

    public FireTriggerEvent()
    {   
    }
    
    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void setFireTrigger(boolean fireTrigger)
    {
        this.fireTrigger = fireTrigger;
    }

    public boolean isFireTrigger()
    {
        return fireTrigger;
    }

    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }

    public String getEventType()
    {
        return eventType;
    }
}
