/*
 * Menu command whose required permissions are CatPermission's Cpa set, checked by the parent's
 * getMenuItem.
 */
package oracle.sysman.cat.menu;

import oracle.sysman.cat.sec.CatPermission;

public class EMCpaNavigationMenuCommand extends EMCatNavigationMenuCommand
{
  
  @Override
  public String[] getPermissions()
  {
    String[] priv_name = CatPermission.getCpaPermissions();
    return priv_name;
  }
}
