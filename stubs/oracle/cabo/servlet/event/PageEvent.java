/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.event.PageEvent: an event that a page
 * posted, with its parameters. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.cabo.servlet.event;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import oracle.cabo.servlet.Page;

public class PageEvent {
  private final Page _page;
  private final String _name;
  private final Map<String, String[]> _parameters;

  public PageEvent(Page page, String name, Map<String, String[]> parameters) {
    _page = page;
    _name = name;
    _parameters = parameters;
  }

  public String getName() {
    return _name;
  }

  public String getParameter(String name) {
    String[] values = _parameters.get(name);
    return (values == null || values.length == 0) ? null : values[0];
  }

  public String[] getParameterValues(String name) {
    return _parameters.get(name);
  }

  public Enumeration getParameterNames() {
    return Collections.enumeration(_parameters.keySet());
  }
}
