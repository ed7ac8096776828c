package oracle.sysman.emInternalSDK.core.provbmp.common.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpServer;

import mockit.Invocation;
import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemUser;

import org.testng.annotations.Test;

public class CommonUtilTest
{
  /**
   * A package list of an OL8 repository that ends without its closing tag, as a cut-off download
   * does, gives the packages read so far instead of reading forever.
   */
  @Test(timeOut = 20000)
  public void rpmListOfACutOffPackageListEnds() throws Exception
  {
    ByteArrayOutputStream gz = new ByteArrayOutputStream();
    try (GZIPOutputStream out = new GZIPOutputStream(gz))
    {
      out.write("<metadata><package><name>bash</name></package>".getBytes(StandardCharsets.UTF_8));
    }
    final byte[] primary = gz.toByteArray();
    final byte[] repomd = "<repomd><data type=\"primary\"><location href=\"repodata/p-primary.xml.gz\"/></data></repomd>"
      .getBytes(StandardCharsets.UTF_8);
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      byte[] body = path.equals("/BaseOS/") ? new byte[0]
                  : path.equals("/BaseOS/repodata/repomd.xml") ? repomd
                  : path.equals("/BaseOS/repodata/p-primary.xml.gz") ? primary : null;
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
      if (body != null && body.length > 0)
      {
        try (OutputStream os = exchange.getResponseBody())
        {
          os.write(body);
        }
      }
      exchange.close();
    });
    server.start();
    try
    {
      String repo = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
      assertEquals(CommonUtil.getRpmListFromRpmRepository(repo), "\nbash");
    }
    finally
    {
      server.stop(0);
    }
  }

  /**
   * An OS user's password is hashed by a process that is not given it on its command line, where
   * other users of the host could read it, and the hash is the crypt of that password.
   */
  @Test
  public void osUserPasswordStaysOffTheCommandLine() throws Exception
  {
    final List<String> command = new ArrayList<String>();
    new MockUp<Runtime>()
    {
      @Mock
      Process exec(Invocation inv, String[] cmdarray) throws IOException
      {
        command.addAll(Arrays.asList(cmdarray));
        return inv.proceed();
      }
    };
    OperatingSystemUser user = new OperatingSystemUser();
    user.setPassword("welcome1");
    CommonUtil.encryptPassword(new ArrayList<OperatingSystemUser>(Arrays.asList(user)));
    assertFalse(command.contains("welcome1"), command.toString());
    Process check = new ProcessBuilder("perl", "-e", "print crypt('welcome1', $ARGV[0])", user.getPassword()).start();
    assertEquals(new String(check.getInputStream().readAllBytes(), StandardCharsets.UTF_8), user.getPassword());
  }
}
