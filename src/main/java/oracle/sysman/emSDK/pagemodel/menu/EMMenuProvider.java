package oracle.sysman.emSDK.pagemodel.menu;

import java.io.InputStream;

/**
 * This interface is implemented by objects that can provide external
 * menu definitions that would be applied to other supported menus in Enterprise Manager.
 * @see EMMenuUtil#registerEMMenuProvider(EMMenuProvider)
 */
public interface EMMenuProvider {
 
  /**
   * This method allows providers of external menu definitions to
   * retrieve the requested menu file as it is being requested.
   * @param menuName String representing the term "file", "help", "pref" or the like.
   * @return InputStream containing an XML menu definition corresponding to the menu.
   */
  public InputStream getMenu(String menuName);

}
