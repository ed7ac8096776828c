/*
 * Stand-in for the page composer's oracle.adf.view.page.editor.mode.ModeContext, the mode (view or
 * edit) in which the composer shows the current page. Not served by any registry: the page
 * composer, which would switch a page into edit mode, is not rebuilt, so a page is always shown in
 * view mode.
 */
package oracle.adf.view.page.editor.mode;

public class ModeContext {
  private static final ModeContext VIEW_MODE = new ModeContext();

  public static ModeContext getCurrent() {
    return VIEW_MODE;
  }

  public boolean isInEditMode() {
    return false;
  }
}
