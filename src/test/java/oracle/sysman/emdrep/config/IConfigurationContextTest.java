/*
 * Checks that a configuration context set up for an upgrade pairs each component's version, read
 * from the repository table mgmt_versions, with the release read from the Oracle home's
 * sysman/config/emVersion.xml. The pairs are keyed by the lowercased component name. A context set
 * up for a create reports no such versions. The test loads the Oracle driver class and points the
 * oracle.jdbc.url property at a fresh in-memory H2 database, so both the setup connection and init
 * are expected to reach the same database. It then restores the property.
 */
package oracle.sysman.emdrep.config;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.testng.annotations.Test;

/**
 * The configuration context of an upgrade knows its action by name and each component's version
 * in the repository and the release of the Oracle home; a create has no relevant versions.
 */
public class IConfigurationContextTest
{
  @Test
  public void anUpgradeReadsTheComponentVersions() throws Exception
  {
    Class.forName("oracle.jdbc.OracleDriver");
    String descriptor = "localhost:1521:cfgctx";
    String before = System.getProperty("oracle.jdbc.url");
    // nanoTime makes the database name unique per run, and DB_CLOSE_DELAY=-1 keeps the in-memory
    // database alive after the setup connection closes, so the connection opened by init still
    // sees the table.
    System.setProperty("oracle.jdbc.url", "jdbc:h2:mem:cfgctx" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    try
    {
      check(descriptor);
    }
    finally
    {
      // Restoring the earlier value, or clearing the property when there was none, keeps later
      // tests in the JVM from inheriting this database URL.
      if (before == null)
        System.clearProperty("oracle.jdbc.url");
      else
        System.setProperty("oracle.jdbc.url", before);
    }
  }

  private void check(String descriptor) throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + descriptor, "sysman", "pw"))
    {
      Statement s = conn.createStatement();
      s.execute("CREATE TABLE mgmt_versions (component_name VARCHAR(64), version VARCHAR(64))");
      s.execute("INSERT INTO mgmt_versions VALUES ('CORE', '13.4.0.0.0'), ('SWLIB', '13.4.0.1.0')");
    }
    Path home = Files.createTempDirectory("oh");
    Files.createDirectories(home.resolve("sysman/config"));
    Files.write(home.resolve("sysman/config/emVersion.xml"),
                "<EMVersion><Product releaseVersion=\"13.5.0.0.0\"/></EMVersion>".getBytes("UTF-8"));

    IConfigurationContext upgrade = new IConfigurationContext();
    upgrade.init(home.toString(), "sys", "pw", "sysman", "pw", descriptor, null, null, null, null, null, null,
                 "CENTRAL", "UPGRADE", false, null);
    // The action name "UPGRADE" gives code 2, and further down the lowercase "create" gives code
    // 1.
    assertEquals(upgrade.getActionCode(), 2);
    assertEquals(upgrade.getEMReposMode(), "CENTRAL");
    // Each entry is {repository version, home release}, so CORE gives 13.4.0.0.0 from the table
    // and 13.5.0.0.0 from emVersion.xml.
    assertEquals((String[]) upgrade.getReleventVersions().get("core"), new String[] { "13.4.0.0.0", "13.5.0.0.0" });
    assertEquals((String[]) upgrade.getReleventVersions().get("swlib"), new String[] { "13.4.0.1.0", "13.5.0.0.0" });
    // Each context is cleaned up before the next one is initialised over the same home and
    // database.
    upgrade.cleanup();

    IConfigurationContext create = new IConfigurationContext();
    create.init(home.toString(), "sys", "pw", "sysman", "pw", descriptor, null, null, null, null, null, null,
                "CENTRAL", "create", false, null);
    assertEquals(create.getActionCode(), 1);
    assertNull(create.getReleventVersions());
    create.cleanup();
  }
}
