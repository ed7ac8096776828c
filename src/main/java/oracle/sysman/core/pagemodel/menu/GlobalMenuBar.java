/*
 * Page-model bean for the global menu bar whose menu accessors return a new empty map or list on
 * each call and whose only state is the toolbar visibility flag.
 */
package oracle.sysman.core.pagemodel.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;

public class GlobalMenuBar extends EMObject
{

  public static final String REGISTERED_BEAN_NAME = "sdk_menu_page_template_bean";

  @Override
  public void initializeData() 
  {

  }

  public Map<String, EMMenu> getMenusMap()
  {
    return new HashMap<String, EMMenu>();
  }
  
  public List<EMMenu> getMenus()
  {
    return new ArrayList<EMMenu>();
  }
  
  public void setToolbarVisible(boolean toolbarVisible)
  {
    this.toolbarVisible = toolbarVisible;
  }
  
  public boolean isToolbarVisible()
  {
    return toolbarVisible;
  }
  
  /**
   * Defaults to true, so the toolbar shows until setToolbarVisible(false) is called.
   */
  private boolean toolbarVisible = true;
}
