// Stand-in for the application server portability layer (oracle.jrf), which tells the server
// platform that the program runs in. This program runs in Jetty, which is neither of the
// platforms the callers ask about.
package oracle.jrf;

public class ServerPlatformSupportFactory
{
  private static final ServerPlatformSupportFactory s_instance = new ServerPlatformSupportFactory();

  public static ServerPlatformSupportFactory getInstance() throws PortabilityLayerException
  {
    return s_instance;
  }

  public boolean isWebLogic()
  {
    return false;
  }

  public boolean isWebSphere()
  {
    return false;
  }
}
