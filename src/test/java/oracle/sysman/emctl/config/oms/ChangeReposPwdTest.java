package oracle.sysman.emctl.config.oms;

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
 * "emctl config oms -change_repos_pwd", run as "bin/run oracle.sysman.emctl.config.oms.ChangeReposPwd
 * [-old_pwd PWD] -new_pwd PWD [-use_sys_pwd -sys_pwd PWD]" with -DORACLE_HOME and -DINSTANCE_HOME:
 * it connects to the domain's administration server, then changes the repository users' passwords
 * and the domain's data sources. The administration server can't be had, so the run stops there.
 */
public class ChangeReposPwdTest
{
  @Test
  public void needsTheAdministrationServerOfTheDomain() throws Exception
  {
    File oh = Files.createTempDirectory("changerepospwd").toFile(), ih = new File(oh, "ih");
    ih.mkdirs();
    Files.write(new File(ih, "emgc.properties").toPath(),
                "EM_REPOS_CONNECTDESCRIPTOR=localhost:1521:emrep\nEM_REPOS_USER=sysman\n".getBytes(StandardCharsets.UTF_8));
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", oh.getPath());
    props.put("INSTANCE_HOME", ih.getPath());
    ProgramRun r = ProgramRun.run(ChangeReposPwd.class, props, "-old_pwd", "pw", "-new_pwd", "newpw");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Admin Server info is missing or invalid"), r.output);
    assertTrue(r.output.contains("Check the log " + ih + "/sysman/log/secure.log"), r.output);

    // The current password, not given, is asked for and read from standard input.
    r = ProgramRun.runWithInput(ChangeReposPwd.class, props, "pw\n", "-new_pwd", "newpw");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.startsWith(ChangeReposPwd.REPOS_PWD_OLD_PROMPT), r.output);
    assertTrue(r.output.contains("Admin Server info is missing or invalid"), r.output);

    props.put("ORACLE_HOME", new File(oh, "missing").getPath());
    r = ProgramRun.run(ChangeReposPwd.class, props, "-old_pwd", "pw", "-new_pwd", "newpw");
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("ORACLE_HOME directory doesn't exist"), r.output);
  }
}
