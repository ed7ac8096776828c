package oracle.sysman.emSDK.pagemodel.menu;

import java.util.List;

import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * This is a simple utility class which contains methods
 * that make dealing with <code>EMMenu</code> objects easier.
 *
 */
public class EMMenuUtil {

  /**
   * These names are the keys passed to invalidateMenu and EMMenuProvider.getMenu.
   */
  public  static final String   FILE_MENU_NAME           = "file";               //NOI18N
  public  static final String   GRID_MENU_NAME           = "grid";               //NOI18N
  public  static final String   HELP_MENU_NAME           = "help";               //NOI18N
  public  static final String   TARGETS_MENU_NAME        = "targets";            //NOI18N
  public  static final String   PREF_MENU_NAME           = "pref";               //NOI18N
  public  static final String   NO_NAV_PREF_MENU_NAME    = "noNavPref";          //NOI18N
  public  static final String   TRAIN_PREF_MENU_NAME     = "trainPref";          //NOI18N

  /**
   * @return This method always returns null.
   * @deprecated The method <code>EMMenuUtil.getContextMenu()</code> will always return null.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public static EMMenu getContextMenu() {
    // This always returns null regardless of state.
    return null;
  }

  /**
   * Returns a menu to be used as the context-specific (also called a
   * target menu) menu, taking the current selection context into account.
   * @param emContext Current EM context.
   * @return An EMMenu instance which represents the target menu.
   * @deprecated This method has been deprecated.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public static EMMenu getContextMenu(EMContext emContext) {
    return getContextMenu(emContext,true);
  }

  /**
   * Returns a menu to be used as the context-specific (also called a
   * target menu) menu.  If selections are considered and all selected
   * objects share one type, the target menu for that type is returned;
   * otherwise the page context's name and type are used.
   * @param emContext Current EM context.
   * @param considerSelectionContext boolean corresponding to using the current selection context or not.
   * @return An EMMenu instance which represents the context menu.
   * @deprecated This method has been deprecated.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public static EMMenu getContextMenu(EMContext emContext, boolean considerSelectionContext) {
    EMMenu contextMenu = null;

    // A null emContext or selection list throws here. Selections are used only when
    // considerSelectionContext is true.
    List           selectionContexts = emContext.getSelectionContexts();
    int            numSel            = selectionContexts.size();

    XMLMenuManager xmlMM = XMLMenuManager.getInstance();

    // If we have selections, look through all of them to see if
    // they're all of the same type.
    if(numSel > 0 && considerSelectionContext) {
      String type     = null;
      String lastType = null;
      boolean sameType = true;

      for(int i = 0; i < numSel; i++) {
        ContextObject selCtx = (ContextObject)selectionContexts.get(i);
        type = selCtx.getType();
        if(type != null) {
          // Selections with a null type are skipped by the comparison but still become lastType.
          // For example, the types A, null, A count as the same type.
          if((!type.equals(lastType)) && (i != 0)) {
            sameType = false;
          }
        }
        lastType = type;
      }
      // lastType is the last selection's type, which may be null when that selection has no type.
      if(sameType) {
        contextMenu = xmlMM.getTargetMenu(lastType);
      }
      // If we have no selections we can use the page context.
      // If there is a page context type available we can look up the menu based on the type.
    } else {
      ContextObject pageContext = emContext.getPageContext();
      // The page context must not be null here. An empty or null type gives a null menu.
      String        type        = pageContext.getType();
      String name = pageContext.getName();
      if ((type != null) && (!"".equals(type))) {
        contextMenu = xmlMM.getTargetMenu(name,type);
      }
    }
    
    return contextMenu;
  }

  /**
   * Returns a menu to be used as the context-specific (also called a
   * target menu) menu for the given target.
   * @param name string representing target
   * @param type string representing target type
   * @return An EMMenu instance which represents the context menu, or null if
   * the name or type is null or empty.
   */
  public static EMMenu getContextMenu(String name, String type) {
	// Any null or empty argument returns null without touching the menu manager.
	if ((name == null) || (type == null) 
		|| ("".equals(name))|| ("".equals(type)))
	 {
		    return null;
	 }
	XMLMenuManager xmlMM = XMLMenuManager.getInstance();
   	EMMenu contextMenu = xmlMM.getTargetMenu(name,type);
	return contextMenu;
  }
  
