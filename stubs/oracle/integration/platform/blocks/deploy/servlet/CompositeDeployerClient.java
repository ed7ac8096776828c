/*
 * Stand-in for the SOA server's deployment client
 * oracle.integration.platform.blocks.deploy.servlet.CompositeDeployerClient (the SOA client
 * library is not served by a registry): what it reads of a composite archive (a jar whose name
 * starts with sca_, holding the composite's composite.xml), and the deployment request to a SOA
 * server: one HTTP POST to the server's root URL, with basic authentication, the command, the
 * partition, the composite and the default flag as query parameters, and the archive and plan as
 * multipart form data. The SOA server can't be had here; its deployment service is not rebuilt.
 * Written from the callers.
 */
package oracle.integration.platform.blocks.deploy.servlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.soa.mgmt.base.model.DeployDetails;

import org.w3c.dom.Element;

public class CompositeDeployerClient
{
  private static final String BOUNDARY = "----CompositeDeployerClient";

  private final String protocol;
  private final String host;
  private final Integer port;
  private boolean disableAuthPrompter;
  private String authorization;
  private final Map<String, String> parameters = new LinkedHashMap<String, String>();
  private String sarPath;
  private String planPath;
  private String errorMsg;
  private HttpURLConnection connection;

  public CompositeDeployerClient(String protocol, String host, Integer port, DeployDetails details)
  {
    this.protocol = protocol;
    this.host = host;
    this.port = port;
  }

  /** This client never prompts for credentials; the flag is kept as set. */
  public void setDisableAuthPrompter(boolean disableAuthPrompter)
  {
    this.disableAuthPrompter = disableAuthPrompter;
  }

  public void setBasicAuth(String user, String password)
  {
    authorization = "Basic " +
      Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
  }

  /** deploy, undeploy or redeploy. */
  public void setCommand(String command)
  {
    parameters.put("command", command);
  }

  /** The partition to deploy to. */
  public void setDomain(String domain)
  {
    parameters.put("domain", domain);
  }

  public void setForceDefault(boolean forceDefault)
  {
    parameters.put("forceDefault", String.valueOf(forceDefault));
  }

  /** The composite (locator format) to undeploy. */
  public void setCompositeDN(String compositeDN)
  {
    parameters.put("compositeDN", compositeDN);
  }

  /** The composite archive to deploy, and its configuration plan (null: none). */
  public void setSar(String sarPath, String planPath)
  {
    this.sarPath = sarPath;
    this.planPath = planPath;
  }

  /**
   * Sends the request; the HTTP status of the answer. The body of an answer other than 200 is
   * kept as the error message.
   */
  public int sendRequest() throws Exception
  {
    StringBuilder url = new StringBuilder(protocol + "://" + host + ":" + port + "/");
    char separator = '?';
    for (Map.Entry<String, String> parameter : parameters.entrySet())
    {
      url.append(separator).append(parameter.getKey()).append('=')
         .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
      separator = '&';
    }
    connection = (HttpURLConnection) new URL(url.toString()).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    if (authorization != null)
      connection.setRequestProperty("Authorization", authorization);
    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
    try (OutputStream out = connection.getOutputStream())
    {
      writePart(out, "sar", sarPath);
      writePart(out, "plan", planPath);
      out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }
    int status = connection.getResponseCode();
    errorMsg = null;
    if (status != HttpURLConnection.HTTP_OK && connection.getErrorStream() != null)
    {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      connection.getErrorStream().transferTo(body);
      errorMsg = body.toString("UTF-8");
    }
    return status;
  }

  private static void writePart(OutputStream out, String name, String path) throws Exception
  {
    if (path == null)
      return;
    File file = new File(path);
    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" +
               file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
              .getBytes(StandardCharsets.UTF_8));
    Files.copy(file.toPath(), out);
    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
  }

  /** The error that the server answered with, or null. */
  public String getErrorMsg()
  {
    return errorMsg;
  }

  /** Closes the connection of the request. */
  public void endSession()
  {
    if (connection != null)
      connection.disconnect();
    connection = null;
  }

  /** Whether the file name (with or without its folder) is that of a composite archive. */
  public static boolean isSarFile(String name)
  {
    String fileName = new File(name).getName();
    return fileName.startsWith("sca_") && fileName.endsWith(".jar");
  }

  /**
   * The composite's name and revision (NAME!REVISION) from the archive's composite.xml, the name
   * and revision attributes of its root element.
   */
  public static String getCompositeDNFromSar(String sarPath) throws Exception
  {
    try (JarFile jar = new JarFile(sarPath))
    {
      ZipEntry entry = jar.getEntry("composite.xml");
      if (entry == null)
        throw new IllegalArgumentException("No composite.xml in " + sarPath);
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Element composite;
      try (InputStream in = jar.getInputStream(entry))
      {
        composite = factory.newDocumentBuilder().parse(in).getDocumentElement();
      }
      return composite.getAttribute("name") + "!" + composite.getAttribute("revision");
    }
  }
}
