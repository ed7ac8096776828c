/*
 * Rebuilds the items of a held RichMenu for whatever row object the page passes in. An
 * AmTargetData row gets the context menu defined for its target name and type. Any other object,
 * null included, empties the menu. setContextMenu must run first, because row data is ignored
 * while the menu is null. Exceptions from clearing or populating are logged at fine level and are
 * not rethrown.
 */
package oracle.sysman.am.br.ui;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmTargetsContextMenuRequest 
{
  private static final Logger s_log = Logger.getLogger(AmTargetsContextMenuRequest.class);
  
  private RichMenu m_contextMenu  = null;

  public AmTargetsContextMenuRequest()
  {
      super();
  }    
  
  public void setContextMenu(RichMenu menu)
  {
    m_contextMenu = menu;
  }

  public RichMenu getContextMenu()
  {
    return m_contextMenu;
  }

  public void setContextMenuRowData(Object o)
  {
    setMenuRowData(o, getContextMenu());
  }

  private void setMenuRowData(Object o, RichMenu menu)
  {
    if(o instanceof AmTargetData)
    {
      AmTargetData row = (AmTargetData)o;
      updateMenu(row.getTargetName(), row.getTargetType(), menu);
    }
    else
    {
      if(null != menu)
      {
        try
        {
          menu.getChildren().clear();
        }
        catch(Exception e)
        {
          s_log.fine("Unexpected exception when trying to clear target menu", e);
        } 
      }
    }
  }

  /**
   * Children are cleared before the lookup. A target with no defined menu, or one whose population
   * throws partway, therefore shows an empty or partly filled menu rather than the previous row's
   * items.
   */
  private void updateMenu(String name, String type, RichMenu menu)
  {
    if(null != menu)
    {
      try
      {
        menu.getChildren().clear();
        
        EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);
        
        if(null != xmlTargetMenu)
        {
          MenuUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
        }
      }
      catch(Exception e)
      {
        s_log.fine("Unexpected exception when trying to popuplate target menu", e);
      }
    }
  }
}
