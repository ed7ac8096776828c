package oracle.sysman.ai.siteguard.model.helper;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class ScriptHelperTest
{
  /**
   * Before a switchover the control script's agent home is set to the host's current one; the
   * option may be given in upper case.
   */
  @Test
  public void refreshingTheAgentHomeReplacesTheOptionValueOnly()
  {
    assertEquals(ScriptHelper.refreshAgentHome("siteguard_control.sh -b on -A /u01/agent", "/u02/agent"),
                 "siteguard_control.sh -b on -A /u02/agent");
  }
}
