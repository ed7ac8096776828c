package oracle.sysman.as.wlsc.model.utils;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.as.wlsc.model.utils.DeploymentConfigurationHelper MODULE" prints the
 * annotation overrides of a module's deployment plan; it ends with 1 on a wrong argument count, 2
 * when the module is missing and 3 when its deployment configuration can't be had (no domain here).
 */
public class DeploymentConfigurationHelperTest
{
  @Test
  public void exitCodesTellWhatStoppedIt() throws Exception
  {
    assertEquals(ProgramRun.run(DeploymentConfigurationHelper.class, Collections.<String, String>emptyMap()).exitCode, 1);
    File missing = new File(System.getProperty("java.io.tmpdir"), "no-such-module-" + System.nanoTime() + ".war");
    assertEquals(ProgramRun.run(DeploymentConfigurationHelper.class, Collections.<String, String>emptyMap(),
                                missing.getPath()).exitCode, 2);
    File module = File.createTempFile("module", ".war");
    module.deleteOnExit();
    ProgramRun r = ProgramRun.run(DeploymentConfigurationHelper.class, Collections.<String, String>emptyMap(),
                                  module.getPath());
    assertEquals(r.exitCode, 3, r.output);
  }
}
