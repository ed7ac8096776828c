package oracle.sysman.eml.ecm.cloneHome;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The clone wizard's source checks run the clone script on the source host through its agent.
 * "bin/run oracle.sysman.eml.ecm.cloneHome.SourceEnvironment" is the developers' manual check against
 * the agent its main names; agents run on other machines and can't be had, so each check reports the
 * agent's error as a critical one (a negative exit value, severity "error").
 */
public class SourceEnvironmentTest
{
  @Test
  public void reportsAnAgentThatCannotBeReached() throws Exception
  {
    assertEquals(ProgramRun.run(SourceEnvironment.class, new HashMap<String, String>()).exitCode, 0);

    ArrayList results = SourceEnvironment.checkPrerequisites(Locale.US, "https://localhost:1/emd/main/", "Linux",
                                                             "/u01/home", "oracle", "pw", "*.dbf", "/tmp");
    assertEquals(results.get(SourceEnvironment.SourceItems.EXIT_VAL), String.valueOf(-SourceEnvironment.D_ERROR));
    assertEquals(results.get(SourceEnvironment.SourceItems.SEVERITY), "error");
    assertTrue(((String) results.get(SourceEnvironment.SourceItems.ERR_MSG)).length() > 0);

    results = SourceEnvironment.getCloneParams("https://localhost:1/emd/main/", "Linux", "/u01/home", "oracle", "pw");
    assertEquals(results.get(SourceEnvironment.SourceItems.SEVERITY), "error");
  }
}
