/*
 * Writes prerequisite and configuration XML into a temporary folder and fills a table in an
 * in-memory H2 database. It then runs the kit through processParameters and executeMainOperation
 * for the run, corrective, show and list-previous operations, and for inputs it must refuse.
 * Results come back in the order DB_VERSION, PARAM_SIZE, SEED_FOUND. MIN_SIZE comes from the
 * chosen configuration type, 100 for SMALL and 300 for LARGE, and it is compared against a stored
 * size of 150. Each test uses its own database name, so no test sees another's table.
 */
package oracle.sysman.emSDK.emdrep.emprereqkit;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.testng.annotations.Test;

/**
 * The repository prerequisite kit through its facade, as the upgrade pages and the installer use
 * it: the arguments as a command line, then the operation they choose on the prerequisite files of
 * a folder, run on a repository (here an H2 database).
 */
public class EMPrerequisiteKitTest
{
  private static final String PREREQS =
    "<Components>\n"
    + "<Component id=\"repository\" dependsOn=\"database\">\n"
    + "  <Prerequisite name=\"PARAM_SIZE\" severity=\"ERROR\" recommendation=\"Set the parameter to 200 or more.\">\n"
    + "    <Command type=\"SQL_INLINE\">SELECT val FROM params WHERE name = 'size'</Command>\n"
    + "    <Condition type=\"relational\">${PARAM_SIZE} GE ${MIN_SIZE}</Condition>\n"
    + "    <CorrectiveAction type=\"SQL_INLINE\">UPDATE params SET val = '200' WHERE name = 'size'</CorrectiveAction>\n"
    + "  </Prerequisite>\n"
    + "  <Prerequisite name=\"SEED_FOUND\" severity=\"WARNING\">\n"
    + "    <Condition type=\"boolean\">${EXECUTE_CHECKS_NOSEED_DB_FOUND}</Condition>\n"
    + "  </Prerequisite>\n"
    + "</Component>\n"
    + "<Component id=\"database\">\n"
    + "  <Prerequisite name=\"DB_VERSION\" severity=\"FATAL\" recommendation=\"Upgrade the database.\">\n"
    + "    <Command type=\"SQL_INLINE\">SELECT val FROM params WHERE name = 'version'</Command>\n"
    + "    <Condition type=\"relational\">${DB_VERSION} GE 11.2.0.4</Condition>\n"
    + "  </Prerequisite>\n"
    + "</Component>\n"
    + "</Components>\n";

  /**
   * SMALL is listed first and is the default type the test expects. With LARGE's 300 a size of 150
   * fails, and with SMALL's 100 it passes.
   */
  private static final String CONFIGS =
    "<Configurations componentName=\"repository\">\n"
    + "  <Configuration type=\"SMALL\"><Parameter name=\"MIN_SIZE\" value=\"100\"/></Configuration>\n"
    + "  <Configuration type=\"LARGE\"><Parameter name=\"MIN_SIZE\" value=\"300\"/></Configuration>\n"
    + "</Configurations>\n";

  /**
   * Replaced by setUp in each test, then read by the kit helper and the assertions.
   */
  private File m_dir;

  private String setUp(String name) throws Exception
  {
    m_dir = Files.createTempDirectory("prereqkit").toFile();
    File xml = new File(m_dir, "xml");
    xml.mkdirs();
    Files.write(new File(xml, "repository.xml").toPath(), PREREQS.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(xml, "configurations.xml").toPath(), CONFIGS.getBytes(StandardCharsets.UTF_8));
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so the
    // kit can later open the same data by URL.
    String url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
    try (Connection conn = DriverManager.getConnection(url, "sa", ""); Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE params (name VARCHAR(32), val VARCHAR(32))");
      // A size of 150 lies between SMALL's minimum of 100 and LARGE's of 300, so the configuration
      // type decides PARAM_SIZE.
      stmt.execute("INSERT INTO params VALUES ('size', '150'), ('version', '12.1.0.2')");
    }
    return url;
  }

  private EMPrerequisiteKit kit(String url, String operation, String configType) throws Exception
  {
    EMPrerequisiteKit kit = EMPrerequisiteKit.getEmprerequisitekit();
    // The whole command line is one string with the operation flags last. componentVarsRaw sets
    // EXECUTE_CHECKS_NOSEED_DB_FOUND to false for the repository component.
    kit.processParameters("-prerequisiteXMLRootDir " + new File(m_dir, "xml") + " -connectString " + url
                          + " -dbUser sa -dbPassword x -logLocation " + new File(m_dir, "log") + " -prereqResultLoc "
                          + new File(m_dir, "results") + " -configuration_type " + configType
                          + " -componentVarsRaw repository:EXECUTE_CHECKS_NOSEED_DB_FOUND:false " + operation);
    // The H2 user sa was created with an empty password, so the parsed "x" is replaced before any
    // connection is made.
    kit.getEMPrereqKitArguments().setDBPassword("");
    return kit;
  }

