package oracle.sysman.core.agentpush.ui.view;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class NavigationManagerTest
{
  /** A Windows props file naming its cygwin location with a backslash gets the other bit-type's location. */
  @Test
  public void cygwinLocationWithBackslashIsSwitched()
  {
    String props = "#paths\nCHMOD_PATH=C:\\cygwin/bin/chmod.exe\n";
    assertEquals(new NavigationManager().updatePropsFileStrWithCorrectCygwinLoc("C:\\cygwin", 64, props),
        "#paths\nCHMOD_PATH=C:\\cygwin64/bin/chmod.exe\n");
  }
}
