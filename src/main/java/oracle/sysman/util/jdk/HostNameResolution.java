package oracle.sysman.util.jdk;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The fully qualified names of hosts, as name resolution gives them.
 */
public class HostNameResolution
{
  private HostNameResolution()
  {
  }

  /** The fully qualified name of this host; its plain name if resolution fails. */
  public static String GetCanonicalHostName()
  {
    try
    {
      return InetAddress.getLocalHost().getCanonicalHostName();
    }
    catch (UnknownHostException e)
    {
      return getLocalName();
    }
  }

  /** The fully qualified name of the host, or the name as given if it can't be resolved. */
  public static String GetCanonicalHostName(String hostName)
  {
    try
    {
      return InetAddress.getByName(hostName).getCanonicalHostName();
    }
    catch (UnknownHostException e)
    {
      return hostName;
    }
  }

  private static String getLocalName()
  {
    String name = System.getenv("HOSTNAME");
    return (name != null) ? name : "localhost";
  }
}
