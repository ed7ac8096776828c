package oracle.sysman.emInternalSDK.cfw.core.executable;

/**
 * The kinds of executables of the cloud framework; the repository keeps an executable's kind by
 * its name.
 */
public enum ExecutableType
{
  JOB,
  DP,
  SCRIPT,
  JAVA;

  public String getType()
  {
    return name();
  }

  /**
   * The kind of the name, ignoring case; null for null or a name of no kind.
   */
  public static ExecutableType getFromString(String type)
  {
    if (type == null)
      return null;
    for (ExecutableType value : values())
    {
      if (value.name().equalsIgnoreCase(type.trim()))
        return value;
    }
    return null;
  }
}
