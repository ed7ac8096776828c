/*
 * Drives the controller's go method with argument arrays, capturing its standard output and error
 * in byte buffers. The tests check exit codes and messages for the usage summary, a failed setup,
 * an unknown verb and a syntax error. The class setup runs once and sets JVM-wide system
 * properties and the launch mode on the controller singleton. Every test therefore shares one
 * install directory, one home directory and one controller.
 */
package oracle.sysman.emSDK.emCLI;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import oracle.sysman.emCLI.LaunchHandler;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Runs the client as its main does: the controller, the standalone launch handler and the verb.
 * The install directory holds the shipped version.txt; the client's home is a fresh directory.
 */
public class CLIControllerTest
{
  /**
   * Reused by every test; run resets both buffers before each call.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();

  @BeforeClass
  public void installClient() throws Exception
  {
    File install = Files.createTempDirectory("emcli-install").toFile();
    Files.copy(getClass().getResourceAsStream("/version.txt"), new File(install, "version.txt").toPath());
    // These properties are JVM-wide and are set before the controller is fetched below.
    System.setProperty("emcli.dir", install.getPath());
    System.setProperty("user.home", Files.createTempDirectory("emcli-home").toString());
    // The launch mode is set on the shared singleton's state manager, so every later go runs
    // standalone.
    CLIController.getInstance().getStateManager().setLaunchMode(LaunchHandler.CLILaunchMode.STANDALONE);
  }

  private int run(String... args)
  {
    // Without these resets, a test would also see the output of the tests that ran before it.
    out.reset();
    err.reset();
    // Autoflush is on, so all output is in the buffers when go returns.
    return CLIController.getInstance().go(args, new PrintStream(out, true), new PrintStream(err, true));
  }

  @Test
  public void noArgumentsPrintsTheUsageOfEveryVerb()
  {
    // With no arguments, go returns 0 and prints a summary line for each verb.
    assertEquals(run(), 0);
    String usage = out.toString();
    assertTrue(usage.contains("Summary of commands:"), usage);
    assertTrue(usage.contains("setup      -- Setup emcli to work with an EM Management Server"), usage);
    assertTrue(usage.contains("login      -- Login to the EM Management Server (OMS)"), usage);
  }

  @Test
  public void setupAgainstAnOmsThatDoesNotListenEndsWithTheConnectionError() throws Exception
  {
    int port;
    // Port 0 makes the system pick a free port, and closing the socket leaves nothing listening
    // there when setup tries to connect.
    try (ServerSocket socket = new ServerSocket(0))
    {
      port = socket.getLocalPort();
    }
    int rc = run("setup", "-url=http://localhost:" + port + "/em", "-username=sysman", "-password=secret");
    // Only a non-zero exit code is required, not a particular one.
    assertTrue(rc != 0, "exit code " + rc);
    assertTrue(err.toString().contains("Error: Connection to the current OMS could not be established."), err.toString());
  }

  @Test
  public void unknownVerbIsRejected()
  {
    // An unknown verb gives exit code 253.
    assertEquals(run("no_such_verb"), 253);
    assertTrue(err.toString().contains("\"no_such_verb\" is not a recognized command"), err.toString());
  }

  @Test
  public void loneEqualsSignIsASyntaxError()
  {
    // A lone "=" as an argument gives exit code 223 and a Syntax Error message.
    assertEquals(run("setup", "="), 223);
    assertTrue(err.toString().contains("Syntax Error"), err.toString());
  }
}
