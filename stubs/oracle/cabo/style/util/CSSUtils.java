/*
 * Stand-in for the web UI framework's oracle.cabo.style.util.CSSUtils: reads a CSS color value
 * (#rrggbb, #rgb or rgb(r, g, b)). Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.style.util;

import java.awt.Color;

public class CSSUtils {
  /** The color, or null when the value is not one of the forms above. */
  public static Color parseColor(String value) {
    if (value == null)
      return null;
    String v = value.trim();
    try {
      if (v.startsWith("#") && v.length() == 7)
        return new Color(Integer.parseInt(v.substring(1), 16));
      if (v.startsWith("#") && v.length() == 4) {
        int r = Integer.parseInt(v.substring(1, 2), 16);
        int g = Integer.parseInt(v.substring(2, 3), 16);
        int b = Integer.parseInt(v.substring(3, 4), 16);
        return new Color(r * 17, g * 17, b * 17);
      }
      if (v.startsWith("rgb(") && v.endsWith(")")) {
        String[] parts = v.substring(4, v.length() - 1).split(",");
        if (parts.length == 3)
          return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                           Integer.parseInt(parts[2].trim()));
      }
    } catch (IllegalArgumentException e) {
      return null;
    }
    return null;
  }
}