  /**
   * Invalidate a menu item with the passed-in ID from the menu with the passed-in name.
   * The ID to pass in is defined via the "id" attribute <menu-item> elements within
   * the menu description document.  This implementation currently invalidates the whole menu.
   * @param menuName Name of the menu that contains the menu item to be invalidated.
   * @param menuItemID Identifier of the menu item to be invalidated.
   */
  public static void invalidateMenuItem(String menuName, String menuItemID) {
    // menuItemID is ignored and the whole named menu is invalidated.
    invalidateMenu(menuName);
  }

  /**
   * This method invalidates a target-specific menu item  with the passed-in ID from the menu with the passed-in name.
   * The ID to pass in is defined via the "id" attribute <menu-item> elements within
   * the menu description document.  This implementation currently invalidates the whole menu.
   * @param targetName String corresponding to the name of the target
   * @param targetType String containing the target type of the menu item
   * @param cmdId Identifier of the menu item to be invalidated.
   */
  public static void invalidateContextMenuItem(String targetName, String targetType, String cmdId) 
  {
    // cmdId is ignored and the whole target menu is invalidated.
    invalidateContextMenu(targetName,targetType);
  }

  /**
   * Invalidate the menu with the given name.
   * @param menuName String representing the term "file", "help", "pref" or the like.
   */
  public static void invalidateMenu(String menuName) {
     XMLMenuManager xmlMM = XMLMenuManager.getInstance();
     xmlMM.invalidateMenu(menuName);
  }

  /**
   * Invalidate the target-specific menu for the given target name and type.
   * @param targetName String corresponding to the target name
   * @param targetType String corresponding to the target type
   */
  public static void invalidateContextMenu(String targetName,String targetType) {
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();
    xmlMM.invalidateTargetMenu(targetName,targetType);
  }

  /**
   * Register an EMMenuProvider instance which will be able to provide menu definitions for other supported
   * menus within Enterprise Manager.
   *
   * @param provider instance of an EMMenuProvider implementation class.
   * @see EMMenuProvider
   */
  public static void registerEMMenuProvider(EMMenuProvider provider) {
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();
    xmlMM.addEMMenuProvider(provider);
  }

  /**
   * Throw away the menu document (i.e. the XML from which the menu is generated) for
   * a given target type, using the <code>session</code> scope.
   *
   * @param targetType String corresponding to the type of target for whom the document needs to invalidated.
   *
   * @see #invalidateMenuDocument(java.lang.String, boolean) 
   */
  public static void invalidateMenuDocument(String targetType) {
    invalidateMenuDocument(targetType,true);
  }

  /**
   * Throw away the menu document (i.e. the XML from which the menu is generated) for
   * a given target type.
   *
   * @param targetType String corresponding to the type of target for whom the document needs to invalidated.
   * @param sessionScope If true, then we're invalidating at session scope, else we're invalidating
   * at <code>request</code> scope.
   *
   * @see #invalidateMenuDocument(java.lang.String)
   */
  public static void invalidateMenuDocument(String targetType, boolean sessionScope) {
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();
    // Unlike the other methods in this class, this one tolerates a missing manager instance and
    // then does nothing.
    if(xmlMM != null) {
      xmlMM.invalidateMenuDocument(targetType,sessionScope);
    }
  }

  /**
   * @deprecated This method does nothing. This method has been deprecated.
   */
  @Deprecated
  @DeprecatedSince(value="12.1.0.1.0")
  public static void addDefaultTargetMenuItems(EMMenu targetMenu) 
  {
    
  }
}
