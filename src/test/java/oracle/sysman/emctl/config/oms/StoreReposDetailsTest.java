package oracle.sysman.emctl.config.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl config oms -store_repos_details", run as "bin/run oracle.sysman.emctl.config.oms.StoreReposDetails
 * -repos_host H -repos_port P -repos_sid S -repos_user U -repos_pwd PWD" with -DINSTANCE_HOME and
 * -DORACLE_HOME: it checks its arguments, then connects to the new repository.
 */
public class StoreReposDetailsTest
{
  private static ProgramRun run(String... args) throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    Files.write(new File(ih, "emgc.properties").toPath(), new byte[0]);
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    props.put("ORACLE_HOME", ih.getPath());
    return ProgramRun.run(StoreReposDetails.class, props, args);
  }

  /**
   * The descriptor built from host, port and SID reaches the connection: the driver stand-in's
   * database for this machine, which has no EM_UPDATE_DATASOURCES_LOCK to lock.
   */
  @Test
  public void connectsToTheRepositoryThatHostPortAndSidName() throws Exception
  {
    ProgramRun r = run("-repos_host", "localhost", "-repos_port", "1", "-repos_sid", "orcl",
                       "-repos_user", "sysman", "-repos_pwd", "pw");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Failed to acquire lock on EM_UPDATE_DATASOURCES_LOCK table"), r.output);
  }

  @Test
  public void checksTheNewRepositoryBeforeStoringIt() throws Exception
  {
    ProgramRun r = run("-repos_conndesc", "nohost", "-repos_user", "sysman", "-repos_pwd", "pw");
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("Unable to connect to Repository, check the given inputs are valid."), r.output);
  }

  @Test
  public void refusesAnUnknownArgument() throws Exception
  {
    ProgramRun r = run("-repos_user", "sysman", "-repos_pwd", "pw", "-admin_pwd", "x");
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("Invalid argument: -admin_pwd"), r.output);
  }
}
