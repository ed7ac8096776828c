/*
 * Runs the OMS-side installation program through ProgramRun with an empty environment map. It
 * first installs an extension from a file URL into a fresh temporary Oracle home and then
 * uninstalls it by name. The install is checked by reading back the copied bytes under the
 * extension name plus .jar, and the uninstall by that file being gone.
 */
package oracle.sysman.emCLI;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emCLI.CLIOMSSideInstallation install|patch|uninstall oms|client OH [NAME URL]...":
 * extension jars copied into, or deleted from, OH/sysman/emcli/omssideext (or clientsideext).
 */
public class CLIOMSSideInstallationTest
{
  @Test
  public void installsAndUninstallsAnExtensionJar() throws Exception
  {
    File oh = Files.createTempDirectory("oh").toFile();
    // Only sysman/emcli exists beforehand, so the omssideext folder is made by the install itself.
    new File(oh, "sysman/emcli").mkdirs();
    File source = new File(oh, "source.jar");
    Files.write(source.toPath(), "jar".getBytes(StandardCharsets.UTF_8));
    // Arguments are mode, side and Oracle home, then name and URL pairs; here there is one pair,
    // named ext.
    ProgramRun r = ProgramRun.run(CLIOMSSideInstallation.class, Collections.<String, String>emptyMap(),
                                  "install", "oms", oh.getPath(), "ext", source.toURI().toString());
    assertEquals(r.exitCode, 0, r.output);
    File installed = new File(oh, "sysman/emcli/omssideext/ext.jar");
    assertEquals(new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8), "jar");

    // Uninstall takes only the names, without URLs.
    r = ProgramRun.run(CLIOMSSideInstallation.class, Collections.<String, String>emptyMap(),
                       "uninstall", "oms", oh.getPath(), "ext");
    assertEquals(r.exitCode, 0, r.output);
    assertFalse(installed.exists());
  }
}
