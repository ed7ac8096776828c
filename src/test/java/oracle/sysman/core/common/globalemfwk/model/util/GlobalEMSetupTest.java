package oracle.sysman.core.common.globalemfwk.model.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.core.common.globalemfwk.model.util.GlobalEMSetup -repos_pwd PWD -instance_home IH ...":
 * an unknown option is reported and the rest are still read; without the repository connection
 * settings of the instance home the site setup is not reached.
 */
public class GlobalEMSetupTest
{
  @Test
  public void unknownOptionIsReportedAndSetupNeedsTheRepository() throws Exception
  {
    File ih = Files.createTempDirectory("gemsetup").toFile();
    ProgramRun r = ProgramRun.run(GlobalEMSetup.class, Collections.<String, String>emptyMap(),
                                  "-nosuch", "-repos_user", "SYSMAN", "-repos_pwd", "pwd",
                                  "-host", "localhost", "-port", "4903", "-globalem",
                                  "-instance_home", ih.getPath());
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("Unknown option specified"), r.output);
    assertFalse(r.output.contains("Global EM Setup successful"), r.output);
  }
}
