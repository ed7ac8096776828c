/*
 * Runs the upgrade installer's main class in a child JVM on the test's class path, passing
 * ORACLE_HOME, AGENT_BASE_DIR, AGENT_INSTANCE_HOME and OLDHOME as name=value arguments. Each run
 * is judged by its exit code and by the files it leaves behind. Each test builds an old home whose
 * bin/emctl names the instance directory and lets the upgrade fail at a different point. The first
 * expects a failure at stopping the agent: the old emctl line commented out, the step named in the
 * error log and a backup record written. The second stops the agent with stub scripts and expects
 * the instance's emctl back in place after the failure.
 */
package oracle.sysman.agent.installer;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.testng.annotations.Test;

/**
 * Runs the agent upgrade as the installer runs it, on homes in a temporary directory.
 */
public class AgentUpgradeInstallerTest
{
  /**
   * TestNG fails the test if it runs longer than two minutes, so a hung child cannot block the
   * whole run.
   */
  @Test(timeOut = 120000)
  public void upgradeStopsWhenTheOldAgentCannotBeStopped() throws Exception
  {
    File root = Files.createTempDirectory("agtup").toFile();
    File oldHome = new File(root, "old");
    // The instance directory is created empty, with no bin/emctl under it to stop the agent with.
    File inst = new File(root, "inst");
    new File(oldHome, "bin").mkdirs();
    inst.mkdirs();
    File oldEmctl = new File(oldHome, "bin/emctl");
    // The final assertion expects this exact line to have been prefixed with '#'.
    Files.write(oldEmctl.toPath(), ("DEFAULT_EMSTATE=" + inst.getPath() + "\n").getBytes(StandardCharsets.UTF_8));

    // Output and errors both go to out.txt in the temporary root, so the child never blocks on a
    // pipe that nobody reads.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                   System.getProperty("java.class.path"), AgentUpgradeInstaller.class.getName(),
                                   "ORACLE_HOME=" + new File(root, "new"), "AGENT_BASE_DIR=" + new File(root, "base"),
                                   "AGENT_INSTANCE_HOME=" + inst, "OLDHOME=" + oldHome)
      .redirectErrorStream(true).redirectOutput(new File(root, "out.txt")).start();
    // waitFor returns the child's exit code, and 1 is the failure this test expects.
    assertEquals(p.waitFor(), 1);

    String emctl = new String(Files.readAllBytes(oldEmctl.toPath()), StandardCharsets.UTF_8);
    // The file text is passed as the assertion message, so a failure shows the file as it was
    // left.
    assertTrue(emctl.startsWith("#DEFAULT_EMSTATE=" + inst.getPath()), emctl);
    String error = new String(Files.readAllBytes(new File(inst, "install/logs/error.txt").toPath()), StandardCharsets.UTF_8);
    assertTrue(error.contains("STEP: stopAgent"), error);
    // backup.info is expected to exist even though the upgrade failed.
    assertTrue(new File(inst, "install/backup.info").isFile());
  }

  @Test(timeOut = 120000)
  public void upgradeRestoresTheInstanceWhenItFailsAfterTheAgentWasStopped() throws Exception
  {
    File root = Files.createTempDirectory("agtup").toFile();
    File oldHome = new File(root, "old");
    File newHome = new File(root, "new");
    File base = new File(root, "base");
    File inst = new File(root, "inst");
    new File(oldHome, "bin").mkdirs();
    // sysman/config is made in advance so that emd.properties can be written into it below.
    new File(inst, "sysman/config").mkdirs();
    Files.write(new File(oldHome, "bin/emctl").toPath(),
                ("DEFAULT_EMSTATE=" + inst.getPath() + "\n").getBytes(StandardCharsets.UTF_8));
    // The agent's emctl and the new home's java succeed for every command.
    File emctl = new File(inst, "bin/emctl");
    succeeding(emctl);
    succeeding(new File(newHome, "oracle_common/jdk/jre/bin/java"));
    Files.write(new File(inst, "sysman/config/emd.properties").toPath(),
                ("emdRoot=" + oldHome + "\nagentBaseDir=" + base + "\n").getBytes(StandardCharsets.UTF_8));
    // registry.xml is written empty, because only its existence is provided.
    Files.write(new File(inst, "sysman/registry.xml").toPath(), new byte[0]);
    // Neither home has an agentimage.properties, so comparing the versions fails once the agent
    // is stopped and its emctl renamed for the upgrade.

    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                   System.getProperty("java.class.path"), AgentUpgradeInstaller.class.getName(),
                                   "ORACLE_HOME=" + newHome, "AGENT_BASE_DIR=" + base,
                                   "AGENT_INSTANCE_HOME=" + inst, "OLDHOME=" + oldHome)
      .redirectErrorStream(true).redirectOutput(new File(root, "out.txt")).start();
    assertEquals(p.waitFor(), 1);
    // Finding the instance's emctl as a file again shows it was put back after the failure.
    assertTrue(emctl.isFile());
  }

  /**
   * Writes a shell script that exits 0 whatever its arguments, after creating its parent
   * directories. setExecutable must succeed, or the child could not run the script and the test
   * would fail for the wrong reason.
   */
  private static void succeeding(File script) throws Exception
  {
    script.getParentFile().mkdirs();
    Files.write(script.toPath(), "#!/bin/sh\nexit 0\n".getBytes(StandardCharsets.UTF_8));
    assertTrue(script.setExecutable(true));
  }
}
