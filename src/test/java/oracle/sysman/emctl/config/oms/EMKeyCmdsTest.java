/*
 * Writes emgc.properties naming an administration server at localhost, HTTPS port 7102, user
 * weblogic, and stores admin credentials with AdminCredsWalletUtil. It then runs EMKeyCmds -status
 * and expects exit 4, the secure.log path in the output, and a logged t3s connection attempt built
 * from those properties.
 */
package oracle.sysman.emctl.config.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;

import org.testng.annotations.Test;

/**
 * "emctl config emkey", run as "bin/run oracle.sysman.emctl.config.oms.EMKeyCmds -sysman_pwd PWD
 * -status|..." with -DINSTANCE_HOME: it first connects to the domain's administration server, which
 * can't be had, so the run stops there.
 */
public class EMKeyCmdsTest
{
  @Test
  public void needsTheAdministrationServer() throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    Files.write(new File(ih, "emgc.properties").toPath(),
                "AS_HOST=localhost\nAS_HTTPS_PORT=7102\nAS_USERNAME=weblogic\n".getBytes(StandardCharsets.UTF_8));
    Map<String, String> props = Collections.singletonMap("INSTANCE_HOME", ih.getPath());
    // The credential store must be written successfully, exit 0, before EMKeyCmds runs, because
    // EMKeyCmds connects with the stored id.
    assertEquals(ProgramRun.run(AdminCredsWalletUtil.class, props, "-admin_pwd", "adminpw",
                                "-nodemgr_pwd", "nmpw").exitCode, 0);
    ProgramRun r = ProgramRun.run(EMKeyCmds.class, props, "-sysman_pwd", "pw", "-status");
    assertEquals(r.exitCode, 4, r.output);
    File log = new File(ih, "sysman/log/secure.log");
    assertTrue(r.output.contains("Error occurred. Check the log " + log), r.output);
    String logged = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    // "localhost/7102" and "weblogic" are AS_HOST, AS_HTTPS_PORT and AS_USERNAME from the
    // properties written above.
    assertTrue(logged.contains("Connecting over t3s to: localhost/7102 using id: weblogic"), logged);
  }
}
