package oracle.sysman.emctl.config.authn;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emctl.config.authn.RegisterInternalProvider -sysman_pwd PWD" with
 * -DINSTANCE_HOME: a wrong argument, or a password neither given nor asked for at a terminal, ends
 * it with 2, a failure with 1 (never 0).
 */
public class RegisterInternalProviderTest
{
  private static ProgramRun run(String... args) throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    return ProgramRun.run(RegisterInternalProvider.class, props, args);
  }

  @Test
  public void anUnknownArgumentIsInvalidInput() throws Exception
  {
    assertEquals(run("-sysman_pwd", "pw", "-bogus", "x").exitCode, 2);
  }

  @Test
  public void aPasswordNeitherGivenNorAskedForIsInvalidInput() throws Exception
  {
    ProgramRun r = run();
    assertEquals(r.exitCode, 2, r.output);
  }
}
