/*
 * Runs the OPSS sync command in its own process against an instance home holding an
 * emgc.properties. With an empty file, the password check has no repository to connect to, so the
 * run ends with 1 and the reason goes to syncopss.log. The second test gives connect information
 * and an H2 file database as oracle.jdbc.url. There, -processrolesonly writes a
 * syncopss_jazn-data.xml under INSTANCE_HOME/sysman/config that holds the roles but no user
 * grants.
 */
package oracle.sysman.emctl.secure.opss;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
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
    // An empty emgc.properties has no EM_REPOS_* entries, so no repository connection can be made.
    Files.write(new File(ih, "emgc.properties").toPath(), new byte[0]);
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    props.put("ORACLE_HOME", ih.getPath());
    ProgramRun r = ProgramRun.run(SyncOPSSPolicyStore.class, props, "-sysman_pwd", "pw", "-force");
    // The missing connect information shows on the console as an invalid password; only the log
    // names the cause.
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Warning: force flag specified"), r.output);
    assertTrue(r.output.contains("Invalid password: Please try again."), r.output);
    // The log is read as UTF-8; each line must hold the thread marker at most once, so no two
    // entries share a line.
    String log = new String(Files.readAllBytes(new File(ih, "sysman/log/syncopss.log").toPath()), StandardCharsets.UTF_8);
    assertTrue(log.contains("Repository connect information is not present in emgc.properties"), log);
    // one entry a line, as the log's pattern says
    for (String line : log.split("\\R"))
      assertEquals(line.indexOf(" [main] "), line.lastIndexOf(" [main] "), log);

    // Leaving out -sysman_pwd alongside -processrolesonly and -force ends with 1 and the usage
    // text.
    r = ProgramRun.run(SyncOPSSPolicyStore.class, props, "-processrolesonly", "-force");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Usage: java SyncOPSSPolicyStore [-force]"), r.output);
  }

  @Test
  public void processRolesOnlyWritesNoUserGrants() throws Exception
  {
    File ih = Files.createTempDirectory("syncopss").toFile();
    // A file database rather than an in-memory one, so the command's separate process opens the
    // same tables through this URL.
    String url = "jdbc:h2:file:" + new File(ih, "rep");
    try (Connection conn = DriverManager.getConnection(url, "sysman", "pw"); Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE mgmt_roles (role_name VARCHAR(64), description VARCHAR(64), role_type INT)");
      stmt.execute("INSERT INTO mgmt_roles VALUES ('EM_ADMIN', 'admins', 1)");
      stmt.execute("CREATE TABLE mgmt_role_grants (role_name VARCHAR(64), grantee VARCHAR(64), grantee_is_role VARCHAR(1))");
      // ALICE is a grant to a user (grantee_is_role 0) and EM_OPERATOR a grant to a role (1); only
      // the role may reach the written policy data.
      stmt.execute("INSERT INTO mgmt_role_grants VALUES ('EM_ADMIN', 'ALICE', '0')");
      stmt.execute("INSERT INTO mgmt_role_grants VALUES ('EM_ADMIN', 'EM_OPERATOR', '1')");
    }
    Files.write(new File(ih, "emgc.properties").toPath(),
                "EM_REPOS_CONNECTDESCRIPTOR=localhost:1521:emrep\nEM_REPOS_USER=sysman\n".getBytes(StandardCharsets.UTF_8));
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    props.put("ORACLE_HOME", ih.getPath());
    props.put("oracle.jdbc.url", url);
    ProgramRun r = ProgramRun.run(SyncOPSSPolicyStore.class, props, "-sysman_pwd", "pw", "-processrolesonly");
    // The command's output lands in a single directory under sysman/config; the test doesn't
    // depend on its name and takes the one entry listed.
    File[] written = new File(ih, "sysman/config").listFiles();
    assertEquals(written.length, 1, r.output);
    String jazn = new String(Files.readAllBytes(new File(written[0], "syncopss_jazn-data.xml").toPath()), StandardCharsets.UTF_8);
    assertTrue(jazn.contains("<name>EM_ADMIN</name>") && jazn.contains("<name>EM_OPERATOR</name>"), jazn);
    assertFalse(jazn.contains("ALICE"), jazn);
  }
}
