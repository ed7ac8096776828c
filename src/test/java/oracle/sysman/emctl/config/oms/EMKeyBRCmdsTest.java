/*
 * Runs EMKeyBRCmds through ProgramRun with a new temporary instance home for each run. A missing
 * action or two actions together give 5, a command-line error. A missing repos_user, or incomplete
 * connection details, give 4 once an action is under way. The last test supplies a connect
 * descriptor and points oracle.jdbc.url at an H2 file database under the instance home. It then
 * reads secure.log to see that the run connected as the given user and called
 * MGMT_TIME_SYNC.startupSync before ending with 4.
 */
package oracle.sysman.emctl.config.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The EMKey backup and restore command, run as "bin/run oracle.sysman.emctl.config.oms.EMKeyBRCmds
 * -emkey_file FILE ACTION ... -admin_pwd PWD -repos_pwd PWD" with -DINSTANCE_HOME: exit code 5 for
 * a bad command line, 4 when the action fails.
 */
public class EMKeyBRCmdsTest
{
  /**
   * Builds an immutable one-entry property map whose INSTANCE_HOME is a new temporary directory
   * with no emgc.properties in it.
   */
  private static ProgramRun run(String... args) throws Exception
  {
    Map<String, String> props = Collections.singletonMap("INSTANCE_HOME",
                                                         Files.createTempDirectory("ih").toString());
    return ProgramRun.run(EMKeyBRCmds.class, props, args);
  }

  @Test
  public void takesExactlyOneAction() throws Exception
  {
    // No action flag is given at all.
    ProgramRun r = run("-emkey_file", "k", "-admin_pwd", "a", "-repos_pwd", "p");
    assertEquals(r.exitCode, 5);
    assertTrue(r.output.contains("Action to be performed not specified"), r.output);

    r = run("-emkey_file", "k", "-copy_to_file_from_repos", "-copy_to_repos_from_file",
            "-admin_pwd", "a", "-repos_pwd", "p");
    assertEquals(r.exitCode, 5);
    assertTrue(r.output.contains("Only one action can be performed at a time"), r.output);
  }

  @Test
  public void copyFromTheRepositoryNeedsItsUserAndConnection() throws Exception
  {
    // Only repos_host is given and repos_user is missing; the missing user is reported first, with
    // 4 rather than the command-line code 5.
    ProgramRun r = run("-emkey_file", "k", "-copy_to_file_from_repos", "-repos_host", "h",
                       "-admin_pwd", "a", "-repos_pwd", "p");
    assertEquals(r.exitCode, 4);
    assertTrue(r.output.contains("Mandatory option repos_user not specified"), r.output);

    // With the user present, a host alone still fails, because port and SID must accompany it
    // unless a connect descriptor is given.
    r = run("-emkey_file", "k", "-copy_to_file_from_repos", "-repos_user", "sysman", "-repos_host", "h",
            "-admin_pwd", "a", "-repos_pwd", "p");
    assertEquals(r.exitCode, 4);
    assertTrue(r.output.contains("Provide either (repos_host,repos_port and repos_sid) or the repos_conndesc"), r.output);
  }

  @Test
  public void copyFromTheRepositoryConnectsToTheOneGiven() throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    // The system property points the repository connection at an H2 database file named rep inside
    // this instance home.
    props.put("oracle.jdbc.url", "jdbc:h2:file:" + new File(ih, "rep"));
    ProgramRun r = ProgramRun.run(EMKeyBRCmds.class, props, "-emkey_file", new File(ih, "k").getPath(),
                                  "-copy_to_file_from_repos", "-repos_user", "sysman", "-repos_conndesc",
                                  "localhost:1521:emrep", "-admin_pwd", "a", "-repos_pwd", "pw");
    assertEquals(r.exitCode, 4, r.output);
    String log = new String(Files.readAllBytes(new File(ih, "sysman/log/secure.log").toPath()), StandardCharsets.UTF_8);
    // The log shows the connection as sysman and the startupSync call, so the failure comes after
    // the connection is made.
    assertTrue(log.contains("Getting repos conn as user sysman") && log.contains("MGMT_TIME_SYNC.startupSync"), log);
  }
}
