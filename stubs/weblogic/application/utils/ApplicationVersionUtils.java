/*
 * Stand-in for the application server's weblogic.application.utils.ApplicationVersionUtils, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.application.utils;

public class ApplicationVersionUtils
{
  /** The archive part of an application's version identifier ("archive#plan"). */
  public static String getArchiveVersion(String versionIdentifier)
  {
    return part(versionIdentifier, '#', true);
  }

  /** The plan part of an application's version identifier, null when it has none. */
  public static String getPlanVersion(String versionIdentifier)
  {
    return part(versionIdentifier, '#', false);
  }

  /** The specification part of a library's version identifier ("spec@impl"). */
  public static String getLibSpecVersion(String versionIdentifier)
  {
    return part(versionIdentifier, '@', true);
  }

  /** The implementation part of a library's version identifier, null when it has none. */
  public static String getLibImplVersion(String versionIdentifier)
  {
    return part(versionIdentifier, '@', false);
  }

  private static String part(String versionIdentifier, char separator, boolean first)
  {
    if (versionIdentifier == null)
      return null;
    int i = versionIdentifier.indexOf(separator);
    if (i < 0)
      return first ? versionIdentifier : null;
    return first ? versionIdentifier.substring(0, i) : versionIdentifier.substring(i + 1);
  }
}
