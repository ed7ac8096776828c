/*
 * Menu command whose required permissions are CatPermission's Cba set, checked by the parent's
 * getMenuItem.
 */
package oracle.sysman.cat.menu;

import oracle.sysman.cat.sec.CatPermission;

public class EMCbaNavigationMenuCommand extends EMCatNavigationMenuCommand
{
  @Override
  public String[] getPermissions()
  {
    String[] priv_name = CatPermission.getCbaPermissions();
    return priv_name;
  }
}
