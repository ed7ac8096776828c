package oracle.sysman.emctl.secure.opss;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl sync opss", run as "bin/run oracle.sysman.emctl.secure.opss.SyncOPSSPolicyStore [-force]
 * [-processrolesonly] [-sysman_pwd PWD]" with -DINSTANCE_HOME: it checks the SYSMAN password on a
 * repository connection (from INSTANCE_HOME/emgc.properties) before it writes the console's roles
 * into the policy store; its log is INSTANCE_HOME/sysman/log/syncopss.log.
 */
public class SyncOPSSPolicyStoreTest
{
  @Test
  public void checksThePasswordOnTheRepositoryFirst() throws Exception
  {
    File ih = Files.createTempDirectory("syncopss").toFile();
    Files.write(new File(ih, "emgc.properties").toPath(), new byte[0]);
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    props.put("ORACLE_HOME", ih.getPath());
    ProgramRun r = ProgramRun.run(SyncOPSSPolicyStore.class, props, "-sysman_pwd", "pw", "-force");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Warning: force flag specified"), r.output);
    assertTrue(r.output.contains("Invalid password: Please try again."), r.output);
    String log = new String(Files.readAllBytes(new File(ih, "sysman/log/syncopss.log").toPath()), StandardCharsets.UTF_8);
    assertTrue(log.contains("Repository connect information is not present in emgc.properties"), log);
    // one entry a line, as the log's pattern says
    for (String line : log.split("\\R"))
      assertEquals(line.indexOf(" [main] "), line.lastIndexOf(" [main] "), log);

    r = ProgramRun.run(SyncOPSSPolicyStore.class, props, "-processrolesonly", "-force");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Usage: java SyncOPSSPolicyStore [-force]"), r.output);
  }
}
