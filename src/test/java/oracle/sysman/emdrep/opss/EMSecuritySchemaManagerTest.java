/*
 * run() starts EMSecuritySchemaManager in a child JVM, with ORACLE_HOME set to a new temporary
 * directory. It stores the merged output in out and returns the exit code. Each test checks the
 * exit code and the output together, because the code alone does not tell refused input from
 * success.
 */
package oracle.sysman.emdrep.opss;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;

/**
 * Runs the security schema manager as bin/run does, against the driver stand-in's database on
 * this machine, which holds none of the repository's schemas.
 */
public class EMSecuritySchemaManagerTest
{
  /**
   * Holds the output of the latest run() only, so each assertion message shows the run just made.
   */
  private String out;

  private int run(String... args) throws Exception
  {
    // Each call gets its own home, so no files carry over between runs.
    File home = Files.createTempDirectory("secschema").toFile();
    List<String> cmd = new ArrayList<String>(Arrays.asList(
      System.getProperty("java.home") + "/bin/java", "-DORACLE_HOME=" + home.getPath(),
      "-cp", System.getProperty("java.class.path"), EMSecuritySchemaManager.class.getName()));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // The output is read in full before waitFor, so the child can't block on a full pipe.
    out = new String(p.getInputStream().readAllBytes());
    return p.waitFor();
  }

  @Test
  public void dropOfASchemaThatIsNotThereIsDone() throws Exception
  {
    // Dropping a component that is not there still exits 0.
    assertEquals(run("-action", "dropRepository", "-connectString", "localhost:1521/orcl",
                     "-dbUser", "sys", "-dbPassword", "dbpw", "-schemaPassword", "schemapw",
                     "-component", "opss"), 0, out);
    assertTrue(out.contains("Component is already dropped"), out);
  }

  @Test
  public void wrongArgumentsAreRefused() throws Exception
  {
    // a mandatory argument missing: the usage, exit 2
    assertEquals(run("-action", "createRepository"), 2, out);
    // A missing mandatory argument prints the usage and exits 2.
    assertTrue(out.contains("Usage: SecurityRepManager"), out);
    // a component that the manager doesn't create
    assertEquals(run("-action", "createRepository", "-connectString", "localhost:1521/orcl",
                     "-dbUser", "sys", "-dbPassword", "dbpw", "-schemaPassword", "schemapw",
                     "-component", "bogus"), 0, out);
    // An unknown component exits 0 as well, so only the printed message shows that the input was
    // refused.
    assertTrue(out.contains("Invalid input"), out);
  }
}
