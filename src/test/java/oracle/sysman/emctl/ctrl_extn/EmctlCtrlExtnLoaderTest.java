package oracle.sysman.emctl.ctrl_extn;

import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.emctl.ctrl.integration.EmctlCtrlExtensibleContext;
import oracle.sysman.emSDK.core.emctl.ctrl.integration.EmctlCtrlExtensibleExecutor;
import oracle.sysman.emSDK.core.emctl.ctrl.integration.EmctlCtrlExtensibleResponse;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

public class EmctlCtrlExtnLoaderTest
{
  /** An extension as a plug-in gives it: its status names the OMS and its console port. */
  public static class StatusExtension implements EmctlCtrlExtensibleExecutor
  {
    public EmctlCtrlExtensibleResponse execute(EmctlCtrlExtensibleContext ctx, String operation)
    {
      return new EmctlCtrlExtensibleResponse(EmctlCtrlExtensibleResponse.SUCCESS,
                                             operation + " of " + ctx.getOMSName() + " on " + ctx.getMap().get("EM_CONSOLE_HTTPS_PORT"));
    }
  }

  /**
   * The program, run as bin/run runs it, calls the STATUS of each extension that the Oracle home's
   * emctl_ctrl_extn.properties names (jar::class::function), with the instance home's settings,
   * and prints its answer; an extension whose class can't be loaded ends the run with its error.
   */
  @Test
  public void callsEachExtensionsStatus() throws Exception
  {
    Path ih = Files.createTempDirectory("ih");
    Files.write(ih.resolve("emgc.properties"), "OMSNAME=EMGC_OMS1\nEM_CONSOLE_HTTPS_PORT=7803\n".getBytes());
    String classes = new File(StatusExtension.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();

    Map<String, String> homes = new HashMap<String, String>();
    homes.put("INSTANCE_HOME", ih.toString());
    homes.put("ORACLE_HOME", oracleHome("demo=" + classes + "::" + StatusExtension.class.getName() + "::status").toString());
    ProgramRun run = ProgramRun.run(EmctlCtrlExtnLoader.class, homes);
    assertTrue(run.output.contains("demo rsp is 0 message is STATUS of EMGC_OMS1 on 7803"), run.output);

    homes.put("ORACLE_HOME", oracleHome("gone=" + classes + "::no.such.Extension::status").toString());
    run = ProgramRun.run(EmctlCtrlExtnLoader.class, homes);
    assertTrue(run.output.contains("Error: no.such.Extension"), run.output);
  }

  private static Path oracleHome(String extension) throws Exception
  {
    Path oh = Files.createTempDirectory("oh");
    Path config = Files.createDirectories(oh.resolve("sysman/config"));
    Files.write(config.resolve("emctl_ctrl_extn.properties"), extension.replace("\\", "\\\\").getBytes());
    return oh;
  }
}
