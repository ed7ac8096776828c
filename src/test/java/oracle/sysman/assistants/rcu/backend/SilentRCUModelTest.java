package oracle.sysman.assistants.rcu.backend;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The silent mode's operations, run as the README runs them.
 */
public class SilentRCUModelTest
{
  /** A response file that can't be written ends the run with a failure status. */
  @Test
  public void failedResponseFileEndsWithFailureStatus() throws Exception
  {
    String home = new File("src/main/resources").getAbsolutePath();
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", home);
    props.put("RCU_HOME", home);
    String dir = Files.createTempDirectory("rcursp").toString();
    String[] args = { "-silent", "-generateResponseFile", "-createRepository", "-dbUser", "sys",
                      "-schemaPrefix", "DEV", "-responseFileDir", dir };

    assertEquals(ProgramRun.run(Rcu.class, props, args).exitCode, 0);
    // the file is there now, and a second run won't overwrite it
    ProgramRun again = ProgramRun.run(Rcu.class, props, args);

    assertNotEquals(again.exitCode, 0, again.output);
  }
}
