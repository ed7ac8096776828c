package oracle.sysman.emSDK.core.uifwk.ui.create;

import oracle.adf.view.page.editor.mode.ModeContext;

/**
 * The mode in which the page composer shows the current console page: edit, or view. The
 * console's pages are edited as customizations of the page; outside edit mode a user sees (and
 * personalizes) the page as it is.
 */
public class CreatePageApi
{
  /** Whether the composer shows the current page in edit mode. */
  public static boolean isInEditMode()
  {
    return ModeContext.getCurrent().isInEditMode();
  }

  /** Whether the current page is being customized: shown in the composer's edit mode. */
  public static boolean isInCustomizationMode()
  {
    return isInEditMode();
  }
}
