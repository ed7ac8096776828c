/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.event.EventResult: the page that an
 * event leads to, and the values that its handler gives. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.cabo.servlet.event;

import java.util.HashMap;
import java.util.Map;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public class EventResult {
  /** The request attribute that holds the result of the request's event. */
  public static final String EVENT_RESULT = "oracle.cabo.servlet.event.EventResult";

  private final Page _page;
  private final Map<String, Object> _properties = new HashMap<String, Object>();

  public EventResult(Page page) {
    _page = page;
  }

  public Object getProperty(String name) {
    return _properties.get(name);
  }

  /** The result of the context's event, or null when there was none. */
  public static EventResult getEventResult(BajaContext context) {
    return (EventResult)context.getServletRequest().getAttribute(EVENT_RESULT);
  }
}
