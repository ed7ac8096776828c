/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.render.ClientEvent, an
 * event that the browser sent with its parameters. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.render;

import java.util.Collections;
import java.util.Map;

import javax.faces.component.UIComponent;

public class ClientEvent {
  private final String _type;
  private final Map<String, Object> _parameters;
  private UIComponent _component;

  public ClientEvent(String type, Map<String, Object> parameters) {
    _type = type;
    _parameters = parameters;
  }

  /** An event that the browser sent from this component. */
  public ClientEvent(UIComponent component, String type, Map<String, Object> parameters) {
    this(type, parameters);
    _component = component;
  }

  /** The event's type, as the page's client listener names it. */
  public String getType() {
    return _type;
  }

  /** The component that sent the event, or null. */
  public UIComponent getComponent() {
    return _component;
  }

  public Map<String, Object> getParameters() {
    return Collections.unmodifiableMap(_parameters);
  }
}
