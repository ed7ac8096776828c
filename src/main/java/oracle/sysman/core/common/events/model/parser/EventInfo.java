package oracle.sysman.core.common.events.model.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.common.events.Event;

/**
 * One event read from an agent's event upload, with the messages about the parts of it that held
 * illegal data.
 */
public class EventInfo
{
    private final Event m_event;
    private List<String> m_illegalDataMsgs;

    public EventInfo(Event event)
    {
        m_event = event;
    }

    public Event getEventData()
    {
        return m_event;
    }

    /** @return the illegal data messages, or null when the event is valid */
    public List<String> getEventIllegalDataMsgs()
    {
        return m_illegalDataMsgs;
    }

    public void addEventIllegalDataMsg(String msg)
    {
        if (m_illegalDataMsgs == null)
        {
            m_illegalDataMsgs = new ArrayList<String>();
        }
        m_illegalDataMsgs.add(msg);
    }

    public String toString()
    {
        return "event " + m_event.getEventClass() + ":" + m_event.getEventName()
               + ((m_illegalDataMsgs == null) ? "" : " illegal data: " + m_illegalDataMsgs);
    }
}
