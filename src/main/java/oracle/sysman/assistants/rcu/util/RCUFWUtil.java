package oracle.sysman.assistants.rcu.util;

import java.io.File;
import java.security.CodeSource;
import java.util.regex.Pattern;

/**
 * Facts about the running assistant (label, location of its code) and the checks of the
 * connection parameters.
 */
public class RCUFWUtil
{
  private static final Pattern HOST_NAME =
    Pattern.compile("^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*\\.?$");

  private static final Pattern IPV4 =
    Pattern.compile("^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$");

  /**
   * The label of this build: the RCU_LABEL setting, else "NA".
   */
  public static String getRCULabel()
  {
    String label = PropertyManager.getProperty("RCU_LABEL");
    return label != null ? label : "NA";
  }

  /**
   * The jar file or class folder the assistant runs from.
   */
  public static String getRcuJarPath()
  {
    CodeSource source = RCUFWUtil.class.getProtectionDomain().getCodeSource();
    if (source == null || source.getLocation() == null)
      return "NA";
    return new File(source.getLocation().getPath()).getAbsolutePath();
  }

  /**
   * True when the SKIP_RCU_PARAMS_VALIDATION setting is "true".
   */
  public static boolean skipRCUParamsValidation()
  {
    return Boolean.parseBoolean(PropertyManager.getProperty("SKIP_RCU_PARAMS_VALIDATION"));
  }

  public static boolean validateHostNameOrIpAddress(String host)
  {
    if (host == null)
      return false;
    host = host.trim();
    if (host.startsWith("[") && host.endsWith("]"))
      return host.length() > 2 && host.substring(1, host.length() - 1).matches("[0-9A-Fa-f:.]+");
    if (host.matches("[0-9.]+"))
      return IPV4.matcher(host).matches();
    return HOST_NAME.matcher(host).matches();
  }

  public static boolean validatePort(String port)
  {
    try
    {
      int p = Integer.parseInt(port.trim());
      return p >= 1 && p <= 65535;
    }
    catch (Exception e)
    {
      return false;
    }
  }
}
