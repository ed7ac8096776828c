/*
 * Stand-in for the web UI framework's oracle.cabo.style.CSSStyle, an inline CSS style. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.style;

import java.util.LinkedHashMap;
import java.util.Map;

public class CSSStyle {
  private final Map<String, String> _properties = new LinkedHashMap<String, String>();

  public CSSStyle() {
  }

  public void setProperty(String name, String value) {
    if (value == null)
      _properties.remove(name);
    else
      _properties.put(name, value);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : _properties.entrySet())
      sb.append(e.getKey()).append(':').append(e.getValue()).append(';');
    return sb.toString();
  }
}
