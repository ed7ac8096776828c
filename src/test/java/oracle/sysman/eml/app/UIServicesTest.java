package oracle.sysman.eml.app;

import org.testng.annotations.Test;

import static org.testng.Assert.assertFalse;

public class UIServicesTest
{
  /**
   * The console, started as the README starts it, runs its UI services through the instance
   * home's integrations (sysman/config/emomsintg.xml) and reads the navigation settings of
   * WEB-INF/config/consoleConfig.xml: neither the startup nor UIServices logs a failure.
   */
  @Test
  public void navigationSettingsRead() throws Exception
  {
    String log = RunningConsole.log();
    assertFalse(log.contains("oracle.sysman.eml.app.UIServices"), log);
  }
}
