package oracle.sysman.core.view.table;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPopup;

/**
 * Holds the popup and menu components bound to a table's context menu.
 */
public class ContextMenuUIBean
{
  private RichPopup popup;
  private RichMenu  tableMenu;

  /**
   * @param popup
   *          the popup to set
   */
  public void setPopup(RichPopup popup)
  {
    this.popup = popup;
  }

  /**
   * @return the popup
   */
  public RichPopup getPopup()
  {
    return popup;
  }

  /**
   * @return the menu
   */
  public RichMenu getTableMenu()
  {
    return tableMenu;
  }

  /**
   * @param menu
   *          the menu to set
   */
  public void setTableMenu(RichMenu menu)
  {
    this.tableMenu = menu;
  }

}
