/*
 * Each test creates a new H2 file database with DriverManager. Its mgmt_targets table holds the
 * repository target, its agent h1:3872 and one OMS target, all with the same emd_url. The test
 * also writes emgc.properties naming the repository and sets oracle.jdbc.url so the program reads
 * that database. The tests compare the printed EMCLICMD lines in full for a connect descriptor
 * change and for a relocation, and check that an unknown argument gives 2.
 */
package oracle.sysman.emctl.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl config emrep", run as "bin/run oracle.sysman.emctl.oms.ConfigEmrepCmds -sysman_pwd PWD
 * [-agent AGENT] [-conn_desc DESC] [-ignore_timeskew]" with -DINSTANCE_HOME: it reads the
 * repository target (oracle_emrep), its agent and the OMS targets from the repository (reached
 * through INSTANCE_HOME/emgc.properties and the driver stand-in, here an H2 database) and prints
 * the command-line client's commands that relocate the target or change its connect descriptor,
 * one EMCLICMD= line each.
 */
public class ConfigEmrepCmdsTest
{
  /**
   * The name contains spaces, so the expected commands check that it is quoted whole in -name and
   * -target_name.
   */
  private static final String EMREP = "Management Services and Repository";

  /**
   * The tables are created as sysman with password pw, the same user that emgc.properties names
   * and the same password the tests pass as -sysman_pwd.
   */
  private static Map<String, String> repository() throws Exception
  {
    File ih = Files.createTempDirectory("configemrep").toFile();
    String url = "jdbc:h2:file:" + new File(ih, "rep");
    try (Connection conn = DriverManager.getConnection(url, "sysman", "pw"); Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE mgmt_targets (target_name VARCHAR(64), target_type VARCHAR(64), emd_url VARCHAR(128))");
      stmt.execute("INSERT INTO mgmt_targets VALUES ('" + EMREP + "', 'oracle_emrep', 'https://h1:3872/emd/main/')");
      stmt.execute("INSERT INTO mgmt_targets VALUES ('h1:3872', 'oracle_emd', 'https://h1:3872/emd/main/')");
      stmt.execute("INSERT INTO mgmt_targets VALUES ('h1:4889_Management_Service', 'oracle_oms', 'https://h1:3872/emd/main/')");
    }
    Files.write(new File(ih, "emgc.properties").toPath(),
                "EM_REPOS_CONNECTDESCRIPTOR=localhost:1521:emrep\nEM_REPOS_USER=sysman\n".getBytes(StandardCharsets.UTF_8));
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    props.put("ORACLE_HOME", ih.getPath());
    props.put("oracle.jdbc.url", url);
    return props;
  }

  @Test
  public void printsTheCommandsThatChangeTheConnectDescriptor() throws Exception
  {
    // Only the oracle_emrep and oracle_oms rows get a modify_target line, in that order; the
    // agent's oracle_emd row gets none.
    ProgramRun r = ProgramRun.run(ConfigEmrepCmds.class, repository(), "-sysman_pwd", "pw", "-conn_desc", "(DESCRIPTION=new)");
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(r.output.trim(),
                 "EMCLICMD=modify_target -name=\"" + EMREP + "\" -type=\"oracle_emrep\" -subseparator=properties=\"|\" "
                 + "-on_agent -properties=\"ConnectDescriptor|(DESCRIPTION=new)\"\n"
                 + "EMCLICMD=modify_target -name=\"h1:4889_Management_Service\" -type=\"oracle_oms\" "
                 + "-subseparator=properties=\"|\" -on_agent -properties=\"ConnectDescriptor|(DESCRIPTION=new)\"");
  }

  @Test
  public void printsTheRelocationToAnotherAgent() throws Exception
  {
    // The source agent h1:3872 is the oracle_emd row whose emd_url matches the repository
    // target's. -ignore_timeskew becomes -ignoreTimeSkew=yes at the end of the command.
    ProgramRun r = ProgramRun.run(ConfigEmrepCmds.class, repository(), "-sysman_pwd", "pw", "-agent", "h2:3872",
                                  "-ignore_timeskew");
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(r.output.trim(), "EMCLICMD=relocate_targets -src_agent=\"h1:3872\" -dest_agent=\"h2:3872\" -target_name=\""
                 + EMREP + "\" -target_type=\"oracle_emrep\" -copy_from_src -ignoreRelatedTargets -ignoreTimeSkew=yes");
  }

  @Test
  public void refusesAnUnknownArgument() throws Exception
  {
    ProgramRun r = ProgramRun.run(ConfigEmrepCmds.class, repository(), "-sysman_pwd", "pw", "-nosuch");
    assertEquals(r.exitCode, 2, r.output);
    // The refusal output begins with "INPUT" and the run exits 2, the invalid-input code.
    assertTrue(r.output.startsWith("INPUT"), r.output);
  }
}
