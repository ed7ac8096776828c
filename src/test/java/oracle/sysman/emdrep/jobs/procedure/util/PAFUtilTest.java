/*
 * Starts PAFUtil's main in a child JVM that uses this test's java binary and class path, passing
 * an action, a host:port:sid connect string, a user, a password, a fixed hex argument and an
 * output path. No repository answers at that address, so the run ends in an error. Each test then
 * reads which repository method the stack trace in the merged output reached, which shows the path
 * the action took.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.testng.annotations.Test;

/**
 * PAFUtil -getProcedure, started as the README starts it, unwraps the repository connection that
 * the driver stand-in hands out and reaches the repository's SQL for the procedure.
 */
public class PAFUtilTest
{
  @Test
  public void getProcedureReachesTheRepositorySql() throws Exception
  {
    File dir = Files.createTempDirectory("pafutil").toFile();
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), PAFUtil.class.getName(), "-getProcedure", "localhost:1521:pafutil",
        "sysman", "pw", "0123456789ABCDEF0123456789ABCDEF", new File(dir, "proc.xml").getPath());
    // Merging stderr into stdout puts the stack trace into the captured text; the working
    // directory is the temporary directory.
    pb.directory(dir).redirectErrorStream(true);
    Process p = pb.start();
    // All output is read before waitFor, so the child can't stall on a full pipe.
    String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    assertFalse(output.contains("Connection proxy object does not have"), output);
    // The exit code is not checked; the frame named in the trace is what proves the procedure path
    // was taken.
    assertTrue(output.contains("at oracle.sysman.emdrep.jobs.procedure.dal.GetProcedure.getProcedure("), output);
  }

  /** -getRuntimeData with an output path reads the instance's runtime data, not a procedure. */
  @Test
  public void getRuntimeDataWithAnOutputPathExtractsTheRuntimeData() throws Exception
  {
    File dir = Files.createTempDirectory("pafutil").toFile();
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), PAFUtil.class.getName(), "-getRuntimeData", "localhost:1521:pafutil",
        "sysman", "pw", "0123456789ABCDEF0123456789ABCDEF", new File(dir, "data.xml").getPath());
    pb.directory(dir).redirectErrorStream(true);
    Process p = pb.start();
    String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    // A GetInstance frame, where the other test finds GetProcedure, shows that this action with an
    // output path reads the instance data.
    assertTrue(output.contains("at oracle.sysman.emdrep.jobs.procedure.dal.GetInstance.getInstance("), output);
  }
}
