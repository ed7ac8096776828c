// Stand-in for the application server portability layer's view of the server platform
// (oracle.jrf.ServerPlatformSupport). This program runs in Jetty, which is neither of the
// platforms the callers ask about.
package oracle.jrf;

public class ServerPlatformSupport
{
  public boolean isWebLogic()
  {
    return false;
  }

  public boolean isWebSphere()
  {
    return false;
  }

  public boolean isWebSphereND()
  {
    return false;
  }

  public boolean isWebSphereAS()
  {
    return false;
  }

  public boolean isJBoss()
  {
    return false;
  }
}
