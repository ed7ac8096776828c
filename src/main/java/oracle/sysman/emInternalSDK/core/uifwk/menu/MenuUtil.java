/*
 * Static helpers for menus: the two RichMenu methods pass their arguments straight to
 * MenuComponentsUtil, and getEMMenu looks a menu up by name in the shared XMLMenuManager instance.
 */
package oracle.sysman.emInternalSDK.core.uifwk.menu;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;

public class MenuUtil {

  /**
   * The private constructor keeps the class from being instantiated, so it is used only through
   * its static methods.
   */
  private MenuUtil() {

  }
  public static RichMenu createRichMenu(EMMenu menu, String name, String type) {
    return oracle.sysman.core.view.menu.MenuComponentsUtil.createRichMenu(menu, name, type);
  }
  public static void populateRichMenu(RichMenu richMenu, EMMenu menu, String name, String type) {
    oracle.sysman.core.view.menu.MenuComponentsUtil.populateRichMenu(richMenu, menu, name, type);
  }
  
  @Deprecated
  @DeprecatedSince("11.2.0.0.0")
  public static EMMenu getEMMenu(String menuName) {
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();
    EMMenu menu = xmlMM.getEMMenu(menuName);

    return menu;
  }
}
