package oracle.sysman.csp.common;

import java.io.FileNotFoundException;
import java.net.URL;

/**
 * The support portal server's configuration: where its resources (query files, configuration
 * XML) are found. They are read from the class path, by the names the code gives them.
 */
public class ServerConfig
{
  private static final ServerConfig s_instance = new ServerConfig();

  public static ServerConfig getInstance()
  {
    return s_instance;
  }

  /**
   * The URL of a named resource.
   *
   * @throws FileNotFoundException when no such resource is on the class path
   */
  public URL getResourceURL(String resource) throws FileNotFoundException
  {
    URL url = ServerConfig.class.getClassLoader().getResource(resource);
    if (url == null)
      throw new FileNotFoundException(resource);
    return url;
  }
}
