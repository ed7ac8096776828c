package oracle.sysman.emSDK.core.uifwk.ui.create;

import oracle.adf.view.page.editor.mode.ModeContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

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

  /**
   * Readies the home page of the target for editing. The page itself is the home page of its
   * type, which the caller's createHomePage binding has registered for the target; the page
   * composer, which would copy it into a customization of its own, is not here, so there is
   * nothing more to create.
   */
  public void createHomePage(String targetName, String targetType)
  {
  }

  /** Opens the home page of the target, where the composer edits it. */
  public void editPage(String targetName, String targetType)
  {
    AdfUtil.navigateToTargetHome(targetName, targetType);
  }

  /**
   * A new id (a GUID, 32 upper case hexadecimal digits) for a dashboard page of the container
   * page, which the caller stores with the page's entry.
   */
  public static String getEMDashboardPageGUID(String containerLink, String pageName)
  {
    return java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
  }

  /**
   * Readies the dashboard page for editing in the container page. The page composer, which would
   * open the page's customization, is not here: the container shows the page as it is.
   */
  public static void editDashboardPage(String containerLink, String pageId)
  {
  }

  /**
   * Drops the dashboard page's customization. The page composer, which would hold one, is not
   * here: there is none to drop.
   */
  public static void deleteDashboardPage(String containerLink, String pageId)
  {
  }
}
