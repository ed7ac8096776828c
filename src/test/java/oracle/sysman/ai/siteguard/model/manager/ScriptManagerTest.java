package oracle.sysman.ai.siteguard.model.manager;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * The script file that Site Guard reads out of a storage script's command line.
 */
public class ScriptManagerTest
{
  @Test
  public void aPlainScriptNameFollowedByItsOptionsIsTheScript()
  {
    ScriptManager scriptManager = new ScriptManager(null);
    String command = "zfs_storage_role_reversal.sh -o failover -t input.txt";

    assertEquals(scriptManager.getExtractedScriptPath(command), "zfs_storage_role_reversal.sh");
    assertTrue(scriptManager.isZfsOutOfBoxScript(command));
  }
}
