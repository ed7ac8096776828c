/*
 * Runs each installer class in its own JVM, with the built kit jar ahead of the test class path,
 * and checks its exit code, its console text and the files it leaves behind. A temporary base
 * directory, created once for the class, holds one folder per install, a stand-alone home folder
 * and the shared output log. All of it is deleted after the class, even when tests fail. install
 * builds the java command line and hands it to run, and assertClientStarts then executes the
 * installed emcli script to show the install works.
 */
package oracle.sysman.emCLI;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The client's installers, run as the README runs them (bin/run, with the kit that the build makes,
 * target/emcli-kit.jar, first on the class path), each into a folder of its own; the emcli script
 * that they install then lists the client's verbs.
 */
public class CLIInstallKitTest
{
  /**
   * Root of every install folder, the shared log and the home folder; set by createBase before any
   * test runs.
   */
  private Path base;

  @BeforeClass
  public void createBase() throws Exception
  {
    base = Files.createTempDirectory("emcli-kit");
    // run passes this folder as user.home through JAVA_OPTS, keeping processes that honour that
    // variable out of the real home directory.
    Files.createDirectory(base.resolve("home"));
  }

  @AfterClass(alwaysRun = true)
  public void removeInstalls() throws Exception
  {
    try (Stream<Path> files = Files.walk(base))
    {
      // Reverse order puts each file before its parent folder, so every directory is already empty
      // when its delete comes; failed deletes are ignored.
      files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }
  }

  /** Runs the command and returns its exit code and output. */
  private String run(String... command) throws Exception
  {
    File log = base.resolve("out.txt").toFile();
    // Standard error goes into the same file, so the returned text holds both streams; each call
    // overwrites the log left by the previous call.
    ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log);
    String javaBin = new File(System.getProperty("java.home"), "bin").getPath();
    // Putting this JVM's bin folder first lets the emcli script find a java of the same version as
    // the test.
    pb.environment().put("PATH", javaBin + File.pathSeparator + System.getenv("PATH"));
    pb.environment().put("JAVA_OPTS", "-Duser.home=" + base.resolve("home"));
    Process p = pb.start();
    // A process still running after five minutes fails the test, with the command line as the
    // message.
    assertTrue(p.waitFor(300, TimeUnit.SECONDS), String.join(" ", command));
    // The result is the exit code, a newline, then the output, for example "0\n" followed by the
    // text, which is why callers check startsWith("0\n").
    return p.exitValue() + "\n" + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
  }

  private String install(String installer, String... args) throws Exception
  {
    // basedir is set by the Maven build; when it is absent, the working directory is taken as the
    // project root.
    String kit = new File(System.getProperty("basedir", "."), "target/emcli-kit.jar").getAbsolutePath();
    assertTrue(new File(kit).isFile(), kit);
    // The kit comes first so its classes are found before same-named ones on the test class path;
    // surefire.test.class.path is used when set, otherwise this JVM's java.class.path.
    String cp = kit + File.pathSeparator
      + System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    // Slots 0 to 3 hold the java binary, -cp, the class path and the installer class; the
    // installer's own arguments follow from slot 4.
    String[] command = new String[4 + args.length];
    command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
    command[1] = "-cp";
    command[2] = cp;
    command[3] = installer;
    System.arraycopy(args, 0, command, 4, args.length);
    return run(command);
  }

  private void assertClientStarts(Path dir)
  {
    try
    {
      // emcli run with no arguments is expected to print the verb summary and exit with 0.
      String out = run(dir.resolve("emcli").toString());
      assertTrue(out.startsWith("0\n") && out.contains("Summary of commands:")
                 && out.contains("setup      -- Setup emcli to work with an EM Management Server"), out);
    }
    catch (Exception e)
    {
      // Wraps the checked exception so the tests can call this helper without handling it.
      throw new AssertionError(e);
    }
  }

  @Test
  public void clientInstallerInstallsAClientThatStarts() throws Exception
  {
    Path dir = base.resolve("client");
    String out = install("oracle.sysman.emCLI.CLIInstallLaunch", "-install_dir=" + dir);
    assertTrue(out.startsWith("0\n") && out.contains("Command Line Interface Release 4.1.")
               && out.contains("EM CLI client-side install completed successfully."), out);
    assertTrue(dir.resolve("emcore-emcli-l10n.jar").toFile().isFile());
    assertClientStarts(dir);
  }

  @Test
  public void advancedInstallerAddsTheScriptEngineAndTheReadme() throws Exception
  {
    Path dir = base.resolve("advanced");
    String out = install("oracle.sysman.emCLI.EMSHInstallLaunch", "-install_dir=" + dir);
    assertTrue(out.startsWith("0\n") && out.contains("EM CLI Advanced install completed successfully."), out);
    assertTrue(dir.resolve("emsh.jar").toFile().isFile() && dir.resolve("jython-modules.jar").toFile().isFile()
               && dir.resolve("readme.txt").toFile().isFile());
    assertClientStarts(dir);
  }

  @Test
  public void clientSideInstallerWritesTheScriptsIntoTheFolder() throws Exception
  {
    Path dir = Files.createDirectories(base.resolve("scripts"));
    // This installer takes the target folder as a bare argument and prints nothing, so the whole
    // result is the exit code line alone.
    assertEquals(install("oracle.sysman.emCLI.CLICSInstaller", dir.toString()), "0\n");
    assertTrue(dir.resolve("emcli").toFile().canExecute() && dir.resolve("emcli.bat").toFile().isFile()
               && dir.resolve("emcliext").toFile().isDirectory());
  }
}