  private static String show(EMPrerequisiteKit kit, List results) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // Standard output and error are joined, so the expected text does not say which stream each
    // line went to.
    kit.showResults(results, new PrintStream(out, true, "UTF-8"), new PrintStream(err, true, "UTF-8"));
    return out.toString("UTF-8") + err.toString("UTF-8");
  }

  @Test
  public void runsThePrerequisitesOnTheRepository() throws Exception
  {
    String url = setUp("run");
    EMPrerequisiteKit kit = kit(url, "-runPrereq", "LARGE");
    // Configuration types are listed in file order.
    assertEquals(kit.getAvailableConfigTypes(new File(m_dir, "xml").getPath()), new String[] { "SMALL", "LARGE" });
    assertEquals(kit.getDefaultConfigurationType(new File(m_dir, "xml").getPath()), "SMALL");

    List results = kit.executeMainOperation();
    assertEquals(kit.getEMPrereqkitProgressPercent(), 100);
    assertEquals(show(kit, results),
                 "DB_VERSION : Pass (FATAL)\n"
                 + "PARAM_SIZE : Fail (ERROR)\n    Recommendation: Set the parameter to 200 or more.\n"
                 + "SEED_FOUND : Fail (WARNING)\n"
                 + "3 prerequisites, 2 failed\n");
    // The run writes its log under log/LATEST.
    assertTrue(new File(m_dir, "log/LATEST/emprereqkit.log").isFile());

    // A second kit on the same folder and database looks up earlier results matching "size" and
    // finds the one stored by the run above.
    EMPrerequisiteKit search = kit(url, "-listPrevResult size", "LARGE");
    List previous = search.executeMainOperation();
    assertEquals(previous.size(), 1);
    assertEquals(((GenericPrerequisiteResult)previous.get(0)).getOutStr(), "150");
  }

  @Test
  public void correctsAFailedPrerequisite() throws Exception
  {
    String url = setUp("correct");
    // Under LARGE, PARAM_SIZE fails and its corrective action sets the size to 200. The output
    // reads 200, yet 200 is still below 300, so the status stays Fail and the corrective action's
    // compiled status is also Fail.
    List results = kit(url, "-runCorrectiveActions", "LARGE").executeMainOperation();
    // Index 1, because DB_VERSION comes first.
    GenericPrerequisiteResult size = (GenericPrerequisiteResult)results.get(1);
    assertEquals(size.getName(), "PARAM_SIZE");
    assertEquals(size.getStatus(), "Fail");
    assertEquals(size.getOutStr(), "200");
    assertEquals(size.getCorrectiveAction().getCompiledStatus(), "Fail");

    // The same database now holds 200, which meets SMALL's 100. The check passes, and no
    // corrective action is attached.
    results = kit(url, "-runCorrectiveActions", "SMALL").executeMainOperation();
    assertEquals(((GenericPrerequisiteResult)results.get(1)).getStatus(), "Pass");
    assertNull(((GenericPrerequisiteResult)results.get(1)).getCorrectiveAction());
  }

  @Test
  public void showsThePrerequisitesWithoutARepository() throws Exception
  {
    setUp("show");
    // A URL the test expects to fail to connect still lists all three prerequisites, each with
    // status "Not Executed".
    List results = kit("jdbc:h2:tcp://localhost:1/none", "-showPrereqs", "SMALL").executeMainOperation();
    assertEquals(results.size(), 3);
    assertEquals(((GenericPrerequisiteResult)results.get(0)).getStatus(), "Not Executed");
  }

  @Test
  public void refusesWhatItCantRun() throws Exception
  {
    String url = setUp("refuse");
    // An empty operation parses but fails when executed, with NO_OPERATION_SELECTED.
    assertEquals(failureId(kit(url, "", "SMALL")), "NO_OPERATION_SELECTED");
    // An unreachable database fails at execute time, not while parsing.
    assertEquals(failureId(kit("jdbc:h2:tcp://localhost:1/none", "-runPrereq", "SMALL")), "DB_CONNECTION_FAILED");
    try
    {
      // The unknown flag is refused inside processParameters, within the kit helper.
      kit(url, "-runPrereq -nosuch", "SMALL");
      fail("an unknown argument is taken");
    }
    catch (EMPKException e)
    {
      assertEquals(e.getId(), "INVALID_ARGUMENT");
    }
    // Under LARGE, PARAM_SIZE fails. With the stop flag, execution throws after it, so only
    // DB_VERSION and PARAM_SIZE have results and SEED_FOUND never runs.
    EMPrerequisiteKit stopping = kit(url, "-runPrereq -stopExecOnFirstError", "LARGE");
    try
    {
      stopping.executeMainOperation();
      fail("no stop at the first failed prerequisite");
    }
    catch (EMPKStopException e)
    {
      assertEquals(e.getMessageDetails(), "Prerequisite PARAM_SIZE of repository failed");
    }
    assertEquals(stopping.getResults().size(), 2);
  }

  /**
   * Returns the id of the kit exception that executeMainOperation throws, or fails the test if it
   * throws none. fail throws, so the final return only satisfies the compiler.
   */
  private static String failureId(EMPrerequisiteKit kit) throws Exception
  {
    try
    {
      kit.executeMainOperation();
    }
    catch (EMPKException e)
    {
      return e.getId();
    }
    fail("no failure");
    return null;
  }
}
