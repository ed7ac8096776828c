// Stand-in for the application server portability layer (oracle.jrf), which tells the server
// platform that the program runs in (see ServerPlatformSupport).
package oracle.jrf;

public class ServerPlatformSupportFactory
{
  private static final ServerPlatformSupport s_instance = new ServerPlatformSupport();

  public static ServerPlatformSupport getInstance() throws PortabilityLayerException
  {
    return s_instance;
  }
}
