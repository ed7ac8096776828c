/*
 * Backing bean for the target search home page that turns each user action into a search query and
 * applies it. Name submits, facet links, clear actions and saved searches each ask the controller
 * to build a query string. refreshAll then stores that query, empties the name entry and search
 * box, resets the page data and queues partial refreshes of the content, facet iterator and
 * favorites menu. A global name submit from another page instead navigates and passes the query
 * under the key "q". A separate path rebuilds the bound context menu from the selected row's
 * target name and type.
 */
package oracle.sysman.core.uifwk.view.targetSearch;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.core.uifwk.model.targetSearch.pagemodel.TargetSearchHomeController;
import oracle.sysman.core.uifwk.ui.targetSearch.TargetSearchHomeAdfData;
import oracle.sysman.core.view.menu.MenuComponentsUtil;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslator;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emInternalSDK.core.uifwk.ui.favorites.FavoritesViewAPI;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXIterator;

public class TargetSearchHomeUIComponents {


  /**
   * Submits a global target name search.
   * @param globalTargetName
   * @return the navigation outcome, or null when already on the target search page
   */
  public String handleGlobalTargetNameSubmit(String globalTargetName) {
    // A null name becomes empty, so encoding and query building always receive a string.
    if (globalTargetName == null) {
      globalTargetName = "";
    }
    // The name is URL-encoded before the query is built, so the query string carries the encoded
    // form.
    globalTargetName = URLUtil.encode(globalTargetName);
    final String queryString = TargetSearchHomeController.calculateGlobalTargetNameQuery(globalTargetName); 

    String outcome = null;
    
    // When already on target search page, we must refresh the page
    if (TargetSearchHomeUIComponents.onTargetSearchPage()) {
      outcome = null;
      // Some cleanup and refresh
      refreshAll(queryString);
    } else {
      // Navigate to target search page
      outcome = SEARCH_ACTION_OUTCOME;
      // Now we can pass the information to the next page via InterPageMessageBean.
      final InterPageMessageBean bean = InterPageMessageBean.getCurrentInstance();
      // The parameter map is cleared first so values left by an earlier message do not reach the
      // search page alongside "q".
      final Map map = bean.getParams();
      map.clear();
      map.put("q", queryString);
    }
    return outcome;   
  }
   

  public void handleTargetNameSubmit(ActionEvent ae) {
    if (ae != null) {
      // Some cleanup and refresh
      final String queryString = getTSHV().calculateLocalTargetNameQuery();
      refreshAll(queryString);
    } else {
      // The new Exception is only logged at finest level to record the call stack; nothing is
      // thrown and no refresh happens.
      m_log.finest("Unexpected null ActionEvent!", new Exception());
    }
  }
   

  public void handleFacetLink(ActionEvent ae) {
    if (ae != null) {
      UIComponent c = ae.getComponent();
      // The facet link puts its query part in the "bookmarkParam" attribute of the component that
      // fired the event.
      String bookmarkParam = (String)c.getAttributes().get("bookmarkParam");
      // Some cleanup and refresh
      final String queryString = getTSHV().calculateFacetLinkQuery(bookmarkParam);      
      refreshAll(queryString);
    } else {
      m_log.finest("Unexpected null ActionEvent!", new Exception());
    }
  }
   

  public void handleAllClear(ActionEvent ae) {
    if (ae != null) {
      TargetSearchHomeController tshv = getTSHV();
      // Some cleanup and refresh
      final String queryString = TargetSearchHomeController.calculateGlobalTargetNameQuery(TargetSearchHomeController.encode(tshv.getTargetNameEntry()));
      refreshAll(queryString);
    } else {
      m_log.finest("Unexpected null ActionEvent!", new Exception());
    }
  }
   

  public void handleFacetClear(ActionEvent ae) {
    if (ae != null) {
      UIComponent c = ae.getComponent();
      // The clear control names the facet to drop through its "facetName" attribute.
      String facetName = (String)c.getAttributes().get("facetName");    
      // Some cleanup and refresh
      final String queryString = getTSHV().calculateFacetClearQuery(facetName);      
      refreshAll(queryString);
    } else {
      m_log.finest("Unexpected null ActionEvent!", new Exception());
    }
  }
   

