/*
 * Supplies two installer inventory error texts by key; ListResourceBundle reads this static table
 * through getContents.
 */
package oracle.sysman.emSDK.conf;

import java.util.ListResourceBundle;

/**
 * Messages of the console's configuration tools.
 */
public class EmConfigMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return s_contents;
  }

  /**
   * Each text holds one {0} placeholder for a value supplied when the message is formatted.
   */
  static final Object[][] s_contents =
  {
    { "FILE_NOT_FOUND", "The installer inventory library was not found: {0}" },
    { "OUI_SESSION_INIT_FAILURE", "The installer inventory could not be read: {0}" },
  };
}
