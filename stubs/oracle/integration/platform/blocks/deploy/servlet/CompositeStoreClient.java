/*
 * Stand-in for the SOA server's composite store client
 * oracle.integration.platform.blocks.deploy.servlet.CompositeStoreClient (the SOA client library is
 * not served by a registry): the export of a deployed composite from a SOA server, as the deployment
 * client of the same package sends its requests: one HTTP GET to the server's root URL, with basic
 * authentication and the composite and update type as query parameters; an answer of 200 is the
 * composite archive, written to the jar file. The SOA server can't be had here; its composite store
 * is not rebuilt. Written from the callers.
 */
package oracle.integration.platform.blocks.deploy.servlet;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

import oracle.fabric.deploy.jaxb2.UpdateType;

public class CompositeStoreClient
{
  private final String protocol;
  private final String host;
  private final Integer port;
  private String authorization;
  private String compositeDN;
  private UpdateType updateType = UpdateType.ALL;
  private String jarFile;

  public CompositeStoreClient(String protocol, String host, Integer port)
  {
    this.protocol = protocol;
    this.host = host;
    this.port = port;
  }

  public void setBasicAuth(String user, String password)
  {
    authorization = "Basic " +
      Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
  }

  /** The composite (locator format) to export. */
  public void setCompositeDN(String compositeDN)
  {
    this.compositeDN = compositeDN;
  }

  /** Which of the server's changes the archive carries. */
  public void setUpdateType(UpdateType updateType)
  {
    this.updateType = updateType;
  }

  /** Where the exported archive is written. */
  public void setJarFile(String jarFile)
  {
    this.jarFile = jarFile;
  }

  /** Sends the request; the HTTP status of the answer. */
  public int sendRequest() throws Exception
  {
    URL url = new URL(protocol + "://" + host + ":" + port + "/?compositeDN=" +
                      URLEncoder.encode(String.valueOf(compositeDN), "UTF-8") + "&updateType=" + updateType);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    try
    {
      if (authorization != null)
        connection.setRequestProperty("Authorization", authorization);
      int status = connection.getResponseCode();
      if (status == HttpURLConnection.HTTP_OK)
      {
        try (InputStream in = connection.getInputStream())
        {
          Files.copy(in, Paths.get(jarFile), StandardCopyOption.REPLACE_EXISTING);
        }
      }
      return status;
    }
    finally
    {
      connection.disconnect();
    }
  }
}
