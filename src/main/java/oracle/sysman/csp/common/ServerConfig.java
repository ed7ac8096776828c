package oracle.sysman.csp.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import oracle.sysman.csp.common.exception.ConfigException;

import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The support portal server's configuration: where its resources (query files, configuration
 * XML and their DTDs) are found, and the server's own configuration file
 * (config/CSPServer.xml). Resources are read from the class path, by the names the code gives
 * them.
 */
public class ServerConfig implements EntityResolver
{
  /** The server's configuration file: its backend services and services. */
  public static final String SERVER_CONFIG_RESOURCE = "config/CSPServer.xml";

  private static final ServerConfig s_instance = new ServerConfig();

  private DOMConfig m_serverConfig = null;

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

  /**
   * A named resource's content.
   *
   * @throws IOException when it is not on the class path or can't be read
   */
  public InputStream getResourceAsStream(String resource) throws IOException
  {
    return getResourceURL(resource).openStream();
  }

  /**
   * An entity or DTD that a configuration file names is read as the resource of its file name
   * below the configuration folder; one that isn't there is left to the parser.
   */
  public InputSource resolveEntity(String publicId, String systemId)
  {
    if (systemId == null)
      return null;
    String name = "config/" + systemId.substring(systemId.lastIndexOf('/') + 1);
    URL url = ServerConfig.class.getClassLoader().getResource(name);
    return (url == null) ? null : new InputSource(url.toString());
  }

  /**
   * The elements of the server's configuration at a dotted path, such as
   * "Services.Service"; none when the configuration can't be read.
   */
  public synchronized Element[] getElements(String path)
  {
    if (m_serverConfig == null)
    {
      try
      {
        m_serverConfig = new DOMConfig(this, SERVER_CONFIG_RESOURCE);
      }
      catch (ConfigException e)
      {
        return new Element[0];
      }
    }
    return m_serverConfig.getElements(path);
  }
}
