package oracle.sysman.core.agentpush.ui.agentpull;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AgentPullTest
{
  /** A download for a host name that leaves the install directory is refused before anything is written. */
  @Test
  public void downloadRefusesHostOutsideInstallDirectory() throws Exception
  {
    String[] answer = RunningConsole.get("/agentpull?script=download&type=agtimage&host=..%2F..%2Fetc");
    assertEquals(answer[0], "400");
  }

  /** A delete whose login fails is not carried out: neither its success nor its own error is answered. */
  @Test
  public void deleteWithFailedLoginIsNotCarriedOut() throws Exception
  {
    String[] answer = RunningConsole.get("/agentpull?script=download&type=delete&host=nosuchhost&user=nobody&password=wrong");
    assertFalse(answer[1].contains("SUCCESS") || answer[1].contains("dest dir"), answer[1]);
  }

  /** A delete that sets the validation parameter still needs a login: without one it is not carried out. */
  @Test
  public void deleteWithValidationParameterStillNeedsLogin() throws Exception
  {
    String[] answer = RunningConsole.get("/agentpull?script=download&type=delete&host=nosuchhost&validation=true");
    assertFalse(answer[1].contains("SUCCESS") || answer[1].contains("dest dir"), answer[1]);
  }

  /** A logged-in delete for a host removes that host's folder from the install directory. */
  @Test
  public void deleteRemovesTheHostsFolderOfTheInstallDirectory() throws Exception
  {
    Path home = Files.createTempDirectory("agentpull");
    Path left = Files.createDirectories(home.resolve("install").resolve("host1_2026-01-01"));
    // The console's settings and the repository's login run elsewhere: the user is let in.
    new MockUp<ApplicationUtils>()
    {
      @Mock
      String getOMSHost()
      {
        return "localhost";
      }

      @Mock
      String getOMSHTTPSPort()
      {
        return "7802";
      }
    };
    new MockUp<EMLoginService>()
    {
      @Mock
      EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response, String username,
                                  String password, String role)
      {
        return null;
      }
    };
    Map<String, String> params = Map.of("script", "download", "type", "delete", "host", "host1",
                                        "user", "sysman", "password", "secret");
    HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(AgentPullTest.class.getClassLoader(),
      new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) ->
        "getParameter".equals(method.getName()) ? params.get(args[0]) : null);
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    ServletOutputStream out = new ServletOutputStream()
    {
      public void write(int b)
      {
        body.write(b);
      }

      public boolean isReady()
      {
        return true;
      }

      public void setWriteListener(WriteListener listener)
      {
      }
    };
    HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(AgentPullTest.class.getClassLoader(),
      new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) ->
        "getOutputStream".equals(method.getName()) ? out : "isCommitted".equals(method.getName()) ? false : null);
    // the servlet logs under the instance home
    String savedOracleHome = System.setProperty("ORACLE_HOME", home.toString());
    String savedInstanceHome = System.setProperty("INSTANCE_HOME", home.toString());
    try
    {
      new AgentPull().doGet(req, resp);
    }
    finally
    {
      restore("ORACLE_HOME", savedOracleHome);
      restore("INSTANCE_HOME", savedInstanceHome);
    }
    assertFalse(Files.exists(left), body.toString());
  }

  private static void restore(String name, String value)
  {
    if (value == null)
      System.clearProperty(name);
    else
      System.setProperty(name, value);
  }
}
