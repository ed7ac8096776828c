/*
 * Runs ExalyticsBaseEMProductDriver as a separate program through ProgramRun, against a file-based
 * H2 database that the repository helper fills with the repository tables the driver reads. The
 * program gets an output file path, the system GUID S1, the JDBC URL and a user name. One test
 * reads the XML that was written and checks that it holds the system, the machine's property, the
 * compute node and the ILOM's host. The other test leaves out the ILOM's hosted_by association. It
 * checks that the run exits with a nonzero code, prints the driver's failure messages and creates
 * no output file.
 */
package oracle.sysman.emai.model.exalytics.patching.driver;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Runs the Exalytics configuration graph program as its README line does, on a repository of an
 * H2 database that holds an Exalytics system: its machine, the machine's compute node and ILOM,
 * and the host that the ILOM is hosted by.
 */
public class ExalyticsBaseEMProductDriverTest
{
  /**
   * Each call makes a new temporary directory, so each test gets its own database file; the driver
   * opens the returned URL itself, with the same sysman credentials used here, and withIlomHost
   * decides whether ILOM I1 gets a hosted_by association to host H2.
   */
  private static String repository(boolean withIlomHost) throws Exception
  {
    File dir = Files.createTempDirectory("exarepo").toFile();
    String url = "jdbc:h2:file:" + new File(dir, "rep").getAbsolutePath();
    try (Connection c = DriverManager.getConnection(url, "sysman", "sysman"); Statement s = c.createStatement())
    {
      s.execute("CREATE TABLE mgmt$target (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(64))");
      s.execute("CREATE TABLE mgmt$target_flat_members (aggregate_target_guid VARCHAR(32), member_target_guid VARCHAR(32),"
                + " member_target_name VARCHAR(64), member_target_type VARCHAR(64))");
      s.execute("CREATE TABLE mgmt$target_properties (target_guid VARCHAR(32), property_name VARCHAR(64), property_value VARCHAR(64))");
      s.execute("CREATE TABLE mgmt$target_associations (source_target_guid VARCHAR(32), assoc_def_name VARCHAR(64),"
                + " assoc_target_guid VARCHAR(32), assoc_target_name VARCHAR(64), assoc_target_type VARCHAR(64))");
      s.execute("INSERT INTO mgmt$target VALUES ('S1', 'exa1', 'exalytics_system')");
      // These rows form the tree: system S1 holds machine M1, and M1 holds host H1 and ILOM I1.
      s.execute("INSERT INTO mgmt$target_flat_members VALUES ('S1', 'M1', 'exa1_m1', 'exalytics_machine'),"
                + " ('M1', 'H1', 'node1.example.com', 'host'), ('M1', 'I1', 'node1-ilom', 'oracle_si_server_ilom')");
      s.execute("INSERT INTO mgmt$target_properties VALUES ('M1', 'DeploymentType', 'physical')");
      if (withIlomHost)
        s.execute("INSERT INTO mgmt$target_associations VALUES ('I1', 'hosted_by', 'H2', 'ilomhost.example.com', 'host')");
    }
    return url;
  }

  @Test
  public void writesTheSystemsConfigurationGraph() throws Exception
  {
    File out = File.createTempFile("exalytics", ".xml");
    ProgramRun run = ProgramRun.run(ExalyticsBaseEMProductDriver.class, Collections.<String, String>emptyMap(),
                                    out.getPath(), "S1", repository(true), "sysman");
    // The program's output is the assertion message, so a failing run shows what the program
    // printed.
    Assert.assertEquals(run.exitCode, 0, run.output);
    String xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
    Assert.assertTrue(xml.contains("class=\"ExalyticsSystem\" guid=\"S1\" name=\"exa1\""), xml);
    Assert.assertTrue(xml.contains("<Property name=\"DeploymentType\" value=\"physical\"/>"), xml);
    Assert.assertTrue(xml.contains("class=\"ComputeNode\" guid=\"H1\" name=\"node1.example.com\""), xml);
    // H2 appears only in the association row, so this checks that the ILOM's hosted_by link is
    // followed into the graph.
    Assert.assertTrue(xml.contains("class=\"Host\" guid=\"H2\" name=\"ilomhost.example.com\""), xml);
  }

  @Test
  public void failsWhenTheIlomHasNoHost() throws Exception
  {
    File out = File.createTempFile("exalytics", ".xml");
    // The temp file is deleted first, so the final assertFalse can tell whether the program
    // created it.
    out.delete();
    ProgramRun run = ProgramRun.run(ExalyticsBaseEMProductDriver.class, Collections.<String, String>emptyMap(),
                                    out.getPath(), "S1", repository(false), "sysman");
    Assert.assertNotEquals(run.exitCode, 0);
    Assert.assertTrue(run.output.contains("Failed to build configuration graph for BI Instance ! GUID=S1"), run.output);
    Assert.assertTrue(run.output.contains("Exception in addExalyticsSpecifics"), run.output);
    Assert.assertFalse(out.exists());
  }
}
