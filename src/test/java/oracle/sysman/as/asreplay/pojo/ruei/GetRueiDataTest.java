package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The RUEI data download job's checks of its parameters, before it reaches the workload: a time
 * window or a RUEI URL that can't be read ends the job with (3, 2) and the reason in its error
 * output.
 */
public class GetRueiDataTest
{
  @Test
  public void rejectsUnreadableWindowAndUrl() throws Exception
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("debugRueiCommands", "false");
    params.put("rueiUrl", "https://localhost:8443/ruei");
    params.put("startTime", "yesterday");
    params.put("duration", "600");
    StringWriter errors = new StringWriter();
    Assert.assertEquals(new GetRueiData().executeCommand("GetRueiData", params, manager(errors)),
                        new int[] { 3, 2 });
    Assert.assertTrue(errors.toString().contains("yesterday"), errors.toString());

    params.put("startTime", "1000");
    params.put("rueiUrl", "no url");
    errors = new StringWriter();
    Assert.assertEquals(new GetRueiData().executeCommand("GetRueiData", params, manager(errors)),
                        new int[] { 3, 2 });
    Assert.assertTrue(errors.toString().contains("no url"), errors.toString());
  }

  /** A job's command manager with no stored credentials, whose error output goes to ERRORS. */
  private static CommandManager manager(final StringWriter errors)
  {
    return (CommandManager)Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
      new Class<?>[] { CommandManager.class },
      (proxy, method, args) -> "getErrorWriter".equals(method.getName()) ? errors : null);
  }
}
