package oracle.sysman.core.agentpush.ui.util;

import static org.testng.Assert.assertEquals;

import java.nio.file.Files;

import org.testng.annotations.Test;

/**
 * The command output that the deployers log has each password masked.
 */
public class ApplicationUtilsTest
{
  @Test
  public void passwordWithRegexCharactersIsMasked() throws Exception
  {
    // the masking logs under the instance home
    String saved = System.setProperty("INSTANCE_HOME", Files.createTempDirectory("agentpush").toString());
    try
    {
      assertEquals(ApplicationUtils.replacePassWithAsterix("sudo: pa+ss(1) accepted", new String[] {"pa+ss(1)"}),
        "sudo: ***** accepted");
    }
    finally
    {
      if (saved == null)
        System.clearProperty("INSTANCE_HOME");
      else
        System.setProperty("INSTANCE_HOME", saved);
    }
  }
}
