package oracle.sysman.core.disc.reg;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;
import oracle.sysman.gcagent.discovery.util.DiscoveryConfigParser;
import oracle.sysman.gcagent.discovery.util.DiscoveryInputSpec;
import oracle.sysman.gcagent.discovery.util.DiscoveryModuleSpec;
import oracle.sysman.gcagent.discovery.util.ParamValue;

import org.testng.annotations.Test;

public class ConfigureDiscoveryTest
{
  private static final String[] REPOSITORY = { "localhost", "1521", "orcl", "sysman", "pw", "host1" };

  private static String[] args(String option, String emdUrl)
  {
    String[] args = new String[9];
    args[0] = option;
    System.arraycopy(REPOSITORY, 0, args, 1, REPOSITORY.length);
    args[7] = emdUrl;
    args[8] = "oracle.sysman.test";
    return args;
  }

  /**
   * bin/run oracle.sysman.core.disc.reg.ConfigureDiscovery OPTION REPHOST REPPORT SID USER PWD
   * HOST EMD_URL PLUGIN: too few arguments or an unknown option print the usage and end with 1;
   * removing the discovery collection asks the agent, which can't be reached here, and logs it;
   * an https agent needs the agent's configuration (EMSTATE) first.
   */
  @Test
  public void checksItsArgumentsAndReachesTheAgent() throws Exception
  {
    ProgramRun run = ProgramRun.run(ConfigureDiscovery.class, Collections.<String, String>emptyMap());
    assertEquals(run.exitCode, 1, run.output);
    assertTrue(run.output.contains("Usage: ConfigureDiscovery"), run.output);

    run = ProgramRun.run(ConfigureDiscovery.class, Collections.<String, String>emptyMap(),
                         args("reconfig", "http://localhost:3872/emd/main/"));
    assertEquals(run.exitCode, 1, run.output);
    assertTrue(run.output.contains("Usage: ConfigureDiscovery"), run.output);

    run = ProgramRun.run(ConfigureDiscovery.class, Collections.<String, String>emptyMap(),
                         args("removeCollection", "http://localhost:3872/emd/main/"));
    assertEquals(run.exitCode, 0, run.output);
    assertTrue(run.output.contains("Unable to connect to the agent at http://localhost:3872/emd/main/"), run.output);

    run = ProgramRun.run(ConfigureDiscovery.class, Collections.<String, String>emptyMap(),
                         args("config", "https://localhost:3872/emd/main/"));
    assertEquals(run.exitCode, 1, run.output);
    assertTrue(run.output.contains("EMSTATE is not set"), run.output);
  }

  /**
   * A plug-in's standard input parameters, written on its line of the agent's collection item
   * and read back, keep every pair (three and more too) and the characters that the line
   * escapes; the configuration file leaves them out and keeps the other parameters.
   */
  @Test
  public void stdinParametersSurviveTheirLineAndStayOutOfTheFile() throws Exception
  {
    DiscoveryInputSpec spec = new DiscoveryInputSpec();
    spec.setPluginId("oracle.sysman.test");
    DiscoveryModuleSpec module = new DiscoveryModuleSpec();
    module.setScriptName("disc_x.pl");
    module.addInputParam("USER_STDIN", "scott");
    module.addInputParam("PWD_STDIN", "ti,g(e)r\\");
    module.addInputParam("ROLE_STDIN", "dba");
    spec.addModuleSpec(module);

    StringBuilder line = new StringBuilder();
    StdinDiscoveryInputUtil.escapePluginSpec(spec, line);
    DiscoveryInputSpec read = new DiscoveryInputSpec();
    DiscoveryInputSpec.extractStdinPropsForAutoDiscovery(line.toString(), read);
    assertEquals(read.getPluginId(), "oracle.sysman.test", line.toString());
    assertEquals(read.getModuleSpecs().size(), 1, line.toString());
    DiscoveryModuleSpec readModule = read.getModuleSpecs().get(0);
    assertEquals(readModule.getScriptName(), "disc_x.pl");
    assertEquals(readModule.getInputParams().size(), 3, line.toString());
    String[][] expected = { { "USER_STDIN", "scott" }, { "PWD_STDIN", "ti,g(e)r\\" }, { "ROLE_STDIN", "dba" } };
    for (int i = 0; i < expected.length; i++)
    {
      ParamValue p = readModule.getInputParams().get(i);
      assertEquals(p.getParamName(), expected[i][0], line.toString());
      assertEquals(p.getParamValue(), expected[i][1], line.toString());
    }

    module.addInputParam("DOMAIN_HOME", "/u01/domain");
    ByteArrayOutputStream xml = new ByteArrayOutputStream();
    DiscoveryConfigParser.marshalDiscoveryConfigXML(spec, xml);
    String file = new String(xml.toByteArray(), StandardCharsets.UTF_8);
    assertTrue(file.contains("NAME=\"DOMAIN_HOME\" VALUE=\"/u01/domain\""), file);
    assertTrue(!file.contains("scott") && !file.contains("PWD_STDIN"), file);
  }
}
