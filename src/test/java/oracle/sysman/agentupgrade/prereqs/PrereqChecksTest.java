/*
 * Runs each prerequisite check's main class in a child JVM and reads its exit code: 0 for a pass
 * and 1 for a failure.
 */
package oracle.sysman.agentupgrade.prereqs;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.testng.annotations.Test;

/**
 * Runs the upgrade prerequisite checks as the upgrade runs them: as programs, judged by exit code.
 */
public class PrereqChecksTest
{
  /**
   * Builds the command java -cp <this class path> <main> followed by args, so the array is four
   * longer than args. inheritIO sends the child's output to the test's own, and the call blocks
   * until the child exits.
   */
  static int run(Class<?> main, String... args) throws Exception
  {
    String[] cmd = new String[args.length + 4];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    cmd[3] = main.getName();
    System.arraycopy(args, 0, cmd, 4, args.length);
    return new ProcessBuilder(cmd).inheritIO().start().waitFor();
  }

  @Test
  public void freeSpaceCheckPassesAndFails() throws Exception
  {
    String tmp = System.getProperty("java.io.tmpdir");
    assertEquals(run(CheckFreeSpace.class, tmp, "0"), 0);
    // A requirement of 0 is expected to pass. 100000000 is expected to exceed the free space of
    // the temp directory.
    assertEquals(run(CheckFreeSpace.class, tmp, "100000000"), 1);
  }

  @Test
  public void writabilityCheckDeletesBaseDirItCreated() throws Exception
  {
    // a/b does not exist under the fresh temp directory, so the check has to create it. Afterwards
    // only b is checked to be gone.
    File base = new File(Files.createTempDirectory("prereq").toFile(), "a/b");
    assertEquals(run(CheckWritability.class, base.getPath()), 0);
    assertFalse(base.exists());
  }
}
