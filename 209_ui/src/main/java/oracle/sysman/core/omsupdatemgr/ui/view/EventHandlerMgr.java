/*
 * Keeps a list of EventHandler instances and passes one context to each of them in turn.
 */
package oracle.sysman.core.omsupdatemgr.ui.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.omsupdatemgr.ui.pagemodel.UpdatesViewRegionContext;

/**
 * An utility class to manage event handlers events from page regions to its clients.
 */
public class EventHandlerMgr implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<EventHandler> eventHandlers;
	
	public List<EventHandler> getEventHandlers() {
		return eventHandlers;
	}

	/**
	 * The list is created on the first registration; a handler registered twice is called twice.
	 */
	public void registerEventHanders(EventHandler eventHandler) {
		if (eventHandlers == null) {
			eventHandlers = new ArrayList<EventHandler>();
		}
		eventHandlers.add(eventHandler);
	}

	public void sendNotifications(UpdatesViewRegionContext context) {
		// With no handlers registered, nothing is called. Otherwise handlers run in the order they
		// were registered.
		if (eventHandlers != null && eventHandlers.size() > 0) {
			for (EventHandler handler : eventHandlers) {
				handler.handleEvent(context);
			}
		}
	}
}
