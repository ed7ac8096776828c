package oracle.sysman.am.br.ui;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean class for EM targetsContextMenu's predefined requests<br>
 *          {@link oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand}<br>
 * See {@link oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand} for details for the event
 * management mechanism
 * 
 */
public class AmTargetsContextMenuRequest
{
  private static final Logger s_log = Logger.getLogger(AmTargetsContextMenuRequest.class);
  private RichMenu             m_contextMenu = null;

  /**
   * @param menu context menu
   */
  public void setContextMenu(RichMenu menu)
  {
    // The bound RichMenu, which setContextMenuRowData fills in for the row that was clicked.
    m_contextMenu = menu;
  }

  /**
   * @return requested menu
   */
  public RichMenu getContextMenu()
  {
    return m_contextMenu;
  }

  /**
    * Method populates the target context menu with items for the current row
    * selected in the AmBrTargets table.
    * 
    * @param o an <code>Object</code> containing the data for the current
    *          selected row in the AmBrTargets table
    */
  public void setContextMenuRowData(Object o)
  {
    setMenuRowData(o, getContextMenu());
  }

  /**
   * Method populates the target context menu with items for the current row
   * selected in the AmBrTargets table.
   *  
   * @param o an <code>Object</code> containing the data for the current
   *          selected row in the AmBrTargets table
   */
  private void setMenuRowData(Object o, RichMenu menu)
  {
    // Anything other than a row binding, such as a click on empty table space, empties the menu so
    // that no stale items remain.
    if (o instanceof JUCtrlHierNodeBinding)
    {
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
      Row row = rowData.getRow();
      updateMenu((String)row.getAttribute("targetName"),(String)row.getAttribute("targetType"),menu);
    }
    else
    {
      // Clear out any menu items in case right clicking on empty space
      // in the table
      if (null != menu)
      {
        try
        {
          // Errors here are logged at fine level only, so a failure to clear never breaks the
          // page.
          menu.getChildren().clear();
        }
        catch (Exception e)
        {
          s_log.fine("Unexpected exception when trying to clear target menu", e);
        }
      }
    }
  }

  /**
   * Method generates context menu information for the given context based on
   * XML information, and adds the menu items to the parent 
   * <code>RichMenu</code> object.<br>
   * 
   * 
   * @param name of the target
   * @param type of the target
   * @param menu parent <code>RichMenu</code> object that contains menu items
   */
  private void updateMenu(String name, String type, RichMenu menu)
  {
    // Clear out any menu items that had existed previously from the context
    // menu display since there may be additional target information on 
    // a context menu (e.g. target status)
    if(null != menu)
    {
      try
      {
        // The menu is cleared before it is filled, so it never holds both old and new items. If
        // the lookup fails after clearing, the menu stays empty.
        menu.getChildren().clear();
        // returns EMMenu object containing menu model
        EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name,type);
        // populate the given <code>RichMenu</code> object with XML specified
        // menu objects
        if(null != xmlTargetMenu)
          MenuUtil.populateRichMenu(menu, xmlTargetMenu, name, type);   
      }
      catch (Exception e)
      {
        s_log.fine("Unexpected exception when trying to popuplate target menu", e);
      }
    }
  }
}
