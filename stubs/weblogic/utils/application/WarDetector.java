/*
 * Stand-in for the application server's weblogic.utils.application.WarDetector, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.utils.application;

public class WarDetector
{
  public static final WarDetector instance = new WarDetector();

  /** Whether the name ends with the web archive suffix. */
  public boolean suffixed(String name)
  {
    return name != null && name.endsWith(".war");
  }

  /** The name without its web archive suffix. */
  public String stem(String name)
  {
    return suffixed(name) ? name.substring(0, name.length() - 4) : name;
  }
}
