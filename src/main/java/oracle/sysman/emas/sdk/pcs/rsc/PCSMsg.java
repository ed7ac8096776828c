package oracle.sysman.emas.sdk.pcs.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the middleware process control service.
 */
public class PCSMsg extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    { "STARTUP", "Start Up" },
    { "CONFIRM_MENU_SHUTDOWN_BUTTON", "Shut Down" },
    { "CONFIRM_MENU_RESTART_BUTTON", "Restart" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
