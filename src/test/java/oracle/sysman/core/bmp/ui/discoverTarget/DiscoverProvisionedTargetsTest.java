package oracle.sysman.core.bmp.ui.discoverTarget;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class DiscoverProvisionedTargetsTest
{
  /**
   * The running console's bare metal discovery servlet refuses a host name with a character
   * outside letters, digits, dots, underscores and hyphens before it looks at the token.
   */
  @Test
  public void refusesInvalidHostName() throws Exception
  {
    String[] answer = RunningConsole.get("/DiscoverProvisionedTargets?deployedImageGuid=ABC123" +
                                         "&hostName=host%201&registrationToken=T0K&targetName=host1");
    assertEquals(answer[0], "500");
    assertTrue(RunningConsole.log().contains("Invalid Input. Invalid characters found in HOST_NAME parameter"),
               RunningConsole.log());
  }
}
