/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.render.ClientEvent, an
 * event that the browser sent with its parameters. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.render;

import java.util.Collections;
import java.util.Map;

public class ClientEvent {
  private final String _type;
  private final Map<String, Object> _parameters;

  public ClientEvent(String type, Map<String, Object> parameters) {
    _type = type;
    _parameters = parameters;
  }

  public Map<String, Object> getParameters() {
    return Collections.unmodifiableMap(_parameters);
  }
}
