package oracle.sysman.db.restfulapi.discovery;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The guided discovery resources of the running console below /em/api: each refuses a request
 * that its own checks reject, before the repository or OCI is reached.
 */
public class DiscoveryResourcesTest
{
  private static final String OCI_HEADER = "ORCL-EM-OCITARGET-AUTHORIZATION";

  /** Without the OCI credential header the compartments can't be read: 401. */
  @Test
  public void compartmentsNeedTheCredentialHeader() throws Exception
  {
    HttpURLConnection conn = open("GET", "/ociCompartments", null);
    assertAnswer(conn, 401, "NotAuthenticated", OCI_HEADER);
  }

  /** Without the OCI credential header the region subscriptions can't be read: 401. */
  @Test
  public void regionSubscriptionsNeedTheCredentialHeader() throws Exception
  {
    HttpURLConnection conn = open("GET", "/ociRegionSubscriptions?realmName=oc1", null);
    assertAnswer(conn, 401, "NotAuthenticated", OCI_HEADER);
  }

  /** A region name that is no host name label would change the OCI URL: 400. */
  @Test
  public void tagNamespacesRefuseARegionThatIsNoHostLabel() throws Exception
  {
    HttpURLConnection conn = open("GET", "/ociTagNamespaces?ociRegionName=us%2Fevil&agentHostName=host1", "NAMED:OCI1");
    assertAnswer(conn, 400, "InvalidParameter", "ociRegionName");
  }

  /** A sort column that the groups can't be sorted by: 400 naming it. */
  @Test
  public void groupsRefuseAnUnknownSortColumn() throws Exception
  {
    HttpURLConnection conn = open("GET", "/groups?sortBy=nosuchcolumn", null);
    assertAnswer(conn, 400, "MissingParameter", "sortBy");
  }

  /** A sort order other than ascending or descending: 400 naming it. */
  @Test
  public void targetPropertiesRefuseAnUnknownSortOrder() throws Exception
  {
    HttpURLConnection conn = open("GET", "/targetProperties?sortOrder=sideways", null);
    assertAnswer(conn, 400, "InvalidParameter", "sortOrder");
  }

  /** Generating a wallet needs the wallet part of the form: 400 naming it. */
  @Test
  public void walletGenerationNeedsTheWalletPart() throws Exception
  {
    String boundary = "kDBboundary";
    HttpURLConnection conn = open("POST", "/autonomousDatabases/ocid1.autonomousdatabase.oc1..x/actions/generateWallet", null);
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"walletPassword\"\r\n\r\nsecret\r\n--"
                 + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }
    assertAnswer(conn, 400, "MissingParameter", "adbWallet");
  }

  /** A bulk test of connections without the items to test: 400 naming them. */
  @Test
  public void bulkTestConnectionNeedsItems() throws Exception
  {
    HttpURLConnection conn = open("POST", "/autonomousDatabases/actions/bulkTestConnection", null);
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    conn.getOutputStream().close();
    assertAnswer(conn, 400, "MissingParameter", "items");
  }

  private static HttpURLConnection open(String method, String path, String ociCredential) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api" + path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod(method);
    if (ociCredential != null)
      conn.setRequestProperty(OCI_HEADER, ociCredential);
    return conn;
  }

  private static void assertAnswer(HttpURLConnection conn, int status, String code, String named) throws Exception
  {
    int answered = conn.getResponseCode();
    InputStream in = answered < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(answered, status, body);
    assertTrue(body.contains("\"" + code + "\"") && body.contains(named), body);
  }
}
