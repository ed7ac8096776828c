package oracle.sysman.core.swlib.ui.common;

/**
 * Class for holding all the constants associated with Software Library UI. This does not include the constants that are defined and used by other layer.
 */
public class UIConstants
{
  // return values for flows for action framework
  public static final String SELECTED_FOLDER       = "selectedFolder"; // used by folder selection flow.
  public static final String RETURN_FD_SEL_INIT_ACTIVITY    = "ret_fdSelInitActivity";

  // Logger Name
  public static final String SWLIB_UI_LOGGER = "core.swlib.ui";
  /**
   * Loggers are looked up by these names, so a change moves all messages logged under the old name
   * into a different logger.
   */
  public static final String SWLIB_ADMIN_UI_LOGGER = "core.swlib.admin.ui";
}
