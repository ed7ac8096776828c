/*
 * Ordered list of Event records returned by an admin mbean operation, built from the CompositeData
 * item "log", which holds an array of per-event composites.
 */
package oracle.sysman.emai.model.bi.impl;

import java.util.LinkedList;
import java.util.List;

import javax.management.openmbean.CompositeData;

public class EventLog {

    private static final String ATTRIBUTE_LOG = "log";

    public EventLog() {
    }

    public List<Event> getLog() {
        return _log;
    }

    public void setLog(List<Event> log) {
        this._log = log;
    }

    /**
     * Appends to whatever list is current, so after setLog it adds into the caller's own list.
     */
    public void add(Event e) {
        this._log.add(e);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // One event per line, each followed by a newline; an empty log gives an empty string.
        for (Event event : _log) {
            builder.append(event.toString());
            builder.append(Displayer.NEWLINE);
        }
        
        return builder.toString();
    }
    /**
     * Create an EventLog instance from CompositeData
     * @param cd
     * @return EventLog instance
     */
    public static EventLog from(CompositeData cd) {
        
        List<Event> events = new LinkedList<Event>();
        CompositeData[] eventsCompositeData = (CompositeData[])cd.get(ATTRIBUTE_LOG);
        
        // Events keep the array's order; an empty array yields an empty log.
        for (CompositeData compositeData : eventsCompositeData) {
            Event e = Event.from(compositeData);
            events.add(e);
        }
        
        EventLog eventLog = new EventLog();
        eventLog._log = events;

        return eventLog;
    }

    private List<Event> _log = new LinkedList<Event>();
}
