/*
 * Menu item holding the EMMenu it opens and a flag marking that menu as top level, both stored as
 * given.
 */
package oracle.sysman.emSDK.pagemodel.menu;

public class EMOpenSubmenuMenuItem
  extends EMBaseMenuItem
{
  private EMMenu menu;

  private boolean topLevelMenu;
  
  public void setMenu(EMMenu menu)
  {
    this.menu = menu;
  }

  public EMMenu getMenu()
  {
    return menu;
  }

  public void setTopLevelMenu(boolean topLevel)
  {
    this.topLevelMenu = topLevel;
  }

  public boolean isTopLevelMenu()
  {
    return topLevelMenu;
  }
}
