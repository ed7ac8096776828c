package oracle.sysman.emInternalSDK.core.mos.model.httpconn;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.httpconn.SupportConnectionFactory.SupportServerNames;
import oracle.sysman.emSDK.conf.ConfigManager;

import org.testng.annotations.Test;

import standin.SupportSite;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

public class SupportConnectionFactoryTest
{
  /** The server's properties, holding the given ones, for the test's duration (JMockit undoes it). */
  private static void serverProperties(String... nameValues)
  {
    final ConfigManager config = new ConfigManager();
    for (int i = 0; i < nameValues.length; i += 2)
      config.setProperty(nameValues[i], nameValues[i + 1]);
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
  }

  /**
   * A connection to the support site, at the URL of the server's property (the stand-in on this
   * machine), uploads a file as the session's user and hands on the response's status.
   */
  @Test
  public void uploadsToTheConfiguredSupportSite() throws Exception
  {
    Path folder = Files.createTempDirectory("site");
    SupportSite site = new SupportSite(folder.toFile());
    int port = site.start(0);
    serverProperties("oracle.sysman.emSDK.core.mos.mos_url", "http://localhost:" + port);
    try
    {
      ISupportConnection conn = SupportConnectionFactory.getSupportConnection(SupportServerNames.MOS);
      byte[] data = "diagnostic package".getBytes(StandardCharsets.UTF_8);
      Map<String, String> response = new HashMap<String, String>();
      conn.doUploadAsInputStream(new MOSSession("cookies", "user", "secret".toCharArray()), "/emdiag/upload",
                                 new ByteArrayInputStream(data), data.length, null, response).close();
      assertEquals(response.get("HTTP_RESPONSE_STATUS_CODE"), "200");
      assertEquals(Files.readAllBytes(folder.resolve("upload-1")), data);
    }
    finally
    {
      site.stop();
    }
  }

  /** An updates site that does not answer is a MOSException, as callers of a connection expect. */
  @Test
  public void anUnreachableSiteIsAMOSException() throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    serverProperties("oracle.sysman.core.patch.aru_url", "http://localhost:" + port);
    try
    {
      SupportConnectionFactory.getSupportConnection(SupportServerNames.ARU)
        .doGet(new MOSSession(null, "user", "secret".toCharArray()), "/search");
      fail("no site answers");
    }
    catch (MOSException e)
    {
      assertEquals(e.getCause().getClass().getSimpleName(), "EMHTTPException");
    }
  }
}
