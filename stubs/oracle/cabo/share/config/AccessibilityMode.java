/*
 * Stand-in for the web UI framework's oracle.cabo.share.config.AccessibilityMode, whether pages
 * render for assistive technology. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.share.config;

public class AccessibilityMode {
  public static final String INACCESSIBLE_MODE = "inaccessible";

  public static boolean isInaccessibleMode(Configuration config) {
    return config != null && INACCESSIBLE_MODE.equals(config.getProperty(Configuration.ACCESSIBILITY_MODE));
  }
}
