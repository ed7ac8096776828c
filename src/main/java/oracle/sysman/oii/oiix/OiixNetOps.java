package oracle.sysman.oii.oiix;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Network operations of the installer.
 */
public final class OiixNetOps
{
  private OiixNetOps()
  {
  }

  /**
   * The domain of a host: what follows the first dot of its name, else of its fully qualified
   * name as the resolver gives it; empty when neither has one.
   */
  public static String getDomainName(String hostName)
  {
    String name = hostName;
    if (name.indexOf('.') < 0)
    {
      try
      {
        name = InetAddress.getByName(hostName).getCanonicalHostName();
      }
      catch (UnknownHostException e)
      {
        return "";
      }
    }
    int dot = name.indexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }
}