  public void handleSaveThisSearch(ActionEvent ae) {
    if (ae != null) {
      final TargetSearchHomeController.SaveThisSearchResult result = getTSHV().handleSaveThisSearch();
      // The helper reports the saved favorite and the success flag from the controller's result.
      handleSaveThisSearchResultHelper(result.getFavorite(), result.isSuccessful()); 
    } else {
      m_log.finest("Unexpected null ActionEvent!", new Exception());
    }
  }
   

  public void handleSaveThisSearchResultHelper(Favorite fav, boolean success) {
    FavoriteTranslatorFactory factory = FavoriteTranslatorFactory.getInstance();
    // The translator is chosen by the favorite's type, so fav must not be null here.
    FavoriteTranslator translator = factory.getFavoriteTranslator( fav.getType() );

    final String message = translator.getFavoriteAddedMessage( fav, success );
    // On success the message is a confirmation and the save bar, status bar and favorites menu are
    // refreshed; on failure only an error message is shown. Both dialogs are placed under
    // "emT:inlineMsgParentLayout".
    if( success ){
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, null, true,  "emT:inlineMsgParentLayout");
      pprSavedSearches();
      FavoritesViewAPI.refreshMenu();
    } else {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, null, true,  "emT:inlineMsgParentLayout");
    }
  }


  public void handleConductSavedSearch(ActionEvent ae) {
    if (ae != null) {
      final UIComponent c = ae.getComponent();
      final String favID = (String)c.getAttributes().get("favID");
      // An ID that matches no saved search gives null, and the click then does nothing.
      final Favorite savedSearch = getTSHV().lookupFavorite(favID);
      if (savedSearch != null) {
        FavoritesViewAPI.executeAndHandleFavorite(savedSearch);     
      }
    } else {
      m_log.finest("Unexpected null ActionEvent!", new Exception());
    }
  }
   

  public void setContextMenuRowData(Object o) {
    // A null row means there is no target context, so the menu is emptied rather than rebuilt.
    if (o == null) {
      RichMenu menu = getContextMenu();
      if (menu != null) {
        try {
          menu.getChildren().clear();   
        } catch (Exception e) {
          m_log.fine("Unexpected exception!", e);
        }
      }
    } else {
      String name = null;
      String type = null;
      try {
        // If the row is not a map of strings, the failure is logged and name and type keep
        // whatever was read before it. The menu update still runs.
        final Map<String,Object> m = (Map<String,Object>)o;
        name = (String)m.get("t_target_name");
        type = (String)m.get("t_target_type");
      } catch (Exception e) {
        m_log.fine("Could not retrieve target context!", e);
      }
      updateContextMenu(name, type);
    }        
  }
  
  /**
   * 
   * @return  the BEAN instance
   */
  public static TargetSearchHomeUIComponents instance() {
    // Resolves the bean registered under BEAN_NAME through the ADF variable resolver.
    return (TargetSearchHomeUIComponents) AdfUtil.resolveVariable(TargetSearchHomeUIComponents.BEAN_NAME);
  }
  

  private TargetSearchHomeController getTSHV() {
    // The controller is looked up on every call instead of being held in a field.
    return TargetSearchHomeAdfData.instance().getController();
  }
  
  /**
   * 
   * @return  true if the page type is target search.
   */
  public static boolean onTargetSearchPage() {
    boolean result = false;
    try {
      // Both the current and the deprecated view IDs, each with a leading slash, count as the
      // search page. Any exception while reading the view ID yields false.
      result = "/core-uifwk-targetSearch-home".equals(AdfUtil.getLogicalViewId()) || 
               "/emcore-uifwk-targetSearch-home".equals(AdfUtil.getLogicalViewId());
    } catch (Exception e) {
      result = false;
      m_log.finer("Unexpected exception!", e);
    }
    return result;
  }
  
  /**
   * Partial refresh of the saved searches.
   */
  public void pprSavedSearches() {
    // Only the save bar and status bar re-render, which is enough after a search is saved.
    AdfUtil.addPartialTarget(SAVE_BAR_ID);
    AdfUtil.addPartialTarget(STATUS_BAR_ID);
  }
  
  
  /**
   * Partial refresh everything.
   * Used for the global target name search and the facet links.
   * @param queryString
   */
  public void refreshAll(final String queryString) {
    // clear the entered text
    getTSHV().setTargetNameEntry("");
    
    // Set the backing bean query string
    getTSHV().setQueryString(queryString);
    
    // clear the search box input.  without this, the target search box will retain its target name string after an 
    // overview link is clicked.
    RichInputText it = (RichInputText)(Object)AdfUtil.findComponent(TARGET_NAME_SEARCH_ID_1);                                    
    // clear the component value in the UI
    it.resetValue();   
      
    // refresh everything
    TargetSearchHomeAdfData.instance().reset();    
    // The page data is reset before the content region is queued, so the partial render reads
    // fresh data for the new query.
    AdfUtil.addPartialTarget(ALL_CONTENT_ID);
    
    // refresh the FACET component, which is part of the above ALL_CONTENT_ID
    UIXIterator i = (UIXIterator)(Object) AdfUtil.findComponent(FACET_RENDER_ITERATOR);
    // Clearing the iterator's saved stamp state makes facet rows render from the new data instead
    // of per-row state kept from the old query.
    i.resetStampState();
    
    FavoritesViewAPI.refreshMenu();
  }
  


  /**
   * Clears the menu and then repopulates it from the menu definition for this name and type. If
   * there is no definition, or an exception occurs, the menu is left empty or as far as population
   * got.
   */
  private void updateContextMenu(String name, String type) {
    RichMenu menu = getContextMenu();
            
    if (menu != null) {
      try {
        menu.getChildren().clear();  
                              
        final EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);
                                                      
        if (xmlTargetMenu != null) {
          MenuComponentsUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
        }
  
      } catch (Exception e) {
         m_log.fine("Unexpected exception!", e);
      }
    } 
  }
  

  public void setContextMenu(RichMenu menu) {
    // Receives the page's component binding, so the menu can be rebuilt from Java.
    m_contextMenu = menu;
  }
  

  public RichMenu getContextMenu() {
    return m_contextMenu;
  }
  

  /**
   * Exposes the entry limit to the page through a bean getter.
   */
  public int getTARGET_NAME_MAX_LENGTH() {
    return TARGET_NAME_MAX_LENGTH;
  }
  
  
  private FavoriteProvider getFavoriteProvider() {
     // Falls back to the default provider when the factory has none registered.
     FavoriteProvider fp = FavoriteFactory.getInstance().getFavoriteProvider();
     if( fp == null ) {
       fp = FavoritesViewAPI.getDefaultFavoriteProvider(); 
     }     
     return fp;
  }
  
  /**
   * Set through the component binding; it stays null until the page binds a menu, and the menu
   * methods skip their work while it is null.
   */
  private RichMenu m_contextMenu = null;
  
  /** Facelets bean name. */
  public static final String BEAN_NAME = "core_uifwk_targetSearch_home_uicomps";
  
  /** View name. */
  public static final String SEARCH_VIEW_ID = "core-uifwk-targetSearch-home"; 
  /**
   * Still recognised by onTargetSearchPage alongside SEARCH_VIEW_ID.
   */
  public static final String SEARCH_DEPRECATED_VIEW_ID = "emcore-uifwk-targetSearch-home";
  
  /** Search action outcome. */
  public static final String SEARCH_ACTION_OUTCOME = "goto_"+SEARCH_VIEW_ID;
  
  /**
   * The client IDs below must match the page's component IDs. refreshAll casts the components
   * found by TARGET_NAME_SEARCH_ID_1 and FACET_RENDER_ITERATOR and calls methods on them directly.
   */
  private static final String SAVE_BAR_ID = "emT:pc53:saveBar";
  private static final String STATUS_BAR_ID = "emT:pc53:t4";
  private static final String ALL_CONTENT_ID = "emT:psl1";
  private static final String TARGET_NAME_SEARCH_ID_1 = "emT:pc53:s1:it1";
  private static final String FACET_RENDER_ITERATOR = "emT:i2";

  
  
  /** Enter Target  text entry widget length  */
  private static final int TARGET_NAME_MAX_LENGTH = 256;

  
  
  // logger
  private static final Logger m_log = Logger.getLogger(TargetSearchHomeUIComponents.class);    
  
}
